package com.main.disk.file.uidisk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.activity.FileDetailActivity;
import com.main.disk.file.file.fragment.FileAttributeFragmentV2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class FileRenameActivityTest {

    private static RemoteFile listed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RemoteFile && name.equals(((RemoteFile) item).getFileName())) return (RemoteFile) item;
        }
        return null;
    }

    /** The detail screen's name row opens the rename screen; a name taken in the folder is refused, another is kept. */
    @Test
    public void theDetailScreenRenamesAFileAndANameTakenIsRefused() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.Entry plan = DiskFiles.add(standIn.server, standIn.account, 0, "plan.txt", false);
        DiskFiles.add(standIn.server, standIn.account, 0, "budget.txt", false);

        // the Files tab's file button opens the list
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class,
                DiskStandIn.press(standIn.filesPage(), R.id.layout_file_click)).setup().get();
        ListView list = files.getMyFileFragment().listView;
        DiskStandIn.until(() -> listed(list, "plan.txt") != null);

        Intent intent = new Intent(files, FileDetailActivity.class).putExtra("file_detail_file", listed(list, "plan.txt"));
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
        DiskStandIn.until(() -> attributes(detail) != null);
        FileAttributeFragmentV2 attributes = attributes(detail);
        attributes.getView().findViewById(R.id.file_name_ico).performClick();
        Intent renameIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FileRenameActivity.class.getName(), renameIntent.getComponent().getClassName());

        FileRenameActivity rename = Robolectric.buildActivity(FileRenameActivity.class, renameIntent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) rename.findViewById(android.R.id.content)).getChildAt(0);
        EditText name = (EditText) root.getChildAt(0);
        assertEquals("plan", name.getText().toString());

        // a name that another file of the folder holds: the stand-in refuses it, the screen stays
        name.setText("budget");
        root.getChildAt(1).performClick();
        DiskStandIn.until(() -> "name refused".equals(DiskStandIn.toastText()));
        assertEquals("plan.txt", plan.name);

        name.setText("notes");
        root.getChildAt(1).performClick();
        DiskStandIn.until(rename::isFinishing);
        assertEquals("notes.txt", plan.name);
        // the list that the detail screen came from shows the new name (ListEvent)
        DiskStandIn.until(() -> listed(list, "notes.txt") != null);
        assertEquals(null, listed(list, "plan.txt"));
        standIn.server.stop();
    }

    private static FileAttributeFragmentV2 attributes(FileDetailActivity detail) {
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            androidx.fragment.app.Fragment a = f.getChildFragmentManager().findFragmentByTag(FileAttributeFragmentV2.TAG);
            if (a == null) a = detail.getSupportFragmentManager().findFragmentByTag(FileAttributeFragmentV2.TAG);
            if (a != null && a.getView() != null) return (FileAttributeFragmentV2) a;
        }
        return null;
    }
}
