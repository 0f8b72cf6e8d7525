/*
 * Shows a group's members in a sectioned list with pinned headers and a letter index, and lets the
 * user check removable members and remove them. The group comes from ObjectCache under
 * "frag_group": newInstance stores it, onActivityCreated reads it, and onDestroy removes it, so
 * newInstance must run before the fragment is shown. Every member change goes through
 * presenter.loadMembers and comes back in onMembersLoaded, which refreshes the adapter, title and
 * index. Broadcasts reach dispatchMessage through BroadcastRegister and MemberHandler, and
 * EventBus events and removal results also edit and reload the list. Selection counts and removal
 * outcomes go to the host activity if it implements RemoveActionListener.
 */
package com.oblefen.androidclient.message.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.oblefen.androidclient.Base.BaseHandler;
import com.main.common.component.base.MVP.MVPBaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cache.ObjectCache;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.oblefen.androidclient.message.adapter.MemberAdapter;
import com.oblefen.androidclient.message.event.MemberUpdateEvent;
import com.oblefen.androidclient.message.event.group.MemberChangeEvent;
import com.oblefen.androidclient.message.helper.ChatHelper;
import com.oblefen.androidclient.message.helper.GroupPermissions;
import com.oblefen.androidclient.message.model.FriendInfo;
import com.main.world.circle.mvp.model.GroupInfo;
import com.oblefen.androidclient.message.model.GroupMember;
import com.oblefen.androidclient.message.mvp.data.MemberDeleteResult;
import com.oblefen.androidclient.message.mvp.data.MembersLoadResult;
import com.oblefen.androidclient.message.mvp.presenter.MembersPresenter;
import com.oblefen.androidclient.message.mvp.view.MemberListView;
import com.oblefen.androidclient.message.mvp.view.MemberRemoveView;
import com.oblefen.androidclient.message.mvp.view.MembersView;
import com.oblefen.androidclient.message.mvp.view.RemoveView;
import com.oblefen.androidclient.receiver.BroadcastRegister;
import com.oblefen.androidclient.settings.activity.UserInfoActivityV2;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TgroupMemebersListFragment extends MVPBaseFragment<MembersPresenter> implements MembersView, RemoveView, MemberListView, MemberRemoveView, RightCharacterListView.TouchingLetterListener {
    /**
     * These three are optional bindings, so they stay null when the layout lacks them.
     */
    @InjectView(R.id.quick_search_list)
    @Optional
    RightCharacterListView mCharacterListView;

    @InjectView(R.id.tv_letter_show)
    @Optional
    TextView mLetterTv;

    @InjectView(R.id.listView)
    @Optional
    PinnedHeaderListView mListView;

    @InjectView(R.id.tg_kick_out)
    View kickOut;

    private MemberAdapter memberAdapter;
    /**
     * Set in onAttach only when the host activity implements RemoveActionListener; each use below
     * checks it for null.
     */
    RemoveActionListener listener;
    private ProgressDialog progressDialog;
    /**
     * Read from ObjectCache in onActivityCreated; its member lists are edited in place by the add,
     * remove and role-change paths before reloading.
     */
    private GroupInfo group;
    /**
     * Messages posted here are passed, with this fragment, to dispatchMessage.
     */
    private MemberHandler handler = new MemberHandler(this);
    private BroadcastRegister broadcastRegister;


    @Override
    protected MembersPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected boolean shouldCreatePresenter() {
        return true;
    }

    protected MembersPresenter newPresenter() {
        return new MembersPresenter();
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that don't implement the interface still work, but receive no selection or removal
        // callbacks.
        if (activity instanceof RemoveActionListener)
            listener = (RemoveActionListener) activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_tgroup_member_list;
    }

    private static class MemberHandler extends BaseHandler<TgroupMemebersListFragment> {
        public MemberHandler(TgroupMemebersListFragment t) {
            super(t);
        }

        @Override
        public void handleMessageProcess(Message msg, TgroupMemebersListFragment t) {
            t.dispatchMessage(msg);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the group is missing or has no member list, setup stops here: no adapter, EventBus
        // registration or broadcast receivers are set up.
        group = (GroupInfo) ObjectCache.getInstance().get("frag_group");
        if (group == null || group.getMembers() == null) return;
        EventBus.getDefault().register(this);
        // The title first uses the cached member count; refreshMemberList updates it once members
        // are loaded.
        getActivity().setTitle(getString(R.string.group_member_format, group.getMembers().size()));
        memberAdapter = new MemberAdapter(getActivity(), group.getGroupId());
        mListView.setAdapter(memberAdapter);
        mCharacterListView.setOnTouchingLetterChangedListener(this);
        // The loaded list comes back through onMembersLoaded.
        presenter.loadMembers(group.getGroupId(), group.getMembers());
        mListView.setOnItemClickListener(new MemberClickListener());
        // Each action is tied to a what-code that dispatchMessage switches on: 430 for this
        // action, 602 and 8596 for the two added below.
        broadcastRegister = new BroadcastRegister(getActivity(), "com.melverel.androidclient.username.pic.gender.changed.dispatch", handler, 430);
        broadcastRegister.addAction("com.melverel.androidclient.updateTgroupInfoBroadcast", 602);
        broadcastRegister.addAction("com.melverel.androidclient.RefreshDiscussionGroupBroadcast", 8596);
        broadcastRegister.register();
    }

    /**
     * Stores the group under "frag_group" before returning the fragment; a serialization failure
     * is only printed, and no new entry is stored.
     */
    public static TgroupMemebersListFragment newInstance(GroupInfo group) {
        TgroupMemebersListFragment fragment = new TgroupMemebersListFragment();
        try {
            ObjectCache.getInstance().put("frag_group", AppUtils.serialize(group));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Index letters are the adapter's section titles minus the three role headings. For example,
     * sections [master, member, A, B] give the index [A, B]. remove drops only the first matching
     * title.
     */
    private void refreshMemberList(List<FriendInfo> members) {
        memberAdapter.setMembers(members);
        getActivity().setTitle(getString(R.string.group_member_format, members.size()));
        List<String> characters = new ArrayList<>();
        characters.addAll(memberAdapter.getSections());
        characters.remove(getString(R.string.group_master));
        characters.remove(getString(R.string.group_manager));
        characters.remove(getString(R.string.group_member));
        mCharacterListView.setCharacter(characters);
    }

    /**
     * Toggling check mode redraws the list so checkboxes appear or disappear at once.
     */
    public void showCheckBoxes() {
        memberAdapter.setCheckMode(true);
        memberAdapter.notifyDataSetChanged();
    }

    public void hideCheckBoxes() {
        memberAdapter.setCheckMode(false);
        memberAdapter.notifyDataSetChanged();
    }

    public boolean isCheckMode() {
        return memberAdapter.isCheckMode();
    }

    /**
     * Messages that arrive after the activity is gone or finishing are dropped, because every
     * branch uses the adapter or the activity.
     */
    public void dispatchMessage(final Message msg) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        switch (msg.what) {
            case 430:
                memberAdapter.notifyDataSetChanged();
                break;
            case 602:
                onUserInfoChanged(msg);
                break;
            case 8596:
                handleBroadcast(msg);
                break;
        }

    }


    /**
     * Sets the matching member's role to 2 for a manager and 0 otherwise, reloads, and stops at
     * the first match. Events for other groups or for users not in the list change nothing.
     */
    public void onEventMainThread(MemberChangeEvent event){
        String gid = event.getGroupId();
        String userId = event.getUserId();
        boolean isManager = event.isManager();
        if(gid.equals(group.getGroupId())){
            for(FriendInfo member:group.getMembers()){
                if(member.getUserId().equals(userId)){
                    member.setRole(isManager?2:0);
                    presenter.loadMembers(group.getGroupId(),group.getMembers());
                    return;
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public void setKickOutVisible(boolean visible){
        kickOut.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @OnClick(R.id.tg_kick_out)
    public void kickOut(){
        removeSelectedMembers();
    }

    /**
     * A tap in check mode toggles selection; otherwise it opens a profile.
     */
    private class MemberClickListener extends PinnedHeaderListView.PinnedItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id) {

            // in check mode, toggle the selection of removable members
            if (memberAdapter.isCheckMode()) {

                FriendInfo memberInfo = (FriendInfo) memberAdapter.getItem(groupPosition, childPosition);

                // Only normal members, or managers when GroupPermissions reports the current user
                // as admin for this group, can be toggled; taps on other roles do nothing.
                if (memberInfo.getRole() == GroupMember.MemberRole.NORMAL || (GroupPermissions.isAdmin(group.getGroupId())
                        && memberInfo.getRole() == GroupMember.MemberRole.MANAGER)) {
                    memberInfo.setChecked(!memberInfo.isChecked());
                    memberAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        // The count runs over the group's whole member list, not the visible rows,
                        // so checked members in every section are included.
                        int count = 0;
                        for (int i = 0; i < group.getMembers().size(); i++) {
                            if (group.getMembers().get(i).isChecked()) {
                                count++;
                            }
                        }
                        if (listener != null)
                            listener.onCheckSizeChange(count);

                    }
                }
            } else {
                FriendInfo friendInfo = (FriendInfo) memberAdapter.getItem(groupPosition, childPosition);
                // A tap on your own entry opens your settings profile; a tap on anyone else opens
                // their card for this group's circle.
                if (friendInfo.getUserId().equals(DiskApplication.getInstance().getAccount().getUserId())) {
                    UserInfoActivityV2.launch(getActivity());
                } else {
                    CircleUserCardActivity.launch(getActivity(), friendInfo.getUserId(), group.getCircleId());
                }
            }

        }

        @Override
        public void onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    }

    /**
     * The group id comes in the "user_id" extra. With type "8f", contain set to true closes the
     * screen and otherwise the listed members are removed. Any other type adds the listed members
     * unless contain is true. Broadcasts for other groups are ignored.
     */
    private void handleBroadcast(final Message msg) {
        String gid = ((Intent) msg.obj).getStringExtra("user_id");
        String type = ((Intent) msg.obj).getStringExtra("type");
        boolean contain = ((Intent) msg.obj).getBooleanExtra("contain", false);
        ArrayList<String> members = ((Intent) msg.obj).getStringArrayListExtra("members");
        if (gid.equals(group.getGroupId())) {
            if (type.equals("8f")) {
                if (contain) {
                    getActivity().finish();
                } else {
                    removeMembers(members);
                }
            } else {
                if (!contain) {
                    addMembers(members);
                }
            }
        }
    }

    /**
     * Ids already in getMemberIds are skipped. Each new id gets a FriendInfo with only the user id
     * and role 0, then the whole list reloads. For example, [a, b] with a already present adds
     * only b.
     */
    private void addMembers(List<String> members) {
        for (String s : members) {
            if (!group.getMemberIds().contains(s)) {
                group.getMemberIds().add(s);
                FriendInfo info = new FriendInfo();
                info.setUserId(s);
                info.setRole(0);
                group.getMembers().add(info);
            }
        }
        presenter.loadMembers(group.getGroupId(),group.getMembers());
    }

    /**
     * For each id, removes the first FriendInfo with that user id; the break right after remove
     * leaves the inner loop before the list is iterated again. A null list changes nothing and
     * doesn't reload.
     */
    private void removeMembers(List<String> members) {
        if (members != null) {
            if (group.getMemberIds() != null) {
                group.getMemberIds().removeAll(members);
            }
            if (group.getMembers() != null) {
                for (String id : members) {
                    for (FriendInfo info : group.getMembers()) {
                        if (info.getUserId().equals(id)) {
                            group.getMembers().remove(info);
                            break;
                        }
                    }
                }
            }
            presenter.loadMembers(group.getGroupId(),group.getMembers());
        }
    }

    /**
     * Redraws only when the "user_id" extra equals this group's id and either contain is true or
     * the stored copy of the group is marked updated.
     */
    private void onUserInfoChanged(final Message msg) {
        if (group == null) return;
        String gid = group.getGroupId();
        String user_id = ((Intent) msg.obj).getStringExtra("user_id");
        if (user_id.equals(gid)) {
            GroupInfo dbGroup = DiskApplication.getInstance().getGroupStore().getGroup(user_id);
            boolean contain = ((Intent) msg.obj).getBooleanExtra("contain", false);
            if (contain || (dbGroup!=null && dbGroup.isUpdated())) {
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The dialog is created once and reused. If it is already showing, it keeps its old message.
     * Exceptions thrown while showing it are swallowed.
     */
    private void showProgress(String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.setMessage(msg);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            // failures to show the dialog are ignored
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unregisters receivers and EventBus and drops the cached group, so a new fragment needs
     * newInstance to store one again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastRegister != null) {
            broadcastRegister.unregister();
        }
        EventBus.getDefault().unregister(this);
        ObjectCache.getInstance().remove("frag_group");
    }

    /**
     * The host activity implements this to follow selection size, removal success and closing of
     * the remove action mode.
     */
    public interface RemoveActionListener {
        void onCheckSizeChange(int count);

        void onRemoveSuccess();

        void closeRemoveActionMode();
    }

    /**
     * Scrolls the list so the touched letter's section sits at the top, 10 pixels above it. List
     * header views come before adapter rows, so their count is added. When there is no such
     * section (position -1), only the letter bubble updates.
     */
    @Override
    public void onTouchingLetterChanged(int index, String s) {
        mLetterTv.setVisibility(View.VISIBLE);
        int position = memberAdapter.getSectionPosition(s);
        mLetterTv.setText(s);
        if (position != -1) {
            int headCount = mListView.getHeaderViewsCount();
            position += headCount;
            mListView.setSelectionFromTop(position, -10);
        }
    }

    @Override
    public void onTouchOver() {
        if (mLetterTv.getVisibility() == View.VISIBLE) {
            mLetterTv.setVisibility(View.GONE);
            mCharacterListView.clearSelection();
        }
    }

    /**
     * First updates chat state for the removed members, then drops them locally, which reloads the
     * list and closes the action mode, then shows the server message and tells the host.
     */
    @Override
    public void onRemoveResult(MemberDeleteResult result) {
        dismissProgress();
        List<FriendInfo> removedMembers = result.getMembers();
        ChatHelper.onMembersRemoved(getActivity(), group.getGroupId(), removedMembers);
        removeMembersLocally(removedMembers);
        ToastUtils.show(getActivity(), result.getMessage());
        if (listener != null) {
            listener.onRemoveSuccess();
        }
    }

    /**
     * Collects every checked member from the group list; with none checked it makes no request and
     * shows no dialog. The result arrives in onRemoveResult, or in showError on failure.
     */
    public void removeSelectedMembers() {
        List<FriendInfo> remove_list = new ArrayList<FriendInfo>();
        for (int i = 0; i < group.getMembers().size(); i++) {
            FriendInfo user = group.getMembers().get(i);
            if (user.isChecked()) {
                remove_list.add(user);
            }
        }
        if (remove_list.size() > 0) {
            showProgress(getString(R.string.processed));
            presenter.removeMembers(group.getGroupId(), remove_list, DiskApplication.getInstance().getAccountManager().getAccount().getName());
        }
    }

    /**
     * Also turns off check mode before reloading, so the refreshed list shows no checkboxes.
     */
    public void removeMembersLocally(List<FriendInfo> deletedMembers) {
        group.getMembers().removeAll(deletedMembers);
        memberAdapter.setCheckMode(false);
        presenter.loadMembers(group.getGroupId(),group.getMembers());
        if (listener != null)
            listener.closeRemoveActionMode();
    }

    /**
     * Closes the progress dialog so a failed removal doesn't leave it blocking the screen.
     */
    @Override
    public void showError(int errorCode, String errorMsg) {
        dismissProgress();
        ToastUtils.show(getActivity(), errorMsg);
    }

    @Override
    public void onMembersLoaded(MembersLoadResult result) {
        refreshMemberList(result.getMembers());
    }

    /**
     * Loads the event's member list without storing it in group, so later reloads from
     * group.getMembers() use the earlier list.
     */
    public void onEventMainThread(MemberUpdateEvent event){
        presenter.loadMembers(group.getGroupId(),event.getMembers());
    }

    /**
     * Reloads from the group's current member list only when asked to.
     */
    @Override
    public void refreshIfNeeded(boolean refresh) {
        if (refresh)
            presenter.loadMembers(group.getGroupId(),group.getMembers());
    }
}
