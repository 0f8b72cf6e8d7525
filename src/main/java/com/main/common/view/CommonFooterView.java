/*
 * Footer row for a paging list that switches one inflated layout between a clickable retry text, a
 * spinner with loading text, an empty-result block and hidden. showReset, showLoading, showEmpty
 * and hide each set the visibility of the children they touch and record a ListLoadState, which
 * the is*State queries read back. hideFooterView only hides the layout and leaves the recorded
 * state alone.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;

/**
 * 类描述: 列表底部刷新控件 <br/>
 */
public class CommonFooterView extends LinearLayout {

    private LinearLayout emptyLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    private View footerView;
    /**
     * Only the two-argument constructor sets this; otherwise it stays null when showReset passes
     * it to setText.
     */
    private String resetText;
    /**
     * This is null until one of the show or hide methods runs; isShowing treats that null as
     * showing because it only compares against HIDE.
     */
    private ListLoadState state;
    /**
     * The value is only stored and returned here; nothing in this class branches on it.
     */
    private boolean enableLoading = true;//是否分页加载 true加载 false不加载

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
        // The layout is inflated without a parent, so its own root layout parameters are dropped
        // and replaced by the MATCH_PARENT ones given to addView below.
        footerView = LayoutInflater.from(context).inflate(R.layout.load_data_footer, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progress_more);
        progressText = (TextView) footerView.findViewById(R.id.progress_text);
        emptyLayout = (LinearLayout) footerView.findViewById(R.id.empty_layout);
        setGravity(Gravity.CENTER);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showReset() {
        emptyLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(resetText);
        // Only the reset state leaves the footer clickable, so a listener set through
        // setFooterViewOnClickListener acts as a retry. View.setOnClickListener also makes the
        // view clickable, so set the listener before calling the show methods.
        footerView.setClickable(true);
        this.state = ListLoadState.RESET;
    }

    public void showLoading() {
        emptyLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(R.string.loading);
        footerView.setClickable(false);
        this.state = ListLoadState.LOADING;
    }

    public void hide() {
        emptyLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        footerView.setClickable(false);
        this.state = ListLoadState.HIDE;
    }

    /**
     * The state is not updated here, so after this call isShowing and isLoadingState still report
     * whatever was last recorded.
     */
    public void hideFooterView() {
        footerView.setVisibility(View.GONE);
        footerView.setClickable(false);
    }

    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        footerView.setClickable(false);
        progressBar.setVisibility(View.GONE);
        // progressText is hidden here; showReset and showLoading make it visible again.
        progressText.setVisibility(View.GONE);
        // NONE is not HIDE, so isShowing returns true while the empty block is shown.
        this.state = ListLoadState.NONE;
    }

    public void setFooterViewOnClickListener(OnClickListener listener) {
        footerView.setOnClickListener(listener);
    }

    public void setFooterViewBackground(int resId) {
        footerView.setBackgroundResource(resId);
    }

    public ListLoadState getCurrentState() {
        return state;
    }

    public boolean isResetState() {
        return getCurrentState() == ListLoadState.RESET;
    }

    public boolean isShowing() {
        return getCurrentState() != ListLoadState.HIDE;
    }

    public boolean isLoadingState() {
        return getCurrentState() == ListLoadState.LOADING;
    }

    public void setEnableLoading(boolean enableLoading) {
        this.enableLoading = enableLoading;
    }

    public boolean getEnableLoading() {
        return this.enableLoading;
    }

    public void setTextColor(int textColor) {
        progressText.setTextColor(textColor);
    }

    public void setTextViewText(String text) {
        progressText.setText(text);
    }
}
