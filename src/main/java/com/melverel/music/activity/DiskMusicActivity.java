/*
 * Lets the user browse remote folders filtered to one file type and pick files, either one at a
 * time (returned as the activity result) or several by check marks (posted as a MusicListEvent
 * before finishing). The three loadFiles overrides replace the caller's type argument with
 * musicMode, and buildFileQuery forces ascending name order. Folder clicks navigate, and file
 * clicks select or toggle depending on chooseMode. checkData is the shared set of checked items
 * that toggleCheck, setAllChecked and loadRootFolder keep in step with each item's checked flag.
 * toggleCheck, refreshList and onFileListLoaded call updateMenuState, so the select-all and OK
 * items follow checkData.
 */
package com.melverel.music.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.service.DownloadHelper;
import com.oblefen.androidclient.uidisk.FileListAdapter;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.common.utils.ToastUtils;
import com.melverel.musicv2.event.MusicListEvent;

import java.util.ArrayList;

public class DiskMusicActivity extends MyFileActivity {
    private MenuItem selectAllMenuItem = null;
    MenuItem okMenuItem;

    View headerView;

    private final String musicMode = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already false while the base class's
        // onCreate runs; the other flags are set afterwards.
        autoLoadOnCreate = false;
        super.onCreate(savedInstanceState);
        showSearch = false;
        setFileTitle();
        refreshPath();
        refreshTitle();
        showUpload = false;
        // Same value as musicMode and resetFilter, so the type filter matches what loadFiles
        // requests.
        fileType = "3";
        filterByFileType = true;
        showSortMenu = false;
        // The header may be absent from the layout, hence the null check before hiding it.
        headerView = findViewById(R.id.ll_header);
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initAdapter() {
        fileAdapter = new FileListAdapter(this, mRemoteFiles, true);
    }

    private void setFileTitle() {
        setTitle(R.string.file);
        // Keyed as current aid, a colon, then current cid, so the cached name for this location
        // matches the window title.
        dirNameCache.put(getCurrentAid() + ":" + getCurrentCid(), getString(R.string.file));
    }

    @Override
    protected void loadRootFolder() {
        // Selections are dropped before returning to root so checkData carries no items from the
        // folder being left.
        checkData.clear();
        switchAid(null, false, 0);
    }

    @Override
    protected void openFolder(FileItem2 fileItem2) {
        super.openFolder(fileItem2);
        // Once the base class has opened the folder, the path and title are recomputed for the new
        // location.
        refreshPath();
        refreshTitle();
    }

    @Override
    protected void refreshList() {
        super.refreshList();
        refreshTitle();
        updateMenuState();
    }

    @Override
    protected void resetFilter(String str) {
        // Ignores the argument and restores the fixed type filter, so a reset keeps only that file
        // type.
        fileType = "3";
        filterByFileType = true;
    }

    @Override
    protected void showEmptyFolder() {
        showEmptyView(getString(R.string.message_load_no_find_file), R.drawable.ic_chat_empty);
    }

    @Override
    protected void onFileItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object obj = adapterView.getItemAtPosition(i);
        if (obj == null || !(obj instanceof FileItem2))
            return;
        FileItem2 fileItem2 = (FileItem2) obj;

