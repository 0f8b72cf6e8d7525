/*
 * Full-width dialog with an icon, a message, an optional sub-message and one button that closes
 * it. The constructor copies the values from OneButtonDialogBuilder, and initView applies them
 * once. A few specific icon resources get their own scale type, top margin and header background.
 * Other icons are center-cropped with no top margin.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

import androidwheelview.dusunboy.github.com.library.d.b_2;

public class OneButtonDialog extends FullWidthDialog {

    private int iconRes;
    private int messageRes, subMessageRes;
    private String messageText;

    /**
     * Package-private; created through OneButtonDialogBuilder.build.
     */
    OneButtonDialog(@NonNull Context context, OneButtonDialogBuilder builder) {
        super(context);

        // The values are copied here, so changing the builder after build has no effect on this
        // dialog.
        iconRes = builder.iconRes;
        messageRes = builder.messageRes;
        messageText = builder.message;
        subMessageRes = builder.subMessageRes;

        initView();
    }

    private void initView() {
        View parentView = View.inflate(getContext(), R.layout.dialog_one_button, null);
        ImageView imIcon = (ImageView) parentView.findViewById(R.id.iv_dialog_icon);
        TextView tvMessage = (TextView) parentView.findViewById(R.id.tv_dialog_message);
        TextView tvSubMessage = (TextView) parentView.findViewById(R.id.tv_dialog_sub_message);
        Button button = (Button) parentView.findViewById(R.id.btn_dialog);
        LinearLayout llTop = (LinearLayout) parentView.findViewById(R.id.ll_top);

        // The icon is set only for a positive resource id; otherwise the layout's default icon and
        // margins stay.
        if (iconRes > 0) {
            imIcon.setImageResource(iconRes);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imIcon.getLayoutParams();
            // These two icons get CENTER scaling, a top margin of 27 converted by b_2.a with the
            // context, and the white top background.
            if (iconRes == R.mipmap.menu_xiaowu || iconRes == R.mipmap.home_dialog_vip) {
                imIcon.setScaleType(ImageView.ScaleType.CENTER);
                layoutParams.topMargin = b_2.a(getContext(), 27);
                llTop.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_top_white_bg));
            } else {
                // This icon gets CENTER scaling, a zero margin and the blue top background.
                if (iconRes == R.mipmap.first_star_legend) {
                    imIcon.setScaleType(ImageView.ScaleType.CENTER);
                    layoutParams.topMargin = b_2.a(getContext(), 0);
                    llTop.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_top_blue_bg));
                } else {
                    // Any other icon is center-cropped with a zero margin and keeps the layout's
                    // background.
                    imIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layoutParams.topMargin = b_2.a(getContext(), 0);
                }
            }
            // The layout params are set back on the view so the changed margin takes effect.
            imIcon.setLayoutParams(layoutParams);
        }

        // A non-empty message string takes precedence. When it is null or empty, the messageRes id
        // is used and must be a valid string resource.
        if (TextUtils.isEmpty(messageText)) {
            tvMessage.setText(messageRes);
        } else {
            tvMessage.setText(messageText);
        }

        // The sub-message line is hidden unless a positive resource id was given.
        tvSubMessage.setVisibility(subMessageRes > 0 ? View.VISIBLE : View.GONE);
        if (subMessageRes > 0) {
            tvSubMessage.setText(subMessageRes);
        }

        setContentView(parentView);
        // The single button does nothing but close the dialog.
        button.setOnClickListener(this::onButtonClick);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void onButtonClick(View view) {
        this.dismiss();
    }
}
