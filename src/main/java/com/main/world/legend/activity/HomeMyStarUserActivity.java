package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AccountManager2;
import com.main.world.legend.fragment.HomeMyStarRecommendFragment;
import com.main.world.legend.fragment.HomeMyStarUsersFragment;
import com.oblefen.androidclient.R;

/**
 * A user's relations in three tabs: the users followed, the fans and recommended users.
 */
public class HomeMyStarUserActivity extends BaseActivity {

    private static final String START_TAB = "start_tab";
    private static final String USER_ID = "user_id";
    private static final String SHOW_RED_DOT = "show_red_dot";

    /** Set once the tabs are built; a list that changes the relations clears it. */
    public static boolean mIsLoadedTab;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    public static void launch(Context context, int startTab) {
        launch(context, startTab, AccountManager2.getUserId());
    }

    public static void launch(Context context, int startTab, String userId) {
        Intent intent = new Intent(context, HomeMyStarUserActivity.class);
        intent.putExtra(START_TAB, startTab);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    /** Opens the own relations on the followed tab, or on the fans tab when not followed. */
    public static void launch(Context context, boolean isFollowed, boolean showRedDot) {
        Intent intent = new Intent(context, HomeMyStarUserActivity.class);
        intent.putExtra(START_TAB, isFollowed ? 0 : 1);
        intent.putExtra(USER_ID, AccountManager2.getUserId());
        intent.putExtra(SHOW_RED_DOT, showRedDot);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_my_star_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_star_people_title);
        String userId = getIntent().getStringExtra(USER_ID);
        boolean showRedDot = getIntent().getBooleanExtra(SHOW_RED_DOT, false);
        Fragment[] pages = {
                HomeMyStarUsersFragment.newInstance(1, userId, true),
                HomeMyStarUsersFragment.newInstanceWithDelay(2, false, showRedDot, userId),
                HomeMyStarRecommendFragment.createOwner(userId == null || userId.equals(AccountManager2.getUserId()))
        };
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        setFollowAndFans(0, 0);
        viewPager.setCurrentItem(getIntent().getIntExtra(START_TAB, 0));
        mIsLoadedTab = true;
    }

    /** Shows the recommended users' tab. */
    public void gotoRecommend() {
        viewPager.setCurrentItem(2);
    }

    /** Puts the counts into the first two tabs' titles. */
    public void setFollowAndFans(int following, int follower) {
        setTabText(0, getString(R.string.home_star_categoty_title_follow, following));
        setTabText(1, getString(R.string.home_star_categoty_title_fans, follower));
        setTabText(2, getString(R.string.home_star_follow_recommend));
    }

    private void setTabText(int index, String text) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.setText(text);
        }
    }
}
