package com.main.life.lifetime.model;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Topic response that keeps the tid and url strings read from the data object. Both start as ""
 * and stay "" when the data object is null.
 */
public final class LifetimeTopicData extends LifetimeDataBase {

    private String tid = "";
    private String url = "";

    @Override
    protected void parseData(JSONObject dataObj) {
        // The base parseData does nothing, so this call has no effect on the fields.
        super.parseData(dataObj);

        if (dataObj != null) {
            // org.json optString returns an empty string for a missing key, so tid is never left
            // null here.
            String tid = dataObj.optString("tid");
            Intrinsics.checkExpressionValueIsNotNull(tid, "dataObj.optString(\"tid\")");
            this.tid = tid;

            String url = dataObj.optString("url");
            Intrinsics.checkExpressionValueIsNotNull(url, "dataObj.optString(\"url\")");
            this.url = url;
        }
    }

    public String getTid() {
        return tid;
    }
}
