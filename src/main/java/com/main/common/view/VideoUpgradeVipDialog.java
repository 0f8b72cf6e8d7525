/*
 * Shows a cancelable upgrade prompt whose background image depends on the dialog type and whose
 * text is the caller's message. The public constructor stores the type, context and message.
 * onCreate runs when the dialog is first shown: it inflates the layout, picks the background and
 * wires the two buttons. The cancel icon only dismisses. The upgrade button acts by type: 10 opens
 * VipPayActivity and 11 opens a web page, and both then finish the host activity.
 */
package com.main.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.CommonUtils;
import com.main.partner.vip.vip.activity.VipPayActivity;
import com.oblefen.androidclient.R;

public class VideoUpgradeVipDialog extends AlertDialog {
    int dialogType = 0;
    Context context;
    private String message;
    private ImageView cancelView, backgroundImage;
    private Button upgradeButton;
    private TextView messageText;

    private VideoUpgradeVipDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(true);
    }

    /**
     * When the type is 10 or 11, the context must be an Activity, because the upgrade click casts
     * it to Activity in order to finish it.
     */
    public VideoUpgradeVipDialog(Context context, int dialogType, String message){
        this(context, R.style.dialog);
        this.dialogType = dialogType;
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_video_upgrade_dialog);

        cancelView = findViewById(R.id.iv_btn_cancel);
        upgradeButton = findViewById(R.id.upgradevip);
        backgroundImage = findViewById(R.id.iv_upgrade_bg);
        messageText = findViewById(R.id.text);

        // Type 11 gets the forever background, and every other value, including 10 and the default
        // 0, gets the plain one; the message is set the same way in both branches.
        if(dialogType == 11){
            backgroundImage.setImageResource(R.drawable.ic_video_upgrade_forever_vip_bg);
            messageText.setText(message);
        } else {
            backgroundImage.setImageResource(R.drawable.ic_video_upgrade_vip_bg);
            messageText.setText(message);
        }

        bindClickListeners();
    }

    private void bindClickListeners(){
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any type other than 10 or 11, the upgrade button does nothing and the dialog
                // stays open.
                switch (dialogType){
                    case 10:
                        dismiss();
                        VipPayActivity.launch(context);
                        dismiss();
                        ((Activity)context).finish();
                        break;
                    case 11:
                        CommonUtils.openWebPageShare(context, "https://vip.cloud-vault.example/forever/info", true);
                        dismiss();
                        ((Activity)context).finish();
                        break;
                    default:
                }
            }
        });
    }
}
