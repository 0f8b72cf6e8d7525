/*
 * Binds a SearchTagFragment's views for ButterKnife. The constructor looks up the recycler view
 * and topic text view by id in the source view and stores them in the fragment's fields. unbind
 * clears those fields and drops the fragment reference, so it may be called once per binding. The
 * fragment must declare both fields with these exact names and types.
 */
package com.main.common.component.tag.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.oblefen.androidclient.R;

public class SearchTagFragment_ViewBinding implements Unbinder {
  private SearchTagFragment target;

  @UiThread
  public SearchTagFragment_ViewBinding(SearchTagFragment target, View source) {
    // Kept so that unbind can find the fragment and null its fields later.
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view has a different type. The quoted text only names the field in that error.
    target.mTRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTRecyclerView'", TRecyclerView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagFragment target = this.target;
    // A second unbind call reaches this line because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTRecyclerView = null;
    target.tv_topic = null;
  }
}
