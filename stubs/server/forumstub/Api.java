// Stand-in replacement of the forum server, for tests and local runs only (not the real server).
// Api: base of the endpoint classes (reflective call by endpoint name) plus views shared by them.
package forumstub;

import com.google.gson.*;
import java.lang.reflect.InvocationTargetException;
import java.util.*;
import java.util.stream.*;
import forumstub.ForumServer.*;
import static forumstub.Store.*;

abstract class Api {
    static final Set<String> IMAGE_EXT = Set.of("jpg", "jpeg", "png", "gif", "bmp", "webp");
    final Store st;
    Api(Store st) { this.st = st; }

    java.lang.reflect.Method endpoint(String name) {
        try { java.lang.reflect.Method m = getClass().getDeclaredMethod(name, Req.class); return m.getReturnType() == Object.class ? m : null; }
        catch (NoSuchMethodException e) { return null; }
    }
    Object call(String name, Req r) throws Exception {
        try { return getClass().getDeclaredMethod(name, Req.class).invoke(this, r); }
        catch (InvocationTargetException e) { throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e; }
    }

    static JsonObject msg(boolean ok, String text) { return o("success", ok, "msg", text); }
    static JsonObject done(Req r, String text) { r.msg = text; return msg(true, text); }
    static Fail fail(String msg, String key) { return new Fail(0, msg, key); }
    static String ext(String filename) { int d = filename.lastIndexOf('.'); return d < 0 ? "" : filename.substring(d + 1).toLowerCase(Locale.ROOT); }

    String nameError(String n) {
        if (n.length() < 3 || n.length() > 15) return "用户名长度须为 3 到 15 个字符";
        if (!n.matches("[\\p{L}\\p{N}_]+")) return "用户名包含敏感字符";
        return st.userByName(n) != null ? "该用户名已被注册" : null;
    }
    String emailError(String e) {
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Email 地址无效";
        return st.rows("users").stream().anyMatch(u -> s(u, "email").equalsIgnoreCase(e)) ? "该 Email 地址已被注册" : null;
    }

