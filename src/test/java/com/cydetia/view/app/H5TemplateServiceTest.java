/*
 * Tests H5TemplateServiceImpl against the backend server through BackendTestBase, which resets the
 * server and signs in person p1 of community c1 before each test. The template info must list the
 * community's templates. saveTemplate downloads a template into a folder for the person and keeps
 * two copies whose paths are cached, and a second save rebuilds a missing copy from the one that
 * is kept. ajaxProxy must answer GET and POST the same, and an empty URL with an empty string.
 */
package com.cydetia.view.app;

import com.cydetia.stub.server.BackendTestBase;
import com.cydetia.view.app.service.impl.H5TemplateServiceImpl;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.DJFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class H5TemplateServiceTest extends BackendTestBase {
	private final H5TemplateServiceImpl service = new H5TemplateServiceImpl(RuntimeEnvironment.getApplication());

	@Test
	public void theTemplateInfoNamesTheCommunitysTemplates() throws Exception {
		Result<String> info = new Result<>();
		service.getH5TemplateInfo(info);
		// get() waits, fails if an error arrived, and is reused here as the assertion message.
		assertTrue(info.get(), info.get().contains("\"name\":\"form/leave\""));
	}

	@Test
	public void saveKeepsBothCopiesAndASecondSaveCopiesWithoutDownload() throws Exception {
		// The port comes from the running server, so the URL is built on each run.
		String url = "http://127.0.0.1:" + server.getPort() + "/mobile/h5template/file/form/leave";
		Result<String> saved = new Result<>();
		service.saveTemplate("form/leave", url, saved);
		// A successful save answers with an empty string.
		assertEquals("", saved.get());
		File dir = new File(DJFileUtil.getTemplateFolder(), "p1");
		// The slash in the template name becomes an underscore, and the suffixes _0 and _1 name
		// the two copies. Each path is cached under its file name without the extension.
		File first = new File(dir, "form_leave_0.html");
		File copy = new File(dir, "form_leave_1.html");
		assertEquals(first.getAbsolutePath(), DJCacheUtil.read("form_leave_0"));
		assertEquals(copy.getAbsolutePath(), DJCacheUtil.read("form_leave_1"));
		assertTrue(new String(Files.readAllBytes(first.toPath()), "UTF-8").contains("Leave request"));
		assertEquals(first.length(), copy.length());

		// With _0 kept and _1 gone, the copy comes from _0: a URL that cannot answer is not asked.
		copy.delete();
		Result<String> again = new Result<>();
		service.saveTemplate("form/leave", "http://127.0.0.1:" + server.getPort() + "/mobile/no-such-file", again);
		assertEquals("", again.get());
		assertEquals(first.length(), copy.length());
	}

	@Test
	public void ajaxProxyGetsAndPostsAndAnEmptyUrlAnswersEmpty() throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("companyID", "c1");
		String url = Configuration.getH5TemplateUrl(RuntimeEnvironment.getApplication());
		Result<String> get = new Result<>();
		// With a null method, the POST below must still return the same body.
		service.ajaxProxy(url, null, params, get);
		assertTrue(get.get().contains("form/leave"));
		Result<String> post = new Result<>();
		service.ajaxProxy(url, "POST", params, post);
		assertEquals(get.get(), post.get());
		Result<String> empty = new Result<>();
		// An empty URL answers an empty string. The method is given in lower case here.
		service.ajaxProxy("", "post", params, empty);
		assertEquals("", empty.get());
	}
}
