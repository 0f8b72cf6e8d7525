/*
 * Acts as a pull-to-refresh header: a frame of fixed height holding an IconLoadingView and an
 * optional caption, both pinned to the bottom centre. As a PtrUIHandler, it maps the pull distance
 * reported by PtrIndicator to the caption's alpha and to the icon's size, fade and upward shift.
 * It starts the spin when a refresh begins. It stops the spin and notifies the listener on
 * completion, and it blanks both children on reset. textOffset, the caption height captured after
 * layout, is subtracted in all of these distance calculations.
 */
package com.melverel.view.ptr.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.melverel.view.ptr.AttrIds;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrUIHandler;
import com.melverel.view.ptr.RefreshFinishListener;
import com.melverel.view.ptr.StyleableIds;
import com.melverel.view.ptr.indicator.PtrIndicator;

public class PathHeaderView extends FrameLayout implements PtrUIHandler {
    private CharSequence loadingText;
    private TextView textView;
    private Drawable backgroundDrawable;
    private int headerHeight = 64, bottomSpace = 16, textColor = 0xff000000;
    private IconLoadingView loadingView;
    private int textOffset;
    private RefreshFinishListener refreshListener;

    public PathHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public PathHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.PathLoadingLayoutStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The dp defaults are converted to pixels before the attributes are read, so XML values
        // override them.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                headerHeight, metrics);
        bottomSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomSpace,
                metrics);
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, metrics);
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                metrics);

        TypedArray arr = context.obtainStyledAttributes(attrs,
                StyleableIds.PathLoadingLayout, defStyle, 0);
        headerHeight = arr.getDimensionPixelSize(
                StyleableIds.PathLoadingLayout_path_loading_layout_height, headerHeight);
        bottomSpace = arr
                .getDimensionPixelSize(
                        StyleableIds.PathLoadingLayout_path_loading_layout_bottom_space_height,
                        bottomSpace);
        backgroundDrawable = arr
                .getDrawable(StyleableIds.PathLoadingLayout_path_loading_layout_background);
        int loadingWidth = arr.getDimensionPixelSize(
                StyleableIds.PathLoadingLayout_path_loading_width, defaultWidth);
        int loadingHeight = arr.getDimensionPixelSize(
                StyleableIds.PathLoadingLayout_path_loading_height, defaultHeight);
        loadingText = arr.getText(StyleableIds.PathLoadingLayout_path_loading_text);
        textColor = arr.getColor(StyleableIds.PathLoadingLayout_path_loading_text_color,
                textColor);
        arr.recycle();
        setBackgroundDrawable(backgroundDrawable);

        // The same attrs are passed so the icon reads its own colour and line width from the same
        // XML element.
        loadingView = new IconLoadingView(context, attrs);
        LayoutParams params = new LayoutParams(loadingWidth, loadingHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        addView(loadingView, params);
        textView = new TextView(context);
        textView.setText(loadingText);
        textView.setTextColor(textColor);
        textView.setTextSize(12);
        // The bottom padding lifts the caption text off the header's bottom edge.
        textView.setPadding(0, 0, 0, bottomSpace);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        addView(textView, params);
        // The caption is GONE when the text is null or empty.
        textView.setVisibility(hasLoadingText() ? VISIBLE : GONE);
    }

    /**
     * 获取Loading时，保持Header高度的值
     *
     * @hide
     */
    public int getOffsetToKeepHeaderWhileLoading() {
        // Sums the icon height, the caption height and two bottomSpace gaps when there is a
        // caption, or four without one, e.g. 72 + 40 + 2 * 48 = 208.
        return loadingView.getPathLoadingHeight()
                + textOffset
                + bottomSpace * (hasLoadingText() ? 2 : 4);
    }

    private boolean hasLoadingText() {
        return !TextUtils.isEmpty(loadingText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly headerHeight whatever the parent offers; the width spec
        // passes through unchanged.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Captured after each layout because onUIPositionChange and the keep-offset sum need the
        // laid-out caption height.
        textOffset = textView.getHeight();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        loadingView.stopAnimation();
        if (refreshListener != null) {
            refreshListener.onRefreshFinish();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Size 0 gives the icon zero scale and zero alpha, and the caption colour is made fully
        // transparent.
        loadingView.setPercent(0);
        loadingView.setSize(0);
        textView.setTextColor(ColorUtils.setAlphaComponent(textColor, 0));
        loadingView.stopAnimation();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        loadingView.startLoading();
    }

    public void setOnRefreshFinishListener(RefreshFinishListener l) {
        refreshListener = l;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
            byte status,
            PtrIndicator ptrIndicator) {
        // Position updates are ignored while refreshing, so the spinning icon keeps its last size
        // and place.
        if (frame.isRefreshing()) {
            return;
        }
        // The full-pull distance here is the indicator's keep offset, which is the header height
        // unless one was set.
        int offsetToRefresh = ptrIndicator.getOffsetToKeep();
        int currentPos = ptrIndicator.getCurrentPos();
        if (hasLoadingText()) {
            // The caption fades in only after the pull passes its own height, e.g. pos 140,
            // textOffset 40 and keep 200 give 0.5, so alpha is 127.
            int textOffset = currentPos - this.textOffset;
            if (textOffset >= 0) {
                float textAlpha = textOffset * 1.0f / offsetToRefresh;
                textAlpha = Math.min(1.0f, textAlpha);
                int alpha = (int) (textAlpha * 255);
                alpha = Math.max(0, alpha);
                alpha = Math.min(255, alpha);
                textView.setTextColor(ColorUtils.setAlphaComponent(textColor, alpha));
            }
        }
        // The icon starts growing only past the caption height plus half the icon height; below
        // that it is left at percent 0.
        int loadingViewOffset = currentPos - loadingView.getPathLoadingHeight() / 2
                - this.textOffset;
        if (loadingViewOffset < 0) {
            loadingView.setPercent(0);
            return;
        }
        // e.g. keep 200, textOffset 40 and half icon 36 give a denominator of 124; pos 138 gives
        // 62 / 124 = 0.5, so size is 50.
        float percent = loadingViewOffset * 1.0f
                / (offsetToRefresh - this.textOffset - loadingView.getPathLoadingHeight() / 2);
        percent = Math.min(1, percent);
        int size = (int) (100 * percent);
        size = Math.min(100, size);
        loadingView.setSize(size);
        loadingView.setPercent(100 * percent);
        // Only the bottomSpace term is scaled by percent, e.g. 40 + 48 * 0.5 = 64 with a caption;
        // the negative translation then moves the icon up above it.
        float offset = this.textOffset + (hasLoadingText() ? bottomSpace : bottomSpace * 2)
                * percent;
        loadingView.setTranslationY(-offset);
    }

}
