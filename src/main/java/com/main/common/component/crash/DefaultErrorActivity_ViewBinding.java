/*
 * Binds DefaultErrorActivity's three annotated view fields by id from the source view, and clears
 * them on unbind. findRequiredViewAsType fails when an id is missing or has the wrong view type,
 * naming the field in its message.
 */
package com.main.common.component.crash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public final class DefaultErrorActivity_ViewBinding implements Unbinder {

  private DefaultErrorActivity target;

  @UiThread
  public DefaultErrorActivity_ViewBinding(final DefaultErrorActivity target, final View source) {
    this.target = target;

    target.restartButton = Utils.findRequiredViewAsType(source, R.id.btn_restart_app,
        "field 'restartButton'", Button.class);
    target.clearDataButton = Utils.findRequiredViewAsType(source, R.id.btn_clear_data,
        "field 'clearDataButton'", Button.class);
    target.crashHelp = Utils.findRequiredViewAsType(source, R.id.iv_crash_error_help,
        "field 'crashHelp'", ImageView.class);
  }

  @Override
  public void unbind() {
    final DefaultErrorActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.restartButton = null;
    target.clearDataButton = null;
    target.crashHelp = null;
  }
}
