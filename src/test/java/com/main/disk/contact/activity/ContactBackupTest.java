package com.main.disk.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.YunContactModel;
import com.main.disk.contact.repository.ContactManager;
import com.main.disk.contact.task.DeleteContactsTask;
import com.main.disk.contact.task.RemoveContactsFromGroupTask;
import com.main.disk.contacts.activity.ContactsOperateCompleteActivity;
import com.main.disk.contacts.activity.ContactsSyncAnimationActivity;
import com.main.disk.sms.activity.SmsBackupTest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Contacts;

/** Contacts on the device backed up from the Home tab's contacts row, the cloud list and a cloud contact's detail, the backup's record in the history, a restore to an emptied device, and a duplicate merged. */
@RunWith(RobolectricTestRunner.class)
public class ContactBackupTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    static void until(BooleanSupplier condition) {
        if (!SignedIn.waitForTime(condition, 20000)) throw new AssertionError("timed out");
    }

    /** The texts that the views of these ids in a view show, trimmed (a contact's name and number, not its buttons' words). */
    static List<String> texts(View view, int... ids) {
        List<String> all = new ArrayList<>();
        for (int id : ids) if (view.getId() == id && view instanceof TextView) all.add(((TextView) view).getText().toString().trim());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.addAll(texts(((android.view.ViewGroup) view).getChildAt(i), ids));
        }
        return all;
    }

    /** The texts a view shows, trimmed. */
    static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) all.add(((TextView) view).getText().toString().trim());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    @Test
    public void deviceContactsAreBackedUpRecordedAndRestored() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
        DeviceContacts.add(RuntimeEnvironment.getApplication().getContentResolver(), "Ann Lee", "13800000001");
        DeviceContacts.add(RuntimeEnvironment.getApplication().getContentResolver(), "Bob Lee", "13800000002", "13900000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(3);
        until(() -> SmsBackupTest.home(main.getSupportFragmentManager()) != null);
        // the contacts row takes one tap in 800 ms (throttleFirst in HomeDataFragment)
        SignedIn.pressThrottled(R.id.ll_contact, 800, () -> SmsBackupTest.home(main.getSupportFragmentManager()).getView().findViewById(R.id.ll_contact).performClick());
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ContactGuideActivity.class.getName(), next[0].getComponent().getClassName());
        ContactGuideActivity guide = Robolectric.buildActivity(ContactGuideActivity.class, next[0]).setup().get();
        guide.findViewById(R.id.finish).performClick();

        // the summary: two on the device, none in the cloud, so a backup is offered
        ContactMainActivity screen = Robolectric.buildActivity(ContactMainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        until(() -> screen.mLocalText.getText().toString().equals(screen.getString(R.string.contact_local_data_sum, 2)));
        assertEquals(screen.getString(R.string.contact_backup_yun_tip), screen.mLastSyncText.getText().toString());

        // the sync circle backs the two up: the cloud holds them, the screen shows its count
        screen.findViewById(R.id.iv_sync).performClick();
        Contacts.ContactBackup cloud = Contacts.contacts(server.account("alice"));
        until(() -> screen.getString(R.string.contact_backup_detail).contentEquals(screen.mLastSyncText.getText()));
        assertEquals(2, cloud.contacts.size());
        assertEquals(screen.getString(R.string.contact_yun_data_sum, 2), screen.mYunText.getText().toString());

        // the cloud list shows the two; a row opens the cloud contact's detail
        screen.findViewById(R.id.tv_yun).performClick();
        ContactYunActivity yun = Robolectric.buildActivity(ContactYunActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView yunList = yun.findViewById(android.R.id.list);
        List<String> shown = new ArrayList<>();
        View[] bob = new View[1];
        until(() -> {
            shown.clear();
            for (int i = 0; i < yunList.getAdapter().getCount(); i++) {
                View yunRow = yunList.getAdapter().getView(i, null, yunList);
                TextView name = yunRow.findViewById(R.id.name);
                if (name == null || name.getVisibility() != View.VISIBLE) continue;
                shown.add(name.getText().toString());
                if (name.getText().toString().equals("Bob Lee")) bob[0] = yunRow.findViewById(R.id.root_layout);
            }
            return shown.size() >= 2;
        });
        assertEquals(List.of("Ann Lee", "Bob Lee"), shown);
        bob[0].performClick();
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, shadowOf(yun).getNextStartedActivity()).setup().get();
        until(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        View page = detail.getSupportFragmentManager().getFragments().get(0).getView();
        until(() -> texts(page).containsAll(List.of("Bob Lee", "13800000002", "13900000002")));
        // the history shows the backup: two added in the cloud
        screen.findViewById(R.id.tv_history).performClick();
        ContactOperationRecordActivity records = Robolectric.buildActivity(ContactOperationRecordActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView list = records.findViewById(android.R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.cloud_lay).getVisibility());
        assertEquals("robolectric", ((TextView) row.findViewById(R.id.tvDevice)).getText().toString());

        // both gone from the device: opened again, the screen offers a restore, which brings them back
        RuntimeEnvironment.getApplication().getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, null, null);
        // the contacts row takes one tap in 800 ms (throttleFirst in HomeDataFragment)
        SignedIn.pressThrottled(R.id.ll_contact, 800, () -> SmsBackupTest.home(main.getSupportFragmentManager()).getView().findViewById(R.id.ll_contact).performClick());
        until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        ContactMainActivity again = Robolectric.buildActivity(ContactMainActivity.class, next[0]).setup().get();
        until(() -> again.mLocalText.getText().toString().equals(again.getString(R.string.contact_local_data_sum, 0)));
        assertEquals(again.getString(R.string.contact_recover_yun_tip), again.mLastSyncText.getText().toString());
        again.findViewById(R.id.iv_sync).performClick();
        until(() -> again.getString(R.string.contact_recover_detail).contentEquals(again.mLastSyncText.getText()));
        List<String> names = new ArrayList<>();
        try (Cursor c = again.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"display_name"}, null, null, "display_name")) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        assertEquals(List.of("Ann Lee", "Bob Lee"), names);
        assertEquals(2, cloud.contacts.size());

        // Ann twice on the device: the merge screen lists the pair and merges it into one
        DeviceContacts.add(again.getContentResolver(), "Ann Lee", "138-0000-0001");
        again.onMenuClick(null);
        ((ListView) again.popupWindow.getContentView().findViewById(R.id.lv_data)).performItemClick(null, 3, 3);
        ContactMergeActivity merge = Robolectric.buildActivity(ContactMergeActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        ListView groups = merge.findViewById(R.id.list_view);
        until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) rows.addAll(texts(groups.getAdapter().getView(i, null, groups), R.id.name, R.id.phone_number));
        rows.removeIf(String::isEmpty);
        assertEquals(List.of("Ann Lee", "13800000001", "Ann Lee", "138-0000-0001"), rows);
        merge.findViewById(R.id.action_merge_by_user).performClick();
        until(() -> groups.getAdapter().getCount() == 0);
        names.clear();
        try (Cursor c = again.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"display_name"}, null, null, "display_name")) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        assertEquals(List.of("Ann Lee", "Bob Lee"), names);
    }

    /** A failed backup's screen: its retry button opens the backup's progress screen again, with the sync id, and closes. */
    @Test
    public void failedBackupScreenRetriesTheBackup() {
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), ContactsOperateCompleteActivity.class)
                .putExtra("is_complete", false).putExtra("sync_type", 2).putExtra("sid", 7);
        ContactsOperateCompleteActivity done = Robolectric.buildActivity(ContactsOperateCompleteActivity.class, failed).setup().get();
        done.findViewById(R.id.btn_finish).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent retry = shadowOf(done).getNextStartedActivity();
        assertEquals(ContactsSyncAnimationActivity.class.getName(), retry == null ? null : retry.getComponent().getClassName());
        assertEquals(2, retry.getIntExtra("sync_type", 0));
        assertEquals(7, retry.getIntExtra("sid", 0));
        assertEquals(true, done.isFinishing());
    }

    /** A contact with no numbers (a null list) opens the numbers dialog empty. */
    @Test
    public void contactDialogOpensForAContactWithNoNumbers() {
        ContactsOperateCompleteActivity screen = Robolectric.buildActivity(ContactsOperateCompleteActivity.class).setup().get();
        assertEquals(true, ContactUtils.showContactDialog(screen, new YunContactModel()).isShowing());
    }

    @Test
    public void phoneContactIsCopiedThenMovedIntoGroups() throws Exception {
        server = SignedIn.start("alice", "secret1");
        ContactManager.reset();
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        DeviceContacts.add(resolver, "Ann Lee", "13800000001");
        DeviceContacts.add(resolver, "Bob Lee", "13800000002");
        long cy = DeviceContacts.add(resolver, "Cy Lee", "13800000003");
        long[] groups = new long[2];
        for (int i = 0; i < 2; i++) {
            ContentValues group = new ContentValues();
            group.put("title", i == 0 ? "Family" : "Work");
            groups[i] = ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, group));
        }
        // as the group list's copy and move run them: copied into Family it is in Family; moved into Work it leaves Family
        new RemoveContactsFromGroupTask(RuntimeEnvironment.getApplication(), new long[]{cy}, new long[]{groups[0]}).run();
        assertEquals(List.of("Family"), groupsOf(resolver, cy));
        new DeleteContactsTask(RuntimeEnvironment.getApplication(), new long[]{cy}, new long[]{groups[1]}).run();
        assertEquals(List.of("Work"), groupsOf(resolver, cy));
    }

    /** The titles of the groups that the contact is in. */
    private static List<String> groupsOf(ContentResolver resolver, long contact) {
        List<String> titles = new ArrayList<>();
        try (Cursor c = resolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"title"},
                "_id IN (SELECT data1 FROM data WHERE mimetype = ? AND contact_id = ?)",
                new String[]{"vnd.android.cursor.item/group_membership", String.valueOf(contact)}, "title")) {
            while (c.moveToNext()) titles.add(c.getString(0));
        }
        return titles;
    }
}
