/*
 * A three-page fragment pager whose titles are looked up from string resources through the
 * application instance on every call. The page count is the length of the title array.
 * getListFragment relies on addFragments having run, because it casts the second fragment added.
 */
package com.main.world.legend.adapter;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.circle.fragment.CircleDynamicFragment;
import com.main.world.circle.fragment.CircleListFragment;
import com.main.world.circle.fragment.SearchPopularCommunityFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class CircleMainListPagerAdapter extends BaseFragmentPagerAdapter {

  /**
   * Index i labels the i-th fragment added in addFragments, so the two lists have to stay in the
   * same order.
   */
  private final int[] titleResIds = {
      R.string.label_dynamic_of_circle,
      R.string.home_category_star, R.string.popular_circle
  };

  public CircleMainListPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return DiskApplication.getInstance().getString(titleResIds[position]);
  }

  public void addFragments() {
    addFragment(new CircleDynamicFragment());
    addFragment(new CircleListFragment());
    addFragment(new SearchPopularCommunityFragment());
  }

  @Override
  protected int getFragmentCount() {
    return titleResIds.length;
  }

  @Override
  protected String getStateKey() {
    return "YYWHomeListPagerAdapter:";
  }

  public CircleListFragment getListFragment() {
    return (CircleListFragment) fragments.get(1);
  }
}
