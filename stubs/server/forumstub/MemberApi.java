// Stand-in replacement of the forum server, for tests and local runs only (not the real server).
// MemberApi: accounts, sessions, SMS codes, social binds, profiles, friends, follows, favourites, messages, notices.
package forumstub;

import com.google.gson.*;
import java.util.*;
import java.util.stream.*;
import forumstub.ForumServer.*;
import static forumstub.Store.*;

class MemberApi extends Api {
    MemberApi(Store st) { super(st); }

    JsonObject session(Req r, JsonObject u) {
        String tok = st.token();
        st.sessions.put(tok, l(u, "uid"));
        r.token = tok; r.uid = l(u, "uid"); r.user = u;
        r.setCookie = ForumServer.COOKIE + "=" + tok + "; Path=/";
        u.addProperty("lastlogin", now());
        return st.userView(u, r.uid);
    }
    static String first(JsonObject o, String... keys) { for (String k : keys) if (!s(o, k).isEmpty()) return s(o, k); return ""; }
    static String mobile(Req r) { return r.p("mobile").isEmpty() ? r.p("phone").trim() : r.p("mobile").trim(); }
    static String pre(Req r) { return r.p("mobilepre").isEmpty() ? "86" : r.p("mobilepre").replace("+", "").trim(); }
    static String code(Req r) { return r.p("mobilecode").isEmpty() ? r.p("code").trim() : r.p("mobilecode").trim(); }
    long spaceUid(Req r) {
        long uid = r.l("uid") > 0 ? r.l("uid") : l(r.needUser(), "uid");
        if (st.user(uid) == null) throw fail("抱歉，您指定的用户空间不存在", "space_does_not_exist");
        return uid;
    }
    JsonObject needOther(Req r, long uid) {
        JsonObject u = st.user(uid);
        if (u == null) throw fail("用户不存在", "user_nonexistence");
        if (uid == r.uid) throw fail("不能对自己进行此操作", "self_disallow");
        return u;
    }

