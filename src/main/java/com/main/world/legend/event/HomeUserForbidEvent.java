/*
 * Carries whether the home user is forbidden, either given directly or read from JSON; new events
 * are posted through the static companion instance.
 */
package com.main.world.legend.event;

import org.json.JSONObject;

public final class HomeUserForbidEvent {
    public static final HomeUserForbidEventCompanion companion = new HomeUserForbidEventCompanion();
    private boolean forbidden;

    public final boolean getForbidden() {
        return this.forbidden;
    }

    public HomeUserForbidEvent(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public HomeUserForbidEvent() {
        this(false);
    }

    public HomeUserForbidEvent(JSONObject json) {
        this();
        // optInt returns 0 for a missing or non-numeric forbid_time, so only a positive value such
        // as 3600 gives true.
        this.forbidden = json.optInt("forbid_time") > 0;
        com.common.log.Logger.b("sample_user", "HomeUserForbidEvent=" + this.forbidden);
    }
}
