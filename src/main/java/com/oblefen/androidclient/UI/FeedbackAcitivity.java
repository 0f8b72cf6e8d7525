/*
 * Collects free-text feedback and submits it to a fixed feedback address. onCreate builds a custom
 * title bar with a back button and a title, sends submit-button clicks to this activity's onClick
 * and reads the saved account from the shared preferences. onClick rejects blank input with a
 * toast; otherwise it disables the submit button and runs an ElasticBounds task with the feedback
 * address. submitFeedback posts the account and the message text as form parameters through
 * HttpRequestService and returns the raw response text.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.HttpRequestService;
import com.main.common.utils.ToastUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FeedbackAcitivity extends BaseActivity implements View.OnClickListener,ContactCallback
{
	private EditText contentEdit = null;
	Button submitButton = null;
	private SharedPreferences prefs = null;
	/**
	 * Address the submit task is started with.
	 */
	private StringBuffer feedbackUrl = new StringBuffer("https://feedback.service.example/?ct--feedback--ac--do_ask");
	private String account = null;
	private RelativeLayout leftContainer;
	private RelativeLayout titleContainer;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		AppManager.activities.add(this);
		requestWindowFeature(7);
		super.onCreate(savedInstanceState);
		// The activity is added a second time here; onDestroy removes every occurrence.
		AppManager.activities.add(this);
		setContentView(R.layout.layout_of_feedback);
		getWindow().setFeatureInt(7, R.layout.titlebar_of_bossactivity);




		leftContainer = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
		contentEdit = (EditText) findViewById(R.id.feedback_EditContent);
		titleContainer = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
		submitButton = (Button) findViewById(R.id.feedback_BtnSummit);
		submitButton.setOnClickListener(this);
		prefs = this.getSharedPreferences("network_disk", MODE_PRIVATE);
		// Falls back to "" when no account is stored, in which case the email parameter is sent
		// empty.
		account = prefs.getString("pre_prarm_name_account", "");
		RelativeLayout titlebar_back_title = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);

		Button backBtn = (Button) titlebar_back_title.findViewById(R.id.titlebar_back_btn);
		View titleTextView = titlebar_back_title
				.findViewById(R.id.titlebar_title);
		// The inflated title text view is hidden; the TextView built below shows the title
		// instead.
		titleTextView.setVisibility(View.GONE);

		TextView text = new TextView(this);
		// This raw pixel dimension goes to setTextSize with the pixel unit, so it is not
		// scaled a second time.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_title_bar_text_size));
		text.setSingleLine();
		// Caps the title at 200 pixels; beyond that width the middle of the text is replaced by an
		// ellipsis.
		text.setMaxWidth(200);
		text.setEllipsize( TextUtils.TruncateAt.MIDDLE);
		text.setTextColor(0xffffffff);
		text.setText(R.string.menu_more_opinion_feedback);
		titleContainer.addView(text);
		backBtn.setOnClickListener(backListener);
		leftContainer.addView(titlebar_back_title);

	}
	/**
	 * Field initializers run during construction, so this listener already exists when onCreate
	 * attaches it, even though it is declared below.
	 */
	private View.OnClickListener backListener = new DynamicRefreshListener(this);

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.feedback_BtnSummit:

			// Trimming makes input that is only whitespace count as empty, e.g. "   " gives length
			// 0 and shows the toast.
			if (contentEdit.getText().toString().trim().length() == 0)
            {
                ToastUtils.showShort(this, getString(R.string.feedback_submit_toast));
                return;
            }else {
				// Disabled before the task starts, so further taps cannot start another request
				// from this button.
				submitButton.setEnabled(false);
				new ElasticBounds(this).execute(new String[]{this.feedbackUrl.toString()});
			}

		}
	}

    public final String submitFeedback(String url)
    {
        // Every request carries the fixed strings for mobile, application and title; only email
        // and messages vary.
        Map postParameters = new HashMap();
        postParameters.put("email", account);
        postParameters.put("mobile", "1");
        postParameters.put("application", "APPLICATION_ID");
        postParameters.put("title", "title");
        // The message is sent untrimmed, unlike the text checked in onClick.
        postParameters.put("messages", contentEdit.getText().toString());
        // The response string goes back to the caller unchanged.
        String jsonStrJson = HttpRequestService.post(url, postParameters);

        return jsonStrJson;
    }

    @Override
    public final void onTaskResult(Object... aobj)
    {

    }


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AppManager.activities.removeAll(Collections.singleton(this));
	}
	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}


	@Override
	protected void onStart()
	{
		super.onStart();
		// The Flurry session opened here is closed in onStop.
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
