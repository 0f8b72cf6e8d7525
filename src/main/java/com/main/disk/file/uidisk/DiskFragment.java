/*
 * Runs the main disk page inside a parent YYWFileMainFragment: it binds views, registers for
 * EventBus events and transfer counts, and loads account state through DiskDataLoader, whose
 * results come back on handler as ReloadTask and end in handleDataEvent, which sets mode and
 * hiddenState and rebuilds the overflow menu. The files, album and music tiles check a safe key
 * through DiaryLogger when needed and open a SafePasswordVerifier whose callbacks act according to
 * a loader id. File type filtering shares two lists: static allFileTypes, built from resources,
 * drives the ViewPager, and selectedTypes, its checked subset in the same order, drives the
 * horizontal tab strip. Filter changes rebuild both adapters and save the checked ids to the
 * account. onViewCreated builds tabs and pages before onActivityCreated creates actionHandler and
 * dataLoader, so click handlers may only use those two after that point.
 */
package com.main.disk.file.uidisk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.main.common.component.base.ActivityHandler;
import com.main.common.component.base.WeakRunnable;
import com.main.common.utils.ActivityNavigator;
import com.main.common.utils.AppUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.InputMethodUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileRecordActivity;
import com.main.disk.file.file.activity.MyFileActivity;
import com.main.disk.file.recycle.activity.RecycleActivity;
import com.main.disk.file.transfer.TransferListener;
import com.main.disk.file.transfer.manager.TransferCountManager;
import com.main.disk.file.uidisk.adapter.DiskPagerAdapter;
import com.main.disk.file.uidisk.adapter.FileTypeAdapter;
import com.main.disk.file.uidisk.adapter.FileTypeListAdapter;
import com.main.disk.file.uidisk.contract.DiskMainView;
import com.main.disk.file.uidisk.event.FileModeEvent;
import com.main.disk.file.uidisk.event.HiddenModeEvent;
import com.main.disk.file.uidisk.fragment.BaseDiskFragment;
import com.main.disk.file.uidisk.fragment.DiskFileListFragment;
import com.main.disk.file.uidisk.fragment.YYWFileMainFragment;
import com.main.disk.file.uidisk.loader.DiskDataLoader;
import com.main.disk.file.uidisk.model.DiskLoadResult;
import com.main.disk.file.uidisk.model.FileType;
import com.main.disk.file.uidisk.presenter.DiskMainPresenter;
import com.main.disk.file.uidisk.presenter.DiskMainPresenterImpl;
import com.main.disk.file.uidisk.view.DiskViewPager;
import com.main.disk.file.uidisk.view.LoadingDialog;
import com.main.disk.photo.event.AlbumNewPhotoEvent;
import com.main.disk.photo.event.AlbumRedDotReadEvent;
import com.main.life.diary.util.DiaryLogger;
import com.main.life.diary.util.PopupMenuHelper;
import com.main.partner.user.configration.activity.OpenFileHideActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.event.SafePasswordChangedEvent;
import com.main.partner.user.event.SafeLockEvent;
import com.main.partner.user.safe.SafePasswordVerifier;
import com.main.partner.user.util.SafeSettings;
import com.main.world.circle.adapter.PopupMenuItem;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.main.world.dynamic.event.FriendNoticeEvent;
import com.main.world.legend.component.ScrollableLayoutPinHead;
import com.main.world.legend.event.ScrollStateEvent;
import com.main.world.message.event.SafeModeChangedEvent;
import com.main.world.message.helper.KeyEncoder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ActionBarBaseActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.event.FileTypeLimitEvent;
import com.oblefen.androidclient.UI.event.FolderChangeEvent;
import com.oblefen.androidclient.domain.PicturePreviewInfo;
import com.oblefen.androidclient.service.ActivityRegistry;

