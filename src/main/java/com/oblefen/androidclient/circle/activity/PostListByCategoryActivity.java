/*
 * Shows the posts of one circle category. onCreate reads the gid, cid, name, c_type and optional
 * circle model extras, picks a FeaturesFragment factory by whether a model was passed, and puts
 * the fragment in the container. Between onCreate and onDestroy the activity is registered on the
 * default EventBus, so each CircleRefreshEvent reloads the fragment's posts. The two launch
 * helpers write the same extra keys that onCreate reads.
 */
package com.oblefen.androidclient.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.world.circle.event.CircleRefreshEvent;
import com.main.world.circle.fragment.FeaturesFragment;
import com.main.world.circle.model.Category;
import com.main.world.circle.model.CircleModel;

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
        de.greenrobot.event.EventBus.getDefault().register(this);
        gid = getIntent().getStringExtra("gid");
        cid = getIntent().getStringExtra("cid");
        categoryName = getIntent().getStringExtra("name");
        // c_type falls back to 0 when the extra is absent.
        int type = getIntent().getIntExtra("c_type", 0);
        circleModel = getIntent().getParcelableExtra("circlemodel");
        setTitle(categoryName);
        // Only the second launch overload puts a circle model, so a launch through the first one
        // always takes the id-only factory.
        if (circleModel == null) {
            fragment = FeaturesFragment.newInstanceByCategory(gid, cid, type);
        } else {
            fragment = FeaturesFragment.newInstanceWithCircle(circleModel, gid, cid, type);
        }
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    public void onEventMainThread(CircleRefreshEvent event) {
        // Refresh events can arrive while finishing or after the fragment was detached; reloading
        // then would touch a fragment with no view.
        if (isFinishing() || fragment == null || fragment.isDetached()) {
            return;
        }
        fragment.loadPosts();
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void launch(final Context context, final Category item) {
        Intent intent = new Intent(context, PostListByCategoryActivity.class);
        // The category's description carries the circle's gid.
        intent.putExtra("gid", item.getDescription());
        // The id is stored as a String because onCreate reads cid with getStringExtra; an int
        // extra would read back as null.
        intent.putExtra("cid", String.valueOf(item.getCategoryId()));
        intent.putExtra("c_type", item.getType());
        intent.putExtra("name", String.valueOf(item.getName()));
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(final Context context, final Category item, CircleModel model) {
        Intent intent = new Intent(context, PostListByCategoryActivity.class);
        // The category's description carries the circle's gid.
        intent.putExtra("gid", item.getDescription());
        intent.putExtra("cid", String.valueOf(item.getCategoryId()));
        // The cast picks the Parcelable overload of putExtra, which matches getParcelableExtra in
        // onCreate.
        intent.putExtra("circlemodel", (Parcelable) model);
        intent.putExtra("c_type", item.getType());
        intent.putExtra("name", String.valueOf(item.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
