/*
 * Presenter for a ModelActionView that sends comment and record requests through LegendApi and
 * feeds each result into the view's add, remove or message methods. Each public method adds its
 * subscription to the inherited subscriptions collection and pairs it with a success handler and
 * an error handler. Every view-facing handler returns early when no view is attached. The separate
 * error handlers print the stack trace before that check, so failures are still logged after the
 * view detaches. The two handlers that read a state flag either update the view and toast the
 * model's message, or show that message on the view.
 */
package com.main.world.legend.presenter;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.home.view.ModelActionView;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.StarTagModel;
import com.main.world.legend.model.UserListModel;

public class LegendCommentPresenter extends PresenterBase<ModelActionView> {

    /**
     * Built once in the constructor from the view's activity context and shared by all requests.
     */
    private LegendApi service;

    public LegendCommentPresenter(ModelActionView view) {
        attachView(view);
        service = new LegendApi(view.getActivityContext());
    }

    /**
     * Passes a fixed 0 as the first argument of loadUserTopics, where submitComment passes a real
     * postId. The page result is appended through addActionItem.
     */
    public void loadCommentPage(int page, String pageId, int pageSize) {
        subscriptions.add(
                service.loadUserTopics(0, page, pageId, pageSize)
                        .subscribe(model -> onCommentPage(model),
                                err -> onCommentPageError(err))
        );
    }

    private void onCommentPage(UserListModel model) {
        if (!isViewAttached()) {
            return;
        }
        getView().addActionItem(model);
    }

    /**
     * The error handlers show an empty message on the view.
     */
    private void onCommentPageError(Throwable throwable) {
        throwable.printStackTrace();
        if (!isViewAttached()) {
            return;
        }
        getView().showActionMessage("");
    }

    /**
     * Uses the same loadUserTopics call as loadCommentPage, but with postId in the first slot. The
     * result goes to removeActionItem. A request error only prints its stack trace and leaves the
     * view untouched.
     */
    public void submitComment(int postId, int pageNum, String text, int type) {
        subscriptions.add(
                service.loadUserTopics(postId, pageNum, text, type)
                        .subscribe(model -> onCommentSubmitted(model),
                                (rx.functions.Action1<Throwable>) Throwable::printStackTrace)
        );
    }

    private void onCommentSubmitted(UserListModel model) {
        if (!isViewAttached()) {
            return;
        }
        getView().removeActionItem(model);
    }

    /**
     * Sends 0 as the first argument of loadEntry, where loadCommentsForUser sends a real uid to
     * the same call. Their results go to addActionItem and removeActionItem respectively.
     */
    public void loadCommentsByKey(String key) {
        subscriptions.add(
                service.loadEntry(0, key)
                        .subscribe(model -> onCommentsLoaded(model),
                                err -> onCommentsLoadError(err))
        );
    }

    private void onCommentsLoaded(UserListModel model) {
        if (!isViewAttached()) {
            return;
        }
        getView().addActionItem(model);
    }

    private void onCommentsLoadError(Throwable throwable) {
        throwable.printStackTrace();
        if (!isViewAttached()) {
            return;
        }
        getView().showActionMessage("");
    }

    public void loadCommentsForUser(int uid, String name) {
        subscriptions.add(
                service.loadEntry(uid, name)
                        .subscribe(model -> onUserCommentsLoaded(model),
                                err -> onUserCommentsError(err))
        );
    }

    private void onUserCommentsLoaded(UserListModel model) {
        if (!isViewAttached()) {
            return;
        }
        getView().removeActionItem(model);
    }

    private void onUserCommentsError(Throwable throwable) {
        throwable.printStackTrace();
        if (!isViewAttached()) {
            return;
        }
        getView().showActionMessage("");
    }

    /**
     * The count argument serves twice: it is sent to sendToUser with the key, and later used as
     * the position for the view insert and the posted event. Example: loadDetailInfo("k", 3, true)
     * with a successful response posts a ModelPositionEvent for position 3, inserts the model at
     * index 3 and toasts the message.
     */
    public void loadDetailInfo(String key, int count, boolean expand) {
        subscriptions.add(
                service.sendToUser(key, count)
                        .subscribe(model -> onDetailInfo(expand, count, model),
                                err -> onDetailInfoError(err))
        );
    }

    private void onDetailInfo(boolean shouldPost, int position, HomeSimpleModel model) {
        if (!isViewAttached()) {
            return;
        }
        if (model.isState()) {
            // The event is posted only when expand was true, and before the view update. The
            // insert and toast happen either way.
            if (shouldPost) {
                ModelPositionEvent.post(model, position, true);
            }
            getView().addPersonalModelAt(model, position);
            ToastUtils.show(getView().getActivityContext(), model.getMessage());
        } else {
            getView().showActionMessage(model.getMessage());
        }
    }

    private void onDetailInfoError(Throwable throwable) {
        throwable.printStackTrace();
        if (!isViewAttached()) {
            return;
        }
        getView().showActionMessage("");
    }

    /**
     * The key is captured by the lambda so the success handler can write it back onto the returned
     * model with setTags before the view receives it.
     */
    public void loadCommentDetail(String key) {
        subscriptions.add(
                service.loadUsersByUids(key)
                        .subscribe(model -> onCommentDetail(key, model),
                                err -> onCommentDetailError(err))
        );
    }

    private void onCommentDetail(String key, StarTagModel model) {
        if (!isViewAttached()) {
            return;
        }
        if (model.isState()) {
            model.setTags(key);
            getView().addActionResult(model);
            ToastUtils.show(getView().getActivityContext(), model.getMessage());
        } else {
            getView().showActionMessage(model.getMessage());
        }
    }

    private void onCommentDetailError(Throwable throwable) {
        throwable.printStackTrace();
        if (!isViewAttached()) {
            return;
        }
        getView().showActionMessage("");
    }

    /**
     * Passes 0 where deleteComment passes a postId to the same loadRecords call. The result here
     * is appended rather than removed.
     */
    public void loadCommentCount(int pageId) {
        subscriptions.add(
                service.loadRecords(0, pageId)
                        .subscribe(model -> onCommentCount(model),
                                err -> onCommentCountError(err))
        );
    }

    private void onCommentCount(UserListModel model) {
        if (!isViewAttached()) {
            return;
        }
        getView().addActionItem(model);
    }

    private void onCommentCountError(Throwable throwable) {
        throwable.printStackTrace();
        if (!isViewAttached()) {
            return;
        }
        getView().showActionMessage("");
    }

    /**
     * Sends postId and pageId to loadRecords, and hands the returned model to removeActionItem.
     */
    public void deleteComment(int postId, int pageId) {
        subscriptions.add(
                service.loadRecords(postId, pageId)
                        .subscribe(model -> onCommentDeleted(model),
                                err -> onCommentDeleteError(err))
        );
    }

    private void onCommentDeleted(UserListModel model) {
        if (!isViewAttached()) {
            return;
        }
        getView().removeActionItem(model);
    }

    private void onCommentDeleteError(Throwable throwable) {
        throwable.printStackTrace();
        if (!isViewAttached()) {
            return;
        }
        getView().showActionMessage("");
    }
}
