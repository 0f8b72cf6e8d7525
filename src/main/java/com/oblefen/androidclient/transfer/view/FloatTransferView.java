/*
 * A floating, draggable badge shows one line for download state and one for upload state, and
 * opens the transfer screen when tapped. Download state comes from a refresh cycle:
 * TransferService calls refresh, which queues message 1 on a handler that calls
 * handleRefreshMessage 10 ms later to pick a task from the download list. Upload state and both
 * counts come from TransferManager through the TransferCountListener calls. Both registrations
 * last from attach to detach. A settings flag hides the whole view whenever a count update arrives
 * while the flag is off.
 */
package com.oblefen.androidclient.transfer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.EditableListHost;
import com.oblefen.androidclient.domain.CloudFile;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.service.transfer.TransferService;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.view.DragLayout;

import java.util.List;

public class FloatTransferView extends DragLayout implements EditableListHost, TransferCountListener {

    /**
     * Kept for the click handler and for the network checks in the state methods.
     */
    Context context;
    View rootView;
    TextView downloadTv, uploadTv;
    /**
     * Its only message code, 1, is the refresh request queued by requestRefresh.
     */
    private Handler handler = new FloatTransferHandler(this);

    public FloatTransferView(Context context) {
        super(context);
        init(context);
    }

    public FloatTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the badge, sets the parent DragLayout fields and the click handler, then queues a
     * first refresh. The view is hidden at the end if the float setting is off. It can become
     * visible again only through the count callbacks, which check the setting again.
     */
    public void init(Context context) {
        this.context = context;
        animateSnap = true;//自策时是否需要有动画
        snapToEdge = true;//手指放开时是否吸附边缘
        // 2500 ms in total.
        timerDuration = 1500 + 1000;//自动吸附时间，单位为毫秒
        // Inflated with no parent and added below with wrap-content parameters, so the badge is
        // sized by its content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_float_transfer, null);
        downloadTv = (TextView) view.findViewById(R.id.tv_download);
        uploadTv = (TextView) view.findViewById(R.id.tv_upload);
        rootView = view.findViewById(R.id.root);
        // contentView and ballView are DragLayout fields, filled here from the inflated views.
        contentView = view.findViewById(R.id.ll_speed);
        ballView = view.findViewById(R.id.iv_ball);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // A visible download line picks the default transfer screen; otherwise the upload screen
        // opens. So while both lines show, a tap opens the default screen.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTv.getVisibility() == View.VISIBLE) {
                    TransferActivity.launch(context);
                } else {
                    TransferActivity.launchUpload(context);
                }
            }
        });
        // An empty listener; opening and closing the drag layout need no extra work here.
        setStateChange(new DragStateListener() {
            @Override
            public void onStateChanged(boolean open) {
            }
        });
        addView(view, param);
        // Fills the download line from the current list without waiting for a service callback.
        requestRefresh();
        // Posted so the ball's width is read after it has been measured. Read directly in init,
        // before any layout pass, it would be 0.
        post(new Runnable() {
            @Override
            public void run() {
                gapOffset = ballView.getMeasuredWidth();
            }
        });

        if(!DiskApplication.getInstance().getSettingUtil().isShowTransferFloat()){
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the view gets callbacks only while it is
        // in a window.
        TransferManager.register(this);
        TransferService.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TransferManager.unregister(this);
        TransferService.getInstance().removeListener(this);
    }

    @Override
    public void refresh(Object... params) {
        requestRefresh();
    }

    private void requestRefresh() {
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 10);
    }

    @Override
    public void updateUploadCount(int unfinishCount, CloudFile cloudFile) {
        // With the float setting off, any count update hides the whole view and stops there.
        if(!DiskApplication.getInstance().getSettingUtil().isShowTransferFloat()){
            setVisibility(View.GONE);
            return;
        }
        // The upload line and the whole view are handled separately. With no unfinished uploads
        // only the upload line goes, and the view hides only if the download line is also gone.
        // For example, if downloads are showing and uploads drop to 0, the view stays with just
        // the download line.
        if (unfinishCount > 0) {
            setVisibility(View.VISIBLE);
            showUploadState(cloudFile);
        } else {
            uploadTv.setVisibility(View.GONE);
            if(downloadTv.getVisibility() == View.GONE){
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateDownloadCount(int count) {
        if(!DiskApplication.getInstance().getSettingUtil().isShowTransferFloat()){
            setVisibility(View.GONE);
            return;
        }
        // Mirrors the upload rule: a positive count shows the view and the download line. Zero
        // hides the line, and hides the view only when the upload line is already gone.
        if (count > 0) {
            setVisibility(View.VISIBLE);
            downloadTv.setVisibility(View.VISIBLE);
        } else {
            downloadTv.setVisibility(View.GONE);
            if(uploadTv.getVisibility() == View.GONE){
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateTransferCount(int count) {
    }

    @Override
    public void uploadProgress(int percent, CloudFile cloudFile) {
        // A percent of 0 does not redraw the upload line.
        if (percent > 0) {
            showUploadState(cloudFile);
        }
    }

    @Override
    public void uploadFinish(CloudFile cloudFile) {

    }
    
    /**
     * Picks the download to show: a single task as is; with several, the first active one, or the
     * first in the list if none is active. An empty list returns without touching the views, so a
     * visible download line keeps its last state.
     */
    public void handleRefreshMessage(Message msg) {
        if (msg.what == 1) {
            List<DownloadItem> list = DiskApplication.getInstance().getDownloadManager().getDownloadList();

            if(list.isEmpty()){
                return;
            } else if(list.size() == 1){
                showDownloadTask(list);
            } else {
                boolean hasActiveTask = false;
                for (DownloadItem item : list) {
                    if (item.isActive()) {
                        hasActiveTask = true;
                        showDownloadState(item);
                        break;
                    }
                }
                if (!hasActiveTask) {
                    showDownloadTask(list);
                }
            }
        }
    }

    private void showDownloadTask(List<DownloadItem> list) {
        DownloadItem item = list.get(0);
        showDownloadState(item);
    }

    /**
     * The failed, waiting, paused and other states are tested in that order, and each sets the
     * text, text color and left icon. A waiting item shows the network error when no network is
     * available. A null item hides the download line.
     */
    private void showDownloadState(DownloadItem item){
        LogUtils.log("file:"+item);
        if (item != null) {
            downloadTv.setVisibility(View.VISIBLE);
            if (item.isFailed()) {
                downloadTv.setText(DiskApplication.getInstance().getString(R.string.download_fail));
                downloadTv.setTextColor(getResources().getColor(R.color.color_EA3232));
                Drawable drawable = getResources().getDrawable(R.drawable.yyw_download_failed);
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (item.isWaiting()) {
                // Uses isNetworkAvailable with the stored context rather than a network type
                // check.
                if(!NetworkUtils.isNetworkAvailable(context)){
                    downloadTv.setText(DiskApplication.getInstance().getString(R.string.transfer_network_exception));
                    downloadTv.setTextColor(getResources().getColor(R.color.color_EA3232));
                    Drawable drawable = getResources().getDrawable(R.drawable.yyw_download_failed);
                    downloadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    downloadTv.setText(DiskApplication.getInstance().getString(R.string.transfer_wait_download));
                    downloadTv.setTextColor(Color.WHITE);
                    Drawable drawable = getResources().getDrawable(R.drawable.yyw_download_default);
                    downloadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            } else if (item.isPaused()) {
                downloadTv.setTextColor(getResources().getColor(R.color.color_999999));
                downloadTv.setText(DiskApplication.getInstance().getString(R.string.transfer_pause_download));
                Drawable drawable = getResources().getDrawable(R.drawable.yyw_download_disabled);
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                downloadTv.setTextColor(Color.WHITE);
                Drawable drawable = getResources().getDrawable(R.drawable.yyw_download_default);
                downloadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // TextUtils.isEmpty covers both a null and an empty status text, and either falls
                // back to the ready-to-download text.
                downloadTv.setText(TextUtils.isEmpty(item.getStatusText()) ? DiskApplication.getInstance().getString(R.string.transfer_ready_download) : item.getStatusText());
            }
        } else {
            downloadTv.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same state order and styling as the download line, with upload texts and icons;
     * empty status text falls back to the ready-to-upload text. A null file hides the upload line.
     */
    private void showUploadState(CloudFile cloudFile) {
        LogUtils.log("file:"+cloudFile);
        if (cloudFile != null) {
            uploadTv.setVisibility(View.VISIBLE);
            if (cloudFile.isFailed()) {
                uploadTv.setText(DiskApplication.getInstance().getString(R.string.transfer_upload_fail));
                Drawable drawable = getResources().getDrawable(R.drawable.yyw_upload_failed);
                uploadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                uploadTv.setTextColor(getResources().getColor(R.color.color_EA3232));
            } else if (cloudFile.isWaiting()) {
                if(!NetworkUtils.isNetworkAvailable(context)){
                    uploadTv.setText(DiskApplication.getInstance().getString(R.string.transfer_network_exception));
                    Drawable drawable = getResources().getDrawable(R.drawable.yyw_upload_failed);
                    uploadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    uploadTv.setTextColor(getResources().getColor(R.color.color_EA3232));
                } else {
                    uploadTv.setText(DiskApplication.getInstance().getString(R.string.transfer_wait_upload));
                    Drawable drawable = getResources().getDrawable(R.drawable.yyw_upload_default);
                    uploadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    uploadTv.setTextColor(Color.WHITE);
                }
            } else if (cloudFile.isPaused()) {
                uploadTv.setText(DiskApplication.getInstance().getString(R.string.transfer_pause_upload));
                Drawable drawable = getResources().getDrawable(R.drawable.yyw_upload_disabled);
                uploadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                uploadTv.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                uploadTv.setText(TextUtils.isEmpty(cloudFile.getStatusText()) ? DiskApplication.getInstance().getString(R.string.transfer_ready_upload) : cloudFile.getStatusText());
                Drawable drawable = getResources().getDrawable(R.drawable.yyw_upload_default);
                uploadTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                uploadTv.setTextColor(Color.WHITE);
            }
        } else {
            uploadTv.setVisibility(View.GONE);
        }
    }

    /**
     * Static so it keeps no implicit reference to the view; the view is given to BaseHandler and
     * passed back with each message.
     */
    private static class FloatTransferHandler extends BaseHandler<FloatTransferView> {

        public FloatTransferHandler(FloatTransferView activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, FloatTransferView view) {
            view.handleRefreshMessage(msg);
        }
    }

}
