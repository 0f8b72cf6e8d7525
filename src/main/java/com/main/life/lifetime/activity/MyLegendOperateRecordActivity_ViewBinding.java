/*
 * Connects the four views MyLegendOperateRecordActivity uses to its fields by id: the refresh
 * layout, the post list, the scroll-back container and the empty text. A missing view or one of
 * the wrong type fails at once. unbind runs once, clears the target reference and then sets each
 * field to null.
 */
package com.main.life.lifetime.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MyLegendOperateRecordActivity_ViewBinding implements Unbinder {
  private MyLegendOperateRecordActivity target;

  @UiThread
  public MyLegendOperateRecordActivity_ViewBinding(MyLegendOperateRecordActivity target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLegendOperateRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled is what makes a repeated unbind throw
    // instead of running twice.
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;
    target.scrollBackLayout = null;
    target.mEmptyView = null;
  }
}
