/*
 * Connects a CircleMainFragment to its inflated layout. The constructor looks up each required
 * view under the source view by id and stores the pager, indicator, two menu icons and count text
 * in the fragment's fields. It also attaches debouncing click listeners that forward to the
 * fragment's onClick or onClickNotice. The four clickable views are kept in private fields so that
 * unbind can detach their listeners. unbind nulls all of this, and a second call throws
 * IllegalStateException.
 */
package com.oblefen.androidclient.circle.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingIndicator;

public class CircleMainFragment_ViewBinding<T extends CircleMainFragment> implements Unbinder {
    /**
     * unbind sets this to null, and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These four are held only so unbind can remove their listeners; the fragment has no field for
     * the title or notice views.
     */
    private View noticeItemView;
    private View menuSearchView;
    private View menuMoreView;
    private View titleView;

    public CircleMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has another view
        // type, so construction fails on any such layout.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_circle_main, "field 'mViewPager'", ViewPager.class);
        target.mSegmentGroup = Utils.findRequiredViewAsType(source, R.id.segment_group, "field 'mSegmentGroup'", PagerSlidingIndicator.class);
        // The view is fetched once as a plain View and then cast, because the same view both fills
        // mMenuMore and receives a click listener.
        view = Utils.findRequiredView(source, R.id.iv_menu_more, "field 'mMenuMore' and method 'onClick'");
        target.mMenuMore = Utils.castView(view, R.id.iv_menu_more, "field 'mMenuMore'", ImageView.class);
        menuMoreView = view;
        // Debouncing drops a click that arrives just after another handled click, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu_search, "field 'mMenuMain' and method 'onClick'");
        target.mMenuMain = Utils.castView(view, R.id.iv_menu_search, "field 'mMenuMain'", ImageView.class);
        menuSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rvCount = Utils.findRequiredViewAsType(source, R.id.rv_count, "field 'rvCount'", TextView.class);
        // The clicked view is passed along, so one onClick method serves the title and both menu
        // icons.
        view = Utils.findRequiredView(source, R.id.title_cirlce_main, "method 'onClick'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.notice_item, "method 'onClickNotice'");
        noticeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onClickNotice takes no argument, so the clicked view is not passed on.
                target.onClickNotice();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mSegmentGroup = null;
        target.mMenuMore = null;
        target.mMenuMain = null;
        target.rvCount = null;

        // Clearing the listeners drops the anonymous listeners, which each capture the fragment,
        // from the views.
        menuMoreView.setOnClickListener(null);
        menuMoreView = null;
        menuSearchView.setOnClickListener(null);
        menuSearchView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        noticeItemView.setOnClickListener(null);
        noticeItemView = null;

        this.target = null;
    }
}
