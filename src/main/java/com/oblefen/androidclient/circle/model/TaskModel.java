/*
 * Holds one circle task's fields and copies them into and out of an Android Parcel so the object
 * can be passed between components. writeToParcel and the private Parcel constructor must handle
 * the same values in the same order, and CREATOR is how Android rebuilds instances from a parcel.
 * The three-argument constructor accepts only type 1, 2 or 3; the no-argument constructor leaves
 * every field at its default.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.message.model.MessageResult;

/**
 * 圈子任务管理
 */
public class TaskModel extends MessageResult implements Parcelable {

    /**
     * 任务Id
     */
    public String taskId;

    /**
     * 任务标题
     */
    public String taskTitle;

    /**
     * 是否标记星标
     */
    public boolean flagged;

    /**
     * 网址
     */
    public String url;

    /**
     * 任务所属者Id
     */
    public String ownerId;

    public String ownerName;

    public String avatar;

    public int type;

    public String detail;

    public String extra;

    public int status;

    public long createTime;

    public long updateTime;

    public long startTime;

    public long endTime;

    public boolean enabled;

    /**
     * 进度
     */
    public long progress;

    /**
     * 总进度量
     */
    public long total;

    /**
     * Both flags start false and are carried through the parcel as single bytes after the task's
     * long fields.
     */
    public boolean paused = false;

    public boolean cancelled = false;


    /**
     * @param type 只接受 1、2、3
     */
    public TaskModel(String ownerId, int type, String detail) {
        // Every accepted case sets the same three fields, so type 2 stores ownerId, 2 and detail;
        // type 0 or 4 reaches default and throws IllegalArgumentException before any field is set.
        switch (type) {
            case 1:
                this.ownerId = ownerId;
                this.type = 1;
                this.detail = detail;
                break;
            case 2:
                this.ownerId = ownerId;
                this.type = 2;
                this.detail = detail;
                break;
            case 3:
                this.ownerId = ownerId;
                this.type = 3;
                this.detail = detail;
                break;
            default:
                throw new IllegalArgumentException("Invalid TaskModel construction!");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the Parcel constructor reads the same sequence, so
        // adding, removing or reordering a write without the matching read shifts every later
        // value.
        dest.writeString(taskId);
        dest.writeString(taskTitle);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerName);
        dest.writeString(this.avatar);
        dest.writeInt(this.type);
        dest.writeString(this.detail);
        dest.writeString(this.extra);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeLong(this.progress);
        dest.writeLong(this.total);

        dest.writeByte(this.paused ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cancelled ? (byte) 1 : (byte) 0);
        // The last four values follow the task's own fields and are read back in the same order at
        // the end of the Parcel constructor.
        dest.writeInt(this.position);
        dest.writeByte(pinned ? (byte) 1 : (byte) 0);
        dest.writeString(note);
        dest.writeByte(visible ? (byte) 1 : (byte) 0);
    }


    public TaskModel() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; being private, it is reached
     * from outside only through CREATOR.
     */
    private TaskModel(Parcel in) {
        this.taskId = in.readString();
        this.taskTitle = in.readString();
        this.flagged = in.readByte() != 0;
        this.url = in.readString();
        this.ownerId = in.readString();
        this.ownerName = in.readString();
        this.avatar = in.readString();
        this.type = in.readInt();
        this.detail = in.readString();
        this.extra = in.readString();
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.enabled = in.readByte() != 0;
        this.progress = in.readLong();
        this.total = in.readLong();

        this.paused = in.readByte() != 0;
        this.cancelled = in.readByte() != 0;
        this.position = in.readInt();
        this.pinned = in.readByte() != 0;
        this.note = in.readString();
        this.visible = in.readByte() != 0;
    }


    /**
     * Android calls createFromParcel to rebuild a TaskModel and newArray to size arrays; each
     * delegates to a typed helper.
     */
    public static final Creator<TaskModel> CREATOR = new Creator() {
        public TaskModel readTask(Parcel source) {
            return new TaskModel(source);
        }

        public TaskModel[] newTaskArray(int i) {
            return new TaskModel[i];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readTask(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newTaskArray(size);
        }
    };
}
