/*
 * A started Service that loads a user's TagItem through HomeDataLoader and stores it with
 * TagCache.save when onStartCommand has a non-empty user id.
 */
package com.oblefen.androidclient.yywHome.schedleJob;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.oblefen.androidclient.yywHome.data.HomeDataLoader;
import com.main.world.legend.model.TagItem;
import com.oblefen.androidclient.yywHome.util.TagCache;

/**
 * Description:  定时更新标签
 */
public class AlarmService extends Service {
    private HomeDataLoader apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // One loader is made per service instance and reused by every start command.
        apiClient = new HomeDataLoader(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String userId = "";
        if (!TextUtils.isEmpty(userId)) {
            // The callback handed to d passes each TagItem it receives to TagCache.save.
            apiClient.loadTagItem(userId).d(new rx.c.b_2<TagItem>() {
                @Override
                public void a(TagItem tagItem) {
                    TagCache.save(tagItem);
                }
            });
        }
        // The restart behaviour is left to the Service default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
