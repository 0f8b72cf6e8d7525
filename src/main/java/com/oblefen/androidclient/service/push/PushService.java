/*
 * Keeps a push channel running in the background and turns received messages into system
 * notifications. onCreate builds a PushTask with a one-minute interval on a thread that is not yet
 * started, plus a PushConnection and PushManager setup. Until markStarted sets started, each
 * onStart asks the connection to connect through the handler. After that, each start launches the
 * polling thread unless it is already running. Message lists go to showNotifications, which posts
 * one notification per message.
 */
package com.oblefen.androidclient.service.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.main.common.component.tcp.response.PushMessage;
import com.main.common.utils.LogUtils;

import java.util.ArrayList;

public class PushService extends Service {

    Thread thread;
    private PushTask pushTask;
    /**
     * 1000 * 60 = 60000 ms, one minute between PushTask rounds.
     */
    private int interval = 1000 * 60;

    private boolean started;

    PushConnection connection;
    volatile int notificationId;
    NotificationManager notificationManager;
    int pushCount = 0;

    Handler handler = new PushHandler(this);

    // 为每条推送消息发出一条通知
    static void showNotifications(PushService service, ArrayList list) {
        for (PushMessage pushMessage : (ArrayList<PushMessage>) list) {
            String content = pushMessage.getContent();
            Notification notification = new Notification(R.drawable.icon, content, System.currentTimeMillis());
            Intent intent = new Intent(service, MainBossActivity.class);
            // Using the message id as the intent's data makes each PendingIntent distinct, so
            // FLAG_UPDATE_CURRENT does not overwrite the intent of an earlier notification.
            intent.setData(Uri.parse(String.valueOf(pushMessage.getId())));
            notification.setLatestEventInfo(service, "app.example", content,
                    PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Incremented before each notify so every message gets its own id and earlier
            // notifications are not replaced.
            service.notificationId++;
            service.notificationManager.notify(service.notificationId, notification);
        }
    }

    public final void markStarted() {
        started = true;
    }

    final boolean isThreadAlive() {
        return thread != null && thread.isAlive();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("oncreate");
        pushTask = new PushTask(handler);
        pushTask.setInterval(interval);
        pushTask.setStopped(false);
        thread = new Thread(pushTask);

        connection = new PushConnection();

        PushManager manager = PushHolder.instance;
        PushManager.init();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("onDestroy");
        // Stops the task's loop and removes all notifications posted by this service.
        pushTask.setStopped(true);
        notificationManager.cancelAll();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtils.debug("oncreate");
        if (started) {
            if (isThreadAlive()) {
                LogUtils.debug("push 正在 监听");
            } else {
                thread.start();
            }
        } else
            connection.connect(handler);
    }

}
