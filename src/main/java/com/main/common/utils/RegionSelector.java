/*
 * Shows a bottom sheet with a three-level province, city and district wheel and reports the chosen
 * region. The constructor loads region data from a raw resource and builds the dialog once. show()
 * creates a new wheel fragment and adds it to the dialog, and any dismissal removes it again. OK
 * builds the ids by index from the loaded data and the names from the fragment's text, then calls
 * the listener.
 */
package com.main.common.utils;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;
import androidwheelview.dusunboy.github.com.library.h;

import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.oblefen.androidclient.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionSelector {

    /**
     * Must be an Activity, which the constructor enforces, because fragment transactions run
     * through it.
     */
    Context context;
    DialogPlus pickerView;
    String title;
    h fragment;
    RegionSelectedListener listener;
    /**
     * Parsed once per selector from R.raw.location.
     */
    ProvinceListModel provinces = null;

    public RegionSelector(Context context) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("RegionSelector must have a Activity Context!");
        }

        this.context = context;
        try {
            provinces = new ProvinceListModel(AppUtils.readRawResource(this.context, R.raw.location));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Holder wrapper = new ViewHolder(R.layout.layout_location_fragment_container);
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        // The dialog is cancelable, so a tap outside or the back key also fires the dismiss
        // listener, which detaches the fragment.
        pickerView = DialogPlus.newDialog(context)
                .setContentHolder(wrapper)
                .setPadding(dimension, dimension, dimension, dimension)
                .setGravity(Gravity.BOTTOM)
                .setBackgroundColorResId(R.color.float_back_color)
                .setExpanded(false)
                .setCancelable(true)
                .setOnDismissListener((OnDismissListener) this::onPickerDismissed)
                .create();

        TextView tvTitle = (TextView) pickerView.findViewById(R.id.time_header_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(context.getString(R.string.please_opt));
        pickerView.findViewById(R.id.time_header_cancel).setOnClickListener(this::onCancelClicked);
        pickerView.findViewById(R.id.time_header_ok).setOnClickListener(this::onOkClicked);
    }

    /**
     * Every dismissal, whether by OK, cancel or an outside tap, removes the fragment so that the
     * next show() can add a fresh one.
     */
    private void onPickerDismissed(DialogPlus pi) {
        detachFragment();
    }

    private void onCancelClicked(View v) {
        dismissPicker(false);
    }

    private void onOkClicked(View v) {
        // returnValue is the fragment's text, split below on spaces into province, city and
        // district names; nPos holds the selected index for each level.
        String returnValue = fragment.a();
        int[] nPos = fragment.b();
        String cityId = "";
        String countryId = "";

        List<ProvinceModel> listProvice = provinces.a();

        // Each level is read only when the position array reaches that level and the list at that
        // level is non-empty; otherwise cityId and countryId stay "".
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

            // For example, with returnValue "A B" the JSON gets provinceName "A", cityName "B" and
            // an empty countryName.
            if (!TextUtils.isEmpty(returnValue) && listener != null) {

                try {
                    String[] addInfo = returnValue.split(" "); //省 市 县
                    JSONObject json = new JSONObject();
                    json.put("provinceID", provinceId);
                    json.put("provinceName", addInfo.length > 0 ? addInfo[0] : "");
                    json.put("cityID", cityId);
                    json.put("cityName", addInfo.length > 1 ? addInfo[1] : "");
                    json.put("countryID", countryId);
                    json.put("countryName", addInfo.length > 2 ? addInfo[2] : "");
                    listener.onRegionSelected(json.toString(), returnValue, cityId);
                } catch (JSONException e) {
                    com.common.log.Logger.e(e);
                }

            }
        }

        // Dismissal runs whether or not a region was reported.
        dismissPicker(false);
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state.
     */
    public void detachFragment() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * delayed true dismisses unconditionally, while false dismisses only when the dialog is
     * showing.
     */
    private void dismissPicker(boolean delayed) {
        if (pickerView != null) {

            if (delayed) {
                pickerView.dismiss();
            } else {
                if (pickerView.isShowing()) {
                    pickerView.dismiss();
                }
            }
        }
    }

    /**
     * Each call replaces the fragment and the listener. The fragment is added only when the
     * context is an AppCompatActivity, while detachFragment accepts any Activity.
     */
    public void show(String title, RegionSelectedListener listener) {
        this.title = title;
        fragment = h.a(3, this.title);
        this.listener = listener;
        pickerView.show();
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.add(R.id.time_fragment, fragment).commitAllowingStateLoss();
        }
    }
}
