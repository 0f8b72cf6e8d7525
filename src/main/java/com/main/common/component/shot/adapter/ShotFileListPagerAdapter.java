/*
 * Supplies the three list tabs for one shot. The constructor builds an all-files fragment, a
 * picture fragment and a video fragment from one builder set with shotId. titleResIds holds their
 * titles in the same index order. The fragments are created once and returned again on every
 * getItem call.
 */
package com.main.common.component.shot.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.common.component.shot.fragment.ShotFileListAllFragment;
import com.main.common.component.shot.fragment.ShotFileListBuilder;
import com.main.common.component.shot.fragment.ShotFileListPictureFragment;
import com.main.common.component.shot.fragment.ShotFileListVideoFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class ShotFileListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index-aligned with fragments. getPageTitle resolves each string through the application
     * instance, so position must be 0, 1 or 2.
     */
    private final int[] titleResIds = new int[]{R.string.all, R.string.image, R.string.life_record_video};

    protected ArrayList<Fragment> fragments = new ArrayList<>();
    private String shotId;

    public ShotFileListPagerAdapter(FragmentManager fm, String shotId) {
        super(fm);

        this.shotId = shotId;

        ShotFileListBuilder builder = new ShotFileListBuilder().setDate(shotId);
        fragments.add(builder.create(ShotFileListAllFragment.class));
        fragments.add(builder.create(ShotFileListPictureFragment.class));
        fragments.add(builder.create(ShotFileListVideoFragment.class));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return DiskApplication.getInstance().getString(titleResIds[position]);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
