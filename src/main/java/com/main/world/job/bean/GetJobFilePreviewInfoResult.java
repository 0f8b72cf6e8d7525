package com.main.world.job.bean;

import com.main.life.note.model.AttachesModel;
import com.main.partner.user.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The preview of a job file: the url it is shown from, and the note attachment it belongs to once
 * the caller sets it.
 */
public class GetJobFilePreviewInfoResult extends BaseResponse {

    private String prewUrl;
    private AttachesModel.AttachesItem item;

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        prewUrl = data.optString("url");
    }

    public String getPrewUrl() {
        return prewUrl;
    }

    public AttachesModel.AttachesItem getItem() {
        return item;
    }

    public void setItem(AttachesModel.AttachesItem item) {
        this.item = item;
    }
}
