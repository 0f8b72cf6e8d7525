/*
 * Saves a circle's settings by posting form fields and reads the reply into CircleSaveResult.
 * requestSetting must run first, because it keeps the submitted model that the errorMessage hook
 * builds its result around. parseFailure wraps the code and raw body in an unsuccessful result.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleFormParams;
import com.main.world.circle.model.CircleSaveResult;

public class SettingRequest extends CircleBaseRequest {
    private CircleFormParams requestModel;

    public SettingRequest(Context context) {
        super(context);
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return parseModel(code, response);
    }

    @Override
    protected Object parseFailure(int code, String response) {
        return buildModel(code, response);
    }

    protected CircleSaveResult parseModel(int code, String response) {
        return (CircleSaveResult) new CircleSaveResult(requestModel).parseJson(response);
    }

    protected CircleSaveResult buildModel(int code, String response) {
        return new CircleSaveResult(false, code, response);
    }

    public void requestSetting(String groupId, CircleFormParams requestModel) {
        this.requestModel = requestModel;

        // Replacing the whole store drops any earlier entries. The routing keys and gid are added
        // after the form fields.
        this.store = requestModel.toFormParams();
        store.put("c", "misc");
        store.put("m", "q_setting");
        store.put("gid", groupId);

        super.request(HttpMethod.Post);
    }
}
