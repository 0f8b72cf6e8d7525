package com.oblefen.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.main.partner.user.activity.LoginActivity;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aSignedOutStartGoesToTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DiskApplication);
        ActivityController<MainBossActivity> controller = Robolectric.buildActivity(MainBossActivity.class).create();
        MainBossActivity main = controller.get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
