/*
 * Draws its own text line by line from getLayout() so that lines wrapping onto the next line are
 * stretched across the view width by spacing characters evenly. The last line and lines ending in
 * a newline are drawn left-aligned at their natural width. onDraw does not call super, so all
 * visible text comes from here. drawY and viewWidth are fields shared by onDraw and
 * drawJustifiedLine during one draw pass.
 */
package com.main.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.main.world.circle.view.BaseTextView;

/**
 * 实现两端对其
 */
public class NewlineTextView extends BaseTextView {

    /**
     * Baseline of the line being drawn; it starts at the text size and advances by the scaled line
     * height.
     */
    private int drawY;
    private int viewWidth;

    /**
     * 默认Construcotr
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public NewlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {

        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();
        String text = getText().toString();

        drawY = 0;
        // The first baseline is taken as the text size in pixels, and padding is not applied to x
        // or y.
        drawY += getTextSize();

        Layout layout = getLayout();
        if (layout == null)
            return;

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height is ceil(descent - ascent) scaled by the layout's spacing; for example 40px
        // with multiplier 1.2 and add 0 gives 48px.
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout
                .getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            // Natural width of the whole line, including any leading spaces, used below to find
            // the slack to spread.
            float width = StaticLayout.getDesiredWidth(text, lineStart,
                    lineEnd, getPaint());

            String line = text.substring(lineStart, lineEnd);

            // 最后一行不执行
            if (i < layout.getLineCount() - 1) {
                // "如果是段落结尾，则不执行"
                if (isSoftWrapped(line)) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, drawY, paint);
                }
            } else {
                canvas.drawText(line, 0, drawY, paint);
            }

            drawY += textHeight;
        }
    }

    /**
     * The gap d = (viewWidth - textWidth) / len, with len one less than the character count after
     * stripping a two-space indent; for example width 300, text 280 and 11 characters give len 10
     * and 2px after each character. A one-character line gives an infinite gap, but it is only
     * added after the last character is drawn.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart,
                                   String lineText, float textWidth) {
        boolean indent = isIndented(lineStart, lineText);
        float x = 0;
        // 开头空格
        if (indent) {
            // The two ASCII spaces are drawn as one run at x=0 without an added gap.
            canvas.drawText("  ", 0, drawY, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint());
            // Skips the two spaces that were just drawn.
            lineText = lineText.substring(2);
        }

        int len = lineText.length() - 1;
        int j = 0;
        // 开头全角空格
        if (lineText.length() > 2 && lineText.charAt(0) == 0x3000
                && lineText.charAt(1) == 0x3000) {
            String space = lineText.substring(0, 2);
            float sw = StaticLayout.getDesiredWidth(space, getPaint());
            canvas.drawText(space, x, drawY, getPaint());
            x += sw;
            j += 2;
        }

        float d = (viewWidth - textWidth) / len;
        // Each character is drawn separately, so x advances by its own width plus the gap.
        for (; j < lineText.length(); j++) {
            String c = String.valueOf(lineText.charAt(j));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, drawY, getPaint());
            x += cw + d;
        }
    }

    /**
     * Needs more than three characters and two leading ASCII spaces; lineStart is not consulted.
     */
    private boolean isIndented(int lineStart, String lineText) {
        return lineText.length() > 3 && lineText.charAt(0) == ' '
                && lineText.charAt(1) == ' ';
    }

    /**
     * False for null, empty, or a line ending in '\n', so a paragraph's last line is drawn plain.
     */
    private boolean isSoftWrapped(String text) {
        return text != null && text.length() != 0
                && text.charAt(text.length() - 1) != '\n';
    }

}
