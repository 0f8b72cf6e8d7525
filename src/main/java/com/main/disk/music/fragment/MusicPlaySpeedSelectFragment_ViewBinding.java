package com.main.disk.music.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * Binding that fills the speed dialog's three view fields from its layout and later clears them.
 * It fails fast when a view is missing or when unbind runs twice.
 */
public class MusicPlaySpeedSelectFragment_ViewBinding implements Unbinder {
  private MusicPlaySpeedSelectFragment target;

  @UiThread
  public MusicPlaySpeedSelectFragment_ViewBinding(MusicPlaySpeedSelectFragment target,
      View source) {
    this.target = target;

    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_speed_list, "field 'recyclerView'", RecyclerView.class);
    target.tvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'tvCancelBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlaySpeedSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.recyclerView = null;
    target.tvCancelBtn = null;
  }
}
