package com.main.partner.vip.vip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one coupon row's subviews, filled once by CouponListAdapter.getView after inflation and
 * kept as the row's tag, together with the adapter that created it.
 */
class CouponViewHolder {
    TextView couponView;
    TextView spaceView;
    TextView expiredView;
    View cardView;
    TextView stateView;
    LinearLayout shareLayout;
    LinearLayout copyLayout;
    ImageView iconView;

    final CouponListAdapter adapter;

    CouponViewHolder(CouponListAdapter adapter) {
        this.adapter = adapter;
    }
}
