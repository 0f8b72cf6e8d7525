/*
 * Started service that, on each start command with a non-empty group id, fetches that group's
 * schedule event through LegendClient and passes it to ScheduleEventHandler. It cannot be bound,
 * because onBind returns null.
 */
package com.main.world.legend.schedleJob;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.main.world.legend.client.LegendClient;
import com.main.world.legend.event.ScheduleEventHandler;
import com.main.world.legend.model.ScheduleEvent;

public class AlarmService extends Service{

    private LegendClient legendClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // The client is created once per service instance, and Android runs onCreate before any
        // onStartCommand that uses it.
        legendClient = new LegendClient(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String groupId = "";

        if(!TextUtils.isEmpty(groupId)) {
            // The Action1 given to d forwards the ScheduleEvent it receives to
            // ScheduleEventHandler.handle.
            legendClient.getScheduleEvent(groupId).d(new rx.functions.Action1<ScheduleEvent>() {
                @Override
                public void a(ScheduleEvent scheduleEvent) {

                    ScheduleEventHandler.handle(scheduleEvent);
                }
            });
        }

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
