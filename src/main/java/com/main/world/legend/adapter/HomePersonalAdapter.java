/*
 * Pages a user's home screen with one tab, titled label_dynamic_of_circle, holding a
 * DynamicFragment for the given userId. That fragment is added only by addDynamicFragment, and
 * getDynamicFragment looks for it at index 0.
 */
package com.main.world.legend.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.legend.fragment.DynamicFragment;
import com.oblefen.androidclient.R;

public class HomePersonalAdapter extends BaseFragmentPagerAdapter {

    private final int[] titleResIds = {
            R.string.label_dynamic_of_circle,
    };

    private Context context;
    private String userId;

    public HomePersonalAdapter(Context c, FragmentManager manager, String userId) {
        super(manager);

        context = c;
        this.userId = userId;
    }

    public void addDynamicFragment() {
        addFragment(DynamicFragment.newInstance(userId));
    }

    @Override
    protected int getFragmentCount() {
        return titleResIds.length;//共有titleResIds.length个页面需要加载
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position indexes titleResIds, which has one entry, so only position 0 has a title.
        return context.getString(titleResIds[position]);
    }

    @Override
    protected String getStateKey() {
        return "HomePersonalAdapter";
    }

    public DynamicFragment getDynamicFragment() {
        // Gives the first fragment only when it is a DynamicFragment, otherwise null.
        if (fragments.get(0) instanceof DynamicFragment) {
            return (DynamicFragment) fragments.get(0);
        } else {
            return null;
        }
    }
}
