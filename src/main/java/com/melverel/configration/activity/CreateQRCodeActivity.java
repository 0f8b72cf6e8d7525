/*
 * Shows the user's profile card with face, name and user id, and starts a QRCodeTask that fills
 * the code image. The More button toggles a bottom popup with scan, save and cancel items. Scan
 * opens CaptureQuickActivity, save starts a SaveQRCodeTask, and every item dismisses the popup.
 * onCreate also builds a per-user save directory under /sdcard. The static saveBitmap writes a
 * bitmap as PNG and reports whether compression succeeded.
 */
package com.melverel.configration.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.parse.code.quickdecoding.CaptureQuickActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CreateQRCodeActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;

    private ImageView qrCodeImage;
    private Button moreButton;
    private PopupWindow morePopup;
    private TextView scanItem, saveItem, cancelItem;
    Bitmap qrBitmap;
    LoadingDialog progressView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // The popup is built on the first More tap and then reused. Its three items use
                // this listener, so their clicks come back through this switch.
                if (morePopup == null) {
                    View contentView = getLayoutInflater().inflate(R.layout.layout_of_two_dimension_operate, null);
                    saveItem = (TextView) contentView.findViewById(R.id.save_two_dimension_code_to_local);
                    scanItem = (TextView) contentView.findViewById(R.id.scan_two_dimension_code);
                    cancelItem = (TextView) contentView.findViewById(R.id.two_dimension_code_cancel);
                    saveItem.setOnClickListener(this);
                    scanItem.setOnClickListener(this);
                    cancelItem.setOnClickListener(this);
                    // A width of -1 is LayoutParams.MATCH_PARENT, so the popup spans the full
                    // window width.
                    morePopup = new PopupWindow(contentView, -1,
                            LayoutParams.WRAP_CONTENT);
                    // With a background drawable, even an empty one, outside touches and the back
                    // key can dismiss the popup on older platform versions.
                    morePopup.setBackgroundDrawable(new BitmapDrawable());
                    morePopup.setOutsideTouchable(true);
                    morePopup.setAnimationStyle(R.style.AnimBottom);
                    morePopup.update();
                    morePopup.setTouchable(true);
                    morePopup.setFocusable(true);
                }
                // Tapping More again while the popup is open closes it instead of showing it
                // twice.
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    morePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            // The popup item cases can use morePopup without a null check, because the items only
            // exist after the popup has been built.
            case R.id.scan_two_dimension_code:
                ActivityUtils.startActivity(CreateQRCodeActivity.this, CaptureQuickActivity.class);
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                break;
            case R.id.save_two_dimension_code_to_local:
                // A new SaveQRCodeTask is created on each tap, and the popup is dismissed right
                // after the task starts, without waiting for it.
                SaveQRCodeTask task = new SaveQRCodeTask(CreateQRCodeActivity.this);
                task.execute();
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                break;
            case R.id.two_dimension_code_cancel:
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonsService.activities.add(this);
        setContentView(R.layout.activity_two_dimension_code);
        progressView = new LoadingDialog(this, false);
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        moreButton = (Button) findViewById(R.id.more);
        moreButton.setOnClickListener(this);
        // The account is read once here for the profile fields. The save path below reads it again
        // from the same source.
        final UserAccount user = DiskApplication.getInstance().getAccount();
        d_2 options = new e_2()
                .b(R.drawable.face_default)
                .c(R.drawable.face_default)
                .a(true)
                .b()
                .a(new com.f.a.b.c.d(5))
                .a(Bitmap.Config.ARGB_8888)
                .c();
        com.f.a.b.f.a().a(user.getFaceUrl(), (ImageView) findViewById(R.id.personal_photo), options);
        TextView name = ((TextView) findViewById(R.id.personal_name));
        name.setText(user.getUserName());
        TextView number = ((TextView) findViewById(R.id.personal_number));
        number.setText(user.getUserId());
        qrCodeImage = (ImageView) findViewById(R.id.two_dimension_code_image);
        ImageView codeContainer = qrCodeImage;
        // The task is given the code ImageView to fill. It is started before the save directory is
        // created.
        QRCodeTask codeCreateTask = new QRCodeTask(CreateQRCodeActivity.this, codeContainer);
        codeCreateTask.execute();
        // Example: for user id 123 the path becomes /sdcard/115wangpan/123/dimensioncode/. It ends
        // with a separator, so a file name can be appended directly.
        saveDir = new StringBuilder().append("/sdcard/" + 115 + "wangpan/").append(DiskApplication.getInstance().getAccount().getUserId())
                .append(File.separator).append("dimensioncode").append(File.separator).toString();
        File dir = new File(saveDir);
        // mkdirs also creates /sdcard/115wangpan/<userId> when it is missing; its result is not
        // checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Holds the directory path built in onCreate.
     */
    String saveDir = "";

    /**
     * Returns true only when bitmap.compress reports success. If the file cannot be opened, the
     * FileNotFoundException is caught, its stack trace is printed, and the result is false. PNG is
     * lossless, so the quality value 100 has no effect.
     */
    static boolean saveBitmap(Bitmap bitmap, String file) {
        FileOutputStream fos;
        boolean isSuccess = false;
        try {
            fos = new FileOutputStream(file);
            isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate.
        CommonsService.activities.remove(this);
    }
}
