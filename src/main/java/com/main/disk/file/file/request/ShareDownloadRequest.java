/*
 * Checks a share with a GET request that adds no parameters of its own, and maps the reply to a
 * ShareDetailModel. buildFailure sets only the message on a new model and leaves every other field
 * at its default.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.ShareDetailModel;
import com.oblefen.androidclient.R;

public final class ShareDownloadRequest extends BaseApiRequest {
  @Override
  public Object errorMessage(int errorCode, String errorMsg) {
    // The error text goes through parseBody and is parsed as a reply body.
    return this.parseBody(errorCode, errorMsg);
  }

  @Override
  public Object parseFailure(int code, String message) {
    return this.buildFailure(code, message);
  }

  @Override
  protected HttpMethod getHttpMethod() {
    return HttpMethod.Get;
  }

  protected ShareDetailModel parseBody(int code, String responseString) {
    // parseJson returns the base model type, so the result is cast to ShareDetailModel.
    BaseRxModel model = (new ShareDetailModel()).parseJson(responseString);

    return (ShareDetailModel)model;
  }

  protected ShareDetailModel buildFailure(int code, String msg) {
    ShareDetailModel model = new ShareDetailModel();
    model.setMessage(msg);
    return model;
  }

  @Override
  protected int getUrlResId() {
    return R.string.url_file_share_check;
  }

  public ShareDownloadRequest(Context context) {
    super(context);
  }


}
