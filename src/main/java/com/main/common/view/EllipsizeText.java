/*
 * TextView that ellipsizes text over several lines itself instead of using the platform's
 * single-line truncation. Every text, line-limit, size or padding change marks the view for
 * recalculation. The next onDraw then lays the full text out with StaticLayout, keeps only the
 * allowed lines, strips trailing punctuation and puts an ellipsis into the last line, either in
 * its middle or before its last '.'. The result goes through SearchHignlightModel for highlighting
 * and is set back as the text under a guard, so fullText keeps the untrimmed original. Listeners
 * hear only when the ellipsized state flips.
 */
package com.main.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.main.common.component.map.model.SearchHignlightModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 经过重写的支持多行截断的控件
 *
 */
public class EllipsizeText extends TextView {

    /**
     * Matches any trailing run of periods, commas, ellipses, semicolons, colons and whitespace,
     * which is removed before the ellipsis is placed.
     */
    private static final Pattern END_PUNCTUATION_PATTERN = Pattern.compile("[\\.,…;\\:\\s]*$", Pattern.DOTALL);

    /**
     * State last reported to listeners, compared after each fit so events fire only on a change.
     */
    private boolean ellipsized;
    /**
     * The object to notify of any ellipsize events
     */
    private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();

    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    private boolean needsRecalculation;

    private Pattern endPunctuationPattern;

    /**
     * Untrimmed text; ellipsizeToFit always works from this, never from the shortened text on
     * screen.
     */
    private String fullText;

    private int maxLines;
    /**
     * Set while ellipsizeToFit writes its own trimmed text, so onTextChanged does not overwrite
     * fullText with it.
     */
    private boolean ignoreTextChange;

    private boolean ellipsizeAtEnd;

    private String highlightText;

    private int highlightColor;

    {
        //初始化变量
        highlightText = null;
        highlightColor = Color.BLACK;
    }

    public EllipsizeText(Context context) {
        this(context, null);
    }

    public EllipsizeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Platform ellipsizing is switched off so it cannot cut the text before this class lays it
        // out.
        super.setEllipsize(null);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
        // A missing maxLines attribute defaults to Integer.MAX_VALUE, which this class treats as
        // unlimited.
        int n = a.getInt(0, Integer.MAX_VALUE);
        setMaxLines(n);
        a.recycle();

