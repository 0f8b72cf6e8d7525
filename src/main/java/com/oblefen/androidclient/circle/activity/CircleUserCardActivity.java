/*
 * Shows one circle member's profile card, with the circle avatar in the toolbar and a popup of
 * moderation actions (report, appoint or revoke manager, silence). The member arrives in the
 * Intent, either complete or as a uid/gid placeholder built by launch() or the newer-model
 * getIntent(). ReportModel loads the profile, and CategoryTopicPresenter loads permissions and
 * member detail; both reply through ActivityHandler into handleMessage, which switches on the
 * message code. MemberPresenter reports the circle avatar to onGetCircleInfoFinished. Handler
 * cases and menu actions share the flags isManager, isAdmin, canManage and permissionInfo, which
 * decide the labels and visibility of the popup items.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.world.circle.activity.PostMainActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.event.CircleMemberChangedEvent;
import com.oblefen.androidclient.circle.event.CircleMemberRefreshEvent;
import com.oblefen.androidclient.circle.event.CirclePermissionChangedEvent;
import com.oblefen.androidclient.circle.fragment.CircleUserCardFragment;
import com.oblefen.androidclient.circle.helper.BitmapUtils;
import com.main.world.circle.format.CircleBroadcaster;
import com.oblefen.androidclient.circle.model.CircleMemberModel;
import com.oblefen.androidclient.circle.model.CircleMemberPermission;
import com.oblefen.androidclient.circle.model.FollowResult;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CategoryPostPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.MemberPresenter;
import com.oblefen.androidclient.circle.mvp.view.MemberView;
import com.oblefen.androidclient.circle.request.CategoryTopicPresenter;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.message.model.MessageInfo;
import com.oblefen.androidclient.message.model.MessageResult;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.UserStatusChecker;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.view.popup.ActionMenu;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.world.legend.activity.HomeReportActivity;
import com.melverel.androidclient.user.request.ReportModel;
import com.melverel.androidclient.user.event.UserInfoEvent;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Acts as the card fragment's action listener and as the MemberView that MemberPresenter reports
 * to, so callbacks from both arrive here.
 */
public class CircleUserCardActivity extends BaseActivity implements CircleUserCardFragment.UserCardActions, MemberView {
    /**
     * Evaluates to 2440. It is the request code for CircleappointActivity, which is started from
     * the permission reply and from circleAppoint(); onActivityResult matches results against it.
     */
    public final static int APPOINT_MEMBER_PERMISSION = 20 * 122;
    private CircleUserCardFragment cardFragment;
    /**
     * May hold only a uid and gid when a placeholder was passed. The member-detail reply replaces
     * the whole object, so earlier references to it go stale.
     */
    private CircleMemberModel.CircleMember memberDetail;   // 通过Intent传入的成员信息
    /**
     * Null until the first permission reply with a CircleMemberPermission object;
     * isPermissionIsBanned and showPermissions treat null as no permission.
     */
    private CircleMemberPermission permissionInfo;
    /**
     * The extra stored under this key is empty. The member-detail reply only checks whether the
     * extra is present, so any value marks a card opened from a uid/gid placeholder.
     */
    private static String gidKey = "gid";

    View forbidView;
    /**
     * Set from UserStatusChecker's callback. When true it shows forbidView, and updateMenuItems
     * hides both moderation items.
     */
    private boolean forbidden = false;
    /** Whether this screen's requests are dropped when it closes; the card lets them finish. */
    private boolean isCancelHttpRequest;

    /**
     * Passed to CategoryTopicPresenter and ReportModel, so their replies arrive as Messages in
     * handleMessage.
     */
    private Handler handler = new ActivityHandler(this);

    /**
     * BaseHandler passes the holder it was built with back as ref; this subclass only casts it and
     * forwards the message.
     */
    private static class ActivityHandler extends BaseHandler {

        public ActivityHandler(CircleUserCardActivity holder) {
            super(holder);
        }

        @Override
        public void handleMessageProcess(Message msg, Object ref) {
            dispatchMessage(msg, (CircleUserCardActivity) ref);
        }

        /**
         * An overload taking the activity, not Handler's one-argument dispatchMessage; it hands
         * the message to the activity's switch.
         */
        public void dispatchMessage(Message msg, CircleUserCardActivity ref) {
            ref.handleMessage(msg);
        }
    }

