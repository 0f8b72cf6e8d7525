package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;

import com.main.disk.contact.listener.GroupGetListener;
import com.main.disk.contact.listener.GroupMembersCopyListener;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactGroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cloud contact groups: browse them, move or copy chosen cloud contacts into one, or set the
 * groups of one cloud contact.
 */
public class YunContactGroupListActivity extends BaseContactGroupListActivity implements GroupGetListener, GroupMembersCopyListener {

    private ArrayList<String> contactIds;
    private ArrayList<String> contactGroups;
    private String unionId;

    /** MODE_BROWSE. */
    public static void launch(Context context, int mode) {
        launch(context, mode, new ArrayList<>());
    }

    /** MODE_MOVE / MODE_COPY of the chosen contact ids. */
    public static void launch(Context context, int mode, ArrayList<String> contactIds) {
        Intent intent = new Intent(context, YunContactGroupListActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putStringArrayListExtra("arg_contact_ids", contactIds);
        context.startActivity(intent);
    }

    /** MODE_SET of one contact, which is now in the groups contactGroups names. */
    public static void launch(Context context, int mode, String contactId, ArrayList<String> contactGroups) {
        Intent intent = new Intent(context, YunContactGroupListActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putStringArrayListExtra("arg_contact_ids", new ArrayList<>(Collections.singletonList(contactId)));
        intent.putStringArrayListExtra("arg_contact_groups", contactGroups);
        context.startActivity(intent);
    }

    @Override
    protected void readArguments() {
        contactIds = getIntent().getStringArrayListExtra("arg_contact_ids");
        contactGroups = getIntent().getStringArrayListExtra("arg_contact_groups");
        if (contactIds == null) {
            contactIds = new ArrayList<>();
        }
        if (contactGroups == null) {
            contactGroups = new ArrayList<>();
        }
    }

    @Override
    protected void loadGroups() {
        presenter.fetchYunGroups();
    }

    @Override
    protected void openGroup(ContactGroupModel group) {
        YunContactGroupDetailListActivity.launch(this, group.getName(), group.getGroupId(), unionId);
    }

    @Override
    protected void putIntoGroup(ContactGroupModel group, boolean move) {
        List<String> groupIds = Collections.singletonList(String.valueOf(group.getGroupId()));
        if (move) {
            presenter.addCopyGroupMembersFromList(contactIds, groupIds);
        } else {
            presenter.addCopyGroupMembers(contactIds, groupIds);
        }
    }

    @Override
    protected void saveGroups(List<ContactGroupModel> checked) {
        List<String> groupIds = new ArrayList<>();
        for (ContactGroupModel group : checked) {
            groupIds.add(String.valueOf(group.getGroupId()));
        }
        // Moving sets the contact's groups to exactly these.
        presenter.addCopyGroupMembersFromList(contactIds, groupIds);
    }

    @Override
    protected boolean isInGroup(ContactGroupModel group) {
        return contactGroups.contains(String.valueOf(group.getGroupId()));
    }

    @Override
    public void onYunContactGroupGetFinish(ContactGroupListModel model) {
        unionId = model.getSid();
        showGroups(model);
    }

    @Override
    public void onYunContactGroupGetFail(ContactGroupListModel model) {
        showFailure(model);
    }

    @Override
    public void onYunAddCopyGroupMembersFinish(ContactGroupListModel model) {
        onChangeDone();
    }

    @Override
    public void onYunAddCopyGroupMembersFail(ContactGroupListModel model) {
        showFailure(model);
    }
}
