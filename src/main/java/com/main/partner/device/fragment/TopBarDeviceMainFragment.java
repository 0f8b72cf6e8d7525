/*
 * Hosts a DeviceMainFragment inside fragment_container and adds a help icon that opens a help page
 * in a web view when the network is available. A new child is created only on first creation.
 * After recreation it is fetched from the saved bundle under this class's simple name, the same
 * key onSaveInstanceState writes it under. setPage, refreshDeviceList and onShow forward to the
 * child, so the host must call them only after onActivityCreated has set it.
 */
package com.main.partner.device.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.world.legend.menu.LoadCallback;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class TopBarDeviceMainFragment extends BaseFragment implements LoadCallback {

    @BindView(R.id.iv_help)
    ImageView iv_help;
    private DeviceMainFragment deviceFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_top_bar_device_main;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            deviceFragment = new DeviceMainFragment();
        } else {
            deviceFragment = (DeviceMainFragment) getChildFragmentManager().getFragment(savedInstanceState, this.getClass().getSimpleName());
        }
        // commitNowAllowingStateLoss runs the replacement synchronously, so the child is attached
        // before the click subscription below is made.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, deviceFragment).commitNowAllowingStateLoss();
        // throttleFirst drops taps within one second, so a double tap opens the help page once.
        RxView.clicks(iv_help).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> onHelpClick(aVoid));

    }

    /**
     * When offline a network error toast appears and no page opens.
     */
    private void onHelpClick(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            WebViewUtils.openUrl(getActivity(), "https://help.example/device/T125249.html");
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (deviceFragment != null) {
            getChildFragmentManager().putFragment(outState, this.getClass().getSimpleName(), deviceFragment);
        }
    }

    /**
     * deviceFragment is null until onActivityCreated runs, so this has no null guard and must not
     * be called before then.
     */
    public void setPage(int page) {
        deviceFragment.setListPage(page);
    }

    public void refreshDeviceList() {
        if (deviceFragment != null) {
            deviceFragment.reloadLoginList();
        }
    }

    /**
     * Hiding is not passed on to the child; only onShow is.
     */
    @Override
    public void onHide() {

    }


    @Override
    public void onShow() {

        if (deviceFragment != null && deviceFragment instanceof LoadCallback) {
            deviceFragment.onShow();
        }
    }
}
