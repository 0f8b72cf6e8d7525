/*
 * Wires ContactsFilterDialog's click handlers and its cateViews array to the inflated popup
 * content, and undoes this on unbind. Both option views call onClick and the fake background calls
 * onFakeBg, each through a debouncing click listener so rapid repeat taps are dropped. Every id
 * looked up here is required, so a layout lacking one fails at bind time.
 */
package com.main.disk.contacts.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactsFilterDialog_ViewBinding implements Unbinder {
  private ContactsFilterDialog target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewContactFromCloud;

  private View viewContactFromLocal;

  private View viewFakeBg;

  @UiThread
  public ContactsFilterDialog_ViewBinding(final ContactsFilterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contact_from_cloud, "method 'onClick'");
    viewContactFromCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_from_local, "method 'onClick'");
    viewContactFromLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fake_bg, "method 'onFakeBg'");
    viewFakeBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFakeBg();
      }
    });
    // Order matters: cloud comes first and local second, matching indexOfView and viewForType in
    // the dialog. Both lookups are required, so the array always holds two entries.
    target.cateViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.contact_from_cloud, "field 'cateViews'"), 
        Utils.findRequiredView(source, R.id.contact_from_local, "field 'cateViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFilterDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateViews = null;

    // Listeners are removed so the views stop calling into the dialog after unbinding.
    viewContactFromCloud.setOnClickListener(null);
    viewContactFromCloud = null;
    viewContactFromLocal.setOnClickListener(null);
    viewContactFromLocal = null;
    viewFakeBg.setOnClickListener(null);
    viewFakeBg = null;
  }
}
