/*
 * Parses a group list response into a total count and a list of LegendGroup entries, reading each
 * array element's fields with defaults.
 */
package com.main.world.legend.ui.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.world.legend.contract.LegendData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LegendGroupList extends BaseResponse implements LegendData {
  public int total;
  public List<LegendGroup> groups;

  @Override protected void parseData(JSONObject json) {
    // A null body leaves total at 0 and groups null, while any non-null body yields a non-null
    // list that may be empty.
    if (json == null) return;
    // total is read on its own and is never checked against the number of parsed groups.
    total = json.optInt("total", 0);
    groups = new ArrayList<>();

    final String JSON_LIST = "list";
    final String JSON_GROUP_ID = "gid";
    final String JSON_NAME = "name";
    final String JSON_DESC = "desc";
    final String JSON_AVATAR = "avatar";

    JSONArray list = json.optJSONArray(JSON_LIST);

    if (list != null) {
      for (int i = 0; i < list.length(); i++) {
        JSONObject group = list.optJSONObject(i);
        // Elements that are not JSON objects are skipped; for example, a list holding one object
        // and the number 5 yields one group.
        if (group == null) continue;

        // Missing fields fall back to defaults: gid becomes "0" and the other fields become empty
        // strings.
        groups.add(new LegendGroup(
            group.optString(JSON_GROUP_ID, "0"),
            group.optString(JSON_NAME, ""),
            group.optString(JSON_DESC, ""),
            group.optString(JSON_AVATAR, "")
        ));
      }
    }
  }
}
