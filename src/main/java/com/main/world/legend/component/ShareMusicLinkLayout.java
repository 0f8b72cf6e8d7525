/*
 * Shows a music share card with a fixed music image and the model's styled title. Tapping the card
 * opens YYWHomeDetailActivity for the model's URL.
 */
package com.main.world.legend.component;

import com.jakewharton.rxbinding.view.RxView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.model.VideoModel;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.GlideApp;

import java.util.concurrent.TimeUnit;

public class ShareMusicLinkLayout extends LinearLayout {
    private ImageView picView;
    private TextView linkNameView;
    public ShareMusicLinkLayout(Context context) {
        this(context,null);
    }

    public ShareMusicLinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this layout, so the image and title views are found on this view.
        LayoutInflater.from(context).inflate(R.layout.home_share_music_link_layout,this);

        picView = (ImageView)findViewById(R.id.iv_share_pic);
        linkNameView = findViewById(R.id.tv_link_name);
    }

    public void bind(VideoModel model,String source,String desc){
        // The image is always the bundled music icon, whatever the model holds.
        GlideApp.with(getContext())
                .load(R.mipmap.radar_music_share_dq)
                .placeholder(R.mipmap.radar_music_share_dq)
                .placeholder(R.mipmap.radar_music_share_dq)
                .into(picView);

        linkNameView.setText(model.getStyledTitle());
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap launches
        // only one detail screen.
        RxView.clicks(this)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> openDetail(source,model,aVoid));
    }
    private void openDetail(String source,VideoModel model,Void aVoid){
        YYWHomeDetailActivity.launch(getContext(),source,model.getUrl(),true);
    }
}
