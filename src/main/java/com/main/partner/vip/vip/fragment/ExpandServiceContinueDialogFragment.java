package com.main.partner.vip.vip.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.oblefen.androidclient.R;

/**
 * The help that the pay screens' "?" beside the continuous (auto-renewal) option opens: what
 * opening the VIP by continuous payment means.
 */
public class ExpandServiceContinueDialogFragment extends DialogFragment {

    private static final String TAG = "ExpandServiceContinueDialogFragment";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.vip_continue_open_text)
                .setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss())
                .create();
    }

    public static void show(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()
                || activity.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        new ExpandServiceContinueDialogFragment().show(activity.getSupportFragmentManager(), TAG);
    }
}
