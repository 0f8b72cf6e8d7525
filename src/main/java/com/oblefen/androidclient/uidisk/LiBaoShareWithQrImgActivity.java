/*
 * Shows a QR code for a gift code passed in the intent and lets the user save it as a JPEG.
 * onCreate sizes the image view, sets the listeners and then calls loadNetImage, which encodes the
 * QR bitmap on a background task and keeps it in qrBitmap. If encoding fails, the activity shows a
 * toast and finishes. A tap on the image or its layout closes the screen; a long press asks for
 * confirmation and then writes qrBitmap through saveFile, which records savedFilePath for the
 * result toast and the media-scanner call. Transition animations are turned off in onCreate and
 * onPause.
 */
package com.oblefen.androidclient.uidisk;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppConfig;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.QRCodeEncoder;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiBaoShareWithQrImgActivity extends BaseActivity {
    /**
     * Intent extra key that onCreate reads to get the gift code.
     */
    public static String PARAM_NAME_GIFT_CODE = "gift_code";
    /**
     * onCreate joins this prefix with the gift code to form qrUrl.
     */
    private static String giftQrUrlPrefix = "http://gift.example?ct=filegift&ac=qrcode&gift_code=";
    private ImageView qrImageView;
    private LoadingDialog loadingDialog;
    /**
     * saveFile sets this before writing; the save task's onPostExecute then reads it for the toast
     * text and the media-scanner call.
     */
    private String savedFilePath = "";
    private String giftCode = "";
    private String qrUrl = "";
    /**
     * Null until loadNetImage's task returns a non-null bitmap; the long-press save writes
     * whatever this holds.
     */
    private Bitmap qrBitmap = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0,0);
        // The same non-cancelable dialog is shown and dismissed by both background tasks.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).build();
        giftCode = getIntent().getStringExtra(PARAM_NAME_GIFT_CODE);
        qrUrl = giftQrUrlPrefix + giftCode;
        qrImageView = (ImageView)findViewById(R.id.qr_img);
        // 初始化二维码图片尺寸
        float imgWidth = AppConfig.getScreenWidth()*0.6F;
        // Width and height are both 60% of the screen width, which keeps the image square; for
        // example, a 1080 px screen gives 648 px. The int cast drops any fraction.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)imgWidth, (int)imgWidth);
        qrImageView.setLayoutParams(params);
        setListener();
        loadNetImage(qrUrl,qrImageView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_share_qr_img_layout;
    }

    public void setListener(){
        findViewById(R.id.qr_img_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiBaoShareWithQrImgActivity.this.finish();
            }
        });
        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiBaoShareWithQrImgActivity.this.finish();
            }
        });
        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(LiBaoShareWithQrImgActivity.this)
                        .setMessage(getString(R.string.confirm_save_qr_to_phone))
                        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A network type of -1 only shows a network-error toast and skips
                                // the save.
                                if(NetworkUtils.getNetworkType(LiBaoShareWithQrImgActivity.this)==-1){
                                    ToastUtils.showNetworkError(LiBaoShareWithQrImgActivity.this);
                                }else{
                                    new AsyncTask<Void,Void,Boolean>(){
                                        @Override
                                        protected void onPreExecute() {
                                            super.onPreExecute();
                                            loadingDialog.show(LiBaoShareWithQrImgActivity.this);
                                        }

                                        @Override
                                        protected Boolean doInBackground(Void... params) {
                                            Boolean saveResult;
                                            // Any exception thrown by saveFile becomes a false
                                            // result instead of propagating to the task.
                                            try {
                                                saveFile(qrBitmap, giftCode);
                                                saveResult = true;
                                            } catch (Exception e) {
                                            saveResult = false;
                                            }
                                            return saveResult;
                                        }
                                        @Override
                                        protected void onPostExecute(Boolean aBoolean) {
                                            super.onPostExecute(aBoolean);
                                            loadingDialog.dismiss();
                                            // The path text is built in both cases but shown only
                                            // on success; on success the path is also passed to
                                            // notifyMediaScanner.
                                            final String savePath = getString(R.string.qr_save_path,savedFilePath);
                                            ToastUtils.show(LiBaoShareWithQrImgActivity.this,!aBoolean?getString(R.string.save_fail):savePath);
                                            if(aBoolean){
                                                NetworkUtils3.notifyMediaScanner(LiBaoShareWithQrImgActivity.this,savedFilePath);
                                            }
                                        }
                                    }.execute();
                                }
                            }
                        }).setNegativeButton(R.string.cancel,null).show();
                return true;
            }
        });
    }

    /**
     * 保存文件到sd卡
     *
     * @throws IOException
     */
    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // The name becomes giftCode_millis.jpg; for example, "ABC" with a clock of 123 gives
        // "ABC_123.jpg". mkdir creates only the last directory level, so its parent must already
        // exist.
        String path = getSaveDirectory();
        fileName += "_" + System.currentTimeMillis() + ".jpg";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        savedFilePath = path + File.separator + fileName;
        File myCaptureFile = new File(savedFilePath);
        // The bitmap is written as JPEG at quality 100; an exception from the stream or from
        // compress propagates to the caller.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    /**
     * 获取网落图片资源
     *
     * @throws IOException
     */
    public InputStream getImageStream(String url) throws IOException {
        // Only HTTP 200 returns the response stream; any other status returns null. Only the
        // connect timeout (30 s) is set here.
        URL uri = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        conn.setConnectTimeout(30 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * 保存网络图片到本地
     *
     * @throws IOException
     */
    public void saveNetImg2SD(String url, String filename) throws IOException {
        // The stream from getImageStream is decoded, and the bitmap goes straight to saveFile
        // under the given name plus a timestamp.
        InputStream inputStream = getImageStream(url);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        saveFile(bitmap, filename);
    }

    /**
     * 生成二维码图片，并显示于界面
     */
    public void loadNetImage(final String url, final ImageView imageView) {
        // The QR content is built from giftCode and encoded at 200 dp on each side, converted to
        // pixels by dpToPx.
        new AsyncTask<Void,Void,Bitmap>(){
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap defaultImage = null;
                // Encoding exceptions are swallowed, so a failure reaches onPostExecute as null.
                try {
                    defaultImage = QRCodeEncoder.encodeAsBitmap("http://gift.example/lb/"+giftCode, BarcodeFormat.QR_CODE,
                            NetworkUtils3.dpToPx(LiBaoShareWithQrImgActivity.this,200.0F),
                            NetworkUtils3.dpToPx(LiBaoShareWithQrImgActivity.this,200.0F));
                } catch (Exception e) {
                }
                return defaultImage;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground; onPostExecute dismisses the dialog
                // in both of its branches.
                loadingDialog.show(LiBaoShareWithQrImgActivity.this);
            }

            @Override
            protected void onPostExecute(Bitmap s) {
                super.onPostExecute(s);
                loadingDialog.dismiss();
                // A null bitmap shows the load-failure toast and closes the screen; otherwise the
                // bitmap is kept in qrBitmap for later saving.
                if(s != null){
                    qrBitmap = s;
                    imageView.setImageBitmap(qrBitmap);
                }else{
                    ToastUtils.showResource(LiBaoShareWithQrImgActivity.this, R.string.load_qr_picture_fail, 0);
                    LiBaoShareWithQrImgActivity.this.finish();
                }
            }
        }.execute();

    }

    private String getSaveDirectory(){
        return NetworkUtils3.getSaveDirectory();
    }
    @Override
    protected void onPause() {
        // Paired with the call in onCreate, so neither entering nor leaving the screen is
        // animated.
        overridePendingTransition(0,0);
        super.onPause();
    }
}
