/*
 * Restores recycle-bin entries with a POST and reports a RecycleOperationResult to
 * callback.dispalyResult under code 3052. revertTasks records the requested ids in taskIds before
 * sending, because parseRevertResult later looks up each of those ids in the reply's per-id "data"
 * object to count which ones came back. The outcome is full success, partial success with a count,
 * or failure carrying the last per-id error.
 */
package com.main.disk.file.recycle.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.recycle.model.RecycleOperationResult;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecycleRevertTask extends ApiRequest {

    /**
     * Ids gathered by revertTasks and read in onSuccess to match them against the per-id results.
     */
    private ArrayList<String> taskIds;

    public RecycleRevertTask(RequestParams params, Context ctx, ResultCallback res) {
        super(params, ctx, res);
        taskIds = new ArrayList<>();
    }

    @Override
    public void onSuccess(int code, String response) {
        RecycleOperationResult result;
        try {
            result = parseRevertResult(response, taskIds);
            callback.dispalyResult(3052, result);
        } catch (Exception e) {
            result = new RecycleOperationResult();
            result.setSuccess(false);
            result.setMessage(context.getString(R.string.unkown_error));
            callback.dispalyResult(3052, result);
        }
    }

    @Override
    public void onFailure(int code, String error) {
        RecycleOperationResult result = new RecycleOperationResult();
        result.setSuccess(false);
        result.setMessage(error);
        callback.dispalyResult(3052, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + "/rb/revert";
    }

    public void revertTasks(ArrayList<String> tids) {
        // This must happen before request so the ids are there when the response arrives.
        taskIds.addAll(tids);

        String ids = joinIds(tids);
        if (!TextUtils.isEmpty(ids)) store.putString("tid", ids);
        request(HttpMethod.Post);
    }

    private String joinIds(ArrayList<String> ids) {
        if (ids == null) return "";
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id).append(",");
        }
        if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private RecycleOperationResult parseRevertResult(String response, ArrayList<String> ids) {
        RecycleOperationResult result = new RecycleOperationResult();
        if (TextUtils.isEmpty(response)) {
            result.setSuccess(false);
            result.setMessage(context.getString(R.string.network_exception_message));
            return result;
        }
        try {
            JSONObject json = new JSONObject(response);
            boolean state = json.optBoolean("state");
            ArrayList<String> outIds = new ArrayList<>();
            String errorMessage = "";
            if (state) {
                JSONObject data = json.getJSONObject("data");
                for (String id : ids) {
                    // getJSONObject throws when an id has no entry, which stops the loop and turns
                    // the whole result into the parse-error message.
                    JSONObject idData = data.getJSONObject(id);
                    if (idData != null) {
                        if (idData.optBoolean("state")) {
                            outIds.add(id);
                        } else {
                            errorMessage = idData.optString("error");
                            // Only the last failing id's error and errno survive, because each
                            // later failure overwrites the earlier ones.
                            result.setExtra(idData.optString("errno"));
                        }
                    }
                }

                // Example: with ids a, b and c where b fails, outIds has size 2, so the partial
                // branch reports 2 with success true. An empty id list gives 0 == 0 and takes the
                // full-success branch.
                if (outIds.size() == ids.size()) {
                    result.setSuccess(true);
                    result.setMessage(context.getString(R.string.recycle_revert_ok));
                } else if (outIds.size() > 0) {
                    result.setSuccess(true);
                    result.setMessage(context.getString(R.string.recycle_revert_count_ok, outIds.size()));
                } else {
                    result.setSuccess(false);
                    result.setMessage(errorMessage);
                }
                // The list of restored ids is set in all three branches and is empty when none
                // succeeded.
                result.setFileIds(outIds);
            } else {
                // A false top-level state skips the per-id parsing and uses the server's error
                // text.
                result.setSuccess(false);
                result.setMessage(json.optString("error"));
            }
        } catch (JSONException e) {
            result.setSuccess(false);
            result.setMessage(context.getString(R.string.parse_exception_message));
        }
        return result;
    }
}
