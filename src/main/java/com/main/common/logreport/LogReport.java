/*
 * Serializable report record made of a fixed type id, a module name from LogReportType, a detail
 * string and a data map stored as a JSON string. toMap turns it into short-keyed request
 * parameters and Base64-encodes the JSON, while the object itself travels as an Intent extra.
 */
package com.main.common.logreport;

import android.util.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReport implements Serializable {

    private final int reportType = 2;
    private String name = "";

    private String version = "";
    private String detail = "";
    private String data = "";

    public LogReport() {
        version = "26.1.0";
    }

    /**
     * Chains to the no-argument constructor first, so the version is set before the other fields.
     */
    public LogReport(LogReportType type, String detail, HashMap<String, String> data) {
        this();
        setName(type);
        setDetail(detail);
        setData(data);
    }

    /**
     * 设置模块
     */

    public void setName(LogReportType type) {
        this.name = type.getValue();
    }

    /**
     * 设置详细
     */

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * 设置数据
     */

    public void setData(HashMap<String, String> data) {
        // If JSON building fails, the exception is only printed and data keeps its previous value,
        // which is an empty string for a new report.
        try {
            this.data = buildJson(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String buildJson(HashMap<String, String> data) throws JSONException {
        // A null or empty map yields an empty string rather than "{}"; the map {"error":"x"}
        // yields {"error":"x"}.
        if (data != null && data.size() > 0) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        }
        return "";
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(reportType));
        map.put("n", name);
        map.put("v", version);
        map.put("e", detail);
        try {
            // The JSON is Base64-encoded with DEFAULT flags, which wrap long output into lines.
            map.put("d", new String(Base64.encode(data.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public String toString() {
        return String.format("LogReport[id=%1s,n=%2s,e=%3s,d=%4s]", reportType, name, detail, data);
    }
}
