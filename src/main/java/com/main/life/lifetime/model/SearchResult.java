package com.main.life.lifetime.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of diary search results: the entries of "list" as DiaryItem objects and the total count.
 */
public class SearchResult extends LifetimeDataBase {
  private int total;
  private List<DiaryItem> list = new ArrayList<>();

  @Override protected void parseData(JSONObject dataObj) {
    if (dataObj != null) {
      total = dataObj.optInt("count");
      JSONArray array = dataObj.optJSONArray("list");
      if (array != null) {
        for (int i = 0; i < array.length(); i++) {
          JSONObject item = array.optJSONObject(i);
          if (item != null) {
            list.add(new DiaryItem(item));
          }
        }
      }
    }
  }

  public int getTotal() {
    return total;
  }

  public List<DiaryItem> getList() {
    return list;
  }
}
