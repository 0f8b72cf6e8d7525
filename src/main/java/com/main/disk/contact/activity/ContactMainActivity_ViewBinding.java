/*
 * Binds the contact main screen of ContactMainActivity. It finds each view by id in source, stores
 * the typed views in activity fields, and wires debounced click listeners to onSyncClick,
 * onLocalClick, onYunClick and onSyncDetailClick. The constructor runs on the UI thread once the
 * layout exists. unbind reverses all of this and can succeed only once. Clickable views are also
 * held here so that unbind can remove their listeners.
 */
package com.main.disk.contact.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.GreenCircleView;
import com.main.common.view.SyncCircleView;
import com.oblefen.androidclient.R;

public class ContactMainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. unbind checks it to reject a second call.
   */
  private ContactMainActivity target;

  /**
   * The view fields below exist so unbind can detach listeners. This includes local_layout and
   * cloud_layout, which the activity itself never holds.
   */
  private View viewSyncCircle;

  private View viewLocalText;

  private View viewYunText;

  private View viewLastSyncText;

  private View viewLastTimeText;

  private View viewLocalLayout;

  private View viewCloudLayout;

  @UiThread
  public ContactMainActivity_ViewBinding(final ContactMainActivity target, View source) {
    this.target = target;

    View view;
    // iv_sync is clickable here and is cast to SyncCircleView. castView fails, quoting the field
    // description, if the view at that id has another type.
    view = Utils.findRequiredView(source, R.id.iv_sync, "field 'mSyncCircleView' and method 'onSyncClick'");
    target.mSyncCircleView = Utils.castView(view, R.id.iv_sync, "field 'mSyncCircleView'", SyncCircleView.class);
    viewSyncCircle = view;
    view.setOnClickListener(new ContactMainSyncClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_local, "field 'mLocalText' and method 'onLocalClick'");
    target.mLocalText = Utils.castView(view, R.id.tv_local, "field 'mLocalText'", TextView.class);
    viewLocalText = view;
    view.setOnClickListener(new ContactMainLocalTextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_yun, "field 'mYunText' and method 'onYunClick'");
    target.mYunText = Utils.castView(view, R.id.tv_yun, "field 'mYunText'", TextView.class);
    viewYunText = view;
    view.setOnClickListener(new ContactMainYunTextClickListener(this, target));
    // tv_last_sync and sync_last_time both route to onSyncDetailClick, so a tap on either text
    // line triggers the same handler.
    view = Utils.findRequiredView(source, R.id.tv_last_sync, "field 'mLastSyncText' and method 'onSyncDetailClick'");
    target.mLastSyncText = Utils.castView(view, R.id.tv_last_sync, "field 'mLastSyncText'", TextView.class);
    viewLastSyncText = view;
    view.setOnClickListener(new ContactMainLastSyncClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.sync_last_time, "field 'mLastTimeText' and method 'onSyncDetailClick'");
    target.mLastTimeText = Utils.castView(view, R.id.sync_last_time, "field 'mLastTimeText'", TextView.class);
    viewLastTimeText = view;
    view.setOnClickListener(new ContactMainLastTimeClickListener(this, target));
    // The two count badges carry no listener, so only the activity holds them.
    target.mGreenYunView = Utils.findRequiredViewAsType(source, R.id.rv_yun_count, "field 'mGreenYunView'", GreenCircleView.class);
    target.mGreenLocalView = Utils.findRequiredViewAsType(source, R.id.rv_count_local, "field 'mGreenLocalView'", GreenCircleView.class);
    target.ivLocalHelp = Utils.findRequiredView(source, R.id.iv_local_help, "field 'ivLocalHelp'");
    view = Utils.findRequiredView(source, R.id.local_layout, "method 'onLocalClick'");
    viewLocalLayout = view;
    view.setOnClickListener(new ContactMainLocalLayoutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cloud_layout, "method 'onYunClick'");
    viewCloudLayout = view;
    view.setOnClickListener(new ContactMainCloudLayoutClickListener(this, target));
  }

  /**
   * Throws if already unbound. Otherwise it nulls target first, clears all eight activity fields,
   * and removes each of the seven listeners so the views no longer reference the activity through
   * them.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSyncCircleView = null;
    target.mLocalText = null;
    target.mYunText = null;
    target.mLastSyncText = null;
    target.mLastTimeText = null;
    target.mGreenYunView = null;
    target.mGreenLocalView = null;
    target.ivLocalHelp = null;

    viewSyncCircle.setOnClickListener(null);
    viewSyncCircle = null;
    viewLocalText.setOnClickListener(null);
    viewLocalText = null;
    viewYunText.setOnClickListener(null);
    viewYunText = null;
    viewLastSyncText.setOnClickListener(null);
    viewLastSyncText = null;
    viewLastTimeText.setOnClickListener(null);
    viewLastTimeText = null;
    viewLocalLayout.setOnClickListener(null);
    viewLocalLayout = null;
    viewCloudLayout.setOnClickListener(null);
    viewCloudLayout = null;
  }
}
