/*
 * Wraps another CircleRemoteApi and forwards every call to it. Each method passes its arguments on
 * by position, unchanged, and returns the delegate's observable as is, with nothing added before
 * or after. Because the wrapped object is any CircleRemoteApi, a CircleApiImpl or another proxy
 * can sit behind it, and callers see the same interface either way. Many parameter names here
 * differ from CircleApiImpl's; only position carries meaning, so trace an argument by its slot,
 * not its name.
 */
package com.main.world.circle.mvp.data;

import androidx.annotation.Nullable;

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

public class CircleApiProxy  implements CircleRemoteApi{

    /**
     * Set by the constructor and read by every method; this class offers no setter.
     */
    @Nullable
    CircleRemoteApi remoteApi;

    public CircleApiProxy(@Nullable CircleRemoteApi remoteApi) {
        this.remoteApi = remoteApi;
    }

    @Override
    public rx.Observable<ContactGroupList> loadMembers(String gid, int start, String order, int limit, int is_desc) {
        return remoteApi.loadMembers(gid, start, order, limit, is_desc);
    }

    @Override
    public rx.Observable<ContactGroupList> loadFeedPageByName(String gid, int start, String order, int limit, int is_desc) {
        return remoteApi.loadFeedPageByName(gid, start, order, limit,is_desc  );
    }

    @Override
    public rx.Observable<MessageBase> loadActionByKey(String key, String token) {
        // The value named token here fills CircleApiImpl's key slot, which becomes
        // GetMemberInfoRequest's second argument; the last argument there is fixed at 1.
        return remoteApi.loadActionByKey(key, token);
    }

    @Override
    public rx.Observable<MessageBase> loadActionByKeyAndIndex(String key, String token, int title) {
        return remoteApi.loadActionByKeyAndIndex(key, token, title);
    }

    @Override
    public rx.Observable<ContactGroupList> loadFeedPage(String gid, int start, int limit, int is_desc) {
        // The slot order is gid and then three ints: with CircleApiImpl behind, loadFeedPage("g",
        // 0, 20, 1) reaches GetMembersByCategoryRequest as uid 0, start 20 and limit 1.
        return remoteApi.loadFeedPage(gid, start, limit, is_desc);
    }

    @Override
    public rx.Observable<ContactGroupList> loadFeedPageByNameWindow(String gid, int start, String order, int limit, int is_desc) {
        return remoteApi.loadFeedPageByNameWindow(gid,start, order,limit, is_desc);
    }

    @Override
    public rx.Observable<CategoryList> loadCircleInfo(String gid) {
        return remoteApi.loadCircleInfo(gid);
    }

    @Override
    public rx.Observable<CombineListResponse> loadCounter(String gid) {
        return remoteApi.loadCounter(gid);
    }

    @Override
    public rx.Observable<CircleDetail> loadBanner(String gid) {
        return remoteApi.loadBanner(gid);
    }

    @Override
    public rx.Observable<CirclePermissionModel> loadMemberInfo(String gid, String uid) {
        return remoteApi.loadMemberInfo(gid, uid);
    }

    @Override
    public rx.Observable<MessageBase> loadActionPage(String gid, int type, int limit) {
        return remoteApi.loadActionPage(gid, type, limit);
    }

    @Override
    public rx.Observable<MessageBase> deleteActionByKey(String text, String title, int limit) {
        // With CircleApiImpl behind, text lands in the title slot, title in description and limit
        // in privacy.
        return remoteApi.deleteActionByKey(text, title, limit);
    }

    @Override
    public rx.Observable<MessageBase> loadActionByIds(String group_id, String id, int[] title) {
        // The int array is forwarded as the same reference; this method makes no copy.
        return remoteApi.loadActionByIds(group_id, id, title);
    }

    @Override
    public rx.Observable<MessageBase> updateAction(String group_id, String id) {
        return remoteApi.updateAction(group_id, id);
    }

    @Override
    public rx.Observable<MessageBase> updateActionByIndex(String id, String group_id, int description) {
        return remoteApi.updateActionByIndex(id, group_id, description);
    }

    @Override
    public rx.Observable<MessageBase> setActionByIndex(String group_id, String id, int description) {
        return remoteApi.setActionByIndex(group_id, id, description);
    }

