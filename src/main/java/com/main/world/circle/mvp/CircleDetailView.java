/*
 * Declares the requests a circle detail screen can issue, each a void method taking circle, post
 * or thread ids, page numbers and flags, so nothing comes back to the caller directly. It extends
 * Releasable, and CirclePresenter's setPresenter receives an instance of this type, which is how
 * the two interfaces are tied together. Every gid here is a String, unlike CircleTopicView, where
 * some are int.
 */
package com.main.world.circle.mvp;

import com.main.common.component.base.Releasable;

public interface CircleDetailView extends Releasable {
    void loadCloudResumeStatus(String gid);

    void sendMessage(String gid, boolean isSwitch);

    void updateMessage(String gid, int quite, String tid, String topic, String content);

    /**
     * Overloaded with the nine-argument loadPostList below; the compiler picks between them by
     * argument count and types, so an (int, int, String, int) call reaches this one.
     */
    void loadPostList(int orderBy, int dateLine, String folderValue, int page);

    void loadCircleInfo(int page, String sort);

    void loadCircleDetail(String gid, int page, int isRefresh, String refresh);

    void uploadPost(String fid, String topic, int cid, int quite, int idSend, boolean isRecvTid);

    void showLoading();

    void hideLoading();

    void loadCircleStatus(String gid);

    void loadCircle(String gid);

    void loadCategories(String gid);

    void loadPostDetail(String gid, String pid);

    void addFavorite(String gid, String tid);

    void cancelFavorite(String id);

    void changeFollow(String gid, boolean isSwitch);

    void loadPostsByType(String gid, int page);

    void loadPosts(int page, int pageSize);

    void loadPostsByTypePage(String gid, int page);

    void loadSettings(boolean isSaveCache);

    void submitReport(String gid, String tid, String quiteId, int category, String detail);

    void loadMembership(String type, String idsJsonStr, String sub, int other, String byid);

    void submitJoin(String redir, String extra, String invitecode, String verifycode);

    void queryCircle(String username, String name, String setType, int linktype, int pinpai);

    void submitComment(String gid, String tid, String quiteId, int quoteId, String message, String tmpMsgId, String threadKey);

    /**
     * Second loadPostList overload, with nine arguments; its shape shares nothing with the
     * four-argument version, so no call can match both.
     */
    void loadPostList(String quiteId, String tidFileId, String scid, int act, int depth, String hash, int digest, int pat, int len);

    void loadMediaList(String gid, int page);

    void loadCommentList(String fid, String tid, String cid);

    void saveDraft(String quiteId, String tidFileId, String version, String scid, String digest, String content, Object object);

    void loadRanking(int page, int pageSize);

    void loadTags();

    void loadMessages(String quiteId);

    void loadFavorites();

    void loadBadges();

    void loadMessageDetail(String tid);

    void searchCircles(String name);

    void loadShareInfo(String path, String content);

    void loadCircleTypes(String dateLine);
}
