/*
 * Converts contacts between the device-side model objects and JSON, and builds display text for
 * them. Going out, toMap builds nested long-key maps, and mapToJson serializes them through the
 * recursive writeMap, writeCollection and writeValue helpers. toSortedMap builds the same data as
 * key-sorted maps with index-wrapped list entries, which flattenToText turns into repeatable text
 * for toSearchText to hash. Coming in, parseContacts and parseContact read either long keys or
 * short keys, chosen by for2999, and use the toXxxTypeCode lookups to turn label strings into
 * platform type codes; the toXxxTypeName lookups map those codes back to label strings. The label
 * getters, toItemList, getDisplayName and formatAddress prepare text for display, and the getters
 * read strings through the application's resources.
 */
package com.main.disk.contact.codec;

import android.content.res.Resources;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.HashUtils;
import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceAvatar;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceEvent;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DeviceLabel;
import com.main.disk.contact.device.DeviceNickName;
import com.main.disk.contact.device.DeviceNote;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceRelation;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.device.DeviceWebsite;
import com.main.disk.contact.model.ContactIdentity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Every member is static, and the only static field is a final compiled pattern, so no call
 * depends on an earlier call having been made.
 */
public class ContactConverter {

    /**
     * Matches one character at a time: a whitespace character, an opening or closing parenthesis,
     * or a hyphen. For example, "(12) 3-4" has four matches: "(", ")", the space and "-".
     */
    private static final Pattern SEPARATOR_PATTERN = Pattern.compile("\\s|\\(|\\)|-");

    /**
     * A null contact gives null. Otherwise the result is the JSON of toMap's structure, and
     * because that structure is built from HashMaps, the key order in the text is not fixed.
     */
    public static String toJson(DeviceContact contact) {
        Map<String, Object> data = null;
        if (contact != null) {
            data = toMap(contact);
            return mapToJson(data);
        } else {
            return null;
        }
    }

    /**
     * The contact's content hash: the contact as a key-sorted map, flattened, then hashed (SHA-1),
     * so two contacts with the same fields give the same text. A null contact flattens to "".
     */
    public static String toSearchText(DeviceContact contact) {
        // toSortedMap puts no unique_id, member_id or avatar into the map, so two records with the
        // same fields but different ids or avatars give the same hash.
        Map<String, Object> sortMap = toSortedMap(contact);

        String result = HashUtils.sha1(flattenToText(sortMap));
        return result;
    }

    /**
     * A null map is the only input that returns null. Keys are written as String.valueOf(key), and
     * nested maps and collections are written recursively through writeValue.
     */
    public static String mapToJson(Map<?, ?> data) {
        String json = null;

        if (data == null) {
            return json;
        } else {
            JSONStringer jsonStr = new JSONStringer();
            try {
                writeMap(data, jsonStr);
            } catch (JSONException e) {
                // The JSONException is printed and swallowed here, so the caller never sees it and
                // still receives the stringer's toString() result below.
                e.printStackTrace();
            }
            json = jsonStr.toString();

            return json;
        }
    }

