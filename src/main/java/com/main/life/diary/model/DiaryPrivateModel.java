/*
 * A note model that extends NoteBaseModel with diary-specific status, type, relation id, public
 * and home fields parsed from JSON. The public and home flags are kept as the server's ints and
 * exposed as booleans, where only 1 counts as true. It is Parcelable over those five fields; the
 * from field is set only through its setter and is not parcelled.
 */
package com.main.life.diary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.life.note.model.NoteBaseModel;

import org.json.JSONObject;

public class DiaryPrivateModel extends NoteBaseModel implements Parcelable {

    private int status;
    private int type;
    private String relationId;
    private int isPublic;
    private int isHome;
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Reads only these five keys. Missing ints become 0 and a missing relation_id becomes "".
     */
    @Override
    public void parseData(JSONObject json) {
        setStatus(json.optInt("status"));
        setIsHome(json.optInt("is_home"));
        setIsPublic(json.optInt("is_public"));
        setRelationId(json.optString("relation_id"));
        setType(json.optInt("type"));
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

    /**
     * Only exactly 1 is true; 0, 2 or any other value returns false.
     */
    public boolean isPublic() {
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

    /**
     * Writes status, type, relationId, isPublic and isHome in that order, which the Parcel
     * constructor must match. The from field is not written, so it is null after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.relationId);
        dest.writeInt(this.isPublic);
        dest.writeInt(this.isHome);
    }

    public DiaryPrivateModel() {
    }

    protected DiaryPrivateModel(Parcel in) {
        this.status = in.readInt();
        this.type = in.readInt();
        this.relationId = in.readString();
        this.isPublic = in.readInt();
        this.isHome = in.readInt();
    }

    public static final Creator<DiaryPrivateModel> CREATOR = new Creator<DiaryPrivateModel>() {
        public DiaryPrivateModel createModel(Parcel in) {
            return new DiaryPrivateModel(in);
        }

        public DiaryPrivateModel[] createArray(int size) {
            return new DiaryPrivateModel[size];
        }

        @Override
        public DiaryPrivateModel createFromParcel(Parcel in) {
            return createModel(in);
        }

        @Override
        public DiaryPrivateModel[] newArray(int size) {
            return createArray(size);
        }
    };
}
