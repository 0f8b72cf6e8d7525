/*
 * Holds the outcome of a shared contacts import. This covers the session id, update time, total,
 * added and duplicate counts, and a map from one numeric id to another. parseData fills these
 * fields from the response, and Parcelable carries them between components. The write order in
 * writeToParcel matches the read order in the Parcel constructor.
 */
package com.main.disk.contacts.model;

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
     * Both keys and values are longs parsed from the "id_map" JSON object.
     */
    private HashMap<Long, Long> idMap = new HashMap<>();

    public ContactShareImportResult() {
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCount() {
        return count;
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
    public void parseData(JSONObject resJson) {
        // id_map is parsed first. If one of its entries is not numeric, Long.parseLong throws
        // NumberFormatException before any of the remaining fields are set.
        setIdMap(resJson.optJSONObject("id_map"));
        setSid(resJson.optString("sid"));
        // Missing numeric fields fall back to the org.json defaults of zero rather than failing.
        setUpdateTime(resJson.optLong("update_time"));
        setCount(resJson.optInt("count"));
        setCountAdd(resJson.optInt("count_add"));
        setCountDuplicate(resJson.optInt("count_duplicate"));
    }

    /**
     * Copies every key/value pair into idMap. Both sides must be decimal long strings, so an entry
     * "12":"34" becomes 12L→34L. A null object adds nothing. Existing entries are kept, and
     * duplicate keys are overwritten.
     */
    void setIdMap(JSONObject jsonObject) {
        if (jsonObject != null) {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String id = jsonObject.optString(key);
                idMap.put(Long.parseLong(key), Long.parseLong(id));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeLong(updateTime);
        dest.writeInt(count);
        dest.writeInt(countAdd);
        dest.writeInt(countDuplicate);
        // The HashMap is written as a Serializable object, which is why the constructor casts
        // readSerializable back to HashMap.
        dest.writeSerializable(idMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContactShareImportResult> CREATOR
            = new Parcelable.Creator<ContactShareImportResult>() {
        @Override
        public ContactShareImportResult createFromParcel(Parcel parcel) {
            return new ContactShareImportResult(parcel);
        }

        @Override
        public ContactShareImportResult[] newArray(int size) {
            return new ContactShareImportResult[size];
        }
    };

    /**
     * Must read fields in the exact order writeToParcel wrote them: sid, time, three counts, then
     * the map.
     */
    protected ContactShareImportResult(Parcel in) {
        sid = in.readString();
        updateTime = in.readLong();
        count = in.readInt();
        countAdd = in.readInt();
        countDuplicate = in.readInt();
        idMap = (HashMap) in.readSerializable();
    }
}
