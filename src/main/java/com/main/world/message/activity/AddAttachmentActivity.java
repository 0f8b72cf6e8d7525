/*
 * Provides a file picker built on the disk file browser, used to choose attachments or images and
 * hand them back to the calling screen. Intent extras read in onCreate set single or multi mode, a
 * send-message flow, a preview operation and a selection limit. In multi mode, taps toggle checks
 * limited by maxCount and the finish menu item calls submitSelection. In single mode, a tap
 * returns the file or opens a preview. Every directory load is forced onto the fixed source type
 * and left unpaged.
 */
package com.main.world.message.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.main.common.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.MyFileActivity;
import com.main.disk.file.uidisk.FileListAdapter;
import com.main.world.message.model.AttachmentModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.service.NetworkUtils;

import java.util.ArrayList;

public class AddAttachmentActivity extends MyFileActivity {
    public static final String OPT_TYPE = "opt_type";
    public static final String OPT_REQUEST_CODE = "opt_request_code";
    public static final int TYPE_PREVIEW = 1;
    public int optType = -1;
    public int optRequestCode;
    public static final String MAX_COUNT = "max_count";
    /**
     * A negative value means no limit on checked files; onCreate sets it from MAX_COUNT.
     */
    public int maxCount = -1;
    /**
     * This source is passed with every directory load below and locked in place for the
     * send-message flow.
     */
    private final String sourceType = "2";
    protected boolean fromSendMsg;
    protected boolean singleMode;
    View llHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, unlike the flags below, which are set only after
        // the base setup.
        showPathBar = false;
        super.onCreate(savedInstanceState);
        enableSearch = false;
        allowCreateFolder = false;
        allowDelete = false;
        fromSendMsg = getIntent().getBooleanExtra("fromSendMsg", false);
        singleMode = getIntent().getBooleanExtra("singleMode", false);
        optType = getIntent().getIntExtra(OPT_TYPE, 0);
        optRequestCode = getIntent().getIntExtra(OPT_REQUEST_CODE, 0);
        maxCount = getIntent().getIntExtra(MAX_COUNT, -1);
        // The title depends on fromSendMsg, so it is set only after the extras are read.
        updateTitle();
        if (singleMode) {
            setupSingleMode();
            refreshView();
        } else {
            setupMultiMode();
            refreshView();
        }
        // Pins the source to sourceType and locks it, as openFolder also does for this flow.
        if (fromSendMsg) {
            sourceTag = sourceType;
            lockSource = true;
        }
        llHeader = findViewById(R.id.ll_header);
        if (llHeader != null) {
            llHeader.setVisibility(View.GONE);
        }
        // The navigation button calls onToolbarBack, which closes the loading dialog and reloads
        // the files.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarBack();
            }
        });
    }

    protected void updateTitle() {
        if (fromSendMsg) {
            setTitle(getString(R.string.send_add_img_type_115));
            // Stores the send-message title under an "aid:cid" key for the current folder, so aid
            // 1 and cid 0 give the key "1:0".
            dirNameCache.put(getCurrentAid() + ":" + getCurrentCid(),
                    getString(R.string.send_add_img_type_115));
        } else {
            setTitle(getString(R.string.file));
        }
    }

    /**
     * In the send-message flow, collects the checked DiskFiles and returns them with RESULT_OK, or
     * shows a toast and stays open when none are checked. Other flows convert each checked file
     * into an AttachmentModel and always return result code 2, even with an empty list.
     */
    private void submitSelection() {
        if (fromSendMsg) {
            ArrayList<DiskFile> selectedImages = new ArrayList<>();
            if (null != mFileList && null != mFileList.getList()) {
                int count = mFileList.getList().size();
                for (int i = 0; i < count; i++) {
                    DiskFile diskFile = (DiskFile) mFileList.getList().get(i);
                    if (diskFile.isChecked()) {
                        selectedImages.add(diskFile);
                    }
                }
                if (selectedImages.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("data", selectedImages);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(this, getString(R.string.not_search_picture_tip));
                }
            }
        } else {
            ArrayList<AttachmentModel> selectedImages = new ArrayList<>();
            if (null != mFileList && null != mFileList.getList()) {
                int count = mFileList.getList().size();
                for (int i = 0; i < count; i++) {
                    DiskFile diskFile = (DiskFile) mFileList.getList().get(i);
                    if (diskFile.isChecked()) {
                        // Long.parseLong throws NumberFormatException if a file id is not a plain
                        // decimal number; the size is passed as its string form.
                        AttachmentModel m = new AttachmentModel(Long.parseLong(diskFile.getFileId()), diskFile.getFileName(), diskFile.getFileSize() + "", 0);
                        m.setPickCode(diskFile.getPickCode());
                        m.setSha1(diskFile.getSha1());
                        m.setIcon(diskFile.getIcon());
                        m.setCid(diskFile.getCid());
                        m.setAid(diskFile.getAid());
                        selectedImages.add(m);
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("data", selectedImages);
            setResult(2, intent);
            finish();
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new FileListAdapter(this, mRemoteFiles, !singleMode);
    }

    /**
     * Clears the checked set before reloading so earlier selections do not carry into the new
     * listing; in mode 1 the adapter is redrawn first.
     */
    @Override
    public void handlerRefresh() {
        if (mode == 1) {
            adapter.notifyDataSetChanged();
            hideFootView();
        }
        checkData.clear();
        loadDirectory(null, false, 0);
    }

    /**
     * Re-applies single or multi mode after the base handles the tap, so the mode holds after
     * entering a folder.
     */
    @Override
    protected void onFileItemClick(DiskFile diskFile) {
        super.onFileItemClick(diskFile);
        if (singleMode) {
            setupSingleMode();
            refreshView();
        } else {
            setupMultiMode();
            refreshView();
        }
    }

    @Override
    protected void reloadFiles() {
        super.reloadFiles();
        refreshView();
    }

    /**
     * In the send-message flow the folder is not opened, and the call only re-locks the source.
     */
    @Override
    protected void openFolder(String folderId) {
        if (this.fromSendMsg) {
            sourceTag = this.sourceType;
            this.lockSource = true;
        } else {
            super.openFolder(folderId);
        }

    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item == null || !(item instanceof DiskFile))
            return;
        DiskFile file = (DiskFile) item;
        // Type 0 is skipped while NetworkUtils reports busy, type 1 goes to handleFileClick, and
        // other types are ignored.
        if (file.getType() == 0) { // directory
            if (!NetworkUtils.isBusy()) {
                onFileItemClick(file);
            }
        } else if (file.getType() == 1) { // file
            handleFileClick(file);
        }
    }

    /**
     * Files whose upload is unfinished only show a toast. Mode 3 toggles the check, mode 1 returns
     * or previews the file, and other modes do nothing.
     */
    @Override
    protected void handleFileClick(DiskFile file) {
        if (isUploadFinished(file)) {
            if (mode == 3) {
                toggleCheck(file);
            } else if (mode == 1) {
                returnOrPreviewFile(file);
            }
        } else {
            ToastUtils.show(this, getString(R.string.tip_file_upload_not_finished));
        }
    }

    @Override
    protected void toggleCheck(DiskFile file) {
        if (file.isChecked()) {
            file.setChecked(false);
            if (checkData.contains(file)) {
                checkData.remove(file);
            }
        } else if (maxCount < 0 || checkData.size() < maxCount) {
            file.setChecked(true);
            if (!checkData.contains(file)) {
                checkData.add(file);
            }
        } else {
            ToastUtils.show(this, getString(R.string.choose_image_over_max_tip, maxCount));
        }
        // Redraws in every branch so the check marks match checkData.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showUploadPendingTip() {
        ToastUtils.show(this, getString(R.string.tip_file_upload_not_finished));
    }

    @Override
    protected void onToolbarBack() {
        closeLoadingDialog();
        reloadFiles();
    }

    /**
     * For the preview operation, the file opens in a preview screen, GIF or picture chosen by file
     * name, with optRequestCode as the request code. Otherwise the file is returned with RESULT_OK
     * and the activity closes.
     */
    private void returnOrPreviewFile(DiskFile file) {
        Intent intent = new Intent();
        intent.putExtra("data", file);
        if (optType == TYPE_PREVIEW) {
            intent.putExtra("url", file.getUrl());
            intent.putExtra("name", file.getFileName());
            intent.putExtra("thumbUrl", file.getThumbUrl());
            if (NetworkUtils2.isGif(file.getFileName())) {
                intent.setClass(AddAttachmentActivity.this, MsgPreviewGiftActivity.class);
            } else {
                intent.setClass(AddAttachmentActivity.this, MsgPreviewPicActivity.class);
            }
            startActivityForResult(intent, optRequestCode);
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // The finish item, id 1101, appears only in multi mode and triggers submitSelection.
        if (!singleMode) {
            MenuItem singleMenuItem = menu.add(Menu.NONE, 1101, 0, R.string.finish);
            MenuItemCompat.setShowAsAction(singleMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1101) {
            submitSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean showTransferFloat() {
        return false;
    }

    @Override
    public void setTitlebarText(String path) {
        // In the send-message flow, shows the send-message title in place of the generic file
        // title; any other path is shown as is.
        setTitle((fromSendMsg && getString(R.string.file).equals(path)) ? getString(R.string.send_add_img_type_115) : path);
    }

    @Override
    public void setCurType(String type) {
        if (curTypeView == null) {
            return;
        }
        curTypeView.setVisibility(View.GONE);
    }

    @Override
    public void backToRoot() {
        // Returning to the root closes the picker.
        finish();
    }

    @Override
    public void setCurrentMode() {
        currentMode = "list";
    }

    @Override
    protected boolean isCheckable() {
        return false;
    }

    /**
     * Each loadDirectory overload replaces subUrl with sourceType and forces requestPage to false,
     * whatever the caller passed.
     */
    @Override
    protected void loadDirectory(String messageId, String folderId, String dirName, String userId, String pick_code, boolean isRoot, int type, String subUrl) {
        super.loadDirectory(messageId, folderId, dirName, userId, pick_code, isRoot, type, sourceType);
    }

    @Override
    protected void loadDirectory(String messageId, String folderId, String dirName, String userId, String pick_code, boolean isRoot, int type,
            String subUrl, boolean requestPage) {
        super.loadDirectory(messageId, folderId, dirName, userId, pick_code, isRoot, type, sourceType, false);
    }

    @Override
    protected void loadDirectory(String messageId, String folderId,
            String dirName, String userId, String pick_code, boolean isRoot,
            int type, String subUrl, boolean requestPage, boolean clearCache) {
        super.loadDirectory(messageId, folderId, dirName, userId, pick_code, isRoot,
                type, sourceType, false, clearCache);
    }

    @Override
    protected void resetState() {

    }
}
