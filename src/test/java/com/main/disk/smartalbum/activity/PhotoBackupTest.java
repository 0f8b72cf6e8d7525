package com.main.disk.smartalbum.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.CommonUtils;
import com.main.disk.file.DiskStandIn;
import com.main.disk.photo.activity.PhotoSettingActivity;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.smartalbum.adapter.SmartAlbumPhotoListAdapter;
import com.main.disk.smartalbum.model.SortablePhoto;
import com.main.disk.smartalbum.service.SyncMediaStoreToPhotoService;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class PhotoBackupTest {

    private static DiskFiles.Entry stored(Account account, String name) {
        return DiskFiles.disk(account).values().stream().filter(e -> e.name.equals(name)).findFirst().orElse(null);
    }

    /** A small JPEG: its markers around some bytes that make each one differ. */
    private static byte[] jpeg(int seed) {
        byte[] b = new byte[2048];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * seed);
        b[0] = (byte) 0xff; b[1] = (byte) 0xd8; b[b.length - 2] = (byte) 0xff; b[b.length - 1] = (byte) 0xd9;
        return b;
    }

    /** The album's photo items: each one's pick code when it is a cloud photo, else its local path. */
    private static List<String> listed(SmartAlbumMainActivity album) {
        SmartAlbumPhotoListAdapter list = (SmartAlbumPhotoListAdapter) ((RecyclerView) album.findViewById(R.id.rv_content)).getAdapter();
        List<String> items = new ArrayList<>();
        for (SortablePhoto item : list.getItems()) {
            if (item.getPhoto() != null) items.add(item.getPhoto().isCloud() ? item.getPhoto().getPickCode() : item.getPhoto().getPath());
        }
        return items;
    }

    /**
     * With backup switched on in its settings (the album not opened), the photos in the device's media store go
     * through the upload engine into the stand-in's backup space, once each; the album's backup button opens the
     * backup screen, which shows it finished, and the album lists each once from the stand-in, also when opened again.
     */
    @Test
    public void devicePhotosAreBackedUpAndListedInTheAlbum() throws Exception {
        StandInServer server = SignedIn.server("alice", "secret1");
        Account account = server.account("alice");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        File camera = new File(CommonUtils.getStorageVolumes().get(0), "DCIM/Camera");
        camera.mkdirs();
        byte[][] photos = {jpeg(3), jpeg(7)};
        String[] names = {"IMG_001.jpg", "IMG_002.jpg"};
        for (int i = 0; i < 2; i++) {
            File f = new File(camera, names[i]);
            Files.write(f.toPath(), photos[i]);
            DeviceMedia.addImage(app.getContentResolver(), f);
        }
        SignedIn.signIn("alice", "secret1");
        DiskApplication disk = DiskApplication.getInstance();
        Object before = disk.getHttpClient();
        disk.initHttpClientAsync();
        DiskStandIn.until(() -> disk.getHttpClient() != before);
        // MainBossActivity starts the media-store sync; backup is switched on once its first scan ends
        Robolectric.buildService(SyncMediaStoreToPhotoService.class).create().startCommand(0, 1);
        assertTrue(SignedIn.waitFor(SmartAlbumPrefs::isFirstLoadLocal, 10000));

        // backup is switched on in the photo backup settings (PhotoSettingActivity, opened from the task list); offline its switch stays off
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(PhotoSettingActivity.class).setup().get().findViewById(R.id.photo_backup_auto).findViewById(R.id.switcher).performClick();
        assertFalse(DiskApplication.getInstance().getPhotoBackupChecker().isAutoBackupEnabled());
        DiskStandIn.until(() -> app.getString(R.string.network_exception_message).equals(DiskStandIn.toastText()));
        shadowOf(cm).setActiveNetworkInfo(wifi);
        PhotoSettingActivity settings = Robolectric.buildActivity(PhotoSettingActivity.class).setup().get();
        settings.findViewById(R.id.photo_backup_auto).findViewById(R.id.switcher).performClick();
        DiskStandIn.until(() -> stored(account, names[0]) != null && stored(account, names[1]) != null);
        for (int i = 0; i < 2; i++) assertArrayEquals(photos[i], stored(account, names[i]).content);

        // the album: its backup button opens the backup screen, finished
        SmartAlbumMainActivity album = Robolectric.buildActivity(SmartAlbumMainActivity.class).setup().get();
        album.findViewById(R.id.iv_backup).performClick();
        Intent opened = shadowOf(album).getNextStartedActivity();
        assertEquals(SmartAlbumBackUpActivity.class.getName(), opened.getComponent().getClassName());
        SmartAlbumBackUpActivity backup = Robolectric.buildActivity(SmartAlbumBackUpActivity.class, opened).setup().get();
        assertEquals("the backup screen shows it finished", View.VISIBLE, backup.findViewById(R.id.rl_smart_finish).getVisibility());

        List<String> cloud = List.of(stored(account, names[0]).pickCode, stored(account, names[1]).pickCode);
        for (int opening = 1; opening <= 2; opening++) {
            SmartAlbumMainActivity again = Robolectric.buildActivity(SmartAlbumMainActivity.class).setup().get();
            SignedIn.waitFor(() -> new HashSet<>(listed(again)).equals(new HashSet<>(cloud)), 10000);
            assertEquals("opening " + opening + " lists each photo once, from the stand-in", new HashSet<>(cloud), new HashSet<>(listed(again)));
            assertEquals("opening " + opening + " lists each photo once", 2, listed(again).size());
        }
        for (String name : names) {
            assertEquals(name + " is uploaded once", 1, DiskFiles.disk(account).values().stream().filter(e -> e.name.equals(name)).count());
        }
        server.stop();
    }
}
