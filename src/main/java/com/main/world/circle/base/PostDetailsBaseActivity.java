/*
 * Base screen for one circle post. It reads gid, tid and display flags from the intent or saved
 * state, builds two presenters whose results come back through PostDetailsTopicStub and
 * PostDetailsPresenterCallback, and drives the bottom popup and the management dialog. Loading
 * happens in two steps. loadPostDetails asks the topic presenter using the group id and user id.
 * When that answers, through showPermission or a purview-type showError, requestDetails fetches
 * the post, and onShowPostDetails stores it in postDetail. Menu actions read postDetail and
 * manageInfo and send requests; the two callback classes apply the results to these shared fields
 * and post EventBus events.
 */
package com.main.world.circle.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FirstActionPrefs;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.OverflowMenu;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.activity.TopicCategorySelectActivity;
import com.main.world.circle.activity.TopicReportActivity;
import com.main.world.circle.event.BaseInfoEvent;
import com.main.world.circle.event.CancelEvent;
import com.main.world.circle.event.ItemHolderEvent;
import com.main.world.circle.event.ScrollEvent;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.circle.model.PostDetailModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.circle.post.ShareReporter;
import com.main.world.circle.format.CircleBroadcaster;
import com.main.world.circle.format.CircleUtils;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

/**
 * The callback classes in this package read and write the fields below directly. postDetail stays
 * null until a successful detail response, and several actions return early while it is null.
 */
public abstract class PostDetailsBaseActivity extends CircleBaseActivity {
    public static final String FEED_POST_GID = "115115";    //动态帖子的固定gid
    public static final String GID = "gid";
    public static final String TID = "tid";
    public static final String FLOOR_ID = "floor_id";
    public static final String SHOW_SHORTCUT = "show_shortcut";
    public static final String BOTTOM_TYPE = "bottom_type";
    public static final String SHOW_STAR = "show_star";
    public static final String IS_SEARCH_RESULT = "is_search_result";
    public static final String IS_RECOMMED = "is_recommed";
    public static final String CIRCLEMODEL = "circle_model";
    public static final String IS_REPLY_LIST = "is_reply_list";
    /**
     * Come from the GID/TID extras or from saved state; most presenter requests use these ids
     * rather than the ids inside postDetail.
     */
    public String groupId;
    public String topicId;
    public PostDetailModel postDetail;
    /**
     * Assigned by PostDetailsPresenterCallback.setView; it loads the circle, the post detail,
     * favorites and categories.
     */
    CircleDetailView detailsPresenter;
    /**
     * Assigned by PostDetailsTopicStub.setPresenter; it handles the first load step plus sticky,
     * priority, lock, move and delete requests.
     */
    protected CircleTopicView presenter;
    /**
     * The management grid dialog most recently built by showOperationMenu; onBackPressed dismisses
     * it while it is showing.
     */
    public CommonDialog helper;

    /**
     * Set by PostDetailsTopicStub.showPermission; while it is null, canManageTopic is false.
     */
    protected CirclePermissionModel manageInfo;
    protected CircleModel circleModel;
    /**
     * Set when the edit item is chosen and handed to TopicPublishActivity by
     * PostDetailsPresenterCallback.showTopics.
     */
    boolean needsRefresh;
    /**
     * Category chosen in TopicCategorySelectActivity, kept so onMessageTagged can publish it after
     * the move succeeds.
     */
    int selectedCategoryId;
    protected int floorId;
    protected boolean showShortcut = true;
    protected boolean showStar;
    protected int bottomType = 0;
    protected boolean searchResult = false;
    private boolean recommended = false;

    /**
     * Built during field initialisation, before onCreate, so both already exist when the
     * presenters are constructed with them.
     */
    private CircleTopicPresenter viewCallback = new PostDetailsTopicStub(this);
    private CirclePresenter presenterCallback = new PostDetailsPresenterCallback(this);

    private int postition = -1;

