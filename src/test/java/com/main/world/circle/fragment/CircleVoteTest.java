package com.main.world.circle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.main.disk.file.DiskStandIn;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.activity.TopicPublishActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Circles;

/**
 * A vote written in the owner's circle (the circles screen is opened only from a screen nothing
 * reachable shows, so the test starts there): once without options, then with two, and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleVoteTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aVoteIsPostedInMyOwnCircle() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Map<String, Object> bakers = Circles.circle(server, server.account("alice"), "Bakers");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        FeaturesFragment topics = CirclePostTest.openMyFirstCircle(main, 1);
        assertTrue(SignedIn.waitFor(() -> topics.fab_vote_btn.getVisibility() == View.VISIBLE, 10000));
        PostMainActivity post = (PostMainActivity) topics.getActivity();
        Intent[] started = new Intent[1];

        // the owner's menu offers a vote: its question, then its options
        topics.fab_vote_btn.performClick();
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(post).getNextStartedActivity()) != null, 3000));
        TopicPublishActivity editor = Robolectric.buildActivity(TopicPublishActivity.class, started[0]).setup().get();
        TopicPublishVoteFragment vote = SignedIn.find(editor.getSupportFragmentManager(), TopicPublishVoteFragment.class);
        ((EditText) vote.getView().findViewById(R.id.vote_topic_body)).setText("Rye or wheat?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(editor).clickMenuItem(R.id.action_commit);
        assertEquals(editor.getString(R.string.circle_public_vote_option), DiskStandIn.toastText());
        for (String option : new String[]{"Rye", "Wheat"}) {
            vote.getView().findViewById(R.id.addOptionButton).performClick();
            LinearLayout options = vote.getView().findViewById(R.id.optionLayout);
            ((EditText) options.getChildAt(options.getChildCount() - 1).findViewById(R.id.optionText)).setText(option);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // past the send button's double-tap guard
        shadowOf(editor).clickMenuItem(R.id.action_commit);
        assertTrue(SignedIn.waitFor(() -> !Circles.circleTopics(bakers).isEmpty(), 10000));
        assertEquals("Rye or wheat?", Circles.circleTopics(bakers).get(0).get("subject"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the screen closes a second after its toast
        assertTrue(editor.isFinishing());
        assertTrue(SignedIn.waitFor(() -> topics.postAdapter.getCount() == 1, 10000));
    }
}
