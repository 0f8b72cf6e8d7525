/*
 * Image view that draws overlay labels on top of its normal image. Callers add labels with
 * addLabel and remove them all with clearLabels. onDraw then walks the label set: GIF and LONG
 * draw a bitmap in the bottom-right corner, and MORE dims the image and draws a plus sign with
 * text, centred as one unit. The set starts with NORMAL, which draws nothing, and holds each label
 * at most once. Every constructor calls init, which builds the paints and dp-based sizes once.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.LocaleManager;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DecoratedImageView extends AppCompatImageView {
    /**
     * A HashSet, so the order in which several labels are drawn over each other is not fixed.
     */
    private Set<ImageLabel> labels;

    private Paint bitmapPaint;

    private Paint fillPaint;

    private TextPaint textPaint;

    /**
     * Pixel sizes converted from 12 dp, 2.5 dp and 5 dp: the plus sign's arm length, its bar
     * thickness and the gap before the text.
     */
    private int bracketWidth;
    private int bracketThickness;
    private int textPadding;

    /**
     * Shared by all labels and used only by MORE. Each addLabel call overwrites it.
     */
    private String labelText;

    public DecoratedImageView(Context context) {
        super(context);
        init(context);
    }

    public DecoratedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DecoratedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        labels = new HashSet<>();
        labels.add(ImageLabel.NORMAL);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFffffff);
        textPaint = new TextPaint();
        textPaint.setColor(0xFFffffff);
        textPaint.setTextSize(ClickUtils.dp2px(context, 24f));
        bracketWidth = ClickUtils.dp2px(context, 12f);
        bracketThickness = ClickUtils.dp2px(context, 2.5f);
        textPadding = ClickUtils.dp2px(context, 5f);
    }

    /**
     * Nothing is redrawn here; the new label appears on the next draw pass.
     */
    public void addLabel(ImageLabel label, String labelText) {
        labels.add(label);
        this.labelText = labelText;
    }

    /**
     * Also removes NORMAL, and the empty text stops MORE from drawing until addLabel supplies new
     * text.
     */
    public void clearLabels() {
        labels.clear();
        labelText = "";
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so labels land on top of it.
        super.onDraw(canvas);
        for (ImageLabel label : labels) {
            switch (label) {
                case GIF:
                    drawGifLabel(canvas);
                    break;
                case LONG:
                    drawLongLabel(canvas);
                    break;
                case MORE:
                    drawMoreLabel(canvas);
                    break;
                default:
                    break;
            }

        }

    }

    private void drawGifLabel(Canvas canvas) {
        Locale locale = LocaleManager.getInstance(getContext()).getSelectedLocale();
        if (locale == Locale.ENGLISH) {
        }
        // The bitmap is decoded again on every draw. Subtracting its size from the view's size
        // pins it to the bottom-right corner.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.home_label_gif);
        canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), getHeight() - bitmap.getHeight(), bitmapPaint);
    }

    private void drawLongLabel(Canvas canvas) {
        Locale locale = LocaleManager.getInstance(getContext()).getSelectedLocale();
        // The _02 resource is used only when the selected locale is the Locale.ENGLISH instance
        // itself.
        int labRes = (locale == Locale.ENGLISH) ? R.mipmap.home_label_long_02 : R.mipmap.home_label_long;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), labRes);
        canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth(), getHeight() - bitmap.getHeight(), bitmapPaint);
    }

    private void drawMoreLabel(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the dimming.
        if (getDrawable()==null){
            return;
        }
        // An empty labelText skips the whole overlay, including the dimming.
        if (!TextUtils.isEmpty(labelText)) {
            canvas.drawColor(ContextCompat.getColor(getContext(),R.color.percent_40_transparent));

            int textWidth = (int) textPaint.measureText(labelText);
            // Width of the plus sign, the gap and the text together. With bracketWidth 36,
            // textPadding 14, textWidth 60 and a 300 px view, itemWidth is 110 and offsetX is 95.
            int itemWidth = bracketWidth + textPadding + textWidth;
            int offsetX = (getWidth() - itemWidth) / 2;
            // Centres the horizontal bar vertically in the view.
            int offsetY = (getHeight() - bracketThickness) / 2;
            //draw horizontal label
            Rect rect = new Rect(offsetX, offsetY, offsetX + bracketWidth, offsetY + bracketThickness);
            canvas.drawRect(rect, fillPaint);
            //draw vertical
            int offsetX2 = offsetX + (bracketWidth - bracketThickness) / 2;
            int offsetY2 = offsetY - (bracketWidth - bracketThickness) / 2;
            rect = new Rect(offsetX2, offsetY2, offsetX2 + bracketThickness, offsetY2 + bracketWidth);
            canvas.drawRect(rect, fillPaint);
            //draw text

            int textY = (int) (getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2);
            // The text's x is the width minus offsetX minus textWidth. With the numbers above that
            // is 300 - 95 - 60 = 145, exactly 95 + 36 + 14, just after the gap.
            canvas.drawText(labelText, getWidth() - (getWidth() - itemWidth) / 2 - textWidth, textY, textPaint);
        }
    }

    /**
     * NORMAL has no drawing case in onDraw.
     */
    enum ImageLabel {
        NORMAL, GIF, LONG, MORE
    }
}
