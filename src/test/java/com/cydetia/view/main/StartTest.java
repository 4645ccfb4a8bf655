/*
 * Starts the app as it would run. One test checks what GlobalApplication sets up: the static
 * context, the cached bizVersion, the meeting SDK brought up by a queued init, and the list of
 * open pages. The other starts BackendServer and stores the sign-in keys in DJCacheUtil before
 * MainActivity opens. It then waits for the menus loaded in the background and compares the
 * visible texts. Last, it records another app open and renders the screen to a PNG.
 */
package com.cydetia.view.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.stub.server.BackendServer;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.ui.CommonActivity;
import com.fenratia.zhumu.ZHUMUSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.ZoomSDK;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the manifest's GlobalApplication, then the launcher MainActivity against the backend
 * stand-in. The README's start command runs mainActivityShowsTheCommunitysMenus, which also writes
 * target/main-activity.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void applicationStartsWhole() {
		// Robolectric creates the manifest's application before the test, so this cast holds.
		GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
		assertSame(app, GlobalApplication.getContext());
		assertEquals("1", CacheAppData.read(app, "bizVersion"));
		// The meeting SDK as in a new process, not as an earlier test left it; the start's init is still queued.
		ReflectionHelpers.setStaticField(ZoomSDK.class, "instance", null);
		// idleFor runs the queued tasks and any due within one second of looper time, including
		// the SDK init queued at start.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ZHUMUSdk.getInstance().isInitialized());
		assertEquals("localhost", ZHUMUSdk.getInstance().getDomain());
		Activity page = Robolectric.buildActivity(CommonActivity.class).setup().get();
		// Any page built afterwards puts itself in the application's activity list.
		assertTrue(app.getActivityList().contains(page));
	}

	@Test
	public void mainActivityShowsTheCommunitysMenus() throws Exception {
		// The server is reset so the counts checked below begin from its starting state.
		BackendServer.start().reset();
		// What the sign-in screen keeps: the stand-in's session account.
		DJCacheUtil.keep(DJCacheUtil.KEY_TOKEN, "token-p1");
		DJCacheUtil.keep(DJCacheUtil.KEY_PERSON_ID, "p1");
		DJCacheUtil.keep(DJCacheUtil.KEY_COMMUNITY_ID, "c1");

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup menus = (ViewGroup) activity.findViewById(com.cydetia.view.jnej.R.id.main_menus);
		// The menus arrive from background work, so this waits in real time for up to 500 × 20 ms
		// = 10 s. Each pass drains the main looper so posted results can run, and the loop stops
		// at the first menu child.
		for (int i = 0; i < 500 && menus.getChildCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		View screen = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(screen, texts);
		System.out.println("MainActivity shows: " + texts);
		// Texts come in depth-first order of the view tree.
		assertEquals("[Preset menus, Sign in, Reports, Cydetia]", texts.toString());
		// The app's open was recorded: this second one counts 2.
		assertEquals("2", ProviderFactory.getPersonProvider(activity).recordToServerOpenApp("c1", "p1").getContent());

		// The bitmap matches the decor view's laid-out size, and drawing the view onto its canvas
		// renders the whole window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/main-activity.png");
		OutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Collects the text of visible TextViews in pre-order. Only the TextView's own visibility is
	 * checked, so one inside a GONE parent is still collected.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
