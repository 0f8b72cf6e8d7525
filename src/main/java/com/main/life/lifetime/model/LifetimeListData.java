/*
 * List response for the lifetime timeline. parseData reads a count, builds one LifeEntry per
 * element of the list array, and reads the manager flag. The formatter and the owner and options
 * flags given to this object are passed to every entry. setWithOptions must be called before
 * parsing, because both the entry construction and the calendar options read the flag at parse
 * time.
 */
package com.main.life.lifetime.model;

import com.main.life.calendar.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifetimeListData extends LifetimeDataBase {
  private int count;
  private boolean manager;

  private boolean withOptions = false;
  private int calendarLunar;
  private int calendarView;
  private List<LifeEntry> items = new ArrayList<>();
  private boolean isOwner;
  private DateFormatter calendarFormatter;

  public LifetimeListData(boolean isOwner) {
    this.isOwner = isOwner;
    this.calendarFormatter = new DateFormatter();
  }

  public void setWithOptions(boolean withOptions) {
    this.withOptions = withOptions;
  }

  /**
   * A null dataObj leaves all fields unchanged. Entries are appended without clearing, so parsing
   * twice into the same object accumulates items. count comes from the server and is not checked
   * against the number of entries built.
   */
  @Override protected void parseData(JSONObject dataObj) {
    if (dataObj != null) {
      count = dataObj.optInt("count");
      JSONArray array = dataObj.optJSONArray("list");
      if (array != null && array.length() > 0) {
        for (int i = 0; i < array.length(); i++) {
          items.add(new LifeEntry(calendarFormatter, array.optJSONObject(i), isOwner, withOptions));
        }
      }

      // Manager status is true only when is_manager equals 1.
      manager = dataObj.optInt("is_manager") == 1;

      // The calendar settings are read only when options were requested and the options object is present.
      if (withOptions && dataObj.optJSONObject("options") != null) {
        setCalendarLunar(dataObj.optJSONObject("options").optInt("calendar_lunar"));
        setCalendarView(dataObj.optJSONObject("options").optInt("calendar_view"));
      }
    }
  }

  public int getCount() {
    return count;
  }

  public boolean isManager() {
    return manager;
  }

  public List<LifeEntry> getItems() {
    return items;
  }

  public void setCalendarLunar(int calendarLunar) {
    this.calendarLunar = calendarLunar;
  }

  public void setCalendarView(int calendarView) {
    this.calendarView = calendarView;
  }
}
