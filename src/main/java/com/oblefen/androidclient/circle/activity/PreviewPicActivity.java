/*
 * Shows one picture full-screen in a zoomable PhotoView, driven by intent extras. An optional
 * thumbnail is drawn first; the full image is loaded through a SHOW_IMAGE_CODE message posted to
 * the activity's own handler, with a progress ring while it loads. Tapping the photo, pressing
 * back or pressing delete all end in finishWithResult(), which returns RESULT_OK with the
 * showPosition extra only if delete was pressed. Long-pressing an http(s) image offers saving to
 * the phone gallery and, when isFriendWrite is set, a download through DynamicDataLoader, whose
 * replies come back on the same handler.
 */
package com.oblefen.androidclient.circle.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.dynamic.activity.DynamicFileChecker;
import com.oblefen.androidclient.dynamic.loader.DynamicDataLoader;
import com.oblefen.androidclient.dynamic.model.MessageResult;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.StringUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingCircleView;

import java.io.File;
import java.io.FileNotFoundException;

import uk.co.senab.photoview.PhotoView;

public class PreviewPicActivity extends BaseActivity implements View.OnClickListener {

    PhotoView photoView;
    private View loadingLayout;
    private View titleBar; // 显示的title
    private Button backButton; // 图片浏览标题返回按钮
    private String imageUrl;
    private String thumbUrl = "";// 缩略图的地址
    private Button receiveButton;
    /**
     * Built once in onCreate and shared by the thumbnail load and the full-image load.
     */
    private com.d.a.b.c_2 displayOptions;
    private LoadingCircleView loadingView;
    private boolean friendWrite;
    private Button deleteButton;
    /**
     * Set only by deleteConfirm(); decides whether finishWithResult() reports a result to the
     * caller.
     */
    private boolean deleteRequested = false;
    /**
     * Written by the background save and read in onSaved() on the main thread; stays null if the
     * media store insert returns no URI.
     */
    private String savedImageUri = "";
    /**
     * Echoed back unchanged in the result when delete is pressed; -1 when the extra is absent.
     */
    private int showPosition;
    /**
     * When true, the full image is never requested and the loading layout is hidden straight away.
     */
    private boolean fromMessage;
    /**
     * Set by either the thumbnail or the full-image completion callback; saveToGallery() does
     * nothing until it is true.
     */
    private boolean imageLoaded;
    /**
     * Used both as the gallery title and, through its extension, to choose whether the gif source
     * file is saved.
     */
    private String fileName = "";
    private String fileId;
    private String pickCode;
    private Account2 account;

    public static final String URL_EXTRA = "url";
    public static final String FROM_MSG = "is_from_msg";

    private DynamicDataLoader downloader;
    /**
     * Routes messages from this activity and from the downloader back to handleMessage() on the
     * main thread.
     */
    private Handler handler = new PreviewPicHandler(this);

