/*
 * Part of the stand-in server (see StandInServer): the account centre, that is the devices the
 * account signed in on and its login log (passportapi login_log/*). A sign-in handler records each
 * login with recordLogin; the lists are answered from what was recorded.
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

    private Object loginDevices(Call call) {
        if (call.account == null) return StandInServer.fail(99, "not signed in");
        synchronized (call.account) {
            List<Map<String, Object>> devices = new ArrayList<>(devices(call.account));
            return StandInServer.ok("data", Json.obj("list", devices, "count", devices.size()));
        }
    }
}