    /**
     * Items of the current bottom popup; refreshFavoriteMenu and refreshManageMenu update them and
     * do nothing while they are null.
     */
    protected MenuItem favoriteMenuItem;
    protected MenuItem manageMenuItem;
    protected MenuItem firstBottomItem;
    protected MenuItem secondBottomItem;
    /**
     * Derived from postDetail in onShowPostDetails and opened by openBrowser.
     */
    protected String shareUrl;

    protected abstract void resetToolbarFocus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch reads every extra. After recreation only the four values written in
        // onSaveInstanceState come back, so floorId, bottomType, the search and recommend flags
        // and circleModel keep their field defaults.
        if (savedInstanceState == null) {
            loadIntentExtras();
        } else {
            restoreState(savedInstanceState);
        }
        // the presenters hand themselves to the callbacks, which store them in the fields above
        new com.main.world.circle.mvp.presenter.CirclePresenter(viewCallback, new CircleApiProxy(new CircleApiImpl(this)));
        new CirclePresenter2(presenterCallback, new CircleDataSourceImpl(this));

        // Both presenters must already be built here, because detailsPresenter and presenter are
        // only assigned through the callbacks. Without a CIRCLEMODEL extra, including after
        // recreation, the circle is fetched and showCircle fills circleModel in.
        if (circleModel == null) {
            detailsPresenter.loadCircle(groupId);
        }
        // First load step; the topic presenter's answer arrives in PostDetailsTopicStub, which
        // then calls requestDetails.
        loadPostDetails(groupId);

