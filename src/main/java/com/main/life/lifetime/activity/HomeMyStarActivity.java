/*
 * Hosts one of two fragments in fl_content, chosen by the int extra under TYPE_ENTER. TYPE_LEGEND
 * shows HomeMyStarFragment and passes it the red-dot flag. Any other value shows
 * SearchPopularCommunityFragment. onCreate must read the extras in resetToolbarFocus before
 * initFragment, because initFragment branches on the fields that read fills.
 */
package com.main.life.lifetime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.world.circle.fragment.SearchPopularCommunityFragment;
import com.main.world.legend.fragment.HomeMyStarFragment;
import com.oblefen.androidclient.R;

/**
 * 个人主页-最爱的明星/社区
 */

public class HomeMyStarActivity extends BaseActivity {
    /**
     * Intent extra keys; the two launch methods write them and resetToolbarFocus reads them back.
     */
    public static final String TYPE_ENTER = "type_enter";
    public static final String IS_RED_DOT_SHOW = "is_red_dot_show";
    public static final int TYPE_LEGEND = 0;   // 新明星
    public static final int TYPE_CIRCLE = 1;  // 社区
    /**
     * Filled from the intent in resetToolbarFocus and only used when the star fragment is created.
     */
    private boolean redDotShow;
    private int enterType;

    /**
     * Leaves IS_RED_DOT_SHOW unset, so redDotShow falls back to false.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, HomeMyStarActivity.class);
        intent.putExtra(TYPE_ENTER, type);
        context.startActivity(intent);
    }

    public static void launch(Context context, int type, boolean isShowReddot) {
        Intent intent = new Intent(context, HomeMyStarActivity.class);
        intent.putExtra(TYPE_ENTER, type);
        intent.putExtra(IS_RED_DOT_SHOW, isShowReddot);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetToolbarFocus();
        initFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_life_fragment_list;
    }

    private void resetToolbarFocus() {
        // A missing TYPE_ENTER extra defaults to TYPE_LEGEND, so a bare intent opens the star
        // page.
        enterType = getIntent().getIntExtra(TYPE_ENTER, TYPE_LEGEND);
        redDotShow = getIntent().getBooleanExtra(IS_RED_DOT_SHOW, false);
    }

    private void initFragment() {
        // Only the exact value 0 picks the star page; 1 and any other value, for example 7, fall
        // to the community branch.
        if (enterType == TYPE_LEGEND) {
            setTitle(getString(R.string.my_starpage));
            // The fragment is added only when fl_content is empty, so a recreated activity keeps
            // the copy the fragment manager restored.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null)
                getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, HomeMyStarFragment.createFromLifeConcern(redDotShow, 1))
                    .commit();
        } else {
            setTitle(getString(R.string.my_community_concern));
            if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null)
                getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new SearchPopularCommunityFragment())
                    .commit();
        }
    }
}
