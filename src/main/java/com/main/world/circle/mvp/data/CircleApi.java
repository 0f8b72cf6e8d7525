package com.main.world.circle.mvp.data;

import com.main.common.component.base.MVP.SimpleResponse;
import com.main.world.circle.model.CategoryListResponse;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleItemList;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleNoticeListModel;
import com.main.world.circle.model.CircleNoticeResult;
import com.main.world.circle.model.CircleOrderModel;
import com.main.world.circle.model.CirclePageModel;
import com.main.world.circle.model.CircleSwitchModel;
import com.main.world.circle.model.ClassifyListResponse;
import com.main.world.circle.model.CloudResumeStatusModel;
import com.main.world.circle.model.CodeResponse;
import com.main.world.circle.model.ContactListResponse;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.circle.model.FollowStateResponse;
import com.main.world.circle.model.NoticeListResponse;
import com.main.world.circle.model.OperationResult2;
import com.main.world.circle.model.PickCodesResponse;
import com.main.world.circle.model.PostDetailModel;
import com.main.world.circle.model.PostListResult;
import com.main.world.circle.model.ReplyListResult;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.message.model.MessageBase;

/**
 * Circle operations, each returning an rx.Observable stream of its typed response model.
 */
public interface CircleApi {
    rx.Observable<CircleNoticeResult> loadNotices();

    rx.Observable<CirclePageModel> loadCirclePage(int page, int limit);

    /**
     * The group argument is passed through as given; its meaning rests with the implementation.
     */
    rx.Observable<CircleNoticeListModel> loadNoticeListModel(int category_id, int page, String circle_id, int group);

    rx.Observable<SimpleResponse> syncAction(int action, String server_key);

    rx.Observable<CloudResumeStatusModel> loadCloudResumeStatus(String uid);

    rx.Observable<CircleOrderModel> loadCircleOrder(String circle_id, int flag);

    rx.Observable<CircleNoticeResult> searchNotices(String circle_id, int page, int limit, String keyword);

    rx.Observable<MessageBase> saveTopic(String circle_id, int category_id, String thread_key, String title, String content);

    rx.Observable<PostDetailModel> loadPostDetail(String circle_id, String thread_key);

    /**
     * Hot selects a separate ordering of replies; is_desc picks the sort direction.
     */
    rx.Observable<ReplyListResult> loadReplyList(String thread_key, String post_parent_key, int page, int limit, int is_desc, boolean hot);

    rx.Observable<MessageBase> reviewPost(String thread_key, String post_parent_key, String name);

    rx.Observable<ContactListResponse> loadContactList(String keyword, String code, String source, int page, int limit);

    /**
     * Paged post search with filter flags; page and size select the window.
     */
    rx.Observable<PostListResult> loadPostList(String uid, String target_cid, String sort, int is_digest, int is_hot, String keyword, int page, int size, int is_desc);

    rx.Observable<MessageBase> deleteComment(String thread_key, String post_parent_key, String post_key, int type, String circle_id);

    /**
     * ExtraParams and files are passed as strings, in whatever encoding the implementation
     * expects.
     */
    rx.Observable<MessageBase> editTopic(String circle_id, String thread_key, String title, int categoryId, String content, String extraParams, String files);

    rx.Observable<MessageBase> saveReply(String thread_key, String post_parent_key, String post_key, String content);

    rx.Observable<ReplyListResult> loadReplyListByFilter(String circle_id, String thread_key, String post_key, String sort, String start, String limit, Object extra);

    rx.Observable<MessageBase> setPushEnabled(String circle_id, boolean isChecked);

    rx.Observable<CategoryListResponse> loadCategorySettings(boolean all);

    rx.Observable<CircleNoticeResult> loadMyNotices();

    rx.Observable<NoticeListResponse> loadNoticePage(int type, int page);

    rx.Observable<CircleItemList> loadCircleItems(String circle_id);

    rx.Observable<CircleOrderModel> updateCircleOrder(String circle_id, int flag);

    rx.Observable<DataCountResponse> loadDataCount(String uid, String category_id);

    /**
     * IsPublish is an int flag, not a boolean, matching the other flag parameters here.
     */
    rx.Observable<PickCodesResponse> loadPickCodes(String gid, String share_key, String thread_key, int isPublish, String extraParams);

    rx.Observable<CircleSwitchModel> switchCircle(String circle_id, boolean isChecked);

    rx.Observable<ClassifyListResponse> loadClassifyList();

    rx.Observable<CircleModel> loadCircle(String circle_id);

    rx.Observable<PostListResult> loadPostPage(String uid, int page);

    rx.Observable<OperationResult2> performOperation(String circle_id, String thread_key);

    rx.Observable<CircleNoticeResult> loadNewNotices();

    rx.Observable<CategoryListResult> loadCategoryResult(String circle_id);

    rx.Observable<FollowStateResponse> loadFollowState();

    /**
     * Returns the circle package BaseResponse, not the MVP one, hence the full name.
     */
    rx.Observable<com.main.world.circle.model.BaseResponse> submitCircle(String gid);

    rx.Observable<MessageBase> postCircleAction(String circle_id);

    rx.Observable<MessageBase> postCircleUpdate(String circle_id);

    rx.Observable<CodeResponse> loadCode(String circle_id);

    /**
     * Results are parsed by GroupListResponse into GroupInfo entries.
     */
    rx.Observable<GroupListResponse> loadGroupList(String circle_id);
}
