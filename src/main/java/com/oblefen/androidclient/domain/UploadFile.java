/*
 * Carries one upload task through the transfer lists: source path, aid and cid values, upload
 * target, progress, local state and server results. Identity comes from getTaskId, a SHA-1 of
 * path, target code, aid and cid, computed once path and cid are both present. equals falls back
 * to pick code and then path. State is a plain int: isRunning reads 1, isQueued and isPaused 2,
 * isWaiting 3, isFailed 4 and isDone 5. getStateText and getMessage turn state and message into UI
 * text, and enqueue hands the task to the transfer controller.
 */
package com.oblefen.androidclient.domain;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.life.note.model.AttachesModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.Serializable;

public class UploadFile implements Serializable {
    private String fileId;
    private String aid;
    private String cid;
    private String path;
    private String fileName;
    /**
     * Preformatted size text, as the attachment constructor copies it, kept separate from the
     * numeric size field.
     */
    private String fileSize = "";
    private long size;
    private String message = "";
    private int count;
    private boolean cover;
    private int position;
    private String cloudId;

    /**
     * 上传过程中百分比
     */
    private double percent;
    private String pickCode;
    private String sha1;
    private int state = 3;// 本地状态

    private boolean selected;
    private boolean flagged = false;// 标记用
    private boolean original;
    private int mode = 1;// 上传的方式，1：秒传，其他上传方式

    private int priority;

    private int sequence;

    /**
     * 数据重试次数
     */
    private int retries;


    /**
     * 记录创建这个UploadFile的信息来源，比如用于上传的文件路径来自于发帖的图片/创建相册上传的图片等
     */
    private String taskKey;
    /**
     * Unlike next, this reference is not transient, so serializing a task also serializes its
     * parent.
     */
    private UploadFile parent;

    public UploadFile() {
    }

    /**
     * path stays null here, so getTaskId stays null and equality relies on the pick code, or else
     * on both paths being null.
     */
    public UploadFile(AttachesModel.AttachesItem item) {
        this.fileId = item.getFileId();
        this.fileName = item.getFilename();
        this.fileSize = item.getFileSizeStr();
        setPickCode(item.getPickCode());
        setSha1(item.getSha1());
    }

