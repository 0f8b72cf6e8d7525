/*
 * Loads the VIP card list as an ItemListModel, picking one of two hosts from a settings flag. The
 * base class calls parseSuccess or parseFailure with the response. Success bodies are parsed into
 * items, and failures are wrapped as failed results carrying the given errno and message.
 */
package com.oblefen.androidclient.UI.dialog;

import android.content.Context;

import com.main.world.circle.request2.AbstractCircleRequest;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.ItemListModel;
import com.oblefen.androidclient.network.SettingUtil;

public class VipCardLoader extends AbstractCircleRequest<ItemListModel> {
    @Override
    protected ItemListModel parseFailure(int errno, String message) {
        return errorResult(errno, message);
    }

    @Override
    protected ItemListModel parseSuccess(int errno, String message) {
        return errorMessage(errno, message);
    }

    public VipCardLoader(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // When the flag is set, only the host part of the URL is replaced; path and query stay the
        // same.
        if(SettingUtil.getInstance2().isFeatureDisabledTwo()){
            return "https://vip.service.example/?ct=card&ac=service".replaceAll("service.example","servicerc.example");
        }else{
            return "https://vip.service.example/?ct=card&ac=service";
        }
    }

    /**
     * Any exception while parsing becomes a failed result with the same errno and a localized
     * request-failed message.
     */
    protected ItemListModel errorMessage(int errno, String message) {
        ItemListModel result;
        try {
            result = new ItemListModel(message);
        } catch (Exception e) {
            result = new ItemListModel(false, errno, DiskApplication.getInstance().getString(R.string.request_data_fail));
        }

        return result;
    }

    protected ItemListModel errorResult(int errno, String message) {
        ItemListModel result = new ItemListModel(false, errno, message);
        return result;
    }
}
