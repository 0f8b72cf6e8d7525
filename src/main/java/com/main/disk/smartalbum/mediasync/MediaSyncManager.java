/*
 * Keeps the local photo and video library in step with the smart album. init hooks media store
 * observers and a presenter whose callback drives the rest, then asks for storage permission and
 * loads image collections. When images are listed, directory watchers are added and a video load
 * follows. After two listings an update event triggers startDiffSync, which sends a diff or full
 * request. Bus events and the observers re-enter through startDiffSync or the presenter's flag
 * calls, while atomic pending and syncing flags merge repeated load requests into one rerun.
 */
package com.main.disk.smartalbum.mediasync;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;
import com.main.disk.smartalbum.event.SmartAlbumFlagEvent;
import com.main.disk.smartalbum.event.SmartAlbumModelEvent;
import com.main.disk.smartalbum.event.SmartAlbumMoveEvent;
import com.main.disk.smartalbum.event.SmartAlbumSearchEvent;
import com.main.disk.smartalbum.event.SmartAlbumUpdateEvent;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.model.AlbumResponseModel;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.main.partner.user.event.TokenClearEvent;
import com.oblefen.androidclient.R;
import com.melverel.greenDao.DaoManager;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

/**
 * 本地图片,视频同步负责类
 *
 */
public class MediaSyncManager {

    /**
     * Holds the time of the last startDiffSync that was not throttled. It is static and starts at
     * 0, so the first call is never throttled.
     */
    private static long lastSyncTime;


    Context context;

    /**
     * Created in init and null before that, which is why startDiffSync and requestFullSync check
     * it.
     */
    SmartAlbumPresenter syncEngine;
    /**
     * Counts finished listings reported to showPersonList. Reaching exactly 2 sets the first-load
     * flag and posts the update event, and reset returns it to 0.
     */
    int localSyncingCount=0;

    /**
     * Pending flags start true so the first load loop runs at least once. Setting one to true
     * while a load runs makes that loop run again.
     */
    AtomicBoolean imageSyncPending=new AtomicBoolean(true);
    AtomicBoolean videoSyncPending=new AtomicBoolean(true);
    /**
     * True while a permission callback is inside its load loop. handleMessage then only marks work
     * pending instead of starting a second request.
     */
    AtomicBoolean imageSyncing=new AtomicBoolean(false);
    AtomicBoolean videoSyncing=new AtomicBoolean(false);

    //各个目录下所有图片的监听器
    HashMap<String, ImageSdCardObserver> imageWatchers = new HashMap<String, ImageSdCardObserver>();
    /**
     * Keyed by watched path. Holding each observer here keeps it referenced while it watches, and
     * putting a key again replaces the earlier entry.
     */
    HashMap<String, VideoSdCardObserver> videoWatchers = new HashMap<String, VideoSdCardObserver>();


    /**
     * Static locks serialize the image and video load loops across the threads that run the
     * permission callbacks.
     */
    static final Object imageSyncLock = new Object();
    static final Object videoSyncLock = new Object();


    /**
     * Passed to both content observers for their callbacks, and the target of messages routed to
     * handleMessage.
     */
    private Handler handler=new SyncHandler(this);


    MediaSyncManager(){

    }

    /**
     * No init runs here, so init must be called before any sync work that uses context or the
     * presenter.
     */
    public static MediaSyncManager getInstance(){
        return ManagerHolder.instance;
    }