    // ---------- login / register / sms ----------
    Object member_login(Req r) {
        String field = r.p("loginfield"), name = r.need("username"), pw = r.need("password");
        JsonObject u = field.equals("mobile") ? st.userByMobile(pre(r), name)
                : field.equals("email") ? st.rows("users").stream().filter(x -> s(x, "email").equalsIgnoreCase(name)).findFirst().orElse(null) : st.userByName(name);
        if (u == null) throw fail("登录失败，账号不存在", "login_invalid");
        if (!s(u, "password").equals(pw)) throw fail("登录失败，密码错误", "login_invalid");
        if (!r.p("login_type").isEmpty()) {
            JsonObject tok = token(r);
            for (String k : List.of("openid", "unionid")) if (!r.p(k).isEmpty()) tok.addProperty(k, r.p(k));
            if (!r.p("sina_uid").isEmpty()) tok.addProperty("id", r.p("sina_uid"));
            bindSocial(u, kind(r.p("login_type")), tok);
        }
        JsonObject v = session(r, u);
        r.msg = "欢迎您回来，" + s(st.group(i(u, "groupid")), "grouptitle") + " " + s(u, "username");
        return v;
    }
    Object member_logout(Req r) {
        if (r.token != null) st.sessions.remove(r.token);
        r.user = null; r.uid = 0;
        r.setCookie = ForumServer.COOKIE + "=; Path=/; Max-Age=0";
        return msg(true, "您已退出登录");
    }
    Object member_register(Req r) { return doRegister(r); }
    JsonObject doRegister(Req r) {
        String name = r.need("username").trim(), pw = r.need("password"), err = nameError(name);
        if (err != null) throw fail(err, "profile_username_illegal");
        checkPassword(r);
        String email = r.p("email").trim(), mob = mobile(r), pre = pre(r);
        if (!email.isEmpty() && (err = emailError(email)) != null) throw fail(err, "profile_email_illegal");
        if (b(st.cfg(), "register_need_mobile") || !mob.isEmpty()) {
            if (mob.isEmpty()) throw new Fail(204, "请输入手机号码", "param_missing");
            if (!st.checkSms(mob, code(r))) throw fail("短信验证码错误或已过期", "mobilecode_invalid");
            if (st.userByMobile(pre, mob) != null) throw fail("该手机号已被注册", "mobile_registered");
            st.useSms(mob);
        }
        JsonObject u = st.add("users", o("uid", st.nextId("users", "uid"), "username", name, "password", pw, "email", email, "mobilepre", mob.isEmpty() ? "" : pre,
                "mobile", mob, "groupid", 10, "adminid", 0, "regdate", now(), "credits", 0, "sightml", ""));
        if (!r.p("login_type").isEmpty() && !r.p("token").isEmpty()) bindSocial(u, kind(r.p("login_type")), token(r));
        JsonObject v = session(r, u);
        r.msg = "感谢您注册，现在将以 " + name + " 身份登录";
        return v;
    }
    void checkPassword(Req r) {
        String pw = r.need("password");
        if (pw.length() < 6) throw fail("密码太短了，至少要有 6 个字符", "profile_password_tooshort");
        if (!r.p("password2").isEmpty() && !r.p("password2").equals(pw)) throw fail("两次输入的密码不一致", "profile_passwd_notmatch");
    }
    JsonObject step(Req r, long idx, String msg) {
        r.msg = msg;
        return o("response_data", o("idx", idx, "msg", msg), "extra", o("mobilepre", pre(r), "mobile", mobile(r)));
    }
    Object member_register_step1(Req r) {
        if (mobile(r).isEmpty()) throw new Fail(204, "请输入手机号码", "param_missing");
        JsonObject sm = sms(pre(r), mobile(r), "regist");
        return step(r, l(sm, "idx"), s(sm, "msg"));
    }
    Object member_register_step2(Req r) {
        if (mobile(r).isEmpty() || code(r).isEmpty()) throw new Fail(204, "请输入手机号码和验证码", "param_missing");
        if (!st.checkSms(mobile(r), code(r))) throw fail("短信验证码错误或已过期", "mobilecode_invalid");
        return step(r, 1, "验证码正确");
    }
    Object member_register_step3(Req r) {
        member_register_step2(r);
        checkPassword(r);
        String e = r.p("email").trim(), err = e.isEmpty() ? null : emailError(e);
        if (err != null) throw fail(err, "profile_email_illegal");
        return step(r, 1, "请设置用户名");
    }
    Object member_register_step4(Req r) { return doRegister(r); }
    Object member_lostpasswd(Req r) {
        String name = r.p("username").trim(), email = r.p("email").trim();
        if (name.isEmpty() && email.isEmpty()) throw new Fail(204, "请输入用户名或 Email", "param_missing");
        JsonObject u = st.rows("users").stream().filter(x -> (name.isEmpty() || s(x, "username").equalsIgnoreCase(name))
                && (email.isEmpty() || s(x, "email").equalsIgnoreCase(email))).findFirst().orElse(null);
        if (u == null || s(u, "email").isEmpty()) throw fail("抱歉，您填写的账户资料不匹配，不能使用取回密码功能", "getpasswd_account_notmatch");
        st.add("mails", o("uid", l(u, "uid"), "email", s(u, "email"), "type", "lostpasswd", "dateline", now()));
        return done(r, "取回密码的方法已通过 Email 发送到您的信箱中");
    }
    Object member_request_smscode(Req r) { return member_send_smscode(r); }
    Object member_send_smscode(Req r) { return Raw.json(sms(pre(r), mobile(r), r.p("type").isEmpty() ? "regist" : r.p("type"))); }
    /** Issues a 6-digit code (SmsCodeBean {idx, msg}); idx 1 sent, 2 too soon, 3 number (not) registered, 4 bad number, 5 daily limit, 6 bound elsewhere. */
    JsonObject sms(String pre, String phone, String type) {
        if (!phone.matches("\\d{5,15}")) return o("idx", 4, "msg", "手机号码格式不正确");
        JsonObject owner = st.userByMobile(pre, phone);
        if (type.equals("bind") && owner != null) return o("idx", 6, "msg", "该手机号已绑定其他账号");
        if (type.equals("regist") && owner != null) return o("idx", 3, "msg", "该手机号已被注册");
        if ((type.equals("login") || type.equals("lostpasswd")) && owner == null) return o("idx", 3, "msg", "该手机号尚未注册");
        List<JsonObject> prev = st.where("sms", x -> s(x, "phone").equals(phone));
        long wait = prev.isEmpty() ? 0 : l(prev.get(prev.size() - 1), "time") + st.cfgInt("sms_interval", 60) - now();
        if (wait > 0) return o("idx", 2, "msg", "发送过于频繁，请 " + wait + " 秒后再试");
        if (prev.stream().filter(x -> l(x, "time") > now() - 86400).count() >= st.cfgInt("sms_daily", 10)) return o("idx", 5, "msg", "今日发送次数已达上限");
        String code = String.format("%06d", st.rnd.nextInt(1000000));
        st.add("sms", o("phone", phone, "mobilepre", pre, "code", code, "type", type, "time", now(), "used", false));
        return o("idx", 1, "msg", "验证码已发送至 +" + pre + " " + phone + "，验证码：" + code + "，10 分钟内有效");
    }
    Object member_bind_mobile(Req r) {
        JsonObject me = r.user;
        String mob = mobile(r), pre = pre(r);
        if (me == null) return Raw.json(o("code", 0, "message", "请先登录后再进行操作"));
        if (!s(me, "password").equals(r.p("password"))) return Raw.json(o("code", 1, "message", "密码错误"));
        if (!st.checkSms(mob, code(r))) return Raw.json(o("code", 2, "message", "短信验证码错误或已过期"));
        JsonObject other = st.userByMobile(pre, mob);
        if (other != null && l(other, "uid") != r.uid) return Raw.json(o("code", 4, "message", "该手机号已绑定其他账号"));
        me.addProperty("mobile", mob); me.addProperty("mobilepre", pre);
        st.useSms(mob);
        return Raw.json(o("code", 3, "message", "手机号绑定成功"));
    }

