package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.world.job.fragment.StarJobListFragment;
import com.oblefen.androidclient.R;

/**
 * The user's favourite jobs (StarJobListFragment) on a screen of their own.
 */
public class StarJobListActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, StarJobListActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.job_favorite);
        // After recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, StarJobListFragment.newInstance())
                    .commit();
        }
    }
}
