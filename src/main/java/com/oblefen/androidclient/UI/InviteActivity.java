/*
 * Shows a small chooser listing two invite methods, by contacts or by email. Item taps go to
 * InviteItemClickListener and touches on the background layout go to BgTouchListener. The activity
 * registers itself in AppManager.activities on create, removes itself on destroy, and starts a
 * WindowFocusThread each time its window gains focus.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

public class InviteActivity extends BaseActivity {
	private TextView titleView;
	private ListView inviteList;
	private RelativeLayout bgLayout;
	private View.OnTouchListener touchListener = new BgTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate; onDestroy removes the entry.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite);
		inviteList = (ListView) findViewById(R.id.invite_list);
		titleView = (TextView) findViewById(R.id.title);
		bgLayout = (RelativeLayout) findViewById(R.id.invite_bg);
		contentBg = (LinearLayout) findViewById(R.id.invite_content_bg);
		titleView.setText(R.string.invite_select_way);

		// Rows use the customer_invite_text layout, with each option's text placed in its text
		// view.
		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.customer_invite_text, R.id.text);
		adapter.add(getString(R.string.invite_friend_by_contacts));
		adapter.add(getString(R.string.invite_friend_by_email));

		inviteList.setAdapter(adapter);
		bgLayout.setOnTouchListener(touchListener);
		inviteList.setOnItemClickListener(new InviteItemClickListener(this));
	}

	LinearLayout contentBg;
	int marginLeft, marginTop, marginRight, marginBottom;

	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// A new thread is started on every focus gain, not just the first.
			new WindowFocusThread(this).start();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyDown(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		// Back finishes the chooser and is always reported as handled; other keys report what the
		// base class returned.
		return keyCode == KeyEvent.KEYCODE_BACK || handled;
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

}
