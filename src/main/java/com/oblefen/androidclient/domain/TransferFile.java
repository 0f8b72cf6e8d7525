/*
 * Describes one download task, including video downloads fetched as numbered segments, and works
 * out where its bytes go on disk. Constructors store the metadata, format the size text and name a
 * temporary file from a SHA-1 of pick code and type. generateFinishPath later picks the final name
 * and avoids clashing with existing files. Segment progress is kept in tsDownloadUrls and
 * tsDownloadIndex, which feed the temp path, the finish path and getDisplaySize. Tasks compare and
 * hash by pick code, and a missing save path or a removal is handed to the application's download
 * manager.
 */
package com.oblefen.androidclient.domain;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.HashUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下载的文件
 */
public final class TransferFile implements Serializable {
    private String fileId;
    private String aid;
    private boolean open;//是否打开文件
    /**
     * -1 means "not yet resolved": getIcoResId fills it lazily, and setIco puts it back to -1 so
     * the icon is worked out again.
     */
    private int icoResId = -1;//文件图标
    private String fileName;//文件名称
    private long fileSize;//文件大小 单位字节
    private double percent;//下载百分比
    private String velocity;//下载速率
    private double speed = 0;
    private String pickcode;
    private String saveDir;
    private String savePath;
    /**
     * 0 marks an ordinary file. Any other value makes the task a segmented video, which changes
     * the save folder in the typed constructor and how the temp and finish paths are built.
     */
    private int type = 0;
    /**
     * A new task starts in state 3, so isStateThree holds until setState changes it.
     */
    private int state = 3;
    private String ico = null;
    private String downloadUrl;
    private long date;
    private long downloadSize;//已下载大小
    private String msg = "";//状态提示
    private String fileSizeStr;//app显示的文件大小字符串

    /**
     * 是否是快照的任务
     */
    private boolean snapFile = false;
    private String sha1 = "";
    private String tsSizeInfo = "";
    /**
     * This public field is separate from fileIndex; getIndex and setIndex work on fileIndex.
     */
    public int index = 0;
    private boolean removeLocal = true;

    private boolean checked = false;
    private int allowNetwork = 0;//是否允许用户网络下载

    /**
     * Null means no segment list: getTsDownloadCount then returns 0 and getTsDownloadUrl returns
     * "".
     */
    ArrayList<String> tsDownloadUrls = null;
    /**
     * Number of the current segment. It is appended to the temp name and the ts_N finish path, and
     * segments 0 to index-1 are summed by getTsTotalSize.
     */
    int tsDownloadIndex = 0;
    private int fileIndex;
    private boolean folder = false;
    /**
     * Kept relative to the "文件" root when set through the folder constructor; getFullPath joins it
     * with fileName.
     */
    private String parentPath;
    /**
     * A cache only in name: getFullPath rebuilds it on every call.
     */
    private String fullPath;

    public TransferFile() {
    }

    /**
     * Of all the constructors, only this one stores a download URL.
     */
    public TransferFile(String fileName, String aid, long fileSize, String pickcode,
                        String saveDir, String ico, String downloadUrl) {
        this.fileName = fileName;
        this.aid = aid;
        this.downloadUrl = downloadUrl;
        this.fileSize = fileSize;
        this.pickcode = pickcode;
        this.ico = ico;
        this.saveDir = saveDir;
        // generateTempPath reads saveDir, pickcode, type and tsDownloadIndex, so it must run after
        // they are assigned. Here type and index are still 0, which gives saveDir/sha1(pickcode +
        // "_0").
        this.savePath = generateTempPath();
        // Assigns fileSize again but, more to the point, fills fileSizeStr, which getDisplaySize
        // falls back to.
        setFileSize(fileSize);
    }

    public TransferFile(String fileName, String aid, long fileSize, String pickcode, String saveDir, String ico,
                        boolean isFolder, String parentPath) {
        this.fileName = fileName;
        this.aid = aid;
        this.fileSize = fileSize;
        this.pickcode = pickcode;
        this.ico = ico;
        this.saveDir = saveDir;
        this.savePath = generateTempPath();
        folder = isFolder;
        // Strips the root segment: "文件" becomes "", "文件/a/b" becomes "a/b", and any other path is
        // kept as is.
        this.parentPath = "文件".equals(parentPath) ? "" : (parentPath.startsWith("文件/") ? parentPath.substring("文件/".length()) : parentPath);
        setFileSize(fileSize);
    }

