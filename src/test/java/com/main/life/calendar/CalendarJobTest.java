package com.main.life.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.main.disk.file.file.fragment.YYWMainPagerFragment;
import com.main.life.calendar.activity.CalendarAddSetTimeActivity;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.calendar.adapter.CalendarOneDayCardPagerAdapter2;
import com.main.life.calendar.fragment.CalendarMainFragmentV3;
import com.main.life.calendar.fragment.CalendarOneDayCardFragment2;
import com.main.life.calendar.fragment.CalendarOneDayCardPagerFragment2;
import com.main.life.calendar.fragment.CalendarWeekPagerFragment;
import com.main.life.calendar.library.WeekView;
import com.main.life.calendar.model.CalendarEvent2;
import com.main.world.job.activity.WebPage;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoTimePickerDialog2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Life;

import static com.main.life.lifetime.LifeTimelineTest.findAll;

@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

    static long today(int hour, int minute, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CalendarEvent2 && ((CalendarEvent2) list.getAdapter().getItem(i)).getLocation() != null) titles.add(((CalendarEvent2) list.getAdapter().getItem(i)).getLocation());
        }
        return titles;
    }

    /** The row's view that takes the tap (its root layout). */
    static android.view.View clickable(android.view.View v) {
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = clickable(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void eventsAreShownOnTheirDayAndOpened() throws Exception {
        StandInServer server = SignedIn.server("ann", "secret");
        // events added on another device: two today, one tomorrow
        long lunch = Life.addEvent(server, server.account("ann"), "Team lunch", today(12, 30, 0), today(13, 30, 0));
        Life.addEvent(server, server.account("ann"), "Dentist", today(9, 0, 0), today(10, 0, 0));
        Life.addEvent(server, server.account("ann"), "Flight", today(9, 0, 1), today(11, 0, 1));
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(0);
        YYWMainPagerFragment files = findAll(main.getSupportFragmentManager(), YYWMainPagerFragment.class, new ArrayList<>()).get(0);
        ((ViewPager) files.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<CalendarOneDayCardFragment2> days = new ArrayList<>();
        SignedIn.waitFor(() -> !findAll(files.getChildFragmentManager(), CalendarOneDayCardFragment2.class, days).isEmpty(), 3000);
        ListView list = days.get(0).getView().findViewById(R.id.listView);
        SignedIn.waitFor(() -> titles(list).size() >= 2, 5000);
        assertEquals(List.of("Dentist", "Team lunch"), titles(list));
        // the day's two events are its only rows: no empty-list row below them
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // the first tap on another day in the week row (it starts at today) shows that day's card
        ViewPager week = SignedIn.find(files.getChildFragmentManager(), CalendarWeekPagerFragment.class).getView().findViewById(R.id.view_pager);
        WeekView thisWeek = null;
        for (int i = 0; i < week.getChildCount(); i++) {
            if (((WeekView) week.getChildAt(i)).getChildAt(0).isSelected()) thisWeek = (WeekView) week.getChildAt(i);
        }
        thisWeek.getChildAt(1).performClick();
        ViewPager cards = SignedIn.find(files.getChildFragmentManager(), CalendarOneDayCardPagerFragment2.class).getView().findViewById(R.id.view_pager);
        CalendarOneDayCardPagerAdapter2 pages = (CalendarOneDayCardPagerAdapter2) cards.getAdapter();
        assertTrue(SignedIn.waitForTime(() -> {
            CalendarOneDayCardFragment2 shown = pages.getFragmentAt(cards.getCurrentItem());
            return shown != null && shown.getView() != null && titles(shown.getView().findViewById(R.id.listView)).equals(List.of("Flight"));
        }, 5000));
        // with a day other than today picked, the Today button shows to jump back
        android.view.View today = SignedIn.find(files.getChildFragmentManager(), CalendarMainFragmentV3.class).getView().findViewById(R.id.btn_today);
        assertEquals(android.view.View.VISIBLE, today.getVisibility());

        int row = titles(list).indexOf("Team lunch") + list.getHeaderViewsCount();
        clickable(list.getAdapter().getView(row, null, list)).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarDetailWebActivity.class.getName(), open.getComponent().getClassName());
        CalendarDetailWebActivity detail = Robolectric.buildActivity(CalendarDetailWebActivity.class, open).setup().get();
        String url = shadowOf((android.webkit.WebView) ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("cal_id=" + lunch));
        // the page that the web view loads, as a device would fetch it
        assertTrue(WebPage.post(url, null).contains("Team lunch"));
    }

    @Test
    public void aNewEventsStartAndEndTimeOpenTheTimePicker() {
        long start = today(9, 0, 0) * 1000;
        // the time screen as the calendar's add button opens it (CalendarMainFragmentV3)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarAddSetTimeActivity.class)
                .putExtra("key_gid", "").putExtra("key_start_time", start).putExtra("key_end_time", start + 3600_000L)
                .putExtra("IS_NEXT", true).putExtra("key_multi", false);
        CalendarAddSetTimeActivity screen = Robolectric.buildActivity(CalendarAddSetTimeActivity.class, intent).setup().get();
        for (int row : new int[]{R.id.calendar_start_time_text, R.id.calendar_end_time_text}) {
            screen.findViewById(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker instanceof TwoTimePickerDialog2 && picker.isShowing());
            picker.dismiss();
        }
    }
}
