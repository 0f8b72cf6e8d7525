/*
 * Shows the name and share link of the DiskFile passed in the "file" extra, and lets the user copy
 * or share that text. onCreate fills two TextViews, and both actions later rebuild the message
 * from those views rather than from the DiskFile. One click listener serves the copy button, the
 * share button and the close button inside the copy dialog; the dialog is kept in shareDialog so
 * that close button can dismiss it. The activity joins AppManager.activities in onCreate and
 * leaves it in onDestroy, and a Flurry session spans onStart to onStop.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.service.AppManager;

public class OtherLinkActivity extends BaseActivity {
	LayoutInflater inflater;
	private RelativeLayout titleBarLeftView;
	CustomerDialog shareDialog;
	private Button copyLinkButton, shareButton;
	TextView fileNameView, linkAddrView;

	protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate and paired with the removal in onDestroy, so the shared list
		// drops this instance once it is destroyed.
		AppManager.activities.add(this);
		/**
		 * features的RequestWindow()需要在setContentView之前进行调用
		 */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.other_link);
		// Must follow setContentView and relies on the FEATURE_CUSTOM_TITLE request made before
		// super.onCreate.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);
		inflater = LayoutInflater.from(this);
		fileNameView = (TextView) findViewById(R.id.filename);
		linkAddrView = (TextView) findViewById(R.id.link_addr);
		copyLinkButton = (Button) findViewById(R.id.copy_link_addr);
		shareButton = (Button) findViewById(R.id.share_to);
		titleBarLeftView = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);

		Intent intent = getIntent();
		// The extra is required: if it is absent, file is null and the next line throws.
		DiskFile file = (DiskFile) intent.getSerializableExtra("file");
		fileNameView.setText(file.getFileName());
		// The link is a fixed prefix plus the file's link code; the dialog and the share text both
		// read it back from this view.
		linkAddrView.setText("http://115.com/file/" + file.getLinkCode());

		shareButton.setOnClickListener(actionClickListener);
		copyLinkButton.setOnClickListener(actionClickListener);
		// Inflated with no parent and attached to the title bar's left container at the end of
		// onCreate.
		RelativeLayout titleBarView = (RelativeLayout) LayoutInflater.from(
				this).inflate(R.layout.commons_titlebar_text, null);

		Button backButton = (Button) titleBarView.findViewById(R.id.titlebar_back_btn);        // 返回按钮
		TextView titleTextView = (TextView) titleBarView
				.findViewById(R.id.titlebar_title);
		titleTextView.setText(R.string.other_link_title);
		backButton.setOnClickListener(backClickListener);

		titleBarLeftView.addView(titleBarView);
	}

	// 弹出可复制文件名和链接的对话框
	private void showCopyLinkDialog() {
		View view = inflater.inflate(R.layout.customer_copy_link, null);
		// The text is the resource formatted with the file name, then a newline, then the link;
		// the share branch builds the same string.
		String msg = getString(R.string.other_link_share_body,
				fileNameView.getText().toString())
				+ "\n" + linkAddrView.getText().toString();
		((EditText) view.findViewById(R.id.msg)).setText(msg);
		((Button) view.findViewById(R.id.copy_back)).setOnClickListener(actionClickListener);
		// A new dialog is built on each click; the field keeps the latest one so its copy_back
		// button can dismiss it.
		shareDialog = new CustomerDialog(this);
		shareDialog.setContentView(view);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}

	View.OnClickListener actionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.copy_link_addr) {
				showCopyLinkDialog();
			} else if (view.getId() == R.id.share_to) {

				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				String shareStr = getString(R.string.other_link_share_body,
						fileNameView.getText().toString())
						+ "\n" + linkAddrView.getText().toString();
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareStr);
				startActivity(Intent.createChooser(shareIntent,
						getResources().getString(R.string.share_title)));
			} else if (view.getId() == R.id.copy_back) {
				// shareDialog is always set before this branch can run, because the copy_back
				// button exists only inside that dialog's view.
				shareDialog.dismiss();
			}
		}
	};

	protected void onDestroy() {
		super.onDestroy();

		AppManager.activities.remove(this);
	};

	/**
	 * 点击返回键（phone only）
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super runs first, but the back key is reported as handled whatever super returned, after
		// finish().
		boolean handled = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 销毁对象
			this.finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || handled;
	}

	// 点击返回按钮
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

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
