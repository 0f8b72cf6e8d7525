/*
 * Implements CircleApi by forwarding every call to a delegate CircleApi given at construction.
 * Arguments are passed through unchanged and in the same order, and the delegate's Observable is
 * returned as is. The class adds no caching, retries or threading, so replacing the delegate, for
 * example with CircleDataSourceImpl, changes where results come from without callers noticing. The
 * delegate field is marked @Nullable, but the methods use it without a check, so a non-null
 * delegate must be supplied for calls to work.
 */
package com.main.world.circle.mvp.data;

import androidx.annotation.Nullable;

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

public class CircleDataSourceProxy implements CircleApi {
    /**
     * Nothing in this class reassigns the field after the constructor; every method reads it
     * directly.
     */
    @Nullable
    private CircleApi mDelegate;

    /**
     * The annotation allows null, but each method below dereferences the delegate immediately. A
     * proxy built with null therefore cannot serve any call.
     */
    public CircleDataSourceProxy(@Nullable CircleApi delegate) {
        mDelegate = delegate;
    }

    @Override
    public rx.Observable<CloudResumeStatusModel> getCloudResumeStatus(String resumeId) {
        // Each method is a single delegation. No argument is inspected, defaulted or reordered, so
        // null, empty or out-of-range values reach the delegate exactly as given.
        return mDelegate.getCloudResumeStatus(resumeId);
    }

    @Override
    public rx.Observable<MessageBase> setResumeShield(String resumeId, boolean enable) {
        return mDelegate.setResumeShield(resumeId, enable);
    }

    @Override
    public rx.Observable<MessageBase> reportResume(String resumeId, int reason, String resumeEid, String title, String pickCode) {
        return mDelegate.reportResume(resumeId, reason, resumeEid, title, pickCode);
    }

    @Override
    public rx.Observable<CircleNoticeListModel> getNotices(int type, int page, String circleId, int count) {
        return mDelegate.getNotices(type, page, circleId, count);
    }

    @Override
    public rx.Observable<SimpleResponse> setRead(int page, String type) {
        return mDelegate.setRead(page, type);
    }

    @Override
    public rx.Observable<CircleNoticeResult> searchCircles(String keyword, int page, int limit, String type) {
        return mDelegate.searchCircles(keyword, page, limit, type);
    }

    @Override
    public rx.Observable<ReplyListResult> getReplies(String circleId, String topicId, int sortType, int p, int limit, boolean desc) {
        // The six arguments keep their positions. The three ints sortType, p and limit must stay
        // in this order, or the delegate would silently receive them in different slots.
        return mDelegate.getReplies(circleId, topicId, sortType, p, limit, desc);
    }

    @Override
    public rx.Observable<CircleNoticeResult> getMyCircles() {
        // getMyCircles and getOwnGroups forward to two distinct delegate methods, even though both
        // yield CircleNoticeResult.
        return mDelegate.getMyCircles();
    }

    @Override
    public rx.Observable<CircleNoticeResult> getOwnGroups() {
        return mDelegate.getOwnGroups();
    }

    @Override
    public rx.Observable<CircleItemList> getGroups(String keyword) {
        return mDelegate.getGroups(keyword);
    }

    @Override
    public rx.Observable<CircleModel> getGroupInfo(String circleId) {
        return mDelegate.getGroupInfo(circleId);
    }

    @Override
    public rx.Observable<CategoryListResult> getCategories(String circleId) {
        return mDelegate.getCategories(circleId);
    }

    @Override
    public rx.Observable<PostDetailModel> getPostDetail(String circleId, String tid) {
        return mDelegate.getPostDetail(circleId, tid);
    }

    @Override
    public rx.Observable<DataCountResponse> addFavorite(String tid, String title) {
        // The result types stay those of the delegate: DataCountResponse here and BaseResponse for
        // removeFavorite.
        return mDelegate.addFavorite(tid, title);
    }

    @Override
    public rx.Observable<BaseResponse> removeFavorite(String tid) {
        return mDelegate.removeFavorite(tid);
    }

    @Override
    public rx.Observable<CircleSwitchModel> follow(String circleId, boolean isFollow) {
        return mDelegate.follow(circleId, isFollow);
    }

    @Override
    public rx.Observable<CircleOrderModel> updateCard(String tid, int star) {
        return mDelegate.updateCard(tid, star);
    }

    @Override
    public rx.Observable<TopicSettingsResponse> getZoneSettings(int category, int sort) {
        return mDelegate.getZoneSettings(category, sort);
    }

    @Override
    public rx.Observable<CircleOrderModel> updatePrivacy(String posting, int tid) {
        return mDelegate.updatePrivacy(posting, tid);
    }

