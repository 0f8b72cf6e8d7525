package com.main.disk.smartalbum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.main.disk.file.DiskStandIn;
import com.main.disk.photo.fragment.PhotoUploadBarFragment;
import com.main.disk.smartalbum.adapter.PhotoBrowserAdapter;
import com.main.disk.smartalbum.adapter.SmartAlbumPhotoListAdapter;
import com.main.disk.smartalbum.service.SyncMediaStoreToPhotoService;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Media;
import uk.co.senab.photoview.GifImageViewWrapper;

@RunWith(RobolectricTestRunner.class)
public class SmartAlbumMainActivityTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The Home tab's photo row opens the album; the account's photos on the stand-in are listed; a tap opens the browser, which shows that photo. */
    @Test
    public void thePhotosOnTheStandInAreListedAndOneOpens() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account account = server.account("alice");
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Map<String, Object> beach = Media.addPhoto(server, account, "beach.jpg", jpeg.toByteArray(), "5f1b0e0a", 1700000000L);
        Map<String, String> urls = new HashMap<>();
        for (Map<String, Object> p : List.of(beach, Media.addPhoto(server, account, "hill.jpg", jpeg.toByteArray(), "9a3c77d2", 1700086400L))) {
            urls.put((String) p.get("pick_code"), (String) p.get("source_url"));
        }
        // the stand-in no longer holds the older photo's picture
        account.<Map<String, byte[]>>data("media.bytes", HashMap::new).remove(beach.get("file_id"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();

        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(3, false);
        View[] row = new View[1];
        // the photo row is in the header of HomeDataFragment's list (the Home tab's first page)
        assertTrue("the Home tab holds its photo row",
                SignedIn.waitFor(() -> (row[0] = main.findViewById(R.id.ll_photo)) != null, 10000));
        row[0].performClick();
        Intent[] opened = new Intent[1];
        SignedIn.waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null, 5000);
        assertNotNull("the photo row opens a screen", opened[0]);
        assertEquals(SmartAlbumMainActivity.class.getName(), opened[0].getComponent().getClassName());

        // MainBossActivity starts the media-store sync; the album lists once its first scan ends.
        Robolectric.buildService(SyncMediaStoreToPhotoService.class).create().startCommand(0, 1);
        SmartAlbumMainActivity album = Robolectric.buildActivity(SmartAlbumMainActivity.class, opened[0]).setup().get();
        RecyclerView list = album.findViewById(R.id.rv_content);
        SignedIn.waitFor(() -> list.getAdapter().getItemCount() >= 4, 10000);
        assertEquals("two days, each a header and a photo", 4, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));

        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder photo = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(photo, 1);
        // a photo drops a tap within 500 ms of the last on AppUtils' throttle (the sign-in's)
        SignedIn.pressThrottled(SignedIn.APP_THROTTLE, 500, photo.itemView::performClick);
        Intent[] preview = new Intent[1];
        SignedIn.waitFor(() -> (preview[0] = shadowOf(album).getNextStartedActivity()) != null, 5000);
        assertNotNull("the preview opens", preview[0]);
        assertEquals(PhotoListPreviewActivity.class.getName(), preview[0].getComponent().getClassName());

        // the browser shows the tapped photo, as the stand-in serves it; the other page, whose picture the stand-in lacks, the error picture
        String pickCode = ((SmartAlbumPhotoListAdapter) adapter).getItems().get(1).getPhoto().getPickCode();
        PhotoListPreviewActivity browser = Robolectric.buildActivity(PhotoListPreviewActivity.class, preview[0]).setup().get();
        PhotoBrowserAdapter pages = (PhotoBrowserAdapter) browser.pictureViewPager.getAdapter();
        assertEquals(urls.get(pickCode), pages.getSourceUrl(browser.pictureViewPager.getCurrentItem()));
        Map<String, Drawable> shown = new HashMap<>();
        assertTrue("both pages show a picture", SignedIn.waitFor(() -> {
            for (Fragment f : browser.getSupportFragmentManager().getFragments()) {
                GifImageViewWrapper page = f.getView() == null ? null : f.getView().findViewById(R.id.imageView);
                if (page != null && page.getImageView().getDrawable() != null)
                    shown.put(f.getArguments().getString("thumbUrl"), page.getImageView().getDrawable());
            }
            return shown.size() == 2;
        }, 10000));
        Bitmap picture = ((BitmapDrawable) shown.get(urls.get(pickCode))).getBitmap();
        assertEquals(64, picture.getWidth());
        assertEquals(48, picture.getHeight());
        assertEquals(R.drawable.ic_default_error_pic, shadowOf(shown.get(beach.get("source_url"))).getCreatedFromResId());

        // deleting the shown photo fails on the stand-in (it deletes no photo): the preview keeps it and does not say it was deleted
        ShadowToast.reset();
        browser.findViewById(R.id.action_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        DiskStandIn.until(() -> DiskStandIn.toastText() != null);
        assertNotEquals(browser.getString(R.string.delete_success), DiskStandIn.toastText());
        assertEquals(2, pages.getCount());

        // the album recreated, as on a rotation, keeps one upload bar: the restored one
        ActivityController<SmartAlbumMainActivity> turned = Robolectric.buildActivity(SmartAlbumMainActivity.class, opened[0]).setup();
        turned.recreate();
        Fragment photos = turned.get().getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals("one upload bar after the album is recreated", 1, photos.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoUploadBarFragment).count());
    }
}
