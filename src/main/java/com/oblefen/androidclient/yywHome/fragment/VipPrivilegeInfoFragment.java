/*
 * Shows VIP privilege entries in a three-column grid, filled from data that a
 * VipPrivilegePresenter loads. The fragment is the presenter's view: onLoadStart shows progress,
 * onLoadSuccess hands the model's list to the adapter, and onLoadError shows the message as a
 * toast. The "more" link opens SignInWebActivity with the url field. The presenter is created when
 * the activity is created and detached when the view is destroyed.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.UI.model.VipPrivilegeModel;
import com.main.world.circle.mvp.presenter.BasePresenter;
import com.main.common.utils.ToastUtils;
import com.main.partner.vip.vip.adapter.VipPrivilegeAdapter;
import com.oblefen.androidclient.yywHome.mvp.contract.VipPrivilegeContract;
import com.oblefen.androidclient.yywHome.mvp.presenter.VipPrivilegePresenter;

public class VipPrivilegeInfoFragment extends BaseFragment implements VipPrivilegeContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    VipPrivilegeAdapter adapter;
    VipPrivilegePresenter presenter;
    private String url;

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        bindPresenter((VipPrivilegeContract.Presenter) basePresenter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created and attached before presenter.load() runs, so a success callback
        // always finds an adapter to fill.
        adapter = new VipPrivilegeAdapter(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        presenter = new VipPrivilegePresenter(this);
        presenter.load();

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_vip_privilege_info;
    }

    public void bindPresenter(VipPrivilegeContract.Presenter presenter) {

    }

    @Override
    public void onLoadError(int code, String message) {
        // The error path hides progress itself, so the spinner is cleared here as well as in
        // onLoadEnd.
        ToastUtils.show(getActivity(), message);
        hideProgress();
    }

    @OnClick(R.id.tv_more)
    public void onMoreClick() {
        SignInWebActivity.launch(getActivity(), url);
    }

    @Override
    public void onLoadStart() {
        showProgress();
    }

    @Override
    public void onLoadEnd() {
        hideProgress();
    }

    @Override
    public void onLoadSuccess(VipPrivilegeModel model) {
        // Replaces the adapter's contents with the list from the loaded model.
        adapter.setData(model.getList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter that onActivityCreated created, once the fragment's view is gone.
        presenter.detach();
    }
}
