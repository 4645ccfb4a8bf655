/*
 * Tests GlobalApplication's bookkeeping of open pages, session and preset lists. exitApp finishes
 * every registered page, clears the instance page's flag, empties the page list and drops the
 * stored token. exitToMainActivity finishes the given page and starts MainActivity. Preset menus
 * are looked up by name or ID, and null entries and menus without a name are skipped. Each add of
 * menus or topic presets replaces the list in place of appending to it, and adding null topic
 * presets leaves it empty.
 */
package com.cydetia.view.other.context;

import android.app.Activity;
import android.content.Intent;

import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.ui.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {
	/**
	 * The application Robolectric built for this test.
	 */
	private final GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();

	private static PresetMenu menu(String mID, String name, String icon) {
		PresetMenu m = new PresetMenu();
		m.setmID(mID);
		m.setmName(name);
		m.setIcon(icon);
		return m;
	}

	@Test
	public void exitAppFinishesTheOpenPagesAndExitToMainActivityStartsIt() {
		CommonActivity first = Robolectric.buildActivity(CommonActivity.class).setup().get();
		CommonActivity second = Robolectric.buildActivity(CommonActivity.class).setup().get();
		// Setting isInstance marks this page as the one getInstanceCommonActivity returns.
		second.isInstance = true;
		assertSame(second, app.getInstanceCommonActivity());
		// A token and a person ID are stored so that exitApp has user data to clear.
		DJCacheUtil.keep(DJCacheUtil.KEY_TOKEN, "token-p1");
		DJCacheUtil.keep(DJCacheUtil.KEY_PERSON_ID, "p1");
		app.exitApp(DJCacheUtil.ClearType.USER);
		assertTrue(first.isFinishing() && second.isFinishing());
		// company_key is the one exitApp names, and a token is kept: the instance page got myFinish.
		assertFalse(second.isInstance);
		assertTrue(app.getActivityList().isEmpty());
		// The USER clear removes the token, so it reads back as null.
		assertNull(DJCacheUtil.readToken());

		Activity page = Robolectric.buildActivity(CommonActivity.class).setup().get();
		app.exitToMainActivity(page);
		assertTrue(page.isFinishing());
		// The shadow keeps the intent the page started, which must target MainActivity.
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void menusAreFoundByNameAndIDWithTheirIcons() {
		PresetMenu signIn = menu("m1", "Sign in", "sign");
		// The list holds a menu without a name and a null entry; both lookups must pass over them.
		app.addPresetMenuList(Arrays.asList(menu("m0", null, "none"), null, signIn));
		assertSame(signIn, app.menuWithTagName("Sign in"));
		assertSame(signIn, app.menuWithTagID("m1"));
		// An empty name matches nothing, not even the menu whose name is null.
		assertNull(app.menuWithTagName(""));
		assertNull(app.menuWithTagID("m2"));
		assertEquals("sign", app.getIconByTagNames("Sign in"));
		assertNull(app.getIconByTagNames(null));
		// Adding a second list replaces the first, so "Sign in" is no longer found.
		app.addPresetMenuList(Collections.singletonList(menu("m2", "Reports", "report")));
		assertNull(app.menuWithTagName("Sign in"));
		assertNull(app.getIconByTagNames("Sign in"));
		assertEquals("report", app.getIconByTagNames("Reports"));

		app.addTopicPresetList(Arrays.asList(new TopicPreset(), new TopicPreset()));
		app.addTopicPresetList(Collections.singletonList(new TopicPreset()));
		// Two presets, then one, leave one, so this list is replaced as well.
		assertEquals(1, app.getTopicPresetList().size());
		app.addTopicPresetList(null);
		assertTrue(app.getTopicPresetList().isEmpty());
	}
}
