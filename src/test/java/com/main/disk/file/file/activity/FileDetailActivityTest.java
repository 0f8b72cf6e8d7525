package com.main.disk.file.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.fragment.FileAttributeFragmentV2;
import com.main.disk.file.file.fragment.FileDetailMainFragment;
import com.main.disk.file.file.fragment.FileRemarkH5ShowFragment;
import com.main.disk.file.file.model.FileItem2;
import com.main.disk.file.recycle.activity.RecycleActivity;
import com.main.disk.file.recycle.model.RecycleFile;
import com.main.disk.file.uidisk.FileListActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class FileDetailActivityTest {

    private static RemoteFile listed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RemoteFile && name.equals(((RemoteFile) item).getFileName())) return (RemoteFile) item;
        }
        return null;
    }

    private static List<String> binNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RecycleFile) names.add(((RecycleFile) item).getFileName());
        }
        return names;
    }

    private static FileDetailActivity detail(RemoteFile file) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FileDetailActivity.class)
                .putExtra("file_detail_file", file);
        return Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
    }

    private static FileDetailMainFragment fragment(FileDetailActivity screen) {
        return (FileDetailMainFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void aFileMovesAndCopiesAndADeletedFileComesBackFromTheRecycleBin() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.Entry docs = DiskFiles.add(standIn.server, standIn.account, 0, "Docs", true);
        DiskFiles.Entry readme = DiskFiles.add(standIn.server, standIn.account, 0, "readme.txt", false);
        DiskFiles.Entry plan = DiskFiles.add(standIn.server, standIn.account, 0, "plan.txt", false);

        // the Files tab's file button opens the list
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class,
                DiskStandIn.press(standIn.filesPage(), R.id.layout_file_click)).setup().get();
        ListView list = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> listed(list, "plan.txt") != null);

        // move plan.txt into Docs: the chooser answers with the folder
        FileDetailActivity screen = detail(listed(list, "plan.txt"));
        fragment(screen).onItemClick(new FileItem2(1, "move", 0));
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UploadDirTree.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("aid", "1").putExtra("cid", String.valueOf(docs.id)));
        DiskStandIn.until(() -> plan.parent == docs.id);

        // copy readme.txt into Docs: the original stays
        FileDetailActivity copyScreen = detail(listed(list, "readme.txt"));
        fragment(copyScreen).onItemClick(new FileItem2(2, "copy", 0));
        chooser = shadowOf(copyScreen).getNextStartedActivityForResult();
        assertEquals(UploadDirTree.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(copyScreen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("aid", "1").putExtra("cid", String.valueOf(docs.id)));
        DiskStandIn.until(() -> copyScreen.getString(R.string.file_copy_success).equals(DiskStandIn.toastText()));
        assertTrue(DiskFiles.disk(standIn.account).values().stream().anyMatch(e -> e.name.equals("readme.txt") && e.parent == docs.id));

        // delete readme.txt, confirmed
        FileDetailActivity readmeScreen = detail(listed(list, "readme.txt"));
        fragment(readmeScreen).onItemClick(new FileItem2(8, "delete", 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DiskStandIn.until(() -> readme.deleted > 0);
        DiskStandIn.until(readmeScreen::isFinishing);

        // the recycle bin lists it; restoring it puts it back in its folder
        RecycleActivity bin = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        ListView binList = bin.findViewById(R.id.recycle_list);
        DiskStandIn.until(() -> binNames(binList).contains("readme.txt"));
        assertEquals(List.of("readme.txt"), binNames(binList));
        binList.performItemClick(null, binList.getHeaderViewsCount(), 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DiskStandIn.until(() -> readme.deleted == 0);
        DiskStandIn.until(() -> bin.getString(R.string.recycle_revert_ok).equals(DiskStandIn.toastText()));

        FileListActivity again = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ListView now = again.getMyFileFragment().listView;
        DiskStandIn.until(() -> listed(now, "Docs") != null);
        assertTrue(listed(now, "readme.txt") != null);
        assertTrue(listed(now, "plan.txt") == null);
        standIn.server.stop();
    }

    @Test
    public void aFileDetailTurnedShowsItsAttributesOnce() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.add(standIn.server, standIn.account, 0, "plan.txt", false);
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class,
                DiskStandIn.press(standIn.filesPage(), R.id.layout_file_click)).setup().get();
        ListView list = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> listed(list, "plan.txt") != null);

        // the detail screen recreated, as on a rotation, keeps one attribute and one remark part: the restored ones
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FileDetailActivity.class)
                .putExtra("file_detail_file", listed(list, "plan.txt"));
        org.robolectric.android.controller.ActivityController<FileDetailActivity> turned = Robolectric.buildActivity(FileDetailActivity.class, intent).setup();
        turned.recreate();
        androidx.fragment.app.FragmentManager parts = fragment(turned.get()).getChildFragmentManager();
        assertEquals("one attribute part", 1, parts.getFragments().stream().filter(f -> f instanceof FileAttributeFragmentV2).count());
        assertEquals("one remark part", 1, parts.getFragments().stream().filter(f -> f instanceof FileRemarkH5ShowFragment).count());
        standIn.server.stop();
    }
}
