/*
 * Keeps a local greenDAO database in step with the Android MediaStore and with cloud photo lists,
 * and builds PhotoPage results from the merged records. MediaStore scans read a cursor, hash each
 * existing file with SHA-1, insert rows for new content and delete rows whose content is gone.
 * Cloud Photo maps are written keyed by file id. The query methods join local rows and cloud rows
 * on SHA-1, drop private items, sort, and count videos apart from the rest. The public Flowable
 * methods defer this blocking work until subscription and emit one value and then complete. The
 * cached page from SmartAlbumNavigator, when present, is read or edited in place of a database
 * query.
 */
package com.main.disk.smartalbum.localdata;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.HashUtils;
import com.main.disk.smartalbum.event.SmartAlbumDataEvent;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.mediasync.ProgressDispatcher;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.main.disk.smartalbum.model.Album;
import com.main.disk.smartalbum.model.AlbumCover2;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.model.AlbumGroups;
import com.main.disk.smartalbum.model.AlbumGroupModel;
import com.main.disk.smartalbum.model.FileItem;
import com.main.disk.smartalbum.model.Photo;
import com.main.disk.smartalbum.model.EncryptAlbumItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.PhotoBackupDao;
import com.oblefen.androidclient.service.MediaHelper;
import com.melverel.greenDao.CloudsPhotoEntityDao;
import com.melverel.greenDao.DaoManager;
import com.melverel.greenDao.DaoSession;
import com.melverel.greenDao.LocalPhotoEntityDao;
import com.melverel.greenDao.PersonPhotoEntityDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.WhereCondition;

import static io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER;

/**
 * 相册的本地数据处理类
 */

public class SmartAlbumLocalDataSource {

    /**
     * Bound one-to-one to the "mime_type=?" placeholders that buildImageSelection builds from this
     * same array, so adding or removing an entry keeps placeholders and arguments in step. In the
     * per-path image query, two date bounds are appended after these five values.
     */
    private static final String[] imageMimeTypes = new String[]{"image/jpeg", "image/png", "image/gif", "image/webp", "image/bmp"};

