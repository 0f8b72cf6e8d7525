/*
 * Binds the pager view by id onto the fragment, failing if the layout lacks it. On unbind, the
 * base binding is released first and then the pager field is cleared.
 */
package com.melverel.calendar.Fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarMultiModeViewPagerFragment_ViewBinding<T extends CalendarMultiModeViewPagerFragment> extends AbsCalendarFragment_ViewBinding<T> {
  public CalendarMultiModeViewPagerFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.viewPager = null;
  }
}
