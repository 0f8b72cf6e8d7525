/*
 * Posts the sign-in reminder notification, which opens the sign-in screen when tapped. show builds
 * the tap intent and passes it to showNotification. showNotification drops the notice when
 * new-message alerts are off or quiet hours are active. Otherwise it builds the notice on the
 * channel returned for "sign_in_notice", with lights always on and vibration and sound taken from
 * the user settings.
 */
package com.main.world.equity.task;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.NotificationHelper;
import com.main.world.equity.activity.SignInActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class SignInNotifier {

    private static void showNotification(Context context, int notifyId, String title, String content, long when, int smallIcon, PendingIntent intent) {
        if (!SettingUtil.getInstance2().isNewMsgNotice() || CommonUtils.isInQuietHours()) {
            // 检测是否开启了通知
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                NotificationHelper.createNotificationChannel(context, "sign_in_notice", "签到提醒", ""));

        boolean messageVibrate = SettingUtil.getInstance2().isVibration();
        boolean messageVoice = SettingUtil.getInstance2().isVoice();
        // Lights are always on, and vibration and sound are OR-ed in; for example, vibration on
        // and sound off gives DEFAULT_LIGHTS | DEFAULT_VIBRATE.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (messageVibrate) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (messageVoice) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }

        notificationBuilder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setWhen(when)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(defaults)
                .setSmallIcon(smallIcon);

        // Posting again with the same notifyId replaces the earlier notice instead of adding a
        // second one.
        notificationManager.notify(notifyId, notificationBuilder.build());

    }

    public static void show(Context context, int notifyId, String content, long when) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent(context, SignInActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // notifyId is also the request code, so notices with different ids keep separate pending
        // intents; FLAG_ONE_SHOT lets each one be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        showNotification(context, notifyId, context.getString(R.string.app_name), content, when, R.drawable.aphla_icon, pendingIntent);
    }
}
