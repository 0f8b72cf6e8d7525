/*
 * Describes one file share built from a JSON object. parseData copies codes, URLs, quotas, expiry,
 * state flags, a map of duration options and a list of failed files into fields, deriving the
 * expiry flag, the formatted time and the continue and long-term flags on the way. The object also
 * travels between Android components as a Parcelable, written and read field by field in one fixed
 * order. getIconUrl picks an icon from icon and definition on each call, and setRemoteFileList
 * sets thumbUrl as a side effect of storing the list.
 */
package com.main.disk.file.file.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.FileUtils;
import com.main.common.utils.TimeFormatter;
import com.main.disk.file.file.utils.FileIconHelper;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileSendModel extends BaseRxModel implements Parcelable {

    /**
     * 文件总大小
     */
    private long totalSize;

    /**
     * 文件名
     */
    private String shareTitle;
    /**
     * 文件码
     */
    private String shareCode;
    /**
     * 命令码
     */
    private String commandCode;
    /**
     * 链接
     */
    private String shareUrl;
    /**
     * Set by setRemoteFileList from the list's size and first entry, or directly through
     * setThumbUrl; parseData never sets it.
     */
    private String thumbUrl;

    /**
     * Not filled by parseData; it is set through setRemoteFileList, which also updates thumbUrl,
     * or read from a parcel.
     */
    private List<RemoteFile> remoteFileList;
    /**
     * 到期
     */
    private String timeStr;
    private String iconUrl;
    /**
     * 剩余次数
     */
    private int remainQuota;
    private int totalQuota;
    /**
     * Expiry instant in milliseconds, taken from share_ex_time multiplied by 1000 in parseData.
     */
    private long time;
    /**
     * Taken from share_ex_count; there is no getter for it, so it is only stored and parceled.
     */
    private int num;
    /**
     * 类别
     */
    private int icon;

    /**
     * parseData sets this to true only when shareState is 7.
     */
    private boolean showContinue = false;

    private boolean showDelete = false;
    /**
     * 状态
     */
    private int shareState;
    /**
     * 文件分享码
     */
    private String receiveCode;

    /**
     * Derived in parseData by comparing shareExDuration with a fixed label, not read from its own
     * JSON key.
     */
    private boolean isLongTime;

    /**
     * True when the expiry time was before the device clock at parse time; it does not change
     * later as time passes.
     */
    private boolean isShareExpired;


    /**
     * Read from def2. At 0, getIconUrl falls back to an icon chosen from shareTitle; any other
     * value selects getDefinitionIconUrl.
     */
    private int definition = 0;


    /**
     * 是否需要输入接收码
     */
    private int bindReceiveCode;

    /**
     * 分享时长
     */
    private String shareExDuration;
    /**
     * 分享时长选项
     */
    private Map<Integer, String> shareDurationOptions;

    /**
     * 失败文件列表
     */
    private List<FileShareItemModel> failureFiles;

    public boolean isLongTime() {
        return isLongTime;
    }

    public void setLongTime(boolean longTime) {
        isLongTime = longTime;
    }

    public void setAutoRenewal(boolean autoRenewal) {
        this.isAutoRenewal = autoRenewal;
    }


    public void setReceiveLimit(boolean receiveLimit) {
        this.isReceiveLimit = receiveLimit;
    }


    /**
     * parseData does not touch this flag; it changes only through setReceiveLimit or a parcel.
     */
    private boolean isReceiveLimit;
    /**
     * 自动续期
     */
    private boolean isAutoRenewal;

    public int getShareState() {
        return shareState;
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    /**
     * Formats the stored totalSize on every call; totalSize itself has no getter.
     */
    public String getFormattedSize() {
        return FileUtils.formatBytesShort(totalSize);
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }


    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public List<RemoteFile> getRemoteFileList() {
        return remoteFileList;
    }

    public void setRemoteFileList(List<RemoteFile> remoteFileList) {
        this.remoteFileList = remoteFileList;
        // Branches on list size: more than one entry gets a fixed multi-file image, and exactly
        // one entry gets a folder image or an icon chosen from its display name. A null or empty
        // list leaves thumbUrl unchanged.
        if (remoteFileList != null && remoteFileList.size() > 1) {
            setThumbUrl("http://cdn.example/static/style_v9.0/file/images/file_type_png/other/multi_files.png");

        }
        if (remoteFileList != null && remoteFileList.size() == 1) {
            if (remoteFileList.get(0).isFolder()) {
                setThumbUrl("http://cdn.example/static/style_v9.0/file/images/file_type_png/folder/folder.png");

            } else {
                // For a single entry named a.txt, the icon URL comes from FileIconHelper using
                // that display name.
                setThumbUrl(FileIconHelper.instance.getFileIconUrl(remoteFileList.get(0).getFileNameForDisplay()));

            }
        }
    }

    public int getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(int totalQuota) {
        this.totalQuota = totalQuota;
    }

    public int getRemainQuota() {
        return remainQuota;
    }

    public void setRemainQuota(int remainQuota) {
        this.remainQuota = remainQuota;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * The checks run in order: icon 2 returns the same multi-file image used by setRemoteFileList,
     * icon 0 returns the folder image, and otherwise definition decides. For example, icon 1 with
     * definition 0 and shareTitle a.pdf calls getFileIconUrl("a.pdf"), while icon 1 with
     * definition 5 calls getDefinitionIconUrl(5).
     */
    public String getIconUrl() {
        if (this.icon == 2) {
            return "http://cdn.example/static/style_v9.0/file/images/file_type_png/other/multi_files.png";
        }
        if (this.icon == 0) {
            return "http://cdn.example/static/style_v9.0/file/images/file_type_png/folder/folder.png";
        }
        if (definition == 0) {
            return FileIconHelper.instance.getFileIconUrl(shareTitle);
        }
        return FileIconHelper.instance.getDefinitionIconUrl(definition);
    }

    public void setShowContinue(boolean showContinue) {
        this.showContinue = showContinue;
    }


    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getBindReceiveCode() {
        return bindReceiveCode;
    }

    public void setBindReceiveCode(int bindReceiveCode) {
        this.bindReceiveCode = bindReceiveCode;
    }

    public String getShareExDuration() {
        return shareExDuration;
    }

    public void setShareExDuration(String shareExDuration) {
        this.shareExDuration = shareExDuration;
    }

    public Map<Integer, String> getShareDurationOptions() {
        return shareDurationOptions;
    }

    public boolean isShareExpired() {
        return isShareExpired;
    }

    public void setShareExpired(boolean shareExpired) {
        isShareExpired = shareExpired;
    }

    public List<FileShareItemModel> getFailureFiles() {
        return failureFiles;
    }

    public void setFailureFiles(List<FileShareItemModel> failureFiles) {
        this.failureFiles = failureFiles;
    }

    /**
     * The TreeMap orders duration options by numeric key, so 7 sorts before 30 even though the
     * JSON string keys would compare "30" before "7".
     */
    public FileSendModel() {
        shareDurationOptions = new TreeMap<>(Integer::compareTo);
    }

    /**
     * A null object leaves every field as it was, and nothing is reset between calls, so a second
     * parse only overwrites what its keys and branches reach.
     */
    @Override
    public void parseData(JSONObject data) {
        if (data != null) {
            setShareCode(data.optString("share_code"));
            setShareTitle(data.optString("share_title"));
            setShareUrl(data.optString("share_url"));
            setTotalSize(data.optLong("total_size"));
            setRemainQuota(data.optInt("remain_quota"));
            setTotalQuota(data.optInt("total_quota"));
            setNum(data.optInt("share_ex_count"));
            // share_ex_time is multiplied by 1000 so it can be compared with
            // System.currentTimeMillis(); a missing value gives 0.
            long time = data.optLong("share_ex_time") * 1000L;
            setTime(time);
            // A missing share_ex_time gives time 0, which is before now, so the share counts as
            // expired. The formatting step below is then skipped, leaving timeStr at its earlier
            // value.
            setShareExpired(time < System.currentTimeMillis());
            if (time > 0) {
                setTimeStr(TimeFormatter.getInstance().format(time));
            }
            // file_category becomes icon, which getIconUrl reads later.
            setIcon(data.optInt("file_category"));
            setReceiveCode(data.optString("receive_code"));
            setCommandCode(data.optString("share_command"));
            setShareState(data.optInt("share_state"));
            // State 7 is the only value that turns showContinue on; any other state turns it off.
            setShowContinue(getShareState() == 7);
            setAutoRenewal(data.optInt("auto_renewal") == 1);
            setDefinition(data.optInt("def2"));
            setBindReceiveCode(data.optInt("bind_receive_code"));
            setShareExDuration(data.optString("share_ex_duration"));
            // isLongTime is true only when share_ex_duration equals a fixed label string exactly.
            setLongTime("长期".equals(getShareExDuration()));


            JSONObject durationOptions = data.optJSONObject("share_duration_options");
            if (durationOptions != null) {
                Iterator<String> keys = durationOptions.keys();
                // Clearing happens only when the object is present, so without it the earlier
                // options stay.
                shareDurationOptions.clear();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = durationOptions.optString(key);
                    // Keys must be decimal integers. A key such as x throws NumberFormatException,
                    // which stops parseData before failure_files is read.
                    int code = Integer.parseInt(key);
                    shareDurationOptions.put(code, value);
                }
            }

            JSONArray failures = data.optJSONArray("failure_files");
            // failureFiles is replaced only when the array is present. Each element must be a JSON
            // object, because a null from optJSONObject is dereferenced directly.
            if (failures != null) {
                List<FileShareItemModel> list = new ArrayList<>();
                for (int i = 0; i < failures.length(); i++) {
                    JSONObject item = failures.optJSONObject(i);
                    FileShareItemModel model = new FileShareItemModel();
                    model.setCount(item.optInt("failure_type"));
                    model.setTitle(item.optString("failure_id"));
                    model.setCode(item.optString("failure_label"));
                    model.setTime(item.optString("file_id"));
                    model.setUrl(item.optString("file_name"));
                    list.add(model);
                }
                setFailureFiles(list);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor. A Parcel stores no field
     * names, so any added field needs a matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.totalSize);
        dest.writeInt(this.totalQuota);
        dest.writeInt(this.remainQuota);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareCode);
        dest.writeString(this.commandCode);
        dest.writeString(this.shareUrl);
        dest.writeString(this.thumbUrl);
        // writeList writes each element through writeValue, and the constructor reads them back
        // with RemoteFile's class loader.
        dest.writeList(this.remoteFileList);
        dest.writeString(this.timeStr);
        dest.writeLong(this.time);
        dest.writeInt(this.num);
        dest.writeInt(this.icon);
        dest.writeString(this.iconUrl);
        dest.writeByte(showContinue ? (byte) 1 : (byte) 0);
        dest.writeByte(showDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shareState);
        dest.writeString(this.receiveCode);
        dest.writeByte(this.isReceiveLimit ? (byte) 1 : 0);
        dest.writeByte(this.isAutoRenewal ? (byte) 1 : 0);
        dest.writeInt(this.definition);
        dest.writeInt(this.bindReceiveCode);
        dest.writeString(this.shareExDuration);
        // The map is written as a count followed by key and value pairs, which the constructor
        // reads back in a loop of the same shape.
        dest.writeInt(this.shareDurationOptions.size());
        for (Map.Entry<Integer, String> entry : this.shareDurationOptions.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeByte(this.isLongTime ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShareExpired ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step; every read consumes exactly the type and position that
     * was written.
     */
    protected FileSendModel(Parcel in) {
        this.totalSize = in.readLong();
        this.totalQuota = in.readInt();
        this.remainQuota = in.readInt();
        this.shareTitle = in.readString();
        this.shareCode = in.readString();
        this.commandCode = in.readString();
        this.shareUrl = in.readString();
        this.thumbUrl = in.readString();
        // A fresh list is created first because readList adds into an existing list.
        this.remoteFileList = new ArrayList<>();
        in.readList(this.remoteFileList, RemoteFile.class.getClassLoader());
        this.timeStr = in.readString();
        this.time = in.readLong();
        this.num = in.readInt();
        this.icon = in.readInt();
        this.iconUrl = in.readString();
        this.showContinue = in.readByte() != 0;
        this.showDelete = in.readByte() != 0;
        this.shareState = in.readInt();
        this.receiveCode = in.readString();
        this.isReceiveLimit = in.readByte() != 0;
        this.isAutoRenewal = in.readByte() != 0;
        this.definition = in.readInt();
        this.bindReceiveCode = in.readInt();
        this.shareExDuration = in.readString();
        int shareDurationOptionsSize = in.readInt();
        this.shareDurationOptions = new HashMap<>(shareDurationOptionsSize);
        for (int i = 0; i < shareDurationOptionsSize; i++) {
            // writeValue stored each key as an Integer, so the cast matches what was written.
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            String value = in.readString();
            this.shareDurationOptions.put(key, value);
        }
        this.isLongTime = in.readByte() != 0;
        this.isShareExpired = in.readByte() != 0;
    }

    /**
     * CREATOR routes unparceling through the protected Parcel constructor rather than the public
     * one.
     */
    public static final Creator<FileSendModel> CREATOR = new Creator<FileSendModel>() {
        @Override
        public FileSendModel createFromParcel(Parcel source) {
            return new FileSendModel(source);
        }

        @Override
        public FileSendModel[] newArray(int size) {
            return new FileSendModel[size];
        }
    };
}
