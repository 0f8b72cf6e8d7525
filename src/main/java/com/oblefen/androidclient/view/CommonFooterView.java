/*
 * Wraps an inflated footer layout and switches it among four looks: reset text, spinner with
 * loading text, hidden, and an empty-data layout. Each show or hide method sets the child
 * visibilities, the footer's clickability and the recorded FooterState together. The query methods
 * read only that recorded state, so they reflect the last show or hide call rather than the views
 * themselves. Callers attach a click listener through setFooterViewOnClickListener, and only the
 * reset look leaves the footer clickable.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;

/**
 * 底部布局控制类
 */
public class CommonFooterView extends LinearLayout {

    /**
     * The look last applied by one of the show or hide methods, as returned by getCurrentState.
     */
    public enum FooterState {
        RESET,      // 默认状态 显示重置文字
        LOADING,    // 加载中状态 显示转菊花图标
        HIDE,       // 隐藏状态
        NONE        // 空的状态
    }

    private View footerView;
    private ProgressBar progressBar;
    private TextView textView;
    private LinearLayout emptyLayout;
    private String resetText;
    /**
     * Null until a show or hide method runs; with no state, isFooterShown returns true while
     * isResetState and isLoading return false.
     */
    private FooterState state;

    /**
     * whether loading is enabled
     */
    private boolean enableLoading = true;

    public CommonFooterView(Context context) {
        super(context);
        initView(context);
    }

    public CommonFooterView(Context context, String resetText) {
        super(context);
        this.resetText = resetText;
        initView(context);
    }

    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout's root parameters are dropped; addView below
        // supplies match-parent sizing instead.
        footerView = LayoutInflater.from(context).inflate(R.layout.load_data_footer, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progress_more);
        textView = (TextView) footerView.findViewById(R.id.progress_text);
        emptyLayout = (LinearLayout) footerView.findViewById(R.id.empty_layout);
        setGravity(Gravity.CENTER);
        addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * reset
     */
    public void showResetState() {
        emptyLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        // resetText stays null unless the two-argument constructor set it, in which case the text
        // view shows no text.
        textView.setText(resetText);
        // Only this look makes the footer clickable, so the listener set through
        // setFooterViewOnClickListener can fire only here.
        footerView.setClickable(true);
        state = FooterState.RESET;
    }

    /**
     * loading
     */
    public void showLoading() {
        emptyLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.loading);
        footerView.setClickable(false);
        state = FooterState.LOADING;
    }

    /**
     * hide footer
     */
    public void hideFooter() {
        emptyLayout.setVisibility(View.GONE);
        // Hiding footerView leaves this LinearLayout itself visible; only the inflated child
        // disappears.
        footerView.setVisibility(View.GONE);
        footerView.setClickable(false);
        state = FooterState.HIDE;
    }

    /**
     * in case no data,show empty view
     */
    public void showEmpty() {
        // Shows the empty layout and hides the spinner and text; showResetState and showLoading
        // make the text visible again.
        emptyLayout.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        footerView.setClickable(false);
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        state = FooterState.NONE;
    }

    public void setFooterViewOnClickListener(View.OnClickListener clickListener) {
        footerView.setOnClickListener(clickListener);
    }

    public void setFooterViewBackground(int resId) {
        footerView.setBackgroundResource(resId);
    }

    public FooterState getCurrentState() {
        return state;
    }

    public boolean isResetState() {
        return getCurrentState() == FooterState.RESET;
    }

    public boolean isFooterShown() {
        return getCurrentState() != FooterState.HIDE;
    }

    public boolean isLoading() {
        return getCurrentState() == FooterState.LOADING;
    }

    public void setEnableLoading(boolean enable) {
        this.enableLoading = enable;
    }

    public boolean getEnableLoading() {
        return enableLoading;
    }

    /**
     * Passed straight to TextView.setTextColor, which takes a color value, not a resource id.
     */
    public void setTextColor(int colorId) {
        textView.setTextColor(colorId);
    }

    /**
     * Changes the text without touching the state; a later showResetState or showLoading
     * overwrites it.
     */
    public void setTextViewText(String text) {
        this.textView.setText(text);
    }
}
