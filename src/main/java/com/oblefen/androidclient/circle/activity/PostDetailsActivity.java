/*
 * Runs the detail screen for one circle post. Static launch helpers put gid, tid and option flags
 * into Intent extras. onCreate sets up the toolbar, places a TopicDetailFragment in
 * fragment_content and wires the bottom reply bar. When the loaded post arrives through
 * onShowPostDetails, the activity stores it and hands it and the permission to the fragment. After
 * 200 ms it switches the bottom bar between the reply bar and, for type 60 posts, a
 * resume-delivery bar. Reply counts follow EventBus events and showReplyCount, and reply order
 * changes are broadcast as ReplyOrderEvent. Two static fields are shared by every open instance:
 * activeCount, raised in initToolbar and lowered in onDestroy, and isLock.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.world.circle.activity.PostMainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import androidx.core.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.disk.file.discovery.share2.ShareActionRequest;
import com.main.world.circle.base.PostDetailsBaseActivity;
import com.oblefen.androidclient.circle.event.ReplyAddedEvent;
import com.oblefen.androidclient.circle.event.ReplyCountClickEvent;
import com.oblefen.androidclient.circle.event.ReplyOrderEvent;
import com.oblefen.androidclient.circle.event.ReplyUpdatedEvent;
import com.oblefen.androidclient.circle.fragment.TopicDetailFragment;
import com.main.world.legend.menu.BitmapUtils;
import com.oblefen.androidclient.circle.helper.CircleLog;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.PostItemModel;
import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.circle.model.ReplyNoticeModel;
import com.oblefen.androidclient.circle.model.ShareItem;
import com.oblefen.androidclient.circle.view.CustomReplyView;
import com.oblefen.androidclient.circle.view.PostShareMenu;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.message.model.DoubleTapTouchListener;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.FileOpener;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PopupMenuWindow;
import com.oblefen.androidclient.yywHome.dialog.ActionSheetDialog;

import java.util.concurrent.TimeUnit;

public class PostDetailsActivity extends PostDetailsBaseActivity implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance: onCreate sets it true, and
     * refreshBottomBar and updateReplyHint clear it for type 60 posts.
     */
    public static boolean isLock = true;
    /**
     * Number of live instances, paired increment in initToolbar and decrement in onDestroy; it
     * decides whether the close button appears.
     */
    protected static int activeCount = 0;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.crv_bottom_reply)
    CustomReplyView replyView;
    @BindView(R.id.tv_comment_count)
    TextView mReplyCountTv;
    @BindView(R.id.layout_bottom_more2)
    View mBottomMore2;
    @BindView(R.id.bottom_resume_common)
    View mResumeBottomLayout;
    @BindView(R.id.linear_delivery_layout)
    View mDeliveryLayout;
    @BindView(R.id.tv_delivery)
    TextView mDeliveryTv;
    /**
     * Not bound by annotation; onCreate looks it up inside mResumeBottomLayout, so it is null
     * before onCreate.
     */
    ImageView resumeFavorIcon;
    private TopicDetailFragment detailFragment;
    private ActionSheetDialog bottomDialog;

    private PostShareMenu overflowMenu;
    /**
     * Set only in onShowPostDetails; refreshBottomBar reads its status, so that method must not
     * run before a post has been delivered.
     */
    private PostItemModel postDetail;
    /**
     * Created in onCreateOptionsMenu; adjustIconMargins and onShowPostDetails use it without a
     * null check, so the options menu must exist first.
     */
    private TextView manageText;
    private ImageView avatarIcon;
    /**
     * Starts true; onToggleReplyOrder flips it, and showShareMenu passes the current value to the
     * share menu.
     */
    private boolean replyAscending = true;

    /**
     * Passes floorId 0 to the overload that takes an int floor and no recommend flag, so
     * is_recommed is not put in the Intent.
     */
    public static void launch(Context context, String gid, String tid, boolean showShortcut) {
        launch(context, gid, tid, 0, showShortcut);
    }

    public static void launch(Context context, String gid, String tid, boolean showShortcut, boolean isRecommed) {
        launch(context, gid, tid, 0, showShortcut, isRecommed);
    }

    /**
     * A null context is ignored silently. A context that is not an Activity gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * activity task.
     */
    public static void launch(Context context, String gid, String tid, int floorId, boolean showShortcut, boolean isRecommed) {
        if (context != null) {
            Intent intent = new Intent(context, PostDetailsActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("tid", tid);
            intent.putExtra("floor_id", floorId);
            intent.putExtra("show_shortcut", showShortcut);
            intent.putExtra("is_recommed", isRecommed);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, String gid, String tid, int floorId, boolean showShortcut, boolean isRecommed,
            CircleModel circleModel) {
        if (context != null) {
            Intent intent = new Intent(context, PostDetailsActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("tid", tid);
            intent.putExtra("floor_id", floorId);
            intent.putExtra("show_shortcut", showShortcut);
            intent.putExtra("is_recommed", isRecommed);
            // The cast needs circleModel to be Parcelable or null; any other runtime type throws
            // ClassCastException here.
            intent.putExtra("circle_model", (Parcelable) circleModel);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the overloads above, this one does not check context, so a null context throws when
     * the Intent is built.
     */
    public static void launch(Context context, String gid, String tid, int floorId, boolean showShortcut) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("tid", tid);
        intent.putExtra("floor_id", floorId);
        intent.putExtra("show_shortcut", showShortcut);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sets show_star to false and puts no floor_id or is_recommed extra.
     */
    public static void launchForFeed(Context context, String gid, String tid, boolean showShortcut) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("tid", tid);
        intent.putExtra("show_shortcut", showShortcut);
        intent.putExtra("show_star", false);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds bottom_type and is_search_result and omits floor_id.
     */
    public static void launchDeliveryDetail(Context context, String gid, String tid, boolean showShortcut, int bottomType, boolean isSearchResult) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("tid", tid);
        intent.putExtra("show_shortcut", showShortcut);
        intent.putExtra("bottom_type", bottomType);
        intent.putExtra("is_search_result", isSearchResult);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A null postModel is logged and dropped, so no screen opens. Otherwise its gid and tid are
     * passed on.
     */
    public static void launch(Context context, PostModel postModel, boolean showShortcut) {
        if (postModel == null) {
            LogUtils.error("PostDetailsActivity", "PostModel is NULL!");
            return;
        }
        launch(context, postModel.gid, postModel.tid, showShortcut);
    }

    /**
     * Only isRecommed == 1 counts as recommended; 0, 2 or any other value becomes false.
     */
    public static void launch(Context context, PostModel postModel, boolean showShortcut, int isRecommed) {
        if (postModel == null) {
            LogUtils.error("PostDetailsActivity", "PostModel is NULL!");
            return;
        }
        launch(context, postModel.gid, postModel.tid, showShortcut, isRecommed == 1);
    }

    public static void launch(Context context, PostModel postModel, boolean showShortcut, boolean isRecommed) {
        if (postModel == null) {
            LogUtils.error("PostDetailsActivity", "PostModel is NULL!");
            return;
        }
        launch(context, postModel.gid, postModel.tid, showShortcut, isRecommed);
    }

    /**
     * data and data.reply must be non-null. The reply's floor becomes floor_id, and the shortcut
     * is always shown.
     */
    public static void launch(Activity activity, ReplyNoticeModel data) {
        launch(activity, data.gid, data.reply.tid, data.reply.floor, true);
    }

    /**
     * Needs an Activity, so no NEW_TASK flag is set. is_reply_list marks the fragment to open on
     * the reply list.
     */
    public static void launchReplyList(Activity activity, String gid, String tid) {
        Intent intent = new Intent(activity, PostDetailsActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("tid", tid);
        intent.putExtra("is_reply_list", true);
        activity.startActivity(intent);
    }

    /**
     * Example: gid "12", tid "34" on the production setting gives the production base followed by
     * "12/T34.html". The test-server setting only swaps the host.
     */
    public static String getPostUrl(PostItemModel postItem) {
        String baseUrl = AppSettings.getInstance().isTestServer() ? "http://portal-rc.example/" : "http://portal.example/";
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(postItem.gid)
                .append("/T")
                .append(postItem.tid)
                .append(".html");
        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The gid, tid, floorId, isReplyList, showShortcut and topic read below are inherited
        // state and are only read after super.onCreate has run.
        super.onCreate(savedInstanceState);
        initToolbar();
        // Resets the shared flag for the new screen, because an earlier type 60 screen may have
        // cleared it.
        isLock = true;
        detailFragment = TopicDetailFragment.newInstance(gid, tid, floorId, isReplyList, showShortcut, topic);

        // commit() is asynchronous, so the fragment's views may not exist yet when this method
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, detailFragment).commit();
        resumeFavorIcon = (ImageView) mResumeBottomLayout.findViewById(R.id.iv_favor_resume);

        replyView.setShowMaxCount(false);
        replyView.setOnReplyClickListener(new CustomReplyView.OnReplyClickListener() {
            @Override
            public void onReplyClick() {
                // A reply opens the reply editor only for the owner or an unlocked topic.
                // Otherwise a toast is shown.
                if (canReply()) {
                    PostReplyActivity.launch(PostDetailsActivity.this, gid, tid);
                } else {
                    ToastUtils.showResource(PostDetailsActivity.this, R.string.cannot_reply, 0);
                }
            }

            @Override
            public void onMoreClick() {
                String uid = DiskApplication.getInstance().getAccount().getUserId();
                // The sheet opens only when the topic has a title. An empty summary becomes "".
                // The cover image is preferred, with the thumbnail used when the cover is empty.
                // Report is hidden when the topic author is the signed-in user.
                if (!TextUtils.isEmpty(topic.getTitle())) {
                    String desc = "";
                    if (!TextUtils.isEmpty(topic.getSummary())) {
                        desc = topic.getSummary();
                    }
                    bottomDialog = new ActionSheetDialog.Builder(PostDetailsActivity.this, 6).setSummary(desc).setTitle(topic.getTitle())
                            .setGid(topic.getCircleId()).setUrl(getPostUrl(topic))
                            .setImageUrl(TextUtils.isEmpty(topic.getCoverImage()) ? topic.getThumbImage() : topic.getCoverImage())
                            .setContent(desc).setShowCopyLink(true).setShowShareToFriend(true)
                            .setShowReport(!topic.userId.equals(uid)).setShowFavorite(true).build();
                    bottomDialog.show();
                }
            }

            @Override
            public void onFavorClick() {
                onCollect();
            }

            @Override
            public void onShareClick() {
            }

            @Override
            public void onReplyCountClick() {
                // Broadcasts the tap so any EventBus subscriber can react to it.
                de.greenrobot.event.EventBus.getDefault().post(new ReplyCountClickEvent());
            }
        });
    }

    @Override
    protected void loadHeaderImage() {
        // The image load below finishes asynchronously, so a finishing activity or missing topic
        // stops it before it starts.
        if (topic == null || isFinishing()) {
            return;
        }
        if (showShortcut) {
            // The callback shows the avatar only if the options menu has already created
            // avatarIcon. The bitmap is scaled to a 90 dp square, which is 270 px at density 3.
            ImageLoader.getInstance().loadImage(topic.circleAvatar, mOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (avatarIcon != null && loadedImage != null) {
                        avatarIcon.setVisibility(View.VISIBLE);
                        BitmapDrawable circleDrawable = new BitmapDrawable(getResources(), loadedImage);
                        circleDrawable.setBounds(0, 0, circleDrawable.getIntrinsicWidth(), circleDrawable
                                .getIntrinsicHeight());
                        int dip90 = NetworkUtils3.dp2px(getApplicationContext(), 90);
                        avatarIcon.setImageDrawable(BitmapUtils.resizeDrawable(circleDrawable, dip90, dip90));
                    }
                }
            });
        }
        // Private topics hide the more button of the reply bar.
        if (replyView != null && topic != null && topic.isPrivate) {
            replyView.setMoreBtnVisiable(false);
        }
    }

    /**
     * Handles three cases. Both visible: avatar gets 8 dp right margin and the text 8 dp right
     * plus 1 dp bottom. Only the text visible: the text takes 8 dp on both sides. Only the avatar
     * visible: the avatar takes 8 dp on both sides. If neither is visible, no margin changes.
     */
    private void adjustIconMargins() {
        if (avatarIcon.getVisibility() == View.VISIBLE && manageText.getVisibility() == View.VISIBLE) {
            setMargins(avatarIcon, 0, 0, dip2px(this, 8), 0);
            setMargins(manageText, 0, 0, dip2px(this, 8), dip2px(this, 1));
        } else if (manageText.getVisibility() == View.VISIBLE) {
            setMargins(avatarIcon, 0, 0, 0, 0);
            setMargins(manageText, dip2px(this, 8), 0, dip2px(this, 8), dip2px(this, 1));
        } else if (avatarIcon.getVisibility() == View.VISIBLE) {
            setMargins(avatarIcon, dip2px(this, 8), 0, dip2px(this, 8), 0);
            setMargins(manageText, 0, 0, 0, 0);
        }
    }

    @Override
    public void showBottomOverflow(View view) {
        // Share-to-news is shown only when ClickUtils allows it, and share-to-home only for
        // non-private topics. Taps go through onOptionsItemSelected like toolbar menu items.
        if (topic != null) {
            PopupMenuWindow popup = new PopupMenuWindow(this, 5, view);
            popup.inflate(R.menu.menu_bottom_details);
            popup.getMenu().findItem(R.id.action_share_2_news).setVisible(ClickUtils.canShareToNews((Context) getActivity()));
            popup.getMenu().findItem(R.id.action_share_2_home).setVisible(!topic.isPrivate);
            popup.setOnMenuItemClickListener(this::onOptionsItemSelected);
            popup.show();
        }
    }

    private void initToolbar() {
        // 叠加打开多个详情页时显示关闭按钮
        activeCount++;
        // The check runs once, at creation. Example: opening a second stacked screen shows its
        // close button, while the first keeps the state it had.
        if (toolbar_close != null) {
            if (activeCount >= 2) {
                toolbar_close.setVisibility(View.VISIBLE);
            } else {
                toolbar_close.setVisibility(View.GONE);
            }
        }

        // A double tap on the title scrolls the fragment to the reply list. Single taps do
        // nothing.
        toolbar_title.setOnTouchListener(new DoubleTapTouchListener() {

            @Override
            public void onDoubleTap() {
                if (detailFragment != null) {
                    detailFragment.locateReplyList();
                }
            }

            @Override
            public void onSingleTap() {
            }
        });

    }

    private void refreshBottomBar() {
        // Runs 200 ms after onShowPostDetails, so the activity may be finishing by then. topic and
        // postDetail must already be non-null.
        if (isFinishing()) {
            return;
        }
        // 类型 60 使用简历投递底栏
        if (topic.getType() == 60) {
            isLock = false;
            mResumeBottomLayout.setVisibility(View.VISIBLE);
            replyView.setVisibility(View.GONE);
            mDeliveryTv.setText(getString(R.string.circle_resume_delivery));
            // The favorite icon on the resume bar shows the filled state when favor state is above
            // zero.
            resumeFavorIcon.setImageResource(topic.getFavorState() > 0 ? R.mipmap.favor_started : R.mipmap.favor_start);
        } else {
            mResumeBottomLayout.setVisibility(View.GONE);
            replyView.setVisibility(View.VISIBLE);
            replyView.setFavorStart(topic.getFavorState() > 0);
            // The star is hidden in two cases: in circle "115115" when the author is the signed-in
            // user, or when the post status is -3. Otherwise the inherited showStar decides.
            if ((gid.equals("115115") && topic.getAuthorUid().equals(DiskApplication.getInstance().getAccount().getUserId()))
                    || postDetail.status == -3) {
                replyView.setStarVisible(false);
            } else {
                replyView.setStarVisible(showStar);
            }
        }
    }

    @Override
    public void onRequestError(Exception e) {
        super.onRequestError(e);
        if (detailFragment != null) {
            // Stops the fragment's refresh indicator so a failed request does not leave it
            // spinning.
            detailFragment.setRefreshing(false);
        }
    }

    @OnClick(R.id.toolbar_close)
    public void closeClick() {
        // Passes the activity class to AppManager.finishMatching instead of calling finish(), so
        // which screens close is decided there.
        AppManager.finishMatching(PostDetailsActivity.class);
    }

    private void refreshReplyCount() {
        // Type 60 posts use the resume bar, which has no reply count. Only a positive count is
        // pushed, so a count that falls to 0 leaves the previous number on screen.
        if (topic == null || topic.getType() == 60) {
            return;
        }
        if (topic.replyCount > 0) {
            replyView.setMessageCount(topic.replyCount);
        }
    }

    /**
     * Can be called from any thread. The guard runs on the caller's thread, and the model and the
     * view are both updated on the main looper. Example: 0 is shown here, unlike in
     * refreshReplyCount.
     */
    public void showReplyCount(final int replyCount) {
        if (getActivity() == null || getActivity().isFinishing() || replyView == null || topic == null || topic.getType() == 60) {
            return;
        }
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(() -> {
            topic.replyCount = replyCount;
            replyView.setMessageCount(replyCount);
        });
    }

    @Override
    @OnClick({R.id.linear_favor, R.id.toolbar, R.id.linear_delivery_layout, R.id.layout_bottom_more2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                // Assumes detailFragment is non-null, which holds between onCreate and onDestroy.
                detailFragment.locateReplyList();
                break;
            case R.id.linear_favor:
                onCollect();
                break;
            case R.id.linear_delivery_layout:
                openDeliveryDetails();
                break;
            case R.id.layout_bottom_more2:
                // Builds the same sheet as onMoreClick, except the summary is passed without an
                // empty-string fallback and the author check uses getAuthorUid().
                if (!TextUtils.isEmpty(topic.getTitle())) {
                    bottomDialog = new ActionSheetDialog.Builder(this, 6).setSummary(topic.getSummary()).setTitle(topic.getTitle())
                            .setGid(topic.getCircleId()).setUrl(getPostUrl(topic))
                            .setImageUrl(TextUtils.isEmpty(topic.getCoverImage()) ? topic.getThumbImage() : topic.getCoverImage())
                            .setContent(topic.getSummary()).setShowCopyLink(true).setShowShareToFriend(true)
                            .setShowReport(!topic.getAuthorUid().equals(DiskApplication.getInstance().getAccount().getUserId()))
                            .setShowFavorite(true).build();
                    bottomDialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void openPostMain() {
        if (topic != null) {
            // Opens the post's circle home page, keyed by gid as a string.
            PostMainActivity.launch(this, String.valueOf(topic.gid));
        }
    }

    /**
     * 收藏操作完毕(更改收藏状态)
     */
    @Override
    public void onFavoriteFinish() {
        // Updates both the resume-bar icon and the reply-bar star, so whichever bar is visible
        // matches the new favor state.
        resumeFavorIcon.setImageResource(topic.getFavorState() > 0 ? R.mipmap.favor_started : R.mipmap.favor_start);
        replyView.setFavorStart(topic.getFavorState() > 0);
    }

    private void openDeliveryDetails() {
        if (detailFragment != null) {
            detailFragment.onDeliverResume();
        }
    }

    /**
     * Example: the owner of a locked topic can reply; a non-owner with no topic loaded cannot.
     */
    boolean canReply() {
        return isOwner() || (topic != null && !topic.isLocked);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_topic_details;
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread. The count drops by one with no
     * lower bound, and no check for a finishing activity is made here.
     */
    public void onEventMainThread(ReplyUpdatedEvent event) {
        if (topic != null) {
            topic.setCommentCount(topic.getCommentCount() - 1);
        }
        refreshReplyCount();
    }

    public void onEventMainThread(ReplyAddedEvent event) {
        // Events can arrive after the screen starts closing, so a finishing activity is skipped
        // before the count is changed.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (topic != null) {
            topic.setCommentCount(topic.getCommentCount() + 1);
        }
        refreshReplyCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the fragment makes later callbacks that null-check it, such as onRequestError,
        // skip it.
        detailFragment = null;
        // Undoes the increment from initToolbar so later screens count only live instances.
        activeCount--;
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShowPostDetails(PostItemModel postItem) {
        // manageText is used without a null check below, so the options menu must have been
        // created before the post arrives.
        super.onShowPostDetails(postItem);
        postDetail = postItem;
        hideProgressLoading();

        // Manage rights take priority over the recommend-category delete label. Neither case hides
        // a label shown earlier.
        if (hasManageRights() && canManageInFeed()) {
            manageText.setVisibility(View.VISIBLE);
            manageText.setText(getActivity().getResources().getString(R.string.circle_manage));
        } else if (isRecommendCategoryShowing()) {
            manageText.setVisibility(View.VISIBLE);
            manageText.setText(getActivity().getResources().getString(R.string.task_delete));
        }
        // A failed load reports the error and closes the screen. Margins and the fragment's topic
        // are still set below before the finish takes effect.
        if (!postItem.isSuccess()) {
            onRequestError(postItem);
            finish();
        } else {
            setTitle(postItem.getCircleName());
            detailFragment.setPermission(permission);
            detailFragment.setTopicDetail(postItem);
            // The refresh is posted on the toolbar's handler to run 200 ms later on the UI thread,
            // which is why refreshBottomBar checks isFinishing.
            toolbar.postDelayed(() -> {
                refreshBottomBar();
            }, 200);
            // A permission code of 90018 leaves the reply hint as it is, for example the silent
            // hint set by setSlideView.
            if (permission.getCode() != 90018) {
                updateReplyHint();
            }
            // Any nonzero topic status hides the more button.
            if (topic.status != 0) {
                replyView.setMoreBtnVisiable(false);
            }
        }
        adjustIconMargins();
        if (detailFragment != null) {
            detailFragment.topic = postItem;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_post_details, menu);
        MenuItem avatarItem = menu.findItem(R.id.action_avatar);
        MenuItemCompat.setActionView(avatarItem, R.layout.item_menu_icon_view);
        MenuItemCompat.setShowAsAction(avatarItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        avatarIcon = (ImageView) avatarItem.getActionView().findViewById(R.id.iv_icon);
        avatarIcon.setVisibility(View.GONE);
        // throttleFirst lets one click through and drops further clicks for one second, so a
        // double tap opens only one circle page.
        com.jakewharton.rxbinding.view.RxView.clicks(avatarIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    openPostMain();
                });
        MenuItem manageItem = menu.findItem(R.id.action_manager);
        MenuItemCompat.setActionView(manageItem, R.layout.item_menu_save_view);
        MenuItemCompat.setShowAsAction(manageItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        manageText = (TextView) manageItem.getActionView().findViewById(R.id.text_view);
        manageText.setText(R.string.circle_manage);
        // Both action views start hidden. loadHeaderImage shows the avatar and onShowPostDetails
        // shows the text once their data is known.
        manageText.setVisibility(View.GONE);
        com.jakewharton.rxbinding.view.RxView.clicks(manageText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    onMgrTopic();
                });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onShareMore() {
        if (topic != null) {
            showShareMenu(topic, replyAscending);
        }
    }

    /**
     * A null post does nothing. actionType defaults to 3, becomes 1 with manage rights that apply
     * here, and becomes 2 in the recommend category, the same order used for manageText.
     */
    protected void showShareMenu(PostItemModel post, boolean replyAscending) {
        if (post == null) {
            return;
        }
        int actionType = 3;
        if (hasManageRights() && canManageInFeed()) {
            actionType = 1;
        } else if (isRecommendCategoryShowing()) {
            actionType = 2;
        }

        overflowMenu = new PostShareMenu(this).setShowEdit(false)
                .setFavorite(post.getFavorState() > 0)
                .setReplyAscending(replyAscending)
                .setShowDelete(false)
                .setShowTvPush(true)
                .setManageType(actionType)
                .setOnItemClickListener((dialog, sheet, windowMask, which) -> {
                    // Each sheet id logs the share and then reports it with its own action code.
                    // Ids 6 and 8 behave the same. The dialog is dismissed after any item,
                    // including unknown ids.
                    switch (((ShareItem) sheet).getId()) {
                        case 1:
                            CircleLog.shareToFriends(PostDetailsActivity.this, post);
                            sendShareAction(PostDetailsActivity.this.getApplicationContext(), post.gid, post.tid, 2);
                            break;
                        case 4:
                            CircleLog.shareToWechat(PostDetailsActivity.this, post, 0);
                            sendShareAction(PostDetailsActivity.this.getApplicationContext(), post.gid, post.tid, 6);
                            break;
                        case 5:
                            CircleLog.shareToWechat(PostDetailsActivity.this, post, 1);
                            sendShareAction(PostDetailsActivity.this, post.gid, post.tid, 3);
                            break;
                        case 6:
                            CircleLog.shareToOthers(PostDetailsActivity.this, post);
                            sendShareAction(PostDetailsActivity.this, post.gid, post.tid, 9);
                            break;
                        case 8:
                            CircleLog.shareToOthers(PostDetailsActivity.this, post);
                            sendShareAction(PostDetailsActivity.this, post.gid, post.tid, 9);
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                })
                .setCallback(new PostShareMenu.Callback() {

                    @Override
                    public void onManageClick() {
                        onMgrTopic();
                    }

                    @Override
                    public void onPushToTvClick() {
                        pushNoticeToTVDevice(post);
                    }

                    @Override
                    public void onReplyOrderClick() {
                        onToggleReplyOrder();
                    }

                    @Override
                    public void onFavoriteClick() {
                        onCollect();
                    }
                }).create();
        overflowMenu.show();
    }

    private boolean canManageInFeed() {
        // The owner flag 1 returns true even with no topic. Otherwise a null topic returns false,
        // and recommended posts use the recommend permission. permission must be non-null, which
        // callers get by checking hasManageRights first, since it short-circuits.
        if (permission.getOwnerFlag() != 1) {
            if (topic == null) {
                return false;
            }
            if (ismIsRecommed()) {
                return permission.canManageRecommend();
            } else {
                return permission.canManage();
            }
        } else {
            return true;
        }
    }

    protected boolean hasManageRights() {
        // Any one of the owner, admin or manager flags equal to 1 is enough.
        return permission != null && (permission.getOwnerFlag() == 1 || permission.getAdminFlag() == 1 || permission.getManagerFlag() == 1);
    }

    public void pushNoticeToTVDevice(PostItemModel post) {
        // The pushed URL is built from the activity's topic, not from post. Example: gid "12", tid
        // "34" fills the pattern as t-12-34.html. The share report in the callback uses post's
        // circle id.
        FileOpener.pushToTv(getActivity(), String.format("http://q.portal.example/t-%1s-%2s.html", topic.gid, topic.tid),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendShareAction(getActivity(),
                                post.getCircleId(),
                                post.tid, 10);
                    }
                });
    }

    static void sendShareAction(Context context, String gid, String tid, int action) {
        // Note the argument order: tid comes before gid in the request.
        new ShareActionRequest(context).send(tid, gid, 1, action);
    }

    @Override
    public void setSlideView() {
        // Puts the silent hint in place and disables the input field, so nothing can be typed.
        replyView.setReplyHint(getString(R.string.circle_detail_silent_hint));
        replyView.getSendEditText().setEnabled(false);
    }

    @Override
    public void onSetTopicLock() {
        // Recomputes the hint after a lock change, so it switches between the locked and reply
        // texts.
        updateReplyHint();
    }

    @Override
    public void onToggleReplyOrder() {
        replyAscending = !replyAscending;
        // The new order is broadcast to subscribers and also shown the next time the share menu
        // opens.
        de.greenrobot.event.EventBus.getDefault().post(new ReplyOrderEvent(replyAscending));
    }

    @Override
    public void onRollPage() {

    }

    private void updateReplyHint() {
        // Type 60 posts hide the reply input and clear the shared isLock flag. Other posts show it
        // with a hint that depends on the lock.
        if (topic.getType() == 60) {
            replyView.getReplyEdit().setVisibility(View.GONE);
            isLock = false;
        } else {
            replyView.getReplyEdit().setVisibility(View.VISIBLE);
            if (topic.isLocked) {
                replyView.setReplyHint(getResources().getString(R.string.circle_topic_lock));
            } else {
                replyView.setReplyHint(getResources().getString(R.string.circle_reply));
            }
        }
    }

    public boolean isOwner() {
        return permission != null && permission.getOwnerFlag() == 1;
    }

    public void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params do not support margins are left unchanged without an error.
        // requestLayout is needed because changing the params in place does not trigger a new
        // layout.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 8 dp
        // at density 2.75 is 22.0, plus 0.5 gives 22.5, truncated to 22.
        return (int) (dpValue * scale + 0.5f);
    }
}
