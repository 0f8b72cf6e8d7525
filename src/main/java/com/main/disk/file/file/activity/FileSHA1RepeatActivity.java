/*
 * Shows a group of duplicate files and lets the user delete all of them except one. The
 * FileListResponse is handed over through transaction data, and the file whose id equals fileId is
 * the one kept and cannot be selected. initData marks every other file as checked and collects it
 * in selectedFiles. Row taps and the select-all toggle then keep each file's checked flag,
 * selectedFiles, allChecked and the title count in step. The delete button asks for confirmation
 * and passes selectedFiles to a FilePresenter, whose callback finishes the screen on success.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.adapter.SelectableAttachmentAdapter;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.view2.FileActionView;
import com.main.disk.file.uidisk.model.FileListResponse;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FileSHA1RepeatActivity extends BaseActivity {
    @BindView(R.id.action_mode_close_button)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.list)
    ListView mListView;

    /**
     * Taken from transaction data under "FileSHA1RepeatActivity" and removed from there in finish.
     */
    private FileListResponse response;
    private ArrayList<RemoteFile> files;
    /**
     * Id of the file to keep, read from the "type_file_id" extra that launch fills from its
     * displayTitle argument.
     */
    private String fileId;

    private SelectableAttachmentAdapter adapter;
    /**
     * Holds exactly the files whose checked flag is set, and is the list sent for deletion.
     */
    ArrayList<RemoteFile> selectedFiles;

    /**
     * Starts as true because initData checks every file except the kept one.
     */
    private boolean allChecked = true;

    /**
     * On success it shows the server message or a default text and closes the screen. On failure
     * it shows a message and stays open so the user can try again.
     */
    private FileActionCallback deleteListener = new FileActionForwarder() {
        @Override
        public void onFileEvent(FileItemListModel result) {
            hideProgressLoading();
            if (result.isState()) {
                ToastUtils.show(FileSHA1RepeatActivity.this, TextUtils.isEmpty(result.getMessage()) ? getString(R.string.file_delete_success) : result.getMessage(), 1);
                finish();
            } else {
                ToastUtils.show(FileSHA1RepeatActivity.this, TextUtils.isEmpty(result.getMessage()) ? getString(R.string.delete_fail) : result.getMessage(), 2);
            }
        }
    };

    /**
     * Built in initData with deleteListener as its callback.
     */
    FileActionView deleteController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        response = (FileListResponse) getTransactionData("FileSHA1RepeatActivity");
        fileId = getIntent().getStringExtra("type_file_id");

        // With no response there is nothing to show, and finish also clears the transaction entry.
        if (response == null) {
            finish();
            return;
        }

        // initData must come first: resetToolbarFocus reads selectedFiles and initList reads
        // files.
        initData();

        resetToolbarFocus();

        initList();
    }

    private void onCloseClick(Void aVoid) {
        finish();
    }

    private void resetToolbarFocus() {
        // throttleFirst drops any further taps within 750 ms of the first, so a double tap cannot,
        // for example, open two confirm dialogs.
        com.jakewharton.rxbinding.view.RxView.clicks(ivBack).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(this::onCloseClick);
        com.jakewharton.rxbinding.view.RxView.clicks(tvEdit).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(this::onEditClick);
        com.jakewharton.rxbinding.view.RxView.clicks(tvDelete).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(this::onCloseClicked);
        // Shows the number of preselected files: with four files in the group and one kept, the
        // title reads "3".
        if (selectedFiles != null && selectedFiles.size() > 0) {
            tvTitle.setText(String.valueOf(selectedFiles.size()));
            tvDelete.setEnabled(true);
        }
    }

    private void onEditClick(Void aVoid) {
        toggleSelectAll();
    }

    private void onCloseClicked(Void aVoid) {
        confirmDelete();
    }

    @Override
    public void finish() {
        super.finish();
        // The handed-over response is released on every way the screen closes.
        removeTransactionData("FileSHA1RepeatActivity");
    }

    /**
     * When allChecked is set, this clears every selection. Otherwise it checks every file except
     * the kept one, then refreshes the count and the list.
     */
    private void toggleSelectAll() {
        if (allChecked) {
            allChecked = false;
            tvDelete.setEnabled(false);
            tvEdit.setText(R.string.all_checked);
            // Cleared before refilling, so the list never holds the same file twice.
            selectedFiles.clear();
            for (RemoteFile file : files) {
                file.setChecked(false);
            }
        } else {
            allChecked = true;
            tvDelete.setEnabled(true);
            tvEdit.setText(R.string.none_checked);
            selectedFiles.clear();
            // Takes and checks every file but the kept one, wherever it sits in the list.
            for (RemoteFile file : files) {
                if (!TextUtils.equals(file.getFileId(), fileId)) {
                    file.setChecked(true);
                    selectedFiles.add(file);
                }
            }
        }
        if (selectedFiles != null && selectedFiles.size() > 0) {
            tvTitle.setText(String.valueOf(selectedFiles.size()));
        } else {
            tvTitle.setText("");
        }
        adapter.notifyDataSetChanged();
    }

    private void confirmDelete() {
        // Does nothing when the presenter is missing or no file is selected.
        if (deleteController != null && selectedFiles.size() > 0) {
            DialogUtils.showConfirmDialog(FileSHA1RepeatActivity.this, getString(R.string.message_del_file_confirm), new ConfirmDialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // The network is checked before the loading indicator appears; the indicator
                    // is hidden again in deleteListener.
                    if (!NetworkUtils.isNetworkAvailable(FileSHA1RepeatActivity.this)) {
                        ToastUtils.showNetworkError(FileSHA1RepeatActivity.this);
                        return;
                    }
                    showProgressLoading(getString(R.string.message_del_file_ing));
                    deleteController.showFiles(selectedFiles);
                }
            });
        }
    }

    private void initData() {
        FileRemoteRepository fileRepository = new FileRemoteRepository(this);
        deleteController = new FilePresenter(deleteListener, fileRepository);
        selectedFiles = new ArrayList<>();
        // If files is null or empty, the loop is skipped and selectedFiles stays empty.
        files = response.getFiles();
        if (files != null && files.size() > 0) {
            for (RemoteFile file : files) {
                // Every file gets the edit flag except the one being kept.
                file.setEdit(true);
                if (TextUtils.equals(file.getFileId(), fileId)) {
                    file.setEdit(false);
                } else {
                    file.setChecked(true);
                    selectedFiles.add(file);
                }
            }
        }
    }

    private void initList() {
        // The adapter also receives fileId.
        adapter = new SelectableAttachmentAdapter(this, fileId, files);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            RemoteFile remoteFile = files.get(position);
            // Taps on the kept file are ignored.
            if (TextUtils.equals(remoteFile.getFileId(), fileId)) {
                return;
            }
            if (remoteFile.isChecked()) {
                remoteFile.setChecked(false);
                selectedFiles.remove(remoteFile);
            } else {
                remoteFile.setChecked(true);
                selectedFiles.add(remoteFile);
            }
            if (selectedFiles != null && selectedFiles.size() > 0) {
                tvTitle.setText(String.valueOf(selectedFiles.size()));
            } else {
                tvTitle.setText("");
            }
            refreshSelection();
            adapter.notifyDataSetChanged();
        });
    }

    private void refreshSelection() {
        // "All selected" means every file but the kept one: with 4 files and 3 selected,
        // allChecked becomes true and the button offers none_checked.
        if (selectedFiles.size() == files.size() - 1) {
            allChecked = true;
            tvEdit.setText(R.string.none_checked);
        } else {
            allChecked = false;
            tvEdit.setText(R.string.all_checked);
        }
        // Delete is enabled only while at least one file is selected.
        if (selectedFiles.size() == 0) {
            tvDelete.setEnabled(false);
        } else {
            tvDelete.setEnabled(true);
        }
    }

    /**
     * The response is passed through the static transaction store rather than the Intent. onCreate
     * reads it under the same "FileSHA1RepeatActivity" key.
     */
    public static void launch(Context context, String displayTitle, FileListResponse response) {
        Intent intent = new Intent(context, FileSHA1RepeatActivity.class);
        intent.putExtra("type_file_id", displayTitle);
        setTransactionData("FileSHA1RepeatActivity", response);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_file_sha1_search;
    }
}
