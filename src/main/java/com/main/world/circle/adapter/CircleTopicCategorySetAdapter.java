/*
 * Feeds a view pager two category-setting pages: recommended first, then discussion. Both
 * fragments are built in the constructor from the same CategoryListResult, differing only in the
 * flag passed. Their tab titles come from application string resources stored at the same indices.
 */
package com.main.world.circle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.main.common.component.base.BaseFragment;
import com.main.world.circle.fragment.CategorySettingFragment;
import com.main.world.circle.model.CategoryListResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class CircleTopicCategorySetAdapter extends FragmentStatePagerAdapter {
    /**
     * fragments and titles are parallel lists: index 0 is recommended and index 1 is discussion.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>(2);
    ArrayList<String> titles = new ArrayList<String>(2);

    public CircleTopicCategorySetAdapter(CategoryListResult listResult, FragmentManager fm) {
        super(fm);
        // Flag 1 creates the recommended page and flag 0 the discussion page.
        fragments.add(CategorySettingFragment.newInstance(listResult, 1));//推荐
        fragments.add(CategorySettingFragment.newInstance(listResult, 0));//讨论
        titles.add(DiskApplication.getInstance().getString(R.string.circle_recommend));
        titles.add(DiskApplication.getInstance().getString(R.string.circle_discuss));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor instead of creating a new fragment; a
        // position outside 0 to 1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must grow with it or getPageTitle
        // will fail.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
