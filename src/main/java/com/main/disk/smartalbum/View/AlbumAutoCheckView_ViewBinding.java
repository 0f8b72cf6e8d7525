/*
 * Assigns the four annotated view fields of AlbumAutoCheckView from the inflated layout, and
 * clears them again on unbind.
 */
package com.main.disk.smartalbum.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AlbumAutoCheckView_ViewBinding implements Unbinder {
  private AlbumAutoCheckView target;

  @UiThread
  public AlbumAutoCheckView_ViewBinding(AlbumAutoCheckView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // fails at bind time.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
    target.ivAutoCheck = Utils.findRequiredViewAsType(source, R.id.ivAutoCheck, "field 'ivAutoCheck'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAutoCheckView target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTop = null;
    target.ivAutoCheck = null;
    target.tvDay = null;
    target.tvDetail = null;
  }
}
