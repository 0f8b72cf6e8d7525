/*
 * Shows a non-cancelable dialog asking the user to confirm a video download, with a checkbox that
 * stores the don't-remind preference. Confirm runs the given Action0 and dismisses, while cancel
 * only dismisses. The constructor shows the dialog immediately.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.file.file.preferences.FileSettingsPrefs;
import com.oblefen.androidclient.R;

public class DownloadVideoConfirmDialog extends FullWidthDialog {

    @BindView(R.id.cb_agree)
    AppCompatCheckBox cbAgree;
    @BindView(R.id.tv_cancel)
    RoundedButton tvCancel;
    @BindView(R.id.tv_confirm)
    RoundedButton tvConfirm;

    public DownloadVideoConfirmDialog(Context context, rx.functions.Action0 onConfirm) {
        super(context);
        initView(onConfirm);
    }

    private void initView(rx.functions.Action0 onConfirm) {
        View view = View.inflate(getContext(), R.layout.dialog_download_video_confirm, null);
        ButterKnife.bind(this, view);

        // The preference is written on every toggle, so it persists even if the user then cancels.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeChanged(buttonView, isChecked));
        tvCancel.setOnClickListener(this::onCancelClicked);
        tvConfirm.setOnClickListener(v -> onConfirmClicked(onConfirm, v));

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        show();
    }

    /**
     * Static because it only writes to FileSettingsPrefs and touches no dialog state.
     */
    private static void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        FileSettingsPrefs.setNotRemindDownloadDialog(isChecked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * A null action is skipped. The action runs before dismiss, so an exception from it leaves the
     * dialog open.
     */
    private void onConfirmClicked(rx.functions.Action0 onConfirm, View v) {
        if (onConfirm != null) {
            onConfirm.call();
        }
        dismiss();
    }
}
