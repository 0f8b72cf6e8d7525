/*
 * Local contact or group row, persisted by ActiveAndroid with only group_id and contact_id as
 * columns. Display fields are filled as a set, either by applyShowName for a person or by
 * setAsGroup or setGroupShowName for a group: showName, nameFirstChar, firstCharacter and sortKey.
 * rightType marks the row kind and switches getFirstCharacter to "*" for kinds 2 to 4. Group rows
 * collect children in memberList, and getRightText reports their count. Instances move through a
 * Parcel and are equal when their contactId matches.
 */
package com.main.disk.contact.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.main.common.utils.ValidationUtils;
import com.main.common.utils.pinyin.PinyinUtils;
import com.main.disk.contact.device.DeviceContact;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 本地联系人
 */
@Table(name = ContactLocalModel.TABLE_NAME)
public class ContactLocalModel extends Model implements Parcelable, Comparable, SelectableContact {

    public static final String TABLE_NAME = "contact_local_model";
    private static final String GROUP_ID = "group_id";
    private static final String CONTACT_ID = "contact_id";

    public static final Creator<ContactLocalModel> CREATOR = new Creator<ContactLocalModel>() {
        @Override
        public ContactLocalModel createFromParcel(Parcel in) {
            return new ContactLocalModel(in);
        }

        @Override
        public ContactLocalModel[] newArray(int size) {
            return new ContactLocalModel[size];
        }
    };


    /**
     * Stored in the database but not written to the Parcel, so a parcelled copy has 0 here.
     */
    @Column(name = GROUP_ID)
    private long groupId;
    @Column(name = CONTACT_ID)
    private long contactId;

    private String showName;
    private List<String> phoneNumber;
    private String phoneNumShow;

    /**
     * The first visible character of showName, which takes two chars when the name starts with a
     * surrogate pair.
     */
    private String nameFirstChar;
    /**
     * Index letter used to bucket the row; getFirstCharacter may override it with "*".
     */
    private String firstCharacter;

    private String content;

    /**
     * Pinyin of the name. Unnamed rows get "~" and group rows get "g".
     */
    private String sortKey;

    private boolean isSelected = false;
    private ArrayList<ContactLocalModel> memberList;
    /**
     * Row kind: 1 by default and 6 after either group setter. Values 2, 3 and 4 make
     * getFirstCharacter return "*".
     */
    private int rightType = 1;
    /**
     * Not parcelled, so it is null on a copy read from a Parcel.
     */
    private DeviceContact deviceContact;

    public ContactLocalModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. groupId, phoneNumShow,
     * isSelected and deviceContact are not carried and come back as defaults.
     */
    protected ContactLocalModel(Parcel in) {
        contactId = in.readLong();
        showName = in.readString();
        phoneNumber = in.createStringArrayList();
        nameFirstChar = in.readString();
        firstCharacter = in.readString();
        content = in.readString();
        sortKey = in.readString();
        memberList = in.createTypedArrayList(ContactLocalModel.CREATOR);
        rightType = in.readInt();
    }

    public DeviceContact getDeviceContact() {
        return deviceContact;
    }

