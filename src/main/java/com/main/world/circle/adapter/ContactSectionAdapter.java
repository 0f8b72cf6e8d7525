package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.main.world.circle.model.Contact;
import com.main.world.circle.model.ContactListResponse;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle's contacts under a pinned header per first letter. Each page of contacts is added to
 * the sections it names, new letters after the known ones.
 */
public class ContactSectionAdapter extends CircleContactAdapter {

    private final List<ArrayList<Contact>> sections = new ArrayList<>();

    public ContactSectionAdapter(Context context) {
        super(context);
    }

    public void addSections(ContactListResponse response) {
        for (String word : response.firstWords) {
            ArrayList<Contact> contacts = response.contactsByWord.get(word);
            if (contacts == null) {
                continue;
            }
            int index = headers.indexOf(word);
            if (index < 0) {
                headers.add(word);
                sections.add(new ArrayList<>(contacts));
            } else {
                sections.get(index).addAll(contacts);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The list position of the header of the letter, or -1 when no section has that letter.
     */
    public int getLetterPosition(String letter) {
        int position = 0;
        for (int group = 0; group < headers.size(); group++) {
            if (headers.get(group).equalsIgnoreCase(letter)) {
                return position;
            }
            position += 1 + sections.get(group).size();
        }
        return -1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sections.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_circle_contact, null);
            holder = new ContactViewHolder(context, convertView);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        holder.bind((Contact) getChild(groupPosition, childPosition));
        return convertView;
    }
}
