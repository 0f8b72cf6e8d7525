/*
 * A rounded message image whose overlay is a translucent black band covering the bottom 40 dp of
 * the view.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.main.common.utils.AppUtils;

/**
 * 消息带地址的圆角图片
 */
public class MsgLocationRoundImageView extends MsgRoundImageView {

	public MsgLocationRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgLocationRoundImageView(Context context) {
		super(context);
	}

	public MsgLocationRoundImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawOverlay(Canvas canvas, Paint paint) {
		// This is the top edge of the band. On a 200 px tall view at density 2, 40 dp is 80 px, so
		// the band spans y 120 to 200.
		int height = getHeight() - AppUtils.dpToPx(getContext(), 40);
		int color = 0x99000000;
		paint.setColor(color);
		canvas.drawRect(0, height, getWidth(), getHeight(), paint);
	}

}
