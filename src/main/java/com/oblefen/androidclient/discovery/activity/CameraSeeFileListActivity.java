/*
 * Browses the folders and files under one camera folder, 20 entries per page, through FileService,
 * with pull-to-refresh, a "more" footer and back navigation up to the starting folder. The
 * position is the currentAid/currentCid pair; each shown FileList is cached in cachedLists and
 * each folder title in pathNames under the key "aid:cid", and goToParent redisplays a parent from
 * these without reloading. FileService is static shared state: loadFileList registers this
 * activity as context and listener as callback, sets its loading flag and skips any call made
 * while a load is running. applyFileList and appendFileList take received pages and feed items,
 * the adapter's backing list, through renderFileList.
 */
package com.oblefen.androidclient.discovery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackListActivity;
import com.oblefen.androidclient.callback.FileOpCallback;
import com.oblefen.androidclient.discovery.adapter.CameraFileAdapter;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.FileList;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.PathEntry;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.FileService;
import com.main.disk.file.uidisk.fragment.FileMessageHandler;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件列表主界面
 */
public class CameraSeeFileListActivity extends SwipeBackListActivity {
	
	protected ProgressDialog progressDialog;
	/**
	 * Default position; onCreate replaces both with the to_aid/to_cid extras when both exist.
	 */
	protected String currentAid = "1";
	protected String currentCid = "0";
	/** 父文件夹分区ID */
	protected String parentAid;
	/** 父文件夹CID */
	protected String parentCid;
	/**
	 * Folder titles keyed "aid:cid", read back when goToParent restores a title.
	 */
	public Map pathNames = new HashMap();
	public FileList currentList = null;
	public ArrayList items = new ArrayList();
	/**
	 * One FileList per folder keyed "aid:cid", carrying its offset and parent cid so it can be
	 * shown again without a request.
	 */
	public Map cachedLists = new HashMap();
	protected PullToRefreshListView listView;
	protected CameraFileAdapter adapter;
	protected View footerView;
	protected LinearLayout loadingLayout;
	/**
	 * Total entry count reported for the current folder; compared with items.size() to decide
	 * whether the "more" footer is shown.
	 */
	protected int totalCount = 0;
	/**
	 * Offset of the next page: advanced by 20 per received page and reset to 0 when a folder is
	 * entered or refreshed.
	 */
	protected int currentOffset = 0;
	private ProgressBar footerProgress;
	private TextView footerText;
	private TextView emptyText;
	private ImageView emptyImage;
	private View emptyView;
	/**
	 * Starting folder; isAtRoot compares with these, and going back from here finishes the
	 * activity.
	 */
	private String rootAid = "1";
	private String rootCid = "";
	private String deviceName = "看一看";
	
	/**
	 * Static, so shared by every instance: "" at the root and "2" below it, sent as the list mode.
	 */
	private static String listMode = "";
	
	protected FileOpCallback listener;
	
	
	Handler handler = new FileListHandler(this);
	
	/**
	 * listMode is set before the busy check; while FileService is already loading the call returns
	 * at once, so overlapping requests are dropped rather than queued. Order, sort and filter come
	 * from currentList, or are empty strings before the first list arrives.
	 */
	private void loadFileList(boolean isAppend) {
		if (isAtRoot()) {
			listMode = "";
		} else {
			listMode = "2";
		}

		if (FileService.isLoading()) {
			return;
		}
		FileService.setContext(CameraSeeFileListActivity.this);
		FileService.setCallback(listener);
		// The flag stays set until cleared elsewhere; back navigation clears it explicitly.
		FileService.setLoading(true);
		String currentAid = CameraSeeFileListActivity.this.currentAid;
		String currentCid = CameraSeeFileListActivity.this.currentCid;
		String mode = listMode;
		int fileOffset = currentOffset;
		DiskApplication.getInstance().getAccount();
		String fileOrder = "";
		String fileSort = "";
		String fileFilter = "";
		fileOrder = currentList == null ? "" : currentList.getOrder();
		fileSort = currentList == null ? "" : currentList.getSort();
		fileFilter = currentList == null ? "" : currentList.getFilter();
		FileService.loadFileList(currentAid, currentCid, // 文件ID
				mode, // 列表模式
				false,
				fileOffset, // 上次加载最后的文件偏移
				20, // 每页大小
				fileOrder, // 查询顺序
				fileSort, // 查询方式
				fileFilter, // 查询类型
				handler);
	}
	
