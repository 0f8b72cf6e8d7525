/*
 * Shows a circle's member groups and members in a list that the user can walk down level by level,
 * and runs group and member management actions through a presenter. The anonymous presenter
 * callbacks fill allItems with every group from the server and memberPage with one page of
 * members. refreshList then builds the root rows, and loadGroup builds the rows for one group,
 * appending pages as loadNextPage fetches them. pendingAction is set before each reload and read
 * when the group list returns, to choose which level to show afterwards. The fragment also drives
 * the host CircleMemberBrowserActivity's manage mode, menus and selection title, and removes rows
 * when a StatusEvent arrives.
 */
package com.main.world.circle.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.disk.file.uidisk.view.ClearEditText;
import com.main.world.circle.activity.CircleMemberBrowserActivity;
import com.main.world.circle.activity.CircleMoveGroupActivity;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.main.world.circle.activity.ParentOperateListener;
import com.main.world.circle.event.StatusEvent;
import com.main.world.circle.format.CircleBroadcaster;
import com.main.world.circle.model.CircleDetail;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.Category2;
import com.main.world.circle.model.CategoryList;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Every method that casts getActivity() to CircleMemberBrowserActivity without a check assumes the
 * fragment is only hosted by that activity.
 */
public class CircleGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ParentOperateListener {

    /**
     * Set only by newInstance and passed as the circle id to every presenter request.
     */
    private String circleId;
    private CircleGroupAdapter adapter;
    @BindView(R.id.circle_content_listview)
    ListView groupsListView;

    //Resource
    ArrayList<Category2> allItems = new ArrayList<>();
    //Resource
    ContactGroupList memberPage;
    //Display
    private ArrayList<Category2> displayItems = new ArrayList<>();
    //Footer for load more
    CommonFooterView footerView;
    //Header row for going back one level
    private View headerView;
    //total members loaded so far
    int loadedCount;
    //true while the next page of the current group is being requested
    private boolean loadingNextPage;
    /**
     * Filled from AccountManager2 in initData; the selection handler compares member uids against
     * it.
     */
    String currentUserId = "";
    //Action to take after response
    int pendingAction = -1;
    /**
     * Assigned through presenterView's setPresenter and attachPresenter once CirclePresenter is
     * built in initData, so calling any method that uses it before initData would throw a
     * NullPointerException.
     */
    CircleTopicView presenter;

