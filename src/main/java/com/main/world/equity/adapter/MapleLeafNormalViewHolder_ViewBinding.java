/*
 * Assigns the maple-leaf row's divider and four text views from the item layout on construction,
 * and nulls them all on unbind. Every lookup is required, so a layout missing one of these ids
 * fails at construction rather than at bind time.
 */
package com.main.world.equity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MapleLeafNormalViewHolder_ViewBinding implements Unbinder {
  private MapleLeafNormalViewHolder target;

  @UiThread
  public MapleLeafNormalViewHolder_ViewBinding(MapleLeafNormalViewHolder target, View source) {
    this.target = target;

    // The divider is fetched as a plain View, so no type cast is checked for it.
    target.lineViewSplit = Utils.findRequiredView(source, R.id.line_view_split, "field 'lineViewSplit'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDetailed = Utils.findRequiredViewAsType(source, R.id.tv_detailed, "field 'tvDetailed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapleLeafNormalViewHolder target = this.target;
    // Calling unbind twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineViewSplit = null;
    target.tvTitle = null;
    target.tvBalance = null;
    target.tvTime = null;
    target.tvDetailed = null;
  }
}
