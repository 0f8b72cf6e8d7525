package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;

/**
 * CheckedTextView whose text size is fitted by AutofitHelper. Size and line settings are forwarded
 * to the helper so the fitting follows them.
 */
public class AutofitCheckedTextView extends CheckedTextView implements AutofitHelper.OnTextSizeChangeListener {
    private AutofitHelper helper;


    public AutofitCheckedTextView(Context context) {
        super(context);
        initAutofit(context, null, 0);
    }

    public AutofitCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context, attrs, 0);
    }

    public AutofitCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutofit(context, attrs, defStyleAttr);
    }

    /**
     * 初始化AutofitHelper
     */
    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        helper = AutofitHelper.create(this, attrs, defStyle)
                .addOnTextSizeChangeListener(this);
    }

    /**
     * The superclass constructor can run these overrides before initAutofit assigns helper, so
     * helper may still be null here.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (helper != null) {
            helper.setTextSize(unit, size);
        }
    }

    /**
     * A fixed line count is passed to the helper as its maximum line count.
     */
    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (helper != null) {
            helper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        if (helper != null)
            helper.setMaxLines(maxlines);
    }

    /**
     * Size changes need no reaction here. The listener is registered only to satisfy the helper.
     */
    @Override
    public void onTextSizeChange(float textSize, float previousSize) {
    }

    /**
     * @return The AutofitHelper instance associated with this TextView.
     */
    public AutofitHelper getAutofitHelper() {
        return helper;
    }

    /**
     * Sets whether the text size should be fit to the view.
     *
     * @param sizeToFit whether size should be fit to view.
     */
    public void setSizeToFit(boolean sizeToFit) {
        // This and the following accessors use helper without a null check, so call them only
        // after construction.
        helper.setSizeToFit(sizeToFit);
    }

    /**
     * @return the maximum size of the text.
     */
    public float getMaxTextSize() {
        return helper.getMaxTextSize();
    }

    /**
     * Sets the maximum text size.
     *
     * @param maxTextSize the maximum size to use for text in this view.
     */
    public void setMaxTextSize(float maxTextSize) {
        helper.setMaxTextSize(maxTextSize);
    }

    /**
     * @return the minimum size of the text.
     */
    public float getMinTextSize() {
        return helper.getMinTextSize();
    }

    /**
     * Set the minimum text size to the given value, interpreted as "scaled pixel" units.
     *
     * @param minTextSize the minimum size to use for text in this view.
     */
    public void setMinTextSize(int minTextSize) {
        // The value is taken in sp, so 12 means 12 sp.
        helper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    /**
     * @return the precision used when fitting the text size.
     */
    public float getPrecision() {
        return helper.getPrecision();
    }

    /**
     * Sets the precision used when fitting the text size.
     *
     * @param precision the amount of precision.
     */
    public void setPrecision(float precision) {
        helper.setPrecision(precision);
    }
}
