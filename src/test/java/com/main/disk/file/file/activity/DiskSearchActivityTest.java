package com.main.disk.file.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import androidx.appcompat.widget.SearchView;

import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.fragment.FileListBaseFragment;
import com.oblefen.androidclient.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class DiskSearchActivityTest {

    @Test
    public void aNameFindsItsFilesAndFoldersAndOneLetterIsRefused() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.Entry docs = DiskFiles.add(standIn.server, standIn.account, 0, "Plans", true);
        DiskFiles.add(standIn.server, standIn.account, 0, "readme.txt", false);
        DiskFiles.add(standIn.server, standIn.account, docs.id, "plan-2024.txt", false);
        DiskFiles.add(standIn.server, standIn.account, docs.id, "budget.xls", false);

        DiskSearchActivity screen = Robolectric.buildActivity(DiskSearchActivity.class).setup().get();
        SearchView search = screen.findViewById(R.id.search_view).findViewById(R.id.et_content);
        ListView list = ((FileListBaseFragment) screen.getMyFileFragment()).listView;

        search.setQuery("p", true);
        DiskStandIn.until(() -> screen.getString(R.string.input_content_length_error_tip).equals(DiskStandIn.toastText()));
        assertTrue(DiskStandIn.names(list).isEmpty());

        search.setQuery("plan", true);
        DiskStandIn.until(() -> DiskStandIn.names(list).size() == 2);
        assertEquals(List.of("Plans", "plan-2024.txt"), DiskStandIn.names(list));
        standIn.server.stop();
    }
}