        // type 0 is a folder, type 1 is a file
        if (fileItem2.getType() == 0) {
            // Folder navigation is skipped while DownloadHelper reports busy; items of other types
            // do nothing.
            if (!DownloadHelper.isBusy()) {
                openFolder(fileItem2);
            }
        } else if (fileItem2.getType() == 1) {
            onFileClick(fileItem2);
        }
    }

    @Override
    protected void onFileClick(FileItem2 fileItem2) {
        // Items whose upload is unfinished only show a toast; chooseMode 3 toggles a check mark, 1
        // returns the item at once, and other values do nothing.
        if (isUploadFinished(fileItem2)) {
            if (chooseMode == 3) {
                toggleCheck(fileItem2);
            } else if (chooseMode == 1) {
                returnSelected(fileItem2);
            }
        } else {
            ToastUtils.show(this, getString(R.string.tip_file_upload_not_finished));
        }
    }

    @Override
    protected void toggleCheck(FileItem2 fileItem2) {
        if (fileItem2.isChecked()) {
            fileItem2.setChecked(false);
            // The contains checks keep checkData free of duplicates, so its size equals the number
            // of checked items that updateMenuState compares against.
            if (checkData.contains(fileItem2)) {
                checkData.remove(fileItem2);
            }
        } else {
            fileItem2.setChecked(true);
            if (!checkData.contains(fileItem2)) {
                checkData.add(fileItem2);
            }
        }
        updateMenuState();
        fileAdapter.notifyDataSetChanged();
    }

    private void returnSelected(FileItem2 fileItem2) {
        Intent intent = new Intent();
        // The caller gets the item under the "data" extra with RESULT_OK, and the picker closes.
        intent.putExtra("data", fileItem2);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initBottomBar() {

    }

    @Override
    protected void onUploadNotFinished() {
        ToastUtils.show(this, getString(R.string.tip_file_upload_not_finished));
    }

    @Override
    protected void onOperationDone() {
        // Reloading through refreshList also refreshes the title and menu state.
        closeLoadingDialog();
        refreshList();
    }


    private void submitCheckedMusic() {
        //获取选中的文件
        ArrayList<FileItem2> selectedFiles = new ArrayList<>();
        // Selection is read from each item's checked flag in mFileList, not from checkData. If the
        // list is null, nothing happens, not even the empty-selection toast.
        if (null != mFileList && null != mFileList.getFileItems()) {
            int c = mFileList.getFileItems().size();
            for (int i = 0; i < c; i++) {
                FileItem2 fileItem2 = (FileItem2) mFileList.getFileItems().get(i);
                if (fileItem2.isChecked()) {
                    selectedFiles.add(fileItem2);
                }
            }

            // With at least one checked file the event carries the list and the picker closes;
            // otherwise a toast asks for a choice.
            if (selectedFiles.size() > 0) {
                //发送通知
                MusicListEvent.post(selectedFiles);
                finish();
            } else {
                ToastUtils.show(this, getString(R.string.disk_music_no_choose_tip));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Ids 1102 (select all) and 1101 (OK) are matched in onOptionsItemSelected. Select all
        // starts hidden and OK disabled until updateMenuState finds checkable files or checked
        // items.
        selectAllMenuItem = menu.add(0, 1102, 0, R.string.all_checked);

        MenuItemCompat.setShowAsAction(selectAllMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        selectAllMenuItem.setVisible(false);

        okMenuItem = menu.add(0, 1101, 0, R.string.ok);
        okMenuItem.setEnabled(false);
        MenuItemCompat.setShowAsAction(okMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // OK always submits. Select all is handled only when the adapter has rows; otherwise the
        // base class gets the item. The title serves as the toggle state and flips only if
        // setAllChecked found at least one file.
        if (item.getItemId() == 1101) {
            submitCheckedMusic();
        } else if (fileAdapter != null && fileAdapter.getCount() > 0 && item.getItemId() == 1102) {
            if (item.getTitle().equals(getString(R.string.all_checked)) && setAllChecked(true)) {
                item.setTitle(R.string.none_checked);
                okMenuItem.setEnabled(true);
            } else if (item.getTitle().equals(getString(R.string.none_checked)) && setAllChecked(false)) {
                item.setTitle(R.string.all_checked);
                okMenuItem.setEnabled(false);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected boolean showEditMenu() {
        return false;
    }

    /**
     * Rebuilds checkData from scratch: each type-1 item is checked only when z is true and its
     * upload is finished. Returns whether any type-1 item exists, however many got checked. For
     * example, a folder holding only subfolders returns false, so the menu title stays unchanged.
     */
    private boolean setAllChecked(boolean z) {
        boolean fileExists = false;
        checkData.clear();
        if (mFileList != null && mFileList.getFileItems() != null) {
            int fileCount = mFileList.getFileItems().size();
            for (int i = 0; i < fileCount; i++) {
                FileItem2 fileItem2 = (FileItem2) mFileList.getFileItems().get(i);
                if (fileItem2.getType() == 1) {
                    fileItem2.setChecked(z && isUploadFinished(fileItem2));
                    if (fileItem2.isChecked()) {
                        checkData.add(fileItem2);
                    }
                    fileExists = true;
                }
            }
            fileAdapter.notifyDataSetChanged();
        }
        return fileExists;
    }

    @Override
    protected void buildFileQuery(FileQuery fileQuery) {
        super.buildFileQuery(fileQuery);
        // Applied after the base query is built, so name ascending replaces any base sort.
        fileQuery.sortField = "file_name";
        fileQuery.sortAsc = "1";
    }

    @Override
    protected void onFileListLoaded(FileListResult fileListResult, boolean z) {
        super.onFileListLoaded(fileListResult, z);
        updateMenuState();
    }

    private void updateMenuState() {
        if (selectAllMenuItem != null && mFileList != null) {
            // count the files that can be checked
            rx.Observable.a(mFileList.getFileItems())
                    .c(fileItem2 -> {
                        // In selectMode 1 every type-1 item counts; otherwise unavailable files
                        // are excluded.
                        return selectMode == 1 ? fileItem2.getType() == 1 : !fileItem2.isUnavailable() && fileItem2.getType() == 1;
                    })
                    .e()
                    .d(integer -> {
                        // Select all is shown only when at least one checkable file exists. Its
                        // title becomes "none checked" once checkData holds at least that many
                        // items: 3 checked of 3 gives "none checked", while 2 of 3 gives "all
                        // checked".
                        if (integer <= 0) {
                            selectAllMenuItem.setVisible(false);
                        } else {
                            selectAllMenuItem.setVisible(true);
                        }
                        if (checkData.size() < integer) {
                            selectAllMenuItem.setTitle(R.string.all_checked);
                        } else {
                            selectAllMenuItem.setTitle(R.string.none_checked);
                        }
                    });
        }

        // Select all is enabled whenever the list has any items, folders included, while OK needs
        // at least one checked item.
        if (selectAllMenuItem != null && okMenuItem != null) {
            if (mFileList != null && mFileList.getFileItems() != null &&
                    mFileList.getFileItems().size() != 0) {
                selectAllMenuItem.setEnabled(true);
            } else {
                selectAllMenuItem.setEnabled(false);
            }
            if (checkData.size() > 0) {
                okMenuItem.setEnabled(true);
            } else {
                okMenuItem.setEnabled(false);
            }
        }
    }

    @Override
    public void backToRoot() {
        // Going back to the root closes the picker instead of navigating.
        finish();
    }

    @Override
    protected void loadFiles(String str, String str2, String str3, String str4, String str5, boolean z, int i, String str6) {
        // The type argument str6 is discarded and musicMode is passed in its place.
        super.loadFiles(str, str2, str3, str4, str5, z, i, musicMode);
    }

    @Override
    protected void loadFiles(String str, String str2, String str3, String str4, String str5, boolean z, int i, String str6, boolean z1) {
        // As above, and the ninth argument is forced to false whatever the caller gave; the
        // ten-argument variant does the same and keeps z2.
        super.loadFiles(str, str2, str3, str4, str5, z, i, musicMode, false);
    }

    @Override
    protected void loadFiles(String str, String str2, String str3, String str4, String str5, boolean z, int i, String str6, boolean z1, boolean z2) {
        super.loadFiles(str, str2, str3, str4, str5, z, i, musicMode, false, z2);
    }

    @Override
    public void setCurrentMode() {
        // Fixes the display mode to "list" whenever the base class asks for it.
        currentMode = "list";
    }

}
