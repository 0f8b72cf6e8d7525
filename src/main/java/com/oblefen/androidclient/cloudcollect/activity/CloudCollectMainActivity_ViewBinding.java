/*
 * Binds CloudCollectMainActivity's annotated fields to views found under the source view, and
 * attaches click listeners that call searchClick and fileClick. It keeps the two clicked views so
 * unbind can detach their listeners. A missing id makes the findRequired calls fail, and the
 * description strings name the field or method in that error. unbind clears every bound field and
 * listener, then nulls target, so a second unbind throws IllegalStateException.
 */
package com.oblefen.androidclient.cloudcollect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.calendar.view.SlideCtrlViewPager;

public class CloudCollectMainActivity_ViewBinding<T extends CloudCollectMainActivity> implements Unbinder {
  protected T target;

  private View searchClickView;

  private View fileClickView;

  public CloudCollectMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SlideCtrlViewPager.class);
    // The same view backs both the searchButton field and the searchClick handler.
    view = Utils.findRequiredView(source, R.id.collect_search, "field 'searchButton' and method 'searchClick'");
    target.searchButton = view;
    searchClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_switch, "field 'titleView'", TextView.class);
    target.titleViewTips = Utils.findRequiredViewAsType(source, R.id.title_switch_tips, "field 'titleViewTips'", TextView.class);
    target.titleArrowIcon = Utils.findRequiredViewAsType(source, R.id.title_arrow_icon, "field 'titleArrowIcon'", ImageView.class);
    target.titleViewContainer = Utils.findRequiredView(source, R.id.drag_content_view, "field 'titleViewContainer'");
    // collect_file has no field, only a handler, so the view is held just in fileClickView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.collect_file, "method 'fileClick'");
    fileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fileClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.searchButton = null;
    target.titleView = null;
    target.titleViewTips = null;
    target.titleArrowIcon = null;
    target.titleViewContainer = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
    fileClickView.setOnClickListener(null);
    fileClickView = null;

    this.target = null;
  }
}
