/*
 * Shows a circle's members as a sectioned, checkable list with a side letter index, loads them
 * through a presenter, and reports check changes and header taps to the host activity. initAdapter
 * builds a CirclePresenter around presenterView, whose setPresenter callback is the only place the
 * presenter field is set. onActivityCreated then adds the headers, attaches the adapter and calls
 * loadMembers. Results come back through showContactGroups into handleSearchResult, which fills
 * the adapter and updates the empty view. A non-empty keyword puts the screen in search mode: no
 * header rows and no check boxes.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.circle.adapter.SectionedMemberAdapter;
import com.main.world.circle.adapter.SectionedMemberListener;
import com.main.world.circle.activity.SearchCircleMemberActivity;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ChooseCircleMemberListFragment extends ChooseCircleMemberBaseFragment implements View.OnClickListener {

    /**
     * Passed as the limit to loadTopics; together with offset it sets how many rows one request
     * asks for.
     */
    private static final int SEARCH_LIMIT = 150;
    private TextView emptyView;
    /**
     * Never changed in this class, so every load starts at the first row.
     */
    private int offset = 0;

    /**
     * Null or empty means browse mode; any other value means search mode, which drops the headers
     * and hides the check boxes.
     */
    private String keyword;

    private RightCharacterListView letterListView;
    TextView letterShowView;
    private View groupHeader;
    private View combineHeader;
    /**
     * Initial list given by the factory methods and handed to the adapter constructor.
     */
    private ArrayList<CircleMemberModel> members;

    LoadDialogFragment loadDialog;
    SectionedMemberAdapter adapter;

    HeaderClickListener callback;
    /**
     * Set only through presenterView.setPresenter, used by loadMembers and released in onDetach;
     * loadMembers fails if it is still null.
     */
    CircleTopicView presenter;
    /**
     * Set only by newInstance; when true, both headers are left out even in browse mode.
     */
    private boolean hideHeaders = false;

    /**
     * View side handed to the CirclePresenter; callbacks not overridden here keep the stub's
     * behaviour.
     */
    private CircleTopicPresenter presenterView = new CircleTopicPresenterStub() {

        @Override
        public void setPresenter(CircleTopicView presenter) {
            ChooseCircleMemberListFragment.this.presenter = presenter;
        }

        @Override
        public void showContactGroups(ContactGroupList result) { // get_members
            handleSearchResult(result);
        }

        @Override
        public void showError(String message, int code) {
            ToastUtils.show(ChooseCircleMemberListFragment.this.getActivity(), message, 2);
            updateEmptyView();
            // Closes the host activity when the error text contains the localized not_a_member
            // string; the isEmpty check keeps a null message away from contains.
            if (!TextUtils.isEmpty(message) && message.contains(ChooseCircleMemberListFragment.this.getActivity().getString(R.string.not_a_member))) {
                ChooseCircleMemberListFragment.this.getActivity().finish();
            }
        }

        @Override
        public void setLoading(boolean isLoading) {
            if (isLoading) {
                loadDialog.showInActivity(getActivity());
            } else {
                loadDialog.dismiss();
            }
        }

    };

    /**
     * Values go into fields, not a Bundle, so they exist only for this instance; groupId and
     * groupType are inherited fields.
     */
    public static ChooseCircleMemberListFragment newInstance(String groupId, ArrayList<CircleMemberModel> members, int groupType, boolean hideHeaders) {
        ChooseCircleMemberListFragment f = new ChooseCircleMemberListFragment();
        f.groupId = groupId;
        f.members = members;
        f.groupType = groupType;
        f.hideHeaders = hideHeaders;
        return f;
    }

    /**
     * hideHeaders keeps its default false here, but a non-empty keyword already skips both headers
     * in onActivityCreated.
     */
    public static ChooseCircleMemberListFragment newInstanceWithKeyword(String groupId, ArrayList<CircleMemberModel> members, String keyword, int groupType) {
        ChooseCircleMemberListFragment f = new ChooseCircleMemberListFragment();
        f.groupId = groupId;
        f.keyword = keyword;
        f.members = members;
        f.groupType = groupType;
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the activity does not implement HeaderClickListener, callback stays null and header
        // taps and check changes are ignored.
        if (activity instanceof HeaderClickListener) {
            this.callback = (HeaderClickListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;

        if (presenter != null)
            presenter.release();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_circle_memeber, null);
        initViews(view);
        initAdapter();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Headers are added before setAdapter, which older ListView versions require; the combine
        // header is added only when groupType is 0.
        if (TextUtils.isEmpty(keyword) && !hideHeaders) {
            getListView().addHeaderView(groupHeader);
            if (groupType == 0)
                getListView().addHeaderView(combineHeader);
        }
        getListView().setAdapter(adapter);
        // Needs the presenter, so initAdapter must have run and the presenter must have called
        // setPresenter by now.
        loadMembers();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Header rows have no ckb_chose view, so tapping them toggles nothing here; their clicks
        // go through onClick instead.
        CheckBox selection = (CheckBox) v.findViewById(R.id.ckb_chose);

        if (selection != null) {
            selection.setChecked(!selection.isChecked());
        }
    }

    private void initViews(View v) {
        // Headers are inflated without a parent because ListView attaches them itself in
        // onActivityCreated.
        combineHeader = View.inflate(getActivity(), R.layout.header_combine_group, null);
        groupHeader = View.inflate(getActivity(), R.layout.header_circle_contact_list, null);
        emptyView = (TextView) v.findViewById(R.id.empty);
        // Hidden until the first result or error arrives and updateEmptyView decides.
        emptyView.setVisibility(View.GONE);

        groupHeader.setOnClickListener(this);
        combineHeader.setOnClickListener(this);
        letterShowView = (TextView) v.findViewById(R.id.tv_letter_show);
        letterListView = (RightCharacterListView) v.findViewById(R.id.quick_search_list);
        letterListView.setOnTouchingLetterChangedListener(letterTouchListener);
        loadDialog = new LoadDialogBuilder(this).setAllCancelable(true).build();

    }

    private void initAdapter() {
        // The presenter object is not stored here; the fragment reaches it only through the
        // setPresenter callback.
        new CirclePresenter(presenterView, new CircleApiProxy(new CircleApiImpl(getContext())));
        adapter = new SectionedMemberAdapter(getActivity(), members, groupType);
        // Search mode (non-empty keyword) hides the check boxes.
        adapter.setHideCheckBox(!TextUtils.isEmpty(keyword));
        adapter.setListener(itemSelectListener);
    }


    private void loadMembers() {
        // Asks for up to SEARCH_LIMIT rows of groupId starting at offset, filtered by keyword.
        presenter.loadTopics(groupId, -1, keyword, offset, SEARCH_LIMIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void refreshItem(boolean multi, Object object) {
        adapter.removeMember(multi, object);
    }

    public void updateMembers(ArrayList<CircleMemberModel> members) {
        adapter.setMembers(members);
    }


    private void handleSearchResult(ContactGroupList result) {
        adapter.addSections(result);
        updateEmptyView();
        // In the search screen, drops focus from the search box once results arrive.
        if (getActivity() instanceof SearchCircleMemberActivity) {
            ((SearchCircleMemberActivity) getActivity()).clearSearchFocus();
        }
    }

    /**
     * Shows the no-result message with keyword filled in when the adapter has no rows. Otherwise
     * it hides that message and shows the letter index; the empty branch leaves the index as it
     * was.
     */
    final void updateEmptyView() {
        if (isListEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getString(R.string.news_last_topic_search_no_result_message, keyword));
        } else {
            emptyView.setVisibility(View.GONE);
            letterListView.setVisibility(View.VISIBLE);
        }
    }


    public boolean isListEmpty() {
        // Reports false before the adapter exists, so the empty message is never shown before
        // setup.
        return adapter != null ? adapter.getCount() == 0 : false;
    }


    /**
     * While a letter is touched, shows it in the overlay and scrolls the list so that section's
     * row is at the top; a position of -1 means no section for that letter, so the list stays
     * where it is.
     */
    private RightCharacterListView.OnTouchingLetterChangedListener letterTouchListener = new RightCharacterListView.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchOver() {
            letterShowView.setVisibility(View.GONE);
        }

        @Override
        public void onTouchingLetterChanged(int s, String letter) {
            letterShowView.setVisibility(View.VISIBLE);
            letterShowView.setText(letter);
            int position = adapter.findPosition(letter);
            if (position != -1) {
                ChooseCircleMemberListFragment.this.getListView().setSelectionFromTop(position, 0);
            }
        }


    };

    /**
     * Forwards each check change with its member to the host when one is attached.
     */
    private SectionedMemberListener itemSelectListener = new SectionedMemberListener() {

        @Override
        public void onMemberChecked(View view, CircleMemberModel member, boolean isChecked) {
            if (callback != null)
                callback.onListItemClick(member, isChecked);
        }
    };

    @Override
    public void onClick(View v) {
        // Compared by identity against the two header instances built in initViews.
        if (v == groupHeader) {
            if (callback != null)
                callback.onGroupHeaderClick(groupHeader);
        } else if (v == combineHeader) {
            if (callback != null)
                callback.onCombineHeaderClick(combineHeader);
        }
    }
}
