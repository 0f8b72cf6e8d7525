/*
 * Shows a paged list of @ mentions inside a CircleMainActivity parent. onCreate wires a
 * pull-to-refresh list over items, a hidden "more" footer, and an AtMessageLoader that reports
 * through AtHandler, then calls reload. reload sets loadedCount to 0 and calls loadPage, which
 * requests the page starting at loadedCount. showResult appends a page and onLoadFailed reports an
 * error; both clear the loading flag that blocks overlapping requests.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.circle.adapter.AtAdapter;
import com.oblefen.androidclient.circle.data.CircleDataLoader;
import com.oblefen.androidclient.base.PagedList;
import com.oblefen.androidclient.message.manager.MessageManager;
import com.oblefen.androidclient.message.loader.AtMessageLoader;
import com.oblefen.androidclient.message.model.AtMessageList;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list of @ mentions.
 */
public class AtActivity extends Activity implements View.OnClickListener, PagedList {

	RelativeLayout leftLayout;
	LinearLayout loadingView;
	PullToRefreshListView listView;
	LinearLayout footerView;
	private LinearLayout footView;
	TextView footerText;
	private ImageView emptyImage;
	private TextView emptyText;
	View emptyView;
	AtAdapter adapter;
	List items = new ArrayList();
	private AtMessageLoader messageManager;
	CircleDataLoader circleData;
	private Button navButton;
	/**
	 * Number of items received so far; it is the offset of the next request, and 0 means the next
	 * result replaces the list.
	 */
	int loadedCount;
	Handler handler = new AtHandler(this);
	/**
	 * Set by loadPage and cleared by showResult or onLoadFailed; while true, reload and loadPage
	 * send no new request.
	 */
	boolean loading;
	/**
	 * Points to the most recently created instance, set in onCreate.
	 */
	public static AtActivity instance;

	private CircleMainActivity parentActivity;

	// Appends a loaded page and shows the "more" footer while items remain.
	static void showResult(AtActivity activity, AtMessageList result) {
		// Example with a total of 25 and pages of 10: the first page replaces the list and leaves
		// loadedCount at 10, below 25, so the "more" footer is shown. After the second page
		// loadedCount is 20, and the selection moves to 20 - 10 - 3 = 7, three rows above the new
		// page.
		activity.loading = false;
		activity.loadingView.setVisibility(8);
		if (activity.loadedCount == 0) {
			activity.items.clear();
		}
		activity.items.addAll(result.getItems());
		activity.loadedCount += result.getItems().size();
		// The footer is removed before it may be added again, so the list never holds two copies
		// of it.
		if (activity.footerView != null) {
			((ListView) activity.listView.getRefreshableView()).removeFooterView(activity.footerView);
		}
		if (activity.loadedCount < result.getTotal()) {
			((ListView) activity.listView.getRefreshableView()).addFooterView(activity.footerView);
			// The adapter is set again after the footer is added.
			activity.listView.setAdapter(activity.adapter);
			((ListView) activity.listView.getRefreshableView()).setSelection(activity.loadedCount - result.getItems().size() - 3);
			if (activity.footerView != null) {
				activity.footerView.setVisibility(0);
				ProgressBar progressbar = (ProgressBar) activity.footerView
						.findViewById(R.id.progress_more);
				activity.footerText.setText(R.string.menu_more);
				progressbar.setVisibility(8);
			}
		} else if (((ListView) activity.listView.getRefreshableView()).getFooterViewsCount() > 0) {
			((ListView) activity.listView.getRefreshableView()).removeFooterView(activity.footerView);
		}
		activity.adapter.notifyDataSetChanged();
		// The empty placeholder is attached only when the server reports no mentions at all.
		if (result.getTotal() == 0) {
			activity.listView.setEmptyView(activity.emptyView);
		}
	}

	/**
	 * Asks the parent to update its @ count only after something has loaded; the parent must be a
	 * CircleMainActivity.
	 */
	static void notifyParent(AtActivity activity) {
		if (activity.loadedCount > 0) {
			((CircleMainActivity) activity.getParent()).updateAtCount();
		}
	}

