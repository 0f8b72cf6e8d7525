/*
 * A video link card built on the music link layout, showing a cover image, the title and a
 * video-type icon. The icon is hidden at the start of each bind and shown only from the load
 * callback used when a cover URL exists. A tap opens the model's URL in the detail activity under
 * the topic id. topicType is not read.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.g.f_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.c.d_2;
import com.bumptech.glide.load.resource.a.b_2;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.oblefen.androidclient.yywHome.model.VideoLinkModel;

import java.util.concurrent.TimeUnit;

/**
 *视频
 */
public class ShareVideoLinkLayout extends LinearLayout {

    private ImageView shareImage;
    private TextView titleView;
    //视频类型
    private ImageView videoTypeIcon;

    public ShareVideoLinkLayout(Context context) {
        this(context,null);
    }

    public ShareVideoLinkLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        // The music link layout is reused here, so it must also contain iv_video_type, or
        // videoTypeIcon is null and bindVideoLink fails at its first line.
        LayoutInflater.from(context).inflate(R.layout.home_share_music_link_layout,this);
        shareImage = (ImageView) findViewById(R.id.iv_share_pic);
        titleView = (TextView) findViewById(R.id.tv_link_name);
        videoTypeIcon = (ImageView) findViewById(R.id.iv_video_type);
    }

    public void bindVideoLink(VideoLinkModel videoLinkModel, String topicId, String topicType) {
        // Clearing the icon first keeps a reused view from showing it for a video whose cover
        // never fires the callback.
        videoTypeIcon.setVisibility(GONE);
        if (!TextUtils.isEmpty(videoLinkModel.getCoverUrl())) {
            i_2.b(getContext())
                    .a(ImageUrlHelper.getInstance().buildUrl(videoLinkModel.getCoverUrl()))
                    .b(R.mipmap.home_link)
                    .g(R.mipmap.home_link)
                    .a(0)
                    .a(new f_2<d_2, b_2>() {
                        // The callback that takes an Exception only returns false, so the icon
                        // stays hidden on that path.
                        @Override
                        public boolean a(Exception e, d_2 model, j<b_2> target, boolean isFirstResource) {
                            return false;
                        }

                        // The callback that takes a b_2 resource shows the video-type icon and
                        // then returns false.
                        @Override
                        public boolean a(b_2 resource, d_2 model, j<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            videoTypeIcon.setVisibility(VISIBLE);
                            return false;
                        }
                    })
                    .a(shareImage);
        } else {
            // Without a cover URL the home_link resource is used and the icon stays hidden.
            i_2.b(getContext())
                    .a(Integer.valueOf(R.mipmap.home_link))
                    .b(R.mipmap.home_link)
                    .g(R.mipmap.home_link)
                    .a(0)
                    .a(shareImage);
        }
        titleView.setText(videoLinkModel.getTitle());

        // The 500 ms throttle keeps a double tap from opening the detail screen twice.
        RxView.clicks(ShareVideoLinkLayout.this)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(_null -> {
                    YYWHomeDetailActivityV3.launch(getContext(), topicId, videoLinkModel.getUrl(), true);
                });
    }
}