    public TransferFile(String fileId, String fileName, String aid, long fileSize, String pickcode, String saveDir, String ico, int allowNetwork) {
        this.fileName = fileName;
        this.fileId = fileId;
        this.aid = aid;
        this.fileSize = fileSize;
        this.pickcode = pickcode;
        this.ico = ico;
        this.saveDir = saveDir;
        this.savePath = generateTempPath();
        // Assigned directly, so the 0..1 check in setAllowNetwork does not run for this
        // constructor.
        this.allowNetwork = allowNetwork;
        setFileSize(fileSize);
    }

    public TransferFile(String fileId, String fileName, String aid, long fileSize, String pickcode, String saveDir, String ico, boolean isFolder) {
        this.fileName = fileName;
        this.fileId = fileId;
        this.aid = aid;
        this.fileSize = fileSize;
        this.pickcode = pickcode;
        this.ico = ico;
        this.saveDir = saveDir;
        this.savePath = generateTempPath();
        folder = isFolder;
        setFileSize(fileSize);
    }

    public TransferFile(String fileId, String aid, String fileName, String pickcode, String saveDir,
                        int type, String ico, boolean open, long fileSize, String sha1, boolean folder, int index) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.pickcode = pickcode;
        this.type = type;
        this.saveDir = saveDir;
        // type is already set, so a video gets sha1(pickcode_type_ts0) here, e.g. sha1("p_2_ts0").
        // For a video this path is then replaced below, so it survives only when type is 0.
        this.savePath = generateTempPath();
        // Going through setIco also resets icoResId.
        setIco(ico);
        this.aid = aid;
        this.open = open;
        this.sha1 = sha1;
        this.folder = folder;

        setFileSize(fileSize);
        // e.g. fileName "clip", type 2 and saveDir "/d" give saveDir "/d/clip_t2" and savePath
        // "/d/clip_t2/clip_t2.mp4".
        if (this.type != 0) {//视频文件需要指定下载目录
            this.saveDir += File.separator + fileName + "_t" + type;
            this.savePath = this.saveDir + File.separator + fileName + "_t" + type + ".mp4";
        }

