package com.main.life.calendar.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response of the life file lookup: the attachments found for the asked date.
 */
public class CalendarEventModel extends CalendarBaseResponse {
    private final ArrayList<CalendarAttachment> fileList = new ArrayList<>();

    public CalendarEventModel() {
        super();
    }

    public CalendarEventModel(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONArray list = json.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    fileList.add(new CalendarAttachment().parseJson(item));
                }
            }
        }
    }

    public ArrayList<CalendarAttachment> getFileList() {
        return fileList;
    }
}
