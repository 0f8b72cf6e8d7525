/*
 * Keeps one process-wide current upload domain, picked from a JSON array of domains stored in the
 * app settings, and moves to the next domain when a caller asks. getUploadDomains parses the
 * stored array again on every call and drops empty and duplicate entries. getCurrentDomain picks
 * the first entry the first time it runs, or StorageConfig.uploadUrl when the list gives nothing.
 * switchNextDomain advances the shared static currentDomain through the list in order and wraps
 * around at the end.
 */
package com.main.common.component.upload;

import android.text.TextUtils;

import com.common.log.Logger;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.service.StorageConfig;

import java.util.ArrayList;

import org.json.JSONArray;

public class UploadDomainHelper {
    private static String currentDomain;

    /**
     * Returns null when the setting is empty, when the array has no entries or when parsing
     * throws. Otherwise the first-seen order is kept, so ["a","","a","b"] becomes [a, b].
     */
    public static ArrayList<String> getUploadDomains() {
        String domainListString = DiskApplication.getInstance().getSettingUtil()
                .getUploadDomainJson();
        if (TextUtils.isEmpty(domainListString)) {
            return null;
        }

        try {
            JSONArray dataArray = new JSONArray(domainListString);
            int listSize = dataArray.length();
            if (listSize > 0) {
                ArrayList<String> list = new ArrayList<String>(listSize);
                String domain;
                for (int i = 0; i < listSize; i++) {
                    domain = dataArray.optString(i);
                    if (TextUtils.isEmpty(domain)) {
                        continue;
                    }
                    if (!list.contains(domain)) {
                        list.add(domain);
                    }
                }

                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCurrentDomain() {
        ArrayList<String> list = getUploadDomains();
        // Only the first call picks from the list. After that the cached domain stays, even if the
        // stored list changes.
        if (currentDomain == null) {
            if (list != null && list.size() > 0) {
                currentDomain = list.get(0);
            }
        }
        if (TextUtils.isEmpty(currentDomain)) {
            currentDomain = StorageConfig.uploadUrl;
        }

        Logger.debug("upload", "======getUseImgUploadDomain==[" + currentDomain + "]");

        return currentDomain;
    }

    public static synchronized String switchNextDomain() {
        // If no domain has been chosen yet, this sets up the first one instead of advancing.
        if (currentDomain == null) {
            return getCurrentDomain();
        }

        ArrayList<String> list = getUploadDomains();
        if (list != null && list.size() > 0) {
            // indexOf returns -1 when the current domain is no longer in the list, so the index
            // becomes 0 and the first entry is chosen. Moving on from the last entry also lands on
            // index 0.
            int index = list.indexOf(currentDomain) + 1;

            if (index < list.size()) {
                currentDomain = list.get(index);
            } else {
                currentDomain = list.get(0);
            }
        }

        Logger.debug("upload", "======switchNextImgUploadDomain==[" + currentDomain + "]");
        return currentDomain;
    }
}
