/*
 * Turns a JSON object whose values are per-key records into a list of Communication entries, one
 * per key, each holding job, resume, author and company details plus an open flag. parseData
 * passes the data to initCommunication, which appends to the shared list, so parsing the same
 * instance twice adds the entries again rather than replacing them. The setter can swap in a whole
 * list instead. isRxError always reports no error.
 */
package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CanInitiateComunicationModel extends BaseResponse implements RxResult{

    /**
     * Starts empty and grows only by appending during parsing; entry order follows the iteration
     * order of data.keys().
     */
    private List<Communication> mCommunications = new ArrayList<>();

    public List<Communication> getCommunications() {
        return mCommunications;
    }

    public void setCommunications(
            List<Communication> communications) {
        mCommunications = communications;
    }

    @Override
    protected void parseData(JSONObject data) {
        initCommunication(data);
    }

    private void initCommunication(JSONObject data) {
        Iterator<String> iterator = data.keys();
        while (iterator.hasNext()) {
            // The key itself is not stored; it only selects the record to read.
            String key = iterator.next().toString();
            Communication communication = new Communication();
            JSONObject jsonObject= data.optJSONObject(key);
            // Each optInt or optString falls back to 0 or an empty string when the record lacks
            // that field, so an absent id reads as 0.
            communication.job_author_uid = jsonObject.optInt("job_author_uid");
            communication.job_id = jsonObject.optInt("job_id");
            communication.resume_id = jsonObject.optInt("resume_id");
            // Only the exact integer 1 counts as open: "communicate_open": 1 gives true, while 0,
            // 2 or a missing field give false.
            communication.isCommunicateOpen = jsonObject.optInt("communicate_open") == 1;
            communication.company_name = jsonObject.optString("company_name");
            communication.resume_type = jsonObject.optInt("resume_type");
            communication.job_author_name = jsonObject.optString("job_author_name");
            mCommunications.add(communication);
        }
    }

    /**
     * Flat record for one entry; its fields are package-private so initCommunication can assign
     * them directly. job_author_face is the one field parsing never fills, and it is reachable
     * only through its getter and setter.
     */
    public static class Communication {
        int job_author_uid;

        String company_name;
        int resume_type;
        String job_author_name;
        private String job_author_face;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        int job_id;
        int resume_id;

        boolean isCommunicateOpen;

        public int getJob_author_uid() {
            return job_author_uid;
        }

        public void setJob_author_uid(int job_author_uid) {
            this.job_author_uid = job_author_uid;
        }

        public String getJob_author_name() {
            return job_author_name;
        }

        public void setJob_author_name(String job_author_name) {
            this.job_author_name = job_author_name;
        }

        public String getJob_author_face() {
            return job_author_face;
        }

        public void setJob_author_face(String job_author_face) {
            this.job_author_face = job_author_face;
        }

        public int getJob_id() {
            return job_id;
        }

        public void setJob_id(int job_id) {
            this.job_id = job_id;
        }

        public int getResume_id() {
            return resume_id;
        }

        public void setResume_id(int resume_id) {
            this.resume_id = resume_id;
        }

        public boolean isCommunicateOpen() {
            return isCommunicateOpen;
        }

        public void setCommunicateOpen(boolean communicateOpen) {
            isCommunicateOpen = communicateOpen;
        }

        public int getResume_type() {
            return resume_type;
        }

        public void setResume_type(int resume_type) {
            this.resume_type = resume_type;
        }
    }
    @Override
    public boolean isRxError() {
        return false;
    }
}
