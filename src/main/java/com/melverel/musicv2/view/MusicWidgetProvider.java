/*
 * Keeps a home-screen music widget in step with the player and turns its button taps into player
 * commands. Player broadcasts for meta change, progress, buffering and track end carry playing,
 * favourite, title, cover, state and timing extras. onReceive copies these into fields and calls
 * updateWidget, which builds a fresh RemoteViews and pushes it to every instance of this provider.
 * Each button's PendingIntent broadcasts back to this receiver, tagged with CATEGORY_ALTERNATIVE
 * and the button id in its data URI, and onReceive routes that id to MusicPlayerManager or
 * MusicActionHelper.
 */
package com.melverel.musicv2.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.image.transform.RoundedCornerTransform;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.musicv2.util.MusicActionHelper;
import com.melverel.musicv2.util.MusicLogger2;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;

/**
 * Home-screen widget. The system may create a new receiver for each broadcast, so the play and
 * favorite flags are static; the other fields hold only when the broadcast that fills them is the
 * one that calls updateWidget.
 */
public class MusicWidgetProvider extends AppWidgetProvider {
    private static boolean favorite;
    private static boolean playing;
    private String musicName;
    private String coverUrl;

    private boolean widgetEnabled;
    /**
     * Position and duration share a unit: their ratio gives the progress percent, and
     * MusicPlaybackInfo.formatTime renders each one before formatTime below reshapes it.
     */
    private long curPosition;
    private long duration;
    /**
     * Player state code from the last broadcast; the values 4 and 6 clear the time text and
     * progress.
     */
    private int state;

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        MusicLogger2.log("onAppWidgetOptionsChanged ");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        MusicLogger2.log("onDeleted ");
    }
    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        MusicLogger2.log("onRestored ");
    }

    private PendingIntent createPendingIntent(Context context, int id) {
        Intent intent = new Intent(context, MusicWidgetProvider.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        // Every PendingIntent here uses request code 0, and the system treats intents as equal
        // when action, data, type, component and categories match. The per-button data URI ("yyw:"
        // plus the button's id) keeps the six intents distinct and carries the id back to
        // onReceive.
        intent.setData(Uri.parse("yyw:" + id));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0 /* no flags */);
        return pendingIntent;
    }

    private synchronized void updateWidget(Context context, final AppWidgetManager appWidgetManager) {
        // A new RemoteViews on each call, so every view is set again; anything not set here shows
        // the layout's default.
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_of_music_widget);

        views.setOnClickPendingIntent(R.id.widget_play, createPendingIntent(context, R.id.widget_play));
        views.setOnClickPendingIntent(R.id.widget_pre, createPendingIntent(context, R.id.widget_pre));
        views.setOnClickPendingIntent(R.id.widget_next, createPendingIntent(context, R.id.widget_next));
        views.setOnClickPendingIntent(R.id.widget_love, createPendingIntent(context, R.id.widget_love));
        views.setOnClickPendingIntent(R.id.widget_image, createPendingIntent(context, R.id.widget_image));
        views.setOnClickPendingIntent(R.id.widget_theme, createPendingIntent(context, R.id.widget_theme));

        // Holds this instance's last title, which is null if no state broadcast reached it, as in
        // onUpdate.
        views.setTextViewText(R.id.widget_content, musicName);

        // buffering or finished: clear time and progress
        if (state == 4 || state == 6) {
            views.setTextViewText(R.id.widget_time_info, "");
            views.setProgressBar(R.id.widget_progress, 100, 0, false);
        }

        // The StringSignature ties the cached bitmap to this cover address; corners are rounded by
        // a radius that DiaryUtils.dpToPx computes from 3 and the display density.
        if (!TextUtils.isEmpty(coverUrl)) {
            // The bitmap arrives asynchronously, after updateAppWidget has already sent these
            // views, so the views are pushed again once it is set.
            Glide.with(context)
                    .load(ImageUrlHelper.getInstance().getImageUrl(coverUrl))
                    .asBitmap()
                    .placeholder(R.mipmap.radar_music_share_dq)
                    .transform(new Transformation[]{new RoundedCornerTransform(context, DiaryUtils.dpToPx(context.getResources().getDisplayMetrics().density, 3), 0)})
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .signature(new StringSignature(coverUrl))
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            views.setImageViewBitmap(R.id.widget_image, resource);
                            // The ComponentName addresses every instance of this provider, so each
                            // placed widget gets the cover.
                            appWidgetManager.updateAppWidget(new ComponentName(context, MusicWidgetProvider.class), views);

                        }
                    });
        } else {
            // With no cover address, the placeholder is set directly with no load.
            views.setImageViewResource(R.id.widget_image, R.mipmap.radar_music_share_dq);
        }
        // Duration is 0 after a metachanged broadcast and in a receiver that got no broadcast, so
        // progress and time stay unset then.
        if (duration != 0) {
            // The float cast keeps the fraction: 45000 / 180000 gives 0.25, times 100 gives 25,
            // whereas integer division would give 0.
            int percent = (int) ((float) curPosition / duration * 100);
            views.setProgressBar(R.id.widget_progress, 100, percent, false);

            views.setTextViewText(R.id.widget_time_info, formatTime(MusicPlaybackInfo.formatTime(curPosition)) + "/" + formatTime(MusicPlaybackInfo.formatTime(duration)));

        }

        if (favorite) {
            views.setImageViewResource(R.id.widget_love, R.drawable.widget_unstar_selector);
        } else {
            views.setImageViewResource(R.id.widget_love, R.drawable.widget_star_selector);
        }

        if (playing) {
            views.setImageViewResource(R.id.widget_play, R.drawable.widget_pause_selector);
        } else {
            views.setImageViewResource(R.id.widget_play, R.drawable.widget_play_selector);
        }
        Context c = DiskApplication.getInstance().getApplicationContext();
        appWidgetManager.updateAppWidget(new ComponentName(c, MusicWidgetProvider.class), views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action))
            onEnabled(context);
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
            onDisabled(context);

        // Button taps take this branch; every other broadcast is matched by action in the else
        // branch.
        if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            Uri data = intent.getData();
            // The scheme-specific part is everything after "yyw:", so it parses back to the
            // resource id given to createPendingIntent.
            int buttonId = Integer.parseInt(data.getSchemeSpecificPart());
            switch (buttonId) {
                case R.id.widget_play:

                    // playing is the value from the last state broadcast.
                    if (playing) {
                        MusicPlayerManager.getInstance().pause();
                    } else {
                        MusicPlayerManager.getInstance().play();
                    }
                    MusicPlayerManager.getInstance().refreshState();

                    break;
                case R.id.widget_pre:
                    MusicPlayerManager.getInstance().skip(false);

                    break;
                case R.id.widget_next:
                    MusicPlayerManager.getInstance().skip(true);
                    break;
                case R.id.widget_love:
                    // Sends the opposite of the last favourite flag the widget received, so each
                    // tap toggles it.
                    MusicActionHelper.getInstance().setFavorite(!favorite);

                    break;
                case R.id.widget_theme:
                // Tapping either the cover or the theme area opens the player.
                case R.id.widget_image:
                    MusicActionHelper.getInstance().openPlayer();
                    break;
            }

        } else {
            // Each player broadcast refills the shown fields from its extras; extras absent from
            // the intent read as false, null or 0.
            if (action.equals("com.melverel.music.metachanged")) {
                playing = intent.getBooleanExtra("isplaying", false);
                favorite = intent.getBooleanExtra("isfond", false);
                musicName = intent.getStringExtra("music_name");
                coverUrl = intent.getStringExtra("cover_url");
                state = intent.getIntExtra("state", 0);
                // A new track starts with no timing, so time and progress are left out until a
                // progressseek broadcast supplies them.
                curPosition = 0;
                duration = 0;
                updateWidget(context, AppWidgetManager.getInstance(context));

            } else if (action.equals("com.melverel.music.progressseek")) {
                // A progress update means playback is running, so the play button shows pause.
                playing = true;
                curPosition = intent.getLongExtra("curposition", 0);
                duration = intent.getLongExtra("duration", 0);
                favorite = intent.getBooleanExtra("isfond", false);
                musicName = intent.getStringExtra("music_name");
                coverUrl = intent.getStringExtra("cover_url");
                state = intent.getIntExtra("state", 0);

                updateWidget(context, AppWidgetManager.getInstance(context));


            } else if (action.equals("com.melverel.music.musicbuffer")) {
                // Buffering shows the play icon; curPosition is not read from this intent and
                // keeps this instance's value.
                playing = false;
                duration = intent.getLongExtra("duration", 0);
                favorite = intent.getBooleanExtra("isfond", false);
                musicName = intent.getStringExtra("music_name");
                coverUrl = intent.getStringExtra("cover_url");
                state = intent.getIntExtra("state", 0);

                updateWidget(context, AppWidgetManager.getInstance(context));

            } else if (action.equals("com.melverel.music.musicend")) {
                playing = false;
                duration = intent.getLongExtra("duration", 0);
                favorite = intent.getBooleanExtra("isfond", false);
                musicName = intent.getStringExtra("music_name");
                coverUrl = intent.getStringExtra("cover_url");
                state = intent.getIntExtra("state", 0);

                updateWidget(context, AppWidgetManager.getInstance(context));

            }
        }
        // Still calls the base class so AppWidgetProvider dispatches its standard widget actions,
        // such as update, deleted and restored, to the matching callbacks.
        super.onReceive(context, intent);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        widgetEnabled = true;
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        widgetEnabled = false;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // appWidgetIds is ignored; updateWidget pushes to every instance of the provider at once.
        updateWidget(context, appWidgetManager);
    }

    /**
     * Rewrites a "minutes:seconds" string so that 60 or more minutes become hours. "75:05" parses
     * to 75 and 5 and becomes "01:15:05", while "03:09" stays "03:09". If a part is missing or not
     * a number, the exception is swallowed and the input is returned unchanged.
     */
    private String formatTime(String value) {
        String format = value;
        try {
            String[] split = value.split(":");
            if (split[0].startsWith("0")) {
                split[0] = split[0].replaceFirst("0", "");
            }
            if (split[1].startsWith("0")) {
                split[1] = split[1].replaceFirst("0", "");
            }
            int minute = Integer.parseInt(split[0]);
            int second = Integer.parseInt(split[1]);
            // Minutes above 59 carry into hours, e.g. 130 gives hour 2, minute 10.
            int hour = minute / 60;
            minute = minute % 60;
            String secondString = second < 10 ? ("0" + second) : (second + "");
            String minuteString = minute < 10 ? ("0" + minute) : (minute + "");
            if (hour != 0) {
                String hourString = hour < 10 ? ("0" + hour) : (hour + "");
                format = hourString + ":" + minuteString + ":" + secondString;
            } else {
                format = minuteString + ":" + secondString;
            }
        } catch (Exception ignore) {

        }
        return format;
    }
}
