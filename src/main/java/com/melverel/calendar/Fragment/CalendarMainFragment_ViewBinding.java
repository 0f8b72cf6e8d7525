/*
 * Binds a calendar fragment's layout views to the fragment's fields and wires its click handlers,
 * using ButterKnife helpers. The constructor looks up each view in the inflated source by id,
 * casts it where a typed field needs it, and attaches debouncing click listeners that call back
 * into the target. The clickable views are also kept in this object so unbind can detach their
 * listeners later. unbind must run at most once after construction: it nulls the target's fields,
 * removes every listener and drops the target.
 */
package com.melverel.calendar.Fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.view.PagerSlidingTabStripWithRedDot;

public class CalendarMainFragment_ViewBinding<T extends CalendarMainFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled here; null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Each clickable view is held here only so unbind can remove its listener without looking it
     * up again.
     */
    private View searchView;
    private View moreView;
    private View addView;
    private View rijiButtonView;
    private View memoButtonView;
    private View scheduleButtonView;

    /**
     * Each required lookup throws if the id is absent from source, and the quoted text names the
     * field or method in that error, so a layout change that drops one of these ids fails at bind
     * time.
     */
    public CalendarMainFragment_ViewBinding(final T target, View source) {

        this.target = target;

        target.viewPagerWithCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_list_fragment, "field 'viewPagerWithCalendar'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mIndicator'", PagerSlidingTabStripWithRedDot.class);
        target.toolbar_calendar_title = Utils.findRequiredView(source, R.id.toolbar_calendar_title, "field 'toolbar_calendar_title'");
        View view;
        // One lookup serves both the field and the click handler; castView then checks the type
        // before assignment.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onSearchClick'");
        target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
        searchView = view;
        // DebouncingOnClickListener drops rapid repeated clicks so onSearchClick is not run twice
        // for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onMoreClick'");
        target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onAddClick'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
        target.lifeDiaryTab = Utils.findRequiredView(source, R.id.life_diary, "field 'lifeDiaryTab'");
        target.menu_layout = Utils.findRequiredViewAsType(source, R.id.floating_menu_button, "field 'menu_layout'", FloatingActionButtonMenu.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        // The three floating buttons share one handler and pass the clicked view, so
        // clickFloatButton must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.fab_riji_btn, "method 'clickFloatButton'");
        rijiButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFloatButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_memo_btn, "method 'clickFloatButton'");
        memoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFloatButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_sch_btn, "method 'clickFloatButton'");
        scheduleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFloatButton(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails fast here rather than dereferencing the already-cleared view
        // fields below.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPagerWithCalendar = null;
        target.mIndicator = null;
        target.toolbar_calendar_title = null;
        target.iv_search = null;
        target.iv_more = null;
        target.iv_add = null;
        target.lifeDiaryTab = null;
        target.menu_layout = null;
        target.llTop = null;

        // Listeners are removed before the references are dropped so the views no longer hold
        // anonymous classes that capture the target.
        searchView.setOnClickListener(null);
        searchView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        addView.setOnClickListener(null);
        addView = null;
        rijiButtonView.setOnClickListener(null);
        rijiButtonView = null;
        memoButtonView.setOnClickListener(null);
        memoButtonView = null;
        scheduleButtonView.setOnClickListener(null);
        scheduleButtonView = null;

        // Cleared last; from here on, any further unbind call throws.
        this.target = null;
    }
}
