/*
 * Connects ContactsLocalActivity to its layout: ten views are looked up by id inside the source
 * view and stored in the activity's fields. Six of them also get click listeners that call the
 * matching activity method. unbind sets the fields to null, removes those listeners and clears the
 * references kept for them; after that the binding can't be used again.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactsLocalActivity_ViewBinding implements Unbinder {
  private ContactsLocalActivity activity;

  /**
   * References to the six clickable views are kept here because unbind nulls the activity's fields
   * first and still has to remove these listeners.
   */
  private View closeSelectModeView;
  private View selectAllView;
  private View shareView;
  private View copyView;
  private View moveView;
  private View deleteView;

  /**
   * A missing id, or a view of the wrong type, fails with an exception whose text names the field
   * and, for clickable views, the method. Because of this, every listed view must exist in the
   * layout.
   */
  @UiThread
  public ContactsLocalActivity_ViewBinding(ContactsLocalActivity activity, View source) {
    this.activity = activity;
    View view;
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.selectModeTopButtons = Utils.findRequiredViewAsType(source, R.id.fl_select_mode_top_buttons, "field 'selectModeTopButtons'", FrameLayout.class);
    activity.tvContactsSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_contacts_selected_count, "field 'tvContactsSelectedCount'", TextView.class);
    // One lookup serves both purposes: the view is cast into the activity field, kept for unbind,
    // and given its click listener.
    view = Utils.findRequiredView(source, R.id.tv_close_select_mode, "field 'tvCloseSelectMode' and method 'closeListSelectMode'");
    activity.tvCloseSelectMode = Utils.castView(view, R.id.tv_close_select_mode, "field 'tvCloseSelectMode'", TextView.class);
    closeSelectModeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap runs closeListSelectMode only once; the same holds for the other
    // five buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.closeListSelectMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_select_all, "field 'tvButtonSelectAll' and method 'clickSelectAllOrNone'");
    activity.tvButtonSelectAll = Utils.castView(view, R.id.tv_button_select_all, "field 'tvButtonSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickSelectAllOrNone();
      }
    });
    activity.bottomButtonGroup = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button_group, "field 'bottomButtonGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_button_share, "field 'llButtonShare' and method 'onClickShareButton'");
    activity.llButtonShare = Utils.castView(view, R.id.ll_button_share, "field 'llButtonShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickShareButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_copy, "field 'llButtonCopy' and method 'onClickCopyButton'");
    activity.llButtonCopy = Utils.castView(view, R.id.ll_button_copy, "field 'llButtonCopy'", LinearLayout.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickCopyButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_move, "field 'llButtonMove' and method 'onClickMoveButton'");
    activity.llButtonMove = Utils.castView(view, R.id.ll_button_move, "field 'llButtonMove'", LinearLayout.class);
    moveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickMoveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_button_delete, "field 'llButtonDelete' and method 'onClickDeleteButton'");
    activity.llButtonDelete = Utils.castView(view, R.id.ll_button_delete, "field 'llButtonDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickDeleteButton();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the activity reference is set to null
   * before any field is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactsLocalActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.toolbar = null;
    activity.selectModeTopButtons = null;
    activity.tvContactsSelectedCount = null;
    activity.tvCloseSelectMode = null;
    activity.tvButtonSelectAll = null;
    activity.bottomButtonGroup = null;
    activity.llButtonShare = null;
    activity.llButtonCopy = null;
    activity.llButtonMove = null;
    activity.llButtonDelete = null;
    // Removing each listener breaks the link from the view to this binding and its activity; the
    // stored reference is then set to null, so these views are held no longer.
    closeSelectModeView.setOnClickListener(null);
    closeSelectModeView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    moveView.setOnClickListener(null);
    moveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
