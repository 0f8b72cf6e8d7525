/*
 * Ripple layout that holds one TextView created in code and forwards text, size and colour setters
 * to it. Styled attributes choose between two layouts: a centred wrap-content label, or a
 * full-size label with 8dp side margins whose right compound drawable serves as a close icon. In
 * the close layout, a click anywhere on the label reaches the listener given to setCloseListener.
 * setCloseVisible adds or removes the icon and records the state that isCloseVisible reads.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import android.widget.TextView;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * <code>MaterialRippleButton</code> is a {@link MaterialRippleLayout} showing a centered text,
 * optionally with a close icon on its right.
 */
public class MaterialRippleButton extends MaterialRippleLayout {
    /**
     * Created in applyAttributes during construction, before any public setter can be called.
     */
    private TextView textView;
  //是否显示文字右边的删除按钮
  private boolean closeVisible;

  //文字删除按钮点击事件监听者
  private OnClickListener closeListener;

    public MaterialRippleButton(Context context) {
        this(context, null);
    }

    public MaterialRippleButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialRippleButtonStyle);
    }

    public MaterialRippleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        applyAttributes(context, attrs, defStyle);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.MaterialRippleButton, defStyle, 0);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Indices within the MaterialRippleButton styleable: 0 text size, 1 text colour, 2 text, 3
        // close flag.
        String text = typedArray.getString(2);

        // The default is 16sp converted to pixels: with a scaled density of 3 that gives 48px, and
        // the int cast drops any fraction.
        int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics);

        int textSize = typedArray.getDimensionPixelSize(0, defaultTextSize);

        ColorStateList textColorStateList = typedArray.getColorStateList(1);
        closeVisible=typedArray.getBoolean(3,false);

        typedArray.recycle();

        if(!closeVisible) {
            TextView textView = new TextView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            this.addView(textView, layoutParams);
            this.textView = textView;
            this.setText(text);

            this.setTextColor(textColorStateList == null ? ColorStateList.valueOf(Color.BLACK) : textColorStateList);


            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }else {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin= AppUtils.dpToPx(context,8);
            layoutParams.rightMargin= AppUtils.dpToPx(context,8);
            this.addView(textView, layoutParams);
            this.textView = textView;
            this.setText(text);
            this.setTextColor(textColorStateList == null ? ColorStateList.valueOf(Color.BLACK) : textColorStateList);
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.chat_msg_original_image_cancel, 0);
            // The listener sits on the whole label, and only this branch attaches it, so in the
            // plain layout closeListener is never called.
            this.textView.setOnClickListener(this::onCloseClick);
            // This removes the icon set just above. Even with the close attribute true, the button
            // starts without an icon and isCloseVisible returns false until setCloseVisible(true)
            // is called.
            setCloseVisible(false);

        }
    }

  private void onCloseClick(View v) {
    if(closeListener!=null){
      closeListener.onClick(v);
    }
  }

  /**
   * The text of <code>MaterialRippleButton</code>
   * 
   * @param text text
   */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        // Uses TextView's default unit, scaled pixels, unlike the pixel size applied from
        // attributes.
        textView.setTextSize(size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextColor(ColorStateList color) {
        textView.setTextColor(color);
    }

  public void setCloseVisible(boolean visible) {
    // Before textView exists the call does nothing, and the recorded flag stays unchanged.
    if (textView!=null) {
      closeVisible=visible;
      textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,visible?R.mipmap.chat_msg_original_image_cancel:0, 0);
    }
  }

  public void setCloseListener(OnClickListener listener) {
    closeListener=listener;
  }

  public boolean isCloseVisible() {
    return closeVisible;
  }
}
