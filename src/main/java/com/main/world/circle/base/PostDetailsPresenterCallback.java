/*
 * Receives results from CirclePresenter2 and applies them to the owning PostDetailsBaseActivity,
 * keeping no state beyond that reference. It stores the presenter in detailsPresenter and passes
 * post details and errors on. It updates the activity's favorite, circle and category state in
 * place, and maps loading to the activity's progress indicator.
 */
package com.main.world.circle.base;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.TopicPublishActivity;
import com.main.world.circle.event.CancelEvent;
import com.main.world.circle.event.RetryEvent;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.circle.model.PostDetailModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.format.CircleBroadcaster;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

class PostDetailsPresenterCallback extends CirclePresenterProxy {

    final PostDetailsBaseActivity activity;

    PostDetailsPresenterCallback(PostDetailsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPresenter(CircleDetailView presenter) {
        // Goes through setView so the presenter lands on the activity field as well.
        setView(presenter);
    }

    @Override
    public void showPostDetail(PostDetailModel model) {
        activity.onShowPostDetails(model);
    }

    /**
     * The base handling runs first; the activity then finishes whatever the code.
     */
    @Override
    public void showError(int code, String status) {
        super.showError(code, status);
        activity.onRequestError(code, status);
    }

    /**
     * Success goes to onAddFavFinished and failure toasts the server message; onFavoriteFinish
     * runs in both cases.
     */
    @Override
    public void showFavoriteResult(DataCountResponse dispose) {
        if (dispose.getState()) {
            activity.onAddFavFinished(dispose);
        } else {
            ToastUtils.show(activity, dispose.getMessage(), 2);
        }
        activity.onFavoriteFinish();
    }

    @Override
    public void showFavoriteCancelResult(BaseResponse resultCancelData) {
        if (resultCancelData.getState()) {
            ToastUtils.showResource(activity, R.string.cancel_favorate_success, 1);
            EventBus.getDefault().post(new CancelEvent());
            EventBusUtils.post(new RetryEvent());
            // Resetting fid to 0 makes the next onCollect add instead of cancel;
            // refreshFavoriteMenu then relabels the item.
            activity.postDetail.setFid(0);
            activity.refreshFavoriteMenu();
            CircleBroadcaster.sendFavTopicsRefresh(activity.getApplicationContext());
        } else {
            ToastUtils.showResource(activity, R.string.cancel_favorate_fail, 2);
        }
        activity.onFavoriteFinish();
    }

    @Override
    public void showTopics(CategoryListResult categoryListResult) {
        // Needs the list, the circle and the loaded post; otherwise the edit request is dropped
        // without notice.
        if (categoryListResult == null || activity.circleModel == null || activity.postDetail == null) {
            return;
        }
        // Builds the post's current category for the editor, and tags circleModel with the post's
        // tid before both are passed on together with needsRefresh.
        Category info = new Category(Integer.valueOf(activity.postDetail.getCategory()), activity.postDetail.getCategoryName()
                , activity.postDetail.getGid(), activity.postDetail.getIsCommend());
        ((PostDetailsBaseActivity) activity).circleModel.setTid(activity.postDetail.getTid());
        TopicPublishActivity.startTopicPublishActivity(activity,
                activity.circleModel,
                categoryListResult,
                categoryListResult.isMustSetCategory(),
                categoryListResult.isUseCategory(),
                0,
                activity.postDetail.getIsCommend() == 1,
                info,
                ((PostDetailsBaseActivity) activity).needsRefresh, activity.postDetail.getPid(), activity.postDetail.isPrivacyPost());
    }

    @Override
    public void showCircle(CircleModel circle) {
        // A null circle keeps whatever model the activity already has.
        if (circle != null) {
            activity.circleModel = circle;
        }
    }

    /**
     * Mirrors the presenter into detailsPresenter; setPresenter also routes here.
     */
    @Override
    public void setView(CircleDetailView presenter) {
        super.setView(presenter);
        ((PostDetailsBaseActivity) activity).detailsPresenter = presenter;
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            activity.showProgressLoading();
        } else {
            activity.hideProgressLoading();
        }
    }
}
