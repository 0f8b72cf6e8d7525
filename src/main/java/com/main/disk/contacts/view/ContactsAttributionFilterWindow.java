/*
 * Shows a pop-up with three linked lists (operator, province and city) for choosing a contact's
 * number attribution, and writes the choice into a shared ContactsFilter. Setup seeds the pending
 * operator, province and city fields from that filter and builds the three adapters, whose
 * listeners call back into this window. A choice in one column reloads the later columns with the
 * location map that findLocations picks for the operator. Clear wipes the filter at once and sets
 * a flag; OK copies the pending fields into the filter, hands it to the listener and dismisses.
 */
package com.main.disk.contacts.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.shot.utils.DeviceUtils;
import com.main.disk.contacts.adapter.ContactsCityFilterAdapter;
import com.main.disk.contacts.adapter.ContactsOperatorFilterAdapter;
import com.main.disk.contacts.adapter.ContactsProvinceFilterAdapter;
import com.main.disk.contacts.model.ContactsFilter;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.oblefen.androidclient.R;

import java.util.LinkedHashMap;
import java.util.List;

public class ContactsAttributionFilterWindow extends PopupWindow {
    private Context context;
    private FilterOptionsModel options;
    /**
     * Pending choices, kept apart from the filter until OK; null means no choice, and the default
     * entry of each list is also turned into null.
     */
    private FilterOptionsModel.Operator operator;
    private String province;
    private String city;
    /**
     * Set by Clear and reset by any later selection; while true, OK writes an empty filter
     * whatever the pending fields hold.
     */
    private boolean cleared;
    private ContactsFilter filter;
    private ContactsFilterListener listener;

    public ContactsAttributionFilterWindow(Context context, FilterOptionsModel options, ContactsFilter filter) {
        super(context);
        this.context = context;
        this.options = options;
        this.filter = filter;
        setUpView();
    }

    public void setListener(ContactsFilterListener listener) {
        this.listener = listener;
    }

    private void setUpView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Width over height picks the layout: 1080x1920 gives 0.5625, which is at least 0.56, so
        // the _1920 layout is used, while 1080x2340 gives about 0.46 and takes the other one.
        boolean longScreen = (DeviceUtils.getScreenWidth(context) / (float) DeviceUtils.getScreenHeight(context)) >= 0.56f;
        View view = inflater.inflate(longScreen ? R.layout.dialog_of_contacts_filter_attribution_1920 : R.layout.dialog_of_contacts_filter_attribution, null);
        RecyclerView rvOperators = view.findViewById(R.id.rv_operator_list);
        RecyclerView rvProvinces = view.findViewById(R.id.rv_province_list);
        RecyclerView rvCities = view.findViewById(R.id.rv_city_list);
        TextView tvClear = view.findViewById(R.id.tv_button_clear);
        TextView tvOk = view.findViewById(R.id.tv_button_ok);

        // With no attribution options there is nothing to pick, so all three lists are hidden and
        // only Clear and OK remain.
        if (options.attribution_opt.size() == 0) {
            rvOperators.setVisibility(View.GONE);
            rvProvinces.setVisibility(View.GONE);
            rvCities.setVisibility(View.GONE);
        }

        // Seeding from the filter means OK without any new tap keeps the current operator.
        if (!TextUtils.isEmpty(filter.operatorValue)) {
            operator = new FilterOptionsModel.Operator();
            operator.value = filter.operatorValue;
            operator.name = filter.operatorName;
        }

        // The default province text counts as no province, so a filter that OK saved with only an
        // operator (see onOkClicked) reopens with province null.
        if (!TextUtils.isEmpty(filter.filterProvince) && !context.getString(R.string.contacts_filter_province_default).equals(filter.filterProvince)) {
            province = filter.filterProvince;
        }

        if (!TextUtils.isEmpty(filter.filterCity) && !context.getString(R.string.contacts_filter_city_default).equals(filter.filterCity)) {
            city = filter.filterCity;
        }

        ContactsOperatorFilterAdapter operatorAdapter = new ContactsOperatorFilterAdapter(context, options, filter);
        // Both location adapters start from the operator already in the filter; with none,
        // findLocations returns an empty map.
        ContactsProvinceFilterAdapter provinceFilterAdapter = new ContactsProvinceFilterAdapter(context, findLocations(filter.operatorValue), filter);
        ContactsCityFilterAdapter cityFilterAdapter = new ContactsCityFilterAdapter(context, findLocations(filter.operatorValue), filter);
        // Each listener is handed the adapters it must refresh; a city choice reaches back to the
        // province list.
        operatorAdapter.setListener(selectedOperator -> onOperatorSelected(provinceFilterAdapter, cityFilterAdapter, selectedOperator));
        provinceFilterAdapter.setListener((selectedProvince, position) -> onProvinceSelected(cityFilterAdapter, selectedProvince, position));
        cityFilterAdapter.setListener(city -> onCitySelected(provinceFilterAdapter, city));
        rvOperators.setLayoutManager(new LinearLayoutManager(context));
        rvOperators.setAdapter(operatorAdapter);
        rvProvinces.setLayoutManager(new LinearLayoutManager(context));
        rvProvinces.setAdapter(provinceFilterAdapter);
        rvCities.setLayoutManager(new LinearLayoutManager(context));
        rvCities.setAdapter(cityFilterAdapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        tvClear.setOnClickListener(v -> onClearClicked(operatorAdapter, provinceFilterAdapter, cityFilterAdapter, v));
        tvOk.setOnClickListener(this::onOkClicked);
    }

