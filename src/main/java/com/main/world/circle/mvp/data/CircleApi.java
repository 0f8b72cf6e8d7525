/*
 * Declares the circle-side network contract: each method names one remote operation by its
 * parameters and returns an rx.Observable of the model that the operation's reply is parsed into.
 * No state is held here and no call order is required; callers subscribe to the returned stream to
 * get the result. Several operations share a reply type, so CircleNoticeResult serves keyword
 * search as well as the argument-free listing calls. getUserQuestions yields a GroupListResponse,
 * whose parseJson turns the reply's "data" array into GroupInfo entries.
 */
package com.main.world.circle.mvp.data;

import com.main.common.component.base.MVP.SimpleResponse;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CategoryListResponse;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleItemList;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleNoticeListModel;
import com.main.world.circle.model.CircleNoticeResult;
import com.main.world.circle.model.CircleOrderModel;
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
import com.main.world.circle.model.TopicSettingsResponse;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.message.model.MessageBase;

/**
 * Circle operations, each returning an rx.Observable stream of its typed response model.
 */
public interface CircleApi {
    rx.Observable<CloudResumeStatusModel> getCloudResumeStatus(String resumeId);

    rx.Observable<MessageBase> setResumeShield(String resumeId, boolean enable);

    rx.Observable<MessageBase> reportResume(String resumeId, int reason, String resumeEid, String title, String pickCode);

    rx.Observable<CircleNoticeListModel> getNotices(int type, int page, String circleId, int count);

    rx.Observable<SimpleResponse> setRead(int page, String type);

    /**
     * Returns the same CircleNoticeResult type as getMyCircles, getOwnGroups and getSearchGroups,
     * so callers can handle keyword search and those listings with the same code.
     */
    rx.Observable<CircleNoticeResult> searchCircles(String keyword, int page, int limit, String type);

    rx.Observable<ReplyListResult> getReplies(String circleId, String topicId, int sortType, int p, int limit, boolean desc);

    rx.Observable<CircleNoticeResult> getMyCircles();

    rx.Observable<CircleNoticeResult> getOwnGroups();

    rx.Observable<CircleItemList> getGroups(String keyword);

    rx.Observable<CircleModel> getGroupInfo(String circleId);

    rx.Observable<CategoryListResult> getCategories(String circleId);

    rx.Observable<PostDetailModel> getPostDetail(String circleId, String tid);

    /**
     * Adding and removing parse their replies into different models, DataCountResponse here and
     * BaseResponse below, so their results can't be handled interchangeably.
     */
    rx.Observable<DataCountResponse> addFavorite(String tid, String title);

    rx.Observable<BaseResponse> removeFavorite(String tid);

    rx.Observable<CircleSwitchModel> follow(String circleId, boolean isFollow);

    rx.Observable<CircleOrderModel> updateCard(String tid, int star);

    rx.Observable<TopicSettingsResponse> getZoneSettings(int category, int sort);

    rx.Observable<CircleOrderModel> updatePrivacy(String posting, int tid);

    rx.Observable<CategoryListResponse> getQuestionCategories(boolean isUserPost);

    rx.Observable<MessageBase> attachTask(String groupId, String content, String forwardId, int requestCode, String authKey);

    /**
     * Takes an extra attachType and replies with a PickCodesResponse, whereas saveAttaches replies
     * with a bare MessageBase; choose the variant by which reply the caller needs to read.
     */
    rx.Observable<PickCodesResponse> saveAttaches2(String tid, String fileUrl, String path, int attachType, String pickCodes);

    rx.Observable<MessageBase> saveAttaches(String tid, String fileUrl, String path, String pickCodes);

    rx.Observable<ContactListResponse> getContacts(String contentType, String keyword, String page, int limit, int p);

    rx.Observable<MessageBase> reportTopic(String pid, String name, String content, int duration, String contentType, String limit, String groupId);

    /**
     * Takes nine positional arguments with several similar names and types, so call sites must
     * keep the exact order; swapping two int or two String arguments still compiles.
     */
    rx.Observable<PostListResult> getTopics(String topicId, String postId, String status, int p, int status2, String limit, int page, int userId, int limit2);

    rx.Observable<PostListResult> searchTopics(String pageSize, int status);

    rx.Observable<MessageBase> support(String serviceToken, String userId, String username);

    /**
     * The last parameter is typed Object, so any value compiles here and the compiler checks
     * nothing about what is passed.
     */
    rx.Observable<ReplyListResult> getReplyList(String pid, String status, String forumId, String id, String status2, String forumName, Object postDetailModel);

    rx.Observable<NoticeListResponse> getMyTopics(int page, int pagesize);

    rx.Observable<ClassifyListResponse> getClassifyList();

    rx.Observable<MessageBase> multiFollow(String contentType);

    rx.Observable<CircleNoticeResult> getSearchGroups();

    rx.Observable<FollowStateResponse> getFollowState();

    rx.Observable<MessageBase> subscribe(String id);

    rx.Observable<CodeResponse> getVerificationFlag(String eid);

    rx.Observable<OperationResult2> uploadAvatar(String type, String catId);

    /**
     * The reply is a GroupListResponse, whose group list stays null when the reply has no "data"
     * array.
     */
    rx.Observable<GroupListResponse> getUserQuestions(String uid);
}
