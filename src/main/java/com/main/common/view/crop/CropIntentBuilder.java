/*
 * Builds the intent that opens CropImageActivity for a source image Uri, carrying an optional
 * output Uri, size limits and a sign string as extras, then starts it for a result. The setters
 * return the builder so calls can be chained. The sign is written into the intent only in
 * buildIntent, so it can be set at any point before start. A single Intent instance is modified in
 * place by every call.
 */
package com.main.common.view.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropIntentBuilder {
    private Intent intent;
    private String sign;

    /**
     * The source image travels as the intent's data Uri.
     */
    public CropIntentBuilder(Uri uri) {
        intent = new Intent();
        intent.setData(uri);
    }

    public CropIntentBuilder setOutput(Uri uri) {
        intent.putExtra("output", uri);
        return this;
    }

    public CropIntentBuilder setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public CropIntentBuilder setMaxSize(int width, int height) {
        intent.putExtra("max_x", width);
        intent.putExtra("max_y", height);
        return this;
    }

    public void start(Activity context, int requestCode) {
        context.startActivityForResult(buildIntent(context), requestCode);
    }

    Intent buildIntent(Context context) {
        intent.putExtra("sign", sign);
        // The explicit class target makes the intent always open the in-app crop screen.
        intent.setClass(context, CropImageActivity.class);
        return intent;
    }


}
