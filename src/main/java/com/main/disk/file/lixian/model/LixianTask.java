/*
 * Represents one task row. parseFrom copies fields from a JSON object. setMoveState then derives
 * the display text, icon and color from moveState together with the current status and progress.
 * Because that derivation reads status and progress at the moment setMoveState runs, those two
 * must be set first, and parseFrom does this. A later setStatus or setProgress call on its own
 * leaves the display fields stale. sizeText is derived in the same way whenever setSize runs, and
 * checked holds list selection only and is never read from JSON.
 */
package com.main.disk.file.lixian.model;

import android.graphics.Color;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

public class LixianTask {

    private boolean checked;
    private String infoHash;
    private long addTime;
    private int progress;
    private long size;
    private int peers;
    private int downloadRate;
    private String name;
    private long lastUpdate;
    private long leftTime;
    private String fileId;
    private int status;
    private int moveState;
    private int moveCount;
    private String wpPathId;

    private String url;
    private String delPath;
    private String deleteFileId;

    private int playLong;

    /**
     * Stays 0 unless parseFrom reads def2, which also gives 0 when the key is absent.
     */
    private int defaultLevel = 0;

    /**
     * Derived display fields filled by setSize and updateStatus; they stay null or 0 until those
     * setters run.
     */
    private String sizeText;
    private String statusText;

    private int statusIcon;
    private int statusColor;

    public String getStatusText() {
        return statusText;
    }

    public int getPlayLong() {
        return playLong;
    }

    public void setPlayLong(int playLong) {
        this.playLong = playLong;
    }

    /**
     * Resolves a string resource through the application instance, filling its format arguments
     * from objects.
     */
    private String getString5(int resId, Object... objects) {
        return DiskApplication.getInstance().getString(resId, objects);
    }

    //用于显示状态
    private void updateStatus(int moveState) {
        // moveState picks the branch, and within 0 and 2 the status value narrows it further.
        // Example: moveState 0, status 1 and progress 42 give the text "42%" with the in-progress
        // icon. moveState 2 with status -1 gives offline_status_6 with the failed icon.
        switch (moveState) {
            case -1:
                statusText = getString5(R.string.offline_status_8);
                statusIcon = R.mipmap.cloud_recent_warn;
                statusColor = Color.parseColor("#FF8C00");
                break;
            case 0:
                // Any status other than 0, 1, 2 and -1 falls through to offline_status_4 with the
                // in-progress icon and color.
                if (status == 0) {
                    statusText = getString5(R.string.offline_status_1);
                    statusIcon = R.mipmap.cloud_recent_ing;
                    statusColor = Color.parseColor("#00a8ff");
                } else if (status == 1) {
                    statusText = progress + "%";
                    statusIcon = R.mipmap.cloud_recent_ing;
                    statusColor = Color.parseColor("#00a8ff");
                } else if (status == 2) {
                    statusText = getString5(R.string.offline_status_2);
                    statusIcon = R.mipmap.cloud_recent_ing;
                    statusColor = Color.parseColor("#00a8ff");
                } else if (status == -1) {
                    statusText = getString5(R.string.offline_status_3);
                    statusIcon = R.mipmap.cloud_recent_failed;
                    statusColor = Color.parseColor("#DE3435");
                } else {
                    statusText = getString5(R.string.offline_status_4);
                    statusIcon = R.mipmap.cloud_recent_ing;
                    statusColor = Color.parseColor("#00a8ff");
                }
                break;
            case 1:
                statusText = getString5(R.string.offline_status_5);
                statusIcon = R.mipmap.cloud_recent_success;
                statusColor = Color.parseColor("#39C11E");
                break;
            case 2:
                if (status == -1) {
                    statusText = getString5(R.string.offline_status_6);
                    statusIcon = R.mipmap.cloud_recent_failed;
                    statusColor = Color.parseColor("#DE3435");
                } else {
                    // progress fills the resource's format argument.
                    statusText = getString5(R.string.offline_status_7, progress);
                    statusIcon = R.mipmap.cloud_recent_ing;
                    statusColor = Color.parseColor("#00a8ff");
                }
                break;
            // Any moveState outside -1 to 2 shows offline_status_9 with the failed icon and color.
            default:
                statusText = getString5(R.string.offline_status_9);
                statusIcon = R.mipmap.cloud_recent_failed;
                statusColor = Color.parseColor("#DE3435");
                break;
        }
    }


    public int getStatusIcon() {
        return statusIcon;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public String getInfoHash() {
        return infoHash;
    }

    public void setInfoHash(String infoHash) {
        this.infoHash = infoHash;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSize(long size) {
        this.size = size;
        // sizeText is recomputed on every size change so the two values stay in step.
        this.sizeText = CommonUtils.formatSize(size);
    }

    public void setPeers(int peers) {
        this.peers = peers;
    }

    public void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getMoveState() {
        return moveState;
    }

    public void setMoveState(int moveState) {
        this.moveState = moveState;
        // Recomputes statusText, statusIcon and statusColor from the status and progress already
        // stored; see the ordering in parseFrom.
        updateStatus(moveState);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMoveCount(int moveCount) {
        this.moveCount = moveCount;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDelPath() {
        return delPath;
    }

    public void setDelPath(String delPath) {
        this.delPath = delPath;
    }

    public void setWpPathId(String path) {
        this.wpPathId = path;
    }

    public String getDeleteFileId() {
        return deleteFileId;
    }

    public void setDeleteFileId(String deleteFileId) {
        this.deleteFileId = deleteFileId;
    }

    public void setDefaultLevel(int def) {
        this.defaultLevel = def;
    }

    public void parseFrom(JSONObject jsonObject) {
        setAddTime(jsonObject.optLong("add_time"));
        setFileId(jsonObject.optString("file_id"));
        setInfoHash(jsonObject.optString("info_hash"));
        setLastUpdate(jsonObject.optLong("last_update"));
        setLeftTime(jsonObject.optLong("left_time"));
        setMoveCount(jsonObject.optInt("move_count"));
        setName(jsonObject.optString("name"));
        setPeers(jsonObject.optInt("peers"));
        // percentDone is rounded to the nearest whole percent, so 41.6 becomes 42. A missing key
        // gives NaN from optDouble, and Math.round turns that into 0.
        setProgress((int) Math.round(jsonObject.optDouble("percentDone")));
        setDownloadRate(jsonObject.optInt("rateDownload"));
        setSize(jsonObject.optLong("size"));
        // status and progress are set before setMoveState because updateStatus reads both.
        // Swapping these lines would build the status text from the previous values.
        setStatus(jsonObject.optInt("status"));
        setMoveState(jsonObject.optInt("move"));
        setUrl(jsonObject.optString("url"));
        setDelPath(jsonObject.optString("del_path"));
        setWpPathId(jsonObject.optString("wp_path_id"));
        setDeleteFileId(jsonObject.optString("delete_file_id"));
        setDefaultLevel(jsonObject.optInt("def2"));
        // play_long is applied only when present, so an absent key keeps whatever playLong already
        // held.
        if (jsonObject.has("play_long")) {
            setPlayLong(jsonObject.optInt("play_long"));
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleChecked() {
        this.checked = !checked;
    }

    public String getWpPathId() {
        return wpPathId;
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }
}
