/*
 * Shows a full-width dialog that reports how many contacts a batch operation affected and offers a
 * follow-up step. Constructing it inflates the layout, binds the views and shows the dialog at
 * once, then fills in the message and button handlers, so callers need not call show. The action
 * code and the isDestruct flag together pick the message string, and isDestruct also relabels both
 * buttons. Confirm runs the supplied callback with an empty string and then dismisses; cancel only
 * dismisses.
 */
package com.main.disk.contacts.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class CleanOrSyncDialog extends FullWidthDialog {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_cancel)
    RoundedButton tvCancel;
    @BindView(R.id.btn_confirm)
    RoundedButton tvConfirm;

    /**
     * Same as the five-argument constructor with isDestruct false, so the non-destruct message
     * variants and the layout's own button labels are used.
     */
    public CleanOrSyncDialog(Context context, int count, int action, rx.functions.Action1<String> doSyncAction) {
        this(context, count, action, false, doSyncAction);
    }

    public CleanOrSyncDialog(Context context, int count, int action, boolean isDestruct, rx.functions.Action1<String> doSyncAction) {
        super(context);
        setupView(doSyncAction, count, action, isDestruct);
    }

    private void setupView(rx.functions.Action1<String> doSyncAction, int count, int action, boolean isDestruct) {
        View contentView = View.inflate(getContext(), R.layout.dialog_clean_or_sync, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        // The back key closes the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The dialog becomes visible before its message and click listeners are set; both are
        // still applied within this same call.
        show();

        // message for the finished batch operation
        String toastMessage = "";
        // Each action code maps to one string resource formatted with count. For codes 8 to 11, 13
        // and 14, isDestruct picks between two strings; for example, action 8 with isDestruct true
        // uses contacts_remove_space_success. Codes 7, 12, 15 and 17 ignore isDestruct, 17 also
        // ignores count, and any other code leaves the message empty.
        switch (action) {
            case 7:
                toastMessage = getContext().getString(R.string.contacts_delete_success, count);
                break;
            case 8:
                toastMessage = getContext().getString(isDestruct ? R.string.contacts_remove_space_success : R.string.contacts_remove_space_tips, count);
                break;
            case 9:
                toastMessage = getContext().getString(isDestruct ? R.string.contacts_remove_whippletree_success :
                        R.string.contacts_remove_whippletree_tips, count);
                break;
            case 10:
                toastMessage = getContext().getString(isDestruct ? R.string.contacts_remove_86_success : R.string.contacts_remove_86_tips, count);
                break;
            case 11:
                toastMessage = getContext().getString(isDestruct ? R.string.contacts_remove_slash_success : R.string.contacts_remove_slash_tips, count);
                break;
            case 12:
                toastMessage = getContext().getString(R.string.contacts_add_name_prefix_success, count);
                break;
            case 13:
                toastMessage = getContext().getString(isDestruct ? R.string.contacts_add_remark_success : R.string.contacts_add_remark_covered, count);
                break;
            case 14:
                toastMessage = getContext().getString(isDestruct ? R.string.contacts_add_company_success : R.string.contacts_add_company_covered, count);
                break;
            case 15:
                toastMessage = getContext().getString(R.string.contacts_add_number_prefix_success, count);
                break;
            case 17:
                toastMessage = getContext().getString(R.string.contacts_merge_success);
                break;
            default:
                break;
        }
        // Only with isDestruct are the buttons relabelled; otherwise they keep the labels set in
        // the layout.
        if (isDestruct) {
            tvConfirm.setText(R.string.contact_sync_now);
            tvCancel.setText(R.string.contacts_next_again_say);
        }
        tvMessage.setText(toastMessage);

        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(v -> onConfirmClick(doSyncAction, v));
    }

    private void onCancelClick(View v) {
        this.dismiss();
    }

    private void onConfirmClick(rx.functions.Action1<String> doSyncAction, View view) {
        // A null callback is allowed, and the dialog still closes.
        if (doSyncAction != null) doSyncAction.call("");
        this.dismiss();
    }
}
