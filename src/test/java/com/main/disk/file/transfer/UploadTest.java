package com.main.disk.file.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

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

    /** The transfer list's row of that name, as the list draws it. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (!(list.getAdapter().getItem(i) instanceof FileSelectItem)) continue;
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.file_name)).getText().toString())) return row;
        }
        return null;
    }

    /**
     * The "+" menu's file item (its event 7 reaches the Files page, DiskFragment) opens the file chooser on the device's storage; the files chosen there go up through the upload engine to the
     * stand-in's object store and show in their folder. A name the disk refuses fails with the server's
     * message, and nothing is stored.
     */
    @Test
    public void chosenFilesUploadAndShowInTheirFolder() throws Exception {
        StandInServer server = SignedIn.server("ann", "secret");
        Account account = server.account("ann");
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        // the app reads its upload endpoints as it starts (DiskApplication.onCreate): it starts again with the setting on
        DiskApplication app = DiskApplication.getInstance();
        Object before = app.getHttpClient();
        app.initHttpClientAsync();
        DiskStandIn.until(() -> app.getHttpClient() != before);

        File root = new File(CommonUtils.getStorageVolumes().get(0));
        byte[] report = "quarterly report\n".repeat(50).getBytes(StandardCharsets.UTF_8);
        byte[] photo = {1, 2, 3, 4, 5};
        Files.write(new File(root, "report.txt").toPath(), report);
        Files.write(new File(root, "photo.bin").toPath(), photo);
        Files.write(new File(root, "a:b.txt").toPath(), report);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // the "+" menu, opened as YYWDiskFragment opens it (see CreateFolderTest), and its file item
        Intent menu = new Intent(main, MainOptActivity.class).putExtra(MainOptActivity.MODE, FileEntrySource.YYW_FILE)
                .putExtra(MainOptActivity.SIGN, FragmentUtils.tagOf(main));
        MainOptActivity opt = Robolectric.buildActivity(MainOptActivity.class, menu).setup().get();
        RecyclerView items = opt.findViewById(R.id.rcList);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (opt.getString(R.string.file).equals(String.valueOf(((TextView) item.findViewById(R.id.title)).getText()))) item.performClick();
        }
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(FileChooseActivity.class.getName(), choose.getComponent().getClassName());
        FileChooseActivity chooser = Robolectric.buildActivity(FileChooseActivity.class, choose).setup().get();
        LocalFileChooseFragment local = null;
        for (androidx.fragment.app.Fragment f : chooser.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalFileChooseFragment) local = (LocalFileChooseFragment) f;
        }
        ListView list = local.getView().findViewById(R.id.list);
        DiskStandIn.until(() -> position(list, "a:b.txt") >= 0);
        for (String name : new String[]{"report.txt", "a:b.txt", "photo.bin"}) list.performItemClick(null, position(list, name), 0);
        local.getView().findViewById(R.id.tv_upload).performClick();
        assertTrue(chooser.isFinishing());

        DiskStandIn.until(() -> stored(account, "report.txt") != null && stored(account, "photo.bin") != null);
        assertArrayEquals(report, stored(account, "report.txt").content);
        assertArrayEquals(photo, stored(account, "photo.bin").content);
        assertEquals(0, stored(account, "photo.bin").parent);

        // the refused one stays among the tasks, failed with the disk's message (the transfer list shows it so)
        UploadFile failed = null;
        for (UploadFile task : TransferManager.getInstance().getTransferController().getAllTasks()) {
            if (task.getFileName().equals("a:b.txt")) failed = task;
        }
        UploadFile refused = failed;
        DiskStandIn.until(refused::isFailed);
        assertEquals("file name refused: a:b.txt", refused.getMessage());
        assertNull(stored(account, "a:b.txt"));

        FileListActivity files = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ListView folder = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> position(folder, "report.txt") >= 0 && position(folder, "photo.bin") >= 0);

        // the transfer list's upload tab: both files among the finished, the refused one with the disk's message
        TransferActivity.launchToUpload(main);
        TransferActivity transfers = Robolectric.buildActivity(TransferActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TransferUploadFragment uploads = null;
        for (androidx.fragment.app.Fragment f : transfers.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransferUploadFragment && f.isResumed()) uploads = (TransferUploadFragment) f;
        }
        ListView tab = uploads.uploadListView;
        DiskStandIn.until(() -> row(tab, "report.txt") != null && row(tab, "photo.bin") != null && row(tab, "a:b.txt") != null);
        assertEquals(View.GONE, row(tab, "report.txt").findViewById(R.id.error_msg).getVisibility());
        assertEquals(View.VISIBLE, row(tab, "report.txt").findViewById(R.id.file_edit).getVisibility());
        assertEquals("file name refused: a:b.txt", ((TextView) row(tab, "a:b.txt").findViewById(R.id.error_msg)).getText().toString());
        server.stop();
    }
}
