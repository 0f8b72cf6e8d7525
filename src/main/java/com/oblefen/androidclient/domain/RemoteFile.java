/*
 * Describes one cloud-disk file or folder for lists, previews and downloads, built empty and
 * filled by setters or copied from one of several source models through the constructors. Several
 * getters fill fields lazily and keep the result: getSha1 hashes the local file, getSavePath falls
 * back to a file preview URL, getTagList creates an empty list, and isCached rewrites savePath
 * from the download record. Derived display fields (fileSizeStr, dateTimeStr, iconResId) change
 * only when setFileSize, setUserPtimeMillis, refreshDateTimeStr or refreshIconResId run, so those
 * calls must come after the fields they read. Equality and hashing rest on pickCode when it is
 * non-empty.
 */
package com.oblefen.androidclient.domain;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.log.Logger;
import com.main.common.component.picture.bucket.PhotoItem;
import com.main.common.component.shot.camera.FileItem;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.TimeFormatter;
import com.main.disk.file.file.model.FileLocationModel;
import com.main.disk.file.transfer.download.DownloadProvider;
import com.main.disk.file.uidisk.model.ExportResult;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.smartalbum.data.SmartAlbumDetailData;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.note.model.AttachesModel.AttachesItem;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 网盘文件 模型
 */

public class RemoteFile implements Serializable, Cloneable {
    /**
     * For folders this is the id getTypeId returns; files are identified by fileId instead.
     */
    private String categoryId;
    private String areaId;
    private String parentId;
    /**
     * When non-empty it is the identity used by equals and hashCode, and the key isCached looks up
     * in the download records.
     */
    private String pickCode;
    private String savePath;
    /**
     * 0 marks a folder and any other value a file (see isFolder); the default 1 makes a new
     * instance a file.
     */
    private int type = 1;
    private String fileId;
    private String sha1;
    private String fileName;
    /**
     * Written only by setFileSize, which refreshes fileSizeStr in the same call so the text and
     * the number stay in step.
     */
    private long fileSize;
    private String fileSizeStr;
    /**
     * Kept as text but parsed as a long by getDateText and refreshDateTimeStr, so it must hold
     * only digits before either runs; setUserPtimeMillis writes it in that form.
     */
    private String userPtime;
    private String fileStatus;
    private boolean mark;
    private String ico;
    private String imgUrl800;  // 预览图
    private String thumbUrl; // 缩略图
    private String thumbUrl480;
    private String sourcesUrl;
    private boolean privateFlag = false;
    /**
     * Picks the folder icon when refreshIconResId(true) passes it to getFolderIconRes.
     */
    private int cateMark; // 标记类型
    private boolean checked = false;
    private boolean edit = false; // 是否可以编辑
    private int progress; // 显示进度
    private double percent;
    private String velocity;
    private String date;
    private int definition = 0;
    private boolean video = false;
    private int downloadType = 0;
    private int playLong;
    public int sourceType = 1;

    private boolean cloudSwitch = false;
    /**
     * Starts as the code of AlbumActionType.SWITCH_LOCAL_CLOUD; only setCloudMode changes it.
     */
    private int cloudMode = AlbumActionType.SWITCH_LOCAL_CLOUD.getCode();
    private String previewUrl;
    private List<TagViewModel> tagList;//文件标签
    private String fileTag;
    private String remark;
    private int fileCategory = 0;
    /**
     * Stays empty until setUserPtimeMillis or refreshDateTimeStr fills it.
     */
    private String dateTimeStr = "";
    /**
     * 0 until refreshIconResId runs; several constructors call it once ico is set.
     */
    private int iconResId = 0;
    public String dateText;
    /**
     * Being transient, this is null after deserialization, and getDisplayText then falls back to
     * fileName.
     */
    private transient SpannableString highlightString; // 高亮显示

    private String highlightText;//高亮显示
    private Object extra;
    private boolean executable = false;//是否可执行文件
    /**
     * Empty until updateThumbDomain copies the account's domain into it.
     */
    private String thumbDomain = "";
    private String extension;
    int diskType = -1;//网盘类型
    String id;
    boolean playedEnd;//已看完
    long currentTime;//播放到哪里
    long lastTime;//上次浏览时间
    private long updateTime;
    private String sortKey;
    int fileType = 1;
    /**
     * Limited to 0 or 1 by setAllowNetwork; it starts at 1, while the smart-album constructors
     * pass 0 unless given another value.
     */
    private int allowNetwork = 1;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private String folderCover;   // 文件夹封面
    private int reviewState;
    private int cm;
    private String fta;
    private String thumbUrl1440;
    /**
     * 1 (the default) when an appeal may be filed against a block of this file.
     */
    public int allowAppeal = 1;

