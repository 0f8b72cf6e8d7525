/*
 * Shows the user's cameras in a pull-to-refresh list and routes taps from the list, its empty view
 * and an action dialog to photo browsing, video loading or adding a camera. CameraLoader is given
 * this activity's handler, so camera and video results come back as handler messages. The refresh
 * and adapter listeners are built with this activity so they can call back into it. Renaming goes
 * through the static FileService, which this activity registers itself with as callback and
 * context before each call; its success and failure callbacks become MSG_SUCCESS and MSG_FAILURE
 * messages on the same handler.
 */
package com.oblefen.androidclient.discovery.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.callback.FileOpCallback;
import com.oblefen.androidclient.discovery.adapter.CameraListAdapter;
import com.oblefen.androidclient.discovery.loader.CameraLoader;
import com.oblefen.androidclient.discovery.model.CameraInfo;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.FileList;
import com.oblefen.androidclient.service.FileService;
import com.oblefen.androidclient.uidisk.view.DialogEditText;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CameraSeeActivity extends BaseActivity implements OnClickListener,
		FileOpCallback {
	
	PullToRefreshListView listView;
	CameraListAdapter adapter;
	View emptyView;
	private Button addCameraButton;
	private Button backButton;
	String TAG = "CameraSeeActivity";
	CameraLoader cameraLoader;
	ArrayList cameraItems;
	/**
	 * Camera that the action dialog's buttons act on. The photo and video cases dereference it, so
	 * it must be set before that dialog is shown.
	 */
	CameraInfo selectedCamera;
	private CustomerDialog actionDialog;

    /**
     * Message codes for rename outcomes; onSuccess and onFailure post these to handler.
     */
    private final int MSG_SUCCESS = 0x1001;
    private final int MSG_FAILURE = 0x1002;
    protected ProgressDialog progressDialog;

	/**
	 * Created during field initialisation and passed to CameraLoader in onCreate, so loader
	 * results and rename callbacks share one message queue.
	 */
	private Handler handler = new CameraSeeHandler(this);

    private void showLoading() {
		findViewById(R.id.loading_data).setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		findViewById(R.id.loading_data).setVisibility(View.GONE);
	}

	/**
	 * Renames only when the file is not a folder (type other than 0) or the name really changes,
	 * so renaming folder "a" to "a" does nothing. Names starting with a dot are rejected with a
	 * toast. Otherwise a non-cancelable progress dialog, reused across calls, is shown, and
	 * FileService gets this activity as callback and context before renameFile; the outcome
	 * returns through onSuccess or onFailure.
	 */
	void renameFile(DiskFile file, String newName) {
		if (file.getType() != 0 || !file.getName().equals(newName)) {
			try {
				newName = new String(newName.getBytes("UTF-8"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			if (newName.startsWith(".")) {
				Context context = getApplicationContext();
				getString(R.string.tip);
				ToastUtils.show(context, getString(R.string.message_rename_nodot));
			} else {
				String message = "正在重命名";
				if ("".equals(message)) {
					message = "正在处理...";
				}
				if (progressDialog == null) {
					// Uses the hosting parent activity as the dialog's context when there is one.
					progressDialog = new ProgressDialog(getParent() != null ? getParent() : this);
					progressDialog.setCancelable(false);
				}
				progressDialog.setMessage(message);
				progressDialog.show();
				FileService.setCallback(this);
				FileService.setContext(this);
				FileService.renameFile(file, newName, DiskApplication.getInstance().getAccount());
			}
		}
	}

	/**
	 * Builds a folder DiskFile (type 0) in area "1" from the given cid and name, so the edit box
	 * starts filled with the current name and the cursor after its last character. OK hands the
	 * input box and file to RenameClickListener; cancel only closes the dialog.
	 */
	void showRenameDialog(String cid, String name) {
		DiskFile file = new DiskFile();
		file.setAid("1");
		file.setCid(cid);
		file.setPickCode("");
		file.setType(0);
		file.setName(name);
		DialogEditText nameInput = new DialogEditText(this, "输入名称");
		if (file.getType() == 0) {
			nameInput.setText(file.getName());
		}
		nameInput.setSelection(nameInput.getText().toString().length());
		new AlertDialog.Builder(getParent() != null ? getParent() : this)
				.setTitle("重命名").setView(nameInput)
				.setPositiveButton(android.R.string.ok, new RenameClickListener(this, nameInput, file))
				.setNeutralButton(android.R.string.cancel, null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 99 with RESULT_OK reloads the camera list; any other result is
		// ignored.
		if(requestCode == 99 && resultCode == RESULT_OK){
			cameraLoader.loadCameras();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.home_btn:
			NetworkUtils2.goHome(this);
			break;
		case R.id.camera_photo_browser:
			// The action dialog is dismissed before each action so it does not stay over the next
			// screen, when actionDialog has been created.
			if (actionDialog != null && actionDialog.isShowing()) {
				actionDialog.dismiss();
			}
			Intent photoBrowse = new Intent(this, CameraSeeFileListActivity.class);
			// The target folder is area "1" plus the selected camera's cid, and the camera name
			// goes along as an extra.
			photoBrowse.putExtra("to_aid", "1");
			photoBrowse.putExtra("to_cid", selectedCamera.getCid());
			photoBrowse.putExtra("name", selectedCamera.getName());
			startActivity(photoBrowse);
			break;
		case R.id.camera_video_browser:
			if (actionDialog != null && actionDialog.isShowing()) {
				actionDialog.dismiss();
			}
			// Shows the loading view before asking CameraLoader for this camera's video by device
			// id.
			showLoading();
			cameraLoader.loadVideo(selectedCamera.getDeviceId());
			break;
		case R.id.cancel_browser:
			if (actionDialog != null && actionDialog.isShowing()) {
				actionDialog.dismiss();
			}
			break;
		// The empty view's button and the header button share one case, so both open
		// CameraAddActivity.
		case R.id.empty_button: // 添加摄像头
		case R.id.add_camera_btn:
			Intent intent = new Intent(this, CameraAddActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_discovery_seesee);
		// The loading view is shown before the first loadCameras call below.
		showLoading();
		
		// Inflated without a parent; its button is wired to this activity's onClick like the
		// header buttons.
		emptyView = getLayoutInflater().inflate(
				R.layout.layout_of_common_empty_view, null);
		emptyView.findViewById(R.id.empty_image)
				.setBackgroundResource(R.drawable.ic_of_camera_list_empty);
		((TextView) emptyView.findViewById(R.id.empty_text))
				.setText("基于115云储存的网络摄像头\n可随时随地远程查看摄像头照片和视频");
		Button emptyButton = (Button) emptyView.findViewById(R.id.empty_button);
		emptyButton.setText("添加摄像头");
		emptyButton.setVisibility(View.VISIBLE);
		emptyButton.setOnClickListener(this);
		addCameraButton = (Button) findViewById(R.id.add_camera_btn);
		backButton = (Button) findViewById(R.id.back_btn);
		addCameraButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		

		listView = (PullToRefreshListView) findViewById(R.id.pullrefresh_camerelist);
		listView.setOnRefreshListener(new CameraRefreshListener(this));
		// The loader must exist before loadCameras runs; the adapter listener is attached after
		// the first load has been started.
		cameraLoader = new CameraLoader(handler);
		adapter = new CameraListAdapter(this);
		listView.setAdapter(adapter);

		cameraLoader.loadCameras();
		
		adapter.setListener(new CameraAdapterListener(this));
		findViewById(R.id.dynamicText).setOnClickListener(
				new AtMeFragment(this));
		
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }


    /**
     * Most FileOpCallback methods are left empty here; only onSuccess and onFailure react.
     */
    @Override
    public final void onFileDeleted(DiskFile paramDir) {
    	
    }

    @Override
    public final void onFailure(String paramString) {
        // Passes the error text as msg.obj with MSG_FAILURE, leaving its display to the handler.
        Message localMessage = handler.obtainMessage();
        localMessage.obj = paramString;
        localMessage.what = MSG_FAILURE;
        handler.sendMessage(localMessage);
    }

    @Override
    public final void onFileListLoaded(FileList paramFileList, boolean paramBoolean) {
    }

    @Override
    public final void onFileUpdated(DiskFile paramDir) {
    	
    }

    @Override
    public final void onItemsChanged(ArrayList paramArrayList) {
    	
    }

    @Override
    public final void onItemsLoaded(ArrayList paramArrayList) {
    	
    }

    @Override
    public final void onSuccess(DiskFile paramDir) {
        // The renamed file is not forwarded; only the success code is posted.
        handler.sendEmptyMessage(MSG_SUCCESS);
    }

}
