/*
 * Lets the user pick recent images or local files and queue them for upload to a cloud-disk
 * folder. onCreate reads the target ids and path from the intent, builds an eight-slot header of
 * recent-image thumbnails, and starts FileService loading files of the requested type with this
 * activity registered as its callback. onFilesLoaded and showError only post messages to a
 * handler, and refreshFileList takes a folder list and fills the header and the folder rows.
 * Checked images are kept as paths in selectedPaths, which the header checkboxes and the submit
 * label mirror. Queuing an upload, a camera capture, or an OK result from the preview, picker or
 * detail screens ends the activity.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.callback.BackupCallback;
import com.oblefen.androidclient.domain.PhotoFolder;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.oblefen.androidclient.domain.UploadRecord;
import com.main.common.component.upload.manager.task.UploadTask;
import com.oblefen.androidclient.message.activity.LocalImageForSendMessage;
import com.oblefen.androidclient.message.activity.MsgPreviewGiftActivity;
import com.oblefen.androidclient.message.activity.MsgPreviewPicActivity;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.service.FileService;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.NotificationUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 文件上传管理
 */
public class UploadFileActivity extends com.main.common.component.base.BaseActivity implements BackupCallback {

    private Button backButton;
    /**
     * Compared with the upload_type_img string to switch image mode on or off: the camera button,
     * which thumbnail loader is used, and the detail screen chosen.
     */
    private String type;        //上传文件类型
    private LinearLayout emptyView;

    Button submitButton;         //上传按钮
    private Button pathButton;//上传路径
    LinearLayout headerView;         //列表视图头部布局
    ListView listView;               //文件列表视图
    BaseAdapter adapter;             //适配器
    /**
     * When non-null and non-empty, each queued task is marked as a group upload, and the id is
     * copied into TransferManager.groupId.
     */
    String groupId;                 //分组ID
    String categoryId;              //网盘Id
    /**
     * Passed into every UploadTask and every child intent; the value "3" forces the picture detail
     * screen.
     */
    String albumId;                 //区分图片文件和普通文件
    LayoutInflater inflater;
    LoadingDialog progressDialog;
    String uploadTo;//上传目标
    private String uploadPath;//网盘上的路径
    /**
     * Stays -1 unless the starting intent carries isImg; it is forwarded unchanged to the detail
     * screen.
     */
    int imgType = -1;
    d_2 imageOptions;

    /**
     * Backing list for the folder rows: one UploadRecord per loaded folder, and a record equal to
     * one already listed is not added again.
     */
    ArrayList uploadItems = new ArrayList();      //当前显示列表
    /**
     * Paths of the checked recent images, in the order they were checked; this list drives both
     * the submit label and uploadSelectedFiles.
     */
    ArrayList selectedPaths = new ArrayList();    //选中的文件列表

    /**
     * When true the header has no checkboxes, a tap on a thumbnail frame goes to clickListener
     * instead, and the bottom bar with the path and submit buttons is hidden.
     */
    boolean fromSendMsg;                        //是否来源于消息发送
    private View.OnClickListener backListener = new BackClickListener2(this);
    /**
     * Receives what 1 from onFilesLoaded and what 2 from showError.
     */
    private Handler handler = new UploadHandler(this);


    /**
     * onCreate fills frameViews, imageViews and checkBoxes with eight entries each, so index i in
     * all three lists belongs to the same header slot.
     */
    private ArrayList frameViews = new ArrayList(); //文件列表中图片的外框控件
    private ArrayList imageViews = new ArrayList(); //文件列表中图片控件
    ArrayList checkBoxes = new ArrayList(); //文件列表中图片控件的对号控件
    private View.OnClickListener clickListener = new ClickListener(this);

    /**
     * Used for non-image types; image types go through the shared image loader in refreshFileList
     * instead.
     */
    final void loadThumbnail(ImageView imageView, String path) {
        (new ThumbnailLoadTask(this, path, imageView)).execute();
    }

