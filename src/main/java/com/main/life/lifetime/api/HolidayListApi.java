/*
 * GET request for holiday-filtered entries in a time range. Unlike CalendarListApi, which divides
 * by 1000, it sends the times as given, along with the holiday type, finish status and token.
 */
package com.main.life.lifetime.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.calendar.util.ViewOrderComparator;
import com.main.life.lifetime.model.LifetimeListData;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Collections;

public class HolidayListApi extends BaseApi<LifetimeListData> {


    public HolidayListApi(Context context, long startTime, long endTime, int holidayType, int finishStatus) {
        super(context);
        putLong("start_time", startTime);
        putLong("end_time", endTime);
        putInt("holiday", holidayType);
        putInt("finish_status", finishStatus);
        putString("token", SettingUtil.getInstance2().getGeneralToken());
    }

    @Override
    protected LifetimeListData errorMessage(int code, String response) {
        // Builds the result with the true flag and options enabled, then returns whatever
        // parseJson yields for the response, cast back to LifetimeListData.
        LifetimeListData dataBase = new LifetimeListData(true);
        dataBase.setWithOptions(true);
        Collections.sort(dataBase.getItems(), new ViewOrderComparator());
        return (LifetimeListData) dataBase.parseJson(response);
    }

    @Override
    protected LifetimeListData parseFailure(int code, String message) {
        // Failure results also get options enabled, so they are configured like parsed results,
        // then are marked failed with the message.
        LifetimeListData dataBase = new LifetimeListData(true);
        dataBase.setWithOptions(true);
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
        return R.string.remind_calendar_list_api_string;
    }
}
