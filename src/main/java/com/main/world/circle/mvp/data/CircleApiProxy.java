package com.main.world.circle.mvp.data;

import androidx.annotation.Nullable;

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
import com.main.world.circle.model.SimpleResponse;
import com.main.world.circle.model.ThreadListResponse;
import com.main.world.message.model.MessageBase;

/**
 * Forwards every call unchanged to the wrapped CircleRemoteApi, with arguments in the same order.
 */
public class CircleApiProxy  implements CircleRemoteApi{

    /**
     * Although marked nullable, every method dereferences it, so a null value throws
     * NullPointerException on the first call.
     */
    @Nullable
    CircleRemoteApi remoteApi;

    public CircleApiProxy(@Nullable CircleRemoteApi remoteApi) {
        this.remoteApi = remoteApi;
    }

    @Override
    public rx.c_2<ContactGroupList> loadMembers(String gid, int start, String order, int limit, int is_desc) {
        // Pure delegation; parameter names here need not match the implementation's, only the
        // positions count.
        return remoteApi.loadMembers(gid, start, order, limit, is_desc);
    }

    @Override
    public rx.c_2<ContactGroupList> loadFeedPageByName(String gid, int start, String order, int limit, int is_desc) {
        return remoteApi.loadFeedPageByName(gid, start, order, limit,is_desc  );
    }

    @Override
    public rx.c_2<MessageBase> loadActionByKey(String key, String token) {
        return remoteApi.loadActionByKey(key, token);
    }

    @Override
    public rx.c_2<MessageBase> loadActionByKeyAndIndex(String key, String token, int title) {
        return remoteApi.loadActionByKeyAndIndex(key, token, title);
    }

    @Override
    public rx.c_2<ContactGroupList> loadFeedPage(String gid, int start, int limit, int is_desc) {
        // Arguments keep their positions; the names here differ from CircleApiImpl's meaning for
        // them.
        return remoteApi.loadFeedPage(gid, start, limit, is_desc);
    }

    @Override
    public rx.c_2<ContactGroupList> loadFeedPageByNameWindow(String gid, int start, String order, int limit, int is_desc) {
        return remoteApi.loadFeedPageByNameWindow(gid,start, order,limit, is_desc);
    }

    @Override
    public rx.c_2<CategoryList> loadCircleInfo(String gid) {
        return remoteApi.loadCircleInfo(gid);
    }

    @Override
    public rx.c_2<CombineListResponse> loadCounter(String gid) {
        return remoteApi.loadCounter(gid);
    }

    @Override
    public rx.c_2<CircleDetail> loadBanner(String gid) {
        return remoteApi.loadBanner(gid);
    }

    @Override
    public rx.c_2<CirclePermissionModel> loadMemberInfo(String gid, String uid) {
        return remoteApi.loadMemberInfo(gid, uid);
    }

    @Override
    public rx.c_2<MessageBase> loadActionPage(String gid, int type, int limit) {
        return remoteApi.loadActionPage(gid, type, limit);
    }

    @Override
    public rx.c_2<MessageBase> deleteActionByKey(String text, String title, int limit) {
        // Names differ from the implementation, where these positions are title, description and
        // privacy.
        return remoteApi.deleteActionByKey(text, title, limit);
    }

    @Override
    public rx.c_2<MessageBase> loadActionByIds(String group_id, String id, int[] title) {
        return remoteApi.loadActionByIds(group_id, id, title);
    }

    @Override
    public rx.c_2<MessageBase> updateAction(String group_id, String id) {
        return remoteApi.updateAction(group_id, id);
    }

    @Override
    public rx.c_2<MessageBase> updateActionByIndex(String id, String group_id, int description) {
        return remoteApi.updateActionByIndex(id, group_id, description);
    }

    @Override
    public rx.c_2<MessageBase> setActionByIndex(String group_id, String id, int description) {
        return remoteApi.setActionByIndex(group_id, id, description);
    }

