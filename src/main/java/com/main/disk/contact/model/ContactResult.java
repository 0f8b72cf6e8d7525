/*
 * Carries only the state, code and message given to ContactBaseModel; parseData reads nothing from
 * the JSON.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

/**
 * 数据处理结果
 */
public class ContactResult extends ContactBaseModel {

    public ContactResult(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject json) {
        
    }
}
