/*
 * A full-width dialog showing a fixed layout. It can be dismissed by back press, by an outside tap
 * or by its acknowledge text. The caller is responsible for showing it.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

public class TrustDevicesDialog extends FullWidthDialog {
    public TrustDevicesDialog(@NonNull Context context) {
        super(context);
        View view = View.inflate(context, R.layout.layout_trust_devices_dialog, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.tv_know).setOnClickListener(this::onKnowClicked);
    }

    private void onKnowClicked(View view) {
        dismiss();
    }
}
