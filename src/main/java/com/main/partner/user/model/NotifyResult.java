/*
 * Adds nothing to the base response; parseData ignores the payload entirely.
 */
package com.main.partner.user.model;

import org.json.JSONObject;

public class NotifyResult extends BaseResponse {
    @Override
    protected void parseData(JSONObject json)  {
    }
}
