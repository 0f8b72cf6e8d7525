/*
 * Lists the account's login records in pages of 50, with more loaded when the list footer asks for
 * it. initData builds a DeviceLoginPresenter over an ApiClient and a DeviceRepository and requests
 * the first page; onLoadMore requests the next one once the network is available. Each result
 * arrives in viewCallback, which appends the logs, advances loadedCount and sets the footer to
 * HIDE when the server total is reached or RESET so another load can be triggered. The presenter
 * is detached in onDestroy.
 */
package com.melverel.user2.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.user2.adapter.LoginLogsAdapter;
import com.melverel.user2.base.UserBaseFragment;
import com.melverel.user2.data.ActivityNavigator;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.ContextProvider;
import com.melverel.user2.data.DeviceLocalSource;
import com.melverel.user2.data.DeviceRemoteSource;
import com.melverel.user2.data.DeviceRepository;
import com.melverel.user2.model.LoginLog;
import com.melverel.user2.model.LoginLogsResult;
import com.melverel.user2.presenter.DeviceLoginContract;
import com.melverel.user2.presenter.DeviceLoginPresenter;

import java.util.ArrayList;

public class DevicesLoginLogsFragment extends UserBaseFragment {

    public static DevicesLoginLogsFragment newInstance() {
        return new DevicesLoginLogsFragment();
    }

    @BindView(R.id.list)
    PinnedHeaderListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Count of records received so far; it is both the offset of the next request and the value
     * compared with the server total.
     */
    private int loadedCount;

    private ArrayList<LoginLog> logs = new ArrayList<>();

    private LoginLogsAdapter adapter;

    DeviceLoginPresenter presenter;

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_devices_login_log;
    }

    @Override
    protected void initViews() {
        adapter = new LoginLogsAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The footer stays hidden until the first result shows whether more pages exist.
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListView.setOnListViewLoadMoreListener(this::onLoadMore);
        autoScrollBackLayout.setup();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ApiClient apiClient = new ApiClient(new ContextProvider(getActivity()), new ActivityNavigator(getActivity()));
        DeviceRepository dataSource = new DeviceRepository(new DeviceLocalSource(getActivity()), new DeviceRemoteSource(getActivity()));
        presenter = new DeviceLoginPresenter(viewCallback, apiClient, dataSource);
        requestLogs();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState, Bundle bundle) {

    }

    private void onLoadMore() {
        // Offline, the footer is reset rather than left loading, so the user can pull for more
        // again once connected.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        } else {
            mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
            requestLogs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    private void requestLogs() {
        // Requests 50 records from the current offset, so after one full page the next call is
        // (50, 50).
        presenter.loadLoginLogs(loadedCount, 50);
    }

    DeviceLoginContract.LoginViewAdapter viewCallback = new DeviceLoginContract.LoginViewAdapter() {
        @Override
        public void onLoginLogsResult(LoginLogsResult response) {
            hideLoading();
            if (response.isSuccess()) {
                // The list is only cleared before the first page; later pages are appended to what
                // is already shown.
                if (loadedCount == 0) {
                    logs.clear();
                }
                // Example: with a total of 120, pages of 50, 50 and 20 bring loadedCount to 50,
                // 100 and 120, and at 120 the footer is hidden.
                loadedCount += response.getLogs().size();
                logs.addAll(response.getLogs());
                adapter.setData(logs);
                if (loadedCount >= response.getTotal()) {
                    mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
                } else {
                    mListView.setState(ListViewExtensionFooter.FooterState.RESET);
                }
            } else {
                // On failure loadedCount is not advanced, so the next load retries the same
                // offset.
                ToastUtils.show(mActivity, response.getMessage());
                mListView.setState(ListViewExtensionFooter.FooterState.RESET);
            }
        }


    };


}
