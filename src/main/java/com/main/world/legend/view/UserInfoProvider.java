/*
 * Supplies the string that LegendJsBridge.getUserInfo returns to the page.
 */
package com.main.world.legend.view;

public interface UserInfoProvider {
    String onGetUserInfo();
}
