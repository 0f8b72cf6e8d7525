/*
 * Posts notifications that open a given activity class, and cancels them by id. Each post first
 * creates a notification channel suffixed with the message id (API 26 and above) and reuses one
 * large-icon bitmap cached in a static field. The progress variant is ongoing and cannot be
 * cleared by the user, so it stays until cancelNotification with its id or cancelAllNotifications
 * is called; the intent variant disappears when tapped. The message id is both the notification id
 * and the channel suffix, so posting again with the same id replaces the earlier notification.
 */
package com.main.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.common.log.Logger;
import com.oblefen.androidclient.R;

/**
 * 消息通知工具类
 */
public class NotificationHelper {

    /**
     * 显示带图标,可跳转的Notification
     */
    public static void showProgressNotify(Context context, String ticketText, String msg, int msgId, Class<?> cls, int resultCode, String progressStr) {
        Logger.b("showProgressBarNotify context:" + context + ", ticketText:" + ticketText + ", msg:" + msg + ", class:" + cls + ", flag:" + resultCode + ", progress:" + progressStr);

        // Any failure while building or posting is caught and printed, so callers never see an
        // exception here.
        try {
            Intent intent = null;
            intent = new Intent(context, cls);
            // The result code becomes the intent's data URI. Intent equality compares data, so
            // each result code gets its own PendingIntent, while FLAG_UPDATE_CURRENT refreshes the
            // extras of an existing one with the same code.
            Uri data = Uri.parse(String.valueOf(resultCode));
            intent.setData(data);
            // Result code 1102 adds index 3 and 1101 adds index 4; other codes add no index.
            if (resultCode == 1102) {
                intent.putExtra("index", 3);
            } else if (resultCode == 1101) {
                intent.putExtra("index", 4);
            }
            intent.putExtra("goto_transfer_manage", "goto_transfer_manage");

            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The channel is created with msg as both its name and its description.
            Notification notification = new NotificationCompat.Builder(context, createNotificationChannel(context, String.valueOf(msgId), msg, msg))
                    .setSmallIcon(R.drawable.aphla_icon)
                    .setTicker(ticketText)
                    .setContentTitle(msg)
                    .setWhen(System.currentTimeMillis())
                    .setContentText("" + progressStr)
                    .setContentIntent(pi)
                    .setLargeIcon(loadLargeIcon(context))
                    .build();
            // Ongoing and no-clear together keep the notification from being swiped away or
            // removed by clear-all.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(msgId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showTransferNotify(Context context, String ticketText, String msg, int msgId, Class<?> cls, int resultCode) {
        // Delegates with a blank progress text, so this notification is also ongoing and not
        // user-clearable.
        showProgressNotify(context, ticketText, msg, msgId, cls, resultCode, "");
    }

    /**
     * 取消单个通知
     */
    public static void cancelNotification(Context context, int id) {
        // Not wrapped in a try block, unlike cancelAllNotifications.
        NotificationManagerCompat.from(context).cancel(id);
    }

    /**
     * 取消全部通知
     */
    public static void cancelAllNotifications(Context context) {
        try {
            NotificationManagerCompat.from(context).cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showIntentNotify(Context context, String ticketText, String msg, String content, int msgId, Class<?> cls, int resultCode) {
        // Unlike showProgressNotify this is not wrapped in a try block, so exceptions reach the
        // caller. Only 1102 adds an index, and the channel's description is the ticker text.
        Intent intent = new Intent(context, cls);
        Uri data = Uri.parse(String.valueOf(resultCode));
        intent.setData(data);
        intent.putExtra("goto_transfer_manage", "goto_transfer_manage");
        if (resultCode == 1102) {
            intent.putExtra("index", 3);
        }

        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        Notification notification = new NotificationCompat.Builder(context, createNotificationChannel(context, String.valueOf(msgId), msg, ticketText))
                .setSmallIcon(R.drawable.aphla_icon)
                .setTicker(ticketText)
                .setContentTitle(msg)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi)
                .setLargeIcon(loadLargeIcon(context))
                .build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(msgId, notification);
    }

    /**
     * Lazily loaded icon shared by every notification this class posts.
     */
    private static Bitmap largeIcon;

    /**
     * 加载通知到消息通知的大图标
     */
    private static Bitmap loadLargeIcon(Context context) {
        // Reloads when never loaded or when the bitmap has been recycled, since a recycled bitmap
        // cannot be drawn.
        if (largeIcon == null || largeIcon.isRecycled()) {
            largeIcon = ImageUtils4.loadDefaultIcon(context);
        }
        return largeIcon;
    }

    /**
     * 创建一个id+包名 的channelid
     *
     * @param context 上下文
     * @param id      channelid
     * @param name    名称
     * @param des     描述
     * @return 返回channelId
     */
    public static String createNotificationChannel(Context context, String id, CharSequence name, String des) {
        /*
          创建channel
         */
        String channelId = "";
        // Below API 26 no channel is made and the initial id is returned; NotificationCompat
        // ignores the channel id there. From 26 the id is the package name, an underscore and the
        // given id, such as "com.example.app_7" for id "7". Creating a channel that already exists
        // updates only a few fields such as name and description, so changes here to importance,
        // sound or vibration do not reach channels already on the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = context.getPackageName() + "_" + id;
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(des);
            // The channel is silent, does not vibrate, and is shown in full on the lock screen.
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        return channelId;
    }
}
