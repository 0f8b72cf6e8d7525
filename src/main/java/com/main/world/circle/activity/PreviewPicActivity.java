/*
 * Shows one picture full screen in a PhotoView. The extras are read in onCreate. If a thumbnail
 * url is given it is loaded first, then the full image url is queued as a SHOW_IMAGE_CODE message
 * and loaded in handleMessageShowImageCode. Download progress from HeaderInterceptor drives the
 * loading circle on the UI thread. A tap, the back key and delete all end in finishWithResult,
 * which returns showPosition only after a delete. A long press offers save options for http(s)
 * urls.
 */
package com.main.world.circle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadingCircleView;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.GlideApp;
import com.melverel.config.glide.HeaderInterceptor;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 预览图片页面
 */
public class PreviewPicActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton, receiveButton, deleteButton;
    PhotoView photoView;
    View loadingLayout, titleBar;
    private LoadingCircleView loadingView;
    private String fid, pickCode;
    /**
     * When this extra is true, the full image is not requested and the loading layout is hidden at
     * once; only the thumbnail is shown.
     */
    public final static String FROM_MSG = "is_from_msg";
    private Account2 account;
    /**
     * The message code that handleMessage sends to handleMessageShowImageCode.
     */
    public static final int SHOW_IMAGE_CODE = 2222;
    private String thumbUrl = "";
    /**
     * friendWrite shows the delete button and adds a second item to the save dialog.
     */
    private boolean friendWrite = false,fromMsg;
    private int showPosition = 0;
    private boolean deleted = false;
    /**
     * Set when either the thumbnail or the full image has been drawn.
     */
    boolean imageLoaded = false;

    public static final String URL_EXTRA = "url";
    private String url;
    private String fileName = "";
    private Handler handler = new PreviewHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fid = getIntent().getStringExtra("fid");
        pickCode = getIntent().getStringExtra("pick_code");
        account = (Account2) getIntent().getSerializableExtra("account");
        thumbUrl = getIntent().getStringExtra("thumbUrl");
        friendWrite = getIntent().getBooleanExtra("isFriendWrite", false);
        fromMsg = getIntent().getBooleanExtra(FROM_MSG, false);
        // Defaults to -1 when absent; finishWithResult hands it back after a delete.
        showPosition = getIntent().getIntExtra("showPosition", -1);
        loadingLayout = findViewById(R.id.picture_browser_loading_layout);
        loadingView = (LoadingCircleView) findViewById(R.id.loading_cirle_view);
        deleteButton=(Button) findViewById(R.id.pic_delete);
        deleteButton.setVisibility(friendWrite?View.VISIBLE:View.GONE);
        // This must run before initViews, which reads url.
        readIntentExtras();
        initViews();
    }

    /**
     * 切换显示状态
     */
    void toggleTitleBar() {
        // Any state other than GONE, including INVISIBLE, becomes GONE.
        titleBar.setVisibility(titleBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Only SHOW_IMAGE_CODE is handled; other message codes are ignored.
     */
    public void handleMessage(Message handlerMsg) {
        switch (handlerMsg.what) {
            case SHOW_IMAGE_CODE: {
                handleMessageShowImageCode(handlerMsg);
                break;
            }
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.pictureTitleBar);
        toggleTitleBar();
        photoView = (PhotoView) findViewById(R.id.imageTouch);
        receiveButton = (Button) findViewById(R.id.picture_browser_recieve);
        receiveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // A tap closes the screen, with a result if the picture was deleted.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finishWithResult();
            }
        });
        photoView.setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        showSaveDialog();
                        return true;
                    }
                });

        if (thumbUrl != null && !"".equals(thumbUrl)) //加载缩略图
        {
            try
            {
                String thumbPath = thumbUrl;
                if (!thumbPath.startsWith("http://") && !thumbPath.startsWith("https://"))
                {
                    thumbPath = "file://" + thumbPath;
                }
                GlideApp.with(this).load(thumbPath).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ToastUtils.showNetworkError(PreviewPicActivity.this);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageLoaded = true;
                        return false;
                    }
                }).into(photoView);
            } catch (Exception e) {
                // Any exception while starting the thumbnail load ends the screen after a toast.
                ToastUtils.show(this, getString(R.string.picture_load_fail), 2);
                finish();
            }
        }

        // 获取 图片地址
        if (!fromMsg) {
            // Remote and local urls queue the same message with url as its payload, so the full
            // image is loaded in handleMessageShowImageCode.
            if (url.startsWith("http"))
            {
                Message getMsg = handler.obtainMessage();
                getMsg.what = SHOW_IMAGE_CODE;
                getMsg.obj = url;
                handler.sendMessage(getMsg);
            } else
            {
                // 本地大图直接赋值
                Message getMsg = handler.obtainMessage();
                getMsg.what = SHOW_IMAGE_CODE;
                getMsg.obj = url;
                handler.sendMessage(getMsg);
            }
        } else {
            // Message previews skip the full image, so no loading indicator is needed.
            loadingLayout.setVisibility(View.GONE);
        }

        backButton = (Button) findViewById(R.id.picture_browser_title_goback);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void handleMessageShowImageCode(Message handlerMsg) {
        try {
            if ("".equals(handlerMsg.obj.toString())) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.show(PreviewPicActivity.this, getString(R.string.network_exception_message));
            } else {
                url = handlerMsg.obj.toString();
                // 监听加载进度
                HeaderInterceptor.register(url, progress->postProgress(progress));
                String getLoadingImagePath = url;
                if (!getLoadingImagePath.startsWith("http://") && !getLoadingImagePath.startsWith("https://")) {
                    getLoadingImagePath = "file://" + getLoadingImagePath;
                }
                GlideApp.with(this).load(getLoadingImagePath).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (!PreviewPicActivity.this.isFinishing()) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        ToastUtils.showNetworkError(PreviewPicActivity.this);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingLayout.setVisibility(View.GONE);
                        imageLoaded = true;
                        return false;
                    }
                }).into(photoView);
            }
        } catch (Exception e) {
            ToastUtils.showResource(this, R.string.picture_load_fail, 2);
            finish();
        }
    }

    private void postProgress(int progress) {
        runOnUiThread(()->updateProgress(progress));
    }

    private void updateProgress(int progress) {
        // The null check covers a loading view missing from the layout.
        if(loadingView != null) {
            loadingView.setProgress(progress);
        }
    }


    private void readIntentExtras() {
        url = getIntent().getStringExtra(URL_EXTRA);
        // Without a "name" extra, the file name becomes the current time in milliseconds followed
        // by ".jpg".
        if (getIntent().hasExtra("name"))
            fileName = getIntent().getStringExtra("name");
        else
            fileName = System.currentTimeMillis() + ".jpg";

        Logger.log("pictureUrl : " + url);
    }

    @Override
    protected void onDestroy() {
        // The loading layout is hidden before the activity is torn down.
        loadingLayout.setVisibility(View.GONE);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_delete:
                deleteConfirm();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No dialog is shown here. The picture is marked deleted and the screen closes, returning
     * showPosition to the opener.
     */
    public void deleteConfirm() {
        deleted = true;
        finishWithResult();
    }

    /**
     * Without a delete, setResult is not called and the activity keeps its default result.
     */
    void finishWithResult() {
        if (deleted) {
            Intent data = new Intent();
            data.putExtra("showPosition", showPosition);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * The dialog appears only for http: or https: urls. friendWrite adds the "save to disk" item
     * after "save to phone".
     */
    final void showSaveDialog() {
        if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String strItem[];
            if (friendWrite) {
                strItem = new String[]{
                        getString(R.string.dynamic_save_picture_to_phone),
                        getString(R.string.dynamic_save_picture_to_disk)};
            } else {
                strItem = new String[]{
                        getString(R.string.dynamic_save_picture_to_phone)};
            }
            AlertDialog dialog = builder.setItems(strItem, this::onSaveOptionClick).show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }


    private void onSaveOptionClick(DialogInterface dialog, int which) {
        // Item 0, "save to phone", saves the image at url through FileUtils.saveUrlImageQuiet.
        if (which == 0) {
            FileUtils.saveUrlImageQuiet(this, url);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_previewpic_activity;
    }

}
