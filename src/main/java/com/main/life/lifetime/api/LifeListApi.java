/*
 * GET request for a page of life list entries. Start, tab type, last_data range and end time are
 * always sent. One constructor adds msg_note from a boolean; the other fixes show_note_cal at 0.
 * For tab type 0, both also send show_type from the saved life types with one trailing comma
 * removed.
 */
package com.main.life.lifetime.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.calendar.util.ViewOrderComparator;
import com.main.life.lifetime.model.LifeListData;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.Collections;

/**
 * 获取日记主页列表的api接口
 */
public class LifeListApi extends BaseApi<LifeListData> {

    public LifeListApi(Context context, int start, int type, long time, String range, boolean show) {
        super(context);
        putInt("start", start);
        putInt("tab_type", type);
        putString("last_data", range);
        putLong("end_time", time);
        // A true value sends 1 and false sends 0.
        putInt("msg_note", show ? 1 : 0);
        if (type == 0) {
            String show_type = DiskApplication.getInstance().getSettingUtil().getDiskLifeTypes();
            // Trims exactly one trailing comma, so "1,2,3," becomes "1,2,3"; a null value skips
            // the trim and is passed on unchanged.
            if (show_type != null && show_type.endsWith(",")) {
                show_type = show_type.substring(0, show_type.length() - 1);
            }
            putString("show_type", show_type);
        }
    }

    /**
     * Sends no msg_note; show_note_cal is always 0 on this path.
     */
    public LifeListApi(Context context, int start, int type, long time, String range) {
        super(context);
        putInt("start", start);
        putInt("tab_type", type);
        putString("last_data", range);
        putLong("end_time", time);
        putInt("show_note_cal", 0);
        if (type == 0) {
            String show_type = DiskApplication.getInstance().getSettingUtil().getDiskLifeTypes();
            if (show_type != null && show_type.endsWith(",")) {
                show_type = show_type.substring(0, show_type.length() - 1);
            }
            putString("show_type", show_type);
        }
    }

    @Override
    protected LifeListData errorMessage(int code, String response) {
        // The cast requires parseJson to hand back a LifeListData.
        LifeListData listData = new LifeListData(true);
        Collections.sort(listData.getItems(), new ViewOrderComparator());
        return (LifeListData) listData.parseJson(response);
    }

    @Override
    protected LifeListData parseFailure(int code, String message) {
        // Failure is reported as a result with state false and the message, without parsing.
        LifeListData listData = new LifeListData(true);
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
        return R.string.life_module_list_api_string;
    }
}
