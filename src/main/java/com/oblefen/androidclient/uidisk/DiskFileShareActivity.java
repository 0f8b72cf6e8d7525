/*
 * Shows a share dialog for one or more disk items passed in the launching intent under
 * "remotefiles", and turns each button tap into a share action. Most targets need an LbData.LbItem
 * first. The first such tap runs LbShareTask in the background with the items' codes and stores
 * the tapped button in pendingShareType. When handleMessage gets an ApiResponse under code 2113,
 * it keeps the item and routes it through dispatchLbShare; later taps reuse the kept item. A
 * single image skips this for some buttons and shares the file itself, and finishOnDismiss decides
 * whether closing the dialog also ends the activity.
 */
package com.oblefen.androidclient.uidisk;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.main.disk.file.file.model.FileItem2;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.oblefen.androidclient.dynamic.activity.FriendCircleWriteActivity;
import com.oblefen.androidclient.lb.task.LbShareTask;
import com.oblefen.androidclient.lb.entity.LbData;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.uidisk.view.GiftDialogHelper;
import com.oblefen.androidclient.utils.FileOpener;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.share.QqShareHelper;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.dialog.DialogFactory;
import com.oblefen.androidclient.wxapi.WeixinShare;
import com.melverel.download.DownloadCallback;
import com.melverel.download.FileCacheDownloader;

import java.io.File;
import java.util.ArrayList;

