/*
 * Part of the stand-in server (see StandInServer): sign-in. The login signature key (getSign), the
 * account-and-password login (checked against the server's accounts, signed with standin.Sign), the
 * account's user info and settings, the SSO check and logout, and the country picker's list, in the
 * reply fields that the app's parsers read (LoginResult, UserInfo, LanguagePackModel, ExpireResult,
 * CountryCodes).
 */
package standin.parts;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.Sign;
import standin.StandInServer;

public final class Passport implements StandInServer.Part {
    /** The API path of PassportUrls.buildApiUrl. */
    static final String API = "/app/1.0/android/26.1.0";
    /** A wrong account or password: a plain login error (LoginResult.hasError), shown as its message. */
    public static final int WRONG_PASSWORD = 40101009;
    /** The session is gone (RequestCore's login error: the app logs out). */
    public static final int NOT_SIGNED_IN = 40101032;
    static final long GB = 1L << 30;

    @Override
    public void register(StandInServer server) {
        Map<String, String> keys = new ConcurrentHashMap<>();
        server.route("passportapi", API + "/login/getSign", call -> {
            String id = String.valueOf(server.nextId());
            keys.put(id, id + ":" + UUID.randomUUID());
            return StandInServer.ok("data", Json.obj("sign",
                    Base64.getEncoder().encodeToString(keys.get(id).getBytes(StandardCharsets.UTF_8))));
        });
        server.route("passportapi", API + "/login/login", call -> login(server, keys, call));
        server.route("passportapi", API + "/check/sso", call -> call.account == null
                ? StandInServer.fail(NOT_SIGNED_IN, "Not signed in")
                : StandInServer.ok("data", Json.obj("expire", 0)));
        server.route("passportapi", API + "/logout/index", call -> {
            call.cookies.values().forEach(server::closeSession);
            return StandInServer.ok();
        });
        server.route("passportapi", API + "/check/countries", call -> countries());
        registerScan(server);
        server.route("api", "/proapi/3.0/index.php?method=user_info", call -> userInfo(server, call));
        // The login chain asks before its account is stored (no cookie yet): the default then.
        // A POST (the language screen's save) stores lang_pack.
        server.route("proapi", "/android/1.0/user/setting", call -> {
            if (call.account != null && "POST".equals(call.method) && call.param("lang_pack") != null) {
                call.account.data("lang_pack", java.util.concurrent.atomic.AtomicReference::new).set(call.param("lang_pack"));
            }
            return StandInServer.ok("data", Json.obj("lang_pack", call.account == null ? "system"
                    : call.account.data("lang_pack", () -> new java.util.concurrent.atomic.AtomicReference<>("system")).get()));
        });
    }

    /** The countries that the picker lists (English name, calling code, two-letter code); the first two are the popular ones. */
    private static final String[][] COUNTRIES = {{"China", "86", "CN"}, {"Hong Kong", "852", "HK"},
            {"Japan", "81", "JP"}, {"United Kingdom", "44", "GB"}, {"United States", "1", "US"}};

    /** CountryCodes reads the popular list under "" and the whole list under "all"; a country's two-letter code under "". */
    private static Object countries() {
        java.util.List<Object> all = new java.util.ArrayList<>();
        for (String[] c : COUNTRIES) {
            all.add(Json.obj("name", c[0], "code", Integer.parseInt(c[1]), "", c[2], "country", c[0], "word", c[0].substring(0, 1)));
        }
        return StandInServer.ok("data", Json.obj("", all.subList(0, 2), "all", all));
    }

    // scan sign-in: a web page or TV (the test, by newScanCode) shows a QR code of a new code; the
    // phone that scans it asks scan/prompt what the code is for (ScanLoginRequest) and, once the user
    // confirms (CaptureLoginActivity), posts the prompt's do_params to its do_url (ConfirmLoginRequest):
    // the code is then signed in as the phone's account and can't be used again.
    private static final Map<StandInServer, Map<String, String[]>> SCAN_CODES =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    static final String SCAN_QR = "http://storage.example/scan/";
    public static final int SCAN_EXPIRED = 40108001;

    /** A new code shown to a device of this name: the text of its QR code (as UriResultHandler reads it). */
    public static String newScanCode(StandInServer server, String device) {
        String uid = Long.toHexString(server.nextId()) + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        scanCodes(server).put(uid, new String[]{device, null});
        return SCAN_QR + uid;
    }

    /** The name of the account that signed the code of this QR text in, or null. */
    public static String scanSignedIn(StandInServer server, String qrText) {
        String[] code = scanCodes(server).get(qrText.substring(qrText.lastIndexOf('/') + 1));
        return code == null ? null : code[1];
    }

    private static Map<String, String[]> scanCodes(StandInServer server) {
        return SCAN_CODES.computeIfAbsent(server, k -> new ConcurrentHashMap<>());
    }

