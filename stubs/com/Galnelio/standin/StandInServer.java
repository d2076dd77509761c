/*
 * Stand-in for the app's front server and the SDK gateway, which cannot be had: a small working
 * replacement on loopback (the JDK's HTTP server, port chosen at start). It works on the data set
 * in standin-data.json beside this file (users, cities, cars, orders, configuration); changes are
 * kept in memory until stop(), and every start begins from the file again.
 *
 * Front server: the path after the base URL names the endpoint; parameters come from the query
 * and from a JSON or form body; replies are {resCode, resMsg, data}, "000000" for success and
 * "200008" when the token parameter names no session. Endpoints: the *Api files registered below.
 * Gateway (com.cytavel modules): POST to <base>gateway/..., dispatched on "action" in the JSON
 * body; replies as networking's HiResponse {code, msg, data}: 0 success, 103 token error.
 * Later parts register their own endpoints and actions with path() and action().
 * Files under files/ are served at <base>files/; MagicCube style files at <base>wukong/style/; any
 * other h5/ path answers a plain page naming its path and query (the web pages are not the app's).
 * Objects PUT to any path that names no endpoint (the photo store that stands in for OSS, see
 * UploadApi) are kept in memory and served back at their path.
 *
 * How the code reaches it (no address is fixed in the code): the app through its own custom
 * environment, AtzucheReleaseSwitch.setConfigURL(emCfg.cfg_Custom, server.appUrls(), context)
 * (stored as SP emCfg = 9, emCfg_ua/ub/uc/log); the SDK modules through their environment's
 * custom server, HbEnvManager.setCustomServer(context, server.gatewayUrl(), server.ubtUrl()) (every
 * biz type and the tracking upload; stored, and applied again by the start-up). The gateway reads
 * plain JSON bodies, and bodies encrypted by the SDK's static crypto (GatewayCrypto).
 */
