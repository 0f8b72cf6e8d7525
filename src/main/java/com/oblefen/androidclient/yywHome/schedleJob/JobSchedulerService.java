/*
 * A JobService for API 21 and up: in onStartJob it loads the user's TagItem through HomeDataLoader
 * when the user id is non-empty and saves it with TagCache.save.
 */
package com.oblefen.androidclient.yywHome.schedleJob;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.text.TextUtils;

import com.oblefen.androidclient.yywHome.data.HomeDataLoader;
import com.main.world.legend.model.TagItem;
import com.oblefen.androidclient.yywHome.util.TagCache;

/**
 * Description:接口用以Job Scheduler 的请求
 */
@TargetApi(21)
public class JobSchedulerService extends JobService {

    private HomeDataLoader apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new HomeDataLoader(this);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        final String userId = "";
        if (!TextUtils.isEmpty(userId)) {
            apiClient.loadTagItem(userId).d(new rx.c.b_2<TagItem>() {
                @Override
                public void a(TagItem tagItem) {
                    TagCache.save(tagItem);
                }
            });
        }
        // Returning true tells the scheduler the job is still running; onStopJob returns false,
        // which asks the scheduler not to reschedule a stopped job.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
