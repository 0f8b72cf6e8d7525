/*
 * Receives a user id and, when known, a disk node id.
 */
package com.main.life.calendar.util;

public interface UserInfoListener {
    void showUserInfo(String userId, String disknodeId);
}
