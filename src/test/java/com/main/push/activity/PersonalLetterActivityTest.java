package com.main.push.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Messages;

/** Notices: those that the stand-in holds listed from the Home tab's message icon, one sender's opened and read. */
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
        Account alice = server.account("alice");
        Messages.notice(server, alice, 52, "system", "Your space grew to 20 GB");
        Messages.notice(server, alice, 52, "system", "Your share link expires tomorrow");
        Messages.notice(server, alice, 3, "home", "bob replied to your post");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();

        ListView senders = openLetters(main);
        assertTrue(SignedIn.waitFor(() -> rows(senders, android.R.id.text1).equals(List.of("system (2)", "home (1)")), 5000));
        assertEquals("Your share link expires tomorrow", rows(senders, android.R.id.text2).get(0));

        senders.performItemClick(senders.getAdapter().getView(0, null, senders), 0, 0);
        Intent open = shadowOf((android.app.Activity) senders.getContext()).getNextStartedActivity();
        PushNoticeActivity notices = Robolectric.buildActivity(PushNoticeActivity.class, open).setup().get();
        ListView list = notices.findViewById(R.id.system_notice_list);
        SignedIn.waitFor(() -> rows(list, R.id.title).size() == 2, 5000);
        assertEquals(List.of("Your share link expires tomorrow", "Your space grew to 20 GB"), rows(list, R.id.title));

        ListView again = openLetters(main);
        assertTrue(SignedIn.waitFor(() -> rows(again, android.R.id.text1).equals(List.of("system", "home (1)")), 5000));
    }

    private static ListView openLetters(MainBossActivity main) {
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(3, false);
        SignedIn.waitFor(() -> main.findViewById(R.id.iv_menu_message).isShown(), 5000);
        // the message button takes one tap in 800 ms (RxUtils.onThrottledClick)
        SignedIn.pressThrottled(R.id.iv_menu_message, 800, () -> main.findViewById(R.id.iv_menu_message).performClick());
        SignedIn.waitFor(() -> false, 300);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalLetterActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalLetterActivity.class, open).setup().get().findViewById(R.id.list_view);
    }

    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }
}
