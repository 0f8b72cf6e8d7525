/*
 * Connects the views of the position-selection activity's layout to its fields and later
 * disconnects them. The constructor looks up six views by id under the given root and assigns each
 * to the activity, and unbind sets the same six fields back to null. unbind can succeed only once,
 * because it clears the stored activity reference before it nulls the fields.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.life.calendar.view.CommonEmptyView;
import com.oblefen.androidclient.R;

public class RecruitNewPositionSelectPositionActivity_ViewBinding implements Unbinder {
  private RecruitNewPositionSelectPositionActivity activity;

  @UiThread
  public RecruitNewPositionSelectPositionActivity_ViewBinding(RecruitNewPositionSelectPositionActivity activity,
                                                              View view) {
    this.activity = activity;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted text names the field in that error. Each of the six lookups below follows the same
    // rule.
    activity.mListView = Utils.findRequiredViewAsType(view, R.id.list,
        "field 'mListView'", ListViewExtensionFooter.class);
    activity.searchView = Utils.findRequiredViewAsType(view, R.id.absFindJobSearch_view,
        "field 'searchView'", YYWSearchView.class);
    activity.mSearchPositionList = Utils.findRequiredViewAsType(view,
        R.id.list_search_position, "field 'mSearchPositionList'", ListViewExtensionFooter.class);
    activity.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view,
        "field 'emptyView'", CommonEmptyView.class);
    activity.recycleView = Utils.findRequiredViewAsType(view, R.id.recycle_view,
        "field 'recycleView'", RecyclerView.class);
    activity.tagLayout = Utils.findRequiredViewAsType(view, R.id.tag_layout, "field 'tagLayout'",
        FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitNewPositionSelectPositionActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before nulling the fields means a second unbind throws at the check
    // above instead of touching the activity again.
    this.activity = null;

    activity.mListView = null;
    activity.searchView = null;
    activity.mSearchPositionList = null;
    activity.emptyView = null;
    activity.recycleView = null;
    activity.tagLayout = null;
  }
}
