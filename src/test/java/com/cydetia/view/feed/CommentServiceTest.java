/*
 * Exercises CommentServiceImpl against the stubbed backend: adding, reading and deleting a comment
 * on a feed, listing comments addressed to the user, rights, recommendations, instructions sent to
 * groups, contact and group lookups, and server failures. Each call reports through a Result;
 * get() yields the value and error() the failure with its code and message. The comments() helper
 * fetches the first page of up to ten comments of a feed in c1, so tests can see what the server
 * now holds.
 */
package com.cydetia.view.feed;

import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.stub.server.BackendTestBase;
import com.cydetia.view.feed.model.UploadCommentBean;
import com.cydetia.view.feed.service.impl.CommentServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentServiceTest extends BackendTestBase {
	private final CommentServiceImpl service = new CommentServiceImpl(RuntimeEnvironment.getApplication());

	private MPageObject<MComment> comments(String feedID) throws Exception {
		Result<MPageObject<MComment>> list = new Result<>();
		service.getComments("c1", "1", "10", feedID, "1", list);
		return list.get();
	}

	private static MComment comment(String communityID, String feedID, String text) {
		MComment c = new MComment();
		c.setCommunityID(communityID);
		c.setSourceID(feedID);
		// Source type 1 is also what deleteComment is given below for the same feed.
		c.setSourceType(1);
		c.setContent(text);
		return c;
	}

	@Test
	public void aCommentIsListedFoundAndDeleted() throws Exception {
		HashMap<String, String> at = new HashMap<>();
		at.put("p2", "Bo Chen");
		// Sent for community c1, a comment carrying c2 is moved to c1.
		MComment c = comment("c2", "f1", "Count me in");
		Result<MReturnObject> added = new Result<>();
		// The map sends person id to display name for the people mentioned in the comment.
		service.insertComment("c1", at, c, added);
		// The content of the return object is the new comment's id.
		String id = added.get().getContent();
		assertEquals("c1", c.getCommunityID());
		// The new comment heads the list, and the total of 2 shows that the feed already held one
		// comment.
		assertEquals(id, comments("f1").getContent().get(0).getCommentID());
		assertEquals(Integer.valueOf(2), comments("f1").getTotal());

		Result<MComment> one = new Result<>();
		service.getComment("c1", "f1", id, one);
		assertEquals("Count me in", one.get().getContent());

		Result<Void> deleted = new Result<>();
		service.deleteComment(id, "f1", 1, "c1", deleted);
		deleted.get();
		// After the delete, the comment that was already there, k1, is first again.
		assertEquals("k1", comments("f1").getContent().get(0).getCommentID());
	}

	@Test
	public void commentsToMeListTheCommentsOnMyFeeds() throws Exception {
		Result<MPageObject<MComment>> unread = new Result<>();
		service.getCommentsToMe(0, 1, 10, null, "c1", unread);
		assertEquals("k2", unread.get().getContent().get(0).getCommentID());
	}

	@Test
	public void rightRecommendAndInstructionToGroups() throws Exception {
		Result<MReturnObject> mine = new Result<>();
		service.getRight("c1", "p1", mine);
		// The right for p1 in c1 comes back as the string "1" in the content.
		assertEquals("1", mine.get().getContent());

		Result<MReturnObject> recommended = new Result<>();
		service.insertRecommend("p2", "c1", "f1", recommended);
		assertEquals("1", recommended.get().getContent());

		UploadCommentBean bean = new UploadCommentBean();
		bean.communityID = "c1";
		bean.comment = comment("c1", "f2", "Ship on Monday");
		bean.groups = new HashMap<>();
		bean.groups.put("g2", "Dev");
		// The instruction goes to a range of type 2 built from the groups map, which sends group
		// id to group name.
		bean.rangeType = 2;
		Result<MReturnObject> instruction = new Result<>();
		service.insertInstruction(bean, instruction);
		// The id returned for the instruction is the newest comment on f2, so instructions are
		// stored as comments on that feed.
		assertEquals(instruction.get().getContent(), comments("f2").getContent().get(0).getCommentID());
	}

	@Test
	public void contactsWithAndWithoutSearchKeyAndMyGroups() throws Exception {
		Result<MPageObject<MContactPerson>> all = new Result<>();
		service.getCompanyContactPerson("c1", null, all);
		// A null search key lists all four contacts of c1.
		assertEquals(Integer.valueOf(4), all.get().getTotal());
		Result<MPageObject<MContactPerson>> found = new Result<>();
		// "CHEN" in capitals still finds the contact, so the match ignores case.
		service.getCompanyContactPerson("c1", "CHEN", found);
		assertEquals("Bo Chen", found.get().getContent().get(0).getpName());
		assertEquals(Integer.valueOf(1), found.get().getTotal());

		Result<MPageObject<MGroup>> groups = new Result<>();
		service.findUserGroupsByPage("c1", 1, 10, groups);
		// Only the one group that the user belongs to is listed.
		assertEquals("Sales", groups.get().getContent().get(0).getgName());
		assertEquals(Integer.valueOf(1), groups.get().getTotal());
	}

	@Test
	public void serverErrorsReachTheHandlerAsAppException() throws Exception {
		Result<MComment> missing = new Result<>();
		service.getComment("c1", "f1", "no-such-comment", missing);
		// A server 404 reaches the handler with code e8001, and the HTTP status is kept in the
		// message.
		assertEquals(ErrorCode.e8001, missing.error().getCode());
		assertTrue(missing.error().getMessage().contains("404"));

		// A comment without text is refused by the server.
		Result<MReturnObject> refused = new Result<>();
		// A null mention map is accepted; it is the missing text that gets the 400.
		service.insertComment("c1", null, comment("c1", "f1", null), refused);
		assertTrue(refused.error().getMessage().contains("400"));
	}
}
