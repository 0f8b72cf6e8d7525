/*
 * Builds an API URL from a host, a version that a settings flag picks, a fixed client string and
 * the given path.
 */
package com.main.world.job.utils;

import com.oblefen.androidclient.network.SettingUtil;

public class JobUrlBuilder {
    public static String buildApiUrl(String url){
        StringBuilder sb=new StringBuilder();
        // No separator follows "26.1.0", so url should start with "/", and "/list" for example
        // ends the result with "26.1.0/list".
        sb.append(SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://job.staging.example/" : "https://job.portal.example/")
                .append("api/")
                .append(SettingUtil.getInstance2().isDebugEncryptInterface() ? "3.0" : "1.0")
                .append("/android/")
                .append("26.1.0")
                .append(url);
        return sb.toString();
    }
}