	/**
	 * 点击加载更多，加载下一页数据
	 */
	protected final void loadMore() {
		// Footer progress is shown only when a request can start; loadFileList repeats the busy
		// check itself.
		if (!FileService.isLoading()) {
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("加载中...");
		}
		loadFileList(true);
	}
	/**
	 * 隐藏更多进度
	 */
	protected final void hideMoreProgress() {
		footerProgress.setVisibility(View.GONE);
		footerText.setText("更多");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 3010 with RESULT_OK clears the items and reloads the first page with the
		// loading layout shown.
		case 3010:
			if (resultCode == RESULT_OK) {
				if (items != null)
					items.clear();
				refreshList(true);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in AppManager.activities here and removed again in onDestroy.
		AppManager.activities.add(this);  
		setContentLayout(R.layout.commons_list);
		setHeaderText("直播");
		getSwipeBackLayout().a(false); //禁用继续右滑
		listener = new CameraFileOpCallback(this);

		// Extras are read from the hosting parent's intent; getParent() is dereferenced, so this
		// activity must run inside a parent.
		Intent intent = getParent().getIntent();
		if (intent.hasExtra("to_aid") && intent.hasExtra("to_cid")) {
			// Root and current are set together so isAtRoot holds at start.
			rootAid = currentAid = intent.getStringExtra("to_aid");
			rootCid = currentCid = intent.getStringExtra("to_cid");
		}
		if (intent.hasExtra("device_name")) {
			deviceName = intent.getStringExtra("device_name");
		}

		footerView = LayoutInflater.from(this).inflate(
				R.layout.load_data_footer, null);
		footerView.setVisibility(View.VISIBLE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.progress_more);
		footerText = (TextView) footerView.findViewById(R.id.progress_text);


		loadingLayout = (LinearLayout) findViewById(R.id.loading_data);

		emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty_layout,
				null);
		emptyText = (TextView) emptyView.findViewById(R.id.text);
		emptyImage = (ImageView) emptyView.findViewById(R.id.img);
		emptyImage.setImageResource(R.drawable.photo_backup_list_no_data);



		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new CameraFileAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new FileListRefreshListener(this));
		listView.setOnLoadMoreListener(new FileListLoadMoreListener(this));
		listView.setOnScrollListener(new FileListScrollListener(this));

		setTitleText(deviceName);

		// The root title is stored under its key so goToParent can restore it on the way back.
		pathNames.put(currentAid + ":" + currentCid, deviceName);

