/*
 * Fetches photo EXIF details for a file identified by its SHA-1 and id. It can do this blocking,
 * returning the ImageInfo or an error string, or lazily through an RxJava Observable that skips
 * the request when an ImageInfo is already supplied. Both paths send a GET with file_sha1 and
 * file_id, and fall back to the pic_get_exif_fail string when the response carries no error text.
 * uploadPart instead starts an ImageListRequest whose result goes to the inherited callback.
 */
package com.main.disk.file.uidisk.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.ResultDispatcher;
import com.main.disk.file.uidisk.model.ImageInfo;
import com.main.disk.file.uidisk.operation.ImageListRequest;
import com.main.disk.file.uidisk.operation.PhotoExifRequest;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import rx.Observable;
import rx.Subscriber;

public class ExifInfoPresenter extends ResultDispatcher {
    public ExifInfoPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    public ExifInfoPresenter() {
        // Leaves context and handler null, so only the two EXIF methods, which take their own
        // Context, get a context from this instance.
        super(null, null);
    }

    public void uploadPart(String aid, String path, int mCount, int mPartSize, String path1) {
        new ImageListRequest(new RequestParams(), context, callback).loadImages(aid, path, mCount, mPartSize, path1);
    }

    /**
     * Blocks the calling thread until requestSync returns. The return type is Object: callers must
     * check for ImageInfo on success or a String on failure.
     */
    public Object getExifInfo(Context context, String sha1, String cid) {
        RequestParams params = new RequestParams();
        params.putString("file_sha1", sha1);
        params.putString("file_id", cid);
        ImageInfo info = ImageInfo.parse(new PhotoExifRequest(context, params).requestSync(HttpMethod.Get).getMessage());
        if(info.isState()){
            return info;
        }else{
            String errorStr = info.getError();
            // A null or empty error from the response is replaced by the localized
            // pic_get_exif_fail text.
            if(TextUtils.isEmpty(errorStr)){
                errorStr = context.getString(R.string.pic_get_exif_fail);
            }
            return errorStr;
        }
    }

    public Observable<ImageInfo> getExifInfoObservable(final Context context, final String sha1, final String cid, final ImageInfo file) {
        // The request runs only when subscribed, on the subscribing thread, and each subscription
        // emits one item.
        return Observable.create(new Observable.OnSubscribe<ImageInfo>() {
            @Override
            public void call(Subscriber<? super ImageInfo> subscriber) {
                if (file == null) {
                    RequestParams params = new RequestParams();
                    params.putString("file_sha1", sha1);
                    params.putString("file_id", cid);
                    ImageInfo info = ImageInfo.parse(new PhotoExifRequest(context, params).requestSync(HttpMethod.Get).getMessage());
                    if(!info.isState()){
                        String errorStr = info.getError();
                        if(TextUtils.isEmpty(errorStr)){
                            errorStr = context.getString(R.string.pic_get_exif_fail);
                        }
                        // A failure is not signalled through onError. The error text is stored on
                        // the ImageInfo and emitted like a success, so subscribers must check
                        // isState().
                        info.setError(errorStr);
                    }
                    subscriber.onNext(info);
                } else {
                    // A non-null file is emitted unchanged with no request; sha1 and cid then play
                    // no part.
                    subscriber.onNext(file);
                }
            }
        });
    }
}
