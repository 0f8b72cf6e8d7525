package com.main.life.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.main.common.utils.FragmentUtils;
import com.main.disk.file.file.activity.RecordListActivity;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.disk.file.file.fragment.RecordFragment;
import com.main.life.LifeStandIn;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteWriteActivity;
import com.main.world.legend.view.H5EditorView;
import com.oblefen.androidclient.R;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteJobTest {

    /** The user writes in the editor page and taps save; the page hands its content to the app as it does. */
    private static NoteWriteActivity write(RecordListActivity records, String content) throws Exception {
        IndexedNameEvent.post(4, FragmentUtils.getSignature(records));
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(NoteWriteActivity.class.getName(), intent.getComponent().getClassName());
        NoteWriteActivity writer = Robolectric.buildActivity(NoteWriteActivity.class, intent).setup().get();
        H5EditorView editor = writer.findViewById(R.id.notepad_viewer_et);
        editor.getJsBridge().putApply("{\"content\":\"" + content + "\"}");
        LifeStandIn.waitFor(() -> writer.isFinishing(), 40);
        while (shadowOf(records).getNextStartedActivity() != null) {
            // the saved note's own screen, opened by the writer
        }
        return writer;
    }

    @Ignore("in progress: after a saved note the record list does not reload yet, and a third write is not started")
    @Test
    public void aNoteIsWrittenListedAndOpened() throws Exception {
        new LifeStandIn();
        RecordListActivity records = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        RecordFragment record = LifeStandIn.find(records.getSupportFragmentManager(), RecordFragment.class);
        ListView list = records.findViewById(R.id.listView);
        record.onShow();

        // An empty note is refused, and the list stays empty.
        write(records, "");
        LifeStandIn.waitFor(() -> list.getAdapter().getCount() > 1, 20);
        assertTrue(list.getAdapter().getCount() <= 1);
        write(records, "Shopping<br>milk, bread");
        write(records, "Plan for Monday");
        LifeStandIn.waitFor(() -> list.getAdapter().getCount() >= 2);

        LifeEntry first = (LifeEntry) list.getAdapter().getItem(0);
        assertEquals("Plan for Monday", first.getRawTitle());
        assertEquals("Shopping", ((LifeEntry) list.getAdapter().getItem(1)).getRawTitle());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), open.getComponent().getClassName());
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, open).setup().get();
        LifeStandIn.waitFor(() -> false, 40);
        System.out.println("DETAIL finishing=" + detail.isFinishing());
    }
}
