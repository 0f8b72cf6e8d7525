/*
 * Shows a two-button alert dialog and passes the pressed button to a callback supplied by the
 * caller. Instances come from newInstance, which sets the text and the callback on the new
 * fragment.
 */
package com.main.world.circle.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.oblefen.androidclient.R;

public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private CharSequence title;
    private CharSequence message;
    private ButtonClickCallback callback;
    public AlertDialogFragment() {

    }

    /**
     * Receives clicks from both buttons, with i as the DialogInterface button constant
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE), passed on unchanged. With a null callback a click only
     * closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.onButtonClick(i);
        }
    }

    public static AlertDialogFragment newInstance(CharSequence title, CharSequence message, ButtonClickCallback callback) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.title = title;
        dialogFragment.message = message;
        dialogFragment.callback = callback;

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons use this fragment as their listener, so onClick can tell them apart only by
        // its button argument.
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }
}
