/*
 * Parses a JSON reply carrying a status, a count and a "data" array into a list of GroupInfo
 * objects; this is the model CircleApi.getUserQuestions streams. parseJson does all the work and
 * returns this same instance, while the inherited parseData hook is left empty. A reply without a
 * "data" array leaves the group list null rather than empty.
 */
package com.main.world.circle.mvp.model;

import com.main.common.component.base.RxResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListResponse extends com.main.common.component.base.MVP.BaseResponse implements RxResult {

    private int count;
    private ArrayList<GroupInfo> groups;


    public GroupListResponse() {
    }

    public int getCount() {
        return count;
    }

    @Override
    public <M extends com.main.common.component.base.MVP.BaseResponse> M parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            try{
                // A numeric state of 1, or the string "1", maps to true; a boolean such as true
                // makes getInt throw, and the inner catch falls back to optBoolean.
                this.state = jsonObject.getInt("state") == 1;
            }catch (JSONException e){
                this.state = jsonObject.optBoolean("state");
            }
            this.errorCode = jsonObject.optInt("code");
            this.message = jsonObject.optString("message");

            this.count = jsonObject.optInt("count");

            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray != null) {
                parseGroups(jsonArray);
            }

        } catch (JSONException e) {
            // Reached when the body isn't valid JSON: state becomes false, code 0, and message a
            // localized parse-error text.
            this.state = false;
            this.errorCode = 0;
            this.message = DiskApplication.getInstance().getString(R.string.parse_exception_message);
        }

        return (M)this;
    }

    @Override
    public boolean isRxError() {
        // Always false, so this class never flags a result as an rx error.
        return false;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {

    }

    public GroupListResponse(boolean state, int code, String message) {

        super(state, code, message);
    }

    protected void parseGroups(JSONArray jsonArray) {

        // A new list replaces any earlier one on each parse, so parsing again does not append.
        this.groups = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.optJSONObject(index);
            GroupInfo group = new GroupInfo();
            group.parseData(jsonObject);
            groups.add(group);
        }
    }

    public ArrayList<GroupInfo> getGroups() {

        return groups;
    }
}
