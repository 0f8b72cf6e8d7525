/*
 * Base of the response models: parseJson reads the shared envelope (state, error codes, message)
 * and stores the given HTTP status. It then passes the data object to the subclass's parseData, or
 * the whole object when there is no data object. isRxError reports failure whenever state is
 * false. A JSONException anywhere marks the result failed.
 */
package com.main.partner.user.model;

import com.common.log.Logger;
import com.main.common.component.base.RxResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回类基类
 *
 */
public abstract class BaseResponse implements RxResult, HasCode, HasNetworkStatus {
    private boolean state;
    /**
     * 网络错误的状态码
     */
    private int statusCode;
    /**
     * Comes from errno only, and is not reset on failure.
     */
    private int code;
    private String message;
    public int errorCode;

    public BaseResponse() {
        super();
    }

    public BaseResponse(boolean state, int statusCode, String message) {
        super();
        this.state = state;
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int getNetworkStatusCode() {
        return statusCode;
    }

    public void setNetworkStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public boolean isRxError() {
        return !state;
    }

    /**
     * 解析辅助类
     */
    public <M extends BaseResponse> M parseJson(String result, int statusCode) {
        JSONObject json;
        this.statusCode = statusCode;
        try {
            json = new JSONObject(result);
            // "state":true and "state":1 both count as success; 0, false or a missing key fail.
            state = json.optBoolean("state") || (json.optInt("state") == 1);
            errorCode = json.optInt("code");
            this.statusCode = statusCode;
            // error_code overrides code when both are present.
            if (json.has("error_code")) {
                errorCode = json.optInt("error_code");
            }
            if (json.has("errno")) {
                code = json.optInt("errno");
            }
            if (json.has("error")) {
                message = json.optString("error");
            }
            // Read after error, so message wins when both keys exist.
            if (json.has("message")) {
                message = json.optString("message");
            }
            // 有data{}封装时解析data
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                parseData(dataJson);
            } else {
                parseData(json);
            }
        } catch (JSONException e) {
            // Malformed text or a throwing parseData lands here; values read before the failure
            // stay set.
            state = false;
            // An errorCode of 10052 is kept, along with the message; any other code is cleared to
            // 0.
            if (errorCode != 10052) { // 10052时不去修改它
                errorCode = 0;
            }
            Logger.log("exception class=" + this.getClass().getName());
            if (errorCode != 10052) {
                message = DiskApplication.getInstance().getString(R.string.network_exception_message);
            }
        }
        // Unchecked cast: M must match this object's runtime class or a supertype, otherwise the
        // caller's assignment throws ClassCastException.
        return (M) this;
    }

    /**
     * 根据具体的需要解析的json数据进行解析
     *
     * @param jsonData
     */
    protected abstract void parseData(JSONObject jsonData) throws JSONException ;

}
