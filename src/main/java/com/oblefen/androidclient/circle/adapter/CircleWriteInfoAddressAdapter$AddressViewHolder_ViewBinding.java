/*
 * Connects the views of one address row to the fields of a
 * CircleWriteInfoAddressAdapter.AddressViewHolder and later clears them. The constructor looks up
 * each id in the row and casts it to the field type, and unbind() nulls the same five fields and
 * then the target, so a second call throws.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleWriteInfoAddressAdapter$AddressViewHolder_ViewBinding<T extends CircleWriteInfoAddressAdapter.AddressViewHolder> implements Unbinder {

  protected T target;

  /**
   * A missing id or a wrong view type makes ButterKnife throw, and the quoted text names the field
   * in that error.
   */
  public CircleWriteInfoAddressAdapter$AddressViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_detailed_address = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'et_detailed_address'", EditText.class);
    target.add_address = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'add_address'", TextView.class);
    target.rl_add_address = Utils.findRequiredViewAsType(source, R.id.rl_add_address, "field 'rl_add_address'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind(), so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_delete = null;
    target.tv_area = null;
    target.et_detailed_address = null;
    target.add_address = null;
    target.rl_add_address = null;

    this.target = null;
  }
}
