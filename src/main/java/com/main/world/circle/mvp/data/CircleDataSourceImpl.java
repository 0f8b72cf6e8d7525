/*
 * Implements CircleApi by turning each call into exactly one request object. Every method builds a
 * new request from the held Context plus its own arguments, calls execute() on it, and returns the
 * resulting rx.Observable with no operators added. The only state the methods share is that
 * Context, which is fixed at construction. Nothing is cached, merged or converted here, so result
 * types, threading and errors come from the request classes. CircleDataSourceProxy can wrap an
 * instance of this class and forward the same interface calls to it.
 */
package com.main.world.circle.mvp.data;

import android.content.Context;

import com.main.common.component.base.MVP.SimpleResponse;
import com.main.partner.settings.model.Parameter;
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
import com.main.world.circle.model.ThreadActionResponse;
import com.main.world.circle.model.TopicSettingsResponse;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.message.model.MessageBase;

import com.main.world.circle.request.AddFavoriteRequest;
import com.main.world.circle.request.CardUpdateRequest;
import com.main.world.circle.request.CategoryListRequest;
import com.main.world.circle.request.CircleSearchRequest;
import com.main.world.circle.request.CloudResumeStatusRequest;
import com.main.world.circle.request.ContactListRequest;
import com.main.world.circle.request.FollowRequest;
import com.main.world.circle.request.GetGroupsRequest;
import com.main.world.circle.request.GetMyCirclesRequest;
import com.main.world.circle.request.GetNoticesRequest;
import com.main.world.circle.request.GetOwnGroupsRequest;
import com.main.world.circle.request.GetRepliesRequest;
import com.main.world.circle.request.GroupInfoRequest2;
import com.main.world.circle.request.HotSubscribeRequest;
import com.main.world.circle.request.MultiFollowRequest;
import com.main.world.circle.request.MyTopicsRequest;
import com.main.world.circle.request.PostDetailRequest;
import com.main.world.circle.request.PostTopicRequest;
import com.main.world.circle.request.PrivacyUpdateRequest;
import com.main.world.circle.request.QcatesRequest;
import com.main.world.circle.request.QuestionCategoriesRequest;
import com.main.world.circle.request.RemoveFavoriteRequest;
import com.main.world.circle.request.ReplyListRequest;
import com.main.world.circle.request.ReportTopicRequest;
import com.main.world.circle.request.ResumeReportRequest;
import com.main.world.circle.request.SaveAttachesRequest;
import com.main.world.circle.request.SaveAttachesRequest2;
import com.main.world.circle.request.SearchGroupsRequest;
import com.main.world.circle.request.SearchTopicsRequest;
import com.main.world.circle.request.SetReadRequest;
import com.main.world.circle.request.SetResumeShieldRequest;
import com.main.world.circle.request.SubscribeRequest;
import com.main.world.circle.request.SupportRequest;
import com.main.world.circle.request.TaskAttachRequest;
import com.main.world.circle.request.TopicListRequest;
import com.main.world.circle.request.UploadAvatarRequest;
import com.main.world.circle.request.UserQuestionsRequest;
import com.main.world.circle.request.VerificationFlagRequest;
import com.main.world.circle.request.ZoneSettingRequest;

/**
 * This class is the only place that maps each interface method to its request class, and some
 * names differ: getClassifyList uses QcatesRequest and getFollowState uses HotSubscribeRequest.
 * Look up the class here before changing an endpoint.
 */
public class CircleDataSourceImpl implements CircleApi {
    /**
     * Passed as the first argument to every request constructor below. Because the field is final,
     * all requests from one instance get the same Context.
     */
    private final Context mContext;

    /**
     * Stores the Context as given, without a check. Every later call reuses it, so the value
     * passed here is what every request receives.
     */
    public CircleDataSourceImpl(Context context) {
        mContext = context;
    }

    @Override
    public rx.Observable<CloudResumeStatusModel> getCloudResumeStatus(String resumeId) {
        // A fresh request object per call means two calls, even with equal arguments, never share
        // request state.
        return new CloudResumeStatusRequest(mContext, resumeId).execute();
    }

    @Override
    public rx.Observable<MessageBase> setResumeShield(String resumeId, boolean enable) {
        // One call path serves both values of enable; no separate method exists for either case.
        return new SetResumeShieldRequest(mContext, resumeId, enable).execute();
    }

