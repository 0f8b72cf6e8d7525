/*
 * Receives results from the topic presenter and applies them to the owning
 * PostDetailsBaseActivity. The permission answer, success or purview-type failure, triggers
 * requestDetails, the second load step. Sticky, lock, move and delete results update postDetail
 * locally and publish sticky or plain EventBus events. Some results act only after a Handler
 * delay, checking or closing the activity at that point.
 */
package com.main.world.circle.base;

import android.os.Handler;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.event.ErrorEvent;
import com.main.world.circle.event.ItemHolderEvent;
import com.main.world.circle.event.PostDataEvent;
import com.main.world.circle.event.PostDetailEvent;
import com.main.world.circle.event.PostEvent;
import com.main.world.circle.event.ScrollEvent;
import com.main.world.circle.event.ShowEvent;
import com.main.world.circle.event.ShowLoadingEvent;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CirclePermissionModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.request.GetPurviewsRequest;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

class PostDetailsTopicStub extends CircleTopicPresenterStub {

    final PostDetailsBaseActivity activity;

    PostDetailsTopicStub(PostDetailsBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the topic presenter in the field that loadPostDetails and dialogClick use.
     */
    @Override
    public void setPresenter(CircleTopicView presenter) {
        activity.presenter = presenter;
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            activity.showProgressLoading();
        } else {
            activity.hideProgressLoading();
        }
    }

    @Override
    public void showError(String message, int errorType) {
        // Only purview-type errors are handled specially. Offline, the screen closes with a
        // network toast and no message toast. Online, the post is still loaded and the manage item
        // refreshed; the 90018 check sees manageInfo only if an earlier showPermission stored it.
        if (errorType == GetPurviewsRequest.purviewType) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showNetworkError(activity);
                activity.finish();
                return;
            }
            // 如果是管理权限接口请求失败了，那么就执行请求帖子详情的接口
            activity.requestDetails();
            activity.refreshManageMenu();

            if (activity.manageInfo != null && activity.manageInfo.getErrorCode() == 90018) {
                activity.setSlideView();
            }
        }
        // Every other path, including online purview errors, ends with the message toast.
        ToastUtils.show(activity, message, 2);
    }

    @Override
    public void showPermission(CirclePermissionModel authValidateModel) {
        // Permissions are stored before the detail request, so canManageTopic sees them once the
        // details arrive.
        activity.manageInfo = authValidateModel;
        activity.requestDetails();
    }

    /**
     * Waits 1000 ms on a Handler bound to the calling thread's Looper, then flips the local sticky
     * flag.
     */
    @Override
    public void onMessagePinned(MessageBase base) {
        new Handler().postDelayed(this::applyPriorityChange, 1000);
    }

    private void applyPriorityChange() {
        // Skipped once the activity is finishing; the type 1 PostDetailEvent carries the post with
        // its flipped sticky flag.
        if (activity.isFinishing()) {
            return;
        }
        activity.postDetail.setTop(!activity.postDetail.isTop());
        EventBus.getDefault().postSticky(new PostDetailEvent(activity.postDetail, 1));
        EventBus.getDefault().postSticky(new ItemHolderEvent());
        EventBus.getDefault().post(new ScrollEvent());
        ToastUtils.showResource(activity, R.string.opt_success, 1);
        activity.hideLoading();
    }

    @Override
    public void showBaseResponse(BaseResponse baseResponse) {
        activity.onPriorityCallback(baseResponse);
    }

    @Override
    public void onMessageLocked(MessageBase message) {
        // The toast is chosen from the state before toggling: a locked post becomes replyable, so
        // can_reply is shown. The flag is then flipped and a type 3 PostDetailEvent is published.
        ToastUtils.showResource(activity, activity.postDetail.locked ? R.string.can_reply : R.string.cannot_reply, 1);
        activity.postDetail.toggleLocked();
        EventBus.getDefault().postSticky(new PostDetailEvent(activity.postDetail, 3));
        activity.onSetTopicLock();
    }

    /**
     * Publishes the current post as type 3, then a type 4 event carrying selectedCategoryId, which
     * onActivityResult set before the move request.
     */
    @Override
    public void onMessageTagged(MessageBase message) {
        ToastUtils.showResource(activity, R.string.opt_success, 1);
        EventBus.getDefault().postSticky(new PostDetailEvent(activity.postDetail, 3));

        EventBus.getDefault().postSticky(new ItemHolderEvent());
        EventBus.getDefault().post(new PostDetailEvent(activity.postDetail, 4,
                String.valueOf(activity.selectedCategoryId)));
    }

    @Override
    public void onMessageDeleted(MessageBase message) {
        // A null message does nothing. isUploading selects the path that, after 1500 ms, announces
        // the deleted topic and closes the screen; otherwise only the message is shown.
        if (message != null) {
            if (message.isUploading()) {
                // A PostModel holding only gid and tid identifies the deleted topic in the events.
                final PostModel postModel = new PostModel();
                postModel.gid = activity.groupId;
                postModel.tid = activity.topicId;

                new Handler().postDelayed(() -> finishAfterDelete(postModel), 1500);
                ToastUtils.show(activity, message.getMessage(), 1);
            } else {
                ToastUtils.show(activity, message.getMessage(), 2);
            }
        }
    }

    /**
     * The sticky PostDataEvent stays for later subscribers and the rest are delivered once; the
     * screen then finishes.
     */
    private void finishAfterDelete(PostModel postModel) {
        activity.hideProgressLoading();
        EventBus.getDefault().postSticky(new PostDataEvent(postModel));
        EventBus.getDefault().post(new PostEvent(postModel));
        EventBus.getDefault().post(new ShowEvent());
        EventBus.getDefault().post(new ErrorEvent());
        EventBusUtils.post(new ShowLoadingEvent());
        activity.finish();
    }
}
