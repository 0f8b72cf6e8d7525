/*
 * Pages full screen through a list of ImageModel2 pictures in one of two modes, chosen by the TYPE
 * extra. Snapshot mode (TYPE 2) loads a topic and adds the author head, a caption, a reply bar and
 * a management menu. Local mode only pages the given pictures and offers share, save and QR
 * actions. launch hands the picture list over through MemoryCache; readIntentExtras reads it back,
 * and onDestroy removes it. Network actions go through LegendActionPresenter, and its results
 * return to presenterCallback, which hides the progress indicator, updates topicInfo and rebuilds
 * the menu; EventBus events from other screens are filtered by tid or page key before they are
 * applied.
 */
package com.main.world.legend.activity;

import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.orhanobut.dialogplus.DialogPlus;
import com.main.common.cache.MemoryCache;
import com.main.common.component.base.BasePictureBrowserActivity;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.QrCodeUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.view.popup.ActionMenu;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.view.CustomReplyView;
import com.main.world.legend.adapter.HomeImageModelAdapter;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.event.ItemListEvent;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.event.ModelTitleEvent;
import com.main.world.legend.event.PageEvent;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.fragment.ReplyTopicDialogFragment;
import com.main.world.legend.fragment.ReplyTopicView;
import com.main.world.legend.home.view.NoOpHomeCallbackView;
import com.main.world.legend.menu.PostMoreMenu;
import com.main.world.legend.model.ActivityModel;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.ForumInfo;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.ImageModel2;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.TagsModel;
import com.main.world.legend.model.VoidModel;
import com.main.world.legend.model.WebModel;
import com.main.world.legend.presenter.LegendActionPresenter;
import com.main.world.legend.view.AlertDialogParams;
import com.tencent.tauth.Tencent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.FlagEvent;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 图帖详情试图浏览activity
 */
public class HomeImageSetsActivity extends BasePictureBrowserActivity {

    /**
     * Intent extra keys that launch writes and readIntentExtras reads; a TYPE of 2 selects
     * snapshot mode, and any other value, including the default 1, selects local mode.
     */
    public static final String TOTAL = "total";
    public static final String HEAD = "head";
    public static final String TITEL = "title";
    public static final String TID = "tid";
    public static final String TYPE = "type";
    public static final String POSITION = "position";
    public static final String FLOOR = "floor";
    public static final String DATA = "data";
    /**
     * A MemoryCache key, not an intent extra: launch stores the picture list under it,
     * readIntentExtras casts it back, and onDestroy removes it.
     */
    public static final String HOME_IMAGE_SETS_DATA = "home_image_sets_data";
    /**
     * @brief 数据模型和总数,控制器
     */
    public ArrayList<ImageModel2> images;
    /**
     * Built over the images list in initSnapshotViews or initLocalViews; addTopicItem clears its
     * items and refills them from the loaded topic.
     */
    public HomeImageModelAdapter imageModelAdapter;

    LegendApi contentPresenter;
    ReplyTopicDialogFragment replyDialog;
    /**
     * Null until addTopicItem delivers a loaded topic; isOwner and canDeleteTopic check for null,
     * but the menu actions and several callbacks read it directly, so they need a finished load.
     */
    PostDetailModel2 topicInfo;
    /**
     * The last dialog built by showSharePopup; onBackPressed dismisses it while it is showing
     * instead of leaving the screen.
     */
    private CommonDialog moreShareMenu;
    PostMoreMenu reportPresenter;
    /**
     * Starts as the TID extra and is replaced by the loaded topic's tid; it keys every topic
     * request and is matched against ModelTitleEvent titles.
     */
    String tid;
    /**
     * Set only by addTopicItem, so the head click, block, report and delete actions have a null
     * author until the topic loads.
     */
    String authorUid;
    private TextView titleView;
    @BindView(R.id.tvEdited)
    TextView tvEdited;

