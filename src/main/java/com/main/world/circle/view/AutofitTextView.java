package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text size is shrunk by an AutofitHelper until the text fits its bounds; the
 * settings come from the AutofitTextView attributes.
 */
public class AutofitTextView extends AppCompatTextView {

    private AutofitHelper autofitHelper;

    public AutofitTextView(Context context) {
        super(context);
        initAutofit(null, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutofit(attrs, defStyle);
    }

    private void initAutofit(AttributeSet attrs, int defStyle) {
        autofitHelper = AutofitHelper.create(this, attrs, defStyle);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The helper is still null while the superclass constructor runs.
        if (autofitHelper != null) {
            autofitHelper.setTextSizeLimit(unit, size);
        }
    }

    /** The smallest size the text may shrink to, in the given unit. */
    public void setMinTextSize(int unit, float size) {
        autofitHelper.setMinTextSize(unit, size);
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(maxLines);
        }
    }
}
