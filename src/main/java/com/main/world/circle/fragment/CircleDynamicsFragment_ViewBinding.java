/*
 * Assigns CircleDynamicsFragment's three view fields from the given view and nulls them again on
 * unbind. The base binding runs first on construction and last on unbind. Each lookup throws,
 * naming the field, if its id is missing or the view has another type.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleDynamicsFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
  private CircleDynamicsFragment target;

  public CircleDynamicsFragment_ViewBinding(CircleDynamicsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.dynamic_list_view, "field 'mListViewEx'", ListViewExtensionFooter.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleDynamicsFragment target = this.target;
    // Works once only: the first call nulls target, so a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.mListViewEx = null;
    target.mEmptyView = null;

    super.unbind();
  }
}
