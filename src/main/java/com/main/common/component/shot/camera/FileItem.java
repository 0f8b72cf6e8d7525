/*
 * Builds one file entry from a JSON object with short keys. It classifies the entry as video,
 * audio or other by its icon string, and derives thumbnail links. Videos take their thumbnail
 * straight from the JSON, while other files get two links built from the account's thumbnail
 * domain and the sha1. Each entry also records the path of a matching local file found by name,
 * which isLocalFileExists then checks.
 */
package com.main.common.component.shot.camera;

import android.text.TextUtils;

import com.main.life.calendar.model.CalendarAttachment;
import com.main.life.calendar.util.DateFormatter;
import com.oblefen.androidclient.DiskApplication;

import java.io.File;

import org.json.JSONObject;

/**
 * @description 文件列表items
 */
public class FileItem {


    private String fileId;
    private String sha1;
    private String name;
    private int size;
    private long updateTime;
    private long uploadEndTime;
    private long uploadTime;
    private String pickCode;
    private String parentId;
    private int albumId;
    private int fileTypeAttr;
    private boolean isMedia;
    private boolean isPrivate;
    private boolean isFolder;
    private String icon;
    private String thumbUrl;
    private String thumbUrlSmall;
    private String musicUrl;
    private int fileAttr;
    /**
     * 2 when the icon is "mp4", 1 when it is "amr", and 0 for every other icon.
     */
    private int type;
    private String localPath;

    public int getType() {
        return type;
    }

    public FileItem(JSONObject data) {
        // A missing fid falls back to "0".
        fileId = data.optString("fid", "0");
        sha1 = data.optString("sha1");
        name = data.optString("fn");
        size = data.optInt("fs");
        updateTime = data.optInt("upt");
        uploadEndTime = data.optInt("uet");
        uploadTime = data.optInt("uppt");
        pickCode = data.optString("pc");
        parentId = data.optString("pid");
        albumId = data.optInt("aid");
        fileTypeAttr = data.optInt("fta");
        // Each of these three flags is true only when its key holds exactly 1; a missing key reads
        // as 0 and gives false.
        isMedia = data.optInt("ism") == 1;
        isPrivate = data.optInt("isp") == 1;
        isFolder = data.optInt("fc") == 1;
        icon = data.optString("ico");
        musicUrl = data.optString("muc");
        fileAttr = data.optInt("fatr", 0);

        if ("mp4".equals(icon)) {
            type = 2;
        } else if ("amr".equals(icon)) {
            type = 1;
        } else {
            type = 0;
        }

        if (type == 2) {
            // Only videos take this branch, so thumbUrlSmall stays null for them.
            thumbUrl = data.optString("v_img");
        } else if (sha1.length() >= 5) {

            // thumbnail paths are split into folders by the leading characters of the sha1
            String url = DiskApplication.getInstance().getAccount().getThumbDomain();
            // Needs a sha1 of at least 5 characters; a missing or shorter sha1 leaves the
            // thumbnail urls unset.
            String path0 = sha1.substring(0, 1);
            String path1 = sha1.substring(1, 3);
            String path2 = sha1.substring(3, 5);
            // For a sha1 starting "abcde", the path is the domain followed by "a/bc/de/" and then
            // the full sha1.
            String path = url + path0 + "/" + path1 + "/" + path2 + "/" + sha1;
            String thumb = data.optString("thumb");
            // The "thumb" value is appended after the size marker, so the two links differ only in
            // "_480s" versus "_0".
            thumbUrl = path + "_480s" + thumb;
            thumbUrlSmall = path + "_0" + thumb;


        }
        // Runs for every entry, whatever its type, so the local path is looked up by file name
        // alone.
        setLocalPath(CalendarAttachment.findLocalFile(new DateFormatter(), name));


    }


    public String getFileId() {
        return fileId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSha1() {
        return sha1;
    }

    public String getName() {
        return name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getParentId() {
        return parentId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public String getIcon() {
        return icon;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getFileAttr() {
        return fileAttr;
    }

    public String getLocalPath() {
        return localPath;
    }

    private void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * False when no local path was found or the file at that path no longer exists; every call
     * checks the file system again.
     */
    public boolean isLocalFileExists(){
        return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }

    public String getThumbUrlSmall() {
        return thumbUrlSmall;
    }


}
