/*
 * Lists the comments directed at the current user, reusing DynamicListActivity's loading and
 * paging with list type 2. The first load, pull-to-refresh and footer paging all go through
 * dynamicService.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.user.activity.SearchFriendActivity;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

public class DynamicCommentMeActivity extends DynamicListActivity {

	@Override
	public final void loadData() {
		mType = 2;
		setTitleText(getString(R.string.dynamic_left_menu_comment));
		progressDialog.show();
		loadingView.setVisibility(View.VISIBLE);

		// isDown is passed for this request and then cleared, so later loads from here send false.
		dynamicService.loadCommentList("", "1", "", "", isDown);
		isDown = false;
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		if (!NetworkUtils2.isNetworkAvailable(this.context)) {
			// Without network, RefreshFailedTask is posted to the list view and no request is
			// made.
			pullListView.post(new RefreshFailedTask(this));
			ToastUtils.show(this.context, getString(R.string.network_exception_message));
		} else {
			dynamicService.loadCommentList("", "1", "", "", isDown);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_null_button:
			// mType is 2 here, so the empty-state button opens DynamicWriteActivity; types outside
			// 1 to 4 open SearchFriendActivity.
			if(this.mType>0 && this.mType<5){
				startActivity(new Intent(this.context, DynamicWriteActivity.class));
			} else {
				startActivity(new Intent(this.context, SearchFriendActivity.class));
			}
			break;
		case R.id.footView:
			if (!NetworkUtils2.isNetworkAvailable(this.context)) {
				ToastUtils.show(this.context, "网络异常，请稍候重试");
				return;
			}
			isLoadingMore = true;
			showLoadingFooter();
			int currentType = this.mType;
			loadMore();

			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Unread counts in the parent activity are refreshed each time this screen starts.
		bossActivity.refreshUnreadCount();

		com.flurry.android.FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();

		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
