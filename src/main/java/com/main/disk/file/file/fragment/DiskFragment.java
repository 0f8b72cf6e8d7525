/*
 * Runs the main disk page: it binds the layout's views, builds a horizontal strip of file-type
 * tabs from saved settings and a ViewPager of file pages kept in step with it, and routes taps to
 * other screens, often behind a network check and sometimes behind a safe-key or fingerprint
 * check. Presenters are created in onActivityCreated and hand their views back through callbacks
 * (setPresenter, setView), which fill uploadHelper and signPresenter. FileOperationPresenter
 * results come back on the handler, either as Messages for handleMessage or as posted
 * DiskFragmentTask runnables for handleDiskEvent. EventBus events drive reloads, red dots and
 * layout changes, and the upload, download and offline counts decide the transfer dot and which
 * transfer tab opens. initFileTypes must run before initFileAdapter and initPager, because both
 * read the lists it fills.
 */
package com.main.disk.file.file.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.picture.UploadPicOrVideoSelectGridActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.DialogUtil;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.MainTopView;
import com.main.disk.contact.activity.ContactMainActivity;
import com.main.disk.file.discovery.activity.RadarDiscoverActivity;
import com.main.disk.file.discovery.manager.DiscoveryDialogManager;
import com.main.disk.file.discovery.request.TakeSpcRequest;
import com.main.disk.file.discovery.share.TakeSpaceInfo;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.file.activity.FileMyShareActivity;
import com.main.disk.file.file.event.FileSwitchEvent;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.disk.file.file.model.ActInfoModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.view2.FileActionView;
import com.main.disk.file.lixian.request.LegacyTaskCountRequest;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.file.uidisk.adapter.DiskFileAdapter;
import com.main.disk.file.uidisk.adapter.DiskFilePagerAdapter;
import com.main.disk.file.uidisk.event.FlagEvent;
import com.main.disk.file.uidisk.event.ReloadEvent;
import com.main.disk.file.uidisk.event.SyncEvent;
import com.main.disk.file.uidisk.fragment.DiskFileFragment;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.model.FileTypeModel;
import com.main.disk.file.uidisk.model.FileViewConfig;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.disk.file.uidisk.view.DiskViewPager;
import com.main.disk.music.activity.MusicMainActivity;
import com.main.disk.music.activity.MusicPlayDetailActivity;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.photo.event.EmptyEvent;
import com.main.disk.smartalbum.activity.JumpSecIntentBuilder;
import com.main.disk.smartalbum.activity.SmartAlbumMainActivity;
import com.main.life.calendar.fragment.BaseBackFragment;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.device.activity.DeviceMainActivity;
import com.main.partner.device.model.DeviceCategory;
import com.main.partner.message.helper.MessageUtils;
import com.main.partner.settings.activity.MailGuideActivity;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.main.partner.settings.event.ResetEvent;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.user.view.DialogEditText;
import com.main.world.legend.datasource.ContextLegendSource;
import com.main.world.legend.datasource.DelegatingLegendSource;
import com.main.world.legend.event.LoadingEvent;
import com.main.world.legend.ui.LegendPagePresenter;
import com.main.world.legend.ui.LegendPresenter;
import com.main.world.legend.ui.LegendPresenterStub;
import com.main.world.legend.ui.LegendView;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.main.world.legend.view.ShowSignView;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的网盘主页面
 */
public class DiskFragment extends BaseBackFragment implements TransferCountListener {

