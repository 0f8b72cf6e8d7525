/*
 * Gates access to an item of type T behind the account's safe key, then hands the item to a
 * SecurityKeyCallback. init loads the root folder through a FilePresenter, and the result fills
 * keyState and mode; each FlagEvent reloads it. Entry methods either grant at once or call
 * onClick, which requests key info. A locked key triggers checkOldPassword, whose result fetches
 * key info again and may open a FingerprintDialog. target, diaryMode and securityType are shared
 * fields read by these asynchronous handlers, so a newer request overwrites a pending one. release
 * ends the subscriptions and the event-bus registration.
 */
package com.main.disk.file.file.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.model.EmptyRxModel;
import com.main.disk.file.file.model.FileShareModel;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.lixian.model.LixianTask;
import com.main.disk.file.uidisk.event.FlagEvent;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.safekey.result.StatusResult;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.configration.settings.SecuritySettings;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.RemoteFile;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FileSecurityVerifier<T> {

    Context context;
    /**
     * View bound through passwordCallback's bindView or setPresenter; handlePermissionResult uses
     * it to start checkOldPassword.
     */
    SafeKeyView presenter;
    FilePresenter fileManager;
    /**
     * Current fingerprint dialog; createVerifier clears the previous one before replacing it, and
     * stopVerify and release act on it.
     */
    private FingerprintDialog securityVerifier;
    CancelVerifyListener cancelListener;
    BeforeVerifyListener beforeVerifyListener;
    /**
     * Key category for key-info requests; null or empty falls back to "file_hidden". It stays set
     * after verifyWithType, so a later onClick or checkAccess reuses the last type.
     */
    String securityType;
    /**
     * Item awaiting access, written by onClick and handed to the callback when the asynchronous
     * checks finish.
     */
    T target;
    SecurityKeyCallback<T> callback;
    /**
     * True for checks started by checkSecurity; it routes fingerprint success through
     * loadRenameResult and adds the safe password status re-check.
     */
    boolean diaryMode;
    /**
     * Stays -1 until a root folder load succeeds, then holds that result's valid type, as returned
     * by getState.
     */
    int keyState = -1;
    /**
     * Set from the root folder load and by setMode(). When it is 0 and the load has reported it,
     * hidden-file and plain access pass without a password check; 1 makes the key check run and
     * skips the diary re-check after it.
     */
    int mode = 0;
    /**
     * False until the root folder load reports the mode; until then every access goes through the
     * key check.
     */
    boolean modeLoaded;
    /**
     * Holds every Rx subscription started here so release can unsubscribe them together.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Receives the SafeKeyView binding and the old-password result; its handlers choose between
     * the fingerprint dialog, a direct grant and the diary status re-check.
     */
    private SafeKeyPresenter passwordCallback = new SafeKeyViewWrapper() {
        @Override
        public void bindView(SafeKeyView view) {
            presenter = view;
        }

        @Override
        public void setPresenter(SafeKeyView presenter) {
            bindView(presenter);
        }

        @Override
        public void showLoading(boolean loading) {
            if (loading) {
                showProgress();
            } else {
                hideProgress();
            }
        }

        @Override
        public void showMessageWithCode(String message, int code) {
            // The dialog needs a live Activity; the context is cast to Activity for the finishing
            // check.
            if (getContext() == null || ((Activity) getContext()).isFinishing()) {
                return;
            }
            // Codes 40101032 and Integer.MAX_VALUE, and the parse-exception message, only show a
            // toast; any other error opens a dialog that offers the forgotten-password route.
            if ((code != 40101032 && code != Integer.MAX_VALUE) && !message.equals(context.getString(R.string.parse_exception_message))) {
                new AlertDialog.Builder(getContext())
                        .setMessage(message)
                        .setPositiveButton(context.getString(R.string.safe_pwd_forget), (DialogInterface dialog, int which) -> {
                            // With a display name, that name is passed as the mobile to the key
                            // validation screen; without one, checkSafeKey chooses between key
                            // update and phone binding.
                            if (!TextUtils.isEmpty(AccountManager2.getUserDisplayName())){
                                new EmptyBaseBuilder(getContext())
                                                .setMobile(AccountManager2.getUserDisplayName())
                                                .setShowSafeMobile(true)
                                                .setUserId(AccountManager2.getUserId())
                                                .setTargetClass(UpdateSecretKeyValidateActivity.class)
                                                .launch();
                            }else {
                                checkSafeKey();
                            }
                        })
                        .setCancelable(true)
                        .setNegativeButton(context.getString(R.string.cancel), (DialogInterface dialog, int which) -> dialog.dismiss())
                        .setCancelable(true)
                        .create()
                        .show();
            } else {
                ToastUtils.show(context, message, 2);
            }
        }

        @Override
        public void showOldPasswordResult(CheckOldPasswordModel checkOldPasswordModel) {
            // A private album is relocked and goes straight to the fingerprint dialog without
            // fetching key info again.
            if (!TextUtils.isEmpty(securityType) && securityType.equals("private_album")) {
                AppLockManager.setPrivateAlbumLocked(true);
                createVerifier().startVerification(true, true);
            } else {
                // Other types fetch key info again, so the lock flags stored below are refreshed
                // before the decision.
                Subscription sp = SafeKeyHelper.getInstance()
                        .requestKeyInfo(getContext(), TextUtils.isEmpty(securityType) ? "file_hidden" : securityType)
                        .subscribe(this::handleVerifyResult, Throwable::printStackTrace);
                subscriptions.add(sp);
            }
        }

        private void handleVerifyResult(PermissionSettings result) {
            if (result.isState()) {
                // The album and contact types each store their own lock flag; hidden files, or an
                // empty type, set the global force lock.
                if (!TextUtils.isEmpty(securityType) && !securityType.equals("file_hidden")) {
                    if (securityType.equals("private_album")) {
                        AppLockManager.setPrivateAlbumLocked(result.getLockEnabled());
                    } else if (securityType.equals("contact") || securityType.equals("private_contact")) {
                        AppLockManager.setPrivateContactLocked(result.getLockEnabled());
                    }
                } else {
                    AppLockManager.setForceLock(result.getLockEnabled());
                }
                // Ask for verification again when required, or when a locked item is opened while hidden files are not shown
                if (result.getNotifyOnLogin() || (diaryMode && result.getLockEnabled() && mode == 0)) {
                    if (beforeVerifyListener != null) {
                        beforeVerifyListener.onBeforeVerify();
                    }
                    createVerifier().startVerification(true, true);
                } else {
                    // Example: mode 1 with no login notification grants target here, even in diary
                    // mode.
                    if (mode == 1) {
                        if (callback != null) {
                            callback.onSecurityKeyComplete(target);
                        }
                        return;
                    }
                    if (diaryMode) {
                        // Diary mode also requires a positive safe password status before
                        // granting.
                        Subscription sp = SafeKeyHelper.getInstance()
                                .getSafePasswordStatus(context)
                                .subscribe(this::handleSecuritySettings, Throwable::printStackTrace);
                        subscriptions.add(sp);
                    } else {
                        if (callback != null) {
                            callback.onSecurityKeyComplete(target);
                        }
                    }
                }
            } else {
                // A failed request only shows its message; the callback is not called, so the
                // caller gets no result.
                ToastUtils.show(getContext(), result.getMessage(), 2);
            }
        }

        private void handleSecuritySettings(SecuritySettings data) {
            if (data.isState()) {
                // onEventMainThread receives this FlagEvent and reloads the root folder.
                FlagEvent.post();
                if (callback != null) {
                    callback.onSecurityKeyComplete(target);
                }
            } else {
                ToastUtils.show(context, data.getMessage());
            }
        }
    };

    /**
     * Handles FilePresenter results: the root folder load fills keyState and mode, and the
     * EmptyRxModel result grants access.
     */
    private FileActionCallback fileCallback = new FileActionForwarder() {

        @Override
        public void onFileEvent(FileSortSettingsModel result) {
            // A failed load leaves mode and modeLoaded unchanged, so the checks keep going through
            // the key request.
            if (result.isState()) {
                keyState = result.getValidType();
                mode = result.getShow();
                modeLoaded = true;
            }
        }

        @Override
        public void onFileEvent(EmptyRxModel result) {
            // On success it posts FlagEvent, turns on the force lock and grants access to the
            // stored target.
            if (result.isState()) {
                FlagEvent.post();
                AppLockManager.setForceLock(true);
                if (callback != null) {
                    callback.onSecurityKeyComplete(target);
                }
            } else {
                ToastUtils.show(context, result.getMessage(), 2);
            }
        }
    };

    public FileSecurityVerifier(Context context, SecurityKeyCallback<T> callback) {
        this.callback = callback;
        init(context);
    }

    /**
     * Registers for FlagEvent, builds the FilePresenter, starts the mode load and creates the
     * presenter that binds the SafeKeyView through passwordCallback.
     */
    public void init(Context context) {
        EventBusUtils.registerIfAbsent(this);
        this.context = context;
        this.fileManager = new FilePresenter(fileCallback, new FileRemoteRepository(context));
        // The load is asynchronous; until it reports the mode, calls to verifyWithType,
        // checkAccess and checkSecurity go through the key check.
        refresh();

        // No reference to this object is kept here; only the SafeKeyView that passwordCallback
        // receives in bindView is used later.
        new SafeKeyPresenterImpl(passwordCallback, new ForwardingUserApi(new UserApiImpl(context)));
    }

    /**
     * Event-bus handler: each FlagEvent reloads the root folder, so mode and keyState follow
     * server changes.
     */
    public void onEventMainThread(FlagEvent event) {
        refresh();
    }

    private void refresh() {
        if (fileManager != null) {
            fileManager.loadRootFolder();
        }
    }

    public int getState() {
        return keyState;
    }
    /**
     * securityType is set before the branch, so onClick's key request uses this type. Example:
     * with mode 0 loaded, "file_hidden" grants t at once, while "private_album" goes to onClick(t,
     * false).
     */
    public void verifyWithType(T t, String type) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        securityType = type;
        // Hidden files pass directly while the loaded mode is 0; any other type, or mode 1, goes
        // through the key check.
        if (type.equals("file_hidden") && mode == 0 && modeLoaded) {
            if (callback != null) {
                callback.onSecurityKeyComplete(t);
            }
        } else {
            onClick(t, false);
        }

    }

    public void verifyHidden(T t) {
        verifyWithType(t, "file_hidden");
    }

    /**
     * Unlike verifyWithType it has no network check of its own and keeps whatever securityType an
     * earlier call left; onClick does the network check.
     */
    public void checkAccess(T t) {
        if (mode == 0 && modeLoaded) {
            if (callback != null) {
                callback.onSecurityKeyComplete(t);
            }
        } else {
            onClick(t, false);
        }

    }

    /**
     * Stores target and diaryMode for the later handlers, then requests key info for securityType,
     * defaulting to "file_hidden".
     */
    public void onClick(T t, boolean diaryMode) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        target = t;
        this.diaryMode = diaryMode;
        // The handler gets t directly; the password path later reads the target field instead.
        Subscription sp = SafeKeyHelper.getInstance()
                .requestKeyInfo(getContext(), TextUtils.isEmpty(securityType) ? "file_hidden" : securityType)
                .subscribe(result -> handlePermissionResult(t, result), Throwable::printStackTrace);
        subscriptions.add(sp);
    }

    /**
     * An unlocked key grants at once; a locked one starts checkOldPassword, whose result arrives
     * in passwordCallback.showOldPasswordResult.
     */
    private void handlePermissionResult(Object target, PermissionSettings result) {
        if (result.isState()) {
            if (result.getLockEnabled()) {
                presenter.checkOldPassword();
            } else {
                if (callback != null) {
                    callback.onSecurityKeyComplete((T) target);
                }
            }
        } else {
            ToastUtils.show(getContext(), result.getMessage(), 2);
        }
    }

    /**
     * Contact access first requires an existing safe key, then runs the "private_contact" check.
     */
    public void checkContact(T target) {
        verifyAndCheck(target, "private_contact");
    }

    /**
     * Checks whether a safe key exists before verifyWithType runs with the given type;
     * securityType is only assigned once that check passes.
     */
    private void verifyAndCheck(T target, String securityType) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        Subscription s = SafeKeyHelper.getInstance()
                .observeSafeKeyStatus(context)
                .subscribe(statusResult -> handleStatusResult(target, securityType, statusResult), Throwable::printStackTrace);
        subscriptions.add(s);
    }

    private void handleStatusResult(Object target, String securityType, StatusResult result) {
        // Without a key, a dialog offers to open SafePasswordActivity to set one, and the target
        // is not granted.
        if (result.isSet()) {
            verifyWithType((T) target, securityType);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.file_recycle_set_safe_key_tip));
            builder.setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> SafePasswordActivity.launch(context, result.isNew(), result.isSet(), ""));

            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }

    public void verifyAlbum(T target) {
        verifyAndCheck(target, "private_album");
    }

    /**
     * Every path here that needs a check calls onClick with diaryMode true, which adds the
     * fingerprint and password status steps.
     */
    public void checkSecurity(T target) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        // With the loaded mode 0 only private items need a check: FileShareModel with a nonzero
        // private flag, or a private RemoteFile. Other listed types pass at once, and unlisted
        // types get no callback at all.
        if (mode == 0 && modeLoaded) {
            if (target instanceof FileShareModel) {
                if (((FileShareModel) target).getToCidPrivate() == 0) {
                    if (callback != null) {
                        callback.onSecurityKeyComplete(target);
                    }
                } else {
                    onClick(target, true);
                }
            } else if (target instanceof RemoteFile) {
                if (((RemoteFile) target).isPrivate()) {
                    onClick(target, true);
                } else {
                    if (callback != null) {
                        callback.onSecurityKeyComplete(target);
                    }
                }
            } else if (target instanceof LixianTask) {
                if (callback != null) {
                    callback.onSecurityKeyComplete(target);
                }
            } else if (target instanceof CategoryItem) {
                if (callback != null) {
                    callback.onSecurityKeyComplete(target);
                }
            }
        } else {
            onClick(target, true);
        }

    }

    public int getMode() {
        return mode;
    }

    /**
     * Marks the mode as loaded, so this value applies until the next successful root folder load
     * overwrites it.
     */
    public void setMode(int mode) {
        this.mode = mode;
        modeLoaded = true;
    }

    /**
     * Shortcut for a non-diary check with the current securityType.
     */
    public void onClick(T t) {
        onClick(t, false);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Forever-VIP accounts go straight to the key update screen; other accounts, or no account,
     * are first asked to bind a phone.
     */
    final void checkSafeKey() {
        Account2 login = DiskApplication.getInstance().getAccount();
        if (login != null && login.isForeverVip()) {
            UpdateSecretKeyActivity.launch(getContext(), true);
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getContext().getString(R.string.ok), (dialog, which) -> {
                        launchBindMobile();
                    })
                    .setNegativeButton(getContext().getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    private void launchBindMobile() {
        new BindMobileNextBuilder(getContext())
                .setTargetClass(BindMobileTransitionActivity.class)
                .launch();
    }

    protected void hideProgress() {
        // The progress indicator appears only when the context is a SwipeBackActivity; other
        // contexts show nothing.
        if (getContext() != null && getContext() instanceof SwipeBackActivity) {
            ((SwipeBackActivity) getContext()).hideProgressLoading();
        }
    }

    protected void showProgress() {
        if (getContext() != null && getContext() instanceof SwipeBackActivity) {
            ((SwipeBackActivity) getContext()).showProgressLoading();
        }
    }

    /**
     * Each call clears the previous dialog and builds a new one; its handlers read target,
     * diaryMode and callback when they fire, not when the dialog is built. The caller starts it.
     */
    final FingerprintDialog createVerifier() {
        if (securityVerifier != null) {
            securityVerifier.clear();
        }
        securityVerifier = new FingerprintDialog(getContext(), new FingerprintCallback() {

            @Override
            public void onFallback() {
                // Fallback grants nothing and only notifies cancelListener.
                if (cancelListener != null) {
                    cancelListener.onCancelVerifySuccess();
                }
            }

            @Override
            public void onCancel() {
                // Cancel runs checkAndRunAsync, which reports either a completed verification or a
                // confirmed cancel.
                Subscription sp = SafeKeyHelper.getInstance()
                        .checkAndRunAsync(getContext(), this::onVerifyCompleted, this::onCancelVerified);
                subscriptions.add(sp);
            }

            private void onVerifyCompleted(boolean success, String message, String hash) {
                // In diary mode the hex form of message is sent with loadRenameResult(1, ...), and
                // access then comes from a FilePresenter result instead of from here.
                if(diaryMode) {
                    fileManager.loadRenameResult(1, DigestUtils.toHexString(message));
                }else {
                    if (callback != null) {
                        callback.onSecurityKeyComplete(target);
                    }
                }
            }

            private void onCancelVerified() {
                if (cancelListener != null) {
                    cancelListener.onCancelVerifySuccess();
                }
            }

            @Override
            public void onSuccess(String password) {
                // Diary mode posts the diary event and sends loadRenameResult with an empty string
                // instead of granting directly.
                if(diaryMode) {
                    DiaryEventPoster.postEventFour();
                    fileManager.loadRenameResult(1, "");
                } else {
                    if (callback != null) {
                        callback.onSecurityKeyComplete(target);
                    }
                }
            }

            // Errors are ignored here, so the caller receives neither a grant nor a cancel.
            @Override
            public void onError(int errorCode, String errorString) {

            }
        });
        return securityVerifier;
    }

    /**
     * Stops the current dialog if one exists; the dialog object is kept for a later clear.
     */
    public void stopVerify() {
        if (securityVerifier != null) {
            securityVerifier.stop();
        }
    }

    /**
     * Releases both presenters, clears the dialog, ends all subscriptions and unregisters from the
     * event bus. An unsubscribed CompositeSubscription unsubscribes anything added later at once,
     * so later requests deliver no result.
     */
    public void release() {
        if (fileManager != null) {
            fileManager.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        if (securityVerifier != null) {
            securityVerifier.clear();
        }
        subscriptions.unsubscribe();
        subscriptions.clear();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Used by the dialog's fallback and confirmed-cancel paths.
     */
    public void setCancelListener(CancelVerifyListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Called just before the fingerprint dialog opens again after a key-info re-check.
     */
    public void setBeforeVerifyListener(BeforeVerifyListener listener) {
        this.beforeVerifyListener = listener;
    }
}
