/*
 * Searches users by keyword in pages of 15 and sends a GET. errorMessage copies a non-empty
 * keyword into the UserListModel before parsing. parseFailure only parses the body.
 */
package com.main.world.legend.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.UserListModel;
import com.oblefen.androidclient.R;

/**
 * 用户搜索
 */

public class UserSearchApi extends BaseLegendApi<UserListModel> {
    private String keyword;

    public UserSearchApi(Context context) {
        super(context);
    }

    @Override
    protected UserListModel errorMessage(int what, String json) {
        UserListModel model = new UserListModel();
        if (!TextUtils.isEmpty(keyword)) {
            model.setKeyword(keyword);
        }
        model.parseJson(json);
        return model;
    }

    @Override
    protected UserListModel parseFailure(int what, String json) {
        UserListModel model = new UserListModel();
        model.parseJson(json);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_search_user_api);
    }

    public void searchUsers(int pageIndex, String keywordStr) {
        // A pageIndex of 0 or below sends no start parameter at all, so the first page, index 0,
        // is requested without it.
        if (pageIndex > 0)
            store.putInt("start", pageIndex);
        this.keyword = keywordStr;
        store.putString("keyword", this.keyword);
        // The page size is fixed at 15 here, whereas the other search requests take the limit as
        // an argument.
        store.putInt("limit", 15);
        super.request(HttpMethod.Get);
    }
}
