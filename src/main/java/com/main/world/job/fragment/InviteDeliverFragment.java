/*
 * Fragment that shows the invitation list layout with a pull-to-refresh list and a nested scroll
 * view, whose fields are set through the binding annotations. Once the activity is created, it
 * registers with the event bus and builds an InviteDeliverAdapter from the context. The
 * registration lasts until onDestroy.
 */
package com.main.world.job.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.EventBusUtils;
import com.main.world.job.adapter.InviteDeliverAdapter;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class InviteDeliverFragment extends BaseFragment {

    @BindView(R.id.invitation_list)
    RecyclerView invitationList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    InviteDeliverAdapter adapter;

    public InviteDeliverFragment() {
    }

    /**
     * The same layout as the invitation list, so it must hold all three ids bound below.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_invitation_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        initViews();
        initAdapter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        EventBusUtils.unregisterIfRegistered(this);
    }

    private void initAdapter() {
        adapter = new InviteDeliverAdapter(getContext());
    }

    private void initViews() {

    }
}