package com.Galnelio.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    public static final String OK = "000000";
    public static final String NOT_LOGIN = "200008";
    public static final String BAD_PARAM = "100001";
    public static final String SYSTEM_ERROR = "999999";
    public static final int GW_OK = 0, GW_SYSTEM_ERROR = 101, GW_BAD_PARAM = 102, GW_TOKEN_ERROR = 103;

    /** An SMS code stays valid this long after it was sent. */
    static final long CODE_LIFE_MS = 5 * 60 * 1000;

    /** The app's field key (framework.encode.AppAesEncryptUtils): enc* fields are AES/ECB, Base64. */
    private static final byte[] FIELD_KEY = "PLACEHOLDER_KEY!".getBytes(StandardCharsets.UTF_8);

    /** Returns the reply's data (a JsonElement or anything Gson serialises), or throws a Reply. */
    public interface Endpoint {
        Object handle(Req req) throws Reply;
    }

    /** A failed request: its code and message become resCode / resMsg (or code / msg). */
    public static final class Reply extends Exception {
        public final String code;
        /** What a failure still answers in data (null: none). */
        public final JsonObject data;

        public Reply(String code, String msg) {
            this(code, msg, null);
        }

        public Reply(String code, String msg, JsonObject data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its path, its parameters, and the user its token names. */
    public final class Req {
        public final String path;
        public final Map<String, String> params;
        public final boolean gateway;

        Req(String path, Map<String, String> params, boolean gateway) {
            this.path = path;
            this.params = params;
            this.gateway = gateway;
        }

        public String get(String key) {
            return params.get(key);
        }

        /** The parameter's value; a missing or empty one is a parameter error. */
        public String need(String key) throws Reply {
            String v = params.get(key);
            if (v == null || v.isEmpty()) {
                throw new Reply(gateway ? "" + GW_BAD_PARAM : BAD_PARAM, "缺少参数 " + key);
            }
            return v;
        }

        /** The plain mobile number from the encoded encMobile parameter. */
        public String mobile() throws Reply {
            String mobile = decode(need("encMobile"));
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Reply(BAD_PARAM, "请输入正确的手机号");
            }
            return mobile;
        }

        /**
         * For pages that send no token: their user is the one of the publicToken that every
         * request carries.
         */
        public void tokenFromPublicToken() {
            if (get("token") == null && get("publicToken") != null) {
                params.put("token", get("publicToken"));
            }
        }

        /** The user whose session the token parameter names; none means not logged in. */
        public JsonObject user() throws Reply {
            JsonObject user = userOrNull();
            if (user == null) {
                throw gateway ? new Reply("" + GW_TOKEN_ERROR, "登录失效") : new Reply(NOT_LOGIN, "请先登录");
            }
            return user;
        }

        public JsonObject userOrNull() {
            String token = params.get("token");
            String[] session = token == null ? null : sessions.get(token);
            return session == null ? null : find("users", "memNo", session[0]);
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final File dir;
    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, Endpoint> paths = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> actions = new ConcurrentHashMap<>();
    /** The tracking collector (HiUBT uploads) at <base>yukon_logging. */
    public final UbtPeer ubt;
    /** token -> {memNo, the other token of the same log-in} */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    /** mobile -> {code, expiry millis} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** path -> bytes of each object put to the photo store (UploadApi) */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** mobile -> every code "sent" to it, oldest first */
    private final Map<String, List<String>> outbox = new ConcurrentHashMap<>();

    private StandInServer(File dir) throws IOException {
        this.dir = dir;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "standin-data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("password")) {
                user.addProperty("pwd", sha1(user.remove("password").getAsString()));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::front);
        http.createContext("/gateway/", this::gateway);
        ubt = new UbtPeer(http, "/yukon_logging");
        StartApi.register(this);
        AccountApi.register(this);
        DeviceApi.register(this);
        WalletApi.register(this);
        VerifyApi.register(this);
        ShellApi.register(this);
        OwnerApi.register(this);
        OrderApi.register(this);
        RenterApi.register(this);
        WechatApi.register(this);
        MessageApi.register(this);
        CarApi.register(this);
        SignApi.register(this);
        FreezeApi.register(this);
        CashierApi.register(this);
        BalanceApi.register(this);
        UploadApi.register(this);
        LegoApi.register(this);
        AbTestApi.register(this);
        CarPapersApi.register(this);
        PayListApi.register(this);
        WukongCardApi.register(this);
    }

    /**
     * Starts a server on a free loopback port. The data folder is the system property
     * "standin.dir", else stubs/com/Galnelio/standin under the working directory (the project).
     */
    public static StandInServer start() throws IOException {
        File dir = new File(System.getProperty("standin.dir", "stubs/com/Galnelio/standin"));
        if (!new File(dir, "standin-data.json").isFile()) {
            throw new IOException("stand-in data not found in " + dir.getAbsolutePath());
        }
        StandInServer server = new StandInServer(dir);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Like http://127.0.0.1:PORT/ (with the slash the app's URLs expect). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** api, web, H5 and log URLs, in the order AtzucheReleaseSwitch.setConfigURL(cfg_Custom, ...) takes. */
    public String[] appUrls() {
        return new String[]{baseUrl(), baseUrl() + "web/", baseUrl() + "h5/", baseUrl() + "log/"};
    }

    /** The URL the SDK modules post their actions to. */
    public String gatewayUrl() {
        return baseUrl() + "gateway/api";
    }

    /** The URL HiUBT uploads its records to (ubt keeps them). */
    public String ubtUrl() {
        return ubt.url();
    }

    /** The last code "sent" by SMS or voice to this mobile, as its owner would read it; null if none. */
    public String lastCode(String mobile) {
        List<String> sent = outbox.get(mobile);
        return sent == null || sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** A copy of the user record with this mobile, as the server holds it now; null if none. */
    public JsonObject user(String mobile) {
        JsonObject user = find("users", "mobile", mobile);
        return user == null ? null : user.deepCopy();
    }

    /** The bytes put to the photo store under this key (with or without its bucket); null if none. */
    public byte[] object(String key) {
        for (Map.Entry<String, byte[]> e : objects.entrySet()) {
            if (e.getKey().equals(key) || e.getKey().endsWith("/" + key)) {
                return e.getValue();
            }
        }
        return null;
    }

    public void path(String path, Endpoint endpoint) {
        paths.put(path, endpoint);
    }

    public void action(String action, Endpoint endpoint) {
        actions.put(action, endpoint);
    }

    // ---- data

    public JsonObject data(String name) {
        return data.getAsJsonObject(name);
    }

    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first record of the table whose field equals value; null if none. */
    public JsonObject find(String table, String field, String value) {
        List<JsonObject> found = all(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<JsonObject> all(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (value != null && v != null && value.equals(v.getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    public static String str(JsonObject record, String field) {
        JsonElement v = record == null ? null : record.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A relative path of the data set as a URL on this server; other values unchanged. */
    public String abs(String value) {
        return value.contains("/") && !value.startsWith("http") ? baseUrl() + value : value;
    }

    /** JSON object from key, value pairs. */
    public JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], gson.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    // ---- sessions and codes

    /** Opens a session: returns {token, helloToken}; both name the user until logOut. */
    public String[] logIn(JsonObject user) {
        String token = randomHex(16), helloToken = randomHex(16);
        sessions.put(token, new String[]{str(user, "memNo"), helloToken});
        sessions.put(helloToken, new String[]{str(user, "memNo"), token});
        return new String[]{token, helloToken};
    }

    /** The sessions of one member now name another (a member merged into another). */
    public void moveSessions(String fromMemNo, String toMemNo) {
        for (String[] session : sessions.values()) {
            if (session[0].equals(fromMemNo)) {
                session[0] = toMemNo;
            }
        }
    }

    public void logOut(String token) {
        String[] session = sessions.remove(token);
        if (session != null) {
            sessions.remove(session[1]);
        }
    }

    /** Issues a new six-digit code to the mobile ("sends" it) and returns it. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, "" + (System.currentTimeMillis() + CODE_LIFE_MS)});
        outbox.computeIfAbsent(mobile, k -> new ArrayList<>()).add(code);
        return code;
    }

    /** Checks the code last sent to the mobile; a right one is used up. */
    public void checkCode(String mobile, String code) throws Reply {
        String[] sent = codes.get(mobile);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new Reply("200004", "验证码已失效，请重新获取");
        }
        if (!sent[0].equals(code)) {
            throw new Reply("200004", "验证码错误");
        }
        codes.remove(mobile);
    }

    // ---- encodings the protocol uses

    public static String encode(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(FIELD_KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of an encoded field; null if it does not decode. */
    public static String decode(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(FIELD_KEY, "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Lower-case hex SHA-1, the form the app sends passwords in. */
    public static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- HTTP

    private void front(HttpExchange ex) throws IOException {
        // The raw target, with repeated leading slashes merged as web servers do ("//v662/..."
        // would otherwise read as a host name).
        String path = ex.getRequestURI().getRawAuthority() != null
                ? ex.getRequestURI().toString().split("\\?")[0].replaceFirst("^/+", "")
                : ex.getRequestURI().getPath().substring(1);
        if ("PUT".equals(ex.getRequestMethod()) && !paths.containsKey(path)) {
            // an object put to the photo store, as the OSS client sends it (any path no endpoint has)
            byte[] body = ex.getRequestBody().readAllBytes();
            objects.put(path, body);
            ex.getResponseHeaders().set("ETag", "\"" + randomHex(16).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", randomHex(12));
            send(ex, 200, new byte[0], "text/plain");
            return;
        }
        if ("carupload/viewCarPic".equals(path)) {
            // a car's photo by its key, as the owner's photo page shows it: from the photo store,
            // or a file of the data set
            String key = String.valueOf(params(ex).get("picKey")).replaceFirst("^/+", "");
            byte[] photo = key.startsWith("files/") ? null : object(key);
            if (photo != null) {
                send(ex, 200, photo, "image/jpeg");
                return;
            }
            path = key;
        }
        if ("carupload/viewIdcardPic".equals(path)) {
            // a credential photo by its key, shown only to the member who uploaded it (photos/<memNo>/...)
            Map<String, String> query = params(ex);
            String[] session = query.get("token") == null ? null : sessions.get(query.get("token"));
            String key = String.valueOf(query.get("picKey")).replaceFirst("^/+", "");
            byte[] photo = session != null && key.startsWith("photos/" + session[0] + "/") ? object(key) : null;
            send(ex, photo != null ? 200 : 404, photo != null ? photo : new byte[0], "image/jpeg");
            return;
        }
        if (objects.containsKey(path)) {
            send(ex, 200, objects.get(path), "image/jpeg");
            return;
        }
        if (path.startsWith("files/")) {
            File file = new File(dir, path);
            boolean ok = file.isFile() && file.getCanonicalPath().startsWith(new File(dir, "files").getCanonicalPath());
            send(ex, ok ? 200 : 404, ok ? Files.readAllBytes(file.toPath()) : new byte[0], "image/png");
            return;
        }
        if (path.startsWith("h5/") && !paths.containsKey(path)) {
            // The web pages are not this project's: each H5 address answers one plain page naming
            // its path and query.
            send(ex, 200, h5Page(path, ex.getRequestURI().getQuery()), "text/html; charset=utf-8");
            return;
        }
        byte[] style = MagicCubeApi.style(this, path);
        if (style != null) {
            send(ex, 200, style, "application/json");
            return;
        }
        Endpoint endpoint = paths.get(path);
        if (endpoint == null) {
            send(ex, 404, new byte[0], "text/plain");
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Object result = endpoint.handle(new Req(path, params(ex), false));
            reply.addProperty("resCode", OK);
            reply.addProperty("resMsg", "success");
            reply.add("data", gson.toJsonTree(result));
        } catch (Reply r) {
            reply.addProperty("resCode", r.code);
            reply.addProperty("resMsg", r.getMessage());
            if (r.data != null) {
                reply.add("data", r.data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("resCode", SYSTEM_ERROR);
            reply.addProperty("resMsg", "系统异常，请稍后再试");
        }
        sendJson(ex, reply);
    }

    private void gateway(HttpExchange ex) throws IOException {
        String sign = ex.getRequestHeaders().getFirst("sign");
        GatewayCrypto crypto = null;
        Map<String, String> params;
        if (sign == null) {
            params = params(ex);
        } else {
            // a body encrypted by the SDK's static crypto: checked, decrypted, and answered encrypted
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            crypto = GatewayCrypto.forRequest(ex.getRequestHeaders().getFirst("timestamp"),
                    ex.getRequestHeaders().getFirst("nonce"), sign, body);
            if (crypto == null) {
                send(ex, 403, "invalid sign".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            params = new HashMap<>();
            try {
                addJson(params, crypto.decrypt(body));
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        String action = params.get("action");
        Endpoint endpoint = action == null ? null : actions.get(action);
        JsonObject reply = new JsonObject();
        try {
            if (endpoint == null) {
                throw new Reply("" + GW_SYSTEM_ERROR, "unknown action " + action);
            }
            Object result = endpoint.handle(new Req(action, params, true));
            reply.addProperty("code", GW_OK);
            reply.addProperty("msg", "success");
            reply.add("data", gson.toJsonTree(result));
        } catch (Reply r) {
            reply.addProperty("code", Integer.parseInt(r.code));
            reply.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", GW_SYSTEM_ERROR);
            reply.addProperty("msg", "系统异常");
        }
        if (crypto == null) {
            sendJson(ex, reply);
            return;
        }
        try {
            send(ex, 200, crypto.encrypt(gson.toJson(reply)).getBytes(StandardCharsets.UTF_8), "text/plain");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Query parameters, then the body's: a JSON object's members (non-strings as JSON text) or a form. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        addForm(params, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            addJson(params, body);
        } else {
            addForm(params, body);
        }
        return params;
    }

    private static void addJson(Map<String, String> params, String body) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    private static void addForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), urlDecode(pair.substring(eq + 1)));
            }
        }
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static byte[] h5Page(String path, String query) {
        String name = escapeHtml(path);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>" + (query == null ? "" : escapeHtml(query)) + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server from the project folder until killed, for trying it by hand. */
    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }
}
