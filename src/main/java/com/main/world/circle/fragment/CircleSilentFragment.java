/*
 * Shows the silenced members of one circle in a paged list with a tap-to-load footer, and offers
 * menu actions that open the member search screen. onActivityCreated builds the adapter and footer
 * and creates a CirclePresenter. That presenter hands its view back through viewCallback, and the
 * first page is then requested. Each response arrives in updateContactGroups, which stores it in
 * memberPage and calls updateList; updateList appends the rows and advances offset, and offset is
 * the start of the next request. More pages load when the list is scrolled to the bottom or the
 * footer is tapped. A CountUpdateAltEvent or a banMember call schedules a delayed refresh, which
 * resets offset to 0.
 */
package com.main.world.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.oblefen.androidclient.circle.activity.CircleSilentActivity;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.main.world.circle.activity.SearchCircleMemberActivity;
import com.main.world.circle.event.CountUpdateAltEvent;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.main.world.circle.request.ManageMembersRequest;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Iterator;

/**
 *
 * silent member
 *  
 *
 */
public class CircleSilentFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private ListView listView;

    /**
     * Bundle key under which gid is saved and restored across recreation.
     */
    private static final String GROUP_ID="gid";
    private String gid;
    private AutoScrollBackLayout scrollBackLayout;
    private CircleSilentAdapter adapter;
    private MenuItem searchItem;
    /**
     * Starts empty and is set from the account in loadInitialData; filterAdminMembers compares
     * member uids against it.
     */
    private String currentUid = "";
    private View emptyView;
    private ViewGroup contentLayout;
    private View emptyViewInflated;
    /**
     * Set by CountUpdateAltEvent and consumed in updateList, so an empty first page after that
     * event is retried once, 1 s later.
     */
    private boolean refreshPending;

    /**
     * Assigned only in viewCallback.attachPresenter, so it stays null until the presenter created
     * in loadInitialData calls setPresenter; requestRefresh, loadMore and banMember all go through
     * it.
     */
    CircleTopicView presenter;
    /**
     * Latest page response; updateList and the scroll listener read its count and total to track
     * paging.
     */
    ContactGroupList memberPage;

    public CircleSilentFragment(){

    }

    /**
     * gid is set on the field rather than in the arguments Bundle, so only
     * onSaveInstanceState/onCreate carry it across recreation.
     */
    public static CircleSilentFragment newInstance(String gid ){
        CircleSilentFragment fragment = new CircleSilentFragment();
        fragment.gid = gid;
        return fragment;
    }

    private void showToast(String toast) {
        ToastUtils.show(getActivity(), toast);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy; onEventMainThread receives
        // events only between the two.
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        if(savedInstanceState!=null){
            isBan = savedInstanceState.getBoolean(banKey);
            gid = savedInstanceState.getString(GROUP_ID);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_of_circle_manage_listview,container,false);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadInitialData must run first, because refresh uses footerView and presenter, which it
        // creates.
        loadInitialData();
        refresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The search item is added only when the list already has rows; updateContactGroups
        // invalidates the menu after each response, so it appears once data exists.
        if(adapter.getCount() != 0) {
            searchItem = menu.add(0, R.id.search, 0, R.string.search);
            searchItem.setIcon(R.mipmap.ic_menu_yyw_search);
            MenuItemCompat.setShowAsAction(searchItem, 2);
        }

        // searchItem is a field kept from an earlier menu build, so it is hidden again when the
        // list has become empty.
        if (searchItem!=null && adapter!=null){
            searchItem.setVisible(adapter.getCount() != 0);
        }

        // 添加
        MenuItem itemAdd = menu.add(0, R.id.add, 1, R.string.add);
        itemAdd.setIcon(R.mipmap.ic_menu_plus_more);
        MenuItemCompat.setShowAsAction(itemAdd, 2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each action is ignored if another click came within 1000 ms. The add branch consumes the
        // event, while the search branch falls through to super.
        if(item.getItemId() == R.id.add){
            if (!AppUtils.isWithinThrottleWindow(1000L)) {
                SearchCircleMemberActivity.startSearchCircleMemberActivity(getActivity(), gid, 1);
            }
            return true;
        }else if(item.getItemId() == R.id.search){
            if (!AppUtils.isWithinThrottleWindow(1000L)) {
                SearchCircleMemberActivity.startSearchCircleMemberActivity(getActivity(), gid, 3);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews(View view) {
        contentLayout = view.findViewById(R.id.circle_contentLayout);
        scrollBackLayout = (AutoScrollBackLayout) view.findViewById(R.id.scroll_back_layout);
        listView = (ListView) view.findViewById(R.id.circle_content_listview);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // getCount includes the footer row, so the last visible position equals count - 1
                // only when the footer is on screen. Loading also waits until scrolling stops and
                // a first page exists.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && i == SCROLL_STATE_IDLE && memberPage!=null) {
                    // Skips the request when every member is already loaded, when a page request
                    // is in flight (footer loading), or when the host activity's progress is
                    // shown. The cast requires the host to be a CircleSilentActivity.
                    if (offset >= memberPage.getTotal() || footerView.isLoadingState() || ((CircleSilentActivity)getActivity()).isShowProgressLoading()) {
                        return;
                    }

                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        scrollBackLayout.setup();
    }
    private final String banKey="is_ban";
    /**
     * Restored from saved state. It picks the flag sent by banMember (1 when true, 0 otherwise)
     * and the toast text in onMessageMuted.
     */
    boolean isBan;


    CommonFooterView footerView;

    private void loadInitialData() {

        currentUid = AccountManager2.getUserId();

        adapter = new CircleSilentAdapter(this,getActivity());
        // The adapter shares the fragment's own set instance, so selections made in the list are
        // visible through selectedMembers. The field initializer at the end of the class has
        // already run by now.
        adapter.selectedMembers = selectedMembers;
        adapter.setHandler(set -> filterAdminMembers(set));

        listView.setAdapter(adapter);

        footerView = new CommonFooterView(getActivity());
        footerView.setFooterViewOnClickListener(v -> onFooterClick(v));

        // The footer starts hidden; updateList shows it only while offset is below the total.
        listView.addFooterView(footerView);
        footerView.hide();
        // The presenter object is not kept here; the fragment reaches it only through the
        // presenter field, filled when it calls viewCallback.setPresenter.
        new CirclePresenter(viewCallback, new CircleApiProxy(new CircleApiImpl(getContext())));
    }

    /**
     * Walks the selection until it meets the current user or a member with position "2".
     */
    private void filterAdminMembers(HashSet set){
        // The loop stops at the first member that is the current user or has position "2". It does
        // not change the set or any field.
        if(set.size()>0){
            Iterator it =set.iterator();
            while (it.hasNext()) {
                CircleMemberModel silenceModel = (CircleMemberModel) it.next();
                if(currentUid.equals(silenceModel.getUid()) || "2".equals(silenceModel.getPosition())){
                    break;
                }
            }
        }
    }

    private void onFooterClick(View v) {
        // Taps are ignored while a page request is already showing the loading state.
        if (!footerView.isLoadingState()) {
            loadMore();
        }
    }

    final void refresh() {
        // Guards the delayed refresh calls posted through Handler, which may run after the
        // activity is gone.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        requestRefresh();
    }

    /**
     * A response at offset 0 replaces the list; a later one appends. Example: total 320 with
     * pageSize 150 gives offsets 150, 300 and then 320, and the footer is hidden after the third
     * page.
     */
    final void updateList() {
        if (memberPage != null) {
            if (offset == 0) {
                adapter.reset();
                adapter.appendItems(memberPage.getItems());
                // After a count-update event, an empty first page triggers one more refresh 1 s
                // later. The method returns before offset, the footer and the empty view are
                // updated.
                if (refreshPending && memberPage.getTotal() == 0) {
                    refreshPending = false;
                    new Handler().postDelayed(() -> refresh(), 1000L);
                    return;
                }
            } else {
                adapter.appendItems(memberPage.getItems());
            }
            offset += memberPage.getCount();
            if (offset < memberPage.getTotal()) {
                footerView.showReset();
            } else {
                footerView.hide();
            }
        }
        // Decided from the adapter's row count, so it also runs when memberPage is still null.
        if (adapter.getCount() == 0) {
            showEmptyView(contentLayout);
        } else {
            hideEmptyView(contentLayout);
        }
    }

    public void showEmptyView(ViewGroup container) {
        // A non-null emptyView means it is already attached, so repeated calls add it only once.
        if (emptyView == null) {
            ViewGroup.LayoutParams viewLayouParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView = createEmptyView();
            container.addView(emptyView, viewLayouParams);
        }
    }

    public void hideEmptyView(ViewGroup container) {
        if (emptyView != null) {
            container.removeView(emptyView);
            // Clearing the reference lets the next showEmptyView inflate and attach a fresh view.
            emptyView = null;
        }
    }

    private View createEmptyView() {
        emptyViewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dynamic_empty_view, null);
        ImageView imageView = (ImageView) emptyViewInflated.findViewById(R.id.empty_Type);
        TextView description = (TextView) emptyViewInflated.findViewById(R.id.emptyConfirmDescription);
        emptyViewInflated.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource( R.drawable.ic_chat_empty);
        description.setText(getString(R.string.circle_no_silent));
        description.setVisibility(View.VISIBLE);
        return emptyViewInflated;
    }

    /**
     * Number of rows already fetched and the start index of the next request; requestRefresh
     * resets it to 0.
     */
    int offset = 0;

    private void requestRefresh() {
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
            ToastUtils.showNetworkError(getActivity());
            footerView.hide();
            return;
        }
        // Resetting offset makes updateList treat the response as a first page, clearing the old
        // rows.
        offset = 0;
        presenter.loadFollowers(gid,-2, offset, pageSize);
    }

    /**
     * Maximum rows requested per page.
     */
    private final int pageSize = 150;

    final void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance().getApplicationContext())) {
            ToastUtils.showNetworkError(getActivity());
            footerView.hide();
            return;
        }
        // The loading state marks a request as in flight; the scroll listener and the footer click
        // both check it before loading.
        footerView.showLoading();
        presenter.loadFollowers(gid,-2, offset, pageSize);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps are ignored while the host activity shows its progress indicator.
        if(((CircleSilentActivity)getActivity()).isShowProgressLoading()){
            return;
        }
        CircleMemberModel model = (CircleMemberModel) parent.getAdapter().getItem(position);
        startActivity(CircleUserCardActivity.getIntent(getActivity(), model, false));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(banKey,isBan);
        outState.putString(GROUP_ID, gid);
        super.onSaveInstanceState(outState);
    }
    public void banMember(final CircleMemberModel model){
        // Sends the group id, the member's uid and 1 or 0 from isBan. The list is refreshed 2 s
        // later whatever the result; onMessageMuted schedules its own refresh too.
        presenter.loadNoticesPage(gid, model.getUid(),isBan?1:0);
        new Handler().postDelayed(() -> refreshDelayed(), 2*1000);
    }

    private void refreshDelayed(){
        refresh();
    }

    /**
     * greenrobot EventBus delivers events to this method on the main thread. Each event marks a
     * pending refresh and reloads the list after 2 s.
     */
    public void onEventMainThread(CountUpdateAltEvent event){
        if(null != event){
            refreshPending = true;
            new Handler().postDelayed(() -> refresh(), 2000L);
        }
    }

    /**
     * Receives the presenter's callbacks. It is created with the fragment, so it already exists
     * when loadInitialData passes it to CirclePresenter.
     */
    private CircleTopicPresenter viewCallback = new CircleTopicPresenterStub(){

        @Override
        public void setPresenter(CircleTopicView presenter) {
            attachPresenter(presenter);
        }

        public void attachPresenter(CircleTopicView presenter) {
            CircleSilentFragment.this.presenter = presenter;
        }

        @Override
        public void showError(String msg, int icon) {
            // For the default error code the footer returns to its reset state, so the user can
            // tap it to retry.
            if(icon == ManageMembersRequest.defaultErrorCode){
                footerView.showReset();
            }
            ToastUtils.show(getContext(), msg, 2);
        }

        @Override
        public void updateContactGroups(ContactGroupList memberPage) { // get_members by cate_id (-2: silenced members)
            // Responses can arrive after the fragment has detached; the activity is needed below.
            if (getActivity() == null) {
                return;
            }
            // The page is stored even on failure. updateList then does not run, so offset and the
            // rows stay unchanged.
            CircleSilentFragment.this.memberPage = memberPage;
            if(memberPage.isSuccess()){
                updateList();
            }else {
                showToast(memberPage.getMessage());
            }
            // Rebuilds the options menu so the search item matches the new row count.
            getActivity().supportInvalidateOptionsMenu();
        }

        @Override
        public void setLoading(boolean showLoading) {
            // The activity's progress state also gates scroll loading and row clicks in this
            // fragment.
            if(showLoading){
                if(getActivity()!=null){
                    ((CircleSilentActivity)getActivity()).showProgressLoading();
                }
            }else {
                if(getActivity()!=null){
                    ((CircleSilentActivity)getActivity()).hideProgressLoading();
                }
            }
        }

        @Override
        public void onMessageMuted(MessageBase msg) { // manage_members (op=ban) result
            // The message shown depends on isBan. The list is reloaded 1 s later.
            ToastUtils.show(getActivity(),getString(isBan ? R.string.circle_silent : R.string.circle_remove_silent_success), 1);
            new Handler().postDelayed(this::reloadList,1000);

        }

        private void reloadList(){
            refresh();
        }
    };

    /**
     * Selection set shared with the adapter in loadInitialData.
     */
    private HashSet<CircleMemberModel> selectedMembers = new HashSet<>();
}
