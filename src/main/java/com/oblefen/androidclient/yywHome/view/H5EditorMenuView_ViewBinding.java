/*
 * Connects H5EditorMenuView's fields and click handlers to its layout. The constructor finds each
 * id under the source view, casts it to the field's type, and gives clickable views a listener
 * that calls setEditHtml or onClickKeyboardBtn. Each clickable view is kept in a private field so
 * unbind can later remove its listener. unbind nulls the target's view fields, detaches the
 * listeners and clears target; a second unbind throws.
 */
package com.oblefen.androidclient.yywHome.view;

import com.main.world.legend.view.GroupCheckColorLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.GroupCheckColorLayout;
import com.oblefen.androidclient.R;

/**
 * T is the menu view, or a subclass of it, whose fields are filled.
 */
public class H5EditorMenuView_ViewBinding<T extends H5EditorMenuView> implements Unbinder {
  /**
   * Non-null while bound; unbind uses null as its "already cleared" mark.
   */
  protected T target;

  /**
   * This field and the ones below hold each view with a listener only so unbind can detach it;
   * they are not read anywhere else.
   */
  private View viewBold;

  private View viewFont;

  private View viewJustify;

  private View viewLine;

  private View viewList;

  private View viewLink;

  private View viewPai;

  private View viewKeyboard;

  private View viewColorSelect;

  private View viewBlack;

  private View viewBlue;

  private View viewOrange;

  private View viewRed;

  private View viewEggplant;

  private View viewGreen;

  private View viewYellow;

  private View viewGray;

  private View viewNavy;

  private View viewRedGreat;

  private View viewRedGray;

  private View viewBlueGray;

  /**
   * source is the root whose subtree holds every id below; findRequiredView throws if an id is
   * missing, so the layout must contain them all.
   */
  public H5EditorMenuView_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description is used only in the error message when the view is missing or of the
    // wrong type.
    target.mGroupCheckColorLayout = Utils.findRequiredViewAsType(source, R.id.linear_group_check, "field 'mGroupCheckColorLayout'", GroupCheckColorLayout.class);
    target.mScrollColorSelect = Utils.findRequiredViewAsType(source, R.id.scroll_color_select, "field 'mScrollColorSelect'", HorizontalScrollView.class);
    View view;
    // The view is found once, then cast for the field and reused for the listener, so both refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.iv_bold, "field 'mBoldIv' and method 'setEditHtml'");
    target.mBoldIv = Utils.castView(view, R.id.iv_bold, "field 'mBoldIv'", ImageView.class);
    viewBold = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a quick double tap cannot flip a toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_a, "field 'mFontIv' and method 'setEditHtml'");
    target.mFontIv = Utils.castView(view, R.id.iv_a, "field 'mFontIv'", ImageView.class);
    viewFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'mJustifyIv' and method 'setEditHtml'");
    target.mJustifyIv = Utils.castView(view, R.id.iv_center, "field 'mJustifyIv'", ImageView.class);
    viewJustify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_line, "field 'mlineIv' and method 'setEditHtml'");
    target.mlineIv = Utils.castView(view, R.id.iv_line, "field 'mlineIv'", ImageView.class);
    viewLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list02, "field 'mlistIv' and method 'setEditHtml'");
    target.mlistIv = Utils.castView(view, R.id.iv_list02, "field 'mlistIv'", ImageView.class);
    viewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    // The text-colour box gets a field but no listener.
    target.mTextColorIv = Utils.findRequiredViewAsType(source, R.id.tv_text_color, "field 'mTextColorIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_link, "field 'mLinkIv' and method 'setEditHtml'");
    target.mLinkIv = Utils.castView(view, R.id.iv_link, "field 'mLinkIv'", ImageView.class);
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pai, "field 'mPaiIv' and method 'setEditHtml'");
    target.mPaiIv = Utils.castView(view, R.id.iv_pai, "field 'mPaiIv'", ImageView.class);
    viewPai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    // The keyboard button is the one view routed to onClickKeyboardBtn rather than setEditHtml.
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'mKeyboardIv' and method 'onClickKeyboardBtn'");
    target.mKeyboardIv = Utils.castView(view, R.id.iv_keyboard, "field 'mKeyboardIv'", ImageView.class);
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyboardBtn();
      }
    });
    // The colour-row button and the swatches below have no field in the target, only a click
    // listener.
    view = Utils.findRequiredView(source, R.id.linear_color_select, "method 'setEditHtml'");
    viewColorSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    // Each swatch passes its own view to setEditHtml, which relies on the id to pick the colour.
    view = Utils.findRequiredView(source, R.id.iv_black, "method 'setEditHtml'");
    viewBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue, "method 'setEditHtml'");
    viewBlue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_orange, "method 'setEditHtml'");
    viewOrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red, "method 'setEditHtml'");
    viewRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eggplant, "method 'setEditHtml'");
    viewEggplant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_green, "method 'setEditHtml'");
    viewGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yellow, "method 'setEditHtml'");
    viewYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gray, "method 'setEditHtml'");
    viewGray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navy, "method 'setEditHtml'");
    viewNavy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red_great, "method 'setEditHtml'");
    viewRedGreat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red_gray, "method 'setEditHtml'");
    viewRedGray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue_gray, "method 'setEditHtml'");
    viewBlueGray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEditHtml(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the null check and the clearing below work on one value.
    T target = this.target;
    // A second unbind fails here rather than hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the target's bound fields are null.
    target.mGroupCheckColorLayout = null;
    target.mScrollColorSelect = null;
    target.mBoldIv = null;
    target.mFontIv = null;
    target.mJustifyIv = null;
    target.mlineIv = null;
    target.mlistIv = null;
    target.mTextColorIv = null;
    target.mLinkIv = null;
    target.mPaiIv = null;
    target.mKeyboardIv = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the target.
    viewBold.setOnClickListener(null);
    viewBold = null;
    viewFont.setOnClickListener(null);
    viewFont = null;
    viewJustify.setOnClickListener(null);
    viewJustify = null;
    viewLine.setOnClickListener(null);
    viewLine = null;
    viewList.setOnClickListener(null);
    viewList = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
    viewPai.setOnClickListener(null);
    viewPai = null;
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewColorSelect.setOnClickListener(null);
    viewColorSelect = null;
    viewBlack.setOnClickListener(null);
    viewBlack = null;
    viewBlue.setOnClickListener(null);
    viewBlue = null;
    viewOrange.setOnClickListener(null);
    viewOrange = null;
    viewRed.setOnClickListener(null);
    viewRed = null;
    viewEggplant.setOnClickListener(null);
    viewEggplant = null;
    viewGreen.setOnClickListener(null);
    viewGreen = null;
    viewYellow.setOnClickListener(null);
    viewYellow = null;
    viewGray.setOnClickListener(null);
    viewGray = null;
    viewNavy.setOnClickListener(null);
    viewNavy = null;
    viewRedGreat.setOnClickListener(null);
    viewRedGreat = null;
    viewRedGray.setOnClickListener(null);
    viewRedGray = null;
    viewBlueGray.setOnClickListener(null);
    viewBlueGray = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
