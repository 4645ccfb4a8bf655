/*
 * Runs TopicServiceImpl against the stubbed backend of BackendTestBase under Robolectric. It
 * checks how the menus the server returns are merged with the menus stored for a community. It
 * also checks that the merge is copied into the application's in-memory menu list and into the
 * topic-receive database, and how single-menu lookups choose between server and storage. Each test
 * seeds storage through store(), calls the service with a Result as its handler, and reads the
 * delivered value with get().
 */
package com.cydetia.view.app;

import android.content.Context;

import com.cydetia.android.base.util.DateUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.stub.server.BackendTestBase;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.service.impl.TopicServiceImpl;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.context.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicServiceTest extends BackendTestBase {
	/**
	 * The service, the database provider and memory() all use this one context; memory() casts it
	 * to GlobalApplication, so the run must use that application class or the cast throws.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final TopicServiceImpl service = new TopicServiceImpl(app);

	/** mID/isNew/unReadNum/status of each menu. */
	private static String summary(List<PresetMenu> menus) {
		List<String> s = new ArrayList<String>();
		for (PresetMenu m : menus) {
			s.add(m.getmID() + "/" + m.getIsNew() + "/" + m.getUnReadNum() + "/" + m.getStatus());
		}
		return s.toString();
	}

	/**
	 * Status is left unset, so summaries of stored rows show it as null.
	 */
	private static PresetMenu stored(String mID, String name, Integer isNew, Integer unread, String time) {
		PresetMenu m = new PresetMenu();
		m.setmID(mID);
		m.setmName(name);
		m.setIsNew(isNew);
		m.setUnReadNum(unread);
		m.setUnreadUpdateTime(time);
		return m;
	}

	private void store(PresetMenu... menus) {
		// Every row goes under community c1, the only community these tests use.
		ProviderFactory.getTopicReceiveProviderDB(app).deleteAndSave("c1", Arrays.asList(menus));
	}

	private List<PresetMenu> memory() {
		return ((GlobalApplication) app).getPresetMenuList();
	}

	@Test
	public void receiveMergesTheServersMenusWithTheStoredOnes() throws Exception {
		Result<List<PresetMenu>> first = new Result<>();
		service.receive("c1", first);
		// Nothing stored: nothing is new.
		assertEquals("[m1/0/0/1, m2/0/0/1]", summary(first.get()));
		// The stored copy keeps isNew and unread but not status, which reads back as null.
		assertEquals("[m1/0/0/null, m2/0/0/null]", summary(ProviderFactory.getTopicReceiveProviderDB(app).list("c1")));

		// m9 exists only in storage; the second result lists just the server's m1 and m2, and the
		// database afterwards holds only those two.
		store(stored("m1", "Sign in", 0, 5, "2026-01-01 08:00:00"), stored("m9", "Gone", 0, 1, ""));
		// Two days in milliseconds: 2*24*3600 = 172800 as an int, then *1000L widens to long,
		// giving 172800000.
		long diff = 2 * 24 * 3600 * 1000L;
		// The check below expects m2's new unreadUpdateTime to lie within 60000 ms of the current
		// time plus this offset.
		CacheAppData.keepLong(app, "diffTime", diff);
		Result<List<PresetMenu>> second = new Result<>();
		service.receive("c1", second);
		List<PresetMenu> menus = second.get();
		// Stored m1 keeps isNew 0 and unread 5, while m2, absent from storage, is now flagged
		// isNew 1; in the first call, with nothing stored, nothing was flagged.
		assertEquals("[m1/0/5/1, m2/1/0/1]", summary(menus));
		// A menu that was already stored keeps its stored time rather than getting a fresh one.
		assertEquals("2026-01-01 08:00:00", menus.get(0).getUnreadUpdateTime());
		long stamp = DateUtil.parse(menus.get(1).getUnreadUpdateTime()).getTime();
		assertTrue(Math.abs(stamp - System.currentTimeMillis() - diff) < 60000);
		// The newly seen menu has userID p1 and communityID c1 filled in.
		assertEquals("p1 c1", menus.get(1).getUserID() + " " + menus.get(1).getCommunityID());
		assertEquals(summary(menus), summary(memory()));
		assertEquals("[m1/0/5/null, m2/1/0/null]", summary(ProviderFactory.getTopicReceiveProviderDB(app).list("c1")));
	}

	@Test
	public void loadTopicConfigMergesTheConfigsMenus() throws Exception {
		// m2 is stored with unread 3 and no update time, and m1 is not stored.
		store(stored("m2", "Reports", 0, 3, null));
		Result<MPresetMenuConfig> config = new Result<>();
		service.loadTopicConfig("c1", config);
		// The handler receives null even though the merge below took place.
		assertNull(config.get());
		// The status is not taken from the config's menus.
		assertEquals("[m1/1/0/null, m2/0/3/null]", summary(memory()));
		assertEquals("[m1/1/0/null, m2/0/3/null]", summary(ProviderFactory.getTopicReceiveProviderDB(app).list("c1")));
		// A length of 19 fits a yyyy-MM-dd HH:mm:ss string, so the merge gave stored m2 a time
		// although it was saved with null.
		assertTrue(memory().get(1).getUnreadUpdateTime().length() == 19);
	}

	@Test
	public void loadPresetMenuByIDAsksTheServerOnlyAsItsConditionSays() throws Exception {
		PresetMenu own = stored("m1", "Sign in (stored)", 0, 0, null);
		PresetMenu sub = stored("m2", "Reports (stored)", 0, 0, null);
		sub.setSubMainPageCompanyID("c1");
		store(own, sub);
		// Pairs of id and expected name: m1, stored without a sub main page company, comes from
		// the database; m2, stored with subMainPageCompanyID c1, comes from the server; m3, not
		// stored at all, also comes from the server.
		String[] expected = {"m1", "Sign in (stored)", "m2", "Reports", "m3", "Board"};
		for (int i = 0; i < expected.length; i += 2) {
			Result<PresetMenu> menu = new Result<>();
			service.loadPresetMenuByID("c1", expected[i], menu);
			assertEquals(expected[i + 1], menu.get().getmName());
		}
		Result<PresetMenu> server = new Result<>();
		// This call goes to the server even for m1, which is stored.
		service.loadPresetMenuInServerByID("c1", "m1", server);
		assertEquals("Sign in", server.get().getmName());

		assertEquals("Sign in (stored)", service.loadPresetMenuInDBByID("c1", "m1").getmName());
		// A menu that was never stored gives null rather than falling back to the server.
		assertNull(service.loadPresetMenuInDBByID("c1", "m3"));
		own.setIsNew(1);
		// updatePresetMenu writes the changed isNew back, as the following reload shows.
		service.updatePresetMenu("c1", own);
		assertEquals(Integer.valueOf(1), service.loadPresetMenuInDBByID("c1", "m1").getIsNew());
	}

	@Test
	public void serverCalls() throws Exception {
		Result<List<TopicPreset>> publish = new Result<>();
		service.publish(publish);
		assertEquals(1, publish.get().size());
		assertEquals("tp1", publish.get().get(0).getTopicPresetID());
		Result<TopicPreset> one = new Result<>();
		service.publish("tp1", one);
		assertEquals("Weekly report", one.get().getName());
		Result<List<TopicPreset>> all = new Result<>();
		service.getTopicPresetAll("c1", all);
		// The stub holds two presets for c1, though publish() lists only one.
		assertEquals(2, all.get().size());

		Result<PresetMenu> menu = new Result<>();
		service.receive("c1", "m2", menu);
		assertEquals("Reports", menu.get().getmName());
		// A single menu from the server arrives with its topic preset attached.
		assertEquals("tp1", menu.get().getTopicPreset().getTopicPresetID());

		Result<List<MTopic>> hot = new Result<>();
		service.hot("c1", "g1", 5, hot);
		assertEquals("Launch", hot.get().get(0).getTopicName());
		Result<List<MTopic>> search = new Result<>();
		service.search("c1", "g2", "build", search);
		assertEquals("t2", search.get().get(0).getTopicID());
		assertEquals(1, search.get().size());
	}
}
