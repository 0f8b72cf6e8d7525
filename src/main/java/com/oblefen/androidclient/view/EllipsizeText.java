/*
 * Displays text shortened to fit its allowed lines, with an ellipsis in the last line, rebuilding
 * it in onDraw. The full text is kept in fullText, and changes to text, max lines, size or padding
 * set needsRelayout. applyEllipsis clears that flag after each rebuild and adds the suffix in
 * textColor through SpanTextBuilder. Listeners hear only when the truncated state flips.
 */
package com.oblefen.androidclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.oblefen.androidclient.UI.MapCommonUI.Model.SpanTextBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EllipsizeText extends TextView {
    /**
     * Removes trailing periods, commas, ellipses, semicolons, colons and whitespace, for example
     * "word, " becomes "word".
     */
    private static final Pattern END_PUNCTUATION_PATTERN = Pattern.compile("[\\.,…;\\:\\s]*$", Pattern.DOTALL);
    private final List<OnEllipsizeListener> listeners = new ArrayList<>();
    private String fullText;
    private int maxLinesValue;
    private Pattern endPunctuationPattern;
    private float lineMultiplier = 1.0f;
    private float lineExtra = 0.0f;
    private boolean updatingText;
    private boolean needsRelayout;
    private boolean ellipsizeLast;
    private boolean truncated;
    private String suffix;
    private int textColor = 0xff000000;

    public EllipsizeText(Context context) {
        this(context, null);
    }

    public EllipsizeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The built-in ellipsize is turned off, and android:maxLines is read from XML with
        // Integer.MAX_VALUE meaning no limit.
        super.setEllipsize(null);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.maxLines
        });
        setMaxLines(a.getInt(0, Integer.MAX_VALUE));
        a.recycle();
        setEndPunctuationPattern(END_PUNCTUATION_PATTERN);
    }

    public void setEndPunctuationPattern(Pattern pattern) {
        this.endPunctuationPattern = pattern;
    }

    /**
     * ellipsizeLast decides where ellipsizeMiddle places the ellipsis in the last line.
     */
    public final void setEllipsizeText(boolean ellipsizeLast, CharSequence text) {
        this.ellipsizeLast = ellipsizeLast;
        setText(text);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLinesValue = maxLines;
        needsRelayout = true;
    }

    @Override
    @SuppressLint("Override")
    public int getMaxLines() {
        return maxLinesValue;
    }

    public boolean isMaxLinesUnlimited() {
        return maxLinesValue == Integer.MAX_VALUE;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Kept so that createLayout measures with the same spacing the view draws with.
        this.lineExtra = add;
        this.lineMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
         // Text set by applyEllipsis itself does not replace fullText.
         if (!updatingText) {
             fullText = text.toString();
             needsRelayout = true;
         }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the no-limit mode depends on height, since it counts the lines that fit.
        if (isMaxLinesUnlimited()) {
            needsRelayout = true;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);

        if (isMaxLinesUnlimited()) {
            needsRelayout = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Single-line views skip this and keep TextView's own ellipsize.
        if (maxLinesValue > 1 && needsRelayout) {
            applyEllipsis();
        }
        super.onDraw(canvas);
    }

    private void applyEllipsis() {
        String workingTextValue = fullText;
        SpanTextBuilder builder = new SpanTextBuilder();
        Layout layout = createLayout(workingTextValue);
        int maxLinesValue = getLinesCount();
        boolean textChanged = false;

        // With too many lines, the text is trimmed, stripped of trailing punctuation, then given
        // an ellipsis.
        if (layout.getLineCount() > maxLinesValue) {
            workingTextValue = trimToLines(fullText, layout, maxLinesValue);
            workingTextValue = endPunctuationPattern.matcher(workingTextValue).replaceFirst("");
            workingTextValue = ellipsizeMiddle(workingTextValue);
            textChanged = true;
        }

        // The displayed text is built from the possibly truncated text and the suffix.
        builder.setup(workingTextValue, suffix, textColor);
        // updatingText stops onTextChanged from overwriting fullText with the shortened text.
        if (!workingTextValue.equals(getText())) {
            updatingText = true;
            try {
                setText(builder.build());
            } finally {
                updatingText = false;
            }
        } else {
            setText(builder.build());
        }
        needsRelayout = false;
        // Listeners are told only when truncation turns on or off.
        if (textChanged != truncated) {
            truncated = textChanged;
            for (OnEllipsizeListener listener : listeners) {
                listener.onEllipsized(textChanged);
            }
        }
    }

    private int getLinesCount() {
        int lines;
        if (isMaxLinesUnlimited()) {
            // In no-limit mode the count is how many lines fit the height, for example 100 px with
            // 24 px lines gives 4.
            lines = getFullyVisibleLinesCount();
            if (lines == -1) {
                lines = 1;
            }
        } else {
            lines = this.maxLinesValue;
        }
        return lines;
    }

    private int getFullyVisibleLinesCount() {
        // The bottom of an empty layout's first line is used as the line height.
        Layout layout = createLayout("");
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height / layout.getLineBottom(0);
    }

    private Layout createLayout(String workingText) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return new StaticLayout(workingText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, this.lineMultiplier, this.lineExtra, false);
    }

    /**
     * Joins the first maxLines-1 lines with a tail cut from later in the text, whose start depends
     * on the last line's length. It returns the input unchanged for maxLines under 2 or fewer than
     * 3 lines.
     */
    private String trimToLines(String workingText, Layout layout, int maxLines) {
        if (maxLines < 2 || layout.getLineCount() < 3) {
            return workingText;
        }

        int end = layout.getLineEnd(layout.getLineCount() - 3) + 1;
        String endText = workingText.substring(layout.getLineEnd(layout.getLineCount() - 2));

        String rest = workingText.substring(end + endText.length());

        end = layout.getLineEnd(maxLines - 2);
        return workingText.substring(0, end) + rest;
    }

    /**
     * Replaces one character of the last line with "…" at half of charsToHide. For example, last
     * line "abcdefg" with ellipsizeLast gives charsToHide 6, so the line becomes "abc…efg".
     */
    private String ellipsizeMiddle(String source) {
        String ellipse = "…";
        int lenEllipse = ellipse.length();

        Layout layout = createLayout(source);

        if (layout.getLineCount() < 2) {
            return source;
        } else {
            int extraCharsLength = layout.getLineEnd(layout.getLineCount() - 2);
            String source_left = source.substring(0, extraCharsLength);
            String source_right = source.substring(extraCharsLength);

            int charsToHide = ellipsizeLast ? (source_right.length() - lenEllipse) : (source_right.contains(".")?(source_right.lastIndexOf(".") - lenEllipse):(source_right.length() - lenEllipse));

            if (charsToHide < 0) {
                charsToHide = 0;
            }

            String leftText_part = source_right.substring(0, charsToHide / 2);
            String ellipse_part = leftText_part + ellipse;
            String rightText_part = source_right.substring(ellipse_part.length());
            return source_left + leftText_part + ellipse + rightText_part;
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        // Forces maxLinesValue to 1 so onDraw skips its own ellipsis.
        if (singleLine) {
            maxLinesValue = 1;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        // TextView ellipsize is allowed only at one line or fewer, where this view does not
        // ellipsize itself.
        if (maxLinesValue <= 1) {
            super.setEllipsize(truncateAt);
        }
    }

    public interface OnEllipsizeListener {
        void onEllipsized(boolean isEllipsized);
    }
}
