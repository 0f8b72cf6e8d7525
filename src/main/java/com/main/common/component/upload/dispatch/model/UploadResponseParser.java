/*
 * Turns the two dispatch JSON replies into their response objects. Both methods build a JSONObject
 * first, so malformed text throws JSONException. Single fields are read with opt accessors, so a
 * missing key gives an empty string, 0 or false instead of an error.
 */
package com.main.common.component.upload.dispatch.model;

import com.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResponseParser {

    public RequestUploadServerResponse parseRequestUploadServer(String json) throws JSONException {
        RequestUploadServerResponse response = new RequestUploadServerResponse();
        JSONObject jsonObject = new JSONObject(json);
        response.request = jsonObject.optString("request");
        response.status = jsonObject.optInt("status");
        response.statusCode = jsonObject.optInt("statuscode");
        response.statusMsg = jsonObject.optString("statusmsg");

        response.uploadUrl = jsonObject.optString("uploadurl");
        response.uploadKey = jsonObject.optString("uploadkey");
        response.uploadTime = jsonObject.optString("uploadtime");
        response.pickCode = jsonObject.optString("pickcode");
        response.target = jsonObject.optString("target");
        response.version = jsonObject.optString("version");
        // getString is reached only when isNull is false, that is when the key exists with a
        // non-null value, so it does not throw for a missing key.
        response.fileId = jsonObject.isNull("fileid") ? "" : jsonObject.getString("fileid");

        //callback info
        response.bucket = jsonObject.optString("bucket");
        response.objectKey = jsonObject.optString("object");
        response.callback = jsonObject.optString("callback");
        return response;
    }

    public ResumableCheckResponse parseResumableCheck(String json) throws JSONException {
        Logger.debug("upload", "===parseResumalbeCheckResponse=====json: " + json);
        ResumableCheckResponse response = new ResumableCheckResponse();
        JSONObject jsonObject = new JSONObject(json);

        //callback info
        response.bucket = jsonObject.optString("bucket");
        response.objectKey = jsonObject.optString("object");
        response.callback = jsonObject.optString("callback");

        response.state = jsonObject.optBoolean("state");
        response.code = jsonObject.optInt("code");
        response.sliceMode = jsonObject.optInt("sp");
        response.message = jsonObject.optString("message");

        // sha1 is read from the nested data object only when state is true and sp is 1; for
        // example, state true with sp 0 leaves sha1 null, and so does a missing data object.
        if (response.state && response.sliceMode == 1) {
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson != null) {
                response.sha1 = dataJson.optString("sha1");
            }
        }
        Logger.debug("upload", "===parseResumalbeCheckResponse=====response: " + response.toString());

        return response;
    }
}