    private static void registerScan(StandInServer server) {
        server.route("proapi", "/android/1.0/scan/prompt", call -> {
            String[] code = scanCodes(server).get(call.param("uid", ""));
            if (call.account == null || code == null || code[1] != null) {
                return StandInServer.fail(SCAN_EXPIRED, "The code has expired");
            }
            return StandInServer.ok("data", Json.obj("status", true, "icon", new Object[]{""},
                    "tip_txt", "Sign in to " + code[0] + " as " + call.account.name + "?",
                    "confirm_txt", "Sign in", "cancel_txt", "Cancel", "device_name", code[0], "is_tv", false,
                    "do_url", "https://proapi.cloudapp.example/android/1.0/scan/slogin",
                    "do_params", "{\"uid\":\"" + call.param("uid") + "\"}", "cancel_url", "", "cancel_params", ""));
        });
        server.route("proapi", "/android/1.0/scan/slogin", call -> {
            String[] code = scanCodes(server).get(call.param("uid", ""));
            if (call.account == null || code == null || code[1] != null) {
                return StandInServer.fail(SCAN_EXPIRED, "The code has expired");
            }
            code[1] = call.account.name;
            return StandInServer.ok("data", Json.obj("status", true, "tip_txt", "Signed in to " + code[0]));
        });
    }
    // end of scan sign-in

    private static Object login(StandInServer server, Map<String, String> keys, Call call) {
        String account = call.param("account", ""), time = call.param("time", ""), sign = call.param("sign115", "");
        String key = keys.get(sign.contains(".") ? sign.substring(0, sign.indexOf('.')) : "");
        if (key == null || !sign.equals(Sign.calc(key, hex("MD5", account + time)))) {
            return StandInServer.fail(40101001, "Bad login signature");
        }
        Account a = server.account(account);
        if (a == null || !hex("SHA-1", a.password).equalsIgnoreCase(call.param("passwd", ""))) {
            return StandInServer.fail(WRONG_PASSWORD, "Wrong account or password");
        }
        // two-step sign-in (AccountCentre): an account that turned it on is asked for a code on a device it does not trust
        if (AccountCentre.twoStepAsked(a, call.param("device", "Android"))) {
            Map<String, Object> ask = StandInServer.fail(AccountCentre.TWO_STEP, "Enter the code sent to your mobile");
            ask.put("data", Json.obj("user_id", a.id, "mobile", a.data("account.safeMobile", () -> "")));
            return ask;
        }
        return signedIn(server, a, call.param("device", "Android"));
    }

    /** The account signed in from the device: a session, noted in its login log, and the login's answer. */
    static Map<String, Object> signedIn(StandInServer server, Account a, String device) {
        String token = server.openSession(a);
        AccountCentre.recordLogin(a, device, "127.0.0.1");
        return StandInServer.ok("data", Json.obj("user_id", a.id, "user_name", a.name, "email", a.name,
                "mobile", a.data("account.mobile", () -> ""), "country", "", "bind_mobile", 0, "is_vip", 0, "mark", 0, "is_chang_passwd", 0,
                "face", Json.obj("face_s", "", "face_m", "", "face_l", ""),
                "cookie", Json.obj("UID", a.id, "CID", token)));
    }

    /** user_info of the signed-in account (the cookie, or the cookie text that login hands on as uid). */
    private static Object userInfo(StandInServer server, Call call) {
        Account a = call.account;
        for (String pair : call.param("uid", "").split(";")) {
            if (a == null && pair.contains("=")) a = server.session(pair.substring(pair.indexOf('=') + 1).trim());
        }
        if (a == null) return StandInServer.fail(NOT_SIGNED_IN, "Not signed in");
        long total = 15 * GB, used = a.data("space_used", AtomicLong::new).get();
        Map<String, Object> space = Json.obj("byte_size_used", used, "size_used", size(used),
                "byte_size_total", total, "size_total", size(total), "byte_size_remain", total - used,
                "size_remain", size(total - used), "size_used_percent", used * 100.0 / total,
                "size_total_base", total, "size_total_extend", 0, "size_total_vip", 0);
        Map<String, Object> data = Json.obj("user_id", a.id, "user_name", a.name, "email", a.name,
                "face", "", "mobile", a.data("account.mobile", () -> ""), "is_vip", 0, "mark", 0, "sapce", Json.obj("1", space),
                "upload", Json.obj("upload_url", "https://uplb.clouddisk.example/upload",
                        "new_upload_url", "https://uplb.clouddisk.example/upload", "lb_upload_url", "",
                        "img_upload_url", new Object[0]),
                "config", Json.obj("thumb_domain", "thumb.clouddisk.example", "qrcode_domain", Json.obj()));
        data.putAll(AccountCentre.profile(a));
        return StandInServer.ok("data", data);
    }

    static String size(long bytes) {
        return String.format("%.2fGB", bytes / (double) GB);
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
