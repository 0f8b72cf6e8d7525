/*
 * Binds the twelve views of the home-data fragment to its fields, and clears them again. The views
 * are a list with a footer, a swipe-refresh container, a top bar with edit, cancel and title, a
 * bottom bar with delete and clear buttons and their containers, and a refresh button. The
 * constructor finds each id under the source view and casts it to the field's type. A missing id,
 * or a view of another type, makes ButterKnife throw, so the layout has to supply all twelve.
 * unbind nulls every field and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.main.disk.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeDataFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how unbind tells that the bindings are already cleared.
   */
  private HomeDataFragment target;

  @UiThread
  public HomeDataFragment_ViewBinding(HomeDataFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mListView'", ListViewExtensionFooter.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // tvCancel is found as a plain View on the action-mode close button id, so no cast is checked
    // for it.
    target.tvCancel = Utils.findRequiredView(source, R.id.action_mode_close_button, "field 'tvCancel'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.mh_del_btn, "field 'btnDelete'", TextView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.mh_clear_btn, "field 'btnClear'", TextView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDataFragment target = this.target;
    // The guard runs before any field is touched, so a repeated unbind leaves the fragment
    // unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.rlTop = null;
    target.tvEdit = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.llBottom = null;
    target.btnDelete = null;
    target.btnClear = null;
    target.llDel = null;
    target.llClear = null;
    target.btnRefresh = null;
  }
}
