/*
 * List adapter for editing the entries of one contact field type, such as several phone numbers.
 * Each row has a type spinner, a text input, a delete button and a divider. The rows live in the
 * inherited items list. The constructor's list gives the options offered in every row's spinner.
 * Every row's spinner is linked to its ContactField, so the adapter can make all spinners as wide
 * as the widest one. It also serves as the SpinnerWidthProvider for each row's ContactTypeAdapter.
 * Edits and deletions are reported through the optional ContactEditorListener.
 */
package com.main.partner.user.user.editor;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.common.log.Logger;
import com.main.partner.user.model.ContactField;
import com.main.partner.user.user.view.SpinnerSizeListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.ArrayList;

public class ContactEditorAdapter extends ListBaseAdapter<ContactField> implements SpinnerWidthProvider {
    public static final String TAG = "a";
    ContactEditorListener listener;
    private LayoutInflater inflater;
    /**
     * A copy of the options passed to the constructor; each row's spinner gets these same choices.
     */
    private ArrayList<ContactField> typeItems = new ArrayList<>();
    private ContactTypeAdapter typeAdapter;
    private ContactFieldType fieldType;
    /**
     * One-shot request to focus the last row's input on the next bind; getView clears it once that
     * row is bound.
     */
    private boolean focusLastItem;

    public ContactEditorAdapter(Activity context, ArrayList<ContactField> items, ContactFieldType fieldType) {
        super(context);
        inflater = LayoutInflater.from(context);
        typeItems.addAll(items);
        this.fieldType = fieldType;
    }

    public void setFocusLastItem(boolean focusLastItem) {
        this.focusLastItem = focusLastItem;
    }

    @Override
    public int getSpinnerWidth() {
        return getMaxSpinnerWidth();
    }

    public int getMaxSpinnerWidth() {
        // Only rows whose spinner is linked count; with widths 120 and 90 the result is 120.
        int w = 0;
        for (int i = 0; i < items.size(); i++) {
            ContactField contact = items.get(i);
            if (contact.spinner != null)
                w = Math.max(w, contact.spinner.getActualWidth());
        }

        // When no linked spinner reports a width, WRAP_CONTENT is returned so the spinner sizes
        // itself.
        return w == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : w;
    }

    // Gives every row's spinner the width of the widest one; the passed width is not used.
    private void applySpinnerWidth(int w) {
        w = 0;
        for (int i = 0; i < items.size(); i++) {
            ContactField contact = items.get(i);
            if (contact.spinner != null)
                w = Math.max(w, contact.spinner.getActualWidth());
        }
        for (int i = 0; i < items.size(); i++) {
            ContactField contact = items.get(i);
            if (contact.spinner != null)
                contact.spinner.setSpinnerWidth(w);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactEditorHolder holder;
        if (convertView == null) {
            holder = new ContactEditorHolder(this);
            convertView = inflater.inflate(R.layout.item_of_vcard_mete_data, parent, false);
            holder.spinner = convertView.findViewById(R.id.spinner);
            holder.input = convertView.findViewById(R.id.edt);
            holder.delete = convertView.findViewById(R.id.del);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ContactEditorHolder) convertView.getTag();
        }
        final ContactField field = items.get(position);

        // The previous binding's watcher is removed before setText, so filling in this row's label
        // cannot write into the field that the recycled view showed before.
        TextWatcher oldWatcher = (TextWatcher) holder.input.getTag(R.id.edt);
        if (oldWatcher != null) {
            holder.input.removeTextChangedListener(oldWatcher);
        }
        holder.input.setText(field.getLabel());

        // COMPANY and POSITION have no case, so the input keeps whatever input type it already
        // had.
        switch (fieldType) {
            case EMAIL:
                holder.input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case ADDRESS:
                holder.input.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                break;
            case MOBILE:
                holder.input.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case WEBSITE:
                holder.input.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                break;
        }
        // Each bind makes a new type adapter for the row's spinner, and the field keeps only the
        // last one created.
        typeAdapter = new ContactTypeAdapter(activity, holder.spinner);
        typeAdapter.replaceItems(typeItems);
        holder.spinner.setAdapter(typeAdapter);
        typeAdapter.setWidthProvider(this);
        // Linking the spinner to the field is what lets the width methods find it through items.
        field.spinner = holder.spinner;
        // When any spinner's width changes, every linked spinner is set to the widest width.
        holder.spinner.setOnSpinnerChangeSizeListener(new SpinnerSizeListener() {

            @Override
            public void onWidthChanged(int w) {
                applySpinnerWidth(w);
            }
        });
        // Selecting an option copies its type and value into this row's field.
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ContactField type = (ContactField) parent.getItemAtPosition(pos);
                field.setType(type.getType());
                field.setValue(type.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Removes the row at the position captured at bind time, refreshes the list and tells the
        // listener.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getItems().remove(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemRemoved();
                }
            }
        });
        // Each bind replaces the watcher from the earlier binding of a recycled EditText.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("onTextChanged s=" + s);
                field.setLabel(s.toString());
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.input.setTag(R.id.edt, watcher);
        holder.input.addTextChangedListener(watcher);
        // Only the last row shows its divider.
        holder.divider.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        // The flag is cleared only when the last row is actually bound, so it stays pending until
        // that row is drawn.
        if (focusLastItem) {
            if (position == items.size() - 1) {
                holder.input.requestFocus();
                focusLastItem = false;
            }
        }
        // Selects the option whose type equals the field's type; with no match the spinner keeps
        // its current selection. The selection listener set above may then copy that option's type
        // and value into the field.
        for (int i = 0; i < typeAdapter.getItems().size(); i++) {
            ContactField type = (ContactField) typeAdapter.getItems().get(i);
            if (type.getType().equals(field.getType())) {
                holder.spinner.setSelection(i);
                break;
            }
        }
        return convertView;
    }

    public void setListener(ContactEditorListener listener) {
        this.listener = listener;
    }
}
