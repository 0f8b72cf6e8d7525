package com.main.world.legend.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.oblefen.androidclient.R;

/**
 * A grid image with one badge over it: "GIF" for a still GIF, a long-image badge for a tall
 * picture, or, on the last cell of a full grid, a dark cover with the count of images left out.
 */
public class DecoratedImageView extends AppCompatImageView {
    private TextDisplayMode mode = TextDisplayMode.NORMAL;
    private String text = "";
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badge = new RectF();

    public DecoratedImageView(Context context) {
        this(context, null);
    }

    public DecoratedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Removes the badge. */
    public void clearDecoration() {
        setDecoration(TextDisplayMode.NORMAL, "");
    }

    /** Shows the badge of mode; text is the count of images left out, for MORE. */
    public void setDecoration(TextDisplayMode mode, String text) {
        this.mode = mode;
        this.text = text == null ? "" : text;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
            case GIF:
                drawBadge(canvas, "GIF");
                break;
            case LONG:
                drawBadge(canvas, getContext().getString(R.string.long_image));
                break;
            case MORE:
                badgePaint.setColor(0x80000000);
                canvas.drawRect(0, 0, getWidth(), getHeight(), badgePaint);
                textPaint.setTextSize(dp(24));
                canvas.drawText("+" + text, getWidth() / 2f,
                        getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
                break;
            default:
                break;
        }
    }

    private void drawBadge(Canvas canvas, String label) {
        textPaint.setTextSize(dp(10));
        float padding = dp(3);
        float width = textPaint.measureText(label) + padding * 2;
        float height = textPaint.getTextSize() + padding * 2;
        badge.set(getWidth() - width - padding, getHeight() - height - padding, getWidth() - padding, getHeight() - padding);
        badgePaint.setColor(0x99000000);
        canvas.drawRoundRect(badge, dp(2), dp(2), badgePaint);
        canvas.drawText(label, badge.centerX(), badge.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
