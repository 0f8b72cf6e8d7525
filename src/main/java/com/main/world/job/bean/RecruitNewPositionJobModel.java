/*
 * Turns a response's data object into a three-level job category tree for a position setting
 * screen. It reads flat names from "level1", positional groups of id/name pairs from "level2", and
 * a map from each "level3" key to a group of id/name pairs. parseData builds each collection anew
 * and installs it through the setters, so a parse replaces earlier content even with an empty
 * collection. Getters never return null: a null field, including one set to null, becomes an empty
 * collection on first read, and the live collection is returned so caller edits stay in the model.
 * Every node at every level is a JobPositionModelItem, whose modeItemList holds its children.
 */
package com.main.world.job.bean;

import com.main.common.component.base.RxResult;
import com.main.partner.job.model.JobBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 职位设置
 */

public class RecruitNewPositionJobModel extends JobBaseModel implements RxResult {

    /**
     * Not touched by parseData; only its accessors read or write it.
     */
    private int count;
    /**
     * One entry per element of "level1", with only jobName set; jobId stays null.
     */
    private ArrayList<JobPositionModelItem> firstJobList;
    /**
     * Indexed like "level2": entry i holds the id/name pairs of element i in its modeItemList.
     */
    private ArrayList<JobPositionModelItem> secondJobList;
    /**
     * Keyed by the keys of "level3"; the key is not copied into the entry's own jobName or jobId.
     */
    private Map<String, JobPositionModelItem> ThirdJobList;

