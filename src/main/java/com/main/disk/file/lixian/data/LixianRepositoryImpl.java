/*
 * Implements the repository by building a fresh request object on each call from the stored
 * Context and returning its observe() stream; nothing is cached between calls.
 */
package com.main.disk.file.lixian.data;

import android.content.Context;

import com.main.disk.file.lixian.api.QuotaPackageRequest;
import com.main.disk.file.lixian.api.TaskCountRequest;
import com.main.disk.file.lixian.model.LixianQuotaModel;
import com.main.disk.file.lixian.model.TaskCountModel;

import rx.Observable;

public class LixianRepositoryImpl implements LixianRepository {

    private Context context;

    public LixianRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<LixianQuotaModel> fetchTasks() {
        return new QuotaPackageRequest(context).observe();
    }

    @Override
    public Observable<TaskCountModel> fetchDetail(int tab) {
        // The tab value goes straight into the request without any check here.
        return new TaskCountRequest(context, tab).observe();
    }
}
