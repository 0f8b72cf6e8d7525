package com.main.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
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
      statusBarView = null;
      statusBarTranslucent = false;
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

  /**
   * Sizes and placement of the system bars of the activity's window.
   */
  public static class SystemBarConfig {

    private final boolean translucentStatusBar;
    private final int statusBarHeight;
    private final boolean hasNavigationBar;
    private final int navigationBarHeight;
    private final int navigationBarWidth;
    private final boolean inPortrait;
    private final float smallestWidthDp;

    private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
      Resources res = activity.getResources();
      inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      smallestWidthDp = Math.min(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
      statusBarHeight = getInternalDimension(res, "status_bar_height");
      hasNavigationBar = hasNavBar(activity);
      navigationBarHeight = hasNavigationBar
          ? getInternalDimension(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
      navigationBarWidth = hasNavigationBar ? getInternalDimension(res, "navigation_bar_width") : 0;
      this.translucentStatusBar = translucentStatusBar;
    }

    private static boolean hasNavBar(Context context) {
      Resources res = context.getResources();
      int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
      if (id == 0) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
      }
      boolean hasNav = res.getBoolean(id);
      if ("1".equals(systemProperty)) {
        hasNav = false;
      } else if ("0".equals(systemProperty)) {
        hasNav = true;
      }
      return hasNav;
    }

    private static int getInternalDimension(Resources res, String key) {
      int id = res.getIdentifier(key, "dimen", "android");
      return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Whether the navigation bar runs along the bottom (phones, and any device in portrait). */
    public boolean isNavigationAtBottom() {
      return smallestWidthDp >= 600 || inPortrait;
    }

    public int getStatusBarHeight() {
      return statusBarHeight;
    }

    public boolean hasNavigationBar() {
      return hasNavigationBar;
    }

    public int getNavigationBarHeight() {
      return navigationBarHeight;
    }

    public int getNavigationBarWidth() {
      return navigationBarWidth;
    }

    /** Space that content drawn under a translucent status bar leaves at the top. */
    public int getTopInset() {
      return translucentStatusBar ? statusBarHeight : 0;
    }
  }
}
