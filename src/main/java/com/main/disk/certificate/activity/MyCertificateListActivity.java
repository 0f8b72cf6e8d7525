/*
 * Shows the user's certificates in a pull-to-refresh list and offers an add button that opens
 * CertOptActivity. restoreState registers for EventBus, builds the presenter with the CertView
 * listener and the adapter, then starts the first load. The presenter reports back through
 * listener.showCertSummary, which replaces the adapter's items or shows the empty view. Refresh
 * and update events scroll to the top and set the layout refreshing. An empty list can show a
 * guide that highlights the add button, and dismissing it clears the preference flag. onDestroy
 * unregisters from EventBus and releases the presenter.
 */
package com.main.disk.certificate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionCardView;
import com.main.disk.certificate.adapter.MyCertificateListAdapter;
import com.main.disk.certificate.event.CertRefreshEvent;
import com.main.disk.certificate.event.CertUpdateEvent;
import com.main.disk.certificate.model.CertCardListHolder;
import com.main.disk.certificate.presenter.CertPresenterImpl;
import com.main.disk.certificate.presenter.CertRemoteSource;
import com.main.disk.certificate.view2.CertView;
import com.main.disk.certificate.view2.CertViewStub;
import com.main.world.legend.menu.UserSettingPrefs;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.concurrent.TimeUnit;

public class MyCertificateListActivity extends BaseCommonActivity {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_certificate_list)
    RecyclerView recyclerView;

    @BindView(R.id.layout_empty_view)
    FrameLayout mEmptyLayout;
    @BindView(R.id.text)
    TextView tvEmptyView;
    @BindView(R.id.floating_action_button)
    FloatingActionCardView floatingActionButton;
    private CertPresenterImpl presenter;
    MyCertificateListAdapter adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyCertificateListActivity.class));
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        closeDisabled = true;
    }

    @Override
    protected void initView() {
        setTitle(R.string.backup_my_certificate);
    }

    /**
     * Guarded because the binding nulls the view fields on unbind.
     */
    private void setEmptyVisible(boolean display) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);
        tvEmptyView.setText(getString(R.string.cert_list_default));
        // listener is a field initializer, so it is already set when the presenter receives it
        // here.
        presenter = new CertPresenterImpl(listener, new CertRemoteSource(this));
        adapter = new MyCertificateListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // First load; later loads come from pull-to-refresh or the events below.
        loadCertificates();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_certificate_list;
    }


    @Override
    protected void resetToolbarFocus() {
        swipeRefreshLayout.setOnRefreshListener(this::loadCertificates);
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The handler stops the refresh animation itself when offline, because
                // loadCertificates only shows a toast and returns.
                if (!NetworkUtils.isNetworkAvailable(MyCertificateListActivity.this)) {
                    ToastUtils.showNetworkError(MyCertificateListActivity.this);
                    swipeRefreshLayout.refreshComplete();
                    return;
                }
                loadCertificates();
            }
        });
        // Ignore repeated taps on the add button within 500 ms
        RxView.clicks(floatingActionButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onCloseClicked);
        scrollBackLayout.setup();
    }


    private void onCloseClicked(Void aVoid) {
        // Blocks adding only when the adapter holds exactly 115 items; any other count opens
        // CertOptActivity.
        if (adapter != null && adapter.getItems().size() == 115) {
            ToastUtils.show(MyCertificateListActivity.this, getString(R.string.cert_max_add), 2);
            return;
        }
        CertOptActivity.launch(MyCertificateListActivity.this);

    }

    /**
     * Does nothing but show a toast when offline, and nothing at all before the presenter exists;
     * results arrive through listener.
     */
    final void loadCertificates() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (presenter != null) {
            presenter.loadSummary();
        }
    }

    /**
     * Refresh and update events are handled the same way, and both are ignored once the activity
     * is finishing.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CertRefreshEvent event) {
        if (isFinishing()) {
            return;
        }
        if (presenter != null) {
            refreshAndLoading();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CertUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (presenter != null) {
            refreshAndLoading();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        // Released after unregistering, so no later event can reach a released presenter.
        if (null != presenter) {
            presenter.release();
        }
    }

    /**
     * Only showCertSummary is overridden; the other CertView callbacks keep CertViewStub's
     * behaviour.
     */
    private CertView listener = new CertViewStub() {
        @Override
        public void showCertSummary(CertCardListHolder summary) {
            // Both loading indicators are stopped first, so they end whatever the result is.
            dismissProgress();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.refreshComplete();
            }

            if (summary != null && summary.isState() && summary.getList() != null && adapter != null) {
                // Cleared before branching, so a reload that returns no cards leaves none of the
                // old ones.
                adapter.getItems().clear();
                if (summary.getList().size() == 0) {
                    adapter.notifyDataSetChanged();
                    setEmptyVisible(true);
                    // The guide appears only for an empty list while the preference flag is true.
                    if (UserSettingPrefs.isCertificateAdded(MyCertificateListActivity.this)) {
                        showGuide();
                    }
                } else {
                    setEmptyVisible(false);
                    adapter.getItems().addAll(summary.getList());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A null or failed summary shows the empty view but does not clear the items that
                // are already listed.
                setEmptyVisible(true);
            }
        }
    };

    public void refreshAndLoading() {
        // Skipped while the views are unbound; otherwise it scrolls to the top and sets the layout
        // refreshing.
        if (recyclerView != null && swipeRefreshLayout != null) {
            recyclerView.smoothScrollToPosition(0);
            PtrRefreshUtils.setRefreshingWhenReady(true, swipeRefreshLayout);
        }
    }

    /**
     * alwaysShow(true) makes the guide appear on every call, so whether it is shown depends only
     * on the preference flag checked by the caller.
     */
    final void showGuide() {
        NewbieGuide.with(this).setLabel("guideCertificateAdd")
                .alwaysShow(true).addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(floatingActionButton, HighLight.Shape.OVAL)
                                .setLayoutRes(R.layout.dialog_guide_certificate_add_layout, new int[]{R.id.tv_button_i_known})
                                .setEverywhereCancelable(false)
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller guide) {
                        // Skips the preference write if the activity is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        UserSettingPrefs.setCertificateAdded(MyCertificateListActivity.this, false);
                    }

                    @Override
                    public void onShowed(Controller guide) {

                    }

                }).show();
    }


}
