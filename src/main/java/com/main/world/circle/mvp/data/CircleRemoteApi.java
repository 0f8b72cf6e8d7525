/*
 * Declares remote circle operations without any behaviour of its own. Implementations decide how
 * each call is carried out, and callers depend only on the parameter lists and result models. Many
 * methods take a group id String, and most answer with MessageBase. Paged list calls return
 * ContactGroupList or CommentListResponse, and detail calls return dedicated models such as
 * CircleDetail or CirclePermissionModel.
 */
package com.main.world.circle.mvp.data;

import com.main.world.circle.model.CategoryList;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleAllowedUsersModel;
import com.main.world.circle.model.CircleDetail;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.CircleTemplateListModel;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.CombineListResponse;
import com.main.world.circle.model.CommentListResponse;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.model.ItemStats;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.model.SimpleResponse;
import com.main.world.circle.model.ThreadListResponse;
import com.main.world.message.model.MessageBase;

/**
 * Remote operations for circles. Every method returns an rx.Observable stream typed by the model it
 * yields, so callers choose when to subscribe and on which thread the result arrives.
 */
public interface CircleRemoteApi {
    /**
     * start and limit select a window of results. is_desc is an int rather than a boolean, so its
     * accepted values are set by the implementation.
     */
    rx.Observable<ContactGroupList> loadMembers(String gid, int start, String order, int limit, int is_desc);

    /**
     * loadFeedPageByName and loadFeedPageByNameWindow have identical signatures, so only the
     * method name decides which is called, and choosing the wrong one still compiles.
     */
    rx.Observable<ContactGroupList> loadFeedPageByName(String gid, int start, String order, int limit, int is_desc);

    rx.Observable<MessageBase> loadActionByKey(String key, String token);

    rx.Observable<MessageBase> loadActionByKeyAndIndex(String key, String token, int title);

    /**
     * This method differs from the paged calls above by having no order parameter.
     */
    rx.Observable<ContactGroupList> loadFeedPage(String gid, int start, int limit, int is_desc);

    rx.Observable<ContactGroupList> loadFeedPageByNameWindow(String gid, int start, String order, int limit, int is_desc);

    rx.Observable<CategoryList> loadCircleInfo(String gid);

    rx.Observable<CombineListResponse> loadCounter(String gid);

    rx.Observable<CircleDetail> loadBanner(String gid);

    rx.Observable<CirclePermissionModel> loadMemberInfo(String gid, String uid);

    rx.Observable<MessageBase> loadActionPage(String gid, int type, int limit);

    rx.Observable<MessageBase> deleteActionByKey(String text, String title, int limit);

    /**
     * title is an int array, and it is passed as given, whether empty or null.
     */
    rx.Observable<MessageBase> loadActionByIds(String group_id, String id, int[] title);

    rx.Observable<MessageBase> updateAction(String group_id, String id);

    rx.Observable<MessageBase> updateActionByIndex(String id, String group_id, int description);

    rx.Observable<MessageBase> setActionByIndex(String group_id, String id, int description);

    rx.Observable<MessageBase> loadActionByName(String title, int content, String gid);

    rx.Observable<MessageBase> loadActionNamedPage(String gid, int id, String end, int start);

    rx.Observable<MessageBase> loadActionByIndex(String gid, int id);

    rx.Observable<MessageBase> setAction(String title, String content);

    rx.Observable<MessageBase> deleteActionRange(String gid, int id, int page);

    rx.Observable<MessageBase> followAction(String gid, String category_id);

    rx.Observable<CategoryListResult> loadCategory(String id);

    rx.Observable<MessageBase> reportAction(String gid, String uid);

    rx.Observable<MessageBase> followActionByIndex(String category_id, String tid, int priority);

    /**
     * category_id and category_id1 are adjacent Strings, so only their position at the call site
     * tells them apart.
     */
    rx.Observable<com.main.world.circle.model.BaseResponse> loadNoticeList(String category_id, String category_id1, int title);

    rx.Observable<MessageBase> shareAction(String category_id, String uid, int page);

    rx.Observable<MessageBase> likeAction(String category_id, String uid, int page);

    /**
     * images is a varargs parameter and must stay last. Callers may pass no strings, several
     * strings, or an array.
     */
    rx.Observable<ReplyModel> publishReply(String content, String code, String tid, boolean isGroup, String tags, String platform, String... images);

    /**
     * As in publishReply, images is varargs, and isPassword is the only boolean before it.
     */
    rx.Observable<ReplyComment> uploadMedia(String circle_id, String password, String content, String id, boolean isPassword, String... images);

    /**
     * This SimpleResponse is com.main.world.circle.model.SimpleResponse, not the MVP
     * SimpleResponse that CircleApi.setRead returns.
     */
    rx.Observable<SimpleResponse> loadSettings();

    rx.Observable<MessageBase> loadActionByTwoKeys(String gid, String id, String type);

    rx.Observable<MessageBase> loadActionWithExtra(String cid, String uid, String category_id, String city);

    rx.Observable<CommentListResponse> loadCategoryPage(String gid, String id, String end, int start, int page);

    rx.Observable<CircleAllowedUsersModel> loadShareInfo(String tid, String circle_id);

    rx.Observable<MessageBase> deleteAction(String uid, int page);

    rx.Observable<CircleTemplateListModel> loadTopicMember(String tid);

    /**
     * This method takes a whole ItemStats object instead of separate id Strings, so which fields
     * are sent is decided by the implementation.
     */
    rx.Observable<ThreadListResponse> sendShareRequest(ItemStats stats);
}
