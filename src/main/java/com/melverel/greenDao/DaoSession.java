/*
 * Builds one DAO per entity table for a single session and maps each entity class to its DAO.
 * Generic session calls such as queryBuilder use that mapping to find the table for an entity
 * class. Each DAO gets its own clone of the master's config, with an identity scope of the
 * requested type, so entity caches are not shared between sessions. DaoManager's query methods
 * depend on these registrations.
 */
package com.melverel.greenDao;

import com.main.disk.smartalbum.data.SmartAlbumDetailData;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.main.disk.smartalbum.data.SmartAlbumShareInfo;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones, kept separate from the master's shared configs.
     */
    private final DaoConfig personPhotoConfig;
    private final DaoConfig cloudsPhotoConfig;
    private final DaoConfig localPhotoConfig;
    private final DaoConfig localCommonAlbumConfig;

    private final PersonPhotoEntityDao personPhotoEntityDao;
    private final CloudsPhotoEntityDao cloudsPhotoEntityDao;
    private final LocalPhotoEntityDao localPhotoEntityDao;
    private final LocalCommonAlbumEntityDao localCommonAlbumEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned before initIdentityScope so the cache belongs to this session only.
        // If a DAO class is missing from the map, get returns null and clone throws, so DaoMaster
        // must register all four classes.
        personPhotoConfig = daoConfigMap.get(PersonPhotoEntityDao.class).clone();
        personPhotoConfig.initIdentityScope(type);

        cloudsPhotoConfig = daoConfigMap.get(CloudsPhotoEntityDao.class).clone();
        cloudsPhotoConfig.initIdentityScope(type);

        localPhotoConfig = daoConfigMap.get(LocalPhotoEntityDao.class).clone();
        localPhotoConfig.initIdentityScope(type);

        localCommonAlbumConfig = daoConfigMap.get(LocalCommonAlbumEntityDao.class).clone();
        localCommonAlbumConfig.initIdentityScope(type);

        // Each DAO is built on its own initialised config and gets a back-reference to this
        // session.
        personPhotoEntityDao = new PersonPhotoEntityDao(personPhotoConfig, this);
        cloudsPhotoEntityDao = new CloudsPhotoEntityDao(cloudsPhotoConfig, this);
        localPhotoEntityDao = new LocalPhotoEntityDao(localPhotoConfig, this);
        localCommonAlbumEntityDao = new LocalCommonAlbumEntityDao(localCommonAlbumConfig, this);

        // These pairings decide which table each entity class reads. SmartAlbumPhotoRecord goes to
        // person photos, SmartAlbumDetailData to cloud photos, SmartAlbumTagItem to local photos
        // and SmartAlbumShareInfo to local common albums.
        registerDao(SmartAlbumPhotoRecord.class, personPhotoEntityDao);
        registerDao(SmartAlbumDetailData.class, cloudsPhotoEntityDao);
        registerDao(SmartAlbumTagItem.class, localPhotoEntityDao);
        registerDao(SmartAlbumShareInfo.class, localCommonAlbumEntityDao);
    }

}
