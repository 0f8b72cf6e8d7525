/*
 * Shows a circle's profile: name, subscriber and member counts, introduction, notice and icon.
 * onCreate takes a CircleInfo from the "circle" extra, and initView fills the views from it right
 * away, then asks CircleDataLoader to fetch fresh data by the circle's id. showCircleInfo then
 * overwrites the views with the fetched data, or shows a failure toast when it receives null.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.data.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.ToastUtils;

public class CircleAboutActivity extends Activity
{

	/**
	 * The handler is created here, before onCreate, so the CircleDataLoader built in onCreate can
	 * be given it.
	 */
	public CircleAboutActivity()
	{
		tag = "CircleAboutActivity";
		handler = new CircleAboutHandler(this);
	}

	// Fills the views with freshly loaded circle data.
	static void showCircleInfo(CircleAboutActivity activity, CircleInfo info)
	{
		// A null result leaves the values from the intent on screen and shows only the failure
		// toast.
		if (info == null)
		{
			ToastUtils.show(activity.getApplicationContext(), "\u83b7\u53d6\u5708\u5b50\u8d44\u6599\u5931\u8d25");
		} else
		{
			activity.nameView.setText(info.getName());
			activity.subCountView.setText(String.valueOf(info.getSubscriberCount()));
			activity.memberCountView.setText(String.valueOf(info.getMemberCount()));
			activity.introView.setText(info.getIntroduction());
			activity.noticeView.setText(info.getNotice());
			com.tencent.mm.sdk.b.a_2.b(activity.tag, "notice = = = " + info.getNotice());
			com.f.a.b.f.a().a(info.getIconUrl(), activity.iconView, activity.imageOptions);
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Feature 1 is FEATURE_NO_TITLE, and it has to be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.circle_about_activity);
		AppManager.activities.add(this);
		// Both the extras and a CircleInfo under "circle" must be present, because initView reads
		// circle right away.
		circle = (CircleInfo)getIntent().getExtras().get("circle");
		circleData = new CircleDataLoader(handler);
		imageOptions = (new e_2()).a(com.f.a.b.a.e.IN_SAMPLE_INT).a(true).b().c();
		initView();
	}

	/**
	 * The intent's values are shown first; the fetch started on the last line replaces them when
	 * showCircleInfo runs.
	 */
	private void initView()
	{
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new CircleAboutBackListener(this));
		nameView = (TextView)findViewById(R.id.circle_name);
		nameView.setText(circle.getName());
		subCountView = (TextView)findViewById(R.id.circle_sub_sum);
		subCountView.setText((new StringBuilder()).append(circle.getSubscriberCount()).toString());
		memberCountView = (TextView)findViewById(R.id.circle_friend_num);
		memberCountView.setText((new StringBuilder()).append(circle.getMemberCount()).toString());
		introView = (TextView)findViewById(R.id.circle_introduce_text);
		introView.setText(circle.getIntroduction());
		String s1 = tag;
		(new StringBuilder()).append("==initView==").append(circle.getIntroduction()).toString();
		noticeView = (TextView)findViewById(R.id.circle_inform_text);
		noticeView.setText(circle.getNotice());
		iconView = (ImageView)findViewById(R.id.circle_icon);
		iconUrl = circle.getIconUrl();
		com.f.a.b.f.a().a(iconUrl, iconView, imageOptions);
		circleData.loadCircleInfo(circle.getId());
	}

	protected void onDestroy()
	{
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	/**
	 * Tag used when logging from showCircleInfo.
	 */
	String tag;
	private Handler handler;
	private CircleDataLoader circleData;
	ImageView iconView;
	private String iconUrl;
	d_2 imageOptions;
	public CircleInfo circle;
	TextView nameView;
	TextView introView;
	TextView subCountView;
	TextView memberCountView;
	TextView noticeView;
	private Button backButton;
}
