package com.main.common.view.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Header of the chat list: a spinner shown while older messages load; hidden it takes no space.
 */
public class TalkHeaderView extends LinearLayout {

    private final ProgressBar progressBar;

    public TalkHeaderView(Context context) {
        this(context, null);
    }

    public TalkHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        progressBar.setPadding(0, padding, 0, padding);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showRefreshing() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideRefreshing() {
        progressBar.setVisibility(View.GONE);
    }
}
