package com.main.disk.file.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import com.main.common.component.txtreader.TxtReaderActivity;
import com.main.common.component.txtreader.TxtReaderParam;
import com.main.common.utils.CommonUtils;
import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.activity.FileDetailActivity;
import com.main.disk.file.file.fragment.FileDetailMainFragment;
import com.main.disk.file.file.model.FileItem2;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.oblefen.androidclient.domain.TransferFile;
import com.main.disk.file.uidisk.FileListActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class TransferDownloadTest {

    private static RemoteFile listed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RemoteFile && name.equals(((RemoteFile) item).getFileName())) return (RemoteFile) item;
        }
        return null;
    }

    /** The row of the transfer list's downloaded group that shows the task of that name, as the list draws it. */
    private static View row(TransferDownloadFragment list, String name) {
        ExpandableListAdapter adapter = list.downloadView.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (!list.getString(R.string.transfer_download_manage).equals(adapter.getGroup(g))) continue;
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Object child = adapter.getChild(g, c);
                if (child instanceof TransferFile && name.equals(((TransferFile) child).getFileName())
                        && ((TransferFile) child).isStateFive()) {
                    return adapter.getChildView(g, c, false, null, list.downloadView);
                }
            }
        }
        return null;
    }

    private static void download(ListView list, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class)
                .putExtra("file_detail_file", listed(list, name));
        FileDetailActivity screen = Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
        ((FileDetailMainFragment) screen.getSupportFragmentManager().getFragments().get(0)).onItemClick(new FileItem2(4, "download", 0));
        // off Wi-Fi the app asks first; the user agrees
        AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.action_dialog_mobile_download), shadowOf(mobile).getMessage().toString());
        mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aDownloadedFileLandsOnTheDeviceIsListedDoneAndOpens() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        byte[] minutes = "minutes of the meeting\n".repeat(100).getBytes(StandardCharsets.UTF_8);
        byte[] notes = "notes".getBytes(StandardCharsets.UTF_8);
        DiskFiles.addFile(standIn.server, standIn.account, 0, "minutes.txt", minutes);
        DiskFiles.addFile(standIn.server, standIn.account, 0, "notes.txt", notes);
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ListView list = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> listed(list, "notes.txt") != null);

        // a device without room (as Robolectric's file system reports by itself) refuses it
        download(list, "minutes.txt");
        DiskStandIn.until(() -> files.getString(R.string.download_text_need_more_storage_and_cancel_task).equals(DiskStandIn.toastText()));

        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        download(list, "minutes.txt");
        download(list, "notes.txt");

        File dir = new File(CommonUtils.getDefaultDownloadDir());
        DiskStandIn.until(() -> new File(dir, "minutes.txt").length() == minutes.length && new File(dir, "notes.txt").length() == notes.length);
        assertArrayEquals(minutes, Files.readAllBytes(new File(dir, "minutes.txt").toPath()));
        assertArrayEquals(notes, Files.readAllBytes(new File(dir, "notes.txt").toPath()));


        TransferActivity transfers = Robolectric.buildActivity(TransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class)).setup().get();
        TransferDownloadFragment downloads = null;
        for (androidx.fragment.app.Fragment f : transfers.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransferDownloadFragment) downloads = (TransferDownloadFragment) f;
        }
        assertNotNull(downloads);
        TransferDownloadFragment shown = downloads;
        DiskStandIn.until(() -> row(shown, "minutes.txt") != null && row(shown, "notes.txt") != null);
        row(shown, "minutes.txt").findViewById(R.id.item_layout).performClick();
        Intent open = shadowOf(transfers).getNextStartedActivity();
        assertEquals(TxtReaderActivity.class.getName(), open.getComponent().getClassName());
        TxtReaderParam param = (TxtReaderParam) open.getSerializableExtra("file");
        assertEquals(new File(dir, "minutes.txt").getPath(), param.getPath());
        standIn.server.stop();
    }
}
