package com.main.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Class which describes system bar tint.
 */
public class SystemBarTint {

  private ViewGroup decorView;
  private boolean statusBarTranslucent;
  private boolean navBarTranslucent;

  /**
   * The instance of system bar config.
   */
  private final SystemBarConfig config;

  /**
   * The system bar view shows at the top of the window.
   */
  private View statusBarView;

  /**
   * The system bar view shows at the bottom of the window.
   */
  private View navBarView;

  /**
   * Whether or not the system bar tint is visible.
   */
  private boolean visible;

  static String systemProperty;
  static {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        Class<?> sysProp = Class.forName("android.os.SystemProperties");
        Method getStr = sysProp.getDeclaredMethod("get", String.class);
        getStr.setAccessible(true);
        systemProperty = (String) getStr.invoke(null, "");
      } catch (Throwable e) {
        systemProperty = null;
      }
    }
  }


  @TargetApi(Build.VERSION_CODES.KITKAT)
  public SystemBarTint(Activity activity, ViewGroup view) {
    final Window win = activity.getWindow();
    decorView = (ViewGroup) win.getDecorView();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
                                                               // on
                                                               // kitkat
      TypedArray a = activity.obtainStyledAttributes(new int[] {
          android.R.attr.windowTranslucentStatus,
          android.R.attr.windowTranslucentNavigation });
      try {
        statusBarTranslucent = a.getBoolean(0, false);
        navBarTranslucent = a.getBoolean(1, false);
      } finally {
        a.recycle();
      }
      WindowManager.LayoutParams winParams = win.getAttributes();
      if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
        statusBarTranslucent = true;
      }
      if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
        navBarTranslucent = true;
      }
    }

    // create a config instance that
    // is used primarily for determining the size of
    // the system bars
    config = new SystemBarConfig(activity, statusBarTranslucent,
        navBarTranslucent);

    // Do not use the navigation bar tint view if the interface not allow
    // this
    if (!config.hasNavigationBar())
      navBarTranslucent = false;

    if (statusBarTranslucent) {
      addStatusBarView(activity, decorView);
    }

    if (navBarTranslucent) {
      addNavBarView(activity, decorView);
    }

  }

  /**
   * Show or hide the status bar tint. This method only works when there has
   * status bar.
   * 
   * @param visible If is true, show status bar tint. otherwise, hide tint.
   */
  public void setVisible(boolean visible) {
    this.visible = visible;
    if (statusBarTranslucent)
      statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * set tint's color and alpha for status bar and navigation bar. The status
   * bar and navigation bar areas reflect the same color and alpha.
   * 
   * @param color
   *          The Color you want for tint status bar and navigation bar.
   */
  public void setTintColor(int color) {
    setStatusBarColor(color);
    setNavBarColor(color);
  }

  /**
   * Apply the specified alpha to both systemBarTint and navBarTint.
   * 
   * @param alpha
   *          The alpha to use
   */
  public void setTintAlpha(float alpha) {
    setStatusBarAlpha(alpha);
    setNavBarAlpha(alpha);
  }

  /**
   * set the tint color for system bar. This method only works when there has
   * status bar.
   * 
   * @param color
   *          The color you want to set for tint
   */
  public void setStatusBarColor(int color) {
    if (statusBarTranslucent) {
      statusBarView.setBackgroundColor(color);
      statusBarView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * set the alpha value for system bar. This method only works when has
   * status bar and API version beyond Honeycomb
   * 
   * @param alpha
   *          The alpha value you want to set for tint
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void setStatusBarAlpha(float alpha) {
    if (statusBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      statusBarView.setAlpha(alpha);
  }

  /**
   * set the tint color for navigation bar.
   * 
   * @param color
   *          The color you want to set for tint
   */
  public void setNavBarColor(int color) {
    if (navBarTranslucent)
      navBarView.setBackgroundColor(color);
  }

  /**
   * set the alpha value for navigation bar view. This method only works when
   * has navigation bar and API version beyond Honeycomb
   * 
   * @param alpha
   *          The alpha value you want to set for tint
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void setNavBarAlpha(float alpha) {
    if (navBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      navBarView.setAlpha(alpha);
  }

  /**
   * Gets the system bar config.
   * 
   * @see SystemBarConfig
   */
  public SystemBarConfig getConfig() {
    return config;
  }

  public boolean isVisible() {
    return visible;
  }

  public boolean isStatusBarTranslucent() {
    return statusBarTranslucent;
  }

  public void removeTint() {
    if (statusBarTranslucent && decorView != null && statusBarView != null) {
      decorView.removeView(statusBarView);
      navBarView = null;
    }
  }

  private void addStatusBarView(Context context, ViewGroup decorView) {
    statusBarView = new View(context);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
    params.gravity = Gravity.TOP;
    if (navBarTranslucent && !config.isNavigationAtBottom()) {
      params.rightMargin = config.getNavigationBarWidth();
    }
    statusBarView.setLayoutParams(params);
    statusBarView.setBackgroundColor(0x99000000);
    statusBarView.setVisibility(View.GONE);
    decorView.addView(statusBarView);
  }

  private void addNavBarView(Context context, ViewGroup decorView) {
    navBarView = new View(context);
    FrameLayout.LayoutParams params;
    if (config.isNavigationAtBottom()) {
      params = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
      params.gravity = Gravity.BOTTOM;

    } else {
      params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(),
          ViewGroup.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.RIGHT;
    }

    navBarView.setLayoutParams(params);
    navBarView.setBackgroundColor(0x99000000);
    navBarView.setVisibility(View.GONE);
    decorView.addView(navBarView);
  }
}
