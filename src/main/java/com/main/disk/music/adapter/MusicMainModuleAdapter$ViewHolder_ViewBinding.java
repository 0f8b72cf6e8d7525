/*
 * Fills the three view fields of MusicMainModuleAdapter's row holder by id at construction and
 * nulls them in unbind. findRequiredViewAsType fails at construction if a view is missing or has
 * another type, and the field name is included in the error message.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicMainModuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicMainModuleAdapter.ViewHolder target;

  @UiThread
  public MusicMainModuleAdapter$ViewHolder_ViewBinding(MusicMainModuleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivModuleCover = Utils.findRequiredViewAsType(source, R.id.iv_module_cover, "field 'ivModuleCover'", ImageView.class);
    target.tvModuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_module_title, "field 'tvModuleTitle'", TextView.class);
    target.tvListenCount = Utils.findRequiredViewAsType(source, R.id.tv_listen_count, "field 'tvListenCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicMainModuleAdapter.ViewHolder target = this.target;
    // unbind may run only once; after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModuleCover = null;
    target.tvModuleTitle = null;
    target.tvListenCount = null;
  }
}
