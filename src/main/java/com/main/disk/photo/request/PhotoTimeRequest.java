/*
 * Loads the photo timeline as time buckets. loadTimeList fills the store and sends a GET request.
 * The response is parsed into a PhotoListModel holding one PhotoBackupCountModel per bucket, with
 * bucket tags turned into localized labels and file and video totals summed over all buckets. The
 * failure path yields null.
 */
package com.main.disk.photo.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.photo.model.PhotoListModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoTimeRequest extends AsyncResultPresenter {
    public PhotoTimeRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.example/android/2.0/photo/"}) + DiskApplication.getInstance().getString(R.string.photo_time);
    }

    /**
     * Hands back whatever errorTimeList returns, which is always null, so callers of the failure
     * path must handle a null model.
     */
    @Override
    protected PhotoListModel parseFailure(int errCode, String errMsg) {
        return errorTimeList(errCode, errMsg);
    }

    @Override
    protected PhotoListModel errorMessage(int errCode, String errMsg) {
        return parseTimeList(errCode, errMsg);
    }

    /**
     * Parses errors by catching and logging them, so a malformed body still returns a model,
     * keeping any buckets added before the exception.
     */
    protected PhotoListModel parseTimeList(int state, String jsonText) {
        Logger.debug("result:" + jsonText);
        PhotoListModel model = new PhotoListModel();
        // Created before parsing, so the list is never null, even when the body is malformed or
        // has no data.
        model.photoTimeCountList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonText);
            // getBoolean throws if "state" is missing. The catch below then returns the model with
            // an empty list and no totals set.
            boolean s = json.getBoolean("state");
            model.setState(s);
            model.setMessage(json.optString("error"));
            // Totals are set only on a successful response with non-null data. When data has no
            // "list", both totals become 0.
            if (s && !json.isNull("data")) {
                JSONObject data = json.getJSONObject("data");
                int fileCount = 0;
                int videoCount = 0;
                if (data != null && data.has("list")) {

                    JSONArray arr = data.optJSONArray("list");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = arr.optJSONObject(i);

                        // A null "videoCount" counts as 0, while "tr" and "count" are required; a
                        // missing one aborts the loop through the catch.
                        PhotoBackupCountModel temp = new PhotoBackupCountModel(translateTimeTag(object.getString("tr")),
                                object.getInt("count"),
                                object.isNull("videoCount") ? 0 : object.getInt("videoCount"),
                                object.optString("location"),
                                object.optString("space"), object.optString("tl"));
                        fileCount += temp.getFileCount();
                        videoCount += temp.getVideoFileCount();
                        model.photoTimeCountList.add(temp);

                    }
                }
                // Photo total is all files minus videos. For example, buckets (count 10,
                // videoCount 3) and (count 5, no videoCount) give fileCount 15 and videoCount 3,
                // so the totals are 12 photos and 3 videos.
                model.setTotalCount(fileCount - videoCount);
                model.setTotalVideoCount(videoCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("model:" + model.toString());
        return model;
    }

    /**
     * Store values are written before request, so they must be in place when request builds the
     * GET. An empty or null location adds no "location" key.
     */
    public void loadTimeList(int type, String location) {
        store.putInt("type", type);
        store.putString("version", "26.1.0");
        if (!TextUtils.isEmpty(location))
            store.putString("location", location);
        request(HttpMethod.Get);
    }

    /**
     * Maps the tags "1" to "5" to the localized today, this week, last week, this month and
     * yesterday labels. Any other tag, such as "6", is returned unchanged, and null stays null.
     */
    private String translateTimeTag(String tag) {
        if (tag == null) {
            return null;
        }
        if ("1".equals(tag)) {
            tag = DiskApplication.getInstance().getString(R.string.today);
        } else if ("2".equals(tag)) {
            tag = DiskApplication.getInstance().getString(R.string.this_week);
        } else if ("3".equals(tag)) {
            tag = DiskApplication.getInstance().getString(R.string.last_week);
        } else if ("4".equals(tag)) {
            tag = DiskApplication.getInstance().getString(R.string.this_month);
        } else if ("5".equals(tag)) {
            tag = DiskApplication.getInstance().getString(R.string.yesterday);
        }
        return tag;
    }

    /**
     * The failure path has no model; the error code and text are dropped.
     */
    protected PhotoListModel errorTimeList(int errCode, String errMsg) {
        return null;
    }
}