    /**
     * Picking an operator drops any province and city and reloads both lists; choosing the default
     * entry leaves operator null.
     */
    private void onOperatorSelected(ContactsProvinceFilterAdapter provinceFilterAdapter, ContactsCityFilterAdapter cityFilterAdapter, FilterOptionsModel.Operator selectedOperator) {
        cleared = false;
        operator = selectedOperator;
        if (context.getString(R.string.contacts_filter_operator_default).equals(selectedOperator.name)) {
            operator = null;
        }
        province = null;
        city = null;
        // selectedOperator.value is used even when it is the default entry, so the default's value
        // decides which locations are shown.
        provinceFilterAdapter.setProvinces(findLocations(selectedOperator.value));
        cityFilterAdapter.loadCities(findLocations(selectedOperator.value), "");
    }

    /**
     * The city list is reloaded for the chosen province under the pending operator, and with no
     * operator the map is empty. The raw selection is passed on, even when it is the default text.
     */
    private void onProvinceSelected(ContactsCityFilterAdapter cityFilterAdapter, String selectedProvince, int position) {
        cleared = false;
        province = selectedProvince;
        if (context.getString(R.string.contacts_filter_province_default).equals(province)) {
            province = null;
        }
        city = null;
        cityFilterAdapter.loadCities(findLocations(operator != null ? operator.value : ""), selectedProvince);
    }

    /**
     * Only the pending city changes; the province list is told to hide its default entry.
     */
    private void onCitySelected(ContactsProvinceFilterAdapter provinceFilterAdapter, String selectedCity) {
        cleared = false;
        city = selectedCity;
        if (context.getString(R.string.contacts_filter_city_default).equals(city)) {
            city = null;
        }
        provinceFilterAdapter.hideDefaultItem();
    }

    /**
     * Unlike the selection handlers, this writes to the shared filter at once, so the caller's
     * filter is empty even if the window closes without OK.
     */
    private void onClearClicked(ContactsOperatorFilterAdapter operatorAdapter, ContactsProvinceFilterAdapter provinceFilterAdapter, ContactsCityFilterAdapter cityFilterAdapter, View view) {
        cleared = true;
        filter.operatorName = null;
        filter.operatorValue = null;
        filter.filterProvince = null;
        filter.filterCity = null;
        operator = null;
        province = null;
        city = null;
        operatorAdapter.clearSelection();
        provinceFilterAdapter.clearSelection();
        cityFilterAdapter.clearSelection();
    }

    /**
     * Nothing happens, and the window stays open, while no listener is set.
     */
    private void onOkClicked(View view) {
        if (listener != null && filter != null) {
            if (cleared) {
                filter.operatorName = null;
                filter.operatorValue = null;
                filter.filterProvince = null;
                filter.filterCity = null;
            } else {
                if (operator != null) {
                    filter.operatorName = operator.name;
                    filter.operatorValue = operator.value;
                } else {
                    filter.operatorName = null;
                    filter.operatorValue = null;
                }
                // An operator alone still stores the default province text rather than null: with
                // an operator chosen and province and city empty, filterProvince becomes the
                // default string and filterCity null.
                if (operator != null && TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                    filter.filterProvince = context.getString(R.string.contacts_filter_province_default);
                } else {
                    filter.filterProvince = province;
                }
                filter.filterCity = city;
            }
            // The listener gets the same filter instance that was passed to the constructor.
            listener.onFilterSelected(filter);
            dismiss();
        }
    }

    /**
     * Returns a new map with the location entries of the first attribution whose operator value
     * matches, in their stored order. An empty or unmatched value, or missing options, gives an
     * empty map. The lists inside are the same objects, not copies.
     */
    private LinkedHashMap<String, List<String>> findLocations(String operatorValue) {
        LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(operatorValue) || options == null || options.attribution_opt == null) {
            return map;
        }
        if (options.attribution_opt.size() > 0) {
            for (FilterOptionsModel.Attribution attribution : options.attribution_opt) {
                if (attribution != null && attribution.operator != null && operatorValue.equals(attribution.operator.value)) {
                    map.putAll(attribution.location);
                    break;
                }
            }
        }
        return map;
    }
}
