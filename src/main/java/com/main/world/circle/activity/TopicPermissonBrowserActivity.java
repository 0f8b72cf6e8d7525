/*
 * Shows the members allowed to view a topic and opens a member's detail screen when one is tapped.
 * onCreate reads the gid and resumeId extras. resetToolbarFocus then finds the list and registers
 * the click listener, and loadData attaches the adapter and asks the presenter for allowed users.
 * The presenter reaches the activity through permissionListView, whose setView stores it in the
 * presenter field, and results are appended to the adapter there.
 */
package com.main.world.circle.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.user.activity.FriendDetailsActivity;
import com.main.world.circle.adapter.CircleMemberAdapter;
import com.main.world.circle.adapter.CircleMemberListType;
import com.main.world.circle.model.CircleAllowedUsersModel;
import com.main.world.circle.model.ForumTag;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.oblefen.androidclient.R;

/**
 * 类名称:TopicPermissonBrowserActivity
 * 浏览话题查看权限的成员列表
 */
public class TopicPermissonBrowserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String groupId, resumeId;
    CircleTopicView presenter;
    private ListView listView;
    CircleMemberAdapter<ForumTag> adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_circle_manage_listview;
    }

    /**
     * Callbacks for the presenter. Loading toggles the progress indicator, errors and unsuccessful
     * results become toasts, and successful results are added to the adapter.
     */
    private CircleTopicPresenter permissionListView = new CircleTopicPresenterStub() {
        @Override
        public void setPresenter(CircleTopicView obj) {
            setView((CircleTopicView) obj);
        }

        @Override
        public void setView(CircleTopicView view) {
            presenter = view;
        }

        @Override
        public void setLoading(boolean isLoading) {
            if (isLoading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showError(String msg, int code) {
            ToastUtils.show(TopicPermissonBrowserActivity.this, msg, 2);
        }

        @Override
        public void showAllowedUsers(CircleAllowedUsersModel allowedUsers) {
            if (allowedUsers.isSuccess()) {
                adapter.addItems(allowedUsers.getAllowItems());
            } else {
                ToastUtils.show(TopicPermissonBrowserActivity.this,
                        allowedUsers.getMessage());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.groupId = getIntent().getStringExtra("gid");
        this.resumeId = getIntent().getStringExtra("resumeId");
        // Must run before loadData, which sets the adapter on the list view found here.
        resetToolbarFocus();
        loadData();
    }

    private void resetToolbarFocus() {
        this.listView = (ListView) findViewById(R.id.circle_content_listview);
        this.listView.setOnItemClickListener(this);
    }

    private void loadData() {
        this.adapter = new CircleMemberAdapter<>(this, CircleMemberListType.TopicPermissionBrowser);
        this.listView.setAdapter(this.adapter);
        new CirclePresenter(permissionListView, new CircleApiProxy(
                new CircleApiImpl(this)));
        // presenter is only assigned in permissionListView.setView, so this call relies on that
        // having run inside the CirclePresenter constructor above.
        this.presenter.loadAllowedUsers(this.groupId, this.resumeId);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                            long id) {
        ForumTag item = (ForumTag) adapterView.getAdapter().getItem(pos);
        // Only items whose getPosition is 0 open FriendDetailsActivity with the item's url. Taps
        // on other items do nothing.
        if (item.getPosition() == 0) {
            FriendDetailsActivity.launch(this, item.getUrl());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setTitle(getString(R.string.topic_permission_title));
        return super.onCreateOptionsMenu(menu);
    }
}
