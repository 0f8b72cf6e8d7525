/*
 * Loads one page of images from the disk API and delivers it as a FileCacheModel. loadImages
 * records the offset and fills the params with area, folder, paging, an optional cursor and the
 * user's sort settings, then sends a GET. onSuccess parses the reply into two parallel lists,
 * RemoteFile objects and their ImageAndUrl forms, and sends code 102 when loaded. Otherwise it
 * sends code 103 with a message. Network failures and unexpected exceptions are also reported
 * under 103 with a text message.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.NetworkUtils;
import com.common.log.Logger;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 磁盘图片列表请求
 */

public class ImageListRequest extends BaseDiskApiTask {

    /**
     * Offset of the page last requested; onSuccess reads it to set the model's count, so
     * loadImages must set it before the reply arrives.
     */
    private int offset = 0;

    public ImageListRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            FileCacheModel cacheModel = parseImageList(content);
            if (cacheModel.isLoaded()) {
                // This overrides the count that parseImageList took from the server's offset with
                // one based on the requested offset, e.g. offset 40 with page_size 20 gives 60.
                cacheModel.setCount(offset + cacheModel.getLimit());
                callback.dispalyResult(102, cacheModel);
            } else {
                // On a failed load the cursor field carries the error text, so it is passed on
                // when present; a generic request-failed string is used when it is empty.
                String msg = TextUtils.isEmpty(cacheModel.getCursor()) ? context.getString(R.string.request_data_fail) : cacheModel.getCursor();
                callback.dispalyResult(103, msg);
            }
        } catch (Exception e) {
            // The catch takes any exception, not just JSON ones, and reports it under code 103 as
            // a parse error.
            callback.dispalyResult(103, getParseErrorMessageAlt());
        }
    }

    @Override
    public void onFailure(int statusCode, String errorString) {
        callback.dispalyResult(103, errorString);
    }

    /**
     * @param offset 起始位置
     * @param limit  加载个数
     */
    public void loadImages(String aid, String cid, int offset, int limit, String id) {
        // Stored before sending so the matching onSuccess can compute the count from it.
        this.offset = offset;
        store.putString("aid", aid);
        store.putString("cid", cid);
        store.putString("offset", String.valueOf(offset));
        store.putString("limit", String.valueOf(limit));
        // Only an empty id leaves out the cur param.
        if (!"".equals(id)) {
            store.putString("cur", id);
        }

        // Sort key and order are read from the app-wide settings on every call, so each page
        // follows the order the user last chose.
        String sortKey = DiskApplication.getInstance().getSettingUtil().getDiskSortKey();
        int sortOrder = DiskApplication.getInstance().getSettingUtil().getDiskSortOrder();
        store.putString("o", sortKey);
        store.putString("asc", sortOrder + "");

        request(HttpMethod.Get);
    }

    /**
     * 解析图片数据
     */
    private FileCacheModel parseImageList(String responseString) {
        //开始处理列表数据
        FileCacheModel cacheModel = new FileCacheModel();
        // A null or empty body is treated as a network error: loaded is false, and the cursor
        // carries the network message.
        if (responseString == null || "".equals(responseString)) {
            cacheModel.setLoaded(false);
            cacheModel.setCursor(getNetworkErrorMessage());
        } else {
            try {
                JSONObject response = new JSONObject(responseString);
                // getBoolean throws when state is missing or not a boolean, which lands in the
                // parse-error branch below.
                boolean state = response.getBoolean("state");
                if (state) {
                    cacheModel.setLoaded(true);
                    // count goes to index, aid to path, cid to desc and page_size to limit; each
                    // uses a strict getter, so one missing field fails the whole page.
                    cacheModel.setIndex(response.getInt("count"));
                    cacheModel.setPath(response.getString("aid"));
                    cacheModel.setDesc(response.getString("cid"));
                    cacheModel.setLimit(response.getInt("page_size"));
                    // For example, offset 0 and page_size 30 give count 30; onSuccess later
                    // replaces this value.
                    cacheModel.setCount(response.getInt("offset") + cacheModel.getLimit());

                    ArrayList<Object> objects = new ArrayList<Object>();
                    ArrayList<ImageAndUrl> images = new ArrayList<ImageAndUrl>();
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each item yields a RemoteFile and its ImageAndUrl, added at the same
                        // index so objects and images stay aligned.
                        Object[] objs = parseErrorCode(
                                jsonArray.getJSONObject(i));
                        objects.add(objs[0]);
                        images.add((ImageAndUrl) objs[1]);
                    }
                    cacheModel.setObjects(objects);
                    cacheModel.setImages(images);
                } else {
                    cacheModel.setLoaded(false);
                    // When state is false, the server's error text goes into the cursor, and
                    // onSuccess passes it on with code 103.
                    cacheModel.setCursor(response.optString("error"));
                }
            } catch (JSONException e) {
                // A JSON error anywhere, including inside the item loop, marks the model not
                // loaded even if some fields were already set.
                cacheModel.setLoaded(false);
                cacheModel.setCursor(getParseErrorMessage());
                Logger.error("images", "buildDiskImages: error:", e);
            }
            return cacheModel;
        }

        return cacheModel;
    }

    /**
     * 解析文件
     */
    private Object[] parseErrorCode(JSONObject item) {
        Object[] objs = new Object[2];

        RemoteFile remoteFile = new RemoteFile();
        // Every item is typed 1, the value UpdateFileTagsRequest treats as a file rather than a
        // folder.
        remoteFile.setType(1);
        remoteFile.setFileId(item.optString("file_id"));
        remoteFile.setSha1(item.optString("sha1"));
        remoteFile.setFileName(item.optString("file_name"));
        remoteFile.setFileSize(item.optLong("file_size"));
        // Appending "000" scales the value by a thousand as text, e.g. "1500000000" becomes
        // "1500000000000"; an absent field yields just "000".
        remoteFile.setUserPtime(item.optString("user_ptime") + "000");
        remoteFile.setPickCode(item.optString("pick_code"));
        remoteFile.setCategoryId(item.optString("category_id"));
        remoteFile.setAreaId(item.optString("area_id"));
        remoteFile.setFileStatus(item.optString("file_status"));
        remoteFile.setIco(item.optString("ico"));
        // This call overwrites the user_ptime value set above, so the real_user_ptime value is the
        // one kept.
        remoteFile.setUserPtime(item.optString("real_user_ptime") + "000");

        if (item.has("thumb_url")) {
            remoteFile.setThumbUrl(item.optString("thumb_url"));
        }
        // When both thumb_url and video_img_url are present, the video image is kept because it is
        // set later.
        if (item.has("video_img_url")) {
            remoteFile.setThumbUrl(item.optString("video_img_url"));
        }

        //图片数据时的处理
        if (item.has("source_url")) {
            remoteFile.setSourcesUrl(item.optString("source_url"));
            String s = item.optString("source_url");

        }
        if (item.has("img_url_800")) {
            remoteFile.setImgUrl800(item.optString("img_url_800"));
            String s = item.optString("source_url");

        }
        //视频数据时的处理
        if (item.has("video_img_url")) {
            remoteFile.setThumbUrl(item.optString("video_img_url"));
        }
        if (item.has("thumb_url_480")) {
            remoteFile.setThumbUrl480(item.optString("thumb_url_480"));
        }

        objs[0] = remoteFile;
        // The ImageAndUrl is built using whether Wi-Fi is connected at parse time, so the same
        // item can map differently on another connection.
        objs[1] = DiskFileUtils.toImageAndUrl(remoteFile, NetworkUtils
                .isWifiConnected());

        return objs;
    }

    @Override
    public String prepareRequest() {
        return "imglist";
    }
}
