/*
 * Base View whose getResources lowers the fontScale of the returned Resources' Configuration to
 * 1.0 when it is larger, leaving scales of 1.0 or below untouched. The four constructors only pass
 * through to View.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 强制禁止字体缩放
 */
public class KeepFontBaseView extends View {
  public KeepFontBaseView(Context context) {
    super(context);
  }

  public KeepFontBaseView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public KeepFontBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public KeepFontBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public Resources getResources() {
    Resources resources = super.getResources();
    Configuration config = resources.getConfiguration();
    // Changes the Configuration object in place. For a system scale of 1.3 the field becomes 1.0,
    // and the same Resources object is returned in either branch.
    if (config.fontScale > 1.0f) {
      config.fontScale = 1.0f;
    } else {
      return resources;
    }
    return resources;
  }
}
