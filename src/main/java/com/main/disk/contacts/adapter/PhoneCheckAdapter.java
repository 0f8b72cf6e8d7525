/*
 * Shows a contact's phone numbers, with a check box on each number whose model reports
 * isShowCheck. A tap on either the number or the box flips the model's check flag and redraws the
 * list, then calls the listener. Because of that order, the owner reacts only after the flag has
 * changed.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.disk.contacts.model.ContactsPhoneCheckModel;
import com.oblefen.androidclient.R;

public class PhoneCheckAdapter extends SimpleListAdapter<ContactsPhoneCheckModel> {

    private ItemClickListener listener;

    public PhoneCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        TextView tvPhone = (TextView) holder.findView(R.id.tv_phone);
        CheckBox cbCheck = (CheckBox) holder.findView(R.id.check);

        ContactsPhoneCheckModel model = getItem(position);
        tvPhone.setText(model.getPhone());
        // When isShowCheck is false the box is hidden, so the number text is the only visible tap
        // target.
        if (model.isShowCheck()) {
            cbCheck.setChecked(model.isCheck());
            cbCheck.setVisibility(View.VISIBLE);
        } else {
            cbCheck.setVisibility(View.GONE);
        }
        // Tapping the number does the same as tapping the box. Both listeners are set again on
        // every bind, so a reused row acts on the model it shows now.
        tvPhone.setOnClickListener(v -> onPhoneClick(model, v));
        cbCheck.setOnClickListener(v -> onCheckBoxClick(model, v));
        return view;
    }

    private void onPhoneClick(ContactsPhoneCheckModel model, View v) {
        model.setCheck(!model.isCheck());
        notifyDataSetChanged();

        if (listener != null) {
            listener.onItemClick();
        }
    }

    private void onCheckBoxClick(ContactsPhoneCheckModel model, View v) {
        model.setCheck(!model.isCheck());
        // The rebind sets the box from the model's flag, so the box and the model end up showing
        // the same state.
        notifyDataSetChanged();

        if (listener != null) {
            listener.onItemClick();
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The row is inflated against the parent without being attached, so layout parameters
        // apply and the list still attaches the view.
        return LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_phone_check;
    }
}