    /**
     * Builds the long-key map that mapToJson writes and that parseContact(json, false) reads back.
     * unique_id is put unconditionally; every other key is added only when its text is non-empty
     * or its nested map or list has entries, so a missing field and an empty field look the same
     * in the output.
     */
    public static Map<String, Object> toMap(DeviceContact contact) {

        if (contact == null) {
            return null;
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();

        // Unique Id
        dataMap.put("unique_id", contact.getId());

        // Note
        DeviceNote note = contact.getNote();
        // A note object whose text is empty adds no "note" key.
        if (note != null && !TextUtils.isEmpty(note.getNote())) {
            dataMap.put("note", note.getNote());
        }

        // Name
        Map<String, Object> namesMap = new HashMap<String, Object>();
        // The structured name parts and the separate nickname share one map. That map is added
        // under "name" only when at least one of them has text.
        DeviceStructuredName name = contact.getStructuredName();
        if (name != null) {
            String firstString = name.getGivenName();
            if (!TextUtils.isEmpty(firstString)) {
                // When ContactUtils.isSingleNonGbkChar accepts the value, a trailing space is
                // appended, so the stored text is that one character plus a space. The middle and
                // family names below get the same padding; toSortedMap copies the names without
                // it.
                if (ContactUtils.isSingleNonGbkChar(firstString))
                    firstString = firstString + " ";
                namesMap.put("first", firstString);
            }

            String middleString = name.getMiddleName();
            if (!TextUtils.isEmpty(middleString)) {
                if (ContactUtils.isSingleNonGbkChar(middleString))
                    middleString = middleString + " ";
                namesMap.put("middle", middleString);
            }

            String lastString = name.getFamilyName();
            if (!TextUtils.isEmpty(lastString)) {
                if (ContactUtils.isSingleNonGbkChar(lastString))
                    lastString = lastString + " ";
                namesMap.put("last", lastString);
            }

            if (!TextUtils.isEmpty(name.getPrefix())) {
                namesMap.put("prefix", name.getPrefix());
            }
            if (!TextUtils.isEmpty(name.getSuffix())) {
                namesMap.put("suffix", name.getSuffix());
            }
            if (!TextUtils.isEmpty(name.getGivenNamePhonetic())) {
                namesMap.put("first_phone_tic", name.getGivenNamePhonetic());
            }
            if (!TextUtils.isEmpty(name.getMiddleNamePhonetic())) {
                namesMap.put("middle_phone_tic", name.getMiddleNamePhonetic());
            }
            if (!TextUtils.isEmpty(name.getFamilyNamePhonetic())) {
                namesMap.put("last_phone_tic", name.getFamilyNamePhonetic());
            }
        }

        // The nickname is stored inside the name map under "nick", and readName reads it back from
        // that same object.
        DeviceNickName nickName = contact.getNickName();
        if (nickName != null && !TextUtils.isEmpty(nickName.getNickName())) {
            namesMap.put("nick", nickName.getNickName());
        }
        // If the contact has no name parts and no nickname, no "name" key is written at all.
        if (!namesMap.isEmpty()) {
            dataMap.put("name", namesMap);
        }

        // Organization
        if (contact.hasOrganizations()) {
            // Only the first organization is written. Its department goes out under "jobtitle",
            // the same key readOrganization reads back into setDepartment, so writing and reading
            // stay symmetric.
            DeviceOrganization organization = contact.getOrganizations().get(0);
            if (!TextUtils.isEmpty(organization.getOrganization())) {
                dataMap.put("organization", organization.getOrganization());
            }

            if (!TextUtils.isEmpty(organization.getDepartment())) {
                dataMap.put("jobtitle", organization.getDepartment());
            }
        }


        // Properties
        Map<String, Object> propertyMap = new HashMap<String, Object>();

        // Phone number
        if (contact.hasPhoneNumbers()) {
            // Each non-null phone becomes a {label, value} map. The label comes from
            // toPhoneTypeName: a known type such as Phone.TYPE_HOME is written as "HOME", while
            // the custom type 0 writes the stored label text, for example "Office".
            List<DevicePhoneNumber> phoneNumbers = contact.getPhoneNumbers();

            List<Map<String, String>> phoneNumberList = new ArrayList<Map<String, String>>();

            for (DevicePhoneNumber phoneNumber : phoneNumbers) {
                if (phoneNumber == null) {
                    continue;
                }

                Map<String, String> phoneNumberMap = new HashMap<String, String>();

                // label
                String phoneTypeName = toPhoneTypeName(phoneNumber);
                if (!TextUtils.isEmpty(phoneTypeName)) {
                    phoneNumberMap.put("label", phoneTypeName);
                }

                // value
                if (!TextUtils.isEmpty(phoneNumber.getNumber())) {
                    phoneNumberMap.put("value", phoneNumber.getNumber());
                }
                // Unlike toSortedMap, this adds the map even when both label and value are
                // missing, so the "tel" list keeps one element for every non-null phone.
                phoneNumberList.add(phoneNumberMap);
            }

            // The list is non-empty exactly when at least one non-null phone was seen, and only
            // then is "tel" put.
            if (!phoneNumberList.isEmpty()) {
                propertyMap.put("tel", phoneNumberList);
            }
        }

        // Events

        if (contact.hasEvents()) {
            List<DeviceEvent> events = contact.getEvents();

            List<Map<String, String>> eventList = new ArrayList<Map<String, String>>();

            for (DeviceEvent event : events) {
                if (event == null) {
                    continue;
                }
                // Type 3 is Event.TYPE_BIRTHDAY. A birthday is taken out of the date list and
                // placed under the top-level "birthday" key, which readBasicInfo turns back into a
                // birthday event. With several birthdays, the last non-empty value wins, because
                // each put replaces the previous one.
                if (event.getType() == 3) {
                    if (!TextUtils.isEmpty(event.getValue())) {
                        dataMap.put("birthday", event.getValue());
                    }
                    continue;
                }
                Map<String, String> eventMap = new HashMap<String, String>();

                // label
                String dateTypeName = toDateTypeName(event);
                if (!TextUtils.isEmpty(dateTypeName)) {
                    eventMap.put("label", dateTypeName);
                }

                // value
                if (!TextUtils.isEmpty(event.getValue())) {
                    eventMap.put("value", event.getValue());
                }

                // As with phones, an event whose label and value are both empty still adds an
                // empty map here.
                eventList.add(eventMap);
            }

            if (!eventList.isEmpty()) {
                propertyMap.put("date", eventList);
            }
        }

        // Emails
        if (contact.hasEmails()) {
            List<DeviceEmail> emails = contact.getEmails();

            List<Map<String, String>> emailList = new ArrayList<Map<String, String>>();

            for (DeviceEmail email : emails) {
                if (email == null) {
                    continue;
                }

                Map<String, String> emailMap = new HashMap<String, String>();

                // label
                String emailTypeName = toEmailTypeName(email);
                if (!TextUtils.isEmpty(emailTypeName)) {
                    emailMap.put("label", emailTypeName);
                }

                // value
                if (!TextUtils.isEmpty(email.getValue())) {
                    emailMap.put("value", email.getValue());
                }

                emailList.add(emailMap);
            }

            if (!emailList.isEmpty()) {
                propertyMap.put("email", emailList);
            }
        }

        // Websites
        if (contact.hasWebsites()) {
            List<DeviceWebsite> websites = contact.getWebsites();

            List<Map<String, String>> websiteList = new ArrayList<Map<String, String>>();

            for (DeviceWebsite website : websites) {
                if (website == null) {
                    continue;
                }

                Map<String, String> websiteMap = new HashMap<String, String>();

                // label
                String websiteTypeName = toWebsiteTypeName(website);
                if (!TextUtils.isEmpty(websiteTypeName)) {
                    websiteMap.put("label", websiteTypeName);
                }

                // value
                if (!TextUtils.isEmpty(website.getValue())) {
                    websiteMap.put("value", website.getValue());
                }

                websiteList.add(websiteMap);
            }

            if (!websiteList.isEmpty()) {
                propertyMap.put("url", websiteList);
            }
        }

        // avatar
        if (contact.getAvatar() != null) {
            // The avatar fields are stored crosswise: getUrl goes under "key", getPath under
            // "hash" and getThumbnail under "url". readAvatar applies the reverse mapping, so the
            // two must change together. An avatar object is written even when its fields are null.
            Map<String, String> avatar = new HashMap<>();
            avatar.put("key", contact.getAvatar().getUrl());
            avatar.put("hash", contact.getAvatar().getPath());
            avatar.put("url", contact.getAvatar().getThumbnail());
            propertyMap.put("avatar", avatar);
        }


        // IMs
        if (contact.hasIms()) {
            List<DeviceIm> ims = contact.getIms();

            List<Map<String, Object>> imList = new ArrayList<Map<String, Object>>();

            for (DeviceIm im : ims) {
                if (im == null) {
                    continue;
                }

                Map<String, String> imMap = new HashMap<String, String>();
                // label
                String imProtocolName = toImProtocolName(im);
                if (!TextUtils.isEmpty(imProtocolName)) {
                    imMap.put("service", imProtocolName);
                }

                // value
                if (!TextUtils.isEmpty(im.getValue())) {
                    imMap.put("username", im.getValue());
                }

                // Each IM entry nests the {service, username} map under "value" and repeats the
                // service name as "label". readIms reads only the nested value map and takes
                // service and username from there.
                Map<String, Object> iMM = new TreeMap<String, Object>();
                if (!TextUtils.isEmpty(imProtocolName)) {
                    iMM.put("label", imProtocolName);
                }

                if (!imMap.isEmpty()) {
                    iMM.put("value", imMap);
                }

                imList.add(iMM);
            }

            if (!imList.isEmpty()) {
                propertyMap.put("im", imList);
            }
        }

        // Relations
        if (contact.hasRelations()) {
            List<DeviceRelation> relations = contact.getRelations();

            List<Map<String, String>> relationList = new ArrayList<Map<String, String>>();

            for (DeviceRelation relation : relations) {
                if (relation == null) {
                    continue;
                }

                Map<String, String> relationMap = new HashMap<String, String>();

                // label
                String relationTypeName = toRelationTypeName(relation);
                if (!TextUtils.isEmpty(relationTypeName)) {
                    relationMap.put("label", relationTypeName);
                }

                // value
                if (!TextUtils.isEmpty(relation.getValue())) {
                    relationMap.put("value", relation.getValue());
                }

                relationList.add(relationMap);
            }

            if (!relationList.isEmpty()) {
                propertyMap.put("related", relationList);
            }
        }

        // Addresses
        if (contact.hasAddresses()) {
            List<DeviceAddress> addresses = contact.getAddresses();

            List<Map<String, Object>> addressList = new ArrayList<Map<String, Object>>();

            for (DeviceAddress address : addresses) {
                if (address == null) {
                    continue;
                }

                // addressMap holds the postal fields, and iAddressM wraps it as {value, label}.
                // The region is written under "state" and the postcode under "zip", which are the
                // keys readAddresses reads back.
                Map<String, String> addressMap = new HashMap<String, String>();

                Map<String, Object> iAddressM = new HashMap<String, Object>();


                // address fields
                if (!TextUtils.isEmpty(address.getStreet())) {
                    addressMap.put("street", address.getStreet());
                }
                if (!TextUtils.isEmpty(address.getCity())) {
                    addressMap.put("city", address.getCity());
                }
                if (!TextUtils.isEmpty(address.getRegion())) {
                    addressMap.put("state", address.getRegion());
                }
                if (!TextUtils.isEmpty(address.getCountry())) {
                    addressMap.put("country", address.getCountry());
                }
                if (!TextUtils.isEmpty(address.getPostcode())) {
                    addressMap.put("zip", address.getPostcode());
                }

                // An address with no postal text still adds an entry. That entry carries only its
                // label or, when the label is empty too, is an empty map.
                if (addressMap.size() > 0) {
                    iAddressM.put("value", addressMap);
                }

                // label
                String addressTypeName = toAddressTypeName(address);
                if (!TextUtils.isEmpty(addressTypeName)) {
                    iAddressM.put("label", addressTypeName);
                }
                addressList.add(iAddressM);
            }

            if (!addressList.isEmpty()) {
                propertyMap.put("address", addressList);
            }
        }


        // "property" is added only when some list was put or the contact has an avatar.
        if (propertyMap.size() > 0) {
            dataMap.put("property", propertyMap);
        }

        // member_id is written only when getMemberId has text; parseContact reads it from
        // "member_id" or "mid" and stores it with setMid.
        if (!TextUtils.isEmpty(contact.getMemberId())) {
            dataMap.put("member_id", contact.getMemberId());
        }
        return dataMap;
    }

    /**
     * Builds the map that toSearchText flattens and hashes. Every map level is a TreeMap, so keys
     * come out in alphabetical order whatever the insertion order. Each list element is wrapped as
     * {"0": entry}, {"1": entry} and so on, so the flattened text records each entry's position as
     * well as its content.
     */
    public static Map<String, Object> toSortedMap(DeviceContact contact) {

        if (contact == null) {
            return null;
        }
        // Only the fields added below affect the hash: note, name, organization, jobtitle,
        // birthday and property. The avatar is not among the properties.
        Map<String, Object> dataMap = new TreeMap<String, Object>();

        // Note
        DeviceNote note = contact.getNote();
        if (note != null && !TextUtils.isEmpty(note.getNote())) {
            dataMap.put("note", note.getNote());
        }

        // Name
        Map<String, Object> namesMap = new TreeMap<String, Object>();
        DeviceStructuredName name = contact.getStructuredName();
        if (name != null) {
            // The names are copied exactly as stored, with no padding. As a result, this text can
            // differ from toMap's for names that isSingleNonGbkChar accepts.
            if (!TextUtils.isEmpty(name.getGivenName())) {
                namesMap.put("first", name.getGivenName());
            }
            if (!TextUtils.isEmpty(name.getMiddleName())) {
                namesMap.put("middle", name.getMiddleName());
            }
            if (!TextUtils.isEmpty(name.getFamilyName())) {
                namesMap.put("last", name.getFamilyName());
            }
            if (!TextUtils.isEmpty(name.getPrefix())) {
                namesMap.put("prefix", name.getPrefix());
            }
            if (!TextUtils.isEmpty(name.getSuffix())) {
                namesMap.put("suffix", name.getSuffix());
            }
            if (!TextUtils.isEmpty(name.getGivenNamePhonetic())) {
                namesMap.put("first_phone_tic", name.getGivenNamePhonetic());
            }
            if (!TextUtils.isEmpty(name.getMiddleNamePhonetic())) {
                namesMap.put("middle_phone_tic", name.getMiddleNamePhonetic());
            }
            if (!TextUtils.isEmpty(name.getFamilyNamePhonetic())) {
                namesMap.put("last_phone_tic", name.getFamilyNamePhonetic());
            }
        }

        DeviceNickName nickName = contact.getNickName();
        if (nickName != null && !TextUtils.isEmpty(nickName.getNickName())) {
            namesMap.put("nick", nickName.getNickName());
        }
        if (!namesMap.isEmpty()) {
            dataMap.put("name", namesMap);
        }

        // Organization
        if (contact.hasOrganizations()) {
            // Insertion order does not matter in a TreeMap, so putting jobtitle before
            // organization gives the same key order that toMap's reverse sequence would.
            DeviceOrganization organization = contact.getOrganizations().get(0);
            if (!TextUtils.isEmpty(organization.getDepartment())) {
                dataMap.put("jobtitle", organization.getDepartment());
            }
            if (!TextUtils.isEmpty(organization.getOrganization())) {
                dataMap.put("organization", organization.getOrganization());
            }
        }

        // Properties
        Map<String, Object> propertyMap = new TreeMap<String, Object>();

        // Phone number
        if (contact.hasPhoneNumbers()) {
            List<DevicePhoneNumber> phoneNumbers = contact.getPhoneNumbers();

            List<Map<String, Object>> phoneNumberList = new ArrayList<Map<String, Object>>();

            // index counts only the entries that are kept. For example, if the first phone has
            // type 0 and no label or number, it is skipped, and the second phone is stored under
            // "0", not "1".
            int index = 0;

            for (DevicePhoneNumber phoneNumber : phoneNumbers) {
                if (phoneNumber == null) {
                    continue;
                }

                Map<String, String> phoneNumberMap = new TreeMap<String, String>();

                // label
                String phoneTypeName = toPhoneTypeName(phoneNumber);
                if (!TextUtils.isEmpty(phoneTypeName)) {
                    phoneNumberMap.put("label", phoneTypeName);
                }

                // value
                if (!TextUtils.isEmpty(phoneNumber.getNumber())) {
                    phoneNumberMap.put("value", phoneNumber.getNumber());
                }

                if (!phoneNumberMap.isEmpty()) {
                    // A HashMap is enough for this wrapper because it holds a single key, so its
                    // iteration order cannot vary.
                    Map<String, Object> iPhoneNumberM = new HashMap<String, Object>();
                    iPhoneNumberM.put(String.valueOf(index), phoneNumberMap);

                    phoneNumberList.add(iPhoneNumberM);

                    index++;
                }
            }

            if (!phoneNumberList.isEmpty()) {
                propertyMap.put("tel", phoneNumberList);
            }
        }

        // Events
        if (contact.hasEvents()) {
            List<DeviceEvent> events = contact.getEvents();

            List<Map<String, Object>> eventList = new ArrayList<Map<String, Object>>();

            int index = 0;

            for (DeviceEvent event : events) {
                if (event == null) {
                    continue;
                }
                // Birthdays go to the top-level "birthday" key here, as in toMap, so they are
                // hashed as part of the root map rather than inside the date list.
                if (event.getType() == 3) {
                    if (!TextUtils.isEmpty(event.getValue())) {
                        dataMap.put("birthday", event.getValue());
                    }
                    continue;
                }
                Map<String, String> eventMap = new TreeMap<String, String>();

                // label
                String eventTypeName = toDateTypeName(event);
                if (!TextUtils.isEmpty(eventTypeName)) {
                    eventMap.put("label", eventTypeName);
                }

                // value
                if (!TextUtils.isEmpty(event.getValue())) {
                    eventMap.put("value", event.getValue());
                }

                // An event is skipped, without using up an index, only when it has neither a label
                // nor a value. Because toDateTypeName names every non-zero type, in practice that
                // happens only for type 0 with no label and no value.
                if (!eventMap.isEmpty()) {
                    Map<String, Object> eventM = new TreeMap<String, Object>();
                    eventM.put(String.valueOf(index), eventMap);

                    eventList.add(eventM);

                    index++;
                }
            }

            if (!eventList.isEmpty()) {
                propertyMap.put("date", eventList);
            }
        }

        // Emails
        if (contact.hasEmails()) {
            List<DeviceEmail> emails = contact.getEmails();

            List<Map<String, Object>> emailList = new ArrayList<Map<String, Object>>();

            int index = 0;

            for (DeviceEmail email : emails) {
                if (email == null) {
                    continue;
                }

                Map<String, String> emailMap = new TreeMap<String, String>();

                // label
                String emailTypeName = toEmailTypeName(email);
                if (!TextUtils.isEmpty(emailTypeName)) {
                    emailMap.put("label", emailTypeName);
                }

                // value
                if (!TextUtils.isEmpty(email.getValue())) {
                    emailMap.put("value", email.getValue());
                }

                if (!emailMap.isEmpty()) {
                    Map<String, Object> emailM = new TreeMap<String, Object>();
                    emailM.put(String.valueOf(index), emailMap);
                    emailList.add(emailM);

                    index++;
                }
            }

            if (!emailList.isEmpty()) {
                propertyMap.put("email", emailList);
            }
        }

        // Websites
        if (contact.hasWebsites()) {
            List<DeviceWebsite> websites = contact.getWebsites();

            List<Map<String, Object>> websiteList = new ArrayList<Map<String, Object>>();

            int index = 0;
            for (DeviceWebsite website : websites) {
                if (website == null) {
                    continue;
                }

                Map<String, String> websiteMap = new TreeMap<String, String>();

                // label
                String websiteTypeName = toWebsiteTypeName(website);
                if (!TextUtils.isEmpty(websiteTypeName)) {
                    websiteMap.put("label", websiteTypeName);
                }

                // value
                if (!TextUtils.isEmpty(website.getValue())) {
                    websiteMap.put("value", website.getValue());
                }

                if (!websiteMap.isEmpty()) {
                    Map<String, Object> websiteM = new TreeMap<String, Object>();
                    websiteM.put(String.valueOf(index), websiteMap);
                    websiteList.add(websiteM);

                    index++;
                }
            }

            if (!websiteList.isEmpty()) {
                propertyMap.put("url", websiteList);
            }
        }

        // IMs
        if (contact.hasIms()) {
            List<DeviceIm> ims = contact.getIms();

            List<Map<String, Object>> imList = new ArrayList<Map<String, Object>>();

            int index = 0;

            for (DeviceIm im : ims) {
                if (im == null) {
                    continue;
                }

                Map<String, String> imMap = new TreeMap<String, String>();
                // label
                String imProtocolName = toImProtocolName(im);
                if (!TextUtils.isEmpty(imProtocolName)) {
                    imMap.put("service", imProtocolName);
                }

                // value
                if (!TextUtils.isEmpty(im.getValue())) {
                    imMap.put("username", im.getValue());
                }

                Map<String, Object> iMM = new TreeMap<String, Object>();
                if (!TextUtils.isEmpty(imProtocolName)) {
                    iMM.put("label", imProtocolName);
                }

                if (!imMap.isEmpty()) {
                    iMM.put("value", imMap);
                }

                // The IM entry is kept only when it has a label or a value map. Both come from the
                // same protocol name and username, so an IM with neither is skipped and takes no
                // index.
                if (!iMM.isEmpty()) {
                    Map<String, Object> iIMM = new TreeMap<String, Object>();
                    iIMM.put(String.valueOf(index), iMM);
                    imList.add(iIMM);

                    index++;
                }
            }

            if (!imList.isEmpty()) {
                propertyMap.put("im", imList);
            }
        }

        // Relations
        if (contact.hasRelations()) {
            List<DeviceRelation> relations = contact.getRelations();

            List<Map<String, Object>> relationList = new ArrayList<Map<String, Object>>();

            int index = 0;

            for (DeviceRelation relation : relations) {
                if (relation == null) {
                    continue;
                }

                TreeMap<String, String> relationMap = new TreeMap<String, String>();

                // label
                String relationTypeName = toRelationTypeName(relation);
                if (!TextUtils.isEmpty(relationTypeName)) {
                    relationMap.put("label", relationTypeName);
                }

                // value
                if (!TextUtils.isEmpty(relation.getValue())) {
                    relationMap.put("value", relation.getValue());
                }

                if (!relationMap.isEmpty()) {
                    Map<String, Object> relationM = new TreeMap<String, Object>();
                    relationM.put(String.valueOf(index), relationMap);
                    relationList.add(relationM);

                    index++;
                }
            }

            if (!relationList.isEmpty()) {
                propertyMap.put("related", relationList);
            }
        }

        if (contact.hasAddresses()) {
            List<DeviceAddress> addresses = contact.getAddresses();

            List<Map<String, Object>> addressList = new ArrayList<Map<String, Object>>();

            int index = 0;

            for (DeviceAddress address : addresses) {
                if (address == null) {
                    continue;
                }

                Map<String, String> addressMap = new TreeMap<String, String>();

                Map<String, Object> iAddressM = new TreeMap<String, Object>();

                // address fields
                if (!TextUtils.isEmpty(address.getStreet())) {
                    addressMap.put("street", address.getStreet());
                }
                if (!TextUtils.isEmpty(address.getCity())) {
                    addressMap.put("city", address.getCity());
                }
                if (!TextUtils.isEmpty(address.getRegion())) {
                    addressMap.put("state", address.getRegion());
                }
                if (!TextUtils.isEmpty(address.getCountry())) {
                    addressMap.put("country", address.getCountry());
                }
                if (!TextUtils.isEmpty(address.getPostcode())) {
                    addressMap.put("zip", address.getPostcode());
                }

                // As in toMap, the value map is attached only when some postal field has text.
                if (!addressMap.isEmpty()) {
                    iAddressM.put("value", addressMap);
                }

                // label
                String addressTypeName = toAddressTypeName(address);
                if (!TextUtils.isEmpty(addressTypeName)) {
                    iAddressM.put("label", addressTypeName);
                }

                // Unlike toMap, an address with no postal text and no label is dropped here
                // instead of being added as an empty map.
                if (!iAddressM.isEmpty()) {
                    Map<String, Object> iIAddressM = new TreeMap<String, Object>();
                    iIAddressM.put(String.valueOf(index), iAddressM);
                    addressList.add(iIAddressM);

                    index++;
                }
            }

            if (!addressList.isEmpty()) {
                propertyMap.put("address", addressList);
            }
        }


        if (!propertyMap.isEmpty()) {
            dataMap.put("property", propertyMap);
        }
        return dataMap;
    }

    /**
     * Concatenates each key with its value's text, depth first, in the map's iteration order, so
     * only sorted maps such as those from toSortedMap give a repeatable result. For example,
     * {name: {first: Ann, last: Lee}, note: x} gives "namefirstAnnlastLeenotex", and a tel list
     * [{0: {label: MOBILE, value: 123}}] gives "tel0labelMOBILEvalue123".
     */
    public static String flattenToText(Map<String, Object> sortMap) {
        if (sortMap == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        Iterator<Map.Entry<String, Object>> iter = sortMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();

            StringBuilder sbValue = new StringBuilder();
            // Only String, Map and List values add text. Any other value type, such as a number,
            // contributes nothing, and its key is then left out.
            if (entry.getValue() instanceof String) {
                sbValue.append(entry.getValue().toString());

            } else if (entry.getValue() instanceof Map) {
                Map<String, Object> temp = (Map<String, Object>) entry.getValue();
                sbValue.append(flattenToText(temp));

            } else if (entry.getValue() instanceof List) {
                // The list is cast to ArrayList and each element to a Map, which matches the
                // ArrayList-of-maps shape that toSortedMap builds. A list of any other shape would
                // throw ClassCastException here.
                ArrayList<Map<String, Object>> temp = (ArrayList<Map<String, Object>>) entry.getValue();
                Iterator iter2 = temp.iterator();
                while (iter2.hasNext()) {
                    sbValue.append(flattenToText((Map<String, Object>) iter2.next()));
                }
            }

            // A key is written only when its value produced text, so an empty nested map or list
            // leaves no trace of its key.
            if (sbValue.length() > 0) {
                sb.append(entry.getKey());
                sb.append(sbValue);
            }
        }

        return sb.toString();
    }

    /**
     * Maps a label name to its platform code; for example, "WORK_FAX" becomes Phone.TYPE_FAX_WORK.
     * readPhones calls this after setting the label. A null phone, a null label, "CUSTOM" and any
     * unknown name all give 0, the custom type, for which toPhoneTypeName returns the label text
     * itself. So a label "Office" survives being read and written back.
     */
    public static int toPhoneTypeCode(DevicePhoneNumber phoneNumber) {

        if (phoneNumber == null) {
            return 0;
        }
        int phoneTypeCode = 0;

        String phoneTypeName = phoneNumber.getLabel();
        if ("HOME".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_HOME;
        else if ("MOBILE".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_MOBILE;
        else if ("WORK".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_WORK;
        else if ("PAGER".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_PAGER;
        else if ("MAIN".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_MAIN;
        else if ("WORK_MAIN".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_COMPANY_MAIN;
        else if ("WORK_MOBILE".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_WORK_MOBILE;
        else if ("WORK_PAGER".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_WORK_PAGER;
        else if ("WORK_FAX".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_FAX_WORK;
        else if ("HOME_FAX".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_FAX_HOME;
        else if ("OTHER_FAX".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_OTHER_FAX;
        else if ("OTHER".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_OTHER;
        else if ("ASSISTANT".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_ASSISTANT;
        else if ("ISDN".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_ISDN;
        else if ("CALLBACK".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_CALLBACK;
        else if ("CAR".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_CAR;
        else if ("MMS".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_MMS;
        else if ("RADIO".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_RADIO;
        else if ("TELEX".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_TELEX;
        else if ("TTY_TDD".equals(phoneTypeName))
            phoneTypeCode = Phone.TYPE_TTY_TDD;
        else if ("CUSTOM".equals(phoneTypeName))
            phoneTypeCode = 0;

        return phoneTypeCode;
    }

    /**
     * Email labels follow the same scheme: "HOME", "WORK", "OTHER" and "MOBILE" map to their Email
     * constants, and every other label, including null and "CUSTOM", gives 0.
     */
    public static int toEmailTypeCode(DeviceEmail email) {

        if (email == null) {
            return 0;
        }

        int emailTypeCode = 0;

        String emailTypeName = email.getLabel();
        if ("HOME".equals(emailTypeName))
            emailTypeCode = Email.TYPE_HOME;
        else if ("WORK".equals(emailTypeName))
            emailTypeCode = Email.TYPE_WORK;
        else if ("OTHER".equals(emailTypeName))
            emailTypeCode = Email.TYPE_OTHER;
        else if ("MOBILE".equals(emailTypeName))
            emailTypeCode = Email.TYPE_MOBILE;
        else if ("CUSTOM".equals(emailTypeName))
            emailTypeCode = 0;

        return emailTypeCode;
    }

    /**
     * Only "HOME", "WORK" and "OTHER" map to StructuredPostal constants. Any other label gives 0,
     * so toAddressTypeName later returns that label text unchanged.
     */
    public static int toAddressTypeCode(DeviceAddress address) {

        if (address == null) {
            return 0;
        }

        int addressTypeCode = 0;
        String addressTypeName = address.getLabel();

        if ("HOME".equals(addressTypeName))
            addressTypeCode = StructuredPostal.TYPE_HOME;
        else if ("WORK".equals(addressTypeName))
            addressTypeCode = StructuredPostal.TYPE_WORK;
        else if ("OTHER".equals(addressTypeName))
            addressTypeCode = StructuredPostal.TYPE_OTHER;
        else if ("CUSTOM".equals(addressTypeName))
            addressTypeCode = 0;

        return addressTypeCode;
    }

    /**
     * A null IM gives 0, but an unmatched service name, including a null label, gives -1, the
     * custom protocol, rather than 0. readIms relies on that -1 to copy the service text into the
     * custom protocol.
     */
    public static int toImTypeCode(DeviceIm im) {

        if (im == null) {
            return 0;
        }

        int imTypeCode = 0;

        String imTypeName = im.getLabel();

        if ("AIM".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_AIM;
        else if ("GOOGLETALK".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_GOOGLE_TALK;
        else if ("ICQ".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_ICQ;
        else if ("JABBER".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_JABBER;
        else if ("MSN".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_MSN;
        else if ("QQ".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_QQ;
        else if ("SKYPE".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_SKYPE;
        else if ("YAHOO".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_YAHOO;
        else if ("NETMEETING".equals(imTypeName))
            imTypeCode = Im.PROTOCOL_NETMEETING;
        else
            // any other service, including "CUSTOM", is a custom protocol
            imTypeCode = -1;

        return imTypeCode;
    }

    /**
     * "HOMEPAGE" and "HOME" are separate names for separate Website codes. Unknown labels, null
     * and "CUSTOM" give 0, which keeps the label text as the name on the way back out.
     */
    public static int toWebsiteTypeCode(DeviceWebsite website) {

        if (website == null) {
            return 0;
        }

        int websiteTypeCode = 0;

        String websiteTypeName = website.getLabel();

        if ("HOMEPAGE".equals(websiteTypeName))
            websiteTypeCode = Website.TYPE_HOMEPAGE;
        else if ("HOME".equals(websiteTypeName))
            websiteTypeCode = Website.TYPE_HOME;
        else if ("WORK".equals(websiteTypeName))
            websiteTypeCode = Website.TYPE_WORK;
        else if ("BLOG".equals(websiteTypeName))
            websiteTypeCode = Website.TYPE_BLOG;
        else if ("OTHER".equals(websiteTypeName))
            websiteTypeCode = Website.TYPE_OTHER;
        else if ("PROFILE".equals(websiteTypeName))
            websiteTypeCode = Website.TYPE_PROFILE;
        else if ("FTP".equals(websiteTypeName))
            websiteTypeCode = Website.TYPE_FTP;
        else if ("CUSTOM".equals(websiteTypeName))
            websiteTypeCode = 0;

        return websiteTypeCode;
    }

    /**
     * "BIRTHDAY" gives Event.TYPE_BIRTHDAY, the type 3 that toMap and toSortedMap move to the
     * top-level "birthday" key. Unknown labels give 0.
     */
    public static int toDateTypeCode(DeviceEvent event) {

        if (event == null) {
            return 0;
        }

        int dateTypeCode = 0;

        String dateTypeName = event.getLabel();

        if ("ANNIVERSARY".equals(dateTypeName))
            dateTypeCode = CommonDataKinds.Event.TYPE_ANNIVERSARY;
        else if ("BIRTHDAY".equals(dateTypeName))
            dateTypeCode = CommonDataKinds.Event.TYPE_BIRTHDAY;
        else if ("OTHER".equals(dateTypeName))
            dateTypeCode = CommonDataKinds.Event.TYPE_OTHER;
        else if ("CUSTOM".equals(dateTypeName))
            dateTypeCode = 0;

        return dateTypeCode;
    }

    /**
     * Each of the fourteen named relations maps to its Relation constant. Any other label,
     * including null, gives 0, so a free-text relation label is kept as its own name.
     */
    public static int toRelationTypeCode(DeviceRelation relation) {

        if (relation == null) {
            return 0;
        }

        int relationTypeCode = 0;

        String relationTypeName = relation.getLabel();

        if ("ASSISTANT".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_ASSISTANT;
        else if ("BROTHER".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_BROTHER;
        else if ("CHILD".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_CHILD;
        else if ("DOMESTIC_PARTNER".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_DOMESTIC_PARTNER;
        else if ("FATHER".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_FATHER;
        else if ("FRIEND".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_FRIEND;
        else if ("MANAGER".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_MANAGER;
        else if ("MOTHER".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_MOTHER;
        else if ("PARENT".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_PARENT;
        else if ("PARTNER".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_PARTNER;
        else if ("REFERRED_BY".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_REFERRED_BY;
        else if ("RELATIVE".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_RELATIVE;
        else if ("SISTER".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_SISTER;
        else if ("SPOUSE".equals(relationTypeName))
            relationTypeCode = Relation.TYPE_SPOUSE;
        else if ("CUSTOM".equals(relationTypeName))
            relationTypeCode = 0;

        return relationTypeCode;
    }

    /**
     * Inverse of toPhoneTypeCode. Type 0 returns the stored label unchanged, which can be null or
     * empty, and toMap then writes no label. Each known type gives its upper-case name, and any
     * other non-zero type falls back to "MOBILE". For example, Phone.TYPE_FAX_HOME gives
     * "HOME_FAX", which toPhoneTypeCode maps back to the same code.
     */
    public static String toPhoneTypeName(DevicePhoneNumber phoneNumber) {

        if (phoneNumber == null) {
            return null;
        }

        String phoneTypeName = null;
        int phoneTypeCode = phoneNumber.getType();

        if (phoneTypeCode == 0) {
            return phoneNumber.getLabel();
        } else {
            if (phoneTypeCode == Phone.TYPE_HOME)
                phoneTypeName = "HOME";
            else if (phoneTypeCode == Phone.TYPE_MOBILE)
                phoneTypeName = "MOBILE";
            else if (phoneTypeCode == Phone.TYPE_WORK)
                phoneTypeName = "WORK";
            else if (phoneTypeCode == Phone.TYPE_PAGER)
                phoneTypeName = "PAGER";
            else if (phoneTypeCode == Phone.TYPE_MAIN)
                phoneTypeName = "MAIN";
            else if (phoneTypeCode == Phone.TYPE_COMPANY_MAIN)
                phoneTypeName = "WORK_MAIN";
            else if (phoneTypeCode == Phone.TYPE_WORK_MOBILE)
                phoneTypeName = "WORK_MOBILE";
            else if (phoneTypeCode == Phone.TYPE_WORK_PAGER)
                phoneTypeName = "WORK_PAGER";
            else if (phoneTypeCode == Phone.TYPE_FAX_WORK)
                phoneTypeName = "WORK_FAX";
            else if (phoneTypeCode == Phone.TYPE_FAX_HOME)
                phoneTypeName = "HOME_FAX";
            else if (phoneTypeCode == Phone.TYPE_OTHER_FAX)
                phoneTypeName = "OTHER_FAX";
            else if (phoneTypeCode == Phone.TYPE_OTHER)
                phoneTypeName = "OTHER";
            else if (phoneTypeCode == Phone.TYPE_ASSISTANT)
                phoneTypeName = "ASSISTANT";
            else if (phoneTypeCode == Phone.TYPE_ISDN)
                phoneTypeName = "ISDN";
            else if (phoneTypeCode == Phone.TYPE_CALLBACK)
                phoneTypeName = "CALLBACK";
            else if (phoneTypeCode == Phone.TYPE_CAR)
                phoneTypeName = "CAR";
            else if (phoneTypeCode == Phone.TYPE_MMS)
                phoneTypeName = "MMS";
            else if (phoneTypeCode == Phone.TYPE_RADIO)
                phoneTypeName = "RADIO";
            else if (phoneTypeCode == Phone.TYPE_TELEX)
                phoneTypeName = "TELEX";
            else if (phoneTypeCode == Phone.TYPE_TTY_TDD)
                phoneTypeName = "TTY_TDD";
            else
                phoneTypeName = "MOBILE";
        }

        return phoneTypeName;
    }

    /**
     * Type 0 returns the stored label. An unknown non-zero type gives "CUSTOM", which
     * toEmailTypeCode turns into 0 on the way back, so such an email is read back as a custom
     * email labelled "CUSTOM".
     */
    public static String toEmailTypeName(DeviceEmail email) {

        if (email == null) {
            return null;
        }

        String emailTypeName = null;
        int emailTypeCode = email.getType();
        if (emailTypeCode == 0) {
            return email.getLabel();
        } else {
            if (emailTypeCode == Email.TYPE_HOME)
                emailTypeName = "HOME";
            else if (emailTypeCode == Email.TYPE_MOBILE)
                emailTypeName = "MOBILE";
            else if (emailTypeCode == Email.TYPE_WORK)
                emailTypeName = "WORK";
            else if (emailTypeCode == Email.TYPE_OTHER)
                emailTypeName = "OTHER";
            else
                emailTypeName = "CUSTOM";
        }
        return emailTypeName;
    }

    /**
     * Type 0 returns the stored label. Home, work and other get their names, and any other
     * non-zero type gives "CUSTOM".
     */
    public static String toAddressTypeName(DeviceAddress address) {

        if (address == null) {
            return null;
        }

        String addressTypeName = null;
        int addressTypeCode = address.getType();
        if (addressTypeCode == 0) {
            return address.getLabel();
        } else {
            if (addressTypeCode == StructuredPostal.TYPE_HOME)
                addressTypeName = "HOME";
            else if (addressTypeCode == StructuredPostal.TYPE_WORK)
                addressTypeName = "WORK";
            else if (addressTypeCode == StructuredPostal.TYPE_OTHER)
                addressTypeName = "OTHER";
            else
                addressTypeName = "CUSTOM";

        }
        return addressTypeName;
    }

    /**
     * Chooses by getProtocol, not getType. -1 returns the custom protocol text, known protocols
     * return their names, and any other value gives "CUSTOM". toMap uses the result both as the
     * entry's label and as its service.
     */
    public static String toImProtocolName(DeviceIm im) {
        if (im == null) {
            return null;
        }

        String insTypeName = null;
        int imTypeCode = im.getProtocol();

        if (imTypeCode == -1) {
            return im.getCustomProtocol();
        } else {
            if (imTypeCode == Im.PROTOCOL_AIM)
                insTypeName = "AIM";
            else if (imTypeCode == Im.PROTOCOL_GOOGLE_TALK)
                insTypeName = "GOOGLETALK";
            else if (imTypeCode == Im.PROTOCOL_ICQ)
                insTypeName = "ICQ";
            else if (imTypeCode == Im.PROTOCOL_JABBER)
                insTypeName = "JABBER";
            else if (imTypeCode == Im.PROTOCOL_MSN)
                insTypeName = "MSN";
            else if (imTypeCode == Im.PROTOCOL_QQ)
                insTypeName = "QQ";
            else if (imTypeCode == Im.PROTOCOL_SKYPE)
                insTypeName = "SKYPE";
            else if (imTypeCode == Im.PROTOCOL_YAHOO)
                insTypeName = "YAHOO";
            else if (imTypeCode == Im.PROTOCOL_NETMEETING)
                insTypeName = "NETMEETING";
            else
                insTypeName = "CUSTOM";

        }

        return insTypeName;
    }

    /**
     * Type 0 returns the stored label, each of the seven known types returns its name, and
     * anything else gives "CUSTOM". toWebsiteTypeCode reverses all the named cases.
     */
    public static String toWebsiteTypeName(DeviceWebsite website) {
        if (website == null) {
            return null;
        }

        String websiteTypeName = null;
        int websiteTypeCode = website.getType();
        if (websiteTypeCode == 0) {
            return website.getLabel();
        } else {
            if (websiteTypeCode == Website.TYPE_HOMEPAGE)
                websiteTypeName = "HOMEPAGE";
            else if (websiteTypeCode == Website.TYPE_HOME)
                websiteTypeName = "HOME";
            else if (websiteTypeCode == Website.TYPE_WORK)
                websiteTypeName = "WORK";
            else if (websiteTypeCode == Website.TYPE_BLOG)
                websiteTypeName = "BLOG";
            else if (websiteTypeCode == Website.TYPE_OTHER)
                websiteTypeName = "OTHER";
            else if (websiteTypeCode == Website.TYPE_PROFILE)
                websiteTypeName = "PROFILE";
            else if (websiteTypeCode == Website.TYPE_FTP)
                websiteTypeName = "FTP";
            else
                websiteTypeName = "CUSTOM";
        }

        return websiteTypeName;
    }

    /**
     * Type 0 returns the stored label. Anniversary, birthday and other get their names, and any
     * other non-zero type gives "CUSTOM". readBasicInfo calls this on a fresh birthday event to
     * get the "BIRTHDAY" label.
     */
    public static String toDateTypeName(DeviceEvent event) {
        if (event == null) {
            return null;
        }

        String dateTypeName = null;
        int dateTypeCode = event.getType();
        if (dateTypeCode == 0) {
            return event.getLabel();
        } else {
            if (dateTypeCode == CommonDataKinds.Event.TYPE_ANNIVERSARY)
                dateTypeName = "ANNIVERSARY";
            else if (dateTypeCode == CommonDataKinds.Event.TYPE_BIRTHDAY)
                dateTypeName = "BIRTHDAY";
            else if (dateTypeCode == CommonDataKinds.Event.TYPE_OTHER)
                dateTypeName = "OTHER";
            else
                dateTypeName = "CUSTOM";
        }

        return dateTypeName;
    }

    /**
     * Type 0 returns the stored label, the fourteen known relation types return their names, and
     * anything else gives "CUSTOM". The names match those toRelationTypeCode accepts, so known
     * types survive a round trip.
     */
    public static String toRelationTypeName(DeviceRelation relation) {
        if (relation == null) {
            return null;
        }

        String relationTypeName = null;
        int relationTypeCode = relation.getType();
        if (relationTypeCode == 0) {
            return relation.getLabel();
        } else {
            if (relationTypeCode == Relation.TYPE_ASSISTANT)
                relationTypeName = "ASSISTANT";
            else if (relationTypeCode == Relation.TYPE_BROTHER)
                relationTypeName = "BROTHER";
            else if (relationTypeCode == Relation.TYPE_CHILD)
                relationTypeName = "CHILD";
            else if (relationTypeCode == Relation.TYPE_DOMESTIC_PARTNER)
                relationTypeName = "DOMESTIC_PARTNER";
            else if (relationTypeCode == Relation.TYPE_FATHER)
                relationTypeName = "FATHER";
            else if (relationTypeCode == Relation.TYPE_FRIEND)
                relationTypeName = "FRIEND";
            else if (relationTypeCode == Relation.TYPE_MANAGER)
                relationTypeName = "MANAGER";
            else if (relationTypeCode == Relation.TYPE_MOTHER)
                relationTypeName = "MOTHER";
            else if (relationTypeCode == Relation.TYPE_PARENT)
                relationTypeName = "PARENT";
            else if (relationTypeCode == Relation.TYPE_PARTNER)
                relationTypeName = "PARTNER";
            else if (relationTypeCode == Relation.TYPE_REFERRED_BY)
                relationTypeName = "REFERRED_BY";
            else if (relationTypeCode == Relation.TYPE_RELATIVE)
                relationTypeName = "RELATIVE";
            else if (relationTypeCode == Relation.TYPE_SISTER)
                relationTypeName = "SISTER";
            else if (relationTypeCode == Relation.TYPE_SPOUSE)
                relationTypeName = "SPOUSE";
            else
                relationTypeName = "CUSTOM";
        }
        return relationTypeName;
    }

    /**
     * Depends on DiskApplication.getInstance() giving the application instance.
     */
    public static Resources getResources2() {
        Resources res = DiskApplication.getInstance().getResources();
        return res;
    }

    /**
     * Uses Phone.getTypeLabel, which gives the stored label for the custom type and a localized
     * name for the other types. The phone must not be null, because its getters are called
     * directly.
     */
    public static String getPhoneLabel(DevicePhoneNumber phoneNumber) {
        Resources res = getResources2();
        String phoneLabel = Phone.getTypeLabel(res, phoneNumber.getType(), phoneNumber.getLabel()).toString();
        return phoneLabel;
    }

    /**
     * Same approach for addresses: StructuredPostal.getTypeLabel uses the stored label for the
     * custom type and localized text otherwise. The address must not be null.
     */
    public static String getAddressLabel(DeviceAddress address) {
        Resources res = getResources2();
        String label = StructuredPostal.getTypeLabel(res, address.getType(), address.getLabel()).toString();
        return label;
    }

    /**
     * Same approach for emails through Email.getTypeLabel. The email must not be null.
     */
    public static String getEmailLabel(DeviceEmail email) {
        Resources res = getResources2();
        String emailLabel = Email.getTypeLabel(res, email.getType(), email.getLabel()).toString();
        return emailLabel;
    }


    /**
     * Only the custom website type uses contact-specific text, taken from getRawValue. Every other
     * type gets the same R.string.website text.
     */
    public static String getWebsiteLabel(DeviceWebsite website) {
        String label;
        if (website.getType() == Website.TYPE_CUSTOM) {
            label = website.getRawValue();
        } else {
            label = getResources2().getString(R.string.website);
        }
        return label;
    }

    /**
     * Im.getProtocolLabel shows the custom protocol text for the custom protocol and the
     * platform's protocol name otherwise.
     */
    public static String getImLabel(DeviceIm im) {
        String imLabel =
                Im.getProtocolLabel(getResources2(), im.getProtocol(), im.getCustomProtocol()).toString();
        return imLabel;
    }


    /**
     * Passes the event's type and label to getEventLabel and converts the result to a String.
     */
    public static String getDateLabel(DeviceEvent event) {
        String dateLabel = getEventLabel(getResources2(), event.getType(), event.getLabel()).toString();
        return dateLabel;
    }

    /**
     * A custom type with a non-empty label returns that label. A custom type without a label, and
     * every other type, is looked up through Event.getTypeResource in the given resources.
     */
    public static CharSequence getEventLabel(Resources resources, int type, CharSequence label) {
        if (type == Event.TYPE_CUSTOM && !TextUtils.isEmpty(label)) {
            return label;
        } else {
            return resources.getText(Event.getTypeResource(Integer.valueOf(type)));
        }
    }

    /**
     * Returns the localized R.string.remark text from the application resources.
     */
    public static String getNoteLabel(DeviceNote note) {
        String label;
        label = getResources2().getString(R.string.remark);
        return label;
    }

    /**
     * Serializes given {@link Map} into {@link JSONStringer}.
     */
    private static void writeMap(Map<?, ?> map, JSONStringer stringer) throws JSONException {
        stringer.object();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // String.valueOf turns any key into text, which JSONStringer.key requires; toMap and
            // toSortedMap use only String keys.
            stringer.key(String.valueOf(entry.getKey()));
            writeValue(entry.getValue(), stringer);
        }
        stringer.endObject();
    }

    /**
     * Writes the elements in the collection's iteration order as a JSON array. Each element goes
     * through writeValue, so nested maps and collections recurse.
     */
    private static void writeCollection(Collection<?> collection, JSONStringer stringer) throws JSONException {
        stringer.array();
        for (Object e : collection) {
            writeValue(e, stringer);
        }
        stringer.endArray();
    }

    /**
     * Chooses how to write one value: null becomes JSON null, a Map becomes an object, a
     * Collection becomes an array, and anything else, such as a String or Long, is passed to
     * JSONStringer.value. Map is checked before Collection.
     */
    private static void writeValue(Object value, JSONStringer stringer) throws JSONException {
        if (value == null) {
            stringer.value(null);
        } else if (value instanceof Map) {
            writeMap((Map) value, stringer);
        } else if (value instanceof Collection) {
            writeCollection((Collection) value, stringer);
        } else {
            stringer.value(value);
        }
    }

    // ==================================================================================
    // results -> DeviceContact
    // ==================================================================================
    public static ArrayList<DeviceContact> parseContacts(JSONArray results) {
        // This overload goes through parseContact(json), which reads the short keys (for2999
        // true). A null or empty array gives an empty list, never null. Elements that are not JSON
        // objects are skipped, so the list can be shorter than the array.
        ArrayList<DeviceContact> contacts = new ArrayList<>();

        if (results != null && results.length() > 0) {
            int count = results.length();
            for (int i = 0; i < count; i++) {
                JSONObject json = results.optJSONObject(i);
                if (json != null) {
                    DeviceContact contact = parseContact(json);
                    contacts.add(contact);
                }
            }
        }

        return contacts;
    }

    /**
     * Same loop as the overload above, but the caller chooses long keys (false) or short keys
     * (true).
     */
    public static ArrayList<DeviceContact> parseContacts(JSONArray results, boolean for2999) {
        ArrayList<DeviceContact> contacts = new ArrayList<>();

        if (results != null && results.length() > 0) {
            int count = results.length();
            for (int i = 0; i < count; i++) {
                JSONObject json = results.optJSONObject(i);
                if (json != null) {
                    DeviceContact contact = parseContact(json, for2999);
                    contacts.add(contact);
                }
            }
        }

        return contacts;
    }

    /**
     * Defaults to the short keys.
     */
    public static DeviceContact parseContact(JSONObject json) {
        return parseContact(json, true);
    }

    /**
     * The order of the readers matters for events. readBasicInfo adds the birthday event before
     * readProperties adds the date list, so a birthday, when present, is the first event.
     * readOrganization is given the top-level object, not the property object.
     */
    public static DeviceContact parseContact(JSONObject json, boolean for2999) {
        DeviceContact contact = new DeviceContact();
        readBasicInfo(contact, json, for2999);
        readName(contact, json, for2999);
        readProperties(contact, json, for2999);
        readOrganization(contact, json, for2999);

        return contact;
    }

    private static void readBasicInfo(DeviceContact contact, JSONObject json, boolean for2999) {
        // Key names depend on for2999: "uid" and "mid" in short form, "unique_id" and "member_id"
        // in long form. optString gives "" for a missing key, so absent ids are not set, and a
        // numeric JSON value such as 42 is read as "42". Text that is not a decimal long makes
        // Long.parseLong throw NumberFormatException out of parseContact.
        String sUniqueId = json.optString(for2999
                ? "uid"
                : "unique_id");
        if (!TextUtils.isEmpty(sUniqueId)) {
            contact.setId(Long.parseLong(sUniqueId));
        }

        String sMemberId = json.optString(for2999
                ? "mid"
                : "member_id");
        if (!TextUtils.isEmpty(sMemberId)) {
            contact.setMid(Long.parseLong(sMemberId));
        }
        // contact group
        String group = json.optString("group");
        if (!TextUtils.isEmpty(group)) {
            contact.setGroup(group);
        }

        contact.setGroup(group);

        String diff = json.optString("diff");
        if (!TextUtils.isEmpty(diff)) {
            contact.setDiff(diff);
        }
        // hash is always set, to "" when the key is missing, and favour defaults to false.
        contact.setHash(json.optString("hash"));
        contact.setFavour(json.optBoolean("favour", false));
        // A present birthday key adds a TYPE_BIRTHDAY event even when its value is empty. Its
        // label is derived from that type by toDateTypeName, giving "BIRTHDAY".
        if (json.has(for2999
                ? "bir"
                : "birthday")) {
            DeviceEvent event = new DeviceEvent();
            event.setType(Event.TYPE_BIRTHDAY);
            event.setLabel(toDateTypeName(event));
            event.setValue(json.optString(for2999
                    ? "bir"
                    : "birthday"));
            contact.addEvent(event);
        }

        // A note is created whenever the key exists, even with empty text.
        if (json.has("note")) {
            DeviceNote note = new DeviceNote();
            note.setNote(json.optString("note"));
            contact.setNote(note);
        }

        // Each group_id element is read with optString, so numeric ids become their decimal text.
        // The list is set only when the array has at least one element.
        JSONArray groupIds = json.optJSONArray("group_id");
        if (groupIds != null && groupIds.length() > 0) {
            ArrayList<String> groupList = new ArrayList<>();
            for (int i = 0; i < groupIds.length(); i++) {
                groupList.add(groupIds.optString(i));
            }
            contact.setGroupList(groupList);
        }
    }

    private static void readName(DeviceContact contact, JSONObject json, boolean for2999) {
        // Returns without setting a name or nickname when the name object is missing. Otherwise
        // every name part is set, to "" when its key is absent.
        JSONObject names = json.optJSONObject(for2999
                ? "n"
                : "name");
        if (names == null)
            return;

        DeviceStructuredName name = new DeviceStructuredName();
        name.setGivenName(names.optString(for2999
                ? "f"
                : "first"));
        name.setMiddleName(names.optString(for2999
                ? "m"
                : "middle"));
        name.setFamilyName(names.optString(for2999
                ? "l"
                : "last"));
        name.setSuffix(names.optString(for2999
                ? "s"
                : "suffix"));
        name.setPrefix(names.optString(for2999
                ? "p"
                : "prefix"));
        name.setGivenNamePhonetic(names.optString(for2999
                ? "fpt"
                : "first_phone_tic"));
        name.setMiddleNamePhonetic(names.optString(for2999
                ? "mpt"
                : "middle_phone_tic"));
        name.setFamilyNamePhonetic(names.optString(for2999
                ? "lpt"
                : "last_phone_tic"));
        contact.setStructuredName(name);

        // In short form the nickname key is "n" inside the name object. The nickname object is
        // always set here, possibly with "" as its text.
        String sNickName = names.optString(for2999
                ? "n"
                : "nick");
        DeviceNickName nickName = new DeviceNickName();
        nickName.setNickName(sNickName);
        contact.setNickName(nickName);
    }

    /**
     * The property object may be null; each reader checks for that and then does nothing. The
     * avatar key is "avatar" in both forms, so readAvatar takes no for2999.
     */
    public static void readProperties(DeviceContact contact, JSONObject json, boolean for2999) {
        JSONObject properties = json.optJSONObject(for2999
                ? "p"
                : "property");
        readIms(contact, properties, for2999);
        readUrls(contact, properties, for2999);
        readPhones(contact, properties, for2999);
        readAddresses(contact, properties, for2999);
        readDates(contact, properties, for2999);
        readRelations(contact, properties, for2999);
        readEmails(contact, properties, for2999);
        readAvatar(contact, properties);
    }

    /**
     * Reverses toMap's avatar mapping: "key" goes back to the url, "hash" to the path and "url" to
     * the thumbnail. Missing fields become "".
     */
    private static void readAvatar(DeviceContact contact, JSONObject properties) {
        if (properties != null) {
            JSONObject json = properties.optJSONObject("avatar");
            if (json != null) {
                DeviceAvatar avatar = new DeviceAvatar();
                avatar.setUrl(json.optString("key"));
                avatar.setPath(json.optString("hash"));
                avatar.setThumbnail(json.optString("url"));
                contact.setAvatar(avatar);
            }
        }
    }

    /**
     * Each entry's service and username are read from the nested value object, not from the
     * entry's label. The label is set first because toImTypeCode reads it, and the type is set
     * equal to the protocol. Entries without a value object are skipped.
     */
    private static void readIms(DeviceContact contact, JSONObject properties, boolean for2999) {
        if (properties != null) {
            JSONArray jsonArray = properties.optJSONArray(for2999
                    ? "i"
                    : "im");
            if (jsonArray != null) {
                JSONObject json;
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    JSONObject object = json.optJSONObject(for2999
                            ? "v"
                            : "value");

                    if (object != null) {
                        DeviceIm im = new DeviceIm();
                        String service = object.optString("service");
                        im.setLabel(service);
                        im.setValue(object.optString("username"));
                        im.setProtocol(toImTypeCode(im));
                        im.setType(im.getProtocol());

                        // An unknown service gives protocol -1, so the service text is also stored
                        // as the custom protocol, which is what toImProtocolName returns for -1.
                        // For example, service "work-chat" comes back out as "work-chat".
                        if (im.getProtocol() == -1) {
                            im.setCustomProtocol(service);
                        }
                        contact.addIm(im);
                    }
                }
            }
        }
    }

    /**
     * The label must be set before toWebsiteTypeCode, which reads it. An unknown label gives type
     * 0, and the label text is kept as the name.
     */
    private static void readUrls(DeviceContact contact, JSONObject properties, boolean for2999) {
        if (properties != null) {
            JSONArray jsonArray = properties.optJSONArray(for2999
                    ? "u"
                    : "url");
            if (jsonArray != null) {
                JSONObject json;
                int count = jsonArray.length();

                for (int i = 0; i < count; i++) {
                    json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }

                    DeviceWebsite website = new DeviceWebsite();
                    String label = json.optString(for2999
                            ? "l"
                            : "label");
                    website.setValue(json.optString(for2999
                            ? "v"
                            : "value"));
                    website.setLabel(label);
                    website.setType(toWebsiteTypeCode(website));
                    contact.addWebsite(website);
                }
            }
        }
    }

    /**
     * As with websites, the label is set before toPhoneTypeCode reads it. For example, label
     * "HOME_FAX" gives Phone.TYPE_FAX_HOME, while "Office" gives 0 and stays as the label.
     */
    private static void readPhones(DeviceContact contact, JSONObject properties, boolean for2999) {
        if (properties != null) {
            JSONArray jsonArray = properties.optJSONArray(for2999
                    ? "t"
                    : "tel");
            if (jsonArray != null) {
                JSONObject json;
                int count = jsonArray.length();

                for (int i = 0; i < count; i++) {
                    json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }


                    DevicePhoneNumber phone = new DevicePhoneNumber();
                    String label = json.optString(for2999
                            ? "l"
                            : "label");
                    phone.setNumber(json.optString(for2999
                            ? "v"
                            : "value"));
                    phone.setLabel(label);
                    phone.setType(toPhoneTypeCode(phone));

                    // The "location" key is the same in both forms, and its text is stored with
                    // setLabel2; it is "" when missing.
                    String number = json.optString("location");
                    phone.setLabel2(number);

                    contact.addPhoneNumber(phone);

                }
            }
        }
    }

    /**
     * The label and type are set for every entry that is a JSON object, so an entry without a
     * value object still adds an address that has only a label.
     */
    private static void readAddresses(DeviceContact contact, JSONObject properties,
                                      boolean for2999) {
        if (properties != null) {
            JSONArray jsonArray = properties.optJSONArray(for2999
                    ? "a"
                    : "address");
            if (jsonArray != null) {
                JSONObject json;
                int count = jsonArray.length();

                for (int i = 0; i < count; i++) {
                    json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }

                    DeviceAddress address = new DeviceAddress();
                    String label = json.optString(for2999
                            ? "l"
                            : "label");
                    address.setLabel(label);
                    address.setType(toAddressTypeCode(address));


                    JSONObject object = json.optJSONObject(for2999
                            ? "v"
                            : "value");
                    // "state" is read into the region and "zip" into the postcode, matching the
                    // keys toMap writes.
                    if (object != null) {
                        address.setCity(object.optString("city"));
                        address.setCountry(object.optString("country"));
                        address.setPostcode(object.optString("zip"));
                        address.setRegion(object.optString("state"));
                        address.setStreet(object.optString("street"));
                    }
                    contact.addAddress(address);

                }
            }
        }
    }

    /**
     * Each entry's label is turned into a type by toDateTypeCode, so "ANNIVERSARY", "BIRTHDAY" and
     * "OTHER" get platform codes and any other label gives type 0 with its text kept.
     */
    private static void readDates(DeviceContact contact, JSONObject properties, boolean for2999) {
        if (properties != null) {
            JSONArray jsonArray = properties.optJSONArray(for2999
                    ? "d"
                    : "date");
            if (jsonArray != null) {
                JSONObject json;
                int count = jsonArray.length();

                for (int i = 0; i < count; i++) {
                    json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }

                    DeviceEvent event = new DeviceEvent();
                    String label = json.optString(for2999
                            ? "l"
                            : "label");
                    event.setLabel(label);
                    event.setType(toDateTypeCode(event));

                    String value = json.optString(for2999
                            ? "v"
                            : "value");
                    event.setValue(value);
                    contact.addEvent(event);

                }
            }
        }
    }

    /**
     * Relation labels go through toRelationTypeCode after being set. Unknown labels give type 0,
     * so free text such as "Coach" is kept as the label.
     */
    private static void readRelations(DeviceContact contact, JSONObject properties, boolean for2999) {
        if (properties != null) {
            JSONArray jsonArray = properties.optJSONArray(for2999
                    ? "r"
                    : "related");
            if (jsonArray != null) {
                JSONObject json;
                int count = jsonArray.length();

                for (int i = 0; i < count; i++) {
                    json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }

                    DeviceRelation relation = new DeviceRelation();
                    String label = json.optString(for2999
                            ? "l"
                            : "label");
                    relation.setLabel(label);
                    relation.setType(toRelationTypeCode(relation));

                    String value = json.optString(for2999
                            ? "v"
                            : "value");
                    relation.setValue(value);
                    contact.addRelation(relation);

                }
            }
        }
    }

    /**
     * Email labels go through toEmailTypeCode after being set, and the address text comes from the
     * value key. Entries that are not JSON objects are skipped.
     */
    private static void readEmails(DeviceContact contact, JSONObject properties, boolean for2999) {
        if (properties != null) {
            JSONArray jsonArray = properties.optJSONArray(for2999
                    ? "e"
                    : "email");
            if (jsonArray != null) {
                JSONObject json;
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }

                    DeviceEmail email = new DeviceEmail();
                    String label = json.optString(for2999
                            ? "l"
                            : "label");
                    email.setLabel(label);
                    email.setType(toEmailTypeCode(email));

                    String value = json.optString(for2999
                            ? "v"
                            : "value");
                    email.setValue(value);

                    contact.addEmail(email);
                }
            }
        }
    }

    /**
     * An organization is added whenever the object is non-null, even when both texts are "". The
     * job title is stored in the department field, matching what toMap writes under "jobtitle".
     */
    private static void readOrganization(DeviceContact contact, JSONObject obj, boolean for2999) {
        if (obj != null) {
            String organization = obj.optString(for2999
                    ? "org"
                    : "organization");
            String jobtitle = obj.optString(for2999
                    ? "job"
                    : "jobtitle");

            DeviceOrganization deviceOrganization = new DeviceOrganization();

            deviceOrganization.setOrganization(organization);
            deviceOrganization.setDepartment(jobtitle);

            contact.addOrganization(deviceOrganization);
        }
    }

    // ==================================================================================

    public static List<ContactIdentity> toItemList(DeviceContact contact) {
        // Collects a contact's displayable items in a fixed order: phones, emails, IMs, events,
        // organization labels, addresses, websites, then the note. A null contact gives an empty
        // list.
        List<ContactIdentity> itemList = new ArrayList<>();
        if (contact == null)
            return itemList;


        // skip phone numbers whose item name was already added
        if (contact.hasPhoneNumbers()) {
            // Phones are de-duplicated by getItemName: the first phone with a given item name is
            // kept and later ones are skipped. For example, item names [A, B, A] keep the first
            // two phones. The other kinds are added without de-duplication.
            List<DevicePhoneNumber> list = contact.getPhoneNumbers();
            List<String> itemNames = new ArrayList<>();
            for (DevicePhoneNumber next : list) {
                String itemName = next.getItemName();
                // The size check only avoids a contains call on an empty list. ArrayList.contains
                // also matches null, so only the first phone with a null item name is kept.
                if (itemNames.size() > 0 && itemNames.contains(itemName)) {
                    continue;
                }
                itemNames.add(itemName);
                itemList.add(next);
            }
            itemNames.clear();
        }
        if (contact.hasEmails()) {
            for (DeviceEmail next : contact.getEmails()) {
                itemList.add(next);
            }
        }
        if (contact.hasIms()) {
            for (DeviceIm next : contact.getIms()) {
                itemList.add(next);
            }
        }
        if (contact.hasEvents()) {
            for (DeviceEvent next : contact.getEvents()) {
                itemList.add(next);
            }
        }
        // ------------------------------------------------------------------------
        if (contact.hasOrganizations()) {
            // Each organization adds up to two labels, company first and job title second, with
            // their captions taken from string resources. An empty field adds nothing. The labels
            // are collected first and appended as one block.
            DeviceLabel label;
            List<DeviceLabel> organizationLabels = new ArrayList<>();

            for (DeviceOrganization next : contact.getOrganizations()) {

                if (!TextUtils.isEmpty(next.getOrganization())) {
                    label = new DeviceLabel(5);
                    label.setValue(next.getOrganization());
                    label.setLabel(DiskApplication.getInstance().getString(R.string.contact_company));
                    organizationLabels.add(label);
                }

                if (!TextUtils.isEmpty(next.getDepartment())) {
                    label = new DeviceLabel(4);
                    label.setValue(next.getDepartment());
                    label.setLabel(DiskApplication.getInstance().getString(R.string.contact_job));
                    organizationLabels.add(label);
                }
            }
            itemList.addAll(organizationLabels);
        }
        // ------------------------------------------------------------------------
        if (contact.hasAddresses()) {
            List<DeviceAddress> addressList = contact.getAddresses();
            itemList.addAll(addressList);
        }
        // ------------------------------------------------------------------------
        if (contact.hasWebsites()) {
            List<DeviceWebsite> websiteList = contact.getWebsites();
            itemList.addAll(websiteList);
        }
        // ------------------------------------------------------------------------
        if (contact.getNote() != null) {
            // The note is added whenever the note object exists, even when its text is empty.
            itemList.add(contact.getNote());
        }
        return itemList;
    }

    /**
     * Chooses the order by script. If the names contain Chinese, family, middle and given names
     * are joined with no spaces. Otherwise given, middle and family names are joined with a space
     * after each of the first two, so given "Ann" and family "Lee" give "Ann Lee", while given
     * "Ann" alone gives "Ann " with a trailing space. A null name or an empty result returns the
     * default.
     */
    public static String getDisplayName(DeviceStructuredName structuredName, String defaultName) {
        StringBuilder sBuffer = new StringBuilder();
        if (structuredName != null) {
            // A null part becomes the text "null" in this probe string. That adds no Chinese
            // characters, so the test is unaffected.
            String chinese = structuredName.getFamilyName() +
                    structuredName.getMiddleName() +
                    structuredName.getGivenName();
            if (ContactUtils.containsChinese(chinese)) {
                if (!TextUtils.isEmpty(structuredName.getFamilyName())) {
                    sBuffer.append(structuredName.getFamilyName());
                }
                if (!TextUtils.isEmpty(structuredName.getMiddleName())) {
                    sBuffer.append(structuredName.getMiddleName());
                }
                if (!TextUtils.isEmpty(structuredName.getGivenName())) {
                    sBuffer.append(structuredName.getGivenName());
                }
            } else {
                if (!TextUtils.isEmpty(structuredName.getGivenName())) {
                    sBuffer.append(structuredName.getGivenName());
                    sBuffer.append(" ");
                }

                if (!TextUtils.isEmpty(structuredName.getMiddleName())) {
                    sBuffer.append(structuredName.getMiddleName());
                    sBuffer.append(" ");
                }

                if (!TextUtils.isEmpty(structuredName.getFamilyName())) {
                    sBuffer.append(structuredName.getFamilyName());
                }
            }
            String displayName = sBuffer.toString();
            if (!TextUtils.isEmpty(displayName)) {
                return displayName;
            }
        }
        return defaultName;
    }


    /**
     * Joins country, region, city, street and postcode, in that order, with single spaces. For
     * example, country "US", city "Springfield" and postcode "12345" give "US Springfield 12345".
     * A null address, or one with no field text, returns the default.
     */
    public static String formatAddress(DeviceAddress address, String defaultString) {
        StringBuilder sBuffer = new StringBuilder();
        if (address != null) {

            if (!TextUtils.isEmpty(address.getCountry())) {
                sBuffer.append(address.getCountry());
                sBuffer.append(" ");
            }

            if (!TextUtils.isEmpty(address.getRegion())) {
                sBuffer.append(address.getRegion());
                sBuffer.append(" ");

            }

            if (!TextUtils.isEmpty(address.getCity())) {
                sBuffer.append(address.getCity());
                sBuffer.append(" ");
            }

            if (!TextUtils.isEmpty(address.getStreet())) {
                sBuffer.append(address.getStreet());
                sBuffer.append(" ");
            }

            if (!TextUtils.isEmpty(address.getPostcode())) {
                sBuffer.append(address.getPostcode());
            }

            // The trim removes the space left after the last field when there is no postcode.
            String displayName = sBuffer.toString().trim();
            if (!TextUtils.isEmpty(displayName)) {
                return displayName;
            }
        }
        return defaultString;
    }

    /**
     * Is there a space in first name, middle name or last name
     *
     * @return True :There is a space in the first name,the middle name or last name
     */
    public static boolean hasSpaceInName(DeviceStructuredName name) {
        if (name != null) {
            // Logs all three name parts, nulls included, on every call with a non-null name.
            Logger.log("getGivenName：" + name.getGivenName() + "----getFamilyName：" + name.getFamilyName() + "----getMiddleName："
                    + name.getMiddleName());
            // Each part is trimmed before the check, so only inner spaces count: " Ann" gives
            // false and "Mary Ann" gives true. Only the space character is tested; tabs are not.
            if ((!TextUtils.isEmpty(name.getGivenName()) && name.getGivenName().trim().contains(" ")) ||
                    (!TextUtils.isEmpty(name.getFamilyName()) && name.getFamilyName().trim().contains(" ")) ||
                    (!TextUtils.isEmpty(name.getMiddleName()) && name.getMiddleName().trim().contains(" ")))
                return true;

        }

        return false;
    }

    public static String blankText(DeviceContact contact) {
        String result = "";

        return result;
    }

}