    // ---------- social login / binds ----------
    static String kind(String t) { return t.equals("qq") ? "tencent" : t; }
    static JsonObject token(Req r) {
        try { JsonElement e = JsonParser.parseString(r.p("token")); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
        catch (RuntimeException e) { return new JsonObject(); }
    }
    static String socialId(String kind, JsonObject t) {
        return switch (kind) { case "wechat" -> first(t, "unionid", "openid", "uid"); case "weibo" -> first(t, "id", "uid", "sina_uid");
            case "google" -> first(t, "sub", "id"); default -> first(t, "openid", "uid"); };
    }
    void bindSocial(JsonObject u, String kind, JsonObject tok) {
        String id = socialId(kind, tok);
        if (id.isEmpty()) return;
        JsonObject owner = st.userByBind(kind, id);
        if (owner != null && l(owner, "uid") != l(u, "uid")) throw fail("该第三方账号已绑定其他用户", "bind_exists");
        if (!has(u, "binds")) u.add("binds", new JsonObject());
        u.getAsJsonObject("binds").add(kind, o("id", id, "name", first(tok, "name", "screen_name"), "avatar", first(tok, "iconurl", "profile_image_url", "photo")));
    }
    JsonObject access(JsonObject u, String kind, String id) {
        return o("uid", l(u, "uid"), "token_uid", l(u, "uid"), "dateline", now(), "oauth_token", "", "qquid", kind.equals("tencent") ? id : "", "wbuid", kind.equals("weibo") ? id : "");
    }
    Object social(Req r, String kind) {
        JsonObject tok = kind.equals("google") ? o("sub", r.p("sub"), "id", r.p("id"), "name", r.p("name"), "photo", r.p("photo")) : token(r);
        if (!kind.equals("google")) r.need("token");
        String id = socialId(kind, tok);
        if (id.isEmpty()) throw fail("授权信息不完整", "auth_invalid");
        JsonObject owner = st.userByBind(kind, id);
        String bind;
        if (owner != null) {
            if (r.user != null && l(owner, "uid") != r.uid) throw fail("该第三方账号已绑定其他用户", "bind_exists");
            bind = r.user == null ? "bind" : "memberbind";
            if (r.user == null) session(r, owner);
        } else if (r.user != null) { bindSocial(r.user, kind, tok); owner = r.user; bind = "memberbind"; }
        else bind = "unbind";
        r.msg = bind.equals("unbind") ? "该账号尚未绑定，请注册或绑定已有账号" : bind.equals("bind") ? "登录成功" : "绑定成功";
        return o("bind", bind, "user", owner == null ? null : st.userView(owner, r.uid), "access", access(owner, kind, id), "openid", s(tok, "openid"),
                "unionid", s(tok, "unionid"), "defaultusername", first(tok, "name", "screen_name"));
    }
    Object extends_login_wechat(Req r) { return social(r, "wechat"); }
    Object extends_login_weibo(Req r) { return social(r, "weibo"); }
    Object extends_login_tencent(Req r) { return social(r, "tencent"); }
    Object extends_bind_google(Req r) { return social(r, "google"); }
    Object unbind(Req r, String kind) {
        JsonObject me = r.needUser(), b = has(me, "binds") ? me.getAsJsonObject("binds") : new JsonObject();
        if (!b.has(kind) || (kind.equals("weibo") && !r.p("sina_uid").isEmpty() && !s(b.getAsJsonObject(kind), "id").equals(r.p("sina_uid"))))
            throw fail("您尚未绑定该账号", "unbind_none");
        b.remove(kind);
        return done(r, "解除绑定成功");
    }
    Object extends_unbind_wechat(Req r) { return unbind(r, "wechat"); }
    Object extends_unbind_weibo(Req r) { return unbind(r, "weibo"); }
    Object extends_unbind_tencent(Req r) { return unbind(r, "tencent"); }
    Object extends_unbind_google(Req r) { return unbind(r, "google"); }
    Object extends_check_bind_info_by_uid(Req r) {
        JsonObject me = r.needUser(), b = has(me, "binds") ? me.getAsJsonObject("binds") : new JsonObject(), wb = b.getAsJsonObject("weibo");
        String id = s(wb, "id");
        return o("access", access(me, "", ""), "mobile", s(me, "mobile"), "mobile_bind", !s(me, "mobile").isEmpty(), "tencnet_bind", b.has("tencent"),
                "wechat_bind", b.has("wechat"), "weibo_bind", wb != null, "google_bind", b.has("google"),
                "list_weibo", wb == null ? new JsonArray() : arr(List.of(o("avatar_large", s(wb, "avatar"), "screen_name", s(wb, "name"),
                        "sina_uid", id.matches("\\d{1,18}") ? Long.parseLong(id) : 0, "status", 1, "uid", r.uid))));
    }
    Object extends_get_bind_info(Req r) { return extends_check_bind_info_by_uid(r); }

    // ---------- profile / space ----------
    Object member_profile(Req r) {
        JsonObject u = r.l("uid") > 0 ? st.user(r.l("uid")) : !r.p("username").isEmpty() ? st.userByName(r.p("username")) : r.needUser();
        if (u == null) throw fail("抱歉，您指定的用户空间不存在", "space_does_not_exist");
        return o("user", st.userView(u, r.uid));
    }
    Object home_space_thread(Req r) {
        long uid = spaceUid(r);
        List<JsonObject> ts = newest(st.where("threads", t -> l(t, "authorid") == uid && (i(t, "displayorder") >= 0 || uid == r.uid)));
        return st.page(ts, r.page(), st.cfgInt("tpp", 10), t -> threadView(t, 1, r));
    }
    Object home_space_post(Req r) {
        long uid = spaceUid(r);
        List<JsonObject> ps = newest(st.where("posts", p -> l(p, "authorid") == uid && i(p, "first") == 0 && st.thread(l(p, "tid")) != null));
        return st.page(ps, r.page(), st.cfgInt("tpp", 10), p -> {
            JsonObject t = st.thread(l(p, "tid")), u = st.user(uid);
            return o("pid", l(p, "pid"), "tid", l(p, "tid"), "fid", i(p, "fid"), "author", s(u, "username"), "authorid", uid, "avatar", st.avatar(u, "middle"),
                    "anonymous", 0, "dateline", fmt(l(p, "dateline")), "message", plain(s(p, "message")),
                    "thread", o("tid", l(t, "tid"), "subject", s(t, "subject"), "forumname", s(st.forum(i(t, "fid")), "name")));
        });
    }
    JsonObject followView(JsonObject f, boolean followerList) {
        JsonObject a = st.user(l(f, "uid")), b = st.user(l(f, "followuid")), other = followerList ? a : b;
        return o("uid", l(a, "uid"), "username", s(a, "username"), "avatar", st.avatar(a, "middle"), "followuid", l(b, "uid"), "fusername", s(b, "username"),
                "favatar", st.avatar(b, "middle"), "bkname", "", "recentnote", s(other, "sightml"), "mutual", st.follows(l(b, "uid"), l(a, "uid")) ? 1 : 0,
                "dateline", fmt(l(f, "dateline")), "userinfo", st.userView(other, 0));
    }
    Object home_follower(Req r) { long uid = spaceUid(r); return st.page(newest(st.where("follows", f -> l(f, "followuid") == uid)), r.page(), st.cfgInt("tpp", 10), f -> followView(f, true)); }
    Object home_following(Req r) { long uid = spaceUid(r); return st.page(newest(st.where("follows", f -> l(f, "uid") == uid)), r.page(), st.cfgInt("tpp", 10), f -> followView(f, false)); }
    Object home_follow_add(Req r) {
        JsonObject me = r.needUser(), u = needOther(r, r.needL("fuid"));
        if (st.follows(r.uid, l(u, "uid"))) throw fail("您已经关注了该用户", "follow_followed_ta");
        st.add("follows", o("uid", r.uid, "followuid", l(u, "uid"), "dateline", now()));
        notice(l(u, "uid"), me, "follow", esc(s(me, "username")) + " 关注了您", r.uid, "uid");
        return done(r, "关注成功");
    }
    Object home_follow_delete(Req r) {
        r.needUser();
        long fuid = r.needL("fuid");
        List<JsonObject> f = st.where("follows", x -> l(x, "uid") == r.uid && l(x, "followuid") == fuid);
        if (f.isEmpty()) throw fail("您没有关注该用户", "follow_not_followed");
        f.forEach(x -> st.remove("follows", x));
        return done(r, "已取消关注");
    }
    Object home_friend_list(Req r) {
        long uid = spaceUid(r);
        return st.page(newest(st.where("friends", f -> l(f, "uid") == uid)), r.page(), st.cfgInt("tpp", 10), f -> {
            JsonObject u = st.user(l(f, "fuid"));
            return o("uid", uid, "fuid", l(u, "uid"), "fusername", s(u, "username"), "username", s(u, "username"), "avatar", st.avatar(u, "middle"),
                    "admingroup", "", "adminid", i(u, "adminid"), "follow", st.follows(uid, l(u, "uid")) ? 1 : 0, "gid", 0, "groupid", i(u, "groupid"),
                    "isFriend", true, "num", 0, "recentnote", s(u, "sightml"), "regdate", fmt(l(u, "regdate")), "userinfo", st.userView(u, r.uid));
        });
    }
    Object home_friend_add(Req r) {
        JsonObject me = r.needUser(), u = needOther(r, r.needL("uid"));
        if (st.isFriend(r.uid, l(u, "uid"))) throw fail("你们已经是好友了", "friend_self_error");
        st.add("friends", o("uid", r.uid, "fuid", l(u, "uid"), "dateline", now()));
        st.add("friends", o("uid", l(u, "uid"), "fuid", r.uid, "dateline", now()));
        notice(l(u, "uid"), me, "friend", esc(s(me, "username")) + " 和您成为了好友", r.uid, "uid");
        return done(r, "好友添加成功");
    }
    Object home_friend_delete(Req r) {
        r.needUser();
        long uid = r.needL("uid");
        List<JsonObject> f = st.where("friends", x -> l(x, "uid") == r.uid && l(x, "fuid") == uid || l(x, "uid") == uid && l(x, "fuid") == r.uid);
        if (f.isEmpty()) throw fail("该用户不是您的好友", "friend_not_exist");
        f.forEach(x -> st.remove("friends", x));
        return done(r, "好友已删除");
    }
    Object home_search_user(Req r) {
        String kw = r.need("username").trim().toLowerCase(Locale.ROOT);
        return st.page(st.where("users", u -> s(u, "username").toLowerCase(Locale.ROOT).contains(kw)), r.page(), st.cfgInt("tpp", 10), u -> st.userView(u, r.uid));
    }

    // ---------- favourites ----------
    JsonObject favView(JsonObject f) {
        return o("favid", l(f, "favid"), "id", l(f, "id"), "idtype", s(f, "idtype"), "title", s(f, "title"), "dateline", fmt(l(f, "dateline")),
                "uid", l(f, "uid"), "spaceuid", l(f, "spaceuid"));
    }
    Object home_favorite_add(Req r) {
        r.needUser();
        long id = r.needL("dataid");
        String type = r.p("type").isEmpty() ? "thread" : r.p("type"), idtype, title;
        long space = 0;
        switch (type) {
            case "thread", "tid" -> { JsonObject t = st.thread(id); if (t == null) throw fail("抱歉，指定的主题不存在或已被删除", "thread_nonexistence");
                idtype = "tid"; title = s(t, "subject"); space = l(t, "authorid"); }
            case "forum", "fid" -> { JsonObject f = st.forum(id); if (f == null) throw fail("指定的版块不存在", "forum_nonexistence"); idtype = "fid"; title = s(f, "name"); }
            case "article", "aid" -> { JsonObject x = st.find("articles", "aid", id); if (x == null) throw fail("抱歉，指定的文章不存在或已被删除", "view_article_no_exist");
                idtype = "aid"; title = s(x, "title"); }
            default -> throw fail("不支持的收藏类型", "favorite_type_invalid");
        }
        if (st.favorite(r.uid, idtype, id) != null) throw fail("抱歉，您已收藏，请勿重复收藏", "favorite_repeat");
        JsonObject f = st.add("favorites", o("favid", st.nextId("favorites", "favid"), "uid", r.uid, "id", id, "idtype", idtype, "title", title, "dateline", now(), "spaceuid", space));
        r.msg = "信息收藏成功";
        return favView(f);
    }
    Object home_favorite_delete(Req r) {
        r.needUser();
        JsonObject f = st.find("favorites", "favid", r.needL("favid"));
        if (f == null || l(f, "uid") != r.uid) throw fail("收藏不存在", "favorite_does_not_exist");
        st.remove("favorites", f);
        r.msg = "收藏已删除";
        return favView(f);
    }
    Object home_space_favorite(Req r) {
        long uid = spaceUid(r);
        return st.page(newest(st.where("favorites", f -> l(f, "uid") == uid)), r.page(), st.cfgInt("tpp", 10), this::favView);
    }

    // ---------- private messages ----------
    static boolean between(JsonObject m, long a, long b) { return l(m, "authorid") == a && l(m, "touid") == b || l(m, "authorid") == b && l(m, "touid") == a; }
    static boolean hidden(JsonObject m, long me) { return StreamSupport.stream(a(m, "deleted").spliterator(), false).anyMatch(e -> e.getAsLong() == me); }
    List<JsonObject> conversation(long me, long other) {
        return st.where("pms", m -> between(m, me, other) && !hidden(m, me)).stream().sorted(Comparator.comparingLong(m -> l(m, "pmid"))).collect(Collectors.toList());
    }
    JsonObject pmView(JsonObject m, long me) {
        long au = l(m, "authorid"), other = au == me ? l(m, "touid") : au;
        JsonObject a = st.user(au), ou = st.user(other);
        return o("pmid", l(m, "pmid"), "plid", l(m, "plid"), "uid", me, "authorid", au, "author", s(a, "username"), "avatar", st.avatar(a, "middle"),
                "msgfromid", au, "msgfrom", s(a, "username"), "msgtoid", l(m, "touid"), "touid", other, "tousername", s(ou, "username"), "toavatar", st.avatar(ou, "middle"),
                "message", s(m, "message"), "subject", "", "dateline", fmtFull(l(m, "dateline")), "timestamp", l(m, "dateline"), "type", i(m, "type"),
                "direct", au == me ? 0 : 1, "status", 0, "isnew", b(m, "isnew") && l(m, "touid") == me, "pmtype", 1, "members", 2,
                "image", m.get("image"), "voice", m.get("voice"));
    }
    JsonObject newPm(Req r, long to, String message, int type) {
        List<JsonObject> old = st.where("pms", m -> between(m, r.uid, to));
        long plid = old.isEmpty() ? st.nextId("pms", "plid") : l(old.get(0), "plid");
        return st.add("pms", o("pmid", st.nextId("pms", "pmid"), "plid", plid, "authorid", r.uid, "touid", to, "message", message, "type", type,
                "dateline", now(), "isnew", true, "deleted", new JsonArray()));
    }
    Object home_pm_list(Req r) {
        r.needUser();
        Map<Long, List<JsonObject>> conv = new LinkedHashMap<>();
        st.rows("pms").stream().filter(m -> (l(m, "authorid") == r.uid || l(m, "touid") == r.uid) && !hidden(m, r.uid))
                .forEach(m -> conv.computeIfAbsent(l(m, "authorid") == r.uid ? l(m, "touid") : l(m, "authorid"), k -> new ArrayList<>()).add(m));
        List<List<JsonObject>> rows = new ArrayList<>(conv.values());
        rows.sort(Comparator.comparingLong((List<JsonObject> c) -> l(c.get(c.size() - 1), "pmid")).reversed());
        return st.page(rows, r.page(), st.cfgInt("tpp", 10), c -> {
            JsonObject last = c.get(c.size() - 1), v = pmView(last, r.uid);
            int t = i(last, "type");
            v.addProperty("pmnum", c.size());
            v.addProperty("isnew", c.stream().anyMatch(m -> b(m, "isnew") && l(m, "touid") == r.uid));
            v.addProperty("lastsummary", t == 1 ? "[图片]" : t == 4 ? "[语音]" : plain(s(last, "message")));
            v.addProperty("lastdateline", fmt(l(last, "dateline")));
            v.addProperty("lastupdate", fmt(l(last, "dateline")));
            v.addProperty("founddateline", fmt(l(c.get(0), "dateline")));
            v.addProperty("lastauthorid", l(last, "authorid"));
            v.addProperty("lastauthor", s(st.user(l(last, "authorid")), "username"));
            v.addProperty("daterange", 1);
            return v;
        });
    }
    Object home_pm_view(Req r) {
        r.needUser();
        long other = r.needL("touid");
        if (st.user(other) == null) throw fail("用户不存在", "user_nonexistence");
        List<JsonObject> msgs = conversation(r.uid, other);
        int pp = perpage(st.cfgInt("pm_pp", 10)), n = msgs.size(), max = Math.max(1, (n + pp - 1) / pp), page = r.page();
        int to = Math.max(0, n - (page - 1) * pp), from = Math.max(0, to - pp);
        List<JsonObject> sub = msgs.subList(from, to);
        JsonObject res = o("items", arr(sub, m -> pmView(m, r.uid)), "page", page, "maxpage", max, "nextpage", page + 1, "perpage", pp,
                "plid", msgs.isEmpty() ? 0 : l(msgs.get(0), "plid"), "pmid", msgs.isEmpty() ? 0 : l(msgs.get(n - 1), "pmid"));
        msgs.stream().filter(m -> l(m, "touid") == r.uid).forEach(m -> m.addProperty("isnew", false));
        return res;
    }
    Object home_pm_send(Req r) {
        r.needUser();
        long to = r.l("touid") > 0 ? r.l("touid") : r.needL("uid");
        needOther(r, to);
        String m = esc(r.need("message").trim());
        r.msg = "发送成功";
        return pmView(newPm(r, to, m, 0), r.uid);
    }
    Object home_pm_delete(Req r) {
        r.needUser();
        long other = r.l("touid"), pmid = r.l("deletepm_pmid");
        List<JsonObject> target;
        if (pmid > 0) {
            JsonObject m = st.find("pms", "pmid", pmid);
            if (m == null || hidden(m, r.uid) || !(l(m, "authorid") == r.uid || l(m, "touid") == r.uid) || other > 0 && !between(m, r.uid, other))
                throw fail("消息不存在", "pm_nonexistence");
            if (l(m, "authorid") == r.uid && now() - l(m, "dateline") <= 120) { st.remove("pms", m); r.msg = "消息已撤回"; return msg(true, r.msg); }
            target = List.of(m);
        } else target = conversation(r.uid, r.needL("touid"));
        if (target.isEmpty()) throw fail("消息不存在", "pm_nonexistence");
        target.forEach(m -> a(m, "deleted").add(r.uid));
        return done(r, "删除成功");
    }
    Object extends_upload_chat(Req r) {
        r.needUser();
        Upload u = r.files.get("Filedata");
        if (u == null || u.data.length == 0) throw new Fail(204, "请选择要发送的文件", "param_missing");
        long to = r.needL("touid");
        needOther(r, to);
        String type = r.p("chattype");
        boolean image = type.equals("image");
        if (!image && !type.equals("audio") && !type.equals("voice")) throw fail("不支持的消息类型", "chattype_invalid");
        if (image && !IMAGE_EXT.contains(ext(u.filename))) throw fail("请选择图片文件", "chat_image_invalid");
        JsonObject sv = save("chat", u);
        String url = st.fileUrl(s(sv, "file"));
        JsonObject m = newPm(r, to, url, image ? 1 : 4);
        if (image) m.add("image", o("remoteUrl", url, "thumbnailRemotePath", url, "width", i(sv, "width"), "height", i(sv, "height"), "fileLength", s(sv, "size")));
        else m.add("voice", o("remoteUrl", url, "seconds", r.i("seconds"), "fileLength", s(sv, "size")));
        JsonObject v = pmView(m, r.uid);
        v.addProperty("url", url);
        r.msg = "发送成功";
        return v;
    }
    Object home_uploadavatar(Req r) {
        JsonObject me = r.needUser();
        Upload u = r.files.get("Filedata");
        if (u == null || u.data.length == 0) throw new Fail(204, "请选择头像图片", "param_missing");
        if (!IMAGE_EXT.contains(ext(u.filename))) throw fail("头像必须是 jpg、png 或 gif 图片", "avatar_invalid");
        me.addProperty("avatar", s(save("avatar_" + r.uid, u), "file"));
        r.msg = "头像上传成功";
        JsonObject res = msg(true, r.msg);
        res.addProperty("avatar", st.avatar(me, "middle"));
        res.addProperty("avatarBig", st.avatar(me, "big"));
        return res;
    }

    // ---------- notices ----------
    Object extends_get_notice(Req r) {
        if (r.user == null) return o("newmessage", 0, "newpm", 0, "newprompt", 0, "newmypost", 0);
        long pm = st.rows("pms").stream().filter(m -> l(m, "touid") == r.uid && b(m, "isnew") && !hidden(m, r.uid)).count();
        List<JsonObject> ns = st.where("notices", n -> l(n, "uid") == r.uid && b(n, "isnew"));
        return o("newmessage", pm + ns.size(), "newpm", pm, "newprompt", ns.size(), "newmypost", ns.stream().filter(n -> s(n, "type").equals("post")).count());
    }
    Object extends_clear_notice(Req r) {
        r.needUser();
        st.where("notices", n -> l(n, "uid") == r.uid).forEach(n -> n.addProperty("isnew", false));
        return done(r, "提醒已全部标记为已读");
    }
    Object extends_space_notice_list(Req r) {
        r.needUser();
        List<JsonObject> ns = newest(st.where("notices", n -> l(n, "uid") == r.uid));
        JsonObject pg = st.page(ns, r.page(), st.cfgInt("tpp", 10), this::noticeView);
        for (JsonElement e : pg.getAsJsonArray("items")) st.find("notices", "id", e.getAsJsonObject().get("id").getAsLong()).addProperty("isnew", false);
        return pg;
    }
}
