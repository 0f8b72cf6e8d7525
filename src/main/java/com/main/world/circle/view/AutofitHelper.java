/*
 * Shrinks a TextView's text size so its content fits the view's width within a line limit. A
 * helper made by of or create attaches a text watcher, whose every text change calls resize, and a
 * layout-change listener to the view. Each setter that changes a parameter also calls resize.
 * resize runs resizeText, which measures the text at the maximum size and, if it overflows,
 * binary-searches a smaller size, raises it to the minimum if needed and applies it in pixels. One
 * TextPaint is reused as scratch for all measuring, and listeners hear of each size change.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.AppStyleables;

import java.util.ArrayList;

public class AutofitHelper {
    /**
     * Attached to the view only while autofit is enabled; its onTextChanged calls resize.
     */
    private TextWatcher textWatcher = new AutofitTextWatcher(this);
    private View.OnLayoutChangeListener layoutChangeListener = new AutofitLayoutChangeListener(this);
    /**
     * Scratch paint, copied from the view's paint at each resize and then given trial sizes; it is
     * used only for measuring.
     */
    private TextPaint textPaint;
    private TextView textView;
    /**
     * Created on the first addListener; while null, size changes notify no one.
     */
    private ArrayList<PositionListener> listeners;

    /**
     * While true, setTextSizeLimit returns without effect.
     */
    private boolean isResizing;
    private boolean autoFit;
    private float minTextSize;
    private float maxTextSize;
    /**
     * Pixel size restored when autofit is disabled; starts as the view's text size at
     * construction.
     */
    private float textSizeLimit;
    /**
     * The binary search stops once its range is narrower than this many pixels; default 0.5.
     */
    private float precision;
    /**
     * Zero, negative or Integer.MAX_VALUE makes resizeText do nothing.
     */
    private int maxLines;

    /**
     * If the text fits at maxTextSize that size is kept; otherwise a search between 0 and
     * maxTextSize finds a fitting size, raised to minTextSize if smaller. Example: max 40, the
     * search returns 10, min 16, so 16 px is applied and the text may still overflow.
     */
    private static void resizeText(TextView textView, TextPaint textPaint,
                                   float minTextSize, float maxTextSize, int maxLines, float precision) {
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // Don't auto-size since there's no limit on lines.
            return;
        }
        // Usable width excludes horizontal padding; before the first layout the width is 0 and
        // nothing changes.
        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView
                .getPaddingRight();
        if (targetWidth <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        // Measures the text as it is shown, for example with a single-line transformation applied.
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, textView);
        }
        Context context = textView.getContext();
        // Falls back to system resources when the view has no context.
        Resources r = Resources.getSystem();
        DisplayMetrics displayMetrics;

        if (context != null) {
            r = context.getResources();
        }
        displayMetrics = r.getDisplayMetrics();
        // Copying the view's paint keeps typeface and style, so measurements match what is drawn.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(maxTextSize);
        // One line is tested by measured width; otherwise the text is wrapped at the maximum size
        // and its lines counted.
        if ((maxLines == 1 &&
                textPaint.measureText(text, 0, text.length()) > targetWidth)
                || getLineCount(text, textPaint, maxTextSize, targetWidth, displayMetrics) > maxLines) {
            maxTextSize = getBinarySearchSize(text, textPaint, targetWidth,
                    maxLines, 0.0f, maxTextSize, precision, displayMetrics);
        }
        if (maxTextSize < minTextSize) {
            maxTextSize = minTextSize;
        }
        // Every size here is already in pixels, so PX applies the value unchanged.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    /**
     * Bisects [low, high] in pixels by laying out the text at the midpoint: too many lines search
     * the lower half, too few the upper half, and exactly maxLines compares the widest line with
     * the target width. In the too-many and exact branches a range narrower than precision returns
     * low. Example: low 0, high 40, precision 0.5 narrows the range 40, 20, 10, 5, 2.5, 1.25,
     * 0.625, 0.3125 before stopping.
     */
    private static float getBinarySearchSize(CharSequence text, TextPaint textPaint,
                                             float targetWidth, int maxLines, float low, float high, float precision,
                                             DisplayMetrics displayMetrics) {
        final float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;

        // With PX, applyDimension returns mid unchanged.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                mid, displayMetrics));

        // For one line no layout is built: lineCount stays 1, equal to maxLines, so only the width
        // test decides.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int) targetWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            // The text is too large. Recurse on the lower half.
            if ((high - low) < precision) {
                return low;
            }

            return getBinarySearchSize(text, textPaint, targetWidth, maxLines, low,
                    mid, precision, displayMetrics);
        } else if (lineCount < maxLines) {
            // The text is too small. Recurse on the upper half.
            return getBinarySearchSize(text, textPaint, targetWidth, maxLines, mid,
                    high, precision, displayMetrics);
        } else {
            // We have a winner.
            float maxLineWidth = 0;

            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            } else {
                // The widest wrapped line decides whether this size still overflows sideways.
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }
            // We may print a slightly smaller than optimal size, but that's OK.
            if ((high - low) < precision) {
                return low;
            }
            if (maxLineWidth > targetWidth) {
                // too large
                return getBinarySearchSize(text, textPaint, targetWidth, maxLines, low,
                        mid, precision, displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                // too small
                return getBinarySearchSize(text, textPaint, targetWidth, maxLines, mid,
                        high, precision, displayMetrics);
            }
            // Reached only when the widest line equals the target width exactly.
            return mid;
        }
    }

    /**
     * Wraps the text at the given pixel size and width and returns the line count; leaves the
     * paint set to that size.
     */
    private static int getLineCount(CharSequence text, TextPaint textPaint, float maxTextSize,
                                    float targetWidth, DisplayMetrics displayMetrics) {
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, maxTextSize, displayMetrics));

        StaticLayout layout = new StaticLayout(text, textPaint, (int) targetWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        return layout.getLineCount();
    }

    /**
     * A single-line transformation gives 1; otherwise API 16 and up reads the view's max lines,
     * and older versions return -1, which turns resizing off.
     */
    private static int getMaxLines(TextView view) {
        int maxLines = -1;
        TransformationMethod method = view.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else if (Build.VERSION.SDK_INT >= 16) {
            maxLines = view.getMaxLines();
        }
        return maxLines;
    }

    /**
     * Default settings, with autofit enabled.
     */
    public static AutofitHelper of(TextView textView) {
        return create(textView, null, 0);
    }

    /**
     * Reads the AutofitTextView styleable by index: 2 enables autofit (default true), 0 the
     * minimum size in pixels, 1 the precision, each defaulting to the helper's current value. The
     * setters run resize even before setEnabled.
     */
    public static AutofitHelper create(TextView textView,
                                       AttributeSet attrs, int defStyle) {
        AutofitHelper helper = new AutofitHelper(textView);
        boolean sizeToFit = true;

        if (attrs != null) {
            Context context = textView.getContext();
            // Truncated because getDimensionPixelSize takes an int default.
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    AppStyleables.AutofitTextView, defStyle, 0);

            sizeToFit = ta.getBoolean(2, true);
            minTextSize = ta.getDimensionPixelSize(0, minTextSize);
            precision = ta.getFloat(1, precision);
            ta.recycle();
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }
        helper.setEnabled(sizeToFit);
        return helper;
    }

    /**
     * The view's current size becomes both the restore limit and the starting maximum; the minimum
     * defaults to 8 sp, e.g. 24 px at scaledDensity 3.
     */
    private AutofitHelper(TextView textView) {
        DisplayMetrics dm = textView.getContext().getResources().getDisplayMetrics();

        this.textView = textView;
        textPaint = new TextPaint();
        setTextSizeLimitInternal(textView.getTextSize());
        maxLines = getMaxLines(textView);
        minTextSize = dm.scaledDensity * 8.0f;
        maxTextSize = textSizeLimit;
        precision = 0.5f;
    }

    /**
     * Kept in insertion order; a listener added twice is notified twice.
     */
    public AutofitHelper addListener(PositionListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Only a changed value triggers resize, and resize runs even while autofit is disabled.
     */
    public AutofitHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            resize();
        }
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Converts from the given unit to pixels, e.g. 12 sp at scaledDensity 2 gives 24 px.
     */
    public AutofitHelper setMinTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }
        setMinTextSizeInternal(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        return this;
    }

    private void setMinTextSizeInternal(float size) {
        if (size != minTextSize) {
            minTextSize = size;
            resize();
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * A size with no unit is taken as sp.
     */
    public AutofitHelper setMaxTextSize(float size) {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public AutofitHelper setMaxTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }
        setMaxTextSizeInternal(TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics()));
        return this;
    }

    private void setMaxTextSizeInternal(float size) {
        if (size != maxTextSize) {
            maxTextSize = size;
            resize();
        }
    }

    /**
     * Replaces the limit read from the view; 1 selects the single-line width test.
     */
    public AutofitHelper setMaxLines(int lines) {
        if (maxLines != lines) {
            maxLines = lines;
            resize();
        }
        return this;
    }

    /**
     * Enabling attaches both listeners and resizes; disabling detaches them and restores
     * textSizeLimit. A call with the current state does nothing, so listeners are never attached
     * twice.
     */
    public AutofitHelper setEnabled(boolean enabled) {
        if (autoFit != enabled) {
            autoFit = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                resize();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLimit);
            }
        }
        return this;
    }

    /**
     * Changes only the size restored on disable, not maxTextSize.
     */
    public void setTextSizeLimit(int unit, float size) {
        if (isResizing) {
            return;
        }
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }
        setTextSizeLimitInternal(TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics()));
    }

    private void setTextSizeLimitInternal(float size) {
        if (textSizeLimit != size) {
            textSizeLimit = size;
        }
    }

    /**
     * Compares the view's size before and after resizeText and notifies only if it changed.
     */
    final void resize() {
        float oldSize = textView.getTextSize();

        isResizing = true;
        resizeText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        isResizing = false;
        float newSize = textView.getTextSize();
        if (newSize != oldSize) {
            notifyTextSizeChanged(newSize, oldSize);
        }
    }

    /**
     * Passes the new size first, then the old one.
     */
    private void notifyTextSizeChanged(float newSize, float oldSize) {
        if (listeners == null) {
            return;
        }
        for (PositionListener listener : listeners) {
            listener.onPositionChanged(newSize, oldSize);
        }
    }
}
