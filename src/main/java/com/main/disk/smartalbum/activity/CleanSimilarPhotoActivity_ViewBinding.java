/*
 * Connects the similar-photo screen's view fields to views looked up by id in the given root, and
 * clears them again on unbind. The constructor runs once with the inflated layout, and unbind may
 * follow only once.
 */
package com.main.disk.smartalbum.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.CircleProgressbar;
import com.main.common.view.ListViewExtensionFooter;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CleanSimilarPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private CleanSimilarPhotoActivity target;

  @UiThread
  public CleanSimilarPhotoActivity_ViewBinding(CleanSimilarPhotoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // the layout must hold all nine views.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressbar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.rlSchedule = Utils.findRequiredViewAsType(source, R.id.rl_schedule, "field 'rlSchedule'", RelativeLayout.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListViewExtensionFooter.class);
    target.tvCleanPhoto = Utils.findRequiredViewAsType(source, R.id.tv_clean_photo, "field 'tvCleanPhoto'", RoundedButton.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ldeNetwork = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'ldeNetwork'", LegendDefaultEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanSimilarPhotoActivity target = this.target;
    // A second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; later reads of them see
    // null.
    target.progress = null;
    target.tvProgress = null;
    target.rlSchedule = null;
    target.lvContent = null;
    target.tvCleanPhoto = null;
    target.rlContent = null;
    target.scrollBackLayout = null;
    target.swipeRefreshLayout = null;
    target.ldeNetwork = null;
  }
}
