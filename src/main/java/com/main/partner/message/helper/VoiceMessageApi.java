package com.main.partner.message.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Watches the media store while the chat screen is open and emits the path of each new screenshot.
 */
public class VoiceMessageApi {

    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA};

    /**
     * Emits the file path of every picture added to the media store whose path names a screenshot,
     * until unsubscribed.
     */
    public static Observable<String> watchScreenshot(Context context) {
        final ContentResolver resolver = context.getContentResolver();
        return Observable.create(subscriber -> {
            ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    String path = queryLatestPath(resolver);
                    if (path != null && path.toLowerCase().contains("screenshot") && !subscriber.isUnsubscribed()) {
                        subscriber.onNext(path);
                    }
                }
            };
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            subscriber.add(Subscriptions.create(() -> resolver.unregisterContentObserver(observer)));
        });
    }

    private static String queryLatestPath(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
