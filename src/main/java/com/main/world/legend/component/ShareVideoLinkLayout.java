/*
 * Shows a video link card with a thumbnail, the model's spanned URL and a video-type badge.
 * Tapping the card opens YYWHomeDetailActivity for the model's URL. bind hides the badge and shows
 * it again only after a remote thumbnail loads, so with no thumbnail URL or a failed load the
 * generic link image appears and the badge stays hidden.
 */
package com.main.world.legend.component;

import com.jakewharton.rxbinding.view.RxView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.model.VideoItemModel;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.TimeUnit;

public class ShareVideoLinkLayout extends LinearLayout {
    private ImageView picView;
    private TextView linkNameView;
    ImageView videoTypeView;
    public ShareVideoLinkLayout(Context context) {
        this(context,null);
    }

    public ShareVideoLinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the music share layout, which must also contain the iv_video_type view looked up
        // below.
        LayoutInflater.from(context).inflate(R.layout.home_share_music_link_layout,this);
        picView = (ImageView)findViewById(R.id.iv_share_pic);
        linkNameView = (TextView)findViewById(R.id.tv_link_name);
        videoTypeView = (ImageView) findViewById(R.id.iv_video_type);

    }

    public void bind(VideoItemModel model,String source,String desc){
        // Hidden first so that a reused view drops the badge left from its previous model.
        videoTypeView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(model.getImage())){
            GlideApp.with(getContext())
                    .load(CacheKeyGlideUrl.from(model.getImage()))
                    .placeholder(R.mipmap.home_link)
                    .error(R.mipmap.home_link)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false lets Glide still place the drawable in picView; this is
                        // the only place the badge becomes visible.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            videoTypeView.setVisibility(VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(picView);
        }else {
            // Without an image URL, the link icon itself is loaded as the image.
            GlideApp.with(getContext())
                    .load(R.mipmap.home_link)
                    .placeholder(R.mipmap.home_link)
                    .error(R.mipmap.home_link)
                    .into(picView);
        }

        linkNameView.setText(model.getSpannedUrl());
        // Only the first tap in each 500 ms window opens the detail screen.
        RxView.clicks(this)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> openDetail(source,model,aVoid));
    }
    private void openDetail(String source,VideoItemModel model,Void aVoid){
        YYWHomeDetailActivity.launch(getContext(),source,model.getUrl(),true);
    }
}
