/*
 * Shows a full-screen set of images in one of two modes, chosen by the TYPE extra. The plain
 * gallery shows only the images passed in. Topic mode (TYPE 2) also loads the thread detail
 * through TopicPresenter and adds an author avatar, a page indicator with captions, a
 * reply/share/favor bar and a role-based moderation menu. Launch extras are read into fields
 * before super.onCreate, then the adapter and the mode's views are set up, and details are fetched
 * in topic mode or when fewer images were passed than total. TopicPresenter answers through the
 * TopicView callbacks, which store the detail, replace the images and rebuild the options menu.
 * EventBus handlers, registered in onCreate and dropped in onDestroy, refresh reply counts,
 * favorite state, shielding and tags.
 */
package com.oblefen.androidclient.yywHome.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.h.c_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.g_2;
import com.oblefen.androidclient.Base.BasePictureBrowserActivity;
import com.oblefen.androidclient.Base.MVP.BaseJsonModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.circle.adapter.MenuItemData;
import com.oblefen.androidclient.circle.util.CircleLog;
import com.oblefen.androidclient.circle.view.CustomReplyView;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.image.transform.RoundedCornerTransform;
import com.oblefen.androidclient.uidisk.view.FileMoreDialog.MenuItem2;
import com.oblefen.androidclient.utils.ActionMenu;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.QrCodeScanner;
import com.oblefen.androidclient.utils.ShareHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.popup.ListPopupMenu;
import com.oblefen.androidclient.yywHome.adapter.ImageSetsAdapter;
import com.oblefen.androidclient.yywHome.data.HomeDataLoader;
import com.oblefen.androidclient.yywHome.event.FavorEvent;
import com.oblefen.androidclient.yywHome.event.ItemUpdateEvent;
import com.oblefen.androidclient.yywHome.event.ShieldEvent;
import com.oblefen.androidclient.yywHome.event.TopicTagEvent;
import com.oblefen.androidclient.yywHome.event.UserGaggedEvent;
import com.oblefen.androidclient.yywHome.mvp.presenter.TopicPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.TopicView;
import com.oblefen.androidclient.yywHome.helper.HomeReplySender;
import com.oblefen.androidclient.yywHome.helper.HomeTabUtils;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.oblefen.androidclient.yywHome.fragment.ReplyEditFragment;
import com.oblefen.androidclient.yywHome.model.ActionResult;
import com.oblefen.androidclient.yywHome.model.BanResult;
import com.oblefen.androidclient.yywHome.model.DeleteResult;
import com.oblefen.androidclient.yywHome.model.GagResult;
import com.oblefen.androidclient.yywHome.model.HomeImage;
import com.main.world.circle.model.ReplyListResult;
import com.oblefen.androidclient.yywHome.model.ReplyRequest;
import com.oblefen.androidclient.yywHome.model.ReplyResult;
import com.oblefen.androidclient.yywHome.model.ReportResult;
import com.oblefen.androidclient.yywHome.model.SetTagsResult;
import com.oblefen.androidclient.yywHome.model.ShieldResult;
import com.oblefen.androidclient.yywHome.model.StarResult;
import com.oblefen.androidclient.yywHome.model.TopicDetail;
import com.oblefen.androidclient.yywHome.view.ConfirmDialog;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.tag.activity.TagActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import rx.b_2;
import rx.c.f_2;

public class HomeImageSetsActivity extends BasePictureBrowserActivity implements TopicView {

    /**
     * Read with a default of 1; only the value 2 turns on topic mode, and any other value gives
     * the plain gallery.
     */
    public static final String TYPE = "type";
    public static final String TID = "tid";
    public static final String HEAD = "head";
    public static final String TITEL = "title";
    /**
     * Expected number of pages, which may exceed the number of images passed in; getPageCount
     * takes the larger of the two.
     */
    public static final String TOTAL = "total";
    public static final String POSITION = "position";
    public static final String FLOOR = "floor";

    /**
     * Carries an ArrayList of HomeImage; the three-argument launch sets TOTAL to the size of this
     * list.
     */
    public static final String DATA = "data";

    /**
     * Moderation dropdown, rebuilt by each onMenuClick; performMenuAction dismisses it after
     * running the tapped row.
     */
    PopupWindow menuPopup;
    /**
     * Holds menuPopup's rows in order: performMenuAction looks up the tapped row's id in this list
     * by its position.
     */
    List<MenuItemData> menuItems;
    @BindView(R.id.author_head_iv)
    ImageView author_head_iv;
    @BindView(R.id.introduction_tv)
    TextView introduction_tv;
    @BindView(R.id.introduction_sub_tv)
    TextView introduction_sub_tv;
    @BindView(R.id.images_reply_view)
    CustomReplyView images_reply_view;
    /**
     * Built only in normal mode, from onCreateOptionsMenu, so it stays null in topic mode;
     * prepareMenu and onConfigurationChanged check for null before using it.
     */
    protected ListPopupMenu listPopupMenu;
    /**
     * Starts as the intent's list, which may be null, and is refilled with the server images in
     * onGetDetailsSuccess.
     */
    public ArrayList<HomeImage> images;
    private ActionSheetDialog commentDialog;
    private String threadId;
    private String authorUid;
    /**
     * True only when TYPE is 2; it decides the view setup, the menu contents and whether the
     * bottom bar can ever be shown.
     */
    private boolean isTopicMode;
    private TextView titleView;
    private String headUrl;
    private String title;
    /**
     * Index of the page last selected, written by onPageSelected and read by handleShareItem to
     * pick the image to share.
     */
    private int position;
    /**
     * Null until onGetDetailsSuccess; isManager and isAuthor return false while it is null, so
     * role-based menu entries stay hidden until then.
     */
    private TopicDetail detail;
    private MenuItem moreMenuItem;
    private TopicPresenter topicPresenter;
    public ImageSetsAdapter imageModelAdapter;
    private ActionMenu shareMenu;
    private ReplyEditFragment replyFragment;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    @BindView(R.id.introduction_ll)
    LinearLayout introduction_ll;
    private int total;
    private int floor;
    private HomeDataLoader presenter;
    /**
     * Seeded from detail and flipped in onStarSuccess; toggleFavor sends 0 while it is true and 1
     * while it is false.
     */
    private boolean isFavored;

