/*
 * Binds SmartAlbumPhotoFragment's ten view fields to views found by id in the inflated layout, and
 * nulls them on unbind. The constructor looks up every view at once, and unbind works once per
 * binder, using the stored target as its marker.
 */
package com.main.disk.smartalbum.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.smartalbum.View.RecyclerViewFastScroller;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

/**
 * ButterKnife Unbinder for SmartAlbumPhotoFragment; its field names and view types must agree with
 * the lookups below.
 */
public class SmartAlbumPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and cleared there, marking the bindings as released.
   */
  private SmartAlbumPhotoFragment target;

  @UiThread
  public SmartAlbumPhotoFragment_ViewBinding(SmartAlbumPhotoFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    // Looked up without a type check, so flSmartBar may be any View subclass in the layout.
    target.flSmartBar = Utils.findRequiredView(source, R.id.fl_smart_bar, "field 'flSmartBar'");
    target.tvPhotoVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_video_count, "field 'tvPhotoVideoCount'", TextView.class);
    target.ivOnPhoto = Utils.findRequiredViewAsType(source, R.id.iv_on_photo, "field 'ivOnPhoto'", ImageView.class);
    target.tvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tv_no_photo, "field 'tvNoPhoto'", TextView.class);
    target.tvNoPhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_no_photo_tip, "field 'tvNoPhotoTip'", TextView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", Button.class);
    target.rlNoPhoto = Utils.findRequiredViewAsType(source, R.id.rl_no_photo, "field 'rlNoPhoto'", RelativeLayout.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SmartAlbumPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.scrollBackLayout = null;
    target.flSmartBar = null;
    target.tvPhotoVideoCount = null;
    target.ivOnPhoto = null;
    target.tvNoPhoto = null;
    target.tvNoPhotoTip = null;
    target.btnSetting = null;
    target.rlNoPhoto = null;
    target.fastScroller = null;
  }
}
