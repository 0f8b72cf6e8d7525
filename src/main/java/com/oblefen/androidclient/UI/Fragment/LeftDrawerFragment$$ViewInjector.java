/*
 * Binds the drawer layout to LeftDrawerFragment for ButterKnife, which reaches inject when the
 * fragment calls ButterKnife.inject in onCreateView and reset when it calls ButterKnife.reset in
 * onDestroyView. inject looks up every required view by id through the Finder and stores it in the
 * fragment's package-private fields. It also attaches one small forwarding listener per drawer
 * row, and each listener calls the matching fragment handler. reset clears the view fields again,
 * so the fragment holds no views after its view is destroyed.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class LeftDrawerFragment$$ViewInjector {
    public static void inject(
            ButterKnife.Finder finder,
            final  com.oblefen.androidclient.UI.Fragment.LeftDrawerFragment fragment,
            Object
                    view) {

        // findRequiredView fails when the id is absent, and the string names the field in that
        // error; the cast fails if the layout view is not a CircleImageView.
        fragment.ivLeftDrawerUserFace = (com.main.common.view.circleimage.CircleImageView) finder.findRequiredView(view, R.id.iv_left_drawer_user_face, "field 'ivLeftDrawerUserFace'");

        // One lookup serves two fields, so tvLeftDrawerUserName and tv_left_drawer_user_name refer
        // to the same TextView, as do the two user id fields below.
        View view1 = finder.findRequiredView(view, R.id.tv_left_drawer_user_name, "field 'tvLeftDrawerUserName' and field 'tv_left_drawer_user_name'");
        fragment.tvLeftDrawerUserName = (TextView) view1;
        fragment.tv_left_drawer_user_name = (TextView) view1;

        View view2 = finder.findRequiredView(view, R.id.tv_left_drawer_user_id, "field 'tvLeftDrawerUserId' and field 'tv_left_drawer_user_id'");
        fragment.tvLeftDrawerUserId = (TextView) view2;
        fragment.tv_left_drawer_user_id = (TextView) view2;

        fragment.ivUserCover = (ImageView) finder.findRequiredView(view, R.id.iv_user_cover, "field 'ivUserCover'");
        fragment.tv_space = (TextView) finder.findRequiredView(view, R.id.tv_space, "field 'tv_space'");
        fragment.mVipIcon = (ImageView) finder.findRequiredView(view, R.id.iv_vip_icon, "field 'mVipIcon'");


        // Each row gets a dedicated listener class holding the fragment; the message string names
        // the handler it reaches, for the error when the id is missing.
        View view3 = finder.findRequiredView(view, R.id.mr_user_data, "method 'onUserDataClick'");
        view3.setOnClickListener(new LeftDrawerUserDataClick(fragment));
        View view4 = finder.findRequiredView(view, R.id.rl_vip_service, "method 'onVipClick'");
        view4.setOnClickListener(new LeftDrawerVipClick(fragment));
        View view5 = finder.findRequiredView(view, R.id.rl_security, "method 'onSecurityClick'");
        view5.setOnClickListener(new LeftDrawerSecurityClick(fragment));
        View view6 = finder.findRequiredView(view, R.id.rl_activity, "method 'onActivityClick'");
        view6.setOnClickListener(new LeftDrawerActivityClick(fragment));
        View view7 = finder.findRequiredView(view, R.id.rl_movie, "method 'onMovieClick'");
        view7.setOnClickListener(new LeftDrawerMovieClick(fragment));
        View view8 = finder.findRequiredView(view, R.id.rl_music, "method 'onMusicClick'");
        view8.setOnClickListener(new LeftDrawerMusicClick(fragment));
        View view9 = finder.findRequiredView(view, R.id.rl_bigtv, "method 'onBigScreenClick'");
        view9.setOnClickListener(new LeftDrawerBigScreenClick(fragment));
        View view10 = finder.findRequiredView(view, R.id.rl_vcard, "method 'onVCardClick'");
        view10.setOnClickListener(new LeftDrawerVCardClick(fragment));
        View view11 = finder.findRequiredView(view, R.id.rl_setting, "method 'onSettingClick'");
        view11.setOnClickListener(new LeftDrawerSettingClick(fragment));
        View view12 = finder.findRequiredView(view, R.id.rl_exit, "method 'onExitClick'");
        view12.setOnClickListener(new LeftDrawerExitClick(fragment));
    }

    /**
     * Only the view fields are nulled; the click listeners stay on the views and still hold the
     * fragment until those views are gone.
     */
    public static void reset(
            com.oblefen.androidclient.UI.Fragment.LeftDrawerFragment fragment) {
        fragment.ivLeftDrawerUserFace = null;
        fragment.tvLeftDrawerUserName = null;
        fragment.tv_left_drawer_user_name = null;
        fragment.tvLeftDrawerUserId = null;
        fragment.tv_left_drawer_user_id = null;
        fragment.ivUserCover = null;
        fragment.tv_space = null;
        fragment.mVipIcon = null;
    }
}
