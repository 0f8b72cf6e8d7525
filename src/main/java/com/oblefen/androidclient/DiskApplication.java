/*
 * Process-wide application object. onCreate picks an init path by process name: the main process
 * gets databases, crash reporting, preferences, locale and an object-storage client, while the web
 * process only switches the gesture lock off and sets needLock. Beyond startup it is a shared
 * holder of state that screens hand to each other, such as the signed-in account, pending files
 * and URIs, restore lists and transfer helpers, several of them created lazily on first get. The
 * account is loaded on demand from SecurePreferences stores, which getPreferences caches by name
 * and opens with hmacHelper. On each return to foreground and each activity start, a one-shot
 * clipboard check looks for a share link and passes its codes to the transfer view.
 */
package com.oblefen.androidclient;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.WebView;

import androidx.annotation.StringRes;
import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.main.common.component.base.BaseApplication;
import com.main.common.component.base.RequestCore;
import com.main.common.component.crash.CrashManager;
import com.main.common.component.tcp.service.TcpPushService;
import com.main.common.component.upload.dispatch.request.UploadServerClient;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.AppUtils;
import com.main.common.utils.HiddenApiBypass;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.PatternUtils;
import com.main.common.utils.ProcessUtils;
import com.main.common.utils.WebViewUtils;
import com.main.disk.file.discovery.manager.DiscoveryManager;
import com.main.disk.file.file.activity.FileShareEncryptionActivity;
import com.main.disk.file.file.activity.FileShareListActivity;
import com.main.disk.file.file.model.ReceivePermissionModel;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.view.CheckShareLinkDialog;
import com.main.disk.file.file.view2.FileTransferForwarder;
import com.main.disk.file.file.view2.FileTransferView;
import com.main.disk.file.transfer.download.DownloadManager;
import com.main.disk.file.transfer.download.TransferView;
import com.main.disk.music.database.MusicDatabase;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.service.MediaChangeState;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.smartalbum.mediasync.AppPreferenceHolder;
import com.main.disk.smartalbum.service.SyncMediaStoreToPhotoService;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.main.disk.task.TaskExecutor;
import com.main.disk.video.model2.MovieItem;
import com.main.partner.user.configration.settings.ExpiringValue;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.BigScreenInfo;
import com.main.partner.user.model.ScanLoginModel;
import com.main.world.message.cache.ModelCache;
import com.tencent.bugly.crashreport.CrashReport;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.network.DiskApiClient;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.CrashReporter;
import com.melverel.audiolibrary.loader.AudioLoader;
import com.melverel.core.ClientHolder;
import com.melverel.greenDao.DaoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.SecretKeySpec;

import me.pqpo.smartcropperlib.SmartCropper;

import rx.schedulers.Schedulers;

public final class DiskApplication extends BaseApplication {

    @StringRes
    public static int stringResId;

    public static DiskApplication getInstance() {
        return instance;
    }

    /**
     * Set only through fileTransferForwarder's setPresenter or bindView; checkClipboardUrl calls
     * renameTransfer on it after handing the forwarder to a new SharePresenterImpl.
     */
    FileTransferView fileTransferView;

    public DiskApplication() {
        this.apiClient = new DiskApiClient();
        this.stringMapA = new HashMap<String, String>();
        this.stringMapB = new HashMap<String, String>();
        this.stringMapC = new HashMap<String,String>();
    }

    public Locale getLocale() {
        return locale;
    }


