package com.melverel.greenDao;

import android.content.Context;

import com.main.common.utils.AccountManager2;
import com.main.disk.smartalbum.data.SmartAlbumDetailData;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.main.disk.smartalbum.data.SmartAlbumShareInfo;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;

import org.a.a.d.i;

public class DaoManager {

    /**
     * Null until init runs. Every query method dereferences it.
     */
    private DaoSession session;

    DaoManager() {
    }

    public static DaoManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化GreenDao，作用为创建数据库连接对象
     */
    public void init(Context context) {
        // The database file name. Changing it opens a different file with none of the existing
        // rows.
        UpgradeOpenHelper helper = new UpgradeOpenHelper(context, "yyw_greenDao.db", null);
        DaoMaster mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        session = mDaoMaster.createSession();
    }

    public DaoSession getSession() {
        return session;
    }

    public i<SmartAlbumDetailData> queryCloudsPhotos() {
        // The user id is read on every call, so the filter follows the account that is current at
        // that moment.
        i<SmartAlbumDetailData> objectQueryBuilder = session
                .a(SmartAlbumDetailData.class)
                .a(CloudsPhotoEntityDao.Properties.UserId.a(AccountManager2.getUserId()));
        return objectQueryBuilder;
    }

    public i<SmartAlbumTagItem> queryLocalPhotos() {
        // Unlike the other queries, this one has no user filter and returns rows for all users.
        i<SmartAlbumTagItem> localPhotos = session
                .a(SmartAlbumTagItem.class);
        return localPhotos;
    }


    public  i<SmartAlbumShareInfo> queryLocalCommonAlbums() {
        i<SmartAlbumShareInfo> objectQueryBuilder = session
                .a(SmartAlbumShareInfo.class)
                .a(LocalCommonAlbumEntityDao.Properties.UserId.a(AccountManager2.getUserId()));
        return objectQueryBuilder;
    }

    public i<SmartAlbumPhotoRecord>  queryPersonPhotos() {
        i<SmartAlbumPhotoRecord> objectQueryBuilder = session
                .a(SmartAlbumPhotoRecord.class)
                .a(PersonPhotoEntityDao.Properties.UserId.a(AccountManager2.getUserId()));
        return objectQueryBuilder;
    }

}
