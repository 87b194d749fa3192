package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers the app talks to, which can't be reached here: the app's backend
 * (App/app/macMGT.ashx, told apart by "fun"), its key-sound and version files, and AMap's weather
 * and regeocode web services. It listens on 127.0.0.1, keeps its state in memory, seeded from
 * seed.json beside it, checks what it is sent and answers from that state. Verification codes are
 * printed on its output, as an SMS gateway would deliver them.
 *
 * Alone: mvn -q compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dstub.port=8080]
 */
public class StubServer {
    static final int OK = 0;
    static final int ERROR = 999;
    /** The calls that need a session. */
    static final List<String> SESSION_FUNS = Arrays.asList("wx_getUserByUserId", "wx_getUserKeyMP3", "wx_insertopen",
            "wx_givekeylog", "wx_nolistapi", "wx_serflistapi", "wx_updateUserByUserId");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Seed seed;

    private int nextLogNo = 1;
    private int nextIdx = 1;
    /** logGID → session */
    private final Map<String, Session> sessions = new HashMap<>();
    /** phone → verification code */
    public final Map<String, Integer> codes = new ConcurrentHashMap<>();
    /** one-time keys issued, by file name */
    public final Map<String, Key> keys = new ConcurrentHashMap<>();
    public final List<JsonObject> opens = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> shares = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> repairs = new CopyOnWriteArrayList<>();

    static class Seed {
        List<Person> people;
        List<Map<String, Object>> notices;
        List<Map<String, Object>> versions;
        List<Map<String, String>> weather;
        List<Map<String, Object>> addresses;
    }

    static class Person {
        String phone, password, name, nickname, avatarUrl;
        List<Account> accounts;
    }

    static class Account {
        String userId, password, groupName;
        int groupNo;
        List<Map<String, String>> keys;
    }

    static class Session {
        int logNo;
        String userId;
    }

