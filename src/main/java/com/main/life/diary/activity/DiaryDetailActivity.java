/*
 * Shows one diary entry and the actions around it. It starts by asking the presenter for the
 * diary's details. A successful reply may first go through a permission check and fingerprint or
 * safe-key verification, and then loadDiaryContent picks a URL, loads it into the web content
 * fragment and binds the author header and buttons. The activity branches on detailModel, editMode
 * and userInfoPending: the owner can edit, tag, delete and change privacy; other readers can
 * follow, share and report; diaries flagged manager-public get a moderation menu with shield,
 * delete and gag. Presenter callbacks and EventBus-style onEventMainThread handlers write back
 * into detailModel and rebuild the options menu.
 */
package com.main.life.diary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.jakewharton.rxbinding.view.RxMenuItem;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.life.diary.event.DiaryPositionEvent;
import com.main.life.diary.fragment.DiaryPostFragment;
import com.main.life.diary.fragment.DiaryPublicGuideFragment;
import com.main.life.diary.model.DiaryDetailModel;
import com.main.life.diary.model.DiaryLocationModel;
import com.main.life.diary.model.DiaryPrivateModel;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.life.lifetime.event.DualFlagHolder;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.lifetime.utils.LifeTimeEvent;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.view.NoteView;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.world.legend.activity.AccountUserIntentBuilder;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.main.world.legend.activity.HomeReportActivity;
import com.main.world.legend.event.HomeUserForbidEvent;
import com.main.world.legend.event.HomeVisibilityEvent;
import com.main.world.legend.fragment.H5PostBaseFragment;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.BannerModel;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.KeyedListModel;
import com.main.world.legend.model.LabelModel2;
import com.main.world.legend.model.NullModel;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.StarStatusModel;
import com.main.world.legend.model.UserStatModel;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.home.view.HomeTopicView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class DiaryDetailActivity extends DiaryWriteActivity implements HomeTopicView {

    /**
     * These tags are passed as the last argument of setDiaryPrivacy and come back as
     * model.getFrom() in getSettingPrivateResult, which picks the toast from them. SET_HOME shows
     * the "set as open" toast, SET_PRIVATE the private one, and SET_OPEN falls to the default
     * branch with no toast.
     */
    public static final String SET_HOME = "set_home";
    public static final String SET_OPEN = "set_open";
    public static final String SET_PRIVATE = "set_private";

    @BindView(R.id.riv_face)
    CircleImageView ciFace;
    @BindView(R.id.rb_notepad_status)
    RoundedButton rbNotepadStatus;
    @BindView(R.id.fab_notepad_share)
    FloatingActionButton fabShare;
    @BindView(R.id.tv_user_id)
    TextView tvId;
    @BindView(R.id.tv_user_name)
    TextView tvName;
    @BindView(R.id.tv_open)
    TextView rbOpen;

    private View privateSettingView;
    /**
     * Set when the current user's own non-public diary needs a permission check before its content
     * is shown. While it is true, a passed verification loads the content and a failed or
     * abandoned one closes the screen. loadDiaryContent clears it.
     */
    boolean userInfoPending;

    /**
     * The URL last loaded into the content fragment, possibly with wifi=1 appended. exitEditMode
     * reloads it to leave the editor.
     */
    String diaryUrl;
    public DiaryDetailModel detailModel;
    protected TopicListPresenter topicPresenter;
    protected NoteView noteView;
    private DiaryActionHandler actionHandler;
    private FingerprintDialog fingerprintDialog;
    /**
     * Stays true until defaultComplete first runs. getDiaryDetailFail uses it so that one
     * particular error code closes the screen only on a reload, not on the first load.
     */
    boolean firstLoad = true;
    /**
     * Set once a detail reply has arrived. Taps on the "more" menu are ignored until then.
     */
    boolean detailLoaded = false;
    /**
     * Last follow status delivered to notePresenter. It is null until the first status request
     * returns, and isStarredStatus treats null as not followed.
     */
    StarStatusModel starStatusModel;
    private String userId;
    /**
     * True between enterEditMode and exitEditMode. It picks the options menu, the back-key
     * behaviour, what finishAct does and whether location input is restored.
     */
    boolean editMode;
    MenuItem moreMenuItem;
    TextView moreView;
    private MenuItem shareMenuItem;

    /**
     * Receives the viewer's follow status for the author and stores it before restyling the
     * button, so isStarredStatus sees the new value. 0 gives the blue "star" label; 1 (already
     * starred) and 2 (mutual) give gray labels. Any other value keeps the current label and
     * colors.
     */
    protected NotePresenter notePresenter = new NotePresenterDelegate() {
        @Override
        public void getUserStarStatus(StarStatusModel model) {
            super.getUserStarStatus(model);
            starStatusModel = model;
            switch (model.getStar()) {
                case 0:
                    rbNotepadStatus.setText(getString(R.string.home_star));
                    rbNotepadStatus.applyColors(ContextCompat.getColor(DiaryDetailActivity.this.getActivityContext(), R.color.blue_00a8ff),
                            ContextCompat.getColor(DiaryDetailActivity.this.getActivityContext(), R.color.white));
                    break;
                case 1:
                    rbNotepadStatus.setText(getString(R.string.home_person_already_stared));
                    rbNotepadStatus.applyColors(ContextCompat.getColor(DiaryDetailActivity.this.getActivityContext(), R.color.gray_e4e4e4),
                            ContextCompat.getColor(DiaryDetailActivity.this.getActivityContext(), R.color.color_999999));
                    break;
                case 2:
                    rbNotepadStatus.setText(getString(R.string.mutual_follow));
                    rbNotepadStatus.applyColors(ContextCompat.getColor(DiaryDetailActivity.this.getActivityContext(), R.color.gray_e4e4e4),
                            ContextCompat.getColor(DiaryDetailActivity.this.getActivityContext(), R.color.color_999999));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // uploadPendingImages is overridden below to call getDiaryDetail, so this starts the
        // detail request behind the progress view. It keeps the editing bottom menu hidden because
        // the diary opens in read mode.
        super.onCreate(savedInstanceState);
        showBottomMenu(false);
        showLoadingView();
        uploadPendingImages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        // On a fresh start the ids come from the intent, and a missing diary id reads as 0. On
        // re-creation they come from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                diaryId = getIntent().getIntExtra("diary_id", 0);
                userId = getIntent().getStringExtra("user_id");
            }
        } else {
            diaryId = savedInstanceState.getInt("diary_id");
            userId = savedInstanceState.getString("user_id");
        }
        // The presenters are rebuilt each time extras are read, so noteView and topicPresenter
        // exist before any detail reply arrives. onDestroy releases both.
        topicPresenter = new TopicListPresenter(this);
        NoteApiImpl noteApi = new NoteApiImpl(this);
        noteView = new NotePresenterImpl(noteApi, notePresenter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only set values are saved. On restore a missing key reads back as 0 or null, the same as
        // a missing intent extra, so getDiaryDetail still falls back to the current account when
        // userId is null.
        if (diaryId != 0) {
            outState.putInt("diary_id", diaryId);
        }
        if (!TextUtils.isEmpty(userId)) {
            outState.putString("user_id", userId);
        }
    }

    @Override
    protected H5PostBaseFragment resetToolbarFocus() {
        // Supplies a DiaryPostFragment built for the current diaryId.
        return DiaryPostFragment.newInstance(diaryId);
    }

    @Override
    protected void restoreInputAfterLocation() {
        // Restores the location input only while editing. In read mode the inherited restore is
        // skipped.
        if (editMode) {
            super.restoreInputAfterLocation();
        }
    }

    /**
     * Fills the author header and wires the status button, share button and avatar. It does
     * nothing until detailModel is set. Each click stream is throttled so that only the first tap
     * in a one-second window is handled; a quick double tap therefore sends one request, not two.
     */
    private void bindDetailViews() {
        if (detailModel == null) {
            return;
        }
        tvName.setText(detailModel.getUserName());
        tvId.setText(detailModel.getUserId());
        refreshDetailViews();
        ImageLoader.loadDefaultLoading(this, detailModel.getFaceUrl(), ciFace);
        // When the viewer is the author, the name, id and avatar are hidden. When the viewer is
        // someone else, they are shown again.
        if (AccountManager2.getUserId().equals(detailModel.getUserId())) {
            tvName.setVisibility(View.GONE);
            tvId.setVisibility(View.GONE);
            ciFace.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvId.setVisibility(View.VISIBLE);
            ciFace.setVisibility(View.VISIBLE);
        }
        // The visibility update runs 100 ms later through the button's message queue, not inline.
        rbNotepadStatus.postDelayed(this::updateStatusButton, 100);
        RxView.clicks(rbNotepadStatus).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onStarClicked);
        // The follow status is fetched only for other authors. The answer arrives in
        // notePresenter.getUserStarStatus and restyles the button.
        if (!isOwner(detailModel.getUserId())) {
            noteView.loadUserStarStatus(detailModel.getUserId());
        }
        // The share button shows only when the viewer is not the author and the diary is public
        // and checked. For example, another user's public, checked diary shows it, while the
        // viewer's own diary or a pending diary hides it.
        fabShare.setVisibility(isOwner(detailModel.getUserId()) || !detailModel.isPublicAndChecked() ? View.GONE : View.VISIBLE);
        RxView.clicks(fabShare).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onShareClicked);
        RxView.clicks(ciFace).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(this::onAvatarClicked);
    }

    /**
     * detailModel is read without a null check. This is only posted from bindDetailViews, after
     * its null check has passed.
     */
    private void updateStatusButton() {
        if (rbNotepadStatus != null) {
            rbNotepadStatus.setVisibility(editMode || isOwner(detailModel.getUserId()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The owner gets the privacy dialog. Anyone else toggles the follow: a starred or mutual
     * status sends 0 (unfollow), and anything else, including an unknown status, sends 1 (follow).
     * The server reply comes back through starPersonalModel, which reloads the status.
     */
    private void onStarClicked(Void v) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (detailModel == null) {
            return;
        }
        if (isOwner(detailModel.getUserId())) {
            showPrivateSettingDialog();
        } else {
            topicPresenter.starUser(isStarredStatus() ? 0 : 1, detailModel.getUserId());
        }
    }

    /**
     * While the diary is pending check, the share uses the author name plus a fixed suffix as its
     * title and the avatar as its image. Otherwise it uses the subject and the index image.
     */
    private void onShareClicked(Void v) {
        handleShareOption(5,
                detailModel.isCheckPending() ? detailModel.getUserName() + "的日记" : detailModel.getSubject(),
                detailModel.isCheckPending() ? detailModel.getFaceUrl() : detailModel.getIndexImage(),
                detailModel.getUserId(), detailModel.getShareUrl(), String.valueOf(detailModel.getDiaryId()));
    }

    /**
     * If the top activity is already a personal home page, finishing returns the user to it
     * instead of stacking another one. Otherwise the profile opens for the userId from the intent,
     * and nothing opens when that id is empty, as it is after launch(context, diaryId).
     */
    private void onAvatarClicked(Void v) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (AppManager.getTopActivity() instanceof HomePersonalActivity) {
            finish();
        } else if (!TextUtils.isEmpty(userId)) {
            new AccountUserIntentBuilder(this)
                    .setAccountUserId(userId)
                    .setTargetClass(HomePersonalActivity.class)
                    .launch();
        }
    }

    /**
     * The handler is built once and reused, which lets onBackPressed close an action menu it has
     * opened. The management flag in the event is true for the author or a manager. No event is
     * sent while detailModel is null.
     */
    private void handleShareOption(int diary, String title, String imageUrl, String userId, String shareUrl, String diaryId) {
        if (actionHandler == null) {
            actionHandler = new DiaryActionHandler(this, getSupportFragmentManager());
        }
        if (detailModel != null) {
            actionHandler.handleOption(new LifeTimeEvent(diary, title, userId, shareUrl, isSelf(userId) || detailModel.isManager(), diaryId, detailModel.isPublic(), detailModel.isHome(), imageUrl, detailModel.isManager(), detailModel.isForbidden(), detailModel.isShielded()));
        }
    }

    /**
     * Unlike isOwner, this compares by calling equals on AccountManager2.getUserId(), so that
     * value must not be null.
     */
    public boolean isSelf(String userId) {
        return AccountManager2.getUserId().equals(userId);
    }

    /**
     * Counts both followed and mutual as starred, so clicking the button sends 0 to unfollow. Until
     * a star status has arrived, starStatusModel is null and the click sends 1 to follow.
     */
    private boolean isStarredStatus() {
        return starStatusModel != null && (starStatusModel.getStar() == 1
                || starStatusModel.getStar() == 2);
    }

    /**
     * A new settings view is inflated on every call and kept in privateSettingView. Listeners are
     * bound before the view becomes the dialog content. The window is then pinned to the bottom at
     * full width.
     */
    private void showPrivateSettingDialog() {
        Dialog dialog = new Dialog(this, R.style.NotePrivateSetStyle);
        privateSettingView = LayoutInflater.from(this).inflate(R.layout.layout_of_note_detail_content, null);
        bindPrivateSettingListeners(dialog);
        dialog.setContentView(privateSettingView);

        CustomSwitchSettingView switchSettingView = privateSettingView.findViewById(R.id.cssv_private);
        switchSettingView.setTitle(getString(R.string.notepad_private_setting_hint));

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Wires the close button, the privacy switch and the delete entry. The switch is then set to
     * the diary's current public state.
     */
    private void bindPrivateSettingListeners(Dialog dialog) {
        if (privateSettingView == null || dialog == null) {
            return;
        }
        privateSettingView.findViewById(R.id.setting_private_close).setOnClickListener(view -> dismissDialog(dialog, view));

        CustomSwitchSettingView switchSettingView = privateSettingView.findViewById(R.id.cssv_private);
        switchSettingView.setOnCheckedChangeListener(isChecked -> onPrivateSwitchChanged(switchSettingView, dialog, isChecked));

        TextView tvDelete = privateSettingView.findViewById(R.id.tv_diary_detail_delete);
        tvDelete.setOnClickListener(view -> showDeleteDialog(dialog, view));

        switchSettingView.setCheck(detailModel.isPublic());
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * With no network, the switch is flipped back and nothing is sent. A privacy request goes out
     * here only when the diary is already public, so switching a public diary off sends (public=0,
     * current home flag, SET_PRIVATE). Switching a private diary on sends nothing here: a
     * forbidden author gets the switch reverted and a toast, and anyone else gets the public
     * guide, whose choice is sent by setHomeFlag.
     */
    private void onPrivateSwitchChanged(CustomSwitchSettingView switchSettingView, Dialog dialog, boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            switchSettingView.setCheck(!isChecked);
            return;
        }
        fabShare.setVisibility(isOwner(detailModel.getUserId()) || editMode || !isChecked ? View.GONE : View.VISIBLE);

        if (detailModel.isPublic()) {
            presenter.setDiaryPrivacy(5, detailModel.getDiaryId(), isChecked ? 1 : 0, detailModel.isHome() ? 1 : 0, isChecked ? SET_OPEN : SET_PRIVATE);
        }
        if (isChecked) {
            if (detailModel.isForbidden()) {
                switchSettingView.setCheck(!isChecked);
                ToastUtils.show(this, getString(R.string.user_is_forbid), 2);
            } else {
                new DiaryPublicGuideFragment()
                        .setListener(isHomeChecked -> setHomeFlag(isChecked, isHomeChecked))
                        .setGuideType(5)
                        .show(getSupportFragmentManager(), "diaryPublicGuideFragment");
                dialog.dismiss();
            }
        }
    }

    /**
     * Sends the public flag together with the home choice made in the guide, tagged SET_HOME, so
     * the result shows the "set as open" toast.
     */
    private void setHomeFlag(boolean isChecked, boolean isHome) {
        presenter.setDiaryPrivacy(5, detailModel.getDiaryId(), isChecked ? 1 : 0, isHome ? 1 : 0, SET_HOME);
    }

    /**
     * Shows the delete confirmation and closes the settings dialog at once. A confirmed delete
     * from this path goes straight to the presenter, without the network check or progress view
     * that deleteDiaryConfirmed uses.
     */
    private void showDeleteDialog(Dialog dialog, View view) {
        DiaryUtils.showConfirmDialog(this, getResources().getString(R.string.diary_delete_message), this::deleteDiary);
        dialog.dismiss();
    }

    private void deleteDiary(DialogInterface dialog, int which) {
        presenter.deleteDiary(diaryId, detailModel.getUserId());
    }

    /**
     * Copies the server's public and home flags into detailModel and toasts according to the tag
     * the request carried. It then rebuilds the options menu so its items match the new privacy.
     */
    @Override
    public void getSettingPrivateResult(DiaryPrivateModel model) {
        super.getSettingPrivateResult(model);
        FlagEvent.postMarked(model.getRelationId());
        detailModel.setHome(model.isHome());
        detailModel.setPublic(model.isPublic());
        refreshDetailViews();
        String action = model.getFrom();
        switch (action) {
            case SET_HOME:
                ToastUtils.show(this, getResources().getString(R.string.diary_set_as_open), 1);
                break;
            case SET_PRIVATE:
                ToastUtils.show(this, getString(R.string.diary_set_as_private), 1);
                break;
            default:
                break;
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showLoadingView() {
        showProgressLoading();
    }

    @Override
    public void hideLoadingView() {
        hideProgressLoading();
    }

    /**
     * Posts the negation of the forbidden flag held at this moment, then closes the screen.
     */
    @Override
    public void onGagUserSuccess(ApiResult result) {
        ToastUtils.show(this, result.getMessage());
        HomeVisibilityEvent.companion.post(!detailModel.isForbidden());
        finish();
    }

    @Override
    public void onGagUserFail(ApiResult result) {
        hideProgressLoading();
    }

    /**
     * The response model is not read. The follow status is fetched again, so the button follows
     * the server's state.
     */
    @Override
    public void starPersonalModel(HomeSimpleModel model, int opt) {
        noteView.loadUserStarStatus(detailModel.getUserId());
    }

    /**
     * addSaveMenuItem picks the menu for the current mode. Calls to supportInvalidateOptionsMenu
     * elsewhere re-run this method when the mode or privacy changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addSaveMenuItem(menu);
        return createOptionsMenu(menu);
    }

    /**
     * Edit mode uses the inherited save item. Read mode inflates the detail menu and gives "more"
     * a custom action view, so its taps are taken from moreView through RxView; the popup menus
     * anchor to moreView as well. The "more" taps are throttled to one per second and the share
     * taps to one per 500 ms, and errors are only printed.
     */
    @Override
    protected void addSaveMenuItem(Menu menu) {
        if (editMode) {
            super.addSaveMenuItem(menu);
        } else {
            getMenuInflater().inflate(R.menu.diary_detail, menu);
            moreMenuItem = menu.findItem(R.id.action_more);

            MenuItemCompat.setActionView(moreMenuItem, R.layout.menu_image_more_layout);
            MenuItemCompat.setShowAsAction(moreMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            moreView = moreMenuItem.getActionView().findViewById(R.id.menu_more);

            shareMenuItem = menu.findItem(R.id.action_share);

            RxView.clicks(moreView).throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onMoreClicked, Throwable::printStackTrace);

            RxMenuItem.clicks(shareMenuItem).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::onMenuShareClicked, Throwable::printStackTrace);
        }
    }

    /**
     * Taps are ignored until a detail reply has loaded. For the author, a permission check decides
     * between fingerprint verification and the owner menu. For another author's diary flagged
     * manager-public, the moderation menu opens; otherwise the report menu does.
     */
    private void onMoreClicked(Void v) {
        if (!detailLoaded) {
            return;
        }
        if (detailModel != null && isOwner(detailModel.getUserId())) {
            DiaryActionHandler.checkDiaryPermission(this).subscribe(this::onOwnerPermissionChecked);
        } else if (detailModel != null && !isOwner(detailModel.getUserId())) {
            if (shouldVerifyForOthers(detailModel.getUserId(), detailModel.isManagerPublic())) {
                showOtherUserMenu();
            } else {
                showReportMenu();
            }
        }
    }

    /**
     * When the check returns true, verification must pass first. The fingerprint callbacks then
     * open the owner menu, because userInfoPending is false at this point.
     */
    private void onOwnerPermissionChecked(Boolean isManager) {
        if (isManager) {
            getFingerprintDialog().startVerification(true, true);
        } else {
            showOwnerMenu();
        }
    }

    /**
     * Shares with the same title and image choice as the floating share button, but only once
     * detailModel is set.
     */
    private void onMenuShareClicked(Void v) {
        if (detailModel != null) {
            handleShareOption(5,
                    detailModel.isCheckPending() ? detailModel.getUserName() + "的日记" : detailModel.getSubject(),
                    detailModel.isCheckPending() ? detailModel.getFaceUrl() : detailModel.getIndexImage(),
                    detailModel.getUserId(), detailModel.getShareUrl(), String.valueOf(detailModel.getDiaryId()));
        }
    }

    /**
     * True only when the diary is flagged manager-public and the viewer is not the author. For
     * example, manager-public true with author A viewed by B gives true, and the same diary viewed
     * by A gives false.
     */
    private boolean shouldVerifyForOthers(String userId, boolean isManagerPublic) {
        return isManagerPublic && !AccountManager2.isCurrentUser(userId);
    }

    private boolean isOwner(String userId) {
        return AccountManager2.isCurrentUser(userId);
    }

    private void openTagPicker() {
        TagMainLauncher.launchFromObject(this, tagList);
    }

    /**
     * Hides the status and share buttons and sets editMode before refreshing. The editable web
     * view, bottom menu, save menu item, tag count and location text are set up only when the
     * content fragment is a DiaryPostFragment. The H5 editor flag is set in every case.
     */
    private void enterEditMode() {
        rbNotepadStatus.setVisibility(editMode || isOwner(detailModel.getUserId()) ? View.GONE : View.VISIBLE);
        fabShare.setVisibility(View.GONE);
        editMode = true;
        refreshDetailViews();

        if (contentFragment instanceof DiaryPostFragment) {
            ((DiaryPostFragment) contentFragment).initWebView();
            showBottomMenu(true);
            supportInvalidateOptionsMenu();
            if (tagList != null) {
                updateTagCount(tagList.getTopicTagsList().size());
            }
            if (getLocationBundle() != null) {
                mLocationView.setLocationText(getLocationBundle().getString("name"));
            }
        }
        this.setShowH5Editor(true);
    }

    /**
     * editMode is cleared only when the content fragment is a DiaryPostFragment. That fragment
     * reloads diaryUrl to show the read-only page again.
     */
    private void exitEditMode() {
        rbNotepadStatus.setVisibility(editMode || isOwner(detailModel.getUserId()) ? View.GONE : View.VISIBLE);
        fabShare.setVisibility(isOwner(detailModel.getUserId()) || !detailModel.isPublicAndChecked() ? View.GONE : View.VISIBLE);
        hideInput();
        if (contentFragment instanceof DiaryPostFragment) {
            ((DiaryPostFragment) contentFragment).loadUrlWithParams(diaryUrl, diaryId, true);
            editMode = false;
            showBottomMenu(false);
            supportInvalidateOptionsMenu();
        }
        refreshDetailViews();
    }

    /**
     * An open action menu is closed first. In read mode the screen closes through finishAct. In
     * edit mode the content fragment's checkHasData2 handles the back key.
     */
    @Override
    public void onBackPressed() {
        if (actionHandler != null && actionHandler.isActionMenuShowing()) {
            actionHandler.dismissActionMenu();
        } else if (!editMode) {
            finishAct();
        } else if (contentFragment instanceof DiaryPostFragment) {
            ((DiaryPostFragment) contentFragment).checkHasData2();
        }
    }

    /**
     * When no user id was passed in, the current account's id is used as the owner for the
     * request.
     */
    public void getDiaryDetail() {
        if (presenter != null) {
            presenter.loadDiaryDetail(diaryId, TextUtils.isEmpty(userId) ? AccountManager2.getUserId() : userId);
        }
    }

    /**
     * Sends the edited text together with the tag names and the location bundle for this diaryId.
     */
    @Override
    public void post(boolean flag, String text) {
        presenter.postDiary(diaryId, flag, text, tagList.getTagNameArray(), getLocationBundle());
    }

    /**
     * In edit mode this leaves edit mode instead of closing. runOnUiThread lets the call come from
     * any thread.
     */
    @Override
    public void finishAct() {
        if (editMode) {
            runOnUiThread(this::exitEditMode);
        } else {
            super.finishAct();
        }
    }

    /**
     * A location bundle is built only when the latitude or the longitude is non-empty. Tags are
     * replaced only when the reply carries them. The author's own non-public diary goes through a
     * permission check and possibly verification before its content loads; every other diary loads
     * at once.
     */
    @Override
    public void getDiaryDetailSuccess(DiaryDetailModel model) {
        hideProgressLoading();
        detailModel = model;
        if (model.getLocation() != null) {
            DiaryLocationModel locationModel = model.getLocation();
            if (!TextUtils.isEmpty(locationModel.getLatitude()) || !TextUtils.isEmpty(locationModel.getLongitude())) {
                Bundle bundle = new Bundle();
                bundle.putString("location", locationModel.getLatLng());
                bundle.putString("address", locationModel.getAddress());
                bundle.putString("name", locationModel.getLocation());
                bundle.putString("latitude", locationModel.getLatitude());
                bundle.putString("longitude", locationModel.getLongitude());
                bundle.putString("mid", locationModel.getMid());
                setLocationBundle(bundle);
            }
        }
        if (model.getTags() != null) {
            tagList = model.getTags();
        }
        detailLoaded = true;

        if (AccountManager2.isCurrentUser(model.getUserId()) && !model.isPublic()) {
            userInfoPending = true;
            DiaryActionHandler.checkDiaryPermission(this).subscribe(this::onSelfPermissionChecked);
        } else {
            loadDiaryContent();
        }
    }

    /**
     * True means verification must pass first, and its callbacks load the content because
     * userInfoPending is true. False loads the content right away.
     */
    private void onSelfPermissionChecked(Boolean isManager) {
        if (isManager) {
            getFingerprintDialog().startVerification(true, true);
        } else {
            loadDiaryContent();
        }
    }

    /**
     * Returns early if the activity is finishing. userInfoPending is cleared first, so any later
     * verification leads to a menu instead of a content load.
     */
    final void loadDiaryContent() {
        if (isFinishing()) {
            return;
        }
        userInfoPending = false;
        if (detailModel == null) {
            return;
        }
        // A public diary viewed by someone other than the author uses the share URL. The author,
        // or anyone viewing a private diary, gets the diary's own URL.
        diaryUrl = (detailModel.isPublic() && !isOwner(detailModel.getUserId()))
                ? detailModel.getShareUrl() : detailModel.getUrl();

        // On Wi-Fi, the flag wifi=1 is appended to the chosen URL.
        if (NetworkUtils.isWifi()) {
            diaryUrl = WebViewUtils.appendParams(diaryUrl, new String[]{"wifi=1"});
        }

        // The third argument is true for private diaries and for the author's own diaries.
        if (contentFragment instanceof DiaryPostFragment) {
            ((DiaryPostFragment) contentFragment).loadUrlWithParams(diaryUrl, diaryId,
                    !detailModel.isPublic() || isOwner(detailModel.getUserId()));
        }

        bindDetailViews();
        supportInvalidateOptionsMenu();
    }

    /**
     * Error code 42605003 closes the screen only when firstLoad is already false. Every other
     * error, and this one on the first load, goes to the inherited handling.
     */
    @Override
    public void getDiaryDetailFail(DiaryDetailModel model) {
        hideProgressLoading();
        if (model.getErrorCode() == 42605003 && !firstLoad) {
            finishAct();
        } else {
            super.getDiaryDetailFail(model);
        }
    }

    /**
     * Marks that a first load has completed, which changes how getDiaryDetailFail treats that
     * error code.
     */
    @Override
    public void defaultComplete() {
        super.defaultComplete();
        firstLoad = false;
    }

    /**
     * Here this only starts the detail request, which is how onCreate triggers the first load.
     */
    @Override
    protected void uploadPendingImages() {
        getDiaryDetail();
    }

    /**
     * Passes an empty user id, so the request falls back to the current account and the avatar
     * does not open a profile.
     */
    public static void launch(Context context, int diaryId) {
        launch(context, diaryId, "");
    }

    public static void launch(Context context, int diaryId, String userId) {
        Intent intent = new Intent(context, DiaryDetailActivity.class);
        intent.putExtra("diary_id", diaryId);
        intent.putExtra("user_id", userId);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is required.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns early if the activity is finishing, and clears the shared AppUtils.lastClickTime
     * before showing the menu. The owner menu offers edit, tag settings and delete.
     */
    final void showOwnerMenu() {
        if (isFinishing()) {
            return;
        }
        AppUtils.lastClickTime = 0L;
        new PopupMenuBuilder(this)
                .setAnchor(moreView)
                .addItem(getString(R.string.edit), R.mipmap.menu_write, this::enterEditMode)
                .addItem(getString(R.string.menu_setting_tag), R.mipmap.menu_lable, this::openTagSettings)
                .addItem(getString(R.string.delete), R.mipmap.menu_delete_new, this::confirmDeleteDiary)
                .build()
                .show();
    }

    /**
     * Marks a tag update as pending before the tag picker opens with the current tagList.
     */
    private void openTagSettings() {
        tagUpdatePending = true;
        openTagPicker();
    }

    /**
     * Shared by the owner menu and the moderation menu. Cancel simply closes the dialog.
     */
    private void confirmDeleteDiary() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.diary_delete_message)
                .setPositiveButton(R.string.ok, this::deleteDiaryConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Sends the delete only when the network is available, with a progress view showing. Otherwise
     * it shows the network-error toast.
     */
    private void deleteDiaryConfirmed(DialogInterface dialog, int which) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressLoading(getString(R.string.notepad_dialog_deleting_note));
            presenter.deleteDiary(diaryId, detailModel.getUserId());
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * The shield and gag labels are chosen from the diary's current shielded and forbidden flags,
     * so each entry offers the opposite of the present state. The popup cannot be dismissed by
     * cancelling.
     */
    final void showOtherUserMenu() {
        new PopupMenuBuilder(this).setCancelable(false)
                .setAnchor(moreView)
                .addItem(getString(R.string.service_channel), R.mipmap.menu_service, this::openServiceChannel)
                .addItem(getString(detailModel.isShielded() ? R.string.menu_unshield_post : R.string.menu_shield_post), R.mipmap.menu_shield, this::showShieldDialog)
                .addItem(getString(R.string.menu_delete_post), R.mipmap.menu_delete_new, this::confirmDeleteDiary)
                .addItem(getString(detailModel.isForbidden() ? R.string.dialog_cancel_gag : R.string.dialog_gag), R.mipmap.menu_silenced, this::onGagClicked)
                .build()
                .show();
    }

    private void openServiceChannel() {
        presenter.openServiceChannel(detailModel.getDiaryIdText(), detailModel.getUserId(), AccountManager2.getUserId());
    }

    /**
     * A forbidden author is offered an unban, and anyone else a choice of ban length.
     */
    private void onGagClicked() {
        if (detailModel.isForbidden()) {
            showCancelGagDialog();
        } else {
            showGagDurationDialog();
        }
    }

    private void showCancelGagDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dialog_cancel_user_gag) + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, this::cancelGagConfirmed);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void cancelGagConfirmed(DialogInterface dialog, int which) {
        topicPresenter.cancelGagUser(detailModel.getUserId());
        showProgressLoading();
    }

    /**
     * labels and gagDays are parallel by index. For example, picking row 2 confirms the "30 days"
     * label and sends 30. The last row uses the year label and sends 365.
     */
    private void showGagDurationDialog() {
        int[] gagDays = {5, 15, 30, 180, 365};
        String[] labels = {
                getResources().getString(R.string.dialog_gag_user_day, gagDays[0]),
                getResources().getString(R.string.dialog_gag_user_day, gagDays[1]),
                getResources().getString(R.string.dialog_gag_user_day, gagDays[2]),
                getResources().getString(R.string.dialog_gag_user_day, gagDays[3]),
                getResources().getString(R.string.dialog_gag_user_year)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(labels, (dialog, which) -> onGagDurationSelected(labels, gagDays, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * which is the tapped row, so the label and the day count are read from the same index.
     */
    private void onGagDurationSelected(String[] labels, int[] gagDays, DialogInterface dialog, int which) {
        confirmGag(labels[which], gagDays[which]);
    }

    /**
     * A second dialog asks the user to confirm the chosen duration before anything is sent.
     */
    private void confirmGag(String label, int days) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(label + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> gagUser(days, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows progress, then requests the ban for the given number of days. The second argument is
     * an empty string and the diary's share URL is sent with it.
     */
    private void gagUser(int days, DialogInterface dialog, int which) {
        showProgressLoading();
        topicPresenter.gagUserInTopic(detailModel.getUserId(), "", detailModel.getShareUrl(), days);
    }

    private void showShieldDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(detailModel.isShielded() ? R.string.dialog_unshield_title : R.string.dialog_shield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, this::shieldDiary);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Asks for the opposite of the current shielded state. detailModel is not changed here, only
     * in setShieldFinish.
     */
    private void shieldDiary(DialogInterface dialog, int which) {
        presenter.shieldDiary(detailModel.getDiaryIdText(), !detailModel.isShielded(), detailModel.getUserId());
        showProgressLoading();
    }

    /**
     * Only a successful result flips the local flag, and the toast is chosen from the new value:
     * shielded after the flip shows the shield toast, otherwise the unshield toast. A failure
     * shows the server's message.
     */
    @Override
    public void setShieldFinish(LifeNodeData d) {
        super.setShieldFinish(d);
        if (d.isState()) {
            detailModel.setShielded(!detailModel.isShielded());
            ToastUtils.show(this, getString(detailModel.isShielded()
                    ? R.string.note_opt_shield_success : R.string.note_opt_shield_cancel_success), 1);
            FlagEvent.postAll();
        } else {
            ToastUtils.show(this, d.getMessage());
        }
    }

    private void showReportMenu() {
        new PopupMenuBuilder(this)
                .setAnchor(moreView)
                .addItem(getString(R.string.report), R.mipmap.menu_report, this::reportDiary)
                .build()
                .show();
    }

    /**
     * Opens the report screen with the author id, the diary id as text and a type of 3.
     */
    private void reportDiary() {
        HomeReportActivity.launch(this, detailModel.getUserId(), "" + detailModel.getDiaryId(), 3);
    }

    /**
     * Any earlier dialog is cleared and a new one is built on every call. The callbacks route by
     * userInfoPending: while a content load is pending, success loads the content and error,
     * fallback or a failed safe-key check close the screen. Otherwise success opens the moderation
     * or the owner menu. onCancel passes to SafeKeyHelper, whose first callback follows the same
     * routes as onSuccess.
     */
    private FingerprintDialog getFingerprintDialog() {
        if (fingerprintDialog != null) {
            fingerprintDialog.clear();
        }
        fingerprintDialog = new FingerprintDialog(this, new FingerprintCallback() {
            @Override
            public void onCancel() {
                SafeKeyHelper.getInstance().checkAndRunAsync(DiaryDetailActivity.this,
                        (matched, s1, s2) -> handleSafeKeyResult(matched, s1, s2),
                        this::finishIfPending);
            }

            private void handleSafeKeyResult(boolean matched, String s1, String s2) {
                if (userInfoPending) {
                    loadDiaryContent();
                } else if (shouldVerifyForOthers(detailModel.getUserId(), detailModel.isManagerPublic())) {
                    showOtherUserMenu();
                } else {
                    showOwnerMenu();
                }
            }

            private void finishIfPending() {
                if (userInfoPending) {
                    userInfoPending = false;
                    finish();
                }
            }

            @Override
            public void onSuccess(String s) {
                if (userInfoPending) {
                    loadDiaryContent();
                } else if (shouldVerifyForOthers(detailModel.getUserId(), detailModel.isManagerPublic())) {
                    showOtherUserMenu();
                } else {
                    showOwnerMenu();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (userInfoPending) {
                    userInfoPending = false;
                    finish();
                }
            }

            @Override
            public void onFallback() {
                if (userInfoPending) {
                    userInfoPending = false;
                    finish();
                }
            }
        });
        return fingerprintDialog;
    }

    /**
     * event.isFirst() carries the public flag and isSecond() the home flag. The menu is rebuilt to
     * match them.
     */
    public void onEventMainThread(DualFlagHolder event) {
        if (event != null && detailModel != null) {
            detailModel.setPublic(event.isFirst());
            detailModel.setHome(event.isSecond());
            refreshDetailViews();
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Keeps the forbidden flag current, so the gag menu label and the forbidden check in the
     * privacy switch use it.
     */
    public void onEventMainThread(HomeUserForbidEvent event) {
        if (detailModel != null) {
            detailModel.setForbidden(event.getForbidden());
        }
    }

    /**
     * Only acts on a private diary and an event position of 5. It then runs the permission check,
     * and finishIfLocked closes the screen when the check returns true.
     */
    public void onEventMainThread(DiaryPositionEvent event) {
        if (event != null && detailModel != null && !detailModel.isPublic() && event.getPosition() == 5) {
            DiaryActionHandler.checkDiaryPermission(this).subscribe(this::finishIfLocked);
        }
    }

    /**
     * The diary's privacy is checked again, because it may have turned public while the check was
     * running.
     */
    private void finishIfLocked(Boolean locked) {
        if (locked && detailModel != null && !detailModel.isPublic()) {
            finish();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_of_detail_diary;
    }

    @Override
    protected void onDestroy() {
        // Releases the note presenter and detaches the topic presenter, both created in
        // readExtras.
        super.onDestroy();
        noteView.release();
        topicPresenter.detachView();
    }

    private void refreshDetailViews() {}

    /**
     * The list, banner, relation and shield callbacks of HomeTopicView take no action in this
     * activity. Only the follow and gag results above are used.
     */
    @Override
    public void getHomeTopicList(ReplyListModel tm) {}

    public void getBulkingData(ReplyListModel tm) {}

    @Override
    public void getLoadNextList(ReplyListModel tm) {}

    @Override
    public void onLikeSuccess(LabelModel2 labelModel) {}

    public void onRefreshHomeList() {}

    @Override
    public void checkHomeAllListData(KeyedListModel topic) {}

    public void createListViewHeader() {}

    @Override
    public void getListError(String error) {}

    public void doRequestList() {}

    @Override
    public void onHomeCleanHistorySuccess(NullModel nullModel) {}

    @Override
    public void onHomeCleanHistoryFail(NullModel nullModel) {}

    @Override
    public void onHomeMyRelationSuccess(UserStatModel model) {}

    @Override
    public void onHomeMyRelationFail(UserStatModel model) {}

    public void getNewsTopicsList(ReplyListModel tm) {}

    public void onHomeTopicBannerSuccess(BannerModel model) {}

    public void onHomeTopicBannerFail(BannerModel model) {}

    @Override
    public void getListByBlock(String content) {}

    @Override
    public String getFirstTid() {
        return null;
    }

    /**
     * notePresenter uses this context to resolve the status button colors.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onShieldSuccess(String userId, SelectableModel selectableModel) {}
}
