/*
 * Shows the permission list of one topic. It reads gid and tid from the launching intent, builds
 * the list and adapter, then asks CategoryTopicPresenter to load the permissions, passing it a
 * Handler. Results come back as Messages through TopicPermissionHandler, which forwards them to
 * handleMessage; that method either fills the adapter or shows a toast. Tapping a row whose item
 * type is 0 opens that user's details page.
 */
package com.oblefen.androidclient.circle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.PermissionListAdapter;
import com.oblefen.androidclient.circle.model.PermissionResponse;
import com.oblefen.androidclient.circle.request.CategoryTopicPresenter;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.user.activity.FriendDetailsActivity;

import java.util.List;

public class TopicPermissonBrowserActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PermissionListAdapter<PermissionResponse.PermissionItem> adapter;
    private ListView listView;
    private String tid;
    private String gid;

    private CategoryTopicPresenter permissionApi;
    private Handler handler = new TopicPermissionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, and either value is passed
        // unchanged to loadTopicPermission.
        gid = getIntent().getStringExtra("gid");
        tid = getIntent().getStringExtra("tid");
        // initViews must run before initData, because initData sets the adapter on listView.
        initViews();
        initData();
    }

    /**
     * Declared static so it holds no implicit reference to the activity. The activity is handed to
     * BaseHandler, and handleMessageProcess casts the object it receives back to the activity.
     */
    private static class TopicPermissionHandler extends BaseHandler {

        public TopicPermissionHandler(TopicPermissonBrowserActivity object) {
            super(object);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            dispatchMessage(msg, (TopicPermissonBrowserActivity) object);
        }

        public void dispatchMessage(Message msg, TopicPermissonBrowserActivity object) {
            object.handleMessage(msg);
        }
    }

    /**
     * Handles messages routed through TopicPermissionHandler. Any code other than the two cases
     * below is ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 41330:
                // msg.obj must be a PermissionResponse here. The raw List cast passes its items to
                // the adapter without a type check.
                PermissionResponse response = (PermissionResponse) msg.obj;
                if (response.isSuccess()) {
                    adapter.setList((List) response.getList());
                } else {
                    ToastUtils.show(this, response.getErrorMessage());
                }
                break;
            case 41331:
                // String concatenation turns a null obj into the text null instead of throwing.
                ToastUtils.show(this, "" + msg.obj);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        // Returned to BaseActivity as the layout that holds circle_content_listview.
        return R.layout.layout_of_circle_manage_listview;
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.circle_content_listview);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        adapter = new PermissionListAdapter<PermissionResponse.PermissionItem>(this, PermissionListAdapter.PermissionAdapterType.TopicPermissionBrowser);
        listView.setAdapter(adapter);
        permissionApi = new CategoryTopicPresenter(handler);
        permissionApi.loadTopicPermission(gid, tid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PermissionResponse.PermissionItem userItem = (PermissionResponse.PermissionItem) parent.getAdapter().getItem(position);
        // Only items of type 0 open a profile; taps on items of any other type do nothing.
        if (userItem.getType() == 0) {
            FriendDetailsActivity.launch(TopicPermissonBrowserActivity.this, userItem.getUserId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title is set each time the options menu is built, not in onCreate.
        String title = getString(R.string.topic_permission_title);
        setTitle(title);
        return super.onCreateOptionsMenu(menu);
    }
}
