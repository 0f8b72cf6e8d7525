/*
 * Shows receive members in a vertical RecyclerView through a new ReceiveMemberAdapter, and answers
 * a scroll-to-top request by calling scrollBack on the surrounding layout.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.ui.BaseFragment;
import com.main.disk.file.file.adapter.ReceiveMemberAdapter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class ReceiveMemberFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;

    @Override
    protected void onScrollToTop() {
        // Needs scrollBackLayout to be bound already, and after unbind this field is null.
        scrollBackLayout.scrollBack();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ReceiveMemberAdapter adapter = new ReceiveMemberAdapter();
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData(Bundle savedInstanceState, Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        // The returned layout must hold rv_content and scroll_back_layout, since the binding
        // throws if either is missing.
        return R.layout.fragment_receive_member;
    }

    @Override
    protected void setupViews() {

    }
}
