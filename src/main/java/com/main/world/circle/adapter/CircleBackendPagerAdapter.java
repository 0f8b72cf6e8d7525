/*
 * Backs the pager of the circle's back office. Titles come from a shared array of string resource
 * ids, and setupFragments adds pages according to the viewer's role in the circle. The info page
 * comes first when circle info exists, the manager settings page is added only for owners, and the
 * topic category page for owners or basics members. The typed getters then read the fragments by
 * fixed index.
 */
package com.main.world.circle.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.common.component.base.MVP.MVPBaseFragment;
import com.main.world.circle.fragment.CircleInfoDetailsFragment;
import com.main.world.circle.fragment.CircleManageTopicCatgoryFragment;
import com.main.world.circle.fragment.CircleManagerSettingFragment;
import com.main.world.circle.model.CircleInfoModel;
import com.oblefen.androidclient.R;

public class CircleBackendPagerAdapter extends BaseFragmentPagerAdapter {

    private Context context;
    private String groupId;
    /**
     * Static, so every instance shares it; each constructor call replaces it with the array passed
     * in.
     */
    public static int[] titleResIds = {
            R.string.circle_infomation,
            R.string.circle_manager,

            R.string.channel,
    };

    private final CircleInfoModel circleInfo;

    public CircleBackendPagerAdapter(Context context, FragmentManager fm, String gid, CircleInfoModel circleInfo, int[] titleResIds) {
        super(fm);
        this.context = context;
        this.groupId = gid;
        this.circleInfo = circleInfo;
        CircleBackendPagerAdapter.titleResIds = titleResIds;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    protected String getStateKey() {
        return "CircleBackendPagerAdapter:";
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position beyond the title array.
        return context.getString(titleResIds[position]);
    }

    @Override
    protected int getFragmentCount() {
        // The count follows the titles, not the number of fragments actually added.
        return titleResIds.length;
    }

    /**
     * Pages are added conditionally, so a non-owner may have fewer fragments than titles.
     * circleInfo is checked for null before each add.
     */
    public void setupFragments() {
        if (circleInfo != null)
            addFragment(CircleInfoDetailsFragment.newInstance(circleInfo));


        if (circleInfo != null && circleInfo.isOwner()) {
            addFragment(MVPBaseFragment.createWithGid(CircleManagerSettingFragment.class, groupId));
        }


        if (circleInfo != null && (circleInfo.isOwner() || circleInfo.isBasics())) {
            addFragment(MVPBaseFragment.createWithGid(CircleManageTopicCatgoryFragment.class, groupId));
        }

    }

    public CircleInfoDetailsFragment getInfoFragment() {
        return (CircleInfoDetailsFragment) fragments.get(0);
    }

    /**
     * The fixed indexes follow the add order in setupFragments. Index 1 holds the manager page
     * only when the owner branch ran; for a basics member who is not the owner, the topic page
     * sits there instead.
     */
    public CircleManagerSettingFragment getManagerFragment() {
        return (CircleManagerSettingFragment) fragments.get(1);
    }

    public CircleManageTopicCatgoryFragment getTopicFragment() {
        return (CircleManageTopicCatgoryFragment) fragments.get(2);
    }

}
