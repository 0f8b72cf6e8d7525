/*
 * Lists the shared files of the current circle, lets the user move through its folders, and starts
 * folder creation, uploads, picture previews and per-file actions. Requests go through a
 * CircleShareManager that reports to this activity's handler. The static helpers that take the
 * activity and a Message apply those results to fileListInfo and fileList, then redraw through
 * refreshList. loadFileList and onFileListLoaded can merge pages of one folder, while
 * loadFolderPage and onFolderPageLoaded always rebuild the adapter from a fresh result. gid and
 * folderId are public static, so they outlive a single instance of the screen.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.UI.ExitActivity;
import com.oblefen.androidclient.UI.FilieManageActivity;
import com.oblefen.androidclient.UI.PictureBrowserActivity;
import com.oblefen.androidclient.UI.UploadFileActivity;
import com.oblefen.androidclient.circle.controller.CircleShareManager;
import com.oblefen.androidclient.circle.model.CircleShareFile;
import com.oblefen.androidclient.circle.model.CircleShareFileList;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFileInfo;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleShareFileListActivity extends Activity implements View.OnClickListener {
	CircleShareManager shareManager;
	CircleShareFileList fileListInfo;
	List fileList = new ArrayList();
	public static String gid;
	public static String folderId;
	private static String shareTitle;
	FileListAdapter listAdapter;
	LinearLayout uploadBar;
	LinearLayout toolbarLayout;
	LinearLayout emptyLayout;
	TextView emptyText;
	ImageButton backButton;
	/**
	 * Set by onFileListLoaded when the new result's cid equals the previous fileListInfo's cid; it
	 * decides between appending to fileList and replacing it.
	 */
	boolean isSameDirectory;
	/**
	 * Index that onActivityResult removes from fileList when the operate screen (request code 0)
	 * returns RESULT_OK.
	 */
	int selectedPosition;
	int lastIndex = -1;
	ProgressDialog progressDialog;
	LoadingDialog waitDialog;
	CustomerDialog actionDialog;
	CustomerDialog createFolderDialog;
	String folderName;
	EditText folderNameEdit;
	String currentName;
	/**
	 * Titles keyed by folder cid; onCreate seeds the root cid "0" with the share title.
	 */
	Map titles = new HashMap();
	ArrayList selectedFiles = new ArrayList();
	ArrayList pendingFiles = new ArrayList();
	boolean isBackNavigating = false;
	/**
	 * Set by loadFolderPage and cleared only by finishLoading.
	 */
	boolean isLoading = false;

	/**
	 * Receives every result from shareManager; registerHandler points the manager's current task
	 * back at it.
	 */
	private Handler handler = new ListHandler(this);

	private View.OnClickListener menuClickListener = new ButtonClickListener(this);
	private View.OnClickListener folderClickListener = new FolderClickListener(this);

	/**
	 * Both load callbacks and resetList end here, so the adapter redraws before the same fileList
	 * is handed to CircleShareManager.cacheFileList.
	 */
	final void refreshList() {
		listAdapter.updateData();
		CircleShareManager.cacheFileList(fileList);
	}

	/**
	 * A msg.obj that is not a CircleShareFileList is shown as toast text. A total count of "0"
	 * adopts the result's list and shows the empty panel, with a different text for the root cid
	 * "0". Otherwise, with cid "12" already shown and "12" returned, the new page is appended;
	 * with "12" shown and "30" returned, the old entries are cleared first.
	 */
	static void onFileListLoaded(CircleShareFileListActivity activity, Message msg) {
		if (msg.obj instanceof CircleShareFileList) {
			CircleShareFileList result = (CircleShareFileList) msg.obj;
			String cid = result.getCid();
			// Compared against the old fileListInfo before it is overwritten; with no previous
			// result this counts as a different folder.
			activity.isSameDirectory = activity.fileListInfo != null ? activity.fileListInfo.getCid().equals(cid) : false;
			activity.fileListInfo = result;
			if (activity.fileListInfo.getTotalCount().equals("0")) {
				if (activity.fileList != null && activity.fileList.size() != 0) {
					activity.fileList.clear();
				}
				// fileList becomes the result's own list object, so later clear and addAll calls
				// act on that list.
				activity.fileList = activity.fileListInfo.getList();
				if (activity.fileListInfo.getCid().equals("0")) {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyText.setText("\u6682\u65e0\u5708\u5171\u4eab");
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyText.setText("\u8be5\u76ee\u5f55\u6ca1\u6709\u6587\u4ef6");
				}
			} else {
				activity.emptyLayout.setVisibility(View.GONE);
				if (activity.fileList != null && activity.fileList.size() != 0) {
					if (activity.isSameDirectory) {
						// next page of the same folder: the list layout drops its trailing item before appending
						if (activity.listAdapter instanceof ListFileAdapter) {
							activity.fileList.remove(activity.fileList.size() - 1);
						}
					} else {
						// A different folder: old entries go, and the new page fills the same list
						// object.
						activity.fileList.clear();
					}
					if (activity.fileListInfo.getList() != null) {
						activity.fileList.addAll(activity.fileListInfo.getList());
					}
				} else {
					// An empty or null fileList is replaced by the result's list instead of being
					// filled.
					activity.fileList = activity.fileListInfo.getList();
					Log.i("getList", "Yes : " + Integer.toString(activity.fileList.size()));
				}
			}
			activity.refreshList();
		} else {
			ToastUtils.show(activity.getApplicationContext(), (String) msg.obj);
		}
	}

	/**
	 * A non-clearing load, so the wait dialog shows and the empty panel hides while the folder
	 * loads.
	 */
	static void openFolder(CircleShareFileListActivity activity, String dir, int type) {
		activity.loadFileList(dir, type, false);
	}

	/**
	 * Returns at once while the toolbar is visible, so no request starts in that state.
	 * runClearTask hides the toolbar and the wait dialog; otherwise the wait dialog and a hidden
	 * empty panel cover the load. A null toolbarLayout skips both the guard and the dialog
	 * handling.
	 */
	final void loadFileList(String dir, int type, boolean runClearTask) {
		if (toolbarLayout != null && toolbarLayout.getVisibility() == View.VISIBLE) {
			return;
		}

		if (toolbarLayout != null) {

			if (runClearTask) {
				toolbarLayout.setVisibility(View.GONE);
				waitDialog.dismiss();
			} else {
				waitDialog.show();
				emptyLayout.setVisibility(View.GONE);
			}
		}
		// Reached unless the toolbar guard returned; the result arrives through the handler.
		shareManager.requestFileList(gid, dir, type, runClearTask);
	}

	/**
	 * Same toolbar guard and dialog handling as loadFileList, but it asks for a folder page and
	 * sets isLoading, which finishLoading clears.
	 */
	private void loadFolderPage(String dir, boolean isRefresh) {
		if (toolbarLayout != null && toolbarLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		if (toolbarLayout != null) {
			if (isRefresh) {
				toolbarLayout.setVisibility(View.GONE);
				waitDialog.dismiss();
			} else {
				waitDialog.show();
				emptyLayout.setVisibility(View.GONE);
			}
		}
		isLoading = true;
		shareManager.requestFolderPage(gid, dir, isRefresh);
	}

	/**
	 * An entry with a null file id at the end is treated as a placeholder. Only the last entry is
	 * checked: [a, b, X] becomes [a, b], while [X, a] is left unchanged.
	 */
	final void removeEmptyTail() {
		if (fileList != null && fileList.size() != 0 && ((CircleShareFile) fileList.get(fileList.size() - 1)).getFileId() == null) {
			fileList.remove(fileList.size() - 1);
		}
	}

	static void dismissProgress(CircleShareFileListActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Shows the server message, closes the create dialog, then reloads the current folder in full;
	 * nothing reloads if no folder result exists yet.
	 */
	static void onFolderCreated(CircleShareFileListActivity activity, Message msg) {
		ToastUtils.show(activity.getApplicationContext(), (String) msg.obj);
		activity.createFolderDialog.dismiss();
		if (activity.fileListInfo != null) {
			activity.loadFolderPage(activity.fileListInfo.getCid(), false);
		}
	}

	static void reloadFolder(CircleShareFileListActivity activity, String dir) {
		activity.loadFolderPage(dir, false);
	}

	/**
	 * After another screen has run, the current task may still post to a different handler, so it
	 * is re-pointed here. With no manager or no current task, a new manager is built on this
	 * handler.
	 */
	private void registerHandler() {
		if ((this.shareManager != null) && (CircleShareManager.getCurrentTask() != null)) {
			if (this.handler != CircleShareManager.getCurrentTask().getHandler()) {
				CircleShareManager.getCurrentTask().setHandler(this.handler);
			}
		} else {
			initController();
		}
	}

	static void finishLoading(CircleShareFileListActivity activity) {
		activity.isLoading = false;
	}

	/**
	 * Unlike onFileListLoaded, this never merges pages. It always replaces fileList and builds a
	 * new adapter of the same kind, grid or list. The empty panel is set after the redraw.
	 */
	static void onFolderPageLoaded(CircleShareFileListActivity activity, Message msg) {
		if (msg.obj instanceof CircleShareFileList) {
			CircleShareFileList result = (CircleShareFileList) msg.obj;
			if (activity.fileList != null && activity.fileList.size() != 0) {
				activity.fileList.clear();
			}
			activity.fileListInfo = result;
			activity.fileList = activity.fileListInfo.getList();
			// An adapter of any other type is kept as it is.
			if (activity.listAdapter instanceof GridFileAdapter) {
				activity.listAdapter = new GridFileAdapter(activity);
			} else if (activity.listAdapter instanceof ListFileAdapter) {
				activity.listAdapter = new ListFileAdapter(activity);
			}
			activity.removeEmptyTail();
			activity.listAdapter.initView();
			activity.refreshList();
			if (activity.fileListInfo.getTotalCount().equals("0")) {
				if (activity.fileListInfo.getCid().equals("0")) {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyText.setText("\u6682\u65e0\u5708\u5171\u4eab");
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.emptyText.setText("\u8be5\u76ee\u5f55\u6ca1\u6709\u6587\u4ef6");
				}
			} else {
				activity.emptyLayout.setVisibility(View.GONE);
			}
		} else {
			ToastUtils.show(activity.getApplicationContext(), (String) msg.obj);
		}
	}

	/**
	 * Empties the list and rebuilds the adapter without sending a request; onResume uses it when
	 * no circle can be loaded.
	 */
	private void resetList() {
		if ((this.fileList != null) && (this.fileList.size() != 0)) {
			this.fileList.removeAll(this.fileList);
			this.fileList.clear();
		}
		if ((this.listAdapter instanceof GridFileAdapter)) {
			this.listAdapter = new GridFileAdapter(this);
		} else if ((this.listAdapter instanceof ListFileAdapter)) {
			this.listAdapter = new ListFileAdapter(this);
		}
		removeEmptyTail();

		this.listAdapter.initView();
		refreshList();
	}

	/**
	 * Messages whose obj is not a RemoteFileInfo are ignored.
	 */
	static void onRemoteFileUpdated(CircleShareFileListActivity activity, Message msg) {
		if (msg.obj instanceof RemoteFileInfo) {
			String cid = ((RemoteFileInfo) msg.obj).getCid();
			// reload only when the change concerns the folder being shown
			if (activity.fileListInfo.getCid().equals(cid)) {
				activity.loadFolderPage(cid, false);
			}
		}
	}

	private void initController() {
		shareManager = new CircleShareManager(this.handler);
	}

	/**
	 * Hands the circle id, the shown folder's cid and aid "1" to the file manager screen.
	 */
	static void openFileManager(CircleShareFileListActivity activity) {
		Intent intent = new Intent(activity, FilieManageActivity.class);
		intent.putExtra("gid", gid);
		intent.putExtra("cid", activity.fileListInfo.getCid());
		intent.putExtra("aid", "1");
		activity.startActivity(intent);
	}

	/**
	 * Checks run in order on the trimmed name. Empty is rejected, more than 50 characters is
	 * rejected, and any of / \ : ? * " < > | is rejected. For example, "  docs  " passes as
	 * "docs", while "a/b" is refused. The parent is the shown folder's cid, or "0" before any
	 * folder has loaded.
	 */
	static void createFolder(CircleShareFileListActivity activity) {
		activity.folderName = activity.folderNameEdit.getText().toString().trim();
		if ("".equals(activity.folderName)) {
			System.out.println("buxing :" + activity.folderName);
			ToastUtils.show(activity.getApplicationContext(),
					activity.getResources().getString(R.string.add_new_forder_name_null));
		} else if (activity.folderName.length() > 50) {
			ToastUtils.show(activity.getApplicationContext(),
					activity.getResources().getString(R.string.add_new_forder_name_toolong));
		} else {
			String name = activity.folderName;
			if (name != null && (name.contains("/") || name.contains("\\") || name.contains(":") || name.contains("?")
					|| name.contains("*") || name.contains("\"") || name.contains("<") || name.contains(">")
					|| name.contains("|"))) {
				ToastUtils.show(activity.getApplicationContext(),
						"\u6587\u4ef6\u5939\u540d\u79f0\u4e0d\u80fd\u542b\u6709\u7279\u6b8a\u5b57\u7b26 " + "/:\\?*\"<>|");
			} else {
				System.out.println("chenggong :" + activity.folderName);
				String newName = activity.folderName;
				String parentCid = activity.fileListInfo != null ? activity.fileListInfo.getCid() : "0";
				activity.shareManager.createFolder(gid, parentCid, newName);
			}
		}
	}

	/**
	 * totalCount is a string, so it is parsed. "45" with 40 entries loaded gives true, and "40"
	 * with 40 gives false. "0" returns false before any parsing.
	 */
	static boolean hasMoreFiles(CircleShareFileListActivity activity) {
		return activity.fileListInfo != null && !activity.fileListInfo.getTotalCount().equals("0")
				&& Integer.valueOf(activity.fileListInfo.getTotalCount()).intValue() > activity.fileList.size();
	}

	/**
	 * Only items with a non-null thumb URL count as pictures. Each is paired with its image URL
	 * and a "key_name" label. The start index is the tapped item's place among those pictures,
	 * which is -1 if the tapped item has none.
	 */
	protected final void openPicturePreview(int position, Adapter adapter) {
		ArrayList pictureFiles = new ArrayList();
		ArrayList ottPictureList = new ArrayList();

		CircleShareFile circleShareFile;
		int i, adapterSize = adapter.getCount();
		for (i = 0; i < adapterSize; i++) {
			circleShareFile = (CircleShareFile) adapter.getItem(i);

			if (circleShareFile.getThumbUrl() != null) {
				ottPictureList.add(new ImageAndUrl(circleShareFile.getImageUrl(), circleShareFile.getFileKey() + "_"
						+ circleShareFile.getFileName()));
				pictureFiles.add(circleShareFile);
			}
		}

		i = pictureFiles.indexOf((CircleShareFile) adapter.getItem(position));
		Intent intent = new Intent(this, PictureBrowserActivity.class);
		intent.putExtra("isFromCircleShare", true);
		intent.putExtra("initSelectItem", i);
		intent.putExtra("mPicRemoteFiles", pictureFiles);
		intent.putParcelableArrayListExtra("imageAndTexts", ottPictureList);
		startActivityForResult(intent, 3010);
	}

	/**
	 * Started with request code 0. On RESULT_OK, onActivityResult removes the entry at
	 * selectedPosition, not this position argument.
	 */
	protected final void openFileOperate(int position, CircleShareFile circleShareFile) {
		Intent intent = new Intent(this, CircleShareFileOperateActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("circleShareFileListInfo", fileListInfo);
		intent.putExtra("circleShareFile", circleShareFile);
		startActivityForResult(intent, 0);
	}

	/**
	 * msg.arg1 must index the current fileList. The SoftReference lets the garbage collector
	 * reclaim the bitmap under memory pressure.
	 */
	protected final void setThumbnail(Message msg) {
		int position = msg.arg1;
		BitmapDrawable thumbnail = (BitmapDrawable) msg.obj;
		SoftReference ref = new SoftReference(thumbnail);
		((CircleShareFile) fileList.get(position)).setThumbnail(ref);
		listAdapter.notifyDataChanged();
	}

	/**
	 * Forwards the upload type unchanged, together with the circle id, the current cid and aid
	 * "1".
	 */
	protected final void openUpload(String type) {
		String cid = this.fileListInfo.getCid();
		Intent intent = new Intent(this, UploadFileActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("gid", gid);
		intent.putExtra("cid", cid);
		intent.putExtra("aid", "1");
		startActivity(intent);
	}

	/**
	 * Codes 1011 to 1013 upload into the shown folder only on RESULT_OK (-1); 1013 and 1012 also
	 * need their NetworkUtils2 result check to pass. Code 0 re-attaches the handler before
	 * removing the entry.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1013:
			if (resultCode == -1 && NetworkUtils2.handleCaptureResult(this, data)) {
				NetworkUtils2.uploadToCircle(this, "4", gid, fileListInfo.getCid());
			}
			break;
		case 1012:
			if (resultCode == -1 && NetworkUtils2.handlePickResult(this, data)) {
				NetworkUtils2.uploadToCircle(this, "9", gid, fileListInfo.getCid());
			}
			break;
		case 1011:
			if (resultCode == -1) {
				NetworkUtils2.uploadToCircle(this, "3", gid, fileListInfo.getCid());
			}
			break;
		case 0:
			this.registerHandler();
			if (resultCode == -1) {
				this.fileList.remove(this.selectedPosition);
				this.listAdapter.notifyDataChanged();
			}
			break;
		default:
			return;
		}
	}

	/**
	 * Both the back view id and the numeric id close the screen.
	 */
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.back:
		case 8201111:
			this.finish();
			break;
		}
	}

	/**
	 * The adapter is built and initialised before any load. Only a gid that is neither empty nor
	 * "115" starts a root load with dir "" and hides the upload bar; otherwise nothing is
	 * requested and the upload bar shows.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFeatureInt(7, R.layout.titlebar_of_bossactivity);
		AppManager.activities.add(this);
		shareTitle = this.getString(R.string.circle_share_title);
		this.waitDialog = new LoadingDialog(this, true);

		this.listAdapter = new GridFileAdapter(this);
		this.titles.put("0", shareTitle);
		this.listAdapter.initView();

		initController();

		if (CircleActivity.getInstance().getCircle() == null) {
			gid = "";
		} else {
			gid = CircleActivity.getInstance().getCircle().getGid();
		}

		folderId = "0";
		if (!"115".equals(gid) && !"".equals(gid)) {
			uploadBar.setVisibility(View.GONE);
			this.loadFileList("", 0, false);
		} else {
			uploadBar.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(this);
	}

	/**
	 * Builds the action menu (id 8201314), whose buttons all go to menuClickListener, and the
	 * create-folder dialog (id 8201313). The folderNameEdit set here is the field createFolder
	 * reads, so that dialog must exist before createFolder runs.
	 */
	protected Dialog onCreateDialog(int id) {
		if (id == 8201314) {
			actionDialog = new CustomerDialog(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.customer_dialog_share_add_list, null);
			Button createFolderButton = (Button) view.findViewById(R.id.share_create_new_folder);
			createFolderButton.setOnClickListener(menuClickListener);
			Button albumButton = (Button) view.findViewById(R.id.share_upload_takepic);
			albumButton.setOnClickListener(menuClickListener);
			Button cameraButton = (Button) view.findViewById(R.id.share_take_allpictrue);
			cameraButton.setOnClickListener(menuClickListener);
			Button recorderButton = (Button) view.findViewById(R.id.share_take_allvideo);
			recorderButton.setOnClickListener(menuClickListener);
			Button importButton = (Button) view.findViewById(R.id.share_other);
			importButton.setOnClickListener(menuClickListener);

			Button cancelButton = (Button) view.findViewById(R.id.share_cancel);
			cancelButton.setOnClickListener(menuClickListener);
			actionDialog.setContentView(view);
			actionDialog.setCanceledOnTouchOutside(true);
			return actionDialog;
		}
		if (id == 8201313) {
			createFolderDialog = new CustomerDialog(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.customer_dialog_create_folder, null);
			folderNameEdit = (EditText) view.findViewById(R.id.new_name);
			Button yesButton = (Button) view.findViewById(R.id.create_folder_yes);
			yesButton.setOnClickListener(folderClickListener);
			Button noButton = (Button) view.findViewById(R.id.create_folder_no);
			noButton.setOnClickListener(folderClickListener);
			createFolderDialog.setContentView(view);
			createFolderDialog.setCanceledOnTouchOutside(true);
			return createFolderDialog;
		}
		return super.onCreateDialog(id);
	}

	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	/**
	 * The toolbar is hidden and pending requests are cancelled first, so the load guards let the
	 * next request through. A result with a null list refreshes the parent through loadFolderPage.
	 * The root cid "0" finishes the screen. Other folders load the parent with runClearTask set.
	 * With no result at all, ExitActivity starts and the key is reported as unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!"115".equals(gid) && !"".equals(gid)) {

				if (toolbarLayout != null && toolbarLayout.getVisibility() == View.VISIBLE) {
					toolbarLayout.setVisibility(View.GONE);
				}
				shareManager.cancelRequests();
				if (this.fileListInfo != null && this.fileListInfo.getList() == null) {
					folderId = String.valueOf(this.fileListInfo.getParentId());
					this.loadFolderPage(folderId, true);
				} else if (this.fileListInfo != null) {
					if (String.valueOf(0).equals(this.fileListInfo.getCid())) {
						this.finish();
					} else {
						folderId = String.valueOf(this.fileListInfo.getParentId());
						isBackNavigating = true;
						this.loadFileList(String.valueOf(this.fileListInfo.getParentId()), 0, true);
					}

				} else {
					ActivityUtils.startActivity(this, ExitActivity.class);
					processed = false;
				}
			} else {
				this.finish();
			}
		} else {
			processed = super.onKeyDown(keyCode, event);
		}

		return processed;
	}

	/**
	 * Re-attaches the handler, then follows the circle chosen in CircleActivity. No circle clears
	 * the list and shows the upload bar. A changed gid either resets for "115" or reloads the root
	 * folder page.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		registerHandler();

		if (CircleActivity.getInstance().getCircle() == null) {
			gid = "";
			this.resetList();
			uploadBar.setVisibility(View.VISIBLE);
		} else if (gid != CircleActivity.getInstance().getCircle().getGid()) {
			gid = CircleActivity.getInstance().getCircle().getGid();
			if ("115".equals(gid)) {
				this.resetList();
				uploadBar.setVisibility(View.VISIBLE);
			} else {
				uploadBar.setVisibility(View.GONE);
				loadFolderPage("", false);
			}
		}
	}

	/**
	 * Opens search with an empty, selected query, no app data and no global search, and reports
	 * the request as handled.
	 */
	public boolean onSearchRequested() {
		this.startSearch("", true, null, false);
		return true;
	}

	/**
	 * Opens an analytics session keyed by the flurrykey string; onStop ends it.
	 */
	protected void onStart() {
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
