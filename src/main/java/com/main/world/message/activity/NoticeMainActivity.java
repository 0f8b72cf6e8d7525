package com.main.world.message.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.partner.message.entity.UnreadItem;
import com.main.world.message.adapter.NoticeMainPagerAdapter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices screen: one tab per notice kind (system, resume contacts, home notices when the
 * caller shows them, circle, calendar). Extras come from NoticeMainIntentBuilder: "type" selects
 * the tab of that kind (-1 keeps the first), "show_home_notice" and "unread_notice_home" the home
 * notices tab and its unread badge.
 */
public class NoticeMainActivity extends BaseActivity {

    static final int TYPE_SYSTEM = 52;
    static final int TYPE_RESUME = 2;
    static final int TYPE_HOME = 3;
    static final int TYPE_CIRCLE = 24;
    static final int TYPE_CALENDAR = 901001;

    ViewPager mViewPager;
    PagerSlidingTabStripWithRedDot mTabs;

    private NoticeMainPagerAdapter adapter;
    private final List<UnreadItem> items = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_notice_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        int type = extras.getInt("type", -1);
        boolean showHomeNotice = extras.getBoolean("show_home_notice");
        int unreadNoticeHome = extras.getInt("unread_notice_home");

        addItem(TYPE_SYSTEM, R.string.message_notice_system_title, 0);
        addItem(TYPE_RESUME, R.string.circle_resume, 0);
        if (showHomeNotice) {
            addItem(TYPE_HOME, R.string.home_notice, unreadNoticeHome);
        }
        addItem(TYPE_CIRCLE, R.string.circle_notice, 0);
        addItem(TYPE_CALENDAR, R.string.calendar_notice_title, 0);

        adapter = new NoticeMainPagerAdapter(getSupportFragmentManager());
        if (savedInstanceState != null) {
            adapter.restoreState(savedInstanceState);
        }
        if (adapter.getCount() == 0) {
            // Nothing came back from the saved state: the pages are built afresh.
            adapter = new NoticeMainPagerAdapter(getSupportFragmentManager());
            adapter.loadItems(items);
        }
        mViewPager.setOffscreenPageLimit(items.size());
        mViewPager.setAdapter(adapter);
        mTabs.setViewPager(mViewPager);

        for (int i = 0; i < items.size(); i++) {
            UnreadItem item = items.get(i);
            if (item.getUnreadCount() > 0 && mTabs.getTabBadge(i) != null) {
                mTabs.getTabBadge(i).setCount(item.getUnreadCount());
            }
            if (item.getType() == type && savedInstanceState == null) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    private void addItem(int type, int titleResId, int unreadCount) {
        UnreadItem item = new UnreadItem();
        item.setType(type);
        item.setBody(getString(titleResId));
        item.setUnreadCount(unreadCount);
        items.add(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.saveState(outState);
    }

    public void onBackLayoutClick() {
        finish();
    }
}
