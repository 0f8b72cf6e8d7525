/*
 * Turns JSON responses of a file-listing call into FileListResult and RemoteFile objects.
 * parseResponse reads the envelope, hands the "data" array to parseFileItems, which runs
 * parseFileItem on each element, and hands the "path" array to parsePathList. parseUploadItem
 * reads much the same per-item fields for upload entries, with a different time key and no
 * playback-progress fields. Thumbnail URLs are built from thumbBasePath, which the constructor
 * reads from the current account, so that account must be available when a parser is constructed.
 */
package com.main.disk.file.uidisk.parser;

import android.text.TextUtils;

import com.main.common.component.tag.model.TagViewModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.PathItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiskFileInfoParser {
    /**
     * Prefix for thumbnail URLs. It is captured once in the constructor, so later changes to the
     * account's thumb domain do not affect an existing parser.
     */
    private String thumbBasePath = "";

    public DiskFileInfoParser() {
        this.thumbBasePath = DiskApplication.getInstance().getAccount().getThumbDomain();
    }

    public FileListResult parseResponse(String data) throws JSONException {
        // A source of -1 is stored as the disk type of every parsed item.
        return parseResponse(data, -1);
    }

    public FileListResult parseResponse(String data, int source) throws JSONException {
        FileListResult file = new FileListResult();
        JSONObject json = new JSONObject(data);

        // A missing state reads as false and sends the response down the error branch.
        file.setState(json.optBoolean("state"));

        if (file.isState()) {
            file.setCode(json.optInt("code"));
            file.setScid(json.optString("scid", ""));
            file.setSnap(json.optString("snap", ""));

            file.setCount(json.optInt("count"));
            file.setStart(json.optInt("offset"));
            file.setPageSize(json.optInt("limit"));
            file.setOrderBy(json.optString("order"));
            file.setAsc(json.optInt("is_asc"));
            // getJSONArray throws JSONException when "data" or, below, "path" is missing or not an
            // array, so a successful response must carry both.
            file.setFiles(parseFileItems(json.getJSONArray("data"), source));

            //路径解析
            file.setCategoryId(json.optString("cid"));
            // An fc_mix of 0, or a missing fc_mix, marks the category as not mixed.
            file.setCategoryNotMixed(json.optInt("fc_mix") == 0);

            file.setPaths(parsePathList(json.getJSONArray("path")));

            file.setStar(json.optInt("star"));
        } else {
            file.setMessage(json.optString("error"));
            file.setErrno(json.optString("errno"));
            // When errno is absent or empty, the code field is used instead, as a string.
            if (TextUtils.isEmpty(file.getErrno()))
                file.setErrno(json.optString("code"));
        }
        return file;
    }

    public RemoteFile parseFileItem(JSONObject json) {
        return parseFileItem(json, -1);
    }

    public RemoteFile parseFileItem(JSONObject json, int source) {
        RemoteFile file = new RemoteFile();
        // fc defaults to 1 for the category, but the type set just below defaults to 0. If fc is
        // missing, the fc == 1 branch still runs and resets type to 1.
        int fc = json.optInt("fc", 1);
        file.setFileCategory(fc);
        file.setType(json.optInt("fc"));
        file.setFileName(json.optString("fn"));
        file.setAreaId(json.optString("aid"));
        file.setPickCode(json.optString("pc"));
        file.setFolderCover(json.optString("fco"));
        file.setPrivate(json.optInt("isp") == 1);
        file.setMark(json.optInt("ism") == 1);

        file.setDiskType(source);

        // optString gives "" for a missing key, so the time is then "000". Otherwise appending
        // three zeros scales the number by 1000, e.g. "1600" becomes "1600000".
        file.setUserPtime(json.optString("uet") + "000");
        file.setReviewState(json.optInt("is_review"));


        // Each tag object in fl becomes a TagViewModel; a missing or empty fl leaves the tag list
        // unset.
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

        // For a folder (fc 0), fid is the category id and pid is the parent. For a file (fc 1),
        // fid is the file id and pid is stored as its category. Any other fc keeps only the common
        // fields, with type equal to fc.
        if (fc == 0) {
            file.setCategoryId(json.optString("fid"));
            file.setParentId(json.optString("pid"));
            file.setCm(json.optInt("cm"));
            file.refreshIconResId(file.isFolder());
            file.setType(0);
        } else if (fc == 1) {
            file.setFileId(json.optString("fid"));
            file.setSha1(json.optString("sha1"));
            file.setFileSize(json.optLong("fs"));
            file.setCategoryId(json.optString("pid"));//上级目录
            file.setFta(json.optString("fta"));
            file.setIco(json.optString("ico"));
            if (json.has("thumb")) {
                String sha1 = file.getSha1();
                // sha1 must have at least 5 characters or substring throws. For sha1 "abcdef12..."
                // the base is thumbBasePath + "a/bc/de/abcdef12...", and each size suffix plus the
                // thumb value is appended to it.
                String base = thumbBasePath + sha1.substring(0, 1) + "/" + sha1.substring(1, 3) + "/" + sha1.substring(3, 5) + "/" + sha1;

                file.setThumbUrl(base + "_200s" + json.optString("thumb"));
                file.setThumbUrl480(base + "_480" + json.optString("thumb"));
                file.setImgUrl800(base + "_800" + json.optString("thumb"));
                file.setThumbUrl1440(base + "_1440" + json.optString("thumb"));
                file.setSourcesUrl(base + "_0" + json.optString("thumb"));

            }

            // muc and then d_img override the 200s thumbnail when present, so d_img wins if all
            // three exist. The larger sizes keep the sha1-based URLs.
            if (json.has("muc")) {
                file.setThumbUrl(json.optString("muc"));
            }

            if (json.has("d_img")) {
                file.setThumbUrl(json.optString("d_img"));
            }
            file.setDefinition(json.optInt("def2"));
            file.setVideo(json.optInt("isv") == 1);
            file.refreshIconResId(file.isFolder());
            file.setType(1);
            // allow_appeal defaults to 1 when absent.
            file.allowAppeal = json.optInt("allow_appeal", 1);

            file.setCurrentTime(json.optLong("current_time"));
            file.setPlayedEnd(json.optInt("played_end") == 1 ? true : false);
            // Throws NumberFormatException for a non-null last_time that is not numeric; when
            // absent or null it is 0.
            file.setLastTime(json.isNull("last_time") ? 0 : Long.parseLong(json.optString("last_time") + "000"));
            // Play length is set only when the key exists, leaving the RemoteFile default otherwise.
            if (json.has("play_long")) {
                file.setPlayLong(json.optInt("play_long"));
            }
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

    public RemoteFile parseUploadItem(JSONObject json) {
        RemoteFile file = new RemoteFile();
        int fc = json.optInt("fc", 1);
        file.setFileCategory(fc);
        file.setType(json.optInt("fc"));
        file.setFileName(json.optString("fn"));
        file.setAreaId(json.optString("aid"));
        file.setPickCode(json.optString("pc"));
        file.setFolderCover(json.optString("fco"));
        file.setPrivate(json.optInt("isp") == 1);
        file.setMark(json.optInt("ism") == 1);
        // Upload items read their time from uppt instead of uet and, unlike parseFileItem, set no
        // disk type.
        file.setUserPtime(json.optString("uppt") + "000");
        file.setReviewState(json.optInt("is_review"));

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

        if (fc == 0) {
            file.setCategoryId(json.optString("fid"));
            file.setParentId(json.optString("pid"));
            file.setCm(json.optInt("cm"));
            file.refreshIconResId(file.isFolder());
            // Folders here also get a file size from fs, which parseFileItem does not set for
            // folders.
            file.setFileSize(json.optLong("fs"));
            file.setType(0);
        } else if (fc == 1) {
            file.setFileId(json.optString("fid"));
            file.setSha1(json.optString("sha1"));
            file.setFileSize(json.optLong("fs"));
            file.setCategoryId(json.optString("pid"));//上级目录
            file.setFta(json.optString("fta"));
            file.setIco(json.optString("ico"));
            if (json.has("thumb")) {
                String sha1 = file.getSha1();
                String base = thumbBasePath + sha1.substring(0, 1) + "/" + sha1.substring(1, 3) + "/" + sha1.substring(3, 5) + "/" + sha1;

                file.setThumbUrl(base + "_200s" + json.optString("thumb"));
                file.setThumbUrl480(base + "_480" + json.optString("thumb"));
                file.setImgUrl800(base + "_800" + json.optString("thumb"));
                file.setThumbUrl1440(base + "_1440" + json.optString("thumb"));
                file.setSourcesUrl(base + "_0" + json.optString("thumb"));

            }

            if (json.has("muc")) {
                file.setThumbUrl(json.optString("muc"));
            }

            if (json.has("d_img")) {
                file.setThumbUrl(json.optString("d_img"));
            }
            file.setDefinition(json.optInt("def2"));
            file.setVideo(json.optInt("isv") == 1);

            file.refreshIconResId(file.isFolder());
            file.setType(1);
            file.allowAppeal = json.optInt("allow_appeal", 1);

            // No playback progress (current_time, played_end, last_time) is read for upload items;
            // play_long is read only when present.
            if (json.has("play_long")) {
                file.setPlayLong(json.optInt("play_long"));
            }
        }
        return file;
    }

    public ArrayList<PathItem> parsePathList(JSONArray array) {
        ArrayList<PathItem> items = new ArrayList<>();
        JSONObject json;
        int len = array.length();
        if (len > 0) {
            String parentAid = "";
            for (int i = 0; i < len; i++) {
                json = (JSONObject) array.opt(i);
                PathItem cat = new PathItem();
                // Each path item's parent aid is the aid of the entry before it. For aids 1, 1, 2
                // the parent aids are "", 1, 1.
                cat.setParentAid(parentAid);
                parentAid = json.optString("aid");
                cat.setAid(parentAid);
                cat.setCid(json.optString("cid"));
                cat.setPid(json.optString("pid"));
                cat.setName(json.optString("name"));
                items.add(cat);
            }
        }
        return items;
    }
}
