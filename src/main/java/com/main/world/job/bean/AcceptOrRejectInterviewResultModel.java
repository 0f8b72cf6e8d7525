package com.main.world.job.bean;

import com.main.life.calendar.model.CalendarBaseResponse;

import org.json.JSONObject;

/**
 * Reply to accepting or rejecting an interview invite from the calendar; only the outcome held by
 * the base response (state, code, message) matters to callers.
 */
public class AcceptOrRejectInterviewResultModel extends CalendarBaseResponse {

    @Override
    protected void parseData(JSONObject data) {

    }

}
