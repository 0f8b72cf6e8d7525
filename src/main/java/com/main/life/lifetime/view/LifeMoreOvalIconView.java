/*
 * Draws a round badge: one letter centred in the view in a chosen colour, then a filled circle of
 * the same colour at low opacity over the whole square. setLabelAndColor picks the letter from a
 * name through PinyinUtils, stores the colour and asks for a redraw. onMeasure works out the side
 * length and the text baseline that onDraw reads, so drawing relies on a measure pass having run
 * first.
 */
package com.main.life.lifetime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.utils.pinyin.PinyinUtils;
import com.oblefen.androidclient.R;

public class LifeMoreOvalIconView extends View {

    private String label = "";   //显示的首字符
    private int size;
    private int textBaseline;
    private Paint paint = new Paint();

    private String colorHex;//十六进制的颜色表示

    public LifeMoreOvalIconView(Context context) {
        this(context,null);
    }

    public LifeMoreOvalIconView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LifeMoreOvalIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the measured width is used as the side, so a view that is not square still draws a
        // circle sized to its width.
        size=getMeasuredWidth();//等宽高
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // top is negative and bottom positive, so subtracting their mean moves the glyph box to
        // the vertical centre; e.g. size 100, top -30, bottom 8 gives 50 + 15 - 4 = 61.
        textBaseline =(int) (size/2-top/2-bottom/2);//基线中间点的y轴计算公式
        Logger.logWithTag("LifeMoreOvalIcon","size="+size);
    }

    private void initPaint(Context context) {
        // The text size is read once at construction and is not changed later.
        final int textSize = context.getResources().getDimensionPixelSize(R.dimen.life_more_round_text_size);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(5);
        paint.setTextSize(textSize);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The default is written into the field, so it stays until setLabelAndColor passes a new
        // colour; Color.parseColor throws IllegalArgumentException for a string it cannot read.
        if (TextUtils.isEmpty(colorHex)) {
            colorHex = "#4DB6AC";//默认颜色
        }
        paint.setAlpha(255);
        paint.setColor(Color.parseColor(colorHex));
        canvas.drawText(label, size/2, textBaseline, paint);

        // 51 of 255 is about 20% opacity; the circle is drawn after the text, so it lies over the
        // letter as a light tint.
        paint.setAlpha(51);
        canvas.drawCircle(size/2,size/2, size/2,paint);
    }

    /**
     * 1.如果首字母取到是中文，有可能是“#”，就直接取第一个字符
     * 2.如果取到是符号，就直接取第一个字符
     * @param str 名称
     * @param colorHex 十六进制的颜色
     */
    public void setLabelAndColor(String str,String colorHex) {
        // A null or empty name returns early, leaving the previous label and colour in place and
        // skipping the redraw.
        if (TextUtils.isEmpty(str) || str.length() < 1) {
            return;
        }
        String orgStr = str.substring(0, 1);

        str = PinyinUtils.toInitials(str);
        label = PinyinUtils.getFirstLetter(str).toUpperCase();

        // When the initial lookup gives "#" for a name that does not itself start with "#", the
        // name's own first character is shown instead.
        if(!TextUtils.equals(orgStr,"#") && TextUtils.equals(label,"#")) {
            label = orgStr;
        }

        this.colorHex = colorHex;
        invalidate();
    }
}
