/*
 * Drives a two-page industry picker: page 0 lists top-level industries and page 1 lists the
 * sub-entries of the chosen one, both shown in ChoiceAddressDialogListFragment pages. Two
 * RecyclerChoiceListener lambdas made in the constructor turn taps into updates of the shared
 * selection fields. They also refill page 1 and forward the choice to the IndustryPickListener.
 * Page titles are read from those fields. refreshLists has to run first, since setIndustries and
 * the tap handlers reach the pages by index 0 and 1.
 */
package com.main.world.job.adapter;

import android.view.View;

import androidwheelview.dusunboy.github.com.library.data.b_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.job.bean.IndustryListModel;
import com.main.world.job.fragment.ChoiceAddressDialogListFragment;
import com.main.world.job.fragment.IndustryPickListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceIndustryDialogFragmentPagerAdapter extends BaseFragmentPagerAdapter {

    private IndustryListModel.IndustryModel selectedIndustry;
    private IndustryListModel.IndustryModel.IndustryBean selectedBean;
    /**
     * Controls whether page 1 shows a title at all; blank when false.
     */
    private boolean hasSubIndustries = false;

    private RecyclerChoiceListener industryListener;
    private RecyclerChoiceListener beanListener;

    @Override
    protected String getStateKey() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getFragmentCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getListFragment(position);
    }

    public ChoiceIndustryDialogFragmentPagerAdapter(FragmentManager manager, IndustryPickListener listener) {
        super(manager);
        industryListener = (v, position, selectableItem) -> onIndustrySelected(listener, v, position, selectableItem);
        beanListener = (v, position, selectableItem) -> onBeanSelected(listener, v, position, selectableItem);
    }

    private void onIndustrySelected(IndustryPickListener listener, View v, int position, b_2 selectableItem) {
        selectedIndustry = (IndustryListModel.IndustryModel) selectableItem;
        // the code "100000" clears both selections
        if (selectedIndustry.getCode().equals("100000")) {
            listener.onIndustrySelected(null);
            listener.onSubIndustrySelected(null);
        } else {
            // Choosing another industry drops the previous sub-entry, so page 1's title falls back
            // to the prompt until a new one is tapped.
            selectedBean = null;
            // The threshold is size > 1: two sub-entries give true and one gives false, even
            // though that single entry is still put into page 1 below.
            hasSubIndustries = selectedIndustry.getIndustryModels().size() > 1;
            List<b_2> data = new ArrayList<>();
            for (IndustryListModel.IndustryModel.IndustryBean industryBean : selectedIndustry.getIndustryModels()) {
                data.add(industryBean);
            }
            getListFragment(1).setItems(data);
            listener.onIndustrySelected(selectedIndustry);
        }
    }

    private void onBeanSelected(IndustryPickListener listener, View v, int position, b_2 selectableItem) {
        selectedBean = (IndustryListModel.IndustryModel.IndustryBean) selectableItem;
        listener.onSubIndustrySelected(selectedBean);
    }

    public void setIndustries(IndustryListModel listModel) {
        List<b_2> data = new ArrayList<>();
        for (IndustryListModel.IndustryModel model : listModel.getIndustryModels()) {
            data.add(model);
        }
        getListFragment(0).setItems(data);
    }

    /**
     * Restores an earlier choice without refilling lists; hasSubIndustries is computed from the
     * industry's own sub-entry count and is false when no industry is given.
     */
    public void setSelection(IndustryListModel.IndustryModel selectedProvince, IndustryListModel.IndustryModel.IndustryBean selectedCity) {
        this.selectedIndustry = selectedProvince;
        this.selectedBean = selectedCity;
        this.hasSubIndustries = this.selectedIndustry != null && this.selectedIndustry.getIndustryModels().size() > 1;
    }

    public ChoiceAddressDialogListFragment getListFragment(int position) {
        return (ChoiceAddressDialogListFragment) super.getItem(position);
    }

    public void refreshLists() {
        // The add order puts industries at index 0 and sub-entries at index 1, which every
        // getListFragment caller relies on; each page starts with its current selection and
        // listener.
        addFragment(ChoiceAddressDialogListFragment.newInstance(selectedIndustry, industryListener));
        addFragment(ChoiceAddressDialogListFragment.newInstance(selectedBean, beanListener));
        // A restored industry fills page 1 right away, so its sub-entries are visible without
        // another tap.
        if (selectedIndustry != null) {
            List<b_2> data = new ArrayList<>();
            for (IndustryListModel.IndustryModel.IndustryBean industryBean : selectedIndustry.getIndustryModels()) {
                data.add(industryBean);
            }
            getListFragment(1).setItems(data);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            if (selectedIndustry == null) {
                return getStringById(R.string.order_select);
            }
            return selectedIndustry.getName();
        } else if (position == 1) {
            if (hasSubIndustries) {
                if (selectedBean == null) {
                    return getStringById(R.string.order_select);
                }
                // Sub-entry names are shown whole, whereas the address pager trims city names at a
                // dash.
                return selectedBean.getName();
            } else {
                return "";
            }
        }
        return super.getPageTitle(position);
    }
}
