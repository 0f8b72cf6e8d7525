/*
 * Shows one note read-only inside the note-writing activity it extends, and can switch that same
 * screen into editing. onCreate takes the note supplied by the parent and starts one detail fetch,
 * guarded by reloadPending. getNoteDetailFinish stores the result through applyNoteModel, which
 * resets the screen to view mode, loads the note page into the H5 editor after a short delay and
 * restores tags. It then fills the author header and binds its click streams. The "more" button
 * opens one of three popups: a manager menu for another user's manager-and-public note, an owner
 * menu, or a report-only menu. Bus events and presenter callbacks keep the public, home, forbid,
 * attachment and category state of `note` in step with the server.
 */
package com.main.life.note.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.jakewharton.rxbinding.view.RxMenuItem;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.common.view.circleimage.CircleImageView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.life.diary.fragment.DiaryPublicGuideFragment;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.lifetime.utils.LifeTimeEvent;
import com.main.life.note.event.AttachesEvent;
import com.main.life.note.event.CategoryPostEvent;
import com.main.life.note.event.ClearEvent;
import com.main.life.note.event.NoteCategoryEvent;
import com.main.life.note.event.PlaceholderEvent;
import com.main.life.note.event.ToggleStateEvent;
import com.main.life.note.event.UploadTypeEvent;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.model.NoteStatusModel;
import com.main.world.legend.activity.AccountUserIntentBuilder;
import com.oblefen.androidclient.yywHome.activity.HomePersonalActivity;
import com.main.world.legend.activity.HomeReportActivity;
import com.main.world.legend.event.HomeUserForbidEvent;
import com.main.world.legend.event.HomeVisibilityEvent;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.presenter.TopicListPresenter;
import com.main.world.legend.home.view.HomeTopicView;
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
import com.main.world.legend.view.H5EditorMenuView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 日记(图记)详情查看
 */

public class NoteDetailActivity extends NoteWriteActivity implements HomeTopicView {

    public static final String TAG = "NoteDetailActivity";

    @BindView(R.id.riv_face)
    CircleImageView ciFace;
    @BindView(R.id.tv_user_name)
    TextView tvName;
    @BindView(R.id.tv_user_id)
    TextView tvId;
    @BindView(R.id.editor_views)
    LinearLayout editorViews;
    @BindView(R.id.bt_choose_category)
    TextView btChooseCategory;
    @BindView(R.id.forward_btn2)
    ImageButton forwardBtn2;
    @BindView(R.id.back_btn2)
    ImageButton backBtn2;
    @BindView(R.id.tag_divide)
    View tagDivide;
    /**
     * Follow button for other users' notes. Its text and colors are set by getUserStarStatus, its
     * visibility by updateStatusVisibility and the mode switches, and its throttled clicks go to
     * toggleStar.
     */
    @BindView(R.id.rb_notepad_status)
    RoundedButton rbNotepadStatus;
    @BindView(R.id.tv_open)
    TextView rbOpen;
    /**
     * Edit-mode timestamp, written by closeIfAlive.
     */
    @BindView(R.id.note_time2)
    TextView noteTime2;
    /**
     * Read-only timestamp; closeIfAlive hides it when editing starts.
     */
    @BindView(R.id.notepad_viewer_datetime)
    protected TextView notepadViewerDatetime;

    /**
     * 日记详情是否已加载
     */
    boolean dataLoaded = false;

    /**
     * 菜单中的保存按钮
     */
    protected TextView menuSaveText;
    /**
     * Action view of the "more" item, created in onCreateOptionsMenu. All three popup menus anchor
     * to it, so it is null until the options menu has been built.
     */
    protected TextView menuMoreText;
    /**
     * 标记是否存在一个待获取的日志详情网络请求
     */
    private boolean reloadPending = false;
    /**
     * 图日记内容
     */
    private String content;
    /**
     * Share/action sheet, created on the first share in configureWebView and then reused.
     * onBackPressed closes its action menu before closing the screen.
     */
    private DiaryActionHandler shareDialog;
    /**
     * Last follow state for the author. It stays null until getUserStarStatus runs, and
     * openNoteLink treats null as "not following".
     */
    private StarStatusModel starStatus;
    /**
     * Content view of the privacy dialog. restoreCategoryLabel replaces it on every open, and
     * bindPrivateDialog reads it.
     */
    private View dialogView;
    private MenuItem shareItem;
    @BindView(R.id.fab_notepad_share)
    FloatingActionButton fabShare;
    /**
     * Category chooser row; shown only in edit mode and hidden again by notifyNoData.
     */
    @BindView(R.id.choose_category)
    View categorySeletor;
    /**
     * Reloaded after a successful server-side category change.
     */
    @BindView(R.id.h5_editor_menu_view)
    H5EditorMenuView mH5MenuView;
    /**
     * Second presenter, used for follow, gag and un-gag requests whose results arrive through the
     * HomeTopicView callbacks; onDestroy detaches it.
     */
    protected TopicListPresenter presenter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first because it provides note, categoryId and the
        // presenter used below.
        super.onCreate(savedInstanceState);
        if (note != null) {
            // A category passed in explicitly takes precedence; only an empty one falls back to
            // the note's own category.
            if (TextUtils.isEmpty(categoryId)) {
                categoryId = note.getCategoryId();
            }
            setCategoryLabelById(categoryId);
            // The editor stays invisible while the first detail request runs, so no unloaded page
            // flashes before notifyNoData sets the view-mode layout.
            mH5EditorView.setVisibility(View.INVISIBLE);
            showProgressLoading();
            openAttachmentPicker();
        } else {
            // Without a note there is nothing to show, so the screen closes with a parameter-error
            // toast.
            finish();
            ToastUtils.show(this, "参数错误");
        }
        // Created outside the note check, so presenter2 exists on both branches and onDestroy's
        // detachView call always has an object.
        presenter2 = new TopicListPresenter(this);

