/*
 * Full-width dialog that shows itself on construction with a fixed content text and an Open
 * button. Clicking Open runs the given action, if it is not null, and then dismisses. Back closes
 * it, but a touch outside does not.
 */
package com.main.disk.photo.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class FloatPhotoWindowDialog extends FullWidthDialog {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_open)
    RoundedButton tvOpen;

    public FloatPhotoWindowDialog(Context context, rx.functions.Action0 action) {
        super(context);
        setupView(action);
    }

    private void setupView(rx.functions.Action0 action) {
        View view = View.inflate(getContext(), R.layout.dialog_float_window, null);
        ButterKnife.bind(this, view);
        if (tv_content != null) {
            tv_content.setText(R.string.float_photo_dialog_content);
        }
        // The action is captured here, so it is fixed for this dialog's lifetime.
        tvOpen.setOnClickListener(v -> onOpenClicked(action, v));
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        show();
    }

    private void onOpenClicked(rx.functions.Action0 action, View v) {
        if (action != null)
            action.call();
        dismiss();
    }
}
