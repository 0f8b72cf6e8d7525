package com.main.world.job.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * Binds the refresh layout and clears it again on unbind (WebBrowserActivity finds its own views,
 * so there are no parent bindings).
 */
public class ResumeHistorySnapshotActivity_ViewBinding implements Unbinder {
  private ResumeHistorySnapshotActivity activity;

  @UiThread
  public ResumeHistorySnapshotActivity_ViewBinding(ResumeHistorySnapshotActivity target,
      View source) {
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
  }
}
