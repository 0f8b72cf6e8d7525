/*
 * Binds the three @BindView fields of DefaultErrorActivity by looking each view up by id under the
 * given root and casting it to the field's type. findRequiredViewAsType fails when a view is
 * missing or of another type. unbind nulls those fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.melverel.crash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public final class DefaultErrorActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private DefaultErrorActivity target;

    public DefaultErrorActivity_ViewBinding(DefaultErrorActivity target, View source) {
        this.target = target;

        target.restartButton = Utils.findRequiredViewAsType(source, R.id.btn_restart_app, "field 'restartButton'", Button.class);
        target.clearDataButton = Utils.findRequiredViewAsType(source, R.id.btn_clear_data, "field 'clearDataButton'", Button.class);
        target.crashHelp = Utils.findRequiredViewAsType(source, R.id.iv_crash_error_help, "field 'crashHelp'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before clearing the field, so the views can still be nulled after this
        // binding drops its reference.
        DefaultErrorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.restartButton = null;
        target.clearDataButton = null;
        target.crashHelp = null;
    }
}
