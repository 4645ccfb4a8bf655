/*
 * Network utility tests. They run the update check against the local backend server and check the
 * notice window it keeps. UpdateUtil must treat a window wholly in the future or the past as no
 * update, and an unreachable upgrade host must give null. GZipUtil decodes gzip, plain and broken
 * bodies built as okhttp Responses, and UrlUtil matches URL hosts against a list of domains.
 */
package com.cydetia.mobile.android;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.DateUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.android.framework.update.UpdateUtil;
import com.cydetia.mobile.android.tools.GZipUtil;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.UrlUtil;
import com.cydetia.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Formats now plus the offset in ms with the app's own DateUtil, so the window times are in
	 * the format UpdateUtil reads back.
	 */
	private static String time(long offsetMillis) {
		return DateUtil.timeStampToString(new Timestamp(System.currentTimeMillis() + offsetMillis));
	}

	@Test
	public void updateCheckAgainstTheBackendKeepsTheNoticeWindow() throws Exception {
		// Starts the backend server, which the update check then reaches over local HTTP.
		BackendServer.start();
		// The check sends the manifest's version, below the stand-in's newest 2.1.0.
		assertEquals("2.0.0", PhoneUtil.getAppVersion(context));
		UpdateBean bean = UpdateUtil.checkUpdateInMain(context);
		assertEquals("2099-12-31 23:59:59", bean.content.noticeEndTime);
		UpdateUtil.keepUpdate(context, bean);
		// The kept window includes now, so an update is reported.
		assertTrue(UpdateUtil.checkIsUpdate(context));
	}

	@Test
	public void noticeWindowBeforeAndAfter() {
		UpdateBean bean = new UpdateBean();
		bean.content = new UpdateBean.Content();
		// The window runs from one hour ahead to two hours ahead. It is not open yet, so no update
		// is reported, but the start time is still cached.
		bean.content.noticeStartTime = time(3600000);
		bean.content.noticeEndTime = time(7200000);
		UpdateUtil.keepUpdate(context, bean);
		assertFalse(UpdateUtil.checkIsUpdate(context));
		assertEquals(bean.content.noticeStartTime, CacheAppData.read(context, "noticeStartTime"));

		// The window ran from two hours ago to one hour ago. It has already closed, and the stored
		// end time is cleared to an empty string.
		bean.content.noticeStartTime = time(-7200000);
		bean.content.noticeEndTime = time(-3600000);
		UpdateUtil.keepUpdate(context, bean);
		assertFalse(UpdateUtil.checkIsUpdate(context));
		assertEquals("", CacheAppData.read(context, "noticeEndTime"));
	}

	@Test
	public void updateCheckWithoutServerGivesNull() {
		CacheAppData.keep(context, "mobile.upgrade.host", "http://127.0.0.1:9/upgrade");
		// A failed connection is expected to come back as null rather than as an exception.
		assertNull(UpdateUtil.checkUpdateInMain(context));
	}

	/**
	 * Builds a 200 text response with an optional Content-Encoding header. Passing null leaves the
	 * header out, so the body counts as plain.
	 */
	private static Response response(String encoding, byte[] body) {
		Response.Builder b = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
				.protocol(Protocol.HTTP_1_1).code(200).message("OK")
				.body(ResponseBody.create(MediaType.get("text/plain; charset=utf-8"), body));
		if (encoding != null) {
			b.header("Content-Encoding", encoding);
		}
		return b.build();
	}

	@Test
	public void gzipAndPlainBodiesDecode() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		OutputStream gz = new GZIPOutputStream(bos);
		gz.write("压缩 body".getBytes(StandardCharsets.UTF_8));
		gz.close();
		// x-gzip is decoded like gzip, and the UTF-8 text survives the round trip.
		assertEquals("压缩 body", GZipUtil.decode(response("x-gzip", bos.toByteArray())));
		assertEquals("plain", GZipUtil.decode(response(null, "plain".getBytes(StandardCharsets.UTF_8))));
		assertNull(GZipUtil.decode(null));
		try {
			// A gzip header on a body that is not gzip must fail with AppException code e8002.
			GZipUtil.decode(response("gzip", "not gzip".getBytes(StandardCharsets.UTF_8)));
			fail();
		} catch (AppException e) {
			assertEquals(ErrorCode.e8002, e.getCode());
		}
	}

	@Test
	public void similarHostsMatchDomainsAndSubdomainsOnly() {
		// An entry with a leading dot matches subdomains of that domain.
		assertTrue(UrlUtil.hasSimilarHost(Arrays.asList("other.org", ".example.com"), "https://a.example.com/x"));
		// The host comparison ignores case.
		assertTrue(UrlUtil.hasSimilarHost(Arrays.asList("example.com"), "http://EXAMPLE.com"));
		// A shared suffix is not enough: badexample.com does not match example.com.
		assertFalse(UrlUtil.hasSimilarHost(Arrays.asList("example.com"), "http://badexample.com"));
		// A bare dot matches nothing, not even a host that ends in a dot.
		assertFalse(UrlUtil.hasSimilarHost(Arrays.asList("."), "http://example.com."));
		// Text that is not a URL gives false instead of throwing.
		assertFalse(UrlUtil.hasSimilarHost(Arrays.asList("example.com"), "not a url"));
	}
}
