/*
 * Shows the devices logged into the account and lets the user disassociate one of them. initData
 * builds a DeviceLoginPresenter and requests the device list; onDevicesResult fills the adapter
 * and passes the last-login record to the host activity when it implements
 * LastDeviceLoginListener, captured in onAttach. A tapped device that is the current one is handed
 * to CurrentDeviceHandler; any other device gets a confirmation dialog and then a
 * presenter.disassociateDevice call, and a successful result removes the matching entry from the
 * adapter. onDestroy releases the handler and detaches the presenter.
 */
package com.melverel.user2.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.widget.ListView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserSession;
import com.melverel.configration.adapter.LoginDeviceAdapter;
import com.melverel.user2.base.UserBaseFragment;
import com.melverel.user2.data.ActivityNavigator;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.ContextProvider;
import com.melverel.user2.data.DeviceLocalSource;
import com.melverel.user2.data.DeviceRemoteSource;
import com.melverel.user2.data.DeviceRepository;
import com.melverel.user2.model.DisassociateResult;
import com.melverel.user2.model.LastDeviceLogin;
import com.melverel.user2.model.LoginDevice;
import com.melverel.user2.model.LoginDevicesResult;
import com.melverel.user2.model.UserResponse;
import com.melverel.user2.presenter.DeviceLoginContract;
import com.melverel.user2.presenter.DeviceLoginPresenter;

public class DevicesLoginManageListFragment extends UserBaseFragment {

    @BindView(R.id.list)
    ListView mListView;
    private LoginDeviceAdapter adapter;
    private int position;
    private LastDeviceLoginListener lastLoginListener;

    public static DevicesLoginManageListFragment newInstance() {
        return new DevicesLoginManageListFragment();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is only set when the host implements the interface; otherwise the
        // last-login record is dropped.
        if (context instanceof LastDeviceLoginListener) {
            lastLoginListener = (LastDeviceLoginListener) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_devices_login_manage_list;
    }

    @Override
    protected void initViews() {
        adapter = new LoginDeviceAdapter(getActivity());
        // The cast selects OnDeviceClickListener as the target type of the method reference.
        adapter.setOnDeviceClickListener((LoginDeviceAdapter.OnDeviceClickListener) this::showDisassociateDialog);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ApiClient apiClient = new ApiClient(new ContextProvider(getActivity()), new ActivityNavigator
                (getActivity()));
        DeviceRepository dataSource =
                new DeviceRepository(new DeviceLocalSource(getActivity()), new DeviceRemoteSource(getActivity()));
        presenter = new DeviceLoginPresenter(viewCallback, apiClient, dataSource);
        loadDevices();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState, Bundle bundle) {

    }

    private void loadDevices() {
        presenter.loadDevices();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Implemented by the host activity to receive the last-login record that arrives with the
     * device list.
     */
    public interface LastDeviceLoginListener {
        void onGetLastDeviceLogin(LastDeviceLogin lastLogin);
    }

    public void showDisassociateDialog(LoginDevice device) {
        // The current device never gets the confirmation dialog; CurrentDeviceHandler decides what
        // happens instead.
        if (device.isCurrent()) {
            com.oblefen.androidclient.settings.device.CurrentDeviceHandler.get(getActivity()).handle();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        // The request is keyed by device id, and the same id is later used to find
                        // the entry to remove.
                        disassociate(device.getDeviceId());
                        setPosition(position);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setMessage(device.isCurrent() ? getString(R.string.disassociate_current_msg) : getString(R.string
                            .disassociate_msg, device.getName())).show();

        }
    }

    private void disassociate(String key) {
        presenter.disassociateDevice(key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the CurrentDeviceHandler for this activity before the presenter is detached.
        com.oblefen.androidclient.settings.device.CurrentDeviceHandler.get(getActivity()).release();
        if (presenter != null) {
            presenter.detach();
        }
    }

    DeviceLoginPresenter presenter;
    /**
     * Receives presenter results; each callback that ends a request hides the loading indicator
     * and reports through a toast.
     */
    DeviceLoginContract.LoginViewAdapter viewCallback = new DeviceLoginContract.LoginViewAdapter() {

        @Override
        public void onDisassociateResult(DisassociateResult result) {
            hideLoading();
            if (result.isSuccess()) {
                // Linear search by device id; only the first match is removed, and the break stops
                // the loop before the shifted indexes matter.
                for (int i = 0; i < adapter.getDevices().size(); i++) {
                    if (((LoginDevice) adapter.getDevices().get(i)).getDeviceId().equals(result.getDeviceId())) {
                        adapter.getDevices().remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // The message is shown whether or not the disassociation succeeded.
            ToastUtils.show(getActivity(), result.getMessage());
        }

        @Override
        public void onRequestError(int statusCode, String serverMessage, UserResponse response) {
            hideLoading();
            ToastUtils.show(getActivity(), serverMessage, 2);
        }

        @Override
        public void onDevicesResult(LoginDevicesResult result) {
            if (result.isSuccess()) {
                // Replaces the whole device list rather than appending to it.
                adapter.setDevices(result.getDevices());
                if (lastLoginListener != null) {
                    lastLoginListener.onGetLastDeviceLogin(result.getLastLogin());
                }
            } else {
                ToastUtils.show(getActivity(), result.getMessage(), 2);
            }
        }

        @Override
        public void onSessionExpired(UserResponse response) {
            // An expired session is handed to UserSession with the current activity.
            UserSession.getInstance().handleExpired(getActivity());
        }
    };
}