    /**
     * The member is serialized under "member_detail". SINGLE_TOP makes a launch on top of an
     * existing card reuse it instead of stacking a second one.
     */
    public static Intent getIntent(Context context, CircleMemberModel.CircleMember member) {
        Intent intent = new Intent(context, CircleUserCardActivity.class);
        intent.putExtra("member_detail", member);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * The isShowIcon extra controls whether the circle-avatar menu item becomes visible once the
     * avatar loads; onCreate defaults it to true.
     */
    public static Intent getIntent(Context context, CircleMemberModel.CircleMember member, boolean isShowIcon) {
        Intent intent = new Intent(context, CircleUserCardActivity.class);
        intent.putExtra("member_detail", member);
        intent.putExtra("isShowIcon", isShowIcon);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Intent for a member picked in a member list of the newer circle screens, whose model holds
     * the member's uid and gid: the card opens with a placeholder as launch() does, and the
     * member detail is loaded in case 41264.
     */
    public static Intent getIntent(Context context, com.main.world.circle.model.CircleMemberModel member, boolean isShowIcon) {
        return getIntent(context, placeholderMember(member.getUid(), member.getGid()), isShowIcon).putExtra(gidKey, "");
    }

    /**
     * Shows the circle icon by default.
     */
    public static Intent getIntent(Context context, com.main.world.circle.model.CircleMemberModel member) {
        return getIntent(context, member, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is required for onEventMainThread to receive permission-change events;
        // onDestroy unregisters.
        EventBusHelper.register(this);
        isCancelHttpRequest = false;
        forbidView = findViewById(R.id.view_forbid);

        memberDetail = (CircleMemberModel.CircleMember) getIntent().getSerializableExtra("member_detail");
        showIcon = getIntent().getBooleanExtra("isShowIcon", true);

        cardFragment = new CircleUserCardFragment();

        // Without a member none of the fragment, models or menu flags are set up, so later
        // callbacks must not assume they exist.
        if (memberDetail != null) {
            // isManager mirrors the gag (silenced) state, not the manager role: gag state 1 gives
            // true.
            isManager = memberDetail.getGagState() == 1 ? true : false;
            isAdmin = memberDetail.isAdmin();
            // Example: role "2" with gag state 0 gives canManage true; the same role with gag
            // state 1 gives false, as does role "1".
            canManage = !isManager && (memberDetail.getRole().equals("3") || memberDetail
                    .getRole().equals("2")) ? true : false;

            cardFragment.setActionListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.circle_member_detail_layout, cardFragment).commit();
            cardFragment.setCircleInfo(memberDetail);
            initModels();
            checkUserStatus();

            // Bounds must be set explicitly before a Drawable is drawn outside an ImageView; this
            // uses the resource's minimum size.
            addFriendIcon = getResources().getDrawable(R.mipmap.ic_add_friend_btn);
            addFriendIcon.setBounds(0, 0, addFriendIcon.getMinimumWidth(), addFriendIcon.getMinimumHeight());

            presenter = new CategoryPostPresenter(this);
            presenter.init(savedInstanceState);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_circle_member_detail;
    }

    /**
     * The result comes back through onGetCircleInfoFinished, which sets the toolbar avatar.
     */
    private void requestMemberDetail() {
        if (memberDetail != null) {
            presenter.getCircleInfo(memberDetail.getGid());
        }
    }

    /**
     * Creates both data sources with the shared handler and starts the profile load. Everything
     * else is chained from the profile callback.
     */
    private void initModels() {
        circleModel = new CategoryTopicPresenter(handler);
        userModel = new ReportModel(this, handler);
        userModel.loadUser(memberDetail.getUserId())
                .setCallback(info -> {
                    // The callback may run after the screen closes, so it does nothing then.
                    // Otherwise it binds the profile, re-shows the loader and starts the
                    // circle-info, permission and member-detail requests.
                    if (!isFinishing()) {
                        hideProgressLoading();
                        setMemberInfo(info);
                        showProgressLoading();
                        requestMemberDetail();
                        refreshCircleInfo();
                        refreshUserInfo();
                    }
                });
        currentUserId = DiskApplication.getInstance().getAccount().getUserId();
    }

    /**
     * A status error toasts and closes the card. A successful status only records the flag and
     * refreshes the overlay.
     */
    private void checkUserStatus() {
        UserStatusChecker.check(this, memberDetail.getUserId(), new UserStatusChecker.StatusCallback() {
            @Override
            public void onStatus(boolean forbidden, String moreInfo) {
                CircleUserCardActivity.this.forbidden = forbidden;
                // View visibility must change on the main thread; the checker's callback thread is
                // not assumed.
                runOnUiThread(() -> updateForbidView());
            }

            @Override
            public void onError(String errorInfo) {
                ToastUtils.show(getApplicationContext(), errorInfo);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Also called after each permission reply, so the overlay follows the latest flag.
     */
    private void updateForbidView() {
        if (forbidden) {
            forbidView.setVisibility(View.VISIBLE);
        } else {
            forbidView.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Each guard silently drops the result. In particular, an avatar reply that arrives before
     * onCreateOptionsMenu has created iconMenuItem is lost.
     */
    @Override
    public void onGetCircleInfoFinished(com.main.world.circle.model.CircleModel resultModel) {

        if (null == resultModel) {
            return;
        }

        if (null == iconMenuItem) {
            return;
        }

        if (null == memberDetail) {
            return;
        }

        ImageLoader.getInstance().loadImage(resultModel.getAvatar(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Checked again because the image loads asynchronously and the menu state may
                // change in between.
                if (null == iconMenuItem) {
                    return;
                }

                if (bitmap != null) {
                    iconMenuItem.setVisible(showIcon);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The bitmap is scaled to a 70 dp square, converted to pixels for the current
                    // screen density.
                    int size = NetworkUtils3.dp2px(getApplicationContext(), 70.0F);
                    iconMenuItem.setIcon(BitmapUtils.scaleDrawable(drawable, size, size));
                }
            }
        });

    }

    @Override
    public void onGetPostCategoryListFinished(com.main.world.circle.model.CategoryListResult resultModel) {

    }

    @Override
    public void onFollowFinished(boolean success, com.main.world.circle.model.CircleSwitchModel result) {

    }

    private MessageInfo memberInfo;    // 加载到的用户信息
    /**
     * Assigned in onCreateOptionsMenu; null before the toolbar menu is created.
     */
    private MenuItem iconMenuItem;
    MenuItem managerMenuItem;
    private CategoryTopicPresenter circleModel;
    private ProgressDialog progressDialog;
    /**
     * True when the member is silenced (gag state 1). It picks the silence or unsilence label and
     * is toggled on a silence reply.
     */
    private boolean isManager;
    /**
     * Flipped before the server answers when a manager is revoked; an error reply flips it back
     * when pendingAction is 2.
     */
    private boolean isAdmin;
    /**
     * 1 when the last manager request appointed and 2 when it revoked. Only the error case reads
     * it.
     */
    private int pendingAction;
    /**
     * Whether the appoint item may show. Cleared after any successful silence change.
     */
    private boolean canManage;

    private ReportModel userModel;
    private String currentUserId;

    MemberPresenter presenter;
    private boolean showIcon;
    private ActionMenu popupMenu;
    Drawable addFriendIcon;


    @Override
    public void dismissLoading() {

    }

    @Override
    public void onRequestException(Exception e) {

    }

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Messages that arrive after finish() are dropped entirely. Every other message, including
     * unknown codes, ends by posting a CircleMemberRefreshEvent.
     */
    public void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 6:
                // The payload must be a UserInfoEvent; its message is toasted after any progress
                // dialog is closed.
                onUserInfoError((UserInfoEvent) msg.obj);
                break;
            case 21:
                onMessageSent(msg);
                break;
            case 22:
                onMessageLoaded(msg);
                break;
            // A fresh profile payload: it is rebound to the card and the member detail is
            // requested again.
            case 43:
                hideProgressLoading();
                setMemberInfo((MessageInfo) msg.obj);
                showProgressLoading();
                refreshUserInfo();
                break;
            // Either code means the profile could not be loaded, so the card shows a toast and
            // closes.
            case 44:
            case 45:
                showProgressLoading();
                ToastUtils.show(this, getResources()
                        .getString(R.string.message_load_catch_user_info_fail));
                finish();
                break;
            // The payload is the viewer's permission set for this member. On success it drives the
            // popup visibility and the manager-power text; the ban state and overlay are refreshed
            // either way.
            case 41222:
                hideProgressLoading();
                permissionInfo = (CircleMemberPermission) msg.obj;
                if (permissionInfo.isSuccess()) {
                    updateMenuItems(permissionInfo);
                    cardFragment.hideManagePower();
                    if (memberDetail.getRole().equals("2")) {
                        showPermissions();
                    }
                }
                // A pending appoint request opens the permission editor with the data that just
                // arrived, reusing APPOINT_MEMBER_PERMISSION.
                if (waitingAppoint) {
                    waitingAppoint = false;
                    Intent intent = new Intent();
                    intent.setClass(this, CircleappointActivity.class);
                    intent.putExtra("DATA", permissionInfo);
                    startActivityForResult(intent, APPOINT_MEMBER_PERMISSION);
                }
                cardFragment.setBanSpeechState(isManager, isPermissionIsBanned());
                updateForbidView();
                break;
            // Hides both moderation items and shows the manager button unless the card belongs to
            // the signed-in user.
            case 41223:
                popupMenu.setItemVisible(2, false);
                popupMenu.setItemVisible(1, false);
                managerMenuItem.setVisible(!memberDetail.getUserId().equals(DiskApplication.getInstance().getAccount()
                        .getUserId()));
                hideProgressLoading();
                waitingAppoint = false;
                break;
            // The payload's data is parsed as an integer. A value of 1 only toasts the server
            // message; any other value treats the manager as revoked, resets item 1 to appoint and
            // shows item 2.
            case 41234:
                MessageResult r = (MessageResult) msg.obj;
                showProgressLoading();
                if (Integer.valueOf(r.getData().toString().trim()) == 1) {
                    waitingAppoint = false;
                    ToastUtils.show(getApplicationContext(), r.getMessage());
                } else {
                    isAdmin = false;
                    popupMenu.updateItem(1, isAdmin? getString(R.string.cancel_manager) : getString(R.string.manager_appoint),
                            isAdmin? R.mipmap.menu_administrator_cancel : R.mipmap.menu_administrator);
                    popupMenu.setItemVisible(2, isAdmin? false : true);
                    ToastUtils.show(this, getString(R.string.cancel_manager_success), 1);
                    hideProgressLoading();
                }
                refreshCircleInfo();
                refreshUserInfo();
                break;
            // Undoes the isAdmin flip that appointManager made before sending a revoke request.
            case 41235:
                showErrorMessage(String.valueOf(msg.obj));
                if (pendingAction == 2) {
                    isAdmin = !isAdmin;
                }
                break;
            case 41238:
                showErrorMessage(((MessageResult) msg.obj).getMessage());
                showProgressLoading();
                refreshUserInfo();
                break;
            case 41239:
                showErrorMessage("" + msg.obj);
                break;
            // The toast, broadcast and close run 100 ms later via forbidView's queue. If
            // forbidView is null, none of them happen.
            case 41240:
                String removeMessage = ((MessageResult) msg.obj).getMessage();
                if (forbidView != null) {
                    // 稍作延迟后提示并关闭页面
                    forbidView.postDelayed(() -> {
                        showErrorMessage(removeMessage);
                        CircleBroadcaster.sendAddFriends(this);
                        finish();
                    }, 100L);
                }
                break;
            case 41241:
                showErrorMessage("" + msg.obj);
                break;
            case 41248:
                showErrorMessage(((MessageResult) msg.obj).getMessage());
                refreshCircleInfo();
                break;
            case 41249:
                showErrorMessage("" + msg.obj);
                break;
            case 41250:
                showErrorMessage(((MessageResult) msg.obj).getMessage());
                // Tells other screens the membership changed, then closes the card.
                CircleBroadcaster.sendAddFriends(this);
                finish();
                break;
            case 41251:
                showErrorMessage("" + msg.obj);
                break;
            // A successful silence toggle. Example: isManager false becomes true, gag state
            // becomes 1, and item 2 switches to the blacklist-remove label and icon; item 1 is
            // hidden and others are notified through CircleMemberChangedEvent.
            case 41252:
                isManager = !isManager;
                memberDetail.setGagState(isManager ? 1 : 0);
                canManage = false;
                popupMenu.updateItem(2, isManager ? getString(R.string.black_list_remove) :
                                getString(R.string.resume_detail_menu_black),
                        isManager ? R.mipmap.menu_blacklist_cancel : R.mipmap.menu_blacklist);
                popupMenu.setItemVisible(2, true);
                popupMenu.setItemVisible(1, false);
                ToastUtils.show(getActivity(), getString(isManager ? R.string.circle_silent :
                        R.string.circle_remove_silent_success), 1);
                refreshCircleInfo();
                refreshAfterBanChange(true);
                CircleMemberChangedEvent.post(1);
                break;
            // On failure only the error toast appears; refreshAfterBanChange(false) leaves the
            // card as it was.
            case 41253:
                showErrorMessage("" + msg.obj);
                refreshAfterBanChange(false);
                break;
            case 41254:
                showErrorMessage(((MessageResult) msg.obj).getMessage());
                break;
            case 41255:
                showErrorMessage("" + msg.obj);
                break;
            case 41256:
                showErrorMessage(((MessageResult) msg.obj).getMessage());
                refreshCircleInfo();
                break;
            case 41257:
                showErrorMessage("" + msg.obj);
                break;
            // On success the payload replaces memberDetail. The flags are recomputed only when the
            // card was opened from a placeholder, because only then were they built from empty
            // data.
            case 41264:
                MessageResult result = (MessageResult) msg.obj;
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        memberDetail = (CircleMemberModel.CircleMember) result.getData();
                        if (getIntent().getStringExtra(gidKey) != null) {
                            isManager = memberDetail.getGagState() == 1 ? true : false;
                            // Role "1" or "2" marks the fetched member as a manager before the
                            // card is redrawn.
                            if (memberDetail.getRole().equals("1") ||
                                    memberDetail.getRole().equals("2")) {
                                memberDetail.setManager(true);
                            }
                            isAdmin = memberDetail.isAdmin();
                            // Unlike onCreate, the role is not checked here: any member who is not
                            // silenced counts as manageable.
                            canManage = isManager ? false : true;
                        }
                        refreshCardInfo();
                        hideProgressLoading();
                    }
                } else {
                    showErrorMessage(result.getMessage());
                }
                break;
            case 41265:
                showErrorMessage("" + msg.obj);
                break;
            default:
                break;
        }

        // The event goes out even for codes the switch ignores.
        de.greenrobot.event.EventBus.getDefault().post(new CircleMemberRefreshEvent());
    }

    private boolean waitingAppoint;

    /**
     * Every error path goes through here, so the loading indicator is also hidden.
     */
    private void showErrorMessage(String errorMsg) {
        ToastUtils.show(this, errorMsg);
        hideProgressLoading();
    }

    /**
     * memberInfo must be set before appointing a non-manager, since that path checks the VIP flag.
     */
    private void setMemberInfo(MessageInfo info) {
        memberInfo = info;
        cardFragment.bindUser(memberInfo);
        if (currentUserId.equals(memberDetail.getUserId())) {

        }
    }

    /**
     * Nulls the field so repeated calls are harmless.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void onMessageLoaded(Message msg) {

    }

    /**
     * On success the member is marked as a friend, stored through MessageHelper, and the
     * permissions are reloaded; the server's message is toasted either way.
     */
    private void onMessageSent(Message msg) {
        dismissProgress();
        MessageInfo result = (MessageInfo) msg.obj;
        if (result.isSuccess()) {
            memberInfo.setFriend(true);
            MessageHelper.updateFriend(this, memberInfo);
            refreshCircleInfo();
        }
        ToastUtils.show(this, result.getMessage());
    }

    private void onUserInfoError(UserInfoEvent errorEvent) {
        dismissProgress();
        ToastUtils.show(this, errorEvent.getMessage());
    }

    /**
     * Creating the menu is what enables the avatar and the popup, so avatar replies before this
     * point are dropped.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.circle_member_manager_more, menu);
        iconMenuItem = menu.findItem(R.id.item_icon);
        iconMenuItem.setTitle(R.string.setting_update_face);
        initMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The popup is anchored on the manager item's icon. Items are added as report, appoint and
     * silence, and the indexes 1 and 2 used below address the appoint and silence items.
     */
    void initMenu(Menu menu) {
        managerMenuItem = menu.findItem(R.id.circle_member_manager);
        popupMenu = new PopupMenuBuilder(this)
                .attach(managerMenuItem, managerMenuItem.getIcon())
                .addItem(getString(R.string.home_more_report), R.mipmap.menu_report, () -> {
                    reportUser();
                })
                .addItem(getString(R.string.manager_appoint), R.mipmap.menu_administrator, () -> appointManager())
                .addItem(isManager? getString(R.string.resume_detail_menu_black) : getString(R.string
                                .resume_detail_menu_black),
                        isManager ? R.mipmap.menu_blacklist_cancel : R.mipmap.menu_blacklist, () -> {
                            promptSilent();
                        })
                .build();
        // Relabels item 2 from the current gag state right after building, so the initial label
        // follows isManager.
        popupMenu.updateItem(2, isManager ? getString(R.string.ban_to_post_0_day) : getString(R
                        .string.resume_detail_menu_black),
                isManager ? R.mipmap.menu_blacklist_cancel : R.mipmap.menu_blacklist);
        popupMenu.updateItem(1, isAdmin ? getString(R.string.cancel_manager) : getString(R.string.manager_appoint),
                isAdmin ? R.mipmap.menu_administrator_cancel : R.mipmap.menu_administrator);
        // Appointing shows only when canManage. The silence item hides for admins, since managers
        // cannot be silenced from here.
        popupMenu.setItemVisible(1, canManage);
        popupMenu.setItemVisible(2, isAdmin? false : true);
    }

    /**
     * Returns true when it stopped early (no network, or the member is not VIP) and false once a
     * request is sent; the reply comes through the handler.
     */
    private boolean appointManager() {
        if (!NetworkUtils3.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
            return true;
        } else {
            if ("2".equals(memberDetail.getRole())) {
                circleModel.setManager(memberDetail.getGid(), memberDetail.getUserId(), 0);
                pendingAction = 2;
                // Flipped before the server replies; the error case reverts it when pendingAction
                // is 2.
                isAdmin = isAdmin ? false : true;
            } else {
                if (!memberInfo.isVip()) {
                    ToastUtils.showResource(this, R.string.only_vip_can_be_manage, 0);
                    return true;
                }

                circleModel.setManager(memberDetail.getGid(), memberDetail.getUserId(), 1);
                pendingAction = 1;
            }
        }
        return false;
    }

    // 根据权限调整菜单项
    private void updateMenuItems(CircleMemberPermission permission) {

        // The rules run in order and later ones override earlier ones. For example, an owner with
        // isAdmin false ends with item 2 visible even when the self/forbidden rule hid it, because
        // the last rule runs after it.
        if (permission.getShowManage() == 1 && !DiskApplication.getInstance().getAccount().getUserId().equals
                (memberDetail.getUserId()) && !"-3".equals(memberDetail.getStatusCode())) {
            managerMenuItem.setVisible(true);
        }

        if (permission.getIsOwner() == 1) {
            if (isManager) {
                popupMenu.setItemVisible(1, false);
            } else {
                popupMenu.setItemVisible(1, canManage || isAdmin);
            }
            popupMenu.setItemVisible(2, isAdmin? false : true);
        }

        if (permission.getIsBlocked() == 1) {
            popupMenu.setItemVisible(1, false);
            popupMenu.setItemVisible(2, isAdmin? false : true);
        }

        // && binds tighter than ||, so this reads as (blocked and in forbidden album) or self or
        // forbidden.
        if (permission.getIsBlocked() == 1 && permission.getInForbiddenAlbum() == 1 || permission.getIsSelf() == 1 || forbidden) {
            popupMenu.setItemVisible(2, false);
            popupMenu.setItemVisible(1, false);
        }

        if ((permission.getIsOwner() == 1 || (permission.getIsManager() == 1 && permission.hasMemberPermission()))) {
            popupMenu.setItemVisible(2, isAdmin? false : true);
        }
    }

    /**
     * Runs before each showing of the menu, so the title follows role changes: "2" shows relieve,
     * anything else shows appoint.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (null != memberDetail) {
            MenuItem menuItem = menu.findItem(R.id.circle_member_manager_appoint_assistant);
            if ("2".equals(memberDetail.getRole())) {
                menuItem.setTitle(R.string.manager_relieve);
            } else {
                menuItem.setTitle(R.string.manager_appoint);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.item_icon:
                if (null != memberDetail) {
                    PostMainActivity.launch(this, memberDetail.getGid());
                }
                break;
            case R.id.circle_member_manager_report:
                reportUser();
                break;
            // Consumes the click without calling super, unlike the other items. It repeats
            // appointManager's rules, including the early isAdmin flip on revoke.
            case R.id.circle_member_manager_appoint_assistant:
                if (!NetworkUtils3.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
                    ToastUtils.showResource(this, R.string.network_exception_message, 0);
                    return true;
                }
                if ("2".equals(memberDetail.getRole())) {
                    circleModel.setManager(memberDetail.getGid(), memberDetail.getUserId(), 0);
                    pendingAction = 2;
                    isAdmin = isAdmin ? false : true;
                    return true;
                } else {
                    if (!memberInfo.isVip()) {
                        ToastUtils.showResource(this, R.string.only_vip_can_be_manage, 0);
                        return true;
                    }

                    circleModel.setManager(memberDetail.getGid(), memberDetail.getUserId(), 1);
                    pendingAction = 1;
                    return true;
                }
            case R.id.circle_member_manager_prohibit_publish:
                promptSilent();
                break;
            default:
                break;
        }

        // Report, icon and silence clicks still reach the base class and return its result.
        result = super.onOptionsItemSelected(item);
        return result;
    }

    private void reportUser() {
        HomeReportActivity.launchFromUser(CircleUserCardActivity.this, memberDetail.getUserId());
    }


    /**
     * Asks for confirmation before silencing. If the member is already silenced and the viewer may
     * lift it, this goes to the unsilence prompt instead.
     */
    private void promptSilent() {
        if (!NetworkUtils3.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
            return;
        }
        if (isPermissionIsBanned()) {
            prohibitCancel();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.circle_add_silent_hint))
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // Sends state 1 to silence; the reply arrives as the silence
                                // success or error case.
                                circleModel.setSilence(memberDetail.getGid(), memberDetail.getUserId(), 1);
                                showProgressLoading();
                            }
                    )
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create().show();
        }
    }

