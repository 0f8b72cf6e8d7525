/*
 * Turns calls made through CircleDetailView into CircleApi requests and sends each reply back to
 * the single view it was built with. Each public method builds one Observable from the repository
 * and passes it through the base class's ioTransformer. It then subscribes and hands the
 * subscription to addSubscription, so this class keeps no handle of its own to any request. Most
 * flows call setLoading(true) when subscribed and setLoading(false) in both the success and the
 * error callback, but a few skip one or both steps. Errors are passed through
 * ResultException.unwrap and reach showError only when the unwrapped body has the response type
 * that flow expects. A null body, or one of any other type, ends with at most the loading flag
 * cleared.
 */
package com.main.world.circle.mvp.presenter;

import com.main.common.component.base.MVP.SimpleResponse;
import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.circle.mvp.data.CircleApi;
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
import rx.Observable;

/**
 * Every overridden CircleDetailView method starts exactly one repository request per call. All
 * results, errors and loading changes go out through the one view field, so this class holds no
 * per-request state beyond what the base presenter keeps.
 */
public class CirclePresenter2 extends RxSchedulerPresenter implements CircleDetailView {
    /**
     * Receives setLoading, showError and every per-flow show callback. It is assigned once in the
     * constructor and never reassigned, so all requests started by this instance report to the
     * same view.
     */
    private CirclePresenter view;
    /**
     * Source of every Observable started here. Each request method calls exactly one repository
     * method and passes its arguments through unchanged, with no validation or conversion in this
     * class.
     */
    private CircleApi repository;

    /**
     * No null checks are done. A null view fails at once with a NullPointerException on
     * setPresenter, while a null repository only fails when the first request method runs.
     */
    public CirclePresenter2(CirclePresenter view, CircleApi repository) {
        this.view = view;
        this.repository = repository;
        // Runs after both fields are assigned, so the view and this presenter reference each other
        // from here on. Anything the view triggers from inside setPresenter already finds view and
        // repository set.
        view.setPresenter(this);
    }

