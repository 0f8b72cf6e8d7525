/*
 * Runs the home data tab: a list of footprint (lifetime) records under a header of shortcut
 * entries for devices, music, files, photos, contacts, transfers and backups. restoreState builds
 * the header, adapter and presenters and then calls loadData. loadData only refreshes the calendar
 * settings, and onSubscribeFinish decides from trackEnabled and displayHidden whether reloadList
 * asks lifetimePresenter for the first page. That page comes back through lifetimeListener, which
 * fills the adapter and calls updateListState. Select mode is kept in step by exitEditMode,
 * updateEditUi and refreshSelectionState. Several header taps pass through pairHandler with an
 * integer key that handlePairAction later dispatches on.
 */
package com.main.disk.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.common.log.Logger;
import com.main.common.component.base1.Validatable;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.component.picture.UploadPicOrVideoSelectGridActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DialogUtil;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.common.view.ToggleState;
import com.main.disk.certificate.activity.MyCertificateListActivity;
import com.main.disk.contact.activity.ContactHistoryRecoveryActivity;
import com.main.disk.contact.activity.ContactMergeActivity;
import com.main.disk.contacts.activity.ContactImportActivity;
import com.main.disk.contacts.activity.ContactSdImportAndExportActivity;
import com.main.disk.contacts.activity.ContactsBatchSmartProcessingActivity;
import com.main.disk.contacts.activity.ContactsCloudActivity;
import com.main.disk.contacts.activity.ContactsLocalActivity;
import com.main.disk.contact.activity.ContactMainActivity;
import com.main.disk.contacts.activity.ContactsManageActivity;
import com.main.disk.contacts.activity.ContactsSelectLocalActivity;
import com.main.disk.contacts.event.ContactsSyncEvent;
import com.main.disk.contacts.model.ContactsTractLogModel;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.file.activity.FileMyShareActivity;
import com.main.disk.file.file.activity.RecentBrowserActivity;
import com.main.disk.file.file.activity.StarFileActivity;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.disk.file.file.model.CategoryModel;
import com.main.disk.file.file.model.FileSpaceModel;
import com.main.disk.file.file.preferences.FileSettingsPrefs;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.lixian.TorrentInfoPreviewActivity;
import com.main.disk.file.lixian.bootstrap.LixianRegistrar;
import com.main.disk.file.lixian.data.LixianRepositoryImpl;
import com.main.disk.file.lixian.data.presenter.LixianPresenter;
import com.main.disk.file.lixian.data.view.LixianEmptyResultView;
import com.main.disk.file.lixian.data.view.LixianTaskView;
import com.main.disk.file.lixian.model.TaskCountModel;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.file.uidisk.event.DiskRefreshEvent;
import com.main.disk.file.uidisk.view.TrackMoreDialog;
import com.main.disk.home.adapter.HomeDataAdapter;
import com.main.disk.home.adapter.HomeDataCallback;
import com.main.disk.home.listener.HomeEventListener;
import com.main.disk.home.TurnOnTractDialog;
import com.main.disk.music.activity.MusicMainActivity;
import com.main.disk.music.activity.MusicPlayDetailActivity;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.smartalbum.activity.SmartAlbumMainActivity;
import com.main.disk.photo.event.EmptyEvent;
import com.main.disk.photo.event.PhotoRefreshEvent;
import com.main.disk.smartalbum.event.SmartAlbumModelEvent;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.mediasync.TimeFormat;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.main.disk.sms.activity.SMSBackupActivity;
import com.main.disk.sms.model.SmsEmptyHolder;
import com.main.life.calendar.event.CalendarSyncEvent;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.model.CalendarConfig;
import com.main.life.calendar.presenter.CalendarPresenter;
import com.main.life.calendar.callback.CalendarSubscribeCallback;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.lifetime.LifetimePresenter;
import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.life.lifetime.service.LifeServiceImpl;
import com.main.life.lifetime.contract.LifetimePresenterDelegate;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.life.note.activity.NoteWriteActivity;
import com.main.partner.device.activity.DeviceMainActivity;
import com.main.partner.device.model.DeviceCategory;
import com.main.partner.message.helper.MessageUtils;
import com.main.disk.contact.activity.ContactGuideActivity;
import com.melverel.shot.activity.ShotMainActivity;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.main.partner.settings.event.ResetEvent;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.PauseEvent;
import com.main.partner.user.event.ShareEvent;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.main.partner.user.view.DialogEditText;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.domain.UploadTarget;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据管理Fragment
 */

public class HomeDataFragment extends BaseCommonFragment implements Validatable, LoadNextListener, TransferCountListener, HomeEventListener, CalendarSubscribeCallback, Refreshable {

