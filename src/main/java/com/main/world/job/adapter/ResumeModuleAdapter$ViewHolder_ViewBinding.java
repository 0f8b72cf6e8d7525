/*
 * Assigns and clears the two view fields of a resume-section row holder. The constructor looks
 * both views up once; unbind sets them to null and refuses a second call.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeModuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResumeModuleAdapter$ViewHolder holder;

  @UiThread
  public ResumeModuleAdapter$ViewHolder_ViewBinding(ResumeModuleAdapter$ViewHolder holder, View view) {
    this.holder = holder;
    // Throws if either id is missing from the row layout or belongs to a view of another class.
    holder.ivCheck = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    holder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ResumeModuleAdapter$ViewHolder holder = this.holder;
    // Setting this.holder to null before clearing the fields is what lets a repeat call be
    // detected.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivCheck = null;
    holder.tvContent = null;
  }
}
