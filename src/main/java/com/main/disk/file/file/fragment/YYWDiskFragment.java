/*
 * Runs the disk home screen: cards for storage quota, photo album, contact sync, login devices and
 * music, each of which opens another activity when tapped. refreshAllCards starts four independent
 * loads: three Rx calls that run on the io scheduler and deliver on the main thread, and one
 * ContactSyncLoader callback. Each show method returns early once the activity is gone, then fills
 * its card. Disk state and folder-creation results come back through messageHandler, and they set
 * viewMode, which decides whether opening files or the album first needs a password check through
 * passwordPresenter and SecretKeyDialogHelper. The music card follows MusicPlayerManager through
 * playerCallback, which is registered in onResume and unregistered in onPause. onActivityCreated
 * must run before any other path reaches the presenters or repositories, and it registers with
 * EventBus, which onDestroy unregisters.
 */
package com.main.disk.file.file.fragment;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.e.a.b.a.d_2;
import com.e.a.b.c_2;
import com.main.common.component.base.FragmentHandler;
import com.main.common.component.base.FragmentRunnable;
import com.main.common.component.picture.UploadPicOrVideoSelectGridActivity;
import com.main.common.stats.StatHelper;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.FileNameUtils;
import com.main.common.utils.IntentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.StorageUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.MainBossNavigationBar;
import com.main.common.view.MainTopView;
import com.main.common.view.arcmenu.FloatingActionButtonMenu;
import com.main.disk.contact.loader.ContactSyncLoader;
import com.main.disk.contact.util.SyncTimeFormatter;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.activity.FileChooseActivity;
import com.main.disk.file.file.activity.FileRecordActivity;
import com.main.disk.file.file.activity.MainOptActivity;
import com.main.disk.file.file.data.FileInfoRepository;
import com.main.disk.file.file.data.FileInfoRepositoryImpl;
import com.main.disk.file.uidisk.event.UploadEvent;
import com.main.disk.file.file.model.AlbumInfoModel;
import com.main.disk.file.file.model.SpaceInfoModel;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.file.uidisk.action.FileCardAction;
import com.main.disk.file.uidisk.action.FileCardActionImpl;
import com.main.disk.file.uidisk.event.ModeChangedEvent;
import com.main.disk.file.uidisk.event.SwitchModeEvent;
import com.main.disk.file.uidisk.fragment.BaseDiskFragment;
import com.main.disk.file.uidisk.listener.OnRefreshTypeChangedListener;
import com.main.disk.file.uidisk.model.DiskStateModel;
import com.main.disk.file.uidisk.presenter.DiskFilePresenter;
import com.main.disk.file.uidisk.view.LoadingDialog;
import com.main.disk.music.activity.MusicMainActivity;
import com.main.disk.music.activity.MusicPlayDetailActivity;
import com.main.disk.music.helper.MusicInfoStore;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.mvp.presenter.MusicPresenter;
import com.main.disk.music.mvp.presenter.MusicPresenterFactory;
import com.main.disk.music.mvp.presenter.MusicPresenterImpl;
import com.main.disk.music.mvp.view.MusicDetailView;
import com.main.disk.music.mvp.view.MusicView;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.life.diary.manager.DiaryPasswordManager;
import com.main.life.diary.util.DiaryLockUtils;
import com.main.partner.device.activity.DeviceMainActivity;
import com.main.partner.device.model.DeviceListModel;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.main.partner.settings.event.DeviceChangedEvent;
import com.main.partner.settings.event.SpaceChangedEvent;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.configration.event.DiskFileChangedEvent;
import com.main.partner.user.contract.CheckPasswordContract;
import com.main.partner.user.contract.CheckPasswordPresenter;
import com.main.partner.user.data.UserDataSource;
import com.main.partner.user.data.UserRepository;
import com.main.partner.user.event.SecretKeyChangedEvent;
import com.main.partner.user.helper.SecretKeyDialogHelper;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.prefs.SecretKeyPrefs;
import com.main.partner.user.view.DialogEditText;
import com.main.world.legend.util.ImageLoadUtils;
import com.main.world.message.event.LoginStateEvent;
import com.main.world.message.helper.KeyHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BossContract;
import com.oblefen.androidclient.UI.BossHelper;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.UploadTaskInfo;
import com.oblefen.androidclient.service.ActivityStackManager;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

/**
 * The navigation and tab hooks are empty. MusicDetailView receives the cover lookups started by
 * fetchMusicDetail, and the helper provider hands back the host activity captured in
 * onActivityCreated.
 */
public class YYWDiskFragment extends BaseDiskFragment implements MainBossNavigationBar.OnNavigationListener, OnRefreshTypeChangedListener, MusicDetailView, BossContract.HelperProvider {

    @BindView(R.id.mtv_top)
    MainTopView mtvTop;

    @BindView(R.id.file_bar)
    ProgressBar fileBar;
    @BindView(R.id.tv_file_detail)
    TextView tvFileDetail;
    @BindView(R.id.tv_photo_detail)
    TextView tvPhotoDetail;
    @BindView(R.id.tv_photo_title)
    TextView tvPhotoTitle;

    @BindView(R.id.rl_album)
    View rlAlbum;
    @BindView(R.id.rl_contact)
    View rlContact;
    @BindView(R.id.rl_recent)
    View rlCollect;
    @BindView(R.id.rl_listen)
    View rlListen;

