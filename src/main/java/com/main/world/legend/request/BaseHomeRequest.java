/*
 * Base for requests whose URLs start at the home API prefix. It turns response encryption off and
 * supplies buildUrl, which joins a host picked by a setting flag with path fragments read from
 * string resources.
 */
package com.main.world.legend.request;

import android.content.Context;

import com.main.common.component.base.MVP.ResponseParser;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

public abstract class BaseHomeRequest<T> extends ResponseParser<T> {

    public BaseHomeRequest(RequestParams params, Context context) {
        super(params, context);
        // Assigned after super, so this value replaces whatever the ResponseParser constructor
        // left in the field.
        useEncryption = false;
    }
    
    protected synchronized String buildUrl(int... resIds){
        StringBuffer buffer=new StringBuffer();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            buffer.append("http://home.portal-test.example/api/1.0/android/26.1.0");
        } else {
            buffer.append("https://home.portal.example/api/1.0/android/26.1.0");
        }
        // Fragments are appended in argument order: buildUrl(a, b) gives prefix + text(a) +
        // text(b), and with no ids only the prefix is returned.
        for (int i : resIds) {
            buffer.append(DiskApplication.getInstance().getString(i));
        }
        return buffer.toString();
    }
    

}