    @Override
    public rx.Observable<CategoryListResponse> getQuestionCategories(boolean isUserPost) {
        return mDelegate.getQuestionCategories(isUserPost);
    }

    @Override
    public rx.Observable<MessageBase> attachTask(String groupId, String content, String forwardId, int requestCode, String authKey) {
        return mDelegate.attachTask(groupId, content, forwardId, requestCode, authKey);
    }

    @Override
    public rx.Observable<PickCodesResponse> saveAttaches2(String tid, String fileUrl, String path, int attachType, String pickCodes) {
        // The parameter names attachType and pickCodes differ from those in CircleDataSourceImpl,
        // but only position matters. The fourth int and fifth String land in the same slots of the
        // delegate call.
        return mDelegate.saveAttaches2(tid, fileUrl, path, attachType, pickCodes);
    }

    @Override
    public rx.Observable<MessageBase> saveAttaches(String tid, String fileUrl, String path, String pickCodes) {
        // The fourth argument is named pickCodes here and contentType in CircleDataSourceImpl. It
        // is still the same String slot, forwarded positionally.
        return mDelegate.saveAttaches(tid, fileUrl, path, pickCodes);
    }

    @Override
    public rx.Observable<ContactListResponse> getContacts(String contentType, String keyword, String page, int limit, int p) {
        return mDelegate.getContacts(contentType, keyword, page, limit, p);
    }

    @Override
    public rx.Observable<MessageBase> reportTopic(String pid, String name, String content, int duration, String contentType, String limit, String groupId) {
        // duration fills the int slot that CircleDataSourceImpl calls page, and it is forwarded
        // unchanged.
        return mDelegate.reportTopic(pid, name, content, duration, contentType, limit, groupId);
    }

    @Override
    public rx.Observable<PostListResult> getTopics(String topicId, String postId, String status, int p, int status2, String limit, int page, int userId, int limit2) {
        // All nine arguments are forwarded in declaration order. Any reordering of the same-typed
        // ints or Strings would compile but feed the delegate wrong values.
        return mDelegate.getTopics(topicId, postId, status, p, status2, limit, page, userId, limit2);
    }

    @Override
    public rx.Observable<PostListResult> searchTopics(String pageSize, int status) {
        return mDelegate.searchTopics(pageSize, status);
    }

    @Override
    public rx.Observable<MessageBase> support(String serviceToken, String userId, String username) {
        return mDelegate.support(serviceToken, userId, username);
    }

    /**
     * No postTopic forwarder exists in this class, so that CircleDataSourceImpl method cannot be
     * reached through this proxy. postDetailModel is forwarded as an untyped Object.
     */
    @Override
    public rx.Observable<ReplyListResult> getReplyList(String pid, String status, String forumId, String id, String status2, String forumName, Object postDetailModel) {
        return mDelegate.getReplyList(pid, status, forumId, id, status2, forumName, postDetailModel);
    }

    @Override
    public rx.Observable<NoticeListResponse> getMyTopics(int page, int pagesize) {
        return mDelegate.getMyTopics(page, pagesize);
    }

    @Override
    public rx.Observable<ClassifyListResponse> getClassifyList() {
        // Forwards to getClassifyList on the delegate; in CircleDataSourceImpl that call is served
        // by QcatesRequest.
        return mDelegate.getClassifyList();
    }

    @Override
    public rx.Observable<MessageBase> multiFollow(String contentType) {
        return mDelegate.multiFollow(contentType);
    }

    @Override
    public rx.Observable<CircleNoticeResult> getSearchGroups() {
        return mDelegate.getSearchGroups();
    }

    @Override
    public rx.Observable<FollowStateResponse> getFollowState() {
        // Forwards to getFollowState on the delegate; in CircleDataSourceImpl that call is served
        // by HotSubscribeRequest.
        return mDelegate.getFollowState();
    }

    @Override
    public rx.Observable<MessageBase> subscribe(String id) {
        return mDelegate.subscribe(id);
    }

    @Override
    public rx.Observable<CodeResponse> getVerificationFlag(String eid) {
        return mDelegate.getVerificationFlag(eid);
    }

    @Override
    public rx.Observable<OperationResult2> uploadAvatar(String type, String catId) {
        return mDelegate.uploadAvatar(type, catId);
    }

    @Override
    public rx.Observable<GroupListResponse> getUserQuestions(String uid) {
        // Forwarding stops at the delegate. Any error the returned Observable carries comes from
        // the delegate, not from this class.
        return mDelegate.getUserQuestions(uid);
    }
}