    /**
     * 启动同步逻辑
     *
     */
    public void init(Context context){
        // Registered first so the event methods below can receive events.
        EventBusUtils.registerIfAbsent(this);

        this.context=context;


        // The true argument includes notifications for descendant URIs, delivered through handler.
        ContentResolver resolver=context.getContentResolver();
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new ImageContentObserver(this,handler));
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, new VideoContentObserver(this,handler));

        // Built before requestImageSync because the permission callback calls syncEngine.
        // syncCallback receives every presenter result.
        syncEngine=new SmartAlbumPresenter(syncCallback,
                new SmartAlbumRepository(new SmartAlbumRequests(context),
                        new SmartAlbumLocalDataSource(context, ProgressDispatcher.getInstance())));


        requestImageSync();

    }


    /**
     * 开始同步图片相册，短时间内重复执行会被拦截
     *
     */
    public void startDiffSync(){

        Logger.debug("first-----"+"initDiffPhoto");
        // The throttle check comes first, so a call that later stops for lack of a user still
        // updates the last sync time.
        if(isThrottled(500)){
            return ;
        }
        if(!AccountManager2.hasUserModel()){
            return;
        }

        // Saved diff parameters lead to a diff request. With none but a loaded photo list, a full
        // list request is sent instead; with neither, nothing happens.
        if(SmartAlbumPrefs.hasPhotoDiffParams()){
            if(syncEngine!=null){
                syncEngine.loadDiffPhotos(AlbumActionType.SWITCH_LOCAL_CLOUD.getCode(),true, 0,5000);
            }
        }else if(SmartAlbumPrefs.isPhotoListLoaded()){
            requestFullSync();
        }
    }

    /**
     * 同步时间间隔小于指定间隔时限流
     * @param throttleMillis 毫秒
     * @return 同步时间间隔是否小于指定间隔
     */
    private boolean isThrottled(long throttleMillis) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastSyncTime;
        // Example: last sync at 10,000 ms and now 10,300 gives a diff of 300, so the call is
        // throttled and lastSyncTime is kept, which means the window is not extended. At 10,600
        // the diff is 600, the call passes and 10,600 is stored. A zero or negative diff also
        // passes.
        if (diff > 0 && diff < throttleMillis) {
            return true;
        }
        lastSyncTime=currentTime;
        return false;
    }

    private void requestFullSync(){
        if(syncEngine!=null){
            syncEngine.loadPhotoList(-1,0,5000);
        }
    }

    /**
     * 照片的标记状态发生变更事件
     *
     * @param event event
     */
    public void onEventMainThread(SmartAlbumFlagEvent event) {
        // The cached list is cleared at once, then the resync is delayed by an amount chosen from
        // the cloud photo count.
        SmartAlbumNavigator.clearListCache();
        long count= DaoManager.getInstance().queryCloudsPhotos().count();
        long delay=3000;
        // Example: 4,000 photos falls in 3001–5000 and gives 1,800 ms; 500 photos reaches the else
        // branch and gives 800 ms; 20,000 gives 3,500 ms. The initial 3000 is always overwritten.
        if(count>1000 && count<=3000){
            delay=1200;
        }else if(count>3000 && count<=5000){
            delay=1800;
        }else if(count>5000 && count<=8000){
            delay=2400;
        }else if(count>8000 && count<=12000){
            delay=3000;
        }else if(count>12000){
            delay=3500;
        }else {
            delay=800;
        }
        // The delayed startDiffSync still passes through its 500 ms throttle, so flag events that
        // fire close together can collapse into one request.
        Observable.timer(delay,TimeUnit.MILLISECONDS).subscribe(this::onSyncDelayed, Throwable::printStackTrace);
    }

    private void onSyncDelayed(Long delay){
        startDiffSync();
    }

    public void onEventMainThread(SmartAlbumMoveEvent event) {
        handler.postAtTime(this::startDiffSync, 500);
    }


    public void onEventMainThread(SmartAlbumUpdateEvent event) {
        startDiffSync();
    }

    /**
     * After a token clear, startDiffSync stops at its account check if no user model remains.
     */
    public void onEventMainThread(TokenClearEvent event) {
        startDiffSync();
    }


    private void addImageWatchers(Collection<SmartAlbumTagItem> collection){
        try {
            // Null or empty input returns before logging. Each item is reduced to its parent
            // directory, so many files in one folder share a single watcher.
            if(collection==null || collection.isEmpty()){
                return;
            }
            for(SmartAlbumTagItem model:collection){
                String path=getParentPath(model.getPath());
                if(!imageWatchers.containsKey(path)){
                    ImageSdCardObserver observer= new ImageSdCardObserver(this,path);
                    imageWatchers.put(path,observer);
                    observer.startWatching();
                }
            }
            Logger.info("addImageSDCardListeners： " + collection.size());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors addImageWatchers but fills videoWatchers with VideoSdCardObserver instances.
     */
    final void addVideoWatchers(Collection<SmartAlbumTagItem> collection){
        try {
            if(collection==null || collection.isEmpty()){
                return;
            }
            for(SmartAlbumTagItem model:collection){
                String path=getParentPath(model.getPath());
                if(!videoWatchers.containsKey(path)){
                    VideoSdCardObserver observer= new VideoSdCardObserver(this,path);
                    videoWatchers.put(path,observer);
                    observer.startWatching();
                }
            }
            Logger.info("addVideoSDCardListeners： " + collection.size());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the text before the last separator; for example, /sdcard/DCIM/a.jpg gives
     * /sdcard/DCIM. A path without a separator makes lastIndexOf return -1 and substring throw,
     * and a null path also throws; both yield an empty string, which then becomes a map key and a
     * watched path.
     */
    private static String getParentPath(String path){
        try {
            return path.substring(0,path.lastIndexOf(File.separatorChar));
        }catch (Exception e){
            return "";
        }
    }

    void handleMessage(Message msg){
        // A what of 1 is an image request and 2 a video request; other values are ignored. If that
        // loop is already running, only the pending flag is set and the running loop picks it up.
        switch (msg.what) {

            case 1:
                imageSyncPending.set(true);
                if (!imageSyncing.get()) {
                    requestImageSync();
                }
                break;
            case 2:
                videoSyncPending.set(true);
                if (!videoSyncing.get()) {
                    requestVideoSync();
                }
                break;
        }
    }

    /**
     * 请求读取存储权限，授予后同步本地图片
     *
     */
    private void requestImageSync(){
        // The load loop runs only in the granted callback, so without permission no image load
        // starts.
        PermissionRequest permissionRequest=new PermissionRequest(context);
        permissionRequest.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getString(R.string.permission_sdcard_message));
        permissionRequest.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permission, int type, int position, boolean checked) {
                synchronized (imageSyncLock) {


                    imageSyncing.set(true);
                    long startTime = SystemClock.uptimeMillis();

                    // Clearing the flag before loading means a request set during
                    // loadAllCollections is seen by the check after it and causes one more pass.
                    // Several requests during one load collapse into a single rerun.
                    while (imageSyncPending.get()) {
                        imageSyncPending.set(false);

                        syncEngine.loadAllCollections();

                        if (!imageSyncPending.get()) {
                            break;
                        }
                        Logger.info("startSyncImageDataLocked again");
                    }

                    long elapsed = SystemClock.uptimeMillis() - startTime;
                    Logger.info("performSyncImage:" + elapsed);
                    imageSyncing.set(false);
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permission, int type, int position) {
                return true;
            }
        });
        permissionRequest.start();
    }

    /**
     * 请求读取存储权限，授予后同步本地视频
     *
     */
    final void requestVideoSync(){

        PermissionRequest permissionRequest=new PermissionRequest(context);
        permissionRequest.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getString(R.string.permission_sdcard_message));
        permissionRequest.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permission, int type, int position, boolean checked) {
                synchronized (videoSyncLock) {


                    videoSyncing.set(true);
                    long startTime = SystemClock.uptimeMillis();

                    while (videoSyncPending.get()) {
                        videoSyncPending.set(false);

                        // Loads with loadLocalCollections; otherwise this loop mirrors the image
                        // loop in requestImageSync.
                        syncEngine.loadLocalCollections();

                        if (!videoSyncPending.get()) {
                            break;
                        }
                    }

                    long elapsed = SystemClock.uptimeMillis() - startTime;
                    Logger.info("performSyncVideos:" + elapsed);
                    videoSyncing.set(false);
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permission, int type, int position) {
                return true;
            }
        });
        permissionRequest.start();
    }


    /**
     * Drops the bus registration and releases the presenter, then rearms both pending flags and
     * clears the counter. The null token removes every queued callback and message on handler.
     */
    public void reset(){
        EventBusUtils.unregisterIfRegistered(this);
        if(syncEngine!=null){
            syncEngine.release();
        }
        localSyncingCount=0;
        imageSyncPending.set(true);
        videoSyncPending.set(true);
        handler.removeCallbacksAndMessages(null);
    }



    /**
     * Caches the page first, then posts the model event followed by a search event.
     */
    private void onMediaChanged(PhotoPage albumModel){
        SmartAlbumNavigator.saveListCache(albumModel);
        SmartAlbumModelEvent.post(albumModel);
        SmartAlbumSearchEvent.post();
    }


    /**
     * Presenter callback that drives the local sync chain and republishes results as events.
     */
    private SmartAlbumView syncCallback=new SmartAlbumEmptyView(){
        @Override
        public void showPersonList(boolean isVideo, Collection<SmartAlbumTagItem> list) {
            // An image listing adds watchers and then starts the video load, so every image
            // listing is followed by a video request.
            if(isVideo){
                addVideoWatchers(list);
            }else {
                addImageWatchers(list);
                requestVideoSync();
            }
            localSyncingCount++;
            Logger.debug("onSyncMediaStoreFinish end---isVideo："+isVideo+"----localSyncingCount："+ localSyncingCount);
            // Because this is an equality check, only the second listing after init or reset posts
            // the update event. The first-load flag is written only while it is still unset.
            if(localSyncingCount==2){
                if(!SmartAlbumPrefs.isFirstLoadLocal()){
                    SmartAlbumPrefs.setFirstLoadLocal(true);
                    Logger.debug("onSyncMediaStoreFinish setFirstLoadLocalPhoto："+isVideo
                    );
                }

                SmartAlbumUpdateEvent.post();

            }
        }

        @Override
        public void showResult(boolean isvideo,String message) {
            // Prefixes the message with the Chinese word for video or photo.
            ToastUtils.show(context,(isvideo?"视频":"照片")+message, 2);
        }

        @Override
        public void showProgress(boolean show) {
            // Posts an update event whether show is true or false.
            SmartAlbumUpdateEvent.post();
        }

        @Override
        public void showStatus(AlbumResponseModel resultModel) {

        }

        @Override
        public void updateAlbum(PhotoPage model) {
            onMediaChanged(model);
        }

        @Override
        public void showAlbumDetailState(PhotoPage model,boolean isVideo) {
            onMediaChanged(model);
        }

        @Override
        public void deleteAlbum(PhotoPage model) {
            // Each index key is requested with its list joined by commas, so [a, b] becomes a,b. A
            // null or empty map makes no request.
            Map<String, List<String>> indexs=model.getIndexMap();
            if(indexs==null || indexs.isEmpty()){
                return;
            }
            for(Map.Entry<String, List<String>> entry:indexs.entrySet()){
                syncEngine.loadAlbumStats(entry.getKey(), TextUtils.join(",", entry.getValue()));
            }
        }
    };

}
