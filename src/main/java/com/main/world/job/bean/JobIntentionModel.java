/*
 * Holds an expected job (type, industry, work type, city and pay range), each kept as a code
 * together with its display name. parseData fills them from the "info" object and takes only the
 * first city's name. The copy constructor and equals work together so a caller can snapshot a
 * model and later test whether any of its twelve fields changed. isRxError always reports no
 * error.
 */
package com.main.world.job.bean;

import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobIntentionModel extends BaseResponse implements RxResult {
    /**
     * These six hold codes or raw values; the six Name fields below hold the matching display
     * text.
     */
    private String jobTypeKey;
    private String expectIndustry;
    private int workType;
    private String expectCityCode;
    private String payMin;
    private String payMax;

    private String jobTypeName;
    private String expectIndustryName;
    private String workName;
    private String payMinName;
    private String payMaxName;
    private String expectCityName;

    public JobIntentionModel() {
    }

    /**
     * A field-by-field copy is enough for an independent snapshot, because the fields are Strings,
     * which are immutable, and one int.
     */
    public JobIntentionModel(JobIntentionModel copy) {
        jobTypeKey = copy.jobTypeKey;
        expectIndustry = copy.expectIndustry;
        workType = copy.workType;
        expectCityCode = copy.expectCityCode;
        payMin = copy.payMin;
        payMax = copy.payMax;
        jobTypeName = copy.jobTypeName;
        expectIndustryName = copy.expectIndustryName;
        workName = copy.workName;
        payMinName = copy.payMinName;
        payMaxName = copy.payMaxName;
        expectCityName = copy.expectCityName;
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        // A null data or a missing info object leaves every field unchanged, so a new instance
        // keeps nulls and 0.
        if (data != null) {
            JSONObject infoData = data.optJSONObject("info");
            if (infoData != null) {
                // optString returns "" for absent keys, so after parsing these are empty strings
                // rather than null, while expectCityName stays null when no city name is found.
                jobTypeKey = infoData.optString("job_type_key");
                expectIndustry = infoData.optString("expect_industry");
                // optInt gives 0 when work_type is absent or not numeric.
                workType = infoData.optInt("work_type");
                expectCityCode = infoData.optString("expect_city");
                payMin = infoData.optString("pay_min");
                payMax = infoData.optString("pay_max");

                jobTypeName = infoData.optString("job_type_name");
                expectIndustryName = infoData.optString("expect_industry_name");
                workName = infoData.optString("work_name");
                payMinName = infoData.optString("pay_min_name");
                payMaxName = infoData.optString("pay_max_name");
                // Expected shape: province code mapped to an array of city objects, for example
                // {"p1": [{"name": "A"}, {"name": "B"}]} yields "A".
                JSONObject cityNameJson = infoData.optJSONObject("expect_city_name");
                if (cityNameJson != null) {
                    JSONArray cityNameArray = null;
                    Iterator<String> cityIterator = cityNameJson.keys();
                    // 可能有多个省份，只取第一个就有
                    if (cityIterator.hasNext()) {
                        String cityCode = cityIterator.next();
                        // optJSONArray returns null when that value is not an array, and the name
                        // is then left unset.
                        cityNameArray = cityNameJson.optJSONArray(cityCode);
                    }
                    if (cityNameArray != null && cityNameArray.length() != 0) {
                        // getJSONObject and getString throw JSONException when the first element
                        // is not an object or lacks "name"; that leaves parseData with the earlier
                        // fields already assigned.
                        JSONObject cityJson = cityNameArray.getJSONObject(0);
                        if (cityJson != null) {
                            expectCityName = cityJson.getString("name");
                        }
                    }
                }

            }
        }
    }

    public String getJobTypeKey() {
        return jobTypeKey;
    }

    public void setJobTypeKey(String jobTypeKey) {
        this.jobTypeKey = jobTypeKey;
    }

    public String getExpectIndustry() {
        return expectIndustry;
    }

    public void setExpectIndustry(String expectIndustry) {
        this.expectIndustry = expectIndustry;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getExpectCityCode() {
        return expectCityCode;
    }

    public void setExpectCityCode(String expectCityCode) {
        this.expectCityCode = expectCityCode;
    }

    public String getPayMin() {
        return payMin;
    }

    public void setPayMin(String payMin) {
        this.payMin = payMin;
    }

    public String getPayMax() {
        return payMax;
    }

    public void setPayMax(String payMax) {
        this.payMax = payMax;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public void setJobTypeName(String jobTypeName) {
        this.jobTypeName = jobTypeName;
    }

    public String getExpectIndustryName() {
        return expectIndustryName;
    }

    public void setExpectIndustryName(String expectIndustryName) {
        this.expectIndustryName = expectIndustryName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getPayMinName() {
        return payMinName;
    }

    public void setPayMinName(String payMinName) {
        this.payMinName = payMinName;
    }

    public String getPayMaxName() {
        return payMaxName;
    }

    public void setPayMaxName(String payMaxName) {
        this.payMaxName = payMaxName;
    }

    public String getExpectCityName() {
        return expectCityName;
    }

    public void setExpectCityName(String expectCityName) {
        this.expectCityName = expectCityName;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JobIntentionModel that = (JobIntentionModel) o;

        // The int field is compared first; the eleven String fields follow, and every field must
        // match.
        if (workType != that.workType) return false;
        if (!TextUtils.equals(jobTypeKey, that.jobTypeKey)) return false;
        if (!TextUtils.equals(expectIndustry, that.expectIndustry)) return false;
        if (!TextUtils.equals(expectCityCode, that.expectCityCode)) return false;
        if (!TextUtils.equals(payMin, that.payMin)) return false;
        if (!TextUtils.equals(payMax, that.payMax)) return false;
        if (!TextUtils.equals(jobTypeName, that.jobTypeName)) return false;
        if (!TextUtils.equals(expectIndustryName, that.expectIndustryName)) return false;
        if (!TextUtils.equals(workName, that.workName)) return false;
        if (!TextUtils.equals(payMinName, that.payMinName)) return false;
        if (!TextUtils.equals(payMaxName, that.payMaxName)) return false;
        return TextUtils.equals(expectCityName, that.expectCityName);

    }

}
