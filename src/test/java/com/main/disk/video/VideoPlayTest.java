package com.main.disk.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.CommonUtils;
import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.activity.FileDetailActivity;
import com.main.disk.file.file.fragment.DiskFragment;
import com.main.disk.file.file.fragment.FileDetailMainFragment;
import com.main.disk.file.file.model.FileItem2;
import com.main.disk.file.transfer.TransferDownloadFragment;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.file.utils.FileOperationHelper;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.video.widget.VideoView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.AccountCentre;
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
        onWifi();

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

    /** A VIP account downloads videos in a quality it picks; the transfer list's finished row plays the local copy. */
    @Test
    public void aVideoDownloadedInAQualityPlaysFromTheTransferList() throws Exception {
        StandInServer server = SignedIn.server("ann", "secret");
        Account ann = server.account("ann");
        AccountCentre.profile(ann).put("is_vip", 1); // this test's account is VIP: only VIPs pick a download quality
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};
        Media.addVideo(server, ann, 0, "film.mp4", mp4, 30);
        Media.addVideo(server, ann, 0, "clip.mp4", mp4, 20);
        DiskFragment page = DiskStandIn.filesPage(SignedIn.signIn("ann", "secret").get());
        onWifi();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, DiskStandIn.press(page, R.id.layout_file_click)).setup().get();
        ListView list = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> listed(list, "clip.mp4") != null);

        for (String name : new String[]{"film.mp4", "clip.mp4"}) {
            Intent intent = new Intent(files, FileDetailActivity.class).putExtra("file_detail_file", listed(list, name));
            FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
            ((FileDetailMainFragment) detail.getSupportFragmentManager().getFragments().get(0)).onItemClick(new FileItem2(4, "download", 0));
            // the app's menu of the qualities that the video's play info offers: the user takes SD (1)
            AbsListView[] menu = new AbsListView[1];
            DiskStandIn.until(() -> (menu[0] = qualities(detail.getWindow().getDecorView())) != null);
            for (int i = 0; i < menu[0].getCount(); i++) {
                if (((DownloadItem) menu[0].getItemAtPosition(i)).getTaskId() == 1) menu[0].performItemClick(null, i, i);
            }
        }
        TransferActivity transfers = Robolectric.buildActivity(TransferActivity.class, DiskStandIn.press(page, R.id.iv_transfer)).setup().get();
        TransferDownloadFragment shown = SignedIn.find(transfers.getSupportFragmentManager(), TransferDownloadFragment.class);
        DiskStandIn.until(() -> row(shown, "film") != null && row(shown, "clip") != null);

        // a download whose local copy is gone (say, cleaned by another app): the app says so
        File clip = new File(CommonUtils.getDefaultDownloadDir(), "clip.mp4_t1");
        for (File f : clip.listFiles()) assertTrue(f.delete());
        row(shown, "clip").findViewById(R.id.item_layout).performClick();
        DiskStandIn.until(() -> transfers.getString(R.string.transfer_file_not_exist_local).equals(DiskStandIn.toastText()));
        DiskStandIn.until(() -> row(shown, "clip") == null); // and drops its row

        row(shown, "film").findViewById(R.id.item_layout).performClick();
        Intent tip = next(transfers);
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        TipActivity tipScreen = Robolectric.buildActivity(TipActivity.class, tip).setup().get();
        tipScreen.findViewById(R.id.btn_tip).performClick();
        Intent play = next(tipScreen);
        assertEquals(VideoVitamioPlayActivity.class.getName(), play.getComponent().getClassName());
        // the local playlist of the quality taken, over the segments downloaded beside it
        File playlist = new File(play.getData().getPath());
        assertEquals(new File(CommonUtils.getDefaultDownloadDir(), "film.mp4_t1"), playlist.getParentFile());
        java.io.ByteArrayOutputStream segments = new java.io.ByteArrayOutputStream();
        for (String line : Files.readAllLines(playlist.toPath())) {
            if (line.startsWith("ts_")) segments.write(Files.readAllBytes(new File(playlist.getParentFile(), line).toPath()));
        }
        assertArrayEquals(mp4, segments.toByteArray());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getDataString()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        VideoVitamioPlayActivity player = Robolectric.buildActivity(VideoVitamioPlayActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.buffer);
        DiskStandIn.until(video::isPlaying);
        assertTrue(((TextView) player.findViewById(R.id.filename)).getText().toString().startsWith("film.mp4"));
        server.stop();
    }

    /** On Wi-Fi (on mobile data the player first asks, in a panel that its layout can't hold yet). */
    private static void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    private static AbsListView qualities(View view) {
        if (view instanceof AbsListView && ((AbsListView) view).getCount() > 0
                && ((AbsListView) view).getItemAtPosition(0) instanceof DownloadItem) return (AbsListView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            AbsListView found = qualities(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The view of the finished task whose name starts so, once it stands under the transfer list's downloaded group. */
    private static View row(TransferDownloadFragment list, String name) {
        android.widget.ExpandableListView view = list.getView().findViewById(R.id.list_view);
        android.widget.ExpandableListAdapter adapter = view.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (!list.getString(R.string.transfer_download_manage).equals(adapter.getGroup(g))) continue;
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                TransferFile task = (TransferFile) adapter.getChild(g, c);
                if (task.getFileName().startsWith(name) && task.isStateFive()) return adapter.getChildView(g, c, false, null, view);
            }
        }
        return null;
    }
}
