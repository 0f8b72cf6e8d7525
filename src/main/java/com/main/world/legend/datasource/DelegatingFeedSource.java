/*
 * Wraps another FeedSource and hands each fetch call, parameters included, straight to it,
 * returning the delegate's Observable unchanged.
 */
package com.main.world.legend.datasource;

import com.main.world.legend.model.CouponListModel;
import com.melverel.net.model.RequestParams;

public class DelegatingFeedSource implements FeedSource {
    private FeedSource delegate;

    public DelegatingFeedSource(FeedSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public rx.Observable<CouponListModel> fetch(RequestParams params) {
        return delegate.fetch(params);
    }
}
