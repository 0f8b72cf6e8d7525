/*
 * Shows a single post's detail screen. A TopicDetailFragment fills the content area, and this
 * activity runs the toolbar actions, the bottom reply box and the recruitment bottom bar around
 * it. onCreate builds the fragment from the inherited groupId and topicId and wires the reply-box
 * actions. When onShowPostDetails receives a PostDetailModel, the activity passes it to the
 * fragment and sets the manage or delete action, the reply hint and the bottom bar. Reply counts
 * are kept in step in both postDetail and the reply box through EventBus events and
 * showReplyCount. Static launch helpers put the group id, topic id and display flags into Intent
 * extras.
 */
package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.OverflowMenu;
import com.main.world.circle.base.PostDetailsBaseActivity;
import com.main.world.circle.event.ExitEvent;
import com.main.world.circle.event.FlagEvent;
import com.main.world.circle.event.OpenEvent;
import com.main.world.circle.event.PostEvent;
import com.main.world.circle.event.ReplyEvent;
import com.main.world.circle.event.ReplyHolderEvent;
import com.oblefen.androidclient.circle.fragment.TopicDetailFragment;
import com.main.world.circle.format.CircleBitmapUtils;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleNoticeModel;
import com.main.world.circle.model.GridMenuItem;
import com.main.world.circle.model.PostDetailModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.post.ShareReporter;
import com.main.world.circle.view.CustomReplyView;
import com.main.world.circle.view.MenuActionListener;
import com.main.world.circle.activity.ShareActionListener;
import com.main.world.circle.view.ShareDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.PostMoreMenu;
import com.main.world.message.model.DoubleTapListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

public class PostDetailsActivity extends PostDetailsBaseActivity implements View.OnClickListener {

    /**
     * Left empty, so page rolling has no effect on this screen.
     */
    @Override
    public void onRollPage() {
    }

    /**
     * Created in onCreateOptionsMenu and hidden at first. resetToolbarFocus makes it visible once
     * the author's avatar has loaded.
     */
    ImageView avatarIconView;

    @BindView(R.id.layout_bottom_more2)
    View mBottomMore2;

    /**
     * Looked up inside mResumeBottomLayout in onCreate. It shows the favourite state on the
     * recruitment bottom bar.
     */
    ImageView favorIconView;
    /**
     * Created in onCreateOptionsMenu and starts hidden. onShowPostDetails makes it visible with
     * either the manage or the delete label.
     */
    private TextView manageTextView;

