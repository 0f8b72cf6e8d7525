/*
 * Shows a list of circles in a pull-to-refresh list, with a 20 px spacer header, a hidden count
 * footer and an empty view whose button opens the circle search. Loading goes through a
 * CircleDataLoader built with this activity's CircleListHandler. onCreate starts a load, and the
 * network-checked refresh method and onResume start more. The loader, the running instance, the
 * count footer and the needRefresh flag are static, so they are shared beyond one instance. The
 * activity must be hosted in a CircleMainActivity, whose tab the grid button switches.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.j;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.callback.PagedList;
import com.main.world.circle.adapter.CircleListAdapter;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CircleSearchResult;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 我所在的圈子列表
 */
public class MyCircleListActivity extends Activity implements View.OnClickListener, j, PagedList {

    PullToRefreshListView listView;
    CircleListAdapter adapter;
    View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button emptyButton;
    private Button gridButton;
    private Button switchButton;
    CircleSearchResult circleData = new CircleSearchResult();
    ArrayList circles = new ArrayList();
    Handler handler = new CircleListHandler(MyCircleListActivity.this);
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static MyCircleListActivity instance;
    public static CircleDataLoader circleService;
    private LinearLayout loadingLayout;
    static TextView countTip;
    private CircleMainActivity parentActivity;
    /**
     * Static, so the setting is shared across instances; while it is true, every onResume starts a
     * load.
     */
    public static boolean needRefresh = true;//设置默认圈子是否需要刷新

    static void showEmptyView(MyCircleListActivity activity) {
        activity.listView.a(activity.emptyView);
    }

    static void resetList(MyCircleListActivity activity) {
        activity.listView.a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        // getParent is non-null only when this activity is embedded in another, and the cast
        // requires that host to be a CircleMainActivity.
        parentActivity = (CircleMainActivity) getParent();
        instance = MyCircleListActivity.this;
        setContentView(R.layout.activity_my_circle_list);

        listView = (PullToRefreshListView) findViewById(R.id.my_topic_push_to_refresh_list);

        TextView head = new TextView(this);
        head.setBackgroundColor(getResources().getColor(R.color.setting_background_color));
        head.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 20 px spacer shown above the first row.
        head.setHeight(20);

        ((ListView) listView.l()).addHeaderView(head);

        adapter = new CircleListAdapter(MyCircleListActivity.this);
        listView.a(adapter);
        listView.a(this);

        loadingLayout = (LinearLayout) findViewById(R.id.circleHomeActivity_loadingLayout);

        // 空View
        emptyView = this.getLayoutInflater().inflate(R.layout.common_empty_view_has_button, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img);
        emptyText = (TextView) emptyView.findViewById(R.id.text);
        emptyButton = (Button) emptyView.findViewById(R.id.button);
        emptyImage.setImageResource(R.drawable.ic_circle_my);
        emptyText.setText(R.string.message_no_gz);

        // 底部数量提示
        countTip = (TextView) getLayoutInflater().inflate(R.layout.circle_count_tip, null);
        countTip.setBackgroundColor(Color.argb(255, 211, 214, 219));
        countTip.setVisibility(View.GONE);

        ((ListView) listView.l()).addFooterView(countTip, null, false);
        emptyButton.setOnClickListener(this);
        if (switchButton != null) {
            switchButton.setOnClickListener(this);
        }

        gridButton = (Button) findViewById(R.id.imageview);
        gridButton.setOnClickListener(this);
        // 启动数据
        circleService = new CircleDataLoader(handler);
        circleService.load(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    /**
     * 获取圈子对象
     */
    public final ArrayList getCircles() {
        // Returns the field itself, not a copy, so callers see and change the same list.
        return circles;
    }

    /**
     * 完成更新操作
     */
    @Override
    public final void completeRefresh() {
        listView.u();
    }

    /**
     * 获取listview对象，方便上拉下拉相关操作
     */
    public final PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public final void a(PullToRefreshBase refreshView) {
        // Without a network a toast is shown and StopRefreshRunnable is posted to the handler
        // instead of loading.
        if (!NetworkUtils.isNetworkAvailable(MyCircleListActivity.this)) {
            ToastUtils.show(MyCircleListActivity.this, MyCircleListActivity.this.getString(R.string.network_exception_message));
            handler.post(new StopRefreshRunnable(this));
        } else {
            circleService.load(false);
        }
    }

    protected final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                Intent intent = new Intent(MyCircleListActivity.this, CircleSearchGuidActivity.class);
                startActivity(intent);
                break;
            case R.id.imageview:
                // Switches the host's tab bar to the "nine_grid" tab; it needs the parentActivity
                // set in onCreate.
                parentActivity.getBossActivity().bossActivity.setCurrentTabByTag("nine_grid");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            Log.i("MyCircleActivity", "onResume");
            // Same false argument as the refresh path.
            circleService.load(false);
        }
    }

}
