/*
 * Callback asked to show user info for the given user id.
 */
package com.main.world.circle.activity;

/**
 * 进入详情或者个人信息页面
 */
public interface TopicDetailClickListener {
    void showUserInfo(String user_id);
}
