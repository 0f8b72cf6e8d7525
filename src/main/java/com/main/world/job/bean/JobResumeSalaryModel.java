package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The salary choices of the resume's job intention. Each filter comes as an object of code to name, in the server's order.
 */
public class JobResumeSalaryModel extends BaseResponse implements RxResult {

    private final List<FilterBean> mSalary = new ArrayList<>();

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        parseFilter(data.optJSONObject("salary"), mSalary);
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

    public List<FilterBean> getmSalary() {
        return mSalary;
    }

    /** The names of the salary choices, in the order of {@link #getmSalary()}. */
    public List<String> getSalaryValue() {
        return valuesOf(mSalary);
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
