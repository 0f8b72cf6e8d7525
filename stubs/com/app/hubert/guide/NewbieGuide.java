// Stand-in for the NewbieGuide library (jitpack only, no Maven Central registry serves it), written
// from its callers: a builder for a one-time guide overlay shown over an activity.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
