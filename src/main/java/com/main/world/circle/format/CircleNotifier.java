/*
 * Posts a circle notification unless new-message notices are turned off or quiet hours are active,
 * then records its id under the circle gid in a shared static map. Lights are always requested,
 * and vibration and sound are added from the user settings. The channel id comes from
 * NotificationHelper for that gid.
 */
package com.main.world.circle.format;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.NotificationHelper;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CircleNotifier {
    /**
     * Keyed by gid. Each list gains one entry per posted notification, so the same id posted twice
     * appears twice.
     */
    static Map<String, ArrayList<Integer>> notificationIds = new HashMap<>();

    public static void showNotification(final Context context, final String gid, final int notificationId, String title, String body, long when, int icon, PendingIntent pendingIntent) {
        if (!SettingUtil.getInstance2().isNewMsgNotice()) {
            return;
        }

        if (CommonUtils.isInQuietHours()) {
            return;
        }

        Notification n;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = NotificationHelper.createNotificationChannel(context, gid, title, body);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        boolean boo = SettingUtil.getInstance2().isVibration();
        boolean voice = SettingUtil.getInstance2().isVoice();
        // With both settings on, defaults becomes DEFAULT_LIGHTS | DEFAULT_VIBRATE |
        // DEFAULT_SOUND; with both off it is lights alone.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (boo) { // 振动
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (voice) { // 声音
            defaults |= Notification.DEFAULT_SOUND;
        }

        builder.setContentTitle(title).setContentText(body).setContentIntent(pendingIntent).setWhen(when).setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置该通知优先级
                .setAutoCancel(true).setOngoing(false).setDefaults(defaults).setSmallIcon(icon);
        n = builder.build();

        ArrayList<Integer> arrayList = notificationIds.get(gid);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            notificationIds.put(gid, arrayList);
        }
        arrayList.add(notificationId);
        // Notifying with an id that is already showing replaces that notification instead of
        // adding a second one.
        notificationManager.notify(notificationId, n);
    }
}
