/*
 * Wraps a device contact for keyword search and list display. The constructor fixes the display
 * name and its pinyin forms once. matchesKeyword then tries the name, pinyin, phone numbers,
 * emails, IM values, type-3 events, organization fields, address fields, websites and note in
 * turn, and stops at the first hit. The SearchableContact getters expose the id, name, cached
 * phone list and first character.
 */
package com.main.disk.contact.device;

import android.text.TextUtils;

import com.main.common.utils.ValidationUtils;
import com.main.common.utils.pinyin.PinyinUtils;
import com.main.disk.contact.model.SearchableContact;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchableContact implements SearchableContact {
    private DeviceContact contact;
    private String name;
    private String pinyin;
    private String pinyinShort;
    private String pinyinInitials;

    private List<String> phoneNumbers = null;

    public DeviceSearchableContact(DeviceContact contact) {
        this.contact = contact;

        // A contact without a structured name gets the localized no-name string; otherwise the
        // trimmed display name is used.
        this.name = contact.getStructuredName() == null ?
                DiskApplication.getInstance().getString(R.string.contact_no_name2) :
                contact.getDisplayName().trim();
        pinyin = PinyinUtils.toPinyin(name);
        pinyinShort = PinyinUtils.toInitials(name);
        // Without a structured name the first letter is taken from an empty string, so the
        // fallback text never supplies one.
        pinyinInitials = PinyinUtils.getFirstLetter(contact.getStructuredName() == null ? "" : pinyinShort);
    }

    public long getId() {
        return contact.getId();
    }

    public boolean matchesKeyword(String keyword) {
        // An empty or null keyword matches nothing.
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        // Lowercased once here. Every matcher relies on this, because containsIgnoreCase
        // lowercases only the text.
        keyword = keyword.toLowerCase();
        return matchesName(keyword)
                || matchesPinyin(keyword)
                || matchesPinyinShort(keyword)
                || matchesPhoneNumbers(keyword)
                || matchesEmails(keyword)
                || matchesRelations(keyword)
                || matchesNicknames(keyword)
                || matchesNicknamesEvents(keyword)
                || matchesAddresses(keyword)
                || matchesWebsites(keyword)
                || matchesNote(keyword);
    }

    private boolean matchesName(String keyword) {
        // Uses the contact's untrimmed display name, not the name field set in the constructor.
        return containsIgnoreCase(keyword, contact.getDisplayName());
    }

    private boolean matchesPinyin(String keyword) {
        return containsIgnoreCase(keyword, pinyin);
    }

    private boolean matchesPinyinShort(String keyword) {
        return containsIgnoreCase(keyword, pinyinShort);
    }

    private boolean matchesPhoneNumbers(String keyword) {
        if (!contact.hasPhoneNumbers()) {
            return false;
        }
        for (DevicePhoneNumber phoneNumber : contact.getPhoneNumbers()) {
            if (containsIgnoreCase(keyword, phoneNumber.getNumber())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesEmails(String keyword) {
        if (!contact.hasEmails()) {
            return false;
        }
        for (DeviceEmail email : contact.getEmails()) {
            if (containsIgnoreCase(keyword, email.getValue())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesRelations(String keyword) {
        // Compares the contact's IM values.
        if (!contact.hasIms()) {
            return false;
        }
        for (DeviceIm im : contact.getIms()) {
            if (containsIgnoreCase(keyword, im.getValue())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesNicknames(String keyword) {
        if (!contact.hasEvents()) {
            return false;
        }
        // Only events of type 3 are compared.
        for (DeviceEvent event : contact.getEvents()) {
            if (event.getType() == 3
                    && containsIgnoreCase(keyword, event.getValue())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesNicknamesEvents(String keyword) {
        if (!contact.hasOrganizations()) {
            return false;
        }
        for (DeviceOrganization organization : contact.getOrganizations()) {
            if (containsIgnoreCase(keyword, organization.getOrganization())
                    || containsIgnoreCase(keyword, organization.getJobTitle())
                    || containsIgnoreCase(keyword, organization.getDepartment())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesAddresses(String keyword) {
        if (!contact.hasAddresses()) {
            return false;
        }
        for (DeviceAddress address : contact.getAddresses()) {
            if (containsIgnoreCase(keyword, address.getFormattedAddress())
                    || containsIgnoreCase(keyword, address.getCity())
                    || containsIgnoreCase(keyword, address.getCountry())
                    || containsIgnoreCase(keyword, address.getStreet())
                    || containsIgnoreCase(keyword, address.getRegion())
                    || containsIgnoreCase(keyword, address.getPostcode())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesWebsites(String keyword) {
        if (!contact.hasWebsites()) {
            return false;
        }
        for (DeviceWebsite website : contact.getWebsites()) {
            if (containsIgnoreCase(keyword, website.getValue())) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesNote(String keyword) {
        // A missing note record counts as no match.
        return contact.getNote() != null && containsIgnoreCase(keyword, contact.getNote().getNote());
    }

    private boolean containsIgnoreCase(String keyword, String text) {
        // Empty or null text never matches. The keyword "li" matches the text "Li Ming" because
        // the text becomes "li ming".
        return !TextUtils.isEmpty(text) && text.toLowerCase().contains(keyword);
    }

    @Override
    public String getISearchId() {
        return getId() + "";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<String> getPhoneNumber() {
        // Built on the first call and then reused, so numbers added to the contact afterwards are
        // not reflected.
        if (phoneNumbers != null) {
            return phoneNumbers;
        }
        phoneNumbers = new ArrayList<>();
        if (contact.hasPhoneNumbers()) {
            for (DevicePhoneNumber phoneNumber : contact.getPhoneNumbers()) {
                phoneNumbers.add(phoneNumber.getNumber());
            }
        }
        return phoneNumbers;
    }

    @Override
    public String getNameFirstChar() {
        if (TextUtils.isEmpty(getName())) return "";
        // Returns the first two characters of the trimmed name when
        // ValidationUtils.isSupplementaryChar accepts them, otherwise only the first. For " Ann "
        // the result is "A" unless the check accepts "An".
        if (getName().trim().length() >= 2 && ValidationUtils.isSupplementaryChar(getName().trim().substring(0, 2))) {
            return getName().trim().substring(0, 2);
        } else {
            return getName().trim().substring(0, 1);
        }
    }

    @Override
    public String getAvatar() {
        return "";
    }
}
