package com.main.disk.smartalbum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.smartalbum.service.SyncMediaStoreToPhotoService;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Account;
import standin.StandInServer;
import standin.parts.Media;

@RunWith(RobolectricTestRunner.class)
public class SmartAlbumMainActivityTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The account's photos on the stand-in fill the album once the device's media store is scanned; a tap opens the preview. */
    @Test
    public void thePhotosOnTheStandInAreListedAndOneOpens() throws Exception {
        server = StandInServer.start(0);
        Account account = server.addAccount("alice", "secret1");
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9};
        Media.addPhoto(server, account, "beach.jpg", jpeg, "5f1b0e0a", 1700000000L);
        Media.addPhoto(server, account, "hill.jpg", jpeg, "9a3c77d2", 1700086400L);
        signIn(account);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // MainBossActivity starts the media-store sync; the album lists once its first scan ends.
        Robolectric.buildService(SyncMediaStoreToPhotoService.class).create().startCommand(0, 1);
        SmartAlbumMainActivity album = Robolectric.buildActivity(SmartAlbumMainActivity.class).setup().get();
        RecyclerView list = album.findViewById(R.id.rv_content);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("two days, each a header and a photo", 4, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));

        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder photo = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(photo, 1);
        photo.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertNotNull("the preview opens", preview);
        assertEquals(PhotoListPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    private void signIn(Account account) {
        String token = server.openSession(account);
        SettingUtil settings = SettingUtil.getInstance2();
        settings.setDebugProxy(true);
        settings.setDebugProxyHost("127.0.0.1");
        settings.setDebugProxyPort(server.port());
        Account2 user = new Account2();
        user.setUserId(String.valueOf(account.id));
        user.setAccountCookieSet("UID=" + token + ";");
        DiskApplication.getInstance().setAccount(user);
    }
}
