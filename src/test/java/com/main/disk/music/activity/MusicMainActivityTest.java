package com.main.disk.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MusicMainActivityTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The Files tab's music button opens the music home; the album tab lists the stand-in's album, the album its
     *  songs; a tap plays one through MusicPlayerService on its play screen; pause, play and next work. */
    @Test
    public void theSongsOnTheStandInAreListedAndOnePlays() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account account = server.account("alice");
        standin.parts.Media.addSong(server, account, "Walks", "rain.mp3", "Ann", new byte[]{1, 2, 3}, 180);
        standin.parts.Media.addSong(server, account, "Walks", "wind.mp3", "Bob", new byte[]{4, 5, 6}, 200);
        for (Object s : standin.parts.Media.songs(account)) {
            String url = (String) ((java.util.Map<?, ?>) s).get("url");
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();

        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(0, false);
        View[] button = new View[1];
        assertTrue("the Files tab holds its music button",
                SignedIn.waitFor(() -> (button[0] = main.findViewById(R.id.layout_music_click)) != null, 10000));
        // DiskFragment.openMusicMain drops a tap within 1000 ms of the last on AppUtils' throttle (the sign-in's)
        SignedIn.pressThrottled(SignedIn.APP_THROTTLE, 1000, () -> button[0].performClick());
        Intent[] opened = new Intent[1];
        SignedIn.waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null, 5000);
        assertNotNull("the music button opens a screen", opened[0]);
        assertEquals(MusicMainActivity.class.getName(), opened[0].getComponent().getClassName());
        MusicMainActivity music = Robolectric.buildActivity(MusicMainActivity.class, opened[0]).setup().get();
        ViewPager pages = music.findViewById(R.id.vp_music);
        pages.setCurrentItem(1, false);
        android.widget.ListView[] albums = new android.widget.ListView[1];
        assertTrue("the album tab lists the album", SignedIn.waitFor(() -> {
            View page = pages.getChildAt(1);
            albums[0] = page == null ? null : page.findViewById(android.R.id.list);
            return albums[0] != null && albums[0].getAdapter() != null && albums[0].getAdapter().getCount() > 0;
        }, 10000));
        albums[0].performItemClick(albums[0].getAdapter().getView(0, null, albums[0]), 0, 0);
        Intent list = shadowOf(music).getNextStartedActivity();
        assertNotNull("the album opens", list);
        MusicMainListActivity songs = Robolectric.buildActivity(MusicMainListActivity.class, list).setup().get();
        android.widget.ListView songList = songs.findViewById(R.id.listView);
        assertTrue("the album's songs are listed", SignedIn.waitFor(() -> songList.getAdapter() != null && songList.getAdapter().getCount() == 2, 10000));
        songList.performItemClick(songList.getAdapter().getView(0, null, songList), 0, 0);
        Intent[] started = new Intent[1];
        SignedIn.waitFor(() -> (started[0] = shadowOf(songs).getNextStartedActivity()) != null, 5000);
        Intent detail = started[0];
        assertNotNull("the song opens its play screen", detail);
        assertEquals(MusicPlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        pump();
        MusicPlayDetailActivity d = Robolectric.buildActivity(MusicPlayDetailActivity.class, detail).setup().get();
        com.main.disk.music.player.MusicPlayerManager pm = com.main.disk.music.player.MusicPlayerManager.getInstance();
        assertTrue("the first song plays", SignedIn.waitFor(() -> { pump(); return state(pm) == 3; }, 10000));
        android.widget.TextView title = d.findViewById(R.id.toolbar_title);
        assertEquals("rain", title.getText().toString());

        d.findViewById(R.id.iv_music_control_play).performClick();
        assertTrue("pause pauses", SignedIn.waitFor(() -> { pump(); return state(pm) == 2; }, 5000));
        d.findViewById(R.id.iv_music_control_play).performClick();
        assertTrue("play resumes", SignedIn.waitFor(() -> { pump(); return state(pm) == 3; }, 5000));
        // next drops a tap within 500 ms of the last on AppUtils' throttle (AppUtils.isWithinThrottleWindow)
        SignedIn.pressThrottled(SignedIn.APP_THROTTLE, 500, () -> d.findViewById(R.id.iv_music_control_next).performClick());
        assertTrue("next plays the album's second song",
                SignedIn.waitFor(() -> { pump(); return "wind".contentEquals(title.getText()) && state(pm) == 3; }, 10000));
    }

    private static int state(com.main.disk.music.player.MusicPlayerManager pm) {
        return pm.getPlaybackInfo() == null ? -1 : pm.getPlaybackInfo().getState();
    }

    private org.robolectric.android.controller.ServiceController<com.main.disk.music.player.MusicPlayerService> player;

    /** Runs the commands the app sent to MusicPlayerService (Robolectric records them only). */
    private void pump() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent sv;
        while ((sv = shadowOf(app).getNextStartedService()) != null) {
            if (!sv.getComponent().getClassName().equals(com.main.disk.music.player.MusicPlayerService.class.getName())) continue;
            if (player == null) player = Robolectric.buildService(com.main.disk.music.player.MusicPlayerService.class, sv).create();
            player.withIntent(sv).startCommand(0, 1);
        }
        // time passes for the player's delayed steps
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
