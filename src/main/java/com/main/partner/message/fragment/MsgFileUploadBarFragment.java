/*
 * Shows an upload bar for one file: an image thumbnail or file-type icon, the name, the size with
 * either a percentage or failure text, and a progress circle. Static helpers show or hide the bar
 * view and push UploadFile updates into a fragment through bindTask. The bound task and upload
 * path live in static fields shared by every instance. As a result, confirming the cancel dialog
 * cancels the task bound most recently, using the path from the last showUploadBar. The BindView
 * fields are filled by MsgFileUploadBarFragment_ViewBinding.
 */
package com.main.partner.message.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.view.CircleProgressView;
import com.main.disk.file.transfer.download2.FileTransferManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.melverel.config.glide.GlideApp;

public class MsgFileUploadBarFragment extends BaseFragment {

    @BindView(R.id.pic_icon)
    ImageView picIconIv;
    @BindView(R.id.file_icon)
    ImageView fileIconIv;
    @BindView(R.id.name)
    TextView nameTv;
    @BindView(R.id.info)
    TextView infoTv;
    @BindView(R.id.progress)
    CircleProgressView circleProgressView;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.ll_root)
    View root;

    /**
     * Set by every bindTask call, including with null, and read by cancelUpload.
     */
    static UploadFile uploadTask;



    static String uploadPath;

    /**
     * The path is stored even when barView is null; the task is bound only when a bar view is
     * given, and the fragment must then be non-null.
     */
    public static void showUploadBar(String path, View barView, MsgFileUploadBarFragment fragment, UploadFile task){
        uploadPath = path;
        if(barView != null){
            barView.setVisibility(View.VISIBLE);
            fragment.bindTask(task);
        }
    }

    public static void hideBar(View barView){
        if(barView != null){
            Logger.log("hide:"+barView);
            barView.setVisibility(View.GONE);
        }

    }


    /**
     * A null fragment is ignored and leaves the static task unchanged.
     */
    public static void updateTask(MsgFileUploadBarFragment fragment, UploadFile task){
        if(fragment != null){
            fragment.bindTask(task);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress circle starts hidden and only the close button shows; bindTask still sets
        // progress on the hidden circle.
        circleProgressView.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);

        close.setOnClickListener(this::showCancelDialog);
        // The no-op listener makes the root clickable, so taps on the bar do not reach the views
        // beneath it.
        root.setOnClickListener(MsgFileUploadBarFragment::ignoreView);
    }

    private void showCancelDialog(View view) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.msg_file_cannel)
                .setPositiveButton(R.string.ok, MsgFileUploadBarFragment::cancelUpload)
                .setNegativeButton(R.string.cancel, MsgFileUploadBarFragment::dismissDialog)
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The dialog arguments are ignored; the upload to cancel comes from the static fields.
     */
    private static void cancelUpload(DialogInterface dialog, int which) {
        FileTransferManager.cancel(uploadTask, uploadPath);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.msg_upload_bar_fragment_layout;
    }

    public void bindTask(UploadFile task){
        Logger.log("notify:"+task);
        uploadTask = task;
        // A null task clears the static field but leaves the views showing the previous values.
        if (task != null) {
            if(isImageType(task.getFileName())){
                fileIconIv.setVisibility(View.GONE);
                picIconIv.setVisibility(View.VISIBLE);
                // Glide loads the thumbnail from a file URI built from the task's local path.
                String uriStr = "file://"+task.getPath();
                GlideApp.with(this)
                        .load(uriStr)
                        .into(picIconIv);
            }else {
                fileIconIv.setVisibility(View.VISIBLE);
                picIconIv.setVisibility(View.GONE);
                fileIconIv.setImageResource(FileUtils.getFileIconResId(task.getFileName()));
            }
            nameTv.setText(task.getFileName());
            // On failure the info shows the size and the task's message when the network is
            // connected, or the network error string when it is not, and progress drops to 0.
            if (task.isFailed()) {
                String result = task.getFileSize() + " " + (NetworkUtils.isNetworkConnected(getActivity()) ?
                        task.getMessage() : getString(R.string.network_exception_message));
                infoTv.setText(result);
                circleProgressView.setProgress(0);
            } else {
                // For example, a percent of 0.456 gives (int) 45.6 = 45, so the info reads size,
                // then "(45%) ", then the cloud id, and the circle shows 45.
                String result = task.getFileSize() + "(" + (int) (task.getPercent()*100.0) + "%) " + task.getCloudId();
                infoTv.setText(result);
                circleProgressView.setProgress((int) (task.getPercent()*100.0));
            }
        }
    }

    public boolean isImageType(String imagePath) {
        String category = FileTypeUtils.getCategory(imagePath);
        // Anything whose category starts with "image" counts as an image, and getCategory must not
        // return null.
        return category.startsWith("image", 0);
    }

    /**
     * 忽略View控件
     */
    private static void ignoreView(View view) {
        // do nothing
    }

}
