/*
 * Builds a two-level industry list from two parallel arrays: level1 holds top-level names, and
 * level2 holds, at the same index, an object mapping child codes to child names. Each top-level
 * entry gets its array index as its code, and initExperience then adds its children from the
 * matching level2 object. Results are appended to industryModels, so parsing twice duplicates
 * them.
 */
package com.main.world.job.bean;

import androidwheelview.dusunboy.github.com.library.data.b_2;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryListModel extends BaseResponse implements RxResult {

    List<IndustryModel> industryModels = new ArrayList<>();

    public List<IndustryModel> getIndustryModels() {
        return industryModels;
    }

    public void setIndustryModels(List<IndustryModel> industryModels) {
        this.industryModels = industryModels;
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        JSONArray level1 = data.optJSONArray("level1");
        JSONArray level2 = data.optJSONArray("level2");
        for (int i = 0; i < level1.length(); i++) {
            IndustryModel industryModel = new IndustryModel();
            industryModel.setName(level1.optString(i));
            // The code is the position, so the third level1 name gets code "2".
            industryModel.setCode(String.valueOf(i));
            // getJSONObject throws JSONException when level2 has no object at i, and parseData
            // lets it propagate, so level2 needs at least as many entries as level1.
            initExperience(level2.getJSONObject(i), industryModel);
            industryModels.add(industryModel);
        }
    }

    private void initExperience(JSONObject object, IndustryModel industryModel) {
        Iterator<String> it = object.keys();
        String value;
        while (it.hasNext()) {
            String key = it.next();
            try {
                // If the value cannot be read as a string, the child is still added with a null
                // name.
                value = object.getString(key);
            } catch (JSONException e) {
                value = null;
                e.printStackTrace();
            }

            // 打印出key-value格式
            System.out.println("key: " + key + ",value:" + value);
            // Note the constructor order (value, key): the JSON value becomes the child's name and
            // the key its code.
            industryModel.getIndustryModels().add(new IndustryModel.IndustryBean(value, key));
        }
    }

    public static class IndustryModel extends b_2 {

        List<IndustryBean> industryModels = new ArrayList<>();

        public List<IndustryBean> getIndustryModels() {
            return industryModels;
        }

        public void setIndustryModels(List<IndustryBean> industryModels) {
            this.industryModels = industryModels;
        }

        public static class IndustryBean extends b_2 {

            public IndustryBean(String value, String key) {
                setName(value);
                setCode(key);
            }
        }
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
