/*
 * Works on the local database stores with no server. It covers the cached feed table, the
 * feed-relation table that orders feeds by type and seq, rollback on failed writes, the generic
 * DAO operations on instruction-search rows, and recent-contact sets resolved against the address
 * book. signIn runs before each test, starts DJCacheUtil and caches person u1 and community c1.
 * The stores read these cached ids, so calling signInAs changes which rows find returns.
 */
package com.cydetia.view.feed;

import android.content.Context;

import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.android.tools.page.Page;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.feed.dto.FeedRelation;
import com.cydetia.view.feed.dto.RecentContact;
import com.cydetia.view.feed.model.InstructionSearch;
import com.cydetia.view.feed.model.MFeedDB;
import com.cydetia.view.feed.provider.RecentContactProvider;
import com.cydetia.view.feed.provider.impl.FeedProviderDBImpl;
import com.cydetia.view.feed.provider.impl.FeedRelationProviderDBImpl;
import com.cydetia.view.feed.provider.impl.InstructionSearchDBProviderImpl;
import com.cydetia.view.feed.service.impl.RecentContactServiceImpl;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LocalDataTest {
	private Context context;

	@Before
	public void signIn() {
		context = RuntimeEnvironment.getApplication();
		// The cache is initialised before any value is kept in it.
		DJCacheUtil.init();
		signInAs("u1");
		DJCacheUtil.keep(DJCacheUtil.KEY_COMMUNITY_ID, "c1");
	}

	private static void signInAs(String personID) {
		DJCacheUtil.keep(DJCacheUtil.KEY_PERSON_ID, personID);
	}

	private static MFeedDB feed(String uid, String feedID, String json) {
		MFeedDB f = new MFeedDB();
		f.setUid(uid);
		f.setCommunityID("c1");
		f.setFeedID(feedID);
		f.setFeedJson(json);
		return f;
	}

	private static FeedRelation relation(String type, String feedID, int seq) {
		FeedRelation r = new FeedRelation();
		r.setType(type);
		r.setuID("u1");
		r.setcID("c1");
		r.setFeedID(feedID);
		r.setSeq(seq);
		return r;
	}

	private static List<String> feedIDs(List<FeedRelation> relations) {
		List<String> ids = new ArrayList<String>();
		for (FeedRelation r : relations) {
			ids.add(r.getFeedID());
		}
		return ids;
	}

	@Test
	public void feedCacheKeepsTheSignedInUsersFeeds() {
		FeedProviderDBImpl feeds = new FeedProviderDBImpl(context);
		feeds.insertFeed(feed("u1", "f1", "{\"v\":1}"));
		// The same feedID under another user is stored as a separate row instead of replacing
		// u1's.
		feeds.insertFeed(feed("u2", "f1", "{\"v\":\"other user\"}"));
		// insertOneFeed returns a positive value for the inserted row; insertFeedList returns one
		// entry for each feed in the list.
		assertTrue(feeds.insertOneFeed("c1", feed("u1", "f2", "{}")) > 0);
		assertEquals(2, feeds.insertFeedList("c1", Arrays.asList(feed("u1", "f3", "{}"), feed("u1", "f4", "{}"))).size());

		assertEquals("{\"v\":1}", feeds.find("f1", "c1").getFeedJson());
		feeds.updateFeed(feed("u1", "f1", "{\"v\":2}"));
		assertEquals("{\"v\":2}", feeds.find("f1", "c1").getFeedJson());
		feeds.remove("f2", "c1");
		assertNull(feeds.find("f2", "c1"));
		// Only the ids are needed to delete; the JSON may be null.
		feeds.deleteFeed(feed("u1", "f3", null));
		assertNull(feeds.find("f3", "c1"));

		// Only feeds that a relation row still names stay.
		new FeedRelationProviderDBImpl(context).insertAll("c1", Arrays.asList(relation("home", "f1", 1)));
		feeds.clearRelation("c1");
		assertNotNull(feeds.find("f1", "c1"));
		assertNull(feeds.find("f4", "c1"));
		// u2's row for f1 is untouched by clearRelation and becomes visible once u2 is the cached
		// person.
		signInAs("u2");
		assertEquals("{\"v\":\"other user\"}", feeds.find("f1", "c1").getFeedJson());
	}

	@Test
	public void feedRelationsListByTypeInSeqOrder() {
		FeedRelationProviderDBImpl relations = new FeedRelationProviderDBImpl(context);
		relations.insertAll("c1", Arrays.asList(relation("home", "f2", 2), relation("home", "f10", 10),
				relation("home", "f1", 1), relation("group", "g1", 1)));
		// seq sorts as a number, 1, 2, 10; sorting as text would put f10 before f2.
		assertEquals(Arrays.asList("f1", "f2", "f10"), feedIDs(relations.findFeedByType("c1", "home")));

		// deleteAndSave replaces the whole home set with f5; SaveForOne then adds f4, and the
		// group row is left untouched.
		relations.deleteAndSave("c1", "home", Arrays.asList(relation("home", "f5", 5)));
		relations.SaveForOne("c1", "home", relation("home", "f4", 4));
		assertEquals(Arrays.asList("f4", "f5"), feedIDs(relations.findFeedByType("c1", "home")));
		relations.clearRelationByFeedID("c1", "f4");
		assertEquals(Arrays.asList("f5"), feedIDs(relations.findFeedByType("c1", "home")));
		relations.removeType("c1", "home");
		assertTrue(relations.findFeedByType("c1", "home").isEmpty());
		assertEquals(Arrays.asList("g1"), feedIDs(relations.findFeedByType("c1", "group")));
	}

	@Test
	public void failedWritesRollBackAndEndTheirTransaction() throws Exception {
		final FeedRelationProviderDBImpl relations = new FeedRelationProviderDBImpl(context);
		relations.insertAll("c1", Arrays.asList(relation("home", "f1", 1)));
		// A null row fails the insert; the caller hears of it and the transaction rolls back.
		assertThrows(NullPointerException.class, () -> relations.deleteAndSave("c1", "home", Arrays.asList(relation("home", "f2", 2), null)));
		assertThrows(NullPointerException.class, () -> relations.insertAll("c1", Arrays.asList(relation("home", "f3", 3), null)));
		// Another thread gets the database only once no transaction is left open.
		FutureTask<List<FeedRelation>> read = new FutureTask<List<FeedRelation>>(() -> relations.findFeedByType("c1", "home"));
		new Thread(read).start();
		// Only f1 remains, so neither f2 from the failed replace nor f3 from the failed insert was
		// kept.
		assertEquals(Arrays.asList("f1"), feedIDs(read.get(5, TimeUnit.SECONDS)));
	}

	private static InstructionSearch search(String id, String keyword) {
		InstructionSearch s = new InstructionSearch();
		s.set_id(id);
		s.setUid("u1");
		s.setCommunityID("c1");
		s.setKeyword(keyword);
		return s;
	}

	@Test
	public void instructionSearchStoresAndPagesRows() {
		InstructionSearchDBProviderImpl dao = new InstructionSearchDBProviderImpl(context);
		InstructionSearch a = search(null, "alpha");
		// save writes the generated key back into the object's _id.
		assertTrue(dao.save(a));
		assertNotNull(a.get_id());
		dao.saveAll(Arrays.asList(search(null, "gamma"), search(null, "beta")));

		assertTrue(dao.update(search(a.get_id(), "delta")));
		InstructionSearch time = search(a.get_id(), null);
		time.setSearchTime("t1");
		// With false, the null keyword is skipped, so delta stays; with true, nulls are written as
		// well, leaving keyword null and searchTime t1.
		assertTrue(dao.update(time, false));
		assertEquals("delta", dao.findByPk(new InstructionSearch(), a.get_id()).getKeyword());
		assertTrue(dao.update(time, true));
		InstructionSearch read = dao.findByPk(new InstructionSearch(), a.get_id());
		assertNull(read.getKeyword());
		assertEquals("t1", read.getSearchTime());

		// An example with no fields set matches every u1/c1 row: null, gamma and beta.
		InstructionSearch all = search(null, null);
		assertEquals(3, dao.find(all).size());
		// Descending by keyword puts gamma ahead of beta and of the null keyword.
		assertEquals("gamma", dao.find(all, "keyword DESC").get(0).getKeyword());
		// Two rows ordered by keyword: the null keyword comes first, then beta.
		List<Map<String, Object>> rows = dao.query(all, "keyword", 2);
		assertEquals(2, rows.size());
		assertNull(rows.get(0).get("keyword"));
		assertEquals("beta", rows.get(1).get("keyword"));
		assertEquals(1, dao.query(search(null, "beta")).size());
		assertEquals("gamma", dao.findById(search(null, "gamma"), "keyword").get("keyword"));

		// Three rows in keyword order are null, beta and gamma; page 2 of size 2 holds only gamma,
		// while the total still counts all 3.
		Page<InstructionSearch> page = dao.findPage(all, new Page<InstructionSearch>(2, 2, "keyword"));
		assertEquals(3, page.getTotalCount());
		assertEquals("gamma", page.getResult().get(0).getKeyword());
		assertEquals(1, page.getResult().size());

		// Delete by example returns the number of rows removed.
		assertEquals(Integer.valueOf(1), dao.delete(search(null, "beta")));
		assertTrue(dao.deleteByPK(search(a.get_id(), null)));
		// A second delete of the same key finds nothing and returns false.
		assertFalse(dao.deleteByPK(search(a.get_id(), null)));
		assertEquals(1, dao.query(all).size());
	}

	/** An address-book row as the contact sync would store it. */
	static class AddressRow {
		String uid = "u1";
		String communityID = "c1";
		String pID;
		String pName;

		AddressRow(String pID, String pName) {
			this.pID = pID;
			this.pName = pName;
		}
	}

	private static List<MContactPerson> persons(String... ids) {
		List<MContactPerson> list = new ArrayList<MContactPerson>();
		for (String id : ids) {
			MContactPerson p = new MContactPerson();
			p.setpID(id);
			list.add(p);
		}
		return list;
	}

	private static RecentContact storedSet(String pIDs, String lastUseTime) {
		RecentContact r = new RecentContact();
		r.setuID("u1");
		r.setcID("c1");
		r.setpIDs(pIDs);
		r.setLastUseTime(lastUseTime);
		return r;
	}

	@Test
	public void recentContactsAreSetsOfAddressBookPersons() {
		BaseDaoProvider<AddressRow> book = new BaseDaoProvider<AddressRow>(context, AddressDao.tableName);
		book.insert(AddressDao.tableName, new AddressRow("p1", "Ann"));
		book.insert(AddressDao.tableName, new AddressRow("p2", "Bob"));
		book.insert(AddressDao.tableName, new AddressRow("p3", "Cid"));
		AddressRow otherUsers = new AddressRow("p4", "Dan");
		otherUsers.uid = "u2";
		book.insert(AddressDao.tableName, otherUsers);

		RecentContactServiceImpl service = new RecentContactServiceImpl(context);
		RecentContactProvider store = ProviderFactory.getRecentContactDBProvider(context);
		service.insertRecentContact(persons("p2", "p1"));
		// The set is looked up by its ids sorted and joined with commas, so p2,p1 is found as
		// "p1,p2".
		RecentContact set = store.checkExist("p1,p2");
		// Given an old time so the repeated insert below can be seen to refresh it.
		set.setLastUseTime("2000-01-01 00:00:00");
		store.updateRecentContact(set);
		// p9 has no address-book row, and p4 belongs to u2.
		service.insertRecentContact(persons("p9", "p3"));
		service.insertRecentContact(persons("p4"));
		service.insertRecentContact(persons("p1", "p2"));
		// Three sets are stored: inserting p1 and p2 again reuses their set instead of adding one.
		assertEquals(3, store.queryRecentContactList(10).size());
		assertFalse(store.checkExist("p1,p2").getLastUseTime().startsWith("2000"));

		List<List<MContactPerson>> lists = service.queryContactList();
		// The set with only p4 resolves to no persons for u1 and is dropped; the p9 and p3 set
		// shrinks to one person.
		assertEquals(2, lists.size());
		HashSet<String> names = new HashSet<String>();
		for (List<MContactPerson> list : lists) {
			StringBuilder sb = new StringBuilder();
			for (MContactPerson p : list) {
				sb.append(p.getpName());
			}
			names.add(sb.toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("AnnBob", "Cid")), names);

		// Past ten sets, the ones used before the tenth most recent are trimmed.
		for (int i = 1; i <= 9; i++) {
			// Nine more sets are written straight to the store, each one second newer than the
			// last and all older than the three sets used above.
			store.insertRecentContact(storedSet("p3", "2001-01-01 00:00:0" + i));
		}
		// Twelve sets are cut down to ten; of those, the p4 set yields no persons, which leaves 9
		// lists.
		assertEquals(9, service.queryContactList().size());
		List<RecentContact> kept = store.queryRecentContactList(20);
		assertEquals(10, kept.size());
		// The list is newest first, so the tenth entry is the third of the nine old sets; the two
		// oldest were removed.
		assertEquals("2001-01-01 00:00:03", kept.get(9).getLastUseTime());
	}
}
