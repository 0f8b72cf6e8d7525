/*
 * Drives a circle screen by turning each request from the view into one call on the remote API,
 * run as an Rx stream and registered through the base class's addSubscription. Every stream
 * follows the same path: a loading callback raises view.setLoading(true) on subscription, and
 * compose(ioTransformer()) applies the base class's scheduling. A success handler then clears the
 * flag and hands the typed result to one view method. An error handler clears the flag, unwraps
 * the throwable with ResultException.unwrap, and shows an error only when the payload has the
 * stream's own response type. The view and model fields are the only shared state, and the
 * constructor must run before any request.
 */
package com.main.world.circle.mvp.presenter;

import androidx.annotation.Nullable;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CategoryList;
import com.main.world.circle.model.CategoryListResult;
import com.main.world.circle.model.CircleAllowedUsersModel;
import com.main.world.circle.model.CircleDetail;
import com.main.world.circle.model.CircleTemplateListModel;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.ReplyComment;
import com.main.world.circle.model.CombineListResponse;
import com.main.world.circle.model.CommentListResponse;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.model.ItemStats;
import com.main.world.circle.model.ReplyModel;
import com.main.world.circle.model.SimpleResponse;
import com.main.world.circle.model.ThreadListResponse;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleRemoteApi;
import com.main.world.message.model.MessageBase;

/**
 * Loads circle data from the remote API and forwards results and errors to the view.
 */
public class CirclePresenter extends RxSchedulerPresenter implements CircleTopicView {

    /**
     * Receives every loading, result and error callback. Each handler below dereferences it, so it
     * must be set for any stream to report back.
     */
    @Nullable
    CircleTopicPresenter view;
    /**
     * Source of every stream started here. Each public request method calls exactly one of its
     * methods, with its own arguments passed through unchanged and in the same order.
     */
    @Nullable
    CircleRemoteApi model;

    /**
     * Stores both collaborators and then calls view.setPresenter(this), so view must be non-null
     * when the presenter is built. model is not touched until a request method runs.
     */
    public CirclePresenter(@Nullable CircleTopicPresenter view, @Nullable CircleRemoteApi model) {
        this.view = view;
        this.model = model;
        // Registration comes after both fields are assigned, so a view that calls back into this
        // presenter from setPresenter already finds a model in place.
        view.setPresenter(this);
    }

    /**
     * Forwards all five arguments to model.loadMembers in the same order. For example, (token, 7,
     * type, 1, 120) becomes loadMembers(token, 7, type, 1, 120). The ContactGroupList reply is
     * shown through showContactGroups.
     */
    @Override
    public void loadTopics(String token, int gid, String type, int direct, int lastId) {
        // doOnSubscribe sits before compose, so the loading flag is raised during subscription,
        // before any item or error can arrive and clear it again.
        addSubscription(model.loadMembers(token, gid, type, direct, lastId)
                .doOnSubscribe(this::showTopicsLoading)
                .compose(ioTransformer())
                .subscribe(this::showTopics, this::showTopicsError));
    }

    /**
     * Raises the view's loading flag. showTopics and showTopicsError both lower it again, so the
     * flag is cleared whether the request yields a result or fails.
     */
    private void showTopicsLoading() {
        this.view.setLoading(true);
    }

    /**
     * Clears loading before showing the ContactGroupList, so the view is no longer loading when it
     * receives the data. If the stream emits more than one item, each one is passed to
     * showContactGroups.
     */
    private void showTopics(ContactGroupList result) {
        this.view.setLoading(false);
        this.view.showContactGroups(result);
    }

