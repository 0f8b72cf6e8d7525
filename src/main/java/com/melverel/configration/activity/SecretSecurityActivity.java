/*
 * Builds a screen with a custom title bar holding a back button, a title and a right-hand button
 * that runs the same back listener. onCreate sets the layout and title feature, then calls the
 * base class's initialize(). The init overrides here fill the inherited title containers and
 * loadingLayout and fetch the RegisterHelper singleton.
 */
package com.melverel.configration.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.melverel.register.helper.RegisterHelper;

public class SecretSecurityActivity extends BaseTitleBarActivity {

	private View.OnClickListener backClickListener = new SecretBackListener(
			this);
	private RegisterHelper presenter;

	@Override
	protected final void initViews() {
		super.initViews();
		// Runs after the base class's own view setup, then binds loadingLayout to this layout's
		// own id.
		loadingLayout = (LinearLayout) findViewById(R.id.BindPhoneAcivity_loadingLayout);
	}

	@Override
	protected final void initData() {
	}

	@Override
	protected final void initTitleBar() {
		RelativeLayout leftView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.commons_titlebar_text, null);
		Button backBtn = (Button) leftView.findViewById(R.id.titlebar_back_btn);
		View titleText = leftView.findViewById(R.id.titlebar_title);
		titleText.setVisibility(View.GONE);
		backBtn.setOnClickListener(backClickListener);
		leftTitleView.addView(leftView);

		TextView ctitle = new TextView(this);
		ctitle.setTextSize(NetworkUtils2.px2sp(this, getResources()
				.getDimension(R.dimen.common_title_bar_text_size)));
		ctitle.setSingleLine();
		ctitle.setMaxWidth(150);
		ctitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		// 0xffffffff is opaque white.
		ctitle.setTextColor(0xffffffff);
		ctitle.setText(R.string.message_myfriend_title);
		titleView.addView(ctitle);

		View rightView = LayoutInflater.from(this).inflate(
				R.layout.right_titlebar2_view, null);
		View loadingBar = rightView.findViewById(R.id.loadingBar);
		loadingBar.setVisibility(View.GONE);
		Button button = (Button) rightView
				.findViewById(R.id.titlebar_commons_btn);
		button.setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
		// The right button gets backClickListener too, so both title bar buttons run the same
		// listener.
		button.setOnClickListener(backClickListener);
		button.setText(R.string.bind_phone_title);
		rightTitleView.addView(rightView);
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	protected final void initPresenter() {
		presenter = RegisterHelper.getInstance();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature is requested before setContentView, which it must precede.
		// initialize() runs last so the views it uses exist.
		requestWindowFeature(7);
		setContentView(R.layout.layout_of_secret_security);
		getWindow().setFeatureInt(7, R.layout.titlebar_of_bossactivity);
		initialize();
	}

	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
