package com.main.life.lifetime;

import static com.main.life.lifetime.LifeTimelineTest.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.main.disk.file.uidisk.FilePreviewActivity;
import com.main.life.lifetime.activity.LifeMoreDetailsActivity;
import com.main.life.lifetime.fragment.LifeModuleFragment;
import com.main.life.lifetime.model.LifetimeItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.domain.RemoteFile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class LifeMoreDetailsTest {

    @Test
    public void aDaysUploadsOpenInTheirDetails() throws Exception {
        StandInServer server = SignedIn.server("ann", "secret");
        DiskFiles.addFile(server, server.account("ann"), 0, "report.pdf", "pdf".getBytes());
        DiskFiles.addFile(server, server.account("ann"), 0, "notes.txt", "txt".getBytes());
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<LifeModuleFragment> pages = findAll(main.getSupportFragmentManager(), LifeModuleFragment.class, new ArrayList<>());
        ListView list = pages.get(0).getView().findViewById(R.id.list_view);
        com.melverel.view.ptr.refresh.PtrRefreshUtils.setRefreshingWhenReady(true, pages.get(0).getView().findViewById(R.id.pull_to_refresh_view));
        int[] found = {-1};
        SignedIn.waitFor(() -> {
            for (int k = 0; list.getAdapter() != null && k < list.getAdapter().getCount(); k++) {
                Object item = list.getAdapter().getItem(k);
                if (item instanceof LifetimeItem && "upload_file".equals(((LifetimeItem) item).getBehaviorType())) found[0] = k;
            }
            return found[0] >= 0;
        }, 10000);
        int row = found[0];
        // the entry's "more" link
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_more).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LifeMoreDetailsActivity.class.getName(), open.getComponent().getClassName());
        LifeMoreDetailsActivity details = Robolectric.buildActivity(LifeMoreDetailsActivity.class, open).setup().get();
        ListView files = details.findViewById(android.R.id.list);
        SignedIn.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() >= 2, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (files.getAdapter().getItem(i) instanceof RemoteFile) names.add(((RemoteFile) files.getAdapter().getItem(i)).getFileName());
        }
        assertEquals(List.of("notes.txt", "report.pdf"), names);

        // a tap on one of the entry's files opens that file; select mode is the long press's
        RecyclerView day = list.getAdapter().getView(row, null, list).findViewById(R.id.rv_content);
        RecyclerView.Adapter dayFiles = day.getAdapter();
        RecyclerView.ViewHolder report = null;
        for (int i = 0; report == null && i < dayFiles.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = dayFiles.createViewHolder(day, dayFiles.getItemViewType(i));
            dayFiles.bindViewHolder(holder, i);
            if ("report.pdf".equals(((TextView) holder.itemView.findViewById(R.id.filename)).getText().toString())) report = holder;
        }
        report.itemView.performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tapped file did not open", preview);
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertFalse("a tap put the list in select mode", pages.get(0).isFilterMode());
    }
}
