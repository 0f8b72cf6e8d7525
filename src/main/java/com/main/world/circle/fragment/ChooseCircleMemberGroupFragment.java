/*
 * Browses a circle's member tree for selection. A CirclePresenter2 group request fills the root
 * level, and each opened group shows its subgroups plus members paged in from a CirclePresenter.
 * Opening a group pushes the current adapter rows and group onto navStack and groupStack, and the
 * back header pops them to restore the previous level. Member pages of up to 150 are requested
 * when a group opens, and again when the list settles at its last row while fewer members are
 * loaded than the group's count. Checks on members and groups are forwarded to a host that
 * implements GroupMemberListListener.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.world.circle.adapter.ChooseMemberAdapter;
import com.main.world.circle.adapter.OnItemCheckListener;
import com.main.world.circle.model.CategoryNode;
import com.main.world.circle.model.CircleItemList;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.CombineInfo;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.mvp.CircleDetailPresenter;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 成员及分组选择列表
 */
public class ChooseCircleMemberGroupFragment extends ChooseCircleMemberBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

    private View backButton, emptyView;
    private CommonFooterView footerView;
    /**
     * Set to the total from the last member response and saved with each pushed level; it is reset
     * to zero when returning to the root.
     */
    private int pageIndex;

    LoadDialogFragment loadDialog;
    GroupMemberListListener callback;
    private CategoryNode currentGroup;
    /**
     * True between a member request and its response or error, and it blocks back navigation
     * meanwhile.
     */
    private boolean membersLoading;
    private ArrayList<CircleMemberModel> members;
    private ArrayList<CategoryNode> groups;

    /**
     * Set through groupCallback and used for the root group request; groupPresenter is set through
     * memberCallback and pages the members.
     */
    CircleDetailView presenter;
    CircleTopicView groupPresenter;

    private ChooseMemberAdapter adapter;
    /**
     * True when the activity back stack held at most one entry as the view was created, in which
     * case the back button is hidden at the root.
     */
    private boolean atRoot = false;

    public static ChooseCircleMemberGroupFragment newInstance(String groupId, ArrayList<CategoryNode> groups,
                                                              ArrayList<CircleMemberModel> members, int mode) {
        ChooseCircleMemberGroupFragment frag = new ChooseCircleMemberGroupFragment();
        frag.groupId = groupId;
        frag.groups = groups;
        frag.members = members;
        frag.groupType = mode;
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof GroupMemberListListener) {
            callback = (GroupMemberListListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choose_circle_member_group, null);
        initViews(v);
        initPresenters();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setAdapter(adapter);
        getListView().setOnScrollListener(this);
        getListView().addFooterView(footerView);
        footerView.hide();

        atRoot = getActivity().getSupportFragmentManager().getBackStackEntryCount() <= 1;
        if (atRoot) {
            backButton.setVisibility(View.GONE);
        }

        // Requires the presenter set during initPresenters; the root response replaces the adapter
        // rows.
        loadMembers();
    }

    private void initViews(View v) {
        backButton = v.findViewById(R.id.header_back);
        emptyView = v.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        backButton.setOnClickListener(this);

        footerView = new CommonFooterView(getActivity());
    }

    private void initPresenters() {
        // the presenters hand themselves back through setPresenter
        new CirclePresenter2(groupCallback, new CircleDataSourceImpl(getContext()));
        new CirclePresenter(memberCallback, new CircleApiProxy(new CircleApiImpl(getContext())));

        loadDialog = new LoadDialogBuilder(this).setAllCancelable(true).build();
        // The adapter starts from the members and groups passed to newInstance, in groupType mode.
        adapter = new ChooseMemberAdapter(getActivity(), members, groups, groupType);
        adapter.setOnItemCheckListener(itemClickListener);
    }

    private void loadMembers() {

        presenter.loadGroupContent(groupId);
    }

    /**
     * Requests the next page from the current member count, so a first call asks from 0 and, after
     * 150 members arrive, the next asks from 150. group.cateId must parse as an int, or
     * Integer.parseInt throws NumberFormatException.
     */
    private void loadGroupMembers(CategoryNode group) {
        currentGroup = group;
        int start = adapter.getMemberCount();
        int limit = 150;
        int cateId = Integer.parseInt(group.cateId);
        groupPresenter.loadTopicsByRange(groupId, cateId, null, start, limit);
        membersLoading = true;

        // The footer spinner appears only for follow-up pages, so the first page of a group loads
        // without it.
        if (start != 0) {
            footerView.showLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView has built it, hence the check.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //  成员组加入适配器
    private void addMembers(ArrayList<CategoryNode> list, boolean clear) {
        // With clear set, the new groups replace the current rows instead of being appended.
        if (clear) {
            adapter.clear();
        }
        adapter.addGroups(list);
    }

    /**
     * The two stacks grow and shrink together: each group opening pushes onto both, and each back
     * step pops both.
     */
    private Stack<PagedItemList> navStack = new Stack<>();
    private Stack<CategoryNode> groupStack = new Stack<>();

    private CircleDetailPresenter groupCallback = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView presenter) {
            onPresenterReady((CircleDetailView) presenter);
        }

        @Override
        public void onPresenterReady(CircleDetailView presenter) {
            super.onPresenterReady(presenter);
            ChooseCircleMemberGroupFragment.this.presenter = presenter;
        }

        @Override
        public void onGroupLoaded(CircleItemList response) {
            // Both outcomes dismiss the loading dialog afterwards.
            if (response.isSuccess()) {
                addMembers(response.items, true);
            } else {
                ToastUtils.show(getActivity(), response.getMessage());
            }

            loadDialog.dismissAllowingStateLoss();
        }

        @Override
        public void showError(int errorCode, String errorMsg) {
            super.showError(errorCode, errorMsg);
            ToastUtils.show(getContext(), errorMsg, 2);
        }

        @Override
        public void showLoading(boolean isLoading) {
            super.showLoading(isLoading);
            if (isLoading) {
                loadDialog.showInFragment(ChooseCircleMemberGroupFragment.this);
            } else {
                // Hiding here uses plain dismiss, while onGroupLoaded uses
                // dismissAllowingStateLoss.
                loadDialog.dismiss();
            }
        }

    };

    private CircleTopicPresenter memberCallback = new CircleTopicPresenterStub() {

        @Override
        public void setPresenter(CircleTopicView presenter) {
            onPresenterReady((CircleTopicView) presenter);
        }

        @Override
        public void onPresenterReady(CircleTopicView presenter) {
            ChooseCircleMemberGroupFragment.this.groupPresenter = presenter;
        }

        @Override
        public void onMembersLoaded(ContactGroupList response) {
            ChooseCircleMemberGroupFragment.this.onMembersLoaded(response);
        }

        @Override
        public void showError(String msg, int errorCode) {
            // Clearing the flag lets the back button work again after a failed member request.
            membersLoading = false;
            ToastUtils.show(getContext(), msg, 2);
        }
    };

    /**
     * Example: with currentGroup.count 400 and 150 members loaded, the footer shows its reset
     * state, and once 400 are loaded it is hidden. The empty view appears only when the adapter
     * has no rows at all.
     */
    private void onMembersLoaded(ContactGroupList response) {
        membersLoading = false;
        ArrayList<CircleMemberModel> list = response.getItems();
        adapter.addMembers(list);
        // currentGroup must be set here, which loadGroupMembers does before it issues the request.
        int counts = currentGroup.count;
        int total = response.getTotal();

        pageIndex = total;

        if (adapter.getMemberCount() < counts) {
            footerView.showReset();
        } else {
            footerView.hide();
        }

        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新适配器状态
     */
    public void updateAdapterState(boolean needRefresh, Object groupId) {
        adapter.updateSelection(needRefresh, groupId);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // Back taps are ignored while any load is running, so a response cannot land in a
            // level the user already left.
            if (loadDialog.isShowingInFragment(this) || footerView.isLoadingState() || membersLoading) {
                return;
            }
            footerView.hide();
            // With nothing saved, this is the top of this fragment's tree, so the host decides
            // what back means.
            if (navStack.isEmpty()) {
                currentGroup = null;
                footerView.hide();
                if (callback != null) {
                    callback.onBackViewClick(backButton);
                }
            } else {
                // Popping the last saved level while the fragment sits at the root hides the back
                // button again and clears the paging count.
                if (atRoot && navStack.size() == 1) {
                    backButton.setVisibility(View.GONE);
                    currentGroup = null;
                    pageIndex = 0;
                    footerView.hide();
                }
                // 返回上一级，恢复保存的列表
                PagedItemList list = navStack.pop();
                currentGroup = groupStack.pop();
                adapter.setItems(list.items);
                // The footer state comes from the saved level's item count compared against its
                // limit.
                if (list.items.size() < list.limit) {
                    footerView.showReset();
                } else {
                    footerView.hide();
                }
                if (adapter.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Positions map to the adapter's mixed rows: a CategoryNode opens that group, and a
        // CircleMemberModel toggles its checkbox.
        Object item = adapter.getItem(position);
        if (item instanceof CategoryNode) {
            // 进入分组前保存当前列表，以便返回
            CategoryNode group = (CategoryNode) item;
            groupStack.push(currentGroup);
            currentGroup = group;
            // The current rows are saved before addMembers clears them, so back can restore this
            // level.
            PagedItemList list = new PagedItemList(adapter.getItems(), adapter.getMemberCount(), pageIndex);
            navStack.push(list);
            backButton.setVisibility(View.VISIBLE);
            // Subgroups replace the rows first, and members follow through loadGroupMembers.
            addMembers(group.subgroups, true);
            loadGroupMembers(group);
        } else if (item instanceof CircleMemberModel) {
            CheckBox cb = (CheckBox) v.findViewById(R.id.ckb_chose);
            if (cb != null) {
                cb.setChecked(!cb.isChecked());
            }
        }
    }

    private OnItemCheckListener itemClickListener = new OnItemCheckListener() {

        @Override
        public void onMemberChecked(View view, CircleMemberModel model, boolean isChecked) {
            if (callback != null) {
                callback.onListMemberItemClick(model, isChecked);
            }
        }

        @Override
        public void onGroupChecked(View view, CategoryNode group, boolean isChecked) {
            if (callback != null) {
                callback.onListGroupItemClick(group, isChecked);
            }
        }

        // This list does not forward combine-entry checks.
        @Override
        public void onContactGroupChecked(View view, CombineInfo info, boolean isChecked) {

        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is added to the list, so the last position is the footer row; reaching it
        // when scrolling stops is what asks for the next page.
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
            int size = adapter.getMemberCount();
            // Example: currentGroup.count 400 and 150 members loaded with the footer idle triggers
            // a request starting at 150, and at 400 nothing more is requested.
            if (currentGroup != null && size < currentGroup.count && !footerView.isLoadingState()) {
                loadGroupMembers(currentGroup);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are detached, and either may be null if the view was never created.
        if (presenter != null)
            presenter.detach();
        if (groupPresenter != null)
            groupPresenter.detach();
    }
}
