package com.main.world.job.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.partner.job.activity.FindJobActivityTest;
import com.oblefen.androidclient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SignedIn;
import standin.StandInServer;

/** Resumes: written in the editor (its page played by the test, as a device's web view would run it), saved, listed, shown. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = SignedIn.server("me", "secret1");
        SignedIn.login("me", "secret1");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void writeSaveListShow() throws Exception {
        assertNull(write("", "no name"));
        String first = write("Android resume", "5 years of Android");
        String second = write("Backend resume", "Java and SQL");

        CloudResumeListActivity list = Robolectric.buildActivity(CloudResumeListActivity.class,
                new Intent().putExtra("select_mode", 0)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_resume);
        FindJobActivityTest.waitFor(() -> FindJobActivityTest.texts(rv, R.id.tv_resume_name).size() == 2);
        assertEquals(List.of("Android resume", "Backend resume"), FindJobActivityTest.texts(rv, R.id.tv_resume_name));

        FindJobActivityTest.row(rv, 1).performClick();
        Intent shown = shadowOf(list).getNextStartedActivity();
        assertEquals(second, shown.getStringExtra(ResumeDetailActivity.RESUME_ID));
        ResumeDetailActivity detail = Robolectric.buildActivity(ResumeDetailActivity.class, shown).setup().get();
        FindJobActivityTest.waitFor(() -> detail.resumeFragment.getResumeDetail() != null);
        assertEquals("Java and SQL", detail.resumeFragment.getResumeDetail().getData().getInfo_string());
        assertTrue(first != null && !first.equals(second));
    }

    /** Writes a resume from a new resume's screen; the id it was saved under, or null when the page refused it. */
    private String write(String name, String info) throws Exception {
        ResumeDetailActivity blank = Robolectric.buildActivity(ResumeDetailActivity.class,
                new Intent().putExtra(ResumeDetailActivity.IS_CREATE_RESUME_CODE, true)
                        .putExtra(ResumeDetailActivity.IS_EDIT_MODEL_TAG, true)).setup().get();
        blank.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        View next = shadowOf(blank).getOptionsMenu().findItem(R.id.action_avatar).getActionView().findViewById(R.id.tv_next);
        next.performClick();
        EditResumeActivity editor = Robolectric.buildActivity(EditResumeActivity.class,
                shadowOf(blank).getNextStartedActivity()).setup().get();
        WebView page = editor.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        String html = WebPage.post(url, "name=" + java.net.URLEncoder.encode(name, "UTF-8")
                + "&info_string=" + java.net.URLEncoder.encode(info, "UTF-8"));
        Matcher saved = Pattern.compile("JSInterface2Java\\.saveResumeSuccess\\((\\d+)\\)").matcher(html);
        if (!saved.find()) return null;
        Object bridge = shadowOf(page).getJavascriptInterface("JSInterface2Java");
        bridge.getClass().getMethod("saveResumeSuccess", int.class).invoke(bridge, Integer.parseInt(saved.group(1)));
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(ResumeDetailActivity.class.getName(), shown.getComponent().getClassName());
        return shown.getStringExtra(ResumeDetailActivity.RESUME_ID);
    }
}
