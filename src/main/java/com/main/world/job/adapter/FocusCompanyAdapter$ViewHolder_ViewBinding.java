/*
 * Wires the views of one followed-company row into its holder. The constructor looks up each id in
 * the inflated row layout and casts it to the field's type, failing when one is missing, so the
 * layout must contain all seven ids. unbind clears the stored target first and then nulls every
 * field, which lets a second unbind be detected.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.search.view.RepeatableTagGroup;
import com.oblefen.androidclient.R;

public class FocusCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FocusCompanyAdapter.ViewHolder target;

  @UiThread
  public FocusCompanyAdapter$ViewHolder_ViewBinding(FocusCompanyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string passed with each lookup names the field in the error raised when the
    // id is absent or of the wrong type.
    target.ivCompanyFace = Utils.findRequiredViewAsType(source, R.id.iv_company_face, "field 'ivCompanyFace'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyNature = Utils.findRequiredViewAsType(source, R.id.tv_company_nature, "field 'tvCompanyNature'", TextView.class);
    target.tvJobCount = Utils.findRequiredViewAsType(source, R.id.tv_job_count, "field 'tvJobCount'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagGroup'", RepeatableTagGroup.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusCompanyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.ivCompanyFace = null;
    target.tvCompanyName = null;
    target.tvCompanyNature = null;
    target.tvJobCount = null;
    target.tagGroup = null;
    target.tvDate = null;
    target.ivMore = null;
  }
}
