package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * Provides unbinding for {@link LifeModuleTabAdapter.VH} instances,  in order to be
 * used by {@link ButterKnife}.
 *
 */
public class LifeModuleTabAdapter$VH_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind clears it. Null means the holder is already unbound.
   */
  private LifeModuleTabAdapter.VH target;
  
  /**
   * Creates an unbinding for a {@link LifeModuleTabAdapter.VH} instance.
   *
   * @param target The target to be unbound. Must not be <code>null</code>.
   * @param source The source that target will be unbound from. Must not be <code>null</code>.
   */
  @UiThread
  public LifeModuleTabAdapter$VH_ViewBinding(LifeModuleTabAdapter.VH target, View source) {
    this.target = target;
    
    // Each lookup throws if the view is missing or has another type. The message names the field.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivCon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivCon'", ImageView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeModuleTabAdapter.VH target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvContent = null;
    target.ivCon = null;
    target.rootLayout = null;
  }
}
