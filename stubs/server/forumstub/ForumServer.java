// Stand-in replacement of the forum server, for tests and local runs only (not the real server).
// ForumServer: HTTP transport (JDK HttpServer on 127.0.0.1), request parsing, routing, envelope, files, main().
//
// Module/file names this stand-in ADDS for app calls that have no SgcnApi method yet (the app side must use the same):
//   member/register_step1   mobilepre, mobile            -> SMS code sent, ResultBean<{response_data{idx,msg}, extra{mobilepre,mobile}}>
//   member/register_step2   mobilepre, mobile, code      -> code checked (same shape)
//   member/register_step3   + password, password2, email -> fields checked (same shape)
//   member/register_step4   + username [, token, login_type] -> account created, ResultBean<UserBean> + Set-Cookie
//   member/send_smscode     type=bind (also alias member/request_smscode) -> raw SmsCodeBean for AccountApi.requestSmsCode("bind")
//   member/bind_mobile      password, mobilepre, mobile, code -> raw {"code":3,"message":..} on success
//   member/logout           -> ends the session
//   extends/get_bind_info   -> ResultBean<CheckBindInfoBean + google_bind>
//   extends/bind_google     id|sub, name, photo, idToken -> ResultBean<BindBean>
//   extends/unbind_google   uid -> ResultBean<MsgBean>
//   portal/view_article     aid, catid -> ResultBean<{article{aid,catid,title,dateline,author,content}}>
package forumstub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import static forumstub.Store.*;

public class ForumServer {
    public static final String COOKIE = "sgcn_auth";
    private final int wantedPort;
    private final Store store;
    private final List<Api> apis;
    private HttpServer server;
    private ExecutorService pool;
    private byte[] placeholder;

    /** A failure answered as the ResultBean failure envelope. */
    static class Fail extends RuntimeException {
        final int code; final String msgStr;
        Fail(int code, String msg, String msgStr) { super(msg); this.code = code; this.msgStr = msgStr; }
        Fail(String msg, String msgStr) { this(0, msg, msgStr); }
    }
    /** A body written as is (no envelope). */
    static class Raw {
        final String type; final byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
        static Raw json(JsonElement e) { return new Raw("application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8)); }
        static Raw text(String s) { return new Raw("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }
    static class Upload {
        final String filename, type; final byte[] data;
        Upload(String f, String t, byte[] d) { filename = f; type = t; data = d; }
    }
    /** One API request: merged query/form/multipart parameters, uploaded files, session. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        long uid; JsonObject user; String token, setCookie, msg = "操作成功";
        String p(String k) { String v = p.get(k); return v == null ? "" : v; }
        long l(String k) { try { return (long) Double.parseDouble(p(k).trim()); } catch (RuntimeException e) { return 0; } }
        int i(String k) { return (int) l(k); }
        int page() { return Math.max(1, i("page")); }
        String need(String k) { String v = p(k).trim(); if (v.isEmpty() || v.equals("null")) throw new Fail(204, "缺少参数 " + k, "param_missing"); return v; }
        long needL(String k) { need(k); long v = l(k); if (v <= 0) throw new Fail(204, "参数 " + k + " 无效", "param_invalid"); return v; }
        JsonObject needUser() { if (user == null) throw new Fail(0, "请先登录后再进行操作", "to_login"); return user; }
    }

    public ForumServer(int port) { this(port, null); }
    /** @param seed seed JSON file; null = stubs/server/seed.json found from the working dir or the class location */
    public ForumServer(int port, Path seed) {
        wantedPort = port;
        try { store = new Store(JsonParser.parseString(Files.readString(seed != null ? seed : findSeed())).getAsJsonObject()); }
        catch (IOException e) { throw new UncheckedIOException(e); }
        apis = List.of(new ForumApi(store), new MemberApi(store));
    }

    static Path findSeed() throws IOException {
        String prop = System.getProperty("forumstub.seed");
        if (prop != null) return Paths.get(prop);
        List<Path> c = new ArrayList<>(List.of(Paths.get("stubs/server/seed.json"), Paths.get("seed.json")));
        try {
            Path p = Paths.get(ForumServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) c.add(p.resolve("stubs/server/seed.json"));
        } catch (Exception ignored) { }
        for (Path p : c) if (Files.isRegularFile(p)) return p;
        throw new FileNotFoundException("seed.json not found (set -Dforumstub.seed=...)");
    }

    public synchronized ForumServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "forumstub"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        synchronized (store) { store.root = "http://127.0.0.1:" + port() + "/"; }
        return this;
    }
    public synchronized void stop() {
        if (server == null) return;
        server.stop(0); pool.shutdownNow(); server = null;
    }
    public int port() { return server == null ? wantedPort : server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }
    /** Root URL of the server, e.g. http://127.0.0.1:1234/ (files are under files/). */
    public String rootUrl() { return "http://127.0.0.1:" + port() + "/"; }
    /** The last SMS code issued for this phone number (as sent in `phone`/`mobile`), or null. */
    public String lastSmsCode(String phone) { synchronized (store) { return store.lastSmsCode(phone); } }
    /** Direct access to the state (synchronize on it when reading while the server runs). */
    public Store store() { return store; }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) { serveFile(ex, path.substring(7)); return; }
            Req r = parse(ex);
            Object out;
            synchronized (store) { out = dispatch(r); }
            Raw raw = out instanceof Raw ? (Raw) out : Raw.json((JsonElement) out);
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            send(ex, 200, raw.type, raw.body);
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject e = o("code", 0, "success", false, "message", "服务器内部错误: " + t, "messageStr", "server_error", "messagestr", "server_error",
                    "time", fmtFull(now()), "uid", 0);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        } finally { ex.close(); }
    }

