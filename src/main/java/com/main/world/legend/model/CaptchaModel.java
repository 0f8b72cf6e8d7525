/*
 * Supplies a captcha image URL. parseData ignores the JSON and sets a fixed address, switching its
 * host when SettingUtil reports the RC environment.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;
import com.oblefen.androidclient.network.SettingUtil;

public class CaptchaModel extends BaseResponse {

    private String captchaUrl;

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    @Override
    protected void parseData(JSONObject json) {
        // The response body is never read here, and the URL is rebuilt on every parse.
        captchaUrl = "http://captcha.api.drive.example/?ac=security_code&type=android&source=home&style=1";
        if (SettingUtil.getInstance().isRcEnvironment()) {
            // Only the host text is replaced, and the query parameters stay the same.
            captchaUrl = captchaUrl.replace("drive.example", "driverc.example");
        }
    }

}