    @Override
    public rx.c_2<MessageBase> loadActionByName(String title, int content, String gid) {
        return remoteApi.loadActionByName(title, content, gid);
    }

    @Override
    public rx.c_2<MessageBase> loadActionNamedPage(String gid, int id, String end, int start) {
        return remoteApi.loadActionNamedPage(gid, id, end, start);
    }

    @Override
    public rx.c_2<MessageBase> loadActionByIndex(String gid, int id) {
        return remoteApi.loadActionByIndex(gid, id);
    }

    @Override
    public rx.c_2<MessageBase> setAction(String title, String content) {
        return remoteApi.setAction(title, content);
    }

    @Override
    public rx.c_2<MessageBase> deleteActionRange(String gid, int id, int page) {
        return remoteApi.deleteActionRange(gid, id, page);
    }

    @Override
    public rx.c_2<MessageBase> followAction(String gid, String category_id) {
        return remoteApi.followAction(gid, category_id);
    }

    @Override
    public rx.c_2<CategoryListResult> loadCategory(String id) {
        return remoteApi.loadCategory(id);
    }

    @Override
    public rx.c_2<MessageBase> reportAction(String gid, String uid) {
        return remoteApi.reportAction(gid, uid);
    }

    @Override
    public rx.c_2<MessageBase> followActionByIndex(String category_id, String tid, int priority) {
        return remoteApi.followActionByIndex(category_id, tid, priority);
    }

    @Override
    public rx.c_2<com.main.world.circle.model.BaseResponse> loadNoticeList(String category_id, String category_id1, int title) {
        // Two keys of the same name are forwarded in order; swapping them changes the request.
        return remoteApi.loadNoticeList(category_id, category_id1, title);
    }

    @Override
    public rx.c_2<MessageBase> shareAction(String category_id, String uid, int page) {
        return remoteApi.shareAction(category_id, uid, page);
    }

    @Override
    public rx.c_2<MessageBase> likeAction(String category_id, String uid, int page) {
        return remoteApi.likeAction(category_id, uid, page);
    }

    @Override
    public rx.c_2<ReplyModel> publishReply(String content, String code, String tid, boolean isGroup, String tags, String platform, String... images) {
        // The varargs array is handed on as the same array.
        return remoteApi.publishReply(content, code, tid, isGroup, tags, platform, images);
    }

    @Override
    public rx.c_2<CircleReply> uploadMedia(String circle_id, String password, String content, String id, boolean isPassword, String... images) {
        return remoteApi.uploadMedia(circle_id, password, content, id, isPassword, images);
    }

    @Override
    public rx.c_2<SimpleResponse> loadSettings() {
        return remoteApi.loadSettings();
    }

    @Override
    public rx.c_2<MessageBase> loadActionByTwoKeys(String gid, String id, String type) {
        return remoteApi.loadActionByTwoKeys(gid, id, type);
    }

    @Override
    public rx.c_2<MessageBase> loadActionWithExtra(String cid, String uid, String category_id, String city) {
        return remoteApi.loadActionWithExtra(cid, uid, category_id, city);
    }

    @Override
    public rx.c_2<CommentListResponse> loadCategoryPage(String gid, String id, String end, int start, int page) {
        return remoteApi.loadCategoryPage(gid, id, end, start, page);
    }

    @Override
    public rx.c_2<CircleAllowedUsersModel> loadShareInfo(String tid, String circle_id) {
        return remoteApi.loadShareInfo(tid, circle_id);
    }

    @Override
    public rx.c_2<MessageBase> deleteAction(String uid, int page) {
        return remoteApi.deleteAction(uid, page);
    }

    @Override
    public rx.c_2<CircleTemplateListModel> loadTopicMember(String tid) {
        return remoteApi.loadTopicMember(tid);
    }

    @Override
    public rx.c_2<ThreadListResponse> sendShareRequest(ItemStats stats) {
        // Stats is passed through untouched.
        return remoteApi.sendShareRequest(stats);
    }
}
