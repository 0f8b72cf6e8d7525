/*
 * Shows one second-level category as a titled screen that hosts a list fragment. launch packs the
 * category id, title and type into intent extras. onCreate reads them from the intent on first
 * start, or from the saved bundle after recreation, then sets the title and places a fresh
 * fragment under the tag "cate_id". onSaveInstanceState writes the same three keys back. A toolbar
 * tap finds the fragment by that tag and asks it to scroll to the top and refresh.
 */
package com.oblefen.androidclient.yywHome.activity;

import com.main.common.component.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.main.world.legend.fragment.HomeSecondCategoryFragment;

public class YYWHomeSecondCategoryActivity extends BaseActivity {

    private String cateId;

    private String cateTitle;

    private int cateType;

    private HomeSecondCategoryFragment categoryFragment;

    /**
     * The fragment is looked up by tag on each tap. If none has been added yet, the lookup gives
     * null and the tap does nothing.
     */
    @OnClick(R.id.toolbar)
    public void titleClick() {
        categoryFragment = (HomeSecondCategoryFragment) getSupportFragmentManager().findFragmentByTag("cate_id");
        if (categoryFragment != null) {
            categoryFragment.scrollToTopAndRefresh();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first start, so values come from the launch intent. Otherwise they
        // come from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            cateId = getIntent().getStringExtra("cate_id");
            cateTitle = getIntent().getStringExtra("cate_title");
            // The type defaults to 0 when the extra is missing.
            cateType = getIntent().getIntExtra("cate_type", 0);
        } else {
            cateId = savedInstanceState.getString("cate_id");
            cateTitle = savedInstanceState.getString("cate_title");
            cateType = savedInstanceState.getInt("cate_type");
        }
        setTitle(cateTitle);
        // A new fragment replaces whatever sits in the container, even after recreation. Its tag
        // must match the one titleClick searches for.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container, HomeSecondCategoryFragment.newInstance(cateId, cateType), "cate_id").commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("cate_id", cateId);
        outState.putString("cate_title", cateTitle);
        outState.putInt("cate_type", cateType);
    }

    /**
     * The extra keys here are the same ones onCreate reads from the intent.
     */
    public static void launch(Context context, String cate_id, String cate_title, int cate_type) {
        Intent intent = new Intent(context, YYWHomeSecondCategoryActivity.class);
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("cate_title", cate_title);
        intent.putExtra("cate_type", cate_type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        // The layout must provide the container id that onCreate fills.
        return R.layout.yyw_home_second_category_activity_of_layout;
    }
}
