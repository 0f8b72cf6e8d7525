/*
 * Fetches the user's disk skin list and announces the current skin through EventBus rather than a
 * callback. When the cover log is enabled, success and failure both first write the status, the
 * body or error, and the time elapsed since requestTime to it. On success, each entry marked
 * current posts an ItemEvent carrying a FileResultModel, with the skin image URL as its message
 * and the skin id as its code. That entry posts a null model instead when its image is empty. A
 * failure posts the null-model event.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.log.DiskCoverLogHelper;
import com.main.disk.file.uidisk.event.ItemEvent;
import com.main.disk.file.uidisk.model.FileResultModel;
import com.melverel.net.model.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 磁盘皮肤请求
 */

public class SkinRequest extends ApiRequest {
    public SkinRequest(RequestParams store, Context context) {
        super(store, context);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        DiskCoverLogHelper diskCoverLogHelper = DiskCoverLogHelper.create(context);
        if (diskCoverLogHelper.isLogEnabled()) {
            diskCoverLogHelper.addSeparator();
            diskCoverLogHelper.addMessage("请求成功 statusCode：" + statusCode);
            diskCoverLogHelper.addMessage("请求成功 responseString：" + responseString);
            diskCoverLogHelper.addMessage("请求耗时: " + (System.currentTimeMillis() - requestTime) + "毫秒");
            diskCoverLogHelper.flush();
        }
        try {
            JSONObject json = new JSONObject(responseString);
            // When state is false nothing is posted, so subscribers hear nothing for this reply.
            if (json.optBoolean("state")) {
                // optJSONArray returns null when data is missing; the exception that follows is
                // swallowed by the catch below, and again no event is posted.
                JSONArray array = json.optJSONArray("data");
                for(int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    boolean isCurrent = item.optBoolean("is_current");
                    // Every entry flagged current posts its own event, so several flagged entries
                    // produce several events.
                    if(isCurrent) {
                        String img = item.optString("img");// 皮肤url
                        int id = item.optInt("id");// 皮肤ID
                        FileResultModel fileResultModel = new FileResultModel();
                        fileResultModel.message = img;
                        fileResultModel.code = id;

                        // An empty image URL is reported the same way as a failed request, with a
                        // null model.
                        if(TextUtils.isEmpty(img)) {
                            EventBus.getDefault().post(new ItemEvent(false, null));
                        } else {
                            EventBus.getDefault().post(new ItemEvent(false, fileResultModel));
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String errorString) {
        DiskCoverLogHelper diskCoverLogHelper = DiskCoverLogHelper.create(context);
        if (diskCoverLogHelper.isLogEnabled()) {
            diskCoverLogHelper.addSeparator();
            diskCoverLogHelper.addMessage("请求失败 statusCode：" + statusCode);
            diskCoverLogHelper.addMessage("请求失败 errorMessage：" + errorString);
            diskCoverLogHelper.addMessage("请求耗时: " + (System.currentTimeMillis() - requestTime) + "毫秒");
            diskCoverLogHelper.flush();
        }
        EventBus.getDefault().post(new ItemEvent(false, null));
    }

    @Override
    public String getBaseUrl() {
        String apiUrl = ApiUrls.getInstance().joinStrings("https://api.disk-service.example/android/1.0/user/skin");
        return apiUrl;
    }
}
