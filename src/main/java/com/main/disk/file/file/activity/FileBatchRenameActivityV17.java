/*
 * Runs the batch rename screen: files handed over under the "check_list_data" transaction key
 * become result rows below fixed rule rows in one list, itemList, which the adapter shows and
 * every request sends. Rule edits come back through onActivityResult and call submitRename, which
 * sends renameKey and itemList through renamePresenter. Answers arrive in renameListener, which
 * stores renameKey and updates preview names or the combine list. A successful RenameDetailModel
 * runs batchRename, which passes the unchecked files to batchRenamer; batchListener then posts a
 * FileEvent and closes the screen.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardHeightObserver;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.file.file.adapter.FileActionListener;
import com.main.disk.file.file.adapter.FileBatchRenameAdapter;
import com.main.disk.file.file.adapter.RenameSelectorAdapter;
import com.main.disk.file.file.fragment.CombineChoiceFragment;
import com.main.disk.file.file.fragment.FileModelListener;
import com.main.disk.file.file.model.AddSeparatorRule;
import com.main.disk.file.file.model.BaseFileModel;
import com.main.disk.file.file.model.BatchRenameRule;
import com.main.disk.file.file.model.FileListModel2;
import com.main.disk.file.file.model.FilePairModel;
import com.main.disk.file.file.model.FileTaskInfo;
import com.main.disk.file.file.model.RenameDetailModel;
import com.main.disk.file.file.model.RenameFindReplace;
import com.main.disk.file.file.model.RenameRecordModel;
import com.main.disk.file.file.model.RenameResultModel;
import com.main.disk.file.file.model.RenameRule;
import com.main.disk.file.file.model.RenameRuleList;
import com.main.disk.file.file.model.RequestIdModel;
import com.main.disk.file.file.model.SerialNumberRule;
import com.main.disk.file.file.presenter.FileModel2;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FilePresenter2;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.RenameConfigUtils;
import com.main.disk.file.file.view2.EmptyFileStatusView;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.view2.FileStatusCallback;
import com.main.disk.file.uidisk.event.ClearEvent;
import com.main.disk.file.uidisk.event.FileEvent;
import com.main.disk.file.uidisk.event.FolderEvent;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 批量重命名
 */

