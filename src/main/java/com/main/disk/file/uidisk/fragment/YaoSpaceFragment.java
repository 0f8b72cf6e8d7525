/*
 * Dialog showing a space value text with a cancel button that dismisses it. The view is inflated
 * by hand and installed as the dialog's content, and the dialog can also be dismissed with back or
 * by touching outside.
 */
package com.main.disk.file.uidisk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.oblefen.androidclient.R;

@Deprecated
public class YaoSpaceFragment extends DialogFragment {

    private String spaceValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_of_yao_space, null);

        TextView tvSpaceValue = (TextView) dialogView.findViewById(R.id.space_value);
        tvSpaceValue.setText(spaceValue);
        dialogView.findViewById(R.id.space_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The inflated view is set directly as the dialog's content rather than returned below.
        // When getDialog is null, the view is not placed anywhere.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
