/*
 * Looks up the views of a user-info screen inside a given root view and stores them in the
 * fragment's fields, then clears those fields on unbind. The constructor does every lookup at once
 * through ButterKnife's Utils. The fragment can use its fields only after this object is built and
 * only until unbind() runs. No listeners are attached, so unbinding only nulls the fields and the
 * held target.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.settings.view.UserInfoMessageViewV2;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;

/**
 * Binds a UserInfoFragmentV3 or a subclass to its layout, and implements Unbinder so the owner can
 * release the views when they are torn down.
 */
public class UserInfoFragmentV3_ViewBinding<T extends UserInfoFragmentV3> implements Unbinder {
   /**
    * The fragment whose fields are filled. unbind() sets it to null, and that null is how a second
    * unbind() call is detected.
    */
   protected T target;

   /**
    * Every lookup is required. If an id is absent from source, or its view is not of the stated
    * class, Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field. A
    * layout that lacks any of these ids therefore fails here at bind time rather than later with a
    * NullPointerException.
    */
   public UserInfoFragmentV3_ViewBinding(T target, View source) {
      this.target = target;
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
      target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", UserInfoMessageViewV2.class);
      target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'mUserEmail'", UserInfoMessageViewV2.class);
      target.mUserHomepage = Utils.findRequiredViewAsType(source, R.id.user_homepage, "field 'mUserHomepage'", UserInfoMessageViewV2.class);
      target.mUserLikeCeleb = Utils.findRequiredViewAsType(source, R.id.user_like_celeb, "field 'mUserLikeCeleb'", UserInfoMessageViewV2.class);
      target.mUserLikeMusic = Utils.findRequiredViewAsType(source, R.id.user_like_music, "field 'mUserLikeMusic'", UserInfoMessageViewV2.class);
      target.mUserLikeAnimal = Utils.findRequiredViewAsType(source, R.id.user_like_animal, "field 'mUserLikeAnimal'", UserInfoMessageViewV2.class);
      target.mUserLikeBook = Utils.findRequiredViewAsType(source, R.id.user_like_book, "field 'mUserLikeBook'", UserInfoMessageViewV2.class);
      target.mUserLikeVideo = Utils.findRequiredViewAsType(source, R.id.user_like_video, "field 'mUserLikeVideo'", UserInfoMessageViewV2.class);
      // This is the only row bound as a plain LinearLayout rather than a UserInfoMessageViewV2, so
      // the fragment must treat it as a container.
      target.mUserMineSign = Utils.findRequiredViewAsType(source, R.id.user_mine_sign, "field 'mUserMineSign'", LinearLayout.class);
      target.mPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.privacy_btn, "field 'mPrivacyBtn'", RoundedButton.class);
      target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", RelativeLayout.class);
   }

   @Override
   public void unbind() {
      // Drops every view reference set in the constructor, so the fragment does not keep a
      // released view tree reachable through its fields.
      T target = this.target;
      // A second call finds target already null and throws, so the owner must call unbind()
      // exactly once per binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

      // Clearing the target last is what makes the double-unbind check above fire on any later
      // call.
      this.target = null;
   }
}