public class FileBatchRenameActivityV17 extends BaseCommonActivity {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.btn_confirm)
    RoundedButton btnConfirm;
    @BindView(R.id.mAutoScrollBackLayout)
    AutoScrollBackLayout autoScrollBackLayout;
    /**
     * Files being renamed, built from the transaction data in parseIntent; the history screen also
     * receives this list.
     */
    private ArrayList<RemoteFile> files;

    /**
     * Count of rows kept after the point where new rules are inserted: the 3 fixed rows
     * "rename_add_rule", "rename_add_rule_combine" and the results title, plus one row per file,
     * added in restoreState.
     */
    public int lastPosition = 3;
    /**
     * Single source of rows for the adapter and the payload of every preview and submit call, so
     * row order matters to both.
     */
    List<BatchRenameRule> itemList = new ArrayList<>();
    FileBatchRenameAdapter renameAdapter;
    private FilePresenter batchRenamer;
    FilePresenter2 renamePresenter;
    /**
     * Adapter row whose rule is being edited in a selector activity; -1 means none, which
     * onActivityResult checks before applying request codes 2 to 5.
     */
    int selectedPosition = -1;
    int changedPosition = -1;
    /**
     * Request id from the last successful RequestIdModel or FileListModel2 answer; it is passed to
     * both submitRename and startRename.
     */
    String renameKey;
    /**
     * Stays null until the first RenameRuleList answer, so showCombineDialog does nothing before
     * then.
     */
    List<RenameRule> combineList;
    RenameRule selectedCombine;
    private KeyboardHeightObserver inputHelper;
    boolean inputShown;
    /**
     * When set, the next submitRename shows a progress dialog; the FileListModel2 callback
     * dismisses it and clears the flag.
     */
    boolean progressPending;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // The key must match the one launch stores and finish removes.
        Object o = getTransactionData("check_list_data");
        ArrayList<RemoteFile> list = (ArrayList<RemoteFile>) o;
        try {
            // The list is passed through CommonUtils.deepCopyList; if it throws IOException or
            // ClassNotFoundException, only the stack trace is printed and files keeps its previous
            // value.
            files = (ArrayList<RemoteFile>) CommonUtils.deepCopyList(list);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_of_file_batch_rename_v17;
    }

    /**
     * Opens the combine picker with the loaded combine list and the current selection preselected;
     * the keyboard is hidden first so the dialog is not covered.
     */
    final void showCombineDialog() {
        if (combineList == null) {
            return;
        }
        hideInput();
        new CombineChoiceFragment()
                .withTextResId(R.string.rename_select_rename_combine)
                .withCancelable(true)
                .withItems(combineList)
                .withSelected(selectedCombine)
                .withCanceledOnTouchOutside(true)
                .withListener(new FileModelListener() {
                    @Override
                    public void onModelUpdated(RenameRule rule) {
                        // The choice is stored even while finishing, so a later applyCombine can
                        // reuse its rid.
                        selectedCombine = rule;
                        if (!isFinishing() && renameAdapter != null) {
                            // 组合重命名
                            renameAdapter.setRuleModel(rule);
                            // 重命名
                            submitRename();
                        }
                    }

                    @Override
                    public void onModelRemoved(RenameRule rule) {
                        // Despite the callback name, this opens the combine editor on a copy of
                        // the rule, so edits there do not change the object in combineList.
                        RenameCombineEditActivity
                                .launch(FileBatchRenameActivityV17.this, rule.copy());
                    }
                }).show(getSupportFragmentManager(), "");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Registering here means the EventBus handlers below only run after restoreState;
        // onDestroy unregisters.
        EventBusUtils.registerIfAbsent(this);
        // The five fixed rows come first and the file rows follow. With 2 files the list has 7
        // rows and lastPosition becomes 5, so new rules are inserted at index 7 - 5 = 2, after the
        // first two fixed rows.
        itemList.add(new BatchRenameRule("rename_select_rule_combine"));
        itemList.add(new BatchRenameRule("rename_and_add_serial_number", false));
        itemList.add(new BatchRenameRule("rename_add_rule"));
        itemList.add(new BatchRenameRule("rename_add_rule_combine"));
        itemList.add(new BatchRenameRule("rename_results_show_title", null));
        for (RemoteFile file : files) {
            itemList.add(new BatchRenameRule("rename_results_show_list", new FilePairModel(file)));
        }
        lastPosition += files.size();
        // The adapter is created here, so resetToolbarFocus, which sets its callback, must run
        // after restoreState.
        renameAdapter = new FileBatchRenameAdapter(this, itemList, 15);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(layoutManager);
        // Keeps up to 20 off-screen rows bound, so rule rows that hold input are not rebound as
        // the list scrolls.
        rvContent.setItemViewCacheSize(20);
        rvContent.setAdapter(renameAdapter);
        initPresenters();
        // 重命名预览
        previewRename();
        // 模版列表
        refreshRename();
    }

    final void refreshRename() {
        // 获取组合列表
        if (renamePresenter != null) {
            renamePresenter.loadSendPage();
        }
    }

    private void initPresenters() {
        // batchRenamer performs the final rename through the remote repository; renamePresenter
        // handles preview, combine and status requests. Both are released in onDestroy.
        batchRenamer = new FilePresenter(batchListener, new FileRemoteRepository(this));
        renamePresenter = new FilePresenter2(renameListener, new FileModel2(this));
    }

    /**
     * 重命名预览
     */
    final void previewRename() {
        if (!isFinishing() && renamePresenter != null) {
            renamePresenter.sendFiles(itemList);
        }
    }

    /**
     * Sends the current rules with the last request id. Every rule edit, combine choice and new
     * request id goes through here.
     */
    final void submitRename() {
        if (!isFinishing() && renamePresenter != null) {
            // 优先展示进度
            if (progressPending) {
                showProgress(R.string.rename_reset_progress_tips);
            }
            renamePresenter.sendFilesToUser(renameKey, itemList);
        }
    }

    final void applyCombine() {
        // On the first combine-list load nothing is selected yet, so no combine is applied.
        if (selectedCombine == null || TextUtils.isEmpty(selectedCombine.getRid())) {
            return;
        }

        // The rule for the selected rid is taken from the newly loaded combineList through
        // RenameConfigUtils, so the adapter receives the entry from the latest list rather than
        // the stored object.
        RenameRule rule = RenameConfigUtils.findOrCreateCombine(combineList, selectedCombine.getRid());

        // 组合重命名
        renameAdapter.setRuleModel(rule);

        // 重命名
        submitRename();
    }

    /**
     * Copies preview names from the server answer into the matching result rows, matched by path.
     * Locked rows are skipped, and the search goes on in case another row has the same path. The
     * loop stops at the first row updated, and only that row is redrawn.
     */
    private void updateResults(List<FileTaskInfo> files) {
        if (files == null || files.isEmpty()) return;

        for (FileTaskInfo file : files) {
            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                BatchRenameRule model = itemList.get(i);
                if (!TextUtils.equals("rename_results_show_list", model.getKey())) {
                    continue;
                }
                if (!(model.getProcessor() instanceof FilePairModel)) {
                    continue;
                }
                FilePairModel pair = (FilePairModel) model.getProcessor();
                FileTaskInfo info = pair.getSecond();
                if (!info.getPath().equals(file.getPath())) {
                    continue;
                }
                if (info.isLocked()) {
                    continue;
                }
                info.setName(file.getName());
                renameAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @SuppressWarnings({"unused"})
    public void onEventMainThread(FileEvent event) {
        if (event == null) {
            return;
        }
        // Events whose name FragmentUtils.isSameTag matches to this activity are ignored.
        if (FragmentUtils.isSameTag(this, event.getName())) {
            return;
        }
        // Keys are file ids, or the category id when a file has no file id; values are the new
        // names. Both halves of the matching pair get the name, so the source and preview show the
        // same base.
        Map<String, String> map = event.getFile().getRenameMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            // 遍历更新
            for (BatchRenameRule rule : itemList) {
                if (!TextUtils.equals("rename_results_show_list", rule.getKey())) {
                    continue;
                }
                if (!(rule.getProcessor() instanceof FilePairModel)) {
                    continue;
                }
                FilePairModel pair = (FilePairModel) rule.getProcessor();
                RemoteFile remote = pair.getSecond().getFile();
                String id = remote.getFileId();
                if (TextUtils.isEmpty(id)) {
                    id = remote.getCategoryId();
                }
                if (!id.equals(key)) {
                    continue;
                }
                remote.setFileName(val);
                pair.getFirst().getFile().setFileName(val);
                break;
            }

        }
        if (!isFinishing() && rvContent != null) {
            // Posting defers the new preview until after this event handler returns, instead of
            // running it during event delivery.
            rvContent.post(this::previewRename);
        }
    }

    @SuppressWarnings({"unused"})
    public void onEventMainThread(FolderEvent event) {
        // A folder change may change the saved combines, so the combine list is reloaded.
        if (event == null) return;

        if (!isFinishing()) {
            this.refreshRename();
        }
    }

    private void onCloseClicked(Void aVoid) {
        validateAndRename();
    }

    @Override
    protected void resetToolbarFocus() {
        // 确定按钮点击
        RxUtils.onThrottledClick(btnConfirm, this::onCloseClicked);
        // Item 点击监听
        renameAdapter.setCallback(new FileActionListener() {

            @Override
            public void onRefresh() {
                // Goes straight to startRename, without the empty find-text check that the confirm
                // button runs.
                startRename();
            }

            @Override
            public void onStarAt(int position) {
                com.common.log.Logger.c("onValueChange" + position);
                changedPosition = position;
                submitRename();
            }

            @Override
            public void setSelectMode(boolean selectMode) {
                com.common.log.Logger.c("onValueChange");
                // Also marks the next submit to show progress until the FileListModel2 answer
                // arrives.
                progressPending = selectMode;
                submitRename();
            }

            @Override
            public void onDetails() {
                com.common.log.Logger.c("onValueChange");
                submitRename();
            }

            @Override
            public void onCopy() {

            }

            @Override
            public void onDownload() {
                previewRename();
            }

            @Override
            public void onRename() {
                // Sends the joined source names and the rule configuration as JSON. The
                // RenameRecordModel answer dismisses this progress and, on success, reloads the
                // combine list.
                String text = RenameConfigUtils.joinSourceNames(itemList);
                String json = RenameConfigUtils.buildConfigJson(itemList);
                showProgress();
                renamePresenter.sendFileByCode(text, json);
            }

            @Override
            public void onSelectAll() {
                // Request code 1: the chosen rule is inserted as a new row in onActivityResult.
                FileRenameSelectorActivity
                        .launchSelectRule(FileBatchRenameActivityV17.this, 1);
            }

            @Override
            public void onClearSelection() {
                showCombineDialog();
            }

            @Override
            public void onOpenAt(int position) {
                // Request code 6 replaces the rule at this row. Rows without a processor, such as
                // the fixed rows, open nothing.
                selectedPosition = position;
                BatchRenameRule model = renameAdapter.getItem(selectedPosition);
                BaseFileModel fileModel = model.getProcessor();
                if (fileModel == null) {
                    return;
                }
                FileRenameSelectorActivity
                        .launchSelectRule(FileBatchRenameActivityV17.this, fileModel.getName(), 6);
            }

            @Override
            public void onShareAt(int position) {
                selectedPosition = position;
                // Request code 5 sets the find text; nothing opens unless the row holds a
                // find/replace rule.
                RenameFindReplace find = getSelectedFindTypeItem();
                if (find == null) {
                    return;
                }
                FileRenameSelectorActivity
                        .launchFindType(FileBatchRenameActivityV17.this, find.getFind(), 5);
            }

            @Override
            public void onMoveAt(int position) {
                selectedPosition = position;
                // Request code 4 edits the suffix of a serial number rule, or else the separator
                // of a separator rule; the boolean passed tells the selector which of the two it
                // is.
                SerialNumberRule serial = getSelectedSerialItem();
                if (serial != null) {
                    FileRenameSelectorActivity.launchAddSeparator(FileBatchRenameActivityV17.this,
                            serial.getSuffix(), true, 4);
                    return;
                }
                AddSeparatorRule separator = getSelectedSeparatorItem();
                if (separator != null) {
                    FileRenameSelectorActivity.launchAddSeparator(FileBatchRenameActivityV17.this,
                            separator.getSeparatorText(), false, 4);
                }
            }

            @Override
            public void onDeleteAt(int position) {
                selectedPosition = position;
                // Request code 3 edits the separator of a serial number rule only.
                SerialNumberRule item = getSelectedSerialItem();
                if (item == null) {
                    return;
                }
                FileRenameSelectorActivity
                        .launchSerialPosition(FileBatchRenameActivityV17.this,
                                item.getSeparatorText(), 3);
            }

            @Override
            public void onSelectCount(int position) {
                selectedPosition = position;
                // Request code 2 edits the prefix of a serial number rule only.
                SerialNumberRule item = getSelectedSerialItem();
                if (item == null) {
                    return;
                }
                FileRenameSelectorActivity
                        .launchSerialAddTo(FileBatchRenameActivityV17.this,
                                item.getPrefix(), 2);
            }
        });

        inputHelper = new KeyboardHeightObserver(this);
        // Only the shown/hidden state is kept; the height is ignored.
        inputHelper.setListener(this::setInputShown);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard once the user starts dragging the list, so it does not cover
                // rows while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (inputShown) {
                        hideInput();
                    }
                }
            }
        });
        autoScrollBackLayout.setup();
    }


    private void setInputShown(boolean show, int height) {
        inputShown = show;
    }

    /**
     * If any find/replace rule has an empty pattern, a confirm dialog asks first; confirming
     * renames anyway and cancelling does nothing. Only the first such rule triggers the dialog,
     * because the method returns after showing it.
     */
    private void validateAndRename() {
        for (BatchRenameRule rule : itemList) {
            BaseFileModel model = rule.getProcessor();
            if (!(model instanceof RenameFindReplace)) {
                continue;
            }
            RenameFindReplace findify = (RenameFindReplace) model;
            String find = findify.getPattern();
            if (TextUtils.isEmpty(find)) {
                String tips = getString(R.string.rename_input_no_found);
                DialogUtils.showConfirmDialog(this, tips,
                        new ConfirmDialogCallback() {
                            @Override
                            public void onConfirm() {
                                startRename();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                return;
            }
        }

        startRename();
    }

    private FileStatusCallback renameListener = new EmptyFileStatusView() {

        @Override
        public void onStatusEvent(RequestIdModel model) {
            super.onStatusEvent(model);
            // A successful request id is stored and used at once to submit the current rules; a
            // failure only shows the server message.
            if (model.isState()) {
                renameKey = model.getReqId();
                submitRename();
                return;
            }
            String message = model.getMessage();
            ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
        }

        @Override
        public void onStatusMessage(String message) {
            super.onStatusMessage(message);
            ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
        }

        @Override
        public void onStatusEvent(FileListModel2 model) {
            super.onStatusEvent(model);
            // Progress is dismissed only when a submit showed it, keeping this answer from closing
            // progress dialogs that other calls opened.
            if (progressPending) {
                dismissProgress();
                progressPending = false;
            }
            if (model.isState()) {
                renameKey = model.getReqId();
                List<FileTaskInfo> files = model.getFiles();
                // For code 10010, a nothing-found toast is shown, but names from the answer are
                // still applied below.
                if (model.getCode() == 10010) {
                    String message = getString(R.string.rename_nothing_find);
                    ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
                }
                updateResults(files);
            } else {
                String message = model.getMessage();
                ToastUtils.show(FileBatchRenameActivityV17.this, message);
            }
        }

        @Override
        public void onStatusEvent(RenameDetailModel model) {
            super.onStatusEvent(model);
            // A successful state check continues to the real rename; on failure the progress
            // dialog from startRename is not dismissed here.
            if (model.isState()) {
                // 批量重命名
                batchRename();
            } else {
                String message = model.getMessage();
                ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
            }
        }

        @Override
        public void onStatusChange(String message) {
            super.onStatusChange(message);
            dismissProgress();
            ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
        }

        @Override
        public void onStatusUpdate(String message) {
            dismissProgress();
            ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
        }

        @Override
        public void onStatusRemove(String message) {
            dismissProgress();
            ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
        }

        @Override
        public void onStatusEvent(RenameRecordModel model) {
            dismissProgress();
            if (model.isState()) {
                String message = getString(R.string.offline_add_task_ok);
                ToastUtils.show(FileBatchRenameActivityV17.this, message, 1);
                // 刷新组合
                refreshRename();
            } else {
                String message = model.getMessage();
                ToastUtils.show(FileBatchRenameActivityV17.this, message);
            }
        }

        @Override
        public void onStatusEvent(RenameRuleList model) {
            dismissProgress();
            if (model.isState()) {
                combineList = model.getRuleList();
                // A non-empty list re-applies the stored combine and, after 250 ms, runs
                // bindScrollActions; an empty list runs unbindScrollActions after the same delay.
                if (combineList.size() > 0) {
                    // 初始选中
                    applyCombine();
                    rvContent.postDelayed(this::bindScrollActions, 250);
                } else {
                    rvContent.postDelayed(this::unbindScrollActions, 250);
                }
            } else {
                String message = model.getMessage();
                ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
            }
        }

        // 展示组合并滚动到顶部
        private void bindScrollActions() {
            com.b.a.d_2.b(renameAdapter).a(adapter -> adapter.setCombineVisible(true));
            com.b.a.d_2.b(rvContent).a(view -> view.smoothScrollToPosition(0));
        }

        private void unbindScrollActions() {
            com.b.a.d_2.b(renameAdapter).a(adapter -> adapter.setCombineVisible(false));
        }
    };

    private FileActionCallback batchListener = new FileActionForwarder() {

        @Override
        public void onFileEvent(RenameResultModel model) {
            super.onFileEvent(model);
            dismissProgress();
            // On success the server message is preferred over the default text, a FileEvent named
            // with this callback's tag is posted, and the screen closes. On failure the preview is
            // refreshed and the screen stays open.
            if (model.isState()) {
                String message = TextUtils.isEmpty(model.getMessage()) ?
                        getString(R.string.file_rename_success) : model.getMessage();
                ToastUtils.show(FileBatchRenameActivityV17.this, message, 1);
                String name = FragmentUtils.getTag(this);
                FileEvent.postFileWithName(model, name);
                finish();
            } else {
                previewRename();
                String message = TextUtils.isEmpty(model.getMessage()) ?
                        getString(R.string.message_rename_fail) : model.getMessage();
                ToastUtils.show(FileBatchRenameActivityV17.this, message, 2);
            }
        }
    };

    /**
     * Checks the rename state for the current request id. The RenameDetailModel answer decides
     * whether batchRename runs.
     */
    final void startRename() {
        if (!DiaryUtils.ensureNetwork(this)) {
            return;
        }

        // 获取文件列表状态
        showProgress(R.string.rename_loading);
        renamePresenter.sendLoadSend(renameKey);
    }

    public void batchRename() {
        if (!DiaryUtils.ensureNetwork(this)) {
            return;
        }
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        // Collects only result rows whose info is not checked; a checked row is left out of the
        // rename.
        ArrayList<RemoteFile> newFiles = new ArrayList<>();
        for (BatchRenameRule renameRule : itemList) {
            if (!TextUtils.equals("rename_results_show_list", renameRule.getKey())) {
                continue;
            }
            if (!(renameRule.getProcessor() instanceof FilePairModel)) {
                continue;
            }
            FilePairModel first = (FilePairModel) renameRule.getProcessor();
            FileTaskInfo info = first.getSecond();
            if (!info.isChecked()) {
                newFiles.add(info.getFile());
            }
        }

        // If no file is left to rename, a ClearEvent is posted and the screen closes without
        // calling batchRenamer.
        if (newFiles.size() <= 0) {
            ClearEvent.post();
            dismissProgress();
            finish();
            return;
        }

        batchRenamer.showFiles(newFiles);
    }

    /**
     * Returns the rule at selectedPosition when it is a serial number rule, otherwise null. The
     * two getters below follow the same pattern for separator and find/replace rules.
     */
    final SerialNumberRule getSelectedSerialItem() {
        BatchRenameRule item = renameAdapter.getItem(selectedPosition);
        BaseFileModel model = item.getProcessor();
        if (model instanceof SerialNumberRule) {
            return (SerialNumberRule) model;
        }
        return null;
    }

    final AddSeparatorRule getSelectedSeparatorItem() {
        BatchRenameRule item = renameAdapter.getItem(selectedPosition);
        BaseFileModel model = item.getProcessor();
        if (model instanceof AddSeparatorRule) {
            return (AddSeparatorRule) model;
        }
        return null;
    }

    final RenameFindReplace getSelectedFindTypeItem() {
        BatchRenameRule item = renameAdapter.getItem(selectedPosition);
        BaseFileModel model = item.getProcessor();
        if (model instanceof RenameFindReplace) {
            return (RenameFindReplace) model;
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        MenuItem item = menu.findItem(R.id.action_more);
        // A custom action view replaces the plain menu icon; clicks on it reach onMenuClick.
        View actionView = View.inflate(this, R.layout.menu_image_more_layout, null);
        item.setActionView(actionView);
        return super.onCreateOptionsMenu(menu);
    }

    public void onMenuClick(View view) {
        hideInput();
        new PopupMenuBuilder(this)
                .setCheckable(false).setShowDivider(false)
                .setAnchor(view)
                .addItem(getString(R.string.history_record),
                        R.mipmap.menu_history, this::goToHistory)
                .build()
                .show();
    }

    public void goToHistory() {
        FileRenameHistoryActivity.launch(this, files);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        RenameSelectorAdapter.RenameSelectorModel model;
        // Every request code reads its result from the "rule_type" extra.
        model = data.getParcelableExtra("rule_type");

        if (requestCode == 1) {
            BatchRenameRule rule = new BatchRenameRule(model.getName());
            // New rules go just before the trailing block of lastPosition rows. With 7 rows and
            // lastPosition 5, the rule is inserted at index 2; afterwards the size is 8, so 8 - 5
            // - 1 = 2 is the index redrawn.
            itemList.add(itemList.size() - lastPosition, rule);
            // 重命名
            submitRename();
            renameAdapter.notifyItemInserted(itemList.size() - lastPosition - 1);
            return;
        }

        if (requestCode == 6) {
            BatchRenameRule old = renameAdapter.getItem(selectedPosition);
            itemList.remove(selectedPosition);
            BatchRenameRule rule;
            // The replaced rule keeps the enabled flag of the row it replaces.
            rule = new BatchRenameRule(model.getName(), old.isEnabled());
            itemList.add(selectedPosition, rule);
            // 重命名
            submitRename();
            renameAdapter.notifyItemChanged(selectedPosition);
            return;
        }

        if (selectedPosition != -1) {
            BatchRenameRule selected = renameAdapter.getItem(selectedPosition);
            BaseFileModel model2 = selected.getProcessor();
            if (model2 instanceof SerialNumberRule) {
                SerialNumberRule serial = (SerialNumberRule) model2;
                // A request code that does not match the selected rule's type changes nothing, but
                // the rules are still submitted and the row redrawn.
                switch (requestCode) {
                    case 2:
                        serial.setPrefix(model.getName(), model.getType());
                        break;
                    case 3:
                        serial.setSeparatorText(model.getName(), model.getType());
                        break;
                    case 4:
                        serial.setSuffix(model.getName(), model.getType());
                        break;
                    default:
                        break;
                }
            } else if (model2 instanceof AddSeparatorRule) {
                AddSeparatorRule separator = (AddSeparatorRule) model2;
                if (requestCode == 4) {
                    separator.setSeparator(model.getName(), model.getType());
                }
            } else if (model2 instanceof RenameFindReplace) {
                RenameFindReplace replace = (RenameFindReplace) model2;
                if (requestCode == 5) {
                    replace.setFind(model.getName());
                }
            }

            // 重命名
            submitRename();
            renameAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void finish() {
        // Drops the shared list handed over by launch, so it is not kept after the screen closes.
        removeTransactionData("check_list_data");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (batchRenamer != null) {
            batchRenamer.release();
        }
        if (renamePresenter != null) {
            renamePresenter.release();
        }
        if (inputHelper != null) {
            // Releases both presenters and the keyboard listener, and leaves EventBus, so no
            // callback reaches a destroyed activity.
            inputHelper.unregisterListener();
        }
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    public static void launch(Context context, ArrayList<RemoteFile> files) {
        Intent it = new Intent(context, FileBatchRenameActivityV17.class);
        // The file list travels as transaction data under "check_list_data", not as an intent
        // extra; parseIntent reads it back.
        setTransactionData("check_list_data", files);
        context.startActivity(it);
    }
}
