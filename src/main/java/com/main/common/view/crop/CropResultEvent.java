/*
 * Carries a crop outcome over the default EventBus. In every helper, success is true exactly when
 * a Uri is given, and path is that Uri's path. The helpers differ only in what else they fill:
 * postResultWithMessage adds message, and postResult(uri, key) adds key. Subscribers can match a
 * result to its request only through key, which the other two helpers leave null.
 */
package com.main.common.view.crop;

import android.net.Uri;

import de.greenrobot.event.EventBus;

public class CropResultEvent {

    public boolean success;
    public Uri uri;
    public String message;
    public String path;
    /** The sign of the crop request this result answers. */
    public String key;

    public static void postResult(Uri uri) {
        CropResultEvent event = new CropResultEvent();
        event.uri = uri;
        // A null Uri means failure; path then stays null.
        event.success = uri != null ? true : false;
        if (uri != null) {
            event.path = uri.getPath();
        }
        EventBus.getDefault().post(event);
    }

    public static void postResultWithMessage(Uri uri, String message) {
        CropResultEvent event = new CropResultEvent();
        event.uri = uri;
        event.success = uri != null ? true : false;
        if (uri != null) {
            event.path = uri.getPath();
        }
        event.message = message;
        EventBus.getDefault().post(event);
    }

    /** Posts the result of the crop request with the given sign. */
    public static void postResult(Uri uri, String key) {
        CropResultEvent event = new CropResultEvent();
        event.uri = uri;
        event.success = uri != null;
        if (uri != null) {
            event.path = uri.getPath();
        }
        // The key lets a subscriber ignore results meant for other crop requests.
        event.key = key;
        EventBus.getDefault().post(event);
    }
}
