/*
 * Parses the common JSON envelope of a job response into a success flag, an error code and a
 * message. It then passes the "data" member to subclass hooks: parseData gets an object and
 * parseDataArray gets an array. Subclasses must supply parseData and may override parseDataArray.
 * Callers create a model and call parseJson, which returns the same instance typed as the subclass
 * the caller expects. The static parseCommonField is a separate path that fills only the error
 * fields of a failed response.
 */
package com.main.partner.job.model;

import com.main.common.component.base.RxResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JobBaseModel implements RxResult {

    private boolean state;//状态
    private int code;//错误码
    private String message;
    private int statusCode;

    public JobBaseModel(boolean state, int errorCode, String message) {
        this.state = state;
        this.code = errorCode;
        this.message = message;
    }

    public JobBaseModel() {

    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Error fields are filled only on failure, and "errno" and "error" win over "code" and
     * "message" when both exist. A successful response keeps whatever code and message the model
     * already held.
     */
    protected static void parseCommonField(JobBaseModel baseResponse, JSONObject json) {
        // Accepts either a boolean true or the number 1. For example, {"state":1} fails optBoolean
        // but passes optInt, so it counts as success.
        baseResponse.setState(json.optBoolean("state") || json.optInt("state") == 1);
        if (!baseResponse.isState()) {
            if (json.has("errno")) {
                baseResponse.setCode(json.optInt("errno"));
            } else {
                baseResponse.setCode(json.optInt("code"));
            }
            if (json.has("error")) {
                baseResponse.setMessage(json.optString("error"));
            } else {
                baseResponse.setMessage(json.optString("message"));
            }
        }
    }

    public <M extends JobBaseModel> M parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.state = jsonObject.optBoolean("state") || jsonObject.optInt("state") == 1;
            this.code = jsonObject.optInt("code");
            this.message = jsonObject.optString("message");

            // A "data" value is either an object or an array, so at most one of the two hooks
            // runs. A missing or null "data" runs neither.
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                parseData(jsonData);
            }
            JSONArray jsonDataArr = jsonObject.optJSONArray("data");
            if (jsonDataArr != null) {
                parseDataArray(jsonDataArr);
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so this runs when the text is not
            // valid JSON and no hook has run. The result is success false, code 0 and a localized
            // parse-error message.
            this.state = false;
            this.code = 0;
            this.message = DiskApplication.getInstance().getString(R.string.parse_exception_message);
        }
        // Unchecked cast: M is inferred from the assignment target, so assigning to a subclass
        // other than the runtime class fails with ClassCastException at the caller.
        return (M) this;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    protected void parseDataArray(JSONArray json) {

    }

    protected abstract void parseData(JSONObject json);
}
