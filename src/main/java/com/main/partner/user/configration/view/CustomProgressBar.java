/*
 * Shows one of two looks inside a frame inflated from a layout: a logo with a spinner while work
 * runs, or a success icon once it has finished, each with a line of text. setIsLoading picks a
 * look and uses the built-in validating or success string; showStatus picks the same looks but
 * shows the caller's text. The hosting dialog switches between them as requests start and succeed.
 */
package com.main.partner.user.configration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class CustomProgressBar extends FrameLayout {
    private ImageView logoView;
    private ProgressBar progressSpinner;
    private ImageView successIcon;
    private TextView loadingText;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this frame as the parent attaches the layout's children to it, so the
        // lookups below search inside the frame; every constructor reaches here.
        View view = View.inflate(context, R.layout.layout_of_custom_progressbar, this);
        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        progressSpinner = (ProgressBar) view.findViewById(R.id.pb_bar);
        successIcon = (ImageView) view.findViewById(R.id.iv_success);
        loadingText = (TextView) view.findViewById(R.id.tv_loadingtext);
    }

    public void setIsLoading(boolean isLoading) {
        if (isLoading) {
            logoView.setVisibility(View.VISIBLE);
            progressSpinner.setVisibility(View.VISIBLE);
            successIcon.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(R.string.progress_validating));
        } else {
            // The logo and spinner go INVISIBLE rather than GONE, so they still hold their space
            // while the success icon shows.
            logoView.setVisibility(View.INVISIBLE);
            progressSpinner.setVisibility(View.INVISIBLE);
            successIcon.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.progress_validate_success));
        }
    }

    /**
     * Same switch as setIsLoading, but the text is statusMsg in both looks; the dialog calls it
     * only when it has a non-empty message.
     */
    public void showStatus(boolean isLoading, String statusMsg) {
        if (isLoading) {
            logoView.setVisibility(View.VISIBLE);
            progressSpinner.setVisibility(View.VISIBLE);
            successIcon.setVisibility(View.GONE);
            loadingText.setText(statusMsg);
        } else {
            logoView.setVisibility(View.INVISIBLE);
            progressSpinner.setVisibility(View.INVISIBLE);
            successIcon.setVisibility(View.VISIBLE);
            loadingText.setText(statusMsg);
        }
    }
}
