/*
 * Lets the user report a topic post for one of five reasons and sends the report through
 * CircleDataLoader. onCreate reads the group, topic and post ids from the launching intent and
 * tags each reason checkbox with a number from 1 to 5. It also routes clicks and check changes to
 * listener objects that are built with this activity. submitReport logs the ids, reason and text,
 * shows the progress bar and hands everything to the loader, which was constructed with this
 * activity's handler. The activity adds itself to AppManager.activities when created and removes
 * itself when destroyed.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.service.AppManager;

public class ReportActivity extends Activity {
	ProgressBar progressBar;
	TextView messageContent;
	private Button backButton;
	private Button submitButton;
	private View otherLayout;
	private View sexLayout;
	private View cheatLayout;
	private View wrongLayout;
	private View tortLayout;
	CheckBox otherCheckBox;
	CheckBox sexCheckBox;
	CheckBox cheatCheckBox;
	CheckBox wrongCheckBox;
	CheckBox tortCheckBox;
	/**
	 * Selected reason number, matching the checkbox tags 1 to 5. It starts at 1, the tag of
	 * otherCheckBox, so a report sent before any change carries reason 1.
	 */
	int checkIndex = 1;
	CircleDataLoader reportService;

	int topicId,groupId,postId;
	
	/**
	 * Created on the thread that builds the activity. The loader made in onCreate receives this
	 * handler, so its messages are handled here.
	 */
	private Handler handler = new ReportHandler(ReportActivity.this);

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new ReportCheckedChangeListener(ReportActivity.this);
	
	private View.OnClickListener clickListener = new ReportClickListener(ReportActivity.this);

	// Sends the report for the selected reason and message text
	static void submitReport(ReportActivity activity) {
		Log.i("ReportActivity", "gid >>> " + activity.groupId);
		Log.i("ReportActivity", "tid >>> " + activity.topicId);
		Log.i("ReportActivity", "pid >>> " + activity.postId);
		Log.i("ReportActivity", "checkIndex >>> " + activity.checkIndex);
		Log.i("ReportActivity", "text >>> " + activity.messageContent.getText().toString());
		activity.progressBar.setVisibility(View.VISIBLE);
		// The int ids are sent as decimal strings, so groupId 12 goes out as "12". The message
		// text is read at call time, so any edits made before submit are included.
		activity.reportService.report(activity.groupId + "", activity.topicId + "", activity.postId + "",
				activity.checkIndex, activity.messageContent.getText().toString());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activities.add(this);
		setContentView(R.layout.layout_of_report);
		
		progressBar = (ProgressBar) findViewById(R.id.refresh_progressbar);
		messageContent = (TextView) findViewById(R.id.message_content);
		
		backButton = (Button) findViewById(R.id.back);
		submitButton = (Button) findViewById(R.id.submit);
		otherLayout = findViewById(R.id.other_layout);
		sexLayout = findViewById(R.id.sex_layout);
		cheatLayout = findViewById(R.id.cheat_layout);
		wrongLayout = findViewById(R.id.wrong_layout);
		tortLayout = findViewById(R.id.tort_layout);

		otherCheckBox = (CheckBox) findViewById(R.id.other_checkbox);
		// Tags number each reason checkbox: other 1, sex 2, cheat 3, wrong 4, tort 5.
		otherCheckBox.setTag(Integer.valueOf(1));
		sexCheckBox = (CheckBox) findViewById(R.id.sex_checkbox);
		sexCheckBox.setTag(Integer.valueOf(2));
		cheatCheckBox = (CheckBox) findViewById(R.id.cheat_checkbox);
		cheatCheckBox.setTag(Integer.valueOf(3));
		wrongCheckBox = (CheckBox) findViewById(R.id.wrong_checkbox);
		wrongCheckBox.setTag(Integer.valueOf(4));
		tortCheckBox = (CheckBox) findViewById(R.id.tort_checkbox);
		tortCheckBox.setTag(Integer.valueOf(5));
		
		
		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);

		
		otherLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		cheatLayout.setOnClickListener(clickListener);
		wrongLayout.setOnClickListener(clickListener);
		tortLayout.setOnClickListener(clickListener);
		
		
		otherCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		sexCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		cheatCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		wrongCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		tortCheckBox.setOnCheckedChangeListener(checkedChangeListener);

		reportService = new CircleDataLoader(handler);
		// getExtras() returns null when the intent carries no extras, so callers must supply a
		// bundle. A missing tid, gid or pid key reads as 0.
		Bundle bundle = getIntent().getExtras();
		this.topicId=bundle.getInt("tid");
		this.groupId=bundle.getInt("gid");
		this.postId=bundle.getInt("pid");
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}
	

}
