/*
 * Shows a QR code for a gift code taken from the launching intent and lets the user save it to the
 * phone. The code image is built in a background task and stored in qrBitmap, which the long-press
 * save flow later writes out as a JPEG. saveFile records where it wrote in savedFilePath, which
 * the save task then reads to report the path and trigger a media scan. One non-cancelable loading
 * dialog is shown by whichever background task is running. Tapping the image or its surrounding
 * layout closes the screen.
 */
package com.main.disk.file.uidisk;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.main.common.utils.FileUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.QrCodeUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadingDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.ScreenSizeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiBaoShareWithQrImgActivity extends BaseActivity {

    /**
     * Combined with the gift code in onCreate to form qrUrl.
     */
    private static String shareUrlPrefix = "http://gift.example?ct=filegift&ac=qrcode&gift_code=";
    /**
     * Intent extra key under which callers pass the gift code.
     */
    public static String PARAM_NAME_GIFT_CODE = "gift_code";

    private ImageView qrImageView;
    /**
     * Written by saveFile on the worker thread and read afterwards in onPostExecute to build the
     * toast and scan the file.
     */
    private String savedFilePath = "";

    private String giftCode = "";
    private String qrUrl = "";

    /**
     * Stays null until loadNetImage succeeds; the save flow writes whatever is held here.
     */
    private Bitmap qrBitmap = null;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Zero for both animation resources disables the opening transition; onPause does the same
        // for closing.
        this.overridePendingTransition(0, 0);

        progressDialog = new LoadingDialog.Builder(this).setCancelable(false).build();
        Intent intent = getIntent();
        giftCode = intent.getStringExtra(PARAM_NAME_GIFT_CODE);
        qrUrl = shareUrlPrefix + giftCode;

        qrImageView = (ImageView) findViewById(R.id.qr_img);
        // The image is kept square at 60% of the screen width, e.g. 648 by 648 pixels on a
        // 1080-pixel-wide screen.
        float width = ScreenSizeUtils.getScreenWidth() * 0.6f;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width, (int) width);
        qrImageView.setLayoutParams(params);

        setListener();

        loadNetImage(qrUrl, qrImageView);
    }

    @Override
    protected void onPause() {
        this.overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_share_qr_img_layout;
    }

    public void setListener() {

        findViewById(R.id.qr_img_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        qrImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                new AlertDialog.Builder(LiBaoShareWithQrImgActivity.this).setMessage(getString(R.string.confirm_save_qr_to_phone)).setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A network type of -1 stops the save with a toast before any background
                        // work starts.
                        if (NetworkUtils.getNetworkType(LiBaoShareWithQrImgActivity.this) == -1) {

                            ToastUtils.showNetworkUnavailable(LiBaoShareWithQrImgActivity.this);

                            return;
                        }

                        new AsyncTask<Void, Integer, Boolean>() {

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                boolean isSave = false;
                                // Any exception, including one from a null bitmap or from an I/O
                                // failure, makes the task report false.
                                try {
                                    saveFile(qrBitmap, giftCode);
                                    isSave = true;
                                } catch (Exception e) {
                                    return isSave;
                                }
                                return isSave;
                            }

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                progressDialog.show(LiBaoShareWithQrImgActivity.this);
                            }

                            @Override
                            protected void onPostExecute(Boolean isSave) {
                                super.onPostExecute(isSave);
                                progressDialog.dismiss();
                                // The path string is formatted even on failure but is only shown
                                // when isSave is true.
                                String path = getString(R.string.qr_save_path, savedFilePath);
                                ToastUtils.show(LiBaoShareWithQrImgActivity.this, isSave ? path : getString(R.string.save_fail));
                                if (isSave) {
                                    // The saved file's path is handed to FileUtils2.scanFile only
                                    // after a successful write.
                                    FileUtils2.scanFile(LiBaoShareWithQrImgActivity.this, savedFilePath);
                                }
                            }
                        }.execute();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
                return true;
            }
        });
    }

    public void saveFile(Bitmap bm, String fileName) throws IOException {

        String rootPath = getSaveDir();
        // The millisecond suffix keeps repeated saves of the same gift code from overwriting each
        // other; code abc becomes abc, an underscore, the current milliseconds and .jpg.
        String realFileName = fileName + "_" + System.currentTimeMillis() + ".jpg";
        File fileDir = new File(rootPath);
        // mkdir creates only the last path segment; if it cannot be made, opening the output
        // stream below throws and the save reports failure.
        if (!fileDir.exists()) {

            fileDir.mkdir();
        }
        savedFilePath = rootPath + File.separator + realFileName;
        File myCaptureFile = new File(savedFilePath);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Quality 100 is the highest JPEG setting.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // Flushing and closing push the buffered bytes to the file before savedFilePath is used by
        // the caller.
        bos.flush();
        bos.close();
    }

    /**
     * Connects with a 30-second timeout and returns the body stream only for HTTP 200, otherwise
     * null.
     */
    public InputStream getImageStream(String path) throws IOException {

        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(30 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * Downloads the image at path, decodes it and writes it through saveFile, so the same file
     * naming and savedFilePath update apply.
     */
    public void saveNetImg2SD(String path, String fileName) throws IOException {

        InputStream inputStream = getImageStream(path);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        saveFile(bitmap, fileName);
    }

    public void loadNetImage(String url, final ImageView imageView) {

        new AsyncTask<Void, Integer, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {

                // The QR is encoded at 200 dp square, converted to pixels for this screen; any
                // exception from the encoder leaves the result null.
                Bitmap tmp = null;

                try {
                    // the QR code is generated locally from the gift code
                    tmp = QrCodeUtils.createQrCode("http://gift.example/lb/" + giftCode, BarcodeFormat.QR_CODE, FileUtils2.dip2px(LiBaoShareWithQrImgActivity.this, 200.0F), FileUtils2.dip2px(LiBaoShareWithQrImgActivity.this, 200.0F));
                } catch (Exception e) {
                    return tmp;
                }

                return tmp;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show(LiBaoShareWithQrImgActivity.this);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // A null result means encoding failed, so the screen shows an error toast and
                // closes rather than showing an empty code.
                if (result != null) {
                    qrBitmap = result;
                    imageView.setImageBitmap(qrBitmap);
                } else {
                    ToastUtils.show(LiBaoShareWithQrImgActivity.this, R.string.load_qr_picture_fail, 2);
                    finish();
                }
            }
        }.execute();
    }

    /**
     * The directory comes from FileUtils2, so the save location is changed there.
     */
    private String getSaveDir() {
        return FileUtils2.getQrSaveDir();
    }
}
