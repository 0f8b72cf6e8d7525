/*
 * Shows the attachment list passed in the "fileList" extra and returns that list to the caller as
 * the RESULT_OK result. The cancel button and the back key return it as it stands, and the clean
 * button empties it first. An empty list flips the ViewSwitcher to its second child; message 1
 * from the adapter flips it back.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.adapter.MessageAttachmentAdapter;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;

public class TopicPublisherFileActivity extends Activity{

	private RelativeLayout titleLayout = null;

	private TextView centerTitle = null;
	private final int viewId = 5201314;
	private ListView attachmentList;
	MessageAttachmentAdapter attachmentAdapter;
	private ProgressDialog progressDialog;
	private ArrayList fileList = new ArrayList();
	ViewSwitcher attachSwitcher;

	/**
	 * Only code 1, the delete case, is handled: it flips the switcher back to its previous child.
	 */
	Handler adapterCallback  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//删除
				TopicPublisherFileActivity.this.attachSwitcher.showPrevious();
				break;
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attach_list);
		



		// The adapter starts with the empty initial list; the list from the intent is handed over
		// further down.
		attachmentAdapter = new MessageAttachmentAdapter(this, fileList);
		attachmentList = (ListView)findViewById(R.id.topic_publisher_attachment_list);
		attachmentList.setAdapter(attachmentAdapter);
		attachmentAdapter.setHandler(adapterCallback);


		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);
		centerTitle = (TextView)findViewById(R.id.centertitle);
		View localView = findViewById(R.id.dynamic_cancel);
		localView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//退出,返回文件列表
				returnFileList();
			}
		});


		View localView2 = findViewById(R.id.attach_clean);
		localView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//清空并返回
				TopicPublisherFileActivity.this.fileList.clear();
				TopicPublisherFileActivity.this.returnFileList();
			}
		});

		attachSwitcher = (ViewSwitcher)findViewById(R.id.sw);

		

		centerTitle.setText("发话题");
		// 实例化dialog
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("发送中,请稍候...");
			progressDialog.setCancelable(false);
		}

		// Replaces the title set a few lines above.
		if (centerTitle != null)
			centerTitle.setText("附件列表");
		// The launching intent must carry extras with a non-null "fileList", since size() is
		// called on it.
		this.fileList = (ArrayList) getIntent().getExtras().getSerializable("fileList");
		if (this.fileList.size() > 0){
			this.attachmentAdapter.setAttachments(this.fileList);
		}
		else {
			// The switcher's second child is shown when there is nothing to list.
			attachSwitcher.showNext();
		}

	}
	/**
	 * Returns the current list under the same "fileList" key the screen was started with.
	 */
	final void returnFileList(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("fileList",  this.fileList);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			returnFileList();

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		String strAppKey = getString(R.string.flurrykey);
		com.flurry.android.FlurryAgent.onStartSession(this, strAppKey);
	}
	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