    @Override
    public int getLayoutResource() {
        return R.layout.home_image_sets_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before anything else so the onEventMainThread handlers are active during
        // setup; onDestroy unregisters.
        EventBusHelper.register(this);
        // moreMenuVisible is derived from isTopicMode, so the intent must be read first; both
        // flags are set before super.onCreate runs.
        initFromIntent();
        moreMenuVisible = !isTopicMode;
        showShare = false;

        super.onCreate(savedInstanceState);
        configActionBar();

        presenter = new HomeDataLoader(this);
        topicPresenter = new TopicPresenter(this);
        if (isTopicMode) {
            setupDetailMode();
            loadDetails();
        } else {
            setupNormalMode();
            // In normal mode, details are fetched only when the passed list is shorter than total.
            // For example, total 12 with 5 images triggers a load, but total 5 with 5 images does
            // not.
            if (images != null && total > images.size()){
                loadDetails();
            }
        }

        // authorUid is set only in onGetDetailsSuccess, so a tap before details load passes null.
        author_head_iv.setOnClickListener(v -> HomePersonWebActivity.launch(HomeImageSetsActivity.this, authorUid));
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        isTopicMode = intent.getIntExtra(TYPE, 1) == 2;
        threadId = intent.getStringExtra(TID);
        headUrl = intent.getStringExtra(HEAD);
        title = intent.getStringExtra(TITEL);
        total = intent.getIntExtra(TOTAL, 0);
        position = intent.getIntExtra(POSITION, 0);
        floor = intent.getIntExtra(FLOOR, 0);
        // Can be null if the caller passed no DATA extra; onCreate and loadDetails allow for that.
        images = (ArrayList<HomeImage>) intent.getSerializableExtra(DATA);
    }

    /**
     * Topic mode builds the adapter with false as its last flag (normal mode passes true) and lets
     * the introduction text scroll. It loads the avatar from headUrl and makes the introduction
     * panel consume every touch so nothing beneath it reacts.
     */
    private void setupDetailMode() {
        setTitle("");
        imageModelAdapter = new ImageSetsAdapter(this, images, getSupportFragmentManager(), false);
        pictureViewPager.setAdapter(imageModelAdapter);
        introduction_sub_tv.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Selecting page 0 by hand draws the indicator and caption for the first image before any
        // swipe.
        onPageSelected(0);
        showOptionsDialog(headUrl);
        images_reply_view.setOnReplyClickListener(new ReplyClickListener());
        introduction_ll.setOnTouchListener((v, event) -> true);
    }

    /**
     * Normal mode hides the reply bar and the avatar, then runs the page-selection logic and moves
     * the pager to the launch position.
     */
    private void setupNormalMode() {
        imageModelAdapter = new ImageSetsAdapter(this, images, getSupportFragmentManager(), true);
        pictureViewPager.setAdapter(imageModelAdapter);
        bottom_layout.setVisibility(View.GONE);
        author_head_iv.setVisibility(View.GONE);

        onPageSelected(position);
        pictureViewPager.setCurrentItem(position);
    }

    public void scrollToFloor() {

    }

    /**
     * Handles the topic-mode bottom bar: reply, open the reply list, open the share sheet and
     * toggle favorite.
     */
    private class ReplyClickListener implements CustomReplyView.OnReplyClickListener {
        @Override
        public void onReplyClick() {
            // A failed reply check goes to HomeReplySender.verify, and its response becomes the
            // ActionResult. A passed check becomes an ActionResult right away, and a null check
            // result takes the no-argument branch. The subscriber opens the reply editor when the
            // state is true and otherwise toasts the message; errors are only printed.
            presenter
                    .checkReply()
                    .e(new f_2<ReplyListResult, b_2<ActionResult>>() {
                        @Override
                        public b_2<ActionResult> a(ReplyListResult replyListResult) {
                            if (replyListResult != null) {
                                if (!replyListResult.isSuccess()) {
                                    return b_2.a(emitter -> {
                                        // The failed check's state, code, message and extra are
                                        // copied into the ReplyRequest so verify works from the
                                        // same server answer.
                                        final ReplyRequest request = new ReplyRequest(replyListResult.isSuccess(), replyListResult.getCode(),
                                                replyListResult.getMessage());
                                        request.setExtra(replyListResult.getExtra());
                                        HomeReplySender.verify(HomeImageSetsActivity.this, request,
                                                response -> {
                                                    emitter.a(new ActionResult(response.isSuccess(), response.getCode(), response.getMessage()));
                                                });
                                    });
                                } else {
                                    return b_2.b(new ActionResult(replyListResult.isSuccess(), replyListResult.getCode(), replyListResult.getMessage()));
                                }
                            } else {
                                return b_2.a();
                            }
                        }
                    })
                    .a(result -> {
                        if (result != null) {
                            if (result.state) {
                                HomeImageSetsActivity.this.startReply();
                            } else {
                                ToastUtils.show(HomeImageSetsActivity.this, result.message);
                            }
                        }
                    }, Throwable::printStackTrace);
        }

        @Override
        public void onCommentClick() {
            YYWHomeDetailActivityV3.launchOnlyReplyList(HomeImageSetsActivity.this, threadId);
        }