    @BindView(R.id.tv_device_detail)
    TextView tvDevice;
    @BindView(R.id.tv_contact_detail)
    TextView tvContact;
    @BindView(R.id.tv_contact_value)
    TextView tvContactValue;
    @BindView(R.id.iv_music_pause)
    ImageView ivMusicPause;
    @BindView(R.id.iv_music_default)
    ImageView ivMusicDefault;
    @BindView(R.id.iv_photo_background)
    ImageView ivPhotoBackgroud;
    @BindView(R.id.iv_photo_default)
    ImageView ivPhotoDefault;
    @BindView(R.id.iv_photo_transfer)
    ImageView ivPhotoTransfer;

    @BindView(R.id.floating_menu_button)
    FloatingActionButtonMenu floatingActionButton;

    /**
     * Holds the most recently built new-folder dialog so that onDestroy can dismiss it. Each
     * showNewFolderDialog call replaces it.
     */
    AlertDialog folderDialog;

    private FileCardAction fileActionHandler;
    /**
     * True between onResume and onPause. A SwitchModeEvent only reopens the file list while this
     * is set.
     */
    private boolean resumed;
    private UserRepository userInfoPresenter;
    private FileInfoRepository fileInfoPresenter;
    /**
     * At most one helper is kept. createPasswordPresenter releases the old one before building the
     * next, onPause pauses it and onDestroy releases it.
     */
    private SecretKeyDialogHelper secretKeyDialogHelper;

    /**
     * Set only by the ivMusicDefault click handler and updateMusicState. It decides whether the
     * listen card opens the detail screen or the music main screen, and whether a cover tap
     * toggles playback.
     */
    private boolean musicPlaying;
    private MusicInfoStore musicInfoProvider;
    private MusicPresenterImpl musicPresenter;
    private DiskFilePresenter fileListPresenter;
    private LoadingDialog loadingDialog;
    private ObjectAnimator rotateAnimator;

    /**
     * hasPhotoCover is passed along on album taps and follows the last album result that had state
     * set. contactSynced becomes true once a contact record with a positive last sync time
     * arrives, and nothing in this class sets it back to false.
     */
    private boolean hasPhotoCover, contactSynced;

    private c_2 imageOptions;

    /**
     * viewMode holds either modeDefault or modePrivate. It is flipped by SwitchModeEvent,
     * overwritten by ModeChangedEvent and by the disk-state callback, and read by the file, album
     * and secret-key handlers.
     */
    private final int modeDefault = 0;
    private final int modePrivate = 1;
    protected int viewMode = 0;
    private int deviceCount; //设备数量
    private int progressMax = 100;
    /**
     * Name of the track whose cover was last requested. updateMusicControls compares against it so
     * the same cover is not fetched again, and a login event resets it to empty to force a new
     * fetch.
     */
    private String lastMusicName = "";

    /**
     * Static and volatile, so it is shared by every instance. It stays -1 until handleCallback
     * receives the first disk state.
     */
    public volatile static int currentType = -1;

    private MainBossActivity bossActivity;
    /**
     * Skips the first onResume refresh, because onActivityCreated has already called
     * refreshAllCards.
     */
    private boolean firstResume = true;
    /**
     * Set once a quota result with used and total arrives. After that, a successful login no
     * longer reloads every card.
     */
    private boolean fileInfoLoaded = false; //网络文件加载标识
    /**
     * Set when a cover tap restarts the last track. The next updateMusicState that sees a current
     * track clears it and returns before touching controls, animation or the music card.
     */
    private boolean skipMusicUpdate;
    private CheckPasswordContract.Presenter passwordPresenter;

