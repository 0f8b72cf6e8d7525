/*
 * Drives the auto-close countdown of a ReceiveFileSuccessDialog. Each emitted integer is formatted
 * into the countdown label through a string resource, and completion of the stream dismisses the
 * dialog.
 */
package com.main.partner.message.view;

import android.widget.TextView;

import com.oblefen.androidclient.R;

import rx.Subscriber;

class CountDownSubscriber extends Subscriber<Integer> {
    final ReceiveFileSuccessDialog dialog;
    final TextView countDownText;

    CountDownSubscriber(ReceiveFileSuccessDialog dialog, TextView countDownText) {
        this.dialog = dialog;
        this.countDownText = countDownText;
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onNext(Integer integer) {
        // A null label only skips the text update; completion still dismisses the dialog.
        if(null != countDownText) {
            countDownText.setText(dialog.getContext().getString(R.string.save_file_success_count_down,
                    integer));
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
