/*
 * Holds one circle record from a server response and passes it between Android components as a
 * Parcelable. parseData fills the fields from a JSON object. It flattens nested objects such as
 * purviews, member_info and diamond into plain fields, and turns JSON arrays into lists of
 * CircleItem, Address and String. The Parcel constructor and writeToParcel move the same fields in
 * one fixed order, so a field added to one must be added to the other at the same position.
 * Address and Diamond are small nested Parcelable holders stored inside the model.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleInfoModel extends BaseResponse implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array of
     * the given size whose slots are all null.
     */
    public static final Creator<CircleInfoModel> CREATOR = new Creator<CircleInfoModel>() {
        @Override
        public CircleInfoModel createFromParcel(Parcel source) {
            return new CircleInfoModel(source);
        }

        @Override
        public CircleInfoModel[] newArray(int size) {
            return new CircleInfoModel[size];
        }
    };
    /**
     * Public and left null unless parseData found a diamond object or the parcel carried one, so
     * readers must handle null.
     */
    public Diamond diamond;
    private String gid;
    private String name;
    private String avatar;
    private String desc;
    private int members;
    private long topics;
    private long views;
    private int limits;
    private String create_platform;
    private String sid;
    private int access_type;
    private int status;
    private int cate_id;
    private int parent_cate_id;
    private String cate_name;
    private String parent_cate_name;
    private String owner_uid;
    private String owner_username;
    private int is_owner;
    private int is_assistant;
    private int is_manager;
    private int is_member;
    private int is_unaudited;
    private int is_guest;
    private int is_allow_view_members;
    private boolean isBasics;
    private boolean isTopics;
    private boolean isMembers;
    private boolean isFiles;
    private boolean isNameAuditing;
    private boolean isResume;
    private boolean isReport;
    private boolean isCommend;
    /**
     * Set by parseData from whether purviews contains a power_list key, not from that key's
     * content.
     */
    private boolean isPower = false;
    private String newName;
    private String tradeName;//所属行业

    private int istop;
    private int alias_name;
    private int privacy;
    private String qrcode;
    private int allow_view_members;
    private String reply_allow_cates;
    private String topic_allow_cates;
    private boolean is_allow_tweet;
    private long service_expire;
    private String area_id;
    private int has_topic;//是否有话题频道(1:有；0：没有)

    private int has_commend;//是否有招聘频道(1:有；0：没有)
    private int unread_resume; //未读简历数量
    private int has_recruit; //是否有人才库频道
    /**
     * Starts empty; parseData replaces org_addr with a new list but appends to org_addr_arr in
     * place.
     */
    private List<String> org_addr = new ArrayList<>();
    private List<CircleItem> org_addr_arr = new ArrayList<>();
    private int org_scale;
    private int org_character;
    private String org_name;
    private String email;
    private String telephone;
    private String company_type;//单位类型
    private String custom_category;//自定义分类
    private List<Address> address_list = new ArrayList<>();//单位地址（省、市）

    public CircleInfoModel() {
    }

    /**
     * Passes state, code and message to the base response; every field here keeps its default
     * until parseData or a setter runs.
     */
    public CircleInfoModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel, or every
     * later field is read from the wrong bytes.
     */
    protected CircleInfoModel(Parcel in) {
        diamond = in.readParcelable(Diamond.class.getClassLoader());
        gid = in.readString();
        name = in.readString();
        avatar = in.readString();
        desc = in.readString();
        members = in.readInt();
        topics = in.readLong();
        views = in.readLong();
        limits = in.readInt();
        create_platform = in.readString();
        sid = in.readString();
        access_type = in.readInt();
        status = in.readInt();
        cate_id = in.readInt();
        parent_cate_id = in.readInt();
        cate_name = in.readString();
        parent_cate_name = in.readString();
        owner_uid = in.readString();
        owner_username = in.readString();
        is_owner = in.readInt();
        is_assistant = in.readInt();
        is_manager = in.readInt();
        is_member = in.readInt();
        is_unaudited = in.readInt();
        is_guest = in.readInt();
        is_allow_view_members = in.readInt();
        // Booleans travel as one byte each, written as 1 or 0 and read back as true for any
        // nonzero byte.
        isBasics = in.readByte() != 0;
        isTopics = in.readByte() != 0;
        isMembers = in.readByte() != 0;
        isFiles = in.readByte() != 0;
        isNameAuditing = in.readByte() != 0;
        isResume = in.readByte() != 0;
        isReport = in.readByte() != 0;
        isCommend = in.readByte() != 0;
        isPower = in.readByte() != 0;
        newName = in.readString();
        tradeName = in.readString();
        istop = in.readInt();
        alias_name = in.readInt();
        privacy = in.readInt();
        qrcode = in.readString();
        allow_view_members = in.readInt();
        reply_allow_cates = in.readString();
        topic_allow_cates = in.readString();
        is_allow_tweet = in.readByte() != 0;
        service_expire = in.readLong();
        area_id = in.readString();
        has_topic = in.readInt();
        has_commend = in.readInt();
        unread_resume = in.readInt();
        has_recruit = in.readInt();
        org_addr = in.createStringArrayList();
        // readList fills an existing list rather than returning one, so a new list must be in
        // place first.
        org_addr_arr = new ArrayList<>();
        in.readList(org_addr_arr, CircleItem.class.getClassLoader());

        org_scale = in.readInt();
        org_character = in.readInt();
        org_name = in.readString();

        email = in.readString();
        telephone = in.readString();
        company_type = in.readString();
        custom_category = in.readString();
        // Pairs with writeTypedList: elements carry no class name, so Address.CREATOR must be
        // supplied to rebuild each one.
        address_list = in.createTypedArrayList(Address.CREATOR);
    }

    public int getOrgScale() {
        return org_scale;
    }

    public void setOrgScale(int org_scale) {
        this.org_scale = org_scale;
    }

    public int getOrgCharacter() {
        return org_character;
    }

    public void setOrgCharacter(int org_character) {
        this.org_character = org_character;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCompanyType() {
        return company_type;
    }

    public void setCompanyType(String company_type) {
        this.company_type = company_type;
    }

    public String getCustomCategory() {
        return custom_category;
    }

    public void setCustomCategory(String custom_category) {
        this.custom_category = custom_category;
    }

    public List<Address> getAddressList() {
        return address_list;
    }

    public void setAddressList(List<Address> address_list) {
        this.address_list = address_list;
    }

    public boolean isResume() {
        return isResume;
    }

    public List<CircleItem> getOrgAddrArr() {
        return org_addr_arr;
    }

    public void setOrgAddrArr(List<CircleItem> org_addr_arr) {
        this.org_addr_arr = org_addr_arr;
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        gid = data.optString("gid");
        name = data.optString("name");
        avatar = data.optString("avatar");
        owner_uid = data.optString("owner_uid");
        owner_username = data.optString("owner_username");
        desc = data.optString("desc");
        members = data.optInt("members");
        topics = data.optLong("topics");
        views = data.optLong("views");
        limits = data.optInt("limits");
        access_type = data.optInt("access_type");
        status = data.optInt("status");
        cate_id = data.optInt("cate_id");
        area_id = data.optString("area_id");
        parent_cate_id = data.optInt("parent_cate_id");
        cate_name = data.optString("cate_name");
        tradeName = data.optString("trade_name");
        parent_cate_name = data.optString("parent_cate_name");
        // When purviews is missing or is not an object, the role ints and permission flags keep
        // their earlier values, which are 0 and false on a fresh instance.
        if (data.has("purviews")) {
            JSONObject purviews = data.optJSONObject("purviews");
            if (purviews != null) {
                is_owner = purviews.optInt("is_owner");
                is_assistant = purviews.optInt("is_assistant");
                is_manager = purviews.optInt("is_manager");
                is_member = purviews.optInt("is_member");
                is_unaudited = purviews.optInt("is_unaudited");
                is_guest = purviews.optInt("is_guest");
                is_allow_view_members = purviews.optInt("is_allow_view_members");
                // isPower follows only the presence of the key; if power_list is present but not
                // an object, isPower becomes true while the individual flags keep their earlier
                // values.
                if (purviews.has("power_list")) {
                    JSONObject powerList = purviews.optJSONObject("power_list");
                    isPower = true;
                    if (powerList != null) {
                        // Each flag is true only on an exact match, with no bit masking: basic 1,
                        // topics 32, members 64, files 256, report 256*256 = 65536, resume 65536*4
                        // = 262144 and commend 65536*8 = 524288. For example, topics sent as 33
                        // gives false.
                        isBasics = powerList.optInt("basic") == 1;
                        isTopics = powerList.optInt("topics") == 32;
                        isMembers = powerList.optInt("members") == 64;
                        isFiles = powerList.optInt("files") == 256;
                        isReport = powerList.optInt("report") == 256 * 256;
                        isResume = powerList.optInt("resume") == 256 * 256 * 4;
                        isCommend = powerList.optInt("commend") == 256 * 256 * 8;
                    }
                } else {
                    isPower = false;
                }
            }
        }

        qrcode = data.optString("qrcode");
        // Only the value 1 counts as true; any other number or a missing key gives false.
        isNameAuditing = data.optInt("name_auditing") == 1;
        newName = data.optString("new_name");
        if (data.optJSONObject("member_info") != null) {
            JSONObject member_info = data.optJSONObject("member_info");
            // optJSONObject returns null when member_info is not an object, and the block is then
            // skipped. The same holds for topic_allow_cates, diamond
            // and reply_allow_cates below.
            istop = member_info.optInt("istop");
            alias_name = member_info.optInt("alias_name");
            privacy = member_info.optInt("privacy");
        }

        allow_view_members = data.optInt("allow_view_members");
        if (data.optJSONObject("topic_allow_cates") != null) {
            JSONObject topic_allow_cates = data.optJSONObject("topic_allow_cates");
            this.topic_allow_cates = topic_allow_cates.optString("name");
        }
        if (data.optJSONObject("diamond") != null) {
            JSONObject diamondJson = data.optJSONObject("diamond");
            // Only icon and url come from the response; score stays 0 and isSend stays false.
            diamond = new Diamond();
            diamond.icon = diamondJson.optString("icon");
            diamond.url = diamondJson.optString("url");
        }
        if (data.optJSONObject("reply_allow_cates") != null) {
            JSONObject reply_allow_cates = data.optJSONObject("reply_allow_cates");
            this.reply_allow_cates = reply_allow_cates.optString("name");
        }
        is_allow_tweet = data.optBoolean("is_allow_tweet");
        // The value is stored after multiplying it by 1000, so a response value of 1600 is kept as
        // 1600000; the product is computed as a long.
        service_expire = data.optLong("service_expire") * 1000;
        has_topic = data.optInt("has_topic");
        has_commend = data.optInt("has_commend");
        unread_resume = data.optInt("unread_resume");
        has_recruit = data.optInt("has_recruit");
        create_platform = data.optString("create_platform");

        // This is read before the loops but used only at the end. If org_addr is missing or not an
        // array it is null, and the address list below is then left empty.
        final JSONArray org_addr = data.optJSONArray("org_addr");
        // Items are appended to the list this object already holds, which is empty on a fresh
        // instance, so parsing twice into the same object adds the entries again.
        if (data.has("org_addr_arr")) {
            JSONArray org_addr_arr = data.optJSONArray("org_addr_arr");
            for (int i = 0; i < org_addr_arr.length(); i++) {
                CircleItem circleItem = new CircleItem();
                // The code string becomes the item's name and, via AppUtils.getLocationText, its
                // desc, while the detail string is stored as the item's code.
                String nameCode = org_addr_arr.optJSONObject(i).optString("code");
                circleItem.setDesc(AppUtils.getLocationText(nameCode));
                circleItem.setCode(org_addr_arr.getJSONObject(i).optString("detail"));
                circleItem.setName(nameCode);
                this.org_addr_arr.add(circleItem);
            }
        }
        this.org_character = data.optInt("org_character");
        this.org_scale = data.optInt("org_scale");
        this.org_name = data.optString("org_name");
        this.company_type = data.optString("company_type");
        this.custom_category = data.optString("custom_category");
        // The address list is replaced only when address_list is an array. Elements that are not
        // objects are skipped. A missing province or city becomes null instead of an empty string
        // because of the explicit null fallback.
        if (data.has("address_list")) {
            JSONArray addressArray = data.optJSONArray("address_list");
            if (addressArray != null) {
                ArrayList<Address> addresses = new ArrayList<>();
                for (int i = 0; i < addressArray.length(); i++) {
                    JSONObject addressJson = addressArray.optJSONObject(i);
                    if (addressJson != null) {
                        addresses.add(new Address(addressJson.optString("province", null), addressJson.optString("city", null)));
                    }
                }
                this.address_list = addresses;
            }
        }
        this.setEmail(data.optString("email"));
        // Like the other fields, telephone is read with optString, so a response without
        // telephone yields an empty string.
        this.setTelephone(data.optString("telephone"));

        ArrayList<String> addrs = new ArrayList<>();
        // The null check sits in the loop condition, so a missing array gives an empty list;
        // getString can throw a JSONException, which parseData passes on to its caller.
        for (int i = 0; org_addr != null && i < org_addr.length(); i++) {
            addrs.add(org_addr.getString(i));
        }
        this.org_addr = addrs;
        sid = data.optString("sid");

    }

    public String getOrgName() {
        return org_name;
    }

    public void setOrgName(String org_name) {
        this.org_name = org_name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getMembers() {
        return members;
    }

    public long getTopics() {
        return topics;
    }

    public long getViews() {
        return views;
    }

    public int getCateId() {
        return cate_id;
    }

    public void setCateId(int cateId) {
        this.cate_id = cateId;
    }

    public int getParentCateId() {
        return parent_cate_id;
    }

    public void setParentCateId(int parentCateId) {
        this.parent_cate_id = parentCateId;
    }

    public String getCateName() {
        return cate_name;
    }

    public void setCateName(String cateName) {
        this.cate_name = cateName;
    }

    public void setParentCateName(String parentCateName) {
        this.parent_cate_name = parentCateName;
    }

    public String getOwnerUid() {
        return owner_uid;
    }

    public String getOwnerUsername() {
        return owner_username;
    }

    public boolean isOwner() {
        // Only the value 1 counts; any other number, including 2 or -1, means false.
        return is_owner == 1;
    }

    /**
     * The owner counts as owner for the backend only while the circle's service (service_expire,
     * in seconds) has not run out.
     */
    public boolean isEffectiveOwner() {
        // Worked case: a stored value of 2000 is scaled to 2000000 and compared with the current
        // time in milliseconds, so the result is true only while that product is larger.
        return isOwner() && service_expire * 1000L > System.currentTimeMillis();
    }

    /**
     * Unlike the other role getters, this returns the raw int and not a boolean.
     */
    public int getAssistant() {
        return is_assistant;
    }

    public boolean isManager() {
        // True only for 1, the same rule as isOwner.
        return is_manager == 1;
    }

    public boolean isMember() {
        return is_member == 1;
    }

    public boolean isBasics() {
        return isBasics;
    }

    public boolean isMembers() {
        return isMembers;
    }

    public boolean isNameAuditing() {
        return isNameAuditing;
    }

    public void setNameAuditing(boolean nameAuditing) {
        this.isNameAuditing = nameAuditing;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public boolean isTop() {
        // True only when member_info gave istop as 1 or setIstop was given 1.
        return istop == 1;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public boolean isPrivacy() {
        // True only when privacy is 1, whether it came from member_info or setPrivacy.
        return privacy == 1;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public long getServiceExpire() {
        // Returns the value exactly as parseData stored it, that is, already multiplied by 1000.
        return service_expire;
    }

    public String getAreaId() {
        return area_id;
    }

    public void setAreaId(String area_id) {
        this.area_id = area_id;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public int getUnreadResume() {
        return unread_resume;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts a null diamond and records that, so the reader gets null back at
        // the same position.
        dest.writeParcelable(diamond, flags);
        dest.writeString(gid);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(desc);
        dest.writeInt(members);
        dest.writeLong(topics);
        dest.writeLong(views);
        dest.writeInt(limits);
        dest.writeString(create_platform);
        dest.writeString(sid);
        dest.writeInt(access_type);
        dest.writeInt(status);
        dest.writeInt(cate_id);
        dest.writeInt(parent_cate_id);
        dest.writeString(cate_name);
        dest.writeString(parent_cate_name);
        dest.writeString(owner_uid);
        dest.writeString(owner_username);
        dest.writeInt(is_owner);
        dest.writeInt(is_assistant);
        dest.writeInt(is_manager);
        dest.writeInt(is_member);
        dest.writeInt(is_unaudited);
        dest.writeInt(is_guest);
        dest.writeInt(is_allow_view_members);
        // Booleans are written as one byte, true as 1, to match the nonzero check in the Parcel
        // constructor.
        dest.writeByte(isBasics ? (byte) 1 : (byte) 0);
        dest.writeByte(isTopics ? (byte) 1 : (byte) 0);
        dest.writeByte(isMembers ? (byte) 1 : (byte) 0);
        dest.writeByte(isFiles ? (byte) 1 : (byte) 0);
        dest.writeByte(isNameAuditing ? (byte) 1 : (byte) 0);
        dest.writeByte(isResume ? (byte) 1 : (byte) 0);
        dest.writeByte(isReport ? (byte) 1 : (byte) 0);
        dest.writeByte(isCommend ? (byte) 1 : (byte) 0);
        dest.writeByte(isPower ? (byte) 1 : (byte) 0);
        dest.writeString(newName);
        dest.writeString(tradeName);
        dest.writeInt(istop);
        dest.writeInt(alias_name);
        dest.writeInt(privacy);
        dest.writeString(qrcode);
        dest.writeInt(allow_view_members);
        dest.writeString(reply_allow_cates);
        dest.writeString(topic_allow_cates);
        dest.writeByte(is_allow_tweet ? (byte) 1 : (byte) 0);
        // Written exactly as stored, so the value is not scaled again on the reading side.
        dest.writeLong(service_expire);
        dest.writeString(area_id);
        dest.writeInt(has_topic);
        dest.writeInt(has_commend);
        dest.writeInt(unread_resume);
        dest.writeInt(has_recruit);
        // Pairs with createStringArrayList in the constructor.
        dest.writeStringList(org_addr);
        // writeList records each element's type, which is why the reader passes a class loader to
        // readList.
        dest.writeList(org_addr_arr);
        dest.writeInt(org_scale);
        dest.writeInt(org_character);
        dest.writeString(org_name);
        dest.writeString(email);
        dest.writeString(telephone);
        dest.writeString(company_type);
        dest.writeString(custom_category);
        // Elements are written without class names and must be read back with Address.CREATOR.
        dest.writeTypedList(address_list);
    }

    /**
     * 单位地址：省、市
     */
    public static class Address implements Parcelable {

        /**
         * Uses the Parcel constructor, reading province and then city.
         */
        public static final Creator<Address> CREATOR = new Creator<Address>() {
            @Override
            public Address createFromParcel(Parcel source) {
                return new Address(source);
            }

            @Override
            public Address[] newArray(int size) {
                return new Address[size];
            }
        };
        private String province;
        private String city;

        /**
         * Either value may be null, as parseData passes null when a key is missing.
         */
        public Address(String province, String city) {
            this.province = province;
            this.city = city;
        }

        /**
         * Reads province then city, the same order writeToParcel writes them.
         */
        protected Address(Parcel in) {
            province = in.readString();
            city = in.readString();
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(province);
            dest.writeString(city);
        }
    }

    /**
     * 钻石标签
     */
    public static class Diamond implements Parcelable {

        /**
         * Restores icon, url, score and isSend through the Parcel constructor.
         */
        public static final Creator<Diamond> CREATOR = new Creator<Diamond>() {
            @Override
            public Diamond createFromParcel(Parcel source) {
                return new Diamond(source);
            }

            @Override
            public Diamond[] newArray(int size) {
                return new Diamond[size];
            }
        };
        public String icon;
        public String url;
        public int score;
        /**
         * Starts false and is not touched by parseData, so it changes only through direct
         * assignment or a parcel.
         */
        public boolean isSend = false;


        public Diamond() {
        }

        protected Diamond(Parcel in) {
            icon = in.readString();
            url = in.readString();
            score = in.readInt();
            // isSend travels as an int rather than a byte, and only the value 1 reads back as
            // true.
            isSend = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(icon);
            dest.writeString(url);
            dest.writeInt(score);
            // Writes 1 or 0 so the constructor's comparison with 1 restores the same boolean.
            dest.writeInt(isSend ? 1 : 0);

        }

    }
}
