/*
 * Binds the privacy settings fragment's views. The constructor looks up each required view in the
 * given root by resource id, casts it to the expected type and stores it in the fragment's
 * package-visible field, and unbind clears those fields again. The constructor must run on the UI
 * thread after the layout has been inflated. unbind may then be called once; a second call throws.
 */
package com.main.partner.settings.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class AppPrivacySettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set in the constructor and reset to null by unbind,
   * which uses it as the marker that the bindings are still live.
   */
  private AppPrivacySettingFragment target;

  /**
   * Every lookup uses findRequiredViewAsType. A missing id or a view of another class therefore
   * fails at once with an exception that carries the field description, instead of leaving a null
   * field to break later.
   */
  @UiThread
  public AppPrivacySettingFragment_ViewBinding(AppPrivacySettingFragment target, View source) {
    this.target = target;

    target.signatureView = Utils.findRequiredViewAsType(source, R.id.privacy_signature, "field 'signatureView'", CustomSwitchSettingView.class);
    target.birthAndConstellationView = Utils.findRequiredViewAsType(source, R.id.privacy_birthday, "field 'birthAndConstellationView'", CustomSwitchSettingView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.privacy_sex, "field 'sexView'", CustomSwitchSettingView.class);
    target.bloodView = Utils.findRequiredViewAsType(source, R.id.privacy_blood, "field 'bloodView'", CustomSwitchSettingView.class);
    target.emotionView = Utils.findRequiredViewAsType(source, R.id.privacy_emotion, "field 'emotionView'", CustomSwitchSettingView.class);
    target.legendView = Utils.findRequiredViewAsType(source, R.id.privacy_legend, "field 'legendView'", CustomSwitchSettingView.class);
    target.replyView = Utils.findRequiredViewAsType(source, R.id.privacy_reply, "field 'replyView'", CustomSwitchSettingView.class);
    target.postView = Utils.findRequiredViewAsType(source, R.id.privacy_post, "field 'postView'", CustomSwitchSettingView.class);
    target.hometownView = Utils.findRequiredViewAsType(source, R.id.privacy_hometown, "field 'hometownView'", CustomSwitchSettingView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.privacy_address, "field 'addressView'", CustomSwitchSettingView.class);
    target.deliveryAddressView = Utils.findRequiredViewAsType(source, R.id.privacy_delivery_address, "field 'deliveryAddressView'", CustomSwitchSettingView.class);
    target.weChatView = Utils.findRequiredViewAsType(source, R.id.privacy_wechat, "field 'weChatView'", CustomSwitchSettingView.class);
    target.weiboView = Utils.findRequiredViewAsType(source, R.id.privacy_weibo, "field 'weiboView'", CustomSwitchSettingView.class);
    target.alipayView = Utils.findRequiredViewAsType(source, R.id.privacy_alipay, "field 'alipayView'", CustomSwitchSettingView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.privacy_phone, "field 'phoneView'", CustomSwitchSettingView.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.privacy_email, "field 'emailView'", CustomSwitchSettingView.class);
    target.websiteView = Utils.findRequiredViewAsType(source, R.id.privacy_website, "field 'websiteView'", CustomSwitchSettingView.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.privacy_group_count, "field 'groupView'", CustomSwitchSettingView.class);
    target.favoritesView = Utils.findRequiredViewAsType(source, R.id.privacy_favorites, "field 'favoritesView'", CustomSwitchSettingView.class);
    // The resume row is the only one bound as CustomSettingView rather than
    // CustomSwitchSettingView, so its cast is checked only against that type.
    target.resumeView = Utils.findRequiredViewAsType(source, R.id.privacy_resume, "field 'resumeView'", CustomSettingView.class);
    target.heightView = Utils.findRequiredViewAsType(source, R.id.privacy_height, "field 'heightView'", CustomSwitchSettingView.class);
    target.weightView = Utils.findRequiredViewAsType(source, R.id.privacy_weight, "field 'weightView'", CustomSwitchSettingView.class);
    target.educationView = Utils.findRequiredViewAsType(source, R.id.privacy_education, "field 'educationView'", CustomSwitchSettingView.class);
    target.incomeView = Utils.findRequiredViewAsType(source, R.id.privacy_income, "field 'incomeView'", CustomSwitchSettingView.class);
    target.vocationView = Utils.findRequiredViewAsType(source, R.id.privacy_vocation, "field 'vocationView'", CustomSwitchSettingView.class);
    target.hobbyView = Utils.findRequiredViewAsType(source, R.id.privacy_hobby, "field 'hobbyView'", CustomSwitchSettingView.class);
    target.detailAddressView = Utils.findRequiredViewAsType(source, R.id.privacy_detail_address, "field 'detailAddressView'", CustomSwitchSettingView.class);
  }

  /**
   * Releases the view references so the fragment no longer holds the views that were bound. It
   * must be called at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    final AppPrivacySettingFragment target = this.target;
    // A null target means unbind already ran, and repeating it is treated as an error.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Each field set in the constructor is reset here. A field added to one list must be added to
    // the other, or its view stays referenced after unbind.
    target.signatureView = null;
    target.birthAndConstellationView = null;
    target.sexView = null;
    target.bloodView = null;
    target.emotionView = null;
    target.legendView = null;
    target.replyView = null;
    target.postView = null;
    target.hometownView = null;
    target.addressView = null;
    target.deliveryAddressView = null;
    target.weChatView = null;
    target.weiboView = null;
    target.alipayView = null;
    target.phoneView = null;
    target.emailView = null;
    target.websiteView = null;
    target.groupView = null;
    target.favoritesView = null;
    target.resumeView = null;
    target.heightView = null;
    target.weightView = null;
    target.educationView = null;
    target.incomeView = null;
    target.vocationView = null;
    target.hobbyView = null;
    target.detailAddressView = null;
  }
}
