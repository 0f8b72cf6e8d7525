/*
 * Screen listing upload tasks in two expandable groups, in progress and finished, with a header
 * row for automatic photo album backup and buttons that start picture, video or file uploads.
 * onCreate takes the UploadManager from the application's transfer manager, gives it this
 * activity's handler and shows the manager's own uploading and finished lists through
 * UploadExpandableAdapter. onResume reattaches the handler while onPause and onDestroy clear it,
 * so the manager holds this handler only between resume and pause. The header's look comes from
 * the photo backup settings and PhotoBackupQueue, drawn through updatePhotoBackupView. Upload
 * buttons go through a network check before launching a picker activity aimed at the folder of an
 * open MyFileActivity.
 */
package com.oblefen.androidclient.transfer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.melverel.photobackup.service.PhotoBackupQueue;
import com.melverel.photobackup.service.PhotoBackupService;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.UI.FilieManageActivity;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.oblefen.androidclient.UI.UploadFileActivity;
import com.oblefen.androidclient.adapter.UploadActionListener;
import com.oblefen.androidclient.adapter.UploadExpandableAdapter;
import com.main.common.component.upload.manager.task.UploadTask;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.component.upload.manager.UploadManager;
import com.oblefen.androidclient.transfer.listener.UploadOperations;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.photobackup.activity.PhotoBackupHomeActivity;
import com.melverel.photobackup.activity.PhotoBackupIndexAActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransferUploadActiviy extends BaseActivity implements View.OnClickListener, UploadOperations {
    private ExpandableListView uploadListView;
    private RelativeLayout picUploadLayout, videoUploadLayout, fileUploadLayout;
    private View bottomLayout;
    private Button rightButton;
    private AlertDialog dialog;
    CustomerDialog transferHelper;
    UploadExpandableAdapter uploadAdapter;
    /**
     * Two group titles added in onCreate; their order matches the order of lists in
     * uploadGroupChildren.
     */
    private List uploadGroupTitles = new ArrayList(2);
    /**
     * Holds uploadingTasks at index 0 and finishedTasks at index 1, one child list per title.
     */
    List uploadGroupChildren = new ArrayList();
    /**
     * Replaced in onCreate by the manager's own list, so the adapter shows that list directly. Its
     * size also drives rightButton's enabled state and the "no tasks" checks.
     */
    List uploadingTasks = new ArrayList();
    List finishedTasks = new ArrayList();
    private ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);
    private Handler handler = new UploadHandler(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    UploadTask uploadTask;
    /**
     * Display options built at the end of onCreate and passed with every thumbnail load.
     */
    private d_2 imageOptions;
    UploadManager uploadManager;
    private UploadActionListener uploadActionListener = new UploadActionHandler(this);
    TextView photoBackupTipText;
    ImageView photoBackupImage;
    private View photoBackupItemView;
    private TextView photoBackupInfoText;
    private ViewSwitcher photoBackupSwitcher, photoBackupControlSwitcher;

    /**
     * Static entry point so code holding only an activity reference can redraw the backup header.
     */
    static void showPhotoBackupState(TransferUploadActiviy activity, PhotoBackupState state) {
        activity.updatePhotoBackupView(state);
    }

    /**
     * FINISH resets the icon, clears the thumbnail and hides the switcher. START and PAUSE show
     * it, with control child 0 for START and child 1 for PAUSE, matching what the pause and start
     * buttons switch to in onClick. Both format the tip with the current queue size and load the
     * thumbnail of the queue head; peek gives null on an empty queue, and loadThumbnail then
     * returns early. Any other value, including null, changes nothing.
     */
    private void updatePhotoBackupView(PhotoBackupState state) {
        if (state == PhotoBackupState.FINISH) {
            setPhotoBackupIcon(false);
            photoBackupSwitcher.setVisibility(View.GONE);
            photoBackupTipText.setText("相册自动备份");
            photoBackupInfoText.setText("备份完成");
        } else if (state == PhotoBackupState.START) {
            photoBackupSwitcher.setVisibility(View.VISIBLE);
            photoBackupControlSwitcher.setDisplayedChild(0);
            photoBackupTipText.setText(getString(R.string.upload_photo_backup_tip, PhotoBackupQueue.queue.size()));
            photoBackupInfoText.setText("正在备份...");
            UploadTask task = (UploadTask) PhotoBackupQueue.queue.peek();
            loadThumbnail(task, photoBackupImage);
        } else if (state == PhotoBackupState.PAUSE) {
            photoBackupSwitcher.setVisibility(View.VISIBLE);
            photoBackupControlSwitcher.setDisplayedChild(1);
            photoBackupTipText.setText(getString(R.string.upload_photo_backup_tip, PhotoBackupQueue.queue.size()));
            photoBackupInfoText.setText("暂停中...");
            UploadTask task = (UploadTask) PhotoBackupQueue.queue.peek();
            loadThumbnail(task, photoBackupImage);
        }
    }

    /**
     * True shows the framed background with the generic icon. False removes the frame, shows the
     * backup icon and blanks the thumbnail with a transparent drawable.
     */
    private void setPhotoBackupIcon(boolean showInfo) {
        if (showInfo) {
            photoBackupItemView.findViewById(R.id.icon_frame).setBackgroundResource(R.drawable.selector_of_bg_pic_border);
            ((ImageView) photoBackupItemView.findViewById(R.id.def_icon)).setImageResource(R.drawable.ic_reply_msg_pop_item_img);
        } else {
            photoBackupItemView.findViewById(R.id.icon_frame).setBackgroundResource(0);
            ((ImageView) photoBackupItemView.findViewById(R.id.def_icon)).setImageResource(R.drawable.ic_upload_photobackup);
            photoBackupImage.setImageResource(R.drawable.transparent);
        }
    }

    static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * The stored "network_setting_key" value 0 makes networkFlag true. A network type of -1 only
     * shows the network error toast. Otherwise, a nonzero setting, or a network type of 1, uploads
     * at once. The remaining case, setting 0 with any other type, asks for confirmation, and
     * ConfirmNetworkListener receives the upload type. The dialog uses the parent activity as
     * context when this one is embedded in another.
     */
    private void checkNetworkThenUpload(final String type) {
        boolean networkFlag = DiskApplication.getInstance().getSettingsManager().getPreferences().getInt("network_setting_key", 0) == 0;
        if (com.main.common.utils.NetworkUtils.getNetworkType(getApplicationContext()) == -1) {
            com.main.common.utils.ToastUtils.showNetworkError(getApplicationContext());
        } else if (!networkFlag || NetworkUtils.getNetworkType(getApplicationContext()) == 1) {
            startUploadActivity(type);
        } else {
            new AlertDialog.Builder(getParent() != null ? getParent() : this).setTitle("流量安全提示").setMessage("在2G/3G网络下，上传/下载文件可能会产生大量流量费用，确定在所有网络下均可传输文件？")
                    .setPositiveButton("确定开启", new ConfirmNetworkListener(this, type)).setNeutralButton("取消", null).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                showUploadMenu();
                break;
            case R.id.home_btn:
                goNineGridHome();
                break;
            case R.id.upload_pic:
                // Each upload button passes a string resource value; startUploadActivity compares
                // against the same resources to choose the target screen.
                checkNetworkThenUpload(getString(R.string.upload_type_img));
                break;
            case R.id.upload_video:
                checkNetworkThenUpload(getString(R.string.upload_type_video));
                break;
            case R.id.upload_file:
                checkNetworkThenUpload(getString(R.string.upload_type_other));
                break;
            // With backup enabled this opens the backup home screen with a slide animation;
            // otherwise it opens the setup screen with "flag" set to true, as the open button
            // below does.
            case R.id.photo_backup_item_layout:
                if (DiskApplication.getInstance().getPhotoBackupSettings().isEnabled()) {
                    ActivityUtils.start(TransferUploadActiviy.this, PhotoBackupHomeActivity.class);
                    overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(TransferUploadActiviy.this, PhotoBackupIndexAActivity.class);
                    intent.putExtra("flag", true);
                    startActivity(intent);
                }
                break;
            case R.id.photo_backup_open_btn:
                Intent intent = new Intent();
                intent.setClass(TransferUploadActiviy.this, PhotoBackupIndexAActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
            case R.id.photo_backup_pause:
                // The paused flag is stored before the service is paused, and the controls switch
                // to child 1 at once without waiting for a callback.
                DiskApplication.getInstance().getPhotoBackupSettings().setPaused(true);
                PhotoBackupService.pause(TransferUploadActiviy.this);
                photoBackupControlSwitcher.setDisplayedChild(1);
                break;
            case R.id.photo_backup_start:
                // Nothing happens when the queue is empty. Otherwise, resuming requires wifi and
                // enough battery, each failure only showing a toast and leaving the paused flag as
                // it was.
                if (PhotoBackupQueue.queue.size() > 0) {
                    if (!DiskApplication.getInstance().getPhotoBackupSettings().isWifiConnected()) {
                        ToastUtils.show(TransferUploadActiviy.this, "未开启wifi...");
                    } else if (DiskApplication.getInstance().getPhotoBackupSettings().isBatteryLow()) {
                        ToastUtils.show(TransferUploadActiviy.this, "电量不足...");
                    } else {
                        DiskApplication.getInstance().getPhotoBackupSettings().setPaused(false);
                        PhotoBackupService.resume(TransferUploadActiviy.this);
                        photoBackupControlSwitcher.setDisplayedChild(0);
                    }
                }
                break;
        }
    }


    /**
     * Called from onCreate and from onResume, so the handler that onPause cleared is attached
     * again.
     */
    private void loadUploadManager() {
        uploadManager = DiskApplication.getInstance().getTransferManager().getUploadManager();
        uploadManager.setHandler(handler);
    }

    /**
     * A null or empty uploading list disables the menu button, so the start, pause and delete menu
     * is only reachable with tasks in progress.
     */
    final void updateRightButtonState() {
        if (uploadingTasks == null || uploadingTasks.size() <= 0) {
            rightButton.setEnabled(false);
        } else {
            rightButton.setEnabled(true);
        }
    }

    public final void deleteAllTasks() {
        // The toast appears only for a non-null empty list; a null list goes to the dialog, whose
        // remove button runs ClearAllListener.
        if (uploadingTasks != null && uploadingTasks.size() == 0) {
            com.main.common.utils.ToastUtils.show(getApplicationContext(), "没有上传任务");
        } else {
            new AlertDialog.Builder(getParent() != null ? getParent() : this).setTitle("提示").setMessage("移除全部上传任务？").setPositiveButton("移除", new ClearAllListener(this))
                    .setNeutralButton(getString(R.string.cancel), null).show();
        }
    }

    public final void addTask(UploadTask task) {
        uploadManager.addTask(task);
    }

    public final void loadThumbnail(UploadTask task, ImageView thumbView) {
        if (task == null) {
            return;
        }
        com.f.a.b.f imageLoader = com.f.a.b.f.a();
        String path = "file:///" + task.getLocalPath();
        if (path != null && !path.equals("")) {
            imageLoader.a(path, thumbView, imageOptions);
        }
    }

    /**
     * Targets default to cid "0", aid "1" and the my-disk name. If an open MyFileActivity is found
     * through AppManager, its cid and aid are used, and its folder name is used only when it is
     * not at the root. The "other" type opens FilieManageActivity. Pictures and videos open
     * UploadFileActivity with the type and isImg 0 for pictures or 1 for anything else.
     */
    public final void startUploadActivity(String type) {
        String cid = "0";
        String aid = "1";
        String path = getString(R.string.main_opt_my_disk);
        Activity myFileActivity = AppManager.findActivityContaining("MyFileActivity");
        if (myFileActivity != null) {
            MyFileActivity fileActivity = ((MyFileActivity) myFileActivity);
            cid = fileActivity.getCid();
            aid = fileActivity.getAid();
            if (!fileActivity.isRootFolder()) {
                path = fileActivity.getFolderName();
            }
        }
        if (type.equals(getString(R.string.upload_type_other))) {
            Intent intent = new Intent(this, FilieManageActivity.class);
            intent.putExtra("cid", cid + "");
            intent.putExtra("aid", aid);
            intent.putExtra("upload_to", getString(R.string.bossactivity_tab_mydisk));
            intent.putExtra("upload_path", path);
            startActivity(intent);
        } else {
            Intent intent = new Intent(TransferUploadActiviy.this, UploadFileActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("cid", cid + "");
            intent.putExtra("aid", aid);
            if (type.equals(getString(R.string.upload_type_img)))
                intent.putExtra("isImg", 0);
            else
                intent.putExtra("isImg", 1);
            intent.putExtra("upload_to", getString(R.string.bossactivity_tab_mydisk));
            intent.putExtra("upload_path", path);
            startActivity(intent);
        }
    }

    @Override
    public final void showUploadMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent() != null ? getParent() : this);
        builder.setTitle("上传管理");
        // The items are start all, pause all and delete all, each built from a resource string
        // plus a suffix; AlertDialog passes the tapped index to UploadMenuListener in this order.
        builder.setItems(new CharSequence[]{
                (new StringBuilder(String.valueOf(getString(R.string.trans_list_startAll)))).append("任务").toString(),
                (new StringBuilder(String.valueOf(getString(R.string.trans_list_pauseAll)))).append("任务").toString(),
                (new StringBuilder(String.valueOf(getString(R.string.trans_list_delAll)))).append("任务").toString()}, new UploadMenuListener(
                this));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The dismiss listener is attached after show, on the dialog kept in the `dialog` field.
        dialog.setOnDismissListener(new UploadMenuDismissListener(this));
    }

    /**
     * The MIME type comes from the file name. A local file that no longer exists gets an
     * open-error toast and nothing is launched. Any exception on the way, such as no activity able
     * to view the type, shows the "no suitable program" toast instead.
     */
    public final void openFile(UploadTask task) {
        String mimeType;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            mimeType = FileTypeUtils.getMimeType(task.getFileName());
            File file = new File(task.getLocalPath());
            if (!file.exists()) {
                String title = getString(R.string.tip);
                com.main.common.utils.ToastUtils.show(this, getString(R.string.message_upload_open_error));
                return;
            }
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the viewer starts in its own task.
            intent.setFlags(0x10000000);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            startActivity(intent);
        } catch (Exception e) {
            String title = getString(R.string.tip);
            com.main.common.utils.ToastUtils.show(this, getString(R.string.message_no_suitprog));
            return;
        }
    }

    public final void startAllTasks() {
        // As with deleteAllTasks, only a non-null empty list short-circuits to the toast.
        if (uploadingTasks != null && uploadingTasks.size() == 0) {
            ToastUtils.show(getApplicationContext(), "没有上传任务");
        } else {
            uploadManager.startAll();
        }
    }

    public final void confirmRemoveTask(final UploadTask task) {
        // Finished tasks get "delete record" wording and unfinished ones "remove task" wording;
        // RemoveTaskListener receives the task either way.
        String message0 = task.isFinished() ? "确定删除该记录？" : "确定移除该任务？";
        String message1 = task.isFinished() ? "删除" : "移除";
        new AlertDialog.Builder(getParent() != null ? getParent() : this).setTitle("提示").setMessage(message0).setPositiveButton(message1, new RemoveTaskListener(
                this, task)).setNeutralButton(getString(R.string.cancel), null).show();
    }

    public final void pauseAllTasks() {
        // Same non-null empty rule as startAllTasks, before delegating to the manager.
        if (uploadingTasks != null && uploadingTasks.size() == 0) {
            com.main.common.utils.ToastUtils.show(getApplicationContext(), "没有上传任务");
        } else {
            uploadManager.pauseAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.main.common.utils.LogUtils.debug("========onCreate...");
        AppManager.activities.add(this);
        setContentView(R.layout.layout_of_upload_list);
        // Must run before the task lists are read below, because those reads go through
        // uploadManager.
        loadUploadManager();
        uploadListView = (ExpandableListView) findViewById(R.id.upload_list_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        picUploadLayout = (RelativeLayout) findViewById(R.id.upload_pic);
        videoUploadLayout = (RelativeLayout) findViewById(R.id.upload_video);
        fileUploadLayout = (RelativeLayout) findViewById(R.id.upload_file);
        photoBackupItemView = LayoutInflater.from(this).inflate(R.layout.transfer_upload_photo_backup_layout, null);
        photoBackupTipText = (TextView) photoBackupItemView.findViewById(R.id.photo_backup_item_tip);
        photoBackupInfoText = (TextView) photoBackupItemView.findViewById(R.id.photo_backup_item_tip_info);
        photoBackupSwitcher = (ViewSwitcher) photoBackupItemView.findViewById(R.id.photo_backup_switcher);
        photoBackupControlSwitcher = (ViewSwitcher) photoBackupItemView.findViewById(R.id.photo_backup_control_switcher);
        photoBackupImage = (ImageView) photoBackupItemView.findViewById(R.id.photo_backup_item_img);
        rightButton = (Button) findViewById(R.id.right_btn);
        uploadGroupTitles.add("正在上传");
        uploadGroupTitles.add("上传完成");
        uploadListView.setGroupIndicator(null);
        // Both lists come from the manager and are wrapped, not copied, into the group children.
        uploadingTasks = uploadManager.getUploadingTasks();
        finishedTasks = uploadManager.getFinishedTasks();
        uploadGroupChildren.add(uploadingTasks);
        uploadGroupChildren.add(finishedTasks);
        uploadAdapter = new UploadExpandableAdapter(this, uploadGroupTitles, uploadGroupChildren, uploadActionListener);
        // The backup row is added as a header before setAdapter, the order ListView requires for
        // header views on older Android versions.
        uploadListView.addHeaderView(photoBackupItemView);
        uploadListView.setAdapter(uploadAdapter);
        // Expands every group at start, so both task lists are open by default.
        for (int i = 0; i < uploadGroupTitles.size(); i++) {
            uploadListView.expandGroup(i);
        }
        findViewById(R.id.back_btn).setOnClickListener(this);
        rightButton.setOnClickListener(this);
        uploadListView.setOnGroupClickListener(new GroupClickListener(this));
        photoBackupItemView.setOnClickListener(this);
        picUploadLayout.setOnClickListener(this);
        videoUploadLayout.setOnClickListener(this);
        fileUploadLayout.setOnClickListener(this);
        photoBackupItemView.findViewById(R.id.photo_backup_open_btn).setOnClickListener(this);
        photoBackupItemView.findViewById(R.id.photo_backup_pause).setOnClickListener(this);
        photoBackupItemView.findViewById(R.id.photo_backup_start).setOnClickListener(this);
        findViewById(R.id.home_btn).setOnClickListener(this);
        imageOptions = new e_2().a().a(true).a(com.f.a.b.a.e.EXACTLY).c();
    }

    @Override
    protected void onDestroy() {
        com.main.common.utils.LogUtils.debug("========onDestroy...");
        // Drops the handler and detaches it from the manager, so the manager keeps no reference to
        // it after this activity is gone.
        handler = null;
        if (uploadManager != null) {

            uploadManager.setHandler((Handler) null);
        }
        AppManager.activities.remove(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching while paused keeps manager callbacks away from a screen that is not in front;
        // onResume reattaches.
        if (uploadManager != null) uploadManager.setHandler((Handler) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUploadManager();
        if (uploadingTasks.size() == 0) {
            finishedTasks.size();
        }
        // Refreshes the rows on each resume, since the manager's lists may have changed while the
        // handler was detached.
        if (uploadAdapter != null) {
            uploadAdapter.notifyDataSetChanged();
        }

        // With backup enabled the framed icon is shown and the switcher starts on child 1. Queue
        // state 4 draws START. Otherwise an empty queue draws FINISH, which resets the icon and
        // hides the switcher again, and a non-empty one draws PAUSE. With backup disabled, child 0
        // is shown with the enable prompt texts.
        if (DiskApplication.getInstance().getPhotoBackupSettings().isEnabled()) {
            setPhotoBackupIcon(true);
            photoBackupSwitcher.setVisibility(View.VISIBLE);
            photoBackupSwitcher.setDisplayedChild(1);
            if (PhotoBackupQueue.getState() == 4) {
                updatePhotoBackupView(PhotoBackupState.START);
            } else {
                if (PhotoBackupQueue.queue.size() == 0) {
                    updatePhotoBackupView(PhotoBackupState.FINISH);
                } else {
                    updatePhotoBackupView(PhotoBackupState.PAUSE);
                }
            }
        } else {
            setPhotoBackupIcon(false);
            photoBackupSwitcher.setVisibility(View.VISIBLE);
            photoBackupSwitcher.setDisplayedChild(0);
            photoBackupTipText.setText("启用相册备份");
            photoBackupInfoText.setText("自动备份照片");
        }
        updateRightButtonState();
        // Clears two app notifications by their fixed ids whenever this screen comes to the front.
        com.oblefen.androidclient.utils.NotificationUtils.cancel(this, 20111108);
        com.oblefen.androidclient.utils.NotificationUtils.cancel(this, 20111111);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flurry analytics session bracketing the visible period, closed in onStop.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop(){
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
