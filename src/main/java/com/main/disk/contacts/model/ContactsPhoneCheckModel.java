package com.main.disk.contacts.model;

/**
 * One phone number of a contact in the multi-number picker: its index in the contact's number
 * list, the number, the picker's select mode and whether it is checked.
 */
public class ContactsPhoneCheckModel {
    private final int index;
    private final String phone;
    private final int mode;
    private boolean check;

    public ContactsPhoneCheckModel(int index, String phone, int mode, boolean check) {
        this.index = index;
        this.phone = phone;
        this.mode = mode;
        this.check = check;
    }

    public int getIndex() {
        return index;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * A check box is shown for every select mode (modes start at 1).
     */
    public boolean isShowCheck() {
        return mode > 0;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