    @Override
    public rx.Observable<MessageBase> reportResume(String resumeId, int reason, String resumeEid, String title, String pickCode) {
        // resumeId, resumeEid, title and pickCode are all Strings, so swapping two of them still
        // compiles. Keep the argument order identical to the ResumeReportRequest constructor.
        return new ResumeReportRequest(mContext, resumeId, reason, resumeEid, title, pickCode).execute();
    }

    @Override
    public rx.Observable<CircleNoticeListModel> getNotices(int type, int page, String circleId, int count) {
        // page and count are plain ints with no range check here, so zero or negative values reach
        // the request unchanged.
        return new GetNoticesRequest(mContext, type, page, circleId, count).execute();
    }

    @Override
    public rx.Observable<SimpleResponse> setRead(int page, String type) {
        return new SetReadRequest(mContext, page, type).execute();
    }

    @Override
    public rx.Observable<CircleNoticeResult> searchCircles(String keyword, int page, int limit, String type) {
        // keyword is forwarded as is, including null or empty, and any filtering is left to
        // CircleSearchRequest.
        return new CircleSearchRequest(mContext, keyword, page, limit, type).execute();
    }

    @Override
    public rx.Observable<ReplyListResult> getReplies(String circleId, String topicId, int sortType, int p, int limit, boolean desc) {
        // sortType, p and limit are three adjacent ints. For example, getReplies(c, t, 1, 2, 20,
        // true) gives the request sortType 1, p 2 and limit 20, so a transposed pair would
        // silently change the paging.
        return new GetRepliesRequest(mContext, circleId, topicId, sortType, p, limit, desc).execute();
    }

    @Override
    public rx.Observable<CircleNoticeResult> getMyCircles() {
        // getMyCircles and getOwnGroups both yield CircleNoticeResult but use different request
        // classes, so they can be changed independently.
        return new GetMyCirclesRequest(mContext).execute();
    }

    @Override
    public rx.Observable<CircleNoticeResult> getOwnGroups() {
        return new GetOwnGroupsRequest(mContext).execute();
    }

    @Override
    public rx.Observable<CircleItemList> getGroups(String keyword) {
        return new GetGroupsRequest(mContext, keyword).execute();
    }

    @Override
    public rx.Observable<CircleModel> getGroupInfo(String circleId) {
        // The request class here is GroupInfoRequest2.
        return new GroupInfoRequest2(mContext, circleId).execute();
    }

    @Override
    public rx.Observable<CategoryListResult> getCategories(String circleId) {
        return new CategoryListRequest(mContext, circleId).execute();
    }

    @Override
    public rx.Observable<PostDetailModel> getPostDetail(String circleId, String tid) {
        return new PostDetailRequest(mContext, circleId, tid).execute();
    }

    @Override
    public rx.Observable<DataCountResponse> addFavorite(String tid, String title) {
        // addFavorite yields DataCountResponse, while removeFavorite yields BaseResponse, so
        // callers must handle the two results as different types.
        return new AddFavoriteRequest(mContext, tid, title).execute();
    }

    @Override
    public rx.Observable<BaseResponse> removeFavorite(String tid) {
        return new RemoveFavoriteRequest(mContext, tid).execute();
    }

    @Override
    public rx.Observable<CircleSwitchModel> follow(String circleId, boolean isFollow) {
        // A single request class covers both directions of the follow; isFollow alone selects
        // which one.
        return new FollowRequest(mContext, circleId, isFollow).execute();
    }

    @Override
    public rx.Observable<CircleOrderModel> updateCard(String tid, int star) {
        // star goes through unchecked, so any int, including negatives, reaches CardUpdateRequest.
        return new CardUpdateRequest(mContext, tid, star).execute();
    }

    @Override
    public rx.Observable<TopicSettingsResponse> getZoneSettings(int category, int sort) {
        return new ZoneSettingRequest(mContext, category, sort).execute();
    }

    @Override
    public rx.Observable<CircleOrderModel> updatePrivacy(String posting, int tid) {
        // Here tid is an int and comes after the String posting. This differs from the String tid
        // taken by updateCard and the favorite methods.
        return new PrivacyUpdateRequest(mContext, posting, tid).execute();
    }

    @Override
    public rx.Observable<CategoryListResponse> getQuestionCategories(boolean isUserPost) {
        return new QuestionCategoriesRequest(mContext, isUserPost).execute();
    }

    @Override
    public rx.Observable<MessageBase> attachTask(String groupId, String content, String forwardId, int requestCode, String authKey) {
        // requestCode is the only int among five arguments; authKey is forwarded last, exactly as
        // received.
        return new TaskAttachRequest(mContext, groupId, content, forwardId, requestCode, authKey).execute();
    }

