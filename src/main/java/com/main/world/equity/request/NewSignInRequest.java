/*
 * Request to a fixed address resolved through UrlUtils2 that goes out as a POST carrying a
 * time-stamped SHA-1 token, or as a GET with no parameters, depending on the constructor flag. The
 * response is deserialized into a NewSignInModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.HashUtils;
import com.main.common.utils.UrlUtils2;
import com.main.world.equity.bean.NewSignInModel;

/**
 * 新签到请求
 */
public class NewSignInRequest extends BaseEquityRequest<NewSignInModel> {

    /**
     * Chosen at construction and also read by getHttpMethod, so the token fields are stored
     * exactly when the request is a POST.
     */
    private boolean usePost;

    public NewSignInRequest(Context context, boolean usePost) {
        super(context);
        this.usePost = usePost;
        if (usePost) {
            String sign_key = "YOUR_SIGN_KEY";
            // Seconds since the epoch as text; the same value is hashed and stored so the two can
            // be matched.
            String sign_time = String.valueOf(System.currentTimeMillis() / 1000L);
            // The token is SHA-1 of the user id, the key and those seconds, joined by hyphens.
            String token = HashUtils.sha1(AccountManager2.getUserId() + "-" + sign_key + "-" + sign_time);
            store.putString("token_time", sign_time);
            store.putString("token", token);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return usePost ? HttpMethod.Post : HttpMethod.Get;
    }

    @Override
    protected NewSignInModel errorMessage(int code, String body) {
        return new com.google.gson.Gson().fromJson(body, NewSignInModel.class);
    }

    @Override
    protected NewSignInModel parseFailure(int code, String body) {
        // The failure model records state false, the code and the raw body as message.
        NewSignInModel model = new NewSignInModel();
        model.setState(false);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    /**
     * getApiPath is not used because this address replaces the joined base URL.
     */
    @Override
    public String getBaseUrl() {
        return UrlUtils2.resolveUrl("https://proapi.cloudsvc.example/android/2.0/user/points_sign");
    }

    @Override
    public String getApiPath() {
        return null;
    }
}
