/*
 * Compose screen for sharing by email: onCreate fills the title, subject and body from the
 * "title", "subject" and "content" extras, and the send button hands the fields to sendEmail.
 * sendEmail checks the receiver, its format, the subject and the body in that order and toasts the
 * first failure; only when all pass does it start a chooser for ACTION_SEND. Cancel and the back
 * key finish the activity.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;

public class SendEmailActivity extends BaseActivity {

	private TextView titleView;
	private EditText receiverEdit, subjectEdit, bodyEdit;
	private Button sendButton, cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commons_email);
		// This title layout supplies titlebar_title, which the findViewById call below reaches
		// through the window.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.commons_titlebar_text);

		titleView = (TextView) findViewById(R.id.titlebar_title);
		receiverEdit = (EditText) findViewById(R.id.email_addr);
		subjectEdit = (EditText) findViewById(R.id.email_subject);
		bodyEdit = (EditText) findViewById(R.id.email_body);
		sendButton = (Button) findViewById(R.id.email_send);
		cancelButton = (Button) findViewById(R.id.email_cancel);

		Intent intent = getIntent();
		// A missing extra gives null, which setText shows as empty text.
		titleView.setText(intent.getStringExtra("title"));
		subjectEdit.setText(intent.getStringExtra("subject"));
		bodyEdit.setText(intent.getStringExtra("content"));

		sendButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
	}

	// 按钮点击事件
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.email_send) {
				sendEmail();
			} else if (view.getId() == R.id.email_cancel) {
				finish();
			}
		}
	};

	protected void onDestroy() {
		super.onDestroy();

		AppManager.activities.remove(this);
	}

	/**
	 * 点击返回键（phone only）
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super runs first, but back is always reported as handled, after finish().
		boolean handled = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 销毁对象
			this.finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || handled;
	}

	// 发送邮件分享
	protected final void sendEmail() {
		String receiver = receiverEdit.getText().toString();
		String subject = subjectEdit.getText().toString();
		String body = bodyEdit.getText().toString();
		// Checks stop at the first failure: with both the receiver and the subject empty, only the
		// receiver message appears.
		if (receiver == null || receiver.length() == 0) {
			String tip = getString(R.string.tip);
			ToastUtils.show(SendEmailActivity.this,
					getString(R.string.email_error_receiver_null));
		} else if (!NetworkUtils2.isEmail(receiver)) {
			String tip = getString(R.string.tip);
			ToastUtils.show(SendEmailActivity.this,
					getString(R.string.email_error_addr_error));
		} else if (subject == null || subject.length() == 0) {
			String tip = getString(R.string.tip);
			ToastUtils.show(SendEmailActivity.this,
					getString(R.string.email_error_subject_null));
		} else if (body == null || body.length() == 0) {
			String tip = getString(R.string.tip);
			ToastUtils.show(SendEmailActivity.this,
					getString(R.string.email_error_body_null));
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			// EXTRA_EMAIL takes a String array, so the single receiver is wrapped in a one-element
			// array.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { receiver });
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, body);
			// The chooser lets the user pick the sending app; its title comes from a string
			// resource.
			startActivity(Intent.createChooser(intent, getResources()
					.getString(R.string.email_send_type)));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 开启Flurry Session
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();

		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
