package com.main.disk.file.file.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.FragmentUtils;
import com.main.disk.file.DiskStandIn;
import com.main.disk.file.file.activity.FileEntrySource;
import com.main.disk.file.file.activity.MainOptActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.home.fragment.HomeDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.DiskFiles;

@RunWith(RobolectricTestRunner.class)
public class CreateFolderTest {

    /** The showing folder dialog whose OK button runs the given class's code. */
    static AlertDialog dialogOf(Class<?> owner) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!(d instanceof AlertDialog) || !d.isShowing()) continue;
            try {
                java.lang.reflect.Field alert = AlertDialog.class.getDeclaredField("mAlert");
                alert.setAccessible(true);
                Object controller = alert.get(d);
                java.lang.reflect.Field ok = controller.getClass().getDeclaredField("mButtonPositiveMessage");
                ok.setAccessible(true);
                android.os.Message m = (android.os.Message) ok.get(controller);
                if (m != null && m.obj != null && m.obj.getClass().getName().startsWith(owner.getName())) return (AlertDialog) d;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /**
     * The "+" menu (MainOptActivity) is opened only by YYWDiskFragment and LegendHomeFragment, which nothing
     * creates: it is opened here as they open it, signed with the main screen, whose Files page (DiskFragment)
     * shows the folder dialog on its event 8. The Home page, HomeDataFragment, answers the same event with a
     * dialog of its own, which makes its folder too.
     */
    @Test
    public void theFolderMenuItemCreatesAFolderAndOpensItAndAnEmptyNameIsAskedAgain() throws Exception {
        StandInServer server = SignedIn.server("ann", "secret");
        Account account = server.account("ann");
        DiskFiles.add(server, account, 0, "Docs", true);
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        DiskStandIn.until(() -> SignedIn.find(main.getSupportFragmentManager(), DiskFragment.class) != null);

        Intent menu = new Intent(main, MainOptActivity.class).putExtra(MainOptActivity.MODE, FileEntrySource.YYW_FILE)
                .putExtra(MainOptActivity.SIGN, FragmentUtils.tagOf(main));
        MainOptActivity opt = Robolectric.buildActivity(MainOptActivity.class, menu).setup().get();
        RecyclerView items = opt.findViewById(R.id.rcList);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (opt.getString(R.string.folder).equals(String.valueOf(((TextView) item.findViewById(R.id.title)).getText()))) {
                item.performClick();
            }
        }
        DiskStandIn.until(() -> dialogOf(DiskFragment.class) != null);
        assertTrue(opt.isFinishing());

        // a name of blanks: the dialog is asked again, nothing is sent
        AlertDialog dialog = dialogOf(DiskFragment.class);
        ((TextView) dialog.findViewById(R.id.input)).setText("   ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DiskStandIn.until(() -> dialogOf(DiskFragment.class) != null);
        assertEquals(main.getString(R.string.add_folder_tip), DiskStandIn.toastText());
        assertEquals(1, DiskFiles.disk(account).size());

        AlertDialog again = dialogOf(DiskFragment.class);
        ((TextView) again.findViewById(R.id.input)).setText("Photos");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DiskStandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        DiskFiles.Entry photos = DiskFiles.disk(account).values().stream().filter(e -> e.name.equals("Photos")).findFirst().get();
        assertTrue(photos.folder);
        assertEquals(0, photos.parent);

        // the new folder opens
        Intent next = shadowOf(main).getNextStartedActivity();
        BridgeFileListActivity folder = Robolectric.buildActivity(BridgeFileListActivity.class, next).setup().get();
        DiskStandIn.until(() -> String.valueOf(photos.id).equals(folder.getMyFileFragment().getDirId()));

        // the Home page's dialog, shown by the same menu item, makes its folder too
        AlertDialog home = dialogOf(HomeDataFragment.class);
        ((TextView) home.findViewById(R.id.input)).setText("Invoices");
        home.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DiskStandIn.until(() -> DiskFiles.disk(account).values().stream().anyMatch(e -> e.name.equals("Invoices")));
        DiskFiles.Entry invoices = DiskFiles.disk(account).values().stream().filter(e -> e.name.equals("Invoices")).findFirst().get();
        assertTrue(invoices.folder);
        assertEquals(0, invoices.parent);
        DiskStandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        BridgeFileListActivity opened = Robolectric.buildActivity(BridgeFileListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        DiskStandIn.until(() -> String.valueOf(invoices.id).equals(opened.getMyFileFragment().getDirId()));
        server.stop();
    }

    /**
     * The "+" menu as LegendHomeFragment opens it (FileEntrySource.LEGEND) lists its items too; its folder
     * item brings up the Files page's folder dialog.
     */
    @Test
    public void theMenuOpenedInTheLegendModeShowsTheFolderItem() throws Exception {
        StandInServer server = SignedIn.server("ann", "secret");
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        DiskStandIn.until(() -> SignedIn.find(main.getSupportFragmentManager(), DiskFragment.class) != null);

        Intent menu = new Intent(main, MainOptActivity.class).putExtra(MainOptActivity.MODE, FileEntrySource.LEGEND)
                .putExtra(MainOptActivity.SIGN, FragmentUtils.tagOf(main));
        MainOptActivity opt = Robolectric.buildActivity(MainOptActivity.class, menu).setup().get();
        RecyclerView items = opt.findViewById(R.id.rcList);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        View folder = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (opt.getString(R.string.folder).equals(String.valueOf(((TextView) item.findViewById(R.id.title)).getText()))) {
                folder = item;
            }
        }
        assertNotNull(folder);
        folder.performClick();
        DiskStandIn.until(() -> dialogOf(DiskFragment.class) != null);
        assertTrue(opt.isFinishing());
        server.stop();
    }
}
