/*
 * Shows circle category management in a ViewPager driven by TypeManageAdapter. On first creation
 * pid, cid, the current category id and the trade flag come from the launch bundle, and after
 * recreation they come from saved state. The adapter loads fresh data the first time and restores
 * its own saved state afterwards. The static category list and category id are handed to the
 * adapter as they stand.
 */
package com.oblefen.androidclient.circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.TypeManageAdapter;
import com.main.world.circle.model.CategoryNode2;

import java.util.ArrayList;

/**
 * 微圈分类管理界面
 */
public class CircleTypeManageActivity extends BaseActivity {
    @BindView(R.id.message_list_fragment)
    ViewPager viewPager;
    private TypeManageAdapter typeAdapter;
    private String pid;
    private String cid;

    /**
     * Public static and not assigned in this class. Whatever they hold when onCreate runs is
     * passed to the adapter.
     */
    public static ArrayList<CategoryNode2> circleCategoryList;
    public static String sCurrCategoryId;
    private boolean isTrade;

    /**
     * Static and written from cur_cid in onCreate, so each new instance replaces the shared value.
     */
    public static String sid;

    /**
     * Overloads Activity.getIntent by its parameters. The intent carries only pid and cid, so a
     * screen started from it reads cur_cid as null and is_trade as false.
     */
    public static Intent getIntent(Context context, String pid, String cid) {
        Intent intent = new Intent(context, CircleTypeManageActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("cid", cid);
        return intent;
    }

    public static void launch(Activity activity, String pid, String cid, String curCid, int requestCode, boolean isTrade) {
        Intent intent = new Intent(activity, CircleTypeManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        bundle.putString("cid", cid);
        bundle.putBoolean("is_trade", isTrade);
        bundle.putString("cur_cid", curCid);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts with no extras, so onCreate gets a null bundle. pid and cid stay null, isTrade stays
     * false, and sid keeps whatever value it already held.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CircleTypeManageActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CircleTypeManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_type;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null only on first creation. Afterwards, the same four keys
        // written in onSaveInstanceState are read back.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                pid = bundle.getString("pid");
                cid = bundle.getString("cid");
                sid = bundle.getString("cur_cid");
                isTrade = bundle.getBoolean("is_trade", false);
            }
        } else {
            pid = savedInstanceState.getString("pid");
            cid = savedInstanceState.getString("cid");
            sid = savedInstanceState.getString("cur_cid");
            isTrade = savedInstanceState.getBoolean("is_trade", false);
        }
        setTitle(isTrade ? getString(R.string.setting_trade) : getString(R.string.circle_type));
        typeAdapter = new TypeManageAdapter(this, getSupportFragmentManager(), pid, cid, sCurrCategoryId, circleCategoryList, sid, isTrade);
        if (savedInstanceState == null) {
            typeAdapter.load();
        } else {
            typeAdapter.restore(savedInstanceState);
        }
        viewPager.setAdapter(typeAdapter);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pid", pid);
        outState.putString("cid", cid);
        outState.putString("cur_cid", sid);
        outState.putBoolean("is_trade", isTrade);
        // Lets the adapter add its own state, which restore reads in the next onCreate.
        typeAdapter.saveState(outState);
    }

}
