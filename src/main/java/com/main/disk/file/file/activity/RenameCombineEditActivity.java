/*
 * Lets the user edit one saved batch-rename combination, meaning its list of rules and its name,
 * then save it or delete it through the server. launch stores the rule under the "combine_data"
 * transaction key. parseIntent clones it, restoreState builds the editable list and takes an
 * unsaved-edit snapshot, and resetToolbarFocus wires the row callbacks. Row taps record
 * selectedPosition and open FileRenameSelectorActivity with a request code. onActivityResult
 * writes the chosen value back into the selected rule's processor. Save and delete both go through
 * FilePresenter2, whose results arrive in presenterListener.
 */
package com.main.disk.file.file.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.KeyboardHeightObserver;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.file.file.adapter.FileActionListener;
import com.main.disk.file.file.adapter.FileBatchRenameAdapter;
import com.main.disk.file.file.adapter.RenameSelectorAdapter;
import com.main.disk.file.file.model.AddSeparatorRule;
import com.main.disk.file.file.model.BaseFileModel;
import com.main.disk.file.file.model.BatchRenameRule;
import com.main.disk.file.file.model.EmptyFileModel;
import com.main.disk.file.file.model.RenameFindReplace;
import com.main.disk.file.file.model.RenameResultModel;
import com.main.disk.file.file.model.RenameRule;
import com.main.disk.file.file.model.SerialNumberRule;
import com.main.disk.file.file.presenter.FileModel2;
import com.main.disk.file.file.presenter.FilePresenter2;
import com.main.disk.file.file.utils.RenameConfigUtils;
import com.main.disk.file.file.view.CombineEditNameDialog;
import com.main.disk.file.file.view.TextResultCallback;
import com.main.disk.file.file.view2.EmptyFileStatusView;
import com.main.disk.file.file.view2.FileStatusCallback;
import com.main.disk.file.uidisk.event.FolderEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the UI thread; selectedPosition is shared state between the row callbacks that set it
 * and onActivityResult and the getSelected*Model helpers that read it.
 */
