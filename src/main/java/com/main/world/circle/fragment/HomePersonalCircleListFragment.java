package com.main.world.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.FollowCircleAdapter;
import com.main.world.circle.mvp.model.GroupListResponse;
import com.main.world.circle.mvp.presenter2.FriendFollowPresenter;
import com.main.world.circle.mvp.view.FriendFollowCircleView;

/**
 * The circles a user follows, as a tab of his profile page; a tap opens the circle.
 */
public class HomePersonalCircleListFragment extends MVPBaseFragment<FriendFollowPresenter>
        implements FriendFollowCircleView, StateChangeListener {

    private static final String KEY_USER_ID = "user_id";

    private FollowCircleAdapter adapter;

    public static HomePersonalCircleListFragment newInstance(String userId) {
        HomePersonalCircleListFragment fragment = new HomePersonalCircleListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FollowCircleAdapter(getActivity());
        adapter.setOnItemClickListener(groupInfo -> PostMainActivity.launch(getActivity(), groupInfo.getGid()));
        ((ListView) view).setAdapter(adapter);
        // A limit of -1 asks for the whole list.
        presenter.getFriendFollowCircles(getArguments().getString(KEY_USER_ID), -1);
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
        if (adapter != null) {
            adapter.replaceItems(listResponse.getGroups());
        }
    }

    @Override
    public void onGetFriendFollowCircleListFail(int code, String message) {
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), message);
        }
    }

    /**
     * The profile header opened or closed; the list has no empty view to move with it (as the
     * popular circles tab), so nothing changes here.
     */
    @Override
    public void onStateChanged(boolean state) {
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }
}
