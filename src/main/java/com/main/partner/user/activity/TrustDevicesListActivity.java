/*
 * Lists the account's login devices page by page, lets the user trust the current device, and lets
 * them delete entries from the list. Button, pull-to-refresh and scroll events call into the
 * presenter, and results come back through presenterCallback, which updates the adapter, the
 * paging offset and the progress dialog. The offset, isTrustDevice, editing and
 * pendingDeletePosition fields are shared between these callbacks and the UI handlers.
 * restoreState must run before loadData or any listener fires, because it creates the adapter and
 * the presenter.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.partner.user.adapter.TrustDeviceAdapter;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.StubUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.FlagEvent;
import com.main.partner.user.event.StatusEvent;
import com.main.partner.user.model.LoginDeviceList;
import com.main.partner.user.model.OperationResponse;
import com.main.partner.user.model.TrustedDevice;
import com.main.partner.user.presenter.SecurityPresenter;
import com.main.partner.user.presenter.SecurityView;
import com.main.partner.user.presenter.SecurityViewContract;
import com.main.partner.user.presenter.SecurityViewProxy;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.PullRefreshHandler;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class TrustDevicesListActivity extends BaseCommonActivity {


    @BindView(android.R.id.list)
    ListViewExtensionFooter list;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.trust_devices)
    Button trustDevices;
    /**
     * Assigned only through the callback's setPresenter or attachPresenter, never from the
     * constructor call in restoreState, so loadData depends on one of those having run first.
     */
    SecurityView presenter;
    /**
     * Start index of the next page to request. Resetting it to 0 makes showAccount replace the
     * items rather than append them.
     */
    int offset;
    TrustDeviceAdapter adapter;
    boolean isTrustDevice;
    /**
     * Set by pull-to-refresh so that the next setAccountLoading call is skipped, leaving the pull
     * indicator in place of the progress dialog.
     */
    boolean refreshing;
    private boolean editing;
    /**
     * Adapter position of the last device sent for deletion. showUnbindResult reads it to choose
     * between a full reload and a local removal.
     */
    int pendingDeletePosition;
    /**
     * True when at least one loaded device reports isTrusted; it controls whether the operate menu
     * item is visible.
     */
    private boolean hasCheckedItems;
    private SecurityViewContract presenterCallback = new SecurityViewProxy() {
        @Override
        public void setPresenter(SecurityView object) {
            attachPresenter((SecurityView) object);
        }

        @Override
        public void showAccount(LoginDeviceList loginDeviceList) {
            swipeRefreshLayout.refreshComplete();
            if (offset == 0) {
                adapter.replaceItems(loginDeviceList.getDevices());
            } else {
                adapter.addItems(loginDeviceList.getDevices());
            }
            // Each page is counted as 20 whatever number of devices came back. With a count of 45,
            // offsets 20 and 40 keep the load-more footer (RESET), and 60 hides it.
            offset += 20;
            if (offset < loginDeviceList.getCount()) {
                list.setState(ListLoadState.RESET);
            } else {
                list.setState(ListLoadState.HIDE);
            }
            // A new page may add or replace trusted devices, so the edit state and the menu are
            // recomputed.
            refreshEditState();
        }

        @Override
        public void showAccountError(String message, int state) {
            swipeRefreshLayout.refreshComplete();
            ToastUtils.show(TrustDevicesListActivity.this, message, 2);
        }

        @Override
        public void setAccountLoading(boolean show) {
            // Only the first call after a pull refresh is swallowed, and the flag is cleared
            // there; later calls show or dismiss the dialog as usual.
            if (refreshing) {
                refreshing = false;
                return;
            }
            if (show) {
                showProgress();
            } else {
                dismissProgress();
            }
        }

        // The trust request and the delete request show the same progress.
        @Override
        public void setListLoading(boolean show) {
            setOperationLoading(show);
        }

        @Override
        public void setUnbindLoading(boolean show) {
            setOperationLoading(show);
        }

        private void setOperationLoading(boolean show) {
            if (show) {
                showProgress();
            } else {
                dismissProgress();
            }
        }

        @Override
        public void showListResult(OperationResponse response) {
            ToastUtils.showResource(TrustDevicesListActivity.this, R.string.trust_trusted, 1);
            // Assigns true to isTrustDevice and posts that value, so listeners learn the device is
            // now trusted. The button is then hidden and the list reloaded from the start.
            FlagEvent.post(TrustDevicesListActivity.this.isTrustDevice = true);
            updateTrustButton();
            offset = 0;
            loadData();
        }

        @Override
        public void showUnbindResult(OperationResponse operationResponse) {
            ToastUtils.show(TrustDevicesListActivity.this, getString(R.string.delete_note_success), 1);
            // Removing the entry at position 0 clears the trusted flag, posts it and reloads
            // everything from offset 0. Any other position is only dropped from the adapter, and
            // the edit state is checked again.
            if (pendingDeletePosition == 0) {
                FlagEvent.post(TrustDevicesListActivity.this.isTrustDevice = false);
                updateTrustButton();
                offset = 0;
                loadData();
            } else {
                adapter.removeItemAt(pendingDeletePosition);
                refreshEditState();
            }
        }

        @Override
        public void showListError(String errorMessage, int state) {
            ToastUtils.show(TrustDevicesListActivity.this, errorMessage, 2);
        }

        @Override
        public void showUnbindError(String errorMessage, int state) {
            ToastUtils.show(TrustDevicesListActivity.this, errorMessage, 2);
        }

        @Override
        public void attachPresenter(SecurityView presenter) {
            TrustDevicesListActivity.this.presenter = presenter;
        }
    };
    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so a trust change made while the screen
        // was open survives recreation.
        if (savedInstanceState == null) {
            this.isTrustDevice = intent.getBooleanExtra("is_trust_device", false);
        } else {
            this.isTrustDevice = savedInstanceState.getBoolean("is_trust_device", false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_trust_device", isTrustDevice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trust_devices_list;
    }

    @Override
    protected void initView() {
        updateTrustButton();
    }

    final void updateTrustButton() {
        // The trust button is hidden while the device is already trusted or while the list is in
        // delete mode.
        trustDevices.setVisibility(isTrustDevice || editing ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; StatusEvent delivery depends on this
        // registration.
        EventBusUtils.registerIfAbsent(this);
        new SecurityPresenter(presenterCallback,
                new ForwardingUserApi(new UserApiImpl(this), new StubUserApi(this)));
        adapter = new TrustDeviceAdapter(this);
        list.setAdapter(adapter);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        // Guarded because the presenter field stays null if no presenter was ever attached.
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Renames the first loaded device whose id equals the event code; the list is redrawn even
     * when nothing matched.
     */
    public void onEventMainThread(StatusEvent event) {
        if (event != null) {
            for (TrustedDevice trustedDevice : adapter.getData()) {
                if (trustedDevice.getId() == event.getCode()) {
                    trustedDevice.setDeviceName(event.getText());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    final void loadData() {
        presenter.onAccountLoaded(offset);
    }

    /**
     * Recomputes hasCheckedItems from the loaded devices. If none is trusted while delete mode is
     * on, delete mode is left and the trust button is restored. The options menu is always
     * invalidated so onCreateOptionsMenu reapplies visibility and label.
     */
    final void refreshEditState() {
        hasCheckedItems = false;
        for (TrustedDevice trustedDevice : adapter.getData()) {
            if (trustedDevice.isTrusted()) {
                hasCheckedItems = true;
                break;
            }
        }
        if (!hasCheckedItems && adapter.isDeleteMode()) {
            adapter.setDeleteMode(false);
            editing = false;
            updateTrustButton();
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void resetToolbarFocus() {
        swipeRefreshLayout.setOnRefreshHandler(new PullRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                // When offline, the pull animation is ended at once and no request is made;
                // otherwise the list reloads from offset 0.
                if (!NetworkUtils.isNetworkAvailable(TrustDevicesListActivity.this)) {
                    ToastUtils.showNetworkError(TrustDevicesListActivity.this);
                    swipeRefreshLayout.refreshComplete();
                    return;
                }
                refreshing = true;
                offset = 0;
                loadData();
            }
        });
        scrollBackLayout.attach();
        list.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
        // Load-more requests the page at the current offset, which showAccount advanced after the
        // previous page.
        list.setOnListViewLoadMoreListener(this::loadData);
        trustDevices.setOnClickListener(v -> onHomeClicked(v));
        adapter.setDeleteListener((trustedDevice, position) -> {
            confirmDelete(trustedDevice, position);
        });
    }

    private void onListItemClick(AdapterView parent, View view, int position, long id) {
        if (!NetworkUtils.isNetworkAvailable(TrustDevicesListActivity.this)) {
            ToastUtils.showNetworkError(TrustDevicesListActivity.this);
            return;
        }
        // Taps are ignored in delete mode, so deleting items does not also open the details
        // screen.
        if (adapter.isDeleteMode()) {
            return;
        }
        TrustDevicesDetailsActivity.launch(TrustDevicesListActivity.this, adapter.getItem(position).getId());
    }

    private void onHomeClicked(View v) {
        if (!NetworkUtils.isNetworkAvailable(TrustDevicesListActivity.this)) {
            ToastUtils.showNetworkError(TrustDevicesListActivity.this);
            return;
        }
        presenter.onListLoaded();
    }

    private void confirmDelete(TrustedDevice trustedDevice, int position) {

        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.trust_devices_delete_tips, trustedDevice.getDeviceName()))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    deleteDevice(position, trustedDevice, dialog, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    private void deleteDevice(int position, TrustedDevice trustedDevice, DialogInterface dialog, int which) {
        if (!NetworkUtils.isNetworkAvailable(TrustDevicesListActivity.this)) {
            ToastUtils.showNetworkError(TrustDevicesListActivity.this);
            return;
        }
        // Recorded before the request so the success callback knows which row to remove; it is not
        // reset afterwards.
        pendingDeletePosition = position;
        presenter.onStatusLoaded(trustedDevice.getId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trust_list, menu);
        MenuItem item = menu.findItem(R.id.action_operate);
        // Hidden unless a loaded device is trusted; refreshEditState invalidates the menu so this
        // line runs again.
        item.setVisible(hasCheckedItems);
        TextView editButton = (TextView) View.inflate(this, R.layout.menu_image_more_layout, null).findViewById(R.id.menu_more);
        editButton.setCompoundDrawables(null, null, null, null);
        // The null check lets the menu build when no adapter exists yet, falling back to the edit
        // label.
        editButton.setText(adapter != null && adapter.isDeleteMode() ? R.string.finish : R.string.edit);
        editButton.setTextColor(ContextCompat.getColor(this, R.color.color_ff_1a2734));
        item.setActionView(editButton);
        // Taps within 500 ms of an accepted tap are dropped, so a double tap cannot toggle delete
        // mode twice.
        com.jakewharton.rxbinding.view.RxView.clicks(editButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v ->  onEditToggle(editButton, v));
        return super.onCreateOptionsMenu(menu);
    }

    private void onEditToggle(TextView editButton, Void v) {
        // After the toggle, refreshEditState may switch delete mode straight back off when no
        // device is trusted, and its menu invalidation rebuilds the label.
        adapter.setDeleteMode(!adapter.isDeleteMode());
        editButton.setText(adapter.isDeleteMode() ? R.string.finish : R.string.edit);
        editing = adapter.isDeleteMode();
        updateTrustButton();
        refreshEditState();
    }

    /**
     * The extra key must match the one read in parseIntent and saved in onSaveInstanceState.
     */
    public static void launch(Context context, boolean is_trust_device) {
        Intent intent = new Intent(context, TrustDevicesListActivity.class);
        intent.putExtra("is_trust_device", is_trust_device);
        context.startActivity(intent);
    }
}
