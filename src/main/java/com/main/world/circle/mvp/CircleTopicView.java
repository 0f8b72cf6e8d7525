/*
 * Declares the requests a circle topic screen can issue, each a void method taking tokens, circle
 * ids, paging cursors and flags. It extends Releasable, and CircleTopicPresenter's setPresenter
 * receives an instance of it. Circle ids are int in some methods and String in others, so callers
 * must convert per method.
 */
package com.main.world.circle.mvp;

import com.main.common.component.base.Releasable;
import com.main.world.circle.model.ItemStats;

public interface CircleTopicView extends Releasable {
    /**
     * Has the same parameter list as loadReplies, so swapped calls compile without complaint; only
     * the method name tells them apart.
     */
    void loadTopics(String token, int gid, String type, int direct, int lastId);

    void loadReplies(String token, int gid, String type, int direct, int lastId);

    void loadMessagesByUser(String gid, String token);

    void loadMessagesPage(String gid, String token, int gcid);

    void loadFollowers(String gid, int page, int direct, int lastId);

    void loadFollowing(String token, int gid, String type, int direct, int lastId);

    void loadCircleInfo(String gid);

    void loadCircleDetail(String gid);

    void loadCircleTags(String gid);

    void loadPostDetail(String gid, String token);

    void loadCircleFeeds(String token, int gid, int lastId);

    void loadCircleFeedsPage(String token, String gid, int gcid);

    /**
     * Takes ids both as a String pids and as an int array; these are separate arguments.
     */
    void loadFeedsByIds(String token, String pids, int[] ids);

    void loadNotices(String token, String gid);

    void loadNoticesPage(String token, String gid, int lastId);

    void loadTopicsPage(String token, String gid, int lastId);

    void loadSearchResults(String gid, int from, String keywords);

    void loadTopicsByType(String token, int gid, String type, int sort);

    void loadCirclePosts(String gid, int userId);

    void loadAlbums(String gid, String token);

    void loadActivity(String gid, int flag, int startTime);

    void loadRecords(String gid, String token);

    void loadCategories(String gid);

    void deleteTopic(String gid, String token);

    void setSticky(String gid, String token, int index);

    void setPriority(String token, String gid, int lastId);

    void setLocked(String token, String gid, int type);

    void moveCategory(String gid, String token, int type);

    /**
     * exts is varargs, so callers may pass no extra strings and the method then sees an empty
     * array, or they may pass null explicitly.
     */
    void loadReplyPage(String gid, String token, String tid, boolean loadComment, String path, String order, String... exts);

    /**
     * Also ends in String varargs, with the boolean follow placed between ttl and exts.
     */
    void loadSubscriptions(String gid, String token, String tid, String ttl, boolean follow, String... exts);

    void loadSettings();

    void loadHistory(String token, String gid, String uid);

    void loadStats(String gid, String tids, String token, String from);

    void loadUsers(String gid, String tid, String token, int direct, int lastId);

    void loadAllowedUsers(String gid, String token);

    void loadCircleMessages(String gid, int lastId);

    void loadNews(String gid);

    void sendRequest(ItemStats stats);
}
