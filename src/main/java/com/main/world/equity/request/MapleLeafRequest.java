/*
 * GET request for a page of transactions, optionally filtered by type and month, parsed into a
 * MapleLeafDetailedModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.MapleLeafDetailedModel;

/**
 * 枫叶请求
 */
public class MapleLeafRequest extends BaseEquityRequest<MapleLeafDetailedModel> {

    public MapleLeafRequest(Context context, int type, int month, int start, int limit) {
        super(context);
        // type and month are stored only when positive; with both 0, only start and limit are
        // stored.
        if (type > 0) {
            store.putInt("type", type);
        }
        if (month > 0) {
            store.putInt("month", month);
        }
        // Paging values are always stored, even zero.
        store.putInt("start", start);
        store.putInt("limit", limit);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected MapleLeafDetailedModel errorMessage(int code, String body) {
        // Filled through the model's own parseJson; the code is ignored.
        MapleLeafDetailedModel model = new MapleLeafDetailedModel();
        model.parseJson(body);
        return model;
    }

    /**
     * The failure model records state false and the raw body; the code is dropped.
     */
    @Override
    protected MapleLeafDetailedModel parseFailure(int code, String body) {
        MapleLeafDetailedModel model = new MapleLeafDetailedModel();
        model.setState(false);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/user/transaction";
    }
}