    /**
     * Only success changes state: canManage is cleared and the fragment gets the new ban state.
     */
    private void refreshAfterBanChange(boolean successed) {

        if (successed) {
            if (canManage) {
                canManage = false;
            }
            cardFragment.setBanSpeechState(isManager, isPermissionIsBanned());
        }
    }

    //解除禁言
    @Override
    public void prohibitCancel() {
        // A connectivity check runs before the confirmation dialog; the request itself is sent
        // from promptRemoveSilent.
        if (!NetworkUtils3.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
            return;
        }
        promptRemoveSilent();
    }


    @Override
    public void circleAppoint() {
        // Only the circle owner can open the permission editor; permissionInfo must already be
        // loaded.
        if (1 == permissionInfo.getIsOwner()) {
            Intent intent = new Intent(this, CircleappointActivity.class);
            intent.putExtra("DATA", permissionInfo);
            startActivityForResult(intent, APPOINT_MEMBER_PERMISSION);
        }
    }

    /**
     * Any permission change elsewhere reloads this card's permissions.
     */
    public void onEventMainThread(CirclePermissionChangedEvent permissionFragment) {
        refreshCircleInfo();
    }

    /**
     * True only when permissions are loaded, the member's gag state is 1, and the viewer is the
     * owner or a manager with member permission. Example: gag 1 and isOwner 1 gives true; gag 0
     * gives false whatever the permissions.
     */
    public boolean isPermissionIsBanned() {
        return permissionInfo != null ? memberDetail.getGagState() == 1 ?
                permissionInfo.getIsOwner() == 1 || (permissionInfo.getIsManager() == 1 && permissionInfo.hasMemberPermission()) : false : false;
    }