public class RenameCombineEditActivity extends BaseCommonActivity {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.btn_confirm)
    RoundedButton btnConfirm;

    /**
     * Holds a header row first and an "add rule" row last, with the combination's rules in
     * between; onActivityResult depends on that last row staying at the end.
     */
    private List<BatchRenameRule> rules = new ArrayList<>();
    RenameRule combineData;
    FileBatchRenameAdapter adapter;
    /**
     * Stays -1 until a row callback sets it; onActivityResult skips the processor edits while it
     * is still -1.
     */
    int selectedPosition = -1;
    FilePresenter2 presenter;
    /**
     * Handles presenter results: each handler hides the progress indicator and shows a toast, and
     * the success paths also post a FolderEvent and finish the screen.
     */
    private FileStatusCallback presenterListener = new EmptyFileStatusView() {
        @Override
        public void onStatusChange(String message) {
            super.onStatusChange(message);
            dismissProgress();
            ToastUtils.show(RenameCombineEditActivity.this, message, 2);
        }

        @Override
        public void onStatusEvent(EmptyFileModel statusCode) {
            hideProgressLoading();
            if (statusCode.isState()) {
                ToastUtils.show(RenameCombineEditActivity.this, getString(R.string.save_success), 1);
                FolderEvent.post();
                // Finishes 750 ms after the save-success toast and FolderEvent post.
                rvContent.postDelayed(() -> finishAfterSave(), 750);
            } else {
                ToastUtils.showNetworkError(RenameCombineEditActivity.this);
            }
        }

        private void finishAfterSave() {
            finish();
        }

        @Override
        public void onStatusEvent(RenameResultModel resultModel) {
            hideProgressLoading();
            if (resultModel.isState()) {
                ToastUtils.show(RenameCombineEditActivity.this, getString(R.string.delete_success), 1);
                FolderEvent.post();
                rvContent.postDelayed(() -> finishAfterDelete(), 750);
            } else {
                ToastUtils.showNetworkError(RenameCombineEditActivity.this);
            }
        }

        private void finishAfterDelete() {
            finish();
        }

        @Override
        public void onStatusLoad(String message) {
            hideProgressLoading();
            ToastUtils.show(RenameCombineEditActivity.this, message, 2);
        }

        @Override
        public void onStatusError(String message) {
            hideProgressLoading();
            ToastUtils.show(RenameCombineEditActivity.this, message, 2);
        }
    };
    private KeyboardHeightObserver inputHelper;
    private String originalName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_of_file_batch_rename_combine_edit;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // Edits go to the object returned by clone() rather than the instance stored under the
        // transaction key.
        combineData = (RenameRule) ((RenameRule) getTransactionData("combine_data")).clone();
    }

    @Override
    protected void initView() {
        btnConfirm.setOnClickListener(this::onHomeClicked);
    }

    private void onHomeClicked(View view) {
        saveCombine();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The header row is built with false as its second argument, like the enabled flag passed
        // in requestCode 6.
        this.rules.add(new BatchRenameRule("rename_modify_rule_combine", false));
        this.rules.addAll(combineData.getRuleItems());
        this.rules.add(new BatchRenameRule("rename_add_rule"));
        this.adapter = new FileBatchRenameAdapter(this, this.rules, combineData.getRuleName(), 15);
        this.rvContent.setLayoutManager(new LinearLayoutManager(this));
        this.rvContent.setAdapter(this.adapter);

        // Snapshot of the rules and name, compared on back press to detect unsaved edits
        originalName = buildCurrentName() + combineData.getRuleName();
        initPresenter();
    }

    private void initPresenter() {
        // Must run before any save or delete, since saveCombine and goToDeleteCombine use
        // presenter without a null check.
        presenter = new FilePresenter2(presenterListener, new FileModel2(this));
    }

    @Override
    protected void resetToolbarFocus() {
        this.adapter.setCallback(new FileActionListener() {
            @Override
            public void onCheckedChanged(boolean checked) {

            }

            @Override
            public void onSerialAddToClick(int position) {
                // Each selector callback first records the row, so the getSelected*Model helpers
                // and onActivityResult know which rule the result belongs to.
                selectedPosition = position;
                SerialNumberRule model = RenameCombineEditActivity.this.getSelectedSerialModel();
                if (model != null) {
                    FileRenameSelectorActivity.launchSerialAddTo(RenameCombineEditActivity.this, model.getPrefix(), 2);
                }
            }

            @Override
            public void onHeaderClick() {
            }

            @Override
            public void onSerialPositionClick(int position) {
                selectedPosition = position;
                SerialNumberRule model = RenameCombineEditActivity.this.getSelectedSerialModel();
                if (model != null) {
                    FileRenameSelectorActivity.launchSerialPosition(RenameCombineEditActivity.this, model.getSeparatorText(), 3);
                }
            }

            @Override
            public void onSeparatorClick(int position) {
                selectedPosition = position;
                SerialNumberRule model = RenameCombineEditActivity.this.getSelectedSerialModel();
                if (model != null) {
                    FileRenameSelectorActivity.launchAddSeparator(RenameCombineEditActivity.this, model.getSuffix(), true, 4);
                } else {
                    AddSeparatorRule separatorRuleModel = RenameCombineEditActivity.this.getSelectedSeparatorModel();
                    if (separatorRuleModel != null) {
                        FileRenameSelectorActivity.launchAddSeparator(RenameCombineEditActivity.this, separatorRuleModel.getSeparatorText(), false, 4);
                    }
                }
            }

            @Override
            public void onCombineNameClick() {
                new CombineEditNameDialog(RenameCombineEditActivity.this, combineData.getRuleName(), new TextResultCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onTextResult(String newName) {
                        // The new name is written to both combineData and the adapter; saveCombine
                        // sends combineData's name, while onBackPressed reads the adapter's name.
                        combineData.setRuleName(newName);
                        adapter.setCombineName(newName);
                    }

                });
            }

            @Override
            public void onFooterClick() {

            }

            @Override
            public void onFindTypeClick(int position) {
                selectedPosition = position;
                RenameFindReplace findReplaceRuleModel = RenameCombineEditActivity.this.getSelectedFindTypeModel();
                if (findReplaceRuleModel != null) {
                    FileRenameSelectorActivity.launchFindType(RenameCombineEditActivity.this, findReplaceRuleModel.getFind(), 5);
                }
            }

            @Override
            public void onChangeRuleClick(int position) {
                selectedPosition = position;
                // Request code 6 replaces the whole rule at this row instead of editing its
                // processor.
                BaseFileModel processor = RenameCombineEditActivity.this.adapter.getItem(RenameCombineEditActivity.this.selectedPosition).getProcessor();
                if (processor != null) {
                    FileRenameSelectorActivity.launchSelectRule(RenameCombineEditActivity.this, processor.getName(), 6);
                }

            }

            @Override
            public void onClearClick() {

            }

            @Override
            public void onAddRuleClick() {
                // Request code 1 appends a new rule; no row is selected for it.
                FileRenameSelectorActivity.launchSelectRule(RenameCombineEditActivity.this, 1);
            }

            @Override
            public void onPreviewClick() {

            }

            @Override
            public void onDeleteRuleClick(int position) {

            }

            @Override
            public void onConfirmClick() {

            }

        });
        // Tracks keyboard visibility so that starting to drag the list can close the keyboard.
        inputHelper = new KeyboardHeightObserver(this);
        inputHelper.setListener(this::onKeyboardStateChanged);

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only hides the input when a drag starts while the keyboard is shown, not on
                // every scroll event.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && keyboardVisible) {
                    hideInput();
                }
            }
        });
    }

    boolean keyboardVisible;

    private void onKeyboardStateChanged(boolean visible, int height) {
        keyboardVisible = visible;
    }

    /**
     * Returns null when the selected row's processor is some other rule type, which lets the
     * callbacks fall through to other types. Requires selectedPosition to be a valid adapter
     * position.
     */
    final SerialNumberRule getSelectedSerialModel() {
        BaseFileModel data = adapter.getItem(selectedPosition).getProcessor();
        return data instanceof SerialNumberRule ? (SerialNumberRule) data : null;
    }

    final AddSeparatorRule getSelectedSeparatorModel() {
        BaseFileModel data = adapter.getItem(selectedPosition).getProcessor();
        return data instanceof AddSeparatorRule ? (AddSeparatorRule) data : null;
    }

    final RenameFindReplace getSelectedFindTypeModel() {
        BaseFileModel data = adapter.getItem(selectedPosition).getProcessor();
        return data instanceof RenameFindReplace ? (RenameFindReplace) data : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        MenuItem item = menu.findItem(R.id.action_more);
        item.setActionView(View.inflate(this, R.layout.menu_image_more_layout, null));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the keyboard before anchoring the popup to the tapped view.
     */
    public void onMenuClick(View view) {
        hideInput();
        new PopupMenuBuilder(this)
                .setCheckable(false)
                .setShowDivider(false)
                .setAnchor(view)
                .addItem(getString(R.string.delete_combine), R.drawable.ic_rename_combine_delete, this::goToDeleteCombine)
                .build()
                .show();
    }

    public void goToDeleteCombine() {
        // After confirmation, shows progress and calls cancelSend with the combination's rid. The
        // outcome arrives in the RenameResultModel handler.
        DialogUtils.showConfirmDialog(this, getString(R.string.rename_combine_delete_tip_content),
                getString(R.string.rename_combine_delete_tip_title), null, getString(R.string.delete), new ConfirmDialogCallback() {
                    @Override
                    public void onConfirm() {
                        showProgressLoading();
                        presenter.cancelSend(combineData.getRid());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void saveCombine() {
        // Checks the network before showing any progress, so an offline tap only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        String currentName = buildCurrentName();
        showProgressLoading();
        // Sends the rid, the name held in combineData and the rules serialized to JSON; the
        // EmptyFileModel handler reports the outcome.
        presenter.updateCombine(combineData.getRid(), combineData.getRuleName(), currentName);
    }

    private String buildCurrentName() {
        return RenameConfigUtils.buildConfigJson(rules);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selectors return nothing, so only RESULT_OK results are read.
        if (resultCode != RESULT_OK) {
            return;
        }
        RenameSelectorAdapter.RenameSelectorModel model = data.getParcelableExtra("rule_type");
        if (requestCode == 1) {
            // Inserts just before the trailing add-rule row. Example: with [header, r1, r2, add]
            // of size 4, the new rule goes to index 3, the size becomes 5, and
            // notifyItemInserted(3) matches size - 2.
            rules.add(rules.size() - 1, new BatchRenameRule(model.getName()));
            adapter.notifyItemInserted(rules.size() - 2);
        } else if (requestCode == 6) {
            // Reads the old rule before removing it, so the replacement keeps its enabled flag;
            // the row count stays the same, so notifyItemChanged is enough.
            BatchRenameRule rule = adapter.getItem(selectedPosition);
            rules.remove(selectedPosition);
            rules.add(selectedPosition, new BatchRenameRule(model.getName(), rule.isEnabled()));
            adapter.notifyItemChanged(selectedPosition);
        } else {
            if (selectedPosition == -1) return;
            BaseFileModel processor = adapter.getItem(selectedPosition).getProcessor();
            if (processor instanceof SerialNumberRule) {
                SerialNumberRule serialModel = (SerialNumberRule) processor;
                // For serial-number rules, request codes 2, 3 and 4 set the prefix, the separator
                // text and the suffix from the selector's name and type.
                switch (requestCode) {
                    case 2:
                        serialModel.setPrefix(model.getName(), model.getType());
                        break;
                    case 3:
                        serialModel.setSeparatorText(model.getName(), model.getType());
                        break;
                    case 4:
                        serialModel.setSuffix(model.getName(), model.getType());
                        break;
                }
            } else if (processor instanceof AddSeparatorRule) {
                AddSeparatorRule separatorModel = (AddSeparatorRule) processor;
                // A separator rule only reacts to code 4, and a find-replace rule only to code 5;
                // any other pairing leaves the rule unchanged but still refreshes the row.
                if (requestCode == 4) {
                    separatorModel.setSeparator(model.getName(), model.getType());
                }
            } else if (processor instanceof RenameFindReplace) {
                RenameFindReplace findReplaceModel = (RenameFindReplace) processor;
                if (requestCode == 5) {
                    findReplaceModel.setFind(model.getName());
                }

            }
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // Builds the current state in the same form as the snapshot, so any change to a rule or to
        // the name makes the strings differ. Example: after a rename from "A" to "B", "json"+"A"
        // and "json"+"B" no longer match, and the dialog appears.
        String currentName = buildCurrentName() + adapter.getCombineName();
        if (!originalName.equals(currentName)) {
            @SuppressLint("InflateParams")
            View view = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
            ((TextView) view.findViewById(R.id.message)).setText(R.string.give_up_edit_tip);
            new AlertDialog.Builder(this)
                    .setView(view)
                    .setPositiveButton(R.string.ok, this::onBackDialogOk)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void onBackDialogOk(DialogInterface dialog, int which) {
        // Calls the superclass method directly, so confirming leaves the screen without comparing
        // the snapshot again.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        if (inputHelper != null) {
            inputHelper.release();
        }
        // Clears the rule that launch stored, so it does not outlive this screen.
        removeTransactionData("combine_data");

        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    public static void launch(Context context, RenameRule rule) {
        Intent intent = new Intent(context, RenameCombineEditActivity.class);
        // The rule is passed through transaction data under "combine_data", not through the
        // Intent; parseIntent reads it back under the same key.
        setTransactionData("combine_data", rule);
        context.startActivity(intent);
    }
}
