/*
 * Friend-list screen backed by the application's cached friends and groups. onCreate takes
 * references to both lists from the application caches and falls back to an empty list when a
 * cache has no data. It then attaches a FriendSearchCallback and a GridFileAdapter to this
 * activity. Opening and pausing both use the none animation, so no visible transition plays, and
 * createAdapter supplies a FriendListAdapter.
 */
package com.oblefen.androidclient.user.activity;

import android.os.Bundle;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.AdapterBase;
import com.oblefen.androidclient.user.adapter.FriendListAdapter;
import com.oblefen.androidclient.utils.ScrollHelper;

import java.util.ArrayList;

public class SearchlocalFriendActivtiy extends TitleBarActivity {
	
	ArrayList friendList;
	ArrayList groupList;
	ArrayList selectedList = new ArrayList();
	ScrollHelper helper = new ScrollHelper();

	@Override
	protected final AdapterBase createAdapter() {
		return new FriendListAdapter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
		
        if (DiskApplication.getInstance().getFriendCache().getData() != null){
        	 // The friend cache's payload is unwrapped with getList(), while the group cache's
        	 // data is used as the list itself.
        	 friendList =  (ArrayList) DiskApplication.getInstance().getFriendCache().getData().getList();
        }
		else
			friendList = new ArrayList();
		
		if(DiskApplication.getInstance().getGroupCache().getData()!=null){
			groupList = (ArrayList)DiskApplication.getInstance().getGroupCache().getData();
		}else{
			groupList = new ArrayList();
		}
		
		
		attach(new FriendSearchCallback(this));
		attach(new GridFileAdapter(this));

		
	}

	

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
		super.onPause();
	}



}
