/*
 * Shows the user's recycle-bin file list and lets them restore, permanently delete or empty it. A
 * RecycleModel built with this activity's handler does the requests, and each result comes back as
 * a Message that mHandler passes to handleMessage. handleMessage switches on msg.what to refill or
 * page the adapter, or to drop deleted or restored rows. selectedItems holds the selection and is
 * shared by single-row taps, long-press edit mode, select-all in the action mode, and the delete
 * and restore buttons. Deletes and clears first call ConfigLoader.requestVersion; its
 * getVersionResult callback decides whether a safe key must be set, entered or skipped, then
 * runWithSafeKey runs the action stored in operationType.
 */
package com.melverel.androidclient.recycle.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.setting.storage.AppSettings;
import com.oblefen.androidclient.circle.adapter.MenuItemData;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.uidisk.DiskBaseActivity;
import com.oblefen.androidclient.uidisk.helper.DiskOperationHelper;
import com.oblefen.androidclient.utils.ErrorDialogBuilder;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.androidclient.recycle.adapter.RecycleAdapter;
import com.melverel.androidclient.recycle.model.RecycleModel;
import com.melverel.androidclient.recycle.entity.RecycleListResponse;
import com.melverel.androidclient.recycle.entity.RecycleOperationResult;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.mvp.presenter.ConfigLoader;
import com.melverel.configration.mvp.presenter.ConfigLoaderImpl;
import com.melverel.configration.mvp.view.ConfigListener;
import com.melverel.diary.util.DiaryHelper;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the two edit-bar button layouts, and ConfigListener so the
 * safe-key status lands in getVersionResult.
 */
public class RecycleActivity extends DiskBaseActivity implements View.OnClickListener, ConfigListener {

    private LinearLayout editLayout;
    private TextView deleteButton;
    private View deleteButtonLayout;
    private TextView reverseButton;
    private View reverseButtonLayout;
    private RecycleAdapter adapter;
    /**
     * True while a page request is outstanding. handleMessage uses it to append rather than
     * replace the list, and loadNext uses it to refuse a second page request.
     */
    private boolean loadingMore = false;
    private Context context;
    /**
     * Set when a delete or restore confirmation opens and cleared by its confirm, cancel or
     * dismiss callbacks, so repeated taps do not stack dialogs.
     */
    private boolean operationPending;
    private RecycleModel recycleModel;
    private RecycleListResponse recycleResponse;
    /**
     * The rows currently checked; delete and restore both build their id lists from it, and the
     * result handlers prune it.
     */
    private ArrayList<RecycleListResponse.RecycleFileItem> selectedItems = new ArrayList<>();
    /**
     * Set only by clearRecycleBin, so the delete/clear result handler empties the whole adapter
     * instead of removing just selectedItems.
     */
    private boolean clearingAll = false; // 清空所有文件,true为是
    /**
     * 1 means delete the selection and 2 means empty the bin. It must be set before requestVersion
     * because getVersionResult reads it to pick the action, and the result handler reads it to
     * pick the success toast.
     */
    private int operationType = 1;
    /**
     * Built on the first tap outside edit mode and reused afterwards.
     */
    private AlertDialog itemsDialog;
    private RelativeLayout rootLayout;
    /**
     * Toolbar Edit item; its action view is moreMenuTextView, which is also the anchor for the
     * popup menu.
     */
    private MenuItem editMenuItem;
    TextView moreMenuTextView;
    PopupWindow moreMenuPopup;

