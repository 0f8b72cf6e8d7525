/*
 * A fragment pager adapter with four pages. Their titles come from string resources, and their
 * fragments are added by addFragments(). The page count comes from the titles array, so title i
 * labels the i-th fragment added.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.legend.fragment.HomeMyPublishFragment;
import com.main.world.legend.fragment.HomeMyReplyFragment;
import com.main.world.legend.fragment.HomeMyScanHistoryFragment;
import com.main.world.legend.fragment.HomeMyStarFragment;
import com.oblefen.androidclient.R;

public class CirCleCommonAdapter extends BaseFragmentPagerAdapter {

  public String[] titles;
  Context context;

  public CirCleCommonAdapter(FragmentManager fm, Context context) {
    super(fm);
    this.context = context;
    // Titles are read once here through the given context. getPageTitle indexes this array, so
    // positions outside 0 to 3 throw ArrayIndexOutOfBoundsException.
    titles = new String[] {
        getStringById(R.string.privacy_leply),
        getStringById(R.string.favorite),
        getStringById(R.string.looked),
        getStringById(R.string.setting_title)
    };
  }

  @Override
  protected String getStringById(int resID) {
    return context.getString(resID);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  public void addFragments() {
    addFragment(HomeMyReplyFragment.newInstance(true, 1));
    addFragment(HomeMyStarFragment.createForPost(true, false, 0, 4));
    addFragment(HomeMyScanHistoryFragment.newInstance(true));
    addFragment(HomeMyPublishFragment.newInstance(true, 0));
  }

  @Override
  protected int getFragmentCount() {
    return titles.length;
  }

  @Override protected String getStateKey() {
    return null;
  }
}
