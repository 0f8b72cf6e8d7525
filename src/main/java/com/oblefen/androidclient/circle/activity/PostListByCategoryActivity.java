package com.oblefen.androidclient.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent4;
import com.oblefen.androidclient.circle.fragment.FeaturesFragment;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CategoryItem2;

/**
 * Hosts a FeaturesFragment for one category, built from the intent extras written by launch; the
 * fragment gets the circle model only when one was passed.
 */
public class PostListByCategoryActivity extends BaseActivity {

    String gid;
    String cid;
    String categoryName;
    FeaturesFragment fragment;
    CircleModel circleModel;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events so onEventMainThread runs; the matching unregister is in
        // onDestroy, and leaving it out would keep this activity referenced after it is gone.
        de.greenrobot.event.EventBus.getDefault().register(this);
        gid = getIntent().getStringExtra("gid");
        cid = getIntent().getStringExtra("cid");
        categoryName = getIntent().getStringExtra("name");
        // A missing "c_type" extra falls back to type 0.
        int type = getIntent().getIntExtra("c_type", 0);
        circleModel = getIntent().getParcelableExtra("circlemodel");
        setTitle(categoryName);
        if (circleModel == null) {
            fragment = FeaturesFragment.newInstance(gid, cid, type);
        } else {
            fragment = FeaturesFragment.newInstance(circleModel, gid, cid, type);
        }
        // Allowing state loss lets the commit go through even if state was already saved; the
        // fragment may then be lost on restore, and onCreate builds it again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    public void onEventMainThread(CircleRefreshEvent4 event) {
        // Refresh events can arrive while finishing or after the fragment was detached; scrolling
        // then would touch a fragment with no view.
        if (isFinishing() || fragment == null || fragment.isDetached()) {
            return;
        }
        fragment.scrollToCategory(event.category);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * NEW_TASK is set so a non-activity context can start this screen. The name is passed through
     * String.valueOf, so a null name arrives as the text "null".
     */
    public static void launch(final Context context, final CategoryItem2 item) {
        Intent intent = new Intent(context, PostListByCategoryActivity.class);
        intent.putExtra("gid", item.getGid());
        intent.putExtra("cid", String.valueOf(item.getCid()));
        intent.putExtra("c_type", item.getType());
        intent.putExtra("name", String.valueOf(item.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(final Context context, final CategoryItem2 item, CircleModel model) {
        Intent intent = new Intent(context, PostListByCategoryActivity.class);
        intent.putExtra("gid", item.getGid());
        intent.putExtra("cid", String.valueOf(item.getCid()));
        intent.putExtra("circlemodel", (Parcelable) model);
        intent.putExtra("c_type", item.getType());
        intent.putExtra("name", String.valueOf(item.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
