/*
 * Runs the main disk screen. A horizontal strip of file-type tabs, backed by selectedTypes, is
 * kept in step with a ViewPager of per-type pages, backed by the static fileTypes list, inside a
 * scrollable layout with a pinned head. The screen also has a popup menu for favorites, recycle
 * bin, hidden mode, radar and scan. onActivityCreated registers with EventBus and TransferManager,
 * wires the parent fragment's buttons and starts DiskDataLoader. Loader results come back either
 * as a FragmentTask posted to handler or as a Message through FragmentHandler, and both paths end
 * up rebuilding the popup menu. Hidden-mode switching is driven by hiddenMode, hiddenState and
 * pendingAction across toggleHiddenMode, onSafeKeyChecked and checkFileHiddenAccess. The checked
 * types are saved as comma-separated ids in disk settings.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.oblefen.androidclient.Base.WeakFragmentTask;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.oblefen.androidclient.UI.event.MainTabEvent;
import com.oblefen.androidclient.UI.event.TabFocusEvent;
import com.oblefen.androidclient.circle.adapter.MenuItemData;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.cloudcollect.activity.CloudCollectMainActivity;
import com.main.common.component.upload.manager.task.UploadTask;
import com.oblefen.androidclient.dynamic.event.DynamicNewCountEvent;
import com.oblefen.androidclient.message.event.ConnectionEvent;
import com.oblefen.androidclient.message.helper.KeyHelper;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.uidisk.action.DiskActionHandler;
import com.oblefen.androidclient.uidisk.action.DiskActionHandlerImpl;
import com.oblefen.androidclient.uidisk.adapter.DiskFileType;
import com.main.disk.file.uidisk.adapter.FileTypeAdapter;
import com.oblefen.androidclient.uidisk.adapter.FileTypeListAdapter;
import com.oblefen.androidclient.uidisk.event.DiskEventHelper;
import com.oblefen.androidclient.uidisk.event.DiskRefreshEvent;
import com.oblefen.androidclient.uidisk.fragment.DiskBaseFragment;
import com.oblefen.androidclient.uidisk.fragment.DiskFileFragment;
import com.oblefen.androidclient.uidisk.fragment.DiskPageFragment;
import com.oblefen.androidclient.uidisk.fragment.YYWFileMainFragment;
import com.oblefen.androidclient.uidisk.listener.DiskCountListener;
import com.oblefen.androidclient.uidisk.loader.DiskDataLoader;
import com.oblefen.androidclient.uidisk.model.DiskSortModel;
import com.oblefen.androidclient.uidisk.model.FileTypeItem;
import com.oblefen.androidclient.uidisk.view.DiskViewPager;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.component.ScrollableLayoutPinHead;
import com.oblefen.androidclient.yywHome.event.ScrollStateEvent;
import com.melverel.androidclient.recycle.activity.RecycleActivity;
import com.melverel.configration.activity.OpenFileHideActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.event.ConfigChangedEvent;
import com.melverel.diary.helper.DiaryHelper;
import com.melverel.diary.helper.DiaryUtils;
import com.melverel.photobackup2.event.BackupSettingChangedEvent;
import com.melverel.photobackup2.event.BackupStartedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * After onActivityCreated registers it, TransferManager reports transfer counts here; of those
 * callbacks only updateDownloadCount and uploadFinish act.
 */
public class DiskFragment extends DiskBaseFragment implements TransferCountListener, DiskCountListener {

    @BindView(R.id.view_pager_main_list)
    public DiskViewPager viewPager;
    @BindView(R.id.ll_menu_bar)
    RelativeLayout rlBar;

    /**
     * Red dot bound to iv_album. It is visible only while photo backup is on and its tip has not
     * been read, and the two backup events below update it.
     */
    @BindView(R.id.iv_album)
    ImageView ivRed;
    @BindView(R.id.iv_more)
    ImageView ivMore;//更多
    /**
     * Becomes visible when the scroll layout reports it is expanded; clicking it calls
     * restoreScroll.
     */
    @BindView(R.id.iv_back)
    ImageView ivBacl;//返回按钮，随滚动状态显示
    /**
     * Built on the first showFileTypePopup call and reused on later calls, so its list and click
     * handlers are created only once.
     */
    PopupWindow fileTypePopup;
    LinearLayout clearLayout;
    ListView fileTypeList;
    /**
     * Adapter for the tab strip over selectedTypes. refreshSelectedTypes replaces it with a new
     * instance that is given the same click behaviour.
     */
    FileTypeAdapter fileTypeAdapter;
    DiskFileType pagerAdapter;
    /**
     * Holds the checked entries of fileTypes, in fileTypes order and as the same objects, so a
     * checked or current flag set through one list shows in the other.
     */
    List<FileTypeItem> selectedTypes = new ArrayList<>();
    LinearLayoutManager layoutManager;
    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerView;//滑动tab
    @BindView(R.id.disk_fragment_bottom_view)
    ScrollableLayoutPinHead mScrollContent;
    @BindView(R.id.rl_album)
    RelativeLayout rl_album;//相册
    @BindView(R.id.rl_listen)
    RelativeLayout rl_listen;//听听
    @BindView(R.id.rl_contact)
    RelativeLayout rl_contact;//联系人
    @BindView(R.id.rl_recent)
    RelativeLayout rl_collect;
    @BindView(R.id.collect_file)
    ImageView collectFile;

