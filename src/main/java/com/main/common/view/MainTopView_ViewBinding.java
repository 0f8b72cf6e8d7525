/*
 * Attaches eleven views of the main top bar layout to fields of MainTopView and clears them on
 * unbind. The constructor records the target and resolves each id within source, casting the view
 * to the field's declared class. unbind clears the recorded target before nulling the fields, so
 * it works once per binding and throws on any later call.
 */
package com.main.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class MainTopView_ViewBinding implements Unbinder {
  private MainTopView target;

  @UiThread
  public MainTopView_ViewBinding(MainTopView target, View source) {
    this.target = target;

    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", CircleImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.ivMenuSearch = Utils.findRequiredViewAsType(source, R.id.iv_menu_search, "field 'ivMenuSearch'", ImageView.class);
    target.ivMenuMessage = Utils.findRequiredViewAsType(source, R.id.iv_menu_message, "field 'ivMenuMessage'", ImageView.class);
    target.rcvMessageRed = Utils.findRequiredViewAsType(source, R.id.rcv_message_red, "field 'rcvMessageRed'", RedCircleView.class);
    target.ivMenuMore = Utils.findRequiredViewAsType(source, R.id.iv_menu_more, "field 'ivMenuMore'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", ConstraintLayout.class);
    // llLeft is fetched without a class check, so any view type under ll_left is accepted. The
    // other lookups also verify the class and fail when it does not match.
    target.llLeft = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.tvRecordText = Utils.findRequiredViewAsType(source, R.id.tv_record_text, "field 'tvRecordText'", TextView.class);
    target.mLifeCategoryTv = Utils.findRequiredViewAsType(source, R.id.tv_life_category, "field 'mLifeCategoryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTopView target = this.target;
    // A null target here means unbind already ran; the exception stops a second pass over fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFace = null;
    target.ivLevel = null;
    target.ivMenuSearch = null;
    target.ivMenuMessage = null;
    target.rcvMessageRed = null;
    target.ivMenuMore = null;
    target.rlContent = null;
    target.llLeft = null;
    target.tvLeftText = null;
    target.tvRecordText = null;
    target.mLifeCategoryTv = null;
  }
}