    public void setDeviceContact(DeviceContact deviceContact) {
        this.deviceContact = deviceContact;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public long getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets all display fields from one name. Two chars are kept when they form a supplementary
     * character, so an emoji-led name is not split. For example, "Zoe" gives nameFirstChar "Z" and
     * sortKey from PinyinUtils. With applyNamePinyin true, firstCharacter is that raw char;
     * otherwise it is the first letter of its pinyin initials. An empty or null name uses the
     * no-name string, "#" and "~", which puts the row after letters in plain character order.
     */
    public void applyShowName(String name, boolean applyNamePinyin) {
        if (!TextUtils.isEmpty(name)) {
            this.showName = name;
            if (name.length() >= 2 && ValidationUtils.isSupplementaryChar(name.substring(0, 2))) {
                nameFirstChar = name.substring(0, 2);
            } else {
                nameFirstChar = name.substring(0, 1);
            }
            sortKey = PinyinUtils.toPinyin(name);
            if (applyNamePinyin) {
                firstCharacter = nameFirstChar;
            } else {
                firstCharacter = PinyinUtils.getFirstLetter(PinyinUtils.toInitials(nameFirstChar));
            }
        } else {
            showName = DiskApplication.getInstance().getString(R.string.contact_no_name2);
            nameFirstChar = showName.substring(0, 1);
            firstCharacter = "#";
            sortKey = "~";
        }
    }

    /**
     * Turns this row into the generic group header with a fixed name, rightType 6 and sortKey "g".
     */
    public void setAsGroup() {
        showName = DiskApplication.getInstance().getString(R.string.contact_group);
        nameFirstChar = showName.substring(0, 1);
        firstCharacter = DiskApplication.getInstance().getString(R.string.contact_group_char);
        rightType = 6;
        sortKey = "g";
    }


    /**
     * An empty name keeps the previous showName and nameFirstChar, but the row is still marked as
     * a group.
     */
    public void setGroupShowName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.showName = name;
            nameFirstChar = name.substring(0, 1);
        }
        firstCharacter = DiskApplication.getInstance().getString(R.string.contact_group_char);
        rightType = 6;
        sortKey = "g";
    }


    public void setPhoneNumber(List<String> phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getFirstCharacter() {
        // Rows of kind 2 to 4 are pooled under "*" whatever their name.
        switch (rightType) {
            case 2:
            case 3:
            case 4:
                return "*";
            default:
                return firstCharacter;
        }
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    @Override
    public String getPhoneNumberLocation(String phoneNum) {
        return null;
    }

    public String getSortKey() {
        return sortKey;
    }

    @Override
    public boolean isFavour() {
        return false;
    }

    @Override
    public List<String> getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    @Override
    public String getNameFirstChar() {
        return nameFirstChar;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getISearchId() {
        // The contact id as text, for example 42 gives "42".
        return contactId + "";
    }

    @Override
    public String getPhoneDeleteTime() {
        return null;
    }

    @Override
    public int getRightType() {
        return rightType;
    }

    @Override
    public String getRightText() {
        // The member count as text, "0" when no members were added.
        return (memberList == null ? 0 : memberList.size()) + "";
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }

    /**
     * Creates the list on first use, so rows without members keep it null.
     */
    public void addMember(ContactLocalModel contactLocalModel) {
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        memberList.add(contactLocalModel);
    }

    public ArrayList<ContactLocalModel> getMemberList() {
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        return memberList;
    }

    @Override
    public int compareTo(Object o) {
        ContactLocalModel other = (ContactLocalModel) o;
        return compareByName(other);
    }


    /**
     * Uses a Chinese-locale Collator, fetched on each call. Both rows need showName set, for
     * example by applyShowName.
     */
    public int compareByName(ContactLocalModel other) {
        Collator CHINA_COMPARE = Collator.getInstance(Locale.CHINESE);
        return CHINA_COMPARE.compare(showName, other.getShowName());
    }


    /**
     * Identity is contactId alone, so two rows with equal ids but different names are equal;
     * hashCode uses the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactLocalModel that = (ContactLocalModel) o;

        return contactId == that.contactId;

    }

    @Override
    public int hashCode() {
        return Objects.hash(contactId);
    }

    @Override
    public void setSelect(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean getSelect() {
        return isSelected;
    }

    /**
     * The order here must match the Parcel constructor; adding a field needs a matching read in
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeString(showName);
        dest.writeStringList(phoneNumber);
        dest.writeString(nameFirstChar);
        dest.writeString(firstCharacter);
        dest.writeString(content);
        dest.writeString(sortKey);
        // Members are written with the same CREATOR, so nested groups are parcelled recursively.
        dest.writeTypedList(memberList);
        dest.writeInt(rightType);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "ContactLocalModel{" +
                "groupId=" + groupId +
                ", contactId=" + contactId +
                ", showName='" + showName + '\'' +
                ", phoneNumber=" + phoneNumber +
                ", phoneNumShow='" + phoneNumShow + '\'' +
                ", nameFirstChar='" + nameFirstChar + '\'' +
                ", firstCharacter='" + firstCharacter + '\'' +
                ", content='" + content + '\'' +
                ", sortKey='" + sortKey + '\'' +
                ", isSelected=" + isSelected +
                ", memberList=" + memberList +
                ", rightType=" + rightType +
                ", deviceContact=" + deviceContact +
                '}';
    }
}
