package com.main.partner.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.order.mvp.model.OrderCancelModel;
import com.main.partner.order.mvp.model.OrderDetailsModel;
import com.main.partner.vip.vip.activity.VipPayActivity;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

import java.math.BigDecimal;

/**
 * One VIP order (opened from a row of the order list): status, product, prices, order number and
 * times; an unpaid order can be cancelled or paid from here. Views are bound by
 * VipOrderDetailActivity_ViewBinding.
 */
public class VipOrderDetailActivity extends BaseActivity {

    private static final String EXTRA_ORDER_CODE = "order_code";
    private static final String EXTRA_GOODS_TYPE = "goods_type";
    private static final String EXTRA_TO_USER_ID = "to_user_id";

    ImageView ivOrderStatus;
    TextView tvOrderStatus;
    TextView tvPayTime;
    LinearLayout layoutPayTime;
    ImageView ivLevelIcon;
    TextView tvName;
    TextView tvPrice;
    TextView tvDiscountsMoney;
    LinearLayout layoutDiscounts;
    TextView tvMoney;
    TextView tvOrderNumber;
    TextView tvCopy;
    TextView tvOrderTime;
    RoundedButton btnCancel;
    RoundedButton btnBuy;
    LinearLayout layoutOperate;
    LinearLayout layoutRoot;
    LinearLayout layoutOtherTime;
    TextView tvOtherTimeName;
    TextView tvOtherTime;
    LegendDefaultEmptyView ldeNetwork;

    private String orderCode;
    private int goodsType;
    private String toUserId;
    private String payment;
    private VipView presenter;

    /**
     * goodsType is the order list's product type (it picks the level icon and the payment screen).
     */
    public static void launch(Context context, String orderCode, int goodsType, String toUserId) {
        Intent intent = new Intent(context, VipOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_CODE, orderCode);
        intent.putExtra(EXTRA_GOODS_TYPE, goodsType);
        intent.putExtra(EXTRA_TO_USER_ID, toUserId);
        context.startActivity(intent);
    }

