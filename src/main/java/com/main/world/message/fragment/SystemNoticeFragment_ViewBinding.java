/*
 * Fills the six view fields of SystemNoticeFragment from an inflated layout and clears them again.
 * The constructor looks each view up by id and checks its type, failing if a view is missing or
 * has the wrong type. unbind nulls the same fields and can succeed only once per binding.
 */
package com.main.world.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class SystemNoticeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private SystemNoticeFragment target;

  @UiThread
  public SystemNoticeFragment_ViewBinding(SystemNoticeFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or has
    // another type.
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.system_notice_list, "field 'mListView'", ListViewExtensionFooter.class);
    // Bound as a plain View, so only its presence is checked.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNoticeFragment target = this.target;
    // Clearing target before nulling the fields makes any later unbind throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.emptyView = null;
    target.img = null;
    target.text = null;
  }
}
