package com.main.partner.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.SignedIn;
import standin.StandInServer;

/** The recent logins (DiskFragment's device row): each sign-in that the stand-in took is listed, newest first. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoginLogTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theLoginLogListsEachSignIn() throws Exception {
        server = SignedIn.server("13800000001", "secret1");
        SignedIn.login("13800000001", "secret1");
        SignedIn.login("13800000001", "secret1");

        // as DiskFragment's device row opens it
        MainBossActivity main = Robolectric.buildActivity(MainBossActivity.class).create().get();
        DeviceMainActivity.launchForOnlyShoeLoginLogs(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        DeviceMainActivity devices = Robolectric.buildActivity(DeviceMainActivity.class, next).setup().get();
        List<String> shown = new ArrayList<>();
        SignedIn.waitFor(() -> names(devices.getWindow().getDecorView(), shown).size() >= 2, 15000);
        assertEquals(2, shown.size());
        String device = android.os.Build.MODEL;
        assertTrue(shown.toString(), shown.get(0).contains(device) && shown.get(1).contains(device));
    }

    /** The device names that the login log's rows show. */
    private static List<String> names(View root, List<String> into) {
        into.clear();
        ListView list = root.findViewById(R.id.list);
        if (list == null) return into;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.device_name);
            if (name != null && name.getVisibility() == View.VISIBLE && name.getText().length() > 0) into.add(name.getText().toString());
        }
        return into;
    }
}
