/*
 * Base response type for lifetime data. Its JSON hook does nothing, and it never reports an Rx
 * error, so subclasses supply their own parsing.
 */
package com.main.life.lifetime.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

public class LifetimeDataBase extends BaseResponse implements RxResult {
  @Override protected void parseData(JSONObject object) {

  }

  @Override public boolean isRxError() {
    return false;
  }
}