        this.fileIndex = index;

    }

    public int getIndex() {
        return fileIndex;
    }

    public void setIndex(int index) {
        fileIndex = index;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDate(long date) {

        this.date = date;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
        this.icoResId = -1;//如果改了图标路径，重置resId，让它重新计算
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setIcoResId(int icoResId) {
        this.icoResId = icoResId;
    }

    /**
     * Resolved once and cached: the folder icon first, then the default video icon for a nonzero
     * type, otherwise the icon looked up from the ico string.
     */
    public int getIcoResId() {
        if (icoResId == -1) {
            if (isFolder()) {
                this.icoResId = R.drawable.ic_parttern_icon_folder;
            } else if (type != 0) {
                this.icoResId = CommonUtils.getVideoDefIcon(type);
            } else {
                this.icoResId = CommonUtils.getFileIconRes(1, getIco(), 1);
            }
        }
        return this.icoResId;
    }

    public String getVelocity() {
        return velocity;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
        // saveDir follows the new path's parent, so a path with no parent directory leaves saveDir
        // null.
        this.saveDir = new File(savePath).getParent();
    }

    public String getSavePath() {
        // An empty path is resolved through the download manager's state event using the pick code
        // and the type as text, and the result is cached.
        if (TextUtils.isEmpty(savePath)) {
            savePath = DiskApplication.getInstance().getDownloadManager().getStateEvent().getPath(pickcode, "" + type);
        }
        return savePath;
    }

    /**
     * Adds the on-disk lengths of ts_0 to ts_(index-1) in saveDir, where a file that is not there
     * counts as 0 bytes, then formats the total.
     */
    public String getTsTotalSize() {
        String tsPath = "";
        long tsLength = 0;
        for (int i = 0; i < getTsDownloadIndex(); i++) {
            tsPath = this.saveDir + File.separator + "ts_" + i;
            tsLength += new File(tsPath).length();
        }

        return CommonUtils.formatFileSizeString(String.valueOf(tsLength));
    }

    public String generateFinishPath() {

        String generaFinishPath = "";
        // A video returns saveDir/ts_N for the current segment and leaves this method early,
        // without logging and without updating savePath.
        if (type != 0) {
            return this.saveDir + File.separator + "ts_" + getTsDownloadIndex();
        } else {
            //文件名过长时截短，保留扩展名
            String fileName = this.fileName;
            // e.g. a 100-character name ending in ".mp4" becomes its first 76 characters plus
            // ".mp4", 80 characters in all. If getting the extension or cutting the name throws,
            // the full name is kept.
            if (fileName.length() > 80) {
                try {
                    String extraSuffix = FileTypeUtils.getDottedExtension(fileName);
                    fileName = fileName.substring(0, 80 - extraSuffix.length()) + extraSuffix;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            generaFinishPath = this.saveDir + File.separator + fileName;
            File file = new File(generaFinishPath);
            // Renaming happens only when a regular file already holds the name; a directory of
            // that name does not count.
            if (file.exists() && file.isFile()) {
                String suffix = "";
                int pointIndex = fileName.lastIndexOf(".");
                if (pointIndex != -1) {
                    // For "a." the dot is dropped and "-" added, giving base "a-" with no suffix,
                    // so the candidates run "a-(2)", "a-(3)" and so on.
                    if (pointIndex == fileName.length() - 1) {//处理最后一个字符是“.”的情况
                        StringBuilder sbFileName = new StringBuilder(fileName);
                        sbFileName.deleteCharAt(sbFileName.length() - 1);
                        generaFinishPath = this.saveDir + File.separator + sbFileName.append("-").toString();
                    } else {
                        // e.g. "report.pdf" splits into "report" and ".pdf", and the first free
                        // candidate could be "report(2).pdf". A name without a dot keeps no
                        // suffix, e.g. "readme(2)".
                        generaFinishPath = this.saveDir + File.separator + fileName.substring(0, pointIndex);
                        suffix = fileName.substring(pointIndex);
                    }
                }
                // Numbering starts at 2 and takes the first candidate that is not an existing
                // regular file.
                for (int i = 2; i < Integer.MAX_VALUE; i++) {
                    String tmpPath = generaFinishPath + "(" + i + ")" + suffix;
                    File tmpFile = new File(tmpPath);
                    if (!tmpFile.exists() || !tmpFile.isFile()) {
                        generaFinishPath = tmpPath;
                        break;
                    }
                }
            }
        }
        Logger.debug("download", "=========generaFinishPath=" + generaFinishPath);
        // The chosen path is stored so that getSavePath returns the final path from now on.
        savePath = generaFinishPath;
        return generaFinishPath;
    }

    /**
     * The name depends only on saveDir, pickcode, type and, for videos, the segment index, so the
     * same inputs always give the same temp path.
     */
    public String generateTempPath() {
        String temPath = "";
        String pick_type = pickcode + "_" + type;
        if (type != 0) {
            pick_type = pick_type + "_ts" + getTsDownloadIndex();

        }

        // e.g. pickcode "p", type 0 gives saveDir/sha1("p_0"); type 2 at segment 3 gives
        // saveDir/sha1("p_2_ts3").
        temPath = this.saveDir + File.separator + HashUtils.sha1(pick_type);
        Logger.debug("download", "=========pickcode_type=" + pickcode + "_" + type);
        Logger.debug("download", "=========temPath=" + temPath);
        return temPath;
    }

    public int getType() {
        return type;
    }


    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setVelocity(String velocity) {
        this.velocity = velocity;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Every size change reformats fileSizeStr, so set the size through this method rather than on
     * the field.
     */
    public void setFileSize(long size) {
        this.fileSize = size;
        setFileSizeStr(CommonUtils.formatSize(size));
    }

    public double getPercent() {
        return percent;
    }


    public String getAid() {
        return aid;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPickcode() {
        return pickcode;
    }

    public void setPickcode(String pickcode) {
        this.pickcode = pickcode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDisplaySize() {
        // Priority order: tsSizeInfo when segment URLs exist, the state is not 5 and the info is
        // non-empty; then the summed segment sizes when at least one segment index has passed;
        // otherwise the formatted file size.
        if (this.getTsDownloadCount() > 0 && !isStateFive() && !TextUtils.isEmpty(tsSizeInfo)) {
            return tsSizeInfo;
        }

        if (this.getTsDownloadIndex() > 0) {
            return this.getTsTotalSize();
        }
        return fileSizeStr;
    }

    private void setFileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    /**
     * Each isState method compares state with one fixed value; getDisplaySize uses this one to
     * stop showing tsSizeInfo.
     */
    public boolean isStateFive() {
        return state == 5;
    }

    public boolean isStateOne() {
        return state == 1;
    }

    public boolean isStateTwo() {
        return state == 2;
    }

    public boolean isStateThree() {
        return state == 3;
    }

    public boolean isStateFour() {
        return state == 4;
    }

    public boolean isSnapFile() {
        return snapFile;
    }

    public void setSnapFile(boolean snapFile) {
        this.snapFile = snapFile;
    }

    public void setRemoveLocal(boolean enabled) {
        this.removeLocal = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleChecked() {
        this.checked = !this.checked;
    }

    public void setAllowNetwork(int allowNetwork) {
        // Only 0 and 1 are accepted; any other value throws IllegalStateException and leaves the
        // old value in place.
        if (allowNetwork < 0 || allowNetwork > 1) {
            throw new IllegalStateException("allowNetwork:[0,1]");
        }

        this.allowNetwork = allowNetwork;
    }

    public int getAllowNetwork() {
        return allowNetwork;
    }

    public void setTsDownloadIndex(int tsDownloadIndex) {
        this.tsDownloadIndex = tsDownloadIndex;
    }

    public int getTsDownloadIndex() {
        return tsDownloadIndex;
    }

    public void setTsDownloadUrls(ArrayList<String> tsDownloadUrls) {
        this.tsDownloadUrls = tsDownloadUrls;
    }

    public String getTsDownloadUrl(int index) {
        // A null list gives "", while an index outside the list throws from ArrayList.get.
        return tsDownloadUrls != null ? tsDownloadUrls.get(index) : "";
    }

    public int getTsDownloadCount() {
        return tsDownloadUrls == null ? 0 : tsDownloadUrls.size();
    }

    public String getSha1() {
        return sha1;
    }

    public void setTsSizeInfo(String sizeStr) {
        tsSizeInfo = sizeStr;
    }

    @Override
    public String toString() {
        return "TransferFile{" +
                "fileId='" + fileId + '\'' +
                ", aid='" + aid + '\'' +
                ", isOpen=" + open +
                ", icoResId=" + icoResId +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", percent=" + percent +
                ", velocity='" + velocity + '\'' +
                ", pickcode='" + pickcode + '\'' +
                ", saveDir='" + saveDir + '\'' +
                ", savePath='" + savePath + '\'' +
                ", type=" + type +
                ", state=" + state +
                ", ico='" + ico + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", date=" + date +
                ", downloadSize=" + downloadSize +
                ", msg='" + msg + '\'' +
                ", fileSizeStr='" + fileSizeStr + '\'' +
                ", isSnapFile=" + snapFile +
                ", sha1='" + sha1 + '\'' +
                ", tsSizeInfo='" + tsSizeInfo + '\'' +
                ", removeLocal=" + removeLocal +
                ", isChecked=" + checked +
                ", allowNetwork=" + allowNetwork +
                ", tsDownloadUrls=" + tsDownloadUrls +
                ", tsDownloadIndex=" + tsDownloadIndex +
                ", isFolder=" + folder +
                '}';
    }

    public void setFolder(boolean isFolder) {
        this.folder = isFolder;
    }

    public boolean isFolder() {
        return folder;
    }

    public String getFullPath() {
        // e.g. parentPath "a/b" and fileName "x.txt" give "a/b/x.txt"; an empty or null parentPath
        // gives just the file name.
        fullPath = !TextUtils.isEmpty(parentPath)?(parentPath + "/" + fileName) : fileName;
        return fullPath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TransferFile otherFile = (TransferFile)obj;

        // Two distinct instances are equal only when both pick codes are non-empty and match; if
        // either is empty they are never equal.
        if (!TextUtils.isEmpty(pickcode) && !TextUtils.isEmpty(otherFile.pickcode)) {
            return pickcode.equals(otherFile.pickcode);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same pick code that equals compares, so equal tasks share a hash.
        return pickcode.hashCode();
    }

    public void removeTask() {
        // Removal is delegated to the download manager's state event, which receives this task.
        DiskApplication.getInstance().getDownloadManager().getStateEvent().removeTask(this);
    }
}
