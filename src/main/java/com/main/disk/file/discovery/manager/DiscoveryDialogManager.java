/*
 * Shows the two discovery pop-ups, the shake-result space dialog and the feedback prompt, holding
 * one instance of each in fields of a lazily created singleton. Once past their guards, both show
 * methods pass 100 to DiscoveryManager.notifyState and then build their dialog on the activity's
 * UI thread. The shake result takes priority: showShakeResult dismisses a visible feedback prompt,
 * while showFeedbackPrompt gives up when the shake dialog is visible. isDialogShowing reports
 * both, so DiscoveryManager can skip sign-in checks while either is on screen.
 */
package com.main.disk.file.discovery.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.AppStrings;
import com.main.disk.file.discovery.share.TakeSpaceInfo;
import com.oblefen.androidclient.settings.activity.FeedbackActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

public class DiscoveryDialogManager {

    private static DiscoveryDialogManager instance;
    /**
     * Set to null by onFeedbackDismissed when the prompt is cancelled; a prompt hidden any other
     * way stays here and is rebuilt on the next request.
     */
    private AlertDialog feedbackDialog;
    /**
     * Never cleared on dismissal, so every shake dialog after the first finds an old hidden
     * instance and takes the rebuild branch below.
     */
    private AlertDialog shakeDialog;

    private DiscoveryDialogManager() {}

    public static DiscoveryDialogManager getInstance() {
        if (instance == null) {
            synchronized (DiscoveryDialogManager.class) {
                if (instance == null) {
                    instance = new DiscoveryDialogManager();
                }
            }
        }
        return instance;
    }

    public void showShakeResult(Activity activity, TakeSpaceInfo info) {
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
        DiscoveryManager.getInstance().notifyState(100);
        // Posted to the UI thread so callers need not be on it themselves.
        activity.runOnUiThread(() -> showShakeDialog(info, activity));
    }

    private void showShakeDialog(TakeSpaceInfo info, Activity activity) {
        // A taken state shows the size of the last take, otherwise the available space; that
        // number fills the get_shake_info format.
        int spaceSize = info.isTakeState() ? info.getTakeSizeLast() : info.getSpace();

        String content = String.format(AppStrings.getStringById(R.string.get_shake_info), spaceSize);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog_haft_transparent);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_of_yao_space, null);

        TextView tipView = contentView.findViewById(R.id.tv_space_tip);
        // The same taken flag picks the tip, title and button text: taken shows the last take time
        // with the has-shaken wording, otherwise the get-space and congratulation wording.
        tipView.setText(info.isTakeState() ? activity.getString(R.string.shake_obtain_space_tip, info.getTakeTimeLastText()) : activity.getString(R.string.shake_get_space));

        TextView contentTextView = contentView.findViewById(R.id.space_value);
        contentTextView.setText(content);

        TextView cancel_tv = contentView.findViewById(R.id.tv_cancel);
        TextView titleView = contentView.findViewById(R.id.tv_title);

        titleView.setText(info.isTakeState() ? R.string.shake_dialog_has_shake : R.string.shake_dialog_congratulation);
        cancel_tv.setText(info.isTakeState() ? R.string.shake_dialog_i_see : R.string.shake_dialog_confirm);

        contentView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);
        contentView.findViewById(R.id.shake_close_btn).setOnClickListener(this::onCloseClick);

        // With no dialog yet, one is built from this fresh view; a visible one wins and the new
        // content is dropped; a hidden old one is cancelled, cleared and the request restarted
        // through showShakeResult.
        if (shakeDialog == null) {
            shakeDialog = builder.setView(contentView).create();
        } else if (shakeDialog.isShowing()) {
            return;
        } else {
            shakeDialog.cancel();
            shakeDialog = null;
            showShakeResult(activity, info);
        }
        shakeDialog.setCanceledOnTouchOutside(true);
        shakeDialog.show();
    }



    private void onCancelClick(View view) {
        shakeDialog.dismiss();
    }

    private void onCloseClick(View view) {
        shakeDialog.dismiss();
    }

    //显示反馈提示对话框
    public void showFeedbackPrompt(SwipeBackActivity activity) {
        // Mirror of showShakeResult: a visible shake result blocks the prompt, while a new shake
        // result dismisses a visible prompt.
        if (shakeDialog != null && shakeDialog.isShowing()) {
            return;
        }
        DiscoveryManager.getInstance().notifyState(100);
        activity.runOnUiThread(()-> showFeedbackDialog(activity));
    }

    private void showFeedbackDialog(SwipeBackActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.feedback_alert_dialog, null);

        if (feedbackDialog == null) {
            feedbackDialog = builder.setView(contentView)
                    .setPositiveButton(activity.getString(R.string.feedback_dialogs_confirm),(dialog, which) -> openFeedback(activity,dialog,which))
                    .setNegativeButton(activity.getString(R.string.feedback_dialogs_cancel), DiscoveryDialogManager::cancelDialog)
                    .setOnCancelListener(this::onFeedbackDismissed)
                    .create();
        } else if (feedbackDialog.isShowing()) {
            return;
        } else {
            feedbackDialog.cancel();
            feedbackDialog = null;
            showFeedbackPrompt(activity);
        }
        feedbackDialog.setCanceledOnTouchOutside(true);
        feedbackDialog.show();
    }

    private static void openFeedback(SwipeBackActivity activity, DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * Cancels rather than dismisses, so the cancel listener runs onFeedbackDismissed and the field
     * is cleared.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void onFeedbackDismissed(DialogInterface dialog) {
        // The identity check keeps a newer dialog in the field if an older instance reports its
        // cancel late.
        if (feedbackDialog == dialog) {
            feedbackDialog = null;
        }
    }

    // 判断是否有弹窗展示中，反馈或者结果提示，则暂停摇一摇
    public boolean isDialogShowing() {
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            return true;
        }
        return shakeDialog != null && shakeDialog.isShowing();
    }
}