        EventBus.getDefault().register(this);
    }

    /**
     * Missing extras give showShortcut and showStar true, floorId and bottomType 0, and the search
     * and recommend flags false; groupId, topicId and circleModel stay null.
     */
    private void loadIntentExtras() {
        groupId = getIntent().getStringExtra(GID);
        topicId = getIntent().getStringExtra(TID);
        floorId = getIntent().getIntExtra(FLOOR_ID, 0);
        showShortcut = getIntent().getBooleanExtra(SHOW_SHORTCUT, true);
        showStar = getIntent().getBooleanExtra(SHOW_STAR, true);
        bottomType = getIntent().getIntExtra(BOTTOM_TYPE, 0);
        searchResult = getIntent().getBooleanExtra(IS_SEARCH_RESULT, false);
        recommended = getIntent().getBooleanExtra(IS_RECOMMED, false);
        circleModel = getIntent().getParcelableExtra(CIRCLEMODEL);
    }

    private void restoreState(Bundle ss) {
        groupId = ss.getString(GID);
        topicId = ss.getString(TID);
        showShortcut = ss.getBoolean(SHOW_SHORTCUT);
        showStar = ss.getBoolean(SHOW_STAR);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(GID, groupId);
        outState.putString(TID, topicId);
        outState.putBoolean(SHOW_SHORTCUT, showShortcut);
        outState.putBoolean(SHOW_STAR, showStar);
    }

    /**
     * Second load step, called by PostDetailsTopicStub after the permission answer. It is skipped
     * while finishing, so a late answer sends no request; the response reaches onShowPostDetails.
     */
    public void requestDetails() {
        if (isFinishing())
            return;
        detailsPresenter.loadPostDetail(groupId, topicId);
    }

    /**
     * First load step. It does nothing if the topic presenter has not been assigned, and it sends
     * the logged-in user id with the group id.
     */
    protected void loadPostDetails(String gid) {
        if (null == presenter) {
            return;
        }
        presenter.loadPostDetail(gid, AccountManager2.getUserId());
    }

    public boolean isSearchResult() {
        return searchResult;
    }

    /**
     * True when the post's commend value is 1; canManageTopic uses it to choose which assistant
     * power applies. Needs postDetail to be loaded.
     */
    public boolean ismIsRecommed() {
        return postDetail.getIsCommend() == 1;
    }

    /**
     * Each call inflates a new popup and repoints manageMenuItem and favoriteMenuItem at its
     * items, so the refresh calls below relabel this popup. Does nothing before the post has
     * loaded.
     */
    protected void showBottomOverflow(View v) {
        if (postDetail == null) {
            return;
        }

        OverflowMenu menu = new OverflowMenu(PostDetailsBaseActivity.this, Gravity.BOTTOM, v);

        int menuId = R.menu.menu_post_details;
        menu.inflateMenu(menuId);
        Menu overflowMenu = menu.getMenu();
        manageMenuItem = overflowMenu.findItem(R.id.action_mgr_topic);
        favoriteMenuItem = overflowMenu.findItem(R.id.action_collect_topic);

        // firstBottomItem and secondBottomItem are not assigned in this class, so this has an
        // effect only after something else sets them; accessType 0 shows them.
        if (postDetail == null){
            setBottomItemsVisible(false);
        }else{
            setBottomItemsVisible(postDetail.accessType == 0);
        }

        // Recruitment posts lose the copy-link item as well as the favorite item.
        overflowMenu.findItem(R.id.action_copy_link).setVisible(!postDetail.isRecruitActivity());

        // 不是招聘的，显示收藏的按钮
        favoriteMenuItem.setVisible(!postDetail.isRecruitActivity());

        refreshFavoriteMenu();
        refreshManageMenu();

        // Popup clicks reuse onOptionsItemSelected, so popup and toolbar share one dispatch,
        // including its network check.
        menu.setOnMenuItemClickListener(this::onOptionsItemSelected);
        menu.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //titolbar back button
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Home is handled above, so back still works offline. Any other item needs network;
        // without it an error toast is shown and false is returned. Every other path, unknown ids
        // included, returns true.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return false;
        }

        switch (item.getItemId()) {
            case R.id.action_mgr_topic:
                onMgrTopic();
                break;
            case R.id.action_collect_topic:
                onCollect();
                break;
            case R.id.action_share_to:
            case R.id.action_share_more:
                onShareMore();
                break;
            case R.id.action_share_2_home:
                CircleUtils.shareTopicLink(this, postDetail);
                break;
            case R.id.action_share_2_common_app:
                CircleUtils.shareTopicAsText(this, postDetail);
                break;
            // Opens the main screen of the post's own gid, not of groupId.
            case R.id.action_shortcut:
                if (postDetail != null) {
                    PostMainActivity.launch(this, String.valueOf(postDetail.gid));
                }
                break;
            case R.id.action_share_2_news:
                String url = CircleUtils.getPostUrl(postDetail);
                AppUtils.shareTextToOffice(this, url);
                break;
            case R.id.action_share_2_wechat:
                CircleUtils.shareTopicToApp(this, postDetail, 1);

                break;
            case R.id.action_copy_link:
                CircleUtils.copyTextToClipboard(this,
                        String.format(getString(R.string.copy_url_info), CircleUtils.getPostUrl(postDetail), postDetail.subject));
                break;
            // Builds the same copy_url_info text from the post URL and subject as
            // action_copy_link, but this item also reports the copy through requestAction with
            // action 5.
            case R.id.action_copy:
                String urlTemplate = String.format(getApplicationContext().getString(R.string.copy_url_info), CircleUtils.getPostUrl(postDetail), postDetail.subject);
                CircleUtils.copyTextToClipboard(getApplicationContext(), urlTemplate);
                requestAction(postDetail.tid, 5);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reports the given topic with this screen's groupId, a fixed 1 and the action code.
     */
    void requestAction(String tid, int action) {
        new ShareReporter(this).report(tid, groupId, 1, action);
    }

    /**
     * Empty hook for subclasses; it runs for both action_share_to and action_share_more.
     */
    public void onShareMore() {

    }

    private void setBottomItemsVisible(boolean visible) {
        if (firstBottomItem == null || secondBottomItem == null)
            return;

        firstBottomItem.setVisible(visible);
        secondBottomItem.setVisible(visible);
    }

    /**
     * The three modes are checked in the same order as showOperationMenu: managers see manage, a
     * deletable author sees delete, everyone else sees report. An author who can also manage
     * therefore sees manage.
     */
    protected void refreshManageMenu() {
        if (manageMenuItem == null) {
            return;
        }

        if (canManageTopic()) {
            manageMenuItem.setTitle(getString(R.string.circle_topic_manage));
            manageMenuItem.setIcon(R.drawable.ic_menu_mgr);
        } else if (isTopicOwner()) {
            manageMenuItem.setTitle(R.string.circle_topic_delete);
            manageMenuItem.setIcon(R.drawable.ic_menu_delete);
        } else {
            manageMenuItem.setTitle(R.string.circle_topic_report);
            manageMenuItem.setIcon(R.drawable.ic_menu_report);
        }
    }

    /**
     * True only for the logged-in author of a post whose isAllowDelete is true; a null author uid
     * gives false.
     */
    protected boolean isTopicOwner() {
        return postDetail != null && postDetail.getAuthorUid() != null &&
                postDetail.getAuthorUid().equals(AccountManager2.getUserId()) && postDetail.isAllowDelete();
    }

    /**
     * Owner power 1 always allows management. An assistant (assistant power 1) also needs the
     * power matching the post: commend power for a recommended post, topics power otherwise. For
     * example, an assistant with topics power but no commend power can manage an ordinary post but
     * not a recommended one.
     */
    protected boolean canManageTopic() {
        return manageInfo != null && postDetail != null &&
                (ismIsRecommed() ? manageInfo.getOwnerPower() == 1 || (manageInfo.getAssistantPower() == 1 && manageInfo.hasCommendPower())
                        : manageInfo.getOwnerPower() == 1 || (manageInfo.getAssistantPower() == 1 && manageInfo.hasTopicsPower()));
    }

    /**
     * A positive fid means the post is favorited and is the id used to cancel; 0 or less means not
     * favorited. Title and icon follow it.
     */
    protected void refreshFavoriteMenu() {
        if (favoriteMenuItem == null || postDetail == null) {
            return;
        }
        if (postDetail.getFid() > 0) {
            favoriteMenuItem.setTitle(R.string.task_favorite_cancel);
        } else {
            favoriteMenuItem.setTitle(getString(R.string.circle_fav_topic));
        }
        favoriteMenuItem.setIcon(postDetail.getFid() > 0 ? R.drawable.ic_btn_collect_press : R.drawable.ic_menu_favorite);
    }

    /**
     * Empty hook called by PostDetailsPresenterCallback after every add or cancel result,
     * successful or not.
     */
    public void onFavoriteFinish() {
    }

    /**
     * The response data becomes the new fid, so the next onCollect cancels by that id.
     */
    public void onAddFavFinished(DataCountResponse dispose) {
        if (postDetail != null) {
            postDetail.setFid(dispose.getData());
        }
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setTitle(R.string.task_favorite_cancel);
        }
        CircleBroadcaster.sendFavTopicsRefresh(getApplicationContext());
        refreshFavoriteMenu();
        // State and menu are updated even when finishing; events and toasts are sent only while
        // the activity stays alive.
        if (isFinishing()) {
            return;
        }

        EventBus.getDefault().post(new CancelEvent());
        EventBusUtils.post(new BaseInfoEvent(dispose));
        // When FirstActionPrefs.isFirstAddFav(true) returns true, the server's message is shown;
        // otherwise the fixed success string is shown.
        if (FirstActionPrefs.isFirstAddFav(true)) {
            ToastUtils.show(PostDetailsBaseActivity.this, dispose.getMessage(), true);
        } else {
            ToastUtils.show(PostDetailsBaseActivity.this, getResources().getString(R.string.favorate_success), 1);
        }
    }

    /**
     * Opens shareUrl only after CircleUtils.canShareTopic accepts the post.
     */
    public void openBrowser() {
        if (!CircleUtils.canShareTopic((Context) this, postDetail)) {
            return;
        }
        CommonUtils.openInBrowser(this, shareUrl);
    }

    /**
     * Toggles the favorite: a positive fid cancels by that id, otherwise the post is added by
     * groupId and topicId. Results return to showFavoriteResult or showFavoriteCancelResult in
     * PostDetailsPresenterCallback.
     */
    public void onCollect() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (!CircleUtils.canShareTopic((Context) this, postDetail)) {
            return;
        }
        if (postDetail.getFid() > 0) {
            detailsPresenter.cancelFavorite(String.valueOf(postDetail.getFid()));
        } else {
            detailsPresenter.addFavorite(groupId, topicId);
        }
    }

    /**
     * Uses the same canShareTopic gate as sharing; returns false if refused, true once
     * showOperationMenu has run.
     */
    public boolean onMgrTopic() {
        if (!CircleUtils.canShareTopic((Context) this, postDetail)) {
            return false;
        }
        showOperationMenu();
        return true;
    }

    AlertDialog.Builder createAlertBuilder() {
        return new AlertDialog.Builder(this);
    }

    public void onRollPage() {
    }

    /**
     * A showing management dialog takes the back press instead of the screen closing.
     */
    @Override
    public void onBackPressed() {

        if (helper != null && helper.isShowing()) {
            helper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private void showOperationMenu() {
        // Managers get one of four grid layouts. PostDetailsActivity.isLock adds the lock item (id
        // 4) unless the post is a recruitment post, and isNoActivity adds the edit item (id 1);
        // ids 2, 3, 5 and 6 are always present. The ids are the case values dialogClick switches
        // on.
        if (canManageTopic()) {
            int operatorTxt = R.string.circle_topic_sticky;
            // The sticky label reflects the current state, as does the lock label below.
            if (postDetail.isTop()) {
                operatorTxt = R.string.circle_topic_cancel_sticky;
            }
            int lockTxt = postDetail.isLocked() ? R.string.circle_topic_unlock : R.string.circle_topic_lock;

            if (PostDetailsActivity.isLock) {
                if (!postDetail.isNoActivity()) {
                    CommonDialogBuilder builder = new CommonDialogBuilder(this)
                            .setHeaderRes(R.layout.layout_of_post_header)
                            .addItem(2, R.drawable.menu_top, operatorTxt)
                            .addItem(3, R.drawable.more_tiqian, R.string.circle_topic_forward)
                            .addItemIf(4, postDetail.isLocked() ? R.mipmap.more_allow : R.drawable.more_silenced, lockTxt, !postDetail.isRecruitActivity())
                            .addItem(5, R.drawable.ic_more_move, R.string.circle_topic_move_category)
                            .addItem(6, R.drawable.more_delete, R.string.circle_topic_delete)
                            .setHolder(new GridHolder(4))
                            .setItemClickListener(
                                    (shareItem, which, downloadItem) -> onStickyPopupClick(shareItem, which, downloadItem));

                    helper = builder.build();
                } else {
                    CommonDialogBuilder builder = new CommonDialogBuilder(this)
                            .setHeaderRes(R.layout.layout_of_post_header)
                            .addItem(1, R.drawable.more_write, R.string.circle_edit_post)
                            .addItem(2, R.drawable.menu_top, operatorTxt)
                            .addItem(3, R.drawable.more_tiqian, R.string.circle_topic_forward)
                            .addItemIf(4, postDetail.isLocked() ? R.mipmap.more_allow : R.drawable.more_silenced, lockTxt, !postDetail.isRecruitActivity())
                            .addItem(5, R.drawable.ic_more_move, R.string.circle_topic_move_category)
                            .addItem(6, R.drawable.more_delete, R.string.circle_topic_delete)
                            .setHolder(new GridHolder(4))
                            .setItemClickListener(
                                    (shareItem, which, downloadItem) -> onLockedPopupClick(shareItem, which, downloadItem));
                    helper = builder.build();
                }
            }
            else {
                if (!postDetail.isNoActivity()) {

                    CommonDialogBuilder builder = new CommonDialogBuilder(this)
                            .setHeaderRes(R.layout.layout_of_post_header)
                            .addItem(2, R.drawable.menu_top, operatorTxt)
                            .addItem(3, R.drawable.more_tiqian, R.string.circle_topic_forward)
                            .addItem(5, R.drawable.ic_more_move, R.string.circle_topic_move_category)
                            .addItem(6, R.drawable.more_delete, R.string.circle_topic_delete)
                            .setHolder(new GridHolder(4))
                            .setItemClickListener(
                                    (shareItem, which, downloadItem) -> onUnlockedPopupClick(shareItem, which, downloadItem));
                    helper = builder.build();
                } else {
                    CommonDialogBuilder builder = new CommonDialogBuilder(this)
                            .setHeaderRes(R.layout.layout_of_post_header)
                            .addItem(1, R.drawable.more_write, R.string.circle_edit_post)
                            .addItem(2, R.drawable.menu_top, operatorTxt)
                            .addItem(3, R.drawable.more_tiqian, R.string.circle_topic_forward)
                            .addItem(5, R.drawable.ic_more_move, R.string.circle_topic_move_category)
                            .addItem(6, R.drawable.more_delete, R.string.circle_topic_delete)
                            .setHolder(new GridHolder(4))
                            .setItemClickListener(
                                    (shareItem, which, downloadItem) -> onOwnerPopupClick(shareItem, which, downloadItem));
                    helper = builder.build();
                }
            }
            helper.show();
        } else if (isTopicOwner()) {
            // A non-managing author goes straight to the delete confirmation, but only after
            // permissions have loaded; before that a failure toast is shown.
            if (manageInfo == null) {
                ToastUtils.show(this, getString(R.string.circle_topic_delete_fail_tip), 3);
                return;
            }
            confirmDelete();
        } else {
            // Users who neither manage nor own the post can only report it.
            openReport();
        }
    }

    /**
     * All four grid listeners forward the item id to dialogClick and return false.
     */
    private boolean onStickyPopupClick(DialogPlus shareItem, int which, com.oblefen.androidclient.database.DownloadItem downloadItem) {
        dialogClick(which);
        return false;
    }

    private boolean onLockedPopupClick(DialogPlus shareItem, int which, com.oblefen.androidclient.database.DownloadItem downloadItem) {
        dialogClick(which);
        return false;
    }

    private boolean onUnlockedPopupClick(DialogPlus shareItem, int which, com.oblefen.androidclient.database.DownloadItem downloadItem) {
        dialogClick(which);
        return false;
    }

    private boolean onOwnerPopupClick(DialogPlus shareItem, int which, com.oblefen.androidclient.database.DownloadItem downloadItem) {
        dialogClick(which);
        return false;
    }

    /**
     * Runs one management action by item id, and every action needs network. Results come back
     * through PostDetailsTopicStub, except the category list for editing, which arrives in
     * PostDetailsPresenterCallback.showTopics.
     */
    public void dialogClick(int which) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        switch (which) {
            // Edit: marks needsRefresh and loads the group's categories so showTopics can open the
            // editor.
            case 1:
                if (postDetail != null) {
                    needsRefresh = true;
                }
                detailsPresenter.loadCategories(postDetail.getGid());
                break;
            case 2:
                // Sends the inverse of the current state: 0 to remove sticky, 1 to set it.
                if (postDetail.isTop()) {
                    presenter.setSticky(groupId, topicId, 0);
                } else {
                    presenter.setSticky(String.valueOf(groupId), topicId, 1);
                }
                break;
            case 3:
                // Item 3 sends setPriority with a fixed 1.
                presenter.setPriority(groupId, topicId, 1);
                break;

            case 4:
                toggleLock();
                break;
            case 5:
                openCategorySelect();
                break;
            case 6:
                confirmDelete();
                break;
        }
    }

    /**
     * Empty hook called by PostDetailsTopicStub after a lock change has been applied to
     * postDetail.
     */
    public void onSetTopicLock() {

    }

    /**
     * Sends 0 when the post is locked or not loaded, and 1 otherwise; onMessageLocked later flips
     * the local flag.
     */
    private void toggleLock() {
        if (postDetail == null || postDetail.isLocked()) {
            presenter.setLocked(String.valueOf(groupId), topicId, 0);
        } else {
            presenter.setLocked(groupId, topicId, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 100 is the one openCategorySelect starts with.
                case 100:
                    if (data != null) {
                        String categoryId = data.getStringExtra("cate_id");
                        // Only an all-digit cate_id is used. It is kept in selectedCategoryId for
                        // onMessageTagged before the move request is sent.
                        if (TextUtils.isDigitsOnly(categoryId)) {
                            selectedCategoryId = Integer.parseInt(categoryId);
                            presenter.moveCategory(String.valueOf(groupId), String.valueOf(topicId), selectedCategoryId);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Passes group, current category and commend value as strings; the choice returns through
     * onActivityResult.
     */
    private void openCategorySelect() {
        if (postDetail == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, TopicCategorySelectActivity.class);
        intent.putExtra("gid", String.valueOf(postDetail.gid));
        intent.putExtra("cid", String.valueOf(postDetail.category));
        intent.putExtra("type", String.valueOf(postDetail.is_commend));
        startActivityForResult(intent, 100);
    }

    /**
     * Opens the report screen with the post's own tid and gid, so postDetail must be loaded.
     */
    private void openReport() {
        Intent intent = new Intent(this, TopicReportActivity.class);
        intent.putExtra("tid", postDetail.tid);
        intent.putExtra("gid", postDetail.gid);
        startActivity(intent);
    }

    /**
     * Deletion is requested only from the positive button; cancel just closes the dialog. The
     * outcome arrives in PostDetailsTopicStub.onMessageDeleted.
     */
    private void confirmDelete() {
        createAlertBuilder().setMessage(getString(R.string.circle_topic_delete_msg))
                .setPositiveButton(R.string.delete, this::onDeleteConfirmed)
                .setNegativeButton(R.string.cancel, null).show();

    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        presenter.deleteTopic(String.valueOf(groupId), topicId);
    }

    /**
     * Nothing happens once finishing. On success the confirmation runs 1200 ms later on a Handler
     * bound to the calling thread's Looper; on failure the server message is shown and loading is
     * hidden at once.
     */
    public void onPriorityCallback(BaseResponse baseResponse) {
        if (isFinishing())
            return;
        if (baseResponse.getState()) {
            new Handler().postDelayed(this::onPrioritySet, 1200);
        } else {
            ToastUtils.show(PostDetailsBaseActivity.this, baseResponse.getMessage(), 2);
            hideLoading();
        }
    }

    /**
     * The sticky ItemHolderEvent stays available to subscribers that register later, while
     * ScrollEvent is delivered once.
     */
    private void onPrioritySet() {
        ToastUtils.showResource(PostDetailsBaseActivity.this, R.string.set_post_priority, 1);
        EventBus.getDefault().postSticky(new ItemHolderEvent());
        EventBus.getDefault().post(new ScrollEvent());
        hideLoading();
    }

    /**
     * Both presenters are released before the base teardown; the null checks cover a presenter
     * that was never assigned.
     */
    @Override
    protected void onDestroy() {

        if (detailsPresenter != null) {
            detailsPresenter.release();
        }

        if (null != presenter) {
            presenter.release();
        }
        super.onDestroy();
    }

    /**
     * Responses whose state flag is false are ignored, leaving any earlier postDetail in place. On
     * success the share URL is derived and the subclass resets its toolbar.
     */
    public void onShowPostDetails(PostDetailModel postDetailModel) {
        if (postDetailModel.isState()) {
            postDetail = postDetailModel;
            shareUrl = CircleUtils.getPostUrl(postDetail);
            resetToolbarFocus();
        }
    }

    /**
     * Every request error closes this screen. Code 10056 first opens the group's main screen with
     * groupId; any other code shows the status text.
     */
    public void onRequestError(int code, String status) {
        if (code == 10056) {
            PostMainActivity.launch(this, groupId);
        } else {
            ToastUtils.show(PostDetailsBaseActivity.this, status, 2);
            hideLoading();
        }
        finish();
    }

    /**
     * Empty hooks for subclasses; PostDetailsTopicStub calls setSlideView when a purview error
     * arrives with manageInfo error code 90018.
     */
    public void onToggleReplyOrder() {

    }
    public void setSlideView() {

    }


}
