/*
 * Holds the app's single greenDAO session and hands out query builders for the four smart-album
 * entity types. A caller must run init with a Context before calling getSession or any query
 * method, because session stays null until then and each query method dereferences it. The query
 * methods for cloud photos, common albums and person photos filter on the current account's user
 * id at the moment of the call. The local photo query adds no filter.
 */
package com.melverel.greenDao;

import android.content.Context;

import com.main.common.utils.AccountManager2;
import com.main.disk.smartalbum.data.SmartAlbumDetailData;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.main.disk.smartalbum.data.SmartAlbumShareInfo;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {

    /**
     * Set only by init; calling init again replaces it with a session built on a newly opened
     * helper.
     */
    private DaoSession session;

    DaoManager() {
    }

    /**
     * Returns the instance created when SingletonHolder is first loaded, so every caller shares
     * one session.
     */
    public static DaoManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化GreenDao，作用为创建数据库连接对象
     */
    public void init(Context context) {
        // Opening for write creates the file if it is absent and runs the helper's onCreate or
        // onUpgrade before returning.
        UpgradeOpenHelper helper = new UpgradeOpenHelper(context, "yyw_greenDao.db", null);
        DaoMaster mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        session = mDaoMaster.newSession();
    }

    public DaoSession getSession() {
        return session;
    }

    /**
     * The user id is read when the builder is made, so a builder kept across an account switch
     * still filters on the old id.
     */
    public QueryBuilder<SmartAlbumDetailData> queryCloudsPhotos() {
        QueryBuilder<SmartAlbumDetailData> objectQueryBuilder = session
                .queryBuilder(SmartAlbumDetailData.class)
                .where(CloudsPhotoEntityDao.Properties.UserId.eq(AccountManager2.getUserId()));
        return objectQueryBuilder;
    }

    /**
     * Has no user filter, so it matches rows of every account.
     */
    public QueryBuilder<SmartAlbumTagItem> queryLocalPhotos() {
        QueryBuilder<SmartAlbumTagItem> localPhotos = session
                .queryBuilder(SmartAlbumTagItem.class);
        return localPhotos;
    }


    public  QueryBuilder<SmartAlbumShareInfo> queryLocalCommonAlbums() {
        QueryBuilder<SmartAlbumShareInfo> objectQueryBuilder = session
                .queryBuilder(SmartAlbumShareInfo.class)
                .where(LocalCommonAlbumEntityDao.Properties.UserId.eq(AccountManager2.getUserId()));
        return objectQueryBuilder;
    }

    public QueryBuilder<SmartAlbumPhotoRecord>  queryPersonPhotos() {
        QueryBuilder<SmartAlbumPhotoRecord> objectQueryBuilder = session
                .queryBuilder(SmartAlbumPhotoRecord.class)
                .where(PersonPhotoEntityDao.Properties.UserId.eq(AccountManager2.getUserId()));
        return objectQueryBuilder;
    }

}
