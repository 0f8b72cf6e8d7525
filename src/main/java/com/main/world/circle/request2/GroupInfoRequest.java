/*
 * Fetches a group's info with a GET through loadGroupInfo. Reply text is parsed as JSON into a
 * CircleInfoModel. Failures become CircleInfoModel(false, state, response).
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleInfoModel;

public class GroupInfoRequest extends CircleBaseRequest {
    @Override
    protected Object errorMessage(int state, String response) {
        return parseModel(state, response);
    }

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    public GroupInfoRequest(Context context) {
        super(context);
    }


    protected CircleInfoModel parseModel(int state, String response) {
        return (CircleInfoModel) new CircleInfoModel().parseJson(response);
    }

    protected CircleInfoModel errorModel(int state, String response) {
        return new CircleInfoModel(false, state, response);

    }

    /**
     * Fills c, m and gid just before sending, so a repeated call overwrites the previous gid and
     * fires a new GET.
     */
    public void loadGroupInfo(String gid) {
        store.put("m", "get_info");
        store.put("c", "group ");
        store.put("gid", gid);
        request(HttpMethod.Get);
    }

}
