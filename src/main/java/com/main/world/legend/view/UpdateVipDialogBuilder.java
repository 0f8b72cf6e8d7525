/*
 * Collects an icon, a cancel image, a message, button text and an action listener through chained
 * setters. build inflates the update dialog layout, applies these values to a new UpdateVipDialog
 * and wires its clicks. Values left at 0 or empty keep whatever the layout already shows. Close,
 * cancel and action clicks all dismiss the dialog, and the action first runs the stored listener.
 * The looked-up views are held in builder fields, so each build overwrites them with the newest
 * dialog's views.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.R;

/**
 * 升级开通会员弹窗构造类
 */
public class UpdateVipDialogBuilder {
    ImageView iconView;
    RelativeLayout rootLayout;
    /**
     * 0 means build falls back to the AppCompat dialog theme.
     */
    int themeRes;
    /**
     * The cancel image is shown by default and the close button is hidden by default.
     */
    boolean showCancel = true, showClose;
    int iconRes;
    int cancelRes;
    String message;
    int buttonTextRes;
    View.OnClickListener actionListener;
    ImageView cancelView, closeView;
    TextView messageView;
    Button actionButton;
    Context context;
    int buttonBackgroundRes;

    public UpdateVipDialogBuilder(Context context){
        this.context = context;
    }

    public UpdateVipDialogBuilder setIconRes(@DrawableRes int resource) {
        this.iconRes = resource;
        return this;
    }

    public UpdateVipDialogBuilder setCancelRes(@DrawableRes int resource) {
        this.cancelRes = resource;
        return this;
    }

    public UpdateVipDialogBuilder setMessageRes(@StringRes int resource) {
        // Resolved at call time, so a later setMessage or setMessageRes replaces it; the last call
        // wins.
        message = context.getResources().getString(resource);
        return this;
    }

    public UpdateVipDialogBuilder setMessage(String msg) {
        message = msg;
        return this;
    }

    public UpdateVipDialogBuilder setButton(@StringRes int resource, View.OnClickListener actionListener) {
        // A resource of 0 leaves the layout's own button text.
        buttonTextRes = resource;
        this.actionListener = actionListener;
        return this;
    }



    public UpdateVipDialog build() {
        final UpdateVipDialog dialog = themeRes != 0 ? new UpdateVipDialog(context, themeRes) :
                new UpdateVipDialog(context, R.style.Base_Theme_AppCompat_Dialog);
        final View view = View.inflate(context, R.layout.dialog_update_vip, null);

        iconView = (ImageView) view.findViewById(R.id.iv_dialog_icon);
        cancelView = (ImageView) view.findViewById(R.id.iv_dialog_cancel);
        messageView = (TextView) view.findViewById(R.id.tv_dialog_message);
        actionButton = (Button) view.findViewById(R.id.btn_dialog);
        closeView = (ImageView) view.findViewById(R.id.close_btn);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        if (showClose) {
            // The cast expects the root layout's parent to be a FrameLayout. Showing the close
            // button gives the root a 10 dp top and right margin.
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.setMargins(0, CommonUtils.dpToPxRounded(context, 10), CommonUtils.dpToPxRounded(context, 10), 0);
        }
        closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(v -> onCloseClick(dialog, v));
        // Only positive resource ids are applied; 0 keeps the layout's background.
        if(buttonBackgroundRes > 0){
            actionButton.setBackgroundResource(buttonBackgroundRes);
        }
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();

            // These two icons are centered without scaling and sit 27 dp down. Any other icon is
            // center-cropped with no top margin.
            if ((iconRes == R.mipmap.menu_xiaowu) || (iconRes == R.mipmap.home_dialog_vip)) {
                iconView.setScaleType(ImageView.ScaleType.CENTER);

                layoutParams.topMargin = AppUtils.dpToPx(context, 27);
            } else {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layoutParams.topMargin = AppUtils.dpToPx(context, 0);
            }

            // Reassigning the params makes the margin change take effect.
            iconView.setLayoutParams(layoutParams);

        }
        if (cancelRes > 0) {
            cancelView.setImageResource(cancelRes);
        }
        cancelView.setOnClickListener(v -> onCancelClick(dialog, v));

        // A null or empty message keeps the layout's text.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }


        // setText with an int is treated as a string resource id.
        if (buttonTextRes > 0) {
            actionButton.setText(buttonTextRes);
        }
        actionButton.setOnClickListener(v -> onActionClick(dialog, v));

        dialog.setContentView(view);
        return dialog;
    }
    private static void onCloseClick(UpdateVipDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onCancelClick(UpdateVipDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The listener runs before the dismiss, so it still sees the dialog open.
     */
    private void  onActionClick(UpdateVipDialog dialog, View v) {
        if (actionListener != null) {
            actionListener.onClick(v);
        }
        dialog.dismiss();
    }
}
