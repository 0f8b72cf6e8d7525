/*
 * Lists cloud-disk files filtered to type "3" in list view, with the sort menu, search, upload
 * entry and floating menus turned off. A tapped file has uploaded only when isUploadFinished
 * holds; then selectMode 3 toggles its check and selectMode 1 returns it at once as the activity
 * result. Checked files are kept in both their isChecked flag and the shared checkData list, and
 * updateMenuState sets the select-all and OK menu items from both. OK gathers the checked files
 * into MusicSelectionHolder and finishes.
 */
package com.main.disk.music.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.MyFileActivity;
import com.main.disk.file.uidisk.FileListAdapter;
import com.main.disk.file.uidisk.model.FileRequest;
import com.main.disk.music.helper.MusicSelectionHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.FileList;
import com.oblefen.androidclient.service.NetworkUtils;

import java.util.ArrayList;

/**
 * 云盘音乐文件列表
 */
public class DiskMusicActivity extends MyFileActivity {

    /**
     * Both are created in onCreateOptionsMenu and stay null until it runs, so updateMenuState
     * checks them first.
     */
    private MenuItem allCheckedMenuItem = null, okMenuItem;
    /**
     * The file-type filter forced on every request and passed to the base view in place of the
     * layout mode.
     */
    private final String fileType = "3";

    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, unlike the other base-class flags, which are set
        // after it.
        useDefaultInit = false;
        super.onCreate(savedInstanceState);
        showUploadEntry = false;
        setupTitle();
        resetListView();

