/*
 * Loads the product list with a GET to the buyspace action on the vip host and builds a
 * ProductListModel from it. Before building the model, it saves the raw reply to SettingUtil. Text
 * given to errorMessage follows the same path, including the save. A failure given to parseFailure
 * becomes a model holding only the message.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.oblefen.androidclient.network.SettingUtil;

import org.jetbrains.annotations.NotNull;

public final class ProductListRequest2 extends RxRequestPresenter {

    public ProductListRequest2(@NotNull Context context) {
        super(context);
        // renewal_service is always sent as 6, and it is the only parameter this class adds.
        store.putInt("renewal_service", 6);
        // Cache-only and encryption are both switched off before the request is sent.
        setCacheOnly(false);
        setUseEncryption(false);
    }

    @NotNull
    @Override
    public Object errorMessage(int errorCode, @NotNull String errorString) {
        return this.parseResponse(errorCode, errorString);
    }

    @NotNull
    @Override
    public Object parseFailure(int errorCode, @NotNull String errorString) {
        return this.parseError(errorCode, errorString);
    }

    @NotNull
    protected ProductListModel parseResponse(int errorCode, @NotNull String responseString) {
        // The raw text is saved before ProductListModel.build runs, so it is stored even if the
        // build fails. Because errorMessage also routes here, error bodies are saved as well.
        SettingUtil.getInstance().setVipProductListJson(responseString);
        ProductListModel build = ProductListModel.build(responseString);
        return build;
    }

    @NotNull
    protected ProductListModel parseError(int errorCode, @NotNull String errorString) {
        // Only the message is set, and all other fields keep their defaults.
        ProductListModel productListModel = new ProductListModel();
        productListModel.setMessage(errorString);
        return productListModel;
    }

    @NotNull
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // A true isFeatureDisabledTwo gives the plain-http service-rc host and false gives the
        // https vip host; both are joined with the same buyspace query.
        String joinStrings =
                ApiUrls.getInstance().joinStrings(SettingUtil.getInstance().isFeatureDisabledTwo() ? "http://vip.service-rc.example/" : "https://vip.service.example/", "?ct=product&ac=buyspace&mbl=android");
        return joinStrings;
    }
}
