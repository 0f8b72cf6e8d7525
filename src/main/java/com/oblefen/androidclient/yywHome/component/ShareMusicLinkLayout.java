/*
 * A music link card that shows a fixed image and the model's title; a tap opens the model's URL in
 * the detail activity under the given topic id. topicType is not read.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.i_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.oblefen.androidclient.yywHome.model.MusicLinkModel;

import java.util.concurrent.TimeUnit;

/**
 *音乐链接
 */
public class ShareMusicLinkLayout extends LinearLayout {

    private ImageView shareImage;
    private TextView titleView;

    public ShareMusicLinkLayout(Context context) {
        this(context,null);
    }

    public ShareMusicLinkLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.home_share_music_link_layout,this);
        shareImage = (ImageView) findViewById(R.id.iv_share_pic);
        titleView = (TextView) findViewById(R.id.tv_link_name);
    }

    public void bindMusicLink(MusicLinkModel musicLinkModel, String topicId, String topicType) {
        // The image comes from the radar_music_share_dq resource every time, whatever the model
        // holds.
        i_2.b(getContext())
                .a(Integer.valueOf(R.mipmap.radar_music_share_dq))
                .b(R.mipmap.radar_music_share_dq)
                .b(R.mipmap.radar_music_share_dq)
                .a(0)
                .a(shareImage);

        titleView.setText(musicLinkModel.getTitle());

        // Repeated taps within 500 ms of the first are dropped, so one tap opens a single detail
        // screen.
        RxView.clicks(ShareMusicLinkLayout.this)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(_null -> {
                    YYWHomeDetailActivityV3.launch(getContext(), topicId, musicLinkModel.getUrl(), true);
                });
    }
}
