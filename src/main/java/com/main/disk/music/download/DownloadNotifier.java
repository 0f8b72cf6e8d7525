/*
 * Shows one ongoing status-bar notification for the music download in progress and removes it
 * again. Each showNotification call builds a fresh notification for the given task and posts it
 * under the fixed id 4112, so it replaces the previous one instead of stacking. cancelNotification
 * drops the stored reference and cancels that id. Tapping the notification opens
 * MusicDownloadActivity with music_position set to 1.
 */
package com.main.disk.music.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.main.common.utils.NotificationHelper;
import com.main.disk.music.musicv2.activity.MusicDownloadActivity;
import com.oblefen.androidclient.R;

public class DownloadNotifier {
    private Context context;
    private Notification notification;
    private NotificationManagerCompat notificationManager;

    public DownloadNotifier(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
    }

    public void showNotification(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        notification = buildNotification(downloadTask);
        notificationManager.notify(4112, this.notification);
    }

    public void cancelNotification() {
        if (this.notification != null) {
            this.notification = null;
        }
        notificationManager.cancel(4112);
    }

    private Notification buildNotification(DownloadTask downloadTask) {
        String baseName = downloadTask.getBaseName();
        // A channel is requested for each task, keyed by the task's md5 and labelled with its base
        // name.
        String channelId = NotificationHelper.createNotificationChannel(
                context,
                downloadTask.getMd5(),
                baseName,
                baseName
        );
        // Ongoing and not auto-cancelled, so the notification cannot be swiped away and stays
        // until cancelNotification runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.aphla_icon)
                .setTicker(baseName)
                .setContentTitle(context.getString(R.string.music_download_notification_title, baseName))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setAutoCancel(false);

        Intent intent = new Intent(context, MusicDownloadActivity.class);
        intent.putExtra("music_position", 1);
        // Request code 5 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each build.
        PendingIntent pending = PendingIntent.getActivity(
                context,
                5,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        builder.setContentIntent(pending);
        return builder.build();
    }
}
