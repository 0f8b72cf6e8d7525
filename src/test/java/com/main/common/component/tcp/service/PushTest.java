package com.main.common.component.tcp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.main.partner.message.activity.ChatTest;
import com.main.partner.message.activity.ResumeChatActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Messages;

/** Push: the service that the main screen registers connects to the stand-in's push server; a line sent to the open chat shows. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void pushedLineShowsInChat() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account alice = server.account("alice");
        Account bob = server.addAccount("bob", "secret2");
        Messages.chat(server, bob, alice, "hello alice");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();

        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i != null && TcpPushService.class.getName().equals(i.getComponent().getClassName())) started[0] = i;
            return started[0] != null;
        }, 5000));
        Robolectric.buildService(TcpPushService.class, started[0]).create();
        ResumeChatActivity chat = ChatTest.openChat(main, "bob (1)");
        ListView lines = chat.findViewById(R.id.user_message_detail_list);
        assertTrue(SignedIn.waitFor(() -> ChatTest.texts(lines, R.id.itemtitle).equals(List.of("hello alice")), 5000));

        Messages.chat(server, bob, alice, "are you there?");
        assertTrue(SignedIn.waitFor(() -> ChatTest.texts(lines, R.id.itemtitle).size() == 2, 5000));
        assertEquals(List.of("hello alice", "are you there?"), ChatTest.texts(lines, R.id.itemtitle));
    }
}
