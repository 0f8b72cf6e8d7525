/*
 * Binds each contact detail row (a phone number, an email or another identity) for a plain list
 * adapter. The row's label comes from the phone label for `DevicePhoneNumber` items and from
 * `getItemTime()` for all others. The value comes from `getItemName()`, and items with id 8 also
 * get a weekday appended. `bindOptions` then chooses the single action icon from the item id and
 * wires it, and the long press on the whole row, to private handlers. Those handlers forward to
 * the optional `ContactDetailActionListener`.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.model.ContactIdentity;
import com.oblefen.androidclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 联系人详情中的手机号码、邮箱列表适配器
 */

public class ContactDetailItemAdapter<T extends ContactIdentity> extends SimpleListAdapter<T> {


    /**
     * Optional and may be set at any time. While it is null, taps do nothing and a long press
     * returns false, so the press is left unconsumed.
     */
    private ContactDetailActionListener listener;

    public ContactDetailItemAdapter(Context context) {
        super(context);
    }

    public void setListener(ContactDetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView nameView = (TextView) holder.findView(R.id.name);
        TextView valueView = (TextView) holder.findView(R.id.value);
        RoundedButton locationView = (RoundedButton) holder.findView(R.id.attribution);

        T h = getItem(position);
        if (h instanceof DevicePhoneNumber) {
            DevicePhoneNumber number = (DevicePhoneNumber) h;
            // Phone rows show the converter's label. The attribution button shows `getLabel2()`
            // only when it is non-empty.
            nameView.setText(ContactConverter.getPhoneLabel(number));

            if (!TextUtils.isEmpty(number.getLabel2())) {
                locationView.setText(number.getLabel2());
                locationView.setVisibility(View.VISIBLE);

            } else {
                // Hidden explicitly so that a recycled row which last showed an attribution does
                // not keep it.
                locationView.setVisibility(View.GONE);
            }

        } else {
            // Non-phone identities never have an attribution.
            nameView.setText(h.getItemTime());
            locationView.setVisibility(View.GONE);
        }

        String value = h.getItemName();
        // birthday: append the day of the week
        if (h.getItemId() == 8) {
            try {
                // For example, a value of "1990-05-17" parses and "E" formats the short weekday in
                // the default locale, giving "1990-05-17 Thu". If parsing fails, the value is
                // shown unchanged.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(value);
                String week = new SimpleDateFormat("E").format(date);
                value += " " + week;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        valueView.setText(value);

        // Re-run on every bind because the listeners capture the item, so a recycled row must not
        // report the previous item.
        bindOptions(holder, h);
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_contact_detail_item;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
    }

    /**
     * Item id 1 gets a phone icon, 2 an email icon, 6 a share icon, and 3 or 5 a location icon.
     * Any other id hides the action slot. Each lambda captures `identity`, so the callback
     * receives the item bound at that moment.
     */
    private void bindOptions(ViewHolder holder, T identity) {
        View icon1 = holder.findView(R.id.opt_item1);
        ImageView optImage = (ImageView) holder.findView(R.id.opt_image1);

        holder.findView(R.id.root_layout).setOnLongClickListener((v) -> onLongClicked(identity, v));

        switch (identity.getItemId()) {
            case 1:
                icon1.setVisibility(View.VISIBLE);
                optImage.setImageResource(R.drawable.contact_phone);
                icon1.setOnClickListener((v) -> onPhoneClicked(identity, v));
                break;

            case 2:
                icon1.setVisibility(View.VISIBLE);
                optImage.setImageResource(R.drawable.contact_email);
                icon1.setOnClickListener((v) -> onEmailClicked(identity, v));
                break;

            case 6:
                icon1.setVisibility(View.VISIBLE);
                optImage.setImageResource(R.drawable.contact_share);
                icon1.setOnClickListener((v) -> onShareClicked(identity, v));
                break;

            case 3:
            case 5:
                icon1.setVisibility(View.VISIBLE);
                optImage.setImageResource(R.drawable.contact_location);
                icon1.setOnClickListener((v) -> onLocationClicked(identity, v));
                break;

            default:
                // Resource 0 clears the image, so a hidden slot keeps no stale icon from a
                // recycled row.
                optImage.setImageResource(0);
                icon1.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Returns the listener's own answer, so the listener decides whether the long press is
     * consumed.
     */
    private boolean onLongClicked(ContactIdentity h, View v) {
        if (listener != null) {
            return listener.onLongClicked(h);
        }
        return false;
    }

    private void onPhoneClicked(ContactIdentity identity, View v) {
        if (listener != null) {
            listener.onPhoneClicked(identity);
        }
    }

    private void onEmailClicked(ContactIdentity h, View v) {
        if (listener != null) {
            listener.onEmailClicked(h);
        }
    }

    private void onShareClicked(ContactIdentity h, View v) {
        if (listener != null) {
            listener.onShareClicked(h);
        }
    }

    private void onLocationClicked(ContactIdentity h, View v) {
        if (listener != null) {
            listener.onLocationClicked(h);
        }
    }
}
