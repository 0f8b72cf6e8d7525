package com.main.world.circle.mvp;

import com.main.common.component.base.MVP.SimpleResponse;
import com.main.common.component.base.PresenterView;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CloudResumeStatusModel;
import com.main.world.circle.model.ContactListResponse;
import com.main.world.circle.model.PickCodesResponse;
import com.main.world.circle.model.PostDetailModel;
import com.main.world.circle.model.CircleNoticeListModel;
import com.main.world.circle.model.CircleSwitchModel;
import com.main.world.circle.model.CategoryListResponse;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.circle.model.TopicSettingsResponse;
import com.main.world.circle.model.FollowStateResponse;
import com.main.world.circle.model.NoticeListResponse;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.PostListResult;
import com.main.world.circle.model.ClassifyListResponse;
import com.main.world.circle.model.ReplyListResult;
import com.main.world.circle.model.OperationResult2;
import com.main.world.circle.model.CodeResponse;
import com.main.world.circle.model.CircleNoticeResult;
import com.main.world.circle.model.CircleItemList;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.message.model.MessageBase;

/**
 * Presenter side of circle detail; callbacks take whole response models and PresenterView ties it
 * to CircleDetailView.
 */
public interface CirclePresenter extends PresenterView<CircleDetailView> {
    void showReplies(ReplyListResult result);

    void showMessage(MessageBase message);

    void showNotices(NoticeListResponse response);

    void showOperation(OperationResult2 result);

    void showPickCodes(PickCodesResponse response);

    void onMessageReported(MessageBase message);

    void onMessageDeleted(MessageBase message);

    void showPostDetail(PostDetailModel postDetail);

    void onMessageEdited(MessageBase message);

    /**
     * CirclePresenterProxy implements this as a no-op, so implementations cannot rely on group
     * results being forwarded.
     */
    void showGroups(GroupListResponse response);

    void showCircleNotices(CircleNoticeResult circleNoticeResult);

    /**
     * Error path taking a raw code and message; the shown code gives no mapping of code values.
     */
    void showError(int code, String message);

    void updateCircleNotices(CircleNoticeResult circleNoticeResult);

    void appendReplies(ReplyListResult result);

    void showNoticeList(CircleNoticeListModel noticeList);

    /**
     * Single boolean toggle, so callers must pair true with false to clear the indicator.
     */
    void showProgress(boolean show);

    void showContacts(ContactListResponse response);

    /**
     * Paired with appendPosts: show presumably replaces and append extends, but that split is only
     * implied by the names.
     */
    void showPosts(PostListResult result);

    void showBaseResponse(BaseResponse response);

    void appendPosts(PostListResult result);

    void showCategories(CategoryListResult result);

    void onMessageHidden(MessageBase message);

    void showCircleItems(CircleItemList items);

    void showResumeStatus(CloudResumeStatusModel statusModel);

    void onMessageRead(MessageBase message);

    void showFollowState(FollowStateResponse response);

    void showClassify(ClassifyListResponse response);

    void showCategoryList(CategoryListResponse response);

    void showSwitch(CircleSwitchModel switchModel);

    void showCode(CodeResponse response);

    void showDataCount(DataCountResponse response);

    void onMessageSent(MessageBase message);

    /**
     * Notices have three entry points, show, update and append, all taking the same
     * CircleNoticeResult type.
     */
    void appendCircleNotices(CircleNoticeResult circleNoticeResult);

    void showCircle(CircleModel circle);

    void onMessageFailed(MessageBase message);

    void onMessageDeletedAt(MessageBase message);

    void showTopicSettings(TopicSettingsResponse response);

    void showSimpleResult(SimpleResponse result);
}
