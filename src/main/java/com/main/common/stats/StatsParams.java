package com.main.common.stats;

import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of a usage-statistics event.
 */
public class StatsParams {

    /** The parameters from alternating keys and values ("VIP", state, ...); an odd last key is dropped. */
    public static Map<String, String> build(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** The signed-in user's VIP state as reported with events: "VIP", "non-VIP" or "guest". */
    public static String getVipState() {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account == null) {
            return "guest";
        }
        return account.isVip() ? "VIP" : "non-VIP";
    }
}
