package com.main.common.utils;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;
import androidwheelview.dusunboy.github.com.library.h;

import androidx.appcompat.app.AppCompatActivity;

import com.oblefen.androidclient.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom picker for province, city and district, hosted in a fragment inside the picker view.
 */
public class RegionSelector {

    Context context;
    com.e.a.a_2 pickerView;
    String title;
    h fragment;
    RegionSelectedListener listener;
    ProvinceListModel provinces = null;

    public RegionSelector(Context context) {
        // An Activity context is required, because fragment transactions run through it.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("RegionSelector must have a Activity Context!");
        }

        this.context = context;
        try {
            // On a JSON error provinces stays null, and the OK handler would then fail.
            provinces = new ProvinceListModel(AppUtils.readRawResource(this.context, R.raw.location));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        com.e.a.f_2 wrapper = new com.e.a.z(R.layout.layout_location_fragment_container);
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        wrapper.d(dimension, dimension, dimension, dimension);
        pickerView = com.e.a.a_2.a(context)
                .a(wrapper)
                .d(80)
                .c(R.color.float_back_color)
                .b(false)
                .a(true)
                .a((com.e.a.m) this::onPickerDismissed)
                .c();

        TextView tvTitle = (TextView) pickerView.a(R.id.time_header_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(context.getString(R.string.please_opt));
        pickerView.a(R.id.time_header_cancel).setOnClickListener(this::onCancelClicked);
        pickerView.a(R.id.time_header_ok).setOnClickListener(this::onOkClicked);
    }

    private void onPickerDismissed(com.e.a.a_2 pi) {
        detachFragment();
    }

    private void onCancelClicked(View v) {
        dismissPicker(false);
    }

    private void onOkClicked(View v) {
        // fragment is only set by show(), so OK must come after show().
        String returnValue = fragment.a();
        int[] nPos = fragment.b();
        String cityId = "";
        String countryId = "";

        List<ProvinceModel> listProvice = provinces.a();

        // nPos holds selected indices by level. Each lower level is read only when its index and
        // list exist.
        if (nPos.length > 0 && listProvice.size() > 0) {
            String provinceId = listProvice.get(nPos[0]).getCode();
            List<CityModel> listCity = listProvice.get(nPos[0]).a();

            if (nPos.length > 1 && listCity.size() > 0) {
                cityId = listCity.get(nPos[1]).getCode();
                List<DistrictModel> listCounty = listCity.get(nPos[1]).a();
                if (nPos.length > 2 && listCounty.size() > 0) {
                    countryId = listCounty.get(nPos[2]).getCode();
                }

            }

            if (!TextUtils.isEmpty(returnValue) && listener != null) {

                try {
                    // returnValue is space-separated as province, city, county. Missing parts
                    // become "".
                    String[] addInfo = returnValue.split(" "); //省 市 县
                    JSONObject json = new JSONObject();
                    json.put("provinceID", provinceId);
                    json.put("provinceName", addInfo.length > 0 ? addInfo[0] : "");
                    json.put("cityID", cityId);
                    json.put("cityName", addInfo.length > 1 ? addInfo[1] : "");
                    json.put("countryID", countryId);
                    json.put("countryName", addInfo.length > 2 ? addInfo[2] : "");
                    // The listener is called only when returnValue is non-empty.
                    listener.onRegionSelected(json.toString(), returnValue, cityId);
                } catch (JSONException e) {
                    com.common.log.Logger.e(e);
                }

            }
        }

        dismissPicker(false);
    }

    public void detachFragment() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets removal run even after the activity has saved its
            // state.
            ft.remove(fragment).commitAllowingStateLoss();
        }
    }

    private void dismissPicker(boolean delayed) {
        if (pickerView != null) {

            if (delayed) {
                pickerView.c();
            } else {
                if (pickerView.b()) {
                    pickerView.c();
                }
            }

            // After dismissal pickerView is null, so a RegionSelector instance cannot be shown
            // twice.
            pickerView = null;
        }
    }

    /**
     * A new fragment with 3 levels is created on every call.
     */
    public void show(String title, RegionSelectedListener listener) {
        this.title = title;
        fragment = h.a(3, this.title);
        this.listener = listener;
        pickerView.a();
        // The fragment is attached only for AppCompatActivity contexts.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.add(R.id.time_fragment, fragment).commitAllowingStateLoss();
        }
    }
}
