/*
 * Plain holder for a contact's structured name: display name, given, middle and family names,
 * prefix, suffix, and phonetic forms of the given, middle and family names. Each has a getter and
 * setter with no checks. DeviceSearchableContact treats a contact without this record as unnamed
 * and shows a fallback string instead.
 */
package com.main.disk.contact.device;

/**
 * 结构化名字
 */
public class DeviceStructuredName extends DeviceRecord {
    private String displayName;
    private String givenName;
    private String middleName;
    private String familyName;
    private String prefix;
    private String suffix;
    /**
     * The three phonetic fields pair with the given, middle and family names above. None is filled
     * from the others here; each is set only through its own setter.
     */
    private String givenNamePhonetic;
    private String middleNamePhonetic;
    private String familyNamePhonetic;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getGivenNamePhonetic() {
        return givenNamePhonetic;
    }

    public void setGivenNamePhonetic(String givenNamePhonetic) {
        this.givenNamePhonetic = givenNamePhonetic;
    }

    public String getMiddleNamePhonetic() {
        return middleNamePhonetic;
    }

    public void setMiddleNamePhonetic(String middleNamePhonetic) {
        this.middleNamePhonetic = middleNamePhonetic;
    }

    public String getFamilyNamePhonetic() {
        return familyNamePhonetic;
    }

    public void setFamilyNamePhonetic(String familyNamePhonetic) {
        this.familyNamePhonetic = familyNamePhonetic;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order, each in single quotes; a null field prints
        // as 'null'.
        return "DeviceStructuredName{" +
                "displayName='" + displayName + '\'' +
                ", givenName='" + givenName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", familyName='" + familyName + '\'' +
                ", prefix='" + prefix + '\'' +
                ", suffix='" + suffix + '\'' +
                ", givenNamePhonetic='" + givenNamePhonetic + '\'' +
                ", middleNamePhonetic='" + middleNamePhonetic + '\'' +
                ", familyNamePhonetic='" + familyNamePhonetic + '\'' +
                '}';
    }
}
