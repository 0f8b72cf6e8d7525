/*
 * Assigns DiaryListFragmentV2's view fields from the inflated layout by id and sends taps on
 * key_layout to onKeyLayoutClick. unbind undoes this: it nulls the fields, removes the listener,
 * and throws if it is called a second time.
 */
package com.main.life.diary.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.customview.RefreshLoadMoreLayout;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class DiaryListFragmentV2_ViewBinding implements Unbinder {
  private DiaryListFragmentV2 target;

  /**
   * Kept separately so unbind can remove the listener after the fragment's keyLayout field has
   * been nulled.
   */
  private View viewKeyLayout;

  @UiThread
  public DiaryListFragmentV2_ViewBinding(final DiaryListFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    target.refreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.refresh_load_more, "field 'refreshLoadMoreLayout'", RefreshLoadMoreLayout.class);
    // findRequiredView throws if the id is missing, so the layout must contain every id bound
    // here.
    view = Utils.findRequiredView(source, R.id.key_layout, "field 'keyLayout' and method 'onKeyLayoutClick'");
    target.keyLayout = view;
    viewKeyLayout = view;
    // Taps reach the fragment through ButterKnife's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyLayoutClick();
      }
    });
    target.nCheckKeyBtn = Utils.findRequiredViewAsType(source, R.id.check_key, "field 'nCheckKeyBtn'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryListFragmentV2 target = this.target;
    // target doubles as the bound flag; it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.emptyView = null;
    target.refreshLoadMoreLayout = null;
    target.keyLayout = null;
    target.nCheckKeyBtn = null;

    // The listener comes off through viewKeyLayout because target.keyLayout was nulled just above.
    viewKeyLayout.setOnClickListener(null);
    viewKeyLayout = null;
  }
}
