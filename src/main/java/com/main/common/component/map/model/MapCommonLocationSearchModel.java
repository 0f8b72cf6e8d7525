package com.main.common.component.map.model;

import android.content.Context;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found for a keyword: "data" holds "count" (all there are) and "list" (this page).
 * Names and addresses are shown with the keyword highlighted.
 */
public class MapCommonLocationSearchModel extends MapCommonBaseModel {

    private Context context;
    private String keyword;
    private int totalCount;
    private final List<SearchResult> addresses = new ArrayList<>();

    public MapCommonLocationSearchModel(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    public MapCommonLocationSearchModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<SearchResult> getAddresses() {
        return addresses;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        totalCount = data.optInt("count");
        int color = context == null ? 0 : ContextCompat.getColor(context, R.color.common_keyword_highlight);
        parseJsonArray(data.optJSONArray("list"), json -> addresses.add(new SearchResult(json, keyword, color)));
    }

    /** One place found: name, address, position ("location" is "longitude,latitude"), picture, id. */
    public static class SearchResult {
        public String name;
        public String address;
        public String longitude;
        public String latitude;
        public String pic;
        public String mid;
        public String location;
        private transient SpannableString nameSpannable;
        private transient SpannableString addressSpannable;

        public SearchResult() {
        }

        SearchResult(JSONObject json, String keyword, int highlightColor) {
            name = json.optString("name");
            address = json.optString("address");
            longitude = json.optString("longitude");
            latitude = json.optString("latitude");
            pic = json.optString("pic");
            mid = json.optString("mid");
            location = json.optString("location");
            SearchHignlightModel highlight = new SearchHignlightModel();
            highlight.setSpannableString(name, keyword, highlightColor);
            nameSpannable = highlight.getSpannableString();
            highlight.setSpannableString(address, keyword, highlightColor);
            addressSpannable = highlight.getSpannableString();
        }

        public SpannableString getNameSpannable() {
            return nameSpannable != null ? nameSpannable : new SpannableString(name == null ? "" : name);
        }

        public SpannableString getAddressSpannable() {
            return addressSpannable != null ? addressSpannable : new SpannableString(address == null ? "" : address);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
