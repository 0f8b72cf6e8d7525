package com.oblefen.androidclient.transfer.fragmnet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CloudFile;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.view.FileCircleProgressView;
import com.oblefen.androidclient.yywHome.util.HomeImageLoader;

/**
 * Compact bar for the current upload, driven only by transfer-count callbacks; it never refreshes
 * itself.
 */
public class FileUploadBarFragment extends BaseFragment implements TransferCountListener {
    @BindView(R.id.file_icon) ImageView fileIconIv;
    @BindView(R.id.name) TextView nameTv;
    @BindView(R.id.info) TextView infoTv;
    @BindView(R.id.progress) FileCircleProgressView circleProgressView;
    @BindView(R.id.tv_error) TextView tvError;

    @Override
    public int getLayoutId() {
        return R.layout.file_upload_bar_fragment_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TransferManager.register(this);
        circleProgressView.setClickable(false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters after the base teardown, unlike the download bar, which removes its listener
        // first.
        super.onDestroyView();
        TransferManager.unregister(this);
    }

    /**
     * Assumes getMimeType never returns null; a null would throw here.
     */
    public boolean isImageFile(String fileName) {
        String mimeType = FileTypeUtils.getMimeType(fileName);
        return mimeType.startsWith("image", 0);
    }

    @Override
    public void updateUploadCount(int unfinishCount, CloudFile cloudFile) {
        // With no unfinished uploads the bar keeps showing its last file.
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
    public void uploadProgress(int percent, CloudFile cloudFile) {
        // Zero-percent updates are ignored; only visible progress redraws the bar.
        if (percent > 0) {
            showUploadInfo(cloudFile);
        }
    }

    @Override
    public void uploadFinish(CloudFile cloudFile) {
    }

    private void showUploadInfo(CloudFile cloudFile) {
        LogUtils.log("file:"+cloudFile);
        if (cloudFile != null) {
            if (isImageFile(cloudFile.getName())) {
                // Image files show a local thumbnail, with the type icon as placeholder.
                HomeImageLoader.display("file://" + cloudFile.getLocalPath(),fileIconIv,cloudFile.getIconRes());
            } else {
                fileIconIv.setVisibility(View.VISIBLE);
                fileIconIv.setImageResource(cloudFile.getIconRes());
            }

            nameTv.setText(cloudFile.getName());
            // Unlike the download bar, the size text is shown even when the size is zero.
            String sizeText = cloudFile.getSizeText() + " ";
            tvError.setVisibility(View.GONE);

            circleProgressView.setProgress((int) (cloudFile.getProgress() * 100.0));
            if (cloudFile.isFailed()) {
                infoTv.setText(sizeText);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(cloudFile.getErrorMessage());
                circleProgressView.setState(FileCircleProgressView.ProgressState.start);
            } else if (cloudFile.isWaiting()) {

                // With no network the message goes to the error line, while the info line keeps
                // only the size.
                if(NetworkUtils.getNetworkType() == -1){
                    infoTv.setText(sizeText);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getString(R.string.transfer_network_exception));
                } else {
                    // Waiting on mobile data is reported as waiting for Wi-Fi unless the upload
                    // policy is 1.
                    if (NetworkUtils.isWifi() || cloudFile.getUploadPolicy() == 1) {
                        sizeText += getString(R.string.transfer_wait_upload);
                    } else {
                        sizeText += getString(R.string.transfer_wait_wifi);
                    }
                    infoTv.setText(sizeText);
                }
                circleProgressView.setState(FileCircleProgressView.ProgressState.wait);
            } else if (cloudFile.isPaused()) {
                sizeText += getString(R.string.transfer_pause_upload);
                infoTv.setText(sizeText);
                circleProgressView.setState(FileCircleProgressView.ProgressState.start);
            } else {
                sizeText += cloudFile.getStatusText() == null ? "" : cloudFile.getStatusText();
                infoTv.setText(sizeText);
                circleProgressView.setState(FileCircleProgressView.ProgressState.pause);
            }
        }
    }
}
