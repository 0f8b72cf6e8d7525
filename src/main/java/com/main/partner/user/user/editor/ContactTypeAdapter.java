/*
 * Adapter for the type spinner inside one contact editor row. The collapsed view always shows the
 * label of the spinner's current selection. It also sets the spinner's layout width from a
 * SpinnerWidthProvider, so every row's spinner can share one width. The drop-down view shows the
 * option at each position.
 */
package com.main.partner.user.user.editor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.common.log.Logger;
import com.main.partner.user.model.ContactField;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

public class ContactTypeAdapter extends ListBaseAdapter<ContactField> {

    public static final String TAG = "e";
    private LayoutInflater inflater;
    private android.widget.Spinner spinner;
    private SpinnerWidthProvider widthProvider;

    public ContactTypeAdapter(Activity context, android.widget.Spinner spinner) {
        super(context);
        this.spinner = spinner;
        inflater = LayoutInflater.from(context);
    }

    public void setWidthProvider(SpinnerWidthProvider widthProvider) {
        this.widthProvider = widthProvider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerItemHolder holder;
        if (convertView == null) {
            holder = new SpinnerItemHolder(this);
            convertView = inflater
                    .inflate(R.layout.layout_vcard_spinner_default_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerItemHolder) convertView.getTag();
        }
        // The closed spinner shows the selected option, whatever position is asked for, so the
        // list must hold the selected index.
        int selectedItemPosition = spinner.getSelectedItemPosition();
        ContactField contact = items.get(selectedItemPosition);
        holder.label.setText(contact.getValue());

        // The parent here is the spinner itself; only its width is changed, and only when both a
        // provider and layout params exist.
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        if (widthProvider != null) {
            int spinner_max_width = widthProvider.getSpinnerWidth();
            if (lp != null) {
                Logger.log(TAG, "getSpinnerMaxWidth-----" + spinner_max_width + "   " + position);
                lp.width = spinner_max_width;
            }
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position,
                                View convertView, ViewGroup parent) {
        SpinnerItemHolder holder;
        if (convertView == null) {
            holder = new SpinnerItemHolder(this);
            convertView = inflater
                    .inflate(R.layout.layout_vcard_spinner_default_item,
                            parent, false);
            holder.label = (TextView) convertView
                    .findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerItemHolder) convertView.getTag();
        }
        // Drop-down rows are filled by position, unlike the collapsed view above.
        ContactField contact = items.get(position);
        holder.label.setText(contact.getValue());
        return convertView;
    }

}
