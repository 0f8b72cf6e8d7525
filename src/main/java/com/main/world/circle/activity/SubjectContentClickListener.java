/*
 * Callback handed a title and content string pair for a post.
 */
package com.main.world.circle.activity;

/**
 * 复制帖子
 */
public interface SubjectContentClickListener {
    void resubjectContent(String title, String content);
}
