/*
 * Abstract base for the disk file-list screens: it builds the title bar, the pull-to-refresh list,
 * the edit bar and the empty view, and tracks where the user is through currentAid/currentCid and
 * their parent pair. Results from FileService are not applied directly; each callback is posted to
 * uiHandler as a message with the result as its obj. The mode field switches between browsing (1)
 * and selecting (3, with 4 also counted as selecting), and selectedItems mirrors the selected flag
 * of the DiskFile objects in items. Loaded folders are cached in folderCache under an "aid:cid"
 * key, and each delete, move or add updates both the adapter's items and the current FileList
 * before re-caching it. Subclasses supply adapter setup, folder loading and paging through the
 * abstract hooks, and initViews must run after onCreate so that the layout it searches exists.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.disk.file.uidisk.adapter.DiskFileAdapter;
import com.oblefen.androidclient.adapter.FileItemActionListener;
import com.oblefen.androidclient.callback.FileOpCallback;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.FileList;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.PathEntry;
import com.oblefen.androidclient.domain.TransferFile;
import com.melverel.yywplayer.VideoPlayer;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.service.FileService;
import com.oblefen.androidclient.service.transfer.TransferService;
import com.oblefen.androidclient.uidisk.DiskFileShareActivity;
import com.oblefen.androidclient.uidisk.DiskManageTabActivity;
import com.oblefen.androidclient.uidisk.FileListAdapter;
import com.oblefen.androidclient.uidisk.task.DiskTaskHelper;
import com.oblefen.androidclient.uidisk.view.NameInputDialog;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.FileComparator;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;
import com.melverel.music.activity.MusicListActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Activity基类
 */
public abstract class BaseListActivity2 extends BaseActivity implements ContactCallback, FileOpCallback {

	/**
	 * Both live inside footerView, which initTitleViews inflates, so showLoadingMore and
	 * hideLoadingMore need initTitleViews to have run first.
	 */
	private TextView loadMoreText;
	private ProgressBar loadMoreProgress;
	/**
	 * Looked up in initTitleViews; showEditToolbar and showNormalToolbar only switch their
	 * visibility, and bindButtonListeners attaches their handlers.
	 */
	protected Button leftMenuButton, rightMenuButton, backButton,
			rightButton, cancelEditButton, homeButton;
    protected TextView titleText;
    protected EditText searchInput;
    protected RelativeLayout titleBar;
    protected ImageView leftIcon;
    protected ImageView rightIcon;

	/**
	 * Made visible by clearList while a folder loads and hidden by hideLoadingView; INVISIBLE
	 * there keeps its space in the layout.
	 */
	protected LinearLayout loadingView;
	protected TextView hiddenSwitchTip;
	/**
	 * Inflated in bindListView without a parent; showEmptyText hands it to the list together with
	 * the message.
	 */
	protected View emptyView;
	protected TextView emptyText;
	protected ImageView emptyImage;
    
	/** 编辑操作栏 */
	protected LinearLayout editBar;
	protected Button copyButton, moveButton, deleteButton,
			downloadButton, shareButton;

	protected ProgressDialog progressDialog;   
	protected AlertDialog messageDialog;  
  
	/**
	 * Backing list passed to the adapter in bindListView, so every add or remove here must be
	 * followed by adapter.notifyDataSetChanged(); loops cast its elements to DiskFile.
	 */
	public ArrayList items = new ArrayList();// adapter数据源
    
    public PullToRefreshListView listView;  
	/**
	 * With currentAid "1" this is the pair isRootLevel treats as the root outside search mode.
	 */
	protected String currentCid = "0";  
	protected FileListAdapter adapter;// 适配器  
	/**
	 * Holds the same DiskFile objects as items; toggleSelection and updateSelectAll keep it in
	 * step with each file's selected flag, and folder changes, deletes and logout clear it.
	 */
	public ArrayList selectedItems = new ArrayList(); // 已选择项集合  
	protected DiskFile selectedFile;
    
	/**
	 * Set to 1 in onCreate; isInSelectMode and handleBackAction also treat 4 as a selection mode.
	 */
	protected int mode; // 当前模式：1 为列表，3 为编辑
    
    // 当前的aid，cid
	protected String currentAid = "1";
	
	protected String parentAid;
	
	/**
	 * Strings keyed by "aid:cid", read by getCachedList and cleared in onDestroy.
	 */
	public HashMap contentCache = new HashMap(); 
    
	protected String parentCid;  
		
	protected int fileCount = 0, itemCount = 0;
	/**
	 * Maps "aid:cid" to a FileList; written by cacheCurrentFolder and onItemMoved, read by
	 * getCurrentFolder.
	 */
	public HashMap folderCache = new HashMap(); 
		
	/**
	 * Maps a folder's cid to the list position it had when the user entered a child folder;
	 * restoreScrollPosition reads and removes the entry once.
	 */
	public HashMap scrollPositions = new HashMap();
	
    /**
     * removeItems, onMoveFinished, onItemMoved, addItem and removeItem dereference this, so they
     * need a loaded folder; restorePreviousLevel falls back to the saved parent ids when it is
     * null.
     */
    public FileList currentFolder = null;
	
    protected boolean inSelectMode;
    protected DiskManageTabActivity diskTab = null;
    
    /**
     * In search mode the root is aid "1" with searchRootCid instead of aid "1" with cid "0".
     */
    protected boolean isSearchMode = false;
    protected String searchRootCid = ""; 
    
	protected String previousTag;
	protected String currentTag;
	
	private RelativeLayout leftView = null;
	private RelativeLayout rightView = null;
	protected RelativeLayout titleView = null;
	protected View footerView;
	/**
	 * Built on the first showMoreMenu call and reused for every later file.
	 */
	PopupWindow moreWindow;
	private TextView moreTitle,moreRename,moreHide;
	/**
	 * Created in onCreate around uiHandler, which already exists because field initializers run
	 * when the object is constructed.
	 */
	protected DiskTaskHelper scanHandler;
	
	/**
	 * 显示编辑模式下的标题栏按钮。
	 */
	protected void showEditToolbar() {
		leftMenuButton.setVisibility(View.GONE);
		rightMenuButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);

		rightButton.setVisibility(View.VISIBLE);
		// The right button now acts as the select-all toggle; updateSelectAll relabels it after
		// ops 1033 and 1035.
		rightButton.setText("全选");

		cancelEditButton.setVisibility(View.VISIBLE);
		
