/*
 * Binds the views of a user-info layout to fields of UserInfoFragmentV3 and clears them again, as
 * a ButterKnife Unbinder. The constructor looks up each view by id in the given root view, casts
 * it to the field's type and writes it straight into the target's fields. unbind later nulls the
 * same fields. The two calls must come in that order, and unbind may run only once per binding,
 * because the stored target reference is what marks the binding as live.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.partner.settings.view.UserInfoMessageViewV2;
import com.oblefen.androidclient.R;

public class UserInfoFragmentV3_ViewBinding implements Unbinder {
    /**
     * This is the fragment whose fields are filled. The constructor sets it and unbind nulls it,
     * so null here means the bindings were already released.
     */
    private UserInfoFragmentV3 target;

    /**
     * Must run on the main thread after the layout is inflated. Each required lookup throws if the
     * id is missing from source or the view is not of the requested class, and the message carries
     * the quoted field description. A layout edit that drops or retypes one of these views
     * therefore fails here rather than later.
     */
    @UiThread
    public UserInfoFragmentV3_ViewBinding(UserInfoFragmentV3 target, View source) {
        this.target = target;
        // The profile rows from here through the liked-video row all share the
        // UserInfoMessageViewV2 type. Adding a row means adding a lookup here and a matching null
        // in unbind.
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.ic_user_icon, "field 'mUserIcon'", RoundedImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", UserInfoMessageViewV2.class);
        target.mUserBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'mUserBirthday'", UserInfoMessageViewV2.class);
        target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", UserInfoMessageViewV2.class);
        target.mUserBlood = Utils.findRequiredViewAsType(source, R.id.user_blood, "field 'mUserBlood'", UserInfoMessageViewV2.class);
        target.mUserMarry = Utils.findRequiredViewAsType(source, R.id.user_marry, "field 'mUserMarry'", UserInfoMessageViewV2.class);
        target.mUserHomeTown = Utils.findRequiredViewAsType(source, R.id.user_hometown, "field 'mUserHomeTown'", UserInfoMessageViewV2.class);
        target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'mUserAddress'", UserInfoMessageViewV2.class);
        target.mUserLocationLink = Utils.findRequiredViewAsType(source, R.id.user_location_link, "field 'mUserLocationLink'", UserInfoMessageViewV2.class);
        target.mUserLocationLinkInput = Utils.findRequiredViewAsType(source, R.id.user_location_link_input, "field 'mUserLocationLinkInput'", UserInfoMessageViewV2.class);
        target.mUserWechat = Utils.findRequiredViewAsType(source, R.id.user_wechat, "field 'mUserWechat'", UserInfoMessageViewV2.class);
        target.mUserWeiBo = Utils.findRequiredViewAsType(source, R.id.user_weibo, "field 'mUserWeiBo'", UserInfoMessageViewV2.class);
        target.mUserAlipay = Utils.findRequiredViewAsType(source, R.id.user_alipay, "field 'mUserAlipay'", UserInfoMessageViewV2.class);
        target.mUserHeight = Utils.findRequiredViewAsType(source, R.id.user_height, "field 'mUserHeight'", UserInfoMessageViewV2.class);
        target.mUserWeight = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'mUserWeight'", UserInfoMessageViewV2.class);
        target.mUserEducation = Utils.findRequiredViewAsType(source, R.id.user_education, "field 'mUserEducation'", UserInfoMessageViewV2.class);
        target.mUserVocation = Utils.findRequiredViewAsType(source, R.id.user_vocation, "field 'mUserVocation'", UserInfoMessageViewV2.class);
        target.mUserIncome = Utils.findRequiredViewAsType(source, R.id.user_income, "field 'mUserIncome'", UserInfoMessageViewV2.class);
        target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", UserInfoMessageViewV2.class);
        target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEmail'", UserInfoMessageViewV2.class);
        target.mUserHomepage = Utils.findRequiredViewAsType(source, R.id.user_homepage, "field 'mUserHomepage'", UserInfoMessageViewV2.class);
        target.mUserLikeCeleb = Utils.findRequiredViewAsType(source, R.id.user_like_celeb, "field 'mUserLikeCeleb'", UserInfoMessageViewV2.class);
        target.mUserLikeMusic = Utils.findRequiredViewAsType(source, R.id.user_like_music, "field 'mUserLikeMusic'", UserInfoMessageViewV2.class);
        target.mUserLikeAnimal = Utils.findRequiredViewAsType(source, R.id.user_like_animal, "field 'mUserLikeAnimal'", UserInfoMessageViewV2.class);
        target.mUserLikeBook = Utils.findRequiredViewAsType(source, R.id.user_like_book, "field 'mUserLikeBook'", UserInfoMessageViewV2.class);
        target.mUserLikeVideo = Utils.findRequiredViewAsType(source, R.id.user_like_video, "field 'mUserLikeVideo'", UserInfoMessageViewV2.class);
        // Unlike the rows above, the signature area, privacy button, face area and list are bound
        // as plain layout and widget types.
        target.mUserMineSign = Utils.findRequiredViewAsType(source, R.id.user_mine_sign, "field 'mUserMineSign'", LinearLayout.class);
        target.mPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.privacy_btn, "field 'mPrivacyBtn'", RoundedButton.class);
        target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", RelativeLayout.class);
        target.mTRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTRecyclerView'", TRecyclerView.class);
        // This view is looked up without a type cast, so the field receives a plain View and any
        // view under this id is accepted.
        target.llUserHobby = Utils.findRequiredView(source, R.id.ll_user_hobby, "field 'llUserHobby'");
    }

    /**
     * Marked CallSuper so that a subclass overriding it must still reach this clearing step.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragmentV3 target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the fragment, even though the
        // local copy is still used below.
        this.target = null;

        // Each field set in the constructor is nulled here, so the fragment does not keep the view
        // tree reachable after its views are gone. A field bound above but left out here would
        // keep its view alive.
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserBirthday = null;
        target.mUserSex = null;
        target.mUserBlood = null;
        target.mUserMarry = null;
        target.mUserHomeTown = null;
        target.mUserAddress = null;
        target.mUserLocationLink = null;
        target.mUserLocationLinkInput = null;
        target.mUserWechat = null;
        target.mUserWeiBo = null;
        target.mUserAlipay = null;
        target.mUserHeight = null;
        target.mUserWeight = null;
        target.mUserEducation = null;
        target.mUserVocation = null;
        target.mUserIncome = null;
        target.mUserPhone = null;
        target.mUserEmail = null;
        target.mUserHomepage = null;
        target.mUserLikeCeleb = null;
        target.mUserLikeMusic = null;
        target.mUserLikeAnimal = null;
        target.mUserLikeBook = null;
        target.mUserLikeVideo = null;
        target.mUserMineSign = null;
        target.mPrivacyBtn = null;
        target.faceLayout = null;
        target.mTRecyclerView = null;
        target.llUserHobby = null;
    }
}