    /**
     * Takes the first locale of the configuration: the locale list from API 24, the single locale
     * field before that. A null configuration leaves the current locale untouched.
     */
    private void applyConfigLocale(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = newConfig.getLocales().get(0);
        } else {
            locale = newConfig.locale;
        }
    }

    /**
     * Written only by applyConfigLocale, from onCreate in the main process and from every
     * configuration change, so getLocale returns null in a process where neither has happened yet.
     */
    private Locale locale;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyConfigLocale(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed straight after the base context is attached and before onCreate, so classes
        // outside the primary dex can be loaded by the startup code that follows.
        MultiDex.install(this);
        HiddenApiBypass.checkHiddenApiPolicy(base);
    }

    public void onCreate() {
        super.onCreate();
        com.common.log.Logger.b("MatrixDataAnalysis analysis DiskApplication begin");
        // Runs in every process, before the process-name branch below.
        DaoManager.getInstance().init(this);

        try {
            // hmacHelper is static, so these keys are built once per process and then shared by
            // every SecurePreferences that getPreferences and getDefaultPreferences open; both key
            // slots get the same HmacSHA256 spec. On an exception the trace is printed and
            // hmacHelper stays null.
            if (hmacHelper == null) {
                byte[] keyBytes = "REPLACE_WITH_32_BYTE_SECRET_KEY!".getBytes();
                SecretKeySpec spec = new SecretKeySpec(keyBytes, "HmacSHA256");
                hmacHelper = new com.tozny.crypto.android.AesCbcWithIntegrity.SecretKeys(spec, spec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The cropper's image detector is built only on API 21 and later; any failure is
            // printed and startup carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SmartCropper.buildImageDetector(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // instance is assigned only here, so getInstance returns null to anything run by the steps
        // above it.
        instance = this;


        ClientHolder.init(this, false);

        AppConfigManager.getInstance().init(this);
        String processName = ProcessUtils.getProcessName(this);
        // Every process whose name differs from the package name gets its own WebView data suffix
        // on API 28 and later.
        setWebDataSuffix(processName);
        com.common.log.Logger.b("processName=" + processName);
        // An empty process name counts as the main process; only that path runs the full setup,
        // and initServices comes first so crash handling and ActiveAndroid are set up before the
        // rest.
        if (TextUtils.isEmpty(processName) ||
                getPackageName().equals(processName)) {
            initServices(getApplicationContext());

            applyConfigLocale(getResources().getConfiguration());
            LocaleManager.getInstance(this).applyLanguage(getApplicationContext());


            // 应用启动时初始化目录
            initDirectories();
            // 初始化消息缓存
            ModelCache.init();
            // 初始化config设置
            settingUtil = new SettingUtil(this);
            // 初始化检测类
            photoBackupChecker = new PhotoBackupChecker(this);

            // 初始化音乐数据库
            MusicDatabase.initialize(this);
            ApiUrls.getInstance().handleLoginState();

            TaskExecutor.init();

            // Reads the settings store through getPreferences, so it has to follow the hmacHelper
            // setup at the top of onCreate.
            initFingerprintFlag();

            setupStrictMode();
            com.common.log.Logger.b("MatrixDataAnalysis analysis DiskApplication end");
            setupRxErrorHandler();

            AppPreferenceHolder.init(getApplicationContext());
        } else if ("com.oblefen.androidclient:web".equals(processName)) {
            // Automatically hide gesture lock for web activities
            setNeedShowGestureLock(false);
            // With needLock set, getAccount rereads the stored account on each call in this
            // process instead of keeping the one loaded first.
            needLock = true;
        } else {
            // Any other process gets only the shared setup done before the branch.
            com.common.log.Logger.b("other processName=" + processName);
        }
    }

    private void setupRxErrorHandler() {
        // RxJava 3 sends errors it cannot deliver to a subscriber to this global handler, which
        // only prints and logs them instead of letting them reach the thread's uncaught-exception
        // handler; the rx 1.x chain in initHttpClientAsync is not covered by it.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(DiskApplication::logRxError);
    }

    private static void logRxError(Throwable e) {
        e.printStackTrace();
        com.common.log.Logger.e("DiskApplication setRxJavaErrorHandler " + e.getMessage());
    }

    private void setupStrictMode() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public void setWebDataSuffix(String processName) {
        // From API 28 WebView data can't be shared by two processes of one app, so each non-main
        // process sets a suffix from its own name; the main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initFingerprintFlag() {
        SharedPreferences settingPrarms = getPreferences("settings",
                Context.MODE_PRIVATE);

        // The probe runs once: after the key is stored, later starts return here and keep the
        // first result.
        if (settingPrarms.contains("hasFingerPrintApi")) {
            return;
        }

        SharedPreferences.Editor editor = settingPrarms.edit();

        try {
            // Probes by class lookup: true when the platform ships the fingerprint manager class,
            // false otherwise.
            Class.forName("android.hardware.fingerprint.FingerprintManager");
            editor.putBoolean("hasFingerPrintApi", true);
        } catch (ClassNotFoundException e) {
            editor.putBoolean("hasFingerPrintApi", false);
            e.printStackTrace();
        }
        editor.apply();
    }

    private void initServices(Context applicationContext) {
        initApp();
        com.common.log.Logger.a(false);

        CrashManager.init(this);
        new CrashReporter(applicationContext).install();

        ActiveAndroid.initialize(applicationContext);
        ActiveAndroid.setLoggingEnabled(false);

        //bugly用于检测崩溃信息
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);
        strategy.setAppChannel("26.1.0");
        strategy.setBuglyLogUpload(true);
        // The crash-report library gets the channel string from the strategy, with log upload on
        // and debug mode off.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy);

        try {
            // A failing discovery setup is swallowed so the HTTP client below still starts.
            DiscoveryManager.getInstance().init();
        } catch (Exception ignored) {
        }

        initHttpClientAsync();
    }


    public void initHttpClientAsync() {
        com.alibaba.sdk.android.oss.common.OSSLog.enableLog();
        //initialize http client in background thread
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) DiskApplication::initClientInBackground).subscribeOn(Schedulers.io()).subscribe((o) -> {
            createHttpClient(o);
        }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    private static void initClientInBackground(rx.Subscriber<? super Object> k) {
        try {
            UploadServerClient.initEndpoints();
            // Emits one empty value whose only use is to trigger createHttpClient.
            k.onNext("");
        } catch (Exception e) {
            k.onError(e);
        }
    }

    private void createHttpClient(Object o) {
        com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
        // Timeouts are in milliseconds: 15 s to connect and 15 s per socket read, at most 5
        // requests at once and up to 2 retries after a failed request.
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        withDebugProxy(conf);

        // Credentials come from the token URL in SettingUtil.getInstance2(), the endpoint from the
        // same settings; getInstance() is passed as the context, so this needs onCreate to have
        // set instance.
        com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider credentialProvider = new com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider(SettingUtil.getInstance2().getOssGettokenUrl());
        httpClient = new com.alibaba.sdk.android.oss.OSSClient(getInstance(), SettingUtil.getInstance2().getOssEndpoint(),
                credentialProvider, conf);
    }

    public synchronized com.alibaba.sdk.android.oss.OSS getHttpClient() {
        // Synchronized lazy build with the same settings as createHttpClient, for callers that
        // arrive before the background build ends or after it failed.
        if (httpClient == null) {
            com.alibaba.sdk.android.oss.ClientConfiguration conf = new com.alibaba.sdk.android.oss.ClientConfiguration();
            conf.setConnectionTimeout(15000);
            conf.setSocketTimeout(15000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            withDebugProxy(conf);

            com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider credentialProvider = new com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider(SettingUtil.getInstance2().getOssGettokenUrl());
            httpClient = new com.alibaba.sdk.android.oss.OSSClient(getInstance(), SettingUtil.getInstance2().getOssEndpoint(),
                    credentialProvider, conf);
        }
        return httpClient;
    }

    /** The OSS client's own OkHttp client takes the debug proxy (com.melverel.core.http.DebugProxy) while it is set. */
    private static void withDebugProxy(com.alibaba.sdk.android.oss.ClientConfiguration conf) {
        java.net.Proxy proxy = com.melverel.core.http.DebugProxy.proxy();
        // Without a debug proxy the configuration keeps no proxy host or port.
        if (proxy != null) {
            conf.setProxyHost(((java.net.InetSocketAddress) proxy.address()).getHostString());
            conf.setProxyPort(((java.net.InetSocketAddress) proxy.address()).getPort());
        }
    }

    private transient SettingUtil settingUtil;
    private transient PhotoBackupChecker photoBackupChecker;

    private transient DiskApiClient apiClient;
    private static DiskApplication instance;
    private com.alibaba.sdk.android.oss.OSS httpClient;
    /**
     * Created lazily by getTransferView or replaced by initDownloadManager; only DownloadManager
     * instances are put here, which getDownloadManager's cast relies on.
     */
    private transient TransferView transferView;
    // 当前用户错略信息
    private Account2 account;

    private transient String cacheDir;

    private HashMap<String, String> stringMapA;

    private HashMap<String, String> stringMapB;

    private HashMap<String, String> stringMapC;
    /**
     * One SecurePreferences per file name, filled by getPreferences and getDefaultPreferences;
     * restoreAccountFromPrefs drops the account entry in needLock mode so the next lookup opens it
     * anew.
     */
    private HashMap<String, SharedPreferences> prefsCache = new HashMap<String, SharedPreferences>();
    private String pendingUrl;
    /**
     * Both file lists are only appended to here; duplicates are kept and the getters hand out
     * these live lists, not copies.
     */
    private ArrayList<RemoteFile> fileList = new ArrayList<RemoteFile>();
    private ArrayList<RemoteFile> pendingFileList = new ArrayList<RemoteFile>();
    private AppNotifier appNotifier;
    private Refreshable refreshable;
    private ScanLoginModel scanLoginModel;
    private boolean stateFlag = false;
    private UploadControllerHolder uploadControllerHolder;
    private PhotoBackupController photoBackupController = null;
    private Uri shareUri;
    /**
     * copyText and lastShareCode start empty, so their getters return an empty string rather than
     * null until set otherwise.
     */
    private String copyText = "";
    private String lastShareCode = "";
    private ExpiringValue expiringValue = null;
    private int mode;
    private ArrayList<MovieItem> movieItems = new ArrayList<>();
    public RequestCore pendingRequest;
    private String currentTag;
    private String extraText;
    private boolean shareEncrypted = false;
    public void setAppNotifier(AppNotifier appNotifier) {
        this.appNotifier = appNotifier;
    }

    public AppNotifier getAppNotifier() {
        return appNotifier;
    }

    public void addPendingFiles(ArrayList<RemoteFile> pendingFiles) {
        // Appends in order; the list is never replaced, so earlier entries stay until a caller
        // removes them.
        this.pendingFileList.addAll(pendingFiles);
    }

    /**
     * The remote files waiting to be downloaded one after another; TransferManager takes the
     * head whenever a download ends.
     */
    public ArrayList<RemoteFile> getPendingDownloads() {
        return pendingFileList;
    }

    /**
     * Whether a TV is among the account's signed-in devices; set on each device list load.
     */
    private boolean hasTvDevice;

    public boolean isTvConnected() {
        return hasTvDevice;
    }

    public void setHasTvDevice(boolean hasTvDevice) {
        this.hasTvDevice = hasTvDevice;
    }

    /** The remote device (TV) that last signed in with this account, shown once on the TV screen. */
    private String remoteDeviceName;

    public String getRemoteDeviceName() {
        return remoteDeviceName;
    }

    public void setRemoteDeviceName(String remoteDeviceName) {
        this.remoteDeviceName = remoteDeviceName;
    }

    /** Whether the phone's media changed since the last backup check (set by the media observers). */
    private final MediaChangeState mediaChangeState = new MediaChangeState();

    public MediaChangeState getMediaChangeState() {
        return mediaChangeState;
    }

    /** Set while a video is being played (or about to be). */
    private boolean videoPlaying;

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    public void setVideoPlaying(boolean videoPlaying) {
        this.videoPlaying = videoPlaying;
    }

    /** A file-security check asked for while the player was in the background, run once on return. */
    private boolean verifyPending;

    public boolean isVerifyPending() {
        return verifyPending;
    }

    public void setVerifyPending(boolean verifyPending) {
        this.verifyPending = verifyPending;
    }

    /** Whether the home screen shows the VIP activity entry, and the page it opens. */
    private boolean activityEntryVisible;
    private String activityEntryUrl;

    public void setActivityEntry(boolean visible, String homeUrl) {
        this.activityEntryVisible = visible;
        this.activityEntryUrl = homeUrl;
    }

    /** The page-translation script of the legend home config, replaced on each config parse. */
    private String translateJs;

    public void setTranslateJs(String translateJs) {
        this.translateJs = translateJs;
    }

    /** Set while the gesture lock screen is up. */
    private boolean lockShowing;

    public void setLockShowing(boolean lockShowing) {
        this.lockShowing = lockShowing;
    }

    /**
     * The chat's voice player and recorder have let go of the audio: the audio mode they may have
     * switched (earpiece playback) goes back to normal.
     */
    public void onAudioReleased() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // getSystemService may return null; the mode is written only when it is not already
        // normal, so repeated releases change nothing.
        if (audioManager != null && audioManager.getMode() != AudioManager.MODE_NORMAL) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * A smart-album restore in progress: all of its files, the ones still to download, and who
     * is told when it ends.
     */
    private ArrayList<RemoteFile> restoreFiles;
    private ArrayList<RemoteFile> pendingRestoreFiles;
    private AppNotifier restoreNotifier;

    public ArrayList<RemoteFile> getRestoreFiles() {
        return restoreFiles;
    }

    public void setRestoreFiles(ArrayList<RemoteFile> restoreFiles) {
        // Stores a copy, so later changes to the caller's list don't reach restoreFiles; a null
        // argument throws.
        this.restoreFiles = new ArrayList<>(restoreFiles);
    }

    public ArrayList<RemoteFile> getPendingRestoreFiles() {
        return pendingRestoreFiles;
    }

    public void setPendingRestoreFiles(ArrayList<RemoteFile> pendingRestoreFiles) {
        // Unlike setRestoreFiles, this keeps the caller's list itself, so removals by either side
        // are seen by the other.
        this.pendingRestoreFiles = pendingRestoreFiles;
    }

    public AppNotifier getRestoreNotifier() {
        return restoreNotifier;
    }

    public void setRestoreNotifier(AppNotifier restoreNotifier) {
        this.restoreNotifier = restoreNotifier;
    }

    private DownloadObserver downloadObserver;
    private DownloadQueueListener queueListener;

    public DownloadObserver getDownloadObserver() {
        return downloadObserver;
    }

    public void setDownloadObserver(DownloadObserver downloadObserver) {
        this.downloadObserver = downloadObserver;
    }

    public DownloadQueueListener getQueueListener() {
        return queueListener;
    }

    public void setQueueListener(DownloadQueueListener queueListener) {
        this.queueListener = queueListener;
    }

    public ArrayList<RemoteFile> getFileList() {
        return fileList;
    }

    public void addFileList(ArrayList<RemoteFile> fileList) {
        // Appends; fileList itself is created once and never replaced.
        this.fileList.addAll(fileList);
    }


    public DiskApiClient getApiClient() {

        if (null == this.apiClient) {
            synchronized (this) {
                if (null == this.apiClient) {
                    this.apiClient = new DiskApiClient();
                }
            }
        }
        return this.apiClient;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public ScanLoginModel getScanLoginModel() {
        return scanLoginModel;
    }

    public void setScanLoginModel(ScanLoginModel scanLoginModel) {
        this.scanLoginModel = scanLoginModel;
    }

    public boolean isStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(boolean stateFlag) {
        this.stateFlag = stateFlag;
    }

    /**
     * @return 应用缓存目录
     */
    public String getCacheDirPath() {
        // The path is built on first request if initDirectories has not already done it, which
        // also covers processes other than the main one.
        if (cacheDir == null) {
            ensureCacheDir();
        }
        return cacheDir;
    }

    /**
     * 获取异步网络传输类
     *
     * @return 异步网络传输类
     */
    public TransferView getTransferView() {
        // Double-checked lazy creation on this application's monitor; the same lock guards the
        // upload holder and photo backup controller getters.
        if (null == this.transferView) {
            synchronized (this) {
                if (null == this.transferView) {
                    this.transferView = new DownloadManager(this);
                }
            }
        }

        return this.transferView;
    }

    /**
     * The transfer helper as the DownloadManager that getTransferView creates.
     */
    public DownloadManager getDownloadManager() {
        return (DownloadManager) getTransferView();
    }

    /**
     * The big-screen (TV) login the main screen last learned of; null when there is none.
     */
    private BigScreenInfo bigScreenInfo;

    public BigScreenInfo getBigScreenInfo() {
        return bigScreenInfo;
    }

    public void setBigScreenInfo(BigScreenInfo bigScreenInfo) {
        this.bigScreenInfo = bigScreenInfo;
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    public Refreshable getRefreshable() {
        return refreshable;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public UploadControllerHolder getUploadControllerHolder() {
        // Lazily created under the same lock as getTransferView; resetUploadControllerHolder
        // replaces it outright, and the new holder fetches the controller from TransferManager
        // again.
        if (uploadControllerHolder == null) {
            synchronized (this) {
                if (uploadControllerHolder == null) {
                    uploadControllerHolder = new UploadControllerHolder();
                }
            }
        }

        return uploadControllerHolder;
    }

    public void resetUploadControllerHolder() {
        this.uploadControllerHolder = new UploadControllerHolder();
    }

    public PhotoBackupController getPhotoBackupController() {
        // Built on first request; this class has no setter or reset for it, so one controller
        // serves the whole process.
        if (photoBackupController == null) {
            synchronized (this) {
                if (photoBackupController == null) {
                    photoBackupController = new PhotoBackupController();
                }
            }
        }

        return photoBackupController;
    }

    /**
     * The scheme uri a screen kept while the user had to sign in first; null when none waits.
     */
    public Uri getPendingUri() {
        return shareUri;
    }

    public void setPendingUri(Uri uri) {
        this.shareUri = uri;
    }

    private boolean needLogin;

    /**
     * True after a logout until the next login, or whenever no account is held.
     */
    public boolean needsLogin() {
        return needLogin || isNotLoggedIn();
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    /**
     * The circle a home-screen shortcut opened the app with, kept across the login screen.
     */
    private String circleGid;
    private String qname;

    public String getCircleGid() {
        return circleGid;
    }

    public void setCircleGid(String circleGid) {
        this.circleGid = circleGid;
    }

    public String getQname() {
        return qname;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public SettingUtil getSettingUtil() {
        return settingUtil;
    }

    /**
     * The cache is keyed by name only. The secure preferences are opened by name; mode is not
     * passed on.
     */
    public SharedPreferences getPreferences(String name, int mode) {
        // Example: getPreferences("settings", MODE_PRIVATE) opens the store once; a later call
        // with the same name and any mode returns that same object. A null entry counts as absent
        // and is reopened.
        if (prefsCache.containsKey(name) && prefsCache.get(name) != null) {
            return prefsCache.get(name);
        } else {
            SharedPreferences pref = new com.securepreferences.SecurePreferences(this, hmacHelper, name);
            prefsCache.put(name, pref);
            return pref;
        }
    }

    public SharedPreferences getDefaultPreferences() {
        // This fixed name differs from DEFAULT_PREFERENCES_NAME, so this store is not the one the
        // account is read from.
        String name = "com.oblefen.androidclient_preferences";
        if (prefsCache.containsKey(name) && prefsCache.get(name) != null) {
            return prefsCache.get(name);
        } else {
            SharedPreferences pref = new com.securepreferences.SecurePreferences(this, hmacHelper, name);
            prefsCache.put(name, pref);
            return pref;
        }
    }

    /**
     * 设置复制内容
     */
    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    /**
     * 获取复制内容
     */
    public String getCopyText() {
        return copyText;
    }

    /**
     * 获取上次分享的code
     */
    public String getLastShareCode() {
        return lastShareCode;
    }

    /**
     * 设置分享的code
     */
    public void setLastShareCode(String lastShareCode) {
        this.lastShareCode = lastShareCode;
    }

    public boolean isNotLoggedIn() {
        // Goes through getAccount, so asking can itself load the stored account and, in needLock
        // mode, reread it.
        return getAccount() == null;
    }

    public void setExpiringValue(ExpiringValue expiringValue) {
        this.expiringValue = expiringValue;
    }

    public ExpiringValue getExpiringValue() {
        // Never returns null: a missing value is replaced by a new ExpiringValue, which a setter
        // call with null resets until the next get.
        if (expiringValue == null) {
            setExpiringValue(new ExpiringValue());
        }
        return expiringValue;
    }


    /**
     * 初始化目录
     */
    private void initDirectories() {

        try {
            // Paths are under the external storage root; each rename runs only when its source
            // folder exists, then ensureCacheDir creates the cache folder. Any exception is logged
            // and startup continues.
            final String dir_old = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            File fileOld = new File(dir_old + "115wangpan");
            if (fileOld.exists()) {
                fileOld.renameTo(new File(dir_old + "115yun"));
            }

            File cacheOld = new File(dir_old + "115yun/115quanzi");
            //换工作名称为115社区
            if (cacheOld.exists()) {
                cacheOld.renameTo(new File(dir_old + "115yun/115shequ"));
            }

            ensureCacheDir();

        } catch (Exception e) {
            com.common.log.Logger.e("DiskApplication", e);
            e.printStackTrace();
        }
    }

    /**
     * 初始化后台异步网络传输类
     */
    public void initDownloadManager() {
        // Unlike getTransferView, this replaces any existing transfer helper with a new one.
        transferView = new DownloadManager(getInstance());
    }

    private void ensureCacheDir() {
        // The cache folder is created with its parents when missing, and cacheDir keeps its
        // absolute path.
        File cache = new File(Environment.getExternalStorageDirectory() + File.separator
                + "115yun" + File.separator + "cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        cacheDir = cache.getAbsolutePath();
        com.common.log.Logger.c("create cache dir" + cacheDir);
    }

    /**
     * 设置当前用户登录数据
     */
    public synchronized void setAccount(final Account2 account) {
        this.account = account;
        // Side effects happen only when the account has a cookie: the audio loader gets the cookie
        // and the crash report gets the user id; a null account just clears the field.
        if (this.account != null && this.account.getAccountCookie() != null) {
            AudioLoader.getInstance(this).setCookie(this.account.getAccountCookie());
            CrashReport.setUserId(this.account.getUserId());
        }
    }

    /**
     * 获取当前用户登录数据
     */
    public synchronized Account2 getAccount() {
        // In needLock mode the stored account is reloaded on every call; otherwise only while none
        // is held, and the audio loader's cookie is refreshed from whichever account results.
        if (needLock) {
            restoreAccountFromPrefs();
        } else {
            if (account == null) {
                restoreAccountFromPrefs();
            }
            if (account != null && account.getAccountCookie() != null) {
                AudioLoader.getInstance(this).setCookie(account.getAccountCookie());
            }
        }

        return account;
    }

    public synchronized void restoreAccountFromPrefs() {
        if (needLock) {
            // Dropping the cached store makes getPreferences open a new SecurePreferences for this
            // name.
            prefsCache.remove(DEFAULT_PREFERENCES_NAME);
        }
        final SharedPreferences pre = getPreferences(DEFAULT_PREFERENCES_NAME, needLock ? Context.MODE_MULTI_PROCESS
                : Context.MODE_PRIVATE);
        final String modelJson = pre.getString("pre_prarm_name_account", "");

        // An empty or missing value leaves the current account unchanged; a parse failure is
        // printed and also leaves it unchanged.
        if (!TextUtils.isEmpty(modelJson)) {
            try {
                Account2 model = AccountManager2.loadUserModel(modelJson);
                if (model != null) {
                    // The loaded account is flagged as cached before setAccount passes its cookie
                    // on.
                    model.setCache(true);
                    setAccount(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 退出当前登录用户
     */
    public void logoutAccount() {
        if (null != account) {
            // The cookie set is cleared on the old account object before the field drops it, so
            // any other holder of that object loses it too.
            account.setAccountCookieSet(null);
        }
        ApiUrls.getInstance().onLoggedOut();
        setAccount((Account2) null);
    }

    public PhotoBackupChecker getPhotoBackupChecker() {
        // Outside the main process, or before onCreate, the field is null and each call returns a
        // new checker that is not kept.
        if (photoBackupChecker == null)
            return new PhotoBackupChecker(this);
        else
            return photoBackupChecker;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public ArrayList<MovieItem> getMovieItems() {
        return movieItems;
    }

    public void setMovieItems(ArrayList<MovieItem> movieItems) {
        // Clears first, then copies; passing the list that getMovieItems returns therefore leaves
        // it empty, and null or an empty list just clears.
        clearMovieItems();
        if (null != movieItems && movieItems.size() > 0) {
            this.movieItems.addAll(movieItems);
        }
    }

    public void clearMovieItems() {
        if (null != movieItems) {
            movieItems.clear();
        }
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    private boolean clipboardChecked;

    public boolean isShareEncrypted() {
        return shareEncrypted;
    }

    public void setShareEncrypted(boolean encrypted, String value) {
        // Sets the flag and the value together; getExtraValue returns the value passed here.
        this.shareEncrypted = encrypted;
        this.extraValue = value;
    }

    public String getExtraValue() {
        return extraValue;
    }

    private String extraValue;
    /**
     * Set by checkClipboardUrl and read by fileTransferForwarder's onSendEvent for the dialog.
     */
    String shareUrl, shareCode;
    /**
     * Reset to empty for each share-link URL before parsing; passed to the dialog by
     * showCheckShareLinkDialog.
     */
    private String receiveCode;


    /**
     * Bridge for the SharePresenterImpl instances checkClipboardUrl creates: setPresenter and
     * bindView store the view, and onSendEvent decides whether to show the check-share dialog.
     */
    FileTransferForwarder fileTransferForwarder = new FileTransferForwarder() {

        @Override
        public void setPresenter(FileTransferView presenter) {
            bindView(presenter);
        }

        @Override
        public void bindView(FileTransferView view) {
            fileTransferView = view;
        }

        @Override
        public void onSendEvent(ReceivePermissionModel permissionModel) {
            // Nothing happens unless the permission result reports both state and a right to
            // share.
            if (permissionModel.isState()) {
                if (permissionModel.isRightShare()) {
                    Activity topActivity = AppManager.getTopActivity();
                    if (topActivity instanceof FileShareListActivity || topActivity instanceof FileShareEncryptionActivity) {
                        if (topActivity.getIntent() != null && topActivity.getIntent().getSerializableExtra("file_share_check_model") != null) {
                            ShareDetailModel shareDetailModel = (ShareDetailModel) topActivity.getIntent().getSerializableExtra("file_share_check_model");
                            String repaceUrl = WebViewUtils.parseShareCode(shareUrl);
                            // On a share screen that already shows a share, the dialog appears
                            // only when the clipboard's code differs from that screen's; such a
                            // screen without the extra shows nothing.
                            if (!repaceUrl.equals(shareDetailModel.getShareCode())) {
                                showCheckShareLinkDialog(permissionModel.isReceive(), permissionModel.isRightReceive(), topActivity, shareUrl, shareCode);
                            }
                        }
                    } else {
                        showCheckShareLinkDialog(permissionModel.isReceive(), permissionModel.isRightReceive(), topActivity, shareUrl, shareCode);
                    }
                }
            }
        }
    };

    @Override
    public void onForeground() {
        com.common.log.Logger.b("onApplicationForegroundListener...");
        //check if any private locks need to be applied
        AppLockManager.getInstance().checkPrivateLocks();

        // Services are looked up by class name; each is started only when not already running, and
        // the media sync only while SmartAlbumPrefs.isFirstLoadLocal() is true.
        if (!AppUtils.isServiceRunning(this, "com.main.common.component.tcp.service.TcpPushService")) {
            TcpPushService.startPushService(this);
        }

        if (!AppUtils.isServiceRunning(this, "com.main.disk.smartalbum.service.SyncMediaStoreToPhotoService")) {
            if (SmartAlbumPrefs.isFirstLoadLocal()) {
                SyncMediaStoreToPhotoService.startSync(this);
            }
        }

        // Clearing the flag lets the clipboard be checked once more for this return to foreground.
        clipboardChecked = false;
        scheduleClipboardCheck();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        // Each activity start schedules another attempt, so a check skipped because the main
        // screen wasn't open yet can run later; the flag still limits it to one real read.
        scheduleClipboardCheck();
    }

    private void scheduleClipboardCheck() {
        // Delayed one second on Android 10 and later, posted with no delay before that.
        getHandler().postDelayed(DiskApplication.this::checkClipboardUrl, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 1000 : 0);
    }

    private void checkClipboardUrl() {
        // Order of guards: main screen open, not yet checked this time, network available. The
        // flag is set only after all pass, so a guarded-out attempt can be retried.
        if (!AppManager.isMainActivityOpen()) {
            return;
        }

        if (clipboardChecked) {
            return;
        }
        // 自动检测剪贴板是否有URL操作
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }

        // Set before reading, so a failing read or a non-matching text is not checked again until
        // the next foreground.
        clipboardChecked = true;

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    // Only the first clip item is read.
                    ClipData.Item it = clip.getItemAt(0);
                    if (it != null && it.getText() != null) {
                        String url = it.getText().toString();

                        if (!TextUtils.isEmpty(url)) {

                            Matcher matcher = Patterns.WEB_URL.matcher(url);
                            // A web URL is tried first; the hash form is tried only when the text
                            // contains no web URL at all.
                            Pattern pattern_shareCode = Pattern.compile("(.*)#[A-Za-z0-9&=-]+#(.*)");

                            Matcher matcher_shareCode = pattern_shareCode.matcher(url);

                            if (matcher.find()) {
                                shareUrl = matcher.group();
                                // Only the two share-link forms are handled; any other web URL
                                // leaves the clipboard as it is.
                                if (shareUrl.matches("([Hh]+[Tt]+[Pp]+[Ss]?://)share\\.filehub\\.example/(.*)") || shareUrl.matches("([Hh]+[Tt]+[Pp]+[Ss]?://)filehub\\.example/s/(.*)")) {
                                        receiveCode = "";
                                        String code = getString(R.string.file_share_recive_code);
                                        if (url.contains(code)) {
                                            // The receive code is the first RECEIVE_CODE_PATTERN
                                            // match in the text after the localized receive-code
                                            // label.
                                            String parsecode = url.substring(url.indexOf(code) + code.length());
                                            Matcher code_m = PatternUtils.RECEIVE_CODE_PATTERN.matcher(parsecode);
                                            if (code_m.find()) {
                                                receiveCode = code_m.group();
                                            }
                                        }
                                        // The presenter gets fileTransferForwarder, and
                                        // fileTransferView is assigned only through that
                                        // forwarder, so it must be set by this point; otherwise
                                        // the NullPointerException lands in the catch below.
                                        new SharePresenterImpl(fileTransferForwarder, new ShareRepository(this));
                                        shareCode = WebViewUtils.parseShareCode(shareUrl);
                                        fileTransferView.renameTransfer(shareCode, receiveCode);
                                        // Clearing the clipboard keeps the same link from being
                                        // picked up again.
                                        clipboard.setText("");
                                }
                            } else if (matcher_shareCode.find()) {
                                new SharePresenterImpl(fileTransferForwarder, new ShareRepository(this));

                                String shareStr = matcher_shareCode.group();
                                // Example: text x#AbC9-k2#y gives shareCode AbC9 (first # to first
                                // -) and receiveCode k2 (first - to last #); without a dash,
                                // x#AbC9#y gives AbC9 and an empty receive code.
                                if (shareStr.contains("-")) {//有接受码
                                    shareCode = shareStr.substring(shareStr.indexOf("#") + 1, shareStr.indexOf("-"));
                                    receiveCode = shareStr.substring(shareStr.indexOf("-") + 1, shareStr.lastIndexOf("#"));
                                    fileTransferView.renameTransfer(shareCode, receiveCode);
                                } else {
                                    shareCode = shareStr.substring(shareStr.indexOf("#") + 1, shareStr.lastIndexOf("#"));
                                    fileTransferView.renameTransfer(shareCode, "");
                                }
                                clipboard.setText("");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提示转存好文件
     */
    final void showCheckShareLinkDialog(boolean state, boolean isRightReceive, Activity activity, String url, String code) {
        // The receive code given to the dialog is the receiveCode field from the last clipboard
        // parse, not an argument.
        new CheckShareLinkDialog(activity, state, isRightReceive, url, receiveCode, code);
    }

    /**
     * Going to background hands lock handling to AppLockManager; onForeground checks the private
     * locks on return.
     */
    @Override
    public void onBackground() {
        //handler lock state
        AppLockManager.getInstance().handleLockState();
    }

    /**
     * Static and package-private; set once in onCreate and passed to every SecurePreferences this
     * class opens.
     */
    static com.tozny.crypto.android.AesCbcWithIntegrity.SecretKeys hmacHelper;
    /**
     * Store that holds the account JSON under pre_prarm_name_account; restoreAccountFromPrefs
     * reads it.
     */
    private static final String DEFAULT_PREFERENCES_NAME = "network_disk";
}
