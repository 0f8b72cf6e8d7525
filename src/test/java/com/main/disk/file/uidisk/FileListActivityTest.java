package com.main.disk.file.uidisk;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.main.disk.file.DiskStandIn;
import com.oblefen.androidclient.database2.HardDiskDbHelper;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.File;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {

    private static void click(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RemoteFile && name.equals(((RemoteFile) item).getFileName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theListOpensAFolderAndGoesBackAndAFolderGoneIsRefused() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.Entry docs = DiskFiles.add(standIn.server, standIn.account, 0, "Docs", true);
        DiskFiles.add(standIn.server, standIn.account, 0, "Music", true);
        DiskFiles.add(standIn.server, standIn.account, 0, "readme.txt", false);
        DiskFiles.add(standIn.server, standIn.account, docs.id, "plan.txt", false);
        DiskFiles.add(standIn.server, standIn.account, docs.id, "budget.xls", false);

        // the Files tab's file button
        com.main.disk.file.file.fragment.DiskFragment page = standIn.filesPage();
        android.content.Intent open = DiskStandIn.press(page, com.oblefen.androidclient.R.id.layout_file_click);
        assertEquals(FileListActivity.class.getName(), open.getComponent().getClassName());
        FileListActivity screen = Robolectric.buildActivity(FileListActivity.class, open).setup().get();
        ListView list = screen.getMyFileFragment().listView;
        DiskStandIn.until(() -> DiskStandIn.names(list).size() == 3);
        assertEquals(List.of("Docs", "Music", "readme.txt"), DiskStandIn.names(list));

        click(list, "Docs");
        DiskStandIn.until(() -> DiskStandIn.names(list).contains("plan.txt"));
        assertEquals(List.of("plan.txt", "budget.xls"), DiskStandIn.names(list));
        assertEquals("Docs", screen.getTitle().toString());

        screen.onBackPressed();
        DiskStandIn.until(() -> DiskStandIn.names(list).contains("Music"));
        assertEquals(List.of("Docs", "Music", "readme.txt"), DiskStandIn.names(list));

        // a folder removed meanwhile (say, from another device): the stand-in refuses it, the list stays
        DiskFiles.disk(standIn.account).remove(docs.id);
        click(list, "Docs");
        DiskStandIn.until(() -> "folder not found".equals(DiskStandIn.toastText()));
        assertEquals(List.of("Docs", "Music", "readme.txt"), DiskStandIn.names(list));

        // the Home tab's file row opens the list too, as the disk is now, once the safe key's state has answered
        androidx.fragment.app.FragmentActivity main = page.getActivity();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(com.oblefen.androidclient.R.id.ptr_viewpager)).setCurrentItem(3);
        DiskStandIn.until(() -> com.main.disk.sms.activity.SmsBackupTest.home(main.getSupportFragmentManager()) != null);
        com.main.disk.sms.activity.SmsBackupTest.home(main.getSupportFragmentManager()).getView()
                .findViewById(com.oblefen.androidclient.R.id.cl_file).performClick();
        DiskStandIn.until(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        android.content.Intent fromHome = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        ListView homeList = Robolectric.buildActivity(FileListActivity.class, fromHome).setup().get().getMyFileFragment().listView;
        DiskStandIn.until(() -> DiskStandIn.names(homeList).size() == 2);
        assertEquals(List.of("Music", "readme.txt"), DiskStandIn.names(homeList));
        standIn.server.stop();
    }

    /**
     * An account whose disk view is not the plain list and whose hidden files are behind the safe key: the Files tab's
     * file button checks the safe key's state (code 16), then opens the list.
     */
    @Test
    public void theFileButtonOpensTheListInTheOtherViewToo() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.add(standIn.server, standIn.account, 0, "readme.txt", false);
        standIn.account.data("disk.safeKeyLocks", java.util.LinkedHashMap<String, Object>::new).put("file_hidden", 1);
        standIn.server.route("proapi", "/android/1.0/user/setting", call -> standin.StandInServer.ok("data",
                standin.Json.obj("lang_pack", "system", "order_file", "file_name", "view_file", "grid")));

        com.main.disk.file.file.fragment.DiskFragment page = standIn.filesPage();
        // the page has read the view setting (it stores the sort beside it)
        DiskStandIn.until(() -> "file_name".equals(com.oblefen.androidclient.DiskApplication.getInstance().getSettingUtil().getDiskSortKey()));
        page.getView().findViewById(com.oblefen.androidclient.R.id.layout_file_click).performClick();
        org.robolectric.shadows.ShadowActivity main = org.robolectric.Shadows.shadowOf(page.getActivity());
        DiskStandIn.until(() -> main.peekNextStartedActivity() != null);
        assertEquals(FileListActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
        standIn.server.stop();
    }

    /**
     * Hidden files behind the safe key, which is asked for at each opening, and the disk's hidden-file mode not loaded
     * (the stand-in does not serve it): the Home tab's file row asks for the safe key before it opens the list.
     */
    @Test
    public void theHomeFileRowAsksForTheSafeKeyWhileTheHiddenModeIsNotLoaded() throws Exception {
        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.add(standIn.server, standIn.account, 0, "readme.txt", false);
        standin.parts.AccountCentre.safeKey(standIn.account).set("135790");
        standIn.server.route("my", "/proapi/3.0/index.php?method=check_secret_token",
                call -> standin.StandInServer.ok("en", 1, "need_passwd", 1));

        androidx.fragment.app.FragmentActivity main = standIn.filesPage().getActivity();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(com.oblefen.androidclient.R.id.ptr_viewpager)).setCurrentItem(3);
        DiskStandIn.until(() -> com.main.disk.sms.activity.SmsBackupTest.home(main.getSupportFragmentManager()) != null);
        com.main.disk.sms.activity.SmsBackupTest.home(main.getSupportFragmentManager()).getView()
                .findViewById(com.oblefen.androidclient.R.id.cl_file).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(main);
        DiskStandIn.until(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(com.main.partner.user.activity.ValidateSecretKeyActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        standIn.server.stop();
    }

    /** After an update from a release whose transfer database (harddisk.db) is older than version 50, the list opens as before. */
    @Test
    public void theListOpensAfterAnUpdateFromAReleaseBeforeVersion50() throws Exception {
        // the database as such a release left it, where the app keeps it
        HardDiskDbHelper helper = HardDiskDbHelper.getInstance(RuntimeEnvironment.getApplication());
        File db = new File(helper.getWritableDatabase().getPath());
        helper.closeDb();
        SQLiteDatabase.deleteDatabase(db);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(db, null);
        old.execSQL("CREATE TABLE download_list_info(_id integer PRIMARY KEY AUTOINCREMENT, aid char, pc char, type integer, state integer,"
                + " downloaded integer, save_path char, down_size char, size char, name char, percent char, finish_date char, folder integer)");
        old.setVersion(49);
        old.close();

        DiskStandIn standIn = new DiskStandIn();
        DiskFiles.add(standIn.server, standIn.account, 0, "Docs", true);
        DiskFiles.add(standIn.server, standIn.account, 0, "readme.txt", false);
        android.content.Intent open = DiskStandIn.press(standIn.filesPage(), com.oblefen.androidclient.R.id.layout_file_click);
        FileListActivity screen = Robolectric.buildActivity(FileListActivity.class, open).setup().get();
        ListView list = screen.getMyFileFragment().listView;
        DiskStandIn.until(() -> DiskStandIn.names(list).size() == 2);
        assertEquals(List.of("Docs", "readme.txt"), DiskStandIn.names(list));
        standIn.server.stop();
    }
}
