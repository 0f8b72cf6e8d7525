/*
 * Replaces the default text drawing with custom drawing only when DeviceUtils.isModel matches one
 * model, and otherwise defers to AppCompatTextView. The custom path walks the view's Layout line
 * by line and draws each line at a running baseline. Lines that the layout wrapped, other than the
 * last, are drawn one character at a time with the leftover width spread evenly between
 * characters. onDraw sets baselineY and measuredWidth before drawJustifiedLine reads them, so that
 * helper is only valid when called from onDraw.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.main.common.utils.DeviceUtils;

public class TextViewLine extends AppCompatTextView {
    /**
     * Holds the baseline y of the line being drawn; it is reset on each onDraw and advanced by one
     * line height per line.
     */
    private int baselineY;
    /**
     * Holds the width captured at the start of onDraw, used as the target width for justified
     * lines.
     */
    private int measuredWidth;

    public TextViewLine(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Only on this model the text is drawn here, with wrapped lines stretched to the full width
        if (!DeviceUtils.isModel("ONEPLUS A3000")) {
            super.onDraw(canvas);
            return;
        }
        final TextPaint paint = this.getPaint();
        // Applies the current text color and drawable state to the paint so the custom drawing
        // follows state-dependent colors.
        paint.setColor(this.getCurrentTextColor());
        paint.drawableState = this.getDrawableState();
        measuredWidth = this.getMeasuredWidth();

        final String text = this.getText().toString();
        baselineY = 0;

        // The first baseline is placed at the text size from the top, without adding top padding.
        baselineY += this.getTextSize();

        final Layout layout = this.getLayout();
        if (null == layout) {
            return;
        }

        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // For example, ascent -28 and descent 7.4 give ceil(35.4) = 36; with multiplier 1.2 and
        // add 4 the line height is (int)(47.2) = 47.
        final int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        final int currentLineHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            final int lineStart = layout.getLineStart(i);
            final int lineEnd = layout.getLineEnd(i);
            // The natural width of this line's characters; the gap between it and measuredWidth is
            // the space to distribute.
            final float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            final String line = text.substring(lineStart, lineEnd);
            // The last line, and any line that ends in an explicit newline, is drawn left-aligned
            // at x 0 without stretching.
            if (i < layout.getLineCount() - 1) {
                if (isSoftWrapped(line)) {
                    drawJustifiedLine(canvas, lineStart, line, lineWidth);
                } else {
                    canvas.drawText(line, 0, baselineY, paint);
                }
            } else {
                canvas.drawText(line, 0, baselineY, paint);
            }
            baselineY += currentLineHeight;
        }
    }

    /**
     * Draws characters one by one and adds a fixed gap after each. In the plain case the last
     * character ends exactly at measuredWidth: with width 300, line width 260 and 11 characters,
     * 40 spread over 10 gaps gives 4 px per gap.
     */
    private void drawJustifiedLine(final Canvas canvas, final int lineStart, final String line, final float lineWidth) {
        float totalWidth = 0;

        String drawLine = line;
        if (hasIndent(lineStart, line)) {
            String space = "  ";
            canvas.drawText(space, totalWidth, baselineY, getPaint());
            totalWidth += StaticLayout.getDesiredWidth(space, getPaint());

            // Skips the two spaces that were just drawn.
            drawLine = line.substring(2);
        }

        // end is the number of gaps between characters, and it is the divisor for the extra space.
        final int end = drawLine.length() - 1;
        final int textLength = drawLine.length();

        int lastIndex = -1;
        // Two leading ideographic spaces (U+3000) are drawn together without stretching. Setting
        // lastIndex to 1 makes the loop start at the third character.
        if (textLength > 2 && drawLine.charAt(0) == '\u3000' && drawLine.charAt(1) == '\u3000') {
            lastIndex = 1;
            String space = drawLine.substring(0, 2);
            final float spaceWidth = StaticLayout.getDesiredWidth(space, getPaint());
            canvas.drawText(space, totalWidth, baselineY, getPaint());
            totalWidth += spaceWidth;
        }

        final float justifiedLength = measuredWidth - lineWidth;
        final float word_space = justifiedLength / end;
        String word;
        for (int j = 1 + lastIndex; j < drawLine.length(); j++) {
            word = String.valueOf(drawLine.charAt(j));
            final float fit_space_origin = word_space;
            final float word_width = StaticLayout.getDesiredWidth(word, getPaint());
            canvas.drawText(word, totalWidth, baselineY, getPaint());
            totalWidth += word_width + fit_space_origin;
        }
    }

    private boolean hasIndent(final int lineStart, final String drawLine) {
        // Needs more than three characters so the substring(2) in drawJustifiedLine always leaves
        // text; lineStart is not used.
        return drawLine.length() > 3 && drawLine.charAt(0) == ' ' && drawLine.charAt(1) == ' ';
    }

    /**
     * A line that does not end in '\n' was broken by the layout, so it gets stretched. Null or
     * empty lines return false.
     */
    private boolean isSoftWrapped(final String line) {
        return null != line && 0 != line.length() && line.charAt(line.length() - 1) != '\n';
    }
}
