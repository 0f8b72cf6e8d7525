/*
 * Routes clicks on the dialog's two buttons: the cancle id dismisses the dialog, and the confirm
 * id hands off to the owner's confirm only when a time listener is set.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.view.View;

import com.melverel.ohdroid.timepickerlibrary.IdResources;

class ConfirmCancelClickListener implements View.OnClickListener {
    final TwoTimePickerDialog2 owner;

    ConfirmCancelClickListener(TwoTimePickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View clickedView) {
        int viewId = clickedView.getId();
        if (viewId == IdResources.cancle) {
            owner.dismiss();
        } else if (viewId == IdResources.confirm && owner.timeListener != null) {
            owner.confirm();
        }
    }
}
