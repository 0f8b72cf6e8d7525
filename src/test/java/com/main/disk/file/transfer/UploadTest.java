package com.main.disk.file.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.picture.UploadPicOrVideoSelectGridActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FragmentUtils;
import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.activity.FileChooseActivity;
import com.main.disk.file.file.activity.FileEntrySource;
import com.main.disk.file.file.activity.MainOptActivity;
import com.main.disk.file.file.model.FileSelectItem;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.file.fragment.LocalFileChooseFragment;
import com.main.disk.file.uidisk.FileListActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.domain.FileOption;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private static DiskFiles.Entry stored(Account account, String name) {
        return DiskFiles.disk(account).values().stream().filter(e -> e.name.equals(name)).findFirst().orElse(null);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FileOption && name.equals(((FileOption) item).getKey())) return i;
            if (item instanceof RemoteFile && name.equals(((RemoteFile) item).getFileName())) return i;
        }
        return -1;
    }

    /** The transfer list's rows of that name, as the list draws them. */
    private static List<View> rows(ListView list, String name) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (!(list.getAdapter().getItem(i) instanceof FileSelectItem)) continue;
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) rows.add(row);
        }
        return rows;
    }

    private static View row(ListView list, String name) {
        List<View> rows = rows(list, name);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Signs in; the app reads its upload endpoints as it starts (DiskApplication.onCreate): it starts again with the setting on. */
    private static MainBossActivity signIn() {
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        DiskApplication app = DiskApplication.getInstance();
        Object before = app.getHttpClient();
        app.initHttpClientAsync();
        DiskStandIn.until(() -> app.getHttpClient() != before);
        return main;
    }

    /** The "+" menu, opened as YYWDiskFragment opens it (see CreateFolderTest): taps its item of that title, and returns the screen that it starts. */
    private static Intent menu(MainBossActivity main, int title) {
        Intent menu = new Intent(main, MainOptActivity.class).putExtra(MainOptActivity.MODE, FileEntrySource.YYW_FILE)
                .putExtra(MainOptActivity.SIGN, FragmentUtils.tagOf(main));
        MainOptActivity opt = Robolectric.buildActivity(MainOptActivity.class, menu).setup().get();
        RecyclerView items = opt.findViewById(R.id.rcList);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (opt.getString(title).equals(String.valueOf(((TextView) item.findViewById(R.id.title)).getText()))) item.performClick();
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The device's media store: the test's pictures and videos, in the columns asked for. */
    public static class Media extends ContentProvider {
        static final List<File> pictures = new ArrayList<>(), videos = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<File> files = uri.getPath().contains("/video/") ? videos : pictures;
            for (File f : files) {
                Map<String, Object> row = Map.of("_id", files.indexOf(f) + 1, "_display_name", f.getName(), "_size", f.length(),
                        "_data", f.getPath(), "date_added", f.lastModified() / 1000, "bucket_display_name", f.getParentFile().getName());
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Opens the gallery from the "+" menu's item of that title, selects all that it lists (count with the camera tile, if any) and uploads them. */
    private static void uploadAll(MainBossActivity main, int title, int count, boolean refuseNone) {
        Intent pick = menu(main, title);
        assertEquals(UploadPicOrVideoSelectGridActivity.class.getName(), pick.getComponent().getClassName());
        UploadPicOrVideoSelectGridActivity gallery = Robolectric.buildActivity(UploadPicOrVideoSelectGridActivity.class, pick).setup().visible().get();
        GridView grid = gallery.findViewById(R.id.image_grid);
        DiskStandIn.until(() -> grid.getAdapter().getCount() == count);
        // its menu: upload with nothing chosen is refused; select all, then upload
        org.robolectric.fakes.RoboMenu bar = new org.robolectric.fakes.RoboMenu(gallery);
        gallery.onCreateOptionsMenu(bar);
        if (refuseNone) {
            gallery.onOptionsItemSelected(bar.findItem(136));
            assertEquals(gallery.getString(R.string.message_no_select_file), DiskStandIn.toastText());
        }
        gallery.onOptionsItemSelected(bar.findItem(135));
        gallery.onOptionsItemSelected(bar.findItem(136));
        // off Wi-Fi the app asks first; the user agrees
        android.app.AlertDialog mobile = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.action_dialog_mobile_upload), shadowOf(mobile).getMessage().toString());
        mobile.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        DiskStandIn.until(gallery::isFinishing);
    }

    /** The "+" menu's picture and video items open the phone's gallery; nothing chosen is refused, and what is chosen goes up into the disk. */
    @Test
    public void picturesAndVideosChosenInTheGalleryUpload() throws Exception {
        StandInServer server = SignedIn.server("ann", "secret");
        Account account = server.account("ann");
        MainBossActivity main = signIn();
        File camera = new File(CommonUtils.getStorageVolumes().get(0), "DCIM/Camera");
        camera.mkdirs();
        byte[] beach = {9, 8, 7}, hills = {6, 5, 4, 3}, party = {1, 1, 2, 3, 5, 8};
        for (Object[] f : new Object[][]{{"beach.jpg", beach, Media.pictures}, {"hills.jpg", hills, Media.pictures}, {"party.mp4", party, Media.videos}}) {
            Files.write(new File(camera, (String) f[0]).toPath(), (byte[]) f[1]);
            ((List<File>) f[2]).add(new File(camera, (String) f[0]));
        }
        Robolectric.buildContentProvider(Media.class).create("media");

        uploadAll(main, R.string.file_cate_pic, 3, true); // the camera tile and the two
        DiskStandIn.until(() -> stored(account, "beach.jpg") != null && stored(account, "hills.jpg") != null);
        assertArrayEquals(beach, stored(account, "beach.jpg").content);
        assertArrayEquals(hills, stored(account, "hills.jpg").content);

        uploadAll(main, R.string.video, 1, false);
        DiskStandIn.until(() -> stored(account, "party.mp4") != null);
        assertArrayEquals(party, stored(account, "party.mp4").content);
        server.stop();
    }

    /**
     * The "+" menu's file item (its event 7 reaches the Files page, DiskFragment) opens the file chooser on the device's storage; the files chosen there go up through the upload engine to the
     * stand-in's object store and show in their folder, those over 512 KB in parts. A name the disk refuses fails with the server's
     * message, and nothing is stored.
     */
    @Test
    public void chosenFilesUploadAndShowInTheirFolder() throws Exception {
        StandInServer server = SignedIn.server("ann", "secret");
        Account account = server.account("ann");
        MainBossActivity main = signIn();

        File root = new File(CommonUtils.getStorageVolumes().get(0));
        byte[] report = "quarterly report\n".repeat(50).getBytes(StandardCharsets.UTF_8);
        byte[] photo = {1, 2, 3, 4, 5};
        byte[] backup = new byte[1536000], scan = new byte[3 * 1024 * 1024];
        new java.util.Random(7).nextBytes(backup);
        new java.util.Random(9).nextBytes(scan);
        Files.write(new File(root, "backup.tar").toPath(), backup);
        Files.write(new File(root, "scan.pdf").toPath(), scan);
        Files.write(new File(root, "report.txt").toPath(), report);
        Files.write(new File(root, "photo.bin").toPath(), photo);
        Files.write(new File(root, "a:b.txt").toPath(), report);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Intent choose = menu(main, R.string.file);
        assertEquals(FileChooseActivity.class.getName(), choose.getComponent().getClassName());
        FileChooseActivity chooser = Robolectric.buildActivity(FileChooseActivity.class, choose).setup().get();
        LocalFileChooseFragment local = null;
        for (androidx.fragment.app.Fragment f : chooser.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalFileChooseFragment) local = (LocalFileChooseFragment) f;
        }
        ListView list = local.getView().findViewById(R.id.list);
        DiskStandIn.until(() -> position(list, "a:b.txt") >= 0);
        for (String name : new String[]{"report.txt", "a:b.txt", "photo.bin", "backup.tar", "scan.pdf"}) list.performItemClick(null, position(list, name), 0);
        local.getView().findViewById(R.id.tv_upload).performClick();
        assertTrue(chooser.isFinishing());

        DiskStandIn.until(() -> stored(account, "report.txt") != null && stored(account, "photo.bin") != null
                && stored(account, "backup.tar") != null && stored(account, "scan.pdf") != null);
        assertArrayEquals(report, stored(account, "report.txt").content);
        assertArrayEquals(photo, stored(account, "photo.bin").content);
        assertArrayEquals(backup, stored(account, "backup.tar").content);
        assertArrayEquals(scan, stored(account, "scan.pdf").content);
        assertEquals(0, stored(account, "photo.bin").parent);

        // the refused one stays among the tasks, failed with the disk's message (the transfer list shows it so)
        UploadFile failed = null;
        for (UploadFile task : TransferManager.getInstance().getTransferController().getAllTasks()) {
            if (task.getFileName().equals("a:b.txt")) failed = task;
        }
        UploadFile refused = failed;
        DiskStandIn.until(refused::isFailed);
        // the others done, those in parts too
        for (UploadFile task : TransferManager.getInstance().getTransferController().getAllTasks()) {
            if (task != refused) DiskStandIn.until(task::isDone);
        }
        assertEquals("file name refused: a:b.txt", refused.getMessage());
        assertNull(stored(account, "a:b.txt"));

        FileListActivity files = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ListView folder = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> position(folder, "report.txt") >= 0 && position(folder, "photo.bin") >= 0
                && position(folder, "backup.tar") >= 0 && position(folder, "scan.pdf") >= 0);

        // the transfer list's upload tab: the files among the finished, once each, the refused one with the disk's message
        TransferActivity.launchToUpload(main);
        TransferActivity transfers = Robolectric.buildActivity(TransferActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TransferUploadFragment uploads = null;
        for (androidx.fragment.app.Fragment f : transfers.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransferUploadFragment && f.isResumed()) uploads = (TransferUploadFragment) f;
        }
        ListView tab = uploads.uploadListView;
        DiskStandIn.until(() -> row(tab, "report.txt") != null && row(tab, "photo.bin") != null && row(tab, "a:b.txt") != null);
        for (String name : new String[]{"report.txt", "photo.bin", "backup.tar", "scan.pdf", "a:b.txt"}) assertEquals(name, 1, rows(tab, name).size());
        assertEquals(View.GONE, row(tab, "report.txt").findViewById(R.id.error_msg).getVisibility());
        assertEquals(View.VISIBLE, row(tab, "report.txt").findViewById(R.id.file_edit).getVisibility());
        assertEquals(View.VISIBLE, row(tab, "photo.bin").findViewById(R.id.file_edit).getVisibility());
        assertEquals(View.VISIBLE, row(tab, "backup.tar").findViewById(R.id.file_edit).getVisibility());
        assertEquals(View.VISIBLE, row(tab, "scan.pdf").findViewById(R.id.file_edit).getVisibility());
        assertEquals("file name refused: a:b.txt", ((TextView) row(tab, "a:b.txt").findViewById(R.id.error_msg)).getText().toString());
        server.stop();
    }
}