    public String getFolderCover() {
        return folderCover;
    }

    public void setFolderCover(String folderCover) {
        this.folderCover = folderCover;
    }

    public int getReviewState() {
        return reviewState;
    }

    public void setReviewState(int reviewState) {
        this.reviewState = reviewState;
    }

    public int getCm() {
        return cm;
    }

    public void setCm(int cm) {
        this.cm = cm;
    }

    public String getFta() {
        return fta;
    }

    public void setFta(String fta) {
        this.fta = fta;
    }

    public String getThumbUrl1440() {
        return thumbUrl1440;
    }

    public void setThumbUrl1440(String thumbUrl1440) {
        this.thumbUrl1440 = thumbUrl1440;
    }

    public RemoteFile() {
    }

    public RemoteFile(PhotoItem photoItem) {
        // The photo's time is copied as text into both date and userPtime, so getDateText later
        // parses that value as a millisecond count; type stays 1, a file.
        this.fileId = photoItem.id + "";
        this.date = photoItem.time + "";
        this.savePath = photoItem.path;
        this.userPtime = photoItem.time + "";
    }

    public RemoteFile(FileItem fileItem) {
        this.fileId = fileItem.getFileId();
        this.fileName = fileItem.getName();
        this.ico = fileItem.getIcon();
        // A folder item maps to type 0 and anything else to 1.
        this.type = !fileItem.isFolder() ? 1 : 0;
        this.sha1 = fileItem.getSha1();
    }

    public RemoteFile(FileLocationModel fileLocationModel) {
        this.fileId = fileLocationModel.getFileId();
        this.fileName = fileLocationModel.getFileName();
        this.ico = fileLocationModel.getIcon();
        this.savePath = fileLocationModel.getPathText();
        // pickCode takes the model's parent code, so equals and hashCode for this instance compare
        // by that parent code.
        this.pickCode = fileLocationModel.getParentCode();
    }

    public RemoteFile(ExportResult exportResult) {
        this.fileId = exportResult.getFileId();
        this.fileName = exportResult.getFileName();
        this.pickCode = exportResult.getPickCode();
        this.ico = exportResult.getIco();
    }

    public RemoteFile(MusicInfo model) {
        // Only id, name and pick code are copied; type stays 1 and no icon is resolved, so
        // iconResId stays 0.
        this.fileId = model.getFileId();
        this.fileName = model.getFileName();
        this.pickCode = model.getPickCode();
    }

    /**
     * setFileSize also fills fileSizeStr.
     */
    public RemoteFile(SmartAlbumDetailData detailData) {
        setFileId(detailData.getFileId());
        setAreaId("");
        setFileName(detailData.getFileName());
        setPickCode(detailData.getPickCode());
        setDownloadType(0);
        setIco(detailData.getIco());
        setType(1);
        // Runs before setVideo, so even a video gets the icon chosen from ico rather than from the
        // video definition.
        refreshIconResId(false);
        setVideo(detailData.isVideo());
        setFileSize(detailData.getFileSize());
        setSha1(detailData.getSha1());
        setThumbUrl(detailData.getThumbUrl());
        setSourcesUrl(detailData.getSourceUrl());
        // Network use is switched off for this item.
        setAllowNetwork(0);
    }

    public RemoteFile(SmartAlbumPhotoModel itemData, int allowNetwork) {
        setFileId(itemData.getFileId());
        setAreaId("");
        setFileName(itemData.getFileName());
        setPickCode(itemData.getPickCode());
        setDownloadType(0);
        // createTime feeds both updateTime and, as text, the date field.
        setUpdateTime(itemData.getCreateTime());
        setCloudSwitch(itemData.isCloud());
        setIco(itemData.getIco());
        setDate(itemData.getCreateTime() + "");
        setPlayLong(itemData.getVideoDuration());
        setType(1);
        // As in the detail-data constructor, this runs before setVideo, so videos still get the
        // ico-based icon.
        refreshIconResId(false);
        setVideo(itemData.isVideo());
        setFileSize(itemData.getFileSize());
        setSha1(itemData.getSha1());
        setSavePath(itemData.getPath());
        setThumbUrl(itemData.getThumbUrl());
        setSourcesUrl(itemData.getSourceUrl());
        setExtension(itemData.getPath());
        // Replaces the empty area set above; getDownloadSource reads this same field.
        setAreaId("down_smart_album");
        // Throws IllegalStateException for any value outside 0..1, e.g. 2.
        setAllowNetwork(allowNetwork);
    }

