/*
 * Forwards every CirclePresenter call to a delegate CirclePresenter held in a package-private
 * field, passing arguments through unchanged. Each method first checks the delegate for null and,
 * when it is unset, returns without doing anything, so calls are dropped rather than queued or
 * replayed later. Code in the same package can swap the receiver by assigning the field directly.
 * The view given to setPresenter travels through setView to the delegate's setPresenter.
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


public class CirclePresenterProxy implements CirclePresenter {
    // Calls are forwarded only while a delegate is set.
    CirclePresenter delegate;

    /**
     * Routes through setView, so both entry points share one forwarding path and one null check.
     */
    @Override
    public void setPresenter(CircleDetailView view) {
        setView((CircleDetailView) view);
    }

    /**
     * Public helper outside the CirclePresenter interface; it calls delegate.setPresenter because
     * the delegate is typed as CirclePresenter, which has no setView. A view passed while the
     * delegate is null is not stored, so it must be passed again after a delegate is assigned, or
     * that delegate gets no view from this proxy.
     */
    public void setView(CircleDetailView view) {
        if (delegate != null) {
            delegate.setPresenter(view);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (delegate != null) {
            delegate.setLoading(loading);
        }
    }

    @Override
    public void showError(int code, String message) {
        if (delegate != null) {
            delegate.showError(code, message);
        }
    }

    @Override
    public void showCloudResumeStatus(CloudResumeStatusModel cloudResumeStatusModel) {
        if (delegate != null) {
            delegate.showCloudResumeStatus(cloudResumeStatusModel);
        }
    }

    @Override
    public void showUploading(MessageBase message) {
        if (delegate != null) {
            delegate.showUploading(message);
        }
    }

    @Override
    public void showUpdateMessageResult(MessageBase message) {
        if (delegate != null) {
            delegate.showUpdateMessageResult(message);
        }
    }

    @Override
    public void showPostList(CircleNoticeListModel circleNoticeListModel) {
        if (delegate != null) {
            delegate.showPostList(circleNoticeListModel);
        }
    }

    @Override
    public void showCircleInfo(SimpleResponse simpleResponse) {
        if (delegate != null) {
            delegate.showCircleInfo(simpleResponse);
        }
    }

    @Override
    public void showCircleDetail(CircleNoticeResult circleNoticeResult) {
        if (delegate != null) {
            delegate.showCircleDetail(circleNoticeResult);
        }
    }

    @Override
    public void showUploadResult(ReplyListResult replyListResult) {
        if (delegate != null) {
            delegate.showUploadResult(replyListResult);
        }
    }

    @Override
    public void showCircleList(CircleNoticeResult circleNoticeResult) {
        if (delegate != null) {
            delegate.showCircleList(circleNoticeResult);
        }
    }

    @Override
    public void showCircleStatus(CircleItemList circleItemList) {
        if (delegate != null) {
            delegate.showCircleStatus(circleItemList);
        }
    }

    @Override
    public void showCircle(CircleModel circleModel) {
        if (delegate != null) {
            delegate.showCircle(circleModel);
        }
    }

    @Override
    public void showTopics(CategoryListResult categoryListResult) {
        if (delegate != null) {
            delegate.showTopics(categoryListResult);
        }
    }

    @Override
    public void showPostDetail(PostDetailModel postDetailModel) {
        if (delegate != null) {
            delegate.showPostDetail(postDetailModel);
        }
    }

    @Override
    public void showFavoriteResult(DataCountResponse dataCountResponse) {
        if (delegate != null) {
            delegate.showFavoriteResult(dataCountResponse);
        }
    }

    @Override
    public void showFavoriteCancelResult(BaseResponse baseResponse) {
        if (delegate != null) {
            delegate.showFavoriteCancelResult(baseResponse);
        }
    }

    @Override
    public void showFollowList(CircleSwitchModel circleSwitchModel) {
        if (delegate != null) {
            delegate.showFollowList(circleSwitchModel);
        }
    }

    @Override
    public void showPostsByType(CircleOrderModel circleOrderModel) {
        if (delegate != null) {
            delegate.showPostsByType(circleOrderModel);
        }
    }

    @Override
    public void showPosts(TopicSettingsResponse topicSettingsResponse) {
        if (delegate != null) {
            delegate.showPosts(topicSettingsResponse);
        }
    }

    @Override
    public void showSettings(CategoryListResponse categoryListResponse) {
        if (delegate != null) {
            delegate.showSettings(categoryListResponse);
        }
    }

    @Override
    public void showReportResult(MessageBase message) {
        if (delegate != null) {
            delegate.showReportResult(message);
        }
    }

    @Override
    public void showMembership(PickCodesResponse pickCodesResponse) {
        if (delegate != null) {
            delegate.showMembership(pickCodesResponse);
        }
    }

    @Override
    public void showJoinResult(MessageBase message) {
        if (delegate != null) {
            delegate.showJoinResult(message);
        }
    }

    @Override
    public void showContacts(ContactListResponse contactListResponse) {
        if (delegate != null) {
            delegate.showContacts(contactListResponse);
        }
    }

    @Override
    public void showCommentResult(MessageBase message) {
        if (delegate != null) {
            delegate.showCommentResult(message);
        }
    }

    @Override
    public void showMediaUploadResult(PostListResult postListResult) {
        if (delegate != null) {
            delegate.showMediaUploadResult(postListResult);
        }
    }

    @Override
    public void showMediaList(PostListResult postListResult) {
        if (delegate != null) {
            delegate.showMediaList(postListResult);
        }
    }

    @Override
    public void showCommentList(MessageBase message) {
        if (delegate != null) {
            delegate.showCommentList(message);
        }
    }

    @Override
    public void showDraftResult(ReplyListResult replyListResult) {
        if (delegate != null) {
            delegate.showDraftResult(replyListResult);
        }
    }

    @Override
    public void showRanking(NoticeListResponse noticeListResponse) {
        if (delegate != null) {
            delegate.showRanking(noticeListResponse);
        }
    }

    @Override
    public void showTags(ClassifyListResponse classifyListResponse) {
        if (delegate != null) {
            delegate.showTags(classifyListResponse);
        }
    }

    @Override
    public void showMessageList(MessageBase message) {
        if (delegate != null) {
            delegate.showMessageList(message);
        }
    }

    @Override
    public void showFavorites(CircleNoticeResult circleNoticeResult) {
        if (delegate != null) {
            delegate.showFavorites(circleNoticeResult);
        }
    }

    @Override
    public void showBadges(FollowStateResponse followStateResponse) {
        if (delegate != null) {
            delegate.showBadges(followStateResponse);
        }
    }

    @Override
    public void showMessageDetail(MessageBase message) {
        if (delegate != null) {
            delegate.showMessageDetail(message);
        }
    }

    @Override
    public void showSearchResults(CodeResponse codeResponse) {
        if (delegate != null) {
            delegate.showSearchResults(codeResponse);
        }
    }

    @Override
    public void showShareInfo(OperationResult2 operationResult2) {
        if (delegate != null) {
            delegate.showShareInfo(operationResult2);
        }
    }

    @Override
    public void showCircleTypes(GroupListResponse groupListResponse) {
        if (delegate != null) {
            delegate.showCircleTypes(groupListResponse);
        }
    }
}
