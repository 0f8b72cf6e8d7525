package com.main.partner.job.model;

import org.json.JSONObject;

/**
 * A job reply that carries only state, code and message (JobRequest's avatar save); its data
 * object holds nothing this app reads.
 */
public class BaseResponseModel extends JobBaseModel {

    @Override
    protected void parseData(JSONObject json) {

    }
}
