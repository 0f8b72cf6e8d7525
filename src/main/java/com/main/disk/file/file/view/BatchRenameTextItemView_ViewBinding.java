/*
 * Binds the child views of a BatchRenameTextItemView layout into its fields and clears them again.
 * The constructor fills each field once, and unbind nulls them and can succeed only once.
 */
package com.main.disk.file.file.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BatchRenameTextItemView_ViewBinding implements Unbinder {
  private BatchRenameTextItemView target;

  /**
   * Each lookup throws if the id is missing from source. The typed lookups also throw if the view
   * has another type, so the layout must contain all six ids.
   */
  @UiThread
  public BatchRenameTextItemView_ViewBinding(BatchRenameTextItemView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // vLine is fetched without a type check and stays a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchRenameTextItemView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.etContent = null;
    target.tvUnit = null;
    target.ivArrow = null;
    target.vLine = null;
  }
}