        setEndPunctuationPattern(END_PUNCTUATION_PATTERN);
    }

    /**
     * Sets the regex pattern of punctuation allowed before the ellipsize character.
     */
    public void setEndPunctuationPattern(Pattern pattern) {
        endPunctuationPattern = pattern;
    }

    public final void setTextEllipsized(boolean ellipsizeAtEnd, CharSequence text) {
        this.ellipsizeAtEnd = ellipsizeAtEnd;
        setText(text);
    }

    /**
     * Shows a row's file name: a folder's name is cut at its end, a file's name in its middle, so
     * that its extension stays in view.
     */
    public final void setFileName(boolean isFolder, String name) {
        setTextEllipsized(isFolder, name);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        needsRecalculation = true;
    }

    @SuppressLint("Override")
    @Override
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * @return whether maxLines is unlimited
     */
    public boolean isMaxLinesUnlimited() {
        return maxLines == Integer.MAX_VALUE;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (!ignoreTextChange) {
            fullText = text.toString();
            needsRecalculation = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With unlimited lines the line count comes from the view height, so a size change forces
        // a new fit.
        if (isMaxLinesUnlimited()) {
            needsRecalculation = true;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (isMaxLinesUnlimited()) {
            needsRecalculation = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single-line view is left to the platform ellipsize that setEllipsize lets through;
        // MAX_VALUE passes this test too.
        if (maxLines > 1 && needsRecalculation) {
            ellipsizeToFit();
        }

        super.onDraw(canvas);
    }

    private void ellipsizeToFit() {
        String text = fullText;

        SearchHignlightModel highlightModel = new SearchHignlightModel();

        Layout layout = buildLayout(text);

        // The trim runs only when the full layout has more lines than may be shown.
        final int linesCount = getLinesCount();
        boolean ellipsized = false;
        if (layout.getLineCount() > linesCount) {

            //We have more lines of text than we are allowed to display.
            text = trimToLines(fullText, layout, linesCount);
            text = trimLastLine(endPunctuationPattern.matcher(text).replaceFirst(""));
            ellipsized = true;
        }

        highlightModel.setSpannableString(text, highlightText, highlightColor);
        if (!text.equals(getText())) {
            //改变文本时，调用该方法不断触发onTextChanged()
            ignoreTextChange = true;
            try {
                setText(highlightModel.getSpannableString());
            } finally {
                ignoreTextChange = false;
            }
        } else {
            // Text that is already the same is still set again so the highlight spans are applied.
            setText(highlightModel.getSpannableString());
        }
        needsRecalculation = false;

        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    private int getLinesCount() {
        // Unlimited lines means as many whole lines as fit the height; a -1 result falls back to
        // one line.
        if (isMaxLinesUnlimited()) {
            int fullyVisibleLinesCount = getFullyVisibleLinesCount();
            if (fullyVisibleLinesCount == -1) {
                return 1;
            } else {
                return fullyVisibleLinesCount;
            }
        } else {
            return maxLines;
        }
    }

    private int getFullyVisibleLinesCount() {
        Layout layout = buildLayout("");
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        final int lineHeight = layout.getLineBottom(0);
        return height / lineHeight;
    }

    private Layout buildLayout(String text) {
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Width excludes padding and spacing matches the view's, so the line breaks follow what
        // onDraw will show.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineSpacingExtra, false);
    }


    private String trimToLines(String text, Layout layout, int linesCount) {
        // Under two allowed lines or under three laid-out lines, the text is returned as it is.
        if (linesCount < 2 || layout.getLineCount() < 3) {
            return text;
        }
        // Example: five 20-character lines (ends 20, 40, 60, 80, 100) and linesCount 3 give index
        // 60 + 1 + 20 = 81, so the first 40 characters are joined to characters 81 to 99.
        String textLast = text.substring(layout.getLineEnd(layout.getLineCount() - 3) + 1 +
                text.substring(layout.getLineEnd(layout.getLineCount() - 2)).length());
        text = text.substring(0, layout.getLineEnd(linesCount - 2)) + textLast;
        return text;
    }

    /**
     * 设置了省略到中间后，创建新的文本
     *
     * @param text
     */
    private String trimLastLine(String text) {
        // Number of characters the ellipsis takes, here one.
        int desired = "\u2026".length();

        Layout layout = buildLayout(text);
        if (layout.getLineCount() < 2)
            return text;
        String textStart = text.substring(0, layout.getLineEnd(layout.getLineCount() - 2));
        String textLast = text.substring(layout.getLineEnd(layout.getLineCount() - 2));

        int start = 0;

        int end;

        if (ellipsizeAtEnd) {
            // End mode measures from the whole last line; otherwise the ellipsis goes before the
            // last '.', keeping an extension in view.
            end = (textLast.length() - desired);
        } else if (textLast.contains(".")) {
            end = (textLast.lastIndexOf(".") - desired);
        } else {
            end = (textLast.length() - desired);
        }
        if (end < start) {
            end = start;
        }
        // Take the current start position, and advance half way into the selected text segment.
        final int nearCenter = (start + end) / 2;
        // Example: last line "report_final.pdf" with its '.' at 12 gives end 11 and nearCenter 5,
        // so index 5 becomes the ellipsis: "repor…_final.pdf"; end mode gives end 15 and
        // "report_…inal.pdf".
        String center = textLast.substring(0, nearCenter < 0 ? 0 : nearCenter);
        String centerLast = textLast.substring((center + "\u2026").length());
        textLast = center + "\u2026" + centerLast;
        text = textStart + textLast;
        return text;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            // maxLines drops to 1 here without a recalculation, since onDraw does not fit
            // single-line views.
            maxLines = 1;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        //支持多行显示，因此无论传什么ellipsize设置，EllipsizeText将忽略
        if (maxLines <= 1) {
            super.setEllipsize(where);
        }
    }

}