    public UploadFile(String aid, String cid, String path, String fileName) {
        this.aid = aid;
        this.cid = cid;
        this.path = path;
        this.fileName = fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getMessage() {
        Context context = DiskApplication.getInstance();
        // While the network is unavailable this returns the network-error text whatever message
        // was stored; the stored message is shown only when online.
        if (!NetworkUtils.isNetworkAvailable(context))
            return context.getString(R.string.network_exception_message);

        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * State 1 gives the backing-up text, 2 or 3 the waiting text and 4 the error text; 5 and any
     * other value give "".
     */
    public String getStateText() {
        if (state == 1) {
            return DiskApplication.getInstance().getString(R.string.album_being_backup);
        }
        if (state == 3 || state == 2) {
            return DiskApplication.getInstance().getString(R.string.album_waiting_backup);
        }
        if (state == 4) {
            return DiskApplication.getInstance().getString(R.string.album_error_backup);
        }
        return "";
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isRunning() {
        return state == 1;
    }

    public boolean isQueued() {
        return state == 2;
    }

    public boolean isWaiting() {
        return state == 3;
    }

    public boolean isDone() {
        return state == 5;
    }

    public boolean isFailed() {
        return state == 4;

    }

    /**
     * A paused task is set back to state 2 (see UploadController.pauseUploadById).
     */
    public boolean isPaused() {
        return state == 2;
    }

    /**
     * 1: a file upload to the disk, 2: a photo backup.
     */
    private int uploadType = 1;
    /**
     * 1 when the user allowed this task to use mobile data, 0 when not.
     */
    private int useMobileNetwork;

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getUseMobileNetwork() {
        return useMobileNetwork;
    }

    public void setUseMobileNetwork(int useMobileNetwork) {
        this.useMobileNetwork = useMobileNetwork;
    }

    @Override
    public int hashCode() {
        // Uses only path, so tasks with the same path share a hash even when their task ids
        // differ.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (getClass() != obj.getClass())
            return false;
        UploadFile other = (UploadFile) obj;

        // Step one: matching non-empty pick codes make the tasks equal regardless of path or ids.
        if (!TextUtils.isEmpty(pickCode) && !TextUtils.isEmpty(other.getPickCode()) && TextUtils.equals(pickCode, other.pickCode)) {
            return true;
        }

        String id = getTaskId();
        String otherId = other.getTaskId();
        // If either task id is missing, the paths decide, and two null paths count as equal;
        // otherwise the task ids must match.
        if (id == null || otherId == null) {
            if (path == null) {
                if (other.path != null)
                    return false;
            } else if (!path.equals(other.path))
                return false;
        } else if (!id.equals(otherId)) {
            return false;
        }

        return true;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public UploadTarget getTarget() {
        return target;
    }

    public void setTarget(UploadTarget target) {
        this.target = target;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }


    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;

    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public UploadTarget toTarget(String aid) {
        // Only maps a code to a target and does not change this task's target: "Q" gives CIRCLE,
        // anything else, null included, gives DISK.
        if (UploadTarget.CIRCLE.getCode().equals(aid)) {
            return UploadTarget.CIRCLE;
        }
        return UploadTarget.DISK;
    }

    /**
     * Defaults to DISK; its code becomes part of the task id.
     */
    private UploadTarget target = UploadTarget.DISK;

    private String taskId = null;

    public String getTaskId() {
        // Computed on first call once path and cid are non-empty, then cached, so later changes to
        // path, cid, aid or target leave the id as it was. e.g. path "/s/a.jpg", target DISK, aid
        // "1", cid "0" hash "/s/a.jpg|U_1_0"; a null aid becomes the text "null".
        if (taskId == null) {
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(getCid())) {
                taskId = HashUtils.sha1(path + "|" + getTarget().getCode() + "_" + getAid() + "_" + getCid());
            }
        }
        return taskId;
    }


    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    private int iconResId = -1;

    public int getIconResId() {
        // Looked up from the file name's extension once and cached; setFileName does not reset it.
        if (iconResId == -1) {
            iconResId = CommonUtils.getFileIconRes(1, FileTypeUtils.getExtension(getFileName()), 1);
        }
        return iconResId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setParent(UploadFile parent) {
        this.parent = parent;
    }

    public UploadFile getParent() {
        return parent;
    }

    @Override
    public String toString() {
        // Calls getTaskId and getMessage, so printing a task can fix its cached task id and check
        // network availability.
        return String.format("UploadFile[target=%s,aid=%s,cid=%s,path=%s,name=%s,size=%s,taskId=%s,original=%s,msg=%s,state=%s,percent=%s,pickCode=%s,sha1=%s]"
                , getTarget().getCode(), getAid(), getCid(), getPath(), getFileName(), getFileSize(), getTaskId(), isOriginal(), getMessage(), getState(), getPercent(), getPickCode(), getSha1());
    }

    public void enqueue(){
        // Adds this task to the transfer manager's controller; the state at that moment is
        // whatever was set before.
        TransferManager.getInstance().getTransferController().addUploadTask(this);
    }

    public int getSequence(){
        return sequence;
    }

    /** The upload status code the server last reported for this task. */
    private int statusCode;
    /** When the upload ended (ms); 0 while it has not. */
    private long finishTime;
    /** The server's error code of a failed upload (10005: over the free quota). */
    private int errorCode;
    /** Why the upload failed, for the transfer list (2: it needs VIP). */
    private int errorType;
    /** The next file of the photo-backup queue. */
    private transient UploadFile next;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public UploadFile getNext() {
        return next;
    }

    public void setNext(UploadFile next) {
        this.next = next;
    }

    public void setSequence(int sequence){
        this.sequence = sequence;
    }
}
