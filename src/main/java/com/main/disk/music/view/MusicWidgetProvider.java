/*
 * Home-screen music widget that mirrors player state and forwards button taps to the player.
 * Player broadcasts reach onReceive, which copies their extras (playing flag, favorite flag,
 * title, cover URL, state, position, duration) into fields and then calls updateWidget.
 * updateWidget turns those fields into a fresh RemoteViews and pushes it to every instance of this
 * provider. Each button gets a broadcast PendingIntent back to this class whose data URI carries
 * the button's view id, and onReceive decodes that id to call MusicPlayerManager or
 * MusicPlaybackHelper. The cover loads asynchronously through Glide and causes a second push when
 * it is ready.
 */
package com.main.disk.music.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.util.MusicPlaybackHelper;
import com.main.disk.music.util.MusicTrace;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * <p>
 * 音乐播放widget
 * </p>
 */

public class MusicWidgetProvider extends AppWidgetProvider {

    /**
     * Set by onEnabled and cleared by onDisabled; nothing in this class reads it.
     */
    private boolean enabled;//控件是否创建、使用
    /**
     * playing and loved are static, so all instances of this provider share them; the other fields
     * are per instance and are filled by onReceive just before it calls updateWidget.
     */
    private static boolean playing;// 音乐是否正在播放
    private static boolean loved;// 音乐是否已收藏
    private long position;// 播放位置
    private String musicName;// 当前播放的名称
    private String coverUrl;// 当前播放的封面
    /**
     * Raw state extra from the broadcast; updateWidget only compares it against 4 and 6.
     */
    private int state; // 当前播放的状态
    private long duration; // 当前的总时长


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        MusicTrace.logError("onAppWidgetOptionsChanged ");

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

