/*
 * Shows the recycle bin as a pull-to-refresh list and lets the user delete, restore or clear its
 * files. RecycleDataLoader fetches pages and reports back through handler. items is handed to
 * RecycleListAdapter and holds what is shown, while selectedIds and selectedItems hold the current
 * choice for delete or restore. The screen switches between a browse mode and an edit mode that
 * shows the bottom edit bar and the alternate title buttons. Deleting and clearing ask for a
 * security password first when DiskSettings reports password mode 1, and use a plain confirmation
 * otherwise.
 */
package com.melverel.androiclient.recycle.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.uidisk.DiskManageTabActivity;
import com.oblefen.androidclient.uidisk.view.NameInputDialog;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.PullToRefreshListView;
import com.melverel.androiclient.recycle.adapter.RecycleListAdapter;
import com.melverel.androiclient.recycle.controller.RecycleDataLoader;
import com.melverel.androiclient.recycle.model.DiskSettings;
import com.melverel.androiclient.recycle.model.RecycleItem;

import java.util.ArrayList;

/**
 * 回收站
 */
public class RecycleActivity extends BaseActivity implements View.OnClickListener {

    Button editButton, deleteButton, restoreButton;
    private ViewSwitcher leftButtonSwitcher, rightButtonSwitcher;
    private Button cleanButton, backButton, editCancelButton;
    private LinearLayout editLayout;
    PullToRefreshListView recycleListView;
    ProgressBar loadingBar;
    protected Button emptyButton;
    TextView emptyTitleView, emptyDescriptionView;
    ImageView emptyIconView;
    View emptyView;
    LoadingDialog loadingDialog;
    RecycleListAdapter recycleAdapter;
    /**
     * Given to RecycleDataLoader in onCreate so load results come back here; it is set to null in
     * onDetachedFromWindow.
     */
    Handler handler = new RecycleHandler(this);
    Context context;
    DiskSettings diskSettings;
    /**
     * Found by name in onCreate and may be null, so enterEditMode and exitEditMode check it before
     * hiding or showing its switch layout.
     */
    DiskManageTabActivity diskManageTab;
    AlertDialog operationDialog;

