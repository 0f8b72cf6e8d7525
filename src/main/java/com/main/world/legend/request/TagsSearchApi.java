/*
 * Searches tags by keyword, one page at a time. searchTags keeps the keyword, writes start, limit
 * and keyword into the request store, and sends a GET. Both result paths pass the kept keyword to
 * TagListModel.fromJson.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.TagListModel;
import com.oblefen.androidclient.R;

public class TagsSearchApi extends BaseLegendApi<TagListModel> {
    private String keyword;

    public TagsSearchApi(Context context) {
        super(context);
    }

    @Override
    protected TagListModel errorMessage(int what, String json) {
        return TagListModel.fromJson(json, keyword);
    }

    @Override
    protected TagListModel parseFailure(int what, String json) {
        return TagListModel.fromJson(json, keyword);
    }

    @Override
    public String getBaseUrl() {
        return buildUrl(R.string.home_tags_search);
    }

    public void searchTags(String keyword, int pageIndex, int limit) {
        // The keyword is stored before request runs, so the parsing for this search receives the
        // keyword that was just sent.
        this.keyword = keyword;
        store.putInt("start", pageIndex);
        store.putInt("limit", limit);
        store.putString("keyword", keyword);
        request(HttpMethod.Get);
    }
}