    public static final int SHOW_IMAGE_CODE = 2222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileId = getIntent().getStringExtra("fid");
        pickCode = getIntent().getStringExtra("pick_code");
        account = (Account2) getIntent().getSerializableExtra("account");
        thumbUrl = getIntent().getStringExtra("thumbUrl");
        friendWrite = getIntent().getBooleanExtra("isFriendWrite", false);
        fromMessage = getIntent().getBooleanExtra(FROM_MSG, false);
        // Defaults to -1 so a caller that passes no position gets -1 back.
        showPosition = getIntent().getIntExtra("showPosition", -1);
        loadingLayout = findViewById(R.id.picture_browser_loading_layout);
        loadingView = (LoadingCircleView) findViewById(R.id.loading_cirle_view);
        deleteButton = (Button) findViewById(R.id.pic_delete);
        deleteButton.setVisibility(friendWrite ? View.VISIBLE : View.GONE);
        // Must run before setUpViews(), which reads imageUrl to post the full-image load.
        readExtras();
        // RGB_565 decodes bitmaps at two bytes per pixel with no alpha channel, halving memory
        // compared with ARGB_8888.
        displayOptions = new com.d.a.b.c_2.a_2()
                .a(com.d.a.b.a.d_2.EXACTLY)
                .b(true)
                .c(true)
                .a(Bitmap.Config.RGB_565)
                .a();
        setUpViews();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_previewpic_activity;
    }

    /**
     * Flips between GONE and VISIBLE; any other state, such as INVISIBLE, counts as not GONE and
     * becomes GONE. It runs once during setup, so the layout's initial visibility is inverted.
     */
    void toggleTitleBar() {
        titleBar.setVisibility(titleBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * SHOW_IMAGE_CODE starts the full-image load; 22 carries a MessageResult whose text is shown
     * as a toast; every other code is ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_IMAGE_CODE:
                handleMessageShowImageCode(msg);
                break;
            case 22:
                MessageResult result = (MessageResult) msg.obj;
                ToastUtils.show(this, result.getMessage());
                break;
        }
    }

    private void setUpViews() {
        // The downloader is given the handler, so its replies reach handleMessage() on the main
        // thread.
        downloader = new DynamicDataLoader(this, handler);
        titleBar = findViewById(R.id.pictureTitleBar);
        toggleTitleBar();

        photoView = (PhotoView) findViewById(R.id.imageTouch);
        photoView.setScrollMode(4);

        receiveButton = (Button) findViewById(R.id.picture_browser_recieve);

        receiveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // A single tap anywhere on the photo closes the viewer, going through finishWithResult()
        // so a pending delete result is still delivered.
        photoView.setOnPhotoTapListener(new uk.co.senab.photoview.d_2.d_3() {
            @Override
            public void a(View view, float x, float y) {
                finishWithResult();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                return true;
            }
        });

        if (thumbUrl != null && !thumbUrl.equals("")) {
            try {
                com.d.a.b.d_2.a().a(thumbUrl.startsWith("http://") || thumbUrl.startsWith("https://") ? thumbUrl
                                : "file://" + thumbUrl, photoView, displayOptions,
                        new com.d.a.b.f.c_2() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                imageLoaded = true;
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        com.d.a.b.a.b_2 failReason) {
                                ToastUtils
                                        .show(PreviewPicActivity.this,
                                                getString(R.string.network_exception_message));
                            }
                        });
            } catch (Exception e) {
                ToastUtils.show(this, getString(R.string.picture_load_fail));
                finish();
            }
        }

        // The full-image load is posted to the handler rather than run directly, so it starts
        // after onCreate has finished.
        if (!fromMessage) {
            if (imageUrl.startsWith("http")) {
                Message msg = handler.obtainMessage();
                msg.what = SHOW_IMAGE_CODE;
                msg.obj = imageUrl;
                handler.sendMessage(msg);
            } else {
                Message msg = handler.obtainMessage();
                msg.what = SHOW_IMAGE_CODE;
                msg.obj = imageUrl;
                handler.sendMessage(msg);
            }
        } else {
            // Images opened from a message are not loaded again in full, so the progress overlay
            // is removed at once.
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

    /**
     * An empty URL hides the overlay and shows a network error. Otherwise the URL is stored for
     * the save dialog, then loaded with the same http/https/file rule as the thumbnail, with
     * completion, failure and progress callbacks.
     */
    public void handleMessageShowImageCode(Message msg) {
        try {
            if (msg.obj.toString().equals("")) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtils.show(this, getString(R.string.network_exception_message));
            } else {
                imageUrl = msg.obj.toString();

                com.d.a.b.d_2.a().a(imageUrl.startsWith("http://") || imageUrl.startsWith("https://") ? imageUrl
                                : "file://" + imageUrl, photoView, displayOptions,
                        new com.d.a.b.f.c_2() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                loadingLayout.setVisibility(View.GONE);
                                imageLoaded = true;
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        com.d.a.b.a.b_2 failReason) {
                                // Skips touching the overlay when the activity is already
                                // finishing, though the toast is still shown.
                                if (!isFinishing())
                                    loadingLayout.setVisibility(View.GONE);
                                ToastUtils
                                        .show(PreviewPicActivity.this,
                                                getString(R.string.network_exception_message));
                            }
                        }, new com.d.a.b.f.b_2() {

                            @Override
                            public void a(String imageUri, View view, final int current,
                                          final int total) {
                                // View updates must happen on the UI thread, so the progress value
                                // is computed and applied inside runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int progress;
                                        // Percentage of bytes received, capped at 100: 512 of 1024
                                        // gives 50. With total 0 and current above 0 the division
                                        // is infinite, which casts to Integer.MAX_VALUE and is
                                        // capped to 100; with both 0 it is NaN, which casts to 0.
                                        if ((int) (current * 1.0 / total * 100) <= 100)
                                            progress = (int) (current * 1.0 / total * 100);
                                        else
                                            progress = 100;
                                        loadingView.setProgress(progress);
                                    }
                                });
                            }

                        });
            }
        } catch (Exception e) {
            ToastUtils.showResource(this, R.string.picture_load_fail, new Object[0]);
            finish();
        }
    }

    private void readExtras() {
        imageUrl = getIntent().getStringExtra(URL_EXTRA);
        if (getIntent().hasExtra("name")) {
            fileName = getIntent().getStringExtra("name");
        } else {
            // Without a supplied name, the current time in milliseconds plus ".jpg" is used, so
            // gallery titles differ per save.
            fileName = System.currentTimeMillis() + ".jpg";
        }
        LogUtils.log("pictureUrl : " + imageUrl);
    }

    @Override
    protected void onDestroy() {
        // The overlay is hidden before teardown so it is not left showing while the activity goes
        // away.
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

    /**
     * Back is consumed here and routed through finishWithResult(), so a pending delete result is
     * still delivered; other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Nothing is deleted in this class: it only marks the request and closes the viewer, returning
     * the position in the result.
     */
    public void deleteConfirm() {
        deleteRequested = true;
        finishWithResult();
    }

    /**
     * Without a delete request no result is set, so the caller receives the activity's default
     * result.
     */
    void finishWithResult() {
        if (deleteRequested) {
            Intent i = new Intent();
            i.putExtra("showPosition", showPosition);
            setResult(RESULT_OK, i);
        }
        finish();
    }

    private void showSaveDialog() {
        // Only remote images get the dialog; a long press on a local path does nothing.
        if (imageUrl != null && (imageUrl.startsWith("http:") || imageUrl.startsWith("https:"))) {
            // The second item exists only when isFriendWrite is set, so index 1 can be chosen only
            // in that case.
            AlertDialog.Builder builder = new AlertDialog.Builder(PreviewPicActivity.this).setItems(friendWrite ?
                    new String[]{getString(R.string.dynamic_save_picture_to_phone), getString(R.string.dynamic_save_picture_to_disk)} :
                    new String[]{getString(R.string.dynamic_save_picture_to_phone)}, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                saveToGallery();
                                break;
                            case 1:
                                // Uses the fid, pick_code and account extras from onCreate; the
                                // outcome comes back through the handler.
                                downloader.download(fileId, pickCode, "", account);
                                break;
                        }
            });
            AlertDialog dialog = builder.show();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    void saveToGallery() {
        // Before any image has finished loading, a save request is silently ignored.
        if (imageLoaded) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    loadingLayout.setVisibility(View.VISIBLE);
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    File imageFile;
                    // 如果是gif图片，则保存原始gif图片
                    if (NetworkUtils3.getFileExtension(fileName).equals("gif")) {
                        imageFile = DynamicFileChecker.getFile(imageUrl);
                    } else {
                        imageFile = com.d.a.b.d_2.a().e().a(imageUrl);
                    }
                    Boolean result = false;
                    // A missing file leaves the result false, so onSaved() only hides the overlay.
                    if (imageFile.exists()) {
                        try {
                            // insertImage copies the file into the media store and returns the new
                            // content URI as a string, or null if the insert fails.
                            savedImageUri = MediaStore.Images.Media.insertImage(getContentResolver(),
                                    imageFile.getAbsolutePath(), fileName, "");
                            result = true;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    onSaved(result);
                }

                protected void onSaved(Boolean result) {
                    loadingLayout.setVisibility(View.GONE);
                    if (result) {
                        String picPath;
                        // With no URI returned, the path is assumed to be the camera folder plus
                        // the file name.
                        if (savedImageUri != null) {
                            picPath = getPathFromUri(Uri.parse(savedImageUri));
                        } else {
                            picPath = "/storage/emulated/0/DCIM/Camera/" + fileName;
                        }
                        if (picPath != null && !StringUtils.isEmpty(picPath)) {
                            try {
                                //步骤一：创建一个Intent对象
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                //步骤二：设置数据
                                intent.setData(Uri.fromFile(new File(picPath)));//获取文件file的Uri
                                //步骤三：发送广播
                                sendBroadcast(intent);
                                // Strips the file name to report the folder:
                                // "/storage/emulated/0/DCIM/Camera/1.jpg" gives
                                // "/storage/emulated/0/DCIM/Camera".
                                String folderPath = picPath.substring(0, picPath.lastIndexOf("/"));
                                ToastUtils.showResource(PreviewPicActivity.this, R.string.dynamic_save_picture_success, new Object[]{folderPath});
                            } catch (Exception ex){}
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Returns the DATA column only when the query yields exactly one row; zero or several rows, or
     * a null URI, give null. A null cursor throws, and the cursor is closed in every other case.
     */
    private String getPathFromUri(Uri uri) {
        String path = null;
        if (uri != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                throw new IllegalArgumentException("Query on " + uri + " returns null result.");
            }

            try {
                if ((cursor.getCount() != 1) || (!cursor.moveToFirst())) {
                } else {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Holds the activity through BaseHandler and forwards each message to the activity's
     * handleMessage().
     */
    private static class PreviewPicHandler extends BaseHandler {
        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            forwardMessage(msg, (PreviewPicActivity) activity);
        }

        public PreviewPicHandler(PreviewPicActivity activity) {
            super(activity);
        }

        public void forwardMessage(Message msg, PreviewPicActivity activity) {
            activity.handleMessage(msg);
        }
    }
}
