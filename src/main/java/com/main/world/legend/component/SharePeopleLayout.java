/*
 * Shows a person card with a rounded avatar, a name and a description from a UserInfoModel. The
 * views are looked up once at construction and filled in by setData, which sends the avatar URL
 * through loadAvatar.
 */
package com.main.world.legend.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.common.utils.AppUtils;
import com.main.world.legend.model.UserInfoModel;
import com.oblefen.androidclient.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

public class SharePeopleLayout extends LinearLayout {

    ImageView avatarView;
    TextView nameView;
    TextView desView;
    public SharePeopleLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SharePeopleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        // Inflate attaches the layout to this view and returns this view, so the lookups search
        // the new children.
        View view = inflate(context, R.layout.view_share_people_layout, this);
        avatarView = (ImageView)view.findViewById(R.id.head_iv);
        nameView = (TextView)view.findViewById(R.id.name_tv);
        desView = (TextView)view.findViewById(R.id.des_tv);

    }

    public void setData(UserInfoModel model){
        loadAvatar(avatarView,model.getAvatar());
        // A null or empty name or description becomes empty text, which clears any earlier value.
        nameView.setText(TextUtils.isEmpty(model.getUserName())?"":model.getUserName());
        desView.setText(TextUtils.isEmpty(model.getDesc())?"":model.getDesc());
    }
    private void loadAvatar(ImageView avatarView,String picUrl){
        // With no URL, the default face is set directly and Glide is not used.
        if(TextUtils.isEmpty(picUrl)){
            avatarView.setImageResource(R.drawable.face_default);
        }else {
            // Rounds only the left corners, with a 3 dp radius converted to pixels and a margin of
            // 0. RESOURCE disk caching stores the decoded, transformed image, and dontAnimate
            // shows it without a fade.
            GlideApp.with(getContext())
                    .load(CacheKeyGlideUrl.from(picUrl))
                    .placeholder(R.drawable.face_default).centerCrop()
                    .transform(new RoundedCornersTransformation(AppUtils.dpToPx(getContext(),3.0F),0,RoundedCornersTransformation.CornerType.LEFT))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()
                    .into(avatarView);
        }
    }
}
