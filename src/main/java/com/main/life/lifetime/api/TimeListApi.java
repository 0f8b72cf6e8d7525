/*
 * GET request for a time-ordered list page. It sends start, type, option, limit and token, plus
 * uid only when uid is non-empty, and maps replies to a LifetimeListData created with the true
 * flag.
 */
package com.main.life.lifetime.api;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.life.calendar.util.ViewOrderComparator;
import com.main.life.lifetime.model.LifetimeListData;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Collections;

/**
 * 获取按时间查询列表的api接口
 */
public class TimeListApi extends BaseApi<LifetimeListData> {

    public TimeListApi(Context context, int start, int type, int option, String uid, int limit) {
        super(context);
        putInt("start", start);
        putInt("type", type);
        putInt("option", option);
        putInt("limit", limit);
        // TextUtils.isEmpty treats null and "" alike, so both leave uid out entirely rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(uid)) {
            putString("uid", uid);
        }
        putString("token", SettingUtil.getInstance2().getGeneralToken());
    }

    @Override
    protected LifetimeListData errorMessage(int code, String response) {
        // Returns parseJson's result cast back to LifetimeListData; the cast requires parseJson to
        // return that type.
        LifetimeListData listData = new LifetimeListData(true);
        Collections.sort(listData.getItems(), new ViewOrderComparator());
        return (LifetimeListData) listData.parseJson(response);
    }

    @Override
    protected LifetimeListData parseFailure(int code, String message) {
        // Failure result: state false with the message; no parsing happens.
        LifetimeListData listData = new LifetimeListData(true);
        listData.setState(false);
        listData.setMessage(message);
        return listData;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected int getUrlResId() {
        return R.string.life_time_list_api_string;
    }
}
