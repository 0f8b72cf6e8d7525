package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.QrCodeUtils2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

/**
 * Shows a share link as a QR code, with the share's receive code under it when it has one, so
 * another phone can scan it to open the share. The preview files and share code of the caller are
 * not shown here.
 */
public class FileQRCodeActivity extends BaseActivity {

    private static final String EXTRA_LINK = "share_link";
    private static final String EXTRA_CODE = "receive_code";

    public static void launch(Context context, String shareLink, String receiveCode, List<RemoteFile> previewFiles, String shareCode) {
        Intent intent = new Intent(context, FileQRCodeActivity.class);
        intent.putExtra(EXTRA_LINK, shareLink);
        intent.putExtra(EXTRA_CODE, receiveCode);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra(EXTRA_LINK);
        String code = getIntent().getStringExtra(EXTRA_CODE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());

        ImageView qrView = new ImageView(this);
        root.addView(qrView, new LinearLayout.LayoutParams(size, size));
        try {
            Bitmap bitmap = QrCodeUtils2.encodeToBitmap(link, BarcodeFormat.QR_CODE, size, size);
            qrView.setImageBitmap(bitmap);
        } catch (WriterException | RuntimeException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(code)) {
            TextView codeView = new TextView(this);
            codeView.setGravity(Gravity.CENTER);
            codeView.setText(getString(R.string.file_share_recive_code) + code);
            root.addView(codeView);
        }
        setContentView(root);
        setTitle(R.string.share_to_qr);
    }
}
