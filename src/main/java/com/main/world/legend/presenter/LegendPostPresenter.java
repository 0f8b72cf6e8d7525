/*
 * Presenter for an InterpretView that submits posts, drafts, notes, votes and shares through
 * LegendApi and reports each outcome to the view. The constructor chosen sets the mode. The
 * three-argument form sets useParams and stores a source id and type. submitPost, submitEdit and
 * submitVote then switch to alternate API calls that also carry those two values. Each result
 * handler checks for an attached view, then routes a model with a true state to a success method
 * and any other to an error method. Request errors are turned into a model built with false, 0 and
 * the request_data_fail text, so the view receives them through the same error path.
 */
package com.main.world.legend.presenter;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.home.view.InterpretView;
import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.CrawlMediaModel;
import com.oblefen.androidclient.R;

public class LegendPostPresenter extends PresenterBase<InterpretView> {

    private LegendApi service;
    /**
     * Set only by the three-argument constructor, and read only when useParams is true.
     */
    private String sourceId;
    private String sourceType;

    /**
     * Fixed at construction. It is true only through the constructor that also stores sourceId and
     * sourceType.
     */
    private boolean useParams = false;

    public LegendPostPresenter(InterpretView view) {
        attachView(view);
        service = new LegendApi(view.getActivityContext());
    }

    public LegendPostPresenter(InterpretView view, String id, String type) {
        attachView(view);
        useParams = true;
        sourceId = id;
        sourceType = type;
        service = new LegendApi(view.getActivityContext());
    }

    /**
     * With source params, agency and node are not sent: publishReply receives sourceType and
     * sourceId in their place. Otherwise all twelve caller arguments go to publishPost. Both paths
     * share the same result handlers.
     */
    public void submitPost(String topicId, String repostId, String postId, int online,
                           String source, String content, String key1, String key2,
                           String key3, boolean isTop, String agency, String node) {
        rx.Observable observable;
        if (useParams) {
            observable = service.publishReply(
                    topicId, repostId, postId, online, source, content,
                    key1, key2, key3, isTop, sourceType, sourceId
            );
        } else {
            observable = service.publishPost(
                    topicId, repostId, postId, online, source, content,
                    key1, key2, key3, isTop, agency, node
            );
        }
        // The casts give each lambda a target type, since the raw Observable's subscribe overloads
        // leave it ambiguous.
        subscriptions.add(observable
                .subscribe((rx.functions.Action1<ActivityModel>) model -> onPostResult(model),
                        (rx.functions.Action1<Throwable>) err -> onPostFailure(err))
        );
    }

    private void onPostResult(ActivityModel model) {
        if (!isViewAttached()) {
            return;
        }

        if (model.isState()) {
            getView().onPostSuccess(model);
        } else {
            getView().onPostError(model);
        }
    }

    private void onPostFailure(Throwable err) {
        if (!isViewAttached()) {
            return;
        }

        // The model is built with false, 0 and the localized request_data_fail text, and goes to
        // onPostError exactly as a rejected server response would.
        ActivityModel model = new ActivityModel(
                false, 0, getView().getActivityContext().getString(R.string.request_data_fail)
        );
        getView().onPostError(model);
    }

    /**
     * Always calls publishDraft, whatever the mode, so the stored source id and type are never
     * sent from here.
     */
    public void submitPostExtended(String topicId, String repostId, String postId, int source,
                                   String content, String key1, String key2, String key3,
                                   String key4, String key5, String key6, boolean isTop) {

        rx.Observable observable = service.publishDraft(
                topicId, repostId, postId, source, content, key1, key2,
                key3, key4, key5, key6, isTop
        );
        subscriptions.add(observable
                .subscribe((rx.functions.Action1<ActivityModel>) model -> onPostExtendedResult(model),
                        (rx.functions.Action1<Throwable>) err -> onPostExtendedFailure(err))
        );
    }

    private void onPostExtendedResult(ActivityModel model) {
        if (!isViewAttached()) {
            return;
        }

        if (model.isState()) {
            getView().onPostSuccess(model);
        } else {
            getView().onPostError(model);
        }
    }

    private void onPostExtendedFailure(Throwable err) {
        if (!isViewAttached()) {
            return;
        }

        ActivityModel model = new ActivityModel(
                false, 0, getView().getActivityContext().getString(R.string.request_data_fail)
        );
        getView().onPostError(model);
    }

    /**
     * Follows the same mode switch as submitPost. With source params, publishNoteWithTid appends
     * sourceType and sourceId to the six caller arguments. Otherwise publishNote takes just those
     * six.
     */
    public void submitEdit(String topicId, String repostId, String postId, String key1,
                           String key2, boolean isTop) {

        rx.Observable observable;
        if (useParams) {
            observable = service.publishNoteWithTid(
                    topicId, repostId, postId, key1, key2, isTop, sourceType, sourceId
            );
        } else {
            observable = service.publishNote(
                    topicId, repostId, postId, key1, key2, isTop
            );
        }
        subscriptions.add(observable
                .subscribe((rx.functions.Action1<ActivityModel>) model -> onEditResult(model),
                        (rx.functions.Action1<Throwable>) err -> onEditFailure(err))
        );
    }

