/*
 * Cloud contact or group entry. parseBasicJson reads group records with member ids and forces type
 * 4; parseDetailJson reads contacts with phones, locations, type, favour and order; setAsGroup and
 * setAsStarGroup turn an instance into a header row of type 6 or 7. The type then drives
 * getFirstCharacter and getRightType, so the list can tell the kinds apart. Instances sort by name
 * with a Chinese Collator, or by order when the name is empty, and travel through a Parcel.
 */
package com.main.disk.contact.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.utils.ValidationUtils;
import com.main.common.utils.pinyin.PinyinUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class YunContactModel implements Parcelable, Comparable, SearchableContact, SelectableContact {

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
    private String memberID;

    private String name;
    private String order;
    private List<String> tel;
    /**
     * Filled only by parseBasicJson, and left null when the JSON has no members or an empty array.
     */
    private List<String> members; // 群组的成员

    private String firstCharacter;
    /**
     * 0 until parsed or turned into a header; getRightType maps it onto list row kinds.
     */
    private int type = 0;
    private boolean favour;
    /** <Phone, location> 格式的map **/
    private HashMap<String, String> phoneLocationMap;
    private boolean isSelected = false;
    /**
     * Child entries of a group; getRightText reports their count.
     */
    private ArrayList<YunContactModel> memberList;
    private String groupId;
    private String nameFirstChar;

    public YunContactModel() {

    }

    /**
     * Reads in the order writeToParcel writes. favour, phoneLocationMap, groupId and isSelected
     * are not carried, so a copy reports isFavour false and no phone locations.
     */
    protected YunContactModel(Parcel in) {
        memberID = in.readString();
        name = in.readString();
        order = in.readString();

        tel = in.createStringArrayList();
        members = in.createStringArrayList();
        memberList = new ArrayList<>();
        in.readList(memberList, YunContactModel.class.getClassLoader());

        firstCharacter = in.readString();
        nameFirstChar = in.readString();
        type = in.readInt();
    }


    /**
     * Reads a group record. type is set to 4 whatever the JSON holds, and getRightType turns that
     * into 5. firstCharacter here is the raw first char of the name, not its pinyin. A missing
     * name reads as empty and gets the no-name string, with "#" as its index.
     */
    protected void parseBasicJson(JSONObject json) {
        memberID = json.optString("id");

        name = json.optString("name").trim();

        order = json.optString("order");

        type = 4;

        JSONArray membersJSON = json.optJSONArray("members");
        if (membersJSON != null && membersJSON.length() > 0) {
            members = new ArrayList<>();
            for (int i = 0; i < membersJSON.length(); i++) {
                String memberId = membersJSON.optString(i);
                members.add(memberId);
            }
        }

        if (!TextUtils.isEmpty(name)) {
            firstCharacter = name.substring(0, 1);
            nameFirstChar = firstCharacter;
        } else {
            name = DiskApplication.getInstance().getString(R.string.contact_no_name2);
            firstCharacter = "#";
            nameFirstChar = name.substring(0, 1);
        }

    }


    /**
     * Each tel entry is expected as a one-key object mapping number to location. A plain string
     * entry is kept as a number without a location. For example, [{"A":"L"},"B"] gives tel [A, B]
     * and a map {A=L}. An empty location is not put in the map.
     */
    protected void parseDetailJson(JSONObject json) {
        memberID = json.optString("id");

        name = json.optString("name").trim();

        order = json.optString("order");

        type = json.optInt("type");

        favour = json.optBoolean("favour");

        JSONArray telArray = json.optJSONArray("tel");
        if (telArray != null && telArray.length() > 0) {

            tel = new ArrayList<>();
            phoneLocationMap = new HashMap<>();
            for (int i = 0; i < telArray.length(); i++) {
                JSONObject phoneJSON = telArray.optJSONObject(i);
                if (phoneJSON == null) {
                    // 处理错误的数据
                    String phoneNum = telArray.optString(i);
                    tel.add(phoneNum);
                    continue;
                }
                String phoneNum = phoneJSON.keys().next();

                String location = phoneJSON.optString(phoneNum);
                tel.add(phoneNum);
                if (!TextUtils.isEmpty(location)) {
                    phoneLocationMap.put(phoneNum, location);
                }
            }
        }
        // A non-empty order wins over the name when picking the index letter, so a contact named
        // "Zoe" with order "b" indexes by PinyinUtils.getFirstLetter("b").
        if (!TextUtils.isEmpty(order)) {
            // 有自定义排序，根据排序字段获取首字母
            firstCharacter = PinyinUtils.getFirstLetter(order);
        } else {
            // 根据联系人姓名获取拼音首字母
            String nameFirString = PinyinUtils.toInitials(name);
            firstCharacter = PinyinUtils.getFirstLetter(nameFirString);
        }


        // The placeholder is set after firstCharacter has been computed, so it does not change the
        // index letter.
        if (TextUtils.isEmpty(name)) {
            name = DiskApplication.getInstance().getString(R.string.contact_no_name2);
        }
        // Keeps both chars of a surrogate pair, so a name starting with an emoji shows the whole
        // glyph.
        if (name.length() >= 2 && ValidationUtils.isSupplementaryChar(name.substring(0, 2))) {
            nameFirstChar = name.substring(0, 2);
        } else {
            nameFirstChar = name.substring(0, 1);
        }

    }


    @Override
    public String getName() {
        return name;
    }


    public List<String> getTel() {
        return tel;
    }

    public String getMemberId() {
        return memberID;
    }

    public List<String> getMembers() {
        return members;
    }

    public ArrayList<YunContactModel> getMemberList() {
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        return memberList;
    }

    /**
     * Types 1 to 3 are pooled under "*" instead of their own letter.
     */
    @Override
    public String getFirstCharacter() {
        switch (type) {
            case 1:
            case 2:
            case 3:
                return "*";
            default:
                return firstCharacter;
        }
    }

    @Override
    public List<String> getPhoneNumber() {
        return getTel();
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }

    @Override
    public String getShowName() {
        return name;
    }

    @Override
    public String getNameFirstChar() {
        // Trimmed on every read; the stored value stays as parsed.
        return nameFirstChar.trim();
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getPhoneDeleteTime() {
        return null;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean isFavour() {
        return favour;
    }

    public void setFavour(boolean favour) {
        this.favour = favour;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "YunContactModel{" +
                "memberID='" + memberID + '\'' +
                ", name='" + name + '\'' +
                ", order='" + order + '\'' +
                ", tel=" + tel +
                ", members=" + members +
                ", firstCharacter='" + firstCharacter + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public String getISearchId() {
        return getMemberId();
    }

    /**
     * Maps cloud types onto list row kinds: 1 to 2, 2 to 4, 3 to 3, 4 to 5, 6 and 7 unchanged,
     * anything else to 1. For example, a parseBasicJson group (type 4) shows as kind 5. Types 1 to
     * 3 land on kinds 2 to 4, the same kinds that ContactLocalModel shows under "*".
     */
    @Override
    public int getRightType() {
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
            case 7:
                return 7;
            default:
                return 1;
        }
    }

    @Override
    public String getRightText() {
        return (memberList == null ? 0 : memberList.size()) + "";
    }


    /**
     * Order must match the Parcel constructor; memberList goes through writeList and is read back
     * with this class's loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberID);
        dest.writeString(name);
        dest.writeString(order);
        dest.writeStringList(tel);
        dest.writeStringList(members);
        dest.writeList(memberList);
        dest.writeString(firstCharacter);
        dest.writeString(nameFirstChar);
        dest.writeInt(type);
    }

    /**
     * Header row for groups: type 6, which getRightType keeps as 6.
     */
    public void setAsGroup() {

        name = DiskApplication.getInstance().getString(R.string.contact_group);
        type = 6;
        nameFirstChar = name.substring(0, 1);
        firstCharacter = DiskApplication.getInstance().getString(R.string.contact_group_char);
    }

    /**
     * Header row for the starred group: type 7, which getRightType keeps as 7.
     */
    public void setAsStarGroup() {
        name = DiskApplication.getInstance().getString(R.string.contact_group_star);
        type = 7;
        nameFirstChar = name.substring(0, 1);
        firstCharacter = DiskApplication.getInstance().getString(R.string.contact_group_char);
    }

    /**
     * Returns null for an empty number, for a contact parsed without tel objects, or for a number
     * with no location.
     */
    @Override
    public String getPhoneNumberLocation(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return null;
        }
        if (phoneLocationMap == null) {
            return null;
        }
        return phoneLocationMap.get(phoneNum);
    }


    @Override
    public void setSelect(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean getSelect() {
        return isSelected;
    }

    @Override
    public int compareTo(Object o) {
        YunContactModel other = (YunContactModel) o;
        return compareByNameOrOrder(other);
    }


    /**
     * A non-empty name decides alone through the Chinese Collator, and order is ignored. Orders
     * are compared as plain strings only when this name is empty and both orders are set. A model
     * from the no-arg constructor has null name and order, so it compares as 0.
     */
    public int compareByNameOrOrder(YunContactModel other) {
        if (!TextUtils.isEmpty(name)) {
            Collator CHINA_COMPARE = Collator.getInstance(Locale.CHINESE);
            return CHINA_COMPARE.compare(name, other.getName());
        } else if (other != null && other.order != null && order != null) {
            return order.compareTo(other.order);
        }
        return 0;
    }
}