        refreshToolbar();
        showSearch = false;
        currentFileType = fileType;
        filterByFileType = true;
        showSortMenu = false;
        headerView = findViewById(R.id.ll_header);
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiskMusicActivity.this.onNavigationBack();
            }
        });
    }

    @Override
    protected void initAdapter() {
        fileListAdapter = new FileListAdapter(this, mRemoteFiles, true);
    }

    private void setupTitle() {
        setTitle(R.string.file);
        // Caches the root title under the key formed as aid, a colon, then cid.
        dirNameCache.put(getCurrentAid() + ":" + getCurrentCid(), getString(R.string.file));
    }

    @Override
    public void handlerRefresh() {
        // Checks are cleared first so the reloaded list does not start with stale selections.
        checkData.clear();
        loadFiles(null, false, 0);
    }


    @Override
    protected void enterFolder(DiskFile diskFile) {
        super.enterFolder(diskFile);
        resetListView();
        refreshToolbar();

    }


    @Override
    protected void backToParent() {
        super.backToParent();
        refreshToolbar();
        updateMenuState();
    }

    @Override
    protected void initFileType(String type) {
        currentFileType = fileType;
        filterByFileType = true;
    }

    @Override
    protected void onEmptyData() {
        showEmptyView(getString(R.string.message_load_no_find_file), R.drawable.ic_chat_empty);
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object o = parent.getItemAtPosition(position);
        if (o != null && o instanceof DiskFile) {
            DiskFile tmpFile = (DiskFile) o;

            // Type 0 is a folder and type 1 a file. A folder is entered only while NetworkUtils
            // reports no request in flight, which stops a second navigation during a load.
            if (tmpFile.getType() == 0) {                 // folder
                if (!NetworkUtils.isRequesting()) {
                    enterFolder(tmpFile);
                }
            } else if (tmpFile.getType() == 1) {          // file
                onFileClick(tmpFile);
            }
        }
    }


    @Override
    protected void onFileClick(DiskFile diskFile) {
        // With selectMode other than 1 or 3, an uploaded file tap does nothing.
        if (isUploadFinished(diskFile)) {
            if (selectMode == 3)
                toggleChecked(diskFile);
            else if (selectMode == 1)      //选择文件模式
                returnSelectedFile(diskFile);
        } else {
            ToastUtils.show(this, getString(R.string.tip_file_upload_not_finished));
        }

    }


    @Override
    protected void toggleChecked(DiskFile diskFile) {
        // Keeps checkData in step with the flag without duplicates, then refreshes the menu and
        // the list.
        if (diskFile.isChecked()) {
            diskFile.setChecked(false);
            if (checkData.contains(diskFile))
                checkData.remove(diskFile);
        } else {
            diskFile.setChecked(true);
            if (!checkData.contains(diskFile)) {
                checkData.add(diskFile);
            }
        }
        updateMenuState();
        fileListAdapter.notifyDataSetChanged();
    }


    //选择文件模式
    private void returnSelectedFile(DiskFile diskFile) {
        Intent i = new Intent();
        i.putExtra("data", diskFile);
        this.setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onUploadUnfinished() {
        ToastUtils.show(this, getString(R.string.tip_file_upload_not_finished));
    }

    @Override
    protected void onNavigationBack() {
        closeLoadingDialog();
        backToParent();
    }


    /**
     * The selection is rebuilt by scanning mFileList for checked files rather than read from
     * checkData. With no checked file it shows a toast and stays open.
     */
    private void submitSelection() {
        ArrayList<DiskFile> diskFiles = new ArrayList<>();
        if (mFileList == null || mFileList.getFiles() == null)
            return;
        int size = mFileList.getFiles().size();
        for (int i = 0; i < size; i++) {
            DiskFile diskFile = mFileList.getFiles().get(i);
            if (diskFile.isChecked()) { // selected item
                diskFiles.add(diskFile);
            }
        }
        if (diskFiles.size() > 0) {
            MusicSelectionHolder.setSelectedFiles(diskFiles);
            finish();
        } else {
            ToastUtils.show(this, getString(R.string.disk_music_no_choose_tip));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 1102 is select-all, hidden until updateMenuState finds selectable files. Item 1101
        // is OK, disabled until something is checked.
        menu.clear();

        allCheckedMenuItem = menu.add(0, 1102, 0, R.string.all_checked);
        MenuItemCompat.setShowAsAction(allCheckedMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        allCheckedMenuItem.setVisible(false);

        okMenuItem = menu.add(0, 1101, 0, R.string.ok);
        okMenuItem.setEnabled(false);
        MenuItemCompat.setShowAsAction(okMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // OK is handled before the empty-adapter check so it works even on an empty list.
        if (itemId == 1101) {
            submitSelection();
            return true;
        }

        if (fileListAdapter == null || fileListAdapter.getCount() <= 0)
            return super.onOptionsItemSelected(item);

        // The current title picks the action. Example: titled select-all with two files, one still
        // uploading; checkAllItems(true) checks one and returns true, so the title becomes
        // none-checked and OK is enabled. Folders-only lists return false and leave the title.
        if (itemId == 1102) {
            boolean flag = true;
            if (item.getTitle().equals(this.getString(R.string.all_checked))
                    && checkAllItems(flag)) {
                item.setTitle(R.string.none_checked);
                okMenuItem.setEnabled(true);
            } else if (item.getTitle().equals(
                    this.getString(R.string.none_checked))
                    && checkAllItems(!flag)) {
                item.setTitle(R.string.all_checked);
                okMenuItem.setEnabled(false);
            }
            return flag;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds checkData from scratch. Only type-1 files are touched, and a file is checked only
     * when cc is true and its upload has finished. Returns whether any type-1 file exists, checked
     * or not.
     */
    private boolean checkAllItems(boolean cc) {
        checkData.clear();

        if (mFileList == null || mFileList.getFiles() == null) {
            return false;
        }
        int size = mFileList.getFiles().size();
        boolean allFile = false;
        for (int i = 0; i < size; i++) {
            DiskFile diskFile = mFileList.getFiles().get(i);
            if (diskFile.getType() == 1) {
                allFile = true;
                diskFile.setChecked(cc && isUploadFinished(diskFile));
                if (diskFile.isChecked()) {
                    checkData.add(diskFile);
                }
            }
        }
        fileListAdapter.notifyDataSetChanged();
        return allFile;
    }

    @Override
    protected void buildRequest(FileRequest req) {
        super.buildRequest(req);
        // Music lists are always sorted by file name, with the order flag "1".
        req.orderField = "file_name";
        req.orderAsc = "1";
    }

    @Override
    protected void onFileListLoaded(FileList fileList, boolean isFromLocalSaved) {
        super.onFileListLoaded(fileList, isFromLocalSaved);
        updateMenuState();
    }

    /**
     * The predicate keeps type-1 files and, unless filterMode is 1, drops ones still uploading.
     * The final callback hides select-all when its value is zero or less and titles it select-all
     * while checkData holds fewer files than that value. Example: three selectable files with two
     * checked keeps the select-all title. Select-all is then enabled when the list is non-empty,
     * and OK when checkData is non-empty.
     */
    private void updateMenuState() {
        if (allCheckedMenuItem != null && mFileList != null) {
            rx.b_2.a(mFileList.getFiles())
                    .c(file ->
                            filterMode == 1 ? file.getType() == 1 : !file.isUploading() && file.getType() == 1)
                    .d()
                    .d(size -> {
                        if (size <= 0)
                            allCheckedMenuItem.setVisible(false);
                        else
                            allCheckedMenuItem.setVisible(true);

                        if (checkData.size() < size)
                            allCheckedMenuItem.setTitle(R.string.all_checked);
                        else
                            allCheckedMenuItem.setTitle(R.string.none_checked);
                    });
        }
        if (allCheckedMenuItem != null && okMenuItem != null) {
            if (mFileList != null && mFileList.getFiles() != null && mFileList.getFiles().size() != 0)
                allCheckedMenuItem.setEnabled(true);
            else
                allCheckedMenuItem.setEnabled(false);
            if (checkData.size() > 0)
                okMenuItem.setEnabled(true);
            else
                okMenuItem.setEnabled(false);
        }
    }

    @Override
    public void backToRoot() {
        finish();
    }

    /**
     * Each overload passes fileType instead of the layout mode, and the two longer ones force
     * showMenu to false.
     */
    @Override
    protected void updateFolderView(String nextDir, String msg, String title, String ht,
                     String sign, boolean isMenuVisible,
                     int resolution, String currentViewLayoutMode) {
        super.updateFolderView(nextDir, msg, title, ht, sign, isMenuVisible, resolution, fileType);
    }

    @Override
    protected void updateFolderView(String nextDir, String msg, String title, String ht,
                     String sign, boolean isMenuVisible,
                     int resolution, String currentViewLayoutMode, boolean showMenu) {
        super.updateFolderView(nextDir, msg, title, ht, sign, isMenuVisible, resolution, fileType, false);
    }

    @Override
    protected void updateFolderView(String nextDir, String msg, String title, String ht,
                     String sign, boolean isMenuVisible,
                     int resolution, String currentViewLayoutMode, boolean showMenu, boolean isSharePage) {
        super.updateFolderView(nextDir, msg, title, ht, sign, isMenuVisible, resolution, fileType, false, isSharePage);
    }

    @Override
    public void setCurrentMode() {
        viewMode = "list";
    }


    @Override
    public void setCurType(String cid) {
        // Hides the type selector whatever cid is passed; a null view is left alone.
        if (fileTypeView == null)
            return;
        fileTypeView.setVisibility(View.GONE);
    }

    @Override
    public void setTitlebarText(String s) {
        this.setTitle(s);
    }


    @Override
    protected void initFileTypeTabs() {
    }


    @Override
    protected boolean shouldShowFloatingMenu() {
        return false;
    }

    @Override
    public boolean showTransferFloat() {
        return false;
    }

}
