/*
 * Callback given a code and a digest name for showing a commend list.
 */
package com.main.world.circle.activity;

public interface ShowCommendListListener {
    void onShowCommendList(String code, String disgest_name);
}
