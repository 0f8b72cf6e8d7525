/*
 * Group list for cloud contacts. Tapping a group opens the contact screen with that group's name
 * and members, and search opens the contact search. Selection and long press do nothing.
 */
package com.main.disk.contact.fragment;

import android.os.Bundle;

import com.main.disk.contacts.activity.ContactsSearchActivity;
import com.main.disk.contact.activity.ContactYunActivity;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.model.YunContactModel;

import java.util.ArrayList;

public class ContactYunGroupListFragment extends ContactGroupListBaseFragment {


  public static ContactYunGroupListFragment newInstance(ArrayList<YunContactModel> members) {
    ContactYunGroupListFragment fragment = new ContactYunGroupListFragment();
    Bundle args = new Bundle();
    // The members go to shared storage through putData, not into args, which stays empty.
    putData("contact_list", members);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void onSearchClick() {
    ContactsSearchActivity.launch(getActivity(), 9);
  }

  @Override
  public void onItemClick(SelectableContact contact, int position) {
    // This cast holds only while the adapter's rows are YunContactModel instances.
    YunContactModel model = (YunContactModel) contact;
    ContactYunActivity.launch(getActivity(), model.getName(), model.getMemberList());
  }

  @Override
  public void onItemSelect(SelectableContact contact, int position) {

  }

  @Override
  public void onItemLongClick(SelectableContact contact, int position) {

  }
}
