/*
 * Supplies coupon list data by building a QrCodeListRequest from the caller's request parameters
 * and the stored Android context, then returning the Observable its execute call yields.
 */
package com.main.world.legend.datasource;

import android.content.Context;

import com.main.world.legend.model.CouponListModel;
import com.main.world.legend.home.QrCodeListRequest;
import com.melverel.net.model.RequestParams;

public class ContextFeedSource implements FeedSource {
    private Context context;

    public ContextFeedSource(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<CouponListModel> fetch(RequestParams params) {
        return new QrCodeListRequest(
                params, context).execute();
    }
}
