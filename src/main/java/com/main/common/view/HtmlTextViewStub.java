/*
 * Adapts HtmlTextView to the equity view contract. A presenter it receives is stored on the
 * wrapped view. An order detail result either shows an expired-goods dialog or opens the order
 * detail screen. Errors are passed on to the base stub unchanged.
 */
package com.main.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.world.equity.activity.EquityOrderDetailActivity;
import com.main.world.equity.bean.OrderDetailModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityViewStub;
import com.oblefen.androidclient.R;

class HtmlTextViewStub extends EquityViewStub {

    final HtmlTextView view;

    HtmlTextViewStub(HtmlTextView wrapper) {
        this.view = wrapper;
    }

    @Override
    public void setPresenter(EquityPresenter presenter) {
        // Routes through bindPresenter so both entry points store the presenter on the same view
        // field.
        bindPresenter(presenter);
    }

    @Override
    public void bindPresenter(EquityPresenter presenter) {
        view.presenter = presenter;
    }

    @Override
    public void showOrderDetail(OrderDetailModel model) {
        // A null model or null data shows nothing at all.
        if (model != null && model.getData() != null) {
            OrderDetailModel.DataBean dataValue = model.getData();
            // Status 2 shows a non-cancelable dialog with one OK button and the expired-goods
            // message; any other status launches the detail activity with the order id.
            if (2 == dataValue.getStatus()) {
                View viewDialog = LayoutInflater.from(view.getContext()).inflate(R.layout.alert_dialog_sample_content, null);
                TextView tvError = viewDialog.findViewById(R.id.message);
                tvError.setText(R.string.goods_has_expired);
                new AlertDialog.Builder(view.getContext()).setView(viewDialog)
                        .setPositiveButton(R.string.diary_alert_ok, null).setCancelable(false).show();
            } else {
                EquityOrderDetailActivity.launch(view.getContext(), dataValue.getOrder_id());
            }
        }
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
    }
}
