package com.main.world.circle.mvp.data;

import com.main.world.circle.model.BaseResponse;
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
     * The action methods from here through likeAction all yield a MessageBase. Callers have to
     * read the outcome from that object, because no operation-specific model comes back.
     */
    rx.Observable<MessageBase> deleteAction(final String tid, final int type);

    rx.Observable<MessageBase> deleteActionRange(final String tag, final int from, final int to);

    rx.Observable<MessageBase> deleteActionByKey(final String gid, final int slot, final String cid);

    rx.Observable<MessageBase> setAction(final String from, final int to);

    rx.Observable<MessageBase> setActionByIndex(final String from, final String to, final int index);

    rx.Observable<MessageBase> updateAction(final String account, final String type);

    rx.Observable<MessageBase> updateActionByIndex(final String account, final String type, final int index);

    rx.Observable<MessageBase> followAction(final String from, final String to);

    rx.Observable<MessageBase> followActionByIndex(final String from, final String to, final int index);

    rx.Observable<MessageBase> loadActionByIndex(final String groupId, final String tag, final int index);

    rx.Observable<MessageBase> loadActionByKey(final String groupId, final String key);

    rx.Observable<MessageBase> loadActionByName(final String groupId, final String name);

    rx.Observable<MessageBase> loadActionNamedPage(final String groupId, final int type, final String name, final int page);

    rx.Observable<MessageBase> loadActionPage(final String groupId, final int type, final int page);

    rx.Observable<MessageBase> loadActionByKeyAndIndex(final String groupId, final String name, final int index);

    /**
     * The ids array is handed over exactly as given. Nothing in this interface guards against a
     * null or empty array, so any such rule is set by the implementation.
     */
    rx.Observable<MessageBase> loadActionByIds(final String groupId, final String key, final int[] ids);

    rx.Observable<MessageBase> loadActionByTwoKeys(final String groupId, final String firstKey, final String secondKey);

    rx.Observable<MessageBase> loadActionWithExtra(final String groupId, final String firstKey, final String secondKey, final String extra);

    rx.Observable<MessageBase> reportAction(final String account, final String tid);

    rx.Observable<MessageBase> shareAction(final String from, final String tag, final int type);

    rx.Observable<MessageBase> likeAction(final String from, final String tag, final int type);




    /**
     * From here on, each method returns its own response model, unlike the action methods above.
     */
    rx.Observable<CombineListResponse> loadCounter(final String sid);

    rx.Observable<CirclePermissionModel> loadMemberInfo(final String cid, final String mid);

    rx.Observable<ContactGroupList> loadFeedPage(final String groupId, final int cid, final int cmd, final int limit);

    rx.Observable<ContactGroupList> loadFeedPageByName(final String id1, final int id2, final String id3, final int id4, final int id5);

    rx.Observable<ContactGroupList> loadFeedWindow(final String id1, final int id2, final String id3, final int id4, final int id5);

    rx.Observable<CategoryList> loadCircleInfo(final String groupId);

    rx.Observable<ContactGroupList> loadFeedPageByNameWindow(final String id1, final int id2, final String id3, final int id4, final int id5);

    rx.Observable<CategoryListResult> loadCategory(final String id);

    rx.Observable<SimpleResponse> loadSettings();

    rx.Observable<ThreadListResponse> sendShareRequest(final ItemStats pageSize);

    rx.Observable<CommentListResponse> loadCategoryPage(final String groupId, final String id, final String type, final int page, final int limit);

    rx.Observable<CircleAllowedUsersModel> loadShareInfo(final String id, final String id2);

    /**
     * Reason is a varargs parameter. Callers may pass no values, and it then arrives as an empty
     * array, not null, unless null is passed explicitly.
     */
    rx.Observable<ReplyModel> publishReply(final String threadId, final String forumId, final String key, final boolean coterieId, final String referenceId, final String did, final String... reason);

    rx.Observable<CircleTemplateListModel> loadTopicMember(final String tag);

    rx.Observable<CircleDetail> loadBanner(final String gid);

    /**
     * Files is a varargs parameter, so a call with no files produces an empty array. The
     * parameters before it are fixed and come in this order: groupId, tid, content, type, flag.
     */
    rx.Observable<ReplyComment> uploadMedia(final String groupId, final String tid, final String content, final String type, final boolean flag, final String... files);

    rx.Observable<BaseResponse> loadNoticeList(final String recordId, final String forumId, final int req);
}
