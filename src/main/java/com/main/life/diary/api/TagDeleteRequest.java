/*
 * Deletes tags by name through the diary_tag_delete endpoint. It is built on AsyncResultPresenter
 * typed to TagViewList, so errorMessage and parseFailure return the model without a cast. No HTTP
 * method is chosen here, which leaves that to the parent class. The constructor sets a retry limit
 * of zero, adds the token and copies an indexed tag map into the parameters. Error code 42607001
 * posts the initial diary events at once.
 */
package com.main.life.diary.api;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.ApiUrls;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Map;

public class TagDeleteRequest extends AsyncResultPresenter<TagViewList> {

    @Override
    protected TagViewList errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected TagViewList parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public TagDeleteRequest(Context context, String[] tags) {
        super(context);
        setRetryLimit(0);
        String token = SettingUtil.getInstance2().getGeneralToken();
        store.putString("token", token);

        // Tag keys are built from the tags[ prefix and the ] suffix, and each map entry is then
        // copied into store as a string. Since the keys come from a Map, each key is written only
        // once.
        Map<String, String> paramsMap = DiaryUtils.buildIndexedMap("tags[", "]", tags);
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            store.putString(key, value);
        }
    }


    protected TagViewList parseResponse(int code, String response) {
        TagViewList data = new TagViewList();
        data.parseJson(response);
        if (data.getErrorCode() == 42607001) {
            DiaryEventPoster.postInitialEvents();
        }
        return data;
    }

    protected TagViewList buildFailure(int code, String error) {
        // A failure becomes a fresh TagViewList with the code, state false and the message.
        TagViewList baseModel = new TagViewList();
        baseModel.setErrorCode(code);
        baseModel.setState(false);
        baseModel.setMessage(error);
        return baseModel;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().calendarApiUrl(R.string.diary_tag_delete);
    }


}
