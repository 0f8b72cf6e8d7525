/*
 * Binds FriendFollowCircleFragment's list and count text, and routes debounced clicks on the
 * header layout to onFollowCircleLayoutClick. The header view is kept so unbind can remove its
 * listener.
 */
package com.oblefen.androidclient.circle.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FriendFollowCircleFragment_ViewBinding<T extends FriendFollowCircleFragment> implements Unbinder {
  protected T target;

  private View followCircleLayoutView;

  public FriendFollowCircleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.follow_circle_layout, "method 'onFollowCircleLayoutClick'");
    followCircleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowCircleLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mCountTv = null;

    // The listener is removed before the view reference is dropped, so the header no longer calls
    // into the fragment.
    followCircleLayoutView.setOnClickListener(null);
    followCircleLayoutView = null;

    this.target = null;
  }
}
