/*
 * Shows local contact groups from a list cached by newInstance and opens a group's members in
 * ContactLocalActivity when it is tapped; selection and long press do nothing.
 */
package com.main.disk.contact.fragment;

import android.os.Bundle;

import com.main.disk.contact.activity.ContactLocalActivity;
import com.main.disk.contacts.activity.ContactsSearchActivity;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.SelectableContact;

import java.util.ArrayList;

/**
 * 本地联系人群组列表
 */
public class ContactLocalGroupListFragment extends ContactGroupListBaseFragment {

    public static ContactLocalGroupListFragment newInstance(ArrayList<ContactLocalModel> list) {
        ContactLocalGroupListFragment fragment = new ContactLocalGroupListFragment();
        Bundle bundle = new Bundle();
        // The list is cached under contact_list instead of going into the bundle, which stays
        // empty.
        putCachedList("contact_list", list);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onItemClick(SelectableContact item, int position) {
        // Every item is cast to ContactLocalModel, so the adapter must hold only that type; the
        // group's display name and member list are passed on.
        ContactLocalModel model=((ContactLocalModel)item);
        ContactLocalActivity.launch(getActivity(), model.getShowName(), model.getMemberList());
    }

    @Override
    public void onItemSelect(SelectableContact item, int position) {

    }

    @Override
    public void onItemLongClick(SelectableContact item, int position) {

    }

    @Override
    protected void onSearchClick() {
        ContactsSearchActivity.launch(getActivity(), 8);
    }
}
