/*
 * Builds the tabs of the life screen: one LifeModuleFragment for all types, then one per selected
 * module. setModules rebuilds the whole fragment list from the given modules in list order. The
 * page count is therefore 1 plus the number of selected modules. Titles come from the fixed
 * titleResIds by position and are not tied to the modules.
 */
package com.main.life.calendar.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentStatePagerAdapter;
import com.main.disk.file.uidisk.model.FileTypeModel;
import com.main.life.calendar.view.CalendarActionListener;
import com.main.life.lifetime.fragment.DiarySearchTypeBuilder;
import com.main.life.lifetime.fragment.LifeModuleFragment;
import com.oblefen.androidclient.R;

import java.util.List;

public class FragmentLifeTabPager extends BaseFragmentStatePagerAdapter {

    public static final int[] titleResIds = new int[]{R.string.calendar_lifetime_title, R.string.file, R.string.look, R.string.disk_publish, R.string.disk_safe};
    private Context context;

    public FragmentLifeTabPager(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleResIds[position]);
    }

    /**
     * Last module list given to setModules; getItems returns that same list object.
     */
    List<FileTypeModel> items;

    public List<FileTypeModel> getItems() {
        return items;
    }

    public void setModules(List<FileTypeModel> items) {
        this.items = items;
        fragments.clear();
        // The cast requires the constructor's context to be a FragmentActivity; the type 0 page is
        // always first.
        DiarySearchTypeBuilder all = new DiarySearchTypeBuilder((FragmentActivity) context).setType(0);
        Fragment lifeModuleFragment = all.newFragment(LifeModuleFragment.class);
        addFragment(lifeModuleFragment);

        for (FileTypeModel item : items) {
            // Unselected modules get no page; e.g. modules with ids 3 and 5 where only 5 is
            // selected give two pages: type 0 and type 5.
            if (item.isSelected()) {
                DiarySearchTypeBuilder builder = new DiarySearchTypeBuilder((FragmentActivity) context).setType(item.getId());
                Fragment fragment = builder.newFragment(LifeModuleFragment.class);
                addFragment(fragment);
            }
        }

    }

    public void setEditModeForAll(boolean isEditMode) {
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = getItem(i);
            if (fragment instanceof CalendarActionListener) {
                ((CalendarActionListener) fragment).onLoadingChanged(isEditMode);
            }
        }
    }

    @Override
    protected int getFragmentCount() {
        return titleResIds.length;
    }

    @Override
    protected String getStateKey() {
        return "FragmentLifeTabPager:";
    }

}
