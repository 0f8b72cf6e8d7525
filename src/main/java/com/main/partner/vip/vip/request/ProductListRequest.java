/*
 * GETs the product list from a fixed url, saves the raw reply text through SettingUtil and builds
 * a ProductListModel from that text.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.oblefen.androidclient.network.SettingUtil;

public final class ProductListRequest extends RxRequestPresenter {

     protected ProductListModel parseProductList(int code, String value) {
          // The raw text is saved before parsing, so it is stored even if ProductListModel.build
          // then throws.
          SettingUtil.getInstance2().setVipProductListJson(value);
          ProductListModel result = ProductListModel.build(value);
          return result;
     }


     /**
      * 失败构建
      */
     protected ProductListModel buildProductListError(int code, String value) {
          ProductListModel model = new ProductListModel();
          // Only the raw text is kept; the failure code is dropped and nothing is saved to
          // SettingUtil.
          model.setMessage(value);
          return model;
     }


     @Override
     public Object errorMessage(int code, String response) {
          return this.parseProductList(code, response);
     }


     @Override
     protected HttpMethod getHttpMethod() {
          return HttpMethod.Get;
     }


     @Override
     public Object parseFailure(int code, String response) {
          return this.buildProductListError(code, response);
     }

     /**
      * Runs quietly: the base request shows neither a loading dialog nor a toast.
      */
     public ProductListRequest(Context context) {
          super(context);
     }

     @Override
     public String getBaseUrl() {
          // The url ends in "&" and is returned unchanged on every call.
          return "https://vip.vendor.example/?ac=buyspace&mbl=android&renewal_service=1&";
     }
}
