package com.melverel.greenDao;

import com.main.disk.smartalbum.data.SmartAlbumDetailData;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.main.disk.smartalbum.data.SmartAlbumShareInfo;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;

import java.util.Map;

public class DaoSession extends org.a.a.c_2 {

    private final org.a.a.c.a_2 personPhotoConfig;
    private final org.a.a.c.a_2 cloudsPhotoConfig;
    private final org.a.a.c.a_2 localPhotoConfig;
    private final org.a.a.c.a_2 localCommonAlbumConfig;

    private final PersonPhotoEntityDao personPhotoEntityDao;
    private final CloudsPhotoEntityDao cloudsPhotoEntityDao;
    private final LocalPhotoEntityDao localPhotoEntityDao;
    private final LocalCommonAlbumEntityDao localCommonAlbumEntityDao;

    public DaoSession(org.a.a.a.a_2 db, org.a.a.b.d_2 type, Map<Class<? extends org.a.a.a_2<?, ?>>,
            org.a.a.c.a_2> daoConfigMap) {
        super(db);

        // Configs are looked up by DAO class. A class that DaoMaster did not register gives null
        // here, and the chained call throws NullPointerException.
        personPhotoConfig = daoConfigMap.get(PersonPhotoEntityDao.class).a();
        personPhotoConfig.a(type);

        cloudsPhotoConfig = daoConfigMap.get(CloudsPhotoEntityDao.class).a();
        cloudsPhotoConfig.a(type);

        localPhotoConfig = daoConfigMap.get(LocalPhotoEntityDao.class).a();
        localPhotoConfig.a(type);

        localCommonAlbumConfig = daoConfigMap.get(LocalCommonAlbumEntityDao.class).a();
        localCommonAlbumConfig.a(type);

        // Each DAO is built only after its config has been given the session type.
        personPhotoEntityDao = new PersonPhotoEntityDao(personPhotoConfig, this);
        cloudsPhotoEntityDao = new CloudsPhotoEntityDao(cloudsPhotoConfig, this);
        localPhotoEntityDao = new LocalPhotoEntityDao(localPhotoConfig, this);
        localCommonAlbumEntityDao = new LocalCommonAlbumEntityDao(localCommonAlbumConfig, this);

        // Entity classes map to DAOs whose names differ: SmartAlbumDetailData uses
        // CloudsPhotoEntityDao, SmartAlbumTagItem uses LocalPhotoEntityDao, and
        // SmartAlbumShareInfo uses LocalCommonAlbumEntityDao. DaoManager queries by entity class,
        // so it depends on these pairings.
        a(SmartAlbumPhotoRecord.class, personPhotoEntityDao);
        a(SmartAlbumDetailData.class, cloudsPhotoEntityDao);
        a(SmartAlbumTagItem.class, localPhotoEntityDao);
        a(SmartAlbumShareInfo.class, localCommonAlbumEntityDao);
    }

}
