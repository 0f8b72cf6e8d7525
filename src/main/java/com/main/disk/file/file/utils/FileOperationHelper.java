/*
 * Carries out the user's file actions on a cloud-disk listing: downloading with an optional video
 * quality choice, uploading, previewing and opening files, renaming, deleting, restoring and
 * creating folders. It does this by showing dialogs and then handing the work to
 * FileOperationPresenter, the application's transfer view or a preview screen. The helper is built
 * with an Activity and a Handler. The presenter it creates from them receives the rename, delete,
 * restore and folder calls, and the loading dialog shown before each of those calls stays up until
 * dismissLoading is called. Downloads flow from startDownload through downloadWithQuality to
 * downloadVideoWithDefinition and applyDefinitionAndDownload, and the notifyCheckBox field carries
 * the "remember" box from the dialog that creates it to the click that reads it. Image previews
 * first store their list in FileCacheModel, and the viewer or ExifInfoPresenter then works from
 * that cache.
 */
package com.main.disk.file.file.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.picture.UploadPicOrVideoSelectGridActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DialogUtil;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.activity.CloudUnZipActivity;
import com.main.disk.file.file.activity.FileChooseIntentBuilder;
import com.main.disk.file.file.preferences.FileSettingsPrefs;
import com.main.disk.file.file.view.DownloadVideoConfirmDialog;
import com.main.disk.file.file.view.FileDeleteDialog;
import com.main.disk.file.lixian.TorrentInfoPreviewActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.uidisk.FilePreviewActivity;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.main.disk.file.uidisk.player.PlayerController;
import com.main.disk.file.uidisk.presenter.ExifInfoPresenter;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.video.download.VideoPlayTask;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.main.partner.user.view.DialogEditText;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageViewerBuilder;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.domain.VideoPlayOnline;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.network.SettingUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The progress dialog, the alert dialog and the player controller are created on first use and
 * then reused for the life of the instance, while the quality dialog is rebuilt every time a
 * choice is offered.
 */
public class FileOperationHelper {
    /**
     * Holds the most recently built quality-choice dialog; it is cleared and rebuilt before each
     * new choice, and setDefinitionDialog can replace it from outside.
     */
    private CommonDialog definitionDialog;
    /**
     * The "remember this quality" box from the header of the latest quality dialog; the click
     * handlers read it, so it is assigned before that dialog is shown and keeps pointing at the
     * last dialog's box.
     */
    private CheckBox notifyCheckBox;
    /**
     * Created by getTaskLoader when a video is first opened and reused afterwards.
     */
    private PlayerController taskLoader;
    private Activity activity;
    private FileOperationPresenter fileTaskManager;
    /**
     * When set, videos are played through playFromAdapter with this adapter; when null, only the
     * chosen file is played.
     */
    private Adapter adapter;
    /**
     * Optional context for building quality dialogs; the activity is used instead when it is null.
     */
    private Context context;
    /**
     * 加载进度对话框
     */
    protected ProgressDialog progressDialog;

    /**
     * The single background-download prompt built by showAlertMessage and reused for later
     * messages.
     */
    protected AlertDialog alertDialog;

    /**
     * Registered with TransferManager as the refresh listener every time showAlertMessage runs; it
     * is passed as is, even if never set.
     */
    private Refreshable parentView;

    public void setDefinitionDialog(CommonDialog definitionDialog) {
        this.definitionDialog = definitionDialog;
    }

