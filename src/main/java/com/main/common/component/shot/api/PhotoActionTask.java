/*
 * Requests file-authorization status from the v2 endpoint named by
 * R.string.api_files_authorization and parses the reply into an AnalysisStatus. The constructor
 * flag decides both the body and the HTTP method: when true it adds action=agree to the inherited
 * store and start() sends POST; otherwise nothing is added and start() sends GET.
 */
package com.main.common.component.shot.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.smartalbum.model.AnalysisStatus;
import com.oblefen.androidclient.R;

/**
 * 文件授权请求，同意时以 POST 提交
 */
public class PhotoActionTask extends TaggedPresenter<AnalysisStatus> {
    /**
     * Only assigned in the constructor, so the method start() picks matches whether the
     * constructor stored action=agree.
     */
    private boolean post = false;

    @Override
    protected AnalysisStatus errorMessage(int what, String json) {
        return parseAuthorizationResponse(what, json);
    }

    @Override
    protected AnalysisStatus parseFailure(int what, String error) {
        return errorAuthorizationResponse(what, error);
    }

    public PhotoActionTask(Context context, boolean post) {
        super(context);
        this.post = post;
        if (post) {
            store.put("action", "agree");
        }
    }

    protected AnalysisStatus parseAuthorizationResponse(int what, String json) {
        return (AnalysisStatus) new AnalysisStatus().parseJson(json);
    }

    protected AnalysisStatus errorAuthorizationResponse(int what, String error) {
        return new AnalysisStatus(false, what, error);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(
                new int[]{R.string.api_files_authorization});
    }

    public void start() {
        super.request(post ? HttpMethod.Post : HttpMethod.Get);
    }
}