    /**
     * Receives every presenter result; most callbacks end by calling showMenu(false) on the host
     * activity when it is still attached.
     */
    private CircleTopicPresenter presenterView = new CircleTopicPresenterStub() {
        @Override
        public void setPresenter(CircleTopicView presenter) {
            attachPresenter((CircleTopicView) presenter);
        }

        @Override
        public void attachPresenter(CircleTopicView presenter) {
            CircleGroupFragment.this.presenter = presenter;
        }

        @Override
        public void onError(String message, int request_code) {
            // Only errors carrying request code 41233 restore the footer's reset state, so the
            // user can tap it to retry; every error clears pendingAction and the paging flag so
            // later loads start fresh.
            if (request_code == 41233) {
                footerView.showReset();
            }
            pendingAction = -1;
            loadingNextPage = false;
            ToastUtils.show(getContext(), message, 2);
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }

        @Override
        public void onLoadingChanged(boolean status) {
            if (status) {
                showLoading12();
            } else {
                hideLoading();
            }
        }

        @Override
        public void onGroupListLoaded(CategoryList categoryList) {
            // A failed response keeps the previous allItems and only shows the reset footer and
            // the error text.
            if (categoryList.isSuccess()) {
                allItems = categoryList.getCategories();
                // A pendingAction of 41240 requests the first member page of targetGroupId again,
                // and 41254 returns to the root level. Otherwise the open group is rebuilt locally
                // when a group was selected and containsGroup finds it among the rows; in every
                // other case the list goes back to the root.
                if (pendingAction == 41240) {
                    loadSubGroup(targetGroupId);
                } else if (pendingAction == 41254) {
                    refreshList();
                } else if (selectedGroupId != 0 && containsGroup(targetGroupId)) {
                    loadGroup(targetGroupId);
                } else {
                    refreshList();
                }
            } else {
                footerView.showReset();
                showToast(categoryList.getErrorMessage());
            }
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }

        private void showToast(String circle_failed) {
            ToastUtils.show(getActivity(), circle_failed);
        }


        @Override
        public void onMoveGroupSuccess(MessageBase messageBase) {
            // Setting 41254 before reloading makes onGroupListLoaded show the root level after the
            // move.
            pendingAction = 41254;
            ToastUtils.showResource(getActivity(), R.string.circle_move_group_success, 2);
            loadMembers();
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }

        @Override
        public void onMemberPageLoaded(ContactGroupList contactGroupList) {
            // The page is stored before loadGroup runs because loadGroup reads memberPage to
            // append the member rows and update loadedCount.
            memberPage = contactGroupList;
            if (memberPage.isSuccess()) {
                loadGroup(targetGroupId);
            } else {
                // On failure the paging flag is cleared so the next successful page replaces the
                // rows instead of appending to them.
                loadingNextPage = false;
                showToast(memberPage.getErrorMessage());
            }
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }

        @Override
        public void onRenameResult(MessageBase messageBase) {
            // Only when isUploading() returns true is everything reloaded; otherwise the server
            // message is shown and the list stays as it is.
            if (messageBase.isUploading()) {
                loadMembers();
            } else {
                showToast(messageBase.getMessage());
            }
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }

        @Override
        public void onBanResult(MessageBase messageBase) {
            if (messageBase.isUploading()) {
                loadMembers();
            } else {
                showToast(messageBase.getMessage());
            }
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }

        @Override
        public void onDeleteResult(MessageBase messageBase) {
            if (messageBase.isUploading()) {
                loadMembers();
            } else {
                showToast(messageBase.getMessage());
            }
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }

        @Override
        public void onOperationSuccess(MessageBase messageBase) {
            // 41252 matches neither special case in onGroupListLoaded, so after the reload the
            // open group is rebuilt if it is still shown, or the root is shown.
            pendingAction = 41252;
            ToastUtils.showResource(getActivity(), R.string.opt_success, 1);
            loadMembers();
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }

        @Override
        public void onRemoveMemberSuccess(MessageBase messageBase) {
            // 41240 makes onGroupListLoaded request the first page of the group that was open, so
            // removed members disappear from it.
            pendingAction = 41240;
            ToastUtils.showResource(getActivity(), R.string.opt_success, 1);
            loadMembers();
            // Broadcasts the change through CircleBroadcaster after the reload has been requested.
            CircleBroadcaster.sendAddFriends(getActivity());
            if (getActivity() != null) {
                ((CircleMemberBrowserActivity) getActivity()).showMenu(false);
            }
        }
    };
    /**
     * Shared with the adapter in initData, so the adapter's checkbox selection and
     * getSelectedMembers refer to the same set.
     */
    private HashSet<CircleMemberModel> selectedMembers = new HashSet<>();
    private int currentGroupId = 0;//group to load when loading a group
    /**
     * Number of members asked for per page; loadedCount is passed as the offset.
     */
    private int pageSize = 150;

    /**
     * The circle id is written straight to the field rather than to the fragment arguments.
     */
    public static CircleGroupFragment newInstance(String circle_id) {
        CircleGroupFragment fragment = new CircleGroupFragment();
        fragment.circleId = circle_id;
        return fragment;
    }

    /**
     * Returns the adapter's set once the adapter exists, and the fragment's own set before that.
     */
    public HashSet<CircleMemberModel> getSelectedMembers() {
        if (adapter != null) {
            return adapter.selectedMembers;
        }
        return selectedMembers;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_circle_manage_listview;
    }

    /**
     * True only while the root rows from refreshList are shown; onBackPressed returns false in
     * that state so the activity handles the back press.
     */
    private boolean isRootLevel = false;

