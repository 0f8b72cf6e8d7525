/*
 * Posts ac=del_cate with the category id as cid. The id is kept so that a parsed reply comes back
 * tagged with the category it concerns.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteCategoryModel;

public class DeleteCategoryRequest extends BaseNoteRequest<NoteCategoryModel> {

    private String categoryId;

    public DeleteCategoryRequest(Context context,String categoryId) {
        super(context);
        store.put("ac", "del_cate");
        store.put("cid", categoryId);
        this.categoryId=categoryId;
    }

    @Override
    protected NoteCategoryModel errorMessage(int responseCode, String responseData) {
        // The reply's state tells whether the server deleted the category.
        NoteCategoryModel model = new NoteCategoryModel();
        model.parseJson(responseData);
        // Set after parsing, so the requested id replaces any id the parse wrote.
        model.setCategoryId(categoryId);
        return model;
    }

    @Override
    protected NoteCategoryModel parseFailure(int responseCode, String responseData) {
        NoteCategoryModel model = new NoteCategoryModel();
        // The failure result carries only the message, not the category id.
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
