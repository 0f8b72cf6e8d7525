/*
 * Looks up the contact main screen's views inside a source view and stores them in fields of
 * ContactMainActivityV16. It then attaches debounced click listeners that forward to the
 * activity's onLocalClick, onYunClick and onSyncDetailClick handlers. The constructor must run on
 * the UI thread after the layout is inflated. unbind undoes every assignment and detaches each
 * listener, and it can succeed only once. Every view that gets a listener is also kept in this
 * class's own fields so that unbind can reach it later.
 */
package com.main.disk.contact.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.RedCircleView;
import com.main.disk.contact.view.SyncProgressView;
import com.oblefen.androidclient.R;

public class ContactMainActivityV16_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ContactMainActivityV16 target;

  /**
   * Held only so unbind can remove the click listener. The activity keeps its own typed reference
   * to the same view.
   */
  private View viewLocalText;

  private View viewCloudText;

  private View viewCheckDetails;

  /**
   * local_layout and cloud_layout are bound only for their clicks, so the activity gets no field
   * for them and these references are the only ones.
   */
  private View viewLocalLayout;

  private View viewCloudLayout;

  /**
   * Each findRequiredView call fails with an exception that quotes its description string if the
   * id is missing from source. Every id listed here must therefore exist in the inflated layout.
   */
  @UiThread
  public ContactMainActivityV16_ViewBinding(ContactMainActivityV16 target, View source) {
    this.target = target;

    View view;
    target.mSyncCircleView = Utils.findRequiredViewAsType(source, R.id.iv_sync, "field 'mSyncCircleView'", SyncProgressView.class);
    view = Utils.findRequiredView(source, R.id.tv_local, "field 'mLocalText' and method 'onLocalClick'");
    target.mLocalText = Utils.castView(view, R.id.tv_local, "field 'mLocalText'", TextView.class);
    viewLocalText = view;
    // Both tv_local and local_layout end in onLocalClick, and both tv_cloud and cloud_layout end
    // in onYunClick, so tapping a label or its container runs the same handler.
    view.setOnClickListener(new ContactMainV16LocalTextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cloud, "field 'mCloudText' and method 'onYunClick'");
    target.mCloudText = Utils.castView(view, R.id.tv_cloud, "field 'mCloudText'", TextView.class);
    viewCloudText = view;
    view.setOnClickListener(new ContactMainV16YunTextClickListener(this, target));
    target.mLastSyncText = Utils.findRequiredViewAsType(source, R.id.tv_last_sync, "field 'mLastSyncText'", TextView.class);
    target.mLastTimeText = Utils.findRequiredViewAsType(source, R.id.sync_last_time, "field 'mLastTimeText'", TextView.class);
    target.mRedYunView = Utils.findRequiredViewAsType(source, R.id.rv_yun_count, "field 'mRedYunView'", RedCircleView.class);
    target.mRedLocalView = Utils.findRequiredViewAsType(source, R.id.rv_count_local, "field 'mRedLocalView'", RedCircleView.class);
    target.ivLocalHelp = Utils.findRequiredView(source, R.id.iv_local_help, "field 'ivLocalHelp'");
    target.rlContent = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.tvCheckDetails = Utils.findRequiredViewAsType(source, R.id.tv_check_details, "field 'tvCheckDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_check_details, "field 'flCheckDetails' and method 'onSyncDetailClick'");
    target.flCheckDetails = Utils.castView(view, R.id.fl_check_details, "field 'flCheckDetails'", FrameLayout.class);
    viewCheckDetails = view;
    view.setOnClickListener(new ContactMainV16SyncDetailClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.local_layout, "method 'onLocalClick'");
    viewLocalLayout = view;
    view.setOnClickListener(new ContactMainV16LocalLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cloud_layout, "method 'onYunClick'");
    viewCloudLayout = view;
    view.setOnClickListener(new ContactMainV16CloudLayoutClickListener(this, target));
  }

  /**
   * Reads and clears target first, so a repeat call throws. It then nulls the activity's eleven
   * view fields and detaches all five listeners, which drops each view's reference to its listener
   * and, through it, to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactMainActivityV16 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSyncCircleView = null;
    target.mLocalText = null;
    target.mCloudText = null;
    target.mLastSyncText = null;
    target.mLastTimeText = null;
    target.mRedYunView = null;
    target.mRedLocalView = null;
    target.ivLocalHelp = null;
    target.rlContent = null;
    target.tvCheckDetails = null;
    target.flCheckDetails = null;

    viewLocalText.setOnClickListener(null);
    viewLocalText = null;
    viewCloudText.setOnClickListener(null);
    viewCloudText = null;
    viewCheckDetails.setOnClickListener(null);
    viewCheckDetails = null;
    viewLocalLayout.setOnClickListener(null);
    viewLocalLayout = null;
    viewCloudLayout.setOnClickListener(null);
    viewCloudLayout = null;
  }
}