    /**
     * Its requestVersion result comes back through getVersionResult on this activity.
     */
    private ConfigLoader safeKeyPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_recycle_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.recycle_title);
        // getParent is non-null only when this activity is embedded in a host, and then the host
        // is used for toasts, network checks and dialog resources.
        context = getParent() == null ? this : getParent();
        safeKeyPresenter = new ConfigLoaderImpl(this);
        init();
        scrollBackLayout.setup();
    }

    public void showToast(String text) {
        ToastUtils.show(this, text);
    }

    @Override
    protected void findView() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        recycleList = (ListView) findViewById(R.id.recycle_list);
        editLayout = (LinearLayout) findViewById(R.id.recycle_eidt_layout);
        // The edit bar starts hidden and is shown only while edit mode is on.
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        deleteButton = (TextView) findViewById(R.id.recycle_delete_button);
        deleteButtonLayout = findViewById(R.id.recycle_delete_button_layout);
        reverseButton = (TextView) findViewById(R.id.recycel_reverse_button);
        reverseButtonLayout = findViewById(R.id.recycel_reverse_button_layout);
        scrollBackLayout = (AutoScrollBackLayout) findViewById(R.id.scroll_back_layout);
    }

    @Override
    protected void initData() {
        //初始化下拉刷新时添加listener
        refreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh goes through onRefreshStarted, which checks the network before
                // reloading from the first page.
                onRefreshStarted(refreshLayout);
            }
        });

        View headerView = LayoutInflater.from(this).inflate(R.layout.recycle_header_info_layout, null);
        headerView.findViewById(R.id.header_info).setVisibility(View.VISIBLE);
        ((TextView) headerView.findViewById(R.id.header_info)).setText(getString(R.string.disk_recycle_tip));

        adapter = new RecycleAdapter(this, new ArrayList<RecycleListResponse.RecycleFileItem>());
        // The header is added as non-selectable and takes position 0. The click listeners
        // therefore read rows with getItemAtPosition on the list, which accounts for the header,
        // rather than indexing the adapter.
        recycleList.addHeaderView(headerView, null, false);
        recycleList.setAdapter(adapter);
        // Added as non-selectable so taps on the footer never reach the item click listener.
        recycleList.addFooterView(footerView, null, false);
        // The model reports back through handler, which routes every result to handleMessage.
        recycleModel = new RecycleModel(this, handler);
        showLoadingDialog();
        // An empty first argument loads from the start; loadNext passes the current row count
        // instead.
        recycleModel.loadList("", false);
    }

    @Override
    protected void setListener() {

        // In edit mode a tap toggles the row's checkbox and keeps the item flag and selectedItems
        // in step. Otherwise it opens the single-item delete/restore menu.
        recycleList.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            RecycleListResponse.RecycleFileItem item = (RecycleListResponse.RecycleFileItem) arg0.getItemAtPosition(arg2);
            if (adapter.isEditMode()) {
                // The ViewHolder is read from the row's tag, so this relies on the adapter tagging
                // each row view.
                RecycleAdapter.ViewHolder vh = (RecycleAdapter.ViewHolder) arg1.getTag();
                vh.fileCheck.toggle();
                item.setChecked(vh.fileCheck.isChecked());
                if (item.isChecked()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                updateActionButtons();
                // 全选按钮的名字不断的变化 全部选中---全选---全部选中---全选
                MenuItem itemFind = actionMode.getMenu().findItem(1125);
                if (selectedItems.size() > 0) {
                    if (selectedItems.size() == adapter.getCount()) {
                        itemFind.setTitle(R.string.none_checked);
                    } else {
                        itemFind.setTitle(R.string.all_checked_en);
                    }
                } else {
                    itemFind.setTitle(R.string.all_checked);
                }
            } else {
                showItemMenu(item);
            }
        });

        // 长按 选择
        recycleList.setOnItemLongClickListener((arg0, arg1, arg2, arg3) -> {
            // Long press flips edit mode first. Only if that turned edit mode on does the pressed
            // row become the first selection; if it turned edit mode off, exitEditMode has already
            // unchecked everything.
            toggleEditMode();
            if (adapter.isEditMode()) {
                RecycleListResponse.RecycleFileItem item = (RecycleListResponse.RecycleFileItem) arg0.getItemAtPosition(arg2);
                RecycleAdapter.ViewHolder vh = (RecycleAdapter.ViewHolder) arg1.getTag();
                vh.fileCheck.toggle();
                item.setChecked(vh.fileCheck.isChecked());
                if (item.isChecked()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                updateActionButtons();
                MenuItem itemFind = actionMode.getMenu().findItem(1125);
                if (selectedItems.size() > 0) {
                    if (selectedItems.size() == adapter.getCount()) {
                        itemFind.setTitle(R.string.none_checked);
                    } else {
                        itemFind.setTitle(R.string.all_checked_en);
                    }
                } else {
                    itemFind.setTitle(R.string.all_checked);
                }
            }
            // Returning true consumes the long press so the ordinary click listener does not also
            // fire for it.
            return true;
        });

        // 滑动屏幕最下端 自动加载
        recycleList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // getCount here includes the header and footer, so the check fires when scrolling
                // stops with the very last view visible.
                if (arg0.getLastVisiblePosition() == arg0.getCount() - 1 && arg1 == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (canLoadMore() && NetworkUtils3.isNetworkAvailable(RecycleActivity.this)) {
                        loadNext();
                    }
                }
            }

            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }
        });
        reverseButtonLayout.setOnClickListener(this);
        deleteButtonLayout.setOnClickListener(this);
    }

    @Override
    public void getVersionResult(boolean result, boolean hasPsw, boolean hasSet) {
        if (!result) {
            ToastUtils.showRes(this, R.string.safekey_request_error);
        } else if (!hasSet) {
            DiaryHelper.getInstance().showSetSafeKeyTip(this, getString(R.string.file_recycle_set_safe_key_tip));
        } else if (!hasPsw) {
            SafePasswordActivity.launch(this,
                    hasPsw, hasSet, null, DiskApplication.getInstance().getAccount().getUserId());
        } else {
            runWithSafeKey(operationType);
        }
    }

    private void runWithSafeKey(final int type) {
        // Checks the safe-key state for the file_hidden scope. When the key is on, the user must
        // enter it in a dialog and the action runs only on success. When it is off, any stored key
        // is cleared and the action runs with an empty key, which deleteSelected and
        // clearRecycleBin treat as sending no key params. Types other than 1 and 2 do nothing.
        DiaryHelper.getInstance().checkSafeKeyState(this, "file_hidden").subscribe(diaryResult -> {
            if (diaryResult.isState()) {
                if (diaryResult.isOpen()) {
                    DiaryHelper.getInstance().showInputSafeKeyDialog(RecycleActivity.this, (success, safeKey, mKeyWord) -> {
                        if (success) {
                            if (type == 1) {
                                deleteSelected(safeKey);  // 删除
                            } else if (type == 2) {
                                clearRecycleBin(safeKey);  // 清空所有
                            }
                        }
                    }, null);
                } else {
                    // 清空以前的密码
                    AppSettings.getInstance().clearSafeKey();
                    if (type == 1) {
                        deleteSelected("");  // 删除
                    } else if (type == 2) {
                        clearRecycleBin("");  // 清空所有
                    }
                }
            } else {
                // A false state means the check itself failed, reported to the user as a network
                // error.
                ToastUtils.showNetworkError(RecycleActivity.this);
            }
        });
    }

    /**
     * Runs for each model result. It first closes the loading dialog, then after the switch
     * refreshes the empty view and, in edit mode, the action buttons, whatever the message was.
     */
    public void handleMessage(Message msg) {
        closeLoadingDialog();
        switch (msg.what) {
            // 获取数据
            case 3050:
                // List result: a fresh load replaces the adapter contents, while a page load
                // appends and clears the loading-more state.
                closePullRefreshing();
                recycleResponse = (RecycleListResponse) msg.obj;
                if (recycleResponse.isState()) {
                    if (!loadingMore) {
                        adapter.clearItems();
                        adapter.addItems(((RecycleListResponse) msg.obj).getItems());
                    } else {
                        showLoadingMore(false);
                        ArrayList<RecycleListResponse.RecycleFileItem> items = recycleResponse.getItems();
                        for (RecycleListResponse.RecycleFileItem item : items) {
                            // While select-all is active, rows arriving in a new page are checked
                            // and added to selectedItems, so the all-selected state covers them
                            // too.
                            if (!item.isChecked() && allChecked) {
                                item.setChecked(true);
                                selectedItems.add(item);
                            }
                        }
                        adapter.addItems(items);
                    }
                    // The footer stays while fewer rows are shown than the server total. Example:
                    // 20 of 45 keeps it, and 45 of 45 hides it.
                    if (adapter.getCount() < recycleResponse.getTotalCount()) {
                        showFootView(false);
                    } else {
                        hideFootView();
                    }
                } else {
                    if (loadingMore) {
                        showLoadingMore(false);
                    }
                    String str = recycleResponse.getMessage();
                    // A null or empty server message falls back to the generic network error text.
                    showToast(str == null || "".equals(str) ? getString(R.string.network_exception_message) : str);
                }
                break;
            // 清空和删除
            case 3051:
                // Delete or clear result; both paths finish by clearing the selection and leaving
                // edit mode.
                RecycleOperationResult result = (RecycleOperationResult) msg.obj;
                if (result.isState()) {
                    if (operationType == 2) {
                        ToastUtils.showRes(this, R.string.recycle_bin_empty);
                    } else {
                        ToastUtils.showRes(this, R.string.notepad_tip_del_note_success_msg);
                    }
                    if (clearingAll) {
                        adapter.clearItems();
                        clearingAll = false;
                    } else {
                        // removeItems needs selectedItems, so this must run before the selection
                        // is cleared below.
                        adapter.removeItems(selectedItems);
                        // 如果总是存数不足五条，则自动加载
                        if (adapter.getCount() < 5 && recycleResponse != null && recycleResponse.getTotalCount() >= 5) {
                            showLoadingDialog();
                            handlerRefresh();
                        }
                    }
                    selectedItems.clear();
                    exitEditMode(); // 退出编辑状态
                } else {
                    // Also reset on failure, so a failed clear does not make the next delete
                    // result empty the whole list.
                    clearingAll = false;
                    String error = result.getMessage();
                    if (TextUtils.isEmpty(error)) {
                        error = getString(R.string.delete_fail);
                    } else if ("密码错误".equals(error)) {
                        error = getString(R.string.safe_pwd_error_tip);
                    }
                    ToastUtils.show(this, error);
                }
                break;
            // 还原
            case 3052:
                loadingMore = false;
                // Restore result; a success removes restored rows and leaves edit mode.
                RecycleOperationResult operation = (RecycleOperationResult) msg.obj;
                if (operation.isState()) {
                    ToastUtils.show(this, operation.getMessage());
                    // When the server reports as many restored ids as were selected, every
                    // selected row goes. Otherwise only rows whose id matches a returned id are
                    // removed. Example: 3 selected with 2 ids returned removes those 2 rows.
                    if (selectedItems.size() == operation.getFileIds().size()) {
                        adapter.removeItems(selectedItems);
                        selectedItems.clear();
                    } else {
                        ArrayList<RecycleListResponse.RecycleFileItem> deleteItems = new ArrayList<>();
                        for (String fid : operation.getFileIds()) {
                            for (RecycleListResponse.RecycleFileItem selecteditem : selectedItems) {
                                // getFileId is wrapped in String.valueOf before comparing with the
                                // returned id strings.
                                if (String.valueOf(selecteditem.getFileId()).equals(fid)) {
                                    deleteItems.add(selecteditem);
                                    break;
                                }
                            }
                        }
                        adapter.removeItems(deleteItems);
                        selectedItems.removeAll(deleteItems);
                    }
                    // 如果总是存数不足五条，则自动加载
                    if (adapter.getCount() < 5 && recycleResponse != null && recycleResponse.getTotalCount() >= 5) {
                        showLoadingDialog();
                        handlerRefresh();
                    }

                    // Called only after a successful restore, not after a delete or clear.
                    DiskOperationHelper.notifyFilesChanged();
                    exitEditMode();
                } else {
                    String str = operation.getMessage();
                    String code = operation.getCode();
                    // This code opens a dialog through ErrorDialogBuilder instead of a toast; any
                    // other failure shows the message or the restore-fail text.
                    if ("300001".equals(code)) {
                        new ErrorDialogBuilder(this).setMessage(operation.getMessage()).setSource("Android_kongjian").show();
                    } else {
                        ToastUtils.show(this, (str == null || str.equals("")) ? getString(R.string.restore_fail) : str);
                    }
                }
                // 隐藏所有按钮
                if (adapter.getCount() == 0) {
                    // Also covers the failure path, which does not otherwise leave edit mode.
                    exitEditMode();
                }
                break;
            default:
                break;
        }
        // 回收站列表为空且不是有更多数据的情况下显示暂无数据布局
        if (adapter.getCount() == 0 && !hasMore()) {
            // Both views are overridden below to also grey out or re-enable the toolbar Edit text.
            showEmptyViewCenter(rootLayout, getString(R.string.message_load_no_find_file), R.drawable.ic_chat_empty);
        } else {
            hideEmptyView(rootLayout);
        }
        // 编辑模式时
        if (adapter.isEditMode()) {
            updateActionButtons();
        }
    }

    @Override
    public void showEmptyViewCenter(RelativeLayout rootView, String content, int drawable) {
        super.showEmptyViewCenter(rootView, content, drawable);
        moreMenuTextView.setEnabled(false);
        moreMenuTextView.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
    }

    @Override
    public void hideEmptyView(ViewGroup rootView) {
        super.hideEmptyView(rootView);
        moreMenuTextView.setEnabled(true);
        moreMenuTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    //切换编辑模式
    private void toggleEditMode() {
        if (adapter.isEditMode()) {
            exitEditMode();
        } else {
            refreshLayout.cancelRefresh();
            refreshLayout.refreshComplete();
            refreshLayout.setEnabled(false);
            selectedItems.clear();
            // With an empty list nothing further happens, so edit mode stays off.
            if (adapter.getCount() > 0) {
                adapter.setEditMode(true);
                // 显示编辑按钮
                editLayout.setVisibility(View.VISIBLE);

                updateActionButtons();

                if (actionMode == null) {
                    actionMode = startSupportActionMode(actionModeCallback);
                }
            }
        }
    }

    /**
     * Pull-to-refresh is re-enabled and item flags are unchecked before the list is cleared, so
     * the flags agree with the empty selection. Because edit mode is switched off first, the
     * onDestroyActionMode triggered by finish does not call this method again.
     */
    private void exitEditMode() {
        refreshLayout.setEnabled(true);
        adapter.setEditMode(false);

        // 隐藏编辑按钮
        editLayout.setVisibility(View.GONE);
        // 清空选中项
        for (RecycleListResponse.RecycleFileItem item : selectedItems) {
            item.setChecked(false);
        }
        selectedItems.clear();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.recycle_delete_button_layout: // 删除
                if (adapter.getCount() == 0) {
                    showToast(getString(R.string.disk_recycle_no_file_delete));
                    return;
                }
                if (selectedItems.size() == 0) {
                    showToast(getString(R.string.disk_recycle_choose_file_to_delete));
                    return;
                }
                if (!operationPending) {
                    operationPending = true;
                    confirmDelete();
                }
                break;
            case R.id.recycel_reverse_button_layout: // 还原
                if (adapter.getCount() == 0) {
                    showToast(getString(R.string.disk_recycle_no_file_reverse));
                    return;
                }
                if (selectedItems.size() == 0) {
                    showToast(getString(R.string.disk_recycle_choose_file_to_reverse));
                    return;
                }
                if (!operationPending) {
                    operationPending = true;
                    confirmReverse();
                }
                break;
        }
    }

    /**
     * Back first leaves edit mode; only outside edit mode does it close the activity.
     */
    void handleBackPress() {
        if (adapter.isEditMode()) {
            exitEditMode();
        } else {
            finish();
        }
    }

    /**
     * Keeps loadingMore and the footer's loading state in step by passing the same flag to
     * showFootView.
     */
    public void showLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        showFootView(loadingMore);
    }

    //点击手机返回键，返回到上一级菜单
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so handleBackPress decides between leaving edit mode and
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // The adapter is released before the base class tears down.
            adapter.release();
        }
        super.onDestroy();
    }

    private ListView recycleList;

    /**
     * Reloads from the first page. Clearing selectedItems here means a selection never survives a
     * reload.
     */
    public void handlerRefresh() {
        loadingMore = false;
        selectedItems.clear();
        recycleModel.loadList("", false);
    }

    /**
     * operationType is set to 1 before the dialog so getVersionResult later runs a delete.
     * Confirming checks the network and then starts the safe-key check, while cancel and dismiss
     * only clear operationPending.
     */
    private void confirmDelete() {
        operationType = 1;
        // The confirmation text is formatted with the number of selected rows.
        String msg = getString(R.string.share_file_size1, selectedItems.size());
        DiaryUtils.showConfirmDialog(this,
                msg,
                R.string.completely_delete, R.string.cancel, (arg0, arg1) -> {
                    operationPending = false;
                    if (!NetworkUtils3.isNetworkAvailable(context)) {
                        ToastUtils.showNetworkError(context);
                    } else {
                        safeKeyPresenter.requestVersion();
                    }

                }, (arg0, arg1) -> {
                    operationPending = false;

                }, arg0 -> {
                    operationPending = false;

                });
    }

    /**
     * Collects the file ids of selectedItems. An empty safePwd sends a plain delete; otherwise the
     * safe-key params built by MessageHelper are attached.
     */
    private void deleteSelected(String safePwd) {
        if (selectedItems.isEmpty()) {
            showToast(getString(R.string.disk_recycle_choose_file_to_delete));
        } else {
            showLoadingDialog();
            ArrayList<String> toDeleteFile = new ArrayList<>();
            for (RecycleListResponse.RecycleFileItem item : selectedItems) {
                toDeleteFile.add(item.getFileId());
            }
            if (TextUtils.isEmpty(safePwd)) {
                recycleModel.deleteFiles(toDeleteFile);
            } else {
                recycleModel.deleteFiles(toDeleteFile, MessageHelper.buildSafeKeyParams(safePwd));
            }
        }
    }

    /**
     * Restore needs no safe key: after confirmation and a network check it sends the selected ids
     * straight to restoreFiles. An empty selection at confirm time shows a hint instead.
     */
    private void confirmReverse() {
        DiaryUtils.showConfirmDialog(this,
                getString(R.string.recycle_reverse_msg),
                R.string.recycle_reverse,
                R.string.cancel,
                (dialog, which) -> {
                    operationPending = false;
                    if (!NetworkUtils3.isNetworkAvailable(context)) {
                        ToastUtils.showNetworkError(context);
                    } else if (selectedItems.isEmpty()) {
                        showToast(getString(R.string.disk_recycle_choose_file_to_reverse));
                    } else {
                        ArrayList<String> toRevertFile = new ArrayList<>();
                        for (RecycleListResponse.RecycleFileItem item : selectedItems) {
                            toRevertFile.add(item.getFileId());
                        }
                        showLoadingDialog();
                        recycleModel.restoreFiles(toRevertFile);
                    }
                }, (dialog, which) -> {
                    operationPending = false;
                }, dialog -> {
                    operationPending = false;
                });
    }

    /**
     * Unlike delete, a clear is refused up front on an empty list. It sets operationType to 2 and,
     * on confirmation, goes through the same safe-key check.
     */
    private void confirmClearAll() {
        if (adapter.getCount() == 0) {
            showToast(getString(R.string.disk_recycle_no_file_delete));
            return;
        }
        operationType = 2;
        DiaryUtils.showSimpleConfirmDialog(this,
                context.getResources().getString(R.string.clear_recycle_sure),
                R.string.clear_recycle,
                R.string.cancel,
                (dialog, which) -> {
                    safeKeyPresenter.requestVersion();
                });
    }

    /**
     * Sends deleteFiles with a null id list and sets clearingAll, so the result handler empties
     * the whole adapter rather than removing selected rows.
     */
    private void clearRecycleBin(String safePwd) {
        showLoadingDialog();
        clearingAll = true;
        if (TextUtils.isEmpty(safePwd)) {
            recycleModel.deleteFiles(null);
        } else {
            recycleModel.deleteFiles(null, MessageHelper.buildSafeKeyParams(safePwd));
        }

    }

    /**
     * Outside edit mode the tapped row becomes the only selection, so the delete and restore
     * paths, which act on selectedItems, apply to it alone. The dialog listener reads
     * selectedItems at tap time, so reusing the one dialog for later rows still targets the right
     * item.
     */
    private void showItemMenu(RecycleListResponse.RecycleFileItem item) {
        // 弹出菜单前先清除选中数据
        selectedItems.clear();
        selectedItems.add(item);
        if (itemsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getParent() == null ? this
                    : getParent());
            builder.setItems(new CharSequence[]{getString(R.string.delete_shift),
                            getString(R.string.recycle_reverse)},
                    (arg0, arg1) -> {
                        switch (arg1) {
                            case 0:
                                // Delete from this menu skips confirmDelete's dialog and goes
                                // straight to the network and safe-key checks.
                                if (!NetworkUtils3.isNetworkAvailable(context)) {
                                    ToastUtils.showNetworkError(context);
                                } else {
                                    operationType = 1;
                                    safeKeyPresenter.requestVersion();
                                }
                                break;
                            case 1:
                                confirmReverse();
                                break;
                        }
                    });
            itemsDialog = builder.create();
            itemsDialog.setCanceledOnTouchOutside(true);
        }
        if (!itemsDialog.isShowing()) {
            itemsDialog.show();
        }
    }

    @Override
    public void loadNext() {
        // The current row count is passed as the start of the next page. Example: with 20 rows
        // loaded it requests "20". The call is ignored while a page is already loading.
        if (!loadingMore) {
            showLoadingMore(true);
            recycleModel.loadList(String.valueOf(adapter.getCount()), false);
        }
    }

    private void updateActionButtons() {
        // Both buttons and their layouts are enabled only when at least one row is selected.
        if (selectedItems.size() > 0) {
            deleteButton.setEnabled(true);
            deleteButtonLayout.setEnabled(true);
            reverseButton.setEnabled(true);
            reverseButtonLayout.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
            deleteButtonLayout.setEnabled(false);
            reverseButton.setEnabled(false);
            reverseButtonLayout.setEnabled(false);
        }

        if (actionMode != null) {
            // The action mode title shows the selected count, and is empty when nothing is
            // selected.
            if (selectedItems.size() > 0) {
                actionMode.setTitle(getString(R.string.hotspot_selected_count, selectedItems.size()));
            } else {
                actionMode.setTitle("");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Edit item's view is swapped for a plain text view, so showEmptyViewCenter can grey
        // it and onMenuClick can anchor the popup to it.
        getMenuInflater().inflate(R.menu.menu_disk_receive_records, menu);
        editMenuItem = menu.findItem(R.id.menu_edit);
        View menuTextView = View.inflate(this, R.layout.menu_image_more_layout, null);
        moreMenuTextView = (TextView) menuTextView.findViewById(R.id.menu_more);
        moreMenuTextView.setCompoundDrawables(null, null, null, null);
        moreMenuTextView.setText(R.string.edit);
        moreMenuTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        editMenuItem.setActionView(moreMenuTextView);
        return super.onCreateOptionsMenu(menu);
    }

    List<MenuItemData> menuItems;

    public void onMenuClick(View view) {
        // The batch/clean popup is built once and then shown under the Edit text on each click; a
        // touch outside it dismisses it.
        if (moreMenuPopup == null) {
            menuItems = new ArrayList<MenuItemData>();
            MenuItemData menu_chooses = new MenuItemData(
                    R.id.action_edit, R.mipmap.menu_batch, getResources().getString(R.string.opt_batch), 0);
            MenuItemData menu_clean = new MenuItemData(R.id.action_clean, R.mipmap.menu_clean,
                    getResources().getString(R.string.clean), 1);
            menuItems.add(menu_chooses);
            menuItems.add(menu_clean);

            moreMenuPopup = DiaryUtils.showMenuPopup(this, menuItems,
                    (parent, view1, position, id) -> onMenuItemChosen(position),
                    (v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            moreMenuPopup.dismiss();
                            return true;
                        }
                        return false;
                    });
        }
        moreMenuPopup.showAsDropDown(editMenuItem.getActionView());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The two ids behave the same as the matching popup entries handled in onMenuItemChosen;
        // any other item goes to the base class.
        if (item.getItemId() == R.id.action_edit) {
            toggleEditMode();
        } else if (item.getItemId() == R.id.action_clean) {
            confirmClearAll();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void onMenuItemChosen(int position) {
        // The popup is dismissed only when DiaryUtils.canClick lets the click through.
        if (DiaryUtils.canClick(this)) {
            switch (menuItems.get(position).getId()) {
                case R.id.action_edit:
                    toggleEditMode();
                    break;

                case R.id.action_clean:
                    confirmClearAll();
                    break;
            }
            moreMenuPopup.dismiss();
        }
    }

    public void onRefreshStarted(View view) {
        // Without a network the refresh animation is ended at once and nothing is requested.
        if (!NetworkUtils3.isNetworkAvailable(DiskApplication.getInstance())) {
            ToastUtils.showNetworkError(this);
            refreshLayout.refreshComplete();
        } else {
            handlerRefresh();
        }
    }

    public void closePullRefreshing() {
        // Ends the pull animation only if one is running, so list results from paging or other
        // reloads leave it untouched.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    private SwipeRefreshLayout refreshLayout;
    /**
     * True after select-all in the action mode, so rows from later pages arrive checked; reset
     * when the action mode ends.
     */
    private boolean allChecked;
    private AutoScrollBackLayout scrollBackLayout;
    /**
     * Non-null only while the contextual bar shows; set in toggleEditMode and nulled in
     * onDestroyActionMode.
     */
    private androidx.appcompat.view.ActionMode actionMode = null;

    /**
     * Static nested handler, passed to RecycleModel so results reach handleMessage.
     */
    private Handler handler = new mHandler(this);

    /**
     * The single action item toggles by its title: all_checked selects every row and none_checked
     * deselects them. Any other title, such as all_checked_en set by row taps, is not handled and
     * returns false.
     */
    private androidx.appcompat.view.ActionMode.Callback actionModeCallback = new androidx.appcompat.view.ActionMode.Callback() {

        @Override
        public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {

            if (getString(R.string.all_checked).equals(item.getTitle())) {
                allChecked = true;
                item.setTitle(R.string.none_checked);
                actionMode.invalidate();
                selectAllItems();
            } else if (getString(R.string.none_checked).equals(item.getTitle())) {
                allChecked = false;
                item.setTitle(R.string.all_checked);
                actionMode.invalidate();
                deselectAllItems();  // 取消全选
            } else {
                return false;
            }
            return true;
        }

        @Override
        public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            // Id 1125 is how the row click listeners find this item again to retitle it.
            MenuItem menuItem = menu.add(0, 1125, 0, R.string.all_checked);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

            mode.setTitle("");
            return true;
        }

        @Override
        public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
            // Also reached when the user closes the bar directly. Edit mode is then still on, so
            // exitEditMode tidies up; when exitEditMode itself finished the bar, edit mode is
            // already off and this is skipped.
            actionMode = null;
            allChecked = false;
            if (adapter != null && adapter.isEditMode()) {
                exitEditMode();
            }
        }

        @Override
        public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            // Returning false reports that the menu needed no update.
            return false;
        }
    };


    // 全选
    private void selectAllItems() {
        // selectedItems is rebuilt from the adapter's items rather than appended to, so no row is
        // listed twice.
        if (adapter.getCount() > 0) {
            selectedItems.clear();
            for (RecycleListResponse.RecycleFileItem item : adapter.getItems()) {
                item.setChecked(true);
                selectedItems.add(item);
            }
            adapter.notifyDataSetChanged();
            updateActionButtons();
        }
    }

    // 全部都选中后，点击取消全选的时候触发
    private void deselectAllItems() {
        // Unchecks and clears only when something is selected, but always refreshes the buttons
        // and title.
        if (selectedItems.size() > 0) {
            for (RecycleListResponse.RecycleFileItem item : selectedItems) {
                item.setChecked(false);
            }
            selectedItems.clear();
            adapter.notifyDataSetChanged();
        }
        updateActionButtons();
    }

    /**
     * BaseHandler is built with the activity and hands it back as object; the cast expects that
     * object to be this activity.
     */
    private static class mHandler extends BaseHandler {

        public mHandler(RecycleActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            mHandler.this.dispatchMessage(msg, (RecycleActivity) object);
        }

        /**
         * A two-argument overload, separate from Handler's own dispatchMessage(Message), that
         * forwards each message to the activity.
         */
        public void dispatchMessage(Message msg, RecycleActivity activity) {
            activity.handleMessage(msg);
        }

    }

}