    /**
     * Error handlers throughout this class share this shape. The flag is cleared before anything
     * else, so a failed request does not leave the view loading even when no message ends up being
     * shown.
     */
    private void showTopicsError(Throwable throwable) {
        this.view.setLoading(false);
        // the error may carry the failed response
        Object error = ResultException.unwrap(throwable);
        // A null payload means there is nothing to report, so the method returns with the flag
        // already cleared and no call to showError.
        if (error == null) {
            return;
        }
        // Only a ContactGroupList payload is reported, and a payload of any other type is dropped
        // without a message. For example, a payload with message m and code 403 becomes
        // showError(m, 403).
        if (error instanceof ContactGroupList) {
            ContactGroupList result = (ContactGroupList) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Takes the same arguments as loadTopics but calls loadFeedPageByName, and delivers its
     * ContactGroupList through appendContactGroups rather than showContactGroups.
     */
    @Override
    public void loadReplies(String token, int gid, String type, int direct, int lastId) {
        addSubscription(model.loadFeedPageByName(token, gid, type, direct, lastId)
                .doOnSubscribe(this::showRepliesLoading)
                .compose(ioTransformer())
                .subscribe(this::showReplies, this::showRepliesError));
    }

    private void showRepliesLoading() {
        this.view.setLoading(true);
    }

    /**
     * Clears loading first, then calls appendContactGroups with the whole page returned by
     * loadFeedPageByName.
     */
    private void showReplies(ContactGroupList result) {
        this.view.setLoading(false);
        this.view.appendContactGroups(result);
    }

    /**
     * Mirrors showTopicsError: the flag is cleared, a null payload is ignored, and only a
     * ContactGroupList payload reaches showError with its message and code.
     */
    private void showRepliesError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof ContactGroupList) {
            ContactGroupList result = (ContactGroupList) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Passes gid and then token to loadActionByKey. The MessageBase reply is shown through
     * showMessage.
     */
    @Override
    public void loadMessagesByUser(String gid, String token) {
        addSubscription(model.loadActionByKey(gid, token)
                .doOnSubscribe(this::showMessagesByUserLoading)
                .compose(ioTransformer())
                .subscribe(this::showMessagesByUser, this::showMessagesByUserError));
    }

    private void showMessagesByUserLoading() {
        this.view.setLoading(true);
    }

    private void showMessagesByUser(MessageBase result) {
        this.view.setLoading(false);
        this.view.showMessage(result);
    }

    /**
     * MessageBase errors pass getType() as the second showError argument, where the other response
     * types pass getCode(). Every MessageBase error handler in this class does the same.
     */
    private void showMessagesByUserError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Adds gcid as a third argument after gid and token and calls loadActionByKeyAndIndex. The
     * result goes to the same showMessage callback as loadMessagesByUser, so the view cannot tell
     * the two replies apart from the callback alone.
     */
    @Override
    public void loadMessagesPage(String gid, String token, int gcid) {
        addSubscription(model.loadActionByKeyAndIndex(gid, token, gcid)
                .doOnSubscribe(this::showMessagesPageLoading)
                .compose(ioTransformer())
                .subscribe(this::showMessagesPage, this::showMessagesPageError));
    }

    private void showMessagesPageLoading() {
        this.view.setLoading(true);
    }

    private void showMessagesPage(MessageBase result) {
        this.view.setLoading(false);
        this.view.showMessage(result);
    }

    /**
     * Same handling as showMessagesByUserError. A non-MessageBase payload is dropped, and a
     * MessageBase payload reports its message with getType().
     */
    private void showMessagesPageError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Sends no token, unlike the token-first loaders. gid, page, direct and lastId go to
     * loadFeedPage in that order, and the ContactGroupList reply is delivered through
     * updateContactGroups.
     */
    @Override
    public void loadFollowers(String gid, int page, int direct, int lastId) {
        addSubscription(model.loadFeedPage(gid, page, direct, lastId)
                .doOnSubscribe(this::showFollowersLoading)
                .compose(ioTransformer())
                .subscribe(this::showFollowers, this::showFollowersError));
    }

    private void showFollowersLoading() {
        this.view.setLoading(true);
    }

    private void showFollowers(ContactGroupList result) {
        this.view.setLoading(false);
        this.view.updateContactGroups(result);
    }

    /**
     * Reports only ContactGroupList payloads, using their message and code, after the flag is
     * cleared.
     */
    private void showFollowersError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof ContactGroupList) {
            ContactGroupList result = (ContactGroupList) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Takes the same five arguments as loadTopics but calls loadFeedPageByNameWindow. Its
     * ContactGroupList reply goes to removeContactGroups, and the view decides what to do with it.
     */
    @Override
    public void loadFollowing(String token, int gid, String type, int direct, int lastId) {
        addSubscription(model.loadFeedPageByNameWindow(token, gid, type, direct, lastId)
                .doOnSubscribe(this::showFollowingLoading)
                .compose(ioTransformer())
                .subscribe(this::showFollowing, this::showFollowingError));
    }

    private void showFollowingLoading() {
        this.view.setLoading(true);
    }

    /**
     * Passes the returned ContactGroupList itself to removeContactGroups, not an identifier list,
     * once loading is cleared.
     */
    private void showFollowing(ContactGroupList result) {
        this.view.setLoading(false);
        this.view.removeContactGroups(result);
    }

    private void showFollowingError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof ContactGroupList) {
            ContactGroupList result = (ContactGroupList) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * A single-argument request: model.loadCircleInfo(gid) yields a CategoryList that is shown
     * with showCategoryList.
     */
    @Override
    public void loadCircleInfo(String gid) {
        addSubscription(model.loadCircleInfo(gid)
                .doOnSubscribe(this::showCircleInfoLoading)
                .compose(ioTransformer())
                .subscribe(this::showCircleInfo, this::showCircleInfoError));
    }

    private void showCircleInfoLoading() {
        this.view.setLoading(true);
    }

    private void showCircleInfo(CategoryList result) {
        this.view.setLoading(false);
        this.view.showCategoryList(result);
    }

    /**
     * Error payloads must also be a CategoryList to be reported; they show their message and code.
     */
    private void showCircleInfoError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof CategoryList) {
            CategoryList result = (CategoryList) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Calls model.loadCounter(gid). The CombineListResponse result is shown with showCombineList.
     */
    @Override
    public void loadCircleDetail(String gid) {
        addSubscription(model.loadCounter(gid)
                .doOnSubscribe(this::showCircleDetailLoading)
                .compose(ioTransformer())
                .subscribe(this::showCircleDetail, this::showCircleDetailError));
    }

    private void showCircleDetailLoading() {
        this.view.setLoading(true);
    }

    private void showCircleDetail(CombineListResponse result) {
        this.view.setLoading(false);
        this.view.showCombineList(result);
    }

    /**
     * Reports CombineListResponse payloads with their message and code; any other unwrapped
     * payload is ignored.
     */
    private void showCircleDetailError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof CombineListResponse) {
            CombineListResponse result = (CombineListResponse) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Calls model.loadBanner(gid) and passes the CircleDetail result to showCircleDetail.
     */
    @Override
    public void loadCircleTags(String gid) {
        addSubscription(model.loadBanner(gid)
                .doOnSubscribe(this::showCircleTagsLoading)
                .compose(ioTransformer())
                .subscribe(this::showCircleTags, this::showCircleTagsError));
    }

    private void showCircleTagsLoading() {
        this.view.setLoading(true);
    }

    private void showCircleTags(CircleDetail result) {
        this.view.setLoading(false);
        this.view.showCircleDetail(result);
    }

    /**
     * Only a CircleDetail payload reaches showError, with its message and code.
     */
    private void showCircleTagsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof CircleDetail) {
            CircleDetail result = (CircleDetail) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * This stream has no doOnSubscribe step, so setLoading(true) is not raised for it, yet both of
     * its handlers still call setLoading(false). model.loadMemberInfo(gid, token) yields a
     * CirclePermissionModel for showPermission.
     */
    @Override
    public void loadPostDetail(String gid, String token) {
        addSubscription(model.loadMemberInfo(gid, token)
                .compose(ioTransformer())
                .subscribe(this::showCircleMembers, this::showCircleMembersError));
    }

    /**
     * Receives the CirclePermissionModel from loadMemberInfo and passes it to showPermission after
     * clearing the flag.
     */
    private void showCircleMembers(CirclePermissionModel result) {
        this.view.setLoading(false);
        this.view.showPermission(result);
    }

    /**
     * Reports CirclePermissionModel payloads with their message and code. Other payload types are
     * dropped after the flag is cleared.
     */
    private void showCircleMembersError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof CirclePermissionModel) {
            CirclePermissionModel result = (CirclePermissionModel) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Sends token, gid and lastId to loadActionPage. The MessageBase reply goes to
     * onMessageEdited, the same view callback that loadTopicsByType uses.
     */
    @Override
    public void loadCircleFeeds(String token, int gid, int lastId) {
        addSubscription(model.loadActionPage(token, gid, lastId)
                .doOnSubscribe(this::showCircleFeedsLoading)
                .compose(ioTransformer())
                .subscribe(this::showCircleFeeds, this::showCircleFeedsError));
    }

    private void showCircleFeedsLoading() {
        this.view.setLoading(true);
    }

    private void showCircleFeeds(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageEdited(result);
    }

    private void showCircleFeedsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Calls model.deleteActionByKey(token, gid, gcid) and reports the MessageBase through
     * onMessageSaved. loadAlbums, loadActivity, loadRecords and loadCircleMessages deliver to that
     * same callback.
     */
    @Override
    public void loadCircleFeedsPage(String token, String gid, int gcid) {
        addSubscription(model.deleteActionByKey(token, gid, gcid)
                .doOnSubscribe(this::showCircleFeedsPageLoading)
                .compose(ioTransformer())
                .subscribe(this::showCircleFeedsPage, this::showCircleFeedsPageError));
    }

    private void showCircleFeedsPageLoading() {
        this.view.setLoading(true);
    }

    private void showCircleFeedsPage(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageSaved(result);
    }

    private void showCircleFeedsPageError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Forwards the pids string and the ids array unchanged to loadActionByIds; an empty array is
     * passed as is. The reply goes to onMessageShared, which no other handler here calls.
     */
    @Override
    public void loadFeedsByIds(String token, String pids, int[] ids) {
        addSubscription(model.loadActionByIds(token, pids, ids)
                .doOnSubscribe(this::showFeedsByIdsLoading)
                .compose(ioTransformer())
                .subscribe(this::showFeedsByIds, this::showFeedsByIdsError));
    }

    private void showFeedsByIdsLoading() {
        this.view.setLoading(true);
    }

    private void showFeedsByIds(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageShared(result);
    }

    private void showFeedsByIdsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Calls updateAction(token, gid). Its result goes to onMessageDeleted, a callback shared with
     * loadCirclePosts, deleteTopic, loadHistory and loadStats.
     */
    @Override
    public void loadNotices(String token, String gid) {
        addSubscription(model.updateAction(token, gid)
                .doOnSubscribe(this::showNoticesLoading)
                .compose(ioTransformer())
                .subscribe(this::showNotices, this::showNoticesError));
    }

    private void showNoticesLoading() {
        this.view.setLoading(true);
    }

    private void showNotices(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageDeleted(result);
    }

    private void showNoticesError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Passes token, gid and lastId to updateActionByIndex. The MessageBase reply is delivered
     * through onMessageMuted, used by no other handler here.
     */
    @Override
    public void loadNoticesPage(String token, String gid, int lastId) {
        addSubscription(model.updateActionByIndex(token, gid, lastId)
                .doOnSubscribe(this::showNoticesPageLoading)
                .compose(ioTransformer())
                .subscribe(this::showNoticesPage, this::showNoticesPageError));
    }

    private void showNoticesPageLoading() {
        this.view.setLoading(true);
    }

    private void showNoticesPage(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageMuted(result);
    }

    private void showNoticesPageError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Passes token, gid and lastId to setActionByIndex. The reply goes to onMessageTagged, which
     * moveCategory's handler also calls.
     */
    @Override
    public void loadTopicsPage(String token, String gid, int lastId) {
        addSubscription(model.setActionByIndex(token, gid, lastId)
                .doOnSubscribe(this::showTopicsPageLoading)
                .compose(ioTransformer())
                .subscribe(this::showTopicsPage, this::showTopicsPageError));
    }

    private void showTopicsPageLoading() {
        this.view.setLoading(true);
    }

    private void showTopicsPage(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageTagged(result);
    }

    private void showTopicsPageError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Forwards gid, from and keywords to loadActionByName without checking them, so any handling
     * of empty or null keywords is left to the model. The reply goes to onMessageSent.
     */
    @Override
    public void loadSearchResults(String gid, int from, String keywords) {
        addSubscription(model.loadActionByName(gid, from, keywords)
                .doOnSubscribe(this::showSearchLoading)
                .compose(ioTransformer())
                .subscribe(this::showSearch, this::showSearchError));
    }

    private void showSearchLoading() {
        this.view.setLoading(true);
    }

    private void showSearch(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageSent(result);
    }

    private void showSearchError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Passes token, gid, type and sort to loadActionNamedPage, and delivers the MessageBase
     * through onMessageEdited.
     */
    @Override
    public void loadTopicsByType(String token, int gid, String type, int sort) {
        addSubscription(model.loadActionNamedPage(token, gid, type, sort)
                .doOnSubscribe(this::showTopicsByTypeLoading)
                .compose(ioTransformer())
                .subscribe(this::showTopicsByType, this::showTopicsByTypeError));
    }

    private void showTopicsByTypeLoading() {
        this.view.setLoading(true);
    }

    private void showTopicsByType(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageEdited(result);
    }

    private void showTopicsByTypeError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Takes no token: gid and the int userId go to loadActionByIndex. The reply is delivered
     * through onMessageDeleted.
     */
    @Override
    public void loadCirclePosts(String gid, int userId) {
        addSubscription(model.loadActionByIndex(gid, userId)
                .doOnSubscribe(this::showCirclePostsLoading)
                .compose(ioTransformer())
                .subscribe(this::showCirclePosts, this::showCirclePostsError));
    }

    private void showCirclePostsLoading() {
        this.view.setLoading(true);
    }

    private void showCirclePosts(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageDeleted(result);
    }

    private void showCirclePostsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Calls setAction(gid, token) and reports the MessageBase through onMessageSaved.
     */
    @Override
    public void loadAlbums(String gid, String token) {
        addSubscription(model.setAction(gid, token)
                .doOnSubscribe(this::showAlbumsLoading)
                .compose(ioTransformer())
                .subscribe(this::showAlbums, this::showAlbumsError));
    }

    private void showAlbumsLoading() {
        this.view.setLoading(true);
    }

    private void showAlbums(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageSaved(result);
    }

    private void showAlbumsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Forwards gid, flag and the int startTime to deleteActionRange unchanged. The result goes to
     * onMessageSaved.
     */
    @Override
    public void loadActivity(String gid, int flag, int startTime) {
        addSubscription(model.deleteActionRange(gid, flag, startTime)
                .doOnSubscribe(this::showActivityLoading)
                .compose(ioTransformer())
                .subscribe(this::showActivity, this::showActivityError));
    }

    private void showActivityLoading() {
        this.view.setLoading(true);
    }

    private void showActivity(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageSaved(result);
    }

    private void showActivityError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Calls followAction(gid, token) and delivers the MessageBase through onMessageSaved.
     */
    @Override
    public void loadRecords(String gid, String token) {
        // Here compose comes before doOnSubscribe, unlike the other requests. The loading callback
        // is therefore attached downstream of whatever ioTransformer adds, so the thread it runs
        // on depends on that transformer.
        addSubscription(model.followAction(gid, token)
                .compose(ioTransformer())
                .doOnSubscribe(this::showRecordsLoading)
                .subscribe(this::showRecords, this::showRecordsError));
    }

    private void showRecordsLoading() {
        this.view.setLoading(true);
    }

    private void showRecords(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageSaved(result);
    }

    private void showRecordsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Calls loadCategory(gid). The CategoryListResult goes to showCategories through the handlers
     * defined just below.
     */
    @Override
    public void loadCategories(String gid) {
        addSubscription(model.loadCategory(gid)
                .doOnSubscribe(this::showRankingsLoading)
                .compose(ioTransformer())
                .subscribe(this::showRankings, this::showRankingsError));
    }

    private void showRankingsLoading() {
        this.view.setLoading(true);
    }

    private void showRankings(CategoryListResult result) {
        this.view.setLoading(false);
        this.view.showCategories(result);
    }

    /**
     * Reports CategoryListResult payloads with their message and code. Other payloads are dropped
     * once the flag is cleared.
     */
    private void showRankingsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof CategoryListResult) {
            CategoryListResult result = (CategoryListResult) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Calls reportAction(gid, token), and the MessageBase reply is delivered through
     * onMessageDeleted.
     */
    @Override
    public void deleteTopic(String gid, String token) {
        addSubscription(model.reportAction(gid, token)
                .doOnSubscribe(this::showAnnouncementsLoading)
                .compose(ioTransformer())
                .subscribe(this::showAnnouncements, this::showAnnouncementsError));
    }

    private void showAnnouncementsLoading() {
        this.view.setLoading(true);
    }

    private void showAnnouncements(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageDeleted(result);
    }

    private void showAnnouncementsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Passes gid, token and index to followActionByIndex. The result goes to onMessagePinned,
     * which no other handler here calls.
     */
    @Override
    public void setSticky(String gid, String token, int index) {
        addSubscription(model.followActionByIndex(gid, token, index)
                .doOnSubscribe(this::showLikesLoading)
                .compose(ioTransformer())
                .subscribe(this::showLikes, this::showLikesError));
    }

    private void showLikesLoading() {
        this.view.setLoading(true);
    }

    private void showLikes(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessagePinned(result);
    }

    private void showLikesError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Passes token, gid and lastId to loadNoticeList. The BaseResponse reply is shown with
     * showBaseResponse.
     */
    @Override
    public void setPriority(String token, String gid, int lastId) {
        addSubscription(model.loadNoticeList(token, gid, lastId)
                .doOnSubscribe(this::showVotesLoading)
                .compose(ioTransformer())
                .subscribe(this::showVotes, this::showVotesError));
    }

    private void showVotesLoading() {
        this.view.setLoading(true);
    }

    private void showVotes(BaseResponse result) {
        this.view.setLoading(false);
        this.view.showBaseResponse(result);
    }

    /**
     * BaseResponse errors report getMessage() and getCode(); payloads of other types are not
     * shown.
     */
    private void showVotesError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof BaseResponse) {
            BaseResponse result = (BaseResponse) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Passes token, gid and type to shareAction. The reply goes to onMessageLocked, used only by
     * this stream's handler.
     */
    @Override
    public void setLocked(String token, String gid, int type) {
        addSubscription(model.shareAction(token, gid, type)
                .doOnSubscribe(this::showGroupsLoading)
                .compose(ioTransformer())
                .subscribe(this::showGroups, this::showGroupsError));
    }

    private void showGroupsLoading() {
        this.view.setLoading(true);
    }

    private void showGroups(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageLocked(result);
    }

    private void showGroupsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Passes gid, token and type to likeAction and delivers the MessageBase through
     * onMessageTagged.
     */
    @Override
    public void moveCategory(String gid, String token, int type) {
        addSubscription(model.likeAction(gid, token, type)
                .doOnSubscribe(this::showMediaLoading)
                .compose(ioTransformer())
                .subscribe(this::showMedia, this::showMediaError));
    }

    private void showMediaLoading() {
        this.view.setLoading(true);
    }

    private void showMedia(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageTagged(result);
    }

    private void showMediaError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Forwards all seven arguments to publishReply, including the boolean loadComment and the exts
     * varargs array. A call with no trailing strings passes an empty array rather than null.
     */
    @Override
    public void loadReplyPage(String gid, String token, String tid, boolean loadComment, String path, String order, String... exts) {
        addSubscription(model.publishReply(gid, token, tid, loadComment, path, order, exts)
                .doOnSubscribe(this::showReplyPageLoading)
                .compose(ioTransformer())
                .subscribe(this::showReplyPage, this::showReplyPageError));
    }

    private void showReplyPageLoading() {
        this.view.setLoading(true);
    }

    /**
     * Shows the ReplyModel with showReply after clearing the flag.
     */
    private void showReplyPage(ReplyModel result) {
        this.view.setLoading(false);
        this.view.showReply(result);
    }

    /**
     * Only a ReplyModel payload reaches showError, with its message and code.
     */
    private void showReplyPageError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof ReplyModel) {
            ReplyModel result = (ReplyModel) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Passes gid, token, tid, ttl, the follow flag and the exts varargs array to uploadMedia. The
     * ReplyComment result is shown with showCircleReply.
     */
    @Override
    public void loadSubscriptions(String gid, String token, String tid, String ttl, boolean follow, String... exts) {
        addSubscription(model.uploadMedia(gid, token, tid, ttl, follow, exts)
                .doOnSubscribe(this::showSubscriptionsLoading)
                .compose(ioTransformer())
                .subscribe(this::showSubscriptions, this::showSubscriptionsError));
    }

    private void showSubscriptionsLoading() {
        this.view.setLoading(true);
    }

    private void showSubscriptions(ReplyComment result) {
        this.view.setLoading(false);
        this.view.showCircleReply(result);
    }

    private void showSubscriptionsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof ReplyComment) {
            ReplyComment result = (ReplyComment) error;
            // ReplyComment errors report getCode().
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * The one request that takes no arguments: loadSettings() yields a SimpleResponse that is
     * shown with showSimpleResult.
     */
    @Override
    public void loadSettings() {
        addSubscription(model.loadSettings()
                .doOnSubscribe(this::showSettingsLoading)
                .compose(ioTransformer())
                .subscribe(this::showSettings, this::showSettingsError));
    }

    private void showSettingsLoading() {
        this.view.setLoading(true);
    }

    private void showSettings(SimpleResponse result) {
        this.view.setLoading(false);
        this.view.showSimpleResult(result);
    }

    /**
     * Reports SimpleResponse payloads with their message and code. A null or other-typed payload
     * only clears the flag.
     */
    private void showSettingsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof SimpleResponse) {
            SimpleResponse result = (SimpleResponse) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Passes token, gid and uid to loadActionByTwoKeys and reports the MessageBase through
     * onMessageDeleted.
     */
    @Override
    public void loadHistory(String token, String gid, String uid) {
        addSubscription(model.loadActionByTwoKeys(token, gid, uid)
                .doOnSubscribe(this::showHistoryLoading)
                .compose(ioTransformer())
                .subscribe(this::showHistory, this::showHistoryError));
    }

    private void showHistoryLoading() {
        this.view.setLoading(true);
    }

    private void showHistory(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageDeleted(result);
    }

    private void showHistoryError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Passes gid, the tids string, token and from to loadActionWithExtra in that order. The reply
     * goes to onMessageDeleted.
     */
    @Override
    public void loadStats(String gid, String tids, String token, String from) {
        addSubscription(model.loadActionWithExtra(gid, tids, token, from)
                .doOnSubscribe(this::showStatsLoading)
                .compose(ioTransformer())
                .subscribe(this::showStats, this::showStatsError));
    }

    private void showStatsLoading() {
        this.view.setLoading(true);
    }

    private void showStats(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageDeleted(result);
    }

    private void showStatsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Passes gid, tid, token, direct and lastId to loadCategoryPage. The CommentListResponse is
     * shown with showComments.
     */
    @Override
    public void loadUsers(String gid, String tid, String token, int direct, int lastId) {
        addSubscription(model.loadCategoryPage(gid, tid, token, direct, lastId)
                .doOnSubscribe(this::showUsersLoading)
                .compose(ioTransformer())
                .subscribe(this::showUsers, this::showUsersError));
    }

    private void showUsersLoading() {
        this.view.setLoading(true);
    }

    private void showUsers(CommentListResponse result) {
        this.view.setLoading(false);
        this.view.showComments(result);
    }

    /**
     * Only a CommentListResponse payload is reported, using its message and code.
     */
    private void showUsersError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof CommentListResponse) {
            CommentListResponse result = (CommentListResponse) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Calls loadShareInfo(gid, token). The CircleAllowedUsersModel result is shown with
     * showAllowedUsers.
     */
    @Override
    public void loadAllowedUsers(String gid, String token) {
        addSubscription(model.loadShareInfo(gid, token)
                .doOnSubscribe(this::showOwnersLoading)
                .compose(ioTransformer())
                .subscribe(this::showOwners, this::showOwnersError));
    }

    private void showOwnersLoading() {
        this.view.setLoading(true);
    }

    private void showOwners(CircleAllowedUsersModel result) {
        this.view.setLoading(false);
        this.view.showAllowedUsers(result);
    }

    /**
     * Reports CircleAllowedUsersModel payloads with their message and code after the flag is
     * cleared.
     */
    private void showOwnersError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof CircleAllowedUsersModel) {
            CircleAllowedUsersModel result = (CircleAllowedUsersModel) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Passes gid and lastId to deleteAction and delivers the MessageBase through onMessageSaved.
     */
    @Override
    public void loadCircleMessages(String gid, int lastId) {
        addSubscription(model.deleteAction(gid, lastId)
                .doOnSubscribe(this::showCircleMessagesLoading)
                .compose(ioTransformer())
                .subscribe(this::showCircleMessages, this::showCircleMessagesError));
    }

    private void showCircleMessagesLoading() {
        this.view.setLoading(true);
    }

    private void showCircleMessages(MessageBase result) {
        this.view.setLoading(false);
        this.view.onMessageSaved(result);
    }

    private void showCircleMessagesError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof MessageBase) {
            MessageBase result = (MessageBase) error;
            this.view.showError(result.getMessage(), result.getType());
        }
    }

