package com.main.world.legend.menu;

import com.oblefen.androidclient.network.SettingUtil;

public class ApiUrl {

    /**
     * endpoint is appended as is, so it must start with the separator the base path needs.
     */
    public static String buildApiUrl(String endpoint) {
        // test server when the test environment is switched on
        String baseUrl = SettingUtil.getInstance().isTestEnvironment()
                ? "http://home.test.example/api/1.0/android/26.1.0"
                : "https://home.example/api/1.0/android/26.1.0";
        return baseUrl + endpoint;
    }
}
