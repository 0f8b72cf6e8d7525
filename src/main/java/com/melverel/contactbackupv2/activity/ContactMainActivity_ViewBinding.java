/*
 * Connects ContactMainActivity's annotated fields to views found by id in the given root and
 * routes clicks on them to its handlers through debouncing listeners. The constructor fills the
 * fields and remembers each clicked view. unbind then nulls the fields, detaches every listener
 * and clears the target, so it can run only once.
 */
package com.melverel.contactbackupv2.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.GreenCircleView;
import com.main.common.view.SyncCircleView;

public class ContactMainActivity_ViewBinding<T extends ContactMainActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept only so that unbind can remove their listeners. tv_local and
   * local_layout both call onLocalClick, tv_yun and yun_layout call onYunClick, and both last-sync
   * texts call onSyncDetailClick.
   */
  private View syncClickView;
  private View localTextClickView;
  private View yunTextClickView;
  private View lastSyncClickView;
  private View lastTimeClickView;
  private View localLayoutView;
  private View yunLayoutView;

  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here rather than
   * later in the activity.
   */
  public ContactMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sync, "field 'mSyncCircleView' and method 'onSyncClick'");
    target.mSyncCircleView = Utils.castView(view, R.id.iv_sync, "field 'mSyncCircleView'", SyncCircleView.class);
    syncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local, "field 'mLocalText' and method 'onLocalClick'");
    target.mLocalText = Utils.castView(view, R.id.tv_local, "field 'mLocalText'", TextView.class);
    localTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yun, "field 'mYunText' and method 'onYunClick'");
    target.mYunText = Utils.castView(view, R.id.tv_yun, "field 'mYunText'", TextView.class);
    yunTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYunClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_sync, "field 'mLastSyncText' and method 'onSyncDetailClick'");
    target.mLastSyncText = Utils.castView(view, R.id.tv_last_sync, "field 'mLastSyncText'", TextView.class);
    lastSyncClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sync_last_time, "field 'mLastTimeText' and method 'onSyncDetailClick'");
    target.mLastTimeText = Utils.castView(view, R.id.sync_last_time, "field 'mLastTimeText'", TextView.class);
    lastTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncDetailClick();
      }
    });
    // These three views only fill fields and get no click handler, so unbind just nulls them.
    target.mGreenYunView = Utils.findRequiredViewAsType(source, R.id.rv_yun_count, "field 'mGreenYunView'", GreenCircleView.class);
    target.mGreenLocalView = Utils.findRequiredViewAsType(source, R.id.rv_count_local, "field 'mGreenLocalView'", GreenCircleView.class);
    target.ivLocalHelp = Utils.findRequiredView(source, R.id.iv_local_help, "field 'ivLocalHelp'");

    // The two layouts are bound only for clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.local_layout, "method 'onLocalClick'");
    localLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yun_layout, "method 'onYunClick'");
    yunLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYunClick();
      }
    });
  }

  
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mSyncCircleView = null;
    target.mLocalText = null;
    target.mYunText = null;
    target.mLastSyncText = null;
    target.mLastTimeText = null;
    target.mGreenYunView = null;
    target.mGreenLocalView = null;
    target.ivLocalHelp = null;

    // Listeners are removed because each anonymous handler holds the target, so the views would
    // otherwise keep the activity reachable.
    syncClickView.setOnClickListener(null);
    syncClickView = null;
    localTextClickView.setOnClickListener(null);
    localTextClickView = null;
    yunTextClickView.setOnClickListener(null);
    yunTextClickView = null;
    lastSyncClickView.setOnClickListener(null);
    lastSyncClickView = null;
    lastTimeClickView.setOnClickListener(null);
    lastTimeClickView = null;
    localLayoutView.setOnClickListener(null);
    localLayoutView = null;
    yunLayoutView.setOnClickListener(null);
    yunLayoutView = null;

    this.target = null;
  }
}
