/*
 * Shows the files of one folder, passed in the "items" extra, as a grid, lets the user check them
 * one by one or in bulk, and queues the checked files for upload. onCreate turns every folder path
 * into an unchecked UploadFileItem in fileItems. updateSelection and uploadSelectedFiles both work
 * on fileItems and selectedItems, which must stay in step with each item's checked flag. An upload
 * returns OK, which UploadFileActivity treats as its signal to close too. A folder chosen through
 * request 1321 updates the target and uploads any pending selection at once.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.PhotoFolder;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.main.common.component.upload.manager.task.UploadTask;
import com.oblefen.androidclient.service.CommonsService;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.utils.NotificationUtils;
import com.main.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 上传详情界面
 *
 */
public class UploadFileDetailActivity extends BaseActivity {
    GridView gridView;
    BaseAdapter adapter;
    d_2 imageOptions;
    String groupId; //群组Id
    String categoryId;
    String uploadTo;//上传目标
    private String uploadPath;//网盘上的路径
    private String albumId;//判断图片或文件上传
    Button uploadButton;
    Button checkAllButton;
    private Button pathButton;
    /**
     * Folder taken from the "items" extra; when it is null or has no paths, the grid stays empty.
     */
    private PhotoFolder uploadBatch = null;
    /**
     * One UploadFileItem per folder path, in folder order; this is the grid's backing list.
     */
    ArrayList fileItems = new ArrayList();
    /**
     * Checked items, kept free of duplicates by the contains checks in updateSelection.
     */
    ArrayList selectedItems = new ArrayList();
    int imgType = -1;

    /**
     * Cleared in onPause and onDestroy.
     */
    private boolean active = false;
    private View.OnClickListener backListener = new DetailBackClickListener(this);
    private View.OnClickListener actionListener = new DetailActionListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new DetailItemClickListener(this);
    private Handler handler = new DetailHandler(this);

    /**
     * Example: a count of 3 gives the upload text followed by "(3)"; zero or less gives the plain
     * text.
     */
    static void updateSubmitText(UploadFileDetailActivity activity, int count) {
        if (count > 0) {
            activity.uploadButton.setText((new StringBuilder(String.valueOf(activity.getString(R.string.trans_upload)))).append("(").append(count).append(")").toString());
        } else {
            activity.uploadButton.setText(activity.getString(R.string.trans_upload));
        }

    }

    static void loadThumbnail(UploadFileDetailActivity activity, ImageView imageView, String path) {
        (new DetailThumbnailLoadTask(activity, path, imageView)).execute();
    }

    /**
     * Same split as in UploadFileActivity: items already in the upload queue are only named in a
     * toast, and the rest become tasks. Example: two selected and both already queued: no tasks
     * are added, a toast says 2 files already exist, and the activity still returns OK and
     * finishes.
     */
    protected final void uploadSelectedFiles() {
        if (selectedItems.size() > 0) {
            ArrayList tasks = new ArrayList();
            ArrayList existingNames = new ArrayList();
            int addedCount = 0;

            UploadFileItem item;
            for (Iterator iterator = selectedItems.iterator(); iterator.hasNext(); ) {
                item = (UploadFileItem) iterator.next();
                if (!CommonsService.isInUploadQueue(item.getPath())) {
                    UploadTask task = new UploadTask(this.albumId, this.categoryId, item.getPath(), item.getName());
                    if (groupId != null && !"".equals(groupId)) {
                        task.markAsGroup();
                    }

                    ++addedCount;
                    tasks.add(task);
                } else {
                    existingNames.add(item.getName());
                }
            }

            if (addedCount > 0) {
                NotificationUtils.showNotification(this, getString(R.string.message_upload_add_queue, new Object[]{(new StringBuilder(String.valueOf(addedCount))).append("个文件").toString()}), getString(R.string.message_notify_upload_msg, new Object[]{(Integer) CommonsService.getUploadCount()}), 20111108, MainBossActivity.class, 1102);
                // TransferManager.groupId is set to null here, while group status is carried by
                // markAsGroup on each task.
                TransferManager.groupId = null;
                TransferManager.categoryId = categoryId;
                TransferManager.addUploadTasks((Context) this, (ArrayList) tasks);
            }

            if (existingNames.size() > 0) {
                if (existingNames.size() == 1) {
                    this.getString(R.string.tip);
                    ToastUtils.show(this, (new StringBuilder(String.valueOf((String) existingNames.get(0)))).append(" 已存在于上传列表中").toString());
                } else {
                    this.getString(R.string.tip);
                    ToastUtils.show(this, (new StringBuilder(String.valueOf(existingNames.size()))).append("个文件已存在于上传列表中").toString());
                }
            }

            // OK is returned for any non-empty selection, so the calling UploadFileActivity closes
            // on request 1322.
            this.setResult(-1);
            this.finish();
        } else {
            this.getString(R.string.tip);
            ToastUtils.show(this, getString(R.string.message_no_select_file));
        }
    }

