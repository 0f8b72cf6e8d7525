/*
 * Handles the page's requests to choose an address for one of two fields, or an industry. Each
 * method parses the page's current value from a JSON string, seeds the activity's shared city or
 * industry field and a parent name from it, and then opens a choice dialog. The pick is stored
 * back in the same field, and its code is sent to the page through the callback name given as the
 * first argument. The two address methods differ only in their dialog tag.
 */
package com.main.world.job.activity;

import android.text.TextUtils;

import androidwheelview.dusunboy.github.com.library.data.CityModel;

import com.main.world.circle.activity.RecruitViewPagerDialogListener;
import com.main.world.job.bean.IndustryListModel;
import com.main.world.job.fragment.ChoiceAddressDialog;
import com.main.world.job.fragment.ChoiceIndustryDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ResumeChoiceDialogListener implements RecruitViewPagerDialogListener {
    final EditResumeActivity activity;
    
    ResumeChoiceDialogListener(final EditResumeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void openResidenceAddress(final String str, final String s) {
        // Cleared first, so a value without both id and name opens the dialog with no city
        // preselected instead of reusing the last pick.
        this.activity.city = null;
        String provinceName = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("name") && jsonObject.has("id")) {
                    final CityModel city = new CityModel();
                    city.setCode(jsonObject.optString("id"));
                    city.setName(jsonObject.optString("name"));
                    this.activity.city = city;
                }
                if (jsonObject.has("province_name") && jsonObject.has("province_id")) {
                    // The dialog receives the province by name, but the key check also requires
                    // province_id. An empty name is passed when either key is missing.
                    provinceName = jsonObject.optString("province_name");
                }
            }
            catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        // provinceList comes from the raw resource loaded in the activity's initViews. The picked
        // city code is sent as a single-quoted JavaScript argument, so a city with code 110100
        // becomes callback('110100').
        ChoiceAddressDialog.newInstance(this.activity.provinceList, provinceName, this.activity.city, (provinceModel, cityModel) -> {
            this.activity.city = cityModel;
            this.activity.loadJs(str + "('" + cityModel.getCode() + "')");
        }).show(this.activity.getSupportFragmentManager(), "Residence");
    }
    
    @Override
    public void openOriginAddress(final String str, final String s) {
        this.activity.city = null;
        String provinceName = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("name") && jsonObject.has("id")) {
                    final CityModel city = new CityModel();
                    city.setCode(jsonObject.optString("id"));
                    city.setName(jsonObject.optString("name"));
                    this.activity.city = city;
                }
                if (jsonObject.has("province_name") && jsonObject.has("province_id")) {
                    provinceName = jsonObject.optString("province_name");
                }
            }
            catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        ChoiceAddressDialog.newInstance(this.activity.provinceList, provinceName, this.activity.city, (provinceModel, cityModel) -> {
            this.activity.city = cityModel;
            this.activity.loadJs(str + "('" + cityModel.getCode() + "')");
        }).show(this.activity.getSupportFragmentManager(), "Origin");
    }
    
    @Override
    public void openIndustry(final String str, final String s) {
        // Unlike the address methods, industry is not reset first. When s is empty or lacks id or
        // name, the last chosen industry stays preselected.
        String parentName = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                final JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("name") && jsonObject.has("id")) {
                    final IndustryListModel.IndustryModel.IndustryBean industry = new IndustryListModel.IndustryModel.IndustryBean(jsonObject.optString("name"), jsonObject.optString("id"));
                    this.activity.industry = industry;
                }
                if (jsonObject.has("parent_name")) {
                    parentName = jsonObject.optString("parent_name");
                }
            }
            catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        // industryList is filled by EditResumeViewCallback.showIndustryList once the presenter
        // answers, so it can still be null when the dialog opens.
        ChoiceIndustryDialog.newInstance(this.activity.industryList, parentName, this.activity.industry, (industryModel, industryBean) -> {
            this.activity.industry = industryBean;
            this.activity.loadJs(str + "('" + industryBean.getCode() + "')");
        }).show(this.activity.getSupportFragmentManager(), "Industry");
    }
}
