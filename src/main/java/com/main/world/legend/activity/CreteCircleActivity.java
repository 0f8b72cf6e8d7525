/*
 * Screen that sets its layout and title; its list, scroll-back and refresh views are bound into
 * fields but not used further here.
 */
package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CreteCircleActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListViewExtensionFooter listview;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout pullToRefreshLayout;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_crete_circle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from a string resource. Views annotated with BindView are filled in
        // through the matching binding class.
        setTitle(getResources().getString(R.string.circle_create_hint));
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CreteCircleActivity.class);
        context.startActivity(intent);
    }
}
