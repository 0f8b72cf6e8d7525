/*
 * Models one contact for the Android contacts provider: identity fields, a single name, nickname
 * and note, and lists of phones, emails, addresses, organizations, websites, events, relations and
 * IMs. The add methods append one non-null entry and create the list on first use. The set methods
 * replace a list after pruning entries with empty display fields. The build methods turn fields
 * into ContactsContract.Data rows as ContentValues, each tagged with its MIME type and emitted
 * only when it holds a value. Name, nickname and note rows can carry a raw contact id, but the
 * list builders leave that column out.
 */
package com.main.disk.contact.device;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceContact {

    private long id;
    private String displayName;
    /**
     * addVersion adds to this, so the int wraps on overflow.
     */
    private int version;
    /**
     * Its first character decides what getIndexLetter returns.
     */
    private String sortKey;
    private String memberId;
    private DeviceStructuredName structuredName;
    private DeviceNickName nickName;
    private DeviceNote note;
    /**
     * Each list field stays null until an add or set call creates it; the has methods treat null
     * and empty alike, but the getters return the raw field, which may be null.
     */
    private List<DevicePhoneNumber> phoneNumbers;
    private List<DeviceEmail> emails;
    private List<DeviceAddress> addresses;
    private List<DeviceOrganization> organizations;
    private List<DeviceWebsite> websites;
    private List<DeviceEvent> events;
    private List<DeviceRelation> relations;
    private List<DeviceIm> ims;
    private DevicePhoto photo;
    private DeviceAvatar avatar;
    private String hash;
    private long mid;
    private String group;
    private String diff;
    /**
     * May stay null; getGroupList then hands out a new empty list.
     */
    private List<String> groupList;
    private boolean dirty;
    private boolean favour;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Adds a delta instead of replacing: version 3 after addVersion(2) becomes 5.
     */
    public void addVersion(int version) {
        this.version += version;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortKey() {
        return sortKey;
    }


    /**
     * Only ASCII letters become index letters, and their case is kept; any other first character
     * maps to "#". For example "Bob" gives "B", "zhao" gives "z", "9lives" or a non-Latin name
     * gives "#", and a null or empty sort key gives null.
     */
    public String getIndexLetter() {
        String key = getSortKey();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        char c = key.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c);
        }
        return "#";
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public DeviceStructuredName getStructuredName() {
        return structuredName;
    }

    public void setStructuredName(DeviceStructuredName structuredName) {
        this.structuredName = structuredName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public DeviceNickName getNickName() {
        return nickName;
    }

    public void setNickName(DeviceNickName nickName) {
        this.nickName = nickName;
    }

    public DeviceNote getNote() {
        return note;
    }

    public void setNote(DeviceNote note) {
        this.note = note;
    }

    public boolean hasPhoneNumbers() {
        return phoneNumbers != null && !phoneNumbers.isEmpty();
    }

    public boolean hasEmails() {
        return emails != null && !emails.isEmpty();
    }

    public boolean hasAddresses() {
        return addresses != null && !addresses.isEmpty();
    }

    public boolean hasOrganizations() {
        return organizations != null && !organizations.isEmpty();
    }

    public boolean hasWebsites() {
        return websites != null && !websites.isEmpty();
    }

    public boolean hasEvents() {
        return events != null && !events.isEmpty();
    }

    public boolean hasRelations() {
        return relations != null && !relations.isEmpty();
    }

    public boolean hasIms() {
        return ims != null && !ims.isEmpty();
    }

    /**
     * Unlike the list checks, this looks inside the note: a note object with empty text counts as
     * no note.
     */
    public boolean hasNote() {
        return note != null && !TextUtils.isEmpty(note.getNote());
    }

    /**
     * Returns the live list, so changes the caller makes reach this contact; null if the list was
     * never added to or set.
     */
    public List<DevicePhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<DeviceEmail> getEmails() {
        return emails;
    }

    public List<DeviceAddress> getAddresses() {
        return addresses;
    }

    public List<DeviceOrganization> getOrganizations() {
        return organizations;
    }

    public List<DeviceWebsite> getWebsites() {
        return websites;
    }

    public List<DeviceEvent> getEvents() {
        return events;
    }

    public List<DeviceRelation> getRelations() {
        return relations;
    }

    public List<DeviceIm> getIms() {
        return ims;
    }

    public DeviceAvatar getAvatar() {
        return avatar;
    }


    public void setAvatar(DeviceAvatar avatar) {
        this.avatar = avatar;
    }

    public boolean isFavour() {
        return favour;
    }

    public void setFavour(boolean favour) {
        this.favour = favour;
    }

    /**
     * The empty list returned for a null field is not stored, so adding to it does not change the
     * contact; use setGroupList instead.
     */
    public List<String> getGroupList() {
        if (groupList == null) {
            return new ArrayList<>();
        }
        return groupList;
    }

    public void setGroupList(List<String> groupList) {
        this.groupList = groupList;
    }

    /**
     * Scans events in list order and looks only at the first one that passes isAnniversary. It is
     * returned if its value is non-empty; otherwise the scan stops and null is returned, even when
     * a later match has a value. Null events are skipped, and a contact with no events gives null.
     */
    public DeviceEvent findBirthday() {
        if (hasEvents()) {
            for (DeviceEvent event : getEvents()) {
                if (event != null && event.isAnniversary()) {
                    if (!TextUtils.isEmpty(event.getValue())) {
                        return event;
                    } else {
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null is ignored and no duplicate check is done; the other add methods below follow the same
     * pattern.
     */
    public void addPhoneNumber(DevicePhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        if (phoneNumbers == null) {
            phoneNumbers = new ArrayList<>();
        }
        phoneNumbers.add(phoneNumber);
    }

    public void addEmail(DeviceEmail email) {
        if (email == null) {
            return;
        }
        if (emails == null) {
            emails = new ArrayList<>();
        }
        emails.add(email);
    }

    public void addAddress(DeviceAddress address) {
        if (address == null) {
            return;
        }
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        addresses.add(address);
    }

    public void addOrganization(DeviceOrganization organization) {
        if (organization == null) {
            return;
        }
        if (organizations == null) {
            organizations = new ArrayList<>();
        }
        organizations.add(organization);
    }

    public void addWebsite(DeviceWebsite website) {
        if (website == null) {
            return;
        }
        if (websites == null) {
            websites = new ArrayList<>();
        }
        websites.add(website);
    }

    public void addEvent(DeviceEvent event) {
        if (event == null) {
            return;
        }
        if (events == null) {
            events = new ArrayList<>();
        }
        events.add(event);
    }

    public void addRelation(DeviceRelation relation) {
        if (relation == null) {
            return;
        }
        if (relations == null) {
            relations = new ArrayList<>();
        }
        relations.add(relation);
    }

    public void addIm(DeviceIm im) {
        if (im == null) {
            return;
        }
        if (ims == null) {
            ims = new ArrayList<>();
        }
        ims.add(im);
    }

    /**
     * Replaces the phone list. The old contents are cleared first, so a null or empty argument
     * leaves an empty, non-null list. Each element must be non-null because pruning reads from it.
     */
    public void setPhoneNumbers(List<DevicePhoneNumber> phoneNumbers) {
        if (this.phoneNumbers == null) {
            this.phoneNumbers = new ArrayList<>();
        } else {
            this.phoneNumbers.clear();
        }
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            return;
        }
        Iterator<DevicePhoneNumber> itor = phoneNumbers.iterator();
        while (itor.hasNext()) {
            // The two branches of the check below reduce to one rule: an entry is kept when
            // getItemName is non-empty, whatever getRawValue returns. Rejected entries are removed
            // from the caller's list itself through the iterator, so the argument changes in place
            // and must support removal.
            DevicePhoneNumber item = itor.next();
            // 只保留 DisplayNumber 不为空的号码
            if (!((!TextUtils.isEmpty(item.getRawValue()) && !TextUtils.isEmpty(item.getItemName()))
                    || (TextUtils.isEmpty(item.getRawValue()) && !TextUtils.isEmpty(item.getItemName())))) {
                itor.remove();
            }
        }
        // Copies the surviving references, so later changes to the argument list do not affect
        // this contact, but the entry objects are shared.
        this.phoneNumbers.addAll(phoneNumbers);
    }

    /**
     * Same replace-and-prune pattern as setPhoneNumbers: emails with an empty label or an empty
     * value are removed from the argument, and the rest are copied in.
     */
    public void setEmails(List<DeviceEmail> emails) {
        if (this.emails == null) {
            this.emails = new ArrayList<>();
        } else {
            this.emails.clear();
        }
        if (emails == null || emails.isEmpty()) {
            return;
        }
        Iterator<DeviceEmail> iter = emails.iterator();
        while (iter.hasNext()) {
            DeviceEmail item = iter.next();
            if (TextUtils.isEmpty(item.getDisplayLabel()) || TextUtils.isEmpty(item.getItemName())) {
                iter.remove();
            }
        }
        this.emails.addAll(emails);
    }


    /**
     * Keeps an address only if it has a label and non-empty formatted text.
     */
    public void setAddresses(List<DeviceAddress> addresses) {
        if (this.addresses == null) {
            this.addresses = new ArrayList<>();
        } else {
            this.addresses.clear();
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Iterator<DeviceAddress> iter = addresses.iterator();
        while (iter.hasNext()) {
            DeviceAddress item = iter.next();
            // Calling getItemName here also refreshes each address's stored display text as a side
            // effect.
            if (TextUtils.isEmpty(item.getDisplayLabel()) || TextUtils.isEmpty(item.getItemName())) {
                iter.remove();
            }
        }
        this.addresses.addAll(addresses);
    }

    /**
     * Keeps a website only when both getRawValue and getItemName are non-empty; pruning edits the
     * argument list in place.
     */
    public void setWebsites(List<DeviceWebsite> websites) {
        if (this.websites == null) {
            this.websites = new ArrayList<>();
        } else {
            this.websites.clear();
        }
        if (websites == null || websites.isEmpty()) {
            return;
        }
        Iterator<DeviceWebsite> iter = websites.iterator();
        while (iter.hasNext()) {
            DeviceWebsite item = iter.next();
            if (TextUtils.isEmpty(item.getRawValue()) || TextUtils.isEmpty(item.getItemName())) {
                iter.remove();
            }
        }
        this.websites.addAll(websites);
    }

    /**
     * An IM needs a non-empty label and value to be kept; as with the other setters, the argument
     * loses the rejected entries.
     */
    public void setIms(List<DeviceIm> ims) {
        if (this.ims == null) {
            this.ims = new ArrayList<>();
        } else {
            this.ims.clear();
        }
        if (ims == null || ims.isEmpty()) {
            return;
        }
        Iterator<DeviceIm> iter = ims.iterator();
        while (iter.hasNext()) {
            DeviceIm item = iter.next();
            if (TextUtils.isEmpty(item.getDisplayLabel()) || TextUtils.isEmpty(item.getItemName())) {
                iter.remove();
            }
        }
        this.ims.addAll(ims);
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public DevicePhoto getPhoto() {
        return photo;
    }

    public void setPhoto(DevicePhoto photo) {
        this.photo = photo;
    }

    /**
     * Prints every field, including each list through its own toString, so the output grows with
     * the number of entries.
     */
    @Override
    public String toString() {
        return "DeviceContact{" +
                "id=" + id +
                ", displayName='" + displayName + '\'' +
                ", version=" + version +
                ", sortKey='" + sortKey + '\'' +
                ", member_id='" + memberId + '\'' +
                ", structuredName=" + structuredName +
                ", nickName=" + nickName +
                ", note=" + note +
                ", phoneNumbers=" + phoneNumbers +
                ", emails=" + emails +
                ", addresses=" + addresses +
                ", organizations=" + organizations +
                ", websites=" + websites +
                ", events=" + events +
                ", relations=" + relations +
                ", ims=" + ims +
                ", photo=" + photo +
                ", mAvatar=" + avatar +
                ", hash='" + hash + '\'' +
                ", mid=" + mid +
                ", group='" + group + '\'' +
                ", diff='" + diff + '\'' +
                ", groupList=" + groupList +
                ", dirty=" + dirty +
                ", favour=" + favour +
                '}';
    }

    /**
     * Builds the single structured name row. Only the first vararg is used, as RAW_CONTACT_ID, and
     * any others are ignored. Each name part is put only when non-empty, so empty parts leave
     * their column out of the row.
     */
    public ContentValues buildNameValues(String... argRawContactId) {
        ContentValues values = new ContentValues();
        if (argRawContactId != null && argRawContactId.length > 0) {
            values.put(ContactsContract.Data.RAW_CONTACT_ID, argRawContactId[0]);
        }
        if (structuredName != null) {
            if (!TextUtils.isEmpty(structuredName.getGivenName())) {
                values.put(StructuredName.GIVEN_NAME, structuredName.getGivenName()); // 名
            }
            if (!TextUtils.isEmpty(structuredName.getFamilyName())) {
                values.put(StructuredName.FAMILY_NAME, structuredName.getFamilyName()); // 姓
            }
            if (!TextUtils.isEmpty(structuredName.getMiddleName())) {
                values.put(StructuredName.MIDDLE_NAME, structuredName.getMiddleName()); // 中间名
            }
            if (!TextUtils.isEmpty(structuredName.getSuffix())) {
                values.put(StructuredName.SUFFIX, structuredName.getSuffix()); // 附加的名称
            }
            if (!TextUtils.isEmpty(structuredName.getPrefix())) {
                values.put(StructuredName.PREFIX, structuredName.getPrefix()); // 前缀的名字
            }

            // 发音
            if (!TextUtils.isEmpty(structuredName.getGivenNamePhonetic())) {
                values.put(StructuredName.PHONETIC_GIVEN_NAME, structuredName.getGivenNamePhonetic()); // 名字的发音
            }
            if (!TextUtils.isEmpty(structuredName.getMiddleNamePhonetic())) {
                values.put(StructuredName.PHONETIC_MIDDLE_NAME, structuredName.getMiddleNamePhonetic()); // 中间名字的发音
            }
            if (!TextUtils.isEmpty(structuredName.getFamilyNamePhonetic())) {
                values.put(StructuredName.PHONETIC_FAMILY_NAME, structuredName.getFamilyNamePhonetic()); // 姓氏的发音
            }
        }
        // The raw contact id counts toward this size, so buildNameValues("42") with no name parts
        // still returns a row holding only the id and MIME type, while a call with no id and no
        // name parts returns null.
        if (values.size() > 0) {
            values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            return values;
        }
        return null;
    }


    /**
     * Works like buildNameValues for the nickname text: null when there is neither an id nor a
     * nickname, otherwise a row tagged with the nickname MIME type.
     */
    public ContentValues buildNicknameValues(String... argRawContactId) {
        ContentValues values = new ContentValues();
        if (argRawContactId != null && argRawContactId.length > 0) {
            values.put(ContactsContract.Data.RAW_CONTACT_ID, argRawContactId[0]);
        }

        if (nickName != null && !TextUtils.isEmpty(nickName.getNickName())) {
            values.put(Nickname.NAME, nickName.getNickName());
        }

        if (values.size() > 0) {
            values.put(ContactsContract.Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE);
            return values;
        }
        return null;
    }

    /**
     * Same rule for the note text: a row is returned when an id was given or the note is
     * non-empty, otherwise null.
     */
    public ContentValues buildNoteValues(String... argRawContactId) {
        ContentValues values = new ContentValues();
        if (argRawContactId != null && argRawContactId.length > 0) {
            values.put(ContactsContract.Data.RAW_CONTACT_ID, argRawContactId[0]);
        }

        if (note != null && !TextUtils.isEmpty(note.getNote())) {
            values.put(Note.NOTE, note.getNote());
        }

        if (values.size() > 0) {
            values.put(ContactsContract.Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
            return values;
        }
        return null;
    }

    /**
     * Returns one row per non-null phone that has a number or a label, in list order, and an empty
     * list rather than null when nothing is written. The rows carry no RAW_CONTACT_ID.
     */
    public List<ContentValues> buildPhoneValues() {
        List<ContentValues> result = new ArrayList<>();
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            return result;
        }

        for (int i = 0; i < phoneNumbers.size(); i++) {
            DevicePhoneNumber item = phoneNumbers.get(i);
            if (item == null)
                continue;

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.getNumber())) {
                values.put(Phone.NUMBER, item.getNumber()); // 数字
            }

            // The type is written only when a label exists, and the label text only for the custom
            // type; a phone with a label but no number still yields a row without NUMBER.
            if (!TextUtils.isEmpty(item.getLabel())) {
                values.put(Phone.TYPE, item.getType());
                if (item.getType() == Phone.TYPE_CUSTOM) {
                    values.put(Phone.LABEL, item.getLabel());
                }
            }

            // A phone with neither a number nor a label is skipped, so the result can be shorter
            // than the list.
            if (values.size() > 0) {
                values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                result.add(values);
            }
        }
        return result;
    }

    /**
     * Same shape as buildPhoneValues: the value goes to Email.DATA, the type only when a label
     * exists, and the label only for Email.TYPE_CUSTOM.
     */
    public List<ContentValues> buildEmailValues() {
        List<ContentValues> result = new ArrayList<>();
        if (emails == null || emails.isEmpty()) {
            return result;
        }

        for (int i = 0; i < emails.size(); i++) {
            DeviceEmail item = emails.get(i);
            if (item == null)
                continue;

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.getValue())) {
                values.put(Email.DATA, item.getValue());
            }

            if (!TextUtils.isEmpty(item.getLabel())) {
                values.put(Email.TYPE, item.getType());
                if (item.getType() == Email.TYPE_CUSTOM) {
                    values.put(Email.LABEL, item.getLabel());
                }
            }

            if (values.size() > 0) {
                values.put(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
                result.add(values);
            }
        }
        return result;
    }

    /**
     * Writes one StructuredPostal row per non-null address that has at least one written field;
     * street, city, region, country, postcode and formatted address are each added only when
     * non-empty.
     */
    public List<ContentValues> buildAddressValues() {
        List<ContentValues> result = new ArrayList<>();
        if (addresses == null || addresses.isEmpty()) {
            return result;
        }

        final int size = addresses.size();
        for (int i = 0; i < size; i++) {
            DeviceAddress item = addresses.get(i);
            if (item == null)
                continue;

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.getStreet())) {
                values.put(StructuredPostal.STREET, item.getStreet());
            }

            if (!TextUtils.isEmpty(item.getCity())) {
                values.put(StructuredPostal.CITY, item.getCity());
            }

            if (!TextUtils.isEmpty(item.getRegion())) {
                values.put(StructuredPostal.REGION, item.getRegion());
            }

            if (!TextUtils.isEmpty(item.getCountry())) {
                values.put(StructuredPostal.COUNTRY, item.getCountry());
            }

            if (!TextUtils.isEmpty(item.getPostcode())) {
                values.put(StructuredPostal.POSTCODE, item.getPostcode());
            }

            if (!TextUtils.isEmpty(item.getFormattedAddress())) {
                values.put(StructuredPostal.FORMATTED_ADDRESS, item.getFormattedAddress());
            }

            // The type goes in only with a non-empty label, so an address with an empty label is
            // written without a TYPE column.
            if (!TextUtils.isEmpty(item.getLabel())) {
                values.put(StructuredPostal.TYPE, item.getType());
                if (item.getType() == StructuredPostal.TYPE_CUSTOM) {
                    values.put(StructuredPostal.LABEL, item.getLabel());
                }
            }

            if (values.size() > 0) {
                values.put(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
                result.add(values);
            }
        }

        return result;
    }

    /**
     * Maps the organization name to COMPANY and the job title to TITLE, plus department and job
     * description, each only when non-empty, with the same label-gated type and custom label.
     */
    public List<ContentValues> buildOrganizationValues() {
        List<ContentValues> result = new ArrayList<>();
        if (organizations == null || organizations.isEmpty()) {
            return result;
        }

        final int size = organizations.size();
        for (int i = 0; i < size; i++) {
            DeviceOrganization item = organizations.get(i);
            if (item == null)
                continue;

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.getOrganization())) {
                values.put(Organization.COMPANY, item.getOrganization()); // 组织
            }
            if (!TextUtils.isEmpty(item.getJobTitle())) {
                values.put(Organization.TITLE, item.getJobTitle()); // 称呼
            }
            if (!TextUtils.isEmpty(item.getDepartment())) {
                values.put(Organization.DEPARTMENT, item.getDepartment()); // 部门
            }
            if (!TextUtils.isEmpty(item.getJobDescription())) {
                values.put(Organization.JOB_DESCRIPTION, item.getJobDescription()); // 工作描述
            }

            if (!TextUtils.isEmpty(item.getLabel())) {
                values.put(Organization.TYPE, item.getType());
                if (item.getType() == Organization.TYPE_CUSTOM) {
                    values.put(Organization.LABEL, item.getLabel());
                }
            }

            if (values.size() > 0) {
                values.put(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
                result.add(values);
            }
        }

        return result;
    }

    /**
     * IM rows depend only on the value: when it is empty nothing is written for that entry, so
     * protocol and custom protocol never appear alone, and the label and type are not written at
     * all.
     */
    public List<ContentValues> buildImValues() {
        List<ContentValues> result = new ArrayList<>();
        if (ims == null || ims.isEmpty()) {
            return result;
        }

        final int size = ims.size();
        for (int i = 0; i < size; i++) {
            DeviceIm item = ims.get(i);
            if (item == null)
                continue;

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.getValue())) {
                values.put(Im.DATA, item.getValue()); //   聊天工具  信息 数据
                values.put(Im.PROTOCOL, item.getProtocol()); //   聊天工具  信息 描述
                // The custom name is written only when it is non-empty and the protocol is
                // Im.PROTOCOL_CUSTOM; a custom name under any other protocol is dropped.
                if (!TextUtils.isEmpty(item.getCustomProtocol()) && item.getProtocol() == Im.PROTOCOL_CUSTOM) {
                    values.put(Im.CUSTOM_PROTOCOL, item.getCustomProtocol()); //   聊天工具  信息 描述 标签
                }
            }

            if (values.size() > 0) {
                values.put(ContactsContract.Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
                result.add(values);
            }
        }

        return result;
    }

    /**
     * Puts the value into Website.URL, the type only when a label exists, and the label only for
     * Website.TYPE_CUSTOM.
     */
    public List<ContentValues> buildWebsiteValues() {
        List<ContentValues> result = new ArrayList<>();
        if (websites == null || websites.isEmpty()) {
            return result;
        }

        final int size = websites.size();
        for (int i = 0; i < size; i++) {
            DeviceWebsite item = websites.get(i);
            if (item == null)
                continue;

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.getValue())) {
                values.put(Website.URL, item.getValue()); //   站点  信息 数据 网址
            }

            if (!TextUtils.isEmpty(item.getLabel())) {
                values.put(Website.TYPE, item.getType());
                if (item.getType() == Website.TYPE_CUSTOM) {
                    values.put(Website.LABEL, item.getLabel()); //   站点  信息 描述 标签
                }
            }

            if (values.size() > 0) {
                values.put(ContactsContract.Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
                result.add(values);
            }
        }

        return result;
    }

    /**
     * Stores the value text unchanged as START_DATE, with no date parsing, plus the label-gated
     * type.
     */
    public List<ContentValues> buildEventValues() {
        List<ContentValues> result = new ArrayList<>();
        if (events == null || events.isEmpty()) {
            return result;
        }

        final int size = events.size();
        for (int i = 0; i < size; i++) {
            DeviceEvent item = events.get(i);
            if (item == null)
                continue;

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.getValue())) {
                values.put(Event.START_DATE, item.getValue()); //   事件  信息 数据
            }

            if (!TextUtils.isEmpty(item.getLabel())) {
                values.put(Event.TYPE, item.getType());
                if (item.getType() == Event.TYPE_CUSTOM) {
                    values.put(Event.LABEL, item.getLabel()); //   事件  信息 描述 标签
                }
            }

            if (values.size() > 0) {
                values.put(ContactsContract.Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
                result.add(values);
            }
        }

        return result;
    }

    /**
     * Puts getValue into Relation.NAME, plus the label-gated type; entries with neither a value
     * nor a label are skipped.
     */
    public List<ContentValues> buildRelationValues() {
        List<ContentValues> result = new ArrayList<>();
        if (relations == null || relations.isEmpty()) {
            return result;
        }

        final int size = relations.size();
        for (int i = 0; i < size; i++) {
            DeviceRelation item = relations.get(i);
            if (item == null)
                continue;

            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(item.getValue())) {
                values.put(Relation.NAME, item.getValue()); //   关系  信息 数据
            }

            if (!TextUtils.isEmpty(item.getLabel())) {
                values.put(Relation.TYPE, item.getType());
                if (item.getType() == Relation.TYPE_CUSTOM) {
                    values.put(Relation.LABEL, item.getLabel()); //   关系  信息 数据 标签
                }
            }

            if (values.size() > 0) {
                values.put(ContactsContract.Data.MIMETYPE, Relation.CONTENT_ITEM_TYPE);
                result.add(values);
            }
        }

        return result;
    }


}
