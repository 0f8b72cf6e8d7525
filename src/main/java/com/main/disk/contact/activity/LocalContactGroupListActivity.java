package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;

import com.main.disk.contact.listener.GetLocalGroupListListener;
import com.main.disk.contact.listener.GroupDetailCopyListener;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactGroupModel;

import java.util.List;

/**
 * The groups of the phone's contacts: browse them, move or copy chosen phone contacts into one,
 * or put one phone contact into the checked groups.
 */
public class LocalContactGroupListActivity extends BaseContactGroupListActivity implements GetLocalGroupListListener, GroupDetailCopyListener {

    private long[] contactIds;
    /** MODE_SET: the group the contact is known to be in, -1 for none. */
    private long groupId;

    /** MODE_BROWSE. */
    public static void launch(Context context, int mode) {
        launch(context, mode, new long[0]);
    }

    /** MODE_MOVE / MODE_COPY of the chosen contact ids. */
    public static void launch(Context context, int mode, long[] contactIds) {
        Intent intent = new Intent(context, LocalContactGroupListActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra("arg_contact_ids", contactIds);
        context.startActivity(intent);
    }

    /** MODE_SET of one contact; groupId is a group it is in (-1 for none known). */
    public static void launch(Context context, int mode, long contactId, long groupId) {
        Intent intent = new Intent(context, LocalContactGroupListActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra("arg_contact_ids", new long[]{contactId});
        intent.putExtra("arg_group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void readArguments() {
        contactIds = getIntent().getLongArrayExtra("arg_contact_ids");
        if (contactIds == null) {
            contactIds = new long[0];
        }
        groupId = getIntent().getLongExtra("arg_group_id", -1L);
    }

    @Override
    protected void loadGroups() {
        presenter.loadLocalGroups();
    }

    @Override
    protected void openGroup(ContactGroupModel group) {
        LocalContactGroupDetailListActivity.launch(this, group.getName(), group.getGroupId());
    }

    @Override
    protected void putIntoGroup(ContactGroupModel group, boolean move) {
        long[] groupIds = new long[]{group.getGroupId()};
        if (move) {
            presenter.copyGroupMembers(contactIds, groupIds);
        } else {
            presenter.copyGroupDetail(contactIds, groupIds);
        }
    }

    @Override
    protected void saveGroups(List<ContactGroupModel> checked) {
        long[] groupIds = new long[checked.size()];
        for (int i = 0; i < groupIds.length; i++) {
            groupIds[i] = checked.get(i).getGroupId();
        }
        presenter.copyGroupDetail(contactIds, groupIds);
    }

    @Override
    protected boolean isInGroup(ContactGroupModel group) {
        return group.getGroupId() == groupId;
    }

    @Override
    public void onGetLocalGroupListFinish(ContactGroupListModel model) {
        showGroups(model);
    }

    @Override
    public void onGetLocalGroupListListFail(ContactGroupListModel model) {
        showFailure(model);
    }

    @Override
    public void onContactGroupDetailCopyFinish(ContactGroupListModel model) {
        onChangeDone();
    }

    @Override
    public void onContactGroupDetailCopyFail(ContactGroupListModel model) {
        showFailure(model);
    }
}
