package com.main.partner.device.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.partner.device.adapter.DeviceLoginRecyclerAdapter;
import com.main.partner.device.model.LoginDeviceInfo;
import com.main.partner.device.model.LoginDeviceList;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.world.legend.menu.LoadCallback;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The devices the account is signed in on (LoginDeviceRequest), as a list. The last sign-in is
 * handed to a host that is a LastDeviceLoginListener. Whether a TV (big screen) device is among them
 * is kept for the device page's code button.
 */
public class DevicesLoginManageListFragment extends BaseFragment implements LoadCallback {

    private static final String ARG_DEVICE_LAYOUT = "device_layout";

    private RecyclerView listView;
    private DeviceLoginRecyclerAdapter adapter;
    private boolean hasBoundDevice;
    private int selectedPage;
    private Subscription subscription;

    public static DevicesLoginManageListFragment newInstance(boolean deviceLayout) {
        DevicesLoginManageListFragment fragment = new DevicesLoginManageListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_DEVICE_LAYOUT, deviceLayout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean deviceLayout = getArguments() != null && getArguments().getBoolean(ARG_DEVICE_LAYOUT);
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new DeviceLoginRecyclerAdapter(inflater.getContext(), deviceLayout);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDevices();
    }

    private void loadDevices() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = new ForwardingUserApi(new UserApiImpl(getActivity())).getDeviceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDevices, e -> {
                    if (getActivity() != null) {
                        ToastUtils.showNetworkError(getActivity());
                    }
                });
    }

    private void showDevices(LoginDeviceList list) {
        if (!isAdded()) {
            return;
        }
        if (!list.isState()) {
            ToastUtils.show(getActivity(), list.getMessage());
            return;
        }
        hasBoundDevice = false;
        if (list.getDevices() != null) {
            for (LoginDeviceInfo info : list.getDevices()) {
                hasBoundDevice |= info.isTvDevice();
            }
        }
        adapter.setDevices(list.getDevices());
        if (list.getLastLogin() != null && getActivity() instanceof LastDeviceLoginListener) {
            ((LastDeviceLoginListener) getActivity()).onGetLastDeviceLogin(list.getLastLogin());
        }
    }

    /** Whether a TV (big screen) device is signed in on the account. */
    public boolean isHasBoundDevice() {
        return hasBoundDevice;
    }

    /** The main pager's page the device page was reached from. */
    public void setListBottomMargin(int selectedPage) {
        this.selectedPage = selectedPage;
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    /** Back to the top of the list if it was scrolled, else loads the devices again. */
    public void scrollToTopOrRefresh() {
        if (listView != null && listView.canScrollVertically(-1)) {
            listView.scrollToPosition(0);
        } else {
            loadDevices();
        }
    }

    @Override
    public void onShow() {
        loadDevices();
    }

    @Override
    public void onHide() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
