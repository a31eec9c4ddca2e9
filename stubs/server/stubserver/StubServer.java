// Stand-in for the company's server, for tests and the start command (README). Not part of the app.
//
// It answers every call of notes/protocol.md from an in-memory state loaded from a JSON seed
// (sample: stubs/server/seed.json). Tests: StubServer.start(seedJson), baseUrl(), state(), stop().
// Start command: java stubserver.StubServer [seedFile=stubs/server/seed.json] [port=8765].
//
// Seed (the state, inspectable live through state()):
//   company{cid,cname,contactname,maxpid,maxtime,mobile,regtime}  (wxcount/zxcount are counted)
//   settings{qrscript:["1","3","6","8"]}  version{version,info,apk}
//   depts[{dgid,dgname}]  users[{userid,mobile,password,name,deptid,authid,authval,grantval,headimgurl,createtime}]
//   quickgroups[{qgid,qgname}] quicks[{qid,qgid,qname,qcontent,qkey1,qkey2}] paras[{key,val}]
//   tags[{tid,tname,tgid,color}] taggroups[{tgid,tgname,tgtype}]
//   wechats[{wechatkey,uin,nickname,headimgurl,loginstate,wechatstatemark,remark,cususerid,sex,createtime,
//            friends[Friend fields], batch[{username,nickname,...,friends:[{username,nickname}]}],
//            newfriends[{username,nickname,content,ticket}]}]
//   msgs[{msgid,pid,uin,msgtype,msgsource,content,createtime,para,filename}]
//   batchmsgs[{msgid,batchusername,uin,username,nickname,msgtype,msgsource,content,createtime}]
// Missing keys are filled ("" or a sensible default), missing ticks assigned. "{BASE}" in the seed text
// is replaced by baseUrl(). A time "-N HH:mm:ss" means N days before today at that time.
// Ticks are .NET-style ticks as 18-digit strings (String order = number order); a message's tick
// follows its createtime, anything else gets a fresh tick when it is created or changed.
//
// Delayed arrival: a msgs/batchmsgs/newfriends entry with "afterBeats": N stays hidden until the N-th
// heartbeat call (any session, counted in state.beats); it then arrives with createtime now and a new
// tick, standing in for the phone receiving it.
// QR binding: startlog opens a session for the wechatkey; each getwechatstate poll returns the next
// entry of settings.qrscript (the last one repeats). The first "7"/"8" adds an account (loginstate
// "8", no friends) to the polling user. For an expired code set "qrscript": ["1","4"] (seed or state()).
//
// Paths (BASE = baseUrl()): Service/UserApi.ashx?action=get (index), Service/User.ashx?action=login,
// Service/WechatSync.ashx?action=heartbeat|ioswakeupmsg, Service/Message.ashx?action=get,
// Service/PhoneAPi.ashx?action=getallwechat, Service/Wechats.ashx?action=getwechatmark,
// Service/Analysis.ashx?action=talkanalysis, Service/WechatSend.ashx?action=send|uploadmidea|sendback|
// passverifyuser|editremarkname|setdoc|syncmsgfile, Service/WechatUploadMedia.ashx?action=uploadfile,
// Service/WechatLogin.ashx?action=deletewechat|startlog|getwechatstate,
// Service/DownLoadAPI.ashx?action=downloadfriendhead; GET QRImg/<mobile>.jpg,
// friendhead/<cid>/<uin>/batch/<key>.jpg, media/<name> (.png/.jpg image, .wav/.amr audio),
// files/<upload>.jpg, version/mver.html ({version, info URL-encoded, apkurl}), version/<apk>.
//
// ioswakeupmsg sends, 10 a page in tick order, the single-chat messages of the listed uins newer than
// the larger of the tick sent and what this login was already given (isover "0" while more remain).
// Message get pages through one pid's messages older than "tick", newest first. Uploads are kept in
// memory and served at files/<uin>_<msgid>.jpg (listed in state.uploads); uploadmidea turns one into a
// picture message. Success is "success":"true" (the heartbeat: true); a refusal carries "error".
//
// talkanalysis counts the stored messages of the uin per conversation (pid) and period: type "1" the
// last 7 days, "2" the last 30 days (per day), "3" the last 12 months, "4" every month since the first
// message (per month). totalcall = conversations; phonecall = with a mobile number in an incoming
// text; jjcall/jhcall/ybcall = two-way with >=6 / 4-5 / 2-3 messages; sxcall = one-way; cscall = with a
// system message (999).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
	private static final String[] FRIEND = {"pid", "uin", "username", "nickname", "remarkname", "quanpin", "headimgkey", "headimgurl",
			"lasttalktime", "istop", "contactflag", "groupname", "name", "age", "mobile", "remark", "bisval", "tagval", "wxcode",
			"wxcodemark", "sex", "city", "province", "createtime", "tick"};
	private static final String[] MSG = {"msgid", "pid", "uin", "msgtype", "msgsource", "content", "createtime", "tick", "para", "filename", "wxmsgid"};
	private static final String[] BMSG = {"msgid", "batchusername", "uin", "username", "nickname", "msgtype", "msgsource", "content",
			"createtime", "tick", "para", "filename", "wxmsgid"};
	private static final String[] BATCH = {"username", "nickname", "remarkname", "headimgkey", "contactflag", "istop", "isowner", "friendcount", "uin", "tick"};
	private static final String[] ACCOUNT = {"wechatkey", "uin", "nickname", "headimgurl", "loginstate", "wechatstatemark", "remark", "cususerid", "sex", "createtime"};
	private static final String[] LISTS = {"depts", "users", "quickgroups", "quicks", "paras", "tags", "taggroups", "wechats", "msgs", "batchmsgs", "uploads", "qr"};

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final String base;
	private final JsonObject st;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private long lastTick;

	private StubServer(String seedJson, int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		st = JsonParser.parseString(seedJson.replace("{BASE}", base)).getAsJsonObject();
		load();
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server on a free port of 127.0.0.1 with the given seed (JSON text). */
	public static StubServer start(String seedJson) {
		try {
			return new StubServer(seedJson, 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** "http://127.0.0.1:PORT/", the wxaddress handed out by the index lookup. */
	public String baseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The live state (the loaded seed as changed by the calls). */
	public synchronized JsonObject state() {
		return st;
	}

	public static void main(String[] args) throws IOException {
		String seed = new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "stubs/server/seed.json")), StandardCharsets.UTF_8);
		StubServer s = new StubServer(seed, args.length > 1 ? Integer.parseInt(args[1]) : 8765);
		System.out.println(s.baseUrl());
	}

	// ---------------------------------------------------------------- loading

	private void load() {
		for (String k : new String[]{"company", "settings", "version"})
			if (!(st.get(k) instanceof JsonObject)) st.add(k, new JsonObject());
		for (String k : LISTS) arr(st, k);
		if (!st.has("beats")) st.addProperty("beats", 0);
		if (!st.has("seq")) st.addProperty("seq", 1000);
		lastTick = ticks(System.currentTimeMillis());
		int i = 0;
		for (String list : new String[]{"msgs", "batchmsgs"})
			for (JsonObject m : objs(arr(st, list))) {
				fill(m, list.equals("msgs") ? MSG : BMSG);
				m.addProperty("createtime", time(s(m, "createtime")));
				def(m, "msgtype", "1");
				def(m, "msgsource", "0");
				def(m, "wxmsgid", seq());
				if (s(m, "tick").isEmpty()) m.addProperty("tick", Long.toString(ticks(parse(s(m, "createtime"))) + i++));
				lastTick = Math.max(lastTick, tk(s(m, "tick")));
			}
		for (String list : new String[]{"depts", "users", "quickgroups", "quicks", "paras", "tags", "taggroups"})
			for (JsonObject o : objs(arr(st, list))) {
				if (s(o, "tick").isEmpty()) o.addProperty("tick", nextTick());
				lastTick = Math.max(lastTick, tk(s(o, "tick")));
			}
		for (JsonObject w : objs(arr(st, "wechats"))) {
			fill(w, ACCOUNT);
			def(w, "loginstate", "8");
			def(w, "headimgurl", base + "media/wx_" + s(w, "uin") + ".png");
			w.addProperty("createtime", time(s(w, "createtime")));
			String uin = s(w, "uin");
			for (JsonObject f : objs(arr(w, "friends"))) {
				fill(f, FRIEND);
				f.addProperty("uin", uin);
				def(f, "istop", "0");
				def(f, "contactflag", "1");
				def(f, "headimgkey", s(f, "pid"));
				def(f, "headimgurl", base + "media/head_" + s(f, "pid") + ".png");
				f.addProperty("createtime", time(s(f, "createtime")));
				String last = "";
				for (JsonObject m : objs(arr(st, "msgs")))
					if (s(m, "pid").equals(s(f, "pid")) && live(m) && s(m, "createtime").compareTo(last) > 0) last = s(m, "createtime");
				f.addProperty("lasttalktime", s(f, "lasttalktime").isEmpty() ? (last.isEmpty() ? s(f, "createtime") : last) : time(s(f, "lasttalktime")));
				if (s(f, "tick").isEmpty()) f.addProperty("tick", nextTick());
			}
			for (JsonObject b : objs(arr(w, "batch"))) {
				fill(b, BATCH);
				b.addProperty("uin", uin);
				def(b, "contactflag", "1");
				def(b, "istop", "0");
				def(b, "isowner", "0");
				def(b, "headimgkey", s(b, "username").replaceAll("[^A-Za-z0-9_]", ""));
				b.addProperty("friendcount", Integer.toString(arr(b, "friends").size()));
				if (s(b, "tick").isEmpty()) b.addProperty("tick", nextTick());
			}
			for (JsonObject n : objs(arr(w, "newfriends"))) {
				fill(n, "username", "nickname", "content", "ticket");
				if (s(n, "tick").isEmpty()) n.addProperty("tick", nextTick());
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.toLowerCase().endsWith(".ashx")) {
				String name = path.substring(path.lastIndexOf('/') + 1).replace(".ashx", "").toLowerCase() + "." + q.getOrDefault("action", "");
				if (name.equals("downloadapi.downloadfriendhead")) {
					byte[] img;
					synchronized (this) {
						img = friendHead(json(body));
					}
					send(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
					return;
				}
				JsonElement reply;
				synchronized (this) {
					reply = api(name, ex, q, body);
				}
				send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
						gson.toJson(reply == null ? err("未知的接口 " + name) : reply).getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] b;
			String type = path.endsWith(".html") ? "application/json; charset=utf-8" : path.matches(".*\\.(wav|amr|mp3)$") ? "audio/wav"
					: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
			synchronized (this) {
				b = file(path);
			}
			send(ex, b == null ? 404 : 200, type, b == null ? new byte[0] : b);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private JsonElement api(String name, HttpExchange ex, Map<String, String> q, byte[] body) {
		JsonObject b;
		if (name.equals("wechatuploadmedia.uploadfile")) {
			Map<String, Object> mp = Media.multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
			JsonObject fb = new JsonObject();
			q.forEach(fb::addProperty);
			mp.forEach((k, v) -> {
				if (v instanceof String) fb.addProperty(k, (String) v);
			});
			return user(fb) == null ? err("登录已失效，请重新登录") : upload(fb, (byte[]) mp.get("@file"), (String) mp.get("@filename"));
		}
		b = json(body);
		if (name.equals("userapi.get")) return index(b);
		if (name.equals("user.login")) return login(b, ex);
		JsonObject u = user(b);
		if (u == null) {
			JsonObject e = err("登录已失效，请重新登录");
			if (name.equals("wechatsync.heartbeat")) e.addProperty("success", false);
			return e;
		}
		switch (name) {
			case "wechatsync.heartbeat": return heartbeat(b, u);
			case "wechatsync.ioswakeupmsg": return wakeup(b, u);
			case "message.get": return history(b);
			case "phoneapi.getallwechat":
			case "wechats.getwechatmark": return accounts(u);
			case "analysis.talkanalysis": return talk(b);
			case "wechatsend.send": return sendMsg(b, null);
			case "wechatsend.uploadmidea": return sendMsg(b, upload(b));
			case "wechatsend.sendback": return recall(b);
			case "wechatsend.passverifyuser": return pass(b);
			case "wechatsend.editremarkname": return remark(b);
			case "wechatsend.setdoc": return setdoc(b);
			case "wechatsend.syncmsgfile": return msgFile(b);
			case "wechatlogin.deletewechat": return delete(b);
			case "wechatlogin.startlog": return startlog(b, u);
			case "wechatlogin.getwechatstate": return qrState(b);
			default: return null;
		}
	}

	// ---------------------------------------------------------------- login

	private JsonObject index(JsonObject b) {
		if (find(arr(st, "users"), "mobile", s(b, "userid")) == null) return err("用户不存在");
		JsonObject r = ok();
		r.addProperty("companyid", s(company(), "cid"));
		r.addProperty("wxaddress", base);
		return r;
	}

	private JsonObject login(JsonObject b, HttpExchange ex) {
		JsonObject u = find(arr(st, "users"), "mobile", s(b, "mobile"));
		if (u == null || !s(u, "password").equals(s(b, "password"))) return err("用户名或密码错误");
		u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
		u.addProperty("devicecode", s(b, "devicecode"));
		u.addProperty("wakeuptick", "0");
		JsonObject r = ok(), c = new JsonObject(), ui = new JsonObject();
		for (String k : new String[]{"cid", "cname", "contactname", "maxpid", "maxtime", "mobile", "regtime"}) c.addProperty(k, s(company(), k));
		int online = 0;
		for (JsonObject w : objs(arr(st, "wechats"))) if ("8".equals(s(w, "loginstate"))) online++;
		c.addProperty("wxcount", Integer.toString(arr(st, "wechats").size()));
		c.addProperty("zxcount", Integer.toString(online));
		for (String k : new String[]{"authid", "authval", "createtime", "deptid", "grantval", "headimgurl", "mobile", "name", "token", "userid"})
			ui.addProperty(k, s(u, k));
		ui.addProperty("clientip", ex.getRemoteAddress().getAddress().getHostAddress());
		JsonArray users = new JsonArray();
		for (JsonObject x : objs(arr(st, "users"))) {
			JsonObject w = new JsonObject();
			w.addProperty("dgid", s(x, "deptid"));
			w.addProperty("id", s(x, "userid"));
			w.addProperty("name", s(x, "name"));
			users.add(w);
		}
		r.add("companyinfo", c);
		r.add("userinfo", ui);
		r.add("users", users);
		return r;
	}

	private JsonObject user(JsonObject b) {
		String t = s(b, "token");
		return t.isEmpty() ? null : find(arr(st, "users"), "token", t);
	}

	// ---------------------------------------------------------------- heartbeat and sync

	private JsonObject heartbeat(JsonObject b, JsonObject u) {
		int beats = st.get("beats").getAsInt() + 1;
		st.addProperty("beats", beats);
		arrive(beats);
		JsonObject ti = b.get("tickinfo") instanceof JsonObject ? b.getAsJsonObject("tickinfo") : new JsonObject();
		JsonObject r = new JsonObject();
		r.addProperty("success", true);
		JsonArray groups = newer(arr(st, "quickgroups"), tk(s(ti, "quickgrouptick")));
		Set<String> sent = new HashSet<>();
		for (JsonObject g : objs(groups)) sent.add(s(g, "qgid"));
		r.add("quickgroup", groups);
		JsonArray depts = new JsonArray(), users = new JsonArray(), quicks = new JsonArray();
		for (JsonObject d : objs(newer(arr(st, "depts"), tk(s(ti, "depttick"))))) {
			JsonObject c = d.deepCopy();
			c.addProperty("tick", tk(s(d, "tick")));
			depts.add(c);
		}
		r.add("dept", depts);
		for (JsonObject x : objs(newer(arr(st, "users"), tk(s(ti, "usertick"))))) {
			JsonObject c = new JsonObject();
			for (String k : new String[]{"userid", "name", "deptid", "mobile", "authid"}) c.addProperty(k, s(x, k));
			JsonObject d = find(arr(st, "depts"), "dgid", s(x, "deptid"));
			c.addProperty("deptname", d == null ? "" : s(d, "dgname"));
			c.addProperty("tick", tk(s(x, "tick")));
			users.add(c);
		}
		r.add("user", users);
		long qt = tk(s(ti, "quicktick"));
		for (JsonObject x : objs(arr(st, "quicks")))
			if (tk(s(x, "tick")) > qt || sent.contains(s(x, "qgid"))) quicks.add(x);
		r.add("quick", quicks);
		r.add("para", newer(arr(st, "paras"), tk(s(ti, "paratick"))));
		r.add("tag", newer(arr(st, "tags"), tk(s(ti, "tagtick"))));
		r.add("taggroup", newer(arr(st, "taggroups"), tk(s(ti, "taggrouptick"))));
		JsonArray wechats = new JsonArray();
		for (JsonObject w : objs(arr(st, "wechats"))) {
			if (!s(w, "cususerid").equals(s(u, "userid"))) continue;
			JsonObject wt = new JsonObject();
			for (JsonObject t : objs(arr(ti, "wechatticks"))) if (s(t, "wechatkey").equals(s(w, "wechatkey"))) wt = t;
			JsonObject info = new JsonObject();
			for (String k : ACCOUNT) info.addProperty(k, s(w, k));
			long ft = tk(s(wt, "friendstick")), bt = tk(s(wt, "batchtick")), nt = tk(s(wt, "newfriendtick"));
			long mt = tk(s(wt, "msgtick")), bmt = tk(s(wt, "batchmsgtick"));
			info.add("friends", newer(arr(w, "friends"), ft));
			info.add("batch", newer(arr(w, "batch"), bt));
			JsonArray nf = newer(arr(w, "newfriends"), 0);
			info.add("newfriends", maxTick(nf, nt) > nt ? nf : new JsonArray());
			JsonArray msg = myMsgs(w, "msgs", mt), bmsg = myMsgs(w, "batchmsgs", bmt);
			info.add("msg", msg);
			info.add("batchmsg", bmsg);
			info.addProperty("friendstick", str(maxTick(info.getAsJsonArray("friends"), ft)));
			info.addProperty("batchtick", str(maxTick(info.getAsJsonArray("batch"), bt)));
			info.addProperty("newfriendtick", str(maxTick(nf, nt)));
			info.addProperty("msgtick", str(maxTick(msg, mt)));
			info.addProperty("batchmsgtick", str(maxTick(bmsg, bmt)));
			JsonObject e = new JsonObject();
			e.addProperty("nickname", s(w, "nickname"));
			e.add("info", info);
			wechats.add(e);
		}
		r.add("wechats", wechats);
		return r;
	}

	/** Makes the entries marked "afterBeats" arrive once that many heartbeats have been served. */
	private void arrive(int beats) {
		List<JsonObject> due = new ArrayList<>();
		for (String list : new String[]{"msgs", "batchmsgs"}) due.addAll(objs(arr(st, list)));
		for (JsonObject w : objs(arr(st, "wechats"))) due.addAll(objs(arr(w, "newfriends")));
		for (JsonObject o : due) {
			if (live(o) || o.get("afterBeats").getAsInt() > beats) continue;
			o.remove("afterBeats");
			o.addProperty("tick", nextTick());
			if (o.has("msgid")) {
				o.addProperty("createtime", now());
				JsonObject f = friend(s(o, "pid"));
				if (f != null) f.addProperty("lasttalktime", now());
			}
		}
	}

	/** The account's arrived messages (single: of its friends; group: of its groups) newer than the tick. */
	private JsonArray myMsgs(JsonObject w, String list, long after) {
		Set<String> keys = new HashSet<>();
		boolean single = list.equals("msgs");
		for (JsonObject f : objs(arr(w, single ? "friends" : "batch"))) keys.add(s(f, single ? "pid" : "username"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : objs(arr(st, list)))
			if (live(m) && s(m, "uin").equals(s(w, "uin")) && keys.contains(s(m, single ? "pid" : "batchusername")) && tk(s(m, "tick")) > after)
				out.add(m);
		out.sort(Comparator.comparingLong(m -> tk(s(m, "tick"))));
		return toArray(out);
	}

	private JsonObject wakeup(JsonObject b, JsonObject u) {
		long after = Math.max(tk(s(b, "tick")), tk(s(u, "wakeuptick")));
		JsonArray all = new JsonArray();
		for (String uin : s(b, "uins").split(",")) {
			JsonObject w = find(arr(st, "wechats"), "uin", uin.trim());
			if (w != null) all.addAll(myMsgs(w, "msgs", after));
		}
		List<JsonObject> list = objs(all);
		list.sort(Comparator.comparingLong(m -> tk(s(m, "tick"))));
		List<JsonObject> page = list.subList(0, Math.min(10, list.size()));
		String last = page.isEmpty() ? str(after) : s(page.get(page.size() - 1), "tick");
		u.addProperty("wakeuptick", last);
		JsonObject r = ok();
		r.add("msg", toArray(page));
		r.addProperty("isover", list.size() > page.size() ? "0" : "1");
		r.addProperty("msgtick", last);
		return r;
	}

	private JsonObject history(JsonObject b) {
		long before = tk(s(b, "tick"));
		if (before <= 0) before = Long.MAX_VALUE;
		int size = s(b, "pagesize").matches("\\d+") ? Integer.parseInt(s(b, "pagesize")) : 20;
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject m : objs(arr(st, "msgs")))
			if (live(m) && s(m, "pid").equals(s(b, "pid")) && tk(s(m, "tick")) < before) list.add(m);
		list.sort(Comparator.comparingLong((JsonObject m) -> tk(s(m, "tick"))).reversed());
		List<JsonObject> page = list.subList(0, Math.min(size, list.size()));
		JsonObject r = ok();
		r.addProperty("month", page.isEmpty() ? s(b, "month") : s(page.get(page.size() - 1), "createtime").substring(0, 7));
		r.add("msgs", toArray(page));
		return r;
	}

	// ---------------------------------------------------------------- statistics

	private JsonObject accounts(JsonObject u) {
		JsonArray list = new JsonArray();
		for (JsonObject w : objs(arr(st, "wechats"))) {
			JsonObject c = new JsonObject();
			for (String k : ACCOUNT) c.addProperty(k, s(w, k));
			String last = "";
			for (JsonObject m : objs(arr(st, "msgs")))
				if (live(m) && s(m, "uin").equals(s(w, "uin")) && s(m, "createtime").compareTo(last) > 0) last = s(m, "createtime");
			c.addProperty("lastcalltime", last);
			list.add(c);
		}
		JsonObject r = ok();
		r.add("list", list);
		r.addProperty("token", s(u, "token"));
		return r;
	}

	private JsonObject talk(JsonObject b) {
		String type = s(b, "type");
		boolean byMonth = type.equals("3") || type.equals("4");
		List<String> labels = new ArrayList<>();
		LocalDate today = LocalDate.now();
		List<JsonObject> msgs = new ArrayList<>();
		for (JsonObject m : objs(arr(st, "msgs"))) if (live(m) && s(m, "uin").equals(s(b, "uin"))) msgs.add(m);
		if (type.equals("4")) {
			YearMonth first = YearMonth.from(today);
			for (JsonObject m : msgs) {
				YearMonth ym = YearMonth.parse(s(m, "createtime").substring(0, 7));
				if (ym.isBefore(first)) first = ym;
			}
			for (YearMonth ym = first; !ym.isAfter(YearMonth.from(today)); ym = ym.plusMonths(1)) labels.add(ym.toString());
		} else if (type.equals("3")) {
			for (int i = 11; i >= 0; i--) labels.add(YearMonth.from(today).minusMonths(i).toString());
		} else {
			for (int i = type.equals("2") ? 29 : 6; i >= 0; i--) labels.add(today.minusDays(i).toString());
		}
		Map<String, Map<String, List<JsonObject>>> talks = new HashMap<>();
		for (JsonObject m : msgs)
			talks.computeIfAbsent(s(m, "createtime").substring(0, byMonth ? 7 : 10), k -> new LinkedHashMap<>())
					.computeIfAbsent(s(m, "pid"), k -> new ArrayList<>()).add(m);
		JsonArray list = new JsonArray();
		for (String label : labels) {
			int total = 0, phone = 0, jj = 0, jh = 0, yb = 0, cs = 0, sx = 0;
			for (List<JsonObject> talk : talks.getOrDefault(label, new HashMap<>()).values()) {
				int in = 0, out = 0;
				boolean sys = false, tel = false;
				for (JsonObject m : talk) {
					if (s(m, "msgtype").equals("999")) sys = true;
					else if (s(m, "msgsource").equals("0")) {
						in++;
						tel |= s(m, "msgtype").equals("1") && s(m, "content").matches("(?s).*1[3-9]\\d{9}.*");
					} else out++;
				}
				total++;
				if (tel) phone++;
				if (sys) cs++;
				if (in == 0 || out == 0) sx++;
				else if (in + out >= 6) jj++;
				else if (in + out >= 4) jh++;
				else yb++;
			}
			JsonObject row = new JsonObject();
			row.addProperty("talkstarttime", label);
			row.addProperty("totalcall", total);
			row.addProperty("phonecall", phone);
			row.addProperty("jjcall", jj);
			row.addProperty("jhcall", jh);
			row.addProperty("ybcall", yb);
			row.addProperty("cscall", cs);
			row.addProperty("sxcall", sx);
			list.add(row);
		}
		JsonObject r = ok();
		r.add("list", list);
		return r;
	}

	// ---------------------------------------------------------------- sending and media

	/** Stores a text (upload == null) or the uploaded picture as a message of the friend (pid) or group (username). */
	private JsonObject sendMsg(JsonObject b, JsonObject upload) {
		if (upload != null && !upload.has("url")) return upload;
		JsonObject w = find(arr(st, "wechats"), "wechatkey", s(b, "wechatkey"));
		String pid = s(b, "pid");
		boolean group = "true".equals(s(b, "isbatch")) || (upload != null && pid.isEmpty());
		if (w == null && !group) {
			JsonObject f = friend(pid);
			if (f != null) w = find(arr(st, "wechats"), "uin", s(f, "uin"));
		}
		if (w == null) return err("微信号不存在");
		JsonObject m = new JsonObject();
		m.addProperty("msgid", s(b, "msgid").isEmpty() ? seq() : s(b, "msgid"));
		if (group) {
			if (find(arr(w, "batch"), "username", s(b, "username")) == null) return err("群不存在");
			m.addProperty("batchusername", s(b, "username"));
			m.addProperty("username", s(w, "uin"));
			m.addProperty("nickname", s(w, "nickname"));
		} else {
			JsonObject f = find(arr(w, "friends"), "pid", pid);
			if (f == null) f = find(arr(w, "friends"), "username", s(b, "username"));
			if (f == null) return err("好友不存在");
			m.addProperty("pid", s(f, "pid"));
			f.addProperty("lasttalktime", now());
		}
		m.addProperty("uin", s(w, "uin"));
		m.addProperty("msgtype", upload == null ? (s(b, "msgtype").isEmpty() ? "1" : s(b, "msgtype")) : "3");
		m.addProperty("msgsource", upload == null ? "2" : "1");
		m.addProperty("content", upload == null ? s(b, "content") : s(upload, "url"));
		m.addProperty("createtime", now());
		m.addProperty("tick", nextTick());
		m.addProperty("para", "");
		m.addProperty("filename", upload == null ? "" : s(b, "filename"));
		m.addProperty("wxmsgid", seq());
		arr(st, group ? "batchmsgs" : "msgs").add(m);
		JsonObject r = ok();
		r.addProperty("wxmsgid", s(m, "wxmsgid"));
		return r;
	}

	private JsonObject upload(JsonObject b, byte[] data, String filename) {
		if (s(b, "msgid").isEmpty()) return err("缺少msgid");
		String id = (s(b, "uin") + "_" + s(b, "msgid")).replaceAll("[^A-Za-z0-9_-]", "");
		files.put(id, data);
		JsonObject up = new JsonObject();
		up.addProperty("uin", s(b, "uin"));
		up.addProperty("msgid", s(b, "msgid"));
		up.addProperty("filename", filename == null ? "" : filename);
		up.addProperty("size", data == null ? 0 : data.length);
		up.addProperty("url", base + "files/" + id + ".jpg");
		arr(st, "uploads").add(up);
		return ok();
	}

	/** The upload named by msgid (and uin when given), or an error reply without "url". */
	private JsonObject upload(JsonObject b) {
		JsonObject found = null;
		for (JsonObject up : objs(arr(st, "uploads")))
			if (s(up, "msgid").equals(s(b, "msgid")) && (s(b, "uin").isEmpty() || s(up, "uin").equals(s(b, "uin")))) found = up;
		return found == null ? err("文件不存在") : found;
	}

	private JsonObject recall(JsonObject b) {
		String wx = s(b, "wxmsgid");
		for (String list : new String[]{"msgs", "batchmsgs"})
			for (Iterator<JsonElement> it = arr(st, list).iterator(); it.hasNext(); ) {
				JsonObject m = it.next().getAsJsonObject();
				if (live(m) && (s(m, "msgid").equals(s(b, "msgid")) || (!wx.isEmpty() && !wx.equals("x") && s(m, "wxmsgid").equals(wx)))) {
					it.remove();
					return ok();
				}
			}
		return err("消息不存在");
	}

	private JsonObject msgFile(JsonObject b) {
		for (String list : new String[]{"msgs", "batchmsgs"})
			for (JsonObject m : objs(arr(st, list)))
				if (live(m) && s(m, "msgid").equals(s(b, "msgid")) && (s(b, "uin").isEmpty() || s(m, "uin").equals(s(b, "uin")))
						&& s(m, "msgtype").equals("3")) {
					JsonObject r = ok();
					r.addProperty("newurl", s(m, "content"));
					return r;
				}
		return err("图片不存在");
	}

	private byte[] friendHead(JsonObject b) {
		JsonObject f = user(b) == null ? null : friend(s(b, "pid"));
		return f == null ? null : Media.avatar(s(f, "pid") + s(f, "headimgkey"));
	}

	/** GET paths: QR image, group avatars, media placeholders, uploads, the version file and the APK. */
	private byte[] file(String path) {
		String[] p = path.split("/");
		String name = p[p.length - 1];
		if (p[0].equals("QRImg") && p.length == 2) {
			JsonObject found = null;
			for (JsonObject q : objs(arr(st, "qr"))) if ((s(q, "mobile") + ".jpg").equals(name)) found = q;
			return found == null ? null : Media.qr(s(found, "wechatkey"));
		}
		if (p[0].equals("friendhead") && p.length == 5 && p[3].equals("batch"))
			return p[1].equals(s(company(), "cid")) && find(arr(st, "wechats"), "uin", p[2]) != null ? Media.avatar(name) : null;
		if (p[0].equals("media") && p.length == 2) return name.matches(".*\\.(wav|amr|mp3)$") ? Media.wav() : Media.avatar(name);
		if (p[0].equals("files") && p.length == 2) {
			String id = name.replaceFirst("\\.jpg$", "");
			if (!files.containsKey(id)) return null;
			return files.get(id) != null && files.get(id).length > 0 ? files.get(id) : Media.avatar(id);
		}
		JsonObject v = st.getAsJsonObject("version");
		if (p[0].equals("version") && p.length == 2 && name.equals("mver.html")) {
			JsonObject r = new JsonObject();
			r.addProperty("version", s(v, "version"));
			r.addProperty("info", URLEncoder.encode(s(v, "info"), StandardCharsets.UTF_8));
			r.addProperty("apkurl", base + "version/" + s(v, "apk"));
			return gson.toJson(r).getBytes(StandardCharsets.UTF_8);
		}
		if (p[0].equals("version") && p.length == 2 && name.equals(s(v, "apk"))) return Media.apk(s(v, "version"), s(v, "info"));
		return null;
	}

	// ---------------------------------------------------------------- friends and accounts

	private JsonObject pass(JsonObject b) {
		for (JsonObject w : objs(arr(st, "wechats"))) {
			for (Iterator<JsonElement> it = arr(w, "newfriends").iterator(); it.hasNext(); ) {
				JsonObject n = it.next().getAsJsonObject();
				if (!live(n) || !s(n, "ticket").equals(s(b, "verifyuserticket"))) continue;
				it.remove();
				JsonObject f = new JsonObject();
				for (String k : FRIEND) f.addProperty(k, n.has(k) && !k.equals("tick") ? s(n, k) : "");
				String pid;
				do pid = "p" + seq(); while (friend(pid) != null);
				f.addProperty("pid", pid);
				f.addProperty("uin", s(w, "uin"));
				f.addProperty("istop", "0");
				f.addProperty("contactflag", "1");
				f.addProperty("headimgkey", s(f, "pid"));
				def(f, "headimgurl", base + "media/head_" + s(f, "pid") + ".png");
				f.addProperty("createtime", now());
				f.addProperty("lasttalktime", now());
				f.addProperty("tick", nextTick());
				arr(w, "friends").add(f);
				return ok();
			}
		}
		return err("好友请求不存在");
	}

	private JsonObject remark(JsonObject b) {
		JsonObject w = find(arr(st, "wechats"), "wechatkey", s(b, "wechatkey"));
		JsonObject f = w == null ? null : find(arr(w, "friends"), "pid", s(b, "pid"));
		if (f == null) return err("好友不存在");
		f.addProperty("remarkname", s(b, "remarkname"));
		f.addProperty("tick", nextTick());
		return ok();
	}

	private JsonObject setdoc(JsonObject b) {
		JsonObject f = friend(s(b, "pid"));
		if (f == null) return err("好友不存在");
		String[][] map = {{"name", "name"}, {"age", "age"}, {"fmobile", "mobile"}, {"remark", "remark"}, {"groupname", "groupname"},
				{"tagval", "tagval"}, {"bisval", "bisval"}, {"wxcode", "wxcode"}};
		for (String[] m : map) if (b.has(m[0])) f.addProperty(m[1], s(b, m[0]));
		f.addProperty("tick", nextTick());
		return ok();
	}

	private JsonObject delete(JsonObject b) {
		JsonObject w = find(arr(st, "wechats"), "wechatkey", s(b, "wechatkey"));
		if (w == null) return err("微信号不存在");
		arr(st, "wechats").remove(w);
		return ok();
	}

	private JsonObject startlog(JsonObject b, JsonObject u) {
		if (s(b, "wechatkey").isEmpty()) return err("缺少wechatkey");
		JsonObject q = new JsonObject();
		q.addProperty("wechatkey", s(b, "wechatkey"));
		q.addProperty("mobile", s(u, "mobile"));
		q.addProperty("userid", s(u, "userid"));
		q.addProperty("step", 0);
		q.addProperty("state", "");
		arr(st, "qr").add(q);
		return ok();
	}

	private JsonObject qrState(JsonObject b) {
		JsonObject q = find(arr(st, "qr"), "wechatkey", s(b, "wechatkey"));
		if (q == null) return err("二维码不存在，请刷新");
		JsonArray script = st.getAsJsonObject("settings").get("qrscript") instanceof JsonArray
				? st.getAsJsonObject("settings").getAsJsonArray("qrscript") : JsonParser.parseString("[\"1\",\"3\",\"6\",\"8\"]").getAsJsonArray();
		int step = q.get("step").getAsInt();
		String state = script.get(Math.min(step, script.size() - 1)).getAsString();
		q.addProperty("step", step + 1);
		q.addProperty("state", state);
		if ((state.equals("7") || state.equals("8")) && !q.has("uin")) {
			String uin;
			do uin = Long.toString(2100000000L + Long.parseLong(seq())); while (find(arr(st, "wechats"), "uin", uin) != null);
			JsonObject w = new JsonObject();
			w.addProperty("wechatkey", s(q, "wechatkey"));
			w.addProperty("uin", uin);
			w.addProperty("nickname", "新微信" + uin.substring(uin.length() - 4));
			w.addProperty("headimgurl", base + "media/wx_" + uin + ".png");
			w.addProperty("loginstate", "8");
			for (String k : new String[]{"wechatstatemark", "remark", "sex"}) w.addProperty(k, "");
			w.addProperty("cususerid", s(q, "userid"));
			w.addProperty("createtime", now());
			for (String k : new String[]{"friends", "batch", "newfriends"}) w.add(k, new JsonArray());
			arr(st, "wechats").add(w);
			q.addProperty("uin", uin);
		}
		JsonObject r = ok();
		r.addProperty("state", state);
		return r;
	}

	// ---------------------------------------------------------------- helpers

	private JsonObject company() {
		return st.getAsJsonObject("company");
	}

	private JsonObject friend(String pid) {
		for (JsonObject w : objs(arr(st, "wechats"))) {
			JsonObject f = find(arr(w, "friends"), "pid", pid);
			if (f != null) return f;
		}
		return null;
	}

	private String nextTick() {
		lastTick = Math.max(lastTick + 1, ticks(System.currentTimeMillis()));
		return Long.toString(lastTick);
	}

	private String seq() {
		int n = st.get("seq").getAsInt() + 1;
		st.addProperty("seq", n);
		return Integer.toString(n);
	}

	/** .NET ticks of a moment, as the client's TickUtils.computeTicks counts them. */
	private static long ticks(long ms) {
		return (ms + 62135596800000L) * 10000;
	}

	private static long tk(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String str(long tick) {
		return Long.toString(tick);
	}

	private static long maxTick(JsonArray a, long min) {
		for (JsonObject o : objs(a)) min = Math.max(min, tk(s(o, "tick")));
		return min;
	}

	private static JsonArray newer(JsonArray a, long after) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : objs(a)) if (live(o) && tk(s(o, "tick")) > after) out.add(o);
		return toArray(out);
	}

	private static boolean live(JsonObject o) {
		return !o.has("afterBeats");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** "-N HH:mm:ss" is N days before today; "" is now; anything else is kept. */
	private static String time(String t) {
		if (t.isEmpty()) return now();
		if (!t.startsWith("-")) return t;
		String[] p = t.substring(1).trim().split("\\s+", 2);
		return LocalDate.now().minusDays(Long.parseLong(p[0])) + " " + (p.length > 1 ? p[1] : "00:00:00");
	}

	private static long parse(String t) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.replace('T', ' ')).getTime();
		} catch (ParseException e) {
			return System.currentTimeMillis();
		}
	}

	private static JsonObject ok() {
		JsonObject r = new JsonObject();
		r.addProperty("success", "true");
		return r;
	}

	private static JsonObject err(String text) {
		JsonObject r = new JsonObject();
		r.addProperty("success", "false");
		r.addProperty("error", text);
		return r;
	}

	/** The value as text ("" when missing or null). */
	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static void def(JsonObject o, String k, String v) {
		if (s(o, k).isEmpty()) o.addProperty(k, v);
	}

	/** Every key present, as a JSON string. */
	private static void fill(JsonObject o, String... keys) {
		for (String k : keys) o.addProperty(k, s(o, k));
	}

	private static JsonArray arr(JsonObject o, String k) {
		if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
		return o.getAsJsonArray(k);
	}

	private static List<JsonObject> objs(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
		return l;
	}

	private static JsonArray toArray(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		l.forEach(a::add);
		return a;
	}

	private static JsonObject find(JsonArray a, String k, String v) {
		if (v == null || v.isEmpty()) return null;
		for (JsonObject o : objs(a)) if (s(o, k).equals(v)) return o;
		return null;
	}

	private static JsonObject json(byte[] body) {
		try {
			JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
			return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null) return m;
		for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}
}
