// Stand-in for the cloud's account, sign-in, real-name, activation-record, message and splash endpoints:
// codes it sends are kept per account and a sign-in succeeds only with the last code sent to it, or
// with the account's password (taken from the form body).
package stubs.cloud;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountEndpoints {
    private static final String API = "/appServer/api/";
    private static final String MSG = "/api/message/";
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    private AccountEndpoints() {
    }

    public static void install() {
        CloudServer.route(API + "countryList", r -> ok(countries()));
        CloudServer.route(API + "sendValidation", r -> sendCode(r.param("userPhone")));
        CloudServer.route(API + "verificationCode", r -> sendCode(r.param("userPhone")));
        CloudServer.route(API + "sendEmail", r -> sendCode(r.param("userEmail")));
        CloudServer.route(API + "phoneValidationLogin", r -> login(r.param("mobile"), r.param("code"), "userphone"));
        CloudServer.route(API + "emailValidationLogin", r -> login(r.param("email"), r.param("code"), "useremail"));
        CloudServer.route(API + "bindPhone", r -> bind(r.param("userId"), "userphone", r.param("mobile"), r.param("code")));
        CloudServer.route(API + "bindEmail", r -> bind(r.param("userId"), "useremail", r.param("email"), r.param("code")));
        CloudServer.route(API + "changePhone", r -> bind(r.param("userId"), "userphone", r.param("mobile"), r.param("code")));
        CloudServer.route(API + "changeEmail", r -> bind(r.param("userId"), "useremail", r.param("email"), r.param("code")));
        CloudServer.route(API + "changeUserInfo", AccountEndpoints::changeUserInfo);
        CloudServer.route(API + "emailRegister", r -> register(r.param("email"), r.param("code"), "useremail", field(r, "password")));
        CloudServer.route(API + "phoneRegister", r -> register(r.param("mobile"), r.param("code"), "userphone", field(r, "password")));
        CloudServer.route(API + "emailLogin", r -> passwordLogin(r.param("email"), field(r, "password")));
        CloudServer.route(API + "phoneLogin", r -> passwordLogin(r.param("mobile"), field(r, "password")));
        CloudServer.route(API + "retrieveEmailPassword", r -> resetPassword(r.param("email"), r.param("code"), field(r, "password")));
        CloudServer.route(API + "retrieveMobilePassword", r -> resetPassword(r.param("mobile"), r.param("code"), field(r, "password")));
        CloudServer.route(API + "modiyPassword", r -> {
            String userId = r.param("userId");
            String password = field(r, "password");
            if (userId == null || password == null || !password.equals(CloudServer.STATE.get("account.password." + userId))) {
                return json(12, "wrong password");
            }
            CloudServer.STATE.put("account.password." + userId, field(r, "newPassword"));
            return ok(new LinkedHashMap<>());
        });
        CloudServer.route(API + "upload", r -> {
            String url = "/avatar/" + IDS.incrementAndGet() + ".jpg";
            STATE_FILES.put(url, uploadedFile(r));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", url);
            return ok(data);
        });
        CloudServer.route("/avatar/*", r -> STATE_FILES.containsKey(r.path)
                ? new CloudServer.Response(200, "image/jpeg", STATE_FILES.get(r.path))
                : new CloudServer.Response(404, "text/plain", new byte[0]));
        CloudServer.route(API + "queryDevices", r -> code0("devices", products()));
        CloudServer.route(API + "queryUserDeviceInfo", r -> code0("userDeviceList", records(r.param("userId"))));
        CloudServer.route(API + "saveUserDeviceInfo", r -> saveRecord(r.params, null));
        CloudServer.route(API + "modifyUserDeviceInfo", r -> saveRecord(r.params, r.param("id")));
        CloudServer.route(API + "delUserDeviceInfo", r -> {
            boolean removed = RECORDS.removeIf(m -> String.valueOf(m.get("id")).equals(r.param("id")));
            return removed ? code0(null, null) : json(404, "no such record");
        });
        CloudServer.route(API + "proActivation", AccountEndpoints::activation);
        CloudServer.route(API + "queryOpeningImages", r -> {
            Object splash = CloudServer.STATE.get("account.splash");
            return splash == null ? json(1, "no opening image") : ok(splash);
        });
        CloudServer.route(MSG + "queryTotalUnreadMessages", r -> messageOverview(r.param("userId")));
        CloudServer.route(MSG + "queryUserTypeMessages", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : messages(r.param("userId"))) {
                if (m.get("type").equals(r.param("type"))) {
                    list.add(m);
                }
            }
            return msg(list);
        });
        CloudServer.route(MSG + "updateUserMessageState", r -> {
            for (Map<String, Object> m : messages(r.param("userId"))) {
                if (m.get("type").equals(r.param("type"))) {
                    m.put("read", true);
                }
            }
            return messageOverview(r.param("userId"));
        });
    }

    /** Files uploaded to the stand-in, by path. */
    private static final Map<String, byte[]> STATE_FILES = new java.util.concurrent.ConcurrentHashMap<>();
    /** Real-name device records of all users. */
    public static final List<Map<String, Object>> RECORDS = new CopyOnWriteArrayList<>();

    /** The bytes of the multipart request's file part (the part with a filename), split out by the boundary of its Content-Type. */
    private static byte[] uploadedFile(CloudServer.Request r) {
        List<String> type = r.headers.get("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type.get(0));
        if (!boundary.find()) {
            return r.body;
        }
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n--" + boundary.group(1);
        for (int start = body.indexOf(delimiter.substring(2)), next; start >= 0; start = next + 2) {
            next = body.indexOf(delimiter, start + 2);
            int head = body.indexOf("\r\n\r\n", start);
            if (next < 0) {
                break;
            } else if (head >= 0 && head < next && body.substring(start, head).contains("filename=")) {
                return Arrays.copyOfRange(r.body, head + 4, next);
            }
        }
        return new byte[0];
    }

    /** The code last sent to an account (phone number or email), as a test would read it from the SMS. */
    public static String sentCode(String account) {
        return (String) CloudServer.STATE.get("account.code." + account);
    }

    /** Drops a message of a type for a user, as the cloud's push would. */
    public static void addMessage(String userId, String type, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("context", content);
        m.put("send_date", "2026-01-01 12:00");
        m.put("type", type);
        m.put("read", false);
        messages(userId).add(m);
    }

    /** The messages of a user not yet marked read. */
    public static int unreadCount(String userId) {
        int n = 0;
        for (Map<String, Object> m : messages(userId)) {
            if (!Boolean.TRUE.equals(m.get("read"))) {
                n++;
            }
        }
        return n;
    }

    /** Sets the opening image the splash endpoint answers with. */
    public static void setSplash(String openImage, String mdCode, int duration) {
        Map<String, Object> splash = new LinkedHashMap<>();
        splash.put("openImage", openImage);
        splash.put("mdCode", mdCode);
        splash.put("duration", duration);
        CloudServer.STATE.put("account.splash", splash);
    }

    private static CloudServer.Response sendCode(String account) {
        if (account == null || account.isEmpty()) {
            return json(2, "no account");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CloudServer.STATE.put("account.code." + account, code);
        return ok(new LinkedHashMap<>());
    }

    private static boolean codeMatches(String account, String code) {
        return code != null && code.equals(CloudServer.STATE.get("account.code." + account));
    }

    private static CloudServer.Response login(String account, String code, String key) {
        if (!codeMatches(account, code)) {
            return json(11, "wrong verification code");
        }
        CloudServer.STATE.remove("account.code." + account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user(account, key));
        return ok(data);
    }

    /** The account's user, made on its first sign-in. */
    @SuppressWarnings("unchecked")
    private static synchronized Map<String, Object> user(String account, String key) {
        Map<String, Object> user = (Map<String, Object>) CloudServer.STATE.get("account.user." + account);
        if (user == null) {
            user = new LinkedHashMap<>();
            int number = IDS.incrementAndGet();
            String id = String.valueOf(number);
            user.put("id", number);
            user.put("userId", id);
            user.put(key, account);
            user.put("nickname", account);
            user.put("headImage", "");
            CloudServer.STATE.put("account.user." + account, user);
            CloudServer.STATE.put("account.userById." + id, user);
        }
        return user;
    }

    /**
     * A field of the request's form body. Like a server that takes credentials from the body only,
     * the stand-in reads passwords there and not from the query string.
     */
    private static String field(CloudServer.Request r, String name) {
        Map<String, String> form = new LinkedHashMap<>();
        CloudServer.parse(new String(r.body, StandardCharsets.UTF_8), form);
        return form.get(name);
    }

    /** Makes the account's user with a password, once the code sent to the account matches. */
    private static CloudServer.Response register(String account, String code, String key, String password) {
        if (password == null || password.isEmpty()) {
            return json(12, "no password");
        }
        if (codeMatches(account, code)) {
            CloudServer.STATE.put("account.password." + user(account, key).get("userId"), password);
        }
        return login(account, code, key);
    }

    @SuppressWarnings("unchecked")
    private static CloudServer.Response passwordLogin(String account, String password) {
        Map<String, Object> user = (Map<String, Object>) CloudServer.STATE.get("account.user." + account);
        if (user == null || password == null || !password.equals(CloudServer.STATE.get("account.password." + user.get("userId")))) {
            return json(12, "wrong account or password");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        return ok(data);
    }

    @SuppressWarnings("unchecked")
    private static CloudServer.Response resetPassword(String account, String code, String password) {
        Map<String, Object> user = (Map<String, Object>) CloudServer.STATE.get("account.user." + account);
        if (user == null || password == null || password.isEmpty()) {
            return json(12, "no such account or no password");
        }
        if (!codeMatches(account, code)) {
            return json(11, "wrong verification code");
        }
        CloudServer.STATE.remove("account.code." + account);
        CloudServer.STATE.put("account.password." + user.get("userId"), password);
        return ok(new LinkedHashMap<>());
    }

    /** A user who signed in with this email before; returns the user's id. */
    public static String existingUser(String email) {
        return (String) user(email, "useremail").get("userId");
    }

    /** A user who signed in with this email before, given this password; returns the user's id. */
    public static String passwordUser(String email, String password) {
        String userId = existingUser(email);
        CloudServer.STATE.put("account.password." + userId, password);
        return userId;
    }

    /** The password the cloud holds for a user. */
    public static String password(String userId) {
        return (String) CloudServer.STATE.get("account.password." + userId);
    }

    /** What the cloud holds of a user. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> userById(String userId) {
        return (Map<String, Object>) CloudServer.STATE.get("account.userById." + userId);
    }

    @SuppressWarnings("unchecked")
    private static CloudServer.Response bind(String userId, String key, String account, String code) {
        Map<String, Object> user = (Map<String, Object>) CloudServer.STATE.get("account.userById." + userId);
        if (user == null) {
            return json(4, "no such user");
        }
        if (!codeMatches(account, code)) {
            return json(11, "wrong verification code");
        }
        user.put(key, account);
        CloudServer.STATE.put("account.user." + account, user);
        return ok(new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static CloudServer.Response changeUserInfo(CloudServer.Request r) {
        Map<String, Object> user = (Map<String, Object>) CloudServer.STATE.get("account.userById." + r.param("userId"));
        if (user == null) {
            return json(4, "no such user");
        }
        if (r.param("nikeName") != null) {
            user.put("nickname", r.param("nikeName"));
        }
        if (r.param("headImage") != null) {
            user.put("headImage", r.param("headImage"));
        }
        if (r.param("birthday") != null) {
            user.put("birthday", r.param("birthday"));
        }
        if (r.param("country") != null) {
            user.put("country", r.param("country"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        return ok(data);
    }

    private static List<Map<String, Object>> products() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"AP03", "PVW4", "EggX"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", i + 1);
            m.put("name", names[i]);
            list.add(m);
        }
        return list;
    }

    private static List<Map<String, Object>> records(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : RECORDS) {
            if (String.valueOf(m.get("userId")).equals(userId)) {
                list.add(m);
            }
        }
        return list;
    }

    private static CloudServer.Response saveRecord(Map<String, String> params, String id) {
        if (params.get("userId") == null || params.get("devicePsn") == null || params.get("devicePsn").isEmpty()) {
            return json(5, "missing user or serial number");
        }
        Map<String, Object> record = null;
        if (id != null) {
            for (Map<String, Object> m : RECORDS) {
                if (String.valueOf(m.get("id")).equals(id)) {
                    record = m;
                }
            }
            if (record == null) {
                return json(404, "no such record");
            }
        } else {
            record = new LinkedHashMap<>();
            record.put("id", IDS.incrementAndGet());
            record.put("deviceId", parseInt(params.get("deviceId")));
            record.put("userId", params.get("userId"));
            record.put("status", 0);
            record.put("addTime", "2026-01-01 12:00:00");
            RECORDS.add(record);
        }
        record.put("deviceName", params.get("deviceName"));
        record.put("devicePsn", params.get("devicePsn"));
        record.put("realRegisterNumber", params.get("realRegisterNumber"));
        return code0(null, null);
    }

    /**
     * Keeps each activation record sent; a device serial already activated under another user is
     * refused.
     */
    @SuppressWarnings("unchecked")
    private static CloudServer.Response activation(CloudServer.Request r) {
        String psn = r.param("psn");
        String userId = r.param("userId");
        if (psn == null || psn.isEmpty() || r.param("encryptStr") == null || r.param("encryptStr").isEmpty() || userId == null) {
            return json(6, "incomplete activation record");
        }
        Map<String, Object> known = (Map<String, Object>) CloudServer.STATE.get("account.activation." + psn);
        if (known != null && !userId.equals(known.get("userId"))) {
            return json(7, "device activated by another account");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("psn", psn);
        record.put("userId", userId);
        record.put("encryptStr", r.param("encryptStr"));
        record.put("activationTime", r.param("activationTime"));
        CloudServer.STATE.put("account.activation." + psn, record);
        List<Object> list = new ArrayList<>();
        list.add(record);
        return ok(list);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(String userId) {
        return (List<Map<String, Object>>) CloudServer.STATE.computeIfAbsent("account.messages." + userId,
                k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    private static CloudServer.Response messageOverview(String userId) {
        Map<String, Map<String, Object>> byType = new LinkedHashMap<>();
        int total = 0;
        for (Map<String, Object> m : messages(userId)) {
            Map<String, Object> entry = byType.computeIfAbsent((String) m.get("type"), t -> {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("type", t);
                e.put("unread_count", 0);
                return e;
            });
            Map<String, Object> last = new LinkedHashMap<>();
            last.put("title", m.get("title"));
            last.put("content", m.get("context"));
            last.put("send_date", m.get("send_date"));
            entry.put("lastMessage", last);
            if (!Boolean.TRUE.equals(m.get("read"))) {
                entry.put("unread_count", (Integer) entry.get("unread_count") + 1);
                total++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_unread_count", total);
        data.put("message_list", new ArrayList<>(byType.values()));
        return msg(data);
    }

    private static List<Map<String, Object>> countries() {
        String[][] rows = {{"CN", "86", "China", "中国"}, {"US", "1", "United States", "美国"}, {"JP", "81", "Japan", "日本"},
                {"GB", "44", "United Kingdom", "英国"}, {"DE", "49", "Germany", "德国"}, {"FR", "33", "France", "法国"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("countryCode", row[0]);
            m.put("phoneCode", row[1]);
            m.put("enName", row[2]);
            m.put("zhName", row[3]);
            list.add(m);
        }
        return list;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static CloudServer.Response ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "success");
        body.put("message", "success");
        body.put("data", data);
        return CloudServer.Response.json(GSON.toJson(body));
    }

    private static CloudServer.Response code0(String key, Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        if (key != null) {
            body.put(key, value);
        }
        return CloudServer.Response.json(GSON.toJson(body));
    }

    private static CloudServer.Response msg(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "0");
        body.put("message", "success");
        body.put("data", data);
        return CloudServer.Response.json(GSON.toJson(body));
    }

    private static CloudServer.Response json(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", message);
        body.put("message", message);
        return new CloudServer.Response(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
