/*
 * Editor fragment for changing an existing calendar entry. Its arguments give an entry id, a start
 * time and optionally a full CalendarDetail. Once the activity exists, it either binds that detail
 * directly or asks the presenter for it, binding the result in onCalendarGetDetailFinish. Binding
 * copies all-day, lunar, times, repeat, remind and locations into the editor and then loads the
 * page. buildParams pairs the stored old times with the edited new ones in an update request.
 */
package com.main.life.calendar.fragment.publish;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.utils.ToastUtils;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarDetailCallback;
import com.main.life.calendar.model.CalendarDetail;
import com.main.life.calendar.model.CalendarFormRequest;
import com.main.life.calendar.model.CalendarUpdateRequest;
import com.oblefen.androidclient.R;

import java.util.Date;

import org.json.JSONObject;

public class CalendarEditH5Fragment extends CalendarH5EditorUIFragment implements CalendarDetailCallback {

    private String calendarId;
    private long startTime2;
    private CalendarDetail calendarDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            calendarId = getArguments().getString("key_calendar_id");
            startTime2 = getArguments().getLong("key_start_time", 0);
            calendarDetail = getArguments().getParcelable("key_calendar_detail");
        }
        needsReload = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        openImagePicker();
    }

    @Override
    public boolean onCalendarGetDetailStart(String calendarId) {
        showLoadDialog();
        return false;
    }

    @Override
    public boolean onCalendarGetDetailFinish(CalendarDetail detail) {
        dismissLoadDialog();
        bindDetail(detail);
        return false;
    }

    @Override
    public boolean onCalendarGetDetailFail(CalendarDetail detail) {
        dismissLoadDialog();
        ToastUtils.show(getActivity(),detail.getErrorMessage(R.string.calendar_get_detail_fail));
        // A failed fetch shows the error and closes the host activity, since there is no entry to
        // edit.
        getActivity().finish();
        return false;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public CalendarFormRequest buildParams() {
        CalendarUpdateRequest params = new CalendarUpdateRequest();
        if(calendarDetail != null){
            params.setCalId(calendarDetail.calendarId);
            // Old times come unchanged from the stored detail, which holds seconds. New times
            // below are converted from milliseconds, e.g. 1,700,000,000,000 becomes 1,700,000,000.
            params.setOldStartTime(calendarDetail.startTime);
            params.setOldEndTime(calendarDetail.endTime);
        }

        if (startTime != null) {
            params.setNewStartTime(startTime.getTime() / 1000);
        }
        if (endTime != null) {
            params.setNewEndTime(endTime.getTime() / 1000);
        }
        fillPublishRequest(params);
        return params;
    }

    public CalendarDetail getCalendarDetail() {
        return calendarDetail;
    }

    /**
     * 初始化数据
     */
    private void openImagePicker(){
        // Without a detail in the arguments, the presenter is asked for it by id and start time.
        if(calendarDetail == null){
            presenter.showRecord(null, calendarId, startTime2);
        }else{
            bindDetail(calendarDetail);
        }
    }

    private void bindDetail(CalendarDetail detail) {
        // A null detail leaves the editor and the stored detail unchanged.
        if(detail == null){
            return;
        }
        calendarDetail = detail;
        // allDay equal to 1 means all-day, and any other value means timed. Stored seconds are
        // multiplied by 1000L, which keeps the product in long arithmetic.
        wholeDay = detail.allDay == 1;
        lunarTime = detail.isLunarDate();
        setStartTime(new Date(detail.startTime * 1000L));
        setEndTime(new Date(detail.endTime * 1000L));
        setRepeatChoice(detail.repeatChoice);
        setRemindChoice(detail.remindChoice);
        setLocations(detail.mLocationList);
        loadPage(true);
    }

    public boolean initJsBridge() {
        return false;
    }

    @Override
    protected String getDraftTitle() {
        // Builds a JSON key from entry id, start time and owner user id. If calendarDetail or its
        // sourceUser is null, the exception is caught and the keys from that point are missing,
        // e.g. "{}" when no detail is bound.
        JSONObject json = new JSONObject();
        try {
            json.put("cal_id",calendarDetail.calendarId);
            json.put("time",calendarDetail.startTime);
            json.put("user_id",calendarDetail.sourceUser.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

}
