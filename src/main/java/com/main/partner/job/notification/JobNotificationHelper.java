/*
 * Posts job message notifications that open MainBossActivity. showJobNotification builds the
 * launch intent and hands it to showNotification. showNotification applies the user's notification
 * settings, creates a channel for the subgroup and posts the notification under the caller's id.
 * Posted ids are recorded per subgroup in a static map shared by every call. showAppNotification
 * follows the same path with the app name as the title.
 */
package com.main.partner.job.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.NotificationHelper;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JobNotificationHelper {

    /**
     * Maps a subgroup id to the notification ids posted for it. Ids are appended on each post and
     * not removed in this class, so a reused id appears more than once.
     */
    static Map<String, ArrayList<Integer>> notificationIds = new HashMap<>();

    private static void showNotification(Context mContext, String mTag, int mId, String mTitle, String mContent,
                                         long mWhen, int mSmallIcon, PendingIntent pendingIntent) {
        // Nothing is posted or recorded when new-message notices are off or the current time falls
        // in quiet hours.
        if (!SettingUtil.getInstance2().isNewMsgNotice()) return;

        if (CommonUtils.isInQuietHours()) return;

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(mContext
                .NOTIFICATION_SERVICE);
        String channelId = NotificationHelper.createNotificationChannel(mContext, mTag, mTitle, mContent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);
        // Lights are always on; vibration and sound are added per setting. For example, vibration
        // on and voice off gives DEFAULT_LIGHTS | DEFAULT_VIBRATE.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (SettingUtil.getInstance2().isVibration()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (SettingUtil.getInstance2().isVoice()) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setContentTitle(mTitle)
                .setContentText(mContent)
                .setContentIntent(pendingIntent)
                .setWhen(mWhen)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(defaults)
                .setSmallIcon(mSmallIcon);
        Notification notify = builder.build();
        ArrayList<Integer> idsList = notificationIds.get(mTag);
        if (idsList == null) {
            idsList = new ArrayList<>();
            notificationIds.put(mTag, idsList);
        }
        idsList.add(mId);

        // Posting with an id that is already showing replaces that notification instead of adding
        // another.
        notificationManager.notify(mId, notify);
    }

    public static void showJobNotification(Context mContext, int mId, String mSubgroupId, String ownerId,
                                           String mTitle, String mContent, long mWhen) {
        // Empty or null content posts nothing.
        if (TextUtils.isEmpty(mContent)) return;
        Intent i = new Intent(mContext, MainBossActivity.class);
        i.putExtra("shortcut", false);
        i.putExtra("circle_id", mSubgroupId);
        i.putExtra("ownerId", ownerId);

        i.setData(Uri.parse("2003"));
        i.putExtra("goto_transfer_manage", "goto_message");

        // Starting an activity from a non-Activity context, such as a service, needs a new task.
        if (!(mContext instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The notification id is also the PendingIntent request code, so different ids keep their
        // own extras. FLAG_ONE_SHOT lets each intent fire once.
        showNotification(mContext, mSubgroupId, mId, mTitle, mContent, mWhen,
                R.drawable.aphla_icon, PendingIntent.getActivity(mContext, mId, i,
                        PendingIntent.FLAG_ONE_SHOT));
    }

    public static void showAppNotification(Context mContext, int mId, String mSubgroupId, String ownerId,
                                           String mContent, long mWhen) {
        showJobNotification(mContext, mId, mSubgroupId, ownerId, mContext.getString(R.string.app_name),
                mContent, mWhen);
    }
}
