package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filters of the company list: industry, scale and company type. Each filter comes as an object of code to name, in the server's order.
 */
public class CompanyListFilterData extends BaseResponse implements RxResult {

    private final List<FilterBean> mIndustry = new ArrayList<>();
    private final List<FilterBean> mScale = new ArrayList<>();
    private final List<FilterBean> mType = new ArrayList<>();

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        parseFilter(data.optJSONObject("industry"), mIndustry);
        parseFilter(data.optJSONObject("scale"), mScale);
        parseFilter(data.optJSONObject("type"), mType);
    }

    private static void parseFilter(JSONObject filter, List<FilterBean> into) {
        if (filter == null) {
            return;
        }
        Iterator<String> keys = filter.keys();
        while (keys.hasNext()) {
            String code = keys.next();
            into.add(new FilterBean(code, filter.optString(code)));
        }
    }

    private static List<String> valuesOf(List<FilterBean> filters) {
        List<String> values = new ArrayList<>();
        for (FilterBean filter : filters) {
            values.add(filter.getValue());
        }
        return values;
    }

    public List<FilterBean> getmIndustry() {
        return mIndustry;
    }

    /** The names of the industry choices, in the order of {@link #getmIndustry()}. */
    public List<String> getIndustryValue() {
        return valuesOf(mIndustry);
    }

    public List<FilterBean> getmScale() {
        return mScale;
    }

    /** The names of the scale choices, in the order of {@link #getmScale()}. */
    public List<String> getScaleValue() {
        return valuesOf(mScale);
    }

    public List<FilterBean> getmType() {
        return mType;
    }

    /** The names of the type choices, in the order of {@link #getmType()}. */
    public List<String> getTypeValue() {
        return valuesOf(mType);
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    public static class FilterBean {
        private String code;
        private String value;

        public FilterBean(String code, String value) {
            this.code = code;
            this.value = value;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }
    }
}
