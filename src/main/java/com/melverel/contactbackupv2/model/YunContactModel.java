/*
 * Models a contact or contact group parsed from JSON and carries it through a Parcel.
 * fromContactJson and fromGroupJson fill id, name, order, phone tags and section, with a localized
 * placeholder for empty names. getType translates the stored JSON type so that the types
 * getSectionKey puts under "*" (1 to 3) come out as 2 to 4, the codes ContactLocalModel also lists
 * under "*". compareTo orders entries by the order string, and getTel(String) looks up the value
 * recorded for a tag in telMap.
 */
package com.melverel.contactbackupv2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.pinyin.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YunContactModel implements Parcelable, ContactItemModel, ContactLookup, Comparable {

    private String id;
    private String name;
    /**
     * Sort string compared by compareByOrder; when non-empty it also supplies the section letter
     * of a contact.
     */
    private String order;
    /**
     * Holds tag names from object entries and raw values from plain entries; null when the JSON
     * array is absent or empty.
     */
    private List<String> tel;
    /**
     * Member ids from a group's JSON; null when that array is absent or empty.
     */
    private List<String> members;

    private ArrayList<YunContactModel> children;

    private String section;
    private String initial;

    /**
     * Raw JSON type: 4 for groups read by fromGroupJson, 6 after setAsGroup.
     */
    private int type = 0;
    // 联系人详细信息
    private HashMap<String, String> telMap;

    @Override
    public int compareTo(Object another) {
        return compareByOrder((YunContactModel) another);
    }

    public YunContactModel() {
    }

    protected YunContactModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        order = in.readString();
        tel = in.createStringArrayList();
        members = in.createStringArrayList();
        children = new ArrayList<>();
        // readList needs an existing list, so parcelled entries always have non-null children.
        in.readList(children, YunContactModel.class.getClassLoader());
        section = in.readString();
        initial = in.readString();
        type = in.readInt();
    }


    public static final Creator<YunContactModel> CREATOR = new Creator<YunContactModel>() {
        @Override
        public YunContactModel createFromParcel(Parcel in) {
            return new YunContactModel(in);
        }

        @Override
        public YunContactModel[] newArray(int size) {
            return new YunContactModel[size];
        }
    };

    /**
     * The type is forced to 4 whatever the payload says, and the section is the first character of
     * the trimmed name, not a pinyin letter.
     */
    protected void fromGroupJson(JSONObject jo) {
        this.id = jo.optString("id");
        // optString yields "" for a missing key, so trim is never called on null.
        this.name = jo.optString("name").trim();
        this.order = jo.optString("order");
        this.type = 4;
        JSONArray members_arr = jo.optJSONArray("members");
        if (members_arr != null && members_arr.length() > 0) {
            this.members = new ArrayList<>();
            for (int i = 0; i < members_arr.length(); i++) {
                String s = members_arr.optString(i);
                this.members.add(s);
            }
        }

        // An empty name falls back to the placeholder with the "#" section; the initial comes from
        // the placeholder.
        if (!TextUtils.isEmpty(this.name)) {
            this.section = this.name.substring(0, 1);
            this.initial = this.section;
        } else {
            this.name = DiskApplication.getInstance().getString(R.string.contact_no_name);
            this.section = "#";
            this.initial = this.name.substring(0, 1);
        }

    }

    protected void fromContactJson(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.name = jsonObject.optString("name").trim();
        this.order = jsonObject.optString("order");
        this.type = jsonObject.optInt("type");
        JSONArray tels = jsonObject.optJSONArray("tel");
        if (tels != null && tels.length() > 0) {
            this.tel = new ArrayList<>();
            telMap = new HashMap<>();
            for (int i = 0; i < tels.length(); i++) {
                JSONObject telJson = tels.optJSONObject(i);
                // An entry is either a plain value or an object holding one key and its value
                if (telJson == null) {
                    tel.add(tels.optString(i));
                } else {
                    // Only the first key of the object is read; an object with no keys makes
                    // next() throw NoSuchElementException.
                    String key = telJson.keys().next();
                    String value = telJson.optString(key);
                    tel.add(key);
                    if (!TextUtils.isEmpty(value)) {
                        telMap.put(key, value);
                    }
                }
            }
        }

        // The section is computed before the placeholder name is applied, so an unnamed contact
        // without an order gets its section from the empty name.
        this.section = !TextUtils.isEmpty(this.order) ? PinyinUtil.toSectionLetter(this.order) : PinyinUtil.toSectionLetter(PinyinUtil.toPinyin(this.name));
        if (TextUtils.isEmpty(this.name)) {
            this.name = DiskApplication.getInstance().getString(R.string.contact_no_name);
        }
        // The initial is taken after the fallback, so it is never read from an empty name.
        this.initial = this.name.substring(0, 1);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public List<String> getTel() {
        return tel;
    }

    public String getMemberId() {
        return id;
    }

    public List<String> getMembers() {
        return members;
    }


    public ArrayList<YunContactModel> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    @Override
    public String getSectionKey() {
        // Types 1, 2 and 3 go under "*"; 0, 4 and any other value use the stored section.
        boolean isTop = type > 0 && type < 4;
        return isTop ? "*" : section;
    }

    @Override
    public List<String> getTags() {
        return getTel();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getInitial() {
        return initial.trim();
    }

    @Override
    public String getPinyin() {
        return null;
    }

    @Override
    public String toString() {
        return "YunContactModel{" +
                "memberID='" + id + '\'' +
                ", name='" + name + '\'' +
                ", order='" + order + '\'' +
                ", tel=" + tel +
                ", members=" + members +
                ", firstCharacter='" + section + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public String getId() {
        return getMemberId();
    }

    @Override
    public int getType() {
        // JSON type 1 becomes 2, 2 becomes 4, 3 stays 3, group type 4 becomes 5, 6 stays 6, and 0
        // or any other value becomes 1.
        switch (type) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 5;
            case 6:
                return 6;
            default:
                break;
        }
        return 1;

    }

    @Override
    public String getChildCount() {
        return (children == null ? 0 : children.size()) + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(order);
        dest.writeStringList(tel);
        dest.writeStringList(members);
        // The order here must match the Parcel constructor field by field.
        dest.writeList(children);
        dest.writeString(section);
        dest.writeString(initial);
        dest.writeInt(type);
    }

    /**
     * Unlike fromGroupJson this leaves order untouched, so the group's position under
     * compareByOrder does not change.
     */
    public void setAsGroup() {
        this.name = DiskApplication.getInstance().getString(R.string.contact_group);
        this.type = 6;
        this.initial = this.name.substring(0, 1);
        this.section = DiskApplication.getInstance().getString(R.string.contact_group_char);
    }

    @Override
    public String getTel(String neededTagFormat) {
        // Returns null when the tag is empty, no object entries were parsed, or that tag had no
        // non-empty value.
        return !TextUtils.isEmpty(neededTagFormat) && telMap != null ? telMap.get(neededTagFormat) : null;
    }

    /**
     * Returns 0 when the argument or either order is null, so such entries compare equal to every
     * other; otherwise "a" against "b" gives a negative result.
     */
    public int compareByOrder(YunContactModel yunContactModel) {
        int cmp = 0;
        if (yunContactModel != null && yunContactModel.order != null && this.order != null) {
            cmp = this.order.compareTo(yunContactModel.order);
        }
        return cmp;
    }
}
