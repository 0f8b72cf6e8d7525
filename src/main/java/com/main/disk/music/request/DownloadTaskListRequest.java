/*
 * Loads the current user's music download tasks for one source type from the local download table,
 * with no network request. DownloadManager.beginParse is called for the user before the query. The
 * result's state and count reflect whether the query returned a list.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.common.utils.AccountManager2;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.model.MusicDownloadList;

import java.util.List;

/**
 * Description:下载列表管理
 */
public class DownloadTaskListRequest extends AsyncPresenter<MusicDownloadList> {

    private int sourceType;

    public DownloadTaskListRequest(Context context, int sourceType) {
        super(context);
        this.sourceType = sourceType;
    }

    @Override
    protected MusicDownloadList fetchData() {
        return loadDownloadTasks();
    }

    protected MusicDownloadList loadDownloadTasks() {
        String userId = AccountManager2.getUserId();
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.beginParse(userId);

        MusicDownloadDao downloadDao = MusicDownloadDao.getInstance();
        List<DownloadTask> downloadTasks = downloadDao.findDownloadsByState(userId, sourceType);

        MusicDownloadList downloadList = new MusicDownloadList();
        // A null list means failure with a count of 0, while an empty list is still a success with
        // a count of 0.
        boolean isSuccess = (downloadTasks != null);
        downloadList.setState(isSuccess);
        downloadList.addDownloads(downloadTasks);
        downloadList.setCount(isSuccess ? downloadTasks.size() : 0);
        return downloadList;
    }
}
