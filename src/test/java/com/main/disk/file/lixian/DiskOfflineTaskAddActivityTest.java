package com.main.disk.file.lixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.activity.OfflineAgreementActivity;
import com.main.disk.file.lixian.model.LixianTask;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskOfflineTaskAddActivityTest {

    private static List<String> names(DiskOfflineTaskFragment list) {
        List<String> names = new ArrayList<>();
        for (LixianTask task : list.adapter.getItems()) names.add(task.getName());
        return names;
    }

    /** The screen that the activity started last, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        DiskStandIn.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    @Test
    public void linksAddedAfterTheAgreementShowInTheTaskListAndANonLinkIsRefused() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        TransferActivity transfers = Robolectric.buildActivity(TransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class)).setup().get();
        DiskOfflineTaskFragment list = null;
        for (Fragment f : transfers.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiskOfflineTaskFragment) list = (DiskOfflineTaskFragment) f;
        }
        list.getView().findViewById(R.id.add_task_btn).performClick();

        // the first time, the agreement; the user accepts it
        OfflineAgreementActivity agreement = next(transfers, OfflineAgreementActivity.class);
        agreement.findViewById(R.id.tv_ok).performClick();
        DiskOfflineTaskAddActivity add = next(agreement, DiskOfflineTaskAddActivity.class);

        EditText links = add.findViewById(R.id.et_offline_content);
        links.setText("see the page");
        add.findViewById(R.id.btn_offline_add).performClick();
        DiskStandIn.until(() -> "not a download link: see the page".equals(DiskStandIn.toastText()));
        assertFalse(add.isFinishing());

        links.setText("https://mirror.example/iso/distro-12.iso\nftp://ftp.example/pub/census.csv\nmagnet:?xt=urn:btih:abc&dn=lecture-03.mp4\n");
        add.findViewById(R.id.btn_offline_add).performClick();
        DiskStandIn.until(add::isFinishing);
        assertEquals(add.getString(R.string.offline_add_task_ok), DiskStandIn.toastText());

        // the whole list, newest first
        DiskOfflineTaskFragment shown = list;
        DiskStandIn.until(() -> names(shown).size() == 3);
        assertEquals(List.of("lecture-03.mp4", "census.csv", "distro-12.iso"), names(shown));
        standIn.server.stop();
    }
}
