/*
 * Connects a CircleMoreFragment's search field, search button and refresh layout to their fields
 * by id. Taps on the search field and on the sticky header are routed, debounced, to
 * onSearchClick. Those two views are kept so that unbind can remove their click listeners after
 * clearing the fields.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleMoreFragment_ViewBinding<T extends CircleMoreFragment> implements Unbinder {
  protected T target;

  private View viewSearchEdt;

  private View viewHeaderSticky;

  public CircleMoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup fills the mSearchEdt field and also attaches the tap handler to it.
    view = Utils.findRequiredView(source, R.id.auto_edt_search, "field 'mSearchEdt' and method 'onSearchClick'");
    target.mSearchEdt = Utils.castView(view, R.id.auto_edt_search, "field 'mSearchEdt'", AutoCompleteTextView.class);
    viewSearchEdt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick();
      }
    });
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mSearchBtn'", ImageButton.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The sticky header is only a click target and has no field in the fragment, so it is stored
    // here alone.
    view = Utils.findRequiredView(source, R.id.header_sticky, "method 'onSearchClick'");
    viewHeaderSticky = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is cleared at the end, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEdt = null;
    target.mSearchBtn = null;
    target.mRefreshLayout = null;

    viewSearchEdt.setOnClickListener(null);
    viewSearchEdt = null;
    viewHeaderSticky.setOnClickListener(null);
    viewHeaderSticky = null;

    this.target = null;
  }
}
