/*
 * Extends the base list fragment's binding with two more required views, the add icon and the
 * contact count label. The parent constructor runs first so the inherited fields are bound. unbind
 * clears this class's fields before delegating to the parent, which clears the shared ones.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactPrivateFragment_ViewBinding extends BaseContactListFragment_ViewBinding {
  private ContactPrivateFragment target;

  @UiThread
  public ContactPrivateFragment_ViewBinding(ContactPrivateFragment target, View source) {
    super(target, source);
    this.target = target;

    target.ivAdd =
        Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvContactCount = Utils.findRequiredViewAsType(source,
        R.id.tv_contact_count, "field 'tvContactCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactPrivateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd = null;
    target.tvContactCount = null;

    super.unbind();
  }
}