    public void setParentView(Refreshable parentView) {
        this.parentView = parentView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The Handler goes only to the presenter, which receives the rename, delete, restore and
     * folder-creation calls made below; this class never reads the handler itself.
     */
    public FileOperationHelper(Activity activity, Handler handler) {
        this.activity = activity;
        fileTaskManager = new FileOperationPresenter(activity, handler);
    }


    /**
     * 文件下载
     */
    public void startDownload(final ArrayList<RemoteFile> selected) {
        // An empty selection only shows a toast, and a single already-downloaded file is refused
        // with its own toast; a selection of several files is passed on even if some of them are
        // downloaded.
        if (selected.size() > 0) {
            if (selected.size() == 1 && selected.get(0).isDownloaded()) {
                ToastUtils.showResource(activity, R.string.file_download_exist, 3);
            } else {
                // Without a network connection nothing is queued and only the network error toast
                // appears.
                if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    ToastUtils.showNetworkError(activity);
                } else if (DiskApplication.getInstance().getAccount().isVip() /* choosing the download quality is a VIP right */) {
                    // On a non-Wi-Fi connection with the mobile-network tip enabled, the
                    // ActionDialog asks first: one button downloads as is, and the other resets
                    // every file's download state to 0 and then downloads. On Wi-Fi, or with the
                    // tip off, the download starts at once.
                    if (!NetworkUtils.isWifi(activity.getApplicationContext()) && SettingUtil.getInstance().isMobileNetworkTipEnabled()) {
                        ActionDialog dialog = new ActionDialog(activity.getParent() != null ? activity.getParent() : activity);
                        dialog.setButtons(DialogType.download, DialogButtonStyle.ALL, (negativeBtn, posBtn) -> downloadWithQuality(selected), (negativeBtn, posBtn) -> {
                            for (RemoteFile file : selected) {
                                file.setDownloadState(0);
                            }
                            downloadWithQuality(selected);
                        });
                        dialog.show();
                    } else {
                        downloadWithQuality(selected);
                    }
                } else {
                    // Same mobile-network prompt as above, but both buttons send the files
                    // straight to the transfer view instead of into the quality flow.
                    if (!NetworkUtils.isWifi(activity.getApplicationContext()) && SettingUtil.getInstance().isMobileNetworkTipEnabled()) {
                        ActionDialog dialog = new ActionDialog(activity.getParent() != null ? activity.getParent() : activity);
                        dialog.setButtons(DialogType.download, DialogButtonStyle.ALL, (negativeBtn, posBtn) -> DiskApplication.getInstance().getTransferView().addTasks(selected), (negativeBtn, posBtn) -> {
                            for (RemoteFile file : selected) {
                                file.setDownloadState(0);
                            }
                            DiskApplication.getInstance().getTransferView().addTasks(selected);
                        });
                        dialog.show();
                    } else {
                        DiskApplication.getInstance().getTransferView().addTasks(selected);
                    }
                }
            }
        } else {
            ToastUtils.showResource(activity, R.string.message_no_select_file, 3);
        }
    }

