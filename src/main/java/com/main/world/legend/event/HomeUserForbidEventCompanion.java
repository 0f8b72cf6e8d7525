/*
 * Builds a HomeUserForbidEvent from JSON and posts it through EventBusUtils; only code in this
 * package can construct the companion.
 */
package com.main.world.legend.event;

import com.main.common.utils.EventBusUtils;

import org.json.JSONObject;

public final class HomeUserForbidEventCompanion {
    HomeUserForbidEventCompanion() {
    }

    public final void post(JSONObject json) {
        EventBusUtils.post(new HomeUserForbidEvent(json));
    }
}