    //the immediate group to which new group will be added
    int selectedGroupId = 0;
    //the group which will be loaded
    int targetGroupId = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initListeners runs before initData, but its scroll listener reads footerView, which
        // initData creates, only when a scroll event arrives.
        super.onActivityCreated(savedInstanceState);
        initListeners();
        initData();
        // Restores the action mode title when members were already selected before the view was
        // created.
        if (selectedMembers.size() > 0) {
            if (getActivity() instanceof CircleMemberBrowserActivity) {
                ((CircleMemberBrowserActivity) getActivity()).setActionModeTitle(selectedMembers.size());
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2439 is the request code used by openMoveGroup; the chosen category id defaults to 0
        // when the "cate_id" extra is absent.
        if (requestCode == 2439 && data != null) {
            int cate_id = data.getIntExtra("cate_id", 0);
            // Moves the members currently selected in the adapter to the chosen category.
            String users = adapter.getSelectedNames();
            presenter.moveToCategory(circleId, users, cate_id);
        }
    }

    private void initListeners() {
        groupsListView.setOnItemClickListener(this);
        groupsListView.setOnItemLongClickListener(this);
        groupsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the next page only when the last row is visible and scrolling has
                // stopped. A member page must be loaded with fewer members shown than its total,
                // and neither the footer nor the activity may already be loading, which keeps the
                // same page from being requested twice.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && memberPage != null && loadedCount < memberPage.getTotal() && !footerView.isLoadingState() && !((CircleMemberBrowserActivity) getActivity()).isShowProgressLoading()) {
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The receiver is registered on the application context and unregistered in onDestroy, so
        // it outlives the view but not the fragment.
        refreshReceiver = new CircleGroupRefreshReceiver(this);
        IntentFilter filter = new IntentFilter("com.main.world.circle.refresh.circle.member");
        DiskApplication.getInstance().registerReceiver(refreshReceiver, filter);

    }


    public CircleGroupAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds the presenter, adapter, header and footer, then starts the first load; loadMembers at
     * the end needs the presenter to be attached already.
     */
    private void initData() {
        currentUserId = AccountManager2.getUserId();

        // The presenter attaches itself to the view through setPresenter
        new CirclePresenter(presenterView, new CircleApiProxy(new CircleApiImpl(getContext())));

        // Checkboxes are shown only when the host activity reports manage permission.
        adapter = new CircleGroupAdapter(this, getActivity());
        //Share with adapter
        adapter.selectedMembers = selectedMembers;
        adapter.setShowCheckbox(((CircleMemberBrowserActivity) getActivity()).hasManagePermission());
        adapter.setHandler(set -> {
            // Runs each time the selection changes: it updates the action mode title, and for a
            // non-empty selection enables the manage actions only if some selected member is the
            // current user or has the position string "2". An empty selection leaves the manage
            // actions as they were.
            int count = set.size();
            ((CircleMemberBrowserActivity) getActivity()).setActionModeTitle(count);
            boolean enable = false;
            if (count > 0) {
                for (CircleMemberModel member : set) {
                    if (currentUserId.equals(member.getUid()) || "2".equals(member.getPosition())) {
                        enable = true;
                        break;
                    }
                }
                ((CircleMemberBrowserActivity) getActivity()).enableManager(enable);
            }
        });
        // The header is added before the adapter is set, because older ListView versions reject
        // addHeaderView after setAdapter.
        initHeaderView();//before setAdapter
        groupsListView.setAdapter(adapter);

        //Footer
        footerView = new CommonFooterView(getActivity());
        // Tapping the footer loads the next page unless a load is already shown as running.
        footerView.setFooterViewOnClickListener(view -> {
            if (!footerView.isLoadingState()) loadNextPage();
        });
        groupsListView.addFooterView(footerView);
        // The footer starts hidden; loadGroup shows it only while more members remain.
        footerView.hide();


        ((CircleMemberBrowserActivity) getActivity()).setParentOperateListener(this);

        // The first load fetches the circle data, and its group list arrives in onGroupListLoaded.
        loadMembers();
    }

    public String[] getSelectedIds() {
        // Returns a two-element array: the selected member names first, then the adapter's default
        // group name.
        return new String[]{adapter.getSelectedNames(), adapter.getDefaultGroupName()};
    }

    /**
     * Skipped while the activity is finishing, and leaves manage mode on every reload so no stale
     * selection survives the refresh.
     */
    final void loadMembers() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            presenter.loadCircleInfo(circleId);
            finishManageMode();
        }
    }

    private void finishManageMode() {
        if (getActivity() != null && getActivity() instanceof CircleMemberBrowserActivity) {
            ((CircleMemberBrowserActivity) getActivity()).finishManage();
        }
    }

    /**
     * Rebuilds the root level from allItems without any request, and resets paging so a later
     * group load starts at offset 0.
     */
    final void refreshList() {
        loadedCount = 0;
        memberPage = null;
        displayItems.clear();
        //add categories
        for (int i = 0; i < allItems.size(); i++) {
            Category2 temp = allItems.get(i);
            // Root rows are the grade-1 groups plus any group with a negative id; for example,
            // groups with ids 5 (grade 1), 8 (grade 2) and -3 give the rows 5 and -3.
            if (temp.getGrade() == 1 || temp.getCateId() < 0) {
                displayItems.add(temp);
            }
        }
        adapter.replaceItems(displayItems);

        hideHeader();
        footerView.hide();
        // Clearing selectedGroupId makes onAddGroupRequested add new groups at the root.
        isRootLevel = true;
        selectedGroupId = 0;
        adapter.notifyDataSetChanged();
    }

    private CircleGroupRefreshReceiver refreshReceiver;

    /**
     * Builds the rows for one group from allItems and the last member page; it is called after a
     * page arrives, or straight from onItemClick when every member of the group sits in its
     * subgroups.
     */
    private void loadGroup(int groupid) {
        // Group -3 turns off manage mode for circle admins and disables the manage menu;
        // onBackClick and onBackPressed enable the menu again.
        if (groupid == -3) {
            CircleDetail circleDetail = ((CircleMemberBrowserActivity) getActivity()).getCircleDetail();
            boolean isAdmin = false;
            //Circle admin
            if (circleDetail != null && circleDetail.getIsManager() == 1) {
                isAdmin = true;
            }
            //Exit manage mode when opening this group
            if (isAdmin) {
                ((CircleMemberBrowserActivity) getActivity()).setManageState(false);
            }
            //Disable menu of manage members
            ((CircleMemberBrowserActivity) getActivity()).enableMgrMenu(false);
        }

        // When a next page is arriving, the existing rows are kept so the new members are appended
        // after them.
        if (!loadingNextPage) {
            displayItems.clear();
        }
        loadingNextPage = false;
        //Fill in sub groups
        if (!containsGroup(groupid)) {
            // The subgroups are added only when containsGroup finds none of the rows already
            // present, so an appended page does not repeat the subgroup rows. Non-positive ids
            // never get subgroup rows.
            for (int i = 0; i < allItems.size(); i++) {
                Category2 temp = allItems.get(i);
                if (temp.getParentId() == groupid && groupid > 0) {
                    displayItems.add(temp);
                }
            }
        }
        //Fill in group members
        if (memberPage != null) {
            ArrayList<CircleMemberModel> items = memberPage.getItems();
            // loadedCount grows by the page's count. With a total of 320 and pages of 150, it
            // becomes 150, 300 and then 320, and the footer stays visible until the third page
            // hides it.
            loadedCount += memberPage.getCount();
            if (loadedCount < memberPage.getTotal()) {
                footerView.showReset();
            } else {
                footerView.hide();
            }
            for (int i = 0; i < items.size(); i++) {
                CircleMemberModel m = items.get(i);
                // Each member is wrapped in a Category2 built with 1, the row type that
                // onItemClick and the adapter treat as a member row.
                Category2 c = new Category2(1);
                c.setCategoryInfo(m);
                displayItems.add(c);
            }
        }

        // Any group level shows the back header, which leads to the parent group or to the root.
        showHeader();
        currentGroupId = groupid;
        adapter.replaceItems(displayItems);
        isRootLevel = false;

        //Group cannot be root
        if (groupid > 0) {
            selectedGroupId = groupid;
        } else {
            selectedGroupId = 0;
        }

        adapter.notifyDataSetChanged();
        // Remembering the group as the target lets onGroupListLoaded rebuild this same level after
        // a reload.
        targetGroupId = groupid;
    }

    /**
     * Returns the grade of the group with this id, or 1 when no group matches, so an unknown id
     * behaves as a top-level group on back navigation.
     */
    private int getItemType(int groupid) {
        for (int i = 0; i < allItems.size(); i++) {
            Category2 tag = allItems.get(i);
            if (tag.getCateId() == groupid) {
                return tag.getGrade();
            }
        }
        return 1;
    }

    /**
     * Returns the parent id of the group, or 0 when the id is not in allItems.
     */
    private int getParentGroupId(int group_id) {
        for (int i = 0; i < allItems.size(); i++) {
            Category2 tag = allItems.get(i);
            if (tag.getCateId() == group_id) {
                return tag.getParentId();
            }
        }
        return 0;
    }

    /**
     * True as soon as any displayed row is a member row whose email parses to group_id, or any row
     * has grade 2.
     */
    private boolean containsGroup(int group_id) {
        boolean contain = false;
        for (int i = 0; i < displayItems.size(); i++) {
            Category2 tag = displayItems.get(i);
            if (tag.getType() == 1 && Integer.parseInt(tag.getCategoryInfo().getEmail()) == group_id
                    ||
                    tag.getGrade() == 2) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    //Header row that leads back one level
    private void initHeaderView() {
        // The inflated layout is added as the header, while only its back row receives the click
        // listener and visibility changes.
        View vg = LayoutInflater.from(getActivity()).inflate(R.layout.disk_myfile_header_backup, null);
        headerView = vg.findViewById(R.id.header_backup_level);
        headerView.setOnClickListener(this::onBackClick);
        groupsListView.addHeaderView(vg);
        hideHeader();
    }

    /**
     * Re-enables the manage menu, then goes to the parent: groups above grade 1 request their
     * parent's first page, and the rest return to the root.
     */
    private void onBackClick(View view) {
        if (getActivity() instanceof CircleMemberBrowserActivity) {
            ((CircleMemberBrowserActivity) getActivity()).enableMgrMenu(true);
        }
        //loaded sub group
        if (getItemType(currentGroupId) > 1) {
            loadSubGroup(getParentGroupId(currentGroupId));
        } else {
            refreshList();
        }
    }

    /**
     * Starts a fresh request from offset 0. targetGroupId is set after the call so that
     * onMemberPageLoaded builds this group once the page arrives.
     */
    final void loadSubGroup(int groupid) {
        loadedCount = 0;
        loadingNextPage = false;
        presenter.loadGroupPage(circleId, groupid, loadedCount, pageSize);
        targetGroupId = groupid;
    }

    /**
     * Sets loadingNextPage before the request so the resulting loadGroup appends instead of
     * replacing the rows.
     */
    final void loadNextPage() {
        footerView.showLoading();
        loadingNextPage = true;
        // Uses currentGroupId and the running loadedCount as the offset, so each request continues
        // where the previous page ended.
        presenter.loadGroupPage(circleId, currentGroupId, loadedCount, pageSize);
    }

    private void showHeader() {
        headerView.setVisibility(View.VISIBLE);
    }

    private void hideHeader() {
        headerView.setVisibility(View.GONE);
    }

    /**
     * Read once when the fragment is constructed; the option order must match the indexes handled
     * in showItemMenu.
     */
    final CharSequence[] childGroupOptions = new String[]{
            DiskApplication.getInstance().getString(R.string.modify_group_name),
            DiskApplication.getInstance().getString(R.string.delete_group)
    };

    final CharSequence[] rootGroupOptions = new String[]{
            DiskApplication.getInstance().getString(R.string.modify_group_name),
            DiskApplication.getInstance().getString(R.string.add_group),
            DiskApplication.getInstance().getString(R.string.delete_group)
    };

    /**
     * Groups below grade 2 get rename, add subgroup and delete options, with a new subgroup
     * created under the tapped group's id. Deeper groups get only rename and delete.
     */
    public void showItemMenu(final Category2 temp) {
        if (temp.getGrade() < 2) {
            DialogInterface.OnClickListener listener = (d, which) -> {
                switch (which) {
                    case 0:
                        showRenameDialog(temp);
                        break;
                    case 1:
                        showAddGroupDialog(circleId, temp.getCateId());
                        break;
                    case 2:
                        showDeleteConfirm(circleId, temp);
                        break;
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setItems(rootGroupOptions, listener);
            builder.setCancelable(true);
            AlertDialog itemDialog = builder.create();
            itemDialog.setCanceledOnTouchOutside(true);
            itemDialog.show();
        } else {
            DialogInterface.OnClickListener listener = (d, which) -> {
                if (which == 0) {
                    showRenameDialog(temp);
                } else if (which == 1) {
                    showDeleteConfirm(circleId, temp);
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setItems(childGroupOptions, listener);
            builder.setCancelable(true);
            final AlertDialog itemDialog = builder.create();
            itemDialog.setCanceledOnTouchOutside(true);
            itemDialog.show();
        }
    }


    /**
     * The edit box starts with the current name and the cursor at its end.
     */
    private void showRenameDialog(final Category2 temp) {
        final ClearEditText group_edit = new ClearEditText(getActivity(), temp.getName());
        group_edit.setHint(R.string.input_group_name);
        group_edit.setText(temp.getName());
        group_edit.setSelection(group_edit.getText().toString().length());
        DialogInterface.OnClickListener listener = (dialog, whichButton) -> {
            group_edit.hideKeyboard();
            // A name that is blank after trimming is rejected with a toast and no request is made.
            if (group_edit.getText().toString().trim().length() == 0) {
                ToastUtils.showResource(getActivity(), R.string.circle_modify_input_valid_name, 3);
            } else {
                pendingAction = 41270;
                // The trimmed name is sent along with selectedGroupId, the group level currently
                // open.
                presenter.renameGroup(circleId, temp.getCateId(), group_edit.getText().toString().trim(), selectedGroupId);
            }
        };
        new AlertDialog.Builder(getActivity()).setTitle(R.string.modify_group_name).setView(group_edit).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public boolean onBackPressed() {
        //Menu should show
        ((CircleMemberBrowserActivity) getActivity()).enableMgrMenu(true);

        // Returning true tells the activity that the back press was handled by moving up one
        // level.
        if (isRootLevel) {
            return false;
        } else {
            if (getItemType(currentGroupId) > 1) {
                loadSubGroup(getParentGroupId(currentGroupId));
                return true;
            } else {
                refreshList();
                return true;
            }
        }
    }

    @Override
    public boolean onAddGroupRequested() {
        // The new group is created under the open group, or at the root when selectedGroupId is 0;
        // returning false leaves the rest to the caller.
        showAddGroupDialog(circleId, selectedGroupId);
        return false;
    }

    /**
     * Sends the trimmed name with parent gid, and rejects names that are blank after trimming.
     */
    private void showAddGroupDialog(final String circle_id, final int gid) {
        final ClearEditText addedit = new ClearEditText(getActivity(), "");
        addedit.setText("");
        addedit.setHint(getString(R.string.input_group_name));
        addedit.setSelection(addedit.getText().toString().length());
        DialogInterface.OnClickListener listener = (dialog, whichButton) -> {
            addedit.hideKeyboard();
            if (addedit.getText().toString().trim().length() == 0) {
                ToastUtils.showResource(getActivity(), R.string.circle_modify_input_valid_name, 3);
            } else {
                pendingAction = 41266;
                presenter.addGroup(circle_id, gid, addedit.getText().toString().trim());
            }
        };
        new AlertDialog.Builder(getActivity()).setTitle(R.string.add_group).setView(addedit).setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, null).show();
    }


    /**
     * A group with a non-zero count asks for confirmation first; an empty group is deleted at
     * once.
     */
    private void showDeleteConfirm(final String circle_id, final Category2 temp) {
        if (temp.getCount() != 0) {
            final String title = getString(R.string.group_del_confirm_title);
            final String content = getString(R.string.group_del_confirm_content);
            final AlertDialogFragment fragment = AlertDialogFragment.newInstance(title, content, whichButton -> {
                if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                    pendingAction = 41268;
                    presenter.deleteGroup(circle_id, temp.getCateId());
                }
            });
            fragment.show(getFragmentManager(), "groupDel");
        } else {
            pendingAction = 41268;
            presenter.deleteGroup(circle_id, temp.getCateId());
        }
    }

    /**
     * Unregisters the receiver registered in initListeners and releases the presenter only if it
     * was ever attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DiskApplication.getInstance().unregisterReceiver(refreshReceiver);
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Rows whose info email is "-3" are ignored. Returning true consumes every long press, so no
     * click follows it; only circle admins enter manage mode.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adv, View view, int position, long id) {
        Category2 c2 = (Category2) adv.getAdapter().getItem(position);
        if (c2.getCategoryInfo() != null && "-3".equals(c2.getCategoryInfo().getEmail())) {
            return true;
        }
        CircleDetail circleDetail = ((CircleMemberBrowserActivity) getActivity()).getCircleDetail();
        //circle admin
        if (circleDetail != null && circleDetail.getIsManager() == 1) {
            ((CircleMemberBrowserActivity) getActivity()).setManageState(true);
        }
        return true;
    }

    /**
     * Taps are ignored while the activity shows its progress indicator.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!((CircleMemberBrowserActivity) getActivity()).isShowProgressLoading()) {
            Category2 temp = (Category2) parent.getAdapter().getItem(position);
            // In edit mode a tap on a member row flips its checkbox, which feeds the adapter's
            // selection.
            if (adapter.editMode && temp.getType() == 1) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.cbk_circle);
                if (cb != null) {
                    cb.setChecked(!cb.isChecked());
                }
            } else {
                // Group rows with neither subgroups nor members do nothing when tapped.
                if (temp.getType() == 0) {
                    if (temp.hasSubgroup() || temp.getCount() > 0) {
                        //Actual sub groups are fewer than the total, go deeper level
                        //Count of group includes that of sub group
                        int actual = 0;
                        // Sums the counts of the direct children. For a group with count 10 and
                        // children of 4 and 6 the sum is 10, so only the subgroups are shown
                        // without a request; with children of 4 and 3 the sum is 7, so the group's
                        // members are fetched.
                        for (Category2 category : allItems) {
                            if (temp.getCateId() == category.getParentId()) {
                                actual += category.getCount();
                            }
                        }
                        if (temp.getCount() == actual && temp.hasSubgroup()) {
                            loadGroup(temp.getCateId());
                        } else {
                            loadSubGroup(temp.getCateId());
                        }
                    }
                } else if (temp.getType() == 1) {
                    //Open member card
                    Intent intent = CircleUserCardActivity.getIntent(getActivity(), temp.getCategoryInfo());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Switches the adapter's checkboxes on or off; leaving manage mode also hides the activity's
     * bottom view.
     */
    public void setManageMode(boolean v) {
        if (adapter != null) {
            adapter.setEditMode(v);
        }
        if (!v && getActivity() != null) {//Not in manage mode
            ((CircleMemberBrowserActivity) getActivity()).showBottomView(false);
        }
    }


    /**
     * The result comes back in onActivityResult under request code 2439.
     */
    public void openMoveGroup() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CircleMoveGroupActivity.class);
        intent.putExtra("circle_gid", circleId);
        startActivityForResult(intent, 2439);
    }

    /**
     * The cancel and negative handlers do nothing; only the positive button removes the selected
     * members.
     */
    public void showRemoveFromCircleDialog() {
        DialogInterface.OnCancelListener cancelListener = CircleGroupFragment::onDialogDismissed;
        DialogInterface.OnClickListener negativeClickListener = CircleGroupFragment::onDialogNegativeClick;
        DialogInterface.OnClickListener confirmListener = this::onRemoveConfirmed;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setNegativeButton(R.string.cancel, negativeClickListener)
                .setMessage(getString(R.string.confirm_remove_from_circle))
                .setPositiveButton(R.string.ok, confirmListener);
        builder.setOnCancelListener(cancelListener);
        builder.create().show();
    }

    private void onRemoveConfirmed(DialogInterface d, int which) {
        //Remove member
        removeMember();
    }

    /**
     * The four entries map, in order, to the option values set in onBanDurationSelected.
     */
    public void showBanDialog() {
        final CharSequence[] items = new String[]{getString(R.string.ban_to_post_1_day),
                getString(R.string.ban_to_post_5_day),
                getString(R.string.ban_to_post_15_day),
                getString(R.string.ban_to_post_0_day)};

        DialogInterface.OnCancelListener cancelListener = CircleGroupFragment::onDialogCancelled;

        DialogInterface.OnClickListener clickListener = this::onBanDurationSelected;

        //Dialog creation.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setItems(items, clickListener);
        builder.setOnCancelListener(cancelListener);
        builder.create().show();
    }

    /**
     * Maps the tapped index to the value sent to the server: 1, 5 or 15, or 0 for the last entry
     * and any other index.
     */
    private void onBanDurationSelected(final DialogInterface it, final int clickItem) {
        int option = 0;
        switch (clickItem) {

            case 0:
                //jab punishment time is one day
                option = 1;
                break;
            case 1:
                //jab punishment time is five days
                option = 5;
                break;
            case 2:
                //jab punishment time is fifteen days
                option = 15;
                break;
            case 3:
                //jab unpunished
                break;
        }
        //user id
        final String users = adapter.getSelectedNames();
        // Applies the chosen option to every selected member at once.
        presenter.banMember(circleId, users, option);
    }

    private void removeMember() {
        final String users = adapter.getSelectedNames();
        presenter.removeMember(circleId, users);
    }

    /**
     * Handles code 0 only: it removes the row of the member whose uid equals event.title, then
     * lowers the count of the group whose id string equals event.message.
     */
    public void onEventMainThread(StatusEvent event) {
        if (event.code == 0) {
            List<Category2> list = adapter.getItems();
            // Rows are searched only when the first row is a member row, so a group level showing
            // subgroup rows first is left unchanged.
            if (!list.isEmpty() && list.get(0).getType() == 1) {
                for (Category2 c : list) {
                    if (c.getCategoryInfo() != null && event.title.equals(c.getCategoryInfo().getUid())) {
                        // The loop stops right after the removal, which keeps the for-each
                        // iterator from failing on the changed list.
                        list.remove(c);
                        break;
                    }
                }
            }

            for (Category2 c : allItems) {
                if (("" + c.getCateId()).equals(event.message)) {
                    // The count is kept at 0 or above, so a repeated event cannot make it
                    // negative.
                    c.setCount(Math.max(0, c.getCount() - 1));
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * No-op callbacks passed to the dialogs so that cancelling or pressing cancel only closes
     * them.
     */
    private static void onDialogCancelled(DialogInterface d) {

    }

    private static void onDialogDismissed(DialogInterface d) {

    }

    private static void onDialogNegativeClick(DialogInterface d, int which) {
    }

}
