package com.main.disk.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.main.disk.home.fragment.HomeDataFragment;
import com.main.disk.sms.adapter.SmsBackupListAdapter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Contacts;

/** SMS on the device backed up from the Home tab's SMS row, and the cloud list that shows them. */
@RunWith(RobolectricTestRunner.class)
public class SmsBackupTest {
    private StandInServer server;

    /** The device's SMS store: two from Ann, one sent to Bob, one draft (which no backup takes). */
    public static class DeviceSms extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{4, 0, "13800000002", "draft never sent", 1700000400000L, 3});
            c.addRow(new Object[]{3, 0, "13800000002", "see you at noon", 1700000300000L, 2});
            c.addRow(new Object[]{2, 0, "13800000001", "lunch tomorrow?", 1700000200000L, 1});
            c.addRow(new Object[]{1, 0, "13800000001", "hello from Ann", 1700000100000L, 1});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    public static HomeDataFragment home(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeDataFragment) return (HomeDataFragment) f;
            HomeDataFragment child = f.isAdded() ? home(f.getChildFragmentManager()) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void deviceSmsAreBackedUpAndListedInTheCloud() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Robolectric.setupContentProvider(DeviceSms.class, "sms");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(3);
        assertTrue(SignedIn.waitFor(() -> home(main.getSupportFragmentManager()) != null, 5000));
        home(main.getSupportFragmentManager()).getView().findViewById(R.id.ll_backup_sms).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SMSBackupActivity.class.getName(), open.getComponent().getClassName());

        // the screen counts the device's messages and asks the cloud for its own count
        SMSBackupActivity screen = Robolectric.buildActivity(SMSBackupActivity.class, open).setup().get();
        assertTrue(SignedIn.waitFor(() -> screen.tvSyncDetail.getText().toString().equals(screen.getString(R.string.sms_sync_detail, 3, 0)), 10000));
        assertEquals(screen.getString(R.string.sms_sync_date, screen.getString(R.string.not_available)), screen.tvSyncDate.getText().toString());

        // the picker lists the two conversations; confirming with none picked keeps it open
        screen.btnBackup.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        SmsBackupListActivity picker = Robolectric.buildActivity(SmsBackupListActivity.class, pick.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.smsRecyclerView);
        SmsBackupListAdapter adapter = (SmsBackupListAdapter) rows.getAdapter();
        assertTrue(SignedIn.waitFor(() -> adapter.getItemCount() == 2, 10000));
        View backup = picker.findViewById(R.id.ll_btn_select_backup);
        backup.performClick();
        assertFalse(backup.isEnabled());
        SignedIn.waitFor(() -> false, 800);
        backup.performClick();
        confirm();
        assertFalse(picker.isFinishing());
        for (int i = 0; i < 2; i++) row(rows, i).performClick();
        assertTrue(backup.isEnabled());
        SignedIn.waitFor(() -> false, 800);
        backup.performClick();
        confirm();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, null);

        // the upload reaches the stand-in, and the screen shows the cloud's count
        Contacts.SmsBackup cloud = Contacts.sms(server.account("alice"));
        assertTrue(SignedIn.waitFor(() -> screen.tvSyncDetail.getText().toString().equals(screen.getString(R.string.sms_sync_detail, 3, 3)), 15000));
        assertEquals(3, cloud.messages.size());
        assertTrue(cloud.lastBackup > 0);

        // the cloud list shows both conversations
        screen.btnCloud.performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(CloudSmsListActivity.class.getName(), list.getComponent().getClassName());
        CloudSmsListActivity cloudList = Robolectric.buildActivity(CloudSmsListActivity.class, list).setup().get();
        SmsBackupListAdapter shown = (SmsBackupListAdapter) ((RecyclerView) cloudList.findViewById(R.id.smsRecyclerView)).getAdapter();
        assertTrue(SignedIn.waitFor(() -> shown.getItemCount() == 2, 10000));
        assertEquals("see you at noon", shown.getConversations().get(0).getMessages().get(0).getContent());
    }
}
