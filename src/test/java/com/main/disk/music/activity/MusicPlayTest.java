package com.main.disk.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.MusicPlayerService;
import com.main.disk.music.view.MusicWidgetProvider;
import com.oblefen.androidclient.R;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Media;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayTest {

    private StandInServer server;
    private ServiceController<MusicPlayerService> player;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Runs the commands that the app sent to MusicPlayerService (Robolectric only records them), and lets time pass. */
    private void pump() {
        Intent sv;
        while ((sv = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!sv.getComponent().getClassName().equals(MusicPlayerService.class.getName())) continue;
            if (player == null) player = Robolectric.buildService(MusicPlayerService.class, sv).create();
            player.withIntent(sv).startCommand(0, 1);
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private boolean until(java.util.function.BooleanSupplier cond) throws InterruptedException {
        return SignedIn.waitFor(() -> { pump(); return cond.getAsBoolean(); }, 10000);
    }

    private static int state() {
        MusicPlayerManager pm = MusicPlayerManager.getInstance();
        return pm.getPlaybackInfo() == null ? -1 : pm.getPlaybackInfo().getState();
    }

    /** An album's song played from its list: the play screen and the home-screen widget show it; the widget's next
     *  and pause work through MusicPlayerService (the route from the Files tab, and the screen's own buttons: MusicMainActivityTest). */
    @Test
    public void aSongPlaysAndThePlayScreenAndTheWidgetShowAndControlIt() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account account = server.account("alice");
        Media.addSong(server, account, "Walks", "rain.mp3", "Ann", new byte[]{1, 2, 3}, 180);
        Media.addSong(server, account, "Walks", "wind.mp3", "Bob", new byte[]{4, 5, 6}, 200);
        for (Map<String, Object> s : Media.songs(account)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) s.get("url")), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        SignedIn.signIn("alice", "secret1");
        // the music widget on the home screen
        int widget = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .createWidget(MusicWidgetProvider.class, R.layout.layout_of_music_widget);
        View home = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widget);

        // the album, as the music home's album list opens it
        String topic = (String) Media.songs(account).get(0).get("topic_id");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MusicMainListActivity.class)
                .putExtra("music_topic_id", topic)
                .putExtra("music_album", new MusicAlbum(new JSONObject().put("topic_id", topic).put("topic_name", "Walks")));
        MusicMainListActivity songs = Robolectric.buildActivity(MusicMainListActivity.class, open).setup().get();
        ListView songList = songs.findViewById(R.id.listView);
        assertTrue("the album's songs are listed", SignedIn.waitFor(() -> songList.getAdapter() != null && songList.getAdapter().getCount() == 2, 10000));
        songList.performItemClick(songList.getAdapter().getView(0, null, songList), 0, 0);
        Intent[] started = new Intent[1];
        SignedIn.waitFor(() -> (started[0] = shadowOf(songs).getNextStartedActivity()) != null, 5000);
        assertNotNull("the song opens its play screen", started[0]);
        assertEquals(MusicPlayDetailActivity.class.getName(), started[0].getComponent().getClassName());
        pump();
        org.robolectric.android.controller.ActivityController<MusicPlayDetailActivity> dc = Robolectric.buildActivity(MusicPlayDetailActivity.class, started[0]).create();
        dc.get().findViewById(R.id.fl_bg).getLayoutParams().height = 100; // layout_music_play_detail gives fl_bg no size
        MusicPlayDetailActivity d = dc.start().postCreate(null).resume().visible().get();
        TextView title = d.findViewById(R.id.toolbar_title);
        TextView shown = home.findViewById(R.id.widget_content);
        assertTrue("the first song plays", until(() -> state() == 3));
        assertEquals("rain", title.getText().toString());
        assertTrue("the widget shows it", until(() -> String.valueOf(shown.getText()).startsWith("rain")));

        home.findViewById(R.id.widget_next).performClick();
        assertTrue("the widget's next plays the album's second song", until(() -> "wind".contentEquals(title.getText()) && state() == 3));
        assertTrue("the widget follows", until(() -> String.valueOf(shown.getText()).startsWith("wind")));
        home.findViewById(R.id.widget_play).performClick();
        assertTrue("the widget's button pauses", until(() -> state() == 2));
        home.findViewById(R.id.widget_play).performClick();
        assertTrue("and plays again", until(() -> state() == 3));

        // the cover opens the lyrics, a tap on them shows the cover again; the song keeps its place meanwhile
        long start = position();
        assertTrue("the song goes on", until(() -> position() >= start + 2000));
        long at = position();
        d.findViewById(R.id.iv_animate_cover).performClick();
        assertTrue("the cover opens the lyrics", until(() -> d.findViewById(R.id.lrc_view) != null));
        assertTrue("opening the lyrics does not move the song", position() >= at);
        View lyrics = d.findViewById(R.id.lrc_view);
        long t = android.os.SystemClock.uptimeMillis();
        lyrics.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        lyrics.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue("a tap on the lyrics shows the cover again", until(() -> d.findViewById(R.id.lrc_view) == null));
        assertTrue("leaving the lyrics does not move the song", position() >= at);
    }

    private static long position() {
        MusicPlayerManager pm = MusicPlayerManager.getInstance();
        return pm.getPlaybackInfo() == null ? -1 : pm.getPlaybackInfo().getCurrentPosition();
    }

    /** With the app allowed to draw over other apps, the listening float window shows while one of the app's screens
     *  other than the play screen is in front: back from the play screen to the song list (which Android stopped
     *  behind it), the window shows. */
    @Test
    public void theFloatWindowShowsOverTheSongListAfterThePlayScreen() throws Exception {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        server = SignedIn.server("alice", "secret1");
        Account account = server.account("alice");
        Media.addSong(server, account, "Walks", "rain.mp3", "Ann", new byte[]{1, 2, 3}, 180);
        for (Map<String, Object> s : Media.songs(account)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) s.get("url")), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        SignedIn.signIn("alice", "secret1");
        String topic = (String) Media.songs(account).get(0).get("topic_id");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MusicMainListActivity.class)
                .putExtra("music_topic_id", topic)
                .putExtra("music_album", new MusicAlbum(new JSONObject().put("topic_id", topic).put("topic_name", "Walks")));
        org.robolectric.android.controller.ActivityController<MusicMainListActivity> lc = Robolectric.buildActivity(MusicMainListActivity.class, open).setup();
        MusicMainListActivity songs = lc.get();
        ListView songList = songs.findViewById(R.id.listView);
        assertTrue("the album's songs are listed", SignedIn.waitFor(() -> songList.getAdapter() != null && songList.getAdapter().getCount() == 1, 10000));
        songList.performItemClick(songList.getAdapter().getView(0, null, songList), 0, 0);
        Intent[] started = new Intent[1];
        SignedIn.waitFor(() -> (started[0] = shadowOf(songs).getNextStartedActivity()) != null, 5000);
        assertNotNull("the song opens its play screen", started[0]);
        pump();
        try {
            org.robolectric.android.controller.ActivityController<MusicPlayDetailActivity> dc = Robolectric.buildActivity(MusicPlayDetailActivity.class, started[0]).create();
            dc.get().findViewById(R.id.fl_bg).getLayoutParams().height = 100; // layout_music_play_detail gives fl_bg no size
            dc.start().postCreate(null).resume().visible();
            assertTrue("the song plays", until(() -> state() == 3));
            lc.pause().stop();
            dc.pause();
            lc.restart().resume();
            dc.stop().destroy();
            pump();
            View window = null;
            android.view.WindowManager wm = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
            for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
                if (v.findViewById(R.id.iv_close_music_left) != null) window = v;
            }
            assertNotNull("the float window is added", window);
            assertEquals("and shows over the song list", View.VISIBLE, window.getVisibility());
        } finally {
            if (player != null) player.destroy(); // the player's state is static: leave none to the next test
        }
    }
}