    @Override
    public rx.Observable<PickCodesResponse> saveAttaches2(String tid, String fileUrl, String path, int count, String note) {
        // saveAttaches2 yields PickCodesResponse, while saveAttaches yields MessageBase. They use
        // separate request classes with different argument lists.
        return new SaveAttachesRequest2(mContext, tid, fileUrl, path, count, note).execute();
    }

    @Override
    public rx.Observable<MessageBase> saveAttaches(String tid, String fileUrl, String pickPath, String contentType) {
        return new SaveAttachesRequest(mContext, tid, fileUrl, pickPath, contentType).execute();
    }

    @Override
    public rx.Observable<ContactListResponse> getContacts(String contentType, String keyword, String page, int limit, int p) {
        // page is a String here, while limit and p are ints, and all are passed in declaration
        // order.
        return new ContactListRequest(mContext, contentType, keyword, page, limit, p).execute();
    }

    @Override
    public rx.Observable<MessageBase> reportTopic(String pid, String name, String content, int page, String contentType, String limit, String groupId) {
        // Seven arguments are passed positionally. page is the only int, and the remaining six are
        // Strings that the compiler cannot tell apart if reordered.
        return new ReportTopicRequest(mContext, pid, name, content, page, contentType, limit, groupId).execute();
    }

    @Override
    public rx.Observable<PostListResult> getTopics(String topicId, String postId, String status, int p, int status2, String limit, int page, int userId, int limit2) {
        // Nine arguments pass in order. p, status2, page, userId and limit2 are ints in positions
        // 4, 5, 7, 8 and 9, and status and limit are Strings, so same-typed neighbours can be
        // swapped without a compile error.
        return new TopicListRequest(mContext, topicId, postId, status, p, status2, limit, page, userId, limit2).execute();
    }

    @Override
    public rx.Observable<PostListResult> searchTopics(String pageSize, int status) {
        // pageSize is typed as a String in this method.
        return new SearchTopicsRequest(mContext, pageSize, status).execute();
    }

    @Override
    public rx.Observable<MessageBase> support(String serviceToken, String userId, String username) {
        return new SupportRequest(mContext, serviceToken, userId, username).execute();
    }

    public rx.Observable<ThreadActionResponse> postTopic(String cate, String feedId, String gotoType, Parameter param) {
        return new PostTopicRequest(mContext, cate, feedId, gotoType, param).execute();
    }

    @Override
    public rx.Observable<ReplyListResult> getReplyList(String pid, String status, String forumId, String id, String status2, String forumName, Object postDetailModel) {
        // postDetailModel is typed Object, so any value compiles here and its handling is left to
        // ReplyListRequest.
        return new ReplyListRequest(mContext, pid, status, forumId, id, status2, forumName, postDetailModel).execute();
    }

    @Override
    public rx.Observable<NoticeListResponse> getMyTopics(int page, int pagesize) {
        return new MyTopicsRequest(mContext, page, pagesize).execute();
    }

    @Override
    public rx.Observable<ClassifyListResponse> getClassifyList() {
        // The request class behind this method is QcatesRequest, which takes only the Context.
        return new QcatesRequest(mContext).execute();
    }

    @Override
    public rx.Observable<MessageBase> multiFollow(String contentType) {
        return new MultiFollowRequest(mContext, contentType).execute();
    }

    @Override
    public rx.Observable<CircleNoticeResult> getSearchGroups() {
        return new SearchGroupsRequest(mContext).execute();
    }

    @Override
    public rx.Observable<FollowStateResponse> getFollowState() {
        // The request class behind getFollowState is HotSubscribeRequest.
        return new HotSubscribeRequest(mContext).execute();
    }

    @Override
    public rx.Observable<MessageBase> subscribe(String id) {
        return new SubscribeRequest(mContext, id).execute();
    }

    @Override
    public rx.Observable<CodeResponse> getVerificationFlag(String eid) {
        return new VerificationFlagRequest(mContext, eid).execute();
    }

    @Override
    public rx.Observable<OperationResult2> uploadAvatar(String type, String catId) {
        return new UploadAvatarRequest(mContext, type, catId).execute();
    }

    @Override
    public rx.Observable<GroupListResponse> getUserQuestions(String uid) {
        // This method yields GroupListResponse from the mvp.model package, unlike the other
        // results, which come from circle.model or message.model.
        return new UserQuestionsRequest(mContext, uid).execute();
    }
}
