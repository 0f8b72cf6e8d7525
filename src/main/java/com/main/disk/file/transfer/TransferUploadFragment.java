/*
 * Lists a user's uploads as two kinds of rows kept in one shared list, uploadItems: in-progress
 * tasks taken from the app-wide UploadController (rows where isFolder() is true, wrapping an
 * UploadFile) and completed history pages fetched through FilePresenter (rows where isFile() is
 * true, wrapping a RemoteFile). restoreState wires up the presenter, the controller and the
 * listeners. initView then builds the adapter and calls reloadTasks, which rebuilds the task rows
 * and asks for the first history page. History replies are applied by UploadHistoryLoadCallback;
 * the controller is given handler for its replies, and handleMessage switches on Message codes.
 * Select mode, deleting and clearing are shared with UploadItemActionListener and
 * UploadSelectActionModeCallback through package-visible fields.
 */
package com.main.disk.file.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.a.TransferReportException;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.LogUtil;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.adapter.TransferActionListener;
import com.main.disk.file.file.adapter.UploadTransferAdapter;
import com.main.disk.file.file.event.SelectedFileEvent;
import com.main.disk.file.file.model.FileSelectItem;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.lixian.TorrentInfoPreviewActivity;
import com.main.disk.file.transfer.event.DualFlagEvent;
import com.main.disk.file.transfer.event.EmptyEvent;
import com.main.disk.file.transfer.event.RefreshEvent;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.upload2.UploadController;
import com.main.disk.file.uidisk.SelectModeSwitcher;
import com.main.disk.file.uidisk.adapter.DiskFilePagerAdapter;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class TransferUploadFragment extends BaseCommonFragment implements TransferCountListener, SelectModeSwitcher, Refreshable {

    /**
     * Offset of the next history page. It is set back to 0 for a fresh first page, which makes
     * UploadHistoryLoadCallback drop the old history rows, and raised by pageSize on each
     * load-more; after two load-mores it is 40.
     */
    int pageOffset;
    private final int pageSize = 20;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.mh_clear_btn)
    TextView btnClear;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.mh_del_btn)
    TextView btnDelete;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.upload_list_view)
    PinnedHeaderListViewExtensionFooter uploadListView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;

    /**
     * Shared with UploadHistoryLoadCallback and handed to the adapter through setItems. Task rows
     * and history rows are removed separately by kind, so refreshing one kind keeps the other.
     */
    List<FileSelectItem> uploadItems = new ArrayList<>();
    /**
     * Snapshot of the controller's tasks from the last reloadTasks; bulk start, pause and the
     * mobile-data dialog act on this list.
     */
    private List<UploadFile> uploadTasks = new ArrayList<>();
    UploadTransferAdapter uploadAdapter;
    UploadController taskManager;
    /**
     * Chooses what the operate-all action does: true starts tasks with network checks, false calls
     * resumeAllTasks. It is set from controller codes in handleMessage.
     */
    boolean autoUploading = true;
    private FilePresenter uploadLoader;
    /**
     * Given to the controller and the file operator for their replies, and also used for delayed
     * reloads and mode switches; onDestroy empties it.
     */
    private Handler handler = new CompleteCallback(this);
    /**
     * Set by the clear button and reset by UploadHistoryLoadCallback when the clear result
     * arrives; while set, closing the action mode does not restart tasks.
     */
    boolean clearRequested;
    /**
     * Set when the action mode opens while TransferManager reports a busy controller. It silences
     * the no-task toasts, lets resumeAllTasks skip its throttle, and makes the action mode restart
     * tasks when it closes.
     */
    boolean pendingSelectAction;
    private FileOperationHelper fileOperator;
    private FileActionCallback loadCallback = new UploadHistoryLoadCallback(this);
    private FileSecurityVerifier<RemoteFile> fileListHelper;
    /**
     * Last file passed to openFile; code 5 in refresh opens the result together with it.
     */
    private RemoteFile currentFile;

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_upload_list;
    }

    @Override
    protected void parseArguments(Bundle data, Bundle savedState) {

    }

    @Override
    protected void restoreState(Bundle savedState) {
        EventBusUtils.registerIfAbsent(this);
        TransferManager.getInstance().addRefreshListener(this);
        // onFileItemTapped is the verifier's callback; dismissFile sends history rows to
        // checkSecurity before that.
        fileListHelper = new FileSecurityVerifier<>(getActivity(), this::onFileItemTapped);
        TransferNotifier.addListener(this);
        fileOperator = new FileOperationHelper(getActivity(), handler);
        fileOperator.setParentView(this);
        FileRemoteRepository repository = new FileRemoteRepository(getActivity());
        uploadLoader = new FilePresenter(loadCallback, repository);
        // Delete stays disabled until updateSelectionTitle sees a non-zero selection.
        btnDelete.setEnabled(false);
        // The controller is app-wide, so pointing it at this fragment's handler routes its replies
        // here.
        taskManager = DiskApplication.getInstance().getUploadControllerHolder().getUploadController();
        taskManager.setCallbackHandler(handler);
        taskManager.saveState();
    }

    @Override
    public void initView() {
        uploadAdapter = new UploadTransferAdapter(Objects.requireNonNull(getActivity()), itemListener);
        uploadListView.setAdapter(uploadAdapter);
        // reloadTasks returns early while uploadAdapter is null, so it has to run after the
        // adapter is set.
        reloadTasks();
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setOnRefreshHandler(new UploadHistoryRefreshHandler(this));
        uploadListView.setOnScrollListener(new UploadListScrollListener(this));
        uploadListView.setOnListViewLoadMoreListener(() -> loadNextPage());
        scrollBackLayout.setup();
        btnDelete.setOnClickListener(this::onDeleteClicked);
        btnClear.setOnClickListener(this::onClearClicked);
    }

    /**
     * Advances one page before loading; because pageOffset is then not 0,
     * UploadHistoryLoadCallback appends the page instead of replacing history.
     */
    private void loadNextPage() {
        pageOffset += pageSize;
        loadUploadPage();
    }

    /**
     * The two flags tell the controller's 30104 reply in handleMessage whether it follows a delete
     * or a clear.
     */
    private void onDeleteClicked(View v) {
        deleteRequested = true;
        clearRequested = false;
        confirmDelete();
    }

    private void onClearClicked(View v) {
        deleteRequested = false;
        clearRequested = true;
        showClearConfirm();
    }

    /**
     * Does nothing before restoreState creates the presenter. The page is reported through
     * loadCallback, the callback the presenter was built with; 4 is passed through unchanged.
     */
    final void loadUploadPage() {
        if (uploadLoader != null) {
            uploadLoader.loadItemsPage(pageOffset, 4);
        }
    }

    /**
     * A whole-list event removes its files from the list; a single-file event updates that row in
     * place.
     */
    public void onEventMainThread(ListEvent event) {
        if (event.isAll()) {
            showFiles(event.getFiles());
        } else {
            uploadAdapter.updateItem(event.getFile());
        }
    }

    /**
     * pageOffset is not advanced here, so a refill asks again for the current page. Example: with
     * 4 uploading rows left after removal and load-more still possible, that page is requested
     * again.
     */
    private void showFiles(List<RemoteFile> files) {
        uploadAdapter.removeItems(files);
        // few rows left after removal: pull in more history if the list allows it
        if (uploadItems != null && uploadAdapter.getUploadingCount() < 5 && uploadListView.canLoadMore()) {
            loadUploadPage();
        }
    }

    public void onEventMainThread(SelectedFileEvent event) {
        onFileUpdated(event.getFile());
    }

    public void onEventMainThread(RefreshEvent event) {
        uploadAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(EmptyEvent event) {
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * A null file is ignored. In verifier mode 0 only private files are acted on, by removing them
     * from the list; in any other mode the list is just redrawn.
     */
    protected void onFileUpdated(RemoteFile file) {
        if (file == null) {
            return;
        }
        int mode = fileListHelper.getMode();
        if (mode == 0) {
            if (file.isPrivate()) {
                ArrayList<RemoteFile> list = new ArrayList<>();
                list.clear();
                list.add(file);
                showFiles(list);
            }
        } else {
            uploadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void uploadFinish(UploadFile uploadFile) {
        // Reloads 2 seconds later; with needsReload unset, reloadTasks also resets pageOffset and
        // refetches the first history page.
        handler.postDelayed(this::reloadTasks, 2000);
    }

    @Override
    public void refresh(Object... objects) {
        // objects[0] is an int code. Code 5 carries a TransferFile to open, and code 6 carries an
        // optional error text, with opt_fail shown when it is null; other codes are ignored.
        switch ((int) objects[0]) {
            case 5:
                showUploadResult((TransferFile) objects[1]);
                break;
            case 6:
                fileOperator.dismissAlertDialog(getActivity());
                String msg = (String) objects[1];
                if (msg == null) {
                    msg = getString(R.string.opt_fail);
                }
                ToastUtils.show(getActivity(), msg, 2);
                break;
            default:
                break;
        }
    }

    /**
     * The open call also gets currentFile, the file last passed to openFile.
     */
    private void showUploadResult(TransferFile file) {
        fileOperator.dismissAlertDialog(getActivity());
        uploadAdapter.notifyDataSetChanged();
        CommonUtils.openLocalOrRemoteFile(getActivity(), file.getPickcode(), file.getFileName(), file.getSavePath(),
                currentFile);
    }

    private boolean deleteRequested;

    /**
     * Ignored once the activity is gone or finishing. Codes 30101 and 30109 are throttled to one
     * per 2000 ms; 30108 and 30107 close the progress indicator and set autoUploading to true and
     * false.
     */
    public void handleMessage(Message m) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (m.what) {
            case 30101:
                if (AppUtils.isWithinThrottle(2000)) {
                    return;
                }
                // autoUploading follows the adapter's isAllPaused, so the operate-all action
                // starts tasks while all of them are paused.
                autoUploading = uploadAdapter.isAllPaused();
                uploadAdapter.notifyDataSetChanged();
                updateEmptyState();
                return;
            case 30109:
                if (AppUtils.isWithinThrottle(2000)) {
                    return;
                }
                autoUploading = uploadAdapter.isAllPaused();
                uploadAdapter.notifyDataSetChanged();

                break;
            // Reply after deleteUploads or cancelAll. After a delete, needsReload makes
            // reloadTasks swap only the task rows; after a clear, the presenter's loadFileSetting
            // is called for the upload type.
            case 30104:
                dismissProgress();
                if (deleteRequested) {

                    needsReload = true;
                    reloadTasks();
                    ToastUtils.showResource(getActivity(), R.string.file_delete_success, 1);
                } else if (clearRequested) {

                    if (uploadLoader != null) {
                        uploadLoader.loadFileSetting(DiskFilePagerAdapter.TYPE_UPLOAD, false);
                    }
                }
                break;
            // Code 12 is logged as an upload failure and then redraws the list like code 11.
            case 12:
                LogUtil.logExceptionWithMessage("TransferUploadFragment error out---", new Exception(
                                "REQUEST_UPLOAD_SERVER_FAIL_FLAG"),
                        TransferReportException.UPLOAD_TYPE);
                // falls through
            case 11:
                uploadAdapter.notifyDataSetChanged();
                break;
            case 30108:

                dismissProgress();
                autoUploading = true;
                uploadAdapter.notifyDataSetChanged();
                updateEmptyState();
                return;

            case 30107:

                dismissProgress();
                autoUploading = false;
                uploadAdapter.notifyDataSetChanged();
                updateEmptyState();
                return;

            default:
                return;
        }
    }

    /**
     * One-shot flag that reloadTasks consumes.
     */
    private boolean needsReload;

    /**
     * Rebuilds the task rows from the controller and leaves history rows alone. Example: with 3
     * tasks and 20 history rows, the old task rows are dropped and 3 new ones appended, giving 23.
     * Then the adapter's uploading rows are replaced (after a delete), or history restarts from
     * page 0.
     */
    private void reloadTasks() {
        if (taskManager == null || uploadAdapter == null) {
            return;
        }

        // drop the in-progress rows; they are rebuilt from the controller below
        for (Iterator<FileSelectItem> iterator = uploadItems.iterator(); iterator.hasNext(); ) {
            FileSelectItem item = iterator.next();
            if (item.isFolder()) {
                iterator.remove();
            }
        }

        uploadTasks = taskManager.getAllTasks();
        for (UploadFile uploadTask : uploadTasks) {
            FileSelectItem item = new FileSelectItem(uploadTask);
            item.setSelected(selectAll);
            item.setLabel(getString(R.string.transfer_uploading));
            uploadItems.add(item);
        }

        if (needsReload) {
            needsReload = false;
            uploadAdapter.replaceUploadingItems(uploadTasks);
        } else {
            pageOffset = 0;
            loadUploadPage();
        }
    }

    private TransferActionListener itemListener = new UploadItemActionListener(this);

    /**
     * The chosen tasks are passed to deleteUploads; the progress dialog stays up until the
     * controller replies through the handler.
     */
    public void removeTasks(ArrayList<UploadFile> files) {
        showDefaultProgress();
        taskManager.deleteUploads(files);
    }

    /**
     * Used by the clear flow; the 30104 reply closes the progress indicator.
     */
    public void removeAllTasks() {
        showDefaultProgress();
        taskManager.cancelAll();
    }

    /**
     * Opens the task's local source file. A missing file gives a toast, and an exception while
     * opening gives the no-suitable-app toast.
     */
    public void openUploadFile(UploadFile file) {
        try {
            File f = new File(file.getPath());
            if (!f.exists()) {
                ToastUtils.showResource(getActivity(), R.string.message_upload_open_error, 2);
            } else {
                CommonUtils.openFile(getActivity(), f);
            }
        } catch (Exception ex) {
            ToastUtils.show(getActivity(), getString(R.string.message_no_suitprog));
        }
    }

    /**
     * Returns for a null file or when the 1000 ms throttle reports a recent call. Only queued or
     * failed tasks start: a partly done one (percent strictly between 0 and 1, such as 0.4) goes
     * to scheduleUpload, and one at 0 or 1 goes to enqueueUpload. A missing source file is marked
     * state 4 with a not-found message; the progress notice is sent in every case past the first
     * check.
     */
    public void onUploadItemClicked(UploadFile file) {
        if (AppUtils.isWithinThrottle(1000) || file == null) {
            return;
        }
        if (fileExists(file.getPath())) {
            if (file.isQueued() || file.isFailed()) {
                if (file.getPercent() > 0 && file.getPercent() < 1) {
                    taskManager.scheduleUpload(file);
                } else {
                    taskManager.enqueueUpload(file);
                }
            }
        } else {
            file.setState(4);
            file.setMessage(getString(R.string.transfer_upload_file_not_exist));
            file.enqueue();
            uploadAdapter.notifyDataSetChanged();
        }
        TransferNotifier.sendUploadProgress(file);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("=====up===onPause...");
        if (fileListHelper != null) {
            fileListHelper.stopVerify();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("=====up===onResume...");
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgress();
    }

    /**
     * Dialogs use the parent activity when this activity is embedded in one.
     */
    private Activity getParentActivity() {
        return getActivity().getParent() == null ? getActivity() : getActivity().getParent();
    }

    /**
     * With no tasks it shows a toast, unless pendingSelectAction is set. With tasks it shows
     * progress and calls pauseAll; pendingSelectAction bypasses the 1000 ms throttle.
     */
    public void resumeAllTasks() {
        if (!(uploadTasks != null && uploadTasks.size() > 0)) {
            if (pendingSelectAction) {
                return;
            }
            ToastUtils.showResource(getActivity(), R.string.transfer_upload_no_task, 3);
        } else {
            if (pendingSelectAction || !AppUtils.isWithinThrottle(1000)) {
                showDefaultProgress();
                taskManager.pauseAll();
            }
        }
    }

    /**
     * Checks run in order: tasks present, network present, then Wi-Fi. On mobile data with
     * isMobileLoadAllowed set, the user chooses between uploading anyway and holding the tasks;
     * otherwise the tasks start at once.
     */
    public void startTasksWithNetworkCheck() {
        if (!(uploadTasks != null && uploadTasks.size() > 0)) {
            if (pendingSelectAction) {
                return;
            }
            ToastUtils.showResource(getActivity(), R.string.transfer_upload_no_task, 3);
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            if (!NetworkUtils.isWifiConnected(getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
                ActionDialog dialog = new ActionDialog(getActivity());
                dialog.setup(DialogType.upload, DialogButtonStyle.ALL,
                        this::onUploadAnywayConfirmed,
                        this::onCancelUploadsConfirmed);
                dialog.show();
            } else {
                startPendingTasks();
            }
        }
    }

    /**
     * Mode 1 is set on every task before they are started.
     */
    private void onUploadAnywayConfirmed(DialogInterface dialog, int which) {
        for (UploadFile task : uploadTasks) {
            task.setMode(1);
        }
        startPendingTasks();
    }

    /**
     * Each task gets mode 0 and state 3 and is enqueued again; nothing is started, only the list
     * is redrawn.
     */
    private void onCancelUploadsConfirmed(DialogInterface dialog, int which) {
        for (UploadFile task : uploadTasks) {
            task.setMode(0);
            task.setState(3);
            task.enqueue();
        }
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * Throttled to once per 1000 ms. Tasks whose local file is gone are marked state 4 with a
     * not-found message, and startAll runs only if at least one file still exists, so a list of
     * only missing files shows no progress.
     */
    private void startPendingTasks() {
        if (AppUtils.isWithinThrottle(1000)) {
            return;
        }
        boolean hasValidFiles = false;
        for (UploadFile file : uploadTasks) {
            if (!fileExists(file.getPath())) {
                file.setState(4);
                file.setMessage(getString(R.string.transfer_upload_file_not_exist));
                file.enqueue();
            } else {
                hasValidFiles = true;
            }
        }
        uploadAdapter.notifyDataSetChanged();
        if (hasValidFiles) {
            showDefaultProgress();
            taskManager.startAll();
        }
    }

    /**
     * Needs network. On OK every task is cancelled, and select mode is toggled 500 ms later.
     */
    private void showClearConfirm() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        String message = getString(R.string.transfer_clear_upload_item);
        new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setMessage(message)
                .setPositiveButton(R.string.ok, this::onClearConfirmed)
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        removeAllTasks();
        handler.postDelayed(this::switchSelectMode, 500);
    }

    boolean selectAll;

    /**
     * Needs network and at least one selected row. Selected rows are split into tasks and history
     * files, and the dialog text depends on which kinds are present: tasks only, history only, or
     * both; for example, 2 tasks and 3 history files pick the mixed message.
     */
    final void confirmDelete() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (uploadAdapter.selectedItems.size() == 0) {
            ToastUtils.showResource(getActivity(), R.string.transfer_choose_opt_task, 3);
            return;
        }

        List<FileSelectItem> list = uploadAdapter.selectedItems;
        ArrayList<RemoteFile> files = new ArrayList<>();
        ArrayList<UploadFile> tasks = new ArrayList<>();
        for (FileSelectItem item : list) {
            if (item.isFolder()) {
                tasks.add(item.getFolder());
            } else {
                files.add(item.getFile());
            }
        }

        int taskCount = tasks.size();
        int fileCount = files.size();
        int messageResId;
        if (taskCount > 0 && fileCount == 0) {
            messageResId = R.string.transfer_delete_task_item;
        } else if (taskCount == 0 && fileCount > 0) {
            messageResId = R.string.transfer_delete_upload_history_item;
        } else {
            messageResId = R.string.transfer_delete_upload_history_item1;
        }

        new AlertDialog.Builder(getParentActivity())
                .setMessage(messageResId)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDeleteConfirmed(taskCount, tasks, fileCount, files, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null).show();

    }

    /**
     * Tasks go to the controller and history files to the presenter, each skipped when empty.
     * Select mode is toggled 500 ms later whatever was deleted.
     */
    private void onDeleteConfirmed(int taskCount, ArrayList<UploadFile> tasks, int fileCount, ArrayList<RemoteFile> files, DialogInterface dialog, int which) {
        if (taskCount > 0) {
            removeTasks(tasks);
        }
        if (fileCount > 0) {
            uploadLoader.showFileChoices(files);
        }
        handler.postDelayed(this::switchSelectMode, 500);
    }

    /**
     * Any menu item toggles select mode and resets the selection title; returning false leaves the
     * item to other handlers as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() == null) {
            return false;
        } else {
            switchSelectMode();
            updateSelectionTitle(0);
            return false;
        }
    }

    /**
     * Empty means uploadItems has no rows of either kind; the options menu is rebuilt either way.
     */
    final void updateEmptyState() {
        if (uploadItems.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TransferManager.getInstance().removeRefreshListener(this);
        // Dropping the handler's callbacks keeps delayed reloadTasks and switchSelectMode calls
        // from running after destruction.
        handler.removeCallbacksAndMessages(null);
        if (fileListHelper != null) {
            fileListHelper.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
        TransferNotifier.removeListener(this);
        if (uploadAdapter != null && uploadAdapter.isSelectMode()) {
            uploadAdapter.toggleSelectMode();
        }
        if (uploadLoader != null) {
            uploadLoader.release();
        }
    }

    private boolean fileExists(String path) {
        return new File(path).exists();
    }

    @Override
    public void updateUploadCount(int count, UploadFile task) {

    }

    /**
     * Toggles the adapter and mirrors the result. Entering posts DualFlagEvent(true), shows the
     * bottom bar and starts an action mode if none is open. Leaving does the reverse and finishes
     * the action mode, whose destroy callback then finds select mode already off and does not
     * toggle again.
     */
    @Override
    public void switchSelectMode() {
        uploadAdapter.toggleSelectMode();
        if (uploadAdapter.isSelectMode()) {
            DualFlagEvent.post(true);
            llBottom.setVisibility(View.VISIBLE);
            if (actionMode == null) {
                if (getActivity() != null) {
                    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                }
            }
        } else {
            DualFlagEvent.post(false);
            llBottom.setVisibility(View.GONE);
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    public boolean isSelectionMode() {
        return uploadAdapter != null && uploadAdapter.isSelectMode();
    }

    @Override
    public void uploadProgress(int progress, UploadFile task) {

    }

    @Override
    public void updateDownloadCount(int count) {

    }

    @Override
    public void updateTransferCount(int count) {

    }

    /**
     * No-op while the fragment has no view. The empty view is looked up and filled again after
     * each hideNoData, because that drops the reference.
     */
    private void showNoData() {
        if (getView() == null) {
            return;
        }
        if (noDataView == null) {
            noDataView = getView().findViewById(R.id.no_data_layout);
            ((TextView) noDataView.findViewById(R.id.text)).setText(getString(R.string.trans_upload_no_data));
            ((ImageView) noDataView.findViewById(R.id.img)).setImageResource(R.drawable.ic_chat_empty);
        }
        noDataView.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
            noDataView = null;
        }
    }

    /**
     * Non-null while the selection action mode is open; UploadSelectActionModeCallback sets it
     * back to null on destroy.
     */
    ActionMode actionMode = null;
    private View noDataView;

    ActionMode.Callback actionModeCallback = new UploadSelectActionModeCallback(this);

    /**
     * Acts only while an action mode is open; item 1114 is the select-all toggle that
     * UploadSelectActionModeCallback creates. Example: 3 of 10 rows selected sets a title for 3,
     * the select-all text and a delete label such as Delete(3); all 10 selected switches the
     * toggle to none_checked.
     */
    void updateSelectionTitle(int count) {
        if (actionMode != null) {
            if (count > 0) {
                actionMode.setTitle(getString(R.string.hotspot_selected_count, count));
            } else {
                actionMode.setTitle("");
            }
            MenuItem selectAllItem = actionMode.getMenu().findItem(1114);

            if (count > 0) {
                if (count == uploadItems.size()) {
                    selectAllItem.setTitle(R.string.none_checked);
                } else {
                    selectAllItem.setTitle(R.string.all_checked_en);
                }
                btnDelete.setEnabled(true);
                btnDelete.setText(String.format(Locale.CHINA, "%s(%d)", getString(R.string.delete), count));
            } else {
                btnDelete.setText(getString(R.string.delete));
                btnDelete.setEnabled(false);
                selectAllItem.setTitle(R.string.all_checked);
            }
        }
    }

    /**
     * History row taps go to the verifier, which was given onFileItemTapped as its callback.
     */
    protected void dismissFile(RemoteFile file) {
        fileListHelper.checkSecurity(file);
    }

    /**
     * Type 0 opens a file list for the file's category, type 1 previews the file, and other types
     * do nothing.
     */
    private void onFileItemTapped(RemoteFile file) {
        if (file.getType() == 0) {

            BridgeFileListActivity.launch(getActivity(), "1", file.getCategoryId(), file.getFileName());

        } else if (file.getType() == 1) {
            onFilePreviewRequested(file);
        }
    }

    private ArrayList<RemoteFile> selectedFiles = new ArrayList<>();

    /**
     * Every history row's file is collected, so an image preview gets the whole loaded history as
     * its set; other files open singly.
     */
    protected void onFilePreviewRequested(RemoteFile file) {
        selectedFiles.clear();
        for (FileSelectItem item : uploadItems) {
            if (item.isFile()) {
                selectedFiles.add(item.getFile());
            }
        }

        String type = FileTypeUtils.getCategory(file.getFileNameForDisplay());
        if ("image".equals(type)) {
            fileOperator.openFilePreviewDefault(file, selectedFiles, "", true, "", "", handler);
        } else {

            openFile(file);
        }
    }

    /**
     * currentFile is stored first, so a later code 5 refresh opens the result with this file.
     * Torrent files go to their own preview activity in a new task.
     */
    public void openFile(RemoteFile file) {
        currentFile = file;
        if ("torrent".equals(file.getIco())) {

            Intent intent = new Intent(getActivity(), TorrentInfoPreviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("file", file);
            startActivity(intent);
        } else {
            fileOperator.previewFile(file);
        }
    }

    /**
     * Clears selectedItems and then adds every row to it; deselectAllItems clears it.
     */
    public void selectAll() {
        // The flag also makes rows added later by reloadTasks or history loads start selected; the
        // new count reaches the title through itemListener.
        selectAll = true;
        uploadAdapter.selectedItems.clear();
        if (uploadItems != null && uploadItems.size() > 0) {
            for (FileSelectItem item : uploadItems) {
                item.setSelected(true);
                uploadAdapter.selectedItems.add(item);
            }
        }
        uploadAdapter.notifyDataSetChanged();
        itemListener.onSelectedCountChanged(uploadAdapter.selectedItems.size());
    }

    /**
     * Clearing the flag makes rows added later start unselected.
     */
    public void deselectAllItems() {
        selectAll = false;
        uploadAdapter.selectedItems.clear();
        if (uploadItems != null && uploadItems.size() > 0) {
            for (FileSelectItem item : uploadItems) {
                item.setSelected(false);
            }
        }
        uploadAdapter.notifyDataSetChanged();
        itemListener.onSelectedCountChanged(uploadAdapter.selectedItems.size());
    }

}
