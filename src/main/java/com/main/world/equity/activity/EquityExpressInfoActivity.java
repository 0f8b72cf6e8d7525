package com.main.world.equity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.equity.bean.OrderModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityViewStub;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.oblefen.androidclient.R;

/**
 * 实物商品的收货信息：填写收货人、电话、地址（及备注）后下单，成功后打开订单详情。
 */
public class EquityExpressInfoActivity extends BaseActivity {

    private static final String GOODS_ID = "goods_id";

    private int goodsId;
    private EditText consigneeView;
    private EditText phoneView;
    private EditText addressView;
    private EditText remarkView;
    private EquityPresenter presenter;

    public static void launch(Context context, int goodsId) {
        Intent intent = new Intent(context, EquityExpressInfoActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsId = getIntent().getIntExtra(GOODS_ID, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        consigneeView = addField(root, R.string.user_name, InputType.TYPE_CLASS_TEXT);
        phoneView = addField(root, R.string.phone, InputType.TYPE_CLASS_PHONE);
        addressView = addField(root, R.string.address, InputType.TYPE_CLASS_TEXT);
        remarkView = addField(root, R.string.remark, InputType.TYPE_CLASS_TEXT);
        Button submitButton = new Button(this);
        submitButton.setText(R.string.ok);
        submitButton.setOnClickListener(view -> submit());
        root.addView(submitButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        new EquityPresenterImpl(orderCallback, new FallbackEquityRepository(new RemoteEquityRepository(this), new UnsupportedEquityRepository(this)));
    }

    private EditText addField(LinearLayout root, int hintRes, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hintRes);
        field.setInputType(inputType);
        root.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    private void submit() {
        String consignee = consigneeView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        String address = addressView.getText().toString().trim();
        // The remark is optional; the other three are needed for the delivery.
        if (TextUtils.isEmpty(consignee)) {
            consigneeView.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            phoneView.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(address)) {
            addressView.requestFocus();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        presenter.createOrder(goodsId, consignee, phone, address, remarkView.getText().toString().trim());
    }

    private final EquityViewStub orderCallback = new EquityViewStub() {
        @Override
        public void setPresenter(EquityPresenter equityPresenter) {
            presenter = equityPresenter;
        }

        @Override
        public void setLoading(boolean isLoading) {
            if (isLoading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showOrder(OrderModel orderModel) {
            if (orderModel.getState() == 1) {
                ToastUtils.showResource(EquityExpressInfoActivity.this, R.string.conversion_success, 1);
                EquityOrderDetailActivity.launch(EquityExpressInfoActivity.this, orderModel.getData().getOrder_id());
                finish();
            } else {
                ToastUtils.show(EquityExpressInfoActivity.this, orderModel.getMessage(), 2);
            }
        }

        @Override
        public void showError(int state, String message) {
            ToastUtils.show(EquityExpressInfoActivity.this, message, 2);
        }
    };
}