	/**
	 * A failed first page shows the general load-failed toast; a failed later page hides the
	 * footer spinner and keeps the items already shown.
	 */
	static void onLoadFailed(AtActivity activity) {
		activity.loading = false;
		activity.loadingView.setVisibility(8);
		if (activity.loadedCount == 0) {
			ToastUtils.showLoadFailed(activity);
		} else {
			activity.footerView.findViewById(R.id.progress_more).setVisibility(8);
			ToastUtils.show(activity, activity.getString(R.string.message_notice_load_more_lost));
		}
	}

	public final List getItems() {
		return items;
	}

	public final PullToRefreshListView getListView() {
		return listView;
	}

	/**
	 * Calls made while a load is running are ignored; otherwise the next result starts again from
	 * offset 0.
	 */
	final void reload(boolean isFromRecentBrowsedUI) {
		if (!loading) {
			loadedCount = 0;
			loadPage(isFromRecentBrowsedUI);
		}
	}

	/**
	 * With no footer attached, the full-screen loading view is shown; otherwise the footer shows a
	 * spinner and loading text.
	 */
	final void loadPage(boolean isFromRecentBrowsedUI) {
		listView.setRefreshing();
		if (!loading) {
			loading = true;
			if (((ListView) listView.getRefreshableView()).getFooterViewsCount() == 0)
				loadingView.setVisibility(0);
			else {
				ProgressBar progressbar = (ProgressBar) footerView
						.findViewById(R.id.progress_more);
				footerText.setText("加载中");
				progressbar.setVisibility(0);
			}
			// The handler is attached again before each request, so results always come back to
			// this activity's AtHandler.
			messageManager.setHandler(handler);
			messageManager.load(loadedCount, isFromRecentBrowsedUI);
		}
	}

	@Override
	public final void stopRefresh() {
		listView.onRefreshComplete();
	}

	/**
	 * A tap on the footer loads the next page; the nav button switches the main activity's tab to
	 * "nine_grid".
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footView:
			loadPage(false);
			break;

		case R.id.imageview:
			parentActivity.getBossActivity().tabHost.setCurrentTabByTag("nine_grid");
			break;
		default:
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This activity must be hosted inside a CircleMainActivity; the cast fails otherwise.
		parentActivity = (CircleMainActivity) getParent();
		instance = this;
		setContentView(R.layout.message_at_layout);

		AppManager.activities.add(this);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		messageManager = MessageManager.getAtMessageLoader();
		circleData = new CircleDataLoader(handler);
		loadingView = (LinearLayout) findViewById(R.id.loading_data);
		listView = (PullToRefreshListView) findViewById(R.id.notice_type_list);
		emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout,
				null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.img);
		emptyText = (TextView) emptyView.findViewById(R.id.text);
		emptyImage.setImageResource(R.drawable.ic_no_at_bg);
		emptyText.setText(R.string.message_no_at);

		adapter = new AtAdapter(items, this);
		listView.setAdapter(adapter);
		adapter.setListener(new AtItemListener(this));

		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.load_data_footer, null);
		footView = (LinearLayout) footerView.findViewById(R.id.footView);
		footerText = (TextView) footerView.findViewById(R.id.progress_text);
		// The footer starts out GONE and becomes visible only when showResult finds more items to
		// load.
		footerView.setVisibility(8);
		((ListView) listView.getRefreshableView()).addFooterView(footerView);

		footView.setOnClickListener(this);
		listView.setOnRefreshListener(new AtRefreshListener(this));
		listView.setOnLastItemVisibleListener(new AtLoadMoreListener(this));

		navButton = (Button) findViewById(R.id.imageview);
		navButton.setOnClickListener(this);
		
		parentActivity.getBossActivity();
		// A positive new-@ count on MainBossActivity reloads with false; otherwise it reloads with
		// true. The loader receives this flag.
		if (MainBossActivity.newAtCount > 0) {
			reload(false);
		} else {
			reload(true);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	protected void onStart() {
		super.onStart();

		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	protected void onStop() {
		super.onStop();

		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
