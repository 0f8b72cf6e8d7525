/*
 * Header row that inflates its layout into itself and keeps references to the logo, title, content
 * and hot-topic views. It exposes setters for the title, the logo and hashtag-style content, and
 * clicking the hot-topic text opens the topic aggregation screen.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.world.circle.view.ADTextClickListener;
import com.main.world.circle.view.ADTextView;
import com.main.world.legend.activity.HomeTopicAggregationActivity;
import com.oblefen.androidclient.R;

/**
 * 最顶部的header
 */
public class HomeMyStarHeaderView extends LinearLayout {

    private View rootView;
    private ImageView logoView;
    private ImageView redDot;

    private TextView titleView;
    private TextView contentView;
    private ADTextView hotTopicView;


    public HomeMyStarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // inflate with this as root attaches the layout and returns this, so the lookups below
        // search this view's own children.
        rootView = inflate(getContext(), R.layout.layout_home_my_star_header_view, this);
        logoView = (ImageView) rootView.findViewById(R.id.logo);
        titleView = (TextView) rootView.findViewById(R.id.title);
        hotTopicView = (ADTextView) rootView.findViewById(R.id.at_hot_topic);
        contentView = (TextView) rootView.findViewById(R.id.content);
        redDot = (ImageView) rootView.findViewById(R.id.red);

        hotTopicView.setOnClickListener((ADTextClickListener) s -> openTopicPage(s));
    }

    private void openTopicPage(String topic) {
        // The clicked topic text is not forwarded; the launch always passes 0.
        HomeTopicAggregationActivity.launch(getContext(),0);
    }

    public void setContent(String title) {
        // Non-empty text is wrapped as a hashtag, e.g. "music" becomes "#music#"; null or empty
        // text is shown as is.
        if (!TextUtils.isEmpty(title)){
            title = "#"+title+"#";
        }
        contentView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

}
