/*
 * Sets up a three-column grid with a VipPrivilegeAdapter and opens SignInWebActivity when the
 * "more" link is tapped. No data is loaded or handed to the adapter in this fragment, so the grid
 * holds whatever the new adapter starts with.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.main.partner.vip.vip.adapter.VipPrivilegeAdapter;

public class VipServiceInfoFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is only a local variable, so nothing else in the fragment can reach it after
        // this method returns.
        VipPrivilegeAdapter adapter = new VipPrivilegeAdapter(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_vip_service_info;
    }


    @OnClick(R.id.tv_more)
    public void onClickMore() {
        SignInWebActivity.launch(getActivity(), "");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