    public static class Key {
        public int idx, lockNo, recNo;
        public String doorId, userId;
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/App/app/macMGT.ashx", ex -> {
            String body = body(ex);
            respond(ex, 200, "application/json", gson.toJson(api(params(ex, body), body)));
        });
        server.createContext("/mp3/", ex -> {
            Key key = keys.get(ex.getRequestURI().getPath().substring("/mp3/".length()));
            respond(ex, key == null ? 404 : 200, "audio/wav", key == null ? new byte[0] : wav(key.idx));
        });
        server.createContext("/files/", ex -> {
            String file = ex.getRequestURI().getPath().substring("/files/".length());
            boolean known = seed.versions.stream().anyMatch(v -> file.equals(v.get("file")));
            respond(ex, known ? 200 : 404, "application/octet-stream", known ? apk(file) : new byte[0]);
        });
        server.createContext("/v3/weather/weatherInfo", ex -> respond(ex, 200, "application/json", gson.toJson(weather(params(ex, "")))));
        server.createContext("/v3/geocode/regeo", ex -> respond(ex, 200, "application/json", gson.toJson(regeo(params(ex, "")))));
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.getInteger("stub.port", 8080));
        System.out.println("Stand-in servers on " + stub.baseUrl() + "; point the app at them with:");
        stub.appSettings().forEach((k, v) -> System.out.println("  -D" + k + "=" + v));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The system properties that point HttpHelper at this server.
     */
    public Map<String, String> appSettings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("app.api.url", baseUrl());
        settings.put("app.mp3.url", baseUrl() + "mp3/");
        settings.put("app.weather.url", baseUrl() + "v3/weather/weatherInfo");
        settings.put("app.address.url", baseUrl() + "v3/geocode/regeo");
        return settings;
    }

    // ---- the backend ----

    private synchronized Map<String, Object> api(Map<String, String> p, String body) {
        String fun = p.getOrDefault("fun", "");
        switch (fun) {
            case "wx_appLogin":
                return login(p);
            case "wx_userresetpw":
                return resetPassword(p);
            case "wx_Version":
                return versions(p);
        }
        if (!SESSION_FUNS.contains(fun)) {
            return reply(ERROR, "未知接口: " + fun, null);
        }
        Account account = sessionAccount(p);
        if (account == null) {
            return reply(ERROR, "登录已失效，请重新登录", null);
        }
        switch (fun) {
            case "wx_getUserByUserId":
                return reply(OK, "", userInfo(account));
            case "wx_getUserKeyMP3":
                return issueKey(account, p);
            case "wx_insertopen":
                return insertOpen(account, p);
            case "wx_givekeylog":
                return shareRecord(account, p);
            case "wx_nolistapi":
                return notices(account, p);
            case "wx_serflistapi":
                return repair(account, p, body);
            default:
                return updateUser(account, p);
        }
    }

    private Map<String, Object> login(Map<String, String> p) {
        String password = p.getOrDefault("password", "");
        Account account = null;
        String appUserId = p.get("appUserId");
        if (appUserId != null && !appUserId.isEmpty()) {
            Account a = account(appUserId);
            if (a != null && a.password.equals(password)) account = a;
        } else {
            Person person = person(p.get("userTel"));
            if (person != null && person.password.equals(password)) account = person.accounts.get(0);
        }
        if (account == null) {
            return reply(ERROR, "用户名或密码错误", null);
        }
        Session session = new Session();
        session.logNo = nextLogNo++;
        session.userId = account.userId;
        String logGID = UUID.randomUUID().toString();
        sessions.put(logGID, session);
        Map<String, Object> reply = reply(OK, "登录成功", null);
        reply.put("logGID", logGID);
        reply.put("logNo", session.logNo);
        reply.put("userId", session.userId);
        return reply;
    }

    /**
     * yzcode 0 sends a code to a registered phone; any other yzcode must be that code, and sets the
     * new password. A refusal carries its message in data.
     */
    private Map<String, Object> resetPassword(Map<String, String> p) {
        String phone = p.getOrDefault("userTel", "");
        Person person = person(phone);
        if (person == null) {
            return reply(ERROR, "手机号未注册", "手机号未注册");
        }
        int yzcode = Integer.parseInt(p.getOrDefault("yzcode", "0"));
        if (yzcode == 0) {
            int code = 100000 + random.nextInt(900000);
            codes.put(phone, code);
            System.out.println("[SMS] " + phone + " 验证码 " + code);
            return reply(OK, "验证码已发送", null);
        }
        String password = p.getOrDefault("resetpw", "");
        if (!Integer.valueOf(yzcode).equals(codes.get(phone))) {
            return reply(ERROR, "验证码错误", "验证码错误");
        }
        if (password.isEmpty()) {
            return reply(ERROR, "密码不能为空", "密码不能为空");
        }
        codes.remove(phone);
        person.password = password;
        return reply(OK, "密码已修改", null);
    }

    private Map<String, Object> userInfo(Account account) {
        Person person = owner(account);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", account.userId);
        info.put("userName", person.name);
        info.put("userTel", person.phone);
        info.put("nickName", person.nickname);
        info.put("avatarUrl", person.avatarUrl);
        info.put("groupName", account.groupName);
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Account a : person.accounts) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("userId", a.userId);
            group.put("password", a.password);
            group.put("groupNo", a.groupNo);
            group.put("groupName", a.groupName);
            groups.add(group);
        }
        info.put("groups", groups);
        List<Map<String, String>> userKeys = new ArrayList<>();
        for (Map<String, String> door : account.keys) {
            Map<String, String> key = new LinkedHashMap<>(door);
            key.put("userId", account.userId);
            userKeys.add(key);
        }
        info.put("userKeys", userKeys);
        return info;
    }

    /**
     * A new one-time key for a lock the account holds; its sound is served at mp3/ + fileName.
     */
    private Map<String, Object> issueKey(Account account, Map<String, String> p) {
        Map<String, String> door = door(account, "lockNo", p.get("lockNo"));
        if (door == null) {
            return reply(ERROR, "没有该门禁的钥匙", null);
        }
        Key key = new Key();
        key.idx = nextIdx++;
        key.lockNo = Integer.parseInt(door.get("lockNo"));
        key.doorId = door.get("door_id");
        key.userId = account.userId;
        int issued = 0;
        for (Key k : keys.values()) if (k.lockNo == key.lockNo) issued++;
        key.recNo = issued + 1;
        String fileName = "key_" + key.idx + ".wav";
        keys.put(fileName, key);
        Map<String, Object> media = new LinkedHashMap<>();
        media.put("idx", key.idx);
        media.put("lockNo", key.lockNo);
        media.put("recNo", key.recNo);
        media.put("keyCount", key.recNo);
        media.put("fileName", fileName);
        return reply(OK, "", media);
    }

    private Map<String, Object> insertOpen(Account account, Map<String, String> p) {
        JsonObject open;
        try {
            open = gson.fromJson(p.getOrDefault("opendata", ""), JsonObject.class);
        } catch (RuntimeException e) {
            return reply(ERROR, "开门记录格式错误", null);
        }
        if (open == null || !open.has("address_doorid") || door(account, "door_id", open.get("address_doorid").getAsString()) == null) {
            return reply(ERROR, "没有该门禁的钥匙", null);
        }
        opens.add(open);
        return reply(OK, "", null);
    }

    /**
     * A share of an issued key, by SMS (13), WeChat mini program (12) or web page (11).
     */
    private Map<String, Object> shareRecord(Account account, Map<String, String> p) {
        String type = p.getOrDefault("gk_type", "");
        Key key = null;
        for (Key k : keys.values()) if (String.valueOf(k.idx).equals(p.get("idx"))) key = k;
        if (key == null || !key.userId.equals(account.userId) || !key.doorId.equals(p.get("gk_doorid"))) {
            return reply(ERROR, "钥匙不存在", null);
        }
        if (!type.equals("11") && !type.equals("12") && !type.equals("13")) {
            return reply(ERROR, "分享类型错误", null);
        }
        Map<String, String> share = new LinkedHashMap<>();
        share.put("idx", String.valueOf(key.idx));
        share.put("gk_type", type);
        share.put("gk_doorid", key.doorId);
        share.put("userId", account.userId);
        shares.add(share);
        return reply(OK, "", null);
    }

    private Map<String, Object> notices(Account account, Map<String, String> p) {
        if (!"1".equals(p.get("apitype"))) {
            return reply(ERROR, "apitype错误", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> notice : seed.notices) {
            if (((Number) notice.get("groupNo")).intValue() == account.groupNo) list.add(notice);
        }
        return reply(OK, "", list);
    }

    private Map<String, Object> repair(Account account, Map<String, String> p, String body) {
        Map<String, String> repair;
        try {
            JsonObject content = gson.fromJson(body, JsonObject.class);
            repair = new LinkedHashMap<>();
            repair.put("userId", account.userId);
            repair.put("serftype", p.getOrDefault("serftype", ""));
            repair.put("content", content.has("content") ? content.get("content").getAsString() : "");
            repair.put("userTel", content.has("userTel") ? content.get("userTel").getAsString() : "");
        } catch (RuntimeException e) {
            return reply(ERROR, "报修内容格式错误", null);
        }
        if (repair.get("content").isEmpty() || !repair.get("serftype").matches("[1-9]\\d*")) {
            return reply(ERROR, "报修内容不能为空", null);
        }
        repairs.add(repair);
        return reply(OK, "报修已提交", null);
    }

    private Map<String, Object> updateUser(Account account, Map<String, String> p) {
        Person person = owner(account);
        Account target = account(p.get("updateUserId"));
        if (target == null || owner(target) != person) {
            return reply(ERROR, "无权修改该用户", null);
        }
        if (p.get("userTel") != null && !p.get("userTel").isEmpty()) person.phone = p.get("userTel");
        if (p.get("password") != null && !p.get("password").isEmpty()) target.password = p.get("password");
        return reply(OK, "", null);
    }

    private Map<String, Object> versions(Map<String, String> p) {
        if (!"getAPPVersion".equals(p.get("method"))) {
            return reply(ERROR, "未知方法", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : seed.versions) {
            if (!v.get("APP_id").equals(p.get("APP_ID"))) continue;
            Map<String, Object> version = new LinkedHashMap<>(v);
            String file = (String) version.remove("file");
            version.put("versionCode", ((Number) v.get("versionCode")).intValue());
            version.put("apk_file_url", baseUrl() + "files/" + file);
            version.put("new_md5", md5(apk(file)));
            version.put("APP_Size", apk(file).length + "B");
            list.add(version);
        }
        list.sort((a, b) -> (Integer) b.get("versionCode") - (Integer) a.get("versionCode"));
        return list.isEmpty() ? reply(ERROR, "没有该应用", null) : reply(OK, "", list);
    }

    // ---- AMap's web services ----

    private Map<String, Object> weather(Map<String, String> p) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (Map<String, String> live : seed.weather) {
            // Any non-empty key is accepted and the extensions parameter is ignored, so lives
            // always come back. AMap checks the key against its registered ones, answers
            // extensions=all with forecasts instead, and adds count and infocode to its replies.
            if (live.get("adcode").equals(p.get("city")) && p.get("key") != null && !p.get("key").isEmpty()) {
                reply.put("status", "1");
                reply.put("info", "OK");
                List<Map<String, String>> lives = new ArrayList<>();
                lives.add(live);
                reply.put("lives", lives);
                return reply;
            }
        }
        reply.put("status", "0");
        reply.put("info", "INVALID_PARAMS");
        return reply;
    }

    /**
     * The seeded area nearest to "lng,lat".
     */
    private Map<String, Object> regeo(Map<String, String> p) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String[] lngLat = p.getOrDefault("location", "").split(",");
        double lng, lat;
        try {
            lng = Double.parseDouble(lngLat[0]);
            lat = Double.parseDouble(lngLat[1]);
        } catch (RuntimeException e) {
            reply.put("status", "0");
            reply.put("info", "INVALID_PARAMS");
            return reply;
        }
        // This picks whichever seeded area lies nearest in plain degrees, however far away, and
        // never checks the key. AMap requires a key and reverse-geocodes the coordinate itself.
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> area : seed.addresses) {
            double d = Math.hypot((Double) area.get("lng") - lng, (Double) area.get("lat") - lat);
            if (d < best) {
                best = d;
                nearest = area;
            }
        }
        Map<String, Object> component = new LinkedHashMap<>(nearest);
        component.remove("lng");
        component.remove("lat");
        Map<String, Object> regeocode = new LinkedHashMap<>();
        regeocode.put("formatted_address", component.remove("formatted_address"));
        regeocode.put("addressComponent", component);
        reply.put("status", "1");
        reply.put("info", "OK");
        reply.put("regeocode", regeocode);
        return reply;
    }

    // ---- helpers ----

    private Account sessionAccount(Map<String, String> p) {
        Session session = sessions.get(p.getOrDefault("logGID", ""));
        if (session == null || !String.valueOf(session.logNo).equals(p.get("logNo")) || !session.userId.equals(p.get("userId"))) {
            return null;
        }
        return account(session.userId);
    }

    private Person person(String phone) {
        for (Person person : seed.people) if (person.phone.equals(phone)) return person;
        return null;
    }

    private Account account(String userId) {
        for (Person person : seed.people) for (Account a : person.accounts) if (a.userId.equals(userId)) return a;
        return null;
    }

    private Person owner(Account account) {
        for (Person person : seed.people) if (person.accounts.contains(account)) return person;
        return null;
    }

    private Map<String, String> door(Account account, String field, String value) {
        for (Map<String, String> door : account.keys) if (door.get(field).equals(value)) return door;
        return null;
    }

    private static Map<String, Object> reply(int ret, String retMsg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", ret);
        reply.put("retMsg", retMsg);
        if (data != null) reply.put("data", data);
        return reply;
    }

    /**
     * A short 16-bit mono WAV, a tone whose pitch follows the key's index.
     */
    static byte[] wav(int idx) {
        int rate = 8000, samples = 800, dataSize = samples * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataSize).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * (500 + 10 * idx) * i / rate)));
        }
        return b.array();
    }

    /**
     * Returns a short text built from the name rather than an installable APK; versions reports
     * the size and MD5 of this text, so a download matches them.
     */
    static byte[] apk(String name) {
        return ("stand-in package " + name).getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The query's parameters, and the body's when it is a form.
     */
    private static Map<String, String> params(HttpExchange ex, String body) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange ex, int status, String type, String text) throws IOException {
        respond(ex, status, type + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
