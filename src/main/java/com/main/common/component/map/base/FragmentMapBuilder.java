/*
 * Fragment counterpart of ActivityMapBuilder: the same three options go into the fragment's
 * argument Bundle under the same keys, set through chaining setters and copied in putArguments.
 */
package com.main.common.component.map.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;

public class FragmentMapBuilder extends FragmentLauncher{

    /**
     * No initial values here, so unless set, is_marker_move is false and sign_extra is null,
     * unlike the Activity builder's true and empty string.
     */
    private boolean markerMove;
    private int moduleSign;
    private String extra;

    public FragmentMapBuilder(FragmentActivity activity) {
        super(activity);
    }

    public FragmentMapBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public FragmentMapBuilder setMarkerMove(boolean markerMove) {
        this.markerMove = markerMove;
        return this;
    }

    public FragmentMapBuilder setModuleSign(int moduleSign) {
        this.moduleSign = moduleSign;
        return this;
    }

    @Override
    protected void putArguments(Bundle data) {
        data.putInt("module_sign", moduleSign);
        data.putBoolean("is_marker_move", markerMove);
        data.putString("sign_extra", extra);
    }
}
