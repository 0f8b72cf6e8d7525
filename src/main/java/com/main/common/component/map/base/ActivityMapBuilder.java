/*
 * Carries three map-screen options into the launch Intent as extras under the keys module_sign,
 * is_marker_move and sign_extra. The setters return this for chaining, and configureIntent copies
 * whatever values are current when it runs.
 */
package com.main.common.component.map.base;

import android.content.Context;
import android.content.Intent;

public class ActivityMapBuilder extends BaseMapBuilder {

    /**
     * Defaults differ from FragmentMapBuilder: marker move starts true and extra starts as an
     * empty string, while moduleSign starts at 0.
     */
    private boolean markerMove = true;
    private int moduleSign;
    private String extra = "";

    public ActivityMapBuilder(Context context) {
        super(context);
    }

    public ActivityMapBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public ActivityMapBuilder setMarkerMove(boolean markerMove) {
        this.markerMove = markerMove;
        return this;
    }

    public ActivityMapBuilder setModuleSign(int moduleSign) {
        this.moduleSign = moduleSign;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        intent.putExtra("module_sign", moduleSign);
        intent.putExtra("is_marker_move", markerMove);
        intent.putExtra("sign_extra", extra);
    }
}
