/*
 * Declares the callbacks that deliver circle detail results, errors and loading state, one void
 * method per response type, each taking a parsed model object. Through PresenterView it is tied to
 * CircleDetailView, whose instance arrives via setPresenter. Several methods share a parameter
 * type, so the method a caller picks, not the argument's type, is what says what a result means.
 */
package com.main.world.circle.mvp;

import com.main.common.component.base.PresenterView;
import com.main.common.component.base.MVP.SimpleResponse;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleItemList;
import com.main.world.circle.model.CircleNoticeListModel;
import com.main.world.circle.model.CircleNoticeResult;
import com.main.world.circle.model.CircleOrderModel;
import com.main.world.circle.model.CircleSwitchModel;
import com.main.world.circle.model.CategoryListResponse;
import com.main.world.circle.model.CategoryListResult;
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
import com.main.world.message.model.MessageBase;

public interface CirclePresenter extends PresenterView<CircleDetailView> {
    void setLoading(boolean loading);

    /**
     * Takes the numeric code first and the message second, the reverse of
     * CircleTopicPresenter.showError.
     */
    void showError(int code, String message);

    void showCloudResumeStatus(CloudResumeStatusModel cloudResumeStatusModel);

    void showUploading(MessageBase message);

    void showUpdateMessageResult(MessageBase message);

    void showPostList(CircleNoticeListModel circleNoticeListModel);

    /**
     * SimpleResponse here comes from com.main.common.component.base.MVP, a different class from
     * the circle model one that CircleTopicPresenter imports under the same simple name.
     */
    void showCircleInfo(SimpleResponse simpleResponse);

    /**
     * showCircleDetail, showCircleList and showFavorites all take CircleNoticeResult, so only the
     * method called tells the receiver which result it is.
     */
    void showCircleDetail(CircleNoticeResult circleNoticeResult);

    void showUploadResult(ReplyListResult replyListResult);

    void showCircleList(CircleNoticeResult circleNoticeResult);

    void showCircleStatus(CircleItemList circleItemList);

    void showCircle(CircleModel circleModel);

    void showTopics(CategoryListResult categoryListResult);

    void showPostDetail(PostDetailModel postDetailModel);

    void showFavoriteResult(DataCountResponse dataCountResponse);

    void showFavoriteCancelResult(BaseResponse baseResponse);

    void showFollowList(CircleSwitchModel circleSwitchModel);

    void showPostsByType(CircleOrderModel circleOrderModel);

    void showPosts(TopicSettingsResponse topicSettingsResponse);

    void showSettings(CategoryListResponse categoryListResponse);

    /**
     * Like several callbacks here it takes a MessageBase, from the message model package rather
     * than the circle models.
     */
    void showReportResult(MessageBase message);

    void showMembership(PickCodesResponse pickCodesResponse);

    void showJoinResult(MessageBase message);

    void showContacts(ContactListResponse contactListResponse);

    void showCommentResult(MessageBase message);

    /**
     * Shares PostListResult with showMediaList, just as showUploadResult shares ReplyListResult
     * with showDraftResult.
     */
    void showMediaUploadResult(PostListResult postListResult);

    void showMediaList(PostListResult postListResult);

    void showCommentList(MessageBase message);

    void showDraftResult(ReplyListResult replyListResult);

    void showRanking(NoticeListResponse noticeListResponse);

    void showTags(ClassifyListResponse classifyListResponse);

    void showMessageList(MessageBase message);

    void showFavorites(CircleNoticeResult circleNoticeResult);

    void showBadges(FollowStateResponse followStateResponse);

    void showMessageDetail(MessageBase message);

    void showSearchResults(CodeResponse codeResponse);

    void showShareInfo(OperationResult2 operationResult2);

    /**
     * GroupListResponse is imported from the mvp.model subpackage, unlike the other result types,
     * which come from circle.model.
     */
    void showCircleTypes(GroupListResponse groupListResponse);
}
