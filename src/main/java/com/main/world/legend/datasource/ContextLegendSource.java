/*
 * Implements LegendSource by issuing one request per method, each built with the stored Android
 * context and returned as the Observable from execute. The two page loaders share the subject list
 * request and differ only in the filter parameter and the boolean flag passed to it.
 */
package com.main.world.legend.datasource;

import android.content.Context;

import com.main.partner.settings.request.SignRankRequest;
import com.main.partner.settings.model.SignStatusModel;
import com.main.world.legend.model.TagCategoryListModel;
import com.main.world.legend.model.XdListModel;
import com.main.world.legend.home.ActionBannerRequest;
import com.main.world.legend.home.SubjectListRequest;
import com.melverel.net.model.RequestParams;

public class ContextLegendSource implements LegendSource {
    private Context context;

    public ContextLegendSource(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<SignStatusModel> loadSettings() {
        return new SignRankRequest(context).execute();
    }

    @Override
    public rx.Observable<TagCategoryListModel> loadFirstPage(int start) {
        RequestParams params = new RequestParams();
        // The int argument is sent as the limit while start is always 0, so loadFirstPage(20) asks
        // for the first 20 entries.
        params.put("start", 0);
        params.put("limit", start);
        return new SubjectListRequest(params, context, true).execute();
    }

    @Override
    public rx.Observable<TagCategoryListModel> loadFilteredPage(int start) {
        RequestParams params = new RequestParams();
        params.put("start", 0);
        params.put("limit", start);
        params.put("filter", 1);
        return new SubjectListRequest(params, context, false).execute();
    }

    @Override
    public rx.Observable<XdListModel> loadSummary() {
        return new ActionBannerRequest(context).execute();
    }
}