import androidwheelview.dusunboy.github.com.library.util.DensityUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiskFragment extends BaseDiskFragment implements TransferListener, DiskMainView {

    /**
     * Static and volatile, so every instance sees the last loaded value; it is -1 until
     * handleDataEvent stores the loaded state. startFileAction treats 0 and 1 as needing a
     * hidden-state check and 2 as SMS protection, and onHiddenStateChecked sends 0 to the safe key
     * tip or OpenFileHideActivity.
     */
    public static volatile int hiddenState = -1;
    @BindView(R.id.iv_back)
    ImageView ivBacl;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * Appends the id of each checked type followed by a comma, skipping ids 0 and 5; for example,
     * checked ids 0, 2 and 3 give "2,3,". It reads the static list, so it reflects whichever
     * instance last ran loadFileTypes.
     */
    public static String getSelectedTypeIds(){
        String ids="";
        for(FileType fileType:allFileTypes)
        {
            if(fileType.isChecked()&&fileType.getId()!=0&&fileType.getId()!=5)
            {
                ids+=fileType.getId()+",";
            }
        }
        return ids;
    }
    /**
     * Static and shared by all instances; loadFileTypes clears and refills it, and index 0 holds
     * the first resource entry, which the filter popup never toggles.
     */
    static List<FileType> allFileTypes=new ArrayList<>();
    FileTypeAdapter typeAdapter;
    LinearLayoutManager layoutManager;

    DiskPagerAdapter pagerAdapter;
    SafePasswordVerifier verifyHelper;

    @BindView(R.id.iv_album)
    ImageView ivRed;

    @BindView(R.id.collect_file)
    ImageView collectFile;



    @Override
    public ActionBarBaseActivity getHostActivity() {
        return getMainActivity();
    }

    PopupWindow menuPopup;
    List<PopupMenuItem> menuItems;

    @BindView(R.id.ll_menu_bar)
    RelativeLayout rlBar;

    @BindView(R.id.rl_album)
    RelativeLayout rl_album;

    @BindView(R.id.rl_recent)
    RelativeLayout rl_collect;

    @BindView(R.id.rl_contact)
    RelativeLayout rl_contact;

    @BindView(R.id.rl_listen)
    RelativeLayout rl_listen;

    private MainBossActivity mainActivity;
    private DiskMainPresenter actionHandler;
    private FloatingActionButtonMenu fabMenu;

    /**
     * Set in onResume and cleared in onPause; a HiddenModeEvent reopens the files page only while
     * this is true.
     */
    private boolean resumed;

    @BindView(R.id.view_pager_main_list)
    public DiskViewPager viewPager;

    @BindView(R.id.disk_fragment_bottom_view)
    ScrollableLayoutPinHead mScrollContent;

    PopupWindow filterPopup;

    LinearLayout clearLayout;

    ListView fileTypeList;//筛选

    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerView;


    /**
     * Checked entries of allFileTypes in the same order; an index in this list doubles as a
     * ViewPager index for selectTypeTab and for tab clicks.
     */
    List<FileType> selectedTypes=new ArrayList<>();

    private DiskDataLoader dataLoader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_of_disk_main_page, container, false);
        // Binds the @BindView fields and the @OnClick and @OnLongClick handlers to this view
        // before any init method touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the onEventMainThread handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // Wires the parent's buttons before actionHandler exists; the listeners only read
        // actionHandler when clicked, so this order works.
        initViews();
        // The host must be a MainBossActivity; getHostActivity returns this field and yields null
        // before this line runs.
        mainActivity = (MainBossActivity) getActivity();
        actionHandler = new DiskMainPresenterImpl(this, getActivity());
        // Registers for transfer callbacks and asks for a fresh count; onDestroy removes the
        // listener.
        TransferCountManager.addListener(this); // bind file transfer manager
        TransferCountManager.refreshCount();
        boolean isInvideo = DiskApplication.getInstance().getUserConfig().hasNewAlbumPhoto();
        // The album dot shows only when a new photo is flagged and the dot has not been marked
        // read.
        if(!DiskApplication.getInstance().getUserConfig().isAlbumRedDotRead()&&isInvideo){
            ivRed.setVisibility(View.VISIBLE);
        }else{
            ivRed.setVisibility(View.GONE);
        }

        mScrollContent.setEnabled(false);

        // dataLoader reports back through handler; refreshData needs it, so it must be created
        // first.
        dataLoader = new DiskDataLoader(getActivity(), handler);
        refreshData();
    }

    private LoadingDialog loadingDialog;

    /**
     * Message 110 arrives on handler, which DiskDataLoader receives, and closes both loading
     * indicators before posting HiddenModeEvent, which flips mode in its handler below.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
            case 110:
                hideLoading();
                hideProgressLoading();
                HiddenModeEvent.post();
                break;
            default:
                break;
        }
    }

    public Handler handler = new DiskHandler(this);

    /**
     * An ActivityHandler that is given the fragment at construction and receives it back in
     * handleMessageProcess, then forwards each message to handleMessage.
     */
    private static class DiskHandler extends ActivityHandler {

        public DiskHandler(DiskFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessageProcess(Message message, Object fragment) {
            dispatch(message, (DiskFragment) fragment);
        }

        public void dispatch(Message message, DiskFragment fragment) {
            fragment.handleMessage(message);
        }
    }

    private void initViews() {
        setupParentListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public MainBossActivity getMainActivity() {
        return mainActivity;
    }

    @Override
    public synchronized void onHiddenStateChecked(boolean state, boolean isHiddenShown, boolean hasCommonSafePwd) {
        hideProgressLoading();
        if (!state) {
            ToastUtils.show(getActivity(),"请求错误");
            return;
        }

        // With no common safe password and hiddenState 0, only a tip is shown and nothing is
        // opened.
        if (!hasCommonSafePwd && hiddenState == 0) {
            DiaryLogger.getInstance().showSafeKeyTip(getActivity(), getString(R.string.file_recycle_set_safe_key_tip));
            return;
        }

        // startFileAction sets pendingAction to 100, so when isHiddenShown is false the user is
        // sent to set a safe password instead.
        if (pendingAction != 101 && isHiddenShown == false) {
            SafePasswordActivity.launch(getActivity(), isHiddenShown, true, null);
            return;
        }
        // Reached only with isHiddenShown true; hiddenState 0 opens the hide-settings screen, and
        // any other state goes on to the key check.
        if (hiddenState == 0) {
            OpenFileHideActivity.launch(getActivity(), null);
            return;
        }
        verifyHiddenAccess(pendingAction);
    }

    public void onEventMainThread(SafePasswordChangedEvent event) {
        refreshData();
    }
    public void onEventMainThread(HiddenModeEvent event) {
        // Toggles instead of reading the event, so each post flips mode once: 0 becomes 1, and 1
        // becomes 0. The menu is rebuilt so item 3 shows the new mode.
        mode = (mode == 0 ? 1 : 0);
        rebuildMenu();
        if (resumed && event.isOpenFile()) {
            onFileClick();
        }
    }

    public void onEventMainThread(FileModeEvent event) {
        // Takes the mode from the event instead of toggling it, then rebuilds the menu.
        mode = event.getMode();
        rebuildMenu();
    }

    private final int modeNormal = 0;
    private final int modeHidden = 1;
    protected int mode = modeNormal;

    /**
     * The only action verifyHiddenAccess handles; startFileAction stores it in pendingAction
     * before checking the hidden state.
     */
    private final static int MODE_UNVERIFY = 100;
    private int pendingAction = MODE_UNVERIFY;

    public void refreshData() {
        // The loader's callback is turned into a ReloadTask posted to handler, so handleDataEvent
        // runs on the handler's looper thread.
        dataLoader.load((msgWhat, args) -> handler.post(new ReloadTask(this, msgWhat, args)));
    }

    /**
     * Carries a result code and arguments from the loader callback and hands them to
     * handleDataEvent on the fragment given at construction.
     */
    private static class ReloadTask extends WeakRunnable<DiskFragment> {

        private int type;
        private Object[] args;

        ReloadTask(DiskFragment fragment, int type, Object... args) {
            super(fragment);
            this.type = type;
            this.args = args;
        }

        @Override
        public void execute(DiskFragment fragment) {
            fragment.handleDataEvent(type, args);
        }
    }

    /**
     * Only code 108 is handled, with a DiskLoadResult in args[0]. It stores the hidden config on
     * the account, then sets mode and hiddenState, then rebuilds the menu. menuPopup is built only
     * here and in the mode event handlers, so the more button does nothing until the first load
     * arrives.
     */
    private void handleDataEvent(int what, Object... args) {
        switch (what) {
            case 108:
                DiskLoadResult data = (DiskLoadResult) args[0];

                DiskApplication.getInstance().getAccount().setHiddenConfig(data.getHiddenConfig(), data.getHiddenSwitch());

                mode = data.getMode();
                hiddenState = data.getHiddenState();

                rebuildMenu();
                break;
        }
    }

    /**
     * Only MODE_UNVERIFY does anything. If a safe key is required, a verify dialog with loader 0
     * switches to hidden mode once the user verifies. If the check fails, a network error is
     * shown; otherwise the hidden switch is requested directly, and HiddenModeEvent is posted
     * only on success.
     */
    private synchronized void verifyHiddenAccess(int action) {
        switch (action) {
            case MODE_UNVERIFY: {
                // Uses the same "file_hidden" scope as onFileClick and onListenClick.
                DiaryLogger.getInstance().checkSafeKey(getActivity(), "file_hidden").subscribe(info -> {
                    if (!info.isSuccess()) {
                        ToastUtils.showNetworkError(getContext());
                        return;
                    }
                    if (info.isVerifyRequired()) {
                        showVerifyDialog( 0 ).show( true,true );
                    } else {
                        DiaryLogger.getInstance().requestHiddenSwitch(getActivity()).subscribe(verifyResult -> {
                            if (!verifyResult.isSuccess()) {
                                ToastUtils.show(getActivity(), verifyResult.getMessage());
                                return;
                            }
                            HiddenModeEvent.post();
                        });
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the verifier, unregisters from EventBus and removes the transfer listener,
        // matching what onActivityCreated and showVerifyDialog set up.
        super.onDestroy();
        if (verifyHelper != null) {
            verifyHelper.release();
        }
        EventBus.getDefault().unregister(this);
        TransferCountManager.removeListener(this);
    }


    @OnClick({R.id.rl_files})
    public void onFileClick() {
        if (mode == modeHidden) {
            DiaryLogger.getInstance().checkSafeKey( getActivity(),"file_hidden").subscribe(infoResult -> {
                if (infoResult.isSuccess()) {
                    if (infoResult.isVerifyRequired()){
                        showVerifyDialog( FILEMRG ).show( true,true );
                    }else {
                        FileMainActivity.launch(getActivity(), true);
                    }
                }else {
                    ToastUtils.showNetworkError(getContext());
                }
            });
        } else {
            FileMainActivity.launch(getActivity(), true);
        }
    }



    /**
     * Loader ids choose what a passed verification does in showVerifyDialog: 0 switches to hidden
     * mode, 1 opens the files page, 2 repeats the album click, and 3 opens folder 2.
     */
    private final static int COLLECTMOLOADER=0;
    private final static int FILEMRG=1;
    private final static int ALBUMMOLOADER=2;
    private final static int MUSICLOADER=3;





    /**
     * Releases any earlier verifier so that only one is live, and keeps the new one in
     * verifyHelper so onPause and onDestroy can pause or release it. The caller must call show on
     * the returned object.
     */
    private SafePasswordVerifier showVerifyDialog(final int loaderId) {
        if (verifyHelper != null) {
            verifyHelper.release();
        }
        verifyHelper = new SafePasswordVerifier(getContext(), new SafePasswordVerifier.Callback() {
            @Override
            public void onVerified() {
                // After onVerified, a safe key is requested before acting. Only COLLECTMOLOADER
                // checks success, switching with the encoded key; the other ids proceed whatever
                // the result.
                DiaryLogger.getInstance().requestSafeKey( getContext(), (success, key, message) -> {
                    switch (loaderId) {
                        case COLLECTMOLOADER:
                            if (success){
                                dataLoader.switchHiddenMode(1, KeyEncoder.encode(key));
                            }
                            break;
                        case FILEMRG://文件主页
                            FileMainActivity.launch(getActivity(), true);
                            break;
                        case ALBUMMOLOADER://相册
                            actionHandler.onClick(R.id.rl_album);
                            break;
                        case MUSICLOADER://音乐
                            MyFileActivity.gotoFolder(getActivity(), 2);
                            break;
                        default:
                            break;
                    }

                }, null );

            }

            @Override
            public void onPasswordVerified(String errorMsg) {
                // The password path acts on the same loader ids without requesting a key;
                // COLLECTMOLOADER switches with an empty key argument.
                switch (loaderId) {
                    case COLLECTMOLOADER:
                        dataLoader.switchHiddenMode(1, "");
                        break;
                    case FILEMRG://文件主页
                        FileMainActivity.launch(getActivity(), true);
                        break;
                    case ALBUMMOLOADER://相册
                        actionHandler.onClick(R.id.rl_album);
                        break;
                    case MUSICLOADER://音乐
                        MyFileActivity.gotoFolder(getActivity(), 2);
                        break;
                    default:
                        break;
                }

            }

            // A failed or cancelled verification does nothing here, so the user stays on this
            // page.
            @Override
            public void onVerifyFailed(int times, String msg) {
            }

            @Override
            public void onCancel() {

            }
        });
        return verifyHelper;
    }

    /**
     * The parent fragment must be a YYWFileMainFragment, or the cast fails. Search and more ignore
     * clicks within 1000 ms of the last one.
     */
    private void setupParentListeners() {
        final YYWFileMainFragment fragment = (YYWFileMainFragment) getParentFragment();
        fragment.getMenuSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isFastClick(1000L)) {
                    actionHandler.onClick(R.id.tv_search_file);
                }
            }
        });

        fragment.getMenuMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until rebuildMenu has created menuPopup.
                if (menuPopup != null) {
                    if (!menuPopup.isShowing()) {
                        if (!getUserVisibleHint()) {
                            InputMethodUtils2.hideSoftInput(v);
                        }
                    }
                    if (!AppUtils.isFastClick(1000L)) {
                        menuPopup.showAsDropDown(v);
                    }
                }
            }
        });

        fragment.getOfflineButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YYWFileMainFragment) getParentFragment()).getMenuLayout().collapse(false);
                actionHandler.onClick(R.id.action_download);
            }
        });

        fragment.getUploadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((YYWFileMainFragment) getParentFragment()).getMenuLayout().collapse(false);
                actionHandler.onClick(R.id.action_upload);
            }
        });
    }

    /**
     * Switches on the item id set in rebuildMenu, not the list position, so reordering items keeps
     * each action. A click within 500 ms of the last one returns early and leaves the popup open.
     */
    private void onMenuItemClick(int position) {

        if (AppUtils.isFastClick(500L)) {
            return;
        }
        switch (menuItems.get(position).getId()) {
            case 1:
                MyFileActivity.launchToStart(getActivity(), "1", "0", getString(R.string.favorite), "7");
                break;
            case 2: //回收站
                ActivityNavigator.start(getActivity(), RecycleActivity.class);
                break;
            case 3:
                // Item 3 switches between hidden and normal mode, and only when the network is
                // available.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    startFileAction();
                } else {
                    ToastUtils.showNetworkError(getActivity());
                }
                break;
            case 4:
                actionHandler.onClick(R.id.disk_radar);
                break;
            case 5:
                actionHandler.onClick(R.id.disk_bg_scan);
                break;
            default:
                break;
        }
        menuPopup.dismiss();
    }

    public void dismissMenu() {
        if(menuPopup!=null&&menuPopup.isShowing()){
            menuPopup.dismiss();
        }

    }

    /**
     * In hidden mode it shows the loading dialog and asks the loader to switch back, and message
     * 110 later closes the dialog. In normal mode, states 0 and 1 start the hidden-state check
     * that ends in onHiddenStateChecked, and state 2 offers an SMS code. Any other value, such as
     * -1 before the first load, does nothing.
     */
    protected void startFileAction() {
        if (mode == modeHidden) {
            showLoading(null);
            dataLoader.switchHiddenMode(0, null);
        } else if (mode == modeNormal) {
            if (hiddenState == 0 || hiddenState == 1) {
                showProgressLoading();
                pendingAction = MODE_UNVERIFY;
                actionHandler.checkHiddenState();
            } else if (hiddenState == 2) {
                // Builds the dialog on the parent activity when the host activity is embedded in
                // one, and on the host otherwise.
                Context context = getActivity().getParent() != null ? getActivity().getParent() : getActivity();
                new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.sms_verify_protect))
                        .setMessage(getString(R.string.sms_verify_protect_msg))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(getString(R.string.sms_get_verify_code), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoading(null);
                                dataLoader.requestSmsCode();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * A null or empty text falls back to deal_loading. The dialog is created once, made
     * non-cancellable and reused, so only hideLoading or message 110 closes it.
     */
    protected void showLoading(String loadingTxt) {
        String defaltTxt = getString(R.string.deal_loading);
        if (loadingTxt == null || "".equals(loadingTxt)) {
            loadingTxt = defaltTxt;
        }

        if (loadingDialog == null) {
            Context context = getActivity().getParent() != null ? getActivity().getParent() : getActivity();
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
        }

        loadingDialog.setMessage(loadingTxt);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.collect_file})
    public void onCollectClick() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!AppUtils.isFastClick(1000L)) {
                FileRecordActivity.launch(getActivity());
            }
        }else{
            ToastUtils.showNetworkError(getActivity());
        }

    }

    @OnClick(R.id.rl_album)
    public void onAlbumClick() {
        boolean isSafeSetLev = DiskApplication.getInstance().getUserConfig().isPrivateAlbumEnabled();
        if(!isSafeSetLev){ //没有设置私密相册密码
            actionHandler.onClick(R.id.rl_album);
        }else{ //设置私密相册密码
            DiaryLogger.getInstance().checkSafeKey(getContext(), "private_album").subscribe(infoResult -> {
                if (infoResult.isSuccess()){
                    SafeSettings.setPrivateAlbumState(infoResult.getState());
                    if (infoResult.isVerifyRequired()){
                        showVerifyDialog( ALBUMMOLOADER ).show( true,true );
                    }else {
                        actionHandler.onClick(R.id.rl_album);
                    }
                }else {
                    ToastUtils.showNetworkError(getContext());
                }

            });

        }

    }

    @OnClick(R.id.rl_contact)
    public void onContactClick() {
        actionHandler.onClick(R.id.rl_contact);
    }

    @OnClick(R.id.rl_listen)
    public void onListenClick() {
        if (AppUtils.isFastClick(1000L)) {
            return;
        }
        if (mode == modeHidden) {
            DiaryLogger.getInstance().checkSafeKey( getActivity(),"file_hidden").subscribe(infoResult -> {
                if (infoResult.isSuccess()) {
                    if (infoResult.isVerifyRequired()){
                        showVerifyDialog( MUSICLOADER ).show( true,true );
                    }else {
                        MyFileActivity.gotoFolder(getActivity(), 2);
                    }
                } else {
                    ToastUtils.showNetworkError(getContext());
                }

            });
        } else {
            MyFileActivity.gotoFolder(getActivity(), 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A non-null typeAdapter means initFragment has run; the resume is passed only to the
        // current page.
        if (typeAdapter != null && viewPager != null) {
            DiskFileListFragment page = pagerAdapter.getPage(viewPager.getCurrentItem());
            if (page != null) {
                page.onParentResume();
            }
        }
    }

    public void onEventMainThread(FriendNoticeEvent event) {
        actionHandler.onFriendNotice(event);
    }

    /**
     * Recreates the popup on every call so item 3's icon and label follow mode: mode 0 shows
     * rock_off with disk_hidden_mode, and any other mode shows rock_on with the standard label.
     * Any exception is printed and swallowed, leaving menuPopup null if creation did not finish.
     */
    private void rebuildMenu() {
        try {
            if (menuPopup != null) {
                menuPopup = null;
            }
            if (menuItems != null) {
                menuItems.clear();
                menuItems = null;
            }
            menuItems = new ArrayList<>();
            menuItems.add(new PopupMenuItem(1, R.mipmap.menu_star, getString(R.string.favorite), 0));
            menuItems.add(new PopupMenuItem(2, R.mipmap.menu_delete_new, getString(R.string.recycle_title), 0));
            menuItems.add(new PopupMenuItem(3, mode == 0 ? R.mipmap.menu_rock_off : R.mipmap.menu_rock_on,
                    mode == 0 ? getString(R.string.disk_hidden_mode) : getString(R.string.disk_hidden_mode_standard), 0));
            menuItems.add(new PopupMenuItem(4, R.mipmap.menu_radar_new, getString(R.string.radar), 0));
            menuItems.add(new PopupMenuItem(5, R.mipmap.menu_scan_new, getString(R.string.add_friend_from_qrcode), 0));
            menuPopup = PopupMenuHelper.createListPopup(getActivity(), menuItems,
                    (parent, view, position, id) -> onMenuItemClick(position), (view, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            menuPopup.dismiss();
                            return true;
                        }
                        return false;
                    });
            menuPopup.setOnDismissListener(() -> {
                if (!getUserVisibleHint()) {
                    boolean isMainActivity = getActivity() instanceof MainBossActivity;
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onTransferChanged() {

    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        if (verifyHelper != null) {
            verifyHelper.pause();
        }
    }

    public void onEventMainThread(SafeModeChangedEvent event) {
        if (event.needRefresh()){
            refreshData();
        }

    }

    @OnClick(2131231319)
    public void fileClick() {
    }

    @OnLongClick({R.id.rl_files})
    boolean onFileLongClick() {
        return true;
    }

    /**
     * 更新下载文件的数量。
     */
    @Override
    public void updateDownloadCount(int count) {
        // Only the download count reaches the presenter.
        actionHandler.updateDownloadCount(count);
    }

    /**
     * 更新上传文件的数量。
     */
    @Override
    public void updateUploadCount(final int trueCount, PicturePreviewInfo imgPreviewInfo) {
    }

    /**
     * 更新传输的数量。
     */
    @Override
    public void updateTransferCount(int count) {
    }

    @Override
    public void uploadProgress(int percent, PicturePreviewInfo imgPreviewInfo) {

    }

    @Override
    public void uploadFinish(PicturePreviewInfo picturePreviewInfo) {
        onListChangedFlag(false);
    }

    public void onEventMainThread(AlbumRedDotReadEvent e) {
        // Hides the dot and saves the read flag, so onActivityCreated keeps it hidden on later
        // launches.
        ivRed.setVisibility(View.GONE);
        DiskApplication.getInstance().getUserConfig().setAlbumRedDotRead(true);
    }

    private void onListChangedFlag(boolean hasSafeKey) {
    }
    public void onEventMainThread(AlbumNewPhotoEvent e) {
        // A new photo shows the dot and resets the read flag to false, so the next
        // onActivityCreated shows it again.
        boolean isInvideo = DiskApplication.getInstance().getUserConfig().hasNewAlbumPhoto();
        if(isInvideo){
            ivRed.setVisibility(View.VISIBLE);
            DiskApplication.getInstance().getUserConfig().setAlbumRedDotRead(false);
        }else{
            ivRed.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated, so tabs and pages exist before the first data load.
        initFragment();
    }


    /**
     * loadFileTypes must run before the tab strip and pager are built, because both read the lists
     * it fills. fabMenu is read from the parent first, so pages can receive it on selection.
     */
    public void initFragment() {
        fabMenu = ((YYWFileMainFragment) getParentFragment()).getMenuLayout();
        loadFileTypes();
        initRecyclerView();
        initViewPager();
        initScrollView();
    }

    private void initScrollView() {
        // Opening the scroll layout shows the back icon, posts a ScrollStateEvent and hides the
        // parent's top bar; closing it reverses each step.
        mScrollContent.setScrollStateListener(open -> {
            ivBacl.setVisibility(open?View.VISIBLE:View.GONE);
            ScrollStateEvent event = new ScrollStateEvent();
            event.setOpen(open);
            EventBus.getDefault().post(event);
            Fragment tempFragment = getParentFragment();
            if (tempFragment instanceof YYWFileMainFragment){
                ((YYWFileMainFragment) tempFragment).setTopBarVisible(!open);
            }
        });

    }


    private void initRecyclerView() {
        typeAdapter = new FileTypeAdapter(getActivity(), selectedTypes);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(typeAdapter);
        // A tab's position is used directly as the pager index, and the strip scrolls to keep that
        // tab in view.
        typeAdapter.setOnItemClickListener((view, position) -> {
            selectPage(position, false);
            layoutManager.scrollToPosition(position);

        });

    }

    private void initViewPager() {
        pagerAdapter = new DiskPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFileTypes(allFileTypes);
        // The offscreen limit equals the number of types, so every page stays alive and getPage
        // can return any of them.
        viewPager.setOffscreenPageLimit(allFileTypes.size());
        viewPager.setAdapter(pagerAdapter);
        mScrollContent.getHelper().setCurrentScrollableContainer(pagerAdapter.getPage(0));
        // On each selection the new page becomes the scroll container, its tab is highlighted and
        // it receives the floating menu.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                DiskFileListFragment page = pagerAdapter.getPage(position);
                mScrollContent.getHelper().setCurrentScrollableContainer(page);
                selectTypeTab(position);
                page.setFloatingMenu(fabMenu);
            }
        });
        // ViewPager does not fire onPageSelected for the first item, so it jumps to page 1 and
        // back to 0 after 100 ms so the listener binds page 0. Tab 0 stays highlighted in between.
        // With one type or none, this step is skipped.
        if (allFileTypes.size() > 1) {
            setPageSilently(1);
            selectTypeTab(0);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != viewPager) {
                        setPageSilently(0);
                    }

                }
            }, 100);
        }

    }

    private void selectPage(int pageNo, boolean smoothScroll) {
        viewPager.setCurrentItem(pageNo, smoothScroll);

    }

    private void setPageSilently(int pageNo) {
        viewPager.setCurrentItem(pageNo, false);

    }

    /**
     * The account stores checked ids as text such as "0,2,3,", which split turns into "0", "2" and
     * "3". Names and ids come from two resource arrays matched by index, so the id array must be
     * at least as long as the name array.
     */
    private void loadFileTypes() {
        String types = DiskApplication.getInstance().getAccount().getDiskFileTypes();
        String[] typestrId=types.split(",");
        List<String> typestrIdList= new ArrayList<>(Arrays.asList(typestrId)) ;
        String[] typestr = getResources().getStringArray(R.array.disk_file_type);
        int[] typeid = getResources().getIntArray(R.array.disk_file_type_id);
        allFileTypes.clear();
        selectedTypes.clear();
        for (int i = 0; i < typestr.length; i++) {
            FileType fileType = new FileType();
            fileType.setName(typestr[i]);
            fileType.setId(typeid[i]);
            if (typestrIdList.contains(fileType.getId() + "")) {
                fileType.setChecked(true);
                selectedTypes.add(fileType);
            }
            allFileTypes.add(fileType);
        }

        if (allFileTypes.size() > 0) {
            // The first type is marked selected even when it is not checked.
            allFileTypes.get(0).setSelected(true);
        }

    }

    /**
     * Marks only index pageNo in selectedTypes as selected; an index outside the list leaves every
     * tab unselected.
     */
    private void selectTypeTab(int pageNo) {
        for (int i = 0; i < selectedTypes.size(); i++) {
            if (i == pageNo) {
                selectedTypes.get(i).setSelected(true);
            } else {
                selectedTypes.get(i).setSelected(false);
            }
        }
        typeAdapter.notifyDataSetChanged();
    }

    public void setBarHeight(int height) {
        // Height is in dp and converted to pixels, for example 48 from resetScrollLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), height));
        rlBar.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.iv_more)
    void onMoreClick() {
        showFilterMenu(ivMore);
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        restoreScroll();
    }


    /**
     * The popup and its list are built once and reused. A list position p maps to allFileTypes
     * index p + 1, so entry 0 is never toggled from the list.
     */
    private void showFilterMenu(View view) {
        if (filterPopup == null) {
            LayoutInflater inflater =
                    (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rlPop = inflater.inflate(R.layout.layout_pop_disk_filetype, null);
            clearLayout = (LinearLayout) rlPop.findViewById(R.id.ll_clear);
            fileTypeList = (ListView) rlPop.findViewById(R.id.lv_data);
            final FileTypeListAdapter poplayoutAdapter = new FileTypeListAdapter(getActivity(), allFileTypes);
            fileTypeList.setAdapter(poplayoutAdapter);
            fileTypeList.setItemsCanFocus(false);
            fileTypeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            fileTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Toggles the type, saves the new set, rebuilds tabs and pages, then refreshes
                    // page 0.
                    FileType fileType = allFileTypes.get(position + 1);
                    if(fileType.isChecked()){
                        fileType.setChecked(false);
                    }else{
                        fileType.setChecked(true);
                    }
                    poplayoutAdapter.notifyDataSetChanged();
                    saveSelectedTypes();
                    onFilterChanged(position+1, fileType.isChecked());
                    pagerAdapter.getPage(0).refresh();
                }
            });
            filterPopup = new PopupWindow(rlPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Unchecks selectedTypes from index 1 onward, keeping the first. For example, [id 0,
            // id 2, id 3] with id 0 checked leaves only id 0 after onFilterChanged(0, true)
            // rebuilds the list.
            clearLayout.setOnClickListener(new View.OnClickListener() {//清空选择
                @Override
                public void onClick(View v) {
                    for (int i = 1; i < selectedTypes.size(); i++) {
                        selectedTypes.get(i).setChecked(false);
                    }
                    poplayoutAdapter.notifyDataSetChanged();
                    saveSelectedTypes();
                    onFilterChanged(0, true);

                }
            });
        }

        // These settings are applied on every show. A background drawable is needed for outside
        // touches to dismiss a PopupWindow on older Android versions.
        filterPopup.setFocusable(true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });


        filterPopup.showAsDropDown(view);


    }

    /**
     * Writes every checked id, including 0 and 5, which getSelectedTypeIds leaves out, in the
     * format loadFileTypes reads back.
     */
    private void saveSelectedTypes() {
        String types = "";
        for (FileType fileType : allFileTypes) {
            if (fileType.isChecked()) {
                types = types + fileType.getId() + ",";
            }
        }
        DiskApplication.getInstance().getAccount().setDiskFileTypes(types);

    }

    /**
     * When a type is checked, selectedTypes is rebuilt in allFileTypes order, a new tab adapter is
     * set, the pager adapter is set again so its pages rebuild, and the pager jumps to the page
     * whose typeId matches the toggled type. When a type is unchecked, it is removed from the
     * tabs. If it was the current page, the pager resets to page 0; otherwise it returns to the
     * still-selected tab's index. For example, unchecking id 2 while id 3 is selected in [0, 2, 3]
     * leaves [0, 3] and jumps to index 1.
     */
    private void onFilterChanged(int which, boolean checked) {
        int choosedFileId = allFileTypes.get(which).getId();
        if (checked) {
            selectedTypes.clear();
            for (int i = 0; i < allFileTypes.size(); i++) {
                if (allFileTypes.get(i).isChecked()) {
                    selectedTypes.add(allFileTypes.get(i));
                }
            }
            typeAdapter = new FileTypeAdapter(getActivity(), selectedTypes);
            typeAdapter.setOnItemClickListener((view, position) -> {
                selectPage(position, false);
                layoutManager.scrollToPosition(position);
            });
            mRecyclerView.setAdapter(typeAdapter);
            pagerAdapter.setFileTypes(allFileTypes);
            viewPager.setAdapter(pagerAdapter);
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getPage(i).typeId == choosedFileId) {
                    setPageSilently(i);
                    selectTypeTab(i);
                    break;
                }
            }
        } else {
            selectedTypes.remove(allFileTypes.get(which));
            typeAdapter.notifyDataSetChanged();
            if (choosedFileId == pagerAdapter.getPage(viewPager.getCurrentItem()).typeId) {//如果取消的是当前的可能需要跳到最前
                pagerAdapter.setFileTypes(allFileTypes);
                viewPager.setAdapter(pagerAdapter);
                setPageSilently(0);
                selectTypeTab(0);
            } else {
                pagerAdapter.setFileTypes(allFileTypes);
                viewPager.setAdapter(pagerAdapter);
                for (int i = 0; i < selectedTypes.size(); i++) {
                    if (selectedTypes.get(i).isSelected()) {
                        setPageSilently(i);
                        break;
                    }
                }
            }

        }


    }

    public void restoreScroll(){
        // Nothing happens while the current page is in edit mode. Otherwise the outer pager
        // regains swiping and the scroll layout closes.
        if (pagerAdapter != null && viewPager != null && !pagerAdapter.getPage(viewPager.getCurrentItem()).isEditMode()) {
            View view = getActivity().findViewById(R.id.view_pager_file_main);
            if (view instanceof DiskViewPager){
                ((DiskViewPager) view).setCanScroll(true);
            }
            mScrollContent.close();
        }
    }

    public boolean isScrollAtTop(){
        // A missing scroll layout counts as being at the top.
        return mScrollContent == null || mScrollContent.isClosed();
    }

    public boolean isCurrentPageTop(){
        // Returns false until the pager has been set up.
        if (pagerAdapter != null && viewPager != null) {
            return pagerAdapter.getPage(viewPager.getCurrentItem()).isAtTop();
        }
        return false;
    }

    public void resetScrollLayout(){
        mScrollContent.stopScroll();
        setBarHeight(48);
        mScrollContent.resetHeader();
        mScrollContent.resetContent();
    }


    public void setBarVisible(boolean visible) {
        rlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPagerScrollable(boolean scrollable) {
        if (viewPager != null) {
            viewPager.setCanScroll(scrollable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter==null || viewPager==null)
        {
            return;
        }
        // Results reach only the current page and are dropped before the pager exists.
        pagerAdapter.getPage(viewPager.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void refreshCurrentPage() {
        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.getPage(viewPager.getCurrentItem()).refresh();
        }
    }

    /**
     * 移动到文件页的第一个tab
     */
    public void scrollToFirstPage(){
        if (pagerAdapter!=null && viewPager!=null){
            // The refresh runs on page 0 even when the pager was already showing it.
            setPageSilently(0);
            pagerAdapter.getPage(viewPager.getCurrentItem()).refresh();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On restore it rebuilds types, tabs and pages again after onViewCreated has already done
        // so, replacing the adapters that call created.
        if (savedInstanceState != null) {
            initFragment();
        }
    }


    public void onEventMainThread(FolderChangeEvent event) {
        // Only type 0 with folder id "0" resets the pager to the first page and refreshes it.
        if (event.getType() == 0 && "0".equals(event.getFolderId()) && pagerAdapter != null && viewPager != null) {
            setPageSilently(0);
            pagerAdapter.getPage(viewPager.getCurrentItem()).refresh();
        }
    }

    public void onEventMainThread(FileTypeLimitEvent event) {
        DiskFileListFragment page = pagerAdapter.getPage(viewPager.getCurrentItem());
        // Reloads only when the event targets this fragment's host activity.
        if (page != null && FragmentUtils.isTargetActivity(getActivity(), event.getTarget())) {
            page.reload();
        }
    }

    public void onEventMainThread(SafeLockEvent event) {
        // In hidden mode, a lock closes FileMainActivity when it is the top activity.
        if (event != null && mode == modeHidden && ActivityRegistry.getTopActivity() instanceof FileMainActivity) {
            ActivityRegistry.getTopActivity().finish();
        }
    }

}
