/*
 * Base for requests whose URL is the host, "api/1.0", "/android/", "26.1.0" and the subclass path,
 * joined through ApiUrls.joinStrings. Unlike ContactApiRequest, it maps no parsing hooks, so each
 * subclass overrides getHttpMethod, errorMessage and parseFailure itself.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.RxResult;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.UrlUtils2;

/**
 * 主页名片相关接口基类
 */
public abstract class ContactVcardRequest<T extends RxResult> extends RxRequestPresenter<T> {

    public ContactVcardRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(
                new String[]{getApiHost(),
                        "api/1.0",
                        "/android/",
                        "26.1.0",
                        getApiPath()});
    }

    /**
     * @return 返回 API 域名
     */
    public String getApiHost() {
        // The fixed host goes through UrlUtils2.resolveUrl before use; subclasses may override
        // this method to change it.
        return UrlUtils2.resolveUrl("https://vcard.contacts.example/");
    }


    /**
     * @return 返回 API 地址
     */
    public abstract String getApiPath();
}
