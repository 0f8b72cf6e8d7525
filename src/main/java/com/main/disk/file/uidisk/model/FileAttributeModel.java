/*
 * Carries the attribute sheet for one remote file or folder. The constructor seeds it from a
 * RemoteFile with display strings, and fillFromJson later adds size, times, content counts, open
 * time and the breadcrumb path from a detail response. Parcelable lets it travel between Android
 * components. Type and content labels are built from the folder and file strings of the
 * application resources, so the application singleton must exist before either the constructor or
 * fillFromJson runs. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.main.disk.file.uidisk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.DateTimeUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileAttributeModel extends BaseRxModel implements Parcelable {

    /**
     * Rebuilds instances through the protected parcel constructor.
     */
    public static final Creator<FileAttributeModel> CREATOR = new Creator<FileAttributeModel>() {
        @Override
        public FileAttributeModel createFromParcel(Parcel source) {
            return new FileAttributeModel(source);
        }

        @Override
        public FileAttributeModel[] newArray(int size) {
            return new FileAttributeModel[size];
        }
    };
    /**
     * 文件ID
     */
    private String fileId;
    /**
     * 目录ID
     */
    private String fileCid;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 文件类型
     */
    private String fileType;
    /**
     * 文件大小
     */
    private String fileSize;
    /**
     * 包含个数
     */
    private String fileInclude;
    /**
     * 文件修改日期
     */
    private String fileUpdateTime;

    /**
     * 文件路径
     */
    private ArrayList<CategoryItem> path = new ArrayList<>();

    /**
     * 是否是文件夹
     */
    private boolean isFolder;

    /**
     * The RemoteFile constructor sets both pTime and uTime from getUserPtime(), and fillFromJson
     * replaces them with relative strings built from "ptime" and "utime".
     */
    private String pTime;

    private String uTime;

    /**
     * This field is not written to the parcel, so an instance made by createFromParcel has it null
     * until setStringBuilder is called.
     */
    private SpannableStringBuilder mStringBuilder;

    /**
     * openTime holds the raw "open_time" value, and openTimeStr is set by fillFromJson only when
     * openTime is above zero.
     */
    private long openTime;

    private String openTimeStr;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value, ending with the path list.
     */
    protected FileAttributeModel(Parcel in) {
        fileId = in.readString();
        fileCid = in.readString();
        fileName = in.readString();
        fileType = in.readString();
        fileSize = in.readString();
        fileInclude = in.readString();
        fileUpdateTime = in.readString();
        isFolder = in.readByte() != 0;
        pTime = in.readString();
        uTime = in.readString();
        openTimeStr = in.readString();
        openTime = in.readLong();

        path = new ArrayList<CategoryItem>();
        in.readList(path, CategoryItem.class.getClassLoader());
    }

    /**
     * isFolder picks the type label. For example, extension "pdf" with isFolder false gives "pdf"
     * followed by the file label, while an empty or null extension gives the label alone, because
     * TextUtils.isEmpty covers both. fileInclude, openTime and path stay at their defaults until
     * fillFromJson runs.
     */
    public FileAttributeModel(RemoteFile remoteFile, boolean isFolder) {
        String itemType = "";

        if (isFolder) {
            itemType = DiskApplication.getInstance().getResources().getString(R.string.folder);
        } else {
            itemType = DiskApplication.getInstance().getResources().getString(R.string.file);
        }

        this.fileId = remoteFile.getFileId();
        this.fileCid = remoteFile.getCategoryId();
        this.fileName = remoteFile.getFileName();

        if (!TextUtils.isEmpty(remoteFile.getExtension())) {
            this.fileType = remoteFile.getExtension() + itemType;
        } else {
            this.fileType = itemType;
        }

        this.fileSize = remoteFile.getFileSizeStr();
        this.fileUpdateTime = remoteFile.getDateTimeStr();
        this.isFolder = isFolder;

        this.uTime = remoteFile.getUserPtime();
        this.pTime = remoteFile.getUserPtime();

    }

    /**
     * Turns each entry of a "paths" array into a CategoryItem with aid fixed to "1", cid from
     * "file_id" and name from "file_name", keeping array order. For example,
     * [{"file_id":"0","file_name":"root"}] gives one item with cid "0" and name "root". Every
     * element must be a JSONObject for the cast to hold, and an empty array returns an empty list.
     */
    public ArrayList<CategoryItem> parsePaths(JSONArray array) {
        ArrayList<CategoryItem> categories = new ArrayList<>();
        int size = array.length();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = (JSONObject) array.opt(i);
                CategoryItem category = new CategoryItem();
                category.setAid("1");
                category.setCid(jsonObject.optString("file_id"));
                category.setName(jsonObject.optString("file_name"));
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Fills the model passed in, which need not be this, and returns it; a null json returns it
     * untouched. With "folder_count" 3 and "count" 12, the content line becomes the folder label,
     * "3", a full-width comma, the file label and "12". Missing keys give empty strings from
     * optString.
     */
    public FileAttributeModel fillFromJson(FileAttributeModel model, JSONObject json) throws JSONException {
        if (null == json) {
            return model;
        }
        model.setFileSize(json.optString("size"));
        model.setPTime(DateTimeUtils.getRelativeTime(json.optString("ptime")));
        model.setUpdateTimeValue(DateTimeUtils.getRelativeTime(json.optString("utime")));
        String itemType = DiskApplication.getInstance().getResources().getString(R.string.folder)
                + json.optString("folder_count")
                + "，" + DiskApplication.getInstance().getResources().getString(R.string.file) + json.optString("count");
        model.setFileInclude(itemType);

        // open_time is stored as-is; when it is 0 or missing, openTimeStr keeps its previous value
        // instead of formatting 0.
        model.setOpenTime(json.optLong("open_time"));
        if (model.getOpenTime() > 0) {
            model.setOpenTimeStr(DateTimeUtils.getRelativeTime(String.valueOf(model.getOpenTime())));
        }

        // getJSONArray throws JSONException when "paths" is missing or is not an array, which ends
        // the call after the other fields are already set. An empty array keeps the existing path
        // list.
        JSONArray array = json.getJSONArray("paths");
        if (array != null && array.length() > 0) {
            model.setPath(parsePaths(array));
        }

        return model;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public String getOpenTimeStr() {
        return openTimeStr;
    }

    public void setOpenTimeStr(String openTimeStr) {
        this.openTimeStr = openTimeStr;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileInclude() {
        return fileInclude;
    }

    public void setFileInclude(String fileInclude) {
        this.fileInclude = fileInclude;
    }

    public SpannableStringBuilder getStringBuilder() {
        return mStringBuilder;
    }

    public void setStringBuilder(SpannableStringBuilder stringBuilder) {
        this.mStringBuilder = stringBuilder;
    }

    public String getUpdateTimeValue() {
        return uTime;
    }

    public void setUpdateTimeValue(String updateTimeValue) {
        this.uTime = updateTimeValue;
    }

    public String getPTime() {
        return pTime;
    }

    public void setPTime(String pTime) {
        this.pTime = pTime;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public ArrayList<CategoryItem> getPath() {
        return path;
    }

    public void setPath(ArrayList<CategoryItem> path) {
        this.path = path;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        dest.writeString(this.fileCid);
        dest.writeString(this.fileName);
        dest.writeString(this.fileType);
        dest.writeString(this.fileSize);
        dest.writeString(this.fileInclude);
        dest.writeString(this.fileUpdateTime);
        dest.writeByte(this.isFolder ? (byte) 1 : (byte) 0);
        dest.writeString(this.pTime);
        dest.writeString(this.uTime);
        dest.writeString(this.openTimeStr);
        dest.writeLong(this.openTime);

        // The path list goes last, after openTime, to match readList in the parcel constructor;
        // each CategoryItem must itself be writable by Parcel.writeList.
        dest.writeList(this.path);
    }

    /**
     * This model never reports an Rx error.
     */
    @Override
    public boolean isRxError() {
        return false;
    }
}