    /**
     * 设置画质之后 下载文件
     */
    public void downloadWithQuality(final ArrayList<RemoteFile> selected) {
        // When the "ask each time" setting is off, a quality was remembered earlier by
        // applyDefinitionAndDownload, and it is applied here without showing a dialog.
        if (!SettingUtil.getInstance().isVideoFileDownloadNotify()) {
            // 已经设置过了 用存储值
            boolean hasVideo = false;
            int definition = SettingUtil.getInstance().getVideoFileDownloadDefinition();
            // hasVideo here becomes true only if some file reports definition 5, the code listed
            // with the 4K label; merely containing a video is not enough.
            for (RemoteFile file : selected) {
                if (file.getDefinition() == 5) {
                    hasVideo = true;
                    break;
                }
            }
            //校验是否是vip用户
            if (DiskApplication.getInstance().getAccount().isVip() || AccountManager2.isYearVip() || (definition != 5 && definition != 100) || !hasVideo) {
                for (RemoteFile file : selected) {
                    if (file.isVideo()) {
                        // Videos whose own definition is 0 keep their default; every other video
                        // gets the stored quality and source "14", and non-video files are left
                        // untouched.
                        if (file.getDefinition() != 0) {
                            file.setDownloadDefinition(definition);
                            file.setDownloadSource("14");
                        }
                    }
                }
                DiskApplication.getInstance().getTransferView().addTasks(selected);
            } else {
                // The VIP prompt is shown on the top activity and is skipped when there is none or
                // it is finishing.
                Activity topActivity = AppManager.getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    new VipDialogBuilder(topActivity)
                            .setMessage(topActivity.getString(R.string.file_video_download_4k_vip_tip))
                            .setSource("Android_shipin")
                            .show();
                }
            }
        } else {
            // The "ask each time" path: several files get a fixed list of every quality, while a
            // single file gets only the qualities the server reports for it.
            boolean isAllVideo = true;
            if (selected.size() != 1) {
                boolean hasVideo = false;
                for (RemoteFile file : selected) {
                    if (file.isVideo()) {
                        hasVideo = true;
                        break;
                    }
                }
                // The fixed list is shown if any selected file is a video, even in a mix with
                // other files; otherwise everything is queued without asking.
                if (hasVideo) {
                    definitionDialog = null;
                    CommonDialogBuilder builder = new CommonDialogBuilder(context == null ? activity : context)
                            .setHolder(new com.orhanobut.dialogplus.GridHolder(4))
                            .setItemClickListener((v, which, item) -> onDefinitionChosen(selected, v, which, item));

                    // The first addItem argument is the quality code, and the click handler passes
                    // its which value on as the definition; 0 is added last as a separate choice.
                    builder.addItem(1, R.drawable.ic_definition_normal, R.string.video_definition_normal);
                    builder.addItem(2, R.drawable.ic_definition_high, R.string.video_definition_high);
                    builder.addItem(3, R.drawable.ic_definition_super, R.string.video_definition_super);
                    builder.addItem(4, R.drawable.ic_definition_1080, R.string.video_definition_1080P);
                    builder.addItem(5, R.drawable.ic_definition_4k, R.string.video_definition_4K);
                    builder.addItem(100, R.drawable.ic_definition_origan, R.string.video_definition_origin);
                    builder.addItem(0, R.drawable.ic_definition_origanal, R.string.video_definition_original);

                    View headerView = activity.getLayoutInflater().inflate(R.layout.layout_of_opt_video_header, null);
                    TextView title = (TextView) headerView.findViewById(R.id.title);
                    title.setText(activity.getString(R.string.video_definition_select));
                    // Assigned before the dialog is shown, so that the click handler reads this
                    // dialog's box.
                    notifyCheckBox = (CheckBox) headerView.findViewById(R.id.cb_notify);
                    builder.setHeaderView(headerView);
                    definitionDialog = builder.build();
                    definitionDialog.show();
                } else {
                    DiskApplication.getInstance().getTransferView().addTasks(selected);
                }
            } else {
                // A single file is sent to the quality query only if it is a video with a non-zero
                // definition; otherwise it is queued as is.
                for (RemoteFile file : selected) {
                    if (!file.isVideo() || file.getDefinition() == 0) {
                        isAllVideo = false;
                        break;
                    }
                }
                if (isAllVideo) {
                    // Play info is fetched on an io thread, with a 500 ms pause before it is
                    // emitted, and the dialog is built on the main thread. A null result queues
                    // the file without asking, and an error is only printed, so nothing is queued
                    // in that case.
                    Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                        try {
                            VideoPlayOnline fileDetail = VideoPlayTask.requestPlayInfoForDownload(selected.get(0).getPickCode());
                            Thread.sleep(500);
                            subscriber.onNext(fileDetail);
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        if (result != null) {
                            VideoPlayOnline fileDetail = (VideoPlayOnline) result;
                            // Sorting puts the buttons in ascending code order, and codes other
                            // than 1 to 5 and 100 are dropped. For example, a server list [4, 1,
                            // 100] yields the buttons 1, 4, 100 and then the appended 0.
                            Collections.sort(fileDetail.getDefinitions());
                            definitionDialog = null;
                            CommonDialogBuilder builder = new CommonDialogBuilder(context == null ? activity : context)
                                    .setHolder(new com.orhanobut.dialogplus.GridHolder(4))
                                    .setItemClickListener((otherShareItem, which1, otherCommonItem) -> onDefinitionSelected(selected, otherShareItem, which1, otherCommonItem));

                            for (int definition : fileDetail.getDefinitions()) {
                                if (definition == 1) {
                                    builder.addItem(definition, R.drawable.ic_definition_normal, R.string.video_definition_normal);
                                } else if (definition == 2) {
                                    builder.addItem(definition, R.drawable.ic_definition_high, R.string.video_definition_high);
                                } else if (definition == 3) {
                                    builder.addItem(definition, R.drawable.ic_definition_super, R.string.video_definition_super);
                                } else if (definition == 4) {
                                    builder.addItem(definition, R.drawable.ic_definition_1080, R.string.video_definition_1080P);
                                } else if (definition == 5) {
                                    builder.addItem(definition, R.drawable.ic_definition_4k, R.string.video_definition_4K);
                                } else if (definition == 100) {
                                    builder.addItem(definition, R.drawable.ic_definition_origan, R.string.video_definition_origin);
                                }
                            }

                            builder.addItem(0, R.drawable.ic_definition_origanal, R.string.video_definition_original);

                            View headerView = activity.getLayoutInflater().inflate(R.layout.layout_of_opt_video_header, null);
                            notifyCheckBox = (CheckBox) headerView.findViewById(R.id.cb_notify);
                            TextView title = (TextView) headerView.findViewById(R.id.title);
                            title.setText(activity.getString(R.string.video_definition_select));
                            builder.setHeaderView(headerView);
                            definitionDialog = builder.build();
                            definitionDialog.show();
                        } else {
                            DiskApplication.getInstance().getTransferView().addTasks(selected);
                        }

                        com.common.log.Logger.b("detail:" + result);
                    }, e -> e.printStackTrace());
                } else {
                    DiskApplication.getInstance().getTransferView().addTasks(selected);
                }
            }

        }
    }

    /**
     * Both click handlers take the clicked which value as the quality and read the current
     * notifyCheckBox field, then return false to the dialog library.
     */
    private boolean onDefinitionSelected(ArrayList<RemoteFile> mSelectFiles, com.orhanobut.dialogplus.DialogPlus otherShareItem, int which1, DownloadItem otherCommonItem) {
        downloadVideoWithDefinition(activity, notifyCheckBox, mSelectFiles, which1);
        return false;
    }

    /**
     * Handler for the fixed multi-file list; it follows the same path as onDefinitionSelected.
     */
    private boolean onDefinitionChosen(ArrayList<RemoteFile> selected, com.orhanobut.dialogplus.DialogPlus v, int which, DownloadItem item) {
        downloadVideoWithDefinition(activity, notifyCheckBox, selected, which);
        return false;
    }

    /**
     * 按选定的画质下载视频
     */
    public static void downloadVideoWithDefinition(Context context, CheckBox notifyBox, ArrayList<RemoteFile> selected, int definition) {
        // Static so that other screens can call it with their own context and check box; a
        // finishing activity ends the flow without any prompt.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // has4k is set only when some file reports definition 5.
        boolean has4k = false;
        for (RemoteFile file : selected) {
            if (file.getDefinition() == 5) {
                has4k = true;
                break;
            }
        }
        // Blocked for accounts that are neither VIP nor yearly VIP when some file reports 5 and
        // the choice is either 5, or 100 with more than one file. For example, two files, one
        // reporting 5, with choice 100 get the VIP prompt, while the same choice for a single file
        // passes.
        boolean multipleOrigin = selected.size() > 1 && definition == 100;
        if (!DiskApplication.getInstance().getAccount().isVip() && !AccountManager2.isYearVip() && (definition == 5 || multipleOrigin) && has4k) {
            new VipDialogBuilder(context)
                    .setMessage(context.getString(R.string.file_video_download_4k_vip_tip))
                    .setSource("Android_shipin")
                    .show();
            return;
        }
        boolean needConfirm = false;
        for (RemoteFile file : selected) {
            if (file.isVideo()) {
                needConfirm = true;
                break;
            }
        }
        // The extra confirmation is asked only for definition 0, only when a video is among the
        // files, and only until the user ticks not to be reminded again.
        if (needConfirm && definition == 0 && !FileSettingsPrefs.getNotRemindDownloadDialog()) {
            // The download then happens only from the confirmation dialog's callback.
            new DownloadVideoConfirmDialog(context, () -> applyDefinitionAndDownload(notifyBox, selected, definition));
        } else {
            applyDefinitionAndDownload(notifyBox, selected, definition);
        }
    }

    /**
     * An empty list does nothing at all, not even saving the remembered quality.
     */
    private static void applyDefinitionAndDownload(CheckBox notifyBox, ArrayList<RemoteFile> selected, int definition) {
        if (selected.size() > 0) {
            for (RemoteFile file : selected) {
                // Same rule as the stored-quality path: videos whose definition is 0 keep their
                // default, and other videos get the chosen quality and source "14".
                if (file.isVideo() && file.getDefinition() != 0) {
                    file.setDownloadDefinition(definition);
                    file.setDownloadSource("14");
                }
            }
            DiskApplication.getInstance().getTransferView().addTasks(selected);
            // 勾选后记住画质，不再询问
            if (notifyBox != null && notifyBox.isChecked()) {
                // Because the box is checked here, this stores false for the "ask each time" flag,
                // which sends the next downloadWithQuality call down its stored-quality branch
                // with this definition.
                SettingUtil.getInstance().setVideoFileDownloadNotify(!notifyBox.isChecked());
                SettingUtil.getInstance().setVideoFileDownloadDefinition(definition);
            }
        }
    }

    /**
     * 打开相册，上传图片或视频
     */
    public void openUploadPage(String type, String cid, String aid, String upload_path) {
        // The "other" type is matched against a localized string. With fewer than two storage
        // volumes, it opens the file chooser on the first volume, or with an empty root when there
        // is none; with two or more volumes, the user picks a storage location first. Every other
        // type opens the picture or video picker.
        if (type.equals(activity.getString(R.string.upload_type_other))) {
            if (CommonUtils.getStorageVolumes().size() < 2) {
                ArrayList<String> externalExists = CommonUtils.getStorageVolumes();
                new FileChooseIntentBuilder(activity).setViewType(3).setTag(FragmentUtils.getTag(this)).setLocalParams(UploadTarget.DISK, cid, aid, externalExists.size() > 0 ? externalExists.get(0) : "", upload_path).start();
            } else {
                Intent intent = new Intent(activity.getBaseContext(), SettingDownLoadPathActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isChooseMultipleSdcard", true);
                intent.putExtra("target", UploadTarget.DISK);
                intent.putExtra("cid", cid);
                intent.putExtra("aid", aid);
                intent.putExtra("upload_to", activity.getString(R.string.bossactivity_tab_mydisk));
                intent.putExtra("upload_path", upload_path);
                activity.startActivity(intent);
            }

        } else {
            Intent intent = new Intent(activity, UploadPicOrVideoSelectGridActivity.class);
            intent.putExtra("target", UploadTarget.DISK);
            intent.putExtra("type", type);
            intent.putExtra("cid", cid);
            intent.putExtra("aid", aid);
            intent.putExtra("upload_path", upload_path);
            ActivityLauncher.startIntent(activity, intent);
        }
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * 显示等待提示
     */
    public void showLoading(String message) {
        // A null or empty message falls back to the default loading text.
        String title = activity.getString(R.string.deal_loading);
        if (message != null && !"".equals(message)) {
            title = message;
        }

        // One non-cancelable dialog is created on first use, on the parent activity when this one
        // has a parent, and then reused; later calls only change its message and show it again.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(activity.getParent() != null ? activity.getParent() : activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    /**
     * 隐藏等待提示
     */
    public void dismissLoading(Activity targetActivity) {
        // Dismissal is skipped when the given activity is null or finishing, and the dialog is
        // then left as it is.
        if (progressDialog != null && progressDialog.isShowing() && targetActivity != null && !targetActivity.isFinishing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * 可以下载文件
     */
    public boolean canDownload(RemoteFile file) {
        // True for file category 0 whatever the check state; otherwise only when the check state
        // is null, "1" or "2". For example, category 1 with state "3" gives false.
        return (file.getFileCategory() == 0 || "1".equals(file.getCheckState()) || "2".equals(file.getCheckState()) || file.getCheckState() == null);
    }

    /**
     * Builds the viewer list from fileList by keeping only non-null category-1 entries whose name
     * maps to the "image" category and that pass canDownload; each kept entry is converted to an
     * ImageAndUrl using the Wi-Fi flag.
     */
    private void prepareImagePreview(RemoteFile currentFile, List<RemoteFile> fileList, String cid, String target) {
        // Returns without touching the cache when the activity is finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;

        //显示对话框
        showLoading(null);
        boolean isWifi = NetworkUtils.isWifiConnected();
        List<Object> list = new ArrayList<>();
        List<ImageAndUrl> json = new ArrayList<>();

        int size = fileList.size();
        int index = 0;
        int currentIndex = 0;
        for (int i = 0; i < size; i++) {
            RemoteFile remoteFile = fileList.get(i);
            if (remoteFile == null || remoteFile.getFileCategory() != 1 || !"image".equals(FileTypeUtils.getCategory(remoteFile.getFileName())) || !canDownload(remoteFile)) {
                continue;
            }
            // currentIndex counts only the kept images, not positions in fileList. For [folder,
            // a.jpg, b.doc, c.jpg] with c.jpg as the current file it is 1, and it stays 0 if the
            // current file is filtered out.
            if (currentFile.equals(remoteFile)) {
                currentIndex = index;
            }
            json.add(DiskFileUtils.toImageAndUrl(remoteFile, isWifi));
            list.add(remoteFile);
            index++;
        }
        FileCacheModel model = FileCacheModel.loadCache(activity);
        // The image list is stored in the shared cache model, where the viewer started below reads
        // it (path = folder id, desc = target).
        model.initialize(cid, target, json.size(), 0, new ArrayList<>(json), new ArrayList<>(list));
        // The starting index is saved along with the list so that openFilePreview can open the
        // viewer at it.
        model.setIndex(currentIndex);
        FileCacheModel.saveCache(activity, model);
    }

    public void openFilePreview(RemoteFile currentFile, List<RemoteFile> fileList, String state, boolean isAllImages, String cid, String target, boolean isPreviewVideo, Handler mHandler) {
        // The cached image list is rebuilt first, so both branches below read fresh data from
        // FileCacheModel.
        prepareImagePreview(currentFile, fileList, cid, target);

        // State "7" or an all-image list opens the image viewer directly, with the cached count
        // reset to the number of cached images before launch.
        if ("7".equals(state) || isAllImages) {
            dismissLoading(activity);
            FileCacheModel model = FileCacheModel.loadCache(activity);
            model.setCount(model.getImages().size());
            FileCacheModel.saveCache(activity, model);
            new ImageViewerBuilder()
                    .setContext(activity)
                    .setImageAndTexts(model.getImages())
                    .setPicRemoteFiles(model.getObjects())
                    .setInitSelectItem(model.getIndex())
                    .setFromDisk(true)
                    .setShowDelete(true)
                    .setShowShareAction(true)
                    .setRequestCode(3010)
                    .build()
                    .launch();
        } else {
            ExifInfoPresenter presetner = new ExifInfoPresenter(activity, mHandler);
            // Every other state goes through ExifInfoPresenter: state "2" sends an empty face
            // command, and all other states send "1".
            String faceCmd = "2".equals(state) ? "" : "1";
            FileCacheModel model = FileCacheModel.loadCache(activity);
            // The cache model keeps the face command as its status ("1" by default).
            model.setStatus(faceCmd);
            FileCacheModel.saveCache(activity, model);
            presetner.uploadPart(cid, target, 0, 1, faceCmd);
        }
    }

    public void openFilePreviewDefault(RemoteFile currentFile, List<RemoteFile> fileList, String state, boolean isAllImages, String cid, String target, Handler mHandler) {
        // Same as openFilePreview with isPreviewVideo set to false.
        openFilePreview(currentFile, fileList, state, isAllImages, cid, target, false, mHandler);
    }

    /**
     * 如果bt种子文件，打开bt种子信息预览界面,否则文件预览
     */
    public void openTorrentOrPreview(RemoteFile file) {
        // Files whose icon is "torrent" open the torrent info screen, and every other file goes to
        // previewFile.
        if ("torrent".equals(file.getIco())) {
            Intent torrentIntent = new Intent(activity, TorrentInfoPreviewActivity.class);
            torrentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            torrentIntent.putExtra("file", file);
            activity.startActivity(torrentIntent);
        } else {
            previewFile(file);
        }
    }

    public void previewFile(RemoteFile file) {
        // The checks run in order. A downloaded video therefore always gets the online-or-local
        // choice first, and an archive opens in the cloud unzip screen whether or not it is
        // downloaded, as long as a network is available.
        if (file.isDownloaded() && DiskFileUtils.isVideoFile(file, file.getFileName())) {
            showOnlineOrLocalDialog(file);
        } else if (DiskFileUtils.isArchiveFile(file)) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showNetworkError(activity);
            } else {
                CloudUnZipActivity.launch(activity, file);
            }
        } else if (file.isDownloaded() && "text/plain".equals(FileTypeUtils.getMimeType(file.getFileName()))) {
            CommonUtils.openLocalOrRemoteFile(activity, file.getPickCode(), file.getFileName(), file.getSavePath(), file);
        } else if (file.isDownloaded() || NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            if (DiskFileUtils.isVideoFile(file, file.getFileName())) {
                openFile(file);
            } else if (DiskFileUtils.isMusicFile(file) || "text/plain".equals(FileTypeUtils.getMimeType(file.getFileName()))) {
                if (!NetworkUtils.isWifi(activity.getApplicationContext()) && SettingUtil.getInstance().isMobileNetworkTipEnabled()) {
                    // Videos were handled just above, so dialogType here is music for music files
                    // and download for plain text.
                    DialogType dialogType = DiskFileUtils.isVideoFile(file, file.getFileName())
                            ? DialogType.video
                            : (DiskFileUtils.isMusicFile(file)
                            ? DialogType.music
                            : DialogType.download);
                    ActionDialog dialog = new ActionDialog(activity.getParent() != null ? activity.getParent() : activity);
                    // Only the confirming button opens the file; the other listener is null.
                    dialog.setListener(dialogType, (negativeBtn, posBtn) -> openFile(file), null);
                    dialog.show();
                } else {
                    openFile(file);
                }
            } else {
                FilePreviewActivity.launch(activity, file);
            }
        }
    }

    public void showOnlineOrLocalDialog(final RemoteFile file) {
        // The negative button plays online after a network check, and the positive button opens
        // the saved copy with the default app.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.play_download_video_message)
                .setNegativeButton(R.string.play_download_video_online, (dialogInterface, which) -> checkNetworkAndOpen(file))
                .setPositiveButton(R.string.play_download_video_in_local, (dialogInterface, which) -> CommonUtils.openFileWithDefault(activity, file.getPickCode(), file.getFileName(), file.getSavePath())).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void checkNetworkAndOpen(final RemoteFile file) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            openFile(file);
        } else {
            ToastUtils.showNetworkError(activity);
        }
    }

    public void openFile(RemoteFile file) {
        if (DiskFileUtils.isVideoFile(file, file.getFileName())) {
            // The target passed to the controller here is always empty.
            if (adapter == null) {
                getTaskLoader(file.getParentId(), file.getCategoryId(), "").play(
                        file);
            } else {
                getTaskLoader(file.getParentId(), file.getCategoryId(), "").playFromAdapter(
                        file, adapter);
            }
        } else if (DiskFileUtils.isMusicFile(file)) {
            // This cast requires the activity to be a SwipeBackActivity; any other activity throws
            // ClassCastException here.
            MusicShareUtils.playMusic((SwipeBackActivity) activity, file.getFileId(), null);
        } else if ("text/plain".equals(FileTypeUtils.getMimeType(file.getFileName()))) {
            // A plain-text file that is already in the transfer view under its pick code with flag
            // "0" is refused. Otherwise the background-download prompt is shown and the file is
            // queued.
            if (DiskApplication.getInstance().getTransferView().getStateEvent().containsTask(file.getPickCode(), "0")) {
                ToastUtils.show(activity, activity.getString(R.string.download_message_add_fail));
            } else {
                showAlertMessage(activity.getString(R.string.disk_file_open_tip));
                DiskApplication.getInstance().getTransferView().addTask(file, true);
            }
        } else {
            FilePreviewActivity.launch(activity, file);
        }
    }

    /**
     * The controller is created only once; later calls return it unchanged, so its label keeps the
     * folder, parent and target from the first call.
     */
    private PlayerController getTaskLoader(String pid, String cid, String target) {
        if (null == taskLoader) {
            // The controller pages the folder's videos: name = folder id, path = parent id,
            // hint = target (see PlayerController.playFromAdapter).
            taskLoader = new PlayerController(activity, new com.main.disk.file.uidisk.f.LabelProvider() {

                @Override
                public String getName() {
                    return cid;
                }

                @Override
                public String getPath() {
                    return pid;
                }

                @Override
                public String getHint() {
                    return target;
                }
            });
        }
        return taskLoader;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * 显示对话框，点击返回键不再触发dismiss
     */
    public void showAlertMessage(String message) {
        // parentView is registered as the refresh listener on every call, before the dialog is
        // shown.
        TransferManager.getInstance().setRefreshListener(parentView);
        // Created once. Its positive button dismisses, resumes the current transfer task and shows
        // a "queued" toast, and its negative button clears that task and dismisses; later calls
        // only replace the message.
        if (null == alertDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity
                    .getParent() == null ? activity : activity.getParent());
            alertDialog = builder.create();
            alertDialog.setMessage(message);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.download_background), (dialog, which) -> {
                dismissAlertDialog(activity);
                TransferManager.getInstance().resumeCurrentTask();
                ToastUtils.show(activity, activity.getString(R.string.download_add_to_queue));
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), (dialog, which) -> {
                TransferManager.getInstance().clearCurrentTask();
                dismissAlertDialog(activity);
            });
            alertDialog.setCancelable(false);
        } else {
            alertDialog.setMessage(message);
        }

        // show() is skipped when the dialog is already visible, so repeated calls do not stack
        // dialogs.
        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    /**
     * 隐藏alert对话框
     */
    public void dismissAlertDialog(Activity activity) {
        // Nothing is dismissed when the given activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    protected String stripExtension(String name) {
        // Cuts the name at its last dot: "a.b.txt" gives "a.b", "notes" stays "notes", and
        // ".hidden" gives an empty string.
        int i = name.lastIndexOf(".") == -1 ? name.length() : name
                .lastIndexOf(".");

        return name.substring(0, i);
    }

    /**
     * 文件重命名
     */
    public void renameFile(RemoteFile file, String remark) {
        // For category 1 the new remark is compared with the name minus its extension, and for
        // category 0 with the full name; if they are equal no request is sent. For example,
        // renaming "report.pdf" to "report" does nothing, and other categories always send.
        boolean equal = false;
        if (file.getFileCategory() == 1) {
            if (stripExtension(file.getFileName()).equals(remark)) {
                equal = true;
            }
        } else if (file.getFileCategory() == 0 && file.getFileName().equals(remark)) {
            equal = true;
        }

        if (equal)
            return;

        // Round-trips the remark through UTF-8 before sending; for well-formed text the string
        // comes back unchanged.
        String from = new String(remark.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        showLoading(activity.getString(R.string.rename_loading));
        fileTaskManager.updateFileRemark(file, from);
    }

    /**
     * 文件删除入口
     */

    public void confirmDelete(final ArrayList<RemoteFile> itemList) {
        // A single item with category id "99" or receive state 2 cancels the whole deletion with a
        // toast, and this check runs before the empty-list check.
        for (RemoteFile file : itemList) {
            if ("99".equals(file.getCategoryId()) || file.getReceiveState() == 2) {
                ToastUtils.show(activity, activity.getString(R.string.receive_not_complete), 2);
                return;
            }
        }

        if (itemList.size() == 0) {
            ToastUtils.showResource(activity, R.string.message_no_select_file, 3);
        } else {
            confirmDeleteDialog(false, itemList);
        }

    }


    /**
     * 删除文件的对话框
     */
    public void confirmDeleteDialog(boolean hasFolder, final ArrayList<RemoteFile> itemList) {
        // Deletion runs only from the dialog's callback, through deleteList and then
        // deleteFilesNow.
        new FileDeleteDialog(activity, () -> deleteList(itemList));
    }


    /**
     * 真正的文件删除处理
     */
    public void deleteFilesNow(final ArrayList<RemoteFile> itemList) {
        // A non-empty list shows the deleting message and is handed to the presenter's
        // downloadFilesDefault; a null or empty list only shows the no-selection toast.
        if (itemList != null && itemList.size() > 0) {
            showLoading(activity.getString(R.string.emoji_deleting));
            fileTaskManager.downloadFilesDefault(itemList);
        } else {
            if (itemList != null) {
                itemList.clear();
            }
            ToastUtils.showResource(activity, R.string.message_no_select_file, 3);
        }
    }

    /**
     * 检查创建的文件夹是否已存在
     */
    private boolean containsFolderName(FileListResult result, String name) {
        // An exact, case-sensitive match against every entry in the current listing; a null
        // listing counts as no clash, and each entry is cast to RemoteFile.
        if (result != null) {
            int size = result.getFiles().size();
            for (int i = 0; i < size; ++i) {
                String tmpName = ((RemoteFile) result.getFiles().get(i)).getFileName();
                if (name.equals(tmpName)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void createFolder(String folderName, FileListResult result, String cid, String aid) {
        // The checks run in order: network, empty name, byte length, name validity, duplicate.
        // Every failure shows a toast and reopens the new-folder dialog, so the user can keep
        // retrying until a name passes or they cancel.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNetworkError(activity);
        } else {
            // "&" is replaced by the full-width "＆" before every check, so "a&b" is validated,
            // compared and created as "a＆b".
            folderName = folderName.replace("&", "＆");
            if (TextUtils.isEmpty(folderName)) {
                showCreateFolderError(R.string.add_folder_tip, result, cid, aid);
            } else {
                // The limit is 765 bytes (255 × 3), measured with getBytes() in the default
                // charset, so it counts bytes rather than characters.
                if (folderName.getBytes().length > 255 * 3) {
                    showCreateFolderError(R.string.limit_folder_name, result, cid, aid);
                } else if (!DiskFileUtils.isValidFileName(folderName)) {
                    showCreateFolderError(R.string.unvalid_folder_name, result, cid, aid);
                } else if (containsFolderName(result, folderName)) {
                    showCreateFolderError(R.string.disk_has_same_folder, result, cid, aid);
                } else {
                    // Only a name that passes every check reaches the presenter, together with the
                    // current account.
                    showLoading(null);
                    fileTaskManager.createFolder(cid, aid, folderName, DiskApplication.getInstance().getAccount());
                }
            }
        }
    }

    /**
     * Shows the error toast and then immediately offers the input dialog again with the same
     * listing and ids.
     */
    private void showCreateFolderError(int resId, FileListResult result, String cid, String aid) {
        ToastUtils.showResource(activity, resId, 3);
        showNewFolderDialog(result, cid, aid);
    }

    /**
     * Input is trimmed before createFolder runs. The dialog can only be closed through its
     * buttons, both of which hide the keyboard, and its width is adjusted only after show().
     */
    public void showNewFolderDialog(final FileListResult result, final String cid, final String aid) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_new_input, null);
        final DialogEditText uiEditText = (DialogEditText) view.findViewById(R.id.input);
        uiEditText.setHint(activity.getString(R.string.input_folder_name));

        AlertDialog dialog = new AlertDialog.Builder(activity.getParent() != null ? activity.getParent() : activity).setTitle(activity.getString(R.string.add_new_folder_title)).setView(view).setPositiveButton(R.string.ok, (dialogInterface, which) -> {
            uiEditText.hideKeyboard();
            createFolder(uiEditText.getText().toString().trim(), result, cid, aid);
        }).setNegativeButton(R.string.cancel, (dialogInterface, which) -> uiEditText.hideKeyboard()).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        uiEditText.requestFocus();
        uiEditText.scheduleShowKeyboard();
        DialogUtil.setDialogWidth(dialog);
    }

    public void loadFileTree(ArrayList<RemoteFile> itemList) {

        // A null or empty selection only shows a toast; otherwise the list goes to the presenter's
        // restoreFiles behind a loading dialog.
        if (itemList == null || itemList.size() == 0) {
            ToastUtils.showResource(activity, R.string.message_no_select_file, 3);
            return;
        }

        showLoading(activity.getString(R.string.deal_tree_loading));
        fileTaskManager.restoreFiles(itemList);
    }


    /**
     * 单个文件删除
     */
    public void removeFile(String pickCode) {
        // A null or empty pick code is ignored.
        if (!TextUtils.isEmpty(pickCode)) {
            fileTaskManager.deleteFileById(pickCode);
        }
    }

    /**
     * Callback target of the delete confirmation dialog; it passes the same list on to
     * deleteFilesNow.
     */
    private void deleteList(ArrayList<RemoteFile> itemList) {
        deleteFilesNow(itemList);
    }
}
