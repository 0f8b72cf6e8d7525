/*
 * Part of the stand-in server (see StandInServer): the account centre, that is the devices the
 * account signed in on and its login log (passportapi login_log/*). A sign-in handler records each
 * login with recordLogin; the lists are answered from what was recorded. Also the VIP shop: its offers,
 * the account's orders (unpaid until a test marks one paid), coupons and purchases.
 */
package standin.parts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Account;
import standin.Call;
import standin.Json;
import standin.StandInServer;

public final class AccountCentre implements StandInServer.Part {
    /** The passport API's prefix, as the app's PassportUrls builds it for this app version. */
    public static final String API = "/app/1.0/android/26.1.0";

    @Override
    public void register(StandInServer server) {
        server.route("passportapi", API + "/login_log/log", this::loginLog);
        server.route("passportapi", API + "/login_log/login_devices", this::loginDevices);
        passport(server, "/user/sercurity", this::security);
        server.route("api", "/proapi/3.0/index.php?method=set_user", this::setUser);
        passport(server, "/login_log/latest_unusual_log", this::latestUnusual);
        passport(server, "/two_step_trust/device_list", this::loginDevices);
        passport(server, "/two_step_trust/device_trust", this::trustDevice);
        passport(server, "/password/check_old_error_times", call -> call.account == null ? StandInServer.fail(99, "not signed in")
                : StandInServer.ok("data", Json.obj("times", oldPasswordErrors(call.account).get())));
        passport(server, "/password/update_by_old", this::updatePassword);
        passport(server, "/code/sms/uid", this::sendSmsCode);
        passport(server, "/code/sms/mobile", this::sendSmsCode);
        passport(server, "/code/check/uid", call -> {
            Account account = call.server.accountById(call.longParam("key", -1));
            String code = account == null ? null : smsCode(account).get();
            return code != null && code.equals(call.param("code")) ? StandInServer.ok() : StandInServer.fail(40101017, "Wrong verification code");
        });
        passport(server, "/check/account", call -> {
            Account account = call.server.account(call.param("account"));
            return StandInServer.ok("data", account == null ? Json.obj() : Json.obj("user_id", account.id));
        });
        passport(server, "/login/sms", this::smsLogin);
        passport(server, "/user/agreement_record", this::agreement);
        passport(server, "/user/security_key_error_times", call -> call.account == null ? StandInServer.fail(99, "not signed in")
                : StandInServer.ok("data", Json.obj("times", safeKeyErrors(call.account).get())));
        passport(server, "/login/vip", this::twoStepLogin);
        passport(server, "/user/security_key_status", call -> call.account == null ? StandInServer.fail(99, "not signed in")
                : StandInServer.ok("data", Json.obj("is_new", safeKey(call.account).get() != null, "is_set", safeKey(call.account).get() != null)));
        passport(server, "/user/security_key_check", call -> {
            if (call.account == null) return StandInServer.fail(99, "not signed in");
            String key = safeKey(call.account).get();
            if (key == null || !key.equalsIgnoreCase(call.param("passwd", ""))) {
                safeKeyErrors(call.account).incrementAndGet();
                return StandInServer.fail(40107014, "Wrong safe key");
            }
            safeKeyErrors(call.account).set(0);
            return StandInServer.ok("data", Json.obj("token", java.util.UUID.randomUUID().toString()));
        });
        passport(server, "/user/security_key", call -> {
            if (call.account == null) return StandInServer.fail(99, "not signed in");
            safeKey(call.account).set(call.param("passwd"));
            return StandInServer.ok("data", Json.obj("token", java.util.UUID.randomUUID().toString()));
        });
        server.route("proapi.disk.example", "/android/1.0/user/space_info", this::space);
        server.route("proapi", "/android/1.0/user/superpwd", this::safeKeyWay);
        server.route("vip.service.example", "/", this::vipService);
        server.route("vip.vendor.example", "/", this::vipVendor);
        server.route("proapi.service.example", "/android/1.0/vip/check_spw", this::purchases);
        server.route("proapi", "/android/1.0/vip/check_spw", this::checkSpw);
        server.route("proapi", "/android/1.0/vip/vipcard", this::vipCards);
        server.route("union.service.example", "/", this::union);
        // forgotten password: the code last sent to the mobile sets the new password and signs the device in
        passport(server, "/password/update_by_sms", call -> {
            Account account = call.server.account(call.param("mobile", ""));
            String code = account == null ? null : smsCode(account).get();
            if (code == null || !code.equals(call.param("code"))) return StandInServer.fail(40101017, "Wrong verification code");
            if (call.param("new_password", "").isEmpty()) return StandInServer.fail(40101010, "Enter a new password");
            smsCode(account).set(null);
            account.password = call.param("new_password");
            return Passport.signedIn(call.server, account, call.param("device", "Android"));
        });
    }

