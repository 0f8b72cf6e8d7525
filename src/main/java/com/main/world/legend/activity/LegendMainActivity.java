package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.world.legend.fragment.LegendHomeFragment;
import com.oblefen.androidclient.R;

/**
 * The home feed on a screen of its own.
 */
public class LegendMainActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LegendMainActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_legend);
        // After recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new LegendHomeFragment())
                    .commit();
        }
    }
}
