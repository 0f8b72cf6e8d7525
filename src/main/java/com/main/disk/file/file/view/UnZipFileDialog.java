/*
 * Shows unzip progress in a non-cancelable full-width dialog and reports user actions through one
 * integer callback. The caller drives the display with updateState, which switches between the
 * progress layout and the done layout. showNetworkError shows the done layout with an error text
 * and turns the action button into a retry button. The button's current text decides whether a
 * click means retry or the folder action. zipDone decides whether closing needs confirmation. The
 * callback receives 1 for the folder button, 2 for closing after completion, 3 for a confirmed
 * close during unzipping and 4 for retry.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

import rx.functions.Action1;

public class UnZipFileDialog extends FullWidthDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.pb_unzip)
    ProgressBar pbUnzip;
    @BindView(R.id.ll_zip)
    LinearLayout llZip;
    @BindView(R.id.btn_check_dir)
    RoundedButton btnCheckDir;
    @BindView(R.id.ll_zip_done)
    LinearLayout llZipDone;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_done_tips)
    TextView tvDoneTips;
    /**
     * True only after updateState received exactly 100; showNetworkError leaves it unchanged.
     */
    private boolean zipDone;

    public UnZipFileDialog(Context context, Action1<Integer> onCloseClickListener) {
        super(context);
        setupView(onCloseClickListener);
    }

    private void setupView(Action1<Integer> onCloseClickListener) {
        View view = View.inflate(getContext(), R.layout.dialog_unzip_file, null);
        // Fills the @BindView fields from the inflated layout, so it must run before the listeners
        // below touch btnCheckDir and ivClose.
        ButterKnife.bind(this, view);

        setContentView(view);
        btnCheckDir.setOnClickListener(v -> onCheckDirClicked(onCloseClickListener, v));
        ivClose.setOnClickListener(v -> onCloseClicked(onCloseClickListener, v));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void onCheckDirClicked(Action1<Integer> onCloseClickListener, View v) {
        // The mode is read from the button label: showNetworkError sets the retry text, and
        // updateState at 100 sets the folder text.
        if (btnCheckDir.getText().toString().equals(getContext().getString(R.string.file_retry))) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showNetworkError(getContext());
                return;
            }
            // Retry leaves the dialog open, so later updateState calls can show the new progress.
            onCloseClickListener.call(4);
        } else {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showNetworkError(getContext());
                return;
            }
            if (onCloseClickListener != null) {
                onCloseClickListener.call(1);
            }
            dismiss();
        }
    }

    private void onCloseClicked(Action1<Integer> onCloseClickListener, View v) {
        // Once unzipping has finished, closing is immediate. While it is still running, a
        // confirmation alert appears first, and cancelling that alert changes nothing.
        if (zipDone) {
            if (onCloseClickListener != null) {
                onCloseClickListener.call(2);
            }
            dismiss();
        } else {
            AlertDialog closeDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.file_close_unzip_tips))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.yes, (di, which) -> onCloseConfirmed(onCloseClickListener, di, which))
                    .create();
            closeDialog.setCancelable(false);
            closeDialog.setCanceledOnTouchOutside(false);
            closeDialog.show();
        }
    }

    private void onCloseConfirmed(Action1<Integer> onCloseClickListener, DialogInterface di, int which) {
        // Without a network, the confirmation alert has already closed, but this dialog stays open
        // and no code is sent.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (onCloseClickListener != null) {
            onCloseClickListener.call(3);
        }
        dismiss();
    }

    public void updateState(int progress, int zipErrorCode) {
        // Any value other than exactly 100, such as 99 or 101, is treated as still in progress.
        zipDone = progress == 100;

        if (zipDone) {
            btnCheckDir.setText(R.string.file_check_dir);
            tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff_1a2734));
            // Error code 51009 selects the partial-completion texts and shows the extra tip; any
            // other code shows the plain completion text and hides the tip.
            if (51009 == zipErrorCode) {
                tvDoneTips.setText(R.string.file_unzip_part_done_tips);
                tvInfo.setText(R.string.file_unzip_part_done);
                tvDoneTips.setVisibility(View.VISIBLE);
            } else {
                tvDoneTips.setVisibility(View.GONE);
                tvInfo.setText(R.string.file_unzip_done);
            }
            llZipDone.setVisibility(View.VISIBLE);
            llZip.setVisibility(View.GONE);
            ivIcon.setImageResource(R.drawable.zip_done);
        } else {
            llZip.setVisibility(View.VISIBLE);
            llZipDone.setVisibility(View.GONE);
            pbUnzip.setProgress(progress);
            ivIcon.setImageResource(R.drawable.zip);
        }
    }

    public void showNetworkError() {
        // Reuses the done layout for the error message and switches the info text to the error
        // colour resource. The icon, the progress bar and zipDone are left as they were.
        llZipDone.setVisibility(View.VISIBLE);
        llZip.setVisibility(View.GONE);
        tvInfo.setText(R.string.network_exception_message);
        btnCheckDir.setText(R.string.file_retry);
        tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff_ee503f));
    }
}
