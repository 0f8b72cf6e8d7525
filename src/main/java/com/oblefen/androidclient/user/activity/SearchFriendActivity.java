/*
 * Search screen for finding friends by keyword, shown on its own or nested inside a host activity.
 * The findViews, bindListeners, initTitleBar and initData overrides fill and wire the views, and
 * initTitleBar needs findViews to have set leftView and titleView first. search() passes the
 * trimmed keyword to SearchFriendResultActivity as the "key_word" extra. The activity joins
 * AppManager.activities in onCreate and leaves it in onDestroy, and it opens a Flurry session in
 * onStart and closes it in onStop.
 */
package com.oblefen.androidclient.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

public class SearchFriendActivity extends BaseDynamicActivity implements View.OnClickListener {
	/**
	 * Set only when the activity is nested: initData then takes the grandparent activity;
	 * otherwise it stays null.
	 */
	protected MainBossActivity bossActivity;

	EditText searchEdit;

	ImageView clearButton;

	InputMethodManager inputMethodManager;
	
	private RelativeLayout titleView;
	
	private RelativeLayout leftView;
	
	/**
	 * One listener object serves the clear button, the search button and the title-bar back
	 * button.
	 */
	private View.OnClickListener clickListener = new SearchFriendClickListener(this);

	// checks the keyword and opens the search result page
	private void search() {
		// Trimming means input of only spaces counts as empty, so whitespace alone never reaches
		// the result screen.
		String keyword = searchEdit.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			// An empty keyword shows a toast and stays on this screen without starting anything.
			ToastUtils.show(this, "\u5173\u952e\u5b57\u4e0d\u80fd\u4e3a\u7a7a", 58692);
		} else {
			Intent intent = new Intent(this, SearchFriendResultActivity.class);
			intent.putExtra("key_word", keyword);
			startActivity(intent);
		}
	}

	@Override
	protected final void findViews() {
		super.findViews();
		searchEdit = (EditText)this.findViewById(R.id.commons_searchEdit);
		clearButton = (ImageView) this.findViewById(R.id.clear_btn);
		
		titleView = (RelativeLayout) this.findViewById(R.id.bossTitleBar_titleView);
		leftView = (RelativeLayout) this.findViewById(R.id.bossTitleBar_leftView);

	}

	@Override
	protected final void bindListeners() {
		searchEdit.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(clickListener);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		findViewById(R.id.search_btn).setOnClickListener(clickListener);
		
	}

	@Override
	protected final void initTitleBar() {
		// The inflated bar is used only for its back button; its own title is hidden because a
		// separate TextView goes into titleView below.
		RelativeLayout	leftLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);
		Button back_btn = (Button) leftLayout.findViewById(R.id.titlebar_back_btn);
		View titleBar_title = leftLayout.findViewById(R.id.titlebar_title);
		titleBar_title.setVisibility(View.GONE);
		back_btn.setOnClickListener(clickListener);
		leftView.addView(leftLayout);
		
		TextView	title = new TextView(this);
		// getDimension returns pixels while setTextSize(float) takes sp, so the value is converted
		// back to sp to keep the dimension's size.
		title.setTextSize(NetworkUtils2.pxToSp(this, getResources().getDimension(R.dimen.common_title_bar_text_size)));
		title.setSingleLine();
		title.setEllipsize(TruncateAt.MIDDLE);
		title.setTextColor(Color.WHITE);
		title.setText(R.string.message_search_title);
		titleView.addView(title);
	}

	@Override
	protected final void initData() {
		// When hosted, the grandparent is cast to MainBossActivity, so the nesting must be two
		// levels deep with a MainBossActivity at the top.
		if (getParent() != null) bossActivity = (MainBossActivity)getParent().getParent();

		clearButton.setVisibility(View.GONE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected final void initExtras() {

	}

	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.home_btn:
			// The host is found by name through AppManager, independent of the bossActivity field;
			// if none is running, the tap does nothing and this screen stays open.
			MainBossActivity bossActivity = (MainBossActivity)AppManager.findActivityContaining("MainBossActivity");
			if (bossActivity != null) {
				bossActivity.tabHost.setCurrentTabByTag("nine_grid");
				finish();
			}
			break;		
		default:
			break;
		}

	}
	
	protected TextWatcher textWatcher = new SearchTextWatcher(this);

	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate so the registry holds this activity from the start;
		// onDestroy removes it again.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_searchfriend);

		init();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each period between start and stop counts as one
		// session.
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}




}
