/*
 * Wires CircleMainFragment's views to its fields and click handlers. The constructor looks up each
 * view in source by id and casts it to the field's type, then attaches debounced listeners that
 * forward to onClick or onClickNotice. Clickable views are also kept in this binding's own fields
 * so that unbind can detach their listeners. unbind clears the target's fields and listeners, and
 * a second call throws.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingIndicator;
import com.oblefen.androidclient.R;

public class CircleMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses that null to detect a repeated unbind.
   */
  private CircleMainFragment target;

  private View viewMenuMore;

  private View viewMenuSearch;

  private View viewTitle;

  private View viewNotice;

  @UiThread
  public CircleMainFragment_ViewBinding(final CircleMainFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from source or the view has the wrong type, so a
    // layout mismatch fails here rather than as a later null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_circle_main, "field 'mViewPager'", ViewPager.class);
    target.mSegmentGroup = Utils.findRequiredViewAsType(source, R.id.segment_group, "field 'mSegmentGroup'", PagerSlidingIndicator.class);
    // This view is both field mMenuMore and a click target, so it is found once, then cast and
    // kept in viewMenuMore.
    view = Utils.findRequiredView(source, R.id.iv_menu_more, "field 'mMenuMore' and method 'onClick'");
    target.mMenuMore = Utils.castView(view, R.id.iv_menu_more, "field 'mMenuMore'", ImageView.class);
    viewMenuMore = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_search, "field 'mMenuMain' and method 'onClick'");
    target.mMenuMain = Utils.castView(view, R.id.iv_menu_search, "field 'mMenuMain'", ImageView.class);
    viewMenuSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvCount = Utils.findRequiredViewAsType(source, R.id.rv_count, "field 'rvCount'", TextView.class);
    // The title and notice views get listeners but no target field, so the binding's own fields
    // are the only references unbind has to detach them.
    view = Utils.findRequiredView(source, R.id.title_cirlce_main, "method 'onClick'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_item, "method 'onClickNotice'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSegmentGroup = null;
    target.mMenuMore = null;
    target.mMenuMain = null;
    target.rvCount = null;

    // The listeners capture target, so removing them stops clicks from reaching a fragment whose
    // bound fields have just been nulled.
    viewMenuMore.setOnClickListener(null);
    viewMenuMore = null;
    viewMenuSearch.setOnClickListener(null);
    viewMenuSearch = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
  }
}
