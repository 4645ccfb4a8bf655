package com.cydetia.stub.server;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Runs the backend stand-in for the tests, reseeded before each test, with Ann Lee (p1) of
 * community c1 signed in, as the data file's session says.
 */
public abstract class BackendTestBase {
	/**
	 * One server serves the whole test class, started once; reset() restores its data before each
	 * test.
	 */
	protected static BackendServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = BackendServer.start();
	}

	@Before
	public void signIn() throws Exception {
		// Reset comes first so every test sees the seeded data, whatever earlier tests changed.
		server.reset();
		DJUtil.init(RuntimeEnvironment.getApplication());
		// These session values have to match the session in the server's data, or requests are
		// made as another person.
		DJCacheUtil.keep(DJCacheUtil.KEY_TOKEN, "token-p1");
		DJCacheUtil.keep(DJCacheUtil.KEY_PERSON_ID, "p1");
		DJCacheUtil.keep(DJCacheUtil.KEY_COMMUNITY_ID, "c1");
	}

	/** A handler that keeps what an MAsyncTask hands it. */
	public static class Result<R> extends DefaultDataCallbackHandler<Void, Void, R> {
		private R value;
		private AppException error;
		/**
		 * Either outcome sets done, so await ends for a failure as well as for a success.
		 */
		private boolean done;

		@Override
		public void onSuccess(R r) {
			value = r;
			done = true;
		}

		@Override
		public void onFailure(AppException e) {
			error = e;
			done = true;
		}

		/** Waits for the background work and delivers its end on the main looper. */
		public Result<R> await() throws InterruptedException {
			// Polls up to 500 times, 20 ms each, for about 10 s, idling the main looper so the
			// callback can run.
			for (int i = 0; i < 500 && !done; i++) {
				Thread.sleep(20);
				shadowOf(getMainLooper()).idle();
			}
			assertTrue("the task ended", done);
			return this;
		}

		public R get() throws InterruptedException {
			await();
			// Fails the test when the task reported an error, using the error text as the message.
			assertNull(String.valueOf(error), error);
			return value;
		}

		public AppException error() throws InterruptedException {
			await();
			// Does not assert; returns null when the task succeeded.
			return error;
		}
	}
}
