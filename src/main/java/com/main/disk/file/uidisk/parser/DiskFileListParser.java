/*
 * Parses a file-list response whose items use long key names into a FileListResult of RemoteFile
 * objects. parseFileList reads the envelope and passes data.list to parseFileItems, which calls
 * parseFileItem on each element with the same source value. Thumbnail URLs use the account's thumb
 * domain, captured when the parser is constructed.
 */
package com.main.disk.file.uidisk.parser;

import android.text.TextUtils;

import com.main.common.component.tag.model.TagViewModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.FileListResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表数据解析
 */
public class DiskFileListParser {
    private String thumbBasePath = "";

    public DiskFileListParser() {
        this.thumbBasePath = DiskApplication.getInstance().getAccount().getThumbDomain();
    }

    public FileListResult parseFileList(String json, int source) throws JSONException {
        FileListResult file = new FileListResult();
        JSONObject jsonObject = new JSONObject(json);
        file.setState(jsonObject.optBoolean("state"));

        // On success, data must be an object holding a list array, or getJSONObject or
        // getJSONArray throws JSONException out of this method. total becomes the count, and a
        // fresh_or_not of 1 sets the refresh flag.
        if (file.isState()) {
            if (jsonObject.getJSONObject("data") != null) {
                file.setCount(jsonObject.getJSONObject("data").optInt("total"));
                file.setNeedRefresh(jsonObject.getJSONObject("data").optInt("fresh_or_not") == 1);
                file.setFiles(parseFileItems(jsonObject.getJSONObject("data").getJSONArray("list"), source));
            }

        } else {
            // Failures carry their text in message here, not in error as with DiskFileInfoParser.
            file.setMessage(jsonObject.optString("message"));
        }

        return file;
    }

    public RemoteFile parseFileItem(JSONObject json, int source) {
        RemoteFile file = new RemoteFile();
        int fc = json.optInt("file_category", 1);
        file.setFileCategory(fc);
        file.setDiskType(source);
        // Type is set three times: first to file_category, then to the type field, then to 0 or 1
        // by the branch below. Only items whose category is neither 0 nor 1 keep the type field's
        // value.
        file.setType(json.optInt("file_category"));
        file.setFileName(json.optString("file_name"));
        file.setAreaId(json.optString("aid"));
        file.setPickCode(json.optString("pick_code"));
        file.setPrivate(json.optInt("is_private") == 1);
        file.setUserPtime(json.optString("update_time") + "000");
        file.setId(json.optString("id"));//唯一id

        file.setMark(json.optInt("is_mark") == 1);
        int type = json.optInt("type");
        file.setType(type);
        JSONArray array = json.optJSONArray("fl");
        if (array != null && array.length() > 0) {
            ArrayList<TagViewModel> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                TagViewModel bean = new TagViewModel(obj);
                list.add(bean);
            }
            file.setTagList(list);
        }
        //缺省 aid 时使用 "1"
        if (TextUtils.isEmpty(file.getAreaId())) {
            file.setAreaId("1");
        }

        if (fc == 0) {
            file.setCategoryId(json.optString("file_id"));
            file.setParentId(json.optString("parent_id"));
            file.refreshIconResId(file.isFolder());
            file.setType(0);
        } else if (fc == 1) {
            file.setFileId(json.optString("file_id"));
            file.setSha1(json.optString("sha1"));
            file.setFileSize(json.optLong("file_size"));
            file.setCategoryId(json.optString("parent_id"));//上级目录
            file.setIco(json.optString("ico"));

            if (json.has("thumb")) {
                String sha1 = file.getSha1();

                // Same layout as DiskFileInfoParser: sha1 needs at least 5 characters, and
                // "abcdef12..." gives thumbBasePath + "a/bc/de/abcdef12..." before each size
                // suffix.
                String base = thumbBasePath + sha1.substring(0, 1) + "/" + sha1.substring(1, 3) + "/" + sha1.substring(3, 5) + "/" + sha1;

                file.setThumbUrl(base + "_200s" + json.optString("thumb"));
                file.setThumbUrl480(base + "_480" + json.optString("thumb"));
                file.setImgUrl800(base + "_800" + json.optString("thumb"));
                file.setThumbUrl1440(base + "_1440" + json.optString("thumb"));
                file.setSourcesUrl(base + "_0" + json.optString("thumb"));
            }

            // Unlike DiskFileInfoParser, an empty muc or d_img does not replace the 200s
            // thumbnail. If both are non-empty, d_img wins.
            if (json.has("muc") && !TextUtils.isEmpty(json.optString("muc"))) {
                file.setThumbUrl(json.optString("muc"));
            }

            if (json.has("d_img") && !TextUtils.isEmpty(json.optString("d_img"))) {
                file.setThumbUrl(json.optString("d_img"));
            }
            // Definition comes from vdi here rather than def2, and played_end is read as a boolean
            // rather than compared with 1.
            file.setDefinition(json.optInt("vdi"));
            file.setVideo(json.optInt("isv") == 1);

            file.setCurrentTime(json.optLong("current_time"));
            file.setPlayedEnd(json.optBoolean("played_end"));
            // Throws NumberFormatException if last_time is a non-null value that is not numeric;
            // when absent or null, last time is 0.
            file.setLastTime(json.isNull("last_time") ? 0 : Long.parseLong(json.optString("last_time") + "000"));
            // play_long is set for every file item, and is 0 when absent or not numeric.
            file.setPlayLong(json.optInt("play_long"));

            file.refreshIconResId(file.isFolder());
            file.setType(1);
            file.allowAppeal = json.optInt("allow_appeal", 1);
        }
        return file;
    }

    public ArrayList<RemoteFile> parseFileItems(JSONArray array, int source) {
        ArrayList<RemoteFile> items = new ArrayList<>();
        JSONObject json;
        int len = array.length();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                // Each element must be a JSON object; any other element, JSON null included, fails
                // the cast.
                json = (JSONObject) array.opt(i);
                RemoteFile file = parseFileItem(json, source);
                items.add(file);
            }
        }
        return items;
    }
}
