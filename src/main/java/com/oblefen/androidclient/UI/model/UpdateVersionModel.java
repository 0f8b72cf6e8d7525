/*
 * Holds the answer of the version check and carries it between Android components as a Parcelable.
 * parse reads the server JSON into the fields and derives two flags from the version type.
 * writeToParcel and the Parcel constructor copy the same twelve fields in the same order.
 */
package com.oblefen.androidclient.UI.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class UpdateVersionModel implements Parcelable {
    /**
     * Stays false until parse sees state true together with a data object.
     */
    private boolean isOk = false;
    private String errorInfo;
    private int errorCode;
    /**
     * Numeric build number, read from version_id.
     */
    private int versionCode;
    /**
     * Display name, read from the version_code key.
     */
    private String versionName;
    private String versionSize;
    private String downloadUrl;
    private String versionDetails;
    /**
     * Server type code: 0 sets updateNote, 2 sets updateMust, and any other value sets neither.
     */
    private int versionType;
    private boolean updateMust = false;
    private boolean updateNote = false;
    /**
     * Read from real_version_code.
     */
    private String updateVersionName;

    public void setUpdateVersionName(String updateVersionName) {
        this.updateVersionName = updateVersionName;
    }

    public String getUpdateVersionName() {
        return updateVersionName;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setUpdateNote(boolean note) {
        updateNote = note;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionDetails() {
        return versionDetails;
    }

    public void setVersionDetails(String versionDetails) {
        this.versionDetails = versionDetails;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public boolean isUpdateMust() {
        return updateMust;
    }

    public void setUpdateMust(boolean updateMust) {
        this.updateMust = updateMust;
    }


    @SneakyThrows
    public static UpdateVersionModel parse(String src) {

        // Empty or null input yields null rather than a failed model, so callers must check for
        // both.
        if (TextUtils.isEmpty(src))
            return null;

        UpdateVersionModel model = new UpdateVersionModel();

        JSONObject json = new JSONObject(src);
        boolean ok = json.optBoolean("state");
        model.setOk(ok);
        if (ok) {
            JSONObject data = json.optJSONObject("data");

            // A state of true without a data object is downgraded to a failed model with no error
            // info.
            if (data == null) {
                model.setOk(false);
                return model;
            }

            model.setVersionCode(data.optInt("version_id"));
            model.setVersionName(data.optString("version_code"));
            model.setVersionSize(data.optString("version_size"));
            model.setDownloadUrl(data.optString("version_url"));
            model.setVersionType(data.optInt("version_type"));
            model.setVersionDetails(data.optString("version_desc"));
            model.setUpdateVersionName(data.optString("real_version_code"));

            // Example: version_type 2 gives updateMust true and updateNote false, while
            // version_type 1 leaves both false.
            switch (model.getVersionType()) {
                case 0:
                    model.setUpdateNote(true);
                    break;

                case 2:
                    model.setUpdateMust(true);
                    break;
            }
        } else {
            // Failure details come from error and err_code, and the version fields keep their
            // defaults.
            model.setErrorInfo(json.optString("error"));
            model.setErrorCode(json.optInt("err_code"));
        }

        return model;
    }

    public UpdateVersionModel() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Booleans go as single
        // bytes, with 1 for true.
        dest.writeByte(this.isOk ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorInfo);
        dest.writeInt(this.errorCode);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.versionSize);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.versionDetails);
        dest.writeInt(this.versionType);
        dest.writeByte(this.updateMust ? (byte) 1 : (byte) 0);
        dest.writeByte(this.updateNote ? (byte) 1 : (byte) 0);
        dest.writeString(this.updateVersionName);
    }

    protected UpdateVersionModel(Parcel in) {
        // Reads in the same order as writeToParcel, and any byte other than 0 counts as true.
        this.isOk = in.readByte() != 0;
        this.errorInfo = in.readString();
        this.errorCode = in.readInt();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.versionSize = in.readString();
        this.downloadUrl = in.readString();
        this.versionDetails = in.readString();
        this.versionType = in.readInt();
        this.updateMust = in.readByte() != 0;
        this.updateNote = in.readByte() != 0;
        this.updateVersionName = in.readString();
    }

    /**
     * Parcelable requires this so instances and arrays can be rebuilt from a Parcel.
     */
    public static final Creator<UpdateVersionModel> CREATOR = new Creator<UpdateVersionModel>() {
        @Override
        public UpdateVersionModel createFromParcel(Parcel source) {
            return new UpdateVersionModel(source);
        }

        @Override
        public UpdateVersionModel[] newArray(int size) {
            return new UpdateVersionModel[size];
        }
    };
}