    private LoadingDialog loadingDialog;
    private FloatingActionButtonMenu floatingMenu;
    /**
     * Set in onResume and cleared in onPause. A DiskEventHelper event opens the file screen only
     * while this is true.
     */
    private boolean visible;//界面是否可见
    /**
     * Created in onActivityCreated; loadDiskData and the hidden-mode switches all require it.
     */
    private DiskDataLoader diskLoader;
    private MainBossActivity mainActivity;
    private DiskActionHandler actionHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields here, before onViewCreated calls initSubViews,
        // which uses them.
        View view = inflater.inflate(R.layout.layout_of_disk_main_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRefreshRequested() {

    }


    @Override
    public BaseActivity getBaseActivity() {
        // Returns mainActivity, which stays null until onActivityCreated assigns it.
        return getMainBossActivity();
    }

    @OnClick(R.id.collect_file)
    public void fileClick(){

    }
    //相应Activity - onCreate
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Steps run in this order: EventBus registration, the parent fragment's buttons, the
        // action handler, transfer listening, the backup red dot, and finally the loader start.
        super.onActivityCreated(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The parent-button lambdas read actionHandler only when clicked, so it can be assigned on
        // the following lines.
        initParentListeners();
        mainActivity = (MainBossActivity) getActivity();
        actionHandler = new DiskActionHandlerImpl(this, getActivity());
        TransferManager.addListener(this);
        // Registering before calling refresh lets the refreshed counts reach updateDownloadCount.
        TransferManager.refresh();
        boolean isOpen = DiskApplication.getInstance().getBackupSettings().isBackupOpen();
        boolean isFirst = DiskApplication.getInstance().getBackupSettings().isBackupTipRead();
        // Red dot logic, for example: backup open and tip unread (isFirst false) shows the dot;
        // backup closed, or tip already read, hides it.
        if (!isFirst && isOpen) {
            ivRed.setVisibility(View.VISIBLE);
        } else {
            ivRed.setVisibility(View.GONE);
        }
        mScrollContent.setEnabled(false);
        // The loader receives handler so that it can send Message results to handleMessage.
        diskLoader = new DiskDataLoader(getActivity(), handler);
        loadDiskData();
    }
    /**
     * Created when the fragment is constructed, so it already exists before onActivityCreated
     * hands it to the loader.
     */
    public Handler handler = new FragmentHandler(this);

    /**
     * Declared static so it holds no implicit reference to the fragment. The fragment arrives as
     * obj and is cast back, and each message is forwarded to handleMessage.
     */
    private static class FragmentHandler extends com.oblefen.androidclient.Base.BaseHandler {

        @Override
        public void handleMessageProcess(Message msg, Object obj) {
            dispatch(msg, (DiskFragment) obj);
        }

        public FragmentHandler(DiskFragment fragment) {
            super(fragment);
        }

        public void dispatch(Message msg, DiskFragment fragment) {
            fragment.handleMessage(msg);
        }
    }

    /**
     * Only what value 110 is acted on; any other value is ignored. It hides the loading dialog,
     * notifies the disk change and then calls DiskEventHelper.post(), the same call
     * checkFileHiddenAccess makes after identity is verified.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                this.dismissLoading();
                this.notifyDiskChanged();
                DiskEventHelper.post();
                break;
        }
    }

    private void initParentListeners() {
        bindParentClickListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public MainBossActivity getMainBossActivity() {
        return mainActivity;

    }

    @Override
    public synchronized void onSafeKeyChecked(boolean requestSuc, boolean isSafeOperation, boolean isOpen) {
        DiskFragment.this.notifyDiskChanged();
        if (!requestSuc) {
            ToastUtils.show(getActivity(), "请求错误");
        } else if (!isOpen && hiddenState == 0) {
            DiaryHelper.getInstance().showSafeKeyTip(getActivity(), getString(R.string.file_recycle_set_safe_key_tip));
        } else if (pendingAction == 101 || isSafeOperation) {
            if (hiddenState == 0) {
                OpenFileHideActivity.launch(getActivity(), null);
            } else {
                checkFileHiddenAccess(pendingAction);
            }
        } else {
            SafePasswordActivity.launch(getActivity(), isSafeOperation, true, null);
        }
    }

    public void onEventMainThread(ConfigChangedEvent event) {
        // A configuration change reloads disk data, which refreshes the sort, hiddenMode and
        // hiddenState.
        loadDiskData();
    }

    public void onEventMainThread(DiskEventHelper event) {
        // Flips between the two modes and rebuilds the popup so that menu item 3 shows the
        // matching icon and label. The file screen opens only when the fragment is visible and the
        // event asks for it.
        hiddenMode = (hiddenMode == MODE_NORMAL ? MODE_HIDDEN : MODE_NORMAL);
        createPopupMenu();
        if (visible && event.shouldOpenFiles()) {
            onFileClick();
        }
    }

    public void onEventMainThread(DiskRefreshEvent event) {
        // Unlike the DiskEventHelper event, this one sets the mode explicitly from the event
        // instead of flipping it.
        hiddenMode = event.getMode();
        createPopupMenu();
    }

    public void loadDiskData() {
        // Each loader result is wrapped in a FragmentTask and posted to handler, so
        // handleDataResult runs later from the handler's queue rather than inside the loader
        // callback.
        diskLoader.loadData((i, objects) -> {
            handler.post(new FragmentTask(DiskFragment.this, i, objects));
        });
    }

    private void handleDataResult(int code, Object... args) {
        // 108: disk settings loaded
        if (code == 108) {
            // args[0] must be a DiskSortModel. The sort is saved to disk settings, both hidden
            // fields are taken from the model, and the popup menu is rebuilt from them. Codes
            // other than 108 are ignored.
            DiskSortModel model = (DiskSortModel) args[0];
            DiskApplication.getInstance().getDiskSettings().setSort(model.getSortField(), model.getSortOrder());
            hiddenMode = model.getHiddenMode();
            hiddenState = model.getSafeLockState();
            createPopupMenu();
        }
    }

    /**
     * Carries one loader result (code and args) until WeakFragmentTask calls execute with the
     * fragment, which then passes the result to handleDataResult.
     */
    private static class FragmentTask extends WeakFragmentTask<DiskFragment> {
        private int code;
        private Object[] args;

        FragmentTask(DiskFragment fragment, int code, Object... args) {
            super(fragment);
            this.code = code;
            this.args = args;
        }

        @Override
        public void execute(DiskFragment fragment) {
            fragment.handleDataResult(code, args);
        }
    }

    /**
     * With the lock enabled, a correct safe key switches the loader into hidden mode, passing the
     * encoded key. If the lock check fails, a network error is shown. Otherwise identity is
     * verified, and success posts the event that toggles hiddenMode.
     */
    private synchronized void checkFileHiddenAccess(final int action) {
        // Only action 100 does anything here; any other value returns without acting.
        if (action == 100) {
            DiaryHelper.getInstance().checkLock(getActivity(),"file_hidden")
                    .subscribe(holder -> {
                        if (!holder.isSuccess()) {
                            ToastUtils.showNetworkError(getActivity());
                        } else if (holder.isEnabled()) {
                            // On a correct key the loader switches to mode 1 with the encoded key;
                            // the empty second callback means dismissing the prompt changes
                            // nothing.
                            DiaryHelper.getInstance().verifySafeKey(getActivity(), (check, vkey, scode) -> {
                                if (check) {
                                    diskLoader.switchHiddenMode(1, KeyHelper.encode(vkey));
                                }
                            }, () -> {

                            });
                        } else {
                            DiaryHelper.getInstance().verifyIdentity(getActivity()).subscribe(response -> {
                                if (!response.isSuccess()) {
                                    ToastUtils.show(getActivity(), response.getMessage());
                                } else {
                                    DiskEventHelper.post();
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onActivityCreated. It also clears DiskFileFragment's
        // static fragmentCache, which belongs to the class rather than to this instance.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        TransferManager.removeListener(this);
        DiskFileFragment.fragmentCache.clear();
    }

    @OnClick(R.id.disk_fragment_bottom_view)
    public void onFileClick() {
        // Also called from the DiskEventHelper event handler while the fragment is visible.
        FileMainActivity.launch(getActivity(), true);
    }


    private void bindParentClickListeners() {
        // The parent must be a YYWFileMainFragment, otherwise this cast throws. Both the search
        // and more buttons ignore a repeat click within 1000 ms.
        YYWFileMainFragment fg = (YYWFileMainFragment) getParentFragment();
        fg.getMenuSearchView().setOnClickListener(v -> {
            if (ClickUtils.isFastClick(1000L)) {
                return;
            }
            actionHandler.onClick(R.id.tv_search_file);
        });
        fg.getMenuMoreView().setOnClickListener(v -> {
            // popupMenu stays null until handleDataResult or a hidden-mode event builds it, so
            // before the first load finishes the more button does nothing.
            if (popupMenu != null) {
                if (!popupMenu.isShowing() && !getUserVisibleHint()) {
                    KeyboardUtils2.hideSoftInput(v);
                }
                if (ClickUtils.isFastClick(1000L)) {
                    return;
                }
                popupMenu.showAsDropDown(v);
            }
        });

        fg.getOfflineButton().setOnClickListener(v -> {
            ((YYWFileMainFragment) getParentFragment()).getMenuLayout().setMenuShown(false);//隐藏悬浮框
            actionHandler.onClick(R.id.action_download);
        });
        fg.getUploadButton().setOnClickListener(v -> {
            ((YYWFileMainFragment) getParentFragment()).getMenuLayout().setMenuShown(false);
            actionHandler.onClick(R.id.action_upload);
        });
    }

    /**
     * hiddenMode is compared only with these two values, and createPopupMenu also tests it
     * directly against 0.
     */
    private final int MODE_NORMAL = 0x00;
    private final int MODE_HIDDEN = 0x01;
    PopupWindow popupMenu;
    List<MenuItemData> menuItems;
    protected int hiddenMode = MODE_NORMAL;
    /**
     * Stays -1 until the loader supplies a value. toggleHiddenMode acts on 0, 1 and 2 in normal
     * mode, so -1 does nothing there.
     */
    private volatile int hiddenState = -1; // 区分客户端是否设置过安全锁
    /**
     * Checked in onSafeKeyChecked and passed to checkFileHiddenAccess; toggleHiddenMode sets it to
     * 100.
     */
    private int pendingAction = 100;

    private void onPopupItemClick(int position) {
        // A repeat tap within 500 ms returns before dismiss, so the popup stays open.
        if (ClickUtils.isFastClick(500L)) {
            return;
        }
        // Dispatch is by item id, not by list position; ids 1 to 5 are the ones createPopupMenu
        // assigns.
        switch (menuItems.get(position).getId()) {
            case 1:
                MyFileActivity.launchToStart(getActivity(), "1",
                        "0", getString(R.string.favorite), "7");
                break;
            case 2:
                ActivityLauncher.launch(getActivity(), RecycleActivity.class);
                break;
            case 3:
                // Switching hidden mode requires a network connection; without one only the
                // network error toast is shown.
                if (NetworkUtils.isNetworkAvailable(getActivity()))
                    toggleHiddenMode();
                else
                    ToastUtils.showNetworkError(getActivity());
                break;
            case 4:
                actionHandler.onClick(R.id.disk_radar);
                break;
            case 5:
                actionHandler.onClick(R.id.disk_bg_scan);
                break;

        }
        popupMenu.dismiss();
    }

    public void dismissPopupMenu() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }

    /**
     * In hidden mode, shows the loading dialog and switches the loader back to mode 0. In normal
     * mode, states 0 and 1 both reset pending state and run the safe-key check with action 100,
     * state 2 asks for SMS verification, and any other state does nothing.
     */
    protected void toggleHiddenMode() {
        if (hiddenMode == MODE_HIDDEN) {
            showLoading(null);
            diskLoader.switchHiddenMode(0, null);
        } else if (hiddenMode == MODE_NORMAL) {
            if (hiddenState == 0) {
                clearPendingState();
                pendingAction = 100;
                actionHandler.checkSafeKey();
            } else if (hiddenState == 1) {
                clearPendingState();
                pendingAction = 100;
                actionHandler.checkSafeKey();
            } else if (hiddenState == 2) {
                // Uses the parent activity as the dialog context when one exists, and the same
                // choice is made for the loading dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
                builder.setTitle(getString(R.string.sms_verify_protect))
                        .setMessage(getString(R.string.sms_verify_protect_msg))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(getString(R.string.sms_get_verify_code), (dialog, which) -> {
                            DiskFragment.this.showLoading(null);
                            diskLoader.requestVerifyCode();
                        }).show();
            }
        }
    }

    /**
     * A null or empty msg falls back to the default loading text. The dialog is created once, made
     * non-cancelable and reused, with its message replaced on each call.
     */
    protected void showLoading(String msg) {
        String text = getString(R.string.deal_loading);
        if (msg != null && !"".equals(msg)) {
            text = msg;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnLongClick(R.id.disk_fragment_bottom_view)
    boolean onFileLongClick() {
        return true;
    }

    @OnClick(2131625574)
    public void onCollectClick() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!ClickUtils.isFastClick(1000L)) {
                CloudCollectMainActivity.launch(getActivity());
            }
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    @OnClick(R.id.rl_album)
    public void onAlbumClick() {
        actionHandler.onClick(R.id.rl_album);
    }

    @OnClick(R.id.rl_contact)
    public void onContactClick() {
        actionHandler.onClick(R.id.rl_contact);
    }

    @OnClick(R.id.rl_listen)
    public void onListenClick() {
        if (!ClickUtils.isFastClick(1000L)) {
            // Opens folder 2 through MyFileActivity, ignoring a repeat tap within 1000 ms.
            MyFileActivity.gotoFolder(getActivity(), 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // fileTypeAdapter is created before pagerAdapter in initSubViews, so this check means
        // setup has run before the current page is told its parent resumed.
        if (fileTypeAdapter != null && viewPager != null) {
            DiskPageFragment f = pagerAdapter.getPage(viewPager.getCurrentItem());
            if (f != null) {
                f.onParentResume();
            }
        }
    }

    public void onEventMainThread(DynamicNewCountEvent event) {
        actionHandler.onDynamicEvent(event);
    }

    private void createPopupMenu() {
        // The popup and its item list are rebuilt from scratch on every call. Item 3's icon and
        // label follow hiddenMode: 0 shows the enter-hidden entry and anything else the
        // back-to-standard entry.
        try {
            if (popupMenu != null) {
                popupMenu = null;
            }
            if (menuItems != null) {
                menuItems.clear();
                menuItems = null;
            }
            menuItems = new ArrayList<>();
            menuItems.add(new MenuItemData(1, R.mipmap.menu_star, getString(R.string.favorite), 0));
            menuItems.add(new MenuItemData(2, R.mipmap.menu_delete_new, getString(R.string.recycle_title), 0));
            menuItems.add(new MenuItemData(3, hiddenMode == 0 ? R.mipmap.menu_rock_off : R.mipmap.menu_rock_on,
                    hiddenMode == 0 ? getString(R.string.disk_hidden_mode) : getString(R.string.disk_hidden_mode_standard), 0));
            menuItems.add(new MenuItemData(4, R.mipmap.menu_radar_new, getString(R.string.radar), 0));
            menuItems.add(new MenuItemData(5, R.mipmap.menu_scan_new, getString(R.string.add_friend_from_qrcode), 0));
            popupMenu  = DiaryUtils.createMenuPopup(getActivity(), menuItems, (adapterView, view, index, l) -> onPopupItemClick(index) , (v, e) -> {
                boolean result = false;
                // A touch outside the popup closes it and is reported as consumed.
                if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupMenu.dismiss();
                    result = true;
                }
                return result;
            });
            popupMenu.setOnDismissListener(() -> {
                // After the popup closes, the host's device keyboard is reset, but only when this
                // fragment is not the user-visible one and the host is a MainBossActivity.
                if (!getUserVisibleHint() && getActivity() instanceof MainBossActivity) {
                    ((MainBossActivity) getActivity()).resetDeviceKeyboard();
                }
            });
        } catch (Exception e) {
            // Exceptions are printed and swallowed. Because popupMenu was already set to null, a
            // failure leaves it null and the more button does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    /**
     * 网络连接状态通知
     */
    public void onEventMainThread(ConnectionEvent event) {
        // Disk data is reloaded only on reconnect; disconnect events are ignored.
        if (event.isConnected()) {
            loadDiskData();
        }
    }


    /**
     * 下载个数改变是触发
     * @param count
     */
    @Override
    public void updateDownloadCount(int count) {
        // Forwards the new download count to actionHandler.
        actionHandler.updateDownloadCount(count);
    }

    @Override
    public void updateUploadCount(int count, UploadTask task) {

    }

    @Override
    public void updateTransferCount(int count) {

    }

    @Override
    public void uploadProgress(int progress, UploadTask task) {

    }

    @Override
    public void uploadFinish(UploadTask task) {
        // Called when an upload finishes; clears the uploading flag on the upload tab.
        this.setUploadingState(false);
    }

    private void setUploadingState(boolean isUploading) {
        // Only tabs whose type is TYPE_UPLOAD change, and only among the selected tabs; the strip
        // is then redrawn.
        for (FileTypeItem item : selectedTypes) {
            if (item.getTypeId() == DiskFileType.TYPE_UPLOAD) {
                item.setUploading(isUploading);
            }
        }
        fileTypeAdapter.notifyDataSetChanged();
    }



    public void onEventMainThread(BackupStartedEvent event) {
        ivRed.setVisibility(View.GONE);
        // Marking the tip as read keeps the dot hidden when onActivityCreated runs again later.
        DiskApplication.getInstance().getBackupSettings().setBackupTipRead(true);
    }

    public void onEventMainThread(BackupSettingChangedEvent event) {
        boolean open = DiskApplication.getInstance().getBackupSettings().isBackupOpen();
        // Turning backup on shows the dot and marks the tip unread. Turning it off hides the dot
        // and leaves the read flag as it is.
        if (open) {
            ivRed.setVisibility(View.VISIBLE);
            DiskApplication.getInstance().getBackupSettings().setBackupTipRead(false);
        } else {
            ivRed.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds tabs, pages and the scroll listener right after the views are bound in
        // onCreateView.
        initSubViews();
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        restoreScroll();
    }

    @OnClick(R.id.iv_more)
    void onMoreClick() {
        showFileTypePopup(ivMore);
    }

    public void initSubViews() {
        // Order matters. loadFileTypes fills both lists before the adapters read them, and the tab
        // adapter must exist before initViewPager, because initViewPager calls markSelectedTab,
        // which notifies fileTypeAdapter.
        floatingMenu = ((YYWFileMainFragment) getParentFragment()).getMenuLayout();
        loadFileTypes();
        initRecyclerView();
        initViewPager();
        //监听上滑滑动是显示更多的状态
        mScrollContent.setScrollStateListener(expand -> {
            // On expand the back button shows, a ScrollStateEvent is posted and the parent's top
            // area is hidden; collapsing reverses each of these.
            ivBacl.setVisibility(expand ? View.VISIBLE : View.GONE);

            ScrollStateEvent scrollStateEvent = new ScrollStateEvent();
            scrollStateEvent.setExpanded(expand);
            de.greenrobot.event.EventBus.getDefault().post(scrollStateEvent);
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof YYWFileMainFragment) {
                ((YYWFileMainFragment) parentFragment).setTopVisibility(!expand);
            }
        });
    }

    private void initRecyclerView() {
        fileTypeAdapter = new FileTypeAdapter(getActivity(), selectedTypes);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(fileTypeAdapter);
        // A tab's position is used directly as the pager position: the pager scrolls smoothly to
        // it and the strip scrolls that tab into view.
        fileTypeAdapter.setOnItemClickListener((view, position) -> {
            setCurrentPage(position, true);
            layoutManager.scrollToPosition(position);
        });
    }

    private void initViewPager() {
        pagerAdapter = new DiskFileType(getChildFragmentManager());
        // The pager gets the full fileTypes list, not only selectedTypes. An off-screen limit
        // equal to the list size keeps that many pages on each side of the current one.
        pagerAdapter.setFileTypes(fileTypes);
        viewPager.setOffscreenPageLimit(fileTypes.size());
        viewPager.setAdapter(pagerAdapter);
        mScrollContent.getHelper().setScrollTarget(pagerAdapter.getPage(0));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // When a page is selected, the scroll layout follows that page, the matching tab
                // is marked current and the page receives the parent's floating menu.
                DiskPageFragment currentFragment = pagerAdapter.getPage(position);
                mScrollContent.getHelper().setScrollTarget(currentFragment);
                markSelectedTab(position);
                currentFragment.setFloatingMenu(floatingMenu);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Setting the pager to the item it already shows does not report a selection. Hopping to
        // page 1 and returning to 0 after 100 ms therefore makes onPageSelected run for page 0 as
        // well. Tab 0 is marked right away so the brief hop does not leave tab 1 highlighted.
        if (fileTypes.size() > 1) {
            setPageNoAnimation(1);
            markSelectedTab(0);
            viewPager.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (viewPager != null) {
                        setPageNoAnimation(0);
                    }
                }
            }, 100L);
        }
    }


    private void setCurrentPage(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    private void setPageNoAnimation(int position) {
        viewPager.setCurrentItem(position, false);
    }

    private void loadFileTypes() {
        // The saved string is a comma-separated list of ids, for example "0,2,". Split gives
        // ["0","2"], and each resource id is compared as a string against that list.
        String select_types = DiskApplication.getInstance().getDiskSettings().getSelectedFileTypes();
        String[] arr = select_types.split(",");
        List<String> list = new ArrayList<>(Arrays.asList(arr));
        // These two resource arrays are read in parallel: entry i of the name array pairs with
        // entry i of the id array.
        String[] typeArr = getResources().getStringArray(R.array.disk_file_type);
        int[] typeIdArr = getResources().getIntArray(R.array.disk_file_type_id);
        // fileTypes is static, so clearing it here resets the list for every user of the class,
        // getSelectedTypeIds included.
        fileTypes.clear();
        selectedTypes.clear();
        for (int i = 0; i < typeArr.length; i++) {
            FileTypeItem item = new FileTypeItem();
            item.setName(typeArr[i]);
            item.setTypeId(typeIdArr[i]);
            // With saved "0,2," and ids [0,1,2], all three items go into fileTypes, but only items
            // 0 and 2 are checked and added to selectedTypes.
            if (list.contains("" + item.getTypeId())) {
                item.setChecked(true);
                selectedTypes.add(item);
            }
            fileTypes.add(item);
        }

        if (fileTypes.size() > 0) {
            // The first type starts as the current tab.
            fileTypes.get(0).setCurrent(true);
        }
    }

    private void markSelectedTab(int position) {
        // Exactly the tab at position becomes current. A position outside selectedTypes leaves no
        // tab current.
        for (int i = 0; i < selectedTypes.size(); i++) {
            if (i == position) {
                selectedTypes.get(i).setCurrent(true);
            } else {
                selectedTypes.get(i).setCurrent(false);
            }
        }
        fileTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces rlBar's layout params with full width and a height computed from h;
     * resetScrollLayout passes 48.
     */
    public void setBarHeight(int h) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                androidwheelview.dusunboy.github.com.library.d.b_2.a(getActivity(), h));
        rlBar.setLayoutParams(llp);
    }

    private void showFileTypePopup(View anchorView) {
        if (fileTypePopup == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View popupView = mLayoutInflater.inflate(R.layout.layout_pop_disk_filetype, null);
            clearLayout = (LinearLayout) popupView.findViewById(R.id.ll_clear);
            fileTypeList = (ListView) popupView.findViewById(R.id.lv_data);
            FileTypeListAdapter adapter = new FileTypeListAdapter(getActivity(), fileTypes);
            fileTypeList.setAdapter(adapter);
            fileTypeList.setItemsCanFocus(false);
            fileTypeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // Tapping row position toggles fileTypes entry position + 1, so row 0 toggles the
            // second type. The choice is then saved, the tabs and pages are rebuilt, and page 0 is
            // refreshed.
            fileTypeList.setOnItemClickListener((parent, view, position, id) -> {
                FileTypeItem item = fileTypes.get(position + 1);
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                adapter.notifyDataSetChanged();

                saveSelectedTypes();

                refreshSelectedTypes(position + 1, item.isChecked());

                DiskFragment.this.pagerAdapter.getPage(0).refresh();
            });
            fileTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clearing unchecks every selected tab except the first. Because selectedTypes shares
            // objects with fileTypes, the same items become unchecked there too, and the rebuild
            // from index 0 then keeps only the checked ones.
            clearLayout.setOnClickListener(v -> {
                for (int i = 1; i < selectedTypes.size(); i++) {
                    selectedTypes.get(i).setChecked(false);
                }
                adapter.notifyDataSetChanged();

                saveSelectedTypes();

                refreshSelectedTypes(0, true);
            });
        }
        // These settings are applied again on every show. The background drawable together with
        // outside-touchable lets taps outside reach the interceptor, which dismisses the popup on
        // ACTION_OUTSIDE.
        fileTypePopup.setFocusable(true);
        fileTypePopup.setTouchable(true);
        fileTypePopup.setOutsideTouchable(true);
        fileTypePopup.setBackgroundDrawable(new BitmapDrawable());
        fileTypePopup.setTouchInterceptor((v, e) -> {
            boolean result = false;
            if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
                fileTypePopup.dismiss();
                result = true;
            }
            return result;
        });
        fileTypePopup.showAsDropDown(anchorView);
    }

    private void saveSelectedTypes() {
        // Builds the string in fileTypes order with a trailing comma, for example checked ids 0
        // and 3 give "0,3,". loadFileTypes reads this format back.
        String select_str = "";
        for (FileTypeItem item : fileTypes) {
            select_str = item.isChecked() ? select_str + (item.getTypeId() + ",") : select_str;
        }
        DiskApplication.getInstance().getDiskSettings().setSelectedFileTypes(select_str);
    }

    private void refreshSelectedTypes(int index, boolean selected) {
        // The type id is read before any list changes, so the right page can be found after the
        // adapters are reset.
        int selectedTypeId = fileTypes.get(index).getTypeId();
        if (selected) {
            // When a type is checked, selectedTypes is rebuilt from every checked fileTypes entry
            // and the strip gets a new adapter. The pager adapter is set again so it re-reads its
            // pages, and the pager jumps to the page whose typeId matches. For example, ids
            // [0,1,2,3] with 0 and 2 checked, then checking 3, gives tabs 0, 2, 3 and a jump to
            // type 3's page.
            this.selectedTypes.clear();
            for (int i = 0; i < fileTypes.size(); i++) {
                if (fileTypes.get(i).isChecked()) {
                    this.selectedTypes.add(fileTypes.get(i));
                }
            }
            fileTypeAdapter = new FileTypeAdapter(getActivity(),
                    this.selectedTypes);
            fileTypeAdapter.setOnItemClickListener((view, position) -> {
                setCurrentPage(position, true);
                layoutManager.scrollToPosition(position);
            });
            mRecyclerView.setAdapter(fileTypeAdapter);

            pagerAdapter.setFileTypes(fileTypes);
            viewPager.setAdapter(pagerAdapter);

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (pagerAdapter.getPage(i).typeId == selectedTypeId) {
                    setPageNoAnimation(i);
                    markSelectedTab(i);
                    break;
                }
            }
        } else {
            // When a type is unchecked, its tab is removed. If the removed type was not the
            // current page, the pager returns to the tab still marked current; if it was, the
            // pager resets to page 0 and tab 0.
            this.selectedTypes.remove(fileTypes.get(index));
            fileTypeAdapter.notifyDataSetChanged();

            if (selectedTypeId != pagerAdapter.getPage(viewPager.getCurrentItem()).typeId) {
                pagerAdapter.setFileTypes(fileTypes);
                viewPager.setAdapter(pagerAdapter);

                for (int i = 0; i < selectedTypes.size(); i++) {
                    if (selectedTypes.get(i).isCurrent()) {
                        setPageNoAnimation(i);
                        break;
                    }
                }
            } else {
                pagerAdapter.setFileTypes(fileTypes);
                viewPager.setAdapter(pagerAdapter);
                setPageNoAnimation(0);
                markSelectedTab(0);
            }
        }
    }

    public void restoreScroll() {
        // Acts only when the current page does not handle back itself. It then re-enables swiping
        // on the activity's view_pager_file_main, if that view is a DiskViewPager, and scrolls the
        // layout back to its head.
        if (pagerAdapter != null && viewPager != null && !pagerAdapter.getPage(viewPager.getCurrentItem()).onBackPressed()) {
            View vp = getActivity().findViewById(R.id.view_pager_file_main);
            if (vp instanceof DiskViewPager) {
                ((DiskViewPager) vp).setCanScroll(true);
            }
            mScrollContent.scrollToHead();
        }
    }

    public boolean isScrollExpanded() {
        // Reports expanded (true) when the scroll view is not bound.
        if (mScrollContent == null) {
            return true;
        } else {
            return mScrollContent.isExpanded();
        }
    }

    public boolean isCurrentPageTop() {
        // Returns false before the pager is set up; otherwise it asks the current page whether it
        // is at its top.
        if (pagerAdapter != null && viewPager != null) {
            return pagerAdapter.getPage(viewPager.getCurrentItem()).isAtTop();
        }
        return false;
    }

    public void resetScrollLayout() {
        // Resets the layout, restores the bar to height 48, then resets the head and lays the view
        // out again.
        mScrollContent.reset();
        setBarHeight(48);
        mScrollContent.resetHead();
        mScrollContent.refreshLayout();
    }

    public void setBarVisible(boolean isVisible) {
        // Shows or hides the whole menu bar; GONE also removes its space.
        rlBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setViewPagerScrollable(boolean canScroll) {
        if (viewPager != null) {
            // Does nothing when the pager is not bound.
            viewPager.setCanScroll(canScroll);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Page fragments are children of this fragment, so the result is passed on to the page
        // currently shown.
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null && viewPager != null) {
            DiskPageFragment currentFragment = pagerAdapter.getPage(viewPager.getCurrentItem());
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Static and shared by every instance. loadFileTypes refills it, and both the pager adapter
     * and the file-type popup list read it.
     */
    static List<FileTypeItem> fileTypes = new ArrayList<>();//类型

    public static String getSelectedTypeIds() {
        String select_str = "";
        for (FileTypeItem item : fileTypes) {
            // Leaves out ids 0 and 5 even when they are checked. For example, checked 0, 2, 5, 7
            // gives "2,7,".
            select_str = item.isChecked() && item.getTypeId() != 0 && item.getTypeId() != 5 ? select_str + (item.getTypeId() + ",") : select_str;
        }
        return select_str;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void refreshCurrentPage() {
        if (pagerAdapter != null && viewPager != null) {
            // Refreshes only the page currently shown.
            pagerAdapter.getPage(viewPager.getCurrentItem()).refresh();
        }
    }

    public void resetToFirstPage() {
        if (pagerAdapter != null && viewPager != null) {
            // After the jump the current item is 0, so it is page 0 that gets refreshed.
            setPageNoAnimation(0);
            pagerAdapter.getPage(viewPager.getCurrentItem()).refresh();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // When state is being restored, initSubViews runs again after onViewCreated already ran
        // it, rebuilding both lists and both adapters.
        if (savedInstanceState != null) {
            initSubViews();
        }
    }

    public void onEventMainThread(MainTabEvent event) {
        // Only an event of type 0 with value "0" resets to the first page, and only once the pager
        // exists.
        if (event.getType() == 0 && "0".equals(event.getValue()) && pagerAdapter != null && viewPager != null) {
            setPageNoAnimation(0);
            pagerAdapter.getPage(viewPager.getCurrentItem()).refresh();
        }
    }

    public void onEventMainThread(TabFocusEvent event) {
        DiskPageFragment currentFragment = pagerAdapter.getPage(viewPager.getCurrentItem());
        // Forwarded only when FragmentTagUtils reports that the event's tag is the current tab of
        // the host activity.
        if (currentFragment != null && FragmentTagUtils.isCurrentTab(getActivity(), event.getTag())) {
            currentFragment.onTabFocused();
        }
    }
}