    //点击头像
    @BindView(R.id.author_head_iv)
    ImageView author_head_iv;
    @BindView(R.id.introduction_tv)
    TextView introduction_tv;
    @BindView(R.id.introduction_sub_tv)
    TextView introduction_sub_tv;
    @BindView(R.id.introduction_ll)
    LinearLayout introduction_ll;
    @BindView(R.id.images_reply_view)
    CustomReplyView images_reply_view;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    private String titleText;
    /**
     * Created in onCreateOptionsMenu; its action view is the anchor for the popups built by
     * onMenuClick and onListPopupMenuClick.
     */
    private MenuItem deleteMenuItem;
    private String headUrl;
    /**
     * The expected page count from the intent; when it is larger than images.size() only part of
     * the set is present, and loadTopicDetail fetches the rest.
     */
    private int totalCount;
    private int floorNumber;
    //点攒
    boolean favorStarted;
    /**
     * The current pager page; it starts from the POSITION extra and onPageSelected updates it.
     * onMoreMenuItemSelected shares the picture at this index.
     */
    private int position;
    private boolean isSnapshotMode;
    private LegendActionPresenter topicPresenter;
    /**
     * Rebuilt on each call to onMenuClick or onListPopupMenuClick; setItemVisible indexes refer to
     * the order in which the items were added.
     */
    protected ActionMenu popupMenu;
    /**
     * @brief 界面
     */
    private NoOpHomeCallbackView presenterCallback = new NoOpHomeCallbackView(this) {
        @Override
        public void addModelData(LinkModel2 shareModel) {
            // On success the screen closes before the toast, so the message is shown over the
            // previous screen.
            if (shareModel.isState()) {
                finish();
                ToastUtils.show(HomeImageSetsActivity.this, shareModel.getMessage(), 1);
            } else {
                ToastUtils.show(HomeImageSetsActivity.this, shareModel.getMessage(), 2);
            }
        }

        @Override
        public void showError(BaseResponse response) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, response.getMessage(), 2);
        }

        @Override
        public void refreshHomeAction(VoidModel model) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, getString(R.string.setting_finish), 1);
        }

        @Override
        public void deleteHomeAction(VoidModel model) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, model.getMessage(), 2);
        }

        @Override
        public void addTagData(TagsModel tagsModel) {
            hideProgressLoading();;
            ToastUtils.show(HomeImageSetsActivity.this, getString(R.string.setting_finish), 1);
            // Stores the returned tags so that a later openTagSettings starts from the updated
            // list.
            topicInfo.setTags(tagsModel.getTags());
        }

        @Override
        public void removeTagData(TagsModel model) {
            hideProgressLoading();;
            ToastUtils.show(HomeImageSetsActivity.this, model.getMessage(), 2);
        }


        @Override
        public void addTopicItem(PostDetailModel2 detailModel) {
            hideProgressLoading();
            // A null model only clears the loading indicator; fields and pages keep their earlier
            // values.
            if (detailModel != null) {
                topicInfo = detailModel;
                tvEdited.setVisibility(detailModel.isEdit() ? View.VISIBLE : View.GONE);
                authorUid = topicInfo.getAuthorUid();
                tid = topicInfo.getTid();
                int count = topicInfo.getReplyCount();
                favorStarted = topicInfo.isStar();
                // The options menu depends on manager rights and authorship, so it is rebuilt once
                // the topic is known.
                supportInvalidateOptionsMenu();
                images_reply_view.setMessageCount(count);
                images_reply_view.setFavorStart(favorStarted);
                // Pages are replaced only when the topic has at least one picture; an empty list
                // keeps the pictures passed at launch. images is created when launch passed none,
                // so getPageCount, currentImagePath and the share actions see the fetched
                // pictures.
                if (topicInfo.getImages().size() > 0) {
                    imageModelAdapter.getItems().clear();
                    imageModelAdapter.addItems(topicInfo.getImages());
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    images.clear();
                    images.addAll(topicInfo.getImages());
                }
            }
        }

        @Override
        public void removeTopicItem(PostDetailModel2 detailModel) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, detailModel.getMessage(), 2);
        }

        @Override
        public void pinHomeAction(VoidModel model) {
            hideProgressLoading();
            ToastUtils.showResource(HomeImageSetsActivity.this.getApplicationContext(), R.string.opt_success, 1);
            // The banned flag decides whether action_block_user in onOptionsItemSelected offers to
            // unblock or to block; showHomeAction clears it again.
            topicInfo.setBanned(true);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void hideHomeAction(VoidModel model) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, model.getMessage(), 2);
        }

        @Override
        public void showHomeAction(VoidModel model) {
            hideProgressLoading();
            ToastUtils.showResource(HomeImageSetsActivity.this.getApplicationContext(), R.string.opt_success, 1);
            topicInfo.setBanned(false);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void lockHomeAction(VoidModel model) {
            hideProgressLoading();;
            ToastUtils.show(HomeImageSetsActivity.this, model.getMessage(), 2);
        }


        @Override
        public void addForumItem(ForumInfo forumInfo) {
            hideProgressLoading();
            // Falls back to a fixed success string when the server message is empty.
            ToastUtils.show(HomeImageSetsActivity.this, TextUtils.isEmpty(forumInfo.getMessage()) ? getString(R.string.home_report_user_success) : forumInfo.getMessage(), 1);
        }

        @Override
        public void removeForumItem(ForumInfo forumInfo) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, TextUtils.isEmpty(forumInfo.getMessage()) ? getString(R.string.home_report_user_fail) : forumInfo.getMessage());
        }

        @Override
        public void removeUserInfo(ApiResult result) {
            hideProgressLoading();
            if (result.isState()) {
                // On success a PageEvent is posted and the screen closes; on failure the screen
                // stays open with the message.
                EventBus.getDefault().post(new PageEvent());
                finish();
                ToastUtils.show(HomeImageSetsActivity.this, result.getMessage(), 1);
            } else {
                ToastUtils.show(HomeImageSetsActivity.this, result.getMessage(), 2);
            }
        }

        @Override
        public void addUserInfo(ApiResult result) {
            hideProgressLoading();
            if (result.isState()) {
                ToastUtils.show(HomeImageSetsActivity.this, result.getMessage(), 1);
                // On success the topic is fetched again so the menu and the fields reflect the new
                // state.
                loadTopicDetail();
            } else {
                ToastUtils.show(HomeImageSetsActivity.this, result.getMessage(), 2);
            }
        }

        @Override
        public void refreshUserInfo(ApiResult result) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, result.getMessage(), 2);
        }

        @Override
        public void addShieldResult(SelectableModel result) {
            hideProgressLoading();;
            ToastUtils.showResource(HomeImageSetsActivity.this, result.selected ? R.string.post_is_shield : R.string.post_ancel_shield, 1);
            // The two flags are set as opposites: selected true gives shielded true and notHidden
            // false, and the menu then offers to unshield.
            topicInfo.setShielded(result.selected);
            topicInfo.setNotHidden(!result.selected);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void removeShieldResult(SelectableModel result) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, result.getMessage(), 2);
        }

        @Override
        public void addHomeAction(VoidModel result) {
            hideProgressLoading();
            ToastUtils.show(HomeImageSetsActivity.this, getResources().getString(R.string.transferred_to_channel), 1);
            // Reloads the topic after the transfer so the menu reflects the new state.
            loadTopicDetail();
        }

        @Override
        public void removeHomeAction(VoidModel result) {
            hideProgressLoading();;
            ToastUtils.show(HomeImageSetsActivity.this, result.getMessage(), 2);
        }

        // 喜欢
        @Override
        public void addPersonalModel(HomeSimpleModel homeSimpleModel) {
            // The event is posted before the flip, so it carries the requested state: starting
            // from false it posts 1, favorStarted becomes true, and the ModelPositionEvent handler
            // then marks the bar as starred.
            ModelPositionEvent.post(homeSimpleModel, favorStarted ? 0 : 1);
            favorStarted = !favorStarted;
            images_reply_view.setFavorStart(favorStarted);
        }
    };


    @Override
    public int getLayoutResource() {
        return R.layout.home_image_sets_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registered before anything else so that events posted while the screen is created are
        // received; onDestroy unregisters it.
        EventBusUtils.registerIfAbsent(this);
        readIntentExtras();
        // moreEnabled depends on isSnapshotMode, so readIntentExtras must run first; both flags
        // are assigned before super.onCreate runs.
        moreEnabled = !isSnapshotMode;
        shareEnabled = false;
        super.onCreate(savedInstanceState);
        initView();

        contentPresenter = new LegendApi(this);
        topicPresenter = new LegendActionPresenter(presenterCallback);
        // Snapshot mode always fetches the topic. Local mode fetches only a partial set: total 10
        // with 3 cached pictures loads, while launch(context, pos, images) sets total to
        // images.size() and never loads.
        if(isSnapshotMode){
            initSnapshotViews();
            loadTopicDetail();
        } else {
            initLocalViews();
            if (images != null && totalCount > images.size()) {
                loadTopicDetail();
            }
        }
        // Opens the author's personal page, which uses authorUid and so depends on the topic
        // having loaded.
        author_head_iv.setOnClickListener(atView -> onHomeClicked(atView));
    }

    //进入个人主页
    private void onHomeClicked(View atView) {
        new AccountUserIntentBuilder(this)
                .setAccountUserId(authorUid)
                .setTargetClass(HomePersonalActivity.class).launch();
    }

    private void readIntentExtras() {
        // Only a TYPE of exactly 2 means snapshot mode; a missing extra gives 1.
        isSnapshotMode = getIntent().getIntExtra(TYPE, 1) == 2;
        tid = getIntent().getStringExtra(TID);
        headUrl = getIntent().getStringExtra(HEAD);
        titleText = getIntent().getStringExtra(TITEL);
        totalCount = getIntent().getIntExtra(TOTAL, 0);
        position = getIntent().getIntExtra(POSITION, 0);
        floorNumber = getIntent().getIntExtra(FLOOR, 0);
        // An unchecked cast of whatever launch stored; the result is null when nothing was stored
        // under the key.
        images = (ArrayList<ImageModel2>) MemoryCache.getInstance().get(HOME_IMAGE_SETS_DATA);
    }

    /**
     * Returns true, so every touch that reaches this listener is reported as handled.
     */
    private static boolean onIntroductionTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Snapshot mode shows a topic's images with its author and reply bar; local mode only the
     * images.
     */
    private void initView() {
        if (isSnapshotMode) {
            initSnapshotViews();
        } else {
            initLocalViews();
        }
    }

    private void initSnapshotViews() {
        setTitle("");
        // The page is not moved here, so the view starts at page 0 and its caption is filled for
        // that page.
        imageModelAdapter = new HomeImageModelAdapter(this, images, getSupportFragmentManager(), false);
        pictureViewPager.setAdapter(imageModelAdapter);
        introduction_sub_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        onPageSelected(0);
        loadAuthorHead(headUrl);
        images_reply_view.setOnReplyClickListener(new HomeImageSetsActionListener(this));
        introduction_ll.setOnTouchListener((view, event) -> onIntroductionTouch(view, event));
    }



    /**
     * Local mode hides the reply bar and the author head and opens at the POSITION page; it calls
     * onPageSelected directly for the starting page before moving the pager.
     */
    private void initLocalViews() {
        imageModelAdapter = new HomeImageModelAdapter(this, images, getSupportFragmentManager(), true);
        pictureViewPager.setAdapter(imageModelAdapter);
        bottom_layout.setVisibility(View.GONE);
        author_head_iv.setVisibility(View.GONE);
        onPageSelected(position);
        pictureViewPager.setCurrentItem(position);
        supportInvalidateOptionsMenu();
    }

    void loadTopicDetail() {
        // The second argument is 1 when no pictures are held or fewer are held than expected (for
        // example 3 of 10), and 0 otherwise.
        topicPresenter.loadTopicImage(tid, (images == null || totalCount > images.size()) ? 1 :0);
        showProgressLoading();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DiaryUtils.reserved("", " onCreateOptionsMenu ");
        // No menu is built while the activity is finishing.
        if (isFinishing()) return false;
        // A single page gets no menu. A file URL also returns false, so a locally stored picture
        // gets neither the item nor the popup.
        if (getPageCount() > 1) {
            if (URLUtil.isFileUrl(getImageUrl())) {
                return false;
            }
            // Item id 0 is used for this entry; onOptionsItemSelected matches on resource ids
            // instead.
            deleteMenuItem = menu.add(0, 0, 0, R.string.delete);
            MenuItemCompat.setShowAsAction(deleteMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            View actionView = View.inflate(this, R.layout.menu_image_more_layout, null);
            TextView moreTV = (TextView) actionView.findViewById(R.id.menu_more);
            moreTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_menu_action_more_white, 0);
            // In snapshot mode managers see "manage", authors who are not managers see "delete",
            // and everyone else gets the item hidden.
            if (!isSnapshotMode) {
                if (!moreEnabled) {
                    deleteMenuItem.setVisible(false);
                }
            } else {
                if (isOwner()) {
                    moreTV.setCompoundDrawables(null, null, null, null);
                    moreTV.setText(R.string.manage);
                } else if (canDeleteTopic()) {
                    moreTV.setCompoundDrawables(null, null, null, null);
                    moreTV.setText(R.string.delete);
                } else {
                    deleteMenuItem.setVisible(false);
                }
            }
            deleteMenuItem.setActionView(moreTV);
            if (!isSnapshotMode) {
                // The local popup is built now, so it exists before the first click.
                onListPopupMenuClick(actionView);
            }
            return true;
        }
        return false;
    }

    /**
     * Acts only in snapshot mode. Indexes 0 to 3 are tag setting, channel transfer, shield and
     * delete, in add order, and the gag item has no visibility rule.
     */
    public void onMenuClick(View view) {

        if (isSnapshotMode) {
            if (isOwner()) {
                popupMenu = new PopupMenuBuilder(this)
                        .setAnchor(deleteMenuItem.getActionView())
                        .addItem(getString(R.string.menu_setting_tag), R.mipmap.menu_lable, () -> openTagSettings())
                        .addItem(getString(R.string.service_channel), R.mipmap.menu_service, () -> transferToChannel())
                        .addItem(getString(topicInfo.isShielded() ? R.string.menu_unshield_post : R.string.menu_shield_post), R.mipmap.menu_shield, () -> toggleShieldPost())
                        .addItem(getString(R.string.menu_delete_post), R.mipmap.menu_delete_new, () -> confirmDeleteTopic())
                        .addItem(getString(topicInfo.isForbidden() ? R.string.dialog_cancel_gag : R.string.dialog_gag), R.mipmap.menu_silenced, () -> toggleGagUser())
                        .build();
                // Tag setting and delete appear only for another user's post that this user can
                // manage; shielding is offered for any post except one's own.
                popupMenu.setItemVisible(0, !topicInfo.isMyPost() && topicInfo.canManage());
                popupMenu.setItemVisible(1, topicInfo.canManage());
                popupMenu.setItemVisible(2, !topicInfo.isMyPost());
                popupMenu.setItemVisible(3, !topicInfo.isMyPost() && topicInfo.canManage());
            }
            // An author without manager rights skips the popup and goes straight to delete
            // confirmation.
            if (!isOwner() && canDeleteTopic()) {
                confirmDeleteTopic();
            }
        }
    }

    private void toggleShieldPost() {
        if (topicInfo.isShielded()) {
            confirmUnshieldPost();
        } else {
            confirmShieldPost();
        }
    }

    private void toggleGagUser() {
        if (topicInfo.isForbidden()) {
            cancelGagDialog();
        } else {
            showGagDurationDialog();
        }
    }

    /**
     * Item order is share, share to member, save and recognize QR code; item 1 appears only when
     * AppUtils.isCloudOfficeInstalled reports true.
     */
    public void onListPopupMenuClick(View view) {
        popupMenu = new PopupMenuBuilder(this)
                .setOnShowListener(() ->showMoreMenu())
                .setAnchor(deleteMenuItem.getActionView())
                .addItem(getString(R.string.home_image_share_image), R.mipmap.menu_send, () ->openSharePopup())
                .addItem(getString(R.string.action_share_115Plus_member), R.mipmap.menu_chat, this::shareImage)
                .addItem(getString(R.string.dynamic_save_picture_to_phone), R.mipmap.menu_save, this::savePicture)
                .addItem(getString(R.string.recognize_qrcode), R.mipmap.menu_scan_new, () ->recognizeQrcode())
                .build();
        popupMenu.setItemVisible(1, AppUtils.isCloudOfficeInstalled(this));
    }

    private void showMoreMenu() {
        showMenuMore();
        // The QR item is hidden each time the popup opens; it comes back only through a FlagEvent
        // that is enabled or a call to prepareMenu with a non-empty path.
        popupMenu.setItemVisible(3, false);
    }

    private void openSharePopup() {
        // Cancels the pending toolbar auto-hide and hides the bars before the share dialog opens.
        removeHideToolBarDelay();
        hideToolBar();
        showSharePopup();
    }

    private void recognizeQrcode() {
        // Uses currentImageUrl from the base class, not getImageUrl.
        QrCodeUtils.processResult(this, currentImageUrl);

    }

    @Override
    public void onEventMainThread(FlagEvent event) {
        // Ignored until a popup exists; otherwise it re-shows item 3, which is the QR entry in the
        // local popup.
        if (null != event && event.isEnabled()) {
            if (null != popupMenu) {
                popupMenu.setItemVisible(3, true);
            }
        }
    }


    @Override
    public void prepareMenu(String path) {
        if (!TextUtils.isEmpty(path) && null != popupMenu) {
            popupMenu.setItemVisible(3, true);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false for a single page keeps the options menu from being shown.
        return getPageCount() > 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In local mode every item returns true, even ids no branch handles, so the base class
        // never receives them.
        if (!isSnapshotMode) {
            if (item.getItemId() == R.id.op_action_share) {
                //分享图帖
                removeHideToolBarDelay();
                hideToolBar();
                showSharePopup();
            } else if (item.getItemId() == R.id.action_share_2_115Plus_member) {
                shareImage();
            } else if (item.getItemId() == R.id.op_action_save) {
                savePicture();
            }
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_channel:
                transferToChannel();
                return true;
            case R.id.action_setting_tag:
                openTagSettings();
                return true;
            case R.id.action_block_user:
                // The banned flag, set by pinHomeAction and cleared by showHomeAction, picks
                // unblocking or blocking.
                if (topicInfo.isBanned()) {
                    confirmUnblockUser();
                } else {
                    confirmBlockUser();
                }
                return true;
            case R.id.action_shield_post:
                if (topicInfo.isShielded()) {
                    confirmUnshieldPost();
                } else {
                    confirmShieldPost();
                }
                return true;
            case R.id.action_delete_post:
                confirmDeleteTopic();
                return true;
            case R.id.action_gag_user:
                if (topicInfo.isForbidden()) {
                    cancelGagDialog();
                } else {
                    showGagDurationDialog();
                }
                return true;
            // Breaks instead of returning, so action_more also reaches super after the optional
            // delete prompt.
            case R.id.action_more:
                if (!isOwner() && canDeleteTopic()) {
                    confirmDeleteTopic();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isOwner() {
        // Manager rights come from the loaded topic's purviews; the result is false before the
        // topic loads.
        return topicInfo != null && topicInfo.getPurviews().isManager();
    }

    final boolean canDeleteTopic() {
        // True only when the signed-in user wrote the loaded topic.
        return topicInfo != null && AccountManager2.isCurrentUser(topicInfo.getAuthorUid());
    }

    private void openTagSettings() {
        TagMainLauncher.launchWithTags(this, topicInfo.getTags());
    }

    private void transferToChannel() {
        // addHomeAction reloads the topic once the transfer is confirmed.
        showProgressLoading();
        topicPresenter.bindDefaultCategory(topicInfo.getTid());
    }

    private void confirmDeleteTopic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_delete_topic));
        builder.setNegativeButton(R.string.cancel, null);
        // The request is sent only when OK is pressed; cancel and an outside touch just close the
        // dialog.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> deleteTopicConfirmed(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void deleteTopicConfirmed(DialogInterface dialogInterface, int which) {
        // The progress indicator is shown before the delete request.
        showProgressLoading();
        topicPresenter.deleteTopic(authorUid, tid, "", false, false,false);
    }

    private void confirmUnblockUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Managers get the text as a title plus a custom view holding a longer message, while
        // others see it as the dialog message.
        if (isOwner()) {
            builder.setTitle(R.string.dialog_unblock_title);
        } else {
            builder.setMessage(R.string.dialog_unblock_title);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> unblockUserConfirmed(dialog, which));

        AlertDialog dialog = builder.create();
        if (isOwner()) {
            View view = View.inflate(this, R.layout.layout_of_alertdialog_content, null);
            TextView message = ((TextView) view.findViewById(R.id.message));
            message.setText(R.string.dialog_unblock_message);
            dialog.setView(view);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void unblockUserConfirmed(DialogInterface dialogInterface, int which) {
        // Unblocking calls loadUserFriend, while blocking in blockUserConfirmed calls
        // loadUserBrief.
        topicPresenter.loadUserFriend(authorUid);
        showProgressLoading();
    }

    private void confirmBlockUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isOwner()) {
            builder.setTitle(R.string.dialog_block_title);
        } else {
            builder.setMessage(R.string.dialog_block_title);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> blockUserConfirmed(dialog, which));
        AlertDialog dialog = builder.create();
        if (isOwner()) {
            View view = View.inflate(this, R.layout.layout_of_alertdialog_content, null);
            TextView message = ((TextView) view.findViewById(R.id.message));
            message.setText(R.string.dialog_block_message);
            dialog.setView(view);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void blockUserConfirmed(DialogInterface dialog, int which) {
        topicPresenter.loadUserBrief(authorUid);
        showProgressLoading();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The base title is always set; titleView is updated only when it is not null.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Snapshot mode clears the title, refreshes the caption and shows the head. On the last
        // page (index 4 of 5) the toolbar and the reply bar are shown and the auto-hide is
        // cancelled.
        if (isSnapshotMode) {
            setTitle("");
            updateIntroduction(position);
            author_head_iv.setVisibility(View.VISIBLE);
            if (position + 1 == getPageCount()) {
                removeHideToolBarDelay();
                showToolBar();
                setBottomLayoutHidden(false);
            }
        } else {
            super.onPageSelected(position);
        }
        // Stored in both modes so the share menu and the menus use the visible page.
        this.position = position;
    }
    @Override
    public void toggleToolBar() {
        super.toggleToolBar();
        // Toggles the reply bar along with the toolbar; this has an effect in snapshot mode only.
        toggleBottomLayout();
    }

    @Override
    public void hideToolBar() {
        super.hideToolBar();
        // Hiding the toolbar also hides the reply bar.
        setBottomLayoutHidden(true);
    }

    @Override
    protected int getPageCount() {
        if (images != null) {
            // The larger of the expected count and the held count: total 10 with 3 pictures gives
            // 10, and total 0 with 3 pictures gives 3.
            return Math.max(totalCount, images.size());
        }
        return totalCount;
    }

    @Override
    protected String getOriginalUrl() {
        String imageModel = getThumbPrefixUrl(images.get(pictureViewPager.getCurrentItem()).getTitle());
        // Returns the title-based URL only for SVG or ICO pictures and an empty string for any
        // other.
        return AppUtils.isSvgOrIcoUrl(imageModel) ? imageModel : "";
    }

    @Override
    protected void savePicture() {
        saveImage(this, getImageUrl());
    }

    @Override
    protected String getImageUrl() {
        return currentImagePath();
    }

    private String currentImagePath() {
        // Returns an empty string when there are no pictures or no pager yet.
        if (images == null || images.size() == 0 || pictureViewPager == null) {
            return "";
        }
        // Tries the title, then src; the middle-size URL is returned without checking that it
        // exists.
        String path = getThumbPrefixUrl(images.get(pictureViewPager.getCurrentItem()).getTitle());
        if (isExists(path)) {
            return path;
        }
        path = getThumbPrefixUrl(images.get(pictureViewPager.getCurrentItem()).getSrc());
        if (isExists(path)) {
            return path;
        }
        path = getThumbPrefixUrl(images.get(pictureViewPager.getCurrentItem()).getMiddle());
        return path;
    }

    @Override
    protected void shareImage() {
        ImageModel2 imgModel = images.get(pictureViewPager.getCurrentItem());
        // When width and height are both 0 the size is measured from the resolved path and stored
        // on the model, so later shares reuse it.
        if (imgModel.getHeight() == 0 && imgModel.getWidth() == 0) {
            int[] widthHeight = getImageSize(currentImagePath());
            imgModel.setWidth(widthHeight[0]);
            imgModel.setHeight(widthHeight[1]);
        }
        // The current time in milliseconds, as text, serves as the shared name, and a type of 3 is
        // passed as a flag.
        AppUtils.shareImageToOffice(this,
                getImageUrl(), "" + System.currentTimeMillis(), imgModel.getImageId(), imgModel.getType() == 3, imgModel.getWidth(), imgModel.getHeight());
    }

    private void updateIntroduction(int position) {
        // For position 0, 5 pages and title "Trip" this gives "1/5 Trip"; later pages give only
        // the counter and a trailing space.
        String indexString = String.valueOf(position + 1);
        String introduction = new StringBuilder().append(indexString).append("/").append(getPageCount())
                .append(" ").append(position < 1 ? titleText : "").toString();
        SpannableString spannableString = new SpannableString(introduction);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
        // The 1.5x size applies only to the page number, for example "12" at position 11, not to
        // "/total".
        spannableString.setSpan(relativeSizeSpan, 0, indexString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        introduction_tv.setText(spannableString);
        // The subtitle shows the picture's hash and is hidden when the hash is empty or the index
        // is past the held list.
        if (null != images && images.size() > position && !TextUtils.isEmpty(images.get(position).getHash())) {
            introduction_sub_tv.setText(images.get(position).getHash());
            introduction_sub_tv.setVisibility(View.VISIBLE);
        } else {
            introduction_sub_tv.setVisibility(View.GONE);
        }
    }

    private void toggleBottomLayout() {
        // Hides the bar when it is visible and shows it otherwise.
        setBottomLayoutHidden(bottom_layout.getVisibility() == View.VISIBLE);
    }

    private void setBottomLayoutHidden(boolean hidden) {
        // A no-op in local mode, where initLocalViews has already hidden the bar.
        if (isSnapshotMode && bottom_layout != null) {
            bottom_layout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    private void loadAuthorHead(String headUrl) {
        // An empty URL shows the default face; otherwise the image loads with that face as
        // placeholder and 4 dp rounded corners.
        if (!TextUtils.isEmpty(headUrl)) {
            GlideApp.with(this)
                    .load(CacheKeyGlideUrl.from(headUrl))
                    .placeholder(R.drawable.face_default)
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(
                            AppUtils.dpToPx(this, 4.0F), 0))
                    .into(author_head_iv);
        } else {
            author_head_iv.setImageResource(R.drawable.face_default);
        }
    }



    /**
     * The picture list goes through MemoryCache instead of the Intent; it is stored just before
     * the activity starts, so readIntentExtras can read it back in onCreate.
     */
    public static void launch(Context context, int type, String tid, String headUrl, String title, int total, int position, int floor, ArrayList<ImageModel2> images) {
        Intent intent = new Intent(context, HomeImageSetsActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TID, tid);
        intent.putExtra(HEAD, headUrl);
        intent.putExtra(TITEL, title);
        intent.putExtra(TOTAL, total);
        intent.putExtra(POSITION, position);
        intent.putExtra(FLOOR, floor);
        MemoryCache.getInstance().put(HOME_IMAGE_SETS_DATA, images);
        context.startActivity(intent);
    }

    public static void launch(Context context, int type, String tid, String headUrl, String title, int total, int position, ArrayList<ImageModel2> images) {
        // Uses a floor of 0.
        launch(context, type, tid, headUrl, title, total, position, 0, images);
    }

    public static void launch(Context context,int pos, ArrayList<ImageModel2> images) {
        // Local mode with empty tid, head and title, and total set to images.size(), so images
        // must not be null and no fetch follows.
        launch(context, 1, "", "", "", images.size(),pos, images);
    }

    final void openSnapshot() {
        // Opens only when the topic has edit snapshots; the page URL carries this topic's tid.
        if (topicInfo.getEditSnapshots() != null) {
            LegendRecordBrowserActivity.launch(this, UrlUtils2.formatUrl("https://home.example/topic/snapshot?tid=") + topicInfo.getTid() + "&wap=1", false);
        }
    }

    final void showReplyDialog() {
        replyDialog = new ReplyTopicDialogFragment();
        replyDialog.setReplyListener(new ReplyTopicView() {
            @Override
            public void onReplySubmitted(String content) {
                showProgressLoading();
            }

            @Override
            public void onReplySuccess(ActivityModel model) {
                ToastUtils.showResource(HomeImageSetsActivity.this, R.string.reply_success, 1);
                // This activity's own ModelTitleEvent handler receives the event and adds one to
                // the reply count.
                EventBus.getDefault().post(new ModelTitleEvent(model.getItem(), tid));
                hideProgressLoading();
                // Allows state loss so the dismissal works even after the activity state was
                // saved.
                replyDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onReplyError(WebModel model) {
                ToastUtils.show(HomeImageSetsActivity.this, model.getMessage());
                hideProgressLoading();
            }

            @Override
            public void onReplyInterrupted() {
                hideProgressLoading();
            }
        });
        replyDialog.showDefaultReplyDialog(getSupportFragmentManager(), "", tid);
    }

    /**
     * The position parameter is the chosen menu index; the picture index is the field
     * this.position.
     */
    private boolean onMoreMenuItemSelected(DialogPlus item, int position, DownloadItem downloadItem) {
        if (images == null || images.size() == 0) {
            return false;
        }
        ImageModel2 image = images.get(this.position);
        // The hash is used as the share name, falling back to src when the hash is empty.
        String name = TextUtils.isEmpty(image.getHash()) ? image.getSrc() : image.getHash();
        switch (position) {
            case 0:
                CommonUtils.shareImageLink(this, image.getMiddle(), name, 0);
                break;
            case 1:
                CommonUtils.shareImageLink(this, image.getMiddle(), name, 1);
                break;
            case 2:
                AppConfigManager.getInstance().shareToQq(this, name, image.getMiddle(), name);
                break;
            case 3:
                CircleUtils.shareWithDefaultFormat(this, name, name, image.getSrc());
                break;
            case 4:
                AppUtils.shareImageToOffice(this, image.getSrc(), name, image.getImageId(), image.getType() == 3, image.getWidth(), image.getHeight());
                break;
            case 5:
                reportUser();
                break;
            case 6:
                CommonUtils.shareText(this, name, image.getSrc());
                break;
            case 7:
                CircleUtils.copyLinkToClipboard(this, image.getSrc());
                break;
        }
        // The menu is dismissed after any branch, including an index that no case handles.
        item.dismiss();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only request code 10103 is forwarded to Tencent's result handler.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, AppConfigManager.getInstance().uiListener);
        }
    }

    private void reportUser() {
        HomeReportActivity.launch(this, authorUid, tid, 2);
    }


    final void toggleFavor() {
        // Sends 1 to star and 0 to unstar, based on the current state; addPersonalModel applies
        // the change.
        topicPresenter.sendToTopic(tid, favorStarted ? 0 : 1);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open share dialog and leaves the screen only when none is showing.
        if (popupMenuBuilderBackHandled()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    private boolean popupMenuBuilderBackHandled() {
        if (moreShareMenu != null && moreShareMenu.isShowing()) {
            moreShareMenu.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so later results are not delivered to presenterCallback.
        topicPresenter.detachView();
        // Clears the handed-over list so it is not kept after this screen closes.
        MemoryCache.getInstance().remove(HOME_IMAGE_SETS_DATA);
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public String[] prepareDialogItems(String path) {
        // With a non-empty path the list ends with the QR entry; the member share item is included
        // only when the office app check passes, giving 4, 3, 3 or 2 items.
        boolean officeInstalled = AppUtils.isCloudOfficeInstalled(this);
        if (!TextUtils.isEmpty(path)) {
            return officeInstalled ?
                    new String[]{getString(R.string.home_image_share_image),
                            getString(R.string.action_share_115Plus_member),
                            getString(R.string.dynamic_save_picture_to_phone),
                            getString(R.string.recognize_qrcode),
                    } :
                    new String[]{getString(R.string.home_image_share_image),
                            getString(R.string.dynamic_save_picture_to_phone),
                            getString(R.string.recognize_qrcode),
                    };
        } else {
            return officeInstalled ? new String[]{
                    getString(R.string.home_image_share_image),
                    getString(R.string.action_share_115Plus_member),
                    getString(R.string.dynamic_save_picture_to_phone),
            } : new String[]{
                    getString(R.string.home_image_share_image),
                    getString(R.string.dynamic_save_picture_to_phone),
            };
        }
    }

    @Override
    protected void shareExternally() {
        showSharePopup();
    }

    private void showSharePopup() {
        CommonDialogBuilder popupBuilder = new CommonDialogBuilder(this);
        popupBuilder.setColumnCount(4);
        popupBuilder.addItem(0, R.mipmap.wechat_friend, R.string.home_more_wechat_friend);
        popupBuilder.addItem(2, R.mipmap.qq_friend, R.string.home_more_qq_friend);
        popupBuilder.setBackgroundColor(R.color.home_more_holder_bg_color_);
        popupBuilder.setItemClickListener((item, position, downloadItem) -> onMoreMenuItemSelected(item, position, downloadItem));
        moreShareMenu = popupBuilder.build();
        moreShareMenu.show();
    }


    private void confirmUnshieldPost() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_unshield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> unshieldPostConfirmed(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void unshieldPostConfirmed(DialogInterface dialog, int which) {
        topicPresenter.setOption(topicInfo.getTid(), false);
        showProgressLoading();
    }

    private void confirmShieldPost() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_shield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> shieldPostConfirmed(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void shieldPostConfirmed(DialogInterface dialog, int which) {
        topicPresenter.setOption(topicInfo.getTid(), true);
        showProgressLoading();
    }


    public void onEventMainThread(ItemListEvent event) {
        // Events for other pages are ignored; only the page key of this activity matches.
        if (!FragmentUtils.getPageKey(this).equals(event.getKeyword())) {
            return;
        }
        // The chosen category names are sent joined, with the loading indicator shown.
        topicPresenter.bindTopicCategory(tid, event.getJoinedNames());
        showProgressLoading();
    }

    public void onEventMainThread(TagListEvent event) {
        if (!FragmentUtils.getPageKey(this).equals(event.getTitle())) {
            return;
        }
        // The chosen tags are sent joined; addTagData stores the result.
        topicPresenter.updateTags(tid, event.getJoinedTags());
        showProgressLoading();
    }

    public void onEventMainThread(ModelTitleEvent event) {
        // Each reply posted to this tid adds one to the local count instead of refetching the
        // topic; ignored until the topic has loaded.
        if (event != null && tid.equals(event.getTitle()) && topicInfo != null) {
            topicInfo.setReplyCount(topicInfo.getReplyCount() +1);
            images_reply_view.setMessageCount(topicInfo.getReplyCount());
        }
    }
    public void onEventMainThread(ModelPositionEvent event) {
        // Applies only when the model reports success: position 1 shows starred, and any other
        // value shows not starred.
        if (event != null && event.getModel() != null && event.getModel().isState()) {
            images_reply_view.setFavorStart(event.getPosition() == 1);
        }
    }

    private void showGagDurationDialog() {
        // The five durations line up with the labels; the last one uses the year label for 365
        // days.
        int[] dates = {5, 15, 30, 180, 365};
        String[] labels = {
                getResources().getString(R.string.dialog_gag_user_day, dates[0]),
                getResources().getString(R.string.dialog_gag_user_day, dates[1]),
                getResources().getString(R.string.dialog_gag_user_day, dates[2]),
                getResources().getString(R.string.dialog_gag_user_day, dates[3]),
                getResources().getString(R.string.dialog_gag_user_year)};
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeImageSetsActivity.this);
        // which indexes both arrays, so choosing index 2 asks "…30…?" and bans for 30 days.
        builder.setItems(labels, (dialog, which) -> onGagDurationSelected(labels, dates, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Cancelable is set after show, which is still allowed for an AlertDialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void onGagDurationSelected(String[] labels, int[] dates, DialogInterface dialog, int which) {
        confirmGagUser(labels[which], dates[which]);
    }

    private void confirmGagUser(String message, int days) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> gagUserConfirmed(days, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void gagUserConfirmed(int days, DialogInterface dialog, int which) {
        showProgressLoading();
        // Sends the author, tid, forum id and the chosen number of days.
        topicPresenter.banUser(topicInfo.getAuthorUid(), tid, topicInfo.getForumId(), days);
    }

    private void cancelGagDialog() {
        new AlertDialogParams(this)
                .setMessage(getString(R.string.dialog_cancel_gag_message, topicInfo.getAuthorName()))
                .setTitle(getResources().getString(R.string.dialog_cancel_user_gag) + "?")
                .setConfirmListener(() -> cancelGagConfirmed())
                .build()
                .show();
    }

    private void cancelGagConfirmed() {
        showProgressLoading();
        // The gag is lifted through loadUserInfo, with the progress indicator shown first.
        topicPresenter.loadUserInfo(topicInfo.getAuthorUid());
    }

    @Override
    public void showLongOptDialog(View view) {
        // Local files get no long-press dialog; this uses the same file-URL check as
        // onCreateOptionsMenu.
        if (URLUtil.isFileUrl(getImageUrl())) {
            return;
        }
        super.showLongOptDialog(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is dismissed when no popup has been built yet.
        if (popupMenu == null) {
            return;
        }
        //横竖屏切换完成之后 会执行此方法 这时要手动dismiss弹窗
        popupMenu.dismiss();
    }
}