    /**
     * Sends state 0 after confirmation, the inverse of promptSilent's request.
     */
    private void promptRemoveSilent() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.circle_remove_silent_hint))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                            circleModel.setSilence(memberDetail.getGid(), memberDetail.getUserId(), 0);
                            showProgressLoading();
                        }
                )
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 2439 a missing cate_id becomes 0. A permission editor returning RESULT_OK
        // sends its int array of permissions; result code 2 revokes the manager.
        if (2439 == requestCode && data != null) {
            int index = data.getIntExtra("cate_id", 0);
            circleModel.assignCategory(memberDetail.getGid(), memberDetail.getUserId(), index);
        } else if (APPOINT_MEMBER_PERMISSION == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                int[] data_r = data.getIntArrayExtra("data");
                circleModel.updatePermissions(memberDetail.getGid(), memberDetail.getUserId(), data_r);
            } else if (resultCode == 2) {// 撤消管理员处理
                circleModel.setManager(memberDetail.getGid(), memberDetail.getUserId(), 0);
            }
        }
    }

    /**
     * The permission reply returns via the handler and rebuilds the menu. The broadcast tells
     * other screens to refresh too.
     */
    private void refreshCircleInfo() {
        circleModel.loadPermission(memberDetail.getGid(), memberDetail.getUserId(), 0);
        CircleBroadcaster.sendAddFriends(this);
    }

    /**
     * The member-detail reply replaces memberDetail and redraws the card.
     */
    private void refreshUserInfo() {
        circleModel.loadMember(memberDetail.getGid(), memberDetail.getUserId());
    }

    /**
     * Called by the fragment so it can be bound after it is attached; memberInfo may still be null
     * if the profile has not loaded.
     */
    @Override
    public void updateUI(CircleUserCardFragment fragment) {
        fragment.bindUser(memberInfo);
        refreshCardInfo();
    }

    /**
     * Pushes the current member and ban state into the fragment. Manager powers show only when
     * visibility is not 1 and the status code is not "-3".
     */
    private void refreshCardInfo() {
        if (null != cardFragment) {
            cardFragment.setBanSpeechState(isManager, isPermissionIsBanned());
            cardFragment.setCircleInfo(memberDetail);
        }
        // A visit time that is missing or not a whole number is logged and skipped, leaving the
        // rest of the refresh to run.
        try {
            cardFragment.setRecentVisitTime(Long.parseLong(memberDetail.getVisitTime()));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        if (memberDetail.getVisibility() != 1 && !"-3".equals(memberDetail.getStatusCode())) {
            cardFragment.hideManagePower();
            if (memberDetail.getRole().equals("2")) {
                showPermissions();
            }
            cardFragment.setBanSpeechState(isManager, isPermissionIsBanned());
        }
    }

    /**
     * Builds a space-separated label list in a fixed order. Example: only theme and post
     * permissions give " <theme> <post> ". Nothing happens before permissions load.
     */
    private void showPermissions() {
        if (null == permissionInfo) {
            return;
        }
        StringBuilder sp = new StringBuilder(" ");
        if (permissionInfo.isGlobal()) {
            sp.append(getString(R.string.global)).append(" ");
        }

        if (permissionInfo.hasThemePermission()) {
            sp.append(getString(R.string.circle_permission_theme_label)).append(" ");
        }

        if (permissionInfo.hasReportPermission()) {
            sp.append(getString(R.string.circle_permission_report_label)).append(" ");
        }

        if (permissionInfo.hasMemberPermission()) {
            sp.append(getString(R.string.circle_permission_member_label)).append(" ");
        }

        if (permissionInfo.hasRecommendPermission()) {
            sp.append(getString(R.string.circle_permission_recommend_label)).append(" ");
        }
        if (permissionInfo.hasPostPermission()) {
            sp.append(getString(R.string.circle_post)).append(" ");
        }
        cardFragment.updateManagePower(sp.toString(), permissionInfo, memberDetail);
    }

    /**
     * Shows the circle icon by default.
     */
    public static void launch(Context context, String uid, String gid) {
        launch(context, uid, gid, true);
    }

    /**
     * The flag goes into the isShowIcon extra unchanged. The gid extra marks the card as opened
     * from a placeholder, so the member-detail reply recomputes the flags.
     */
    public static void launch(Context context, String uid, String gid, boolean isHideTopUtil) {
        CircleMemberModel.CircleMember temp = placeholderMember(uid, gid);
        context.startActivity(CircleUserCardActivity.getIntent(context, temp, isHideTopUtil).putExtra(gidKey, ""));
    }

    /**
     * Fills text fields with empty strings rather than null, so calls such as getRole().equals in
     * onCreate can run on the placeholder; visibility 0 lets refreshCardInfo show manager powers
     * once real data arrives.
     */
    private static CircleMemberModel.CircleMember placeholderMember(String uid, String gid) {
        CircleMemberModel.CircleMember temp = new CircleMemberModel.CircleMember();
        temp.setGid(gid);
        temp.setUserId(uid);
        temp.setGagState(0);
        temp.setManager(false);
        temp.setUserName("");
        temp.setFace("");
        temp.setNickName("");
        temp.setJoinTime("");
        temp.setSignature("");
        temp.setAdmin(false);
        temp.setRemark("");
        temp.setCateName("");
        temp.setVisibility(0);
        temp.setVisitTime("");
        temp.setGender("");
        temp.setRole("");
        temp.setLocation("");
        temp.setLevel("");
        temp.setTitle("");
        return temp;
    }
}
