/*
 * Base activity for map screens. parseIntent reads the module sign, the marker-move flag and an
 * extra sign string from the launching intent, and getLayoutId gives the base activity the shared
 * toolbar layout.
 */
package com.main.common.component.map.base;

import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base1.BaseCommonActivity;
import com.oblefen.androidclient.R;

public abstract class BaseShowMapActivity extends BaseCommonActivity {
    protected  int moduleSign;
    protected String signExtra;
    protected boolean isMarkerMove;

    public BaseShowMapActivity() {
        // Starts as an empty string until parseIntent replaces it with the intent extra.
        signExtra = "";
    }

    @Override
    protected void parseIntent(Intent i, Bundle savedInstanceState) {
        // Missing extras fall back to 0 for the module sign and true for the marker-move flag.
        moduleSign = i.getIntExtra("module_sign", 0);
        isMarkerMove=i.getBooleanExtra("is_marker_move",true);
        signExtra = i.getStringExtra("sign_extra");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar;
    }
}
