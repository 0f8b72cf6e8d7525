/*
 * Shows the current account's avatar, name and user id, plus a QR code. The QR code encodes
 * "userid:" followed by that id, drawn at 200dp square in two fixed colours. The account comes
 * from DiskApplication when the activity is created. The cancel button gets a CancelClickListener
 * built from this activity.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.QrCodeUtils;

public class MyQRCodeActivity extends Activity {

    private ImageView userFaceView;
    private ImageView qrCodeView;
    private TextView userNameText;
    private TextView userIdText;
    private com.f.a.b.f imageLoader;
    private d_2 displayOptions;
    private Account2 userInfo;
    private Button cancelButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_my_qrcode_activity);
        userFaceView = (ImageView) findViewById(R.id.user_face);
        qrCodeView = (ImageView) findViewById(R.id.qrcode_img);
        userNameText = (TextView) findViewById(R.id.user_name);
        userIdText = (TextView) findViewById(R.id.user_id);
        cancelButton = (Button) findViewById(R.id.sw_cancel);

        displayOptions = new e_2().a(true).a(R.drawable.face_default)
                .b().a().a(com.f.a.b.a.e.EXACTLY)
                .a(new com.f.a.b.c.d(5))
                .a(Bitmap.Config.ARGB_8888).c();
        imageLoader = com.f.a.b.f.a();
        // The lines that follow use userInfo without a null check, so this screen expects a
        // signed-in account.
        userInfo = DiskApplication.getInstance().getAccount();
        imageLoader.a(userInfo.getFaceUrl(), userFaceView,
                displayOptions);

        userNameText.setText(userInfo.getUserName());
        userIdText.setText(userInfo.getUserId());
        // For user id 123 the encoded text is "userid:123".
        String contentQrString = "userid:" + userInfo.getUserId();
        try {
            // Both dimensions are 200dp converted to pixels for this display, so the bitmap is
            // square at any density.
            qrCodeView.setImageBitmap(QrCodeUtils
                    .encodeAsBitmap(contentQrString,
                            com.c.a.a_2.QR_CODE, NetworkUtils2
                                    .dipToPx(this, 200.0F),
                            NetworkUtils2.dipToPx(
                                    this, 200.0F),
                            Color.parseColor("#B7E5F5"),
                            Color.parseColor("#0A7197")));
        } catch (Exception e) {
            // If encoding fails, the stack trace is printed and qrCodeView keeps whatever image it
            // already had.
            e.printStackTrace();
        }

        cancelButton.setOnClickListener(new CancelClickListener(this));

    }
}
