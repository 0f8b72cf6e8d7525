package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.world.legend.fragment.HomeHotTopicFragment;
import com.main.world.legend.fragment.HomeLastTopicListFragment;
import com.oblefen.androidclient.R;

/**
 * All topics in one list: tab 0 the hot topics, any other tab the latest ones.
 */
public class HomeTopicAggregationActivity extends BaseActivity {

    private static final String TAB = "tab";

    public static void launch(Context context, int tab) {
        Intent intent = new Intent(context, HomeTopicAggregationActivity.class);
        intent.putExtra(TAB, tab);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_hot_topic);
        // After recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            Fragment fragment = getIntent().getIntExtra(TAB, 0) == 0
                    ? new HomeHotTopicFragment() : HomeLastTopicListFragment.newInstance("");
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
