/*
 * Shows a static introduction screen under the shared custom title bar, which has a back button
 * and a white title taken from a string resource. Back finishes the screen with a slide animation,
 * the activity is registered in CommonsService.activities while it lives, and onStart and onStop
 * open and close an analytics session.
 */
package com.melverel.configration.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity2;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.NetworkUtils2;

public class Introduction115Activity extends BaseActivity2
{
	private RelativeLayout leftTitleBar;
	private RelativeLayout titleBar;

	private View.OnClickListener backClickListener = new BackButtonListener(this);
	
	@Override
	public void onBackPressed() 
	{
		finish();
		// The transition must follow finish() to replace the default exit animation.
		// super.onBackPressed() is still called after it.
		overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		CommonsService.activities.add(this);
		// Requested before super.onCreate and setContentView, since the custom title feature must
		// be set before content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_of_setting_circle_introduction);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);

		leftTitleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
		titleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout resourceView = (RelativeLayout) inflater.inflate(R.layout.commons_titlebar_text, null);
		Button backButton = (Button) resourceView.findViewById(R.id.titlebar_back_btn);
		resourceView.findViewById(R.id.titlebar_title).setVisibility(View.GONE);
		backButton.setOnClickListener(backClickListener);
		leftTitleBar.addView(resourceView);
		TextView titleView = new TextView(this);
		titleView.setTextSize(NetworkUtils2.pxToSp(this, getResources().getDimension(R.dimen.common_title_bar_text_size)));
		titleView.setSingleLine();
		// A title too long for the bar is shortened in the middle, so its start and end both stay
		// visible.
		titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleView.setTextColor(Color.WHITE);
		titleView.setText(R.string.setting_about_introduction_title);
		titleBar.addView(titleView);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		CommonsService.activities.remove(this);
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();		
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
