/*
 * Pager adapter holding a single resume detail page, titled from a string resource. The
 * constructor builds the fragment from the model's jianli_id and logs the model's ids. getItem,
 * getCount and getPageTitle read the fragment and title lists by the same position, so the two
 * lists have to stay in step.
 */
package com.main.partner.job.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.common.log.Logger;
import com.main.world.circle.model.ResumeModel;
import com.main.world.job.fragment.ResumeDetailFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ResumeDetailPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments = new ArrayList<>(2);
    List<String> titles = new ArrayList<>(2);

    public ResumeDetailPagerAdapter(Context context, ResumeModel model, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);

        ResumeDetailFragment fragment = ResumeDetailFragment.newInstance(false, false, model.jianli_id);
        fragments.add(fragment);
        titles.add(context.getString(R.string.circle_resume));

        // The log line reads model.chatModel fields, so model.chatModel must be non-null or
        // construction throws.
        Logger.e("LB", " circleId: " + model.gid + " resumeId " + model.jianli_id +
                "gid " + model.chatModel.gid + "  gName " + model.chatModel.gName);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list, which holds one entry, so only position 0 is
        // ever requested.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles.get(position);
    }

}
