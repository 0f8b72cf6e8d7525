/*
 * Links the activity's tag bar and filter label fields to their views and routes filter clicks to
 * onFilterClick; unbind clears these fields and the click listener.
 */
package com.oblefen.androidclient.uidisk;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiskSearchActivity_ViewBinding<T extends DiskSearchActivity> implements Unbinder {
  protected T target;

  private View view2131625669;

  public DiskSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.topTagGroupLayout = Utils.findRequiredView(source, R.id.top_tag_group_layout, "field 'topTagGroupLayout'");
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tviFilter' and method 'onFilterClick'");
    target.tviFilter = Utils.castView(view, R.id.tv_filter, "field 'tviFilter'", TextView.class);
    view2131625669 = view;
    // A debouncing listener drops a click that follows too soon after another, before
    // onFilterClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topTagGroupLayout = null;
    target.tviFilter = null;

    view2131625669.setOnClickListener(null);
    view2131625669 = null;

    this.target = null;
  }
}
