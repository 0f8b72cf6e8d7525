/*
 * Renders one row of the local contacts list on top of the inherited indexed, sectioned adapter.
 * Each row shows an avatar, the display name with the inherited searchKeyword highlighted, a
 * checkbox, the first phone number and an optional info line. The checkbox state comes from the
 * base class's selected-id set. The info line depends on the inherited sourceType: 14 shows the
 * first organization and 13 shows the note. Taps on the row and on the avatar both go to the
 * inherited actionListener as onContactClick.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.TintUtils;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.contact.adapter.ContactIndexAdapter;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceNote;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.R;

import java.util.List;

public class ContactLocalAdapter<T extends SelectableContact> extends ContactIndexAdapter<T> {

    public ContactLocalAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    protected void bindItemView(int section, int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view set below is set on each bind; tv_info is reset to GONE
        // further down for the same reason.
        View layout_item = PinnedViewHolderUtils.get(convertView, R.id.root_layout);
        TextView tv_name = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_name);
        ImageView item_face = (ImageView) PinnedViewHolderUtils.get(convertView, R.id.item_face);
        TextView tv_info = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_info);
        TextView tv_phone = (TextView) PinnedViewHolderUtils.get(convertView, R.id.tv_phone);
        CheckBox mCheckBox = (CheckBox) PinnedViewHolderUtils.get(convertView, R.id.check);
        View line = PinnedViewHolderUtils.get(convertView, R.id.v_line);

        // The cast requires every child item to be a ContactLocalModel, although T is only bounded
        // by SelectableContact; any other item type throws ClassCastException here.
        final ContactLocalModel model = (ContactLocalModel) getChildItem(section, position);

        // right type 3 marks a collected contact
        item_face.setImageDrawable(TintUtils.createAvatar(context, true, model.getNameFirstChar(), model.getRightType() == 3, false));

        if (model.getShowName() != null) {
            tv_name.setText(MessageUtils.highlightKeyword(context, model.getShowName(), searchKeyword));
        }
        // The checked state is looked up by search id in the inherited selection set, so it
        // survives row recycling without being stored on the view.
        mCheckBox.setChecked(getSelectedIds().contains(model.getISearchId()));

        List<String> phoneNumber = model.getPhoneNumber();

        // Only the first number is shown; a null list, an empty list or an empty first entry all
        // clear and hide the phone view.
        if (phoneNumber == null || phoneNumber.isEmpty() || TextUtils.isEmpty(phoneNumber.get(0))) {
            tv_phone.setText("");
            tv_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(phoneNumber.get(0));
            tv_phone.setVisibility(View.VISIBLE);
        }
        // The info line starts hidden and is shown again only when sourceType is 14 and there is a
        // non-null first organization, or sourceType is 13 and a note exists; every other
        // sourceType leaves it hidden.
        tv_info.setVisibility(View.GONE);

        // For sourceType 13 and 14 the device contact is dereferenced without a null check, so the
        // model must carry one.
        DeviceContact contact = model.getDeviceContact();
        if (sourceType == 14) {
            List<DeviceOrganization> organizations = contact.getOrganizations();
            if (organizations != null && !organizations.isEmpty()) {
                DeviceOrganization organization = organizations.get(0);
                if (organization != null) {
                    tv_info.setText(organization.getOrganization());
                    tv_info.setVisibility(View.VISIBLE);
                }
            }
        } else if (sourceType == 13) {
            DeviceNote note = contact.getNote();
            if (note != null) {
                tv_info.setText(note.getNote());
                tv_info.setVisibility(View.VISIBLE);
            }
        }
        // INVISIBLE rather than GONE keeps the row height the same for the last row of a section.
        line.setVisibility(isLastInGroup(section, position) ? View.INVISIBLE : View.VISIBLE);
        // Both lambdas capture this bind's model and position, so a click reports the row as it
        // was when bound.
        layout_item.setOnClickListener(v -> onRowClick(model, position, v));
        item_face.setOnClickListener(v -> onFaceClick(model, position, v));
    }

    /**
     * With no actionListener set, the click is dropped.
     */
    private void onRowClick(ContactLocalModel model, int position, View v) {
        if (null == actionListener) {
            return;
        }
        actionListener.onContactClick(model, position);
    }

    private void onFaceClick(ContactLocalModel model, int position, View v) {
        if (null == actionListener) {
            return;
        }

        actionListener.onContactClick(model, position);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_batch_deal;
    }

}