    /**
     * Fetches getCloudResumeStatus for gid and shows the model through showCloudResumeStatus. It
     * uses the common shape of this class: compose with ioTransformer, doOnSubscribe to raise the
     * loading flag, then separate success and error handlers that both lower it.
     */
    @Override
    public void loadCloudResumeStatus(String gid) {
        Observable<CloudResumeStatusModel> observable = repository.getCloudResumeStatus(gid);
        // doOnSubscribe sits after compose, so showCloudResumeLoading runs when subscribe is
        // called, before the request can emit a value or an error.
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showCloudResumeLoading)
                .subscribe(this::showCloudResumeStatus, this::handleCloudResumeError));
    }

    /**
     * Runs once per subscription. This class keeps no count of requests in flight, so if the
     * method is called twice, the first reply to land already calls setLoading(false) while the
     * other is still pending.
     */
    private void showCloudResumeLoading() {
        view.setLoading(true);
    }

    /**
     * Clears the flag before handing over the model, so the view has already turned loading off
     * when showCloudResumeStatus runs.
     */
    private void showCloudResumeStatus(CloudResumeStatusModel status) {
        view.setLoading(false);
        view.showCloudResumeStatus(status);
    }

    /**
     * Clears the flag before anything else, so the indicator goes off on every failure. This
     * includes failures where nothing else is shown.
     */
    private void handleCloudResumeError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        // A null result from unwrap ends the flow silently: the user sees the cleared indicator
        // and no message.
        if (object == null) {
            return;
        }
        // Only a MessageBase body is reported. MessageBase has no code getter used here, so its
        // type is passed as the first argument of showError.
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * Sends setResumeShield(gid, isSwitch). Unlike most flows, the success value here is itself
     * branched on, rather than handed to a single view method.
     */
    @Override
    public void sendMessage(String gid, boolean isSwitch) {
        Observable<MessageBase> observable = repository.setResumeShield(gid, isSwitch);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showSendMessageLoading)
                .subscribe(this::showSendMessageResult, this::handleSendMessageError));
    }

    private void showSendMessageLoading() {
        view.setLoading(true);
    }

    private void showSendMessageResult(MessageBase bean) {
        view.setLoading(false);
        // A value that arrives on the success path is not always treated as success. When
        // isUploading is false, the body's type and message go to showError. For example, a reply
        // with isUploading false and message "m" reaches the user only as showError(type, "m"),
        // and showUploading is never called.
        if (bean.isUploading()) {
            view.showUploading(bean);
        } else {
            view.showError(bean.getType(), bean.getMessage());
        }
    }

    /**
     * Same error shape as the other MessageBase flows. Any non-MessageBase body is dropped after
     * the flag is cleared.
     */
    private void handleSendMessageError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * Forwards all five arguments, in order, to reportResume. The int quite is passed as given,
     * with no range check here.
     */
    @Override
    public void updateMessage(String gid, int quite, String tid, String topic, String content) {
        Observable<MessageBase> observable = repository.reportResume(gid, quite, tid, topic, content);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showUpdateMessageLoading)
                .subscribe(this::showUpdateMessageResult, this::handleUpdateMessageError));
    }

    private void showUpdateMessageLoading() {
        view.setLoading(true);
    }

    /**
     * The whole MessageBase goes to the view with no isUploading check, unlike
     * showSendMessageResult.
     */
    private void showUpdateMessageResult(MessageBase result) {
        view.setLoading(false);
        view.showUpdateMessageResult(result);
    }

    /**
     * The MessageBase type again stands in for the error code.
     */
    private void handleUpdateMessageError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * One of two loadPostList overloads. This four-argument form calls getNotices and reports
     * through showPostList with loading handling. The nine-argument form below uses a different
     * endpoint and view callback, and the argument list alone picks which runs.
     */
    @Override
    public void loadPostList(int orderBy, int dateLine, String folderValue, int page) {
        Observable<CircleNoticeListModel> observable = repository.getNotices(orderBy, dateLine, folderValue, page);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showPostListLoading)
                .subscribe(this::showPostList, this::handlePostListError));
    }

    private void showPostListLoading() {
        view.setLoading(true);
    }

    /**
     * The CircleNoticeListModel is passed whole; any paging by page or dateLine is left to the
     * repository and the view.
     */
    private void showPostList(CircleNoticeListModel model) {
        view.setLoading(false);
        view.showPostList(model);
    }

    private void handlePostListError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a CircleNoticeListModel body is reported, using its getCode and getMessage.
        if (object instanceof CircleNoticeListModel) {
            CircleNoticeListModel response = (CircleNoticeListModel) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls setRead(page, sort) and hands the SimpleResponse to showCircleInfo.
     */
    @Override
    public void loadCircleInfo(int page, String sort) {
        Observable<SimpleResponse> observable = repository.setRead(page, sort);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showCircleInfoLoading)
                .subscribe(this::showCircleInfo, this::handleCircleInfoError));
    }

    private void showCircleInfoLoading() {
        view.setLoading(true);
    }

    private void showCircleInfo(SimpleResponse response) {
        view.setLoading(false);
        view.showCircleInfo(response);
    }

    private void handleCircleInfoError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // SimpleResponse reports getErrorCode, not getCode as most other bodies here do.
        if (object instanceof SimpleResponse) {
            SimpleResponse response = (SimpleResponse) object;
            view.showError(response.getErrorCode(), response.getMessage());
        }
    }

    /**
     * Calls searchCircles(gid, page, isRefresh, refresh) with no doOnSubscribe. Neither callback
     * touches the loading flag, so an indicator raised by another flow stays as it was.
     */
    @Override
    public void loadCircleDetail(String gid, int page, int isRefresh, String refresh) {
        Observable<CircleNoticeResult> observable = repository.searchCircles(gid, page, isRefresh, refresh);
        addSubscription(observable.compose(this.ioTransformer())
                .subscribe(this::showCircleDetail, this::handleCircleDetailError));
    }

    /**
     * No setLoading call here, matching the absence of a loading step when the request starts.
     */
    private void showCircleDetail(CircleNoticeResult result) {
        view.showCircleDetail(result);
    }

    /**
     * The error path also leaves the flag alone. Only a CircleNoticeResult body produces a
     * message.
     */
    private void handleCircleDetailError(Throwable throwable) {
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof CircleNoticeResult) {
            CircleNoticeResult response = (CircleNoticeResult) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Forwards six arguments to getReplies, including the boolean isRecvTid, and routes the
     * ReplyListResult to showUploadResult.
     */
    @Override
    public void uploadPost(String fid, String topic, int cid, int quite, int idSend, boolean isRecvTid) {
        Observable<ReplyListResult> observable = repository.getReplies(fid, topic, cid, quite, idSend, isRecvTid);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showUploadLoading)
                .subscribe(this::showUploadResult, this::handleUploadError));
    }

    private void showUploadLoading() {
        view.setLoading(true);
    }

    private void showUploadResult(ReplyListResult replyListResult) {
        view.setLoading(false);
        view.showUploadResult(replyListResult);
    }

    private void handleUploadError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // The error body must be a ReplyListResult, the same type saveDraft expects, and getCode
        // supplies the error code.
        if (object instanceof ReplyListResult) {
            ReplyListResult response = (ReplyListResult) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Starts getMyCircles and renders the result with showCircleList. It never calls setLoading on
     * any path.
     */
    @Override
    public void showLoading() {
        Observable<CircleNoticeResult> observable = repository.getMyCircles();
        addSubscription(observable.compose(this.ioTransformer())
                .subscribe(this::showDefaultCircle, this::handleDefaultCircleError));
    }

    /**
     * Shares showCircleList with showOwnCircle. If showLoading and hideLoading are both pending,
     * whichever reply lands last decides the list on screen.
     */
    private void showDefaultCircle(CircleNoticeResult result) {
        view.showCircleList(result);
    }

    /**
     * No flag change on failure either. A CircleNoticeResult body is reported through getCode and
     * getMessage.
     */
    private void handleDefaultCircleError(Throwable throwable) {
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof CircleNoticeResult) {
            CircleNoticeResult response = (CircleNoticeResult) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Starts getOwnGroups. It lowers the loading flag in both callbacks but never raises it, so it
     * only switches off an indicator that some other call turned on.
     */
    @Override
    public void hideLoading() {
        Observable<CircleNoticeResult> observable = repository.getOwnGroups();
        addSubscription(observable.compose(this.ioTransformer())
                .subscribe(this::showOwnCircle, this::handleOwnCircleError));
    }

    /**
     * Clears the flag, then reuses showCircleList, so this list replaces whatever
     * showDefaultCircle last displayed.
     */
    private void showOwnCircle(CircleNoticeResult result) {
        view.setLoading(false);
        view.showCircleList(result);
    }

    /**
     * Lowers the flag even when unwrap returns null, the same as every flow that clears it.
     */
    private void handleOwnCircleError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof CircleNoticeResult) {
            CircleNoticeResult response = (CircleNoticeResult) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getGroups(gid) and passes the CircleItemList to showCircleStatus.
     */
    @Override
    public void loadCircleStatus(String gid) {
        Observable<CircleItemList> observable = repository.getGroups(gid);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showCircleStatusLoading)
                .subscribe(this::showCircleStatus, this::handleCircleStatusError));
    }

    private void showCircleStatusLoading() {
        view.setLoading(true);
    }

    private void showCircleStatus(CircleItemList bean) {
        view.setLoading(false);
        view.showCircleStatus(bean);
    }

    private void handleCircleStatusError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a CircleItemList body is reported, with its getCode and getMessage.
        if (object instanceof CircleItemList) {
            CircleItemList response = (CircleItemList) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getGroupInfo(gid) and shows the CircleModel through showCircle.
     */
    @Override
    public void loadCircle(String gid) {
        Observable<CircleModel> observable = repository.getGroupInfo(gid);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showCircleLoading)
                .subscribe(this::showCircle, this::handleCircleError));
    }

    private void showCircleLoading() {
        view.setLoading(true);
    }

    private void showCircle(CircleModel model) {
        view.setLoading(false);
        view.showCircle(model);
    }

    private void handleCircleError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a CircleModel body produces a message.
        if (object instanceof CircleModel) {
            CircleModel response = (CircleModel) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getCategories(gid); its helpers and the view callback use the name topics for the
     * CategoryListResult.
     */
    @Override
    public void loadCategories(String gid) {
        Observable<CategoryListResult> observable = repository.getCategories(gid);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showTopicsLoading)
                .subscribe(this::showTopics, this::handleTopicsError));
    }

    private void showTopicsLoading() {
        view.setLoading(true);
    }

    private void showTopics(CategoryListResult result) {
        view.setLoading(false);
        view.showTopics(result);
    }

    private void handleTopicsError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Error bodies of type CategoryListResult are reported; other types end silently after the
        // flag is cleared.
        if (object instanceof CategoryListResult) {
            CategoryListResult response = (CategoryListResult) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getPostDetail(gid, pid) with no loading step on any path, like loadCircleDetail.
     */
    @Override
    public void loadPostDetail(String gid, String pid) {
        Observable<PostDetailModel> observable = repository.getPostDetail(gid, pid);
        addSubscription(observable.compose(this.ioTransformer())
                .subscribe(this::showPostDetail, this::handlePostDetailError));
    }

    private void showPostDetail(PostDetailModel model) {
        view.showPostDetail(model);
    }

    private void handlePostDetailError(Throwable throwable) {
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a PostDetailModel body produces showError; the flag is never touched here.
        if (object instanceof PostDetailModel) {
            PostDetailModel response = (PostDetailModel) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls addFavorite(gid, tid). Its helpers are named showPostStatusLoading and
     * handlePostStatusError, but they serve only this flow and expect a DataCountResponse.
     */
    @Override
    public void addFavorite(String gid, String tid) {
        Observable<DataCountResponse> observable = repository.addFavorite(gid, tid);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showPostStatusLoading)
                .subscribe(this::showFavoriteResult, this::handlePostStatusError));
    }

    private void showPostStatusLoading() {
        view.setLoading(true);
    }

    private void showFavoriteResult(DataCountResponse response) {
        view.setLoading(false);
        view.showFavoriteResult(response);
    }

    private void handlePostStatusError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // A DataCountResponse body is required for a message to show.
        if (object instanceof DataCountResponse) {
            DataCountResponse response = (DataCountResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls removeFavorite with a single id and no gid. Its loading and error helpers carry
     * JoinRequests names but serve only this flow and expect a BaseResponse.
     */
    @Override
    public void cancelFavorite(String id) {
        Observable<BaseResponse> observable = repository.removeFavorite(id);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showJoinRequestsLoading)
                .subscribe(this::showFavoriteCancelResult, this::handleJoinRequestsError));
    }

    private void showJoinRequestsLoading() {
        view.setLoading(true);
    }

    private void showFavoriteCancelResult(BaseResponse baseResponse) {
        view.setLoading(false);
        view.showFavoriteCancelResult(baseResponse);
    }

    private void handleJoinRequestsError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a BaseResponse body is reported, through its getCode and getMessage.
        if (object instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls follow(gid, isSwitch) and hands the CircleSwitchModel to showFollowList.
     */
    @Override
    public void changeFollow(String gid, boolean isSwitch) {
        Observable<CircleSwitchModel> observable = repository.follow(gid, isSwitch);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showFollowListLoading)
                .subscribe(this::showFollowList, this::handleFollowListError));
    }

    private void showFollowListLoading() {
        view.setLoading(true);
    }

    private void showFollowList(CircleSwitchModel model) {
        view.setLoading(false);
        view.showFollowList(model);
    }

    private void handleFollowListError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof CircleSwitchModel) {
            CircleSwitchModel response = (CircleSwitchModel) object;
            // CircleSwitchModel is reported with its count as the error code and its title as the
            // message. For example, a body with count 3 and title "t" becomes showError(3, "t").
            view.showError(response.getCount(), response.getTitle());
        }
    }

    /**
     * Calls updateCard(gid, page) and shows the CircleOrderModel through showPostsByType.
     */
    @Override
    public void loadPostsByType(String gid, int page) {
        Observable<CircleOrderModel> observable = repository.updateCard(gid, page);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showPostsByTypeLoading)
                .subscribe(this::showPostsByType, this::handlePostsByTypeError));
    }

    private void showPostsByTypeLoading() {
        view.setLoading(true);
    }

    /**
     * Uses the same view method as showPostsByTypePage, so the view cannot tell whether a model
     * came from updateCard or updatePrivacy.
     */
    private void showPostsByType(CircleOrderModel model) {
        view.setLoading(false);
        view.showPostsByType(model);
    }

    private void handlePostsByTypeError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof CircleOrderModel) {
            CircleOrderModel response = (CircleOrderModel) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getZoneSettings(page, pageSize) and passes the TopicSettingsResponse to showPosts.
     */
    @Override
    public void loadPosts(int page, int pageSize) {
        Observable<TopicSettingsResponse> observable = repository.getZoneSettings(page, pageSize);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showPostsLoading)
                .subscribe(this::showPosts, this::handlePostsError));
    }

    private void showPostsLoading() {
        view.setLoading(true);
    }

    private void showPosts(TopicSettingsResponse response) {
        view.setLoading(false);
        view.showPosts(response);
    }

    private void handlePostsError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a TopicSettingsResponse body is reported.
        if (object instanceof TopicSettingsResponse) {
            TopicSettingsResponse response = (TopicSettingsResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls updatePrivacy(gid, page). Everything after the repository call matches
     * loadPostsByType, including the view callback and the expected error type.
     */
    @Override
    public void loadPostsByTypePage(String gid, int page) {
        Observable<CircleOrderModel> observable = repository.updatePrivacy(gid, page);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showPostsByTypePageLoading)
                .subscribe(this::showPostsByTypePage, this::handlePostsByTypePageError));
    }

    private void showPostsByTypePageLoading() {
        view.setLoading(true);
    }

    /**
     * Feeds showPostsByType, the same callback as showPostsByType above.
     */
    private void showPostsByTypePage(CircleOrderModel model) {
        view.setLoading(false);
        view.showPostsByType(model);
    }

    private void handlePostsByTypePageError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof CircleOrderModel) {
            CircleOrderModel response = (CircleOrderModel) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Passes isSaveCache straight to getQuestionCategories. The cache choice is made entirely by
     * the repository, not here.
     */
    @Override
    public void loadSettings(boolean isSaveCache) {
        Observable<CategoryListResponse> observable = repository.getQuestionCategories(isSaveCache);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showSettingsLoading)
                .subscribe(this::showSettings, this::handleSettingsError));
    }

    private void showSettingsLoading() {
        view.setLoading(true);
    }

    private void showSettings(CategoryListResponse response) {
        view.setLoading(false);
        view.showSettings(response);
    }

    private void handleSettingsError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // A CategoryListResponse body is required; note this is a different type from the
        // CategoryListResult used by loadCategories.
        if (object instanceof CategoryListResponse) {
            CategoryListResponse response = (CategoryListResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Forwards gid, tid, quiteId, category and detail to attachTask and shows the MessageBase
     * through showReportResult.
     */
    @Override
    public void submitReport(String gid, String tid, String quiteId, int category, String detail) {
        Observable<MessageBase> observable = repository.attachTask(gid, tid, quiteId, category, detail);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showSubmitReportLoading)
                .subscribe(this::showReport, this::handleSubmitReportError));
    }

    private void showSubmitReportLoading() {
        view.setLoading(true);
    }

    private void showReport(MessageBase response) {
        view.setLoading(false);
        view.showReportResult(response);
    }

    private void handleSubmitReportError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // The MessageBase type is used as the error code, as in every MessageBase flow here.
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * Calls saveAttaches2 with idsJsonStr passed as an unparsed string. Any JSON handling happens
     * in the repository.
     */
    @Override
    public void loadMembership(String type, String idsJsonStr, String sub, int other, String byid) {
        Observable<PickCodesResponse> observable = repository.saveAttaches2(type, idsJsonStr, sub, other, byid);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showMembershipLoading)
                .subscribe(this::showMembership, this::handleMembershipError));
    }

    private void showMembershipLoading() {
        view.setLoading(true);
    }

    private void showMembership(PickCodesResponse response) {
        view.setLoading(false);
        view.showMembership(response);
    }

    private void handleMembershipError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a PickCodesResponse body is reported.
        if (object instanceof PickCodesResponse) {
            PickCodesResponse response = (PickCodesResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Forwards four strings to saveAttaches and shows the MessageBase through showJoinResult.
     */
    @Override
    public void submitJoin(String redir, String extra, String invitecode, String verifycode) {
        Observable<MessageBase> observable = repository.saveAttaches(redir, extra, invitecode, verifycode);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showSubmitJoinLoading)
                .subscribe(this::showSubmitJoin, this::handleSubmitJoinError));
    }

    private void showSubmitJoinLoading() {
        view.setLoading(true);
    }

    private void showSubmitJoin(MessageBase response) {
        view.setLoading(false);
        view.showJoinResult(response);
    }

    private void handleSubmitJoinError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Failures with a MessageBase body show its type and message; any other body shows
        // nothing.
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * Calls getContacts with the five query arguments unchanged and shows the ContactListResponse
     * through showContacts.
     */
    @Override
    public void queryCircle(String username, String name, String setType, int linktype, int pinpai) {
        Observable<ContactListResponse> observable = repository.getContacts(username, name, setType, linktype, pinpai);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showCircleQueryLoading)
                .subscribe(this::showContacts, this::handleCircleQueryError));
    }

    private void showCircleQueryLoading() {
        view.setLoading(true);
    }

    private void showContacts(ContactListResponse response) {
        view.setLoading(false);
        view.showContacts(response);
    }

    private void handleCircleQueryError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a ContactListResponse body produces a message.
        if (object instanceof ContactListResponse) {
            ContactListResponse response = (ContactListResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls reportTopic. The String quiteId and the int quoteId are separate arguments, passed in
     * that order along with message, tmpMsgId and threadKey.
     */
    @Override
    public void submitComment(String gid, String tid, String quiteId, int quoteId, String message, String tmpMsgId, String threadKey) {
        Observable<MessageBase> observable = repository.reportTopic(gid, tid, quiteId, quoteId, message, tmpMsgId, threadKey);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showSubmitCommentLoading)
                .subscribe(this::showComment, this::handleCommentError));
    }

    private void showSubmitCommentLoading() {
        view.setLoading(true);
    }

    private void showComment(MessageBase response) {
        view.setLoading(false);
        view.showCommentResult(response);
    }

    private void handleCommentError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Same MessageBase error shape: the type acts as the code.
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * Nine-argument loadPostList overload. It calls getTopics and routes the PostListResult to
     * showMediaUploadResult, and it neither sets nor clears the loading flag on any path.
     */
    @Override
    public void loadPostList(String quiteId, String tidFileId, String scid, int act, int depth, String hash, int digest, int pat, int len) {
        Observable<PostListResult> observable = repository.getTopics(quiteId, tidFileId, scid, act, depth, hash, digest, pat, len);
        addSubscription(observable.compose(this.ioTransformer())
                .subscribe(this::showMediaUpload, this::handleMediaUploadError));
    }

    private void showMediaUpload(PostListResult response) {
        view.showMediaUploadResult(response);
    }

    private void handleMediaUploadError(Throwable throwable) {
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // PostListResult reports getCode2 as its error code. The flag is left alone here as well.
        if (object instanceof PostListResult) {
            PostListResult response = (PostListResult) object;
            view.showError(response.getCode2(), response.getMessage());
        }
    }

    /**
     * Calls searchTopics(gid, page). It returns the same PostListResult type as the nine-argument
     * loadPostList, but shows it through showMediaList and with loading handling.
     */
    @Override
    public void loadMediaList(String gid, int page) {
        Observable<PostListResult> observable = repository.searchTopics(gid, page);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showMediaListLoading)
                .subscribe(this::showMediaList, this::handleMediaListError));
    }

    private void showMediaListLoading() {
        view.setLoading(true);
    }

    private void showMediaList(PostListResult response) {
        view.setLoading(false);
        view.showMediaList(response);
    }

    private void handleMediaListError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Uses getCode2 for the code, as handleMediaUploadError does for the same type.
        if (object instanceof PostListResult) {
            PostListResult response = (PostListResult) object;
            view.showError(response.getCode2(), response.getMessage());
        }
    }

    /**
     * Calls support(fid, tid, cid) and passes the resulting MessageBase to showCommentList.
     */
    @Override
    public void loadCommentList(String fid, String tid, String cid) {
        Observable<MessageBase> observable = repository.support(fid, tid, cid);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showCommentListLoading)
                .subscribe(this::showCommentList, this::handleCommentListError));
    }

    private void showCommentListLoading() {
        view.setLoading(true);
    }

    private void showCommentList(MessageBase response) {
        view.setLoading(false);
        view.showCommentList(response);
    }

    private void handleCommentListError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * Forwards all seven arguments to getReplyList, including the untyped Object, which this class
     * passes through without inspecting.
     */
    @Override
    public void saveDraft(String quiteId, String tidFileId, String version, String scid, String digest, String content, Object object) {
        Observable<ReplyListResult> observable = repository.getReplyList(quiteId, tidFileId, version, scid, digest, content, object);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showDraftLoading)
                .subscribe(this::showDraft, this::handleDraftError));
    }

    private void showDraftLoading() {
        view.setLoading(true);
    }

    private void showDraft(ReplyListResult response) {
        view.setLoading(false);
        view.showDraftResult(response);
    }

    private void handleDraftError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only a ReplyListResult body is reported, the same type as the uploadPost error path.
        if (object instanceof ReplyListResult) {
            ReplyListResult response = (ReplyListResult) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getMyTopics(page, pageSize) and shows the NoticeListResponse through showRanking.
     */
    @Override
    public void loadRanking(int page, int pageSize) {
        Observable<NoticeListResponse> observable = repository.getMyTopics(page, pageSize);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showRankingLoading)
                .subscribe(this::showRanking, this::handleRankingError));
    }

    private void showRankingLoading() {
        view.setLoading(true);
    }

    private void showRanking(NoticeListResponse response) {
        view.setLoading(false);
        view.showRanking(response);
    }

    private void handleRankingError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof NoticeListResponse) {
            NoticeListResponse response = (NoticeListResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getClassifyList with no arguments and shows the ClassifyListResponse through showTags.
     */
    @Override
    public void loadTags() {
        Observable<ClassifyListResponse> observable = repository.getClassifyList();
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showTagsLoading)
                .subscribe(this::showTags, this::handleTagsError));
    }

    private void showTagsLoading() {
        view.setLoading(true);
    }

    private void showTags(ClassifyListResponse response) {
        view.setLoading(false);
        view.showTags(response);
    }

    private void handleTagsError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof ClassifyListResponse) {
            ClassifyListResponse response = (ClassifyListResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls multiFollow(quiteId) and passes the MessageBase to showMessageList.
     */
    @Override
    public void loadMessages(String quiteId) {
        Observable<MessageBase> observable = repository.multiFollow(quiteId);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showMessagesLoading)
                .subscribe(this::showMessageList, this::handleMessageListError));
    }

    private void showMessagesLoading() {
        view.setLoading(true);
    }

    private void showMessageList(MessageBase response) {
        view.setLoading(false);
        view.showMessageList(response);
    }

    private void handleMessageListError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * Calls getSearchGroups. It returns the same CircleNoticeResult type as showLoading and
     * hideLoading, but the result goes to showFavorites and the flag is both set and cleared.
     */
    @Override
    public void loadFavorites() {
        Observable<CircleNoticeResult> observable = repository.getSearchGroups();
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showFavoritesLoading)
                .subscribe(this::showFavorites, this::handleFavoritesError));
    }

    private void showFavoritesLoading() {
        view.setLoading(true);
    }

    private void showFavorites(CircleNoticeResult response) {
        view.setLoading(false);
        view.showFavorites(response);
    }

    private void handleFavoritesError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof CircleNoticeResult) {
            CircleNoticeResult response = (CircleNoticeResult) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getFollowState and passes the FollowStateResponse to showBadges.
     */
    @Override
    public void loadBadges() {
        Observable<FollowStateResponse> observable = repository.getFollowState();
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showBadgesLoading)
                .subscribe(this::showBadges, this::handleBadgesError));
    }

    private void showBadgesLoading() {
        view.setLoading(true);
    }

    private void showBadges(FollowStateResponse response) {
        view.setLoading(false);
        view.showBadges(response);
    }

    private void handleBadgesError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof FollowStateResponse) {
            FollowStateResponse response = (FollowStateResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * repository.subscribe is a CircleApi method that returns the Observable. The Rx subscription
     * itself only starts on the next statement.
     */
    @Override
    public void loadMessageDetail(String tid) {
        Observable<MessageBase> observable = repository.subscribe(tid);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showMessageDetailLoading)
                .subscribe(this::showMessageDetail, this::handleMessageDetailError));
    }

    private void showMessageDetailLoading() {
        view.setLoading(true);
    }

    private void showMessageDetail(MessageBase response) {
        view.setLoading(false);
        view.showMessageDetail(response);
    }

    private void handleMessageDetailError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof MessageBase) {
            MessageBase response = (MessageBase) object;
            view.showError(response.getType(), response.getMessage());
        }
    }

    /**
     * Calls getVerificationFlag(name) and shows the CodeResponse through showSearchResults.
     */
    @Override
    public void searchCircles(String name) {
        Observable<CodeResponse> observable = repository.getVerificationFlag(name);
        addSubscription(observable.compose(this.ioTransformer())
                .doOnSubscribe(this::showSearchLoading)
                .subscribe(this::showSearchResults, this::handleSearchError));
    }

    private void showSearchLoading() {
        view.setLoading(true);
    }

    private void showSearchResults(CodeResponse response) {
        view.setLoading(false);
        view.showSearchResults(response);
    }

    private void handleSearchError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof CodeResponse) {
            CodeResponse response = (CodeResponse) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls uploadAvatar(path, content). Both callbacks lower the loading flag, but nothing raises
     * it, so the flag only drops an indicator set elsewhere.
     */
    @Override
    public void loadShareInfo(String path, String content) {
        Observable<OperationResult2> observable = repository.uploadAvatar(path, content);
        addSubscription(observable.compose(this.ioTransformer())
                .subscribe(this::showShareInfo, this::handleShareInfoError));
    }

    private void showShareInfo(OperationResult2 response) {
        view.setLoading(false);
        view.showShareInfo(response);
    }

    private void handleShareInfoError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        // Only an OperationResult2 body is reported, through its getCode and getMessage.
        if (object instanceof OperationResult2) {
            OperationResult2 response = (OperationResult2) object;
            view.showError(response.getCode(), response.getMessage());
        }
    }

    /**
     * Calls getUserQuestions(dateLine). Like loadShareInfo, it clears the loading flag in both
     * callbacks without ever setting it.
     */
    @Override
    public void loadCircleTypes(String dateLine) {
        Observable<GroupListResponse> observable = repository.getUserQuestions(dateLine);
        addSubscription(observable.compose(this.ioTransformer())
                .subscribe(this::showCircleTypes, this::handleCircleTypesError));
    }

    private void showCircleTypes(GroupListResponse response) {
        view.setLoading(false);
        view.showCircleTypes(response);
    }

    /**
     * The loading flag is cleared first. After that, only a GroupListResponse body is reported.
     * Any other unwrapped body leaves the user with just the
     * cleared indicator and no message.
     */
    private void handleCircleTypesError(Throwable throwable) {
        view.setLoading(false);
        Object object = ResultException.unwrap(throwable);
        if (object == null) {
            return;
        }
        if (object instanceof GroupListResponse) {
            GroupListResponse response = (GroupListResponse) object;
            // GroupListResponse, like SimpleResponse, exposes its code through getErrorCode rather
            // than getCode.
            view.showError(response.getErrorCode(), response.getMessage());
        }
    }
}
