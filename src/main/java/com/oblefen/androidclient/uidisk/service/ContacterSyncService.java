/*
 * Keeps a static, key-sorted cache of per-contact entries (version, hash, field detail) in line
 * with the device contacts, and can trigger a backup. onCreate builds the BackupTask source and
 * the hasher, creates an empty cache, registers observers on the call log and raw contacts, and
 * starts a HandlerThread; requestUpdate posts message 0 to a SyncHandler on that thread.
 * updateCacheData refreshes changed entries, adds new ones, drops vanished keys, then rereads the
 * auto-backup preference. cacheReady is false while a rebuild runs, so callers of isCacheReady can
 * tell the cache is partial.
 */
package com.oblefen.androidclient.uidisk.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.oblefen.androidclient.uidisk.ContactPrefKeys;
import com.oblefen.androidclient.uidisk.logic.AppConfig;
import com.oblefen.androidclient.uidisk.logic.BackupTask;
import com.oblefen.androidclient.uidisk.logic.BackupTaskBuilder;
import com.oblefen.androidclient.uidisk.logic.ContactHashHelper;
import com.oblefen.androidclient.uidisk.model.CacheEntry;
import com.oblefen.androidclient.uidisk.model.CacheEntryBuilder;
import com.oblefen.androidclient.uidisk.model.ContactInfo;
import com.oblefen.androidclient.utils.HashUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class ContacterSyncService extends Service {
	
	/**
	 * This maps a contact key to a CacheEntry; it is null until onCreate first runs, is replaced
	 * by an empty TreeMap on each onCreate, and is cleared in onDestroy.
	 */
	static TreeMap contactCache;
	BackupTask contactSource;
	ContactHashHelper contactHasher;
	static boolean cacheReady = false;
	private ActionReceiver actionReceiver;
	Handler syncHandler = null;
	int intervalMillis = 1000;
	private final int stateIdle = 0;
	private final int stateRunning = 1;
	/**
	 * This stays null until onCreate runs, so getInstance returns null before then.
	 */
	static ContacterSyncService instance = null;//单例
	boolean autoBackupEnabled = false;
	private String logTag = ContacterSyncService.class.getName();
	
	public static ContacterSyncService getInstance() {
		return instance;
	}
	static void logMessage(ContacterSyncService service, String msg){
		service.log(msg);
	}
	private void log(String msg){
		if( AppConfig.debug ){
			com.tencent.mm.sdk.b.a_2.c(logTag, msg);
		}
	}
	
	// Rebuilds the cache from the current contacts: refreshes changed entries, adds new ones, drops removed ones
	static void updateCacheData(ContacterSyncService service){
		service.log("==updateCacheData==");
		// The flag stays false through both passes and the preference read, and is set true only
		// near the end.
		cacheReady = false;
		Map currentContacts = service.contactSource.getContactMap();
		service.log("update==updateCacheData==currentContactMap.size():"+currentContacts.size());
		for( Map.Entry entry : (Set<Map.Entry>) currentContacts.entrySet() ){
			String key = (String) entry.getKey();
			ContactInfo contact = (ContactInfo) entry.getValue();
			if( contactCache.containsKey(key) ){
				String version = contact.getVersion();
				CacheEntry cached = (CacheEntry) contactCache.get(key);
				// Versions are compared ignoring case, and equal versions leave the entry
				// untouched. If the version changed but the hash string is null or empty, the new
				// version is still stored while the hash and detail keep their old values.
				if( !version.equalsIgnoreCase(cached.getVersion()) ){
					cached.setVersion(version);
					String hashString = service.contactSource.buildHashString(contact);
					if( hashString != null && hashString.length() > 0 ){
						cached.setHash(HashUtil.hash(hashString));
						HashMap fieldMap = service.contactHasher.getFieldMap(contact);
						StringBuffer buffer = new StringBuffer();
						ContactHashHelper.appendFields(fieldMap, buffer);
						cached.setDetail(buffer.toString());
						continue;
					}
					service.log("0updateCacheData==hashString == null=="+contact.getName());
				}
				continue;
			}
			String version = contact.getVersion();
			String hashString = service.contactSource.buildHashString(contact);
			if( hashString != null && hashString.length() > 0 ){
				String hash = HashUtil.hash(hashString);
				HashMap fieldMap = service.contactHasher.getFieldMap(contact);
				StringBuffer buffer = new StringBuffer();
				ContactHashHelper.appendFields(fieldMap, buffer);
				// New entries get id "-1" plus the version, hash and joined field detail; a new
				// contact with no hash string is only logged and never enters the cache.
				CacheEntry newEntry = CacheEntryBuilder.create().setId("-1").setDetail(buffer.toString()).setVersion(version).setHash(hash).build();
				contactCache.put(key, newEntry);
				continue;
			}
			service.log("1==updateCacheData==hashString null=="+contact.getName());
		}
		// Removals are collected first and applied in a second loop, because removing from the
		// TreeMap while iterating its entrySet would throw ConcurrentModificationException.
		ArrayList<String> removedKeys = new ArrayList<>();
		for( Map.Entry entry : (Set<Map.Entry>) contactCache.entrySet() ){
			if( !currentContacts.containsKey(entry.getKey()) ){
				removedKeys.add((String) entry.getKey());
			}
		}
		for( String key : removedKeys ){
			contactCache.remove(key);
		}
		// The preference is read again on every update, so a change made through setAutoBackup
		// applies from the next pass; it defaults to false.
		service.autoBackupEnabled = service.getSharedPreferences(ContactPrefKeys.getInstance().getPrefsName(),0).getBoolean(ContactPrefKeys.getInstance().getAutoBackupKey(), false);
		service.log("==updateCacheData=="+service.autoBackupEnabled);
		cacheReady = true;
		if( service.autoBackupEnabled ){
			service.contactSource.backup();
		}
	}
	
	/**
	 * For each entry whose isModified is true, the synced version is set to the current version.
	 * This needs onCreate to have run, because contactCache is null before then.
	 */
	public static void updateMarkedContacts(){
		Iterator iter = ContacterSyncService.getContactCache().entrySet().iterator();
		while( iter.hasNext() ){
			Entry<String,CacheEntry> e = (Entry)iter.next();
			if( e.getValue().isModified() ){
				e.getValue().setSyncedVersion(e.getValue().getVersion());
			}
		}
	}
	public static boolean isCacheReady(){
		return cacheReady;
	}
	public final void setAutoBackup(boolean isOpen){
		log("==setAutoBackup=="+"isOpen:"+isOpen);
		SharedPreferences settings = getSharedPreferences(ContactPrefKeys.getInstance().getPrefsName(),0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(ContactPrefKeys.getInstance().getAutoBackupKey(), isOpen);
		editor.commit();
	}
	public final void requestUpdate(){
		log("==orderUpdate==");
		// Requests are merged: three calls made before the handler thread takes message 0 queue
		// only one message. syncHandler is created in onCreate, so this must not run earlier.
		boolean hasMessage = syncHandler.hasMessages(0);
		if( !hasMessage ){
			syncHandler.sendEmptyMessage(0);
		}
	}
	static public TreeMap getContactCache(){
		return contactCache;
	}
	/**
	 * onDestroy calls this to undo the registrations made in onCreate or registerObservers.
	 */
	public final void unregisterObservers(){
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(rawContactObserver);
	}
	public final void registerObservers(){
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
		getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI, true, rawContactObserver);
		requestUpdate();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Both observers are built during field initialization with Handlers on the constructing
	 * thread, before onCreate registers them.
	 */
	public ContentObserver rawContactObserver = new RawContactObserver(this, new Handler());
	private ContentObserver callLogObserver = new CallLogObserver(this, new Handler());
	
	@Override
	public void onCreate() {
		super.onCreate();
		log("==onCreate==");
		BackupTaskBuilder builder = new BackupTaskBuilder();
		builder.context = this;
		contactSource = builder.build();
		contactHasher = new ContactHashHelper(this);
		contactCache = new TreeMap();
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
		getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI, true, rawContactObserver);
		instance = this;//单例
		// Messages from requestUpdate are handled on this thread's looper, not on the main thread.
		HandlerThread thread = new HandlerThread("handlerThread");
		thread.start();

		syncHandler = new SyncHandler(this ,thread.getLooper() );
		actionReceiver = new ActionReceiver(this);
		IntentFilter actionFilter = new IntentFilter();
		// The receiver listens only for this one action string.
		actionFilter.addAction("com.oblefen.androidclient.uidisk.service");
		registerReceiver(actionReceiver, actionFilter);
		// Below API 18 the service goes foreground with an empty Notification and id 10, and
		// onDestroy stops it under the same check.
		if( Build.VERSION.SDK_INT < 18){
			startForeground(10, new Notification());
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterObservers();
		unregisterReceiver(actionReceiver);
		if( contactCache != null ){
			contactCache.clear();  
		}
		if( Build.VERSION.SDK_INT < 18){
			stopForeground(true);
		}
		// After cleanup, the whole process is killed, so static state such as contactCache,
		// cacheReady and instance is lost with it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		log("==onStart==");
		// Each start request asks for a cache update, and requests that arrive close together are
		// merged by requestUpdate.
		requestUpdate();
	}
}
