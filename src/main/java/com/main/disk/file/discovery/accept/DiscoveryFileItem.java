package com.main.disk.file.discovery.accept;

import android.text.TextUtils;

import com.main.disk.file.discovery.share.DiscoveryDetailModel;

/**
 * A file a neighbour shares on the radar, as the result list shows it. Several files of one push
 * arrive merged into one model of show type 3: then fileCount and totalSize describe the bundle.
 */
public class DiscoveryFileItem {
    public String fileId;
    /** The key that tells two shared files apart in the result list. */
    public String sha1;
    public String name;
    /** 3 for a bundle of several files, else the file category. */
    public int fileType;
    public String size;
    public String totalSize;
    public int fileCount;
    public String ext;
    public int videoFlag;
    public int videoDef;

    public DiscoveryFileItem(DiscoveryDetailModel data) {
        fileId = data.getTitle();
        sha1 = TextUtils.isEmpty(data.getSha1()) ? fileId : data.getSha1();
        name = data.getFileName();
        fileType = data.getShowType() == 3 ? 3 : data.getType();
        size = data.getFileSize();
        totalSize = data.getFileSize();
        fileCount = data.getCount();
        ext = data.getTag();
        videoDef = data.getPageIndex();
        videoFlag = data.getOffset();
    }
}
