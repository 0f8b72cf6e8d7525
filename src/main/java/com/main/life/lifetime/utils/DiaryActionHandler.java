/*
 * Runs the action menu for one note (type 2) or diary (type 5) entry. handleOption copies the
 * entry's id, key and flags into fields, builds the presenters it needs, then opens a menu for
 * open entries or a bottom private-setting dialog for the rest. Most actions confirm in an
 * AlertDialog, check the network, show the host's progress loader and call the note, diary or
 * topic presenter, whose callbacks hide it again. Diary privacy and delete may first require
 * fingerprint verification, depending on the stored "diary" key setting. The action callbacks read
 * fields that handleOption or startDelete set, so one of them must run first.
 */
package com.main.life.lifetime.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.life.diary.data.remote.DiaryRepositoryImpl;
import com.main.life.diary.data.remote.DiaryTagListLoaderImpl;
import com.main.life.diary.fragment.DiaryPublicGuideFragment;
import com.main.life.diary.listcontract.DiaryPresenter;
import com.main.life.diary.listpresenter.DiaryPresenterImpl;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.PostMoreMenu;
import com.main.world.legend.presenter.TopicListPresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

/**
 * Handles action menu operations for diary/note entries - delete, move, gag user, shield, and private setting.
 */
public class DiaryActionHandler {

    /**
     * Cast to Activity when the menu is built and checked against SwipeBackActivity for the
     * loader, so a plain Context gets no progress indicator.
     */
    Context context;
    private FragmentManager fragmentManager;

    // Presenters
    private DiaryPresenter diaryPresenter;
    /**
     * Created only by handleOption for editable events or by startDelete; until then it is null.
     */
    private NotePresenterImpl notePresenter;
    /**
     * Created only when handleOption finds the user may be gagged; gag and ungag calls go through
     * it.
     */
    protected TopicListPresenter shareManager;

    // Action menu
    private PostMoreMenu actionMenu;

    // State fields set during handleOption
    private boolean isGagAllowed;
    /**
     * Parsed with Integer.valueOf for every diary call and several note calls, so it must hold a
     * decimal integer string, or those calls throw NumberFormatException.
     */
    String diaryId;
    boolean isDiaryOpen;
    boolean isReviewable;
    boolean isForbidden;
    boolean isShielded;
    /**
     * Event key, passed as the owner key to the delete, shield and gag requests.
     */
    private String diaryKey;
    /**
     * Content of the most recent private-setting dialog; replaced each time that dialog is shown.
     */
    private View dialogContentView;

    // Fingerprint dialog
    private FingerprintDialog gagDialogHelper;