    public RecruitNewPositionJobModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    public RecruitNewPositionJobModel() {
        super();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<JobPositionModelItem> getFirstJobList() {
        // Creates and stores an empty list on first read, so the list returned is the one the
        // model keeps.
        if (firstJobList == null) {
            firstJobList = new ArrayList<>();
        }
        return firstJobList;
    }

    public void setFirstJobList(ArrayList<JobPositionModelItem> firstJobList) {
        this.firstJobList = firstJobList;
    }

    public ArrayList<JobPositionModelItem> getSecondJobList() {
        if (secondJobList == null) {
            secondJobList = new ArrayList<>();
        }
        return secondJobList;
    }

    public void setSecondJobList(ArrayList<JobPositionModelItem> secondJobList) {
        this.secondJobList = secondJobList;
    }

    public Map<String, JobPositionModelItem> getThirdJobList() {
        if (ThirdJobList == null) {
            ThirdJobList = new HashMap<>();
        }
        return ThirdJobList;
    }

    public void setThirdJobList(Map<String, JobPositionModelItem> thirdJobList) {
        ThirdJobList = thirdJobList;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null data object leaves all three collections as they were; any other object replaces
        // all three.
        if (data != null) {
            JSONArray firstJobJsonArray = data.optJSONArray("level1");
            ArrayList<JobPositionModelItem> firstJobItems = new ArrayList<JobPositionModelItem>();
            //职业类别
            if (firstJobJsonArray != null && firstJobJsonArray.length() > 0) {
                for (int i = 0; i < firstJobJsonArray.length(); i++) {
                    JobPositionModelItem firstJobItem = new JobPositionModelItem();
                    // optString turns a non-string element into its text, so ["Dev", 5] gives two
                    // entries named "Dev" and "5".
                    firstJobItem.setJobName(firstJobJsonArray.optString(i));
                    firstJobItems.add(firstJobItem);
                }
            }
            setFirstJobList(firstJobItems);
            //二级
            JSONArray secondJobJsonArray = data.optJSONArray("level2");
            ArrayList<JobPositionModelItem> secondJobItems = new ArrayList<>();
            if (secondJobJsonArray != null && secondJobJsonArray.length() > 0) {
                for (int i = 0; i < secondJobJsonArray.length(); i++) {
                    // A fresh child list per element keeps groups from sharing entries.
                    ArrayList<JobPositionModelItem> jobPositionModelItemArrayList = new ArrayList<>();
                    JobPositionModelItem secondJobItem = new JobPositionModelItem();
                    JSONObject jsonObject = secondJobJsonArray.optJSONObject(i);
                    // A non-object element still adds an entry, with no children, so positions
                    // stay aligned with "level2": for [{"11":"Dev"}, "x"] entry 1 has an empty
                    // modeItemList.
                    if (jsonObject != null) {
                        Iterator<?> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            JobPositionModelItem firstJobItem = new JobPositionModelItem();
                            // Each key becomes jobId and its value becomes jobName:
                            // {"11":"Dev","12":"QA"} yields (11, Dev) and (12, QA), in the order
                            // keys() yields them.
                            String str = "" + iterator.next();//获取对应存储的Key
                            firstJobItem.setJobName(jsonObject.optString(str));
                            firstJobItem.setJobId(str);
                            jobPositionModelItemArrayList.add(firstJobItem);
                        }
                        secondJobItem.setModeItemList(jobPositionModelItemArrayList);
                    }
                    secondJobItems.add(secondJobItem);
                }
            }
            setSecondJobList(secondJobItems);

            //三级
            JSONObject ThirdJobJsonObject = data.optJSONObject("level3");
            Map<String, JobPositionModelItem> thirdJobItems = new HashMap<>();
            if (ThirdJobJsonObject != null) {
                Iterator<String> thirdKeys = ThirdJobJsonObject.keys();
                while (thirdKeys.hasNext()) {
                    String thirdKey = thirdKeys.next();
                    ArrayList<JobPositionModelItem> jobPositionModelItemArrayList = new ArrayList<>();
                    JobPositionModelItem thirdJobPositionItem = new JobPositionModelItem();
                    // A value that is not an object still gets a map entry, with no children.
                    JSONObject thirdJobJSONObject = ThirdJobJsonObject.optJSONObject(thirdKey);
                    if (thirdJobJSONObject != null) {
                        Iterator<?> iterator = thirdJobJSONObject.keys();
                        while (iterator.hasNext()) {
                            JobPositionModelItem firstJobItem = new JobPositionModelItem();
                            String str = "" + iterator.next();//获取对应存储的Key
                            firstJobItem.setJobName(thirdJobJSONObject.optString(str));
                            firstJobItem.setJobId(str);
                            jobPositionModelItemArrayList.add(firstJobItem);
                        }
                        thirdJobPositionItem.setModeItemList(jobPositionModelItemArrayList);
                    }
                    // Keys of one JSONObject are distinct, so no put overwrites another:
                    // {"11":{"111":"Java"}} maps "11" to an entry whose one child is (111, Java).
                    thirdJobItems.put(thirdKey, thirdJobPositionItem);
                }
            }
            setThirdJobList(thirdJobItems);
        }
    }

    @Override
    protected void parseDataArray(JSONArray dataArray) {
        // Adds nothing to the inherited array handling; only parseData fills the three
        // collections.
        super.parseDataArray(dataArray);
    }

    /**
     * Node of the category tree, used for all three levels; nesting goes through modeItemList.
     */
    public static class JobPositionModelItem {
        private String jobName;
        private String jobId;
        /**
         * Never set by parsing, so it starts false and is left for selection code to toggle.
         */
        private boolean isSelected;
        private ArrayList<JobPositionModelItem> modeItemList;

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

        public ArrayList<JobPositionModelItem> getModeItemList() {
            if (modeItemList == null) {
                modeItemList = new ArrayList<>();
            }
            return modeItemList;
        }

        public void setModeItemList(ArrayList<JobPositionModelItem> modeItemList) {
            this.modeItemList = modeItemList;
        }

        /**
         * Sets name and id through the setters; the no-argument form leaves both null.
         */
        public JobPositionModelItem(String jobName,String jobId){
            setJobName(jobName);
            setJobId(jobId);
        }
        public JobPositionModelItem(){}
    }
}
