/*
 * Shows one category page of cloud-disk files in a pull-to-refresh list with paging, a
 * multi-select edit mode and per-file actions: open, download, move, copy, delete, rename, hide
 * and tag. Server work goes through a DiskDataLoader, which answers with Messages that
 * DiskFileHandler passes to handleMessage; that method switches on msg.what to update fileList,
 * currentResult, the footer and toasts. Other screens reach the page through EventBus
 * onEventMainThread overloads (moves, renames, tag picks, config changes). Move and copy are split
 * in two steps: uploadOrCopy fills the static AppManager.operateFiles, and onActivityResult later
 * hands that list to the loader. The static fragmentCache keeps the last result per page type
 * across fragment instances.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.Base.BaseHandler;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.oblefen.androidclient.UI.PictureBrowserActivity;
import com.oblefen.androidclient.UI.UploadDirTree;
import com.main.disk.file.uidisk.adapter.DiskFileAdapter;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.data.api.FileDetailApi;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.domain.FileDetailInfo;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.PathSegment;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.lb.loader.DiskFileLoader;
import com.oblefen.androidclient.lixian.TorrentInfoPreviewActivity;
import com.oblefen.androidclient.uidisk.view.FileMoreDialog.MenuItem2;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.transfer.TransferService;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.TransferCountListener;
import com.oblefen.androidclient.transfer.fragmnet.FileUploadBarFragment;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.uidisk.DiskFragment;
import com.main.disk.file.uidisk.FilePreviewActivity;
import com.oblefen.androidclient.uidisk.FileRemarkActivity;
import com.oblefen.androidclient.uidisk.FileRenameActivity;
import com.oblefen.androidclient.uidisk.adapter.DiskFileType;
import com.oblefen.androidclient.uidisk.data.DiskDataHelper;
import com.oblefen.androidclient.uidisk.event.DiskEventHelper;
import com.oblefen.androidclient.uidisk.event.DiskNameEvent;
import com.oblefen.androidclient.uidisk.event.FileListEvent;
import com.oblefen.androidclient.uidisk.event.FileRenameEvent;
import com.oblefen.androidclient.uidisk.event.RenameResultEvent;
import com.oblefen.androidclient.uidisk.loader.DiskDataLoader;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.uidisk.model.DiskSortModel;
import com.oblefen.androidclient.uidisk.model.FileAttributeModel;
import com.oblefen.androidclient.uidisk.model.FilePictureSet;
import com.main.disk.file.uidisk.model.FileQuery;
import com.oblefen.androidclient.uidisk.player.DiskDownloadHelper;
import com.oblefen.androidclient.uidisk.provider.DiskTokenProvider;
import com.oblefen.androidclient.uidisk.view.DiskViewPager;
import com.oblefen.androidclient.utils.ActionMenu;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FileNameUtils;
import com.oblefen.androidclient.utils.FileOpener;
import com.main.common.utils.FileTypeUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.VipDialogBuilder;
import com.oblefen.androidclient.utils.UserSession;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;
import com.oblefen.androidclient.yywHome.event.ScrollStateEvent;
import com.oblefen.androidclient.yywHome.event.TopicTagEvent;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.RefreshHandler;
import com.melverel.configration.activity.OpenFileHideActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.event.ConfigChangedEvent;
import com.melverel.configration.version.presenter.ConfigLoaderImpl;
import com.melverel.configration.version.view.ConfigListener;
import com.melverel.diary.helper.DiaryHelper;
import com.melverel.file.activity.FileDetailActivity;
import com.melverel.file.event.FileChangedEvent;
import com.melverel.file.event.FileMoveEvent;
import com.melverel.musicv2.helper.AlbumEditLauncher;
import com.melverel.tag.activity.TagActivityLauncher;
import com.melverel.user2.activity.ValidateSecretKeyActivity;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.helper.PtrHelper;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements Refreshable so TransferService can push download progress through refresh(),
 * TransferCountListener for upload and download count changes, and ConfigListener so
 * ConfigLoaderImpl can answer through getVersionResult.
 */
