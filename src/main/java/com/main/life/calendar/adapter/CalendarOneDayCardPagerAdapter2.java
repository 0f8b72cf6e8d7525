/*
 * Pages through single days as fragments, mapping each page position to a day counted from a base
 * day. dayAt turns a position into a day and getItem builds a card fragment for it.
 * instantiateItem pushes the current dateKey into each fragment, new or reused, and keeps a weak
 * reference by position until destroyItem drops it. setPrimaryItem remembers the current page's
 * view, which getView returns.
 */
package com.main.life.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.life.calendar.fragment.CalendarOneDayCardFragment2;
import com.main.life.calendar.library.CalendarDay;
import com.main.world.legend.view.PageViewProvider;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarOneDayCardPagerAdapter2 extends FragmentPagerAdapter
        implements PageViewProvider {

    private CalendarDay baseDay;
    // Page that shows baseDay; the pages around it are the days before and after it.
    private int centerIndex = 36500;
    private String dateKey;
    private Object dataTag;
    private Object dataTagSecondary;
    /**
     * Weak references let fragments be collected once the FragmentManager releases them;
     * getFragmentAt then returns null, as it does for positions never instantiated.
     */
    HashMap<Integer, WeakReference<CalendarOneDayCardFragment2>> fragmentRefs = new HashMap<>();
    private View primaryView;

    public CalendarOneDayCardPagerAdapter2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return CalendarOneDayCardFragment2.newInstance(dayAt(position), dateKey, null, null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarOneDayCardFragment2 fragment2 = (CalendarOneDayCardFragment2) super.instantiateItem
                (container, position);
        // FragmentPagerAdapter can hand back a fragment it already holds instead of calling
        // getItem, so the key is set here too to reach reused fragments.
        fragment2.updateGid(dateKey);
        fragmentRefs.put(position, new WeakReference<>(fragment2));
        return fragment2;
    }

    public CalendarOneDayCardFragment2 getFragmentAt(int position) {
        return fragmentRefs != null ? fragmentRefs.get(position) != null ? fragmentRefs
                .get(position).get() : null : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    public void setBaseDay(CalendarDay baseDay) {
        this.baseDay = baseDay;
    }

    public CalendarDay dayAt(int position) {
        // Without a base day every position maps to today. Example: base day is the 30th of a
        // 30-day month; position 36502 adds 2 days and Calendar rolls over to the 2nd of the next
        // month.
        if (baseDay != null) {
            if (position == centerIndex) {
                return baseDay;
            }
            Calendar calendar = Calendar.getInstance();
            baseDay.copyTo(calendar);
            calendar.add(Calendar.DATE, position - centerIndex);
            return CalendarDay.from(calendar);
        }
        return CalendarDay.today();
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public void setDataTag(Object dataTag) {
        this.dataTag = dataTag;
    }

    public void setDataTagSecondary(Object dataTagSecondary) {
        this.dataTagSecondary = dataTagSecondary;
    }

    @Override
    public int getCount() {
        return 73000;
    }

    public int getDayOffset(CalendarDay other, int position) {
        // Returns 0 without a base day, before dayAt would fall back to today.
        if (baseDay == null) {
            return 0;
        }
        CalendarDay thisDay = dayAt(position);
        // Whole days between other and this page's day; the division rounds to the nearest day.
        return (int) Math.round((other.getDate().getTime() - thisDay.getDate().getTime()) / (double) (24 * 60 * 60 * 1000));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof View) {
            primaryView = (View) object;
        } else if (object instanceof Fragment) {
            primaryView = ((Fragment) object).getView();
        }
    }

    @Override
    public View getView() {
        return primaryView;
    }
}
