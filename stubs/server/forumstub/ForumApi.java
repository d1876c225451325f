// Stand-in replacement of the forum server, for tests and local runs only (not the real server).
// ForumApi: forums, threads, posts, uploads, search, index/discover lists, ads, settings, moderation, reports, portal.
package forumstub;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import forumstub.ForumServer.*;
import static forumstub.Store.*;

class ForumApi extends Api {
    ForumApi(Store st) { super(st); }

    JsonObject needForum(long fid) { JsonObject f = st.forum(fid); if (f == null) throw fail("指定的版块不存在", "forum_nonexistence"); return f; }
    JsonObject needThread(long tid) { JsonObject t = st.thread(tid); if (t == null) throw fail("抱歉，指定的主题不存在或已被删除或正在被审核", "thread_nonexistence"); return t; }
    int tpp() { return perpage(st.cfgInt("tpp", 10)); }

    static Comparator<JsonObject> order(Store st, String orderby) {
        ToLongFunction<JsonObject> k = switch (orderby) {
            case "dateline" -> t -> l(t, "dateline");
            case "replies" -> t -> st.replies(l(t, "tid"));
            case "views" -> t -> l(t, "views");
            case "heats", "recommends" -> t -> a(t, "recommends").size();
            default -> t -> l(st.lastPost(l(t, "tid")), "dateline");
        };
        return Comparator.comparingLong(k).reversed().thenComparing(Comparator.comparingLong((JsonObject t) -> l(t, "tid")).reversed());
    }
    /** typeid / sortid / filter / sort-option identifiers (incl. mrt with sub choices). */
    List<JsonObject> filter(List<JsonObject> ts, JsonObject f, Req r) {
        Stream<JsonObject> s = ts.stream();
        if (r.i("typeid") > 0) s = s.filter(t -> i(t, "typeid") == r.i("typeid"));
        if (r.i("sortid") > 0) s = s.filter(t -> i(t, "sortid") == r.i("sortid"));
        String fl = r.p("filter");
        if (fl.equals("digest")) s = s.filter(t -> i(t, "digest") > 0);
        if (fl.equals("hot")) s = s.filter(t -> st.replies(l(t, "tid")) >= st.cfgInt("hot_replies", 2));
        JsonObject sort = st.sort(i(f, "sortid"));
        for (JsonObject op : sort == null ? List.<JsonObject>of() : objs(a(sort, "options"))) {
            String v = r.p(s(op, "identifier"));
            if (v.isEmpty() || v.equals("-1")) continue;
            Set<String> ok = new HashSet<>(List.of(v));
            objs(a(op, "choices")).stream().filter(c -> s(c, "value").equals(v)).forEach(c -> objs(a(c, "sub")).forEach(x -> ok.add(s(x, "value"))));
            s = s.filter(t -> has(t, "options") && Arrays.stream(s(t.getAsJsonObject("options"), s(op, "identifier")).split(",")).anyMatch(ok::contains));
        }
        return s.collect(Collectors.toList());
    }

    Object forum_forumdisplay(Req r) {
        JsonObject f = needForum(r.needL("fid"));
        int fid = i(f, "fid"), n = r.i("attachs") == 1 ? Math.max(1, r.i("attachs_num")) : 0;
        List<JsonObject> ts = filter(st.threads(t -> i(t, "fid") == fid), f, r);
        ts.sort(order(st, r.p("orderby")));
        boolean sep = r.i("need_displayorder") == 1;
        List<JsonObject> pinned = ts.stream().filter(t -> i(t, "displayorder") > 0).sorted(Comparator.comparingInt((JsonObject t) -> i(t, "displayorder")).reversed()).collect(Collectors.toList());
        List<JsonObject> items = new ArrayList<>(pinned);
        items.addAll(ts.stream().filter(t -> i(t, "displayorder") == 0).collect(Collectors.toList()));
        if (sep) items.removeAll(pinned);
        boolean tweet = b(f, "tweet");
        JsonObject pg = st.page(items, r.page(), tpp(), t -> {
            JsonObject v = threadView(t, n, r);
            if (tweet) {
                List<JsonObject> ps = st.posts(l(t, "tid")).stream().filter(p -> i(p, "first") == 0).collect(Collectors.toList());
                v.add("replylist", arr(ps, p -> postView(p, r, 0)));
                v.add("recommend_add_list", arr(objs(a(t, "recommends")), x -> {
                    JsonObject u = st.user(l(x, "uid"));
                    return o("uid", l(x, "uid"), "username", s(u, "username"), "avatar", u == null ? "" : st.avatar(u, "middle"));
                }));
            }
            return v;
        });
        boolean show = sep && r.page() == 1;
        JsonObject fv = st.forumView(f, 1, r.uid);
        JsonArray top = arr(show ? pinned.stream().filter(t -> i(t, "displayorder") >= 2).collect(Collectors.toList()) : List.<JsonObject>of(), t -> threadView(t, n, r));
        // those past the forum's list_displayorder_2_3_show_num get display_show 0: the collapsed list leaves them out
        for (int k = i(fv, "list_displayorder_2_3_show_num"); k < top.size(); k++) top.get(k).getAsJsonObject().addProperty("display_show", 0);
        pg.add("list_displayorder", top);
        pg.add("list_displayorder1", arr(show ? pinned.stream().filter(t -> i(t, "displayorder") == 1).collect(Collectors.toList()) : List.<JsonObject>of(), t -> threadView(t, n, r)));
        pg.add("forum", fv);
        pg.addProperty("tpp", tpp());
        pg.addProperty("tids", items.stream().map(t -> s(t, "tid")).collect(Collectors.joining(",")));
        if (r.user != null) pg.add("group", o("groupid", i(r.user, "groupid"), "grouptitle", s(st.group(i(r.user, "groupid")), "grouptitle")));
        return pg;
    }

