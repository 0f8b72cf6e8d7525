package com.main.disk.certificate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.main.disk.certificate.adapter.MyCertificateListAdapter;
import com.main.disk.sms.activity.SmsBackupTest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.domain.UploadItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Contacts;

/** Certificates from the Home tab: two added with their pictures, both listed, one opened. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads), moving its clock on
     * as the time passes, so that the list's refresh header, which moves frame by frame, ends its moves.
     */
    static void until(BooleanSupplier condition) {
        if (!SignedIn.waitForTime(condition, 20000)) throw new AssertionError("timed out");
    }

    /** Picks the type at the position in the picker, a picture for its front page, then fills in the holder's name and saves. */
    private void add(MyCertificateListActivity list, int position, String name, boolean emptyFirst) throws Exception {
        // the add button takes one tap in 500 ms (throttleFirst in MyCertificateListActivity)
        SignedIn.pressThrottled(R.id.floating_action_button, 500, () -> list.findViewById(R.id.floating_action_button).performClick());
        CertOptActivity opt = Robolectric.buildActivity(CertOptActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        SmsBackupTest.row(opt.findViewById(R.id.rcList), position).performClick();
        AddCertificateActivity add = Robolectric.buildActivity(AddCertificateActivity.class, shadowOf(opt).getNextStartedActivity()).setup().get();
        assertTrue(opt.isFinishing());

        // the front page: "from the album", and the picked picture is uploaded
        until(() -> true);
        add.rlFirst.performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(pick.getListView()).performItemClick(1);
        ShadowActivity.IntentForResult album = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).getNextStartedActivity();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.write(picture.toPath(), ("picture of " + name).getBytes());
        ArrayList<UploadItem> picked = new ArrayList<>();
        picked.add(new UploadItem(picture.getName(), picture.getPath(), "", ""));
        shadowOf(add).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        until(() -> !add.firstImages.isEmpty());

        shadowOf(add).getOptionsMenu().findItem(111).getActionView().findViewById(R.id.menu_more).performClick();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(add).getNextStartedActivity()) != null);
        BackupCertificationActionActivity form = Robolectric.buildActivity(BackupCertificationActionActivity.class, next[0]).setup().get();
        EditText holder = form.findViewById(position == 5 ? R.id.pyXing : R.id.name).findViewById(R.id.et_content);
        if (emptyFirst) {
            // no holder's name: the stand-in refuses, the form stays open with its message
            shadowOf(form).clickMenuItem(1);
            until(() -> "Name is empty".equals(com.main.disk.file.DiskStandIn.toastText()));
            assertFalse(form.isFinishing());
        }
        holder.setText(position == 5 ? name.split(" ")[1] : name);
        if (position == 5) ((EditText) form.findViewById(R.id.pyMing).findViewById(R.id.et_content)).setText(name.split(" ")[0]);
        shadowOf(form).clickMenuItem(1);
        until(form::isFinishing);
        until(add::isFinishing);
    }

    @Test
    public void certificatesAreAddedListedAndOpened() throws Exception {
        server = SignedIn.server("alice", "secret1");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(3);
        until(() -> SmsBackupTest.home(main.getSupportFragmentManager()) != null);
        SmsBackupTest.home(main.getSupportFragmentManager()).getView().findViewById(R.id.ll_backup_certificate).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCertificateListActivity.class.getName(), open.getComponent().getClassName());
        MyCertificateListActivity list = Robolectric.buildActivity(MyCertificateListActivity.class, open).setup().get();
        MyCertificateListAdapter adapter = ((MyCertificateListAdapter) ((RecyclerView) list.findViewById(R.id.rv_certificate_list)).getAdapter());

        add(list, 3, "Ann Lee", true);      // social security card
        until(() -> adapter.getItemCount() == 1);
        add(list, 5, "Bob Lee", false);     // passport
        until(() -> adapter.getItemCount() == 2);
        Contacts.Certs cloud = Contacts.certs(server.account("alice"));
        assertEquals(2, cloud.certs.size());
        assertEquals(2, cloud.images.size());

        // both are listed with their holders; the passport opens with its holder's name
        RecyclerView rows = list.findViewById(R.id.rv_certificate_list);
        assertEquals("Ann Lee", ((TextView) SmsBackupTest.row(rows, 0).findViewById(R.id.tv_certificate_holder)).getText().toString());
        SmsBackupTest.row(rows, 1).performClick();
        CertCardDetailActivity detail = Robolectric.buildActivity(CertCardDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        until(() -> detail.certModel != null);
        assertEquals("Lee", ((TextView) detail.findViewById(R.id.pyXing).findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals("Bob", ((TextView) detail.findViewById(R.id.pyMing).findViewById(R.id.tv_sub_title)).getText().toString());
        // the record's card name, which names the pictures saved from it
        assertEquals("Passport", detail.certModel.getCardName());
    }
}
