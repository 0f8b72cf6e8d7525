/*
 * Screen built only from the layout returned by getLayoutResource; the static launch method opens
 * it from any Context.
 */
package com.main.partner.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

public class HeNoSeeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.he_no_see_activity_of_layout;
    }

    /**
     * Builds a plain explicit intent with no extras, so the screen always opens the same way.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HeNoSeeActivity.class);
        context.startActivity(intent);
    }
}
