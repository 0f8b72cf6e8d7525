package com.main.world.circle.mvp.data;

import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CategoryList;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleAllowedUsersModel;
import com.main.world.circle.model.CircleDetail;
import com.main.world.circle.model.CircleReply;
import com.main.world.circle.model.CircleTemplateListModel;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.CombineListResponse;
import com.main.world.circle.model.CommentListResponse;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.model.ItemStats;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.model.SettingsResponse;
import com.main.world.circle.model.ThreadListResponse;
import com.main.world.message.model.MessageBase;

/**
 * Remote operations for circles. Every method returns an rx.c_2 stream typed by the model it
 * yields, so callers choose when to subscribe and on which thread the result arrives.
 */
public interface CircleRemoteApi {
    /**
     * The action methods from here through likeAction all yield a MessageBase. Callers have to
     * read the outcome from that object, because no operation-specific model comes back.
     */
    rx.c_2<MessageBase> deleteAction(final String tid, final int type);

    rx.c_2<MessageBase> deleteActionRange(final String tag, final int from, final int to);

    rx.c_2<MessageBase> deleteActionByKey(final String gid, final int slot, final String cid);

    rx.c_2<MessageBase> setAction(final String from, final int to);

    rx.c_2<MessageBase> setActionByIndex(final String from, final String to, final int index);

    rx.c_2<MessageBase> updateAction(final String account, final String type);

    rx.c_2<MessageBase> updateActionByIndex(final String account, final String type, final int index);

    rx.c_2<MessageBase> followAction(final String from, final String to);

    rx.c_2<MessageBase> followActionByIndex(final String from, final String to, final int index);

    rx.c_2<MessageBase> loadActionByIndex(final String groupId, final String tag, final int index);

    rx.c_2<MessageBase> loadActionByKey(final String groupId, final String key);

    rx.c_2<MessageBase> loadActionByName(final String groupId, final String name);

    rx.c_2<MessageBase> loadActionNamedPage(final String groupId, final int type, final String name, final int page);

    rx.c_2<MessageBase> loadActionPage(final String groupId, final int type, final int page);

    rx.c_2<MessageBase> loadActionByKeyAndIndex(final String groupId, final String name, final int index);

    /**
     * The ids array is handed over exactly as given. Nothing in this interface guards against a
     * null or empty array, so any such rule is set by the implementation.
     */
    rx.c_2<MessageBase> loadActionByIds(final String groupId, final String key, final int[] ids);

    rx.c_2<MessageBase> loadActionByTwoKeys(final String groupId, final String firstKey, final String secondKey);

    rx.c_2<MessageBase> loadActionWithExtra(final String groupId, final String firstKey, final String secondKey, final String extra);

    rx.c_2<MessageBase> reportAction(final String account, final String tid);

    rx.c_2<MessageBase> shareAction(final String from, final String tag, final int type);

    rx.c_2<MessageBase> likeAction(final String from, final String tag, final int type);




    /**
     * From here on, each method returns its own response model, unlike the action methods above.
     */
    rx.c_2<CombineListResponse> loadCounter(final String sid);

    rx.c_2<CirclePermissionModel> loadMemberInfo(final String cid, final String mid);

    rx.c_2<ContactGroupList> loadFeedPage(final String groupId, final int cid, final int cmd, final int limit);

    rx.c_2<ContactGroupList> loadFeedPageByName(final String id1, final int id2, final String id3, final int id4, final int id5);

    rx.c_2<ContactGroupList> loadFeedWindow(final String id1, final int id2, final String id3, final int id4, final int id5);

    rx.c_2<CategoryList> loadCircleInfo(final String groupId);

    rx.c_2<ContactGroupList> loadFeedPageByNameWindow(final String id1, final int id2, final String id3, final int id4, final int id5);

    rx.c_2<CategoryListResult> loadCategory(final String id);

    rx.c_2<SettingsResponse> loadSettings();

    rx.c_2<ThreadListResponse> sendShareRequest(final ItemStats pageSize);

    rx.c_2<CommentListResponse> loadCategoryPage(final String groupId, final String id, final String type, final int page, final int limit);

    rx.c_2<CircleAllowedUsersModel> loadShareInfo(final String id, final String id2);

    /**
     * Reason is a varargs parameter. Callers may pass no values, and it then arrives as an empty
     * array, not null, unless null is passed explicitly.
     */
    rx.c_2<ReplyModel> publishReply(final String threadId, final String forumId, final String key, final boolean coterieId, final String referenceId, final String did, final String... reason);

    rx.c_2<CircleTemplateListModel> loadTopicMember(final String tag);

    rx.c_2<CircleDetail> loadBanner(final String gid);

    /**
     * Files is a varargs parameter, so a call with no files produces an empty array. The
     * parameters before it are fixed and come in this order: groupId, tid, content, type, flag.
     */
    rx.c_2<CircleReply> uploadMedia(final String groupId, final String tid, final String content, final String type, final boolean flag, final String... files);

    rx.c_2<BaseResponse> loadNoticeList(final String recordId, final String forumId, final int req);
}
