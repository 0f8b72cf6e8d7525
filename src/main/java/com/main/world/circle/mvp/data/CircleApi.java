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
 * Circle operations, each returning an rx.c_2 stream of its typed response model.
 */
public interface CircleApi {
    rx.c_2<CircleNoticeResult> loadNotices();

    rx.c_2<CirclePageModel> loadCirclePage(int page, int limit);

    /**
     * The group argument is passed through as given; its meaning rests with the implementation.
     */
    rx.c_2<CircleNoticeListModel> loadNoticeListModel(int category_id, int page, String circle_id, int group);

    rx.c_2<SimpleResponse> syncAction(int action, String server_key);

    rx.c_2<CloudResumeStatusModel> loadCloudResumeStatus(String uid);

    rx.c_2<CircleOrderModel> loadCircleOrder(String circle_id, int flag);

    rx.c_2<CircleNoticeResult> searchNotices(String circle_id, int page, int limit, String keyword);

    rx.c_2<MessageBase> saveTopic(String circle_id, int category_id, String thread_key, String title, String content);

    rx.c_2<PostDetailModel> loadPostDetail(String circle_id, String thread_key);

    /**
     * Hot selects a separate ordering of replies; is_desc picks the sort direction.
     */
    rx.c_2<ReplyListResult> loadReplyList(String thread_key, String post_parent_key, int page, int limit, int is_desc, boolean hot);

    rx.c_2<MessageBase> reviewPost(String thread_key, String post_parent_key, String name);

    rx.c_2<ContactListResponse> loadContactList(String keyword, String code, String source, int page, int limit);

    /**
     * Paged post search with filter flags; page and size select the window.
     */
    rx.c_2<PostListResult> loadPostList(String uid, String target_cid, String sort, int is_digest, int is_hot, String keyword, int page, int size, int is_desc);

    rx.c_2<MessageBase> deleteComment(String thread_key, String post_parent_key, String post_key, int type, String circle_id);

    /**
     * ExtraParams and files are passed as strings, in whatever encoding the implementation
     * expects.
     */
    rx.c_2<MessageBase> editTopic(String circle_id, String thread_key, String title, int categoryId, String content, String extraParams, String files);

    rx.c_2<MessageBase> saveReply(String thread_key, String post_parent_key, String post_key, String content);

    rx.c_2<ReplyListResult> loadReplyListByFilter(String circle_id, String thread_key, String post_key, String sort, String start, String limit, Object extra);

    rx.c_2<MessageBase> setPushEnabled(String circle_id, boolean isChecked);

    rx.c_2<CategoryListResponse> loadCategorySettings(boolean all);

    rx.c_2<CircleNoticeResult> loadMyNotices();

    rx.c_2<NoticeListResponse> loadNoticePage(int type, int page);

    rx.c_2<CircleItemList> loadCircleItems(String circle_id);

    rx.c_2<CircleOrderModel> updateCircleOrder(String circle_id, int flag);

    rx.c_2<DataCountResponse> loadDataCount(String uid, String category_id);

    /**
     * IsPublish is an int flag, not a boolean, matching the other flag parameters here.
     */
    rx.c_2<PickCodesResponse> loadPickCodes(String gid, String share_key, String thread_key, int isPublish, String extraParams);

    rx.c_2<CircleSwitchModel> switchCircle(String circle_id, boolean isChecked);

    rx.c_2<ClassifyListResponse> loadClassifyList();

    rx.c_2<CircleModel> loadCircle(String circle_id);

    rx.c_2<PostListResult> loadPostPage(String uid, int page);

    rx.c_2<OperationResult2> performOperation(String circle_id, String thread_key);

    rx.c_2<CircleNoticeResult> loadNewNotices();

    rx.c_2<CategoryListResult> loadCategoryResult(String circle_id);

    rx.c_2<FollowStateResponse> loadFollowState();

    /**
     * Returns the circle package BaseResponse, not the MVP one, hence the full name.
     */
    rx.c_2<com.main.world.circle.model.BaseResponse> submitCircle(String gid);

    rx.c_2<MessageBase> postCircleAction(String circle_id);

    rx.c_2<MessageBase> postCircleUpdate(String circle_id);

    rx.c_2<CodeResponse> loadCode(String circle_id);

    /**
     * Results are parsed by GroupListResponse into GroupInfo entries.
     */
    rx.c_2<GroupListResponse> loadGroupList(String circle_id);
}
