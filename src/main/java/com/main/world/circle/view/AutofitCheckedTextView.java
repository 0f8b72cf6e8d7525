package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;

/**
 * CheckedTextView that forwards text size and line limits to an AutofitHelper so the text can be
 * resized to fit.
 */
public class AutofitCheckedTextView extends CheckedTextView implements PositionListener {

    private AutofitHelper autofitHelper;


    public AutofitCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context, attrs, 0);
    }

    public AutofitCheckedTextView(Context context) {
        super(context);
        initAutofit(context, null, 0);
    }

    public AutofitCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutofit(context, attrs, defStyle);
    }

    /**
     * Runs from the constructors, and the superclass constructor may call setTextSize or setLines
     * before this, which is why those overrides check for null.
     */
    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        autofitHelper = AutofitHelper.create(this, attrs, defStyle)
                .addListener((PositionListener) this);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The helper is still null during the superclass constructor, so this update is skipped
        // there.
        if (autofitHelper != null) {
            autofitHelper
                    .setTextSizeLimit(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);

        // Line count and max lines both go through the same helper call, so the last one set wins.
        if (autofitHelper != null) {
            autofitHelper
                    .setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (autofitHelper != null) {
            autofitHelper
                    .setMaxLines(maxLines);
        }
    }

    public AutofitHelper getAutofitHelper() {
        return autofitHelper;
    }

    /**
     * When sizeToFit is disabled, the text will not be automatically resized based on its content.
     */
    public void setSizeToFit(boolean sizeToFit) {
        // These accessors assume initAutofit has already run; they are not null-guarded.
        autofitHelper.setEnabled(sizeToFit);
    }

    public float getMaxTextSize() {
        return autofitHelper.getMaxTextSize();
    }

    /**
     * Sets the maximum text size for when sizeToFit is enabled.
     */
    public void setMaxTextSize(float maxTextSize) {
        autofitHelper.setMaxTextSize(maxTextSize);
    }

    public float getMinTextSize() {
        return autofitHelper.getMinTextSize();
    }

    /**
     * Sets the minimum text size, in sp, for when sizeToFit is enabled.
     *
     * @param minTextSize The minimum text size in sp.
     */
    public void setMinTextSize(int minTextSize) {
        // The value is always read as sp; other units need a call on the helper itself.
        autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public float getPrecision() {
        return autofitHelper.getPrecision();
    }

    /**
     * Sets the precision used to calculate the text size that fits within the view bounds.
     */
    public void setPrecision(float precision) {
        autofitHelper.setPrecision(precision);
    }

    @Override
    public void onPositionChanged(float x, float y) {

    }
}
