/*
 * Builds a one-page pager whose single fragment is either a trade-settings list or a circle-type
 * manager, chosen by tradeMode. The constructor stores its arguments and sets the shared title.
 * The caller must then fill the fragment list before the pager asks for page 0 through getItem:
 * addDefaultFragment on a fresh start, or restoreFragments from saved state.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.world.circle.fragment.CircleTypeManageFragment;
import com.main.world.circle.fragment.ResumeTradeFragment;
import com.main.world.circle.model.CategoryNode2;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class FragmentCircleTypeTabPager extends FragmentPagerAdapter {
    /**
     * Static, so every instance's getPageTitle returns whatever title the most recently
     * constructed pager set.
     */
    public static String title;
    private Context context;
    /**
     * Filled only through addFragment; getItem(0) throws while it is still empty.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String categoryId, keyword;
    /**
     * 把FragmentManager作为构造函数的参数
     */
    private FragmentManager fragmentManager;
    private ArrayList<CategoryNode2> typeList;
    private String circleId;
    private String tradeKeyword;
    private boolean tradeMode;

    /**
     * 实例化FragmentTabPager
     */
    public FragmentCircleTypeTabPager(Context context, FragmentManager fm, String circleId, String categoryId, String keyword,
                                      ArrayList<CategoryNode2> typeList, String tradeKeyword, boolean tradeMode) {
        super(fm);
        fragmentManager = fm;
        this.context = context;
        fragments.clear();
        this.circleId = circleId;
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.typeList = typeList;
        this.tradeKeyword = tradeKeyword;
        this.tradeMode = tradeMode;

        if (tradeMode) {
            title = this.context.getString(R.string.setting_trade);
        } else {
            title = this.context.getString(R.string.circle_type);
        }
    }

    /**
     * 把Fragment添加到列表中
     */
    private void addFragment(Fragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    /**
     * 指定默认显示的Fragment
     */
    public void addDefaultFragment() {
        // Only the keyword for the chosen mode survives. Trade mode clears keyword and passes
        // tradeKeyword; the other mode clears tradeKeyword and passes keyword.
        if (tradeMode) {
            keyword = "";
        } else {
            tradeKeyword = "";
        }
        addFragment(tradeMode ? ResumeTradeFragment.newInstance(false, tradeKeyword) : CircleTypeManageFragment.newInstance(circleId, categoryId, keyword, typeList, tradeMode));
    }

    /**
     * 从保存的状态中恢复已经添加的Fragment
     */
    public void restoreFragments(Bundle savedInstanceState) {

        // getCount is always 1, so only the key FragmentTabPager:0 is looked up. A missing entry
        // comes back null and addFragment skips it, leaving the list empty.
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = fragmentManager.getFragment(savedInstanceState, getTagPrefix() + i);
            addFragment(fragment);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A single page; restoreFragments relies on this count to decide how many saved keys to
        // read.
        return 1;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private String getTagPrefix() {
        return "FragmentTabPager:";
    }
}
