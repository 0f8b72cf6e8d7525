/*
 * Shows one resume attachment and lets the user preview, download or delete it. onCreate reads a
 * resume id, pick code and sha1 from the intent and builds a JobPresenter2, whose view callback
 * stores the presenter. It then calls checkPair with the pick code and sha1, and the callback
 * fills in the attachment's name, icon and size. A tap fetches file info by pick code on an IO
 * thread, then opens the image viewer or a file preview. A long press offers a download through
 * the shared download manager, or a delete that drops any local download task before handing the
 * resume id to the presenter. A ListEvent carrying the same pick code starts that presenter call
 * without the success toast, and showToggleResult finishes the screen.
 */
package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.EllipsizeText;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.transfer.download.DownloadProvider;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.main.disk.file.uidisk.operation.FileInfoRequest;
import com.main.disk.file.uidisk.parser.DiskFileInfoParser;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.ResumeAttachmentModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.job.event.JobSearchEvent;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageViewerBuilder;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.TransferFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResumeAttachmentActivity extends BaseActivity {

  @BindView(R.id.file_type_icon)
  ImageView fileTypeIcon;
  @BindView(R.id.file_type_tv_mask)
  TextView fileTypeTvMask;
  @BindView(R.id.attachment_name)
  EllipsizeText attachmentName;
  @BindView(R.id.attachment_size)
  TextView attachmentSize;
  @BindView(R.id.fl_attachment)
  FrameLayout flAttachment;

  /**
   * These intent extra keys are written by launch and read back in onCreate.
   */
  public static final String RESUME_ID = "resume_id";
  public static final String PICK_CODE = "pick_code";
  public static final String SHA_1 = "sha1";

  private String resumeId;
  private String pickCode;
  private String sha1;

  /**
   * Stays null until showResumeAttachment runs, and every download path passes it to the download
   * manager as it is at that moment.
   */
  ResumeAttachmentModel attachmentModel;
  /**
   * Assigned through viewCallback while JobPresenter2 is being constructed. onCreate calls it on
   * the very next statement, so it must be set by then.
   */
  RecruitPresenter presenter;

  /**
   * onEventMainThread sets this to false, so a removal triggered by a disk-side delete finishes
   * without the delete-success toast.
   */
  boolean shouldNotify = true;

  JobView2 viewCallback = new RecruitViewAdapter() {
    @Override
    public void setPresenter(Object presenter) {
      // Casts to RecruitPresenter, so any other presenter type fails here with a
      // ClassCastException.
      bindPresenter((RecruitPresenter) presenter);
    }

    @Override
    public void showFlag(boolean isLoading) {
      if (isLoading) {
        showProgressLoading();
      }else {
        hideProgressLoading();
      }
    }

    @Override
    public void bindPresenter(RecruitPresenter newPresenter) {
      presenter = newPresenter;
    }

    @Override
    public void showResumeAttachment(final ResumeAttachmentModel model) {
      attachmentModel = model;
      attachmentName.setTextEllipsized(false, model.getFileName());
      fileTypeIcon.setImageResource(FileUtils.getFileIconResId(model.getFileName()));
      attachmentSize.setText(AppUtils.formatFileSize(model.getFileSize(), 0));
      // The attachment frame becomes visible only once a model has arrived, and the frame carries
      // the click and long-click handlers.
      flAttachment.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToggleResult(ApiResult result) {

      // This is skipped when the removal came from onEventMainThread. In both cases JobSearchEvent
      // is posted and the activity finishes.
      if (shouldNotify) {
        ToastUtils.showResource(ResumeAttachmentActivity.this, R.string.delete_success, 1);
      }

      JobSearchEvent.post();
      ResumeAttachmentActivity.this.finish();


    }

    @Override
    public void showError(int errorCode, String errorMessage) {
      // Only the server message is shown, and errorCode is ignored.
      ToastUtils.show(ResumeAttachmentActivity.this, errorMessage,2);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resumeId = getIntent().getStringExtra(RESUME_ID);
    pickCode = getIntent().getStringExtra(PICK_CODE);
    sha1 = getIntent().getStringExtra(SHA_1);


    // the presenter hands itself to viewCallback, which stores it in presenter
    new JobPresenter2(viewCallback, new JobApiDelegator(new JobApiImpl(this), new UnsupportedJobApi(this)));
    // This needs presenter to be non-null, which relies on the callback having been handed the
    // presenter during construction.
    presenter.checkPair(pickCode, sha1);

    // Registration lets onEventMainThread receive ListEvent, and onDestroy undoes it.
    EventBusUtils.registerIfAbsent(this);
  }

  public static void launch(Context context, String resumeId, String pickCode, String sha1) {
    Intent intent = new Intent(context, ResumeAttachmentActivity.class);
    intent.putExtra(ResumeAttachmentActivity.RESUME_ID, resumeId);
    intent.putExtra(ResumeAttachmentActivity.PICK_CODE, pickCode);
    intent.putExtra(ResumeAttachmentActivity.SHA_1, sha1);
    // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @OnClick(R.id.fl_attachment)
  public void onViewClicked() {

    if (!NetworkUtils.isNetworkAvailable(this)) {
      ToastUtils.showNetworkError(this);
      return;
    }

    // This uses the pickCode field read from the intent, so it works even before
    // showResumeAttachment has run.
    startDownload(pickCode);



  }

  @OnLongClick(R.id.fl_attachment)
  public boolean onViewLongClicked() {
    String[] string = { getString(R.string.download),
            getString(R.string.delete) };
    // The item order matters: which is 0 for download and 1 for delete, matching the switch in
    // onActionSelected.
    new AlertDialog.Builder(this).setItems(string, (dialog, which) -> onActionSelected(dialog, which))
            .setCancelable(true).show().setCanceledOnTouchOutside(true);

    // Returning true consumes the long press, so the tap handler does not also fire.
    return true;
  }

  private void onActionSelected(DialogInterface dialog, int which) {
      // The network check applies to both choices, so delete is blocked offline too.
      if (!NetworkUtils.isNetworkAvailable(this)) {
        ToastUtils.showNetworkError(this);
        return;
      }

      switch (which) {
        case 0:
          handleDownloadChoice();
          break;
        case 1:
          // Choice 1 opens the delete confirmation dialog through resetToolbarFocus.
          resetToolbarFocus();
          break;
      }
  }

  private void startDownload(String pickCode) {
    if (!NetworkUtils.isNetworkAvailable(this)) {
      ToastUtils.showNetworkError(this);
      return;
    }


    // fetchDownloadUrl runs on the IO scheduler, and onNext is delivered on the main thread, where
    // it touches views.
    Observable.<FileListResult>create(subscriber -> fetchDownloadUrl(pickCode, subscriber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<FileListResult>() {

              @Override
              public void onNext(FileListResult result) {
                // When the state flag is false, only the returned error text is toasted, using the
                // application context.
                if (result.isState()) {
                  DiskFileInfoParser parser = new DiskFileInfoParser();
                  try {
                    // The data is converted to a string and re-parsed as a JSONObject. A parse
                    // failure is only printed, and nothing is shown to the user.
                    RemoteFile file = parser.parseFileItem(new JSONObject(result.getData().toString()));
                    // An image opens the image viewer as a one-item list. Any other file type goes
                    // to CommonUtils.previewFile.
                    if (FileTypeUtils.isImageFile(file.getFileName())) {
                      List<RemoteFile> images = new ArrayList<>();
                      images.add(file);
                      showAttachmentImages(file, images);
                    }else {
                      CommonUtils.previewFile(ResumeAttachmentActivity.this, file);
                    }
                  }catch (JSONException e) {
                    e.printStackTrace();
                  }
                  onCompleted();
                }else {
                  ToastUtils.show(DiskApplication.getInstance(), result.getError());
                }
              }

              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                // Fetch failures are only logged, and the user sees no message.
                if (e != null)
                  Logger.error(e.getMessage());

              }
            });

  }

  /**
   * Emits at most one item and never calls onCompleted. An exception from the request is printed
   * and passed to onError instead.
   */
  private static void fetchDownloadUrl(String pickCode, Subscriber subscriber) {

    try {
      subscriber.onNext(new FileInfoRequest(DiskApplication.getInstance()).getFileByPickCode(pickCode));
    }catch (Exception e) {
      e.printStackTrace();
      subscriber.onError(e);
    }

  }

  // region 展示匹配图片

  protected void showAttachmentImages(RemoteFile clickFile, List<RemoteFile> images) {
    boolean isWifi = NetworkUtils.isWifi();

    List<RemoteFile> files = new ArrayList<>();
    List<ImageAndUrl> imageAndUrls = new ArrayList<>();
    int index = 0;
    // Keeps only non-null entries whose type is 1 and whose name is an image file. index is
    // clickFile's position in that filtered list. With the single-item list from startDownload,
    // index is 0 if the file qualifies, or -1 from indexOf if it does not, leaving both lists
    // empty.
    if (images != null && !images.isEmpty()) {
      for (Object object : images) {
        if (object == null)
          continue;
        RemoteFile file = (RemoteFile) object;
        if (((file.getType() == 1) && FileTypeUtils.isImageFile(file.getFileName()))) {
          imageAndUrls.add(DiskFileUtils.toImageAndUrl(file, isWifi));
          files.add(file);
        }
      }
      index = files.indexOf(clickFile);
    }

    FileCacheModel cacheMgr = FileCacheModel.loadCache(this);
    cacheMgr.initialize(clickFile.getParentId(), clickFile.getFileId(), imageAndUrls.size(), index, new ArrayList<>(imageAndUrls), new ArrayList<Object>(files));
    // This replaces the index just passed with the number of cached images. For one qualifying
    // image, 0 becomes 1.
    cacheMgr.setIndex(cacheMgr.getImages().size());
    FileCacheModel.saveCache(this, cacheMgr);

    new ImageViewerBuilder().setContext(this)
        .setImageAndTexts(new ArrayList<>(imageAndUrls))
        .setPicRemoteFiles(new ArrayList<Object>(files))
        .setShowDelete(true)
        .setShowShareAction(true)
        .setFromDisk(true)
        .setRequestCode(3010)
        .build()
        .launch();
  }

  // endregion 展示匹配图片

  // region 下载功能

  private void handleDownloadChoice() {
    // There are three outcomes. If the file is already present locally, a toast is shown and
    // nothing downloads. If a task exists under pickCode with "0", it is removed and the download
    // proceeds when renameTask returns true, and otherwise a toast is shown and the download
    // stops. In all other cases the download proceeds.
    boolean localMachineExist = isChached();
    boolean jump = true;
    if (localMachineExist) {
      ToastUtils.showResource(this, R.string.file_download_exist, 3);
      jump = false;
    }else if (DiskApplication.getInstance().getDownloadManager().getStateEvent().containsTask(pickCode, "0")) {
      if (DiskApplication.getInstance().getDownloadManager().getStateEvent().renameTask(pickCode, "0")) {
        DiskApplication.getInstance().getDownloadManager().getStateEvent().removeTask(pickCode, "0", true);
      }else {
        ToastUtils.showResource(this, R.string.file_download_exist, 3);
        jump = false;
      }
    }

    if (jump) {
      checkAndDownload();
    }

  }

  private void checkAndDownload() {
    // With no network, only a toast is shown. On a non-Wi-Fi connection with isMobileLoadAllowed
    // true, a dialog asks first. Otherwise the attachment is queued immediately.
    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
      ToastUtils.showNetworkError(this);
    }else if (!NetworkUtils.isWifi(this) && SettingUtil.getInstance2()
        .isMobileLoadAllowed()) {
      ActionDialog dialog = new ActionDialog(this);
      // The first button queues the model unchanged, and the second sets allowNetwork to 0 before
      // queuing.
      dialog.init(DialogType.download, DialogButtonStyle.SINGLE, (dialog1, which) -> downloadAttachment(dialog1, which),
              (dialog1, which) -> downloadWithoutNetworkCheck(dialog1, which));
      dialog.showDialog();
    }else {
      DiskApplication.getInstance().getDownloadManager().addAttachment(attachmentModel);
    }
  }


  private void downloadAttachment(DialogInterface dialog, int which) {
    DiskApplication.getInstance().getDownloadManager().addAttachment(attachmentModel);
  }

  private void downloadWithoutNetworkCheck(DialogInterface dialog,
                                             int which) {
    attachmentModel.setAllowNetwork(0);
    DiskApplication.getInstance().getDownloadManager().addAttachment(attachmentModel);
  }

  /**
   * Returns true only when removeKey reports the pick code, using "" if pickCode is null, and the
   * path from getFileName is an existing regular file.
   */
  public boolean isChached() {

    DownloadProvider cacheProvider = DiskApplication.getInstance()
        .getDownloadManager()
        .getStateEvent();

    boolean hasKey = cacheProvider.removeKey(pickCode != null ? pickCode : "");
    if (hasKey) {
      String localPath = cacheProvider.getFileName(pickCode);
      File file = new File(localPath);
      return file.exists() && file.isFile();
    }

    return false;
  }

  // endregion 下载功能

  protected void resetToolbarFocus() {
    String mDeleteStr = getString(R.string.delete);

    View dialogContentView = getLayoutInflater().inflate(R.layout.customer_dialog_transfer_delete, null);

    ((TextView)dialogContentView.findViewById(R.id.msg)).setText(getString(R.string.delete_file_ensure_tip));
    final CheckBox deleteBox = (CheckBox)dialogContentView.findViewById(R.id.delete_loc_box);
    // The box starts checked and is shown only when a download task exists for pickCode. Its state
    // becomes the second argument of deleteDownloadTasks.
    deleteBox.setChecked(true);
    // The task is looked up once, when the dialog opens, and the positive button reuses that same
    // reference.
    final TransferFile transferFile = DiskApplication.getInstance().getDownloadManager().getStateEvent().getTask(pickCode);
    deleteBox.setVisibility((transferFile != null) ? View.VISIBLE : View.GONE);
    new AlertDialog.Builder(this).setView(dialogContentView)
        .setPositiveButton(mDeleteStr, (dialog, which) -> deleteAttachment(transferFile, deleteBox, dialog, which)).
            setNegativeButton(getString(R.string.cancel), null).show();

  }

  private void deleteAttachment(TransferFile transferFile,
                                CheckBox deleteBox,
                                DialogInterface dialog, int which) {
    ArrayList<TransferFile> transferFiles = new ArrayList<>();
    if (transferFile != null) {
      transferFiles.add(transferFile);
      TransferManager.getInstance()
          .deleteDownloadTasks(transferFiles, deleteBox.isChecked());
    }

    // With a resume id, the presenter is called and the outcome arrives in showToggleResult or
    // showError. Without one, this method shows the toast, posts the event and finishes itself.
    if (!TextUtils.isEmpty(resumeId)) {
      presenter.startLoadingFor(resumeId);
    }else {
      ToastUtils.showResource(this, R.string.delete_success, 1);
      JobSearchEvent.post();
      finish();
    }

  }

  // the attachment file was deleted on the disk, so remove it from the resume as well
  public void onEventMainThread(ListEvent event) {
    if (event == null)  return;
    // Only the first file of an event with isAll set is compared with this screen's pick code.
    if (event.isAll() && (event.getFiles().size() > 0)) {
      if (TextUtils.equals(event.getFiles().get(0).getPickCode(), pickCode)) {
        shouldNotify = false;
        presenter.startLoadingFor(resumeId);
        showProgressLoading();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guarded because presenter stays null if construction never handed it over.
    if (presenter != null) {
      presenter.release();
    }
    EventBusUtils.unregisterIfRegistered(this);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_resume_attachment;
  }
}
