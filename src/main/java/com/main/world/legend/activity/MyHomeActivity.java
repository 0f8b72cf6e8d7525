package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.world.legend.fragment.HomeMyPublishFragment;
import com.main.world.legend.fragment.HomeMyReplyFragment;
import com.main.world.legend.fragment.HomeMyScanHistoryFragment;
import com.main.world.legend.fragment.HomeMyStarFragment;
import com.oblefen.androidclient.R;

/**
 * One of the user's own home lists, chosen by tab: 0 favorites, 1 posts, 2 replies, 3 read
 * history. The flag picks posts over replies where a list holds both.
 */
public class MyHomeActivity extends BaseActivity {

    private static final String TAB = "tab";
    private static final String IS_POST = "is_post";

    public static void launch(Context context, int tab) {
        launch(context, tab, false);
    }

    public static void launch(Context context, int tab, boolean isPost) {
        Intent intent = new Intent(context, MyHomeActivity.class);
        intent.putExtra(TAB, tab);
        intent.putExtra(IS_POST, isPost);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int tab = getIntent().getIntExtra(TAB, 0);
        boolean isPost = getIntent().getBooleanExtra(IS_POST, false);
        Fragment fragment;
        switch (tab) {
            case 1:
                setTitle(R.string.home_more_public);
                fragment = HomeMyPublishFragment.newInstance(isPost, 0);
                break;
            case 2:
                setTitle(R.string.home_more_reply);
                fragment = HomeMyReplyFragment.newInstance(isPost, 0);
                break;
            case 3:
                setTitle(R.string.home_more_read);
                fragment = HomeMyScanHistoryFragment.newInstance(isPost);
                break;
            default:
                setTitle(R.string.favorite);
                fragment = HomeMyStarFragment.createWithRedDot(false);
                break;
        }
        // After recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
