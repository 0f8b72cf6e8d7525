/*
 * GETs the full category list with is_all=1, client=android and the general token from
 * SettingUtil, with setFromCache turned on. A reply's raw text is saved through
 * SettingUtil.setNoteCategory before parseJson2 turns it into the list model. Failures carry state
 * false, the raw text and the response code.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteCategoryListModel;
import com.oblefen.androidclient.network.SettingUtil;

public class GetCategoryListRequest extends BaseNoteRequest<NoteCategoryListModel> {
    public GetCategoryListRequest(Context context) {
        super(context);
        putString("ac", "get_category");
        putString("is_all", "1");
        putString("client", "android");
        putString("token", SettingUtil.getInstance2().getGeneralToken());
        setFromCache(true);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected NoteCategoryListModel errorMessage(int responseCode, String responseData) {
        // Saving comes before parsing, so the raw text is stored even if it does not parse.
        SettingUtil.getInstance2().setNoteCategory(responseData);
        return NoteCategoryListModel.parseJson2(responseData);
    }

    @Override
    protected NoteCategoryListModel parseFailure(int responseCode, String responseData) {
        NoteCategoryListModel model = new NoteCategoryListModel();
        model.setState(false);
        model.setMessage(responseData);
        model.setCode(responseCode);
        return model;
    }
}
