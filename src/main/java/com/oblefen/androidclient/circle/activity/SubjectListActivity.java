/*
 * Shows one user's paged list of circle topics for the subject type named by the launching intent
 * ("topic", "reply", "fav" or "offers"). onCreate wires the list, footer and buttons, picks an
 * adapter variant from the type and starts the first request. Every request goes through a
 * CircleDataLoader built with this activity's handler. Through PagedList, other code reads and
 * sets currentPage and totalPage and ends the pull-to-refresh. The footer's "load more" requests
 * currentPage as long as it is below totalPage.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.callback.PagedList;
import com.oblefen.androidclient.circle.adapter.CircleDynamicAdapter;
import com.oblefen.androidclient.circle.adapter.CircleListType;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.model.TopicModel;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.ArrayList;

public class SubjectListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, PagedList {

    /**
     * Set in onCreate, so it points at the most recently created instance; loadMore uses it as its
     * Context.
     */
    public static SubjectListActivity instance;

    /**
     * Comes from casting getParent(), so this activity has to be embedded in a CircleMainActivity
     * for the back button to reach the tab host.
     */
    private CircleMainActivity circleMainActivity;

    RelativeLayout leftLayout;

    PullToRefreshListView listView;

    CircleDataLoader subjectService;

    TextView footerText;

    CircleDynamicAdapter adapter;

    View footerView;

    /**
     * Passed unchanged as the page number in loadMore, so whatever calls setCurrentPage decides
     * which page is fetched next.
     */
    private int currentPage;

    /**
     * Both counters start at 0, so loadMore requests nothing until setTotalPage raises this value;
     * with currentPage 1 and totalPage 3 it requests page "1".
     */
    private int totalPage;

    private String subjectType;

    LinearLayout footContainer = null;

    LinearLayout loadingBar;
    View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView titleText;

    ProgressBar moreProgress = null;

    ArrayList dataList = new ArrayList();

    int selectedPosition = -1;

    private Button searchBackButton;

    /**
     * Shared by the data loader and by onRefresh, which posts its completion task here.
     */
    protected Handler handler = new SubjectHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registered before anything else; onDestroy removes it again.
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);

        circleMainActivity = (CircleMainActivity) getParent();

        instance = this;

        setContentView(R.layout.activity_subject_list);

        subjectService = new CircleDataLoader(handler);

        Intent intent = getIntent();

        // This one value picks the adapter variant, the title and the request type.
        subjectType = intent.getStringExtra("subject_type");
        titleText = (TextView) findViewById(R.id.title);

        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);

        loadingBar = (LinearLayout) findViewById(R.id.loadingBar);
        footerView = getLayoutInflater().inflate(R.layout.load_data_footer, null);

        footContainer = (LinearLayout) footerView.findViewById(R.id.footView);
        moreProgress = (ProgressBar) footerView.findViewById(R.id.progress_more);
        footerText = (TextView) footerView.findViewById(R.id.progress_text);

        // The footer is added before the adapter is set, which older ListView versions require for
        // addFooterView.
        listView = (PullToRefreshListView) findViewById(R.id.my_topic_push_to_refresh_list);
        ((ListView) listView.l()).addFooterView(footerView);

        // "fav" maps to MyFavorite and "topic" to MyTopic; any other non-empty type, including
        // "reply" and "offers", gets Favorite.
        if (subjectType != null && !"".equals(subjectType)) {
            if (subjectType.equals("fav")) {
                adapter = new CircleDynamicAdapter(this, CircleListType.MyFavorite);
            } else if (subjectType.equals("topic")) {
                adapter = new CircleDynamicAdapter(this, CircleListType.MyTopic);
            } else {
                adapter = new CircleDynamicAdapter(this, CircleListType.Favorite);
            }
        }

        adapter.setAdapterListener(new SubjectAdapterListener(this));
        listView.a(adapter);
        listView.a((AdapterView.OnItemClickListener) this);

        listView.a((PullToRefreshBase.OnRefreshListener) this);
        listView.a(new SubjectRefreshListener(this));

        footContainer.setOnClickListener(this);

        // Starts hidden, but its click listener stays attached for load-more.
        footContainer.setVisibility(View.GONE);

        searchBackButton = (Button) findViewById(R.id.search_back);
        searchBackButton.setOnClickListener(this);

        // The first request asks for page 0 with isFirstIn true; the loading bar is shown right
        // after the request is issued.
        loadSubjectsByType(true);

        loadingBar.setVisibility(View.VISIBLE);
        // Shown by the handler when the list comes back empty
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img);
        emptyText = (TextView) emptyView.findViewById(R.id.text);
        emptyImage.setImageResource(R.drawable.ic_circle_fav_empty);
        emptyText.setText(R.string.message_no_fav);
    }

    /**
     * Always starts at page 0. onCreate passes true and a pull-to-refresh passes false. Only
     * "topic" also sets the title, and an unknown or empty type sends no request.
     */
    private void loadSubjectsByType(boolean isFirstIn) {
        if (subjectType != null && !"".equals(subjectType)) {
            if (subjectType.equals("topic")) {
                titleText.setText(getString(R.string.circle_my_topic_title));
                loadSubjects("topic", 0, isFirstIn);
            } else if (subjectType.equals("reply")) {
                loadSubjects("reply", 0, isFirstIn);
            } else if (subjectType.equals("fav")) {
                loadSubjects("fav", 0, isFirstIn);
            } else if (subjectType.equals("offers")) {
                loadSubjects("offers", 0, isFirstIn);
            }
        }
    }

    private void loadSubjects(String subjectType, int page, boolean isFirstIn) {
        // Page number and a fixed page size of 15 are sent as strings.
        subjectService.loadSubjectList(subjectType, String.valueOf(page), String.valueOf(15), isFirstIn);

    }

    @Override
    public void onClick(View view) {
        // The back button switches the parent's tab host to the "nine_grid" tab, and the footer
        // triggers a page load.
        switch (view.getId()) {
            case R.id.search_back:
                circleMainActivity.getBossActivity().tabHost.setCurrentTabByTag("nine_grid");
                break;
            case R.id.footView:
                loadMore();
                break;
        }

    }

    /**
     * Returns with a network-error toast when offline. Otherwise, while pages remain, it shows the
     * footer spinner and text and requests currentPage with isFirstIn false; an unknown type shows
     * the spinner but requests nothing.
     */
    final void loadMore() {
        if (!NetworkUtils2.isNetworkConnected((Context) instance)) {
            ToastUtils.showNetworkError(SubjectListActivity.this);
            return;
        }
        if (currentPage < totalPage) {
            moreProgress.setVisibility(View.VISIBLE);
            footerText.setText(getString(R.string.loading));
            if (subjectType.equals("topic")) {
                loadSubjects("topic", currentPage, false);
            } else if (subjectType.equals("reply")) {
                loadSubjects("reply", currentPage, false);
            } else if (subjectType.equals("fav")) {
                loadSubjects("fav", currentPage, false);
            } else if (subjectType.equals("offers")) {
                loadSubjects("offers", currentPage, false);
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by callers are visible here.
     */
    public final ArrayList getDataList() {
        return this.dataList;
    }

    public final void setCurrentPage(int page) {
        this.currentPage = page;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        // Online, the list reloads from page 0. Offline, a completion task is posted to the
        // handler so the refresh ends on a later pass of the message loop rather than inside this
        // callback.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadSubjectsByType(false);
        } else {
            ToastUtils.show(this, getString(R.string.network_exception_message));
            handler.post(new RefreshCompleteTask(this));
        }
    }

    public final PullToRefreshListView getListView() {
        return this.listView;
    }

    public final void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final int getTotalPage() {
        return totalPage;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    @Override
    public final void onRefreshComplete() {
        // PagedList callback that ends the list's refresh state.
        listView.u();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Asking the AdapterView for its adapter keeps positions correct with the footer attached,
        // because ListView then wraps the adapter. The footer row does not yield a TopicModel, so
        // the instanceof check ignores clicks on it.
        Object object = adapterView.getAdapter().getItem(position);

        if (object instanceof TopicModel) {
            if (NetworkUtils2.isNetworkConnected((Context) SubjectListActivity.this)) {
                Log.i("SubjectListActivity", "ItemClick");
                TopicModel topic = (TopicModel) object;
                Intent intent = new Intent(SubjectListActivity.this, TopicDetailActivity.class);
                // The topic travels as an intent extra, so TopicModel must be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("extra_data", topic);
                startActivity(intent);
            } else {
                // When offline, a typed network-failure toast is shown instead of opening the
                // detail screen.
                ToastUtils.showTypedToast(SubjectListActivity.this, "网络连接失败,请检查网络配置", 8);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session is opened here and closed in onStop, so it spans the time the
        // screen is visible.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(SubjectListActivity.this);
    }
}
