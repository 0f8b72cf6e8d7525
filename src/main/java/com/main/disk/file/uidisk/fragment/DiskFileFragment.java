/*
 * Shows one tab of the disk file list, picked by the "type" argument stored in pageIndex, as a
 * paged list of RemoteFile rows with an edit mode for selecting, deleting and clearing files.
 * Loading goes through FileOperationPresenter (dataManager); its results arrive in handleMessage,
 * where code 121 replaces the list, 122 appends a page and 120 reports an error. The page-1 tab
 * first resolves a folder id on an IO thread and only then queries the presenter. Selection lives
 * in two places that must agree: each RemoteFile's checked flag and the selectedFiles list.
 * EventBus events and TransferNotifier callbacks trigger reloads, row removals and tag changes;
 * both registrations start in onActivityCreated and initList and end in onDestroy.
 */
package com.main.disk.file.uidisk.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base1.Validatable;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.ActionCallback;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.activity.FileDetailActivity;
import com.main.disk.file.file.adapter.FileListAdapter;
import com.main.disk.file.file.adapter.OnOptEditListener;
import com.main.disk.file.file.event.FileOperationEvent;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.event.SelectedFileEvent;
import com.main.disk.file.file.event.UiFileEvent;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.lixian.TorrentInfoPreviewActivity;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.event.DualFlagEvent;
import com.main.disk.file.transfer.event.TransferEditEvent;
import com.main.disk.file.transfer.fragmnet.FileOfflineBarFragment;
import com.oblefen.androidclient.transfer.fragmnet.FileUploadBarFragment;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.disk.file.uidisk.adapter.DiskFilePagerAdapter;
import com.main.disk.file.uidisk.event.FileEvent;
import com.main.disk.file.uidisk.event.FileTagEvent;
import com.main.disk.file.uidisk.event.FlagEvent;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.file.uidisk.event.SyncEvent;
import com.main.disk.file.uidisk.event.UploadEvent;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.file.uidisk.model.FileViewConfig;
import com.main.disk.file.uidisk.operation.FileCountTask;
import com.main.disk.file.uidisk.operation.HistoryFreshCheckTask;
import com.main.disk.file.uidisk.operation.SysDirRequest;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.video.event.PlayTimeEvent;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.partner.user.configration.activity.OpenFileHideActivity;
import com.main.partner.user.configration.event.SettingsEvent;
import com.main.partner.user.model.Account2;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.service.AppManager;
import com.melverel.net.model.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiskFileFragment extends DiskFileBaseFragment implements Validatable, TransferCountListener, Refreshable {

    /**
     * Shared by every instance and keyed by pageIndex; onDestroy stores the fragment's last result
     * here. Because the keys are held weakly, entries can disappear once nothing else references
     * the key.
     */
    public static WeakHashMap<Integer, FileListResult> viewStateCache = new WeakHashMap<Integer, FileListResult>();

    /**
     * Both arrays are indexed by pageIndex, for the empty-view message and the clear-dialog
     * message, so every tab index must be a valid position in both. They are read while the field
     * initialises, so the application instance must already exist when the fragment is
     * constructed.
     */
    private CharSequence[] emptyTexts = DiskApplication.getInstance().getResources().getStringArray(R.array.disk_file_type_none), clearTexts = DiskApplication.getInstance().getResources().getStringArray(R.array.disk_file_type_clear);
    /**
     * The adapter is built with this list, and every change below mutates it in place and then
     * calls notifyDataSetChanged instead of assigning a new list.
     */
    private ArrayList<RemoteFile> fileList = new ArrayList<>();
    /**
     * Files checked in edit mode. Each entry should also have its checked flag set.
     * updateSelectionUi reads the size for the delete button and the title.
     */
    public ArrayList<RemoteFile> selectedFiles = new ArrayList<>();
    /**
     * Holds the latest page result. Its start, page size and counts drive paging and the freshness
     * checks. Codes 121 and 122 replace it, and it starts as an empty result so it is never null.
     */
    @NonNull
    private FileListResult fileListResult = new FileListResult();

    @BindView(android.R.id.empty)
    CommonEmptyView commonEmptyView;
    @BindView(R.id.action_mode_close_button)
    View tvCancel;
    @BindView(R.id.mh_del_btn)
    TextView btnDelete;
    @BindView(R.id.mh_clear_btn)
    TextView btnClear;
    @BindView(R.id.upload_bar)
    View uploadBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.hide_view)
    View hideView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.downloadActivity_listView)
    FloatingActionListViewExtensionFooter listView;
    FileListAdapter listAdapter;
    protected RemoteFile currentFile;
    FileOperationHelper fileActions;
    protected FileOperationPresenter dataManager;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.agreement_tip)
    View agreementTip;
    /**
     * Runs a check on a file before opening it and calls openFile only when the file passes. It is
     * stopped in onPause and released in onDestroy.
     */
    private FileSecurityVerifier<RemoteFile> fileLoader;
    /**
     * Folder entry built by onFileLoadResult from the folder id resolved for page 1; the page-1
     * clear action acts on it. It stays null until page 1 has loaded once.
     */
    private RemoteFile receiveFile;
    FileOfflineBarFragment offlineBar;
    private CommonDialog pendingTask;
    boolean busy = false;
    boolean editMode = false;
    /**
     * uploadCount and showUploadBar, together with pageIndex, decide whether updateUploadBar shows
     * the upload bar.
     */
    private int uploadCount;
    private boolean showUploadBar = true;
    /**
     * Set by the footer's select-all action. appendFileList reads it so that pages loaded later in
     * edit mode arrive already checked.
     */
    private boolean selectAll;
    HistoryFreshCheckTask fileCounter;
    FileCountTask taskCounter;
    private boolean hasData;
    /**
     * Set when a FileSelectionEvent has already removed rows on page 3, so the next initFooterView
     * skips one freshness check.
     */
    private boolean skipNextRefresh;
    protected OnOptEditListener itemCallback;
    public Handler handler;
    /**
     * openMode, hideMode and viewMode steer openHiddenFiles and onFileRemoved. The settings
     * callback (code 108) and the SettingsEvent handler overwrite hideMode and viewMode.
     */
    int openMode;
    RemoteFile selectedFile = null;
    protected String pendingKey = "";
    int hideMode;
    protected int viewMode;
    /**
     * Mirrors setUserVisibleHint. The delayed count tasks read it on an IO thread and skip their
     * query when the tab is hidden.
     */
    boolean userVisible = false;
    @BindView(R.id.rl_hide_data)
    View llHideData;

    @OnClick(R.id.upload_bar)
    public void onUploadBarClick() {
        TransferActivity.launchToUpload(getActivity());
    }

    /**
     * itemCallback sends the adapter's per-row action to showItemAction, which opens the file
     * detail screen. The handler is built here, before onActivityCreated passes it to the
     * presenter and FileOperationHelper. With hideMode 0 as the default, openHiddenFiles launches
     * the hidden-file screen.
     */
    public DiskFileFragment() {
        itemCallback = (position, item) -> {
            DiskFileFragment.this.showItemAction(position, item);
        };
        handler = new FileMessageHandler(this);
        openMode = 100;
        pendingTask = null;
        viewMode = 0;
        hideMode = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife must bind the views here, because onActivityCreated and everything after it
        // use the bound fields directly.
        View view = inflater.inflate(R.layout.layout_of_disk_file_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments containing "type". It must be read before initList, because the first
        // load, the empty text and every tab branch depend on pageIndex.
        pageIndex = getArguments().getInt("type");
        fileLoader = new FileSecurityVerifier<>(getActivity(), remoteFile -> openFile(remoteFile));
        // The order matters: register for events, attach view listeners, and then call initList,
        // which starts the first load.
        EventBusUtils.registerIfAbsent(this);
        bindListeners();
        initList();
        autoScrollBackLayout.setup();
        offlineBar = new FileOfflineBarFragment();
        // Puts the upload bar child fragment into the upload_bar container.
        // commitAllowingStateLoss does not throw if state has already been saved.
        FileUploadBarFragment uploadBarFragment = new FileUploadBarFragment();
        getChildFragmentManager().beginTransaction().add(R.id.upload_bar, uploadBarFragment).commitAllowingStateLoss();
        // With no network the empty view is shown at once. showEmptyView does nothing if rows are
        // already present, and a later load result can hide it again.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showEmptyView();
        }
        // FileOperationHelper shares the same handler as the presenter. It handles previews,
        // downloads and the progress dialog used by updateProgress.
        fileActions = new FileOperationHelper(getActivity(), handler);
        fileActions.setParentView(this);
        fileActions.setDefinitionDialog(pendingTask);
        if (com.oblefen.androidclient.network.SettingUtil.getInstance().isYywFileHideNotice()) {
            int type = pageIndex;
            int uploadType = DiskFilePagerAdapter.TYPE_UPLOAD;
        }
        // Setting any click listener makes the view clickable, so taps on the hidden-data area are
        // consumed instead of reaching the views behind it.
        llHideData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * The presenter and adapter must exist before reloadFiles, because loadFiles calls dataManager
     * and notifies the adapter. TransferNotifier registration is undone in onDestroy.
     * registerListener asks the presenter for view settings, which handleSettingsUpdate applies.
     */
    public void initList() {
        dataManager = new FileOperationPresenter(getActivity(), handler);
        listAdapter = new FileListAdapter(getActivity(), fileList, itemCallback);
        listAdapter.setPosition(pageIndex);
        listView.setAdapter(listAdapter);
        reloadFiles();
        listAdapter.setFileCheckListener(file -> toggleFileSelection(file));
        TransferNotifier.addListener(this);
        registerListener();
        if (pageIndex == DiskFilePagerAdapter.TYPE_UPLOAD) {
            agreementTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the current selection and loads the tab again from offset 0.
     */
    public void reloadFiles() {
        clearAndReload();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fileLoader != null) {
            fileLoader.stopVerify();
        }
    }

    @Override
    public void onDestroy() {
        TransferNotifier.removeListener(this);
        if (listAdapter != null && listAdapter.getDataList() != null) {
            fileListResult.setFiles(listAdapter.getDataList());
        }
        viewStateCache.put(pageIndex, fileListResult);
        handler.removeCallbacksAndMessages(null);
        EventBusUtils.unregisterIfRegistered(this);
        if (fileLoader != null) {
            fileLoader.release();
        }
        super.onDestroy();
    }


    /**
     * Static, so it is shared by every instance. Page 3's initFooterView reads it, clears it and
     * reloads once.
     */
    public static boolean reloadOnResume = false;

    @Override
    public void refresh(Object... params) {
        int operation = (int) params[0];
        switch (operation) {
            case 4:
                double progress = (double) params[1];
                updateProgress(progress);
                break;
            case 5:
                showTaskResult((TransferFile) params[1]);
                break;
            case 6:
                fileActions.dismissAlertDialog(getActivity());
                String errorMessage = (String) params[1];
                ToastUtils.show(getActivity(), errorMessage == null ? getString(R.string.opt_fail) : errorMessage);
                break;
        }

    }

    /**
     * Closes the progress dialog and refreshes the rows, then opens the transferred file.
     * currentFile, set earlier by previewFile, is passed along.
     */
    private void showTaskResult(TransferFile file) {
        fileActions.dismissAlertDialog(getActivity());
        listAdapter.notifyDataSetChanged();

        CommonUtils.openLocalOrRemoteFile(getActivity(), file.getPickcode(), file.getFileName(), file.getSavePath(), currentFile);

    }

    /**
     * Runs only while the progress dialog is showing and currentFile is set. The fraction is
     * truncated to a whole percent. For example, 0.375 of a 2,000,000-byte file gives cur 37 and
     * shows 740,000 bytes, formatted, followed by the total size.
     */
    private void updateProgress(double progress) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (fileActions.getProgressDialog() != null && fileActions.getProgressDialog().isShowing() && currentFile != null) {
            String size = currentFile.getFileSizeStr();
            int cur = (int) (progress * 100);
            String curSize = CommonUtils.formatFileSizeString(String.valueOf(currentFile.getFileSize() * cur / 100L));
            String text = getString(R.string.disk_file_open_tip);
            fileActions.getProgressDialog().setMessage(text + "\n" + curSize + " / " + size);
        }
    }

    /**
     * Connects the bottom bar, cancel, footer, list item and load-more views to their handlers.
     * The list's load-more callback fetches the next page through reloadData.
     */
    public void bindListeners() {
        llDel.setOnClickListener(view -> {
            onDeleteClick(view);
        });
        llClear.setOnClickListener(view -> {
            onClearClick(view);
        });
        tvCancel.setOnClickListener(view -> {
            onCancelClick(view);
        });
        tvEdit.setOnClickListener(view -> {
            onFooterClicked(view);
        });
        listView.setOnListViewLoadMoreListener(() -> {
            reloadData();
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            return onItemLongClick(parent, view, position, id);
        });
    }

    /**
     * The delete confirmation only opens when at least one file is selected.
     */
    private void onDeleteClick(View view) {
        if (selectedFiles.size() > 0) {
            showDeleteDialog();
        }
    }

    /**
     * onRefresh here builds the clear-all confirmation dialog; it does not reload anything.
     */
    private void onClearClick(View view) {
        onRefresh();
    }

    /**
     * selectAll and showUploadBar are reset first. toggleEditMode then flips the mode, which
     * leaves edit mode when it is active.
     */
    private void onCancelClick(View view) {
        selectAll = false;
        showUploadBar = true;
        toggleEditMode();
    }

    /**
     * The action is chosen by the footer's current label. "None" deselects everything and switches
     * the label to "all"; "all" selects everything and switches it to "none". If the label matches
     * neither, only the counts are refreshed.
     */
    private void onFooterClicked(View view) {
        if (getString(R.string.none_checked).equals(tvEdit.getText())) {
            selectAll = false;
            deselectAllItems();
            tvEdit.setText(R.string.all_checked);
        } else if (getString(R.string.all_checked).equals(tvEdit.getText())) {
            selectAllItems();
            tvEdit.setText(R.string.none_checked);
            selectAll = true;
        }
        updateSelectionUi();
    }

    /**
     * In edit mode a tap only toggles the row's selection. Otherwise taps within 1000 ms of the
     * last one are dropped. Cached items and anything that is not a text document open directly.
     * An uncached text document gets a choice dialog: confirm opens it, cancel downloads it.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RemoteFile item = (RemoteFile) parent.getItemAtPosition(position);
        if (editMode) {
            toggleFileSelection(item);
        } else {
            if (AppUtils.isWithinThrottle(1000L)) {
                return;
            }
            if (item.isCached() || !FileUtils.isTextDocument(item.getFileNameForDisplay())) {
                onItemClicked(parent, view, position, id);
            } else {
                FileUtils.showOpenOptionsDialog(listView, getActivity(), new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        onItemClicked(parent, view, position, id);
                    }

                    @Override
                    public void onCancel() {
                        ArrayList<RemoteFile> list = new ArrayList<>();
                        list.add(item);
                        fileActions.startDownload(list);
                    }
                });
            }
        }

        // Runs in both modes. For example, 3 selected out of 3 rows sets the label to "none", and
        // 2 of 3 sets it to "all".
        if (selectedFiles.size() == listAdapter.getCount()) {
            tvEdit.setText(getString(R.string.none_checked));
        } else {
            tvEdit.setText(getString(R.string.all_checked));
        }
    }

    /**
     * Needs a network connection and a RemoteFile row, and posts SyncEvent first. On pages 1 and 6
     * the whole current list, the pressed position and the first visible position go to
     * BridgeFileListActivity instead of starting edit mode. Returning true consumes the press, so
     * no item click follows.
     */
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return false;
        }
        Object obj = parent.getItemAtPosition(position);
        if (!(obj instanceof RemoteFile)) {
            return false;
        }
        SyncEvent.post();
        RemoteFile fileOrFolde = (RemoteFile) obj;
        if (pageIndex == 1) {
            fileListResult.setFiles(fileList);
            String title = getString(R.string.music_album_receive_title);
            BridgeFileListActivity.launch(getActivity(), "1", "0", " ", fileListResult, position, listView.getFirstVisiblePosition(), false);

        } else if (pageIndex == 6) {
            fileListResult.setFiles(fileList);
            String title = getString(R.string.favorite);
            fileListResult.setCategoryId("1");
            // Page 6 also sets category id "1" on the result and passes true for the last flag.
            BridgeFileListActivity.launch(getActivity(), "1", "0", " ", fileListResult, position, listView.getFirstVisiblePosition(), true);
        } else {
            if (!editMode) {
                // The selection is cleared first so that only the long-pressed file is selected
                // when edit mode starts. toggleEditMode does not clear the selection when
                // entering.
                selectedFiles.clear();
                fileOrFolde.setChecked(true);
                selectedFiles.add(fileOrFolde);
                toggleEditMode();
            } else {
                toggleEditMode();
            }
            updateSelectionUi();
        }

        return true;
    }

    /**
     * selectedFiles is updated from the checked state before the flag flips, which keeps the list
     * and the flag in step. remove relies on RemoteFile equality.
     */
    private void toggleFileSelection(RemoteFile file) {
        if (file.isChecked()) {
            selectedFiles.remove(file);
        } else {
            selectedFiles.add(file);
        }
        file.setChecked(!file.isChecked());
        listAdapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    /**
     * For example, 3 selected files enable the button as "Delete(3)" and put 3 into the title
     * format. With none selected the button is disabled and the title is cleared.
     */
    private void updateSelectionUi() {
        if (selectedFiles.size() > 0) {
            btnDelete.setEnabled(true);
            btnDelete.setText(getString(R.string.delete) + "(" + selectedFiles.size() + ")");
            tvTitle.setText(getString(R.string.hotspot_selected_count, selectedFiles.size()));
        } else {
            btnDelete.setEnabled(false);
            btnDelete.setText(getString(R.string.delete));
            tvTitle.setText("");
        }
    }

    /**
     * Always starts at offset 0 with the false flag. reloadData instead passes true and the
     * current total count.
     */
    private void clearAndReload() {
        selectedFiles.clear();
        loadFiles(false, 0, pageIndex + "");
    }

    /**
     * On entering, listeners are told through DualFlagEvent (and TransferEditEvent on every tab
     * except upload), every row is marked editable, the bars are shown and the upload bar and
     * browse toolbar are hidden. Leaving reverses this and also deselects everything.
     * onEditModeChanged receives the mode before the toggle. updateUploadBar runs last, so the
     * upload bar follows the new showUploadBar value.
     */
    private void toggleEditMode() {
        if (!editMode) {
            onEditModeChanged(false);
            DualFlagEvent.postBoth(true, true);
            if (pageIndex != DiskFilePagerAdapter.TYPE_UPLOAD) {
                TransferEditEvent.post(true);
            }
            applySelectionAction(1036);
            editMode = true;
            setTopBottomVisible(true);
            showUploadBar = false;
            this.setBrowseToolbarVisible(false);
            if (selectedFiles.size() == listAdapter.getCount()) {
                tvEdit.setText(getString(R.string.none_checked));
            } else {
                tvEdit.setText(getString(R.string.all_checked));
            }
        } else {
            onEditModeChanged(true);
            DualFlagEvent.postBoth(false, false);
            if (pageIndex != DiskFilePagerAdapter.TYPE_UPLOAD) {
                TransferEditEvent.post(false);
            }
            tvEdit.setText(R.string.all_checked);
            setTopBottomVisible(false);
            showUploadBar = true;
            this.setBrowseToolbarVisible(true);
            deselectAllItems();
            applySelectionAction(1037);
            // editMode flips only after the row flags are updated, so the deselect pass above
            // still runs while the old mode is set.
            editMode = false;
        }
        updateUploadBar();
    }

    private void setTopBottomVisible(boolean visible) {
        if (visible) {
            rlTop.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else {
            rlTop.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        }
    }


    /**
     * Walks fileList only. 1033 checks and adds every unchecked file, 1034 unchecks and removes
     * every checked file, 1035 unchecks and removes every file regardless of state, and 1036 and
     * 1037 set and clear the edit flag. Any other key just refreshes the rows.
     */
    protected void applySelectionAction(int key) {
        for (RemoteFile file : fileList) {
            if (key == 1033) {
                if (!file.isChecked()) {
                    file.setChecked(true);
                    selectedFiles.add(file);
                }
            } else if (key == 1034) {
                if (file.isChecked()) {
                    file.setChecked(false);
                    selectedFiles.remove(file);
                }
            } else if (key == 1035) {
                file.setChecked(false);
                selectedFiles.remove(file);
            } else if (key == 1036) {
                file.setEdit(true);
            } else if (key == 1037) {
                file.setEdit(false);
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        listView.setState(ListLoadState.LOADING);
        setFooterLoading(true);
        loadFiles(true, fileListResult.getTotalCount(), pageIndex + "");
    }

    /**
     * The position is ignored; only the item is used, to open its detail screen.
     */
    private void showItemAction(int position, RemoteFile item) {
        showFileDetail(item);
    }

    public void selectAllItems() {
        applySelectionAction(1033);
    }

    public void deselectAllItems() {
        applySelectionAction(1034);
    }

    /**
     * The checkbox is preset from the user's saved preference, and the positive button passes it
     * to onDeleteConfirmed.
     */
    private void showDeleteDialog() {
        String content = getString(R.string.diskfile_delete_task_item);
        String bt = getString(R.string.delete);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View msg = inflater.inflate(R.layout.customer_delete_file_dialog_middle, null);
        TextView msgTV = (TextView) msg.findViewById(R.id.msg);
        CheckBox cb = (CheckBox) msg.findViewById(R.id.delete_loc_box);
        msgTV.setText(content);
        setupDeleteCheckBox(cb);

        new AlertDialog.Builder(getActivity()).setView(msg).setPositiveButton(bt, (dialog, which) -> onDeleteConfirmed(cb, dialog, which)).setNegativeButton(getString(R.string.cancel), null).show();
    }

    /**
     * deleteFiles goes first. When the box is ticked, the same selectedFiles list is also passed
     * to dataManager.downloadFiles together with the current account.
     */
    private void onDeleteConfirmed(CheckBox cb, DialogInterface dialog, int which) {
        deleteFiles(selectedFiles);
        if (cb.isChecked()) {
            dataManager.downloadFiles(selectedFiles, DiskApplication.getInstance().getAccount());
        }
    }

    /**
     * With no account signed in, the box starts unticked and changes are not saved. Otherwise each
     * change is stored against the user id, so the next dialog opens with the same choice.
     */
    private void setupDeleteCheckBox(CheckBox cb) {

        Account2 user = DiskApplication.getInstance().getAccount();
        final boolean isDelete = user != null && DiskApplication.getInstance().getSettingUtil().isDeleteSourceFile(user.getUserId());
        cb.setChecked(isDelete);
        cb.setOnCheckedChangeListener((cbx, ch) -> onDeleteCheckChanged(user, cbx, ch));
    }

    private static void onDeleteCheckChanged(Account2 user, CompoundButton cb, boolean isChecked) {
        if (user != null) {
            DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(user.getUserId(), isChecked);
        }
    }

    @Override
    public void onRefresh() {
        String content = "" + clearTexts[pageIndex];
        String bt = getString(R.string.clean);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View msg = inflater.inflate(R.layout.customer_delete_file_dialog_middle, null);
        TextView msgTV = (TextView) msg.findViewById(R.id.msg);
        CheckBox cb = (CheckBox) msg.findViewById(R.id.delete_loc_box);
        msgTV.setText(content);
        setupDeleteCheckBox(cb);
        if (1 == pageIndex) {
            msg.findViewById(R.id.rl_delete115_check).setVisibility(View.GONE);
        }
        new AlertDialog.Builder(getActivity()).setView(msg).setPositiveButton(bt, (dialog, which) -> onClearConfirmed(cb, dialog, which)).setNegativeButton(getString(R.string.cancel), null).show();
    }

    /**
     * Page 1 acts on receiveFile through downloadFiles with a callback, and does nothing if page 1
     * has not loaded yet. Every other tab calls setFileHidden with the folder id and the checkbox
     * state.
     */
    private void onClearConfirmed(CheckBox cb, DialogInterface dialog, int which) {
        if (1 == pageIndex) {
            Logger.debug("receiveFile:" + receiveFile);
            if (receiveFile != null) {
                ArrayList<RemoteFile> list = new ArrayList<>();
                list.add(receiveFile);
                dataManager.downloadFiles(list, (code, result) -> dispatchResult(code, result));
            }
        } else {
            dataManager.setFileHidden(getCurrentFolderId(), cb.isChecked());
        }
    }

    /**
     * The presenter callback may run off the main thread, so the result is moved onto the UI
     * thread. It is dropped if the fragment is detached.
     */
    private void dispatchResult(int code, Object[] result) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> handleClearResult(code, result));
        }
    }

    /**
     * Code 127 empties the visible list, the stored result and the selection, shows the empty view
     * and forces edit mode off. For any other code, the first element of the result, if there is
     * one, is shown as a toast.
     */
    private void handleClearResult(int code, Object[] result) {
        switch (code) {
            case 127:
                fileList.clear();
                fileListResult.clearLists();
                selectedFiles.clear();
                listAdapter.notifyDataSetChanged();
                ToastUtils.show(getActivity(), getString(R.string.clean_succ), 1);
                showEmptyView();
                // Setting editMode to true before toggling forces the leave branch, whatever the
                // current mode is.
                editMode = true;
                toggleEditMode();
                break;
            default:
                if (result.length > 0) {
                    String message = (String) result[0];
                    ToastUtils.show(getActivity(), message);
                }
                break;
        }
    }

    /**
     * handleMessage calls this for every message, so each one posts a SyncEvent.
     */
    public void dismissLoading2() {
        SyncEvent.post();
    }

    @Override
    public void updateUploadCount(int count, UploadFile model) {
        uploadCount = count;
        updateUploadBar();
    }

    /**
     * uploadBar is null until the views are bound. The bar shows only on the upload tab, with a
     * positive count, and while showUploadBar is true. For example, 2 active uploads in edit mode
     * keep it hidden.
     */
    public void updateUploadBar() {
        if (uploadBar != null) {
            uploadBar.setVisibility(uploadCount <= 0 || pageIndex != DiskFilePagerAdapter.TYPE_UPLOAD || !showUploadBar ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateDownloadCount(int count) {
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void uploadProgress(int count, UploadFile file) {
        uploadCount = count;
        updateUploadBar();
    }

    @Override
    public void uploadFinish(UploadFile file) {
        if (pageIndex == DiskFilePagerAdapter.TYPE_UPLOAD && AppManager.countActiveDownloads() == 0 && !editMode) {
            reloadFiles();
        }
    }

    @Override
    public boolean isValid() {
        dismissLoadDialog();
        if (hasPendingTask()) {
            cancelPendingTask();
            return true;
        }
        if (editMode) {
            toggleEditMode();
            return false;
        }
        return true;
    }

    public void handleMessage(Message msg) {
        // Messages that arrive after the activity has finished or the fragment has detached are
        // dropped. Otherwise both loading indicators are cleared before the code is dispatched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // Presenter replies use this model class, which is separate from the domain FileListResult
        // that holds the list rows.
        com.main.disk.file.uidisk.model.FileListResult apiResult;
        dismissLoading();
        dismissLoading2();
        switch (msg.what) {

            case 104:
                apiResult = (com.main.disk.file.uidisk.model.FileListResult) msg.obj;
                onFileUpdated((RemoteFile) apiResult.getData());
                ToastUtils.show(getActivity(), apiResult.getError(), 1);
                break;
            case 105:
                ToastUtils.show(getActivity(), (String) msg.obj, 2);
                break;
            case 113:
                apiResult = (com.main.disk.file.uidisk.model.FileListResult) msg.obj;
                onFileRemoved((RemoteFile) apiResult.getData());
                ToastUtils.show(getActivity(), apiResult.getError(), 1);
                break;
            case 110:
                reloadFiles();
                break;
            case 130:
                AppManager.setPendingFlag(false);
                AppManager.pendingFlag = false;
                AppManager.pendingFiles.clear();
                ToastUtils.show(getActivity(), getString(R.string.file_copy_success), 1);
                break;
            // Move finished: the pending flag is cleared on every tab. Page 1 also removes the
            // moved rows, matching them by pick code, and a null pick code on either side never
            // matches. AppManager.pendingFiles is cleared at the end for every tab.
            case 126:
                AppManager.setPendingFlag(false);
                AppManager.pendingFlag = false;
                ToastUtils.showResource(getActivity(), R.string.file_move_success, 1);


                if (pageIndex == 1) {
                    if (AppManager.pendingFiles != null && AppManager.pendingFiles.size() > 0) {
                        if (fileList != null) {
                            List<RemoteFile> files = new ArrayList<>();
                            // Compares every row with every moved file. A row matched twice is
                            // added twice, which removeAll handles without trouble.
                            for (int i = 0; i < fileList.size(); i++) {
                                for (RemoteFile file : AppManager.pendingFiles) {
                                    if (file.getPickCode() != null && fileList.get(i).getPickCode() != null && file.getPickCode().equals(fileList.get(i).getPickCode())) {
                                        files.add(fileList.get(i));
                                    }
                                }
                            }
                            if (files.size() > 0) {
                                fileList.removeAll(files);
                                listAdapter.notifyDataSetChanged();
                            }
                        }

                        AppManager.pendingFiles.clear();
                    }
                    if (listAdapter == null || listAdapter.getCount() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                        // Fewer than 5 rows left with the footer at its end triggers a full reload
                        // to fill the list again.
                        if (fileList != null && fileList.size() < 5 && isFooterEnded()) {
                            clearAndReload();
                        }
                    }
                }

                AppManager.pendingFiles.clear();
                break;
            // Load error: rows already shown are kept. With an empty list the footer is reset and
            // the empty view is shown before the error toast.
            case 120:
                dismissLoadDialog();
                setFooterLoading(false);
                if (getActivity() == null)
                    return;
                String error = (String) msg.obj;
                if (listAdapter != null && listAdapter.getCount() > 0) {
                    setFooterLoading(false);
                } else {
                    resetFooter();
                    showEmptyView();
                }
                ToastUtils.show(getActivity(), error, 2);
                break;
            // A fresh first page: the delete button is reset, because clearAndReload has already
            // emptied the selection.
            case 121:
                btnDelete.setEnabled(false);
                btnDelete.setText(DiskApplication.getInstance().getString(R.string.delete));
                replaceFileList((FileListResult) msg.obj);
                busy = false;
                break;
            // A further page is appended after the footer's loading state is cleared.
            case 122:
                setFooterLoading(false);
                appendFileList((FileListResult) msg.obj);
                busy = false;
                break;
            case 124:
                ToastUtils.showResource(getActivity(), R.string.file_rename_success, 1);
                break;
            // msg.obj is the list of deleted files. onFilesDeleted removes them and ends edit
            // mode.
            case 127:
                onFilesDeleted((ArrayList<RemoteFile>) msg.obj);
                ToastUtils.show(getActivity(), getString(R.string.file_delete_success), 1);
                break;
            // Same handling as a successful clear in handleClearResult: everything is emptied and
            // edit mode is forced off.
            case 132:
                fileList.clear();
                fileListResult.clearLists();
                selectedFiles.clear();
                listAdapter.notifyDataSetChanged();
                ToastUtils.show(getActivity(), getString(R.string.clean_succ), 1);
                showEmptyView();
                editMode = true;
                toggleEditMode();
                break;
            // After a file change, if a file is selected, its detail screen opens 500 ms later on
            // the main thread.
            case 134:
                onFileChanged((RemoteFile) msg.obj);
                if (selectedFile != null) {
                    Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> showSelectedDetail(aLong), Throwable::printStackTrace);
                }
                break;
            case 131:
                showFileAttribute((FileAttributeModel) msg.obj);
                break;
            // Error type 91005 opens a VipDialogBuilder dialog of type 2. Any other type shows the
            // error text as a toast.
            case 141:
                apiResult = (com.main.disk.file.uidisk.model.FileListResult) msg.obj;
                if (apiResult.getType() == 91005) {
                    new VipDialogBuilder(getActivity())
                            .setType(2)
                            .setSource("Android_kongjian")
                            .show();

                } else {
                    ToastUtils.show(getActivity(), apiResult.getError(), 2);
                }
                break;
        }
    }

    private void showSelectedDetail(Long aLong) {
        showFileDetail(selectedFile);
    }

    /**
     * Moved or changed files reported elsewhere are removed from this list by pick code; only page
     * 1 acts on it.
     */
    public void onEventMainThread(FileOperationEvent event) {
        removeFilesFromList(event.getFiles(), event.getLabel(), event.getNote());
    }

    /**
     * The event's file name is matched against each row's pick code. The first match gets the
     * playback position and the current time, and the rows are refreshed even when nothing
     * matched.
     */
    public void onEventMainThread(PlayTimeEvent event) {

        for (RemoteFile file : fileList) {
            if (TextUtils.equals(file.getPickCode(), event.getFileName())) {
                file.setCurrentTime(event.getPosition());
                file.setLastTime(System.currentTimeMillis());
                break;
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter hides the selectedFiles field, so the field is left untouched. Rows are
     * removed only on page 1, using the same pick-code match and refill rule as code 126.
     */
    private void removeFilesFromList(ArrayList<RemoteFile> selectedFiles, String label, String folder) {

        if (pageIndex == 1) {
            if (selectedFiles != null && selectedFiles.size() > 0) {
                if (fileList != null) {
                    List<RemoteFile> files = new ArrayList<>();
                    for (int i = 0; i < fileList.size(); i++) {
                        for (RemoteFile file : selectedFiles) {
                            if (file.getPickCode() != null && fileList.get(i).getPickCode() != null && file.getPickCode().equals(fileList.get(i).getPickCode())) {
                                files.add(fileList.get(i));
                            }
                        }
                    }
                    if (files.size() > 0) {
                        fileList.removeAll(files);
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (listAdapter == null || listAdapter.getCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
                if (fileList != null && fileList.size() < 5 && isFooterEnded()) {
                    clearAndReload();
                }
            }
        }
    }

    /**
     * The dialog's listener gets a list of CategoryItem entries; the last one is opened in
     * BridgeFileListActivity.
     */
    private void showFileAttribute(FileAttributeModel model) {
        FileAttributeFragmentDialog dialog = FileAttributeFragmentDialog.newInstance(model);
        dialog.setListener(list -> onAttributeDialogResult(dialog, list));
        dialog.show(getFragmentManager(), "FileAttributeFragmentDialog");
    }

    private void onAttributeDialogResult(FileAttributeFragmentDialog dialog, List list) {
        dialog.dismiss();
        Logger.debug("dev_user DiskFileFragment : " + list.toString());
        // Needs a non-empty list whose last element is a CategoryItem; an empty list throws
        // IndexOutOfBoundsException.
        CategoryItem item = (CategoryItem) list.get(list.size() - 1);
        BridgeFileListActivity.launch(getActivity(), item.getAid(), item.getCid(), item.getName());
    }

    /**
     * With an empty folder id the list is emptied, the empty view is shown and SyncEvent is
     * posted, with no request made. Page 1 resolves its folder on an IO thread first. Page 6
     * queries starFile with a fixed query. Every other tab calls unstarFile with the folder id as
     * sortOrder. Pages are 20 items starting at start.
     */
    protected void loadFiles(boolean clear, int start, String order) {
        if (TextUtils.isEmpty(getCurrentFolderId())) {
            if (fileListResult != null) {
                fileListResult.getFiles().clear();
                fileListResult.setPageSize(0);
                fileListResult.setStart(0);
                fileList.clear();
                listAdapter.notifyDataSetChanged();
                showEmptyView();
                SyncEvent.post();
            } else {
                fileList.clear();
                listAdapter.notifyDataSetChanged();
                showEmptyView();
                SyncEvent.post();
            }
            return;

        }
        if (1 == pageIndex) {
            Observable.create((Observable.OnSubscribe<Object>) o -> {
                fetchFileList(o);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onFileLoadResult(start, clear, result), Throwable::printStackTrace);
        } else if (6 == pageIndex) {
            FileQuery fileQuery = new FileQuery();
            fileQuery.fileType = "0";
            fileQuery.sortBy = "0";
            fileQuery.page = (start);
            fileQuery.pageSize = 20;
            fileQuery.loading = true;
            fileQuery.refreshing = true;
            fileQuery.owner = "user_ptime";
            fileQuery.path = "0";
            fileQuery.parentId = "2";
            dataManager.starFile(fileQuery, clear);
        } else {
            FileQuery fileQuery = new FileQuery();
            fileQuery.sortOrder = getCurrentFolderId();
            fileQuery.page = (start);
            fileQuery.pageSize = 20;
            dataManager.unstarFile(fileQuery, clear);
            Logger.debug("change type:" + getCurrentFolderId());
        }
    }

    /**
     * Runs on the IO scheduler and emits the request's result or its exception. Errors reach only
     * printStackTrace in the subscriber.
     */
    private void fetchFileList(Subscriber o) {
        try {
            o.onNext(new SysDirRequest(new RequestParams(), getActivity()).showError("0", 0));
        } catch (Exception e) {
            o.onError(e);
        }
    }

    /**
     * Non-null data is read as a folder id. It becomes receiveFile, as a type 0 folder for the
     * clear action, and the sortBy of the starFile query. A null result shows a network toast when
     * the network type is -1 and posts SyncEvent. A non-null result with empty data does nothing.
     */
    private void onFileLoadResult(int start, boolean clear, Object result) {
        if (result != null) {
            com.main.disk.file.uidisk.model.FileListResult apiResult = (com.main.disk.file.uidisk.model.FileListResult) result;
            if (apiResult.getData() != null && !TextUtils.isEmpty(apiResult.getData().toString())) {
                receiveFile = new RemoteFile();
                receiveFile.setCategoryId(apiResult.getData().toString());
                receiveFile.setType(0);
                FileQuery fileQuery = new FileQuery();
                fileQuery.fileType = "0";
                fileQuery.sortBy = apiResult.getData().toString();
                fileQuery.page = (start);
                fileQuery.pageSize = 20;
                fileQuery.loading = true;
                fileQuery.owner = "user_ptime";
                fileQuery.path = "0";
                fileQuery.parentId = "2";
                dataManager.starFile(fileQuery, clear);
            }
        } else {
            if (NetworkUtils.getNetworkType(getActivity().getApplicationContext()) == -1) {
                ToastUtils.showNetworkError(getActivity());
            }
            SyncEvent.post();
        }
    }

    /**
     * A non-empty list shows the deleting indicator and is handed to dataManager.addToFavorites. A
     * null or empty list clears the selection and shows a no-selection toast.
     */
    protected void deleteFiles(ArrayList<RemoteFile> files) {
        if (files != null && files.size() > 0) {
            showLoading3(getString(R.string.emoji_deleting));
            dataManager.addToFavorites(files);
        } else {
            selectedFiles.clear();
            ToastUtils.showResource(getActivity(), R.string.message_no_select_file, 3);
        }
    }

    protected void showLoading3(String msg) {
        showLoading(msg);
    }

    /**
     * Does nothing before the view exists or while the adapter has rows. Otherwise it shows the
     * tab's empty text, hides the footer and rebuilds the options menu, since
     * onOptionsItemSelected ignores items while the list is empty.
     */
    private void showEmptyView() {
        if (getView() == null) {
            return;
        }
        if (listAdapter != null && listAdapter.getCount() > 0) {
            return;
        }
        commonEmptyView.setText(emptyTexts[pageIndex].toString());
        commonEmptyView.setVisibility(View.VISIBLE);
        listView.setState(ListLoadState.HIDE);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private void hideEmptyView() {
        if (getView() == null) {
            return;
        }
        commonEmptyView.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Null results or null file lists change nothing. New rows take the current edit mode, then
     * replace fileList and the stored result, and the list scrolls back to the top. The footer is
     * RESET when result.getStart() is above the row count and HIDE otherwise; for example, 45
     * against 20 rows gives RESET.
     */
    protected void replaceFileList(FileListResult result) {
        hasData = true;
        if (result != null && result.getFiles() != null) {
            // file list
            if (result.getFiles().size() > 0) {
                hasData = true;
                hideEmptyView();

                for (int i = 0, size = result.getFiles().size(); i < size; i++) {
                    RemoteFile file = result.getFiles().get(i);
                    if (!editMode) {
                        file.setEdit(false);
                    } else {
                        file.setEdit(true);
                    }
                }
                setFooterLoading(false);
                fileListResult = result;
                fileList.clear();
                fileList.addAll(result.getFiles());
                listAdapter.notifyDataSetChanged();

                listView.setSelection(0);
                hideEmptyView();

                if (result.getStart() > listAdapter.getCount()) {
                    listView.setState(ListLoadState.RESET);
                } else {
                    listView.setState(ListLoadState.HIDE);
                }
            } else {
                fileListResult = result;
                fileList.clear();
                listAdapter.notifyDataSetChanged();
                showEmptyView();
            }
        }
    }

    /**
     * The earlier rows are copied before fileListResult is replaced by the new page, and the
     * combined list is stored back at the end, so getFiles keeps every loaded row. For example, 20
     * earlier rows plus 20 new ones leave 40. Assumes result.getFiles() is not null.
     */
    protected void appendFileList(FileListResult result) {
        if (result != null) {
            ArrayList<RemoteFile> allFiles = new ArrayList<>(fileListResult.getFiles());
            fileListResult = result;
            if (result.getFiles().size() > 0) {
                for (int i = 0, size = result.getFiles().size(); i < size; i++) {
                    RemoteFile remoteFile = result.getFiles().get(i);
                    allFiles.add(remoteFile);
                    if (!editMode) {
                        remoteFile.setEdit(false);

                    } else {
                        remoteFile.setEdit(true);
                        // In edit mode after select-all, newly loaded rows are checked and added,
                        // so the selection extends to pages loaded later.
                        if (!remoteFile.isChecked() && selectAll) {
                            remoteFile.setChecked(true);
                            selectedFiles.add(remoteFile);
                            updateSelectionUi();
                        }
                    }
                    fileList.add(remoteFile);
                }

                listAdapter.notifyDataSetChanged();

                if (result.getStart() > listAdapter.getCount()) {
                    listView.setState(ListLoadState.RESET);
                } else {
                    listView.setState(ListLoadState.HIDE);
                }
            } else {
                listView.setState(ListLoadState.HIDE);
            }
            fileListResult.setFiles(allFiles);
        }
    }

    /**
     * The input is copied first because callers may pass selectedFiles itself; without the copy,
     * selectedFiles.removeAll would empty that list before fileList used it. The counters drop by
     * the number removed. For example, fileCount 50 and start 50 with 3 deleted become 47, and the
     * page size is set to 47 as well.
     */
    protected void removeFilesFromLists(ArrayList<RemoteFile> files) {
        dismissLoading();
        ArrayList<RemoteFile> localList = new ArrayList<>();
        localList.clear();
        localList.addAll(files);

        int deleteCount = localList.size();
        selectedFiles.removeAll(localList);
        fileList.removeAll(localList);
        fileListResult.getFiles().removeAll(localList);
        if (fileList.isEmpty()) {
            showEmptyView();
        }

        // reset folder-level info
        int total = fileListResult.getFileCount() - deleteCount;
        int start = fileListResult.getStart() - deleteCount;
        fileListResult.setFileCount(total);
        fileListResult.setStart(start);
        fileListResult.setPageSize(start);

        listAdapter.notifyDataSetChanged();

        localList.clear();
    }

    @Override
    public View getView7() {
        if (llHideData.getVisibility() == View.VISIBLE) {
            return llHideData;
        }
        return listView;
    }

    /**
     * Only RemoteFile rows are opened, and each one passes through the verifier before openFile
     * runs.
     */
    protected void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getItemAtPosition(position);
        if (object instanceof RemoteFile) {
            RemoteFile file = (RemoteFile) object;
            fileLoader.checkSecurity(file);
        }

    }


    /**
     * Ignored once the activity is finishing. Type 0 opens the folder in BridgeFileListActivity by
     * its category id, type 1 is opened as a file, and any other type does nothing.
     */
    private void openFile(RemoteFile file) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (file.getType() == 0) {
            BridgeFileListActivity.launch(getActivity(), "1", file.getCategoryId(), true, file.getFileName());
        } else if (file.getType() == 1) {
            openFileItem(file);
        }
    }

    /**
     * Images open in the preview with the whole fileList passed along. Everything else goes
     * through previewFile.
     */
    protected void openFileItem(RemoteFile file) {
        if ("image".equals(FileTypeUtils.getCategory(file.getFileNameForDisplay()))) {
            fileActions.openFilePreviewDefault(file, fileList, "", true, "", "", handler);
        } else {
            previewFile(file);
        }
    }


    public void previewFile(RemoteFile file) {
        // currentFile is set before anything else because updateProgress and showTaskResult read
        // it later.
        currentFile = file;
        if (isAdded() && !getActivity().isFinishing()) {
            //种子文件特殊处理
            if ("torrent".equals(file.getIco())) {
                Intent intent = new Intent(getActivity(), TorrentInfoPreviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("file", file);
                startActivity(intent);
            } else {
                fileActions.previewFile(file);
            }
        }

    }

    private void showFileDetail(RemoteFile file) {
        FileDetailActivity.launch(getActivity(), file);
    }

    /**
     * With hideMode 0, the first selected file replaces selectedFile when any is selected, and the
     * hidden-file screen opens with it, possibly null. Otherwise, only when openMode is 101,
     * selectedFile is passed to collectFile.
     */
    final void openHiddenFiles() {
        if (hideMode == 0) {
            if (selectedFiles.size() > 0) {
                selectedFile = selectedFiles.get(0);
            }
            OpenFileHideActivity.launch(getActivity(), selectedFile);
        } else if (openMode == 101) {
            dataManager.collectFile(selectedFile);
        }
    }

    /**
     * Clears the selection and shows a loading indicator without text, then hands over the pending
     * flag and the files in AppManager. handleMessage code 126 later resets that shared state.
     */
    protected void moveToFolder(String aid, String cid) {
        selectedFiles.clear();
        showLoading3((String) null);
        dataManager.shareFilesToUser(aid, cid, AppManager.pendingFlag, DiskApplication.getInstance().getAccount(), AppManager.pendingFiles);
    }

    /**
     * Same flow as moveToFolder, but through copyFilesToUser. Code 130 in handleMessage resets the
     * shared state.
     */
    protected void copyToFolder(String aid, String cid) {
        selectedFiles.clear();
        showLoading3((String) null);
        dataManager.copyFilesToUser(aid, cid, AppManager.pendingFlag, DiskApplication.getInstance().getAccount(), AppManager.pendingFiles);
    }

    private void clearTransferState() {
        AppManager.setPendingFlag(false);
        AppManager.pendingFiles.clear();
    }


    protected void onFileChanged(RemoteFile file) {
        dismissLoading();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 3010:
                if (resultCode == Activity.RESULT_OK) {
                    if (fileList != null) {
                        fileList.clear();
                    }
                    clearAndReload();
                }
                break;
            case 1047:

                if (resultCode == Activity.RESULT_OK) {
                    String aid = data.getStringExtra("aid");
                    String cid = data.getStringExtra("cid");
                    moveToFolder(aid, cid);

                } else {
                    AppManager.pendingFlag = false;
                    clearTransferState();
                }

                break;
            case 1049:

                if (resultCode == Activity.RESULT_OK) {

                    String aid = data.getStringExtra("aid");
                    String cid = data.getStringExtra("cid");
                    copyToFolder(aid, cid);

                } else {
                    AppManager.pendingFlag = false;
                    clearTransferState();
                }
                break;
            case 1048:
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtils.show(getActivity(), getString(R.string.hidden_loading));
                    reloadFiles();
                }
                break;
        }
    }

    protected void onFileUpdated(RemoteFile file) {
        if (file == null) {
            return;
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Null is ignored. With viewMode 0, only private files are removed from the lists; in other
     * modes the rows are just refreshed. The adapter is notified again at the end in every case.
     */
    protected void onFileRemoved(RemoteFile file) {
        if (file == null) {
            return;
        }
        if (viewMode == 0) {
            if (file.isPrivate()) {
                ArrayList<RemoteFile> files = new ArrayList<>();
                files.clear();
                files.add(file);
                removeFiles(files);
            }
        } else {
            listAdapter.notifyDataSetChanged();
        }
        listAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(SelectedFileEvent event) {
        onFileRemoved(event.getFile());
    }

    public void onEventMainThread(UiFileEvent event) {
        fileActions.openFile(new RemoteFile(event.getFile()));
    }

    protected void removeFiles(ArrayList<RemoteFile> files) {
        removeFilesFromLists(files);
    }

    /**
     * Cuts at the last dot. For example, "report.final.pdf" gives "report.final", "README" is
     * unchanged, and ".env" gives an empty string.
     */
    protected String stripExtension(String name) {
        int dot = name.lastIndexOf(".");
        int end = dot != -1 ? name.lastIndexOf(".") : name.length();
        return name.substring(0, end);
    }

    /**
     * No request is sent when the name is unchanged. Files compare the name without extension, so
     * renaming "a.txt" to "a" is skipped; folders compare the full name. The UTF-8 round trip
     * leaves well-formed text unchanged.
     */
    protected void renameFile(RemoteFile file, String name) {
        if (file.getType() == 1) {// file type
            if (stripExtension(file.getFileNameForDisplay()).equals(name)) {
                return;
            }
        } else if (file.getType() == 0) {// folder type
            if (file.getFileName().equals(name)) {
                return;
            }
        }

        String encodedName = new String(name.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        showLoading3(getString(R.string.rename_loading));
        dataManager.updateFileRemark(file, encodedName);
    }

    /**
     * The presenter callback may arrive on another thread, so it is posted to the handler and runs
     * on that handler's thread.
     */
    private void postResult(int code, Object[] result) {
        handler.post(() -> handleSettingsUpdate(code, result));
    }

    /**
     * Asks the presenter for view settings, which come back to handleSettingsUpdate. It runs again
     * for every FlagEvent.
     */
    public void registerListener() {
        dataManager.refreshListWithCallback((code, result) -> postResult(code, result));
    }

    /**
     * Only code 108 is used: sort field and page size are saved, the row count becomes viewMode
     * and the column count becomes hideMode.
     */
    private void handleSettingsUpdate(int code, Object[] data) {
        switch (code) {
            case 108:
                FileViewConfig config = (FileViewConfig) data[0];
                DiskApplication.getInstance().getSettingUtil().setDiskSort(config.getSortField(), config.getPageSize());
                viewMode = config.getRowCount();
                hideMode = config.getColumnCount();
                break;
        }
    }

    /**
     * Acts only when the event title equals this fragment's event tag and a file is selected; that
     * file then gets the event's tags.
     */
    public void onEventMainThread(TagListEvent event) {
        if (!FragmentUtils.getEventTag(this).equals(event.getTitle())) {
            return;
        }
        if (selectedFile != null) {
            applyTags(selectedFile, new TagViewList(event.getTagsCopy()).getTagViewModels());
        }
    }

    protected void applyTags(RemoteFile file, List<TagViewModel> tags) {
        showLoading3(getString(R.string.deal_loading));
        dataManager.setFileTags(file, tags);
    }

    /**
     * Accepts a sign that matches either this fragment's or its activity's event tag. currentFile
     * is set to selectedFile before the tags are applied.
     */
    public void onEventMainThread(FileTagEvent event) {
        if (event != null && (event.getSign().equals(FragmentUtils.getEventTag(this)) || event.getSign().equals(FragmentUtils.getEventTag(getActivity())))) {
            currentFile = selectedFile;
            if (selectedFile != null) {
                applyTags(selectedFile, event.getTags());
            }
        }
    }

    /**
     * Only page 1 reacts, 500 ms later on the list view. Without a file it reloads. With a file it
     * sets hideMode 1 and openMode 101, so openHiddenFiles takes the collectFile branch for that
     * file.
     */
    public void onEventMainThread(SettingsEvent event) {
        if (listView == null || getActivity() == null) {
            return;
        }
        switch (pageIndex) {
            case 1:
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (event.getRemoteFile() == null) {
                            reloadFiles();
                        } else {
                            FlagEvent.postFlag(false);
                            hideMode = 1;
                            viewMode = 0;
                            selectedFile = event.getRemoteFile();
                            openMode = 101;
                            openHiddenFiles();
                        }
                    }
                }, 500);
                break;
        }
    }

    /**
     * A whole-list event removes the given files through onFilesDeleted. Otherwise the single file
     * is updated in place in the adapter.
     */
    public void onEventMainThread(ListEvent event) {
        if (event == null || listAdapter == null) {
            return;
        }
        if (event.isAll()) {
            onFilesDeleted((ArrayList<RemoteFile>) event.getFiles());
        } else {
            listAdapter.updateItem(event.getFile());
        }
    }

    /**
     * Only page 3 with mode 7 reacts. skipNextRefresh stops the next visibility check from
     * reloading a list that has just been updated here.
     */
    public void onEventMainThread(FileSelectionEvent event) {
        if (event != null && listAdapter != null && pageIndex == 3 && event.getMode() == 7) {
            skipNextRefresh = true;
            onFilesDeleted(event.getFiles());
        }
    }

    /**
     * Removes the files and clears edit-mode state. It then sets editMode to true so
     * toggleEditMode runs its leave branch, which posts the leave events and restores the upload
     * bar. Fewer than 5 rows at the footer's end triggers a reload.
     */
    private void onFilesDeleted(ArrayList<RemoteFile> files) {
        removeFilesFromLists(files);
        if (editMode) {
            setTopBottomVisible(false);
            this.setBrowseToolbarVisible(true);
            deselectAllItems();
            applySelectionAction(1037);
            editMode = false;
        }
        if (listAdapter == null || listAdapter.getCount() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        editMode = true;
        toggleEditMode();
        if (fileList != null && fileList.size() < 5 && isFooterEnded()) {
            clearAndReload();
        }
    }

    public void onEventMainThread(FileEvent event) {
        if (event != null) {
            reloadFiles();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            initFooterView();
        } else {
            userVisible = false;
        }
    }

    /**
     * Skips once if skipNextRefresh is set. Page 1 and TYPE_ALL do nothing. Page 6 compares a
     * count, taken 1 second later on IO, against the result's start. Page 3 reloads at once when
     * reloadOnResume is set, and otherwise falls through to the folder check, which compares
     * against the page size.
     */
    public void initFooterView() {
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        if (pageIndex == 1 || pageIndex == DiskFilePagerAdapter.TYPE_ALL) {
        } else if (pageIndex == 6) {
            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).flatMap(this::countUploadTasks).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUploadCountLoaded);
        } else if (pageIndex == 3 && reloadOnResume) {
            reloadOnResume = false;
            clearAndReload();//clear and reload
        } else {
            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).flatMap(this::countFilesInFolder).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFileCountLoaded);
        }
    }

    /**
     * Returns -1 while the tab is hidden. Otherwise it counts with the same query page 6 uses to
     * load.
     */
    private Observable countUploadTasks(Long aLong) {
        int count = -1;
        if (userVisible) {
            FileQuery fileQuery = new FileQuery();
            fileQuery.fileType = "0";
            fileQuery.sortBy = "0";
            fileQuery.page = 0;
            fileQuery.pageSize = 20;
            fileQuery.loading = true;
            fileQuery.refreshing = true;
            fileQuery.owner = "user_ptime";
            fileQuery.path = "0";
            fileQuery.parentId = "2";
            taskCounter = new FileCountTask(DiskApplication.getInstance().getApplicationContext());
            count = taskCounter.getFileCount(fileQuery);
        }
        return Observable.just(count);
    }

    /**
     * -1 only posts SyncEvent. For example, a count of 23 against a start of 20 reloads, while 20
     * against 20 keeps the list.
     */
    private void onUploadCountLoaded(Object o) {
        int count = Integer.parseInt(o.toString());
        if (count > -1) {
            if (count != fileListResult.getStart()) {
                clearAndReload();//clear and reload
            }
        } else {
            dismissLoading2();
        }
    }

    /**
     * Returns -1 while the tab is hidden or the folder id is empty, so no request is made.
     */
    private Observable countFilesInFolder(Long aLong) {
        int count = -1;
        if (userVisible && !TextUtils.isEmpty(getCurrentFolderId())) {
            fileCounter = new HistoryFreshCheckTask(DiskApplication.getInstance().getApplicationContext());
            count = fileCounter.checkFresh(getCurrentFolderId());
        }
        return Observable.just(count);
    }

    /**
     * Compares against the stored page size. For example, 47 against 50 reloads; -1 only posts
     * SyncEvent.
     */
    private void onFileCountLoaded(Object result) {
        int count = Integer.parseInt(result.toString());
        if (count > -1) {
            if (fileListResult != null && count != fileListResult.getPageSize()) {
                clearAndReload();
            }
        } else {
            dismissLoading2();
        }
    }

    public String getCurrentFolderId() {
        // Page 0 lists the root folder (folders open in BridgeFileListActivity); every other page
        // uses its own index as the id.
        if (pageIndex == 0) {
            return "0";
        }
        return this.pageIndex + "";
    }

    protected boolean hasPendingTask() {
        return pendingTask != null && pendingTask.isShowing();
    }

    protected void cancelPendingTask() {
        if (hasPendingTask()) {
            pendingTask.dismiss();
            pendingTask = null;
        }
    }

    public void onEventMainThread(FlagEvent flagEvent) {
        if (flagEvent != null) {
            registerListener();
        }
    }

    /**
     * Only two combinations react: page 1 with a folder area other than "0" and the flag false, or
     * page 6 with area "0" and the flag true. The rows are rebuilt from the stored result with the
     * edit and checked flags cleared, and the list scrolls to the event's index. The local
     * fileList hides the field, so the field is always written through this.
     */
    public void onEventMainThread(UploadEvent event) {
        if (event == null) {
            return;
        }
        boolean flag1 = pageIndex == 1 && !"0".equals(event.getFolder().getAreaId()) && !event.isFlag();
        boolean flag2 = pageIndex == 6 && "0".equals(event.getFolder().getAreaId()) && event.isFlag();
        if (flag1 || flag2) {
            selectedFile = event.getFile();
            // Without a file in the event, a single selected file becomes the selected one.
            if (selectedFile == null && selectedFiles != null && selectedFiles.size() == 1) {
                selectedFile = selectedFiles.get(0);
            }
            ArrayList<RemoteFile> fileList = new ArrayList<>(fileListResult.getFiles());
            for (RemoteFile file : fileList) {
                file.setEdit(false);
                file.setChecked(false);
            }
            fileListResult.setFiles(fileList);
            fileListResult.setFolders(new ArrayList<CategoryItem>(fileListResult.getFolders()));
            this.fileList.clear();
            this.fileList.addAll(fileList);
            listAdapter.notifyDataSetChanged();
            listView.setSelection(event.getIndex());
            if (this.fileList.size() < 1) {
                showEmptyView();
            }
            // The footer is hidden once the rows reach the stored start. For example, 3 rows
            // against a start of 10 resets the footer and, being under 5, also reloads.
            if (this.fileList.size() >= fileListResult.getStart()) {
                resetFooter();
                listView.setState(ListLoadState.HIDE);
            } else {
                setFooterLoading(false);
                listView.setState(ListLoadState.RESET);
            }
            if (this.fileList != null && this.fileList.size() < 5 && fileListResult.getStart() > this.fileList.size()) {
                clearAndReload();
            }
        }
    }

    @Override
    public void updateTransferCount(int count) {
    }

    /** Loads the page afresh from its first item. */
    @Override
    public void loadData() {
        clearAndReload();
    }

    /**
     * Counts as empty before initList has created the adapter.
     */
    public boolean isListEmpty() {
        if (listAdapter == null) {
            return true;
        }
        return listAdapter.isEmpty();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() == null) {
            return false;
        }
        if (isListEmpty()) {
            return false;
        }
        if (item.getItemId() == R.id.menu_more) {
            tvTitle.setText("");
            btnDelete.setEnabled(false);
            btnDelete.setText(getString(R.string.delete));
            tvTitle.setText("");
            toggleEditMode();
            return true;
        }
        return true;
    }

    /**
     * Empty hook called at the start of toggleEditMode with the mode as it was before the toggle.
     */
    protected void onEditModeChanged(boolean b) {

    }
}
