/*
 * Shows a cancelable full-width dialog with a QR code built from a fixed address and an OK button
 * that closes it. The code is rendered as a square bitmap that is imageSize on each side. If
 * encoding fails, the error is printed and the dialog shows without the image.
 */
package com.main.disk.contact.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.main.common.utils.QrCodeUtils2;
import com.main.common.utils.UrlUtils2;
import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

/**
 * 未找到通讯录对话框，显示二维码
 */

public class ContactNotFoundDialog extends FullWidthDialog {

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_ok)
    RoundedButton tvOk;

    public ContactNotFoundDialog(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        View view = View.inflate(getContext(), R.layout.dialog_contact_not_found, null);
        ButterKnife.bind(this, view);
        tvOk.setOnClickListener(this::onOkClick);

        // Used as both width and height, so the bitmap is square.
        int imageSize = androidwheelview.dusunboy.github.com.library.d.b_2.a(getContext(), 200.0F);

        try {
            Bitmap bitmap = QrCodeUtils2.encodeToBitmap(UrlUtils2.formatUrl("https://m.example"), BarcodeFormat.QR_CODE, imageSize, imageSize);
            ivCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    private void onOkClick(View view) {
        dismiss();
    }
}
