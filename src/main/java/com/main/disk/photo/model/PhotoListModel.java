/*
 * Response carrying time buckets and total photo and video counts; parseData reads nothing, so
 * callers fill all of it afterwards.
 */
package com.main.disk.photo.model;

import com.main.common.component.base.MVP.BaseResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoListModel extends BaseResponse {

    /**
     * Created up front and public, so callers add buckets directly and the list starts empty
     * rather than null.
     */
    public ArrayList<PhotoBackupCountModel> photoTimeCountList = new ArrayList<>();
    private int totalCount;
    private int totalVideoCount;

    @Override
    public String toString() {
        return "PhotoListModel{" +
                "photoTimeCountList=" + photoTimeCountList +
                '}';
    }


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalVideoCount() {
        return totalVideoCount;
    }

    public void setTotalVideoCount(int totalVideoCount) {
        this.totalVideoCount = totalVideoCount;
    }


    @Override
    protected void parseData(JSONObject json) {

    }
}
