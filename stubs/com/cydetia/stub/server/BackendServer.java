/*
 * Stand-in for the app's REST backend (the server behind mobile.host and mobile.upgrade.host of
 * configfile.properties), which cannot be had here. A small HTTP server on 127.0.0.1 that answers
 * the requests the app's providers make. Its data lives in memory, seeded from
 * stubs/backend-data.json; created feeds, comments, praises, sign-ins and orders show up in the
 * lists, deletes remove, paging and filters apply. The data file's "session" names the signed-in
 * person, who acts in the calls that carry no person. Payment is billing: an order stays unpaid;
 * only markPaid, called by a test, marks it paid.
 */
package com.cydetia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BackendServer {
	private static final String MOBILE = "/mobile/";
	private static BackendServer running;

	private final HttpServer server;
	private final File dataFile;
	private JsonObject db;
	private int seq;

	private BackendServer(int port, File dataFile) throws IOException {
		this.dataFile = dataFile;
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * Starts the server once per JVM (later calls return the running one) on server.port of
	 * configfile.properties, seeded from stubs/backend-data.json.
	 */
	public static synchronized BackendServer start() throws IOException {
		if (running == null) {
			running = new BackendServer(configuredPort(), new File("stubs/backend-data.json"));
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start();
		System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.getPort() + " (stop with Ctrl-C)");
	}

	static int configuredPort() throws IOException {
		Properties p = new Properties();
		InputStream in = BackendServer.class.getResourceAsStream("/assets/configfile.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return Integer.parseInt(p.getProperty("server.port").trim());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Drops every change and loads the seed data again. */
	public synchronized void reset() throws IOException {
		db = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		seq = 0;
		for (String table : db.keySet()) {
			if (db.get(table).isJsonArray()) {
				for (JsonObject row : rows(table)) {
					row.addProperty("seq", ++seq);
				}
			}
		}
	}

	/** The payment provider's side of a finished payment; only a test calls it. */
	public synchronized void markPaid(String orderID) {
		find("orders", "orderID", orderID).addProperty("status", "paid");
	}

	// ---------------------------------------------------------------- HTTP

	/** An answer with an error status. */
	static class Status extends RuntimeException {
		final int code;

		Status(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		Object answer;
		try {
			Map<String, String> p = params(ex);
			synchronized (this) {
				answer = route(ex.getRequestURI().getPath(), p, "http://" + ex.getRequestHeaders().getFirst("Host"));
			}
		} catch (Status s) {
			code = s.code;
			answer = error(s.code, s.getMessage());
		} catch (RuntimeException e) {
			code = 500;
			answer = error(500, String.valueOf(e));
		}
		boolean html = answer instanceof String;
		byte[] body = (html ? (String) answer : new Gson().toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		decode(ex.getRequestURI().getRawQuery(), p);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		decode(new String(bytes.toByteArray(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void decode(String form, Map<String, String> p) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	private Object route(String path, Map<String, String> p, String base) {
		if (path.equals("/upgrade")) {
			return upgrade(p);
		}
		if (!path.startsWith(MOBILE)) {
			throw new Status(404, "no such path " + path);
		}
		String call = path.substring(MOBILE.length());
		if (call.startsWith("h5template/file/")) {
			return find("templates", "name", call.substring("h5template/file/".length())).get("html").getAsString();
		}
		switch (call) {
			case "h5template/info": return templates(p, base);
			case "signin/add": return addSignIn(p);
			case "signin/check": return checkSignIn(p);
			case "signin/history": return page(mySignIns(p), p, 20, this::mood);
			case "signin/group": return groupSignIns(p);
			case "signin/person": return personSignIns(p);
			case "feed/show": return feedView(feedIn(req(p, "feedID"), opt(p, "communityID")));
			case "feed/timeline": return page(feeds(p, "communityID", "groupID", "attentionCategoryID", "tagID", "tagName"), p, 20, this::feedView);
			case "feed/searchFeed": return page(feeds(p, "communityID"), p, 20, this::feedView);
			case "feed/search": return page(feeds(p, "communityID", "tagName"), p, 20, this::searchView);
			case "feed/group": return page(feeds(p, "communityID", "groupID"), p, 20, this::feedView);
			case "feed/topic": return page(feeds(p, "communityID", "groupID", "topicID", "topicName"), p, 20, this::feedView);
			case "feed/user": return page(feeds(p, "communityID", "personID"), p, 20, this::feedView);
			case "feed/insert": return insertFeed(p);
			case "feed/delete": return deleteFeed(p);
			case "feed/praise/insert": return praise(p, true);
			case "feed/praise/delete": return praise(p, false);
			case "feed/praise/person": return page(where("praises", "feedID", feedIn(req(p, "feedID"), opt(p, "communityID")).get("feedID").getAsString()),
					p, 20, this::actionPerson);
			case "feed/share/feed": return share(p, "feedID", base);
			case "feed/share/blog": return share(p, "blogID", base);
			case "feed/sms": return page(where(where("sms", "communityID", req(p, "communityID")), "tagID", opt(p, "tagID")), p, 20, null);
			case "feed/sms/count": return ok(community(req(p, "communityID")).get("smsCount"));
			case "feed/wechat": return ok(community(req(p, "communityID")).get("wechat"));
			case "feed/meetingID": return meetingID(p);
			case "feed/sendRange": return sendRange(p);
			case "comment/list": return page(comments(p), p, 20, this::commentView);
			case "comment/show": return commentView(commentOf(p));
			case "comment/delete": db.getAsJsonArray("comments").remove(commentOf(p));
				return ok(JsonNull.INSTANCE);
			case "comment/insert": return insertComment(p, false);
			case "comment/instruction": return insertComment(p, true);
			case "comment/toMe": return commentsToMe(p);
			case "comment/right": return ok(new JsonPrimitive(bool(personIn(req(p, "personID"), req(p, "communityID")), "right") ? "1" : "0"));
			case "comment/recommend": return recommend(p);
			case "contact/person": return contacts(p);
			case "group/list": return myGroups(p);
			case "pay/check": return checkPayment(p);
			case "pay/confirm": return ok(find("orders", "orderID", req(p, "orderID")).get("status"));
			case "pay/product": return strip(one(where("products", "communityID", req(p, "communityID")), "productId", req(p, "productId")));
			case "topic/publish": return ok(presets(p, true));
			case "topic/all": return ok(presets(p, false));
			case "topic/publish/one": return ok(one(presets(p, true), "topicPresetID", req(p, "topicPresetID")));
			case "topic/hot": return ok(topics(p, null));
			case "topic/search": return ok(topics(p, req(p, "term").toLowerCase()));
			case "menu/receive": return ok(menus(p));
			case "menu/receive/one": return ok(one(menus(p), "mID", req(p, "mID")));
			case "menu/show": return ok(menuView(menu(p)));
			case "menu/config": return menuConfig(p);
			case "person/openApp": return openApp(p);
			default: throw new Status(404, "no such call " + call);
		}
	}

	// ---------------------------------------------------------------- helpers

	private static JsonObject error(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", code);
		o.addProperty("errorMessage", message);
		return o;
	}

	private static JsonObject ok(JsonElement content) {
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", 0);
		o.add("content", content);
		return o;
	}

	private static JsonObject ok(String content) {
		return ok(new JsonPrimitive(content));
	}

	/** A parameter, or null when missing, empty or the text "null" (as the app sends a null number). */
	private static String opt(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null || v.trim().isEmpty() || v.equals("null") ? null : v;
	}

	private static String req(Map<String, String> p, String k) {
		String v = opt(p, k);
		if (v == null) {
			throw new Status(400, "missing " + k);
		}
		return v;
	}

	private static int num(Map<String, String> p, String k, int d) {
		try {
			String v = opt(p, k);
			return v == null ? d : Integer.parseInt(v);
		} catch (NumberFormatException e) {
			throw new Status(400, "bad " + k);
		}
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static boolean bool(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e != null && !e.isJsonNull() && e.getAsBoolean();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private String newId(String prefix) {
		return prefix + System.currentTimeMillis() + "_" + (++seq);
	}

	private List<JsonObject> rows(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (!db.has(table)) {
			db.add(table, new JsonArray());
		}
		for (JsonElement e : db.getAsJsonArray(table)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private JsonObject insert(String table, JsonObject row) {
		row.addProperty("seq", ++seq);
		rows(table);
		db.getAsJsonArray(table).add(row);
		return row;
	}

	private List<JsonObject> where(String table, String k, String v) {
		return where(rows(table), k, v);
	}

	/** The rows whose k equals v; a null v filters nothing. */
	private static List<JsonObject> where(List<JsonObject> rows, String k, String v) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : rows) {
			if (v == null || v.equals(s(o, k))) {
				list.add(o);
			}
		}
		return list;
	}

	private JsonObject find(String table, String k, String v) {
		List<JsonObject> list = where(table, k, v);
		if (v == null || list.isEmpty()) {
			throw new Status(404, "no " + table + " " + k + "=" + v);
		}
		return list.get(0);
	}

	/** The item of the list whose k equals v. */
	private static JsonObject one(Iterable<? extends JsonElement> list, String k, String v) {
		for (JsonElement e : list) {
			if (v.equals(s(e.getAsJsonObject(), k))) {
				return e.getAsJsonObject();
			}
		}
		throw new Status(404, "no " + k + "=" + v);
	}

	private JsonObject community(String id) {
		return find("communities", "communityID", id);
	}

	private String me() {
		return s(db.getAsJsonObject("session"), "personID");
	}

	private JsonObject person(String pID) {
		return find("persons", "pID", pID);
	}

	private JsonObject personIn(String pID, String communityID) {
		JsonObject o = person(pID);
		if (!communityID.equals(s(o, "communityID"))) {
			throw new Status(404, pID + " is not in " + communityID);
		}
		return o;
	}

	private static Set<String> set(JsonElement e) {
		Set<String> set = new HashSet<String>();
		if (e != null && e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				set.add(x.getAsString());
			}
		} else if (e != null && e.isJsonObject()) {
			set.addAll(e.getAsJsonObject().keySet());
		}
		return set;
	}

	private boolean member(String groupID, String pID) {
		return set(find("groups", "gID", groupID).get("members")).contains(pID);
	}

	/** A copy without the stand-in's own bookkeeping fields. */
	private static JsonObject strip(JsonObject o, String... more) {
		JsonObject c = o.deepCopy();
		c.remove("seq");
		for (String k : more) {
			c.remove(k);
		}
		return c;
	}

	interface View {
		JsonElement of(JsonObject row);
	}

	/** One page (1-based) of the rows as MPageObject: page, count, total and content. */
	private static JsonObject page(List<JsonObject> all, Map<String, String> p, int defCount, View view) {
		int page = Math.max(1, num(p, "page", 1));
		int count = Math.max(1, num(p, "count", defCount));
		JsonArray content = new JsonArray();
		for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) {
			content.add(view == null ? strip(all.get(i)) : view.of(all.get(i)));
		}
		JsonObject o = new JsonObject();
		o.addProperty("page", page);
		o.addProperty("count", count);
		o.addProperty("total", all.size());
		o.add("content", content);
		return o;
	}

	/** Newest first: by the time field, then by the order of creation. */
	private static List<JsonObject> newestFirst(List<JsonObject> list, final String timeField) {
		Collections.sort(list, (a, b) -> {
			int c = String.valueOf(s(b, timeField)).compareTo(String.valueOf(s(a, timeField)));
			return c != 0 ? c : Integer.compare(b.get("seq").getAsInt(), a.get("seq").getAsInt());
		});
		return list;
	}

	// ---------------------------------------------------------------- H5 templates and update

	private JsonObject templates(Map<String, String> p, String base) {
		JsonArray list = new JsonArray();
		for (JsonObject t : where("templates", "communityID", req(p, "companyID"))) {
			JsonObject o = new JsonObject();
			o.addProperty("name", s(t, "name"));
			o.addProperty("url", base + MOBILE + "h5template/file/" + s(t, "name"));
			list.add(o);
		}
		return ok(list);
	}

	/** The update check: the app's newest version when it is newer than cVersion, with its notice window. */
	private JsonObject upgrade(Map<String, String> p) {
		List<JsonObject> apps = where("upgrades", "app", opt(p, "app"));
		if (opt(p, "app") == null || apps.isEmpty()) {
			return error(1, "unknown app");
		}
		JsonObject app = apps.get(0);
		JsonObject bean = new JsonObject();
		bean.addProperty("errorCode", 0);
		if (compareVersions(s(app, "version"), p.get("cVersion")) > 0) {
			bean.add("content", strip(app, "app"));
		}
		return ok(bean);
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(part(x, i), part(y, i));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static int part(String[] v, int i) {
		try {
			return i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- sign-in

	private JsonObject addSignIn(Map<String, String> p) {
		String communityID = req(p, "communityID");
		community(communityID);
		JsonObject sign = new JsonObject();
		sign.addProperty("signID", newId("sign"));
		sign.addProperty("personID", me());
		sign.addProperty("communityID", communityID);
		sign.addProperty("tagName", opt(p, "tagName"));
		sign.addProperty("lbs", opt(p, "lbs"));
		sign.addProperty("mood", opt(p, "mood"));
		sign.addProperty("signTime", now());
		return ok(s(insert("signIns", sign), "signID"));
	}

	/** The signed-in person's sign-ins in the community (and tag) whose time starts with period (default today). */
	private List<JsonObject> mySignIns(Map<String, String> p) {
		String period = opt(p, "period") == null ? now().substring(0, 10) : p.get("period");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : where(where(where("signIns", "communityID", req(p, "communityID")), "personID", me()), "tagName", opt(p, "tagName"))) {
			if (s(o, "signTime").startsWith(period)) {
				list.add(o);
			}
		}
		return newestFirst(list, "signTime");
	}

	private JsonObject checkSignIn(Map<String, String> p) {
		List<JsonObject> list = mySignIns(p);
		return ok(list.isEmpty() ? JsonNull.INSTANCE : mood(list.get(0)));
	}

	private JsonObject mood(JsonObject sign) {
		JsonObject o = strip(sign, "signID", "communityID");
		o.addProperty("personName", s(person(s(sign, "personID")), "pName"));
		return o;
	}

	/** Per group of the community (or the one groupID): its members signed in today, of all. */
	private JsonObject groupSignIns(Map<String, String> p) {
		String communityID = req(p, "communityID");
		String today = now().substring(0, 10);
		Set<String> signed = new HashSet<String>();
		for (JsonObject o : where("signIns", "communityID", communityID)) {
			if (s(o, "signTime").startsWith(today)) {
				signed.add(s(o, "personID"));
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject g : where(where("groups", "communityID", communityID), "gID", opt(p, "groupID"))) {
			Set<String> members = set(g.get("members"));
			JsonObject o = new JsonObject();
			o.addProperty("groupID", s(g, "gID"));
			o.addProperty("groupName", s(g, "gName"));
			o.addProperty("memberNum", members.size());
			members.retainAll(signed);
			o.addProperty("signNum", members.size());
			list.add(o);
		}
		return page(list, p, 20, o -> o);
	}

	/** The sign-ins of the group's members in the community, one entry per day, newest day first. */
	private JsonObject personSignIns(Map<String, String> p) {
		String groupID = req(p, "groupID");
		Map<String, JsonObject> days = new LinkedHashMap<String, JsonObject>();
		for (JsonObject sign : newestFirst(where("signIns", "communityID", req(p, "communityID")), "signTime")) {
			if (member(groupID, s(sign, "personID"))) {
				String day = s(sign, "signTime").substring(0, 10);
				if (!days.containsKey(day)) {
					JsonObject d = new JsonObject();
					d.addProperty("date", day);
					d.add("moods", new JsonArray());
					days.put(day, d);
				}
				days.get(day).getAsJsonArray("moods").add(mood(sign));
			}
		}
		return page(new ArrayList<JsonObject>(days.values()), p, 20, o -> o);
	}

	// ---------------------------------------------------------------- feeds

	private JsonObject feedIn(String feedID, String communityID) {
		JsonObject f = find("feeds", "feedID", feedID);
		if (communityID != null && !communityID.equals(s(f, "communityID"))) {
			throw new Status(404, "feed " + feedID + " is not in " + communityID);
		}
		return f;
	}

	/** Whether the signed-in person may see the feed: its author, or within its range of persons or groups. */
	private boolean visible(JsonObject f) {
		String me = me();
		if (me.equals(s(f, "personID")) || !f.has("range")) {
			return true;
		}
		JsonObject range = f.getAsJsonObject("range");
		if (set(range.get("persons")).contains(me)) {
			return true;
		}
		for (String g : set(range.get("groups"))) {
			if (member(g, me)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The feeds the signed-in person may see whose fields equal the named parameters, of the
	 * types in "type", between sinceTime and maxTime, containing "content"; newest first.
	 */
	private List<JsonObject> feeds(Map<String, String> p, String... filters) {
		List<JsonObject> list = rows("feeds");
		for (String k : filters) {
			list = where(list, k, opt(p, k));
		}
		Set<String> types = opt(p, "type") == null ? null : new HashSet<String>(Arrays.asList(p.get("type").split(",")));
		String since = opt(p, "sinceTime");
		String max = opt(p, "maxTime");
		String text = opt(p, "content");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject f : list) {
			String time = s(f, "createTime");
			if (visible(f) && (types == null || types.contains(s(f, "infoType")))
					&& (since == null || time.compareTo(since) > 0) && (max == null || time.compareTo(max) < 0)
					&& (text == null || String.valueOf(s(f, "content")).toLowerCase().contains(text.toLowerCase()))) {
				out.add(f);
			}
		}
		return newestFirst(out, "createTime");
	}

	private JsonObject feedView(JsonObject f) {
		JsonObject o = strip(f, "range", "atPersons", "smsID", "sendWeixin", "sendNotice", "topicPresetID");
		o.addProperty("personName", s(person(s(f, "personID")), "pName"));
		o.addProperty("praiseNum", where("praises", "feedID", s(f, "feedID")).size());
		o.addProperty("commentNum", where("comments", "sourceID", s(f, "feedID")).size());
		return o;
	}

	private JsonObject searchView(JsonObject f) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"feedID", "content", "createTime", "infoType"}) {
			o.add(k, f.get(k));
		}
		o.addProperty("personName", s(person(s(f, "personID")), "pName"));
		return o;
	}

	private JsonObject insertFeed(Map<String, String> p) {
		String communityID = req(p, "communityID");
		JsonObject c = community(communityID);
		JsonObject upload = JsonParser.parseString(req(p, "feedUpload")).getAsJsonObject();
		if (!upload.has("mFeed") || s(upload.getAsJsonObject("mFeed"), "content") == null) {
			throw new Status(400, "a feed needs content");
		}
		JsonObject f = upload.getAsJsonObject("mFeed").deepCopy();
		f.addProperty("feedID", newId("feed"));
		f.addProperty("communityID", communityID);
		f.addProperty("personID", me());
		f.addProperty("createTime", now());
		if (s(f, "infoType") == null) {
			f.addProperty("infoType", "1");
		}
		Set<String> persons = set(upload.get("persons"));
		Set<String> groups = set(upload.get("groups"));
		if (!persons.isEmpty() || !groups.isEmpty()) {
			JsonObject range = new JsonObject();
			range.add("persons", upload.get("persons"));
			range.add("groups", upload.get("groups"));
			f.add("range", range);
		}
		Set<String> categories = set(upload.get("categories"));
		if (!categories.isEmpty()) {
			f.addProperty("attentionCategoryID", categories.iterator().next());
		}
		for (String k : new String[] {"atPersons", "topicPresetID", "sendWeixin", "sendNotice"}) {
			if (upload.has(k)) {
				f.add(k, upload.get(k));
			}
		}
		if (s(upload, "smsID") != null) {
			int left = c.get("smsCount").getAsInt();
			if (left <= 0) {
				throw new Status(403, "no text messages left");
			}
			find("sms", "smsID", s(upload, "smsID"));
			c.addProperty("smsCount", left - 1);
			f.addProperty("smsID", s(upload, "smsID"));
		}
		return ok(s(insert("feeds", f), "feedID"));
	}

	private JsonObject deleteFeed(Map<String, String> p) {
		JsonObject f = feedIn(req(p, "feedID"), opt(p, "communityID"));
		if (!me().equals(s(f, "personID"))) {
			throw new Status(403, "only the author deletes a feed");
		}
		db.getAsJsonArray("feeds").remove(f);
		for (String table : new String[] {"comments", "praises"}) {
			for (JsonObject o : where(table, table.equals("comments") ? "sourceID" : "feedID", s(f, "feedID"))) {
				db.getAsJsonArray(table).remove(o);
			}
		}
		return ok(JsonNull.INSTANCE);
	}

	private JsonObject praise(Map<String, String> p, boolean add) {
		String feedID = s(feedIn(req(p, "feedID"), opt(p, "communityID")), "feedID");
		List<JsonObject> mine = where(where("praises", "feedID", feedID), "personID", me());
		if (add && mine.isEmpty()) {
			JsonObject o = new JsonObject();
			o.addProperty("feedID", feedID);
			o.addProperty("personID", me());
			o.addProperty("actionTime", now());
			insert("praises", o);
		}
		for (JsonObject o : add ? new ArrayList<JsonObject>() : mine) {
			db.getAsJsonArray("praises").remove(o);
		}
		return ok(String.valueOf(where("praises", "feedID", feedID).size()));
	}

	private JsonObject actionPerson(JsonObject praise) {
		JsonObject o = strip(praise, "feedID");
		o.addProperty("personName", s(person(s(praise, "personID")), "pName"));
		return o;
	}

	/** The share page of a feed or blog on the short-link host. */
	private JsonObject share(Map<String, String> p, String key, String base) {
		JsonObject f = feedIn(req(p, key), req(p, "communityID"));
		return ok(base + "/s/" + (key.equals("blogID") ? "blog/" : "feed/") + s(f, "feedID") + "?communityID=" + s(f, "communityID"));
	}

	private JsonObject meetingID(Map<String, String> p) {
		JsonObject m = find("meetings", "meetingID", req(p, "meetingID"));
		if (!req(p, "companyID").equals(s(m, "communityID")) || s(m.getAsJsonObject("persons"), req(p, "personID")) == null) {
			throw new Status(404, "no meeting number for " + p.get("personID"));
		}
		return ok(s(m.getAsJsonObject("persons"), p.get("personID")));
	}

	/** Whom a feed of the person was sent to: persons for publishRangeType 1, groups for 2. */
	private JsonObject sendRange(Map<String, String> p) {
		JsonObject f = feedIn(req(p, "feedID"), req(p, "companyID"));
		if (!req(p, "personID").equals(s(f, "personID"))) {
			throw new Status(403, "not the author's feed");
		}
		boolean groups = "2".equals(req(p, "publishRangeType"));
		JsonArray list = new JsonArray();
		JsonObject range = f.has("range") ? f.getAsJsonObject("range") : new JsonObject();
		for (String id : set(range.get(groups ? "groups" : "persons"))) {
			JsonObject o = new JsonObject();
			o.addProperty(groups ? "gID" : "pID", id);
			o.addProperty(groups ? "gName" : "pName", s(groups ? find("groups", "gID", id) : person(id), groups ? "gName" : "pName"));
			list.add(o);
		}
		return ok(list);
	}

	// ---------------------------------------------------------------- comments, contacts, groups

	private List<JsonObject> comments(Map<String, String> p) {
		return newestFirst(where(where(where("comments", "communityID", opt(p, "communityID")), "sourceID", req(p, "sourceID")),
				"sourceType", opt(p, "sourceType")), "createTime");
	}

	private JsonObject commentOf(Map<String, String> p) {
		JsonObject c = find("comments", "commentID", req(p, "commentID"));
		String source = opt(p, "feedID") != null ? p.get("feedID") : opt(p, "sourceID");
		if (source != null && !source.equals(s(c, "sourceID"))) {
			throw new Status(404, "comment " + s(c, "commentID") + " is not on " + source);
		}
		return c;
	}

	private JsonObject commentView(JsonObject c) {
		JsonObject o = strip(c, "atPersons", "persons", "groups", "rangeType", "readBy");
		o.addProperty("personName", s(person(s(c, "personID")), "pName"));
		return o;
	}

	private JsonObject insertComment(Map<String, String> p, boolean instruction) {
		JsonObject upload = JsonParser.parseString(req(p, "commentUpload")).getAsJsonObject();
		JsonObject c = upload.has(instruction ? "comment" : "mComment") ? upload.getAsJsonObject(instruction ? "comment" : "mComment").deepCopy() : null;
		if (c == null || s(c, "content") == null) {
			throw new Status(400, "a comment needs content");
		}
		String communityID = opt(p, "communityID") != null ? p.get("communityID") : s(c, "communityID");
		if (instruction && !bool(personIn(me(), communityID), "right")) {
			throw new Status(403, me() + " may not give instructions");
		}
		feedIn(s(c, "sourceID"), communityID);
		c.addProperty("commentID", newId("comment"));
		c.addProperty("communityID", communityID);
		c.addProperty("personID", me());
		c.addProperty("createTime", now());
		for (String k : new String[] {"atPersons", "persons", "groups", "rangeType"}) {
			if (upload.has(k)) {
				c.add(k, upload.get(k));
			}
		}
		if (instruction) {
			c.addProperty("instruction", true);
		}
		return ok(s(insert("comments", c), "commentID"));
	}

	/** Whether a comment concerns the person: on their feed, naming them, or an instruction that reaches them. */
	private boolean toMe(JsonObject c, String me) {
		if (me.equals(s(c, "personID"))) {
			return false;
		}
		List<JsonObject> feed = where("feeds", "feedID", s(c, "sourceID"));
		if (!feed.isEmpty() && me.equals(s(feed.get(0), "personID")) || set(c.get("atPersons")).contains(me)) {
			return true;
		}
		if (bool(c, "instruction")) {
			if (c.has("rangeType") && c.get("rangeType").getAsInt() == 0 || set(c.get("persons")).contains(me)) {
				return true;
			}
			for (String g : set(c.get("groups"))) {
				if (member(g, me)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The comments to the signed-in person; isHistory 0 gives the unread ones and marks them read. */
	private JsonObject commentsToMe(Map<String, String> p) {
		String me = me();
		boolean history = "1".equals(opt(p, "isHistory"));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : where(where("comments", "communityID", req(p, "communityID")), "sourceType", opt(p, "sourceType"))) {
			if (toMe(c, me) && (history || !set(c.get("readBy")).contains(me))) {
				list.add(c);
			}
		}
		JsonObject page = page(newestFirst(list, "createTime"), p, 20, this::commentView);
		for (JsonObject c : list) {
			if (!c.has("readBy")) {
				c.add("readBy", new JsonArray());
			}
			if (!set(c.get("readBy")).contains(me)) {
				c.getAsJsonArray("readBy").add(me);
			}
		}
		return page;
	}

	private JsonObject recommend(Map<String, String> p) {
		String feedID = s(feedIn(req(p, "feedID"), req(p, "communityID")), "feedID");
		personIn(req(p, "personID"), p.get("communityID"));
		if (where(where("recommends", "feedID", feedID), "personID", p.get("personID")).isEmpty()) {
			JsonObject o = new JsonObject();
			o.addProperty("feedID", feedID);
			o.addProperty("personID", p.get("personID"));
			insert("recommends", o);
		}
		return ok(String.valueOf(where("recommends", "feedID", feedID).size()));
	}

	private JsonObject contacts(Map<String, String> p) {
		String term = opt(p, "term") == null ? null : p.get("term").toLowerCase();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : where("persons", "communityID", req(p, "communityID"))) {
			if (term == null || (s(o, "pName") + " " + s(o, "py") + " " + s(o, "jm")).toLowerCase().contains(term)) {
				list.add(o);
			}
		}
		return page(list, p, Math.max(1, list.size()), o -> strip(o, "communityID", "right"));
	}

	private JsonObject myGroups(Map<String, String> p) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject g : where("groups", "communityID", req(p, "communityID"))) {
			if (set(g.get("members")).contains(me())) {
				list.add(g);
			}
		}
		return page(list, p, 20, g -> {
			JsonObject o = strip(g, "members", "communityID");
			o.addProperty("memberNum", set(g.get("members")).size());
			return o;
		});
	}

	// ---------------------------------------------------------------- payment

	/** Creates the order (or finds it again) and answers its payment number; it stays unpaid. */
	private JsonObject checkPayment(Map<String, String> p) {
		String orderID = req(p, "orderID");
		BigDecimal amount;
		try {
			amount = new BigDecimal(req(p, "orderAmount"));
		} catch (NumberFormatException e) {
			throw new Status(400, "bad orderAmount");
		}
		if (amount.signum() <= 0) {
			throw new Status(400, "orderAmount must be positive");
		}
		community(req(p, "communityID"));
		List<JsonObject> old = where("orders", "orderID", orderID);
		if (!old.isEmpty()) {
			return ok(s(old.get(0), "payID"));
		}
		JsonObject o = new JsonObject();
		for (String k : new String[] {"orderID", "communityID", "subject", "desc", "merchantId", "paymentType", "companyID"}) {
			o.addProperty(k, opt(p, k));
		}
		o.addProperty("orderAmount", amount.toPlainString());
		o.addProperty("payID", newId("pay"));
		o.addProperty("status", "unpaid");
		return ok(s(insert("orders", o), "payID"));
	}

	// ---------------------------------------------------------------- topics and menus

	private JsonObject preset(JsonObject t) {
		return strip(t, "publishers");
	}

	/** The community's topic presets; for publish only those the person may publish under (no publishers: everyone). */
	private JsonArray presets(Map<String, String> p, boolean publish) {
		JsonArray list = new JsonArray();
		for (JsonObject t : where("topicPresets", "communityID", req(p, "communityID"))) {
			Set<String> publishers = set(t.get("publishers"));
			if (!publish || publishers.isEmpty() || publishers.contains(opt(p, "personID"))) {
				list.add(preset(t));
			}
		}
		return list;
	}

	/** The topics of the community's (and group's) feeds with their feed counts, most first, at most count. */
	private JsonArray topics(Map<String, String> p, String term) {
		Map<String, JsonObject> topics = new LinkedHashMap<String, JsonObject>();
		for (JsonObject f : where(where("feeds", "communityID", opt(p, "communityID")), "groupID", opt(p, "groupID"))) {
			String id = s(f, "topicID");
			if (id == null || term != null && !String.valueOf(s(f, "topicName")).toLowerCase().contains(term)) {
				continue;
			}
			if (!topics.containsKey(id)) {
				JsonObject t = new JsonObject();
				t.addProperty("topicID", id);
				t.addProperty("topicName", s(f, "topicName"));
				t.addProperty("groupID", s(f, "groupID"));
				t.addProperty("feedNum", 0);
				topics.put(id, t);
			}
			topics.get(id).addProperty("feedNum", topics.get(id).get("feedNum").getAsInt() + 1);
		}
		List<JsonObject> list = new ArrayList<JsonObject>(topics.values());
		Collections.sort(list, (a, b) -> Integer.compare(b.get("feedNum").getAsInt(), a.get("feedNum").getAsInt()));
		JsonArray out = new JsonArray();
		for (int i = 0; i < Math.min(list.size(), num(p, "count", list.size())); i++) {
			out.add(list.get(i));
		}
		return out;
	}

	private JsonObject menuView(JsonObject m) {
		JsonObject o = strip(m, "persons", "topicPresetID", "communityID");
		if (s(m, "topicPresetID") != null) {
			JsonObject t = find("topicPresets", "topicPresetID", s(m, "topicPresetID"));
			JsonObject mini = new JsonObject();
			mini.add("topicPresetID", t.get("topicPresetID"));
			mini.add("name", t.get("name"));
			mini.add("icon", t.get("icon"));
			o.add("topicPreset", mini);
		}
		return o;
	}

	/** The community's menus the person receives (no persons listed: everyone), by morder. */
	private JsonArray menus(Map<String, String> p) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject m : where("menus", "communityID", req(p, "communityID"))) {
			if (!m.has("persons") || set(m.get("persons")).contains(opt(p, "personID"))) {
				list.add(m);
			}
		}
		Collections.sort(list, (a, b) -> Integer.compare(a.get("morder").getAsInt(), b.get("morder").getAsInt()));
		JsonArray out = new JsonArray();
		for (JsonObject m : list) {
			out.add(menuView(m));
		}
		return out;
	}

	private JsonObject menu(Map<String, String> p) {
		JsonObject m = find("menus", "mID", req(p, "mID"));
		if (!req(p, "communityID").equals(s(m, "communityID"))) {
			throw new Status(404, "menu " + p.get("mID") + " is not in " + p.get("communityID"));
		}
		return m;
	}

	private JsonObject menuConfig(Map<String, String> p) {
		JsonObject c = community(req(p, "communityID"));
		JsonObject config = new JsonObject();
		config.add("cName", c.get("cName"));
		config.add("cLogo", c.get("cLogo"));
		JsonObject o = new JsonObject();
		o.add("config", config);
		o.add("content", menus(p));
		return ok(o);
	}

	private JsonObject openApp(Map<String, String> p) {
		String personID = req(p, "personID");
		String communityID = req(p, "communityID");
		personIn(personID, communityID);
		List<JsonObject> list = where(where("openApps", "communityID", communityID), "personID", personID);
		JsonObject o = list.isEmpty() ? new JsonObject() : list.get(0);
		if (list.isEmpty()) {
			o.addProperty("communityID", communityID);
			o.addProperty("personID", personID);
			o.addProperty("count", 0);
			insert("openApps", o);
		}
		o.addProperty("count", o.get("count").getAsInt() + 1);
		return ok(o.get("count").getAsString());
	}
}
