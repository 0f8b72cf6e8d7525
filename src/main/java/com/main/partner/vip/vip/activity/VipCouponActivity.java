/*
 * Shows the user's coupons in an available section and an unavailable section, or a network error
 * view. onCreate builds a VipOrderPresenter with viewCallback and two list adapters, then calls
 * presenter.hideLoading. Results come back through showCouponList, and the error view's reload
 * button repeats that same presenter call. onDestroy releases the presenter.
 */
package com.main.partner.vip.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.partner.vip.vip.adapter.VipCouponListAdapter;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.VipCouponListModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class VipCouponActivity extends BaseActivity {

    @BindView(R.id.available_count)
    TextView availableCount;
    @BindView(R.id.available_list)
    RecyclerView availableList;
    @BindView(R.id.available_layout)
    LinearLayout availableLayout;
    @BindView(R.id.unavailable_count)
    TextView unavailableCount;
    @BindView(R.id.unavailable_tip)
    TextView unavailableTip;
    @BindView(R.id.unavailable_list)
    RecyclerView unavailableList;
    @BindView(R.id.unavailable_layout)
    LinearLayout unavailableLayout;
    @BindView(R.id.lde_network)
    LegendDefaultEmptyView ldeNetwork;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.text)
    TextView emptyText;
    @BindView(R.id.line)
    View line;

    VipCouponListAdapter availableAdapter;
    VipCouponListAdapter unavailableAdapter;
    VipView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VipDataSourceImpl source = new VipDataSourceImpl(this);
        presenter = new VipOrderPresenter(viewCallback, source);

        availableAdapter = new VipCouponListAdapter(this);
        availableList.setLayoutManager(new LinearLayoutManager(this));
        availableList.setAdapter(availableAdapter);

        unavailableAdapter = new VipCouponListAdapter(this);
        unavailableList.setLayoutManager(new LinearLayoutManager(this));
        unavailableList.setAdapter(unavailableAdapter);
        presenter.hideLoading();
    }

    /**
     * Initialised when the object is built, before onCreate runs, so it is non-null when handed to
     * the presenter even though it is declared below onCreate.
     */
    private VipListView viewCallback = new VipViewDelegate() {
        @Override
        public void showCouponList(VipCouponListModel data) {
            // A false state means the request failed: the message is shown as a toast, and the
            // error view with its reload button appears instead of the lists.
            if (data.isState()) {
                ldeNetwork.setVisibility(View.GONE);
                // Each section stays hidden unless its list has entries, and the divider line
                // appears only when both have entries. Example: 2 available and 0 unavailable
                // shows only the available section, with its count text formatted with 2.
                if (data.getAvailableList().size() != 0) {
                    availableLayout.setVisibility(View.VISIBLE);
                    availableCount.setText(String.format(getString(R.string.available_coupons), data.getAvailableList().size()));
                    availableAdapter.setList(data.getAvailableList());
                }
                if (data.getUnavailableList().size() != 0) {
                    if (data.getAvailableList().size() != 0) line.setVisibility(View.VISIBLE);
                    unavailableLayout.setVisibility(View.VISIBLE);
                    unavailableCount.setText(String.format(getString(R.string.unavailable_coupons), data.getUnavailableList().size()));
                    unavailableAdapter.setList(data.getUnavailableList());
                }
                // The empty message depends on getList, a list separate from the two section
                // lists.
                if (data.getList().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.note_empty);
                }
            } else {
                ToastUtils.show(VipCouponActivity.this, data.getMessage(), 2);
                ldeNetwork.setVisibility(View.VISIBLE);
                // The reload listener is set again on each failure, and the newest one replaces
                // the earlier one.
                ldeNetwork.getGrbReload().setOnClickListener(view -> retryLoad(view));
            }
        }

        private void retryLoad(View view) {
            if (presenter != null) {
                presenter.hideLoading();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release is called only if onCreate got as far as creating the presenter.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vip_coupon;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, VipCouponActivity.class);
        // A context that is not an activity has no task to start into, so the new-task flag is
        // needed there.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