    VipListView orderView = new VipViewDelegate() {

        @Override
        public void setPresenter(VipView view) {
            presenter = view;
        }

        @Override
        public void showOrderDetails(OrderDetailsModel model) {
            if (isFinishing()) {
                return;
            }
            if (model == null || !model.isState() || model.getData() == null) {
                showNetworkError();
                if (model != null && !TextUtils.isEmpty(model.getMessage())) {
                    ToastUtils.show(VipOrderDetailActivity.this, model.getMessage(), 2);
                }
                return;
            }
            bindOrder(model.getData());
        }

        @Override
        public void showOrderCancel(OrderCancelModel model) {
            if (isFinishing()) {
                return;
            }
            if (model.isState()) {
                ToastUtils.showResource(VipOrderDetailActivity.this, R.string.cancel_order_success, 1);
                loadDetails();
            } else {
                ToastUtils.show(VipOrderDetailActivity.this, model.getMessage(), 2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (extras != null) {
            orderCode = extras.getString(EXTRA_ORDER_CODE);
            goodsType = extras.getInt(EXTRA_GOODS_TYPE, 1);
            toUserId = extras.getString(EXTRA_TO_USER_ID);
        }
        new VipOrderPresenter(orderView, new VipDataSourceImpl(this));
        updateLevelIcon();
        loadDetails();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_ORDER_CODE, orderCode);
        outState.putInt(EXTRA_GOODS_TYPE, goodsType);
        outState.putString(EXTRA_TO_USER_ID, toUserId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vip_order_detail;
    }

    private void loadDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        presenter.showNotice(orderCode);
    }

    private void showNetworkError() {
        layoutRoot.setVisibility(View.GONE);
        ldeNetwork.setVisibility(View.VISIBLE);
        ldeNetwork.refreshNetworkState();
    }

    private void bindOrder(OrderDetailsModel.DataBean order) {
        ldeNetwork.setVisibility(View.GONE);
        layoutRoot.setVisibility(View.VISIBLE);
        payment = order.getPayment();

        String status = order.getPay_status();
        if ("0".equals(status)) {
            tvOrderStatus.setText(R.string.order_status_to_be_paid);
            layoutOperate.setVisibility(View.VISIBLE);
        } else if ("1".equals(status)) {
            tvOrderStatus.setText(R.string.order_status_completed);
            layoutOperate.setVisibility(View.GONE);
        } else if ("6".equals(status)) {
            tvOrderStatus.setText(R.string.order_status_closed);
            layoutOperate.setVisibility(View.GONE);
        } else {
            layoutOperate.setVisibility(View.GONE);
        }

        tvName.setText(order.getName());
        tvPrice.setText(order.getSale_price());
        tvMoney.setText(order.getMoney());
        BigDecimal discount = difference(order.getSale_price(), order.getMoney());
        if (discount != null && discount.signum() > 0) {
            layoutDiscounts.setVisibility(View.VISIBLE);
            tvDiscountsMoney.setText(discount.toPlainString());
        } else {
            layoutDiscounts.setVisibility(View.GONE);
        }

        tvOrderNumber.setText(TextUtils.isEmpty(order.getOrder_code()) ? orderCode : order.getOrder_code());
        tvOrderTime.setText(DateTimeUtils.formatWithPattern(order.getOrder_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        if (order.getPay_time() > 0) {
            layoutPayTime.setVisibility(View.VISIBLE);
            tvPayTime.setText(DateTimeUtils.formatWithPattern(order.getPay_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        } else {
            layoutPayTime.setVisibility(View.GONE);
        }
        layoutOtherTime.setVisibility(View.GONE);
    }

    /**
     * The amount taken off the price: price minus paid money, or null when either is not a number.
     */
    private static BigDecimal difference(String price, String money) {
        try {
            return new BigDecimal(price).subtract(new BigDecimal(money));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    // Same type-to-icon mapping as the order list's rows.
    private void updateLevelIcon() {
        ivLevelIcon.setVisibility(View.VISIBLE);
        switch (goodsType) {
            case 0:
            case 6:
            case 7:
                ivLevelIcon.setImageResource(R.mipmap.vip_icon_baiyin);
                break;
            case 1:
            case 2:
            case 8:
                ivLevelIcon.setImageResource(R.mipmap.vip_icon_zuanshi);
                break;
            case 5:
                ivLevelIcon.setImageResource(R.mipmap.vip_icon_bojin);
                break;
            case 9:
                ivLevelIcon.setImageResource(R.mipmap.vip_icon_huangjin);
                break;
            case 10:
            case 11:
                ivLevelIcon.setImageResource(R.mipmap.vip_icon_qintong);
                break;
            case 12:
                ivLevelIcon.setImageResource(R.mipmap.vip_icon_heitie);
                break;
            default:
                ivLevelIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void onViewClicked(View view) {
        if (AppUtils.isRapidRepeat()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_copy) {
            AppUtils.copyToClipboard(tvOrderNumber.getText().toString(), this);
            ToastUtils.showResource(this, R.string.copy_success, 1);
        } else if (id == R.id.btn_cancel) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                return;
            }
            // The same tip as the order list: "alipay" and "weixin" keep their discount.
            int tipRes = "alipay".equals(payment) || "weixin".equals(payment)
                    ? R.string.cancel_order_discount_no_expired_tip : R.string.cancel_order_discount_expired_tip;
            new AlertDialog.Builder(this)
                    .setMessage(tipRes)
                    .setPositiveButton(R.string.file_yes, (dialog, which) -> presenter.showMessage(orderCode))
                    .setNegativeButton(R.string.file_no, null)
                    .setCancelable(false)
                    .show();
        } else if (id == R.id.btn_buy) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                return;
            }
            VipPayActivity.launchOrder(this, goodsType, orderCode, toUserId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
