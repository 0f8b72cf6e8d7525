/*
 * Holds one installed app's name, package name, version name, version code and icon as public
 * fields, with empty, zero or null defaults.
 */
package com.main.common.component.map.model;

import android.graphics.drawable.Drawable;

import com.common.log.Logger;

public class AppInfoModel {

    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    public Drawable appIcon = null;

    public void print() {
        Logger.log("", new Object[]{});
        Logger.log("", new Object[]{});
        Logger.log("", new Object[]{});
    }
}