    /** Serves a passport API path on each passport host that the app turns between. */
    private static void passport(StandInServer server, String path, StandInServer.Handler handler) {
        for (String host : new String[]{"passportapi", "dgpassportapi", "fspassportapi", "bjpassportapi", "shpassportapi"}) {
            server.route(host, API + path, handler);
        }
    }

    /** The account's security settings: a password is set (accounts sign in with one); the safe mobile and two-step as stored. */
    private Object security(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        boolean twoStep = Boolean.TRUE.equals(call.account.data("account.twoStep", () -> Boolean.FALSE));
        String mobile = call.account.data("account.safeMobile", () -> "");
        return StandInServer.ok("data", Json.obj("mobile", mobile, "safe_mobile", mobile, "set_pwd", call.account.password == null ? 0 : 1,
                "two_step", twoStep ? 1 : 0, "secret_key", 0, "device_is_trust", false));
    }

    /** The service agreements that the account agreed to (operate_page: 2 the VIP one, 3 the capacity one). */
    public static List<String> agreements(Account account) {
        return account.data("account.agreements", java.util.concurrent.CopyOnWriteArrayList::new);
    }

    /** Records that the account agreed to an agreement before paying. */
    private Object agreement(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        agreements(call.account).add(call.param("operate_page", ""));
        return StandInServer.ok();
    }

    /** The login's answer when two-step sign-in asks for a code (LoginResult.isTwoStepRequired). */
    public static final int TWO_STEP = 40101019;

    /** Whether a login of the account from the device must give a code too: two-step is on and the device is not trusted. */
    static boolean twoStepAsked(Account account, String device) {
        if (!Boolean.TRUE.equals(account.data("account.twoStep", () -> Boolean.FALSE))) return false;
        synchronized (account) {
            for (Map<String, Object> d : devices(account)) if (device.equals(d.get("device_name"))) return !Integer.valueOf(1).equals(d.get("is_trust"));
        }
        return true;
    }

    /** The code last sent by SMS to the account's mobile (for the flow named tpl), as its owner reads it. */
    public static java.util.concurrent.atomic.AtomicReference<String> smsCode(Account account) {
        return account.data("account.smsCode", java.util.concurrent.atomic.AtomicReference::new);
    }

    /** Sends a new code to the mobile of the account (by user_id, or the account named by the mobile). */
    private Object sendSmsCode(Call call) {
        Account account = call.param("mobile") != null ? call.server.account(call.param("mobile"))
                : call.server.accountById(call.longParam("user_id", -1));
        if (account == null) return StandInServer.fail(1, "No such account");
        smsCode(account).set(String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        return StandInServer.ok();
    }

    /** The login's second step: the code sent to the account; a right one signs the device in. */
    private Object twoStepLogin(Call call) {
        Account account = call.server.accountById(call.longParam("account", -1));
        if (account == null || !Passport.hex("SHA-1", account.password).equalsIgnoreCase(call.param("passwd", ""))) {
            return StandInServer.fail(Passport.WRONG_PASSWORD, "Wrong account or password");
        }
        String code = smsCode(account).get();
        if (code == null || !code.equals(call.param("code"))) return StandInServer.fail(40101017, "Wrong verification code");
        smsCode(account).set(null);
        return Passport.signedIn(call.server, account, call.param("device", "Android"));
    }

    /** SMS sign-in: the account named by the mobile, with the code last sent to it. */
    private Object smsLogin(Call call) {
        Account account = call.server.account(call.param("account"));
        String code = account == null ? null : smsCode(account).get();
        if (code == null || !code.equals(call.param("code"))) return StandInServer.fail(40101017, "Wrong verification code");
        smsCode(account).set(null);
        return Passport.signedIn(call.server, account, call.param("device", "Android"));
    }

    /** How the safe key is set or reset: by a code sent to the account's safe mobile, or (none bound) by binding one first. */
    private Object safeKeyWay(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        String mobile = call.account.data("account.safeMobile", () -> "");
        return StandInServer.ok("data", Json.obj("type", mobile.isEmpty() ? "bind" : "mobile", "data", mobile));
    }

    /** The account's safe key (its MD5, as the app sends it), null until one is set. */
    public static java.util.concurrent.atomic.AtomicReference<String> safeKey(Account account) {
        return account.data("account.safeKey", java.util.concurrent.atomic.AtomicReference::new);
    }

    private static java.util.concurrent.atomic.AtomicInteger safeKeyErrors(Account account) {
        return account.data("account.safeKeyErrors", java.util.concurrent.atomic.AtomicInteger::new);
    }

    private static java.util.concurrent.atomic.AtomicInteger oldPasswordErrors(Account account) {
        return account.data("account.oldPasswordErrors", java.util.concurrent.atomic.AtomicInteger::new);
    }

    /** A new password in place of the old one, which must be given (its SHA-1) right; a wrong one is counted. */
    private Object updatePassword(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        if (!Passport.hex("SHA-1", call.account.password).equalsIgnoreCase(call.param("old_password", ""))) {
            oldPasswordErrors(call.account).incrementAndGet();
            return StandInServer.fail(40101009, "The old password is wrong");
        }
        call.account.password = call.param("new_password");
        oldPasswordErrors(call.account).set(0);
        return StandInServer.ok();
    }

    /** The account's space (url_file_space), from the bytes that its uploads used, as the user info counts them. */
    private Object space(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        long total = 15 * Passport.GB, used = call.account.data("space_used", java.util.concurrent.atomic.AtomicLong::new).get();
        return StandInServer.ok("data", Json.obj("all_total", Json.obj("size", total, "size_format", Passport.size(total)),
                "all_remain", Json.obj("size", total - used, "size_format", Passport.size(total - used)),
                "all_use", Json.obj("size", used, "size_format", Passport.size(used))));
    }

    /** The newest login flagged unusual, if any. */
    private Object latestUnusual(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            for (Map<String, Object> log : logs(call.account)) {
                if (!Integer.valueOf(0).equals(log.get("unusual"))) return StandInServer.ok("data", Json.obj("unusual", log));
            }
            return StandInServer.ok("data", Json.obj());
        }
    }

