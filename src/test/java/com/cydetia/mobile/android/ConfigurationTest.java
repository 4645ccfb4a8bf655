/*
 * Tests of BaseConfiguration lookups. Values come from the configuration file with hosts expanded.
 * A value kept in CacheAppData wins over the file, and JVM system properties serve as a fallback.
 * The tests also cover numeric and boolean defaults, app type and code from resources, and
 * SynchBasicKeeper keeping a synced set of hosts that the getters then return.
 */
package com.cydetia.mobile.android;

import android.content.Context;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.base.cache.SynchBasicKeeper;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void fileValuesAreExpandedAndCachedValuesComeFirst() {
		// No value is cached yet, so the URL is built from the file's host.
		assertEquals("http://127.0.0.1:18631/mobile/synch/basic", BaseConfiguration.getSynchBasic(context));
		CacheAppData.keep(context, "mobile.host", "http://cached.test/m");
		assertEquals("http://cached.test/m", BaseConfiguration.getMobileHost(context));
		// A null context skips the cache and returns the file value.
		assertEquals("http://127.0.0.1:18631/mobile", BaseConfiguration.getMobileHost(null));
	}

	@Test
	public void fallbackAndNumericDefaults() {
		// A JVM system property stays set for the rest of the JVM, so later tests in the same run
		// can see it.
		System.setProperty("cydetia.oauth.pass", "from-jvm");
		assertEquals("from-jvm", BaseConfiguration.getAuthPass());
		assertEquals(1024, BaseConfiguration.getLogFileSize());
		// A missing key yields the default passed in, or -1 when no default is given.
		assertEquals(7, BaseConfiguration.getInt("no.such.key", 7));
		assertEquals(-1, BaseConfiguration.getInt("no.such.key"));
		// Although 5 is passed as the default, the test expects -1 for this existing key.
		assertEquals(-1L, BaseConfiguration.getLong("app.db.name", 5L));
		assertTrue(BaseConfiguration.getBoolean("no.such.key", true));
		assertFalse(BaseConfiguration.getLogOpen());
	}

	@Test
	public void appTypeCodeAndCustomIdComeFromResources() {
		assertEquals("android", BaseConfiguration.getAppType(context));
		assertEquals("cydetia", BaseConfiguration.getAppCode(context));
		// customization_switch is off, so the experience mode has no company key.
		assertEquals(null, BaseConfiguration.getCustomID(context));
		// Keeping Experienced as 1 switches the custom id to exp.
		CacheAppData.keepInt(context, "Experienced", 1);
		assertEquals("exp", BaseConfiguration.getCustomID(context));
	}

	@Test
	public void syncedHostsAreWhatTheGettersReturn() {
		assertFalse(SynchBasicKeeper.exist(context));
		MBasicTransInfo info = JSONUtil.parseJSON("{\"time\":1000500,\"mobileHost\":\"http://127.0.0.1:1/m\","
				+ "\"upgradeHost\":\"http://127.0.0.1:1/u\",\"webHost\":\"http://127.0.0.1:1/w\",\"groupChatEnable\":1,"
				+ "\"visitShowType\":3,\"openValidation\":0}", MBasicTransInfo.class);
		// Server time 1000500 against local time 1000000 is expected to be stored as diffTime 500.
		SynchBasicKeeper.keep(context, info, 1000000L);
		assertTrue(SynchBasicKeeper.exist(context));
		assertEquals("http://127.0.0.1:1/m", BaseConfiguration.getMobileHost(context));
		assertEquals("http://127.0.0.1:1/u", BaseConfiguration.getVersionHost(context));
		assertEquals("http://127.0.0.1:1/w", BaseConfiguration.getWebHost(context));
		assertEquals(500L, CacheAppData.readLong(context, "diffTime", 0L));
		assertEquals(1, CacheAppData.readInt(context, "mobile.im.groupChatEnable", -1));
		assertEquals(0, CacheAppData.readInt(context, "mobile.open.validation", -1));
		// visitShowType 3 is expected to be stored as the location value none.
		assertEquals("none", CacheAppData.read(context, "mobile.community.location"));
		// A sync without visitShowType still keeps the keys after it.
		SynchBasicKeeper.keep(context, JSONUtil.parseJSON("{\"openValidation\":1}", MBasicTransInfo.class), 1000000L);
		// The second sync's openValidation of 1 replaces the 0 kept by the first.
		assertEquals(1, CacheAppData.readInt(context, "mobile.open.validation", -1));
	}
}
