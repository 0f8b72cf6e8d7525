/*
 * Parses a paged diary list response into counters, a diary id, an open status, a "data" value and
 * a list of DiaryModel entries. Each entry in "list" is built by DiaryModel.parseData, and the
 * title and page count come from PagedDiaryModel.
 */
package com.main.life.diary.model;

import com.main.common.component.base.RxResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaryListModel extends PagedDiaryModel<DiaryListModel>  implements RxResult {

    private int count;
    int total;
    private int diaryId;
    private List<DiaryModel> diaryList;
    private int openStatus;
    private int data;

    public int getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(int diaryId) {
        this.diaryId = diaryId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Creates the list on first use, so it is never null. parseData appends to this same list.
     */
    public List<DiaryModel> getDiaryList() {
        if (diaryList == null) {
            diaryList = new ArrayList<>();
        }
        return diaryList;
    }

    /**
     * Throws JSONException if the raw response from getJson is not a JSON object. Entries are
     * appended, not replaced, so parsing twice into one instance duplicates them.
     */
    @Override
    protected void parseData(JSONObject json) throws JSONException {
        // "data" is read from the whole raw response, not from the parsed object
        setData(new JSONObject(getJson()).optInt("data"));
        setCount(json.optInt("count"));
        setTotal(json.optInt("total"));
        setDiaryId(json.optInt("diary_id"));
        setOpenStatus(json.optInt("open_status"));
        JSONArray jsonArray = json.optJSONArray("list");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                DiaryModel diaryModel = new DiaryModel();
                diaryModel.parseData(jsonObject);
                getDiaryList().add(diaryModel);
            }
        }
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
