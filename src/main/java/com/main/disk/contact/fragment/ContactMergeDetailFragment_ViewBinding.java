/*
 * Connects ContactMergeDetailFragment to its layout. It finds the list, scroll-back layout and
 * merge button, stores them in the fragment's fields and routes button clicks to onMerge. The
 * constructor must run before the fragment uses these fields, and unbind releases them exactly
 * once.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class ContactMergeDetailFragment_ViewBinding implements Unbinder {
  private ContactMergeDetailFragment target;

  /**
   * Held apart from target.tvMerge so unbind can still detach the click listener after the
   * fragment's fields are nulled.
   */
  private View mergeView;

  @UiThread
  public ContactMergeDetailFragment_ViewBinding(final ContactMergeDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    // The lookup throws if action_merge is missing from source or has the wrong type, and the
    // description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.action_merge, "field 'tvMerge' and method 'onMerge'");
    target.tvMerge = Utils.castView(view, R.id.action_merge, "field 'tvMerge'", TextView.class);
    mergeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one double tap does not call onMerge
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMerge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMergeDetailFragment target = this.target;
    // A second call to unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.autoScrollBackLayout = null;
    target.tvMerge = null;

    mergeView.setOnClickListener(null);
    mergeView = null;
  }
}
