/*
 * Header block with a logo, a title, a content line, a red dot and a flower area, all taken from
 * one inflated layout and set through simple setters. The content line can show a "#topic#" label
 * or a follow-count summary.
 */
package com.oblefen.androidclient.yywHome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class HomeMyStarHeaderView extends LinearLayout{

    private ImageView logoView;
    private ImageView redDot;
    private RelativeLayout flowerLayout;
    private TextView contentView, titleView;

    public HomeMyStarHeaderView(Context context)
    {
        super(context);
        initView(context);
    }

    public HomeMyStarHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        View layout = inflate(getContext(), R.layout.layout_home_my_star_header_view, this);

        logoView = (ImageView) layout.findViewById(R.id.logo);
        titleView = (TextView) layout.findViewById(R.id.title);
        contentView = (TextView) layout.findViewById(R.id.content);
        redDot = (ImageView) layout.findViewById(R.id.red);
        flowerLayout = (RelativeLayout) layout.findViewById(R.id.rl_fllower_headerview);
    }

    /**
     *
     * @param beStaredCount:被关注的人数
     * @param staringCount 我关注的人数
     */
    public void setStatsText(int beStaredCount, int staringCount){
        // Builds at most two parts: the following count, then the followers count, with a
        // full-width comma only when both are positive. Following 3, followers 0 shows only the
        // first part. Both 0 gives an empty line.
        StringBuilder builder = new StringBuilder();
        if (staringCount > 0){
            builder.append(getResources().getString(R.string.home_star_people, staringCount));
        }
        if (staringCount > 0 && beStaredCount > 0){
            builder.append("，");
        }
        if (beStaredCount > 0){
            builder.append(getResources().getString(R.string.home_be_stared_people, beStaredCount));
        }
        contentView.setText(builder.toString());
    }

    public void setContent(String content){
        if(!TextUtils.isEmpty(content)){
            // Non-empty text is wrapped as #text#. Null or empty is set as it is, which leaves the
            // line blank.
            content = "#" + content + "#";
        }
        contentView.setText(content);
    }

    public void setTitle(String text){
        titleView.setText(text);
    }

    /**
     * The argument is a drawable resource id passed straight to the logo image.
     */
    public void setLogo(int layout){
       logoView.setImageResource(layout);
    }

    public void setRedDotVisible(boolean show){
        redDot.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFlowerLayoutVisible(boolean show)
    {
        flowerLayout.setVisibility(show ? VISIBLE : GONE);
    }
}
