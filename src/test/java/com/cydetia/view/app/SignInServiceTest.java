/*
 * Walks SignInServiceImpl through the backend server seeded by BackendTestBase. A check before
 * signing in finds nothing, and a sign-in with mood sunny returns error code 0. After that, the
 * check, history, group list and per-person day list show the sign-in alongside the seeded data.
 * The steps share server state, so they must run in this order.
 */
package com.cydetia.view.app;

import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.feed.MPersonSign;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.stub.server.BackendTestBase;
import com.cydetia.view.app.service.impl.SignInServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SignInServiceTest extends BackendTestBase {

	@Test
	public void aSignInShowsInTheChecksHistoryAndLists() throws Exception {
		SignInServiceImpl service = new SignInServiceImpl(RuntimeEnvironment.getApplication());
		Result<MReturnData<MPersonSign>> before = new Result<>();
		service.checkSignOn("office", "c1", null, before);
		// No sign-in exists yet, so the check carries no content.
		assertNull(before.get().getContent());

		Result<com.cydetia.mobile.esn.model.common.MReturnObject> added = new Result<>();
		service.addSignIn("office", "c1", "Harbour Road 1", "sunny", added);
		// Error code 0 marks the sign-in as accepted.
		assertEquals(Integer.valueOf(0), added.get().getErrorCode());

		Result<MReturnData<MPersonSign>> check = new Result<>();
		service.checkSignOn("office", "c1", null, check);
		// The same check now returns the mood just sent.
		assertEquals("sunny", check.get().getContent().getMood());

		Result<MPageObject<MPersonMood>> history = new Result<>();
		service.getSignInHistory("office", "c1", "2026-12-02", history);
		// History for a fixed day comes from the seeded data, whose first mood is happy, not from
		// the new sign-in.
		assertEquals("happy", history.get().getContent().get(0).getMood());

		Result<MPageObject<MSignGroup>> groups = new Result<>();
		// Page 1 for group g1 holds one group with a sign count of 1.
		service.getGroupSignInList("c1", "g1", 1, groups);
		assertEquals(1, groups.get().getContent().size());
		assertEquals(Integer.valueOf(1), groups.get().getContent().get(0).getSignNum());

		Result<MPageObject<MDateMood>> days = new Result<>();
		// This is page 1 with size 2 out of 3 days in total. The day with the new sign-in comes
		// first, and the fixed day second.
		service.getPersonSignInList("g1", "c1", 1, 2, days);
		assertEquals(Integer.valueOf(3), days.get().getTotal());
		assertEquals("sunny", days.get().getContent().get(0).getMoods().get(0).getMood());
		assertEquals("2026-12-02", days.get().getContent().get(1).getDate());
	}
}
