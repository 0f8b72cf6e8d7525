/*
 * Drives a two-page picker in which page 0 lists provinces and page 1 lists the cities of the
 * chosen province, each page being a ChoiceAddressDialogListFragment. Taps in either list arrive
 * through two RecyclerChoiceListener lambdas built in the constructor. These update the shared
 * selection fields, refill the city page and pass the choice on to the AreaChoiceListener. Page
 * titles are computed from the same fields, so they show the current choice or a prompt.
 * refreshLists must run before setProvinces or any tap, because those reach the pages by index 0
 * and 1.
 */
package com.main.world.job.adapter;

import android.view.View;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;
import androidwheelview.dusunboy.github.com.library.data.b_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;
import com.main.world.job.fragment.AreaChoiceListener;
import com.main.world.job.fragment.ChoiceAddressDialogListFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAddressDialogFragmentPagerAdapter extends BaseFragmentPagerAdapter {

    private ProvinceModel selectedProvince;
    private CityModel selectedCity;
    /**
     * Decides whether page 1 gets a title at all; false leaves it blank, as when the chosen
     * province has no cities.
     */
    private boolean hasCityList = false;

    private RecyclerChoiceListener provinceListener;
    private RecyclerChoiceListener cityListener;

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

    public ChoiceAddressDialogFragmentPagerAdapter(FragmentManager manager, AreaChoiceListener listener) {
        super(manager);
        // Both lambdas capture the caller's listener, so every selection reaches it without the
        // adapter keeping it in a field.
        provinceListener = (v, position, selectableItem) -> onProvinceSelected(listener, v, position, selectableItem);

        cityListener = (v, position, selectableItem) -> onCitySelected(listener, v, position, selectableItem);
    }

    private void onProvinceSelected(AreaChoiceListener listener, View v, int position, b_2 selectableItem) {
        selectedProvince = (ProvinceModel) selectableItem;
        // the code "100000" clears both selections
        if (selectedProvince.getCode().equals("100000")) {
            listener.onProvinceSelected(null);
            listener.onCitySelected(null);
        } else {
            // A province with zero cities sets this false, so page 1's title turns blank while its
            // list is still handed the empty copy built below.
            hasCityList = selectedProvince.a().size() > 0;
            List<b_2> data = new ArrayList<>();
            for (CityModel cityModel : selectedProvince.a()) {
                data.add(cityModel);
            }
            getListFragment(1).setItems(data);
            listener.onProvinceSelected(selectedProvince);
        }
    }

    private void onCitySelected(AreaChoiceListener listener, View v, int position, b_2 selectableItem) {
        selectedCity = (CityModel) selectableItem;
        listener.onCitySelected(selectedCity);
    }

    public void setProvinces(ProvinceListModel listModel) {
        List<b_2> data = new ArrayList<>();
        for (ProvinceModel model : listModel.a()) {
            data.add(model);
        }
        getListFragment(0).setItems(data);
    }

    /**
     * Restores an earlier choice without touching the lists; hasCityList is inferred from whether
     * a city was given, not from the province's city count.
     */
    public void setSelection(ProvinceModel selectedProvince, CityModel selectedCity) {
        this.selectedProvince = selectedProvince;
        this.selectedCity = selectedCity;
        this.hasCityList = selectedCity != null;
    }

    public ChoiceAddressDialogListFragment getListFragment(int position) {
        return (ChoiceAddressDialogListFragment) super.getItem(position);
    }

    public void refreshLists() {
        // Adding in this order puts the province list at index 0 and the city list at index 1, the
        // positions every other method relies on; each fragment starts with its current selection
        // and its listener.
        addFragment(ChoiceAddressDialogListFragment.newInstance(selectedProvince, provinceListener));
        addFragment(ChoiceAddressDialogListFragment.newInstance(selectedCity, cityListener));
        // With a restored province, page 1 is filled with its cities at once, so they show without
        // tapping the province again.
        if (selectedProvince != null) {
            List<b_2> data = new ArrayList<>();
            for (CityModel model : selectedProvince.a()) {
                data.add(model);
            }
            getListFragment(1).setItems(data);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Until something is chosen, the order_select string is shown as a prompt in place of a
        // name.
        if (position == 0) {
            if (selectedProvince == null) {
                return getStringById(R.string.order_select);
            }
            return selectedProvince.getName();
        } else if (position == 1) {
            if (hasCityList) {
                if (selectedCity == null) {
                    return getStringById(R.string.order_select);
                }
                // Only the part after the first dash is shown: for "Abc-Def" indexOf gives 3 and
                // the title is "Def"; with no dash, or a dash at index 0, the whole name is kept.
                int index = selectedCity.getName().indexOf("-");
                return selectedCity.getName().substring(index > 0 ? index + 1 : 0);
            } else {
                return "";
            }
        }
        return super.getPageTitle(position);
    }
}