		loadFileList(false);
	}
	
	
	@Override
	protected void onDestroy() {
		// 缓存清理代码
		AppManager.activities.remove(this);
		// Releases the adapter and empties and drops the item list, current list and both maps
		// before super.onDestroy runs.
		if (adapter != null) {
			adapter.release();
		}
		if (items != null) {
			items.clear();
			items = null;
		}
		if (currentList != null) {
			currentList.clear();
			currentList = null;
		}
		if (cachedLists != null) {
			cachedLists.clear();
			cachedLists = null;
		}

		if (pathNames != null) {
			pathNames.clear();
			pathNames = null;
		}
		super.onDestroy();
	}



	/**
	 * 显示所有图片
	 * 
	 * @param file
	 *            当前点击的文件
	 * @param adapter
	 *            文件列表适配器
	 */
	private void previewImages(DiskFile file,  Adapter adapter) {
		// Created once, on the parent when hosted, and left showing here; dismissProgress closes
		// it.
		if (progressDialog == null) {
			Activity activity = getParent() != null ? getParent() : this;
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage("正在处理...");
		progressDialog.show();

		// Keeps only files (type 1) whose name falls in the image category and that pass
		// isPreviewable, skipping null and Boolean adapter items. Area "3" files use the source
		// URL, others the 800 URL, and each entry is keyed "fileId_fileName".
		ArrayList thumbs = new ArrayList();
		ArrayList paths = new ArrayList();
		DiskFile tmpFile = null;
		String imageUrl = "";
		int index = -1;
		for (int i = 0, count = adapter.getCount(); i < count; i++) {
			Object obj = adapter.getItem(i);
			if (obj != null && !(obj instanceof Boolean)) {
				tmpFile = (DiskFile) obj;
				if (tmpFile.getType() == 1
						&& "image".equals(FileTypeUtils.getFileCategory(tmpFile.getFileName()))
						&& isPreviewable(tmpFile)) {
					if ("3".equals(tmpFile.getAid())) {
						Log.d("search", "getPreviewUrl:getSourcesUrl: "
								+ tmpFile.getSourcesUrl());
						imageUrl = tmpFile.getSourcesUrl();
					} else {
						Log.d("search", "getPreviewUrl:getImgUrl800: "
								+ tmpFile.getImgUrl800());
						imageUrl = tmpFile.getImgUrl800();
					}
					String pickCode = String.valueOf(tmpFile.getFileId()) + "_"
							+ tmpFile.getFileName();
					thumbs.add(new ImageAndUrl(imageUrl, pickCode));
					paths.add(tmpFile);
				}
			}
		}
		// Start position of the clicked file among the collected images: clicking the third of
		// five images gives 2, and a file not in the list gives -1.
		index = paths.indexOf(file);

		DiskApplication.getInstance().getPreviewHolder().setData(currentAid, currentCid,
				thumbs.size(), index, thumbs, paths);

		// After the preview holder is filled, FileMessageHandler is asked for this folder with
		// this activity's handler.
		new FileMessageHandler(handler).request(currentAid,
				currentCid);

	}

	/**
	 * 判断文件是否可预览
	 * 
	 * @param file
	 * @return
	 */
	private static boolean isPreviewable(DiskFile file) {
		// Folders (type 0) always pass; other files pass only with upload status "1" or "2", so a
		// file with status "0" gets the upload-not-finished toast in onItemClick.
		return file.getType() == 0
				|| "1".equals(file.getUploadStatus()) || "2".equals(file.getUploadStatus());
	}
	

	/**
	 * 返回上级目录
	 */
	private void goToParent() {
		// At the root the activity finishes. Below it the new position is taken from currentList's
		// path, or from the stored parent pair when there is no current list.
		if (isAtRoot()) {
			finish();
		}
		if (!isAtRoot()) {
			synchronized (this) {
				if (currentList == null) {
					currentCid = parentCid;
					currentAid = parentAid;
				} else {
					ArrayList paths = currentList.getPaths();
					PathEntry pathentry = (PathEntry) paths.get(paths.size() - 1);
					// Uses the last path entry, or the one before it when the last entry is the
					// current folder and the path has more than one entry; with path [root, A, B]
					// while in B, this moves to A.
					if (paths.size() > 1 && currentCid.equals(pathentry.getCid())) {
						pathentry = (PathEntry) paths.get(paths.size() - 2);
					}
					currentCid = pathentry.getCid();
					parentCid = pathentry.getParentCid();
					currentAid = pathentry.getAid();
					parentAid = pathentry.getParentAid();
				}
			}
			System.out.println("==============getParentFileListFromCache======["
							+ currentAid + ":" + currentCid + "]");
			// The parent is shown from the cache only; with nothing cached under that key
			// currentList becomes null and nothing is redrawn.
			currentList = (FileList) cachedLists.get(currentAid + ":"
					+ currentCid);
		}
		if (currentList != null) {
			items.clear();
			adapter.notifyDataSetChanged();
			((ListView) listView.getRefreshableView()).removeFooterView(footerView);
			listView.setAdapter(adapter);
			setTitleText((String) pathNames.get(currentAid + ":"
					+ currentCid));
			// Offset restored from the cached list so "more" continues where that folder stopped.
			currentOffset = currentList.getOffset();
			renderFileList();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes up one folder; false is returned for every key, so no key event is
		// reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideLoadingLayout();
			FileService.setLoading(false);
			goToParent();
		}
		return false;
	}
	
	/**
	 * 应用查看当前同步文件列表
	 * 
	 * @param paramFileList
	 */
	protected final void applyFileList(FileList paramFileList) {
		// Takes a first page and advances the offset by 20 when it is not null; a null list makes
		// renderFileList show the network-error toast.
		currentList = paramFileList;
		if (currentList != null) {
			currentOffset = (20 + currentOffset);
		}
		renderFileList();
	}
	

	/**
	 * 显示文件列表
	 */
	private void renderFileList() {
		// Stamps the parent cid and offset onto the list and caches it before copying its files
		// into items.
		if (currentList != null) {
			currentList.setParentCid(parentCid);
			currentList.setOffset(currentOffset);
			FileList fileList = currentList;
			saveCurrentToCache();
			totalCount = currentList.getTotalCount();
			if (currentList.getFiles().size() > 0) {
				listView.onRefreshComplete();
				items.clear();
				int s = currentList.getFiles().size();
				for (int i = 0; i < s; i++) {
					DiskFile photo = (DiskFile) currentList.getFiles().get(i);
					DiskFile diskFile = photo;
					items.add(diskFile);
				}

				adapter.notifyDataSetChanged();
				// Footer appears only while fewer items are shown than totalCount: 20 shown of 45
				// shows "more", 45 of 45 removes it. The adapter is set again after each footer
				// change, as older ListView versions only honour footers added before setAdapter.
				if (items.size() >= totalCount) {
					// 隐藏加载更多
					((ListView) listView.getRefreshableView()).removeFooterView(footerView);
					listView.setAdapter(adapter);
				} else {
					// 显示加载更多
					((ListView) listView.getRefreshableView()).addFooterView(footerView);
					listView.setAdapter(adapter);
					hideMoreProgress();// 隐藏进度
				}
			} else {
				// An empty folder clears the items and shows the no-find empty view.
				items.clear();
				adapter.notifyDataSetChanged();
				String emptyHint = getString(R.string.message_load_no_find);
				emptyText.setText(emptyHint);
				listView.setEmptyView(emptyView);
			}
		} else {
			getString(R.string.tip);
			ToastUtils.show(this, getString(R.string.message_load_network_errors));
		}

	}

	/**
	 * 将文件列表缓存到 List中
	 */
	private void saveCurrentToCache() {
		System.out
				.println("==============saveCurrentFileListToCache======["
						+ currentAid + ":" + currentCid + "]");
		// Overwrites any entry for the same "aid:cid", so each folder keeps one list that grows
		// with its appended pages.
		cachedLists.put(currentAid + ":"
				+ currentCid, currentList);
	}

	/**
	 * 判断当前路径是否是根位置
	 * 
	 * @return 是根返回true，否则false
	 */
	private boolean isAtRoot() {
		// Both area and cid must match the starting pair.
		return rootAid.equals(currentAid) && rootCid.equals(currentCid);
	}
	
	/**
	 * Ignored while a load is running. The footer is removed and the offset reset to 0 so the
	 * first page is fetched again; paramBoolean only decides whether the loading layout is shown.
	 */
	protected final void refreshList(boolean paramBoolean) {
		if (FileService.isLoading())
			return;
		adapter.notifyDataSetChanged();
		((ListView) listView.getRefreshableView()).removeFooterView(footerView);
		listView.setAdapter(adapter);
		if (paramBoolean) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		currentOffset = 0;
		loadFileList(false);
	}
	
	
	/**
	 * Adds a further page to both currentList's files and items, so the cached list grows with the
	 * view; currentList must already hold the first page. The offset moves by 20 for any non-null
	 * page, even an empty one.
	 */
	protected final void appendFileList(FileList paramFileList) {
		if (paramFileList != null) {
			currentOffset = (20 + currentOffset);
			if (paramFileList.getFiles().size() > 0) {
				int s = paramFileList.getFiles().size();
				for (int i = 0; i < s; i++) {
					DiskFile diskFile = (DiskFile) paramFileList.getFiles().get(i);
					currentList.getFiles().add(diskFile);
					items.add(diskFile);
				}
				currentList.setOffset(currentOffset);
				FileList fileList = currentList;
				saveCurrentToCache();

				adapter.notifyDataSetChanged();
				// The footer is removed once the shown items reach totalCount, otherwise only its
				// progress is reset to "more".
				if (items.size() >= totalCount) {
					((ListView) listView.getRefreshableView()).removeFooterView(footerView);
				} else {
					hideMoreProgress();
				}
			}
		}
	}
	
	/**
	 * 通知列表刷新
	 */
	protected final void notifyAdapter() {
		this.listView.onRefreshComplete();
	}


	/**
	 * Description: 隐藏正在加载进度条
	 */
	protected final void hideLoadingLayout() {
		loadingLayout.setVisibility(View.INVISIBLE);
	}
	
	protected final void dismissProgress() {
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
	}

	
	/**
	 * 返回上级目录
	 */
	@Override
	protected final void onBackButtonClick() {
		// Clears the loading layout and FileService's loading flag so a pending load cannot block
		// the next request, then goes up one folder, as the back key does.
		hideLoadingLayout();
		FileService.setLoading(false);
		goToParent();
	}


	/**
	 * 跳转到首页
	 */
	@Override
	protected final void onHomeButtonClick() {
		// The parent must be a CameraPhotoMainActivity or the cast throws; with no parent nothing
		// happens.
		CameraPhotoMainActivity parentActiviry = (CameraPhotoMainActivity) getParent();
		if (parentActiviry != null) {
			parentActiviry.backToHome();
		}
	}
	
	
	/**
	 * 不同文件夹的点击事件
	 */
	protected final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt) {
		// A folder (type 0) is ignored while FileService is busy; otherwise the list is cleared,
		// the current pair becomes the parent, the folder becomes current with its title recorded,
		// and its first page loads. A file (type 1) is previewed when it is an image that passes
		// isPreviewable, or shows the upload-not-finished toast when it fails isPreviewable.
		final Object itemObj = paramAdapterView.getItemAtPosition(paramInt);
		if(itemObj != null && itemObj instanceof DiskFile){
			DiskFile file = (DiskFile) itemObj;
			if (file.getType() == 0) {
				if (FileService.isBusy()) {
					return;
				}
				loadingLayout.setVisibility(View.VISIBLE);
				items.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					if(footerView!=null && listView!=null){
						((ListView) listView.getRefreshableView()).removeFooterView(footerView);
					}
					listView.setAdapter(adapter);
				}
				// 记录当前父路径
				parentCid = currentCid;
				// 获取当前窗口路径
				currentCid = file.getCid();
				// 当前目录所在分区
				parentAid = currentAid;
				currentAid = file.getAid();
				// 记录路径名
				pathNames.put(currentAid + ":"
						+ currentCid, file.getName());
				setTitleText(file.getName());
				// 文件列表偏移容置0
				currentOffset = 0;
				// 加载文件列表
				loadFileList(false);
			
			}else if (file.getType() == 1) {
				if(isPreviewable(file)){
					String category = FileTypeUtils
							.getFileCategory(file.getFileName());
					if("image".equals(category)){
						previewImages(file, adapter);
					}
				} else {
					ToastUtils
							.showShort(getApplicationContext(),
									getString(R.string.tip_file_upload_not_finished));
				}
			}
		}else{
			// Rows that are not DiskFiles are treated as footer rows and must be LinearLayouts;
			// their text picks the action, "more" loading the next page and the back-up-level text
			// going up.
			TextView textView = (TextView) ((LinearLayout)paramView).findViewById(R.id.progress_text);
			TextView textView2 = (TextView) ((LinearLayout) paramView).findViewById(R.id.back_up_level);
			String footerText = "";
			if(textView!=null){
				footerText = textView.getText().toString();
			}else if(textView2!=null){
				footerText = textView2.getText().toString();
			}
			
			if(footerText.equals(getString(R.string.menu_more))) {
				loadMore();
			}else if(footerText.equals(getString(R.string.back_up_level))){
				goToParent();
			}
		
		}

	}
	
	
	/**
	 * 构造函数
	 */
	public CameraSeeFileListActivity() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session starts in onStart and ends in onStop, so the two stay paired each
		// time the activity is shown and hidden.
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
