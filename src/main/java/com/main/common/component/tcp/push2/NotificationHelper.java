/*
 * Builds and posts Android notifications for incoming friend chat messages, for system notices and
 * for general notices. notifyMessage drops messages during quiet hours and those carrying a
 * notice, and plays the alert. For friend chats it looks up the recent contact, stores its unread
 * count, builds the text and hands off to showFriendNotification. Each friend conversation uses
 * tid.hashCode() as both the notification id and the PendingIntent request code, so a newer
 * message replaces that conversation's notification and removeNotification cancels it. Avatars
 * come from a small LRU cache of weak bitmap references; on a miss the notification is posted with
 * a default icon and posted again once Glide delivers the image.
 */
package com.main.common.component.tcp.push2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.log.Logger;
import com.main.common.component.shot.utils.DeviceUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ImageUtils4;
import com.main.common.utils.NotificationHelper2;
import com.main.partner.message.activity.ChatIntentBuilder;
import com.main.partner.message.activity.ResumeChatActivity;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.DraftPreviewBuilder;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.entity.RecentContactManager;
import com.main.partner.message.helper.MessageUtils;
import com.main.world.message.chat.BaseNotifier;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.network.SettingUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NotificationHelper extends BaseNotifier<BaseMessage> {
    /**
     * volatile is what lets double-checked locking in getInstance hand other threads a fully
     * constructed object instead of a half-initialised one.
     */
    private static volatile NotificationHelper instance;

    /**
     * Last unread count per conversation: notifyMessage stores it under the contact's user id,
     * while removeNotification and clearAll remove entries.
     */
    protected Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
    private DraftPreviewBuilder settings;
    private Context context;
    /**
     * Holds at most 15 avatars keyed by image URL. Values are weak references, so the garbage
     * collector may clear a bitmap while its key stays; getCachedBitmap detects and evicts such
     * entries.
     */
    private LruCache<String, WeakReference<Bitmap>> bitmapCache = new LruCache<>(15);
    private Bitmap defaultIcon;

    /**
     * Target avatar size, copied from the default icon; both stay 0 when the constructor could not
     * load that icon.
     */
    int iconWidth, iconHeight;

    /**
     * Uses the application context, so the long-lived shared instance does not keep an Activity
     * alive. notificationManager is inherited from BaseNotifier and must be assigned here before
     * any notify or cancel call.
     */
    public NotificationHelper() {
        context = DiskApplication.getInstance();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        settings = new DraftPreviewBuilder();
        defaultIcon = ImageUtils4.loadDefaultIcon(context);
        if (defaultIcon != null) {
            iconWidth = defaultIcon.getWidth();
            iconHeight = defaultIcon.getHeight();
        }

    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * cancelAll removes every notification this app posted through the manager, including system
     * notices, not only chat ones.
     */
    public void clearAll() {
        unreadCounts.clear();
        notificationManager.cancelAll();
    }

    /**
     * Nothing happens during quiet hours or for messages with a notice; PushMessageParser sets a
     * notice on screenshot tips. unread is shown in the text and passed into the chat intent. For
     * example, unread 3 gives the multi-message string filled with 3, the contact name and the
     * digest, while 0 or 1 gives the single-message string.
     */
    public void notifyMessage(BaseMessage message, boolean vibrateOnly, boolean receiveOnly, int unread) {
        if (CommonUtils.isInQuietHours()) {
            return;
        }

        if (message.getNotice() != null) {
            return;
        }

        // Sound and vibration are played here, before the type check, so a non-friend message
        // still alerts but posts no notification. The friend notification is built with playSound
        // and vibrate both false.
        NotificationHelper2.playAlert(DiskApplication.getInstance(), vibrateOnly, receiveOnly);

        // Chooses between showing the message digest and a hidden-content string that only carries
        // the unread count.
        boolean isMessageOpen = SettingUtil.getInstance2().isNotice();

        String body = MessageUtils.getMessageDigest(message);
        StringBuilder builder = new StringBuilder();
        MsgType msgType = MessageUtils.getMsgType(message.getToId());

        if (msgType == MsgType.MSG_TYPE_FRIEND) {

            // If no recent contact matches the chat id, no notification is posted and unreadCounts
            // is left unchanged.
            RecentContact contact = RecentContactManager.getInstance().findContact(message.getChatId());

            if (contact != null) {
                unreadCounts.put(contact.getUserId(), unread);
                if (isMessageOpen) {
                    if (unread > 1) {
                        builder.append(DiskApplication.getInstance().getString(R.string.notify_contact_mul_msg, unread, contact.getName(), body));
                    } else {
                        builder.append(DiskApplication.getInstance().getString(R.string.notify_contact_single_msg, body));
                    }
                    showFriendNotification(message, contact, builder.toString(), unread, false, false);
                } else {
                    builder.append(DiskApplication.getInstance().getString(R.string.notify_group_hide_msg, unread));
                    showFriendNotification(message, contact, builder.toString(), unread, false, false);
                }
            }
        }
    }

    /**
     * Re-derives the message type from the contact's tid and posts only for friend chats. The
     * channel is created per tid, named after the contact.
     */
    private void showFriendNotification(BaseMessage message, RecentContact contact, String body, int unread, boolean playSound, boolean vibrate) {

        String tid = contact.getTid();
        String face = contact.getFace();


        MsgType msgType = CommonUtils.getMsgType(tid);

        if (msgType == MsgType.MSG_TYPE_FRIEND) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                com.main.common.utils.NotificationHelper.createNotificationChannel(context, tid, contact.getName(), body));

            // The request code tid.hashCode() combined with FLAG_UPDATE_CURRENT gives each
            // conversation its own PendingIntent. A new message overwrites its extras, such as
            // message id and unread count, instead of creating a second one.
            PendingIntent pending = buildIntent(tid, unread, message.getMid(), contact);

            // Defaults are bit flags combined with OR. For example, playSound false and vibrate
            // true give DEFAULT_LIGHTS | DEFAULT_VIBRATE.
            int defaults;
            if (playSound) {
                defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
            } else {
                defaults = Notification.DEFAULT_LIGHTS;
            }
            if (vibrate) {
                defaults = defaults | Notification.DEFAULT_VIBRATE;
            }
            builder
                .setSmallIcon(R.drawable.aphla_icon)
                .setContentTitle(contact.getName())
                .setTicker(body)
                .setAutoCancel(true)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(defaults)
                .setContentText(body).setContentIntent(pending);

            Logger.debug("device mode=" + DeviceUtils.getDeviceModel());

            // 指定机型在 Android 7.0 及以上、应用不在前台时弹出悬浮通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !DiskApplication.getInstance().isForeground()
                && DeviceUtils.isDeviceModel("SM-G955F")) {
                builder.setFullScreenIntent(pending, false);
            }

            // There are three icon paths: no avatar URL, a cached avatar, or a download. All of
            // them post under the same id, tid.hashCode().
            if (TextUtils.isEmpty(face)) {
                builder.setLargeIcon(getDefaultIcon());
                notificationManager.notify(tid.hashCode(), builder.build());
            } else {
                Bitmap cachedBitmap = getCachedBitmap(face);
                if (cachedBitmap != null) {
                    builder.setLargeIcon(cachedBitmap);
                    notificationManager.notify(tid.hashCode(), builder.build());
                } else {
                    // Posting immediately with the default icon keeps the notification from
                    // waiting on the network. Glide's callback later replaces it under the same
                    // id.
                    builder.setLargeIcon(getDefaultIcon());
                    notificationManager.notify(tid.hashCode(), builder.build());
                    GlideApp.with(context)
                        .asBitmap()
                        .load(face)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // setOnlyAlertOnce keeps the second post silent. scaleBitmap
                                // caches the result under the avatar URL only when it actually
                                // scaled, so a small avatar is downloaded again next time.
                                builder.setLargeIcon(scaleBitmap(resource, iconWidth, iconHeight, face)).setOnlyAlertOnce(true);
                                notificationManager.notify(tid.hashCode(), builder.build());
                            }

                            // Nothing to release: the bitmap is only held by the notification and,
                            // when scaled, by the weak cache.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
                }
            }
        }
    }

    /**
     * Opens ResumeChatActivity with the contact's resume, group and company data plus the message
     * id passed in as index. The request code matches the notification id so each conversation
     * gets a distinct PendingIntent.
     */
    private PendingIntent buildIntent(String tid, int unread, String index, RecentContact contact) {

        return PendingIntent.getActivity(context, tid.hashCode(), new ChatIntentBuilder(context)
            .setMessageId(index)
            .setResumeId(contact.getResumeId())
            .setResumeType(contact.getResumeType())
            .setGid(contact.getGID())
            .setCompanyName(contact.getCompanyName())
            .setUnreadCount(unread)
            .setTid(tid)
            .setName(contact.getName())
            .setTargetActivity(ResumeChatActivity.class)
            .build(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 移除并清空通知栏显示
     */
    public void removeNotification(String tid) {
        // Cancels with tid.hashCode(), the same id showFriendNotification posts under.
        unreadCounts.remove(tid);
        notificationManager.cancel(tid.hashCode());
        Logger.debug("removeDataById id=" + tid.hashCode());
    }


    /**
     * Reloads the default icon when it is missing or has been recycled, so the builder never gets
     * a recycled bitmap.
     */
    private Bitmap getDefaultIcon() {
        if (defaultIcon == null || defaultIcon.isRecycled()) {
            defaultIcon = ImageUtils4.loadDefaultIcon(context);
        }
        return defaultIcon;
    }

    private void cacheBitmap(Bitmap bitmap, String key) {
        bitmapCache.put(key, new WeakReference<Bitmap>(bitmap));
    }

    /**
     * Returns null both on a cache miss and when the weak reference was cleared or the bitmap
     * recycled; in the latter case the stale entry is removed first.
     */
    private Bitmap getCachedBitmap(String key) {
        WeakReference<Bitmap> ref = bitmapCache.get(key);
        if (ref != null) {
            Bitmap bitmap = ref.get();
            if (bitmap == null || bitmap.isRecycled()) {
                bitmapCache.remove(key);
            } else {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Scales width and height independently to exactly w×h, so aspect ratio is not kept. For
     * example, with a 96×96 default icon, a 192×144 source gives ratios 0.5 and 0.667 and a 96×96
     * result, while an 80×80 source is returned as is. If createBitmap throws, the unscaled source
     * is returned and nothing is cached.
     */
    private Bitmap scaleBitmap(Bitmap result, int w, int h, String key) {
        if (result == null) return result;

        // If the source image is smaller than the target size, use it directly (no scaling needed = better quality)
        int sourceWidth = result.getWidth();

        int sourceHeight = result.getHeight();
        if (sourceWidth <= w && sourceHeight <= h) {
            return result;
        }
        float widthRatio = w / (float) sourceWidth;
        float heightRatio = h / (float) sourceHeight;

        try {
            Matrix m = new Matrix();
            m.postScale(widthRatio, heightRatio);
            Bitmap scaled = Bitmap.createBitmap(result, 0, 0, sourceWidth, sourceHeight, m, true);
            cacheBitmap(scaled, key);
            result = scaled;
        } catch (Exception oe) {

        }
        return result;
    }

    /**
     * 显示系统通知.
     */
    public void showSystemNotice(Context context, String content, String title, long time) {
        // Returns without any alert when the new-message notice setting is off or during quiet
        // hours.
        if (!SettingUtil.getInstance2().isNewMsgNotice() || CommonUtils.isInQuietHours())
            return;
        NotificationHelper2.playAlert(context, SettingUtil.getInstance2().isVoice(), SettingUtil.getInstance2().isVibration());
        Intent intent = new Intent(context, MainBossActivity.class);
        intent.putExtra("shortcut", false);
        intent.setData(Uri.parse("2002"));
        intent.putExtra("goto_transfer_manage", "goto_message");
        // Request code 0 with FLAG_UPDATE_CURRENT: a later PendingIntent whose intent is equal to
        // this one (same component and data) reuses it and has its extras replaced.
        PendingIntent pd = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel id is the notice time as a string, so notices with different times get
        // different channel ids.
        Notification notification = new NotificationCompat.Builder(context, com.main.common.utils.NotificationHelper.createNotificationChannel(context, String.valueOf(time), context.getString(R.string.message_notice_system_title), content))
            .setSmallIcon(R.drawable.aphla_icon).setTicker(title)
            .setContentTitle(context.getString(R.string.message_notice_system_title)).setContentText(content)
            .setWhen(time).setContentIntent(pd)
            .build();
        // FLAG_AUTO_CANCEL on the built Notification has the same effect as setAutoCancel(true) on
        // the builder.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // A fixed id means each new system notice replaces the previous one; cancelSystemNotice
        // removes it with the same id.
        notificationManager.notify(R.id.show_system_notice, notification);
    }

    /**
     * 显示通告通知.
     */
    public void showNotification(int id, String title, String content, long time, Intent intent) {
        // Unlike showSystemNotice, there is no quiet-hours or setting check and no alert. The
        // caller's id decides whether an earlier notice is replaced. Every call uses request code
        // 0, so calls with equal intents share one PendingIntent, and the latest extras apply.
        PendingIntent pd = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, com.main.common.utils.NotificationHelper.createNotificationChannel(context, String.valueOf(time), title, content))
            .setSmallIcon(R.drawable.aphla_icon)
            .setContentTitle(title)
            .setContentText(content)
            .setWhen(time)
            .setContentIntent(pd)
            .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, notification);
    }

    public void cancelSystemNotice() {
        notificationManager.cancel(R.id.show_system_notice);
    }
}
