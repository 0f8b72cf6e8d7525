/*
 * Models a work task parsed from JSON, with times multiplied by 1000 and 0/1 flags read as
 * booleans, and passes it between Android components as a Parcelable. A second constructor builds
 * a bare task holding only gid, schedule type and schedule id. The parcel format also carries the
 * type, uploading, message and available fields inherited from MessageBase, so those survive a
 * round trip. The JSON constructor does not set those fields.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 圈子工作任务模型
 */
public class TaskModel extends MessageBase implements Parcelable {

    public String id;                       // 任务ID
    public String uid;                      // 用户ID
    public boolean isReaded;                // 是否已读
    public String subject;                  // 工作事宜
    public String gid;                      // 组ID
    public String manageUid;                // 管理人ID
    public String manageUsername;           // 管理人名字
    public int scheduleType;                // 计划类型
    public String scheduleId;               // 计划ID
    public String lastDesc;                 // 上次留言内容
    public int status;                      // 状态
    public long createTime;                 // 创建时间
    public long plannedTime;                // 计划时间
    public long finishTime;                 // 完成时间
    public long endTime;                    // 最后一条留言时间
    public boolean isFinished;              // 是否已完成
    public long applyFrom;                  // 开始日期
    public long applyTo;                    // 结束日期
    /**
     * True only when "show_line" is 1.
     */
    public boolean showLine = false;
    /**
     * Never read from JSON; only direct assignment or a parcel sets it.
     */
    public boolean isDivider = false;

    public TaskModel() {
        // Do nothing
    }

    /**
     * Accepts only scheduleType 1, 2 or 3 and stores the three arguments. Any other type, such as
     * 0 or 4, throws IllegalArgumentException. All other fields keep their defaults.
     */
    public TaskModel(String gid, int scheduleType, String scheduleId) {
        switch (scheduleType) {
            case 1:
                this.gid = gid;
                this.scheduleType = 1;
                this.scheduleId = scheduleId;
                break;
            case 2:
                this.gid = gid;
                this.scheduleType = 2;
                this.scheduleId = scheduleId;
                break;
            case 3:
                this.gid = gid;
                this.scheduleType = 3;
                this.scheduleId = scheduleId;
                break;
            default:
                throw new IllegalArgumentException("Invalid TaskModel construction!");
        }
    }

    public TaskModel(JSONObject json) throws JSONException {
        // A null json fails with the declared JSONException rather than a NullPointerException.
        if (json == null) {
            throw new JSONException("json is null");
        }
        //请使用optString读取值，防止抛出异常
        this.id = json.optString("id");
        this.uid = json.optString("uid");
        this.gid = json.optString("gid");
        // Flags such as is_read and is_finished are true only for 1.
        this.isReaded = json.optInt("is_read") == 1;
        this.manageUid = json.optString("manage_uid");
        this.manageUsername = json.optString("manage_username");
        this.scheduleType = json.optInt("scd_type");
        // The two keys use different prefixes: "scd_type" feeds scheduleType and "sch_id" feeds
        // scheduleId.
        this.scheduleId = json.optString("sch_id");
        this.subject = json.optString("subject");
        // Trims surrounding whitespace, so "  Report " becomes "Report".
        if (subject != null) {
            this.subject = subject.trim();
        }
        this.status = json.optInt("status");
        this.isFinished = json.optInt("is_finished") == 1;
        this.lastDesc = json.optString("last_desc");
        this.showLine = json.optInt("show_line") == 1;
        // Each time is multiplied by 1000. A raw 1200 becomes 1200000, and a missing key stays 0.
        this.createTime = json.optLong("create_time") * 1000;
        this.plannedTime = json.optLong("planned_time") * 1000;
        this.finishTime = json.optLong("finish_time") * 1000;
        this.endTime = json.optLong("end_time") * 1000;
        this.applyFrom = json.optLong("apply_from") * 1000;
        this.applyTo = json.optLong("apply_to") * 1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeByte(this.isReaded ? (byte) 1 : (byte) 0);
        dest.writeString(this.subject);
        dest.writeString(this.gid);
        dest.writeString(this.manageUid);
        dest.writeString(this.manageUsername);
        dest.writeInt(this.scheduleType);
        dest.writeString(this.scheduleId);
        dest.writeString(this.lastDesc);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeLong(this.plannedTime);
        dest.writeLong(this.finishTime);
        dest.writeLong(this.endTime);
        dest.writeByte(this.isFinished ? (byte) 1 : (byte) 0);
        dest.writeLong(this.applyFrom);
        dest.writeLong(this.applyTo);
        dest.writeByte(this.showLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDivider ? (byte) 1 : (byte) 0);
        // The inherited MessageBase fields follow the task fields, and the Parcel constructor
        // reads them in the same order.
        dest.writeInt(this.type);
        dest.writeByte(this.uploading ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
    }

    /**
     * Private, so instances come from a parcel only through CREATOR. Each read must mirror the
     * order in writeToParcel, or values land in the wrong fields.
     */
    private TaskModel(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.isReaded = in.readByte() != 0;
        this.subject = in.readString();
        this.gid = in.readString();
        this.manageUid = in.readString();
        this.manageUsername = in.readString();
        this.scheduleType = in.readInt();
        this.scheduleId = in.readString();
        this.lastDesc = in.readString();
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.plannedTime = in.readLong();
        this.finishTime = in.readLong();
        this.endTime = in.readLong();
        this.isFinished = in.readByte() != 0;
        this.applyFrom = in.readLong();
        this.applyTo = in.readLong();
        this.showLine = in.readByte() != 0;
        this.isDivider = in.readByte() != 0;
        this.type = in.readInt();
        this.uploading = in.readByte() != 0;
        this.message = in.readString();
        this.available = in.readByte() != 0;
    }

    public static final Creator<TaskModel> CREATOR = new Creator<TaskModel>() {
        @Override
        public TaskModel createFromParcel(Parcel source) {
            return new TaskModel(source);
        }

        @Override
        public TaskModel[] newArray(int size) {
            return new TaskModel[size];
        }
    };
}
