/*
 * Shows the current upload as a bar with its icon, file name, size and state text, and a circular
 * progress view. The fragment registers with TransferNotifier as a TransferCountListener while its
 * view exists. Updates to the unfinished count, and progress updates with a positive percent, both
 * go to showUploadInfo, which redraws the bar from the UploadFile passed in. Download count, total
 * count and finish events are ignored here.
 */
package com.oblefen.androidclient.transfer.fragmnet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.view.FileCircleProgressView;
import com.main.common.view.ProgressState;
import com.main.world.legend.menu.ImageLoader;

public class FileUploadBarFragment extends BaseFragment implements TransferCountListener {
    @BindView(R.id.file_icon) ImageView fileIconIv;
    @BindView(R.id.name) TextView nameTv;
    @BindView(R.id.info) TextView infoTv;
    @BindView(R.id.progress) FileCircleProgressView circleProgressView;
    @BindView(R.id.tv_error) TextView tvError;

    @Override
    public int getLayoutResource() {
        return R.layout.file_upload_bar_fragment_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TransferNotifier.addListener(this);
        // Clicks are turned off so the circle only shows state.
        circleProgressView.setClickable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TransferNotifier.removeListener(this);
    }

    /**
     * Checks whether the mime type of the name starts with the image prefix; an offset of 0 makes
     * this a plain prefix check.
     */
    public boolean isImageFile(String fileName) {
        String mimeType = FileTypeUtils.getMimeType(fileName);
        return mimeType.startsWith("image", 0);
    }

    @Override
    public void updateUploadCount(int unfinishCount, UploadFile cloudFile) {
        // With nothing left to upload, the bar is not redrawn and keeps its last content.
        if (unfinishCount > 0) {
            showUploadInfo(cloudFile);
        }
    }

    @Override
    public void updateDownloadCount(int count) {
    }

    @Override
    public void updateTransferCount(int count) {
    }

    @Override
    public void uploadProgress(int percent, UploadFile cloudFile) {
        // A percent of 0 is skipped, so the bar changes only once some progress has been reported.
        if (percent > 0) {
            showUploadInfo(cloudFile);
        }
    }

    @Override
    public void uploadFinish(UploadFile cloudFile) {
    }

    private void showUploadInfo(UploadFile cloudFile) {
        LogUtils.log("file:"+cloudFile);
        if (cloudFile != null) {
            if (isImageFile(cloudFile.getFileName())) {
                ImageLoader.loadWithPlaceholder(getContext(), "file://" + cloudFile.getPath(), fileIconIv, cloudFile.getIconResId());
            } else {
                fileIconIv.setVisibility(View.VISIBLE);
                fileIconIv.setImageResource(cloudFile.getIconResId());
            }

            nameTv.setText(cloudFile.getFileName());
            // The size is shown as given, with a trailing space so that the state word can follow
            // it.
            String sizeText = cloudFile.getFileSize() + " ";
            tvError.setVisibility(View.GONE);

            circleProgressView.setProgress((int) (cloudFile.getPercent() * 100.0));
            if (cloudFile.isFailed()) {
                infoTv.setText(sizeText);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(cloudFile.getMessage());
                circleProgressView.setState(ProgressState.start);
            } else if (cloudFile.isWaiting()) {

                // A network type of -1 puts the network error into the error line and leaves only
                // the size in the info line. Other types choose the waiting text by Wi-Fi or by a
                // mobile-network value of 1.
                if(NetworkUtils.getNetworkType() == -1){
                    infoTv.setText(sizeText);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getString(R.string.transfer_network_exception));
                } else {
                    if (NetworkUtils.isWifi() || cloudFile.getUseMobileNetwork() == 1) {
                        sizeText += getString(R.string.transfer_wait_upload);
                    } else {
                        sizeText += getString(R.string.transfer_wait_wifi);
                    }
                    infoTv.setText(sizeText);
                }
                circleProgressView.setState(ProgressState.wait);
            } else if (cloudFile.isPaused()) {
                sizeText += getString(R.string.transfer_pause_upload);
                infoTv.setText(sizeText);
                circleProgressView.setState(ProgressState.start);
            } else {
                // An active upload shows its state text after the size, or just the size when it
                // has none.
                sizeText += cloudFile.getStateText() == null ? "" : cloudFile.getStateText();
                infoTv.setText(sizeText);
                circleProgressView.setState(ProgressState.pause);
            }
        }
    }
}
