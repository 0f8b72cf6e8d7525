/*
 * Binds coupon rows, each showing the coupon code and a time line styled by the model's state,
 * with the status field able to override that style. State "1" shows the code in full color with
 * its end time, and a tap on the card copies the code. States "2" and "3" strike the code through
 * and fade it. Status "0" is checked after the state branches and replaces their text and
 * background.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.model.CouponModel;
import com.oblefen.androidclient.R;

public class CouponAdapter extends SimpleListAdapter<CouponModel> {

    public CouponAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final TextView couponView = (TextView) holder.findView(R.id.tv_coupon);
        final LinearLayout layout = (LinearLayout) holder.findView(R.id.bg_card);
        final TextView expiredTimeView = (TextView) holder.findView(R.id.expired_time);
        final CouponModel codeBean = data.get(position);
        couponView.setText(codeBean.getCode());
        if ("1".equals(codeBean.getState())) {
            expiredTimeView.setText(context.getResources().getString(R.string.circle_coin_validity_time) + codeBean.getEndTime());
            layout.setBackgroundResource(R.mipmap.circle_code_copy);
            couponView.setTextColor(Color.parseColor("#1A2734"));
            // Clearing all paint flags removes a strike-through left on a recycled row by an
            // earlier faded state.
            couponView.getPaint().setFlags(0);

        } else if ("3".equals(codeBean.getState())) {
            expiredTimeView.setText(context.getResources().getString(R.string.circle_coin_overdue));
            couponView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // "#4D1A2734" is the same color as "#1A2734" with alpha 0x4D, which is 77 of 255,
            // about 30% opacity.
            couponView.setTextColor(Color.parseColor("#4D1A2734"));
            layout.setBackgroundResource(R.mipmap.unused_code_bg);
        } else if ("2".equals(codeBean.getState())) {
            expiredTimeView.setText(context.getResources().getString(R.string.circle_coin_validity_time) + codeBean.getEndTime());
            couponView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            couponView.setTextColor(Color.parseColor("#4D1A2734"));
            layout.setBackgroundResource(R.mipmap.used_code_bg);
        }
        // Because this runs after the state branches, a coupon with state "1" and status "0" still
        // ends with the abolished text and a faded, struck-through code.
        if ("0".equals(codeBean.getStatus())) {
            expiredTimeView.setText(context.getResources().getString(R.string.circle_coin_abolished));
            couponView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            couponView.setTextColor(Color.parseColor("#4D1A2734"));
            layout.setBackgroundResource(R.mipmap.unused_code_bg);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying depends only on state, so taps on cards in other states do nothing;
                // codeBean is the model captured when this row was bound.
                if ("1".equals(codeBean.getState())) {
                    AppUtils.copyToClipboardWithToast(codeBean.getCode(), context, true);
                    ToastUtils.show(context, context.getResources().getString(R.string.notepad_tip_copy_succ_msg), Toast.LENGTH_LONG);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_code_item;
    }

}
