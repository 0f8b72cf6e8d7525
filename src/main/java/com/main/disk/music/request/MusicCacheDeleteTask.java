/*
 * Removes downloaded music for a cache key, with the AsyncPresenter fetchData hook running the
 * work. Download rows go first. Then, for each id that no longer reports as downloaded, the file
 * record and the file on disk are removed. The result reports the row count and the ids that were
 * asked for.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.database.MusicFileDao;
import com.main.disk.music.model.MusicFileInfo;
import com.main.disk.music.model.MusicIdList;

import java.io.File;
import java.util.List;

public class MusicCacheDeleteTask extends AsyncPresenter<MusicIdList> {
    private String cacheKey;
    private List<String> musicIds;

    public MusicCacheDeleteTask(Context context, String cacheKey, List<String> musicIds) {
        super(context);
        this.cacheKey = cacheKey;
        this.musicIds = musicIds;
    }

    protected MusicIdList deleteCachedFiles() {
        MusicIdList response = new MusicIdList();
        // A negative count marks failure: for example -1 gives state false and skips all file
        // removal, while 2 gives state true and count 2.
        int downloadResult = MusicDownloadDao.getInstance().deleteDownloads(cacheKey, musicIds);
        response.setState(downloadResult >= 0);
        response.setCount(downloadResult);
        response.setIds(musicIds);
        if (response.isState()) {
            for (String sha1 : musicIds) {
                // An id for which isFileDownloaded still returns true keeps both its file record
                // and its file.
                if (MusicDownloadDao.getInstance().isFileDownloaded(sha1)) {
                    continue;
                }
                MusicFileInfo fileInfo = MusicFileDao.getInstance().getBySha1(sha1);
                // The disk file is removed only after its database row was deleted; a missing
                // record or a failed row delete leaves the file in place.
                if (fileInfo == null || !MusicFileDao.getInstance().deleteBySha1(sha1)) {
                    continue;
                }
                File file = new File(fileInfo.getPath());
                file.delete();
            }
        }
        return response;
    }

    @Override
    protected MusicIdList fetchData() {
        return deleteCachedFiles();
    }
}
