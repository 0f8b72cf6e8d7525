/*
 * Shows the user's offline download tasks as a paged list, and lets the user open a finished
 * task's folder, copy a task's link, delete selected tasks, or clean all or only failed task
 * records. Views are bound in onCreateView, and onActivityCreated then wires the list and creates
 * LixianManager, RootFolderPresenter and FileOperationPresenter with one shared handler.
 * handleMessage switches on msg.what and applies each FileListResult to the adapter, the quota
 * prompt and the menus. Selection state is spread across three places that must stay in step: the
 * adapter's selection mode, each task's checked flag, and selectedTasks. switchSelectMode, the
 * action-mode callback and the bottom delete bar all keep that state consistent. loadingMore
 * decides whether an arriving page replaces the list or is appended to it.
 */
package com.main.disk.file.lixian;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.MenuItemCompat;

import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.common.view.arcmenu.FloatingActionButtonMenu;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.model.FileDetailModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.lixian.adapter.OfflineTaskAdapter;
import com.main.disk.file.lixian.adapter.TaskClickListener;
import com.main.disk.file.lixian.bootstrap.LixianPreloader;
import com.main.disk.file.lixian.bootstrap.LixianRegistrar;
import com.main.disk.file.lixian.model.LixianTask;
import com.main.disk.file.lixian.model.LixianTaskPage;
import com.main.disk.file.lixian.service.LixianManager;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.event.DualFlagEvent;
import com.main.disk.file.uidisk.FileListHost;
import com.main.disk.file.uidisk.f.FileActionListener;
import com.main.disk.file.uidisk.fragment.BaseFragment;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.file.uidisk.presenter.RootFolderPresenter;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.vip.helper.VipExpiryEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;

