/*
 * Shows a circle's member list in one of several modes, loads it page by page through a presenter,
 * and drives silencing, removal, banning and group moves from it. setupAdapter picks the adapter
 * type from mode, builds a CirclePresenter with the callback and requests the first page. The
 * callback's showContactGroups, appendContactGroups and removeContactGroups all feed
 * onMembersLoaded, which advances offset against totalCount so that scrolling or a footer tap can
 * fetch the next page. Member actions either set selectedMember or read the adapter's selected
 * ids, call the presenter, and the callback's result methods toast, end manage mode and reload. A
 * refresh receiver lives from onCreateView to onDestroyView, and a CircleMemberBrowserActivity
 * host gets progress, menu and manage-state updates.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.circle.activity.CircleMemberBrowserActivity;
import com.main.world.circle.activity.CircleMoveGroupActivity;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.main.world.circle.adapter.CircleMemberAdapter;
import com.main.world.circle.adapter.CircleMemberListType;
import com.main.world.circle.event.CountUpdateAltEvent;
import com.main.world.circle.format.CircleBroadcaster;
import com.main.world.circle.model.CircleDetail;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.CirclePermissionModel;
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

import java.util.HashSet;
import java.util.Set;

/**
 * 圈子成员
 */
public class CircleMemberFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Bundle key under which banned is written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private final String banStateKey = "is_ban";
    /**
     * Becomes true after the first response of any of the three list callbacks, whether it
     * succeeded or not; nothing here resets it.
     */
    public boolean loaded = false;
    /**
     * Sent with every list request and passed to the adapter; an empty keyword also makes
     * initViews add the group header row.
     */
    String keyword = "";
    protected TextView firstLetterOverlay;
    protected RightCharacterListView characterListView;
    TextView emptyView;
    CommonFooterView footerView;
    ListView memberListView;
    CircleMemberAdapter<CircleMemberModel> memberAdapter;
    /**
     * Total reported by the latest page; compared with offset to decide whether another page can
     * be requested.
     */
    int totalCount;
    /**
     * Direction of the pending silence toggle, true to silence and false to unsilence. It is set
     * in the confirm dialogs and read by updateBanState and onSilenceStateChanged, and it survives
     * recreation under banStateKey.
     */
    boolean banned;
    /**
     * Current user's permissions, stored by showPermission only on success and read by canManage.
     */
    CirclePermissionModel memberInfo;
    /**
     * Member targeted by the latest single-member action; canManage requires it and updateBanState
     * sends its uid.
     */
    CircleMemberModel selectedMember;
    /**
     * Assigned only in the callback's attachPresenter; every request in this class dereferences
     * it.
     */
    CircleTopicView presenter;
    /**
     * 1 lists silent members, 3 runs the silent search, 2 makes a row tap silence that member, and
     * any other value shows the full member list.
     */
    private int mode = 0;
    private String circleGid;
    private String currentUserId = "";
    private CircleDetail circleDetail;
    private View headerView;
    private ListItemEventListener groupHeaderListener;
    private CircleMemberReceiver refreshReceiver;
    /**
     * Receives the presenter's results; the trailing notes on each override name the request it
     * answers.
     */
    private CircleTopicPresenter callback = new CircleTopicPresenterStub() {

        @Override
        public void setPresenter(CircleTopicView presenter) {
            attachPresenter((CircleTopicView) presenter);
        }

        public void attachPresenter(CircleTopicView presenter) {
            CircleMemberFragment.this.presenter = presenter;
        }

        // After a successful group move, manage mode ends in both the host activity and the
        // adapter.
        @Override
        public void onMessageTagged(MessageBase result) { // move-group result (update_member_category)
            ToastUtils.show(getActivity(), getString(R.string.circle_move_group_success));
            exitManageMode();
        }

        @Override
        public void showPermission(CirclePermissionModel permissionModel) {
            // On success the permissions are kept and the ban toggle is sent at once for
            // selectedMember; updateBanState does nothing unless canManage passes. On failure only
            // the progress indicator is hidden.
            if (permissionModel.isSuccess()) {
                memberInfo = permissionModel;
                updateBanState(banned);
            } else if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideProgressLoading();
            }
        }

        @Override
        public void onMessageDeleted(MessageBase result) { // kick_members result
            // Removal results share handleOperationResult with error code 41235 in showError.
            handleOperationResult(result);
        }

        @Override
        public void onMessageMuted(MessageBase result) { // manage_members (op=ban) result
            // The same ban result arrives for bulk bans from manage mode and for the single-member
            // silence toggle, so the adapter's manage mode decides which handler runs.
            if (memberAdapter != null && memberAdapter.manageMode) {
                onOperationSuccess(result);
            } else {
                onSilenceStateChanged(result);
            }
        }

        void onSilenceStateChanged(MessageBase result) {
            // banned still holds the direction chosen in the confirm dialog, so it selects the
            // silenced or the unsilenced message.
            ToastUtils.show(getActivity(), getString(banned ? R.string.circle_silent : R.string.circle_remove_silent_success), 1);
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideProgressLoading();
            }
            // After unsilencing, the host activity is closed; after silencing, the list reloads
            // from the first page.
            if (!banned) { // 去除静音
                getActivity().finish();
            } else {
                loadFirstPage();
            }

            // Posts a CountUpdateAltEvent after either outcome.
            CountUpdateAltEvent.post(1);
        }

        @Override
        public void showError(String msg, int errorCode) {
            // Only two codes get extra handling: 41217 resets the footer and the host loading, and
            // 41235 passes msg through handleOperationResult as if it were an operation result,
            // which may navigate back. Every error still hides the progress indicator and shows
            // msg as a toast.
            switch (errorCode) {
                case 41217:
                    hideLoading();
                    break;
                case 41235:
                    MessageBase msgBase = new MessageBase();
                    msgBase.setMessage(msg);
                    handleOperationResult(msgBase);
                    break;
            }

            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideProgressLoading();
            }
            ToastUtils.show(getContext(), msg, 2);

        }

        void onOperationSuccess(MessageBase result) {
            ToastUtils.show(getActivity(), getString(R.string.opt_success));
            // The reload runs 100 ms later and also ends manage mode; the host's menu is shown
            // again right away.
            reloadDelayed();
            if (getActivity() instanceof CircleMemberBrowserActivity) {
                ((CircleMemberBrowserActivity) getActivity()).hideProgressLoading();
                ((CircleMemberBrowserActivity) getActivity()).showMenu(true);
            }
        }

        @Override
        public void showContactGroups(ContactGroupList result) { // get_members
            // The three list callbacks are identical. offset is tested before onMembersLoaded
            // increases it, so offset == 0 marks the answer to loadFirstPage and the old rows are
            // replaced rather than appended.
            hideLoading();
            if (result.isSuccess()) {
                onMembersLoaded(result, offset == 0);
                // getCount is this page's size, so an empty later page also shows the no-result
                // text and hides the index bar.
                if (getActivity() != null && result.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(getString(R.string.news_last_topic_search_no_result_message, keyword));
                    characterListView.setVisibility(View.GONE);
                } else emptyView.setVisibility(View.GONE);
            } else {
                ToastUtils.show(getActivity(), result.getErrorMessage(), 2);
            }
            // Set even when the request failed.
            loaded = true;
        }

        @Override
        public void appendContactGroups(ContactGroupList result) { // get_members, is_global (members that can be silenced)
            // Same handling as showContactGroups; whether rows are replaced or appended depends on
            // offset, not on which callback fired.
            hideLoading();
            if (result.isSuccess()) {
                onMembersLoaded(result, offset == 0);
                if (getActivity() != null && result.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(getString(R.string.news_last_topic_search_no_result_message, keyword));
                    characterListView.setVisibility(View.GONE);
                } else emptyView.setVisibility(View.GONE);
            } else {
                ToastUtils.show(getActivity(), result.getErrorMessage(), 2);
            }
            loaded = true;
        }

        @Override
        public void removeContactGroups(ContactGroupList result) { // get_members, cate_id -2 (silent search)
            // Same handling again, for the silent search request made in mode 3.
            hideLoading();
            if (result.isSuccess()) {
                onMembersLoaded(result, offset == 0);
                if (getActivity() != null && result.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(getString(R.string.news_last_topic_search_no_result_message, keyword));
                    characterListView.setVisibility(View.GONE);
                } else emptyView.setVisibility(View.GONE);
            } else {
                ToastUtils.show(getActivity(), result.getErrorMessage(), 2);
            }
            loaded = true;
        }

        @Override
        public void setLoading(boolean isLoading) {
            if (isLoading) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showProgressLoading();
                }
            } else {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).hideProgressLoading();
                }
            }
        }
    };
    /**
     * Number of members received so far in the current list, which is also the start index of the
     * next request; only loadFirstPage resets it.
     */
    int offset = 0;
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 150;

    /**
     * keyword stays empty and mode stays 0, so this shows the full member list with the group
     * header.
     */
    public static CircleMemberFragment newInstance(String circleId) {
        CircleMemberFragment fragment = new CircleMemberFragment();
        fragment.circleGid = circleId;
        return fragment;
    }

    /**
     * mode selects the adapter type, the request and the tap behaviour; a non-empty keyword
     * suppresses the header.
     */
    public static CircleMemberFragment newInstanceWithMode(String circleId, String keyword, int mode) {
        CircleMemberFragment fragment = new CircleMemberFragment();
        fragment.circleGid = circleId;
        fragment.keyword = keyword;
        fragment.mode = mode;
        return fragment;
    }

    /**
     * Does nothing before the view exists; otherwise resetAndLoad runs 100 ms later on the list's
     * message queue.
     */
    final void reloadDelayed() {
        if (memberListView == null) {
            return;
        }
        memberListView.postDelayed(() -> resetAndLoad(), 100L);
    }

    /**
     * Manage mode ends first so that the reloaded page is shown outside it; then the first page is
     * requested and an add-friends broadcast is sent.
     */
    private void resetAndLoad() {
        exitManageMode();
        loadFirstPage();
        CircleBroadcaster.sendAddFriends(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // banned is restored from the saved bundle before the views and adapter are set up.
        View view = inflater.inflate(R.layout.layout_of_circle_manage_listview, container, false);
        if (savedInstanceState != null) {
            banned = savedInstanceState.getBoolean(banStateKey);
        }
        initViews(view);
        setupAdapter();
        // The receiver holds this fragment and is registered on the application context, which
        // outlives the fragment, so onDestroyView has to unregister it.
        refreshReceiver = new CircleMemberReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.main.world.circle.refresh.circle.member");
        DiskApplication.getInstance().registerReceiver(refreshReceiver, filter);
        return view;
    }

    private void initViews(View view) {
        memberListView = (ListView) view.findViewById(R.id.circle_content_listview);
        characterListView = (RightCharacterListView) view.findViewById(R.id.rightCharacterListView);
        firstLetterOverlay = (TextView) view.findViewById(R.id.first_letter_overlay);
        emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        characterListView.setVisibility(View.GONE);
        characterListView.setOnTouchingLetterChangedListener(new CircleMemberIndexListener(this));
        footerView = new CommonFooterView(getActivity());
        // A footer tap goes through loadMoreIfNeeded.
        footerView.setFooterViewOnClickListener(this::loadMoreIfNeeded);
        memberListView.addFooterView(footerView);
        // The footer starts hidden; showFooterLoading and hideLoading switch its state later.
        footerView.hide();
        memberListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A next page is requested only when scrolling stops with the last row visible, no
                // footer load is running and members remain. For example, offset 150 and
                // totalCount 320 request members from 150.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !footerView.isLoadingState() && (offset < totalCount)) {
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        memberListView.setOnItemClickListener(this);
        memberListView.setOnItemLongClickListener(this);
        // The header is added only for an unfiltered list; onItemClick ignores taps on it and
        // onClick forwards them to groupHeaderListener.
        if (TextUtils.isEmpty(keyword)) {
            headerView = View.inflate(getActivity(), R.layout.header_circle_contact_list, null);
            headerView.setOnClickListener(this);
            memberListView.addHeaderView(headerView);
        }
    }

    private void loadMoreIfNeeded(View v) {
        // offset 0 also passes, so a footer tap retries when the first page never arrived.
        if (offset == 0 || offset < totalCount) {
            loadNextPage();
        }
    }

    private void setupAdapter() {
        currentUserId = AccountManager2.getUserId();
        // Silent list and silent search each use their own adapter type; every other mode uses the
        // plain member type.
        if (mode == 1) {
            memberAdapter = new CircleMemberAdapter<>(getActivity(), CircleMemberListType.CircleSilentMember);
        } else if (mode == 3) {
            memberAdapter = new CircleMemberAdapter<>(getActivity(), CircleMemberListType.circleSilentSearch);
        } else {
            memberAdapter = new CircleMemberAdapter<>(getActivity(), CircleMemberListType.CircleMembers);
        }

        memberListView.setAdapter(memberAdapter);
        // A row's own button opens the confirm dialog for silencing or unsilencing, depending on
        // mode.
        memberAdapter.setOnMemberClickListener((v, item) -> confirmSilentToggle(v, item));
        memberAdapter.setOnSelectionChangedListener(this::onSelectionChanged);
        // The instance is not stored; the presenter field is filled through the callback's
        // attachPresenter, and loadFirstPage right after dereferences it.
        new CirclePresenter(callback, new CircleApiProxy(new CircleApiImpl(getContext())));
        loadFirstPage();
    }

    private void confirmSilentToggle(View v, CircleMemberModel item) {
        // Each dialog is suppressed inside AppUtils' 2000 ms throttle window.
        switch (mode) {
            case 1: {
                if (!AppUtils.isWithinThrottleWindow(2000L)) {
                    new AlertDialog.Builder(getContext()).setMessage(getString(R.string.circle_add_silent_hint)).setPositiveButton(R.string.ok, (dialog, which) -> confirmSilence(item, dialog, which)).setNegativeButton(R.string.cancel, CircleMemberFragment::dismissSilentDialog).create().show();
                }
            }
            case 3: {
                if (!AppUtils.isWithinThrottleWindow(2000L)) {
                    new AlertDialog.Builder(getContext()).setMessage(getString(R.string.circle_remove_silent_hint)).setPositiveButton(R.string.ok, (dialog, which) -> confirmUnsilence(item, dialog, which)).setNegativeButton(R.string.cancel, CircleMemberFragment::dismissUnsilentDialog).create().show();
                }
                break;
            }
        }
    }

    /**
     * banned is set before the request so that updateBanState and the result toast in
     * onSilenceStateChanged know the direction.
     */
    private void confirmSilence(CircleMemberModel item, DialogInterface dialog, int which) {
        if (item != null) {
            banned = true;
            removeMember(item);
        }
    }

    private static void dismissSilentDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Same flow as confirmSilence with banned set to false.
     */
    private void confirmUnsilence(CircleMemberModel item, DialogInterface dialog, int which) {
        if (item != null) {
            banned = false;
            removeMember(item);
        }
    }

    private static void dismissUnsilentDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 选择的成员发生变动
     */
    private void onSelectionChanged(HashSet selectedItems) {
        // The host's action-mode title shows the selection count.
        int selectCount = selectedItems.size();
        if (getActivity() instanceof CircleMemberBrowserActivity) {
            ((CircleMemberBrowserActivity) getActivity()).setActionModeTitle(selectCount);
        }
        if (selectCount > 0) {
            // True when any selected member is the current user or has position "2"; this is
            // passed to the host through enableManager. With zero selected, enableManager is not
            // called and the host keeps its previous state.
            boolean ownerInList = false;
            for (CircleMemberModel m : (HashSet<CircleMemberModel>) selectedItems) {
                if (currentUserId.equals(m.getUid()) || "2".equals(m.getPosition())) {
                    ownerInList = true;
                    break;
                }
            }
            // 选中项中是否包含当前用户或职位为 2 的成员
            if (getActivity() instanceof CircleMemberBrowserActivity) {
                ((CircleMemberBrowserActivity) getActivity()).enableManager(ownerInList);
            }
        }
    }

    // 返回选中成员的 id
    public String getSelectedIds() {
        return memberAdapter.getSelectedIds();
    }

    /**
     * Replaces the adapter's memberSet with the given members and refreshes; with no adapter yet
     * or a null list nothing changes.
     */
    public void setMemberList(HashSet<CircleMemberModel> memberList) {
        if (memberAdapter != null && memberList != null) {
            Set<CircleMemberModel> memberSet = memberAdapter.memberSet;
            memberSet.clear();

            memberSet.addAll(memberList);
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Only a host that implements ListItemEventListener receives header clicks; for any
            // other host the listener stays null.
            if (activity instanceof ListItemEventListener) {
                groupHeaderListener = (ListItemEventListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnListItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        groupHeaderListener = null;
        // Releases the presenter when the fragment leaves its activity.
        if (presenter != null) {
            presenter.release();
        }
    }

    void loadFirstPage() {
        // Resetting offset first makes the next response replace the list. Without network, offset
        // is still reset but no request is sent.
        offset = 0;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        // Mode 1 sends category -1 through loadReplies, mode 3 sends category -2 through
        // loadFollowing, and other modes send -1 through loadTopics, always starting at offset 0.
        if (mode == 1) {
            presenter.loadReplies(circleGid, -1, keyword, offset, pageSize);
        } else if (mode == 3) {
            presenter.loadFollowing(circleGid, -2, keyword, offset, pageSize);
        } else {
            presenter.loadTopics(circleGid, -1, keyword, offset, pageSize);
        }
    }

    /**
     * Example with total 320: the first page of 150 makes offset 150 and the footer stays; the
     * third page of 20 makes offset 320, which is >= 320, so the footer hides. isReset clears the
     * old rows before the new ones are added.
     */
    private void onMembersLoaded(ContactGroupList memberPage, boolean isReset) {
        totalCount = memberPage.getTotal();
        offset += memberPage.getCount();
        if (offset >= totalCount) {
            footerView.hide();
        }
        if (isReset) {
            memberAdapter.clearItems();
        }

        memberAdapter.getItems().addAll(memberPage.getItems());
        memberAdapter.setKeyword(keyword);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Modes 1 and 3 use the same requests as loadFirstPage; other modes use the full member
     * request.
     */
    final void loadNextPage() {
        // The loading footer is what the scroll listener checks through isLoadingState to avoid
        // duplicate requests; hideLoading resets it on the response or on error 41217.
        showFooterLoading();
        if (mode == 1) {
            presenter.loadReplies(circleGid + "", -1, keyword, offset, pageSize);
        } else if (mode == 3) {
            presenter.loadFollowing(circleGid + "", -2, keyword, offset, pageSize);
        } else {
            presenter.loadTopics(circleGid + "", -1, keyword, offset, pageSize);
        }
    }

    private void showFooterLoading() {
        footerView.showLoading();
    }

    /**
     * Called by every list callback and by error code 41217.
     */
    final void hideLoading() {
        if (getActivity() instanceof CircleMemberBrowserActivity) {
            ((CircleMemberBrowserActivity) getActivity()).hideProgressLoading();
        }
        footerView.showReset();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Taps on the header row are ignored.
        if (view == headerView) {
            return;
        }
        // In manage mode a tap toggles the row's checkbox instead of opening a card.
        if (memberAdapter.manageMode) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbk_circle);
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        } else {
            // getAdapter returns the list's own adapter, so position already accounts for the
            // header row.
            CircleMemberModel memberInfo = (CircleMemberModel) adapterView.getAdapter().getItem(position);
            if (mode == 2) { //添加禁止发圈成员
                silenceMember(memberInfo);
            } else {
                if (!TextUtils.isEmpty(circleGid) && (memberInfo != null)) {
                    // The circle id is copied onto the member before it goes to the card activity.
                    memberInfo.setGid(circleGid);
                }
                if (!AppUtils.isRapidRepeat() && memberInfo != null) {
                    startActivity(CircleUserCardActivity.getIntent(getContext(), memberInfo, false));
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // circleDetail is read from the host on the first long press and cached.
        if (circleDetail == null && getActivity() instanceof CircleMemberBrowserActivity) {
            circleDetail = ((CircleMemberBrowserActivity) getActivity()).getCircleDetail();
        }
        // Only when getIsManager is 1 does a long press turn on the host's manage state; returning
        // true consumes the press either way.
        if (circleDetail != null && circleDetail.getIsManager() == 1 && getActivity() instanceof CircleMemberBrowserActivity) {
            ((CircleMemberBrowserActivity) getActivity()).setManageState(true);
        }
        return true;
    }

    /**
     * Leaving manage mode also hides the host's bottom view.
     */
    public void setManageMode(boolean isManage) {
        if (memberAdapter != null) {
            memberAdapter.setManageMode(isManage);
        }
        if (!isManage && getActivity() instanceof CircleMemberBrowserActivity) {
            ((CircleMemberBrowserActivity) getActivity()).showBottomView(false);
        }
    }

    final void exitManageMode() {
        // The adapter is used without a null check, so this must not run before setupAdapter.
        if (getActivity() != null && getActivity() instanceof CircleMemberBrowserActivity) {
            ((CircleMemberBrowserActivity) getActivity()).finishManage();
        }
        memberAdapter.setManageMode(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2439 is the request code used by openMoveGroup: the returned cate_id (0 when absent) is
        // sent with the selected ids, and the result arrives in onMessageTagged. Request code 1
        // with RESULT_OK reloads the list.
        if (requestCode == 2439) {
            if (data != null) {
                int gid = data.getIntExtra("cate_id", 0);
                String selectedIds = memberAdapter.getSelectedIds();
                presenter.loadTopicsPage(circleGid, selectedIds, gid);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            reloadDelayed();
        }

    }

    @Override
    public void onClick(View v) {
        // Reached from the header row; it is forwarded only when the host implements
        // ListItemEventListener.
        if (groupHeaderListener != null) {
            groupHeaderListener.onGroupHeaderClick();
        }
    }

    /**
     * The result comes back in onActivityResult under request code 2439.
     */
    public void openMoveGroup() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CircleMoveGroupActivity.class);
        intent.putExtra("circle_gid", circleGid);
        startActivityForResult(intent, 2439);
    }

    public void showRemoveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Confirming removes every member currently selected in the adapter.
        builder.setNegativeButton(R.string.cancel, null).setMessage(R.string.confirm_remove_from_circle).setPositiveButton(R.string.ok, (dialog, which) -> onRemoveConfirmed(dialog, which));
        builder.create().show();
    }

    private void onRemoveConfirmed(DialogInterface dialog, int which) {
        doRemoveMember();
    }

    /**
     * selectedMember is stored here because canManage and updateBanState read it after the
     * response arrives.
     */
    private void removeMember(CircleMemberModel item) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        selectedMember = item;
        presenter.loadNotices(circleGid, item.getUid());

    }

    /**
     * Used in mode 2: sends value 1 for the tapped member, the same call updateBanState makes when
     * ban is true.
     */
    private void silenceMember(CircleMemberModel item) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        selectedMember = item;
        presenter.loadNoticesPage(circleGid, selectedMember.getUid(), 1);
    }

    /**
     * If result.isUploading() is true, the host is backed out 500 ms after the toast.
     */
    public void handleOperationResult(MessageBase result) {
        ToastUtils.show(getContext(), result.getMessage());
        if (result.isUploading()) {
            memberListView.postDelayed(() -> goBack(), 500L);
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressLoading();
        }
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Maps ban to 1 and unban to 0, and sends only when canManage passes.
     */
    void updateBanState(boolean ban) {
        if (canManage()) {
            presenter.loadNoticesPage(circleGid, selectedMember.getUid(), ban ? 1 : 0);
        }
    }

    /**
     * Owner power 1 is enough; a manager needs managerPower 1 and hasMembersPower. Both
     * permissions and a selected member must be present.
     */
    public boolean canManage() {
        return memberInfo != null && selectedMember != null && (memberInfo.getOwnerPower() == 1 || (memberInfo.getManagerPower() == 1 && memberInfo.hasMembersPower()));
    }

    public void showBanDialog() { // 设置禁止发圈
        // The order of these items fixes the which index read in onBanDurationSelected.
        CharSequence[] strs = {getString(R.string.ban_to_post_1_day), getString(R.string.ban_to_post_5_day), getString(R.string.ban_to_post_15_day), getString(R.string.ban_to_post_0_day)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(strs, (dialog, which) -> onBanDurationSelected(dialog, which));
        builder.create().show();
    }

    private void onBanDurationSelected(DialogInterface dialog, int which) {
        // Index 0 gives 1, 1 gives 5, 2 gives 15, and 3 leaves 0; the value is sent for all
        // selected ids at once.
        int banDay = 0;
        switch (which) {
            case 0: // 1天
                banDay = 1;
                break;
            case 1: // 5天
                banDay = 5;
                break;
            case 2: // 15天
                banDay = 15;
                break;
            case 3:
                break;
        }
        int bandDay = banDay; // 需要静默的类型
        String selectedIds = memberAdapter.getSelectedIds();
        presenter.loadNoticesPage(circleGid, selectedIds, bandDay);
    }

    /**
     * Sends the adapter's selected-ids string through the same loadNotices call that removeMember
     * uses with a single uid.
     */
    private void doRemoveMember() {
        String selectedIds = memberAdapter.getSelectedIds();
        presenter.loadNotices(circleGid, selectedIds);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        DiskApplication.getInstance().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores banned so a pending toggle direction is known after recreation.
        outState.putBoolean(banStateKey, banned);
        super.onSaveInstanceState(outState);
    }

}
