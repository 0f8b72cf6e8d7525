/*
 * Floating, draggable bubble that summarises transfers, with one text line for downloads and one
 * for uploads, each showing a speed or a state. Counts arrive through the TransferCountListener
 * callbacks, which show or hide each line, while the view listens to TransferNotifier and
 * TransferManager during attachment. A refresh queues message 1, and 10 ms later updateSpeed
 * totals the speeds of the application's transfer items and draws the download line. The view
 * stays gone when logged out or hidden by hand, appears only while a count is positive, and opens
 * the transfer screen when tapped.
 */
package com.main.disk.file.transfer.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.common.utils.NetworkUtils;
import com.main.common.view.DragLayout;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.Refreshable;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.domain.UploadFile;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FloatTransferView extends DragLayout implements TransferCountListener, Refreshable {
    Context context;
    View rootView;
    TextView downloadText;
    TextView uploadText;
    private boolean hidden = false; //标记手动隐藏
    /**
     * Latest counts from the callbacks; show and setHide read them to decide whether the view may
     * appear.
     */
    int uploadCount = 0;
    int downloadCount = 0;
    /**
     * Message 1 sent to this handler triggers updateSpeed; see scheduleUpdate.
     */
    private Handler handler = new FloatTransferHandler(this);

    public FloatTransferView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FloatTransferView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Hiding takes effect at once. Unhiding shows the view only when logged in and when either
     * count is positive, and even then only after the delay in scheduleShow.
     */
    public void setHide(boolean hide) {
        this.hidden = hide;
        if (hide) {
            setVisibility(GONE);
        } else {
            if (!!DiskApplication.getInstance().isNotLoggedIn()) {
                setVisibility(GONE);
            } else if (downloadCount > 0 || uploadCount > 0) {
                scheduleShow();
            }
        }
    }


    /**
     * Delays showing by 100 ms; show checks the counts again when it runs, so a count that has
     * dropped to zero in the meantime keeps the view gone.
     */
    private void scheduleShow() {
        postDelayed(this::show, 100);
    }

    private void show() {
        if (context != null && (uploadCount > 0 || downloadCount > 0)) {
            setVisibility(VISIBLE);
        }

    }


    /**
     * Sets DragLayout's snapping, dragging and animation settings, inflates the bubble layout, and
     * hands its content and ball views to the base class through its fields before wiring the
     * click.
     */
    public void initView(Context context) {
        this.context = context;

        snapToEdge = true;
        draggable = true;
        animationDuration = 2500;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_float_transfer, null);

        downloadText = view.findViewById(R.id.tv_download);
        uploadText = view.findViewById(R.id.tv_upload);

        rootView = view.findViewById(R.id.root);
        contentView = view.findViewById(R.id.ll_speed);
        ballView = view.findViewById(R.id.iv_ball);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 点击防抖：1秒内只响应一次
        com.jakewharton.rxbinding.view.RxView.clicks(rootView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The download line takes priority: if it is visible, the download page opens even
            // when uploads are also shown.
            if (downloadText.getVisibility() == VISIBLE) {//下载
                TransferActivity.launchToDownload(context);
            } else {  //上传
                TransferActivity.launchToUpload(context);
            }
        });

        setStateChange(FloatTransferView::onStateChanged);

        // An update is queued straight away, so the download line is drawn from the current items
        // without waiting for the first refresh.
        addView(view, params);
        scheduleUpdate();
        post(this::measureBall);

        // On a new instance hidden is still false here, so at construction only the login check
        // can hide the view.
        if (!!DiskApplication.getInstance().isNotLoggedIn() || hidden) {//未登录或已手动隐藏时不显示上传下载
            setVisibility(GONE);
        }
    }


    private static void onStateChanged(boolean isDragging) {
    }


    private void measureBall() {
        screenWidth = ballView.getMeasuredWidth();
    }


    /**
     * Listeners are added on attach and removed on detach, so the view receives count and refresh
     * callbacks only while it is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TransferNotifier.addListener(this);
        TransferManager.getInstance().addRefreshListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TransferNotifier.removeListener(this);
        TransferManager.getInstance().removeRefreshListener(this);
    }

    @Override
    public void refresh(Object... args) {
        scheduleUpdate();
    }

    /**
     * Each call queues a new message, so several refreshes within 10 ms lead to separate
     * updateSpeed passes.
     */
    private void scheduleUpdate() {
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 10);
    }

    @Override
    public void updateUploadCount(int count, UploadFile uploadFile) {
        uploadCount = count;
        if (!!DiskApplication.getInstance().isNotLoggedIn() || hidden) {//未登录或已手动隐藏，则隐藏
            setVisibility(GONE);
            return;
        }
        if (count > 0) {
            scheduleShow();
            updateUploadView(uploadFile);
        } else {
            uploadText.setVisibility(GONE);
            if (downloadText.getVisibility() == GONE) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void updateTransferCount(int count) {
    }

    @Override
    public void updateDownloadCount(int count) {
        // Works like updateUploadCount but only toggles the download line; that line's text comes
        // from updateSpeed.
        downloadCount = count;
        if (!!DiskApplication.getInstance().isNotLoggedIn() || hidden) {
            setVisibility(GONE);
            return;
        }
        if (count > 0) {
            scheduleShow();
            downloadText.setVisibility(VISIBLE);
        } else {
            downloadText.setVisibility(GONE);
            if (uploadText.getVisibility() == GONE) {
                setVisibility(GONE);
            }
        }

    }

    @Override
    public void uploadProgress(int count, UploadFile uploadFile) {
        // Redraws only the upload line; visibility of the whole view is left to updateUploadCount.
        if (count > 0) {
            updateUploadView(uploadFile);
        }
    }

    @Override
    public void uploadFinish(UploadFile uploadFile) {

    }

    public void updateSpeed(Message message) {
        // Any message other than 1 is ignored. Only items in state one add their speed to the
        // total, and a negative total is clamped to 0.
        if (message.what == 1) {
            List<TransferFile> transferFiles = DiskApplication.getInstance().getTransferView().getItems();

            double totalSpeed = 0;
            for (TransferFile transferFile : transferFiles) {
                if (transferFile.isStateOne())
                    totalSpeed += transferFile.getSpeed();
            }

            // A zero total leaves this string empty, and updateDownloadView then shows the ready
            // text instead of a speed.
            String strSpeed = "";
            if (totalSpeed < 0) {
                totalSpeed = 0;
            }

            if (totalSpeed > 0) {
                if (totalSpeed < 1024 * 1024) {
                    // Below 1024*1024 the result is whole KB, because the rounded hundredths are
                    // divided as integers: 1536 gives 1.5, then 150, then 150 / 100 = 1, shown as
                    // "1KB/s".
                    int nNumSpeed = (int) Math.round((totalSpeed / 1024) * 100) / 100;
                    strSpeed = nNumSpeed + "KB/s";
                } else {
                    // From 1024*1024 up, two decimals are kept: 1572864 gives 1.5, then 150, then
                    // 150.0 / 100 = 1.5, shown as "1.5MB/s".
                    double nNumSpeed = Math.round((totalSpeed / 1024 / 1024) * 100);
                    nNumSpeed = nNumSpeed / 100;
                    strSpeed = nNumSpeed + "MB/s";
                }
            }
            if (!transferFiles.isEmpty()) {
                // With several items, the first one in state one is drawn; if none is in that
                // state, the first item is drawn. A single item is always drawn whatever its
                // state.
                if (transferFiles.size() != 1) {//多文件下载
                    boolean hasSpeed = false;
                    for (TransferFile transferFile : transferFiles) {
                        if (transferFile.isStateOne()) {
                            hasSpeed = true;
                            updateDownloadView(transferFile, strSpeed);
                            break;
                        }
                    }
                    if (!hasSpeed) {//都没有速度
                        updateSpeedFromList(transferFiles, strSpeed);
                    }
                } else {
                    updateSpeedFromList(transferFiles, strSpeed);
                }
            }

        }
    }

    private void updateSpeedFromList(List<TransferFile> specialFiles, String speed) {
        if (specialFiles.isEmpty())
            return;
        // Only the first item is shown, labelled with the combined speed of all items.
        updateDownloadView(specialFiles.get(0), speed);
    }

    /**
     * Picks text, colour and icon by checking state four, then three, then two; state three shows
     * a network error when no network is available. Any other state shows the speed, or the ready
     * text when the speed is empty. A null item hides the line, and hides the whole view when the
     * upload line is also gone.
     */
    private void updateDownloadView(TransferFile transferFile, String strSpeed) {
        com.common.log.Logger.b("file:" + transferFile);
        if (transferFile != null) {
            downloadText.setVisibility(VISIBLE);
            if (transferFile.isStateFour()) {
                downloadText.setText(getResources().getString(R.string.download_fail));
                downloadText.setTextColor(getResources().getColor(R.color.color_EA3232));
                downloadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_download_failed), null, null, null);
            } else if (transferFile.isStateThree()) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    downloadText.setText(getResources().getString(R.string.transfer_network_exception));
                    downloadText.setTextColor(getResources().getColor(R.color.color_EA3232));
                    downloadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_download_failed), null, null, null);
                } else {
                    downloadText.setText(getResources().getString(R.string.transfer_wait_download));
                    downloadText.setTextColor(Color.WHITE);
                    downloadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_download_default), null, null, null);
                }
            } else if (transferFile.isStateTwo()) {
                downloadText.setTextColor(getResources().getColor(R.color.color_999999));
                downloadText.setText(getResources().getString(R.string.transfer_pause_upload));
                downloadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_download_disabled), null, null, null);
            } else {
                downloadText.setTextColor(Color.WHITE);
                downloadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_download_default), null, null, null);
                downloadText.setText(TextUtils.isEmpty(strSpeed) ? getResources().getString(R.string.transfer_ready_download) : strSpeed);
            }
        } else {
            downloadText.setVisibility(GONE);
            if (uploadText.getVisibility() == GONE) {
                setVisibility(GONE);
            }

        }
    }

    /**
     * Follows the download pattern for uploads: failed, then waiting (split on network
     * availability), then paused. Otherwise the line shows the file's cloud id, or the ready text
     * when that id is empty.
     */
    private void updateUploadView(UploadFile uploadFile) {
        com.common.log.Logger.b("file:" + uploadFile);
        if (uploadFile != null) {
            uploadText.setVisibility(VISIBLE);
            if (uploadFile.isFailed()) {//失败
                uploadText.setText(getResources().getString(R.string.transfer_upload_fail));
                uploadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_upload_failed), null, null, null);
                uploadText.setTextColor(getResources().getColor(R.color.color_EA3232));
            } else if (uploadFile.isWaiting()) {//等待
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    uploadText.setText(getResources().getString(R.string.transfer_network_exception));
                    uploadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_upload_failed), null, null, null);
                    uploadText.setTextColor(getResources().getColor(R.color.color_EA3232));
                } else {
                    uploadText.setText(getResources().getString(R.string.transfer_wait_upload));
                    uploadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_upload_default), null, null, null);
                    uploadText.setTextColor(Color.WHITE);
                }

            } else if (uploadFile.isPaused()) {//暂停上传
                uploadText.setText(getResources().getString(R.string.transfer_pause_upload));
                uploadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_upload_disabled), null, null, null);
                uploadText.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                uploadText.setText(TextUtils.isEmpty(uploadFile.getCloudId()) ? getResources().getString(R.string.transfer_ready_upload) : uploadFile.getCloudId());
                uploadText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yyw_upload_default), null, null, null);
                uploadText.setTextColor(Color.WHITE);
            }
        } else {
            uploadText.setVisibility(GONE);
            if (downloadText.getVisibility() == GONE) {
                setVisibility(GONE);
            }

        }
    }
}
