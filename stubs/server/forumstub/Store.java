// Stand-in replacement of the forum server, for tests and local runs only (not the real server).
// Store: the whole in-memory state, seeded from stubs/server/seed.json, plus JSON helpers and bean views.
package forumstub;

import com.google.gson.*;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

public class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Every table is a JsonArray (or object) in here: users, forums, sorts, threads, posts, attachments, favorites,
     *  friends, follows, pms, notices, reports, feedbacks, searches, sms, ads, advtypes, discover, hotkeywords,
     *  articles, mails; plus objects config, settings, admob, version, index, usergroups. */
    public final JsonObject db;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    String root = "http://127.0.0.1:0/";

    public Store(JsonObject seed) {
        db = seed.deepCopy();
        for (String t : List.of("users", "forums", "sorts", "threads", "posts", "attachments", "favorites", "friends",
                "follows", "pms", "notices", "reports", "feedbacks", "searches", "sms", "ads", "advtypes", "discover",
                "hotkeywords", "articles", "mails"))
            if (!db.has(t)) db.add(t, new JsonArray());
        for (String t : List.of("config", "settings", "admob", "version", "index", "usergroups"))
            if (!db.has(t)) db.add(t, new JsonObject());
        // pages: static HTML files (name -> text) served under files/
        if (db.has("pages")) for (Map.Entry<String, JsonElement> e : db.remove("pages").getAsJsonObject().entrySet()) {
            files.put(e.getKey(), e.getValue().getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            fileTypes.put(e.getKey(), "text/html; charset=utf-8");
        }
        for (Map.Entry<String, JsonElement> e : db.entrySet()) if (e.getValue().isJsonArray())
            for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) dates(x.getAsJsonObject());
        // threads carry their posts inline in the seed: flatten into the posts table
        long pid = 0;
        for (JsonObject t : rows("threads")) {
            JsonArray ps = t.has("posts") ? t.remove("posts").getAsJsonArray() : new JsonArray();
            long tdate = l(t, "dateline");
            for (int k = 0; k < ps.size(); k++) {
                JsonObject p = ps.get(k).getAsJsonObject();
                dates(p);
                p.addProperty("pid", ++pid); p.addProperty("tid", l(t, "tid")); p.addProperty("fid", i(t, "fid"));
                p.addProperty("first", k == 0 ? 1 : 0);
                if (!p.has("authorid")) p.addProperty("authorid", l(t, "authorid"));
                if (!p.has("dateline")) p.addProperty("dateline", tdate + k * 3600L);
                JsonArray att = p.has("attach") ? p.remove("attach").getAsJsonArray() : new JsonArray();
                for (JsonElement f : att) add("attachments", o("aid", nextId("attachments", "aid"), "uid", l(p, "authorid"),
                        "file", f.getAsString(), "pid", l(p, "pid"), "tid", l(t, "tid"), "width", 64, "height", 64, "dateline", l(p, "dateline")));
                add("posts", p);
            }
            for (JsonObject x : objs(a(t, "recommends"))) dates(x);
        }
    }

    // ---------- generic table helpers ----------
    public List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }
    public JsonArray table(String name) { return db.getAsJsonArray(name); }
    List<JsonObject> where(String table, Predicate<JsonObject> p) { return rows(table).stream().filter(p).collect(Collectors.toList()); }
    JsonObject find(String table, String key, long v) { return rows(table).stream().filter(r -> l(r, key) == v).findFirst().orElse(null); }
    JsonObject add(String table, JsonObject row) { db.getAsJsonArray(table).add(row); return row; }
    void remove(String table, JsonObject row) { db.getAsJsonArray(table).remove(row); }
    long nextId(String table, String key) { return rows(table).stream().mapToLong(r -> l(r, key)).max().orElse(0) + 1; }
    JsonObject cfg() { return db.getAsJsonObject("config"); }
    int cfgInt(String k, int def) { return cfg().has(k) ? i(cfg(), k) : def; }

    // ---------- field helpers ----------
    static boolean has(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull(); }
    static String s(JsonObject o, String k) { return has(o, k) ? (o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString()) : ""; }
    static long l(JsonObject o, String k) { try { return has(o, k) ? o.get(k).getAsLong() : 0; } catch (RuntimeException e) { return 0; } }
    static int i(JsonObject o, String k) { return (int) l(o, k); }
    static boolean b(JsonObject o, String k) { try { return has(o, k) && o.get(k).getAsBoolean(); } catch (RuntimeException e) { return false; } }
    static JsonArray a(JsonObject o, String k) { if (!has(o, k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray()); return o.getAsJsonArray(k); }
    static List<JsonObject> objs(JsonArray arr) { List<JsonObject> r = new ArrayList<>(); arr.forEach(e -> r.add(e.getAsJsonObject())); return r; }
    /** Builds a JsonObject from key/value pairs; values go through Gson (JsonElement kept as is, null skipped). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) if (kv[k + 1] != null)
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return o;
    }
    static <T> JsonArray arr(Collection<T> c, Function<T, ? extends JsonElement> f) { JsonArray r = new JsonArray(); c.forEach(x -> r.add(f.apply(x))); return r; }
    static JsonArray arr(Collection<? extends JsonElement> c) { return arr(c, x -> x); }
    static long now() { return System.currentTimeMillis() / 1000; }
    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000)); }
    static String fmtFull(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t * 1000)); }
    static void dates(JsonObject r) {
        for (String k : List.of("dateline", "regdate", "expires")) if (has(r, k) && r.get(k).getAsJsonPrimitive().isString()) {
            try { r.addProperty(k, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s(r, k)).getTime() / 1000); }
            catch (Exception e) { r.addProperty(k, now()); }
        }
    }
    String token() { byte[] b = new byte[16]; rnd.nextBytes(b); StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }
    /** Absolute URL on this server for a relative path such as "files/x.png"; absolute URLs are kept. */
    String url(String p) { return p == null || p.isEmpty() || p.startsWith("http") ? (p == null ? "" : p) : root + (p.startsWith("/") ? p.substring(1) : p); }
    String fileUrl(String name) { return root + "files/" + name; }
    /** URL of a forum page, on the forum's web host (one the app opens inside the app); files and the API stay on this server. */
    static String pageUrl(String p) { return "https://www.board-site.example/" + p; }

    // ---------- lookups ----------
    JsonObject user(long uid) { return find("users", "uid", uid); }
    JsonObject userByName(String n) { return rows("users").stream().filter(u -> s(u, "username").equalsIgnoreCase(n)).findFirst().orElse(null); }
    JsonObject userByMobile(String pre, String m) {
        return rows("users").stream().filter(u -> s(u, "mobile").equals(m) && (pre.isEmpty() || s(u, "mobilepre").equals(pre))).findFirst().orElse(null);
    }
    JsonObject userByBind(String kind, String id) {
        return rows("users").stream().filter(u -> has(u, "binds") && s(u.getAsJsonObject("binds").getAsJsonObject(kind), "id").equals(id)
                && !id.isEmpty()).findFirst().orElse(null);
    }
    JsonObject forum(long fid) { return find("forums", "fid", fid); }
    JsonObject thread(long tid) { JsonObject t = find("threads", "tid", tid); return t != null && i(t, "displayorder") >= 0 ? t : null; }
    JsonObject post(long pid) { return find("posts", "pid", pid); }
    JsonObject sort(long sortid) { return sortid > 0 ? find("sorts", "sortid", sortid) : null; }
    List<JsonObject> threads(Predicate<JsonObject> p) { return where("threads", t -> i(t, "displayorder") >= 0 && p.test(t)); }
    List<JsonObject> posts(long tid) { return where("posts", p -> l(p, "tid") == tid).stream().sorted(Comparator.comparingLong(p -> l(p, "pid"))).collect(Collectors.toList()); }
    JsonObject firstPost(long tid) { return rows("posts").stream().filter(p -> l(p, "tid") == tid && i(p, "first") == 1).findFirst().orElse(null); }
    int replies(long tid) { return (int) rows("posts").stream().filter(p -> l(p, "tid") == tid && i(p, "first") == 0).count(); }
    JsonObject lastPost(long tid) { return rows("posts").stream().filter(p -> l(p, "tid") == tid).max(Comparator.comparingLong(p -> l(p, "dateline"))).orElse(null); }
    List<JsonObject> attachments(long pid) { return where("attachments", x -> l(x, "pid") == pid); }
    boolean isAdmin(JsonObject u) { int a = i(u, "adminid"); return a >= 1 && a <= 3; }
    boolean isFriend(long a, long b) { return rows("friends").stream().anyMatch(f -> l(f, "uid") == a && l(f, "fuid") == b); }
    boolean follows(long a, long b) { return rows("follows").stream().anyMatch(f -> l(f, "uid") == a && l(f, "followuid") == b); }
    JsonObject favorite(long uid, String idtype, long id) {
        return rows("favorites").stream().filter(f -> l(f, "uid") == uid && s(f, "idtype").equals(idtype) && l(f, "id") == id).findFirst().orElse(null);
    }
    JsonObject group(int gid) { JsonObject g = db.getAsJsonObject("usergroups").getAsJsonObject(String.valueOf(gid)); return g == null ? new JsonObject() : g; }

    // ---------- sms ----------
    /** The newest code issued to this phone number (any type), or null. */
    public String lastSmsCode(String phone) {
        List<JsonObject> r = where("sms", x -> s(x, "phone").equals(phone));
        return r.isEmpty() ? null : s(r.get(r.size() - 1), "code");
    }
    boolean checkSms(String phone, String code) {
        List<JsonObject> r = where("sms", x -> s(x, "phone").equals(phone) && !b(x, "used"));
        if (r.isEmpty() || code.isEmpty()) return false;
        JsonObject x = r.get(r.size() - 1);
        return s(x, "code").equals(code) && now() - l(x, "time") <= cfgInt("sms_ttl", 600);
    }
    void useSms(String phone) { where("sms", x -> s(x, "phone").equals(phone)).forEach(x -> x.addProperty("used", true)); }

    // ---------- paging ----------
    static int perpage(int n) { return Math.max(1, n); }
    <T> JsonObject page(List<T> all, int page, int pp, Function<T, ? extends JsonElement> f) {
        int max = Math.max(1, (all.size() + pp - 1) / pp);
        page = Math.max(1, page);
        int from = Math.min(all.size(), (page - 1) * pp), to = Math.min(all.size(), from + pp);
        return o("items", arr(all.subList(from, to), f), "page", page, "maxpage", max, "nextpage", page + 1, "perpage", pp);
    }

    // ---------- views (beans) ----------
    String avatar(JsonObject u, String size) {
        String f = s(u, "avatar").isEmpty() ? "avatar_" + l(u, "uid") + ".png" : s(u, "avatar");
        return fileUrl(f) + "?uid=" + l(u, "uid") + "&size=" + size;
    }
    JsonObject userView(JsonObject u, long viewer) {
        long uid = l(u, "uid");
        JsonObject g = group(i(u, "groupid"));
        String m = s(u, "mobile");
        return o("uid", uid, "username", s(u, "username"), "avatar", avatar(u, "middle"), "avatarBig", avatar(u, "big"),
                "email", s(u, "email"), "mobilepre", s(u, "mobilepre"), "mobile", m.length() > 4 && viewer != uid ? m.substring(0, 3) + "****" + m.substring(m.length() - 2) : m,
                "credits", l(u, "credits"), "groupid", i(u, "groupid"),
                "group", o("groupid", i(u, "groupid"), "grouptitle", s(g, "grouptitle"), "icon", url(s(g, "icon"))),
                "adminid", i(u, "adminid"), "admingroup", isAdmin(u) ? s(g, "grouptitle") : "",
                "threads", where("threads", t -> l(t, "authorid") == uid && i(t, "displayorder") >= 0).size(),
                "posts", where("posts", p -> l(p, "authorid") == uid && i(p, "first") == 0).size(),
                "favorite", where("favorites", f -> l(f, "uid") == uid).size(),
                "friends", where("friends", f -> l(f, "uid") == uid).size(),
                "following", where("follows", f -> l(f, "uid") == uid).size(),
                "follower", where("follows", f -> l(f, "followuid") == uid).size(),
                "sightml", s(u, "sightml"), "regdate", fmt(l(u, "regdate")),
                "isFriend", viewer > 0 && isFriend(viewer, uid), "isFollow", viewer > 0 && follows(viewer, uid));
    }
    JsonObject attachView(JsonObject x) {
        String u = fileUrl(s(x, "file"));
        return o("aid", l(x, "aid"), "attachment", u, "attachment_thumb", u + "?thumb=1", "width", i(x, "width"), "height", i(x, "height"));
    }
    JsonObject forumView(JsonObject f, int depth, long viewer) {
        int fid = i(f, "fid");
        List<JsonObject> ts = threads(t -> i(t, "fid") == fid);
        long day = now() - 86400;
        List<JsonObject> ps = where("posts", p -> l(p, "fid") == fid);
        JsonArray types = arr(objs(a(f, "types")), t -> o("typeid", i(t, "typeid"), "name", s(t, "name")));
        JsonObject v = o("fid", fid, "fup", i(f, "fup"), "name", s(f, "name"), "icon", url(s(f, "icon")), "description", s(f, "description"),
                "type", s(f, "type"), "url", pageUrl("forum.php?mod=forumdisplay&fid=" + fid), "redirect", s(f, "redirect"),
                "threads", ts.size(), "posts", ps.size(), "todayposts", ps.stream().filter(p -> l(p, "dateline") > day).count(),
                "favid", 0, "is_favorite", false, "ismoderator", 0,
                "list_displayorder_2_3_all_num", ts.stream().filter(t -> i(t, "displayorder") >= 2).count(),
                "list_displayorder_2_3_show_num", Math.min(3, ts.stream().filter(t -> i(t, "displayorder") >= 2).count()),
                "threadtypes", o("listable", true, "prefix", true, "required", b(f, "types_required"), "types", types),
                "muli_threadtypes", types.deepCopy(),
                "subforums", depth > 0 ? arr(where("forums", c -> i(c, "fup") == fid), c -> forumView(c, depth - 1, viewer)) : new JsonArray());
        JsonObject fav = viewer > 0 ? favorite(viewer, "fid", fid) : null;
        if (fav != null) { v.addProperty("favid", l(fav, "favid")); v.addProperty("is_favorite", true); }
        JsonObject sort = sort(i(f, "sortid"));
        if (sort != null) {
            v.add("threadsorts", o("prefix", true, "required", false, "types", arr(List.of(sort), x -> o("sortid", i(x, "sortid"), "name", s(x, "name")))));
            JsonObject op = objs(a(sort, "options")).stream().filter(x -> has(x, "choices")).findFirst().orElse(null);
            if (op != null) v.add("muli_threadsorts", o("fid", fid, "identifier", s(op, "identifier"), "radio", "1", "sortid", i(sort, "sortid"),
                    "title", s(op, "title"), "choice", arr(objs(a(op, "choices")), c -> o("name", s(c, "name"), "val", i(c, "value")))));
        }
        return v;
    }
    static String plain(String bb) {
        String t = bb.replaceAll("(?s)\\[(quote|video)].*?\\[/\\1]", "").replaceAll("\\[attach(img)?]\\d+\\[/attach(img)?]", "")
                .replaceAll("\\[/?[a-z]+(=[^\\]]*)?]", "").trim();
        return t.length() > 100 ? t.substring(0, 100) : t;
    }
    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
    /** A JS string literal of an HTML-escaped text, for an onclick attribute. */
    static String js(String h) { return "'" + h.replace("\\", "\\\\").replace("'", "\\'") + "'"; }
    /** BBCode-lite to HTML: escapes, then quote/b/url/video/attachimg, newlines; a tap on an image or a video calls the app's page bridge AppInterface. */
    String render(String bb, String title) {
        String h = esc(bb).replaceAll("(?s)\\[quote](.*?)\\[/quote]", "<blockquote>$1</blockquote>")
                .replaceAll("(?s)\\[b](.*?)\\[/b]", "<b>$1</b>").replaceAll("\\[/?(size|color)(=[^\\]]*)?]", "")
                .replaceAll("\\[url=([^\\]]*)](.*?)\\[/url]", "<a href=\"$1\">$2</a>");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[attach(?:img)?](\\d+)\\[/attach(?:img)?]|\\[video](.*?)\\[/video]").matcher(h);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String tag;
            if (m.group(1) == null) {
                String src = url(m.group(2));
                tag = "<video src=\"" + src + "\" onclick=\"AppInterface.playVideo(" + js(src) + ", " + js(esc(title)) + ")\"></video>";
            } else {
                JsonObject x = find("attachments", "aid", Long.parseLong(m.group(1)));
                String src = x == null ? "" : fileUrl(s(x, "file"));
                tag = x == null ? "" : "<img src=\"" + src + "\" onclick=\"AppInterface.showImagePreview(" + js(src) + ")\"/>";
            }
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        return sb.toString().replace("\n", "<br/>");
    }
}