		homeButton.setVisibility(View.GONE);

	}

	/** 显示标准的toolbar视图 */
	protected void showNormalToolbar() {

		rightButton.setVisibility(View.GONE);
		rightMenuButton.setVisibility(View.VISIBLE);
		cancelEditButton.setVisibility(View.GONE);

		// At the root the left menu button stays and is only relabeled in search mode; below the
		// root the back button takes its place.
		if (isRootLevel()) {
			backButton.setVisibility(View.GONE);
			leftMenuButton.setVisibility(View.VISIBLE);
			
			if (isSearchMode) {
				leftMenuButton.setText("返回");
			}
			
		} else {
			leftMenuButton.setVisibility(View.GONE);
			backButton.setText("返回");
			backButton.setVisibility(View.VISIBLE);
		}
		
		// Home visibility depends on both level and mode, so it is recomputed after the other
		// buttons.
		updateHomeButton();
	}

    /**
     * 验证是否为根目录
     */
	
	public final boolean isRootLevel() {
		
		boolean isRoot = true;
		String currentAidLog = "setP =====getCurrentAid()=" + currentAid;
		String currentCidLog = "setP =====getCurrentCid()=" + currentCid;
		String parentAidLog = "setP =====getParentAid()=" + parentAid;
		
		// Outside search all three must hold: aid "1", cid "0" and an empty parentAid; for example
		// aid "1", cid "0" with parentAid "5" is not the root.
		if (!isSearchMode) {
			
			if (!"1".equals(currentAid) || !"0".equals(currentCid) || !TextUtils.isEmpty(parentAid)) {
				isRoot = false;
			}
			
		} else {
			
			// Search mode ignores parentAid and compares the cid with searchRootCid, which must be
			// non-null here.
			if (!"1".equals(currentAid) || !searchRootCid.equals(currentCid)) {
				isRoot = false;
			}
			
		}		
		
		return isRoot;
		
	}
    
	/** 初始化ListView界面，initAdapter()由子类实现 */
	public final void bindListView() {

		// listView设置
		listView = (PullToRefreshListView) findViewById(R.id.list);
		
		// 适配器
		adapter = new DiskFileAdapter(this, items, itemActionListener);
		
		// Runs after the default DiskFileAdapter is assigned but before it is attached, so a
		// subclass can configure or replace adapter here.
		initAdapter();
		listView.a(adapter);
		
		listView.a(new ListRefreshListener(this));
        listView.a(new ListItemClickListener(this));
		loadingView = (LinearLayout) findViewById(R.id.loading_data);
		
		// 编辑模式BAR
		editBar = (LinearLayout) findViewById(R.id.list_edit);
		// The copy button is hidden and gets no click handler below.
		copyButton = (Button) findViewById(R.id.edit_copy);/*隐藏复制*/
		copyButton.setVisibility(View.GONE);
		moveButton = (Button) findViewById(R.id.edit_move);
		deleteButton = (Button) findViewById(R.id.edit_delete);
		downloadButton = (Button) findViewById(R.id.edit_download);		
		shareButton = (Button) findViewById(R.id.edit_share);
		emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null);
		emptyText = (TextView) emptyView.findViewById(R.id.text);
		emptyImage = (ImageView) emptyView.findViewById(R.id.img);
		emptyImage.setImageResource(R.drawable.disk_file_no_data);

		// File Operation
		moveButton.setOnClickListener(toolbarClickListener);
		deleteButton.setOnClickListener(toolbarClickListener);
		downloadButton.setOnClickListener(toolbarClickListener);	
		shareButton.setOnClickListener(toolbarClickListener);
        // With an empty selection this leaves delete, move, share and download disabled from the
        // start.
        updateEditButtons();
        
		listView.a(new ListScrollListener(this));

	}

	@Override
	protected void onPause() {
		
		super.onPause();
		
	}

	@Override
	protected void onRestart() {

		super.onRestart();

	}

	@Override
	protected void onResume() {
		
		super.onResume();

	}

	@Override
	protected void onStart() {
		
		super.onStart();

		// The analytics session opened here is closed in onStop, so the two calls stay paired over
		// the visible lifetime.
		com.flurry.android.FlurryAgent.onStartSession(this, this.getString(R.string.flurrykey));
		
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		
		com.flurry.android.FlurryAgent.onEndSession(this);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.baselist_commons_view);

		titleBar = (RelativeLayout) findViewById(R.id.bossActivity_titleBar);

		leftView = (RelativeLayout) titleBar
				.findViewById(R.id.titleBar_leftView);

		rightView = (RelativeLayout) titleBar
				.findViewById(R.id.titleBar_rightView);

		titleView = (RelativeLayout) titleBar
				.findViewById(R.id.titleBar_titleView);

		// Screens start in browsing mode; enterEditMode only proceeds from mode 1.
		mode = 1;

		scanHandler = new DiskTaskHelper(uiHandler);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		System.out.println("=======BaseListActivity=====onActivityResult: requestCode=" + requestCode);
		
		// 1047 is the request code moveItems uses for the path chooser; 1048 and 3010 act only on
		// RESULT_OK.
		switch (requestCode) {
			case 1048: 
				if (resultCode == RESULT_OK) {
					ToastUtils.show(getApplicationContext(), "正在进入隐藏模式");
				
    				listView.u();
				}
				break;
			case 3010:  
				if (resultCode == RESULT_OK) {  
                	// items is emptied before onReload so the adapter shows no entries from the
                	// previous load.
                	if (items != null) {
                    	items.clear();  
                	}
                	
                	onReload();
				}
				break;
			case 1047:
				if (resultCode == RESULT_OK) {
					/* 选择路径返回 */
					String targetAid = data.getStringExtra("aid");
					String targetCid = data.getStringExtra("cid");
					
					// 判断目录是否相同
					if (inSelectMode || !(targetAid.equals(currentAid) && targetCid.equals(currentCid))) {
						
						// Here this only clears the selection; it is overridable so a subclass can
						// act on the chosen target.
						onPathChanged(targetAid, targetCid);
						
					} else {
						
	        			ToastUtils.show(getApplicationContext(), "相同目录，无需移动");
	        			
	        			CommonsService.isSingleMove = false;
	        			clearCommonsState();
		        		
					}
					
				} else {					
					/*取消选择*/
					CommonsService.isSingleMove = false;
        			clearCommonsState();
				}
				break;
	
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed on every ACTION_DOWN, so the default back handling never runs for it
		// here; handleBackAction decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			
			handleBackAction(); // 拦截并处理返回键

			return true; // 阻止默认的后退

		} else {
			
			return super.onKeyDown(keyCode, event);
			
		}

	}

	/**
	 * 处理按返回键的动作：退出编辑模式或清空选择。
	 * 子类可以重写此方法。
	 */
	protected void handleBackAction() {
		
		hideLoadingView();
		
		// Clearing the processing flag lets folder clicks through again, since onListItemClick
		// ignores them while FileService reports processing.
		FileService.setProcessing(false);
		
		if (mode == 3 || mode == 4) {
			
			exitEditMode();
			
		} else if (mode == 1) {
			
			clearSelectionOnBack();
			
		}

	}

	/**
	 * 根据选择项更新编辑栏按钮的可用状态
	 */
	protected final void updateEditButtons() {
		
        boolean hasSelection = selectedItems.size() > 0;
        
        deleteButton.setEnabled(hasSelection);
        moveButton.setEnabled(hasSelection);
        shareButton.setEnabled(hasSelection);

        // 下载按钮：选择项中没有文件夹时才可用
    	boolean canDownload = false;
    	// Download needs at least one selection and no folder (type 0) among them; two files plus
    	// one folder selected leaves it disabled.
    	if (hasSelection) {
    		canDownload = true;
    		for (Iterator iterator = selectedItems.iterator(); iterator.hasNext();) {
    			if (((DiskFile) iterator.next()).getType() == 0) {
    				canDownload = false;
    				break;
    			}
    		}	
    	}
    	downloadButton.setEnabled(canDownload);

	}
	
	/** op：1033 全选，1034 反选，1035 全不选 */
	protected final void updateSelectAll(int op) {
		
		// Does nothing outside mode 3.
		if (mode == 3) {
			
			for (DiskFile file : (ArrayList<DiskFile>) items) {
				
				if (op == 1033) {
					// Checking the flag first keeps an already selected file from being added to
					// selectedItems twice.
					if (!file.isSelected()) {
						file.setSelected(true);
						selectedItems.add(file);
					}
				} else if (op == 1034) {
					if (file.isSelected()) {
						file.setSelected(false);
						selectedItems.remove(file);
					} else {
						file.setSelected(true);
						selectedItems.add(file);
					}
				} else if (op == 1035) {
					file.setSelected(false);
					selectedItems.remove(file);
				}
			}	
			
			if (op == 1033) {
				rightButton.setText("全不选");
			} else if (op == 1035) {
				rightButton.setText("全选");
			}
			
			// Not calling updateEditButtons here means the edit buttons keep their previous
			// enabled state.
			adapter.notifyDataSetChanged();
			
		}
	}
    
	/** 初始化界面 */
	public void initViews() {

		if (!isSearchMode) {
			
			// diskTab is set only when this screen is hosted inside DiskManageTabActivity and not
			// searching; enter and exit of edit mode notify it.
			if (this.getParent() != null && this.getParent() instanceof DiskManageTabActivity) {
				diskTab = (DiskManageTabActivity) getParent();				
			}
			
		} else {
			
			diskTab = null;
			
		}
		
		initTitleViews();
		bindListView();
		
	}
	
    
	/**
	 * Called from bindListView after the default adapter is created and before it is attached.
	 */
	protected abstract void initAdapter();

	protected abstract void onFolderLoaded(FileList folder);
    
    
	public abstract void onRefreshRequest();

	protected abstract void createFolder(String name);

	/**
	 * 初始化进度框
	 */
	protected final void showProcessing(String msg) {
		
		// Null or empty falls back to the default text; both showProgress(null) and onReload's
		// showProcessing("") end up with it.
		if (msg == null || "".equals(msg)) {
			msg = "正在处理...";
		}
		
		// Created once against the parent activity when there is one, then reused; it is not
		// cancelable, so the user cannot dismiss it with back.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getParent() != null ? getParent() : this);
			progressDialog.setCancelable(false);
		}
		
		progressDialog.setMessage(msg);
		progressDialog.show();
		
	}

	protected final void showProgress(String msg) {	
		showProcessing(msg);	
		// Registers this screen as FileService's callback and context for the operation; onDestroy
		// sets both back to null.
		FileService.setCallback((FileOpCallback) this);
		FileService.setContext((Context)this);
		
	}

	protected final void showLoadingMore() {
		loadMoreProgress.setVisibility(View.VISIBLE);
		loadMoreText.setText("加载中...");		
	}
	
	protected final void hideLoadingMore() {
		loadMoreProgress.setVisibility(View.GONE);
		loadMoreText.setText("更多");
	}
	
	protected final void hideLoadingView() {
		loadingView.setVisibility(View.INVISIBLE);
	}

	protected final void dismissProgressDialog() {
		
		// The null and isShowing checks let callers dismiss whether or not a dialog was ever
		// shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected final void dismissMessageDialog() {
		
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}
	
	/** 进入编辑模式 */
	protected final void enterEditMode() {
		
		// Acts as a toggle: called while already outside mode 1 it leaves edit mode instead.
		if (mode != 1) {
			exitEditMode();
			return;
		}
		
		selectedItems.clear();
		mode = 3;
		if (diskTab != null) {
			diskTab.onEditModeEntered();
		}
		
		// 显示编辑栏
		editBar.setVisibility(View.VISIBLE);
		
		// 更新列表项
		if (items != null && items.size() > 0) {
			// Every item becomes selectable with no selection, matching the just cleared
			// selectedItems.
			for (DiskFile file : (ArrayList<DiskFile>) items) {
				file.setSelectable(true);
				file.setSelected(false);
			}
			adapter.notifyDataSetChanged();
		}
		
		showEditToolbar();
		updateEditButtons();
		
	}

	/** 退出编辑模式 */
	public final void exitEditMode() {
		
		// selectedItems is not cleared here; downloadSelected and moveItems call this first and
		// then still read the selection.
		mode = 1;
		
		// 隐藏编辑栏
		hideEditBar();
		
		// 更新列表项
		if (items != null && items.size() > 0) {
			for (DiskFile file : (ArrayList<DiskFile>) items) {
				file.setSelectable(false);
				file.setSelected(false);
			}
			adapter.notifyDataSetChanged();
		}
		
		showNormalToolbar();
		
	}

	/** 隐藏编辑栏 */
	protected final void hideEditBar() {

		if (diskTab != null) {
			diskTab.onEditModeExited();
		}
		
		editBar.setVisibility(View.GONE);
	}
	
	protected final void clearList() {
		
		// Shows the loading view before emptying the list so the screen is not blank while the
		// next folder loads.
		loadingView.setVisibility(View.VISIBLE);
		
		items.clear();  
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			
			// The footer is detached from the underlying ListView before the adapter is passed to
			// the list again.
			if (footerView != null && listView != null)	{
				((ListView) (listView.l())).removeFooterView(footerView);
			}
			
			listView.a(adapter);
		}
		
	}
	
	/**
	 * 恢复上一级目录的aid和cid
	 */
	protected void restorePreviousLevel() {
		
		// Locks on the class, so the lock is shared by every instance of this screen type.
		synchronized (BaseListActivity2.class) {
            // Without a loaded folder only one level of history exists, the parent ids saved by
            // saveNavigationState.
            if(currentFolder==null) {
                currentCid = parentCid;
                currentAid = parentAid;
            } else {
				ArrayList path = currentFolder.getPaths();
				// Takes the last path entry and, if it is the current folder itself and more
				// entries exist, steps back one; paths [root, A, B] with currentCid equal to B's
				// cid resolve to A.
				PathEntry previousLevelPath = (PathEntry) path.get(path.size() - 1);
				
				if (path.size() > 1 && currentCid.equals(previousLevelPath.getCid())) {
					previousLevelPath = (PathEntry) path.get(path.size() - 2);
				}
				
				String pathLog = "previousLevelPath : " + previousLevelPath;
				
				// Parent ids come from the same entry, so a further back step can keep climbing.
				currentCid = previousLevelPath.getCid();
				parentCid = previousLevelPath.getParentCid();			
				currentAid = previousLevelPath.getAid();
				parentAid = previousLevelPath.getParentAid();
						
            }
		
		}

	}
	
	protected void showNotFinishedTip() {
        ToastUtils.show(getApplicationContext(), getString(R.string.tip_file_upload_not_finished));
	}

	protected static boolean canOpenItem(DiskFile file) {
		
		// Folders always pass; files pass only with upload status "1" or "2", and onItemOpen shows
		// the not-finished tip for the rest.
		return (file.getType() == 0 || "1".equals(file.getUploadStatus()) || "2".equals(file.getUploadStatus()));
		
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		
		if (titleText != null) {
			// A null or empty title leaves the previous text in place.
			if (!TextUtils.isEmpty(title)) {
				titleText.setText(title);
			}
		}
		
	}
	
	/**
	 * Resets the static move state in CommonsService that moveItems sets up.
	 */
	private static void clearCommonsState() {
		CommonsService.setMoving(false);
        CommonsService.movingFiles.clear();
	}

	/** 下载所选文件，移动网络下先确认 */
	static void downloadSelected(BaseListActivity2 activity) {
		// Static and given the activity, so helper classes can trigger the download of the current
		// selection.
		if (activity.selectedItems.size() > 0) {
			// Edit mode is left first; the selection survives because exitEditMode does not clear
			// selectedItems.
			activity.exitEditMode();
			// A network type of -1 means no connection and ends with a toast.
			if (NetworkUtils.getNetworkType(activity.getApplicationContext()) == -1) {
				ToastUtils.showNetworkError(activity.getApplicationContext());
			} else if (NetworkUtils2.isWifiOnly()
					&& NetworkUtils.getNetworkType(activity.getApplicationContext()) != 1) {
				// With the wifi-only setting on and network type other than 1, the user must first
				// allow transfers on all networks; cancel does nothing.
				new AlertDialog.Builder(activity.getParent() != null ? activity.getParent() : activity)
						.setTitle("流量安全提示")
						.setMessage("在2G/3G网络下，上传/下载文件可能会产生大量流量费用，确定在所有网络下均可传输文件？")
						.setPositiveButton("确定开启", new MobileDownloadConfirmListener(activity))
						.setNeutralButton("取消", null).show();
			} else {
				DiskApplication.getInstance().getDownloadManager().addTasks(activity.selectedItems);
			}
		} else {
			Context applicationContext = activity.getApplicationContext();
			activity.getString(R.string.tip);
			ToastUtils.show(applicationContext, activity.getString(R.string.message_no_select_file));
		}
	}

	protected final boolean isSyncFolder(DiskFile file) {
		
		// All conditions must hold: a system folder whose name matches the sync-folder string,
		// with aid "22" and cid "0".
		return file != null 
					&& !TextUtils.isEmpty(file.getFolderName())
					&& file.isSystemFolder()
					&& file.getFolderName().equals(this.getString(R.string.main_opt_synchro_disc)) 
					&& "22".equals(file.getAid()) && "0".equals(file.getCid());
		
	}
    
	protected final void showSyncUnsupported() {      		
		ToastUtils.show(getApplicationContext(), "已不支持进入同步盘文件夹");    
	}
	
	/** 选择了移动的目标目录后调用 */
	protected void onPathChanged(String aid, String cid) {
		
		selectedItems.clear();
		
	}

	/** 列表项点击：文件夹进入或选择，文件打开，底部项加载更多或返回上一级 */
	protected void onListItemClick(AdapterView parent, View view, int position) {
		
		// Rows that are not DiskFile objects are footer rows and are told apart by their text.
		Object item = parent.getItemAtPosition(position);
		if (item != null && item instanceof DiskFile) {
			DiskFile file = (DiskFile) item;
			// A folder toggles selection in mode 3; otherwise it opens unless FileService is busy,
			// in which case the click is ignored.
			if (file.getType() == 0) {
				if (mode == 3) {
					toggleSelection(file);
				} else if (!FileService.isProcessing()) {
					if (isSyncFolder(file)) {
						showSyncUnsupported();
					} else {
						onFolderClick(file);
					}
				}
			} else if (file.getType() == 1) {
				// Files go to onItemOpen, which checks the mode itself.
				onItemOpen(file);
			}
		} else {
			// The footer root is cast to LinearLayout; its "more" text starts paging and its "back
			// up level" text only clears the selection.
			TextView progressText = (TextView) ((LinearLayout) view).findViewById(R.id.progress_text);
			TextView backUpText = (TextView) ((LinearLayout) view).findViewById(R.id.back_up_level);
			String text;
			if (progressText != null) {
				text = progressText.getText().toString();
			} else if (backUpText != null) {
				text = backUpText.getText().toString();
			} else {
				text = "";
			}
			if (text.equals(getString(R.string.menu_more))) {
				showLoadingMore();
				onMoreClicked();
			} else if (text.equals(getString(R.string.back_up_level))) {
				clearSelectionOnBack();
			}
		}
		
	}
	
	/**
	 * 当点击列表中的文件夹时，调用此方法。主要做一些相关设置。
	 */
	protected void onFolderClick(DiskFile folder) {
		
		// Order matters: the list is cleared, then the scroll position is stored under the
		// folder's parentCid, then the ids move down a level.
		clearList();
		
		// Example: entering a folder whose parentCid is "0" at position 15 stores "0" to 15, which
		// restoreScrollPosition applies on returning to cid "0"; savedScrollPosition is not
		// written in this class.
		scrollPositions.put(folder.getParentCid(), savedScrollPosition); // 进入子目录前，存储当前的listview的位置
		String positionLog = "================mScrollPositionMap=put=========[" + folder.getParentCid() + "," + savedScrollPosition + "]";
		
		saveNavigationState(folder); // 保存上一级目录的状态
		selectedItems.clear(); // 清空选择
		exitEditMode(); // 退出编辑模式
		
	}

	protected void saveNavigationState(DiskFile folder) {
	
		// The current ids shift into the parent fields before being replaced, so only one level of
		// history lives in these fields.
		parentCid = currentCid;  
		currentCid = folder.getCid();
		
		parentAid = currentAid;  
		currentAid = folder.getAid();
		
	}

	protected abstract void onFolderReady(FileList currentFolder);
    
	@Override
	public final void onDeleteResult(ArrayList items) {		
		// Each result callback in this group only posts to uiHandler, with a fixed what code and
		// the result as obj, so the handler decides how the list changes.
		Message msg = uiHandler.obtainMessage();
		msg.obj = items;
		msg.what = 1037;
		msg.sendToTarget();
	}

	@Override
	public final void onMoveResult(ArrayList items) {
		Message msg = uiHandler.obtainMessage();
		msg.obj = items;
		msg.what = 1038;
		msg.sendToTarget();
	}

	/**
	 * 重命名回调响应函数
	 */
	@Override
	public final void onRenameResult(String filename) {
		Message msg = uiHandler.obtainMessage();
		msg.what = 1026;
		msg.obj = filename;
		msg.sendToTarget();
	}

	/**
	 * 文件夹加载回调，通过uiHandler发送消息
	 */
	@Override
	public final void onFolderResult(FileList folder, boolean finished) {
		
		Message msg = uiHandler.obtainMessage();
		
		// The same FileList is posted either way; the what code alone tells the handler whether
		// loading has finished.
		if (finished) {
			msg.what = 1043;
		} else {
			msg.what = 1042;
		}		
		
		msg.obj = folder;		
		msg.sendToTarget();
		
	}

	@Override
	public final void onFileDownloaded(DiskFile file) {
		Message msg = uiHandler.obtainMessage();
		msg.obj = file;		
		msg.what = 1031;
		msg.sendToTarget();
	}

	@Override
	public final void onRecentFileOpened(DiskFile file) {
			Message msg = uiHandler.obtainMessage();
			msg.obj = file;
			msg.what = 1036;
			msg.sendToTarget();
	}

	@Override
	public final void onFileRenaming(DiskFile file) {
		Message msg = uiHandler.obtainMessage();
		msg.obj = file;
		msg.what = 1044;
		msg.sendToTarget();
	}

	@Override
	protected void onDestroy() {
		
		// The service's callback and context are cleared before teardown, so FileService no longer
		// refers to this activity through them.
		FileService.setContext((Context) null);
		FileService.setCallback((FileOpCallback) null);
		diskTab = null;

		// The adapter, items, current folder and both caches are released or emptied before the
		// superclass finishes.
		if (adapter != null) {
			adapter.release();
		}
		
		if (items != null) {
			items.clear();
		}
		
		if (currentFolder != null) {
			currentFolder.release();
		}
		
		if (folderCache != null) {
			folderCache.clear();
		}
		
		if (contentCache != null) {
			contentCache.clear();
		}
		
		super.onDestroy();
		
	}

    protected final void showEmptyText(String text) {
		emptyText.setText(text);
		listView.a(emptyView);
    }
	
	protected final void refreshList() {
	    
		listView.a();
		
    }

	protected final void bindButtonListeners() {

		// Needs initTitleViews to have found the buttons; showTitleBar calls this after making the
		// bar visible.
		backButton.setOnClickListener(defaultClickListener);
		leftMenuButton.setOnClickListener(new LeftMenuClickListener(this));
        rightMenuButton.setOnClickListener(new RightMenuClickListener(this));
        rightMenuButton.setOnLongClickListener(new RightMenuLongClickListener(this));
		rightButton.setOnClickListener(new SelectAllClickListener(this));
		cancelEditButton.setOnClickListener(new CancelEditClickListener(this));
		homeButton.setOnClickListener(new HomeClickListener(this));
	
    }

	/** 移动网络下传输前的确认 */
	public final void showMobileNetworkConfirm(TransferTask task) {
		// The confirm listener receives the task, so the transfer can continue once the user
		// allows all networks.
		new AlertDialog.Builder(getParent() != null ? getParent() : this).setTitle("流量安全提示")
				.setMessage("在2G/3G网络下，上传/下载文件可能会产生大量流量费用，确定在所有网络下均可传输文件？")
				.setPositiveButton("确定开启", new MobileTransferConfirmListener(this, task))
				.setNeutralButton("取消", null).show();
	}
    
	/** 打开文件时的回调函数，子类可以重写该方法以实现不同的响应 */
	protected void onItemOpen(DiskFile file) {

		// Unfinished uploads stop here; otherwise mode 3 toggles selection and mode 1 opens the
		// file.
		if (canOpenItem(file)) {
			
			if (mode == 3) {
				
				toggleSelection(file);
				
			} else if (mode == 1) {
				
				// Images skip downloading and open in the previewer together with the other images
				// in the list.
				if ("image".equals(FileTypeUtils.getFileCategory(file.getFileName()))) {
					openImagePreview(file, adapter);
				} else {
				
					// Remembered because onTransferProgress reads this file's size to show
					// download progress.
					selectedFile = file;
					
					// Files already on the device open from their local path; otherwise network
					// checks run before openFile.
					if (file.isDownloaded()) {
						NetworkUtils2.openLocalFile(this, file.getPickCode(), file.getFileName(), file.getLocalPath());
					} else if (NetworkUtils.getNetworkType(getApplicationContext()) == -1) { // 无网络
						
						ToastUtils.showNetworkError(getApplicationContext());
						
					} else if (NetworkUtils2.isWifiOnly() && NetworkUtils.getNetworkType(getApplicationContext()) != 1) {
						new AlertDialog.Builder(getParent() != null ? getParent() : this).setTitle("流量安全提示")
								.setMessage("在2G/3G网络下，上传/下载文件可能会产生大量流量费用，确定在所有网络下均可传输文件？")
								.setPositiveButton("确定开启", new MobileOpenConfirmListener(this, file))
								.setNeutralButton("取消", null).show();
					} else {
						openFile(file);
					}
					
				}
				
			}
		} else {
			showNotFinishedTip();
		}
		
	}

	/** 预览当前列表中的所有图片 */
	protected void openImagePreview(DiskFile file, Adapter adapter) {
		
		// The progress dialog is shown before collecting image URLs from the whole adapter.
		showProcessing((String) null);
		ArrayList imageFiles = new ArrayList();
		ArrayList imageUrls = new ArrayList();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			Object item = adapter.getItem(i);
			// Null and Boolean entries are skipped, so only DiskFile rows are cast.
			if (item != null && !(item instanceof Boolean)) {
				DiskFile image = (DiskFile) item;
				if (image.getType() == 1 && "image".equals(FileTypeUtils.getFileCategory(image.getFileName())) && canOpenItem(image)) {
					String url;
					// Files with aid "3" use their source URL, all others their 800 URL; each is
					// cached under "pickcode_filename".
					if ("3".equals(image.getAid())) {
						String urlLog = "getPreviewUrl:getSourcesUrl: " + image.getSourcesUrl();
						url = image.getSourcesUrl();
					} else {
						String urlLog = "getPreviewUrl:getImgUrl800: " + image.getImgUrl800();
						url = image.getImgUrl800();
					}
					String key = String.valueOf(image.getPickCode()) + "_" + image.getFileName();
					imageUrls.add(new ImageAndUrl(url, key));
					imageFiles.add(image);
				}
			}
		}
		// The index is taken among the collected images only; tapping b in [image a, document,
		// image b] gives two URLs and index 1.
		int index = imageFiles.indexOf(file);
		DiskApplication.getInstance().getImagePreviewer().showImages(currentAid, currentCid, imageUrls.size(), index, imageUrls, imageFiles);
		
	}

	protected void onItemLongPress(DiskFile selected) {
		
	}

	/**
	 * 点击加载更多
	 */
	protected abstract void onMoreClicked();
	
	/**
	 * 在缓存中记录当前文件列表
	 */
	protected final void cacheCurrentFolder() {
		// Keys join aid and cid with a colon, so the root folder is stored under "1:0".
		folderCache.put(currentAid + ":" + currentCid, currentFolder);
	}
	
	protected final FileList getCurrentFolder() {
		// Returns null when the current folder has not been cached.
		return (FileList) folderCache.get(currentAid + ":" + currentCid);
	}

	protected final void removeCachedFolder(String aid, String cid) {
		folderCache.remove(aid + ":" + cid);
	}

	/**
	 * 关闭进度框并刷新列表
	 */
	protected final void refreshAdapter() {
		
		dismissProgressDialog();
		adapter.notifyDataSetChanged();
		
	}
	

	/**
	 * @param file
	 */
	protected final void openFile(DiskFile file) {

		// 视频用播放器打开
		boolean isVideo = FileTypeUtils.getFileCategory(file.getFileName()).startsWith(
				"video", 0);
		// Checks run in order: video, mp3, whether the type can be opened, whether it is queued,
		// and only then the download dialog.
		if (isVideo) {
			
			// One player is created per screen and reused for later videos.
			if (videoPlayer == null) {
				videoPlayer = new VideoPlayer((getParent() != null ? getParent() : this));
			}
			videoPlayer.play(file);
            
			return;
			
		}

		// mp3音频直接打开播放列表
		String mediaName = file.getFileName();
		boolean isAudio = FileTypeUtils.getFileCategory(mediaName).startsWith(
				"audio", 0);
		// Only .mp3 audio goes to the music list; other audio continues to the checks below.
		if (isAudio && mediaName.toLowerCase().endsWith(".mp3")) {
			Intent intent = new Intent(getApplicationContext(),
					MusicListActivity.class);
			intent.putExtra("openMp3File", true);
			intent.putExtra("fileid", file.getFileId());
			intent.putExtra("pickcode", file.getPickCode());
			startActivity(intent);
			return;
		}
		
		// text/plain is always accepted, anything else only when NetworkUtils2.canOpen agrees.
		boolean canOpen = "text/plain".equals(FileTypeUtils.getMimeType(file.getFileName()));
		
		canOpen = canOpen || NetworkUtils2.canOpen(this, file.getFileName());

		// For types that cannot be opened, the user is only offered a plain download.
		if (!canOpen) {
			new AlertDialog.Builder(getParent() != null ? getParent() : this)
					.setTitle("提示").setMessage("系统不支持打开该类型文件，是否继续下载？")
					.setPositiveButton("继续下载", new ContinueDownloadListener(this, file))
					.setNeutralButton("取消", null).show();
			return;
		}

		// A file already in the download queue is not added again; a toast reports it instead.
		if (DiskApplication.getInstance().getDownloadManager().isInQueue(file.getPickCode(), file.getFileName())) {
			ToastUtils.show(getApplicationContext(),
					file.getFileName()
							+ getString(R.string.download_message_add_fail));
			return;
		}

		// 显示对话框
		String message = getString(R.string.disk_file_open_tip);
		// This screen becomes the transfer listener so onTransferProgress can update the dialog
		// below.
		TransferService.getInstance().setListener((ContactCallback) this);
		// The dialog is built once; on reuse the message is reset because onTransferProgress
		// appends sizes to it.
		if (messageDialog == null) {
			
			messageDialog = new AlertDialog.Builder((getParent() == null ? this
					: getParent())).create();
			messageDialog.setMessage(message);
			messageDialog.setButton(AlertDialog.BUTTON_POSITIVE, "后台下载", new BackgroundDownloadListener(this));
			messageDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "取消", new CancelDownloadListener(this));
			messageDialog.setCancelable(false);
		} else {
			messageDialog.setMessage(message);
		}

		if (!messageDialog.isShowing()) {
			messageDialog.show();
		}
		
		// The download task is queued after the dialog is showing.
		DiskApplication.getInstance().getDownloadManager().addTask(file, true);
		
	}

	/** 切换选中状态并更新编辑栏按钮 */
	protected void toggleSelection(DiskFile file) {
		if (file.isSelected()) {
			file.setSelected(false);
			selectedItems.remove(file);
		} else {
			file.setSelected(true);
			selectedItems.add(file);
		}
		// Buttons are refreshed on every toggle so download becomes disabled as soon as a folder
		// is selected.
		updateEditButtons();
		adapter.notifyDataSetChanged();
	}
	
	/** 分享选中项 */
	protected final void shareItems(ArrayList items) {
		
		if (items.size() > 0) {
			
			// Leaving edit mode does not empty the list passed in, so the share screen still gets
			// every chosen file.
			if (mode == 3) {
				exitEditMode();
			}
			
			Intent i = new Intent(getParent() != null ? getParent() : this, DiskFileShareActivity.class);
			i.putExtra("remotefiles", items);
			startActivity(i);
            
		} else {
			Context applicationContext = getApplicationContext();
			getString(R.string.tip);
			ToastUtils.show(applicationContext, getString(R.string.message_no_select_file));
		}
		
	}
	

	@Override
	public final void onTransferProgress(Object... arg) {
	
		 // arg[0] picks the event: 4 carries a fraction, 5 a finished TransferFile, 6 an error
		 // message.
		 switch((Integer)arg[0]) {
			case 4:
				double process = (Double)arg[1];
				if (messageDialog != null && messageDialog.isShowing()) {
					// Downloaded bytes use the whole percentage: a fraction of 0.256 and size 1000
					// gives 25 * 1000 / 100 = 250.
					String total = NetworkUtils2.formatSize(selectedFile.getFileSize());
					String downed = NetworkUtils2.formatSize(String.valueOf((int) (process * 100.0)
							* Long.parseLong(selectedFile.getFileSize()) / 100L));
                    messageDialog.setMessage(getString(R.string.disk_file_open_tip) + "\n" + downed + " / " + total);
				}
				break;
			case 5:
				TransferFile tfile = (TransferFile) arg[1];
				dismissMessageDialog();
				adapter.notifyDataSetChanged();
				// A finished download opens straight from its local path once the dialog is gone.
				NetworkUtils2.openLocalFile(this, tfile.getPickCode(), tfile.getFileName(), tfile.getLocalPath());
				break;
			case 6:
				dismissMessageDialog();
				String mes = (String) arg[1];
                // A null message falls back to a generic failure text.
                ToastUtils.show(getApplicationContext(), mes == null ? "操作失败" : mes);
				break;
			default:
				break;
		 }

	 }
	 
	/*
	 * 可由子类重写
	 */
	protected void onFolderUpdated(FileList folder) {

	}

	protected void onListUpdated() {

	}

	protected void onAfterInit() {

	}

	public final String getCurrentAid2() {
		return currentAid;
	}
	
	public final String getParentAid2() {
		return parentAid;
	}
		
	public final String getCurrentCid2() {
		return currentCid;
	}	
	
	public final String getParentCid() {
		return parentCid;
	}
	
	public final void setCurrentAid(String aid) {
		currentAid = aid;
	}
	
	public final void setParentAid(String aid) {
		parentAid = aid;
	}
		
	public final void setCurrentCid(String cid) {
		currentCid = cid;
	}
		
	public final void setParentCid(String cid) {
		parentCid = cid;
	}
	
	/**
	 * Public so another activity, such as the parent that moveItems starts the chooser from, can
	 * forward its result here.
	 */
	public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		
		onActivityResult(requestCode, resultCode, data);
		
	}
		
	/**
	 * Handler for backButton, created when the object is constructed.
	 */
	protected View.OnClickListener defaultClickListener = new BackClickListener(this);
	/**
	 * Package-private and not written in this class; onFolderClick stores its value as the
	 * parent's scroll position.
	 */
	int savedScrollPosition = 0;
	
	/**新建文件夹*/
	protected final void showAddFolderDialog(){
		
		// Confirm and cancel handlers both get the input view, so the name is read there.
		final NameInputDialog nameInput = new NameInputDialog(
				this, "输入名称");
		new AlertDialog.Builder(getParent() != null ? getParent() : this)
				.setTitle(
						getString(R.string.add_new_forder_title))
				.setView(nameInput)
				.setPositiveButton(android.R.string.ok,
						new NewFolderConfirmListener(this, nameInput))
				.setNeutralButton(android.R.string.cancel,
						new NewFolderCancelListener(this, nameInput)).show();
	}
	
	/**删除*/
	protected final void removeItems(ArrayList items){
		
		dismissProgressDialog();
		selectedItems.clear(); // 刷新前清空所有选中
		
		// The deleted files are copied into a new list before removal from both items and the
		// folder's files.
		ArrayList tmps = new ArrayList();
		tmps.clear();
		for(DiskFile df:(ArrayList<DiskFile>)items){
			tmps.add(df);
		}
		this.items.removeAll(tmps);
		currentFolder.getFiles().removeAll(tmps);
		// Counts fall by the number requested, not by the number actually found; deleting 3 with
		// itemCount 10 leaves 7.
		itemCount = itemCount - items.size();
		fileCount = fileCount - items.size();
		currentFolder.setItemCount(itemCount);
		currentFolder.setFileCount(fileCount);
		
		cacheCurrentFolder();
		
		adapter.notifyDataSetChanged();
		
	}
	
	/**移动*/
	protected final void moveItems(boolean isone){
		Activity activity = this;
		// Any selected item with aid "99" or receive status 2 stops the whole move with a toast.
		for(DiskFile df:(ArrayList<DiskFile>)selectedItems){
			if("99".equals(df.getAid())||df.getReceiveStatus()==2){
                ToastUtils.show(getApplicationContext(), "抱歉，文件正在接收中，暂支持预览和下载，接完后方可操作");
				return;
			}
		}
		
		CommonsService.movingFiles.clear();
		// Stored statically so onMoveFinished and onItemMoved know whether this was a single move.
		CommonsService.isSingleMove=isone;
		
		if (selectedItems.size() > 0) {
			
			if (mode == 3) {
					exitEditMode(); // 释放选中状态，退出编辑模式
				}
    			CommonsService.setMoving(true);
    			
                for (DiskFile item : (ArrayList<DiskFile>) selectedItems) {
    				// The contains check keeps the moving list free of duplicates; each file's
    				// selected flag is reset.
    				if(!CommonsService.movingFiles.contains(item)){
    					CommonsService.movingFiles.add(item);
						item.setSelected(false);
    	        		}
    			}
    				
        		/* 跳转到文件目录浏览界面 */
                Intent intent = new Intent(getParent() != null ? getParent()
                		: this, UploadDirTree.class);
				intent.putExtra("from", "choosePath");
				intent.putExtra("action", "action_move");
				// The chooser's result arrives as request 1047, which onActivityResult handles.
				ActivityUtils.startForResult(
        				getParent() !=null ? getParent() : activity,
                				intent, 1047);
			
		} else {
			getString(R.string.tip);
			ToastUtils.show(this, getString(R.string.message_no_select_file));
		}
	}
	
	/**移动回调处理*/
	protected final void onMoveFinished(ArrayList items){
		dismissProgressDialog();
		CommonsService.movingFiles.clear();/*清除全局变量*/
		
		if (items != null && items.size() > 0) {
			
			// In a single move the moved files leave this list and the cached folder, with counts
			// reduced by the number moved.
			if(CommonsService.isSingleMove){
				this.items.removeAll(items);
				currentFolder.getFiles().removeAll(items);
				itemCount = itemCount - items.size();
				fileCount = fileCount- items.size();
				currentFolder.setItemCount(itemCount);
				currentFolder.setFileCount(fileCount);
				cacheCurrentFolder();

				/*退出编辑模式并清空选项 */
				exitEditMode();
				adapter.notifyDataSetChanged();
			} else {
			
				// Otherwise, in mode 1 or 3, each moved file (type 1) not yet listed is appended
				// and cached; folders are not added.
				if (mode == 1 || mode == 3) {
					
					for (Iterator iterator = items.iterator(); iterator.hasNext();) {
						DiskFile file = (DiskFile) iterator.next();
						if ((file.getType() == 1)
								&& !this.items.contains(file)) {
							this.items.add(file);
							currentFolder.getFiles().add(file);
							cacheCurrentFolder();
							adapter.notifyDataSetChanged();
							
						}
					}
				}
				listView.a();
			}
		}
		
    	// The move state is reset at the end whichever branch ran.
    	CommonsService.setMoving(false);
    	CommonsService.isSingleMove=false;
    	CommonsService.movingFiles.clear();
	}

	/**单个文件移动回调处理*/
	protected final void onItemMoved(DiskFile file) {
		int zero = 0;
		dismissProgressDialog();
		// In single-move mode the file leaves the static moving list before the caches are
		// updated.
		if (CommonsService.isSingleMove) {
			CommonsService.movingFiles.remove(file);
			if (file.getType() == 1) {
				FileList folder = (FileList) folderCache.get(String.valueOf(file.getAid()) + ":" + file.getCid());
				if (folder != null) {
					folder.getFiles().remove(file);
					// The file count is floored at zero, so 0 stays 0 rather than becoming -1; the
					// item count is not floored.
					folder.setFileCount(folder.getFileCount() - 1 > 0 ? folder.getFileCount() - 1 : zero);
					folder.setItemCount(folder.getItemCount() - 1);
					file.setCid(String.valueOf(currentCid));
					folderCache.put(String.valueOf(file.getAid()) + ":" + file.getCid(), folder);
				}
			} else if (file.getType() == 0) {
				FileList folder = (FileList) folderCache.get(String.valueOf(file.getAid()) + ":" + file.getCid());
				if (folder != null) {
					folder.getFiles().remove(file);
					folder.setFileCount(folder.getFileCount() - 1 > 0 ? folder.getFileCount() - 1 : zero);
					folderCache.put(String.valueOf(parentAid) + ":" + file.getParentCid(), folder);
				}
			}
			// The moved file joins this list only if it is not already there.
			if (!items.contains(file)) {
				items.add(file);
				currentFolder.getFiles().add(file);
				cacheCurrentFolder();
				adapter.notifyDataSetChanged();
			}
			listView.a();
		} else {
			// Outside single-move mode only files (type 1) in mode 1 or 3 are added, and the move
			// state is reset.
			if ((mode == 1 || mode == 3) && file.getType() == 1 && !items.contains(file)) {
				items.add(file);
				currentFolder.getFiles().add(file);
				cacheCurrentFolder();
				adapter.notifyDataSetChanged();
			}
			CommonsService.isSingleMove = false;
			CommonsService.setMoving(false);
		}
	}
	
	/**重命名*/
	protected final void renameItem(DiskFile file,String name){
		String selected = name;
		if (file.getType() == 1) {// 文件重命名
			
			// Files are compared by name without extension, so renaming "report.pdf" to "report"
			// does nothing.
			if(stripExtension(file.getFileName()).equals(selected)) return;
						
		} else if (file.getType() == 0) {// 文件夹重命名
			
			if (file.getFolderName().equals(selected)) {
				return;
			}
			
		}
		
		try {
			selected = new String(selected.getBytes("UTF-8"),"UTF-8");
		} catch (UnsupportedEncodingException e) {

		}
		
		// Names starting with a dot are rejected with a toast and never reach FileService.
		if (selected.startsWith(".")) {
			Context applicationContext = getApplicationContext();
			getString(R.string.tip);
            ToastUtils.show(applicationContext, getString(R.string.message_rename_nodot));
		}else{
			// showProgress registers this screen as FileService's callback before the rename call.
			showProgress("正在重命名");
			FileService.rename(file, selected, DiskApplication.getInstance().getLoginInfo());

		}
		
	}
	
	/**下载*/
	protected final void downloadItems(ArrayList items){
			// An empty or null list clears the selection and shows the no-selection toast instead
			// of downloading.
			if(items!=null&&items.size()>0){
				showProgress((String) null);
                FileService.download(items, DiskApplication.getInstance().getLoginInfo());
			}else{
				selectedItems.clear();
				getString(R.string.tip);
        		ToastUtils.show(this, getString(R.string.message_no_select_file));
			}
	}
	
	public abstract void openUploadWindow(View v);
	
	
	/**添加视图*/
	protected final void addItem(DiskFile file){
		dismissProgressDialog();    
    	if(mode == 1 || mode == 3) {
    		
    		// The folder's file list is rebuilt from the sorted items, so both hold the same order
    		// after the insert.
    		currentFolder.getFiles().clear();
    		items.add(file);
    		Collections.sort(items,new FileComparator());
            currentFolder.getFiles().addAll(items);  
            adapter.notifyDataSetChanged();
    	}
		
	}
	
	/**删除单项：同时更新列表和缓存的文件夹*/
	protected final void removeItem(DiskFile file) {
		
		dismissProgressDialog();    
    	selectedItems.clear(); // 刷新前清空所有选中
    	items.remove(file); // 把ArrayList数据源中当前项删除
		currentFolder.getFiles().remove(file); // 同时把数据源中的项删除
		// Counts drop by one whether the file was a folder or a file.
		itemCount--;
		fileCount--;
		currentFolder.setItemCount(itemCount);
		currentFolder.setFileCount(fileCount);
    	cacheCurrentFolder();
    	adapter.notifyDataSetChanged();
    	
	}

	public final String getCachedList() {
		// Returns null when nothing is cached for the current folder.
		return (String) contentCache.get(currentAid + ":" + currentCid);
	}
	
	protected void onReload() {
		handleNotLoggedIn();
		
		// A progress dialog is shown only while logged out, after handleNotLoggedIn has reset the
		// list state.
		if (!FileService.isLoggedIn()) {
			showProcessing("");
		}
		
	}

	protected void checkLoginState() {
		handleNotLoggedIn();
	}
	
	/**未登录时清空列表视图和选择*/
	private void handleNotLoggedIn() {
		
		// Everything here runs only when FileService reports no login; in mode 1 the footer is
		// detached and the adapter passed to the list again.
		if (!FileService.isLoggedIn()) {    			
			if (mode == 1) {
				adapter.notifyDataSetChanged();
	    		((ListView) listView.l()).removeFooterView(footerView);
	    		listView.a(adapter);
			}
			itemCount = 0; // 刷新前清空
			selectedItems.clear(); // 刷新前清空所有选中
		}
	}
	
	protected void clearSelectionOnBack() {
		selectedItems.clear();
	}

	/**
	 * These listeners and the handler are created with this screen at construction, so they exist
	 * before onCreate and bindListView use them.
	 */
	public View.OnClickListener toolbarClickListener = new EditBarClickListener(this);
	
	public Handler uiHandler = new ListUiHandler(this);

	protected FileItemActionListener itemActionListener = new ItemActionHandler(this);

	private VideoPlayer videoPlayer = null;

	protected final void showDeleteConfirm(final boolean callByMag) {

		// callByMag only chooses between the folder and file wording; both confirm through
		// DeleteConfirmListener.
		new AlertDialog.Builder(getParent() != null ? getParent() : this)
				.setTitle("删除提示")
				.setMessage(callByMag ? "是否删除所选文件夹？" : "是否删除所选文件？")
				.setPositiveButton("删除", new DeleteConfirmListener(this))
				.setNeutralButton(android.R.string.cancel, null).show();
	}

	/**
	 * 打开重命名对话框
	 */
	public final void showRenameDialog(DiskFile file) {
		final NameInputDialog renameInput = new NameInputDialog(
				this, "输入名称");
		
		// Files are prefilled with their name without extension, folders with the folder name; the
		// cursor is then put at the end.
		if (file.getType() == 1) {
			renameInput.setText(stripExtension(file.getFileName()));
		}else if(file.getType() == 0){
			renameInput.setText(file.getFolderName());
		}
		
		renameInput.setSelection(renameInput.getText().toString().length());
		new AlertDialog.Builder(getParent() != null ? getParent() : this)
				.setTitle("重命名")
				.setView(renameInput)
				.setPositiveButton(android.R.string.ok,
						new RenameConfirmListener(this, renameInput))
				.setNeutralButton(android.R.string.cancel,
						new RenameCancelListener(this, renameInput)).show();
	}

	private static String stripExtension(String out) {

		// Cuts at the last dot: "a.tar.gz" gives "a.tar", "notes" stays "notes", ".bashrc" gives
		// "".
		return out.substring(0, out.lastIndexOf(".") != -1 ? out.lastIndexOf(".") : out.length());
	}
	
	protected void showTitleBar() {
		
		titleBar.setVisibility(View.VISIBLE);
		bindButtonListeners();
	
	}

	// listview滚动恢复
	public final void restoreScrollPosition() {
		int position = 0;
		// The stored position is used once and removed; with none saved the list goes to the top.
		if (scrollPositions.get(currentCid) != null) {
			
			position = (Integer) scrollPositions.get(currentCid);
			scrollPositions.remove(currentCid);
			
		}
		
		String positionLog = "================mScrollPositionMap=get=========[" + currentCid + "," + position + "]";
		((ListView) (listView.l())).setSelection(position);
	}
    
    private void updateHomeButton() {
    	// Shown below the root outside select mode; in search mode it is also shown when cid is
    	// not "0", even at the search root.
    	if (!isRootLevel() && !isInSelectMode()) {
        	homeButton.setVisibility(View.VISIBLE);	
        } else {
        	homeButton.setVisibility(View.GONE);
        }
        
		// Example: search root cid "7" with current cid "7" is root, so the first rule hides it
		// and this rule shows it again.
		if (isSearchMode && !"0".equals(currentCid) && !isInSelectMode()) {
			homeButton.setVisibility(View.VISIBLE);
		}
    }
    
	public final boolean isInSelectMode() {

    	// Both 3 and 4 count as selecting, which hides the home button.
    	return mode == 3 || mode == 4;
    
    }
	
	public final void refreshToolbar() {
    	
    	// Any mode other than 1 gets the edit toolbar.
    	if (mode == 1) {
    		showNormalToolbar();
    	} else {
    		showEditToolbar();
    	}
    	
    	updateHomeButton();
    	
    }
	
	public final void initTitleViews() {
		
		// The footer is inflated here without a parent; clearList and handleNotLoggedIn detach it
		// from the ListView.
		footerView = LayoutInflater.from(this).inflate(R.layout.load_data_footer, null);		
		footerView.setVisibility(View.VISIBLE);
		
		loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progress_more);
		loadMoreText = (TextView) footerView.findViewById(R.id.progress_text);		
		
		leftMenuButton = (Button) findViewById(R.id.left_menu_btn);
		rightMenuButton = (Button) findViewById(R.id.right_menu_btn);
		backButton = (Button) findViewById(R.id.back_btn);
		cancelEditButton = (Button) findViewById(R.id.edit_cancel);
		rightButton = (Button) findViewById(R.id.right_btn);
		titleText = (TextView) findViewById(R.id.title_text);
		homeButton = (Button) findViewById(R.id.home_btn);
		
		hiddenSwitchTip = (TextView) findViewById(R.id.hidden_switch_tip);
		hiddenSwitchTip.setVisibility(View.GONE);
	}
    
	public final void showMoreMenu(DiskFile file) {
		// The popup and its views are built once; later calls only change the title and labels.
		if (moreWindow == null) {
			View popupWindowView = getLayoutInflater().inflate(R.layout.disk_file_edit_more_layout, null);
			
			MoreMenuClickListener clickListener = new MoreMenuClickListener(this);
			
			moreTitle = (TextView)popupWindowView.findViewById(R.id.tv_title);
			TextView tv1 = (TextView)popupWindowView.findViewById(R.id.tv_1);
			moreRename = (TextView)popupWindowView.findViewById(R.id.tv_2);
			TextView tv3 = (TextView)popupWindowView.findViewById(R.id.tv_3);
			moreHide = (TextView)popupWindowView.findViewById(R.id.tv_4);
			TextView cancel = (TextView)popupWindowView.findViewById(R.id.tv_cancel);
			// moreRename carries the 移动 label and tv3 the 重命名 label; all five entries share one
			// MoreMenuClickListener.
			tv1.setText("删除");
			moreRename.setText("移动");
			tv3.setText("重命名");
	
			moreRename.setOnClickListener(clickListener);
			tv3.setOnClickListener(clickListener);
			cancel.setOnClickListener(clickListener);		
			tv1.setOnClickListener(clickListener);
			moreHide.setOnClickListener(clickListener);
			
			moreWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable is set so touches outside the popup can dismiss it.
			moreWindow.setBackgroundDrawable(new BitmapDrawable());
			moreWindow.setOutsideTouchable(true);
			moreWindow.setAnimationStyle(R.style.AnimBottom);
			moreWindow.update();
			moreWindow.setTouchable(true);
			moreWindow.setFocusable(true);
			
		}
		
		String title;
		// The entry held in moreRename is shown only for files and hidden for folders.
		if (file.getType() == 1) {
			title = "已选择：" + file.getFileName();
			moreRename.setVisibility(View.VISIBLE);
		} else {
			title = "已选择：" + file.getFolderName();
			moreRename.setVisibility(View.GONE);
		}
		
		moreTitle.setText(title);
		// The hide entry's label follows the file's current hidden state.
		moreHide.setText(file.isHidden() ? "解除隐藏" : "加密隐藏");
		
		moreWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
		
}
