/*
 * Collects contact changes for upload and builds the request from them. The changes are added and
 * updated data strings, a comma-joined string of deleted ids and a device-to-cloud id map. Unless
 * jsonOnly is set, toRequestParams also serializes the same fields to JSON with Gson and gzips it
 * into a fixed cache file. It attaches that file with SHA-1 hashes of both forms. getByteSize
 * estimates the payload from the same string fields.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.main.common.utils.FileUtils;
import com.main.common.utils.HashUtils;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload data accepted by the cloud service.
 * Wrapped into RequestParams to handle the uploading request.
 */
public class ContactUploadParams {

    private String addData;
    private String updateData;
    private String delIds;
    /**
     * Keys are device ids and values are cloud ids; putting the same device id again replaces the
     * earlier cloud id.
     */
    private HashMap<String, String> idMap = new HashMap<>();
    /**
     * -1 means the field is omitted, because toRequestParams sends upload_type only when it is
     * above 0.
     */
    private int uploadType = -1;
    private String sid;
    private boolean jsonOnly;
    private boolean async;


    /**
     * Only its accessors read or write it; toRequestParams and getByteSize ignore it.
     */
    private boolean verified;

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setAddData(String addData) {
        this.addData = addData;
    }

    public void setUpdateData(String updateData) {
        this.updateData = updateData;
    }

    public void setJsonOnly(boolean jsonOnly) {
        this.jsonOnly = jsonOnly;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void appendDelId(String id) {
        // While the string is still empty, the id is stored as given; later ids are appended after
        // a comma only when non-empty. Example: "3", then "", then "7" yield "3,7".
        if (TextUtils.isEmpty(delIds)) {
            delIds = id;
        } else if (!TextUtils.isEmpty(id)) {
            delIds = delIds + "," + id;
        }
    }

    public int countDelIds() {
        // Counts by splitting on commas: "3,7" gives 2, "3" gives 1, and null or empty gives 0.
        if (!TextUtils.isEmpty(delIds)) {
            if (delIds.contains(",")) {
                return delIds.split(",").length;
            } else {
                return 1;
            }
        }
        return 0;
    }

    public void putIdMapping(String deviceId, String cloudId) {
        idMap.put(deviceId, cloudId);
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAddData() {
        return addData;
    }

    public String getUpdateData() {
        return updateData;
    }

    public String getDelIds() {
        return delIds;
    }

    public RequestParams toRequestParams() {
        RequestParams params = new RequestParams();
        // map mirrors every value put into params as a string, so the gzip file carries the same
        // fields as the plain parameters.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(addData)) {
            params.put("add_data", addData);
            map.put("add_data", addData);
        }
        if (!TextUtils.isEmpty(updateData)) {
            params.put("update_data", updateData);
            map.put("update_data", updateData);
        }
        if (!TextUtils.isEmpty(delIds)) {
            params.put("del_id", delIds);
            map.put("del_id", delIds);
        }

        if (!idMap.isEmpty()) {
            params.put("id_map", buildIdMapJson());
            map.put("id_map", buildIdMapJson());
        }
        // upload_type is sent only when positive, so the default -1 leaves it out; sid is added
        // only for upload type 4.
        if (uploadType > 0) {
            params.put("upload_type", uploadType);
            map.put("upload_type", String.valueOf(uploadType));
            if (uploadType == 4) {
                params.put("sid", sid);
                map.put("sid", sid);
            }
        }
        // async=1 is sent when the async flag is false; when the flag is true the key is left out.
        if (!async) {
            params.put("async", 1);
            map.put("async", "1");
        }

        // With jsonOnly the plain fields are the whole request; otherwise the file, the hashes and
        // fmode are added on top of them.
        if (jsonOnly) {
            return params;
        }

        Gson gson = new Gson();
        String json = gson.toJson(map);
        // The JSON is gzipped and written to the cache file. raw_hash is the SHA-1 of the
        // uncompressed JSON, and gz_hash is the lower-cased SHA-1 of the file's bytes.
        File file = saveParamsFile(FileUtils.gzipString(json));
        String gzHash = HashUtils.fileSha1(file).toLowerCase();
        String rawHash = HashUtils.sha1(json);
        params.put("file", file);
        params.put("raw_hash", rawHash);
        params.put("gz_hash", gzHash);
        params.put("fmode", 1);

        com.common.log.Logger.b("gz_hash：" + gzHash + "----raw_hash：" + rawHash);
        com.common.log.Logger.b("json------:" + json);
        return params;
    }

    public static File saveParamsFile(byte[] buffer) {
        // The file name is fixed, so each call overwrites the file that an earlier RequestParams
        // still points to.
        File paramsFile = new File(FileUtils.getCacheDirPath(DiskApplication.getInstance()), "contact_params_file");
        FileUtils.writeBytesToFile(paramsFile, buffer);
        return paramsFile;
    }

    public int getByteSize() {
        // Sums the bytes of the add, update and delete strings and of the id map JSON, using the
        // platform default charset; upload type, sid and async are not counted. Example: addData
        // "abc" and delIds "1,2" give 6.
        int bytes = 0;
        if (!TextUtils.isEmpty(addData)) {
            bytes += addData.getBytes().length;
        }
        if (!TextUtils.isEmpty(updateData)) {
            bytes += updateData.getBytes().length;
        }
        if (!TextUtils.isEmpty(delIds)) {
            bytes += delIds.getBytes().length;
        }
        if (!idMap.isEmpty()) {
            bytes += buildIdMapJson().getBytes().length;
        }
        return bytes;
    }

    private String buildIdMapJson() {
        // An empty map gives an empty string. If put throws JSONException, the loop stops and the
        // JSON built up to that point is returned.
        if (idMap.isEmpty()) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : idMap.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

}
