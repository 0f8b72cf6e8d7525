/*
 * Binding for AppPrivacySettingActivity that looks up nineteen switch rows and one resume setting
 * row, and wires a click on the resume row to onClickResumeSetting. Every lookup is required, so a
 * layout missing any of these ids fails while binding instead of leaving a null field. unbind
 * clears all twenty fields and detaches the click listener, and it can run only once.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;

public class AppPrivacySettingActivity_ViewBinding<T extends AppPrivacySettingActivity> implements Unbinder {
  protected T target;

  /**
   * The resume row is kept here only so that unbind can remove its click listener.
   */
  private View resumeClickTarget;

  public AppPrivacySettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, using the description text, if the id is absent or the view
    // is not a CustomSwitchSettingView.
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
    View view;
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.privacy_resume, "field 'resumeView' and method 'onClickResumeSetting'");
    // castView checks that the found view is a CustomSettingView before it is stored.
    target.resumeView = Utils.castView(view, R.id.privacy_resume, "field 'resumeView'", CustomSettingView.class);
    resumeClickTarget = view;
    // The debouncing listener merges rapid repeated taps, so a double tap does not launch the
    // resume screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the target passed to the constructor. It stays valid because unbind removes
        // this listener before the fields are cleared.
        target.onClickResumeSetting();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Detaching the listener ends the row's reference to the anonymous class and, through it, to
    // the activity.
    resumeClickTarget.setOnClickListener(null);
    resumeClickTarget = null;

    this.target = null;
  }
}
