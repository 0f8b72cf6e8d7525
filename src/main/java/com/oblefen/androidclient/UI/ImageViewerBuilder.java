/*
 * Collects picture-browser options through chained setters; build() turns them into an Intent for
 * PictureBrowserActivity and launch() starts it. Most options become intent extras, but the two
 * image lists are handed over through SwipeBackActivity.setTransactionData instead. build() must
 * run before launch(). The Intent is created and filled only inside build(), so setters called
 * after build() do not change what launch() sends.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblefen.androidclient.domain.ImageAndUrl;

import java.util.ArrayList;

public class ImageViewerBuilder {

    /**
     * Null until build() runs; launch() treats a null here as a missing build() call.
     */
    private Intent intent;
    /**
     * Zero means a plain startActivity and a positive value means startActivityForResult. Any
     * negative value makes launch() only log an error.
     */
    private int requestCode;
    private Context setContext;
    private boolean setIsFromCircleAlbum;
    private boolean setIsFromFacePreview;

    private ArrayList<ImageAndUrl> imageAndTexts;
    private ArrayList<Object> picRemoteFiles;
    private int initSelectItem;
    private boolean showShareAction;
    private boolean isFromCircleShare;
    private boolean isFromDisk;
    private boolean showExif;                 // 是否显示图像详细信息
    private boolean showSourceBtn;            // 是否显示查看源文件按钮
    private boolean isBrowserBehavior;        // 是否浏览行为
    private boolean showDelete;               //添加删除按钮

    public ImageViewerBuilder setContext(Context context) {
        this.setContext = context;
        return this;
    }

    public ImageViewerBuilder setShowDelete(boolean isShow) {
        this.showDelete = isShow;
        return this;
    }

    /**
     * 有text的网络图片
     */
    public ImageViewerBuilder setImageAndTexts(ArrayList<ImageAndUrl> imageAndTexts) {
        this.imageAndTexts = imageAndTexts;
        return this;
    }

    /**
     * 无text的远程图片
     */
    public ImageViewerBuilder setPicRemoteFiles(ArrayList<Object> picRemoteFiles) {
        this.picRemoteFiles = picRemoteFiles;
        return this;
    }

    /**
     * 初始化选中的position
     */
    public ImageViewerBuilder setInitSelectItem(int initSelectItem) {
        this.initSelectItem = initSelectItem;
        return this;
    }

    /**
     * 是否显示分享图标
     */
    public ImageViewerBuilder setShowShareAction(boolean showShareAction) {
        this.showShareAction = showShareAction;
        return this;
    }

    /**
     * 是否是动态大图分享
     */
    public ImageViewerBuilder setFromCircleShare(boolean fromCircleShare) {
        isFromCircleShare = fromCircleShare;
        return this;
    }

    /**
     * 是否来自硬盘
     */
    public ImageViewerBuilder setFromDisk(boolean fromDisk) {
        isFromDisk = fromDisk;
        return this;
    }

    /**
     * 是否显示Exif
     */
    public ImageViewerBuilder setShowExif(boolean showExif) {
        this.showExif = showExif;
        return this;
    }

    /**
     * 是否显示查看源文件按钮
     */
    public ImageViewerBuilder setShowSourceBtn(boolean showSourceBtn) {
        this.showSourceBtn = showSourceBtn;
        return this;
    }

    /**
     * 使用startActivityForResult()进行跳转
     */
    public ImageViewerBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 是否浏览行为
     */
    public ImageViewerBuilder setBrowserBehavior(boolean browserBehavior) {
        this.isBrowserBehavior = browserBehavior;
        return this;
    }

    public ImageViewerBuilder build() {
        intent = new Intent(setContext, PictureBrowserActivity.class);
        intent.putExtra("isFromFacePreview", setIsFromFacePreview);
        intent.putExtra("is_from_circle_album", setIsFromCircleAlbum);
        // The lists are stored with SwipeBackActivity.setTransactionData under the keys
        // "imageAndTexts" and "mPicRemoteFiles" instead of being put into the Intent, so the
        // receiving screen has to read them from there.
        SwipeBackActivity.setTransactionData("imageAndTexts", imageAndTexts);
        SwipeBackActivity.setTransactionData("mPicRemoteFiles", picRemoteFiles);

        intent.putExtra("initSelectItem", initSelectItem);
        intent.putExtra("show_share_action", showShareAction);
        intent.putExtra("isFromCircleShare", isFromCircleShare);
        intent.putExtra("isFromDisk", isFromDisk);
        intent.putExtra("picture_show_exif", showExif);
        intent.putExtra("show_source_btn", showSourceBtn);
        intent.putExtra("is_browser_behavior", isBrowserBehavior);

        // NEW_TASK lets the Intent be started from a Context that is not an Activity; launch()
        // removes it again on the for-result path.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_show_delete",showDelete);
        return this;
    }

    public void launch() {
        if (intent == null) {
            com.common.log.Logger.e("do not call build()");
            return;
        }
        // Example: requestCode 7 with an Activity context goes here. requestCode 7 with a
        // non-Activity context falls through to the error branch, as does requestCode -1.
        if (requestCode > 0 && setContext != null && setContext instanceof Activity) {
            // Android cancels the result at once for an activity started with
            // FLAG_ACTIVITY_NEW_TASK, so the flag set in build() is masked out before
            // startActivityForResult.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) setContext).startActivityForResult(intent, requestCode);
        } else if (requestCode == 0 && setContext != null) {
            setContext.startActivity(intent);
        } else {
            com.common.log.Logger.e("context=null or requestCode!=0");
        }
    }
}
