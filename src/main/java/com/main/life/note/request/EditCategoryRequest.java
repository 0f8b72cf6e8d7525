/*
 * Posts ac=edit_cate with a category name and id, so one request serves both creating and
 * renaming. errorMessage fills in the name that was sent and marks the result as an add or an
 * edit, depending on whether an id was given.
 */
package com.main.life.note.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.NoteCategoryModel;

public class EditCategoryRequest extends BaseNoteRequest<NoteCategoryModel> {

    private String categoryName;
    private String categoryId;

    public EditCategoryRequest(Context context,String categoryId, String categoryName) {
        super(context);
        store.put("ac", "edit_cate");
        store.put("cname", categoryName);
        store.put("cid", categoryId);
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }

    @Override
        protected NoteCategoryModel errorMessage(int responseCode, String responseData) {
            NoteCategoryModel model = new NoteCategoryModel();
            model.parseJson(responseData);
            model.setCategoryName(categoryName);
            // With cid "" the result has addAction true and keeps whatever id the reply parsed;
            // with cid "12" it has addAction false and its id is set to "12".
            if(!TextUtils.isEmpty(categoryId)){//如果本地传递
                model.setCategoryId(categoryId);//保存本地
                model.setAddAction(false);
            }else {
                model.setAddAction(true);
            }
            return model;
        }

    @Override
    protected NoteCategoryModel parseFailure(int responseCode, String responseData) {
        NoteCategoryModel model = new NoteCategoryModel();
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
