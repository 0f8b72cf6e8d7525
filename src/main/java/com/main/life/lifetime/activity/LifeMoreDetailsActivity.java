/*
 * Shows a paged list of remote files for one type and request date, taking title, date, type and
 * request_date from the intent and, after recreation, from the same bundle keys. restoreState
 * builds the presenter, file helper and verifier. It picks a grid adapter for the two backup types
 * and a plain file adapter for the others, then loads the first page. Each page returns through
 * loadCallback, which replaces or extends the shared fileList. Pull-to-refresh and two event-bus
 * events reload from offset 0, and the list footer advances offset by one page. Taps go through
 * FileSecurityVerifier before anything is opened, and download progress and results come back
 * through refresh.
 */
package com.main.life.lifetime.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.adapter.FileListAdapter;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.model.BrowseListModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.lixian.TorrentInfoPreviewActivity;
import com.main.disk.video.download.VideoDownloader;
import com.main.life.calendar.event.CalendarSyncEvent;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.lifetime.adapter.PhotoBackupGridAdapter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * description : 指定日期与类型的文件列表
 */

public class LifeMoreDetailsActivity extends BaseCommonActivity implements Refreshable {

    /**
     * Set when a file is opened through openFileOrFolder; updateProgress and onFileTaskFinished
     * read it later.
     */
    private RemoteFile selectedFile;
    String title;
    private String date;
    private String type;
    private String requestDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(android.R.id.list)
    ListViewExtensionFooter listView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(android.R.id.empty)
    CommonEmptyView mEmptyView;

    /**
     * Only one of the two adapters is created, depending on isBackupType; both view the same
     * fileList.
     */
    FileListAdapter fileAdapter;
    PhotoBackupGridAdapter lifeAdapter;
    ArrayList<RemoteFile> fileList = new ArrayList<>();
    private FilePresenter presenter;
    /**
     * Items per request: 25 for the plain list, multiplied to 100 in restoreState for backup
     * types.
     */
    private int pageSize = 25;
    /**
     * Start index of the next request; 0 means a fresh load whose results replace the list.
     */
    int offset;