    /**
     * Only stores the host; no presenter exists until handleOption or startDelete runs.
     */
    public DiaryActionHandler(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    // ---- Public API ----

    public void handleOption(LifeTimeEvent event) {
        Logger.debug("diary_debug", event.getTitle() + " thumb=" + event.getThumb() +
                " shareUrl=" + event.getShareUrl());

        // These flags are stored before the network check, so they update even when the call then
        // stops offline. Gagging needs the event's permission and an entry key that is not the
        // current user's, so a user cannot gag themselves.
        diaryKey = event.getKey();
        isGagAllowed = event.canGag() && !AccountManager2.isCurrentUser(event.getKey());
        this.isForbidden = event.isForbidden();
        this.isShielded = event.isShielded();

        // Offline returns before the presenters, the menu and diaryId, isDiaryOpen and
        // isReviewable are touched, so those keep the previous entry's values.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        // A new pair of presenters is built on each editable call; releasePresenters works on the
        // latest pair.
        if (event.isEditable()) {
            initDiaryPresenter(context);
            initNotePresenter(context);
        }
        if (isGagAllowed) {
            initShareManager(context);
        }

        this.diaryId = event.getId();
        this.isDiaryOpen = event.isOpen();
        this.isReviewable = event.isReviewable();

        // Example: a diary (type 5) gets gravity 3 and style 0, a note (type 2) gravity 4 and
        // style 0; only type 1 gets style 4.
        if (isDiaryOpen) {
            int gravity = (event.getType() == 5) ? 3 : 4;
            int style = (event.getType() != 1) ? 0 : 4;
            // Each listener lambda captures this event, so a later handleOption call does not
            // change what an already built menu acts on, though it does change the shared fields.
            actionMenu = new LegendMenuBuilder((Activity) context, style)
                    .setLightTheme(true)
                    .setEnabled(true)
                    .setScrollable(false)
                    .setSubtitle(event.getTitle())
                    .setFirstItemText(event.getKey())
                    .setRightText(event.getThumb())
                    .setTopAndBottomVisible(AccountManager2.isCurrentUser(event.getKey()), isDiaryOpen)
                    .setNoTitle(!AccountManager2.isCurrentUser(event.getKey()))
                    .setGravity(gravity)
                    .setFullScreen(true)
                    .setSecondItemText(diaryId)
                    .setShowCloseButton(event.isEditable())
                    .setHeaderAndFooterVisible(isGagAllowed, !event.isForbidden())
                    .setGagAndTopVisible(isGagAllowed, isShielded)
                    .setBold(isGagAllowed)
                    .setLeftText(event.getShareUrl())
                    .setTopListener(() -> onPrivateOption(event))
                    .setDeleteListener(() -> onDeleteOption(event))
                    .setGagUserListener(() -> onGagOption(event))
                    .setCollectListener(() -> onSettingsOption(event))
                    .setTransferListener(() -> onMoveOption(event))
                    .setMainTitle(event.getTitle())
                    .build();
            actionMenu.showMenu();
        } else {
            // Entries that are not open skip the menu and go straight to the private-setting
            // dialog.
            showPrivateSettingDialog(event.getType());
        }
    }

    /**
     * Releases only presenters that have been created; safe to call before any handleOption.
     */
    public void releasePresenters() {
        if (diaryPresenter != null) {
            diaryPresenter.release();
        }
        if (notePresenter != null) {
            notePresenter.release();
        }
    }

    public boolean isActionMenuShowing() {
        return actionMenu != null && actionMenu.isMenuShowing();
    }

    /**
     * Clearing the reference makes isActionMenuShowing return false until a new menu is built.
     */
    public void dismissActionMenu() {
        if (actionMenu != null) {
            actionMenu.hideMenu();
            this.actionMenu = null;
        }
    }

    // ---- Private action methods ----

    private void onPrivateOption(LifeTimeEvent event) {
        // Notes go private directly; diaries first ask whether fingerprint verification is
        // required. Other types do nothing.
        switch (event.getType()) {
            case 2:
                // The third argument carries the open flag (0 here) and the fourth the home flag,
                // as in onPrivateSwitchChanged and setDiaryHome.
                notePresenter.requestSettingPrivate(2, Integer.valueOf(diaryId).intValue(), 0, 0, "set_private");
                return;
            case 5:
                // When verification is required, a successful fingerprint reaches
                // onPrivateToggle(false), which sends the same set_private request as the else
                // branch; errors are only printed.
                checkDiaryPermission(context).subscribe(settings -> {

                    boolean shouldShowFingerprint = settings;
                    if (shouldShowFingerprint) {
                        createGagHelper(false).startVerification(true, true);
                    } else {
                        diaryPresenter.setDiaryPrivacy(5, Integer.valueOf(diaryId).intValue(), 0, 0, "set_private");
                    }
                }, Throwable::printStackTrace);
                return;
            default:
                return;
        }
    }

    /**
     * Notes confirm and delete at once; diaries may need a fingerprint before the confirm dialog
     * appears.
     */
    private void onDeleteOption(LifeTimeEvent event) {
        switch (event.getType()) {
            case 2:
                new AlertDialog.Builder(context).setMessage(R.string.notepad_delete_tip)
                        .setPositiveButton(R.string.ok, (dialogInterface, which) ->
                                deleteNoteConfirmed(dialogInterface, which))
                        .setNegativeButton(R.string.cancel, null).show();
                return;
            case 5:
                checkDiaryPermission(context).subscribe(settings -> {

                    boolean shouldShowFingerprint = settings;
                    // Users who may gag skip the fingerprint even when it is required; a verified
                    // delete reaches onPrivateToggle(true), which shows the same confirm dialog.
                    if (shouldShowFingerprint && !isGagAllowed) {
                        createGagHelper(true).startVerification(true, true);
                    } else {
                        DiaryUtils.showConfirmDialog(context, context.getResources()
                                .getString(R.string.diary_delete_message), (dialogInterface, which) ->
                                        deleteDiaryConfirmed(event, dialogInterface, which));
                    }
                }, Throwable::printStackTrace);
                return;
            default:
                return;
        }
    }

    /**
     * The network is checked again on confirm, since it may have dropped while the dialog was
     * open.
     */
    private void deleteDiaryConfirmed(LifeTimeEvent event, DialogInterface dialogInterface, int which) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showLoading();
            diaryPresenter.deleteDiary(Integer.valueOf(diaryId).intValue(), event.getKey());
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    private void deleteNoteConfirmed(DialogInterface dialogInterface, int which) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showLoading();
            notePresenter.deleteNote(diaryId, diaryKey);
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    /**
     * For a user already gagged, offer to lift it; otherwise ask for a gag duration first.
     */
    private void onGagOption(LifeTimeEvent event) {
        if (event.isForbidden()) {
            showCancelGagDialog();
        } else {
            showGagDurationDialog(event.getShareUrl());
        }
    }

    private void onSettingsOption(LifeTimeEvent event) {
        showShieldDialog(event.getType());
    }

    /**
     * The event key goes in as the second argument of the move request.
     */
    private void onMoveOption(LifeTimeEvent event) {
        moveDiary(event.getType(), event.getKey());
    }

    // ---- Move ----

    private void moveDiary(int type, String url) {
        // Each case returns, so the toast below runs only when the device is offline; an unknown
        // type does nothing.
        if (NetworkUtils.isNetworkAvailable(context)) {
            switch (type) {
                case 2:
                    showLoading();
                    notePresenter.setNoteService(diaryId, url, AccountManager2.getUserId());
                    return;
                case 5:
                    showLoading();
                    diaryPresenter.openServiceChannel(diaryId, url, AccountManager2.getUserId());
                    return;
                default:
                    return;
            }
        }
        ToastUtils.showNetworkError(context);
    }

    // ---- Gag/Unblock ----

    private void showCancelGagDialog() {
        // The message is the cancel-gag string followed by a question mark.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.dialog_cancel_user_gag));
        sb.append("?");
        alertBuilder.setMessage(sb.toString());
        alertBuilder.setNegativeButton(R.string.cancel, null);
        alertBuilder.setPositiveButton(R.string.ok, (dialogInterface, which) ->
                cancelGag(dialogInterface, which));
        AlertDialog dialog = alertBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The loader is hidden through the share callback's hideLoading or topicDeleted.
     */
    private void cancelGag(DialogInterface dialogInterface, int which) {
        shareManager.cancelGagUser(diaryKey);
        showLoading();
    }

    private void showGagDurationDialog(String shareUrl) {
        // time and items are parallel: row i shows items[i] and sends time[i]. Tapping the third
        // row formats the day string with 30 and sends 30; the last row uses the year string but
        // still sends 365.
        int[] time = new int[]{5, 15, 30, 180, 365};
        String[] items = new String[]{context.getResources().getString(R.string.dialog_gag_user_day, time[0]),
                context.getResources().getString(R.string.dialog_gag_user_day, time[1]),
                context.getResources().getString(R.string.dialog_gag_user_day, time[2]),
                context.getResources().getString(R.string.dialog_gag_user_day, time[3]),
                context.getResources().getString(R.string.dialog_gag_user_year)};

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setItems(items, (dialogInterface, i) ->
                onGagDurationSelected(items, time, shareUrl, dialogInterface, i));
        AlertDialog build = alertBuilder.create();
        build.show();
        build.setCancelable(true);
        build.setCanceledOnTouchOutside(true);
    }

    /**
     * The tapped row index picks both the label and the day count from the same position.
     */
    private void onGagDurationSelected(String[] items, int[] time, String shareUrl, DialogInterface dialog, int item) {
        confirmGag(items[item], time[item], shareUrl);
    }

    /**
     * Second confirmation; the chosen label plus "?" is the message.
     */
    private void confirmGag(String durationLabel, int time, String shareUrl) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        StringBuilder sb = new StringBuilder();
        sb.append(durationLabel);
        sb.append("?");
        alertBuilder.setMessage(sb.toString());
        alertBuilder.setNegativeButton(R.string.cancel, null);
        alertBuilder.setPositiveButton(R.string.ok, (dialogInterface, which) ->
                gagUser(shareUrl, time, dialogInterface, which));
        AlertDialog dialog = alertBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void gagUser(String shareUrl, int time, DialogInterface dialogInterface, int which) {
        showLoading();
        // The second argument is always an empty string here.
        shareManager.gagUserInTopic(diaryKey, "", shareUrl, time);
    }

    // ---- Shield/Unshield ----

    private void showShieldDialog(int type) {
        // The message depends on the current shield state; shieldDiary then sends the opposite
        // state.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setMessage((!isShielded ? R.string.dialog_shield_title : R.string.dialog_unshield_title))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialogInterface, which) ->
                        shieldDiary(type, dialogInterface, which))
                .create().show();
    }

    /**
     * Sends !isShielded; the field itself is not changed here, so it keeps the state that
     * handleOption read.
     */
    private void shieldDiary(int type, DialogInterface dialogInterface, int which) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showLoading();
            switch (type) {
                case 2:
                    notePresenter.setShield(diaryId, diaryKey, !isShielded);
                    return;
                case 5:
                    diaryPresenter.shieldDiary(diaryId, !isShielded, diaryKey);
                    return;
                default:
                    return;
            }
        }
        ToastUtils.showNetworkError(context);
    }

    // ---- Private setting dialog ----

    private void showPrivateSettingDialog(int type) {
        // Shown at the bottom (Gravity.BOTTOM is 80) at full width (-1 is MATCH_PARENT).
        Dialog dialog = new Dialog(context, R.style.NotePrivateSetStyle);
        dialogContentView = LayoutInflater.from(context).inflate(R.layout.layout_of_note_detail_content, null);
        // Listeners are bound to the field just inflated, before it becomes the dialog's content.
        bindDialogListeners(dialog, type);
        dialog.setContentView(dialogContentView);
        ((CustomSwitchSettingView) dialogContentView.findViewById(R.id.cssv_private))
                .setTitle(context.getString(R.string.notepad_private_setting_hint));
        Window window = dialog.getWindow();
        window.setGravity(80);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    private void bindDialogListeners(Dialog dialog, int type) {
        // Does nothing unless both the inflated view and the dialog exist.
        if (dialogContentView != null && dialog != null) {
            dialogContentView.findViewById(R.id.setting_private_close).setOnClickListener(
                    view -> dismissDialog(dialog, view));

            CustomSwitchSettingView view = dialogContentView.findViewById(R.id.cssv_private);
            view.setOnCheckedChangeListener(checked ->
                    onPrivateSwitchChanged(view, type, dialog, checked));
            TextView textView = dialogContentView.findViewById(R.id.tv_diary_detail_delete);
            textView.setOnClickListener(clicked ->
                    confirmPrivateSwitch(type, dialog, clicked));
            // This dialog opens only for entries that are not open, so from handleOption the
            // switch starts off.
            view.setCheck(isDiaryOpen);
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Offline reverts the switch and shows a toast. For an open entry the new state is sent. For a
     * forbidden user the switch reverts with a message. Otherwise the public guide is shown and
     * this dialog closes, and the choice arrives later in setDiaryHome.
     */
    private void onPrivateSwitchChanged(CustomSwitchSettingView view, int type, Dialog dialog, boolean open) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Example: switching on gives action "set_open" with 1 as the third argument;
            // switching off gives "set_private" with 0.
            String action = open ? "set_open" : "set_private";
            if (isDiaryOpen) {
                switch (type) {
                    case 2:
                        notePresenter.requestSettingPrivate(5, Integer.valueOf(diaryId).intValue(), open ? 1 : 0, 0, action);
                        return;
                    case 5:
                        diaryPresenter.setDiaryPrivacy(5, Integer.valueOf(diaryId).intValue(), open ? 1 : 0, 0, action);
                        return;
                    default:
                        return;
                }
            } else if (this.isForbidden) {
                view.setCheck(!open);
                // Diaries and notes get different forbidden messages; 2 is passed to ToastUtils as
                // the display mode.
                ToastUtils.show(context, context.getString(type == 5 ? R.string.user_is_forbid : R.string.user_note_is_forbid), 2);
                return;
            } else {
                // The guide's boolean becomes the home flag; the entry is always sent as open
                // (third argument 1).
                new DiaryPublicGuideFragment().setListener(flag ->
                        setDiaryHome(type, flag)).setGuideType(type).show(fragmentManager, "diaryPublicGuideFragment");
                dialog.dismiss();
                return;
            }
        }
        ToastUtils.showNetworkError(context);
        view.setCheck(!open);
    }

    private void setDiaryHome(int type, boolean flag) {
        switch (type) {
            case 2:
                notePresenter.requestSettingPrivate(5, Integer.valueOf(diaryId).intValue(), 1, flag ? 1 : 0, "set_home");
                return;
            case 5:
                diaryPresenter.setDiaryPrivacy(5, Integer.valueOf(diaryId).intValue(), 1, flag ? 1 : 0, "set_home");
                return;
            default:
                return;
        }
    }

    /**
     * Starts the delete flow for the current entry and closes the setting dialog, or only toasts
     * when offline.
     */
    private void confirmPrivateSwitch(int type, Dialog dialog, View view) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            startDelete(type, diaryId);
            dialog.dismiss();
            return;
        }
        ToastUtils.showNetworkError(context);
    }

    /**
     * Usable without handleOption: it builds both presenters and sets diaryId itself, but diaryKey
     * keeps whatever handleOption last stored, or null.
     */
    public void startDelete(int type, String id) {
        initDiaryPresenter(context);
        initNotePresenter(context);
        this.diaryId = id;
        switch (type) {
            case 2:
                new AlertDialog.Builder(context).setMessage(R.string.notepad_delete_tip)
                        .setPositiveButton(R.string.ok, (dialogInterface, which) ->
                                deleteNoteFromDialog(id, dialogInterface, which))
                        .setNegativeButton(R.string.cancel, null).show();
                return;
            case 5:
                DiaryUtils.showConfirmDialog(context, context.getResources().getString(R.string.diary_delete_message),
                        (dialogInterface, which) -> deleteDiaryFromDialog(id, dialogInterface, which));
                return;
            default:
                return;
        }
    }

    /**
     * Uses the id passed into startDelete and the stored diaryKey.
     */
    private void deleteDiaryFromDialog(String id, DialogInterface dialogInterface, int which) {
        showLoading();
        diaryPresenter.deleteDiary(Integer.valueOf(id).intValue(), diaryKey);
    }

    private void deleteNoteFromDialog(String id, DialogInterface dialogInterface, int which) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showLoading();
            notePresenter.deleteNote(id, diaryKey);
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    // ---- Permission helpers ----

    public static rx.Observable<Boolean> checkDiaryPermission(Context context) {
        // Asks the key helper for the "diary" settings and emits their getNotifyOnLogin value as a
        // single Boolean, which callers read as "verification required".
        return SafeKeyHelper.getInstance().requestKeyInfo(context, "diary").flatMap(settings -> {

            return rx.Observable.just(Boolean.valueOf(settings.getNotifyOnLogin()));
        });
    }

    /**
     * One fingerprint helper exists at a time; the old one is cleared before it is replaced.
     * forDelete decides what a successful check continues with.
     */
    private FingerprintDialog createGagHelper(boolean forDelete) {
        if (gagDialogHelper != null) {
            gagDialogHelper.clear();
        }
        // Only success continues the action; error, cancel and fallback leave the request unsent.
        gagDialogHelper = new FingerprintDialog(context, new FingerprintCallback() {
            @Override
            public void onSuccess(String generalToken) {
                // Verified: continue with the pending privacy change or deletion
                onPrivateToggle(forDelete);
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFallback() {
            }
        });
        return gagDialogHelper;
    }

    // ---- Privacy toggle ----

    private void onPrivateToggle(boolean checked) {
        // false continues a privacy change as set_private; true opens the delete confirmation.
        if (!checked) {
            diaryPresenter.setDiaryPrivacy(5, Integer.valueOf(diaryId).intValue(), 0, 0, "set_private");
        } else {
            DiaryUtils.showConfirmDialog(context, context.getResources().getString(R.string.diary_delete_message),
                    (dialogInterface, which) -> deleteDiary(dialogInterface, which));
        }
    }

    private void deleteDiary(DialogInterface dialogInterface, int which) {
        showLoading();
        diaryPresenter.deleteDiary(Integer.valueOf(diaryId).intValue(), diaryKey);
    }

    // ---- Presenter init ----

    private void initShareManager(Context context) {
        // The handler shows the loader itself, so the presenter's showLoading is ignored;
        // topicDeleted and hideLoading hide it. Toasts pass 1 for success and 2 for failure.
        shareManager = new TopicListPresenter(new TopicListPresenter.ShareCallback() {
            @Override
            public void topicDeleted(String tid, boolean isPublicZone) {
                hideLoading();
            }

            @Override
            public void tagDeleted(String tid) {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void hideLoading() {
                DiaryActionHandler.this.hideLoading();
            }

            @Override
            protected void showToast(String message, boolean isSuccess) {
                ToastUtils.show(DiaryActionHandler.this.context, message, isSuccess ? 1 : 2);
            }
        });
    }

    /**
     * Loader calls go to the host. Results for privacy, shield, note delete and star delete hide
     * the loader; the other callbacks do nothing.
     */
    private void initNotePresenter(Context context) {
        NoteApiImpl noteApi = new NoteApiImpl(context);
        notePresenter = new NotePresenterImpl(noteApi, new NotePresenterImpl.ActionCallback() {
            @Override
            public void openLogin() {
            }

            @Override
            public void gotoLogin() {
            }

            @Override
            protected void showLoading() {
                DiaryActionHandler.this.showLoading();
            }

            @Override
            protected void hideLoading() {
                DiaryActionHandler.this.hideLoading();
            }

            @Override
            protected void showToast(String str) {
                ToastUtils.show(DiaryActionHandler.this.context, str);
            }

            @Override
            public void onSetStar(String str) {
            }

            @Override
            public void onStarDeleted(String str) {
                hideLoading();
            }

            @Override
            protected void noteSetTop(boolean isTop) {
            }

            @Override
            protected void noteRequestSettingPrivate(boolean isPrivate) {
                hideLoading();
            }

            @Override
            protected void noteDelStar(boolean isSuccess) {
            }

            @Override
            protected void noteSetStar(boolean isSuccess) {
            }

            @Override
            protected void noteShieldNote(boolean isShielded) {
                hideLoading();
            }

            @Override
            protected void noteSetSharePwd(boolean isSet) {
            }

            @Override
            public void onNoteDeleted(String noteId, boolean success) {
                hideLoading();
            }

            @Override
            protected void noteBatchDelNotePad(boolean isSuccess) {
            }
        });
    }

    /**
     * Built from a diary repository and a tag-list loader. Loader calls go to the host; a failed
     * save and a finished move hide the loader.
     */
    private void initDiaryPresenter(Context context) {
        DiaryRepositoryImpl dataSource = new DiaryRepositoryImpl(context);
        DiaryTagListLoaderImpl dataSource2 = new DiaryTagListLoaderImpl(context);
        diaryPresenter = new DiaryPresenterImpl(new DiaryPresenterImpl.ActionCallback() {
            @Override
            public void openLogin() {

            }

            @Override
            public void gotoLogin() {

            }

            @Override
            protected void showLoading() {
                DiaryActionHandler.this.showLoading();
            }

            @Override
            protected void hideLoading() {
                DiaryActionHandler.this.hideLoading();
            }

            @Override
            protected void showToast(String message) {
                ToastUtils.show(DiaryActionHandler.this.context, message);
            }

            @Override
            protected void savedDirayFail(String message) {
                hideLoading();
                ToastUtils.show(DiaryActionHandler.this.context, message);
            }

            @Override
            protected void deleteComplete(boolean isSuccess, String message) {

            }

            @Override
            protected void moveComplete(String str, String botDiaryKey) {
                hideLoading();
            }
        }, dataSource, dataSource2);
    }

    // ---- Loading helpers ----

    final void showLoading() {
        // Only a SwipeBackActivity host shows a loader; other contexts get none.
        if (context instanceof SwipeBackActivity) {
            ((SwipeBackActivity) context).showProgressLoading(false, false);
        }
    }

    final void hideLoading() {
        // Same host check as showLoading, so each show has a matching hide.
        if (context instanceof SwipeBackActivity) {
            ((SwipeBackActivity) context).hideProgressLoading();
        }
    }

}
