/*
 * Binds the views of a PersonalInfoActivity layout to the activity's fields and wires six contact
 * icons to its onViewClicked, then undoes all of that on request. The constructor looks up each id
 * in the given source view, stores each result straight into the activity, and keeps its own
 * copies of the clickable icon views. unbind may run at most once after construction; it nulls
 * every field the constructor set and detaches the click listeners through those copies.
 */
package com.main.life.lifetime.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.oblefen.androidclient.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets this to null, which also marks the
   * binding as cleared.
   */
  private PersonalInfoActivity target;

  /**
   * The six icon views are kept here rather than read back from the activity, because unbind nulls
   * the activity's fields before it removes the listeners from these views.
   */
  private View ivWechatView;
  private View ivMailView;
  private View ivAliPayView;
  private View ivWebView;
  private View ivPhoneView;
  private View ivWeboView;

  /**
   * Marked to run on the main thread since it touches views. A lookup that fails throws at that
   * point, so earlier fields stay assigned while later ones, including any listeners not yet set,
   * are left unbound.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable icon: looked up once, cast for the field, remembered for unbind,
    // then given a listener.
    View view;
    // The description string only feeds the error message when the id is absent or the view has
    // another class; it does not affect which view is returned.
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNickNameText = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_text, "field 'tvNickNameText'", TextView.class);
    target.tv115Text = Utils.findRequiredViewAsType(source, R.id.tv_115_text, "field 'tv115Text'", TextView.class);
    target.tvSexText = Utils.findRequiredViewAsType(source, R.id.tv_sex_text, "field 'tvSexText'", TextView.class);
    target.tvBirthText = Utils.findRequiredViewAsType(source, R.id.tv_birth_text, "field 'tvBirthText'", TextView.class);
    target.tvHomeText = Utils.findRequiredViewAsType(source, R.id.tv_home_text, "field 'tvHomeText'", TextView.class);
    target.tvEmotionText = Utils.findRequiredViewAsType(source, R.id.tv_emotion_text, "field 'tvEmotionText'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvHeightText = Utils.findRequiredViewAsType(source, R.id.tv_height_text, "field 'tvHeightText'", TextView.class);
    target.tvWeightText = Utils.findRequiredViewAsType(source, R.id.tv_weight_text, "field 'tvWeightText'", TextView.class);
    target.tvBloodTypeText = Utils.findRequiredViewAsType(source, R.id.tv_bloodType_text, "field 'tvBloodTypeText'", TextView.class);
    target.tvEducationText = Utils.findRequiredViewAsType(source, R.id.tv_education_text, "field 'tvEducationText'", TextView.class);
    target.tvJobText = Utils.findRequiredViewAsType(source, R.id.tv_job_text, "field 'tvJobText'", TextView.class);
    target.tvIncomeText = Utils.findRequiredViewAsType(source, R.id.tv_income_text, "field 'tvIncomeText'", TextView.class);
    target.tv115 = Utils.findRequiredViewAsType(source, R.id.tv_115, "field 'tv115'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvBloodType = Utils.findRequiredViewAsType(source, R.id.tv_bloodType, "field 'tvBloodType'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvNowAddressText = Utils.findRequiredViewAsType(source, R.id.tv_now_address_text, "field 'tvNowAddressText'", TextView.class);
    target.tvExpressText = Utils.findRequiredViewAsType(source, R.id.tv_express_text, "field 'tvExpressText'", TextView.class);
    target.tvDetailsAddressText = Utils.findRequiredViewAsType(source, R.id.tv_details_address_text, "field 'tvDetailsAddressText'", TextView.class);
    target.tvNowAddress = Utils.findRequiredViewAsType(source, R.id.tv_now_address, "field 'tvNowAddress'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvDetailsAddress = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tvDetailsAddress'", TextView.class);
    target.tvCelebrityText = Utils.findRequiredViewAsType(source, R.id.tv_celebrity_text, "field 'tvCelebrityText'", TextView.class);
    target.tvMusicText = Utils.findRequiredViewAsType(source, R.id.tv_music_text, "field 'tvMusicText'", TextView.class);
    target.tvAnimalText = Utils.findRequiredViewAsType(source, R.id.tv_animal_text, "field 'tvAnimalText'", TextView.class);
    target.tvBookText = Utils.findRequiredViewAsType(source, R.id.tv_book_text, "field 'tvBookText'", TextView.class);
    target.tvVideoText = Utils.findRequiredViewAsType(source, R.id.tv_video_text, "field 'tvVideoText'", TextView.class);
    target.tvCelebrity = Utils.findRequiredViewAsType(source, R.id.tv_celebrity, "field 'tvCelebrity'", TextView.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
    target.tvAnimal = Utils.findRequiredViewAsType(source, R.id.tv_animal, "field 'tvAnimal'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    // The id must resolve to a TRecyclerView, or this lookup fails on the type check.
    target.interestTag = Utils.findRequiredViewAsType(source, R.id.interest_tag, "field 'interestTag'", TRecyclerView.class);
    // findRequiredView checks only that the id exists; the class check happens in castView on the
    // next line, and the description names the method so a failure shows that a click target is
    // missing too.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    ivWechatView = view;
    // DebouncingOnClickListener drops further clicks until a re-enable task it posts has run, so a
    // rapid double tap reaches onViewClicked once. The anonymous class captures the constructor
    // parameter target, not the field, so it keeps the activity reachable until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view lets one handler serve all six icons and tell them apart.
        target.onViewClicked(v);
      }
    });
    // Each following icon repeats the same four steps with its own id and its own saved view
    // field.
    view = Utils.findRequiredView(source, R.id.iv_webo, "field 'ivWebo' and method 'onViewClicked'");
    target.ivWebo = Utils.castView(view, R.id.iv_webo, "field 'ivWebo'", ImageView.class);
    ivWeboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ali_pay, "field 'ivAliPay' and method 'onViewClicked'");
    target.ivAliPay = Utils.castView(view, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    ivAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    ivPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mail, "field 'ivMail' and method 'onViewClicked'");
    target.ivMail = Utils.castView(view, R.id.iv_mail, "field 'ivMail'", ImageView.class);
    ivMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_web, "field 'ivWeb' and method 'onViewClicked'");
    target.ivWeb = Utils.castView(view, R.id.iv_web, "field 'ivWeb'", ImageView.class);
    ivWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining layouts and text views get no listeners, so unbind only has to null them.
    target.contactIconLayout = Utils.findRequiredViewAsType(source, R.id.contact_icon_layout, "field 'contactIconLayout'", LinearLayout.class);
    target.tvContactInfo = Utils.findRequiredViewAsType(source, R.id.tv_contact_info, "field 'tvContactInfo'", TextView.class);
    target.contactInfoLayout = Utils.findRequiredViewAsType(source, R.id.contact_info_layout, "field 'contactInfoLayout'", RelativeLayout.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", RelativeLayout.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    target.interestLayout = Utils.findRequiredViewAsType(source, R.id.interest_layout, "field 'interestLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local and nulls this.target before clearing anything, so a second
    // call finds null and throws instead of clearing again.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references; reading any of these fields
    // afterwards yields null.
    target.toolbarClose = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvNickNameText = null;
    target.tv115Text = null;
    target.tvSexText = null;
    target.tvBirthText = null;
    target.tvHomeText = null;
    target.tvEmotionText = null;
    target.tvNickName = null;
    target.tvHeightText = null;
    target.tvWeightText = null;
    target.tvBloodTypeText = null;
    target.tvEducationText = null;
    target.tvJobText = null;
    target.tvIncomeText = null;
    target.tv115 = null;
    target.tvSex = null;
    target.tvBirth = null;
    target.tvHome = null;
    target.tvEmotion = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBloodType = null;
    target.tvEducation = null;
    target.tvJob = null;
    target.tvIncome = null;
    target.tvNowAddressText = null;
    target.tvExpressText = null;
    target.tvDetailsAddressText = null;
    target.tvNowAddress = null;
    target.tvExpress = null;
    target.tvDetailsAddress = null;
    target.tvCelebrityText = null;
    target.tvMusicText = null;
    target.tvAnimalText = null;
    target.tvBookText = null;
    target.tvVideoText = null;
    target.tvCelebrity = null;
    target.tvMusic = null;
    target.tvAnimal = null;
    target.tvBook = null;
    target.tvVideo = null;
    target.interestTag = null;
    // These icon fields are nulled like the rest, but the icon views stay reachable through this
    // binding's own copies until the block below.
    target.ivWechat = null;
    target.ivWebo = null;
    target.ivAliPay = null;
    target.ivPhone = null;
    target.ivMail = null;
    target.ivWeb = null;
    target.contactIconLayout = null;
    target.tvContactInfo = null;
    target.contactInfoLayout = null;
    target.tvLike = null;
    target.likeLayout = null;
    target.tvInterest = null;
    target.interestLayout = null;

    // Listeners are removed explicitly because each one captured the activity; nulling this.target
    // alone would leave the views still holding it. These copies were set in the constructor, so
    // they are non-null on the first call, the only one allowed to get this far.
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivWeboView.setOnClickListener(null);
    ivWeboView = null;
    ivAliPayView.setOnClickListener(null);
    ivAliPayView = null;
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;
    ivMailView.setOnClickListener(null);
    ivMailView = null;
    ivWebView.setOnClickListener(null);
    ivWebView = null;
  }
}
