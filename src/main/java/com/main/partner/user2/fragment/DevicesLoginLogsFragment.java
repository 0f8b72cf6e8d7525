/*
 * Shows the account's login log and pages through it 50 entries at a time. initData builds the
 * presenter and asks for the first page. Scrolling to the footer calls onLoadMore, which asks for
 * the next page. loadedCount is the offset for each request. The callback appends each page to the
 * shared logs list and uses the reported total to decide whether the load-more footer stays
 * active.
 */
package com.main.partner.user2.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.partner.device.model.LoginLogList;
import com.main.partner.device.model.UnusualLoginInfo;
import com.main.partner.user.adapter.DeviceLoginLogAdapter;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.presenter.DeviceLoginPresenter;
import com.main.partner.user2.presenter.contract.DeviceLoginView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class DevicesLoginLogsFragment extends BaseCommonFragment {

    public static DevicesLoginLogsFragment newInstance() {
        return new DevicesLoginLogsFragment();
    }
    @BindView(R.id.list)
    PinnedHeaderListViewExtensionFooter mListView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    private DeviceLoginLogAdapter adapter;
    /**
     * Holds every page received so far. The whole list is handed to the adapter after each page.
     */
    private ArrayList<UnusualLoginInfo> logs = new ArrayList<>();
    /**
     * The offset for the next request. Zero marks the first load, and that load replaces the list
     * instead of appending to it.
     */
    private int loadedCount;

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_devices_login_log;
    }

    @Override
    protected void initView() {
        adapter = new DeviceLoginLogAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The footer stays hidden until the first response says more entries remain.
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(this::onLoadMore);
        autoScrollBackLayout.setup();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    DeviceLoginPresenter presenter;

    @Override
    protected void initData() {
        UserDataManager dataManager = new UserDataManager(new UserViewDelegate(getActivity()));
        presenter = new DeviceLoginPresenter(loginLogCallback, dataManager);
        loadLogs();
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle bundle) {

    }


    /**
     * Example with a total of 120: the first page brings loadedCount to 50, which is below 120, so
     * the footer resets. After the third page loadedCount is 120, so the footer hides.
     */
    DeviceLoginView loginLogCallback = new DeviceLoginView() {
        @Override
        public void onLoginLogs(LoginLogList data) {
            hideProgress();
            if (data.isState()) {
                // Only the first page clears the list. Later pages keep earlier entries.
                if (loadedCount == 0) {
                    logs.clear();
                }
                loadedCount += data.getLogs().size();
                logs.addAll(data.getLogs());
                adapter.setDeviceLogs(logs);
                if (loadedCount >= data.getTotal()) {
                    mListView.setState(ListLoadState.HIDE);
                } else {
                    mListView.setState(ListLoadState.RESET);
                }
            } else {
                // A failed response leaves loadedCount unchanged, so the next load-more asks for
                // the same offset again.
                ToastUtils.show(mContext, data.getMessage());
                mListView.setState(ListLoadState.RESET);
            }
        }
    };

    private void onLoadMore() {
        // When there is no network, no request is sent and the footer returns to its idle state.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.LOADING);
            loadLogs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the fragment is destroyed before initData runs.
        if (presenter != null) {
            presenter.detach();
        }
    }

    private void loadLogs() {
        // Passes the offset first, then the page size.
        presenter.loadLoginLogs(loadedCount, 50);
    }
}
