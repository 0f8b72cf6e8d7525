/*
 * Holds a flat list of PositionModelItem entries and a count for a job position list screen.
 * parseData reads nothing from data, so both are filled only through setCount, setList, or by
 * adding to the list getList returns. getList never returns null: it creates and keeps an empty
 * list on first read.
 */
package com.main.world.job.bean;

import com.main.partner.job.model.JobBaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 职位列表
 */

public class RecruitNewPositionJobPositionModel extends JobBaseModel {

    /**
     * Set apart from the list; nothing keeps it equal to the list's size.
     */
    private int count;
    private ArrayList<PositionModelItem> managePositionList;

    public RecruitNewPositionJobPositionModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    public RecruitNewPositionJobPositionModel() {
        super();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<PositionModelItem> getList() {
        if (managePositionList == null) {
            managePositionList = new ArrayList<>();
        }
        return managePositionList;
    }

    public void setList(ArrayList<PositionModelItem> managePositionList) {
        this.managePositionList = managePositionList;
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected void parseDataArray(JSONArray dataArray) {
        // Passes the array to JobBaseModel unchanged.
        super.parseDataArray(dataArray);
    }

    /**
     * Same shape as JobPositionModelItem with an added jobParentName; children hang off
     * modeItemList, which is also created empty on first read.
     */
    public static class PositionModelItem {
        private String jobName;
        private String jobId;
        private String jobParentName;
        /**
         * Defaults to false; nothing in this class sets it.
         */
        private boolean isSelected;
        private ArrayList<PositionModelItem> modeItemList;

        public String getJobParentName() {
            return jobParentName;
        }

        public void setJobParentName(String jobParentName) {
            this.jobParentName = jobParentName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public ArrayList<PositionModelItem> getModeItemList() {
            if (modeItemList == null) {
                modeItemList = new ArrayList<>();
            }
            return modeItemList;
        }

        public void setModeItemList(ArrayList<PositionModelItem> modeItemList) {
            this.modeItemList = modeItemList;
        }
    }
}
