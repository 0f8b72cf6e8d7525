/*
 * Lists the circles found for the guide parameter passed in the circleGuidParam extra. onCreate
 * starts a CircleDataLoader search at once, shows a non-cancelable loading dialog and sets up the
 * list with a hidden progress footer. Replies arrive on GuidListHandler, and the static helpers
 * toggle the footer spinner and set hasLoaded.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.oblefen.androidclient.R;
import com.main.world.circle.adapter.CircleListAdapter;
import com.oblefen.androidclient.circle.api.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CircleSearchResult;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.view.LoadingDialog;

public class CircleSearchGuidListActivity extends Activity {
    private ListView listView;
    /**
     * Static, so each onCreate replaces it, and searchCircle and searchCircleByTag go through the
     * loader of the most recently created instance; they need an instance to have been created
     * first, because the field is null until then.
     */
    public static CircleDataLoader circleApi;
    CircleListAdapter searchAdapter;
    CircleSearchResult searchResult;
    LoadingDialog loadingDialog;
    ProgressBar progressBar = null;
    LinearLayout footerView = null;
    boolean hasLoaded = false;
    int selectedIndex = -1;
    String guidParam;
    Handler handler = new GuidListHandler(CircleSearchGuidListActivity.this);

    public static void searchCircle(String url) {
        circleApi.searchCircles(url);
    }

    public static void searchCircleByTag(String url) {
        circleApi.searchCirclesByTag(url);
    }

    static void hideProgress(CircleSearchGuidListActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
    }

    static void showProgress(CircleSearchGuidListActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    static void markLoaded(CircleSearchGuidListActivity activity) {
        activity.hasLoaded = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_circle_search_guid_list);
        circleApi = new CircleDataLoader(handler);
        // Null if the extra is missing; the value is passed on as is to loadGuideSearch, together
        // with the literals "20" and "0".
        guidParam = getIntent().getStringExtra("circleGuidParam");
        circleApi.loadGuideSearch(guidParam, "20", "0");
        listView = (ListView) findViewById(R.id.circleSearchActivity_listView);
        footerView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.load_data_footer, null);
        progressBar = (ProgressBar) this.footerView.findViewById(R.id.progress_more);
        // The footer starts hidden; showProgress and hideProgress switch only the spinner inside
        // it.
        footerView.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this, true);
        // Non-cancelable, so the back key cannot dismiss the dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        footerView.setOnClickListener(new GuidListFooterClickListener(this));
        // Added before setAdapter, the order older ListView versions require.
        listView.addFooterView(footerView);
        searchAdapter = new CircleListAdapter(this);
        searchAdapter.setItemControl(new GuidListAdapterListener(this));
        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(new GuidListItemClickListener(this));
        findViewById(R.id.enter_circle).setOnClickListener(new EnterCircleClickListener(this));
        findViewById(R.id.dynamic_cancel).setOnClickListener(new GuidListCancelClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add at the top of onCreate.
        AppManager.activities.remove(this);
    }
}
