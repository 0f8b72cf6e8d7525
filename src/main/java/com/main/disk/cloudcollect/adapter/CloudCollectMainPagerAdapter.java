/*
 * Supplies the fragments and tab titles for a pager whose pages are named by a list of localized
 * label strings. updateData replaces the labels and stores the Context. createFragment and
 * getIconResource then use that Context to load the four label strings and match each page name
 * against them. Fragments the pager attaches are recorded by position in instantiateItem and
 * dropped in destroyItem, so getCachedFragment reflects only pages that are currently attached.
 * The Context is set only in updateData, so updateData must run before getIconResource is called
 * or any page is created.
 */
package com.main.disk.cloudcollect.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.main.disk.cloudcollect.fragment.AudioCollectFragment;
import com.main.disk.cloudcollect.fragment.NewsCollectFragment;
import com.main.disk.cloudcollect.fragment.PictureCollectFragment;
import com.main.disk.cloudcollect.fragment.VideoCollectFragment;
import com.main.disk.cloudcollect.utils.CloudCollectPager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 云收藏主页面FragmentPagerAdapter
 */
public class CloudCollectMainPagerAdapter extends FragmentPagerAdapter implements CloudCollectPager {
    /**
     * Page labels in display order. Page i shows labels.get(i), and the list size is the page
     * count.
     */
    private ArrayList<String> labels;

    private Context context;

    // instantiated fragments, cached by position
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public CloudCollectMainPagerAdapter(FragmentManager fm) {
        super(fm);
        labels = new ArrayList<>();
    }

    /**
     * Replaces all labels with the entries of list; a null or empty list leaves zero pages.
     * notifyDataSetChanged makes the pager read getCount again, so a two-label list gives two
     * pages.
     */
    public void updateData(Context context, List<String> list) {
        labels.clear();
        this.context = context;
        if (list != null && !list.isEmpty()) {
            labels.addAll(list);
        }
        notifyDataSetChanged();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds for this position
        // instead of calling getItem. Caching here rather than in getItem therefore also records
        // restored fragments.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before the superclass detaches the fragment keeps getCachedFragment
        // from returning a page that is leaving the pager.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        Parcelable parcelable = super.saveState();
        return parcelable;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Fragment getItem(int position) {
        // The superclass calls this only when no fragment exists yet for this position's item id.
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    /**
     * Compares the label at position with each localized label in turn, so a label equal to the
     * picture string returns a PictureCollectFragment. A label that matches none of the four falls
     * back to the news fragment. A position outside labels throws.
     */
    public Fragment createFragment(int position) {
        final String NEWS = context.getResources().getString(R.string.cloud_collect_label_news);
        if (labels.get(position).equals(NEWS)) {
            return NewsCollectFragment.newInstance();
        }
        final String PICTURE = context.getResources().getString(R.string.cloud_collect_label_picture);
        if (labels.get(position).equals(PICTURE)) {
            return PictureCollectFragment.newInstance();
        }
        final String VIDEO = context.getResources().getString(R.string.cloud_collect_label_video);
        if (labels.get(position).equals(VIDEO)) {
            return VideoCollectFragment.newInstance();
        }
        final String AUDIO = context.getResources().getString(R.string.cloud_collect_label_audio);
        if (labels.get(position).equals(AUDIO)) {
            return AudioCollectFragment.newInstance();
        }
        return NewsCollectFragment.newInstance();
    }

    /**
     * @return the cached fragment
     */
    public Fragment getCachedFragment(int position) {
        // Returns null for a position that is not attached, because destroyItem removes its entry.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels.get(position);
    }

    @Override
    public int getIconResource(CharSequence pageName) {
        final String NEWS = context.getResources().getString(R.string.cloud_collect_label_news);
        final String PICTURE = context.getResources().getString(R.string.cloud_collect_label_picture);
        final String VIDEO = context.getResources().getString(R.string.cloud_collect_label_video);
        final String AUDIO = context.getResources().getString(R.string.cloud_collect_label_audio);
        if (pageName.equals(NEWS)) {
            return R.drawable.cloud_collect_news;
        }
        if (pageName.equals(PICTURE)) {
            return R.drawable.cloud_collect_picture;
        }
        if (pageName.equals(VIDEO)) {
            return R.drawable.cloud_collect_video;
        }
        if (pageName.equals(AUDIO)) {
            return R.drawable.cloud_collect_audio;
        }
        return 0;
    }
}