    private void onEditResult(ActivityModel model) {
        if (!isViewAttached()) {
            return;
        }

        if (model.isState()) {
            getView().onPostSuccess(model);
        } else {
            getView().onPostError(model);
        }
    }

    private void onEditFailure(Throwable err) {
        if (!isViewAttached()) {
            return;
        }

        ActivityModel model = new ActivityModel(
                false, 0, getView().getActivityContext().getString(R.string.request_data_fail)
        );
        getView().onPostError(model);
    }

    /**
     * A shortcut into submitPost that puts key1 in topicId, key2 in repostId and key3 in online.
     * It passes null for postId and source, empty strings for the remaining string keys, and false
     * for isTop. Example: submitSimple("t", "r", 1, "hi") calls submitPost("t", "r", null, 1,
     * null, "hi", "", "", "", false, "", "").
     */
    public void submitSimple(String key1, String key2, int key3, String content) {
        submitPost(key1, key2, null, key3, null, content, "", "", "", false, "", "");
    }

    /**
     * Uses the same mode switch: uploadFileWithTopic adds sourceType and sourceId after the seven
     * caller arguments, and uploadFile takes only those seven.
     */
    public void submitVote(String topicId, String postId, String key1, String content,
                           String repostId, String key2, String key3) {
        rx.Observable observable;
        if (useParams) {
            observable = service.uploadFileWithTopic(
                    topicId, postId, key1, content, repostId, key2, key3, sourceType, sourceId
            );
        } else {
            observable = service.uploadFile(
                    topicId, postId, key1, content, repostId, key2, key3
            );
        }
        subscriptions.add(observable
                .subscribe((rx.functions.Action1<ActivityModel>) model -> onVoteResult(model),
                        (rx.functions.Action1<Throwable>) err -> onVoteFailure(err))
        );
    }

    private void onVoteResult(ActivityModel model) {
        if (!isViewAttached()) {
            return;
        }

        if (model.isState()) {
            getView().onPostSuccess(model);
        } else {
            getView().onPostError(model);
        }
    }

    private void onVoteFailure(Throwable err) {
        if (!isViewAttached()) {
            return;
        }

        ActivityModel model = new ActivityModel(
                false, 0, getView().getActivityContext().getString(R.string.request_data_fail)
        );
        getView().onPostError(model);
    }

    /**
     * Fetches interpretation content for the key and id. A true state goes to
     * onGetInterpretSuccess and anything else to onGetInterpretError.
     */
    public void loadInterpret(String key, int id) {
        subscriptions.add(
                service.postContent(key, id)
                        .subscribe(model -> onInterpretResult(model),
                                err -> onInterpretFailure(err))
        );
    }

    private void onInterpretResult(CrawlMediaModel model) {
        if (!isViewAttached()) {
            return;
        }

        if (model.isState()) {
            getView().onGetInterpretSuccess(model);
        } else {
            getView().onGetInterpretError(model);
        }
    }

    private void onInterpretFailure(Throwable err) {
        if (!isViewAttached()) {
            return;
        }

        CrawlMediaModel model = new CrawlMediaModel(
                false, 0, getView().getActivityContext().getString(R.string.request_data_fail)
        );
        getView().onGetInterpretError(model);
    }

    /**
     * The verify result is handed to onVerifyCallback without reading its state. Only a request
     * error goes through onError.
     */
    public void verify(String code, String sign) {
        subscriptions.add(
                service.verifyCode(code, sign)
                        .subscribe(n -> onVerifyResult(n),
                                err -> onVerifyFailure(err))
        );
    }

    private void onVerifyResult(BlankModel model) {
        if (!isViewAttached()) {
            return;
        }

        getView().onVerifyCallback(model);
    }

    private void onVerifyFailure(Throwable err) {
        if (!isViewAttached()) {
            return;
        }

        ActivityModel model = new ActivityModel(
                false, 0, getView().getActivityContext().getString(R.string.request_data_fail)
        );
        getView().onError(model);
    }

    /**
     * Shares through shareTopic with the five caller arguments. The outcomes reuse onPostSuccess
     * and onPostError.
     */
    public void requestAction(String key1, String key2, String key3, String content, String flag) {
        subscriptions.add(
                service.shareTopic(key1, key2, key3, content, flag)
                        .subscribe(model -> onActionResult(model),
                                err -> onActionFailure(err))
        );
    }

    private void onActionResult(ActivityModel model) {
        if (!isViewAttached()) {
            return;
        }

        if (model.isState()) {
            getView().onPostSuccess(model);
        } else {
            getView().onPostError(model);
        }
    }

    private void onActionFailure(Throwable err) {
        if (!isViewAttached()) {
            return;
        }

        ActivityModel model = new ActivityModel(
                false, 0, getView().getActivityContext().getString(R.string.request_data_fail)
        );
        getView().onPostError(model);
    }
}
