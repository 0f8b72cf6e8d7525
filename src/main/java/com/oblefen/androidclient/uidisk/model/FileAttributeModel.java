/*
 * Holds the display values of a file's or folder's attribute sheet and passes them between
 * components as a Parcelable. A first instance comes from a FileItem2, which supplies id, name,
 * path, size, remark, times and a localized summary. fillFromJson then overwrites size and times
 * from a JSON reply, builds the detail line and replaces paths with segments from parsePaths. Only
 * the scalar fields cross the parcel: paths is not written, so a copy read back starts with an
 * empty path list.
 */
package com.oblefen.androidclient.uidisk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.domain.PathSegment;
import com.oblefen.androidclient.utils.TimeUtils;
import com.melverel.file.model.BaseFileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileAttributeModel extends BaseFileModel implements Parcelable {
    private String filePath;
    private String summary;
    private String size;
    private String detail;
    private String remark;
    private SpannableStringBuilder styledName;
    private boolean isFolder;
    private String createTime;
    private String modifyTime;
    /**
     * Starts as an empty list, so getPaths() does not return null unless setPaths is given null.
     */
    private ArrayList<PathSegment> paths = new ArrayList<>();
    private String fileId;
    private String fileName;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added on one side must
     * be added at the same position on the other.
     */
    protected FileAttributeModel(Parcel in) {
        fileId = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        summary = in.readString();
        size = in.readString();
        detail = in.readString();
        remark = in.readString();
        // Only plain text was written, so the rebuilt builder carries no spans.
        styledName = SpannableStringBuilder.valueOf(in.readString());
        isFolder = in.readInt() == 1;
        createTime = in.readString();
        modifyTime = in.readString();
    }

    public FileAttributeModel(FileItem2 fi, boolean isFolder) {
        String summary = isFolder? DiskApplication.getInstance().getResources().getString(R.string.folder)
                : DiskApplication.getInstance().getResources().getString(R.string.file);

        this.fileId = fi.getFileId();
        this.fileName = fi.getFileName();
        this.filePath=fi.getFilePath();
        // The prefix goes in front of the label: a folder whose summary prefix is "P" gets "P"
        // followed by the folder label, while a null or empty prefix leaves just the label.
        this.summary =  !TextUtils.isEmpty(fi.getSummaryPrefix())? fi.getSummaryPrefix() + summary : summary;
        this.size = fi.getSize();
        this.remark = fi.getRemark();
        this.isFolder = isFolder;
        this.modifyTime = fi.getModifyTime();
        // detail, styledName and paths are not filled here; detail stays null until fillFromJson
        // or setDetail.
        this.createTime = fi.getCreateTime();
    }

    public static final Creator<FileAttributeModel> CREATOR = new Creator<FileAttributeModel>() {
        @Override
        public FileAttributeModel createFromParcel(Parcel in) {
            return new FileAttributeModel(in);
        }

        @Override
        public FileAttributeModel[] newArray(int size) {
            return new FileAttributeModel[size];
        }
    };

    /**
     * Every element must be a JSON object or the cast throws ClassCastException; optString keeps a
     * missing file_id or file_name from throwing, and every segment gets type "1". An empty array
     * yields an empty list, not null.
     */
    public ArrayList<PathSegment> parsePaths(JSONArray jsonArray) {
        ArrayList<PathSegment> pathSegments = new ArrayList<>();
        int size = jsonArray.length();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject object = (JSONObject) jsonArray.opt(i);
                PathSegment item = new PathSegment();
                item.setType("1");
                item.setFileId(object.optString("file_id"));
                item.setFileName(object.optString("file_name"));
                pathSegments.add(item);
            }
        }
        return pathSegments;
    }

    /**
     * Writes into the model argument, not necessarily this, and returns it; a null object returns
     * model untouched. Size, times and detail are set before "paths" is read, so a reply lacking
     * "paths" throws JSONException with model already partly updated.
     */
    public FileAttributeModel fillFromJson(FileAttributeModel model, JSONObject object) throws JSONException {
        if (object != null) {
            model.setSize(object.optString("size"));
            model.setCreateTime(TimeUtils.formatTime(object.optString("ptime")));
            model.setModifyTime(TimeUtils.formatTime(object.optString("utime")));
            // The line joins the folder label with folder_count and the file label with count; for
            // folder_count 3 and count 5 it reads folder label, "3", file label, "5".
            model.setDetail(DiskApplication.getInstance().getResources().getString(R.string.folder)
                + object.optString("folder_count")
                + ""
                + DiskApplication.getInstance().getResources().getString(R.string.file)
                + object.optString("count"));
            JSONArray jsonArray = object.getJSONArray("paths");
            // An empty paths array keeps whatever list model already held.
            if (jsonArray != null && jsonArray.length() > 0) {
                model.setPaths(parsePaths(jsonArray));
            }
        }

        return model;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSummary() {
        return summary;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public boolean isEmptyResult() {
        // Always false, so this model is never reported as an empty result.
        return false;
    }

    public SpannableStringBuilder getStyledName() {
        return styledName;
    }


    public void setStyledName(SpannableStringBuilder styledName) {
        this.styledName = styledName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isFolder() {
        return isFolder;
    }

    /**
     * Returns the live list, so a caller's changes alter this model.
     */
    public ArrayList<PathSegment> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<PathSegment> paths) {
        this.paths = paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(summary);
        dest.writeString(size);
        dest.writeString(detail);
        dest.writeString(remark);
        // String.valueOf flattens the builder to plain text, dropping its styling.
        dest.writeString(String.valueOf(styledName));
        dest.writeInt(isFolder ? 1 : 0);
        dest.writeString(createTime);
        dest.writeString(modifyTime);
    }
}