    /**
     * Calls loadTopicMember(gid) and shows the result with showTemplates.
     */
    @Override
    public void loadNews(String gid) {
        // The result is a CircleTemplateListModel; server errors are shown only when their payload has
        // that type.
        addSubscription(model.loadTopicMember(gid)
                .doOnSubscribe(this::showNewsLoading)
                .compose(ioTransformer())
                .subscribe(this::showNews, this::showNewsError));
    }

    private void showNewsLoading() {
        this.view.setLoading(true);
    }

    private void showNews(CircleTemplateListModel result) {
        this.view.setLoading(false);
        this.view.showTemplates(result);
    }

    private void showNewsError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof CircleTemplateListModel) {
            CircleTemplateListModel result = (CircleTemplateListModel) error;
            // CircleTemplateListModel errors report getCode().
            this.view.showError(result.getMessage(), result.getCode());
        }
    }

    /**
     * Passes the ItemStats object as is to sendShareRequest. The ThreadListResponse reply is shown
     * with showThreads.
     */
    @Override
    public void sendRequest(ItemStats stats) {
        addSubscription(model.sendShareRequest(stats)
                .doOnSubscribe(this::showRequestLoading)
                .compose(ioTransformer())
                .subscribe(this::showRequestResult, this::showRequestError));
    }

    private void showRequestLoading() {
        this.view.setLoading(true);
    }

    private void showRequestResult(ThreadListResponse result) {
        this.view.setLoading(false);
        this.view.showThreads(result);
    }

    /**
     * Last error handler, with the same rules as the rest: the flag is cleared, a null payload is
     * ignored, and only a ThreadListResponse reaches showError with its message and code.
     */
    private void showRequestError(Throwable throwable) {
        this.view.setLoading(false);
        Object error = ResultException.unwrap(throwable);
        if (error == null) {
            return;
        }
        if (error instanceof ThreadListResponse) {
            ThreadListResponse result = (ThreadListResponse) error;
            this.view.showError(result.getMessage(), result.getCode());
        }
    }
}