    private Object dispatch(Req r) {
        if (r.token != null && store.sessions.containsKey(r.token)) { r.uid = store.sessions.get(r.token); r.user = store.user(r.uid); }
        if (r.user == null) r.uid = 0;
        // endpoint = method "<module>_<file>(Req)" returning Object in ForumApi or MemberApi
        String key = r.p("module") + "_" + r.p("file");
        try {
            Api api = key.matches("[a-z]+_[a-z0-9_]+") ? apis.stream().filter(x -> x.endpoint(key) != null).findFirst().orElse(null) : null;
            if (api == null) throw new Fail(0, "未知的接口 " + r.p("module") + "/" + r.p("file"), "undefined_action");
            Object res = api.call(key, r);
            if (res instanceof Raw) return res;
            return envelope(r, 1, r.msg, "", (JsonElement) res);
        } catch (Fail f) {
            return envelope(r, f.code, f.getMessage(), f.msgStr, null);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { throw new RuntimeException(e); }
    }

    private JsonObject envelope(Req r, int code, String msg, String msgStr, JsonElement result) {
        JsonObject u = r.user;
        return o("code", code, "success", code == 1, "message", msg, "messageStr", msgStr, "messagestr", msgStr,
                "result", result == null ? new JsonObject() : result, "time", fmtFull(now()), "uid", r.uid,
                "groupid", u == null ? 7 : i(u, "groupid"), "group_msg", s(u, "group_msg"));
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(body, m.group(1), r);
        } else if (ct.contains("json") && body.length > 0) {
            JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(e -> r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r.p);
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) r.token = kv[1];
            }
        return r;
    }
    static void form(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }
    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int hEnd = indexOf(body, crlf2, start);
            if (hEnd < 0) break;
            int next = indexOf(body, delim, hEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head), fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head),
                    t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (n.find()) {
                if (fn.find()) r.files.put(n.group(1), new Upload(fn.group(1), t.find() ? t.group(1) : "application/octet-stream", data));
                else r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }
    static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int k = Math.max(0, from); k <= h.length - n.length; k++) {
            for (int j = 0; j < n.length; j++) if (h[k + j] != n[j]) continue outer;
            return k;
        }
        return -1;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        name = URLDecoder.decode(name, StandardCharsets.UTF_8);
        byte[] b; String type;
        synchronized (store) { b = store.files.get(name); type = store.fileTypes.get(name); }
        if (b == null) { b = placeholder(); type = "image/png"; }
        send(ex, 200, type == null ? "application/octet-stream" : type, ex.getRequestMethod().equals("HEAD") ? null : b);
    }
    private synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x4A90D9);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bo);
            placeholder = bo.toByteArray();
        }
        return placeholder;
    }
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    public static void main(String[] args) throws Exception {
        ForumServer s = new ForumServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Paths.get(args[1]) : null).start();
        System.out.println("Forum stand-in server running: " + s.baseUrl());
    }
}
