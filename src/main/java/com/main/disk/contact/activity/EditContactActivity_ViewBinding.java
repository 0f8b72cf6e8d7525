/*
 * Binds EditContactActivity's view fields to views found in a source hierarchy and sends clicks on
 * thirteen of them to target.onViewClicked. The constructor looks up each id and assigns the typed
 * view to the matching activity field. For clickable views it also keeps the view in a private
 * field and attaches a debouncing listener. unbind reverses this by nulling every activity field
 * and detaching each listener. It may run once per binding, because target becomes null after the
 * first call.
 */
package com.main.disk.contact.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.LinearListView;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class EditContactActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private EditContactActivity target;

  /**
   * Each of these thirteen fields keeps a clickable view so unbind can remove its listener after
   * the matching activity field has been nulled.
   */
  private View flAvatarView;
  private View tvCancelView;
  private View tvSaveView;
  private View tvAddMobileView;
  private View tvAddMailView;
  private View tvAddChatView;
  private View ivRemoveBirthView;
  private View tvBirthView;
  private View tvAddBirthView;
  private View ivRemoveCompanyView;
  private View tvAddCompanyView;
  private View tvAddAddressView;
  private View tvAddWebsiteView;

  @UiThread
  public EditContactActivity_ViewBinding(EditContactActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // from source or the view is not of the given type.
    target.tvEditAvatar = Utils.findRequiredViewAsType(source, R.id.tv_edit_avatar, "field 'tvEditAvatar'", RoundedButton.class);
    // Scratch variable reused for each clickable view, between its lookup, its cast and its
    // listener.
    View view;
    // The description string appears only in the exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.fl_avatar, "field 'flAvatar' and method 'onViewClicked'");
    target.flAvatar = Utils.castView(view, R.id.fl_avatar, "field 'flAvatar'", FrameLayout.class);
    flAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // runs. A quick double tap therefore calls onViewClicked once. The flag is shared by every
    // such listener, so a fast tap on a second view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor parameter target, not the field, so it keeps the
        // activity reachable until unbind removes it. p0 is the clicked view, and it is the only
        // thing that tells the shared handler which view was tapped.
        target.onViewClicked(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id here is R.id.tvTitle in camelCase, unlike the snake_case ids around it. A renamed
    // layout id must match exactly.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The field tvSave is bound to R.id.tv_edit. The layout must keep a clickable view with the
    // tv_edit id, or this lookup throws.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_edit, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_mobile, "field 'tvAddMobile' and method 'onViewClicked'");
    target.tvAddMobile = Utils.castView(view, R.id.tv_add_mobile, "field 'tvAddMobile'", TextView.class);
    tvAddMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_mail, "field 'tvAddMail' and method 'onViewClicked'");
    target.tvAddMail = Utils.castView(view, R.id.tv_add_mail, "field 'tvAddMail'", TextView.class);
    tvAddMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_chat, "field 'tvAddChat' and method 'onViewClicked'");
    target.tvAddChat = Utils.castView(view, R.id.tv_add_chat, "field 'tvAddChat'", TextView.class);
    tvAddChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_birth, "field 'ivRemoveBirth' and method 'onViewClicked'");
    target.ivRemoveBirth = Utils.castView(view, R.id.iv_remove_birth, "field 'ivRemoveBirth'", ImageView.class);
    ivRemoveBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The birth row has three clickable views: the remove icon, tvBirth itself and the add button.
    // All three go to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_birth, "field 'tvBirth' and method 'onViewClicked'");
    target.tvBirth = Utils.castView(view, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    tvBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBirth = Utils.findRequiredViewAsType(source, R.id.layout_birth, "field 'layoutBirth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_birth, "field 'tvAddBirth' and method 'onViewClicked'");
    target.tvAddBirth = Utils.castView(view, R.id.tv_add_birth, "field 'tvAddBirth'", TextView.class);
    tvAddBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_company, "field 'ivRemoveCompany' and method 'onViewClicked'");
    target.ivRemoveCompany = Utils.castView(view, R.id.iv_remove_company, "field 'ivRemoveCompany'", ImageView.class);
    ivRemoveCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The company and position inputs are bound without listeners. Only the remove icon and the
    // add button of the company section react to clicks.
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", EditText.class);
    target.layoutCompany = Utils.findRequiredViewAsType(source, R.id.layout_company, "field 'layoutCompany'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_company, "field 'tvAddCompany' and method 'onViewClicked'");
    target.tvAddCompany = Utils.castView(view, R.id.tv_add_company, "field 'tvAddCompany'", TextView.class);
    tvAddCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five LinearListView rows (mobile, email, chat, address, website) are only bound here.
    // Their items are not wired to click handlers in this class.
    target.mobileList = Utils.findRequiredViewAsType(source, R.id.mobile_list, "field 'mobileList'", LinearListView.class);
    target.emailList = Utils.findRequiredViewAsType(source, R.id.email_list, "field 'emailList'", LinearListView.class);
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", LinearListView.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'addressList'", LinearListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    tvAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.websiteList = Utils.findRequiredViewAsType(source, R.id.website_list, "field 'websiteList'", LinearListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_website, "field 'tvAddWebsite' and method 'onViewClicked'");
    target.tvAddWebsite = Utils.castView(view, R.id.tv_add_website, "field 'tvAddWebsite'", TextView.class);
    tvAddWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContactActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeated call hits the guard even if a later step
    // fails.
    this.target = null;

    // After these assignments, any activity code that touches these fields gets a
    // NullPointerException, so unbind should run only once the activity no longer uses its views.
    target.tvEditAvatar = null;
    target.flAvatar = null;
    target.ivAvatar = null;
    target.etName = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.tvAddMobile = null;
    target.tvAddMail = null;
    target.tvAddChat = null;
    target.ivRemoveBirth = null;
    target.tvBirth = null;
    target.layoutBirth = null;
    target.tvAddBirth = null;
    target.ivRemoveCompany = null;
    target.etCompany = null;
    target.etPosition = null;
    target.layoutCompany = null;
    target.tvAddCompany = null;
    target.mobileList = null;
    target.emailList = null;
    target.chatList = null;
    target.addressList = null;
    target.tvAddAddress = null;
    target.websiteList = null;
    target.tvAddWebsite = null;

    // Removing each listener breaks the view-to-listener-to-activity reference chain. Nulling the
    // view field afterwards lets this binding release the view as well.
    flAvatarView.setOnClickListener(null);
    flAvatarView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvAddMobileView.setOnClickListener(null);
    tvAddMobileView = null;
    tvAddMailView.setOnClickListener(null);
    tvAddMailView = null;
    tvAddChatView.setOnClickListener(null);
    tvAddChatView = null;
    ivRemoveBirthView.setOnClickListener(null);
    ivRemoveBirthView = null;
    tvBirthView.setOnClickListener(null);
    tvBirthView = null;
    tvAddBirthView.setOnClickListener(null);
    tvAddBirthView = null;
    ivRemoveCompanyView.setOnClickListener(null);
    ivRemoveCompanyView = null;
    tvAddCompanyView.setOnClickListener(null);
    tvAddCompanyView = null;
    tvAddAddressView.setOnClickListener(null);
    tvAddAddressView = null;
    tvAddWebsiteView.setOnClickListener(null);
    tvAddWebsiteView = null;
  }
}
