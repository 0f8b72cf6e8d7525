/*
 * GET request that returns a TagCategoryListModel from one of two endpoints, chosen by a flag set
 * at construction: subject info or the custom subject list. The URL is built by ApiUrl.buildApiUrl
 * from the chosen string resource, and a failure comes back as a model with state false.
 */
package com.main.world.legend.home;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.world.legend.menu.ApiUrl;
import com.main.world.legend.model.TagCategoryListModel;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

public class SubjectListRequest extends RxRequestPresenter<TagCategoryListModel> {
    private boolean subjectInfo;                //true 请求专题信息, false 请求自定义专题列表

    public SubjectListRequest(RequestParams params, Context context, boolean subjectInfo) {
        super(params, context);
        this.subjectInfo = subjectInfo;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    /**
     * The flag is read on every call. For example, subjectInfo true resolves home_subject_info and
     * false resolves home_custom_subject_list, each through context.getString before the result is
     * passed to buildApiUrl.
     */
    @Override
    public String getBaseUrl() {
        return ApiUrl.buildApiUrl(context.getString(subjectInfo ? R.string.home_subject_info : R.string.home_custom_subject_list));
    }

    /**
     * Error text is parsed as if it were a normal response body.
     */
    @Override
    protected TagCategoryListModel errorMessage(int code, String msg) {
        return new TagCategoryListModel().parse(msg);
    }

    /**
     * A failure sets the code, the message and state false, so callers can tell it apart from a
     * successfully parsed result.
     */
    @Override
    protected TagCategoryListModel parseFailure(int code, String msg) {
        TagCategoryListModel model = new TagCategoryListModel();
        model.setCode(code);
        model.setMessage(msg);
        model.setState(false);
        return model;
    }
}
