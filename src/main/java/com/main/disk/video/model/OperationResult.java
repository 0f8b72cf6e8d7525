/*
 * Holds a state flag, error text and errno, read by parse from a JSON reply string.
 */
package com.main.disk.video.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationResult {
	public boolean state;
	public String error;
	public int errno;

    public OperationResult() {}

    public OperationResult(String error) {
        this.error = error;
    }

    public static OperationResult parse(String data) {
		OperationResult result = new OperationResult();
        try {
			JSONObject json = new JSONObject(data);
			result.state = json.optBoolean("state");
			result.error = json.optString("error");
			result.errno = json.optInt("errno");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
