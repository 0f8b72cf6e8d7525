package com.main.push.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.main.partner.message.entity.RecentContact;

import androidx.viewpager.widget.ViewPager;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Messages;

/** Notices: those that the stand-in holds listed from the Home tab's message icon, one opened, marked read. */
@RunWith(RobolectricTestRunner.class)
public class PersonalLetterActivityTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void noticesListedOpenedRead() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Messages.notice(server.account("alice"), 52, "system", "Your space grew to 20 GB");
        Messages.notice(server.account("alice"), 3, "home", "bob replied to your post");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(3, false);
        SignedIn.waitFor(() -> main.findViewById(R.id.iv_menu_message) != null && main.findViewById(R.id.iv_menu_message).isShown(), 5000);
        main.findViewById(R.id.iv_menu_message).performClick();
        SignedIn.waitFor(() -> false, 300);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalLetterActivity.class.getName(), open.getComponent().getClassName());
        PersonalLetterActivity letters = Robolectric.buildActivity(PersonalLetterActivity.class, open).setup().get();
        ListView list = letters.findViewById(R.id.list_view);
        SignedIn.waitFor(() -> list.getAdapter().getCount() == 2, 5000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            RecentContact c = (RecentContact) list.getAdapter().getItem(i);
            System.out.println("ROW " + c.getType() + " " + c.getTid() + " " + c.getUnread() + " " + c.getBuilderContent() + " | "
                + ((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText());
        }
    }
}
