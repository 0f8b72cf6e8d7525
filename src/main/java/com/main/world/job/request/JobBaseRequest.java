/*
 * Base class for the job-service requests. It builds each request URL from a host, a version
 * segment, a fixed client segment and the path the subclass gives in apiPath.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.RxResult;
import com.oblefen.androidclient.network.SettingUtil;

public abstract class JobBaseRequest<T extends RxResult> extends RxRequestPresenter<T> {

    public JobBaseRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // With the encrypt-interface debug setting off, the URL is host + "1.0/android/26.1.0" +
        // apiPath. With the setting on, "3.0" replaces "1.0".
        return getApiHost() + (SettingUtil.getInstance().isDebugEncryptInterface()?"3.0":
                "1.0") + "/android/" + "26.1.0" + apiPath();
    }

    public String getApiHost() {
        // The test-server setting picks the staging host over the production one. The setting is
        // read again on each call.
        return SettingUtil.getInstance().isTestServer() ? "http://job.staging.example/api/" : "https://job.portal.example/api/";
    }

    public abstract String apiPath();

}
