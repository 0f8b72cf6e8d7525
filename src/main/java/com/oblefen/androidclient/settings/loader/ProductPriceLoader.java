package com.oblefen.androidclient.settings.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RequestResult;
import com.main.common.component.base.SyncApiRequest;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.settings.model.ProductPriceResponse;

import org.json.JSONException;

/**
 * Loads the VIP price list off the main thread and answers through the handler: 504 with the
 * ProductPriceResponse, 505 with the server's error text, 506 when the reply can't be read. A
 * good reply is also kept in the "product" preferences ("productPrice"), which the price dialog
 * shows first the next time.
 */
public class ProductPriceLoader {

    private final Handler handler;

    public ProductPriceLoader(Handler handler) {
        this.handler = handler;
    }

    public void load(final Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestResult result = new PriceRequest(appContext).requestSync(HttpMethod.Get);
                Message msg = handler.obtainMessage();
                try {
                    ProductPriceResponse response = ProductPriceResponse.parse(result.getMessage());
                    if (response.isSuccess()) {
                        appContext.getSharedPreferences("product", Context.MODE_PRIVATE).edit()
                                .putString("productPrice", result.getMessage()).apply();
                        msg.what = 504;
                        msg.obj = response;
                    } else {
                        msg.what = 505;
                        msg.obj = response.getMessage();
                    }
                } catch (JSONException | NullPointerException e) {
                    msg.what = 506;
                    msg.obj = appContext.getString(R.string.network_exception_message);
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** The buy-space product list of the VIP service. */
    private static class PriceRequest extends SyncApiRequest {

        PriceRequest(Context context) {
            super(context);
        }

        @Override
        public String getBaseUrl() {
            return ApiUrls.getInstance().joinStrings(SettingUtil.getInstance().isFeatureDisabledTwo()
                    ? "http://vip.service-rc.example/" : "https://vip.service.example/", "?ct=product&ac=buyspace&mbl=android");
        }
    }
}
