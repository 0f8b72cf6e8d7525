/*
 * Builds and shows a modal dialog holding two lines of agreement text, where one shared substring
 * in each line is made tappable. The setters store the texts and two listeners and return the
 * builder so calls can be chained. show() fills any empty text from string resources, inflates the
 * layout, attaches clickable spans and wires up three buttons. Taps on a link go to the DayView
 * callback. The close, cancel and OK buttons each notify the ThreeStateCallback and then dismiss
 * the dialog.
 */
package com.main.common.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

public class AgreementDialogBuilder {

    private Context context;

    /**
     * Receives close, cancel or confirm from the three buttons; when it is null, the buttons only
     * dismiss the dialog.
     */
    private ThreeStateCallback actionListener;

    /**
     * Receives taps on the linked substring of either line; when it is null, the links do nothing
     * on tap.
     */
    DayView callback;

    private String firstText;

    private String secondText;

    /**
     * Substring that is looked up in both texts to become the link; the span range in each text is
     * computed from indexOf of this value.
     */
    private String coreText;

    public AgreementDialogBuilder(Context context) {
        this.context = context;
    }

    public AgreementDialogBuilder setFirstText(String firstText) {
        this.firstText = firstText;
        return this;
    }

    public AgreementDialogBuilder setSecondText(String secondText) {
        this.secondText = secondText;
        return this;
    }

    public AgreementDialogBuilder setCoreText(String coreText) {
        this.coreText = coreText;
        return this;
    }

    public AgreementDialogBuilder setActionListener(ThreeStateCallback actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public AgreementDialogBuilder setCallback(DayView callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Null or empty texts are replaced with resource strings and written back to the fields, so a
     * second show() on the same builder reuses those defaults.
     */
    public void show() {
        if (TextUtils.isEmpty(firstText)) {
            firstText = context.getResources().getString(R.string.post_agreement_first);
        }

        if (TextUtils.isEmpty(secondText)) {
            secondText = context.getResources().getString(R.string.post_agreement_second);
        }

        if (TextUtils.isEmpty(coreText)) {
            coreText = context.getResources().getString(R.string.post_agreement_core);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_haft_transparent).create();
        dialog.setCanceledOnTouchOutside(false);
        // The content view is set only after show(), so the inflated layout is applied once the
        // dialog has been created.
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_post_agreement, null);
        dialog.setContentView(view);
        TextView tvSubFirst = (TextView) view.findViewById(R.id.tv_sub_first);
        TextView tvSubSecond = (TextView) view.findViewById(R.id.tv_sub_second);
        SpannableStringBuilder firstSpan = new SpannableStringBuilder(firstText);
        SpannableStringBuilder secondSpan = new SpannableStringBuilder(secondText);
        // Only the first occurrence of coreText gets the span; for example, firstText "Read the
        // Terms now" with coreText "Terms" gets a span from 9 to 14.
        firstSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onFirstLinkClick();
                }
            }
        }, firstText.indexOf(coreText), firstText.indexOf(coreText) + coreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        secondSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onSecondLinkClick();
                }
            }

        }, secondText.indexOf(coreText), secondText.indexOf(coreText) + coreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSubFirst.setText(firstSpan);
        tvSubSecond.setText(secondSpan);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the text still
        // renders, but taps never reach onClick.
        tvSubFirst.setMovementMethod(LinkMovementMethod.getInstance());
        tvSubSecond.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.btn_close).setOnClickListener(v -> onCloseClicked(dialog, v));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancelClicked(dialog, v));
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> onOkClicked(dialog, v));
    }

    /**
     * The listener is notified before dismiss(), so it runs while the dialog is still showing.
     */
    private void onCloseClicked(AlertDialog dialog, View v) {
        if (actionListener != null) {
            actionListener.onClose();
        }
        dialog.dismiss();
    }

    private void onCancelClicked(AlertDialog dialog, View v) {
        if (actionListener != null) {
            actionListener.onCancel();
        }
        dialog.dismiss();
    }

    private void onOkClicked(AlertDialog dialog, View v) {
        if (actionListener != null) {
            actionListener.onConfirm();
        }
        dialog.dismiss();
    }

}
