/*
 * Holds the result of importing shared contacts: an sid, an update time, the total, added and
 * duplicate counts, and a map from one numeric id to another. parseData fills these from a JSON
 * object. The object can be passed through a Parcel, and the map travels as a Serializable.
 */
package com.main.disk.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.BaseRxModel;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ContactShareImportResult extends BaseRxModel implements Parcelable {
    private String sid;
    private long updateTime;
    private int count;
    private int countAdd;
    private int countDuplicate;
    /**
     * Keys and values are both parsed from id_map strings. The map is only added to, never
     * cleared.
     */
    private HashMap<Long, Long> idMap = new HashMap<>();

    public ContactShareImportResult() {
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them.
     */
    protected ContactShareImportResult(Parcel in) {
        this.sid = in.readString();
        this.updateTime = in.readLong();
        this.count = in.readInt();
        this.countAdd = in.readInt();
        this.countDuplicate = in.readInt();
        //noinspection unchecked
        this.idMap = (HashMap<Long, Long>) in.readSerializable();
    }

    public static final Creator<ContactShareImportResult> CREATOR = new Creator<ContactShareImportResult>() {
        @Override
        public ContactShareImportResult createFromParcel(Parcel in) {
            return new ContactShareImportResult(in);
        }

        @Override
        public ContactShareImportResult[] newArray(int size) {
            return new ContactShareImportResult[size];
        }
    };

    @Override
    public void parseData(JSONObject json) {
        // Missing fields fall back to the opt defaults: "" for sid and 0 for the time and the
        // counts. A missing id_map leaves the map as it was.
        parseIdMap(json.optJSONObject("id_map"));
        setSid(json.optString("sid"));
        setUpdateTime(json.optLong("update_time"));
        setCount(json.optInt("count"));
        setCountAdd(json.optInt("count_add"));
        setCountDuplicate(json.optInt("count_duplicate"));
    }

    /**
     * For example, {"12":"34"} or {"12":34} both map 12L to 34L, because optString turns numbers
     * into text. A key or value that is not numeric makes Long.parseLong throw
     * NumberFormatException, which stops the parse partway through.
     */
    void parseIdMap(JSONObject jsonObject) {
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                // A key that is already in the map, for example from an earlier parseData call,
                // has its value overwritten.
                idMap.put(Long.parseLong(key), Long.parseLong(value));
            }
        }
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountAdd() {
        return countAdd;
    }

    public void setCountAdd(int countAdd) {
        this.countAdd = countAdd;
    }

    public int getCountDuplicate() {
        return countDuplicate;
    }

    public void setCountDuplicate(int countDuplicate) {
        this.countDuplicate = countDuplicate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sid);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.count);
        dest.writeInt(this.countAdd);
        dest.writeInt(this.countDuplicate);
        // Written as a Serializable because Parcel has no typed writer for a map of Long to Long.
        // The constructor casts it back to HashMap.
        dest.writeSerializable(this.idMap);
    }
}
