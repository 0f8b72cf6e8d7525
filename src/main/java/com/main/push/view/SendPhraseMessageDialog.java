package com.main.push.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks whether to send a phrase: shows the phrase and runs the confirm action on OK.
 */
public class SendPhraseMessageDialog {

    private final Context context;
    private Runnable confirmAction;
    private String desc;

    public SendPhraseMessageDialog(Context context) {
        this.context = context;
    }

    public SendPhraseMessageDialog setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }

    public SendPhraseMessageDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(desc)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (confirmAction != null) {
                        confirmAction.run();
                    }
                })
                .show();
    }
}
