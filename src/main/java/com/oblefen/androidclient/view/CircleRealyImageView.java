/*
 * ImageView whose size is fixed by two integer attributes given in dp. The constructor reads
 * height from index 0 and width from index 1 of StyleableAttrs.circleImageAttrs, each defaulting
 * to -1, and converts them to pixels once. onMeasure reports the converted size regardless of the
 * parent's measure specs. setImageBitmap crops or scales each bitmap to that pixel size before
 * display.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.oblefen.androidclient.StyleableAttrs;
import com.oblefen.androidclient.utils.NetworkUtils2;

public class CircleRealyImageView extends ImageView {

    private int heightDp = -1;
	private int widthDp = -1;
	int widthPx;
	int heightPx;

	public CircleRealyImageView(Context context) {
		this(context, null);
	}

	public CircleRealyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.circleImageAttrs);
        heightDp = mTypedArray.getInt(0, -1);
        widthDp = mTypedArray.getInt(1, -1);
        
        widthPx = NetworkUtils2.dipToPx(getContext(), widthDp);
        heightPx = NetworkUtils2.dipToPx(getContext(), heightDp);
        
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = NetworkUtils2.dipToPx(getContext(), widthDp);
        int height = NetworkUtils2.dipToPx(getContext(), heightDp);
        setMeasuredDimension(width, height);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		  // bm must be non-null, since its size is read before any check.
		  int w = bm.getWidth(); 
			int h = bm.getHeight(); 
			Bitmap result = null;
			// Without a positive target size, the bitmap is shown as given.
			if (widthPx <= 0 || heightPx <= 0) {
				super.setImageBitmap(bm);
				return;
			}
			if(w >= widthPx && h >= heightPx){
				// The bitmap is large enough on both axes, so the top-left widthPx x heightPx
				// region is taken with no scaling.
				result = Bitmap.createBitmap(bm, 0, 0, widthPx, heightPx);
			}else{
				 // Otherwise the top-left square whose side is the shorter edge is cropped and
				 // then scaled.
				 int invokeObj = ( w > h ) ? h : w;
				 result = Bitmap.createBitmap(bm, 0, 0, invokeObj, invokeObj);
				 // scale the square crop to the target size
				 if (result != null) {
					 int cropWidth = result.getWidth();
					 int cropHeight = result.getHeight();
					 if ((cropWidth != widthPx || cropHeight != heightPx) && cropWidth > 0 && cropHeight > 0) {
						 // Example: a 100 x 100 target and an 80 x 60 bitmap give a 60 x 60
						 // square, which is scaled by 100/60 ≈ 1.67 on both axes to 100 x 100.
						 double scaleX = (double) widthPx / cropWidth;
						 double scaleY = (double) heightPx / cropHeight;
						 if (scaleX != 0.0 && scaleY != 0.0) {
							 Matrix matrix = new Matrix();
							 matrix.postScale((float) scaleX, (float) scaleY);
							 result = Bitmap.createBitmap(result, 0, 0, cropWidth, cropHeight, matrix, true);
						 }
					 }
				 }
			}
			
		super.setImageBitmap(result);
	}
}