    @Override
    public rx.Observable<MessageBase> loadActionByName(String title, int content, String gid) {
        return remoteApi.loadActionByName(title, content, gid);
    }

    @Override
    public rx.Observable<MessageBase> loadActionNamedPage(String gid, int id, String end, int start) {
        return remoteApi.loadActionNamedPage(gid, id, end, start);
    }

    @Override
    public rx.Observable<MessageBase> loadActionByIndex(String gid, int id) {
        return remoteApi.loadActionByIndex(gid, id);
    }

    @Override
    public rx.Observable<MessageBase> setAction(String title, String content) {
        return remoteApi.setAction(title, content);
    }

    @Override
    public rx.Observable<MessageBase> deleteActionRange(String gid, int id, int page) {
        return remoteApi.deleteActionRange(gid, id, page);
    }

    @Override
    public rx.Observable<MessageBase> followAction(String gid, String category_id) {
        return remoteApi.followAction(gid, category_id);
    }

    @Override
    public rx.Observable<CategoryListResult> loadCategory(String id) {
        return remoteApi.loadCategory(id);
    }

    @Override
    public rx.Observable<MessageBase> reportAction(String gid, String uid) {
        return remoteApi.reportAction(gid, uid);
    }

    @Override
    public rx.Observable<MessageBase> followActionByIndex(String category_id, String tid, int priority) {
        return remoteApi.followActionByIndex(category_id, tid, priority);
    }

    @Override
    public rx.Observable<com.main.world.circle.model.BaseResponse> loadNoticeList(String category_id, String category_id1, int title) {
        // category_id1 is only the second slot, which CircleApiImpl sends as pid to
        // SetTopicPriorityRequest.
        return remoteApi.loadNoticeList(category_id, category_id1, title);
    }

    @Override
    public rx.Observable<MessageBase> shareAction(String category_id, String uid, int page) {
        return remoteApi.shareAction(category_id, uid, page);
    }

    @Override
    public rx.Observable<MessageBase> likeAction(String category_id, String uid, int page) {
        return remoteApi.likeAction(category_id, uid, page);
    }

    @Override
    public rx.Observable<ReplyModel> publishReply(String content, String code, String tid, boolean isGroup, String tags, String platform, String... images) {
        // The varargs images array is forwarded as one array, so the delegate sees the same
        // elements in the same order; passing none yields an empty array.
        return remoteApi.publishReply(content, code, tid, isGroup, tags, platform, images);
    }

    @Override
    public rx.Observable<ReplyComment> uploadMedia(String circle_id, String password, String content, String id, boolean isPassword, String... images) {
        // Here the boolean sits fifth, after id, matching the delegate's order, and images are
        // forwarded as one array.
        return remoteApi.uploadMedia(circle_id, password, content, id, isPassword, images);
    }

    @Override
    public rx.Observable<SimpleResponse> loadSettings() {
        return remoteApi.loadSettings();
    }

    @Override
    public rx.Observable<MessageBase> loadActionByTwoKeys(String gid, String id, String type) {
        return remoteApi.loadActionByTwoKeys(gid, id, type);
    }

    @Override
    public rx.Observable<MessageBase> loadActionWithExtra(String cid, String uid, String category_id, String city) {
        return remoteApi.loadActionWithExtra(cid, uid, category_id, city);
    }

    @Override
    public rx.Observable<CommentListResponse> loadCategoryPage(String gid, String id, String end, int start, int page) {
        // With CircleApiImpl behind, start and page become GetCommentsRequest's page and limit.
        return remoteApi.loadCategoryPage(gid, id, end, start, page);
    }

    @Override
    public rx.Observable<CircleAllowedUsersModel> loadShareInfo(String tid, String circle_id) {
        return remoteApi.loadShareInfo(tid, circle_id);
    }

    @Override
    public rx.Observable<MessageBase> deleteAction(String uid, int page) {
        return remoteApi.deleteAction(uid, page);
    }

    @Override
    public rx.Observable<CircleTemplateListModel> loadTopicMember(String tid) {
        return remoteApi.loadTopicMember(tid);
    }

    @Override
    public rx.Observable<ThreadListResponse> sendShareRequest(ItemStats stats) {
        // The ItemStats object itself is forwarded.
        return remoteApi.sendShareRequest(stats);
    }
}
