/*
 * Shows the current account's user id and bound mobile number in two labels. Both the cancel
 * button and the back key close the screen with the slide_left/slide_right transition, and the
 * activity keeps its entry in CommonsService.activities from onCreate until onDestroy.
 */
package com.melverel.configration.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.service.CommonsService;

public class BindedPhoneActivity extends Activity implements View.OnClickListener {
	
	private TextView countView, phoneView;
	private Account2 userInfo;

	@Override
	public void onBackPressed() {
		// finish and the slide transition are set before the default back handling runs, so the
		// screen closes with the same animation as the cancel button.
		super.finish();
		super.overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Only the binded_cancel id is handled; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.binded_cancel:
			super.finish();
			super.overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate and removed again in onDestroy.
		CommonsService.activities.add(this);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_binded_phone);
		// The account is read once. If getAccount returns null, the getUserId call below throws a
		// NullPointerException.
		userInfo = DiskApplication.getInstance().getAccount();
		countView = (TextView) super.findViewById(R.id.tv_count);
		phoneView = (TextView) super.findViewById(R.id.tv_phone);
		// The prefixes mean "current account:" and "bound phone:".
		countView.setText("当前帐号：" + userInfo.getUserId());
		phoneView.setText("绑定手机：" + userInfo.getMobile());
		super.findViewById(R.id.binded_cancel).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonsService.activities.remove(this);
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