    /** The thread page; one who may delete the thread (its author, an admin) gets a link calling the app's viewthreadJs.js_deleteThread. */
    String html(JsonObject t, JsonObject first, boolean mayDelete) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + esc(s(t, "subject")) + "</title></head><body><h1>" + esc(s(t, "subject")) + "</h1><div class=\"message\" id=\"pid" + l(first, "pid") + "\">"
                + st.render(s(first, "message"), s(t, "subject")) + "</div>" + (mayDelete ? "<p><a href=\"javascript:;\" onclick=\"viewthreadJs.js_deleteThread('"
                + i(t, "fid") + "', '" + l(t, "tid") + "', '" + l(first, "pid") + "')\">删除主题</a></p>" : "") + "</body></html>";
    }
    Object forum_viewthread(Req r) { return forum_viewthread2(r); }
    Object forum_viewthread2(Req r) {
        JsonObject t = needThread(r.needL("tid")), f = st.forum(i(t, "fid")), first = st.firstPost(l(t, "tid"));
        if (r.page() == 1) t.addProperty("views", i(t, "views") + 1);
        List<JsonObject> all = st.posts(l(t, "tid")).stream().filter(p -> i(p, "first") == 0).collect(Collectors.toList());
        Map<Long, Integer> floor = new HashMap<>();
        for (int k = 0; k < all.size(); k++) floor.put(l(all.get(k), "pid"), k + 2);
        List<JsonObject> ps = all.stream().filter(p -> r.l("authorid") <= 0 || l(p, "authorid") == r.l("authorid")).collect(Collectors.toList());
        if (r.i("ordertype") == 1) Collections.reverse(ps);
        int pp = perpage(st.cfgInt("ppp", 10)), page = r.page();
        for (int k = 0; k < ps.size(); k++) if (r.l("pid") > 0 && l(ps.get(k), "pid") == r.l("pid")) page = k / pp + 1;
        JsonObject pg = st.page(ps, page, pp, p -> postView(p, r, floor.get(l(p, "pid"))));
        JsonObject tv = threadView(t, 99, r);
        String html = html(t, first, r.user != null && (l(t, "authorid") == r.uid || st.isAdmin(r.user)));
        tv.addProperty("message", html);
        JsonObject fv = st.forumView(f, 0, r.uid);
        fv.addProperty("ismoderator", r.user != null && st.isAdmin(r.user) ? 1 : 0);
        pg.add("thread", tv);
        pg.add("forum", fv);
        pg.add("postlist", pg.get("items"));
        pg.add("recommandList", arr(st.threads(x -> i(x, "fid") == i(t, "fid") && l(x, "tid") != l(t, "tid")).stream()
                .sorted(order(st, "dateline")).limit(3).collect(Collectors.toList()), x -> threadView(x, 1, r)));
        pg.addProperty("fid", i(t, "fid"));
        pg.addProperty("html", html);
        return pg;
    }

    JsonArray optionList(int sortid, JsonObject t) {
        JsonObject sort = st.sort(sortid);
        JsonObject cur = t != null && has(t, "options") ? t.getAsJsonObject("options") : new JsonObject();
        return arr(sort == null ? List.<JsonObject>of() : objs(a(sort, "options")), op -> {
            String v = s(cur, s(op, "identifier"));
            Function<JsonObject, JsonObject>[] ch = new Function[1];
            ch[0] = c -> o("name", s(c, "name"), "value", s(c, "value"), "checked", Arrays.asList(v.split(",")).contains(s(c, "value")),
                    "subChoicesItems", arr(objs(a(c, "sub")), ch[0]));
            return o("optionid", s(op, "optionid"), "title", s(op, "title"), "type", s(op, "type"), "identifier", s(op, "identifier"),
                    "description", s(op, "description"), "required", i(op, "required"), "expiration", "", "value", "",
                    "text", v.isEmpty() ? new JsonArray() : arr(List.of(v), JsonPrimitive::new), "choices_items", arr(objs(a(op, "choices")), ch[0]));
        });
    }
    Object forum_post_pre(Req r) {
        r.needUser();
        String action = r.need("action");
        JsonObject f, t = null, p = null;
        switch (action) {
            case "newthread" -> f = needForum(r.needL("fid"));
            case "reply" -> { t = needThread(r.needL("tid")); f = st.forum(i(t, "fid")); p = r.l("pid") > 0 ? st.post(r.l("pid")) : null; }
            case "edit" -> {
                p = st.post(r.needL("pid"));
                if (p == null) throw fail("帖子不存在", "post_nonexistence");
                if (l(p, "authorid") != r.uid && !st.isAdmin(r.user)) throw fail("抱歉，您没有权限编辑此帖", "post_edit_nopermission");
                t = needThread(l(p, "tid")); f = st.forum(i(t, "fid"));
            }
            default -> throw fail("未定义操作", "undefined_action");
        }
        boolean head = action.equals("newthread") || action.equals("edit") && i(p, "first") == 1, edit = action.equals("edit");
        int sortid = t != null ? i(t, "sortid") : r.i("sortid") > 0 ? r.i("sortid") : i(f, "sortid");
        List<JsonObject> atts = edit ? st.attachments(l(p, "pid")) : List.of();
        JsonObject info = o("action", action, "fid", i(f, "fid"), "tid", l(t, "tid"), "pid", edit ? l(p, "pid") : 0, "formhash", r.token == null ? "" : r.token.substring(0, 8),
                "posttime", now(), "subject", edit && head ? s(t, "subject") : "", "message", edit ? s(p, "message") : "", "typeid", i(t, "typeid"), "sortid", sortid,
                "first", edit ? i(p, "first") : 0, "noticeauthor", "", "noticetrimstr", "", "noticeauthormsg", "", "allownoticeauthor", 1, "reppid", 0, "repquote", 0,
                "location", edit ? s(p, "location") : "", "attachids", atts.stream().map(x -> s(x, "aid")).collect(Collectors.joining("|")),
                "attach", o("attachids", atts.stream().map(x -> s(x, "aid")).collect(Collectors.joining("|")),
                        "attachments", arr(atts, x -> new JsonPrimitive(st.fileUrl(s(x, "file")))), "attachmentsaids", arr(atts, x -> new JsonPrimitive(s(x, "aid")))),
                "optionlist", optionList(sortid, edit ? t : null));
        if (action.equals("reply") && p != null) {
            String au = s(st.user(l(p, "authorid")), "username");
            info.addProperty("noticeauthor", "r|" + l(p, "authorid"));
            info.addProperty("noticeauthormsg", plain(s(p, "message")));
            info.addProperty("noticetrimstr", "[quote][size=2][color=#999999]" + au + " 发表于 " + fmt(l(p, "dateline")) + "[/color]\n" + plain(s(p, "message")) + "[/size][/quote]");
            info.addProperty("reppid", l(p, "pid"));
            info.addProperty("repquote", l(p, "pid"));
        }
        return o("setting", o("show_title", head, "title_required", head, "show_message", true, "message_required", true,
                        "nav_title", switch (action) { case "reply" -> "回复"; case "edit" -> "编辑帖子"; default -> "发表帖子"; },
                        "show_threadtypes", head && a(f, "types").size() > 0),
                "postinfo", info, "forum", st.forumView(f, 0, r.uid), "forumOptionlist", info.get("optionlist"), "thread", t == null ? null : threadView(t, 0, r));
    }

    Object forum_newthread(Req r) { return post(r, "newthread"); }
    Object forum_reply(Req r) { return post(r, "reply"); }
    Object forum_edit(Req r) { return post(r, "edit"); }
    Object post(Req r, String action) {
        JsonObject me = r.needUser();
        if (i(me, "groupid") == 5) throw fail("抱歉，您的账号已被禁止发言", "post_banned");
        String message = r.p("message").trim(), subject = r.p("subject").trim();
        if (message.isEmpty()) throw fail("抱歉，您尚未输入内容", "post_sm_isnull");
        JsonObject t, p, f;
        String msg;
        if (action.equals("newthread")) {
            f = needForum(r.needL("fid"));
            if (subject.isEmpty()) throw fail("抱歉，您尚未输入标题", "post_subject_isnull");
            if (subject.length() > 80) throw fail("抱歉，您的标题超过 80 个字符", "post_subject_toolong");
            JsonObject options = options(r, f);
            if (b(f, "types_required") && objs(a(f, "types")).stream().noneMatch(x -> i(x, "typeid") == r.i("typeid")))
                throw fail("抱歉，请检查 主题分类 选项是否填写正确", "threadtype_required_invalid");
            t = st.add("threads", o("tid", st.nextId("threads", "tid"), "fid", i(f, "fid"), "authorid", r.uid, "subject", subject, "dateline", now(), "views", 0,
                    "digest", 0, "displayorder", 0, "typeid", r.i("typeid"), "sortid", st.sort(i(f, "sortid")) == null ? 0 : i(f, "sortid"), "options", options,
                    "price", options.has("price") ? s(options, "price") : "0", "recommends", new JsonArray()));
            p = newPost(r, t, 1);
            msg = "发布成功";
        } else if (action.equals("reply")) {
            t = needThread(r.needL("tid"));
            f = st.forum(i(t, "fid"));
            if (b(t, "closed")) throw fail("抱歉，本主题已关闭，不再接受新内容", "post_thread_closed");
            p = newPost(r, t, 0);
            long rep = r.l("reppid") > 0 ? r.l("reppid") : r.l("repquote");
            JsonObject rp = st.post(rep);
            if (rp != null && l(rp, "tid") == l(t, "tid")) p.addProperty("reppid", rep);
            String who = esc(s(me, "username")), subj = esc(s(t, "subject"));
            notice(l(t, "authorid"), me, "post", who + " 回复了您的帖子 <a href=\"" + pageUrl("forum.php?mod=viewthread&tid=" + l(t, "tid")) + "\">" + subj + "</a>", l(t, "tid"), "tid");
            if (rp != null && l(rp, "authorid") != l(t, "authorid"))
                notice(l(rp, "authorid"), me, "post", who + " 回复了您在 " + subj + " 的帖子", l(t, "tid"), "tid");
            msg = "回复发布成功";
        } else {
            p = st.post(r.needL("pid"));
            if (p == null) throw fail("帖子不存在", "post_nonexistence");
            if (l(p, "authorid") != r.uid && !st.isAdmin(me)) throw fail("抱歉，您没有权限编辑此帖", "post_edit_nopermission");
            t = needThread(l(p, "tid"));
            f = st.forum(i(t, "fid"));
            p.addProperty("message", message);
            if (i(p, "first") == 1) {
                if (!subject.isEmpty()) t.addProperty("subject", subject);
                if (r.i("typeid") > 0) t.addProperty("typeid", r.i("typeid"));
                if (!r.p("typeoption").isEmpty() && !r.p("typeoption").equals("null")) t.add("options", options(r, f));
            }
            if (!r.p("location").isEmpty()) p.addProperty("location", r.p("location"));
            msg = "编辑成功";
        }
        for (String aid : r.p("attachids").split("\\|")) {
            JsonObject x = aid.matches("\\d+") ? st.find("attachments", "aid", Long.parseLong(aid)) : null;
            if (x != null && l(x, "uid") == r.uid) { x.addProperty("pid", l(p, "pid")); x.addProperty("tid", l(t, "tid")); }
        }
        r.msg = msg;
        JsonObject pv = postView(p, r, st.posts(l(t, "tid")).indexOf(p) + 1);
        return o("pid", l(p, "pid"), "tid", l(t, "tid"), "fid", i(f, "fid"), "msg", msg, "post", pv,
                "fastReplyHtml", "<div id=\"pid" + l(p, "pid") + "\" class=\"post\"><b>" + esc(s(me, "username")) + "</b><div>" + pv.get("message").getAsString() + "</div></div>");
    }
    JsonObject newPost(Req r, JsonObject t, int first) {
        JsonObject p = o("pid", st.nextId("posts", "pid"), "tid", l(t, "tid"), "fid", i(t, "fid"), "authorid", r.uid, "first", first,
                "subject", first == 1 ? s(t, "subject") : "", "message", r.p("message").trim(), "dateline", now());
        if (r.i("allowlocal") == 1 || !r.p("location").isEmpty()) p.addProperty("location", r.p("location"));
        return st.add("posts", p);
    }
    /** typeoption (JSON list of OptionBean with user values in text) -> {identifier: value}; checks required ones. */
    JsonObject options(Req r, JsonObject f) {
        JsonObject sort = st.sort(i(f, "sortid")), out = new JsonObject();
        if (sort == null) return out;
        Map<String, String> given = new HashMap<>();
        try {
            JsonElement e = JsonParser.parseString(r.p("typeoption").isEmpty() ? "null" : r.p("typeoption"));
            if (e.isJsonArray()) for (JsonObject op : objs(e.getAsJsonArray()))
                given.put(s(op, "identifier"), has(op, "text") ? StreamSupport.stream(op.getAsJsonArray("text").spliterator(), false)
                        .map(JsonElement::getAsString).filter(x -> !x.isEmpty()).collect(Collectors.joining(",")) : "");
        } catch (RuntimeException e) { throw fail("分类信息格式错误", "threadtype_format_invalid"); }
        for (JsonObject op : objs(a(sort, "options"))) {
            String v = given.getOrDefault(s(op, "identifier"), "");
            if (v.isEmpty() && i(op, "required") == 1) throw fail("抱歉，请检查 " + s(op, "title") + " 选项是否填写正确", "threadtype_required_invalid");
            if (!v.isEmpty()) out.addProperty(s(op, "identifier"), v);
        }
        return out;
    }

    Object forum_recommend(Req r) {
        JsonObject me = r.needUser(), t = needThread(r.needL("tid"));
        if (l(t, "authorid") == r.uid) throw fail("您不能评价自己的帖子", "recommend_self_disallow");
        JsonArray rec = a(t, "recommends");
        if (objs(rec).stream().anyMatch(x -> l(x, "uid") == r.uid)) throw fail("您已评价过本主题", "recommend_duplicate");
        long day = now() - 86400;
        long today = st.rows("threads").stream().flatMap(x -> objs(a(x, "recommends")).stream()).filter(x -> l(x, "uid") == r.uid && l(x, "dateline") > day).count();
        if (today >= st.cfgInt("recommend_daily", 20)) throw fail("您今天的评价次数已用完", "recommend_outoftimes");
        rec.add(o("uid", r.uid, "dateline", now()));
        notice(l(t, "authorid"), me, "recommend", esc(s(me, "username")) + " 赞了您的帖子 " + esc(s(t, "subject")), l(t, "tid"), "tid");
        r.msg = "评价成功";
        return o("recommend_add", rec.size(), "heat", String.valueOf(rec.size() * 3 + st.replies(l(t, "tid")) * 2 + i(t, "views") / 10));
    }

    Object forum_upload(Req r) {
        Upload u = r.files.get("Filedata");
        if (r.user == null) return Raw.text("DISCUZUPLOAD|10|0");
        if (u == null || u.data.length == 0) return Raw.text("DISCUZUPLOAD|9|0");
        if (!IMAGE_EXT.contains(ext(u.filename))) return Raw.text("DISCUZUPLOAD|1|0");
        if (u.data.length > st.cfgInt("max_upload_kb", 4096) * 1024L) return Raw.text("DISCUZUPLOAD|2|0");
        JsonObject saved = save("att", u);
        long aid = st.nextId("attachments", "aid");
        st.add("attachments", o("aid", aid, "uid", r.uid, "file", s(saved, "file"), "filename", u.filename, "pid", 0, "tid", 0, "fid", r.i("fid"),
                "width", i(saved, "width"), "height", i(saved, "height"), "dateline", now()));
        return Raw.text("DISCUZUPLOAD|0|" + aid + "|" + st.fileUrl(s(saved, "file")));
    }

    Object forum_forum_group(Req r) {
        JsonObject g = needForum(r.needL("gid"));
        List<JsonObject> subs = st.where("forums", f -> i(f, "fup") == i(g, "fid"));
        return st.page(subs, 1, Math.max(1, subs.size()), f -> st.forumView(f, 1, r.uid));
    }
    Object forum_ajax_checkusername(Req r) { String e = nameError(r.p("username").trim()); return e == null ? msg(true, "用户名可以使用") : msg(false, e); }
    Object forum_ajax_checkpassword(Req r) {
        return r.p("password").length() < 6 ? msg(false, "密码太短了，至少要有 6 个字符") : msg(true, "密码可以使用");
    }
    Object forum_ajax_checkemail(Req r) { String e = emailError(r.p("email").trim()); return e == null ? msg(true, "Email 可以使用") : msg(false, e); }

    // ---------- extends: index lists ----------
    List<JsonObject> fids(String key) {
        return StreamSupport.stream(a(st.db.getAsJsonObject("index"), key).spliterator(), false).map(e -> st.forum(e.getAsLong()))
                .filter(Objects::nonNull).collect(Collectors.toList());
    }
    List<JsonObject> cats() { return st.where("forums", f -> i(f, "fup") == 0); }
    Object extends_forum_index(Req r) { List<JsonObject> c = cats(); return st.page(c, 1, Math.max(1, c.size()), f -> st.forumView(f, 2, r.uid)); }
    Object extends_get_category(Req r) {
        Function<List<JsonObject>, JsonArray> v = l -> arr(l, f -> st.forumView(f, 1, r.uid));
        return o("indexFragmentFid", v.apply(fids("tabs")), "indexCategorys", v.apply(cats()), "group", v.apply(fids("groups")), "forums", v.apply(fids("forums")),
                "forumsAd", v.apply(fids("forumsAd")), "forumsExtra", v.apply(fids("forumsExtra")));
    }
    Object extends_info_index(Req r) {
        return o("adv", arr(st.rows("advtypes"), x -> o("typeid", l(x, "typeid"), "title", s(x, "title"), "url", st.url(s(x, "url")))),
                "forums", arr(fids("infoForums"), f -> st.forumView(f, 0, r.uid)), "forums_extra", arr(fids("infoForumsExtra"), f -> st.forumView(f, 0, r.uid)),
                "lastpost", arr(st.threads(t -> true).stream().sorted(order(st, "dateline")).limit(st.cfgInt("tpp", 10)).collect(Collectors.toList()), t -> threadView(t, 1, r)));
    }
    Object extends_get_info_newlist(Req r) {
        return st.page(st.threads(t -> true).stream().sorted(order(st, "dateline")).collect(Collectors.toList()), r.page(), tpp(), t -> threadView(t, 1, r));
    }
    Object extends_get_app_index_recommand(Req r) {
        long catid = r.needL("catid");
        int n = r.i("attachs") == 1 ? Math.max(1, r.i("attachs_num")) : 0;
        JsonObject pg = st.page(st.threads(t -> l(t, "catid") == catid).stream().sorted(order(st, "dateline")).collect(Collectors.toList()), r.page(), tpp(), t -> threadView(t, n, r));
        pg.add("list_displayorder", new JsonArray());
        pg.add("list_displayorder1", new JsonArray());
        pg.addProperty("tpp", tpp());
        return pg;
    }
    Object extends_newthread_by_distinct_fid(Req r) {
        String g = r.need("group");
        Set<Integer> fs = st.where("forums", f -> s(f, "discover").equals(g)).stream().map(f -> i(f, "fid")).collect(Collectors.toSet());
        return st.page(st.threads(t -> fs.contains(i(t, "fid"))).stream().sorted(order(st, "dateline")).collect(Collectors.toList()), r.page(), tpp(), t -> threadView(t, 1, r));
    }
    Object extends_get_discover_categorys(Req r) { return o("items", st.table("discover").deepCopy()); }
    Object extends_get_quicksearchlist_type(Req r) {
        JsonObject f = needForum(r.needL("fid")), sort = st.sort(i(f, "sortid"));
        Function<JsonObject, JsonObject> opt = op -> {
            String id = s(op, "identifier"), cur = r.p(id).isEmpty() ? "-1" : r.p(id);
            Function<JsonObject, JsonObject>[] ch = new Function[1];
            ch[0] = c -> o("name", s(c, "name"), "value", s(c, "value"), "selected", s(c, "value").equals(cur), "sub_choice", arr(objs(a(c, "sub")), ch[0]));
            List<JsonObject> cs = new ArrayList<>(List.of(o("name", "不限", "value", "-1")));
            cs.addAll(objs(a(op, "choices")));
            return o("identifier", id, "title", s(op, "title"), "choices", arr(cs, ch[0]));
        };
        List<JsonObject> ops = sort == null ? List.of() : objs(a(sort, "options")).stream().filter(x -> has(x, "choices")).collect(Collectors.toList());
        JsonObject mrt = ops.stream().filter(x -> s(x, "identifier").equals("mrt")).findFirst().orElse(o("identifier", "mrt", "title", "区域"));
        return o("muli", arr(ops.stream().filter(x -> !s(x, "identifier").equals("mrt")).collect(Collectors.toList()), opt), "mrt", opt.apply(mrt),
                "filter", opt.apply(o("identifier", "filter", "title", "筛选", "choices", arr(List.of(o("name", "精华", "value", "digest"), o("name", "热门", "value", "hot"))))),
                "orderby", opt.apply(o("identifier", "orderby", "title", "排序", "choices", arr(List.of(o("name", "最新发布", "value", "dateline"),
                        o("name", "最后回复", "value", "lastpost"), o("name", "回复最多", "value", "replies"), o("name", "浏览最多", "value", "views"))))));
    }
    Object extends_get_hot_keyword(Req r) {
        List<JsonObject> k = st.rows("hotkeywords").stream().sorted(Comparator.comparingLong((JsonObject x) -> l(x, "count")).reversed()).limit(10).collect(Collectors.toList());
        return st.page(k, 1, 10, x -> o("keyword", s(x, "keyword"), "title", s(x, "keyword"), "url", "", "hot", l(x, "count") >= st.cfgInt("hot_keyword_min", 3)));
    }

    Object extends_search_forum(Req r) {
        String act = r.p("act").isEmpty() ? r.p("action") : r.p("act");
        if (act.equals("get_searchid")) {
            String kw = r.need("srchtxt").trim();
            JsonObject hk = st.rows("hotkeywords").stream().filter(x -> s(x, "keyword").equalsIgnoreCase(kw)).findFirst().orElseGet(() -> st.add("hotkeywords", o("keyword", kw, "count", 0)));
            hk.addProperty("count", l(hk, "count") + 1);
            JsonObject s = st.add("searches", o("searchid", st.nextId("searches", "searchid"), "kw", kw, "mod", r.p("mod"), "uid", r.uid, "dateline", now(),
                    "orderby", r.p("orderby").isEmpty() ? "lastpost" : r.p("orderby"), "ascdesc", "desc"));
            return o("searchid", l(s, "searchid"), "orderby", s(s, "orderby"), "ascdesc", "desc", "kw", kw);
        }
        if (!act.equals("get_list")) throw fail("未定义操作", "undefined_action");
        JsonObject s = st.find("searches", "searchid", r.l("searchid"));
        if (s == null && r.p("kw").isEmpty()) throw fail("搜索已过期，请重新搜索", "search_id_invalid");
        String kw = (s == null ? r.p("kw") : s(s, "kw")).toLowerCase(Locale.ROOT);
        List<JsonObject> ts = st.threads(t -> s(t, "subject").toLowerCase(Locale.ROOT).contains(kw)
                || st.posts(l(t, "tid")).stream().anyMatch(p -> s(p, "message").toLowerCase(Locale.ROOT).contains(kw)));
        ts.sort(order(st, r.p("orderby").isEmpty() ? s(s, "orderby") : r.p("orderby")));
        if (r.p("ascdesc").equals("asc")) Collections.reverse(ts);
        JsonObject pg = st.page(ts, r.page(), tpp(), t -> { JsonObject v = threadView(t, 1, r); v.add("highlight", arr(List.of(new JsonPrimitive(kw)))); return v; });
        pg.add("list", pg.get("items"));
        return pg;
    }

    Object extends_get_settings(Req r) {
        JsonObject s = st.db.getAsJsonObject("settings").deepCopy();
        s.addProperty("api_url", st.root + "api/");
        s.addProperty("privacy_policy", st.url(s(s, "privacy_policy")));
        return s;
    }
    Object extends_get_admob_settings(Req r) { return st.db.getAsJsonObject("admob").deepCopy(); }
    Object extends_get_ad_by_id(Req r) {
        long id = r.needL("advid");
        List<JsonObject> ads = st.where("ads", x -> l(x, "advid") == id);
        return st.page(ads, 1, Math.max(1, ads.size()), x -> {
            boolean exp = has(x, "expires") && l(x, "expires") < now();
            return o("advid", l(x, "advid"), "customid", s(x, "customid"), "title", s(x, "title"), "imgurl", st.url(s(x, "imgurl")), "link", st.url(s(x, "link")),
                    "isExpired", exp, "expired", exp);
        });
    }
    Object extends_get_advlist_by_typeid(Req r) {
        JsonObject ty = st.find("advtypes", "typeid", r.needL("typeid"));
        if (ty == null) throw fail("广告分类不存在", "advtype_nonexistence");
        List<JsonObject> items = objs(a(ty, "items")).stream().sorted(Comparator.comparingInt(x -> i(x, "displayorder"))).collect(Collectors.toList());
        JsonObject pg = st.page(items, r.page(), tpp(), x -> o("name", s(x, "name"), "url", s(x, "tid"), "typeid", i(ty, "typeid"), "tid", l(x, "tid"), "displayorder", i(x, "displayorder")));
        pg.add("typeinfo", o("typeid", l(ty, "typeid"), "title", s(ty, "title"), "url", st.url(s(ty, "url"))));
        return pg;
    }
    Object extends_check_videourl(Req r) {
        String u = r.need("url").trim();
        if (!u.matches("(?i)https?://\\S+\\.(mp4|m3u8|mov|flv|webm)(\\?\\S*)?")) throw fail("暂不支持该视频地址", "video_url_invalid");
        return o("videoUrl", u);
    }
    Object extends_delete_attach_by_aid(Req r) {
        r.needUser();
        JsonObject x = st.find("attachments", "aid", r.needL("aid"));
        if (x == null || (l(x, "uid") != r.uid && !st.isAdmin(r.user))) throw fail("附件不存在或无权删除", "attachment_nonexistence");
        st.remove("attachments", x);
        st.files.remove(s(x, "file"));
        return msg(true, "附件已删除");
    }
    Object extends_check_update(Req r) {
        JsonObject v = st.db.getAsJsonObject("version").deepCopy();
        v.addProperty("downloadurl", st.url(s(v, "downloadurl")));
        long mine = r.l("versioncode");
        v.addProperty("hasUpdate", mine <= 0 || mine < l(v, "versioncode"));
        return v;
    }
    Object extends_feedback(Req r) {
        String m = r.need("message");
        JsonObject fb = st.add("feedbacks", o("id", st.nextId("feedbacks", "id"), "uid", r.uid, "platform", r.p("platform"), "error_type", r.i("error_type"), "message", m,
                "attachments", r.p("attachments"), "app_version", r.p("app_version"), "api_server", r.p("api_server"), "location", r.p("location"), "dateline", now()));
        r.msg = "感谢您的反馈";
        JsonObject res = msg(true, "感谢您的反馈");
        res.addProperty("id", l(fb, "id"));
        return res;
    }

    // ---------- moderation, report, portal ----------
    Object topicadmin_moderate(Req r) {
        r.needUser();
        if (!r.p("operations").equals("delete")) throw fail("不支持的操作", "undefined_action");
        JsonObject t = needThread(r.needL("tid"));
        if (l(t, "authorid") != r.uid && !st.isAdmin(r.user)) throw fail("抱歉，您没有权限删除此主题", "admin_nopermission");
        t.addProperty("displayorder", -1);
        r.msg = "主题已删除";
        return o("fid", i(t, "fid"), "tid", l(t, "tid"), "pid", l(st.firstPost(l(t, "tid")), "pid"), "first", 1);
    }
    Object topicadmin_delpost(Req r) {
        r.needUser();
        JsonObject p = st.post(r.needL("pid"));
        if (p == null || (r.l("tid") > 0 && l(p, "tid") != r.l("tid")) || st.thread(l(p, "tid")) == null) throw fail("帖子不存在", "post_nonexistence");
        if (l(p, "authorid") != r.uid && !st.isAdmin(r.user)) throw fail("抱歉，您没有权限删除此帖", "admin_nopermission");
        if (i(p, "first") == 1) throw fail("主题帖不能单独删除，请删除主题", "admin_delpost_first");
        st.remove("posts", p);
        r.msg = "帖子已删除";
        return o("fid", i(p, "fid"), "tid", l(p, "tid"), "pid", l(p, "pid"), "first", 0);
    }
    Object misc_report(Req r) {
        JsonObject me = r.needUser();
        String m = r.need("message"), key = (r.p("rtype").isEmpty() ? "post" : r.p("rtype")) + "_" + r.needL("rid");
        if (st.rows("reports").stream().anyMatch(x -> s(x, "urlkey").equals(key) && l(x, "uid") == r.uid)) throw fail("您已经举报过该内容", "report_received");
        JsonObject rep = st.add("reports", o("id", st.nextId("reports", "id"), "uid", r.uid, "username", s(me, "username"), "message", m, "url", r.p("url"),
                "urlkey", key, "num", st.where("reports", x -> s(x, "urlkey").equals(key)).size() + 1, "fid", r.i("fid"), "tid", r.l("tid"), "rid", r.l("rid"),
                "rtype", key.substring(0, key.indexOf('_')), "dateline", fmt(now())));
        r.msg = "举报成功，感谢您的反馈";
        return rep.deepCopy();
    }
    Object portal_view_article(Req r) {
        JsonObject x = st.find("articles", "aid", r.needL("aid"));
        if (x == null) throw fail("抱歉，指定的文章不存在或已被删除", "view_article_no_exist");
        return o("article", o("aid", l(x, "aid"), "catid", l(x, "catid"), "title", s(x, "title"), "author", s(x, "author"), "dateline", fmt(l(x, "dateline")),
                "summary", s(x, "summary"), "content", s(x, "content")));
    }
}