        buildUserInfoJson();
    }

    /**
     * Despite the name, fills the author header from `note` and binds the follow, share and avatar
     * click streams; getNoteDetailFinish calls it after each successful detail response.
     */
    private void updateCategoryLabel() {
        if (note == null) {
            return;
        }
        tvName.setText(note.getUserName());
        tvId.setText(note.getUserId());
        refreshInfoBar();
        ImageLoader.loadDefaultLoading(this, note.getUserFace(), ciFace);
        // The author header is hidden when the viewer wrote the note, and shown for anyone else's
        // note.
        if (AccountManager2.getUserId().equals(note.getUserId())) {
            tvName.setVisibility(View.GONE);
            tvId.setVisibility(View.GONE);
            ciFace.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvId.setVisibility(View.VISIBLE);
            ciFace.setVisibility(View.VISIBLE);
        }

        // throttleFirst passes only the first click in each 1000 ms window, so a double tap sends
        // one follow request.
        RxView.clicks(rbNotepadStatus).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> {
            toggleStar(v);
        });

        // Follow state is fetched only for someone else's note. onShowTopicNews is also true for
        // an empty user id, so an author-less note sends no request.
        if (!onShowTopicNews(note.getUserId())) {
            presenter.loadUserStarStatus(note.getUserId());
        }

        // The share button appears only when the note is not the viewer's and isPublicNotReviewed
        // is true; otherwise it is GONE.
        fabShare.setVisibility(addLangParam(note.getUserId()) || !note.isPublicNotReviewed() ? View.GONE : View.VISIBLE);
        RxView.clicks(fabShare).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> {
            onFabShareClick(v);
        });
        RxView.clicks(ciFace).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> {
            openPersonalHome(v);
        });
    }

    /**
     * Offline taps only show a network toast. On their own note the owner gets the privacy dialog;
     * on someone else's note starUser is sent with 0 when already following (star 1 or 2) or 1
     * otherwise. For example, star 2 makes openNoteLink true, which sends 0. starPersonalModel
     * then reloads the status.
     */
    private void toggleStar(Void v) {
        if (!NetworkUtils.isNetworkAvailable((this))) {
            ToastUtils.showNetworkError(this);
            return;
        }
        //不存在note对象，就不执行点击操作
        if (note == null) {
            return;
        }
        //判断自己的帖子 执行不一样的操作
        if (onShowTopicNews(note.getUserId())) {
            //显示私密设置弹框
            restoreCategoryLabel();
        } else {
            presenter2.starUser(openNoteLink() ? 0 : 1, note.getUserId());
        }

    }

    private void onFabShareClick(Void v) {
        configureWebView();
    }

    private void openPersonalHome(Void v) {
        if (!NetworkUtils.isNetworkAvailable((this))) {
            ToastUtils.showNetworkError(this);
            return;
        }

        //如果从个人主页跳转到发表者个人主页，则个人主页直接finish
        if (AppManager.getPreviousActivity() instanceof HomePersonalActivity) {
            finish();
        } else {
            if (note != null && !TextUtils.isEmpty(note.getUserId())) {
                new AccountUserIntentBuilder(this).setAccountUserId(note.getUserId()).setTargetClass(HomePersonalActivity.class).start();
            }
        }

    }

    /**
     * True only when userId belongs to the signed-in account. Unlike onShowTopicNews, an empty id
     * does not count as the viewer's own.
     */
    private boolean addLangParam(String userId) {
        return AccountManager2.isCurrentUser(userId);
    }

    /**
     * Builds the share-sheet event from the note. Reviewed notes use the author name plus "的记录"
     * and the author's face; other notes use the title and cover picture. The first manager
     * argument is forced to true on the viewer's own note.
     */
    private void configureWebView() {
        if (note == null) return;
        if (shareDialog == null) {
            shareDialog = new DiaryActionHandler(this, getSupportFragmentManager());
        }
        LifeTimeEvent event = new LifeTimeEvent(2, note.isReview() ? note.getUserName()
                + "的记录" : note.getTitle(), note.getUserId(), note.getShareUrl(),
                onShowTopicNews(note.getUserId()) ? true : note.isManager(),
                note.getNoteId(), note.isPublic(), note.isHome(),
                note.isReview() ? note.getUserFace() : note.getCoverPicture(),
                note.isManager(), note.isForbid(), note.isShield());
        shareDialog.handleOption(event);

    }

    /**
     * True for the viewer's own id and also for an empty or null id, so author-less notes get
     * owner behavior (owner menu, no follow request).
     */
    private boolean onShowTopicNews(String userId) {
        return TextUtils.equals(AccountManager2.getUserId(), userId) || TextUtils.isEmpty(userId);
    }

    /**
     * 1 and 2 are the "following" and "mutual" states labelled in getUserStarStatus; 0 or a null
     * status means not following.
     */
    private boolean openNoteLink() {
        return starStatus != null && (starStatus.getStar() == 1 || starStatus.getStar() == 2);
    }

    /**
     * Sets the initial view-mode chrome by hiding the editor toolbar and bottom bar. The
     * swipe-back and toolbar navigation are routed through this class.
     */
    private void buildUserInfoJson() {
        editorViews.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.GONE);
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setSwipeFinishListener(() -> onSwipeFinish());
        }
        toolbar.setNavigationOnClickListener(view -> onUndoClicked(view));
        if (tagDivide != null) {
            tagDivide.setVisibility(View.GONE);
        }
    }


    private boolean onSwipeFinish() {
        postSuccess();
        return false;
    }

    /**
     * An open editor menu is closed first. Otherwise, edit mode defers to checkHasData and view
     * mode closes the screen.
     */
    private void onUndoClicked(View view) {
        if (!dismissEditorMenu()) {
            if (editMode2) {
                checkHasData();
            } else {
                finish();
            }
        }
    }

    @Override
    public void getUserStarStatus(StarStatusModel starStatusModel) {
        this.starStatus = starStatusModel;
        rbNotepadStatus.postDelayed(NoteDetailActivity.this::updateStatusVisibility, 100L);

        switch (starStatusModel.getStar()) {
            case 0:
                rbNotepadStatus.setText(getString(R.string.home_star));
                rbNotepadStatus.applyColors(ContextCompat.getColor(this, R.color.blue_00a8ff),
                        ContextCompat.getColor(this, R.color.white));
                break;
            case 1:
                rbNotepadStatus.setText(getString(R.string.home_person_already_stared));
                rbNotepadStatus.applyColors(ContextCompat.getColor(this, R.color.gray_e4e4e4),
                        ContextCompat.getColor(this, R.color.color_999999));
                break;
            case 2:
                rbNotepadStatus.setText(getString(R.string.mutual_follow));
                rbNotepadStatus.applyColors(ContextCompat.getColor(this, R.color.gray_e4e4e4),
                        ContextCompat.getColor(this, R.color.color_999999));
                break;
        }
    }

    /**
     * Runs from a delayed post, so it rechecks for null fields first. The button is visible only
     * in view mode on another user's note.
     */
    private void updateStatusVisibility() {
        if (rbNotepadStatus == null || note == null) return;

        int i = !editMode2 && !addLangParam(note.getUserId()) ? View.VISIBLE
                : View.GONE;
        rbNotepadStatus.setVisibility(i);
    }

    //弹出自定义浮动框
    private void restoreCategoryLabel() {
        Dialog dialog = new Dialog(this, R.style.NotePrivateSetStyle);
        dialogView = LayoutInflater.from(this).inflate(R.layout.layout_of_note_detail_content, null);
        bindPrivateDialog(dialog);
        dialog.setContentView(dialogView);
        CustomSwitchSettingView switchSettingView = (CustomSwitchSettingView) dialogView.findViewById(R.id.cssv_private);
        switchSettingView.setTitle(getString(R.string.notepad_private_setting_hint));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Widens the window to the full screen width after the content is set; the style alone
        // would keep the default dialog width.
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
    }

    //绑定自定义浮动框
    private void bindPrivateDialog(Dialog diaDialog) {
        if (dialogView != null && diaDialog != null) {
            View tvClose = dialogView.findViewById(R.id.setting_private_close);
            tvClose.setOnClickListener(view -> dismissDialog(diaDialog, view));
            CustomSwitchSettingView switchSettingView = (CustomSwitchSettingView) dialogView.findViewById(R.id.cssv_private);
            switchSettingView.setOnCheckedChangeListener(isChecked -> onPrivateSwitched(switchSettingView, diaDialog, isChecked));
            TextView tvDelete = (TextView) dialogView.findViewById(R.id.tv_diary_detail_delete);
            tvDelete.setOnClickListener(view -> onDeleteClick(diaDialog, view));
            switchSettingView.setCheck(note.isPublic());
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Offline toggles are reverted. For a currently public note, an open/private request goes out
     * with the note's home flag. Turning the switch on for a forbidden note reverts it with a
     * toast and keeps the dialog; otherwise the public guide asks about the home page and the
     * dialog closes. Example: a private note switched on sends nothing here, and choosing "home"
     * in the guide sends (2, id, 1, 1, "set_home").
     */
    private void onPrivateSwitched(CustomSwitchSettingView switchSettingView, Dialog diaDialog, boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable((this))) {
            ToastUtils.showNetworkError(this);
            switchSettingView.setCheck(!isChecked);
            return;
        }

        if (note.isPublic()) {
            // note.getNoteId() must parse as an integer, or Integer.valueOf throws
            // NumberFormatException.
            presenter.requestSettingPrivate(2, Integer.valueOf(note.getNoteId()), isChecked ? 1 : 0, note.isHome() ? 1 : 0, isChecked ? "set_open" : "set_private");
        }
        if (isChecked) {
            if (note.isForbid()) {
                switchSettingView.setCheck(!isChecked);
                ToastUtils.show(this, getString(R.string.user_note_is_forbid), 2);
                return;
            } else {
                DiaryPublicGuideFragment publicGuide = new DiaryPublicGuideFragment();
                publicGuide.setListener(aBoolean -> reportHomeSetting(isChecked, aBoolean));
                publicGuide.setGuideType(2);
                publicGuide.show(getSupportFragmentManager(), "notePublicGuideFragment");

            }
            diaDialog.dismiss();
        }
    }

    /**
     * Called from the guide's answer; isHome is the guide's choice, while the request name is
     * always "set_home".
     */
    private void reportHomeSetting(boolean isChecked, boolean isHome) {
        presenter.requestSettingPrivate(2, Integer.valueOf(note.getNoteId()), isChecked ? 1 : 0, isHome ? 1 : 0, "set_home");
    }

    /**
     * Opens the delete confirmation, then closes the privacy sheet.
     */
    private void onDeleteClick(Dialog diaDialog, View view) {
        closeIfAliveAfterEdit();
        diaDialog.dismiss();
    }


    @Override
    public void getSettingPrivateResult(NoteStatusModel noteStatusModel) {
        super.getSettingPrivateResult(noteStatusModel);
        if (noteStatusModel.isState()) {
            FlagEvent.postMarked(noteStatusModel.getId());
            note.setPublic(noteStatusModel.isChecked());
            note.setHome(noteStatusModel.isEnabled());
            refreshInfoBar();
            switch (noteStatusModel.getName()) {
                case "set_private":
                    ToastUtils.show(this, getString(R.string.diary_set_as_private), 1);
                    break;
                case "set_home":
                    ToastUtils.show(this, getResources().getString(R.string.diary_set_as_open), 1);
                    break;
            }


        } else {
            ToastUtils.show(this, noteStatusModel.getMessage(), 2);
        }
    }


    @Override
    public void confirmBack() {
        AlertDialog alert = new AlertDialog.Builder(this).setMessage(R.string.save_or_quit_immediate_message).setNegativeButton(R.string.exit_immediate, (dialog, i) -> exitWithoutSaving(dialog, i)).setPositiveButton(R.string.save, (d, w) -> saveNote(d, w)).create();
        alert.setCancelable(true);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    private void exitWithoutSaving(DialogInterface dialog, int i) {
        dialog.dismiss();
        //退出时重置并重新加载
        new Handler(Looper.getMainLooper()).post(NoteDetailActivity.this::resetAndReload);
    }

    /**
     * Puts the screen back in view mode, then fetches the detail again to replace the unsaved
     * edits.
     */
    private void resetAndReload() {
        notifyNoData();
        openAttachmentPicker();

    }

    private void saveNote(DialogInterface d, int w) {
        saveNote();
    }

    /**
     * Despite its name this only fetches the note detail; reloadPending stops a second fetch while
     * one is in flight, and any detail response clears it.
     */
    private void openAttachmentPicker() {
        // Without a presenter nothing is sent, and reloadPending is left unchanged.
        if (presenter == null) return;
        // While the flag is set, later calls to this method do nothing.
        if (reloadPending) {
            return;
        }
        reloadPending = true;
        isNewNote();
    }

    @Override
    protected void uploadPendingImages() {
        super.uploadPendingImages();
        isNewNote();
    }

    /**
     * Sends the detail request only when a note id is set.
     */
    private void isNewNote() {
        if (presenter == null) return;
        if (!TextUtils.isEmpty(noteId)) {
            presenter.loadNoteDetail(categoryId, noteId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_note_viewer, menu);
        MenuItem menu_more = menu.findItem(R.id.action_more);
        MenuItemCompat.setActionView(menu_more, R.layout.menu_image_more_layout);
        menuMoreText = (TextView) menu_more.getActionView().findViewById(R.id.menu_more);
        Drawable navMoreIcon = TintUtils.tintGrayFromRes(this, R.mipmap.nav_bar_more);
        navMoreIcon.setBounds(0, 0, navMoreIcon.getIntrinsicWidth(), navMoreIcon.getIntrinsicHeight());
        menuMoreText.setCompoundDrawables(null, null, navMoreIcon, null);
        shareItem = menu.findItem(R.id.action_share);
        // One click per second on "more", handled on the main thread; errors in this stream are
        // printed, not rethrown.
        RxView.clicks(menuMoreText).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> onMenuRequested(v), Throwable::printStackTrace);
        RxMenuItem.clicks(shareItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            maybeShowShare(v);
        });
        MenuItem item = menu.findItem(R.id.notepad_menu_save);
        MenuItemCompat.setActionView(item, R.layout.item_menu_save_view);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menuSaveText = (TextView) item.getActionView().findViewById(R.id.text_view);
        RxView.clicks(menuSaveText).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            onCloseClicked(v);
        });
        return true;
    }

    /**
     * Ignored until a successful detail load. Managers viewing another user's manager-and-public
     * note get the manager menu, owners get the owner menu, and everyone else gets the report
     * menu.
     */
    private void onMenuRequested(Void v) {
        if (note == null || !dataLoaded) {
            return;
        }

        if (isShieldable(note.getUserId(), note.isManagerAndPublic())) {
            showManagerMenu();
        } else if (onShowTopicNews(note.getUserId())) {
            saveEditorContent();
        } else {
            openNoteSearch();
        }

    }

    /**
     * Opens the same share sheet as the floating share button.
     */
    private void maybeShowShare(Void v) {
        if (note == null && dataLoaded) {
            return;
        }

        configureWebView();
    }

    private void onCloseClicked(Void v) {
        saveNote();
    }

    /**
     * True only when the note is flagged manager-and-public and does not belong to the viewer.
     */
    private boolean isShieldable(String userId, boolean isShieldable) {
        return isShieldable && !AccountManager2.isCurrentUser(userId);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return false;
        }
        MenuItem moreItem = menu.findItem(R.id.action_more);
        MenuItem sendNotepad = menu.findItem(R.id.notepad_menu_save);

        if (editMode2) {
            moreItem.setVisible(false);
            moreItem.setEnabled(false);

            sendNotepad.setVisible(true);
            sendNotepad.setEnabled(true);
            menuSaveText.setVisibility(View.VISIBLE);
            menuSaveText.setEnabled(true);
        } else {
            moreItem.setVisible(true);
            moreItem.setEnabled(true);
            sendNotepad.setVisible(true);
            sendNotepad.setEnabled(true);
            menuSaveText.setVisibility(View.GONE);
            menuSaveText.setEnabled(false);

        }
        return true;
    }

    //----------------------------------更多菜单中的点击事件--------------------------------------

    private void closeIfAliveAfterEdit() {
        new AlertDialog.Builder(this).setMessage(R.string.notepad_delete_tip)
                .setPositiveButton(R.string.ok, (d, w) -> onDiscardClicked(d, w)).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Deletes only when online, showing a "deleting" progress message; offline it shows a network
     * toast.
     */
    private void onDiscardClicked(DialogInterface d, int w) {
        if (NetworkUtils.isNetworkAvailable((this))) {
            showProgressLoading(getString(R.string.notepad_dialog_deleting_note));
            presenter.deleteNote(note.getNoteId(), note.getUserId());
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    public void createCategoryFinish(NoteCategoryModel category) {
        super.createCategoryFinish(category);
        if (category.isState()) {

            NoteCategoryModel clz = new NoteCategoryModel(category.getCategoryId(), category.getCategoryName());
            categories.add(2, clz);
            categoryId = category.getCategoryId();
            NoteCategoryEvent.post(category);
        } else {
            ToastUtils.show(this, category.getMessage(), 2);
        }
    }

    @Override
    public void onEventMainThread(TagListEvent event) {
        if (!FragmentUtils.getTag(this).equals(event.getTitle())) {
            return;
        }

        if (TextUtils.isEmpty(note.getNoteId())) {
            return;
        }
        // In edit mode tags are kept in tagList and saved with the note; in view mode they are sent to the server at
        // once.
        if (editMode2) {
            // 如果正在编辑页面，只获取添加的标签
            tagList.replaceTags(event.getTagsCopy());
            // 更新工具栏上的显示的标签数量
            updateTagCount(tagList.getTopicTagsList().size());
        } else {
            //替换标签
            TagViewList tagList = new TagViewList(event.getTagsCopy());
            // View mode replaces the note's tags on the server with the names from the event's
            // list.
            presenter.setNoteTags(note.getNoteId(), tagList.getTagNameArray());
        }

    }

    @Override
    public void onEventMainThread(CategoryPostEvent event) {
        // Only events carrying position 2 are handled here.
        if (event == null || event.position != 2) {
            return;
        }
        // In edit mode, or with no note, the choice stays local until the note is saved. In view
        // mode it goes to the server and editNoteCategoryFinish applies it.
        if (editMode2 || note == null) {
            hideCategoryPicker(true);
            categoryId = event.category.getCategoryId();
            categoryName = event.category.getCategoryName();
            btChooseCategory.setText(categoryName);
        } else {
            hideCategoryPicker(false);
            presenter.editNoteCategory(note.getNoteId(), event.category.getCategoryId());
        }

    }

    /**
     * 切换到编辑模式
     */
    private void closeIfAlive() {
        if (categories == null) {
            clearLocationBundle();
            return;
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
        rbNotepadStatus.setVisibility(!editMode2 && !addLangParam(note.getUserId()) ? View.VISIBLE
                : View.GONE);
        fabShare.setVisibility(View.GONE);

        loadEdit();
        putH5EditorOpened(true);
        if (noteTime2 != null) {
            noteTime2.setText(DateTimeUtils.formatSmartDate(NoteDetailActivity.this, note.getUpdateTime() / 1000L));
        }
        String cateStr = getString(R.string.notepad_cate_default);
        // Finds the label for categoryId; for example, categories [a:Work, b:Life] with categoryId
        // b give "Life". With no match the default label stays.
        for (NoteCategoryModel cate : this.categories) {
            if (cate.getCategoryId().equals(categoryId)) {
                cateStr = cate.getCategoryName();
                break;
            }
        }
        if (backBtn2 != null) {
            backBtn2.setEnabled(undoCount > 0);
        }
        if (forwardBtn2 != null) {
            forwardBtn2.setEnabled(redoCount > 0);
        }
        btChooseCategory.setText(cateStr);
        if (backBtn2 != null) {
            backBtn2.setVisibility(View.VISIBLE);
            // The back arrow undoes and the forward arrow redoes.
            backBtn2.setOnClickListener(this::onRedoClicked);
        }

        if (forwardBtn2 != null) {
            forwardBtn2.setVisibility(View.VISIBLE);
            forwardBtn2.setOnClickListener(this::onHomeClicked);
        }

        if (noteTime2 != null) {
            noteTime2.setText(DateTimeUtils.formatSmartDate(NoteDetailActivity.this, System.currentTimeMillis()));
        }
        this.categorySeletor.setVisibility(View.VISIBLE);
        this.notepadViewerDatetime.setVisibility(View.GONE);
        this.mH5EditorView.setVisibility(View.VISIBLE);
        this.mH5EditorView.setFocusable(true);
        this.mH5EditorView.performClick();
        refreshInfoBar();
        // Makes onPrepareOptionsMenu run again for the new mode.
        invalidateOptionsMenu();
        this.mBottomBar.setVisibility(View.VISIBLE);
        this.tagDivide.setVisibility(View.GONE);
        updateTagCount(tagList.getTopicTagsList().size());
        // A note without attachments counts as 0 images.
        if (this.note.hasAttaches()) {
            updateImageCount(this.note.getAttaches().getList().size());
        } else {
            updateImageCount(0);
        }
        mH5EditorView.requestEditorFocus();
    }

    private void onRedoClicked(View view) {
        undo();
    }

    private void onHomeClicked(View view) {
        redo();
    }

    @Override
    public void refresh(int redo, int undo) {
        // The counts may arrive off the main thread, so the button update runs on the UI thread.
        super.refresh(redo, undo);
        runOnUiThread(() -> updateNavButtons(redo, undo));
    }

    /**
     * The first count enables the back (undo) arrow, and the second enables the forward (redo)
     * arrow.
     */
    private void updateNavButtons(int redo, int undo) {
        backBtn2.setEnabled(redo > 0);
        forwardBtn2.setEnabled(undo > 0);
    }

    /**
     * Restores view mode: clears editMode2, hides editor chrome and the keyboard, re-enables
     * pull-to-refresh and rebuilds the menu. It reads `note` directly, so the note must be set
     * first.
     */
    private void notifyNoData() {
        rbNotepadStatus.setVisibility(!editMode2 && !addLangParam(note.getUserId()) ? View.VISIBLE
                : View.GONE);
        fabShare.setVisibility(!addLangParam(note.getUserId()) && note.isPublicNotReviewed() ? View.VISIBLE : View.GONE);
        refreshLayout.setEnabled(true);
        categorySeletor.setVisibility(View.GONE);
        hideInput();
        mH5EditorView.setVisibility(View.GONE);
        this.mEditorViews.setVisibility(View.GONE);
        editMode2 = false;
        refreshInfoBar();
        mBottomBar.setVisibility(View.GONE);
        forwardBtn2.setVisibility(View.GONE);
        backBtn2.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }


    @Override
    public void onBackPressed() {
        // Back closes the category picker first, then the share action menu, and only then the
        // screen.
        if (hideCategoryPicker(editMode2)) {
            return;
        }

        if (shareDialog != null && shareDialog.isActionMenuShowing()) {
            shareDialog.dismissActionMenu();
            return;
        }

        finish();
    }

    @Override
    public void finish() {
        // Every finish() call in this class, including the one in onCreate, goes through
        // closeActivity.
        closeActivity();
    }

    public void onEventMainThread(PlaceholderEvent event) {
        // Reloads the detail, unless a fetch is already in flight.
        openAttachmentPicker();
    }

    public void onEventMainThread(ToggleStateEvent event) {
        if (event != null) {
            // The event's secondary flag maps to public and its primary flag to home.
            note.setPublic(event.isSecondary());
            note.setHome(event.isPrimary());
            refreshInfoBar();
        }
    }


    @Override
    public void getNoteDetailFinish(NoteModel noteModel) {
        super.getNoteDetailFinish(noteModel);
        // Any response clears reloadPending, so later reloads through openAttachmentPicker work.
        reloadPending = false;
        // Only successful responses mark the data as loaded, apply it, wire the header and rebuild
        // the menu; a failed one just clears the flag.
        if (noteModel.isState()) {
            dataLoaded = true;
            applyNoteModel(noteModel);
            updateCategoryLabel();
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void editNoteCategoryFinish(NoteModel noteModel) {
        super.editNoteCategoryFinish(noteModel);
        if (isFinishing()) {
            return;
        }
        ToastUtils.show(this, noteModel.getMessage(), noteModel.isState() ? 1
                : 2);
        if (noteModel.isState()) {
            categoryId = noteModel.getCategoryId();
            if (note != null) {
                note.setCategoryId(noteModel.getCategoryId());
            }
            ClearEvent.post();
            mH5MenuView.reloadWebView();
        }
    }

    @Override
    public void editNoteFinish(NoteModel noteModel) {
        super.editNoteFinish(noteModel);
        if (noteModel.isState()) {
            postSuccess();
            fabShare.setVisibility(!addLangParam(note.getUserId()) && note.isPublicNotReviewed() ? View.VISIBLE : View.GONE);
            rbNotepadStatus.setVisibility(editMode2 || addLangParam(note.getUserId()) ? View.GONE
                    : View.VISIBLE);
            editorViews.setVisibility(View.GONE);
            //恢复原样
            mH5EditorView.postDelayed(NoteDetailActivity.this::resetEditorFocus, 1200L);
            supportInvalidateOptionsMenu();
        }
    }

    private void resetEditorFocus() {
        if (mH5EditorView != null) {
            mH5EditorView.clearFocus();
            hideInput();
        }
    }


    /**
     * 应用日记数据
     */
    private void applyNoteModel(NoteModel noteModel) {

        if (noteModel == null || !TextUtils.equals(noteId, noteModel.getNoteId())) {
            return;
        }
        this.note = noteModel;
        //添加附件
        collectAttachmentIds(noteModel.getAttaches().getList());
        categoryId = noteModel.getCategoryId();
        notifyNoData();
        categoryId = categoryId == null ? "" : categoryId;
        setCategoryLabelById(categoryId);
        mH5EditorView.postDelayed(NoteDetailActivity.this::loadEditorUrl, 400L);
        content = noteModel.getContent();
        //加载标签
        tagList.replaceTags(noteModel.getTagList().getTagViewModels());
    }

    /**
     * Loads only in view mode. Another user's public note uses its share URL and every other case
     * uses getUrl(); for example, the viewer's own public note loads getUrl(). On Wi-Fi, "wifi=1"
     * is appended as a parameter.
     */
    private void loadEditorUrl() {
        if (mH5EditorView == null) {
            return;
        }
        if (!editMode2) {
            String url = note.isPublic() && !onShowTopicNews(note.getUserId()) ? note.getShareUrl() : note.getUrl();
            if (NetworkUtils.isWifi()) {
                url = WebViewUtils.appendParams(url, new String[]{"wifi=1"});
            }
            mH5EditorView.loadUrl(url);

        }
    }

    @Override
    protected void onWebPageLoaded(WebView view, String url) {
        com.common.log.Logger.b("devuser", "onPageFinished: 是否为编辑状态=" + editMode2 + "  url=" + url);
        if (!editMode2) {
            // In view mode, focus and the keyboard are cleared 800 ms after the page finishes
            // loading.
            mH5EditorView.postDelayed(NoteDetailActivity.this::clearEditorFocus2, 800L);
        }

    }

    private void clearEditorFocus2() {
        if (mH5EditorView == null) return;
        // editMode2 is checked again because edit mode may have started during the delay.
        if (!editMode2) {
            mH5EditorView.clearFocus();
            hideInput(mH5EditorView);
        }
    }

    /**
     * Owner popup with category, edit, tags, copy and delete; "edit" enters edit mode through
     * closeIfAlive.
     */
    private void saveEditorContent() {
        PopupMenuBuilder popupmenu = new PopupMenuBuilder(this);
        popupmenu.setAnchor(menuMoreText)
                .addItem(getString(R.string.note_category_edit),
                        R.mipmap.new_menu_edit_classify, this::enterEditFromMenu)
                .addItem(getString(R.string.edit), R.mipmap.new_menu_edit, this::closeIfAlive)
                .addItem(getString(R.string.menu_setting_tag), R.mipmap.new_menu_lable, this::openTagSettings)
                .addItem(getString(R.string.notepad_copy_content), R.mipmap.new_menu_copy, this::copyContent)
                .addItem(getString(R.string.delete), R.mipmap.menu_delete_black, this::closeIfAliveAfterEdit)
                .build()
                .show();
    }

    private void enterEditFromMenu() {
        showBottomMenu(true);
    }

    private void openTagSettings() {
        TagMainLauncher.launchForResult(this, tagList);
    }

    private void copyContent() {
        // content is null until a successful load, in which case the copy is skipped without a
        // toast.
        if (content != null) {
            AppUtils.copyToClipboard(content, getApplicationContext());
            ToastUtils.show(this, getString(R.string.notepad_tip_copy_succ_msg), 1);
        }
    }

    /**
     * 管理员屏蔽
     */
    private void showManagerMenu() {
        PopupMenuBuilder popupmenu = new PopupMenuBuilder(this);
        popupmenu.setCompact(false)
                .setAnchor(menuMoreText)
                .addItem(getString(R.string.service_channel), R.mipmap.menu_service, this::openServiceChannel)
                .addItem(getString(note.isShield() ? R.string.menu_unshield_post : R.string.menu_shield_post), R.mipmap.menu_shield, this::onSwipeBackRequested)
                .addItem(getString(R.string.menu_delete_post), R.mipmap.menu_delete_new, this::closeIfAliveAfterEdit)
                .addItem(getString(note.isForbid() ? R.string.dialog_cancel_gag : R.string.dialog_gag), R.mipmap.menu_silenced, this::toggleGag)
                .build()
                .show();
    }

    private void openServiceChannel() {
        // Sends the note id, its author and the signed-in viewer's id.
        presenter.setNoteService(note.getNoteId(), note.getUserId(), AccountManager2.getUserId());

    }

    private void toggleGag() {
        // A forbidden author gets a confirmation to lift the gag; otherwise a gag duration list is
        // shown.
        if (note.isForbid()) {
            buildNoteJson();
        } else {
            onPullRefresh();
        }
    }

    private void onSwipeBackRequested() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The confirmation text matches the current shield state, and confirming sends the
        // opposite state with a progress indicator.
        builder.setMessage(note.isShield() ? R.string.dialog_unshield_title : R.string.dialog_shield_title);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (d, w) -> onSaveClicked(d, w));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onSaveClicked(DialogInterface d, int w) {
        presenter.setShield(note.getNoteId(), note.getUserId(), !note.isShield());
        showProgressLoading();
    }

    /**
     * 普通用户举报
     */
    private void openNoteSearch() {
        PopupMenuBuilder popupmenu = new PopupMenuBuilder(this);
        popupmenu.setAnchor(menuMoreText)
                .addItem(getString(R.string.report), R.mipmap.menu_report, this::clearEditorFocus)
                .build()
                .show();
    }

    private void clearEditorFocus() {
        // Opens the report screen for this note with report type 4.
        HomeReportActivity.launch(this, note.getUserId(), note.getNoteId(), 4);

    }

    /**
     * Asks for confirmation before lifting the author's gag; the answer arrives in
     * onGagUserSuccess or onGagUserFail.
     */
    private void buildNoteJson() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dialog_cancel_user_gag) + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (d, w) -> onLinkConfirmed(d, w));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onLinkConfirmed(DialogInterface d, int w) {
        presenter2.cancelGagUser(note.getUserId());
        showProgressLoading();
    }

    private void onPullRefresh() {
        // Durations in days, index-aligned with the labels below. The first four labels format
        // their number, and the last uses the year string, so picking index 4 sends 365.
        int[] values = new int[]{5, 15, 30, 180, 365};
        String[] gagsStrings = new String[]{getResources().getString(R.string.dialog_gag_user_day, values[0]),
                getResources().getString(R.string.dialog_gag_user_day, values[1]),
                getResources().getString(R.string.dialog_gag_user_day, values[2]),
                getResources().getString(R.string.dialog_gag_user_day, values[3]),
                getResources().getString(R.string.dialog_gag_user_year)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A tap on a row passes the matching label and day count to the confirmation dialog.
        builder.setItems(gagsStrings, (dialog, which) -> onGagDurationPicked(gagsStrings, values, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void onGagDurationPicked(String[] gagsStrings, int[] values, DialogInterface dialog, int which) {
        showGagConfirmDialog(gagsStrings[which], values[which]);
    }

    private void showGagConfirmDialog(String s, int value) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(s + "?");
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, (d, w) -> confirmGagDuration(value, d, w));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void confirmGagDuration(int value, DialogInterface d, int w) {
        showProgressLoading();
        // Shows progress before the gag request, which sends an empty second argument and the
        // note's share URL with the day count.
        presenter2.gagUserInTopic(note.getUserId(), "", note.getShareUrl(), value);

    }

    @Override
    public void starPersonalModel(HomeSimpleModel model, int stared) {
        presenter.loadUserStarStatus(note.getUserId());
    }


    @Override
    public void showLoadingView() {
        showProgressLoading(getString(R.string.loading));
    }

    @Override
    public void hideLoadingView() {
        hideProgressLoading();
    }

    @Override
    public void onGagUserSuccess(ApiResult result) {
        if (isFinishing()) {
            return;
        }
        ToastUtils.show(this, result.getMessage());
        HomeVisibilityEvent.companion.post(!note.isForbid());
        finish();
    }

    @Override
    public void onGagUserFail(ApiResult result) {
        hideProgressLoading();
    }

    /**
     * Acts only on marked events for this note id: a locked note closes the screen and an unlocked
     * one reloads the detail. Unmarked events are ignored.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(noteId, event.getTag())) {
            return;
        }
        if (event.isMarked()) {
            if (event.isLocked()) {
                finish();
            } else {
                openAttachmentPicker();
            }
        }
    }

    public void onEventMainThread(HomeUserForbidEvent event) {
        // Keeps the forbid flag current, so the manager menu label and the toggleGag branch follow
        // it.
        if (note != null) {
            note.setForbid(event.getForbidden());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the second presenter.
        presenter2.detachView();
    }

    public void onEventMainThread(AttachesEvent event) {
        // In edit mode, attachments from the event replace the note's list and the image count
        // comes from the event model; in view mode the detail is fetched again. Nothing happens
        // without a note.
        if (note != null) {
            if (editMode2) {
                note.setAttaches(event.getAttachesModel());
                collectAttachmentIds(event.getAttachesModel().getList());
                updateImageCount(event.getAttachesModel().getCount());
            } else {
                uploadPendingImages();
            }
        }
    }

    public void onEventMainThread(UploadTypeEvent event) {
        // Only view mode re-fetches; in edit mode the event is ignored.
        if (!editMode2) {
            uploadPendingImages();
        }
    }

    private void refreshInfoBar() {
        //暂时不需要更新
    }

    /**
     * This screen shows no topic list, so this and the other list, banner, relation, history and
     * like callbacks below do nothing.
     */
    @Override
    public void checkHomeAllListData(KeyedListModel keyedListModel) {

    }

    public void createListViewHeader() {

    }

    public void doRequestList() {

    }

    /**
     * The presenters get this activity as their context.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    public void getBulkingData(ReplyListModel replyListModel) {

    }

    /**
     * No topic list is kept, so there is no first topic id to report.
     */
    @Override
    public String getFirstTid() {
        return null;
    }

    @Override
    public void getHomeTopicList(ReplyListModel replyListModel) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.notepad_viewer_activity_of_layout;

    }

    @Override
    public void getListByBlock(String reason) {

    }

    @Override
    public void getListError(String error) {
    }

    @Override
    public void getLoadNextList(ReplyListModel replyListModel) {

    }

    public void getNewsTopicsList(ReplyListModel replyListModel) {

    }

    @Override
    public void onHomeCleanHistoryFail(NullModel nullModel) {

    }

    @Override
    public void onHomeCleanHistorySuccess(NullModel nullModel) {

    }

    @Override
    public void onHomeMyRelationFail(UserStatModel userStatModel) {

    }

    @Override
    public void onHomeMyRelationSuccess(UserStatModel userStatModel) {

    }

    public void onHomeTopicBannerFail(BannerModel bannerModel) {
        //do nothing

    }

    public void onHomeTopicBannerSuccess(BannerModel bannerModel) {
        //do nothing

    }

    @Override
    public void onLikeSuccess(LabelModel2 labelModel2) {

    }

    public void onRefreshHomeList() {

    }

    @Override
    public void onShieldSuccess(String tid, SelectableModel selectableModel) {

    }

    /**
     * Left empty on purpose; the viewer does not restore the input after a location pick.
     */
    @Override
    protected void restoreInputAfterLocation() {

    }
}
