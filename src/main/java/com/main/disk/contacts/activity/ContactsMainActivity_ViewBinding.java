/*
 * Binds the views of a ContactsMainActivity to its fields and connects five of them to click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by resource id
 * under the source view, casts it where a type is needed, and assigns it to the target's field. A
 * missing or mistyped view makes that lookup fail straight away, so the layout must contain every
 * id used here. The five clickable views are also kept on this object, because unbind needs them
 * to remove their listeners. Create one binding per inflated layout and call unbind only once,
 * since a second call throws.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.main.common.view.CircleProgressbar;
import com.main.common.view.RedCircleView;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ContactsMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ContactsMainActivity target;

  /**
   * The clickable views are held here as well as on the target, because unbind nulls the target's
   * fields first and still needs these references afterwards to remove listeners.
   */
  private View viewSyncChange;

  private View viewLocal;

  private View viewCloud;

  private View viewFindNumber;

  private View viewCardAssistant;

  @UiThread
  public ContactsMainActivity_ViewBinding(final ContactsMainActivity target, View source) {
    this.target = target;

    View view;
    target.lavSync = Utils.findRequiredViewAsType(source, R.id.lav_sync, "field 'lavSync'", LottieAnimationView.class);
    // The lookup and the cast are done in two steps here, because the raw View is needed twice: it
    // is cast for the target's field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_sync_change, "field 'tvSyncChange' and method 'onSyncDetailClick'");
    target.tvSyncChange = Utils.castView(view, R.id.tv_sync_change, "field 'tvSyncChange'", TextView.class);
    viewSyncChange = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it is re-enabled on
    // the main thread. A fast double tap therefore reaches onSyncDetailClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncDetailClick();
      }
    });
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.tvLocalNumber = Utils.findRequiredViewAsType(source, R.id.tv_local_number, "field 'tvLocalNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_local, "field 'rlLocal' and method 'onLocalClick'");
    // rlLocal receives the uncast View, so the target's field only has to accept a View. rlCloud
    // below is handled the same way.
    target.rlLocal = view;
    viewLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocalClick();
      }
    });
    target.tvCloudNumber = Utils.findRequiredViewAsType(source, R.id.tv_cloud_number, "field 'tvCloudNumber'", TextView.class);
    // This view's handler is onYunClick. Search for that name, not for a name based on cloud, when
    // tracing the click.
    view = Utils.findRequiredView(source, R.id.rl_cloud, "field 'rlCloud' and method 'onYunClick'");
    target.rlCloud = view;
    viewCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYunClick();
      }
    });
    // This and the other views without a handler are looked up and cast in one call, because
    // nothing but the target's field needs them.
    target.lavDoctorChecking = Utils.findRequiredViewAsType(source, R.id.lav_doctor_checking, "field 'lavDoctorChecking'", LottieAnimationView.class);
    target.llManage = Utils.findRequiredViewAsType(source, R.id.ll_manage, "field 'llManage'", LinearLayout.class);
    target.tvFindNumber = Utils.findRequiredViewAsType(source, R.id.tv_find_number, "field 'tvFindNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_find_number, "field 'rlFindNumber' and method 'onFindNumClick'");
    target.rlFindNumber = Utils.castView(view, R.id.rl_find_number, "field 'rlFindNumber'", RelativeLayout.class);
    viewFindNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindNumClick();
      }
    });
    target.tvSecret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tvSecret'", TextView.class);
    target.rlSecret = Utils.findRequiredViewAsType(source, R.id.rl_secret, "field 'rlSecret'", RelativeLayout.class);
    target.tvCardAssistant = Utils.findRequiredViewAsType(source, R.id.tv_card_assistant, "field 'tvCardAssistant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_card_assistant, "field 'rlCardAssistant' and method 'onCardAssistantClick'");
    target.rlCardAssistant = Utils.castView(view, R.id.rl_card_assistant, "field 'rlCardAssistant'", RelativeLayout.class);
    viewCardAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardAssistantClick();
      }
    });
    target.tvBirthdayReminder = Utils.findRequiredViewAsType(source, R.id.tv_birthday_reminder, "field 'tvBirthdayReminder'", TextView.class);
    target.rlBirthdayReminder = Utils.findRequiredViewAsType(source, R.id.rl_birthday_reminder, "field 'rlBirthdayReminder'", RelativeLayout.class);
    target.rvCountLocal = Utils.findRequiredViewAsType(source, R.id.rv_count_local, "field 'rvCountLocal'", RedCircleView.class);
    target.rvCountCloud = Utils.findRequiredViewAsType(source, R.id.rv_count_cloud, "field 'rvCountCloud'", RedCircleView.class);
    // llMainTop, vContent, llCompleteTop, mainSync and syncComplete are bound with no type check
    // and stored as plain View.
    target.llMainTop = Utils.findRequiredView(source, R.id.ll_main_top, "field 'llMainTop'");
    target.llLocal = Utils.findRequiredViewAsType(source, R.id.ll_local, "field 'llLocal'", LinearLayout.class);
    target.llCloud = Utils.findRequiredViewAsType(source, R.id.ll_cloud, "field 'llCloud'", LinearLayout.class);
    target.lavAnimation = Utils.findRequiredViewAsType(source, R.id.lav_animation, "field 'lavAnimation'", LottieAnimationView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressbar.class);
    target.lavTick = Utils.findRequiredViewAsType(source, R.id.lav_tick, "field 'lavTick'", LottieAnimationView.class);
    target.clProgress = Utils.findRequiredViewAsType(source, R.id.cl_progress, "field 'clProgress'", ConstraintLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    // The field vContent is filled from the id ll_content. The names differ, so search the layout
    // by id when tracing this view.
    target.vContent = Utils.findRequiredView(source, R.id.ll_content, "field 'vContent'");
    target.llCompleteTop = Utils.findRequiredView(source, R.id.ll_complete_top, "field 'llCompleteTop'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvSyncTitle = Utils.findRequiredViewAsType(source, R.id.tv_sync_title, "field 'tvSyncTitle'", TextView.class);
    target.tvSyncDesc = Utils.findRequiredViewAsType(source, R.id.tv_sync_desc, "field 'tvSyncDesc'", TextView.class);
    target.llSyncInfo = Utils.findRequiredViewAsType(source, R.id.ll_sync_info, "field 'llSyncInfo'", LinearLayout.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.btnRepeatCheck = Utils.findRequiredViewAsType(source, R.id.btn_repeat_check, "field 'btnRepeatCheck'", RoundedButton.class);
    target.rlRepeat = Utils.findRequiredViewAsType(source, R.id.rl_repeat, "field 'rlRepeat'", RelativeLayout.class);
    target.btnExceptionCheck = Utils.findRequiredViewAsType(source, R.id.btn_exception_check, "field 'btnExceptionCheck'", RoundedButton.class);
    target.rlFindException = Utils.findRequiredViewAsType(source, R.id.rl_find_exception, "field 'rlFindException'", RelativeLayout.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RoundedButton.class);
    target.mainSync = Utils.findRequiredView(source, R.id.main_sync, "field 'mainSync'");
    target.syncComplete = Utils.findRequiredView(source, R.id.sync_complete, "field 'syncComplete'");
    target.tvCompleteLocalNumber = Utils.findRequiredViewAsType(source, R.id.tv_complete_local_number, "field 'tvCompleteLocalNumber'", TextView.class);
    target.tvCompleteCloudNumber = Utils.findRequiredViewAsType(source, R.id.tv_complete_cloud_number, "field 'tvCompleteCloudNumber'", TextView.class);
    // Four text views are gathered into one array in the order first, second, third, fourth.
    // arrayFilteringNull drops null entries, but each required lookup throws rather than return
    // null, so the array holds all four.
    target.animationView = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'animationView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'animationView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'animationView'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'animationView'", TextView.class));
  }

  /**
   * Reverses the constructor. It clears the activity's view fields, then removes the five click
   * listeners and drops this object's own references.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactsMainActivity target = this.target;
    // Guard against a second call. The first unbind already set target to null, so a repeat call
    // throws instead of working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the rest marks the binding as cleared even if a later step
    // fails.
    this.target = null;

    // Every field the constructor assigned is set back to null, including the animationView array,
    // so the activity no longer holds these views.
    target.lavSync = null;
    target.tvSyncChange = null;
    target.tvEmptyTips = null;
    target.tvLocalNumber = null;
    target.rlLocal = null;
    target.tvCloudNumber = null;
    target.rlCloud = null;
    target.lavDoctorChecking = null;
    target.llManage = null;
    target.tvFindNumber = null;
    target.rlFindNumber = null;
    target.tvSecret = null;
    target.rlSecret = null;
    target.tvCardAssistant = null;
    target.rlCardAssistant = null;
    target.tvBirthdayReminder = null;
    target.rlBirthdayReminder = null;
    target.rvCountLocal = null;
    target.rvCountCloud = null;
    target.llMainTop = null;
    target.llLocal = null;
    target.llCloud = null;
    target.lavAnimation = null;
    target.progress = null;
    target.lavTick = null;
    target.clProgress = null;
    target.tvProgress = null;
    target.tvTips = null;
    target.clContent = null;
    target.vContent = null;
    target.llCompleteTop = null;
    target.ivIcon = null;
    target.tvSyncTitle = null;
    target.tvSyncDesc = null;
    target.llSyncInfo = null;
    target.tvRepeat = null;
    target.btnRepeatCheck = null;
    target.rlRepeat = null;
    target.btnExceptionCheck = null;
    target.rlFindException = null;
    target.btnFinish = null;
    target.mainSync = null;
    target.syncComplete = null;
    target.tvCompleteLocalNumber = null;
    target.tvCompleteCloudNumber = null;
    target.animationView = null;

    // The anonymous listeners capture the target. Removing them ensures the views no longer reach
    // the activity through a click handler.
    viewSyncChange.setOnClickListener(null);
    viewSyncChange = null;
    viewLocal.setOnClickListener(null);
    viewLocal = null;
    viewCloud.setOnClickListener(null);
    viewCloud = null;
    viewFindNumber.setOnClickListener(null);
    viewFindNumber = null;
    viewCardAssistant.setOnClickListener(null);
    viewCardAssistant = null;
  }
}
