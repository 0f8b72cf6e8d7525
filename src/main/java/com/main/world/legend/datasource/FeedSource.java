/*
 * Contract for fetching a coupon list as an Observable from the given request parameters.
 */
package com.main.world.legend.datasource;

import com.main.world.legend.model.CouponListModel;
import com.melverel.net.model.RequestParams;

public interface FeedSource {
    rx.Observable<CouponListModel> fetch(RequestParams params);
}
