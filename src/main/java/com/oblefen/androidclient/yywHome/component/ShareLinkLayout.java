/*
 * A link card that shows a picture, a title and an optional description line for a ShareLinkModel
 * and opens the link when tapped. bindLink calls bindLinkWithOptions with the topic-link option
 * off. The text layout is picked from three cases (notice title, content, or neither), and a tap
 * either opens the linked topic or offers the URL to BrowserLauncher, opening it in the detail
 * activity when BrowserLauncher does not handle it.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.util.BrowserLauncher;
import com.oblefen.androidclient.message.activity.NoticeMainActivity;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.oblefen.androidclient.yywHome.util.HomeImageLoader;
import com.oblefen.androidclient.yywHome.model.ShareLinkModel;

import java.util.concurrent.TimeUnit;

/**
 *链接页面
 */
public class ShareLinkLayout extends LinearLayout {

    private ImageView shareImageView;
    private TextView linkNameView;
    private TextView linkDescView;

    public ShareLinkLayout(Context context) {
        this(context,null);
    }

    public ShareLinkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_share_link_layout, this);
        shareImageView = (ImageView) findViewById(R.id.iv_share_pic);
        linkNameView = (TextView) findViewById(R.id.tv_link_name);
        linkDescView = (TextView) findViewById(R.id.tv_link_desc);
    }

    public void bindLink(ShareLinkModel linkModel, String topicId, String topicType) {
        // With linkTopicOpen false the empty linkTopicId is never used, so taps always take the
        // URL path.
        bindLinkWithOptions(linkModel, topicId, topicType, false, "");
    }

    public void bindLinkWithOptions(ShareLinkModel linkModel, String topicId, String topicType, boolean linkTopicOpen, String linkTopicId) {
        // An empty picture URL loads the home_link resource directly; otherwise that resource is
        // passed along with the URL.
        if (!TextUtils.isEmpty(linkModel.getPicUrl())) {
            HomeImageLoader.loadImage(linkModel.getPicUrl(), shareImageView, R.mipmap.home_link);
        } else {
            HomeImageLoader.loadResource(shareImageView, R.mipmap.home_link);
        }
        linkNameView.setText(linkModel.getTitle());
        LinearLayout.LayoutParams linkNameParams = (LayoutParams) linkNameView.getLayoutParams();
        // The notice form applies only when the context is NoticeMainActivity and a notice title
        // exists; the title is then replaced by it and the description is shown.
        if (!TextUtils.isEmpty(linkModel.getNoticeTitle()) && getContext() instanceof NoticeMainActivity) {
            linkNameParams.topMargin = NetworkUtils3.dp2px(getContext(), 4.0F);
            linkNameView.setGravity(Gravity.LEFT);
            linkNameView.setText(linkModel.getNoticeTitle());
            linkDescView.setVisibility(View.VISIBLE);
            linkDescView.setText(linkModel.getDescription());
        } else if(!TextUtils.isEmpty(linkModel.getContent())) {
            linkDescView.setVisibility(View.VISIBLE);
            linkDescView.setText(linkModel.getContent());
            linkNameParams.topMargin = NetworkUtils3.dp2px(getContext(), 4.0F);
            linkNameView.setGravity(Gravity.LEFT);
        } else {
            linkDescView.setVisibility(View.GONE);
            linkNameView.setGravity(Gravity.CENTER_VERTICAL);
            linkNameParams.topMargin = 0;
        }

        // throttleFirst lets the first tap through and drops more taps in the next 500 ms, so a
        // double tap opens one screen.
        RxView.clicks(ShareLinkLayout.this)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(_null -> {
                    if (linkTopicOpen) {
                        YYWHomeDetailActivityV3.launch(getContext(), linkTopicId, linkModel.getTopicUrl());
                    } else {
                        // Only when BrowserLauncher does not handle the URL is the formatted URL
                        // opened in the detail activity under topicId.
                        if (!BrowserLauncher.handleUrl(getContext(), linkModel.getUrl())) {
                            String finalUrl = BrowserLauncher.formatUrl(linkModel.getUrl());
                            YYWHomeDetailActivityV3.launch(getContext(), topicId, finalUrl, true);
                        }
                    }

                });

    }
}
