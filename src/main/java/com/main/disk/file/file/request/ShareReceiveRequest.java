/*
 * Posts the receipt of shared files and returns a PidModel that carries the cid given to the
 * constructor, whether or not the reply is parsed.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.PidModel;
import com.oblefen.androidclient.R;

/**
 * 接收分享的文件
 */
public final class ShareReceiveRequest extends BaseApiRequest<PidModel> {
    /**
     * Final and set once; both handlers copy it onto the model through setUnused.
     */
    private final String cid;

    public ShareReceiveRequest(Context context, String cid) {
        super(context);
        this.cid = cid;
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_share_receive;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected PidModel errorMessage(int statusCode, String responseString) {
        PidModel model = new PidModel();
        // cid is attached before parseJson runs; the cast then needs parseJson to return a
        // PidModel.
        model.setUnused(this.cid);
        BaseRxModel prim = model.parseJson(responseString);
        return (PidModel) prim;
    }

    @Override
    protected PidModel parseFailure(int statusCode, String responseString) {
        PidModel model = new PidModel();
        model.setUnused(this.cid);
        model.setMessage(responseString);
        return model;
    }
}
