/*
 * Carries a favorite flag and is posted directly on the default greenrobot EventBus rather than
 * through EventBusUtils. postCancel does the same as post(false).
 */
package com.main.world.job.event;

import de.greenrobot.event.EventBus;

public class JobFavoriteEvent {
    private boolean favorite;

    public boolean isFavorite() {
        return this.favorite;
    }

    public JobFavoriteEvent(boolean favorite) {
        this.favorite = favorite;
    }

    public static void postCancel() {
        EventBus.getDefault().post(new JobFavoriteEvent(false));
    }

    public static void post(boolean favorite) {
        EventBus.getDefault().post(new JobFavoriteEvent(favorite));
    }
}
