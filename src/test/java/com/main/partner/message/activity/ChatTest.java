package com.main.partner.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.main.push.activity.PersonalLetterActivity;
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

/** Chat: a contact's row in the messages opens the chat, its history loaded; a blank line is not sent, a text is. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void historyLoadedTextSent() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account alice = server.account("alice");
        Account bob = server.addAccount("bob", "secret2");
        Messages.chat(server, alice, bob, "hi bob");
        Messages.chat(server, bob, alice, "hello alice");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();

        // the sender by name, with the unread count
        ResumeChatActivity chat = openChat(main, "bob (1)");
        assertEquals("bob", chat.mTitleTv.getText().toString());
        ListView lines = chat.findViewById(R.id.user_message_detail_list);
        assertTrue(SignedIn.waitFor(() -> texts(lines, R.id.itemtitle).equals(List.of("hi bob", "hello alice")), 5000));

        EditText input = chat.findViewById(R.id.reply_comment_input_view);
        View send = chat.findViewById(R.id.reply_comment_send_view);
        input.setText("   ");
        tap(send);
        SignedIn.waitFor(() -> false, 500);
        assertEquals(2, Messages.chats(bob).size());
        input.setText("see you at noon");
        tap(send);
        assertTrue(SignedIn.waitFor(() -> texts(lines, R.id.message_item_state).contains(chat.getString(R.string.chat_has_send)), 5000));
        assertEquals(List.of("hi bob", "hello alice", "see you at noon"), texts(lines, R.id.itemtitle));
        assertEquals("see you at noon", Messages.chats(bob).get(2).get("body"));
    }

    @Test
    public void touchingTheChatSendsNoTypedText() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account alice = server.account("alice");
        Account bob = server.addAccount("bob", "secret2");
        Messages.chat(server, bob, alice, "hello alice");
        ResumeChatActivity chat = openChat(SignedIn.signIn("alice", "secret1").get(), "bob (1)");
        ListView lines = chat.findViewById(R.id.user_message_detail_list);
        assertTrue(SignedIn.waitFor(() -> texts(lines, R.id.itemtitle).contains("hello alice"), 5000));

        EditText input = chat.findViewById(R.id.reply_comment_input_view);
        input.setText("not yet");
        // a touch on the chat closes the panels, and sends nothing
        tap(chat.findViewById(R.id.user_message_detail_list_wraper));
        SignedIn.waitFor(() -> false, 500);
        assertEquals(1, Messages.chats(bob).size());
        assertEquals("not yet", input.getText().toString());
    }

    /** The messages from the Home tab's message icon, the one sender's row (its text as given) opened: its chat. */
    public static ResumeChatActivity openChat(MainBossActivity main, String row) {
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(3, false);
        SignedIn.waitFor(() -> main.findViewById(R.id.iv_menu_message).isShown(), 5000);
        main.findViewById(R.id.iv_menu_message).performClick();
        SignedIn.waitFor(() -> false, 300);
        ListView senders = Robolectric.buildActivity(PersonalLetterActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.list_view);
        assertTrue(SignedIn.waitFor(() -> senders.getAdapter().getCount() == 1, 5000));
        assertEquals(row, ((TextView) senders.getAdapter().getView(0, null, senders).findViewById(android.R.id.text1)).getText().toString());
        senders.performItemClick(senders.getAdapter().getView(0, null, senders), 0, 0);
        Intent open = shadowOf((android.app.Activity) senders.getContext()).getNextStartedActivity();
        assertEquals(ResumeChatActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ResumeChatActivity.class, open).setup().get();
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The texts of a view of each chat line (header and footer have none). */
    public static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE && t.getText().length() > 0) texts.add(t.getText().toString());
        }
        return texts;
    }
}
