/*
 * A screen that lists the songs of the disk music folder with id "0". onCreate fills the list from
 * that folder in MusicManager's library. When the folder is missing or empty, it starts a
 * FileService load with this activity as callback instead. Play and stop go through MusicManager's
 * player and refresh the adapter afterwards. songs is the same list the MusicAdapter shows, so it
 * is changed in place and followed by notifyDataSetChanged. The activity joins
 * CommonsService.listeners in onCreate and leaves it in onDestroy.
 */
package com.melverel.music.activity;

import com.main.disk.music.activity.MusicBaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.callback.FileOpCallback;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.FileList;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.service.FileService;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.music.MusicFolder;
import com.melverel.music.MusicInfo;
import com.melverel.music.MusicManager;
import com.melverel.music.adapter.MusicAdapter;
import com.melverel.music.loader.MusicLoader;

import java.util.ArrayList;

public class DiskMusicAllListActivity extends MusicBaseActivity implements FileOpCallback {
	
	@Override
	protected final void loadCurrentSong() {
        // currentFolder must be set before this runs. Its id becomes the library's current folder
        // before the loader is asked for the song.
        showLoading();
        MusicManager.getInstance().getLibrary().setCurrentFolderId(currentFolder.getFolderId());
        loader.loadSong(currentFolder.getSourceId(), currentFolder.getFileId(), currentFolder.getFolderId(), currentFolder.getFileCode());
    }

    @Override
    protected final void onStopClicked() {
        MusicManager.getInstance().getPlayer().stop();
        // Refreshes the rows after stopping playback.
        this.adapter.notifyDataSetChanged();
    }

	@Override
	protected final void onPlayClicked() {
		
        // Playback starts only with a current playlist. A network type of -1 counts as no network
        // and shows a toast instead.
        if (MusicManager.getInstance().getLibrary().getCurrentPlaylist() != null) {
        	if(NetworkUtils.getNetworkType(getApplicationContext()) !=  -1){
                this.showLoading();
                MusicManager.getInstance().getPlayer().play();
                this.adapter.notifyDataSetChanged();
            }else{
                ToastUtils.show(getApplicationContext(), "网络异常");
            }
        }
	}

	/**
	 * songs and handler are created here, before onCreate. initListView hands songs to the
	 * adapter, and onCreate builds the loader on handler.
	 */
	public DiskMusicAllListActivity() {
		songs = new ArrayList();
		handler = new MusicHandler(this);
	}

	// 把网盘文件列表转换成歌曲列表
	static ArrayList toMusicInfoList(ArrayList list) {
		ArrayList result = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			MusicInfo info = new MusicInfo();
			DiskFile file = (DiskFile) list.get(i);
			info.setFileId(file.getFileId());
			info.setName(file.getFileName());
			info.setFileCode(file.getFileCode());
			// The file id doubles as the source id. Folder id "0" is the id onCreate looks up in
			// the library. Input order is kept, and an empty input gives an empty list.
			info.setSourceId(file.getFileId());
			info.setFolderId("0");
			info.setDescription("");
			result.add(info);
		}
		return result;
	}

	@Override
	public final void onMessage(String s) {
		// obtainMessage binds the message to handler and sendToTarget queues it, so the string is
		// handled on the handler's looper with what 18.
		Message message = handler.obtainMessage();
		message.obj = s;
		message.what = 18;
		message.sendToTarget();
	}

	@Override
	public final void onFilesLoaded(ArrayList arraylist) {
		
	}

	@Override
	public final void onFilesRemoved(ArrayList arraylist) {
		
	}

	/**
	 * Shared with the adapter, so it must be mutated in place rather than replaced.
	 */
	ArrayList songs;
	private Handler handler;
	MusicLoader loader;
	MusicAdapter adapter;
	/**
	 * Read by loadCurrentSong for its folder, source, file and code values.
	 */
	MusicInfo currentFolder;
	
	View headerView;
	  @Override
	  protected final void initListView() {
	        // The adapter wraps this same songs instance, so later clear and addAll calls show up
	        // after notifyDataSetChanged.
	        adapter = new MusicAdapter(this, songs,  new AdapterCallback(this));
	        // The header is inflated without a parent and added as a non-selectable header before
	        // setAdapter, which older ListView versions require.
	        headerView = LayoutInflater.from(this).inflate(
					R.layout.commons_header_info_layout, null);
			((ListView) listView.getRefreshableView())
					.addHeaderView(headerView, null, false);
	        listView.setAdapter(adapter);
	        listView.setOnItemClickListener(new FolderListener(this));
	    }
	  
	  @Override
	  protected final void onResult(String s, String s1) {
	        MusicLoader musicLoader = loader;
	    }

	    /**
	     * Delegates the folder load to the loader built in onCreate.
	     */
	    @Override
	    protected final void loadFolder(String s) {
	        loader.loadFolder(s);
	    }

	    @Override
	    protected final void onClear() {
	    }

	    @Override
	    protected final void onLoadMore() {
	    }

	    @Override
	    protected final void onRefresh() {
	    }

	    
		@Override
		public final void onFileDeleted(DiskFile df) {
			
		}

		
		@Override
		public final void onFileRenamed(DiskFile df) {
			
		}

		
		@Override
		public final void onFileAdded(DiskFile df) {
			
		}

		
		@Override
		public final void onFileListLoaded(FileList fl, boolean flag) {
			
		}

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Registration here pairs with the removal in onDestroy.
	        CommonsService.listeners.add(this);
	        initViews();
	        setEmptyImage(R.drawable.music_list_no_data);
	        titleView.setText("\u7F51\u76D8\u6B4C\u66F2");
	        loader = new MusicLoader(handler);
	        MusicFolder musicfolder = MusicManager.getInstance().getLibrary().getFolder("0");
	    	// A null folder or a song count of zero or less triggers a fresh file load. Otherwise
	    	// the cached songs are shown at once.
	    	if (null == musicfolder || musicfolder.getSongCount() <= 0) {
	    		FileService.init(this);
	    		FileService.setCallback(this);
				FileService.setRefresh(true);
				DiskApplication.getInstance().clearCache();
				// The FileService callback and refresh flag are set, and the application cache is
				// cleared, before the load starts.
				FileService.loadFiles("1", "0", "3", false, 0, 65535, "", "", "", false);
	    	}else{
	    		showContent();
	            // Refills songs in place. The header then shows the new count, for example 12
	            // songs gives a header built from 12.
	            songs.clear();
	            songs.addAll(musicfolder.getSongs());
	            adapter.notifyDataSetChanged();
	            headerView.findViewById(R.id.header_info).setVisibility(
						View.VISIBLE);
				((TextView) headerView.findViewById(R.id.header_info)).setText("共 "
						+ songs.size() + " 首歌");
	    	}
	    }

	    @Override
	    protected void onResume() {
	    	super.onResume();
	        // Re-renders only when there are rows to show, so an empty list is left alone.
	        if (adapter != null && adapter.getCount() > 0) {
	            adapter.notifyDataSetChanged();
	        } 
	    }

	    
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Removing the activity here stops CommonsService.listeners from keeping a reference
	        // to it after destroy.
	        CommonsService.listeners.remove(this);
	    }
	    
}
