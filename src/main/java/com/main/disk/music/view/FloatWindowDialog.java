package com.main.disk.music.view;

import android.content.Context;
import android.view.View;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

import rx.functions.Action0;

/**
 * Asks to open the floating-window permission for the listening button. Shows itself from the
 * constructor; the open button runs the action and closes the dialog.
 */
public class FloatWindowDialog extends FullWidthDialog {

    public FloatWindowDialog(Context context, Action0 action) {
        super(context);
        View view = View.inflate(getContext(), R.layout.dialog_float_window, null);
        view.findViewById(R.id.tv_open).setOnClickListener(v -> {
            if (action != null) {
                action.call();
            }
            dismiss();
        });
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        show();
    }
}
