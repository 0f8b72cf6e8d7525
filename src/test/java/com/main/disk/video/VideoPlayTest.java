package com.main.disk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.video.widget.VideoView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import standin.parts.DiskFiles;
import standin.parts.Media;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    private static RemoteFile listed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RemoteFile && name.equals(((RemoteFile) item).getFileName())) return (RemoteFile) item;
        }
        return null;
    }

    /** The next screen that the given one started. */
    private static Intent next(android.app.Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        DiskStandIn.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A video on the disk, opened as the disk's file lists open a file: the stand-in gives its stream, the player plays it. */
    @Test
    public void aVideoOnTheDiskPlays() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        DiskFiles.Entry film = Media.addVideo(standIn.server, standIn.account, 0, "film.mp4", mp4, 90);
        DiskFiles.Entry clip = Media.addVideo(standIn.server, standIn.account, 0, "clip.mp4", mp4, 30);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Media.videoUrl(standIn.account, film)), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // on Wi-Fi (on mobile data the player first asks, in a panel that its layout can't hold yet)
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));

        Intent open = DiskStandIn.press(standIn.filesPage(), R.id.layout_file_click);
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, open).setup().get();
        ListView list = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> listed(list, "clip.mp4") != null);
        // the open action of the disk's file lists (FileListActivity's own list only checks a file)
        FileOperationHelper opener = new FileOperationHelper(files, new android.os.Handler(Looper.getMainLooper()));

        // a video gone meanwhile (say, deleted on another device): the stand-in refuses it, the app says so
        DiskFiles.disk(standIn.account).remove(clip.id);
        opener.previewFile(listed(list, "clip.mp4"));
        DiskStandIn.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("video not found", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        Thread.sleep(1100); // the app drops a second open within a second (by the wall clock)

        opener.previewFile(listed(list, "film.mp4"));
        // the first video of a run passes the player's tip screen
        Intent tip = next(files);
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        TipActivity tipScreen = Robolectric.buildActivity(TipActivity.class, tip).setup().get();
        tipScreen.findViewById(R.id.btn_tip).performClick();
        Intent play = next(tipScreen);
        assertEquals(VideoVitamioPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoVitamioPlayActivity player = Robolectric.buildActivity(VideoVitamioPlayActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.buffer);
        DiskStandIn.until(video::isPlaying);
        assertTrue(((TextView) player.findViewById(R.id.filename)).getText().toString().startsWith("film.mp4"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("the progress line moves", ((SeekBar) player.findViewById(R.id.bottom_progress_line)).getProgress() > 0);
        standIn.server.stop();
    }
}
