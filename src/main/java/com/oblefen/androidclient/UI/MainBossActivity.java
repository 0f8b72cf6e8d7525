/*
 * Hosts the app's main tabbed screen. On creation it first checks for a stored account; without
 * one it saves the launch intent, opens login and finishes. Otherwise it builds the fragment
 * ViewPager and bottom navigation bar, registers with EventBus and three broadcast receivers, and
 * starts push, sync and backup work before creating the presenters. Broadcast actions and loader
 * results arrive as Messages whose what codes handleMessage switches on, while EventBus events
 * arrive in the onEventMainThread overloads. Upload-limit handling runs across several members:
 * UploadLimitEvent stores pendingUploadInfo, onUploadLimitChecked shows a VIP or coupon dialog,
 * and onCouponUsed restarts pendingTask. The finishedLogin flag makes onResume and onDestroy skip
 * state that was never created when onCreate redirected to login.
 */
package com.oblefen.androidclient.UI;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.log.Logger;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base1.Validatable;
import com.main.common.component.picture.service.MediaStoreSyncService;
import com.main.common.component.shot.ShotFileHelper;
import com.main.common.component.tcp.push2.NotificationHelper;
import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.receiver.NetworkReceiver;
import com.main.common.receiver.MessageReceiver;
import com.main.common.receiver.ActionReceiver;
import com.main.common.utils.AccountHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ContextReleaseUtils;
import com.main.common.utils.FloatViewHelper;
import com.main.common.utils.LogUtil;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.PostLegendDialog;
import com.main.common.utils.PostLegendListener;
import com.main.common.utils.StartupUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.log.FileLogger;
import com.main.common.utils.statusbar.StatusBarHelper;
import com.main.common.utils.timer.DelayTimer;
import com.main.common.view.MainBossNavigationBar;
import com.main.common.view.TabClickAdapter;
import com.main.common.view.TabItemView;
import com.main.common.view.customview.JDDrawerLayout;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.contact.observer.ContactChangeObserver;
import com.main.disk.contacts.callback.ContactsSettingCallback;
import com.main.disk.contacts.model.ContactsGetSettingModel;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.presenter.ContactsSettingPresenter;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.servers.ContactsBackupsServices;
import com.main.disk.contacts.servers.ContactsFirstLoadService;
import com.main.disk.contacts.settings.ContactsBackupSettings;
import com.main.disk.file.discovery.manager.DiscoveryManager;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.callback.FileUploadCallback;
import com.main.disk.file.file.event.DeviceCheckEvent;
import com.main.disk.file.file.event.FileListChangedEvent;
import com.main.disk.file.file.event.SwitchFileTabEvent;
import com.main.disk.file.file.model.UploadConfigModel;
import com.main.disk.file.file.model.UploadLimitModel;
import com.main.disk.file.file.presenter.FileUploadPresenter;
import com.main.disk.file.file.presenter.FileUploadRepository;
import com.main.disk.file.file.view.LxMagnetDialog;
import com.main.disk.file.lixian.DiskOfflineTaskAddActivity;
import com.main.disk.file.lixian.SignStore;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.upload2.UploadController;
import com.main.disk.file.transfer.event.UploadLimitEvent;
import com.main.disk.file.transfer.model.TaskEvent;
import com.main.disk.file.transfer.download2.TransferBroadcaster;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.upload3.UploadListStore;
import com.main.common.cache.MemoryCache;
import com.main.disk.file.transfer.view.FloatTransferView;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.file.uidisk.SchemeMainActivity;
import com.main.disk.file.uidisk.event.PairEvent;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.main.disk.photo.service.PhotoBackupQueue;
import com.main.disk.photo.service.PhotoBackupBroadcaster;
import com.main.disk.smartalbum.mediasync.MediaSyncManager;
import com.main.disk.smartalbum.service.SyncMediaStoreToPhotoService;
import com.main.life.calendar.event.CalendarNotifyEvent;
import com.main.life.calendar.fragment.BaseBackFragment;
import com.main.life.calendar.fragment.CalendarMainFragment;
import com.main.life.calendar.util.CalendarNotifier;
import com.main.life.diary.util.DiaryHelper;
import com.main.life.note.activity.NoteLinkActivity;
import com.main.partner.device.activity.BigScreenLoginInfoActivity;
import com.main.partner.device.model.DeviceInfo;
import com.main.partner.device.model.DeviceListModel;
import com.main.partner.message.cache2.TgroupCache;
import com.main.partner.message.entity.Tgroup;
import com.main.partner.settings.activity.ActionMainActivity;
import com.main.partner.settings.event.BigScreenLoginEvent;
import com.main.partner.settings.event.BigScreenNotifyEvent;
import com.main.partner.settings.event.CaptureLoginEvent;
import com.main.partner.settings.event.TransferViewEvent;
import com.main.partner.settings.presenter.SettingsModel;
import com.main.partner.settings.presenter.SettingsPresenter;
import com.main.partner.settings.presenter.SettingsPresenterImpl;
import com.main.partner.settings.presenter.SettingsRepository;
import com.main.partner.user.activity.CaptureLoginActivity;
import com.main.partner.user2.activity.CheckGestureLockActivity;
import com.main.partner.user2.activity.ForeverVipActivity;
import com.main.partner.user.activity.LoginActivity;
import com.main.partner.user.activity.LoginIntentBuilder;
import com.main.partner.user.cache.UploadStateCache;
import com.main.partner.user.configration.event.VipJumpEvent;
import com.main.partner.user.configration.loader.ConfigLoader;
import com.main.partner.user.configration.lock.check.GestureLockHelper;
import com.main.partner.user.configration.model.NoticeSettingResult;
import com.main.partner.user.event.FloatWindowEvent;
import com.main.partner.user.event.StatusBarEvent;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.BigScreenInfo;
import com.main.partner.user.model.LoginCheckModel;
import com.main.partner.user.model.LoginNoticeModel;
import com.main.partner.user.presenter.DeviceListCallback;
import com.main.partner.user.presenter.DeviceListPresenter;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginPresenterImpl;
import com.main.partner.user.presenter.LoginView;
import com.main.partner.user.presenter.LoginViewAdapter;
import com.main.partner.user.repository.DeviceLocalSource;
import com.main.partner.user.repository.DeviceRemoteSource;
import com.main.partner.user.repository.DeviceRepository;
import com.main.partner.user.repository.UserLocalSource;
import com.main.partner.user.repository.UserRemoteSource;
import com.main.partner.user.repository.UserRepository;
import com.main.partner.user.state.AppStateHelper;
import com.main.partner.user.user.loader.UserInfoLoader;
import com.main.partner.user.view.LoginWarningDialog;
import com.main.partner.vip.pay.model.WxPayCheckModel;
import com.oblefen.androidclient.uidisk.VipCardListActivity;
import com.main.partner.vip.vip.activity.VipCouponPackageActivity;
import com.main.partner.vip.vip.event.VipPaySuccessEvent;
import com.main.push.activity.NoticeIntentBuilder;
import com.main.push.activity.PushNoticeActivity;
import com.main.push.badge.BadgeHelper;
import com.main.world.circle.activity.CircleShortCutEnterActivity;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.dynamic.event.DynamicRefreshEvent;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.LegendPostBuilder;
import com.main.world.legend.api.LegendSettingsApi;
import com.main.world.legend.event.HomeTopicEvent;
import com.main.world.legend.event.LegendCountEvent;
import com.main.world.legend.event.LegendPostCountEvent;
import com.main.world.legend.event.LegendReplyCountEvent;
import com.main.world.legend.event.NavigationBarEvent;
import com.main.world.legend.event.PageSelectEvent;
import com.main.world.legend.event.UnreadBadgeEvent;
import com.main.world.legend.model.LegendSettingModel;
import com.main.world.legend.mvp.presenter.LegendCountPresenter;
import com.main.world.legend.mvp.repository.LegendCountRepository;
import com.main.world.legend.util.LegendSettings;
import com.main.world.message.event.DeviceStateEvent;
import com.main.world.message.event.SystemNoticeReadEvent;
import com.main.world.message.event.UnreadCountEvent;
import com.main.world.message.event.UnreadCountRefreshEvent;
import com.main.world.message.event.friend.FriendInfoEvent;
import com.main.world.message.mvp.view.UnreadCountView;
import com.main.world.message.presenter.UnreadCountPresenter;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.FileTopicEvent;
import com.oblefen.androidclient.UI.event.MainCreatedEvent;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.domain.UserInfoChange;
import com.oblefen.androidclient.service.AdvanceDownloadApkService;
import com.oblefen.androidclient.service.AppManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MainBossActivity extends SwipeBackActivity implements UnreadCountView {

    /**
     * Log tag passed to Logger.error when the back-press path throws.
     */
    private static final String TAG = "MainBossActivity";

    /**
     * What code that onCreate posts once to handler; its case in handleMessage replays a share
     * intent and starts queued transfers on Wi-Fi. It is kept apart from the codes registered in
     * initReceivers.
     */
    private final static int homeMessageId = 12101;
    public static final String HOME_TOPIC = "home_topic";
    public static final String LIFE_POSITION = "life_position";
    public static final String FILE_TOPIC = "file_topic";
    public static final String SHORTCUT = "shortcut";
    /**
     * Static, so every instance shares it. initViewPager resets it to 0, onPageSelected updates
     * it, and restoreStatusBar reads it to choose a status bar style.
     */
    public static int currentPosition = 0;
    public FragmentTabPager mFragmentTabPager;
    /**
     * Each showProgressLoading call pushes a value here. The debounce built in onCreate calls
     * onRefreshTimeout 10 seconds after the most recent push.
     */
    protected rx.subjects.PublishSubject<Integer> refreshSubject = rx.subjects.PublishSubject.create();
    LoginPresenter loginPresenter;
    /**
     * Set from DeviceCheckEvent. While it is true and the loaded device list has no PC entry,
     * devicePresenterListener reloads devices once a second.
     */
    boolean pendingRefresh;
    /**
     * The last UploadLimitEvent. The coupon button in onUploadLimitChecked reads its task, so it
     * must be set before checkUploadLimit is called.
     */
    UploadLimitEvent pendingUploadInfo;
    /**
     * The upload task that a coupon was spent on. onCouponUsed and startPendingUpload dereference
     * it without a null check.
     */
    UploadFile pendingTask;
    FloatTransferView floatTransferView;
    MainBossNavigationBar navigationBar;
    ViewPager viewPager;
    private JDDrawerLayout drawerLayout;
    private boolean pendingFloatWindow;
    private DeviceListPresenter userPresenter;
    private ContactsSettingPresenter contactsPresenter;
    /**
     * exit() clears this so that onDestroy skips AppManager.stopServices on that path.
     */
    private boolean shouldStopService = true;
    private ActionReceiver noticeReceiver;
    private MessageReceiver messageReceiver;
    private NetworkReceiver connectivityReceiver = new NetworkReceiver();
    private LegendSettingsApi legendPresenter;
    private UserInfoLoader userInfoPresenter;
    private SettingsPresenter settingsPresenter;
    private String pendingNotice = "";
    private int pendingMessageCount = -1;
    private int pendingDiscoveryCount = -1;
    FileUploadPresenter diskFilePresenter;
    private UnreadCountPresenter messageCountPresenter;
    /**
     * Last badge total computed in the UnreadCountEvent handler, before the 99 cap.
     * UnreadBadgeEvent reapplies it as stored.
     */
    private int unreadTotal;
    /**
     * True only when onCreate sent the user to login and finished early. onResume returns at once
     * and onDestroy skips unregistering things that were never registered.
     */
    private boolean finishedLogin;
    /**
     * The Handler given to the receivers and loaders, and the target of the homeMessageId message
     * posted in onCreate.
     */
    private Handler handler = new MainBossHandler(this);

    public void setBottomMask() {
    }


    /**
     * Subscriber of the debounced refreshSubject. The value is ignored, and the loading view is
     * hidden whether or not it is still showing.
     */
    private void onRefreshTimeout(Integer value) {
        hideProgressLoading();
    }

    /**
     * Callbacks for diskFilePresenter, which setupPresenters builds. They carry the result of
     * checkUploadLimit and of useCoupon.
     */
    FileUploadCallback fileListPresenterListener = new FileUploadCallback() {
        @Override
        public void onConfigLoaded(UploadConfigModel model) {
            super.onConfigLoaded(model);
        }

        // With a successful model the coupon count chooses the dialog. At 0 it shows the plain VIP
        // upsell. At, say, 2 it shows a dialog whose positive button reads the coupon text
        // formatted with 2. A failed model only shows its message in a toast.
        @Override
        public void onUploadLimitChecked(UploadLimitModel model) {
            VipDialogBuilder b;
            int a;
            Activity activity;
            if (model.isState()) {
                a = model.getCouponCount();
                // The dialog is attached to whatever activity is on top, since this screen may be
                // covered. With none, or with one that is finishing, nothing is shown.
                activity = AppManager.getTopActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (a == 0) {
                    b = new VipDialogBuilder(activity)
                            .setMessage(MainBossActivity.this.getString(R.string.upload_file_size_limit_vip_tip))
                            .setSource("Android_vip");
                } else {
                    b = new VipDialogBuilder(activity)
                            .setType(0)
                            .setMessage(MainBossActivity.this.getString(R.string.upload_file_size_limit_use_coupon_vip_tip))
                            .setPositiveText(String.format(MainBossActivity.this.getString(R.string.use_coupon_btn_text), a))
                            .setPositiveListener(view -> {
                                // Copied here so that onCouponUsed, which runs later through the
                                // presenter callback, restarts the same task that the coupon was
                                // requested for.
                                pendingTask = pendingUploadInfo.getTask();
                                diskFilePresenter.useCoupon(1, pendingTask.getFileId());
                            })
                            .setNegativeText(MainBossActivity.this.getString(R.string.Upgrade_vip_text));

                }
                b.show();
            } else {
                ToastUtils.show(MainBossActivity.this, model.getMessage(), 2);
            }
        }

        // Hides the loading view first so it is cleared on both success and failure. On success, a
        // Wi-Fi-only setting on a mobile network asks the user first. Accepting marks the task for
        // mobile use and starts it. Declining stores it with state 3 and mobile use off.
        @Override
        public void onCouponUsed(BaseRxModel model) {
            hideProgressLoading();
            if (model.isState()) {
                ToastUtils.showResource(MainBossActivity.this, R.string.used_voucher_tip, 1);

                if (NetworkUtils.isAvailable(MainBossActivity.this)) {
                    // This branch runs only when the network is up but is not Wi-Fi and the user
                    // allowed uploads on Wi-Fi only. Any other connected case starts the task
                    // straight away.
                    if (!NetworkUtils.isWifi(MainBossActivity.this) && AppSettings.getInstance().isWifiOnly()) {
                        Activity activity = AppManager.getTopActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ActionDialog dialog = new ActionDialog(activity);
                        dialog.setup(DialogType.upload, DialogButtonStyle.SINGLE,
                                (dialog1, which) -> {
                                    pendingTask.setUseMobileNetwork(1);
                                    startPendingUpload();
                                },
                                (dialog1, which) -> {
                                    pendingTask.setUseMobileNetwork(0);
                                    pendingTask.setState(3);
                                    pendingTask.enqueue();
                                });
                        dialog.show();
                    } else {
                        handlerStart(pendingTask);
                    }
                } else {
                    ToastUtils.showNetworkError(MainBossActivity.this);
                }

                startPendingUpload();

            } else {
                ToastUtils.show(MainBossActivity.this, model.getMessage(), 2);
            }
        }
    };

    /**
     * Dispatches pendingTask by upload type: 1 goes to the normal upload controller and 2 to the
     * photo backup queue. Any other type is ignored. Requires pendingTask to be non-null.
     */
    final void startPendingUpload() {
        if (pendingTask.getUploadType() == 1) {
            handlerStart(pendingTask);
        } else if (pendingTask.getUploadType() == 2) {
            photoBackup(pendingTask);
        }
    }

    /**
     * Receives the server's contact-backup settings and copies the remind and Wi-Fi flags into
     * local settings. A changed mode is saved and switches the backup service; an unchanged mode
     * just starts it.
     */
    private ContactsSettingCallback contactsListener = new ContactsSettingCallback() {
        @Override
        public void onSettingLoaded(ContactsGetSettingModel model) {
            ContactsBackupSettings.getInstance().setRepeatRemind(model.isRepeatRemind());
            ContactsBackupSettings.getInstance().setOnlyWifi(model.isOnlyWifi());
            Logger.info("currentTimeMillis：" + System.currentTimeMillis() + "----getLastBackupTime：" + ContactsBackupPrefs.getLastBackupTime() + "---getBackupMode：" + ContactsBackupPrefs.getBackupMode());

            // TextUtils.equals treats two nulls as equal, so a missing mode on both sides takes
            // the start path instead of changeMode.
            if (!TextUtils.equals(model.getMode(), ContactsBackupPrefs.getBackupMode())) {
                ContactsBackupPrefs.setBackupMode(model.getMode());

                ContactsBackupsServices.changeMode(model.getMode());
            } else {
                ContactsBackupsServices.start(MainBossActivity.this);
            }


        }
    };

    /**
     * Resumes or re-queues one upload task and then persists and announces it. A null task returns
     * at once, before anything is posted. A task whose file exists but is neither paused nor
     * failed is only posted.
     */
    public void handlerStart(UploadFile l) {
        if (l == null) {
            return;
        }
        //check file exists
        File file = new File(l.getPath());
        if (file.exists()) {
            if (l.isPaused() || l.isFailed()) {

                UploadController delegate = DiskApplication.getInstance().getUploadControllerHolder().getUploadController();

                //Restart upload
                if (l.getPercent() > 0 && l.getPercent() < 1) {
                    delegate.scheduleUpload(l);
                } else {
                    delegate.enqueueUpload(l);
                }

            }
        } else {
            // A missing local file turns the task into state 4 with the not-found message, so the
            // transfer list shows why it stopped.
            l.setState(4);
            l.setMessage(getString(R.string.transfer_upload_file_not_exist));
            l.enqueue();
        }

        post(l);
    }

    /**
     * Saves the task to the upload list store before posting TaskEvent, so the stored list already
     * holds the update when listeners get the event.
     */
    private void post(UploadFile l) {
        new UploadListStore().saveInfo(l);
        TaskEvent.post(l);
    }

    /**
     * Adds the task to the photo backup queue and clears the user pause, which could otherwise
     * hold the queue. It then broadcasts start-all and starts a media diff sync.
     */
    public void photoBackup(UploadFile l) {
        PhotoBackupQueue.add(l);
        DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(false);

        PhotoBackupBroadcaster.sendStartAllBroadcast(this);
        MediaSyncManager.getInstance().startDiffSync();
    }


    public MainBossActivity() {
        super();
    }

    /**
     * userPresenter stays null until setupPresenters runs, and always stays null when onCreate
     * redirected to login, so event handlers calling this must tolerate that.
     */
    final void refreshDevices() {
        if (userPresenter != null) {
            userPresenter.loadDevices();
        }
    }

    /**
     * If the cache says a file upload was running, the transfer controller is re-synced once and
     * the flag is cleared so the sync does not repeat. onCreate runs this 2 seconds after start.
     */
    private static void checkUploadingOnStart() {
        if (UploadStateCache.isFileUploading()) {
            Logger.info("isFileUploading");
            TransferManager.getInstance().syncController();
            UploadStateCache.setFileUploading(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No account in memory: the current intent is kept in AppManager.pendingIntent so the
        // homeMessageId case can replay it after login. finishedLogin is set and the method
        // returns before EventBus, the receivers or the presenters are set up.
        if (!AccountManager2.hasUserModel()) {
            FileLogger logger = FileLogger.with(this);
            if (logger.isEnabled()) {
                logger.newEntry()
                        .append("Application中没有Account数据了")
                        .save();
            }
            // Removes this instance from the tracked activity list before finishing, so lookups
            // through AppManager do not find this instance.
            AppManager.activities.remove(this);
            AppManager.pendingIntent = getIntent();
            new LoginIntentBuilder(this)
                    .setTarget(LoginActivity.class)
                    .start();
            finishedLogin = true;
            finish();
            return;
        }

        // Registered before initViewPager and the presenters, so any event handler that touches
        // viewPager or a presenter has to cope with it being unset.
        EventBus.getDefault().register(this);

        setSwipeBackEnable(false);

        setContentView(R.layout.layout_of_mainboss_activity);

        floatTransferView = (FloatTransferView) findViewById(R.id.floatTransferView);
        // A failure here only prints the stack trace. viewPager and mFragmentTabPager may then be
        // null for the rest of the activity's life.
        try {
            initViewPager(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before the receivers are registered, because the BigScreenLoginEvent path calls
        // loadUserInfo, which needs userInfoPresenter.
        initLoaders();
        AppManager.resetServicesFlag(getApplicationContext());

        SignStore.reset();

        registerReceivers();

        connectTcp();
        try {
            if (!TextUtils.equals("prod", "google")) {
                startService(new Intent(this, AdvanceDownloadApkService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // sendToTarget only enqueues, so the share-intent replay runs after onCreate finishes
        // rather than in the middle of setup.
        handler.obtainMessage(homeMessageId).sendToTarget();

        checkShortcut();

        checkScheme();

        ContactChangeObserver.register(this);

        SyncMediaStoreToPhotoService.startSync(this);

        MediaStoreSyncService.launchService();

        ContactsFirstLoadService.start(this);


        // A 600 ms delay gives the freshly created pager and fragments time to settle.
        // handleIntent passes 0 because by then the pager already exists.
        handleHomeTopic(600);
        handleFileTopic(600);
        handleLifePosition(600);

        // Clears the remembered last upload folder each time this screen is created.
        AppSettings.getInstance().setLastUploadCid("");

        EventBus.getDefault().post(new MainCreatedEvent());

        // hide the loading view at most 10 seconds after it was shown
        refreshSubject
                .debounce(10 * 1000L, TimeUnit.MILLISECONDS)
                .subscribe(value -> onRefreshTimeout(value), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);

        // Attached before setupPresenters. This class implements UnreadCountView, and
        // getPresenterContext returns the activity.
        messageCountPresenter = new UnreadCountPresenter();
        messageCountPresenter.attachView(this);

        setupPresenters();

        StartupUtils.init(this);

        loadLegendSettings();

        // Runs checkUploadingOnStart 2 seconds after creation, posted on viewPager, so it assumes
        // initViewPager set the field.
        viewPager.postDelayed(() -> checkUploadingOnStart(), 1000 * 2);
    }


    /**
     * Builds every presenter this screen uses. The login presenter is not stored here;
     * loginListener.setPresenter stores it, which is why loginPresenter is null-checked below.
     */
    private void setupPresenters() {
        diskFilePresenter = new FileUploadPresenter(fileListPresenterListener, new FileUploadRepository(this));
        // Loads the upload configuration. The result arrives in
        // fileListPresenterListener.onConfigLoaded.
        diskFilePresenter.loadConfig("");

        new LoginPresenterImpl(loginListener, new UserRepository(
                new UserRemoteSource(this),
                new UserLocalSource(this)
        ));


        new LegendCountPresenter(new LegendCountRepository(this)).loadCounts();

        userPresenter = new DeviceListPresenter(devicePresenterListener,
                new UserRepository(new UserRemoteSource(this)),
                new DeviceRepository(new DeviceRemoteSource(this), new DeviceLocalSource(this)));
        // The first device load. Later reloads come from DeviceStateEvent, DeviceCheckEvent and
        // the one-second retry in devicePresenterListener.
        refreshDevices();

        SettingsRepository settingsRepository = new SettingsRepository(this);
        settingsPresenter = new SettingsPresenterImpl(new SettingsModel(), settingsRepository);
        if (this.loginPresenter != null) {
            this.loginPresenter.checkNotice();
        }
        contactsPresenter = new ContactsSettingPresenter(contactsListener,
                new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
        // The result arrives in contactsListener.onSettingLoaded, which configures and starts
        // contact backup.
        contactsPresenter.loadSetting();
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * Looks for any PC in a successful device list. If pendingRefresh is set and none is found, it
     * schedules another load a second later. This repeats until a PC appears, a load fails, or a
     * DeviceCheckEvent turns pendingRefresh off.
     */
    DeviceListCallback devicePresenterListener = new DeviceListCallback() {

        @Override
        public void onDevicesLoaded(DeviceListModel nodeRequest) {
            if (nodeRequest.isState()) {
                boolean resultpc = false;
                for (DeviceInfo nodeItem : nodeRequest.getDevices()) {
                    if (nodeItem.isPc()) {
                        resultpc = true;
                        break;
                    }
                }
                if (pendingRefresh && !resultpc) {
                    viewPager.postDelayed(() -> onDelayedRefresh(), 1000);
                }
            }
        }

        private void onDelayedRefresh() {
            refreshDevices();
        }
    };

    /**
     * Feeds login checks into onLoginChecked on both success and failure. It shows a warning
     * dialog for login notices and stores the presenter that LoginPresenterImpl hands back through
     * setPresenter.
     */
    private LoginView loginListener = new LoginViewAdapter() {

        @Override
        public void onCheckLogin(LoginCheckModel model) {
            onLoginChecked(model);
        }

        @Override
        public void onCheckLoginFail(int code, String message, LoginCheckModel model) {
            onLoginChecked(model);
        }

        @Override
        public void onLoginNotice(LoginNoticeModel model) {
            if (model.isState()) {
                LoginWarningDialog dialog = new LoginWarningDialog(MainBossActivity.this, model.getNotice());
                dialog.setOnDismissListener(di -> onNoticeDialogDismissed(di));
                dialog.show();
            }
        }

        // Tells the presenter that the notice was closed, so it can act on the dismissal. It does
        // nothing if the presenter was never set.
        private void onNoticeDialogDismissed(DialogInterface di) {
            if (loginPresenter != null) {
                loginPresenter.onNoticeClosed();
            }
        }

        @Override
        public void setPresenter(LoginPresenter presenter) {
            loginPresenter = presenter;
        }
    };

    /**
     * An offline result logs the reason when file logging is on and logs the account out with the
     * server message. Otherwise a positive SSO code triggers checkSso. For example, code 0 does
     * nothing, while code 3 is passed to the presenter.
     */
    private void onLoginChecked(LoginCheckModel model) {
        if (model.isOffline()) {
            FileLogger logger = FileLogger.with(this);
            if (logger.isEnabled()) {
                logger.appendTime();
                logger.append("MainBossActivity checkLogin 下线：" + model.getMessage());
                logger.appendLine();
                logger.save();
            }
            AccountManager2.getInstance().logout(this, model.getMessage());
        } else if (model.getSsoCode() > 0) {
            checkSso(model.getSsoCode());
        }
    }

    public void onFABMenuOpened(boolean open) {
        if (isFinishing()) {
            return;
        }

    }

    /**
     * Acts only when the "home" extra equals HOME_TOPIC, ignoring case. It then posts
     * HomeTopicEvent after the delay.
     */
    private void handleHomeTopic(long delayMillis) {
        if (HOME_TOPIC.equalsIgnoreCase(getIntent().getStringExtra("home"))) {
            handler.postDelayed(
                    () -> postHomeEvent(),
                    delayMillis
            );
        }
    }

    private static void postHomeEvent() {
        EventBus.getDefault().post(new HomeTopicEvent());
    }

    /**
     * When the LIFE_POSITION boolean extra is set, it switches to tab index 1 after the delay.
     */
    private void handleLifePosition(long delayMillis) {
        if (getIntent().getBooleanExtra(LIFE_POSITION, false)) {
            handler.postDelayed(
                    () -> selectLifeTab(),
                    delayMillis
            );
        }
    }

    private void selectLifeTab() {
        setCurrPage(1);
    }

    /**
     * The file-tab switch depends on the "file" extra, but the remote-file handling below is
     * scheduled on every call, whether or not that extra is present.
     */
    private void handleFileTopic(long delayMillis) {
        if (FILE_TOPIC.equalsIgnoreCase(getIntent().getStringExtra("file"))) {
            handler.postDelayed(
                    () -> selectFileTab(),
                    delayMillis
            );
        }

        handler.postDelayed(
                () -> handleRemoteFileIntent(),
                delayMillis
        );
    }

    /**
     * Jumps to tab 0 without animation and posts FileTopicEvent. If the adapter exists, it also
     * closes every other tracked activity and selects tab 0 again through setCurrPage.
     */
    private void selectFileTab() {
        viewPager.setCurrentItem(0, false);
        FileTopicEvent.post(0, "", this);
        if (mFragmentTabPager == null) {
            return;
        }
        AppManager.finishNonMatching(MainBossActivity.class);
        setCurrPage(0);
    }

    private void handleRemoteFileIntent() {
        RemoteFile remoteFile = (RemoteFile) getIntent().getSerializableExtra("remoteFile");
        if (remoteFile != null) {
            // A serialized RemoteFile extra is opened in the previewer as soon as the screen is
            // ready.
            CommonUtils.previewFile(this, remoteFile);
        }

        String onlyFolderShow = getIntent().getStringExtra("");
        if (!TextUtils.isEmpty(onlyFolderShow)) {
            BridgeFileListActivity.launchCheck(this, "1", onlyFolderShow, "");
        }

    }

    /**
     * A URI left pending on the application object is handled by SchemeMainActivity, which is
     * started on top of this screen.
     */
    private void checkScheme() {
        if (DiskApplication.getInstance().getPendingUri() != null) {
            startActivity(new Intent(this, SchemeMainActivity.class));
        }
    }

    /**
     * A circle id left by a home-screen shortcut opens that circle's entry page, passing along the
     * stored name.
     */
    private void checkShortcut() {
        if (!TextUtils.isEmpty(DiskApplication.getInstance().getCircleGid())) {
            Intent intent = new Intent();
            intent.setClass(this, CircleShortCutEnterActivity.class);
            intent.putExtra("circle_gid", DiskApplication.getInstance().getCircleGid());
            intent.putExtra("extra_qname", DiskApplication.getInstance().getQname());
            startActivity(intent);
        }
    }

    private void connectTcp() {
        TcpPushManager.getInstance().register();
    }

    /**
     * Acts only on events for the signed-in user that ask for a jump. Types 0 to 3 open the space
     * card list, the coupon package, the lifetime VIP page or the group payment page, each given
     * the event's token. Other types are ignored.
     */
    public void onEventMainThread(final VipJumpEvent event) {
        if (event != null && AccountManager2.isCurrentUser(event.getUserId())) {
            if (event.isJump()) {
                int jumpType = event.getType();
                String vipToken = event.getToken();
                if (jumpType == 0) {
                    //空间页面
                    VipCardListActivity.launch(this, "space", vipToken, false);
                } else if (jumpType == 1) {
                    //优惠券页面
                    VipCouponPackageActivity.launch(this, vipToken, false);
                } else if (jumpType == 2) {
                    //终身会员页面
                    String url = "https://vip.pan.example/forever/info/?token=" + vipToken;
                    Intent intent = new Intent(this, ForeverVipActivity.class);
                    intent.putExtra("show_share", false);
                    intent.setData(Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK is set only for the lifetime VIP page. The other jump
                    // types start their pages in this task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (jumpType == 3) {
                    //群组页
                    String strMobVipUrlBase = AppSettings.getInstance().isTestServer()
                            ? "https://q.pan.example/mapp/?c=payment&m=main".replaceAll("", "")
                            : "https://q.pan.example/mapp/?c=payment&m=main";
                    String url = strMobVipUrlBase + "&token=" + vipToken;
                    CreateCircleWebActivity.launch(this, url, 1);
                }
            }
        }
    }

    //接收大屏确认登录界面
    public void onEventMainThread(BigScreenNotifyEvent bigScreenNotifyEvent) {
        // Cancels the pending-approval notification and clears the stored info, so the
        // checkBigScreenLogin in onResume has nothing left to replay.
        if (bigScreenNotifyEvent != null) {
            NotificationHelper.getInstance().cancelNotification(R.id.big_screen_notify);
            DiskApplication.getInstance().setBigScreenInfo((BigScreenInfo) null);
        }
    }

    public void onEventMainThread(FileListChangedEvent event) {
    }

    /**
     * Closes other tracked activities so the file tab is visible, then selects tab 0. It does
     * nothing if the pager adapter was never built.
     */
    public void onEventMainThread(SwitchFileTabEvent event) {
        if (mFragmentTabPager == null) {
            return;
        }
        AppManager.finishNonMatching(MainBossActivity.class);
        setCurrPage(0);
    }

    /**
     * Reloads user info first, even for a null event. The request is dropped unless it is still
     * pending and under 5 minutes old: one stamped 6 minutes ago gives 360000 > 300000 and is
     * ignored.
     */
    public void onEventMainThread(BigScreenLoginEvent event) {
        loadUserInfo();
        if (event != null) {
            BigScreenInfo value = event.getInfo();
            if (!value.isPending()) {
                return;
            }
            if (System.currentTimeMillis() - value.getTime() > 5 * 60 * 1000) {
                return;
            }
            // In the background the info is stored on the application and shown as a notification.
            // The next onResume reposts it through showPendingBigScreenLogin, which opens the
            // screen directly.
            if (!CommonUtils.isAppForeground(this)) {
                DiskApplication.getInstance().setBigScreenInfo(value);
                Intent intent = new Intent(this, BigScreenLoginInfoActivity.class);
                intent.putExtra("model", value);
                NotificationHelper.getInstance().showNotification(R.id.big_screen_notify, "CloudDrive", getString(R.string.login_tv_confirm_msg), System.currentTimeMillis(), intent);
            } else {
                BigScreenLoginInfoActivity.launch(this, value);
            }
        }
    }

    /**
     * Opens the capture-login screen only when the event carries info flagged as a capture login.
     */
    public void onEventMainThread(CaptureLoginEvent v) {
        if (v != null) {
            BigScreenInfo value = v.getInfo();
            if (value != null && value.isCapture()) {
                CaptureLoginActivity.launch(this, value);
            }
        }
    }

    private void loadUserInfo() {
        if (this.userInfoPresenter != null) {
            userInfoPresenter.load();
        }
    }

    /**
     * Init the broadcast receiver and regist it
     */
    private void initReceivers() {
        // Each action is tied to a what code. Of these, handleMessage has cases only for 4, 304,
        // 414, 430, 432 and 438; the rest reach its default branch.
        noticeReceiver = new ActionReceiver(this, "com.melverel.androidclient.NoticeMessageBroadcast", handler, 304);
        noticeReceiver.addAction("com.melverel.androidclient.HardDiskRefreshBroadcast", 4);
        noticeReceiver.addAction("com.melverel.androidclient.RefreshFriendBroadcast", 5);
        noticeReceiver.addAction("com.melverel.androidclient.username.pic.gender.friend.changed", 608);
        noticeReceiver.addAction("com.melverel.androidclient.singleSignOn", 414);
        noticeReceiver.addAction("com.melverel.androidclient.networkChangeBroadcast", 420);
        noticeReceiver.addAction("com.melverel.androidclient.RefreshDiscussionGroupBroadcast", 8596);
        noticeReceiver.addAction("com.melverel.androidclient.username.pic.gender.changed", 430);
        noticeReceiver.addAction("com.melverel.androidclient.updateRemarkBroadcast", 424);
        noticeReceiver.addAction("com.melverel.androidclient.updateTgroupInfoBroadcast", 602);
        noticeReceiver.addAction("com.melverel.androidclient.setVoiceChatBroadcast", 432);
        noticeReceiver.addAction("com.melverel.androidclient.login.spaceexpand", 438);
        noticeReceiver.addAction("com.melverel.androidclient.password.simple", 440);
        noticeReceiver.addAction("com.melverel.androidclient.mobile.bind", 443);
    }

    /**
     * The receivers are registered only on the normal creation path, after the login check.
     * onDestroy calls unregisterReceivers only when finishedLogin is false, to match.
     */
    private void registerReceivers() {
        initReceivers();
        noticeReceiver.register();

        messageReceiver = new MessageReceiver(this, handler);
        messageReceiver.register();

        registerReceiver(connectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

    }

    private void unregisterReceivers() {
        noticeReceiver.unregister();
        messageReceiver.unregister();
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Removes only the notice receiver. The message and connectivity receivers stay registered
     * until onDestroy.
     */
    public void unRegisterAllMessage() {
        noticeReceiver.unregister();
    }


    /**
     * Both loaders are given handler. ConfigLoader starts loading at once, while UserInfoLoader
     * loads only when loadUserInfo asks.
     */
    private void initLoaders() {
        userInfoPresenter = new UserInfoLoader(this, handler);
        legendPresenter = new LegendSettingsApi(this);
        new ConfigLoader(this, handler).load();
    }

    /**
     * Passes an SSO code to the login presenter. handleMessage calls this with 0 for the
     * single-sign-on broadcast. It does nothing before setPresenter has run.
     */
    public void checkSso(int code) {
        if (loginPresenter != null) {
            loginPresenter.checkSso(code);
        }
    }

    /**
     * Subscribes to the legend settings request. Errors from the stream are only printed, and the
     * try block catches anything thrown while the request is being set up.
     */
    private void loadLegendSettings() {
        try {
            legendPresenter
                    .loadSettings()
                    .subscribe(setting -> applyLegendSetting(setting), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables legend features only when the response succeeded and mode is 1; mode 0 disables
     * them. A failed response leaves the stored setting unchanged.
     */
    private static void applyLegendSetting(LegendSettingModel m) {
        if (m.isState()) {
            LegendSettings.getInstance().setEnabled(m.mode == 1);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        try {
            Build.class.getMethod("hasSmartBar");

        } catch (NoSuchMethodException e) {
        }

        // viewPager is null when onCreate returned early for login or when initViewPager failed,
        // so the status bar is only styled when it exists.
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            updateStatusBarForPosition(position);
        }
        setBottomMask();
    }

    /**
     * Back does not finish this screen. Unless the current fragment consumes the press, the whole
     * task moves to the background. If anything throws, the default behavior runs instead.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!isAllowBackPressed()) {
                return;
            }
            moveTaskToBack(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "");
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Asks the current tab's fragment. A BaseBackFragment's handleBackPress result is used as
     * given, and a Validatable returns isValid; any other fragment allows the press.
     */
    public boolean isAllowBackPressed() {
        Fragment fragment = mFragmentTabPager.getFragment(viewPager.getCurrentItem());
        if (fragment instanceof BaseBackFragment) {
            return ((BaseBackFragment) fragment).handleBackPress();
        }
        if (fragment instanceof Validatable) {
            return ((Validatable) fragment).isValid();
        }
        return true;
    }

    /**
     * False when the pager was never built; otherwise it checks whether the visible tab is the
     * calendar fragment.
     */
    public boolean isCalendarFragment() {
        if (viewPager == null)
            return false;
        return mFragmentTabPager.getFragment(viewPager.getCurrentItem()) instanceof CalendarMainFragment;
    }

    /**
     * Unregisters push and clears shouldStopService before finishing, then has AppManager exit the
     * app. System.exit ends the process, so later lifecycle callbacks may not run.
     */
    public void exit() {
        TcpPushManager.getInstance().unregister();
        shouldStopService = false;
        finish();
        AppManager.exitApp(this);
        System.exit(0);
    }

    private void initViewPager(Bundle savedInstanceState) {
        navigationBar = (MainBossNavigationBar) findViewById(R.id.navigation);

        viewPager = (ViewPager) findViewById(R.id.ptr_viewpager);
        // The offscreen limit equals the number of tabs, so every tab fragment stays alive when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(FragmentTabPager.tabTitles.length);
        viewPager.setPageMargin(CommonUtils.dpToPx(getApplicationContext(), 3.0F));
        mFragmentTabPager = new FragmentTabPager(this, getSupportFragmentManager());


        // When rebuilding from saved state, the restored fragments are reused. The status bar is
        // restyled 50 ms later for the saved position, and photo backup is paused with a check
        // scheduled.
        if (savedInstanceState != null) {
            mFragmentTabPager.restoreState(savedInstanceState);
            viewPager
                    .postDelayed(() -> {
                        restorePosition(savedInstanceState);
                    }, 50);

            //this means restart, recovers fragments
            DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
            DiskApplication.getInstance().getPhotoBackupChecker().scheduleCheck(false, true);

        } else {
            mFragmentTabPager.initFragments();
        }

        viewPager.setAdapter(mFragmentTabPager);
        // The page is reset to 0 even after a restore. restorePosition only restyles the status
        // bar for the saved position; it does not move the pager.
        currentPosition = 0;
        viewPager.setCurrentItem(0);

        navigationBar.setViewPager(viewPager);
        // Tab selection, click and double-click are forwarded to the adapter, which may be absent.
        // Selection also restyles the status bar.
        navigationBar.setOnNavigationTabTouchListener(new TabClickAdapter() {

            @Override
            public void onTabSelected(int position) {
                if (mFragmentTabPager != null) {
                    mFragmentTabPager.onTabSelected(position);
                }
                updateStatusBarForPosition(position);
            }

            @Override
            public void onTabClick(TabItemView btn, int position) {
                if (mFragmentTabPager != null) {
                    mFragmentTabPager.onTabClick(btn, position);
                }
            }


            @Override
            public void onTabDoubleClick(TabItemView btn, int position) {
                if (mFragmentTabPager != null) {
                    mFragmentTabPager.onTabDoubleClick(btn, position);
                }
            }
        }

        );
        navigationBar.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the shared currentPosition in step, restyles the status bar, clears tab
                // 0's badge on any page change, and then posts PageSelectEvent.
                currentPosition = position;
                updateStatusBarForPosition(position);
                navigationBar.getTab(0).clearBadge();

                PageSelectEvent.post(position);
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    private void restorePosition(Bundle savedInstanceState) {
        // Reads the key written by onSaveInstanceState, with 0 as the default.
        int position = savedInstanceState.getInt("state_current_position", 0);
        updateStatusBarForPosition(position);
    }

    /**
     * Only position 2 goes through updateStatusBarForPosition; every other position gets the
     * default bar.
     */
    private void restoreStatusBar() {
        boolean isPersonalityPage = currentPosition == 2;
        if (!isPersonalityPage) {
            setDefaultStatusBar();
        } else {
            updateStatusBarForPosition(currentPosition);
        }
    }

    public void closeDrawerLayout() {
        if (drawerLayout != null) {
            restoreStatusBar();
            drawerLayout.closeMenu();
        }
    }

    public void setStatusBarColor() {
        updateStatusBarForPosition(viewPager.getCurrentItem());
    }


    /**
     * Only tab 0, on Lollipop or later and with a custom theme, uses the account's colour string.
     * Color.parseColor accepts forms such as "#FF3366" and throws IllegalArgumentException on a
     * malformed value. Every other case falls back to the default bar.
     */
    private void updateStatusBarForPosition(int position) {
        if (position == 0 && isLollipopOrOver() && mFragmentTabPager.hasCustomTheme()) {
            String barBackColor = AccountHelper.getStatusBarColor();
            int color = Color.parseColor(barBackColor);
            setStatusBarTintColor(color);
        } else {
            setDefaultStatusBar();
        }
    }

    private void setDefaultStatusBar() {
        // From Lollipop the bar gets the status_back_color tint with dark icons. Older versions
        // use the light-bar path and refresh it instead.
        if (isLollipopOrOver()) {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.status_back_color));
            StatusBarHelper.setDarkText(getWindow(), true);
        } else {
            setLightStatusBar(true);
            updateStatusBar();
        }
    }

    /**
     * Hides the soft keyboard 200 ms after onResume. The delay gives the focused view time to
     * settle before the input is hidden.
     */
    private void hideInputLater() {
        DelayTimer
                .delay(200, TimeUnit.MILLISECONDS, value ->
                hideInputDelayed(value)
                );
    }

    private void hideInputDelayed(Long value) {
        hideInput();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.debug("notify", "MainBossActivity onNewIntent.........");
        //根据位置选中标签页
        if (intent.hasExtra("position")) {
            int position = intent.getIntExtra("position", 0);
            if (position < viewPager.getChildCount()) {
                viewPager.setCurrentItem(position);
            }
            return;
        }

        handleIntent(intent);
    }

    /**
     * The gesture lock is checked first. setIntent must come before the handle* calls because they
     * read getIntent(); without it they would act on the launch intent.
     */
    void handleIntent(Intent intent) {
        GestureLockHelper.checkLock(this, CheckGestureLockActivity.class.getName());
        setIntent(intent);
        handleShareIntent(intent);
        handleHomeTopic(0);
        handleFileTopic(0);
        handleLifePosition(0);

        // The intent data is parsed as an integer. For example "2002" gives 2002, while
        // non-numeric data keeps -1, which sends a message notice to the default case and selects
        // tab 0.
        int type = -1;
        if (intent.getData() != null) {
            try {
                type = Integer.parseInt(intent.getData().toString());
            } catch (NumberFormatException e) {
            }
        }

        // 获取根据notice.type、type决定跳转到具体的fragment
        String mType = intent.getStringExtra("goto_transfer_manage");
        if (mType != null && mType.equals("goto_message")) {
            handleMessageNotice(type, intent);
        } else if (!"goto_dynamic".equals(mType)) {
            intent.getBooleanExtra(SHORTCUT, false);
        }

        // A calendar notification click removes that reminder's notification by its id, which
        // defaults to 0.
        if (intent.getBooleanExtra("calendar_notice", false)) {
            CalendarNotifier.cancel(this, intent.getIntExtra("calendar_notice_id", 0));
        }
    }

    /**
     * 2000 does nothing. 2002 opens the system notice list with type 52, marks system notices read
     * and clears their notification. Any other id selects tab 0.
     */
    private void handleMessageNotice(int actionId, Intent intent) {
        switch (actionId) {
            case 2000:
                break;

            case 2002:
                new NoticeIntentBuilder(this)
                        .setNoticeTitle(getString(R.string.message_notice_system_title))
                        .setNoticeType(52)
                        .setTargetClass(PushNoticeActivity.class)
                        .launch();

                SystemNoticeReadEvent.post();
                NotificationHelper.getInstance().cancelSystemNotice();
                break;

            default:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (finishedLogin) return; // sent to the login screen from onCreate: nothing was set up
        // The discovery manager is resumed only once it reports ready, while onPause calls it
        // unconditionally.
        if (DiscoveryManager.getInstance().isReady()) {
            DiscoveryManager.getInstance().onResume();
        }

        checkBigScreenLogin();
        floatTransferView.refresh();
        DiaryHelper.check();

        hideInputLater();

        // A float-window request waits until the overlay permission flow has been marked as
        // requested. Both flags are cleared before showing, so the window is shown once per
        // request.
        if (pendingFloatWindow && ListenFloatWindowUtils.getInstance().isOverlayRequested()) {
            pendingFloatWindow = false;
            ListenFloatWindowUtils.getInstance().setOverlayRequested(false);
            ListenFloatWindowUtils.getInstance().show(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * After 800 ms, replays any big-screen login that was stored while the app was in the
     * background.
     */
    private void checkBigScreenLogin() {
        DelayTimer
                .delay(800, TimeUnit.MILLISECONDS, value ->
                showPendingBigScreenLogin(value)
                );
    }

    /**
     * Posts the stored info back as a BigScreenLoginEvent, then clears it and its notification.
     * Now in the foreground, the event handler launches the confirmation screen instead of storing
     * it again.
     */
    private static void showPendingBigScreenLogin(Long value) {
        BigScreenInfo bigInfo = DiskApplication.getInstance().getBigScreenInfo();
        if (bigInfo != null) {
            BigScreenLoginEvent.post(bigInfo);
            DiskApplication.getInstance().setBigScreenInfo((BigScreenInfo) null);
            NotificationHelper.getInstance().cancelNotification(R.id.big_screen_notify);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DiscoveryManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("MainbossActivity", ":MainbossActivity--->onDestroy");

        // Marks the app inactive first. Listeners are then detached before ContextReleaseUtils
        // releases references to this context.
        AppStateHelper.setActive(this, false);

        if (messageCountPresenter != null) {
            messageCountPresenter.detachView();
        }

        if (navigationBar != null) {
            navigationBar.release();
        }

        if (userPresenter != null) {
            userPresenter.release();
        }

        ContextReleaseUtils.release((Context) this);
        ListenFloatWindowUtils.getInstance().removeFloatView();

        // Only creation that got past the login check registered EventBus, the receivers, push and
        // the APK service, so only that path tears them down. pendingIntent is also cleared here.
        if (!finishedLogin) {
            EventBus.getDefault().unregister(this);
            AppManager.pendingIntent = null;

            if (shouldStopService) {
                AppManager.stopServices(this);
            }
            TcpPushManager.getInstance().unregister();
            try {
                stopService(new Intent(this, AdvanceDownloadApkService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            unregisterReceivers();
            newImagePath = null;
        }

        // Resets the sign store, as onCreate also does, so no entries outlive this screen.
        SignStore.reset();

        ContactChangeObserver.unregister(this);

        // Drops the cached upload file list kept under this key in the shared memory cache.
        MemoryCache.getInstance().remove("upload_file_list");

        if (loginPresenter != null) {
            loginPresenter.detach();
        }

        if (settingsPresenter != null) {
            settingsPresenter.detach();
        }

        if (diskFilePresenter != null) {
            diskFilePresenter.release();
        }

        if (contactsPresenter != null) {
            contactsPresenter.detach();
        }
        MediaSyncManager.getInstance().reset();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Dispatches Messages by what code, from the broadcast receivers, the loaders and the
     * homeMessageId post. Codes with no case are ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                onHardDiskRefresh(msg);
                break;
            case 12:
                onNoticeSetting(msg);
                break;
            case 304:
                onNoticeMessage(msg);
                break;
            case 414:
                checkSso(0);
                break;
            case 430:
                onUserInfoChanged(msg);
                break;
            case 432:
                onVoiceChatChanged(msg);
                break;

            case 438:
                // The space-expand broadcast delivers its Intent as msg.obj; anything else is
                // skipped.
                if (msg.obj instanceof Intent) {
                    Intent v = (Intent) msg.obj;
                    showSpaceExpand(v.getStringExtra("title"), v.getStringExtra("url"));
                }
                break;
            case 10107:
                refreshExternalStorageState();
                break;

            case homeMessageId:
                // A launch intent saved while the user was sent to login takes priority over this
                // activity's own intent. It is cleared before use, so it is replayed only once.
                if (AppManager.pendingIntent != null) {
                    Intent savedIntent = AppManager.pendingIntent;
                    AppManager.pendingIntent = null;
                    handleShareIntent(savedIntent);
                } else {
                    Intent intent = getIntent();
                    handleShareIntent(intent);
                }

                // Queued transfers start automatically only on Wi-Fi. On a mobile network they
                // wait.
                if (NetworkUtils.isWifi(getApplicationContext())) {
                    TransferManager.getInstance().startTransfer(getApplicationContext());
                }

                break;
            default:
                break;
        }
    }

    private void onNoticeSetting(Message msg) {
        NoticeSettingResult response = (NoticeSettingResult) msg.obj;
        // Stored with commit(), which writes synchronously on the main thread, and only when the
        // request succeeded.
        if (response.isSuccess()) {
            DiskApplication.getInstance().getDefaultPreferences().edit().putBoolean("notice", response.isNoticeOn()).commit();
        }
    }

    private void onVoiceChatChanged(Message msg) {
        Intent intent = (Intent) msg.obj;
        String id = intent.getStringExtra("user_id");
        // A missing "checked" extra counts as on. The cached group's flag becomes 1 or 0, and a
        // group not in the cache is ignored.
        boolean checked = intent.getBooleanExtra("checked", true);
        Tgroup tgroup = TgroupCache.getInstance().findByTid(id);
        if (tgroup != null) {
            tgroup.setSendVoice(checked ? 1 : 0);
        }
    }

    /**
     * Merges only the fields that changed into the in-memory account: a non-empty name, a gender
     * other than -1, and a non-null face URL. The dispatch broadcast and DynamicRefreshEvent are
     * sent even when nothing was merged.
     */
    protected void onUserInfoChanged(Message msg) {
        Intent intent = (Intent) msg.obj;
        UserInfoChange modifyUserInfo = (UserInfoChange) intent.getSerializableExtra("changedUserInfo");

        Account2 userInfo = DiskApplication.getInstance().getAccount();
        if (modifyUserInfo != null && userInfo != null) {
            if (!TextUtils.isEmpty(modifyUserInfo.getUserName())) {
                userInfo.setUserName(modifyUserInfo.getUserName());
            }
            if (modifyUserInfo.getGender() != -1) {
                userInfo.setGender(modifyUserInfo.getGender());
            }
            if (modifyUserInfo.getFace() != null) {
                userInfo.setFaceUrl(modifyUserInfo.getFace());
            }
        }

        sendBroadcast(new Intent("com.melverel.androidclient.username.pic.gender.changed.dispatch"));
        EventBus.getDefault().post(new DynamicRefreshEvent(Integer.MAX_VALUE));
    }

    /* 获取到微聊系列的广播时 */
    private void onNoticeMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        int type = intent.getIntExtra("", 0);
        // Only type 52 is acted on. It is re-broadcast to system notice listeners and shown as a
        // notification, while 23 and other types are dropped.
        if (type != 23) {
            if (type == 52) {
                dispatchSystemNotice(intent.getStringExtra("message"), intent.getLongExtra("send_time", 0));
                showOfflineNotice(intent);
            }
        }
    }

    // 离线未接通知
    private void showOfflineNotice(Intent intent) {
        String content = intent.getStringExtra("message");
        // send_time is read as seconds and turned into milliseconds for the notification. For
        // example, 90 becomes 90000.
        long createTime = intent.getLongExtra("send_time", 0) * 1000;
        NotificationHelper.getInstance().showSystemNotice(this, content, content, createTime);
    }

    private void onHardDiskRefresh(Message msg) {
        String remoteuserid = ((Intent) msg.obj).getStringExtra("");
        String folderid = ((Intent) msg.obj).getStringExtra("");
        FileListActivity activity = (FileListActivity) AppManager.findActivityContaining("FileListActivity");
        if (activity != null && activity.getMyFileFragment().equals(remoteuserid) && activity.getMyFileFragment().getCid().equals(folderid)) {
            activity.getMyFileFragment().refreshList();
        }
    }

    /**
     * Re-sends the system notice text and send time on the refresh action, for whichever screens
     * listen for it.
     */
    protected void dispatchSystemNotice(String outOfBanded, long createTime) {
        Intent dispatch = new Intent("com.melverel.androidclient.RefreshSystemNoticeBroadcast");
        dispatch.putExtra("message", outOfBanded);
        dispatch.putExtra("send_time", createTime);
        sendBroadcast(dispatch);
    }

    private void handleShareIntent(Intent intent) {
        // With no network the intent is dropped after a toast, and nothing is saved for later.
        if (!NetworkUtils.isAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (intent.getAction() != null &&
                (intent.getAction().equals(Intent.ACTION_SEND)
                        || intent.getAction().equals(
                        Intent.ACTION_SEND_MULTIPLE))) {

            intent.getType();
            Bundle extras = intent.getExtras();
            // A shared stream is uploaded. With the Wi-Fi-only setting on a mobile network the
            // user is asked first, and only the positive button uploads.
            if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {

                if (!NetworkUtils.isWifi(getApplicationContext()) && AppSettings.getInstance().isWifiOnly()) {
                    // When this activity is hosted in a parent, the dialog is attached to the
                    // parent instead.
                    ActionDialog dialog = new ActionDialog(getParent() != null ? getParent() : this);
                    dialog.setup(DialogType.upload, DialogButtonStyle.ALL,
                            (dialog1, which) -> uploadSharedFile(intent), null);
                    dialog.show();
                } else {
                    uploadFromIntent(intent);
                }

            } else {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String title = bundle.getString(Intent.EXTRA_TEXT);

                    String wechatSignTitle = bundle.getString("share_title");
                    bundle.getString("share_content");
                    String wechatId = bundle.getString("details_id");
                    String wechatImgUrl = bundle.getString("thumb_url");
                    String shareUrl = bundle.getString("share_url");
                    String wechatLink = bundle.getString("share_link");

                    // Shared text with a details id and thumbnail offers two choices: a legend
                    // post or a saved link note. A share URL with a thumbnail becomes a share-mode
                    // post titled by share_title, or the text when that is empty. Anything else
                    // becomes a plain text post.
                    if (!TextUtils.isEmpty(wechatId) && !TextUtils.isEmpty(wechatImgUrl)) {
                        new PostLegendDialog(this)
                                .setLegendText(title)
                                .setUrlText(wechatLink)
                                .setListener(new PostLegendListener() {
                                    @Override
                                    public void onLegendClick() {
                                        new LegendPostBuilder(MainBossActivity.this)
                                                .setDetailsId(wechatId)
                                                .setContent(title)
                                                .setThumbUrl(wechatImgUrl)
                                                .setTarget(HomePostActivity.class).start();
                                    }

                                    @Override
                                    public void onRecordClick() {
                                        NoteLinkActivity.launch(MainBossActivity.this, title, wechatLink);
                                    }
                                }).show();
                    } else if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(wechatImgUrl)) {
                        new LegendPostBuilder(MainBossActivity.this)
                                .setShareUrl(shareUrl)
                                .setTitle(TextUtils.isEmpty(wechatSignTitle) ? title : wechatSignTitle)
                                .setContent(TextUtils.isEmpty(wechatSignTitle) ? title : wechatSignTitle)
                                .setThumbUrl(wechatImgUrl)
                                .setShareMode(true)
                                .setTarget(HomePostActivity.class)
                                .start();
                    } else {
                        new LegendPostBuilder(this)
                                .setText(title)
                                .setTarget(HomePostActivity.class)
                                .start();
                    }
                }
            }

        } else if ("file".equals(intent.getScheme())
                || "content".equals(intent.getScheme())) {
            if (!NetworkUtils.isWifi(getApplicationContext()) && AppSettings.getInstance().isWifiOnly()) {
                ActionDialog dialog ;
                if (getParent() != null) {
                    dialog = new ActionDialog(getParent());
                } else {
                    dialog = new ActionDialog(this);
                }
                dialog.setup(DialogType.upload, DialogButtonStyle.ALL,
                        (dialog1, which) -> onUploadCancelled(intent), null);
                dialog.show();
            } else {
                uploadFromIntent(intent);
            }
        }
    }

    private void uploadSharedFile(Intent intent) {
        uploadFromIntent(intent);
    }

    private void onUploadCancelled(Intent intent) {
        uploadFromIntent(intent);

    }


    /**
     * TransferManager decides whether the intent holds uploadable items. Only when it accepts them
     * does the transfer screen open on its upload list. Exceptions are printed and discarded.
     */
    private void uploadFromIntent(Intent intent) {
        try {
            if (TransferManager.getInstance().handleShareIntent(this, intent)) {
                TransferActivity.launchToUpload(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshExternalStorageState() {
        ArrayList<String> storages = CommonUtils.getStorageVolumes();
        // If the saved download path is not one of the mounted volumes, it moves to the first
        // volume. For example, volumes [A, B] with path C switch to A. With no volumes, the path
        // is left as it is.
        if (!storages.contains(CommonUtils.getDownloadPath(this)) && storages.size() > 0) {
            CommonUtils.setDownloadPath(storages.get(0), this);
        }
    }

    public void clearNewImagePath() {
        this.newImagePath = null;
    }

    public String getNewImagePath() {
        return newImagePath;
    }

    /**
     * Set by mImageObserver when a new image appears, and cleared by clearNewImagePath and
     * onDestroy.
     */
    String newImagePath = null;

    /**
     * The order matters: index 0 is read as the date taken and index 1 as the file path by
     * queryLatestImage and mImageObserver.
     */
    private String[] imageQueryColumns = new String[]{MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};

    /**
     * Returns {dateTaken, path} for the image with the newest date_added; "limit 1" is appended to
     * the sort clause to fetch a single row. A null cursor, an empty result or an
     * IllegalStateException all give {null, null}.
     */
    final String[] queryLatestImage() {
        String[] latestImageInfo = new String[]{null, null};

        try {
            final Cursor cursor = getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageQueryColumns, null,null,"date_added desc limit 1");
            if (cursor != null) {
                if (cursor.getCount() > 0) {

                    cursor.moveToFirst();

                    final String dateTaken = cursor.getString(cursor.getColumnIndex(imageQueryColumns[0]));
                    final String imagePath = cursor.getString(cursor.getColumnIndex(imageQueryColumns[1]));

                        latestImageInfo[0] = dateTaken;
                        latestImageInfo[1] = imagePath;
                }

                cursor.close();
            }
        } catch (IllegalStateException e) {
            // Ignore
        }
        return latestImageInfo;

    }

    public ContentObserver mImageObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Logger.debug("ContentObserver", "======mImageObserver=====" + "[" + selfChange + "," + uri + "]");
            // 为了保证dateTaken存在的情况下imagePath一定存在
            // 故dateTaken放在imagePath（_data）前面
            final String[] imageInfo = queryLatestImage();
            // The path is taken only when the date is present, so rows without a date taken leave
            // the previous value unchanged.
            if (!TextUtils.isEmpty(imageInfo[0])) {
                newImagePath = imageInfo[1];
            }
        }
    };

    /**
     * Shows the space-expand banner as a floating view. Tapping it opens the action page with the
     * given URL and dismisses the banner.
     */
    private void showSpaceExpand(final String title, final String url) {
        View v = View.inflate(getApplicationContext(), R.layout.action_of_receive_space, null);
        FloatViewHelper.show(this, v, false);
        v.setOnClickListener(view -> onSpaceExpandClick(url,v,view));
    }

    private void onSpaceExpandClick(String url, final View v, View view) {
        Intent v1 = new Intent();
        v1.setClass(getApplicationContext(), ActionMainActivity.class);
        v1.putExtra("mUrl", url);
        startActivity(v1);
        FloatViewHelper.dismiss(getApplicationContext(), v);
    }

    public void onEventMainThread(TransferViewEvent event) {
        // A hide request always hides the view. A show request shows it only while something is
        // moving: 0 downloads and 0 transfers keep it hidden, while 1 active download shows it.
        if (!event.show) {
            floatTransferView.setVisibility(View.GONE);
        } else {
            if (AppManager.countActiveDownloads() <= 0 &&  AppManager.countActiveTransfers() <= 0) {
                floatTransferView.setVisibility(View.GONE);
            } else {
                floatTransferView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the key read by restorePosition, then the adapter's fragment state. Any
        // exception, such as a null viewPager, is printed so that saving never crashes.
        try {
            super.onSaveInstanceState(outState);

            outState.putInt("state_current_position", viewPager.getCurrentItem());

            if (mFragmentTabPager != null) {
                mFragmentTabPager.saveState(outState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // A non-null bundle means the activity is being recreated, possibly in a new process,
            // so the account is reloaded from preferences before it is used.
            DiskApplication.getInstance().restoreAccountFromPrefs();
        }
    }


    public void setCurrPage(int postion) {
        // Ignores indexes outside 0 to count-1. For example, with 4 tabs, 4 or -1 do nothing.
        if (viewPager == null || postion < 0
                || postion > mFragmentTabPager.getCount() - 1)
            return;
        viewPager.setCurrentItem(postion);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Tells the application its UI is hidden before the task moves to the back, because back
        // presses route here rather than finishing.
        DiskApplication.getInstance().onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
        return super.moveTaskToBack(nonRoot);
    }

    public void onEventMainThread(NavigationBarEvent event) {
        // The bottom bar and its divider line are hidden or shown together.
        navigationBar.setVisibility(event.isHidden() ? View.GONE : View.VISIBLE);
        findViewById(R.id.buttom_line).setVisibility(event.isHidden() ? View.GONE : View.VISIBLE);
    }

    public void onEventMainThread(CalendarNotifyEvent event) {
        if (event != null) {
            // An open request shows the reminder in full. Otherwise a count of 0 or less clears
            // every calendar notification, and a positive count clears only the given id.
            if (event.isOpen()) {
                //全屏展示，日历通知栏点击打开
                CalendarNotifier.show(this, event.getRemind(), event.getNotifyId());
            } else {
                if (event.getCount() <= 0) {//关闭所有提醒通知栏
                    CalendarNotifier.cancelAll(this);
                } else {
                    //关闭具体提醒
                    CalendarNotifier.cancel(this, event.getNotifyId());
                }
            }
        }
    }

    /**
     * Falls back to 0 when the pager was never built.
     */
    public int getCurrentTab() {
        int currentIndex = 0;
        if (viewPager != null) {
            currentIndex = viewPager.getCurrentItem();
        }
        return currentIndex;
    }

    public MainBossNavigationBar getNavigationBar() {
        return this.navigationBar;
    }

    /**
     * Both overloads push into refreshSubject, so every show restarts the 10-second automatic
     * hide.
     */
    @Override
    public void showProgressLoading() {
        super.showProgressLoading();
        refreshSubject
                .onNext(Integer.valueOf(1));
    }

    @Override
    public void showProgressLoading(boolean cancelOutside, boolean cancelable) {
        super.showProgressLoading(cancelOutside, cancelable);
        refreshSubject
                .onNext(Integer.valueOf(1));
    }

    /**
     * Starts this screen with no extra flags; the caller's context decides which task it joins.
     */
    public static void launch(final Context context) {
        final Intent intent = new Intent(context, MainBossActivity.class);

        context.startActivity(intent);
    }

    private void updateBadge(int count) {
        BadgeHelper.setCount(count);
    }

    public void onEventMainThread(ShotFileHelper event) {
        LogUtil.log(7, "onEventMainThread 接收到Event事件，还没匹配签名");
        // Only events carrying the exact screenshot-upload signature are handled, and the path
        // must be an existing regular file. The task is keyed by that signature and sent to the
        // disk upload queue.
        if (event == null || !"shot_upload_file_signature".equals(event.getSignature())) {
            return;
        }
        String filePath = event.getPath();
        File f = new File(filePath);
        if (f.exists() && f.isFile()) {
            LogUtil.log(7, "onEventMainThread  接收到，上传文件在SD卡中，可以直接上传");
            UploadFile l = new UploadFile("3", "-9", f.getAbsolutePath(), f.getName());
            l.setTarget(UploadTarget.DISK);
            l.setTaskKey(event.getSignature());
            TransferBroadcaster.addUploadTask(this, l);
            ToastUtils.show(this, getString(R.string.life_file_add_to_upload));
        }
    }

    public void onEventMainThread(UnreadCountEvent e) {
        // The legend total is added only when positive. The badge is capped at 99: for example, 80
        // messages plus 30 legend items gives 110, shown as 99.
        unreadTotal = 0;
        if (legendTotalCount > 0) {
            unreadTotal = e.getCount() + legendTotalCount;
        } else {
            unreadTotal = e.getCount();
        }
        Logger.debug("GetUnreadMsgCountEvent count=" + e.getCount() + " total=" + unreadTotal);
        updateBadge(unreadTotal > 0 && unreadTotal > 99 ? 99 : unreadTotal);
    }

    public void onEventMainThread(PairEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getFirst())) {
            final String content = event.getFirst();
            final String target = event.getSecond();
            new LxMagnetDialog(this, () -> openOfflineTask(content, target), content).show();
        }
    }

    private void openOfflineTask(String content, String target) {
        DiskOfflineTaskAddActivity.launchWithContent(this, content, target);
    }

    /**
     * The post and reply counts are kept separately because some events update only one of them.
     * Each update recomputes the total and posts UnreadCountRefreshEvent.
     */
    private int legendPostCount;
    private int legendReplyCount;
    private int legendTotalCount;

    public void onEventMainThread(LegendCountEvent event) {
        if (event != null && event.getCount() != null) {
            legendPostCount = event.getCount().getPostCount();
            legendReplyCount = event.getCount().getReplyCount();
            legendTotalCount = legendPostCount + legendReplyCount;
            UnreadCountRefreshEvent.post();
        }
    }

    public void onEventMainThread(final LegendReplyCountEvent event) {
        if (event != null) {
            legendReplyCount = event.getReplyCount();
            legendTotalCount = legendPostCount + legendReplyCount;
            UnreadCountRefreshEvent.post();
        }
    }

    public void onEventMainThread(LegendPostCountEvent event) {
        if (event != null) {
            legendPostCount = event.getPostCount();
            legendTotalCount = legendPostCount + legendReplyCount;
            UnreadCountRefreshEvent.post();
        }
    }

    /**
     * Reapplies the last total without recomputing it, and without the 99 cap applied in the
     * UnreadCountEvent handler.
     */
    public void onEventMainThread(UnreadBadgeEvent evnet) {
        updateBadge(unreadTotal);
    }

    public void onEventMainThread(FriendInfoEvent event) {
    }

    /**
     * The "position" extra is read only in onNewIntent, which switches tabs; onCreate does not
     * read it.
     */
    public static void goHomeAndSelectTab(Context context, int position) {
        Intent intent = new Intent(context, MainBossActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * The active post-payment reload timer. A new VipPaySuccessEvent cancels it before starting
     * another, so only one runs at a time.
     */
    private rx.Subscription timerSubscription;

    public void onEventMainThread(VipPaySuccessEvent event) {
        if (event != null && settingsPresenter != null) {
            if (timerSubscription != null) {
                timerSubscription.unsubscribe();
            }
            // Reloads settings three times, at 3, 6 and 9 seconds after the payment event.
            // Observable.interval emits on RxJava's computation scheduler, so reloadSettings runs
            // off the main thread.
            timerSubscription = rx.Observable.interval(3L, TimeUnit.SECONDS)
                    .take(3)
                    .subscribe(value -> {
                        reloadSettings(value);
                    });
        }
    }

    private void reloadSettings(Long value) {
        settingsPresenter.loadSettings(false);
    }


    public void onEventMainThread(StatusBarEvent event) {
        setStatusBarColor();
    }

    private IWXAPI wxApi;


    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.registerApp("");
    }

    /**
     * Fails with a toast when the payment client is missing, or when its supported API level is
     * below the required minimum. Only after both checks pass may a request be sent.
     */
    private boolean checkWxSupport() {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showResource(this, R.string.wx_not_install, 2);
            return false;
        }
        if (wxApi.getWXAppSupportAPI() < 570425345) {
            ToastUtils.showResource(this, R.string.wx_version_not_support_pay, 2);
            return false;
        }

        return true;
    }

    /**
     * Only records the request. The window is shown in the next onResume, once the overlay
     * permission flow has marked itself as requested.
     */
    public void onEventMainThread(FloatWindowEvent event) {
        pendingFloatWindow = true;
    }

    public void onEventMainThread(WxPayCheckModel orderCheckModel) {
        // Only a successful check that selects this payment method continues. The client API is
        // recreated on each event, and after the support check the order's URL is opened in the
        // client's web view.
        if (orderCheckModel != null && orderCheckModel.isState() && orderCheckModel.isWxPay()) {
            initWxApi();
            if (!checkWxSupport()) {
                return;
            }
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = orderCheckModel.getUrl();

            wxApi.sendReq(req);
        }
    }

    public void onEventMainThread(DeviceStateEvent event) {
        // Reloads devices only when the event reports a change.
        if (event.isChanged()) {
            refreshDevices();
        }
    }

    public void onEventMainThread(DeviceCheckEvent event) {
        // Stores the flag that drives the one-second retry in devicePresenterListener. True starts
        // a load at once, while false stops any retry loop after the next result.
        pendingRefresh = event.isNeedCheck();
        if (pendingRefresh) {
            refreshDevices();
        }
    }

    public void onEventMainThread(UploadLimitEvent event) {
        if (event != null && event.getTask() != null) {
            // Saved so that the coupon button in onUploadLimitChecked can find the task. Online,
            // the limit check goes to the server and its answer arrives in onUploadLimitChecked.
            // Offline, the plain VIP dialog appears at once, without the coupon option.
            pendingUploadInfo = event;

            if (NetworkUtils.isAvailable(this)) {
                diskFilePresenter.checkUploadLimit(1);
            } else {
                VipDialogBuilder b = new VipDialogBuilder(this)
                        .setMessage(getString(R.string.upload_file_size_limit_vip_tip))
                        .setSource("Android_vip");
                b.show();
            }
        }
    }


}
