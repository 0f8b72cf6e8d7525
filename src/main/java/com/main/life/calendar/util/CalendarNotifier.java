/*
 * Posts calendar reminder notifications whose tap opens MainBossActivity with the reminder id. It
 * keeps a static map from id to Notice for each reminder shown through addReminder. openReminder
 * or show later take the Notice out of that map to open the entry. The cancel methods clear both
 * the notification and its map entry.
 */
package com.main.life.calendar.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NotificationHelper;
import com.main.common.utils.NotificationHelper2;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.model.Notice;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.HashMap;

public class CalendarNotifier {

    /**
     * An entry is added only after the notification was actually posted. It is removed on open or
     * cancel, and cancelAll empties the map.
     */
    private static HashMap<Integer, Notice> pendingReminders = new HashMap<>();

    /**
     * Posts nothing and returns false when new-message notices are off or quiet hours are active.
     * Otherwise it gets a channel from NotificationHelper built from the id, title and content,
     * and posts under the id, replacing any earlier notification with the same id.
     */
    private static boolean showNotification(Context context, int id, String title, String content, long when, int iconRes, PendingIntent contentIntent) {
        if (SettingUtil.getInstance2().isNewMsgNotice() && !CommonUtils.isInQuietHours()) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = NotificationHelper.createNotificationChannel(context, String.valueOf(id), title, content);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            boolean playShake = SettingUtil.getInstance2().isVibration();
            boolean playRing = SettingUtil.getInstance2().isVoice();
            // The alert is played directly through NotificationHelper2 and also requested through
            // defaults. Lights are always on; for example, vibrate on and sound off give
            // DEFAULT_LIGHTS | DEFAULT_VIBRATE.
            NotificationHelper2.playAlert(context, playRing, playShake);
            int defaults = NotificationCompat.DEFAULT_LIGHTS;
            defaults |= playShake ? NotificationCompat.DEFAULT_VIBRATE : 0;
            defaults |= playRing ? NotificationCompat.DEFAULT_SOUND : 0;
            builder.setContentTitle(title)
                    .setContentText(content)
                    .setTicker(content)
                    .setContentIntent(contentIntent)
                    .setWhen(when)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(defaults)
                    .setSmallIcon(iconRes)
                    .setLargeIcon(loadLargeIcon(context));
            manager.notify(id, builder.build());
            return true;
        }

        return false;
    }

    private static Bitmap loadLargeIcon(Context context) {
        return ImageUtils4.loadDefaultIcon(context);
    }

    /**
     * Returns false without posting when content is empty. NEW_TASK is added because starting an
     * activity from a non-Activity context requires it. FLAG_ONE_SHOT lets the tap intent be sent
     * only once.
     */
    public static boolean showReminder(Context context, int id, String title, String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        Intent intent = new Intent(context, MainBossActivity.class);
        intent.putExtra("calendar_notice", true);
        intent.putExtra("calendar_notice_id", id);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The reminder id is used as the request code, so each reminder keeps its own
        // PendingIntent and extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
        return showNotification(context, id, title, content, System.currentTimeMillis(),
                R.drawable.aphla_icon, contentIntent);
    }

    /**
     * The notice key serves as the notification id, so a second reminder for the same notice
     * replaces the first in both the shade and the map.
     */
    public static void addReminder(Context context, String content, Notice notice) {
        String title = context.getString(R.string.calendar_notice_title);
        int id = notice.getNoticeKey();
        boolean notified = showReminder(context, id, title, content);
        if (notified) {
            pendingReminders.put(id, notice);
        }
    }

    /**
     * Cancels only ids held in the map, so notifications posted through showReminder alone are
     * left in place.
     */
    public static void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : pendingReminders.keySet()) {
            notificationManager.cancel(id);
        }
        pendingReminders.clear();
    }

    public static void cancelReminder(Context context, Notice notice) {
        if (notice == null) {
            return;
        }
        int id = notice.getNoticeKey();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        pendingReminders.remove(id);
    }

    /**
     * Removing the entry means a second open with the same id does nothing.
     */
    public static void openReminder(Context context, int id) {
        Notice notice = pendingReminders.remove(id);
        if (notice != null) {
            CalendarDetailWebActivity.launch(context, notice);
        }
    }

    /**
     * Opens the reminder's calendar entry from its notification. Without a notice, the one kept
     * for the id is opened.
     */
    public static void show(Context context, Notice notice, int id) {
        // The kept entry is removed even when a notice is passed in, so the map does not keep it
        // after the tap.
        Notice kept = pendingReminders.remove(id);
        Notice target = notice != null ? notice : kept;
        if (target != null) {
            CalendarDetailWebActivity.launch(context, target);
        }
    }

    public static void cancel(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        pendingReminders.remove(id);
    }
}
