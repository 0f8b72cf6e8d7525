/*
 * Serves one shared file chosen on the list screen. onCreate reads the folder result and the file
 * from the intent extras, then builds share and transfer managers that both report to its handler.
 * It starts a CopyToDiskTask thread with the activity at once. copyToDisk shows a blocking
 * progress dialog and asks the transfer manager to copy the file under the account's user id.
 * showConfirmDialog presents a one-button notice.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.circle.controller.CircleShareManager;
import com.oblefen.androidclient.circle.controller.CircleTransferManager;
import com.oblefen.androidclient.circle.model.CircleShareFile;
import com.oblefen.androidclient.circle.model.CircleShareFileList;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.MimeTypeUtils;

public class CircleShareFileOperateActivity extends Activity {
	private CircleShareManager shareManager;
	CircleTransferManager transferManager;
	CircleShareFileList fileListInfo;
	CircleShareFile shareFile;
	ProgressDialog progressDialog;
	CustomerDialog confirmDialog;
	long pendingTime = 0;

	private Handler handler = new OperateHandler(this);

	static void dismissProgress(CircleShareFileOperateActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Queues the file on the application-wide download manager with the flag false.
	 */
	static void addToDownload(CircleShareFile file) {
		DiskApplication.getInstance().getDownloadManager().addTask(file, false);
	}

	static boolean isBusy() {
		return false;
	}

	static void onActionFinished() {
	}

	/**
	 * The progress dialog is created once and reused on later calls. The file's id and key are
	 * sent as one-element arrays, after two empty strings.
	 */
	static void copyToDisk(CircleShareFileOperateActivity activity) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("\u6b63\u5728\u8f6c\u5b58\u5230\u4f60\u7684\u7f51\u76d8\uff0c\u8bf7\u7a0d\u5019...");
			activity.progressDialog.setCancelable(false);
		}
		activity.progressDialog.show();
		String userId = DiskApplication.getInstance().getAccount().getUserId();
		activity.transferManager.copyToDisk("", "", activity.fileListInfo.getGid(), userId,
				new String[] { activity.shareFile.getFileId() }, new String[] { activity.shareFile.getFileKey() });
	}

	/**
	 * The MIME type comes from the file name alone; a "video" or "audio" prefix counts as media.
	 */
	static boolean isMediaFile(CircleShareFileOperateActivity activity) {
		String mimeType = MimeTypeUtils.getMimeType(activity.shareFile.getFileName());
		return mimeType.startsWith("video", 0) || mimeType.startsWith("audio", 0);
	}

	/**
	 * When this screen runs inside a parent activity, the dialog is attached to the parent. The
	 * yes and no buttons are hidden in favour of a single button, and an outside touch does not
	 * close the dialog.
	 */
	protected final void showConfirmDialog(String confirmString) {
		if (this.getParent() == null) {
			confirmDialog = new CustomerDialog(this);
		} else {
			confirmDialog = new CustomerDialog(this.getParent());
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.customer_confirm_delete, null);
		TextView confirmText = (TextView) view.findViewById(R.id.text);
		confirmText.setText(confirmString);
		Button btn1 = (Button) view.findViewById(R.id.confirm_yes);
		btn1.setVisibility(View.GONE);
		Button btn2 = (Button) view.findViewById(R.id.confirm_no);
		btn2.setVisibility(View.GONE);
		Button btn3 = (Button) view.findViewById(R.id.tip_sure);
		btn3.setVisibility(View.VISIBLE);
		btn3.setText(this.getString(R.string.yes));
		btn3.setOnClickListener(new ConfirmClickListener(this));
		confirmDialog.setContentView(view);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
	}

	/**
	 * Expects the "circleShareFileListInfo" and "circleShareFile" extras that the list screen's
	 * openFileOperate puts in the intent.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		this.fileListInfo = (CircleShareFileList) this.getIntent().getSerializableExtra("circleShareFileListInfo");
		this.shareFile = (CircleShareFile) this.getIntent().getSerializableExtra("circleShareFile");
		this.shareManager = new CircleShareManager(handler);
		transferManager = new CircleTransferManager(handler);
		new CopyToDiskTask(this).start();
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
