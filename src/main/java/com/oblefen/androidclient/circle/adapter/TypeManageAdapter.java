package com.oblefen.androidclient.circle.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.circle.fragment.CircleTypeManageFragment;
import com.main.world.circle.model.CategoryNode2;

import java.util.ArrayList;

/**
 * The page of the circle type (or trade) screen: the category grid for the circle's parent and
 * current category, with the current choice preselected.
 */
public class TypeManageAdapter extends BaseFragmentPagerAdapter {

    private final String pid;
    private final String cid;
    private final String currentCid;
    private final ArrayList<CategoryNode2> categories;
    private final boolean isTrade;

    public TypeManageAdapter(Context context, FragmentManager fm, String pid, String cid, String currCategoryId,
                             ArrayList<CategoryNode2> categories, String currentCid, boolean isTrade) {
        super(fm);
        this.pid = pid;
        this.cid = cid;
        this.categories = categories;
        this.currentCid = currentCid;
        this.isTrade = isTrade;
    }

    /** Builds the page on a first start. */
    public void load() {
        addFragment(CircleTypeManageFragment.newInstance(pid, cid, currentCid, categories, isTrade));
        notifyDataSetChanged();
    }

    /** Takes the page back from the saved state after a recreation. */
    public void restore(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
    }

    @Override
    protected String getStateKey() {
        return "TypeManageAdapter:";
    }

    @Override
    protected int getFragmentCount() {
        return 1;
    }
}
