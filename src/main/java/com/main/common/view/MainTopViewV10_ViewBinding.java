/*
 * Attaches the views of a top bar layout to eight fields of MainTopViewV10 and detaches them
 * again. The constructor keeps the target, then looks up each id inside source and stores the
 * typed view in the matching field. unbind drops the kept target first and then nulls every field,
 * so it works once per binding.
 */
package com.main.common.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.ShowSignView;
import com.oblefen.androidclient.R;

public class MainTopViewV10_ViewBinding implements Unbinder {
  private MainTopViewV10 target;

  @UiThread
  public MainTopViewV10_ViewBinding(MainTopViewV10 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the found view is not of the given
    // class; the quoted text names the field in that error.
    target.ivMenuSearch = Utils.findRequiredViewAsType(source, R.id.iv_menu_search, "field 'ivMenuSearch'", ImageView.class);
    target.ivMenuMessage = Utils.findRequiredViewAsType(source, R.id.iv_menu_message, "field 'ivMenuMessage'", ImageView.class);
    target.rcvMessageRed = Utils.findRequiredViewAsType(source, R.id.rcv_message_red, "field 'rcvMessageRed'", RedCircleView.class);
    target.ivMenuMore = Utils.findRequiredViewAsType(source, R.id.iv_menu_more, "field 'ivMenuMore'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", ConstraintLayout.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", PagerSlidingTabStripWithRedDot.class);
    target.signView = Utils.findRequiredViewAsType(source, R.id.ssv_sign, "field 'signView'", ShowSignView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_act_hb, "field 'ivAction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTopViewV10 target = this.target;
    // A second unbind lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuSearch = null;
    target.ivMenuMessage = null;
    target.rcvMessageRed = null;
    target.ivMenuMore = null;
    target.rlContent = null;
    target.pageIndicator = null;
    target.signView = null;
    target.ivAction = null;
  }
}