    /** Stores an uploaded file, returns {file, width, height}. */
    JsonObject save(String prefix, Upload u) {
        String e = ext(u.filename), name = prefix + "_" + st.token().substring(0, 10) + (e.isEmpty() ? "" : "." + e);
        st.files.put(name, u.data);
        st.fileTypes.put(name, IMAGE_EXT.contains(e) ? "image/" + (e.equals("jpg") ? "jpeg" : e) : u.type);
        int w = 0, h = 0;
        try { java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(u.data)); if (img != null) { w = img.getWidth(); h = img.getHeight(); } }
        catch (Exception ignored) { }
        return o("file", name, "width", w, "height", h, "size", u.data.length);
    }

    JsonObject threadView(JsonObject t, int attachsNum, Req r) {
        long tid = l(t, "tid");
        JsonObject u = st.user(l(t, "authorid")), f = st.forum(i(t, "fid")), first = st.firstPost(tid), last = st.lastPost(tid);
        List<JsonObject> atts = first == null ? List.of() : st.attachments(l(first, "pid"));
        JsonObject fav = r.uid > 0 ? st.favorite(r.uid, "tid", tid) : null;
        JsonArray rec = a(t, "recommends");
        boolean liked = objs(rec).stream().anyMatch(x -> l(x, "uid") == r.uid && r.uid > 0);
        String[] loc = s(first, "location").split("\\|");
        JsonObject v = o("tid", tid, "fid", i(t, "fid"), "pid", l(first, "pid"), "forumname", s(f, "name"), "author", s(u, "username"), "authorid", l(t, "authorid"),
                "avatar", u == null ? "" : st.avatar(u, "middle"), "subject", s(t, "subject"), "message", plain(s(first, "message")),
                "dateline", fmt(l(t, "dateline")), "lastpost", fmt(l(last, "dateline")), "lastposter", s(st.user(l(last, "authorid")), "username"),
                "views", i(t, "views"), "replies", st.replies(tid), "displayorder", i(t, "displayorder"), "digest", i(t, "digest"),
                "price", (float) Double.parseDouble(s(t, "price").isEmpty() ? "0" : s(t, "price")), "typeid", i(t, "typeid"), "sortid", i(t, "sortid"),
                "attachment", atts.isEmpty() ? 0 : 2, "attachments", arr(atts.subList(0, Math.min(atts.size(), Math.max(0, attachsNum))), st::attachView),
                "imageurl", atts.isEmpty() ? "" : st.fileUrl(s(atts.get(0), "file")), "folder", b(t, "closed") ? "close" : "common",
                "highlight", new JsonArray(), "thumbup_num", rec.size(), "isThumbup", liked, "favid", fav == null ? 0 : l(fav, "favid"), "isFavorited", fav != null,
                "href", pageUrl("forum.php?mod=viewthread&tid=" + tid), "tel", s(t, "tel"), "isInfo", i(t, "sortid") > 0, "mobiletype", 2, "wxapp", 0,
                "wxappShareUrl", "", "heatlevel", Math.min(3, rec.size() / 3), "recommendicon", 0, "icon", 0, "readperm", 0, "rate", 0, "display_show", 1,
                "mobile", 0, "dbdateline", (float) l(t, "dateline"), "dblastpost", (float) l(last, "dateline"),
                "options", has(t, "options") ? t.get("options") : new JsonObject());
        if (loc.length >= 2) v.add("locations", o("location", loc.length > 2 ? loc[2] : "", "mapx", loc[0], "mapy", loc[1]));
        return v;
    }

    JsonObject postView(JsonObject p, Req r, int number) {
        JsonObject u = st.user(l(p, "authorid"));
        boolean may = r.user != null && (l(p, "authorid") == r.uid || st.isAdmin(r.user));
        int stars = (int) Math.min(5, l(u, "credits") / 200 + 1);
        List<JsonObject> atts = st.attachments(l(p, "pid"));
        JsonObject v = o("pid", l(p, "pid"), "fid", i(p, "fid"), "tid", l(p, "tid"), "dateline", fmt(l(p, "dateline")), "status", 0, "anonymous", 0,
                "canDelete", may, "canEdit", may, "wxapp", 0, "starsLevel", stars, "starsName", s(st.group(i(u, "groupid")), "grouptitle"), "stars", stars,
                "mobiletype", 2, "first", i(p, "first"), "number", number, "position", number, "summary", plain(s(p, "message")), "groupid", i(u, "groupid"),
                "useTextView", false, "subject", s(p, "subject"), "authorid", l(p, "authorid"), "author", s(u, "username"),
                "avatar", u == null ? "" : st.avatar(u, "middle"), "message", st.render(s(p, "message"), s(st.thread(l(p, "tid")), "subject")), "attachment", atts.isEmpty() ? 0 : 2,
                "attachments", arr(atts, st::attachView));
        JsonObject rp = st.post(l(p, "reppid"));
        if (rp != null) { v.addProperty("touid", l(rp, "authorid")); v.addProperty("touser", s(st.user(l(rp, "authorid")), "username")); }
        else { v.addProperty("touid", 0); v.addProperty("touser", ""); }
        return v;
    }

    void notice(long to, JsonObject from, String type, String note, long fromId, String fromIdtype) {
        if (to <= 0 || (from != null && l(from, "uid") == to)) return;
        st.add("notices", o("id", st.nextId("notices", "id"), "uid", to, "type", type, "note", note, "dateline", now(), "isnew", true,
                "authorid", l(from, "uid"), "category", from == null ? 3 : 1, "from_id", fromId, "from_idtype", fromIdtype, "from_num", 1));
    }
    JsonObject noticeView(JsonObject n) {
        JsonObject u = st.user(l(n, "authorid"));
        return o("id", l(n, "id"), "uid", l(n, "uid"), "type", s(n, "type"), "note", s(n, "note"), "dateline", fmt(l(n, "dateline")), "isnew", b(n, "isnew"),
                "author", s(u, "username"), "authorid", l(n, "authorid"), "avatar", u == null ? "" : st.avatar(u, "middle"), "category", i(n, "category"),
                "from_id", l(n, "from_id"), "from_idtype", s(n, "from_idtype"), "from_num", i(n, "from_num"));
    }
    static List<JsonObject> newest(List<JsonObject> l) { return l.stream().sorted(Comparator.comparingLong((JsonObject x) -> l(x, "dateline")).reversed()).collect(Collectors.toList()); }
}