    /**
     * View side of the password check. The type in the result picks the action: 15 comes from
     * onAlbumClick and 16 from onFileClick.
     */
    private CheckPasswordContract.View passwordCallback = new CheckPasswordContract.SimpleView() {
        @Override
        public void setPresenter(CheckPasswordContract.Presenter presenter) {
            bindPresenter(presenter);
        }

        @Override
        public void onCheckSuccess(CheckOldPasswordModel model) {
            switch (model.getType()) {
                case 15:
                    openPrivateAlbum();
                    break;
                case 16:
                    openFileList();
                    break;
            }
        }

        @Override
        public void onCheckFail(String message, int code) {
            if (getActivity().isFinishing()) return;

            // Codes 40101032 and Integer.MAX_VALUE only show the message as a toast. Any other
            // code opens a dialog that also offers a forgot-password path.
            if (code == 40101032 || code == Integer.MAX_VALUE) {
                ToastUtils.showText(getContext(), message, 2);
            } else {
                new AlertDialog.Builder(getContext()).setMessage(message)
                        .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog, which) -> {
                            // With a bound mobile number the user goes straight to the reset flow.
                            // Without one, checkSecretKey either opens the key update screen or
                            // asks the user to bind a phone first.
                            if (!TextUtils.isEmpty(AccountManager2.getMobile())) {
                                //已绑定手机号：跳转至重置页面，可进行重置操作
                                new UpdateSecretKeyValidateActivity.Builder(getContext())
                                        .mobile(AccountManager2.getMobile())
                                        .resetMode(true)
                                        .countryCode(AccountManager2.getCountryCode())
                                        .target(UpdateSecretKeyValidateActivity.class)
                                        .start();
                            } else {
                                checkSecretKey();
                            }
                        }).setCancelable(true).setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).setCancelable(true).create().show();
            }
        }

        @Override
        public void onLoadingChanged(boolean show) {
            if (show) {
                showMusicCard();
            } else {
                hideMusicCard();
            }
        }

        @Override
        public void bindPresenter(CheckPasswordContract.Presenter presenter) {
            passwordPresenter = presenter;
        }

    };

    private Handler messageHandler = new FragmentMessageHandler(this);

    @Override
    public BossHelper getBossHelper() {
        return getBossActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields and wires the @OnClick methods against this root.
        // Until then every bound view is null.
        View mRoot = inflater.inflate(R.layout.layout_of_yyw_disk_main, container, false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    /**
     * 初始化FLoatingAction按钮
     */
    protected void initFloatingMenu() {
        // Configures the menu only if the layout supplied it: it closes on outside touches and
        // draws in a software layer. A menu tap records a stat and opens MainOptActivity with the
        // activity tag, which is the same kind of tag onEventMainThread(UploadEvent) checks before
        // acting.
        if (floatingActionButton != null) {
            floatingActionButton.setClosedOnTouchOutside(true);
            floatingActionButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            floatingActionButton.setOnMenuClickListener(view -> {
                com.k.a.c_2.a(getActivity(), "home_floating_action_button_click",
                        StatHelper.params("VIP", StatHelper.getVipLevel(),
                                "当前所在页面",
                                "Acme首页"));
                MainOptActivity.launch(getActivity(), MainOptActivity.Source.YYW_MAIN, FragmentUtils.tagOf(getActivity()));
            });
            // Tells the host about the menu background toggling, but only when the host is a
            // MainBossActivity.
            floatingActionButton.setOnBackgroundToggleListener(open -> {
                if (getActivity() instanceof MainBossActivity) {
                    ((MainBossActivity) getActivity()).onFABMenuOpened(open);
                }
            });

        }
    }

    /**
     * In default mode the list opens at once. In private mode the server-side file_hidden setting
     * is fetched and stored first: if it is enabled a type-1 secret-key dialog is shown, which
     * opens the list after verification; if it is disabled the list opens directly. A failed fetch
     * shows a network error.
     */
    private void openFileList() {
        if (viewMode == modePrivate) {
            DiaryPasswordManager.getInstance().checkPassword((Context) getActivity(), "file_hidden").d(result -> {
                if (result.isState()) {
                    SecretKeyPrefs.setFileHiddenState(result.getSetting());
                    if (result.isEnabled()) {
                        createPasswordPresenter(1).show(true, true);
                    } else {
                        FileListActivity.launch(getActivity(), true);
                    }
                } else {
                    ToastUtils.showNetworkError(getContext());
                }
            });
        } else {
            FileListActivity.launch(getActivity(), true);
        }
    }

    /**
     * Changing the secret key needs a bound phone. Otherwise a confirm dialog leads into the
     * bind-mobile flow.
     */
    private void checkSecretKey() {
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            UpdateSecretKeyActivity.launch(getContext(), true);
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> startBindMobile())
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .setCancelable(true).create().show();
        }
    }

    private void startBindMobile() {
        new BindMobileTransitionActivity.Builder(getContext()).target(BindMobileTransitionActivity.class).start();
    }

    /**
     * Builds the presenter once, and later calls do nothing. It must run before getMusicPresenter.
     */
    private void initMusicPresenter(MusicView model) {
        if (musicPresenter == null) {
            musicPresenter = MusicPresenterFactory.create(model);
        }
    }

    /**
     * Hands the presenter and view back to the factory to release them, and is called from
     * onDestroy. The field itself is not cleared.
     */
    private void updateMusicPresenter(MusicView model) {
        if (musicPresenter != null) {
            MusicPresenterFactory.release(musicPresenter, model);
        }
    }

    /**
     * Throws when initMusicPresenter has not run, so fetchMusicDetail depends on onActivityCreated
     * having completed.
     */
    private MusicPresenter getMusicPresenter() {
        if (musicPresenter == null) {
            throw new RuntimeException("请先调用initMusicPresenter()方法.");
        }

        return musicPresenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before EventBus registration, because a LoginStateEvent can reach
        // fetchMusicDetail and therefore getMusicPresenter.
        initMusicPresenter(this);
        EventBus.getDefault().register(this);

        // The host must be a MainBossActivity here, or the cast throws.
        bossActivity = (MainBossActivity) getActivity();
        fileActionHandler = new FileCardActionImpl(this, getActivity());
        UserRepository userInfoModel = new UserRepository(new UserDataSource(getContext()));
        // This presenter is not kept in a field. passwordPresenter is only ever assigned through
        // passwordCallback's bindPresenter, and onFileClick and onAlbumClick dereference it.
        new CheckPasswordPresenter(passwordCallback, userInfoModel);
        // Messages this presenter sends to messageHandler reach handleMessage.
        fileListPresenter = new DiskFilePresenter(getActivity(), messageHandler);

        // Needs fileListPresenter from the line above.
        loadFileState();

        initFloatingMenu();

        // Both repositories have to exist before refreshAllCards below. onRefreshTypeChanged tests
        // userInfoPresenter for null so that it does not refresh before this point.
        userInfoPresenter = new UserRepository(new UserDataSource(getActivity()));
        fileInfoPresenter = new FileInfoRepositoryImpl(getActivity());

        // Cover taps use three branches. While playing, a toggle pauses and the flag is cleared at
        // once. If a track exists but is paused, a toggle resumes it. Otherwise, when the
        // last-play record has at least two entries and a stored name exists, entry 0 becomes the
        // topic id and entry 1 the music id, and the track is replayed with skipMusicUpdate set.
        // With no such record, the music main screen opens.
        ivMusicDefault.setOnClickListener(v -> {
            if (musicPlaying) {
                MusicPlayerManager.getInstance().togglePlay();
                musicPlaying = false;
                return;
            }

            if (getCurrentPlayingInfo() != null) {
                MusicPlayerManager.getInstance().togglePlay();
                return;
            }

            String[] musicPlayingInfo = MusicPlayerManager.getInstance().getLastPlayInfo(getActivity());
            if (musicPlayingInfo != null && musicPlayingInfo.length > 1 && !TextUtils.isEmpty(getMusicName())) {
                skipMusicUpdate = true;
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setMusicId(musicPlayingInfo[1]);
                musicInfo.setTopicId(musicPlayingInfo[0]);
                showMusicCard();
                MusicPlayerManager.getInstance().play(false, musicInfo);
            } else {
                openMusicMain();
            }
        });
        mtvTop.setOnMainTopRightClickListener(new MainTopView.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Taps that AppUtils.isFastClick(1000) reports are dropped, so repeated taps do
                // not open search twice.
                if (!AppUtils.isFastClick(1000)) {
                    fileActionHandler.onClick(R.id.tv_search_file, false);
                }
            }
        });

        mtvTop.setBorderColor(ContextCompat.getColor(getContext(), R.color.white));

        musicInfoProvider = new MusicInfoStore(getActivity());

        // Built once and reused for every album cover load in showPhotoInfo. Both placeholder
        // slots use the default error picture.
        imageOptions = new c_2.a_2()
                .a(d_2.IN_SAMPLE_INT)
                .d(R.drawable.ic_default_error_pic)
                .c(R.drawable.ic_default_error_pic)
                .b(true)
                .c(true)
                .a();

        refreshAllCards();
        // Created after the cover view is bound. startRotate, endRotate and cancelRotate test for
        // null, so calls made before this do nothing.
        initRotateAnimator();
    }

    private void openMusicDetail() {
        if (AppUtils.isFastClick(1000)) {
            return;
        }
        MusicPlayDetailActivity.launch(getActivity(), true);
    }

    /**
     * With a valid last-play record and a stored name, the pause overlay follows pause. A name
     * that differs from lastMusicName, for example "" after login against "A", hides the cover and
     * requests its picture, and either detail callback shows the cover again. Otherwise the
     * default icon is shown and the overlay hidden.
     */
    private void updateMusicControls(boolean pause) {
        String[] musicPlayingInfo = MusicPlayerManager.getInstance().getLastPlayInfo(getActivity());
        if (musicPlayingInfo != null && musicPlayingInfo.length > 1 && !TextUtils.isEmpty(getMusicName())) {
            ivMusicPause.setVisibility(pause ? View.VISIBLE : View.GONE);

            if (!lastMusicName.equals(getMusicName())) {
                ivMusicDefault.setVisibility(View.GONE);
                fetchMusicDetail();
            }
        } else {
            ivMusicDefault.setVisibility(View.VISIBLE);
            ivMusicPause.setVisibility(View.GONE);
            ImageLoadUtils.loadResource(ivMusicDefault, R.mipmap.w115_woting);
        }
    }

    private void fetchMusicDetail() {
        getMusicPresenter().getMusicDetail(getMusicName());
    }

    /**
     * An empty path falls back to the loading placeholder resource instead of a URL load.
     */
    @Override
    public void onGetMusicDetailSuccess(String picPath) {
        ivMusicDefault.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(picPath)) {
            ImageLoadUtils.loadUrl(picPath, ivMusicDefault, R.mipmap.cloud_woting_loading);
        } else {
            ImageLoadUtils.loadResource(ivMusicDefault, R.mipmap.cloud_woting_loading);
        }
    }

    @Override
    public void onGetMusicDetailFail() {
        ivMusicDefault.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadResource(ivMusicDefault, R.mipmap.cloud_woting_loading);
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    private String getMusicName() {
        return musicInfoProvider.getMusicName();
    }

    /**
     * 刷新类型改变时, 需要执行的操作
     *
     * @param refreshType 刷新类型
     */
    @Override
    public void onRefreshTypeChanged(int refreshType) {
        // Only refresh type 0 reloads the cards. Other types are ignored.
        if (refreshType == 0) {
            if (userInfoPresenter == null) {
                return;
            } else {
                refreshAllCards();
            }
        }
    }


    /**
     * Messages are dropped once the fragment is detached. 110 closes loading, hides the music card
     * and posts a SwitchModeEvent that this fragment receives. 120 shows the error string in
     * msg.obj. 125 opens the FileItem in msg.obj as a bridge list.
     */
    public void handleMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 110:
                dismissLoading();
                hideMusicCard();
                SwitchModeEvent.post();
                break;
            case 120:
                dismissLoading();
                String error = (String) msg.obj;
                ToastUtils.showText(getActivity(), error, 2);
                break;
            case 125:
                dismissLoading();
                FileItem fileItem = (FileItem) msg.obj;
                BridgeFileListActivity.launch(getActivity(),
                        fileItem.getCid(), fileItem.getName(), fileItem.getAid());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public MainBossActivity getBossActivity() {
        return bossActivity;
    }

    @Override
    public void onTabSelected() {

    }

    public void onEventMainThread(DiskFileChangedEvent uidiskFileEvent) {
        loadFileState();
    }

    public void onEventMainThread(SwitchModeEvent switchAction) {
        // Toggles between the two modes, 0 to 1 and 1 to 0. If the fragment is resumed and the
        // event asks for it, onFileClick runs again under the new mode.
        viewMode = viewMode == modeDefault ? modePrivate : modeDefault;
        if (resumed) {
            if (switchAction.isOpenFile()) {
                onFileClick();
            }
        }
    }

    public void onEventMainThread(ModeChangedEvent modeChangedEvent) {
        viewMode = modeChangedEvent.getMode();
    }

    /**
     * 获取网盘最新状态
     */
    public void loadFileState() {
        // The presenter's callback is wrapped in a CallbackRefreshTask and posted to
        // messageHandler, so handleCallback runs on the handler's thread rather than the caller's.
        fileListPresenter.loadDiskState(((type, args) -> messageHandler.post(new CallbackRefreshTask(this, type, args))));
    }

    /**
     * Only type 108 is handled. It pushes used and total into the shared disk info, adopts the
     * server's mode and sets the static currentType.
     */
    private void handleCallback(int type, Object... args) {
        if (type == 108) {
            DiskStateModel uiDiskStateModel = (DiskStateModel) args[0];
            DiskApplication.getInstance().getDiskInfo().update(uiDiskStateModel.getUsed(), uiDiskStateModel.getTotal());
            viewMode = uiDiskStateModel.getMode();
            currentType = uiDiskStateModel.getType();
        }
    }


    /**
     * A static nested class, so it keeps no implicit reference to the fragment. The fragment goes
     * to FragmentHandler and comes back as the second argument of onHandleMessage.
     */
    private static class FragmentMessageHandler extends FragmentHandler<YYWDiskFragment> {
        public FragmentMessageHandler(YYWDiskFragment fragment) {
            super(fragment);
        }

        @Override
        public void onHandleMessage(Message msg, YYWDiskFragment fragment) {
            fragment.handleMessage(msg);
        }

    }

    /**
     * Also static. It captures the callback type and arguments and replays them into
     * handleCallback when FragmentRunnable hands the fragment back.
     */
    private static class CallbackRefreshTask extends FragmentRunnable<YYWDiskFragment> {
        private int type;
        private Object[] args;

        CallbackRefreshTask(YYWDiskFragment fragment, int type, Object... args) {
            super(fragment);
            this.type = type;
            this.args = args;
        }

        @Override
        public void onPostToFragment(YYWDiskFragment fragment) {
            fragment.handleCallback(type, args);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the animator and drops it so later rotate calls do nothing. The music presenter is
        // released before super.onDestroy, and EventBus is unregistered last.
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
        if (mtvTop != null) {
            mtvTop.release();
        }
        if (folderDialog != null) {
            folderDialog.dismiss();
        }
        if (secretKeyDialogHelper != null) {
            secretKeyDialogHelper.release();
        }
        updateMusicPresenter(this);

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This fixed value and getFolderId below act as the upload target ids and as the parent ids
     * for createFolder.
     */
    public String getAlbumId() {
        return "1";
    }

    public String getFolderId() {
        return "0";
    }

    @OnClick(R.id.rl_file)
    public void onFileClick() {

        com.k.a.c_2.a(getActivity(), "home_115_file_click",
                StatHelper.params("VIP", StatHelper.getVipLevel()));

        // The time slot goes in twice: as a text parameter and as the event value.
        int time = StatHelper.getTimeSlot();
        com.k.a.c_2.a(getActivity(), "home_115_file_time",
                StatHelper.params("时间段", time + ""), time);


        // Needs the network. Default mode opens the list directly, while private mode first asks
        // for a type-16 password check, whose success leads to openFileList.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (viewMode == modeDefault) {
                FileListActivity.launch(getActivity(), true);
            } else {
                passwordPresenter.checkPassword(16);
            }
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    /**
     * A null or empty message falls back to the default loading text. The dialog is created lazily
     * once, attached to the parent activity when the host is embedded, made non-cancelable and
     * then reused.
     */
    protected void showLoading(String message) {
        String defaultMessage = getString(R.string.deal_loading);
        if (message == null || "".equals(message)) {
            message = defaultMessage;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity().getParent() == null ? getActivity() : getActivity().getParent());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.rl_recent)
    public void onCollectClick() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Offline taps get the network toast. Online taps within the fast-click window are
            // silently ignored.
            if (!AppUtils.isFastClick(1000)) {
                com.k.a.c_2.a(getActivity(), "home_recent_card_click",
                        StatHelper.params("VIP", StatHelper.getVipLevel()));
                FileRecordActivity.launch(getActivity());
            }
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    @OnClick(R.id.rl_album)
    public void onAlbumClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // A success with type 15 ends in openPrivateAlbum.
        passwordPresenter.checkPassword(15);

    }

    /**
     * An unlocked album opens at once. A locked one fetches the private_album setting, stores it,
     * and then either shows a type-2 secret-key dialog or opens the album if the setting is off. A
     * failed fetch shows a network error.
     */
    private void openPrivateAlbum() {
        if (!DiskApplication.getInstance().getSecuritySettings().isAlbumLocked()) {
            fileActionHandler.onClick(R.id.rl_album, hasPhotoCover);
        } else {
            DiaryPasswordManager.getInstance().checkPassword(getContext(), "private_album").d(result -> {
                if (result.isState()) {
                    SecretKeyPrefs.setPrivateAlbumState(result.getSetting());
                    if (result.isEnabled()) {
                        createPasswordPresenter(2).show(true, true);
                    } else {
                        fileActionHandler.onClick(R.id.rl_album, hasPhotoCover);
                    }
                } else {
                    ToastUtils.showNetworkError(getContext());
                }
            });
        }
    }

    /**
     * Types 0, 1 and 2 pick what happens after the password. onVerified loads the secret key
     * first: type 0 passes the encoded key and type 1 opens the list, both only when loading
     * succeeded, while type 2 opens the album whatever the result. onPasswordEntered marks the
     * diary lock as verified and acts without loading a key; for type 0 it passes an empty string.
     */
    private SecretKeyDialogHelper createPasswordPresenter(int type) {
        if (secretKeyDialogHelper != null) {
            secretKeyDialogHelper.release();
        }
        secretKeyDialogHelper = new SecretKeyDialogHelper(getContext(), new SecretKeyDialogHelper.Callback() {
            @Override
            public void onVerified() {
                DiaryPasswordManager.getInstance().loadSecretKey(getContext(), ((success, key, remind_key) -> {
                    switch (type) {
                        case 0:
                            if (success) {
                                fileListPresenter.onPasswordResult(1, KeyHelper.encode(key));
                            }
                            break;
                        case 1://文件打开
                            if (success) {
                                FileListActivity.launch(getActivity(), true);
                            }
                            break;
                        case 2://相册打开
                            fileActionHandler.onClick(R.id.rl_album, hasPhotoCover);
                            break;
                    }
                }), null);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onPasswordEntered(String errorMessage) {
                DiaryLockUtils.markVerified();
                switch (type) {
                    case 0:
                        fileListPresenter.onPasswordResult(1, "");
                        break;
                    case 1://文件打开
                        FileListActivity.launch(getActivity(), true);
                        break;
                    case 2://相册打开
                        fileActionHandler.onClick(R.id.rl_album, hasPhotoCover);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });

        return secretKeyDialogHelper;
    }

    @OnClick(R.id.rl_contact)
    public void onContactClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // contactSynced tells the card action whether a sync has ever been seen.
        fileActionHandler.onClick(R.id.rl_contact, contactSynced);
    }

    @OnClick(R.id.rl_device)
    public void onDeviceClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        com.k.a.c_2.a(getActivity(), "home_devices_card_click",
                StatHelper.params("VIP", StatHelper.getVipLevel()));

        // deviceCount is the last non-zero device count, or 0 if no device list has had entries
        // yet.
        com.k.a.c_2.a(getActivity(), "home_devices_num",
                StatHelper.params("当前设备数量", deviceCount + ""), deviceCount);
        DeviceMainActivity.launch(getActivity());
    }

    @OnClick(R.id.rl_listen)
    public void onListenClick() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        com.k.a.c_2.a(getActivity(), "home_listen_card_click",
                StatHelper.params("VIP", StatHelper.getVipLevel()));
        // A playing track opens the detail screen, and anything else opens the music main screen.
        // Both paths ignore fast repeat taps.
        if (musicPlaying) {
            openMusicDetail();
        } else {
            openMusicMain();
        }
    }

    private void openMusicMain() {
        if (AppUtils.isFastClick(1000)) {
            return;
        }

        MusicMainActivity.launch(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Registering the callback is what feeds playback state into updateMusicState while the
        // fragment is visible.
        MusicPlayerManager.getInstance().registerCallback(playerCallback);
        // Refreshes only when the host's current position is 0 and this is not the first resume.
        if (MainBossActivity.currentPosition == 0 && !firstResume) {
            refreshAllCards();
        }
        firstResume = false;

    }

    /**
     * The four loads run independently and can finish in any order. Each card updates on its own.
     */
    public void refreshAllCards() {
        loadDeviceInfo();
        loadContactInfo();
        loadFileQuota();
        loadPhotoInfo();
    }

    public void onEventMainThread(SpaceChangedEvent e) {
        if (e != null) {
            loadFileQuota();
        }
    }

    public void onEventMainThread(DeviceChangedEvent e) {
        if (e != null) {
            loadDeviceInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Unregistering here pairs with onResume, so the music card stops following playback while
        // the fragment is paused.
        MusicPlayerManager.getInstance().unregisterCallback(playerCallback);
        if (secretKeyDialogHelper != null) {
            secretKeyDialogHelper.pause();
        }
    }

    public void onEventMainThread(LoginStateEvent e) {
        // Clearing the name makes the next updateMusicControls fetch the cover again. On success
        // the disk state reloads, all cards reload only if the quota never loaded, and with
        // nothing current the controls show as paused.
        lastMusicName = "";
        if (e.isSuccess()) {
            loadFileState();

            if (!fileInfoLoaded) {
                refreshAllCards();
            }
            if (getCurrentPlayingInfo() == null) {
                updateMusicControls(true);
            }
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onEventMainThread(SecretKeyChangedEvent event) {
        // A secret-key change while in private mode closes the file list if it is the top
        // activity, so it has to be reopened through the password check.
        if (event != null && viewMode == modePrivate) {
            if (ActivityStackManager.getTopActivity() instanceof FileListActivity) {
                ActivityStackManager.getTopActivity().finish();
            }
        }
    }

    public String getUploadPathLabel() {
        return DiskApplication.getInstance().getString(R.string.file);
    }

    /**
     * For the "other" type with fewer than two storage paths, the file chooser opens at the first
     * path, or at "" when none exist. With two or more paths, the storage picker opens first.
     * Image and video types go to the picture and video grid with the same target ids.
     */
    protected void startUpload(String type) {
        if (type.equals(getString(R.string.upload_type_other))) {

            if (StorageUtils.getStoragePaths().size() < 2) {
                ArrayList<String> paths = StorageUtils.getStoragePaths();
                new FileChooseActivity.Builder(getActivity())
                        .requestType(3)
                        .sign(FragmentUtils.tagOf(this))
                        .singleChoice(false)
                        .showLocal(true)
                        .uploadTarget(UploadTaskInfo.Target.DISK, getFolderId(), getAlbumId(), paths.size() > 0 ? paths.get(0) : "")
                        .start();
                return;
            }

            Intent intent2 = new Intent(getActivity().getBaseContext(),
                    SettingDownLoadPathActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("isChooseMultipleSdcard", true);
            intent2.putExtra("target", UploadTaskInfo.Target.DISK);
            intent2.putExtra("cid", getFolderId());
            intent2.putExtra("aid", getAlbumId());
            intent2.putExtra("upload_to", getString(R.string.bossactivity_tab_mydisk));
            intent2.putExtra("upload_path", getUploadPathLabel());
            startActivity(intent2);

        } else {
            Intent intent = new Intent(getActivity(), UploadPicOrVideoSelectGridActivity.class);
            intent.putExtra("target", UploadTaskInfo.Target.DISK);
            intent.putExtra("type", type);
            intent.putExtra("cid", getFolderId());
            intent.putExtra("aid", getAlbumId());
            intent.putExtra("upload_path", getUploadPathLabel());

            IntentUtils.startActivity(getActivity(), intent);

        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it. OK passes the trimmed text to
     * createFolder, and a failed check there calls showMessage, which reopens this dialog until
     * the name passes or the user cancels.
     */
    protected void showNewFolderDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_new_input, null);
        DialogEditText input = (DialogEditText) view.findViewById(R.id.input);
        input.setHint(getString(R.string.input_folder_name));

        folderDialog = new AlertDialog.Builder(getActivity().getParent() == null
                ? getActivity() : getActivity().getParent())
                .setTitle(getString(R.string.add_new_folder_title))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    input.hideKeyboard();
                    createFolder(input.getText().toString().trim());
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> input.hideKeyboard()).create();
        folderDialog.setCancelable(false);
        folderDialog.setCanceledOnTouchOutside(false);
        folderDialog.show();
        input.requestFocus();
        input.showKeyboard();
        DialogUtils.applyStyle(folderDialog);
    }

    private void showMessage(int resId) {
        ToastUtils.showRes(getActivity(), resId, 3);
        showNewFolderDialog();
    }

    /**
     * The ampersand becomes a full-width ＆ before any check. An empty name, one over 765 bytes in
     * the platform default charset, or one FileNameUtils rejects shows a hint and reopens the
     * dialog. In UTF-8, 255 three-byte characters make 765 bytes and pass, while 256 make 768 and
     * fail.
     */
    protected void createFolder(String folderName_) {
        folderName_ = folderName_.replace("&", "＆");
        if (!TextUtils.isEmpty(folderName_)) {
            if (folderName_.getBytes().length > 765) {
                showMessage(R.string.limit_folder_name);
            } else if (!FileNameUtils.isValidName(folderName_)) {
                showMessage(R.string.unvalid_folder_name);
            } else {
                showLoading(null);
                fileListPresenter.createFolder(getAlbumId(), getFolderId(), folderName_, DiskApplication.getInstance().getAccount());
            }
        } else {
            showMessage(R.string.add_folder_tip);
        }
    }

    /**
     * Loads off the main thread and shows the result on it. Only a success handler is attached.
     */
    private void loadDeviceInfo() {
        userInfoPresenter.getLoginDevices().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDeviceInfo);
    }

    /**
     * A non-empty list stores its size and shows it. An empty list clears the text only when the
     * model's state is set, so an empty list without state leaves the previous text in place.
     */
    public void showDeviceInfo(DeviceListModel deviceList) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if ((deviceList != null) && (deviceList.getDevices() != null)) {

            com.common.log.Logger.b("YYWDiskFragment:" + deviceList.getDevices().size());

            if (deviceList.getDevices().size() > 0) {
                deviceCount = deviceList.getDevices().size();
                tvDevice.setText(getResources().getString(R.string.companion_login_device, deviceList.getDevices().size() + ""));
            } else if (deviceList.isState()) {
                tvDevice.setText("");
            }
        }
    }

    private void loadFileQuota() {
        fileInfoPresenter.getSpaceInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFileQuota);
    }

    /**
     * The percentage is truncated toward zero: 30 used of 100 gives 30, and 4 of 1000 gives 0. A
     * total of 0 keeps the size text but hides the bar, and missing used or total clears both.
     */
    public void showFileQuota(SpaceInfoModel quotaInfo) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if ((quotaInfo != null) && (quotaInfo.getTotal() != null) && (quotaInfo.getUsed() != null)) {
            fileInfoLoaded = true;
            com.common.log.Logger.b("YYWDiskFragment:" + quotaInfo.toString());
            tvFileDetail.setText(quotaInfo.getUsed().getSizeText() + "/" + quotaInfo.getTotal().getSizeText());
            fileBar.setVisibility(View.VISIBLE);
            if (quotaInfo.getTotal().getSize() > 0) {
                int progress = (int) ((double) quotaInfo.getUsed().getSize() / quotaInfo.getTotal().getSize() * 100);
                fileBar.setProgress(progress);
            } else {
                fileBar.setVisibility(View.GONE);
            }
        } else {
            fileBar.setVisibility(View.GONE);
            tvFileDetail.setText("");
        }
    }

    private void loadContactInfo() {

        // A new loader is created on each refresh. Its callback runs the same detached-activity
        // check as the Rx cards.
        ContactSyncLoader contactLoader = new ContactSyncLoader(getContext());
        contactLoader.setCallback(contact -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (contact != null && contact.getLastSyncTime() > 0) {
                contactSynced = true;
                com.common.log.Logger.b("YYWDiskFragment:" + contact.getLastSyncTime());
                tvContact.setText(getResources().getString(R.string.contact_last_sync));
                tvContactValue.setText(SyncTimeFormatter.format(getActivity(), contact.getLastSyncTime()));
            } else {
                tvContact.setText(getResources().getString(R.string.file_contact_tip));
                tvContactValue.setText("");
            }
        });
        contactLoader.load();
    }

    private void loadPhotoInfo() {
        fileInfoPresenter.getAlbumInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPhotoInfo);
    }

    /**
     * A null result or one without state leaves the card untouched. A non-empty album id shows the
     * cover, title and description. An empty title falls back to the default photo label, and an
     * empty subtitle clears the detail that the description just filled. An empty id restores the
     * placeholder card.
     */
    public void showPhotoInfo(AlbumInfoModel photoInfo) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if ((photoInfo != null) && (photoInfo.isState())) {
            com.common.log.Logger.b("YYWDiskFragment:" + photoInfo);
            hasPhotoCover = !TextUtils.isEmpty(photoInfo.getAlbumId());
            if (!TextUtils.isEmpty(photoInfo.getAlbumId())) {
                tvPhotoTitle.setText(photoInfo.getTitle());
                tvPhotoDetail.setText(photoInfo.getDescription());

                ivPhotoDefault.setVisibility(View.GONE);
                ivPhotoBackgroud.setVisibility(View.VISIBLE);
                com.e.a.b.d_2.c().a(photoInfo.getCoverUrl(), ivPhotoBackgroud, imageOptions);

                if (TextUtils.isEmpty(photoInfo.getTitle())) {
                    tvPhotoTitle.setText(getResources().getString(R.string.tv_photo));
                }
                if (TextUtils.isEmpty(photoInfo.getSubtitle())) {
                    tvPhotoDetail.setText("");
                }

                rlAlbum.setBackground(null);
                ivPhotoTransfer.setVisibility(View.VISIBLE);
            } else {
                tvPhotoTitle.setText(getResources().getString(R.string.tv_photo));
                tvPhotoDetail.setText(getResources().getString(R.string.file_photo_main_tip));

                ivPhotoDefault.setVisibility(View.VISIBLE);
                ivPhotoBackgroud.setVisibility(View.GONE);
                rlAlbum.setBackground(getResources().getDrawable(R.drawable.selector_cloud_album_bg));
                ivPhotoTransfer.setVisibility(View.GONE);
            }
        }
    }

    public FloatingActionButtonMenu getFloatingMenu() {
        return floatingActionButton;
    }

    @Override
    public void onNavigationItemSelected(MainBossNavigationBar.Item selected, int flag) {

    }

    @Override
    public void onNavigationItemReselected(MainBossNavigationBar.Item selected, int flag) {

    }

    /**
     * State 3 is the only state that sets musicPlaying and hides the pause overlay. Every other
     * state, and the case with no current track or an empty music id, shows the controls as
     * paused. Any exception is printed and the rest of the update is skipped.
     */
    public void updateMusicState() {
        try {
            MusicPlaybackInfo playbackInfo = getCurrentPlayingInfo();
            if (playbackInfo != null && !TextUtils.isEmpty(playbackInfo.getMusicId())) {
                if (skipMusicUpdate) {
                    skipMusicUpdate = false;
                    return;
                }
                musicInfoProvider.setMusicName(playbackInfo.getMusicName());
                if (playbackInfo.getState() == 3) {
                    updateMusicControls(false);
                    musicPlaying = true;
                } else {
                    updateMusicControls(true);
                    musicPlaying = false;
                }
            } else {
                musicPlaying = false;
                updateMusicControls(true);
            }
            lastMusicName = getMusicName();
            updatePlaybackAnimation(playbackInfo);
            hideMusicCard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MusicPlaybackInfo getCurrentPlayingInfo() {
        return MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
    }

    /**
     * Statuses 1, 2, 3 and 6 trigger a full refresh, and other statuses are ignored. A track
     * change refreshes when either side is null or the music ids differ.
     */
    private MusicPlayerManager.PlaybackCallback playerCallback = new MusicPlayerManager.SimplePlaybackCallback() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo playbackInfo) {
            updateMusicState();
        }

        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo playbackInfo) {
            switch (status) {
                case 1:
                case 2:
                case 3:
                case 6:
                    updateMusicState();
                    break;
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldPlaybckInfo, MusicPlaybackInfo currentPlaybackInfo) {
            if (oldPlaybckInfo == null || currentPlaybackInfo == null
                    || !currentPlaybackInfo.getMusicId().equals(oldPlaybckInfo.getMusicId())) {
                updateMusicState();
            }
        }
    };

    /**
     * State 3 starts the rotation. States 2 and any unlisted state cancel it, so it stops at its
     * current angle. States 1 and 6, and the case with no info, end it, which jumps to the end
     * value.
     */
    private void updatePlaybackAnimation(MusicPlaybackInfo playBackInfo) {
        if (playBackInfo != null) {
            switch (playBackInfo.getState()) {
                case 3:
                    startRotate();
                    break;
                case 2:
                    cancelRotate();
                    break;
                case 1:
                    endRotate();
                    break;
                case 6:
                    endRotate();
                    break;
                default:
                    cancelRotate();
                    break;
            }
        } else {
            endRotate();
        }
    }


    /**
     * One turn takes 25000 ms at constant speed and restarts without end.
     */
    private void initRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(ivMusicDefault, View.ROTATION, 0, 360);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setDuration(25000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }

    public void startRotate() {
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            // Resumes from the last animated angle. After a cancel at 90 the range becomes 90 to
            // 450, and after an end at 450 it becomes 450 to 810, which looks the same on screen.
            Object animatedValue = rotateAnimator.getAnimatedValue();
            float start = animatedValue != null ? (float) animatedValue : 0f;
            rotateAnimator.setFloatValues(start, start + 360);
            rotateAnimator.start();
        }
    }

    public void endRotate() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
    }

    public void cancelRotate() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public void onEventMainThread(UploadEvent customUpload) {
        // Events whose sign does not belong to this activity's tag are ignored. Types 5, 6 and 7
        // start image, video and other uploads, type 8 opens the new-folder dialog, and any other
        // type does nothing.
        if (!FragmentUtils.isTagOf(getActivity(), customUpload.getSign())) {
            return;
        }
        switch (customUpload.getType()) {
            case 5:
                startUpload(getString(R.string.upload_type_img));
                break;
            case 6:
                startUpload(getString(R.string.upload_type_video));
                break;
            case 7:
                startUpload(getString(R.string.upload_type_other));
                break;
            case 8:
                showNewFolderDialog();
                break;
        }
    }
}
