/*
 * Shows a four-page tabbed screen in a ViewPager tied to a CircleTabPageIndicator. Each tab is a
 * CirclePagerItem holding a title and a fragment. The activity adds itself to
 * AppManager.activities in onCreate and removes itself in onDestroy. Tapping the title text asks
 * the fragment on the current tab to refresh or scroll to the top, reaching it through that
 * fragment class's static getInstance. A Flurry session is opened in onStart and closed in onStop.
 */
package com.oblefen.androidclient.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.g;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.melverel.ohdroid.timepickerlibrary.view.CirclePagerAdapter;
import com.oblefen.androidclient.circle.model.CirclePagerItem;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.view.indicator.CircleTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CircleTabActivity extends g implements View.OnClickListener {
	private String tag = "CircleTabActivity";
	private Button backButton;
	private ImageView searchImg;
	private TextView dynamicText;
	private CircleTabPageIndicator indicator;

	
	// onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is called before super.onCreate so the entry animation applies to this launch.
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		// The matching remove is in onDestroy, so every instance is in AppManager.activities only
		// while it exists.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_circle_tab);

		backButton = (Button) findViewById(R.id.back_btn);
		searchImg = (ImageView) findViewById(R.id.search_img);
		dynamicText = (TextView) findViewById(R.id.dynamicText);
		ViewPager mPager = (ViewPager) findViewById(R.id.pager);

		// Fill in the list
		CirclePagerAdapter recent = new CirclePagerAdapter(d());

		// The order of adds fixes the page indices 0 to 3 that onClick switches on for
		// dynamicText, so reordering pages means reordering those cases as well.
		List list = new ArrayList();
		// Only this fragment is given the pager itself.
		list.add(new CirclePagerItem("动态",
		DynamicFragment.newInstance(mPager)));
		list.add(new CirclePagerItem("@我", AtMeFragment.newInstance()));
		list.add(new CirclePagerItem("收藏",
				FavoriteFragment.newInstance("fav")));
		list.add(new CirclePagerItem("圈子", CircleListFragment.newInstance()));
		recent.setPages(list);

		mPager.setAdapter(recent);
		mPager.b(4);

		// The indicator must be bound before setCurrentPage runs, because setCurrentPage goes
		// through it.
		indicator = (CircleTabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mPager);

		// The first tab comes from the static MainBossActivity.defaultPage, not from this
		// activity's intent.
		this.setCurrentPage(MainBossActivity.defaultPage);

		backButton.setOnClickListener(this);
		searchImg.setOnClickListener(this);
		dynamicText.setOnClickListener(this);
	}

	// onPause
	@Override
	protected void onPause() {

		// The exit animation is applied on pause, so it also plays when another screen covers this
		// one.
		overridePendingTransition(R.anim.hold, R.anim.pull_out_to_left);
		super.onPause();
	}

	// onResume
	@Override
	protected void onResume() {
		super.onResume();
	}

	public final void setCurrentPage(int position) {

		// The index goes to the indicator, which has the pager, so the indicator and the pager
		// stay on the same page.
		indicator.setCurrentItem(position);
	}

	@Override
	protected final void b_() {
		super.b_();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back_btn:
			finish();
			break;
		case R.id.my_square:
			// If a MainBossActivity is found, its tab host switches to "nine_grid". If not, a
			// gohome broadcast is sent instead. In both cases MainBossActivity is then started
			// with the shortcut flag.
			Intent intent = new Intent(this, MainBossActivity.class);
			MainBossActivity mType = (MainBossActivity) AppManager.findActivityContaining("MainBossActivity");
			if (mType != null) {
				mType.tabHost.setCurrentTabByTag("nine_grid");
			} else {
				Intent intentBroad = new Intent();
				intentBroad.setAction("com.oblefen.androidclient.base.gohome");
				sendBroadcast(intentBroad);
			}
			intent.putExtra("shortcut", true);
			startActivity(intent);
			break;
		case R.id.search_img:
			startActivity(new Intent(this, SearchCircleActivity.class));
			break;
		case R.id.dynamicText:
			// Each fragment is reached through its static instance, and the null checks skip the
			// action when that fragment has not been created.
			switch (indicator.getCurrentItem()) {
			case 0:
				// 达到顶部刷新
				if (DynamicFragment.getInstance() != null)
					DynamicFragment.getInstance().scrollToTop();
				break;
			case 1:
				// @我
				if (AtMeFragment.getInstance() != null) {
					AtMeFragment.getInstance().refresh();
				}
				break;
			case 2:
				// 收藏
				if (FavoriteFragment.getInstance() != null)
					FavoriteFragment.getInstance().scrollToTop();
				break;
			case 3:
				// 圈子
				if (CircleListFragment.getInstance() != null)
					CircleListFragment.getInstance().refresh();
				break;
			default:
				break;
			}

			break;
		}

	}

	// OnStart
	@Override
	protected void onStart() {
		// The session opened here is ended in onStop, so the two calls stay paired.
		super.onStart();
		// Flurry
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	// OnStop
	@Override
	protected void onStop() {
		super.onStop();
		// Flurry
		FlurryAgent.onEndSession(this);
	}

	// OnDestory
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}
}
