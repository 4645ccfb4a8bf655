/*
 * Robolectric tests of framework basics. They check that MAsyncTask hands a result or an
 * AppException to its handler, that BaseApplication finishes every tracked activity on exit, and
 * that ProgressLoading shows, reuses and hides its dialogs. Results from background work arrive
 * through the main looper, so the await helper alternates short sleeps with looper idles until
 * something arrives.
 */
package com.cydetia.mobile.android;

import android.app.Activity;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.android.framework.activity.ProgressLoading;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppTest {

	/**
	 * Polls up to 200 times at 20 ms each, about 4 s, and stops as soon as results is non-empty.
	 * On timeout it returns quietly and leaves the failure to the assertion that follows.
	 */
	private static void await(List<?> results) throws InterruptedException {
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			Thread.sleep(20);
			// Idling lets anything the task posted to the paused main looper run.
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void backgroundResultAndAppExceptionReachTheHandler() throws Exception {
		final List<Object> results = new ArrayList<Object>();
		DefaultDataCallbackHandler<Void, Void, String> handler = new DefaultDataCallbackHandler<Void, Void, String>() {
			@Override
			public void onSuccess(String result) {
				results.add(result);
			}

			@Override
			public void onFailure(AppException exception) {
				results.add(exception);
			}
		};
		new MAsyncTask<Void, Void, String>(handler) {
			@Override
			protected String doBackground(Void... params) {
				return "done";
			}
		}.execute();
		await(results);
		// remove empties the list, so the second await waits for the next task instead of
		// returning at once.
		assertEquals("done", results.remove(0));

		final AppException failure = new AppException(ErrorCode.e8001, "HTTP 500");
		new MAsyncTask<Void, Void, String>(handler) {
			@Override
			protected String doBackground(Void... params) {
				// The handler is expected to receive the very same AppException object, not a
				// wrapped one, as the assertSame below requires.
				throw failure;
			}
		}.execute();
		await(results);
		assertSame(failure, results.get(0));
	}

	@Test
	public void exitAppFinishesEveryTrackedActivity() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		app.addActivity(first);
		app.addActivity(second);
		// Removing second and adding it back checks that it is still tracked, and finished, after
		// being dropped once.
		app.removeActivity(second);
		app.addActivity(second);
		assertFalse(app.isEmptyActivityList());
		app.exitApp();
		assertTrue(first.isFinishing() && second.isFinishing());
		assertTrue(app.isEmptyActivityList());
	}

	@Test
	public void progressDialogsShowTheirMessageAndHide() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With an empty message, the test expects the message view to be GONE.
		ProgressLoading.progressShow(activity, "");
		ProgressLoading shown = (ProgressLoading) ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertEquals(View.GONE, shown.tvMsg.getVisibility());
		// While a dialog is showing, a second show is expected to reuse it, so the latest dialog
		// stays the same object.
		ProgressLoading.progressShow(activity, "ignored while one shows");
		assertSame(shown, ShadowDialog.getLatestDialog());
		ProgressLoading.progressHide();
		assertTrue(shadowOf(shown).hasBeenDismissed());

		ProgressLoading.progressWXShow(activity, "wx", false);
		ProgressLoading.progressNoneBgShow(activity, "none", false);
		ProgressLoading.progressSmallBgShow(activity, "small", true);
		List<String> texts = new ArrayList<String>();
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			ProgressLoading p = (ProgressLoading) d;
			// Dialogs that are no longer showing, such as the first one, are skipped.
			if (p.isShowing() && p.loading != null) {
				texts.add(((android.widget.TextView) p.findViewById(com.cydetia.mobile.framework.R.id.id_tv_loadingmsg)).getText().toString());
			}
		}
		// The order matches the order of the show calls: wx, none, small.
		assertEquals("[wx, none, small]", texts.toString());
		ProgressLoading.progressWXHide();
		ProgressLoading.progressNoneBgHide();
		ProgressLoading.progresssSmallBgHide();
		// Every dialog shown in the test, the first included, must end up dismissed.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			assertTrue(shadowOf(d).hasBeenDismissed());
		}
	}
}