    /**
     * The isShowing check makes a second call harmless once the dialog is gone.
     */
    static void dismissProgress(UploadFileActivity activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * position is one-based against the recent-image list, so position 1 opens element 0. The path
     * serves as both url and thumbUrl, and a gif extension selects the gif preview; an OK result
     * comes back as request 401224.
     */
    static void previewImage(UploadFileActivity activity, int position) {
        String path = (String) FileService.getRecentImages().get(position - 1);
        File file = new File(path);
        UploadFileItem item = new UploadFileItem(file.getName(), path, activity.albumId, activity.categoryId);
        Intent intent = new Intent();
        intent.putExtra("data", item);
        intent.putExtra("url", item.getPath());
        intent.putExtra("name", item.getName());
        intent.putExtra("thumbUrl", item.getPath());
        intent.setClass(activity,
                NetworkUtils2.getExtension(item.getName()).equals("gif") ? MsgPreviewGiftActivity.class
                : MsgPreviewPicActivity.class);
        activity.startActivityForResult(intent, 401224);
    }

    /**
     * Runs after the checkbox has already changed, so isChecked is the new state. Example:
     * checking a second image makes selectedPaths size 2 and the label becomes the upload text
     * followed by "(2)"; unchecking both brings back the plain text. remove drops the first equal
     * path string.
     */
    static void toggleSelection(UploadFileActivity activity, CheckBox checkBox, int position) {
        if (checkBox.isChecked()) {
            activity.selectedPaths.add((String) FileService.getRecentImages().get(position - 1));
        } else {
            activity.selectedPaths.remove(FileService.getRecentImages().get(position - 1));
        }
        int size = activity.selectedPaths.size();
        if (size > 0) {
            activity.submitButton.setText((new StringBuilder(String.valueOf(activity.getString(R.string.trans_upload)))).append("(").append(size).append(")").toString());
        } else {
            activity.submitButton.setText(activity.getString(R.string.trans_upload));
        }
    }

    /**
     * Uses the same gid/cid/aid keys as the detail screen and shares request code 401224 with the
     * preview, so an OK result here is also passed back to this activity's caller.
     */
    static void openLocalImages(UploadFileActivity activity, PhotoFolder folder) {
        Intent intent = new Intent(activity, LocalImageForSendMessage.class);
        intent.putExtra("gid", activity.groupId);
        intent.putExtra("cid", activity.categoryId);
        intent.putExtra("aid", activity.albumId);
        intent.putExtra("items", folder);
        ActivityUtils.startForResult(activity, intent, 401224);
    }

    /**
     * Falls back to "no name" when nothing exists at the path, so tasks and duplicate toasts
     * always get a name.
     */
    private static String getFileName(String path) {
        File file;
        return (file = new File(path)).exists() ? file.getName() : "no name";
    }

    /**
     * The result returns as request 1324, where onActivityResult uploads the captured file.
     */
    static void takePhoto(UploadFileActivity activity) {
        NetworkUtils2.startCamera(activity, 1324);
    }

    /**
     * Checkboxes are reset only when something was selected, but the submit label is reset either
     * way.
     */
    static void clearSelection(UploadFileActivity activity) {
        if (activity.selectedPaths.size() > 0) {
            activity.selectedPaths.clear();
            for (CheckBox checkBox : (ArrayList<CheckBox>) activity.checkBoxes) {
                checkBox.setChecked(false);
            }
        }
        activity.submitButton.setText(activity.getString(R.string.trans_upload));
    }

    /**
     * Splits the selection into paths not yet in the upload queue, which become UploadTasks, and
     * paths already queued, whose names are only reported. Example: three selected, one already
     * queued: two tasks are added, the notification says 2 files, and a toast names the duplicate.
     * The activity finishes whenever the selection was non-empty, even if every path was a
     * duplicate.
     */
    protected final void uploadSelectedFiles() {
        if (this.selectedPaths.size() > 0) {
            ArrayList tasks = new ArrayList();
            ArrayList existingNames = new ArrayList();
            int addedCount = 0;

            Iterator iterator = this.selectedPaths.iterator();

            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                if (!CommonsService.isInUploadQueue(path)) {
                    UploadTask task = new UploadTask(this.albumId, this.categoryId, path, getFileName(path));
                    if (this.groupId != null && !"".equals(this.groupId)) {
                        task.markAsGroup();
                    }

                    ++addedCount;
                    tasks.add(task);
                } else {
                    existingNames.add(getFileName(path));
                }
            }

            if (addedCount > 0) {
                NotificationUtils.showNotification(this, this.getString(R.string.message_upload_add_queue,
                        new Object[]{(new StringBuilder(String.valueOf(addedCount))).append("个文件").toString()}), this.getString(R.string.message_notify_upload_msg, new Object[]{(Integer) CommonsService.getUploadCount()}), 20111108, MainBossActivity.class, 1102);
                // TransferManager's group and category are static and are assigned before the
                // tasks are added, so each upload screen overwrites them with its own values.
                TransferManager.groupId = this.groupId;
                TransferManager.categoryId = this.categoryId;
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

            this.finish();
        } else {
            this.getString(R.string.tip);
            ToastUtils.show(this, this.getString(R.string.message_no_select_file));
        }
    }

    /**
     * Goes to UploadFileDetailActivityPic when albumId is "3" or type is the image label,
     * otherwise to UploadFileDetailActivity, which reads these same extra keys. An OK result for
     * request 1322 closes this screen as well.
     */
    protected final void openUploadDetail(PhotoFolder folder) {
        Object intent;

        if ("3".equals(this.albumId) || this.type.equals(this.getString(R.string.upload_type_img))) {
            intent = new Intent(this, UploadFileDetailActivityPic.class);

        } else {
            intent = new Intent(this, UploadFileDetailActivity.class);

        }

        ((Intent) intent).putExtra("gid", this.groupId);
        ((Intent) intent).putExtra("cid", this.categoryId);
        ((Intent) intent).putExtra("aid", this.albumId);
        ((Intent) intent).putExtra("items", folder);
        ((Intent) intent).putExtra("upload_to", this.uploadTo);
        ((Intent) intent).putExtra("upload_path", this.uploadPath);
        ((Intent) intent).putExtra("isImg", this.imgType);
        ActivityUtils.startForResult(this, (Intent) intent, 1322);
    }

    /**
     * The text goes into the message's data bundle under "error", and what 2 tells it apart from
     * the file list posted by onFilesLoaded.
     */
    @Override
    public final void showError(String error) {
        Message message;
        (message = this.handler.obtainMessage()).getData().putString("error", error);
        message.what = 2;
        message.sendToTarget();
    }

    /**
     * Lays out the thumbnail header from FileService's recent images and merges the folder list
     * into the adapter. Checkboxes and image views first take the width of the first frame, which
     * exists because onCreate always adds eight frames. With no recent images the header is
     * removed from the list.
     */
    protected final void refreshFileList(ArrayList data) {
        ArrayList recentImages = FileService.getRecentImages();

        Iterator iterator;
        int i;
        for (iterator = this.checkBoxes.iterator(); iterator.hasNext(); ((CheckBox) iterator.next()).setWidth(((View) this.frameViews.get(0)).getWidth())) {
        }

        for (iterator = this.imageViews.iterator(); iterator.hasNext(); ) {
            ImageView imageView = (ImageView) iterator.next();
            imageView.setLayoutParams(new FrameLayout.LayoutParams(((View) this.frameViews.get(0)).getWidth(), imageView.getHeight()));
        }

        if (recentImages.size() > 0) {
            this.headerView.setVisibility(View.VISIBLE);
            this.headerView.findViewById(R.id.row1_layout).setVisibility(View.VISIBLE);

            // More than four images need the second header row; with exactly four, only the first
            // row is shown.
            if (recentImages.size() > 4) {
                this.headerView.findViewById(R.id.row2_layout).setVisibility(View.VISIBLE);
            } else {
                this.headerView.findViewById(R.id.row2_layout).setVisibility(View.GONE);
            }

            for (i = 0; i < recentImages.size(); ++i) {
                // Only as many images as there are slots are shown, so any recent images past the
                // eighth are not displayed.
                if (this.frameViews.size() > i) {
                    ((View) this.frameViews.get(i)).setVisibility(View.VISIBLE);
                    // In send-message mode the whole frame is the tap target; otherwise the
                    // checkbox is, and clickListener handles both cases.
                    if (!this.fromSendMsg) {
                        ((CheckBox) this.checkBoxes.get(i)).setVisibility(View.VISIBLE);
                        ((CheckBox) this.checkBoxes.get(i)).setClickable(true);
                        ((CheckBox) this.checkBoxes.get(i)).setFocusable(true);
                        ((CheckBox) this.checkBoxes.get(i)).setOnClickListener(this.clickListener);
                    } else {
                        ((CheckBox) this.checkBoxes.get(i)).setVisibility(View.GONE);
                        ((View) this.frameViews.get(i)).setOnClickListener(this.clickListener);
                    }

                    if (this.type.equals(this.getString(R.string.upload_type_img))) {
                        com.f.a.b.f.a().a("file:///" + (String) recentImages.get(i), (ImageView) this.imageViews.get(i), this.imageOptions);
                    } else {
                        this.loadThumbnail((ImageView) this.imageViews.get(i), (String) recentImages.get(i));
                    }
                }
            }
        } else {
            this.listView.removeHeaderView(this.headerView);
        }

        // Each folder is wrapped in a refreshed UploadRecord and appended unless an equal record
        // is already listed, so a repeated load does not duplicate rows. A null or empty list
        // shows the empty view and does not notify the adapter.
        if (data != null && data.size() > 0) {
            PhotoFolder folder;
            iterator = data.iterator();

            while (iterator.hasNext()) {
                folder = (PhotoFolder) iterator.next();
                UploadRecord record;
                (record = new UploadRecord()).setFolder(folder);
                record.refresh();
                if (!this.uploadItems.contains(record)) {
                    this.uploadItems.add(record);
                }
            }
            this.emptyView.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The folder list travels as obj with what 1.
     */
    @Override
    public final void onFilesLoaded(ArrayList data) {
        Message message;
        (message = this.handler.obtainMessage()).obj = data;
        message.what = 1;
        message.sendToTarget();

    }


    /**
     * resultCode -1 is Activity.RESULT_OK; any other result leaves this screen open.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Preview or local picker confirmed: its data is returned unchanged to this activity's
            // own caller.
            case 401224:
                if (resultCode == -1) {
                    this.setResult(-1, data);
                    this.finish();
                    return;
                }
                break;
            // The detail screen returns OK after queuing its upload, so this picker closes too.
            case 1322:
                if (resultCode == -1) {

                    this.finish();
                    return;

                }
                break;
            // A new cloud folder was chosen: its cid replaces categoryId and saveDir is shown on
            // the path button. A pending selection is then uploaded, which also finishes the
            // activity.
            case 1323:
                if (resultCode == -1) {
                    this.categoryId = data.getStringExtra("cid");
                    String saveDir = data.getStringExtra("saveDir");
                    this.pathButton.setText(saveDir);
                    if (this.selectedPaths.size() > 0) {
                        this.uploadSelectedFiles();
                    }
                    return;

                }
                break;
            // The captured photo is read back from NetworkUtils2.getCameraFile("3") and queued on
            // its own, with TransferManager.groupId cleared.
            case 1324:
                if (resultCode == -1) {
                    File photoFile = NetworkUtils2.getCameraFile("3");
                    UploadTask task = new UploadTask(this.albumId, this.categoryId, photoFile.getAbsolutePath(), photoFile.getName());
                    TransferManager.groupId = null;
                    TransferManager.categoryId = this.categoryId;
                    TransferManager.addUploadTask((Context) this, (UploadTask) task);
                    this.finish();
                    return;

                }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added to CommonsService.activities here and removed in onDestroy.
        CommonsService.activities.add(this);
        this.setContentView(R.layout.upload);
        // The loading dialog is shown before any view setup and stays up until dismissProgress is
        // called.
        this.progressDialog = new LoadingDialog(this, true, (byte) 0);
        this.progressDialog.show();
        this.imageOptions = (new e_2()).a().a(true).a(com.f.a.b.a.e.EXACTLY).c();
        this.type = this.getIntent().getStringExtra("type");
        this.groupId = this.getIntent().getStringExtra("gid");
        this.categoryId = this.getIntent().getStringExtra("cid");
        this.albumId = this.getIntent().getStringExtra("aid");
        this.uploadTo = this.getIntent().getStringExtra("upload_to");
        this.uploadPath = this.getIntent().getStringExtra("upload_path");
        // isImg is read only when present, so imgType otherwise keeps its default of -1.
        if (this.getIntent().hasExtra("isImg")) {
            this.imgType = this.getIntent().getIntExtra("isImg", -1);
        }

        this.fromSendMsg = this.getIntent().getBooleanExtra("fromSendMsg", false);
        // The header is inflated without a parent, and its eight frame, image and check views are
        // collected in slot order.
        LinearLayout header = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.upload_header_layout, null);
        this.headerView = header;
        this.frameViews.add(header.findViewById(R.id.img1_frame));
        this.frameViews.add(header.findViewById(R.id.img2_frame));
        this.frameViews.add(header.findViewById(R.id.img3_frame));
        this.frameViews.add(header.findViewById(R.id.img4_frame));
        this.frameViews.add(header.findViewById(R.id.img5_frame));
        this.frameViews.add(header.findViewById(R.id.img6_frame));
        this.frameViews.add(header.findViewById(R.id.img7_frame));
        this.frameViews.add(header.findViewById(R.id.img8_frame));
        ImageView imageView = (ImageView) header.findViewById(R.id.img1);
        this.imageViews.add(imageView);
        CheckBox checkBox = (CheckBox) header.findViewById(R.id.img1_check);
        this.checkBoxes.add(checkBox);
        imageView = (ImageView) header.findViewById(R.id.img2);
        this.imageViews.add(imageView);
        checkBox = (CheckBox) header.findViewById(R.id.img2_check);
        this.checkBoxes.add(checkBox);
        imageView = (ImageView) header.findViewById(R.id.img3);
        this.imageViews.add(imageView);
        checkBox = (CheckBox) header.findViewById(R.id.img3_check);
        this.checkBoxes.add(checkBox);
        imageView = (ImageView) header.findViewById(R.id.img4);
        this.imageViews.add(imageView);
        checkBox = (CheckBox) header.findViewById(R.id.img4_check);
        this.checkBoxes.add(checkBox);
        imageView = (ImageView) header.findViewById(R.id.img5);
        this.imageViews.add(imageView);
        checkBox = (CheckBox) header.findViewById(R.id.img5_check);
        this.checkBoxes.add(checkBox);
        imageView = (ImageView) header.findViewById(R.id.img6);
        this.imageViews.add(imageView);
        checkBox = (CheckBox) header.findViewById(R.id.img6_check);
        this.checkBoxes.add(checkBox);
        imageView = (ImageView) header.findViewById(R.id.img7);
        this.imageViews.add(imageView);
        checkBox = (CheckBox) header.findViewById(R.id.img7_check);
        this.checkBoxes.add(checkBox);
        imageView = (ImageView) header.findViewById(R.id.img8);
        this.imageViews.add(imageView);
        checkBox = (CheckBox) header.findViewById(R.id.img8_check);
        this.checkBoxes.add(checkBox);
        this.inflater = LayoutInflater.from(this);
        this.emptyView = (LinearLayout) this.findViewById(R.id.load_sd_data_none);
        this.submitButton = (Button) this.findViewById(R.id.upload_submit);
        this.pathButton = (Button) this.findViewById(R.id.upload_path);
        this.listView = (ListView) this.findViewById(R.id.list);
        this.adapter = new UploadListAdapter(this);
        // The header is added before setAdapter, and false for isSelectable keeps it from acting
        // as a selectable row.
        this.listView.addHeaderView(header, null, false);
        this.listView.setAdapter(this.adapter);
        this.findViewById(R.id.take_pic).setOnClickListener(this.clickListener);
        if (this.fromSendMsg) {
            this.findViewById(R.id.bottom_opt_layout).setVisibility(View.GONE);
        } else {
            this.pathButton.setText(this.uploadPath);
        }

        if (this.type.equals(this.getString(R.string.upload_type_img))) {
            this.findViewById(R.id.take_pic).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.take_pic).setVisibility(View.GONE);
        }

        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

        // Context and callback are set before loadFiles, so this activity is the registered
        // BackupCallback when loading starts.
        FileService.setContext((Context) this);
        FileService.setCallback((BackupCallback) this);
        FileService.loadFiles(this.type);
        TextView titleView = (TextView) this.findViewById(R.id.title_text);
        this.backButton = (Button) this.findViewById(R.id.back_btn);
        // In send-message mode the title is always the image label, whatever type was passed in.
        if (this.fromSendMsg) {
            titleView.setText(R.string.upload_type_img);
        } else {
            titleView.setText(this.type);
        }

        this.backButton.setOnClickListener(this.backListener);
        this.listView.setOnItemClickListener(new ItemClickListener(this));
        this.pathButton.setOnClickListener(this.clickListener);
        this.submitButton.setOnClickListener(this.clickListener);
    }

    protected void onDestroy() {
        super.onDestroy();
        CommonsService.activities.remove(this);
    }


    /**
     * Back always finishes the activity; other keys report what the superclass returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first for every key, so its own handling is kept even for back.
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return keyCode == KeyEvent.KEYCODE_BACK || handled;
    }

    protected void onPause() {
        super.onPause();

    }

    protected void onStart() {
        super.onStart();
        // The analytics session opened here is closed in onStop and is keyed by the flurrykey
        // string resource.
        com.flurry.android.FlurryAgent.onStartSession(this, this.getString(R.string.flurrykey));
    }

    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