        @Override
        public void onShareClick() {
            // Sharing needs a thread id, a loaded detail and at least one image; otherwise the tap
            // does nothing.
            if (TextUtils.isEmpty(threadId)) {
                return;
            }
            if (detail == null || images == null || images.size() == 0) {
                return;
            }

            // The description falls back from summary to subject to content, taking the first that
            // is not empty.
            String desc = "";
            if (!TextUtils.isEmpty(detail.getSummary())) {
                desc = detail.getSummary();
            } else if (!TextUtils.isEmpty(detail.getSubject())) {
                desc = detail.getSubject();
            } else {
                desc = detail.getContent();
            }

            // The sheet title prefers the subject and uses the summary only when the subject is
            // empty; the cover URL goes separately to setImageUrl.
            String imageUrl = TextUtils.isEmpty(detail.getSubject()) ? detail.getSummary() : detail.getSubject();
            // Report is offered only to users who are not the author; detail is known to be loaded
            // here because of the earlier check.
            commentDialog = new ActionSheetDialog.Builder(HomeImageSetsActivity.this, 4)
                    .setShowReport(!isAuthor())
                    .setShowCopy(true)
                    .setShowFavorite(true)
                    .setShowShare(true)
                    .setTitle(imageUrl)
                    .setContent(detail.getContent())
                    .setImageUrl(detail.getCoverUrl())
                    .setUid(authorUid)
                    .setTid(threadId)
                    .setDescription(desc)
                    .build();
            commentDialog.show();
        }

        @Override
        public void onFavorClick() {
            toggleFavor();
        }

        @Override
        public void onExtraClick() {

        }
    }

    /**
     * The flag is 1 when no images were passed or fewer than total, and 0 otherwise; for example,
     * total 8 with 8 images sends 0. onGetDetailsSuccess or onGetDetailsError hides the loading
     * indicator again.
     */
    void loadDetails() {
        topicPresenter.getDetails(threadId,(images == null || total > images.size()) ? 1 : 0);
        showProgressLoading();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DiaryUtils.log("", " onCreateOptionsMenu ");
        // No menu while finishing, for a single page or for a local file image; returning false
        // leaves the options menu out.
        if (isFinishing()) return false;

        if (getPageCount() <= 1) {
            return false;
        }
        if (URLUtil.isFileUrl(getImageUrl())) {
            return false;
        }
        // A single item with id 0 is added, and moreTv becomes its action view. In topic mode,
        // managers see "manage" text, non-manager authors see "delete" text and everyone else has
        // the item hidden. Normal mode keeps the more icon unless moreMenuVisible is false.
        moreMenuItem = menu.add(Menu.NONE, 0, 0, R.string.delete);
        MenuItemCompat.setShowAsAction(moreMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        View menuView = View.inflate(this, R.layout.menu_image_more_layout, null);
        TextView moreTv = (TextView) menuView.findViewById(R.id.menu_more);
        moreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_menu_action_more_white, 0);

        if (!isTopicMode) {
            if (!moreMenuVisible) {
                moreMenuItem.setVisible(false);
            }
        } else if (isManager()) {
            moreTv.setCompoundDrawables(null, null, null, null);
            moreTv.setText(R.string.manage);
        } else if (isAuthor()) {
            moreTv.setCompoundDrawables(null, null, null, null);
            moreTv.setText(R.string.delete);
        } else {
            moreMenuItem.setVisible(false);
        }
        // The action view must be set before onListPopupMenuClick, which anchors its popup on
        // moreMenuItem.getActionView().
        moreMenuItem.setActionView(moreTv);

        if (!isTopicMode) {
            onListPopupMenuClick(menuView);
        }
        return true;
    }

