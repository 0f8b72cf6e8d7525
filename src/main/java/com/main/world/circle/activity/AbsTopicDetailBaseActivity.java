/*
 * Shared base for screens that show one circle topic. It recovers the post from the session or
 * saved state, wires two presenters through anonymous view stubs, loads the topic detail and
 * drives the toolbar menu from it. Detail, favorite and permission results arrive through the
 * detailView and operationView stubs. These store the presenters in detailPresenter and presenter
 * and update postDetail, post and the menu items. Admins, authors and other users get different
 * manage actions, chosen from the loaded CirclePermissionModel and the author id. Pin, lock,
 * category, priority and delete results are published on EventBus, and subclasses react through
 * empty hook methods.
 */
package com.main.world.circle.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.transition.Transition;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FirstActionPrefs;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.format.CircleBitmapUtils;
import com.main.world.circle.format.CircleBroadcaster;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.event.CancelEvent;
import com.main.world.circle.event.ItemHolderEvent;
import com.main.world.circle.event.PostDataEvent;
import com.main.world.circle.event.PostDetailEvent;
import com.main.world.circle.event.ScrollEvent;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.circle.model.PostDetailModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.request.GetPurviewsRequest;
import com.main.world.message.model.MessageBase;
import com.share.menu.GridHolder;
import com.share.menu.ShareItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;
import com.melverel.config.glide.GlideApp;

import de.greenrobot.event.EventBus;

public abstract class AbsTopicDetailBaseActivity extends BaseActivity {
    public static final String TAG = "AbsTopicDetailBaseActivity";
    public static final String DATA = "data";
    public static final String SHORT_CUT = "short_cut";
    /**
     * Bundle keys for the post, its permission model and the shortcut flag. onSaveInstanceState
     * writes them, and both restoreState and onRestoreInstanceState read them back.
     */
    public static final String POST_MODEL = "post.model";
    public static final String POST_PERMIS = "post.permis";
    /**
     * Intent extra read only on a fresh launch. If it is absent the value is false, so
     * resetToolbarFocus loads no avatar shortcut.
     */
    public static final String SHOW_SHORTCUT = "show_shortcut";

    /**
     * Post handed in at launch. It is non-null once onCreate gets past restoreState, because a
     * null post finishes the activity before any presenter exists.
     */
    protected PostModel post;
    /**
     * Current user's rights in the circle, null until showPermission delivers them.
     * isAdminPermission treats null as no rights, and the author delete path refuses to continue
     * while it is null.
     */
    protected CirclePermissionModel permission;
    protected boolean showShortcut = true;

    /**
     * Derived from post by CircleUtils.getPostKey in restoreState.
     */
    protected String postKey;
    /**
     * Topic operation presenter, assigned only by operationView.setView. It is used for pin, lock,
     * priority, category, delete and requestByKey.
     */
    protected CircleTopicView presenter;

    /**
     * Loaded topic detail, null until showPostDetail receives a successful result. Most menu
     * actions read it.
     */
    protected PostDetailModel postDetail;
    /**
     * Menu items are captured in onCreateOptionsMenu and stay null until the menu is built.
     * updateManageMenu, updateFavoriteMenu and the visibility helpers check for null before
     * touching them.
     */
    protected MenuItem shortcutItem;
    protected MenuItem manageItem;
    protected MenuItem favoriteItem;
    protected MenuItem shareItem;
    protected MenuItem moreItem;
    protected MenuItem shareWechatItem;
    protected MenuItem shareCommonItem;