public class DiskOfflineTaskFragment extends BaseFragment implements View.OnClickListener,
        TaskClickListener, FileActionListener {

    /**
     * Pull-to-refresh container; handleMessage completes its spinner on every message, whichever
     * branch follows.
     */
    SwipeRefreshLayout refreshLayout;
    OfflineTaskAdapter adapter;
    /**
     * Task whose folder is being looked up by openTaskFolder; fileActionCallback reads it when the
     * file event arrives, and a null value makes that callback open nothing.
     */
    LixianTask selectedTask;

    private FloatingActionListViewExtensionFooter listView;
    private RelativeLayout rootLayout;
    private TextView deleteButton;
    private AutoScrollBackLayout scrollBackLayout;
    private View bottomLayout;
    private FloatingActionButtonMenu addTaskMenu;
    private FloatingActionButtonMenu linkEditMenu;

    /**
     * Tasks the user has checked, kept equal to the tasks whose checked flag is set;
     * switchSelectMode and refreshTasks clear it, and a successful delete clears it after removing
     * its tasks from the adapter.
     */
    private ArrayList<LixianTask> selectedTasks = new ArrayList<>();
    /**
     * True only while reloadData's next page is pending, so handleMessage appends it; refreshTasks
     * resets it so page 1 replaces the list.
     */
    private boolean loadingMore = false;
    /**
     * Read from the arguments in onCreate; when true, onActivityCreated skips the automatic
     * refresh.
     */
    private boolean delayRequest;
    CommonDialog commonDialog;

    private LixianManager lixianManager;
    /**
     * Last page returned by a successful load: its page number drives reloadData, its count drives
     * the load-more footer, and a quota of 0 blocks adding tasks.
     */
    private LixianTaskPage taskPage;
    private RootFolderPresenter rootFolderPresenter;
    private FileOperationPresenter fileOperationPresenter;
    /**
     * Null until the options menu is inflated, and it stays null inside TransferActivity, which is
     * why every use of it is null-checked.
     */
    private MenuItem managerMenuItem;

    // 文件操作 presenter
    private FilePresenter filePresenter;
    // 安全验证检查器
    private FileSecurityVerifier<LixianTask> securityVerifier;

    /**
     * Stores the flag under the "delayRequest" key that onCreate reads back.
     */
    public static DiskOfflineTaskFragment newInstance(boolean delayRequest) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("delayRequest", delayRequest);
        DiskOfflineTaskFragment diskOfflineTaskFragment = new DiskOfflineTaskFragment();
        diskOfflineTaskFragment.setArguments(bundle);
        return diskOfflineTaskFragment;
    }

    /**
     * The same instance is passed to all three presenters in onActivityCreated.
     */
    private Handler handler = new OfflineTaskHandler(this);

    /**
     * Processes the FileListResult messages by msg.what; it drops any message once the fragment is
     * detached or its activity is finishing, because every branch touches views or getActivity().
     */
    public void handleMessage(Message msg) {
        if (!isAdded()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissLoadDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        switch (msg.what) {
            // 打开返回的文件夹
            case 2115:
                // The returned data is turned into a folder id string; openCloudFolder maps an
                // empty id to the root folder "0".
                FileListResult moveResult = (FileListResult) msg.obj;
                if (moveResult.isState()) {
                    openCloudFolder(moveResult.getData().toString());
                } else {
                    ToastUtils.show(getActivity(), moveResult.getError(), 2);
                }
                break;
            //加载列表
            case 2001:
                FileListResult result = (FileListResult) msg.obj;
                if (result.isState()) {
                    taskPage = (LixianTaskPage) result.getData();

                    // A page-1 load (loadingMore false) drops the old items so the new page
                    // replaces them rather than adding to them.
                    if (!loadingMore) {
                        adapter.getItems().clear();
                    }

                    // The quota prompt is rebuilt with each page's count and quota;
                    // commitAllowingStateLoss lets the replace run even after the host activity
                    // has saved its state.
                    DiskQuotaPromptFragment promptFragment = DiskQuotaPromptFragment.newInstance(taskPage.getCount(), taskPage.getQuota());
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_top_prompt, promptFragment).commitAllowingStateLoss();

                    ArrayList<LixianTask> list = taskPage.getTasks();

                    // While select-all is active, tasks arriving on later pages are checked and
                    // added too, so the selection keeps covering the whole list.
                    for (LixianTask task : list) {
                        if (!task.isChecked()) {
                            if (selectAll) {
                                task.setChecked(true);
                                selectedTasks.add(task);
                            }
                        }
                    }

                    adapter.getItems().addAll(list);
                    adapter.notifyDataSetChanged();

                    // 还有未加载的任务时显示加载更多
                    if (adapter.getItems().size() < taskPage.getCount() && taskPage.getTasks() != null && taskPage.getTasks().size() != 0) {
                        listView.setState(ListLoadState.RESET);
                    } else {
                        listView.setState(ListLoadState.HIDE);
                    }

                    if (adapter.isSelectionMode()) {
                        //当最后的任务都被删掉时,需要自动退出编辑模式
                        if (adapter.getItems().size() <= 0) {
                            // switchSelectMode toggles the mode, so it is called only inside
                            // the selection-mode check, which makes it leave that mode.
                            switchSelectMode();
                        }
                    }
                    // Recomputes the empty tip, the edit button and the manager item from the new
                    // item count.
                    updateEmptyView();

                } else {
                    ToastUtils.show(getActivity(), result.getError(), 2);
                }
                // This runs on both success and failure, so the delete label and action-mode title
                // match selectedTasks, which may have grown through select-all.
                updateDeleteButton();
                break;
            //删除任务
            case 2003:
                //每条任务的删除
                FileListResult deleteResult = (FileListResult) msg.obj;
                if (deleteResult.isState()) {
                    ToastUtils.show(getActivity(), deleteResult.getError(), 1);
                    // Removes exactly the tasks that were selected when the delete was sent, so
                    // selectedTasks may be cleared only after this loop.
                    for (LixianTask ta : selectedTasks) {
                        adapter.getItems().remove(ta);
                    }
                    adapter.notifyDataSetChanged();

                    selectedTasks.clear();
                    // 剩余任务不足时重新加载列表
                    if (adapter.getItems().size() < 5 && isFooterEnded()) {
                        refreshTasks(true);
                    } else {
                        updateEmptyView();
                    }
                    // 删除后退出编辑模式
                    if (adapter.isSelectionMode()) {
                        switchSelectMode();
                    }

                    // This is the same registration call that refreshTasks makes before each
                    // fetch.
                    LixianRegistrar.register();
                } else {
                    ToastUtils.show(getActivity(), deleteResult.getError(), 2);
                }
                break;
            // After a successful clean, the selection and selection mode are dropped, then page 1
            // is reloaded behind the loading dialog.
            case 2006:
                FileListResult clearTasks = (FileListResult) msg.obj;
                if (clearTasks.isState()) {
                    ToastUtils.show(getActivity(), clearTasks.getError(), 1);
                    selectedTasks.clear();
                    if (adapter.isSelectionMode()) {
                        switchSelectMode();
                    }

                    refreshTasks(true);
                }
                break;
            // The data is read as a file id; an empty id or "0" is ignored, and any other id is
            // wrapped in a single RemoteFile and passed to downloadFilesDefault.
            case 128:
                FileListResult rootForDownload = (FileListResult) msg.obj;
                if (rootForDownload.isState()) {
                    String fileId = rootForDownload.getData().toString();
                    if (!TextUtils.isEmpty(fileId) && !"0".equals(fileId)) {
                        RemoteFile file = new RemoteFile();
                        file.setFileId(fileId);
                        ArrayList<RemoteFile> fileList = new ArrayList<RemoteFile>();
                        fileList.add(file);
                        fileOperationPresenter.downloadFilesDefault(fileList);
                    }
                } else {
                    ToastUtils.show(getActivity(), rootForDownload.getError(), 2);
                }
                break;
        }
    }

    /**
     * Reports empty before initList has created the adapter, so the more menu stays inert until
     * then.
     */
    public boolean isListEmpty() {
        return adapter == null ? true : adapter.isEmpty();
    }


    /**
     * With items, shows the edit button and manager item and removes the empty tip; with none,
     * hides both and shows the centered empty tip. The options menu is then invalidated so it is
     * rebuilt.
     */
    private void updateEmptyView() {
        if (adapter.getItems().size() > 0) {
            linkEditMenu.setVisibility(View.VISIBLE);
            removeEmptyView(rootLayout);
            if (managerMenuItem != null) {
                managerMenuItem.setVisible(true);
            }
        } else {
            linkEditMenu.setVisibility(View.GONE);
            if (managerMenuItem != null) {
                managerMenuItem.setVisible(false);
            }
            showCenteredEmptyView(rootLayout,
                    getString(R.string.disk_offline_empty_tip),
                    R.drawable.ic_chat_empty);
        }

        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            delayRequest = getArguments().getBoolean("delayRequest");
        }
        // 初始化 FilePresenter
        FileRemoteRepository remoteRepo = new FileRemoteRepository(getActivity());
        // fileActionCallback is an instance-field initializer, so it is already set when the
        // fragment is constructed, before this line runs.
        filePresenter = new FilePresenter(fileActionCallback, remoteRepo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View mainView = inflater.inflate(R.layout.disk_offline_fragment_layout, null, false);
        initViews(mainView);
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so initList and the presenters can use the views found by
        // initViews.
        super.onActivityCreated(savedInstanceState);

        // 初始化 FileSecurityVerifier
        securityVerifier = new FileSecurityVerifier<>(
                getActivity(),
                this::openTaskFolder  // 验证通过后的回调
        );
        // Must run before any load result arrives, since handleMessage writes into the adapter
        // created here.
        initList();

        rootFolderPresenter = new RootFolderPresenter(getActivity(), handler);
        lixianManager = new LixianManager(getActivity(), handler);
        fileOperationPresenter = new FileOperationPresenter(getActivity(), handler);
        // When delayRequest is false, the spinner is switched on 200 ms later; the null check
        // guards the posted runnable.
        if (!delayRequest) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }
                }
            }, 200);
        }

        // Stays disabled until updateDeleteButton sees at least one selected task.
        deleteButton.setEnabled(false);

        // Paired with unregisterIfRegistered in onDestroy; the two onEventMainThread methods below
        // refresh the list.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.clear();
        }
        // 释放 FileSecurityVerifier
        if (securityVerifier != null) {
            securityVerifier.release();
        }

        EventBusUtils.unregisterIfRegistered(this);
        // Called without a null check because onCreate always creates filePresenter.
        filePresenter.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any verification still in progress so it cannot finish after the fragment has left
        // the foreground.
        if (securityVerifier != null) {
            securityVerifier.stopVerify();
        }
    }

    /**
     * Binds the views; the two floating menus use method references, while the delete and clear
     * buttons share onClick, which dispatches on view id.
     */
    protected void initViews(View root) {
        listView = (FloatingActionListViewExtensionFooter) root.findViewById(R.id.list);
        scrollBackLayout = (AutoScrollBackLayout) root.findViewById(R.id.scroll_back_layout);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.pullToRefreshLayout);
        rootLayout = (RelativeLayout) root.findViewById(R.id.root);
        deleteButton = (TextView) root.findViewById(R.id.mh_del_btn);

        addTaskMenu = (FloatingActionButtonMenu) root.findViewById(R.id.add_task_btn);
        linkEditMenu = (FloatingActionButtonMenu) root.findViewById(R.id.link_edit);
        addTaskMenu.setOnClickListener(this::onAddTaskClicked);
        linkEditMenu.setOnClickListener(this::onLinkEditClicked);

        bottomLayout = root.findViewById(R.id.ll_bottom);
        root.findViewById(R.id.mh_del_btn).setOnClickListener(this);
        root.findViewById(R.id.mh_clear_btn).setOnClickListener(this);
    }

    /**
     * A loaded page with quota 0 shows the VIP upgrade dialog instead of the add screen; before
     * any page has loaded (taskPage null), the add screen opens directly.
     */
    private void onAddTaskClicked(View view) {
        if (taskPage != null && taskPage.getQuota() == 0) {
            VipDialogBuilder messageDialog = new VipDialogBuilder(getContext());
            messageDialog.setMessage(getString(R.string.use_feture_upgrad_vip_tip))
                    .setSource("Android_vip")
                    .setPositiveText(getString(R.string.Upgrade_vip_text))
                    .show();
        } else
            DiskOfflineTaskAddActivity.launch(getActivity(), null);
    }

    private void onLinkEditClicked(View view) {
        showMoreDialog();

    }


    /**
     * Example: three selected tasks give the label "Delete(3)" and enable the button; none gives
     * plain "Delete", disabled. It also refreshes the action-mode title and toggle.
     */
    final void updateDeleteButton() {
        if (selectedTasks != null && selectedTasks.size() > 0) {
            deleteButton.setText(DiskApplication.getInstance().getString(R.string.delete) + "(" + selectedTasks.size() + ")");
        } else {
            deleteButton.setText(DiskApplication.getInstance().getString(R.string.delete));
        }

        if (selectedTasks.size() == 0) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
        updateActionModeTitle();
    }


    /**
     * Wires pull-to-refresh to onRefresh and the footer's load-more to reloadData; the footer is
     * added as non-selectable before setAdapter.
     */
    protected void initList() {
        refreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(refreshLayout);
            }
        });
        adapter = new OfflineTaskAdapter(getActivity(), this);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onListItemClick);
        listView.setOnListViewLoadMoreListener(this::reloadData);
        listView.setOnItemLongClickListener(this::onListItemLongClick);
        scrollBackLayout.init();
    }

    /**
     * The 500 ms throttle applies only outside selection mode, so fast checking is never dropped;
     * positions that are not a LixianTask, such as the footer, are ignored.
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isSelectionMode() && AppUtils.isWithinThrottle(500)) {
            return;
        }
        Object object = parent.getItemAtPosition(position);
        if (object instanceof LixianTask) {
            LixianTask task = (LixianTask) object;
            if (adapter.isSelectionMode()) {
                task.toggleChecked();
                if (task.isChecked()) {
                    selectedTasks.add(task);
                } else {
                    selectedTasks.remove(task);
                }
                updateDeleteButton();
                adapter.notifyDataSetChanged();
            } else {
                // Outside selection mode, only tasks whose move state is 1 open; the others ignore
                // the tap. The security check then calls openTaskFolder when it passes.
                if (task.getMoveState() != 1) {
                    return;
                }
                securityVerifier.checkSecurity(task);
            }
        }
    }

    /**
     * Stops any refresh, then toggles the mode. Entering selection mode checks the pressed task; a
     * long press while already selecting clears the selection and leaves the mode.
     */
    private boolean onListItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        refreshLayout.setRefreshing(false);
        refreshLayout.refreshComplete();
        switchSelectMode();

        if (adapter.isSelectionMode()) {
            LixianTask task = (LixianTask) adapterView.getItemAtPosition(position);
            if (task != null) {
                task.setChecked(true);
                selectedTasks.add(task);
                updateDeleteButton();
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * With no network this shows an error and returns. A path id of "0" opens the root folder at
     * once; otherwise the task is remembered and searched by path id, or by file id when the path
     * id is empty.
     */
    private void openTaskFolder(LixianTask task) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // 路径 id 为 "0" 时直接打开根目录
        if ("0".equals(task.getWpPathId())) {
            BridgeFileListActivity.launch(getActivity(), "1", "0", "");
            return;
        }
        selectedTask = task;
        String dir = TextUtils.isEmpty(task.getWpPathId()) ? task.getFileId() : task.getWpPathId();
        filePresenter.searchByPath(dir);
    }


    /**
     * Unchecks and clears the selection before toggling, so both entering and leaving start with
     * nothing selected.
     */
    @Override
    public void switchSelectMode() {
        if (selectedTasks.size() > 0) {
            for (LixianTask task : selectedTasks) {
                task.setChecked(false);
            }
            selectedTasks.clear();
        }
        adapter.toggleSelectionMode();

        // Entering disables pull-to-refresh, hides the manager item and both floating menus, shows
        // the bottom bar, and starts one action mode; leaving reverses this.
        if (adapter.isSelectionMode()) {
            DualFlagEvent.post(true);
            refreshLayout.setEnabled(false);
            if (managerMenuItem != null) {
                managerMenuItem.setVisible(false);
            }
            addTaskMenu.setVisibility(View.GONE);
            linkEditMenu.setVisibility(View.GONE);
            setBottomLayoutVisible(true);

            if (actionMode == null) {
                // The host must be an AppCompatActivity, or this cast throws ClassCastException.
                actionMode = AppCompatActivity.class.cast(getActivity()).startSupportActionMode(actionModeCallback);
            }

        } else {
            DualFlagEvent.post(false);
            refreshLayout.setEnabled(true);
            if (adapter.getItems().size() > 0 && managerMenuItem != null) {
                managerMenuItem.setVisible(true);
            }
            addTaskMenu.setVisibility(View.VISIBLE);
            linkEditMenu.setVisibility(View.VISIBLE);
            setBottomLayoutVisible(false);

            if (actionMode != null) {
                // finish() triggers onDestroyActionMode; because the adapter has already left
                // selection mode, that callback does not toggle it again.
                actionMode.finish();
            }
        }

        // Lets a FileListHost activity update its own controls for the new mode.
        if (getActivity() instanceof FileListHost) {
            ((FileListHost) getActivity()).updateSelectionState();
        }
    }


    public boolean isSelectionMode() {
        return adapter.isSelectionMode();
    }

    public boolean hasItems() {
        return adapter != null && adapter.getCount() > 0;
    }

    /**
     * Back handling order: an open more dialog is dismissed first, then selection mode is left;
     * otherwise the activity is finished and false is returned.
     */
    public boolean handleBackPressed() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
            return true;
        }
        if (adapter == null) {
            return false;
        }
        if (adapter.isSelectionMode()) {
            switchSelectMode();
            return true;
        }
        getActivity().finish();
        return false;
    }

    @Override
    public void reloadData() {
        loadingMore = true;
        listView.setState(ListLoadState.LOADING);
        if (lixianManager != null) {
            lixianManager.fetchTasks(taskPage.getPage() + 1);
        }
    }

    /**
     * The initial state comes from the per-user delete-source setting; with no account the box
     * starts unchecked and saveRememberState ignores changes.
     */
    private void initRememberCheckBox(CheckBox rememberCheckBox) {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account == null) {
            rememberCheckBox.setChecked(false);
        } else {
            boolean autoRemember = DiskApplication.getInstance().getSettingUtil()
                    .isDeleteSourceFile(account.getUserId());
            rememberCheckBox.setChecked(autoRemember);
        }

        rememberCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveRememberState(account, buttonView, isChecked);
        });
    }

    private static void saveRememberState(Account2 account, CompoundButton buttonView, boolean isChecked) {
        if (account != null) {
            DiskApplication.getInstance().getSettingUtil().setDeleteSourceFile(account.getUserId(), isChecked);
        }
    }

    /**
     * A delete needs at least one selected task, and a clean needs a non-empty list. cleanFailed
     * must be set before calling, because it picks the prompt text here and the request in
     * onDeleteConfirmed.
     */
    private void showDeleteDialog(boolean clean) {
        if (!clean && selectedTasks.size() == 0) {
            ToastUtils.show(getActivity(), getString(R.string.choose_need_delete_task));
            return;
        }
        if (clean && adapter.getCount() == 0) {
            return;
        }
        String text = clean
                ? ((cleanFailed ? getString(R.string.offline_clean_fail_task) : getString(R.string.offline_clean_task)) + "?")
                : getString(R.string.offline_delete_msg);
        String okText = clean ? getString(R.string.clean) : getString(R.string.delete);

        View v = getActivity().getLayoutInflater().inflate(R.layout.customer_delete_file_dialog_middle, null);
        TextView msg = (TextView) v.findViewById(R.id.msg);
        final CheckBox checkBox = (CheckBox) v.findViewById(R.id.delete_loc_box);
        View deleteCheckLayout = v.findViewById(R.id.rl_delete115_check);

        // The checkbox row appears only when deleting exactly one task, matching the single-task
        // check in onDeleteConfirmed.
        if (clean || selectedTasks.size() != 1) {
            deleteCheckLayout.setVisibility(View.GONE);
        } else {
            deleteCheckLayout.setVisibility(View.VISIBLE);
        }

        initRememberCheckBox(checkBox);

        msg.setText(text);

        // Uses the parent activity, when the host is embedded in one, as the dialog context.
        new AlertDialog.Builder(getActivity().getParent() == null ? getActivity() : getActivity().getParent())
                .setView(v).setPositiveButton(okText, (dialog, which) -> {
            onDeleteConfirmed(clean, checkBox, dialog, which);
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * With no network, shows an error and sends nothing. A clean calls fetchFinishedTasks when
     * cleanFailed is set and fetchAllTasks otherwise.
     */
    private void onDeleteConfirmed(boolean clean, CheckBox checkBox, DialogInterface dlg, int responseId) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (clean) {
            showLoadDialog();
            if (cleanFailed) {
                lixianManager.fetchFinishedTasks();
            } else {
                lixianManager.fetchAllTasks();
            }
        } else {
            StringBuilder infoHashes = new StringBuilder();
            StringBuilder fileIds = new StringBuilder();
            // Joins the info hashes with commas: tasks a and b give "a,b,", and the trailing comma
            // is removed below to give "a,b".
            for (int i = 0; i < selectedTasks.size(); i++) {
                infoHashes.append(selectedTasks.get(i).getInfoHash());
                infoHashes.append(",");
                fileIds.append(selectedTasks.get(i).getFileId());
                fileIds.append(",");
            }
            if (infoHashes.length() > 0) {
                infoHashes.deleteCharAt(infoHashes.length() - 1);
                showLoadDialog();

                lixianManager.searchTasks(infoHashes.toString());

                // Only a single-task delete with the box checked acts on the task's own file: its
                // delete-file id is passed to downloadFilesDefault, or else its delete path is
                // looked up under the fixed parent folder.
                if (checkBox.isChecked() && selectedTasks.size() == 1) {
                    LixianTask task = selectedTasks.get(0);
                    {
                        String delPath = task.getDelPath();
                        String deleteFileId = task.getDeleteFileId();

                        if (!TextUtils.isEmpty(deleteFileId)) {
                            RemoteFile file = new RemoteFile();
                            file.setFileId(deleteFileId);
                            ArrayList<RemoteFile> fileList = new ArrayList<RemoteFile>();
                            fileList.add(file);

                            fileOperationPresenter.downloadFilesDefault(fileList);
                        } else if (!TextUtils.isEmpty(delPath)) {
                            // Example: delPath "movies/" is joined into one folder path with an
                            // empty name, while "a.mp4" is passed as a name under the parent
                            // folder.
                            if (delPath.endsWith("/")) {
                                rootFolderPresenter.loadFolderByName("云下载/" + delPath, "");
                            } else {
                                rootFolderPresenter.loadFolderByName("云下载", delPath);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Reloads page 1. isLoading shows the blocking load dialog, used when pull-to-refresh is not
     * already spinning; handleMessage dismisses both.
     */
    private void refreshTasks(boolean isLoading) {
        LixianRegistrar.register();

        if (isLoading) {
            showLoadDialog();
        }
        selectedTasks.clear();
        updateDeleteButton();
        loadingMore = false;
        lixianManager.fetchTasks(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // No menu is inflated inside TransferActivity, so managerMenuItem stays null there.
        if (getActivity() instanceof TransferActivity) {
            return;
        }
        inflater.inflate(R.menu.menu_recent_offline, menu);
        managerMenuItem = menu.findItem(R.id.action_manager);
    }


    /**
     * The action_more, action_cancel and manager items toggle selection only when the list has
     * items. Home is consumed only while selecting; the manager item and an unconsumed home fall
     * through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() == null) {
            return false;
        }

        if (item.getItemId() == R.id.menu_more) {
            if (isListEmpty()) {
                return false;
            }
            showMoreDialog();
            return true;
        } else if (item.getItemId() == R.id.action_open_folder) {
            rootFolderPresenter.loadRootFolder();
            return true;
        } else if (item.getItemId() == R.id.action_more || item.getItemId() == R.id.action_cancel) {
            if (hasItems()) {
                switchSelectMode();
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            if (adapter.isSelectionMode()) {
                switchSelectMode();
                return true;
            }
        } else if (item.getItemId() == R.id.action_manager) {
            if (hasItems()) {
                switchSelectMode();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Without a network, the spinner is ended here because no fetch is started that would complete
     * it.
     */
    public void onRefresh(View view) {
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
            ToastUtils.showNetworkError(getActivity());
            refreshLayout.refreshComplete();
            return;
        }
        refreshTasks(false);
    }


    @Override
    public void onTaskClick(LixianTask task) {
        // Copies the task's link to the clipboard and confirms it with a toast.
        CommonUtils.copyToClipboard(task.getUrl(), DiskApplication.getInstance().getApplicationContext());
        ToastUtils.show(getActivity(), getString(R.string.offline_copy_tip), 1);

    }

    /**
     * Chooses between cleaning failed task records and all task records; it is set by onClick and
     * by the more dialog just before showDeleteDialog reads it.
     */
    boolean cleanFailed = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mh_del_btn:
                showDeleteDialog(false);
                break;
            case R.id.mh_clear_btn:
                cleanFailed = false;
                showDeleteDialog(true);
                break;
        }
    }


    private void setBottomLayoutVisible(boolean visible) {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An empty id opens the root folder "0" with no title; any other id opens that folder with the
     * offline-download title.
     */
    private void openCloudFolder(String fileId) {
        String title = "";
        if (TextUtils.isEmpty(fileId)) {
            fileId = "0";
        } else {
            title = getString(R.string.disk_offline_download);
        }
        BridgeFileListActivity.launch(getActivity(), "1", fileId, title, 1, false);
    }

    /**
     * 文件事件处理
     */
    private FileActionCallback fileActionCallback = new FileActionForwarder() {
        @Override
        public void onFileEvent(FileDetailModel event) {
            super.onFileEvent(event);
            if (event.isState()) {
                RemoteFile file = event.getFile();
                if (selectedTask != null) {
                    // 没有 wp_path_id 时使用 fileId 打开
                    if (TextUtils.isEmpty(selectedTask.getWpPathId())) {
                        BridgeFileListActivity.launch(getActivity(), "1", selectedTask.getFileId(),
                                file.getFileNameForDisplay(), 1, false);
                    } else {
                        BridgeFileListActivity.launch(getActivity(), "1", selectedTask.getWpPathId(),
                                file.getFileNameForDisplay());
                    }
                }
            } else {
                ToastUtils.show(DiskApplication.getInstance(), event.getMessage());
            }
        }
    };

    /**
     * Non-null while the selection action bar is shown; switchSelectMode starts it and
     * onDestroyActionMode clears it.
     */
    ActionMode actionMode = null;
    /**
     * Set by the select-all item so pages loaded later get checked too; reset whenever the action
     * mode ends.
     */
    boolean selectAll;

    /**
     * The toggle item is added under id 1225, the id updateActionModeTitle uses to find it again.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // 创建操作主菜单
            MenuItem menuItem = menu.add(Menu.NONE, 1225, 0, R.string.all_checked);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
            mode.setTitle(getString(R.string.disk_task));
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // 全选或者全不选
            if (getString(R.string.all_checked).equals(item.getTitle())) {
                selectAll = true;
                item.setTitle(getString(R.string.none_checked));
                selectAllTasks();
                updateActionModeTitle();
                return true;
            } else if (getString(R.string.none_checked).equals(item.getTitle())) {
                selectAll = false;
                item.setTitle(getString(R.string.all_checked));
                deselectAllTasks();
                updateActionModeTitle();
                return true;
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Covers the action bar being closed by its own button or by back: selection mode is
            // left only if it is still on, which avoids a second toggle after switchSelectMode.
            actionMode = null;
            selectAll = false;
            if (adapter.isSelectionMode()) {
                switchSelectMode();
            }
            updateDeleteButton();
        }
    };

    /**
     * Shows the selected count as the title, or an empty title when none is selected. The toggle
     * reads "none checked" when every item is selected; for example, 5 of 5 gives that, and 4 of 5
     * gives "all checked".
     */
    final void updateActionModeTitle() {
        if (actionMode != null) {
            String title = selectedTasks.size() > 0 ? getString(R.string.hotspot_selected_count, selectedTasks.size()) : "";
            actionMode.setTitle(title);
        }

        if (selectedTasks != null && adapter.getItems() != null
                && actionMode != null && actionMode.getMenu() != null) {
            MenuItem menuItem = actionMode.getMenu().findItem(1225);
            if (selectedTasks.size() == adapter.getItems().size()) {
                menuItem.setTitle(getString(R.string.none_checked));
            } else {
                menuItem.setTitle(getString(R.string.all_checked));
            }
        }
    }

    // VIP 状态变化后刷新任务列表
    public void onEventMainThread(VipExpiryEvent event) {
        refreshTasks(false);
    }

    /**
     * Only unchecked tasks are added, so selectedTasks never gets a task twice.
     */
    final void selectAllTasks() {
        if (adapter == null || adapter.getItems() == null) {
            return;
        }

        for (LixianTask task : adapter.getItems()) {
            if (!task.isChecked()) {
                task.setChecked(true);
                selectedTasks.add(task);
            }
        }
        updateDeleteButton();

        adapter.notifyDataSetChanged();
    }

    /**
     * Unchecks every checked task and removes it from the selection, then refreshes the label and
     * list.
     */
    final void deselectAllTasks() {
        if (adapter == null || adapter.getItems() == null) {
            return;
        }

        for (LixianTask task : adapter.getItems()) {
            if (task.isChecked()) {
                task.setChecked(false);
                selectedTasks.remove(task);
            }
        }
        updateDeleteButton();

        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the dialog so handleBackPressed can dismiss it. Position 1 sets cleanFailed and
     * position 2 clears it; both then open the clean confirmation, and the listener returns false.
     */
    public void showMoreDialog() {

        commonDialog = new CommonDialogBuilder(getActivity())
                .addItem(1, R.mipmap.more_fail_record_clean, R.string.offline_clean_fail_task)
                .addItem(2, R.mipmap.more_record_clean, R.string.offline_clean_task)
                .setHolder(new com.orhanobut.dialogplus.GridHolder(3))
                .setItemClickListener((item, position, extra) -> {
                    boolean consumed = false;
                    switch (position) {
                        case 1:
                            cleanFailed = true;
                            showDeleteDialog(true);
                            break;
                        case 2:
                            cleanFailed = false;
                            showDeleteDialog(true);
                            break;
                    }

                    return consumed;
                }).build();

        commonDialog.show();
    }

    /**
     * A preloader event reloads page 1 without the blocking dialog, just as the VIP event above
     * does.
     */
    public void onEventMainThread(LixianPreloader preloader) {
        refreshTasks(false);
    }

}
