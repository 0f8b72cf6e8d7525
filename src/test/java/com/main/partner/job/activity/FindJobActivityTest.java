package com.main.partner.job.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.main.world.job.activity.JobDetailActivity;
import com.main.world.job.activity.WebPage;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Jobs;

/** Job search: jobs that the stand-in holds listed, by a keyword and a city, one opened, starred, applied to. */
@RunWith(RobolectricTestRunner.class)
public class FindJobActivityTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = SignedIn.server("me", "secret1");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void searchOpenStarApply() throws Exception {
        Account acme = server.addAccount("acme", "pw"), globex = server.addAccount("globex", "pw");
        Jobs.post(server, acme, "Android developer", "Acme", "110100", "Beijing", "20k");
        Map<String, Object> tester = Jobs.post(server, acme, "Android tester", "Acme", "310100", "Shanghai", "15k");
        Jobs.post(server, globex, "Chef", "Globex", "310100", "Shanghai", "8k");

        Account me = server.account("me");
        // the Circle tab's third tab button
        MainBossActivity main = SignedIn.signIn("me", "secret1").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(2);
        row(main.findViewById(R.id.rv_tab), 2).performClick();
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(FindJobActivity.class.getName(), open[0].getComponent().getClassName());
        FindJobActivity search = Robolectric.buildActivity(FindJobActivity.class, open[0]).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_job_list);
        waitFor(() -> jobs(list).size() == 3);

        SearchView searchView = search.findViewById(R.id.absFindJobSearch_view);
        searchView.setQuery("pilot", true);
        waitFor(() -> texts(list, R.id.text).contains(search.getString(R.string.search_job_empty_string, "pilot")));
        searchView.setQuery("android", true);
        waitFor(() -> jobs(list).size() == 2);
        assertEquals(List.of("Android developer", "Android tester"), jobs(list));

        search.findViewById(R.id.tv_filter_1st).performClick();
        Intent cities = shadowOf(search).getNextStartedActivity();
        assertEquals(ResumeFindJobCityFilterActivity.class.getName(), cities.getComponent().getClassName());
        // the city screen lists the jobs' cities; a tap on one hands it back to the search and closes
        ResumeFindJobCityFilterActivity cityScreen = Robolectric.buildActivity(ResumeFindJobCityFilterActivity.class, cities).setup().get();
        GridView grid = cityScreen.findViewById(R.id.cityGrid);
        TextView[] shanghai = new TextView[1];
        waitFor(() -> (shanghai[0] = text(grid, "Shanghai")) != null);
        shanghai[0].performClick();
        assertTrue(cityScreen.isFinishing());
        waitFor(() -> jobs(list).equals(List.of("Android tester")));
        assertEquals("Shanghai", ((TextView) search.findViewById(R.id.tv_filter_1st)).getText().toString());

        row(list, 0).findViewById(R.id.cl_layout).performClick();
        Intent detailIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, detailIntent).setup().get();
        ImageView star = detail.findViewById(R.id.iv_favor_resume);
        waitFor(() -> star.getDrawable() != null && shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.job_bar_star);
        detail.findViewById(R.id.linear_favor).performClick();
        waitFor(() -> Jobs.stars(me).containsValue(((Number) tester.get("job_id")).longValue())
                && shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.job_skill_star);

        detail.findViewById(R.id.linear_delivery_layout).performClick();
        String apply = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(WebPage.post(apply, null).contains("Applied to Android tester"));
        assertEquals(List.of(((Number) tester.get("job_id")).longValue()), Jobs.applied(me));

        // the starred job's page opened again unstars it
        JobDetailActivity again = Robolectric.buildActivity(JobDetailActivity.class, detailIntent).setup().get();
        ImageView starAgain = again.findViewById(R.id.iv_favor_resume);
        waitFor(() -> starAgain.getDrawable() != null && shadowOf(starAgain.getDrawable()).getCreatedFromResId() == R.mipmap.job_skill_star);
        again.findViewById(R.id.linear_favor).performClick();
        waitFor(() -> Jobs.stars(me).isEmpty() && shadowOf(starAgain.getDrawable()).getCreatedFromResId() == R.mipmap.job_bar_star);
    }

    @Test
    public void linkToAnotherSiteOpensWithoutTheBridge() throws Exception {
        Account acme = server.addAccount("acme", "pw");
        Jobs.post(server, acme, "Android tester", "Acme", "310100", "Shanghai", "15k");
        SignedIn.signIn("me", "secret1");
        FindJobActivity search = Robolectric.buildActivity(FindJobActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_job_list);
        waitFor(() -> jobs(list).size() == 1);
        row(list, 0).findViewById(R.id.cl_layout).performClick();
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        WebView page = detail.findViewById(R.id.web_view);
        String own = shadowOf(page).getLastLoadedUrl();

        // a link on the job's page to another site loses the bridge; the job's own pages have it
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/jobs");
        assertEquals("https://news.example/jobs", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(page).getJavascriptInterface("JSInterface2Java"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own);
        assertNotNull(shadowOf(page).getJavascriptInterface("JSInterface2Java"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/jobs");
        detail.findViewById(R.id.linear_delivery_layout).performClick();
        assertNotNull(shadowOf(page).getJavascriptInterface("JSInterface2Java"));
        assertTrue(WebPage.post(shadowOf(page).getLastLoadedUrl(), null).contains("Applied to Android tester"));
    }

    /** The cell of the grid that shows this text, as the grid's adapter makes it. */
    private static TextView text(GridView grid, String text) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            TextView t = find(grid.getAdapter().getView(i, null, grid), text);
            if (t != null) return t;
        }
        return null;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    public static List<String> jobs(RecyclerView list) {
        return texts(list, R.id.tv_job);
    }

    /** The list's row at a position, as the adapter binds it. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView t = row(list, i).findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE) texts.add(t.getText().toString());
        }
        return texts;
    }

    public static void waitFor(BooleanSupplier done) {
        assertTrue("timed out", SignedIn.waitFor(done, 10000));
    }
}