    public RemoteFile(LifeEntry lifeEntry) {
        this.fileId = lifeEntry.getRelationId();
        this.fileName = lifeEntry.getRawTitle();
        this.type = 1;
        this.ico = lifeEntry.getIcon();
        // Called before video is set, so the icon is chosen from ico.
        this.refreshIconResId(false);
        this.video = lifeEntry.isVideo();
        // Videos get an empty thumbnail; any other entry uses the entry's remark as its thumbnail
        // URL.
        this.thumbUrl = lifeEntry.isVideo() ? "" : lifeEntry.getRemark();
        this.pickCode = lifeEntry.getPickCode();
    }

    public RemoteFile(AttachesItem attachesItem, boolean isJobAttach) {
        setFileId(String.valueOf(attachesItem.getResumeId()));
        // The icon key is the extension FileTypeUtils takes from the file name.
        setIco(FileTypeUtils.getExtension(attachesItem.getFilename()));
        setVideo(attachesItem.isVideo());
        setPickCode(attachesItem.getPickCode());
        setFileName(attachesItem.getFilename());
        // Here video is already set, so a video attachment gets the video icon for definition 0,
        // the field's default.
        refreshIconResId(false);
        setFileSize(attachesItem.getFileSize());
        setFileStatus(attachesItem.getFileState());
        setSha1(attachesItem.getSha1());
        // The same thumbs value fills thumbUrl, thumbUrl480 and sourcesUrl, while previewUrl takes
        // the single thumb value.
        setThumbUrl(attachesItem.getThumbs());
        setThumbUrl480(attachesItem.getThumbs());
        setPreviewUrl(attachesItem.getThumb());
        setPlayLong(attachesItem.getPlayLong());
        setSourcesUrl(attachesItem.getThumbs());
        // Job attachments get their own area key; all other attachments get "1".
        setAreaId(isJobAttach ? "job_attach_download" : "1");
    }

    public void setCloudMode(int cloudMode) {
        this.cloudMode = cloudMode;
    }

    public boolean isCloudSwitch() {
        return cloudSwitch;
    }

    public void setCloudSwitch(boolean cloudSwitch) {
        this.cloudSwitch = cloudSwitch;
    }

    public RemoteFile(SmartAlbumPhotoModel itemData) {
        // Delegates with allowNetwork 0, so these items start with network use switched off.
        this(itemData, 0);
    }