    @BindView(R.id.tv_comment_count)
    TextView mReplyCountTv;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.crv_bottom_reply)
    CustomReplyView replyView;

    /**
     * Stays null when onCreate returns early because an id is missing. Calls from the toolbar and
     * from errors check for null first.
     */
    TopicDetailFragment topicDetailFragment;

    /**
     * Shared by the reply-box "open" action and the bottom "more" click. onBackPressed checks it
     * to close the menu before leaving the screen.
     */
    PostMoreMenu actionDialog;

    @BindView(R.id.bottom_resume_common)
    View mResumeBottomLayout;

    @BindView(R.id.linear_delivery_layout)
    View mDeliveryLayout;

    @BindView(R.id.tv_delivery)
    TextView mDeliveryTv;

    /**
     * Static, so every open instance shares this value. onCreate sets it to true, and recruitment
     * posts set it to false in openReport and updateLockState.
     */
    public static boolean isLock = true;//主题内容是否有锁
    /**
     * Starts as true. onToggleReplyOrder flips it, and onShareMore passes it to the share dialog
     * as the current read order.
     */
    private boolean replyOrderFlag = true;
    private ShareDialog shareDialog;
    /**
     * Static count of live instances. openCategorySelect raises it and onDestroy lowers it, and
     * the close button in the toolbar only appears when the count is two or more.
     */
    protected static int activeInstanceCount;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the id check, so the instance is counted even when the screen exits early.
        // onDestroy still lowers the count for it.
        openCategorySelect();
        isLock = true;

        // Without both ids no fragment is created and no reply listener is set, so the screen
        // stays empty.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(topicId)) {
            return;
        }
        topicDetailFragment = TopicDetailFragment.newInstance(groupId, topicId, floorId, circleModel, showShortcut, postDetail);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        // The cost is that this replacement can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, topicDetailFragment).commitAllowingStateLoss();

        favorIconView = (ImageView)mResumeBottomLayout.findViewById(R.id.iv_favor_resume);
        replyView.setShowMaxCount(false);
        //回复框局类的点击事件
        replyView.setOnReplyClickListener(new MenuActionListener() {

            @Override
            public void onShow() {
                // Posts under review cannot get replies, with one exception: a single group id
                // compared here as a literal.
                if (postDetail.isAuditPending() && !"115115".equals(postDetail.gid)) {
                    ToastUtils.show(PostDetailsActivity.this, getString(R.string.post_is_under_review));
                    return;
                }
                // Posts of the two special kinds (the isKfTopicPost and isAuditPoolPost checks)
                // open the reply page only while unlocked. Locked ones fall through to the checks
                // below.
                if ((postDetail.isKfTopicPost() || postDetail.isAuditPoolPost()) && !postDetail.isLocked()) {
                    PostReplyActivity.launch(PostDetailsActivity.this, groupId, topicId);
                }
                else if (postDetail.getIsCommend() == 1) {
                    // Recommended posts: the owner may always reply, and so may an admin account
                    // when isCanReply is true (loadIntentExtras returns that flag). Anyone else
                    // may reply only when the post is unlocked and commendAllowReply is set.
                    if (isOwner() || (loadIntentExtras() && DiskApplication.getInstance().getAccount().isAdmin()))
                        PostReplyActivity.launch(PostDetailsActivity.this, groupId, topicId);
                    else if (!postDetail.isLocked() && postDetail.commendAllowReply)
                        PostReplyActivity.launch(PostDetailsActivity.this, groupId, topicId);
                } else {
                    // Ordinary posts use only isCanReply, read through loadIntentExtras.
                    if (loadIntentExtras())
                        PostReplyActivity.launch(PostDetailsActivity.this, groupId, topicId);
                }
            }

            @Override
            public void onHide() {//打开屏蔽回复的开关
                EventBus.getDefault().post(new OpenEvent());
            }

            @Override
            public void onOpen() {
                String userId = AccountManager2.getUserId();

                // Without a topic id the menu has nothing to share or link to, so it is not shown.
                if (TextUtils.isEmpty(postDetail.getTid()))
                    return;

                String subject = "";
                if (!TextUtils.isEmpty(postDetail.getSubject())) {
                    subject = postDetail.getSubject();
                }

                // setNoTitle is true when the current user is not the author. The right-hand text
                // is the post picture, or the author's avatar if there is no picture.
                actionDialog = new LegendMenuBuilder(PostDetailsActivity.this, 6).
                        setMainTitle(subject).setFourthItemText(postDetail.getTid())
                        .setThirdItemText(postDetail.getGid())
                        .setLeftText(getPostUrl(postDetail)).setRightText(TextUtils.isEmpty(postDetail.getPic()) ? postDetail.getAvatar() : postDetail.getPic())
                        .setSubtitle(subject).setCanceledOnOutside(true).setTransparent(true)
                        .setNoTitle(!postDetail.authorUid.equals(userId))
                        .setGravity(1).setFullScreen(true).build();
                actionDialog.showMenu();
            }

            @Override
            public void onClose() {
                onCollect();
            }

            @Override
            public void onToggle() {

            }
        });
    }

    @Override
    protected void resetToolbarFocus()
    {
        // Can be called before details arrive or while the activity is closing. In both cases
        // nothing is done.
        if (postDetail == null || isFinishing())return;
        if (showShortcut)
            ImageLoader.loadFaceWithListener(this, postDetail.avatar, avatarIconView, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide deal with the failure itself, so the avatar view
                    // simply stays hidden.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (avatarIconView != null && resource != null) {
                        avatarIconView.setVisibility(View.VISIBLE);
                        // 90 dp is converted to pixels for the current density and used as both
                        // the width and height of the circular crop.
                        int dimen = CommonUtils.dpToPx(getApplicationContext(), 90);
                        avatarIconView.setImageDrawable(CircleBitmapUtils.cropCircleDrawable(resource, dimen, dimen));
                    }
                    // Returning true tells Glide the resource has been handled. The cropped circle
                    // set above is then not replaced by the raw drawable.
                    return true;
                }
            });
        if (replyView != null && postDetail!=null)
        {
            // Private posts hide the more button in the reply box. The reply count is still shown.
            if (postDetail.isPrivacyPost)
                replyView.setMoreBtnVisiable(false);
            replyView.setMessageCount(postDetail.replyCount);
        }
    }

    /**
     * Sets the toolbar margins depending on which of the two action views are visible, so the
     * visible ones sit 8 dp apart or from the edge. When neither is visible nothing changes. Both
     * views are assigned in onCreateOptionsMenu, so this must run after the menu exists.
     */
    private void toggleLock(){
        if(avatarIconView.getVisibility() == View.VISIBLE && manageTextView.getVisibility() == View.VISIBLE){
            setMargins(avatarIconView, 0, 0, dip2px(this, 8), 0);
            setMargins(manageTextView, 0, 0, dip2px(this, 8), dip2px(this, 1));
        }else if (manageTextView.getVisibility() == View.VISIBLE){
            setMargins(avatarIconView, 0, 0, 0, 0);
            setMargins(manageTextView, dip2px(this, 8), 0, dip2px(this, 8), dip2px(this, 1));
        }else if (avatarIconView.getVisibility() == View.VISIBLE){
            setMargins(avatarIconView, dip2px(this, 8), 0, dip2px(this, 8), 0);
            setMargins(manageTextView, 0, 0, 0, 0);
        }

    }

    @Override
    public void showBottomOverflow(View view) {
        if (postDetail == null) {
            return;
        }
        // Menu items are shown or hidden per post. Every click goes to onOptionsItemSelected, the
        // same path the options menu uses.
        OverflowMenu popupMenu = new OverflowMenu(this, 5, view);
        popupMenu.inflateMenu(R.menu.menu_bottom_details);
        // Sharing to news is offered only when AppUtils.isCloudOfficeInstalled reports that app as
        // installed.
        popupMenu.getMenu().findItem(R.id.action_share_2_news).setVisible(AppUtils.isCloudOfficeInstalled(this));
        // Sharing to the home feed is hidden for private posts.
        popupMenu.getMenu().findItem(R.id.action_share_2_home).setVisible(!postDetail.isPrivacyPost);
        popupMenu.setOnMenuItemClickListener(this::onOptionsItemSelected);
        popupMenu.show();
    }

    private void openCategorySelect() {
        activeInstanceCount++;
        // toolbarClose may still be null at this point, and in that case its visibility is left
        // unchanged.
        if (toolbarClose != null) {
            if (activeInstanceCount >= 2)
                toolbarClose.setVisibility(View.VISIBLE);
            else
                toolbarClose.setVisibility(View.GONE);
        }
        //点击toolbar区域跳到指定位置
        toolbarTitle.setOnTouchListener(new DoubleTapListener() {
            @Override
            public void onSingleTap() {

            }

            @Override
            public void onDoubleTap() {
                if (topicDetailFragment != null)
                    topicDetailFragment.toggleLocateReplyList();
            }
        });
    }

    /**
     * Run 200 ms after details arrive (from onShowPostDetails). It switches the bottom area
     * between the recruitment bar and the normal reply box.
     */
    private void openReport() {

        if (isFinishing())
            return;

        // Recruitment posts replace the reply box with the delivery bar and clear the static
        // isLock flag.
        if (postDetail.isRecruitPost()) {
            isLock = false;
            mResumeBottomLayout.setVisibility(View.VISIBLE);
            replyView.setVisibility(View.GONE);

            mDeliveryTv.setText(getString(R.string.circle_resume_delivery));

            // A fid above zero means the post is already a favourite, so the filled star is shown.
            favorIconView.setImageResource(postDetail.getFid() > 0 ? R.mipmap.favor_started : R.mipmap.favor_start);
        } else {
            mResumeBottomLayout.setVisibility(View.GONE);
            replyView.setVisibility(View.VISIBLE);
            replyView.setFavorStart(postDetail.getFid() > 0);
            if (postDetail.isAuditPending()) {//审核中的话，也不展示星标
                replyView.setStartLayoutVisible(false);
            } else {
                // showStar has already been updated by onShowPostDetails before this delayed call
                // runs, so the latest value is used.
                replyView.setStartLayoutVisible(this.showStar);// 是否展示星标
            }
        }
    }

    @Override
    public void onRequestError(int code, String msg) {
        super.onRequestError(code, msg);
        // Stops the fragment's refresh spinner so it does not keep spinning after a failed
        // request.
        if (topicDetailFragment != null)
            topicDetailFragment.setRefreshingState(false);
    }

    /**
     * Pushes the current reply count to the reply box for posts that are not recruitment posts. It
     * is called after the count in postDetail has been changed by the reply events.
     */
    private void confirmDelete() {
        if (postDetail != null && !postDetail.isRecruitPost()) {
            if (postDetail != null && postDetail.replyCount > 0)
                replyView.setMessageCount(postDetail.replyCount);
        }
    }

    /**
     * Can be called from any thread, because the update is posted to the main looper. Recruitment
     * posts are ignored because they do not show a reply box.
     */
    public void showReplyCount(final int count) {
        if (isFinishing() || replyView == null)
            return;
        if (postDetail != null && !postDetail.isRecruitPost()) {
            new Handler(Looper.getMainLooper()).post(() -> setReplyCount(count));
        }

    }

    /**
     * Updates the model first and then the view, so later events start counting from the new
     * value.
     */
    private void setReplyCount(int count) {
        postDetail.replyCount = count;
        replyView.setMessageCount(count);
    }

    @Override
    @OnClick({2131300257, 2131298618, 2131298619, 2131298503})
    public void onClick(View v) {
        // The bound view ids are given as numeric literals in the annotation. This switch handles
        // the toolbar, the favourite layout and the second more button.
        switch (v.getId()) {
            case R.id.toolbar:
                if (topicDetailFragment != null)
                    topicDetailFragment.toggleLocateReplyList();
                break;
            case R.id.linear_favor:
                onCollect();
                break;
            case R.id.layout_bottom_more2:
                // A missing topic id leaves the click with no effect.
                if (TextUtils.isEmpty(postDetail.getTid()))
                    return;

                // Builds the same six-item menu as the reply box's onOpen, but uses getSubject
                // directly, with no empty-string fallback.
                actionDialog = new LegendMenuBuilder(this, 6).
                        setMainTitle(postDetail.getSubject()).setFourthItemText(postDetail.getTid())
                        .setThirdItemText(postDetail.getGid())
                        .setLeftText(getPostUrl(postDetail)).setRightText(TextUtils.isEmpty(postDetail.getPic()) ?
                        postDetail.getAvatar() : postDetail.getPic())
                        .setSubtitle(postDetail.getSubject()).setCanceledOnOutside(true).setTransparent(true)
                        .setNoTitle(!(postDetail.getAuthorUid().equals(AccountManager2.getUserId())))
                        .setGravity(1).setFullScreen(true).build();
                actionDialog.showMenu();
                break;
        }
    }

    /**
     * Opens the main page of the post's group. Clicking the toolbar avatar leads here.
     */
    private void openPostMain() {
        if (postDetail == null) {
            return;
        }
        PostMainActivity.launch(this, String.valueOf(this.postDetail.gid));
    }

    /**
     * Called after a favourite request ends. It updates both the recruitment bar icon and the
     * reply box star from fid, so each layout matches the other.
     */
    @Override
    public void onFavoriteFinish() {
        favorIconView.setImageResource(postDetail.getFid() > 0 ? R.mipmap.favor_started : R.mipmap.favor_start);
        replyView.setFavorStart(postDetail.getFid() > 0);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_topic_details;
    }

    /**
     * Returns only postDetail.isCanReply(). Many reply-permission checks depend on it.
     */
    boolean loadIntentExtras() {
        return postDetail.isCanReply();
    }

    @Override
    public void onBackPressed() {
        // When the menu is open, back closes it. The activity itself is left only when helper is
        // non-null.
        if (actionDialog != null && actionDialog.isMenuShowing()) {
            actionDialog.hideMenu();
            if (helper != null)
                super.onBackPressed();

        }else{
            super.onBackPressed();
        }

    }

    /**
     * 删除回复，更新回复数量
     */
    public void onEventMainThread(ReplyEvent event) {
        // A reply was deleted, so the count goes down by one before it is shown again. For
        // example, 5 becomes 4.
        if (postDetail != null)
            postDetail.setReplyCount(postDetail.getReplyCount() - 1);

        confirmDelete();
    }

    /**
     * Any ExitEvent closes this screen, whichever post it is about.
     */
    public void onEventMainThread(ExitEvent event) {
        if (event != null)
            finish();
    }

    public void onEventMainThread(PostEvent event) {
        // Closes only when the event's post has both the same topic id and the same group id as
        // this screen.
        if (event != null && event.getPost().getTid().equals(topicId)&& event.getPost().getGid().equals(groupId)) {
            if (!isFinishing())
                finish();
        }
    }

    /**
     * 更新回复框数量
     */
    public void onEventMainThread(ReplyHolderEvent event) {
        if (isFinishing()) {
            return;
        }
        if (postDetail != null) {
            // A reply was added, so the count goes up by one. For example, 4 becomes 5.
            postDetail.setReplyCount(postDetail.getReplyCount() + 1);
        }
        confirmDelete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fragment reference so that later callbacks see null and skip the fragment.
        // The instance counter is lowered in step with openCategorySelect.
        topicDetailFragment = null;
        activeInstanceCount--;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShowPostDetails(PostDetailModel result) {
        super.onShowPostDetails(result);
        // The base class handles the result first. Without manageInfo the permission checks below
        // cannot run, so the method returns early.
        if (isFinishing() || result == null || manageInfo == null)
            return;
        hideProgressLoading();

        // Managers who may manage replies see "manage". Otherwise the topic owner sees "delete".
        // If neither applies, the view keeps its current state.
        if (showOperationMenu() && canManageReplies()) {
            manageTextView.setVisibility(View.VISIBLE);
            manageTextView.setText(getResources().getString(R.string.circle_manage));
        } else if (isTopicOwner()) {
            manageTextView.setVisibility(View.VISIBLE);
            manageTextView.setText(getResources().getString(R.string.task_delete));
        }
        // A result with a false state is reported as an error and the screen closes.
        if (!result.getState()) {//排除一些错误码
            onRequestError(result.getCode(), result.getMessage());
            finish();
        } else {
            setTitle(result.getName());
            topicDetailFragment.setManageInfo(manageInfo);
            topicDetailFragment.showPostDetail(result);

            // Posted on the toolbar so the bottom bar changes after a 200 ms delay. By then
            // showStar below has been assigned.
            toolbar.postDelayed(this::openReport, 200);

            // updateLockState is skipped for one specific status code in manageInfo.
            if (manageInfo.getStatusCode()!=90018) {
                updateLockState();
            }

            // Posts under review hide the more button and the star.
            if (postDetail.isAuditPending()) {
                replyView.setMoreBtnVisiable(false);
                showStar = false;
            }else{
                showStar = true;
                replyView.setMoreBtnVisiable(true);
            }
        }
        // Runs on both the success and failure paths, after manageTextView has been shown or left
        // as it was.
        toggleLock();
        if (topicDetailFragment != null)
            topicDetailFragment.postDetail = result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_post_details, menu);
        MenuItem item = menu.findItem(R.id.action_avatar);
        // Each of the two menu items gets a custom action view, so it can show an image or text
        // instead of a plain icon.
        MenuItemCompat.setActionView(item, R.layout.item_menu_icon_view);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        avatarIconView = (ImageView) item.getActionView().findViewById(R.id.iv_icon);
        avatarIconView.setVisibility(View.GONE);
        // throttleFirst keeps only the first click in each one-second window. This blocks double
        // taps from opening the group page twice.
        com.jakewharton.rxbinding.view.RxView.clicks(avatarIconView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            onAvatarMenuClick(v);
        });

        MenuItem manageItem = menu.findItem(R.id.action_manager);
        MenuItemCompat.setActionView(manageItem, R.layout.item_menu_save_view);
        MenuItemCompat.setShowAsAction(manageItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        manageTextView = (TextView) manageItem.getActionView().findViewById(R.id.text_view);
        manageTextView.setText(R.string.circle_manage);
        manageTextView.setVisibility(View.GONE);
        // Same one-second throttle. The click goes to onMgrTopic through onCloseClicked.
        com.jakewharton.rxbinding.view.RxView.clicks(manageTextView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            onCloseClicked(v);
        });
        // The inflated items are returned through super, which decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    private void onAvatarMenuClick(Void v) {
        openPostMain();
    }
    private void onCloseClicked(Void v) {
        onMgrTopic();
    }

    /**
     * Opens the share dialog with the current read order, so its read-order item matches
     * replyOrderFlag.
     */
    @Override
    public void onShareMore() {
        if (postDetail == null) {
            return;
        }

        showShareDialog(postDetail, replyOrderFlag);
    }

    protected void showShareDialog(final PostDetailModel model, boolean sort) {
        if (model == null) {
            return;
        }

        // The menu type defaults to 3. It becomes 1 (manage) for managers who may manage replies
        // and 2 (delete) for the topic owner, the same rule as the toolbar label in
        // onShowPostDetails.
        int type = 3;
        // showOperationMenu returns false when manageInfo is null. Because of that,
        // canManageReplies only runs when manageInfo exists.
        if (showOperationMenu() && canManageReplies()) {
            type = 1;//管理
        } else if (isTopicOwner()) {
            type = 2;//删除
        }
        shareDialog = new ShareDialog(this).setShowOperateBar(false).setFavorite(model.getFid() > 0).setReadOrder(sort).setShowCopyUrl(false).setShowPushToTv(true).setMenuType(type)
                .setListener((item, gri, view, position) -> {
                    handleShareAction(model, item, gri, view, position);
                }).setActionListener(new ShareDialog.ShareActionListener() {
            @Override
            public void onReportOrManage() {
                onMgrTopic();
            }

            @Override
            public void onFavorite() {
                onCollect();
            }

            @Override
            public void onPushToTv() {
                pushNoticeToTVDevice(model);
            }

            @Override
            public void onReadOrder() {
                onToggleReplyOrder();
            }
        }).build();

        shareDialog.show();
    }

    /**
     * The item's grid type selects the share target. Each share is then reported with its own
     * source code: 6 and 3 for the two app targets, 2 for a link, and 9 for text. Types 6 and 8
     * both share as text. Other types only close the dialog.
     */
    private void handleShareAction(final PostDetailModel model, DialogPlus item, Object o, View view, int position) {
        int type = ((GridMenuItem) o).getType();
        switch (type) {
            case 4:
                CircleUtils.shareTopicToApp(this, model, 0);
                logPostAction(getApplicationContext(), model.gid, model.tid, 6);
                break;
            case 5:
                CircleUtils.shareTopicToApp(this, model, 1);
                logPostAction(this, model.gid, model.tid, 3);
                break;
            case 6:
                CircleUtils.shareTopicAsText(this, model);
                logPostAction(this, model.gid, model.tid, 9);
                break;
            case 1:
                CircleUtils.shareTopicLink(this, model);
                logPostAction(getApplicationContext(), model.gid, model.tid, 2);
                break;
            case 8:
                CircleUtils.shareTopicAsText(this, model);
                logPostAction(this, model.gid, model.tid, 9);
                break;
        }

        item.dismiss();
    }

    /**
     * Owners always pass. Others pass only when manageInfo grants the right that fits the post,
     * with recommended posts checked separately. manageInfo must be non-null here, because it is
     * read before any check.
     */
    private boolean canManageReplies() {
        if (manageInfo.getIsOwner() == 1)
            return true;
        else {
            if (postDetail == null)
                return false;
            if (ismIsRecommed())
                return manageInfo.canManageRecommended();
            else
                return manageInfo.canManage();
        }
    }

    protected boolean showOperationMenu() {
        // True when manageInfo marks the user as owner, manager or admin. A null manageInfo gives
        // false.
        return manageInfo != null && (manageInfo.getIsOwner() == 1 || manageInfo.getIsManager() == 1 || manageInfo.getIsAdmin() == 1);
    }

    /**
     * Called when the TV push dialog is confirmed. It only reports the share with source code 10.
     */
    private void onTvPushConfirmed(final PostDetailModel model, DialogInterface dialogInterface, int i) {
        logPostAction(this, model.getGid(), model.tid, 10);
    }

    public void pushNoticeToTVDevice(final PostDetailModel model) {
        // The address is filled from postDetail's group and topic ids, not from the model that was
        // passed in. The model is used only for the report on confirm.
        DiskFileUtils.showPushUrlDialog(this, String.format("http://q.portal.example/t-%1s-%2s.html", postDetail.gid, postDetail.tid), (dialog, which) -> {
            onTvPushConfirmed(model, dialog, which);
        });
    }

    /**
     * Builds a new reporter on each call and reports with the topic id before the group id, plus a
     * fixed 1 and the share source code.
     */
    static void logPostAction(Context context, String groupId, String tid, int shareFrom) {
        ShareReporter reporter = new ShareReporter(context);
        reporter.report(tid, groupId, 1, shareFrom);
    }

    @Override
    public void setSlideView() {
        // The reply box shows the silent hint and its input field is disabled, so the user cannot
        // type a reply.
        replyView.setReplyHint(getString(R.string.circle_detail_silent_hint));
        replyView.getSendEditText().setEnabled(false);
    }

    @Override
    public void onSetTopicLock() {
        updateLockState();
    }

    /**
     * Flips the reply order and broadcasts it as a FlagEvent, so listeners such as the reply list
     * can re-sort.
     */
    @Override
    public void onToggleReplyOrder() {
        replyOrderFlag = !replyOrderFlag;
        EventBus.getDefault().post(new FlagEvent(replyOrderFlag));
    }

    /**
     * 更新回复状态
     */
    private void updateLockState() {
        // Recruitment posts hide the reply input and clear isLock. Other posts show the input and
        // work out which hint to display.
        if (postDetail.isRecruitPost()) {
            replyView.getReplyEdit().setVisibility(View.GONE);
            isLock = false;
        } else {
            replyView.getReplyEdit().setVisibility(View.VISIBLE);
            updateReplyHint();
        }
    }


    private void updateReplyHint(){
        // && binds tighter than ||. This is true for an unlocked post that passes isKfTopicPost,
        // or for a pending post in the one listed group.
        if (postDetail.isKfTopicPost() && !postDetail.isLocked() || (postDetail.isAuditPending() && "115115".equals(postDetail.gid))){
            replyView.setReplyHint(getResources().getString(R.string.circle_reply));
            return;
        }else if (postDetail.isAuditPoolPost()){
            // Locked posts of this kind accept replies only when isCanReply is true and the
            // account is an admin or manageInfo allows replying to locked posts.
            if (postDetail.isLocked()) {
                if (postDetail.isCanReply() && (DiskApplication.getInstance().getAccount().isAdmin() || manageInfo.canReplyLocked())) {
                    replyView.setReplyHint(getString(R.string.post_locked_mannger_can_reply));
                } else {
                    replyView.setReplyHint(getString(R.string.post_locked_no_reply));
                }
             }else{
                replyView.setReplyHint(getResources().getString(R.string.circle_reply));
             }
        }

        // Locked posts: recommended ones add an admin-or-owner check on top of isCanReply, while
        // others use isCanReply alone.
        if (postDetail.isLocked()) {
            if (postDetail.getIsCommend() == 1) {
                if (loadIntentExtras() && (DiskApplication.getInstance().getAccount().isAdmin() || isOwner())) {
                    replyView.setReplyHint(getString(R.string.post_locked_mannger_can_reply));
                } else {
                    replyView.setReplyHint(getString(R.string.post_locked_no_reply));
                }
            } else {
                if (loadIntentExtras())
                    replyView.setReplyHint(getString(R.string.post_locked_mannger_can_reply));
                else
                    replyView.setReplyHint(getString(R.string.post_locked_no_reply));
            }
        } else {
            // Unlocked recommended posts use the normal hint when commendAllowReply is set.
            // Otherwise they show a restricted-area hint, which varies with the same
            // admin-or-owner check.
            if (postDetail.getIsCommend() == 1) {
                if (postDetail.commendAllowReply)
                    replyView.setReplyHint(getResources().getString(R.string.circle_reply));
                else {
                    if (loadIntentExtras() && (DiskApplication.getInstance().getAccount().isAdmin() || isOwner())) {
                        replyView.setReplyHint(getString(R.string.region_locked_manager_can_reply));
                    } else {
                        replyView.setReplyHint(getString(R.string.region_locked_no_reply));
                    }
                }
            } else {
                replyView.setReplyHint(getResources().getString(R.string.circle_reply));
            }
        }
    }


    /**
     * Null-safe: it returns false until manageInfo has arrived.
     */
    public boolean isOwner() {
        return null != manageInfo && (manageInfo.getIsOwner() == 1);
    }


    public boolean isManager() {
        return null != manageInfo && (manageInfo.getIsManager() == 1);
    }

    /**
     * Passes floor 0 to the five-argument launch, which does not set the is_recommed extra.
     */
    public static void launch(Context context, String groupId, String tid, boolean showShortcut) {
        launch(context, groupId, tid, 0, showShortcut);
    }


    /**
     * Passes floor 0 to the six-argument launch, which does set is_recommed.
     */
    public static void launch(Context context, String groupId, String tid, boolean showShortcut,boolean isRecommed) {
        launch(context, groupId, tid, 0, showShortcut,isRecommed);
    }

    /**
     * @param context
     * @param groupId
     * @param tid
     * @param floorId       楼层ID
     * @param showShortcut
     * @param isRecommended 是否是荐圈帖子
     */
    public static void launch(Context context, String groupId, String tid, int floorId, boolean showShortcut, boolean isRecommended) {
        // A null context is ignored, so no activity is started.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("tid", tid);
        intent.putExtra("floor_id", floorId);
        intent.putExtra("show_shortcut", showShortcut);
        intent.putExtra("is_recommed", isRecommended);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String groupId, String tid, int floorId, boolean showShortcut, boolean isCommended, CircleModel circleModel) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("tid", tid);
        intent.putExtra("floor_id", floorId);
        intent.putExtra("show_shortcut", showShortcut);
        intent.putExtra("is_recommed", isCommended);
        // circleModel is put as a Parcelable, so the cast needs CircleModel to implement
        // Parcelable.
        intent.putExtra("circle_model", (Parcelable) circleModel);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike the overloads above, this one does not check context for null and sets no recommended
     * flag.
     */
    public static void launch(Context context, String groupId, String tid, int floorId, boolean showShortcut) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("tid", tid);
        intent.putExtra("floor_id", floorId);
        intent.putExtra("show_shortcut", showShortcut);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sets show_star to false, so the post opens from the feed without the star.
     */
    public static void launchForFeed(Context context, String groupId, String tid, boolean showShortcut) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("tid", tid);
        intent.putExtra("show_shortcut", showShortcut);
        intent.putExtra("show_star", false);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds the bottom type and whether the post was opened from search results.
     */
    public static void launchDeliveryDetail(Context context, String groupId, String tid, boolean showShortcut, int type, boolean isSearchResult) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("tid", tid);
        intent.putExtra("show_shortcut", showShortcut);
        intent.putExtra("bottom_type", type);
        intent.putExtra("is_search_result", isSearchResult);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A null post is logged and ignored. Otherwise its group and topic ids go on with floor 0.
     */
    public static void launch(Context context, PostModel post, boolean showShortcut) {
        if (post == null) {
            com.common.log.Logger.e("PostDetailsActivity", "PostModel is NULL!");
            return;
        }
        launch(context, post.gid, post.tid, showShortcut);
    }

    public static void launch(Context context, PostModel post, boolean showShortcut,int flag) {
        if (post == null) {
            com.common.log.Logger.e("PostDetailsActivity", "PostModel is NULL!");
            return;
        }
        // Only a flag of exactly 1 marks the post as recommended. For example, 0 or 2 gives false.
        boolean isRecommed = flag==1 ? true : false;
        launch(context, post.gid, post.tid, showShortcut,isRecommed);
    }

    public static void launch(Context context, PostModel post, boolean showShortcut, boolean isRecommended) {
        if (post == null) {
            com.common.log.Logger.e("PostDetailsActivity", "PostModel is NULL!");
            return;
        }
        launch(context, post.gid, post.tid, showShortcut,isRecommended);
    }

    /**
     * Takes the group id, thread id and floor from the notice, so the screen opens at the notified
     * floor with the shortcut shown.
     */
    public static void launch(Activity context, CircleNoticeModel model) {
        launch(context, model.groupId, model.content.threadId, model.content.floorId, true);
    }

    /**
     * Sets is_reply_list to true. The context here is always an Activity, so no new-task flag is
     * needed.
     */
    public static void launchReplyList(Activity context, String gid, String tid, boolean showShortcut) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("tid", tid);
        intent.putExtra("show_shortcut", showShortcut);
        intent.putExtra("is_reply_list", true);
        context.startActivity(intent);
    }

    /**
     * Returns host + gid + "/T" + tid + ".html", with the host switched when the RC environment
     * setting is on. For example, gid 12 and tid 345 end in "12/T345.html".
     */
    public static String getPostUrl(PostDetailModel model) {
        String host = "http://portal.example/";
        if (SettingUtil.getInstance().isRcEnvironment()) {
            host = "http://rc.portal.example/";
        }

        StringBuilder sb = new StringBuilder(host).append(model.gid).append("/T").append(model.tid).append(".html");
        return sb.toString();
    }

    /**
     * Only views whose layout params hold margins are changed. Any other view is left untouched.
     * requestLayout applies the new margins.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1 dp at density 1.5
     * gives 1.5 + 0.5 = 2.0, so 2 px, and 8 dp gives 12.5 → 12 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
