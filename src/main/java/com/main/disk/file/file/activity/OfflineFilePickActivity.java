/*
 * Lets the user choose which files in a FileListResult to add as offline tasks for one URL. launch
 * passes the URL in the intent and hands the result over through BaseActivity transaction data
 * under a fixed key; onCreate reads that data and finish removes it. loadItems marks every file as
 * editable and checked, so the screen opens with everything selected. Item clicks, the select-all
 * toggle and updateTitle keep the file flags, checkedItems and the title count in step. The pick
 * button joins the checked ids into one comma-separated list for LixianManager.addUrlTask, and
 * handleMessage turns a result message into an upgrade or error dialog, a toast, or closing the
 * screen.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.dialog.ErrorDialogFactory;
import com.main.disk.file.file.adapter.AttachmentFileAdapter;
import com.main.disk.file.lixian.bootstrap.LixianWarmup;
import com.main.disk.file.lixian.service.LixianManager;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class OfflineFilePickActivity extends BaseActivity {

    @BindView(R.id.action_mode_close_button)
    ImageView ivBack;
    @BindView(R.id.tvClose)
    TextView tvClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.btn_pick)
    TextView btnPick;
    @BindView(R.id.list)
    ListView mListView;

    private LixianManager offlineTaskPresenter;
    private FileListResult repeatFileModel;
    private String typeUrl;
    private AttachmentFileAdapter pickAdapter;
    private ArrayList<RemoteFile> allItems;
    private ArrayList<RemoteFile> checkedItems;
    /**
     * Starts true because loadItems checks every file; while it is true, the edit button's next
     * press clears the selection.
     */
    private boolean allChecked = true;

    public static void launch(Context context, String typeUrl, FileListResult repeatFileModel) {
        Intent intent = new Intent(context, OfflineFilePickActivity.class);
        intent.putExtra("type_url", typeUrl);
        // This key must match the one read in onCreate and removed in finish.
        BaseActivity.setTransactionData("FileSHA1RepeatActivity", repeatFileModel);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_file_offline_pick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repeatFileModel = (FileListResult) getTransactionData("FileSHA1RepeatActivity");
        typeUrl = getIntent().getStringExtra("type_url");

        // The presenter receives this activity's handler. The handler field is initialized at
        // construction, before onCreate runs, so it is not null here.
        offlineTaskPresenter = new LixianManager(this, handler);

        // Order matters: loadItems builds allItems and checkedItems before initAdapter and
        // updateTitle read them. If there is no model, loadItems finishes the activity and the
        // lists are left unset.
        loadItems();
        resetToolbarFocus();
        initAdapter();
    }

    private void resetToolbarFocus() {
        showProgressCancelable = false;
        // Clicks on each control are throttled to one per 750 ms, so a double tap on pick does not
        // submit twice.
        com.jakewharton.rxbinding.view.RxView.clicks(tvClose).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(aVoid -> onCloseClicked3(aVoid));
        com.jakewharton.rxbinding.view.RxView.clicks(ivBack).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(aVoid -> onBackClicked(aVoid));
        com.jakewharton.rxbinding.view.RxView.clicks(tvEdit).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(aVoid -> onEditClicked(aVoid));
        // The pick button goes to onCloseClicked, which submits the checked files.
        com.jakewharton.rxbinding.view.RxView.clicks(btnPick).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(aVoid -> onCloseClicked(aVoid));
    }

    private void onCloseClicked3(Void aVoid) {
        onClickCloseTitle();
    }

    private void onBackClicked(Void aVoid) {
        finish();
    }

    private void onEditClicked(Void aVoid) {
        toggleSelectAll();
    }

    private void onCloseClicked(Void aVoid) {
        submitTasks();
    }

    private void submitTasks() {
        // When nothing is checked, no request is made and a toast asks for a choice. This size
        // check also keeps joinIds from running on an empty list.
        if (checkedItems != null && checkedItems.size() > 0) {
            showProgressLoading(getString(R.string.loading));
            offlineTaskPresenter.addUrlTask(typeUrl, joinIds(checkedItems));
        } else {
            ToastUtils.showResource(this, R.string.not_choose_task_download, 0);
        }
    }

    /**
     * Builds the id list by appending a comma after each id and then deleting the last comma; ids
     * 5 and 9 give "5,9". On an empty list there is no comma to find, so the delete would fail;
     * the caller's check prevents that.
     */
    private String joinIds(ArrayList<RemoteFile> files) {
        StringBuilder sb = new StringBuilder();
        for (RemoteFile file : files) {
            sb.append(file.getId());
            sb.append(",");
        }
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

    private void toggleSelectAll() {
        // Switches between none and all. checkedItems is cleared in both branches, so select-all
        // never leaves duplicates in it.
        if (allChecked) {
            allChecked = false;
            tvEdit.setText(R.string.all_checked);
            checkedItems.clear();
            for (RemoteFile file : allItems) {
                file.setChecked(false);
            }
        } else {
            allChecked = true;
            tvEdit.setText(R.string.none_checked);
            checkedItems.clear();
            checkedItems.addAll(allItems);
            for (RemoteFile file : allItems) {
                file.setChecked(true);
            }
        }
        updateTitle();
        pickAdapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        if (checkedItems != null && checkedItems.size() > 0) {
            // Shows the checked count over the total: 3 of 5 checked gives "3/5". With nothing
            // checked the title is empty.
            String title = checkedItems.size() + "/" + allItems.size();
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
    }

    private void loadItems() {
        // Without the transaction data there is nothing to pick, so the screen closes at once.
        if (repeatFileModel == null) {
            finish();
            return;
        }
        checkedItems = new ArrayList<>();
        allItems = repeatFileModel.getFiles();
        if (allItems != null && allItems.size() > 0) {
            for (RemoteFile file : allItems) {
                file.setEdit(true);
                file.setChecked(true);
                checkedItems.add(file);
            }
        }
    }

    @Override
    public void finish() {
        // The shared transaction data is removed on each finish, so the handed-over result does
        // not outlive this screen.
        super.finish();
        removeTransactionData("FileSHA1RepeatActivity");
    }

    private void initAdapter() {
        pickAdapter = new AttachmentFileAdapter(this, allItems);
        mListView.setAdapter(pickAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        updateTitle();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click flips the file's flag and adds it to or removes it from checkedItems.
        // refreshEditState then sets allChecked from whether the two counts match, so the toggle
        // button offers the opposite of the current state.
        RemoteFile file = allItems.get(position);
        if (file.isChecked()) {
            file.setChecked(false);
            checkedItems.remove(file);
        } else {
            file.setChecked(true);
            checkedItems.add(file);
        }
        updateTitle();
        refreshEditState();
        pickAdapter.notifyDataSetChanged();
    }

    private void refreshEditState() {
        if (checkedItems.size() == allItems.size()) {
            allChecked = true;
            tvEdit.setText(R.string.none_checked);
        } else {
            allChecked = false;
            tvEdit.setText(R.string.all_checked);
        }
    }

    private Handler handler = new OfflineFilePickHandler(this);

    /**
     * The loading indicator is hidden before the finishing check, so it is dismissed even when a
     * result arrives after the screen starts closing.
     */
    public void handleMessage(Message msg) {
        hideProgressLoading();
        if (isFinishing()) {
            return;
        }
        // Only what 2002 is handled, and its obj is read as a FileListResult. The type codes are
        // checked before the state flag, so a model with one of those types shows its dialog and
        // leaves the screen open.
        switch (msg.what) {
            case 2002:
                FileListResult model = (FileListResult) msg.obj;
                if (model.getType() == 101) {
                    new VipDialogBuilder(this)
                            .setMessage(getString(R.string.offline_upgrade_vip_tip))
                            .setSource("Android_lixian")
                            .show();
                } else if (model.getType() == 10010 || model.getType() == 190027 || model.getType() == 10007) {
                    new VipDialogBuilder(this)
                            .setMessage(getString(R.string.use_feture_upgrad_vip_tip))
                            .setSource("Android_vip")
                            .setUpgradeButtonText(getString(R.string.Upgrade_vip_text))
                            .show();
                } else if (model.getType() == 190023) {
                    new ErrorDialogFactory().createDefaultErrorDialog(OfflineFilePickActivity.this, 190023, model.getError()).show();
                } else if (model.getType() == 10013) {
                    new VipDialogBuilder(this)
                            .setMessage(getString(R.string.disk_task_vip_limit_hint))
                            .setSource("Android_lixian")
                            .setUpgradeButtonText(getString(R.string.Upgrade_vip_text))
                            .showWithMessage(model.getError());
                } else if (model.isState()) {
                    // On success the offline warm-up is registered and the screen closes.
                    LixianWarmup.register();
                    ToastUtils.showResource(this, R.string.offline_add_task_ok, 0);
                    finish();
                } else {
                    // On failure the error text is toasted. Only the exact task-exists message
                    // also closes the screen; any other error keeps the selection so the user can
                    // try again.
                    ToastUtils.show(this, model.getError());
                    if ("任务已存在".equals(model.getError())) {
                        finish();
                    }
                }
                break;
        }
    }
}
