package com.main.disk.file.file.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.main.common.view.FullWidthDialog;
import com.main.disk.file.file.utils.FileShareManager;
import com.oblefen.androidclient.R;

/**
 * Offers to open a share link found on the clipboard. When the share needs a receive code that the
 * clipboard text did not hold rightly, the user types it here before the share is opened.
 */
public class CheckShareLinkDialog extends FullWidthDialog {

    ImageView closeIv;
    TextView tvTitle;
    EditText etReceiveCode;
    Button lookShareBtn;

    private final Activity activity;
    private final String code;

    /**
     * @param state          the share asks for a receive code
     * @param isRightReceive the receive code found with the link is the right one
     * @param url            the link as found
     * @param receiveCode    the receive code found with the link, or ""
     * @param code           the share code parsed from the link
     */
    public CheckShareLinkDialog(Activity activity, boolean state, boolean isRightReceive, String url, String receiveCode, String code) {
        super(activity);
        this.activity = activity;
        this.code = code;

        View view = View.inflate(activity, R.layout.dialog_check_share_link, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        tvTitle.setText(url);
        boolean askCode = state && !isRightReceive;
        etReceiveCode.setVisibility(askCode ? View.VISIBLE : View.GONE);
        etReceiveCode.setText(receiveCode);
        closeIv.setOnClickListener(v -> dismiss());
        lookShareBtn.setOnClickListener(v -> openShare(askCode ? etReceiveCode.getText().toString().trim() : receiveCode));

        if (!activity.isFinishing()) {
            show();
        }
    }

    /**
     * Opens the share the way a scanned share code is opened (share type 7).
     */
    private void openShare(String receiveCode) {
        FileShareManager.Companion.getInstance(activity).startShare(activity, code, receiveCode == null ? "" : receiveCode, 7);
        dismiss();
    }
}
