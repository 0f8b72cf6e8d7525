/*
 * Shows a loaded post's sections as a swipeable full-screen gallery, with a page counter, per-page
 * text, a reply-count badge, a favor star and reply, manage and share menus. onCreate binds views
 * and registers on EventBus, and the post arrives later through onGetPostDetailSuccess, which
 * builds the pager adapter and fills the first page. Arriving permissions and lock changes rerun
 * updateReplyState. Favor outcomes come either from FavorCallback, which is handed to the loader,
 * or from EventBus events, and both redraw the star from postItem's favor id. postItem, postModel
 * and permission are shared by most methods, and nearly every handler checks that postItem is set
 * before using it.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.world.circle.activity.PostDetailsActivity;

import com.main.world.circle.activity.PostMainActivity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.a.CircleSearchLoader;
import com.oblefen.androidclient.circle.adapter.PostGalleryAdapter;
import com.oblefen.androidclient.circle.event.FavorCancelEvent;
import com.oblefen.androidclient.circle.event.FavorResultEvent;
import com.oblefen.androidclient.circle.event.PostAddEvent;
import com.oblefen.androidclient.circle.event.ReplyInsertedEvent;
import com.oblefen.androidclient.circle.event.ReplyUpdatedEvent;
import com.main.world.legend.menu.BitmapUtils;
import com.oblefen.androidclient.circle.h.CircleLog;
import com.oblefen.androidclient.circle.model.CircleMemberPermission;
import com.oblefen.androidclient.circle.model.FavorResult;
import com.main.disk.video.model.OperationResult;
import com.oblefen.androidclient.circle.model.PostItemModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.circle.model.ActionItem;
import com.main.disk.smartalbum.dialog.MoreDialog;
import com.oblefen.androidclient.utils.FileOpener;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.HackyViewPager;
import com.oblefen.androidclient.view.ImageRedCircleView;
import com.oblefen.androidclient.yywHome.e.ActionSheetDialog;

import de.greenrobot.event.EventBus;

/**
 * The screen is built on BasePostActivity, which supplies postModel, postItem, permission,
 * searchLoader, mOptions and isLoaded used throughout. It also acts as the click listener for the
 * pager, the reply entry and the comment icon.
 */
public class TopicGalleryActivity extends BasePostActivity implements View.OnClickListener {
    public static final String TAG = "TopicGalleryActivity";

    @BindView(R.id.iv_comment_count)
    ImageView mCommentCountIv;
    @BindView(R.id.tv_pick_image_count)
    ImageRedCircleView mImageCountTv;
    @BindView(R.id.et_reply)
    TextView mReplyTv;
    @BindView(R.id.iv_star_btn)
    ImageView mStarBtn;
    @BindView(R.id.item_layout)
    FrameLayout item_layout;
    @BindView(R.id.iv_shortcut)
    ImageView ivShortcut;
    @BindView(R.id.iv_manage)
    TextView ivManage;
    private HackyViewPager viewPager;
    private PostGalleryAdapter adapter;
    private TextView titleView;
    private TextView positionView;
    private TextView descView;
    private View footerView;
    private FavorCallback favorCallback;
    private MoreDialog moreDialog;


    /**
     * Set true in onCreate and false in onDestroy. Because it is static, every instance shares it,
     * so it turns false as soon as any one open gallery is destroyed.
     */
    public static boolean sIsStarted = false;
    /**
     * Computed in updateReplyState by comparing the account's user id with postItem.authorId.
     * hasDeletePermission reads it to choose between own-topic and any-topic delete rights, so it
     * stays false until updateReplyState has run.
     */
    private boolean isTopicOwner = false;

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updatePageInfo(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // descView scrolls with ScrollingMovementMethod and keeps its offset across setText.
            // Resetting it on every scroll-state change makes each page's text start at its top.
            descView.scrollTo(0, 0);
            super.onPageScrollStateChanged(arg0);
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sIsStarted = true;
        // initViews reads postModel.subject, so postModel must already be set when super.onCreate
        // returns.
        initActionBar();

        initViews();
        // Registration here is paired with the unregister call in onDestroy; the onEventMainThread
        // methods receive events only in between.
        registerEventBus();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after the base class has finished its own creation steps, so the black tint is
        // applied on top of whatever the base set.
        setStatusBarTintColor(Color.BLACK);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_topic_gallery;
    }

