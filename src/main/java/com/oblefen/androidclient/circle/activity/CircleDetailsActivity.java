/*
 * Screen for one circle, taken from the "circle_extra" intent extra, with back and confirm
 * actions. The constructor creates a CircleDetailsHandler. onCreate gives that handler to both a
 * CircleDataLoader and a CircleInfoTask and attaches a CircleSubmitListener to the submit button.
 * A click on the view with id 404 returns the circle to the caller under "circle" with RESULT_OK.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.circle.data.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.service.AppManager;
import com.melverel.configration.task.CircleInfoTask;

public class CircleDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	protected ImageView iconView;
	protected TextView nameView;
	protected TextView numberView;
	protected TextView questionView;

	protected Button submitButton;

	protected ProgressDialog progressDialog;
	protected CircleInfo circle = null;
	private Handler handler;
	protected CircleDataLoader circleData;
	private CircleInfoTask configManager;
	boolean pending = false;

	public CircleDetailsActivity() {
		// The handler is built before onCreate so both loaders created there report to the same
		// handler.
		this.handler = new CircleDetailsHandler(this);
	}

	/**
	 * Does nothing when no progress dialog has been created.
	 */
	public final void dismissProgress() {
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
	}

	/**
	 * The back button finishes without setting a result, so the caller sees the default cancelled
	 * result.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back_btn:
			finish();
			break;
		// The caller reads the circle from the "circle" extra when the result code is -1
		// (RESULT_OK).
		case 404:
			Intent localIntent = new Intent();
			localIntent.putExtra("circle", circle);
			this.setResult(-1, localIntent);
			this.finish();
			break;
		default:
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		// Registered in AppManager.activities before super.onCreate, and removed again in
		// onDestroy.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_circledetails);

		Intent localIntent = getIntent();
		this.circle = ((CircleInfo) localIntent
				.getSerializableExtra("circle_extra"));

		this.iconView = ((ImageView) findViewById(R.id.circleDetails_qIcon));
		this.nameView = ((TextView) findViewById(R.id.circleDetails_qName));
		this.numberView = ((TextView) findViewById(R.id.circleDetails_qNumber));
		this.questionView = ((TextView) findViewById(R.id.circle_detail_question_txt));
		this.submitButton = ((Button) findViewById(R.id.circleDetails_submitBtn));
		this.submitButton.setOnClickListener(new CircleSubmitListener(this));
		// Both loaders share this one handler, so their results arrive on the same handler.
		this.circleData = new CircleDataLoader(this.handler);

		this.configManager = new CircleInfoTask(this.handler);

	}

	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
