/*
 * Turns a JSON status reply into a result object with a success flag, an error code and an error
 * text. Malformed input never throws; it yields a default result instead.
 */
package com.main.disk.music.model;

import java.util.List;

import org.json.JSONObject;

public class MusicCheckResult {

    /**
     *     boolean state  //true - 获取成功；false - 获取失败
     *     string error  //错误原因
     *     int    error_code //错误码
     */

    private boolean state;
    private int errorCode;
    private String error;
    private boolean valid;
    private List<String> items;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * Reads only state, error_code and error, so valid and items stay false and null unless a
     * caller sets them. If the text is not valid JSON, the exception is printed and the result
     * keeps its defaults: state false, code 0 and error null. A missing key yields false, 0 or an
     * empty string through the opt accessors.
     */
    public static MusicCheckResult parse(String json) {

        MusicCheckResult result = new MusicCheckResult();

        try {
            JSONObject jsonObject = new JSONObject(json);
            result.setState(jsonObject.optBoolean("state"));
            result.setErrorCode(jsonObject.optInt("error_code"));
            result.setError(jsonObject.optString("error"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
