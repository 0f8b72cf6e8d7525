/*
 * Parses a company list response. Each object in the "list" array becomes a ContactsCompanyModel
 * appended to companyList, and the raw response object is kept so it can be returned as text.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.MVP.JsonObjectParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsCompanyListModel extends BaseResponse {

    private List<ContactsCompanyModel> companyList;
    private JSONObject jsonObject;

    public ContactsCompanyListModel() {

    }

    public ContactsCompanyListModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    public List<ContactsCompanyModel> getCompanyList() {
        // Created lazily, so the getter never returns null unless setCompanyList stored null.
        if (companyList == null) {
            companyList = new ArrayList<>();
        }
        return companyList;
    }

    public void setCompanyList(List<ContactsCompanyModel> companyList) {
        this.companyList = companyList;
    }

    @Override
    protected void parseData(JSONObject resJson) {
        // A null response leaves both the list and the stored JSON unchanged.
        if (resJson == null)
            return;
        jsonObject = resJson;

        JSONArray array = resJson.optJSONArray("list");
        parseJsonArray(array, new JsonObjectParser() {
            @Override
            public void parseJsonObject(JSONObject jsonObject) {
                ContactsCompanyModel companyModel = new ContactsCompanyModel(jsonObject);
                // Goes through getCompanyList so the list exists before the first add. Repeated
                // parses append to what is already there.
                getCompanyList().add(companyModel);
            }
        });

    }

    /**
     * Requires a successful parseData with non-null input first. Otherwise jsonObject is null and
     * toString throws NullPointerException.
     */
    public String getJsonObject() {
        return jsonObject.toString();
    }
}
