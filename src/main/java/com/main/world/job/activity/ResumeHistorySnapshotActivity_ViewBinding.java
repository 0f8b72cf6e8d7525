package com.main.world.job.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity_ViewBinding;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * Binds the refresh layout on top of the parent bindings and clears it again on unbind.
 */
public class ResumeHistorySnapshotActivity_ViewBinding extends WebBrowserActivity_ViewBinding {
  private ResumeHistorySnapshotActivity activity;

  @UiThread
  public ResumeHistorySnapshotActivity_ViewBinding(ResumeHistorySnapshotActivity target,
      View source) {
    super(target, source);

    this.activity = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ResumeHistorySnapshotActivity target = this.activity;
    // A second unbind throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRefreshLayout = null;

    super.unbind();
  }
}
