/*
 * Holds one page of the task list, plus paging and quota counters, read from a JSON response.
 * parseFrom reads the counters first. It then turns each element of the tasks array into a
 * LixianTask and appends it to the tasks list.
 */
package com.main.disk.file.lixian.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LixianTaskPage {
    /**
     * Created once and only ever appended to, so calling parseFrom twice on the same page keeps
     * the earlier tasks as well. getTasks returns this same list, not a copy.
     */
    private ArrayList<LixianTask> tasks = new ArrayList<>();
    private int page;
    private int count;
    private int pageCount;
    private int pageRow;
    private int total;
    private int quota;

    public ArrayList<LixianTask> getTasks() {
        return tasks;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageRow(int pageRow) {
        this.pageRow = pageRow;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void parseFrom(JSONObject jsonObject) throws JSONException {
        setTotal(jsonObject.optInt("total"));
        setCount(jsonObject.optInt("count"));
        setPage(jsonObject.optInt("page"));
        setPageCount(jsonObject.optInt("page_count"));
        setPageRow(jsonObject.optInt("page_row"));
        setQuota(jsonObject.optInt("quota"));
        JSONArray jsonArray = jsonObject.optJSONArray("tasks");
        // A missing tasks array leaves the list unchanged. An element that is not an object makes
        // getJSONObject throw JSONException, which passes up to the caller.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject task_json = jsonArray.getJSONObject(i);
                LixianTask task = new LixianTask();
                task.parseFrom(task_json);
                getTasks().add(task);
            }
        }
    }
}