    /**
     * mode 1 checks every item, 2 inverts each item's check, and 3 unchecks all; any other value
     * changes nothing but still refreshes the grid. Example: with A checked and B not, mode 2
     * unchecks and removes A, then checks and adds B. For mode 3 the list is cleared once, after
     * the loop.
     */
    protected final void updateSelection(int mode) {
        Iterator iterator = fileItems.iterator();

        while (iterator.hasNext()) {
            UploadFileItem item = (UploadFileItem) iterator.next();
            if (mode == 1) {
                item.setChecked(true);
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
            } else if (mode == 2) {
                if (item.isChecked()) {
                    item.setChecked(false);
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    }
                } else {
                    item.setChecked(true);
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }
                }
            } else if (mode == 3) {
                item.setChecked(false);
            }
        }

        if (mode == 3) {
            selectedItems.clear();
        }

        adapter.notifyDataSetChanged();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1321 returns a chosen cloud folder: its cid becomes categoryId and saveDir
            // is shown on the path button. Items that are already checked are then uploaded
            // straight away, which also closes this screen.
            case 1321:
                if (resultCode == -1) {
                    this.categoryId = data.getStringExtra("cid");
                    // 网盘路径
                    String saveDir = data.getStringExtra("saveDir");
                    this.pathButton.setText(saveDir);
                    if (this.selectedItems.size() > 0) {
                        this.uploadSelectedFiles();
                    }
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonsService.activities.add(this);
        this.setContentView(R.layout.upload_check_file_list);
        this.imageOptions = (new e_2()).a().a(true).a(com.f.a.b.a.e.EXACTLY).c();
        this.gridView = (GridView) this.findViewById(R.id.grid);
        adapter = new DetailGridAdapter(this);
        this.gridView.setAdapter(adapter);
        this.uploadButton = (Button) this.findViewById(R.id.upload_submit);
        this.pathButton = (Button) this.findViewById(R.id.upload_path);
        this.groupId = this.getIntent().getStringExtra("gid");
        this.categoryId = this.getIntent().getStringExtra("cid");
        this.albumId = this.getIntent().getStringExtra("aid");
        this.uploadTo = this.getIntent().getStringExtra("upload_to");
        this.uploadPath = this.getIntent().getStringExtra("upload_path");
        this.uploadBatch = (PhotoFolder) this.getIntent().getSerializableExtra("items");
        if (this.uploadBatch != null) {
            // The batch takes this screen's aid before its paths are turned into items.
            this.uploadBatch.setAid(this.albumId);
        }
        if (this.getIntent().hasExtra("isImg")) {
            this.imgType = this.getIntent().getIntExtra("isImg", -1);
        }

        this.pathButton.setText(this.uploadPath);
        File file;
        if (this.uploadBatch != null && this.uploadBatch.getPaths().size() > 0) {
            Iterator iterator = this.uploadBatch.getPaths().iterator();

            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                file = new File(path);
                // Every item starts unchecked, matching the empty selectedItems.
                fileItems.add(new UploadFileItem(file.getName(), path, this.albumId, this.categoryId, false));
            }

            adapter.notifyDataSetChanged();
        }

        Button backButton = (Button) this.findViewById(R.id.back_btn);
        TextView titleView = (TextView) this.findViewById(R.id.title_text);
        this.checkAllButton = (Button) this.findViewById(R.id.check_all);
        backButton.setOnClickListener(this.backListener);
        titleView.setText(R.string.upload_check_file);
        // Check-all is made visible here and, like submit and path, is routed to actionListener.
        this.checkAllButton.setVisibility(View.VISIBLE);
        this.checkAllButton.setOnClickListener(this.actionListener);
        this.uploadButton.setOnClickListener(this.actionListener);
        this.pathButton.setOnClickListener(this.actionListener);
        this.gridView.setOnItemClickListener(this.itemClickListener);
    }

    protected void onDestroy() {
        super.onDestroy();
        this.active = false;
        CommonsService.activities.remove(this);
    }

    protected void onPause() {
        super.onPause();
        this.active = false;
    }

    protected void onStart() {
        super.onStart();
        // The analytics session opened here is closed in onStop.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
