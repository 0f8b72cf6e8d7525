/*
 * Lists the user's own posts with list type 3 on top of DynamicListActivity. It loads the first
 * page, reloads it on pull-to-refresh and fetches later pages from the footer, all through
 * dynamicService.loadDynamicList.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

/**
 * 我的动态列表
 * 
 *
 */
public class DynamicMyActivity extends DynamicListActivity {

	@Override
	public final void loadData() {
		mType = 3;
		setTitleText(getString(R.string.dynamic_left_menu_my));
		 progressDialog.show();
		loadingView.setVisibility(View.VISIBLE);
		dynamicService.loadDynamicList("", "", "1", "", "", false,false,"");
		isDown = false;
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		// 刷新时重置加载更多标记
		isLoadingMore=false;
		loadingView.setVisibility(View.VISIBLE);
		// Refresh repeats the first-page request and performs no network check.
		dynamicService.loadDynamicList("", "", "1", "", "", false,false, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footView:
			if (!NetworkUtils2.isNetworkAvailable(this.context)) {
				ToastUtils.show(this.context, "网络异常，请稍候重试");
				return;
			}
			// 设置全局是加载变量为true;
			isLoadingMore = true;
			showLoadingFooter();
			// The next page continues from the last item's ID and time, with start advanced by one
			// page: start 0 and count 20 send start "20" and count "20".
			dynamicService.loadDynamicList(String.valueOf(pageInfo.getLastId()),
					pageInfo.getLastTime(), "1", String.valueOf(pageInfo.getStart()
							+ pageInfo.getCount()), String.valueOf(pageInfo.getCount()), false,false, "");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Parent unread counts are refreshed on every start.
		bossActivity.refreshUnreadCount();
		
		com.flurry.android.FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