    /**
     * Columns read back by name through getColumnIndex, so their order here does not matter. Only
     * the columns listed here can be read from the cursor.
     */
    private static final String[] imageProjection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};

    /**
     * Same columns as the image projection plus DURATION. The Images.Media constants name the
     * shared MediaColumns columns, so they resolve the same way on the video table. DURATION is
     * read in milliseconds and stored in whole seconds.
     */
    private static final String[] videoProjection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Video.Media.DURATION};

    /**
     * Used in place of the filter list when no MIME filtering is needed. Its length of zero makes
     * buildVideoSelection add no "mime_type !=?" clauses, so the empty argument array still
     * matches the selection.
     */
    private static final String[] noMimeArgs = new String[]{};
    /**
     * 应用需要过滤的视频文件类型
     */
    private static final String[] filteredMimeTypes = new String[]{"", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            ""};

    /**
     * Read by queryNoBackupPhotos for the set of paths already backed up and for the per-user
     * backup-enabled check.
     */
    public PhotoBackupDao backupHelper;
    /**
     * Running count of MediaStore rows visited, posted to progressListener. Only
     * emitImageStoreScan resets it, so a video scan that follows an image scan keeps counting on
     * from the image total.
     */
    private int scanCount = 0;
    private final Context context;
    /**
     * Left null by the single-argument constructor; loadAllLocalMedia checks for null before each
     * post.
     */
    private ProgressDispatcher progressListener;

    /**
     * Without a listener, scans run and update the database but report no progress.
     */
    public SmartAlbumLocalDataSource(Context context) {
        this.context = context;
        backupHelper = new PhotoBackupDao(context);
    }

    /**
     * The listener gets one postProgress call per MediaStore row visited during a full scan.
     */
    public SmartAlbumLocalDataSource(Context context, ProgressDispatcher listener) {
        this.context = context;
        this.progressListener = listener;
        backupHelper = new PhotoBackupDao(context);
    }

    /**
     * 同步系统媒体库的图片数据
     */
    public Flowable<Collection<com.main.disk.smartalbum.data.SmartAlbumTagItem>> scanImageStore() {
        // Nothing is scanned until a subscriber arrives. The scan then runs on the subscribing
        // thread and emits one collection.
        return Flowable.create(this::emitImageStoreScan, BUFFER);
    }

    /**
     * 同步系统媒体库的图片数据
     *
     * @param emitter
     */
    private void emitImageStoreScan(FlowableEmitter<Collection<com.main.disk.smartalbum.data.SmartAlbumTagItem>> emitter) {
        // Resetting here makes progress for each full image scan start again from one.
        scanCount = 0;
        long startTime = System.currentTimeMillis();
        // Besides returning the map, this call inserts new image rows and deletes stale ones. It
        // returns null when the MediaStore has no matching images, after clearing every image row,
        // so the next line sends an empty list instead of null.
        Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> imageMap = loadImageMap();
        emitter.onNext(imageMap != null ? imageMap.values() : new ArrayList<>());
        emitter.onComplete();

        Logger.debug("onSyncMediaStoreWithImage：" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Works like the image scan, but scanCount is not reset, so progress carries on from any
     * earlier count.
     */
    public Flowable<Collection<com.main.disk.smartalbum.data.SmartAlbumTagItem>> scanVideoStore() {
        return Flowable.create(this::emitVideoStoreScan, BUFFER);
    }

    private void emitVideoStoreScan(FlowableEmitter<Collection<com.main.disk.smartalbum.data.SmartAlbumTagItem>> emitter) {
        long startTime = System.currentTimeMillis();
        // Returns null, after clearing all video rows, when the MediaStore holds no matching
        // videos.
        Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> videoMap = loadVideoMap();
        emitter.onNext(videoMap != null ? videoMap.values() : new ArrayList<>());
        emitter.onComplete();

        Logger.debug("onSyncMediaStoreWithVideo：" + (System.currentTimeMillis() - startTime));
    }

    /**
     * The path names a single file. Passing added as true looks the file up in the MediaStore and
     * inserts it. Passing false removes local rows for that exact path. The emitted 1 only signals
     * that the work is done.
     */
    public Flowable<Integer> scanImagesOfPath(String path, boolean added) {
        return Flowable.create(emitter -> emitImagesOfPath(path, added, emitter), BUFFER);
    }

    private void emitImagesOfPath(String path, boolean isAdded, FlowableEmitter<Integer> emitter) {
        //得到当前path下的新增文件,然后比对
        long startTime = System.currentTimeMillis();
        // The second argument false selects the image table for the MediaStore lookup.
        syncLocalWithPath(path, false, isAdded);
        emitter.onNext(1);
        emitter.onComplete();
        Logger.debug("onSyncMediaStoreWithImageOfPath：" + (System.currentTimeMillis() - startTime));
    }

    public Flowable<Integer> scanVideosOfPath(String path, boolean added) {
        return Flowable.create(emitter -> emitVideosOfPath(path, added, emitter), BUFFER);
    }

    private void emitVideosOfPath(String path, boolean isAdded, FlowableEmitter<Integer> emitter) {
        //得到当前path下的新增文件,然后比对
        long startTime = System.currentTimeMillis();
        // The second argument true selects the video table and the video selection.
        syncLocalWithPath(path, true, isAdded);
        emitter.onNext(1);
        emitter.onComplete();
        Logger.debug("onSyncMediaStoreWithVideoOfPath：" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 指定路径下文件的新增或删除
     *
     * @param path    路径
     * @param isVideo 是否是视频文件
     * @param isAdded 是否是新增文件
     */
    private void syncLocalWithPath(String path, boolean isVideo, boolean isAdded) {
        // On removal the file is already gone, so no MediaStore query is made. Every local row
        // whose stored path equals the given path is deleted, whatever its media type.
        if (!isAdded) {
            DaoSession dao = DaoManager.getInstance().getSession();
            List<com.main.disk.smartalbum.data.SmartAlbumTagItem> localPhotos = DaoManager.getInstance().queryLocalPhotos().where(LocalPhotoEntityDao.Properties.Path.eq(path)).list();
            for (com.main.disk.smartalbum.data.SmartAlbumTagItem item : localPhotos) {
                dao.delete(item);
            }
        } else {
            // The lookup returns MediaStore rows whose date_modified falls within five seconds
            // either side of the file's own modified time, keyed by SHA-1. So other files changed
            // in the same window can come back too. It returns null if the query throws.
            Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> deletedMap = isVideo ? queryVideosWithPath(path) : queryImagesWithPath(path);
            Logger.debug("syncMediaStoreWithPath local：" + (deletedMap != null ? deletedMap.size() : 0));
            if (deletedMap != null && deletedMap.size() > 0) {
                DaoSession dao = DaoManager.getInstance().getSession();
                for (Map.Entry<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> entry : deletedMap.entrySet()) {
                    com.main.disk.smartalbum.data.SmartAlbumTagItem item = entry.getValue();
                    // A row is inserted only when no local row has the same SHA-1. This keeps
                    // repeated notifications, or the same content at another path, from adding
                    // duplicate rows.
                    long count = DaoManager.getInstance().queryLocalPhotos().where(LocalPhotoEntityDao.Properties.Sha1.eq(item.getSha1())).count();
                    if (count <= 0L) {//数据库中不存在则插入
                        dao.insert(item);
                    }
                }
            }
        }
    }

    /**
     * 组建映射为PhotoModel数据
     *
     * @param photos 同步后的数据
     * @return 构建好数据的PhotoModel对象
     */
    public PhotoPage buildPhotoListFromMap(Map<String, Photo> photos) {
        // Every Photo in the map becomes a model joined with its local row. The returned count is
        // the number of videos, and the page gets videos first and the remainder second. Example:
        // 10 models with 3 videos gives PhotoPage(3, 7, models).
        List<SmartAlbumPhotoModel> models = new ArrayList<>();
        int size = appendLocalPhotos(photos, models);

        // Uses SmartAlbumPhotoModel's own compareTo; the page receives the sorted list.
        Collections.sort(models);

        return new PhotoPage(size, models.size() - size, models);
    }

    /**
     * 从媒体库加载当前相册中的本地数据
     *
     * @param mediaAlbums 媒体库对应的数据
     */
    public PhotoPage buildAlbumPhotoList(String albumId, Map<String, Photo> mediaAlbums) {
        //相册信息,用于填充媒体库图片的相册信息
        List<com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> albumInfos = DaoManager.getInstance().queryPersonPhotos().where(PersonPhotoEntityDao.Properties.AlbumId.eq(albumId)).list();
        //云端的图片
        List<com.main.disk.smartalbum.data.SmartAlbumDetailData> cloudInfos = DaoManager.getInstance().queryCloudsPhotos().list();
        // Indexes cloud rows by SHA-1 so that each album record can find its cloud detail. If two
        // cloud rows share a SHA-1, the one listed later wins.
        Map<String, com.main.disk.smartalbum.data.SmartAlbumDetailData> maps = new HashMap<>(cloudInfos.size());
        for (com.main.disk.smartalbum.data.SmartAlbumDetailData cloudInfo : cloudInfos) {
            maps.put(cloudInfo.getSha1(), cloudInfo);
        }
        int count = 0;
        List<SmartAlbumPhotoModel> photos = new ArrayList<>();
        // Each album record is kept only if its local file path is set and still exists on disk. A
        // record with no cloud counterpart counts as not private; one whose cloud detail is
        // private is left out.
        for (com.main.disk.smartalbum.data.SmartAlbumPhotoRecord photo : albumInfos) {
            com.main.disk.smartalbum.data.SmartAlbumDetailData detailData = maps.get(photo.getSha1());
            if (!TextUtils.isEmpty(photo.getPath()) && new File(photo.getPath()).exists() && (detailData == null || !detailData.isPrivate())) {
                SmartAlbumPhotoModel model = new SmartAlbumPhotoModel(photo, detailData);
                photos.add(model);

                // Only kept records are counted, so the total matches the list that goes into the
                // page.
                if (photo.getIsVideo()) {
                    count++;
                }
            }
        }
        //刚扫描到的实时数据
        count += appendLocalPhotos(mediaAlbums, photos);

        Collections.sort(photos);
        // The first argument is the video count from both sources, and the second is every other
        // item.
        return new PhotoPage(count, photos.size() - count, photos);
    }

    /**
     * 把同步返回的Map数据与本地数据库的记录合并为PhotoModel
     *
     * @return 视频的数目
     */
    private int appendLocalPhotos(Map<String, Photo> mediaAlbums, List<SmartAlbumPhotoModel> photos) {
        //本地数据库
        List<com.main.disk.smartalbum.data.SmartAlbumTagItem> localPhotos = DaoManager.getInstance().queryLocalPhotos().list();
        // Keyed by SHA-1, so when local rows share content only the last one listed is joined.
        LinkedHashMap<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> localMaps = new LinkedHashMap<>(localPhotos.size());
        for (com.main.disk.smartalbum.data.SmartAlbumTagItem photo : localPhotos) {
            localMaps.put(photo.getSha1(), photo);
        }

        int count = 0;
        // Every Photo is added, even with no local match; in that case the model is built with a
        // null local row.
        for (Photo photo : mediaAlbums.values()) {
            SmartAlbumPhotoModel model = new SmartAlbumPhotoModel(photo, localMaps.get(photo.getSha1()));
            photos.add(model);
            if (photo.isVideo()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取相册分类
     * 1.先获取服务器返回的分组数据
     * 2.把数据库里的数据按照媒体库bucket进行分组
     */
    public AlbumGroups buildPhotoCategories(AlbumGroupModel groupModel, List<SmartAlbumPhotoModel> photos, List<SmartAlbumPhotoModel> videos) {
        // When the state flag is false, the result is empty: no encrypted sections, no bucket
        // groups, and no local shared albums. Otherwise the sections for keys "2", "3" and "4" are
        // added before the bucket groups, and keys "6", "1" and "7" are added after them.
        AlbumGroups groups = new AlbumGroups();
        if (!groupModel.isState()) {
            return groups;
        }
        // Each key is looked up separately, so a missing key simply adds no section.
        if (groupModel.getAlbumGroups().containsKey("2")) {
            List<Album> encryptLists = groupModel.getAlbumGroups().get("2");
            groups.addSection(new EncryptAlbumItem("", "2", encryptLists));
        }
        if (groupModel.getAlbumGroups().containsKey("3")) {
            List<Album> encryptLists = groupModel.getAlbumGroups().get("3");
            groups.addSection(new EncryptAlbumItem("", "3", encryptLists));
        }
        if (groupModel.getAlbumGroups().containsKey("4")) {
            List<Album> encryptLists = groupModel.getAlbumGroups().get("4");
            groups.addSection(new EncryptAlbumItem("", "4", encryptLists));
        }
        //按照bucket_name分组
        groupByBucket(photos, videos, groups);
        // Runs after groupByBucket, so these local items follow the bucket groups built from the
        // photos.
        if (groupModel.getAlbumGroups().containsKey("6")) {
            List<Album> recycleLists = groupModel.getAlbumGroups().get("6");
            groups.addLocalItems(recycleLists);
        }
        if (groupModel.getAlbumGroups().containsKey("1")) {
            List<Album> filterBlackLists = groupModel.getAlbumGroups().get("1");
            groups.addLocalItems(filterBlackLists);
        }
        // By this point groupByBucket has already put the locally stored shared albums into the
        // cloud item list.
        if (groupModel.getAlbumGroups().containsKey("7")) {
            List<Album> shareLists = groupModel.getAlbumGroups().get("7");
            groups.addCloudItems(shareLists);
        }
        return groups;
    }

    //按照bucket_name分组
    private void groupByBucket(List<SmartAlbumPhotoModel> photos, List<SmartAlbumPhotoModel> videos, AlbumGroups groups) {
        // Loaded before the photo check so that stored shared albums are added even when there are
        // no photos.
        List<com.main.disk.smartalbum.data.SmartAlbumShareInfo> shareInfos = DaoManager.getInstance().queryLocalCommonAlbums().list();
        // A null or empty photo list skips grouping entirely and setGroups is never called, so
        // videos alone produce no video group.
        if (photos != null && !photos.isEmpty()) {
            Map<String, List<SmartAlbumPhotoModel>> map = new HashMap<>();
            List<String> tempTags = new ArrayList<>();
            for (SmartAlbumPhotoModel photo : photos) {
                String bucketValue = photo.getBucketName();
                // A fixed set of raw bucket names gets its own group, titled with the name
                // CommonUtils.translateAlbumName returns for it. Any other bucket falls into the
                // single "other" group. The match is exact and case-sensitive.
                if (TextUtils.equals("weixin", bucketValue) ||
                        TextUtils.equals("dcim", bucketValue) ||
                        TextUtils.equals("camera", bucketValue) ||
                        TextUtils.equals("screenshots", bucketValue) ||
                        TextUtils.equals("", bucketValue) ||
                        TextUtils.equals("", bucketValue) ||
                        TextUtils.equals("", bucketValue) ||
                        TextUtils.equals("", bucketValue)
                        ) {
                    bucketValue = CommonUtils.translateAlbumName(context, bucketValue);
                    // tempTags records each group name once, in the order first seen, and each
                    // name gets an empty list on first sight.
                    if (!map.containsKey(bucketValue)) {
                        tempTags.add(bucketValue);
                        map.put(bucketValue, new ArrayList<SmartAlbumPhotoModel>());
                    }
                    map.get(bucketValue).add(photo);
                } else {
                    //"其他"的文件夹名
                    bucketValue = context.getString(R.string.other);
                    if (!map.containsKey(bucketValue)) {
                        tempTags.add(bucketValue);
                        map.put(bucketValue, new ArrayList<>());
                    }
                    map.get(bucketValue).add(photo);
                }
            }
            //排序
            List<String> tags = new ArrayList<>(tempTags.size());
            if (tempTags.contains(context.getString(R.string.photo_camera))) {
                tags.add(context.getString(R.string.photo_camera));
            }
            if (tempTags.contains(context.getString(R.string.photo_screenshots))) {
                tags.add(context.getString(R.string.photo_screenshots));
            }
            if (tempTags.contains(context.getString(R.string.wechat))) {
                tags.add(context.getString(R.string.wechat));
            }
            if (tempTags.contains(context.getString(R.string.photo_selfie))) {
                tags.add(context.getString(R.string.photo_selfie));
            }
            if (tempTags.contains(context.getString(R.string.other))) {
                tags.add(context.getString(R.string.other));
            }
            //添加视频文件夹
            if (!videos.isEmpty()) {
                String video = context.getString(R.string.video);
                if (!map.containsKey(video)) {
                    tags.add(0, video);
                    map.put(video, new ArrayList<>());
                }
                //只放入第一个视频
                if (!videos.isEmpty()) {
                    map.get(video).add(videos.get(0));
                }
            }
            // Hands over the ordered tag list together with the map of each group's photos.
            groups.setGroups(tags, map);
        }
        // Runs whether or not any photos were grouped.
        addPersonGroups(groups, shareInfos);
    }

    /**
     * 我的共享相册的列表
     */
    private void addPersonGroups(AlbumGroups groups, List<com.main.disk.smartalbum.data.SmartAlbumShareInfo> shareInfos) {
        // Each stored shared-album row becomes an Album with group key "7", album id "-1" and type
        // "5". Its name comes from the bucket name, its cover from the stored cover, and its label
        // from the stored path.
        List<Album> persons = groups.getCloudItems();
        for (com.main.disk.smartalbum.data.SmartAlbumShareInfo shareInfo : shareInfos) {
            Album album = new Album();
            album.setGroupKey("7");
            album.setAlbumId(String.valueOf(-1));
            album.setAlbumType("5");
            album.setAlbumName(shareInfo.getBucketName());
            album.setCover(new AlbumCover2(shareInfo.getCover()));
            album.setLabel(shareInfo.getPath());

            int index = 0;
            // Inserting at index 0 each time puts the rows in front of the existing entries in
            // reverse query order. Example: rows A then B give [B, A, ...existing].
            persons.add(index, album);
        }
    }

    /**
     * 删除本地DB里的数据
     *
     * @param isVideo 是否是视频
     */
    private void deleteLocalPhotos(boolean isVideo) {
        // Called when the MediaStore returns no rows of this kind, so the database mirrors an
        // empty library. Rows of the other media type are left untouched.
        DaoSession dao = DaoManager.getInstance().getSession();
        List<com.main.disk.smartalbum.data.SmartAlbumTagItem> localPhotos = DaoManager.getInstance().queryLocalPhotos().where(LocalPhotoEntityDao.Properties.IsVideo.eq(isVideo)).list();
        for (com.main.disk.smartalbum.data.SmartAlbumTagItem item : localPhotos) {
            dao.delete(item);
        }
    }

    /**
     * 同步相册里的所有照片到数据库
     *
     * @param photos 相册里的照片数据
     */
    public PhotoPage syncLocalDataWithPhotoList(Map<String, Photo> photos) {
        // Cloud rows are indexed by file id. Each incoming Photo either updates the row with the
        // same file id or is inserted as a new one. Rows absent from the map are never deleted
        // here.
        long startTime = System.currentTimeMillis();
        DaoSession dao = DaoManager.getInstance().getSession();
        List<com.main.disk.smartalbum.data.SmartAlbumDetailData> cloudInfos = DaoManager.getInstance().queryCloudsPhotos().list();
        Map<String, com.main.disk.smartalbum.data.SmartAlbumDetailData> maps = new HashMap<>(cloudInfos.size());
        for (com.main.disk.smartalbum.data.SmartAlbumDetailData cloudInfo : cloudInfos) {
            maps.put(cloudInfo.getFileId(), cloudInfo);
        }

        for (Map.Entry<String, Photo> entry : photos.entrySet()) {
            // The lookup uses the map key rather than photo.getFileId(), so callers must key the
            // map by file id for updates to match.
            com.main.disk.smartalbum.data.SmartAlbumDetailData cloudInfo = maps.get(entry.getKey());
            Photo photo = entry.getValue();
            if (cloudInfo != null){
                updateCloudPhoto(dao, cloudInfo, photo);
            } else {
                insertCloudPhoto(dao, photo);
            }
        }

        Logger.debug("syncLocalDataWithPhotoList：" + (System.currentTimeMillis() - startTime));
        // Media type 3 takes neither the video nor the non-video branch in the query builders, so
        // the result holds every merged item, cloud-only ones included.
        return buildResultFromLocal(3);
    }

    /**
     * 获取指定切换类型和文件类型的照片
     *
     * @param switchType 切换类目
     * @param mediaType  文件类型
     * @return PhotoPage
     */
    private PhotoPage loadPhotosBySwitch(int switchType, int mediaType) {
        long startTime = System.currentTimeMillis();
        PhotoPage res;
        // The local switch keeps only items that have a local row, because the bucket-page flag
        // drops cloud-only entries. The cloud switch reads cloud rows alone without joining local
        // ones. Any other switch value returns the full merged list.
        if (switchType == AlbumActionType.SWITCH_LOCAL.getCode()) {
            res = buildResult(queryPhotoList(true, mediaType));
        } else if (switchType == AlbumActionType.SWITCH_CLOUD.getCode()) {
            List<SmartAlbumPhotoModel> photo = new ArrayList<>();
            org.greenrobot.greendao.query.QueryBuilder<com.main.disk.smartalbum.data.SmartAlbumDetailData> query = DaoManager.getInstance().queryCloudsPhotos();
            int coverCount = 0;
            // Media type 1 restricts the query to videos and 2 to non-videos; any other value
            // leaves both in.
            if (mediaType == 1) {
                query.where(CloudsPhotoEntityDao.Properties.IsVideo.eq(true));
            } else if (mediaType == 2) {
                query.where(CloudsPhotoEntityDao.Properties.IsVideo.eq(false));
            }
            for (com.main.disk.smartalbum.data.SmartAlbumDetailData cloudInfo : query.list()) {
                // Private cloud rows are skipped before counting, so they affect neither the count
                // nor the list.
                if (cloudInfo.isPrivate()) {
                    continue;
                }
                if (cloudInfo.isVideo()) {
                    coverCount++;
                }
                // With no local row, the model has no path and is marked as cloud.
                SmartAlbumPhotoModel model = toPhotoModel(cloudInfo, null);
                photo.add(model);
            }

            Collections.sort(photo);
            res = new PhotoPage(coverCount, photo.size() - coverCount, photo);
        } else {
            res = buildResultFromLocal(mediaType);
        }

        Logger.debug("getAllPhotoModel：" + (System.currentTimeMillis() - startTime));
        return res;
    }

    /**
     * 获取所有媒体资源
     */
    private PhotoPage buildResultFromLocal(int mediaType) {
        // Passing false for the bucket-page flag keeps cloud-only items, so this covers both
        // sources.
        List<SmartAlbumPhotoModel> photos = queryPhotoList(false, mediaType);
        int coverCount = 0;
        for (SmartAlbumPhotoModel photo : photos) {
            if (photo.isVideo()) {
                coverCount++;
            }
        }

        return new PhotoPage(coverCount, photos.size() - coverCount, photos);
    }

    private SmartAlbumPhotoModel toPhotoModel(com.main.disk.smartalbum.data.SmartAlbumDetailData detail, com.main.disk.smartalbum.data.SmartAlbumTagItem tag) {

        // Cloud fields are copied first and local fields second. The local row overrides the video
        // flag, SHA-1, user id and bucket name. Size, duration and create time from the local row
        // fill in only when the cloud value is zero. Example: a cloud size of 2048 and a local
        // size of 2000 keeps 2048; a cloud size of 0 takes 2000.
        SmartAlbumPhotoModel item = new SmartAlbumPhotoModel();
        if (detail != null) {
            item.setThumbUrl(detail.getThumbUrl());
            item.setSourceUrl(detail.getSourceUrl());
            item.setOriginUrl(detail.getOriginUrl());
            item.setFileName(detail.getFileName());
            if (TextUtils.isEmpty(item.getUserId())) {
                item.setUserId(detail.getUserId());
            }
            // Any model built with a cloud detail is flagged cloud, even if it also has a local
            // row.
            item.setCloud(true);
            item.setFileSize(detail.getFileSize());
            item.setSortOrder(detail.getSortOrder());
            item.setCreateTime(detail.getCreateTime());
            item.setPrivate(detail.isPrivate());

            item.setVideo(detail.isVideo());
            item.setPickCode(detail.getPickCode());
            item.setSha1(detail.getSha1());
            item.setFaceId(detail.getFaceId());

            item.setFileId(detail.getFileId());
            item.setFaceRect(detail.getFaceRect());
            item.setVideoDuration(detail.getVideoDuration());
            item.setSha1(detail.getSha1());
            item.setExif(detail.getExif());
        }
        if (tag != null) {
            item.setVideo(tag.isVideo());
            item.setPath(tag.getPath());
            // A local row always attributes the item to the signed-in account, replacing any cloud
            // user id. queryNoBackupPhotos later groups items by this id.
            item.setUserId(AccountManager2.getUserId());
            item.setBucketName(tag.getBucketName());

            if (item.getFileSize() == 0) {
                item.setFileSize(tag.getSize());
            }
            if (item.getVideoDuration() == 0) {
                item.setVideoDuration(tag.getVideoDuration());
            }
            item.setParentPath(tag.getParentPath());
            // Callers join on SHA-1 equality, so this matches the cloud value whenever both are
            // present.
            item.setSha1(tag.getSha1());
            if (item.getCreateTime() == 0) {
                item.setCreateTime(tag.getDateTaken());
            }
        }

        return item;
    }

    /**
     * 更新网盘上传的数据
     *
     * @param dao       DAO操作类
     * @param cloudInfo 更新的数据
     * @param photo     更新需要用到的数据源
     */
    private void updateCloudPhoto(DaoSession dao, com.main.disk.smartalbum.data.SmartAlbumDetailData cloudInfo, Photo photo) {
        // The entity must already be stored, since update writes an existing row rather than
        // inserting one.
        copyModelToEntity(photo, cloudInfo);
        dao.update(cloudInfo);
    }

    private void copyModelToEntity(Photo photo, com.main.disk.smartalbum.data.SmartAlbumDetailData cloudInfo) {
        // Every listed field is overwritten from the Photo. The create time comes from the photo
        // time, and the video duration comes from the play length.
        cloudInfo.setFileName(photo.getFileName());
        cloudInfo.setThumbUrl(photo.getThumbUrl());
        cloudInfo.setSourceUrl(photo.getSourceUrl());
        cloudInfo.setOriginUrl(photo.getOriginUrl());
        cloudInfo.setUserId(photo.getUserId());
        cloudInfo.setSortOrder(photo.getSortOrder());
        cloudInfo.setCreateTime(photo.getPhotoTime());
        cloudInfo.setPrivate(photo.isPrivate());
        cloudInfo.setSha1(photo.getSha1());
        cloudInfo.setVideo(photo.isVideo());
        cloudInfo.setFileId(photo.getFileId());
        cloudInfo.setFileSize(photo.getFileSize());
        cloudInfo.setExif(photo.getExif());
        cloudInfo.setPickCode(photo.getPickCode());
        cloudInfo.setExif(photo.getExif());

        cloudInfo.setFaceId(photo.getFaceId());
        cloudInfo.setFaceRect(photo.getFaceRect());
        cloudInfo.setVideoDuration(photo.getPlayLong());
    }

    /**
     * Synchronized on this instance, so two syncs through the same data source cannot interleave
     * their database writes. In the non-encrypted mode, stored rows that match and are private get
     * updated, others are deleted, and unknown photos are ignored. In the encrypted mode, unknown
     * photos are inserted and known ones updated.
     */
    public synchronized PhotoPage syncPhotos(Map<String, Photo> photos, boolean isEncrypt, int switchType, HashMap<String, Photo> matchMaps) {
        //得到当前数据库的数据
        DaoSession dao = DaoManager.getInstance().getSession();
        org.greenrobot.greendao.query.QueryBuilder<com.main.disk.smartalbum.data.SmartAlbumDetailData> query = DaoManager.getInstance().queryCloudsPhotos();

        // An empty map skips all database changes but still builds the result below.
        if (photos.size() > 0) {
            List<com.main.disk.smartalbum.data.SmartAlbumDetailData> localPhotos = query.list();
            Map<String, com.main.disk.smartalbum.data.SmartAlbumDetailData> localMaps = new HashMap<>(localPhotos.size());
            for (com.main.disk.smartalbum.data.SmartAlbumDetailData photo : localPhotos) {
                localMaps.put(photo.getFileId(), photo);
            }

            for (Map.Entry<String, Photo> entry : photos.entrySet()) {
                com.main.disk.smartalbum.data.SmartAlbumDetailData entity = localMaps.get(entry.getKey());
                Photo model = entry.getValue();
                if (!isEncrypt) {
                    if (entity != null) {
                        if (model.isPrivate()) {//更新
                            updateCloudPhoto(dao, entity, model);
                        } else {//删除

                            dao.delete(entity);
                        }
                    }
                } else {
                    if (entity == null) {//新增
                        // The data event is posted only when exactly one photo arrives, before
                        // that photo is inserted.
                        if (photos.size() == 1) {
                            SmartAlbumDataEvent.post(model);
                        }
                        insertCloudPhoto(dao, model);
                    } else {//更新
                        updateCloudPhoto(dao, entity, model);
                    }
                }
            }
        }
        PhotoPage result;
        if (!isEncrypt) {
            // Media type 3 applies no video filter, so the page covers every item allowed by the
            // switch type.
            result = loadPhotosBySwitch(switchType, 3);
        } else {
            // In the encrypted mode the page carries no photos, only the album index map set
            // below.
            result = new PhotoPage();
            attachAlbumMembership(matchMaps, result);
        }

        return result;
    }

    /**
     * 设置图片所属相册的Map映射
     *
     * @param matchMaps
     * @param result
     */
    private void attachAlbumMembership(HashMap<String, Photo> matchMaps, PhotoPage result) {
        // For each match entry, every person-photo record with the same SHA-1 is deleted, and the
        // entry key is filed under that record's album id. Example: key k1 with SHA-1 X and
        // records (albumA, X) and (albumB, X) give {albumA: [k1], albumB: [k1]}. An empty map
        // leaves the index map unset.
        if (matchMaps.size() > 0) {
            Map<String, List<String>> maps = new HashMap<>();
            List<com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> albumLists = DaoManager.getInstance().queryPersonPhotos().list();
            DaoSession dao = DaoManager.getInstance().getSession();
            for (Map.Entry<String, Photo> entry : matchMaps.entrySet()) {
                String key = entry.getKey();

                // Scans every stored record for each entry, so the cost grows with entries times
                // records.
                for (com.main.disk.smartalbum.data.SmartAlbumPhotoRecord album : albumLists) {
                    if (TextUtils.equals(album.getSha1(), entry.getValue().getSha1())) {
                        String albumId = album.getAlbumId();

                        if (!maps.containsKey(albumId)) {
                            List<String> ids = new ArrayList<>();
                            maps.put(albumId, ids);
                        }
                        dao.delete(album);

                        maps.get(albumId).add(key);
                    }
                }
            }
            result.setIndexMap(maps);
        }
    }

    /**
     * Emits exactly one page, read from the cache when one exists and from the database otherwise.
     */
    public Flowable<PhotoPage> loadPhotos(int switchType, int mediaType) {
        return Flowable.create(emitter -> emitPhotosByType(switchType, mediaType, emitter), BUFFER);
    }

    /**
     * 获取指定切换类型和文件类型的照片
     *
     * @param switchType 切换类目
     * @param mediaType  文件类型
     */
    private void emitPhotosByType(int switchType, int mediaType, FlowableEmitter<PhotoPage> emitter) {
        // When a cached page exists it is filtered in memory, with no database query.
        PhotoPage page = SmartAlbumNavigator.loadListCache();
        PhotoPage item;
        if (page != null) {
            List<SmartAlbumPhotoModel> photos = page.getPhotos();
            List<SmartAlbumPhotoModel> filterPhotos = new ArrayList<>();
            // The local switch keeps cached items that have a non-empty path; the cloud switch
            // keeps items flagged cloud.
            if (switchType == AlbumActionType.SWITCH_LOCAL.getCode()) {
                for (SmartAlbumPhotoModel photo : photos) {
                    if (!TextUtils.isEmpty(photo.getPath())) {
                        // Media type 2 keeps non-videos, 1 keeps videos, and any other value keeps
                        // everything.
                        if (mediaType == 2) {
                            if (!photo.isVideo()) {
                                filterPhotos.add(photo);
                            }
                        } else if (mediaType == 1) {
                            if (photo.isVideo()) {
                                filterPhotos.add(photo);
                            }
                        } else {
                            filterPhotos.add(photo);
                        }
                    }
                }
                item = buildResult(filterPhotos);
            } else if (switchType == AlbumActionType.SWITCH_CLOUD.getCode()) {
                for (SmartAlbumPhotoModel photo : photos) {
                    if (photo.isCloud()) {
                        if (mediaType == 2) {
                            if (!photo.isVideo()) {
                                filterPhotos.add(photo);
                            }
                        } else if (mediaType == 1) {
                            if (photo.isVideo()) {
                                filterPhotos.add(photo);
                            }
                        } else {
                            filterPhotos.add(photo);
                        }
                    }
                }
                item = buildResult(filterPhotos);
            } else {
                // For any other switch type, the cached page is returned as it is and the media
                // type is ignored.
                item = page;
            }
        } else {
            // With no cache, the database query applies the same switch and media rules.
            item = loadPhotosBySwitch(switchType, mediaType);
        }
        emitter.onNext(item);
        emitter.onComplete();
    }

    /**
     * 获取所有媒体资源
     */
    private PhotoPage buildResult(List<SmartAlbumPhotoModel> result) {

        // Counts videos and keeps the input order, without sorting. Example: 5 items with 2 videos
        // gives PhotoPage(2, 3, result).
        int coverCount = 0;
        for (SmartAlbumPhotoModel item : result) {
            if (item.isVideo()) {
                coverCount++;
            }
        }

        return new PhotoPage(coverCount, result.size() - coverCount, result);
    }

    public Flowable<PhotoPage> loadPhotosByBucket(String bucket) {
        return Flowable.create(emitter -> emitPhotosByBucket(bucket, emitter), BUFFER);
    }

    /**
     * 相册--根据bucket值查询对应的照片
     *
     * @param bucket 分组的类型值
     */
    private void emitPhotosByBucket(String bucket, FlowableEmitter<PhotoPage> emitter) {
        // The bucket-page flag drops cloud-only items and media type 2 keeps non-videos only.
        // Since no videos can be present, the first count is fixed at 0.
        List<SmartAlbumPhotoModel> photos = queryFilteredPhotos(true, 2, bucket, "");
        PhotoPage item = new PhotoPage(0, photos.size(), photos);
        emitter.onNext(item);
        emitter.onComplete();
    }

    public Flowable<PhotoPage> loadPhotosByParentPath(String parentPath) {
        return Flowable.create(emitter -> emitPhotosByParentPath(parentPath, emitter), BUFFER);
    }

    /**
     * 获取一个文件夹下所有的子照片
     *
     * @param parentPath 父文件夹的Local path
     */
    private void emitPhotosByParentPath(String parentPath, FlowableEmitter<PhotoPage> emitter) {
        // A non-empty parent path takes precedence in buildLocalQuery, so the empty bucket
        // argument is never consulted.
        List<SmartAlbumPhotoModel> photos = queryFilteredPhotos(true, 2, "", parentPath);
        PhotoPage item = new PhotoPage(0, photos.size(), photos);
        emitter.onNext(item);
        emitter.onComplete();
    }

    public Flowable<PhotoPage> loadLocalPhotos(boolean isBucketPage) {
        return Flowable.create(emitter -> emitLocalPhotos(isBucketPage, emitter), BUFFER);
    }

    private void emitLocalPhotos(boolean isBucketPage, FlowableEmitter<PhotoPage> emitter) {
        // Media type 1 returns videos only, so the whole list goes into the first count and zero
        // into the second.
        List<SmartAlbumPhotoModel> photos = queryPhotoList(isBucketPage, 1);
        PhotoPage item = new PhotoPage(photos.size(), 0, photos);
        emitter.onNext(item);
        emitter.onComplete();
    }

    public Flowable<PhotoPage> loadNoBackupPhotos() {
        return Flowable.create(this::emitNoBackupPhotos, BUFFER);
    }

    private void emitNoBackupPhotos(FlowableEmitter<PhotoPage> emitter) {
        PhotoPage photos = queryNoBackupPhotos();
        emitter.onNext(photos);
        emitter.onComplete();
    }

    /**
     * 获取所有未备份的照片数据
     */
    public PhotoPage queryNoBackupPhotos() {
        // Candidates come from the cache when present: items not flagged cloud that exist locally.
        // Without a cache, they are local rows whose SHA-1 has no cloud row. Either way, items are
        // then kept only if their user has backup enabled and their path is not already in the
        // backed-up set.
        PhotoPage page;
        long startTime = System.currentTimeMillis();
        PhotoPage result = SmartAlbumNavigator.loadListCache();
        List<SmartAlbumPhotoModel> models;
        if (result != null) {//如果有缓存先从缓存中查找
            models = new ArrayList<>();
            for (SmartAlbumPhotoModel model : result.getPhotos()) {
                if (!model.isCloud() && model.existsLocally()) {
                    models.add(model);
                }
            }
        } else {//没有缓存再从数据库中查找
            List<com.main.disk.smartalbum.data.SmartAlbumTagItem> localPhotos;
            // An IllegalStateException from the local query is logged and treated as no local
            // rows, so the result can still be built.
            try {
                localPhotos = DaoManager.getInstance().queryLocalPhotos().list();
            } catch (IllegalStateException e) {
                localPhotos = new ArrayList<>();
                Logger.error("SmartAlbumLocalDataSource", e);
            }
            LinkedHashMap<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> localMaps = new LinkedHashMap<>(localPhotos.size());
            for (com.main.disk.smartalbum.data.SmartAlbumTagItem photo : localPhotos) {
                localMaps.put(photo.getSha1(), photo);
            }

            List<com.main.disk.smartalbum.data.SmartAlbumDetailData> photos = DaoManager.getInstance().queryCloudsPhotos().list();
            models = new ArrayList<>(localPhotos.size());
            // Removing each local row whose SHA-1 appears among the cloud rows leaves only content
            // that has no cloud copy.
            for (com.main.disk.smartalbum.data.SmartAlbumDetailData photo : photos) {
                String sha1 = photo.getSha1();
                if (localMaps.get(sha1) != null) {
                    localMaps.remove(sha1);
                }
            }

            for (Map.Entry<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> entry : localMaps.entrySet()) {
                models.add(toPhotoModel(null, entry.getValue()));
            }
        }

        // The set is compared against model paths, not hashes, in the removal loop below.
        Set<String> sha1List = backupHelper.getFilePaths();
        Set<String> userList = new HashSet<>();
        //用户下面的未备份的
        for (SmartAlbumPhotoModel model : models) {
            userList.add(model.getUserId());
        }

        for (Iterator<String> iter = userList.iterator(); iter.hasNext(); ) {
            String item = iter.next();
            if (!backupHelper.isBackupEnabled(item)) {
                iter.remove();
            }
        }

        for (Iterator<SmartAlbumPhotoModel> iter = models.iterator(); iter.hasNext(); ) {
            SmartAlbumPhotoModel item = iter.next();
            // Drops items whose user has backup turned off and items whose path is already in the
            // backed-up set.
            if (!userList.contains(item.getUserId()) || sha1List.contains(item.getPath())) {
                iter.remove();
            }
        }

        Collections.sort(models);

        // The list was sorted just before, so the page keeps that order while counting videos.
        page = buildResult(models);

        Logger.debug("getAllNoBackupPhoto：" + (System.currentTimeMillis() - startTime));

        return page;
    }

    /**
     * 获取筛选条件下的相册集合的列表
     *
     * @param isBucketPage 是否是bucket目录下的图片
     * @param mediaType    文件类型
     */
    private List<SmartAlbumPhotoModel> queryPhotoList(boolean isBucketPage, int mediaType) {
        // A null bucket and an empty parent path leave the local query filtered by media type
        // alone.
        return queryFilteredPhotos(isBucketPage, mediaType, null, "");
    }

    /**
     * 获取筛选条件下的全部相册集合的列表
     *
     * @param isBucketPage 是否是bucket目录下的图片
     * @param mediaType    文件类型
     * @param bucket       bucket类型值
     * @param parentPath   父文件夹位置
     */
    private List<SmartAlbumPhotoModel> queryFilteredPhotos(boolean isBucketPage, int mediaType, String bucket,
                                                           String parentPath) {
        // Local rows are keyed by SHA-1, and each cloud row of the same media type is matched
        // against them. A match yields a merged model and removes the local entry. Unmatched cloud
        // rows are added only outside bucket pages, then the remaining local rows are added.
        // Example: local {A, B} and cloud {B, C} give B, C, A normally, or B, A on a bucket page.
        long startTime = System.currentTimeMillis();
        org.greenrobot.greendao.query.QueryBuilder<com.main.disk.smartalbum.data.SmartAlbumTagItem> localQuery = buildLocalQuery(mediaType, bucket, parentPath);
        List<com.main.disk.smartalbum.data.SmartAlbumTagItem> localPhotos = localQuery.list();

        long time = System.currentTimeMillis();
        long localQueryTime = time - startTime;
        Logger.debug("localQuery：" + localQueryTime);

        // Duplicate SHA-1 values collapse to the last local row, so each content hash yields at
        // most one model.
        LinkedHashMap<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> localMaps = new LinkedHashMap<>(localPhotos.size());
        for (com.main.disk.smartalbum.data.SmartAlbumTagItem photo : localPhotos) {
            localMaps.put(photo.getSha1(), photo);
        }

        org.greenrobot.greendao.query.QueryBuilder<com.main.disk.smartalbum.data.SmartAlbumDetailData> query = DaoManager.getInstance().queryCloudsPhotos();
        if (mediaType == 1) {
            query.where(CloudsPhotoEntityDao.Properties.IsVideo.eq(true));
        } else if (mediaType == 2) {
            query.where(CloudsPhotoEntityDao.Properties.IsVideo.eq(false));
        }

        List<com.main.disk.smartalbum.data.SmartAlbumDetailData> photos = query.list();
        time = System.currentTimeMillis();
        long cloudsQueryTime = time - localQueryTime - startTime;
        Logger.debug("cloudsQuery：" + cloudsQueryTime);

        List<SmartAlbumPhotoModel> models = new ArrayList<>(photos.size() + localPhotos.size());
        for (com.main.disk.smartalbum.data.SmartAlbumDetailData photo : photos) {
            String sha1 = photo.getSha1();
            com.main.disk.smartalbum.data.SmartAlbumTagItem tag = localMaps.get(sha1);
            if (tag != null) {
                models.add(toPhotoModel(photo, tag));
                // Removing the matched entry keeps the local-only pass below from adding the same
                // content a second time.
                localMaps.remove(sha1);
            } else if (!isBucketPage) {//不添加本地没有的数据
                models.add(toPhotoModel(photo, null));
            }
        }

        time = System.currentTimeMillis();
        long mergeCloudsQueryTime = time - cloudsQueryTime - localQueryTime - startTime;
        Logger.debug("mergeClouds：" + mergeCloudsQueryTime);

        // What remains here is local content that has no cloud row; these items get no cloud
        // fields.
        for (Map.Entry<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> entry : localMaps.entrySet()) {
            models.add(toPhotoModel(null, entry.getValue()));
        }

        // The private flag is copied only from cloud detail in toPhotoModel, so this removes items
        // the cloud marks private together with their merged local side.
        for (Iterator<SmartAlbumPhotoModel> iter = models.iterator(); iter.hasNext(); ) {
            if (iter.next().isPrivate()) {//排除加密的文件
                iter.remove();
            }
        }

        time = System.currentTimeMillis();
        long mergeLocalQueryTime = time - mergeCloudsQueryTime - cloudsQueryTime - localQueryTime - startTime;
        Logger.debug("mergeLocal：" + mergeLocalQueryTime);

        // Sorting happens after merging and filtering, so cloud and local items come back
        // interleaved in model order.
        Collections.sort(models);
        Logger.debug("sort：" + (System.currentTimeMillis() - time));
        return models;
    }

    /**
     * A non-empty parent path wins over the bucket. A bucket equal to the camera display string
     * also matches the raw names "camera" and "dcim". The next three named strings each match one
     * raw alias too, "screenshots" among them. Any other bucket matches exactly. This undoes the
     * name translation done in groupByBucket.
     */
    private org.greenrobot.greendao.query.QueryBuilder<com.main.disk.smartalbum.data.SmartAlbumTagItem> buildLocalQuery(int mediaType, String bucket, String parentPath) {
        org.greenrobot.greendao.query.QueryBuilder<com.main.disk.smartalbum.data.SmartAlbumTagItem> query = DaoManager.getInstance().queryLocalPhotos();

        // Same media-type rule as the cloud query, so both sides of the join are filtered alike.
        if (mediaType == 1) {
            query.where(LocalPhotoEntityDao.Properties.IsVideo.eq(true));
        } else if (mediaType == 2) {
            query.where(LocalPhotoEntityDao.Properties.IsVideo.eq(false));
        }

        if (!TextUtils.isEmpty(parentPath)) {
            query.where(LocalPhotoEntityDao.Properties.ParentPath.eq(parentPath));
        } else if (!TextUtils.isEmpty(bucket)) {
            if (bucket.equals(context.getString(R.string.photo_camera))) {
                // whereOr takes two conditions plus an array of extras, so the third name goes in
                // the array and the other branches pass an empty array.
                query.whereOr(LocalPhotoEntityDao.Properties.BucketName.eq(bucket),
                        LocalPhotoEntityDao.Properties.BucketName.eq("camera"),
                        new WhereCondition[]{LocalPhotoEntityDao.Properties.BucketName.eq("dcim")});
            } else if (bucket.equals(context.getString(R.string.wechat))) {
                query.whereOr(LocalPhotoEntityDao.Properties.BucketName.eq(bucket),
                        LocalPhotoEntityDao.Properties.BucketName.eq("weixin"), new WhereCondition[0]);
            } else if (bucket.equals(context.getString(R.string.sina))) {
                query.whereOr(LocalPhotoEntityDao.Properties.BucketName.eq(bucket),
                        LocalPhotoEntityDao.Properties.BucketName.eq("weibo"), new WhereCondition[0]);
            } else if (bucket.equals(context.getString(R.string.photo_screenshots))) {
                query.whereOr(LocalPhotoEntityDao.Properties.BucketName.eq(bucket),
                        LocalPhotoEntityDao.Properties.BucketName.eq("screenshots"), new WhereCondition[0]);
            } else {
                query.where(LocalPhotoEntityDao.Properties.BucketName.eq(bucket));
            }
        }
        return query;
    }

    /**
     * The switch type decides whether local records, cloud records or both are dropped. The cached
     * page is adjusted to match and then stored again.
     */
    public Flowable<Integer> movePhotos(String albumId, List<SmartAlbumPhotoModel> modelList, int mSwitchType) {
        return Flowable.create(emitter -> emitPhotoMove(albumId, modelList, mSwitchType, emitter), BUFFER);
    }

    private void emitPhotoMove(String albumId, List modelList, int mSwitchType, FlowableEmitter<Integer> emitter) {
        // Edits made to the list from page.getPhotos() are persisted by writing the same page back
        // afterwards.
        PhotoPage page = SmartAlbumNavigator.loadListCache();
        List<SmartAlbumPhotoModel> cacheList = page != null ? page.getPhotos() : null;
        // The local pass runs first and clears paths. So an item the local pass keeps because it
        // is still cloud can then be removed by the cloud pass once existsLocally reports false.
        applyLocalChanges(albumId, modelList, mSwitchType, cacheList);
        applyCloudChanges(modelList, mSwitchType, cacheList);

        if (page != null) {
            SmartAlbumNavigator.saveListCache(page);
        }
        emitter.onNext(1);
        emitter.onComplete();
    }

    private void applyCloudChanges(List<SmartAlbumPhotoModel> modelList, int mSwitchType, List<SmartAlbumPhotoModel> cacheList) {
        //删除网盘缓存数据
        if (mSwitchType == AlbumActionType.SWITCH_LOCAL_CLOUD.getCode()
                || mSwitchType == AlbumActionType.SWITCH_CLOUD.getCode()) {
            List<com.main.disk.smartalbum.data.SmartAlbumDetailData> deleteCloudList = new ArrayList<>();
            // Cloud rows are gathered by file id; a model with an empty file id adds no rows but
            // is still matched against the cache.
            for (SmartAlbumPhotoModel item : modelList) {
                String fileId = item.getFileId();
                if (!TextUtils.isEmpty(fileId)) {
                    deleteCloudList.addAll(DaoManager.getInstance().queryCloudsPhotos().where(CloudsPhotoEntityDao.Properties.FileId.eq(fileId)).list());
                }
                //更新SmartAlbum page 数据
                if (cacheList != null) {
                    for (Iterator<SmartAlbumPhotoModel> iter = cacheList.iterator(); iter.hasNext(); ) {
                        SmartAlbumPhotoModel photo = iter.next();
                        // The loop stops after the first removal for each model; an item that is
                        // only unflagged lets the scan go on.
                        if (TextUtils.equals(item.getFileId(), photo.getFileId())) {
                            photo.setCloud(false);
                            if (!photo.existsLocally()) {
                                iter.remove();
                                break;
                            }
                        }
                    }
                }
            }

            // Deleting after the loop keeps the queries above from seeing rows already removed in
            // this pass.
            deleteCloudEntries(deleteCloudList);
        }
    }

    private void applyLocalChanges(String albumId, List<SmartAlbumPhotoModel> modelList, int mSwitchType, List<SmartAlbumPhotoModel> cacheList) {
        //删除本地数据
        if (mSwitchType == AlbumActionType.SWITCH_LOCAL_CLOUD.getCode()
                || mSwitchType == AlbumActionType.SWITCH_LOCAL.getCode()) {
            List<com.main.disk.smartalbum.data.SmartAlbumTagItem> deleteLocalList = new ArrayList<>();
            for (SmartAlbumPhotoModel item : modelList) {
                // Every local row with the same content hash is collected, whatever its path, so
                // duplicate copies are removed too.
                deleteLocalList.addAll(DaoManager.getInstance().queryLocalPhotos().where(LocalPhotoEntityDao.Properties.Sha1.eq(item.getSha1())).list());

                //更新SmartAlbum page 数据
                if (cacheList != null) {
                    for (Iterator<SmartAlbumPhotoModel> iter = cacheList.iterator(); iter.hasNext(); ) {
                        SmartAlbumPhotoModel photo = iter.next();
                        if (TextUtils.equals(item.getSha1(), photo.getSha1())) {
                            // Clearing the path marks the item as no longer local; it leaves the
                            // cache only if it is not also cloud.
                            photo.setPath("");
                            if (!photo.isCloud()) {
                                iter.remove();
                                break;
                            }
                        }
                    }
                }
            }
            // Besides the rows, this deletes the media files and their MediaStore entries, and one
            // person-photo record per row.
            deleteLocalEntries(deleteLocalList);

            //如果相册数据需要清空
            if (!TextUtils.isEmpty(albumId)) {
                List<com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> deleteAlbumList = new ArrayList<>();
                for (SmartAlbumPhotoModel model : modelList) {
                    deleteAlbumList.addAll(DaoManager.getInstance().queryPersonPhotos().where(PersonPhotoEntityDao.Properties.AlbumId.eq(albumId),
                            new WhereCondition[]{PersonPhotoEntityDao.Properties.Sha1.eq(model.getSha1())}).list());
                }
                DaoSession dao = DaoManager.getInstance().getSession();
                for (com.main.disk.smartalbum.data.SmartAlbumPhotoRecord albumInfo : deleteAlbumList) {
                    dao.delete(albumInfo);
                }
            }
        }
    }

    /**
     * For each local row, this deletes the first person-photo record with the same SHA-1. It then
     * removes the file's MediaStore image entry by its _data path and the file itself, and finally
     * the local row.
     */
    private void deleteLocalEntries(List<com.main.disk.smartalbum.data.SmartAlbumTagItem> deleteLocalList) {
        DaoSession dao = DaoManager.getInstance().getSession();
        for (com.main.disk.smartalbum.data.SmartAlbumTagItem item : deleteLocalList) {
            String localPath = item.getPath();
            List<com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> infos = DaoManager.getInstance().queryPersonPhotos().where(PersonPhotoEntityDao.Properties.Sha1.eq(item.getSha1())).list();

            // Only the first matching record is deleted, so other albums holding the same hash
            // keep their entries.
            if (infos != null && !infos.isEmpty()) {
                dao.delete(infos.get(0));
            }

            if (!TextUtils.isEmpty(localPath)) {
                File file = new File(localPath);
                // The MediaStore entry and the file are removed only when the file still exists;
                // the database row is deleted either way.
                if (file.exists()) {
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
                            new String[]{localPath});
                    file.delete();
                }
            }

            dao.delete(item);
        }
    }

    private void deleteCloudEntries(List<com.main.disk.smartalbum.data.SmartAlbumDetailData> deleteCloudList) {
        DaoSession dao = DaoManager.getInstance().getSession();

        for (com.main.disk.smartalbum.data.SmartAlbumDetailData item : deleteCloudList) {
            dao.delete(item);
        }
    }

    /**
     * Each selected item removes local rows by SHA-1 and cloud rows by file id, then emits 1.
     */
    public Flowable<Integer> deleteSelectedPhotos(List<FileItem> items) {
        return Flowable.create(emitter -> emitDeleteSelected(items, emitter), BUFFER);
    }

    private void emitDeleteSelected(List items, FlowableEmitter<Integer> emitter) {

        List<com.main.disk.smartalbum.data.SmartAlbumTagItem> deleteLocalList = new ArrayList<>();
        List<com.main.disk.smartalbum.data.SmartAlbumDetailData> deleteCloudList = new ArrayList<>();

        // The raw list is cast to FileItem elements, so the caller must pass FileItem instances.
        for (FileItem item : (List<FileItem>) items) {
            deleteLocalList.addAll(DaoManager.getInstance().queryLocalPhotos().where(LocalPhotoEntityDao.Properties.Sha1.eq(item.getSha1())).list());
            // Cloud rows are matched on file id, while local rows above are matched on SHA-1.
            deleteCloudList.addAll(DaoManager.getInstance().queryCloudsPhotos().where(CloudsPhotoEntityDao.Properties.FileId.eq(item.getFileId())).list());
        }

        deleteLocalEntries(deleteLocalList);
        deleteCloudEntries(deleteCloudList);
        emitter.onNext(1);
        emitter.onComplete();
    }

    public Flowable<Integer> saveAlbumEntries(List<com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> photoLists) {
        return Flowable.create(emitter -> insertNewAlbumEntries(photoLists, emitter), BUFFER);
    }

    /**
     * Every record is assumed to share the album id of the first one. A record is inserted only if
     * that album has no stored record with the same SHA-1. A null or empty list writes nothing but
     * still emits 1.
     */
    private static void insertNewAlbumEntries(List list, FlowableEmitter<Integer> emitter) {

        if (list != null && !list.isEmpty()) {
            List<com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> photoLists = list;
            DaoSession dao = DaoManager.getInstance().getSession();
            List<com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> localLists = DaoManager.getInstance().queryPersonPhotos().where(PersonPhotoEntityDao.Properties.AlbumId.eq(photoLists.get(0).getAlbumId())).list();
            Map<String, com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> localPhotoMaps = new HashMap<>(localLists.size());
            for (com.main.disk.smartalbum.data.SmartAlbumPhotoRecord photo : localLists) {
                localPhotoMaps.put(photo.getSha1(), photo);
            }

            List<com.main.disk.smartalbum.data.SmartAlbumPhotoRecord> needAddLists = new ArrayList<>();
            for (com.main.disk.smartalbum.data.SmartAlbumPhotoRecord photo : photoLists) {
                com.main.disk.smartalbum.data.SmartAlbumPhotoRecord local = localPhotoMaps.get(photo.getSha1());
                if (local == null) {
                    needAddLists.add(photo);
                }
            }

            for (com.main.disk.smartalbum.data.SmartAlbumPhotoRecord info : needAddLists) {
                dao.insert(info);
            }

        }
        emitter.onNext(1);
        emitter.onComplete();
    }

    /**
     * Builds a fresh entity from the Photo with the same field mapping the update path uses, then
     * inserts it.
     */
    private void insertCloudPhoto(DaoSession dao, Photo photo) {
        com.main.disk.smartalbum.data.SmartAlbumDetailData cloudInfo = new com.main.disk.smartalbum.data.SmartAlbumDetailData();
        copyModelToEntity(photo, cloudInfo);
        dao.insert(cloudInfo);
    }

    private Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> loadVideoMap() {
        return loadAllLocalMedia(true);
    }

    private Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> loadImageMap() {
        return loadAllLocalMedia(false);
    }

    /**
     * 按指定文件的修改时间查询媒体库中的视频
     */
    private Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> queryVideosWithPath(String path) {
        // Argument order must follow placeholder order: the MIME exclusion values first, then the
        // lower and upper date bounds. Any exception or a null cursor makes the method return
        // null.
        long startTime = System.currentTimeMillis();
        try {
            // The same needsMimeFilter decision drives both the arguments and buildVideoSelection,
            // so placeholder and argument counts stay equal.
            String[] selectionArgs = buildDateRangeArgs(path, needsMimeFilter() ? filteredMimeTypes : noMimeArgs);
            String selection = appendDateRange(buildVideoSelection());

            Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection, selection, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

            Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> items = parseCursorToMap(true, cursor);

            Logger.debug("selectionArgs：" + Arrays.toString(selectionArgs) + "---selection：" + selection);

            if (items != null) {
                Logger.debug("queryVideoWithPath：" + (System.currentTimeMillis() - startTime) + "---VideoCount：" + items.size());
                return items;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 按指定文件的修改时间查询媒体库中的图片
     */
    private Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> queryImagesWithPath(String path) {
        long startTime = System.currentTimeMillis();
        try {
            // Five MIME values fill the image placeholders, and the two date bounds follow for the
            // appended range.
            String[] selectionArgs = buildDateRangeArgs(path, imageMimeTypes);
            String selection = appendDateRange(buildImageSelection());

            Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageProjection, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> items = parseCursorToMap(false, cursor);

            Logger.debug("selectionArgs：" + Arrays.toString(selectionArgs) + "---selection：" + selection);

            if (items != null) {
                Logger.debug("queryImageWithPath：" + (System.currentTimeMillis() - startTime) + "---ImageCount：" + items.size());
                return items;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * MediaStore stores date_modified in seconds. Both bounds are inclusive, and they take the
     * last two selection arguments.
     */
    private String appendDateRange(String selection) {
        return selection + " and date_modified >= ? and date_modified <= ?";
    }

    /**
     * The file's modified time in milliseconds is cut to whole seconds and widened by five seconds
     * each side. Example: 125000 ms gives 125, so the bounds are 120 and 130. A missing file
     * reports 0, which gives -5 and 5.
     */
    private String[] buildDateRangeArgs(String path, String[] baseArgs) {
        List<String> selectionArgs = new ArrayList<>(baseArgs.length + 2);
        Collections.addAll(selectionArgs, baseArgs);

        File file = new File(path);
        long humanSeconds = file.lastModified() / 1000;
        //前5秒
        selectionArgs.add(String.valueOf(humanSeconds - 5));
        //后5秒
        selectionArgs.add(String.valueOf(humanSeconds + 5));
        return selectionArgs.toArray(new String[0]);
    }

    /**
     * Builds tag items from a cursor without touching the database. Rows with a null path or a
     * missing file are skipped. Items are keyed by SHA-1, so files with equal content keep only
     * the later row. A null cursor yields null.
     */
    private Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> parseCursorToMap(boolean isVideo, Cursor cursor) {
        if (cursor != null) {
            long startTime = System.currentTimeMillis();
            String path;
            int id;
            int bucketID;
            String bucketName;
            long addTime;
            long size;
            File file;
            String mimeType;
            String sha1;

            int _idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucketDisplayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);

            // A value of -1 means there is no duration column, which is also what getColumnIndex
            // returns when the column is absent, so play time stays 0.
            int duration = -1;
            if (isVideo) {
                duration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            }

            Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> maps = new HashMap<>(cursor.getCount());
            while (cursor.moveToNext()) {
                id = cursor.getInt(_idIndex);
                bucketID = cursor.getInt(bucketIdIndex);
                bucketName = cursor.getString(bucketDisplayNameIndex);
                path = cursor.getString(dataIndex);
                addTime = cursor.getLong(dateModifiedIndex);
                mimeType = cursor.getString(mimeTypeIndex);
                size = cursor.getLong(sizeIndex);

                long playTime = 0;
                if (duration != -1) {
                    playTime = cursor.getLong(duration);
                }

                if (path == null) {
                    continue;
                }
                file = new File(path);
                if (file.exists()) {
                    // The SHA-1 of the file content becomes the key that every later join in this
                    // class relies on.
                    sha1 = HashUtils.fileSha1(file);
                    com.main.disk.smartalbum.data.SmartAlbumTagItem model;
                    if (isVideo) {
                        model = new com.main.disk.smartalbum.data.SmartAlbumTagItem(id, bucketID, bucketName, path, addTime, mimeType, size, sha1, true,
                                (int) (playTime / 1000));
                    } else {
                        model = new com.main.disk.smartalbum.data.SmartAlbumTagItem(id, bucketID, bucketName, path, addTime, mimeType, size, sha1,
                                MediaHelper.getParentPath(path));
                    }

                    maps.put(sha1, model);
                }
            }
            Logger.debug("isVideo：" + isVideo + "----getLocalPhotoEntityMap：" + (System.currentTimeMillis() - startTime));
            return maps;
        }
        return null;
    }

    /**
     * Returns true only when the lowercased device model equals a fixed string; a null or empty
     * model gives false.
     */
    private boolean needsMimeFilter() {
        String deviceModel = DeviceUtils.getDeviceModel();
        if (!TextUtils.isEmpty(deviceModel)) {
            return TextUtils.equals(deviceModel.toLowerCase(), "");
        } else {
            return false;
        }
    }

    /**
     * 根据文件类型查询所有资源
     *
     * @param isVideo 是否是视频资源
     */
    private Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> loadAllLocalMedia(boolean isVideo) {
        // With rows present, the scan diffs the MediaStore against stored rows of the same kind. A
        // new hash is inserted, a matched hash is struck from the leftover map, and leftovers are
        // deleted afterwards. With no rows, every stored row of that kind is deleted and null is
        // returned. Example: stored {A, B} and MediaStore {B, C} insert C and delete A.
        long startTime = System.currentTimeMillis();
        Cursor cursor;
        if (isVideo) {
            // The selection arguments follow the same needsMimeFilter choice that
            // buildVideoSelection uses, so the placeholders get matching values.
            cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection, buildVideoSelection(), needsMimeFilter() ? filteredMimeTypes : noMimeArgs, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        } else {
            cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageProjection, buildImageSelection(), imageMimeTypes, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }

        String path;
        int id;
        int bucketID;
        String bucketName;
        long addTime;
        long size;
        File file;
        String mimeType;
        String sha1;

        int _idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
        int bucketDisplayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
        int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
        int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        int duration = -1;
        if (isVideo) {
            duration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
        }

        // An empty result takes the else branch, which clears all stored rows of this kind.
        if (cursor.getCount() > 0) {

            Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> maps = new HashMap<>(cursor.getCount());
            DaoSession dao = DaoManager.getInstance().getSession();
            List<com.main.disk.smartalbum.data.SmartAlbumTagItem> localLists = DaoManager.getInstance().queryLocalPhotos().where(LocalPhotoEntityDao.Properties.IsVideo.eq(isVideo)).list();
            Map<String, com.main.disk.smartalbum.data.SmartAlbumTagItem> localPhotoMaps = new HashMap<>(localLists.size());
            for (com.main.disk.smartalbum.data.SmartAlbumTagItem photo : localLists) {
                localPhotoMaps.put(photo.getSha1(), photo);
            }

            while (cursor.moveToNext()) {
                // Progress counts every cursor row, including rows later skipped for a null path
                // or a missing file.
                scanCount++;
                if (progressListener != null) {
                    progressListener.postProgress(scanCount);
                }
                id = cursor.getInt(_idIndex);
                bucketID = cursor.getInt(bucketIdIndex);
                bucketName = cursor.getString(bucketDisplayNameIndex);
                path = cursor.getString(dataIndex);
                addTime = cursor.getLong(dateModifiedIndex);
                mimeType = cursor.getString(mimeTypeIndex);
                size = cursor.getLong(sizeIndex);

                long playTime = 0;
                if (duration != -1) {
                    playTime = cursor.getLong(duration);
                }
                if (path == null) {
                    continue;
                }

                file = new File(path);
                if (file.exists()) {

                    if (isVideo) {
                        Logger.debug("path：" + path);
                    }

                    sha1 = HashUtils.fileSha1(file);
                    com.main.disk.smartalbum.data.SmartAlbumTagItem model;
                    if (isVideo) {
                        model = new com.main.disk.smartalbum.data.SmartAlbumTagItem(id, bucketID, bucketName, path, addTime, mimeType, size, sha1, true,
                                (int) (playTime / 1000));
                    } else {
                        model = new com.main.disk.smartalbum.data.SmartAlbumTagItem(id, bucketID, bucketName, path, addTime, mimeType, size, sha1,
                                MediaHelper.getParentPath(path));
                    }
                    maps.put(sha1, model);

                    // A stored row with the same hash is kept as it is, even if the file now lives
                    // at another path; only unknown hashes are inserted.
                    if (localPhotoMaps.get(sha1) != null) {
                        localPhotoMaps.remove(sha1);
                    } else {
                        //插入新增的数据
                        dao.insert(model);
                    }
                }
            }

            //清理删除的数据
            for (com.main.disk.smartalbum.data.SmartAlbumTagItem model : localPhotoMaps.values()) {
                // Whatever is left had no matching file in this scan, so its row is removed.
                dao.delete(model);
            }

            Logger.debug("isVideo：" + isVideo + "----loadAllLocalData：" + (System.currentTimeMillis() - startTime));

            return maps;
        } else {
            deleteLocalPhotos(isVideo);
        }

        return null;
    }

    /**
     * 构造图片的SQL语句
     */
    private String buildImageSelection() {
        // Builds one "mime_type=?" term per image type, joined by "or" and wrapped in parentheses,
        // then requires a positive size. Example with two types: "(mime_type=? or mime_type=?) and
        // _size>0".
        StringBuilder selection = new StringBuilder();
        if (imageMimeTypes != null) {
            selection.append("(");
            for (int i = 0; i < imageMimeTypes.length; i++) {
                selection.append(MediaStore.Images.Media.MIME_TYPE);
                selection.append("=?");
                if (i < imageMimeTypes.length - 1) {
                    selection.append(" or ");
                }
            }
        }
        selection.append(") ");
        selection.append("and " + MediaStore.Images.Media.SIZE + ">0");
        return selection.toString();
    }

    /**
     * 构造视频的SQL语句
     */
    private String buildVideoSelection() {
        // Starts from a positive-size condition and adds one "and mime_type !=?" clause per
        // filtered type. Without filtering it is just "_size>0", which matches the empty argument
        // array.
        StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Images.Media.SIZE + ">0");
        // The length comes from whichever array the caller binds, so each placeholder gets exactly
        // one argument.
        int length = needsMimeFilter() ? filteredMimeTypes.length : noMimeArgs.length;
        for (int i = 0; i < length; i++) {
            selection.append(" and ");
            selection.append(MediaStore.Images.Media.MIME_TYPE);
            selection.append(" !=?");
        }
        return selection.toString();
    }

}