    /** The profile fields that the account saved (set_user), added to its user_info. */
    public static Map<String, Object> profile(Account account) {
        return account.data("account.profile", java.util.concurrent.ConcurrentHashMap::new);
    }

    private static final List<String> PROFILE_FIELDS = List.of("gender", "birthday", "calendar_type", "blood_type", "is_marry",
            "location", "location_birth", "location_link", "address", "pub_mobile", "pub_email", "homepage", "like_celeb",
            "like_music", "like_animal", "like_book", "like_video", "wechat", "weibo", "alipay", "height", "weight", "salary",
            "job", "education", "interest", "sign");

    /** set_user: saves the profile fields sent (an e-mail address must hold an @) and answers the whole profile. */
    private Object setUser(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        String email = call.param("pub_email");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+")) {
            return StandInServer.fail(1, "Invalid e-mail address. Please re enter");
        }
        Map<String, Object> profile = profile(call.account);
        for (String field : PROFILE_FIELDS) if (call.param(field) != null) profile.put(field, call.param(field));
        Map<String, Object> data = Json.obj("user_id", call.account.id, "user_name", call.account.name);
        data.putAll(profile);
        return StandInServer.ok("data", data);
    }

    /** The shop's offers (buyspace packages), each account seeing the same catalogue. */
    private static List<Map<String, Object>> offers(Account account) {
        return account.data("vip.offers", () -> new ArrayList<>(List.of(
                Json.obj("id", "1", "name", "VIP month", "product_name", "VIP", "duration", "1",
                        "duration_desc", "1 month", "price_int", "15", "price_show", "15", "is_recommend", 1),
                Json.obj("id", "vip_year", "name", "VIP year", "product_name", "VIP", "duration", "12",
                        "duration_desc", "12 months", "price_int", "150", "price_show", "150", "is_recommend", 0))));
    }

    /** The account's orders: each one placed, with its state (unpaid until a test marks it paid). */
    public static List<Map<String, Object>> orders(Account account) {
        return account.data("vip.orders", ArrayList::new);
    }

    /** The account's coupons (none until a test gives one). */
    public static List<Map<String, Object>> coupons(Account account) {
        return account.data("vip.coupons", ArrayList::new);
    }

    private static boolean paid(Account account, String kind) {
        for (Map<String, Object> o : orders(account)) if (kind.equals(o.get("kind")) && Boolean.TRUE.equals(o.get("paid"))) return true;
        return false;
    }

    /** vip.service: ct=order&ac=actapi (the running activity: none), ac=renewal (the renewal contract: none), ac=order_list and my_order_detail (the orders placed). */
    private Object vipService(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        if ("actapi".equals(call.param("ac"))) return StandInServer.fail(1, "no activity running");
        if ("order_list".equals(call.param("ac"))) return orderList(call);
        if ("my_order_detail".equals(call.param("ac"))) return orderDetail(call);
        if ("renewal".equals(call.param("ac"))) {
            return StandInServer.ok("message", "", "data", Json.obj("user_id", String.valueOf(call.account.id),
                    "bus_type", call.intParam("bus_type", 1), "status", 0, "third_status", 0));
        }
        return StandInServer.fail(404, "no such action");
    }

    /** vip.vendor: ac=buyspace (the offers, with where to order), ct=order&ac=create and pay (an order placed, its channel step), ac=get_yun_card (the account's VIP cards). */
    private Object vipVendor(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            if ("buyspace".equals(call.param("ac"))) {
                return StandInServer.ok("data", Json.obj("packages", new ArrayList<>(offers(call.account)), "auto_sub_flag", 0,
                        "url", "https://vip.vendor.example/?ct=order&ac=create"));
            }
            if ("create".equals(call.param("ac"))) return createOrder(call);
            if ("pay".equals(call.param("ac"))) return payOrder(call);
            if ("get_yun_card".equals(call.param("ac"))) {
                int cards = 0;
                for (Map<String, Object> o : orders(call.account)) if (Boolean.TRUE.equals(o.get("paid")) && "card".equals(o.get("kind"))) cards++;
                return StandInServer.ok("data", Json.obj("num", cards, "url", ""));
            }
        }
        return StandInServer.fail(404, "no such action");
    }

    /** check_spw: what the account has bought (paid orders only). */
    private Object purchases(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            return StandInServer.ok("message", "", "result", Json.obj("vip", paid(call.account, "vip"),
                    "forever", paid(call.account, "forever"), "space", paid(call.account, "space")));
        }
    }

    /** vip_check_spw: what the account bought (GET); with the safe key given (POST passwd), a token for the VIP pages, or a refusal. */
    private Object checkSpw(Call call) {
        if (call.account == null || call.param("passwd") == null) return purchases(call);
        String key = safeKey(call.account).get();
        if (key == null || !key.equalsIgnoreCase(call.param("passwd"))) return StandInServer.fail(40107014, "Wrong safe key");
        return Json.obj("state", true, "message", "", "token", java.util.UUID.randomUUID().toString(), "expires_in", 600);
    }

    /** The account's VIP or space cards (its coupons that carry a card's fields) of the type asked, of a coupon group when asked, a page from offset. */
    private Object vipCards(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : coupons(call.account)) {
                if (c.containsKey("coupon") && c.containsKey("space") && String.valueOf(c.get("type")).equals(call.param("type"))
                        && (call.param("coupon_group_type") == null || call.param("coupon_group_type").equals(c.get("coupon_group_type")))) cards.add(c);
            }
            int unused = 0;
            for (Map<String, Object> c : cards) if (!Integer.valueOf(1).equals(c.get("used"))) unused++;
            int start = Math.max(0, Math.min(call.intParam("offset", 0), cards.size()));
            List<Map<String, Object>> page = new ArrayList<>(cards.subList(start, Math.min(cards.size(), start + Math.max(1, call.intParam("page_size", 20)))));
            return StandInServer.ok("count", cards.size(), "unused_count", unused, "list", page); // at the top, where CouponList reads them
        }
    }

    // vip purchase
    /** An order of an offer (c) for a payment channel, recorded unpaid; the answer leads to the channel's pay step. */
    private Object createOrder(Call call) {
        for (Map<String, Object> offer : offers(call.account)) {
            if (offer.get("id").equals(call.param("c"))) {
                String code = String.valueOf(call.server.nextId());
                orders(call.account).add(Json.obj("order_code", code, "product_id", offer.get("id"), "to_user_id", call.param("to", "0"),
                        "name", offer.get("name"), "sale_price", offer.get("price_show"), "money", offer.get("price_int"), "payment", call.param("payment"),
                        "order_time", System.currentTimeMillis() / 1000, "kind", "vip", "paid", false));
                return StandInServer.ok("data", Json.obj("url", "https://vip.vendor.example/?ct=order&ac=pay", "param", Json.write(Json.obj("order_code", code))));
            }
        }
        return StandInServer.fail(1, "no such product");
    }

    /** A page of the account's orders (from the row offset that the app sends as page), newest first, of a status (-1 all, 0 to be paid, 1 paid), each with its pay_status. */
    private Object orderList(Call call) {
        synchronized (call.account) {
            int status = call.intParam("deliver_status", -1), limit = Math.max(1, call.intParam("limit", 20));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : orders(call.account)) {
                int paid = Boolean.TRUE.equals(o.get("paid")) ? 1 : 0;
                if (o.containsKey("order_code") && (status == -1 || status == paid)) {
                    Map<String, Object> row = new java.util.HashMap<>(o);
                    row.put("pay_status", paid);
                    rows.add(0, row);
                }
            }
            int start = Math.max(0, Math.min(call.intParam("page", 0), rows.size())); // page: the rows the list shows already
            return StandInServer.ok("data", Json.obj("count", rows.size(), "rows", new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + limit)))));
        }
    }

    /** One of the account's orders, by its order_code, with its pay status ("1" paid, "0" to be paid). */
    private Object orderDetail(Call call) {
        synchronized (call.account) {
            for (Map<String, Object> o : orders(call.account)) {
                if (o.get("order_code").equals(call.param("order_code"))) {
                    return StandInServer.ok("data", Json.obj("order_code", o.get("order_code"), "name", o.get("name"), "sale_price", o.get("sale_price"),
                            "money", o.get("money"), "payment", o.get("payment"), "order_time", o.get("order_time"), "pay_status", Boolean.TRUE.equals(o.get("paid")) ? "1" : "0"));
                }
            }
            return StandInServer.fail(1, "no such order");
        }
    }

    /** The channel's pay step of an order placed (its order_code): what the channel is handed; paying is the channel's, which answers unpaid. */
    private Object payOrder(Call call) {
        for (Map<String, Object> o : orders(call.account)) {
            if (o.get("order_code").equals(call.param("order_code"))) {
                return StandInServer.ok("data", Json.obj("param", "order_code=" + o.get("order_code") + "&total=" + o.get("money")));
            }
        }
        return StandInServer.fail(1, "no such order");
    }

    /** union.service: ac=get_my_money (the account's earnings: none), ct=present&ac=coupon_list. */
    private Object union(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            if ("get_my_money".equals(call.param("ac"))) {
                return StandInServer.ok("data", Json.obj("all_money", "0", "month_money", "0", "month_share_money", "0",
                        "is_union", 0, "cash", "0", "code_num", 0, "invite_num", "0"));
            }
            if ("coupon_list".equals(call.param("ac"))) {
                List<Map<String, Object>> list = new ArrayList<>();
                String status = call.param("status");
                for (Map<String, Object> c : coupons(call.account)) if (status == null || status.equals(String.valueOf(c.get("status")))) list.add(c);
                return StandInServer.ok("data", Json.obj("list", list, "count", list.size()));
            }
        }
        return StandInServer.fail(404, "no such action");
    }

    /** Notes a login of the account from a device (its name) and address, for the log and the device list. */
    public static void recordLogin(Account account, String device, String ip) {
        synchronized (account) {
            logs(account).add(0, Json.obj("time", System.currentTimeMillis() / 1000, "ip", ip, "from", device,
                    "city", "", "ssoent", device, "icon", "", "unusual", 0));
            List<Map<String, Object>> devices = devices(account);
            for (Map<String, Object> d : devices) if (device.equals(d.get("device_name"))) return;
            devices.add(Json.obj("id", devices.size() + 1, "device_name", device, "is_trust", 0));
        }
    }

    private static List<Map<String, Object>> logs(Account account) {
        return account.data("account.loginLog", ArrayList::new);
    }

    private static List<Map<String, Object>> devices(Account account) {
        return account.data("account.devices", ArrayList::new);
    }

    private Object loginLog(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            List<Map<String, Object>> all = logs(call.account);
            int start = Math.max(0, Math.min(call.intParam("start", 0), all.size()));
            int end = Math.min(all.size(), start + Math.max(1, call.intParam("limit", 20)));
            List<Map<String, Object>> page = new ArrayList<>(all.subList(start, end));
            return StandInServer.ok("data", Json.obj("list", page, "count", page.size(), "total", all.size()));
        }
    }

    /** The devices (a page of them, from offset, when asked), each with its trust. */
    private Object loginDevices(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            List<Map<String, Object>> all = devices(call.account);
            int start = Math.max(0, Math.min(call.intParam("offset", 0), all.size()));
            List<Map<String, Object>> devices = new ArrayList<>(all.subList(start, Math.min(all.size(), start + call.intParam("limit", all.size() + 1))));
            return StandInServer.ok("data", Json.obj("list", devices, "count", all.size()));
        }
    }

    /** Trusts the device that asks (by its name), as two-step sign-in will then skip it. */
    private Object trustDevice(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            for (Map<String, Object> d : devices(call.account)) {
                if (d.get("device_name").equals(call.param("device_name"))) {
                    d.put("is_trust", 1);
                    return StandInServer.ok("data", Json.obj("id", d.get("id")));
                }
            }
            return StandInServer.fail(1, "no such device");
        }
    }
}
