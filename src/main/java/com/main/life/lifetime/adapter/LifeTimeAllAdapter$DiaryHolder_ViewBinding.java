/*
 * Binds the time, picture, title, root and line views of a LifeTimeAllAdapter.DiaryHolder by id,
 * and nulls them again on unbind.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LifeTimeAllAdapter$DiaryHolder_ViewBinding implements Unbinder {
  private LifeTimeAllAdapter.DiaryHolder target;

  @UiThread
  public LifeTimeAllAdapter$DiaryHolder_ViewBinding(LifeTimeAllAdapter.DiaryHolder target,
      View source) {
    this.target = target;

    // A missing id throws, and so does a view of another class for the three typed lookups, so the
    // diary row layout must define all five ids.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvPicture'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTimeAllAdapter.DiaryHolder target = this.target;
    // Unbinding twice throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mTvTime = null;
    target.mIvPicture = null;
    target.mTvTitle = null;
    target.rootView = null;
    target.line = null;
  }
}
