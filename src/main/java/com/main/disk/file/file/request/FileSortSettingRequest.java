/*
 * Posts a folder's sort preference and reports the outcome with fixed localized success or failure
 * text in place of the server's message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;

public class FileSortSettingRequest extends BaseApiRequest<BaseRxModel> {

    public FileSortSettingRequest(Context context, String fid,
                                  String user_order, int user_asc, boolean fc_mix) {
        super(context);
        store.putString("file_id", fid);
        store.putString("user_order", user_order);
        // user_asc is sent as its decimal string, for example 1 becomes "1".
        store.putString("user_asc", user_asc + "");
        // fc_mix is inverted on the way out: true sends 0 and false sends 1.
        store.putInt("fc_mix", !fc_mix ? 1 : 0);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_sort_setting;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected BaseRxModel errorMessage(int statusCode, String responseString) {

        BaseRxModel getModel = new BaseRxModel();
        getModel.parseJson(responseString);
        // Any parsed message is replaced by the success text, while the parsed state is kept as it
        // came from the body.
        getModel.setMessage(context.getString(R.string.file_sort_setting_success));
        return getModel;
    }

    @Override
    protected BaseRxModel parseFailure(int statusCode, String responseString) {
        // Builds a failed result from the status code and the failure text, ignoring the response
        // body.
        BaseRxModel errorModel = new BaseRxModel();
        errorModel.setCode(statusCode);
        errorModel.setMessage(context.getString(R.string.file_sort_setting_fail));
        errorModel.setState(false);
        return errorModel;
    }
}
