/*
 * Fragment that only supplies its layout and an optional title, and empties its view cache each
 * time its view is destroyed.
 */
package com.main.world.circle.fragment;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 举报列表，工作圈
 * </pre>
 */
public final class ReportListFragment extends BaseFragment {

  public static final ReportListFragmentFactory Companion = new ReportListFragmentFactory(null);

  @Override public int getLayoutResource() {
    return R.layout.fragment_report_list;
  }

  private String title;

  public final void setTitle(String title) {
    this.title = title;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * clearViewCache skips the clear while this field is null.
   */
  private HashMap viewCache;

  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }
}
