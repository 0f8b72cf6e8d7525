package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public abstract class BaseMediaAdapter extends BaseAdapter {
    public Context context;
    protected LayoutInflater inflater;

    public BaseMediaAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The loading placeholder is shown until the image arrives or if loading fails.
     */
    protected void loadImage(String url, ImageView imageView) {
        ImageLoader.loadWithPlaceholder(this.context, url, imageView, R.drawable.ic_default_loading_pic);
    }

    protected void loadFileImage(ImageView imageView, String filePath) {
        String url = "file://" + filePath;
        ImageLoader.loadWithPlaceholder(this.context, url, imageView, R.drawable.ic_default_loading_pic);
    }

    /**
     * Drops the context and inflater; calling getView or loading images after this is not
     * supported.
     */
    public void releaseAdapter() {
        this.context = null;
        this.inflater = null;
    }
}
