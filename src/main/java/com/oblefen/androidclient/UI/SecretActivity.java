/*
 * Debug screen whose buttons turn on log recording and report results as toasts. Work started on
 * background threads hands its message text to handler, which shows it on the thread that created
 * the activity, because toasts need that thread. The save and upload buttons act only after log
 * recording has been enabled. The activity joins AppManager.activities while it is alive.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;

/**
 * 神秘界面
 */
public class SecretActivity extends Activity implements View.OnClickListener {

	/**
	 * Bound to the looper of the thread that creates the activity; msg.obj must not be null,
	 * because toString is called on it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastUtils.show(SecretActivity.this, msg.obj.toString());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_secretactivity);
		findViewById(R.id.secret_startLogBtn).setOnClickListener(this);
		findViewById(R.id.secret_saveLog2SdBtn).setOnClickListener(this);
		findViewById(R.id.secret_uploadLog2ServerBtn).setOnClickListener(this);
		findViewById(R.id.secret_cleanPinBtn).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppManager.activities.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.secret_startLogBtn:
			// 开始记录log
			LogUtils.enableLog();
			LogUtils.startRecord();
			ToastUtils.show(getApplicationContext(), "开启LogCat记录");
			break;
		case R.id.secret_saveLog2SdBtn:
			if (LogUtils.isLogEnabled()) {
				// The thread only builds the message from getRecordDir and posts it to handler.
				new Thread(new Runnable() {
					public void run() {
						handler.sendMessage(Message.obtain(handler, 0x0,
								"成功保存日志文件到: " + LogUtils.getRecordDir()));
					}
				}).start();
			} else {
				ToastUtils.show(this, "日志开关未打开");
			}
			break;
		case R.id.secret_uploadLog2ServerBtn:
			if (LogUtils.isLogEnabled()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						handler.sendMessage(Message.obtain(handler, -1,
								"开始上传日志文件（Not Working!）"));
					}
				}).start();
			} else {
				ToastUtils.show(this, "日志开关未打开");
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();

		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
