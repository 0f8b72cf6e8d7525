/*
 * Shows one VIP coupon's name, description and end time in a full-width dialog anchored to the
 * screen bottom. The public constructor stores the context and model, and initView inflates the
 * layout, binds its views through ButterKnife, fills the texts, wires the close button and calls
 * show itself, so creating the dialog is enough to display it. The overridden show sets the
 * window's width, height and gravity before the platform Dialog.show runs. Back presses and
 * outside touches are disabled, so the close button is the dialog's own way out.
 */
package com.main.partner.vip.vip.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.DateTimeUtils;
import com.main.partner.vip.vip.mvp.model.VipCouponDetailModel;
import com.oblefen.androidclient.R;

public class CouponDetailDialog extends Dialog {
    protected Context context;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.close_btn)
    Button closeBtn;
    private VipCouponDetailModel couponModel;

    public CouponDetailDialog(Context context, VipCouponDetailModel couponModel) {
        // Chains to the private constructor so the half-transparent theme is applied first;
        // context and couponModel must be assigned before initView, because initView reads both.
        this(context, R.style.dialog_haft_transparent);
        this.context = context;
        this.couponModel = couponModel;
        initView();
    }

    private CouponDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_vip_coupon_detail, null);
        ButterKnife.bind(this, view);
        contentLayout.setBackgroundResource(R.drawable.vip_ticket_bg_sc_select);
        tvUse.setText("");
        tvType.setText(couponModel.getName());
        tvDesc.setText(couponModel.getDesc());
        // The end time is read as seconds and multiplied by 1000 to get the milliseconds the
        // formatter takes, e.g. 1700000000 becomes 1700000000000.
        tvDate.setText(String.format("", context.getString(R.string.circle_coin_validity_time), DateTimeUtils.formatWithPattern(Long.valueOf(couponModel.getEnd_time()) * 1000, "YYYY.MM.dd HH:mm")));
        tvMoney.setText(String.format("", couponModel.getCash_cny()));
        // The close button is the only control this dialog wires to dismiss, because cancelling is
        // turned off just below.
        closeBtn.setOnClickListener(this::onCloseClick);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void show() {
        // MATCH_PARENT width, WRAP_CONTENT height and bottom gravity make a screen-wide sheet;
        // they are set before super.show so the first layout already uses them.
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
        }
        super.show();
    }
}
