/*
 * Lists a circle's member groups, with optional multi-select, and either forwards taps on groups
 * to a listener or opens a tapped member's card. The group items come in through newInstance and
 * fill the CircleGroupAdapter in onViewCreated. gid and cateId travel in the arguments; once the
 * presenter has attached itself through the callback, loadMembers requests the first 150 members
 * of that category. A successful onCategoryMembersLoaded replaces the adapter's items with the
 * returned members.
 */
package com.main.world.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.activity.CircleMemberBrowserActivity;
import com.oblefen.androidclient.circle.activity.CircleUserCardActivity;
import com.main.world.circle.fragment.CircleGroupAdapter;
import com.main.world.circle.model.Category2;
import com.main.world.circle.model.CircleMemberModel;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 圈子成员分组列表
 */
public class CircleMemberFragmentA extends BaseFragment {

    /**
     * Bound through ButterKnife; setupListView dereferences it in onViewCreated.
     */
    @BindView(R.id.circle_content_listview)
    ListView memberListView;
    private String gid;
    private int cateId;
    private boolean multiSelect;
    /**
     * Kept on the field rather than in the arguments, and handed to the adapter in setupListView.
     */
    private List<Category2> groupItems;
    private CircleGroupAdapter memberAdapter;
    private CircleMemberGroupClickListener itemClickListener;
    CircleTopicView presenter;
    /**
     * Latest response, stored even when it reports failure.
     */
    ContactGroupList memberPage;

    private CircleTopicPresenter callback = new CircleTopicPresenterStub() {

        @Override
        public void setPresenter(CircleTopicView presenter) {
            attachPresenter((CircleTopicView) presenter);
        }

        @Override
        public void attachPresenter(CircleTopicView presenter) {
            // The only place presenter is assigned; loadMembers and onDestroy depend on it.
            CircleMemberFragmentA.this.presenter = presenter;
        }

        @Override
        public void onError(String msg, int errorCode) {
            ToastUtils.show(getContext(), msg, 2);
        }

        @Override
        public void onCategoryMembersLoaded(ContactGroupList data) {
            memberPage = data;
            // On failure the adapter keeps its current rows and only the error message is shown.
            if (memberPage.isSuccess()) {
                showMembers(memberPage);
            } else {
                ToastUtils.show(getActivity(), memberPage.getErrorMessage());
            }
        }
    };

    /**
     * multiSelect and items go to fields, while the circle id and category index go into the
     * arguments under "gid" and "cateId".
     */
    public static CircleMemberFragmentA newInstance(boolean multiSelect, String circleGid, int cateIndex,
            List<Category2> items) {
        CircleMemberFragmentA fragment = new CircleMemberFragmentA();
        fragment.multiSelect = multiSelect;
        fragment.groupItems = items;
        Bundle args = new Bundle();
        args.putString("gid", circleGid);
        args.putInt("cateId", cateIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItemClickListener(CircleMemberGroupClickListener listener) {
        this.itemClickListener = listener;
    }

    private void setupListView() {
        memberListView.setOnItemClickListener(this::onItemClick);
        memberAdapter = new CircleGroupAdapter(getContext(), multiSelect, groupItems, null);
        // Group selection from the adapter is routed to onGroupItemSelected.
        memberAdapter.setOnGroupSelectedListener(this::onGroupSelected);
        memberListView.setAdapter(memberAdapter);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are either Category2 groups or CircleMemberModel members: groups go to
        // itemClickListener when one is set, and members open CircleUserCardActivity with the
        // member under "member_detail".
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Category2) {
            if (itemClickListener != null) {
                itemClickListener.onMemberGroupItemClick((Category2) item);
            }
        } else if (item instanceof CircleMemberModel) {
            Intent intent = new Intent(getActivity(), CircleUserCardActivity.class);
            intent.putExtra("member_detail", (CircleMemberModel) item);
            startActivity(intent);
        }
    }

    private void onGroupSelected(int pos, Category2 item) {
        onGroupItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListView();
        view.findViewById(R.id.circle_member_back).setOnClickListener(this::onBackClick);
        new CirclePresenter(callback, new CircleApiProxy(new CircleApiImpl(getContext())));
        // Without arguments nothing is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getString("gid", "");
            cateId = bundle.getInt("cateId", 0);
            loadMembers();
        }
    }

    private void onBackClick(View view) {
        getFragmentManager().popBackStack();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_member;
    }


    private void loadMembers() {

        // Requests offset 0 with 150 members; the host is cast to CircleMemberBrowserActivity to
        // show progress.
        presenter.loadCategoryMembers(gid, cateId, 0, 150);
        ((CircleMemberBrowserActivity) getActivity()).showProgressLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only if it was attached.
        if (presenter != null) {
            presenter.release();
        }
    }

    private void showMembers(ContactGroupList memberPage) {
        // Replaces the adapter's rows with the loaded members.
        memberAdapter.replaceItems(memberPage.getItems());
    }

    private void onGroupItemSelected(Category2 item) {

    }
}
