/*
 * Butter Knife binder for `ResumeTradeFragment`: the constructor finds the scroll-back layout and
 * position list in the inflated view and assigns them to the fragment; `unbind` clears both
 * fields.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;

public class ResumeTradeFragment_ViewBinding<T extends ResumeTradeFragment> implements Unbinder {
  protected T target;

  /**
   * `findRequiredViewAsType` throws when either id is absent or has an unexpected view type.
   */
  public ResumeTradeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mPosListView = Utils.findRequiredViewAsType(source, R.id.position_list, "field 'mPosListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one `unbind` is allowed; the next call throws because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoScrollBackLayout = null;
    target.mPosListView = null;

    this.target = null;
  }
}
