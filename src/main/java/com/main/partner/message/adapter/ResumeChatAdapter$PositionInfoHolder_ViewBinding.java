/*
 * Attaches the two text views of a position-info row to ResumeChatAdapter.PositionInfoHolder and
 * clears them on unbind. It implements Unbinder itself with no parent binding, because
 * PositionInfoHolder extends ViewHolderBase rather than a chat message holder and so has no
 * inherited bound fields.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$PositionInfoHolder_ViewBinding implements Unbinder {
    private ResumeChatAdapter.PositionInfoHolder target;

    @UiThread
    public ResumeChatAdapter$PositionInfoHolder_ViewBinding(ResumeChatAdapter.PositionInfoHolder target, View source) {
        this.target = target;

        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvPositionDesc = Utils.findRequiredViewAsType(source, R.id.tv_position_desc, "field 'tvPositionDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResumeChatAdapter.PositionInfoHolder target = this.target;
        // A second call throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPosition = null;
        target.tvPositionDesc = null;
    }
}
