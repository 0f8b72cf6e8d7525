package com.main.partner.vip.vip.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

/**
 * The pay screen's content once a purchase went through: the service bought, its remark and its
 * expiry date, and an OK button that hands back to the screen through the listener.
 */
public class VipDisplayPaySuccessView extends FrameLayout {

    /** Told when the user confirms the result. */
    public interface OnVipPaySuccessViewListener {
        void onConfirm();
    }

    private final TextView titleText;
    private final TextView nameText;
    private final TextView remarkText;
    private final TextView expireDateText;
    private OnVipPaySuccessViewListener listener;

    public VipDisplayPaySuccessView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.expand_capacity_result, this, true);
        titleText = (TextView) findViewById(R.id.toolbar_title);
        nameText = (TextView) findViewById(R.id.ex_cap_pay_result_name_tv);
        remarkText = (TextView) findViewById(R.id.ex_cap_pay_result_remark_tv);
        expireDateText = (TextView) findViewById(R.id.ex_cap_pay_result_expire_date_tv);
        findViewById(R.id.ex_cap_pay_ok_btn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setOnVipPaySuccessViewListener(OnVipPaySuccessViewListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /** Shows each part of the result that is present; a missing part keeps its row empty. */
    public void setPaySuccessResult(ServiceInfo result) {
        if (result == null) {
            return;
        }
        Context context = getContext();
        if (!TextUtils.isEmpty(result.getServiceName())) {
            nameText.setText(context.getString(R.string.ex_cap_pay_server_name, result.getServiceName()));
        }
        if (!TextUtils.isEmpty(result.getServiceRemark())) {
            remarkText.setText(context.getString(R.string.ex_cap_pay_server_remark, result.getServiceRemark()));
        }
        if (!TextUtils.isEmpty(result.getServiceTime())) {
            expireDateText.setText(context.getString(R.string.ex_cap_pay_server_expire_date, result.getServiceTime()));
        }
    }
}
