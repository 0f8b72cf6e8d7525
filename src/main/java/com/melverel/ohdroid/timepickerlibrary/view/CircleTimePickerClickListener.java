/*
 * Routes button clicks in CircleTimePickerDialog by view id: cancle dismisses the dialog, while
 * confirm calls confirmSelection only if the dialog's listener is set, otherwise that click does
 * nothing.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.view.View;

import com.melverel.ohdroid.timepickerlibrary.IdResources;

class CircleTimePickerClickListener implements View.OnClickListener {
    final CircleTimePickerDialog dialog;

    CircleTimePickerClickListener(CircleTimePickerDialog circleTimePickerDialog) {
        this.dialog = circleTimePickerDialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdResources.cancle) {
            this.dialog.dismiss();
        } else if (id == IdResources.confirm && this.dialog.listener != null) {
            this.dialog.confirmSelection();
        }
    }
}
