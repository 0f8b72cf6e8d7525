/*
 * Shows one download task as a bar with its icon, name, size and state text, and a circular
 * progress view. The fragment registers with TransferService as an EditableListHost. Each refresh
 * call, plus one at creation, queues message 1 on the fragment's own handler 10 ms later. The
 * handler calls back into handleRefreshMessage, which reads the download list and picks the task
 * to show. The listener and all queued messages are dropped in onDestroyView, so a refresh runs
 * only while the bound views exist.
 */
package com.oblefen.androidclient.transfer.fragmnet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.EditableListHost;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.service.transfer.TransferService;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.view.FileCircleProgressView;

import java.util.List;

public class FileDownloadBarFragment extends BaseFragment implements EditableListHost {

	@BindView(R.id.file_icon) ImageView fileIconIv;
	@BindView(R.id.name) TextView nameTv;
	@BindView(R.id.info) TextView infoTv;
	@BindView(R.id.progress) FileCircleProgressView circleProgressView;
    @BindView(R.id.tv_error) TextView tvError;

    /**
     * Created with the fragment so requestRefresh can queue messages from the first lifecycle
     * call; its only message code, 1, is the refresh request.
     */
    private Handler handler = new FileDownloadHandler(this);

    @Override
    public int getLayoutResource() {
        return R.layout.file_upload_bar_fragment_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TransferService.getInstance().addListener(this);
        requestRefresh();
        // Clicks are turned off so the circle only shows state and does not act as a button.
        circleProgressView.setClickable(false);
    }

    @Override
    public void onDestroyView() {
        TransferService.getInstance().removeListener(this);
        // Dropping every pending message before the views go away keeps a refresh queued in the
        // last 10 ms from writing to views after this point.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * A null item leaves the views as they were. The progress fraction is scaled to a whole
     * percent by truncation: 0.457 gives 45.7 and then 45. The state tests run in the order
     * failed, waiting, paused, else, so the first that holds picks the text and the circle state.
     */
    private void showTaskInfo(DownloadItem item) {
        LogUtils.log("file:" + item);
        if (item != null) {
            String sizeText = "";
            fileIconIv.setVisibility(View.VISIBLE);
            fileIconIv.setImageResource(item.getIconRes());

            // A size of zero shows no size at all. Any other size gets a trailing space so that a
            // state word can follow it.
            if (0 == item.getSize()) {
                sizeText = "";
            } else {
                sizeText = item.getSizeText() + " ";
            }
            nameTv.setText(item.getName());
            // Hidden first so an error shown for an earlier failed item does not stay visible in a
            // later state.
            tvError.setVisibility(View.GONE);
            circleProgressView.setProgress((int) (item.getProgress() * 100.0));
            if (item.isFailed()) {
                infoTv.setText(sizeText);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(item.getErrorMessage());
                circleProgressView.setState(FileCircleProgressView.ProgressState.start);
            } else if (item.isWaiting()) {
                // A network type of -1 selects the wait-for-network text. Otherwise, Wi-Fi or a
                // download policy of 1 gives the plain waiting text, and any other case gives the
                // wait-for-Wi-Fi text.
                if(NetworkUtils.getNetworkType() == -1){
                    sizeText += getString(R.string.transfer_wait_network);
                } else if (NetworkUtils.isWifi() || item.getDownloadPolicy() == 1) {
                    sizeText += getString(R.string.transfer_wait_download);
                } else {
                    sizeText += getString(R.string.transfer_wait_wifi);
                }
                infoTv.setText(sizeText);
                circleProgressView.setState(FileCircleProgressView.ProgressState.wait);
            } else if (item.isPaused()) {
                sizeText += getString(R.string.transfer_pause_download);
                infoTv.setText(sizeText);
                circleProgressView.setState(FileCircleProgressView.ProgressState.start);
            } else {
                // A running task shows its own status text after the size, or just the size when
                // it has none.
                sizeText += item.getStatusText() == null ? "" : item.getStatusText();
                infoTv.setText(sizeText);
                circleProgressView.setState(FileCircleProgressView.ProgressState.pause);
            }
        }
    }

    @Override
    public void refresh(Object... params) {
        requestRefresh();
    }

    private void requestRefresh() {
        // Each call queues its own message, so several calls within 10 ms lead to several reads of
        // the download list.
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, 10);
    }

    /**
     * Selection works like this: a single task is shown as is; with several, the first active task
     * wins, and if none is active the first in the list is shown. For example, [paused A, active
     * B, active C] shows B, and [paused A, waiting B] shows A. An empty list changes nothing, so
     * the bar keeps its last content.
     */
    public void handleRefreshMessage(Message msg) {
        if (msg.what == 1) {
            List<DownloadItem> list = DiskApplication.getInstance().getDownloadManager().getDownloadList();
            if(!list.isEmpty()){
                if(list.size() == 1){
                    showTask(list);
                } else {
                    boolean hasActiveTask = false;
                    for (DownloadItem item : list) {
                        if (item.isActive()) {
                            hasActiveTask = true;
                            showTaskInfo(item);
                            break;
                        }
                    }
                    if (!hasActiveTask) {
                        showTask(list);
                    }
                }
            }
        }
    }

    /**
     * Expects a non-empty list; both callers reach it only after the empty check.
     */
    private void showTask(List<DownloadItem> list) {
        DownloadItem item = list.get(0);
        showTaskInfo(item);
    }

    /**
     * Static so it holds no implicit reference to the fragment; the fragment is given to
     * BaseHandler and handed back with each message.
     */
    private static class FileDownloadHandler extends BaseHandler<FileDownloadBarFragment> {

        public FileDownloadHandler(FileDownloadBarFragment activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, FileDownloadBarFragment activity) {
            activity.handleRefreshMessage(msg);
        }
    }
}
