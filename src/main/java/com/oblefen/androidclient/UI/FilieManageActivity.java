/*
 * Lets the user browse local storage from a root folder given by the launching intent, tick files
 * and queue them for upload. onCreate reads the account, category and path extras, lists the root
 * with loadFiles and caches that list in dirCache under its path. goToParent walks up using the
 * cache and closes the screen at the root. The check helpers set the checked flag on fileList
 * items, then refresh the adapter, the switcher and the count on the submit button. uploadChecked
 * turns checked items not yet queued into upload tasks, hands them to TransferManager and finishes
 * with RESULT_OK.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem;
import com.main.common.component.upload.manager.task.UploadTask;
import com.oblefen.androidclient.service.CommonsService;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.common.utils.FileTypeUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.NotificationUtils;
import com.main.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilieManageActivity extends BaseActivity{
	LayoutInflater inflater ;
	private ListView listView ;
	private Button uploadSubmit ;
	BaseAdapter adapter;
	ViewSwitcher checkSwitcher ;
	private View emptyView;
	/**
	 * Items the adapter shows for currentDir; replaced when the directory changes, and null after
	 * goToParent finds no cached list.
	 */
	List fileList = new ArrayList();
	TextView headerInfo ;
	private Button uploadPathButton;
	String gid;
	private String aid;
	String cid;
	String uploadTo;
	private String uploadPath;
	/**
	 * Browsing root; onCreate overwrites it from the root_path extra, and reaching it makes back
	 * close the screen.
	 */
	private String rootPath = "/";
	/**
	 * Directory being listed; it starts at rootPath and moves up through File.getParent.
	 */
	String currentDir = "";
	/** 缓存上次浏览的目录 **/
	Map dirCache = new HashMap();
	private View.OnClickListener clickListener = new FileClickListener(this);
	/**
	 * 根据选中的文件数量更新确定按钮
	 * @param size 选中的文件数量
	 */
	private void updateUploadCount(int size){
		// Example: three checked files give the base upload label followed by "(3)"; zero shows
		// the label alone.
		if(size > 0){
			uploadSubmit.setText(getString(R.string.trans_upload)+"("+size+")");
		}else{
			uploadSubmit.setText(getString(R.string.trans_upload));
		}
	}
	 /**
     * 读取当前文件夹内所有文件
     */
	final List loadFiles(){
		System.out.println("=========mDir="+currentDir);
		List list = new ArrayList();
		// listFiles returns null when the path is not a readable directory, and then the empty
		// list is returned without sorting.
		File[] files = new File(currentDir).listFiles();
		if(files != null){
			for (int i = 0 ; i < files.length ; i++){
				// Unreadable entries are left out of the list entirely.
				if(!files[i].canRead()){
					continue;
				}
				FileItem fileItem = new FileItem();
				fileItem.setName(files[i].getName());
				
				//如果是文件夹
				if(files[i].isDirectory()){
					fileItem.setIcon(R.drawable.ic_parttern_icon_folder);
					
					// Type 0 marks folders; for them the size holds the number of child names, or
					// 0 when they cannot be listed.
					fileItem.setType(0);
					if(files[i].list() != null){
						fileItem.setSize(files[i].list().length);
					}else{
						fileItem.setSize(0);
					}
					
					list.add(fileItem);
				}
				//如果是文件
				else{
					String fileName = files[i].getName();// 文件名
					int imageId = NetworkUtils2.getIconId(1, FileTypeUtils.getExtension(files[i].getName()),1);//通过文件名获取图标ID;
					fileItem.setIcon(imageId);					
					// Type 1 marks files; a file is listed only when NetworkUtils2.isAllowedFile
					// accepts its name for this account, and its size is stored as formatted text
					// built from the byte length.
					fileItem.setType(1);
					if(NetworkUtils2.isAllowedFile(aid, fileName)){
						list.add(fileItem);
					}
					fileItem.setSize(NetworkUtils2.formatSize(String.valueOf(files[i].length())));
				}
				
				// The path is set after the item was added, which still reaches it because the
				// list holds the same object.
				fileItem.setPath(files[i].getPath());
				
				
				
			}
		}else{
			return list;
		}
		Collections.sort(list, new FileSortComparator(this));
		return list;
	}
	
	/**
     * 根据选中标记从文件列表中取出选中的项目
     * @return 选中的文件列表,文件列表为null时返回null
     */
	@SuppressWarnings("unchecked")
    final List getCheckedFiles() {
		// A null fileList yields null rather than an empty list, so callers test both null and
		// size.
		if(fileList != null){
			List listChecked = new ArrayList<FileItem>();
			Iterator it = fileList.iterator();
			while (it.hasNext()) {
				FileItem item = (FileItem) it.next();
				if (item.isChecked()) {
					listChecked.add(item);
					String log = "checkedFiles:" + item.getName();
				}
			}
			return listChecked;
		}
		return null;
	}
	
	/**
     * 清除文件列表中选中的标记
     */
	final void clearChecks(){
		Iterator it = fileList.iterator();
		while(it.hasNext()){
			FileItem item = (FileItem) it.next();
			// Only items with a non-null size are touched; checkAll and cancelCheckAll use the
			// same test.
			if(item.getSize() != null){
				item.setChecked(false);
			}
		}
		// Child 0 of the switcher is forced here, unlike checkAll and cancelCheckAll, which toggle
		// with showNext.
		checkSwitcher.setDisplayedChild(0);
		updateUploadCount(0);
	}
	final void showEmptyView(){
		emptyView.setVisibility(View.VISIBLE);
	}
	/**
     * 选中当前目录下的所有文件
     */
	final void checkAll(){
		// hasFile becomes true once any item with a size is checked; if none is, the switcher and
		// count are left alone and a toast says the folder has no files.
		boolean hasFile = false;
		Iterator it = fileList.iterator();
		while(it.hasNext()){
			FileItem item = (FileItem) it.next();
			if(item.getSize() != null){
				item.setChecked(true);
				hasFile = true;
			}
		}
		if(hasFile){
			// showNext flips to the other switcher child, and cancelCheckAll flips back the same
			// way, so the two calls have to alternate.
			checkSwitcher.showNext();
			adapter.notifyDataSetChanged();
			updateUploadCount(getCheckedFiles() != null ? getCheckedFiles().size() : 0);
		}else{
			ToastUtils.show(getApplicationContext(), "当前目录没有文件");
		}
	}
	final void hideEmptyView(){
		emptyView.setVisibility(View.GONE);
	}
	/**
     * 取消所有文件的选中
     */
	final void cancelCheckAll(){
		Iterator it = fileList.iterator();
		while(it.hasNext()){
			FileItem item = (FileItem) it.next();
			if(item.getSize() != null){
				item.setChecked(false);
			}
		}
		checkSwitcher.showNext();
		adapter.notifyDataSetChanged();
		updateUploadCount(0);
	}
	/**
     * 回退到上一级目录
     */
	protected final void goToParent() {
		// The root test is a string comparison, so currentDir must match rootPath exactly for back
		// to close the screen.
		if(currentDir.equals(rootPath)){
			finish();
		}else{
			// Checks are cleared before the list is swapped, because they live on the items of the
			// list being left.
			clearChecks();//清除选中判断符
			currentDir = new File(currentDir).getParent();
			headerInfo.setText(currentDir);
			// The parent list comes only from dirCache; a parent that was never cached gives null,
			// and the empty view is shown.
			fileList = (List) dirCache.get(currentDir);
			if(fileList != null && fileList.size() > 0){
				hideEmptyView();
				adapter.notifyDataSetChanged();
				
			}else{
				showEmptyView();
			}
		}
		
	}
	/**
     * 上传选中的文件
     * 
     * @param checkedFiles
     *            上传的文件目录,FileItem的集合
     */
	 protected final void uploadChecked(List checkedFiles) {
		if (checkedFiles != null && checkedFiles.size() > 0) {

			// 文件的本地路径
			String path;
			// 上传文件名
			String file;

			// 需要添加的文件数
			int addCount = 0;
			// 已经在列表中的文件
			ArrayList<String> existFiles = new ArrayList<String>();
			ArrayList uploadList = new ArrayList();
			Iterator it = checkedFiles.iterator();
			while (it.hasNext()) {
				FileItem item = (FileItem) it.next();
				path = item.getPath();
				file = item.getName();

				// Paths CommonsService already lists are not queued again, and their names go to
				// existFiles for the toast. Example: three checked with one already queued gives
				// addCount 2 and a toast naming that one file.
				if (!CommonsService.isInUploadList(path)) {
					UploadTask task = new UploadTask(aid, cid, path, file);//上传任务
					// A non-empty gid switches the task to group upload.
					if (gid != null && !"".equals(gid)) {
						task.enableGroupUpload();
					}
					addCount++;
					uploadList.add(task);

				} else {
					existFiles.add(file);
				}
			}

			if (addCount > 0) {
				// 显示添加成功的提示
				NotificationUtils.showNotification(
						this,
						getString(R.string.message_upload_add_queue,
								addCount + "个文件"),
						getString(
								R.string.message_notify_upload_msg,
								CommonsService.getUploadCount()),
						20111108,
						MainBossActivity.class, 1102);
				// TransferManager's static gid and cid are set before the tasks are added.
				TransferManager.gid = gid;
				TransferManager.cid = cid;
				TransferManager.addUploadTasks(this,uploadList);//添加到上传队列
			}

			if (existFiles.size() > 0) {
				if (existFiles.size() == 1) {// 如果是单个
					getString(R.string.tip);
					ToastUtils.show(this, existFiles.get(0)
							+ " 已存在于上传列表中");

				} else {
					getString(R.string.tip);
					ToastUtils.show(this, existFiles.size()
							+ "个文件已存在于上传列表中");
				}
			}
			

			// Once at least one file was checked, the screen closes with RESULT_OK even when every
			// file was already queued.
			this.setResult(RESULT_OK);
			this.finish();
		} else {
			getString(R.string.tip);
			ToastUtils.show(this, getString(
					R.string.message_no_select_file));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 101 returns a chosen target folder: its cid replaces the current one, its
		// saveDir label goes on the path button, and any files already checked are uploaded at
		// once.
		case 101:
			if (resultCode == RESULT_OK) {
				cid = data.getStringExtra("cid");
				String path = data.getStringExtra("saveDir");;//文件夹
				uploadPathButton.setText(path);
				if (getCheckedFiles() != null && getCheckedFiles().size() > 0) {
					uploadChecked(getCheckedFiles());
				}
			}
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonsService.activities.add(this);
		boolean sdCardExist = false;
		
		// Mounted and read-only mounted storage both count as present; any other state leaves
		// sdCardExist false, and the screen closes with a toast before any layout is set.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			sdCardExist = true;
		} else if (status.endsWith(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			sdCardExist = true;
		} else if (status.endsWith(Environment.MEDIA_UNMOUNTED)) {
			sdCardExist = false;
		}
		
		boolean canUse = sdCardExist; 
		
		if(!canUse){
			ToastUtils.show(getApplicationContext(), "没有检测到sd卡");
			finish();
			return;
		}
		
		setContentView(R.layout.filemangage);
		gid = getIntent().getStringExtra("gid");  //从上次界面接收来的
		cid = getIntent().getStringExtra("cid"); // 分类ID
		aid = getIntent().getStringExtra("aid"); // 帐户ID
		uploadTo = getIntent().getStringExtra("upload_to");
		uploadPath = getIntent().getStringExtra("upload_path");
		// root_path sets both the browsing root and the starting directory.
		rootPath = getIntent().getStringExtra("root_path");
		currentDir = rootPath;
		inflater = LayoutInflater.from(this);
		listView = (ListView)findViewById(R.id.list);
		uploadSubmit = (Button)findViewById(R.id.upload_submit);
		uploadPathButton = (Button)findViewById(R.id.upload_path);
		adapter = new FileListAdapter(this);
		listView.setAdapter(adapter);
		
		// 标题栏
		Button leftButton = (Button) findViewById(R.id.back_btn);
		TextView titlebarTitle=(TextView)findViewById(R.id.title_text);
		titlebarTitle.setText(R.string.upload_check_file);
		leftButton.setOnClickListener(new BackClickListener(this));
		
		checkSwitcher =  (ViewSwitcher)findViewById(R.id.check_btn_switcher);
		
		//空view
		emptyView = findViewById(R.id.empty_view);
		headerInfo = (TextView)findViewById(R.id.header_info);
		headerInfo.setText(currentDir);
		fileList = loadFiles();
		// The root listing is cached so that goToParent can restore it.
		dirCache.put(currentDir, fileList);
		if(fileList != null && fileList.size() > 0){
			hideEmptyView();
			adapter.notifyDataSetChanged();
			
		}else{
			showEmptyView();
		}
		uploadPathButton.setText(uploadPath);
		uploadSubmit.setOnClickListener(clickListener);
		uploadPathButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new FileItemClickListener(this));
		
		findViewById(R.id.check_all).setOnClickListener(clickListener);
		findViewById(R.id.check_cancel).setOnClickListener(clickListener);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonsService.activities.remove(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks up one folder, and every key, back or not, is reported as handled by
		// returning true.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:			
			goToParent();
			break;
		default:
			break;
		}
		return true;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop.
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
	
	
}