    /**
     * Shown by checkScrollForRefresh when a sync event arrives while the list is scrolled down; a
     * tap hides it and reloads after a delay.
     */
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;
    /**
     * Paging list: the header view is added in restoreState, emptyView is attached to its common
     * footer, and onLoadNext is its load-more listener.
     */
    @BindView(R.id.lv_content)
    ListViewExtensionFooter mListView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.action_mode_close_button)
    View tvCancel;
    /**
     * Its text is the select-all or select-none label, and onEditClick compares that text to
     * decide which action to take.
     */
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.mh_clear_btn)
    TextView btnClear;
    @BindView(R.id.mh_del_btn)
    TextView btnDelete;
    /**
     * Top bar that updateEditUi shows only while the adapter is in select mode.
     */
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Bottom delete and clear bar, visible only in select mode, so the delete and clear handlers
     * only run from that mode.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.ll_del)
    LinearLayout llDel;

    /**
     * Created in restoreState; initData and most list methods use it without a null check, so it
     * must be set before they run.
     */
    HomeDataAdapter adapter;

    /**
     * Built with handler and this fragment as parent view; used to preview files and to own the
     * progress dialog that refresh updates.
     */
    private FileOperationHelper progressHelper;

    /**
     * Last file passed to openFile; updateDownloadProgress reads its size and onTaskDone hands it
     * on when the download finishes.
     */
    private RemoteFile selectedFile;
    /**
     * Zero means the next page result replaces the list, anything else appends; onLoadNext sets it
     * to the current item count and reloadList resets it.
     */
    protected int loadOffset;

    /**
     * Position token taken from the last page result (getLastData) and sent with the next page
     * request and with deletes; reloadList resets it to "".
     */
    String cursor = "";
    // 当前的时间戳
    protected long timestamp = System.currentTimeMillis() / 1000L;

    /**
     * Transfer counts fed by TransferNotifier and the offline presenter; they drive
     * updateTransferDot and the tab that onTransferClick opens.
     */
    private int uploadCount;
    private int downloadCount;
    int offlineCount;

    /**
     * Read from FileSettingsPrefs by loadDisplayFlag; when true the list is loaded and the display
     * icon is shown, when false the hidden empty state is used.
     */
    private boolean displayHidden = true;
    /**
     * Set from CalendarConfig.isOpenLife in the subscribe callbacks; false shows the open-record
     * block instead of the list.
     */
    private boolean trackEnabled = true;
    /**
     * Holds the header views; they exist only after header.createView runs in restoreState, which
     * is why some paths null-check fields such as fileBar.
     */
    HomeHeader header = new HomeHeader();
    /**
     * Inflated in restoreState without a parent and added to the list footer the first time
     * updateListState runs.
     */
    CommonEmptyView emptyView;
    private LifetimePresenter lifetimePresenter;
    private CalendarPresenter calendarPresenter;
    private LoginPresenter userPresenter;
    private FilePresenter fileListPresenter;
    private SmartAlbumPresenter smartAlbumPresenter;
    LixianTaskView offlinePresenter;

    /**
     * Shows the photo red dot when the default album page has at least one photo, and hides it for
     * a null page, a null photo list or an empty one.
     */
    private SmartAlbumView smartAlbumListener = new SmartAlbumEmptyView() {
        @Override
        public void showAlbumDetail(PhotoPage photoPage) {
            if (photoPage != null && photoPage.getPhotos() != null && photoPage.getPhotos().size() > 0) {
                header.ivPhotoRed.setVisibility(View.VISIBLE);
            } else {
                header.ivPhotoRed.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Sibling list stored by onFileSelected so that key 5 in handlePairAction can open the chosen
     * file with its neighbours once verification calls back.
     */
    List<RemoteFile> fileList;
    /**
     * Receives Pair(key, payload) requests through verifyHidden or verifyWithType and is given
     * handlePairAction as its callback; keys used here are 1, 3, 4, 5, 6 and 7.
     */
    FileSecurityVerifier<Pair<Integer, Object>> pairHandler;

    /**
     * Passed to progressHelper and to image preview, and tied to this fragment through its
     * constructor.
     */
    public Handler handler = new HomeDataHandler(this);

    private FileActionCallback fileListener = new FileActionForwarder() {
        @Override
        public void onFileEvent(FileSpaceModel spaceModel) {
            super.onFileEvent(spaceModel);
            if (spaceModel.isState()) {
                // Both sizes must be present and the header bar must exist; otherwise the bar is
                // only reset to 0, and a false state leaves it untouched.
                if (spaceModel.getAllTotal() != null && spaceModel.getAllUse() != null && header.fileBar != null) {
                    header.fileBar.setVisibility(View.VISIBLE);
                    header.tvSpaceInfo.setText(getString(R.string.vip_user_space_hint,
                            spaceModel.getAllUse().getSizeFormat(), spaceModel.getAllTotal().getSizeFormat()));
                    // The zero-total check keeps the division from giving Infinity or NaN, which
                    // the int cast would turn into a huge value or 0.
                    if (spaceModel.getAllTotal().getSize() > 0L) {
                        long used = spaceModel.getAllUse().getSize();
                        long total = spaceModel.getAllTotal().getSize();
                        // Computed in double so large byte counts don't overflow or divide as
                        // integers, then truncated; e.g. 2.5 GB used of 10 GB gives 25, and 1 of 3
                        // gives 33.
                        header.fileBar.setProgress((int) ((double) used / (double) total * 100.0));
                    } else {
                        header.fileBar.setProgress(0);
                    }
                } else if (header.fileBar != null) {
                    header.fileBar.setProgress(0);
                }
            }
        }

        @Override
        public void onFileEvent(CategoryModel categoryModel) {
            super.onFileEvent(categoryModel);
            hideLoading();
            // Asks for verification with key 3 and the category as payload; handlePairAction acts
            // on key 3 only when that payload is a RemoteFile.
            pairHandler.verifyHidden(Pair.create(3, categoryModel.getCategory()));
        }
    };

    LoginViewWrapper deviceListener = new LoginViewWrapper() {
        @Override
        public void onDeviceStatus(DeviceCategory obj) {
            // Stored even when the name is empty and the device block is hidden.
            deviceCount = obj.getCount();
            if (!TextUtils.isEmpty(obj.getName())) {
                header.ivDevice.setImageResource(MessageUtils.getMsgIcon(obj.getIcon()));
                header.tvRecentLogin.setText(obj.getName());
                // Fixed locale so the count is printed with plain ASCII digits whatever the device
                // language.
                header.tvDeviceNum.setText(String.format(Locale.CHINA, "%d", deviceCount));
                header.flDevice.setVisibility(View.VISIBLE);
            } else {
                header.flDevice.setVisibility(View.GONE);
            }

        }
    };

    private LixianEmptyResultView offlineListener = new LixianEmptyResultView() {
        // The presenter hands itself in through setPresenter, which calls bindPresenter;
        // offlinePresenter stays null until it does, and refreshOfflineData skips the request
        // until then.

        @Override
        public void showDetail(TaskCountModel countModel) {
            super.showDetail(countModel);
            // Offline task count shares the transfer dot with the upload and download counts.
            offlineCount = countModel.getCount();
            updateTransferDot();
        }

        @Override
        public void bindPresenter(LixianTaskView presenter) {
            offlinePresenter = presenter;
        }
    };
    int deviceCount;

    private com.main.life.lifetime.contract.LifetimePresenter lifetimeListener = new LifetimePresenterDelegate() {

        // On success shows clean_succ, leaves select mode and reloads from the first page; on
        // failure only the server message is shown.
        @Override
        public void loadBase(LifetimeDataBase baseModel) {
            super.loadBase(baseModel);
            hideLoading();
            if (baseModel.isState()) {
                ToastUtils.show(
                        getActivity(), getString(R.string.clean_succ),
                        1);
                // 如果有全选则取消全选
                exitEditMode();
                // 重新加载列表
                reloadList();
            } else {
                ToastUtils.show(
                        getActivity(), baseModel.getMessage());
            }

        }

        // On success the selected items are removed locally instead of reloading the whole list.
        @Override
        public void unloadBase(LifetimeDataBase baseModel) {
            super.unloadBase(baseModel);
            hideLoading();
            if (baseModel.isState()) {
                // 提示删除成功
                ToastUtils.show(getActivity(), getString(R.string.file_delete_success), 1);

                // Captured before exitEditMode, because exitEditMode deselects everything and the
                // list would then be empty.
                List<LifetimeItem> selectedItems = adapter.getSelectedItems();
                // 移除数据
                adapter.removeItems(selectedItems);
                // 退出编辑模式
                exitEditMode();
                // When three or fewer rows remain the list is fetched again so it refills; e.g. 10
                // rows with 8 deleted leaves 2, which triggers reloadList.
                if (getItemCount() <= 3) {
                    reloadList();
                }
            } else {
                ToastUtils.show(
                        getActivity(), baseModel.getMessage());
            }

        }

        // Handles each page result; loading, the refresh button and both refresh indicators are
        // cleared first whatever the outcome.
        @Override
        public void loadData(LifeListData data) {
            super.loadData(data);
            hideLoading();
            hideRefreshButton();
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.refreshComplete();
            if (data.isState()) {
                // First page: replace and scroll to top. A null item list leaves the old rows in
                // place but still updates cursor and list state.
                if (loadOffset == 0) {
                    if (data.getItems() != null) {
                        adapter.replaceItems(data.getItems());
                        ListScrollUtils.scrollListToTop(mListView);
                    }
                } else {
                    List<LifetimeItem> items = data.getItems();
                    // While select-all is on, new rows arrive already selected so the all-selected
                    // state and the delete count stay right after paging.
                    if (allChecked && items != null) {
                        for (LifetimeItem lifetimeItem : items) {
                            lifetimeItem.setSelected(allChecked);
                        }
                        adapter.addItems(items);

                        refreshSelectionState();

                    } else if (items != null) {
                        adapter.addItems(items);
                    }
                }
                // Saved so the next onLoadNext continues after this page.
                cursor = data.getLastData();

                updateListState(data.getCount());
            } else {
                ToastUtils.show(getActivity(), data.getMessage(), 2);
                // On failure the list state is computed with total 0, so load-more is hidden.
                updateListState(0);
            }

        }

        @Override
        public void showTitle(String msg) {
            ToastUtils.show(getActivity(), msg, 2);
        }
    };

    public static HomeDataFragment newInstance() {
        return new HomeDataFragment();
    }

    /**
     * Same path as a sync event at the top of the list: hide the button, reload a second later.
     */
    private void onRefreshClick(View v) {
        hideRefreshAndReload();
    }

    @Override
    protected void initData() {
        // Wires clicks, pull-to-refresh and adapter callbacks; adapter and header views must
        // already exist.
        btnRefresh.setOnClickListener(this::onRefreshClick);

        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pull-to-refresh can fire while the activity is going away; then nothing is done
                // and the indicator is not completed.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // In select mode a pull only completes the indicator, so a reload cannot wipe the
                // current selection.
                if (adapter != null && adapter.isSelectMode()) {
                    mSwipeRefreshLayout.refreshComplete();
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    // loadData refreshes calendar settings first; the list itself is loaded from
                    // onSubscribeFinish.
                    loadData();
                } else {
                    mSwipeRefreshLayout.refreshComplete();
                    ToastUtils.showNetworkError(getActivity());
                }
            }
        });
        adapter.setCallback(new HomeDataCallback() {

            @Override
            public void onListChanged() {

            }

            // Enters select mode through the toggle, flips this item's selection, then updates the
            // bars and the delete count.
            @Override
            public void onItemLoaded(LifetimeItem item) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.refreshComplete();
                }
                adapter.toggleSelectMode();
                item.setSelected(!item.isSelected());
                updateEditUi();
                refreshSelectionState();
            }

            // Flips one item's selection in place and redraws, without changing the mode.
            @Override
            public void onItemRemoved(LifetimeItem item) {
                item.setSelected(!item.isSelected());
                adapter.notifyDataSetChanged();
                refreshSelectionState();
            }

            @Override
            public void onFileSelected(RemoteFile item, List<RemoteFile> fileList) {
                // The verification and later preview both need the network, so an offline device
                // only gets the network toast.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                HomeDataFragment.this.fileList = fileList;
                pairHandler.verifyHidden(Pair.create(5, item));
            }

            @Override
            public void onLogLoaded(ContactsTractLogModel tractLogModel) {
                // Contact log entries go through verification of type "contact" with key 7;
                // handlePairAction then routes by the log's behavior and type.
                pairHandler.verifyWithType(Pair.create(7, tractLogModel), "contact");
            }
        });

        // throttleFirst lets the first tap in each 800 ms window through and drops the rest, so a
        // double tap launches one screen.
        RxView.clicks(header.flDevice).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onDeviceClick);
        RxView.clicks(header.llListener).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onMusicClick);
        RxView.clicks(header.llRecent).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onRecentClick);
        RxView.clicks(header.llContact).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onContactClick);
        RxView.clicks(header.llShared).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onShareClick);
        RxView.clicks(header.clFile).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onFileClick);
        RxView.clicks(header.llPhoto).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onPhotoClick);
        RxView.clicks(header.llStar).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onStarClick);
        RxView.clicks(header.llTransfer).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onTransferClick);
        RxView.clicks(header.ivMore).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onMoreClick);
        RxView.clicks(header.llBackupCertificate).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onCertificateClick);
        RxView.clicks(header.llBackupSMS).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onSmsBackupClick);
        RxView.clicks(header.ivOpen).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onOpenRecordClick);
        RxView.clicks(header.ivDisplayOrHidden).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::toggleDisplayHidden);
        RxView.clicks(llDel).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onDeleteClick);
        RxView.clicks(llClear).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onClearClick);
        tvCancel.setOnClickListener(this::onCancelClick);
        tvEdit.setOnClickListener(this::onEditClick);
    }

    /**
     * Most header handlers follow the same pattern: without network show the network toast,
     * otherwise open the target screen or request verification.
     */
    private void onDeviceClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        DeviceMainActivity.launch(getActivity());
    }

    private void onMusicClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
            // A null playback info or any other state falls through to the music main screen.
            if (playbackInfo != null && playbackInfo.getState() == 3) {
                MusicPlayDetailActivity.launch(getActivity(), true);
            } else {
                MusicMainActivity.launch(getActivity());
            }
        }
    }

    private void onRecentClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        RecentBrowserActivity.launch(getActivity());
    }

    private void onContactClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Key 6 carries no payload; handlePairAction opens the contact guide on first run and the
        // contact main screen otherwise.
        pairHandler.verifyWithType(Pair.create(6, null), "contact");
    }

    private void onShareClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        FileMyShareActivity.Companion.launch(getActivity());
    }

    private void onFileClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Key 1 opens FileListActivity after verification.
        pairHandler.verifyHidden(Pair.create(1, null));
    }

    private void onPhotoClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        openPhotoAlbum();
    }

    private void onStarClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Key 4 opens StarFileActivity after verification.
        pairHandler.verifyHidden(Pair.create(4, null));
    }

    private void onTransferClick(Void v) {
        // Checked before the network check, which needs the activity as context.
        if (getActivity() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // Picks the first busy tab in the order download, upload, offline; e.g. 0 downloads, 2
        // uploads and 5 offline tasks opens the upload tab.
        if (downloadCount > 0) {
            TransferActivity.launchToDownload(getActivity());
        } else if (uploadCount > 0) {
            TransferActivity.launchToUpload(getActivity());
        } else if (offlineCount > 0) {
            TransferActivity.launchToOffLine(getActivity());
        } else {
            TransferActivity.launch(getActivity());
        }

    }

    private void onMoreClick(Void v) {
        showMoreMenu(header.ivMore);
    }

    private void onCertificateClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        MyCertificateListActivity.launch(getActivity());
    }

    private void onSmsBackupClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        SMSBackupActivity.launch(getActivity());

    }

    /**
     * Asks first; confirming turns recording on and keeps the current display flag.
     */
    private void onOpenRecordClick(Void v) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.open_tract_record_tips)
                .setPositiveButton(R.string.ok, this::onOpenRecordConfirm)
                .setNegativeButton(R.string.cancel, HomeDataFragment::onDialogDismiss)
                .create()
                .show();
    }

    private void onOpenRecordConfirm(DialogInterface dialog, int which) {
        setRecordState(true, displayHidden);
    }

    private static void onDialogDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Flips and stores the display flag locally before the server request, then sends it with the
     * current recording state.
     */
    private void toggleDisplayHidden(Void v) {
        displayHidden = !displayHidden;
        FileSettingsPrefs.setShowOrHideTract(displayHidden);
        setRecordState(trackEnabled, displayHidden);
    }

    /**
     * Needs the network and a confirmation before the selected rows are sent for deletion.
     */
    private void onDeleteClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.life_module_delete_title)
                .setMessage(R.string.life_module_delete_msg)
                .setPositiveButton(R.string.ok, this::confirmDelete)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Builds one object per selected row, e.g. [{"behavior_type":…,"relation_id":…}], and sends it
     * with the current cursor.
     */
    private void confirmDelete(DialogInterface dialog, int which) {
        // 显示loading对话框
        showLoading();
        // 请求删除方法
        JSONArray jsonArray = new JSONArray();
        List<LifetimeItem> selectedItems = adapter.getSelectedItems();
        for (LifetimeItem selectedItem : selectedItems) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("behavior_type", selectedItem.getBehaviorType());
                jsonObject.put("relation_id", selectedItem.getRelationId());
            } catch (JSONException e) {
                // A failed put is only logged; the partly filled object is still appended.
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        lifetimePresenter.showAlert(cursor, jsonArray.toString());
    }

    /**
     * Needs the network and a confirmation before the clear request goes out.
     */
    private void onClearClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.offline_clean_task)
                .setMessage(R.string.life_module_clean_msg)
                .setPositiveButton(R.string.ok, this::confirmClear)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void confirmClear(DialogInterface dialog, int which) {
        // The loading dialog stays up until a lifetimeListener callback hides it.
        showLoading();
        lifetimePresenter.showPage(0);
    }

    private void onCancelClick(View v) {
        exitEditMode();
    }

    private void onEditClick(View v) {
        // none_checked means everything is selected, so a tap clears the selection; all_checked
        // selects every row. refreshSelectionState then sets the label and allChecked again.
        if (getString(R.string.none_checked).contentEquals(tvEdit.getText())) {
            allChecked = false;
            // 全不选
            adapter.selectAll(false);

        } else if (getString(R.string.all_checked).contentEquals(tvEdit.getText())) {
            adapter.selectAll(true);
            allChecked = true;
        }
        refreshSelectionState();
    }

    // 打开更多菜单
    private void showMoreMenu(ImageView view) {
        // Builds a new popup on each tap; the batch entry is offered only when the adapter reports
        // at least one row.
        TrackMoreDialog editModePopUp;
        editModePopUp = new TrackMoreDialog(getActivity());
        editModePopUp.setOnMoreSelectedListener(this::onMenuSelected);
        if (getItemCount() > 0) {
            editModePopUp.addBatchItem();
        } else {
            editModePopUp.removeBatchItem();
        }

        editModePopUp.showAsDropDown(view);
    }

    private void onMenuSelected(int layoutId) {
        // Menu ids: 1 toggles select mode and refreshes both bars; 2 asks before turning recording
        // off with the current display flag.
        switch (layoutId) {
            case 1: // 批量操作
                adapter.toggleSelectMode();
                refreshSelectionState();
                updateEditUi();
                break;
            case 2: // 关闭足迹记录

                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.close_tract_record_tips)
                        .setPositiveButton(R.string.ok, this::confirmCloseRecord)
                        .setNegativeButton(R.string.cancel, HomeDataFragment::dismissDialog)
                        .create().show();
                break;
            default:
                break;
        }
    }

    private void confirmCloseRecord(DialogInterface dialog, int which) {
        setRecordState(false, displayHidden);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * toggleSelectMode flips the mode, so this relies on being called while select mode is on; it
     * also clears allChecked and every selection.
     */
    final void exitEditMode() {
        allChecked = false;
        adapter.toggleSelectMode();
        adapter.selectAll(false);
        updateEditUi();
        refreshSelectionState();
    }

    /**
     * In select mode the parent tab bar is hidden and paging and tab switching are blocked, so the
     * user can't leave the tab mid-selection.
     */
    final void updateEditUi() {
        if (getParentFragment() instanceof YYWHomeFragment) {
            boolean normalMode = !adapter.isSelectMode();
            YYWHomeFragment fragment = (YYWHomeFragment) getParentFragment();
            fragment.getTabBar().setVisibility(normalMode ? View.VISIBLE : View.GONE);
            fragment.getViewPager().setCanScroll(normalMode);
            fragment.setTabSwitchEnabled(normalMode);
        }
        if (adapter.isSelectMode()) {
            // Other screens learn of the mode change through HomeEditModeEvent; pull-to-refresh is
            // off and the header is hidden while selecting.
            com.main.world.legend.event.HomeEditModeEvent.post(true);
            mSwipeRefreshLayout.setEnabled(false);
            llBottom.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.VISIBLE);
            header.headerView.setVisibility(View.GONE);
            if (mListView.getFirstVisiblePosition() == 0) {
                //使其滚动到前景位置
                mListView.smoothScrollToPosition(0);
            }
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            com.main.world.legend.event.HomeEditModeEvent.post(false);
            rlTop.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            header.headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the delete label with a count, e.g. "Delete(3)", and the title, then decides whether
     * everything is selected.
     */
    final void refreshSelectionState() {
        if (adapter == null) {
            return;
        }
        // 刷新按钮
        List<LifetimeItem> selectedItems = adapter.getSelectedItems();
        if (selectedItems.size() > 0) {
            btnDelete.setEnabled(true);
            llDel.setEnabled(true);
            btnDelete.setText(String.format(Locale.CHINA, "%s(%d)", getString(R.string.life_module_delete_title), selectedItems.size()));
            tvTitle.setText(getString(R.string.hotspot_selected_count, selectedItems.size()));
        } else {
            btnDelete.setEnabled(false);
            llDel.setEnabled(false);
            btnDelete.setText(getString(R.string.life_module_delete_title));
            tvTitle.setText("");
        }
        // 是否已全选
        if (selectedItems.size() == getSelectedCount()) {
            tvEdit.setText(R.string.none_checked);
            allChecked = true;
        } else {
            tvEdit.setText(R.string.all_checked);
            allChecked = false;
        }
    }

    /**
     * Needs the network; shows loading and sends both flags, and the CalendarSubscribeCallback
     * methods hide the loading when the result arrives.
     */
    private void setRecordState(boolean isEnable, boolean isHidden) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        showLoading();
        calendarPresenter.updateSettingFlags(isEnable, isHidden);
    }

    /**
     * 处理列表item的点击
     */
    protected void onFileItemClick(RemoteFile cf, List<RemoteFile> fileList) {
        // Category 0 opens the folder in BridgeFileListActivity with area "1"; other files are
        // routed by the category of their display name.
        if (cf.getFileCategory() == 0) {//如果为文件夹可直接展开处理
            BridgeFileListActivity.launch(getActivity(), "1", cf.getCategoryId(), cf.getFileName());
        } else {
            String ext = cf.getFileNameForDisplay();
            String type = FileTypeUtils.getCategory(ext);
            if ("image".equals(type)) {
                // Images go to the default preview with the whole sibling list and the fragment
                // handler.
                progressHelper.openFilePreviewDefault(cf, fileList, "", true, "", "", handler);
            } else {
                openFile(cf);
            }
        }
    }

    private void openFile(RemoteFile cf) {
        // Recorded first so progress and completion callbacks through refresh know which file they
        // belong to.
        selectedFile = cf;
        // Torrents are detected from the icon name and opened in their own preview screen with the
        // file as the "file" extra.
        if ("torrent".equals(cf.getIco())) {
            Intent intent = new Intent(getActivity(), TorrentInfoPreviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("file", cf);
            getActivity().startActivity(intent);
        } else {
            progressHelper.previewFile(cf);
        }
    }

    /**
     * 打开相册
     */
    private void openPhotoAlbum() {
        // Skipped when the fragment is detached, since the launch needs a live activity.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        SmartAlbumMainActivity.launch(getActivity());
    }

    /**
     * The null check covers calls made before views are bound; the reload runs one second later on
     * the button's message queue.
     */
    private void hideRefreshAndReload() {
        if (btnRefresh != null) {
            btnRefresh.setVisibility(View.GONE);
            btnRefresh.postDelayed(this::reloadList, 1000);
        }
    }

    private void checkScrollForRefresh() {
        // canScrollVertically(-1) is true when the list is scrolled away from the top; the button
        // is offered instead of reloading under the user.
        if (mListView.canScrollVertically(-1)) {
            btnRefresh.setVisibility(View.VISIBLE);
        } else {
            hideRefreshAndReload();
        }
    }

    public void onEventMainThread(CalendarSyncEvent event) {
        checkScrollForRefresh();
    }

    public void onEventMainThread(ContactsSyncEvent event) {
        checkScrollForRefresh();
    }


    /**
     * Goes through the calendar settings so that the recording and display flags are current
     * before any list request.
     */
    final void loadData() {
        refreshCalendarData();
    }

    /**
     * Starts again from the first page, anchored to local midnight today in seconds; e.g. at 15:30
     * the timestamp is 00:00 of that day.
     */
    final void reloadList() {
        timestamp = CalendarTimeUtils.startOfDay(Calendar.getInstance()) / 1000L;
        loadOffset = 0;
        cursor = "";
        loadLifeList();
    }

    @Override
    protected void initView() {
        if (TextUtils.equals("prod", "google")) {
            header.llBackupSMS.setVisibility(View.GONE);
        }
        mListView.setOnListViewLoadMoreListener(this);
        btnClear.setText(getString(R.string.music_download_all_clear));
        btnDelete.setText(getString(R.string.life_module_delete_title));
        // Below API 21 the certificate entry is made INVISIBLE, so it still takes its place in the
        // header layout.
        if (Build.VERSION.SDK_INT < 21) {
            header.llBackupCertificate.setVisibility(View.INVISIBLE);
        }

    }

    // 更新相册小红点
    private void updatePhotoRedDot() {
        // With auto backup on, the default album is loaded and smartAlbumListener sets the dot;
        // with it off the dot is hidden at once.
        if (DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled()) {
            if (smartAlbumPresenter != null) {
                smartAlbumPresenter.loadDefaultAlbum();
            }
        } else {
            header.ivPhotoRed.setVisibility(View.GONE);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Registered early so event handlers are live; the matching unregister is in onDestroy.
        EventBusUtils.registerIfAbsent(this);

        // The header is added before setAdapter, because older ListView versions don't allow
        // addHeaderView after an adapter is set.
        mListView.addHeaderView(header.createView(attachedContext));
        emptyView = (CommonEmptyView) LayoutInflater.from(attachedContext).inflate(R.layout.list_foot_empty_layout, null);

        smartAlbumPresenter = new SmartAlbumPresenter(smartAlbumListener, new SmartAlbumRepository(new SmartAlbumRequests(getActivity()), new SmartAlbumLocalDataSource(getActivity())));
        timestamp = CalendarTimeUtils.startOfDay(Calendar.getInstance()) / 1000L;
        // Registers for transfer counts; removed again in onDestroy.
        TransferNotifier.addListener(this);

        loadDisplayFlag();

        progressHelper = new FileOperationHelper(getActivity(), handler);
        progressHelper.setParentView(this);
        // Presenters must exist before loadData, because the refresh helpers skip null presenters
        // silently.
        initPresenters();
        pairHandler = new FileSecurityVerifier<>(getActivity(), this::handlePairAction);
        adapter = new HomeDataAdapter(getActivity());
        mListView.setAdapter(adapter);

        // Without network the first load is skipped; pull-to-refresh or a later event starts it.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadData();
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * Dispatches the verified request by key: 1 file list, 4 starred files, 6 contacts, 7 contact
     * log, and 5 or any other key with a RemoteFile payload.
     */
    private void handlePairAction(Pair obj) {
        int keyType = (int) obj.first;
        if (keyType == 1) {
            FileListActivity.launch(getActivity(), true);
        } else if (keyType == 4) {
            StarFileActivity.launch(getActivity());
        } else if (keyType == 6) {
            if (ContactsBackupPrefs.isFirstRun()) {
                ContactGuideActivity.launch(getActivity());
            } else {
                ContactMainActivity.launch(getActivity());
            }

        } else if (keyType == 7) {
            // Key 7 is ignored unless the payload really is a contact log model.
            if (obj.second instanceof ContactsTractLogModel) {
                openContactLog((ContactsTractLogModel) obj.second);
            }
        } else if (obj.second instanceof RemoteFile) {
            RemoteFile item = (RemoteFile) obj.second;
            // Key 5 needs the stored fileList; when it is null nothing opens. Other keys with a
            // RemoteFile, such as 3, open the folder view.
            if (keyType == 5) {
                if (fileList != null) {
                    onFileItemClick(item, fileList);
                }
            } else {
                BridgeFileListActivity.launch(getActivity(), item.getAreaId(), item.getCategoryId(), item.getFileNameForDisplay());
            }
        }
    }

    /**
     * Routes by behavior type, then by numeric type. A null behavior type makes the string switch
     * throw NullPointerException.
     */
    private void openContactLog(ContactsTractLogModel logModel) {
        switch (logModel.getBehaviorType()) {
            case "sync_communication":
                // Sync logs of types other than 1, 2 and 3 open nothing.
                switch (logModel.getType()) {
                    case 1:
                        ContactMainActivity.launch(getActivity());
                        break;
                    case 2:
                        ContactHistoryRecoveryActivity.launch(getActivity());
                        break;
                    case 3:
                        ContactHistoryRecoveryActivity.launch(getActivity(), 2);
                        break;
                }
                break;
            case "add_yun_contact":
            case "edit_yun_contact":
                ContactsCloudActivity.launch(getActivity());
                break;
            default:
                // Type 14 opens nothing; types not listed fall back to the contact main screen.
                switch (logModel.getType()) {
                    case 3:
                    case 4:
                        ContactsManageActivity.launch(getActivity());
                        break;
                    case 5:
                        // Type 5 chooses the local contacts list when where is 1, otherwise the
                        // cloud list.
                        if (logModel.getWhere() == 1) {
                            ContactsLocalActivity.launch(getActivity());
                        } else {
                            ContactsCloudActivity.launch(getActivity());
                        }
                        break;
                    case 8:
                        ContactSdImportAndExportActivity.launch(getActivity());
                        break;
                    case 9:
                        ContactImportActivity.launch(getActivity(), logModel.getShareKey(), logModel.getShareCount());
                        break;
                    case 11:
                        ContactsBatchSmartProcessingActivity.launch(getActivity());
                        break;
                    case 12:
                        ContactMergeActivity.launch(getActivity(), ContactMergeActivity.class);
                        break;
                    case 13:
                        ContactsSelectLocalActivity.launch(getActivity(), 6);
                        break;
                    case 14:
                        break;
                    default:
                        ContactMainActivity.launch(getActivity());
                        break;
                }
                break;
        }
    }

    private void initPresenters() {
        // 初始化数据
        new LixianPresenter(offlineListener, new LixianRepositoryImpl(getActivity()));
        calendarPresenter = new CalendarPresenter();
        // Registers this fragment for calendar subscribe callbacks; onDestroy calls hideDayDetail
        // to match.
        calendarPresenter.showDayDetail(this);
        lifetimePresenter = new LifetimePresenter(lifetimeListener, new LifeServiceImpl(getActivity()));
        fileListPresenter = new FilePresenter(fileListener, new FileRemoteRepository(getActivity()));
        userPresenter = new LoginPresenter(deviceListener, new ForwardingUserApi(new UserApiImpl(getContext())), new DelegatingAccountRepository(new RemoteAccountRepository(getActivity()), new LocalAccountRepository(getActivity())));
    }

    /**
     * params[0] selects the action: 4 progress as a double, 5 finished TransferFile, 6 failure
     * text. Other codes are ignored, and wrong payload types throw ClassCastException.
     */
    @Override
    public void refresh(Object... params) {
        switch ((int) params[0]) {
            case 4:
                double percent = (double) params[1];
                updateDownloadProgress(percent);
                break;
            case 5:
                onTaskDone((TransferFile) params[1]);
                break;
            case 6:
                progressHelper.dismissAlertDialog(getActivity());
                String status = (String) params[1];
                // A null status falls back to the generic failure text.
                ToastUtils.show(getActivity(), status == null ? getString(R.string.opt_fail) : status, 2);
                break;
            default:
                break;
        }
    }

    private void onTaskDone(TransferFile transferFile) {
        // Closes the progress dialog and opens the file from its local save path or remotely,
        // passing the file chosen in openFile.
        progressHelper.dismissAlertDialog(getActivity());
        adapter.notifyDataSetChanged();
        CommonUtils.openLocalOrRemoteFile(getActivity(), transferFile.getPickcode(), transferFile.getFileName(), transferFile.getSavePath(), selectedFile);
    }

    private void updateDownloadProgress(double percent) {
        // Skipped while the activity is finishing, and the message only changes while the dialog
        // is showing and a file is selected.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressHelper.getAlertDialog() != null && progressHelper.getAlertDialog().isShowing()) {
            if (selectedFile != null) {
                String totalStr = selectedFile.getFileSizeStr();
                // percent is a fraction cut to whole percent; e.g. 1000 bytes at 0.456 gives 45,
                // so 1000 × 45 / 100 = 450 bytes before formatting.
                String currValue = CommonUtils.formatFileSizeString(String.valueOf(selectedFile.getFileSize() * (int) (percent * 100) / 100L));
                progressHelper.getAlertDialog().setMessage(getString(R.string.disk_file_open_tip)
                        + "\n" + currValue + " / " + totalStr);
            }
        }
    }

    @Override
    public boolean isValid() {
        // In select mode this call only leaves select mode and reports false; a second call then
        // returns true.
        if (adapter.isSelectMode()) {
            exitEditMode();
            return false;
        }
        return true;
    }

    @Override
    public void updateUploadCount(int count, com.oblefen.androidclient.domain.UploadFile currentUploadFile) {
        uploadCount = count;
        Logger.b("updateUploadCount:" + uploadCount);
        updateTransferDot();
    }

    @Override
    public void updateDownloadCount(int count) {
        downloadCount = count;
        Logger.b("updateDownloadCount:" + downloadCount);
        updateTransferDot();
    }

    @Override
    public void uploadProgress(int count, com.oblefen.androidclient.domain.UploadFile currentUploadFile) {
        // Updates the count without redrawing the dot; only updateUploadCount does that.
        uploadCount = count;
    }

    @Override
    public void uploadFinish(com.oblefen.androidclient.domain.UploadFile file) {
    }

    @Override
    public void onUpdate() {
        // At the top the refresh indicator is started; otherwise the list only scrolls up, and a
        // later call triggers the refresh.
        if (mListView.getFirstVisiblePosition() == 0) {
            PtrRefreshUtils.setRefreshingWhenReady(true, mSwipeRefreshLayout);
        } else {
            //使其滚动到前景位置
            mListView.smoothScrollToPosition(0);
        }
    }

    public void onEventMainThread(FlagEvent event) {
        // A true flag reloads the calendar settings, the file data and the device info together.
        if (event.getFlag()) {
            loadData();
            refreshFileData();
            refreshUserInfo();
        }
    }

    public void onEventMainThread(SmartAlbumModelEvent event) {
        updatePhotoRedDot();
    }

    public void onEventMainThread(ResetEvent event) {
        refreshUserInfo();
    }

    public void onEventMainThread(LixianRegistrar event) {
        refreshOfflineData();
    }

    public void onEventMainThread(PhotoRefreshEvent event) {
        updatePhotoRedDot();
    }

    public void onEventMainThread(EmptyEvent event) {
        updatePhotoRedDot();
    }

    final void updateTransferDot() {
        if (header.dotTransfer == null) {
            return;
        }
        // The dot shows while any count is positive; e.g. 0 uploads, 0 downloads and 1 offline
        // task shows it.
        if (uploadCount <= 0 && downloadCount <= 0 && offlineCount <= 0) {
            header.dotTransfer.setVisibility(View.GONE);
        } else {
            header.dotTransfer.setVisibility(View.VISIBLE);
        }
    }

    private void refreshFileData() {
        if (fileListPresenter != null) {
            fileListPresenter.loadTrashModel();
        }
    }

    private void refreshCalendarData() {
        if (calendarPresenter != null) {
            calendarPresenter.refresh();
        }
    }

    private void refreshUserInfo() {
        if (userPresenter != null) {
            userPresenter.loadDeviceDetail();
        }
    }

    protected void loadLifeList() {
        if (lifetimePresenter != null) {
            // The second argument is always 0; timestamp and cursor come from reloadList or the
            // last page result.
            lifetimePresenter.loadLifeItems(loadOffset, 0, timestamp, cursor);
        }
    }

    private void refreshOfflineData() {
        if (offlinePresenter != null) {
            offlinePresenter.loadDetail(0);
        }
    }

    /**
     * Header data is refreshed on every resume, so it catches changes made in screens opened from
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        refreshFileData();
        refreshOfflineData();
    }

    // 设置是否开启足迹记录的各种UI状态
    private void updateOpenRecordUi() {
        // The list block and the open-record block are shown alternately by trackEnabled.
        header.clShow.setVisibility(trackEnabled ? View.VISIBLE : View.GONE);
        header.clOpenRecord.setVisibility(trackEnabled ? View.GONE : View.VISIBLE);
        header.ivDisplayOrHidden.setImageResource(displayHidden ? R.drawable.locus_display : R.drawable.locus_hidden);
        // Once recording is on, the open prompt flag is cleared so onSubscribeFinish won't create
        // the turn-on dialog again.
        if (trackEnabled && FileSettingsPrefs.getShowOpenTractPrompt()) {
            FileSettingsPrefs.setShowOpenTractPrompt(false);
        }
    }

    final void hideRefreshButton() {
        if (btnRefresh.getVisibility() == View.VISIBLE) {
            btnRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * total is the server count. E.g. 20 rows of 50 resets the footer for load-more; 50 of 50 adds
     * the adapter footer and hides load-more; 0 rows shows the empty view.
     */
    private void updateListState(int total) {
        if (adapter == null) {
            return;
        }
        // Added only once; after the first call the view already has a parent.
        if (emptyView.getParent() == null) {
            mListView.getCommonFooterView().addView(emptyView);
        }
        PtrRefreshUtils.setRefreshingWhenReady(false, mSwipeRefreshLayout);
        if (getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            if (getItemCount() < total) {
                mListView.setState(ListLoadState.RESET);
                mListView.updateFooter();
            } else {
                if (total > 0) {
                    adapter.addFooter();
                }
                mListView.setState(ListLoadState.HIDE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // With the display flag on or recording off the plain empty text is shown; with
            // recording on but display off, the hidden-content text and icon are used.
            if (displayHidden || !trackEnabled) {
                emptyView.setIconSize(227, 121);
                emptyView.setText(getString(R.string.note_empty));
                emptyView.setIcon(R.drawable.default_graph_none_small);
            } else {
                emptyView.setIconSize(172, 121);
                emptyView.setText(R.string.track_content_hidden);
                emptyView.setIcon(R.drawable.default_graph_hidden_small);
            }
            mListView.setState(ListLoadState.HIDE);
        }
    }

    /**
     * Number of content rows in the adapter, which refreshSelectionState compares with the
     * selected count.
     */
    private int getSelectedCount() {
        return adapter.getContentItems().size();
    }

    /**
     * Adapter row count; used as the next page offset and for the menu and reload thresholds.
     */
    final int getItemCount() {
        return adapter.getCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases everything set up in restoreState and initPresenters; calendarPresenter is
        // nulled so refreshCalendarData becomes a no-op afterwards.
        EventBusUtils.unregisterIfRegistered(this);
        TransferNotifier.removeListener(this);
        if (calendarPresenter != null) {
            calendarPresenter.hideDayDetail(this);
            calendarPresenter = null;
        }
        if (offlinePresenter != null) {
            offlinePresenter.release();
        }
        if (userPresenter != null) {
            userPresenter.release();
        }
        if (fileListPresenter != null) {
            fileListPresenter.release();
        }
        if (lifetimePresenter != null) {
            lifetimePresenter.release();
        }
        if (pairHandler != null) {
            pairHandler.release();
        }
        if (smartAlbumPresenter != null) {
            smartAlbumPresenter.release();
        }
        TimeFormat.stopTimer();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (pairHandler != null) {
            // Stops any verification in progress when the fragment is paused.
            pairHandler.stopVerify();
        }
    }

    @Override
    public void onLoadNext() {
        if (!checkNetwork()) {
            return;
        }
        // Continues after the rows already shown; e.g. with 20 rows the next request uses offset
        // 20 and the saved cursor.
        loadOffset = getItemCount();
        mListView.setState(ListLoadState.LOADING);

        // 加载分页列表
        loadLifeList();
    }

    private boolean checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // Without network the footer is reset so the user can try load-more again.
            mListView.setState(ListLoadState.RESET);
            mListView.updateFooter();
            ToastUtils.show(
                    getActivity(),
                    getString(R.string.network_exception_message),
                    2);
            return false;
        }
        return true;
    }

    /**
     * True while every content row is selected; set by refreshSelectionState and onEditClick, read
     * by the page callback to preselect new rows.
     */
    boolean allChecked;

    public void onEventMainThread(DiskRefreshEvent event) {
        // Jumps to the first row and starts the refresh indicator.
        if (event != null) {
            // 滑动到前景位置
            if (mListView != null) {
                mListView.setSelection(0);
            }
            // 刷新列表数据
            PtrRefreshUtils.setRefreshingWhenReady(true, mSwipeRefreshLayout);
        }
    }

    public void onEventMainThread(ToggleState toggleState) {
        // The device block is hidden while the state is enabled and shown otherwise.
        header.flDevice.setVisibility(toggleState.isEnabled() ? View.GONE : View.VISIBLE);
    }

    public void onEventMainThread(IndexedNameEvent event) {
        // Only acts on events whose name matches this fragment's tag, so other fragments' actions
        // are ignored.
        if (!FragmentUtils.isTagOf(getActivity(), event.getName())) {
            return;
        }
        // Index 0 opens a post, 1 opens recording for paid users or a VIP dialog, 4 a note, 5–7
        // uploads and 8 a new folder; 2, 3 and others do nothing.
        switch (event.getIndex()) {
            case 0:
                openHomePost();
                break;
            case 1:
                Logger.b("devuser 当前手机的brand值", Build.BRAND.toLowerCase());
                if (!AccountManager2.isPaidUser()) {
                    new VipDialogBuilder(getActivity())
                            .setMessage(getString(R.string.vip_dialog_vip_for_record))
                            .setSource("Android_yisheng")
                            .show();
                } else {
                    new ShotMainActivity.ShotMainLauncher(getActivity())
                            .setSignature("shot_upload_file_signature")
                            .launch();
                }
                break;
            case 4:
                openNoteEditor();
                break;
            case 5:
                uploadByType(getString(R.string.upload_type_img));
                break;
            case 6:
                uploadByType(getString(R.string.upload_type_video));
                break;
            case 7:
                uploadByType(getString(R.string.upload_type_other));
                break;
            case 8:
                showNewFolderDialog();
                break;
            default:
                break;
        }
    }


    private void openHomePost() {
        new ShareIntentBuilder(getActivity())
                .setTargetClass(HomePostActivity.class)
                .start();
    }

    public void onEventMainThread(PauseEvent event) {
        if (event != null) {
            // The post screen opens after 850 ms on the list's message queue.
            mListView.postDelayed(this::openHomePost, 850);
        }
    }

    public void onEventMainThread(ShareEvent event) {
        // Only events with a non-empty edit id open the share screen, after the same 850 ms delay.
        if (event != null && !TextUtils.isEmpty(event.getEditTid())) {
            mListView.postDelayed(() -> sharePost(event), 850);
        }
    }

    private void sharePost(ShareEvent event) {
        new ShareIntentBuilder(getActivity())
                .setParentTid(event.getParentTid())
                .setTid(event.getTid())
                .setEditRepostTid(event.getRepostTid())
                .setEditTid(event.getEditTid())
                .setEditDevice(Build.MODEL)
                .setTargetClass(HomePostActivity.class)
                .start();
    }

    private void openNoteEditor() {
        // Ignored when called again too quickly, so one screen opens.
        if (!AppUtils.isRapidRepeat()) {
            NoteEditIntentBuilder editIntent = new NoteEditIntentBuilder(getActivity());
            editIntent.setCategoryId("0");
            editIntent.setTargetClass(NoteWriteActivity.class);
            editIntent.start();
        }
    }

    protected void showNewFolderDialog() {
        View editLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_input, null);
        final DialogEditText newName = editLayout.findViewById(R.id.input);
        newName.setHint(getString(R.string.input_folder_name));
        // The dialog uses the parent activity as context when there is one.
        Context parent = getActivity().getParent() != null ? getActivity().getParent() : getActivity();
        AlertDialog dialog = new AlertDialog.Builder(parent).setTitle(getString(R.string.add_new_folder_title)).setView(editLayout).setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            newName.hideKeyboard();
            // The name is trimmed before checking; a bad name shows a toast and reopens this
            // dialog through showFolderError.
            createFolder(newName.getText().toString().trim());
        }).setNegativeButton(R.string.cancel, (dialogInterface, which) -> newName.hideKeyboard()).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        newName.requestFocus();
        newName.scheduleShowKeyboard();
        DialogUtil.setDialogWidth(dialog);
    }

    private void showFolderError(int res) {
        ToastUtils.showResource(getActivity(), res, 3);
        showNewFolderDialog();
    }

    private void createFolder(String enteredName) {
        // Ampersands become the full-width ＆ before the checks, so the length and validity tests
        // see the stored form.
        String newName = enteredName.replace("&", "＆");
        if (TextUtils.isEmpty(newName)) {
            showFolderError(R.string.add_folder_tip);
        } else if (newName.getBytes().length > 255 * 3) {
            showFolderError(R.string.limit_folder_name);
        } else if (!DiskFileUtils.isValidFileName(newName)) {
            showFolderError(R.string.unvalid_folder_name);
        } else {
            showLoading();
            // Creates the folder under root aid "1" and cid "0"; loading stays up until a file
            // callback hides it.
            fileListPresenter.uploadFile(getRootAid(), getRootCid(), newName);
        }
    }

    protected void uploadByType(String type) {
        // The type is compared with localized strings, so callers must pass the same resource
        // text.
        if (type.equals(getString(R.string.upload_type_other))) {
            // With one storage volume the file chooser opens rooted at it, or at "" when none is
            // found; two or more open the volume picker.
            if (CommonUtils.getStorageVolumes().size() < 2) {
                ArrayList<String> arr = CommonUtils.getStorageVolumes();
                new FileChooseIntentBuilder(getActivity())
                        .setViewType(3)
                        .setTag(FragmentUtils.tagOf(this))
                        .setMultiSelect(false)
                        .setShowFolders(true)
                        .setLocalParams(UploadTarget.DISK, getRootCid(), getRootAid(), arr.size() > 0 ? arr.get(0) : "")
                        .start();
            } else {
                Intent intent = new Intent(getActivity().getBaseContext(), SettingDownLoadPathActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isChooseMultipleSdcard", true);
                intent.putExtra("target", UploadTarget.DISK);
                intent.putExtra("cid", getRootCid());
                intent.putExtra("aid", getRootAid());
                intent.putExtra("upload_to", getString(R.string.bossactivity_tab_mydisk));
                intent.putExtra("upload_path", getUploadPath());
                startActivity(intent);
            }
        } else {
            // Image and video uploads open the grid picker with target, type, root ids and upload
            // path.
            Intent intent = new Intent(getActivity(), UploadPicOrVideoSelectGridActivity.class);
            intent.putExtra("target", UploadTarget.DISK);
            intent.putExtra("type", type);
            intent.putExtra("cid", getRootCid());
            intent.putExtra("aid", getRootAid());
            intent.putExtra("upload_path", getUploadPath());
            ActivityLauncher.startIntent(getActivity(), intent);
        }
    }

    /**
     * Display label sent as the upload_path extra.
     */
    public String getUploadPath() {
        return DiskApplication.getInstance().getString(R.string.file);
    }

    @Override
    public void onSubscribeFinish(CalendarConfig config) {
        // Reloads the stored display flag so both flags are current before deciding.
        trackEnabled = config.isOpenLife();
        loadDisplayFlag();
        updateOpenRecordUi();
        // The list loads only when recording and display are both on; otherwise the empty state is
        // shown and refreshing stops.
        if (trackEnabled && displayHidden) {
            reloadList();
        } else {
            updateListState(0);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.refreshComplete();
            // The turn-on dialog is created only while recording is off and its prompt flag is
            // still set.
            if (!trackEnabled && FileSettingsPrefs.getShowOpenTractPrompt()) {
                new TurnOnTractDialog(getActivity())
                        .setListener(this::onTurnOnResult);
            }

        }
    }

    private void onTurnOnResult(Integer risultato) {
        // The flag is cleared whatever the answer; 0 turns recording off, 1 on, and other values
        // change nothing else.
        FileSettingsPrefs.setShowOpenTractPrompt(false);
        if (risultato == 0) {
            setRecordState(false, displayHidden);
        } else if (risultato == 1) {
            setRecordState(true, displayHidden);
        }
    }

    private void loadDisplayFlag() {
        displayHidden = FileSettingsPrefs.getShowOrHideTract();
    }

    /**
     * The list is still reloaded with the flags already held.
     */
    @Override
    public void onSubscribeFail(int code, String msg) {
        reloadList();
    }

    @Override
    public void onUnsubscribeFinish(CalendarConfig config) {
        hideLoading();
        // A failed result only hides loading and leaves the flags and UI unchanged.
        if (config.isState()) {
            trackEnabled = config.isOpenLife();
            loadDisplayFlag();
            // When both flags allow it, loading shows and the list reloads after the one-second
            // delay; otherwise the rows are cleared and the empty state is shown.
            if (trackEnabled && displayHidden) {
                showLoading();
                hideRefreshAndReload();
            } else {
                adapter.clear();
                updateListState(0);
            }
            updateOpenRecordUi();
        }
    }

    @Override
    public void onSubscribeChanged(CalendarConfig config) {
        hideLoading();
    }

    @Override
    protected void parseArguments(Bundle arguments, Bundle savedInstanceState) {

    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_home_data;
    }

    /**
     * Root folder id used for new folders and uploads.
     */
    public String getRootCid() {
        return "0";
    }

    /**
     * Root area id used with getRootCid for new folders and uploads.
     */
    public String getRootAid() {
        return "1";
    }

    @Override
    public void updateTransferCount(int count) {

    }

    public void onEventMainThread(SmsEmptyHolder smsEmptyHolder) {

    }


}
