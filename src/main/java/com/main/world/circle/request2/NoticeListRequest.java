/*
 * Fetches the list through AbstractCircleRequest with caller params. Successful replies are parsed
 * by the CircleNewNoticeListModel constructor. Failures build an empty model whose state depends
 * only on the status code.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.world.circle.model.CircleNewNoticeListModel;
import com.melverel.net.model.RequestParams;

/**
 * 获得最新群消息
 *
 */
public class NoticeListRequest extends AbstractCircleRequest {

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    @Override
    protected Object parseSuccess(int state, String response) {
        return errorMessage(state, response);
    }

    public NoticeListRequest(RequestParams request, Context context) {
        super(request, context);
    }


    protected CircleNewNoticeListModel errorMessage(int state, String response) {
        // Parsing happens in the constructor from the raw response text.
        return new CircleNewNoticeListModel(response);
    }

    protected CircleNewNoticeListModel errorModel(int state, String response) {
        CircleNewNoticeListModel model = new CircleNewNoticeListModel();
        // State is true only for code 1. For example, 500 gives false, with the response text as
        // the error message.
        model.setState(state == 1);
        model.setErrorMessage(response);
        return model;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://circle.example/mapp/"});
    }
}