    /**
     * Acts only in topic mode. Managers get a dropdown of moderation rows filtered by the detail's
     * state, a non-manager author gets the delete confirmation straight away, and anyone else gets
     * nothing.
     */
    public void onMenuClick(View view) {
        if (isTopicMode) {
            // Drops the previous popup and list so the rows are rebuilt from the current detail;
            // for example, the shield row's label follows a change made since the last open.
            if (menuPopup != null) {
                menuPopup = null;
                menuItems.clear();
                menuItems = null;
            }

            menuItems = new ArrayList<>();

            // Tag setting and delete need the topic to be undeleted and manageable, channel
            // transfer needs only manageable, and shield/unshield needs only undeleted. Gag or
            // cancel-gag is always added for managers.
            if (isManager()) {
                if (!detail.isDeleted() && detail.canManage()) {
                    menuItems.add(new MenuItemData(R.id.action_setting_tag, R.mipmap.menu_lable, getResources().getString(R.string.menu_setting_tag), 0));
                }

                if (detail.canManage()) {
                    menuItems
                            .add(new MenuItemData(R.id.action_channel, R.mipmap.menu_service, getResources().getString(R.string.service_channel), 1));
                }

                if (!detail.isDeleted()) {
                    menuItems
                            .add(new MenuItemData(R.id.action_shield_post, R.mipmap.menu_shield, detail.isShielded() ? getResources().getString(R.string.menu_unshield_post)
                                    : getResources().getString(R.string.menu_shield_post), 2));
                }

                if (!detail.isDeleted() && detail.canManage()) {
                    menuItems.add(new MenuItemData(R.id.action_delete_post, R.mipmap.menu_delete_new, getResources().getString(R.string.menu_delete_post), 3));
                }

                menuItems
                        .add(new MenuItemData(R.id.action_gag_user, R.mipmap.menu_silenced, detail.isGagged() ? getResources().getString(R.string.dialog_cancel_gag)
                                : getResources().getString(R.string.dialog_gag), 5));

                // Row taps go to performMenuAction with the row position; a touch outside the
                // popup dismisses it.
                menuPopup = DiaryUtils.createPopupWindow(this, menuItems, (parent, view1, position, id) -> performMenuAction(position), (v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        menuPopup.dismiss();
                        return true;
                    }
                    return false;
                });
                if (!menuItems.isEmpty()) {
                    menuPopup.showAsDropDown(moreMenuItem.getActionView());
                }
            }
        }
        if (isTopicMode) {
            if (!isManager() && isAuthor()) {
                showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0);
            }
        }
    }


    public void onListPopupMenuClick(View v) {
        // Rows are added in the order share image, share to member, save picture and scan QR code.
        // Visibility index 1 follows ClickUtils.isCircleShow. Index 3 is hidden each time the more
        // button opens the menu and is turned back on by prepareMenu when the path is not empty.
        listPopupMenu = new ListPopupMenu.ListPopupMenuBuilder(this)
                // 构建者模式，
                // 创建一个popupwindow
                .setOnMoreClickListener(() -> {
                    // 显示弹窗菜单
                    showMenuMore();
                    listPopupMenu.setItemVisible(3, false);
                })
                .setAnchor(moreMenuItem.getActionView())
                // 添加Item
                .addItem(getString(R.string.home_image_share_image), R.mipmap.menu_send, () -> {
                    removeHideToolBarDelay();
                    hideToolBar();
                    showShareMenu();
                })
                .addItem(getString(R.string.action_share_115Plus_member), R.mipmap.menu_chat, () -> {
                    shareImage();

                })
                .addItem(getString(R.string.dynamic_save_picture_to_phone), R.mipmap.menu_save, () -> {
                    savePicture();
                })
                .addItem(getString(R.string.dynamic_scan_qrcode), R.mipmap.menu_scan_new, () -> {
                    QrCodeScanner.scan(this, currentUrl);
                })
                .build();

        boolean isCircleShow = ClickUtils.isCircleShow(this);
        listPopupMenu.setItemVisible(1, isCircleShow);
    }

    @Override
    public void prepareMenu(String path) {
        if (!TextUtils.isEmpty(path) && listPopupMenu != null) {
            // listPopupMenu exists only in normal mode after onCreateOptionsMenu; before that the
            // call is skipped.
            listPopupMenu.setItemVisible(3,true);
        }
    }

    /**
     * Looks up the tapped row's id in menuItems as built by the latest onMenuClick, runs the
     * matching action, and then dismisses the popup.
     */
    private void performMenuAction(int position) {
        switch (menuItems.get(position).getId()) {
            case R.id.action_setting_tag:
                openTagSettings();
                break;
            case R.id.action_channel:
                transferToChannel();
                break;
            case R.id.action_shield_post:
                if (detail.isShielded()) {
                    showUnshieldDialog();
                } else {
                    showShieldDialog();
                }
                break;
            case R.id.action_delete_post:
                showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0);
                break;
            case R.id.action_block_user:
                if (detail.isBlocked()) {
                    showUnblockDialog();
                } else {
                    showBlockDialog();
                }
                break;
            case R.id.action_gag_user:
                if (detail.isGagged()) {
                    showCancelGagDialog();
                } else {
                    showGagDialog();
                }
                break;
            case R.id.action_share_2_115Plus_member:
                shareImage();
                break;
            case R.id.op_action_share:
                removeHideToolBarDelay();
                hideToolBar();
                showShareMenu();
                break;
            case R.id.op_action_save:
                savePicture();
                break;
            case R.id.op_action_scan:
                QrCodeScanner.scan(this, currentUrl);
                break;
            default:
                break;
        }

        menuPopup.dismiss();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu only when there are at least two pages, matching the check in
        // onCreateOptionsMenu.
        return getPageCount() > 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Normal mode consumes every item, whether it matched or not. In topic mode, the
        // moderation ids return true at once. action_more shows the author's delete dialog and
        // then still reaches super, as does any id that did not match.
        boolean consume = true;
        if (!isTopicMode) {
            if (item.getItemId() == R.id.op_action_share) {
                removeHideToolBarDelay();
                hideToolBar();
                showShareMenu();
            } else if (item.getItemId() == R.id.action_share_2_115Plus_member) {
                shareImage();
            } else if (item.getItemId() == R.id.op_action_save) {
                savePicture();
            }
        } else {
            switch (item.getItemId()) {
                case R.id.action_more:
                    if (!isManager() && isAuthor()) {
                        showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0);
                    }
                    break;
                case R.id.action_setting_tag:
                    openTagSettings();
                    return consume;
                case R.id.action_channel:
                    transferToChannel();
                    return consume;
                case R.id.action_shield_post:
                    if (detail.isShielded()) {
                        showUnshieldDialog();
                    } else {
                        showShieldDialog();
                    }
                    return consume;
                case R.id.action_delete_post:
                    showDeleteDialog(getResources().getString(R.string.dialog_delete_title), 0);
                    return consume;
                case R.id.action_block_user:
                    if (detail.isBlocked()) {
                        showUnblockDialog();
                    } else {
                        showBlockDialog();
                    }
                    return consume;
                case R.id.action_gag_user:
                    if (detail.isGagged()) {
                        showCancelGagDialog();
                    } else {
                        showGagDialog();
                    }
                    return consume;
            }
            consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    private boolean isManager() {
        // Needs the loaded detail; returns false before it arrives.
        return detail != null && detail.getPermission().isManager();
    }

    private boolean isAuthor() {
        // Compares the topic author's uid with the signed-in account's user id; returns false
        // before detail loads.
        if (detail == null) {
            return false;
        }
        Account2 userAccount = DiskApplication.getInstance().getAccount();
        return detail.getUid().equals(userAccount.getUserId());
    }

    private void openTagSettings() {
        TagActivityLauncher.launch(this, detail.getTags());
    }

    private void transferToChannel() {
        showProgressLoading();
        topicPresenter.channelPost(detail.getTid());
    }

    /**
     * For managers, the fixed manager confirmation replaces message. type 1 sets deleteTopic's
     * last flag, but every caller in this class passes 0. onDeleteTopicSuccess or
     * onDeleteTopicError receives the result.
     */
    private void showDeleteDialog(String message, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isManager()) {
            builder.setMessage(getString(R.string.confirm_delete_topic_by_manager));
        } else {
            builder.setMessage(message);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            showProgressLoading();
            topicPresenter.deleteTopic(authorUid, threadId, "", false, type == 1);
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showUnblockDialog() {
        // Managers get the title string as the dialog title plus a custom body holding the longer
        // message; others see the title string as a plain message.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isManager()) {
            builder.setTitle(R.string.dialog_unblock_title);
        } else {
            builder.setMessage(R.string.dialog_unblock_title);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            topicPresenter.unblockUser(authorUid);
            showProgressLoading();
        });
        AlertDialog dialog = builder.create();
        if (isManager()) {
            View view = View.inflate(this, R.layout.layout_of_alertdialog_content, null);
            TextView message = (TextView) view.findViewById(R.id.message);
            message.setText(R.string.dialog_unblock_message);
            dialog.setView(view);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showBlockDialog() {
        // Built the same way as showUnblockDialog, with the block strings and blockUser.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isManager()) {
            builder.setTitle(R.string.dialog_block_title);
        } else {
            builder.setMessage(R.string.dialog_block_title);
        }
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            topicPresenter.blockUser(authorUid);
            showProgressLoading();
        });
        AlertDialog dialog = builder.create();
        if (isManager()) {
            View view = View.inflate(this, R.layout.layout_of_alertdialog_content, null);
            TextView message = (TextView) view.findViewById(R.id.message);
            message.setText(R.string.dialog_block_message);
            dialog.setView(view);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Also copies the title onto titleView when that view exists.
        super.setTitle(title);
        if (titleView != null){
            titleView.setText(title);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Topic mode clears the title and draws the indicator and caption for the page. On the
        // last page (position + 1 == getPageCount(), for example position 9 of 10), it cancels any
        // pending toolbar hide, shows the toolbar and shows the bottom bar. Normal mode defers to
        // the base class. Both modes store the position.
        if (isTopicMode) {
            setTitle("");
            updateIndicator(position);
            author_head_iv.setVisibility(View.VISIBLE);

            if (position + 1 == getPageCount()) {
                removeHideToolBarDelay();
                showToolBar();
                // Passing false here makes bottom_layout visible; see setBottomVisible.
                setBottomVisible(false);
            }

        } else {
            super.onPageSelected(position);
        }
        this.position = position;
    }

    @Override
    public void toggleToolBar() {
        super.toggleToolBar();
        // The bottom bar flips together with the toolbar.
        toggleBottomBar();
    }

    @Override
    public void hideToolBar() {
        super.hideToolBar();
        // Passing true hides bottom_layout together with the toolbar.
        setBottomVisible(true);
    }

    @Override
    protected int getPageCount() {
        // For example, total 10 with 4 images gives 10, total 0 with 3 images gives 3, and null
        // images gives total.
        return images != null ? Math.max(total,images.size()) : total;
    }

    @Override
    protected String getOriginalUrl() {
        // Returns the thumb-prefixed large URL of the current page, or an empty string when it is
        // not an HTTP URL.
        String picUrl = getThumbPrefixUrl(images.get(pictureViewPager.getCurrentItem()).getLargeUrl());
        if (!ClickUtils.isHttpUrl(picUrl)) {
            return "";
        }
        return picUrl;
    }

    @Override
    protected void savePicture() {
        saveImage(this, getImageUrl());
    }

    @Override
    protected String getImageUrl() {
        return resolveCurrentImageUrl();
    }

    private String resolveCurrentImageUrl() {
        // Tries the current page's large URL, then its normal URL, then its thumb URL, moving on
        // only when isExists rejects the one before. The thumb result is returned even if it also
        // fails. An empty or null list, or a missing pager, gives an empty string.
        String picUrl = "";
        if (images == null || images.size() == 0) {
            return picUrl;
        }

        if (pictureViewPager == null) {
            return "";
        }
        picUrl = getThumbPrefixUrl(images.get(pictureViewPager.getCurrentItem()).getLargeUrl());
        if (!isExists(picUrl)) {
            picUrl = getThumbPrefixUrl(images.get(pictureViewPager.getCurrentItem()).getUrl());
            if (!isExists(picUrl)) {
                picUrl = getThumbPrefixUrl(images.get(pictureViewPager.getCurrentItem()).getThumbUrl());
            }
        }
        return picUrl;
    }

    @Override
    protected void shareImage() {
        // When both stored dimensions are 0, they are measured from the resolved URL and saved on
        // the HomeImage, so later shares of that page skip the measuring. The current time in
        // milliseconds is sent as a string, and type 3 sets the boolean argument.
        String imageUrl = getImageUrl();
        HomeImage homeImage = images.get(pictureViewPager.getCurrentItem());
        if (homeImage.getHeight() == 0 && homeImage.getWidth() == 0) {
            int size[] = getImageSize(resolveCurrentImageUrl());
            homeImage.setWidth(size[0]);
            homeImage.setHeight(size[1]);
        }
        ClickUtils.shareToMember(this, imageUrl, System.currentTimeMillis() + "", homeImage.getFileId(), homeImage.getType() == 3, homeImage.getWidth(), homeImage.getHeight());
    }

    private void showOptionsDialog(String imageUrl) {
        // An empty imageUrl sets face_default on author_head_iv directly. Otherwise the URL
        // resolved by ImageUrlHelper goes through the chained request ending at author_head_iv,
        // together with face_default and a RoundedCornerTransform whose radius is 4 dp converted
        // to pixels.
        if (!TextUtils.isEmpty(imageUrl)) {
            i_2
                    .a(this)
                    .a(ImageUrlHelper.getInstance().getUrl(imageUrl))
                    .b(R.drawable.face_default)
                    .d()
                    .a(new c_2(imageUrl))
                    .a(new g_2[]{new RoundedCornerTransform(this, ClickUtils.dp2px(this, 4.0F), 0)})
                    .a(author_head_iv);
        } else {
            author_head_iv.setImageResource(R.drawable.face_default);
        }
    }

    private void updateIndicator(int position) {
        // For example, position 0 of 10 pages with title "Trip" gives "1/10 Trip", and position 4
        // gives "5/10 " without the title. The 1.5x span covers only the page number, such as both
        // digits of "12" in "12/20".
        String page = String.valueOf((position + 1));
        String wholeText = page + "/" + getPageCount() + " " + (position < 1 ? title : "");
        SpannableString spannableString = new SpannableString(wholeText);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        spannableString.setSpan(sizeSpan, 0, page.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        introduction_tv.setText(spannableString);
        // The caption shows the page's description and is hidden when that is empty; position must
        // be within images.
        if (!TextUtils.isEmpty(images.get(position).getDescription())) {
            introduction_sub_tv.setText(images.get(position).getDescription());
            introduction_sub_tv.setVisibility(View.VISIBLE);
        } else {
            introduction_sub_tv.setVisibility(View.GONE);
        }
    }

    private void toggleBottomBar() {
        // Passes whether the bar is visible now, so a visible bar becomes hidden and a hidden one
        // becomes visible.
        setBottomVisible(bottom_layout.getVisibility() == View.VISIBLE);
    }

    private void setBottomVisible(boolean visible) {
        // Acts only in topic mode: true sets bottom_layout to GONE and false sets it to VISIBLE.
        if (isTopicMode && bottom_layout != null) {
            bottom_layout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    public static void launch(Context context, int type, String threadId, String headUrl, String title, int total, int position,
                              ArrayList<HomeImage> images) {

        // Same as the full launch, with floor 0.
        launch(context, type, threadId, headUrl, title, total, position, 0, images);
    }

    public static void launch(Context context, int type, String threadId, String headUrl, String title, int total, int position, int floor,
                              ArrayList<HomeImage> images) {

        // Every argument travels as an intent extra, and initFromIntent reads it back.
        Intent intent = new Intent(context, HomeImageSetsActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TID, threadId);
        intent.putExtra(HEAD, headUrl);
        intent.putExtra(TITEL, title);
        intent.putExtra(TOTAL, total);
        intent.putExtra(POSITION, position);
        intent.putExtra(FLOOR, floor);
        intent.putExtra(DATA , images);
        context.startActivity(intent);
    }

    public static void launch(Context context, int position, ArrayList<HomeImage> images) {
        // Plain gallery launch: type 1, empty thread id, head and title, and total equal to the
        // list size, so onCreate does not fetch details.
        launch(context, 1, "", "", "", images.size(), position, images);
    }

    @Override
    public void onDeleteTopicSuccess(DeleteResult deleteResult) {
        // On success the screen closes and then the server message is shown; on failure only the
        // message is shown.
        if (deleteResult.isSuccess()) {
            finish();
            ToastUtils.show(this, deleteResult.getMessage());
        } else {
            ToastUtils.show(this, deleteResult.getMessage());
        }
    }

    @Override
    public void onDeleteTopicError(BaseJsonModel baseJsonModel) {
        hideProgressLoading();
        ToastUtils.show(this, baseJsonModel.getMessage());
    }

    @Override
    public void onSettingCategorySuccess(BanResult banResult) {
        hideProgressLoading();
        ToastUtils.show(this.getActivityContext(), this.getActivityContext().getString(R.string.setting_finish));
    }

    @Override
    public void onSettingCategoryError(BanResult banResult) {
        hideProgressLoading();
        ToastUtils.show(this.getActivityContext(), banResult.getMessage());
    }

    @Override
    public void onSetTagsSuccess(SetTagsResult setTagsResult) {
        hideProgressLoading();
        ToastUtils.show(this.getActivityContext(), this.getActivityContext().getString(R.string.setting_finish));
        // The returned tags replace detail's tags, so the next tag editor opens with them.
        detail.setTags((ArrayList) setTagsResult.getTags());
    }

    @Override
    public void onSetTagsError(SetTagsResult setTagsResult) {
        hideProgressLoading();
        ToastUtils.show(this.getActivityContext(), setTagsResult.getMessage());
    }

    @Override
    public void onGetDetailsSuccess(TopicDetail detail) {
        hideProgressLoading();
        // A null detail only hides the progress indicator. Otherwise the author uid and thread id
        // are taken from the server, and the options menu is rebuilt so the role-based labels
        // appear.
        if (detail != null) {
            this.detail = detail;
            authorUid = detail.getUid();
            threadId = detail.getTid();
            int reply_count = detail.getReplyCount();
            isFavored = detail.isFavored();
            supportInvalidateOptionsMenu();

            images_reply_view.setMessageCount(reply_count);
            images_reply_view.setFavorStart(isFavored);
            // The adapter list and images are replaced only when the server returns images; an
            // empty result keeps the images from the intent. images is created if it was null so
            // that page count, captions and sharing see the loaded set.
            if (detail.getImages().size() > 0) {
                imageModelAdapter.getList().clear();
                imageModelAdapter.addImages(detail.getImages());
                if (images == null) {
                    images = new ArrayList<>();
                }
                images.clear();
                images.addAll(detail.getImages());
            }


        }
    }

    @Override
    public void onGetDetailsError(TopicDetail detail) {
        hideProgressLoading();
        ToastUtils.show(this.getActivityContext(), detail.getMessage());
    }

    @Override
    public void onBlockUserSuccess(BanResult banResult) {
        hideProgressLoading();
        ToastUtils.showResource(getApplicationContext(), R.string.opt_success, 0);

        // The local flag is updated and the menu rebuilt so the next choice between block and
        // unblock reads the new state.
        detail.setBlocked(true);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onBlockUserError(BanResult banResult) {
        hideProgressLoading();
        ToastUtils.show(this.getActivityContext(), banResult.getMessage());
    }

    @Override
    public void onUnBlockUserSuccess(BanResult banResult) {
        hideProgressLoading();
        ToastUtils.showResource(getApplicationContext(), R.string.opt_success, 0);

        detail.setBlocked(false);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onUnBlockUserError(BanResult banResult) {
        hideProgressLoading();
        ToastUtils.show(this.getActivityContext(), banResult.getMessage());
    }

    @Override
    public void onReportTopicSuccess(ReportResult reportResult) {
        hideProgressLoading();
        ToastUtils.show(
                this,
                TextUtils.isEmpty(reportResult.getMessage()) ? getString(R.string.home_report_user_success) : reportResult.getMessage());
    }

    @Override
    public void onReportTopicError(ReportResult reportResult) {
        hideProgressLoading();
        ToastUtils.show(
                this,
                TextUtils.isEmpty(reportResult.getMessage()) ? getString(R.string.home_report_user_fail) : reportResult.getMessage());
    }

    @Override
    public void onGagUserSuccess(GagResult result) {
        hideProgressLoading();
        if (result.isSuccess()) {
            // 禁言功能，把所有空间成员和此人发表的帖子信息全部删除，然后退出当前页面
            de.greenrobot.event.EventBus.getDefault().post(new UserGaggedEvent());
            finish();
            ToastUtils.show(this, result.getMessage());

        } else {
            ToastUtils.show(this, result.getMessage());
        }
    }

    @Override
    public void onCancelGagUserSuccess(GagResult result) {
        hideProgressLoading();
        if (result.isSuccess()) {
            ToastUtils.show(this, result.getMessage());
            // Details are reloaded so detail.isGagged, and with it the gag row's label, reflect
            // the change.
            loadDetails();
        } else {
            ToastUtils.show(this, result.getMessage());
        }
    }

    @Override
    public void onGagUserFail(GagResult result) {
        hideProgressLoading();
        ToastUtils.show(this, result.getMessage());
    }

    @Override
    public Context getActivityContext() {
        return this;
    }


    /**
     * Opens a ReplyEditFragment for threadId. Sending shows progress. Success toasts and posts an
     * ItemUpdateEvent, which the ItemUpdateEvent handler here uses to raise the reply count, then
     * notifies the home tabs and closes the fragment. Failure and cancel hide the progress.
     */
    private void startReply() {
        replyFragment = new ReplyEditFragment();

        replyFragment.setReplyListener(new ReplyEditFragment.ReplyListener() {

            @Override
            public void onSending(String replyText) {
                showProgressLoading();
            }

            @Override
            public void onSuccess(ReplyResult replyResult) {
                ToastUtils.show(HomeImageSetsActivity.this, getString(R.string.reply_success));
                de.greenrobot.event.EventBus.getDefault().post(new ItemUpdateEvent(replyResult.getReplyId(), threadId));
                HomeTabUtils.notifyReplied(HomeImageSetsActivity.this);
                hideProgressLoading();
                replyFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onFail(ReplyRequest replyRequest) {
                ToastUtils.show(HomeImageSetsActivity.this, replyRequest.getMessage());
                hideProgressLoading();
            }

            @Override
            public void onCancel() {
                hideProgressLoading();
            }
        });

        replyFragment.show(getSupportFragmentManager(), "", threadId);
    }


    /**
     * Shares the image at this.position; the position argument only selects the share target. The
     * text is the image's description, or its URL when the description is empty. Returns false
     * when there are no images.
     */
    private boolean handleShareItem(com.e.a.a_2 popupMenu, int position, MenuItem2 menuItem) {
        if (this.images == null || images.size() == 0) {
            return false;
        }

        HomeImage image = this.images.get(this.position);
        String tmptext = TextUtils.isEmpty(image.getDescription()) ? image.getUrl() : image.getDescription();
        switch (position) {
            case 0:
                NetworkUtils3.shareToWechat(this, image.getThumbUrl(), tmptext, 0);
                break;
            case 1:
                NetworkUtils3.shareToWechat(this, image.getThumbUrl(), tmptext, 1);
                break;
            case 2:
                new ShareHelper(this).shareToQQ(tmptext, tmptext, image.getThumbUrl());
                break;
            case 3:
                CircleLog.shareToCircle(this, tmptext, tmptext, image.getUrl());
                break;
            case 4:
                ClickUtils.shareToMember(this, image.getUrl(), tmptext, image.getFileId(), image.getType() == 3, image.getWidth(), image.getHeight());
                break;
            case 5:
                reportTopic();
                break;
            case 6:
                NetworkUtils3.shareText(this, tmptext, image.getUrl());
                break;
            case 7:
                CircleLog.copyLink(this, image.getUrl());
                break;
        }
        popupMenu.c();
        return true;
    }

    private void reportTopic() {
        // Passes the author and thread of the loaded topic; both stay null until details arrive.
        HomeReportActivity.launch(this, authorUid, threadId);
    }

    private void toggleFavor() {
        // Sends 0 while currently favored and 1 otherwise; onStarSuccess flips isFavored and
        // onStarFail does nothing.
        topicPresenter.starTopic(threadId, isFavored ? 0 : 1);
    }

    @Override
    public void onBackPressed() {
        // An open share menu is closed first; only a second back press leaves the screen.
        if (shareMenu != null && shareMenu.isShowing()) {
            shareMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in onCreate and the register call at the start of
        // onCreate.
        topicPresenter.detach();
        EventBusHelper.unregister(this);
    }

    @Override
    public String[] prepareDialogItems(String path) {
        // A non-empty path with circle shown gives share, member share, save and recognize QR.
        // Without circle the member share is dropped, and an empty path drops the QR entry. For
        // example, an empty path without circle gives only share and save.
        boolean isCircleShow = ClickUtils.isCircleShow(this);
        return !TextUtils.isEmpty(path) ? (isCircleShow ? new String[]{getString(R.string.home_image_share_image),
                getString(R.string.action_share_115Plus_member), getString(R.string.dynamic_save_picture_to_phone),
                getString(R.string.recognize_qrcode)} : new String[]{getString(R.string.home_image_share_image),
                getString(R.string.dynamic_save_picture_to_phone), getString(R.string.recognize_qrcode)}) : (isCircleShow ? new String[]{
                getString(R.string.home_image_share_image), getString(R.string.action_share_115Plus_member),
                getString(R.string.dynamic_save_picture_to_phone)} : new String[]{
                getString(R.string.home_image_share_image),
                getString(R.string.dynamic_save_picture_to_phone)});
    }

    @Override
    protected void shareHomeImage() {
        showShareMenu();
    }

    private void showShareMenu() {
        // Four-column sheet with a WeChat friend item (id 0), a QQ friend item (id 2) and cancel;
        // taps go to handleShareItem.
        ActionMenu.ActionMenuBuilder builder = new ActionMenu.ActionMenuBuilder(this);
        builder.setColumnCount(4);
        builder.setStyle(0);
        builder.addItem(0, R.mipmap.wechat_friend, R.string.home_more_wechat_friend);
        builder.addItem(2, R.mipmap.qq_friend, R.string.home_more_qq_friend);
        builder.setShowCancel(true);
        builder.setBackgroundColor(R.color.home_more_holder_bg_color_);
        builder.setOnItemClickListener((popupMenu, position, menuItem) -> handleShareItem(popupMenu, position, menuItem));
        shareMenu = builder.build();
        shareMenu.show();
    }


    private void showUnshieldDialog() {
        // Confirming sends shieldTopic(false) for the loaded tid; onShieldSuccess or onShieldError
        // receives the result.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_unshield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            topicPresenter.shieldTopic(detail.getTid(), false);
            showProgressLoading();
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showShieldDialog() {
        // Confirming sends shieldTopic(true) for the loaded tid; onShieldSuccess updates detail
        // from the answer.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_shield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            topicPresenter.shieldTopic(detail.getTid(), true);
            showProgressLoading();
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void onEventMainThread(ShieldEvent event) {
        // Only events carrying this activity's tag are handled; the event's flag is passed to
        // getDetails.
        if (FragmentTagUtils.getTag(this).equals(event.getTag())) {
            topicPresenter.getDetails(threadId, event.getFlag());
            showProgressLoading();
        }
    }

    public void onEventMainThread(TopicTagEvent event) {
        // Only events carrying this activity's tag are handled; the flag goes to starTopic.
        if (FragmentTagUtils.getTag(this).equals(event.getTag())) {
            topicPresenter.starTopic(threadId, event.getFlag());
            showProgressLoading();
        }
    }

    public void onEventMainThread(ItemUpdateEvent event) {
        if (event == null) return;
        // Throws if threadId is still null; ignored until detail has loaded. A reply event for
        // this thread increases the shown count by one without a reload.
        if (threadId.equals(event.getTid()) && detail != null) {
            int total = detail.getReplyCount() + 1;
            detail.setReplyCount(total);
            images_reply_view.setMessageCount(detail.getReplyCount());
        }
    }

    public void onEventMainThread(FavorEvent event) {
        if (event == null) return;
        // State 1 shows the item as favorited; any other value shows it as not favorited.
        images_reply_view.setFavorStart(event.getState() == 1 ? true : false);
    }

    @Override
    public void onShieldSuccess(ShieldResult shieldResult) {
        hideProgressLoading();
        // Displayed is set to the opposite of shielded, and the menu is rebuilt so the shield
        // row's label flips.
        ToastUtils.showResource(this, shieldResult.shielded ? R.string.post_is_shield : R.string.post_ancel_shield, 0);
        detail.setShielded(shieldResult.shielded);

        detail.setDisplayed(!shieldResult.shielded);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onShieldError(ShieldResult shieldResult) {
        hideProgressLoading();
        ToastUtils.show(this, shieldResult.getMessage());
    }

    @Override
    public void channelPostSucess(BanResult result) {
        hideProgressLoading();
        // Details are reloaded after the transfer so the menu reflects the topic's new state.
        ToastUtils.showWithMode(this, getResources().getString(R.string.transferred_to_channel), 1);
        loadDetails();
    }

    @Override
    public void channelPostFail(BanResult result) {
        hideProgressLoading();
        ToastUtils.show(this, result.getMessage());
    }

    @Override
    public void onStarSuccess(StarResult starResult) {
        // The event carries the flag computed before isFavored flips, the same value toggleFavor
        // sent.
        FavorEvent.postStarEvent(starResult, isFavored ? 0 : 1);
        isFavored = !isFavored;
        images_reply_view.setFavorStart(isFavored);
    }

    @Override
    public void onStarFail() {

    }

    private void showGagDialog() {
        // days and items line up by index, so which picks both; for example, the third row sends
        // 30 days, and the last row shows a year label for 365 days.
        int days[] = {5, 15, 30, 180, 365};
        String items[] = {
                getResources().getString(R.string.dialog_gag_user_day, days[0]),
                getResources().getString(R.string.dialog_gag_user_day, days[1]),
                getResources().getString(R.string.dialog_gag_user_day, days[2]),
                getResources().getString(R.string.dialog_gag_user_day, days[3]),
                getResources().getString(R.string.dialog_gag_user_year),
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, (dialog, which) -> confirmGag(items[which], days[which]));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void confirmGag(String time, int days) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeImageSetsActivity.this);
        // Shows the chosen label followed by a question mark; confirming sends the gag for
        // detail's author with the chosen number of days.
        builder.setMessage(time + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            showProgressLoading();
            topicPresenter.gagUser(detail.getUid(), threadId, "", days);
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showCancelGagDialog() {
        // The message names the author from detail; confirming sends cancelGagUser for detail's
        // uid, and a success reloads the details.
        new ConfirmDialog.Builder()
                .setMessage(getString(R.string.dialog_cancel_gag_message, detail.getUserName()))
                .setTitle(getResources().getString(R.string.dialog_cancel_user_gag) + "?")
                .setContext(this)
                .setOnConfirmListener(() -> {
                    showProgressLoading();
                    topicPresenter.cancelGagUser(detail.getUid());
                }).build()
                .show();
    }

    // 已下载的图片不显示长按菜单
    @Override
    public void showLongOptDialog(View v) {
        if (URLUtil.isFileUrl(getImageUrl())) {
            return;
        } else {
            super.showLongOptDialog(v);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The normal-mode popup is anchored to the toolbar's action view, so it is closed when the
        // configuration changes.
        if (listPopupMenu != null) {
            listPopupMenu.dismiss();
        }
    }

}
