/*
 * Lists the devices logged in to the account and lets the user remove any of them except the
 * current one. initData builds a presenter from a data manager and a repository, then requests the
 * device list. The response fills the adapter and, when the host activity implements
 * LoginDeviceListener, passes it the last login entry. Removal goes through a confirmation dialog
 * and then a presenter request. The list changes only when the remove response arrives, by
 * dropping the item whose id matches.
 */
package com.main.partner.user2.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.widget.ListView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.LogoutHelper;
import com.main.common.utils.ToastUtils;
import com.main.partner.settings.helper.DeviceDialogHelper;
import com.main.partner.user2.data.ConfigSource;
import com.main.partner.user2.data.DataRepository;
import com.main.partner.user2.data.LocalDataSource;
import com.main.partner.user2.data.SecureDataSource;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.configration.adapter.DeviceListAdapter;
import com.main.partner.user2.presenter.DeviceLoginPresenter;
import com.main.partner.user2.presenter.contract.DeviceLoginView;
import com.main.partner.user2.model.DeviceItem;
import com.main.partner.user2.model.DeviceListResponse;
import com.main.partner.user2.model.DeviceLoginInfo;
import com.main.partner.user2.model.DeviceRemoveResponse;
import com.main.partner.user2.model.SessionResponse;
import com.oblefen.androidclient.R;

public class DevicesLoginManageListFragment extends BaseFragment {

    public static DevicesLoginManageListFragment newInstance() {
        return new DevicesLoginManageListFragment();
    }

    @BindView(R.id.list)
    ListView mListView;
    private DeviceListAdapter adapter;
    private int selectedIndex;
    /**
     * Set in onAttach only when the host context implements the interface. Otherwise it stays null
     * and the last-login data is not reported.
     */
    private LoginDeviceListener lastLoginListener;

    @Override
    protected void initListeners() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginDeviceListener) {
            lastLoginListener = (LoginDeviceListener) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_devices_login_manage_list;
    }

    @Override
    protected void initViews() {
        adapter = new DeviceListAdapter(getActivity());
        // Each remove action in a row leads to the confirmation flow below.
        adapter.setOnRemoveListener(item -> confirmRemoveDevice(item));
        mListView.setAdapter(adapter);
    }

    DeviceLoginPresenter presenter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter reports through loginCallback, so the callback must be able to reach the
        // adapter by the time any response arrives.
        UserDataManager dataManager = new UserDataManager(new UserViewDelegate(getActivity()), new ConfigSource(getActivity()));
        DataRepository repository = new DataRepository(new LocalDataSource(getActivity()), new SecureDataSource(getActivity()));
        presenter = new DeviceLoginPresenter(loginCallback, dataManager, repository);
        loadDevices();
    }

    @Override
    protected void initArguments(Bundle savedInstanceState, Bundle bundle) {

    }

    private void loadDevices() {
        presenter.loadDevices();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void confirmRemoveDevice(DeviceItem item) {
        // The current device cannot be removed from here. DeviceDialogHelper shows its own dialog
        // instead, and no request is sent.
        if (item.isCurrentDevice()) {
            DeviceDialogHelper.with(getActivity()).show();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        // Only sends the request. The row stays visible until onDeviceRemoved
                        // confirms the removal.
                        removeDevice(item.getDeviceId());
                        setSelectedIndex(selectedIndex);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setMessage(item.isCurrentDevice() ? getString(R.string.disassociate_current_msg) : getString(R.string.disassociate_msg, item.getName()))
                    .show();
        }
    }

    private void removeDevice(String deviceId) {
        presenter.removeDevice(deviceId);
    }


    DeviceLoginView loginCallback = new DeviceLoginView() {
        @Override
        public void onDeviceList(DeviceListResponse data) {
            if (data.isSuccess()) {
                // The adapter gets the device list as returned. The last login entry goes to the
                // host only on success.
                adapter.setDevices(data.getDevices());
                if (lastLoginListener != null) {
                    lastLoginListener.onGetLastDeviceLogin(data.getLastLogin());
                }
            } else {
                ToastUtils.showWithType(getActivity(), data.getMessage(), 2);
            }
        }

        @Override
        public void onDeviceRemoved(DeviceRemoveResponse data) {
            hideProgress();
            if (data.isSuccess()) {
                // Searches the adapter's list for the returned id and removes the first match. The
                // loop stops right after the removal, because removing shifts the later indices.
                // If no id matches, the list is left as it was.
                for (int i = 0; i < adapter.getDevices().size(); i++) {
                    if (adapter.getDevices().get(i).getDeviceId().equals(data.getDeviceId())) {
                        adapter.getDevices().remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
            // The server message is shown whether the removal succeeded or failed.
            ToastUtils.show(getActivity(), data.getMessage());
        }

        @Override
        public void onSessionInvalid(SessionResponse data) {
            // An invalid session ends in a full logout, not a message.
            LogoutHelper.getInstance().logout(getActivity());
        }

        @Override
        public void onError(int errorCode, String msg, SessionResponse data) {
            hideProgress();
            ToastUtils.showWithType(getActivity(), msg, 2);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper obtained for the current-device dialog.
        DeviceDialogHelper.with(getActivity()).release();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Implemented by the host activity to receive the most recent login entry taken from the
     * device list response.
     */
    public interface LoginDeviceListener {
        void onGetLastDeviceLogin(DeviceLoginInfo info);
    }
}
