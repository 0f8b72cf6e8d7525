/*
 * Holds one job posting's details read from JSON in the constructor; every key uses an opt read,
 * so a missing key gives an empty string for text fields and 0 for numeric ones, and no value is
 * validated.
 */
package com.main.world.circle.model;

import org.json.JSONObject;

public class JobDetail {
    public int jobNumber = 0;
    public String department;
    public String areaId;
    public String title;
    public String address;
    public int workType = 0;
    public String groupId;
    public String authorId;
    public String pay;
    public String threadId;
    public int education = 0;
    public int workTime = 0;
    public int jobId = 0;

    /**
     * Needs a non-null object; ActiveJobPost calls this only when the nested object exists.
     */
    public JobDetail(JSONObject json) {
        jobNumber = json.optInt("job_number");
        department = json.optString("job_department");
        areaId = json.optString("area_id");
        title = json.optString("job_title");
        address = json.optString("address_details");
        workType = json.optInt("work_type");
        groupId = json.optString("gid");
        authorId = json.optString("author_id");
        pay = json.optString("job_pay");
        threadId = json.optString("tid");
        education = json.optInt("education");
        workTime = json.optInt("work_time");
        jobId = json.optInt("job_id");
    }
}
