/*
 * Parcelable bag of counters describing one sync: totals on the cloud and the device, add, delete
 * and edit sums for each side, an overall change count per side, and a sync type with its text. It
 * holds no logic of its own: values are set one at a time and carried across components in a
 * Parcel, which keeps a fixed field order.
 */
package com.main.disk.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncChangeModel implements Parcelable {

    /**
     * Written only by setSid and the Parcel; nothing in this class reads it back out.
     */
    private int sid;
    private int cloudCount;
    private int localCount;
    private int localAddSum;
    private int localDeleteSum;
    private int localEditSum;
    /**
     * The yun* sums follow the local* sums in both the field layout and the Parcel order.
     */
    private int yunAddSum;
    private int yunDeleteSum;
    private int yunEditSum;
    /**
     * Kept apart from the per-kind sums and not computed from them, so the setters do not check
     * that they agree.
     */
    private int localChangeCount;
    private int cloudChangeCount;
    /**
     * Starts at 0 until setSyncType is called; syncTypeText is set on its own and is not derived
     * from it.
     */
    private int syncType = 0;
    private String syncTypeText;

    public SyncChangeModel() {
    }

    /**
     * Reads twelve ints and then one string, in the same order that writeToParcel writes them; any
     * mismatch shifts every later value.
     */
    protected SyncChangeModel(Parcel in) {
        sid = in.readInt();
        cloudCount = in.readInt();
        localCount = in.readInt();
        localAddSum = in.readInt();
        localDeleteSum = in.readInt();
        localEditSum = in.readInt();
        yunAddSum = in.readInt();
        yunDeleteSum = in.readInt();
        yunEditSum = in.readInt();
        localChangeCount = in.readInt();
        cloudChangeCount = in.readInt();
        syncType = in.readInt();
        syncTypeText = in.readString();
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getCloudCount() {
        return cloudCount;
    }

    public void setCloudCount(int cloudCount) {
        this.cloudCount = cloudCount;
    }

    public int getLocalCount() {
        return localCount;
    }

    public void setLocalCount(int localCount) {
        this.localCount = localCount;
    }

    public int getLocalAddSum() {
        return localAddSum;
    }

    public void setLocalAddSum(int localAddSum) {
        this.localAddSum = localAddSum;
    }

    public int getLocalDeleteSum() {
        return localDeleteSum;
    }

    public void setLocalDeleteSum(int localDeleteSum) {
        this.localDeleteSum = localDeleteSum;
    }

    public int getLocalEditSum() {
        return localEditSum;
    }

    public void setLocalEditSum(int localEditSum) {
        this.localEditSum = localEditSum;
    }

    public int getYunAddSum() {
        return yunAddSum;
    }

    public void setYunAddSum(int yunAddSum) {
        this.yunAddSum = yunAddSum;
    }

    public int getYunDeleteSum() {
        return yunDeleteSum;
    }

    public void setYunDeleteSum(int yunDeleteSum) {
        this.yunDeleteSum = yunDeleteSum;
    }

    public int getYunEditSum() {
        return yunEditSum;
    }

    public void setYunEditSum(int yunEditSum) {
        this.yunEditSum = yunEditSum;
    }

    public int getLocalChangeCount() {
        return localChangeCount;
    }

    public void setLocalChangeCount(int localChangeCount) {
        this.localChangeCount = localChangeCount;
    }

    public int getCloudChangeCount() {
        return cloudChangeCount;
    }

    public void setCloudChangeCount(int cloudChangeCount) {
        this.cloudChangeCount = cloudChangeCount;
    }

    public int getSyncType() {
        return syncType;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public String getSyncTypeText() {
        return syncTypeText;
    }

    public void setSyncTypeText(String syncTypeText) {
        this.syncTypeText = syncTypeText;
    }

    /**
     * Rebuilds instances through the Parcel constructor and sizes arrays for Parcelable array
     * reads.
     */
    public static final Creator<SyncChangeModel> CREATOR = new Creator<SyncChangeModel>() {
        @Override
        public SyncChangeModel createFromParcel(Parcel in) {
            return new SyncChangeModel(in);
        }

        @Override
        public SyncChangeModel[] newArray(int size) {
            return new SyncChangeModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a counter needs a write here and a read in the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sid);
        dest.writeInt(cloudCount);
        dest.writeInt(localCount);
        dest.writeInt(localAddSum);
        dest.writeInt(localDeleteSum);
        dest.writeInt(localEditSum);
        dest.writeInt(yunAddSum);
        dest.writeInt(yunDeleteSum);
        dest.writeInt(yunEditSum);
        dest.writeInt(localChangeCount);
        dest.writeInt(cloudChangeCount);
        dest.writeInt(syncType);
        dest.writeString(syncTypeText);
    }
}
