/*
 * Parses a note's private-status JSON into plain fields and carries those fields across Android
 * Parcels. parseJson fills five fields through optInt and optString, and isPublic and isHome turn
 * the stored ints into booleans. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. statusMessage is neither parsed nor parceled, so it is only ever set through
 * its setter.
 */
package com.main.life.note.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseJsonModel;

import org.json.JSONObject;

/**
 * 云记私密状态的解析
 */
public class NotePrivateStatusModel extends BaseJsonModel implements Parcelable {

    /**
     * Raw status code from the "status" key; it is only written here, with no getter in this
     * class.
     */
    private int status;
    private String statusMessage;
    private int type;
    private String relationId;
    /**
     * Stored as the raw int from JSON; isPublic() treats only 1 as true.
     */
    private int isPublic;
    private int isHome;

    @Override
    public void parseJson(JSONObject jsonObject) {
        // optInt gives 0 for a missing or non-numeric key, so absent is_home or is_public flags
        // read as false.
        this.setStatus(jsonObject.optInt("status"));
        this.setIsHome(jsonObject.optInt("is_home"));
        this.setIsPublic(jsonObject.optInt("is_public"));
        this.setRelationId(jsonObject.optString("relation_id"));
        this.setType(jsonObject.optInt("type"));
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public boolean isPublic() {
        // Any value other than exactly 1, such as 0, 2 or -1, counts as not public.
        return isPublic == 1;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public boolean isHome() {
        return isHome == 1;
    }

    public void setIsHome(int isHome) {
        this.isHome = isHome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order status, type, relationId, isPublic, isHome must match the Parcel constructor.
        // statusMessage is not written, so a copy read back from a Parcel has it null.
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.relationId);
        dest.writeInt(this.isPublic);
        dest.writeInt(this.isHome);
    }

    public NotePrivateStatusModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected NotePrivateStatusModel(Parcel in) {
        this.status = in.readInt();
        this.type = in.readInt();
        this.relationId = in.readString();
        this.isPublic = in.readInt();
        this.isHome = in.readInt();
    }

    public static final Creator<NotePrivateStatusModel> CREATOR = new Creator<NotePrivateStatusModel>() {
        @Override
        public NotePrivateStatusModel createFromParcel(Parcel source) {
            return new NotePrivateStatusModel(source);
        }

        @Override
        public NotePrivateStatusModel[] newArray(int size) {
            return new NotePrivateStatusModel[size];
        }
    };
}
