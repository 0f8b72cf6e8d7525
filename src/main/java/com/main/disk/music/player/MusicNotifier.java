/*
 * Builds and posts the ongoing music notification for the player service. showNotification picks a
 * cover: loaded with Glide from the track's file name when online, otherwise decoded from a
 * bundled image. It hands the cover to showNotificationWithBitmap, which builds a custom-layout
 * notification, keeps its builder and posts it under id 4111. refreshNotification re-posts the
 * kept builder, and cancelNotification drops it.
 */
package com.main.disk.music.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NotificationHelper;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.disk.music.activity.MusicPlayDetailActivity;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

public class MusicNotifier {

    Context context;

    /**
     * Builder of the last posted notification. It is assigned only after the service null check,
     * so whenever it is non-null the service is too.
     */
    private NotificationCompat.Builder builder;

    private NotificationManagerCompat notificationManager;

    private Service service;

    public MusicNotifier(Context context, Service service) {
        this.context = context;
        this.service = service;
        this.notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * When the cover loads through Glide, the notification appears only once a Glide callback
     * runs. The offline or no-file-name path posts it at once.
     */
    public void showNotification(final MusicPlaybackInfo info) {
        if (info == null) return;
        if (!NetworkUtils.isNetworkAvailable(context) || TextUtils.isEmpty(info.getFileName())) {
            showNotificationWithBitmap(info, roundCorners(BitmapFactory.decodeResource(context.getResources(), R.mipmap.radar_music_share_dq)));
            return;
        }

        // Glide rounds the cover with a 4 dp radius, the same radius roundCorners uses on the
        // fallback paths.
        GlideApp.with(context).asBitmap().load(CacheKeyGlideUrl.from(info.getFileName())).dontAnimate().error(R.mipmap.radar_music_share_dq).placeholder(R.mipmap.radar_music_share_dq).transform(new RoundedCornersTransform(context, CommonUtils.dpToPxRounded(context, 4.0F), 0)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showNotificationWithBitmap(info, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The error drawable is not used because the notification needs a Bitmap, so the
                // bundled image is decoded and rounded here instead.
                Bitmap src = BitmapFactory.decodeResource(context.getResources(), R.mipmap.radar_music_share_dq);
                Bitmap roundedIcon = roundCorners(src);
                showNotificationWithBitmap(info, roundedIcon);
            }
        });
    }

    final void showNotificationWithBitmap(MusicPlaybackInfo info, Bitmap cover) {
        if (service == null) return;

        builder = buildNotification(info, cover);
        Notification notification = builder.build();
        // From API 26 the notification is posted through startForeground, which also keeps the
        // service in the foreground. Calling it again with the same id replaces the shown
        // notification.
        if (Build.VERSION.SDK_INT >= 26) {
            service.startForeground(4111, notification);
        } else {
            notificationManager.notify(4111, notification);
        }
    }

    public void refreshNotification() {
        // Nothing has been shown yet, or it was cancelled. The rebuilt notification keeps the
        // text, cover and play/pause icon last set by showNotificationWithBitmap.
        if (builder == null) return;
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= 26) {
            service.startForeground(4111, notification);
        } else {
            notificationManager.notify(4111, notification);
        }
    }

    /**
     * Only below API 26 is anything removed, and any exception from that is swallowed. The builder
     * is always dropped, so refreshNotification does nothing until the next show.
     */
    public void cancelNotification() {
        try {
            if (Build.VERSION.SDK_INT < 26) {
                notificationManager.cancel(4111);
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            // ignored
        }

        if (builder != null) {
            builder = null;
        }
    }

    /**
     * Draws src into a same-size ARGB_8888 bitmap as a rounded rectangle, leaving the corners
     * transparent. The CLAMP shader maps pixels one to one because the rectangle matches src
     * exactly. Example: at density 2 the radius is 8 px.
     */
    private Bitmap roundCorners(Bitmap src) {
        int radius = AppUtils.dpToPx(this.context, 4.0F);
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return dst;
    }

    private NotificationCompat.Builder buildNotification(MusicPlaybackInfo info, Bitmap cover) {
        String channelId = NotificationHelper.createNotificationChannel(context, "musicNotificationChannelId", context.getString(R.string.music_115), context.getString(R.string.music_115));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.small_music_notice_icon);
        RemoteViews bigViews = new RemoteViews(context.getPackageName(), R.layout.layout_music_notification);
        bindNotificationViews(bigViews, info, cover);
        Intent intent = new Intent(context.getApplicationContext(), MusicPlayerService.class);
        // The buttons send MusicPlayerService a music_player_cmd extra: 3 from play/pause, 6 from
        // next and 9 from close.
        intent.putExtra("music_player_cmd", 3);
        // Each PendingIntent gets its own request code, 1 to 4. Intents that differ only in extras
        // count as equal, so with a shared code the buttons would share one command.
        PendingIntent pendingPlayPause = PendingIntent.getService(context.getApplicationContext(), 1, intent, 0);
        bigViews.setOnClickPendingIntent(R.id.play_pause_btn, pendingPlayPause);
        Intent nextIntent = new Intent(context.getApplicationContext(), MusicPlayerService.class);
        nextIntent.putExtra("music_player_cmd", 6);
        PendingIntent pendingNext = PendingIntent.getService(context.getApplicationContext(), 2, nextIntent, 0);
        bigViews.setOnClickPendingIntent(R.id.next_btn, pendingNext);
        Intent destroyIntent = new Intent(context.getApplicationContext(), MusicPlayerService.class);
        destroyIntent.putExtra("music_player_cmd", 9);
        PendingIntent pendingCloseServiceIntent = PendingIntent.getService(context.getApplicationContext(), 3, destroyIntent, 0);
        bigViews.setOnClickPendingIntent(R.id.close_btn, pendingCloseServiceIntent);
        builder.setCustomContentView(bigViews);
        Intent musicActIntent = new Intent(context, MusicPlayDetailActivity.class);
        PendingIntent pendingIntentAct = PendingIntent.getActivity(context, 4, musicActIntent, 0);
        builder.setLargeIcon(cover);
        builder.setContentIntent(pendingIntentAct);
        builder.setTicker(info.getLyricUrl());
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        // The notification is ongoing and not auto-cancelled, so neither swiping nor tapping
        // removes it.
        builder.setOngoing(true);
        return builder;
    }

    private void bindNotificationViews(RemoteViews bigContentView, MusicPlaybackInfo info, Bitmap cover) {
        bigContentView.setTextViewText(R.id.music_name, info.getLyricUrl());
        bigContentView.setTextViewText(R.id.music_title, context.getString(R.string.music_115));
        bigContentView.setImageViewResource(R.id.music_icon, R.mipmap.radar_music_share_dq);
        bigContentView.setImageViewBitmap(R.id.music_icon, cover);
        // states 3 and 4 show the pause button, every other state the play button
        if (info.getState() == 3 || info.getState() == 4) {
            bigContentView.setImageViewResource(R.id.play_pause_btn, R.drawable.music_controller_pause_button_selector);
        } else {
            bigContentView.setImageViewResource(R.id.play_pause_btn, R.drawable.music_controller_play_button_selector);
        }
    }

}