    /**
     * 长按单个文件时弹出的操作框（彻底删除 / 还原）
     */
    void showOperationDialog(RecycleItem item) {
        // Replaces any earlier selection with just this item, so confirmDelete and confirmRestore,
        // which read selectedIds, act on it alone.
        selectedItems.clear();
        selectedIds.clear();
        selectedItems.add(item);
        selectedIds.add(String.valueOf(item.getId()));
        // The dialog is built once and reused on later long presses; when this activity sits under
        // a parent activity, the parent owns the dialog.
        if (operationDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getParent() != null ? getParent()
                    : this);
            builder.setTitle("操作");
            builder.setItems(new CharSequence[]{"彻底删除", "还原"}, new OperationItemListener(this));
            operationDialog = builder.create();
            operationDialog.setCanceledOnTouchOutside(true);
            operationDialog.setOnDismissListener(new OperationDismissListener(this));
        }
        // The isShowing check keeps show from being called on a dialog that is already up.
        if (!operationDialog.isShowing()) {
            operationDialog.show();
        }
    }

    /**
     * Puts the adapter into edit mode, shows the edit bar and flips both title switchers to their
     * second child; the host tab's switch layout is hidden while editing.
     */
    final void enterEditMode() {
        recycleAdapter.setEditMode(true);
        editLayout.setVisibility(View.VISIBLE);
        leftButtonSwitcher.setDisplayedChild(1);
        rightButtonSwitcher.setDisplayedChild(1);
        if (diskManageTab != null) {
            diskManageTab.hideSwitchLayout();
        }
    }

    /**
     * Undoes enterEditMode and also unchecks every item, so entering edit mode again starts with
     * nothing selected.
     */
    final void exitEditMode() {
        recycleAdapter.setEditMode(false);

        editLayout.setVisibility(View.GONE);
        leftButtonSwitcher.setDisplayedChild(0);
        rightButtonSwitcher.setDisplayedChild(0);
        if (diskManageTab != null)
            diskManageTab.showSwitchLayout();
        // 清空所有的状态
        selectedItems.clear();
        selectedIds.clear();
        for (RecycleItem item : items) {
            item.setChecked(false);
        }
    }

    /**
     * Back first leaves edit mode, and only in browse mode does it close the activity.
     */
    private void handleBack() {
        if (recycleAdapter.isEditMode()) {
            exitEditMode();
        } else {
            finish();
        }
    }

    /**
     * 确认删除对话框
     */
    final void confirmDelete() {
        // 确认提示框
        if (selectedIds.size() <= 20) {
            // Password mode 1 sends the delete through a password field read by
            // DeleteWithPasswordListener; any other mode gets a yes/no dialog that runs
            // ConfirmDeleteListener.
            if (diskSettings.getPasswordMode() == 1) {
                // 密码确认框
                final NameInputDialog inputView = new NameInputDialog(this);
                inputView.setHint("输入安全密码");
                inputView.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Built on context, which onCreate sets to the parent activity when there is one.
                final AlertDialog.Builder deleteWithPasswordDialog = new AlertDialog.Builder(
                        this.context).setTitle("删除").setView(inputView)
                        .setPositiveButton("删除",
                                new DeleteWithPasswordListener(this, inputView))
                        .setNeutralButton(android.R.string.cancel,
                                new DeleteWithPasswordCancelListener(this, inputView));
                deleteWithPasswordDialog.show();
            } else {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(
                        "删除提示").setMessage("是否删除所选文件？").setPositiveButton("删除",
                        new ConfirmDeleteListener(this)).setNeutralButton(android.R.string.cancel, null);
                alertDialog.show();
            }
        } else {
            // Reached with 21 or more selected ids; exactly 20 is still allowed.
            showToast("一次最多可允许勾选20个文件..");
        }
    }

    final void confirmRestore() {
        // Same 20-item limit as confirmDelete, but restore never asks for a password.
        if (selectedIds.size() <= 20) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle("还原提示")
                    .setMessage("是否还原所选文件？").setPositiveButton("还原", new ConfirmRestoreListener(this))
                    .setNeutralButton(android.R.string.cancel, null);
            alertDialog.show();
        } else {
            ToastUtils.show(this.getApplicationContext(), "一次最多可允许勾选20个文件");
        }
    }

    /**
     * Passed to RecycleListAdapter in onCreate; exitEditMode walks it to clear each item's checked
     * flag.
     */
    private ArrayList<RecycleItem> items = new ArrayList<>();
    /**
     * Set only through setLoading; while true, loadMore sends no new request, so repeated calls do
     * not start overlapping loads.
     */
    boolean loading = false;

    // 底部信息:点击加载更多
    View footView;
    private ProgressBar moreProgressBar;
    private LinearLayout footLayout;

    /**
     * Item ids as strings, filled together with selectedItems by showOperationDialog and cleared
     * together by exitEditMode.
     */
    ArrayList selectedIds = new ArrayList();
    ArrayList selectedItems = new ArrayList();

    boolean editing = false;
    RecycleDataLoader recycleController;

    /**
     * Uses the adapter's current count as the offset of the next page, so 40 loaded rows give
     * loadData("40"); onCreate asks for the first page with an empty string.
     */
    protected final void loadMore() {
        if (!loading) {
            setLoading(true);
            recycleController.loadData(String.valueOf(recycleAdapter.getCount()));
        }
    }

    public final void showToast(String info) {
        ToastUtils.show(this.getApplicationContext(), info);
    }

    /**
     * Besides the flag, updates the footer spinner and text so the footer shows whether a page is
     * being fetched.
     */
    public final void setLoading(boolean status) {
        loading = status;
        if (status) {
            moreProgressBar.setVisibility(View.VISIBLE);
            ((TextView) footView.findViewById(R.id.progress_text)).setText("加载中..."); // 加载提示
        } else {
            moreProgressBar.setVisibility(View.GONE);
            ((TextView) footView.findViewById(R.id.progress_text)).setText("更多"); // 设置“更多”文字
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recycle_back:
                handleBack();
                break;
            case R.id.footView: // 加载跟多
                loadMore();
                break;
            // Clearing needs at least one loaded row; with password mode 1 the password dialog
            // passes its input to CleanWithPasswordListener, otherwise CleanConfirmListener runs
            // on confirm.
            case R.id.recycle_clean:
                if (recycleAdapter.getCount() == 0) {
                    showToast("没有可删除的文件");
                    break;
                }
                // 提示信息
                if (diskSettings.getPasswordMode() == 1) {
                    final NameInputDialog inputView = new NameInputDialog(this);
                    inputView.setHint("输入安全密码");
                    inputView.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    final AlertDialog.Builder cleanWithPasswordDialog = new AlertDialog.Builder(
                            this.context).setTitle("清空").setView(inputView)
                            .setPositiveButton("清空",
                                    new CleanWithPasswordListener(this, inputView))
                            .setNeutralButton(android.R.string.cancel,
                                    new CleanCancelListener(this, inputView));
                    cleanWithPasswordDialog.show();
                } else {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(
                            "清空提示").setMessage("是否清空所有文件？").setPositiveButton("清空",
                            new CleanConfirmListener(this)).setNeutralButton(android.R.string.cancel,
                            null);
                    alertDialog.show();
                }
                break;
            case R.id.recycle_edit:
                enterEditMode();
                break;
            // Delete and restore each check for an empty list first and then for an empty
            // selection before the confirm step, which adds the 20-item limit.
            case R.id.recycle_delete_button:
                if (recycleAdapter.getCount() == 0) {
                    showToast("没有可删除的文件");
                    break;
                }
                // 判断选择的项目数量
                if (selectedIds.size() == 0) {
                    showToast("选择要删除的文件");
                    break;
                }
                confirmDelete();
                break;
            case R.id.recycel_reverse_button:
                if (recycleAdapter.getCount() == 0) {
                    showToast("没有可还原的文件");
                    break;
                }
                // 判断选择的项目数量
                if (selectedIds.size() == 0) {
                    showToast("选择要还原的文件");
                    break;
                }
                confirmRestore();
                break;
            case R.id.edit_cancel:
                exitEditMode();
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity in CommonsService.activities; onDestroy removes it.
        CommonsService.activities.add(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_recycle_list);
        // When this activity is hosted under a parent activity, dialogs are built on the parent.
        context = this.getParent() != null ? this.getParent() : this;
        emptyView = this.getLayoutInflater().inflate(R.layout.layout_dynamic_empty_view, null);
        emptyTitleView = (TextView) emptyView.findViewById(R.id.emptyConfirmTitle);// 标题提示

        emptyIconView = (ImageView) emptyView.findViewById(R.id.empty_Type);

        emptyButton = (Button) emptyView.findViewById(R.id.dynamic_null_button);

        emptyDescriptionView = (TextView) emptyView
                .findViewById(R.id.emptyConfirmDescription);
        recycleListView = (PullToRefreshListView) this.findViewById(R.id.recycle_list);
        editButton = (Button) this.findViewById(R.id.recycle_edit);
        editLayout = (LinearLayout) this.findViewById(R.id.recycle_eidt_layout);
        deleteButton = (Button) this.findViewById(R.id.recycle_delete_button);
        restoreButton = (Button) this.findViewById(R.id.recycel_reverse_button);

        leftButtonSwitcher = (ViewSwitcher) findViewById(R.id.left_btn_switcher);
        rightButtonSwitcher = (ViewSwitcher) findViewById(R.id.right_btn_switcher);

        cleanButton = (Button) this.findViewById(R.id.recycle_clean);
        backButton = (Button) this.findViewById(R.id.recycle_back);
        editCancelButton = (Button) this.findViewById(R.id.edit_cancel);

        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        // 加载更多按钮
        footView = this.getLayoutInflater().inflate(R.layout.load_data_footer, null);
        // The footer's click target is footLayout, whose id R.id.footView routes the tap to
        // loadMore in onClick; the footer starts hidden.
        footLayout = (LinearLayout) footView.findViewById(R.id.footView);
        footLayout.setOnClickListener(this);
        moreProgressBar = (ProgressBar) footView.findViewById(R.id.progress_more); // 更多加载动画
        footView.setVisibility(View.GONE);
        ((ListView) recycleListView.getRefreshableView()).addFooterView(footView);

        // 下拉刷新的操作
        recycleListView.setOnRefreshListener(new PullRefreshListener(this));
        recycleListView.setOnLoadListener(new PullLoadListener(this));
        ((ListView) recycleListView.getRefreshableView()).setOnItemLongClickListener(new ItemLongClickListener(this));
        ((ListView) recycleListView.getRefreshableView()).setOnScrollListener(new ListScrollListener(this));

        backButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editCancelButton.setOnClickListener(this);
        if (this.getParent() != null) {
            loadingDialog = new LoadingDialog(this.getParent(), true);
        } else {
            loadingDialog = new LoadingDialog(this, true);
        }
        loadingDialog.setCancelable(true);
        recycleAdapter = new RecycleListAdapter(this, items);
        recycleController = new RecycleDataLoader(handler);
        // The header is added as not selectable, so taps on the note are not treated as list
        // items.
        View headerView = LayoutInflater.from(this).inflate(R.layout.recycle_header_info_layout, null);
        ((TextView) headerView.findViewById(R.id.header_info)).setVisibility(View.VISIBLE);
        ((TextView) headerView.findViewById(R.id.header_info)).setText("回收站不占用网盘空间，文件保留15天后自动清空");
        ((ListView) recycleListView.getRefreshableView()).addHeaderView(headerView, null, false);// 设置头部提示文字

        // 此行代码必须放在addHeaderView 和 addFooterView之后
        recycleListView.setAdapter(recycleAdapter);
        // Shows the loading dialog and asks for the first page; the result arrives through
        // handler, which RecycleDataLoader was given above.
        loadingDialog.show();
        editButton.setEnabled(false);
        recycleController.loadData("");


        // Looked up after the list is set up; stays null when no activity of that name is
        // registered.
        diskManageTab = (DiskManageTabActivity) CommonsService.findActivity("DiskManageTabActivity");

    }

    @Override
    protected void onDestroy() {
        // Releases the adapter only if onCreate got far enough to build it.
        CommonsService.activities.remove(this);
        if (recycleAdapter != null) {
            this.recycleAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler = null;
        context = null;
        // Dismissal is wrapped so an exception from either dialog is only logged, and each dialog
        // field is cleared after it is dismissed.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (operationDialog != null) {
                operationDialog.dismiss();
                operationDialog = null;
            }
        } catch (Exception e) {
            Log.i("recycle activity", e.toString());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("===========onKeyDown==================");
        // Back goes through handleBack so it leaves edit mode before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        // Only Back is handled here; other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens a FlurryAgent session keyed by the flurrykey string resource; onStop ends it.
        com.flurry.android.FlurryAgent.onStartSession(this, this.getString(R.string.flurrykey));

    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

}