    private FileSecurityVerifier<Pair<Integer, RemoteFile>> actionHandler;
    private FileOperationHelper fileHelper;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // A fresh start reads the intent; after recreation the same four keys come from the bundle
        // written by onSaveInstanceState.
        if (savedInstanceState == null) {
            title = intent.getStringExtra("title");
            date = intent.getStringExtra("date");
            type = intent.getStringExtra("type");
            requestDate = intent.getStringExtra("request_date");
        } else {
            title = savedInstanceState.getString("title");
            date = savedInstanceState.getString("date");
            type = savedInstanceState.getString("type");
            requestDate = savedInstanceState.getString("request_date");
        }
    }

    @Override
    protected void initView() {
        setTitle(title);
        tvDate.setText(date);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("type", type);
        outState.putString("request_date", requestDate);
        outState.putString("date", date);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        // Registers for FileSelectionEvent and CalendarSyncEvent; onDestroy unregisters.
        EventBusUtils.registerIfAbsent(this);
        // mHandler is already set here because field initializers run at construction, before this
        // callback.
        fileHelper = new FileOperationHelper(this, mHandler);
        fileHelper.setParentView((Refreshable) this);
        // Items passed to verifyHidden reach handleFileAction as a (tag, file) pair.
        actionHandler = new FileSecurityVerifier<>(this, patain -> handleFileAction(patain));
        FileRemoteRepository loader = new FileRemoteRepository(this);
        presenter = new FilePresenter(loadCallback, loader);
        showProgress();
        // Backup types get a grid whose own item callback handles taps, so resetToolbarFocus
        // installs no list click listener for them.
        if (isBackupType()) {
            lifeAdapter = new PhotoBackupGridAdapter(LifeMoreDetailsActivity.this, fileList,
                    (index, type, name) -> handleItemAction(index, type, name));
            listView.setAdapter(lifeAdapter);
            // Backup pages are four times larger: 25 * 4 = 100 items per request.
            pageSize = pageSize * 4;
        } else {
            fileAdapter = new FileListAdapter(LifeMoreDetailsActivity.this, fileList, null);
            listView.setAdapter(fileAdapter);
            fileAdapter.setEditable(false);

        }
        loadData();
    }

    // 1 打开文件或文件夹，其他值播放视频
    private void handleFileAction(Pair<Integer, RemoteFile> pair) {
        RemoteFile file = pair.second;
        switch (pair.first) {
            case 1:
                openFileOrFolder(file);
                break;
            default:
                openFile(file);
                break;
        }
    }

    private void handleItemAction(int index, int type, String name) {
        // Indexes past the end are dropped, for example index 5 when fileList holds 5 items.
        if (index > fileList.size() - 1) {
            return;
        }
        RemoteFile file = fileList.get(index);
        if (TextUtils.isEmpty(file.getFileNameForDisplay())) {
            return;
        }
        // Only image and video categories react; taps on other files in the grid do nothing.
        if ("image".equals(FileTypeUtils.getCategory(file.getFileNameForDisplay()))) {
            fileHelper.openFilePreviewDefault(file, fileList, "", true,
                    "", "", mHandler);
        } else if ("video".equals(FileTypeUtils.getCategory(file.getFileNameForDisplay()))) {
            // Videos pass the hidden-file check before playback.
            actionHandler.verifyHidden(Pair.create(2, file));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (actionHandler != null) {
            actionHandler.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (actionHandler != null) {
            // Stops any verification in progress when the activity leaves the foreground.
            actionHandler.stopVerify();
        }
    }

    /**
     * Either event reloads the list from its first page.
     */
    public void onEventMainThread(FileSelectionEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    public void onEventMainThread(CalendarSyncEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    public void handleMessage(Message msg) {

    }

    public void init() {

    }

    final boolean isBackupType() {
        // Only these two type strings use the grid layout; every other type uses the plain file
        // list.
        return type.equals("upload_image_file") || type.equals("backup_album");
    }

    protected void openFile(RemoteFile file) {
        // A cached copy opens locally from its save path without any network use.
        if (file.isCached()) {
            CommonUtils.openFileWithDefault(this, file.getPickCode(), file.getFileNameForDisplay(), file.getSavePath());
        } else {
            // When off Wi-Fi and isMobileLoadAllowed returns true, the user must confirm first;
            // otherwise playback starts at once.
            if (!NetworkUtils.isWifi(getApplicationContext())
                    && SettingUtil.getInstance2().isMobileLoadAllowed()) {
                // The dialog attaches to the parent activity when this one is embedded in one.
                ActionDialog confirmDialog = new ActionDialog(this.getParent() != null ? this.getParent() : this);
                confirmDialog.prepare(DialogType.video, (dialog, which) -> onDialogConfirm(file, dialog, which), null);
                confirmDialog.showDialog();
            } else {
                playVideo(file);
            }
        }
    }

    /**
     * Any confirmation, whatever its which value, starts playback.
     */
    private void onDialogConfirm(RemoteFile file, DialogInterface dialog, int which) {
        playVideo(file);
    }

    protected void playVideo(RemoteFile file) {
        VideoDownloader downloader = new VideoDownloader(this);
        downloader.startDownload(file);
    }

    private void loadData() {
        // The result arrives asynchronously in loadCallback, which reads the offset current at
        // that time.
        presenter.moveToFolder(type, offset, requestDate, pageSize);
    }

    public static void launch(Context context, String title, String date, String type, String requestDate) {
        // With no network, a toast is shown and the activity never starts.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        Intent intent = new Intent(context, LifeMoreDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("date", date);
        intent.putExtra("type", type);
        intent.putExtra("request_date", requestDate);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_more_details;
    }

    /**
     * Fires only when the adapter item is a RemoteFile. Every such item goes to verifyHidden
     * tagged 1, so after the check it reaches openFileOrFolder.
     */
    protected void onListItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final Object obj = adapterView.getItemAtPosition(position);
        if (obj instanceof RemoteFile) {
            RemoteFile item = (RemoteFile) obj;
            if (item.isPrivate()) {
                actionHandler.verifyHidden(Pair.create(1, item));
            } else {
                actionHandler.verifyHidden(Pair.create(1, item));
            }
        }
    }

    /**
     * 打开文件或文件夹
     */
    private void openFileOrFolder(RemoteFile file) {
        // Kept so that progress and completion callbacks for this file can refer back to it.
        selectedFile = file;
        // Type 0 opens a folder listing and type 1 previews a file; other types are ignored.
        if (file.getType() == 0) {
            BridgeFileListActivity.launch(this, "1", file.getCategoryId(), file.getFileName());
        } else if (file.getType() == 1) {
            previewFile(file);
        }
    }

    protected void previewFile(RemoteFile file) {
        // Images open in the previewer with the whole fileList, so the viewer can page through
        // neighbouring items.
        if ("image".equals(FileTypeUtils.getCategory(file.getFileNameForDisplay()))) {
            fileHelper.openFilePreviewDefault(file, fileList, "", true,
                    "", "", mHandler);
        } else {
            handlerFileClick(file);
        }
    }

    /**
     * 处理文件点击打开
     * 对种子文件进行特殊处理
     */
    public void handlerFileClick(final RemoteFile file) {
        // Torrent files open their detail screen with the file as an extra instead of a normal
        // preview.
        if ("torrent".equals(file.getIco())) {
            Intent detailIntent = new Intent(this, TorrentInfoPreviewActivity.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailIntent.putExtra("file", file);
            this.startActivity(detailIntent);
            return;
        }
        fileHelper.previewFile(file);
    }

    private FileActionCallback loadCallback = new FileActionForwarder() {
        @Override
        public void onFileEvent(BrowseListModel model) {
            // Ends any pull-to-refresh spinner and progress dialog, whichever started this load.
            swipeRefreshLayout.refreshComplete();
            dismissProgress();
            // Offset 0 means a refresh, so old rows are cleared. Later pages append, and the
            // photo-backup list also shows a load-complete toast.
            if (offset == 0) {
                fileList.clear();
            } else {
                if (TextUtils.equals(title, getString(R.string.photo_backup))) {
                    ToastUtils.show(LifeMoreDetailsActivity.this, getString(R.string.load_complete));
                }
            }
            fileList.addAll(model.getFiles());

            if (isBackupType()) {
                // Shows the load-more footer while the server count exceeds what the adapter
                // holds. For example, a count of 230 with 200 loaded resets the footer, and 200
                // with 200 hides it.
                if (model.getCount() > lifeAdapter.getFileCount()) {
                    listView.setState(ListLoadState.RESET);
                } else {
                    listView.setState(ListLoadState.HIDE);
                }
                lifeAdapter.notifyDataSetChanged();
            } else {
                if (model.getCount() > fileAdapter.getCount()) {
                    listView.setState(ListLoadState.RESET);
                } else {
                    listView.setState(ListLoadState.HIDE);
                }
                fileAdapter.notifyDataSetChanged();
            }
            // An empty result shows the empty view in place of the refresh layout.
            if (fileList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void resetToolbarFocus() {
        // Pull-to-refresh with no network shows an error and ends the spinner without loading.
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (isFinishing()) return;
                if (!NetworkUtils.isNetworkAvailable(LifeMoreDetailsActivity.this)) {
                    ToastUtils.showNetworkError(LifeMoreDetailsActivity.this);
                    swipeRefreshLayout.refreshComplete();
                    return;
                }
                refreshData();
            }
        });
        listView.setOnListViewLoadMoreListener(() -> {
            loadMore();
        });
        // The backup grid handles taps itself, so only the plain list gets this listener.
        if (!isBackupType()) {
            listView.setOnItemClickListener((adapterView, view, position, id) -> onItemClickThrottled(adapterView, view, position, id));
        }
        scrollBackLayout.setupScrollBack();
    }

    private void onItemClickThrottled(AdapterView adapterView, View view, int position, long id) {
        // Taps within 500 ms of the previous one are ignored, which stops double opens.
        if (AppUtils.isWithinThrottle(500L)) return;
        onListItemClick(adapterView, view, position, id);
    }

    final void refreshData() {
        // Resets paging and re-arms the footer before reloading the first page.
        offset = 0;
        if (listView != null) {
            listView.setState(ListLoadState.RESET);
        }
        loadData();
    }

    private void loadMore() {
        // Moves forward one page, for example 0 to 25 in the plain list or 100 to 200 in backup
        // mode.
        offset += pageSize;
        if (TextUtils.equals(title, getString(R.string.photo_backup))) {
            showProgress(R.string.calendar_all_rll_loading);

        }
        loadData();
    }


    /**
     * Passed to the file helper and the image previewer as their message handler.
     */
    public Handler mHandler = new LifeMoreDetailsHandler(this);

    @Override
    public void refresh(Object... args) {
        // args[0] selects the action: 4 carries a Double progress, 5 a finished TransferFile, and
        // 6 a failure message that may be null. Other codes are ignored.
        switch ((int) args[0]) {
            case 4:
                updateProgress(((Double) args[1]).doubleValue());
                break;
            case 5:
                TransferFile file = (TransferFile) args[1];
                onFileTaskFinished(file);
                break;
            case 6:
                fileHelper.dismissAlertDialog(this);
                String msg = (String) args[1];
                // A null message falls back to the generic failure text.
                ToastUtils.show(this,
                        (msg == null) ? getString(R.string.opt_fail) : msg,
                        2);
                break;
        }
    }

    /**
     * 文件下载完成后，触发打开文件
     */
    private void onFileTaskFinished(TransferFile file) {
        // Closes the progress dialog, redraws the list, then opens the downloaded file, with
        // selectedFile as the remote reference.
        fileHelper.dismissAlertDialog(this);
        fileAdapter.notifyDataSetChanged();
        CommonUtils.openLocalOrRemoteFile(this, file.getPickcode(), file.getFileName(),
                file.getSavePath(), selectedFile);
    }

    /**
     * 更新下载进度
     */
    private void updateProgress(double mProgress) {
        // Updates only while the helper's dialog is showing and a file has been selected.
        if (fileHelper.getAlertDialog() != null && fileHelper.getAlertDialog().isShowing() && selectedFile != null) {
            String total = selectedFile.getFileSizeStr();
            // Progress is cut to whole percent before scaling. For example, size 2000 and progress
            // 0.375 give (int) 37.5 = 37, then 2000 * 37 / 100 = 740.
            String current = selectedFile.getFileSize() * (int) (mProgress * 100) / 100L + "";
            fileHelper.getAlertDialog().setMessage(getString(R.string.disk_file_open_tip) + "\n" + CommonUtils.formatFileSizeString(current) + " / " + total);
        }
    }
}
