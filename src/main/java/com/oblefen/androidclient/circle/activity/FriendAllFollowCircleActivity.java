package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.FollowCircleAdapter;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.circle.mvp.presenter2.FriendFollowPresenter;
import com.main.world.circle.mvp.view.FriendFollowCircleView;

/**
 * All the circles a user follows (the full list behind the member card's and the friend page's
 * "followed circles" row); a tap opens the circle. The "uid" extra names the user; the int given
 * to launch travels as the "extra" extra.
 */
public class FriendAllFollowCircleActivity extends MVPBaseActivity<FriendFollowPresenter> implements FriendFollowCircleView {

    private FollowCircleAdapter adapter;

    public static void launch(Activity activity, String uid, int extra) {
        Intent intent = new Intent(activity, FriendAllFollowCircleActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("extra", extra);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        root.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new FollowCircleAdapter(this);
        adapter.setOnItemClickListener(groupInfo -> PostMainActivity.launch(this, groupInfo.getGid()));
        listView.setAdapter(adapter);

        showLoading();
        // A limit of -1 asks for the whole list.
        presenter.getFriendFollowCircles(getIntent().getStringExtra("uid"), -1);
    }

    @Override
    protected FriendFollowPresenter createPresenter() {
        return new FriendFollowPresenter();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public void onGetFriendFollowCircleListFinish(GroupListResponse listResponse) {
        resetToolbarFocus();
        adapter.replaceItems(listResponse.getGroups());
    }

    @Override
    public void onGetFriendFollowCircleListFail(int code, String message) {
        resetToolbarFocus();
        ToastUtils.show(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
