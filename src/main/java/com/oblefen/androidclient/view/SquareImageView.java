package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The Class SquareImageView.
 */
public class SquareImageView extends ImageView {
	  
  /**
   * Instantiates a new square image view.
   * 
   * @param context
   *          the context
   * @param attrs
   *          the attrs
   */
  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Instantiates a new square image view.
   * 
   * @param context
   *          the context
   */
  public SquareImageView(Context context) {
    super(context);
  }
  
  public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The width spec is passed as the height spec too, so the view measures as a square based on
    // its width.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
