/*
 * Runs a disk search for picking files, with files already chosen arriving through the intent and
 * seeding checkData. Every result is marked selectable unless it is disabled, and checked if
 * checkData contains it. Clicks on directories open them, while clicks on files toggle their check
 * within a count and size limit. Choosing the OK action hands checkData to FileSelectHelper under
 * this activity's tag and then finishes.
 */
package com.main.disk.file.file.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.adapter.FileSelectAdapter;
import com.main.disk.file.file.helper.FileSelectHelper;
import com.main.disk.file.file.model.FileChoiceParams;
import com.main.disk.file.uidisk.DiskSearchActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.FileList;
import com.oblefen.androidclient.domain.LocalFileDir;

import java.util.ArrayList;
import java.util.List;

public class FileSelectSearchActivity extends DiskSearchActivity {
    public FileChoiceParams fileChoiceParams;
    public ArrayList<LocalFileDir> fileDirs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterType = 3;
        fileChoiceParams = (FileChoiceParams) getIntent().getSerializableExtra(FileChooseActivity.KEY_FILE_CHOICE_PARAMS);
        // Missing params fall back to a fresh FileChoiceParams, so the selected-files and limit
        // reads below have an object to work on.
        if (fileChoiceParams == null) {
            fileChoiceParams = new FileChoiceParams();
        }
        if (fileChoiceParams.getSelectedFiles().size() > 0) {
            // Preselected files go at the front of checkData, so they show as checked in results
            // and count toward the max count.
            checkData.addAll(0, fileChoiceParams.getSelectedFiles());
        }

        // The entries of fileDirs are not shown here, but they still count toward the max count in
        // onItemClick.
        fileDirs = (ArrayList) getIntent().getSerializableExtra(FileChooseActivity.KEY_FILE_LOCAL);
        if (fileDirs == null) {
            fileDirs = new ArrayList<>();
        }
        // Selection mode is turned off on the adapter, and the adapter receives the same max file
        // size that onItemClick enforces.
        if (adapter instanceof FileSelectAdapter) {
            ((FileSelectAdapter) adapter).setSelectMode(false);
            ((FileSelectAdapter) adapter).maxFileSize = fileChoiceParams.getMaxFileSize();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_ok) {
            FileSelectHelper.notifySelected(FragmentUtils.tagOf(this), checkData);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the shown results rather than appending to them. The list and base data are reset
     * before each file is re-marked. Checked state comes from checkData.contains, which relies on
     * DiskFile.equals.
     */
    @Override
    protected void fillFileList(ArrayList<DiskFile> fileList) {
        int listSize = fileList.size();
        this.mRemoteFiles.clear();
        resetData();
        for (int position = 0; position < listSize; position++) {
            DiskFile file = fileList.get(position);
            if (file.isDisabled()) {
                file.setSelectable(false);
            } else {
                file.setSelectable(true);
            }
            if (checkData.contains(file)) {
                file.setChecked(true);
            } else {
                file.setChecked(false);
            }
            mRemoteFiles.add(file);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends one loaded page, and a null or empty page only clears isLoading. Each file goes into
     * both mFileList and mRemoteFiles. The footer then shows while fewer than totalCount files are
     * held: with totalCount 45, holding 40 keeps the footer and holding 45 hides it.
     */
    @Override
    protected void onDataLoaded(FileList fileList) {
        this.isLoading = false;
        if (null != fileList) {
            totalCount = fileList.getCount();
            List<DiskFile> fileList2 = fileList.getFiles();
            if ((null != fileList2) && (!fileList2.isEmpty())) {
                for (DiskFile dataItem : fileList2) {
                    mFileList.getFiles().add(dataItem);
                    if (dataItem.isDisabled()) {
                        dataItem.setSelectable(false);
                    } else {
                        dataItem.setSelectable(true);
                    }
                    mRemoteFiles.add(dataItem);

                    if (checkData.contains(dataItem)) {
                        dataItem.setChecked(true);
                    } else {
                        dataItem.setChecked(false);
                    }
                }
                mFileList.setCount(totalCount);
                mFileList.setOffset(fileList.getOffset());
                mFileList.setLimit(fileList.getLimit());
                refreshFileList(mFileList);

                adapter.notifyDataSetChanged();

                if (mRemoteFiles.size() >= totalCount) {
                    hideFootView();
                } else {
                    showFootView(false);
                }

            }
        }
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, long masterId) {
        Object obj = parent.getItemAtPosition(position);
        if ((null == obj) || !(obj instanceof DiskFile)) {
            return;
        }
        DiskFile diskFile = (DiskFile) obj;
        boolean isDir = diskFile.getFileCategory() == 0;
        if (isDir) {
            onFileClick(diskFile);
        } else {
            // the count limit only applies when a file is being added
            if (!diskFile.isChecked()) {
                int maxFile = fileChoiceParams.getMaxCount();
                // A max count of zero or less means no limit. With a max of 5, 3 checked files and
                // 2 directories give 3 + 2 >= 5, so the next pick is refused with a toast.
                if (maxFile > 0 && checkData.size() + fileDirs.size() >= maxFile) {
                    ToastUtils.show(this, getString(R.string.file_select_max_limit, maxFile));
                    return;
                }
                // Files above the max size are ignored with no message.
                if (diskFile.getFileSize() > fileChoiceParams.getMaxFileSize()) {
                    return;
                }
            }
            toggleCheck(diskFile);
        }
    }

    @Override
    protected boolean isSelectAllowed() {
        return false;
    }

    @Override
    protected void onRefreshEnd() {

    }

    @Override
    public boolean showTransferFloat() {
        return false;
    }

    @Override
    protected void onLoadFailed() {
        closeLoadingDialog();
        showErrorView();
    }

    @Override
    protected void showSearchTypeBar() {

    }

    @Override
    protected void onEmptyList() {

    }
}
