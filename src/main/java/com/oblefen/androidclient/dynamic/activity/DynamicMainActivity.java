/*
 * Hosts the friend-circle section as a tab container nested in MainBossActivity, whose
 * LocalActivityManager runs the four child screens. The screens are all, @me, favorites and my
 * page, added in that order as tabs 0 to 3. onCheckedChanged switches tabs by index. onClick
 * compares against the previously clicked radio in checkedId and scrolls the visible list to the
 * top when an already selected tab is tapped again. Back is routed to the parent's tab host, and
 * an unread badge sits over the radio row.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ExitActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.ScreenUtils;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.view.AnimationTabHost;

/**
 * 动态主选项卡页面
 * 
 * 
 */
public class DynamicMainActivity extends TabActivity implements View.OnClickListener,
		android.widget.RadioGroup.OnCheckedChangeListener {

	/**
	 * The parent activity; its LocalActivityManager and tabHost are used for child lookup and back
	 * navigation.
	 */
	private MainBossActivity bossActivity;
	private RadioGroup radioGroup;
	private RadioButton allRadio, myRadio, atRadio, favRadio;
	public boolean pendingRefresh = false;
	/**
	 * ID of the radio clicked last; it keeps the previous value until the end of onClick, which is
	 * how a repeated tap is recognized.
	 */
	private int checkedId;
	private TextView countView;
	private AnimationTabHost tabHost;

	/**
	 * Looks up the running child by the current tab's tag in the parent's activity manager, the
	 * same one passed to tabHost.setup, so it returns the screen now shown.
	 */
	private Activity getSelectedTabActivity() {
		return bossActivity.getLocalActivityManager().getActivity(tabHost.getCurrentTabTag());
	}

	/**
	 * 设置未读记录数
	 * 
	 * @param count
	 */
	public final void setUnreadCount(int count) {
		// Zero and negative counts hide the badge; positive counts show the number.
		if (count > 0) {
			countView.setVisibility(View.VISIBLE);
			countView.setText(String.valueOf(count));
		} else {
			countView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle contentBody) {
		super.onCreate(contentBody);
		AppManager.activities.add(this);
		setContentView(R.layout.layout_of_dynamic_main_activity);
		tabHost = (AnimationTabHost) findViewById(android.R.id.tabhost);
		tabHost.markAnimationPending();
		// getParent must be a MainBossActivity or the cast fails, and setup needs its activity
		// manager before any tab is added.
		bossActivity = (MainBossActivity) getParent();
		tabHost.setup(bossActivity.getLocalActivityManager());

		// 添加具体的每项tabspec
		// 全部
		Intent intent = new Intent();
		intent.setClass(this, DynamicAllActivity.class);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("all");
		tabSpec.setIndicator(getString(R.string.dynamicActivity_Detail_back), null);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// @我
		intent = new Intent();
		intent.setClass(this, DynamicAtActivity.class);
		tabSpec = tabHost.newTabSpec("at");
		tabSpec.setIndicator(getString(R.string.dynamic_at_detail), null);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// 收藏
		intent = new Intent();
		intent.setClass(this, DynamicFavoriteActivity.class);
		tabSpec = tabHost.newTabSpec("fav");
		tabSpec.setIndicator(getString(R.string.dynamic_left_menu_favorite), null);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// 我的
		intent = new Intent();
		intent.setClass(this, FriendCirclePersonalPageActivity.class);
		tabSpec = tabHost.newTabSpec("my");
		tabSpec.setIndicator(getString(R.string.dynamic_left_menu_my), null);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_of_bossActivity);

		allRadio = (RadioButton) findViewById(R.id.dynamic_radio_all);
		atRadio = (RadioButton) findViewById(R.id.dynamic_radio_at);
		myRadio = (RadioButton) findViewById(R.id.dynamic_radio_my);
		favRadio = (RadioButton) findViewById(R.id.dynamic_radio_fav);
		countView = (TextView) findViewById(R.id.bossActivity_dynamic_count_tv);

		Display display = this.getWindowManager().getDefaultDisplay();

		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) countView.getLayoutParams();
		// The badge is shifted by a quarter of the screen width plus ScreenUtils.marginOffset,
		// e.g. 720 px wide gives 180 plus the offset.
		lParams.leftMargin = display.getWidth() / 4 + ScreenUtils.marginOffset;
		countView.setLayoutParams(lParams);

		radioGroup.setOnCheckedChangeListener(this);
		allRadio.setOnClickListener(this);
		atRadio.setOnClickListener(this);
		myRadio.setOnClickListener(this);
		favRadio.setOnClickListener(this);

		// Starts from the radio the layout has checked, so the first tap on that radio counts as a
		// repeat.
		checkedId = radioGroup.getCheckedRadioButtonId();
		// The badge is filled once from the parent's stored count; later changes come through
		// setUnreadCount.
		setUnreadCount(bossActivity.dynamicUnreadCount);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down is handled. Away from the parent's "nine_grid" tab, Back switches to
		// that tab; on it, Back opens ExitActivity instead of closing this screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			TabHost mainTabHost = bossActivity.tabHost;
			// 判断当前页面是否不是九宫格页面，如果是，则将该页面返回到九宫格页面；反之，则退出程序
			if (!"nine_grid".equals(mainTabHost.getCurrentTabTag())) {
				mainTabHost.setCurrentTabByTag("nine_grid");
			} else {
				ActivityUtils.start(this, ExitActivity.class);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_radio_all:
			// Scrolls only if this radio was the one clicked before and the child really is a
			// DynamicAllActivity, and only when its adapter has rows.
			if (checkedId == R.id.dynamic_radio_all
					&& getSelectedTabActivity() instanceof DynamicAllActivity) {
				DynamicAllActivity activity = (DynamicAllActivity) getSelectedTabActivity();
				if (activity.listAdapter.getCount() > 0) {
					activity.getPullListView().scrollToTop();
				}
			}
			break;
		case R.id.dynamic_radio_my:
			// The my tab has no scroll-to-top.
			break;
		case R.id.dynamic_radio_at:
			// 再次点击已选中的@我标签时，列表回到顶部
			if (checkedId == R.id.dynamic_radio_at
					&& getSelectedTabActivity() instanceof DynamicAtActivity) {
				((DynamicAtActivity) getSelectedTabActivity()).getPullListView().scrollToTop();
			}
			break;
		case R.id.dynamic_radio_fav:
			// 再次点击已选中的收藏标签时，列表回到顶部
			if (checkedId == R.id.dynamic_radio_fav
					&& getSelectedTabActivity() instanceof DynamicFavoriteActivity) {
				((DynamicFavoriteActivity) getSelectedTabActivity()).getPullListView().scrollToTop();
			}
			break;
		default:
			break;
		}

		// Recorded after the checks so that the next click compares against this one.
		checkedId = v.getId();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// Indices must match the order in which onCreate added the tabs: all 0, at 1, fav 2, my 3.
		switch (id) {
		case R.id.dynamic_radio_my:
			tabHost.setCurrentTab(3);
			break;
		case R.id.dynamic_radio_at:
			tabHost.setCurrentTab(1);
			break;
		case R.id.dynamic_radio_fav:
			tabHost.setCurrentTab(2);
			break;
		case R.id.dynamic_radio_all:
			tabHost.setCurrentTab(0);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
		// The timed event started here is ended in onStop before the session closes.
		com.flurry.android.FlurryAgent.logEvent("朋友圈", true);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.endTimedEvent("朋友圈");
		
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
