/*
 * Binds ContactMergeFragment's views. It finds the root layout, list, scroll-back layout, merge
 * button, success panel and its text, writes them into the fragment's fields and forwards
 * merge-button clicks to onMergeUserClick. unbind nulls those fields and removes the listener, so
 * the fragment's delayed callbacks that check tvMergeByUser or listView for null see the cleared
 * state.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.component.ClickableTextView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class ContactMergeFragment_ViewBinding implements Unbinder {
  private ContactMergeFragment target;

  /**
   * Kept so unbind can remove the click listener even after target.tvMergeByUser has been set to
   * null.
   */
  private View mergeByUserView;

  @UiThread
  public ContactMergeFragment_ViewBinding(final ContactMergeFragment target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    // Throws if action_merge_by_user is absent, and the description text, which names both the
    // field and the click method, goes into that message.
    view = Utils.findRequiredView(source, R.id.action_merge_by_user, "field 'tvMergeByUser' and method 'onMergeUserClick'");
    target.tvMergeByUser = Utils.castView(view, R.id.action_merge_by_user, "field 'tvMergeByUser'", TextView.class);
    mergeByUserView = view;
    // Repeat taps in quick succession are dropped before they reach onMergeUserClick, on top of
    // the fragment's own mMerging guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMergeUserClick();
      }
    });
    // Bound as a plain View because the fragment only toggles its visibility.
    target.allMergeSuccess = Utils.findRequiredView(source, R.id.ll_all_merge_success, "field 'allMergeSuccess'");
    target.tvMergeSuccess = Utils.findRequiredViewAsType(source, R.id.tv_merge_success, "field 'tvMergeSuccess'", ClickableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMergeFragment target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.listView = null;
    target.autoScrollBackLayout = null;
    target.tvMergeByUser = null;
    target.allMergeSuccess = null;
    target.tvMergeSuccess = null;

    // The listener is cleared through the saved view because target's field is already null at
    // this point.
    mergeByUserView.setOnClickListener(null);
    mergeByUserView = null;
  }
}
