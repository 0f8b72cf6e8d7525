/*
 * Subclass of TopicDetailActivity that sets its own apiUrl and opens a Flurry session in onStart,
 * then closes it in onStop.
 */
package com.oblefen.androidclient.circle.activity;

import com.oblefen.androidclient.R;

/**
 * 所有的话题详情列表  进入
 */
public class AllTopicDetailActivity extends TopicDetailActivity {
	protected String apiUrl = "http://q.circle.example/proapi/?";

	protected void onStart()
	{
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}
	protected void onStop()
	{
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