    public RemoteFile(AttachesItem attachesItem) {
        // Delegates as a non-job attachment, so areaId becomes "1".
        this(attachesItem, false);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    private boolean highlighted;

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getThumbUrl480() {
        return thumbUrl480;
    }

    public void setThumbUrl480(String thumbUrl480) {
        this.thumbUrl480 = thumbUrl480;
    }

    public String getDateText() {
        // Parses userPtime as milliseconds since the epoch, so a null or non-numeric value throws
        // NumberFormatException; a new formatter is built on every call and uses the device's
        // default time zone, and the result is also kept in the public dateText field.
        long l = Long.parseLong(getUserPtime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        dateText = sdf.format(new Date(l));
        return dateText;
    }


    public String getDate() {
        return date;
    }

    public String getFileTag() {
        return fileTag;
    }

    public void setFileTag(String fileTag) {
        this.fileTag = fileTag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isEdit() {
        return edit;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getSourcesUrl() {
        return sourcesUrl;
    }


    public String getCategoryId() {
        return categoryId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPickCode() {
        return pickCode;
    }

    public int getType() {
        return type;
    }

    public boolean isFolder() {
        return type == 0;
    }

    // 0 -- Fold 1 - File
    public String getTypeId() {
        // Folders answer with categoryId and files with fileId, so callers get one id whichever
        // kind this is.
        if (isFolder()) {
            return getCategoryId();
        } else {
            return getFileId();
        }
    }

    public String getFileId() {
        return fileId;
    }

    public String getSha1() {
        // Hashes the file at savePath only when no sha1 is known and a path exists, then stores
        // the result so later calls reuse it instead of hashing again.
        if (TextUtils.isEmpty(sha1) && !TextUtils.isEmpty(savePath)) {
            sha1 = HashUtils.fileSha1(new File(savePath));
        }

        return sha1;
    }

    public String getFileNameForDisplay() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileSizeStr() {
        return fileSizeStr;
    }

    public String getUserPtime() {
        return userPtime;
    }

    public String getFileStatus() {
        return fileStatus;
    }

    public boolean isMark() {
        return mark;
    }

    public String getIco() {
        return ico;
    }

    public boolean isChecked() {
        return checked;
    }

    // A file counts as cached when the download record exists and its local path is present
    public boolean isCached() {
        // Looks up the download record by pickCode, using an empty key when pickCode is null; the
        // stored file name is read only when removeKey returns true.
        DownloadProvider downloadProvider = DiskApplication.getInstance().getDownloadManager().getStateEvent();

        boolean hasRecord = downloadProvider.removeKey(pickCode != null ? pickCode : "");
        if (hasRecord) {
            // Overwrites savePath with the recorded path as a side effect, even when the existence
            // check below then fails.
            savePath = downloadProvider.getFileName(pickCode);
            Logger.debug("RemoteFile", "isChached : savePath=" + savePath);
            File file = new File(savePath);
            // Folders must exist as directories and files as regular files; e.g. a folder whose
            // record points at a plain file returns false.
            if (type == 0) {
                return file.exists() && file.isDirectory();
            } else {
                return file.exists() && file.isFile();
            }
        }

        return false;
    }

    public String getSavePath() {
        // Falls back to previewUrl when it starts with "file", and keeps it in savePath so later
        // calls return it directly.
        if (TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(previewUrl) && previewUrl.startsWith("file")) {
            savePath = previewUrl;
        }
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
        formatFileSize(fileSize);
    }

    private void formatFileSize(long fileSize) {
        fileSizeStr = CommonUtils.formatSize(fileSize);
    }

    public void setUserPtime(String userPtime) {
        this.userPtime = userPtime;
    }

    public void setUserPtimeMillis(long userPtime) {
        // Zero counts as no time, so userPtime and dateTimeStr keep their old values.
        if (0 != userPtime) {
            setUserPtime(String.valueOf(userPtime));
            // Must follow setUserPtime, because refreshDateTimeStr parses the string just written.
            refreshDateTimeStr();
        }
    }

    public void setFileStatus(String fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setFileMark(int fileMark) {
        this.fileMark = fileMark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setSourcesUrl(String sourcesUrl) {
        this.sourcesUrl = sourcesUrl;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getImgUrl800() {
        return imgUrl800;
    }

    public void setImgUrl800(String imgUrl800) {
        this.imgUrl800 = imgUrl800;
    }

    @Override
    public boolean equals(Object obj) {
        RemoteFile remoteFile = (RemoteFile) obj;
        if (remoteFile == null) {
            return false;
        }
        if (this == remoteFile) {
            return true;
        }

        // Two instances with the same non-empty pickCode are equal whatever their other fields
        // hold; with an empty pickCode only the same instance matches, through Object.equals.
        if (!TextUtils.isEmpty(getPickCode())
                && getPickCode().equals(remoteFile.getPickCode())) {
            return true;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: equal pickCodes give equal hashes, and without one the identity hash is
        // used; pickCode should not change while the object sits in a HashSet or serves as a
        // HashMap key, or it can no longer be found there.
        if (!TextUtils.isEmpty(getPickCode())) {
            return getPickCode().hashCode();
        }
        return super.hashCode();
    }

    public int getFileCategory() {
        return fileCategory;
    }

    public void setFileCategory(int fileCategory) {
        this.fileCategory = fileCategory;
    }

    public boolean isPrivate() {
        return privateFlag;
    }

    public void setPrivate(boolean isPrivate) {
        this.privateFlag = isPrivate;
    }

    public void setCateMark(int cateMark) {
        this.cateMark = cateMark;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void refreshDateTimeStr() {
        // Parses userPtime as a long, so a null or non-numeric value throws NumberFormatException
        // before dateTimeStr changes.
        long ptime = Long.parseLong(getUserPtime());
        dateTimeStr = TimeFormatter.getInstance().formatRelativeAgo(ptime).toString();
    }


    public int getIconResId() {
        return iconResId;
    }

    public void refreshIconResId(boolean isFolder) {
        // The caller's flag decides, not the type field, so a folder refreshed with false gets a
        // file icon; folders use cateMark, files the video definition or the ico value.
        if (isFolder) {
            iconResId = getFolderIconRes(cateMark);
        } else {
            if (isVideo()) {
                iconResId = CommonUtils.getVideoDefIcon(getDefinition());
            } else {
                iconResId = CommonUtils.getFileIconRes(1,
                        getIco(), 1);
            }
        }
    }


    public static int getFolderIconRes(int fileCategory) {
        // Maps the codes 1 to 5, 7 and 8 to their own folder icons; any other code, such as 0 or
        // 6, gets the plain folder icon.
        switch (fileCategory) {
            case 1:
                return R.drawable.ic_parttern_icon_folder_receive;
            case 2:
                return R.drawable.ic_parttern_icon_folder_libao;
            case 3:
                return R.drawable.ic_parttern_icon_folder_lixian;
            case 4:
                return R.drawable.ic_parttern_icon_folder_xiangce;
            case 5:
                return R.drawable.ic_parttern_icon_folder_beifen;
            case 7:
                return R.drawable.ic_parttern_icon_folder_shoucang;
            case 8:
                return R.drawable.ic_parttern_icon_folder_remember;
        }
        return R.drawable.ic_parttern_icon_folder;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public List<TagViewModel> getTagList() {
        // Created lazily so callers never get null; the new list is kept on the object, so
        // additions to it stick, and this also holds after setTagList(null).
        if (tagList == null)
            tagList = new ArrayList<>();
        return tagList;
    }

    public void setTagList(List<TagViewModel> tagList) {
        this.tagList = tagList;
    }

    public void setHighlightString(SpannableString highlightString) {
        this.highlightString = highlightString;
    }

    public SpannableString getHighlightString() {
        return highlightString;
    }

    public CharSequence getDisplayText() {
        // TextUtils.isEmpty treats null and zero-length text alike, so either one falls back to
        // the plain file name.
        if (!TextUtils.isEmpty(highlightString)) {
            return highlightString;
        }
        return fileName;
    }

    public boolean isExecutable() {
        return executable;
    }

    public void setExecutable(boolean executable) {
        this.executable = executable;
    }

    public void updateThumbDomain() {
        // Keeps the previous thumbDomain when getAccount returns null.
        if (DiskApplication.getInstance().getAccount() != null) {
            thumbDomain = DiskApplication.getInstance().getAccount().getThumbDomain();
        }
        // getSha1 may hash the local file here when no sha1 is stored yet.
        String sha = getSha1();
        String thumb = getThumbUrl();

        if (sha != null && !TextUtils.isEmpty(sha) && sha.length() > 5) {
            thumb = thumbDomain
                    + sha.substring(0, 1)
                    + "/"
                    + sha.substring(1, 3)
                    + "/"
                    + sha.substring(3, 5)
                    + "/" + sha;
        } else {
            thumb = thumbDomain;
        }
    }

    public void fixPreviewUrl() {
        String u = getThumbUrl();
        String u2 = getThumbUrl480();
        // Derives a full-size preview by swapping the size marker: a thumbUrl "x_100.jpg" becomes
        // "x_0.jpg", otherwise a thumbUrl480 "x_480.jpg" becomes "x_0.jpg"; String.replace changes
        // every occurrence, and with neither marker previewUrl is left as it was.
        if (!TextUtils.isEmpty(u) && u.contains("_100")) {
            setPreviewUrl(u.replace("_100", "_0"));
        } else if (!TextUtils.isEmpty(u2) && u2.contains("_480")) {
            setPreviewUrl(u2.replace("_480", "_0"));
        }
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getDiskType() {
        return diskType;
    }

    public void setDiskType(int diskType) {
        this.diskType = diskType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPlayedEnd() {
        return playedEnd;
    }

    public void setPlayedEnd(boolean playedEnd) {
        this.playedEnd = playedEnd;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getLastTimeText() {
        // Formats lastTime relative to the moment of the call, so the text changes between calls
        // for the same value.
        return TimeFormatter.getInstance().formatRelativeAgo(lastTime).toString();
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }


    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }


    public int getPlayLong() {
        return playLong;
    }

    public void setPlayLong(int playLong) {
        this.playLong = playLong;
    }

    public String getIcoPreviewUrl() {
        if (!TextUtils.isEmpty(previewUrl)) {
            // Only svg icons get the extra "&ico=svg" part; an empty or null previewUrl is
            // returned as it is.
            if ("svg".equals(getIco())) {
                return previewUrl + "&ico=svg";
            }

        }
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setAllowNetwork(int allowNetwork) {
        // Accepted values are exactly 0 and 1; e.g. 2 or -1 throw before the field changes.
        if (allowNetwork < 0 || allowNetwork > 1) {
            throw new IllegalStateException("allowNetwork:[0,1]");
        }
        this.allowNetwork = allowNetwork;
    }

    public int getAllowNetwork() {
        return allowNetwork;
    }

    @NonNull
    @Override
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so tagList, extra and highlightString, when set,
            // are shared with the original and edits to the list show in both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Shown under the list's current filter. */
    private boolean visible = true;
    /** Can't be chosen in choose mode. */
    private boolean disabled;
    /** 2 for a special folder, opened with secretAid "1". */
    private int folderType;
    /** The server's check state of the file ("1", "2" passed; null when not checked). */
    private String checkState;
    /** 2 while the file is still being received. */
    private int receiveState;
    /** Download choices made before a download starts: state; quality and source are the download type and area. */
    private int downloadState;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public int getReceiveState() {
        return receiveState;
    }

    public void setReceiveState(int receiveState) {
        this.receiveState = receiveState;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadDefinition() {
        // The download definition lives in downloadType, so setDownloadType and
        // setDownloadDefinition overwrite each other.
        return downloadType;
    }

    public void setDownloadDefinition(int downloadDefinition) {
        this.downloadType = downloadDefinition;
    }

    public String getDownloadSource() {
        // The download source lives in areaId, so setting a source replaces the area, e.g.
        // "down_smart_album", and the reverse.
        return areaId;
    }

    public void setDownloadSource(String downloadSource) {
        this.areaId = downloadSource;
    }

    /**
     * Whether the file already stands in the local download folder under its name.
     */
    public boolean isDownloaded() {
        // An empty or null name returns false without touching the disk.
        return !TextUtils.isEmpty(fileName)
                && new File(CommonUtils.getDefaultDownloadDir(), fileName).exists();
    }

    private int fileMark;

    @Override
    public String toString() {
        // Reads fields directly, so lazy values such as a computed sha1 or a fallback savePath
        // show up only after their getters have run.
        return "RemoteFile{" +
                "categoryId='" + categoryId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", pickCode='" + pickCode + '\'' +
                ", savePath='" + savePath + '\'' +
                ", type=" + type +
                ", fileId='" + fileId + '\'' +
                ", sha1='" + sha1 + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", fileSizeStr='" + fileSizeStr + '\'' +
                ", userPtime='" + userPtime + '\'' +
                ", fileStatus='" + fileStatus + '\'' +
                ", isMark=" + mark +
                ", ico='" + ico + '\'' +
                ", imgUrl800='" + imgUrl800 + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", thumbUrl480='" + thumbUrl480 + '\'' +
                ", sourcesUrl='" + sourcesUrl + '\'' +
                ", isPrivate=" + privateFlag +
                ", cateMark=" + cateMark +
                ", isChecked=" + checked +
                ", isEdit=" + edit +
                ", progress=" + progress +
                ", percent=" + percent +
                ", velocity='" + velocity + '\'' +
                ", date='" + date + '\'' +
                ", definition=" + definition +
                ", isVideo=" + video +
                ", downloadType=" + downloadType +
                ", mFileTagList=" + tagList +
                ", mRemark='" + remark + '\'' +
                ", fileCategory=" + fileCategory +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", iconResId=" + iconResId +
                ", highlightString=" + highlightString +
                ", hignlight='" + highlightText + '\'' +
                ", obj=" + extra +
                ", excute=" + executable +
                ", thumbDomain='" + thumbDomain + '\'' +
                ", currentTime=" + currentTime +
                ", playedEnd=" + playedEnd +
                ", lastTime=" + lastTime +
                ", id='" + id + '\'' +
                ", diskType=" + diskType +
                ", fileType=" + fileType +
                ", playLong=" + playLong +
                '}';
    }
}
