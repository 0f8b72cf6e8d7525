/*
 * Builds an AlertDialog around a stored content view that sits at the bottom of the screen, spans
 * its full width, sizes to its content and has a transparent background. When the dialog appears,
 * the grid password view is asked to show its keyboard, and a click on the image view cancels the
 * dialog.
 */
package com.main.partner.user.configration.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

public class CustomDialogBuilder extends AlertDialog.Builder {
    private View contentView;
    private GridPasswordView passwordView;
    private ImageView clearInputOnShow;

    @Override
    public AlertDialog create() {
        setView(contentView);
        AlertDialog dialog = super.create();
        // The show listener runs once the dialog is on screen, so the keyboard request is made
        // only then.
        dialog.setOnShowListener(dialog1 -> onDialogShow(dialog1));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        clearInputOnShow.setOnClickListener(view -> dismissOnClick(dialog, view));

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The edited width, height and gravity take effect when the attributes are passed back
        // here.
        window.setAttributes(layoutParams);
        return dialog;
    }

    private void onDialogShow(DialogInterface dialog) {
        this.passwordView.showKeyboard();
    }

    private static void dismissOnClick(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    protected CustomDialogBuilder() {
        super((Context) null);
    }
}
