/*
 * Shows the paged feed of latest circle dynamics in a pull-to-refresh list, and expects a
 * CircleMainActivity as its parent. onCreate wires the views, creates a CircleDataLoader bound to
 * the handler and asks for the first page. onDynamicsLoaded takes a result Message, appends the
 * page to dynamics and switches the footer and empty view. Footer taps call loadMore, and
 * currentPage and totalPages carry the paging state between results. The static instance field
 * exposes the live activity, and the broadcast receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ExitActivity;
import com.oblefen.androidclient.circle.adapter.CircleDynamicAdapter;
import com.oblefen.androidclient.circle.adapter.CircleListType;
import com.oblefen.androidclient.circle.api.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CircleDynamicResult;
import com.oblefen.androidclient.common.PagedList;
import com.main.common.receiver.ActionReceiver;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.ArrayList;

public class CircleLatestDynamicActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PagedList {
    private Button regetButton;
    CircleMainActivity circleMainActivity;
    public static CircleLatestDynamicActivity instance;
    CircleDynamicAdapter dynamicAdapter;
    LinearLayout footView = null;
    ProgressBar progressBar = null;
    TextView progressText = null;
    /**
     * Every item loaded so far, across pages; each successful result is appended here and the
     * adapter is pointed at this list again.
     */
    public ArrayList dynamics = new ArrayList();
    /**
     * Page number from the last successful result, 0 until one arrives; loadMore passes it
     * unchanged to loadMoreDynamics.
     */
    int currentPage = 0;
    int totalPages;
    int selectedIndex = -1;
    CircleDataLoader dataManager;
    /**
     * Created at construction, before onCreate, so both the loader and the receiver built in
     * onCreate can be given it.
     */
    Handler handler = new DynamicHandler(this);
    PullToRefreshListView pullRefreshListView;
    LoadingDialog loadingDialog;
    View footerView;

    LinearLayout emptyView;

    Button searchButton;
    private View loadingLayout;
    private Button tabButton;
    private ActionReceiver guidReceiver;

    final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    // Resets the footer once a page has been loaded
    static void hideFooterProgress(CircleLatestDynamicActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        // Puts back the menu_more label that loadMore replaced with the loading text.
        activity.progressText.setText(activity.getString(R.string.menu_more));
    }

    // Appends a loaded page to the list and updates the footer and the empty view
    static void onDynamicsLoaded(CircleLatestDynamicActivity activity, Message message) {
        // The loading layout is hidden for every result, even a failed one; a failure leaves the
        // list, the paging fields and the footer as they were.
        activity.hideLoading();
        CircleDynamicResult result = (CircleDynamicResult) message.obj;
        if (result.isSuccess()) {
            ArrayList list = result.getList();
            activity.dynamics.addAll(list);
            activity.dynamicAdapter.setData(activity.dynamics);
            activity.dynamicAdapter.notifyDataSetChanged();
            activity.currentPage = result.getCurrentPage();
            activity.totalPages = result.getTotalPages();
            // The footer shows only while more pages remain: currentPage 2 of totalPages 5 shows
            // it, and 5 of 5 hides it.
            if (activity.currentPage < activity.totalPages) {
                activity.footView.setVisibility(View.VISIBLE);
            } else {
                activity.footView.setVisibility(View.GONE);
            }
            // Nothing has been loaded at all, even with this page: the empty view is attached with
            // its search button and SearchCircleActivity opens at once, and onRefreshComplete is
            // not called in this branch.
            if (activity.dynamics.size() <= 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.searchButton.setVisibility(View.VISIBLE);
                activity.pullRefreshListView.setEmptyView(activity.emptyView);
                Log.i("circleLatest", "zero");
                activity.startActivity(new Intent(activity, SearchCircleActivity.class));
            } else {
                activity.pullRefreshListView.onRefreshComplete();
            }
        }
    }

    static void dismissLoadingDialog(CircleLatestDynamicActivity activity) {
        activity.loadingDialog.dismiss();
    }

    static void loadWithoutRefresh(CircleLatestDynamicActivity activity) {
        activity.requestData(false);
    }

    /**
     * The refresh flag goes straight to the loader; onCreate asks with true, while reload and
     * loadWithoutRefresh ask with false.
     */
    private void requestData(boolean refresh) {
        dataManager.loadDynamics(refresh);
    }

    public final PullToRefreshListView getListView() {
        return pullRefreshListView;
    }

    protected final void fetchCircle(String cid) {
        dataManager.loadCircle(cid);
    }

    protected final void fetchCircleWithParam(String cid, String type) {
        dataManager.loadCircleWithType(cid, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered in AppManager.activities before anything else, and removed again in
        // onDestroy.
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        instance = this;
        // getParent() must be a CircleMainActivity or this cast throws; the loading dialog and the
        // tab switch in onClick both rely on it.
        circleMainActivity = ((CircleMainActivity) getParent());
        loadingDialog = new LoadingDialog(circleMainActivity, true);
        loadingDialog.setCancelable(false);
        setContentView(R.layout.activity_circle_latest_dynamic);
        footerView = getLayoutInflater().inflate(R.layout.load_data_footer, null);
        loadingLayout = (View) findViewById(R.id.circleHomeActivity_loadingLayout);
        circleMainActivity = ((CircleMainActivity) getParent());
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ListView ll = (ListView) pullRefreshListView.getRefreshableView();
        // The footer is added before setAdapter, the order ListView needs on older Android
        // versions.
        ll.addFooterView(footerView);
        pullRefreshListView.setOnRefreshListener(new DynamicRefreshListener(this));
        pullRefreshListView.setOnLastItemVisibleListener(new DynamicLoadMoreListener(this));
        dynamicAdapter = new CircleDynamicAdapter(this, CircleListType.Subject);
        dynamicAdapter.setOnItemActionListener(new DynamicAdapterListener(this));
        pullRefreshListView.setAdapter(dynamicAdapter);
        pullRefreshListView.setOnItemClickListener(this);
        regetButton = (Button) findViewById(R.id.circleHomeActivity_regetCircleListBtn);
        regetButton.setOnClickListener(this);
        footView = (LinearLayout) this.footerView.findViewById(R.id.footView);
        footView.setOnClickListener(this);
        progressBar = (ProgressBar) this.footerView.findViewById(R.id.progress_more);
        progressText = (TextView) this.footerView.findViewById(R.id.progress_text);

        // Inflated without a parent, the empty view is only attached through setEmptyView when a
        // result leaves the list empty.
        emptyView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.common_empty_view_has_button, null);
        searchButton = (Button) emptyView.findViewById(R.id.button);
        searchButton.setOnClickListener(this);

        // Must exist before requestData below, which calls straight into it.
        dataManager = new CircleDataLoader(this.handler);

        // The footer stays hidden until a result reports that more pages exist.
        footView.setVisibility(View.GONE);
        requestData(true);
        tabButton = (Button) findViewById(R.id.imageview);
        tabButton.setOnClickListener(this);

        // Broadcasts for this action reach the same handler with code 413; registration is undone
        // in onDestroy.
        guidReceiver = new ActionReceiver(this, "com.melverel.androidclient.circle.search.guid", handler, 413);
        guidReceiver.register();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Back opens ExitActivity and is consumed, so the key never reaches the default handling
        // here; the search key is swallowed with no action.
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.openActivity(CircleLatestDynamicActivity.this, ExitActivity.class);
            return true;
        }
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(i, keyevent);
    }

    public final void reload() {
        requestData(false);
        Log.i("CircleLatestDynamic", "testLog");
    }

    @Override
    public final void refresh() {
        pullRefreshListView.setRefreshing();
    }

    /**
     * Shows the footer spinner and the loading text, then passes currentPage to the loader;
     * hideFooterProgress puts the footer back afterwards.
     */
    public final void loadMore() {
        progressBar.setVisibility(View.VISIBLE);
        progressText.setText(getString(R.string.loading));
        dataManager.loadMoreDynamics(currentPage);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footView: {
                // While offline a tap only shows a toast: the footer keeps its label and no
                // request is sent.
                if (!NetworkUtils2.isNetworkAvailable(CircleLatestDynamicActivity.this)) {
                    ToastUtils.show(CircleLatestDynamicActivity.this, getString(R.string.network_exception_message));
                    break;
                }
                loadMore();
                break;
            }
            // R.id.button is the search button inside the empty view.
            case R.id.button:
                startActivity(new Intent(CircleLatestDynamicActivity.this, CircleSearchGuidActivity.class));
                break;
            case R.id.imageview:
                // Switches the tab host of the parent's boss activity to the tab tagged nine_grid.
                circleMainActivity.getBossActivity().tabHost.setCurrentTabByTag("nine_grid");
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        AppManager.activities.remove(this);
        // Pairs with the register call in onCreate.
        guidReceiver.unregister();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start opens a Flurry session with the flurrykey string, and onStop closes it again.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
