/*
 * Shows a list of circles that is either the result of a keyword search or a list of hot circles,
 * chosen by the intent's type extra. onCreate reads the key and type, runs the base class's
 * initialize(), then asks CircleDataLoader for a search or for hot circles. The loader was built
 * with this activity's handler. Static helpers and setters such as setPage, setKeyword and
 * setLoadedCount expose the footer, dialogs and paging state to other objects, and page and
 * keyword are what the footer's load-more click sends. Tapping an item opens CircleActivity for
 * that circle. Follow and unfollow requests show a non-cancelable progress dialog.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.partner.user.configration.activity.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.world.circle.adapter.CircleListAdapter;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.PullToRefreshListView;

/**
 * 查找圈子
 *
 */
public class SearchCircleListAcitivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener,
		AdapterView.OnItemClickListener {
	/**
	 * Page number sent with each load-more request, set from outside through setPage.
	 */
	private int page;
	String key;
	/**
	 * 1、表示 热门圈子的列表<br>
	 * 0、表示搜索 圈子的列表
	 **/

	private int type;// 0为搜索圈子的返回，1为热门圈子的返回
	PullToRefreshListView listView;
	CircleListAdapter adapter;
	private CircleDataLoader circleService;
	private String keyword;
	private int loadedCount;

	ProgressDialog progressDialog;
	private LoadingDialog loadingDialog;
	private ProgressBar loadingBar;
	View emptyView;
	private ImageView emptyImage;
	private TextView emptyText;
	
	LinearLayout footerView = null;
	ProgressBar moreProgress = null;

	int selectedIndex = -1;

	/**
	 * Given to CircleDataLoader in initLoader so request results come back to this activity.
	 */
	private Handler handler = new SearchHandler(SearchCircleListAcitivity.this);

	/**
	 * Hides the footer. When the list reports at least one footer view, it also removes the footer
	 * from the list.
	 */
	static void hideFooter(SearchCircleListAcitivity activity) {
		activity.footerView.setVisibility(View.GONE);
		if (((ListView) activity.listView.getRefreshableView()).getFooterViewsCount() > 0) {
			((ListView) activity.listView.getRefreshableView()).removeFooterView(activity.footerView);
		}
	}

	/**
	 * Creates the non-cancelable dialog on first use and reuses it afterwards, changing only its
	 * message.
	 */
	private void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	static void hideMoreProgress(SearchCircleListAcitivity activity) {
		activity.moreProgress.setVisibility(View.GONE);
	}

	static void dismissProgressDialog(SearchCircleListAcitivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	final void showFooter() {
		((ListView) listView.getRefreshableView()).getFooterViewsCount();
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// Inflated without a parent. initAdapter adds it to the list and starts it hidden.
		footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.load_data_footer, null);
		moreProgress = (ProgressBar) footerView.findViewById(R.id.progress_more);
		listView = (PullToRefreshListView) findViewById(R.id.search_result_list);
		listView.setPullToRefreshEnabled(false);
		// Shown as soon as the views are built and cancelable by the user. dismissLoadingDialog
		// closes it.
		loadingDialog = new LoadingDialog(this, true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		// The empty-state view gets its icon and text here, but this method does not attach it to
		// the list.
		emptyView = this.getLayoutInflater().inflate(R.layout.common_empty_layout, null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.img);
		emptyText = (TextView) emptyView.findViewById(R.id.text);
		emptyImage.setImageResource(R.drawable.ic_mycircle_search);
		emptyText.setText(R.string.circle_search_not_circle);
	}
	public final void setPage(int page) {
		this.page = page;
	}
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	@Override
	protected final void setListeners() {
		listView.setOnItemClickListener(this);
	}
	public final void setLoadedCount(int loadedCount) {
		this.loadedCount = loadedCount;
	}

	public final void unfollowCircle(String gid) {
		showProgress("取消关注中，请稍候...");
		circleService.requestUnfollow(gid);
	}

	@Override
	protected final void initTitleBar() {
		RelativeLayout lv = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);
		Button backBtn = (Button) lv.findViewById(R.id.titlebar_back_btn);
		TextView title = (TextView) lv.findViewById(R.id.titlebar_title);
		title.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		titleBarLeft.addView(lv);

		TextView textView = new TextView(this);
		textView.setTextSize(NetworkUtils2.px2sp(this, getResources().getDimension(
				R.dimen.common_title_bar_text_size)));
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		textView.setText(R.string.circle_searchfor_circle);
		textView.setTextColor(getResources().getColor(R.color.title_bar_title_text));
		titleBarCenter.addView(textView);

		View lv2 = LayoutInflater.from(this).inflate(R.layout.right_titlebar2_view, null);
		loadingBar = (ProgressBar) lv2.findViewById(R.id.loadingBar);
		loadingBar.setVisibility(View.GONE);
		Button titlebar_commons_btn = (Button) lv2.findViewById(R.id.titlebar_commons_btn);
		titlebar_commons_btn.setOnClickListener(this);
		titlebar_commons_btn.setText(R.string.hot_change_another);
		titleBarRight.addView(lv2);
		// The right-hand button, which reloads hot circles, is kept only for type 1. Search lists
		// hide the whole right area.
		if(type!=1){
			titleBarRight.setVisibility(View.GONE);
		}
	}

	public final void followCircle(String gid) {
		showProgress("正在关注中，请稍候...");
		circleService.requestFollow(gid);
	}

	@Override
	protected final void initAdapter() {
		((ListView) listView.getRefreshableView()).addFooterView(footerView, null, false);
		adapter = new CircleListAdapter(this);
		listView.setAdapter(adapter);
		footerView.setOnClickListener(this);
		footerView.setVisibility(View.GONE);
	}

	@Override
	protected final void initLoader() {
		circleService = new CircleDataLoader(handler);
	}

	protected final void dismissLoadingDialog() {
		loadingDialog.dismiss();
	}

	public final int getPage() {
		return page;
	}

	public final int getLoadedCount() {
		return loadedCount;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footView:
			// Loading more needs a network. It shows the footer and its spinner, then requests
			// results for keyword, with page sent as a string, so page 2 goes out as "2".
			if (NetworkUtils2.isNetworkAvailable(SearchCircleListAcitivity.this.getApplicationContext())) {
				LogUtils.d("加载更多");
				showFooter();
				moreProgress.setVisibility(View.VISIBLE);
				circleService.loadMoreSearchResults(keyword, String.valueOf(page));
			} else {
				ToastUtils.showNetworkError(SearchCircleListAcitivity.this.getApplicationContext());
			}
			break;
		case R.id.titlebar_back_btn:
			finish();
			break;
		case R.id.titlebar_commons_btn:
			// Reloads hot circles only when online and once the adapter exists, and shows the
			// loading dialog meanwhile.
			if (NetworkUtils2.isNetworkAvailable((Context) this)) {
				if (adapter != null) {
					loadingDialog.show();
					circleService.loadHotCircles();
				}
			} else {
				ToastUtils.showNetworkError(this);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_common_list);
		key = getIntent().getStringExtra("key");
		// Defaults to 0, a search, when the extra is absent. It is read before initialize(), so
		// anything built there sees the intent's value.
		type = getIntent().getIntExtra("type", 0);
		initialize();
		// Type 0 searches with key. Any other value, not only 1, loads hot circles.
		if(type==0){
			circleService.searchCircle(key);
		}else{
			circleService.loadHotCircles();
		}
		// The bottom area is hidden unless the caller sets isFromCircleSearch. Otherwise its
		// enter-circle view gets a click listener.
		if(!getIntent().getBooleanExtra("isFromCircleSearch", false)){
			findViewById(R.id.localBottom).setVisibility(View.GONE);
		}else{
			findViewById(R.id.enter_circle).setOnClickListener(new EnterCircleClickListener(SearchCircleListAcitivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event to the default handling.
		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
			// The position is shifted down by one, so list position 1 reads adapter item 0. The
			// circle's id is copied into its gid before it is passed as "circle" to
			// CircleActivity.
			CircleInfo circleInfo = (CircleInfo) adapter.getItem(position -1);
			Intent intent = new Intent();
			circleInfo.setGid(circleInfo.getId());
			intent.setClass(this, CircleActivity.class);
			intent.putExtra("circle", circleInfo);
			startActivity(intent);
		} else {
			ToastUtils.showNetworkError(this.getApplicationContext());
		}
	}
	
	
}
