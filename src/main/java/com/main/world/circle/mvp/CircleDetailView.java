package com.main.world.circle.mvp;

import com.main.common.component.base.Releasable;

/**
 * Screen contract for circle detail, extending Releasable so the view can be released by whoever
 * owns it.
 */
public interface CircleDetailView extends Releasable {
    void showTitle(String title);

    void setHasMore(boolean hasMore);

    /**
     * This overload takes a key with one count; the two-int showCount below is a separate method,
     * so callers must pick by argument types.
     */
    void showCount(String key, int count);

    void showHint(String hint);

    void showPage(int current, int total);

    void showReport(String gid, String reason, String remark, int type, String cateId);

    void showCodeMessage(int code, String message);

    void showPostInfo(String gid, int total, String order, String category, String cateId);

    /**
     * Counts and the visibility, status and role codes pass as raw ints; their meaning is defined
     * by whatever supplies them, not here.
     */
    void showCircleDetail(String gid, String name, String category, int memberCount, int postCount, String description, int visibility, int status, int role);

    /**
     * Unlike showCircleDetail, role arrives here as a String, and data is an untyped Object the
     * view must cast itself.
     */
    void showCircleRecord(String gid, String name, String category, String description, String role, String authStatus, Object data);

    void showCircleInfo(int status, int role, String authStatus, int cert);

    void showTopic(String gid, String name, String tag);

    void showCategory(String gid, String name);

    void showGid(String gid);

    void showTopicList(String gid, String name, String category, int total, int pageSize);

    void showLink(String gid, String name, String topicId, String url);

    void showCount(int a, int b);

    void showNotice(String gid, String content, String authorId, int status, String extra);

    void showPageInfo(String gid, int current, int total, String sortBy);

    void showTitleAndDesc(String title, String desc);

    void showFollowInfo(String gid, String title, String message, int type, String authStatus, String style, String remark);

    void showRetry();

    void showSetting(String gid, int value);

    void showMembers(String gid, String order, int limit, int offset, int page, boolean category);

    void showLoading();

    void showFailed(String message);

    void showEmpty();

    void showDeleted(String gid, String message);

    void clearList();

    void showLikeCount(String gid, int count);

    void showAlert(String message);

    void clearData();

    void showFollowed(String gid, boolean followed);

    void showToast(String message);

    void showInfo(String message);

    void showWarning(String message);

    /**
     * Overload of showWarning with a flag; the one-argument form is a separate method, not a
     * default for this one.
     */
    void showWarning(String message, boolean show);

    void showSuccess(String message);
}