public class DiskFileShareActivity extends BaseActivity implements View.OnClickListener {
    private Handler handler;
    private LoadingDialog loadingDialog;
    /**
     * Items to share, read once in onCreate; the code here expects at least one entry and uses the
     * first one for titles and single-item checks.
     */
    private ArrayList<FileItem2> shareFiles;
    /**
     * LbItem created for these items; it stays null until the first 2113 reply arrives and is then
     * reused, so later taps need no new request.
     */
    private LbData.LbItem lbItem = null;
    /**
     * The button id tapped while the LbItem was still being created, replayed by handleMessage
     * once the item arrives.
     */
    private int pendingShareType;
    private MediaPlayer mediaPlayer;
    private GiftDialogHelper giftDialog;
    private AlertDialog shareDialog;
    /**
     * Read by dismissListener: true means closing the share dialog also finishes the activity.
     * showShareDialog resets it to true, and targets whose follow-up still needs this activity set
     * it to false before the dialog closes.
     */
    private boolean finishOnDismiss = true;
    /**
     * Mirrors the "first_use" preference so the radar notice shows only until the user confirms it
     * once.
     */
    private boolean firstUse;
    private boolean showAllShare;
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if(finishOnDismiss) {
                finish();
            }
        }
    };

    /**
     * Passes each message posted to this handler on to the activity's handleMessage, where replies
     * for the LbItem request are processed.
     */
    private static class ActivityMessageHandler extends BaseHandler<DiskFileShareActivity> {
        public ActivityMessageHandler(DiskFileShareActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, DiskFileShareActivity context) {
            context.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new ActivityMessageHandler(this);
        getSupportActionBar().hide();
        // Defaults to true when the preference was never written, so a fresh install sees the
        // radar notice.
        firstUse = DiskApplication.getInstance().getSettingUtil().getSettingPrefs().getBoolean("first_use", true);
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).create();
        shareFiles = (ArrayList<FileItem2>) getIntent().getSerializableExtra("remotefiles");
        showAllShare = getIntent().getBooleanExtra("show_all_share", true);
        String shareTitle;
        // One item gives its own name as the title: folder name when type is 0, file name
        // otherwise. Three items give the count string formatted with 3.
        if(shareFiles.size() == 1) {
            FileItem2 fileItem = shareFiles.get(0);
            shareTitle = fileItem.getType() == 0 ? fileItem.getFolderName() : fileItem.getFileName();
        } else {
            shareTitle = getString(R.string.file_share_count_message, shareFiles.size());
        }
        giftDialog = new GiftDialogHelper(this);
        // The gift dialog ends the activity when it closes, because make_gift sets finishOnDismiss
        // to false and the share dialog no longer does it.
        giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        showShareDialog(shareTitle);
        // Passing none_anim for both enter and exit suppresses the transition animation, so only
        // the dialog appears to open; onPause does the same when the activity leaves.
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
    }

    @Override
    public void onClick(View v) {
        // A network type of -1 is taken as no connection: the tap is dropped with a toast and the
        // dialog stays open.
        if(NetworkUtils.getNetworkType(getApplicationContext()) == -1) {
            ToastUtils.showNetworkError(DiskFileShareActivity.this);
            return;
        }

        // For exactly one image, handleShareAction handles other-app, WeChat and friends-circle
        // taps itself and returns true; other ids return false and go through the normal switch
        // below.
        if(isOnePic() && handleShareAction(v.getId(), shareFiles.get(0))) {
            return;
        }
        int id = v.getId();
        // these targets keep the activity open when the share dialog closes
        switch(id) {
            // These cases fall through to a single assignment, so each of the four keeps the
            // activity alive after the dialog closes.
            case R.id.make_gift:
            case R.id.share_to_qq:
            case R.id.share_to_weibo:
            case R.id.share_to_qq_zone:
                finishOnDismiss = false;
        }
        switch(id) {
            case R.id.share_to_115_friend:
                shareToFriend(shareFiles);
                dismissShareDialog();
                break;
            case R.id.make_gift:
            case R.id.share_to_weixing:
            case R.id.share_to_weibo:
            case R.id.share_to_qq:
            case R.id.share_to_friends:
            case R.id.share_to_qr:
            case R.id.share_copy_lb:
            case R.id.share_to_qq_zone:
            case R.id.share_to_other_app:
                // Every one of these targets needs the LbItem, so shareLibao either uses the
                // stored one or starts creating it.
                shareLibao(id);
                break;
            case R.id.share_to_tv:
                shareToTv();
                break;
            case R.id.radar_share:
                // The radar path finishes the activity itself after starting the next screen, so
                // closing the dialog must not finish it first.
                finishOnDismiss = false;
                startRadarShare();
                dismissShareDialog();
                break;
        }

    }

    /**
     * Opens only the first item through FileOpener; the tv button is bound only when the layout
     * contains it.
     */
    private void shareToTv() {
        if(shareFiles.size() > 0){
            FileItem2 fitem = shareFiles.get(0);
            if(fitem != null){
                FileOpener.open(this, fitem);
            }
        }
    }

    private void startRadarShare() {
        if(NetworkUtils3.isNetworkAvailable(this)) {
            // The notice's positive button writes false to the preference, updates the field and
            // calls this method again, which then takes the launch branch. Closing the notice in
            // any way finishes this activity.
            if(firstUse) {
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.first_use_touchshare_msg)
                        .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DiskApplication.getInstance().getSettingUtil().getSettingEditor().putBoolean("first_use", false).commit();
                                firstUse = false;
                                startRadarShare();
                            }
                        }).create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();
            } else {
                Intent intent = new Intent(this, DiskRadarShareActivity.class);
                // Items go to DiskRadarShareActivity as one comma-joined id string built by
                // buildFileParams, while title and name come from the first item only.
                intent.putExtra("share_type", 1);
                intent.putExtra("parames", buildFileParams(shareFiles));
                FileItem2 fileItem = shareFiles.get(0);
                intent.putExtra("title", getString(R.string.disk_file_sharing, fileItem.getType() == 0 ? fileItem.getFolderName() : fileItem.getFileName()));
                // "type" becomes type_multi for several items, type_folder for one folder, or
                // type_file for one file; only type_file also carries the file name.
                if(shareFiles.size() > 1) {
                    intent.putExtra("type", "type_multi");
                } else if(fileItem.getType() == 0) {
                    intent.putExtra("type", "type_folder");
                } else {
                    intent.putExtra("type", "type_file");
                    intent.putExtra("file", fileItem.getFileName());
                }
                startActivity(intent);
                finish();
            }
        } else {
            ToastUtils.showNetworkError(DiskFileShareActivity.this);
            finish();
        }
    }

    protected void shareToFriend(ArrayList<FileItem2> shareFiles) {

    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the activity is torn down so it is not left on a destroyed
        // window.
        dismissShareDialog();
        super.onDestroy();
        if(mediaPlayer != null) mediaPlayer.release();
    }


    private void openShareLink(LbData.LbItem item) {
        Intent intent = new Intent(this, FriendCircleShareLinkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getTitle());
        bundle.putBoolean("isLb", true);
        bundle.putString("url", item.getUrl());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * With no stored item, the tap is remembered, a non-cancelable loading dialog is shown, and
     * the request runs off the main thread. The task gets the activity's handler, whose messages
     * reach handleMessage.
     */
    private void shareLibao(final int shareType) {
        if(lbItem != null) {
            dispatchLbShare(lbItem, shareType);
        } else {
            pendingShareType = shareType;
            if(!loadingDialog.isShowing(this)) loadingDialog.show(this);
            final LbShareTask shareTask = new LbShareTask(this, handler);
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    // Item codes are joined with commas and the trailing comma is removed: codes
                    // "a" and "b" give "a,b," and then "a,b".
                    StringBuilder ids = new StringBuilder();
                    for(FileItem2 fileItem : shareFiles) {
                        ids.append(fileItem.getCode()).append(",");
                    }
                    ids.deleteCharAt(ids.length() - 1);
                    shareTask.createShare(ids.toString());
                    return true;
                }
            }.execute();
        }
    }

    /**
     * Maps a button id to one target that uses the LbItem's title, URL and access code; any id not
     * listed here does nothing.
     */
    private void dispatchLbShare(LbData.LbItem lb, int viewId) {
        switch(viewId) {
            case R.id.share_copy_lb:
                copyLbInfo(lb);
                break;
            case R.id.share_to_friends:
                openShareLink(lb);
                break;
            case R.id.share_to_other_app:
                // The shared text is the disk_lb_share template filled in order with the item's
                // title, URL and access code.
                NetworkUtils3.shareText(this, "" + getTitle(), String.format(getString(R.string.disk_lb_share), lb.getTitle(), lb.getUrl(), lb.getAccessCode()));
                break;
            case R.id.make_gift:
                // Showing the gift dialog hands the end of the activity to its own dismiss
                // listener set in onCreate.
                giftDialog.show(lb, null);
                break;
            case R.id.share_to_qq:
                shareToQq(lb);
                break;
            case R.id.share_to_qq_zone:
                shareToQzone(lb);
                break;
            case R.id.share_to_weibo:
                shareToWeibo(lb);
                break;
            case R.id.share_to_weixing:
                new WeixinShare(this).shareLb(lb);
                break;
            case R.id.share_to_qr:
                foward2LbQr(lb);
                break;
        }
    }

    /**
     * Opens DiskFileShareLibao with the existing item; isCreate false tells that screen the item
     * already exists.
     */
    public void foward2LbQr(LbData.LbItem item) {
        Intent intent = new Intent(this, DiskFileShareLibao.class);
        intent.putExtra("isCreate", false);
        intent.putExtra("model", item);
        startActivity(intent);
    }

    public void handleMessage(Message msg) {
        // The loading dialog is closed first for every message, whatever its code.
        if(loadingDialog != null && loadingDialog.isShowing(this)) {
            loadingDialog.dismiss();
        }
        switch(msg.what) {
            case 2113:
                ApiResponse apiResponse = (ApiResponse) msg.obj;
                // The item is kept in lbItem before dispatch, so taps after this one skip the
                // request.
                lbItem = (LbData.LbItem) apiResponse.getData();
                dispatchLbShare(lbItem, pendingShareType);
                // Closing the dialog after dispatch finishes the activity only if the tapped
                // target left finishOnDismiss true.
                dismissShareDialog();
                break;
            case 2114:
                // Cleared first so closing the share dialog does not end the activity while the
                // error dialog is on screen.
                finishOnDismiss = false;
                dismissShareDialog();
                ApiResponse noLbResponse = (ApiResponse) msg.obj;
                int noLbShareCode = noLbResponse.getErrorCode();
                AlertDialog dialog = new DialogFactory().createErrorDialog(this, noLbShareCode, noLbResponse.getMessage(), false, true);
                // When the factory gives no dialog for this error code, the server message is
                // shown as a toast and the activity ends at once.
                if(dialog != null) {
                    dialog.show();
                } else {
                    ToastUtils.show(this, noLbResponse.getMessage());
                    finish();
                }
                break;
            case 10015:
                ToastUtils.show(this, msg.obj.toString());
                // Set to true so the dismiss below also finishes the activity, even if the tapped
                // button had cleared the flag.
                finishOnDismiss = true;
                dismissShareDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins one id per item, the folder id for type 0 and the file id otherwise, then drops the
     * trailing comma: a folder with id 7 and a file with id 9 give "7,9".
     */
    private String buildFileParams(ArrayList<FileItem2> shareFiles) {
        StringBuilder params = new StringBuilder();
        for(int i = 0; i < shareFiles.size(); i++) {
            FileItem2 fileItem = shareFiles.get(i);
            if(fileItem.getType() == 0) {//文件夹
                params.append(fileItem.getFolderId()).append(",");
            } else {
                params.append(fileItem.getFileId()).append(",");
            }
        }
        params.deleteCharAt(params.length() - 1);
        return params.toString();
    }

    /**
     * Returns true when the tap was fully handled here for a single image, so onClick stops; false
     * lets the normal share path run.
     */
    private boolean handleShareAction(final int viewId, FileItem2 fileItem2) {
        switch(viewId) {
            case R.id.share_to_other_app:
            case R.id.share_to_weixing:
                // The callbacks drive the loading dialog and, on success, share the downloaded
                // file the same way the cached branch below does.
                FileCacheDownloader handler = new FileCacheDownloader(getApplicationContext(), new DownloadCallback() {

                    @Override
                    public void onStart() {
                        if(!loadingDialog.isShowing(DiskFileShareActivity.this)) loadingDialog.show(DiskFileShareActivity.this);
                    }


                    @Override
                    public void onProgress(long countBytes, long currentBytes) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if(loadingDialog.isShowing(DiskFileShareActivity.this)) loadingDialog.dismiss();
                        ToastUtils.show(DiskFileShareActivity.this, getString(R.string.disk_file_share_fail_tip, errorMsg));
                    }

                    @Override
                    public void onSuccess(String filePath, String fileName) {
                        if(loadingDialog.isShowing(DiskFileShareActivity.this)) loadingDialog.dismiss();
                        if(viewId == R.id.share_to_weixing) {
                            new WeixinShare(DiskFileShareActivity.this).shareImage(filePath, "", 1);
                        } else {
                            NetworkUtils3.shareFile(DiskFileShareActivity.this, "", "" + getTitle(), new File(filePath));
                        }
                        dismissShareDialog();
                    }

                    @Override
                    public void onRetry(String downloadUrl, String cookie) {
                    }
                }, false);
                // Cache location is the app storage path plus "share", and the name is the item
                // code plus the extension from its file name. The same image therefore maps to the
                // same file, so a second share skips the download.
                String sharePath = DiskApplication.getInstance().getStoragePath() + File.separator + "share";
                String fileName = fileItem2.getCode() + FileTypeUtils.getExtension(fileItem2.getFileName());
                if(handler.isCached(sharePath, fileName)) {
                    File file = new File(sharePath, fileName);
                    if(viewId == R.id.share_to_weixing) {
                        new WeixinShare(this).shareImage(file.getAbsolutePath(), "", 1);
                    } else {
                        NetworkUtils3.shareFile(this, "", "" + getTitle(), file);
                    }
                    dismissShareDialog();
                } else {
                    // Not cached: the download runs and the share happens in onSuccess, so the
                    // dialog stays open until the download succeeds or fails.
                    handler.download(fileItem2.getDownloadUrl(), sharePath, fileName);
                }
                return true;
            case R.id.share_to_friends:
                Bundle bundle = new Bundle();
                ArrayList<AttachmentInfo> list = new ArrayList<>();
                // Wraps the single image as one AttachmentInfo, with size as text and as a number
                // string, and passes it as "Images" to FriendCircleWriteActivity.
                AttachmentInfo info = new AttachmentInfo(fileItem2.getFileName(), fileItem2.getThumbUrl(), fileItem2.getImageUrl(), fileItem2.getSizeText(), fileItem2.getSize() + "",
                        fileItem2.getCode(), true);
                list.add(info);
                Intent intent = new Intent(this, FriendCircleWriteActivity.class);
                bundle.putSerializable("Images", list);
                intent.putExtras(bundle);
                startActivity(intent);
                // finishOnDismiss is left unchanged here, so closing the dialog ends this activity
                // after the write screen has been started.
                dismissShareDialog();
                return true;
        }
        return false;
    }


    /**
     * True only for exactly one item whose type is 1 and whose file name FileTypeUtils reports as
     * an image.
     */
    public boolean isOnePic() {
        return shareFiles.size() == 1 && shareFiles.get(0).getType() == 1 && FileTypeUtils.isImage(shareFiles.get(0).getFileName());
    }

    private void showShareDialog(String shareTitle) {
        // The dialog is built once; later calls only reset the flag and show it again if hidden.
        if(shareDialog == null) {
            // showAllShare, read from the intent and true by default, picks the full layout;
            // otherwise the second layout is used and changed below.
            int dialogLayout = showAllShare ? R.layout.layout_of_disk_file_share_dialog
                    : R.layout.layout_of_disk_file_share_dialog2;
            View view = getLayoutInflater().inflate(dialogLayout, null);
            // bindClickListener skips views missing from the chosen layout, so one list of ids
            // serves both layouts.
            bindClickListener(view.findViewById(R.id.share_to_115_friend));
            bindClickListener(view.findViewById(R.id.make_gift));
            bindClickListener(view.findViewById(R.id.share_to_weixing));
            bindClickListener(view.findViewById(R.id.radar_share));
            bindClickListener(view.findViewById(R.id.share_to_qr));
            bindClickListener(view.findViewById(R.id.share_copy_lb));
            bindClickListener(view.findViewById(R.id.share_to_other_app));
            bindClickListener(view.findViewById(R.id.share_to_qq));
            bindClickListener(view.findViewById(R.id.share_to_qq_zone));
            bindClickListener(view.findViewById(R.id.share_to_weibo));
            View shareTV = view.findViewById(R.id.share_to_tv);
            if(!showAllShare) {
                // In the reduced layout, a single item whose name FileTypeUtils reports as a video
                // shows the tv button and hides the friend button with GONE. Otherwise tv is
                // hidden and the friend button turns INVISIBLE, keeping its space.
                if(isSingleImageFile()) {
                    view.findViewById(R.id.share_to_115_friend).setVisibility(View.GONE);
                    if(shareTV != null){
                        shareTV.setVisibility(View.VISIBLE);
                        bindClickListener(shareTV);
                    }
                } else {
                    if(shareTV != null) {
                        shareTV.setVisibility(View.GONE);
                    }
                    view.findViewById(R.id.share_to_115_friend).setVisibility(View.INVISIBLE);
                }
            }

            shareDialog = new AlertDialog.Builder(this).setTitle(R.string.send).setView(view)
                    .setNegativeButton(R.string.cancel, null).create();
            shareDialog.setCancelable(true);
            // Back, outside touch and the cancel button all dismiss the dialog, so each one
            // reaches dismissListener.
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setOnDismissListener(dismissListener);
        }
        finishOnDismiss = true;
        if(shareDialog != null && !shareDialog.isShowing()) shareDialog.show();
    }

    /**
     * True only when the list exists, holds exactly one item of type 1, and its name is reported
     * as a video by FileTypeUtils.
     */
    private boolean isSingleImageFile() {
        return shareFiles != null && shareFiles.size() == 1 && shareFiles.get(0).getType() == 1
                && FileTypeUtils.isVideo(shareFiles.get(0).getFileName());
    }

    private void bindClickListener(View view) {
        if(view != null) view.setOnClickListener(this);
    }

    private void dismissShareDialog() {
        if(shareDialog != null && shareDialog.isShowing()) shareDialog.dismiss();
    }

    private void shareToQq(LbData.LbItem lb) {
        // The boolean flag is passed straight to QqShareHelper, the same way as for Qzone below.
        QqShareHelper.shareToQq(this, "Nimbus礼包", lb.getTitle(), lb.getUrl(), true);
    }

    private void shareToQzone(LbData.LbItem lb) {
        QqShareHelper.shareToQzone(this, "Nimbus礼包", lb.getTitle(), lb.getUrl(), true);
    }

    private void shareToWeibo(LbData.LbItem item) {
        QqShareHelper.shareToWeibo(this, "Nimbus礼包", item.getTitle(), item.getUrl(), R.drawable.ic_lb_manager_icon);
        // Unlike QQ and Qzone, the Weibo target finishes the activity right after the share call.
        finish();
    }

    private void copyLbInfo(LbData.LbItem item) {
        // The size template is used only when the item's size text is not empty; both templates
        // take URL, title and access code, in that order around the size.
        String shareInfo = NetworkUtils3.isNotEmpty(item.getSizeText()) ? getString(R.string.disk_lb_copy_with_size, item.getUrl(), item.getTitle(), item.getSizeText(), item.getAccessCode())
                : getString(R.string.disk_lb_copy_no_size, item.getUrl(), item.getTitle(), item.getAccessCode());
        NetworkUtils3.copyToClipboard(shareInfo, DiskApplication.getInstance());
        ToastUtils.showResource(this, R.string.copy_success, 0);
    }
}
