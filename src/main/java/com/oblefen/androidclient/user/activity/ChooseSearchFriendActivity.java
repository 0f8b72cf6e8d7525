/*
 * Friend-finding screen with a keyword search box and entries for adding friends from phone
 * contacts or finding nearby people. onCreate sets the layout and then calls init(). initData
 * decides the back button's role: when hosted inside a parent activity it switches the tab host to
 * "nine_grid", and when standalone it becomes a plain back button that finishes the activity. A
 * FlurryAgent session runs from onStart to onStop.
 */
package com.oblefen.androidclient.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.configration.activity.BaseActivity;

/**
 * 好友
 * 
 * 
 */
public class ChooseSearchFriendActivity extends BaseActivity implements View.OnClickListener

{

	EditText searchEdit;
	ImageView clearButton;
	private RelativeLayout addFriendLayout;
	private RelativeLayout nearbyFriendLayout;
	private Button backHomeButton;
	private MainBossActivity mainBoss;
	private InputMethodManager inputMethodManager;

	protected TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * The keyword is trimmed first, so whitespace-only input gets the warning toast. Any other
	 * keyword is passed under "key_word" to SearchFriendResultActivity.
	 */
	void search()
	{
		String keyword = searchEdit.getText().toString().trim();
		if (TextUtils.isEmpty(keyword))
		{
			ToastUtils.show(this, "\u5173\u952e\u5b57\u4e0d\u80fd\u4e3a\u7a7a", 58692);
		} else
		{
			Intent intent = new Intent(this, SearchFriendResultActivity.class);
			intent.putExtra("key_word", keyword);
			startActivity(intent);
		}
	}

	@Override
	protected final void findViews()
	{
		searchEdit = (EditText) findViewById(R.id.commons_searchEdit);
		clearButton = (ImageView) findViewById(R.id.clear_btn);
		addFriendLayout = (RelativeLayout) findViewById(R.id.add_friend_from_phone_contact);
		nearbyFriendLayout = (RelativeLayout) findViewById(R.id.choose_search_nearby_friend_layout);
		backHomeButton = (Button) findViewById(R.id.back_home_btn);
	}

	@Override
	protected final void setListeners()
	{
		searchEdit.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(this);
		addFriendLayout.setOnClickListener(this);
		nearbyFriendLayout.setOnClickListener(this);
		backHomeButton.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	@Override
	protected final void loadData()
	{
	}

	@Override
	protected final void initData()
	{
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// When hosted, the grandparent activity is the MainBossActivity whose tab host the home
		// button switches, and swipe-back stays off.
		if (getParent() != null)
		{
			setSwipeBackEnable(false);
			mainBoss = ((MainBossActivity) getParent().getParent());
			setSwipeBackEnable(false);
		} else
		{
			// When standalone, the button's id is changed so its clicks reach the back_btn branch
			// of onClick, which finishes the activity.
			backHomeButton.setId(R.id.back_btn);
			backHomeButton.setText(R.string.back);
			setSwipeBackEnable(true);
		}

	}

	@Override
	protected final void afterInit()
	{
	}

	@Override
	public void goNineGridHome()
	{
		super.goNineGridHome();
		// The soft keyboard is hidden using the window token of the clear button, which lives in
		// the same window.
		if (inputMethodManager.isActive())
		{
			inputMethodManager.hideSoftInputFromWindow(clearButton.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
		case R.id.clear_btn:
			// Clearing the text also fires the text watcher added in setListeners.
			searchEdit.setText("");
			break;

		case R.id.back_home_btn:
			mainBoss.tabHost.setCurrentTabByTag("nine_grid");
			if (inputMethodManager.isActive())
			{
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.add_friend_from_phone_contact:
			com.flurry.android.FlurryAgent.logEvent("加好友_从手机通讯录");
			intent = new Intent(this, FriendAddFromContactActivity.class);
			startActivity(intent);
			break;

		case R.id.choose_search_nearby_friend_layout:
			com.flurry.android.FlurryAgent.logEvent("加好友_附近的人");
			// The nearby search opens only when a network is available; otherwise an error toast
			// is shown.
			if(NetworkUtils2.isNetworkAvailable(v.getContext())){
				intent = new Intent(ChooseSearchFriendActivity.this, SearchNearByActivity.class);
				startActivity(intent);
			}else{
				ToastUtils.showNetworkError(v.getContext());
			}
			break;

		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_choose_search_friend);
		init();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

}
