/*
 * An image button that uses the theme's selectable background for touch feedback, tints its image
 * with one color, and fades while disabled.
 */
package com.main.life.calendar.library;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

class DirectionButton extends ImageView {
  public DirectionButton(Context context) {
    this(context, null);
  }

  public DirectionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundResource(getSelectableBackground(context));
  }

  /**
   * 染色
   *
   * @param color color
   */
  public void setTintColor(@ColorInt int color) {
    // SRC_ATOP paints the color only where the image has pixels, keeping its shape and
    // transparency.
    setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Disabled buttons are drawn at 10% opacity.
    setAlpha(enabled ? 1.0f : 0.1f);
  }

  @SuppressWarnings("deprecation")
  private static @DrawableRes
  int getSelectableBackground(@NonNull Context context) {
    // Prefers an attribute with this name in the app's own package; getIdentifier returns 0 when
    // none exists.
    @AttrRes
    int attrResId = context.getResources()
        .getIdentifier("selectableItemBackgroundBorderless", "attr", context.getPackageName());
    if (attrResId == 0) {
      // Falls back to the platform borderless background on Lollipop and newer, else the bordered
      // one.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        attrResId = android.R.attr.selectableItemBackgroundBorderless;
      } else {
        attrResId = android.R.attr.selectableItemBackground;
      }
    }
    TypedValue outValue = new TypedValue();
    // Following references puts the final drawable id in resourceId.
    context.getTheme().resolveAttribute(attrResId, outValue, true);
    return outValue.resourceId;
  }
}
