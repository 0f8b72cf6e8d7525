/*
 * Card for a shared link. bindLinkFull sets a thumbnail and chooses one of three title and
 * description arrangements. It also installs a throttled click that routes the link to a topic
 * detail screen, an in-app handler or a web page.
 */
package com.main.world.legend.component;

import com.jakewharton.rxbinding.view.RxView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.push.activity.PushNoticeActivity;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.model.ReplyFloorModel;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

/**
 * Wraps個人動態分享通用頁面
 *
 */

public class ShareLinkLayout extends LinearLayout {

    private ImageView thumbView;
    private TextView titleView;
    private TextView descView;



    public ShareLinkLayout(Context context) {
        this(context, null);
    }

    public ShareLinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_share_link_layout, this);
        thumbView = (ImageView) findViewById(R.id.iv_share_pic);
        titleView = (TextView) findViewById(R.id.tv_link_name);
        descView = (TextView) findViewById(R.id.tv_link_desc);
    }
    
    public void bindLink(final ReplyFloorModel model, final String topicId, final String ccid) {
        // Delegates with isfromTopic false, so topic_id is never read on this path.
        bindLinkFull(model,topicId,ccid,false,"");
    }

    public void bindLinkFull(final ReplyFloorModel model, final String topicId, final String ccid, final boolean isfromTopic, final String topic_id) {
        String imageUrl = "";
        // An empty image URL shows the bundled link icon directly instead of loading with a
        // placeholder.
        if(!TextUtils.isEmpty(model.getImage())) {
            //加载缩略图
            imageUrl = model.getImage();
            ImageLoader.loadUrlWithPlaceholder(getContext(), imageUrl, thumbView, R.mipmap.home_link);
        } else {
            ImageLoader.loadResId(getContext(), thumbView, R.mipmap.home_link);
        }

        titleView.setText(model.getStyledTitle());

        // The title's layout params are edited in place. Every branch sets topMargin, so a reused
        // view does not keep the margin from an earlier bind.
        LayoutParams titlelp = (LayoutParams) titleView.getLayoutParams();

        // Inside PushNoticeActivity, with a user name present, the title line shows the user name
        // and the description shows the plain title. Otherwise a description appears under a
        // left-aligned title. With neither, the description is hidden and the title is centered
        // with no top margin.
        if( !TextUtils.isEmpty(model.getUserName()) && getContext() instanceof PushNoticeActivity){
            titlelp.topMargin = CommonUtils.dpToPx(getContext(), 4.0F);
            titleView.setGravity(Gravity.LEFT);
            titleView.setText(model.getUserName());
            descView.setVisibility(VISIBLE);
            descView.setText(model.getTitle());
        }else if (!TextUtils.isEmpty(model.getDesc())) {
            descView.setVisibility(VISIBLE);
            descView.setText(model.getDesc());
            titlelp.topMargin = CommonUtils.dpToPx(getContext(), 4.0F);
            titleView.setGravity(Gravity.LEFT);
        } else {
            descView.setVisibility(GONE);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titlelp.topMargin = 0;
        }

        // Only the first tap in each 500 ms window is handled.
        RxView.clicks(this).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if(isfromTopic) {
                // Links opened from a topic always go to the detail screen for topic_id and the
                // model's floor, whatever the URL.
                YYWHomeDetailActivity.launch(getContext(), topic_id, model.getFloor());
            } else {
                String url = model.getUrl();

                // Local URLs, and URLs that WebViewUtils.interceptUrl accepts, end the tap here.
                if (UrlUtils2.isLocalUrl(getContext(), model.getUrl())) {
                    return;
                }

                if (WebViewUtils.interceptUrl(getContext(), url)) {
                    return;
                }

                // The regex must match the whole URL: an optional scheme, any prefix ending in the
                // portal domain, then a path. Matching URLs open in the detail screen with the
                // resolved URL; all others open in the shared web page.
                if (url.matches("([Hh]+[Tt]+[Pp]+[Ss]?://)?(.*)portal(rc)?\\.example/(.*)")) {
                    YYWHomeDetailActivity.launch(getContext(), topicId, UrlUtils2.getRealUrl(url),  true);

                } else {
                    CommonUtils.openWebPageShare(getContext(), UrlUtils2.getRealUrl(url), true);
                }
            }

        });
    }



}
