/*
 * GET request for a time range. The constructor converts millisecond start and end times to
 * seconds and adds the general token. The response hooks build a LifetimeListData with the false
 * flag.
 */
package com.main.life.lifetime.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.calendar.util.ViewOrderComparator;
import com.main.life.lifetime.model.LifetimeListData;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Collections;

/**
 * 描述：获取所有日程列表的 api
 */
public class CalendarListApi extends BaseApi<LifetimeListData> {

    public CalendarListApi(Context context, int type, long startTime, long endTime) {
        super(context);
        // Integer division truncates, so 90500 ms becomes 90 seconds.
        putLong("start_time", startTime / 1000L);
        putLong("end_time", endTime / 1000L);
        putString("token", SettingUtil.getInstance2().getGeneralToken());
    }

    @Override
    protected LifetimeListData errorMessage(int code, String response) {
        // Parses the response first, then sorts the parsed items with ViewOrderComparator, so the
        // caller receives them in view order.
        LifetimeListData dataBase = new LifetimeListData(false);
        dataBase.parseJson(response);
        Collections.sort(dataBase.getItems(), new ViewOrderComparator());
        return dataBase;
    }

    @Override
    protected LifetimeListData parseFailure(int code, String message) {
        // Reports failure as data, a result flagged false carrying the message, rather than
        // throwing.
        LifetimeListData dataBase = new LifetimeListData(false);
        dataBase.setState(false);
        dataBase.setMessage(message);
        return dataBase;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected int getUrlResId() {
        return R.string.life_calendar_all_list_api_string;
    }
}
