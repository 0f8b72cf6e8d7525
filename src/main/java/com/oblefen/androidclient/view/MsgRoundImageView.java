/*
 * An image view for message pictures that fixes the scale type to CENTER_CROP and reads border
 * width, border colour and corner radius from styled attributes. For GIFs it also draws a small
 * resource badge in a lower corner. updateShader builds a BitmapShader over sourceBitmap and a
 * matrix that centre-crops it into the rectangle inset by the border, but only after init has run
 * and a source bitmap exists. The badge is decoded lazily from resourceId and recycled when the
 * resource changes or the view detaches.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.oblefen.androidclient.resources.CircleImageStyleable;
import com.main.common.component.shot.device.DensityUtils;

/**
 * 消息圆角图片
 */
public class MsgRoundImageView extends BgClipImageView {

	/**
	 * getScaleType always returns this value, and setScaleType ignores calls, so callers cannot
	 * change it.
	 */
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	/**
	 * overlayPaint draws the GIF badge and is given a translucent black colour in updateShader.
	 */
	protected final Paint overlayPaint = new Paint();

	private final RectF innerRect = new RectF();
	private final RectF outerRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();

	/**
	 * These are used only by the one-context constructor; the styled constructor replaces them
	 * from attributes with the same defaults.
	 */
	private int borderColor = Color.RED;
	private int borderWidth = 200;
	private RectF bounds = new RectF();

	private Bitmap sourceBitmap;
	private boolean isGif = false;

	private Bitmap resourceBitmap;
	private int resourceId;

	private BitmapShader shader;
	private int bitmapWidth;
	private int bitmapHeight;

	private float outerRadius;
	private float innerRadius;
	private float cornerRadius;

	private boolean alignLeft;
	private boolean initialized;
	/**
	 * This flag records an updateShader call made before init. init clears it without rebuilding.
	 */
	private boolean pendingUpdate;

	public MsgRoundImageView(Context context) {
		super(context);
		init();
	}

	public MsgRoundImageView(Context context, AttributeSet attrs) {
		this (context, attrs, 0);
	}

	public MsgRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
                CircleImageStyleable.CircleImageView, defStyle, 0);

        // The attributes are read by index: 0 is border width, 1 is colour and 2 is corner radius,
        // which defaults to 22 px.
        borderWidth = a.getDimensionPixelSize(0, 200);
        borderColor = a.getColor(1, 0xFFFF0000);
		cornerRadius = a.getDimensionPixelSize(2, 22);

		// The TypedArray is recycled only after all reads, since values cannot be read once it is
		// recycled.
		a.recycle();

		// ture表示已经初始化
		init();
	}

	public void setGif(boolean isGif) {
		this.isGif = isGif;
	}
	

	private void init() {
		// init calls the superclass setter directly because this class's own setter does nothing.
		super.setScaleType(defaultScaleType);
		initialized = true;

		if (pendingUpdate) {
			pendingUpdate = false;
		}
	}

	@Override
	public ScaleType getScaleType() {
		return defaultScaleType;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// no-op
	}



	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
        // Without a drawable nothing is drawn, including the GIF badge.
        if (drawable == null) {
            return;
        }

		super.onDraw(canvas);

		// The badge sits 1 dp above the bottom and 7 dp in from the left or right edge. For
		// example, a 300 px wide view with a 40 px badge at density 2 places it at x 246.
		if (isGif) {
			Bitmap bitmap = getResourceBitmap();
			if (bitmap != null) {
				float width;
				float height;
				if (alignLeft) {
					width = DensityUtils.dipToPx(getContext(), 7);
					height = getHeight() - bitmap.getHeight()
							- DensityUtils.dipToPx(getContext(), 1);
				} else {
                    width = getWidth() - bitmap.getWidth() - DensityUtils.dipToPx(getContext(), 7);
					height = getHeight() - bitmap.getHeight()
							- DensityUtils.dipToPx(getContext(), 1);
				}

				canvas.drawBitmap(bitmap, width, height, overlayPaint);
			}
		}
	}


	public void setResource(int resId, boolean alignLeft) {
		this.resourceId = resId;
		this.alignLeft = alignLeft;
		// Dropping the decoded badge makes the next draw decode the new resource id.
		recycleBitmap(resourceBitmap);
		resourceBitmap = null;
	}

	private Bitmap getResourceBitmap() {
		if (resourceBitmap == null) {
			// decodeResource can return null, and onDraw checks for that before drawing.
			resourceBitmap = BitmapFactory.decodeResource(getResources(),
					resourceId);
		}

		return resourceBitmap;
	}

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // An unchanged colour returns early, so no redraw is requested.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // A width change rebuilds the stroke width, rectangles and matrix.
        updateShader();
    }

	private void updateShader() {

		// Before init, the call only sets the pending flag and builds nothing.
		if (!initialized) {
			pendingUpdate = true;
			return;
		}

		if (null == sourceBitmap) {

			return;
		}

		overlayPaint.setColor(0x88000000);

		// 绘制图片
		shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(shader);

		// 绘制外矩形，包含边框
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = sourceBitmap.getHeight();
		bitmapWidth = sourceBitmap.getWidth();

		outerRect.set(0, 0, getWidth(), getHeight());

		// This is half the smaller side less half the border. For a 100 by 80 view with a 10 px
		// border, it is min(35, 45), which is 35.
		outerRadius = Math.min((outerRect.height() - borderWidth) / 2, (outerRect.width() - borderWidth) / 2);


		// The image area is inset by the border on each side. For a 100 px width with a 10 px
		// border, it runs from 10 to 90.
		innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth, outerRect.height() - borderWidth);

		innerRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);


		bounds.set(0, 0, getWidth(), getHeight());

		updateMatrix();
		invalidate();
	}

	private void updateMatrix() {

		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		// The aspect ratios are compared by cross-multiplying. For a 200 by 100 bitmap in an 80 by
		// 60 area, 12000 exceeds 8000, so the scale is 0.6, the scaled width is 120 and dx is -20,
		// which crops 20 px from each side.
		if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
			// 高度完全匹配
			scale = innerRect.height() / (float) bitmapHeight;
			dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			// 宽度完全匹配
			scale = innerRect.width() / (float) bitmapWidth;
			dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
		}
		shaderMatrix.setScale(scale, scale);
		// The offset is rounded to whole pixels and shifted by the border, so the image starts
		// inside it.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

		// This needs shader to exist; updateShader creates it before calling here.
		shader.setLocalMatrix(shaderMatrix);
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The field is nulled so that a draw after reattaching decodes the badge again.
		recycleBitmap(resourceBitmap);
		resourceBitmap = null;
	}

	private void recycleBitmap(Bitmap bitmap) {
		// The check skips null bitmaps and ones already recycled, because recycling twice is not
		// needed.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
