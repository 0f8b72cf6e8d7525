/*
 * Shows a placeholder screen with a title, a message and an image above the message, all taken
 * from intent extras. If an extra is missing or empty, it uses a default string or drawable
 * instead. The back button finishes the activity. The activity is kept in AppManager.activities
 * from onCreate to onDestroy.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

public class EmptyActivity extends Activity implements View.OnClickListener {

	Button backButton;
	TextView titleView;
	TextView emptyTextView;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);

		emptyTextView = (TextView) findViewById(R.id.empty_textview);

		Bundle bundle = getIntent().getExtras();
		// With no extras, or no "empty_content_image", tipImg is 0, which selects the default
		// drawable below.
		int tipImg = bundle != null ? bundle.getInt("empty_content_image", 0) : 0;
		String content = getIntent().getStringExtra("empty_content");
		String title = getIntent().getStringExtra("title");

		// Both null and empty titles fall back to the default title, and the message does the
		// same.
		if (title != null && !"".equals(title)) {
			titleView.setText(title);
		} else {
			titleView.setText(R.string.activity_empty_title);
		}

		if (content != null && !"".equals(content)) {
			emptyTextView.setText(content);
		} else {
			emptyTextView.setText(R.string.activity_empty_content);
		}
		if (tipImg != 0) {
			emptyTextView
					.setCompoundDrawablesWithIntrinsicBounds(0, tipImg, 0, 0);
		} else {
			emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.guanfanguan_notpower, 0, 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

}
