/*
 * Binds the custom reminder fragment's switch, detail layout, tab strip, pager and top view after
 * the parent binding, and clears those five fields on unbind. findRequiredView throws when an id
 * is missing, so all five views are set whenever the constructor returns.
 */
package com.melverel.calendar.Fragment.publish;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.PagerSlidingTabStrip;
import com.main.common.view.ToggleButton;
import com.melverel.calendar.Fragment.AbsCalendarFragment_ViewBinding;

public class CalendarRemindCustomFragment_ViewBinding<T extends CalendarRemindCustomFragment> extends AbsCalendarFragment_ViewBinding<T> {
  public CalendarRemindCustomFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.calendar_remind_custom_switch, "field 'mSwitchButton'", ToggleButton.class);
    target.mDetailLayout = Utils.findRequiredView(source, R.id.calendar_remind_custom_detail_layout, "field 'mDetailLayout'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mIndicator'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.view_top=Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
  }

  @Override
  public void unbind() {
    // target is kept in a local before super.unbind(), so the fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();
    target.mSwitchButton = null;
    target.mDetailLayout = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.view_top = null;
  }
}
