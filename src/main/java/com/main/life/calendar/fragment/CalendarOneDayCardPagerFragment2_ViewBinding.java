/*
 * Connects containerLayout and viewPager to their views by id under the given root; unbind clears
 * both fields and throws if it is called a second time.
 */
package com.main.life.calendar.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarOneDayCardPagerFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private CalendarOneDayCardPagerFragment2 target;

  @UiThread
  public CalendarOneDayCardPagerFragment2_ViewBinding(CalendarOneDayCardPagerFragment2 target,
      View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'containerLayout'", ViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarOneDayCardPagerFragment2 target = this.target;
    // Throws when the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.containerLayout = null;
    target.viewPager = null;
  }
}