    private int index = -1;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills post, permission and showShortcut, and may call finish() leaving post null.
        restoreState(savedInstanceState);
        // finish() does not end onCreate, so this return keeps the presenters and the detail
        // request from starting without a post.
        if (post == null) {
            return;
        }
        initPresenters();
        requestPostDetails();
    }

    /**
     * A fresh launch takes the post from getSavedModel; a recreated activity reads it from the
     * bundle. In either case a null post finishes the activity and skips the key and session
     * setup.
     */
    private void restoreState(Bundle savedInstanceState) {
        // Uses the base class's simple name even inside subclasses, so every topic screen uses the
        // same session key.
        String sessionKey = AbsTopicDetailBaseActivity.class.getSimpleName();
        if (savedInstanceState == null) {
            post = (PostModel) getSavedModel(sessionKey);
            if (post == null) {
                finish();
                return;
            }
            showShortcut = getIntent().getBooleanExtra(AbsTopicDetailBaseActivity.SHOW_SHORTCUT, false);
        } else {
            // Recreation path: reads back what onSaveInstanceState wrote. A missing SHORT_CUT
            // reads as false.
            post = savedInstanceState.getParcelable(POST_MODEL);
            permission = (CirclePermissionModel) savedInstanceState.getSerializable(POST_PERMIS);
            showShortcut = savedInstanceState.getBoolean(SHORT_CUT);

            if (post == null) {
                finish();
                return;
            }
        }

        // Reached only with a non-null post.
        this.postKey = CircleUtils.getPostKey(post);
        registerSession(sessionKey);
    }

    private void initPresenters() {
        // Neither presenter is kept here. The presenter and detailPresenter fields are filled only
        // by the setView overrides of the operationView and detailView stubs passed in.
        new CirclePresenter(operationView,new CircleApiProxy(new CircleApiImpl(this)));
        new com.main.world.circle.mvp.presenter.CirclePresenter2(detailView,
                new CircleDataSourceImpl(this));
    }

    /**
     * Requests the detail by group and topic id; the answer arrives in detailView.showPostDetail
     * or showError. It relies on detailPresenter having been set during initPresenters.
     */
    public void requestPostDetails() {
        detailPresenter.loadPostDetail(post.gid, post.tid);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        // A null post or permission is left out of the bundle and therefore restores as null.
        if (post != null) {
            out.putParcelable(POST_MODEL, post);
        }
        if (permission != null) {
            out.putSerializable(POST_PERMIS, permission);
        }
        out.putBoolean(SHORT_CUT, showShortcut);
        super.onSaveInstanceState(out);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate on recreation and reloads the same keys, overwriting what
        // restoreState set with the same values.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            post = savedInstanceState.getParcelable(POST_MODEL);
            permission = (CirclePermissionModel) savedInstanceState.getSerializable(POST_PERMIS);
            showShortcut = savedInstanceState.getBoolean(SHORT_CUT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_topic_detail_activity, menu);
        // Items are cached so that later callbacks can update them. The menu may be built before
        // or after the detail arrives.
        shortcutItem = menu.findItem(R.id.action_shortcut);
        manageItem = menu.findItem(R.id.action_mgr_topic);
        favoriteItem = menu.findItem(R.id.action_collect_topic);
        shareWechatItem = menu.findItem(R.id.action_share_2_wechat);
        shareCommonItem = menu.findItem(R.id.action_share_2_common_app);

        // WeChat and common-app sharing are shown only when the loaded detail has accessType 0.
        // Before the detail loads both are hidden, and showPostDetail applies the rule again.
        if (postDetail == null) {
            setWeChatShareVisible(false);
        } else {
            setWeChatShareVisible(postDetail.accessType == 0);
        }

        updateFavoriteMenu();
        // While the fragment tagged comment_detail is attached, the share and more actions are
        // hidden.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("comment_detail");
        boolean show = fragment != null;

        shareItem = menu.findItem(R.id.action_share);
        moreItem = menu.findItem(R.id.action_more);
        if (show) {
            setShareMenuVisible(false);
        }

        updateManageMenu();
        // Called here as well because the menu can be built after the detail has arrived, and the
        // shortcut icon needs shortcutItem.
        resetToolbarFocus();
        return true;
    }

    private void setShareMenuVisible(boolean visible) {
        if (shareItem != null)
            shareItem.setVisible(visible);

        if (moreItem != null)
            moreItem.setVisible(visible);
    }

    /**
     * Both items change together; if either one is missing, neither is touched.
     */
    private void setWeChatShareVisible(boolean visible) {
        if (shareWechatItem != null && shareCommonItem != null) {
            shareWechatItem.setVisible(visible);
            shareCommonItem.setVisible(visible);
        }
    }

    /**
     * When showShortcut is set, loads the circle avatar with Glide and uses it as the shortcut
     * icon, cropped to a circle of 60 dp converted to pixels. Nothing happens while the detail is
     * missing or the activity is finishing.
     */
    protected void resetToolbarFocus() {
        if (postDetail == null || isFinishing()) {
            return;
        }
        if (showShortcut) {
            GlideApp.with(this)
                    .load(postDetail.avatar)
                    .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // The image load is asynchronous, so the item is checked again when
                            // the drawable arrives.
                            if (shortcutItem != null) {
                                shortcutItem.setVisible(true);
                                // The drawable is bounded to its intrinsic size before it is
                                // cropped.
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                int size = CommonUtils.dpToPx(getApplicationContext(), 60.0F);
                                shortcutItem.setIcon(CircleBitmapUtils.cropCircleDrawable(drawable, size, size));
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Home works offline. Every other item needs a network and returns false with a toast when
        // none is available.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return false;
        }
        switch (item.getItemId()) {
            case R.id.action_shortcut:
                // 直接进入群首页
                if (postDetail == null) {
                    return true;
                }

                // Opens the circle's home screen by its group id.
                PostMainActivity.launch(this, String.valueOf(postDetail.gid));

                return true;
            case R.id.action_share_2_wechat:
                CircleUtils.shareTopicToApp(this, postDetail, 1);
                return true;
            case R.id.action_share_2_common_app:
                CircleUtils.shareTopicAsText(this, postDetail);
                return true;
            case R.id.action_share_2_news:
                String url = CircleUtils.getPostUrl(postDetail);
                AppUtils.shareTextToOffice(this, url);
                return true;
            case R.id.action_share_to:
            // Both ids copy a formatted text with the post URL and subject to the clipboard.
            case R.id.action_copy:
                if (postDetail == null) {
                    return true;
                }
                String text = String.format(getApplicationContext().getString(R.string.copy_url_info), CircleUtils.getPostUrl(postDetail), postDetail.subject);
                CircleUtils.copyTextToClipboard(getApplicationContext(), text);
                return true;
            case R.id.action_share_2_home:
                CircleUtils.shareTopicLink(this, postDetail);
                return true;
            case R.id.action_copy_link:
                CircleUtils.copyTextToClipboard(this,
                        String.format(getString(R.string.copy_url_info), CircleUtils.getPostUrl(postDetail), postDetail.subject));
                return true;
            case R.id.action_collect_topic:
                onCollect();
                return true;
            case R.id.action_mgr_topic:
                onMgrTopic();
                return true;
        }
        // Unmatched ids are also reported as handled.
        return true;
    }

    /**
     * A positive fid means the topic is already a favorite, so the topic is removed by that fid;
     * otherwise it is added by group and topic id. Results return through showFavoriteResult and
     * showFavoriteCancelResult. Nothing happens when CircleUtils.canShareTopic refuses the current
     * detail.
     */
    public void onCollect() {
        if (!CircleUtils.canShareTopic(AbsTopicDetailBaseActivity.this, postDetail)) {
            return;
        }
        if (postDetail.getFid() > 0) {
            detailPresenter.removeFavorite(String.valueOf(postDetail.getFid()));
        } else {
            detailPresenter.addFavorite(String.valueOf(postDetail.gid),
                    String.valueOf(postDetail.tid));
        }
    }

    /**
     * Returns false without showing anything when canShareTopic refuses the detail.
     */
    public boolean onMgrTopic() {
        if (!CircleUtils.canShareTopic(AbsTopicDetailBaseActivity.this, postDetail)) {
            return false;
        }
        showManageTopicMenu();
        return true;
    }

    AlertDialog.Builder createDialogBuilder() {
        return new AlertDialog.Builder(AbsTopicDetailBaseActivity.this);
    }

    /**
     * Manage dialog for admins, kept so that onBackPressed can close it first.
     */
    public CommonDialog helper;

    /**
     * Admins get a grid dialog with five actions. Authors go to a delete confirmation once
     * permission has loaded, and everyone else opens the report screen. Example: an assistant with
     * assistant power 1 but no topics power is not an admin, so for another user's post this
     * reaches reportTopic.
     */
    private void showManageTopicMenu() {
        if (isAdminPermission()) {

            // Labels follow the current state: a pinned topic offers unpin, and a locked topic
            // offers unlock.
            int stickyMessage = postDetail.isTop() ? R.string.circle_topic_cancel_sticky
                    : R.string.circle_topic_sticky;

            int deMessage = postDetail.isLocked() ? R.string.circle_topic_unlock
                    : R.string.circle_not_support_reply;

            CommonDialogBuilder builder = new CommonDialogBuilder(AbsTopicDetailBaseActivity.this)
                    .setHeaderRes(R.layout.layout_of_post_header)
                    .addItem(1, R.drawable.menu_top, stickyMessage)
                    .addItem(2, R.drawable.more_tiqian, R.string.circle_topic_forward);

            // The icon for item 3 also follows the lock state.
            int resId = postDetail.isLocked() ? R.mipmap.more_allow : R.drawable.more_silenced;

            helper = builder.addItem(3, resId, deMessage)
                    .addItem(4, R.drawable.ic_more_move, R.string.circle_topic_move_category)
                    .addItem(5, R.drawable.more_delete, R.string.circle_topic_delete)
                    .setHolder(new GridHolder(4))
                    .setItemClickListener(this::handleManageMenuItem)
                    .build();
            helper.show();
        } else if (isAuthor()) {
            if (permission == null) {
                ToastUtils.show(this, getString(R.string.circle_topic_delete_fail_tip), 3);
                return;
            }
            confirmDeleteTopic();
        } else {
            reportTopic();
        }
    }

    /**
     * The case values match the item ids 1 to 5 given to addItem. Item 1 pins or unpins, 2 sets
     * priority 1, 3 toggles the reply lock, 4 opens category selection and 5 asks before deleting.
     * Always returns false.
     */
    private boolean handleManageMenuItem(ShareItem share, int position, DownloadItem item) {
        switch (position) {
            case 1:
                if (postDetail.isTop()) { //点击后将取消固定操作
                    presenter.setSticky(postDetail.getGid(), postDetail.getTid(), 0);
                } else {
                    presenter.setSticky(String.valueOf(postDetail.getGid()), postDetail.getTid(), 1);
                }
                break;
            case 3:
                // toggleStickyTopic sets the lock flag, which matches item 3's lock label.
                toggleStickyTopic();
                break;
            case 4:
                selectCategory();
                break;
            case 5:
                confirmDeleteTopic();
                break;
            case 2: //推荐话题
                presenter.setPriority(postDetail.getGid(), postDetail.getTid(), 1);
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open manage dialog, and only then leaves the screen.
        if (helper != null && helper.isShowing()) {
            helper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * View stub handed to CirclePresenter. Its callbacks receive the operation presenter and the
     * results of pin, lock, category, priority, delete and permission requests.
     */
    private CircleTopicPresenter operationView = new CircleTopicPresenterStub() {
        @Override
        public void setPresenter(CircleTopicView presenter) {
            // Both setters route to setView, the only place that stores the presenter.
            setView((CircleTopicView) presenter);
        }

        @Override
        public void setView(CircleTopicView presenter) {
            AbsTopicDetailBaseActivity.this.presenter = presenter;
        }

        @Override
        public void setLoading(boolean isLoading) {
            if (isLoading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showError(String error, int type) {
            // A failed permission request still refreshes the manage menu, which falls back to
            // author or report mode while permission is null.
            if (type == GetPurviewsRequest.purviewType) {
                updateManageMenu();
            }
            ToastUtils.show(AbsTopicDetailBaseActivity.this, error, 2);
        }

        @Override
        public void onMessagePinned(MessageBase message) {
            // Pin succeeded: flips the flag on both the detail and the post, then posts a sticky
            // PostDetailEvent with type 1 so that screens created later also receive it.
            postDetail.setTop(!postDetail.isTop());
            post.setTop(!post.isTop());
            EventBus.getDefault().postSticky(new PostDetailEvent(AbsTopicDetailBaseActivity.this.postDetail, 1));
            ToastUtils.show(AbsTopicDetailBaseActivity.this, message.getMessage());
        }

        @Override
        public void showBaseResponse(BaseResponse baseResponse) {
            onPriorityCallback(baseResponse);
        }

        @Override
        public void onMessageLocked(MessageBase message) {
            // The toast is chosen before the toggle, so it describes the new state. For example, a
            // topic that was locked and was just unlocked shows can_reply.
            ToastUtils.showResource(AbsTopicDetailBaseActivity.this, postDetail.locked ? R.string.can_reply : R.string.cannot_reply, 1);
            postDetail.toggleLocked();
            // Keeps the post in step with the detail before publishing type 3 and calling the
            // onSetTopicLock hook.
            post.locked = postDetail.locked;
            EventBus.getDefault().postSticky(new PostDetailEvent(AbsTopicDetailBaseActivity.this.postDetail, 3));
            onSetTopicLock();
        }

        @Override
        public void onMessageTagged(MessageBase baseResponse) {
            ToastUtils.showResource(AbsTopicDetailBaseActivity.this, R.string.circle_topic_move_category_success, 1);

            // selectedCategoryId was stored in onActivityResult before moveCategory was called.
            // The event goes out twice: once sticky with type 3 and once as a plain post with type
            // 4.
            postDetail.category = selectedCategoryId;
            EventBus.getDefault().postSticky(new PostDetailEvent(AbsTopicDetailBaseActivity.this.postDetail, 3));
            EventBus.getDefault().post(new PostDetailEvent(AbsTopicDetailBaseActivity.this.postDetail, 4));
        }

        @Override
        public void onMessageDeleted(MessageBase message) {
            // Only when isUploading() is true on the result does the screen publish a sticky
            // PostDataEvent and close. The deleted toast is shown either way.
            if (message.isUploading()) {
                EventBus.getDefault().postSticky(new PostDataEvent(post));
                finish();
            }
            ToastUtils.showResource(AbsTopicDetailBaseActivity.this, R.string.deleted, 1);
        }

        @Override
        public void showPermission(CirclePermissionModel permission) {
            // Stored first, because updateManageMenu and the subclass hook read the new value.
            AbsTopicDetailBaseActivity.this.permission = permission;
            updateManageMenu();
            onGetCirclePermission(permission);
        }
    };
    /**
     * Category picked in TopicCategorySelectActivity, held until onMessageTagged writes it into
     * postDetail.
     */
    String selectedCategoryId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only RESULT_OK with request code 100, the code selectCategory uses, is handled.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        String category = null;
                        // The cate_id extra must contain only digits before it is parsed. For
                        // example, cate_id 12 stores "12" and calls moveCategory with 12 for the
                        // post's group and topic.
                        if (imageReturnedIntent != null
                            && TextUtils.isDigitsOnly(category = imageReturnedIntent
                                .getStringExtra("cate_id"))) {
                            selectedCategoryId = category;
                            int categoryId = Integer.parseInt(category);
                            presenter.moveCategory(
                                String.valueOf(post.gid),
                                String.valueOf(post.tid),
                                categoryId);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Passes the group, current category and is_commend as strings, then waits for the result
     * under request code 100.
     */
    private void selectCategory() {
        Intent intent = new Intent();
        intent.setClass(AbsTopicDetailBaseActivity.this, TopicCategorySelectActivity.class);
        intent.putExtra("gid", String.valueOf(postDetail.gid));
        intent.putExtra("cid", String.valueOf(postDetail.category));
        intent.putExtra("type", String.valueOf(postDetail.is_commend));
        startActivityForResult(intent, 100);
    }

    /**
     * Owner power 1 is enough on its own. An assistant needs assistant power 1 and topics power
     * together, because && binds tighter than ||. A null permission gives false.
     */
    protected boolean isAdminPermission() {
        return permission != null && (permission.getOwnerPower() == 1 || permission
            .getAssistantPower() == 1 && permission.hasTopicsPower());
    }

    /**
     * Opens the report screen for this topic's tid and gid.
     */
    private void reportTopic() {
        Intent intent = new Intent(this, TopicReportActivity.class);
        intent.putExtra("resumeId", postDetail.tid);
        intent.putExtra("gid", postDetail.gid);
        startActivity(intent);
    }

    /**
     * Deletion runs only from the positive button; cancel just closes the dialog.
     */
    private void confirmDeleteTopic() {
        createDialogBuilder().setMessage(getString(R.string.circle_topic_delete_msg))
                .setPositiveButton(R.string.delete, this::deleteTopic)
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void deleteTopic(DialogInterface dlg, int which) {
        presenter.deleteTopic(String.valueOf(post.gid), post.getTid());
    }

    /**
     * Sends lock value 1 when the topic is not locked and 0 when it is. onMessageLocked then flips
     * the local flag.
     */
    private void toggleStickyTopic() {
        if (!postDetail.isLocked()) {
            presenter.setLocked(String.valueOf(postDetail.gid), post.getTid(), 1);
        } else {
            presenter.setLocked(String.valueOf(postDetail.gid), post.getTid(), 0);
        }
    }

    /**
     * Title and icon follow the same three-way rule as showManageTopicMenu. It is called from menu
     * creation, showPermission and permission errors, and does nothing before the menu exists.
     */
    protected void updateManageMenu() {
        if (manageItem == null) {
            return;
        }

        if (isAdminPermission()) {
            manageItem.setTitle(getString(R.string.circle_topic_manage));
            manageItem.setIcon(R.drawable.ic_menu_mgr);
            return;
        } else if (isAuthor()) {
            manageItem.setTitle(R.string.circle_topic_delete);
            manageItem.setIcon(R.drawable.ic_menu_delete);
        } else {
            manageItem.setTitle(R.string.circle_topic_report);
            manageItem.setIcon(R.drawable.ic_menu_report);
        }
        manageItem.setVisible(true);
    }

    /**
     * True only when the detail is loaded, its author id equals the signed-in user's id, and
     * deletion is allowed.
     */
    protected boolean isAuthor() {
        return postDetail != null && postDetail.getAuthorUid() != null
               && postDetail.getAuthorUid().equals(AccountManager2.getUserId()) && postDetail.isAllowDelete();
    }

    /**
     * On success posts a sticky ItemHolderEvent and a plain ScrollEvent; on failure shows the
     * server message. The loading indicator is hidden in both cases, but the method returns early
     * if the activity is finishing.
     */
    public void onPriorityCallback(BaseResponse baseResponse) {
        if (isFinishing()) {
            return;
        }

        if (baseResponse.getState()) {
            ToastUtils.showResource(this, R.string.set_post_priority, 1);
            EventBus.getDefault().postSticky(new ItemHolderEvent());
            EventBus.getDefault().post(new ScrollEvent());
        } else {
            ToastUtils.show(this, baseResponse.getMessage());
        }
        hideProgressLoading();
    }

    /**
     * Detail presenter, assigned only by detailView.setView. requestPostDetails depends on it.
     */
    CircleDetailView detailPresenter;

    /**
     * View stub handed to CirclePresenter2. It stores the detail presenter and receives post
     * detail and favorite results.
     */
    private com.main.world.circle.mvp.CirclePresenter detailView = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView((CircleDetailView) presenter);
        }

        @Override
        public void setView(CircleDetailView presenter) {
            super.setView(presenter);
            detailPresenter = presenter;
        }

        @Override
        public void setLoading(boolean isLoading) {
            super.setLoading(isLoading);
            if (isLoading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showPostDetail(PostDetailModel postDetail) {
            // Results can arrive after the user has left the screen.
            if (isFinishing()) {
                return;
            }

            // On success the detail replaces the field and the share items are checked again. On
            // failure the server message is shown, and code -1 also closes the screen.
            if (postDetail.getState()) {
                AbsTopicDetailBaseActivity.this.postDetail = postDetail;
                setWeChatShareVisible(AbsTopicDetailBaseActivity.this.postDetail.accessType == 0);
                onGetPostDetailSuccess(AbsTopicDetailBaseActivity.this.postDetail);
            } else {
                ToastUtils.show(AbsTopicDetailBaseActivity.this, postDetail.getMessage());
                if (-1 == postDetail.getCode()) {
                    finish();
                }
            }
        }

        @Override
        public void showFavoriteResult(DataCountResponse response) {
            onPutAddCircleFavoriteComplete(response);
        }

        @Override
        public void showFavoriteCancelResult(BaseResponse response) {
            AbsTopicDetailBaseActivity.this.onDelCircleFavoriteComplete(response);
        }

        @Override
        public void showError(int statusCode, String message) {
            super.showError(statusCode, message);
            if (isFinishing()) {
                return;
            }
            // Here postDetail is the activity's field. The error is shown as a toast only once a
            // successful detail is on screen.
            if (postDetail != null && postDetail.getState()) {
                ToastUtils.show(AbsTopicDetailBaseActivity.this, message, 2);
            }
        }
    };

    /**
     * Hooks for subclasses, each empty here: detail loaded, lock changed, permission received and
     * share more.
     */
    public void onGetPostDetailSuccess(PostDetailModel postDetail) {

    }

    public void onSetTopicLock() {

    }

    public void onGetCirclePermission(CirclePermissionModel permission) {

    }

    public void onShareMore() {

    }

    /**
     * Success hands over to onAddFavFinished, which updates the fid and the menu. Failure shows
     * favorate_fail.
     */
    public void onPutAddCircleFavoriteComplete(DataCountResponse dataCountResponse) {
        if (isFinishing()) {
            return;
        }
        if (dataCountResponse.getState()) {
            /**
             * 收藏成功后，针对收藏文件夹列表进行更新操作
             */
            onAddFavFinished(dataCountResponse);
        } else {
            ToastUtils.showResource(this, R.string.favorate_fail, 2);
        }
    }

    public void onDelCircleFavoriteComplete(BaseResponse baseResponse) {
        if (isFinishing()) {
            return;
        }
        if (baseResponse.getState()) {
            ToastUtils.showWithIcon(this, R.drawable.ic_of_fav_toast, getString(R.string.task_favorite_cancel_ok));
            // Resetting fid to 0 makes updateFavoriteMenu show the add state and makes the next
            // onCollect add the topic again. A refresh broadcast follows for favorite lists.
            postDetail.setFid(0);
            updateFavoriteMenu();
            CircleBroadcaster.sendFavTopicsRefresh(getApplicationContext());
        } else {
            ToastUtils.show(this, baseResponse.getMessage());
        }
    }

    /**
     * A positive fid shows the cancel title and pressed icon; anything else shows the add title
     * and plain icon. Does nothing until both the item and the detail exist.
     */
    protected void updateFavoriteMenu() {
        if (favoriteItem == null || postDetail == null) {
            return;
        }
        if (postDetail.getFid() > 0) {
            favoriteItem.setTitle(R.string.task_favorite_cancel);
        } else {
            favoriteItem.setTitle(getString(R.string.circle_fav_topic));
        }
        favoriteItem.setIcon(postDetail.getFid() > 0 ? R.drawable.ic_btn_collect_press : R.drawable.ic_menu_favorite);
    }

    /**
     * The returned data becomes the new fid, so the next onCollect removes the favorite. Menu,
     * broadcast and event run before the finishing check, so only the toasts are skipped. The
     * first favorite shows the server message; later ones show success when data is positive.
     */
    public void onAddFavFinished(DataCountResponse dataCountResponse) {
        postDetail.setFid(dataCountResponse.getData());
        favoriteItem.setTitle(R.string.task_favorite_cancel);
        favoriteItem.setIcon(R.drawable.ic_btn_collect_press);
        CircleBroadcaster.sendFavTopicsRefresh(getApplicationContext());

        EventBus.getDefault().post(new CancelEvent());

        if (isFinishing()) {
            return;
        }

        if (FirstActionPrefs.isFirstAddFav(true)) {
            ToastUtils.show(this, dataCountResponse.getMessage(), true);
        } else {
            ToastUtils.showWithIconResource(this, R.drawable.ic_of_fav_toast, dataCountResponse.getData() > 0 ? R.string.favorate_success : R.string.favorate_fail);
        }
    }

    /**
     * Loads a detail by post key and the signed-in user id through the operation presenter.
     */
    protected void requestByKey(String postKey) {
        presenter.loadPostDetail(postKey, AccountManager2.getUserId());
    }

    public void onRefresh() {

    }

    public void onToggleReplyOrder() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either presenter may be null if onCreate stopped early because the post was missing.
        if (detailPresenter != null) {
            detailPresenter.release();
        }
        if (presenter != null) {
            presenter.release();
        }
    }
}
