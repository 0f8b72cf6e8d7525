package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * Provides unbinding for {@link LifeLeftMenuAdapter.ViewHolder} instances,  in order to be
 * used by {@link ButterKnife}.
 *
 */
public class LifeLeftMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind clears it. Null means the holder is already unbound.
   */
  private LifeLeftMenuAdapter.ViewHolder target;
  
  /**
   * Creates an unbinding for a {@link LifeLeftMenuAdapter.ViewHolder} instance.
   *
   * @param target The target to be unbound. Must not be <code>null</code>.
   * @param source The source that target will be unbound from. Must not be <code>null</code>.
   */
  @UiThread
  public LifeLeftMenuAdapter$ViewHolder_ViewBinding(LifeLeftMenuAdapter.ViewHolder target, View source) {
    this.target = target;
    
    // Throws if tv_content is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeLeftMenuAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvContent = null;
  }
}
