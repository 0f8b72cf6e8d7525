/*
 * Request for the similar-photo list endpoint. Both overridden hooks, errorMessage and
 * parseFailure, parse the raw text into a fresh AnalysisProgressModel. The URL comes from the
 * ApiUrls v2 builder with the photo_similar_list string resource, and the caller supplies the
 * parameters and HTTP method.
 */
package com.main.disk.smartalbum.request2;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.smartalbum.model.AnalysisProgressModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class SimilarPhotoListRequest extends TaggedPresenter<AnalysisProgressModel> {
    @Override
    protected AnalysisProgressModel errorMessage(int state, String result) {
        return parseSimilarListResponse(state, result);
    }

    @Override
    protected AnalysisProgressModel parseFailure(int state, String resultJson) {
        return parseSimilarListJson(state, resultJson);
    }

    public SimilarPhotoListRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.photo_similar_list);
    }

    /**
     * The state argument is ignored, so the result depends only on the text. The cast relies on
     * parseJson returning an AnalysisProgressModel.
     */
    protected AnalysisProgressModel parseSimilarListResponse(int state, String response) {
        AnalysisProgressModel apiModel = new AnalysisProgressModel();
        return (AnalysisProgressModel) apiModel.parseJson(response);
    }

    protected AnalysisProgressModel parseSimilarListJson(int state, String result) {
        AnalysisProgressModel apiModel = new AnalysisProgressModel();
        return (AnalysisProgressModel) apiModel.parseJson(result);
    }
}
