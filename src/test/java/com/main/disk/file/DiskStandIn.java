package com.main.disk.file;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import java.util.function.BooleanSupplier;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;

/** The disk jobs' tests: a stand-in with one account, signed in through the app's login (standin.SignedIn). */
public final class DiskStandIn {
    public final StandInServer server;
    public final Account account;
    /** The intent of the main screen that the sign-in opens. */
    public final Intent main;

    /** Signs in on the login screen (the main screen that it opens: {@link #filesPage()}). */
    public DiskStandIn() throws Exception {
        server = SignedIn.server("ann", "secret");
        account = server.account("ann");
        main = SignedIn.login("ann", "secret");
    }

    /** Opens the main screen that the sign-in opened; its Files tab's first page (DiskFragment), once it is there. */
    public com.main.disk.file.file.fragment.DiskFragment filesPage() throws InterruptedException {
        return filesPage(org.robolectric.Robolectric.buildActivity(com.oblefen.androidclient.UI.MainBossActivity.class, main).setup().get());
    }

    /** The Files tab's first page (DiskFragment) of a main screen, once it is there. */
    public static com.main.disk.file.file.fragment.DiskFragment filesPage(com.oblefen.androidclient.UI.MainBossActivity screen) {
        com.main.disk.file.file.fragment.DiskFragment[] page = new com.main.disk.file.file.fragment.DiskFragment[1];
        until(() -> (page[0] = standin.SignedIn.find(screen.getSupportFragmentManager(), com.main.disk.file.file.fragment.DiskFragment.class)) != null && page[0].getView() != null);
        return page[0];
    }

    /** The names of the files and folders that a file list shows. */
    public static java.util.List<String> names(android.widget.ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.oblefen.androidclient.domain.RemoteFile) names.add(((com.oblefen.androidclient.domain.RemoteFile) item).getFileName());
        }
        return names;
    }

    /** Presses a button of a screen's page and returns the screen that it starts. */
    public static Intent press(androidx.fragment.app.Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen opened");
        return next;
    }

    /** The text of the app's latest toast (ToastUtils shows its own view), or null. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return null;
        android.widget.TextView text = toast.getView().findViewById(com.oblefen.androidclient.R.id.text);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void until(BooleanSupplier condition) {
        if (!standin.SignedIn.waitFor(condition, 10000)) throw new AssertionError("timed out");
    }
}
