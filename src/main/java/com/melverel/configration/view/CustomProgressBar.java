/*
 * A loading indicator that inflates layout_of_custom_progressbar into itself and switches between
 * two states. While loading it shows the logo and spinner and removes the success icon; when done
 * it hides those two and shows the success icon. setIsLoading picks a fixed validating or success
 * message from string resources, while setLoadingWithText uses the caller's text in either state.
 */
package com.melverel.configration.view;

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
    private ProgressBar progressBar;
    private ImageView successView;
    private TextView loadingText;

    public CustomProgressBar(Context context) {
        this(context,null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the child views exist before any setter can run.
        initViews(context);
    }

    private void initViews(Context context) {
        // With this as root the layout is attached to the frame, and the returned view is the
        // frame itself, so the lookups below search its new children.
        View progressView = View.inflate(context,R.layout.layout_of_custom_progressbar,this);
        logoView = (ImageView)progressView.findViewById(R.id.iv_logo);
        progressBar = (ProgressBar) progressView.findViewById(R.id.pb_bar);
        successView = (ImageView)progressView.findViewById(R.id.iv_success);
        loadingText = (TextView)progressView.findViewById(R.id.tv_loadingtext);

    }

    public void setIsLoading(boolean loading) {
        if(loading) {
            //display loading status
            logoView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            successView.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(R.string.progress_validating));
        } else {
            //progress finishing..
            logoView.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the space of the logo and spinner, so the layout
            // does not shift when the success icon appears.
            progressBar.setVisibility(View.INVISIBLE);
            successView.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(R.string.progress_validate_success));
        }
    }

    public void setLoadingWithText(boolean loading,String text) {
        if(loading) {
            //display loading status
            logoView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            successView.setVisibility(View.GONE);
            loadingText.setText(text);
        } else {
            //progress finishing..
            logoView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            successView.setVisibility(View.VISIBLE);
            loadingText.setText(text);
        }
    }
}
