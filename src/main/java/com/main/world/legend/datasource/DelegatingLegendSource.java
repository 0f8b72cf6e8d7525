/*
 * Wraps another LegendSource and forwards each of its four calls, with the same argument, to that
 * delegate, returning the delegate's Observable untouched. Any implementation, such as the
 * context-backed one, can sit behind it.
 */
package com.main.world.legend.datasource;

import com.main.partner.settings.model.SignStatusModel;
import com.main.world.legend.model.TagCategoryListModel;
import com.main.world.legend.model.XdListModel;

public class DelegatingLegendSource implements LegendSource {
    /**
     * Set once in the constructor; if it is null, every later call throws NullPointerException.
     */
    private LegendSource delegate;

    public DelegatingLegendSource(LegendSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public rx.Observable<SignStatusModel> loadSettings() {
        return delegate.loadSettings();
    }

    @Override
    public rx.Observable<TagCategoryListModel> loadFirstPage(int start) {
        return delegate.loadFirstPage(start);
    }

    @Override
    public rx.Observable<TagCategoryListModel> loadFilteredPage(int start) {
        return delegate.loadFilteredPage(start);
    }

    @Override
    public rx.Observable<XdListModel> loadSummary() {
        return delegate.loadSummary();
    }
}
