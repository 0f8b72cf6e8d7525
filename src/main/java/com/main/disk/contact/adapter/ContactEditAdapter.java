/*
 * Backs an editable list of one kind of contact field, picked by ContactFieldType, such as phone
 * numbers, emails, chat ids, addresses or websites. getView fills each recycled row from the item
 * at its position and wires remove and label clicks. It also attaches a ContactFieldTextWatcher
 * that writes what the user types back into that item. The watcher reads items and fieldType
 * directly, and the watchers map makes sure a recycled EditText never keeps a watcher bound to an
 * older position.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.main.disk.contact.activity.ContactLabelActivity;
import com.main.disk.contact.device.DeviceAddress;
import com.main.disk.contact.device.DeviceEmail;
import com.main.disk.contact.device.DeviceIm;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceWebsite;
import com.main.disk.contact.event.ContactItemEvent;
import com.main.disk.contact.model.ContactIdentity;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 联系人编辑Adapter
 **/

public class ContactEditAdapter<T extends ContactIdentity> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private because ContactFieldTextWatcher reads it to write edits back. getItems
     * returns this same list, so the edits appear there.
     */
    List<T> items = new ArrayList<>();
    ContactFieldType fieldType;
    /**
     * The row at this position asks for focus when it is bound; -1 matches no row.
     */
    private int focusPosition = -1;
    /**
     * Maps each row's EditText to its current watcher. The weak keys let entries go away with
     * views that are no longer used.
     */
    private final Map<View, TextWatcher> watchers = new WeakHashMap<>();

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    public ContactEditAdapter(Context context, List<T> items, ContactFieldType fieldType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list passed in is copied into the adapter's own list; the item objects themselves
        // are shared with the caller.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }

        this.fieldType = fieldType;
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Watchers hold fixed positions, so the notify that follows rebinds every row, and each
     * EditText gets a watcher for its shifted position.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ContactIdentity getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactEditAdapter$ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_of_private_contact_mete_data, parent, false);
            viewHolder = new ContactEditAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactEditAdapter$ViewHolder) convertView.getTag();
        }

        // Listeners capture the position of this binding and are replaced on every bind, because
        // recycled views may have shown another position.
        viewHolder.ivRemove.setOnClickListener(v -> onRemoveClick(position, v));
        // Taking the old watcher off before setText below keeps that call from writing this row's
        // text into the item the view showed before.
        TextWatcher oldWatcher = watchers.remove(viewHolder.etContent);
        if (oldWatcher != null) {
            viewHolder.etContent.removeTextChangedListener(oldWatcher);
        }
        //最后一个不显示分割线
        if (position == fieldType.getLimit() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Each case casts the item to the device type that matches fieldType, so the list must
        // only hold that type or the cast fails.
        switch (fieldType) {
            case MOBILE:
                DevicePhoneNumber phoneNumber = (DevicePhoneNumber) items.get(position);
                viewHolder.tvLabel.setText(phoneNumber.getLabel());
                viewHolder.etContent.setText(phoneNumber.getNumber());
                // Phone numbers accept only the characters listed, and multi-line input is turned
                // off for them.
                viewHolder.etContent.setKeyListener(DigitsKeyListener.getInstance("0123456789*+-# "));
                viewHolder.etContent.setSingleLine(false);
                break;
            case EMAIL:
                DeviceEmail email = (DeviceEmail) items.get(position);
                viewHolder.tvLabel.setText(email.getLabel());
                viewHolder.etContent.setText(email.getValue());
                break;
            case CHAT:
                DeviceIm deviceIm = (DeviceIm) items.get(position);
                viewHolder.tvLabel.setText(deviceIm.getLabel());
                viewHolder.etContent.setText(deviceIm.getValue());
                break;
            case ADDRESS:
                DeviceAddress address = (DeviceAddress) items.get(position);
                viewHolder.tvLabel.setText(address.getLabel());
                viewHolder.etContent.setText(address.getFormattedAddress());
                break;
            case WEBSITE:
                DeviceWebsite website = (DeviceWebsite) items.get(position);
                viewHolder.tvLabel.setText(website.getLabel());
                viewHolder.etContent.setText(website.getValue());
                viewHolder.etContent.setInputType(160);
                break;
            default:
                break;
        }


        // Read after the switch so the label passed to ContactLabelActivity is the one this row
        // shows now, together with its position and field type.
        String label = viewHolder.tvLabel.getText().toString();
        viewHolder.layoutLabel.setOnClickListener(v -> onLabelClick(label, position, v));

        if (position == focusPosition) {
            viewHolder.etContent.requestFocus();
        }

        // The previous watcher is removed before binding, so each EditText holds one watcher that
        // writes to the current position.
        TextWatcher watcher = new ContactFieldTextWatcher(this, position);
        viewHolder.etContent.addTextChangedListener(watcher);
        watchers.put(viewHolder.etContent, watcher);

        return convertView;
    }

    /**
     * The view argument is not used; the row is removed by the position captured at bind time.
     */
    private void onRemoveClick(int position, View v) {
        removeItem(position);
    }

    private void onLabelClick(String currentLabel, int position, View v) {
        ContactLabelActivity.launch(context, new ContactItemEvent(currentLabel, position, fieldType));
    }

}
