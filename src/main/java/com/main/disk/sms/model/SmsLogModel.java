/*
 * Carries a label and a code given at construction and, once a response is parsed, the log id the
 * server returns.
 */
package com.main.disk.sms.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * 短信日志实体类
 */
public class SmsLogModel extends BaseResponse {
    private String label;
    private int code;
    private int logId;

    public SmsLogModel(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public SmsLogModel() {

    }

    @Override
    protected void parseData(JSONObject json) {
        // logId changes only when the key is present. A response without it leaves the previous
        // value, which is 0 for a new object.
        if (json != null && json.has("log_id")) {
            logId = json.optInt("log_id");
        }
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public int getLogId() {
        return logId;
    }

}
