/*
 * Parses a response whose "data" array lists saved renaming rules into RenameRule objects, each
 * built from "rid", "user_id" and "rule_name" and then given its "rules" array to parse.
 */
package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RenameRuleList extends BaseRxModel {

    private List<RenameRule> ruleList;

    public List<RenameRule> getRuleList() {
        return ruleList;
    }

    @Override
    public void parseData(JSONObject obj) {
        // Rebuilt on every call; a missing or empty "data" array leaves an empty list, while
        // before any call the getter returns null.
        ruleList = new ArrayList<>();
        JSONArray list = obj.optJSONArray("data");
        if (list != null && list.length() > 0) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject ruleObj = list.optJSONObject(i);
                String rid = ruleObj.optString("rid");
                String uid = ruleObj.optString("user_id");
                String name = ruleObj.optString("rule_name");
                JSONArray rules = ruleObj.optJSONArray("rules");
                RenameRule rule = new RenameRule(uid, rid, name);
                rule.parseRules(rules);
                ruleList.add(rule);
            }
        }
    }
}
