package com.main.world.legend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens a post editor with shared content filled in; the extras are named
 * as {@link ShareIntentBuilder} names them.
 */
public class LegendPostBuilder {

    private Context context;
    private Class<? extends Activity> target;
    private final Intent intent = new Intent();

    public LegendPostBuilder(Context context) {
        this.context = context;
    }

    public LegendPostBuilder setText(String text) {
        intent.putExtra("share_text", text);
        return this;
    }

    public LegendPostBuilder setTitle(String title) {
        intent.putExtra("title", title);
        return this;
    }

    public LegendPostBuilder setContent(String content) {
        intent.putExtra("content", content);
        return this;
    }

    public LegendPostBuilder setThumbUrl(String thumbUrl) {
        intent.putExtra("image_url", thumbUrl);
        return this;
    }

    public LegendPostBuilder setDetailsId(String detailsId) {
        intent.putExtra("details_id", detailsId);
        return this;
    }

    public LegendPostBuilder setShareUrl(String shareUrl) {
        intent.putExtra("share_main_url", shareUrl);
        return this;
    }

    public LegendPostBuilder setShareMode(boolean shareMode) {
        intent.putExtra("is_share_mode", shareMode);
        return this;
    }

    public LegendPostBuilder setTarget(Class<? extends Activity> target) {
        this.target = target;
        return this;
    }

    public void start() {
        intent.setClass(context, target);
        context.startActivity(intent);
    }
}
