/*
 * Looks up the item view's setting_view as a CustomSwitchSettingView and stores it in the holder's
 * settingView field; unbind later nulls both that field and the held target.
 */
package com.melverel.configration.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSwitchSettingView;

public class SafeKeyListAdapter$SafeKeyViewHolder_ViewBinding<T extends SafeKeyListAdapter.SafeKeyViewHolder> implements Unbinder {
    protected T target;

    public SafeKeyListAdapter$SafeKeyViewHolder_ViewBinding(T target, View source) {
        super();
        this.target = target;
        target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field \'settingView\'", CustomSwitchSettingView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target.settingView = null;
        this.target = null;
    }
}
