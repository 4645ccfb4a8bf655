/*
 * Calls FeedProviderHttpImpl directly against the stubbed backend; unlike the services, the
 * provider returns its results and throws AppException on failure. The tests cover filtering and
 * paging of the several feed lists, and a new feed's course through the timeline, praise and
 * deletion. They also cover the share page, SMS, checkTheWechat, meeting and send-range endpoints.
 * ids() keeps the returned order, so the assertions also check sorting.
 */
package com.cydetia.view.feed;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.stub.server.BackendTestBase;
import com.cydetia.view.feed.provider.FeedProvider;
import com.cydetia.view.feed.provider.impl.FeedProviderHttpImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FeedProviderTest extends BackendTestBase {
	private final FeedProvider provider = new FeedProviderHttpImpl(RuntimeEnvironment.getApplication());

	private static List<String> ids(MPageObject<MFeed> page) {
		List<String> ids = new ArrayList<>();
		for (MFeed f : page.getContent()) {
			ids.add(f.getFeedID());
		}
		return ids;
	}

	@Test
	public void feedListsApplyTheirFiltersAndPages() {
		assertEquals("Launch of the spring range", provider.find("f1", "c1").getContent());
		// Types 1,3,5,11,13 only, and not f5, sent to a group Ann is not in; newest first.
		assertEquals("[f3, f1]", ids(provider.findTimelineFeed("c1", 1, 10, null, null, null, null, null, null)).toString());
		// The filters are positional; here a time in the second slot together with group g1 leaves
		// f1 alone.
		assertEquals("[f1]", ids(provider.findTimelineFeed("c1", 1, 10, null, "2026-12-02 00:00:00", "g1", null, null, null)).toString());
		// The same time in the first slot, together with category cat1, leaves only f3.
		assertEquals("[f3]", ids(provider.findTimelineFeed("c1", 1, 10, "2026-12-02 00:00:00", null, null, "cat1", null, null)).toString());
		// tagID wins over tagName.
		assertEquals("[f1]", ids(provider.findTimelineFeed("c1", 1, 10, null, null, null, null, "tag1", "none")).toString());
		// "MEETING" in capitals matches, so the search ignores case.
		assertEquals("[f3]", ids(provider.getSearchFeed(1, 10, "c1", "MEETING")).toString());
		assertEquals("f1", provider.search("c1", "spring", 1, 10, null).getContent().get(0).getFeedID());
		// Group and topic lists keep the newest-first order of the timeline.
		assertEquals("[f4, f2]", ids(provider.getGroupFeed("c1", "1", "10", null, null, "g2")).toString());
		assertEquals("[f3, f1]", ids(provider.getTopicFeed(1, 10, null, "t1", null, null, "c1", null)).toString());
		assertEquals("[f1]", ids(provider.getUserFeed("p2", "c1", 1, 10, null, null)).toString());
	}

	@Test
	public void aNewFeedIsInTheTimelineTakesPraisesAndGoesWhenDeleted() {
		MFeed feed = new MFeed();
		feed.setContent("Quarter closed");
		HashMap<String, String> at = new HashMap<>();
		at.put("p2", "Bo Chen");
		// insertFeed returns the new feed's id as its content; tp1 links the feed to a topic
		// preset.
		String id = provider.insertFeed(null, false, feed, "c1", at, null, null, null, "tp1", null, null).getContent();
		MFeed first = provider.findTimelineFeed("c1", 1, 10, null, null, null, null, null, null).getContent().get(0);
		assertEquals(id, first.getFeedID());
		// The new feed is first in the timeline and is attributed to p1.
		assertEquals("p1", first.getPersonID());

		provider.insertPraise(id, "c1");
		assertEquals("p1", provider.getPraisePerson(id, "c1", "1", "10").getContent().get(0).getPersonID());
		// The praise count on the feed follows the praise list.
		assertEquals(Integer.valueOf(1), provider.find(id, "c1").getPraiseNum());
		provider.deletePraise(id, "c1");
		// After deletePraise, the praise list of the feed is empty.
		assertEquals(Integer.valueOf(0), provider.getPraisePerson(id, "c1", "1", "10").getTotal());

		// Error code 0 marks a successful delete.
		assertEquals(Integer.valueOf(0), provider.deleteFeed(id, "c1").getErrorCode());
		try {
			provider.find(id, "c1");
			fail("a deleted feed is not found");
		} catch (AppException e) {
			// Looking up a deleted feed throws AppException with code e8001 instead of returning
			// null.
			assertEquals(ErrorCode.e8001, e.getCode());
		}
	}

	@Test
	public void shareSmsWechatMeetingAndSendRange() {
		// Share type 1 builds a /s/feed/ path and type 2 a /s/blog/ path, each ending in the feed
		// id.
		assertTrue(provider.getSharePage("c1", "f1", 1).contains("/s/feed/f1"));
		assertTrue(provider.getSharePage("c1", "f2", 2).contains("/s/blog/f2"));
		assertEquals("sms1", provider.getTheSMS("tag1", "c1").getContent().get(0).getSmsID());
		assertTrue(provider.checkTheWechat("c1").getContent());
		assertEquals(Integer.valueOf(2), provider.getSmsCount("c1").getContent());
		assertTrue(provider.getMeetingPersonMeetingID("c1", "mt1", "p1").contains("8123456701"));

		MFeed feed = new MFeed();
		feed.setContent("For the developers");
		HashMap<String, String> groups = new HashMap<>();
		groups.put("g2", "Dev");
		String id = provider.insertFeed("sms1", true, feed, "c1", null, null, groups, null, null, null, 1).getContent();
		// The send-range JSON of the new feed names group g2, which was passed in the groups map.
		assertTrue(provider.getMyFeedSendRangeFeedID("c1", id, "p1", "2").contains("\"gID\":\"g2\""));
	}
}
