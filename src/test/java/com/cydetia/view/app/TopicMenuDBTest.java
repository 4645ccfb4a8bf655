/*
 * Tests the topic menu store from ProviderFactory on Robolectric's database. Rows are filed by
 * community and by the person id kept in DJCacheUtil, so changing that id hides every row. The
 * test saves menus, lists them in order, updates flags and unread counts, resets unread times for
 * a whole community, and deletes.
 */
package com.cydetia.view.app;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.esn.model.topic.MTopicPresetMini;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TopicMenuDBTest {

	/**
	 * Builds a menu with id, name and order and leaves the other fields unset.
	 */
	private static PresetMenu menu(String mID, String name, int order) {
		PresetMenu m = new PresetMenu();
		m.setmID(mID);
		m.setmName(name);
		m.setMorder(order);
		return m;
	}

	@Test
	public void storedMenusOfTheSignedInUser() {
		Context context = RuntimeEnvironment.getApplication();
		// The cache is set up and a person id kept before the provider is used, because rows are
		// filed under that id.
		DJCacheUtil.init();
		DJCacheUtil.keep(DJCacheUtil.KEY_PERSON_ID, "u1");
		TopicReceiveProvider menus = ProviderFactory.getTopicReceiveProviderDB(context);

		PresetMenu news = menu("m2", "News", 2);
		news.setIsNew(1);
		news.setTopicPreset(JSONUtil.<MTopicPresetMini>parseJSON("{\"topicPresetID\":\"t1\",\"name\":\"Daily\"}", MTopicPresetMini.class));
		PresetMenu home = menu("m1", "Home", 1);
		// deleteAndSave replaces the community's menus and returns how many it saved, here 2. Each
		// saved menu gets a row id.
		assertEquals(Integer.valueOf(2), menus.deleteAndSave("c1", Arrays.asList(news, home)));
		assertNotNull(home.get_id());

		List<PresetMenu> list = menus.list("c1");
		// The list is sorted by order, so Home (order 1) comes before News (order 2) even though
		// it was saved second. Its unread count starts at 0.
		assertEquals("Home", list.get(0).getmName());
		assertEquals(Integer.valueOf(0), list.get(0).getUnReadNum());
		assertEquals(Integer.valueOf(1), list.get(1).getIsNew());
		// The nested topic preset survives being stored and read back.
		assertEquals("Daily", list.get(1).getTopicPreset().getName());
		// Another community sees none of c1's menus.
		assertTrue(menus.list("c2").isEmpty());

		home.setIsNew(1);
		assertTrue(menus.update("c1", home));
		// Sets m1's unread count to 5 together with its update time.
		assertTrue(menus.updateUnreadCount("c1", "m1", 5, "2026-01-01 10:00:00"));
		PresetMenu read = menus.loadPresetMenuByID("c1", "m1");
		assertEquals(Integer.valueOf(1), read.getIsNew());
		assertEquals(Integer.valueOf(5), read.getUnReadNum());
		assertEquals("2026-01-01 10:00:00", read.getUnreadUpdateTime());

		// Resetting the time for the whole community also sets the unread count back to 0.
		menus.updateUnreadTime("c1", "2026-01-02 10:00:00");
		read = menus.loadPresetMenuByID("c1", "m1");
		assertEquals(Integer.valueOf(0), read.getUnReadNum());
		assertEquals("2026-01-02 10:00:00", read.getUnreadUpdateTime());

		assertTrue(menus.save("c1", menu("m3", "Extra", 3)));
		// delete returns the number of rows removed.
		assertEquals(Integer.valueOf(1), menus.delete("c1", "m1"));
		assertNull(menus.loadPresetMenuByID("c1", "m1"));
		// News and Extra remain.
		assertEquals(2, menus.list("c1").size());
		DJCacheUtil.keep(DJCacheUtil.KEY_PERSON_ID, "u2");
		// After the person id changes, the same community lists nothing.
		assertTrue(menus.list("c1").isEmpty());
	}
}
