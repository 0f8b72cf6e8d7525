/*
 * Confirms that a received file was saved, then offers to check the file or to return to the chat,
 * and closes itself after a countdown. The countdown is subscribed during construction and handed
 * to a CountDownSubscriber. That subscriber writes each tick into the label and dismisses this
 * dialog when the stream completes.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.utils.click.RxUtils;
import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;

public class ReceiveFileSuccessDialog extends FullWidthDialog {


    public ReceiveFileSuccessDialog(Context context, Action0 checkFile) {
        super(context);
        setupViews(checkFile);
    }

    private void setupViews(Action0 checkFile) {
        View view = View.inflate(getContext(), R.layout.dialog_receive_file_success, null);
        setContentView(view);
        TextView countDownText = (TextView)view.findViewById(R.id.show_text_count_down);
        // Subscribed in the constructor, so the countdown is tied to creating the dialog rather
        // than to showing it.
        RxUtils.countdown(5, 0L, 1L, TimeUnit.SECONDS).
                subscribe(new CountDownSubscriber(this, countDownText));
        view.findViewById(R.id.check_file).setOnClickListener(v -> onCheckFileClick(checkFile, v));
        view.findViewById(R.id.continue_chat).setOnClickListener(v -> onContinueChatClick(v));
        // Outside taps are ignored, but back press may still dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void onCheckFileClick(Action0 checkFile, View view) {
        // A null action is allowed; the dialog is still dismissed.
        if(null != checkFile) {
            checkFile.call();
        }
        dismiss();
    }

    private void onContinueChatClick(View view) {
        dismiss();
    }
}
