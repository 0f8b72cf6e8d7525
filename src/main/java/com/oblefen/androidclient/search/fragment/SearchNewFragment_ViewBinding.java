/*
 * Binds SearchNewFragment's view fields and its onClick handler to the inflated layout, and
 * reverses that in unbind. Every view is looked up as required, so a layout missing one of them
 * fails at bind time. There is no optional view, so unbind has a single listener to remove.
 */
package com.oblefen.androidclient.search.fragment;

import androidx.appcompat.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.component.search.view.TagGroup;

public class SearchNewFragment_ViewBinding<T extends SearchNewFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can clear the click listener on the content view.
   */
  private View contentView;

  public SearchNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The content view is both a field and the click source for onClick; the string only names
    // them in the missing-view error.
    target.content = Utils.castView(view = Utils.findRequiredView(source, android.R.id.content, "field 'content' and method 'onClick'"), android.R.id.content, "field 'content'", RelativeLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ViewStubCompat.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tip'", TextView.class);
    target.history_list_view = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'history_list_view'", TagGroup.class);
    target.tv_clear_history = Utils.findRequiredViewAsType(source, R.id.tv_clear_history, "field 'tv_clear_history'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.empty = null;
    target.tip = null;
    target.history_list_view = null;
    target.tv_clear_history = null;

    // Detaching the listener lets the view drop its reference to the fragment.
    contentView.setOnClickListener(null);
    contentView = null;

    this.target = null;
  }
}