        super.onDeleted(context, appWidgetIds);
        MusicTrace.logError("onDeleted ");

    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        MusicTrace.logError("onRestored ");

    }

    /**
     * Builds the tap intent for one button: category ALTERNATIVE marks it as a control for
     * onReceive, and the data URI "yyw:<id>" carries the view id, which onReceive parses back from
     * the scheme-specific part. Intents with different data are not equal, so each button gets its
     * own PendingIntent even though every request code is 0.
     */
    private PendingIntent createControlIntent(@NonNull Context context,@NonNull int id){
        Intent intent = new Intent(context, MusicWidgetProvider.class);
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setData(Uri.parse("yyw" + ":" + id));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        return pendingIntent;
    }

    /**
     * Rebuilds the whole widget from the fields on each call, so anything not set here falls back
     * to the layout defaults; synchronized on this instance.
     */
    private synchronized void updateWidget(final Context context, AppWidgetManager manager) {
        ComponentName provider;
        final RemoteViews views;
        views = new RemoteViews(context.getPackageName(), R.layout.layout_of_music_widget);
        // 设置播放、上一首、下一首等按钮的点击事件
        views.setOnClickPendingIntent(R.id.widget_play, createControlIntent(context, R.id.widget_play));
        views.setOnClickPendingIntent(R.id.widget_pre, createControlIntent(context, R.id.widget_pre));
        views.setOnClickPendingIntent(R.id.widget_next, createControlIntent(context, R.id.widget_next));
        views.setOnClickPendingIntent(R.id.widget_love, createControlIntent(context, R.id.widget_love));
        views.setOnClickPendingIntent(R.id.widget_image, createControlIntent(context, R.id.widget_image));
        views.setOnClickPendingIntent(R.id.widget_theme, createControlIntent(context, R.id.widget_theme));
        views.setTextViewText(R.id.widget_content,musicName);

        // States 4 and 6 clear the time text and set progress to 0 of 100; a nonzero duration
        // further down still overwrites both.
        if(state == 4
                || state== 6){
            views.setTextViewText(R.id.widget_time_info,"");
            views.setProgressBar(R.id.widget_progress, 100, 0, false);
        }

        // 设置专辑封面
        if (!TextUtils.isEmpty(coverUrl)) {
            // 使用GlideApp,
            GlideApp.with2(context).asBitmap().load((Object) CacheKeyGlideUrl.from(coverUrl))
                    .placeholder(R.mipmap.radar_music_share_dq)
                    .transform(new RoundedCornersTransform(context,
                            DiaryUtils.scaleToPixels(context.getResources().getDisplayMetrics().density, 3), 0)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new CustomTarget<Bitmap>() {
                // Left empty, so clearing the Glide request does not touch the views already
                // pushed.
                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // Runs after updateWidget has already pushed the views once without this
                    // bitmap; it sets the cover and pushes the same views again, with every other
                    // setting from that call, to all widgets of this provider.
                    views.setImageViewBitmap(R.id.widget_image, bitmap);
                    AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, MusicWidgetProvider.class), views);
                }
            });
        }else {
            // With no cover URL the placeholder is set synchronously, so the single push at the
            // end already shows it.
            views.setImageViewResource(R.id.widget_image, R.mipmap.radar_music_share_dq);
        }

        // Skipped when duration is 0, which metachanged forces, and this also avoids dividing by
        // zero. Example: position 30000 of duration 120000 gives 0.25 * 100 = 25 percent.
        if(duration!=0 ){
            views.setProgressBar(R.id.widget_progress, 100, (int)((float) position / (float) duration * 100f), false);
            // Both times go through MusicPlaybackInfo.formatTime first, then this class's
            // formatTime reshapes that string.
            views.setTextViewText(R.id.widget_time_info,formatTime(MusicPlaybackInfo.formatTime(position))+"/"+formatTime(MusicPlaybackInfo.formatTime(duration)));
        }

        // 设置收藏按钮
        if (loved) {
            // A loved track shows the unstar icon, matching the unfavorite request a tap sends.
            views.setImageViewResource(R.id.widget_love, R.drawable.widget_unstar_selector);
        } else {
            views.setImageViewResource(R.id.widget_love, R.drawable.widget_star_selector);
        }

        if (playing) {
            // While playing the button shows pause, matching onReceive, which pauses when playing
            // is true.
            views.setImageViewResource(R.id.widget_play, R.drawable.widget_pause_selector);
        } else {
            views.setImageViewResource(R.id.widget_play, R.drawable.widget_play_selector);
        }

        Context app = DiskApplication.getInstance().getApplicationContext();

        // The component name covers every placed instance of this widget, so one call updates them
        // all.
        provider = new ComponentName(app, MusicWidgetProvider.class);
        manager.updateAppWidget(provider, views);

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Control taps carry no action, only the category and data set by createControlIntent, so
        // they are matched by category before any action comparison.
        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
            this.onEnabled(context);
        }
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
            this.onDisabled(context);
        }

        if(intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
            // Decodes the view id that createControlIntent put in the URI; image and theme both
            // open the current track's detail.
            switch (Integer.parseInt(intent.getData().getSchemeSpecificPart())) {
                case R.id.widget_image:
                case R.id.widget_theme:
                    MusicPlaybackHelper.getInstance().showCurrentMusicDetail();
                    break;
                // Previous and next both go through playOrResume, with false for previous and true
                // for next.
                case R.id.widget_pre:
                    MusicPlayerManager.getInstance().playOrResume(false);
                    break;
                case R.id.widget_play:
                    // Decides from the static playing flag left by the last broadcast rather than
                    // asking the player.
                    if (playing) {
                        MusicPlayerManager.getInstance().pause();
                    } else {
                        MusicPlayerManager.getInstance().playCurrent();
                        MusicPlayerManager.getInstance().play();
                    }
                    break;
                case R.id.widget_next:
                    MusicPlayerManager.getInstance().playOrResume(true);
                    break;
                case R.id.widget_love:
                    // Requests the opposite of the cached favorite flag; loved itself only changes
                    // when a later broadcast brings a new isfond extra.
                    MusicPlaybackHelper.getInstance().syncFavorite(!loved);
                    break;
            }
        }else if(action.equals("com.melverel.music.metachanged")) {
            playing = intent.getBooleanExtra("isplaying", false);
            loved = intent.getBooleanExtra("isfond", false);
            musicName = intent.getStringExtra("music_name");
            coverUrl = intent.getStringExtra("cover_url");
            state =intent.getIntExtra("state",0);
            // A new track zeroes position and duration, so updateWidget skips the progress and
            // time text until a progressseek broadcast supplies them.
            position=0;
            duration=0;
            updateWidget(context, AppWidgetManager.getInstance(context));
        }else if(action.equals("com.melverel.music.progressseek")) {
            // Progress broadcasts imply playback, so playing is forced true instead of read from
            // the intent.
            playing = true;
            position = intent.getLongExtra("curposition", 0);
            duration = intent.getLongExtra("duration", 0);
            loved = intent.getBooleanExtra("isfond", false);
            musicName = intent.getStringExtra("music_name");
            coverUrl = intent.getStringExtra("cover_url");
            state = intent.getIntExtra("state",0);
            updateWidget(context, AppWidgetManager.getInstance(context));
        }else if(action.equals("com.melverel.music.musicbuffer")){
            // Buffering shows the play icon; duration is read but position is not, so progress
            // uses the position this instance already holds.
            playing = false;
            duration = intent.getLongExtra("duration", 0);
            loved = intent.getBooleanExtra("isfond", false);
            musicName = intent.getStringExtra("music_name");
            coverUrl = intent.getStringExtra("cover_url");
            state =intent.getIntExtra("state",0);
            updateWidget(context, AppWidgetManager.getInstance(context));
        }else if(action.equals("com.melverel.music.musicend")){
            // End of playback likewise shows the play icon and reads no position.
            playing = false;
            duration = intent.getLongExtra("duration", 0);
            loved = intent.getBooleanExtra("isfond", false);
            musicName = intent.getStringExtra("music_name");
            coverUrl = intent.getStringExtra("cover_url");
            state =intent.getIntExtra("state",0);
            updateWidget(context, AppWidgetManager.getInstance(context));
        }
        // The base class still dispatches the standard widget actions, such as update to onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        enabled = true;
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        enabled = false;

    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The widget ids are ignored; updateWidget updates every instance through the provider's
        // component name.
        updateWidget(context, appWidgetManager);
    }

    /**
     * Reshapes a "first:second" string: the first part is split into hours (divided by 60) and
     * remainder, the second part is kept as the last field, and each is zero-padded. Examples:
     * "75:08" becomes "01:15:08" and "05:30" stays "05:30". Any failure, such as no colon or a
     * non-numeric part, returns the input unchanged.
     */
    private String formatTime(String time){
        String result = time;
        try {
            String[] vvalue =time.split(":");
            // Only one leading zero is removed, so "00" becomes "0"; Integer.parseInt accepts
            // either form.
            if (vvalue[0].startsWith("0")){
                vvalue[0] = vvalue[0].replaceFirst("0","");
            }
            if (vvalue[1].startsWith("0")){
                vvalue[1] = vvalue[1].replaceFirst("0","");
            }
            int second=Integer.parseInt(vvalue[0]);
            int mms=Integer.parseInt(vvalue[1]);
            int hour =second/60;
            int minutes= second%60;
            String ss="";
            String mm="";
            if(mms<10){
                ss="0"+mms;
            }else{
                ss=""+mms;
            }
            if(minutes<10){
                mm="0"+minutes;
            }else{
                mm=""+minutes;
            }
            result = mm+":"+ss;
            // Hours appear only when the first part is 60 or more.
            if(hour!=0){
                String hh;
                if(hour < 10){
                    hh = "0" + hour;
                }else {
                    hh = "" +hour ;
                }
                result = hh + ":" + mm + ":" + ss;
            }
        }catch (Exception e){
            return time;
        }
        return  result;
    }

}
