package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusUtils;
import com.main.partner.vip.pay.activity.OrderPayActivity;
import com.main.partner.vip.pay.event.PayResultEvent;
import com.main.world.circle.event.RenewalPayEvent;
import com.main.world.circle.model.CircleRenameModel;
import com.main.world.circle.model.CircleRenewalPayModel;
import com.oblefen.androidclient.domain.Group;

import de.greenrobot.event.EventBus;

/**
 * 圈子续费支付：把续费订单交给订单支付页支付，支付成功后发出 RenewalPayEvent 并关闭。
 * The renewal order carries no circle category or area, so the group sent with it is empty and
 * the pay request leaves those fields out.
 */
public class CircleRenewalPayActivity extends BaseActivity {

    private static final String EXTRA_PAY_MODEL = "renewal_pay_model";
    private CircleRenewalPayModel payModel;
    private boolean payStarted;

    public static void launch(Context context, CircleRenewalPayModel payModel) {
        Intent intent = new Intent(context, CircleRenewalPayActivity.class);
        intent.putExtra(EXTRA_PAY_MODEL, payModel);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payModel = getIntent().getParcelableExtra(EXTRA_PAY_MODEL);
        if (payModel == null) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        payStarted = savedInstanceState != null && savedInstanceState.getBoolean("pay_started");
        if (!payStarted) {
            CircleRenameModel order = new CircleRenameModel();
            order.setOrderId(payModel.getOrderId());
            order.setMoney(payModel.getMoney());
            OrderPayActivity.launch(this, order, new Group("", "", ""), false);
            payStarted = true;
        }
    }

    /**
     * Back here without a pay result: the user left the pay screen, so this screen closes too.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finish();
    }

    public void onEventMainThread(PayResultEvent event) {
        if (event == null || event.getResult() == null || !event.getResult().isSuccess()) {
            return;
        }
        EventBusUtils.post(new RenewalPayEvent(payModel));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pay_started", payStarted);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