public class DiskFileFragment extends DiskPageFragment
        implements Refreshable, TransferCountListener, ConfigListener {
    /**
     * Keyed by pageType. onDestroy stores currentResult here and initData replays it through
     * onFilesLoaded, so a recreated page of the same type can show its last list at once. Being a
     * WeakHashMap, an entry may be gone, and then initData falls back to its load path.
     */
    public static WeakHashMap<Integer, FileListResult> fragmentCache = new WeakHashMap<>();
    /**
     * Static flag read only by refreshOnVisible on the RECENT page, which clears it and reloads
     * from offset 0.
     */
    public static boolean needRefresh = false;
    /**
     * Created in the constructor as a DiskFileHandler, passed to the DiskDataLoader in initData,
     * and also used by requestSortSetting to move a callback onto the main thread.
     */
    public Handler uiHandler;
    DiskFileAdapter adapter;
    protected String keyword;
    /**
     * Mirrors setUserVisibleHint; the one-second check in refreshOnVisible reads it on an io
     * thread to skip the local count when the page has been left.
     */
    boolean isVisibleToUser;
    /**
     * Cleared after each first page or next page arrives in handleMessage.
     */
    boolean isPendingOp;
    /**
     * True while the checkbox edit mode is on; clicks, touch handling, loaded rows and back
     * presses all branch on it.
     */
    boolean isMultiSelect;
    private boolean isRecentTab;
    @BindView(R.id.downloadActivity_listView)
    FloatingActionListViewExtensionFooter listView;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.mh_del_btn)
    TextView btnDelete;
    @BindView(R.id.mh_clear_btn)
    TextView btnClear;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.upload_bar)
    View uploadBar;
    /**
     * Both arrays are indexed by pageType, so every pageType passed to newInstance must be a valid
     * index into them.
     */
    CharSequence[] typeNoneNames;
    CharSequence[] typeClearNames;
    View noDataView;
    TextView noDataText;
    /**
     * The file being opened; retryOpenFile reopens it and updateDownloadProgress reads its size to
     * fill in the progress text.
     */
    protected FileItem2 currentFile;
    /**
     * Comes from the server sort setting in requestSortSetting; when it is 0, onFileRenamed drops
     * a renamed file that has become hidden.
     */
    protected int sortType;
    /**
     * Built once by showTransferDialog and reused; progress text is written into it by
     * updateDownloadProgress.
     */
    protected AlertDialog loadingDialog;
    DiskDataHelper diskHelper;
    /**
     * Checkbox in the header of the video definition menu; when it is checked at pick time, the
     * app stops asking and saves the picked definition as the default.
     */
    CheckBox notifyCheckBox;
    /**
     * The same list object is handed to the adapter in initData, so every change here must be
     * followed by notifyDataSetChanged.
     */
    private ArrayList<FileItem2> fileList;
    /**
     * Last server result. loadMore reads its next offset, the footer compares its total with the
     * rows shown, removeFromList adjusts its counts, and onDestroy caches it.
     */
    private FileListResult currentResult;
    /**
     * Set by the select-all label; while true, onMoreFilesLoaded checks and selects rows from
     * newly loaded pages too.
     */
    private boolean allSelected;
    /**
     * Checked rows in edit mode, and also the target of single-row actions, which clear it and add
     * one file before reusing the batch paths. FileListEvent can replace the list object itself.
     */
    public ArrayList<FileItem2> selectedFiles;
    /**
     * Combined with uploadCount and pageType in updateUploadBar; edit mode sets it false to hide
     * the bar.
     */
    private boolean uploadBarVisible;
    private int uploadCount;
    private final int modeNormal = 0;
    private final int modeEdit = 1;
    /**
     * 100 by default; the hide option and ConfigChangedEvent set 101. getVersionResult and
     * performHideAction branch on it: 101 hides selectedItem, 100 takes the secret-key path that
     * opens the hidden area.
     */
    private int pendingAction = 100;
    /**
     * The file a single-item action applies to; FileListEvent and ConfigChangedEvent can set it,
     * and the tag and rename events act on it.
     */
    private FileItem2 selectedItem;
    /**
     * Created in initData with uiHandler; it runs the server calls whose replies come back as
     * Messages to handleMessage.
     */
    protected DiskDataLoader downloadHelper;
    private DiskDownloadHelper playHelper;
    private FloatingActionButtonMenu floatingMenu;
    private ConfigLoaderImpl configHelper;
    private ActionMenu actionSheet;
    /**
     * From the sort setting; 0 makes handleHideAction open OpenFileHideActivity instead of hiding
     * the file at once.
     */
    private int hiddenMode;
    /**
     * Callback for the per-file action menu; the option number picks the action.
     */
    private ActionMenu.VideoDefinitionCallback menuClickListener;
    /**
     * Adapter row callbacks. Each one that changes files puts the single file into selectedFiles
     * so that the batch code paths handle it.
     */
    protected DiskFileAdapter.DiskFileActionListener itemListener = new DiskFileAdapter.DiskFileActionListener() {
        @Override
        public void onMove(FileItem2 file) {
            // A network type of -1 is treated as offline: the error toast is shown and the
            // selection is left as it was.
            if (NetworkUtils.getNetworkType(getActivity().getApplicationContext()) == -1) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            // Clearing first makes uploadOrCopy act on this file only; any earlier multi-selection
            // is dropped.
            selectedFiles.clear();
            selectedFiles.add(file);
            // Arguments (true, false): keepSource is set to true and the folder picker opens for a
            // move with request code 1047.
            uploadOrCopy(true, false);
        }

        @Override
        public void onDetail(int position, FileItem2 file) {
            showFileDetail(file);
        }

        @Override
        public void onCopy(FileItem2 file) {
            if (NetworkUtils.getNetworkType(getActivity().getApplicationContext()) == -1) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            selectedFiles.clear();
            selectedFiles.add(file);
            // isCopy true opens the folder picker for a copy with request code 1049, which
            // onActivityResult passes on to copyToPath.
            uploadOrCopy(true, true);
        }

        @Override
        public void onRestore(FileItem2 file) {
            // The loading view is hidden again by handleMessage, which calls hideLoading before
            // handling any loader reply.
            showLoading(null);
            downloadHelper.restoreFile("", "", file);
        }

        @Override
        public void onDelete(FileItem2 file) {
            if (NetworkUtils.getNetworkType(getActivity().getApplicationContext()) == -1) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            selectedFiles.clear();
            selectedFiles.add(file);
            if (selectedFiles.size() > 0) {
                // The RECEIVE page uses the recycle-delete confirmation, which ends in
                // deleteFilesLocal. Type 0 is the folder type, as handleItemClick shows, so
                // folders get the folder wording.
                if (pageType == DiskFileType.RECEIVE) {
                    showRecycleDeleteDialog(file.getType() == 0);
                } else {
                    showDeleteDialog();
                }
            } else {
                ToastUtils.show(getActivity(), getString(R.string.message_no_select_file));
            }
        }

        @Override
        public void onDownload(FileItem2 file) {
            // Decision: a local copy only shows a toast; no task under this pick code means add;
            // an existing task is re-added only for a type 1 file whose task failed, after
            // resetting it; any other existing task shows the add-failed toast. Example: a file
            // whose task failed is reset and downloaded again, while a queued folder is refused.
            boolean needAdd = false;
            if (file.isLocalExist()) {
                ToastUtils.show(getActivity(), getString(R.string.file_download_exist));
            } else {
                if (!DiskApplication.getInstance().getDownloadManager().getTaskStore().hasTask(file.getPickCode(), "0")) {
                    needAdd = true;
                } else {
                    if (file.getType() == 1
                            && DiskApplication.getInstance().getDownloadManager().getTaskStore().isTaskFailed(file.getPickCode(), "0")) {
                        needAdd = true;
                        DiskApplication.getInstance().getDownloadManager().getTaskStore().resetTask(file.getPickCode(), "0", true);
                    } else {
                        ToastUtils.show(getActivity(), getString(R.string.download_message_add_fail));
                    }
                }
            }
            if (needAdd) {
                selectedFiles.clear();
                selectedFiles.add(file);
                // downloadSelected runs the network, VIP and mobile-data checks on the one-file
                // selection.
                downloadSelected();
            }
        }
    };

    /**
     * Values are read from the application instance because a fragment's own resources are not
     * usable before it is attached, and the constructor runs before that.
     */
    public DiskFileFragment() {
        fileList = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        currentResult = new FileListResult();
        typeNoneNames = DiskApplication.getInstance().getResources().getStringArray(R.array.disk_file_type_none);
        typeClearNames = DiskApplication.getInstance().getResources().getStringArray(R.array.disk_file_type_clear);
        uiHandler = new DiskFileHandler(this);
        this.isMultiSelect = false;
        this.isPendingOp = false;
        uploadBarVisible = true;

        selectedItem = null;
        actionSheet = null;
        sortType = 0;

        hiddenMode = 0;

        // Acts only when selectedItem is set and downloadHelper exists (it is created in
        // initData). It returns false after every option.
        menuClickListener = new ActionMenu.VideoDefinitionCallback() {
            @Override
            public boolean onItemClick(com.e.a.a_2 menu, int option, MenuItem2 menuItem) {
                if (selectedItem != null && downloadHelper != null) {
                    switch (option) {
                        case 1:
                            // shareByRadar takes a list, so the single file is wrapped in one.
                            ArrayList<FileItem2> fileList = new ArrayList<>();
                            fileList.add(selectedItem);
                            FileOpener.shareByRadar(getActivity(), fileList);
                            break;
                        case 2:
                            itemListener.onCopy(selectedItem);
                            break;
                        case 3:
                            itemListener.onMove(selectedItem);
                            break;
                        case 4:
                            itemListener.onRestore(selectedItem);
                            break;
                        case 5:
                            itemListener.onDownload(selectedItem);
                            break;
                        case 6:
                            // Marks the pending work as hiding this file, so getVersionResult and
                            // handleHideAction take the hide branch.
                            pendingAction = 101;
                            handleHideAction();

                            break;
                        case 7:
                            FileRenameActivity.launch(DiskFileFragment.this, selectedItem);
                            break;
                        case 8:
                            TagActivityLauncher.launch(DiskFileFragment.this, selectedItem.getTags(), true, false);
                            break;
                        case 9:
                            itemListener.onDelete(selectedItem);

                            break;
                        case 10:
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                // The remark goes by cid for folders (type 0) and by fid for other
                                // files.
                                FileRemarkActivity.launch(getActivity(), selectedItem, selectedItem.getType() == 0 ? selectedItem.getCid() : selectedItem.getFid());
                            } else {
                                ToastUtils.showNetworkError(getActivity());
                            }
                            break;
                        default:
                            break;
                    }
                    // Clearing the reference makes isVideoSheetShowing report false, so a later
                    // back press is not consumed by a menu that has already closed.
                    actionSheet = null;
                }
                return false;
            }
        };
        keyword = "";
        isVisibleToUser = false;
    }

    @OnClick(R.id.upload_bar)
    public void onUploadBarClick() {
        TransferActivity.launchUpload(getActivity());
    }

    /**
     * The "type" argument becomes pageType in initData and then picks the query type and the
     * empty-state and clear texts.
     */
    public static DiskFileFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("type", index);
        DiskFileFragment fragment = new DiskFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_of_disk_file_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
        initData();
        EventBus.getDefault().register(this);
        floatingMenu = ((YYWFileMainFragment) getParentFragment().getParentFragment()).getFloatingMenu();
        listView.attachFloatingMenu(floatingMenu);
        autoScrollBackLayout.bindScrollView();
        // commitAllowingStateLoss lets the upload bar fragment be added even if the host state has
        // already been saved.
        getChildFragmentManager().beginTransaction().add(R.id.upload_bar, new FileUploadBarFragment()).commitAllowingStateLoss();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showNoDataView();
        }
    }

    @Override
    public void setFloatingMenu(FloatingActionButtonMenu menu) {
        if (listView != null) {
            listView.attachFloatingMenu(menu);
            autoScrollBackLayout.bindScrollView();
        }
    }

    /**
     * Must run after the views are bound. On a cache hit the cached list is drawn at once; on a
     * miss only the RECEIVE page loads here, and other pages load through refreshOnVisible when
     * they are shown.
     */
    public void initData() {
        this.pageType = getArguments().getInt("type");
        downloadHelper = new DiskDataLoader(getActivity(), uiHandler);
        adapter = new DiskFileAdapter(getActivity(), this.fileList, itemListener);
        adapter.setPageType(pageType);
        listView.setAdapter(adapter);

        if (fragmentCache.containsKey(this.pageType)) {
            onFilesLoaded(fragmentCache.get(this.pageType));
        } else {
            if (this.pageType == DiskFileType.RECEIVE)
                loadFiles(false, 0, "" + pageType);
        }

        // Paired with TransferManager.unregister in onDestroy so transfer count callbacks stop
        // with the fragment.
        TransferManager.register(this);

        configHelper = new ConfigLoaderImpl(getActivity(), this);
        // Fetches the sort setting that fills sortType and hiddenMode; the answer comes back
        // asynchronously.
        requestSortSetting();
    }

    @Override
    public void startRefresh() {
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.postDelayed(() -> {
                if (mPullToRefreshLayout != null)
                    mPullToRefreshLayout.setRefreshing(true);
            }, 200L);
        }
    }

    @Override
    public void onDestroy() {
        TransferManager.unregister(this);
        fragmentCache.put(this.pageType, currentResult);
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void refresh(Object... obj) {
        switch ((int) obj[0]) {
            case 4:
                updateDownloadProgress(((Double) obj[1]).doubleValue());
                break;
            case 5:
                onDownloadFinished((DownloadItem) obj[1]);
                break;
            case 6:
                dismissTransferDialog();
                String msg = (String) obj[1];
                ToastUtils.show(getActivity(), msg == null ? getString(R.string.opt_fail) : msg);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws rows so they show the new local state, then opens the downloaded file from its local
     * path.
     */
    private void onDownloadFinished(DownloadItem entity) {
        dismissTransferDialog();
        adapter.notifyDataSetChanged();
        NetworkUtils3.openLocalFile(getActivity(), entity.getPickCode(), entity.getFileName(), entity.getLocalPath());
    }

    /**
     * Only acts while the transfer dialog is showing for a known currentFile. The fraction is cut
     * to whole percent before scaling. Example: size 2,000,000 and value 0.375 give (int) 37.5 =
     * 37, then 2,000,000 * 37 / 100 = 740,000, shown as formatted progress over the size text.
     */
    private void updateDownloadProgress(double value) {
        if (getActivity() == null || getActivity().isFinishing() || loadingDialog == null) {
            return;
        }
        if (!loadingDialog.isShowing()) {
            return;
        }
        if (currentFile == null) {
            return;
        }

        String fileSize = currentFile.getSizeText();
        String progress = NetworkUtils3.formatSize(String.valueOf(currentFile.getSize() * ((int) (100.0 * value)) / 100L));
        loadingDialog.setMessage(getString(R.string.disk_file_open_tip) + "\n" + progress + " / " + fileSize);
    }

    /**
     * 绑定监听
     */
    public void bindListeners() {
        // A pull reloads from offset 0 and replaces the whole list.
        mPullToRefreshLayout.setOnRefreshHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                reloadFiles();
            }
        });

        // The delete bar does nothing while nothing is selected.
        llDel.setOnClickListener(v -> {
            if (selectedFiles.size() > 0) {
                showDeleteDialog();
            }
        });

        llClear.setOnClickListener(v -> {
            showClearDialog();
        });

        // Puts back the floating menu, upload bar and tabs, then toggleEditMode takes its leave
        // branch because isMultiSelect is still true here.
        tvCancel.setOnClickListener(v -> {
            allSelected = false;
            floatingMenu.setVisibility(View.VISIBLE);
            uploadBarVisible = true;
            updateUploadBar();
            ((MainBossActivity) getActivity()).setTabVisible(true);
            toggleEditMode();
        });

        // The label's text is the state: when it reads the none-checked text, a tap unchecks all
        // and shows the all-checked text, and the reverse. The delete count is refreshed either
        // way.
        tvEdit.setOnClickListener(v -> {
            if (getString(R.string.none_checked).equals(tvEdit.getText())) {
                allSelected = false;
                unselectAll();
                tvEdit.setText(R.string.all_checked);
            } else if (getString(R.string.all_checked).equals(tvEdit.getText())) {
                selectAll();
                tvEdit.setText(R.string.none_checked);
                allSelected = true;
            }
            updateDeleteButton();
        });
        listView.setOnListViewLoadMoreListener(this::loadMore);

        // On finger up, pull-to-refresh is enabled only outside edit mode. Returning false leaves
        // scrolling and clicks to the list.
        listView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isMultiSelect) {
                    mPullToRefreshLayout.setEnabled(false);
                } else {
                    mPullToRefreshLayout.setEnabled(true);
                }
            }
            return false;
        });

        // In edit mode the row is added to or removed from selectedFiles according to its old
        // checked flag, then the flag is flipped. Outside edit mode, taps within 500 ms of the
        // last one are ignored before the item is opened.
        listView.setOnItemClickListener((AdapterView<?> parent, View view1, int position, long id1) -> {
            FileItem2 item = (FileItem2) parent.getItemAtPosition(position);
            if (isMultiSelect) {
                if (item.isChecked()) {
                    selectedFiles.remove(item);
                } else {
                    selectedFiles.add(item);
                }

                item.setChecked(!item.isChecked());
                adapter.notifyDataSetChanged();
                updateDeleteButton();
            } else {
                if (ClickUtils.isFastClick(500L))
                    return;
                handleItemClick(parent, view1, position, id1);
            }

            // When every row is selected, the label switches to unchecking all. Example: 3 rows
            // and 3 selected show the none-checked text; 2 of 3 show the all-checked text.
            if (selectedFiles.size() == adapter.getCount()) {
                tvEdit.setText(getString(R.string.none_checked));
            } else {
                tvEdit.setText(getString(R.string.all_checked));
            }
        });

        // On the RECEIVE page a long press does not enter edit mode: the current rows are stored
        // into currentResult and handed to MyFileActivity with the pressed position and the first
        // visible position.
        listView.setOnItemLongClickListener((AdapterView<?> parent, View view1, int position, long id12) -> {
            Object object1 = parent.getItemAtPosition(position);
            if (null != object1 && object1 instanceof FileItem2) {
                FileItem2 file = (FileItem2) object1;
                if (pageType == DiskFileType.RECEIVE) {
                    currentResult.setList(fileList);
                    String tid = getString(R.string.music_album_receive_title);
                    MyFileActivity.launch(getActivity(), "1", "0", tid, currentResult, position, listView.getFirstVisiblePosition());
                    return true;
                }

                // Collapses the header and stops any refresh so the list does not jump, then
                // scrolls to keep the pressed row in view.
                if (!isHeaderHidden()) {
                    mPullToRefreshLayout.resetHeader();
                    mPullToRefreshLayout.refreshComplete();
                    mPullToRefreshLayout.setEnabled(false);
                    hideHeader();
                    listView.setSelection(position);
                }

                // The first long press enters edit mode with the pressed file as the only
                // selection, and code 1036 shows all checkboxes. With a single row the label
                // already offers unchecking, since that row is selected.
                if (!isMultiSelect) {
                    selectedFiles.clear();
                    file.setChecked(true);
                    selectedFiles.add(file);
                    applySelection(1036);
                    isMultiSelect = true;

                    llBottom.setVisibility(View.VISIBLE);
                    rlTop.setVisibility(View.VISIBLE);
                    tvEdit.setText(fileList.size() > 1 ? R.string.all_checked : R.string.none_checked);
                    uploadBarVisible = false;
                    updateUploadBar();
                    setHeaderEnabled(false);
                    floatingMenu.setVisibility(View.GONE);
                    mPullToRefreshLayout.setEnabled(false);
                    // Stops the pager from swiping and hides the tabs so the selection stays on
                    // this page.
                    View viewPager = getActivity().findViewById(R.id.view_pager_file_main);
                    if (viewPager instanceof DiskViewPager)
                        ((DiskViewPager) viewPager).setCanScroll(false);
                    ((MainBossActivity) getActivity()).setTabVisible(false);
                } else {
                    // A long press while already in edit mode leaves it and clears the selection.
                    toggleEditMode();
                }

                updateDeleteButton();
                return true;
            }

            return false;
        });
    }


    /**
     * Example: 3 selected files enable the button with the text "Delete(3)" in the current
     * language; none disables it with the plain text.
     */
    private void updateDeleteButton() {
        if (selectedFiles.size() > 0) {
            btnDelete.setEnabled(true);
            btnDelete.setText(getString(R.string.delete) + "(" + selectedFiles.size() + ")");
        } else {
            btnDelete.setEnabled(false);
            btnDelete.setText(getString(R.string.delete));
        }
    }

    /**
     * Offset 0 with fetchMore false makes the reply replace the list (message 121) instead of
     * appending to it.
     */
    private void reloadFiles() {
        selectedFiles.clear();
        mPullToRefreshLayout.setRefreshing(true);
        loadFiles(false, 0, "" + pageType);
    }

    /**
     * Entering only switches the bars and disables the header and refresh; callers show the
     * checkboxes with applySelection(1036). Leaving unchecks rows, hides the checkboxes and
     * restores the floating menu, header and tabs. The upload bar is updated in both cases.
     */
    private void toggleEditMode() {
        if (!isMultiSelect) {
            uploadBarVisible = false;
            llBottom.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.VISIBLE);
            setHeaderEnabled(false);
            isMultiSelect = true;
            mPullToRefreshLayout.setEnabled(false);
        } else {
            tvEdit.setText(R.string.all_checked);
            llBottom.setVisibility(View.GONE);
            rlTop.setVisibility(View.GONE);
            uploadBarVisible = true;
            setHeaderEnabled(true);
            unselectAll();
            applySelection(1037);
            isMultiSelect = false;
            mPullToRefreshLayout.setEnabled(true);
            showHeader();
            floatingMenu.setVisibility(View.VISIBLE);
            ((MainBossActivity) getActivity()).setTabVisible(true);
        }
        updateUploadBar();
    }

    // 1033 check all, 1034 uncheck checked, 1035 uncheck all, 1036 show check boxes, 1037 hide check boxes
    protected void applySelection(int type) {
        // Walks fileList only, so entries of selectedFiles that are no longer in the list are left
        // alone. 1033 adds only unchecked rows, which keeps duplicates out of selectedFiles.
        for (FileItem2 file : fileList) {
            if (type == 1033) {
                if (!file.isChecked()) {
                    file.setChecked(true);
                    selectedFiles.add(file);
                }
            } else if (type == 1034) {
                if (file.isChecked()) {
                    file.setChecked(false);
                    selectedFiles.remove(file);
                }
            } else if (type == 1035) {
                file.setChecked(false);
                selectedFiles.remove(file);
            } else if (type == 1036) {
                file.setShowCheck(true);
            } else if (type == 1037) {
                file.setShowCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        listView.setState(ListViewExtensionFooter.FooterState.LOADING);
        setLoadingMore(true);
        loadFiles(true, currentResult.getNextOffset(), "" + pageType);
    }

    public void selectAll() {
        applySelection(1033);
    }

    public void unselectAll() {
        // Uses 1034, which unchecks and removes only the rows that are checked; checkbox
        // visibility stays as it is.
        applySelection(1034);
    }

    /**
     * The positive button deletes selectedFiles on the server (answered by message 127) and, if
     * the box is ticked, also removes their local copies for the current account.
     */
    private void showDeleteDialog() {
        String ms = getString(R.string.diskfile_delete_task_item);
        String we = getString(R.string.delete);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.customer_delete_file_dialog_middle, null);
        TextView tv = (TextView) layout.findViewById(R.id.msg);
        CheckBox tx = (CheckBox) layout.findViewById(R.id.delete_loc_box);
        tv.setText(ms);
        bindDeleteLocalCheckBox(tx);
        new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(we, (dialog, which) -> {
                    deleteFiles(selectedFiles);
                    if (tx.isChecked()) {
                        downloadHelper.deleteLocalFiles(selectedFiles, DiskApplication.getInstance().getAccount());
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * The box starts from the per-user "delete source file" setting and saves each change. Without
     * an account it starts unchecked and changes are not saved.
     */
    private void bindDeleteLocalCheckBox(CheckBox cb) {
        Account2 ua = DiskApplication.getInstance().getAccount();
        cb.setChecked(null != ua && DiskApplication.getInstance().getSettingUtil().isDeleteSourceFile(ua.getUserId()));
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (null != ua) {
                DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(ua.getUserId(), isChecked);
            }
        });
    }


    /**
     * Clears the whole category given by getFileType, not just the selection; the box decides
     * whether local files go too. Success comes back as message 132.
     */
    private void showClearDialog() {
        String ms = typeClearNames[pageType] + "";
        String we = getString(R.string.clean);
        View layout = getActivity().getLayoutInflater().inflate(R.layout.customer_delete_file_dialog_middle, null);
        TextView tv = (TextView) layout.findViewById(R.id.msg);
        CheckBox tx = (CheckBox) layout.findViewById(R.id.delete_loc_box);
        tv.setText(ms);
        bindDeleteLocalCheckBox(tx);
        new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(we, (dialog, which) -> downloadHelper.clearFiles(getFileType(), tx.isChecked()))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    public void stopRefresh() {
        if (mPullToRefreshLayout != null && mPullToRefreshLayout.isRefreshing()) {
            mPullToRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void updateUploadCount(int count, RemoteFile cloudFile) {
        uploadCount = count;
        updateUploadBar();
    }

    /**
     * Visible only when all three hold: uploads are pending, this is the UPLOAD page, and edit
     * mode is off. Example: 2 uploads on the UPLOAD page in edit mode keep the bar hidden.
     */
    public void updateUploadBar() {
        if (uploadBar != null) {
            uploadBar.setVisibility((uploadCount > 0 && pageType == DiskFileType.UPLOAD && uploadBarVisible) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Redraws rows so download state markers follow the new count.
     */
    @Override
    public void updateDownloadCount(int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateTransferCount(int count) {

    }

    @Override
    public void uploadProgress(int count, RemoteFile file) {
        uploadCount = count;
        updateUploadBar();
    }

    @Override
    public void uploadFinish(RemoteFile file) {
        if (this.pageType == DiskFileType.UPLOAD && AppManager.countActiveDownloads() == 0) {
            startRefresh();
        }
    }

    @Override
    public void getVersionResult(boolean isPersenol, boolean isSecurity, boolean isSafe) {
        dismissProgress();
        if (!isPersenol) {
            ToastUtils.show(getActivity(), "请求错误");
        } else if (!isSafe) {
            DiaryHelper.getInstance().showSafeKeyTip(getActivity(), getString(R.string.file_recycle_set_safe_key_tip));
        } else {
            if (pendingAction == 101 || isSecurity) {
                if (hiddenMode == 0) {
                    OpenFileHideActivity.launch(getActivity(), selectedItem);
                } else {
                    performHideAction(pendingAction);
                }
            } else {
                SafePasswordActivity.launch(getActivity(), isSecurity, isSafe, null, DiskApplication.getInstance().getAccount().getMobile());
            }
        }
    }

    /**
     * For every message the loading view is hidden and the refresh spinner stopped first, so each
     * branch only handles its own result.
     */
    public void handleMessage(Message msg) {
        hideLoading();
        stopRefresh();
        FileItem2 f;
        switch (msg.what) {
            case 120:
                dismissProgress();
                setLoadingMore(false);
                // A detached fragment stops here, after the progress and loading-more state have
                // been reset.
                if (getActivity() == null)
                    return;
                String filePreID = (String) msg.obj;
                // A failed or empty load keeps rows already shown; the empty view appears only
                // when the adapter has nothing.
                if (adapter != null && adapter.getCount() > 0) {
                    setLoadingMore(false);
                } else {
                    onLoadComplete();
                    showNoDataView();
                }
                break;
            case 121:
                // A new first page resets the delete button, because the rows it counted have been
                // replaced.
                btnDelete.setEnabled(false);
                btnDelete.setText(DiskApplication.getInstance().getString(R.string.delete));
                onFilesLoaded((FileListResult) msg.obj);
                isPendingOp = false;
                break;
            case 122:
                setLoadingMore(false);
                onMoreFilesLoaded((FileListResult) msg.obj);
                isPendingOp = false;
                break;
            case 110:
                PtrHelper.autoRefresh(true, mPullToRefreshLayout);
                break;
            case 105:
                ToastUtils.show(getActivity(), (String) msg.obj);
                break;
            case 124:
                ToastUtils.show(getActivity(), getString(R.string.file_rename_success));
                break;
            case 130:
                // A finished copy resets the shared AppManager state so a new move or copy can
                // start.
                AppManager.setOperating(false);
                AppManager.keepSource = false;
                AppManager.operateFiles.clear();
                ToastUtils.show(getActivity(), getString(R.string.file_copy_success));
                break;
            case 126:
                AppManager.setOperating(false);
                AppManager.keepSource = false;
                ToastUtils.show(getActivity(), getString(R.string.file_move_success));
                // Only the RECEIVE page drops moved rows, matched by pick code, because they have
                // left that folder; other category pages keep them.
                if (pageType == DiskFileType.RECEIVE) {

                    ArrayList<FileItem2> movefileList = AppManager.operateFiles;
                    if (movefileList != null && movefileList.size() > 0) {
                        if (this.fileList != null) {
                            List<FileItem2> itemList = new ArrayList<>();
                            for (int i = 0; i < this.fileList.size(); i++) {
                                for (FileItem2 item : movefileList) {
                                    if (item.getPickCode() != null && this.fileList.get(i).getPickCode() != null && item.getPickCode().equals(this.fileList.get(i).getPickCode())) {
                                        itemList.add(this.fileList.get(i));
                                    }
                                }
                            }
                            if (itemList.size() > 0) {
                                this.fileList.removeAll(itemList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        movefileList.clear();
                    }
                    if (adapter != null && adapter.getCount() != 0) {
                        hideNoDataView();
                        // Fewer than 5 rows left while more exist reloads the first page to fill
                        // the screen. Example: after moving 17 of 20 loaded rows, 3 remain and a
                        // reload follows.
                        if (this.fileList != null && this.fileList.size() < 5 && hasMore()) {
                            reloadFiles();
                        }
                    } else {
                        showNoDataView();
                    }
                }
                // The shared move list is cleared on every page, not only on RECEIVE.
                AppManager.operateFiles.clear();
                break;
            case 127:
                ArrayList<FileItem2> deletefileList = (ArrayList<FileItem2>) msg.obj;
                onFilesDeleted(deletefileList);
                ToastUtils.show(getActivity(), getString(R.string.file_delete_success));
                break;
            case 141:
                ApiResponse respErr = (ApiResponse) msg.obj;
                // Code 91005 opens the VIP dialog with the server message; other codes only show
                // the message.
                if (91005 == respErr.getCode()) {
                    new VipDialogBuilder(getActivity()).setMessage(respErr.getMessage()).setSource("Android_kongjian").show();
                } else {
                    ToastUtils.show(getActivity(), respErr.getMessage());
                }
                break;
            case 113:
                // The reply's data is the renamed FileItem2.
                f = (FileItem2) ((ApiResponse) msg.obj).getData();
                onFileRenamed(f);
                ToastUtils.show(getActivity(), ((ApiResponse) msg.obj).getMessage());
                break;
            case 104:
                f = (FileItem2) ((ApiResponse) msg.obj).getData();
                onFileUpdated(f);
                ToastUtils.show(getActivity(), ((ApiResponse) msg.obj).getMessage());
                break;
            case 131:
                showFileAttribute((FileAttributeModel) msg.obj);
                break;
            case 134:
                f = (FileItem2) msg.obj;
                onFileChanged(f);
                if (selectedItem != null) {
                    // After 500 ms the detail screen opens again on the main thread for
                    // selectedItem, so it shows the changed file.
                    Observable.timer(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                showFileDetail(selectedItem);
                            }, Throwable::printStackTrace);
                }
                break;
            case 135:
                startRefresh();
                ToastUtils.show(getActivity(), (String) msg.obj);
                break;
            case 132:
                // Clears rows, result and selection. isMultiSelect is set true so the next
                // toggleEditMode call takes its leave branch and restores the normal layout
                // whether or not edit mode was on.
                fileList.clear();
                currentResult.clear();
                selectedFiles.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.show(getActivity(), getString(R.string.clean_succ));
                showNoDataView();
                isMultiSelect = true;
                toggleEditMode();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(FileMoveEvent event) {
        onFilesMoved(event.getFiles(), event.getCid(), event.getAid());
    }

    /**
     * The same pick-code matching as the move reply: only the RECEIVE page removes matching rows
     * and then refills when fewer than 5 remain and more exist. Every row is compared with every
     * moved file.
     */
    private void onFilesMoved(ArrayList<FileItem2> fileResults, String cidStr, String aidStr) {
        if (pageType == DiskFileType.RECEIVE) {
            if (fileResults != null && fileResults.size() > 0) {
                if (this.fileList != null) {
                    List<FileItem2> itemList = new ArrayList<>();
                    for (int i = 0; i < this.fileList.size(); i++) {
                        for (FileItem2 item : fileResults) {
                            if (item.getPickCode() != null && this.fileList.get(i).getPickCode() != null && item.getPickCode().equals(this.fileList.get(i).getPickCode())) {
                                itemList.add(this.fileList.get(i));
                            }
                        }
                    }
                    if (itemList.size() > 0) {
                        this.fileList.removeAll(itemList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (adapter != null && adapter.getCount() != 0) {
                hideNoDataView();
                if (this.fileList != null && this.fileList.size() < 5 && hasMore()) {
                    reloadFiles();
                }
            } else {
                showNoDataView();
            }
        }
    }

    /**
     * Tapping a path segment closes the dialog and opens MyFileActivity at the last segment, so
     * the list passed in must not be empty.
     */
    private void showFileAttribute(FileAttributeModel attr) {
        final FileAttributeFragmentDialog dialog = FileAttributeFragmentDialog.newInstance(attr);
        dialog.setPathClickListener(segments -> {
            dialog.dismiss();
            LogUtils.log("tester DiskFileFragment : " + segments.toString());
            PathSegment currentSegment = segments.get(segments.size() - 1);
            MyFileActivity.launch(getActivity(), currentSegment.getAid(), currentSegment.getCid(), currentSegment.getName());
        });
        dialog.show(getFragmentManager(), "FileAttributeFragmentDialog");
    }

    /**
     * time is the offset of the page to load. An empty file type clears the rows and totals, shows
     * the empty view and stops the spinner without any request.
     */
    protected void loadFiles(final boolean fetchMore, final int time, final String type) {
        if (TextUtils.isEmpty(getFileType())) {
            if (currentResult != null) {
                currentResult.getList().clear();
                currentResult.setFileTotal(0);
                currentResult.setTotal(0);
                fileList.clear();
                adapter.notifyDataSetChanged();
                showNoDataView();
                mPullToRefreshLayout.setRefreshing(false);
            } else {
                fileList.clear();
                adapter.notifyDataSetChanged();
                showNoDataView();
                mPullToRefreshLayout.setRefreshing(false);
            }
            return;
        }
        if (DiskFileType.RECEIVE == this.pageType) {
            // The RECEIVE page first looks up its root folder id on an io thread, then queries 20
            // items in that folder from the given offset, with folders included, ordered by
            // user_ptime with asc "0" and scope "2".
            Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                try {
                    subscriber.onNext(new DiskFileLoader(new com.c.a.a.r(), getActivity()).loadRootId("0", 0));
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                if (o != null) {
                    ApiResponse Response = (ApiResponse) o;
                    if (Response.getData() != null && !TextUtils.isEmpty(Response.getData().toString())) {
                        FileQuery mQuery = new FileQuery();
                        mQuery.aid = "0";
                        mQuery.cid = Response.getData().toString();
                        mQuery.offset = time;
                        mQuery.limit = 20;
                        mQuery.showDir = true;
                        mQuery.order = "user_ptime";
                        mQuery.asc = "0";
                        mQuery.scope = "2";
                        downloadHelper.searchFiles(mQuery, fetchMore);
                    }
                } else {
                    // A null reply shows the network toast only when offline; in every null case
                    // the spinner is stopped.
                    if (NetworkUtils.getNetworkType(getActivity().getApplicationContext()) == -1) {
                        ToastUtils.show(getActivity(), getString(R.string.network_exception_message));
                    }
                    mPullToRefreshLayout.setRefreshing(false);
                }
            }, Throwable::printStackTrace);
        } else {
            // Other pages ask for 20 items of their type from the offset; the reply comes back as
            // 121 or 122 depending on fetchMore.
            FileQuery mQuery = new FileQuery();
            mQuery.type = getFileType();
            mQuery.offset = time;
            mQuery.limit = 20;
            downloadHelper.loadFilesByType(mQuery, fetchMore);
            LogUtils.log("change type:" + getFileType());
        }
    }

    /**
     * An empty or null list only clears the selection and shows a toast; otherwise the progress
     * shows until reply 127 arrives.
     */
    protected void deleteFiles(ArrayList<FileItem2> deleteFileList) {
        if (null != deleteFileList && deleteFileList.size() > 0) {
            showProgress(getString(R.string.emoji_deleting));
            downloadHelper.deleteFiles(deleteFileList);
        } else {
            selectedFiles.clear();
            ToastUtils.show(getActivity(), getString(R.string.message_no_select_file));
        }
    }

    /**
     * Called from the recycle-delete dialog with selectedFiles, which is the list handed to the
     * loader.
     */
    protected void deleteFilesLocal(ArrayList<FileItem2> deleteFileList) {
        if (null != deleteFileList && deleteFileList.size() > 0) {
            showProgress(getString(R.string.emoji_deleting));
            downloadHelper.deleteRecycleFiles(selectedFiles);
        } else {
            selectedFiles.clear();
            ToastUtils.show(getActivity(), getString(R.string.message_no_select_file));
        }
    }

    protected void showProgress(String message) {
        showLoading(message);
    }

    /**
     * Works only while the adapter is empty. The empty view is looked up once and cached, its text
     * comes from typeNoneNames[pageType], and the load-more footer is hidden.
     */
    private void showNoDataView() {
        if (getView() != null && (adapter == null || adapter.getCount() <= 0)) {
            if (noDataView == null) {
                noDataView = getView().findViewById(R.id.mh_no_data_view);
                noDataText = (TextView) getView().findViewById(R.id.text);
                noDataText.setText(typeNoneNames[pageType]);
            } else {
                if (noDataText != null)
                    noDataText.setText(typeNoneNames[pageType]);
            }
            noDataView.setVisibility(View.VISIBLE);
            if (isHeaderHidden()) {
                toggleNoDataView(false);
            } else {
                toggleNoDataView(true);
            }
            listView.setState(ListViewExtensionFooter.FooterState.HIDE);
        }
    }

    /**
     * Looks up the empty view and sets its text only when no view is cached yet.
     */
    private void toggleNoDataView(boolean show) {
        if (getView() != null) {
            if (noDataView == null) {
                noDataView = getView().findViewById(R.id.mh_no_data_view);
                TextView mhNoTxetTv = (TextView) getView().findViewById(R.id.text);
                mhNoTxetTv.setText(typeNoneNames[pageType]);
            }
        }
    }

    /**
     * Hides the empty view and drops the cached reference, so the next showNoDataView looks it up
     * again and resets its text.
     */
    private void hideNoDataView() {
        if (getView() != null) {
            if (noDataView == null) {
                noDataView = getView().findViewById(R.id.mh_no_data_view);
                TextView mhNoTxetTv = (TextView) getView().findViewById(R.id.text);
                mhNoTxetTv.setText(typeNoneNames[pageType]);
            }
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
                noDataView = null;
            }
        }
    }

    /**
     * Used for first pages and cached results; a null result or list is ignored. Checkbox
     * visibility follows edit mode, the rows are replaced and the list scrolls to the top.
     * Example: total 45 with 20 rows shown sets the footer to RESET so more can load; total 20
     * hides it.
     */
    protected void onFilesLoaded(FileListResult Results) {
        if (Results != null && Results.getList() != null) {
            if (Results.getList().size() > 0) {
                hideNoDataView();
                int count = Results.getList().size();
                FileItem2 item = null;
                for (int i = 0; i < count; i++) {
                    item = (FileItem2) Results.getList().get(i);
                    if (isMultiSelect) {
                        item.setShowCheck(true);
                    } else {
                        item.setShowCheck(false);
                    }
                }

                setLoadingMore(false);

                this.currentResult = Results;
                fileList.clear();
                fileList.addAll(Results.getList());
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
                hideNoDataView();

                if (Results.getTotal() > adapter.getCount()) {
                    listView.setState(ListViewExtensionFooter.FooterState.RESET);
                } else {
                    listView.setState(ListViewExtensionFooter.FooterState.HIDE);
                }
            } else {
                // An empty page still replaces the result and clears the rows, so stale rows do
                // not stay after a reload.
                this.currentResult = Results;
                fileList.clear();
                adapter.notifyDataSetChanged();
                showNoDataView();
            }
        }
    }

    protected void onMoreFilesLoaded(FileListResult Results) {
        if (Results != null) {
            // currentResult is replaced by the new page, and its list is then set to every row
            // loaded so far. Its totals and next offset come from the latest reply.
            this.currentResult = Results;
            // In edit mode each new row shows a checkbox, and under select-all it is also checked
            // and selected. Example footer: total 45 with 40 rows after two pages stays RESET;
            // after 45 rows it is hidden.
            if (Results.getList().size() > 0) {
                int count = Results.getList().size();
                FileItem2 item = null;
                for (int i = 0; i < count; i++) {
                    item = (FileItem2) Results.getList().get(i);
                    if (isMultiSelect) {
                        item.setShowCheck(true);
                        if (!item.isChecked() && allSelected) {
                            item.setChecked(true);
                            selectedFiles.add(item);
                            updateDeleteButton();
                        }
                    } else {
                        item.setShowCheck(false);
                    }
                    fileList.add(item);
                }
                adapter.notifyDataSetChanged();
                if (Results.getTotal() > adapter.getCount()) {
                    listView.setState(ListViewExtensionFooter.FooterState.RESET);
                } else {
                    listView.setState(ListViewExtensionFooter.FooterState.HIDE);
                }
            }
            // A copy is stored so that later edits to fileList do not change the cached result;
            // removeFromList edits both lists on its own.
            currentResult.setList(new ArrayList<>(fileList));
        }
    }

    protected void removeFromList(ArrayList<FileItem2> deleteFileList) {
        // Works on a copy because the argument may be selectedFiles itself: removing it from
        // selectedFiles first would empty it before fileList and currentResult are filtered.
        hideLoading();
        ArrayList<FileItem2> deleteFileList2 = new ArrayList<>();
        deleteFileList2.clear();
        deleteFileList2.addAll(deleteFileList);
        int total = deleteFileList2.size();
        selectedFiles.removeAll(deleteFileList2);
        fileList.removeAll(deleteFileList2);

        currentResult.getList().removeAll(deleteFileList2);
        if (fileList.isEmpty()) {
            showNoDataView();
        }

        // Counts drop by the number of files requested, not by how many were found. Example: count
        // 20 and total 45 with 3 deleted become 17 and 42, and fileTotal follows total.
        int count = currentResult.getCount();
        count -= total;
        int totalcount = currentResult.getTotal();

        totalcount -= total;

        currentResult.setCount(count);
        currentResult.setTotal(totalcount);
        currentResult.setFileTotal(totalcount);

        adapter.notifyDataSetChanged();
        deleteFileList2.clear();
    }

    @Override
    public View getScrollView() {
        return listView;
    }

    @Override
    public boolean onBackPressed() {
        boolean isEdit = false;
        if (isMultiSelect) {
            isEdit = true;
            toggleEditMode();
        }
        return isEdit;
    }

    /**
     * Type 0 opens the folder in MyFileActivity with to_aid "1" and the folder's cid; type 1 opens
     * the file; other types do nothing.
     */
    protected void handleItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        Object object = adapterView.getItemAtPosition(position);
        if (null != object && object instanceof FileItem2) {
            FileItem2 file = (FileItem2) object;
            if (file.getType() == 0) {
                Intent mIntent = new Intent(getActivity(), MyFileActivity.class);
                mIntent.putExtra("to_aid", "1");
                mIntent.putExtra("to_cid", file.getCid());
                mIntent.putExtra("name", file.getName());
                startActivity(mIntent);
            } else if (file.getType() == 1) {
                openFile(file);
            }
        }
    }

    /**
     * Images open in the picture browser with their siblings from the list; anything else goes
     * through openFileChoice.
     */
    protected void openFile(FileItem2 file) {
        String mimeType = FileTypeUtils.getFileCategory(file.getFileName());
        if ("image".equals(mimeType)) {
            FileItem2 imageFile = file;
            openImageBrowser(imageFile, listView.getAdapter());
        } else {
            openFileChoice(file);
        }
    }

    @SuppressWarnings("rawtypes")
    protected void openImageBrowser(FileItem2 file, Adapter adapter) {
        boolean isWifiConnected = NetworkUtils.isWifiEnabled();
        ArrayList<Object> list = new ArrayList<>();
        ArrayList<ImageAndUrl> folder = new ArrayList<>();
        Object object = null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            object = adapter.getItem(i);
            if (object == null)
                continue;
            if (object instanceof Boolean)
                continue;
            FileItem2 item2 = (FileItem2) object;
            if (item2.getType() == 1 && "image".equals(FileTypeUtils.getFileCategory(item2.getFileName()))) {
                ImageAndUrl imageAndUrl = FileOpener.toImageAndUrl(item2, isWifiConnected);
                folder.add(imageAndUrl);
                list.add(item2);
            }
        }
        int position = list.indexOf(file);

        FilePictureSet pictureSet = FilePictureSet.create(getActivity());
        pictureSet.setData("", "", folder.size(), position, folder, list);
        // The browser reads the saved picture set. Request code 3010 makes onActivityResult reload
        // the list when the browser returns OK.
        FilePictureSet.save(getActivity(), pictureSet);
        pictureSet.setTotal(pictureSet.getImages().size());

        new PictureBrowserActivity.Builder().with(getActivity())
                .setDeletable(true)
                .setDownloadable(true)
                .setSharable(true)
                .setRequestCode(3010)
                .build()
                .start();
    }

    @Override
    public void retryOpenFile() {
        if (null != currentFile) {
            openFileChoice(currentFile);
        }
    }

    /**
     * Remembers the file for retryOpenFile. Torrents open in their preview screen in a new task;
     * other files go to previewFile.
     */
    public void openFileChoice(FileItem2 file) {
        currentFile = file;
        if ("torrent".equals(file.getExtension())) {
            Intent it = new Intent(getActivity(), TorrentInfoPreviewActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("file", file);
            startActivity(it);
        } else {
            previewFile(file);
        }
    }

    /**
     * Checks run in order: local video offers a choice, local plain text opens in place, a missing
     * file while offline shows an error. Otherwise video plays, music and text may first ask on
     * mobile data, and everything else opens the preview screen.
     */
    protected void previewFile(FileItem2 file) {
        String filename = (file).getFileName();
        if ((file).isLocalExist() && FileNameUtils.isVideo(file, filename)) {
            showPlayChoiceDialog(file);
        } else if ((file).isLocalExist() && "text/plain".equals(FileTypeUtils.getMimeType(filename))) {
            NetworkUtils3.openLocalFile(getActivity(), file.getPickCode(), file.getFileName(), file.getLocalPath());
        } else if (!(file).isLocalExist() && !NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            if (FileNameUtils.isVideo(file, filename)) {
                playOrPreview(file);
            } else if (FileNameUtils.isMusic(file) || "text/plain".equals(FileTypeUtils.getMimeType(filename))) {
                // Off Wi-Fi with the mobile-data warning on, the user must confirm in an action
                // sheet before playOrPreview runs.
                if (!NetworkUtils.isWifiConnected(getActivity().getApplicationContext()) && AppSettings.getInstance().isMobileDataWarning()) {
                    ActionSheetDialog.DialogType type = ActionSheetDialog.DialogType.download;
                    if (FileNameUtils.isVideo(file, filename)) {
                        type = ActionSheetDialog.DialogType.video;
                    } else if (FileNameUtils.isMusic(file)) {
                        type = ActionSheetDialog.DialogType.music;
                    }
                    // The parent activity hosts the sheet when there is one, otherwise the current
                    // activity.
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity().getParent()!=null?getActivity().getParent():getActivity());
                    actionSheetDialog.setup(type, (dialog, which) -> {
                        playOrPreview(file);
                    }, null);
                    actionSheetDialog.show();
                } else {
                    playOrPreview(file);
                }
            } else {
                FilePreviewActivity.launch(getActivity(), file);
            }
        }
    }

    /**
     * Negative plays online, which checks the network again; positive opens the local copy.
     */
    private void showPlayChoiceDialog(final FileItem2 file) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.play_download_video_message)
                .setNegativeButton(R.string.play_download_video_online, (dialogInterface, which) -> {
                    playOnline(file);
                }).setPositiveButton(R.string.play_download_video_in_local, (dialogInterface, which) -> {
                    NetworkUtils3.openLocalFile(getActivity(), file.getPickCode(), file.getFileName(), file.getLocalPath());
                }).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void playOnline(FileItem2 file) {
        if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        playOrPreview(file);
    }

    /**
     * Video plays only after the VIP check passes. Music opens AlbumEditLauncher, which needs the
     * host to be a BaseActivity. Plain text is downloaded with progress shown, unless a task for
     * that pick code already exists.
     */
    protected void playOrPreview(FileItem2 file) {
        String filename = (file).getFileName();
        if (FileNameUtils.isVideo(file, filename)) {
            if (UserSession.checkVip(getActivity(), R.string.vip_dialog_preview_online_open, "Android_shipin")) {
                getDiskHelper().playVideo(file);
            }
        } else if (FileNameUtils.isMusic(file)) {
            AlbumEditLauncher.launch((BaseActivity) getActivity(), file.getFid(), null);
        } else if ("text/plain".equals(FileTypeUtils.getMimeType(filename))) {
            if (DiskApplication.getInstance().getDownloadManager().getTaskStore().hasTask(file.getPickCode(), "0")) {
                ToastUtils.show(getActivity(), getString(R.string.download_message_add_fail));
                return;
            }

            showTransferDialog(getString(R.string.disk_file_open_tip));
            // The finished download arrives through refresh() code 5, which closes the dialog and
            // opens the file.
            DiskApplication.getInstance().getDownloadManager().addTask(file, true);
        } else {
            FilePreviewActivity.launch(getActivity(), file);
        }
    }

    /**
     * Created once on first use and reused for later plays.
     */
    private DiskDownloadHelper getDiskHelper() {
        if (playHelper == null)
            playHelper = new DiskDownloadHelper(getActivity(), new DiskTokenProvider() {
                @Override
                public String getToken() {
                    return "";
                }

                @Override
                public String getSession() {
                    return "";
                }

                @Override
                public String getUserId() {
                    return "";
                }
            });
        return playHelper;
    }

    /**
     * Registers this fragment as the TransferService listener so progress reaches refresh(). The
     * dialog is built once and reused. It cannot be cancelled, so the user must choose between
     * continuing in the background and cancelling the task.
     */
    protected void showTransferDialog(String initialMessage) {
        TransferService.getInstance().setListener(this);
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getActivity().getParent() == null ? getActivity() : getActivity().getParent()).create();
            loadingDialog.setMessage(initialMessage);
            loadingDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.download_background), (dialog, which) -> {
                dismissTransferDialog();
                TransferService.getInstance().enqueueCurrent();
                ToastUtils.show(getActivity(), getString(R.string.download_add_to_queue));
            });
            loadingDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
                TransferService.getInstance().removeCurrentTask();
                dismissTransferDialog();
            });
            loadingDialog.setCancelable(false);
        } else {
            loadingDialog.setMessage(initialMessage);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Skipped when the activity is gone or finishing, since dismissing then could fail.
     */
    protected void dismissTransferDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void showFileDetail(FileItem2 file) {
        FileDetailActivity.launch(getActivity(), file);
    }

    /**
     * With hiddenMode 0 the hide screen opens for the first selected file, which also becomes
     * selectedItem. Otherwise a pending hide (101) hides selectedItem at once.
     */
    private void handleHideAction() {
        if (hiddenMode == 0) {
            if (selectedFiles.size() > 0) {
                selectedItem = selectedFiles.get(0);
            }
            OpenFileHideActivity.launch(getActivity(), selectedItem);
        } else if (pendingAction == 101) {
            downloadHelper.hideFile(selectedItem);
        }
    }


    /**
     * The parameter shadows the field. 100: a failed key check shows a network error; an existing
     * secret key must be validated first, and the hidden area then opens with the encoded message;
     * without a key the hidden area opens directly, then an event is posted and the list
     * refreshes. 101 hides selectedItem.
     */
    private void performHideAction(final int pendingAction) {
        if (pendingAction == 100) {
            DiaryHelper.getInstance().checkSecretKey((Context) getActivity(), "file_hidden")
                    .subscribe(folderVersionEntityResult -> {
                        if (!folderVersionEntityResult.isSuccess()) {
                            ToastUtils.showNetworkError(getActivity());
                        } else if (folderVersionEntityResult.hasSecretKey()) {
                            new ValidateSecretKeyActivity.ValidateSecretKeyBuilder(getContext())
                                    .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                    .setCallback((status, msg, verifyKey) -> {
                                        if (status) {
                                            downloadHelper.openHidden(1, MessageHelper.encode(msg));
                                        }
                                    })
                                    .start(ValidateSecretKeyActivity.class);
                        } else {
                            DiaryHelper.getInstance().openHidden(getActivity()).subscribe(diaryResult -> {
                                if (!diaryResult.isSuccess()) {
                                    ToastUtils.show(getActivity(), diaryResult.getMessage());
                                } else {
                                    DiskEventHelper.post();
                                    PtrHelper.autoRefresh(true, mPullToRefreshLayout);
                                }
                            });
                        }
                    });
        } else if (pendingAction == 101) {
            downloadHelper.hideFile(selectedItem);
        }
    }

    /**
     * A single file with state "99" or receive state 2 stops the whole batch with one toast.
     * Otherwise the selection is copied into AppManager.operateFiles without duplicates and
     * unchecked, and the folder picker opens: 1049 for copy, 1047 for move.
     */
    protected void uploadOrCopy(boolean isUpload, boolean isCopy) {
        for (FileItem2 item : selectedFiles) {
            if ("99".equals(item.getState()) || item.getReceiveState() == 2) {
                ToastUtils.show(getActivity(), getString(R.string.receive_not_complete));
                return;
            }
        }

        AppManager.operateFiles.clear();
        // keepSource is read later by moveToPath and copyToPath; a cancelled picker resets it to
        // false.
        AppManager.keepSource = isUpload;
        if (selectedFiles.size() > 0) {
            AppManager.setOperating(true);
            for (FileItem2 file : selectedFiles) {
                if (!AppManager.operateFiles.contains(file)) {
                    AppManager.operateFiles.add(file);
                    file.setChecked(false);
                }
            }
            Intent intent = new Intent(getActivity(), UploadDirTree.class);
            if (isCopy) {
                intent.putExtra("from", "choosePathCopy");
                intent.putExtra("action", "action_copy");
                ActivityLauncher.startForResult(getActivity(), intent, 1049);
            } else {
                intent.putExtra("from", "choosePath");
                intent.putExtra("action", "action_move");
                ActivityLauncher.startForResult(getActivity(), intent, 1047);
            }
        } else {
            ToastUtils.show(getActivity(), getString(R.string.message_no_select_file));
        }
    }

    /**
     * Uses the shared list and keepSource filled by uploadOrCopy; success comes back as message
     * 126.
     */
    protected void moveToPath(String aid, String cid) {
        selectedFiles.clear();
        showProgress(null);
        downloadHelper.moveFiles(aid, cid, AppManager.keepSource, DiskApplication.getInstance().getAccount(), AppManager.operateFiles);
    }

    /**
     * Same shared inputs as moveToPath; success comes back as message 130.
     */
    protected void copyToPath(String aid, String cid) {
        selectedFiles.clear();
        showProgress(null);
        downloadHelper.copyFiles(aid, cid, AppManager.keepSource, DiskApplication.getInstance().getAccount(), AppManager.operateFiles);
    }

    private void clearTransferState() {
        AppManager.setOperating(false);
        AppManager.operateFiles.clear();
    }

    protected void onFileChanged(FileItem2 file) {
        hideLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("==========MyFileFragment=====onActivityResult..." + requestCode + "," + resultCode);
        switch (requestCode) {
            case 1047:
                if (resultCode == Activity.RESULT_OK) {
                    String aid = data.getStringExtra("aid");
                    String cid = data.getStringExtra("cid");
                    moveToPath(aid, cid);
                } else {
                    AppManager.keepSource = false;
                    clearTransferState();
                }
                break;
            case 1048:
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtils.show(getActivity(), getString(R.string.hidden_loading));
                    PtrHelper.autoRefresh(true, mPullToRefreshLayout);
                }
                break;
            case 1049:
                if (resultCode == Activity.RESULT_OK) {
                    String aid = data.getStringExtra("aid");
                    String cid = data.getStringExtra("cid");
                    copyToPath(aid, cid);
                } else {
                    AppManager.keepSource = false;
                    clearTransferState();
                }
                break;
            case 3010:
                if (resultCode == Activity.RESULT_OK) {
                    if (fileList != null) {
                        fileList.clear();
                    }
                    reloadFiles();
                }
                break;
            default:
                break;
        }
    }

    protected void onFileUpdated(FileItem2 result) {
        if (result != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With sortType 0, a renamed file that is now hidden is removed from the list and the counts
     * are adjusted.
     */
    protected void onFileRenamed(FileItem2 result) {
        if (result != null) {
            if (sortType == 0) {
                if (result.isHidden()) {
                    ArrayList<FileItem2> fileResults = new ArrayList<>();
                    fileResults.clear();
                    fileResults.add(result);
                    removeFiles(fileResults);
                }
            } else {
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Another screen's file change is handled like a rename result.
     */
    public void onEventMainThread(FileChangedEvent event) {
        onFileRenamed(event.getFile());
    }

    protected void removeFiles(ArrayList<FileItem2> fileResults) {
        removeFromList(fileResults);
    }

    /**
     * The progress stays up until the loader's reply reaches handleMessage.
     */
    protected void applyTopicTags(final FileItem2 selectedFileItem, final ArrayList<TopicTag> tags) {
        showProgress(getString(R.string.deal_loading));
        downloadHelper.setTags(selectedFileItem, tags);
    }

    /**
     * Cuts at the last dot. Examples: "report.final.pdf" gives "report.final", "README" is
     * unchanged, and ".bashrc" gives "".
     */
    protected String stripExtension(String filename) {
        return filename.substring(0, filename.lastIndexOf(".") != -1 ? filename.lastIndexOf(".") : filename.length());
    }

    /**
     * Files (type 1) are renamed only if the name without extension differs, folders (type 0) only
     * if the name differs, and other types always. Example: renaming "a.txt" to "a" sends nothing.
     * The reply arrives as message 113.
     */
    protected void renameFile(FileItem2 file, String newString) {
        if (file.getType() == 1 ? !stripExtension(file.getFileName()).equals(newString)
                : file.getType() != 0 || !file.getName().equals(newString)) {
            try {
                newString = new String(newString.getBytes("UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException uee) {
                // UTF-8 is always supported
            }
            showProgress(getString(R.string.rename_loading));
            downloadHelper.renameFile(file, newString);
        }
    }

    /**
     * A single file already on the device only shows a toast, and offline stops with an error. VIP
     * accounts go through downloadFiles for the definition choice; others add plain tasks. Off
     * Wi-Fi with the warning on, both paths ask first.
     */
    private void downloadSelected() {
        if (selectedFiles.size() > 0) {
            if (selectedFiles.size() == 1 && (selectedFiles.get(0)).isLocalExist()) {
                ToastUtils.show(getActivity(), getString(R.string.file_download_exist));
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            if (DiskApplication.getInstance().getAccount().isVip()) {
                if (!NetworkUtils.isWifiConnected(getActivity().getApplicationContext())
                        && AppSettings.getInstance().isMobileDataWarning()) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
                    actionSheetDialog.setup(ActionSheetDialog.DialogType.download, (dialog, which) -> downloadFiles(selectedFiles), null);
                    actionSheetDialog.show();
                } else {
                    downloadFiles(selectedFiles);
                }
            } else {
                if (!NetworkUtils.isWifiConnected(getActivity().getApplicationContext())
                        && AppSettings.getInstance().isMobileDataWarning()) {
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
                    actionSheetDialog.setup(ActionSheetDialog.DialogType.download, (dialog, which) -> DiskApplication.getInstance().getDownloadManager().addTasks(selectedFiles), null);
                    actionSheetDialog.show();
                } else {
                    DiskApplication.getInstance().getDownloadManager().addTasks(selectedFiles);
                }
            }
        } else {
            ToastUtils.show(getActivity(), getString(R.string.message_no_select_file));
        }
    }

    /**
     * When definitions are asked for, a single video with non-zero media type gets a menu of the
     * definitions its detail lists, several files with any video get the full menu, and the rest
     * download directly. Otherwise the saved definition is set on each video with non-zero media
     * type.
     */
    private void downloadFiles(List<FileItem2> allFiles) {
        if (AppSettings.getInstance().isAskDefinition()) {
            boolean isHD = false;
            if (allFiles.size() == 1 && allFiles.get(0).isVideo()
                    && selectedFiles.get(0).getMediaType() != 0) {
                Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                    try {
                        // Runs on an io thread; the result is handled on the main thread, where a
                        // null detail downloads without a menu.
                        FileDetailInfo fileInfo = FileDetailApi.getFileDetail(selectedFiles.get(0).getPickCode());
                        Thread.sleep(500L);
                        subscriber.onNext(fileInfo);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    if (o != null) {
                        FileDetailInfo detailInfo = ((FileDetailInfo) o);
                        // Sorting puts the menu items in ascending definition order.
                        Collections.sort(detailInfo.getDefinitions());
                        actionSheet = null;
                        ActionMenu.ActionMenuBuilder builder = new ActionMenu.ActionMenuBuilder(getActivity()).setStyle(new com.e.a.d_2(4))
                                .setCallback((popupMenu, option, menuItem) -> {
                                    if (allFiles.size() > 0) {
                                        // The picked option is set on the one file before the
                                        // tasks are added; callers here pass selectedFiles as
                                        // allFiles, so the same objects are queued.
                                        allFiles.get(0).setDefinition(option);
                                        allFiles.get(0).setDownloadType("14");
                                        DiskApplication.getInstance().getDownloadManager().addTasks(selectedFiles);
                                        // A ticked box turns asking off and saves the picked
                                        // option as the default for later downloads.
                                        if (notifyCheckBox != null && notifyCheckBox.isChecked()) {
                                            AppSettings.getInstance().setAskDefinition(!notifyCheckBox.isChecked());
                                            AppSettings.getInstance().setDefinition(option);
                                        }
                                    }
                                    return false;
                                });
                        // Only the values 1 to 5 and 100 get an item; any other value the detail
                        // lists is left out.
                        for (int n : detailInfo.getDefinitions()) {
                            if (n == 1) {
                                builder.addItem(n,
                                        R.drawable.ic_definition_normal,
                                        R.string.video_definition_normal);
                            }
                            if (n == 2) {
                                builder.addItem(n,
                                        R.drawable.ic_definition_high,
                                        R.string.video_definition_high);
                            }
                            if (n == 3) {
                                builder.addItem(n, R.drawable.ic_definition_super, R.string.video_definition_super);
                            }
                            if (n == 4) {
                                builder.addItem(n, R.drawable.ic_definition_1080, R.string.video_definition_1080P);
                            }
                            if (n == 5) {
                                builder.addItem(n, R.drawable.ic_definition_4k, R.string.video_definition_4K);
                            }
                            if (n == 100) {
                                builder.addItem(n, R.drawable.ic_definition_origan, R.string.video_definition_origin);
                            }
                        }
                        // Option 0 is appended after the listed definitions, so it is offered
                        // whatever the detail returns.
                        builder.addItem(0,
                                R.drawable.ic_definition_origanal,
                                R.string.video_definition_original);
                        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_of_opt_video_header, null);
                        notifyCheckBox = (CheckBox) view.findViewById(R.id.cb_notify);
                        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.video_definition_select));
                        builder.setHeaderView(view);
                        actionSheet = builder.build();
                        actionSheet.show();

                    } else {
                        DiskApplication.getInstance().getDownloadManager().addTasks(selectedFiles);
                    }
                    LogUtils.log("detail:" + o);
                }, Throwable::printStackTrace);
            } else {
                // With several files, the menu appears only if at least one is a video; a single
                // non-matching file downloads directly.
                if (allFiles.size() != 1) {
                    for (FileItem2 file : allFiles) {
                        if (file.isVideo()) {
                            isHD = true;
                            break;
                        }
                    }
                    if (!isHD) {
                        DiskApplication.getInstance().getDownloadManager().addTasks(selectedFiles);
                    } else {
                        actionSheet = null;
                        ActionMenu.ActionMenuBuilder builder = new ActionMenu.ActionMenuBuilder(getActivity()).setStyle(new com.e.a.d_2(4))
                                .setCallback((popupMenu, option, menuItem) -> {
                                    if (allFiles.size() > 0) {
                                        // The choice applies only to videos with non-zero media
                                        // type; other files are queued unchanged.
                                        for (FileItem2 file : allFiles) {
                                            if (file.isVideo() && file.getMediaType() != 0) {
                                                file.setDefinition(option);
                                                file.setDownloadType("14");
                                            }
                                        }
                                        DiskApplication.getInstance().getDownloadManager().addTasks(selectedFiles);
                                        if (notifyCheckBox != null && notifyCheckBox.isChecked()) {
                                            AppSettings.getInstance().setAskDefinition(!notifyCheckBox.isChecked());
                                            AppSettings.getInstance().setDefinition(option);
                                        }
                                    }
                                    return false;
                                });
                        builder.addItem(1,
                                R.drawable.ic_definition_normal,
                                R.string.video_definition_normal);
                        builder.addItem(2,
                                R.drawable.ic_definition_high,
                                R.string.video_definition_high);
                        builder.addItem(3,
                                R.drawable.ic_definition_super,
                                R.string.video_definition_super);
                        builder.addItem(4,
                                R.drawable.ic_definition_1080,
                                R.string.video_definition_1080P);
                        builder.addItem(5,
                                R.drawable.ic_definition_4k,
                                R.string.video_definition_4K);
                        builder.addItem(100,
                                R.drawable.ic_definition_origan,
                                R.string.video_definition_origin);
                        builder.addItem(0,
                                R.drawable.ic_definition_origanal,
                                R.string.video_definition_original);
                        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_of_opt_video_header, null);
                        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.video_definition_select));
                        notifyCheckBox = (CheckBox) view.findViewById(R.id.cb_notify);
                        builder.setHeaderView(view);
                        actionSheet = builder.build();
                        actionSheet.show();
                    }
                } else {
                    DiskApplication.getInstance().getDownloadManager().addTasks(selectedFiles);
                }
            }
        } else {
            // Without asking, the saved definition and download type "14" are set on each matching
            // video before queuing.
            int HDType = AppSettings.getInstance().getDefinition();
            for (FileItem2 file : allFiles) {
                if (file.isVideo() && file.getMediaType() != 0) {
                    file.setDefinition(HDType);
                    file.setDownloadType("14");
                }
            }
            DiskApplication.getInstance().getDownloadManager().addTasks(selectedFiles);
        }
    }

    /**
     * The callback is posted to uiHandler so fields and settings change on the main thread. Code
     * 108 carries a DiskSortModel in obj[0]: its order field and direction go to settings, and its
     * sort type and hidden mode to the fields.
     */
    public void requestSortSetting() {
        downloadHelper.requestSortSetting((act, obj) -> uiHandler.post(() -> {
            if (act == 108) {
                DiskSortModel sortModel = (DiskSortModel) obj[0];
                DiskApplication.getInstance().getSettingUtil().setDiskSort(sortModel.getOrderField(), sortModel.getOrderAsc());
                this.sortType = sortModel.getSortType();
                this.hiddenMode = sortModel.getHiddenMode();
            }
        }));
    }

    /**
     * Positive deletes selectedFiles from the recycle list through deleteFilesLocal.
     */
    protected void showRecycleDeleteDialog(final boolean isDir) {
        new AlertDialog.Builder(getActivity().getParent() != null ? getActivity().getParent() : getActivity())
                .setMessage(isDir ? getString(R.string.delete_folder_tip) : getString(R.string.delete_file_ensure_tip))
                .setPositiveButton(R.string.delete, (dialog, which) -> deleteFilesLocal(selectedFiles))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void onEventMainThread(ScrollStateEvent event) {
        if (event.isCollapsed()) {
            toggleNoDataView(false);
        } else {
            toggleNoDataView(true);
        }
    }


    /**
     * 添加话题标签回调
     */
    public void onEventMainThread(TopicTagEvent event) {
        if (FragmentTagUtils.getTag(this).equals(event.getTag()) && event.getTags() != null && selectedItem != null) {
            ArrayList<TopicTag> tags = (ArrayList<TopicTag>) event.getTags();
            applyTopicTags(selectedItem, tags);
        }
    }

    /**
     * 重命名事件
     */
    public void onEventMainThread(FileRenameEvent event) {
        if (event != null && (event.getTag().equals(FragmentTagUtils.getTag(this)) ||
                event.getTag().equals(FragmentTagUtils.getTag(getActivity())))) {
            currentFile = selectedItem;
            renameFile(selectedItem, event.getNewName());
        }
    }

    /**
     * A rename that removed the file takes the delete path; otherwise the single row is updated in
     * the adapter.
     */
    public void onEventMainThread(RenameResultEvent event) {
        if (event != null && adapter != null) {
            if (event.isRemoved()) {
                onFilesDeleted((ArrayList<FileItem2>) event.getFiles());
            } else {
                adapter.updateItem(event.getFile());
            }
        }
    }

    /**
     * Removes the rows, leaves edit mode, shows or hides the empty view, and refills when fewer
     * than 5 rows remain and more exist. isMultiSelect is set true before the last call so
     * toggleEditMode takes its leave branch and the normal layout is restored.
     */
    private void onFilesDeleted(ArrayList<FileItem2> list) {
        removeFromList(list);
        if (isMultiSelect) {
            llBottom.setVisibility(View.GONE);
            rlTop.setVisibility(View.GONE);
            setHeaderEnabled(true);
            unselectAll();
            applySelection(1037);
            isMultiSelect = false;
        }
        if (adapter != null && adapter.getCount() != 0) {
            hideNoDataView();
        } else {
            showNoDataView();
        }
        if (this.fileList != null && this.fileList.size() < 5 && this.hasMore()) {
            reloadFiles();
        }
        isMultiSelect = true;
        toggleEditMode();
    }


    /**
     * Accepts only name events tagged for the host activity.
     */
    public void onEventMainThread(DiskNameEvent event) {
        if (event != null && event.getTag().equals(FragmentTagUtils.getTag(getActivity()))) {
            renameInSearch(event.getName(), event.getAid());
        }

    }

    /**
     * Only the RECEIVE page renames, applying the new name to every selected file under the given
     * aid.
     */
    private void renameInSearch(String query, String aid) {
        if (pageType == DiskFileType.RECEIVE) {
            try {
                downloadHelper.renameFiles(selectedFiles, new String(query.getBytes("UTF-8"), "UTF-8"), aid);
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            this.isRecentTab = pageType == DiskFileType.RECENT;
            refreshOnVisible();
        } else {
            this.isVisibleToUser = false;
        }
    }

    @Override
    public void refreshOnVisible() {
        if ((currentResult == null || currentResult.getTotal() <= 0) && pageType != 0) {
            reloadFiles();
        }
        if (pageType != DiskFileType.RECEIVE) {
            if (pageType == DiskFileType.RECENT && needRefresh) {
                needRefresh = false;
                reloadFiles();
            } else {
                Observable.timer(1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .flatMap(aLong -> {
                            int count = -1;
                            if (isVisibleToUser) {
                                if (!TextUtils.isEmpty(getFileType())) {
                                    diskHelper = new DiskDataHelper(DiskApplication.getInstance().getApplicationContext());
                                    count = diskHelper.getFileCount(getFileType());
                                }
                            }
                            return Observable.just(count);
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            int countNum = Integer.parseInt(o.toString());
                            if (countNum > -1) {
                                if (currentResult != null) {
                                    if (countNum != currentResult.getLocalCount()) {
                                        reloadFiles();
                                    }
                                }
                            } else {

                                stopRefresh();

                            }
                        });
            }
        }
    }

    /**
     * Page 0 follows DiskFragment's current filter; other pages use their own number as text.
     * Example: pageType 3 gives "3".
     */
    public String getFileType() {
        return this.pageType == 0 ? DiskFragment.getCurrentFilter() : "" + this.pageType;
    }

    @Override
    public boolean onBackPressedHandled() {
        dismissProgress();
        boolean handled = false;
        if (isVideoSheetShowing()) {
            dismissVideoSheet();
            handled = true;
        }
        return handled;
    }

    protected boolean isVideoSheetShowing() {
        return actionSheet != null && actionSheet.isShowing();
    }

    protected void dismissVideoSheet() {
        if (isVideoSheetShowing()) {
            actionSheet.dismiss();
            actionSheet = null;
        }
    }

    /**
     * Another screen changed disk settings, so the sort setting is fetched again.
     */
    public void onEventMainThread(DiskEventHelper event) {
        if (event != null) {
            requestSortSetting();
        }
    }

    /**
     * RECEIVE only. The event replaces the selection list object, the result and the rows,
     * restores the scroll position, and sets the footer from total versus rows. A short list with
     * more on the server is reloaded.
     */
    public void onEventMainThread(FileListEvent event) {
        if (null != event && pageType == DiskFileType.RECEIVE) {
            this.selectedItem = event.getSelectedItem();
            this.selectedFiles = event.getSelectedFiles();
            if (selectedItem == null && selectedFiles != null && selectedFiles.size() == 1) {
                selectedItem = selectedFiles.get(0);
            }
            this.currentResult = event.getResult();
            this.fileList.clear();
            this.fileList.addAll(0, currentResult.getList());
            adapter.notifyDataSetChanged();
            listView.setSelection(event.getPosition());
            if (this.fileList.size() < 1) {
                showNoDataView();
            }

            if (this.fileList.size() >= currentResult.getTotal()) {
                onLoadComplete();
                listView.setState(ListViewExtensionFooter.FooterState.HIDE);
            } else {
                setLoadingMore(false);
                listView.setState(ListViewExtensionFooter.FooterState.RESET);
            }

            if (this.fileList != null && this.fileList.size() < 5 && currentResult.getTotal() > this.fileList.size()) {
                reloadFiles();
            }
        }
    }

    /**
     * RECEIVE only, 500 ms later. No file means a plain refresh; a file is hidden at once, because
     * hiddenMode 1 and pendingAction 101 make handleHideAction call hideFile.
     */
    public void onEventMainThread(ConfigChangedEvent event) {
        if (mPullToRefreshLayout != null && getActivity() != null) {
            if (this.pageType == DiskFileType.RECEIVE) {
                mPullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (event.getFile() == null) {
                            PtrHelper.autoRefresh(true, mPullToRefreshLayout);
                        } else {
                            DiskEventHelper.postHidden(false);
                            hiddenMode = 1;
                            sortType = 0;
                            selectedItem = event.getFile();
                            pendingAction = 101;
                            handleHideAction();
                        }
                    }
                }, 500L);
            }
        }
    }

    /**
     * Bottom-bar actions act on the whole selection; the share copies it into a new list, and move
     * checks the network before opening the picker.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_opt_radar:
                ArrayList<FileItem2> allList = new ArrayList<>();
                allList.addAll(selectedFiles);
                FileOpener.shareByRadar(getActivity(), allList);
                break;
            case R.id.bottom_opt_download:
                downloadSelected();
                break;
            case R.id.bottom_opt_move:
                if (NetworkUtils.getNetworkType(getActivity().getApplicationContext()) == -1) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                uploadOrCopy(true, false);
                break;
            default:
                break;
        }
    }

    /**
     * Passes each Message from the loader to the fragment's handleMessage; BaseHandler supplies
     * the fragment it was built with as the second argument.
     */
    private static class DiskFileHandler extends BaseHandler {
        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            dispatchMessage(msg, (DiskFileFragment) activity);
        }

        public DiskFileHandler(DiskFileFragment fragment) {
            super(fragment);
        }

        public void dispatchMessage(Message msg, DiskFileFragment f) {
            f.handleMessage(msg);
        }
    }
}
