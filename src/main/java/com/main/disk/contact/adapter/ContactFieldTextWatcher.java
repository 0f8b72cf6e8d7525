/*
 * Writes text typed into a contact edit row back into the item at a fixed position, in the
 * adapter's item list. It is created by ContactEditAdapter.getView and is used only until that
 * view is bound again.
 */
package com.main.disk.contact.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceWebsite;

class ContactFieldTextWatcher implements TextWatcher {
    final ContactEditAdapter adapter;
    /**
     * Fixed when the watcher is made; the adapter replaces the watcher on every rebind, so this
     * stays in line with the row's current position.
     */
    final int position;

    ContactFieldTextWatcher(ContactEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims the text and stores whitespace-only input as an empty string; inner spaces are
        // kept, so " 138 0000 " is stored as "138 0000".
        String content = s.toString().trim();
        String checkedContent = content.replace(" ", "").replace("\n", "");
        if (TextUtils.isEmpty(checkedContent)) {
            content = "";
        }
        // Casts the item the same way ContactEditAdapter.getView does for each field type. For
        // addresses the text is stored as the street, while the row shows the formatted address.
        switch (adapter.fieldType) {
            case MOBILE:
                DevicePhoneNumber phoneNumber = (DevicePhoneNumber) adapter.items.get(position);
                phoneNumber.setNumber(content);
                break;
            case EMAIL:
                DeviceEmail email = (DeviceEmail) adapter.items.get(position);
                email.setValue(content);
                break;
            case CHAT:
                DeviceIm deviceIm = (DeviceIm) adapter.items.get(position);
                deviceIm.setValue(content);
                break;
            case ADDRESS:
                DeviceAddress address = (DeviceAddress) adapter.items.get(position);
                address.setStreet(content);
                break;
            case WEBSITE:
                DeviceWebsite website = (DeviceWebsite) adapter.items.get(position);
                website.setValue(content);
                break;
            default:
                break;
        }
    }
}
