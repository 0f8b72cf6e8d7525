package com.main.world.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

/**
 * 嵌在 ChoiceDialogFragment 里的滚轮。type 4 为省、市、区三级联动，数据取自 R.raw.location；
 * data 为当前值（名称以空格分隔，如 "广东 深圳 南山"），能对上的层级会预先选中。
 */
public class InsideWheelViewDialogFragment extends Fragment {

    public static final int TYPE_LOCATION = 4;

    private int type;
    private String data;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<ProvinceModel> provinces = new ArrayList<>();

    public static InsideWheelViewDialogFragment newInstance(int type, String data) {
        InsideWheelViewDialogFragment fragment = new InsideWheelViewDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            data = getArguments().getString("data");
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(getContext());
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setWrapSelectorWheel(false);
            root.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (type == TYPE_LOCATION) {
            loadLocations();
        }
        return root;
    }

    private void loadLocations() {
        try {
            provinces = new ProvinceListModel(AppUtils.readRawResource(getContext(), R.raw.location)).a();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] names = TextUtils.isEmpty(data) ? new String[0] : data.trim().split("\\s+");
        setValues(pickers[0], provinceNames(), names.length > 0 ? names[0] : null);
        pickers[0].setOnValueChangedListener((picker, oldVal, newVal) -> onProvinceChanged(null, null));
        pickers[1].setOnValueChangedListener((picker, oldVal, newVal) -> onCityChanged(null));
        onProvinceChanged(names.length > 1 ? names[1] : null, names.length > 2 ? names[2] : null);
    }

    private void onProvinceChanged(String cityName, String districtName) {
        setValues(pickers[1], cityNames(), cityName);
        onCityChanged(districtName);
    }

    private void onCityChanged(String districtName) {
        setValues(pickers[2], districtNames(), districtName);
    }

    /**
     * Shows the names on the picker (hidden when there are none) and selects the given name, or
     * the first one when it is not among them.
     */
    private static void setValues(NumberPicker picker, List<String> names, String selected) {
        picker.setDisplayedValues(null);
        if (names.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        picker.setVisibility(View.VISIBLE);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        int index = selected == null ? -1 : names.indexOf(selected);
        picker.setValue(Math.max(index, 0));
    }

    private List<String> provinceNames() {
        List<String> names = new ArrayList<>();
        for (ProvinceModel province : provinces) {
            names.add(province.getName());
        }
        return names;
    }

    private List<CityModel> currentCities() {
        if (provinces.isEmpty()) {
            return new ArrayList<>();
        }
        return provinces.get(pickers[0].getValue()).a();
    }

    private List<String> cityNames() {
        List<String> names = new ArrayList<>();
        for (CityModel city : currentCities()) {
            names.add(city.getName());
        }
        return names;
    }

    private List<DistrictModel> currentDistricts() {
        List<CityModel> cities = currentCities();
        if (cities.isEmpty()) {
            return new ArrayList<>();
        }
        return cities.get(pickers[1].getValue()).a();
    }

    private List<String> districtNames() {
        List<String> names = new ArrayList<>();
        for (DistrictModel district : currentDistricts()) {
            names.add(district.getName());
        }
        return names;
    }

    /**
     * The selected position of each level that has entries, from the top level down.
     */
    public int[] getSelectedPositions() {
        int count = 0;
        for (NumberPicker picker : pickers) {
            if (picker == null || picker.getVisibility() != View.VISIBLE || picker.getDisplayedValues() == null) {
                break;
            }
            count++;
        }
        int[] positions = new int[count];
        for (int i = 0; i < count; i++) {
            positions[i] = pickers[i].getValue();
        }
        return positions;
    }

    /**
     * The selected names of the levels that have entries, joined with spaces.
     */
    public String getSelectedText() {
        StringBuilder text = new StringBuilder();
        int[] positions = getSelectedPositions();
        for (int i = 0; i < positions.length; i++) {
            if (i > 0) {
                text.append(' ');
            }
            text.append(pickers[i].getDisplayedValues()[positions[i]]);
        }
        return text.toString();
    }
}
