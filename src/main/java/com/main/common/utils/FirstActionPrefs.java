/*
 * Reads from the "first_action" preferences whether adding a favourite is happening for the first
 * time, with separate flags for circle and world.
 */
package com.main.common.utils;

import android.content.SharedPreferences;

import com.oblefen.androidclient.DiskApplication;

public class FirstActionPrefs {
    /**
     * 判断是否是第一次添加收藏
     *
     * @return true：第一次
     */
    public static boolean isFirstAddFav(boolean circle) {
        // A missing key reads as true, so every call reports a first time until something stores
        // false.
        SharedPreferences preferences = DiskApplication.getInstance().getPreferences("first_action", 0);
        if (circle) {
            return preferences.getBoolean("first_add_fav_circle", true);
        } else {
            return preferences.getBoolean("first_add_fav_world", true);
        }
    }
}
