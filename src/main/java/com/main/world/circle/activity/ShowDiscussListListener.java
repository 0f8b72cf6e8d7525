/*
 * Callback given a circle id and name for opening the discussion list.
 */
package com.main.world.circle.activity;

/**
 * @Description: 查看全部，全部评论，末条看看评论列表
 */
public interface ShowDiscussListListener {
    void onShowDiscussList(String circleid, String circlename);
}