    private void initActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    private void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.vp_gallery);
        viewPager.setOnPageChangeListener(pageChangeListener);
        titleView = (TextView) findViewById(R.id.tv_title);
        positionView = (TextView) findViewById(R.id.tv_position);
        descView = (TextView) findViewById(R.id.tv_desc);
        descView.setMovementMethod(ScrollingMovementMethod.getInstance());
        footerView = findViewById(R.id.info_footer);
        // The action bar title is emptied because the post subject is shown in titleView instead.
        setTitle("");
        titleView.setText(postModel.subject);

        viewPager.setOnClickListener(this);
        mCommentCountIv.setOnClickListener(this);
        favorCallback = new FavorCallback();
        // Favor and unfavor results from this loader are delivered to FavorCallback, which updates
        // the star on this screen.
        searchLoader = new CircleSearchLoader(favorCallback);
        mImageCountTv.setShowMaxCount(false);
    }

    private void updateReplyState() {
        String uid = DiskApplication.getInstance().getAccount().getUserId();
        // The viewer counts as topic owner only when their user id equals the post's authorId
        // exactly.
        isTopicOwner = uid.equals(postItem.authorId);
        // The reply label is shown only when the post accepts replies and is not locked. In every
        // other case the lock text is shown.
        if (postItem.canReply() && !postItem.locked) {
            mReplyTv.setText(getText(R.string.circle_reply));
        } else {
            mReplyTv.setText(getText(R.string.circle_topic_lock));
        }
        // The tap listener is removed only when the post is locked or closed to replies and the
        // viewer also lacks manage rights. For example, a locked post viewed by an admin still
        // shows the lock text but stays tappable, and onClick then lets the admin through.
        mReplyTv.setOnClickListener((postItem.locked || !postItem.canReply()) && !hasManagePermission() ? null : this);
    }

    @Override
    public void onSetTopicLock() {
        updateReplyState();
    }

    /**
     * 成功获取帖子内容
     */
    @Override
    public void onGetPostDetailSuccess(PostItemModel post) {
        // postItem is replaced before the adapter is built and updatePageInfo runs, because both
        // read it.
        postItem = post;
        adapter = new PostGalleryAdapter(this, post);
        viewPager.setAdapter(adapter);
        bindHeader();
        updatePageInfo(0);

        // 加载圈子logo
        loadCircleIcon(String.valueOf(post.gid));
        // The sticky event carries postModel, the model the screen was launched with, not the
        // freshly loaded post.
        EventBus.getDefault().postSticky(new PostAddEvent(postModel));

        loadShortcutImage();
        updateManageButton();
        // A favor id above zero means the post is already favored; zero or below shows the
        // unfavored icon.
        mStarBtn.setImageResource(postItem.getFavorId() > 0 ? R.mipmap.favor_started
                : R.mipmap.me_pic_like);
    }

    @Override
    protected void updateManageButton() {
        // There are three outcomes. With both manage and delete rights the button reads "manage";
        // with delete rights only it reads "delete"; otherwise it is hidden. hasDeletePermission
        // is reached only after hasManagePermission is true, which means permission is non-null at
        // that point.
        if (ivManage != null) {
            ivManage.setVisibility(View.VISIBLE);
            if (hasManagePermission() && hasDeletePermission()) {
                ivManage.setText(getResources().getString(R.string.circle_manage));
            } else if (canDelete()) {
                ivManage.setText(getResources().getString(R.string.task_delete));
            } else {
                ivManage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载快捷入口图标图
     */
    @Override
    protected void loadShortcutImage() {
        // The image is not requested when there is no post yet, the screen is closing, or the base
        // class has not flagged the content as loaded.
        if (postItem == null || this.isFinishing() || !isLoaded) {
            return;
        }

        ImageLoader.getInstance().loadImage(postItem.circleLogo, mOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (ivShortcut != null && loadedImage != null) {
                    ivShortcut.setVisibility(View.VISIBLE);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), loadedImage);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The circle logo is resized to a 90dp square, converted to pixels, before it
                    // is shown.
                    int width = NetworkUtils3.dp2px(getApplicationContext(), 90.0F);
                    ivShortcut.setImageDrawable(BitmapUtils.resize(drawable, width, width));
                }
            }
        });

    }

    @OnClick(R.id.iv_shortcut)
    public void onClickShortcut() {
        if (postItem != null) {
            PostMainActivity.launch(this, String.valueOf(postItem.gid));
        }
    }

    @OnClick(R.id.iv_manage)
    public void onClickManage() {
        onMgrTopic();
    }

    /**
     * 点击更多
     */
    @OnClick(R.id.iv_more)
    public void onClickMore(View view) {
        if (postItem != null) {
            // Sharing, copying and forwarding are always enabled. Reporting is disabled only when
            // the post's uid matches the viewer's own user id.
            new ActionSheetDialog.Builder(this)
                    .setTitle(postItem.getShareTitle()).setContent(postItem.getShareContent())
                    .setUrl(CircleLog.getShareUrl(postItem)).setImage(postItem.getShareImage())
                    .setTid(postItem.tid).setGid(postItem.gid).setShareEnabled(true).setCopyEnabled(true)
                    .setForwardEnabled(true).setReportEnabled(postItem.getUid().equals(DiskApplication.getInstance().getAccount()
                            .getUserId()) ? false : true).build().show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mReplyTv) {
            // The lock state is not checked here. A locked post only reaches this branch for
            // managers, because updateReplyState removes the listener for everyone else.
            if (postItem.canReply() || hasManagePermission()) {
                Intent intent = new Intent(this, PostReplyActivity.class);
                // The gid and tid come from postModel, the launch model, rather than from the
                // loaded postItem.
                intent.putExtra("extra_gid", postModel.gid);
                intent.putExtra("extra_tid", postModel.tid);
                startActivityForResult(intent, 34567);
            } else {
                LogUtils.log(TAG, "the post is locked!cannot reply now!");
                ToastUtils.show(this, getString(R.string.cannot_reply));
            }
        } else if (view == mCommentCountIv && postItem != null) {
            // The tap is ignored until details have loaded and postItem is set.
            PostDetailsActivity.launchReplyList(this, String.valueOf(postItem.gid), String.valueOf(postItem.tid));
        }

    }

    void updatePageInfo(int position) {
        // If the post has no sections, the method returns before getSection is called. It depends
        // on adapter having been set in onGetPostDetailSuccess, which happens before the first
        // page event.
        if (adapter.getCount() == 0) {
            return;
        }
        PostItemModel.Section section = (PostItemModel.Section) adapter.getSection(position);
        titleView.setText(postItem.subject);
        // The counter is one-based. For example, position 0 of 5 sections shows "1/5".
        positionView.setText((position + 1) + "/" + adapter.getCount());
        descView.setText(section.content);

        // The badge is shown and enabled only for a positive reply count, and hidden otherwise.
        if (postItem.replyCount > 0) {
            mImageCountTv.setText(postItem.replyCount + "");
            mImageCountTv.setEnabled(true);
            mImageCountTv.setVisibility(View.VISIBLE);
        } else {
            mImageCountTv.setEnabled(false);
            mImageCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCirclePermission(CircleMemberPermission permission) {
        updateReplyState();
    }

    void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true if any one of the owner, admin or manager flags equals 1. A null permission
     * always yields false.
     */
    protected boolean hasManagePermission() {
        if (permission != null
                && (permission.getOwnerFlag() == 1 || permission.getAdminFlag() == 1 || permission.getManagerFlag() == 1)) {
            return true;
        }
        return false;
    }

    /**
     * The owner flag wins outright. Otherwise the author of the topic is checked against
     * canDeleteOwnTopic, and anyone else against canDeleteTopic. permission is dereferenced
     * without a check, so this is only called after hasManagePermission has returned true.
     */
    private boolean hasDeletePermission() {
        if(permission.getOwnerFlag() == 1){
            return true;
        }else if(isTopicOwner){
            return permission.canDeleteOwnTopic();
        }else {
            return permission.canDeleteTopic();
        }
    }

    /**
     * Each result is ignored once the activity is finishing. Otherwise a success updates postItem
     * and the star, and a failure toasts the server message.
     */
    class FavorCallback extends BaseFavorCallback {
        @Override
        public void onFavorResult(FavorResult result) {
            if (!isFinishing()) {
                if (result.isSuccess()) {
                    postItem.setFavorId(result.getFavorId());
                    mStarBtn.setImageResource(postItem.getFavorId() > 0 ? R.mipmap.favor_started
                            : R.mipmap.me_pic_like);
                    ToastUtils.showResource(TopicGalleryActivity.this, R.string.favorate_success, 0);
                } else {
                    ToastUtils.show(TopicGalleryActivity.this, result.getMessage());
                }
            }
        }

        @Override
        public void onCancelFavorResult(OperationResult result) {

            if (!isFinishing()) {
                if (result.isSuccess()) {
                    // Setting the favor id to 0 makes the star fall back to the unfavored icon.
                    postItem.setFavorId(0);
                    mStarBtn.setImageResource(postItem.getFavorId() > 0 ? R.mipmap.favor_started
                            : R.mipmap.me_pic_like);
                    ToastUtils.showResource(TopicGalleryActivity.this, R.string.cancel_favorate_success, 0);
                } else {
                    ToastUtils.show(TopicGalleryActivity.this, result.getMessage());
                }

            }
        }

    }

    @Override
    public void onShareMore() {
        if (postItem != null) {
            showMoreDialog(postItem, false);
        }
    }

    /**
     * The menu type follows the same rules as updateManageButton. onShareMore passes false for
     * showManageButton, so that path never shows the manage entry.
     */
    protected void showMoreDialog(final PostItemModel postItem, boolean showManageButton) {
        if (postItem != null) {
            // 1: manage menu, 2: delete menu, 3: no management menu
            int dialogType = 3;
            if (hasManagePermission() && hasDeletePermission()) {
                dialogType = 1;
            } else if (canDelete()) {
                dialogType = 2;
            }
            moreDialog = new MoreDialog(this)
                    .setShowReplyOrder(false)
                    .setFavored(postItem.getFavorId() > 0)
                    .setShowManage(showManageButton)
                    .setShowPushTv(false)
                    .setShowShare(true)
                    .setMenuType(dialogType)
                    .setOnItemClickListener((dialog, item, view, position) -> {
                        switch (((ActionItem) item).getId()) {
                            case 1:
                                CircleLog.shareToContacts(this, postItem);
                                break;
                            case 4:
                                CircleLog.shareToWechat(this, postItem, 0);
                                break;
                            case 5:
                                CircleLog.shareToWechat(this, postItem, 1);
                                break;
                            case 6:
                                CircleLog.shareLink(this, postItem);
                                break;
                            case 8:
                                CircleLog.shareLink(this, postItem);
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }).setListener(new MoreDialog.Listener() {

                @Override
                public void onManageClick() {
                    onMgrTopic();
                }

                @Override
                public void onFavorClick() {
                    onCollect();
                }

                @Override
                public void onPushToTvClick() {
                    pushNoticeToTVDevice();
                }

                @Override
                public void onReplyOrderClick() {
                    onToggleReplyOrder();
                }

            }).create();

            moreDialog.show();
        }
    }

    /**
     * 推送内容到TV客户端
     */
    public void pushNoticeToTVDevice() {
        // The address is built from the post's gid and tid and handed to FileOpener to open.
        String url = String.format("http://q.circle.example/t-%1s-%2s.html", postItem.gid, postItem.tid);
        FileOpener.open(this, url, null);

    }

    /**
     * Each update event lowers the count by one. When it drops to zero or below, the badge is
     * hidden; for example, 1 becomes 0 and the badge disappears.
     */
    public void onEventMainThread(ReplyUpdatedEvent event) {
        if (event != null && event.reply != null && postItem != null) {
            postItem.replyCount--;
            if (postItem.replyCount > 0) {
                mImageCountTv.setText(postItem.replyCount + "");
                mImageCountTv.setEnabled(true);
                mImageCountTv.setVisibility(View.VISIBLE);
            } else {
                mImageCountTv.setVisibility(View.GONE);
                mImageCountTv.setEnabled(false);
            }
        }
    }

    /**
     * An inserted reply always leaves a positive count, so the badge is always shown and enabled
     * here.
     */
    public void onEventMainThread(ReplyInsertedEvent event) {
        if (postItem != null) {
            postItem.replyCount++;
            mImageCountTv.setText(postItem.replyCount + "");
            mImageCountTv.setEnabled(true);
            mImageCountTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key can only bring the hidden chrome back, never hide it. The key event is
        // still passed on to super in every case.
        if (keyCode == KeyEvent.KEYCODE_MENU && !getSupportActionBar().isShowing()) {
            toggleActionBar();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sIsStarted = false;
        // Unregistering after super.onDestroy stops the onEventMainThread handlers from touching
        // views that are being torn down.
        unregisterEventBus();
    }

    public void toggleActionBar() {
        // The action bar, item_layout and the shortcut icon are shown or hidden together. The
        // footer is driven by its own current visibility instead.
        if (getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
            item_layout.setVisibility(View.GONE);
            ivShortcut.setVisibility(View.GONE);
        } else {
            getSupportActionBar().show();
            item_layout.setVisibility(View.VISIBLE);
            ivShortcut.setVisibility(View.VISIBLE);
        }
        if (footerView.getVisibility() == View.VISIBLE) {
            // A visible footer slides down by its own height over 200 ms and becomes GONE only
            // when the animation ends.
            ObjectAnimator animator = ObjectAnimator.ofInt(footerView, "translationY", new int[]{0,
                    footerView.getHeight()});
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    footerView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animator.start();
        } else {

            // A hidden footer animates from its height back to 0, but it stays GONE until the
            // animation ends, so it appears only at the final position.
            ObjectAnimator animator = ObjectAnimator.ofInt(footerView, "translationY", new int[]{
                    footerView.getHeight(), 0});
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    footerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animator.start();
        }

    }

    public static void startTopicGalleryActivity(Context context, PostModel postModel) {
        Intent intent = new Intent(context, TopicGalleryActivity.class);
        // The post model is handed over through setTransactionData, keyed by the base class's
        // simple name, instead of through intent extras.
        BasePostActivity.setTransactionData(BasePostActivity.class.getSimpleName(), postModel);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startTopicGalleryActivity(Context context, PostModel postModel, boolean showShortcut) {
        Intent intent = new Intent(context, TopicGalleryActivity.class);
        // Identical to the overload above apart from the added boolean "show_shortcut" extra.
        intent.putExtra("show_shortcut", showShortcut);
        BasePostActivity.setTransactionData(BasePostActivity.class.getSimpleName(), postModel);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onEventMainThread(FavorResultEvent event) {
        // Only successful favor results are applied. event.getResult() is used without a null
        // check, and postItem is assumed to be set.
        if (event != null && !isFinishing() && event.getResult().isSuccess()) {
            postItem.setFavorId(event.getResult().getFavorId());
            mStarBtn.setImageResource(postItem.getFavorId() > 0 ? R.mipmap.favor_started
                    : R.mipmap.me_pic_like);
        }
    }

    public void onEventMainThread(FavorCancelEvent event) {
        if (event != null) {
            // A cancel event is replayed through the normal cancel path as a synthetic success, so
            // the star resets and the cancel toast shows.
            OperationResult or = new OperationResult();
            or.setSuccess(true);
            favorCallback.onCancelFavorResult(or);
        }
    }

    @OnClick(R.id.iv_star_btn)
    void onStarClick() {
        // A star tap goes through the same onCollect path as the favor entry in the more dialog.
        onCollect();
    }
}
