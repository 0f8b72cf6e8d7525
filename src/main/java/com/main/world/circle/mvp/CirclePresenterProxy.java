package com.main.world.circle.mvp;

import com.main.common.component.base.MVP.SimpleResponse;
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
 * Forwarding presenter: each call is passed to delegate unchanged, so behaviour depends entirely
 * on which delegate is assigned.
 */
public class CirclePresenterProxy implements CirclePresenter {
    // Calls are forwarded only while a delegate is set.
    CirclePresenter delegate;

    /**
     * The view arrives as Object and is cast, so passing anything but a CircleDetailView throws
     * ClassCastException here, even when delegate is null.
     */
    @Override
    public void setPresenter(CircleDetailView view) {
        setView((CircleDetailView) view);
    }

    /**
     * With no delegate the view is dropped, not stored; a delegate assigned later will not receive
     * it unless setView is called again.
     */
    public void setView(CircleDetailView view) {
        if (delegate != null) {
            delegate.setPresenter(view);
        }
    }

    @Override
    public void appendCircleNotices(CircleNoticeResult circleNoticeResult) {
        // Every forwarding method below follows this null check, so calls made before a delegate
        // is set are silently lost, with no queueing or error.
        if (delegate != null) {
            delegate.appendCircleNotices(circleNoticeResult);
        }
    }

    @Override
    public void showCircle(CircleModel circle) {
        if (delegate != null) {
            delegate.showCircle(circle);
        }
    }

    @Override
    public void showCategories(CategoryListResult result) {
        if (delegate != null) {
            delegate.showCategories(result);
        }
    }

    @Override
    public void onMessageDeleted(MessageBase message) {
        if (delegate != null) {
            delegate.onMessageDeleted(message);
        }
    }

    @Override
    public void showTopicSettings(TopicSettingsResponse response) {
        if (delegate != null) {
            delegate.showTopicSettings(response);
        }
    }

    @Override
    public void showNoticeList(CircleNoticeListModel noticeList) {
        if (delegate != null) {
            delegate.showNoticeList(noticeList);
        }
    }

    /**
     * Unlike the other methods this never forwards, so group lists do not reach the delegate even
     * when one is set.
     */
    @Override
    public void showGroups(GroupListResponse response) {

    }

    @Override
    public void showSimpleResult(SimpleResponse result) {
        if (delegate != null) {
            delegate.showSimpleResult(result);
        }
    }

    @Override
    public void showPostDetail(PostDetailModel postDetail) {
        if (delegate != null) {
            delegate.showPostDetail(postDetail);
        }
    }

    @Override
    public void showReplies(ReplyListResult result) {
        if (delegate != null) {
            delegate.showReplies(result);
        }
    }

    @Override
    public void onMessageFailed(MessageBase message) {
        if (delegate != null) {
            delegate.onMessageFailed(message);
        }
    }

    @Override
    public void showCategoryList(CategoryListResponse response) {
        if (delegate != null) {
            delegate.showCategoryList(response);
        }
    }

    @Override
    public void showMessage(MessageBase message) {
        if (delegate != null) {
            delegate.showMessage(message);
        }
    }

    @Override
    public void showContacts(ContactListResponse response) {
        if (delegate != null) {
            delegate.showContacts(response);
        }
    }

    @Override
    public void showSwitch(CircleSwitchModel switchModel) {
        if (delegate != null) {
            delegate.showSwitch(switchModel);
        }
    }

    @Override
    public void onMessageHidden(MessageBase message) {
        if (delegate != null) {
            delegate.onMessageHidden(message);
        }
    }

    @Override
    public void showCircleItems(CircleItemList items) {
        if (delegate != null) {
            delegate.showCircleItems(items);
        }
    }

    @Override
    public void showDataCount(DataCountResponse response) {
        if (delegate != null) {
            delegate.showDataCount(response);
        }
    }

    @Override
    public void showBaseResponse(BaseResponse response) {
        if (delegate != null) {
            delegate.showBaseResponse(response);
        }
    }

    @Override
    public void updateCircleNotices(CircleNoticeResult circleNoticeResult) {
        if (delegate != null) {
            delegate.updateCircleNotices(circleNoticeResult);
        }
    }

    @Override
    public void onMessageDeletedAt(MessageBase message) {
        if (delegate != null) {
            delegate.onMessageDeletedAt(message);
        }
    }

    @Override
    public void showPosts(PostListResult result) {
        if (delegate != null) {
            delegate.showPosts(result);
        }
    }

    @Override
    public void appendPosts(PostListResult result) {
        if (delegate != null) {
            delegate.appendPosts(result);
        }
    }

    @Override
    public void onMessageReported(MessageBase message) {
        if (delegate != null) {
            delegate.onMessageReported(message);
        }
    }

    @Override
    public void appendReplies(ReplyListResult result) {
        if (delegate != null) {
            delegate.appendReplies(result);
        }
    }

    @Override
    public void showNotices(NoticeListResponse response) {
        if (delegate != null) {
            delegate.showNotices(response);
        }
    }

    @Override
    public void showClassify(ClassifyListResponse response) {
        if (delegate != null) {
            delegate.showClassify(response);
        }
    }

    @Override
    public void showCircleNotices(CircleNoticeResult circleNoticeResult) {
        if (delegate != null) {
            delegate.showCircleNotices(circleNoticeResult);
        }
    }

    @Override
    public void showPickCodes(PickCodesResponse response) {
        if (delegate != null) {
            delegate.showPickCodes(response);
        }
    }

    @Override
    public void showFollowState(FollowStateResponse response) {
        if (delegate != null) {
            delegate.showFollowState(response);
        }
    }

    @Override
    public void onMessageRead(MessageBase message) {
        if (delegate != null) {
            delegate.onMessageRead(message);
        }
    }

    /**
     * Error codes and messages are also dropped while delegate is null, so failures can go unseen
     * during that window.
     */
    @Override
    public void showError(int code, String message) {
        if (delegate != null) {
            delegate.showError(code, message);
        }
    }

    @Override
    public void showCode(CodeResponse response) {
        if (delegate != null) {
            delegate.showCode(response);
        }
    }

    @Override
    public void showOperation(OperationResult2 result) {
        if (delegate != null) {
            delegate.showOperation(result);
        }
    }

    @Override
    public void onMessageSent(MessageBase message) {
        if (delegate != null) {
            delegate.onMessageSent(message);
        }
    }

    @Override
    public void onMessageEdited(MessageBase message) {
        if (delegate != null) {
            delegate.onMessageEdited(message);
        }
    }

    @Override
    public void showResumeStatus(CloudResumeStatusModel statusModel) {
        if (delegate != null) {
            delegate.showResumeStatus(statusModel);
        }
    }

    /**
     * Progress toggles are dropped too without a delegate, so a show(true) lost here has no
     * matching hide to undo.
     */
    @Override
    public void showProgress(boolean show) {
        if (delegate != null) {
            delegate.showProgress(show);
        }
    }
}