    @BindView(R.id.view_pager_main_list)
    public DiskViewPager viewPager;
    /**
     * Static, so it is shared by every instance. It stays -1 until handleDiskEvent stores the
     * column count from a FileViewConfig.
     */
    public static volatile int currentFileType = -1;
    @BindView(R.id.file_bar)
    ProgressBar fileBar;
    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_transfer)
    TextView iv_transfer;

    @BindView(R.id.iv_history)
    TextView iv_history;

    @BindView(R.id.dot_transfer)
    ImageView dot_transfer;

    @BindView(R.id.mainTopView)
    MainTopView mainTopView;

    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout pullToRefreshLayout;

    DiskFileAdapter fileAdapter;

    DiskFilePagerAdapter pagerAdapter;

    LinearLayoutManager layoutManager;

    private CustomProgressDialog loadingDialog;

    Subscription subscription;

    /**
     * Static and shared by all instances. initFileTypes clears and refills it with every
     * configured type, selected or not, and a fresh pager is built from this full list.
     */
    static List<FileTypeModel> allFileTypes = new ArrayList<>();
    public static boolean hasShownHint = false;

    /**
     * Holds only the types whose ids appear in the saved settings. It backs the tab strip adapter,
     * and selectFileType indexes into it by tab position.
     */
    List<FileTypeModel> visibleFileTypes = new ArrayList<>();

    /**
     * Each of the three counts keeps the latest value from its source. updateTransferDot and
     * openTransfer read them together.
     */
    private int uploadCount;
    private int downloadCount;
    private int imageCount;//离线任务数量


    @BindView(R.id.scroll_view)
    ScrollView scroll_view;


    @BindView(R.id.disk_fragment_bottom_view)
    DragScrollDetailsLayout mScrollContent;

    @BindView(R.id.rl_content)
    RelativeLayout content;

    @BindView(R.id.v_empty)
    View v_empty;

    @BindView(R.id.tv_file_detail)
    TextView tvFileDetail;

    @BindView(R.id.view_divider)
    View view_divider;

    @BindView(R.id.fl_device)
    View flDevice;

    @BindView(R.id.sign_view)
    ShowSignView sign_view;


    ActInfoModel fileModel;
    private final int modeDefault = 0;
    private final int modeAlternate = 1;

    /**
     * modeDefault opens hidden files with no check. modeAlternate first fetches the "file_hidden"
     * key settings. handleDiskEvent sets the mode from the server view mode, and
     * onHiddenFilesSettings can only lower it back to default.
     */
    protected int viewMode = modeDefault;
    @Nullable
    @BindView(R.id.iv_act_hb)
    View icActHb;

    //登录回调
    LoginViewWrapper userCallback = new LoginViewWrapper();

    /**
     * Only inflates and binds the views. All wiring waits for onActivityCreated, when the activity
     * is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_of_disk_main_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.register(this);
        // Fills allFileTypes and visibleFileTypes. The adapter and the pager set up on the next
        // two lines read both lists.
        initFileTypes();
        initFileAdapter();
        initPager(savedInstanceState);

        initSignView();
        initTransferClicks();
        flDevice.setVisibility(View.GONE);//隐藏最近登录按钮
        // loadFileData and loadSecondaryData call through dataPresenter, so it must exist before
        // the loadFileData call below.
        dataPresenter = new FilePresenter(fileCallback, new FileRemoteRepository(getActivity()));
        loadFileData();

        ForwardingUserApi proxy = new ForwardingUserApi(new UserApiImpl(getContext()));
        // The SafeKeyPresenterImpl instance is not stored. The fragment keeps only the view that
        // bindCallback.setPresenter receives, in uploadHelper.
        new SafeKeyPresenterImpl(bindCallback, proxy);
        hiddenFilesHelper = new LoginPresenter(userCallback, proxy,
                new DelegatingAccountRepository(new RemoteAccountRepository(getActivity()),
                        new LocalAccountRepository(getActivity())));
        // Results from this presenter reach the fragment through handler, so handler must already
        // exist. It is a field initializer and does.
        folderPresenter = new FileOperationPresenter(getActivity(), handler);

        // Needs folderPresenter, which makes it depend on the line above.
        reloadFiles();

        pullToRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starting a refresh only posts FlagEvent. This fragment's own FlagEvent
                // subscriber then calls reloadFiles, and SyncEvent later ends the refresh
                // animation.
                FlagEvent.post();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                if (mScrollContent != null) {
                    // Refresh is allowed only while the bottom layout's scrollY is no more than
                    // the gap between the header title's bottom and rl_file's bottom, and the
                    // pager's rounded Y is 0. Example: bottoms of 200 and 150 give a limit of 50,
                    // so scrollY 30 allows a pull and 60 blocks it. Adding 0.5 before the int cast
                    // rounds, so a Y of 0.4 counts as 0.
                    return (((mScrollContent.getScrollY() <= (tvHeadFile.getBottom() - rl_file.getBottom())) && (int) (viewPager.getY() + 0.5) == 0));
                }
                return true;
            }

        });

        // Sideways drags go to the ViewPager and do not start a refresh.
        pullToRefreshLayout.disableWhenHorizontalMove(true);
        mainTopView.setLeftVisible(false);
        // The disk tab's top bar takes no action on its right button.
        mainTopView.setOnMainTopRightClickListener(() -> {
        });
        setRefreshEnabled(true);

        // The icon reflects the stored hide setting. The event is posted once here so that
        // listeners start from the same value.
        if (SettingUtil.getInstance2().isYywFileHideNotice()) {
            ivMore.setImageResource(R.mipmap.ic_yyw_file_hide);
        } else {
            ivMore.setImageResource(R.mipmap.ic_yyw_file_open);
        }
        FileSwitchEvent.post(SettingUtil.getInstance2().isYywFileHideNotice());
        // Each tap flips the stored setting, swaps the icon to match, and broadcasts the new
        // value.
        ivMore.setOnClickListener(view -> {
            if (SettingUtil.getInstance2().isYywFileHideNotice()) {
                SettingUtil.getInstance2().setYywFileHideNotice(false);
                ivMore.setImageResource(R.mipmap.ic_yyw_file_open);
            } else {
                SettingUtil.getInstance2().setYywFileHideNotice(true);
                ivMore.setImageResource(R.mipmap.ic_yyw_file_hide);
            }
            FileSwitchEvent.post(SettingUtil.getInstance2().isYywFileHideNotice());
        });
        // Registers for transfer callbacks. onDestroy removes the listener again.
        TransferNotifier.addListener(this);
    }

    @Override
    public void updateTransferCount(int count) {

    }

    /**
     * The dot shows when any of the upload, download or offline counts is above zero. The null
     * check covers calls that arrive while the views are not bound.
     */
    private void updateTransferDot() {
        if (dot_transfer == null) {
            return;
        }
        if (uploadCount > 0 || downloadCount > 0 || imageCount > 0) {
            dot_transfer.setVisibility(View.VISIBLE);
        } else {
            dot_transfer.setVisibility(View.GONE);
        }
    }

    @Override
    public void uploadFinish(UploadFile file) {

    }

    @Override
    public void updateUploadCount(int count, UploadFile currentUploadFile) {
        uploadCount = count;
        com.common.log.Logger.b("updateUploadCount:" + uploadCount);
        updateTransferDot();
    }

    @Override
    public void updateDownloadCount(int count) {
        downloadCount = count;
        com.common.log.Logger.b("updateDownloadCount:" + downloadCount);
        updateTransferDot();
    }

    @Override
    public void uploadProgress(int max, UploadFile currentUploadFile) {
        // Stores max as the upload count but does not refresh the dot. The dot catches up on the
        // next count callback.
        uploadCount = max;
    }

    /**
     * Gives back the request's observable with no schedulers set. onSpaceClick adds the IO-to-main
     * transformer.
     */
    public Observable<TakeSpaceInfo> queryDiscovery(String token) {
        return new TakeSpcRequest(getActivity(), token).createObservable();
    }

    /**
     * The legend presenter is not stored. Its view arrives through signCallback.setView into
     * signPresenter, which loadSignData uses later.
     */
    private void initSignView() {
        DelegatingLegendSource legendDataSource = new DelegatingLegendSource(
                new ContextLegendSource(getActivity()));
        new LegendPagePresenter(signCallback, legendDataSource);
        RxUtils.onThrottledClick(sign_view, this::startSign);
    }

    /**
     * With no network, a network error toast is shown and no page opens.
     */
    private void startSign(Void v) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //服务端签到
            String sign_url = UrlUtils2.buildUrl("https://disk.example/?ct=sign");
            SignInWebActivity.launch(getActivity(), sign_url);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void openReceiveRecord(Void v) {
        TransferActivity.launchToReceive(this.getActivity());
    }

    /**
     * throttleFirst lets the first click through and drops any others within 800 ms of it.
     * Example: clicks at 0, 300 and 900 ms open pages at 0 and 900 only.
     */
    private void initTransferClicks() {
        RxView.clicks(iv_history)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(v -> this.openReceiveRecord(v));
        RxView.clicks(iv_transfer)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(v -> this.openTransfer(v));
    }

    /**
     * Picks the tab by priority: downloads, then uploads, then offline tasks, then the default
     * page. Example: downloadCount 0, uploadCount 2 and imageCount 5 open the upload tab.
     */
    private void openTransfer(Void v) {
        if (getActivity() == null) {
            return;
        }
        if (downloadCount > 0) {
            TransferActivity.launch(getActivity());
        } else if (uploadCount > 0) {
            TransferActivity.launchToUpload(getActivity());
        } else if (imageCount > 0) {
            TransferActivity.launchToOffLine(getActivity());
        } else {
            TransferActivity.launch(getActivity());
        }
    }

    /**
     * Only height is used, and markCount is ignored. v_empty's parent must be a LinearLayout, or
     * the cast throws ClassCastException.
     */
    public void setEmptyHeight(int[] markCount, int height) {
        LinearLayout.LayoutParams dl = (LinearLayout.LayoutParams) v_empty.getLayoutParams();
        dl.height = height;
        v_empty.setLayoutParams(dl);
    }

    /**
     * Holds the FilePresenter built in onActivityCreated. onDestroy releases it.
     */
    FileActionView dataPresenter;
    // The presenter reports the activity info it loads through onFileEvent(ActInfoModel); the
    // other file callbacks are not used on this screen.
    private FileActionCallback fileCallback = new FileActionForwarder() {
        @Override
        public void onFileEvent(ActInfoModel model) {
            super.onFileEvent(model);
            fileModel = model;
        }
    };

    /**
     * Calls showLoading on the presenter. What that loads depends on the presenter.
     */
    private void loadFileData() {
        dataPresenter.showLoading();
    }

    private void loadSecondaryData() {
        dataPresenter.hideLoading();
    }

    /**
     * signPresenter is set only once the legend presenter has called signCallback.setView.
     */
    private void loadSignData() {
        signPresenter.showLoading();
    }

    /**
     * The null check covers calls made while the views are not bound.
     */
    public void scrollToTop(){
        if(scroll_view!=null){
            scroll_view.scrollTo(0,0);
        }
    }


    /**
     * When the private album is unlocked it opens at once. Otherwise the "private_album" key
     * settings are fetched, and onPrivateAlbumResult continues.
     */
    final void checkPrivateAlbum() {
        if (!AppLockManager.isPrivateAlbumLocked()) {
            openSmartAlbum();
        } else {
            SafeKeyHelper.getInstance().requestKeyInfo(getContext(), "private_album")
                    .subscribe(this::onPrivateAlbumResult);
        }
    }

    /**
     * A false state is shown as a network error. On success the stored lock flag is updated first.
     * If the settings ask for notify-on-login, a fingerprint check of type 2 runs and opens the
     * album when it passes. Otherwise the album opens directly.
     */
    private void onPrivateAlbumResult(PermissionSettings settings) {
        if (settings.isState()) {
            AppLockManager.setPrivateAlbumLocked(settings.getLockEnabled());
            if (settings.getNotifyOnLogin()) {
                createLoginTask(2, null)
                        .startVerification(true, true);
            } else {
                openSmartAlbum();
            }
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    /**
     * Guarded by isAdded because async callbacks and the fingerprint dialog can call it after the
     * fragment has left its activity.
     */
    public void openSmartAlbum() {
        if (isAdded() && getActivity() != null) {
            //智能相册
            new JumpSecIntentBuilder(mContext).setTargetClass(SmartAlbumMainActivity.class)
                    .start();
        }
    }


    /**
     * At most one fingerprint dialog is kept. createLoginTask clears the previous one before it
     * builds a new one.
     */
    private FingerprintDialog hiddenLoginTask;

    /**
     * type picks what a successful check opens: 1 the hidden file list, 2 the smart album, 3 the
     * bridge list for remoteFile. Only type 3 reads remoteFile, so the other types may pass null.
     */
    private FingerprintDialog createLoginTask(int type, RemoteFile remoteFile) {
        if (hiddenLoginTask != null) {
            hiddenLoginTask.clear();
        }
        hiddenLoginTask = new FingerprintDialog(getContext(), new FingerprintCallback() {
            @Override
            public void onSuccess(String generalToken) {
                switch (type) {
                    case 1://私密
                        FileListActivity.launch(getActivity(), true);
                        break;
                    case 2://隐私
                        openSmartAlbum();
                        break;
                    case 3://私密分享
                        BridgeFileListActivity.launch(
                                getActivity(), remoteFile.getAreaId(),
                                remoteFile.getCategoryId(), remoteFile.getFileNameForDisplay());
                        break;
                }
            }

            // A failed, cancelled or password-fallback verification opens nothing.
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
        return hiddenLoginTask;
    }

    /**
     * In modeAlternate the "file_hidden" key settings decide, in onHiddenFileResult. In
     * modeDefault the hidden file list opens directly.
     */
    final void openHiddenFiles() {
        if (viewMode == modeAlternate) {
            SafeKeyHelper.getInstance().requestKeyInfo(getActivity(), "file_hidden")
                    .subscribe(this::onHiddenFileResult);
        } else {
            FileListActivity.launch(getActivity(), true);
        }
    }

    /**
     * Follows the same steps as onPrivateAlbumResult with type 1, except that it leaves the stored
     * lock flag unchanged.
     */
    private void onHiddenFileResult(PermissionSettings settings) {
        if (settings.isState()) {
            if (settings.getNotifyOnLogin()) {
                createLoginTask(1, null)
                        .startVerification(true, true);

            } else {
                FileListActivity.launch(getActivity(), true);
            }
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }


    /**
     * Returns quietly when there is no account or no activity. An account with a bound phone goes
     * straight to updating the secret key. Otherwise a dialog offers to bind a phone first.
     */
    final void checkSecretKey() {
        if (DiskApplication.getInstance().getAccount() == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            UpdateSecretKeyActivity.launch(getActivity(), true);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), this::onBindPhoneConfirm)
                    .setNegativeButton(getString(R.string.cancel), DiskFragment::onBindPhoneCancel)
                    .setCancelable(true)
                    .create().show();
        }
    }

    private void onBindPhoneConfirm(DialogInterface dialog, int which) {
        launchBindMobile();
    }

    private static void onBindPhoneCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void launchBindMobile() {
        new BindMobileNextBuilder(getContext())
                .setTargetClass(BindMobileTransitionActivity.class)
                .start();
    }

    /**
     * Wraps the callback in a DiskFragmentTask, so handleDiskEvent runs on the handler's looper
     * whatever thread the presenter calls back from.
     */
    private void postDiskEvent(final int event, final Object[] params) {
        handler.post(new DiskFragmentTask(this, event, params));
    }

    /**
     * Created when the fragment is constructed, so it uses the looper of the constructing thread.
     * It holds the fragment only weakly.
     */
    private Handler handler = new DiskFragmentHandler(this);

    private LoginPresenter hiddenFilesHelper;

    FileOperationPresenter folderPresenter;

    /**
     * Every event the presenter reports is sent on through postDiskEvent to handleDiskEvent.
     */
    public void reloadFiles() {
        folderPresenter.refreshListWithCallback((event, params) -> postDiskEvent(event, params));
    }

    /**
     * Dropped when the activity is gone. Case 125 carries a RemoteFile and checks the
     * "file_hidden" key before opening it. Case 120 carries an error string for a toast. Case 110
     * closes both loading indicators and posts FlagEvent, and this fragment answers that with
     * reloadFiles.
     */
    public void handleMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 125:

                hideLoading3();
                RemoteFile file = (RemoteFile) msg.obj;
                SafeKeyHelper.getInstance().requestKeyInfo(getContext(), "file_hidden")
                        .subscribe(settings -> onHiddenFileChecked(file, settings));
                break;
            case 120:
                hideLoading3();
                String errorMsg = (String) msg.obj;
                ToastUtils.show(getActivity(), errorMsg, 2);
                break;
            case 110://刷新文件列表
                hideLoading3();
                hideLoading();
                FlagEvent.post();
                break;
            default:
                break;
        }
    }

    /**
     * A false state gives a network error toast. Notify-on-login starts a type 3 fingerprint
     * check. Otherwise the bridge list opens at once with the file's area, category and display
     * name.
     */
    private void onHiddenFileChecked(RemoteFile file, PermissionSettings settings) {
        if (settings.isState()) {
            if (settings.getNotifyOnLogin()) {
                createLoginTask(3, file)
                        .startVerification(true, true);

            } else {
                BridgeFileListActivity.launch(getActivity(), file.getAreaId(), file.getCategoryId(), file.getFileNameForDisplay());
            }
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }


    /**
     * setPresenter stores the safe-key view in uploadHelper. Codes 15 and 16 match the values that
     * onAlbumClick and onFileClick pass to showCountdown. The returned code sends the flow to the
     * album check or to the hidden-files check.
     */
    private SafeKeyPresenter bindCallback = new SafeKeyViewWrapper() {
        @Override
        public void setPresenter(SafeKeyView presenter) {
            uploadHelper = presenter;
        }

        @Override
        public void showOldPasswordResult(CheckOldPasswordModel model) {
            if (model.getClickCode() == 15) {
                checkPrivateAlbum();
            } else if (model.getClickCode() == 16) {
                openHiddenFiles();
            }
        }
    };

    /**
     * Ignored once the activity is gone or finishing. The device row and divider are hidden when
     * state is false or the name is empty. Otherwise the icon, name and count are filled in and
     * both are shown. Locale.CHINA with %d gives plain ASCII digits.
     */
    public void onDeviceInfo(DeviceCategory deviceCategory) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (deviceCategory.isState()) {

            if (TextUtils.isEmpty(deviceCategory.getName())) {
                view_divider.setVisibility(View.GONE);
                flDevice.setVisibility(View.GONE);
            } else {
                iv_device.setImageResource(MessageUtils.getMsgIcon(deviceCategory.getIcon()));
                tv_recent_login.setText(deviceCategory.getName());
                tvDeviceNum.setText(String.format(Locale.CHINA, "%d", deviceCategory.getCount()));
                flDevice.setVisibility(View.VISIBLE);
                view_divider.setVisibility(View.VISIBLE);
            }

        } else {
            view_divider.setVisibility(View.GONE);
            flDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Each return to the page clears the forced lock, checks the hidden-file mode again, reloads
     * the presenters' data, sets the photo dot, and starts a new offline-count request.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLockManager.setForceLock(false);

        if (pagerAdapter != null && viewPager != null) {
            viewPager.getCurrentItem();
            pagerAdapter.getCount();
        }

        refreshHiddenFiles();

        loadSecondaryData();

        // The red dot shows only when the backup checker counts new photos and the backup view has
        // not yet been marked as viewed.
        boolean hasNew = DiskApplication.getInstance().getPhotoBackupChecker().getAddedCount() > 0;
        if (!DiskApplication.getInstance().getSettingUtil().isPhotoBackupViewed() && hasNew) {
            ivPhotoRed.setVisibility(View.VISIBLE);
        } else {
            ivPhotoRed.setVisibility(View.GONE);
        }
        loadSignData();

        loadFileData();
        subscribeImageCount();
    }


    /**
     * Ends the pull-to-refresh animation started by onRefreshBegin.
     */
    public void onEventMainThread(SyncEvent event) {
        pullToRefreshLayout.refreshComplete();
    }


    @BindView(R.id.tv_recent_login)
    TextView tv_recent_login;

    @BindView(R.id.tv_music_recent_backup)
    TextView tvMusicRecentBackup;

    @BindView(R.id.tv_address_recent_backup)
    TextView tv_address_recent_backup;

    @BindView(R.id.tv_photo_recent_backup)
    TextView tv_photo_recent_backup;

    @BindView(R.id.iv_photo_red)
    ImageView ivPhotoRed;

    @BindView(R.id.iv_share_red)
    ImageView ivShareRed;

    /**
     * Set from the transfer FlagEvent.
     */
    boolean isTransferring = false;

    @BindView(R.id.ll_head_file_title)
    View tvHeadFile;

    @BindView(R.id.ll_menu_bar)
    RelativeLayout rlBar;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.rl_file)
    RelativeLayout rl_file;

    /**
     * Pull-to-refresh, handleMessage case 110 and other senders all reload through this
     * subscriber.
     */
    public void onEventMainThread(FlagEvent event) {
        reloadFiles();//刷新列表
    }


    /**
     * true locks pager swiping and touch dispatch in the bottom layout, scrolls it down, and hides
     * the menu bar. false unlocks both and shows the menu bar again. The header title is hidden in
     * both cases.
     */
    public void onEventMainThread(com.main.disk.file.transfer.event.FlagEvent event) {
        isTransferring = event.getFlag();
        if (event.getFlag()) {
            viewPager.setCanScroll(false);
            mScrollContent.setDispatch(false);
            mScrollContent.scrollToDownstairs();
            tvHeadFile.setVisibility(View.GONE);
            rlBar.setVisibility(View.GONE);
        } else {
            mScrollContent.setDispatch(true);
            viewPager.setCanScroll(true);
            mScrollContent.scrollToDownstairs();
            tvHeadFile.setVisibility(View.GONE);
            rlBar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Hides the main content while loading is reported and shows it again afterwards.
     */
    public void onEventMainThread(LoadingEvent event) {
        content.setVisibility(event.getLoading() ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks photo backup as viewed, so onResume keeps the dot hidden.
     */
    public void onEventMainThread(com.main.disk.photo.event.FlagEvent event) {
        ivPhotoRed.setVisibility(View.GONE);
        DiskApplication.getInstance().getSettingUtil().setPhotoBackupViewed(true);//表示已查看照片备份
    }

    /**
     * With new photos, the dot shows and the viewed flag is reset, so onResume keeps showing it.
     * Otherwise the dot is only hidden, and the stored flag stays as it is.
     */
    public void onEventMainThread(EmptyEvent event) {
        if (DiskApplication.getInstance().getPhotoBackupChecker().getAddedCount() > 0) {
            ivPhotoRed.setVisibility(View.VISIBLE);
            DiskApplication.getInstance().getSettingUtil().setPhotoBackupViewed(false);
        } else {
            ivPhotoRed.setVisibility(View.GONE);
        }
    }

    /**
     * onTakeSpaceResult posts this event on success, which switches the space icon to its done
     * state.
     */
    public void onEventMainThread(com.main.partner.settings.event.ReloadEvent event) {
        if (event != null) {
            tvSpace.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_yyw_main_space_done, 0, 0);
        }
    }

    public void onEventMainThread(ResetEvent event) {
        refreshHiddenFiles();
    }

    /**
     * Pairs with onShareClick, which passes false.
     */
    public void onEventMainThread(ReloadEvent event) {
        if (event != null) {
            setRefreshEnabled(true);
        }
    }

    /**
     * With no safe password guarding the hidden files, the view mode falls back to default, so
     * file access skips verification.
     */
    private void refreshHiddenFiles() {
        // An error is only printed, and viewMode keeps its current value.
        SafeKeyHelper.getInstance().requestKeyInfo(getContext(), "file_hidden")
                .subscribe(this::onHiddenFilesSettings, Throwable::printStackTrace);
    }

    /**
     * Only ever moves the mode to default, and only when the request succeeded and the lock is
     * off. modeAlternate can come only from handleDiskEvent.
     */
    private void onHiddenFilesSettings(PermissionSettings settings) {
        if (settings.isState() && !settings.getLockEnabled()) {
            viewMode = modeDefault;
        }
    }


    /**
     * Events for another fragment's signature are ignored. Indexes 5, 6 and 7 open the upload
     * picker for images, videos and other files, and 8 opens the new-folder dialog.
     */
    public void onEventMainThread(IndexedNameEvent event) {
        if (!FragmentUtils.isSameSignature(getActivity(), event.getName())) {
            return;
        }

        switch (event.getIndex()){
            case 5:
                openUploadPicker(getString(R.string.upload_type_img));
                break;
            case 6:
                openUploadPicker(getString(R.string.upload_type_video));
                break;
            case 7:
                openUploadPicker(getString(R.string.upload_type_other));
                break;
            case 8:
                showCreateFolderDialog();
                break;
            default:
                break;
        }

    }


    /**
     * Only a true flag reloads. Secondary data is requested only while no activity info has
     * arrived in fileModel.
     */
    public void onEventMainThread(com.main.world.message.event.FlagEvent event) {
        if (event.getFlag()) {
            reloadFiles();
            if (fileModel == null) {
                loadSecondaryData();
            }
            loadFileData();
            loadSignData();
        }
    }

    /**
     * When the activity has a parent, the dialog uses it as its context. OK passes the trimmed
     * text to createFolder, and both buttons hide the keyboard. The width is set after show,
     * because the dialog window exists only then.
     */
    protected void showCreateFolderDialog() {
        LayoutInflater factory = getActivity().getLayoutInflater();
        View textEntryView = factory.inflate(R.layout.dialog_new_input, null);
        final DialogEditText et_exception = (DialogEditText) textEntryView.findViewById(R.id.input);
        et_exception.setHint(getString(R.string.input_folder_name));
        AlertDialog addFolderDialog = new AlertDialog.Builder(getActivity().getParent() != null ? getActivity().getParent() : getActivity())
                .setTitle(getString(R.string.add_new_folder_title))
                .setView(textEntryView)
                .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                    et_exception.hideKeyboard();
                    String folderName = et_exception.getText().toString().trim();
                    createFolder(folderName);
                })
                .setNegativeButton(R.string.cancel, (dialog, whichButton) -> et_exception.hideKeyboard())
                .create();

        addFolderDialog.setCancelable(true);
        addFolderDialog.setCanceledOnTouchOutside(true);
        addFolderDialog.show();
        et_exception.requestFocus();
        et_exception.scheduleShowKeyboard();
        DialogUtil.setDialogWidth(addFolderDialog);
    }


    /**
     * Reopens the dialog after the toast so the user can try again. The new dialog starts with an
     * empty field.
     */
    private void showFolderError(int error) {
        ToastUtils.showResource(getActivity(), error, 3);
        showCreateFolderDialog();
    }

    /**
     * "&" is first swapped for the full-width "＆". Empty names, names longer than 765 bytes in the
     * default charset, and invalid names each reopen the dialog with their own message. Example:
     * 255 three-byte characters are exactly 765 bytes and pass, and 256 are 768 and are rejected.
     * A valid name shows loading and asks the presenter to create it under getAid and getCid.
     */
    protected void createFolder(String folderName) {
        folderName = folderName.replace("&", "＆");
        if (!TextUtils.isEmpty(folderName)) {
            if (folderName.getBytes().length > 255 * 3) {
                showFolderError(R.string.limit_folder_name);
            } else if (DiskFileUtils.isValidFileName(folderName)) {
                showLoading(null);
                folderPresenter.createFolder(getAid(), getCid(), folderName, DiskApplication.getInstance().getAccount());
            } else {
                showFolderError(R.string.unvalid_folder_name);
            }

        } else {
            showFolderError(R.string.add_folder_tip);
        }
    }


    public String getDiskTitle(){
        return DiskApplication.getInstance().getString(R.string.file);
    }

    /**
     * type is matched against the localized label strings. "Other" with fewer than two storage
     * volumes opens the file chooser on the first volume, or on "" when there is none. Two or more
     * volumes open the path chooser in a new task. Images and videos open the picture or video
     * grid.
     */
    protected void openUploadPicker(String type) {
        if (type.equals(getString(R.string.upload_type_other))) {
            ArrayList<String> sdPath = CommonUtils.getStorageVolumes();
            if (sdPath.size() < 2) {
                //打开一个文件夹页面
                ArrayList<String> arrayList = CommonUtils.getStorageVolumes();
                new FileChooseIntentBuilder(getActivity())
                        .setViewType(3)
                        .setTag(FragmentUtils.getSignature(this))
                        .setLocalParams(UploadTarget.DISK, getCid(), getAid(), arrayList.size() > 0 ? arrayList.get(0) : "")
                        .start();
            } else {
                Intent intent = new Intent(getActivity().getBaseContext(),
                        SettingDownLoadPathActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isChooseMultipleSdcard", true);
                intent.putExtra("target", UploadTarget.DISK);
                intent.putExtra("cid", getCid());
                intent.putExtra("aid", getAid());
                intent.putExtra("upload_to", getString(R.string.bossactivity_tab_mydisk));//放到
                intent.putExtra("upload_path", getDiskTitle());
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(),
                    UploadPicOrVideoSelectGridActivity.class);
            intent.putExtra("target", UploadTarget.DISK);
            intent.putExtra("type", type);
            intent.putExtra("cid", getCid());
            intent.putExtra("aid", getAid());
            intent.putExtra("upload_path", getDiskTitle());
            ActivityLauncher.startIntent(getActivity(), intent);
        }
    }


    /**
     * A null or empty message falls back to the default text. The dialog is created once, cannot
     * be cancelled, and is reused on every later call.
     */
    protected void showLoading(String message) {
        if (message == null || "".equals(message)) {
            message = getString(R.string.deal_loading);
        }
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Closes only a dialog that was created and is showing, so it is safe to call repeatedly.
     */
    protected void hideLoading3() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The pager's fragments are saved here. initPager restores them, using the count of selected
     * types.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pagerAdapter.saveFragments(outState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_disk_main_page;
    }

    /**
     * isAtTop returns false on every path, so this always returns true.
     */
    @Override
    public boolean handleBackPress() {
        return !isAtTop();
    }

    public boolean isAtTop() {
        if (fileAdapter != null) {
            DiskViewPager currentPager = viewPager;
        }
        return false;
    }

    private void setRefreshEnabled(boolean enabled) {
    }


    @BindView(R.id.tv_space)
    TextView tvSpace;

    @BindView(R.id.iv_device)
    ImageView iv_device;


    /**
     * The top view is released before the base class tears down the views.
     */
    @Override
    public void onDestroyView() {
        if (mainTopView != null)
            mainTopView.release();
        super.onDestroyView();
    }

    /**
     * Clears the view-state cache that DiskFileFragment keeps statically, then stops event and
     * transfer callbacks, and releases both presenters before the base class runs.
     */
    @Override
    public void onDestroy() {
        if (DiskFileFragment.viewStateCache != null) {
            DiskFileFragment.viewStateCache.clear();
        }
        EventBusUtils.unregisterIfRegistered(this);

        TransferNotifier.removeListener(this);
        if (dataPresenter != null) {
            dataPresenter.release();
        }
        if (hiddenFilesHelper != null) {
            hiddenFilesHelper.detach();
        }
        super.onDestroy();
    }

    /**
     * Passes the result on to the page fragment now shown, so child pages get results for
     * activities they started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 选择不同的文件
     */
    private void initFileTypes() {

        // The setting is a comma-separated list of type ids. Names and ids come from two resource
        // arrays paired by index, so the id array must be at least as long as the name array.
        // Example: ids [0,1,2,3] with setting "1,3" make visibleFileTypes hold ids 1 and 3, while
        // the first entry in allFileTypes is marked selected too.
        String seletedlist = DiskApplication.getInstance().getSettingUtil().getDiskFileTypes();
        String[] list = seletedlist.split(",");
        List<String> seletedfiletyelist = new ArrayList<>(Arrays.asList(list));
        String[] filearr = getResources().getStringArray(R.array.disk_file_type);
        int[] filetypearr = getResources().getIntArray(R.array.disk_file_type_id);
        allFileTypes.clear();
        visibleFileTypes.clear();
        for (int i = 0; i < filearr.length; i++) {
            FileTypeModel m = new FileTypeModel();
            m.setType(filearr[i]);
            m.setId(filetypearr[i]);
            if (seletedfiletyelist.contains(m.getId() + "")) {
                m.setSelected(true);
                visibleFileTypes.add(m);
            }
            allFileTypes.add(m);
        }
        if (allFileTypes.size() > 0) {
            allFileTypes.get(0).setSelected(true);
        }
    }

    /**
     * 设置选择文件选中状态
     */
    private void selectFileType(int index) {
        // Exactly the tab at index is marked. An index outside the list clears every tab. The
        // adapter is then redrawn.
        for (int i = 0; i < visibleFileTypes.size(); i++) {
            if (i == index) {
                visibleFileTypes.get(i).setSelected(true);
            } else {
                visibleFileTypes.get(i).setSelected(false);
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * 给顶部的recyclerview添加数据
     */
    private void initFileAdapter() {
        // The adapter shares visibleFileTypes, so later selection changes show after
        // notifyDataSetChanged.
        fileAdapter = new DiskFileAdapter(getActivity(), visibleFileTypes);
        //横向
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener((view, position) -> {
            //设置当前页面
            setCurrentPage(position, false);
            layoutManager.scrollToPosition(position);
        });
        //设置默认为第一个
        selectFileType(0);

    }

    private void setCurrentPage(int index, boolean smoothScroll) {
        viewPager.setCurrentItem(index, smoothScroll);
    }

    /**
     * 初始化Pager
     */
    private void initPager(Bundle savedInstanceState) {
        // On restore, the saved fragments come back with a count of the selected entries in
        // allFileTypes. With ids [0,1,2,3] and setting "1,3" that count is 3. A fresh start builds
        // pages from allFileTypes.
        pagerAdapter = new DiskFilePagerAdapter(getChildFragmentManager());

        if (savedInstanceState != null) {
            int count = 0;
            for (FileTypeModel m : allFileTypes) {
                if (m.isSelected()) {
                    count++;
                }
            }
            pagerAdapter.restoreFragments(savedInstanceState, count);
        } else {
            pagerAdapter.setDiskFiles(allFileTypes);
        }
        // The limit equals the number of types, so every page stays alive once it is created.
        viewPager.setOffscreenPageLimit(allFileTypes.size());
        viewPager.setAdapter(pagerAdapter);
        // 滑动pager后对应修改menu的状态
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip on the same index as the page that was swiped to.
                selectFileType(position);
                layoutManager.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The launch is skipped whenever isWithinThrottle(1000L) returns true.
     */
    private void openPlayDetail() {
        if (!AppUtils.isWithinThrottle(1000L)) {
            MusicPlayDetailActivity.launch(getActivity(), true);
        }
    }

    private void openMusicMain() {
        if (!AppUtils.isWithinThrottle(1000L)) {
            MusicMainActivity.launch(getActivity());
        }
    }

    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;

    /**
     * The key is DigestUtils' hex string of today's date (yyyy-MM-dd), the user id and a fixed
     * suffix, so it differs per user and per day. Errors are only printed.
     */
    @OnClick(2131301071)
    public void onSpaceClick() {
        String key = DigestUtils.toHexString(DateTimeUtils.formatNow("yyyy-MM-dd")
                + AccountManager2.getUserId()
                + "space_token");
        queryDiscovery(key)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(this::onTakeSpaceResult,Throwable::printStackTrace);
    }

    /**
     * Success shows the shake result and posts the settings ReloadEvent that updates the space
     * icon. On failure the error code is read and nothing is shown.
     */
    private void onTakeSpaceResult(TakeSpaceInfo info){
        if (info.isState()) {
            DiscoveryDialogManager.getInstance().showShakeResult(this.getActivity(), info);
            com.main.partner.settings.event.ReloadEvent.post();
        } else {
            info.getErrorCode();
        }
    }

    @OnClick(2131300967)
    public void onRadarClick() {
        ActivityLauncher.startActivity(getContext(), RadarDiscoverActivity.class);
    }

    /**
     * Sends code 15 to the safe-key view. bindCallback.showOldPasswordResult routes that code to
     * checkPrivateAlbum.
     */
    @OnClick(2131298537)
    public void onAlbumClick() {
        //相册
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        uploadHelper.showCountdown(15);
    }

    /**
     * In modeDefault the hidden list opens directly. Otherwise code 16 goes to the safe-key view,
     * which leads to openHiddenFiles.
     */
    @OnClick(2131298518)
    public void onFileClick() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (viewMode == modeDefault) {
                FileListActivity.launch(getActivity(), true);
            } else {
                uploadHelper.showCountdown(16);
            }
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    /**
     * requireNonNull throws if the fragment is not attached to an activity.
     */
    @OnClick(2131301046)
    public void onShareClick() {
        setRefreshEnabled(false);
        FileMyShareActivity.Companion.launch(Objects.requireNonNull(getActivity()));

    }

    @OnClick(2131297661)
    public void onDeviceClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            DeviceMainActivity.launchForOnlyShoeLoginLogs(getActivity());
        }
    }

    /**
     * The "isFast" flag defaults to true, so the mail guide opens until that preference holds
     * false. After that the contact screen opens directly.
     */
    @OnClick(2131298497)
    public void onContactClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (!AppUtils.isWithinThrottle(1000L)) {
            boolean isFastClick = this.getActivity().getSharedPreferences("isFastClickMailList", Context.MODE_PRIVATE).getBoolean("isFast", true);
            if(isFastClick){
                MailGuideActivity.launch(this.getActivity());
            }else{
                ActivityLauncher.startActivity(this.getActivity(), ContactMainActivity.class);
            }
        }
    }

    /**
     * A playback info in state 3 opens the play detail screen. A null info or any other state
     * opens the music home.
     */
    @OnClick(2131298529)
    public void onListenClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        if (playbackInfo != null && playbackInfo.getState() == 3) {
            openPlayDetail();
        } else {
            openMusicMain();
        }
    }

    SafeKeyView uploadHelper;

    LegendView signPresenter;

    /**
     * setView stores the legend view in signPresenter, and loadSignData calls it later.
     */
    LegendPresenter signCallback = new LegendPresenterStub() {
        @Override
        public void setView(LegendView view) {
            signPresenter = view;
        }
    };

    /**
     * getCid and getAid return fixed values. They pick where new folders and uploads go.
     */
    public String getCid() {
        return "0";
    }

    public String getAid() {
        return "1";
    }

    /**
     * The previous subscription is cancelled first, so each onResume leaves only one count request
     * running. The request runs on the IO scheduler, and its result arrives on the main thread.
     */
    private void subscribeImageCount() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            fetchLixianStatus(subscriber);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateImageCount,Throwable::printStackTrace);
    }

    /**
     * Runs the count request synchronously on the subscribing thread. It emits one value and never
     * calls onCompleted. Any exception goes to onError, which only prints it.
     */
    private void fetchLixianStatus(Subscriber<? super Object> subscriber) {
        try {
            subscriber.onNext(new LegacyTaskCountRequest(new RequestParams(), getActivity()).getTaskCount(0));
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * The value must be a FileListResult whose data can be cast to an int. A null value leaves the
     * count and the dot unchanged.
     */
    private void updateImageCount(Object obj) {
        if (obj != null) {
            imageCount = (int) ((FileListResult) obj).getData();
            com.common.log.Logger.b("updateImageCount:" + imageCount);
            updateTransferDot();
        }
    }

    /**
     * Only event 108 is handled. It stores the sort field and page size, sets viewMode from the
     * server view mode, and keeps the column count in currentFileType.
     */
    private void handleDiskEvent(int what, Object... params) {
        if (what == 108) {
            FileViewConfig config = (FileViewConfig) params[0];
            DiskApplication.getInstance().getSettingUtil().setDiskSort(config.getSortField(), config.getPageSize());
            // The server's view_file is "list" for the plain list.
            viewMode = "list".equals(config.getViewMode()) ? modeDefault : modeAlternate;
            currentFileType = config.getColumnCount();
        }
    }

    /**
     * Holds the fragment weakly, so queued tasks do not keep it alive. run drops the event when
     * the fragment is gone or no longer added.
     */
    static class DiskFragmentTask implements Runnable {
        private final WeakReference<DiskFragment> fragmentRef;
        private final int what;
        private final Object[] params;

        DiskFragmentTask(DiskFragment fragment, int what, Object[] params) {
            this.fragmentRef = new WeakReference<DiskFragment>(fragment);
            this.what = what;
            this.params = params;
        }

        @Override
        public void run() {
            final DiskFragment instance = fragmentRef.get();
            if (instance != null && instance.isAdded()) {
                instance.handleDiskEvent(what, params);
            }
        }
    }

    /**
     * Holds the fragment weakly and drops messages once it is collected. handleMessage also
     * ignores them when the activity is gone.
     */
    static class DiskFragmentHandler extends Handler {
        private final WeakReference<DiskFragment> fragmentRef;

        DiskFragmentHandler(DiskFragment fragment) {
            this.fragmentRef = new WeakReference<DiskFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final DiskFragment instance = fragmentRef.get();
            if (instance != null) {
                instance.handleMessage(msg);
            }
        }

    }
}
