package com.main.disk.file.file.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.activity.FileDetailActivity;
import com.main.disk.file.file.activity.FileMyShareActivity;
import com.main.disk.file.file.model.FileItem2;
import com.main.disk.file.file.model.FileShareModel;
import com.main.disk.file.file.view.ShareFileDialog;
import com.main.disk.file.uidisk.FileListActivity;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class FileMyShareTest {

    private static RemoteFile listed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RemoteFile && name.equals(((RemoteFile) item).getFileName())) return (RemoteFile) item;
        }
        return null;
    }

    private static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) titles.add(((FileShareModel) adapter.getItem(i)).getShareTitle());
        return titles;
    }

    private static void share(ListView list, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class)
                .putExtra("file_detail_file", listed(list, name));
        FileDetailActivity screen = Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
        ((FileDetailMainFragment) screen.getSupportFragmentManager().getFragments().get(0)).onItemClick(new FileItem2(6, "share", 0));
    }

    @Test
    public void sharedFilesAreListedInMyShares() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.addFile(standIn.server, standIn.account, 0, "report.pdf", new byte[]{1, 2, 3});
        DiskFiles.add(standIn.server, standIn.account, 0, "Photos", true);

        FileListActivity files = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ListView list = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> listed(list, "report.pdf") != null);
        share(list, "report.pdf");
        DiskStandIn.until(() -> DiskFiles.shares(standIn.account).size() == 1);
        share(list, "Photos");
        DiskStandIn.until(() -> DiskFiles.shares(standIn.account).size() == 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareFileDialog);

        // a file gone meanwhile (from another device): refused, with the server's word
        RemoteFile gone = listed(list, "report.pdf");
        DiskFiles.disk(standIn.account).get(Long.parseLong(gone.getFileId())).deleted = 1;
        share(list, "report.pdf");
        DiskStandIn.until(() -> "file not found".equals(DiskStandIn.toastText()));
        assertEquals(2, DiskFiles.shares(standIn.account).size());

        FileMyShareActivity mine = Robolectric.buildActivity(FileMyShareActivity.class).setup().get();
        ListView shares = (ListView) mine.getSupportFragmentManager().getFragments().get(0).getView();
        DiskStandIn.until(() -> titles(shares.getAdapter()).size() == 2);
        assertEquals(List.of("Photos", "report.pdf"), titles(shares.getAdapter()));
        standIn.server.stop();
    }
}
