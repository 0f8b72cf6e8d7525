/*
 * A search screen used while picking remote files: it reuses the disk search list but turns off
 * editing and the base selection mode, and toggles checks when files are tapped. Its start-up
 * parameters come from the hosting activity's intent: the selection state with its already chosen
 * files, count limit and size limit, plus locally picked files that count toward the same limit.
 * Tapping a folder opens it. The list is rebuilt in server order and later pages are appended, and
 * each time an item is marked checked when selectedList contains it. The load hooks are left
 * empty.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileChooseActivity;
import com.main.disk.file.file.adapter.FileListAdapter;
import com.main.disk.file.file.model.FileListState;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.FileOption;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索类
 *
 */
public class FileChooseSearchFragment extends DiskSearchFragment {
    /**
     * Files already picked locally. They count toward the selection limit together with
     * selectedList.
     */
    public ArrayList<FileOption> localFiles;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchType = 3;
        mFileParams = (FileListState) getActivity().getIntent().getSerializableExtra(FileChooseActivity.KEY_FILE_CHOICE_PARAMS);
        if (mFileParams == null) {
            mFileParams = new FileListState();
        }
        // Preselected files are copied into selectedList so that items already chosen show as
        // checked when they are listed.
        if (mFileParams.getFiles().size() > 0) {
            selectedList.addAll(mFileParams.getFiles());
        }
        localFiles = (ArrayList<FileOption>) getActivity().getIntent().getSerializableExtra(FileChooseActivity.KEY_FILE_LOCAL);
        if (localFiles == null) {
            localFiles = new ArrayList<>();
        }
        // The adapter gets the same size limit that onItemClick checks before checking a file.
        if (adapter instanceof FileListAdapter) {
            ((FileListAdapter) adapter).setEditable(false);
            ((FileListAdapter) adapter).sizeLimit = mFileParams.getSize();
        }
    }

    /**
     * 去除文件夹排序
     */
    @Override
    protected void rebuildFileList() {
        // The size is read before rebuilding, and items are added in server order with no
        // folder-first sort. The checked state is recomputed for every item from selectedList.
        int size = currentDir.getFiles().size();
        mList.clear();
        prepareFileList();
        for (int i = 0; i < size; i++) {
            RemoteFile file = (RemoteFile) currentDir.getFiles().get(i);
            file.setEdit(isFileEditable(file));
            if (selectedList.contains(file)) {
                file.setChecked(true);
            } else {
                file.setChecked(false);
            }
            mList.add(file);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void appendFileList(FileListResult resp) {
        loadingFlag = false;
        if (resp != null) {
            // The total count comes from resp.getStart(), and paging ends once mList holds at
            // least that many items.
            totalCount = resp.getStart();
            List<RemoteFile> files = resp.getFiles();
            // An empty or missing page changes nothing, not even the footer, although loadingFlag
            // has already been cleared.
            if (files != null && !files.isEmpty()) {
                for (RemoteFile file : files) {
                    currentDir.getFiles().add(file);
                    file.setEdit(isFileEditable(file));
                    mList.add(file);
                    if (selectedList.contains(file)) {
                        file.setChecked(true);
                    } else {
                        file.setChecked(false);
                    }
                }
                currentDir.setCount(totalCount);
                currentDir.setFileCount(resp.getFileCount());
                currentDir.setFolderCount(resp.getFolderCount());

                putDirCache(currentDir);
                adapter.notifyDataSetChanged();
                // Example: with totalCount 50 and 30 items after a page, setFooterLoading(false)
                // is called; once 50 items are listed, the footer is reset.
                if (mList.size() >= totalCount) {
                    resetFooter();
                } else {
                    setFooterLoading(false);
                }
            }
        }
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item == null || !(item instanceof RemoteFile)) {
            return;
        }
        RemoteFile file = (RemoteFile) item;
        // Type 0 is treated as a folder and opened; any other type is a file whose check state is
        // toggled.
        if (file.getType() == 0) {
            onOpenFolder(file);
        } else {
            // The limits apply only when checking a file; unchecking always goes through.
            if (file.isChecked() == false) {
                //最大文件个数限制
                int count = mFileParams.getCount();
                // Example: a count of 9 with 6 selected remote files and 3 local files gives 9 >=
                // 9, so a toast is shown and nothing is checked; a count of 0 or less means no
                // limit.
                if (count > 0 && selectedList.size() + localFiles.size() >= count) {
                    ToastUtils.show(getActivity(), getString(R.string.file_select_max_limit, count));
                    return;
                }
                //最大文件大小限制
                long size = mFileParams.getSize();
                // An oversized file is refused without any toast; a size of 0 or less means no
                // limit.
                if (size > 0 && file.getFileSize() > size) {
                    return;
                }
            }
            toggleFileCheck(file);
        }
    }

    @Override
    protected void goBack() {
        // The loading dialog is closed before moving up a directory so that it does not stay over
        // the parent listing.
        dismissLoadDialog();
        goBackDirectory();
    }

    @Override
    protected void onFirstLoad() {

    }

    @Override
    protected void onLoadStart() {

    }

    @Override
    protected void onLoadEnd() {

    }
}
